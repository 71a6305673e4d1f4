package com.RenveRex.GeeLiz;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the game headless as the host does (m_MyGame_new, p_OnCreate, then p_OnUpdate and p_OnRender a frame at a
 * time) and plays it through the input stand-in's state, as a player's keys and mouse would set it.
 */
abstract class GameHarness{
	c_MyGame game;

	@BeforeEach
	void startTheProgram() throws Exception{
		bb_app.g_StateFile().delete();
		// A new program run: the framework's state as it is at start-up.
		Arrays.fill(bb_agaw.g_AGAW_Score,0);
		Arrays.fill(bb_agaw.g_AGAW_Set,0);
		Arrays.fill(bb_agaw.g_AGAW_OnScore,0);
		Arrays.fill(bb_agaw.g_AGAW_OnName,"");
		Arrays.fill(bb_agaw.g_AGAW_MenuPos,0);
		Arrays.fill(bb_agaw.g_kdis,0);
		Arrays.fill(bb_input.g_keys,0);
		Arrays.fill(bb_input.g_mouse,0);
		bb_input.g_chars.clear();
		bb_agaw.g_Name="Enter Name   ";
		bb_agaw.g_UserID="";
		bb_agaw.g_AGAW_Levels=0;
		bb_agaw.g_AGAW_GameType=0;
		bb_agaw.g_AGAW_OnlineBoard=0;
		bb_agaw.g_AGAW_CanSend=1;
		bb_agaw.g_AGAW_WebQueue=0;
		// Score requests go to a closed local port unless a test serves one.
		try(ServerSocket t_closed=new ServerSocket(0)){
			System.setProperty("http.proxyHost","127.0.0.1");
			System.setProperty("http.proxyPort",String.valueOf(t_closed.getLocalPort()));
		}
		game=new c_MyGame().m_MyGame_new();
		game.p_OnCreate();
	}

	void frames(int t_n){
		for(int t_i=0;t_i<t_n;t_i++){
			game.p_OnUpdate();
			game.p_OnRender();
		}
	}

	// The loading screen's 61 steps, then the main menu's first frame.
	void toMenu(){
		frames(62);
	}

	// Held for one frame, then released for one.
	void tap(int t_key){
		bb_input.g_keys[t_key]=1;
		frames(1);
		bb_input.g_keys[t_key]=0;
		frames(1);
	}

	void click(int t_x,int t_y){
		bb_input.g_mousex=t_x;
		bb_input.g_mousey=t_y;
		bb_input.g_mouse[1]=1;
		frames(1);
		bb_input.g_mouse[1]=0;
		frames(1);
	}

	void type(String t_chars){
		t_chars.chars().forEach(bb_input.g_chars::add);
		frames(1);
	}

	// The texts of the frame last handed to the renderer.
	List<String> texts(){
		List<String> t_out=new ArrayList<String>();
		for(c_Draw t_d:bb_agaw.g_shown){
			if(t_d.m_kind==3){
				t_out.add(t_d.m_txt);
			}
		}
		return t_out;
	}
}
