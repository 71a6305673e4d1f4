/*
 * Each test starts a fresh run from the harness and drives it with held keys, taps and clicks. It
 * then checks the menu state left behind and the texts of the last frame shown, covering loading,
 * the difficulty list, mouse rows, the key lock and where lists stop or wrap.
 */
package com.RenveRex.GeeLiz;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MenuTest extends GameHarness{
	@Test
	void loadingCountsThroughItsStepsThenShowsTheMainMenu(){
		// These 10 frames, the 51 below and the final one add up to toMenu's 62.
		frames(10);
		assertEquals(11,bb_agaw.g_AGAW_Loader);
		assertTrue(texts().contains("....Loading...."));
		// The 1024 logo tiles are drawn from step 3 on.
		assertTrue(bb_agaw.g_Sprtup>1024);
		frames(51);
		assertEquals(0,bb_agaw.g_AGAW_Loader);
		frames(1);
		assertEquals(java.util.List.of("> Start Game","Name - Enter Name   ","Options","Credits"),texts().subList(0,4));
	}

	@Test
	void theMenuLeadsToADifficultyAndBackAndTheChoiceStartsARun(){
		toMenu();
		tap(VK_ENTER);
		assertEquals(java.util.List.of("Easy","> Normal","Hard"),texts().subList(0,3));
		tap(VK_DOWN);
		assertTrue(texts().contains("> Hard"));
		tap(VK_ESCAPE);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[0]);
		assertTrue(texts().contains("> Start Game"));
		// Back again through the back icon at the top left.
		tap(VK_Z);
		click(64,64);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[0]);
		// Hard is still marked from the earlier visit, so this pair opens the list and starts a
		// Hard run; plr[51] is the lives count ShowScores prints.
		tap(VK_Z);
		tap(VK_Z);
		assertEquals(10,bb_agaw.g_AGAW_GameMode);
		assertEquals(3,bb_agaw.g_AGAW_GameType);
		assertEquals(3.0f,bb_agaw.g_plr[51]);
	}

	@Test
	void aClickMarksARowAndASecondClickChoosesIt(){
		toMenu();
		// "Credits", the fourth row of four, 40 px apart from jscrh-160.
		click(220,480-160+3*40);
		assertEquals(3,bb_agaw.g_AGAW_MenuPos[1]);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		click(220,480-160+3*40);
		assertEquals(2,bb_agaw.g_AGAW_OptCred);
	}

	@Test
	void theKeyLockLetsAHeldKeyActOnceAndWaitsForEverythingToBeUp(){
		toMenu();
		bb_input.g_keys[VK_DOWN]=1;
		// Five held frames move the mark only once, as the lock from the first move stays until
		// the key is up.
		frames(5);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[1]);
		bb_input.g_keys[VK_DOWN]=0;
		// A mouse button still held, away from every row, keeps the lock.
		bb_input.g_mousex=0;
		bb_input.g_mousey=0;
		bb_input.g_mouse[1]=1;
		frames(1);
		tap(VK_DOWN);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[1]);
		bb_input.g_mouse[1]=0;
		frames(1);
		tap(VK_DOWN);
		assertEquals(2,bb_agaw.g_AGAW_MenuPos[1]);
	}

	@Test
	void theDifficultyListWrapsAtBothEndsAndTheMainMenuStops(){
		toMenu();
		tap(VK_UP);
		assertEquals(0,bb_agaw.g_AGAW_MenuPos[1]);
		tap(VK_Z);
		tap(VK_UP);
		// The list opens on Normal, so two Ups wrap past Easy to Hard.
		tap(VK_UP);
		assertTrue(texts().contains("> Hard"));
		tap(VK_DOWN);
		assertTrue(texts().contains("> Easy"));
	}
}
