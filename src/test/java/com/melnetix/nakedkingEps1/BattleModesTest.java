/*
 * Robolectric tests that drive the game through Play and the shared steps of BattleMenuTest into
 * each battle mode, set up by writing MMain and Data statics and saving them first. Each test taps
 * from the lobby into a mode and checks that mode on the GameCanvas. It then forces the ending by
 * editing battle fields such as HP, time or position, and follows RESULT back to the menu. Saved
 * results are proven by zeroing the statics and reloading them from storage. The @After stop and
 * each test's Play.start keep tests from sharing a running game.
 */
package com.melnetix.nakedkingEps1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.melnetix.nakedkingEps1.BattleMenuTest.*;
import static org.junit.Assert.*;

/** Battles other than a first story clear: replay, dungeon, arena, a boss stage, and the player's actions by touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class BattleModesTest {
	@After
	public void close() {
		Play.stop();
	}

	@Test
	public void replayFromTheMapKeepsTheStageAndGivesGoldOnly() throws Exception {
		Play.start();
		// Saving MAP_NO 3 before the lobby makes stage 1 a cleared stage, so the map starts it as
		// a replay rather than a story battle.
		MMain.MAP_NO = 3;
		MCanvas.saveGameData(true);
		MenuCanvas m = lobby(0);
		org.robolectric.Shadows.shadowOf(Play.game.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);	// offline: no reward video
		Play.tapRect(131, 2 * 160, 0);	// map
		assertEquals(8, m.state);
		Play.tapRect(93, 160, 0);	// stage 1, cleared before
		GameCanvas c = battle();
		assertEquals(CONST.GMODE_REPLAY, c.gameMode);
		assertEquals(1, c.warStage);
		fellEnemyTower(c);
		assertTrue(Play.until(() -> c.gameState == CONST.GSTATE_RESULT, 60));
		assertEquals(-1, c.box.ar_contentsGroup[1]);	// gold, nothing after it
		// Gold is read before toMenu, because opening the box there is what pays it.
		int gold = MMain.TOT_GOLD;
		toMenu(c);
		// MAP_NO is zeroed and then reloaded, so getting 3 back shows the replay win left the
		// saved progress where it was instead of moving it to 4.
		MMain.MAP_NO = 0;
		MCanvas.loadGameData();
		MCanvas.loadEtcData();
		MCanvas.loadItemData();
		assertEquals(3, MMain.MAP_NO);
		assertEquals(3, Data.stageStar[1]);
		assertEquals(1, MMain.TOT_WIN);
		assertTrue(MMain.TOT_GOLD > gold);
	}

	@Test
	public void dungeonTimeRunsOutThenBackOnTheDungeonScreen() throws Exception {
		Play.start();
		Data.buildLv[0] = 2;	// BUILD_STEP follows it
		MCanvas.saveGameData(true);
		MenuCanvas m = lobby(-1);
		Play.tapRect(110, 0, 0);	// dungeon
		assertEquals(6, m.state);
		// Read before the start tap, because starting a dungeon step spends one key.
		int keys = MMain.TOT_DUNGEONKEY;
		Play.tapRect(113, 0, 0);	// start step 0
		GameCanvas c = battle();
		assertEquals(CONST.GMODE_DUNGEON, c.gameMode);
		assertEquals(keys - 1, MMain.TOT_DUNGEONKEY);
		assertEquals(Data.ar_dungeonData[0], MCanvas.DUNGEON_TYPE);
		assertEquals(Data.ar_dungeonData[1], MCanvas.DUNGEON_VAL);
		assertEquals(Data.ar_dungeonData[2], MCanvas.DUNGEON_TIME);
		c.spendTime = MCanvas.DUNGEON_TIME - 1;	// near the limit, the kill goal unmet
		assertTrue(Play.until(() -> c.gameState != CONST.GSTATE_BATTLE, 20));
		assertEquals(CONST.GSTATE_GAMEOVER, c.gameState);
		m = toMenu(c);
		assertEquals(6, m.state);	// init(1): the dungeon screen
		MCanvas.loadGameData();
		MCanvas.loadEtcData();
		assertEquals(1, MMain.TOT_LOSE);
		// After the loss, step 0 holds 1 and step 1 stays 0, so a lost run unlocks nothing.
		assertEquals(1, Data.ar_dungeonStateData[0]);
		assertEquals(0, Data.ar_dungeonStateData[1]);
	}

	@Test
	public void arenaWinPaysCrownsAndScore() throws Exception {
		Play.start();
		// Ten gems saved; the arena fight costs 3, which the check for 7 after entering shows.
		MMain.TOT_JEM = 10;
		MCanvas.saveItemData(true);
		MenuCanvas m = lobby(-1);
		Play.tapRect(111, 0, 0);	// arena
		assertEquals(13, m.state);
		Play.tapRect(155, 2 * 240, 0);	// fight
		GameCanvas c = battle();
		assertEquals(CONST.GMODE_NET, c.gameMode);
		assertEquals(101, MMain.GAME_STAGE);
		assertEquals(7, MMain.TOT_JEM);
		// Read before the win because both rewards scale with it: grade 2, for example, gives 10 +
		// 6 = 16 crowns and 100 + 20 = 120 score.
		int grade = MMain.ARENA_GRADE2;
		fellEnemyTower(c);
		toMenu(c);
		// Zeroed so the loaded values can only come from the save.
		MMain.TOT_WIN2 = MMain.TOT_CROWN = MMain.TOT_SCORE = 0;
		MCanvas.loadGameData();
		assertEquals(1, MMain.TOT_WIN2);
		assertEquals(0, MMain.TOT_LOSE2);
		assertEquals(10 + 3 * grade, MMain.TOT_CROWN);
		assertEquals(100 + 10 * grade, MMain.TOT_SCORE);
		// An arena win counts apart from the story, so the story wins and MAP_NO stay at 0.
		assertEquals(0, MMain.TOT_WIN);
		assertEquals(0, MMain.MAP_NO);
	}

	@Test
	public void bossStageShowsItsDialogAndTheBossFallClears() throws Exception {
		Play.start();
		MMain.MAP_NO = 4;	// the first boss, 60
		MCanvas.saveGameData(true);
		lobby(0);
		Play.tapRect(132, 0, 0);
		GameCanvas c = battle();
		Enemy b = c.boss;
		assertNotNull(b);
		assertEquals(60, b.id);
		assertEquals(3, c.dlgState);
		c.spendTime = 119;	// its walk time (120 s) is next
		assertTrue(Play.until(() -> c.dlgState == 1, 20));
		// With 1 HP and stunned, the boss stays in place for a partner set 30 px behind it to
		// finish.
		b.curHp = 1;
		b.setStern(true);	// stunned where it stands
		Play.tap(67, 655);
		for (Partner p : c.partner) if (p != null && p.live && p.id == c.slotId[0]) p.setX(b.getX() - 30);
		assertTrue(Play.until(() -> c.gameState != CONST.GSTATE_BATTLE, 300));
		assertEquals(CONST.GSTATE_CLEAR, c.gameState);
		// The clear comes from the boss's fall, because the enemy tower is still standing.
		assertTrue(c.building[c.enemyTowerId].live);
		toMenu(c);
		// Beating the boss moves the story from stage 4 to 5.
		assertEquals(5, MMain.MAP_NO);
	}

	@Test
	public void unitsPotionsTotemsAndSpellsByTouch() throws Exception {
		Play.start();
		Data.laboratoryLv[0] = 0;	// potion 0: heal
		Data.laboratoryLv[5] = 0;	// totem 0
		Data.laboratoryLv[12] = 0;	// spell 2: damage to enemies
		MCanvas.saveGameData(true);
		// Two potions, so the second tap at 356 would use the last one if the cooldown did not
		// block it.
		Data.itemData[0] = 2;
		MCanvas.saveItemData(true);
		lobby(-1);
		Play.tapRect(132, 0, 0);
		GameCanvas c = battle();
		assertEquals(3, c.actTot);
		c.secCnt = 0;
		int food = c.food, cost = Data.ar_monData[c.slotId[0]][CONST.MONDATA_COST];
		Play.tap(67, 655);	// a unit: food and population
		assertEquals(food - cost, c.food);
		assertTrue(c.slotCool[0] > 0);
		food = c.food;
		Play.tap(67, 655);	// cooling down
		assertEquals(food, c.food);
		// potion: every partner heals, one potion used and saved, then a cooldown
		Partner w = c.partner[0];
		w.curHp = 1;
		Play.tap(547, 585);
		assertTrue(w.curHp > 1);
		assertEquals(1, Data.itemData[0]);
		Play.tap(547, 585);
		assertEquals(1, Data.itemData[0]);
		// Zeroing and reloading gives back 1, which shows the use was saved at once.
		Data.itemData[0] = 0;
		MCanvas.loadItemData();
		assertEquals(1, Data.itemData[0]);
		// totem: chosen, then placed on the field for its food
		c.food = 300;
		c.secCnt = 0;
		Play.tap(667, 585);
		Play.tap(640, 300);
		assertTrue(c.totem[0].live);
		assertEquals(300 - c.totem[0].COST, c.food);
		// spell: cast on an enemy for mana, then cooling down
		Enemy e = c.spawnEnemy(31, c.objRefX + 700);
		// The live-enemy count is raised along with spawnEnemy, the same way BattleRulesTest.enemy
		// does it.
		c.curLiveEnemy++;
		c.mana = 100;
		c.secCnt = 0;
		Spell s = c.spell[2];
		Play.tap(787, 585);
		// The tap x is a screen coordinate: the enemy's world x minus the camera offset objRefX.
		Play.tap(e.getX() - c.objRefX, 300);
		assertTrue(s.live);
		assertEquals(100 - s.MANA, c.mana);
		Play.frames(10);
		assertTrue(!e.live || e.curHp < e.HP);
		// This waits for the spell to end; its cooldown still runs, so the next cast spends no
		// mana.
		Play.until(() -> !s.live, 120);
		c.mana = 100;
		Play.tap(787, 585);
		Play.tap(640, 300);
		assertEquals(100, c.mana);	// cooling down
	}
}
