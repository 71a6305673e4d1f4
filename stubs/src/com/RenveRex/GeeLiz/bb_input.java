package com.RenveRex.GeeLiz;

import java.util.concurrent.ConcurrentLinkedQueue;

// Engine stand-in: input state, filled by the host window's listeners (keys by Java KeyEvent code, typed
// characters, mouse). This host has no joypads.
class bb_input{
	static int[] g_keys=new int[256];
	static int[] g_mouse=new int[8];
	static int g_mousex=0;
	static int g_mousey=0;
	static ConcurrentLinkedQueue<Integer> g_chars=new ConcurrentLinkedQueue<Integer>();
	static int g_KeyDown(int t_key){
		return g_keys[t_key];
	}
	// The next typed character, or 0 when none is waiting.
	static int g_GetChar(){
		Integer t_c=g_chars.poll();
		if(t_c==null){
			return 0;
		}
		return t_c;
	}
	static int g_MouseDown(int t_button){
		return g_mouse[t_button];
	}
	static int g_JoyDown(int t_key,int t_unit){
		return 0;
	}
	static float g_JoyX(int t_unit){
		return 0.0f;
	}
}
