package com.melnetix.nakedkingEps1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.*;

/** M5: from the menu into a story battle (tutorial pointer, lobby Battle button and its refusals), a win and losses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class BattleMenuTest {
	@After
	public void close() {
		Play.stop();
	}

	/** The lobby as a player who has seen every tutorial has it; param as MMain.setMode passes it. */
	static MenuCanvas lobby(int param) throws Exception {
		Arrays.fill(Data.tutorialFlag, (byte) 1);
		MCanvas.saveEtcData(true);
		MenuCanvas m = Play.game.menuCanvas;
		Play.enter(m, param);
		Play.frames(4);
		if (m.attendanceCnt > 0) Play.tapRect(31, 0, 0);	// close the attendance
		assertTrue(Play.until(() -> m.runCnt > 10, 30));
		return m;
	}

	/** Waits for the battle screen to take over and leave ENTER. */
	static GameCanvas battle() throws Exception {
		MyGame g = Play.game;
		assertTrue(Play.until(() -> g.curr == g.gameCanvas && g.gameCanvas.inited, 40));
		GameCanvas c = g.gameCanvas;
		assertTrue(Play.until(() -> c.gameState == CONST.GSTATE_BATTLE, 40));
		return c;
	}

	/** The enemy tower near its end and a partner sent from slot 0 standing before it: the game's melee fells it. */
	static void fellEnemyTower(GameCanvas c) throws Exception {
		c.building[c.enemyTowerId].hp = 1;
		Play.tap(67, 655);	// slot 0
		Partner p = null;
		for (Partner q : c.partner) if (q != null && q.live && q.id == c.slotId[0]) p = q;
		assertNotNull("slot 0 sent no unit", p);
		p.setX(c.enemyTowerX - 100);
		assertTrue(Play.until(() -> c.gameState != CONST.GSTATE_BATTLE, 200));
	}

	/** From the end of the battle through RESULT (opening the box) back to the menu. */
	static MenuCanvas toMenu(GameCanvas c) throws Exception {
		MyGame g = Play.game;
		assertTrue(Play.until(() -> c.gameState == CONST.GSTATE_RESULT, 60));
		for (int i = 0; i < 25 && g.curr == c; i++) {
			Play.frames(14);
			Play.tap(640, 360);
		}
		assertTrue(Play.until(() -> g.curr == g.menuCanvas && g.menuCanvas.inited, 20));
		return g.menuCanvas;
	}

	@Test
	public void newPlayerIsLedByTheTutorialPointerIntoTheFirstBattle() throws Exception {
		MyGame g = Play.start();
		MenuCanvas m = g.menuCanvas;
		Play.enter(m, -1);
		Play.frames(4);
		if (m.attendanceCnt > 0) Play.tapRect(31, 0, 0);
		// lobby tutorial 0 (2 pages) points at the barrack; there tutorials 2..5 point at its Battle button
		for (int step = 0; step < 12 && m.battleStartCnt == 0; step++) {
			assertTrue(Play.until(() -> MCanvas.tutorialCnt > 0 && MCanvas.tutorialCnt > MCanvas.strCurTutorial.length() / 2
					|| MCanvas.tutorialCnt == 0 && MCanvas.tutorialPointCnt > 0, 200));
			if (MCanvas.tutorialCnt > 0) Play.tapRect(63, 0, 0);	// next
			else {
				int[] r = m.tutorialRect;
				Play.tap(MCanvas.midX + r[0] + r[2] / 2, MCanvas.midY + r[1] + r[3] / 2);
			}
			Play.frames(12);
		}
		assertEquals(3, m.state);	// barrack
		assertEquals(1, Data.tutorialFlag[0]);
		assertEquals(1, Data.tutorialFlag[2]);
		GameCanvas c = battle();
		assertEquals(CONST.GMODE_WAR, c.gameMode);
		assertEquals(0, c.warStage);
		assertEquals(1, c.slotId[0]);
	}

	@Test
	public void lobbyBattleButtonRefusesThenStarts() throws Exception {
		MyGame g = Play.start();
		Data.ar_unitSlot[0] = -1;
		MCanvas.saveGameData(true);
		MenuCanvas m = lobby(-1);
		Play.tapRect(132, 0, 0);	// no unit placed: a message
		assertEquals(m.strBarrackHelp[14], MCanvas.strSmog);
		Data.ar_unitSlot[0] = 0;
		MCanvas.createGoldReward((byte) 0, MCanvas.midX, MCanvas.midY, 3, 1, 1);	// coins still flying
		MCanvas.onSmogStrCnt = 0;
		Play.tapRect(132, 0, 0);
		assertEquals(0, m.battleStartCnt);
		assertTrue(Play.until(() -> { for (Item it : MCanvas.item) if (it != null && it.live) return false; return true; }, 200));
		Data.ar_getUnit[Data.ar_monData[4][CONST.MONDATA_GROUP]] = 4;	// a second unit owned, one slot filled
		Play.tapRect(132, 0, 0);
		assertEquals(m.strKingHelp[16], MCanvas.strSmog);
		assertEquals(0, m.battleStartCnt);
		Play.tapRect(132, 0, 0);	// too soon after the warning
		assertEquals(0, m.battleStartCnt);
		Play.frames(20);
		Play.tapRect(132, 0, 0);
		assertTrue(m.battleStartCnt > 0);
		GameCanvas c = battle();
		assertEquals(CONST.GMODE_WAR, c.gameMode);
		assertEquals(MMain.MAP_NO, c.warStage);
	}

	@Test
	public void storyWinOpensNextStageAndIsSaved() throws Exception {
		Play.start();
		lobby(-1);
		Play.tapRect(132, 0, 0);
		GameCanvas c = battle();
		fellEnemyTower(c);
		assertEquals(CONST.GSTATE_CLEAR, c.gameState);
		assertTrue(Play.until(() -> c.gameState == CONST.GSTATE_RESULT, 60));
		assertNotNull(c.box);
		assertEquals(2, c.box.ar_contentsGroup[2]);	// stage 0's unit card (unit 4 not owned)
		int group = Data.ar_monData[4][CONST.MONDATA_GROUP];
		MenuCanvas m = toMenu(c);
		assertEquals(1, m.state);
		assertTrue(m.flag_setEventItem);	// MMODE_MAIN, not the title's entry
		// what the menu shows comes from the database
		MMain.MAP_NO = 0; MMain.TOT_WIN = 0; MMain.TOT_TROPHY = 0;
		Data.stageClear[0] = 0; Data.stageStar[0] = 0; Data.ar_getUnit[group] = -1; Data.unitExp[0] = 0;
		MMain.TOT_STAR = MMain.CASTLE_EXP = Data.itemData[0] = 0;
		MCanvas.loadGameData();
		MCanvas.loadEtcData();
		MCanvas.loadItemData();
		assertEquals(3, MMain.TOT_STAR);
		assertEquals(3, MMain.CASTLE_EXP);	// one a star
		assertEquals(10, Data.itemData[0]);	// the box opened while MAP_NO was 0
		assertEquals(1, MMain.MAP_NO);
		assertEquals(1, MMain.TOT_WIN);
		assertEquals(10, MMain.TOT_TROPHY);
		assertEquals(0, MMain.TOT_LOSE);
		assertEquals(1, Data.stageClear[0]);
		assertEquals(3, Data.stageStar[0]);	// my tower untouched
		assertEquals(4, Data.ar_getUnit[group]);
		assertEquals(20, Data.unitExp[Data.ar_monData[1][CONST.MONDATA_GROUP]]);	// slot unit 1: 20 + stage 0
	}

	@Test
	public void towerFallOrExitFromPauseLoses() throws Exception {
		MyGame g = Play.start();
		lobby(-1);
		Play.tapRect(132, 0, 0);
		GameCanvas c = battle();
		Play.back();
		assertTrue(c.pause);
		int t = c.spendTime, f = c.food;
		Play.frames(40);
		assertEquals(t, c.spendTime);	// paused: time and food stand
		assertEquals(f, c.food);
		Play.back();
		assertFalse(c.pause);
		Play.tap(1210, 590);	// pause
		assertTrue(c.pause);
		Play.tap(640, 445);	// exit
		assertEquals(CONST.GSTATE_GAMEOVER, c.gameState);
		MenuCanvas m = toMenu(c);
		assertNull(c.box);
		MMain.TOT_LOSE = 0;
		MCanvas.loadGameData();
		assertEquals(1, MMain.TOT_LOSE);
		assertEquals(0, MMain.MAP_NO);
		assertEquals(0, MMain.TOT_WIN);
		// again, and an enemy at my tower fells it
		Play.frames(15);
		Play.tapRect(132, 0, 0);
		GameCanvas c2 = battle();
		c2.building[c2.myTowerId].hp = 1;
		Enemy e = c2.spawnEnemy(31, c2.myTowerX + 60);
		c2.curLiveEnemy++;
		assertTrue(Play.until(() -> c2.gameState != CONST.GSTATE_BATTLE, 200));
		assertEquals(CONST.GSTATE_GAMEOVER, c2.gameState);
		toMenu(c2);
		MCanvas.loadGameData();
		assertEquals(2, MMain.TOT_LOSE);
		assertEquals(0, MMain.MAP_NO);
	}
}
