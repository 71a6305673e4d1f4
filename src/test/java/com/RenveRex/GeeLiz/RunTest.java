/*
 * Drives whole game runs through the shared harness's menu taps, key holds and frame steps, then
 * checks the player array, the map grid and the score tables in the game's static state. The grid
 * is 64 cells wide with 10 floats per cell, so cell (x,y) starts at (y*64+x)*10. In that cell,
 * offset 0 holds the tile type, offset 1 the height step and offset 3 the object. Most tests start
 * from flatRun, which rebuilds the map and the player's place by hand.
 */
package com.RenveRex.GeeLiz;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class RunTest extends GameHarness{
	float[] plr=bb_agaw.g_plr;

	// A run on a flat floor in row 100, the player at column 32 above it and the camera on him; then he lands.
	void flatRun(){
		toMenu();
		game.p_GotoGame();
		Arrays.fill(bb_agaw.g_grid,0.0f);
		floor();
		plr[2]=98.0f;
		plr[72]=200.0f;
		// 32*64-400=1648 and 98*64-240=6032 put column 32, row 98 at the centre of the 800x480
		// screen.
		bb_agaw.g_scrx=bb_agaw.g_aimx=32*64-400;
		bb_agaw.g_scry=bb_agaw.g_aimy=98*64-240;
		// Thirty frames give the player time to fall onto the floor before any test acts.
		frames(30);
	}

	// Flat ground across row 100.
	void floor(){
		for(int t_x=0;t_x<=63;t_x++){
			bb_agaw.g_grid[(100*64+t_x)*10]=3.0f;
		}
	}

	void object(int t_x,int t_y,int t_type){
		bb_agaw.g_grid[(t_y*64+t_x)*10+3]=t_type;
	}

	@Test
	void aRunEndsInGameOverAndItsScoreIsFiledOnTheBoardAndKept(){
		toMenu();
		tap(VK_Z);
		tap(VK_Z);
		assertEquals(10,bb_agaw.g_AGAW_GameMode);
		bb_input.g_keys[VK_RIGHT]=1;
		frames(30);
		bb_input.g_keys[VK_RIGHT]=0;
		assertTrue(plr[1]>32.0f);
		// A run that scored 350 and has lost its last life falls through the floors onto the layer.
		plr[50]=350.0f;
		plr[51]=-1.0f;
		frames(150);
		assertTrue(bb_agaw.g_AGAW_EndofGame>60);
		assertTrue(texts().contains("Game Over"));
		assertTrue(texts().contains("Score: 350"));
		tap(VK_X);
		frames(1);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
		// A first-place run is filed in both slot 40 and slot 45. The test then zeroes the table
		// and reloads it, which proves the score was saved.
		assertEquals(350,bb_agaw.g_AGAW_Score[40]);
		assertEquals(350,bb_agaw.g_AGAW_Score[45]);
		assertEquals(0,bb_agaw.g_AGAW_LastRank);
		assertEquals(1,bb_agaw.g_AGAW_Set[5]);
		Arrays.fill(bb_agaw.g_AGAW_Score,0);
		bb_agaw.g_Load();
		assertEquals(350,bb_agaw.g_AGAW_Score[40]);
		assertTrue(bb_agaw.g_AGAW_Score[50]>0);
	}

	@Test
	void theSameSeedGivesTheSameLevelWithItsGroundInRows4994To4998(){
		toMenu();
		bb_agaw.g_AGAW_GameType=2;
		game.p_GotoGame();
		float[] t_first=bb_agaw.g_grid.clone();
		game.p_GotoGame();
		// Two starts of the same game type must build identical grids.
		assertArrayEquals(t_first,bb_agaw.g_grid);
		for(int t_x=0;t_x<=63;t_x++){
			int t_lowest=-1;
			for(int t_y=4980;t_y<=5000;t_y++){
				float t_type=bb_agaw.g_grid[(t_y*64+t_x)*10];
				if(t_type>=1.0f && t_type<=5.0f){
					t_lowest=t_y;
				}
			}
			assertTrue(t_lowest>=4994 && t_lowest<=4998,"column "+t_x+" ground row "+t_lowest);
		}
		bb_agaw.g_AGAW_GameType=3;
		game.p_GotoGame();
		assertFalse(Arrays.equals(t_first,bb_agaw.g_grid));
	}

	@Test
	void thePlayerLandsAndMayJumpUpToThreeFramesAfterLeavingALedge(){
		flatRun();
		// Standing on row 100 leaves row plus offset at 99.
		assertEquals(99.0f,plr[2]+plr[4],0.01f);
		assertEquals(4.0f,plr[7]);
		bb_input.g_keys[VK_Z]=1;
		frames(1);
		assertEquals(-20.0f,plr[14]);
		// Held, the jump does not repeat on landing.
		frames(60);
		assertEquals(99.0f,plr[2]+plr[4],0.01f);
		assertEquals(0.0f,plr[14]);
		bb_input.g_keys[VK_Z]=0;
		// Z is released for one frame so that the next press counts as a new one.
		frames(1);
		for(int t_wait=2;t_wait<=3;t_wait++){
			Arrays.fill(bb_agaw.g_grid,100*640,101*640,0.0f);
			// The floor row is cleared first. With a wait of 2, the press lands on the third frame
			// after the drop and still jumps (-20). With a wait of 3, it lands on the fourth and
			// is refused, so the player keeps falling.
			frames(t_wait);
			bb_input.g_keys[VK_Z]=1;
			frames(1);
			bb_input.g_keys[VK_Z]=0;
			if(t_wait==2){
				assertEquals(-20.0f,plr[14]);
			}else{
				assertTrue(plr[14]>0.0f);
			}
			plr[2]=98.0f;
			plr[4]=0.0f;
			floor();
			frames(40);
		}
		// At the top of the map: a platform in row 1 holds the player in row 0, whose row above is outside the map.
		Arrays.fill(bb_agaw.g_grid,0.0f);
		for(int t_x=0;t_x<=63;t_x++){
			bb_agaw.g_grid[(64+t_x)*10]=3.0f;
		}
		plr[2]=0.0f;
		plr[4]=-0.4f;
		plr[72]=16.0f;
		frames(30);
		assertEquals(0.0f,plr[2]+plr[4],0.01f);
		// A platform in row 0 itself, at height step 5, has its floor above position 0; he stands on it there.
		Arrays.fill(bb_agaw.g_grid,0.0f);
		for(int t_x=0;t_x<=63;t_x++){
			bb_agaw.g_grid[t_x*10]=3.0f;
			bb_agaw.g_grid[t_x*10+1]=5.0f;
		}
		frames(30);
		// A height step of 5 raises the floor by 5*9.14 of 64 pixels, which gives -1+0.714=-0.286.
		assertEquals(-1.0f+5.0f*9.14f/64.0f,plr[2]+plr[4],0.01f);
	}

	@Test
	void pickupsScoreHazardsCostALifeAndASwingScoresRisingAmounts(){
		flatRun();
		object(32,99,1);
		frames(1);
		assertEquals(25.0f,plr[50]);
		// Cell (32,99) has its object at float index 63683, and the pickup clears it.
		assertEquals(0.0f,bb_agaw.g_grid[(99*64+32)*10+3]);
		assertTrue(bb_agaw.g_parts.stream().anyMatch(t_p->t_p.m_txt.equals("+25")));
		object(32,99,2);
		frames(1);
		assertEquals(2.0f,plr[51]);
		// The guard that follows a hit spares the next touches.
		frames(30);
		assertEquals(2.0f,plr[51]);
		object(32,99,0);
		object(33,99,3);
		object(34,99,2);
		object(35,99,3);
		object(37,99,2);
		tap(VK_X);
		// The swing adds 50, 100 and 150 to the earlier 25, for 325 in all. The object in column
		// 37 is left untouched.
		assertEquals(25.0f+50.0f+100.0f+150.0f,plr[50]);
		assertEquals(0.0f,bb_agaw.g_grid[(99*64+35)*10+3]);
		assertEquals(2.0f,bb_agaw.g_grid[(99*64+37)*10+3]);
		assertEquals(59.0f,plr[56]);
	}

	@Test
	void aTieDoesNotDisplaceABoardEntry(){
		for(int t_n=0;t_n<=4;t_n++){
			bb_agaw.g_AGAW_Score[20+t_n]=500-t_n*100;
			bb_agaw.g_AGAW_Score[30+t_n]=15-t_n;
		}
		bb_agaw.g_AGAW_GameType=1;
		plr[50]=300.0f;
		plr[52]=99.0f;
		game.p_GotoMenu();
		// The new 300 ties the entry at index 2, so it ranks below it at index 3 and pushes 200
		// down.
		assertEquals(3,bb_agaw.g_AGAW_LastRank);
		assertArrayEquals(new int[]{500,400,300,300,200},Arrays.copyOfRange(bb_agaw.g_AGAW_Score,20,25));
		assertArrayEquals(new int[]{15,14,13,99,12},Arrays.copyOfRange(bb_agaw.g_AGAW_Score,30,35));
		plr[50]=100.0f;
		game.p_GotoMenu();
		assertEquals(-1,bb_agaw.g_AGAW_LastRank);
		// Slots 25 to 29 hold 100, then 300, then zeros, even for a run that missed the board.
		assertArrayEquals(new int[]{100,300,0,0,0},Arrays.copyOfRange(bb_agaw.g_AGAW_Score,25,30));
	}

	@Test
	void escapeOrTheIconPausesAndXWhilePausedEndsTheRun(){
		flatRun();
		tap(VK_ESCAPE);
		assertEquals(1,bb_agaw.g_AGAW_Paused);
		float t_length=plr[52];
		frames(5);
		assertEquals(t_length,plr[52]);
		assertTrue(texts().contains("Paused"));
		click(800-64,48);
		// The click at (736,48) lands on the pause icon and resumes play.
		assertEquals(0,bb_agaw.g_AGAW_Paused);
		frames(5);
		assertTrue(plr[52]>t_length);
		tap(VK_X);
		// X alone does not end an unpaused run.
		assertEquals(10,bb_agaw.g_AGAW_GameMode);
		tap(VK_ESCAPE);
		tap(VK_X);
		assertEquals(0,bb_agaw.g_AGAW_Paused);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
	}
}
