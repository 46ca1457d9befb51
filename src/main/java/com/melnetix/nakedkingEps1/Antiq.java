package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;

/**
 * One antique of the storage. Level, state and slot live in Data.antiqLv/antiqState/antiqInstall
 * (saveGameData), the count in Data.antiqTot (saveItemData). An installed antique id adds
 * getVal(lv) into Data.ar_antiqVal[SLOT[EFF[id]]] through MMain.setAntiqVal.
 */
public class Antiq {
	// antique id -> CONST.ANTIQ_EFF_*
	static final byte[] EFF = {0, 1, 2, 3, 4, 5, 6, 7, 8, 10, 10, 0, 6, 5, 7, 9, 8, 6, 7, 8, 9, 10, 0, 1};
	// CONST.ANTIQ_EFF_* -> the Data.ar_antiqVal slot its reader uses (9 castle, 12 totem time,
	// 13 gold, 14 totem cost, 15 spell cooldown, 16 spell mana; the others their own number)
	static final byte[] SLOT = {0, 1, 2, 3, 4, 13, 12, 14, 16, 15, 9};
	// CONST.ANTIQ_EFF_* -> CONST.ANTIQ_CLASS_*, -1 none
	static final byte[] EFF_CLASS = {-1, 0, 1, 0, 2, -1, 3, 3, 3, 3, 2};

	int id, LV, tot, CLASS, PRICE, STATE, UPPER;
	Bitmap img;
	String strName, strEff1, strEff2, strDec;
	boolean flag_newGet;

	public Antiq(byte n, boolean b) {
		id = n;
		img = MMain.loadImage(RES.idAntiq[n]);
		strName = MCanvas.strAntiqName[n];
		strDec = MCanvas.strAntiqDec[n];
		CLASS = EFF_CLASS[EFF[n]];
		tot = Data.antiqTot[n];
		STATE = Data.antiqState[n];
		setLv(Data.antiqLv[n]);
	}

	/** effect percentage of an antique at level lv (levels 1..4) */
	public static int getVal(int lv) {
		return 5 * Math.max(lv, 1);
	}

	String effStr(int lv) {
		int e = EFF[id];
		return (e == 4 || (e >= 7 && e <= 9) ? "-" : "+") + getVal(lv) + "%";
	}

	void setLv(int lv) {
		LV = lv;
		strEff1 = effStr(lv);
		strEff2 = effStr(Math.max(lv, 1) + 1);
		UPPER = 100 - 20 * Math.max(lv, 1);
		PRICE = 100 * (id / 6 + 1) * Math.max(lv, 1);
	}

	/** new level, after an upgrade or as the level of an evolved antique */
	public void reset(int lv) {
		setLv(lv);
		save();
	}

	/** state: CONST.ANTIQ_STATE_* uninstall, install, sale, break (evolve material), new get, add */
	public void set(byte state) {
		switch (state) {
		case CONST.ANTIQ_STATE_UNINSTALL:
			install(false);
			break;
		case CONST.ANTIQ_STATE_INSTALL:
			if (tot <= 0 || !install(true)) return;
			flag_newGet = false;
			break;
		case CONST.ANTIQ_STATE_SALE:
			if (tot <= 0) return;
			Data.ar_itemMount[0] = MMain.TOT_GOLD += PRICE;
			remove();
			break;
		case CONST.ANTIQ_STATE_BREAK:
			remove();
			break;
		case CONST.ANTIQ_STATE_NEWGET:
			tot = 1;
			if (LV < 1) setLv(1);
			flag_newGet = true;
			break;
		case CONST.ANTIQ_STATE_ADD:
			tot++;
			flag_newGet = true;
			break;
		}
		save();
	}

	/** puts the antique into the first free slot, or takes it out of its slots */
	boolean install(boolean on) {
		for (int i = 0; i < Data.antiqInstall.length; i++) {
			if (on && Data.antiqInstall[i] == 0) {
				Data.antiqInstall[i] = (byte) (id + 1);
				STATE = 1;
				return true;
			}
			if (!on && Data.antiqInstall[i] == id + 1)
				Data.antiqInstall[i] = 0;
		}
		if (!on) STATE = 0;
		return false;
	}

	/** one less; the last one also leaves its slot and its level */
	void remove() {
		if (--tot > 0) return;
		tot = 0;
		install(false);
		setLv(0);
	}

	void save() {
		Data.antiqLv[id] = (byte) LV;
		Data.antiqState[id] = (byte) STATE;
		Data.antiqTot[id] = (byte) tot;
		MMain.setAntiqVal();
		MCanvas.saveGameData();
		MCanvas.saveItemData(true);
	}

	public void destroy() {
		img = null;
	}
}
