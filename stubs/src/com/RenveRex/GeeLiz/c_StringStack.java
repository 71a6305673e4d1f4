package com.RenveRex.GeeLiz;

import java.util.ArrayList;

// Engine stand-in: the runtime's growable list of strings.
class c_StringStack{
	ArrayList<String> m_data=new ArrayList<String>();
	public final c_StringStack m_StringStack_new2(){
		return this;
	}
	public final void p_Push4(String t_value){
		m_data.add(t_value);
	}
	public final String p_Join(String t_sep){
		return String.join(t_sep,m_data);
	}
}
