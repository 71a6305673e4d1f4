/*
 * Walks the menu's option, credit and name screens by keys and typed characters, then compares the
 * drawn texts and the saved state. Saving is proved by clearing a value in memory and reloading it
 * with g_Load.
 */
package com.RenveRex.GeeLiz;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ScreensTest extends GameHarness{
	@Test
	void optionsToggleSoundAndMusicAndLeavingSavesThem(){
		toMenu();
		tap(VK_DOWN);
		tap(VK_DOWN);
		tap(VK_Z);
		assertEquals(1,bb_agaw.g_AGAW_OptCred);
		frames(8);
		// Eight frames let the options screen settle before its lines are read.
		assertEquals(java.util.List.of("> Sound: On","Music: On","Back"),texts());
		tap(VK_Z);
		assertTrue(texts().contains("> Sound: Off"));
		tap(VK_UP);
		tap(VK_UP);
		// Two presses of Up from Sound wrap past Back onto Music.
		tap(VK_ENTER);
		assertTrue(texts().contains("> Music: Off"));
		tap(VK_BACK_SPACE);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		bb_agaw.g_AGAW_Set[1]=0;
		bb_agaw.g_AGAW_Set[2]=0;
		bb_agaw.g_Load();
		// Both settings come back as 1 after being zeroed in memory.
		assertEquals(1,bb_agaw.g_AGAW_Set[1]);
		assertEquals(1,bb_agaw.g_AGAW_Set[2]);
	}

	@Test
	void creditsShowTheirLinesAndAnyKeyLeaves(){
		toMenu();
		for(int t_n=0;t_n<3;t_n++){
			tap(VK_DOWN);
		}
		tap(VK_Z);
		assertEquals(java.util.List.of("Credits","Thanks for playing!"),texts());
		tap(VK_X);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		assertTrue(texts().contains("> Credits"));
	}

	@Test
	void theNameScreenTypesDeletesRefusesABlankNameAndSavesAndSendsANewOne(){
		toMenu();
		tap(VK_DOWN);
		tap(VK_Z);
		assertEquals(3,bb_agaw.g_AGAW_OptCred);
		assertTrue(texts().contains("_"));
		// Escape cancels the name screen and keeps the default name.
		type("Q\u001b");
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		assertEquals("Enter Name   ",bb_agaw.g_MyName());
		frames(1);
		tap(VK_Z);
		// A name made only of spaces is refused, and the screen stays open.
		type("  \r");
		assertEquals(3,bb_agaw.g_AGAW_OptCred);
		type("\b\bZed#9-ABCDEFGHIJ");
		// The backspaces first remove the spaces. The symbols # and - are dropped, and the name
		// stops at 12 characters.
		assertTrue(texts().contains("Zed9ABCDEFGH_"));
		type("\b\b\b\b\b\b\b\b\b\r");
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		assertEquals("Zed",bb_agaw.g_MyName());
		// A newly saved name queues one web request.
		assertEquals(1,bb_agaw.g_AGAW_WebQueue);
		frames(1);
		assertTrue(texts().contains("> Name - Zed"));
		bb_agaw.g_Name="";
		bb_agaw.g_Load();
		assertEquals("Zed",bb_agaw.g_MyName());
	}
}
