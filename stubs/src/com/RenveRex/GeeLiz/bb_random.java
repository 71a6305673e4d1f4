package com.RenveRex.GeeLiz;

// Engine stand-in: the runtime's seeded random numbers, a plain linear congruential generator on g_Seed, so the
// same seed always gives the same sequence.
class bb_random{
	static int g_Seed=1234;
	// A float in [lo,hi).
	static float g_Rnd2(float t_lo,float t_hi){
		g_Seed=g_Seed*1664525+1013904223;
		return t_lo+(float)((g_Seed>>>8)/16777216.0*(t_hi-t_lo));
	}
}
