package com.melnetix.nakedkingEps1;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class MenuCanvas extends MCanvas {
	int curBoxId;
	int curSatuBoxId;
	int selShopIdx;
	int shopInfoCnt;
	int shopLvupCnt;
	int unitInfoCnt;
	byte subState;
	int curSelUnit;
	int curContentsLv;
	int curLvupCost;
	Bitmap[] imgMain; 
	String strCurUnitHelp;
	String[] strBarrackHelp;
	Bitmap[] imgDailyShop;
	Bitmap[] imgFace;
	String strContentsHelp;
	byte unitUpgradeType;
	byte curShopPriceType;
	
	//샾 정보
	public void drawShopInfo(Canvas g) {
		// Dim the whole screen behind the popup before anything else is drawn on top.
		MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xaf000000, 180);
		int w, h, h2; 
		// The unit entry (index 0) needs a wider popup than the other shop entries.
		w = selShopIdx == 0 ? 700 : 560;
		h = 640;
		h2 = 300;
		int percent;
		percent = 100;
		// The popup pulses open: count 1 passes 102 to getPercent, count 3 passes 101, and every
		// other count passes 100.
		if(shopInfoCnt == 1)
			percent = 102;
		else if(shopInfoCnt == 3)
			percent = 101;
		w = MMain.getPercent(w, percent, 100);
		h = MMain.getPercent(h, percent, 100);
		
		//다비전
		MDraw.drawPopLayout(g, midX, midY, w, h, h2);
		float scale;
		scale = 1.2f;
		if(shopInfoCnt == 1)
			scale = 1.22f;
		else if(shopInfoCnt == 3)
			scale = 1.21f;
		
		int y, x;
		y = midY - 260;
		int id;
		// From here on, id is the item in the selected slot, not the slot index.
		id = Data.dailyShopData[selShopIdx];
		x = midX-320;
		byte align;
		align = 1;
		//이미지 위치 보정
		if(id == 4 || id == 18 || id == 21) {
			x = midX-120;
			align = 2;
		}
		else if(id == 16 || id == 19 || id == 20) {
			x = midX-220;
			align = 0;
		}
		// 이미지 그리기
		if (selShopIdx == 0) {
			MDraw.drawRoundRect(g, midX - 325, y + 5, 210, 230, 0xffeceded, 55);
			// The clip must stay inside save/restore, or it would cut off every later draw in this
			// frame.
			g.save();
			MDraw.setClip(g, midX - 320, y + 10, 200, 220);
			MDraw.drawRotate(g, x, y, shopInfoCnt, 3f, 250, globalImg[36], true);
			MDraw.drawScaleImage(g, x, y, imgDailyShop[selShopIdx], scale,
					align, 1);
			g.restore();
		} else {
			MDraw.drawRotate(g, midX - 150, midY - 200, shopInfoCnt, 1.5f, 250,
					globalImg[36], true);
			MDraw.drawScaleImage(g, midX - 150, midY - 200,
					imgDailyShop[selShopIdx], scale);
		}
		int lv;
		//아이템 정보 설명
		if (selShopIdx == 0) {
			lv = getUnitCurLevel(id);
			MDraw.setFontSize(30);
			// strUnitName is indexed by id-1, so id 0 would read index -1.
			if(id > 0)
				MDraw.drawString(g, midX- 300, y, "[Lv."+(lv +1 )+"] "+strUnitName[id-1], 0xfffbfe00, 1);
			//설명 글
			MDraw.drawLineText(g, strCurUnitHelp, midX-100, midY-160, 24, 0xffdcdcdc, false);
			imgBar[4].getScaledWidth(g);
			if(unitUpgradeType == 2) {
				MDraw.drawStatUpExp(g, midX-200, midY-30, (byte)id, 0.85f);
			}
			int curLv;
			byte[] idx1 = {0, 1, 2};
			byte[] idx2 = {0, 3, 5};
			for(int i = 0 ; i < idx1.length; i++) {
				curLv = getUnitCurLevel(id);
				int val, val2;
				val = getUnitStat(id, idx2[i], curLv);
				// Only upgrade type 2 previews the next level; otherwise val2 equals val and no
				// increase is shown.
				if(unitUpgradeType == 2) {
					val2 = getUnitStat(id, idx2[i], curLv+1);
				}
				else
					val2 = val;
				if(getUnitData(id, (byte) 15) == 2 && i == 4) {
					val = 3;
					val2 = 4;
				}
				//월드솅 스탯 데이터
				w = 240;
				x = midX -50;
				y = midY + 80;
				int gap = 240;
				// A positive gain draws the current value plus the difference in style 14;
				// otherwise only the value is drawn.
				if(i < 3 || i == 5) 
					if(val2-val > 0)
						MDraw.drawInfoData(g,  x-w+i%3*gap, y+i/3*80, idx1[i], idx2[i], val, val2-val, 0.8f, (byte) 14);
					else
						MDraw.drawInfoData(g,  x-w+i%3*gap, y+i/3*80, idx1[i], idx2[i], val2, 0, 0.8f, (byte) 0);
				else {
					MDraw.drawInfoData(g,  x-w+i%3*gap, y+i/3*80, idx1[i], idx2[i], val2, 0, 0.8f, (byte) 0);
				}					
			}
		}
		else {
			lv = getLaboratoryLv((selShopIdx -1)*5+id);
			MDraw.setFontSize(28);
			// A level of -1 means not yet acquired: the title shows level 1 with no arrow. At lv 2
			// it shows [3]->[4].
			if(lv == -1)
				MDraw.drawString(g, midX-240, midY-280, "["+strGlobal[17]+Integer.toString(1)+"] "+strLaboratoryContents[(selShopIdx-1)*10+id] , 0xfffbfe00, 1);
			else
				MDraw.drawString(g, midX-240, midY-280, "["+strGlobal[17]+Integer.toString(lv + 1)+"] "+strLaboratoryContents[(selShopIdx-1)*10+id] + "->[" + strGlobal[17] + Integer.toString(lv + 2) + "]" , 0xfffbfe00, 1);

			//설명 글
			if(strContentsHelp != null) {
				y = midY - 30;
				MDraw.drawLineText(g, strContentsHelp, midX - w/2+50, y, 24, 0xffdcdcdc, true);	
			}

			y = midY + 40;
			int val, val2;
			if (selShopIdx == 1) {
				byte[] ar = { 1, 2, 10, 7, 33, 33 };
				// The shown value is the base (row 0, level 0) plus the row 1 bonus at the current
				// level, when there is one.
				int EFF = getPotionData(id, 0, 0);
				int ADD = 0;
				if(lv > -1) {
					ADD = MCanvas.getPotionData(id, 1, lv);
				}
				val = EFF + ADD;
				// A next-level increase is shown only for ids below 5 at level 0 or 1; all other
				// cases show 0.
				if (id < 5)
				{
					if(lv == 0 || lv == 1)
						val2 = MCanvas.getPotionData(id, 1, 1);
					else
						val2 = 0;
				}
				else
					val2 = 0;
				// Stat types 7 and 33 use style 6 instead of 9.
				if(ar[id] != 7 && ar[id] != 33) 
					MDraw.drawEtcInfoData(g, midX - 50, y, ar[id], val, val2, 0.8f, (byte)9, (byte)14);
				else
					MDraw.drawEtcInfoData(g, midX - 50, y, ar[id], val, val2, 0.8f, (byte)6, (byte)14);
			} else if (selShopIdx == 2) {
				//토템 정보
				byte[] ar = {0x10, 2, 0x14, 0x1e, 0x1e}; 
				// Four cells in a 2x2 grid: x steps 250 by i%2 and y steps 80 by i/2. For example,
				// i=3 lands at midX+20, y+80.
				for(int i = 0 ; i < 4; i++ ) {
					if(i == 0) {
						if(lv == -1) {
							val = getTotemData(id, 0, 0);
							val2 = 0;
						}
						else {
							val = getTotemData(id, 0, lv);
							val2 = getTotemData(id, 1, lv+1);
						}
						if(id == 0) 
							MDraw.drawEtcInfoData(g, midX - 230 + i%2*250, y+i/2*80, ar[id], val, val2, 0.8f, (byte) 0, (byte) 14);
						else if(id == 2)
							MDraw.drawEtcInfoData(g, midX - 230 + i%2*250, y+i/2*80, ar[id], val + 100, val2, 0.8f, (byte) 9, (byte) 14);
						else
							MDraw.drawEtcInfoData(g, midX - 230 + i%2*250, y+i/2*80, ar[id], val, val2, 0.8f, (byte) 9, (byte) 14);
					}
					else if(i == 1) {
						val = getTotemData(id, 2, 0);
						val2 = lv*2;
						MDraw.drawEtcInfoData(g, midX - 230 + i%2*250, y+i/2*80, 27, val*10, val2, 0.8f, (byte) 6, (byte) 14);
					}
					else if(i == 2)	{
						val = getTotemData(id, 3, 0);
						MDraw.drawEtcInfoData(g, midX - 230 + i%2*250, y+i/2*80, 28, val, 0, 0.8f, (byte) 0, (byte)-1);
					}
					else  {
						// Level -1 is read as level 0 so the table is never indexed at -1.
						val = getTotemData(id, 4, lv==-1?0:lv);
						MDraw.drawEtcInfoData(g, midX - 230 + i%2*250, y+i/2*80, 18, val*10, 0, 0.8f, (byte) 6, (byte)-1);
					}
				}
			}
			else if (selShopIdx == 3) {
				byte[] ar = {0x10,2,0x11,0x1d,0x1d};
				int rLv;
				// Same clamp as for totems: unlearned spells show level 0 data.
				if(lv == -1) rLv = 0;
				else rLv = lv;
				//스펠 데이터
				for(int i = 0 ; i < 4; i++ ) {
					if(i == 0) {
						val = getSpellData(id, 1, rLv);
						if(lv == -1)
							val2 = 0;
						else
							val2 = getSpellData(id, 2, lv+1);
						// Spell id 1 shows its value with no increase.
						if(id == 1)
							MDraw.drawEtcInfoData(g, midX - 230 + i%2*250, y+i/2*80, ar[id], val, 0, 0.8f, (byte) 9, (byte) -1);
						else
							MDraw.drawEtcInfoData(g, midX - 230 + i%2*250, y+i/2*80, ar[id], val, val2, 0.8f, (byte) 0, (byte) 14);
					}
					else if(i == 1) {
						val = getSpellData(id, 3, rLv);
						if(lv == -1)
							val2 = 0;
						else
							val2 = getSpellData(id, 4, lv+1);
						MDraw.drawEtcInfoData(g, midX - 230 + i%2*250, y+i/2*80, 27, val*10, val2, 0.8f, (byte) 6, (byte) 14);
					}
					else if(i == 2)	{
						val = getSpellData(id, 5, 0);
						MDraw.drawEtcInfoData(g, midX - 230 + i%2*250, y+i/2*80, 28, val, 0, 0.8f, (byte) 0, (byte)14);
					}
					else  {
						// This cell reads curContentsLv, not lv, clamped from -1 to 0 in the same
						// way.
						val = getSpellData(id, 6, curContentsLv==-1?0:curContentsLv);
						MDraw.drawEtcInfoData(g, midX - 230 + i%2*250, y+i/2*80, 18, val*10, 0, 0.8f, (byte) 6, (byte)-1);
					}
				}
			}
		}
		MDraw.drawScaleImage(g, midX, midY + 250, globalImg[29], 1.2f, 255);
		MDraw.setFontSize(28);
		if(selShopIdx == 0) {
			//유닛이면 젬으로 업
			if(unitUpgradeType == 0) {
				// Upgrade type 0 is paid in gems and sets price type 1. Every other case is paid
				// in gold and sets price type 0.
				MDraw.drawScaleImage(g, midX-60, midY+250, globalImg[44], 0.7f, 0, 0);
				MDraw.drawInt(g, midX+20, midY+250, curJemCost, 2, 0.6f, (byte) 0);
				// The price type is set while drawing, so it always matches the currency last
				// shown.
				curShopPriceType = 1;
			}
			else {
				MDraw.drawScaleImage(g, midX-60, midY+250, globalImg[33], 0.7f, 0, 0);
				MDraw.drawInt(g, midX+20, midY+250, curGoldCost, 1, 0.6f, (byte) 0);
				curShopPriceType = 0;
			}
		}
		else {
			// Unacquired items show strGlobal[22] on the button; owned ones show strGlobal[6].
			if(lv == -1)
				MDraw.drawString(g, midX, midY + 235, strGlobal[22], 0xffffffff, 0);
			else
				MDraw.drawString(g, midX, midY + 235, strGlobal[6], 0xffffffff, 0);				
			MDraw.drawScaleImage(g, midX-60, midY+270, globalImg[33], 0.7f, 0, 0);
			MDraw.drawInt(g, midX+20, midY+270, curGoldCost, 1, 0.6f, (byte) 0);
			curShopPriceType = 0;
		}
		//업그레이드
		if(shopLvupCnt > 0) {
			//글로우 드로잉
			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xaf000000, 240);
			y = midY - 60;
			// 회전하면서 확대한다.
			//회전
			if(shopLvupCnt < 50)
				MDraw.drawRotate(g, midX, y+20, shopLvupCnt*2, 3f+shopLvupCnt*0.01f, shopLvupCnt*2+50, globalImg[36], true);
			else
				MDraw.drawRotate(g, midX, y+20, shopLvupCnt, 3f, 250, globalImg[36], true);

			// 확대
			if(shopLvupCnt < 60) {
				//확대
				if(shopLvupCnt < 40) {
					// The image grows from 1.0 to 1.195 by count 39. It then shrinks from 1.2 at
					// 40 to 1.01 at 59, and is drawn at 1 from 60 on.
					float scale1 = 1f+shopLvupCnt*0.005f;
					MDraw.drawLightingImage(g, midX, y, imgDailyShop[selShopIdx], 0xffffffff, scale1, shopLvupCnt);
				}
				else {
					float scale1 = 1.2f - (shopLvupCnt-40)*0.01f;
					// 글로우 효과
					MDraw.drawLightingImage(g, midX, y, imgDailyShop[selShopIdx], 0xffffffff, scale1, shopLvupCnt);
				}
			}
			else
				MDraw.drawScaleImage(g, midX, y, imgDailyShop[selShopIdx], 1);
			
			// 빛남
			if(shopLvupCnt > 100) {
				// The button overlay reappears only after 100 ticks.
				MDraw.drawImage(g, midX, midY+250, globalImg[29], 0, 0);
				MDraw.drawImage(g, midX, midY+250, globalImg[43], 0, 0);
			}
		}
		
	}
	
	public void drawUnitInfo(Canvas g) {
		MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xaf000000, 180);
		int w, h, h2;
		w = 740;
		h = 640;
		h2 = 270;
		int percent = 100;
		if(unitInfoCnt == 1)
			percent = 102;
		else if(unitInfoCnt == 3)
			percent = 101;
		w = MMain.getPercent(w, percent, 100);
		h = MMain.getPercent(h, percent, 100);
		//다비전
		MDraw.drawPopLayout(g, midX, midY, w, h, h2);

		int nextid;
		// subState 0 shows the selected unit. Otherwise data field 18 gives the next unit, and -1
		// falls back to the selected unit.
		if(subState == 0)
			nextid = curSelUnit;
		else 
			nextid = getUnitData(curSelUnit, (byte)18);
		// 다음 유닛이 없으면 현재 유닛
		if(nextid == -1)
			nextid = curSelUnit;

		byte st;
		st = -1;
		// st 0 draws the face with drawScaleSatuImage, st 1 draws it normally, and st -1 draws no
		// face.
		if(curBoxId == curSatuBoxId)
			st = 0;
		else if(Data.ar_getUnit[curBoxId] > -1)
			st = 1;
		//확대 비율
		float scale = 1.5f;
		if(unitInfoCnt == 1)
			scale = 1.52f;
		else if(unitInfoCnt == 3)
			scale = 1.51f;
		//이미지 위치 보정
		int x, y;
		x = midX -320;
		y = midY - 300;
		byte align;
		align = 1;
		if(nextid == 4 || nextid == 18 || nextid == 21) {
			x = midX-120;
			align = 2;
		}
		else if(nextid == 16 || nextid == 19 || nextid == 20) {
			x = midX-220;
			align = 0;
		}			
 		MDraw.drawRoundRect(g, midX - 340, y+5, 210, 230, 0xffeceded, 55);
 		g.save();
 		MDraw.setClip(g, midX - 335, y+10, 200, 220);
		if(st == 1)
			MDraw.drawScaleImage(g, x, y, imgFace[nextid], scale, align, 1);
		else if(st == 0)
			MDraw.drawScaleSatuImage(g, x, y, imgFace[nextid], scale, align, 1);
	    g.restore();
		int lv;
		if(subState == 0) 
			lv = getUnitCurLevel(curSelUnit);
		else
			lv = getUnitNextLevel(curSelUnit);
		MDraw.setFontSize(28);
		y = midY - 200;
		MDraw.drawScaleImage(g, midX + 50, y-60, globalImg[39], 1.2f, 100);
		// nextid must be at least 1, since names are indexed by nextid-1.
		MDraw.drawString(g, midX - 100, y-50, "[Lv."+(lv +1 )+"] "+strUnitName[nextid-1], -1, 1);
		//글씨 설명
		x = midX - 300;
		int grade = getUnitData(curSelUnit, (byte) 26);
		MDraw.drawRoundRect(g, x, y - 85, 120, 40, Data.ar_gradeColor[grade], 150);
		int star;
		if(subState == 0) 
			star = getUnitData(curSelUnit, (byte) 24);
		else
			star = getUnitData(nextid, (byte) 24);
		// Five star slots are drawn; the first star of them are filled.
		for(int i = 0 ; i < 5; i++) {
			MDraw.drawScaleImage(g, x + 20 + i*20, y - 65, globalImg[31], 0.15f);
			if(star > i)
				MDraw.drawScaleImage(g, x + 20 + i*20, y - 65, globalImg[30], 0.15f);				
		}
		MDraw.drawLineText(g, strCurUnitHelp, midX-100, y+10, 25, 0xffdcdcdc, false);
		int curLv, nextLv;
		// Nine stats in a 3x3 grid: x steps 220 by i%3 and y steps 80 by i/3.
		byte[] idx1 = {0, 1, 2, 3, 20, 4, 5, 11, 10};
		byte[] idx2 = {0, 3, 5, 7, 17, 4, 1, 8, 9};
		for(int i = 0 ; i < idx1.length; i++) {
			curLv = getUnitCurLevel(curSelUnit);
			nextLv = getUnitNextLevel(curSelUnit);
			int val, val2;
			val = getUnitStat(curSelUnit, idx2[i], curLv);
			val2 = getUnitStat(nextid == -1 ? curSelUnit : nextid, idx2[i], nextLv);
			// When data field 15 is 2, the fifth stat is always shown as 3 going to 4.
			if(getUnitData(curSelUnit, (byte) 15) == 2 && i == 4) { // 별도로 처리한다.
				val = 3;
				val2 = 4;
			}
			//월드솅 스탯 데이터
			w = 290;
			if(subState == 1)
				y= midY;
			else
				y= midY + 50;

			int gap = 220;
			if(subState == 1) {
				if(i < 3 || i == 5) 
					if(val2-val > 0)
						MDraw.drawInfoData(g,  midX-w+i%3*gap, y+i/3*80, idx1[i], idx2[i], val, val2-val, 0.8f, (byte) 14);
					else
						MDraw.drawInfoData(g,  midX-w+i%3*gap, y+i/3*80, idx1[i], idx2[i], val2, 0, 0.8f, (byte) 0);
				else {
					MDraw.drawInfoData(g,  midX-w+i%3*gap, y+i/3*80, idx1[i], idx2[i], val2, 0, 0.8f, (byte) 0);
				}
			}
			else {
				// In subState 0 the unit's stats are shown at the current level with no increase.
				if(nextid != -1) {
					val = getUnitStat(nextid, idx2[i], curLv);
					MDraw.drawInfoData(g,  midX-w+i%3*gap, y+i/3*80, idx1[i], idx2[i], val, 0, 0.8f, (byte) 0);
				}
			}					
		}
		//비용 업 정보
		if(subState == 1 && getUnitNextLevel(curSelUnit) > 0) {
			MDraw.drawScaleImage(g, midX-160, midY+250, globalImg[27], 1.1f, 255);
			MDraw.drawBoldString(g, midX-160, midY+230, strBarrackHelp[19], 25, 0xff72c0cc, 0);
			MDraw.drawScaleImage(g, midX-280, midY+270, imgMain[7], 0.25f, 0, 0);
			lv = getUnitData(curSelUnit, (byte) 20);
			MDraw.drawScaleImage(g, midX-200, midY+260, globalImg[25], 0.45f, 2, 0);
			MDraw.drawInt(g, midX-195, midY+260, lv+1, 2, 0.4f, (byte) 1);
			MDraw.drawBoldString(g, midX-240, midY+290, strBuildName[1], 24, -1, 1);

			MDraw.drawScaleImage(g, midX-80, midY+270, imgInfo[5], 1, 0, 0);
			lv = getUnitNextLevel(curSelUnit);
			MDraw.drawScaleImage(g, midX-20, midY+260, globalImg[25], 0.45f, 2, 0);
			MDraw.drawInt(g, midX-15, midY+260, lv+1, 2, 0.4f, (byte) 1);
			MDraw.drawBoldString(g, midX-60, midY+290, strUnitName[curSelUnit-1], 24, -1, 1);
			
			// Without the upgrade, the button is drawn with drawScaleSatuImage and no cost, and
			// the label moves down.
			if(canUnitUpgrade(curSelUnit, false)) {
				MDraw.drawScaleImage(g, midX+220, midY+250, globalImg[50], 1.1f, 255);
				MDraw.setFontSize(30);
				MDraw.drawString(g, midX+220, midY + 240, strGlobal[5], -1, 0);
				MDraw.drawScaleImage(g, midX+220-80, midY+260, globalImg[33], 0.7f, 0, 0);
				MDraw.drawInt(g, midX+220+30, midY+260, curLvupCost, 1, 0.6f, (byte) 0);
			}
			else {
				MDraw.drawScaleSatuImage(g, midX+220, midY+250, globalImg[50], 1.1f);
				MDraw.setFontSize(30);
				MDraw.drawString(g, midX+220, midY + 260, strGlobal[5], -1, 0);
			}
		}
	}
}
