package com.RenveRex.GeeLiz;

// Engine stand-in: the application base class. The game overrides its hooks; bb_app is the host that calls them.
class c_App{
	public c_App m_App_new(){
		bb_app.g_Host(this);
		return this;
	}
	public int p_OnCreate(){
		return 0;
	}
	public int p_OnUpdate(){
		return 0;
	}
	public int p_OnRender(){
		return 0;
	}
	public int p_OnResume(){
		return 0;
	}
}
