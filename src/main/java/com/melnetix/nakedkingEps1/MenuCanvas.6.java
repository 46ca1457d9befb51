package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;

// Drawing code for the build-up info, the build-up popup, and the in-app purchase popup.
public class MenuCanvas extends MCanvas {

	byte state;
	byte[] buildupState = new byte[6];
	int subBuildLevel = 0;
	int needBuildupTime = 0;
	int upgradeResultCnt = 0;
	int buildupPopCnt = 0;
	int shopInappCnt = 0;
	int inappType = 0;
	int selShopIdx = 0;
	int curTime = 0;
	Bitmap[] imgMain;
	Bitmap[] imgUi;

	String strCurBuildHelp;
	String[] strShopName;

	public void drawBuildInfo(Canvas g)
	{
		MDraw.drawScaleImage(g, midX, 120, imgUi[9], 2f); 

		
		MDraw.drawScaleImage(g, adtX + 160, 120, globalImg[27], 1f);
		// States 2 to 4 show a level badge. State 7 takes its name from entry 10, not entry 5. Any
		// state below 2 would give a negative index.
		if (state <= 4) {
			MDraw.drawScaleImage(g, adtX + 30, 120, globalImg[25], 0.65f, 255);
			MDraw.drawInt(g, adtX + 60, 120, subBuildLevel + 1, 0, 0.6f, (byte) 1);

			MDraw.drawBoldString(g, adtX + 100, 135, strBuildName[state - 2], 0x21, 0xff22e6fd, 1);
		} else if (state == 7) {
			MDraw.drawBoldString(g, adtX + 5, 135, strBuildName[10], 0x1e, 0xff22e6fd, 1);
		} else {
			MDraw.drawBoldString(g, adtX + 5, 135, strBuildName[state - 2], 0x1e, 0xff22e6fd, 1);
		}
		MDraw.drawScaleImage(g, midX - 340, 120, globalImg[6], 1f, 255);
	}

