package com.RenveRex.GeeLiz;

// Engine stand-in: the runtime's math helpers.
class bb_math{
	static float g_Abs2(float t_x){
		return Math.abs(t_x);
	}
}
