package com.RenveRex.GeeLiz;

import java.util.regex.Pattern;

// Engine stand-in: the language runtime helpers the compiled game calls.
class bb_std_lang{
	static final float D2R=(float)(Math.PI/180.0);
	static String replace(String t_s,String t_find,String t_with){
		return t_s.replace(t_find,t_with);
	}
	static int length(String[] t_arr){
		return t_arr.length;
	}
	// Splits on the literal separator and keeps every empty field, trailing ones too.
	static String[] split(String t_s,String t_sep){
		return t_s.split(Pattern.quote(t_sep),-1);
	}
	// An empty message ends the program, as the menus' Quit does; any other is an error.
	static void error(String t_msg){
		if(t_msg.length()==0){
			System.exit(0);
		}
		throw new RuntimeException(t_msg);
	}
}
