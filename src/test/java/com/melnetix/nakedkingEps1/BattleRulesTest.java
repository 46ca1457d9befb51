package com.melnetix.nakedkingEps1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.melnetix.nakedkingEps1.BattleMenuTest.*;
import static org.junit.Assert.*;

/** The rules the battle rests on: damage, deaths and kill counts, quests, antique bonuses, costs, the reward Box by mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class BattleRulesTest {
	@After
	public void close() {
		Play.stop();
	}

	/** The battle screen entered as MMain.setMode enters it after MMain.setGameMode, its tutorials seen. */
	static GameCanvas enter(int mode, int stage) throws Exception {
		java.util.Arrays.fill(Data.tutorialFlag, (byte) 1);
		MMain.setGameMode((byte) mode, (byte) stage);
		Play.enter(Play.game.gameCanvas, -1);
		return battle();
	}

	static Enemy enemy(GameCanvas c, int id) {
		Enemy e = c.spawnEnemy(id, c.myTowerX + 900);
		c.curLiveEnemy++;
		return e;
	}

	@Test
	public void damageDeathsKillCountsAndQuests() throws Exception {
		Play.start();
		lobby(-1);	// the menu builds the quests: No.1 kills monster 31
		Play.tapRect(132, 0, 0);
		GameCanvas c = battle();
		Quest q = null;
		for (int i = 1; i < MCanvas.totQuest; i++) if (MCanvas.quest[i].targetId == 31) q = MCanvas.quest[i];
		assertNotNull(q);
		MCanvas.quest[0] = new Quest((byte) 1);	// a daily quest offered, not yet accepted
		MCanvas.quest[0].type = 1;	// kills
		Enemy e = enemy(c, 31);
		int hp = e.curHp;
		e.curDef = 50;
		e.initHit(20, null, null);
		assertEquals(hp - 10, e.curHp);	// defence cuts by its percent
		e.setInvin(true, 100);
		e.initHit(20, null, null);
		assertEquals(hp - 10, e.curHp);	// invincible: no damage
		e.setInvin(false, 0);
		int live = c.curLiveEnemy;
		e.initHit(100000, null, null);
		assertFalse(e.live);
		assertEquals(live - 1, c.curLiveEnemy);
		assertEquals(1, c.totKillUnit);
		assertEquals(1, q.curVal);
		assertEquals(0, MMain.QUEST_VAL);	// the unaccepted daily quest does not count
		MCanvas.quest[0].state = CONST.QUEST_STATE_ING;
		enemy(c, 31).initHit(100000, null, null);
		assertEquals(1, MMain.QUEST_VAL);
		assertEquals(2, q.curVal);
		enemy(c, 30).initHit(100000, null, null);	// the enemy's worker is no kill
		assertEquals(2, c.totKillUnit);
		Play.tap(1210, 590);
		Play.tap(640, 445);
		assertTrue(Play.until(() -> c.gameState == CONST.GSTATE_RESULT, 60));
		Data.questData[5] = 0;
		MCanvas.loadEtcData();
		assertEquals(2, Data.questData[5]);	// progress saved with the result
	}

	@Test
	public void meleePartnerReachesWhatItFindsInRange() throws Exception {
		Play.start();
		GameCanvas c = enter(CONST.GMODE_WAR, 0);
		Play.tap(67, 655);	// unit 1, melee
		Partner p = null;
		for (Partner q : c.partner) if (q != null && q.live && q.id == 1) p = q;
		p.setX(1000);
		Enemy e = c.spawnEnemy(31, 1000 + p.range2 - 2);	// found by the partner's search
		c.curLiveEnemy++;
		e.setStern(true);
		assertTrue("the partner swings at an enemy it found but cannot reach", Play.until(() -> !e.live || e.curHp < e.HP, 200));
	}

	@Test
	public void dungeonKillGoalClearsAndTheBoxGivesByMode() throws Exception {
		Play.start();
		MCanvas.DUNGEON_TYPE = CONST.DUNGEON_TYPE_KILLMON;
		MCanvas.DUNGEON_VAL = 25;
		MCanvas.DUNGEON_TIME = 180;
		GameCanvas c = enter(CONST.GMODE_DUNGEON, 0);
		c.totKillUnit = 24;
		enemy(c, 31).initHit(100000, null, null);
		assertEquals(CONST.GSTATE_CLEAR, c.gameState);
		assertTrue(Play.until(() -> c.gameState == CONST.GSTATE_RESULT, 60));
		assertEquals(10, c.box.ar_contentsGroup[2]);	// a ticket
		assertEquals(CONST.DUNGEON_STATE_COMPLETE, Data.ar_dungeonStateData[0]);
		assertEquals(CONST.DUNGEON_STATE_UNLOCK, Data.ar_dungeonStateData[1]);
		android.graphics.Bitmap[] img = MMain.loadImages(RES.idBox, 0, 2);
		c.dungeonStage = 2;
		assertEquals(11, new Box(c, img, (byte) 0, 0, 0, 0, (byte) 1).ar_contentsGroup[2]);	// a dungeon item
		MMain.GAME_MODE = CONST.GMODE_REPLAY;
		assertEquals(-1, new Box(c, img, (byte) 0, 0, 0, 0, (byte) 1).ar_contentsGroup[1]);
		MMain.GAME_MODE = CONST.GMODE_WAR;
		MMain.MAP_NO = 0;
		c.stageData[3] = 4;	// a stage whose unit card is not owned yet
		Box b = new Box(c, img, (byte) 0, 0, 0, 0, (byte) 1);
		assertEquals(2, b.ar_contentsGroup[2]);
		assertEquals(8, b.ar_contentsGroup[3]);
		Data.ar_getUnit[Data.ar_monData[4][CONST.MONDATA_GROUP]] = 4;
		assertNotEquals(2, new Box(c, img, (byte) 0, 0, 0, 0, (byte) 1).ar_contentsGroup[2]);
		assertTrue(b.getGold() < 110);
		Data.ar_antiqVal[13] = 50;	// antique: +50 % box gold
		assertTrue(b.getGold() >= 120);
		assertTrue(b.bonusGold >= 40);
	}

	@Test
	public void antiqueBonusesAndCostsOfSpellsAndTotems() throws Exception {
		Play.start();
		Data.laboratoryLv[5] = 0;	// totem 0
		Data.laboratoryLv[12] = 0;	// spell 2
		Data.ar_antiqVal[12] = 50;	// totem lifetime +50 %
		Data.ar_antiqVal[14] = 50;	// totem cost -50 %
		Data.ar_antiqVal[15] = 50;	// spell cooldown -50 %
		Data.ar_antiqVal[16] = 50;	// spell mana -50 %
		GameCanvas c = enter(CONST.GMODE_WAR, 0);
		Totem t = c.totem[0];
		Spell s = c.spell[2];
		assertEquals(MCanvas.getTotemData(0, 5, 0) / 2, t.COST);
		assertEquals(MCanvas.getTotemData(0, 2, 0) * 1500, t.LIVETIME);
		assertEquals(MCanvas.getSpellData(2, 7, 0) / 2, s.MANA);
		assertEquals(MCanvas.getSpellData(2, 6, 0) * 500, s.COOLTIME);
		// too little food or mana: nothing is placed
		c.secCnt = 0;
		c.food = t.COST - 1;
		c.mana = s.MANA - 1;
		Play.tap(547, 585);
		Play.tap(640, 300);
		Play.tap(667, 585);
		Play.tap(640, 300);
		assertFalse(t.live);
		assertFalse(s.live);
		assertEquals(t.COST - 1, c.food);
		assertEquals(s.MANA - 1, c.mana);
		c.mana = s.MANA;
		Play.tap(667, 585);
		Play.tap(640, 300);
		assertTrue(s.live);
		assertEquals(0, c.mana);
	}
}
