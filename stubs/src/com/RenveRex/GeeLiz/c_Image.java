package com.RenveRex.GeeLiz;

// Renderer stand-in: a loaded image. The art is missing, so it is a blank placeholder that knows its frame size.
class c_Image{
	int m_width=0;
	int m_height=0;
}
