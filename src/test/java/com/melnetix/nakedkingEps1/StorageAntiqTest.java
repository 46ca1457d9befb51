/*
 * Exercises the antique tab of storage for a map-3 lobby: drawing with tickets, equipping,
 * selling, upgrading, evolving, and buying tickets or stones. antiques() sets the owned antiques
 * and fixes the random draws before the taps that open the tab, and cell() converts a cell index
 * into a grid tap. Each test then reloads records 0 or 3 to check that the change was saved.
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

/** Storage antiques (M11f): draw, equip, sell, upgrade, evolve, stone and ticket packs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StorageAntiqTest {
	@After
	public void close() {
		Play.stop();
	}

	/** The antique tab; the lobby's data are set before the storage builds its antiques. Draws give antique 1. */
	static MenuCanvas antiques(int... owned) throws Exception {
		// owned is read as (index, level) pairs; for example, antiques(0, 1, 2, 3) owns antique 0
		// at level 1 and antique 2 at level 3.
		MenuCanvas m = StorageTest.lobby(3);
		StorageTest.dice(6);
		for (int i = 0; i < owned.length; i += 2) {
			Data.antiqTot[owned[i]] = 1;
			Data.antiqLv[owned[i]] = (byte) owned[i + 1];
		}
		Play.tapRect(109, 0, 0);
		Play.tapRect(115, 380, 0);
		assertEquals(2, m.subState);
		return m;
	}

	static void cell(int i) throws Exception {
		// Cells form a 6-wide grid 150 px apart, so cell 7 is tapped at (150, 150).
		Play.tapRect(139, i % 6 * 150, i / 6 * 150);
	}

	@Test
	public void ticketDrawLandsInStorageEquipSetsValueSellPaysGold() throws Exception {
		MenuCanvas m = antiques();
		MMain.TOT_TICKET = 1;
		Play.tapRect(132, 0, 0);	// release screen
		Play.tapRect(113, 0, 0);	// draw
		assertEquals(0, MMain.TOT_TICKET);
		assertEquals(1, Data.antiqTot[1]);
		assertTrue(Play.until(() -> m.newAntiqCnt >= 70, 80));
		Play.tapRect(113, 0, 0);
		Play.back();
		assertEquals(-1, m.subAntiqState);
		// The same cell is tapped twice, and the equip assertion follows the second tap.
		cell(1);
		cell(1);	// equip
		assertEquals(2, Data.antiqInstall[0]);
		assertEquals(Antiq.getVal(1), Data.ar_antiqVal[1]);
		// The install and the count are cleared in memory, and the reload restores both, along
		// with the spent ticket.
		Data.antiqInstall[0] = 0;
		Data.antiqTot[1] = 0;
		MCanvas.loadGameData();
		MCanvas.loadItemData();
		assertEquals(2, Data.antiqInstall[0]);
		assertEquals(1, Data.antiqTot[1]);
		assertEquals(0, MMain.TOT_TICKET);
		int gold = MMain.TOT_GOLD;
		Play.tapRect(141, 400, 0);	// sell mode
		cell(1);
		cell(1);
		// Selling pays the antique's PRICE and clears its count, its install slot and its value.
		assertEquals(gold + m.antiq[1].PRICE, MMain.TOT_GOLD);
		assertEquals(0, Data.antiqTot[1]);
		assertEquals(0, Data.antiqInstall[0]);
		assertEquals(0, Data.ar_antiqVal[1]);
	}

	@Test
	public void upgradeSpendsAStoneUpToLevel4() throws Exception {
		MenuCanvas m = antiques(1, 1);
		MMain.TOT_STONE = 1;
		Play.tapRect(141, 0, 0);	// upgrade mode
		cell(1);
		cell(1);
		// After the selection the upgrade animation has not started; it begins only with the
		// confirm tap.
		assertEquals(0, m.antiqUpCnt);
		Play.tapRect(144, 0, 0);
		assertEquals(0, MMain.TOT_STONE);
		assertTrue(Play.until(() -> m.antiqUpCnt == 0, 60));
		assertEquals(2, Data.antiqLv[1]);
		Data.antiqLv[1] = 0;
		MCanvas.loadGameData();
		assertEquals(2, Data.antiqLv[1]);
		Play.tapRect(144, 0, 0);	// no stone: the stone packs open
		assertTrue(m.rubyBuyPop);
		assertEquals(2, Data.antiqLv[1]);
		Play.back();
		// At level 4 the confirm spends no stone and starts no animation.
		m.curSelAntiq.LV = 4;
		MMain.TOT_STONE = 3;
		Play.tapRect(144, 0, 0);
		assertEquals(3, MMain.TOT_STONE);
		assertEquals(0, m.antiqUpCnt);
	}

	@Test
	public void evolveTakesTwoStonesAndBothSources() throws Exception {
		MenuCanvas m = antiques(0, 1, 2, 3);
		MMain.TOT_STONE = 2;
		Play.tapRect(141, 200, 0);	// evolve mode
		cell(0);
		cell(0);
		cell(2);
		cell(2);
		assertEquals(0, m.antiqEvolveA);
		assertEquals(2, m.antiqEvolveB);
		Play.tapRect(141, 200, 0);
		Play.tapRect(144, 0, 0);
		// Evolving spends both stones at once, from 2 to 0.
		assertEquals(0, MMain.TOT_STONE);
		assertTrue(Play.until(() -> m.antiqEvolveCnt == 0, 65));
		MCanvas.loadGameData();
		MCanvas.loadItemData();
		assertEquals(1, Data.antiqTot[1]);
		assertEquals(2, Data.antiqLv[1]);	// the mean of levels 1 and 3
		assertEquals(0, Data.antiqTot[0]);
		assertEquals(0, Data.antiqTot[2]);
		assertEquals(0, MMain.TOT_STONE);
	}

	@Test
	public void ticketPacksCostGemsStonePacksGoldOrItsGemSwap() throws Exception {
		MenuCanvas m = antiques(0, 1, 2, 1);
		MMain.TOT_JEM = 30;
		Play.tapRect(132, 0, 0);
		Play.tapRect(113, 0, 0);	// no ticket: the ticket packs open
		assertTrue(m.ticketBuyPop);
		Play.tapRect(142, 0, 0);	// 1 ticket for 20 gems
		assertEquals(1, MMain.TOT_TICKET);
		// 30 - 20 = 10 gems remain.
		assertEquals(10, MMain.TOT_JEM);
		assertFalse(m.ticketBuyPop);
		Play.back();
		Play.tapRect(141, 200, 0);	// evolve without stones
		cell(0);
		cell(0);
		cell(2);
		cell(2);
		Play.tapRect(141, 200, 0);
		Play.tapRect(144, 0, 0);
		assertTrue(m.rubyBuyPop);
		// 300 gold is 200 short of a 500-gold stone; popup 0 asks for a 4-gem swap, and confirming
		// leaves 0 gold and 10 - 4 = 6 gems.
		MMain.TOT_GOLD = 300;	// 1 stone for 500 gold: 4 gems make up the rest
		Play.tapRect(142, 0, 0);
		assertEquals(0, MCanvas.popupId);
		assertEquals(4, MCanvas.curJemCost);
		Play.tapRect(51, 0, 0);
		assertEquals(1, MMain.TOT_STONE);
		assertEquals(6, MMain.TOT_JEM);
		assertEquals(0, MMain.TOT_GOLD);
		MCanvas.loadItemData();
		assertEquals(1, MMain.TOT_STONE);
		assertEquals(1, MMain.TOT_TICKET);
		assertEquals(6, MMain.TOT_JEM);
	}
}
