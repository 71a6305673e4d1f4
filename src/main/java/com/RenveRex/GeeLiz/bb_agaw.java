package com.RenveRex.GeeLiz;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * One entry of a frame's draw list: what to draw, with the drawing state it was asked for under.
 */
class c_Draw{
	// 0 image, 1 rectangle, 2 triangle, 3 text, 4 clear, 5 gradient clear
	int m_kind=0;
	c_Image m_img=null;
	int m_frame=0;
	String m_txt="";
	float[] m_xy=null;
	float m_r=0.0f;
	float m_g=0.0f;
	float m_b=0.0f;
	float m_a=1.0f;
	float m_rot=0.0f;
	float m_sx=1.0f;
	float m_sy=1.0f;
	public final c_Draw m_Draw_new(int t_kind,float[] t_xy){
		m_kind=t_kind;
		m_xy=t_xy;
		m_r=bb_agaw.g_colr;
		m_g=bb_agaw.g_colg;
		m_b=bb_agaw.g_colb;
		m_a=bb_agaw.g_cola;
		m_rot=bb_agaw.g_rot;
		m_sx=bb_agaw.g_sizex;
		m_sy=bb_agaw.g_sizey;
		return this;
	}
	public final int p_Draw(){
		bb_graphics.g_SetColor(m_r,m_g,m_b);
		bb_graphics.g_SetAlpha(m_a);
		if(m_kind==0){
			bb_graphics.g_DrawImage(m_img,m_xy[0],m_xy[1],m_rot,m_sx,m_sy,m_frame);
		}
		if(m_kind==1){
			bb_graphics.g_DrawRect(m_xy[0],m_xy[1],m_xy[2],m_xy[3]);
		}
		if(m_kind==2){
			bb_graphics.g_DrawPoly(m_xy);
		}
		if(m_kind==3){
			bb_graphics.g_DrawText(m_txt,m_xy[0],m_xy[1],m_sx,m_sy);
		}
		if(m_kind==4){
			bb_graphics.g_Cls(m_r,m_g,m_b);
		}
		if(m_kind==5){
			// 16 bands, from the colour at the top to black at the bottom.
			int t_h=bb_graphics.g_DeviceHeight()/16;
			for(int t_n=0;t_n<=15;t_n=t_n+1){
				float t_f=1.0f-(float)t_n/16.0f;
				bb_graphics.g_SetColor(m_r*t_f,m_g*t_f,m_b*t_f);
				bb_graphics.g_DrawRect(0.0f,(float)(t_n*t_h),(float)bb_graphics.g_DeviceWidth(),(float)(t_h+1));
			}
		}
		return 0;
	}
}

/**
 * A world particle (image 69+type) or a rising "+points" popup. Both fade out over 60 frames.
 */
class c_Particle{
	float m_x=0.0f;
	float m_y=0.0f;
	float m_vx=0.0f;
	float m_vy=0.0f;
	float m_fall=0.0f;
	int m_age=0;
	int m_slot=0;
	int m_frame=0;
	String m_txt="";
	public final c_Particle m_Particle_new(float t_x,float t_y,float t_vx,float t_vy,float t_fall,int t_slot,int t_frame,String t_txt){
		m_x=t_x;
		m_y=t_y;
		m_vx=t_vx;
		m_vy=t_vy;
		m_fall=t_fall;
		m_slot=t_slot;
		m_frame=t_frame;
		m_txt=t_txt;
		return this;
	}
}

/**
 * The game framework: screen, camera, draw list, loading, controls, the run's state, the option, credit and name
 * screens, the boards and the saved state.
 */
