package com.RenveRex.GeeLiz;

import java.io.InputStream;
import java.net.*;
import java.nio.charset.StandardCharsets;

// Engine stand-in: an HTTP request run on a background thread with HttpURLConnection (so the standard
// http.proxyHost/http.proxyPort settings apply). When it ends it is queued, and bb_asyncevent.g_UpdateAsyncEvents
// tells its listener on the game thread.
class c_HttpRequest{
	String m_method="";
	String m_url="";
	c_IOnHttpRequestComplete m_onComplete;
	String m_response="";
	public final c_HttpRequest m_HttpRequest_new2(String t_method,String t_url,c_IOnHttpRequestComplete t_onComplete){
		m_method=t_method;
		m_url=t_url;
		m_onComplete=t_onComplete;
		return this;
	}
	public final void p_Send(){
		Thread t_thread=new Thread(()->{
			try{
				HttpURLConnection t_con=(HttpURLConnection)new URL(m_url).openConnection();
				t_con.setRequestMethod(m_method);
				try(InputStream t_in=t_con.getInputStream()){
					m_response=new String(t_in.readAllBytes(),StandardCharsets.UTF_8);
				}
			}catch(Exception t_e){
				// A failed request completes with an empty body.
				m_response="";
			}
			bb_asyncevent.g_done.add(this);
		});
		t_thread.setDaemon(true);
		t_thread.start();
	}
	public final String p_ResponseText(){
		return m_response;
	}
}
