/*
 * Tests the storage screen of a lobby: tab switching, bonus boxes with their unlock timers and gem
 * costs, free and star boxes, and dungeon items. lobby() builds the player's state and enters the
 * menu, dice() makes every random draw a fixed number, and storage() opens a tab. openBox taps a
 * dropped box through to its end. Other test classes reuse lobby and dice.
 */
package com.melnetix.nakedkingEps1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Storage (M11): tabs, bonus boxes (M11a-c) and dungeon items (M11e). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StorageTest {
	@After
	public void close() {
		Play.stop();
	}

	/** The lobby of a player on stage map with the dungeon built (BUILD_STEP 2); nothing pops up. */
	static MenuCanvas lobby(int map) throws Exception {
		MyGame g = Play.start();
		MMain.MAP_NO = (byte) map;
		Data.buildLv[0] = 2;
		// Writing record 0 here means a later loadGameData in any test restores this map and build
		// level as well.
		MCanvas.saveGameData();
		MMain.ATTENDANCE_TIME = MMain.getCurTime();
		Data.tutorialFlag[21] = Data.tutorialFlag[22] = 1;
		Play.enter(g.menuCanvas, 0);
		// Every flag_alram entry is set, and onAlramStrCnt is cleared after six frames; the tests
		// rely on nothing popping up before their first tap.
		Arrays.fill(g.menuCanvas.flag_alram, true);
		Play.frames(6);
		MCanvas.onAlramStrCnt = 0;
		return g.menuCanvas;
	}

	/** MMain.getRandomInt(n) gives v (at most n-1) from now on. */
	static void dice(int v) {
		MMain.rnd = new Random() {
			// Clamping to n - 1 keeps the result valid for any bound. For example, dice(40) gives
			// 40 when n is 100 but 9 when n is 10.
			public int nextInt(int n) {
				return Math.min(v, n - 1);
			}
		};
	}

	/** Storage of a map-3 player, on tab sub. */
	static MenuCanvas storage(int sub) throws Exception {
		MenuCanvas m = lobby(3);
		Play.tapRect(109, 0, 0);
		// Tabs lie 190 px apart, so tab 1 is at x 190 and tab 2 at 380.
		if (sub > 0) Play.tapRect(115, sub * 190, 0);
		assertEquals(5, m.state);
		assertEquals(sub, m.subState);
		return m;
	}

	/** Taps the dropped box open, group by group, then puts it away. */
	static void openBox(MenuCanvas m) throws Exception {
		for (int i = 0; i < 12 && m.rewardBox != null; i++) {
			Box b = m.rewardBox;
			// Each group is tapped only once the box has settled: state 1 past 10 frames, or state
			// 3 past 20.
			assertTrue(Play.until(() -> b.STATE == 1 && b.runCnt > 10 || b.STATE == 3 && b.runCnt > 20, 60));
			Play.tap(640, 360);
		}
		// At most 12 taps are allowed, and the box must be put away by then.
		assertNull(m.rewardBox);
	}

	@Test
	public void tabsShowBoxesItemsAndAntiquesFromMap3() throws Exception {
		MenuCanvas m = lobby(3);
		MMain.MAP_NO = 2;
		Play.tapRect(109, 0, 0);
		assertEquals(5, m.state);
		assertEquals(0, m.subState);
		Play.tapRect(115, 190, 0);
		assertEquals(1, m.subState);
		Play.tapRect(115, 380, 0);	// antiques are locked below map 3
		assertEquals(1, m.subState);
		MMain.MAP_NO = 3;
		Play.tapRect(115, 380, 0);
		assertEquals(2, m.subState);
		Play.back();
		assertEquals(1, m.state);
	}

	@Test
	public void finishedBoxOpensAndFreesItsSlot() throws Exception {
		MenuCanvas m = storage(0);	// a new player's box in slot 2 has finished unlocking
		assertEquals(1, m.unlockBoxState[2]);
		Play.tapRect(90, 2 * 235, 0);
		assertNotNull(m.rewardBox);
		// The slot is freed as soon as the box is taken, and the reload shows that was saved.
		assertEquals(-1, Data.boxData[2]);
		openBox(m);
		Data.boxData[2] = 5;
		MCanvas.loadEtcData();
		assertEquals(-1, Data.boxData[2]);
	}

	@Test
	public void lockedBoxStartsTimerOthersPayGemsToOpenNow() throws Exception {
		MenuCanvas m = storage(0);
		Data.boxData[0] = Data.boxData[1] = 1;
		MMain.TOT_JEM = 20;
		Play.tapRect(90, 0, 0);
		Play.tapRect(136, 0, 0);	// yes: unlock
		// Box slot 0's start time sits in unlockStartTime[3]; slot 1 uses [4].
		int start = Data.unlockStartTime[3];
		assertTrue(Math.abs(start - MMain.getCurTime()) < 5);
		assertNull(m.rewardBox);
		Play.frames(1);
		Play.tapRect(90, 235, 0);	// one unlock at a time: 7200 s left -> 13 gems
		assertEquals(13, MCanvas.curJemCost);
		Play.tapRect(136, 0, 0);
		// 20 - 13 = 7 gems left, and the box opens at once.
		assertEquals(7, MMain.TOT_JEM);
		assertEquals(-1, Data.boxData[1]);
		openBox(m);
		Data.unlockStartTime[3] = 0;
		MCanvas.loadGameData();
		MCanvas.loadEtcData();
		assertEquals(start, Data.unlockStartTime[3]);
		assertEquals(1, Data.boxData[0]);
		assertEquals(-1, Data.boxData[1]);
	}

	@Test
	public void boxInfoKeepsGoldRolledAbove127() throws Exception {
		MenuCanvas m = storage(0);
		Data.boxData[0] = 1;
		dice(40);	// grade 1 gold: 100 + 40
		Play.tapRect(90, 0, 0);
		assertEquals(1, m.rewardBox.GRADE);
		// 140 is above Byte.MAX_VALUE (127), so the box keeps its gold total in a type wider than
		// byte.
		assertEquals(140, m.rewardBox.ar_contentsTot[0]);
	}

	/** Fault: a box found finished in the storage lost its start time in memory, so the next save re-locked it. */
	@Test
	public void finishedBoxStaysOpenAfterTheNextSave() throws Exception {
		MenuCanvas m = storage(0);
		Data.boxData[0] = 1;
		// 7201 s is one second past two hours, so the next frames find slot 0 finished.
		Data.unlockStartTime[3] = MMain.getCurTime() - 7201;
		Play.frames(2);
		assertEquals(1, m.unlockBoxState[0]);
		MCanvas.saveGameData();
		MCanvas.loadGameData();
		assertTrue(Data.unlockStartTime[3] > 0);
	}

	@Test
	public void payingGemsWithoutEnoughOpensTheGemShopOffer() throws Exception {
		storage(0);
		Data.boxData[0] = Data.boxData[1] = 1;
		Data.unlockStartTime[4] = MMain.getCurTime();	// box 1 unlocks
		// 12 gems is one short of the 13 that the 7200 s left on box 0 would cost.
		MMain.TOT_JEM = 12;
		Play.frames(1);
		Play.tapRect(90, 0, 0);
		Play.tapRect(136, 0, 0);
		assertEquals(12, MMain.TOT_JEM);
		assertEquals(1, Data.boxData[0]);
		assertTrue(MCanvas.onPopup);
		assertEquals(1, MCanvas.popupId);
	}

	@Test
	public void freeBoxOnceEveryThreeHours() throws Exception {
		MenuCanvas m = storage(0);
		Play.tapRect(135, 370, 0);
		assertEquals(1, Data.boxData[0]);
		int t = MMain.GETREWARD_TIME;
		assertTrue(Math.abs(t - MMain.getCurTime()) < 5);
		Play.tapRect(91, 0, 0);
		assertNull(m.rewardBox);
		Play.frames(1);
		Play.tapRect(135, 370, 0);	// too soon
		// A second tap within three hours drops no box, so slot 1 stays empty.
		assertEquals(-1, Data.boxData[1]);
		// 10801 s is one second past three hours, so the next tap drops a box and restamps the
		// time.
		MMain.GETREWARD_TIME = MMain.getCurTime() - 10801;
		Play.frames(1);
		Play.tapRect(135, 370, 0);
		t = MMain.GETREWARD_TIME;
		assertTrue(Math.abs(t - MMain.getCurTime()) < 5);
		MMain.GETREWARD_TIME = 0;
		MCanvas.loadEtcData();
		assertEquals(t, MMain.GETREWARD_TIME);
		assertEquals(1, Data.boxData[1]);
	}

	@Test
	public void starBoxCostsFifteenStarsAndOpensAtOnce() throws Exception {
		MenuCanvas m = storage(0);
		MMain.TOT_STAR = 14;
		Play.tapRect(135, 740, 0);
		// With 14 of 15 stars the tap only shows the star info.
		assertEquals(14, MMain.TOT_STAR);
		assertNull(m.rewardBox);
		assertTrue(m.resourceInfoCnt > 0);
		Play.tap(640, 360);	// closes the star info
		MMain.TOT_STAR = 20;
		Play.tapRect(135, 740, 0);
		// 20 - 15 = 5 stars left, and a grade-2 box drops at once.
		assertEquals(5, MMain.TOT_STAR);
		assertEquals(2, m.rewardBox.GRADE);
		MMain.TOT_STAR = 0;
		MCanvas.loadItemData();
		assertEquals(5, MMain.TOT_STAR);
	}

	@Test
	public void dungeonItemsBuyInGemsOrGoldAndSell() throws Exception {
		MenuCanvas m = storage(1);
		MMain.TOT_JEM = 60;
		MMain.TOT_GOLD = 1500;
		// Items sit 180 px apart with a second row at y 250; item 8 costs 50 gems, leaving 10 of
		// 60.
		Play.tapRect(137, 3 * 180, 250);	// item 8: 50 gems
		assertEquals(8, m.curBoxId);
		Play.tapRect(148, 0, 0);
		Play.tapRect(51, 0, 0);
		assertEquals(10, MMain.TOT_JEM);
		assertEquals(1, Data.ditemLv[8]);
		Play.tapRect(137, 0, 0);	// item 0: 1000 gold
		Play.tapRect(148, 0, 0);
		Play.tapRect(51, 0, 0);
		assertEquals(500, MMain.TOT_GOLD);
		assertEquals(1, Data.ditemLv[0]);
		Play.tapRect(149, 0, 0);	// sell item 0
		assertEquals(0, Data.ditemLv[0]);
		// Selling item 0 returns ar_dungeonItemData[0][3] gold on top of the 500 left after
		// buying.
		assertEquals(500 + Data.ar_dungeonItemData[0][3], MMain.TOT_GOLD);
		MCanvas.loadItemData();
		assertEquals(1, Data.ditemLv[8]);
		assertEquals(0, Data.ditemLv[0]);
		assertEquals(10, MMain.TOT_JEM);
	}

	@Test
	public void dungeonItemLevelCapsAndShortGold() throws Exception {
		MenuCanvas m = storage(1);
		Data.ditemLv[9] = 2;
		Data.ditemLv[1] = 4;
		Play.tapRect(137, 4 * 180, 250);	// item 9 stops at level 2
		Play.tapRect(148, 0, 0);
		// At its cap the buy starts nothing, so itemBuyCnt stays 0.
		assertEquals(0, m.itemBuyCnt);
		Play.tapRect(137, 180, 0);	// the others at 4
		Play.tapRect(148, 0, 0);
		assertEquals(0, m.itemBuyCnt);
		MMain.TOT_GOLD = 500;	// item 0 costs 1000: gem swap of 10 gems
		MMain.TOT_JEM = 100;
		Play.tapRect(137, 0, 0);
		Play.tapRect(148, 0, 0);
		Play.tapRect(51, 0, 0);
		assertTrue(MCanvas.onPopup);
		assertEquals(0, MCanvas.popupId);
		assertEquals(10, MCanvas.curJemCost);
	}
}
