package com.melnetix.nakedkingEps1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;

/** Castle, building upgrades and the barrack (M6, M7, M8, M8a-c, M25). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class CastleBarrackTest {
	@After
	public void close() {
		Play.stop();
	}

	static void points(int... p) {
		for (int i = 0; i < 6; i++)
			Data.ar_castleStatPoints[i] = (byte) (i < p.length ? p[i] : 0);
	}

	static void assertPoints(int... p) {
		for (int i = 0; i < 6; i++)
			assertEquals("point " + i, i < p.length ? p[i] : 0, Data.ar_castleStatPoints[i]);
	}

	static void tapSkill(MenuCanvas m, int i) throws Exception {
		int[] r = m.skill[i].rRect;
		Play.tap(MCanvas.midX + r[0] + r[2] / 2, MCanvas.midY + r[1] + r[3] / 2);
	}

	/** M6: "+" moves a point from the pool into its stat and saves record 0. */
	@Test
	public void castlePlusMovesAPointIntoTheStat() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MenuPlay.build(1, 0, 0);
			points(3);
		});
		MenuPlay.open(m, 107);
		assertEquals(2, m.state);
		Play.tapRect(123, 0, 0);
		Play.tapRect(123, 0, 4 * 80);
		assertPoints(1, 1, 0, 0, 0, 1);
		points();
		MenuPlay.reload();
		assertPoints(1, 1, 0, 0, 0, 1);
	}

	/** M6 rules: a stat stops at its cap for the castle level (2 points at level 1) and nothing moves from an empty pool. */
	@Test
	public void castlePlusStopsAtTheCapAndAnEmptyPool() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MenuPlay.build(1, 0, 0);
			points(4);
		});
		MenuPlay.open(m, 107);
		for (int i = 0; i < 3; i++)
			Play.tapRect(123, 0, 0);
		assertPoints(2, 2);
		Play.tapRect(123, 0, 80);
		Play.tapRect(123, 0, 80);
		Play.tapRect(123, 0, 160);
		assertPoints(0, 2, 2);
	}

	/** M6: reset through popup 5 costs 5 gems per castle level and returns every point to the pool. */
	@Test
	public void castleResetReturnsThePointsForGems() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MenuPlay.build(1, 0, 0);
			points(0, 2, 1);
			MenuPlay.money(0, 10);
		});
		MenuPlay.open(m, 107);
		Play.tapRect(86, 0, 0);
		assertEquals(5, MCanvas.popupId);
		assertEquals(5, MCanvas.curJemCost);
		Play.tapRect(51, 0, 0);
		assertFalse(MCanvas.onPopup);
		assertPoints(3);
		assertEquals(5, MMain.TOT_JEM);
		points();
		MMain.TOT_JEM = 0;
		MenuPlay.reload();
		assertPoints(3);
		assertEquals(5, MMain.TOT_JEM);
	}

	/** M25: without the gems popup 1 opens instead and its OK jumps to the shop's gem packs. */
	@Test
	public void castleResetWithoutGemsLeadsToTheGemShop() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MenuPlay.build(1, 0, 0);
			points(0, 2);
			MenuPlay.money(0, 4);
		});
		MenuPlay.open(m, 107);
		Play.tapRect(86, 0, 0);
		Play.tapRect(51, 0, 0);
		assertEquals(1, MCanvas.popupId);
		assertPoints(0, 2);
		assertEquals(4, MMain.TOT_JEM);
		Play.tapRect(51, 0, 0);
		assertFalse(MCanvas.onPopup);
		assertEquals(7, m.state);
		assertEquals(-1480, m.shopX);
	}

	static MenuCanvas castleUpgrade(int gold, int gems) throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MMain.CASTLE_EXP = 10;
			MenuPlay.money(gold, gems);
		});
		MenuPlay.open(m, 107);
		Play.tapRect(112, 0, 0);
		assertTrue(m.buildupPopCnt > 0);
		assertEquals(150, MCanvas.curGoldCost);
		Play.tapRect(151, 0, 0);
		return m;
	}

	/** M7: "yes" spends gold and castle exp and saves the timer; when it runs out on the castle page, chkBuildupState raises the level and grants stat points. */
	@Test
	public void castleUpgradeRunsItsTimerToTheNextLevel() throws Exception {
		MenuCanvas m = castleUpgrade(200, 0);
		assertEquals(50, MMain.TOT_GOLD);
		assertEquals(0, MMain.CASTLE_EXP);
		assertEquals(1, m.buildupState[0]);
		int start = Data.unlockStartTime[0];
		assertTrue(start > 0);
		Data.unlockStartTime[0] = 0;
		MenuPlay.reload();
		assertEquals(start, Data.unlockStartTime[0]);
		Play.frames(1);
		assertEquals(0, MMain.BUILD_STEP);
		Data.unlockStartTime[0] -= 600;
		Play.frames(1);
		assertEquals(1, MMain.BUILD_STEP);
		assertEquals(0, m.buildupState[0]);
		Data.buildLv[0] = 0;
		MenuPlay.reload();
		assertEquals(1, Data.buildLv[0]);
		assertEquals(0, Data.unlockStartTime[0]);
		assertPoints(10);
	}

	/** M7/M25 fault: short of 120 gold the castle's swap must cost ceil(120/50) = 3 gems and the price must be paid. */
	@Test
	public void castleUpgradeGemSwapPaysTheWholeShortfall() throws Exception {
		MenuCanvas m = castleUpgrade(30, 10);
		assertEquals(0, MCanvas.popupId);
		Play.tapRect(51, 0, 0);
		assertEquals(1, m.buildupState[0]);
		assertEquals(7, MMain.TOT_JEM);
		assertEquals(30, MMain.TOT_GOLD);
	}

	/** M7: "finish now" on the barrack pays remaining/600+1 gems and ends the build at once: level up, skill points, saved. */
	@Test
	public void barrackFinishNowPaysGemsAndGrantsSkillPoints() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MenuPlay.build(1, 0, 0);
			MenuPlay.money(120, 5);
		});
		MenuPlay.open(m, 106);
		Play.tapRect(112, 0, 0);
		Play.tapRect(151, 0, 0);
		assertEquals(0, MMain.TOT_GOLD);
		assertTrue(Data.unlockStartTime[1] > 0);
		Play.frames(1);
		int cost = MCanvas.curJemCost;
		assertTrue(cost == 1 || cost == 2);
		Play.tapRect(152, 0, 0);
		assertEquals(5 - cost, MMain.TOT_JEM);
		assertEquals(1, MMain.BUILD_STEP2);
		assertEquals(4, MMain.SKILL_POINTS);
		Data.buildLv[1] = 0;
		MMain.SKILL_POINTS = 0;
		MenuPlay.reload();
		assertEquals(1, Data.buildLv[1]);
		assertEquals(4, MMain.SKILL_POINTS);
		assertEquals(0, Data.unlockStartTime[1]);
	}

	/** M7 rules: the castle needs its exp (popup 2), the barrack must stay below the castle (popup 3), level 4 is the cap (popup 4); nothing is paid. */
	@Test
	public void upgradesAreRefusedWithoutExpAtTheCastleLevelAndAtTheCap() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MenuPlay.build(1, 1, 0);
			MenuPlay.money(500, 0);
		});
		int[][] cases = {{107, 2}, {106, 3}};
		for (int[] c : cases) {
			MenuPlay.open(m, c[0]);
			Play.tapRect(112, 0, 0);
			Play.tapRect(151, 0, 0);
			assertEquals(c[1], MCanvas.popupId);
			assertTrue(MCanvas.onPopup);
			for (int k = 0; k < 3; k++)
				Play.back();
			assertEquals(1, m.state);
		}
		MenuPlay.build(4, 1, 0);
		MenuPlay.open(m, 107);
		Play.tapRect(112, 0, 0);
		assertEquals(4, MCanvas.popupId);
		assertEquals(0, m.buildupPopCnt);
		assertEquals(500, MMain.TOT_GOLD);
		for (int i = 0; i < 3; i++)
			assertEquals(0, Data.unlockStartTime[i]);
	}

	/** M7: a build that ends while the player is in the lobby only raises an alarm; opening its page finishes it. */
	@Test
	public void aBuildEndingInTheLobbyFinishesWhenItsPageOpens() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MenuPlay.build(2, 0, 0);
			Data.unlockStartTime[2] = MMain.getCurTime() - 700;
			Play.game.menuCanvas.flag_alram[6] = false;
		});
		assertTrue(m.flag_alram[6]);
		assertTrue(MCanvas.onAlramStrCnt > 0);
		assertEquals(0, MMain.BUILD_STEP3);
		MCanvas.onAlramStrCnt = 0;
		MenuPlay.open(m, 108);
		assertEquals(4, m.state);
		Play.frames(1);
		assertEquals(1, MMain.BUILD_STEP3);
		Data.buildLv[2] = 0;
		MenuPlay.reload();
		assertEquals(1, Data.buildLv[2]);
	}

	/** M8: the barrack opens on the skill tab while points remain, and its tabs switch the view. */
	@Test
	public void barrackOpensOnSkillsWithPointsAndTabsSwitch() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MenuPlay.build(1, 1, 0);
			MMain.SKILL_POINTS = 4;
		});
		MenuPlay.open(m, 106);
		assertEquals(3, m.state);
		assertEquals(2, m.subState);
		int[] tabs = {114, 0, 115, 1, 116, 2};
		for (int i = 0; i < 6; i += 2) {
			Play.tapRect(tabs[i], 0, 0);
			assertEquals(tabs[i + 1], m.subState);
		}
	}

	/** M8 fault: the barrack must open on the upgrade tab when its level lets a unit upgrade; the lobby judged that by the level of the last page opened. */
	@Test
	public void barrackOpensOnUpgradesWhenAUnitCanUpgrade() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MenuPlay.build(2, 1, 0);
			Data.unitLv[0] = 4;
		});
		MenuPlay.open(m, 106);
		assertEquals(1, m.subState);
	}

	/** M8 rules: before the castle's first upgrade the upgrade and skill tabs stay locked. */
	@Test
	public void barrackTabsAreLockedAtCastleLevelZero() throws Exception {
		MenuCanvas m = MenuPlay.lobby(null);
		MenuPlay.open(m, 106);
		assertEquals(0, m.subState);
		Play.tapRect(115, 0, 0);
		Play.tapRect(116, 0, 0);
		assertEquals(0, m.subState);
	}

	/** M8a: a second tap on an owned unit places it in the first free slot (once); a slot tap removes it; "clear all" empties them; each is saved. */
	@Test
	public void unitsArePlacedAndRemovedFromBattleSlots() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> Data.ar_getUnit[1] = 4);
		MenuPlay.open(m, 106);
		for (int k = 0; k < 3; k++)
			Play.tapRect(118, 150, 0);
		assertArrayEquals(new byte[] {0, 1, -1, -1}, Data.ar_unitSlot);
		Play.tapRect(119, 0, 0);
		assertArrayEquals(new byte[] {-1, 1, -1, -1}, Data.ar_unitSlot);
		Data.ar_unitSlot[1] = -1;
		MenuPlay.reload();
		assertArrayEquals(new byte[] {-1, 1, -1, -1}, Data.ar_unitSlot);
		Play.tapRect(87, 0, 0);
		assertArrayEquals(new byte[] {-1, -1, -1, -1}, Data.ar_unitSlot);
		Data.ar_unitSlot[1] = 1;
		MenuPlay.reload();
		assertEquals(-1, Data.ar_unitSlot[1]);
	}

	/** M8a fault: the troop's cost total (shown as an average) must not grow with every visit to the barrack. */
	@Test
	public void troopCostTotalsStayTheSameOnEveryVisit() throws Exception {
		MenuCanvas m = MenuPlay.lobby(null);
		MenuPlay.open(m, 106);
		int cost = MCanvas.getUnitData(1, (byte) 8);
		assertEquals(cost, m.totCrtCost);
		Play.back();
		MenuPlay.open(m, 106);
		assertEquals(cost, m.totCrtCost);
	}

	static MenuCanvas unitResult(int gold, int gems) throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MenuPlay.build(2, 1, 0);
			Data.unitLv[0] = 4;
			MenuPlay.money(gold, gems);
		});
		MenuPlay.open(m, 106);
		Play.tapRect(115, 0, 0);
		Play.tapRect(122, 0, 0);
		assertEquals(200, MCanvas.curGoldCost);
		return m;
	}

	static int rewards() {
		int n = 0;
		for (Item it : MCanvas.item)
			if (it.live && it.type == 2)
				n++;
		return n;
	}

	/** M8b: the tier upgrade pays gold, writes the next unit at frame 85 (record 0), and its result pays 5 exp items when dismissed. */
	@Test
	public void unitTierUpgradeSavesTheNextUnit() throws Exception {
		MenuCanvas m = unitResult(300, 0);
		Play.tapRect(3, 0, 0);
		assertEquals(100, MMain.TOT_GOLD);
		assertTrue(m.lvupResultCnt > 0);
		m.lvupResultCnt = 84;
		Play.frames(2);
		assertEquals(2, Data.ar_getUnit[0]);
		Data.ar_getUnit[0] = 1;
		MenuPlay.reload();
		assertEquals(2, Data.ar_getUnit[0]);
		m.lvupResultCnt = 101;
		Play.tapRect(129, 0, 0);
		assertEquals(0, m.lvupResultCnt);
		assertEquals(5, rewards());
	}

	/** M8b fault: BACK on the finished result must dismiss it with its reward, as a tap does, not leave the barrack. */
	@Test
	public void backOnTheUnitResultDismissesItWithTheReward() throws Exception {
		MenuCanvas m = unitResult(300, 0);
		Play.tapRect(3, 0, 0);
		m.lvupResultCnt = 84;
		Play.frames(2);
		m.lvupResultCnt = 101;
		Play.back();
		assertEquals(3, m.state);
		assertEquals(0, m.lvupResultCnt);
		assertEquals(5, rewards());
	}

	/** M8b rules: no upgrade below the unit's barrack level, below its unit level, or past its last tier; nothing is paid. */
	@Test
	public void unitUpgradeIsRefusedByBarrackLevelUnitLevelAndLastTier() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MenuPlay.build(2, 0, 0);
			Data.unitLv[0] = 4;
			MenuPlay.money(300, 0);
		});
		for (int c = 0; c < 3; c++) {
			MenuPlay.open(m, 106);
			Play.tapRect(115, 0, 0);
			Play.tapRect(118, 0, 0);
			Play.tapRect(122, 0, 0);
			assertTrue(m.unitInfoCnt > 0);
			Play.tapRect(3, 0, 0);
			assertEquals(0, m.lvupResultCnt);
			assertEquals(300, MMain.TOT_GOLD);
			Play.back();
			Play.back();
			MenuPlay.build(2, 1, 0);
			Data.unitLv[0] = 3;
			if (c == 1)
				Data.ar_getUnit[0] = 3;
		}
	}

	/** M25 fault: a gem swap cancelled for the barrack upgrade must not be run by the next swap, which is the unit upgrade. */
	@Test
	public void aCancelledSwapIsNotRunByTheNextOne() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MenuPlay.build(2, 1, 0);
			Data.unitLv[0] = 4;
			MenuPlay.money(0, 20);
		});
		MenuPlay.open(m, 106);
		Play.tapRect(115, 0, 0);
		Play.tapRect(112, 0, 0);
		Play.tapRect(151, 0, 0);
		assertEquals(0, MCanvas.popupId);
		Play.tapRect(52, 0, 0);
		Play.tapRect(91, 0, 0);
		assertEquals(0, m.buildupPopCnt);
		Play.tapRect(122, 0, 0);
		Play.tapRect(3, 0, 0);
		assertEquals(0, MCanvas.popupId);
		Play.tapRect(51, 0, 0);
		assertEquals(16, MMain.TOT_JEM);
		assertTrue(m.lvupResultCnt > 0);
		assertEquals(0, Data.unlockStartTime[1]);
	}

	/** M8c: the second tap on a skill spends a point (unlocking its children); reset via popup 6 costs a gem per spent point and refunds them; both saved. */
	@Test
	public void skillPointsAreSpentAndResetForGems() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MenuPlay.build(1, 1, 0);
			MMain.SKILL_POINTS = 4;
			MenuPlay.money(0, 5);
		});
		MenuPlay.open(m, 106);
		tapSkill(m, 0);
		tapSkill(m, 0);
		assertEquals(1, Data.skillLv[0]);
		assertEquals(0, Data.skillLv[1]);
		assertEquals(3, MMain.SKILL_POINTS);
		MMain.SKILL_POINTS = 0;
		MenuPlay.reload();
		assertEquals(3, MMain.SKILL_POINTS);
		assertEquals(1, Data.skillLv[0]);
		Play.tapRect(88, 0, 0);
		assertEquals(6, MCanvas.popupId);
		assertEquals(1, MCanvas.curJemCost);
		Play.tapRect(51, 0, 0);
		assertEquals(4, MMain.SKILL_POINTS);
		assertEquals(4, MMain.TOT_JEM);
		assertEquals(0, Data.skillLv[0]);
		assertEquals(-1, Data.skillLv[1]);
		MMain.SKILL_POINTS = 0;
		MenuPlay.reload();
		assertEquals(4, MMain.SKILL_POINTS);
		assertEquals(-1, Data.skillLv[1]);
	}

	/** Fault: with every owned unit at its last tier the upgrade pick (a box's unit card) never ended. */
	@Test
	public void upgradePickEndsWhenNoUnitHasANextTier() throws Exception {
		Play.start();
		Data.ar_getUnit[0] = 3;	// the first group's last tier, the only unit owned
		int[] id = {99};
		Thread t = new Thread(() -> id[0] = MCanvas.getUpgradeUnitId());
		t.setDaemon(true);
		t.start();
		t.join(10000);
		assertEquals(-1, id[0]);
	}

	/** Fault: a skill found on the level-2 pass was replaced by skill 12. */
	@Test
	public void skillPickKeepsASkillFoundAtLevelTwo() throws Exception {
		Play.start();
		StorageTest.dice(0);	// the first tree: skills 1 to 6
		for (int i = 1; i < 7; i++)
			Data.skillLv[i] = 2;
		assertEquals(1, MCanvas.getSkillId());
	}

	/** M8c rules: a skill at its top level or still locked takes no point. */
	@Test
	public void skillsAtTheTopOrLockedTakeNoPoint() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MenuPlay.build(1, 1, 0);
			Data.skillLv[0] = 3;
			MMain.SKILL_POINTS = 1;
		});
		MenuPlay.open(m, 106);
		assertEquals(2, m.subState);
		for (int s : new int[] {0, 3}) {
			tapSkill(m, s);
			tapSkill(m, s);
		}
		assertEquals(3, Data.skillLv[0]);
		assertEquals(-1, Data.skillLv[3]);
		assertEquals(1, MMain.SKILL_POINTS);
	}
}
