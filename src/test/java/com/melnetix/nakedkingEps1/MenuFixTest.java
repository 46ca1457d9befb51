package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Menu fixes: the quit popup, taps on a popup, the shop's chest tiles and unit-exp card, tutorial 40. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MenuFixTest {
	@After
	public void close() {
		Play.stop();
	}

	/** The 100x60 px around (dx, dy) from the centre of popup id as drawMenu draws it. */
	static int[] popup(int id, int dx, int dy) {
		Bitmap b = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		MCanvas.popupId = id;
		MCanvas.popCnt = 5;
		MDraw.drawPopup(new Canvas(b));
		int[] px = new int[100 * 60];
		b.getPixels(px, 0, 100, MCanvas.midX + dx - 50, MCanvas.midY + dy - 30, 100, 60);
		return px;
	}

	/** A touch that goes down on a popup does nothing behind it; popup 8's quit button (rRect[52]) looks like a confirm. */
	@Test
	public void quitPopupTakesItsTapsAndLooksAsItActs() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> MenuPlay.build(1, 0, 0));
		Play.back();
		assertEquals(8, MCanvas.popupId);
		int jem = MMain.TOT_JEM;
		Play.tapRect(126, 0, 0);	// the cafe
		Play.tapRect(111, 0, 0);	// the arena
		assertTrue(MCanvas.onPopup);
		assertEquals(jem, MMain.TOT_JEM);
		assertEquals(1, m.state);
		Play.tapRect(51, 0, 0);	// stays; the laboratory lies under it
		assertFalse(MCanvas.onPopup);
		Play.frames(1);
		assertEquals(1, m.state);
		assertArrayEquals(popup(0, -130, 135), popup(8, 120, 135));	// confirm
		assertArrayEquals(popup(0, 120, 135), popup(8, -130, 135));	// cancel
	}

	/** The chest tiles name the chest they open; the unit-exp card asks and takes the gold its tile's gems were priced from. */
	@Test
	public void shopChestNamesAndUnitExpCardPrice() throws Exception {
		MenuCanvas m = ShopTest.shop(9);	// the daily unit offer is an upgrade (type 2)
		Play.tapRect(150, 230, 0);	// the chests
		for (int i = 4; i < 6; i++) {
			ShopTest.tile(m, i);
			assertEquals(MCanvas.strBox[9 + m.shopBox.GRADE], m.strShopName[i - 4]);
			Play.back();
		}
		Play.tapRect(150, 0, 0);	// the daily deals
		assertEquals(2, m.unitUpgradeType);
		byte id = Data.dailyShopData[0];
		int gold = Math.max((MCanvas.getUnitLvUpExp(id) - MCanvas.getUnitCurExp(id)) / 2, 50);
		assertEquals(gold / 50, m.ar_shopCardPrice[0]);
		MMain.TOT_GOLD = gold + 7;
		ShopTest.tile(m, 0);
		Play.frames(1);
		Play.tapRect(129, 0, 0);
		assertEquals(7, MMain.TOT_GOLD);
	}

	/** Tutorial 40 (map 4) and its follow-up name the barracks, where its pointer goes. */
	@Test
	public void tutorialFortyNamesWhereItPoints() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MMain.MAP_NO = 4;
			Data.tutorialFlag[20] = 0;
		});
		for (int id = 40; id < 42; id++) {
			assertTrue(Play.until(() -> MCanvas.tutorialCnt > MCanvas.strCurTutorial.length() / 2, 200));
			assertEquals(id, MCanvas.tutorialId);
			assertTrue(MCanvas.strCurTutorial.toLowerCase().contains(MCanvas.strBuildName[1].toLowerCase()));
			Play.tapRect(63, 0, 0);	// next
		}
		assertArrayEquals(RES.rRect[106], m.tutorialRect);
	}
}
