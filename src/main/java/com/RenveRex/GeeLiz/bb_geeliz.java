package com.RenveRex.GeeLiz;

/**
 * The start: creates the game, which hands itself to the host.
 */
public class bb_geeliz{
	public static int bbMain(){
		new c_MyGame().m_MyGame_new();
		return 0;
	}
	public static void main(String[] t_args){
		bbMain();
	}
}
