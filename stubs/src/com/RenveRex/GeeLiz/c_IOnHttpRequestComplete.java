package com.RenveRex.GeeLiz;

// Engine stand-in: told on the game thread when an HTTP request ends.
interface c_IOnHttpRequestComplete{
	void p_OnHttpRequestComplete(c_HttpRequest t_req);
}
