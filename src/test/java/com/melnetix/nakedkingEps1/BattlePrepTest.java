/*
 * Tests that check the menu's preparation reaches the battle, each starting by writing levels or
 * item counts into Data and MMain. fromMenu saves them and goes through the lobby's Battle button
 * into a story battle, so the values travel the way a player's would. send taps slot 0 and returns
 * the live partner with slot 0's id. The checks compare derived stats on that partner, on the
 * towers, or on the potions, totems and spells the battle built.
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

/** What the menu prepares acts in battle: skills, antiques, dungeon items, totems 2/4/8, potions, the hourly items; three slips. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class BattlePrepTest {
	@After
	public void close() {
		Play.stop();
	}

	/** saved, then into a story battle from the lobby's Battle button, as the player goes */
	static GameCanvas fromMenu() throws Exception {
		// lobby() saves only the etc data, so game and item data are saved here to make all three
		// stores hold the test's values.
		MCanvas.saveGameData(true);
		MCanvas.saveItemData(true);
		lobby(-1);
		Play.tapRect(132, 0, 0);
		return battle();
	}

	/** slot 0's unit sent by a tap */
	static Partner send(GameCanvas c) throws Exception {
		Play.tap(67, 655);
		for (Partner p : c.partner) if (p != null && p.live && p.id == c.slotId[0]) return p;
		// Reached when the tap sent nothing, for example because food or the cooldown refused it.
		throw new AssertionError("slot 0 sent no unit");
	}

	@Test
	public void learnedSkillsAreSetAtCreationAndRunEachFrame() throws Exception {
		Play.start();
		Data.skillLv[7] = 1;	// range2 + 1 x 40
		Data.skillLv[4] = 1;	// +5 defence below 20 % HP
		GameCanvas c = fromMenu();
		Partner p = send(c);
		// With RANGEE 3, for example, range2 is 3 * 40 + 40 = 160.
		assertEquals(p.monData[CONST.MONDATA_RANGEE] * 40 + 40, p.range2);
		// 1 HP is below 20 %, and two frames let the per-frame skill check raise the defence.
		p.curHp = 1;
		Play.frames(2);
		assertEquals(p.DEF + 5, p.curDef);
	}

	@Test
	public void antiquesAddIntoTheirReadersSlotAndActInBattle() throws Exception {
		Play.start();
		byte[] ids = {5, 13, 1, 2, 3, 0};	// gold twice, critical, dodge, boss damage, exp
		for (int i = 0; i < 6; i++) {
			// Each install slot holds the antique id plus one, so id 0 is stored as 1.
			Data.antiqInstall[i] = (byte) (ids[i] + 1);
			Data.antiqLv[ids[i]] = 1;
		}
		GameCanvas c = fromMenu();
		assertEquals(10, Data.ar_antiqVal[13]);	// Box's reader
		Partner p = send(c);
		assertEquals(10, p.CRITICAL);
		assertEquals(10, p.AVOID);
		Enemy b = c.spawnEnemy(60, c.enemyTowerX - 100);
		b.curDef = 50;
		int hp = b.curHp;
		b.initHit(100, null, null);
		// The 53 is 105 less 105 * 50 / 100, which is 52 in integer arithmetic.
		assertEquals(hp - 53, b.curHp);	// 105 cut by half
		// A blow far over the tower's HP ends the battle as a win.
		c.building[c.enemyTowerId].hit(100000);
		assertTrue(Play.until(() -> c.gameState == CONST.GSTATE_RESULT, 80));
		assertEquals(21, c.exp);
	}

	@Test
	public void dungeonItemsAreReadFromTheirLevelsAndActInBattle() throws Exception {
		Play.start();
		Data.ditemLv[0] = 2;	// attack +10 %
		Data.ditemLv[5] = 1;	// mana 5
		Data.ditemLv[6] = 1;	// tower HP +5 %
		Data.ditemLv[7] = 1;	// critical +5
		GameCanvas c = fromMenu();
		assertEquals(10, Data.ar_dItemEff2[0]);	// read without a visit to the storage
		assertEquals(5, c.mana);
		// Tower HP is the castle's base HP times 105 / 100.
		assertEquals(c.getCastleData(CONST.CASTLEDATA_HP, MMain.BUILD_OFF, true) * 105 / 100, c.building[c.myTowerId].HP);
		Partner p = send(c);
		int atk = c.getUnitStat(p.id, CONST.MONDATA_ATK, MCanvas.getUnitCurLevel(p.id));
		// Attack +10 % by integer division: for example, 45 becomes 45 + 4 = 49.
		assertEquals(atk + atk / 10, p.ATK);
		assertEquals(10, p.CRITICAL);
	}

	@Test
	public void totemTwoRaisesTheAttackOfPartnersInItsRange() throws Exception {
		Play.start();
		Data.laboratoryLv[7] = 0;	// totem 2
		GameCanvas c = fromMenu();
		// far starts 1000 px left of the camera offset, outside the totem's range.
		Partner near = send(c), far = c.createPartner((byte) 1, (byte) -1, c.objRefX - 1000);
		// Tapping at screen x 640 places the totem at world x objRefX + 640, so this puts near
		// beside it.
		near.setX(c.objRefX + 640);
		c.food = 300;
		Play.tap(547, 585);
		Play.tap(640, 300);
		Totem t = c.totem[2];
		assertTrue(t.live);
		assertTrue(Play.until(() -> near.curAtk > near.ATK, 60));
		// For example, ATK 40 with POWER 20 gives 48.
		assertEquals(near.ATK + near.ATK * t.POWER / 100, near.curAtk);
		assertEquals(far.ATK, far.curAtk);
	}

	@Test
	public void potionBuffLastsThePotionsTimeAndManaStopsAt100() throws Exception {
		Play.start();
		Data.laboratoryLv[2] = 0;	// potion 2: defence
		Data.laboratoryLv[4] = 0;	// potion 4: mana
		Data.itemData[2] = 2;
		Data.itemData[4] = 1;
		GameCanvas c = fromMenu();
		Partner p = send(c);
		Play.tap(547, 585);
		Potion d = c.potion[2];
		assertEquals(p.DEF + d.POWER, p.curDef);
		assertEquals(Data.ar_potionData[2][CONST.POTION_BUF], p.bufIdx);
		// The buff lasts until the potion's cooldown reaches zero; then curDef returns to DEF and
		// bufIdx to -1.
		assertTrue(Play.until(() -> d.coolCnt == 0, d.COOLTIME + 5));
		assertEquals(p.DEF, p.curDef);
		assertEquals(-1, p.bufIdx);
		// 90 mana plus the mana potion is capped at 100.
		c.mana = 90;
		Play.tap(667, 585);
		assertEquals(100, c.mana);
	}

	@Test
	public void specialItemsActWhileTheirHourRunsAndStayOutOfTheBar() throws Exception {
		Play.start();
		Data.laboratoryLv[0] = 0;	// potion 0
		Data.laboratoryLv[5] = 0;	// totem 0
		Data.laboratoryLv[10] = 0;	// spell 0
		Data.itemData[0] = Data.itemData[9] = Data.itemData[14] = Data.itemData[19] = 1;
		// Set a minute before now, so every event hour is running when the battle starts.
		MMain.EVENTTIME_POTION = MMain.EVENTTIME_TOTEM = MMain.EVENTTIME_SPELL = MMain.getCurTime() - 60;
		GameCanvas c = fromMenu();
		assertTrue(MMain.ON_EVENT_TOTEM);
		assertEquals(3, c.actTot);
		// The event items at index 9 get no bar entry, and actTot stays 3.
		assertNull(c.potion[9]);
		assertNull(c.totem[9]);
		assertNull(c.spell[9]);
		assertEquals(MCanvas.getTotemData(0, 4, 0) * 500, c.totem[0].COOLTIME);
		assertEquals(GameCanvas.POTION_COOL / 2, c.potion[0].COOLTIME);
		assertEquals(MCanvas.getSpellData(0, 6, 0) * 500, c.spell[0].COOLTIME);
	}

	@Test
	public void aSecondSpellFreezesBrieflyAndAnArrowHitsATowerOnce() throws Exception {
		Play.start();
		GameCanvas c = fromMenu();
		Enemy e = c.spawnEnemy(31, c.myTowerX + 900);
		c.spellRectcheck(3, e.getX(), 50, 10, true, (byte) 1, 1000);	// a spell's 1000 ms
		assertEquals(40, e.frozenTime);
		// Clearing the enemies and capping the count leaves nothing else to hit the tower.
		for (Enemy q : c.enemy) if (q != null) q.live = false;
		c.curLiveEnemy = CONST.MAX_ENEMY;	// no more come
		Partner a = c.createPartner((byte) 4, (byte) -1, c.myTowerX);	// an archer, out of the fight
		// The archer is marked dead, so only the missile started below acts.
		a.live = false;
		GameCanvas.Bld t = c.building[c.enemyTowerId];
		int hp = t.hp;
		Missile m = a.msl[0];
		m.create(t.x - 40, c.ground - 50, true);
		Play.frames(6);
		assertFalse(m.live);
		// The missile is gone and the HP fell by power exactly once, not once a frame.
		assertEquals(hp - m.power, t.hp);
	}
}
