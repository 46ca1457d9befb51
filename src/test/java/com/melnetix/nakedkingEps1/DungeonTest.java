/*
 * Drives the dungeon page from a lobby set up by StorageTest.lobby(6), checking key counts,
 * gem-paid starts, locked steps, the build-step gate and the daily key refill. Each test taps
 * touch rects by id and reads the static state in MMain, MCanvas and Data. Zeroing a field and
 * reloading it with MCanvas.loadItemData shows whether a value was saved.
 */
package com.melnetix.nakedkingEps1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Dungeon (M12): keys, start with a key or 20 gems, the daily reset. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DungeonTest {
	@After
	public void close() {
		Play.stop();
	}

	/**
	 * Rect 110 opens the dungeon, and state 6 is its page; later taps assume the page is open.
	 */
	static MenuCanvas dungeon() throws Exception {
		MenuCanvas m = StorageTest.lobby(6);
		Play.tapRect(110, 0, 0);
		assertEquals(6, m.state);
		return m;
	}

	@Test
	public void firstVisitGivesFourKeysAndAKeyStartsTheBattle() throws Exception {
		MenuCanvas m = dungeon();
		// The first visit stamps the reset time with the current time; the five-second margin
		// allows for the clock moving on during the test.
		assertTrue(Math.abs(MMain.DUNGEONRESET_TIME - MMain.getCurTime()) < 5);
		assertEquals(4, MMain.TOT_DUNGEONKEY);
		Play.tapRect(113, 0, 0);	// start step 0
		assertEquals(2, MMain.GAME_MODE);
		assertEquals(0, MMain.GAME_STAGE);
		assertEquals(Data.ar_dungeonData[0], MCanvas.DUNGEON_TYPE);
		assertEquals(Data.ar_dungeonData[1], MCanvas.DUNGEON_VAL);
		assertEquals(Data.ar_dungeonData[2], MCanvas.DUNGEON_TIME);
		assertEquals(3, MMain.TOT_DUNGEONKEY);
		MyGame g = Play.game;
		// The switch to the battle canvas does not happen at once, so the test waits for it.
		assertTrue(Play.until(() -> g.curr == g.gameCanvas, 25));
		// Zeroing the count and then reloading it proves the spent key was saved, not just held in
		// memory.
		MMain.TOT_DUNGEONKEY = 0;
		MCanvas.loadItemData();
		assertEquals(3, MMain.TOT_DUNGEONKEY);
	}

	@Test
	public void withoutKeyTwentyGemsStartIt() throws Exception {
		MenuCanvas m = dungeon();
		MMain.TOT_DUNGEONKEY = 0;
		MMain.TOT_JEM = 19;
		Play.tapRect(113, 0, 0);
		assertTrue(MCanvas.onPopup);
		assertEquals(12, MCanvas.popupId);
		assertEquals(20, MCanvas.curJemCost);
		// 19 gems is one short of the 20-gem price, so confirming changes nothing; with 25 gems,
		// confirming leaves 25 - 20 = 5.
		Play.tapRect(51, 0, 0);	// too few gems: nothing
		assertEquals(19, MMain.TOT_JEM);
		assertEquals(0, m.battleStartCnt);
		MMain.TOT_JEM = 25;
		Play.tapRect(51, 0, 0);
		assertEquals(5, MMain.TOT_JEM);
		assertEquals(0, MMain.TOT_DUNGEONKEY);
		assertEquals(2, MMain.GAME_MODE);
		MyGame g = Play.game;
		assertTrue(Play.until(() -> g.curr == g.gameCanvas, 25));
		MMain.TOT_JEM = 0;
		MCanvas.loadItemData();
		assertEquals(5, MMain.TOT_JEM);
	}

	@Test
	public void lockedStepDoesNotStart() throws Exception {
		MenuCanvas m = dungeon();
		Play.tapRect(66, 400, 0);	// step 1 has no clear data
		assertEquals(1, m.curDungeonStep);
		Play.tapRect(113, 0, 0);
		assertEquals(0, m.battleStartCnt);
		assertEquals(4, MMain.TOT_DUNGEONKEY);
		assertFalse(MCanvas.onPopup);
	}

	@Test
	public void dungeonClosedBeforeBuildStep2() throws Exception {
		MenuCanvas m = StorageTest.lobby(6);
		MMain.BUILD_STEP = 1;
		Play.tapRect(110, 0, 0);
		assertEquals(1, m.state);
	}

	@Test
	public void dailyResetRefillsKeysOnceADay() throws Exception {
		MenuCanvas m = dungeon();
		Play.back();
		MMain.TOT_DUNGEONKEY = 1;
		Data.ar_dungeonStateData[1] = 1;
		// 86401 seconds is one second past a day, so the next frames refill the keys to 4 and
		// clear the step state.
		MMain.DUNGEONRESET_TIME = MMain.getCurTime() - 86401;	// a day has passed
		Play.frames(2);
		assertEquals(4, MMain.TOT_DUNGEONKEY);
		assertEquals(0, Data.ar_dungeonStateData[1]);
		// The reset moved the stamp to now, so more frames must not refill the keys again.
		MMain.TOT_DUNGEONKEY = 2;	// keys used after the reset stay used
		Play.frames(2);
		assertEquals(2, MMain.TOT_DUNGEONKEY);
		assertTrue(Math.abs(MMain.DUNGEONRESET_TIME - MMain.getCurTime()) < 5);
	}
}
