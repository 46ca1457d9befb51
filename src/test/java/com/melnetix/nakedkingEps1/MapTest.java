/*
 * Drives the stage map through the game's own frame loop. map() puts a player on stage 6, opens
 * the map at its second page and clears the battle fields. Each test then taps stage cells, checks
 * which mode and stage the tap chose, and waits for the game screen to take over.
 */
package com.melnetix.nakedkingEps1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Stage map (M14): pages, the current stage, replays, later stages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MapTest {
	@After
	public void close() {
		Play.stop();
	}

	/** The map of a player on stage 6, the second page (stages 5-14). */
	static MenuCanvas map() throws Exception {
		MenuCanvas m = StorageTest.lobby(6);
		Play.tapRect(131, 2 * 160, 0);
		assertEquals(8, m.state);
		assertEquals(1, m.curMapId);
		// Set to -1 so that a tap which starts no battle leaves them unchanged, as the stage-7
		// check reads them.
		MMain.GAME_MODE = MMain.GAME_STAGE = -1;
		return m;
	}

	@Test
	public void pagesTurnAndCurrentStageStartsStoryBattle() throws Exception {
		MenuCanvas m = map();
		Play.tapRect(94, 0, 0);
		assertEquals(0, m.curMapId);
		Play.tapRect(94, 0, 0);
		assertEquals(0, m.curMapId);
		Play.tapRect(95, 0, 0);
		assertEquals(1, m.curMapId);
		Play.tapRect(95, 0, 0);	// stage 15 not reached
		assertEquals(1, m.curMapId);
		Play.tapRect(93, 160, 0);	// stage 6
		assertEquals(0, MMain.GAME_MODE);
		assertEquals(6, MMain.GAME_STAGE);
		MyGame g = Play.game;
		assertTrue(Play.until(() -> g.curr == g.gameCanvas, 25));
	}

	@Test
	public void earlierStageReplaysLaterStageIgnored() throws Exception {
		MenuCanvas m = map();
		Play.tapRect(93, 320, 0);	// stage 7
		assertEquals(-1, MMain.GAME_MODE);
		assertEquals(0, m.battleStartCnt);
		Play.tapRect(93, 0, 0);	// stage 5
		// Mode 3 is chosen for a stage below the current one, against mode 0 for the current stage
		// in the other test.
		assertEquals(3, MMain.GAME_MODE);
		assertEquals(5, MMain.GAME_STAGE);
		MyGame g = Play.game;
		assertTrue(Play.until(() -> g.curr == g.gameCanvas, 25));
	}
}
