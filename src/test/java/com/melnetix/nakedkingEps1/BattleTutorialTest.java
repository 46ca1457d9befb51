package com.melnetix.nakedkingEps1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.melnetix.nakedkingEps1.BattleMenuTest.battle;
import static org.junit.Assert.*;

/** The battle's tutorials: started by what first appears in an early story battle, taken through next, exit, BACK and the pointer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class BattleTutorialTest {
	@After
	public void close() {
		Play.stop();
	}

	static GameCanvas story(int stage) throws Exception {
		MMain.setGameMode(CONST.GMODE_WAR, (byte) stage);
		Play.enter(Play.game.gameCanvas, -1);
		return battle();
	}

	/** Waits for tutorial id, then taps next once half its text is out. */
	static void next(int id) throws Exception {
		assertTrue(Play.until(() -> MCanvas.tutorialId == id && MCanvas.tutorialCnt > MCanvas.strCurTutorial.length() / 2, 200));
		Play.tapRect(63, 0, 0);
	}

	@Test
	public void firstBattleShowsTheFieldThenPointsAtSlotZeroWhichSendsTheUnit() throws Exception {
		Play.start();
		GameCanvas c = story(0);
		assertTrue(Play.until(() -> MCanvas.tutorialId == 6 && MCanvas.tutorialCnt > 0, 5));
		int time = c.spendTime, food = c.food, gold = MMain.TOT_GOLD;
		Play.tapRect(24, 60, 0);	// the slot under the text: taken by the tutorial
		next(6);
		next(7);
		next(8);
		Play.frames(40);
		assertEquals(time, c.spendTime);	// the battle waits while it shows
		next(9);
		assertTrue(Play.until(() -> MCanvas.tutorialCnt == 0, 5));
		assertArrayEquals(RES.rRect[24], c.tutorialRect);
		assertEquals(1, Data.tutorialFlag[4]);
		Play.tap(640, 300);	// off the pointer: nothing happens
		assertEquals(food, c.food);
		assertTrue(MCanvas.tutorialPointCnt > 0);
		Play.tapRect(24, 60, 0);	// on it: slot 0 sends its unit
		assertEquals(0, MCanvas.tutorialPointCnt);
		assertEquals(food - Data.ar_monData[c.slotId[0]][CONST.MONDATA_COST], c.food);
		assertEquals(gold + 40, MMain.TOT_GOLD);	// 10 a next
	}

	@Test
	public void laterStagesStartTheirsAndThePointerUsesTheControl() throws Exception {
		Play.start();
		for (int i = 3; i < 5; i++) Data.tutorialFlag[i] = 1;	// 6 and 8 seen
		GameCanvas c = story(1);
		assertTrue(Play.until(() -> MCanvas.tutorialId == 22 && MCanvas.tutorialCnt > 0, 5));
		Play.tapRect(64, 0, 0);	// exit: points at the quick button
		assertArrayEquals(RES.rRect[82], c.tutorialRect);
		Play.tapRect(82, 0, 0);
		assertEquals(2, MMain.GAME_SPEED);
		c.building[c.myTowerId].hit(1);	// the enemy reaches my tower
		assertTrue(Play.until(() -> MCanvas.tutorialId == 34 && MCanvas.tutorialCnt > 0, 5));
		Play.back();
		assertEquals(1, Data.tutorialFlag[17]);
		c.food = 0;
		assertTrue(Play.until(() -> MCanvas.tutorialId == 38 && MCanvas.tutorialCnt > 0, 10));
	}
}
