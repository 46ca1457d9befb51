/*
 * Buys through the shop of a stage-6 lobby with gold, gems and billing, checking each purchase in
 * memory and after a reload. shop() enters the shop, optionally fixing the random draws first, and
 * tile() turns a tile number into a tap x that allows for gaps and the current scroll shopX.
 * Purchases with a confirm or card animation are followed by Play.until, so the assertions run
 * once the effect has been applied.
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

/** Shop (M13): daily shop (M13a), chests (M13b), real-money packs (M13c), gold packs (M13d). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ShopTest {
	@After
	public void close() {
		Play.stop();
	}

	/** The shop of a stage-6 player; dice >= 0 fixes the random draws of its first rebuild. */
	static MenuCanvas shop(int dice) throws Exception {
		// dice must be set before the tap that enters the shop, because the daily shop is rebuilt
		// on entry; -1 keeps the normal random draws.
		MenuCanvas m = StorageTest.lobby(6);
		if (dice >= 0) StorageTest.dice(dice);
		Play.tapRect(131, 3 * 160, 0);
		assertEquals(7, m.state);
		return m;
	}

	/** Taps shop tile i (0-15) on the list scrolled to m.shopX. */
	static void tile(MenuCanvas m, int i) throws Exception {
		// Tiles are 225 px apart, with an extra 20 px gap after tiles 3, 5 and 11, and shopX is
		// negative once the list scrolls. For example, tile 7 at shopX -1480 lands at 1575 + 40 -
		// 1480 = 135, and tile 12 at -2560 lands at 2700 + 60 - 2560 = 200.
		Play.tapRect(130, i * 225 + (i >= 4 ? 20 : 0) + (i >= 6 ? 20 : 0) + (i >= 12 ? 20 : 0) + m.shopX, 0);
	}

	@Test
	public void firstVisitRebuildsDailyShopAndGoldBuysALevel() throws Exception {
		MenuCanvas m = shop(-1);
		int t = MMain.SHOPRESET_TIME;
		// The first visit rebuilt the daily shop, stamping its reset time within 5 s of now.
		assertTrue(Math.abs(t - MMain.getCurTime()) < 5);
		byte id = Data.dailyShopData[1];
		assertTrue(id >= 0);
		int lv = Data.laboratoryLv[id], price = m.ar_shopCardPrice[1];
		// Seven gold beyond the price makes an exact deduction show as 7 left.
		MMain.TOT_GOLD = price + 7;
		tile(m, 1);
		assertTrue(m.shopInfoCnt > 0);
		Play.frames(1);
		Play.tapRect(129, 0, 0);
		assertEquals(7, MMain.TOT_GOLD);
		assertTrue(Play.until(() -> m.shopInfoCnt == 0, 90));
		assertEquals(lv + 1, Data.laboratoryLv[id]);
		assertEquals(-1, Data.dailyShopData[1]);
		// Undoing the purchase in memory and reloading both records must bring back the level, the
		// bought mark and the reset time.
		Data.laboratoryLv[id] = (byte) lv;
		Data.dailyShopData[1] = 0;
		MMain.SHOPRESET_TIME = 0;
		MCanvas.loadGameData();
		MCanvas.loadEtcData();
		assertEquals(lv + 1, Data.laboratoryLv[id]);
		assertEquals(-1, Data.dailyShopData[1]);
		assertEquals(t, MMain.SHOPRESET_TIME);
	}

	@Test
	public void dailyShopKeptUntilSixHoursPass() throws Exception {
		MenuCanvas m = shop(-1);
		Play.back();
		// The slot is marked bought; re-entering within six hours must keep that mark.
		Data.dailyShopData[1] = -1;	// bought
		Play.frames(6);
		Play.tapRect(131, 3 * 160, 0);
		assertEquals(-1, Data.dailyShopData[1]);
		Play.back();
		// 21601 s is one second past six hours, so the next entry rebuilds the shop and restamps
		// the time.
		MMain.SHOPRESET_TIME = MMain.getCurTime() - 21601;
		Play.frames(6);
		Play.tapRect(131, 3 * 160, 0);
		assertTrue(Data.dailyShopData[1] >= 0);
		assertTrue(Math.abs(MMain.SHOPRESET_TIME - MMain.getCurTime()) < 5);
	}

	@Test
	public void newUnitCardBoughtWithGemsJoinsTheArmy() throws Exception {
		MenuCanvas m = shop(0);	// the daily unit offer is a new unit (type 0)
		assertEquals(0, m.unitUpgradeType);
		byte id = Data.dailyShopData[0];
		int price = m.ar_shopCardPrice[0];
		MMain.TOT_JEM = price + 3;
		tile(m, 0);
		Play.frames(1);
		Play.tapRect(129, 0, 0);
		assertEquals(3, MMain.TOT_JEM);
		assertTrue(Play.until(() -> m.shopInfoCnt == 0, 110));
		// The index into ar_getUnit comes from getUnitData(id, 15); the bought unit's id must be
		// stored there.
		int group = MCanvas.getUnitData(id, (byte) 15);
		assertEquals(id, Data.ar_getUnit[group]);
		assertEquals(-1, Data.dailyShopData[0]);
		Data.ar_getUnit[group] = -1;
		Data.dailyShopData[0] = 0;
		MCanvas.loadGameData();
		MCanvas.loadEtcData();
		assertEquals(id, Data.ar_getUnit[group]);
		assertEquals(-1, Data.dailyShopData[0]);
	}

	@Test
	public void chestCostsGemsAndOpens() throws Exception {
		MenuCanvas m = shop(-1);
		MMain.TOT_JEM = 99;
		tile(m, 4);
		assertTrue(m.shopChestCnt > 0);
		// Gems stay at 99 and popup 1 opens instead of the chest.
		Play.tapRect(136, 0, 0);	// 100 gems: too few
		assertEquals(99, MMain.TOT_JEM);
		assertTrue(MCanvas.onPopup);
		assertEquals(1, MCanvas.popupId);
		Play.back();
		MMain.TOT_JEM = 150;
		Play.tapRect(136, 0, 0);
		assertEquals(50, MMain.TOT_JEM);
		assertTrue(m.shopChestOpenCnt > 0);
		// The reload keeps 50, so the gem cost was saved before the chest opened.
		MCanvas.loadItemData();
		assertEquals(50, MMain.TOT_JEM);
		assertTrue(Play.until(() -> m.shopBox.STATE == 1 && m.shopBox.runCnt > 30, 80));
		Play.tap(640, 400);	// opens the first card: gems
		assertTrue(Play.until(() -> m.shopBox.STATE != 2, 20));
		assertTrue(MMain.TOT_JEM > 50);
		int jem = MMain.TOT_JEM;
		MCanvas.loadItemData();
		assertEquals(jem, MMain.TOT_JEM);
	}

	@Test
	public void gemPacksAndBoosterGoToBillingWhichCreditsNothing() throws Exception {
		MenuCanvas m = shop(-1);
		int jem = MMain.TOT_JEM;
		Play.tapRect(150, 2 * 230, 0);
		assertEquals(-1480, m.shopX);
		tile(m, 7);
		assertTrue(m.shopInappCnt > 0);
		// Closing the billing offer clears shopInappCnt; nothing is credited, here or after the
		// booster tile.
		Play.tapRect(104, 0, 0);
		assertEquals(0, m.shopInappCnt);
		Play.tapRect(150, 3 * 230, 0);
		tile(m, 15);
		Play.tapRect(104, 0, 0);
		Play.frames(3);
		assertEquals(jem, MMain.TOT_JEM);
		assertFalse(MMain.ON_BOOSTER);
		MCanvas.loadItemData();
		assertEquals(jem, MMain.TOT_JEM);
		assertFalse(MMain.ON_BOOSTER);
	}

	@Test
	public void goldPackPaidInGems() throws Exception {
		MenuCanvas m = shop(-1);
		Play.tapRect(150, 3 * 230, 0);
		assertEquals(-2560, m.shopX);
		// 19 gems is one short of the 20 the pack costs, so gold stays 0 and popup 1 opens.
		MMain.TOT_JEM = 19;
		MMain.TOT_GOLD = 0;
		tile(m, 12);	// 1000 gold for 20 gems
		Play.tapRect(104, 0, 0);
		assertEquals(0, MMain.TOT_GOLD);
		assertEquals(1, MCanvas.popupId);
		Play.back();
		MMain.TOT_JEM = 25;
		tile(m, 12);
		Play.tapRect(104, 0, 0);
		// 25 - 20 = 5 gems left and 1000 gold paid, both surviving a reload.
		assertEquals(5, MMain.TOT_JEM);
		assertEquals(1000, MMain.TOT_GOLD);
		MMain.TOT_GOLD = 0;
		MCanvas.loadItemData();
		assertEquals(1000, MMain.TOT_GOLD);
		assertEquals(5, MMain.TOT_JEM);
	}
}
