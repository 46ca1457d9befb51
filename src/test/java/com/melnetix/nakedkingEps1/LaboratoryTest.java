package com.melnetix.nakedkingEps1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;

/** The laboratory: tabs and cells, research, potion crafting, special items (M9, M9a-c, M25). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LaboratoryTest {
	@After
	public void close() {
		Play.stop();
	}

	/** The lobby of a save, then the laboratory with cell i of the potion tab tapped. */
	static MenuCanvas lab(int cell, Runnable setup) throws Exception {
		MenuCanvas m = MenuPlay.lobby(setup);
		MCanvas.onAlramStrCnt = 0;
		MenuPlay.open(m, 108);
		assertEquals(4, m.state);
		Play.tapRect(117, cell % 5 * 235, cell / 5 * 260);
		return m;
	}

	/** M9: the tabs switch between potion, totem and spell; cells 7 and 8 only show a message, the others open their info. */
	@Test
	public void tabsAndCellsOpenTheirInfo() throws Exception {
		MenuCanvas m = lab(7, () -> MenuPlay.build(1, 0, 0));
		assertEquals(0, m.laboratoryInfoCnt);
		Play.tapRect(115, 0, 0);
		assertEquals(1, m.subState);
		Play.tapRect(117, 235, 0);
		assertTrue(m.laboratoryInfoCnt > 0);
		assertEquals(1, m.curTotem.id);
		Play.tapRect(91, 0, 0);
		assertEquals(0, m.laboratoryInfoCnt);
		Play.tapRect(116, 0, 0);
		assertEquals(2, m.subState);
		Play.tapRect(114, 0, 0);
		assertEquals(0, m.subState);
		Play.tapRect(117, 0, 0);
		assertEquals(0, m.curPotion.id);
	}

	/** M9a: level-up pays its gold, raises the level at frame 10 (record 0), and the result pays BUILD_STEP3+1 exp items when dismissed. */
	@Test
	public void researchRaisesTheLevelAndPaysItsReward() throws Exception {
		MenuCanvas m = lab(0, () -> {
			MenuPlay.build(2, 0, 1);
			MenuPlay.money(100, 0);
		});
		assertEquals(80, MCanvas.curGoldCost);
		Play.tapRect(124, 0, 0);
		assertEquals(20, MMain.TOT_GOLD);
		assertTrue(Play.until(() -> Data.laboratoryLv[0] == 1, 12));
		Data.laboratoryLv[0] = 0;
		MenuPlay.reload();
		assertEquals(1, Data.laboratoryLv[0]);
		m.lvupResultCnt = 101;
		Play.tap(MCanvas.midX, MCanvas.midY);
		assertEquals(0, m.lvupResultCnt);
		assertEquals(0, m.laboratoryInfoCnt);
		assertEquals(2, CastleBarrackTest.rewards());
	}

	/** M9a rules: research needs the lab level (cell + 1 + level) and stops at level 2; nothing is paid. */
	@Test
	public void researchIsRefusedBelowTheLabLevelAndAtTheTop() throws Exception {
		MenuCanvas m = lab(0, () -> {
			MenuPlay.build(2, 0, 0);
			Data.laboratoryLv[1] = 2;
			MenuPlay.money(500, 0);
		});
		assertEquals(0, m.curPotion.id);
		Play.tapRect(124, 0, 0);
		Play.tapRect(91, 0, 0);
		Play.tapRect(117, 235, 0);
		assertEquals(1, m.curPotion.id);
		Play.tapRect(124, 0, 0);
		Play.frames(12);
		assertEquals(500, MMain.TOT_GOLD);
		assertEquals(0, m.lvupResultCnt);
		assertEquals(0, Data.laboratoryLv[0]);
		assertEquals(2, Data.laboratoryLv[1]);
	}

	/** M25: short of gold, popup 0 swaps ceil(shortfall/50) gems for gold and resumes the research. */
	@Test
	public void gemSwapResumesTheResearch() throws Exception {
		MenuCanvas m = lab(0, () -> {
			MenuPlay.build(2, 0, 1);
			MenuPlay.money(30, 5);
		});
		Play.tapRect(124, 0, 0);
		assertTrue(MCanvas.onPopup);
		assertEquals(0, MCanvas.popupId);
		assertEquals(1, MCanvas.curJemCost);
		Play.tapRect(51, 0, 0);
		assertEquals(4, MMain.TOT_JEM);
		assertEquals(0, MMain.TOT_GOLD);
		assertTrue(m.lvupResultCnt > 0);
	}

	/** M9b: crafting pays the potion's price and adds the potion at frame 20 (record 3). */
	@Test
	public void craftingAddsAPotion() throws Exception {
		MenuCanvas m = lab(0, () -> {
			MenuPlay.build(1, 0, 0);
			MenuPlay.money(50, 0);
		});
		Play.tapRect(125, 0, 0);
		assertEquals(20, MMain.TOT_GOLD);
		assertTrue(Play.until(() -> Data.itemData[0] == 1, 25));
		Data.itemData[0] = 0;
		MenuPlay.reload();
		assertEquals(1, Data.itemData[0]);
		assertEquals(20, MMain.TOT_GOLD);
	}

	/** M25 fault: after a craft paid by gem swap, a later swap for the lobby's event item must deliver the item, not craft again. */
	@Test
	public void aSwapAfterACraftBySwapBuysTheEventItem() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MenuPlay.build(1, 0, 0);
			MMain.MAP_NO = 3;
			MenuPlay.money(0, 10);
		});
		assertTrue(m.eventItemCnt > 0);
		Play.tapRect(43, 0, 0);
		MenuPlay.open(m, 108);
		Play.tapRect(117, 0, 0);
		Play.tapRect(125, 0, 0);
		Play.tapRect(51, 0, 0);
		assertTrue(Play.until(() -> Data.itemData[0] == 1, 25));
		Play.back();
		Play.back();
		assertEquals(1, m.state);
		m.flag_setEventItem = false;
		assertTrue(Play.until(() -> m.eventItemCnt > 0, 8));
		Play.tapRect(42, 0, 0);
		Play.tapRect(51, 0, 0);
		assertEquals(0, m.eventItemCnt);
		assertEquals(1, Data.itemData[9]);
	}

	/** M9c: an owned special potion (cell 9) is used: one fewer, its timer starts, record 3 saved. */
	@Test
	public void specialPotionIsUsedAndItsTimerSaved() throws Exception {
		lab(9, () -> {
			MenuPlay.build(1, 0, 0);
			Data.itemData[9] = 1;
		});
		int now = MMain.getCurTime();
		Play.tapRect(129, 0, 0);
		assertEquals(0, Data.itemData[9]);
		assertTrue(MMain.EVENTTIME_POTION >= now);
		Data.itemData[9] = 1;
		MMain.EVENTTIME_POTION = -1;
		MenuPlay.reload();
		assertEquals(0, Data.itemData[9]);
		assertTrue(MMain.EVENTTIME_POTION >= now);
	}

	/** M9c fault: once the hour of the last use is over, the next special potion (sold again by the lobby's offer) must be usable. */
	@Test
	public void specialPotionIsUsableAgainAfterItsHour() throws Exception {
		lab(9, () -> {
			MenuPlay.build(1, 0, 0);
			Data.itemData[9] = 1;
			MMain.EVENTTIME_POTION = MMain.getCurTime() - 3700;
		});
		Play.tapRect(129, 0, 0);
		assertEquals(0, Data.itemData[9]);
	}
}
