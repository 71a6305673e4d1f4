package com.RenveRex.GeeLiz;

import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.nio.file.*;
import javax.swing.*;

// Engine stand-in: the host program. Outside headless mode it opens an 800x480 window and drives the app from a
// Swing timer: the first tick calls p_OnCreate, every later tick p_OnUpdate and a repaint that calls p_OnRender and
// shows bb_graphics's canvas. With java.awt.headless set, as the tests set it, it only registers the app, and tests
// call the hooks as the host would; a start without a display fails on opening the window and says why.
class bb_app{
	static c_App g_app;
	static javax.swing.Timer g_timer;
	static int g_created=0;
	static long g_start=System.currentTimeMillis();
	static int g_Host(c_App t_app){
		g_app=t_app;
		if(!Boolean.getBoolean("java.awt.headless")){
			SwingUtilities.invokeLater(bb_app::g_OpenWindow);
		}
		return 0;
	}
	static void g_OpenWindow(){
		JFrame t_frame=new JFrame("GeeLiz");
		JPanel t_panel=new JPanel(){
			@Override protected void paintComponent(Graphics t_g){
				if(g_created==1){
					g_app.p_OnRender();
				}
				t_g.drawImage(bb_graphics.g_canvas,0,0,null);
			}
		};
		t_panel.setPreferredSize(new Dimension(bb_graphics.g_DeviceWidth(),bb_graphics.g_DeviceHeight()));
		t_frame.add(t_panel);
		t_frame.setResizable(false);
		t_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		t_frame.setFocusTraversalKeysEnabled(false);
		t_frame.addKeyListener(new KeyAdapter(){
			@Override public void keyPressed(KeyEvent t_e){
				bb_input.g_keys[Math.min(t_e.getKeyCode(),255)]=1;
			}
			@Override public void keyReleased(KeyEvent t_e){
				bb_input.g_keys[Math.min(t_e.getKeyCode(),255)]=0;
			}
			@Override public void keyTyped(KeyEvent t_e){
				// The engine reports Enter as character 13.
				bb_input.g_chars.add(t_e.getKeyChar()=='\n'?13:(int)t_e.getKeyChar());
			}
		});
		MouseAdapter t_mouse=new MouseAdapter(){
			@Override public void mousePressed(MouseEvent t_e){
				bb_input.g_mouse[Math.min(t_e.getButton(),7)]=1;
				mouseMoved(t_e);
			}
			@Override public void mouseReleased(MouseEvent t_e){
				bb_input.g_mouse[Math.min(t_e.getButton(),7)]=0;
			}
			@Override public void mouseMoved(MouseEvent t_e){
				bb_input.g_mousex=t_e.getX();
				bb_input.g_mousey=t_e.getY();
			}
			@Override public void mouseDragged(MouseEvent t_e){
				mouseMoved(t_e);
			}
		};
		t_panel.addMouseListener(t_mouse);
		t_panel.addMouseMotionListener(t_mouse);
		t_frame.addWindowListener(new WindowAdapter(){
			@Override public void windowDeiconified(WindowEvent t_e){
				g_app.p_OnResume();
			}
		});
		t_frame.pack();
		t_frame.setLocationRelativeTo(null);
		t_frame.setVisible(true);
		g_timer=new javax.swing.Timer(1000/60,t_e->{
			if(g_created==0){
				g_created=1;
				g_app.p_OnCreate();
			}else{
				g_app.p_OnUpdate();
				t_panel.repaint();
			}
		});
		g_timer.start();
	}
	static int g_SetUpdateRate(int t_hz){
		if(g_timer!=null){
			g_timer.setDelay(1000/t_hz);
		}
		return 0;
	}
	static int g_Millisecs(){
		return (int)(System.currentTimeMillis()-g_start);
	}
	static File g_StateFile(){
		return new File(System.getProperty("user.home"),".geeliz-state.txt");
	}
	static int g_SaveState(String t_state){
		try{
			Files.createDirectories(g_StateFile().toPath().getParent());
			Files.writeString(g_StateFile().toPath(),t_state);
		}catch(IOException t_e){
			throw new UncheckedIOException(t_e);
		}
		return 0;
	}
	static String g_LoadState(){
		try{
			return Files.readString(g_StateFile().toPath());
		}catch(IOException t_e){
			return "";
		}
	}
}
