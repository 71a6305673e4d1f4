/*
 * Runs a climbing platform game on shared globals in bb_agaw, and p_OnUpdate is the per-frame
 * dispatcher. Each frame it first advances the asset loader, then routes on AGAW_GameMode and
 * AGAW_OptCred to the menus, game start, gameplay or side screens. p_GetLev builds each level into
 * bb_agaw.g_grid through p_Strip, p_Ground and p_Plant; p_Game reads that grid back through
 * p_FloorAt for landing, and also draws it. Player state lives in numbered slots of the float
 * array g_plr. Finished games go through p_GotoMenu into AGAW_Score, and scores leave through
 * p_SendScores and p_GetURL; replies return in p_OnHttpRequestComplete, while AGAW_CanSend keeps a
 * second send from starting before a reply.
 */
package com.RenveRex.GeeLiz;

/**
 * Implements the HTTP completion callback so that replies to requests started with this object as
 * listener arrive in p_OnHttpRequestComplete.
 */
class c_MyGame extends c_App implements c_IOnHttpRequestComplete{
	/**
	 * Holds the most recent request from p_GetURL. The completion handler compares by identity, so
	 * after a new call only replies to the newer request update AGAW_WebQueue and
	 * AGAW_WebReceived.
	 */
	c_HttpRequest m_get_req;
	public c_MyGame() {
		m_get_req=null;
	}
	/**
	 * Chained initialiser: runs the base app setup and returns this so that creation and setup fit
	 * in one expression.
	 */
	public final c_MyGame m_MyGame_new(){
		super.m_App_new();
		return this;
	}
	/**
	 * Sends a GET to t_URL with t_Send appended directly, with no separator added. Mode 1 first
	 * escapes t_Send. It always returns 0; the outcome arrives later through the callback.
	 */
	public final int p_GetURL(String t_URL,String t_Send,int t_JaySafe){
		// The tokens are built only from characters that are not in the replacement list, so later
		// passes never rewrite earlier tokens. For example "a b&c" becomes "a b*!A!*c" after the
		// first pass and "a*!U!*b*!A!*c" after the last.
		if(t_JaySafe==1){
			// Swap URL-unsafe characters for *!X!* tokens the score server expects
			t_Send=bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(t_Send,"&","*!A!*"),"\\","*!B!*"),"'","*!C!*"),"`","*!D!*"),"\"","*!E!*"),"/","*!F!*"),">","*!G!*"),"#","*!H!*"),"^","*!I!*"),"{","*!J!*"),"}","*!K!*"),"<","*!L!*"),"|","*!M!*"),"%","*!P!*"),"?","*!Q!*"),"+","*!R!*"),"$","*!S!*"),",","*!T!*")," ","*!U!*");
		}
		m_get_req=new c_HttpRequest().m_HttpRequest_new2("GET",t_URL+t_Send,this);
		m_get_req.p_Send();
		// WebQueue 1 and the "N/A" text mark the request as pending; the callback later sets 2 and
		// stores the real reply text.
		bb_agaw.g_AGAW_WebQueue=1;
		bb_agaw.g_AGAW_WebReceived="N/A";
		return 0;
	}
	/**
	 * Builds a record of "{"-separated fields and sends it scrambled: user ID, name, padded game
	 * number, padded version and padded t_special. When t_special is 0 two numbers per level
	 * follow, and the record ends with "AGAW{". It sends nothing unless names are allowed, CanSend
	 * is 1 and the name differs from the default prompt text.
	 */
	public final int p_SendScores(int t_special){
		if(bb_agaw.g_AGAW_AllowName!=0 && bb_agaw.g_AGAW_CanSend==1 && bb_agaw.g_MyName().compareTo("Enter Name   ")!=0){
			// Cleared before sending so that later calls, such as the periodic send after games,
			// do nothing until a reply, a resume or a forced send sets it back to 1.
			bb_agaw.g_AGAW_CanSend=0;
			c_StringStack t_buf=new c_StringStack().m_StringStack_new2();
			t_buf.p_Push4(bb_agaw.g_MyUserID());
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_MyName());
			t_buf.p_Push4("{");
			// Four zeros are prepended before g_Right cuts the text to four characters, so a value
			// such as 517 becomes "0000517" before trimming.
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4));
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameVersion),4));
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(t_special),4));
			t_buf.p_Push4("{");
			if(t_special==0){
				// AGAW_Levels is the entry count of the last list shown by p_Menu_Basic. Level m
				// reads its board at (m+1)*20, where slot 0 is the best score and slot +10 the
				// value stored beside it by p_GotoMenu. For m = 0 these are indexes 20 and 30.
				for(int t_m=0;t_m<=bb_agaw.g_AGAW_Levels-1;t_m=t_m+1){
					t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[(t_m+1)*20]));
					t_buf.p_Push4("{");
					t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[(t_m+1)*20+10]));
					t_buf.p_Push4("{");
				}
			}
			t_buf.p_Push4("AGAW{");
			// Separators are pushed as their own entries, so the join uses an empty string.
			String t_payload=bb_agaw.g_Scramble(t_buf.p_Join(""));
			// The query ends in "&Score=" so that p_GetURL appends the escaped payload as that
			// parameter's value.
			String t_url="http://highscores.example/Scores.php?Game="+bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4)+"&Score=";
			p_GetURL(t_url,t_payload,1);
		}
		return 0;
	}
	/**
	 * Configures the shared module at startup. Setting AGAW_Loader to 1 makes the following
	 * updates run p_LoadScreen, and GameMode 0 opens the main menu once loading ends. An early
	 * score send is attempted, but it only goes out if the guards in p_SendScores pass.
	 */
	@Override public final int p_OnCreate(){
		bb_agaw.g_SetGameNumber(517);
		bb_agaw.g_SetKeyword("SCORE_KEYWORD_PLACEHOLDER");
		bb_agaw.g_AllowName(1);
		bb_agaw.g_ShowQuitButton(0);
		bb_agaw.g_SetOUYA(0);
		bb_agaw.g_AllowMouseAnalogue(1);
		bb_agaw.g_MixControls(1);
		bb_agaw.g_SetOUYA(1);
		bb_app.g_SetUpdateRate(60);
		bb_agaw.g_SetCLSCol(0,0,0,1.0f);
		bb_agaw.g_ResetDraw();
		bb_agaw.g_AGAW_Loader=1;
		bb_agaw.g_AGAW_GameMode=0;
		bb_agaw.g_Load();
		bb_agaw.g_LockKeys();
		// MenuPos[0] = 1 shows the top menu, and MenuPos[2] = 1 preselects the second difficulty
		// entry. MenuPos[5] starts near full screen width, and p_MainMenu shrinks it by 32 per
		// frame so the menu art slides in.
		bb_agaw.g_AGAW_MenuPos[0]=1;
		bb_agaw.g_AGAW_MenuPos[2]=1;
		bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw-32;
		bb_agaw.g_AGAW_OptCred=0;
		bb_agaw.g_FlushGame(1,1,1);
		bb_agaw.g_DefaultCredits();
		bb_agaw.g_AddCredit("","","","","");
		// Clears all ten joystick disable flags, indexes 0 to 9.
		for(int t_n=0;t_n<=9;t_n=t_n+1){
			bb_agaw.g_Joy_Disable[t_n]=0;
		}
		p_SendScores(0);
		bb_agaw.g_AGAW_ForceSend=0;
		return 0;
	}
	/**
	 * A resumed app may send scores again, even if a reply from an earlier send never came.
	 */
	@Override public final int p_OnResume(){
		bb_agaw.g_AGAW_CanSend=1;
		return 0;
	}
	@Override public final int p_OnRender(){
		bb_agaw.g_RenderWorld();
		return 0;
	}
	/**
	 * Spreads asset loading over frames. AGAW_Loader is a frame counter, and each listed count
	 * loads one item, while counts with no branch only draw the screen. Past 60 the counter resets
	 * to 0, which p_OnUpdate reads as loading finished. For example, at 60 no branch matches and
	 * it becomes 61; on the next call it is set to 0 and is not incremented again.
	 */
	public final int p_LoadScreen(){
		int t_loader=bb_agaw.g_AGAW_Loader;
		if(t_loader==1){
			bb_agaw.g_SetSet(100,1);
			bb_agaw.g_LoadFont(99,"bandwidth");
			bb_agaw.g_LoadSFX(96,-1);
		}else{
			if(t_loader==2){
				bb_agaw.g_LoadImg(95,"AGAWLogo",32,32,1024);
				bb_agaw.g_LoadSFX(96,-1);
			}else{
				if(t_loader==5){
					bb_agaw.g_PlaySFX(96,-1.0f,1.0f,0.0f);
				}else{
					if(t_loader==30){
						bb_agaw.g_LoadImg(96,"AGAWLogo",1024,1024,1);
						bb_agaw.g_LoadSFX(98,-1);
					}else{
						if(t_loader==31){
							bb_agaw.g_LoadImg(70,"part-shapefull",32,32,16);
							bb_agaw.g_LoadSFX(99,-1);
						}else{
							if(t_loader==32){
								bb_agaw.g_LoadImg(71,"parts_shape",32,32,16);
								bb_agaw.g_LoadSFX(99,-1);
							}else{
								if(t_loader==33){
									bb_agaw.g_LoadImg(72,"parts_smoke",32,32,16);
									bb_agaw.g_LoadSFX(99,-1);
								}else{
									if(t_loader==34){
										bb_agaw.g_LoadImg(73,"parts_cluster",32,32,16);
										bb_agaw.g_LoadSFX(99,-1);
									}else{
										if(t_loader==35){
											bb_agaw.g_LoadImg(74,"parts_stars",32,32,16);
										}else{
											if(t_loader==36){
												bb_agaw.g_LoadImg(80,"Buttons",64,64,16);
											}else{
												if(t_loader==37){
													bb_agaw.g_LoadImg(90,"icons",128,128,16);
												}else{
													if(t_loader==38){
														bb_agaw.g_LoadImg(91,"circle",256,256,4);
													}else{
														if(t_loader==39){
															bb_agaw.g_LoadImg(69,"logo",1024,512,1);
														}else{
															if(t_loader==40){
																bb_agaw.g_LoadImg(68,"menu",1024,1024,4);
															}else{
																if(t_loader==41){
																	bb_agaw.g_LoadImg(81,"options",68,68,49);
																}else{
																	if(t_loader==42){
																		bb_agaw.g_LoadImg(82,"scoreboard",256,256,1);
																	}else{
																		if(t_loader==43){
																			bb_agaw.g_LoadImg(5,"land0",36,36,49);
																		}else{
																			if(t_loader==44){
																				bb_agaw.g_LoadImg(1,"gfx",36,36,49);
																			}else{
																				if(t_loader==45){
																					bb_agaw.g_LoadSFX(1,-1);
																					bb_agaw.g_LoadImg(6,"land1",36,36,49);
																				}else{
																					if(t_loader==46){
																						bb_agaw.g_LoadSFX(2,-1);
																						bb_agaw.g_LoadImg(7,"land2",36,36,49);
																					}else{
																						if(t_loader==47){
																							bb_agaw.g_LoadSFX(3,-1);
																							bb_agaw.g_LoadImg(8,"land3",36,36,49);
																						}else{
																							if(t_loader==48){
																								bb_agaw.g_LoadSFX(4,-1);
																							}else{
																								if(t_loader==49){
																									bb_agaw.g_LoadSFX(5,-1);
																								}else{
																									if(t_loader==50){
																										bb_agaw.g_LoadSFX(6,-1);
																									}else{
																										if(t_loader==51){
																											bb_agaw.g_LoadSFX(7,-1);
																										}else{
																											if(bb_agaw.g_AGAW_Loader>60){
																												bb_agaw.g_AGAW_Loader=0;
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Each frame while loading the counter steps, and the menu bar width is held at -64 so
		// p_MainMenu's bars animate in from off-screen afterwards.
		if(bb_agaw.g_AGAW_Loader>0){
			bb_agaw.g_AGAW_Loader=bb_agaw.g_AGAW_Loader+1;
			bb_agaw.g_AGAW_MenuPos[10]=-64;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetCol(180.0f,160.0f,120.0f,-100.0f);
		bb_agaw.g_Rect(-128.0f,-128.0f,(float)(bb_agaw.g_jscrw+256),(float)(bb_agaw.g_jscrh+256),0.0f,0.0f);
		bb_agaw.g_ResetDraw();
		// 239.85 is 15 × 15.99, so tile column and row 15 of the 32 × 32 mosaic land on screen
		// centre.
		float t_cx=(float)(bb_agaw.g_jscrw/2)-239.85f;
		float t_cy=(float)(bb_agaw.g_jscrh/2)-239.85f;
		// The mosaic uses image 95, which is loaded at count 2, so drawing starts only after that
		// step.
		if(bb_agaw.g_AGAW_Loader>2){
			bb_agaw.g_SetSize(0.5f,-37171.0f);
			for(int t_x=0;t_x<=31;t_x=t_x+1){
				for(int t_y=0;t_y<=31;t_y=t_y+1){
					// Drop height per tile is u = 30 - (y - 0.3x)/4 - loader, clamped at 0 and
					// then scaled to 5u². At loader 10, tile (0,0) gets u = 20 and sits 2000 px
					// high, while tile (0,31) gets u = 12.25 and sits 750 px high. Lower rows
					// therefore land first, and all tiles rest by about count 33. The frame index
					// y*32 + x picks that tile's piece of the 1024-frame image.
					float t_u=30.0f-((float)t_y-(float)t_x*0.3f)/4.0f-(float)bb_agaw.g_AGAW_Loader;
					if(t_u<0.0f){
						t_u=0.0f;
					}
					t_u=t_u*5.0f*t_u;
					bb_agaw.g_DrawImg(95,(float)t_x*15.99f+t_cx,(float)t_y*15.99f+t_cy-t_u,t_y*32+t_x);
				}
			}
		}
		bb_agaw.g_ResetDraw();
		// The count given to g_rstr cycles 1 to 4 with the loader, so at loader 6 the count is 3
		// on each side of "Loading".
		String t_ftxt=bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".")+"Loading"+bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".");
		bb_agaw.g_Text((float)(bb_agaw.g_jscrw/2),(float)(bb_agaw.g_jscrh-64),t_ftxt,1.0f,1.0f,0.0f,0.0f);
		return 0;
	}
	/**
	 * Draws one menu label, prefixing "> " when t_is is 1; any other t_is value draws nothing and
	 * leaves the width at 0. The return of g_Text is used as the right-hand x, so t_w - t_dx is
	 * the hit width. The hit box is t_gap - 8 tall and centred on t_dy: with a gap of 48 it spans
	 * t_dy - 20 to t_dy + 20.
	 */
	public final int p_TBut(float t_dx,float t_dy,String t_txt,int t_is,int t_gap){
		int t_w=0;
		if(t_is==0){
			t_w=bb_agaw.g_Text(t_dx,t_dy,t_txt,0.0f,1.0f,0.0f,0.0f);
		}
		if(t_is==1){
			t_w=bb_agaw.g_Text(t_dx,t_dy,"> "+t_txt,0.0f,1.0f,0.0f,0.0f);
		}
		return bb_agaw.g_MouseIn(t_dx,t_dy-(t_gap-8)/2,t_w-t_dx,t_gap-8);
	}
	/**
	 * Difficulty-style list: it returns -1 until an entry is chosen, then that entry's 1-based
	 * index. It also records the entry count in AGAW_Levels and MenuPos[12], and pushes the slide
	 * offset MenuPos[5] out by 32 each frame, the reverse of the top menu. MenuPos[2] is the
	 * highlighted row. Every action needs kdis[0] == 0 and is followed by LockKeys.
	 */
	public final int p_Menu_Basic(String[] t_MenuSelections){
		bb_agaw.g_AGAW_Levels=bb_std_lang.length(t_MenuSelections);
		int t_Selected=-1;
		bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_AGAW_MenuPos[5]+32;
		bb_agaw.g_ResetDraw();
		bb_agaw.g_AGAW_MenuPos[12]=bb_std_lang.length(t_MenuSelections);
		int t_gap=48;
		// The list is bottom-aligned: three entries at a gap of 48 start at screen height - 144.
		int t_y=bb_agaw.g_jscrh-bb_std_lang.length(t_MenuSelections)*t_gap;
		for(int t_n=0;t_n<=bb_std_lang.length(t_MenuSelections)-1;t_n=t_n+1){
			int t_b=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,t_MenuSelections[t_n],bb_agaw.g_AGAW_MenuPos[2]==t_n?1:0,t_gap);
			// Key 10 on the highlighted row counts as a click on it.
			if(bb_agaw.g_AGAW_MenuPos[2]==t_n && bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
				t_b=1;
			}
			t_y=t_y+t_gap;
			// The highlight test runs before the select test and both read MenuPos[2]. Whether one
			// click on another row also selects it in the same frame depends on kdis[0] after
			// LockKeys.
			if(t_b==1 && bb_agaw.g_AGAW_MenuPos[2]!=t_n && bb_agaw.g_kdis[0]==0){
				bb_agaw.g_AGAW_MenuPos[2]=t_n;
				bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
				bb_agaw.g_LockKeys();
			}
			if(t_b==1 && bb_agaw.g_AGAW_MenuPos[2]==t_n && bb_agaw.g_kdis[0]==0){
				t_Selected=t_n+1;
				bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
				bb_agaw.g_LockKeys();
			}
		}
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[2]=bb_agaw.g_AGAW_MenuPos[2]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[2]=bb_agaw.g_AGAW_MenuPos[2]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		// Up and down wrap around: -1 goes to the last row, and one past the last goes to row 0.
		if(bb_agaw.g_AGAW_MenuPos[2]<0){
			bb_agaw.g_AGAW_MenuPos[2]=bb_std_lang.length(t_MenuSelections)-1;
		}
		if(bb_agaw.g_AGAW_MenuPos[2]>bb_std_lang.length(t_MenuSelections)-1){
			bb_agaw.g_AGAW_MenuPos[2]=0;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_Alpha(0.75f);
		// The back button and keys 11, 12 and 20 return to the top menu by setting MenuPos[0] to
		// 1.
		if(bb_agaw.g_Button(90,64.0f,64.0f,11)!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_AGAW_MenuPos[0]=1;
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
		}
		if((bb_agaw.g_PlayKey(11,-2)!=0.0f || bb_agaw.g_PlayKey(12,-2)!=0.0f || bb_agaw.g_PlayKey(20,-2)!=0.0f) && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_AGAW_MenuPos[0]=1;
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
		}
		// kdis[0] is cleared here only when the mouse is up and every key this menu reads is
		// released, so one press acts once.
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f && bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f && bb_agaw.g_PlayKey(12,-2)==0.0f && bb_agaw.g_PlayKey(20,-2)==0.0f){
			bb_agaw.g_kdis[0]=0;
		}
		return t_Selected;
	}
	/**
	 * Top menu used when name entry is off. MenuPos[1] is the highlighted row, and t_t is the last
	 * valid index: 2, or 3 when Quit is shown. Unlike p_Menu_Basic it does not wrap. Start sets
	 * MenuPos[0] = 2 so p_MainMenu shows the difficulty list; Options and Credits set AGAW_OptCred
	 * so p_OnUpdate runs those screens.
	 */
	public final int p_Menu_A(){
		int t_b1=0;
		int t_b2=0;
		int t_b3=0;
		int t_b4=0;
		int t_t=2;
		bb_agaw.g_ResetDraw();
		int t_gap=48;
		// The rows end at the screen bottom: 4 × 48 = 192 with Quit, 3 × 48 = 144 without.
		int t_y=bb_agaw.g_jscrh-192;
		if(bb_agaw.g_HasQuit==0){
			t_y=bb_agaw.g_jscrh-144;
		}
		t_b1=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,"Start Game",bb_agaw.g_AGAW_MenuPos[1]==0?1:0,t_gap);
		t_y=t_y+t_gap;
		t_b2=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,"Options",bb_agaw.g_AGAW_MenuPos[1]==1?1:0,t_gap);
		t_y=t_y+t_gap;
		t_b3=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,"Credits",bb_agaw.g_AGAW_MenuPos[1]==2?1:0,t_gap);
		t_y=t_y+t_gap;
		if(bb_agaw.g_HasQuit==1){
			t_t=3;
			t_b4=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,"Quit",bb_agaw.g_AGAW_MenuPos[1]==3?1:0,t_gap);
		}
		// Clicking a row that is not highlighted only moves the highlight; clearing the flag keeps
		// it from also being activated in the same frame.
		if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
			t_b1=0;
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
			t_b2=0;
			bb_agaw.g_AGAW_MenuPos[1]=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
			t_b3=0;
			bb_agaw.g_AGAW_MenuPos[1]=2;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
			t_b4=0;
			bb_agaw.g_AGAW_MenuPos[1]=3;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]<t_t && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		// Key 10 activates the highlighted row. These tests do not check kdis[0], but the
		// activation tests below do.
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=1;
		}
		// The lock is released before the activation tests, so a frame with every input up can act
		// on a flag set by the mouse this frame.
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f && bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f){
			bb_agaw.g_kdis[0]=0;
		}
		if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_MenuPos[0]=2;
			bb_agaw.g_AGAW_MenuPos[3]=1;
		}
		if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=1;
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=2;
		}
		if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_std_lang.error("");
		}
		return 0;
	}
	/**
	 * Same flow as p_Menu_A with an extra Name row. Choosing Name sets OptCred 3, which makes
	 * p_OnUpdate run g_EnterName. Five rows at a gap of 40 give 200 px with Quit and 160 px
	 * without, so the rows end at the screen bottom.
	 */
	public final int p_Menu_A_Plus(){
		int t_b1=0;
		int t_b2=0;
		int t_b3=0;
		int t_b4=0;
		int t_b5=0;
		int t_t=3;
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.75f,-37171.0f);
		int t_gap=40;
		int t_y=bb_agaw.g_jscrh-200;
		if(bb_agaw.g_HasQuit==0){
			t_y=bb_agaw.g_jscrh-160;
		}
		t_b1=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,"Start Game",bb_agaw.g_AGAW_MenuPos[1]==0?1:0,t_gap);
		t_y=t_y+t_gap;
		t_b2=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,"Name - "+bb_agaw.g_MyName(),bb_agaw.g_AGAW_MenuPos[1]==1?1:0,t_gap);
		t_y=t_y+t_gap;
		t_b3=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,"Options",bb_agaw.g_AGAW_MenuPos[1]==2?1:0,t_gap);
		t_y=t_y+t_gap;
		t_b4=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,"Credits",bb_agaw.g_AGAW_MenuPos[1]==3?1:0,t_gap);
		t_y=t_y+t_gap;
		if(bb_agaw.g_HasQuit==1){
			t_t=4;
			t_b5=p_TBut(0.25f*(float)bb_agaw.g_jscrw,(float)t_y,"Quit",bb_agaw.g_AGAW_MenuPos[1]==4?1:0,t_gap);
		}
		if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
			t_b1=0;
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
			t_b2=0;
			bb_agaw.g_AGAW_MenuPos[1]=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
			t_b3=0;
			bb_agaw.g_AGAW_MenuPos[1]=2;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
			t_b4=0;
			bb_agaw.g_AGAW_MenuPos[1]=3;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b5!=0 && bb_agaw.g_AGAW_MenuPos[1]!=4 && bb_agaw.g_kdis[0]==0){
			t_b5=0;
			bb_agaw.g_AGAW_MenuPos[1]=4;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]<t_t && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==4){
			t_b5=1;
		}
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f && bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f){
			bb_agaw.g_kdis[0]=0;
		}
		if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_MenuPos[0]=2;
			bb_agaw.g_AGAW_MenuPos[3]=1;
		}
		// MenuPos[47] is 0 for the name screen and 128 for options. Each value is set right before
		// its screen opens.
		if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=3;
			bb_agaw.g_AGAW_MenuPos[47]=0;
		}
		if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=1;
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=2;
		}
		if(t_b5!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_std_lang.error("");
		}
		return 0;
	}
	/**
	 * Draws the animated title screen and runs whichever menu MenuPos[0] selects: 1 for the top
	 * menu, 2 for the difficulty list. Its three slide offsets are MenuPos[10] for the bar pieces,
	 * MenuPos[5] for the diagonal panels, and t_far for the logo.
	 */
	public final int p_MainMenu(){
		bb_agaw.g_SetCLSCol(80,140,80,1.0f);
		if(bb_agaw.g_mdAll==0){
			bb_agaw.g_kdis[9]=0;
		}
		// The width is read before this frame's +4 step, so the pieces use last frame's value.
		int t_BarWide=bb_agaw.g_AGAW_MenuPos[10];
		if(bb_agaw.g_AGAW_MenuPos[10]<140){
			bb_agaw.g_AGAW_MenuPos[10]=bb_agaw.g_AGAW_MenuPos[10]+4;
		}
		if(bb_agaw.g_AGAW_MenuPos[10]>140){
			bb_agaw.g_AGAW_MenuPos[10]=140;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.85f,-37171.0f);
		// Each bar piece stays off-screen by 8 px for each unit the width is short of its
		// threshold (140, 120 or 100), so the pieces arrive in reverse order. For example, at
		// width 110 the first piece is 240 px away, the second 80 px and the third is in place.
		// Starting from -64, the first piece is 1632 px away.
		int t_far=-(t_BarWide-140);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_DrawImg(68,(float)(bb_agaw.g_jscrw/2),(float)(bb_agaw.g_jscrh/2-(t_far)*8),0);
		t_far=-(t_BarWide-120);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_DrawImg(68,(float)(bb_agaw.g_jscrw/2-(t_far)*8),(float)(bb_agaw.g_jscrh/2),2);
		t_far=-(t_BarWide-100);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_DrawImg(68,(float)(bb_agaw.g_jscrw/2),(float)((t_far)*8+bb_agaw.g_jscrh/2),1);
		bb_agaw.g_ResetDraw();
		int t_t=-1;
		// A choice of 1 to 3 is passed to g_Goto with mode 11, and p_OnUpdate then calls
		// p_GotoGame.
		if(bb_agaw.g_AGAW_MenuPos[0]==2){
			String[] t_s=new String[]{"Easy","Normal","Hard"};
			t_t=p_Menu_Basic(t_s);
		}
		if(t_t>-1){
			bb_agaw.g_Goto(11,t_t);
			bb_agaw.g_GuessControlMethod();
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetRot(45.0f);
		bb_agaw.g_SetCol(100.0f,100.0f,0.0f,0.75f);
		// The panel offset moves 2 px left per unit of MenuPos[5].
		int t_x=(int)(-((float)bb_agaw.g_AGAW_MenuPos[5]*2.0f));
		bb_agaw.g_Triangle((float)(t_x-124),-128.0f,(float)(bb_agaw.g_jscrw+132+t_x),(float)(bb_agaw.g_jscrh+128),(float)(t_x-124),(float)(bb_agaw.g_jscrh+128));
		bb_agaw.g_SetCol(100.0f,50.0f,0.0f,-100.0f);
		bb_agaw.g_Triangle((float)(-128-t_x),-128.0f,(float)(bb_agaw.g_jscrw+132-t_x),-128.0f,(float)(bb_agaw.g_jscrw+132-t_x),(float)(bb_agaw.g_jscrh+128));
		bb_agaw.g_ResetDraw();
		// The top menu pulls the panels in by 32 per frame, and the difficulty list pushes them
		// out by 32. The clamp below keeps the offset between 0 and the screen width.
		if(bb_agaw.g_AGAW_MenuPos[0]==1){
			if(bb_agaw.g_AGAW_AllowName==0){
				p_Menu_A();
			}
			if(bb_agaw.g_AGAW_AllowName==1){
				p_Menu_A_Plus();
			}
			bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_AGAW_MenuPos[5]-32;
		}
		if(bb_agaw.g_AGAW_MenuPos[5]<0){
			bb_agaw.g_AGAW_MenuPos[5]=0;
		}
		if(bb_agaw.g_AGAW_MenuPos[5]>bb_agaw.g_jscrw){
			bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw;
		}
		bb_agaw.g_ResetDraw();
		if(bb_agaw.g_AGAW_Orientation==0){
			bb_agaw.g_SetSize(0.4f,-37171.0f);
			// t_far still holds the third bar's offset, so the logo drops in together with that
			// piece.
			bb_agaw.g_DrawImg(69,(float)(bb_agaw.g_jscrw/2),(float)(128-(t_far)*8),0);
		}
		if(bb_agaw.g_AGAW_Orientation==1){
			bb_agaw.g_SetSize(0.35f,-37171.0f);
			bb_agaw.g_DrawImg(69,(float)(bb_agaw.g_jscrw/2),(float)(160-(t_far)*8),0);
		}
		bb_agaw.g_SetSize(1.0f,-37171.0f);
		bb_agaw.g_DrawImg(90,(float)(bb_agaw.g_jscrw-64),48.0f,10);
		bb_agaw.g_Draw_Scoreboard((float)(t_x+64)+(float)bb_agaw.g_jscrw*3.0f,(float)(bb_agaw.g_jscrh-190),0,0);
		return 0;
	}
	/**
	 * Runs once at the end of a game: it goes back to mode 0 and files the score plr[50] under the
	 * current game type. Each type owns 20 score slots from board = type × 20. Slots 0 to 4 are
	 * the best five in descending order, 10 to 14 hold plr[52] beside them, and 5 to 9 hold the
	 * last five scores, newest first.
	 */
	public final int p_GotoMenu(){
		bb_agaw.g_Goto(0,-1);
		bb_agaw.g_StopTune();
		bb_agaw.g_LockKeys();
		bb_agaw.g_AGAW_LastRank=-1;
		bb_agaw.g_AGAW_LastPlay=bb_agaw.g_AGAW_GameType;
		int t_board=bb_agaw.g_AGAW_GameType*20;
		int t_placed=-1;
		// The first slot with a strictly lower score wins, so a tie does not displace an older
		// entry. For scores 500, 400, 300, 200, 100 and a new 350, slot 2 is chosen.
		for(int t_t=0;t_t<=4;t_t=t_t+1){
			if(t_placed==-1 && bb_agaw.g_AGAW_Score[t_board+t_t]<bb_agaw.g_plr[50]){
				t_placed=t_t;
			}
		}
		bb_agaw.g_AGAW_LastRank=t_placed;
		if(t_placed>-1){
			// Shifts from the bottom up so that nothing is overwritten before it moves. The
			// example becomes 500, 400, 350, 300, 200, and the old fifth entry drops off.
			for(int t_t=4;t_t>=t_placed+1;t_t=t_t-1){
				bb_agaw.g_AGAW_Score[t_board+t_t]=bb_agaw.g_AGAW_Score[t_t-1+t_board];
				bb_agaw.g_AGAW_Score[t_board+t_t+10]=bb_agaw.g_AGAW_Score[t_t-1+t_board+10];
			}
			bb_agaw.g_AGAW_Score[t_board+t_placed]=(int)bb_agaw.g_plr[50];
			bb_agaw.g_AGAW_Score[t_board+t_placed+10]=(int)bb_agaw.g_plr[52];
		}
		for(int t_t=4;t_t>=1;t_t=t_t-1){
			bb_agaw.g_AGAW_Score[t_board+5+t_t]=bb_agaw.g_AGAW_Score[t_board+4+t_t];
		}
		bb_agaw.g_AGAW_Score[t_board+5]=(int)bb_agaw.g_plr[50];
		// AGAW_Set[5] counts games played. Scores are sent after games 1, 6, 11 and so on, and
		// after any new best score; they are saved after every game.
		bb_agaw.g_AGAW_Set[5]=bb_agaw.g_AGAW_Set[5]+1;
		if(bb_agaw.g_AGAW_Set[5]%5==1 || t_placed==0){
			p_SendScores(0);
		}
		bb_agaw.g_Save();
		return 0;
	}
	/**
	 * Returns the floor's pixel y under column t_x, row t_y, at offset t_xoff in -0.5 to 0.5. Rows
	 * outside 0 to plr[62] return 0. The column wraps modulo plr[61], so -1 becomes 63. Rows t_y -
	 * 1, t_y and t_y + 1 are checked in that order and the last match wins.
	 */
	public final int p_FloorAt(int t_x,int t_y,float t_xoff){
		if(t_y<0 || t_y>bb_agaw.g_plr[62]){
			return 0;
		}
		int t_col=(int)((t_x)%bb_agaw.g_plr[61]);
		if(t_col<0){
			t_col=(int)(bb_agaw.g_plr[61]+(float)t_col);
		}
		// t_frac runs 0 to 1 across the cell. 9.14 is about 64/7, one of the seven height steps
		// per 64 px row.
		float t_frac=t_xoff+0.5f;
		// -37171 means no floor was found
		float t_h=-37171.0f;
		for(int t_ty=-1;t_ty<=1;t_ty=t_ty+1){
			int t_i=(int)(((float)(t_y+t_ty)*64.0f+(float)t_col)*10.0f);
			// Row -1, above the map's top row, holds no tile.
			int t_t=t_i<0?0:(int)(bb_agaw.g_grid[t_i]);
			// Shapes 1 and 2 rise to the right by two steps and one step per cell; 3 is flat; 4
			// and 5 fall. For row 10, shape 3 and step 2 the floor is (10 - 1) × 64 + 2 × 9.14 =
			// 594.28, returned as 594.
			if(t_t==1){
				t_h=(float)((t_y+t_ty-1))*64.0f+(bb_agaw.g_grid[t_i+1])*9.14f-t_frac*18.28f;
			}
			if(t_t==2){
				t_h=(float)((t_y+t_ty-1))*64.0f+(bb_agaw.g_grid[t_i+1])*9.14f-t_frac*9.14f;
			}
			if(t_t==3){
				t_h=(float)((t_y+t_ty-1))*64.0f+(bb_agaw.g_grid[t_i+1])*9.14f;
			}
			if(t_t==4){
				t_h=(float)((t_y+t_ty-1))*64.0f+(bb_agaw.g_grid[t_i+1])*9.14f+t_frac*9.14f;
			}
			if(t_t==5){
				t_h=(float)((t_y+t_ty-1))*64.0f+(bb_agaw.g_grid[t_i+1])*9.14f+t_frac*18.28f;
			}
		}
		return (int)(t_h);
	}
	/**
	 * One gameplay frame. In order it colours the background, turns input into speed, moves the
	 * player, and lands it on floors. Then it draws the grid while handling pickups and enemies,
	 * draws the player and attack, moves the rising line plr[72] and checks the end. Player
	 * position is cell plr[1], plr[2] plus offset plr[3], plr[4]. plr[13] and plr[14] are
	 * horizontal and downward speed, and plr[7] is a short grace timer that allows jumps after
	 * landing.
	 */
	public final int p_Game(){
		int t_jump=10;
		int t_hit=11;
		// Three sine waves 120° apart, each ranging 0 to 80. One full cycle takes 360 × 64 ms,
		// about 23 s.
		float t_ms=(float)bb_app.g_Millisecs()/64.0f;
		bb_agaw.g_plr[161]=(float)Math.sin(bb_std_lang.D2R*t_ms)*40.0f+40.0f;
		bb_agaw.g_plr[162]=(float)Math.sin((120.0f+t_ms)*bb_std_lang.D2R)*40.0f+40.0f;
		bb_agaw.g_plr[163]=(float)Math.sin((240.0f+t_ms)*bb_std_lang.D2R)*40.0f+40.0f;
		// plr[151] to plr[153] ease 1/32 of the way toward the targets each frame.
		bb_agaw.g_plr[151]=bb_agaw.g_plr[151]-(bb_agaw.g_plr[151]-bb_agaw.g_plr[161])/32.0f;
		bb_agaw.g_plr[152]=bb_agaw.g_plr[152]-(bb_agaw.g_plr[152]-bb_agaw.g_plr[162])/32.0f;
		bb_agaw.g_plr[153]=bb_agaw.g_plr[153]-(bb_agaw.g_plr[153]-bb_agaw.g_plr[163])/32.0f;
		// Only levels where level % 4 == 1 (set in p_GetLev) get the gradient clear.
		if(bb_agaw.g_plr[66]==1.0f){
			bb_agaw.g_CLSGradient((int)(bb_agaw.g_plr[161]),(int)(bb_agaw.g_plr[162]),(int)(bb_agaw.g_plr[163]));
		}
		bb_agaw.g_DoStars(0.0f,0.0f,1,0.3f);
		bb_agaw.g_ResetDraw();
		bb_agaw.g_Alpha(0.25f);
		for(int t_y=0;t_y<=2;t_y=t_y+1){
			for(int t_x=0;t_x<=2;t_x=t_x+1){
				// A 3 × 3 background tiling scrolling at half camera speed, kept in the range
				// -1024 to 2048. For scrx = 1000 the first tile gives -500, which wraps to 2572
				// and back to -500.
				float t_dx=((float)(t_x*1024)-bb_agaw.g_scrx/2.0f)%3072.0f;
				if(t_dx<0.0f){
					t_dx+=3072.0f;
				}
				if(t_dx>2048.0f){
					t_dx-=3072.0f;
				}
				float t_dy=((float)(t_y*1024)-bb_agaw.g_scry/2.0f)%3072.0f;
				if(t_dy<0.0f){
					t_dy+=3072.0f;
				}
				if(t_dy>2048.0f){
					t_dy-=3072.0f;
				}
				bb_agaw.g_DrawImg(68,t_dx,t_dy,0);
			}
		}
		bb_agaw.g_ResetDraw();
		float t_dx2=(bb_agaw.g_plr[1]+bb_agaw.g_plr[3])*64.0f;
		float t_dy2=(bb_agaw.g_plr[2]+bb_agaw.g_plr[4])*64.0f;
		float t_spd=10.0f;
		// Input adds 2 per frame, and with the stick under 0.25 the speed decays by 4 toward 0.
		// Speed is capped at ±10, so full tilt takes 5 frames.
		bb_agaw.g_plr[13]+=bb_agaw.g_ControlX(-1,0)*2.0f;
		if(bb_math.g_Abs2(bb_agaw.g_ControlX(-1,0))<0.25f){
			if(bb_agaw.g_plr[13]>0.0f){
				bb_agaw.g_plr[13]-=4.0f;
				if(bb_agaw.g_plr[13]<0.0f){
					bb_agaw.g_plr[13]=0.0f;
				}
			}
			if(bb_agaw.g_plr[13]<0.0f){
				bb_agaw.g_plr[13]+=4.0f;
				if(bb_agaw.g_plr[13]>0.0f){
					bb_agaw.g_plr[13]=0.0f;
				}
			}
		}
		if(bb_agaw.g_plr[13]>t_spd){
			bb_agaw.g_plr[13]=t_spd;
		}
		if(bb_agaw.g_plr[13]<-t_spd){
			bb_agaw.g_plr[13]=-t_spd;
		}
		// Once plr[51] drops below 0 the player can no longer move sideways.
		if(bb_agaw.g_plr[51]<0.0f){
			bb_agaw.g_plr[13]=0.0f;
		}
		// plr[23] ramps by 4 toward ±128 while moving and falls back by 6 when nearly stopped;
		// values under 6 snap to 0.
		if(bb_agaw.g_plr[13]>0.0f){
			bb_agaw.g_plr[23]+=4.0f;
		}
		if(bb_agaw.g_plr[23]>128.0f){
			bb_agaw.g_plr[23]=128.0f;
		}
		if(bb_agaw.g_plr[13]<0.0f){
			bb_agaw.g_plr[23]-=4.0f;
		}
		if(bb_agaw.g_plr[23]<-128.0f){
			bb_agaw.g_plr[23]=-128.0f;
		}
		if(bb_math.g_Abs2(bb_agaw.g_plr[13])<1.0f){
			if(bb_math.g_Abs2(bb_agaw.g_plr[23])<6.0f){
				bb_agaw.g_plr[23]=0.0f;
			}
			if(bb_agaw.g_plr[23]>0.0f){
				bb_agaw.g_plr[23]-=6.0f;
			}
			if(bb_agaw.g_plr[23]<0.0f){
				bb_agaw.g_plr[23]+=6.0f;
			}
		}
		bb_agaw.g_aimx=t_dx2-(float)(bb_agaw.g_jscrw/2);
		bb_agaw.g_aimy=t_dy2-bb_agaw.g_jscrh*0.5f;
		// A non-zero plr[99] (set at the end check) freezes position while the rest of the frame
		// still runs.
		if(bb_agaw.g_plr[99]==0.0f){
			bb_agaw.g_plr[3]+=bb_agaw.g_plr[13]/64.0f;
		}
		// Keeps the offset in -0.5 to 0.5 by carrying into the cell index. For example, 0.45 plus
		// 10/64 gives 0.606, which becomes -0.394 in the next column.
		if(bb_agaw.g_plr[3]<-0.5f){
			bb_agaw.g_plr[3]+=1.0f;
			bb_agaw.g_plr[1]=(int)(bb_agaw.g_plr[1]-1.0f);
		}
		if(bb_agaw.g_plr[3]>0.5f){
			bb_agaw.g_plr[3]-=1.0f;
			bb_agaw.g_plr[1]=(int)(bb_agaw.g_plr[1]+1.0f);
		}
		// Walk phase advances by distance moved and wraps at 4, so it picks frames 0 to 3.
		bb_agaw.g_plr[17]=(bb_agaw.g_plr[17]+bb_math.g_Abs2(bb_agaw.g_plr[13]/64.0f))%4.0f;
		// Gravity is 0.7 while jump is held and 1.0 otherwise, so holding jump gives a longer arc.
		// The cap of 10 applies after this frame's move.
		bb_agaw.g_plr[14]+=0.7f;
		if(bb_agaw.g_PlayKey(t_jump,-2)==0.0f){
			bb_agaw.g_plr[14]+=0.3f;
		}
		if(bb_agaw.g_plr[99]==0.0f){
			bb_agaw.g_plr[4]=bb_agaw.g_plr[4]+bb_agaw.g_plr[14]/64.0f;
		}
		if(bb_agaw.g_plr[4]<-0.5f){
			bb_agaw.g_plr[4]+=1.0f;
			bb_agaw.g_plr[2]=(int)(bb_agaw.g_plr[2]-1.0f);
		}
		if(bb_agaw.g_plr[4]>0.5f){
			bb_agaw.g_plr[4]-=1.0f;
			bb_agaw.g_plr[2]=(int)(bb_agaw.g_plr[2]+1.0f);
		}
		if(bb_agaw.g_plr[14]>t_spd){
			bb_agaw.g_plr[14]=t_spd;
		}
		if(bb_agaw.g_PlayKey(t_jump,-2)==0.0f){
			bb_agaw.g_kdis[1]=0;
		}
		// plr[7] is set to 4 on landing and counts down, and a jump needs it above 0. kdis[1] must
		// be cleared by releasing jump before the next jump.
		if(bb_agaw.g_plr[7]>0.0f){
			bb_agaw.g_plr[7]-=1.0f;
		}
		if(bb_agaw.g_PlayKey(t_jump,-2)!=0.0f && bb_agaw.g_plr[7]>0.0f && bb_agaw.g_kdis[1]==0){
			bb_agaw.g_plr[7]=0.0f;
			bb_agaw.g_plr[14]=-20.0f;
			bb_agaw.g_kdis[1]=1;
			bb_agaw.g_PlaySFX(4,-1.0f,1.0f,0.0f);
		}
		// Floor pixels are divided by 64 into row units. The player snaps only when falling and
		// within 0.45 rows. The stored fraction lies in 0 to 1, and the carry above brings it back
		// into range on the next frame. Once plr[51] reaches -1, landing stops and the player
		// falls through.
		float t_f=(float)p_FloorAt((int)(bb_agaw.g_plr[1]),(int)(bb_agaw.g_plr[2]),bb_agaw.g_plr[3]);
		if(t_f!=-37171.0f && bb_agaw.g_plr[51]>-1.0f){
			t_f=t_f/64.0f;
			if(bb_math.g_Abs2(bb_agaw.g_plr[2]+bb_agaw.g_plr[4]-t_f)<0.45f && bb_agaw.g_plr[14]>0.0f){
				bb_agaw.g_plr[2]=(int)((float)Math.floor(t_f));
				bb_agaw.g_plr[4]=t_f-(float)Math.floor(t_f);
				bb_agaw.g_plr[7]=4.0f;
				bb_agaw.g_plr[14]=0.0f;
			}
		}
		// With no floor in this column and the offset past ±0.2, the neighbour's near edge is
		// tested: the right edge (0.5) of the left column, or the left edge (-0.5) of the right
		// column.
		if(t_f==-37171.0f){
			if(bb_agaw.g_plr[3]<-0.2f){
				float t_fr=(float)p_FloorAt((int)(bb_agaw.g_plr[1]-1.0f),(int)(bb_agaw.g_plr[2]),0.5f);
				if(t_fr!=-37171.0f && bb_agaw.g_plr[51]>-1.0f){
					t_fr=t_fr/64.0f;
					if(bb_math.g_Abs2(bb_agaw.g_plr[2]+bb_agaw.g_plr[4]-t_fr)<0.45f && bb_agaw.g_plr[14]>0.0f){
						bb_agaw.g_plr[2]=(int)((float)Math.floor(t_fr));
						bb_agaw.g_plr[4]=t_fr-(float)Math.floor(t_fr);
						bb_agaw.g_plr[7]=4.0f;
						bb_agaw.g_plr[14]=0.0f;
					}
				}
			}
			if(bb_agaw.g_plr[3]>0.2f){
				float t_fr=(float)p_FloorAt((int)(bb_agaw.g_plr[1]+1.0f),(int)(bb_agaw.g_plr[2]),-0.5f);
				if(t_fr!=-37171.0f && bb_agaw.g_plr[51]>-1.0f){
					t_fr=t_fr/64.0f;
					if(bb_math.g_Abs2(bb_agaw.g_plr[2]+bb_agaw.g_plr[4]-t_fr)<0.45f && bb_agaw.g_plr[14]>0.0f){
						bb_agaw.g_plr[2]=(int)((float)Math.floor(t_fr));
						bb_agaw.g_plr[4]=t_fr-(float)Math.floor(t_fr);
						bb_agaw.g_plr[7]=4.0f;
						bb_agaw.g_plr[14]=0.0f;
					}
				}
			}
		}
		// Rows plr[2]-10 to plr[2]+10 are drawn, 21 rows; at either end of the map the span is
		// shifted and holds 22.
		int t_t=(int)(bb_agaw.g_plr[2]-10.0f);
		int t_b=(int)(bb_agaw.g_plr[2]+10.0f);
		if(t_t<0){
			t_t=0;
			t_b=t_t+21;
		}
		if(t_b>bb_agaw.g_plr[62]){
			t_b=(int)(bb_agaw.g_plr[62]);
			t_t=t_b-21;
		}
		bb_agaw.g_SetSize(2.0f,-37171.0f);
		// The 64 columns span 4096 px and are wrapped into -512 to 2048, so the world repeats
		// sideways.
		for(int t_x=0;t_x<=63;t_x=t_x+1){
			for(int t_y=t_t;t_y<=t_b;t_y=t_y+1){
				// Each cell holds 10 floats. Slot 0 is the tile shape and 1 its height step, 3 an
				// object type and 4 its facing, and 7 its tileset. Offset 641 is slot 1 of the
				// cell one row below (64 × 10 + 1), so objects sit on that cell's step height.
				int t_i=(t_y*64+t_x)*10;
				float t_dx3=((float)(t_x*64)-bb_agaw.g_scrx)%4096.0f;
				if(t_dx3<-512.0f){
					t_dx3+=4096.0f;
				}
				if(t_dx3>2048.0f){
					t_dx3-=4096.0f;
				}
				float t_dy3=(float)(t_y*64)-bb_agaw.g_scry;
				if(bb_agaw.g_grid[t_i]>0.0f){
					// Tilesets 5 to 8 (land0 to land3) each carry 7 step frames per shape. Shape 3
					// with step 2 draws frame 16, and fill shape 6 uses frames 35 to 41.
					bb_agaw.g_DrawImg((int)(5.0f+(bb_agaw.g_grid[t_i+7])),t_dx3,t_dy3,(int)((bb_agaw.g_grid[t_i]-1.0f)*7.0f+(bb_agaw.g_grid[t_i+1])));
				}
				if(bb_agaw.g_grid[t_i+3]==4.0f || bb_agaw.g_grid[t_i+3]==5.0f){
					t_dy3+=bb_agaw.g_grid[t_i+641]*9.45f;
					bb_agaw.g_DrawImg(1,t_dx3,t_dy3,(int)(bb_agaw.g_grid[t_i+3]+13.0f));
				}
				// Types 2 and 3 are enemies, mirrored by slot 4 and animated over 4 frames at 150
				// ms each: frames 21 to 24 and 28 to 31.
				if(bb_agaw.g_grid[t_i+3]==2.0f || bb_agaw.g_grid[t_i+3]==3.0f){
					if(bb_agaw.g_grid[t_i+4]==0.0f){
						bb_agaw.g_SetSize(4.0f,4.0f);
					}
					if(bb_agaw.g_grid[t_i+4]==1.0f){
						bb_agaw.g_SetSize(-4.0f,4.0f);
					}
					t_dy3=t_dy3+bb_agaw.g_grid[t_i+641]*9.45f-16.0f;
					bb_agaw.g_DrawImg(1,t_dx3,t_dy3,(int)((bb_agaw.g_grid[t_i+3]-2.0f)*7.0f+21.0f+(float)(bb_app.g_Millisecs()/150%4)));
					bb_agaw.g_SetSize(2.0f,-37171.0f);
					// plr[8] and plr[9] still hold last frame's screen position, since they are
					// updated after this loop. A touch costs one plr[51] and gives 120 frames in
					// which plr[55] blocks further hits.
					if(bb_math.g_Abs2(t_dx3-bb_agaw.g_plr[8])<36.0f && bb_math.g_Abs2(t_dy3-bb_agaw.g_plr[9])<48.0f && bb_agaw.g_plr[55]==0.0f){
						bb_agaw.g_plr[51]=bb_agaw.g_plr[51]-1.0f;
						bb_agaw.g_PlaySFX(7,-1.0f,1.0f,0.0f);
						bb_agaw.g_plr[55]=120.0f;
						for(int t_e=0;t_e<=64;t_e=t_e+1){
							bb_agaw.g_ThrowParticle(bb_agaw.g_plr[8]+bb_agaw.g_scrx,bb_agaw.g_plr[9]+bb_agaw.g_scry,bb_agaw.g_Rand(2.0f,4.0f),bb_agaw.g_Rand(1.0f,3.0f),bb_random.g_Rnd2(0.0f,360.0f),bb_random.g_Rnd2(3.0f,5.0f));
						}
						if(bb_agaw.g_plr[51]<0.0f){
							bb_agaw.g_plr[14]=-20.0f;
						}
					}
					// Enemies within 110 × 48 px of the attack point die while plr[80] is active.
					// plr[57] counts kills in one attack, so they award 50, then 100, then 150 and
					// so on.
					if(bb_agaw.g_plr[80]>0.0f && bb_math.g_Abs2(t_dx3-bb_agaw.g_plr[81])<110.0f && bb_math.g_Abs2(t_dy3-bb_agaw.g_plr[82])<48.0f){
						bb_agaw.g_grid[t_i+3]=0.0f;
						int t_r=0;
						for(int t_e=1;t_e<=3;t_e=t_e+1){
							bb_agaw.g_ThrowParticle(bb_agaw.g_scrx+t_dx3,bb_agaw.g_scry+t_dy3,5,t_e,(float)(t_e*120+t_r),bb_random.g_Rnd2(1.0f,3.0f));
							bb_agaw.g_ThrowParticle(bb_agaw.g_scrx+t_dx3,bb_agaw.g_scry+t_dy3,5,t_e,(float)(t_e*120)+40.0f+(float)t_r,bb_random.g_Rnd2(2.0f,4.0f));
							bb_agaw.g_ThrowParticle(bb_agaw.g_scrx+t_dx3,bb_agaw.g_scry+t_dy3,5,t_e,(float)(t_e*120+80+t_r),bb_random.g_Rnd2(3.0f,5.0f));
						}
						bb_agaw.g_plr[57]=bb_agaw.g_plr[57]+1.0f;
						bb_agaw.g_Gimme((int)(50.0f*bb_agaw.g_plr[57]),bb_agaw.g_scrx+t_dx3,bb_agaw.g_scry+t_dy3,1);
						bb_agaw.g_PlaySFX(6,-1.0f,1.0f,0.0f);
					}
				}
				// Type 1 items bob by one of six fixed offsets per cell. Touching within 64 px
				// collects one for 25 points and clears the cell.
				if(bb_agaw.g_grid[t_i+3]==1.0f){
					t_dy3+=(float)((t_x*5+t_y*3)%6)*3.45f;
					bb_agaw.g_SetSize(1.0f,-37171.0f);
					bb_agaw.g_SetRot((float)((t_x+t_y)*15+bb_app.g_Millisecs()/4));
					bb_agaw.g_DrawImg(1,t_dx3,t_dy3,15);
					bb_agaw.g_SetRot(0.0f);
					bb_agaw.g_DrawImg(1,t_dx3,t_dy3,16);
					bb_agaw.g_SetSize(2.0f,-37171.0f);
					if(bb_math.g_Abs2(t_dx3-bb_agaw.g_plr[8])<64.0f && bb_math.g_Abs2(t_dy3-bb_agaw.g_plr[9])<64.0f){
						bb_agaw.g_Gimme(25,bb_agaw.g_scrx+t_dx3,bb_agaw.g_scry+t_dy3,1);
						int t_r=bb_agaw.g_Rand(0.0f,360.0f);
						for(int t_e=1;t_e<=5;t_e=t_e+1){
							bb_agaw.g_ThrowParticle(t_dx3+bb_agaw.g_scrx,t_dy3+bb_agaw.g_scry,5,t_e,(float)(t_e*72+t_r),2.0f);
							bb_agaw.g_ThrowParticle(t_dx3+bb_agaw.g_scrx,t_dy3+bb_agaw.g_scry,5,t_e,(float)(t_e*72)+36.0f+(float)t_r,2.5f);
							bb_agaw.g_ThrowParticle(t_dx3+bb_agaw.g_scrx,t_dy3+bb_agaw.g_scry,5,t_e,(float)(t_e*72+t_r),bb_random.g_Rnd2(3.0f,3.5f));
						}
						bb_agaw.g_PlaySFX((int)(bb_agaw.g_Rand(2.0f,3.0f)),-1.0f,1.0f,0.0f);
						bb_agaw.g_grid[t_i+3]=0.0f;
					}
				}
			}
		}
		bb_agaw.g_ResetDraw();
		t_dx2=(bb_agaw.g_plr[1]+bb_agaw.g_plr[3])*64.0f-bb_agaw.g_scrx;
		t_dy2=(bb_agaw.g_plr[2]+bb_agaw.g_plr[4])*64.0f-bb_agaw.g_scry;
		if(bb_agaw.g_plr[13]<0.0f){
			bb_agaw.g_plr[5]=-1.0f;
		}
		if(bb_agaw.g_plr[13]>0.0f){
			bb_agaw.g_plr[5]=1.0f;
		}
		if(bb_math.g_Abs2(bb_agaw.g_plr[13])<0.25f){
			bb_agaw.g_plr[17]=0.0f;
		}
		// Facing defaults to right before the first movement.
		if(bb_agaw.g_plr[5]==0.0f){
			bb_agaw.g_plr[5]=1.0f;
		}
		bb_agaw.g_SetSize(2.0f*bb_agaw.g_plr[5],2.0f);
		// Frames 0 to 3 are walking, 4 is airborne, and while kdis[11] counts down the attack
		// frames kdis[11]/2 + 7 give 9, 9, 8, 8, 7, 7.
		int t_s=(int)(bb_agaw.g_plr[17]);
		if(t_s<0){
			t_s=0;
		}
		if(t_s>3){
			t_s=3;
		}
		if(bb_agaw.g_plr[7]==0.0f){
			t_s=4;
		}
		if(bb_agaw.g_kdis[11]>0){
			bb_agaw.g_kdis[11]=bb_agaw.g_kdis[11]-1;
			t_s=bb_agaw.g_kdis[11]/2+7;
		}
		bb_agaw.g_plr[8]=t_dx2;
		bb_agaw.g_plr[9]=t_dy2;
		bb_agaw.g_plr[55]=bb_agaw.g_plr[55]-1.0f;
		if(bb_agaw.g_plr[55]<0.0f){
			bb_agaw.g_plr[55]=0.0f;
		}
		// Cooldown bar: its width is (60 - plr[56]) × 28/60, 0 px just after an attack and the
		// full 28 px when ready, and it shows red while cooling.
		bb_agaw.g_SetCol(0.0f,0.0f,0.0f,-100.0f);
		bb_agaw.g_Rect(t_dx2-15.0f,t_dy2-32.0f,30.0f,6.0f,0.0f,0.0f);
		bb_agaw.g_SetCol(80.0f,255.0f,80.0f,-100.0f);
		if(bb_agaw.g_plr[56]>0.0f){
			bb_agaw.g_SetCol(180.0f,80.0f,80.0f,-100.0f);
		}
		bb_agaw.g_Rect(t_dx2-14.0f,t_dy2-31.0f,(60.0f-bb_agaw.g_plr[56])*28.0f/60.0f,4.0f,0.0f,0.0f);
		bb_agaw.g_SetCol(255.0f,255.0f,255.0f,-100.0f);
		bb_agaw.g_DrawImg(1,t_dx2,t_dy2,t_s);
		if(bb_agaw.g_plr[55]>0.0f){
			bb_agaw.g_Alpha(0.3f);
			bb_agaw.g_SetRot((float)(bb_app.g_Millisecs()/6));
			bb_agaw.g_SetSize(3.0f,-37171.0f);
			bb_agaw.g_DrawImg(1,t_dx2,t_dy2,15);
			bb_agaw.g_Alpha(0.15f);
			bb_agaw.g_SetRot((float)(-(bb_app.g_Millisecs()/7)));
			bb_agaw.g_SetSize(4.0f,-37171.0f);
			bb_agaw.g_DrawImg(1,t_dx2,t_dy2,15);
		}
		// The attack hitbox stays live for 4 frames.
		if(bb_agaw.g_plr[80]>0.0f){
			bb_agaw.g_plr[80]=bb_agaw.g_plr[80]-1.0f;
		}
		if(bb_agaw.g_plr[80]<1.0f){
			bb_agaw.g_plr[80]=0.0f;
		}
		bb_agaw.g_plr[56]=bb_agaw.g_plr[56]-1.0f;
		if(bb_agaw.g_plr[56]<1.0f){
			bb_agaw.g_plr[56]=0.0f;
		}
		bb_agaw.g_ResetDraw();
		if(bb_agaw.g_kdis[11]<0){
			bb_agaw.g_kdis[11]=0;
		}
		if(bb_agaw.g_PlayKey(t_hit,-2)==0.0f){
			bb_agaw.g_kdis[12]=0;
		}
		// An attack needs a fresh press, no attack in progress, no cooldown, plr[51] at 0 or more,
		// and a game not ended. It sets its point 120 px ahead in the facing direction.
		if(bb_agaw.g_PlayKey(t_hit,-2)!=0.0f && bb_agaw.g_kdis[11]==0 && bb_agaw.g_kdis[12]==0 && bb_agaw.g_plr[51]>-1.0f && bb_agaw.g_AGAW_EndofGame==0 && bb_agaw.g_plr[56]==0.0f){
			bb_agaw.g_kdis[11]=6;
			bb_agaw.g_kdis[12]=1;
			for(int t_e=0;t_e<=3;t_e=t_e+1){
				bb_agaw.g_ThrowParticle(bb_agaw.g_scrx+t_dx2+(float)t_e*bb_random.g_Rnd2(35.0f,45.0f)*bb_agaw.g_plr[5],t_dy2+bb_agaw.g_scry,5,bb_agaw.g_Rand(6.0f,9.0f),bb_agaw.g_plr[5]*90.0f+bb_random.g_Rnd2(-2.0f,2.0f),bb_random.g_Rnd2(7.0f,12.0f));
			}
			bb_agaw.g_PlaySFX(5,-1.0f,1.0f,0.0f);
			bb_agaw.g_plr[56]=60.0f;
			bb_agaw.g_plr[57]=0.0f;
			bb_agaw.g_plr[80]=4.0f;
			bb_agaw.g_plr[81]=bb_agaw.g_plr[5]*120.0f+t_dx2;
			bb_agaw.g_plr[82]=t_dy2;
		}
		bb_agaw.g_ResetDraw();
		// The line plr[72] rises by lowering its row number. Because this runs inside the
		// three-pass loop, each step applies three times per frame. At 450 rows above the bottom
		// in game type 2, the tests for 0, 200 and 400 rows pass, giving 3 × (0.001 + 3 × 0.0012)
		// = 0.0138 rows per frame.
		for(int t_x=0;t_x<=2;t_x=t_x+1){
			t_dx2=(float)(t_x*1024)-bb_agaw.g_scrx*1.1f-(float)bb_app.g_Millisecs()/32.0f;
			float t_dx4=t_dx2%3072.0f;
			if(t_dx4<-(float)bb_agaw.g_jscrw){
				t_dx4+=3072.0f;
			}
			if(t_dx4>2048.0f){
				t_dx4-=3072.0f;
			}
			float t_dy4=bb_agaw.g_plr[72]*64.0f-bb_agaw.g_scry;
			// The strip is never drawn above mid-screen.
			if(t_dy4<bb_agaw.g_jscrh/2){
				t_dy4=(float)(bb_agaw.g_jscrh/2);
			}
			if(bb_agaw.g_plr[2]<bb_agaw.g_plr[62]-10.0f){
				bb_agaw.g_plr[72]=bb_agaw.g_plr[72]-0.001f;
				for(int t_n=0;t_n<=7;t_n=t_n+1){
					if(bb_agaw.g_AGAW_GameType==1 && bb_agaw.g_plr[2]<bb_agaw.g_plr[62]-(float)(t_n*200)){
						bb_agaw.g_plr[72]=bb_agaw.g_plr[72]-0.001f;
					}
					if(bb_agaw.g_AGAW_GameType==2 && bb_agaw.g_plr[2]<bb_agaw.g_plr[62]-(float)(t_n*200)){
						bb_agaw.g_plr[72]=bb_agaw.g_plr[72]-0.0012f;
					}
					if(bb_agaw.g_AGAW_GameType==3 && bb_agaw.g_plr[2]<bb_agaw.g_plr[62]-(float)(t_n*200)){
						bb_agaw.g_plr[72]=bb_agaw.g_plr[72]-0.0015f;
					}
				}
				// If the line lags more than 16 rows behind the player, it closes in 0.5 rows per
				// pass.
				if(bb_agaw.g_plr[72]>bb_agaw.g_plr[2]+16.0f){
					bb_agaw.g_plr[72]=bb_agaw.g_plr[72]-0.5f;
				}
			}
			bb_agaw.g_DrawImg(68,t_dx4,t_dy4,3);
		}
		// The game ends when the player is within 8 rows of the line, and position freezes at 7
		// rows. The sound and particles play only on the first frame, while EndGame runs every
		// frame after.
		if(bb_agaw.g_plr[2]*64.0f>bb_agaw.g_plr[72]*64.0f-512.0f){
			if(bb_agaw.g_plr[2]*64.0f>=(bb_agaw.g_plr[72]+1.0f)*64.0f-512.0f){
				bb_agaw.g_plr[99]=1.0f;
			}
			if(bb_agaw.g_AGAW_EndofGame==0){
				bb_agaw.g_PlaySFX(1,-1.0f,1.0f,0.0f);
				bb_agaw.g_StopTune();
				for(int t_e=0;t_e<=64;t_e=t_e+1){
					bb_agaw.g_ThrowParticle(bb_agaw.g_plr[8]+bb_agaw.g_scrx+bb_agaw.g_Rand(-16.0f,16.0f),bb_agaw.g_plr[9]+bb_agaw.g_scry,3,bb_agaw.g_Rand(1.0f,3.0f),bb_random.g_Rnd2(-16.0f,16.0f),bb_random.g_Rnd2(2.0f,8.0f));
				}
			}
			bb_agaw.g_EndGame(0);
		}
		bb_agaw.g_ShowScores(1,1,0,0,0,0);
		return 0;
	}
	/**
	 * Writes one ground column whose surface height t_fy is measured in steps, 7 per row. For t_fy
	 * = 100 the surface is row 14 at step 2 with shape t_t + 3, and row 15 gets fill shape 6. Only
	 * empty cells are written, so earlier terrain wins wherever columns overlap.
	 */
	public final int p_Ground(int t_x,int t_fy,int t_t){
		int t_col=(int)((t_x)%bb_agaw.g_plr[61]);
		if(t_col<0){
			t_col=(int)(bb_agaw.g_plr[61]+(float)t_col);
		}
		int t_h=t_fy%7;
		// The loop runs only from row 31 down to just below the surface, so it does nothing for
		// surfaces below row 31.
		for(int t_y2=31;t_y2>=t_fy/7+1;t_y2=t_y2-1){
			if(bb_agaw.g_grid[(t_y2*64+t_col)*10+2]==0.0f){
				bb_agaw.g_grid[(t_y2*64+t_col)*10+2]=7.0f;
				if(bb_agaw.g_grid[(t_y2*64+t_col)*10]==0.0f){
					bb_agaw.g_grid[(t_y2*64+t_col)*10+1]=(float)(t_h);
				}
			}
		}
		int t_y=t_fy/7;
		if(bb_agaw.g_grid[((t_y+1)*64+t_col)*10]==0.0f){
			bb_agaw.g_grid[((t_y+1)*64+t_col)*10]=6.0f;
			bb_agaw.g_grid[((t_y+1)*64+t_col)*10+1]=(float)(t_h);
			bb_agaw.g_grid[((t_y+1)*64+t_col)*10+7]=bb_agaw.g_plr[200];
		}
		if(bb_agaw.g_grid[(t_y*64+t_col)*10]==0.0f){
			bb_agaw.g_grid[(t_y*64+t_col)*10]=(float)(t_t+3);
			bb_agaw.g_grid[(t_y*64+t_col)*10+1]=(float)(t_h);
			bb_agaw.g_grid[(t_y*64+t_col)*10+7]=bb_agaw.g_plr[200];
		}
		return 0;
	}
	/**
	 * Places object type t_t at row t_fy/7 of the wrapped column, only inside the map rows and
	 * only in an empty slot. The facing is copied from plr[77].
	 */
	public final int p_Plant(int t_x,int t_fy,int t_t){
		int t_col=(int)((t_x)%bb_agaw.g_plr[61]);
		if(t_col<0){
			t_col=(int)(bb_agaw.g_plr[61]+(float)t_col);
		}
		int t_row=t_fy/7;
		if(t_row>-1 && t_row<bb_agaw.g_plr[62]){
			if(bb_agaw.g_grid[(t_row*64+t_col)*10+3]==0.0f){
				bb_agaw.g_grid[(t_row*64+t_col)*10+3]=(float)(t_t);
				bb_agaw.g_grid[(t_row*64+t_col)*10+4]=bb_agaw.g_plr[77];
			}
		}
		return 0;
	}
	/**
	 * Lays a platform of t_tw + 1 columns starting at height t_ty in steps, taking one random
	 * slope step per column and placing objects on the row above. Enemies appear only after 8
	 * (type 4 roll) or 20 (type 5 roll) strips and never in the two columns at either end. plr[98]
	 * chooses which end gets a marker object and is cleared afterwards.
	 */
	public final int p_Strip(int t_tx,int t_ty,int t_tw){
		int t_g=bb_agaw.g_Rand(-2.0f,2.0f);
		int t_d=0;
		int t_r=0;
		int t_h=t_ty;
		for(int t_x=t_tx;t_x<=t_tx+t_tw;t_x=t_x+1){
			t_d=t_g;
			int t_t=0;
			if(bb_random.g_Rnd2(0.0f,3.0f)<2.0f){
				t_g=bb_agaw.g_Rand(-4.0f,4.0f);
			}
			// Because -3 still passes the next test and 3 passes the last one, every step ends
			// as -1, 0 or +1, with tile type -1, 0 or 1 to match.
			if(t_d<-3){
				t_d=-3;
				t_t=-2;
			}
			if(t_d>-4 && t_d<0){
				t_d=-1;
				t_t=-1;
			}
			if(t_d>3){
				t_d=3;
				t_t=2;
			}
			if(t_d<4 && t_d>0){
				t_d=1;
				t_t=1;
			}
			// Harder game types roll from a smaller range, so object rolls come up more often.
			t_r=bb_agaw.g_Rand(0.0f,10.0f);
			if(bb_agaw.g_AGAW_GameType==2){
				t_r=bb_agaw.g_Rand(0.0f,8.0f);
			}
			if(bb_agaw.g_AGAW_GameType==3){
				t_r=bb_agaw.g_Rand(0.0f,5.0f);
			}
			if(t_r<2 && bb_agaw.g_AGAW_GameType<3){
				p_Plant(t_x,t_h-7,1);
			}
			if(t_r==1 && bb_agaw.g_AGAW_GameType==3){
				p_Plant(t_x,t_h-7,1);
			}
			if(t_r==4 && bb_agaw.g_plr[78]>8.0f && t_x!=t_tx && t_x!=t_tx+1 && t_x!=t_tx+t_tw && t_x!=t_tx+t_tw-1){
				p_Plant(t_x,t_h-7,bb_agaw.g_Rand(2.0f,3.0f));
			}
			if(t_r==5 && bb_agaw.g_plr[78]>20.0f && t_x!=t_tx && t_x!=t_tx+1 && t_x!=t_tx+t_tw && t_x!=t_tx+t_tw-1){
				p_Plant(t_x,t_h-7,bb_agaw.g_Rand(2.0f,3.0f));
			}
			if(t_x==t_tx+t_tw-1 && bb_agaw.g_plr[98]==0.0f){
				p_Plant(t_x,t_h-7,4);
			}
			if(t_x==t_tx+1 && bb_agaw.g_plr[98]==1.0f){
				p_Plant(t_x,t_h-7,5);
			}
			p_Ground(t_x,t_h,t_t);
			t_h=t_h+t_d;
		}
		bb_agaw.g_plr[98]=-1.0f;
		return 0;
	}
	public final int p_GetLev(){
		int t_flev=(int)(bb_agaw.g_plr[65]+(float)(bb_agaw.g_AGAW_GameType*37171));
		bb_agaw.g_SeedRnd(t_flev);
		bb_agaw.g_plr[66]=bb_agaw.g_plr[65]%4.0f;
		bb_agaw.g_plr[3]=0.0f;
		bb_agaw.g_plr[4]=0.0f;
		bb_agaw.g_plr[61]=64.0f;
		bb_agaw.g_plr[62]=5000.0f;
		bb_agaw.g_plr[1]=32.0f;
		bb_agaw.g_plr[2]=bb_agaw.g_plr[62]-8.0f;
		bb_agaw.g_plr[72]=bb_agaw.g_plr[2]+20.0f;
		float t_dx=(bb_agaw.g_plr[1]+bb_agaw.g_plr[3])*64.0f;
		float t_dy=(bb_agaw.g_plr[2]+bb_agaw.g_plr[4])*64.0f;
		bb_agaw.g_aimx=t_dx-(float)(bb_agaw.g_jscrw/2);
		bb_agaw.g_aimy=t_dy-bb_agaw.g_jscrh*0.5f;
		bb_agaw.g_scrx=bb_agaw.g_aimx;
		bb_agaw.g_scry=bb_agaw.g_aimy;
		int t_h=(int)((bb_agaw.g_plr[62]-4.0f)*7.0f);
		for(int t_x=0;t_x<=63;t_x=t_x+1){
			// 11.25° per column gives two sine waves across 64 columns. The int cast yields -2 to
			// 2, which the mapping below turns into a step of -1, 0 or +1.
			int t_d=(int)((float)Math.sin((float)(t_x)*5.625f*2.0f*bb_std_lang.D2R)*2.0f);
			int t_t=0;
			if(t_d<-3){
				t_d=-3;
				t_t=-2;
			}
			if(t_d>-4 && t_d<0){
				t_d=-1;
				t_t=-1;
			}
			if(t_d>3){
				t_d=3;
				t_t=2;
			}
			if(t_d<4 && t_d>0){
				t_d=1;
				t_t=1;
			}
			// Clears only slot 0 of every row in the column before the base ground is written.
			for(int t_y=0;t_y<=bb_agaw.g_plr[62]-1.0f;t_y=t_y+1){
				bb_agaw.g_grid[(t_y*64+t_x)*10]=0.0f;
			}
			p_Ground(t_x,t_h,t_t);
			t_h+=t_d;
			// Keeps the base ground between rows 4994 and 4998, measured in steps.
			if(t_h<(bb_agaw.g_plr[62]-6.0f)*7.0f){
				t_h=(int)((bb_agaw.g_plr[62]-6.0f)*7.0f);
			}
			if(t_h>(bb_agaw.g_plr[62]-2.0f)*7.0f){
				t_h=(int)((bb_agaw.g_plr[62]-2.0f)*7.0f);
			}
		}
		// Strips zigzag upward from row 4994. t_side sets the direction and t_far counts the
		// strips left before it flips, with an extra climb at each flip. Each strip climbs a
		// further 7 to 16 steps, and the loop ends once the height falls below 28 steps, that is
		// row 4.
		int t_ty=(int)((bb_agaw.g_plr[62]-6.0f)*7.0f);
		int t_wide=16;
		if(bb_agaw.g_AGAW_GameType==2){
			t_wide=12;
		}
		if(bb_agaw.g_AGAW_GameType==3){
			t_wide=8;
		}
		int t_tx=bb_agaw.g_Rand(0.0f,64.0f);
		int t_w=bb_agaw.g_Rand(4.0f,(float)(t_wide));
		int t_far=bb_agaw.g_Rand(5.0f,12.0f);
		bb_agaw.g_plr[78]=0.0f;
		int t_side=bb_agaw.g_Rand(0.0f,1.0f);
		bb_agaw.g_plr[98]=(float)(t_side);
		do{
			bb_agaw.g_plr[77]=(float)(t_side);
			bb_agaw.g_plr[78]=bb_agaw.g_plr[78]+1.0f;
			t_far=t_far-1;
			if(t_far==0){
				bb_agaw.g_plr[98]=(float)((t_side+1)%2);
			}
			if(t_far<0){
				t_side=(t_side+1)%2;
				t_far=bb_agaw.g_Rand(5.0f,12.0f);
				t_ty-=bb_agaw.g_Rand(4.0f,8.0f);
			}
			// The tileset plr[200] changes every few strips: the countdown passes -5, a new set 0
			// to 3 is chosen, and the countdown restarts at 3 to 6.
			bb_agaw.g_plr[201]=bb_agaw.g_plr[201]-1.0f;
			if(bb_agaw.g_plr[201]<-5.0f){
				bb_agaw.g_plr[200]=bb_agaw.g_Rand(0.0f,3.0f);
				bb_agaw.g_plr[201]=bb_agaw.g_Rand(3.0f,6.0f);
			}
			if(t_side==1){
				// Going right, the next strip starts 3 to 5 columns past the previous start plus
				// its width. Going left, the new width is rolled first and the start moves back by
				// that much. Column wrap in p_Ground and p_Plant lets the start go below 0 or past
				// 63.
				t_tx+=bb_agaw.g_Rand((float)(t_w+3),(float)(t_w+5));
				t_w=bb_agaw.g_Rand(4.0f,(float)(t_wide));
				if(t_far==0){
					t_ty-=bb_agaw.g_Rand(4.0f,8.0f);
				}
				p_Strip(t_tx,t_ty,t_w);
				t_ty-=bb_agaw.g_Rand(7.0f,16.0f);
			}
			if(t_side==0){
				t_w=bb_agaw.g_Rand(4.0f,(float)(t_wide));
				t_tx-=bb_agaw.g_Rand((float)(t_w+3),(float)(t_w+5));
				if(t_far==0){
					t_ty-=bb_agaw.g_Rand(4.0f,8.0f);
				}
				p_Strip(t_tx,t_ty,t_w);
				t_ty-=bb_agaw.g_Rand(7.0f,16.0f);
			}
			// plr[79] records the pixel y of the fourth strip, for example t_ty = 34930 gives 4990
			// × 64 = 319360.
			if(bb_agaw.g_plr[78]==4.0f){
				bb_agaw.g_plr[79]=(float)(t_ty/7*64);
			}
		}while(t_ty>=28);
		bb_agaw.g_PlayTune("Broccoli",1);
		return 0;
	}
	/**
	 * Resets game state, sets level 1 and 3 for plr[51], builds the level, then switches to
	 * gameplay mode 10. This order matters because p_GetLev reads plr[65].
	 */
	public final int p_GotoGame(){
		bb_agaw.g_FlushGame(1,1,1);
		bb_agaw.g_plr[65]=1.0f;
		bb_agaw.g_plr[51]=3.0f;
		p_GetLev();
		bb_agaw.g_Goto(10,-1);
		return 0;
	}
	/**
	 * The loader takes precedence: no menu or game runs while AGAW_Loader is above 0. A non-zero
	 * AGAW_OptCred replaces the mode dispatch with options, credits or name entry. Mode 1 calls
	 * p_GotoMenu, which switches back to mode 0.
	 */
	@Override public final int p_OnUpdate(){
		bb_agaw.g_Sprtup=0;
		bb_agaw.g_ResetDraw();
		bb_agaw.g_UpdateWorld();
		if(bb_agaw.g_AGAW_Loader>0){
			p_LoadScreen();
		}
		if(bb_agaw.g_AGAW_Loader==0){
			if(bb_agaw.g_AGAW_GameMode!=0){
				bb_agaw.g_AGAW_MenuPos[10]=-64;
			}
			if(bb_agaw.g_AGAW_OptCred==0){
				int t_mode=bb_agaw.g_AGAW_GameMode;
				if(t_mode==0){
					p_MainMenu();
				}else{
					if(t_mode==1){
						p_GotoMenu();
					}else{
						if(t_mode==10){
							// A finished game is always unpaused so the end sequence keeps
							// running.
							if(bb_agaw.g_AGAW_EndofGame>0){
								bb_agaw.g_AGAW_Paused=0;
							}
							if(bb_agaw.g_AGAW_Paused==0){
								p_Game();
							}
							bb_agaw.g_InGame();
						}else{
							if(t_mode==11){
								p_GotoGame();
							}
						}
					}
				}
				if(bb_agaw.g_AGAW_EndofGame>0){
					bb_agaw.g_GameOver();
				}
			}
			if(bb_agaw.g_AGAW_OptCred==1){
				bb_agaw.g_Options();
			}
			if(bb_agaw.g_AGAW_OptCred==2){
				bb_agaw.g_Credits();
			}
			if(bb_agaw.g_AGAW_OptCred==3){
				bb_agaw.g_EnterName();
			}
		}
		bb_agaw.g_Buffer();
		// A forced send overrides the CanSend guard once and then clears itself.
		if(bb_agaw.g_AGAW_ForceSend==1){
			bb_agaw.g_AGAW_CanSend=1;
			p_SendScores(0);
			bb_agaw.g_AGAW_ForceSend=0;
		}
		// Async events are pumped last, after any score send queued above.
		bb_asyncevent.g_UpdateAsyncEvents();
		return 0;
	}
	/**
	 * Parses an online table reply: fields split on "{", with "OnlineScores" first. Each level
	 * takes a block of 22 fields and each of its five entries 4 fields, with the name at +1 and
	 * the score at +2. For level 0, entry 2 reads fields 10 and 11 into slot 22. A short reply or
	 * a non-numeric score throws here.
	 */
	public final int p_ManageOnline(String t_ftxt){
		int t_b=0;
		int t_n=0;
		int t_i=0;
		int t_u=0;
		bb_agaw.g_AGAW_CanSend=1;
		bb_agaw.g_AGAW_OnlineBoard=1;
		String[] t_bit=bb_std_lang.split(t_ftxt,"{");
		if(t_bit[0].compareTo("OnlineScores")!=0){
			bb_agaw.g_AGAW_OnlineBoard=0;
		}else{
			for(t_b=0;t_b<=bb_agaw.g_AGAW_Levels-1;t_b=t_b+1){
				for(t_n=0;t_n<=4;t_n=t_n+1){
					t_u=(t_b+1)*20+t_n;
					t_i=t_b*22+t_n*4+1;
					// An empty score field is stored as 0 instead of being parsed.
					if(t_bit[t_i+2].compareTo("")!=0){
						bb_agaw.g_AGAW_OnScore[t_u]=Integer.parseInt(t_bit[t_i+2].trim());
					}
					if(t_bit[t_i+2].compareTo("")==0){
						bb_agaw.g_AGAW_OnScore[t_u]=0;
					}
					bb_agaw.g_AGAW_OnName[t_u]=t_bit[t_i+1];
				}
			}
		}
		return 0;
	}
	/**
	 * Only the current request updates WebQueue and WebReceived, but every completion re-enables
	 * sending. Replies starting with "OnlineScores" are parsed into the online board.
	 */
	@Override public final void p_OnHttpRequestComplete(c_HttpRequest t_req){
		if(t_req==m_get_req){
			bb_agaw.g_AGAW_WebQueue=2;
			bb_agaw.g_AGAW_WebReceived=t_req.p_ResponseText();
		}
		bb_agaw.g_AGAW_CanSend=1;
		String t_out=t_req.p_ResponseText();
		if(bb_agaw.g_Left(t_out,12).compareTo("OnlineScores")==0){
			p_ManageOnline(t_out);
		}
	}
}