class bb_agaw{
	static int g_jscrw=0;
	static int g_jscrh=0;
	static float g_scrx=0.0f;
	static float g_scry=0.0f;
	static float g_aimx=0.0f;
	static float g_aimy=0.0f;
	static float[] g_plr=new float[256];
	// 64 cells of 10 floats a row; p_Game reads the row past the 5000 map rows and the one below it.
	static float[] g_grid=new float[64*10*5002];
	static int[] g_kdis=new int[32];
	static int[] g_Joy_Disable=new int[10];
	static int g_mdAll=0;
	static int g_Sprtup=0;
	static int g_HasQuit=0;
	static int g_AGAW_Loader=0;
	static int g_AGAW_GameMode=0;
	static int g_AGAW_GameType=0;
	static int g_AGAW_OptCred=0;
	static int g_AGAW_Paused=0;
	static int g_AGAW_EndofGame=0;
	static int g_AGAW_Levels=0;
	static int g_AGAW_LastPlay=0;
	static int g_AGAW_LastRank=-1;
	static int g_AGAW_Orientation=0;
	static int g_AGAW_AllowName=0;
	static int g_AGAW_CanSend=1;
	static int g_AGAW_ForceSend=0;
	static int g_AGAW_GameNum=0;
	static int g_AGAW_GameVersion=1;
	static int g_AGAW_OnlineBoard=0;
	static int g_AGAW_WebQueue=0;
	static String g_AGAW_WebReceived="";
	static int[] g_AGAW_MenuPos=new int[64];
	static int[] g_AGAW_Score=new int[200];
	static int[] g_AGAW_OnScore=new int[200];
	static String[] g_AGAW_OnName=new String[200];
	static int[] g_AGAW_Set=new int[128];
	static String g_Keyword="";
	static int g_OUYA=0;
	static int g_MouseAnalogue=0;
	static int g_Mix=0;
	// 1 when the run was started with the mouse.
	static int g_MouseControl=0;
	static String g_Name="Enter Name   ";
	static String g_UserID="";
	static String g_Typed="";
	static ArrayList<String[]> g_Credit=new ArrayList<String[]>();
	static float g_colr=255.0f;
	static float g_colg=255.0f;
	static float g_colb=255.0f;
	static float g_cola=1.0f;
	static float g_rot=0.0f;
	static float g_sizex=1.0f;
	static float g_sizey=1.0f;
	static float[] g_clscol=new float[]{0.0f,0.0f,0.0f};
	// This frame's gradient colour, or null for a plain clear.
	static float[] g_grad=null;
	static c_Image[] g_img=new c_Image[128];
	static c_Sound[] g_sfx=new c_Sound[128];
	static ArrayList<c_Draw> g_list=new ArrayList<c_Draw>();
	static ArrayList<c_Draw> g_shown=new ArrayList<c_Draw>();
	static ArrayList<c_Particle> g_parts=new ArrayList<c_Particle>();
	static{
		Arrays.fill(g_AGAW_OnName,"");
	}
	public static int g_SetGameNumber(int t_n){
		g_AGAW_GameNum=t_n;
		return 0;
	}
	public static int g_SetKeyword(String t_key){
		g_Keyword=t_key;
		return 0;
	}
	public static int g_AllowName(int t_on){
		g_AGAW_AllowName=t_on;
		return 0;
	}
	public static int g_ShowQuitButton(int t_on){
		g_HasQuit=t_on;
		return 0;
	}
	public static int g_SetOUYA(int t_on){
		g_OUYA=t_on;
		return 0;
	}
	public static int g_AllowMouseAnalogue(int t_on){
		g_MouseAnalogue=t_on;
		return 0;
	}
	public static int g_MixControls(int t_on){
		g_Mix=t_on;
		return 0;
	}
	public static int g_SetSet(int t_n,int t_v){
		g_AGAW_Set[t_n]=t_v;
		return 0;
	}
	public static int g_UpdateWorld(){
		g_jscrw=bb_graphics.g_DeviceWidth();
		g_jscrh=bb_graphics.g_DeviceHeight();
		g_AGAW_Orientation=0;
		if(g_jscrh>g_jscrw){
			g_AGAW_Orientation=1;
		}
		g_mdAll=0;
		for(int t_n=0;t_n<=7;t_n=t_n+1){
			if(bb_input.g_MouseDown(t_n)==1){
				g_mdAll=1;
			}
		}
		g_scrx=g_scrx+(g_aimx-g_scrx)/4.0f;
		g_scry=g_scry+(g_aimy-g_scry)/4.0f;
		for(int t_n=g_parts.size()-1;t_n>=0;t_n=t_n-1){
			c_Particle t_p=g_parts.get(t_n);
			t_p.m_x=t_p.m_x+t_p.m_vx;
			t_p.m_y=t_p.m_y+t_p.m_vy;
			t_p.m_vy=t_p.m_vy+t_p.m_fall;
			t_p.m_age=t_p.m_age+1;
			if(t_p.m_age>=60){
				g_parts.remove(t_n);
			}
		}
		return 0;
	}
	public static int g_Buffer(){
		for(c_Particle t_p:g_parts){
			g_ResetDraw();
			g_Alpha(1.0f-(float)t_p.m_age/60.0f);
			if(t_p.m_txt.length()>0){
				g_SetSize(0.5f,-37171.0f);
				g_Text(t_p.m_x-g_scrx,t_p.m_y-g_scry,t_p.m_txt,1.0f,1.0f,0.0f,0.0f);
			}else{
				g_DrawImg(t_p.m_slot,t_p.m_x-g_scrx,t_p.m_y-g_scry,t_p.m_frame);
			}
		}
		g_ResetDraw();
		c_Draw t_cls=new c_Draw().m_Draw_new(4,null);
		t_cls.m_r=g_clscol[0];
		t_cls.m_g=g_clscol[1];
		t_cls.m_b=g_clscol[2];
		if(g_grad!=null){
			t_cls.m_kind=5;
			t_cls.m_r=g_grad[0];
			t_cls.m_g=g_grad[1];
			t_cls.m_b=g_grad[2];
		}
		g_list.add(0,t_cls);
		g_shown=g_list;
		g_list=new ArrayList<c_Draw>();
		g_grad=null;
		return 0;
	}
	public static int g_RenderWorld(){
		for(c_Draw t_d:g_shown){
			t_d.p_Draw();
		}
		return 0;
	}
	public static int g_ResetDraw(){
		g_colr=255.0f;
		g_colg=255.0f;
		g_colb=255.0f;
		g_cola=1.0f;
		g_rot=0.0f;
		g_sizex=1.0f;
		g_sizey=1.0f;
		return 0;
	}
	// An alpha of -100 keeps the current one.
	public static int g_SetCol(float t_r,float t_g,float t_b,float t_a){
		g_colr=t_r;
		g_colg=t_g;
		g_colb=t_b;
		if(t_a!=-100.0f){
			g_cola=t_a;
		}
		return 0;
	}
	public static int g_Alpha(float t_a){
		g_cola=t_a;
		return 0;
	}
	public static int g_SetRot(float t_deg){
		g_rot=t_deg;
		return 0;
	}
	// A height of -37171 means the same as the width.
	public static int g_SetSize(float t_sx,float t_sy){
		g_sizex=t_sx;
		g_sizey=t_sy;
		if(t_sy==-37171.0f){
			g_sizey=t_sx;
		}
		return 0;
	}
	public static int g_SetCLSCol(float t_r,float t_g,float t_b,float t_a){
		g_clscol=new float[]{t_r,t_g,t_b};
		return 0;
	}
	public static int g_CLSGradient(int t_r,int t_g,int t_b){
		g_grad=new float[]{(float)t_r,(float)t_g,(float)t_b};
		return 0;
	}
	static c_Draw g_Add(int t_kind,float[] t_xy){
		c_Draw t_d=new c_Draw().m_Draw_new(t_kind,t_xy);
		g_list.add(t_d);
		g_Sprtup=g_Sprtup+1;
		return t_d;
	}
	// Drawn centred on x,y; nothing is drawn while the slot is not loaded.
	public static int g_DrawImg(int t_slot,float t_x,float t_y,int t_frame){
		if(g_img[t_slot]!=null){
			c_Draw t_d=g_Add(0,new float[]{t_x,t_y});
			t_d.m_img=g_img[t_slot];
			t_d.m_frame=t_frame;
		}
		return 0;
	}
	public static int g_Rect(float t_x,float t_y,float t_w,float t_h,float t_a,float t_b){
		g_Add(1,new float[]{t_x,t_y,t_w,t_h});
		return 0;
	}
	public static int g_Triangle(float t_x1,float t_y1,float t_x2,float t_y2,float t_x3,float t_y3){
		g_Add(2,new float[]{t_x1,t_y1,t_x2,t_y2,t_x3,t_y3});
		return 0;
	}
	// ax/ay 0 put the left/top edge at x/y and 1 centres; text is 32 px tall at size 1. Returns the x of the
	// text's right end.
	public static int g_Text(float t_x,float t_y,String t_txt,float t_ax,float t_ay,float t_a,float t_b){
		float t_w=(float)bb_graphics.g_TextWidth(t_txt)*g_sizex;
		float t_left=t_x-t_w*t_ax/2.0f;
		c_Draw t_d=g_Add(3,new float[]{t_left,t_y-32.0f*g_sizey*t_ay/2.0f});
		t_d.m_txt=t_txt;
		return (int)(t_left+t_w);
	}
	public static String g_rstr(String t_s,int t_n,String t_add){
		return t_s+t_add.repeat(t_n);
	}
	public static int g_LoadImg(int t_slot,String t_name,int t_fw,int t_fh,int t_n){
		g_img[t_slot]=bb_graphics.g_LoadImage(t_name+".png",t_fw,t_fh,t_n);
		return 0;
	}
	public static int g_LoadFont(int t_slot,String t_name){
		return g_LoadImg(t_slot,t_name,32,32,1);
	}
	public static int g_LoadSFX(int t_slot,int t_ch){
		g_sfx[t_slot]=bb_audio.g_LoadSound("sfx"+String.valueOf(t_slot)+".wav");
		return 0;
	}
	// Set[1] 1 is sound off.
	public static int g_PlaySFX(int t_slot,float t_ch,float t_vol,float t_pan){
		if(g_AGAW_Set[1]!=1){
			bb_audio.g_PlaySound(g_sfx[t_slot]);
		}
		return 0;
	}
	// Set[2] 1 is music off.
	public static int g_PlayTune(String t_name,int t_loop){
		if(g_AGAW_Set[2]!=1){
			bb_audio.g_PlayMusic(t_name+".ogg",t_loop);
		}
		return 0;
	}
	public static int g_StopTune(){
		bb_audio.g_StopMusic();
		return 0;
	}
	/**
	 * 1.0 while control k is held on the keyboard or on an enabled pad: 0 Up, 8 Down, 10 Z/Space/Enter, 11 X,
	 * 12 Backspace, 20 Escape. Every player reads the same controls.
	 */
	public static float g_PlayKey(int t_k,int t_p){
		int t_down=0;
		if(t_k==0){
			t_down=bb_input.g_KeyDown(KeyEvent.VK_UP);
		}
		if(t_k==8){
			t_down=bb_input.g_KeyDown(KeyEvent.VK_DOWN);
		}
		if(t_k==10){
			t_down=bb_input.g_KeyDown(KeyEvent.VK_Z)+bb_input.g_KeyDown(KeyEvent.VK_SPACE)+bb_input.g_KeyDown(KeyEvent.VK_ENTER);
		}
		if(t_k==11){
			t_down=bb_input.g_KeyDown(KeyEvent.VK_X);
		}
		if(t_k==12){
			t_down=bb_input.g_KeyDown(KeyEvent.VK_BACK_SPACE);
		}
		if(t_k==20){
			t_down=bb_input.g_KeyDown(KeyEvent.VK_ESCAPE);
		}
		for(int t_n=0;t_n<=9;t_n=t_n+1){
			if(g_Joy_Disable[t_n]==0){
				t_down=t_down+bb_input.g_JoyDown(t_k,t_n);
			}
		}
		if(t_down>0){
			return 1.0f;
		}
		return 0.0f;
	}
	/**
	 * -1..1 from the arrows, the enabled pads and, when the run was started with the mouse, the held mouse's
	 * distance from the screen's middle in quarter screens.
	 */
	public static float g_ControlX(int t_p,int t_axis){
		float t_x=g_MixIn(0.0f,(float)(bb_input.g_KeyDown(KeyEvent.VK_RIGHT)-bb_input.g_KeyDown(KeyEvent.VK_LEFT)));
		for(int t_n=0;t_n<=9;t_n=t_n+1){
			if(g_Joy_Disable[t_n]==0){
				t_x=g_MixIn(t_x,bb_input.g_JoyX(t_n));
			}
		}
		if(g_MouseAnalogue==1 && g_MouseControl==1 && g_mdAll==1){
			t_x=g_MixIn(t_x,((float)bb_input.g_mousex-(float)(g_jscrw/2))/(float)(g_jscrw/4));
		}
		if(t_x<-1.0f){
			t_x=-1.0f;
		}
		if(t_x>1.0f){
			t_x=1.0f;
		}
		return t_x;
	}
	// MixControls 1 adds every source; 0 keeps the first that is not zero.
	static float g_MixIn(float t_x,float t_add){
		if(g_Mix==1 || t_x==0.0f){
			return t_x+t_add;
		}
		return t_x;
	}
	public static int g_GuessControlMethod(){
		g_MouseControl=g_mdAll;
		return 0;
	}
	public static int g_LockKeys(){
		g_kdis[0]=1;
		return 0;
	}
	// Releases the key lock once every mouse button and menu control is up, as p_Menu_Basic does.
	static int g_FreeKeys(){
		if(g_mdAll==0 && g_PlayKey(0,-2)==0.0f && g_PlayKey(8,-2)==0.0f && g_PlayKey(10,-2)==0.0f && g_PlayKey(11,-2)==0.0f && g_PlayKey(12,-2)==0.0f && g_PlayKey(20,-2)==0.0f){
			g_kdis[0]=0;
		}
		return 0;
	}
	public static int g_MouseIn(float t_x,float t_y,float t_w,float t_h){
		if(g_mdAll==1 && bb_input.g_mousex>=t_x && bb_input.g_mousex<t_x+t_w && bb_input.g_mousey>=t_y && bb_input.g_mousey<t_y+t_h){
			return 1;
		}
		return 0;
	}
	public static int g_Button(int t_slot,float t_x,float t_y,int t_frame){
		g_DrawImg(t_slot,t_x,t_y,t_frame);
		float t_w=(float)g_img[t_slot].m_width*g_sizex;
		float t_h=(float)g_img[t_slot].m_height*g_sizey;
		return g_MouseIn(t_x-t_w/2.0f,t_y-t_h/2.0f,t_w,t_h);
	}
	// A type of -1 keeps the game type.
	public static int g_Goto(int t_mode,int t_type){
		g_AGAW_GameMode=t_mode;
		if(t_type!=-1){
			g_AGAW_GameType=t_type;
		}
		return 0;
	}
	public static int g_FlushGame(int t_p,int t_g,int t_e){
		Arrays.fill(g_plr,0.0f);
		Arrays.fill(g_grid,0.0f);
		g_parts.clear();
		g_AGAW_EndofGame=0;
		g_AGAW_Paused=0;
		return 0;
	}
	public static int g_SeedRnd(int t_seed){
		bb_random.g_Seed=t_seed;
		return 0;
	}
	// A whole number from lo to hi, both included.
	public static int g_Rand(float t_lo,float t_hi){
		return (int)Math.floor(bb_random.g_Rnd2(t_lo,t_hi+1.0f));
	}
	public static int g_ThrowParticle(float t_x,float t_y,int t_type,int t_frame,float t_angle,float t_speed){
		float t_vx=(float)Math.sin(t_angle*bb_std_lang.D2R)*t_speed;
		float t_vy=-(float)Math.cos(t_angle*bb_std_lang.D2R)*t_speed;
		g_parts.add(new c_Particle().m_Particle_new(t_x,t_y,t_vx,t_vy,0.1f,69+t_type,t_frame,""));
		return 0;
	}
	public static int g_Gimme(int t_points,float t_x,float t_y,int t_show){
		g_plr[50]=g_plr[50]+(float)t_points;
		g_parts.add(new c_Particle().m_Particle_new(t_x,t_y,0.0f,-1.0f,0.0f,0,0,"+"+String.valueOf(t_points)));
		return 0;
	}
	// 64 stars at fixed spread positions, moving against the camera by the parallax and wrapped to the screen.
	public static int g_DoStars(float t_x,float t_y,int t_frame,float t_par){
		for(int t_n=0;t_n<=63;t_n=t_n+1){
			float t_sx=((float)(t_n*211)+t_x-g_scrx*t_par)%(float)g_jscrw;
			float t_sy=((float)(t_n*137)+t_y-g_scry*t_par)%(float)g_jscrh;
			if(t_sx<0.0f){
				t_sx+=(float)g_jscrw;
			}
			if(t_sy<0.0f){
				t_sy+=(float)g_jscrh;
			}
			g_DrawImg(74,t_sx,t_sy,t_frame);
		}
		return 0;
	}
	public static int g_ShowScores(int t_score,int t_lives,int t_a,int t_b,int t_c,int t_d){
		int t_left=(int)g_plr[51];
		if(t_left<0){
			t_left=0;
		}
		g_ResetDraw();
		g_SetSize(0.75f,-37171.0f);
		g_Text(16.0f,16.0f,"Score: "+String.valueOf((int)g_plr[50]),0.0f,0.0f,0.0f,0.0f);
		g_Text(16.0f,48.0f,"Lives: "+String.valueOf(t_left),0.0f,0.0f,0.0f,0.0f);
		return 0;
	}
	/**
	 * Every frame of a run: Escape or the pause icon toggles the pause, X while paused ends the run, and each
	 * unpaused frame counts in plr[52], the run's length.
	 */
	public static int g_InGame(){
		g_ResetDraw();
		int t_b=g_Button(90,(float)(g_jscrw-64),48.0f,12);
		if((t_b!=0 || g_PlayKey(20,-2)!=0.0f) && g_kdis[0]==0 && g_AGAW_EndofGame==0){
			g_AGAW_Paused=1-g_AGAW_Paused;
			g_LockKeys();
		}
		if(g_AGAW_Paused==1){
			g_Text((float)(g_jscrw/2),(float)(g_jscrh/2),"Paused",1.0f,1.0f,0.0f,0.0f);
			if(g_PlayKey(11,-2)!=0.0f && g_kdis[0]==0){
				g_AGAW_Paused=0;
				g_Goto(1,-1);
				g_LockKeys();
			}
		}else{
			g_plr[52]=g_plr[52]+1.0f;
		}
		g_FreeKeys();
		return 0;
	}
	public static int g_EndGame(int t_n){
		if(g_AGAW_EndofGame==0){
			g_AGAW_EndofGame=1;
		}
		return 0;
	}
	// After 60 frames, Z, X or a click, pressed after the run ended, returns to the menu, which files the score.
	public static int g_GameOver(){
		g_AGAW_EndofGame=g_AGAW_EndofGame+1;
		if(g_AGAW_EndofGame==2){
			g_LockKeys();
		}
		g_ResetDraw();
		g_Text((float)(g_jscrw/2),48.0f,"Game Over",1.0f,1.0f,0.0f,0.0f);
		g_Text((float)(g_jscrw/2),96.0f,"Score: "+String.valueOf((int)g_plr[50]),1.0f,1.0f,0.0f,0.0f);
		g_Draw_Scoreboard((float)(g_jscrw/2+128),(float)(g_jscrh/2-96),0,0);
		if(g_AGAW_EndofGame>60 && g_kdis[0]==0 && (g_PlayKey(10,-2)!=0.0f || g_PlayKey(11,-2)!=0.0f || g_mdAll==1)){
			g_AGAW_EndofGame=0;
			g_Goto(1,-1);
			g_LockKeys();
		}
		return 0;
	}
	/**
	 * The board of the game type (Easy before any run), its top right corner at x,y (p_MainMenu slides it in until
	 * that corner meets the screen's right edge): its five best local scores, the last run's row marked, and
	 * beside them the online board while one has come in.
	 */
	public static int g_Draw_Scoreboard(float t_x,float t_y,int t_a,int t_b){
		int t_board=g_AGAW_GameType*20;
		if(t_board==0){
			t_board=20;
		}
		g_ResetDraw();
		g_DrawImg(82,t_x-128.0f,t_y+128.0f,0);
		g_SetSize(0.5f,-37171.0f);
		g_Text(t_x-240.0f,t_y+16.0f,"Local",0.0f,0.0f,0.0f,0.0f);
		if(g_AGAW_OnlineBoard==1){
			g_Text(t_x-152.0f,t_y+16.0f,"Online",0.0f,0.0f,0.0f,0.0f);
		}
		for(int t_n=0;t_n<=4;t_n=t_n+1){
			float t_ry=t_y+48.0f+(float)(t_n*24);
			if(g_AGAW_LastPlay*20==t_board && g_AGAW_LastRank==t_n){
				g_SetCol(255.0f,220.0f,0.0f,-100.0f);
			}
			g_Text(t_x-240.0f,t_ry,String.valueOf(t_n+1)+". "+String.valueOf(g_AGAW_Score[t_board+t_n]),0.0f,0.0f,0.0f,0.0f);
			g_SetCol(255.0f,255.0f,255.0f,-100.0f);
			if(g_AGAW_OnlineBoard==1){
				g_Text(t_x-152.0f,t_ry,g_AGAW_OnName[t_board+t_n]+" "+String.valueOf(g_AGAW_OnScore[t_board+t_n]),0.0f,0.0f,0.0f,0.0f);
			}
		}
		return 0;
	}
	/**
	 * Sound, music and Back rows, sliding in from MenuPos[47]; MenuPos[48] is the marked row. Leaving saves.
	 */
	public static int g_Options(){
		g_AGAW_MenuPos[47]=g_AGAW_MenuPos[47]-16;
		if(g_AGAW_MenuPos[47]<0){
			g_AGAW_MenuPos[47]=0;
		}
		String[] t_rows=new String[]{"Sound: "+g_OnOff(g_AGAW_Set[1]),"Music: "+g_OnOff(g_AGAW_Set[2]),"Back"};
		int t_act=-1;
		g_ResetDraw();
		for(int t_n=0;t_n<=2;t_n=t_n+1){
			float t_x=0.25f*(float)g_jscrw+(float)g_AGAW_MenuPos[47];
			float t_y=(float)(g_jscrh-144+t_n*48);
			String t_txt=t_rows[t_n];
			if(g_AGAW_MenuPos[48]==t_n){
				t_txt="> "+t_txt;
			}
			int t_w=g_Text(t_x,t_y,t_txt,0.0f,1.0f,0.0f,0.0f);
			if(g_MouseIn(t_x,t_y-20.0f,(float)t_w-t_x,40.0f)==1 && g_kdis[0]==0){
				g_AGAW_MenuPos[48]=t_n;
				t_act=t_n;
			}
		}
		if(g_PlayKey(0,-2)!=0.0f && g_kdis[0]==0){
			g_AGAW_MenuPos[48]=(g_AGAW_MenuPos[48]+2)%3;
			g_LockKeys();
		}
		if(g_PlayKey(8,-2)!=0.0f && g_kdis[0]==0){
			g_AGAW_MenuPos[48]=(g_AGAW_MenuPos[48]+1)%3;
			g_LockKeys();
		}
		if(g_PlayKey(10,-2)!=0.0f && g_kdis[0]==0){
			t_act=g_AGAW_MenuPos[48];
		}
		if((g_PlayKey(11,-2)!=0.0f || g_PlayKey(12,-2)!=0.0f || g_PlayKey(20,-2)!=0.0f) && g_kdis[0]==0){
			t_act=2;
		}
		if(t_act==0){
			g_AGAW_Set[1]=1-g_AGAW_Set[1];
		}
		if(t_act==1){
			g_AGAW_Set[2]=1-g_AGAW_Set[2];
			if(g_AGAW_Set[2]==1){
				g_StopTune();
			}
		}
		if(t_act==2){
			g_Save();
			g_AGAW_OptCred=0;
		}
		if(t_act>-1){
			g_LockKeys();
		}
		g_FreeKeys();
		return 0;
	}
	static String g_OnOff(int t_off){
		if(t_off==1){
			return "Off";
		}
		return "On";
	}
	public static int g_Credits(){
		g_ResetDraw();
		g_Text((float)(g_jscrw/2),48.0f,"Credits",1.0f,1.0f,0.0f,0.0f);
		g_SetSize(0.5f,-37171.0f);
		float t_y=112.0f;
		for(String[] t_entry:g_Credit){
			for(String t_line:t_entry){
				if(t_line.length()>0){
					g_Text((float)(g_jscrw/2),t_y,t_line,1.0f,1.0f,0.0f,0.0f);
					t_y=t_y+20.0f;
				}
			}
			// Entries are a line apart, so an empty one is a spacer.
			t_y=t_y+20.0f;
		}
		if((g_PlayKey(10,-2)!=0.0f || g_PlayKey(11,-2)!=0.0f || g_PlayKey(12,-2)!=0.0f || g_PlayKey(20,-2)!=0.0f || g_mdAll==1) && g_kdis[0]==0){
			g_LockKeys();
			g_AGAW_OptCred=0;
		}
		g_FreeKeys();
		return 0;
	}
	public static int g_DefaultCredits(){
		g_Credit.clear();
		g_AddCredit("Thanks for playing!","","","","");
		return 0;
	}
	public static int g_AddCredit(String t_a,String t_b,String t_c,String t_d,String t_e){
		g_Credit.add(new String[]{t_a,t_b,t_c,t_d,t_e});
		return 0;
	}
	/**
	 * Types a name of up to 12 letters, digits and spaces. MenuPos[47] 0 starts the screen. Enter sets a name that
	 * is not blank, saves it and has the scores sent under it; Escape leaves the name as it was.
	 */
	public static int g_EnterName(){
		if(g_AGAW_MenuPos[47]==0){
			g_Typed=g_Name;
			if(g_Typed.compareTo("Enter Name   ")==0){
				g_Typed="";
			}
			while(bb_input.g_GetChar()!=0){
			}
			g_AGAW_MenuPos[47]=1;
		}
		int t_c=bb_input.g_GetChar();
		while(t_c!=0 && g_AGAW_OptCred==3){
			if(t_c==8 && g_Typed.length()>0){
				g_Typed=g_Left(g_Typed,g_Typed.length()-1);
			}
			if(t_c==27){
				g_LockKeys();
				g_AGAW_OptCred=0;
			}
			if(t_c==13 && g_Typed.trim().length()>0){
				g_Name=g_Typed;
				g_Save();
				g_AGAW_ForceSend=1;
				g_LockKeys();
				g_AGAW_OptCred=0;
			}
			if(g_Typed.length()<12 && (t_c==32 || t_c>=48 && t_c<=57 || t_c>=65 && t_c<=90 || t_c>=97 && t_c<=122)){
				g_Typed=g_Typed+String.valueOf((char)t_c);
			}
			t_c=bb_input.g_GetChar();
		}
		g_ResetDraw();
		g_Text((float)(g_jscrw/2),(float)(g_jscrh/2-64),"Enter your name",1.0f,1.0f,0.0f,0.0f);
		g_Text((float)(g_jscrw/2),(float)(g_jscrh/2),g_Typed+"_",1.0f,1.0f,0.0f,0.0f);
		return 0;
	}
	public static String g_MyName(){
		return g_Name;
	}
	// Made once from the clock and random digits, and saved at once.
	public static String g_MyUserID(){
		if(g_UserID.length()==0){
			g_UserID=String.valueOf(System.currentTimeMillis())+String.valueOf((int)(Math.random()*9000.0)+1000);
			g_Save();
		}
		return g_UserID;
	}
	// Saved state: name, user id, Levels, then the 200 board slots and the 128 settings, a line each.
	public static int g_Save(){
		c_StringStack t_buf=new c_StringStack().m_StringStack_new2();
		t_buf.p_Push4(g_Name);
		t_buf.p_Push4(g_UserID);
		t_buf.p_Push4(String.valueOf(g_AGAW_Levels));
		for(int t_n=0;t_n<=199;t_n=t_n+1){
			t_buf.p_Push4(String.valueOf(g_AGAW_Score[t_n]));
		}
		for(int t_n=0;t_n<=127;t_n=t_n+1){
			t_buf.p_Push4(String.valueOf(g_AGAW_Set[t_n]));
		}
		bb_app.g_SaveState(t_buf.p_Join("\n"));
		return 0;
	}
	// With nothing saved yet, everything keeps its default.
	public static int g_Load(){
		String[] t_s=bb_std_lang.split(bb_app.g_LoadState(),"\n");
		if(t_s.length==331){
			g_Name=t_s[0];
			g_UserID=t_s[1];
			g_AGAW_Levels=Integer.parseInt(t_s[2]);
			for(int t_n=0;t_n<=199;t_n=t_n+1){
				g_AGAW_Score[t_n]=Integer.parseInt(t_s[3+t_n]);
			}
			for(int t_n=0;t_n<=127;t_n=t_n+1){
				g_AGAW_Set[t_n]=Integer.parseInt(t_s[203+t_n]);
			}
		}
		return 0;
	}
	public static String g_Left(String t_s,int t_n){
		if(t_n>=t_s.length()){
			return t_s;
		}
		return t_s.substring(0,t_n);
	}
	public static String g_Right(String t_s,int t_n){
		if(t_n>=t_s.length()){
			return t_s;
		}
		return t_s.substring(t_s.length()-t_n);
	}
	/**
	 * The score protocol's encoding: each letter or digit at index i moves on within 0-9A-Za-z by the code of
	 * keyword character i (the keyword repeating), mod 62; other characters stay as they are.
	 */
	public static String g_Scramble(String t_s){
		String t_abc="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		StringBuilder t_out=new StringBuilder();
		for(int t_i=0;t_i<=t_s.length()-1;t_i=t_i+1){
			int t_p=t_abc.indexOf(t_s.charAt(t_i));
			if(t_p>-1){
				t_out.append(t_abc.charAt((t_p+g_Keyword.charAt(t_i%g_Keyword.length())%62)%62));
			}else{
				t_out.append(t_s.charAt(t_i));
			}
		}
		return t_out.toString();
	}
}
