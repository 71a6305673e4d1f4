package com.RenveRex.GeeLiz;

import java.awt.*;
import java.awt.geom.*;
import java.awt.image.BufferedImage;

// Renderer stand-in (Java2D): everything is drawn into one 800x480 canvas, which the host window shows. The game's
// art files are missing, so every image is a blank placeholder of its frame size, drawn as the frame's outline.
class bb_graphics{
	static BufferedImage g_canvas=new BufferedImage(800,480,BufferedImage.TYPE_INT_RGB);
	static Graphics2D g_g=g_canvas.createGraphics();
	static Font g_font=new Font(Font.SANS_SERIF,Font.PLAIN,32);
	static int g_DeviceWidth(){
		return g_canvas.getWidth();
	}
	static int g_DeviceHeight(){
		return g_canvas.getHeight();
	}
	static int g_Cls(float t_r,float t_g,float t_b){
		g_SetAlpha(1.0f);
		g_SetColor(t_r,t_g,t_b);
		g_g.fillRect(0,0,g_DeviceWidth(),g_DeviceHeight());
		return 0;
	}
	static int g_SetColor(float t_r,float t_g,float t_b){
		g_g.setColor(new Color((int)t_r,(int)t_g,(int)t_b));
		return 0;
	}
	static int g_SetAlpha(float t_a){
		g_g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,t_a));
		return 0;
	}
	static int g_DrawRect(float t_x,float t_y,float t_w,float t_h){
		g_g.fill(new Rectangle2D.Float(t_x,t_y,t_w,t_h));
		return 0;
	}
	static int g_DrawPoly(float[] t_xy){
		Path2D.Float t_p=new Path2D.Float();
		t_p.moveTo(t_xy[0],t_xy[1]);
		for(int t_n=2;t_n<=t_xy.length-2;t_n=t_n+2){
			t_p.lineTo(t_xy[t_n],t_xy[t_n+1]);
		}
		t_p.closePath();
		g_g.fill(t_p);
		return 0;
	}
	static int g_DrawImage(c_Image t_img,float t_x,float t_y,float t_rot,float t_sx,float t_sy,int t_frame){
		AffineTransform t_keep=g_g.getTransform();
		g_g.translate(t_x,t_y);
		g_g.rotate(-t_rot*bb_std_lang.D2R);
		g_g.scale(t_sx,t_sy);
		g_g.draw(new Rectangle2D.Float(-t_img.m_width/2.0f,-t_img.m_height/2.0f,t_img.m_width,t_img.m_height));
		g_g.setTransform(t_keep);
		return 0;
	}
	// Draws the text with its top-left corner at x,y, scaled by sx,sy.
	static int g_DrawText(String t_txt,float t_x,float t_y,float t_sx,float t_sy){
		AffineTransform t_keep=g_g.getTransform();
		g_g.translate(t_x,t_y);
		g_g.scale(t_sx,t_sy);
		g_g.setFont(g_font);
		g_g.drawString(t_txt,0,g_g.getFontMetrics().getAscent());
		g_g.setTransform(t_keep);
		return 0;
	}
	static int g_TextWidth(String t_txt){
		return g_g.getFontMetrics(g_font).stringWidth(t_txt);
	}
	static c_Image g_LoadImage(String t_path,int t_fw,int t_fh,int t_frames){
		c_Image t_img=new c_Image();
		t_img.m_width=t_fw;
		t_img.m_height=t_fh;
		return t_img;
	}
}
