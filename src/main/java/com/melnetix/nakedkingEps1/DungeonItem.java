package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;

/**
 * One dungeon item of the storage. Its level and count live in Data.ditemLv/ditemTot (saved by
 * saveItemData); the table row is Data.ar_dungeonItemData[id] = {EFF, ADD/lv, max lv, sale gold, class, drop %}.
 */
public class DungeonItem {
	int id, LV, CLASS, PRICE, SALE_PRICE;
	Bitmap img;
	String strName, strEff1, strEff2;

	public DungeonItem(byte n, boolean b) {
		id = n;
		img = MMain.loadImage(RES.idDItem[n]);
		strName = MCanvas.strDItem[n];
		CLASS = Data.ar_dungeonItemData[n][4];
		SALE_PRICE = Data.ar_dungeonItemData[n][3];
		PRICE = Data.ar_dungeonItemPrice[n];
		reset();
	}

	/** effect value of item id at level lv (0 = not owned) */
	static int getVal(int id, int lv) {
		return lv < 1 ? 0 : Data.ar_dungeonItemData[id][0] + Data.ar_dungeonItemData[id][1] * (lv - 1);
	}

	void reset() {
		LV = Data.ditemLv[id];
		Data.ar_dItemEff2[id] = getVal(id, LV);
		strEff1 = LV < 1 ? null : "+" + getVal(id, LV);
		strEff2 = LV >= Data.ar_dungeonItemData[id][2] ? null : "Lv." + (LV + 1) + " : +" + getVal(id, LV + 1);
	}

	/** bought: one more level (and one more count, as a box drop gives); the caller has paid */
	public void levelUp() {
		Data.ditemLv[id]++;
		Data.ditemTot[id]++;
		reset();
		MCanvas.saveItemData(true);
	}

	/** sells one owned level for SALE_PRICE gold */
	public void sale() {
		if (Data.ditemLv[id] <= 0) return;
		Data.ditemLv[id]--;
		Data.ditemTot[id]--;
		Data.ar_itemMount[0] = MMain.TOT_GOLD += SALE_PRICE;
		reset();
		MCanvas.saveItemData(true);
	}

	public void destroy() {
		img = null;
	}
}
