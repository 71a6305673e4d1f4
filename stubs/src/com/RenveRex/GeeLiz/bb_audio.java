package com.RenveRex.GeeLiz;

// Sound device stand-in: sounds and music load and play without making any sound.
class bb_audio{
	static c_Sound g_LoadSound(String t_path){
		return new c_Sound();
	}
	static int g_PlaySound(c_Sound t_sound){
		return 0;
	}
	static int g_PlayMusic(String t_path,int t_loop){
		return 0;
	}
	static int g_StopMusic(){
		return 0;
	}
}
