package com.RenveRex.GeeLiz;

import java.util.concurrent.ConcurrentLinkedQueue;

// Engine stand-in: hands finished background requests to their listeners on the game thread.
class bb_asyncevent{
	static ConcurrentLinkedQueue<c_HttpRequest> g_done=new ConcurrentLinkedQueue<c_HttpRequest>();
	static int g_UpdateAsyncEvents(){
		c_HttpRequest t_req=g_done.poll();
		while(t_req!=null){
			t_req.m_onComplete.p_OnHttpRequestComplete(t_req);
			t_req=g_done.poll();
		}
		return 0;
	}
}