	public void drawBuildUpPop(Canvas g)
	{
		int x, y, w, h, i, h2;

		w = 680; h = 680; h2 = 340;
		if (state == 2) w+= 40;
		// y holds the popup's scale percentage here
		y = 100;
		// buildupPopCnt rises once per draw, so the popup is drawn at 102% on frame 1, at 101% on
		// frame 3 and at 100% otherwise.
		if (buildupPopCnt == 1) y = 102; else if (buildupPopCnt == 3) y = 101;
		w = MMain.getPercent(w, y, 100);
		h = MMain.getPercent(h, y, 100);
		
		MDraw.drawPopLayout(g, midX, midY, w, h, h2);
		x = midX - 180;
		y = midY - 150;
		if (upgradeResultCnt == 0) {
			// buildupState has 6 entries, so state must be 2 to 7 here. imgMain[state - 2 + 6]
			// then picks images 6 to 11.
			if (buildupState[state - 2] == 1) {
				MDraw.drawRotate(g, x, y, buildupPopCnt * 2, 3f, 250, globalImg[36], true);
				MDraw.drawRotate(g, x, y, buildupPopCnt * 2, 3f, 250, globalImg[36], false);
				MDraw.drawLightingImage(g, x, y, imgMain[state - 2 + 6], 0xffffffff, 0.8f, stateCount % 50);
			} else MDraw.drawScaleImage(g, x, y, imgMain[state - 2 + 6], 0.8f);
		}
		if (state >= 2) {
			MDraw.setFontSize(0x21);
			if (buildupState[state - 2] == 1) MDraw.drawString(g, midX, 90, strGlobal[2] + Integer.toString(subBuildLevel + 2), 0xff0be014, 0);
			else MDraw.drawString(g, midX, 90, strGlobal[34] + Integer.toString(subBuildLevel + 2), 0xff585858, 0);
			MDraw.drawLineText(g, strCurBuildHelp, state == 4 ? midX - 80 : midX - 40, midY - 210, 0x1a, 0xffdcdcdc, false);
		}
		int per;

		
		int max, next;
		// The castle shows its experience bar only while no upgrade is running. The labels read
		// max + 1 and max + 2.
		if (state == 2 && buildupState[state - 2] != 1) {
			y = midY + 100;

			max = MMain.BUILD_STEP; next = max + 1;
			int curGold = getCastleData(6, max, false);
			per = imgBar[0].getScaledWidth(g);

			x = midX - 200;

			MDraw.drawStat(g, x, y, imgBar[0], imgBar[11], MMain.getPercent(per, MMain.CASTLE_EXP, curGold), 1f, false);
			MDraw.drawScaleImage(g, x - 20, y + 5, globalImg[9], 0.9f);
			MDraw.drawInt(g, x - 10, y + 3, max + 1, 0, 0.6f, (byte) 0);

			MDraw.drawStatData(g, midX, y, MMain.CASTLE_EXP, curGold, 0.5f, (byte) 0);

			MDraw.drawScaleImage(g, midX + 240, y + 5, globalImg[9], 0.9f);
			MDraw.drawInt(g, midX + 250, y + 3, next + 1, 0, 0.6f, (byte) 0);
		}
		per = imgBar[0].getScaledWidth(g);
		max = needBuildupTime; next = needBuildupTime;

		if (buildupState[state - 2] == 1) {
			i = MMain.getRemainTime(needBuildupTime, Data.unlockStartTime[state - 2], curTime);
			// The remaining time i goes negative once the upgrade is done, and then the
			// instant-finish cost is 0. Otherwise it is one gem per started 600 units, so i = 1300
			// costs 3.
			if (i < 0) curJemCost = 0;
			else curJemCost = i / 600 + 1;

			// The bar fills with elapsed time, max - i out of max.
			MDraw.drawStat(g, midX - per / 2, midY + 150, imgBar[0], imgBar[3], MMain.getPercent(per, max - i, max), 1f, false);
			MDraw.drawTimer2(g, midX, midY + 90, i, 0.5f, true);
		}

		x = midX - 160;
		// When an upgrade is not allowed, the button and its gold cost are drawn desaturated.
		if (canBuildUpgrade(false)) {
			MDraw.drawScaleImage(g, x, midY + 260, globalImg[50], 1.2f, 255);
			MDraw.drawBoldString(g, x, midY + 250, strGlobal[5], 0x20, 0xffffffff, 0);

			MDraw.drawScaleImage(g, x - 80, midY + 280, globalImg[33], 0.7f, 0, 0);
			MDraw.drawInt(g, x + 30, midY + 280, curGoldCost, 1, 0.6f, (byte) 0);
		} else {
			MDraw.drawScaleSatuImage(g, x, midY + 260, globalImg[50], 1.2f);
			MDraw.drawBoldString(g, x, midY + 250, strGlobal[5], 0x20, 0xffd2d2d2, 0);

			MDraw.drawScaleSatuImage(g, x - 80, midY + 280, globalImg[33], 0.7f);
			MDraw.drawInt(g, x + 30, midY + 280, curGoldCost, 0, 0.6f, (byte) 0);
		}

		x = midX + 160;
		if (buildupState[state - 2] == 1) {
			MDraw.drawScaleImage(g, x, midY + 260, globalImg[50], 1.2f, 255);
			MDraw.drawBoldString(g, x, midY + 250, strGlobal[26], 0x20, 0xffffffff, 0);
			MDraw.drawScaleImage(g, x - 60, midY + 280, globalImg[44], 0.5f, 0, 0);
			MDraw.drawInt(g, x + 30, midY + 280, curJemCost, 2, 0.6f, (byte) 0);
		} else {
			MDraw.drawScaleSatuImage(g, x, midY + 260, globalImg[50], 1.2f);
			MDraw.drawBoldString(g, x, midY + 270, strGlobal[26], 0x20, 0xffffffff, 0);
		}
		if (upgradeResultCnt > 0) {
			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xff000000, 200);
			x = midX; y = midY;
			// For the first 50 frames the angle, the scale and the alpha all grow. At frame 49 the
			// scale is 3.49 and the alpha is 148. After that only the angle keeps turning.
			if (upgradeResultCnt < 50) MDraw.drawRotate(g, x, y, upgradeResultCnt * 2, 3 + upgradeResultCnt * 0.01f, upgradeResultCnt * 2 + 50, globalImg[36], true);
			else MDraw.drawRotate(g, x, y, upgradeResultCnt, 3.5f, 250, globalImg[36], true);
			float scalef = 1.5f;
			// The icon grows 0.02 per frame for 29 frames, reaching 1.58, and then holds at 1.5.
			if (upgradeResultCnt < 30) scalef = 1 + upgradeResultCnt * 0.02f;
			MDraw.drawLightingImage(g, x, y, imgMain[state - 2 + 6], 0xffffffff, scalef, upgradeResultCnt);
		}
		buildupPopCnt++;
	}

	public void drawInappInfo(Canvas g)
	{
		int x, w, h, h2;

		MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xaf000000, 180);
		w = 380; h = 440; h2 = 300;
		// x holds the popup's scale percentage here
		x = 100;
		if (shopInappCnt == 1) x = 102; else if (shopInappCnt == 3) x = 101;
		w = MMain.getPercent(w, x, 100);
		h = MMain.getPercent(h, x, 100);
		MDraw.drawPopLayout(g, midX, midY, w, h, h2);

		MDraw.drawRotate(g, midX, midY - 30, shopInappCnt, 2.5f, 250, globalImg[42], true);

		if (inappType == 4) MDraw.drawScaleImage(g, midX, midY - 30, shopImg[15], 1.2f, 250);
		else MDraw.drawScaleImage(g, midX, midY - 30, shopImg[selShopIdx - 4], 1.5f, 250);

		MDraw.drawBoldString(g, midX, midY - 160, strShopName[selShopIdx - 4], 0x25, 0xffffffff, 0);

		MDraw.drawScaleImage(g, midX, midY + 160, globalImg[50], 1f, 255);

		if (inappType == 2) {
			MDraw.drawInt(g, midX, midY, getInappMount(selShopIdx), 5, 0.8f, (byte) 0);

			if (MMain.LANGUAGE_KR) {
				MDraw.drawScaleImage(g, midX - 60, midY + 160, shopImg[11], 0.7f, 0, 0);
				MDraw.drawInt(g, midX + 30, midY + 160, getInappPrice(selShopIdx), 3, 0.5f, (byte) 0);
			} else {
				MDraw.drawScaleImage(g, midX - 70, midY + 160, shopImg[12], 0.7f, 0, 0);
				// The English price table is indexed from selShopIdx 6, while the names and images
				// are indexed from 4.
				MDraw.drawInt(g, midX + 20, midY + 160, Data.ar_inappPriceEN[selShopIdx - 6], 24, 0.6f, (byte) 2);
			}
		} else if (inappType == 4) {
			if (MMain.LANGUAGE_KR) {
				MDraw.drawScaleImage(g, midX - 60, midY + 160, shopImg[11], 0.7f, 0, 0);
				MDraw.drawInt(g, midX + 30, midY + 160, 1100, 3, 0.5f, (byte) 0);
			} else {
				MDraw.drawScaleImage(g, midX - 60, midY + 160, shopImg[12], 0.7f, 0, 0);
				MDraw.drawInt(g, midX + 20, midY + 160, 0, 24, 0.6f, (byte) 2);
			}
		} else {
			MDraw.drawInt(g, midX, midY, getInappMount(selShopIdx), 4, 0.8f, (byte) 0);
			MDraw.drawScaleImage(g, midX - 60, midY + 160, globalImg[44], 0.7f, 0, 0);
			MDraw.drawInt(g, midX + 20, midY + 160, getInappPrice(selShopIdx), 5, 0.6f, (byte) 0);
		}
	}

}
