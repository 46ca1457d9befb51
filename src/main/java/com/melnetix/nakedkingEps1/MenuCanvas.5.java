package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Draws every menu screen, chosen by state, with its popups and overlays. Many animation counters
 * are advanced inside this method, once per paint, so the paint rate sets their speed. Painting
 * more than once per frame would run those animations faster.
 */
public class MenuCanvas extends MCanvas {

	/**
	 * Holds x,y pairs, one per entry of arGoldVal, so it needs twice as many elements: entry i
	 * reads indices i * 2 and i * 2 + 1.
	 */
	static final int[] arGoldLoc;
	static final int[] arGoldVal;
	static final int[] totLabAlram;
	static final int[] ar_rankGrade;

	int totUpgradeAble;

	Bitmap[] imgDailyShop;
	String[] strDailyName;
	int advCnt;
	Ani[] aniGirl;

	String[] strShopName;
	String strArenaStat;
	Box shopBox, rewardBox;
	int[] ar_shopCardPrice;
	Effect[] effLvup, effWisp;

	String[] strCastleInfo, strCastleHelp, strBarrackHelp, strShopHelp, strDungeonHelp, strDungeonTitle, strStorageHelp;
	String[] strAntiqHelp, strArena, strItemHelp, strItemDec, strEvent, strOption, strSkillHelp;
	String strArenaEName, strEventItem, strEventItemDec;

	int curMapId, curDungeonStep, curSkillId, curTime, eventId, eventItemPrice;

	int curSelUnit, curSelUnitNextId, curSelUnitLv, curSelUnitNextLv;

	char[] charEvent;
	byte unitUpgradeType;
	int curBoxId;
	byte subState, subAntiqState;
	byte state;
	Skill[] skill;
	boolean rubyBuyPop, ticketBuyPop;

	byte[] ar_screatNum;

	boolean canGetReward;

	int rewardRemainTime, curSatuBoxId, bonusBoxCnt;

	Bitmap[] imgMap, imgLaboratory, imgDungeonBG;
	Bitmap imgMainBG, imgOpenBox, imgEventItem, imgAdv;
	int[] ar_castleStat;

	int needQuestResetTime, needShopResetTime, needDungeonResetTime, CASTLE_POINTS;
	int curUnlockStartTime, curUnlockRemainTime;

	int arenaGrade, arenaGradeE, arenaCrown2;
	int atdChestOpenCnt, shopChestOpenCnt, attendanceCnt, battleStartCnt;

	int shopX;
	int shopChestCnt;
	int buildupPopCnt, shopInfoCnt, arenaCnt;
	int shopInappCnt;
	int itemBuyCnt, itemSetCnt;
	int unitInfoCnt, lvupResultCnt, laboratoryInfoCnt;
	/**
	 * Shrink counter per unit slot. A value n draws the face at 1.6 - n * 0.1, so 7 reaches the
	 * resting 0.9.
	 */
	int[] ar_unitSlotCnt = new int[4];
	int totCrtCost, totCrtTime, totFullSlot, totSkillPoints;

	int selUnitCnt, setUnitCnt;
	Antiq[] antiq;
	Potion curPotion;

	int antiqDropCnt, antiqUpCnt, antiqUpSuccessCnt;
	int antiqSlideCnt, antiqEvolveCnt, antiqEvolveA, antiqEvolveB;
	int curAntiqInstallId, questScrY, antiqScrY, newAntiqCnt;

	DungeonItem[] ditem;
	Antiq newGetAntiq, curSelAntiq, curSelAntiq2;
	Totem curTotem;
	Spell curSpell;

	Bitmap[] imgArena, imgOpt, imgFace, imgMain, imgRanking, imgBox, imgQuest, imgSkillIcon, imgUi, imgDungeon;

	int eventCnt, eventRewardType, eventRewardVal, eventItemCnt;

	Box atdBox;
	Bitmap imgEvent;

	/**
	 * One entry per box of the 3x3 barracks grid. A 0 fades the box to alpha 50, and only a 1 lets
	 * the current box show its selected label.
	 */
	final int[] ar_unitBoxStat = { -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	/**
	 * One entry per storage box slot, written by the paint pass itself: -1 means no unlock has
	 * been seen, 0 unlocking, 1 ready. It keeps its last value after the slot's start time is
	 * cleared, and that kept value is what switches the slot to the opened-box picture.
	 */
	byte[] unlockBoxState = { -1, -1, -1, -1, -1 };

	boolean onScreatPop, onLanguagePop, onKTutorial, onHelpTutorial;
	/**
	 * Indices are fixed by mPaint. flag_newAlram[0] to [3] belong to the four buildings and [4] to
	 * the fifth bottom button. flag_newPoint[0] belongs to the first side button, and [1] and [2]
	 * to bottom buttons 3 and 4.
	 */
	boolean[] flag_newPoint = new boolean[3], flag_newAlram = new boolean[5];

	@Override
	public void mPaint(Canvas g) {

		// Nothing is drawn, not even the overlays at the end, once the battle fade passes 19
		// frames or while the UI bitmaps are not loaded. Every branch below indexes imgUi or
		// related arrays without its own check.
		if (battleStartCnt > 19 || imgUi == null)
			return;
		MDraw.setFont(MMain.fontBold);
		if (state == 1) {

			MDraw.drawGradient(g, 0, 0, MMain.scrWW, 200);

			MDraw.drawScaleFullImage(g, midX, midY, imgMainBG, 1.0f);

			// A rotating glow and a pile are drawn only for entries whose value is above 0.
			for (int i = 0; i < arGoldVal.length; i++) {

				if (arGoldVal[i] > 0) {
					MDraw.drawRotate(g, midX + arGoldLoc[i * 2], midY + arGoldLoc[i * 2 + 1], stateCount, 0.8f, 250,
							globalImg[42], true);
					MDraw.drawImage(g, midX + arGoldLoc[i * 2], midY + arGoldLoc[i * 2 + 1], imgMain[17], 0, 0);
				}
			}

			MDraw.drawScaleImage(g, midX, midY - 180, imgMain[6], 1.2f, 0, 0);
			MDraw.drawScaleImage(g, midX, midY - 150, globalImg[39], 0.8f, 0, 0);
			// Levels are shown 1-based: a BUILD_STEP of 2 prints 3.
			String name = strGlobal[17] + Integer.toString(MMain.BUILD_STEP + 1) + " " + strBuildName[0];
			MDraw.drawBoldString(g, midX, midY - 140, name, 27, -1, 0);
			MDraw.drawScaleImage(g, midX - 300, midY - 110, imgMain[18], 1.0f, 0, 0);
			// The extra label appears from BUILD_STEP 1. The third building's details also wait
			// for step 1, and the fourth building's label waits for step 2.
			if(MMain.BUILD_STEP>0)
			{
				MDraw.drawScaleImage(g, midX - 300, midY - 110, globalImg[73], 0.8f, 50);
				MDraw.drawBoldString(g, midX - 300, midY - 100, strBuildName[5], 28, -1, 0);
			}
			
			if (flag_newAlram[0])
				MDraw.drawPopImage(g, midX, midY - 200, globalImg[26], 1.0f);

			for (int i = 0; i < 4; i++) {
				if (aniGirl != null && aniGirl[i] != null && aniGirl[i].live)
					aniGirl[i].draw(g);
			}

			MDraw.setFontSize(27);
			MDraw.drawScaleImage(g, midX + 200, midY + 100, imgMain[7], 1.2f, 0, 0);
			MDraw.drawScaleImage(g, midX + 200, midY + 100, globalImg[39], 0.8f, 0, 0);
			name = strGlobal[17] + Integer.toString(MMain.BUILD_STEP2 + 1) + " " + strBuildName[1];
			MDraw.drawBoldString(g, midX + 200, midY + 110, name, 28, -1, 0);
			if (flag_newAlram[1])
				MDraw.drawPopImage(g, midX + 200, midY + 50, globalImg[26], 1.0f);

			MDraw.drawScaleImage(g, midX - 200, midY + 80, imgMain[8], 1.0f, 0, 0);
			if (MMain.BUILD_STEP > 0) {
				MDraw.drawScaleImage(g, midX - 200, midY + 80, globalImg[39], 0.8f, 0, 0);
				name = strGlobal[17] + Integer.toString(MMain.BUILD_STEP3 + 1) + " " + strBuildName[2];
				MDraw.drawBoldString(g, midX - 200, midY + 90, name, 28, -1, 0);
				if (flag_newAlram[2])
					MDraw.drawScaleImage(g, midX - 250, midY + 60, globalImg[26], 1.0f, 0, 2);
			}
			MDraw.drawRotate(g, midX + 460, midY - 100, stateCount, 1.0f, 150, globalImg[42], true);
			MDraw.drawScaleImage(g, midX + 460, midY - 40, imgMain[9], 1.0f, 0, 0);
			MDraw.drawScaleImage(g, midX + 460, midY - 80, globalImg[69], 0.8f, 0, 0);
			MDraw.drawBoldString(g, midX + 460, midY - 70, strBuildName[3], 28, -1, 0);
			if (flag_newAlram[3])
				MDraw.drawScaleImage(g, midX + 460, midY - 100, globalImg[26], 1.0f, 0, 2);

			MDraw.drawRotate(g, midX - 520, midY - 150, stateCount, 1.3f, 200, globalImg[35], true);
			MDraw.drawRotate(g, midX - 520, midY - 150, stateCount, 1.0f, 200, globalImg[36], false);
			MDraw.drawScaleImage(g, midX - 520, midY - 100, imgMain[10], 1.1f, 0, 0);
			if (MMain.BUILD_STEP > 1) {
				MDraw.drawScaleImage(g, midX - 520, midY - 100, globalImg[73], 0.8f, 50);
				MDraw.drawBoldString(g, midX - 520, midY - 90, strBuildName[4], 28, -1, 0);
			}

			int y = midY + 70;
			MDraw.drawScaleImage(g, 80, y, imgMain[11], 1.0f);

			MDraw.drawScaleImage(g, 80, y + 40, imgMain[15], 1.0f);
			MDraw.drawBoldString(g, 80, y + 55, strBuildName[6], 27, -1, 0);
			if (flag_newPoint[0])
				MDraw.drawStandImage(g, 80, y - 10, globalImg[4], 1.0f, 0.01f, 255, stateCount % 20);

			y = midY + 180;
			MDraw.drawScaleImage(g, 80, y, imgMain[12], 1.0f);

			MDraw.drawScaleImage(g, 80, y + 40, imgMain[15], 1.0f);
			MDraw.drawBoldString(g, 10, y + 55, strBuildName[7], 27, -1, 1);
			// The badge with the number 5 stays until END_CAFE is set; the one for ranking stays
			// until END_RANK.
			if (!MMain.END_CAFE) {
				MDraw.drawPopImage(g, 160, y - 20, imgMain[16], 1.0f);
				MDraw.drawScaleImage(g, 160, y - 20, globalImg[44], 0.5f, 2, 0);
				MDraw.drawInt(g, 180, y - 20, 5, 5, 0.5f, (byte) 1);
			}

			y = MMain.scrH - 70;
			int gap = 150;
			// Five bottom buttons, 150 px apart from x 80, labelled strBuildName[8] to [12]. Only
			// buttons 3 and 4 carry markers.
			for (int i = 0; i < 5; i++) {
				MDraw.drawScaleImage(g, 80 + gap * i, y, imgMain[i], 1.0f);
				MDraw.drawScaleImage(g, 80 + gap * i, y + 40, imgMain[15], 1.0f);
				MDraw.drawBoldString(g, 80 + gap * i, y + 55, strBuildName[8 + i], 27, -1, 0);
				if (i == 3) {
					if (flag_newPoint[1])
						MDraw.drawStandImage(g, 80 + gap * i, y - 10, globalImg[4], 1.0f, 0.01f, 255, stateCount % 20);
				} else if (i == 4) {
					if (flag_newPoint[2])
						MDraw.drawStandImage(g, 80 + gap * i, y - 10, globalImg[4], 1.0f, 0.01f, 255, stateCount % 20);
					if (flag_newAlram[4])
						MDraw.drawScaleImage(g, 80 + gap * i, y - 20, globalImg[26], 1.0f, 0, 2);
				}
			}
			
			if (!MMain.END_RANK) {
				MDraw.drawPopImage(g, 310, y - 20, imgMain[16], 1.0f);
				MDraw.drawScaleImage(g, 310, y - 20, globalImg[44], 0.5f, 2, 0);
				MDraw.drawInt(g, 330, y - 20, 5, 5, 0.5f, (byte) 1);
			}

			MDraw.drawScaleImage(g, 50, 120, imgMain[13], 1.0f);

			MDraw.drawScaleImage(g, midX + 500, MMain.scrH - 120, imgMain[5], 0.9f);
			MDraw.drawScaleImage(g, midX + 500, MMain.scrH - 70 + 40, imgMain[15], 1.0f);
			MDraw.drawBoldString(g, midX + 500, MMain.scrH - 70 + 55, strBuildName[13], 30, -1, 0);

			if (onAlramStrCnt > 0)
			{
				// The counter is advanced before it is read, so the checks below see the new
				// value. The box is scaled by per percent; at 3 it is drawn at 104%, so 320 x 180
				// becomes about 332 x 187. The text and icon appear only once the count passes 3.
				onAlramStrCnt++;
				int w = 320, h = 180, per = 100;

				if (onAlramStrCnt == 1)
					per = 110;
				else if (onAlramStrCnt == 3)
					per = 104;

				w = MMain.getPercent(w, per, 100);
				h = MMain.getPercent(h, per, 100);
				MDraw.drawRoundRect(g, strAlramX - w / 2, strAlramY - h / 2, w, h, 0XFF000000, 130);

				if (onAlramStrCnt > 3) {
					MDraw.drawLineText(g, strCurAlram, strAlramX - w / 2 + 10, strAlramY + 20, 23, -262656, false);
					MDraw.drawImage(g, strAlramX - w / 2 + 5, strAlramY - h / 2 + 5, imgMain[14], 1, 1);
				}

				MDraw.drawPopImage(g, strAlramX, strAlramY - h / 2 + 30, globalImg[26], 0.7f);
			}
			
			// When effWisp is set it must hold at least 20 entries.
			for (int i = 0; i < 20; i++) {
				if (effWisp != null && effWisp[i] != null && effWisp[i].live)
					effWisp[i].draw(g);
			}

			// The image rises 10 px for each step of advCnt.
			if(imgAdv!=null)
				MDraw.drawImage(g, midX, adtY+ADT_H+100-advCnt*10, imgAdv, 0,2);
			
			if(attendanceCnt>0)
			{
				drawAttendance(g);
				// The chest overlay is only drawn inside the attendance view.
				if(atdChestOpenCnt>0)
				{
					MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000,150);
					if(atdBox!=null)
						atdBox.draw(g);
				}
			}
			
			if(eventCnt>0)
			{
				MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000,100);
				MDraw.drawScaleImage(g, midX, midY, imgEvent, 1.5f);
				// An eventId of -1 gives a text-only layout. Any other value titles the screen
				// with strEvent[eventId], and strEvent[8] is read as well.
				if(eventId==-1) {
					if (charEvent != null)
						MDraw.drawChar(g, charEvent, eventCnt, midX-160, midY-170, 400, 37, 0XFFFFFFFF);
					}
				else
				{
					if (charEvent != null)
						MDraw.drawChar(g, charEvent, eventCnt, midX-230, midY-130, 360, 37, 0XFFFFFFFF);
					if(strEvent!=null){
						MDraw.drawBoldString(g, midX+100, 170, strEvent[eventId], 35, -216009, 0);
						MDraw.drawBoldString(g, midX-140, midY+230, strEvent[8]+"2018.4.13 ~ 4.20", 28, -1315861, 1);
					}
					
					// Only reward types 0 (globalImg[44], format 5) and 1 (globalImg[33], format
					// 4) show a reward; other types show none.
					if(eventRewardType==0)
					{
						MDraw.drawScaleImage(g, midX+320, midY-180, globalImg[44], 1.0f,0, 0);
						MDraw.drawInt(g, midX+340, midY-120, eventRewardVal,5, 0.7f, (byte) 0);
					}
					else if(eventRewardType==1)
					{
						MDraw.drawScaleImage(g, midX+320, midY-180, globalImg[33], 1.0f,0, 0);
						MDraw.drawInt(g, midX+340, midY-120, eventRewardVal,4, 0.7f, (byte) 0);
					}
				}
				// Advanced after drawing. drawChar receives the count, so it grows by one per
				// frame while the event screen is open.
				eventCnt++;
				
			}
			if(eventItemCnt>0)
			{
				// Advanced on every paint and cleared once it reaches 41, so a popup started at 1
				// stays up for 40 frames.
				eventItemCnt++;
				MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000,150);
				MDraw.drawPopLayout(g, midX, midY, 460,480, 340);
				MDraw.drawRotate(g, midX, midY-80, stateCount, 1.0f, 250, globalImg[35], true);
				MDraw.drawScaleImage(g, midX, midY-190, globalImg[27], 1.0f);
				MDraw.setFontSize(30);
				MDraw.drawString(g, midX, midY-180, strEventItem, -3269686, 0);
				MDraw.drawScaleImage(g, midX, midY-90, imgEventItem, 1.2f);
				MDraw.drawLineText(g, strEventItemDec,midX-180, midY+90, 24, 0XFFFFFFFF, true);
				
				MDraw.drawScaleImage(g, midX, midY+180, globalImg[50], 1.0f);
				MDraw.drawScaleImage(g, midX-60, midY+180, globalImg[33], 0.7f);
				MDraw.drawInt(g, midX-20, midY+180, eventItemPrice,4, 0.5f, (byte) 1);
				
				MDraw.drawScaleImage(g, midX+200, midY-200, globalImg[22], 0.8f);
				if(eventItemCnt>40)
					eventItemCnt=0;
				
			}

			// Drawn after the event popups, so it stays above their dimming.
			drawTopInfo(g, true, MMain.TOT_TROPHY);
			
		}
		
		else if (state == 2) {

			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000);

			MDraw.drawScaleImage(g, midX, midY + 40, imgUi[1], 2.5f, 255);
			drawTopInfo(g, true, MMain.TOT_TROPHY);

			drawBuildInfo(g);

			MDraw.setFontType((byte) 0);

			int x = midX + 230, y = 120;
			MDraw.setFontSize(MMain.LOCALE_TYPE == 2 ? 27 : 30);
			MDraw.drawScaleImage(g, x + 190, y, globalImg[50], 0.95f, 255);
			
			MDraw.drawString(g, x + 190, 130, strGlobal[5], 0XFFFFFFFF, 0);

			if (subState == 0) {
				MDraw.setFontType((byte) 0);
				MDraw.setFontSize(28);
				MDraw.drawScaleImage(g, midX - 300, midY + 270, imgMain[6], 1.2f, 0, 2);
				MDraw.drawScaleImage(g, midX - 300, MMain.scrH - 90, imgUi[3], 1.0f, 255);
				MDraw.drawString(g, midX - 300, MMain.scrH - 90, strGlobal[33], 0XFFFFFFFF, 0);

				MDraw.setFontSize(24);
				// In this tab the help lines are strCastleHelp[2] and [3].
				for (int i = 0; i < 2; i++)// help text
					MDraw.drawString(g, midX, 40 * i + 200, strCastleHelp[subState * 2 + 2 + i], -2562586, 0);
				y = midY - 30;

				x = midX + 80;
				int gap = 80;

				// tot is the castle point limit for the current build step. Any unspent
				// CASTLE_POINTS turn the label green and show the pointer.
				int tot = getCastleData(9, MMain.BUILD_STEP, false);
				int color = -8224126;
				if (CASTLE_POINTS > 0)
					color = -10960610;
				if (CASTLE_POINTS > 0){
					MDraw.drawScaleImage(g, midX + 80, y - 47,
							globalImg[7], (0.75f + (stateCount % 10) * 0.01f), 0, 0);		
					MDraw.drawTutorialPoint(g, midX+520, midY-80, globalImg[40], 0.6f, 0.01f,stateCount%20);
				}
				MDraw.drawBoldString(g, midX + 110, y - 35, strGlobal[30], 30, color, 1);
				MDraw.drawStatData(g, midX + 430, y - 47, CASTLE_POINTS, tot, 0.4f, (byte) 0);

				int per = imgBar[0].getScaledWidth(g);
				// idx and idx2 run in parallel, one entry per castle stat. idx2 picks the bar
				// image, so stats 2 and 3 share bar 3.
				byte[] idx = { 0, 8, 12, 6, 5 };
				byte[] idx2 = { 1, 2, 3, 3, 4 };
				for (int i = 0; i < 5; i++) {
					int cur = getCastleData((byte) i, MMain.BUILD_OFF, true);
					int max = getCastleData((byte) i, MMain.BUILD_STEP, false);

					// The shown stat creeps up toward cur by a tenth of Data.ar_castleStatAdd[i]
					// per frame, at least 1: an add of 25 steps by 2, and an add of 7 steps by 1.
					// It never decreases here, and it can stop up to one step past cur.
					if (ar_castleStat[i] < cur) {
						int add = Data.ar_castleStatAdd[i] / 10;
						ar_castleStat[i] += add == 0 ? 1 : add;
					}
					MDraw.drawStat3(g, x - 60, y + i * gap, imgBar[0], imgBar[idx2[i]], idx[i], (byte) 0, per,
							ar_castleStat[i], max, cur, strCastleInfo[i], 1.2f);

					MDraw.drawScaleImage(g, x + per + 5, y + i * gap, imgUi[16], 0.8f, 1, 0);
				}
				MDraw.drawScaleImage(g, midX, MMain.scrH - 30, imgUi[2], 2.0f, 0, 1);
			}
		}

		else if (state == 3) {

			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000, 150);
			MDraw.drawScaleImage(g, midX, midY + 60, imgUi[1], 2.5f, 255);

			drawTopInfo(g, true, MMain.TOT_TROPHY);

			drawBuildInfo(g);

			// The skills tab gets a narrower layout to make room for its side panel.
			if (subState == 2) {
				MDraw.drawLayout(g, midX, 120, 1260, 600, midX - 620, 500, 560);
			} else {
				MDraw.drawLayout(g, midX, 120, 1260, 600, midX - 620, 1260, 420);
			}
			MDraw.setFontSize(30);
			MDraw.setFontType((byte) 0);

			int x = midX - 170, y = 120, gap = 190;
			for (int i = 0; i < 3; i++) {
				// The tab equal to subState is highlighted. Tab 1 carries the upgradeable count
				// and tab 2 the unspent skill points.
				if (i == subState) {
					MDraw.drawScaleImage(g, x + i * gap, y, imgUi[4], 0.9f, 255);
					MDraw.drawString(g, x + i * gap, 130, strBarrackHelp[i], 0XFFFFFFFF, 0);
				} else {
					MDraw.drawScaleImage(g, x + i * gap, y, imgUi[3], 0.95f, 255);
					MDraw.drawString(g, x + i * gap, 130, strBarrackHelp[i], -11372925, 0);
				}

				if (i == 1) {
					if (totUpgradeAble > 0) {
						MDraw.drawScaleImage(g, i * gap + x + 70, 90, globalImg[70], 1.0f, 255);
						MDraw.drawInt(g, i * gap + x + 80, 90, totUpgradeAble, 0, (byte) 0, 250, 0.3f);
					}

				}
				if (i == 2) {
					if (MMain.SKILL_POINTS > 0) {
						MDraw.drawScaleImage(g, i * gap + x + 70, 90, globalImg[70], 1.0f, 255);
						MDraw.drawInt(g, i * gap + x + 80, 90, MMain.SKILL_POINTS, 0, (byte) 0, 250, 0.3f);
					}
				}

			}

			MDraw.setFontSize(MMain.LOCALE_TYPE == 2 ? 26 : 30);

			if (canBuildUpgrade(false)){
				MDraw.drawScaleImage(g, x + 570, y, globalImg[50], 0.85f, 255);
				MDraw.drawString(g, x + 570, 130, strGlobal[5], 0XFFFFFFFF, 0);
			}
			else{
				MDraw.drawScaleImage(g, x + 570, y, imgUi[3], 0.95f, 255);
				MDraw.drawString(g, x + 570, 130, strGlobal[5], -11372925, 0);
			}

			MDraw.setFontSize(30);
			if (subState == 0 || subState == 1) {

				MDraw.drawScaleImage(g, midX, midY + 175, imgUi[2], 2.0f, 0, 1);

				// st is 0 for the box marked curSatuBoxId (drawn desaturated), 1 for an owned
				// unit, and -1 otherwise (drawn filled black). The desaturated mark is checked
				// first.
				byte st = -1;
				if (curBoxId == curSatuBoxId)
					st = 0;
				else if (Data.ar_getUnit[curBoxId] > -1)
					st = 1;

				int id;
				// Tab 0 shows the current unit; tab 1 shows its next form.
				if (subState == 0)
					id = this.curSelUnit;
				else
					id = this.curSelUnitNextId;
				int nextId = getUnitNextId(curSelUnit);

				// A selUnitCnt of 1 to 3 slides the portrait in: 1 gives -200, 2 gives -100, 3
				// gives 0. Any other value leaves it at 0.
				int scrX = 0;
				if (selUnitCnt > 0 && selUnitCnt < 4)
					scrX = selUnitCnt * 100 - 300;
				
				if (id != -1) {

					if (st == 1) {

						// setUnitCnt plays from 1 to 5 and is then cleared. The scale is 1.35 - n
						// * 0.01, so 5 gives 1.30.
						if (setUnitCnt > 0) {
							MDraw.drawLightingBottomImage(g, midX - 480 + scrX, midY + 170, imgFace[id], 0xFFFFFFFF,
									1.35f - setUnitCnt * 0.01f, setUnitCnt * 2);
							setUnitCnt++;
							if (setUnitCnt > 5)
								setUnitCnt = 0;

						} else if (selUnitCnt > 0)
							MDraw.drawLightingBottomImage(g, midX - 480 + scrX, midY + 170, imgFace[id], 0xFFFFFFFF,
									1.35f - setUnitCnt * 0.01f, setUnitCnt * 2);
						else {
							MDraw.drawStandImage(g, midX - 480 + scrX, midY + 170, imgFace[id], 1.3f, 0.001f, 255,
									stateCount % 20);
						}

					} else if (st == 0) {
						MDraw.drawScaleSatuImage(g, midX - 480 + scrX, midY - 20, imgFace[id], 1.3f);
					} else
						MDraw.drawFilterImage(g, midX - 480 + scrX, midY - 20, imgFace[id], 0xFF000000, 1.3f, (byte) 0,
								(byte) 0);
				}

				MDraw.drawScaleImage(g, midX - 120, midY - 130, globalImg[39], 1.0f, 255);
				MDraw.setFontSize(32);

				y = midY - 130;

				float scale = 0.8f;
				MDraw.drawScaleImage(g, midX - 260, y, globalImg[65], scale, 0, 0);

				if (subState == 0) {
					MDraw.drawInt(g, midX - 250, y, curSelUnitLv + 1, 2, scale - 0.3f, (byte) 0);
					// Unit ids are 1-based in strUnitName: unit 3 reads index 2.
					MDraw.drawBoldString(g, midX - 120, y + 15, strUnitName[curSelUnit - 1], 33, -1967361, 0);
				} else {
					// -1 means there is no next form; its level and name are skipped.
					if (curSelUnitNextId != -1) {
						MDraw.drawInt(g, midX - 250, y, curSelUnitNextLv + 1, 2, scale - 0.3f, (byte) 0);
						MDraw.drawBoldString(g, midX - 120, y + 15, strUnitName[curSelUnitNextId - 1], 33, -1967361,
								0);
					}
				}

				x = midX - 220;
				y = midY - 60;
				int per = imgBar[0].getScaledWidth(g), cur = 0, plus = 0, max = 0;
				// Rows 0, 1 and 2 read stat codes 0, 3 and 5 from getUnitStat.
				for (int i = 0; i < 3; i++) {
					plus = 0;
					// This local byte shadows the field state; the screen selector this.state is
					// not changed by it.
					byte state = 0;
					if (i == 1)
						state = 3;
					else if (i == 2)
						state = 5;
					
					cur = getUnitStat(curSelUnit, state, curSelUnitLv);
					// Bars are scaled against the stat at the unit's maximum level.
					max = getUnitStat(curSelUnit, state, getUnitMaxLevel(curSelUnit));

					if (subState == 0) {

						MDraw.drawStat2(g, x, y + i * 60, imgBar[0], imgBar[i + 1], (byte) i, (byte) 2, per, cur, max,
								0.6f);
					} else {
						if (nextId != -1) {
							plus = getUnitNextStat(curSelUnit, state);
						}
						MDraw.drawStat4(g, x, y + i * 60, imgBar[0], imgBar[i + 1], (byte) i, (byte) 1, per, cur, max,
								plus, strInfo[i], 0.6f, true);
					}

				}

				y = midY + 120;

				if (subState == 0) {
					cur = getUnitCurExp(curSelUnit);
					max = getUnitLvUpExp(curSelUnit);

					MDraw.drawStat(g, x - 30, y, imgBar[0], imgBar[4], MMain.getPercent(per, cur, max), 0.8f, false);
					MDraw.drawScaleImage(g, x - 30, y - 5, globalImg[17], 1.0f, 255);
					MDraw.drawStatData(g, midX, y, cur, max, 0.4f, (byte) 0);
				} else if (subState == 1) {
					if (nextId != -1) {
						// Levels are shown 1-based. Once the current level reaches the needed one,
						// bar 3 and the ready marker are drawn.
						cur = curSelUnitLv + 1;
						max = curSelUnitNextLv + 1;

						if(cur>=max)
						{
							MDraw.drawStat(g, x - 30, y, imgBar[0], imgBar[3], MMain.getPercent(per, cur, max), 0.8f,
									false);
							MDraw.drawStandImage(g, x - 30, y + 20, globalImg[12], 1.0f, 0.02f, 255, stateCount % 20);
						}
						else
						{
							MDraw.drawStat(g, x - 30, y, imgBar[0], imgBar[4], MMain.getPercent(per, cur, max), 0.8f,
									false);
							MDraw.drawScaleImage(g, x - 30, y - 5, globalImg[17], 1.0f, 255);
						}

						MDraw.drawStatData(g, midX, y, cur, max, 0.4f, (byte) 0);
					}
				}

				MDraw.setFontSize(32);
				if (subState == 0) {

					MDraw.drawScaleImage(g, midX - 480, midY + 120, globalImg[29], 1.0f, 255);
					MDraw.drawString(g, midX - 480, midY + 130, strGlobal[9], 0XFFFFFFFF, 0);
				} else {

					// cur and max still hold what the block above left. When a next form exists
					// they are the two levels. Otherwise they are the values of the third stat row
					// from the loop above.
					if (cur >= max) {
						if (canUnitUpgrade(curSelUnit, false))
							MDraw.drawScaleImage(g, midX - 480, midY + 120, globalImg[50], 1.0f, 255);
						else
							MDraw.drawScaleSatuImage(g, midX - 480, midY + 120, globalImg[50], 1.0f);

						MDraw.drawString(g, midX - 480, midY + 130, strGlobal[5], 0XFFFFFFFF, 0);
					}

					else {
						MDraw.drawScaleImage(g, midX - 480, midY + 120, globalImg[29], 1.0f, 255);
						MDraw.drawString(g, midX - 480, midY + 130, strGlobal[9], 0XFFFFFFFF, 0);
					}
				}

				x = midX - 380;
				y = midY + 200;
				int w = 140;
				MDraw.setFontSize(27);
				for (int i = 0; i < 4; i++) {
					// Each slot holds a barracks box index, or -1 when empty; the face comes from
					// Data.ar_getUnit of that box.
					int sid = Data.ar_unitSlot[i];
					if (sid != -1)
						MDraw.drawScaleImage(g, x + 70 + i * 170, y + 70, imgUi[5], 1.5f, 100);

					MDraw.drawScaleImage(g, x + 70 + i * 170, y + 70, imgUi[7], 1.0f);

					// The clip keeps the enlarged face inside its 140 x 140 cell; the restore
					// below must stay paired with this save.
					g.save();
					MDraw.setClip(g, x + i * 170, y, w, w);

					scale = 0.9f;
					if (ar_unitSlotCnt[i] > 0)
						scale = 1.6f - ar_unitSlotCnt[i] * 0.1f;

					if (sid != -1 && Data.ar_getUnit[sid] != -1) {
						MDraw.drawScaleImage(g, x + 70 + i * 170, y, imgFace[Data.ar_getUnit[sid]], scale, 0, 1);
						MDraw.drawRoundRect(g, x + i * 170, y + 100, w, 40, 0XFF000000, 150);
						MDraw.drawString(g, x + 70 + i * 170, y + 130, strGlobal[47], -4400770, 0);
					}

					g.restore();
				}

				MDraw.drawRoundRect(g, 10, midY + 200, 200, 60, -15980495, 255);
				MDraw.drawRoundRect(g, 10, midY + 280, 200, 60, -15980495, 255);
				
				if(MMain.LOCALE_TYPE==2)
				{
					MDraw.drawLineText(g, strBarrackHelp[17], 80.0f, midY + 240, 25, -4473925);
					MDraw.drawLineText(g, strBarrackHelp[18], 80.0f, midY + 320, 25, -4473925);
				}
				else
				{
					MDraw.setFontSize(25);
					MDraw.drawString(g, 12, midY + 240, strBarrackHelp[17], -4473925, 1);
					MDraw.drawString(g, 12, midY + 320, strBarrackHelp[18], -4473925, 1);
				}
				
				// Averages per filled slot use integer division, and a count of 0 prints 0 instead
				// of dividing. 900 cost over 3 slots shows 300, and 600 time shows 600 / 2 / 3 =
				// 100.
				if (totFullSlot == 0)
					MDraw.drawInt(g, 160, midY + 230, 0, 0, 0.4f, (byte) 1);
				else
					MDraw.drawInt(g, 160, midY + 230, totCrtCost / totFullSlot, 1, 0.4f, (byte) 1);

				if (totFullSlot == 0)
					MDraw.drawInt(g, 165, midY + 310, 0, 6, 0.4f, (byte) 1);
				else
					MDraw.drawInt(g, 165, midY + 310, totCrtTime / 2 / totFullSlot, 6, 0.4f, (byte) 1);

				MDraw.drawScaleImage(g, midX + 380, midY + 225, imgUi[15], 1.0f);
				MDraw.drawScaleImage(g, midX + 380, midY + 315, globalImg[0], 1.0f);
				MDraw.drawScaleImage(g, midX + 550, midY + 270, imgMain[5], 0.7f);
				MDraw.setFontSize(27);
			}

			// Upgrade
			else if (subState == 2) {

				x = midX - 380;
				y = midY + 80;
				int w = 480;
				int h = 540;
				MDraw.drawRoundRect(g, x - 240, y - 270, w, h, -4539718, 250);
				MDraw.drawRoundRect(g, x - 240 + 2, y - 270 + 2, w - 5, h - 5, 0XFFFFFFFF, 250);
				MDraw.drawRoundRect(g, x - 240 + 5, y - 270 + 5, w - 10, h - 10, -13545897, 255);
				MDraw.drawRoundRect(g, x - 240 + 10, y - 270 + 10, w - 20, 270, 0XFF000000, 50);

				MDraw.drawScaleImage(g, midX - 390, midY - 150, globalImg[39], 1.0f, 255);

				// A negative level means the skill is locked. It counts as 0 for the value, and
				// the title shows at least 1.
				int lv = Data.skillLv[curSkillId];
				if (lv < 0)
					lv = 0;

				String str = strGlobal[17] + Integer.toString(lv < 1 ? 1 : lv) + ".";
				MDraw.drawBoldString(g, midX - 390, midY - 140, str + strSkillName[curSkillId], 31, -1967361, 0);
				MDraw.drawScaleImage(g, midX - 520, midY, imgSkillIcon[curSkillId], 1.0f, 255);

				MDraw.setFontSize(31);

				// The value is the base [4] plus [5] per level: 10 + 5 * 2 = 20. Skills 5 and 13
				// are then divided by 20, so 200 shows 10.
				int val = Data.ar_skillData[curSkillId][4] + Data.ar_skillData[curSkillId][5] * lv;
				str = "%";
				// The suffix is % by default, strGlobal[25] for skills 5, 13 and 20, strGlobal[27]
				// for skill 7, and none for 11, 16 and 17.
				if (curSkillId == 5 || curSkillId == 13 || curSkillId == 20) {
					str = strGlobal[25];
					if (curSkillId == 5 || curSkillId == 13)
						val = val / 20;
				} else if (curSkillId == 7)
					str = strGlobal[27];
				else if (curSkillId == 11 || curSkillId == 16 || curSkillId == 17)
					str = "";

				if (strSkillEff!=null)
					MDraw.drawString(g, x, midY - 80, strSkillEff[curSkillId] + "+" + Integer.toString(val) + str,
							-10106341, 0);

				MDraw.setFontSize(30);

				int max = getSkillData((byte) curSkillId, (byte) 3);
				// The next-level preview is shown only below the maximum level, getSkillData(id,
				// 3).
				if (lv < max) {
					val = Data.ar_skillData[curSkillId][4] + Data.ar_skillData[curSkillId][5] * (lv + 1);
					if (curSkillId == 5 || curSkillId == 13)
						val = val / 20;
					MDraw.drawString(g, midX - 420, midY - 10, (strGlobal[29] + " : " + Integer.toString(val) + str),
							-14970166, 1);
				}

				MDraw.setFontSize(29);
				if (Data.skillLv[curSkillId] < 0) {
					// An unlock value of -1 shows the plain locked text. Otherwise it names the
					// prerequisite skill and its progress.
					int unlock = getSkillData(curSkillId, (byte) 1);
					if (unlock == -1)
						MDraw.drawString(g, midX - 390, midY + 270, strBarrackHelp[9], -14233638, 0);
					else {
						MDraw.drawString(g, midX - 380, midY + 40, strBarrackHelp[12], 0XFFFFFFFF, 1);
						MDraw.drawScaleImage(g, midX - 200, midY + 50, imgSkillIcon[unlock], 0.7f, 255);
						int lv2 = getSkillData((byte) curSkillId, (byte) 2);
						int max2 = getSkillData((byte) unlock, (byte) 3);
						MDraw.drawStatData(g, midX - 300, midY + 70, lv2, max2, 0.4f, (byte) 0);
					}
				}

				MDraw.drawString(g, midX - 600, midY + 310, strBarrackHelp[3], 0XFFFFFFFF, 1);
				MDraw.drawStatData(g, midX - 400, midY + 300, MMain.SKILL_POINTS, this.totSkillPoints, 0.4f, (byte) 0);

				MDraw.drawScaleImage(g, midX - 240, midY + 300, imgUi[3], 0.9f, 255);
				MDraw.setFontSize(26);
				MDraw.drawString(g, midX - 240, midY + 310, strGlobal[33], -10263709, 0);

				MDraw.drawLineText(g, strSkillHelp[curSkillId], x - 240 + 20, midY + 120, 22, 0XFFFFFFFF, false);

				// 22 skill slots; null entries are skipped.
				for (int i = 0; i < 22; i++) {
					if (skill[i] != null)
						skill[i].draw(g);

				}
			}

			// list
			if (subState != 2) {
				// A 3x3 grid: x = midX + 205 + column * 155, y = 225 + row * 125, so box 4 sits at
				// midX + 360, 350.
				for (int i = 0; i < 9; i++) {

					int idx;
					// Boxes without a unit show the face from Data.ar_menuUnitLoc.
					if (Data.ar_getUnit[i] != -1)
						idx = Data.ar_getUnit[i];
					else
						idx = Data.ar_menuUnitLoc[i];

					byte st = -1;
					if (i == this.curSatuBoxId)
						st = 0;
					else if (Data.ar_getUnit[i] > -1)
						st = 1;

					int alpha = 250;
					if (ar_unitBoxStat[i] == 0)
						alpha = 50;

					x = midX + 150 + 55 + (i % 3) * 155;
					y = 225 + (i / 3) * 125;

					boolean sel = false;
					if (this.curBoxId == i && ar_unitBoxStat[i] == 1)
						sel = true;

					if (st == 1) {

						g.save();
						MDraw.setClip(g, x - 55 + 5, y - 55 + 5, 100, 100);
						MDraw.drawScaleImageT(g, x, y - 55, imgFace[idx], 0.7f, alpha);
						g.restore();

						if (i == this.curBoxId)
							MDraw.drawScaleImage(g, x, y, imgUi[5], 1.1f);
						else
							MDraw.drawScaleImage(g, x, y, imgUi[8], 1.0f);

						float scale = 0.6f;
						MDraw.drawInt(g, x - 30, y - 40, getUnitCurLevel(idx) + 1, 2, scale - 0.25f, (byte) 0);

						if (sel) {
							MDraw.drawScaleImage(g, x, y + 35, imgUi[19], 1.0f, 150);
							MDraw.setFontSize(MDraw.getTextSize(strBarrackHelp[21], 27, 80));
							MDraw.drawString(g, x, y + 55 - 10, strBarrackHelp[21], -12506623, 0);
						} else {
							MDraw.drawInt(g, x + 10, y + 55 - 20, getUnitData(idx, (byte) 8), 1,
									scale - 0.2f, (byte) 0);
						}

						if (canUnitUpgrade(idx, false)) {
							MDraw.drawStandImage(g, x + 30, y - 30, globalImg[12], 0.7f, 0.01f, 255, stateCount % 15);
						}

					} else {

						g.save();
						MDraw.setClip(g, x - 55 + 10, y - 55 + 10, 90, 90);

						if (st == 0)
							MDraw.drawScaleSatuImage(g, x, y - 55, imgFace[idx], 0.7f, 0, 1);
						else
							MDraw.drawFilterImage(g, x, y - 55, imgFace[idx], 0xFF000000, 0.7f, (byte) 0, (byte) 1);
						g.restore();

						if (i == this.curBoxId)
							MDraw.drawScaleImage(g, x, y, imgUi[5], 1.1f, 255);
						else
							MDraw.drawScaleImage(g, x, y, imgUi[8], 1.0f);

					}
				}
			}
			// Drawn after the list so these popups cover it.
			if (unitInfoCnt > 0)
				drawUnitInfo(g);
			if (lvupResultCnt > 0 && subState == 1)
				drawUnitUpgrade(g);
		}

		else if (state == 4) {

			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000);
			MDraw.drawScaleImage(g, midX, midY + 40, imgUi[1], 2.5f, 255);

			drawTopInfo(g, true, MMain.TOT_TROPHY);

			drawBuildInfo(g);

			MDraw.setFontSize(30);
			MDraw.setFontType((byte) 0);

			int x = midX - 170;
			int y = 120, gap = 190;

			for (int i = 0; i < 3; i++) {

				if (i == subState) {
					MDraw.drawScaleImage(g, x + i * gap, y, imgUi[4], 0.9f, 255);
					MDraw.drawString(g, x + i * gap, 130, strGlobal[36 + i], 0XFFFFFFFF, 0);
				} else {
					MDraw.drawScaleImage(g, x + i * gap, y, imgUi[3], 0.9f, 255);
					MDraw.drawString(g, x + i * gap, 130, strGlobal[36 + i], -11372925, 0);
				}

				if (totLabAlram[i] > 0) {
					MDraw.drawScaleImage(g, i * gap + x + 70, 105, globalImg[70], 1.0f, 255);
					MDraw.drawInt(g, i * gap + x + 80, 105, totLabAlram[i], 0, (byte) 0, 250, 0.3f);
				}
			}

			MDraw.setFontSize(MMain.LOCALE_TYPE == 2 ? 27 : 30);
			MDraw.drawScaleImage(g, x + 570, y, globalImg[50], 0.85f, 255);

			MDraw.drawString(g, x + 570, 130, strGlobal[5], 0XFFFFFFFF, 0);
			MDraw.fillRect(g, 0, midY + 75, ADT_W, 7, -15887718, 250);

			x = midX - 580;
			y = midY - 200;
			gap = 260;
			int w = 215;
			float scale = 1.2f;

			if (subState == 2)
				scale = 1.0f;
			else if (subState == 1)
				scale = 1.3f;

			// All three tabs use 7. Slots 7 and 8 are dimmed, and slot 9 is always drawn in full.
			int max = 7;
			if (subState == 1)
				max = 7;
			else if (subState == 2)
				max = 7;

			for (int i = 0; i < 10; i++) {

				if (i >= max && i != 9)
					MDraw.drawScaleImage(g, x + 107 + (i % 5) * 235, y + 150 + (i / 5) * gap, imgUi[11], 1.0f, 50);
				else
					MDraw.drawScaleImage(g, x + 107 + (i % 5) * 235, y + 150 + (i / 5) * gap, imgUi[11], 1.0f, 250);

				// id picks the picture: tab 1, slot 3 gives imgLaboratory[13].
				int id = (subState * 10) + i;
				// Reset per slot, so slots 5 to 9 pass level 0 to the cost lookups.
				int lv = 0;
				if (id % 10 < 5) {
					// The first five slots of each tab are levelled: tab 2, slot 4 reads
					// laboratoryLv[14]. A negative level draws the slot desaturated.
					lv = Data.laboratoryLv[(subState * 5) + id % 10];
					if (lv >= 0)
						MDraw.drawScaleImage(g, x + 107 + (i % 5) * 235, y + 150 + (i / 5) * gap + 20,
								imgLaboratory[id], scale, 250);
					else
						MDraw.drawScaleSatuImage(g, x + 107 + (i % 5) * 235, y + 150 + (i / 5) * gap + 20,
								imgLaboratory[id], scale);
				} else {
					if (i < max || i == 9)
						MDraw.drawScaleImage(g, x + 107 + (i % 5) * 235, y + 150 + (i / 5) * gap + 30, imgLaboratory[id],
								scale, 250);
				}

				
				// The grade bands are slot 0, slots 1 and 2, 3 and 4, 5 and 6, and 7 and up. Each
				// grade picks Data.ar_gradeColor and the label strGlobal[10 + grade].
				int grade = 0;
				if (i == 0)
					grade = 0;
				else if (i < 3)
					grade = 1;
				else if (i < 5)
					grade = 2;
				else if (i < 7)
					grade = 3;
				else
					grade = 4;

				MDraw.setFontSize((i == 1 || i == 2) ? 24 : 26);

				if (i == 9) {
					MDraw.drawScaleImage(g, x + 107 + (i % 5) * 235, +(i / 5) * gap + y + 80, imgUi[14], 1.0f);
				} else {
					MDraw.drawRoundRect(g, x + 10 + (i % 5) * 235, +(i / 5) * gap + y + 50, 195, 45,
							Data.ar_gradeColor[grade], 150);
					MDraw.drawString(g, x + w - 30 + (i % 5) * 235, +(i / 5) * gap + y + 80, strGlobal[grade + 10],
							0XFFFFFFFF, 2);
				}

				if (id % 10 < 5) {
					lv = Data.laboratoryLv[(subState * 5) + id % 10];
					if (lv >= 0) {
						MDraw.drawRoundRect(g, x + 10 + (i % 5) * 235, +(i / 5) * gap + y + 55, 35, 35, -16023919, 250);
						MDraw.drawInt(g, x + 25 + (i % 5) * 235, +(i / 5) * gap + y + 70, lv + 1, 0, 0.435f,
								(byte) 1);
					}
					
					// The marker shows while the slot is within BUILD_STEP3, below level 2, and
					// slot + 1 + level stays within it. With BUILD_STEP3 at 3, slot 1 shows at
					// levels 0 and 1.
					if(i<=MMain.BUILD_STEP3&&lv<2&&i+1+lv<=MMain.BUILD_STEP3)
						MDraw.drawScaleImage(g, x+35+(i%5)*235, +(i/5)*gap+y+120, globalImg[70], 0.6f, 250);
				}

				Bitmap coin;
				if (subState == 2)
					coin = imgInfo[15];
				else
					coin = globalImg[33];

				int cost = 0, tx = 0, cx = 0, tot = 0;
				if (i < max || i == 9) {
					MDraw.drawRoundRect(g, x + 15 + (i % 5) * 235, +(i / 5) * gap + y + 150 + 55, 185, 50, 0XFF000000,
							90);
					if (subState == 0) {
						// Stock counts are offset by tab: potions read itemData[i], totems [i +
						// 5], spells [i + 10]; spell slot 6 reads [16].
						tot = Data.itemData[i];
						cost = getPotionData(id, 2, lv);

						if (i < 5) {
							tx = +(i % 5) * 235 + x + 55;
							cx = +(i % 5) * 235 + x + 107 + 20;
						} else {
							tx = +(i % 5) * 235 + x + 107 - 20;
						}
					} else if (subState == 1) {

						if (i > 4)
							tot = Data.itemData[i + 5];
						cost = getTotemData(id % 10, 5, lv);
						// Data.ar_antiqVal[14] is a percent off totem costs, and [16] below is the
						// same for spells: 500 with 20 becomes 400.
						if (Data.ar_antiqVal[14] > 0)
							cost -= MMain.getPercent(cost, Data.ar_antiqVal[14], 100);
						cx = +(i % 5) * 235 + x + 107 - 20;
						tx = +(i % 5) * 235 + x + 107;
					} else if (subState == 2) {
						if (i > 4)
							tot = Data.itemData[i + 10];
						cost = getSpellData(id % 10, 7, lv);

						if (Data.ar_antiqVal[16] > 0)
							cost -= MMain.getPercent(cost, Data.ar_antiqVal[16], 100);
						cx = +(i % 5) * 235 + x + 107 - 20;
						tx = +(i % 5) * 235 + x + 107;
					}

					if (tot > 0)
						MDraw.drawInt(g, tx, y + 150 + (i / 5) * gap + 80, tot, 15, 0.45f, (byte) 1);

					// Costs are drawn only for the levelled slots 0 to 4; a level of -1 greys the
					// coin.
					if (i < 5) {
						if (lv == -1) {
							MDraw.drawScaleSatuImage(g, cx, y + 150 + (i / 5) * gap + 80, coin, 0.65f);
							MDraw.drawInt(g, cx + 30, y + 150 + (i / 5) * gap + 80, cost, 0, 0.45f, (byte) 1);
						} else {
							MDraw.drawScaleImage(g, cx, y + 150 + (i / 5) * gap + 80, coin, 0.65f, 0, 0);
							if (subState == 2)
								MDraw.drawInt(g, cx + 30, y + 150 + (i / 5) * gap + 80, cost, 2, 0.45f, (byte) 1);
							else
								MDraw.drawInt(g, cx + 30, y + 150 + (i / 5) * gap + 80, cost, 1, 0.45f, (byte) 1);
						}
					}
				}

			}

			// The info popup follows the open tab and is skipped while its object is null.
			if (laboratoryInfoCnt > 0) {
				if (subState == 0 && curPotion != null)
					curPotion.drawInfo(g, laboratoryInfoCnt, lvupResultCnt);
				else if (subState == 1 && curTotem != null)
					curTotem.drawInfo(g, laboratoryInfoCnt, lvupResultCnt);
				else if (subState == 2 && curSpell != null)
					curSpell.drawInfo(g, laboratoryInfoCnt, lvupResultCnt);
			}
			MDraw.drawScaleImage(g, midX, MMain.scrH - 20, imgUi[2], 2.0f, 0, 1);

		}

		else if (state == 5) {

			MDraw.fillRect(g, 0, 0, ADT_W, ADT_H, 0XFF000000);
			MDraw.drawScaleImage(g, midX, midY + 40, imgUi[1], 2.5f, 255);

			drawBuildInfo(g);

			MDraw.setFontType((byte) 0);

			int x = midX + 20, y = 120, gap = 190;
			MDraw.setFontSize(30);
			for (int i = 0; i < 3; i++) {
				// Tabs 1 and 2 use size 25 when LOCALE_TYPE is 2.
				if(i>0)
				{
					if(MMain.LOCALE_TYPE==2)
						MDraw.setFontSize(25);
					else
						MDraw.setFontSize(30);
				}
				
				if (i == subState) {
					MDraw.drawScaleImage(g, x + i * gap, y, imgUi[4], 0.9f, 255);
					MDraw.drawString(g, x + i * gap, 130, strStorageHelp[i], 0XFFFFFFFF, 0);
				} else {
					MDraw.drawScaleImage(g, x + i * gap, y, imgUi[3], 0.95f, 255);
					MDraw.drawString(g, x + i * gap, 130, strStorageHelp[i], -11372925, 0);
				}
			}

			MDraw.setFontSize(32);
			if (subState == 0) {

				// While rewardBox is set it replaces the whole chest row.
				if (rewardBox == null) {

					MDraw.setFontSize(30);
					for (int i = 0; i < 3; i++) {
						x = midX - 370 + i * 370;
						MDraw.drawScaleImage(g, x, ADT_H-10, imgUi[21], 1.0f, 0, 2);

						y = ADT_H - 60;
						if (i == 0) {
							// The first reward always shows a fixed 1200 timer. Its marker is
							// bright only while an unlock is running with more than 4800 left.
							MDraw.drawTimer2(g, x - 140, y + 20, 1200, 0.4f, false);
							MDraw.drawBoldString(g, x - 170, y - 10, strStorageHelp[8], 24, 0XFFFFFFFF, 1);
							if (curUnlockStartTime > 0&&curUnlockRemainTime>4800)
								MDraw.drawScaleImage(g, x + 120, y, globalImg[8], 1.0f);
							else
								MDraw.drawScaleSatuImage(g, x + 120, y, globalImg[8], 1.0f);
							
							MDraw.drawPopImage(g, x-240, y-10, globalImg[26], 1.0f);

						} else if (i == 1) {
							if (canGetReward) {
								MDraw.drawStandImage(g, x + 120, y + 40, imgBox[1], 0.4f, 0.005f, 255, stateCount % 20);
								MDraw.drawString(g, x - 170, y, strStorageHelp[4], 0XFFFFFFFF, 1);
							}

							else {
								MDraw.drawScaleImage(g, x + 120, y, imgBox[1], 0.4f, 100);
								MDraw.drawTimer2(g, x - 140, y + 20, rewardRemainTime, 0.4f, true);
							}
						} else if (i == 2) {
							// The star chest opens at 15 stars; below that it shows TOT_STAR out
							// of 15.
							if (MMain.TOT_STAR >= 15) {
								MDraw.drawStandImage(g, x + 120, y + 40, imgBox[2], 0.4f, 0.005f, 255, stateCount % 20);
								MDraw.drawString(g, x - 170, y, strStorageHelp[4], 0XFFFFFFFF, 1);
							}

							else {
								MDraw.drawScaleImage(g, x + 120, y, imgBox[2], 0.45f, 100);
								MDraw.drawScaleImage(g, x - 120, y, globalImg[30], 0.4f);
								MDraw.drawStatData(g, x - 30, y, MMain.TOT_STAR, 15, 0.5f, (byte) 0);
							}
						}

					}
					x = midX - 470;
					y = midY + 20;
					gap = 235;
					for (int i = 0; i < 5; i++) {
						byte id = Data.boxData[i];
						// Ids of -1 or 5 and up leave the slot empty, so imgBox is only indexed
						// with 0 to 4 here.
						if (id == -1 || id >= 5)
							continue;

						MDraw.drawScaleImage(g, x + i * gap, y, globalImg[27], 0.8f);

						// Start times are offset by 3, so slot 0 reads index 3 and slot 4 reads
						// index 7; indices 0 to 2 are not read here.
						int startTime = Data.unlockStartTime[i + 3];
						if (startTime > 0) {
							MDraw.drawScaleImage(g, x + i * gap, midY + 150, imgBox[id], 0.9f);
							unlockBoxState[i] = 0;
							// Unlock length is the box id times 7200 timer units: box 3 gives
							// 21600, and box 0 gives 0, so it reads as ready as soon as it is
							// started.
							int remain = MMain.getRemainTime(id * 7200, startTime, curTime);
							if (remain <= 0) {
								unlockBoxState[i] = 1;
								MDraw.drawBoldString(g, x + i * gap, y + 15, strStorageHelp[5], 30, -3947581, 0);
								MDraw.drawTutorialPoint(g, x+i*gap, y-50, globalImg[40], 1.0f, 0.02f,stateCount%20);
							}
							else
								MDraw.drawTimer2(g, x + i * gap - 70, y, remain, 0.35f, true);

						} else {
							if(unlockBoxState[i]==-1){
							MDraw.drawScaleImage(g, x + i * gap, midY + 150, imgBox[id], 0.9f);
							MDraw.drawTimer2(g, x + i * gap - 70, y, id * 7200, 0.35f, false);
							}
							else
							{
								MDraw.drawScaleImage(g, x + i * gap, midY + 138, imgOpenBox, 0.9f);
								MDraw.drawBoldString(g, x + i * gap, y + 15, strStorageHelp[5], 30, -3947581, 0);
								MDraw.drawTutorialPoint(g, x+i*gap, y-50, globalImg[40], 1.0f, 0.02f,stateCount%20);								
							}
						}

					}

				} else {
					rewardBox.draw(g);
					// Box info is drawn only while bonusBoxCnt is positive.
					if (bonusBoxCnt > 0)
						rewardBox.drawInfo(g, midY + 150, false);
				}
			}

			else if (subState == 1) {
				int w = 340, h = 450;
				x = midX - 460;
				y = midY + 50;
				MDraw.drawInLayout(g, x, y, w, h, false);
				MDraw.fillRect(g, x - 160, y - 160, 320, 140, 0XFF000000, 100);

				if (itemSetCnt > 0)
					MDraw.drawRotate(g, x + 80, y - 80, stateCount * 2, 1.0f, 200, globalImg[36], true);
				MDraw.drawScaleImage(g, x, midY - 140, globalImg[73], 1.0f);
				String name = ditem[curBoxId].strName;
				if (MMain.LOCALE_TYPE == 2)
					MDraw.drawLineText(g, name, x, midY - 120, 27, 0XFFFFFFFF);
				else
					MDraw.drawBoldString(g, x, midY - 120, name, 27, 0XFFFFFFFF, 0);
				MDraw.drawScaleImage(g, x + 80, y - 80, ditem[curBoxId].img, 0.7f);

				// Level 0 is shown as 1.
				int lv = ditem[curBoxId].LV == 0 ? 1 : ditem[curBoxId].LV;
				MDraw.drawBoldString(g, 80, y - 110, "Lv." + Integer.toString(lv), 30, -1318126, 1);
				String eff = ditem[curBoxId].strEff1;
				if (eff != null) {
					MDraw.drawBoldString(g, x - 150, y - 70, eff, 22, -13243630, 1);
				}
				eff = ditem[curBoxId].strEff2;
				if (eff != null) {
					MDraw.drawBoldString(g, x - 150, y - 40, eff, 25, -15552277, 1);
				}

				int id = ditem[curBoxId].CLASS;
				if (id > 0) {
					// The word order of the class tag depends on MMain.LANGUAGE_KR.
					if (MMain.LANGUAGE_KR) {

						MDraw.drawBoldString(g, x, y + 10, "[" + strUnitName[id - 1] + " " + strGlobal[45] + "]", 28,
								-4910357, 0);
					} else {
						MDraw.drawBoldString(g, x, y + 10, "[" + strGlobal[45] + " " + strUnitName[id - 1] + "]", 28,
								-4910357, 0);
					}

				}

				MDraw.drawLineText(g, strItemDec[curBoxId], x - 150, y + 40, 22, -2302756, false);

				MDraw.drawScaleImage(g, x, midY + 220, globalImg[50], 1.0f, 0, 0);
				int price = ditem[curBoxId].PRICE;
				// Prices under 1000 use the globalImg[44] icon in format 5; 1000 and up use
				// globalImg[33] in format 4. The number alone picks the currency shown.
				if (price < 1000) {
					MDraw.drawScaleImage(g, x - 60, midY + 220, globalImg[44], 0.7f, 0, 0);
					MDraw.drawInt(g, x, midY + 220, price, 5, 0.5f, (byte) 1);
				} else {
					MDraw.drawScaleImage(g, x - 60, midY + 220, globalImg[33], 0.7f, 0, 0);
					MDraw.drawInt(g, x - 30, midY + 220, price, 4, 0.5f, (byte) 1);
				}

				gap = 180;
				// Ten items in rows of 5: x = midX - 180 + column * 180, y = midY - 60 + row *
				// 210.
				for (int i = 0; i < 10; i++) {
					x = midX - 180 + (i % 5) * gap;
					y = midY - 60 + (i / 5) * 210;
					if (curBoxId == i) {
						MDraw.drawScaleImage(g, x, y, imgUi[17], 1.0f);
						MDraw.drawScaleImage(g, x, y, ditem[i].img, 0.8f);
					} else {
						MDraw.drawScaleImage(g, x, y, imgUi[17], 0.9f, 150);
						if (Data.ditemLv[i] == 0)
							MDraw.drawScaleSatuImage(g, x, y, ditem[i].img, 0.7f);
						else
							MDraw.drawScaleImage(g, x, y, ditem[i].img, 0.7f);
					}

					int sy = y - 80;
					if (curBoxId == i)
						sy = y - 90;

					for (int j = 0; j < 5; j++) {
						MDraw.drawScaleImage(g, x - 50 + j * 25, sy, globalImg[31], 0.15f);
						// Star j is filled while level - 1 >= j: level 3 fills stars 0 to 2, and
						// level 0 fills none.
						if((Data.ditemLv[i]-1)>=j)
							MDraw.drawScaleImage(g, x - 50 + j * 25, sy, globalImg[30], 0.15f);
						
					}
					if(Data.ditemTot[i]>0)
						MDraw.drawInt(g, x, y + 60, Data.ditemTot[i], 15, 0.5f, (byte) 1);

				}
				MDraw.drawScaleImage(g, midX, MMain.scrH - 90, imgUi[2], 2.0f, 0, 1);
				MDraw.drawBoldString(g, 10, MMain.scrH - 30, str_tip[15], 24, 0XFFC8C8C8, 1);

				MDraw.drawScaleImage(g, MMain.scrWW - 120, MMain.scrH - 45, globalImg[28], 0.9f, 200);
				MDraw.setFontSize(30);
				MDraw.drawString(g, MMain.scrWW - 120, MMain.scrH - 30, strAntiqHelp[6], -138493, 0);
				MDraw.drawScaleImage(g, midX + 280, MMain.scrH - 45, globalImg[33], 0.7f,0,0);
				MDraw.drawInt(g, midX + 320, MMain.scrH - 45, ditem[curBoxId].SALE_PRICE, 4, 0.5f, (byte) 1);
			
				if (itemBuyCnt > 0) {

					MDraw.fillRect(g, 0, 0, MCanvas.ADT_W, MCanvas.ADT_H, 0XFF000000, 180);

					w = 580;
					h = 420;

					// The popup slides in 100 px per frame: 1 gives midY - 390 and 5 gives midY +
					// 10, then it rests at midY from 6.
					if (itemBuyCnt > 5)
						y = midY;
					else
						y = midY - 490 + itemBuyCnt * 100;
					MDraw.drawInLayout(g, midX, y, w, h, true);
					MDraw.fillRect(g, midX - 290 + 16, y - 210 + 20, 548, 232, 0XFF000000, 180);
					MDraw.drawRotate(g, midX, y - 70, stateCount * 2, 2.0f, 200, globalImg[36], true);
					MDraw.drawScaleImage(g, midX, y - 70, ditem[curBoxId].img, 1.0f);

					MDraw.drawScaleImage(g, midX, y - 160, globalImg[73], 1.0f, 200);
					MDraw.drawBoldString(g, midX, y - 140, ditem[curBoxId].strName, 30, 0XFFFFFFFF, 0);

					// A gem cost takes precedence; when both costs are 0 no price is drawn.
					if (curJemCost > 0) {
						MDraw.drawScaleImage(g, midX - 60, y, globalImg[44], 1.0f);
						MDraw.drawInt(g, midX, y, curJemCost, 5, 0.6f, (byte) 1);
					} else if (curGoldCost > 0) {
						MDraw.drawScaleImage(g, midX - 60, y, globalImg[33], 1.0f);
						MDraw.drawInt(g, midX, y, curGoldCost, 4, 0.6f, (byte) 1);
					}
					MDraw.drawImage(g, midX - 120, y + 210 - 70, globalImg[29], 0, 0);
					MDraw.drawImage(g, midX - 120, y + 210 - 70, globalImg[43], 0, 0);
					MDraw.drawSatuImage(g, midX + 120, y + 210 - 70, globalImg[29], 0, 0);
					MDraw.drawImage(g, midX + 120, y + 210 - 70, globalImg[45], 0, 0);
				}
			}

			else if (subState == 2) {
				MDraw.drawScaleImage(g, midX, midY + 220, imgUi[2], 2.0f, 0, 1);
				int w, h;
				// Mode 1 shows the two evolve picks in boxes stacked 300 px apart. Every other
				// mode shows antiq[curBoxId] and the six install slots.
				if (subAntiqState == 1) {					
					w = 360;
					h = 220;
					x = midX - 460;
					y = midY - 60;
					gap = 300;

					for (int i = 0; i < 2; i++) {
						MDraw.drawInLayout(g, x, y + gap * i, w, h, false);
						MDraw.fillRect(g, x - 160, y - 60 + gap * i, 320, 160, 0XFF000000, 140);
					}
					
					if (curSelAntiq != null) {
						int lv = curSelAntiq.LV;
						// Levels of 0 or below are displayed as 1.
						if (lv <= 0)
							lv = 1;
						MDraw.drawBoldString(g, x - 150, y - 70, ("Lv." + Integer.toString(lv)+" - "+curSelAntiq.strName),26, 0XFFFFFFFF, 1);
						
						if(antiqEvolveA!=-1)
						{
							MDraw.drawRotate(g, x -100, y - 30, stateCount * 2, 1.5f, 250, globalImg[35], true);
						}

						MDraw.drawScaleImage(g, x - 100, y - 30, curSelAntiq.img, 0.7f);
						MDraw.drawBoldString(g, x -40, y - 30, ("Lv." + Integer.toString(lv) + " : " + curSelAntiq.strEff1),26, -2302756, 1);
						if(lv<4)
							MDraw.drawBoldString(g, x -40, y, ("Lv." + Integer.toString(lv+1) + " : " + curSelAntiq.strEff2),26, -2040293, 1);
						if(curSelAntiq.strDec!=null)
							MDraw.drawLineText(g, curSelAntiq.strDec, x - 150, y + 40, 22, -2302756, false);
					}
					MDraw.drawScaleImage(g, x, midY + 90, globalImg[23], 1.1f);
					
					if (curSelAntiq2 != null) {
						int lv = curSelAntiq2.LV;
						if (lv <= 0)
							lv = 1;
						MDraw.drawBoldString(g, x - 150, y - 70+gap, ("Lv." + Integer.toString(lv)+" - "+curSelAntiq2.strName),26, 0XFFFFFFFF, 1);

						if(antiqEvolveB!=-1)
						{
							MDraw.drawRotate(g, x -100, y - 30+gap, stateCount * 2, 1.5f, 250, globalImg[35], false);
						}

						MDraw.drawScaleImage(g, x - 100, y - 30+gap, curSelAntiq2.img, 0.7f);
						MDraw.drawBoldString(g, x -40, y - 30+gap, ("Lv." + Integer.toString(lv) + " : " + curSelAntiq2.strEff1),26, -2302756, 1);
						if(lv<4)
							MDraw.drawBoldString(g, x -40, y+gap, ("Lv." + Integer.toString(lv+1) + " : " + curSelAntiq2.strEff2),26, -2040293, 1);
						if(curSelAntiq2.strDec!=null)
							MDraw.drawLineText(g, curSelAntiq2.strDec, x - 150, y + 40+gap, 22, -2302756, false);
					}

				} else {
					w = 360;
					h = 340;
					x = midX - 460;
					y = midY;
					MDraw.drawInLayout(g, x, y, w, h, false);
					MDraw.fillRect(g, x - 160, y - 130, 320, 100, 0XFF000000, 140);
					MDraw.drawScaleImage(g, x, midY - 150, globalImg[69], 0.8f);
					// -1 means nothing is picked; any other value must be a valid antiq index.
					if (curBoxId != -1) {
						int lv = antiq[curBoxId].LV;
						if (lv <= 0)
							lv = 1;
						MDraw.drawBoldString(g, x - 150, midY - 140, ("Lv." + Integer.toString(lv)+" - "+antiq[curBoxId].strName),26, 0XFFFFFFFF, 1);
						MDraw.drawScaleImage(g, x - 120, y - 80, antiq[curBoxId].img, 0.7f);
						MDraw.drawBoldString(g, x -40, y - 80, ("Lv." + Integer.toString(lv) + " : " + antiq[curBoxId].strEff1),26, -2302756, 1);
						MDraw.drawBoldString(g, x -40, y - 50, ("Lv." + Integer.toString(lv+1) + " : " + antiq[curBoxId].strEff2),26, -2040293, 1);
						int cls = antiq[curBoxId].CLASS;
						MDraw.setFontSize(24);
						if(cls!=-1)
							MDraw.drawString(g, x, y, "["+strAntiqHelp[cls]+"]", -60417, 0);
						MDraw.drawLineText(g, antiq[curBoxId].strDec, x - 150, y + 40, 22, -2302756, false);
						
						MDraw.drawString(g, x-10, y+140, strAntiqHelp[6], -138493, 2);
						MDraw.drawScaleImage(g, x+20, y+130, globalImg[33], 0.5f);
						MDraw.drawInt(g, x+50, y+130, antiq[curBoxId].PRICE, 4, 0.4f, (byte) 1);
					}
					MDraw.drawInLayout(g, x, midY + 270, w, 180, false);
					
					gap = 120;
					for (int i = 0; i < 6; i++) {
						x = midX - 580 + (i % 3) * gap;
						y = midY + 230 + (i / 3) * 90;
						if (curAntiqInstallId == i) {
							MDraw.drawRoundRect(g, x - 50, y - 40, 100, 70, -16528387, 250);
							MDraw.drawRoundRect(g, x - 48, y - 38, 96, 66, -16696503, 250);
						}

						else
							MDraw.drawRoundRect(g, x - 50, y - 40, 100, 70, 0XFF000000, 150);

						// Data.antiqInstall holds 1-based antiq indices with 0 for an empty slot,
						// hence the - 1: a value of 3 draws antiq[2].
						if (Data.antiqInstall[i] > 0) {
							MDraw.drawRotate(g, x, y, stateCount * 2, 0.7f, 200, globalImg[35], true);
							
							MDraw.drawScaleImage(g, x, y, antiq[Data.antiqInstall[i] - 1].img, 0.5f);
							if(curAntiqInstallId == i)
								MDraw.drawScaleImage(g, x, y, globalImg[74], 1.0f);
						}
					}
				}
				
				g.save();
				// The grid is scrolled by antiqScrY and clipped to 1000 x 390; the restore after
				// the loop must stay paired with this save.
				MDraw.setClip(g, midX - 280, midY - 180, 1000, 390);
				
				gap = 150;
				// 24 cells in rows of 6, 150 px apart, and only cells 0 to 19 draw items. Cell 8
				// sits at midX + 110, midY + 50 + antiqScrY.
				for (int i = 0; i < 24; i++) {
					x = midX - 190 + (i % 6) * gap;
					y = midY - 100 + (i / 6) * gap + antiqScrY;
					int lv = antiq[i].LV;
					int tot = antiq[i].tot;

					MDraw.drawScaleImage(g, x, y, imgUi[18], 0.9f, 150);

					if (i < 20) {

						if (tot > 0)
							MDraw.drawRotate(g, x, y, stateCount * 2, 1.0f, 50, globalImg[35], true);

						if (curBoxId == i) {
							MDraw.drawScaleImage(g, x, y, imgUi[18], 1.0f);

							MDraw.drawScaleImage(g, x, y, antiq[i].img, 0.8f);
							
							if(lv>0)
								MDraw.drawBoldString(g, x-50, y-40, "Lv."+Integer.toString(lv), 26, -134143, 1);
							
							if (tot > 0){
								MDraw.drawScaleImage(g, x, y + 40, imgUi[19], 1.0f, 100);
								// In view mode (-1), an item with STATE 1 gets strGlobal[47]. In
								// the other modes the two evolve picks get it and the rest get
								// that mode's action name.
								String str = strItemHelp[0];
								
								if(subAntiqState==-1)
								{
									if(antiq[i].STATE==1)
										str = strGlobal[47];
								}
								else if (i == antiqEvolveA||i == antiqEvolveB) 
									str = strGlobal[47];
								else
								{
									if(subAntiqState==0)
										str = strAntiqHelp[4];
									else if(subAntiqState==1)
										str = strAntiqHelp[7];
									else if(subAntiqState==2)
										str = strAntiqHelp[6];
								}
									
								MDraw.drawBoldString(g, x, y + 50, str, 26, -1114877, 0);
							}
								

						} else {
							MDraw.drawScaleImage(g, x, y, imgUi[18], 0.9f, 150);
							if (tot <= 0)
								MDraw.drawScaleSatuImage(g, x, y, antiq[i].img, 0.7f);
							else {
								
								if(antiq[i].STATE==1)
								MDraw.drawScaleImage(g, x, y, antiq[i].img, 0.7f,100);
								else
								MDraw.drawScaleImage(g, x, y, antiq[i].img, 0.7f);
								
								if(lv>0)
								{
									MDraw.drawScaleImage(g, x, y-45, globalImg[69], 0.4f,150);
									MDraw.drawBoldString(g, x-50, y-35, "Lv."+Integer.toString(lv), 26, -134143, 1);
								}
									
							}
							

							if (tot > 0)
								MDraw.drawBoldString(g, x, y + 50, "X" + Integer.toString(tot), 27, 0XFFFFFFFF, 1);
						}

						if (antiq[i].flag_newGet){
							MDraw.drawScaleImage(g, x + 50, y - 40, globalImg[70], 0.5f);
						}

						if(subAntiqState==-1){
							if(antiq[i].STATE==1)
								MDraw.drawScaleImage(g, x + 40, y - 40, globalImg[43], 0.5f);
						}
						else if(subAntiqState==1){
							if(i == antiqEvolveA||i == antiqEvolveB){
								MDraw.drawRotate(g, x, y, stateCount * 2, 1.0f, 50, globalImg[35], true);
								MDraw.drawScaleImage(g, x + 40, y - 40, globalImg[43], 0.5f);
								MDraw.drawScaleImage(g, x, y, globalImg[74], 1.0f);
							}
						}
					}
				}
				
				g.restore();

				x = midX - 140;
				y = MMain.scrH - 60;
				gap = 200;
				for (int i = 0; i < 3; i++) {

					int alpha = 255;
					if (subAntiqState != i)
						alpha = 100;

					MDraw.drawScaleImage(g, x + i * gap, y, globalImg[28], 0.9f, alpha);
					if (subAntiqState == i){
						if(i==1)
						{
							// In evolve mode the button shows its label only once both picks are
							// set.
							if(antiqEvolveA!=-1&&antiqEvolveB!=-1)
								MDraw.drawBoldString(g, x + i * gap, y+10, strAntiqHelp[i + 4], 33, -2631721, 0);
							else
								MDraw.drawScaleImage(g, x + i * gap, y,globalImg[74], 1.2f);
						}
						else
							MDraw.drawScaleImage(g, x + i * gap, y,globalImg[74], 1.2f);
					}
					else
						MDraw.drawBoldString(g, x + i * gap, y+10, strAntiqHelp[i + 4], 33, -2631721, 0);
					
					if(antiqEvolveA!=-1&&antiqEvolveB!=-1)
					{
						MDraw.drawTutorialPoint(g, midX+60, midY+260, globalImg[40], 0.8f, 0.01f,stateCount%20);
					}
				}
				
				MDraw.drawScaleImage(g, midX+500, MMain.scrH - 80, imgUi[20], 0.7f);
				MDraw.drawScaleImage(g, midX+500, MMain.scrH - 45, globalImg[69], 0.7f,150);
				MDraw.drawScaleImage(g, midX+400, MMain.scrH -45, globalImg[55], 0.5f);
				MDraw.drawBoldString(g, midX+450, MMain.scrH - 40, strAntiqHelp[8], 30, -79103, 1);
				
				if(MMain.TOT_TICKET>0)
					MDraw.drawTutorialPoint(g, midX+500, MMain.scrH - 120, globalImg[40], 1.0f, 0.01f,stateCount%20);
				
				// An antiqUpCnt of -1 closes the upgrade popup. It takes precedence over the
				// evolve popup, and both stay hidden while the ruby shop is open. The slide
				// counter is advanced here: y = midY - 380 + n * 100, so 1 gives midY - 280 and 4
				// gives midY + 20, then it rests at midY from 5.
				if (antiqUpCnt >= 0&&!rubyBuyPop) {
					MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000,200);
					w = 480;
					h = 360;
					x = midX;
					antiqSlideCnt++;
					
					if(antiqSlideCnt>4)
						y = midY;
					else
						y = midY-380+(antiqSlideCnt*100);
					
					MDraw.drawInLayout(g, x, y, w, h, false);
					MDraw.fillRect(g, x - 240 + 20, y - 180 + 50, w - 40, 200, 0XFF000000, 140);
					
					if (curSelAntiq != null) {
						int lv = curSelAntiq.LV;
						
						MDraw.drawBoldString(g, x - 240 + 40, y - 180 + 40, ("Lv." + Integer.toString(lv)+" - "+curSelAntiq.strName),30, 0XFFFFFFFF, 1);
				
						if(antiqUpCnt>0)
						{
							// The glow alpha rises 6 per frame, with 39 giving 234, then holds at
							// 250.
							int alpha = antiqUpCnt<40 ? antiqUpCnt*6 : 250;
							MDraw.drawRotate(g, x-240+120, y-50, antiqUpCnt * 2, 2.0f, alpha, globalImg[36], true);
							MDraw.drawRotate(g, x-240+120, y-50, antiqUpCnt * 2, 2.0f, alpha, globalImg[36], false);
							MDraw.drawLightingImage(g, x - 240 + 120, y - 50, curSelAntiq.img, 0xFFFFFFFF, 1.2f,antiqUpCnt);
						}
						else if(antiqUpSuccessCnt>0)
						{
							// The success glow rises 20 per frame over frames 1 to 9 (5 gives
							// 100), holds 250 through 39, then drops 20 per frame from 40 (45
							// gives 150).
							int alpha = antiqUpSuccessCnt<40 ? (antiqUpSuccessCnt<10?antiqUpSuccessCnt*20:250) : 250-(antiqUpSuccessCnt-40)*20;
							MDraw.drawRotate(g, x-240+120, y-50, antiqUpSuccessCnt * 2, 3.0f, alpha, globalImg[42], true);
							
							MDraw.drawScaleImage(g, x-240+120, y-50, curSelAntiq.img, 1.3f);
						}
						else
						{
							MDraw.drawScaleImage(g, x-240+120, y-50, curSelAntiq.img, 1.1f);
						}
						
						MDraw.drawBoldString(g, x , y-100, ("Lv." + Integer.toString(lv) + " : " + curSelAntiq.strEff1),28, -2302756, 1);
						
						// The next level and the UPPER chance are shown only below level 5.
						if (lv < 5) {

							MDraw.drawBoldString(g, x , y-60, ("Lv." + Integer.toString(lv + 1) + " : " + curSelAntiq.strEff2),28, -2040293, 1);

							String str = strGlobal[46] + Integer.toString(curSelAntiq.UPPER) + "%";
							MDraw.drawBoldString(g, midX+80, y-20, str,28, -1113091, 0);
						} 
						MDraw.drawLineText(g, curSelAntiq.strDec, x - 240+30, y+20, 22, -2302756, false);
						
						// A white flash fades over the first nine success frames at 255 - n * 25:
						// 1 gives 230 and 9 gives 30.
						if(antiqUpSuccessCnt>0&&antiqUpSuccessCnt<10)
						{
							int alpha = 255-antiqUpSuccessCnt*25;
							MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFFFFFFFF, alpha);
						}
					}
					
					MDraw.drawScaleImage(g, x-240+60, y+120, globalImg[54], 1.0f);
					// An upgrade costs 1 of globalImg[54]; an evolve costs 2.
					MDraw.drawInt(g, x-240+120, y+120, 1, 15, 0.5f, (byte) 1);
					
					if(antiqUpCnt>0)
						MDraw.drawScaleSatuImage(g, x+80, y+120, globalImg[28], 1.0f);
					else
						MDraw.drawScaleImage(g, x+80, y+120, globalImg[28], 1.0f);
					MDraw.drawBoldString(g, x+80, y+130, strAntiqHelp[4], 35, 0XFFFFFFFF, 0);
				} 
				else if (antiqEvolveCnt >= 0&&!rubyBuyPop) {
					MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000,200);
					w = 480;
					h = 360;
					x = midX;
					y = midY;
					// An antiqEvolveCnt of 0 is the resting state: the result card once
					// antiqUpSuccessCnt is positive, otherwise the sliding prompt. Positive counts
					// play the merge.
					if(antiqEvolveCnt==0)
					{
						if(antiqUpSuccessCnt>0)
						{
							int alpha = antiqUpSuccessCnt<40 ? antiqUpSuccessCnt*6 : 250;
							if(newGetAntiq!=null)
							{
								MDraw.drawInLayout(g, x, y, w, h, false);
								MDraw.fillRect(g, x - 240 + 20, y - 180 + 50, w - 40, 200, 0XFF000000, 140);
								MDraw.drawRotate(g, x - 240+120, y-50, antiqUpSuccessCnt * 2, 3.0f, alpha, globalImg[42], true);
								MDraw.drawScaleImage(g, x-240+120, y-50, newGetAntiq.img, 1.3f);
								int lv = newGetAntiq.LV;
								// The title shows LV + 1 while the first effect line shows LV.
								MDraw.drawBoldString(g, x - 240 + 40, y - 180 + 40, ("Lv." + Integer.toString(lv+1)+" - "+newGetAntiq.strName),30, 0XFFFFFFFF, 1);
								MDraw.drawBoldString(g, x , y-70, ("Lv." + Integer.toString(lv) + " : " + newGetAntiq.strEff1),28, -2302756, 1);
								if (lv < 4)
									MDraw.drawBoldString(g, x ,y-30, ("Lv." + Integer.toString(lv+1) + " : " + newGetAntiq.strEff2),28, -2040293, 1);
								MDraw.drawLineText(g, newGetAntiq.strDec, x - 240+30, y+20, 24, -2302756, false);

								MDraw.drawScaleImage(g, x, y+120, globalImg[29], 1.0f);
								MDraw.drawScaleImage(g, x, y+120, globalImg[43], 1.0f);
							}
						}
						else
						{
							antiqSlideCnt++;
							
							if(antiqSlideCnt>4)
								y = midY;
							else
								y = midY-380+(antiqSlideCnt*100);
							
							MDraw.drawInLayout(g, x, y, w, h, false);
							MDraw.fillRect(g, x - 240 + 20, y - 180 + 50, w - 40, 200, 0XFF000000, 140);
							
							if(antiqEvolveA!=-1&&antiqEvolveB!=-1)
							{
								MDraw.drawRotate(g, x-140, y-50, stateCount * 2, 2.0f, 200, globalImg[35], true);
								MDraw.drawScaleImage(g, x-140, y-50, antiq[antiqEvolveA].img, 1.3f);
								MDraw.drawRotate(g, x+140, y-50, stateCount * 2, 2.0f, 200, globalImg[35],false);
								MDraw.drawScaleImage(g, x+140, y-50, antiq[antiqEvolveB].img, 1.3f);
							}
							MDraw.drawScaleImage(g, x-240+60, y+120, globalImg[54], 1.0f);
							MDraw.drawInt(g, x-240+120, y+120, 2, 15, 0.5f, (byte) 1);
							MDraw.drawScaleImage(g, x+80, y+120, globalImg[28], 1.0f);
							MDraw.drawBoldString(g, x+80, y+130, strAntiqHelp[5], 35, 0XFFFFFFFF, 0);
						}
					}
					else
					{
						int gap2;
						// The two pieces close in at 250 - n * 12 px from the centre: 1 gives 238
						// and 19 gives 22. From 20 on they are drawn merged.
						if(antiqEvolveCnt>20)
							gap2=0;
						else
							gap2 = 250-(antiqEvolveCnt*12);
						
						if(antiqEvolveCnt<20)
						{
							MDraw.drawRotate(g, x-gap2, y-50, stateCount * 2, 2.0f, 200, globalImg[35], true);
							MDraw.drawScaleImage(g, x-gap2, y-50, antiq[antiqEvolveA].img, 1.3f);
							MDraw.drawRotate(g, x+gap2, y-50, stateCount * 2, 2.0f, 200, globalImg[35],false);
							MDraw.drawScaleImage(g, x+gap2, y-50, antiq[antiqEvolveB].img, 1.3f);
						}
						else
						{
							// The merge timeline restarts at 0 when antiqEvolveCnt reaches 20.
							// Alpha steps up 20 per frame to 250 over 10 frames, holds through 39,
							// then falls 10 per frame (45 gives 200).
							int cnt = antiqEvolveCnt-20;
							int alpha = cnt<40 ? (cnt<10?cnt*20:250) : 250-(cnt-40)*10;
							MDraw.drawRotate(g, x, y-50, cnt*2, 3.0f, alpha, globalImg[42], true);
							MDraw.drawRotate(g, x, y-50, cnt*2, 3.0f, alpha, globalImg[42], false);
							
							MDraw.drawLightingImage(g, x, y-50, antiq[antiqEvolveA].img, 0xFFFFFFFF,1.3f+cnt*0.0002f, cnt);
							MDraw.drawLightingImage(g, x, y-50, antiq[antiqEvolveB].img, 0xFFFFFFFF,1.3f+cnt*0.0002f, cnt);
						}
						
					}
					
				}
				else if(subAntiqState==3)
				{
					MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000,230);
					// Uses the same slide-in as the upgrade popup, on its own counter.
					antiqDropCnt++;
					if(antiqDropCnt>4)
						y = midY;
					else
						y = midY-380+(antiqDropCnt*100);
					
					
					MDraw.drawRotate(g, midX, y, stateCount * 2, 4.0f, 100, globalImg[42], true);
					
					// A newAntiqCnt of 0 is the waiting state that shows the ticket button. From 1
					// to 49 the box glows and grows at 1.3 + n * 0.02, so 25 gives 1.8. From 50
					// on, newGetAntiq is revealed.
					if(newAntiqCnt>0)
					{
						float scale = newAntiqCnt<50 ? 1.3f+newAntiqCnt*0.02f : 1.3f;
						if(newAntiqCnt<50)
							MDraw.drawLightingImage(g, midX, y, imgUi[20], 0xFFFFFFFF, scale, newAntiqCnt<50 ? newAntiqCnt : 50);
						else
						{
							MDraw.drawRotate(g, midX, y, stateCount * 2, 2.0f, 250, globalImg[36], true);
							if(newGetAntiq!=null)
							{
								// The reveal glow is 250 - (n - 50) * 12 down to 10 at 70, then 0:
								// 60 gives 130.
								MDraw.drawLightingImage(g, midX, y, newGetAntiq.img, 0xFFFFFFFF, 1.5f, newAntiqCnt>70 ? 0 : 250-(newAntiqCnt-50)*12);
								int lv = newGetAntiq.LV;
								MDraw.drawScaleImage(g, midX, y-130, globalImg[69], 1.0f);
								MDraw.drawBoldString(g, midX, y-120, ("Lv." + Integer.toString(lv) + " - " + newGetAntiq.strName),33, -66048, 0);
								int cls = newGetAntiq.CLASS;
								MDraw.setFontSize(26);
								if(cls!=-1)
									MDraw.drawString(g, midX, y-70, "["+strAntiqHelp[cls]+"]", -60417, 0);
								
								MDraw.drawScaleImage(g, midX, y+110, globalImg[27], 1.0f);
								MDraw.drawLineText(g, newGetAntiq.strDec,midX-180, y+100, 25, 0XFFFFFFFF, false);
							}
						}
					}
					else
					{
						MDraw.drawScaleImage(g, midX, y, imgUi[20], 1.3f);
					}
					
					y = midY+200;
					if(newAntiqCnt==0)
					{
						MDraw.drawScaleImage(g, midX, y, globalImg[28], 1.3f,250);
						MDraw.drawScaleImage(g, midX-50, y, globalImg[55], 0.8f);
						MDraw.drawInt(g, midX+50, y, MMain.TOT_TICKET, 15, 0.7f, (byte) 1);
					}
					else if(newAntiqCnt>70)
					{
						MDraw.drawImage(g, midX, y, globalImg[29], 0, 0);
						MDraw.drawImage(g, midX, y, globalImg[43], 0, 0);
					}
					
					// A white flash runs over frames 51 to 59. It is full at 51 and 52, then drops
					// 30 per frame: 55 gives 165 and 59 gives 45.
					if(50<newAntiqCnt&&newAntiqCnt<60)
					{
						int alpha = 255;
						if(newAntiqCnt>52)
							alpha = 255-(newAntiqCnt-52)*30;
						
						MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFFFFFFFF,alpha);
					}
					
				}
				
				if (rubyBuyPop||ticketBuyPop){
					MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000,200);
					w = 240;
					h = 360;
					gap = 250;
					
					// Ruby packs use in-app ids 16 to 18 and ticket packs 19 to 21. They are drawn
					// last in this tab, so they cover the other popups.
					int start;
					if(rubyBuyPop)
						start = 16;
					else
						start = 19;
					
					for (int i = 0; i < 3; i++) {
						x = midX - 250;
						y = midY;
						
						MDraw.drawInLayout(g, x+i*gap, y, w, h, false);
						MDraw.fillRect(g, x - 120 + 20+i*gap, y - 180 + 20, 200, 200, 0XFF000000, 140);
						MDraw.drawRotate(g, x+i*gap, y-70, stateCount, 0.8f+i*0.5f, i*50+100, globalImg[35], true);
						
						if(rubyBuyPop){
							MDraw.drawScaleImage(g, x+i*gap, y-70, globalImg[54], 1.2f);
							
						}
						else
							MDraw.drawScaleImage(g, x+i*gap, y-70, globalImg[55], 0.7f);
						MDraw.drawInt(g, x+i*gap+20, y, getInappMount(start+i), 15, 0.5f, (byte) 0);
						// Ruby packs are priced with globalImg[33] in format 4, ticket packs with
						// globalImg[44] in format 5.
						if(rubyBuyPop){
							MDraw.drawScaleImage(g, x+i*gap-60, y+100, globalImg[33], 1.0f);
							MDraw.drawInt(g, x+i*gap-10, y+100, getInappPrice(start+i), 4, 0.6f, (byte) 1);
						}
						else{
							MDraw.drawScaleImage(g, x+i*gap-60, y+100, globalImg[44], 1.0f);
							MDraw.drawInt(g, x+i*gap-10, y+100, getInappPrice(start+i), 5, 0.6f, (byte) 1);
						}
						
						int per = getInappBonus(start+i);
						if(per>0){
							MDraw.drawScaleImage(g, x+i*gap+60, y-140, imgUi[22], 1.0f,200);
							MDraw.drawInt(g, x+i*gap+60, y-140, per, 9, 0.35f, (byte) 0);
						}
						
					}
				}
				
			}
			
			// Drawn after every popup of this screen, so it stays above their dimming.
			drawTopInfo(g, true, MMain.TOT_TROPHY);

		}

		else if (state == 7) {
			MDraw.drawScaleImage(g, midX, midY, imgMainBG, 2.0f);
			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000, 150);
			MDraw.drawScaleImage(g, midX, midY + 80, imgUi[6], 2.5f, 255);

			drawTopInfo(g, true, MMain.TOT_TROPHY);
			drawBuildInfo(g);

			MDraw.setFontSize(32);
			MDraw.setFontType((byte) 0);

			int x = midX + 100;
			int y = 120;
			MDraw.drawInLayout2(g, midX + 140, 90, 600, 60, false);

			MDraw.drawBoldString(g, x, 130, strShopHelp[4], 28, 0XFFFFFFFF, 2);
			MDraw.drawTimer2(g, x + 80, y, needShopResetTime, 0.5f, true);

			x = midX - 560;
			y = midY + 80;
			int gap = 225, add = 0, cnt = 0;

			// shopX is the horizontal scroll offset and is added to every x on this screen,
			// including these glows.
			MDraw.drawRotate(g, x + 225 + 200 + shopX, midY, stateCount, 2.50f, 250, globalImg[35], true);
			MDraw.drawRotate(g, x + 900 + 250 + shopX, midY, stateCount, 2.50f, 250, globalImg[42], true);
			MDraw.drawRotate(g, x + 1800 + 200 + shopX, midY, stateCount, 2.50f, 250, globalImg[36], true);
			MDraw.drawRotate(g, x + 2925 + 200 + shopX, midY, stateCount, 2.50f, 250, globalImg[42], true);

			for (int i = 0; i < 16; i++) {

				// A section header sits before items 0, 4, 6 and 12. Each one adds 20 px to that
				// item and every later one, and cnt walks strShopHelp[0] to [3] in that order.
				// Item 6, for example, lands at x + 107 + 1350 + 60 + shopX.
				if (i == 0 || i == 4 || i == 6 || i == 12) {
					add += 20;
					MDraw.drawScaleImage(g, x + 200 + gap * i + shopX + add, midY - 130, shopImg[14], 0.7f, 250);
					MDraw.drawBoldString(g, x + 200 + gap * i + shopX + add, midY - 130, strShopHelp[cnt++], 33,
							-2098948, 0);
				}

				MDraw.drawScaleImage(g, x + 107 + gap * i + shopX + add, y, imgUi[12], 1.05f, 250);
				if (i < 4) {
					// -1 marks a daily slot as sold out: it shows strShopHelp[5] and no price.
					if (Data.dailyShopData[i] != -1) {
						MDraw.drawScaleImage(g, x + 107 + gap * i + shopX + add, y, imgDailyShop[i], 1.0f, 250);
						MDraw.drawBoldString(g, x + 107 + gap * i + shopX + add, y - 110, strDailyName[i], 24,
								0XFFFFFFFF, 0);

						// Only daily item 0 varies its badge, by unitUpgradeType 0 to 2; other
						// values show none.
						if (i == 0) {
							if (unitUpgradeType == 0)
								MDraw.drawScaleImage(g, x + 107 + gap * i + shopX + add, y + 70, globalImg[56], 0.7f,
										200);
							else if (unitUpgradeType == 1)
								MDraw.drawScaleImage(g, x + 107 + gap * i + shopX + add, y + 70, globalImg[57], 0.7f,
										200);
							else if (unitUpgradeType == 2)
								MDraw.drawScaleImage(g, x + 107 + gap * i + shopX + add, y + 70, globalImg[60], 0.7f,
										200);
						} else {

							MDraw.drawScaleImage(g, x + 107 + gap * i + shopX + add, y + 70, globalImg[56], 0.7f, 200);
						}
					} else
						MDraw.drawBoldString(g, x + 107 + gap * i + shopX + add, y, strShopHelp[5], 35, -4670276,
								0);

				} else {
					// Items from 4 up use shopImg[i - 4] and strShopName[i - 4], so item 15 reads
					// index 11. The booster is greyed while MMain.ON_BOOSTER is set.
					if (i == 15) {
						if (MMain.ON_BOOSTER)
							MDraw.drawScaleSatuImage(g, x + 107 + gap * i + shopX + add, y, shopImg[15], 1.0f);
						else
							MDraw.drawScaleImage(g, x + 107 + gap * i + shopX + add, y, shopImg[15], 1.0f, 250);
					}

					else if (i < 6)
						MDraw.drawScaleImage(g, x + 107 + gap * i + shopX + add, y, shopImg[i - 4], 0.8f, 250);
					else
						MDraw.drawScaleImage(g, x + 107 + gap * i + shopX + add, y, shopImg[i - 4], 1.0f, 250);

					MDraw.drawBoldString(g, x + 107 + gap * i + shopX + add, y - 110, strShopName[i - 4], 24,
							0XFFFFFFFF, 0);
				}

				// Daily item 0 is priced with globalImg[44] in format 5 and items 1 to 3 with
				// globalImg[33] in format 4, both from ar_shopCardPrice[i].
				if (i < 4) {
					if (Data.dailyShopData[i] != -1) {
						if (i == 0) {

							MDraw.drawScaleImage(g, x + 107 - 70 + gap * i + shopX + add, y + 130, globalImg[44], 0.7f,
									0, 0);
							MDraw.drawInt(g, x + 107 + 30 + gap * i + shopX + add, y + 130, ar_shopCardPrice[i], 5,
									0.6f, (byte) 0);
						} else {
							MDraw.drawScaleImage(g, x + 107 - 70 + gap * i + shopX + add, y + 130, globalImg[33], 0.7f,
									0, 0);
							MDraw.drawInt(g, x + 107 + 30 + gap * i + shopX + add, y + 130, ar_shopCardPrice[i], 4,
									0.55f, (byte) 0);
						}
					}
				} else if ((5 < i && i < 12) || i == 15) {
					if (i == 15)
						MDraw.drawScaleImage(g, x + 107 + gap * i + shopX + add, y - 70, shopImg[16], 1.0f, 0, 0);
					else {
						MDraw.drawInt(g, x + 107 + gap * i + shopX + add, y - 70, getInappMount(i), 5, 0.5f,
								(byte) 0);
					}
					if (MMain.LANGUAGE_KR) {
						MDraw.drawScaleImage(g, x + 107 - 70 + gap * i + shopX + add, y + 130, shopImg[11], 0.7f, 0,
								0);
						MDraw.drawInt(g, x + 107 + 30 + gap * i + shopX + add, y + 130, getInappPrice(i), 3, 0.6f,
								(byte) 0);
					} else {
						MDraw.drawScaleImage(g, x + 107 - 70 + gap * i + shopX + add, y + 130, shopImg[12], 0.7f, 0,
								0);
						MDraw.drawInt(g, x + 107 + 20 + gap * i + shopX + add, y + 130, Data.ar_inappPriceEN[i - 6], 24,
								0.6f, (byte) 2);
					}

					int per = getInappBonus(i);
					if (per > 0) {
						// Items 8 and 11 get the larger bonus badge.
						if (i == 8 || i == 11) {
							MDraw.drawScaleImage(g, x + 107 + 50 + gap * i + shopX + add, y + 50, imgUi[22], 1.1f);
							MDraw.drawInt(g, x + 107 + 50 + gap * i + shopX + add, y + 50, per, 9, 0.4f,
									(byte) 0);
						} else {
							MDraw.drawScaleImage(g, x + 107 + 50 + gap * i + shopX + add, y + 50, imgUi[22], 1.0f, 200);
							MDraw.drawInt(g, x + 107 + 50 + gap * i + shopX + add, y + 50, per, 9, 0.35f,
									(byte) 0);
						}
					}
				}

				else {
					// The remaining items 4, 5, 12, 13 and 14 are priced with globalImg[44]. The
					// amount shows only above 1, and a bonus only for 12 to 14.
					MDraw.drawScaleImage(g, x + 107 - 70 + gap * i + shopX + add, y + 130, globalImg[44], 0.7f, 0, 0);
					if (getInappMount(i) > 1)
						MDraw.drawInt(g, x + 107 + gap * i + shopX + add, y - 70, getInappMount(i), 4, 0.5f,
								(byte) 0);
					MDraw.drawInt(g, x + 107 + 30 + gap * i + shopX + add, y + 130, getInappPrice(i), 5, 0.6f,
							(byte) 0);

					if (i > 11) {
						int per = getInappBonus(i);
						if (per > 0) {
							MDraw.drawScaleImage(g, x + 107 + 50 + gap * i + shopX + add, y + 50, imgUi[22], 1.0f, 0,
									0);
							MDraw.drawInt(g, x + 107 + 50 + gap * i + shopX + add, y + 50, per, 9, 0.35f,
									(byte) 0);
						}
					}
				}
			}

			// The chest overlay replaces the bottom buttons; its info is drawn only while
			// shopChestCnt is positive.
			if (this.shopChestCnt > 0 || shopChestOpenCnt > 0) {
				MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000,150);
				if (shopBox != null) {
					shopBox.draw(g);
					if (shopChestCnt > 0)
						shopBox.drawInfo(g, midY + 150, false);
				}

			} else {
				MDraw.drawScaleImage(g, midX, MMain.scrH - 100, imgUi[2], 2.0f, 0, 1);
				MDraw.setFontSize(27);
				for (int i = 0; i < 4; i++) {
					MDraw.drawScaleImage(g, 150 + 230 * i, MMain.scrH - 50, globalImg[29], 1.0f, 200);
					MDraw.drawString(g, 150 + 230 * i, MMain.scrH - 40, strShopHelp[i], 0XFFFFFFFF, 0);
				}
			}

			if (shopInfoCnt > 0) {

				drawShopInfo(g);
				if(lvupResultCnt>0)
					drawUnitUpgrade(g);
			} else {
				// In-app info opens only while shop info is closed.
				if (shopInappCnt > 0) {
					drawInappInfo(g);

				}
			}

		}

		else if (state == 6) {
			MDraw.drawScaleImage(g, midX, adtY, imgDungeonBG[0], 1.0f, 0, 1);
			MDraw.drawScaleImage(g, midX, MMain.scrH, imgDungeonBG[1], 1.0f, 0, 2);

			MDraw.fillRect(g, 0, 0, ADT_W, ADT_H, 0XFF000000,180);

			drawTopInfo(g, true, MMain.TOT_TROPHY);

			for (int i = 0; i < 3; i++) {

				// Only the first entry gets the full header; the others are drawn desaturated at
				// 0.8.
				if (i < 1)
					MDraw.drawScaleImage(g, midX - 400 + 400 * i, 160, imgDungeon[i + 2], 1.2f, 0, 2);
				else
					MDraw.drawScaleSatuImage(g, midX - 400 + 400 * i, 160, imgDungeon[i + 2], 0.8f, 0, 2);

				MDraw.drawScaleImage(g, midX - 400 + 400 * i, 170, imgDungeon[0], 1.00f, 0, 0);

				float scale = 1.0f;
				if (i == curDungeonStep)
					scale = 1.1f;

				// Another local named state that shadows the field. Value 0 draws the entry
				// desaturated, and 2 adds the imgDungeon[10] mark on top.
				byte state = Data.ar_dungeonStateData[i];
				if (state == 0)
					MDraw.drawScaleSatuImage(g, midX - 400 + 400 * i, midY, imgDungeon[i + 5], scale, 0, 0);
				else {
					MDraw.drawScaleImage(g, midX - 400 + 400 * i, midY, imgDungeon[i + 5], scale, 0, 0);
					if (state == 2)
						MDraw.drawScaleImage(g, midX - 400 + 400 * i, midY, imgDungeon[10], 0.5f, 0, 0);
				}

				MDraw.drawScaleImage(g, midX - 400 + 400 * i, midY - 120, imgDungeon[1], 1.00f, 0, 0);
				MDraw.setFontSize(27);
				MDraw.drawString(g, midX - 400 + 400 * i, midY - 110, strDungeonTitle[i], 0XFFFFFFFF, 0);
				MDraw.drawString(g, midX - 400 + 400 * i, midY + 150, strDungeonHelp[0], 0XFFFFFFFF, 2);
				MDraw.setFontSize(32);
				// Three values per dungeon, of which the third is the timer: dungeon 1 reads index
				// 5.
				MDraw.drawTimer2(g, midX - 400 + 400 * i - 20, midY + 140, Data.ar_dungeonData[i * 3 + 2], 0.5f, false);

			}

			for (int i = 0; i < 2; i++) {
				MDraw.drawScaleImage(g, midX - 200 + 400 * i, midY, imgDungeon[8], 0.7f, 0, 0);
			}

			MDraw.drawScaleImage(g, midX, MMain.scrH - 10, globalImg[28], 1.2f, 0, 2);
			MDraw.drawBoldString(g, midX, MMain.scrH - 30, strDungeonHelp[1], 32, 0XFFFFFFFF, 0);
			MDraw.drawScaleImage(g, midX - 30, MMain.scrH - 90, imgDungeon[9], 0.5f, 0, 0);
			MDraw.drawInt(g, midX + 20, MMain.scrH - 90, 1, 0, 0.4f, (byte) 1);

			MDraw.setFontSize(28);
			MDraw.drawString(g, midX + 250, MMain.scrH - 90, strDungeonHelp[2], -11516, 0);
			MDraw.drawTimer2(g, midX + 250, MMain.scrH - 40, needDungeonResetTime, 0.4f, false);

			MDraw.drawScaleImage(g, adtX + 80, MMain.scrH - 80, imgDungeon[9], 1.0f);
			MDraw.drawInt(g, adtX + 170, MMain.scrH - 80, MMain.TOT_DUNGEONKEY, 0, 0.6f, (byte) 2);
			MDraw.drawScaleImage(g, adtX + 170, MMain.scrH - 80, globalImg[21], 0.7f);
			MDraw.drawInt(g, adtX + 200, MMain.scrH - 80, 4, 0, 0.6f, (byte) 1);

		}

		else if (state == 13) {
			MDraw.drawScaleImage(g, midX, midY, imgMainBG, 1.0f);
			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000,200);

			int w = 800, h = 640;
			MDraw.drawPopLayout2(g, midX, midY, w, h);

			MDraw.drawBoldString(g, midX, midY - 250, strBuildName[5], 40, 0XFFFFFFFF, 0);
			MDraw.setFontSize(50);
			MDraw.drawString(g, midX, midY - 110, "VS", -1825257, 0);

			// The two portraits slide in with arenaCnt, from opposite sides.
			int x = getSlideX(midX -100, arenaCnt, true);

			MDraw.drawRoundRect(g, x - 40, midY - 180, 80, 80, -1907998);
			MDraw.drawImage(g, x, midY - 140, imgArena[arenaGrade], 0, 0);

			MDraw.setFontSize(35);
			MDraw.drawString(g, midX - 160, midY - 100, (MMain.USER_NAME != null ? MMain.USER_NAME : "???"), -1253064, 2);

			MDraw.setFontSize(28);
			MDraw.drawString(g, midX - 320, midY - 40, strArenaStat, -3286309, 1);			
			MDraw.drawString(g, midX - 320, midY + 10, Integer.toString(MMain.TOT_SCORE) + strArena[1], -3286309, 1);
			MDraw.drawScaleImage(g, midX - 300, midY + 45, globalImg[77], 0.3f);
			MDraw.drawString(g, midX - 260, midY+60, "+" + Integer.toString(MMain.TOT_CROWN), -3286309, 1);
			
			x = getSlideX(midX +100, arenaCnt, false);
			MDraw.drawRoundRect(g, x - 40, midY - 180, 80, 80, -1907998);
			
			MDraw.drawMirrorImage(g, x-35, midY - 140-35, imgArena[arenaGradeE]);
			MDraw.drawString(g, x+60, midY - 100, strArenaEName, -1253064, 1);
			
			MDraw.drawString(g, midX + 160, midY-40, "?", -3286309, 1);
			MDraw.drawString(g, midX + 160, midY+10, "?", -3286309, 1);			
			MDraw.drawScaleImage(g, midX + 100, midY + 45, globalImg[77], 0.3f);
			MDraw.drawString(g, midX + 150, midY+60, "+" + Integer.toString(arenaCrown2), -3286309, 1);
			
			for (int i = 0; i < 3; i++) {
				MDraw.drawScaleImage(g, midX - 240 + i * 240, midY + 240, imgUi[3], 1.2f);

				MDraw.drawString(g, midX - 240 + i * 240, midY + 260, strArena[i + 5], -3286309, 0);
			}

			MDraw.drawScaleImage(g, midX + 240, midY + 170, globalImg[44], 0.5f, 2, 0);
			MDraw.drawInt(g, midX + 260, midY + 170, 3, 5, 0.5f, (byte) 1);

		}
		else if (state == 8) {
			MDraw.drawScaleImage(g, midX, midY, imgMainBG, 2.0f);
			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000, 150);
			MDraw.drawScaleImage(g, midX, midY + 40, imgMap[0], 1.2f);
			MDraw.fillRect(g, midX - 400, 70, 800, 80, 0XFF000000, 70);

			// Map titles start at imgMap[7] with LANGUAGE_KR and at imgMap[14] otherwise.
			if (MMain.LANGUAGE_KR)
				MDraw.drawScaleImage(g, midX, 110, imgMap[curMapId + 7], 1.0f, 70);
			else
				MDraw.drawScaleImage(g, midX, 110, imgMap[curMapId + 14], 1.0f, 70);

			int x = midX - 320, y = midY - 100, w = 160, h = 130;
			// The stages of map curMapId run from mapstart[curMapId] to mapstart[curMapId + 1] -
			// 1, so mapstart needs one more entry than there are maps. If mapstart[1] is 10 and
			// mapstart[2] is 25, map 1 has 15 stages, with rids 10 to 24.
			int tot = mapstart[curMapId + 1] - mapstart[curMapId];
			for (int i = 0; i < tot; i++) {
				int rid = mapstart[curMapId] + i;
				// Stages up to MAP_NO are open, and the one equal to MAP_NO is the current stage,
				// drawn with the larger number.
				if (rid <= MMain.MAP_NO) {
					MDraw.drawScaleImage(g, x + (i % 5) * w, y + (i / 5) * h, imgMap[1], 1.0f);
					if (rid == MMain.MAP_NO)
						MDraw.drawInt(g, x + (i % 5) * w + 20, y + (i / 5) * h, i + 1, 1, (byte) 0, 250, 0.7f);
					else
						MDraw.drawInt(g, x + (i % 5) * w + 20, y + (i / 5) * h, i + 1, 0, (byte) 0, 250, 0.6f);

					// stage stars, the middle one drawn higher and bigger
					for (int j = 0; j < 3; j++) {
						int sy = 60;
						float scale = 0.9f;
						if (j == 1) {
							sy = 70;
							scale = 1.2f;
						}
						MDraw.drawScaleImage(g, x + (i % 5) * w - 40 + j * 40, y + (i / 5) * h - sy, imgMap[3], scale);
						// Star j is filled when the stage has more than j stars: 2 stars fill 0
						// and 1.
						if (Data.stageStar[rid] > j)
							MDraw.drawScaleImage(g, x + (i % 5) * w - 40 + j * 40, y + (i / 5) * h - sy, imgMap[4],
									scale);
					}
				} else
					MDraw.drawScaleImage(g, x + (i % 5) * w, y + (i / 5) * h, imgMap[2], 1.0f);
			}

			// The left arrow is greyed on the first map.
			if (curMapId == 0)
				MDraw.drawScaleSatuImage(g, midX - 580, midY, imgMap[5], 1.2f);
			else
				MDraw.drawScaleImage(g, midX - 580, midY, imgMap[5], 1.5f);

			// The right arrow stays greyed until MAP_NO reaches the first stage of the next map.
			if (MMain.MAP_NO < mapstart[curMapId + 1])
				MDraw.drawScaleSatuImage(g, midX + 580, midY, imgMap[6], 1.2f);
			else
				MDraw.drawScaleImage(g, midX + 580, midY, imgMap[6], 1.5f);
		}
		else if (state == 9) {
			MDraw.drawScaleImage(g, midX, midY, imgMainBG, 1.0f);
			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000, 200);

			int w = 640, h = 560, per = 100;
			w = MMain.getPercent(w, per, 100);
			h = MMain.getPercent(h, per, 100);
			MDraw.drawPopLayout2(g, midX, midY, w, h);
			MDraw.drawBoldString(g, midX, midY - 220, strOption[0], 40, -6904655, 0);

			MDraw.setFontSize(32);
			// Six buttons in 2 columns 300 px apart, with rows 130 px apart; button 3 sits in
			// column 1, row 1.
			for (int i = 0; i < 6; i++) {
				boolean on = false;
				// Buttons 0 and 1 follow MMain.SND_BGM and MMain.SND_SFX, and button 4 follows
				// ma.isSignIn(); the rest always count as on.
				if (i == 0) {
					if (MMain.SND_BGM)
						on = true;
				} else if (i == 1) {
					if (MMain.SND_SFX)
						on = true;
				} else if (i == 4) {
					if (ma.isSignIn())
						on = true;
				} else
					on = true;

				// Button 4 swaps between imgOpt[4] and imgOpt[6] instead of being desaturated.
				if (i == 4)
					MDraw.drawScaleImage(g, midX - 150 + (i % 2) * 300, midY - 120 + (i / 2) * 130,
							imgOpt[on ? 4 : 6], 1.0f);
				else if (on)
					MDraw.drawScaleImage(g, midX - 150 + (i % 2) * 300, midY - 120 + (i / 2) * 130, imgOpt[i], 1.0f);
				else
					MDraw.drawScaleSatuImage(g, midX - 150 + (i % 2) * 300, midY - 120 + (i / 2) * 130, imgOpt[i],
							1.0f);

				String str = strOption[i + 1];
				if (i == 0 || i == 1) {
					if (on)
						str = strOption[i + 1] + ":" + strOption[7];
					else
						str = strOption[i + 1] + ":" + strOption[8];
				} else if (i == 4) {
					if (on)
						str = strOption[9];
					else
						str = strOption[10];
				}

				MDraw.setFontSize(29);
				MDraw.drawString(g, midX - 150 + (i % 2) * 300, midY - 50 + (i / 2) * 130, str, -9605779, 0);
			}

			if (onLanguagePop) {
				MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000, 200);
				w = 400;
				h = 600;
				MDraw.drawInLayout(g, midX, midY, w, h, false);
				w = 320;
				MDraw.setFontSize(32);
				// Six frames are drawn but only rows 0 to 3 get labels, strOption[11] to [14]. The
				// check mark goes on the row equal to LOCALE_TYPE.
				for (int i = 0; i < 6; i++) {
					MDraw.drawInLayout2(g, midX, midY - 300 + 15 + i * 100, w, 80, false);
					if (i < 4) {
						MDraw.drawString(g, midX, midY - 300 + 60 + i * 100, strOption[i + 11], -9605779, 0);
						if (MMain.LOCALE_TYPE == i)
							MDraw.drawScaleImage(g, midX - 120, midY - 300 + 60 + i * 100, globalImg[43], 1.0f);
					}
				}
			}

			if (onScreatPop) {
				MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000, 200);
				w = 840;
				h = 260;
				MDraw.drawInLayout(g, midX, midY, w, h, false);
				MDraw.setFontSize(38);
				for (int i = 0; i < 10; i++) {
					MDraw.drawRoundRect(g, midX - 400 + i * 80, midY + 30, 75, 75, 0XFFFFFFFF, 200);
					MDraw.drawString(g, midX - 365 + i * 80, midY + 80, Integer.toString(i), -9605779, 0);
				}
				for (int i = 0; i < 4; i++) {
					MDraw.fillRect(g, midX - 195 + i * 100, midY - 100, 90, 90, 0XFF000000, 200);
					// -1 marks a digit not yet entered.
					if (ar_screatNum[i] != -1)
						MDraw.drawString(g, midX - 150 + i * 100, midY - 35, Integer.toString(ar_screatNum[i]), -4096,
								0);
				}
				MDraw.drawImage(g, midX - 160, midY + 240, globalImg[29], 0, 0);
				MDraw.drawImage(g, midX - 160, midY + 240, globalImg[43], 0, 0);
				MDraw.drawSatuImage(g, midX + 160, midY + 240, globalImg[29], 0, 0);
				MDraw.drawImage(g, midX + 160, midY + 240, globalImg[45], 0, 0);
			}
		}
		else if (state == 10) {
			MDraw.drawScaleImage(g, midX, midY, imgMainBG, 1.0f);

			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000, 200);
			int w = 880, h = 560, per = 100;
			w = MMain.getPercent(w, per, 100);
			h = MMain.getPercent(h, per, 100);
			MDraw.drawPopLayout2(g, midX, midY, w, h);
			MDraw.drawBoldString(g, midX, midY - 220, MMain.strRanking[0], 40, -6904655, 0);

			MDraw.drawRotate(g, midX - 380, midY - 220, stateCount, 1.0f, 200, globalImg[42], true);
			MDraw.drawScaleImage(g, midX - 380, midY - 220, imgRanking[0], 0.5f);
			MDraw.drawInt(g, midX - 380, midY - 200, MMain.TOT_TROPHY, 1, (byte) 0, 250,0.5f);
			MDraw.drawScaleImage(g, midX + 220, midY+180, globalImg[0], 1.0f);
			
			MDraw.drawScaleImage(g, midX + 360, midY+180, imgRanking[7], 0.9f);
			MDraw.drawTutorialPoint(g, midX+360, midY+120, globalImg[40], 0.7f, 0.01f,stateCount%20);
			
			if (!MMain.END_RANK) {
				MDraw.drawPopImage(g, midX+450, midY+120, imgMain[16], 1.0f);
				MDraw.drawScaleImage(g, midX+450, midY+120, globalImg[44], 0.5f, 2, 0);
				MDraw.drawInt(g, midX+470, midY+120, 5, 5, 0.5f, (byte) 1);
			}

			int gap = 150;
			// The grade is 1-based, so the glow goes on icon grade - 1.
			int cur = MMain.getCommanderGrade();
			for (int i = 0; i < 5; i++) {
				MDraw.drawScaleImage(g, midX - 300 + i * gap, midY, imgRanking[6], 1.0f);
				
				if(cur-1==i)
					MDraw.drawRotate(g, midX - 300 + i * gap, midY-i*25, stateCount, 1.0f, 250, globalImg[35], true);
				
				// Each grade icon sits 25 px higher than the one before.
				MDraw.drawScaleImage(g, midX - 300 + i * gap, midY - i * 25, imgRanking[1 + i], 1.0f);
				MDraw.drawInt(g, midX - 300 + i * gap + 10, midY - i * 25 + 50, ar_rankGrade[i], 1, (byte) 0, 250, 0.35f + i * 0.02f);
				MDraw.setFontSize(25);
				MDraw.drawString(g, midX - 300 + i * gap + 10, midY - i * 25 + 85, MMain.strRanking[5 + i], 0XFFFFFFFF,0);
			}

			int y = midY + 120;
			h = 140;
			MDraw.drawRoundRect(g, midX - 420, y, 520, h, 0XFFFFFFFF, 250);

			MDraw.setFontSize(34);
			int x = midX - 360;
			y = midY + 250;
			gap = 420;
			for (int i = 0; i < 2; i++) {
				MDraw.drawScaleImage(g, x + i * gap, y - 50, globalImg[1 + i], 0.7f);
				int color = -14002565;// win
				if (i != 0)
					color = -6928830;

				MDraw.drawString(g, x + 80 + i * 260, y - 90, MMain.strRanking[1 + i], color, 0);

				MDraw.drawInt(g, x + 80 + i * 260, y - 70, i == 0 ? MMain.TOT_WIN : MMain.TOT_LOSE, 0, (byte) 0,
						250, 0.45f);
			}

			// The win ratio is in tenths of a percent: 30 wins and 20 losses give 30 * 1000 / 50 =
			// 600. The TOT_WIN check also avoids dividing by zero when both counts are 0. Bar
			// image 4 is used above 500, bar 1 otherwise.
			if (MMain.TOT_WIN <= 0)
				per = 0;
			else
				per = MMain.TOT_WIN * 1000 / (MMain.TOT_WIN + MMain.TOT_LOSE);

			x = midX - 340;
			MDraw.drawStat(g, x, y - 30, imgBar[0], imgBar[per > 500 ? 4 : 1],
					MMain.getPercent(imgBar[0].getScaledWidth(g), per, 1000), 0.9f, false);
			MDraw.drawInt(g, x + 150, y - 30, per, 6, (byte) 2, 255, 0.35f);
			MDraw.drawScaleImage(g, x + 170, y - 30, globalImg[34], 0.4f);

		}
		else if (state == 11) {
			MDraw.drawScaleImage(g, midX, midY, imgMainBG, 1.0f);

			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000,200);

			int w = 640, h = 640, per = 100;
			w = MMain.getPercent(w, per, 100);
			h = MMain.getPercent(h, per, 100);
			MDraw.drawPopLayout2(g, midX, midY, w, h);

			MDraw.drawBoldString(g, midX, midY - 250, strQuest[0], 35, -6904655, 0);
			MDraw.drawScaleImage(g, midX - 250, midY - 260, imgQuest[2], 1.0f, 0, 0);

			int y = midY - h / 2 + 190;

			g.save();
			// The clip confines the scrolled quest list; the restore at the end must stay paired
			// with it.
			MDraw.setClip(g, midX-w/2, midY-220, w, 490);

			// quest[0] has its own layout, with a reset timer and a reward.
			if (quest[0] != null) {
				if (quest[0].state == 0)
					MDraw.drawScaleSatuImage(g, midX, y + questScrY, imgQuest[1], 1.0f, 0, 0);
				else
					MDraw.drawScaleImage(g, midX, y + questScrY, imgQuest[1], 1.0f, 0, 0);

				MDraw.setFontSize(30);
				MDraw.drawScaleImage(g, midX - 130, y - 50 + questScrY, globalImg[39], 0.7f);

				MDraw.drawString(g, midX - 50, y - 40 + questScrY, strQuest[1], -14514770, 2);
				MDraw.drawStat(g, midX - 260, y + 50 + questScrY, imgBar[0], imgBar[4],
						MMain.getPercent(imgBar[0].getWidth(), quest[0].curVal, quest[0].totVal), 1.0f, false);
				if (quest[0].state == 0) {
					MDraw.setFontSize(26);
					MDraw.drawString(g, midX - 30, y + questScrY, strQuest[6], -3815995, 2);
					MDraw.drawTimer2(g, midX - 30, y - 10 + questScrY, needQuestResetTime, 0.35f, false);
				} else {
					MDraw.setFontSize(28);
					if (quest[0].strName != null)
					{
						if(MMain.LOCALE_TYPE==2)
							MDraw.drawLineText(g, quest[0].strName, midX+80, y - 40 + questScrY,27, -8283999);
						else
							MDraw.drawString(g, midX, y - 40 + questScrY,quest[0].strName, -8283999, 1);
					}

					MDraw.setFontSize(26);
					MDraw.drawString(g, midX - 30, y + questScrY, strQuest[9], -3815995, 2);
					// State 1 shows a fixed 43200; other states show the reset timer, with
					// negatives shown as 0.
					int timeLeft = quest[0].state == 1 ? 43200 : needQuestResetTime;

					if (timeLeft <= 0)
						timeLeft = 0;

					MDraw.drawTimer2(g, midX - 30, y - 10 + questScrY, timeLeft, 0.45f, false);
					MDraw.drawStatData(g, midX-20, y + 50 + questScrY, quest[0].curVal, quest[0].totVal, 0.4f, (byte) 0);
					MDraw.drawScaleImage(g, midX + 180, y - 10 + questScrY, globalImg[44], 0.55f, 0, 0);
					MDraw.drawInt(g, midX + 220, y - 10 + questScrY, quest[0].rewardVal, 2, 0.4f, (byte) 1);

					MDraw.setFontSize(23);
					MDraw.drawScaleImage(g, midX + 210, y + 45 + questScrY, globalImg[29], 0.7f, 0, 0);
					// The button label is strQuest[state + 1].
					MDraw.drawString(g, midX + 210, y + 50 + questScrY, strQuest[quest[0].state + 1], 0XFFFFFFFF, 0);
				}

			}

			y = midY + 50;
			int gap = 180;
			// The other quests start at index 1, one row of 180 px each. Null entries are skipped
			// but keep their row.
			for (int i = 1; i < totQuest; i++) {

				if (quest[i] == null)
					continue;

				MDraw.setFontSize(28);
				MDraw.drawScaleImage(g, midX, (i - 1) * gap + y + questScrY, imgQuest[0], 1.0f, 0, 0);

				if (quest[i].strName != null){
					if(MMain.LOCALE_TYPE==2)
						MDraw.drawLineText(g, quest[i].strName, midX, (i - 1) * gap + y + questScrY,25, -10454138);
					else
						MDraw.drawString(g, midX-150, (i - 1) * gap + y + questScrY, quest[i].strName, -10454138, 1);
				}

				// State 3 uses bar 3, and only states 2 and 3 draw a button.
				if (quest[i].state == 3)
					MDraw.drawStat(g, midX - 260, (i - 1) * gap + y + 50 + questScrY, imgBar[0], imgBar[3],
							MMain.getPercent(imgBar[0].getWidth(), quest[i].curVal, quest[i].totVal), 1.0f, false);
				else {
					MDraw.drawStat(g, midX - 260, (i - 1) * gap + y + 50 + questScrY, imgBar[0], imgBar[4],
							MMain.getPercent(imgBar[0].getWidth(), quest[i].curVal, quest[i].totVal), 1.0f, false);
				}

				MDraw.drawStatData(g, midX - 20, (i - 1) * gap + y + 50 + questScrY, quest[i].curVal, quest[i].totVal,
						0.4f, (byte) 0);
				MDraw.drawScaleImage(g, midX + 180, y - 30 + (i - 1) * gap + questScrY, globalImg[33], 0.6f, 0, 0);
				MDraw.drawInt(g, midX + 250, y - 30 + (i - 1) * gap + questScrY, quest[i].rewardVal, 1, 0.4f, (byte) 0);

				if (quest[i].state == 2 || quest[i].state == 3) {
					MDraw.setFontSize(23);
					if (quest[i].state == 2)
						MDraw.drawScaleImage(g, midX + 210, y + 45 + (i - 1) * gap + questScrY, globalImg[29], 0.7f, 0,0);
					else
						MDraw.drawScaleImage(g, midX + 210, y + 45 + (i - 1) * gap + questScrY, globalImg[50], 0.7f, 0,0);
					MDraw.drawString(g, midX + 210, y + 50 + (i - 1) * gap + questScrY, strQuest[quest[i].state + 1],
							0XFFFFFFFF, 0);
				}
			}
			
			g.restore();

		}
		
		if (this.tutorialPointCnt > 0)
			MDraw.drawTutorialPoint(g, tutorialImgX, tutorialImgY, globalImg[40], 1.0f, 0.02f, stateCount % 20);
		
		if (buildupPopCnt > 0) {
			MDraw.fillRect(g, 0, 0, ADT_W, ADT_H, 0XFF000000,150);
			drawBuildUpPop(g);
		}

		// close button, only when no popup is open
		if (this.state!=0&&this.state!=1&&this.unitInfoCnt == 0&&this.shopInfoCnt == 0&&this.shopChestCnt==0&&this.shopChestOpenCnt==0&&this.laboratoryInfoCnt==0&&this.itemBuyCnt==0&&buildupPopCnt==0&&this.rewardBox==null&&this.shopInappCnt==0) {
			
			// Screens drawn as centred popups put the close button beside their frame. The others
			// use the top-right corner, and only while no level-up result is shown.
			if(state==9){
				MDraw.drawScaleImage(g, midX+300, 100, globalImg[22], 0.9f, 2, 1);
			}
			else if(state==10){
				MDraw.drawScaleImage(g, midX+400, 100, globalImg[22], 0.9f, 2, 1);
			}
			else if(state==11){
				MDraw.drawScaleImage(g, midX+300, 60, globalImg[22], 0.9f, 2, 1);
			}
			else if(state==13){
				MDraw.drawScaleImage(g, midX+360, 60, globalImg[22], 0.9f, 2, 1);
			}
			else if (this.lvupResultCnt == 0){
				MDraw.drawScaleImage(g, ADT_W - 30, 90, globalImg[22], 1.0f, 2, 1);
			}
		}

		if (onPopup) {
			MDraw.drawPopup(g);
			// Popup 8 also draws the first girl animation and the gold amount from
			// Data.ar_itemMount[0].
			if (popupId == 8) {
				if (aniGirl != null && aniGirl[0] != null && aniGirl[0].live)
					aniGirl[0].draw(g);
				int x = midX-220;
				MDraw.drawRotate(g, x, adtY+30, stateCount * 2, 1.0f, 250, globalImg[42], true);
				MDraw.drawScaleImage(g, x, adtY+30, globalImg[33], 0.8f);
				MDraw.drawInt(g, x+40, adtY+30, Data.ar_itemMount[0], 4, 0.55f, (byte) 1);
			}

		}
		for (int i = 0; i < 20; i++) {

			if (effLvup != null && effLvup[i] != null && effLvup[i].live)
				effLvup[i].draw(g);
		}

		// effTwinkle and effShinee get no null checks, so all 24 and 20 entries must exist.
		for (int i = 0; i < 24; i++) {
			if (effTwinkle[i].live)
				effTwinkle[i].draw(g);
		}

		for (int i = 0; i < 20; i++) {
			if (effShinee[i].live)
				effShinee[i].draw(g);
		}

		// 200 item slots; null entries are allowed.
		for (int i = 0; i < 200; i++) {
			if (item[i] != null && item[i].live)
				item[i].draw(g);
		}

		if (battleStartCnt > 0) {

			int alpha = 255;
			// The fade alpha is n * 50 capped at 255: 1 gives 50, 5 gives 250, and 6 or more gives
			// 255.
			if (battleStartCnt * 50 <= 255)
				alpha = battleStartCnt * 50;

			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0XFF000000,alpha);
			// The loading value is n * 5 below 10, held at 60 from 10 to 14, and n * 5 again from
			// 15 to 19 (19 gives 95). At 20, mPaint returns at the top.
			if (battleStartCnt >= 10)
			{
				if (battleStartCnt < 15) {
					MDraw.drawLoadImage(g, 60);
				} else
					MDraw.drawLoadImage(g, battleStartCnt * 5);
			} else
				MDraw.drawLoadImage(g, battleStartCnt * 5);
		}
		if (onSmogStrCnt > 0) {
			// The message rises 1 px per frame. Alpha stays 255 through 39, then drops 20 per
			// frame (45 gives 155). It is last drawn at 51 with alpha 35 and then cleared.
			onSmogStrCnt++;
			int alpha = 255;
			if (onSmogStrCnt >= 40)
				alpha = 255 - (onSmogStrCnt - 40) * 20;
			
			MDraw.fillRect(g, 0, strSmogY - 45 - onSmogStrCnt, MMain.scrWW, 50, 0XFF000000, 100);
			// The shadow is drawn only at full alpha, so it does not show through the fading text.
			if (alpha == 255)
				MDraw.drawAlphaString(g, strSmogX, strSmogY + 2 - onSmogStrCnt, strSmog, 30, 0xFF000000, alpha);// shadow
			MDraw.drawAlphaString(g, strSmogX, strSmogY - onSmogStrCnt, strSmog, 30, -328444, alpha);
			if (onSmogStrCnt > 50) {
				onSmogStrCnt = 0;
			}
		}
		
		//msg int
		for (int i = 0; i < 10; i++) {
			// Ten slots, with positions stored as x,y pairs at i * 2 and i * 2 + 1. cnt is read
			// before the slot is advanced, so this frame uses the old value.
			int cnt = ar_smogIntCnt[i];
			int x = ar_smogIntXY[i * 2];
			if (cnt > 0) {
				ar_smogIntCnt[i]++;
				int alpha = 200;
				// Alpha stays 200 through 5, then drops 19 per frame: 10 gives 124 and 16 gives
				// 10. The slot is cleared after it is drawn at 16.
				if (cnt >= 6)
					alpha = 200 - (cnt - 6) * 19;

				int y;
				// The number rises 3 px per frame for counts 1 to 3 (3 gives -19), then 2 px per
				// frame (4 gives -21), so the path has no jump.
				if (cnt < 4)
					y = ar_smogIntXY[i * 2 + 1] - 10 - cnt * 3;
				else
					y = ar_smogIntXY[i * 2 + 1] - 19 - (cnt - 3) * 2;

				MDraw.drawInt(g, x, y, ar_smogIntVal[i], 14, (byte) 0, alpha, 0.5f);
				if (cnt > 15)
					ar_smogIntCnt[i] = 0;
			}
		}
		
		// The king tutorial is drawn only when no numbered tutorial is running.
		if(tutorialId==-1||tutorialCnt<=0)
		{
			if(onKTutorial){
				drawKingTutorial(g);				
			}
		}
		else			
			drawTutorial(g);
		
		if(resourceInfoCnt>0)
			drawResourceInfo(g);

		if(onHelpTutorial)
			drawHelpTutorial(g);

		if(showMsgImgCnt>0)
		{
			int x2;
			if(!flag_msgImg_move)
				x2 = midX;
			else
				x2 = getSlideX(midX, showMsgImgCnt, true);
					
			// Advanced after x2 is chosen. At 38 and 39, x2 moves 200 px right per frame (38 gives
			// midX + 200). At 40 the counter is cleared and this is the last frame drawn.
			showMsgImgCnt++;
			
			if(showMsgImgCnt>37)
			{
				if(showMsgImgCnt==40)
					showMsgImgCnt=0;
				
				x2 = midX+(showMsgImgCnt-37)*200;
			}

			MDraw.drawScaleImage(g, x2, shwoMsgY+getMoveY(showMsgImgCnt), globalImg[69], 1.2f);
			MDraw.drawScaleImage(g, x2, shwoMsgY+getMoveY(showMsgImgCnt), msgImg, 1.0f);
			
		}
		if(pointCircleCnt>0)
			MDraw.drawPointCircle(g);
		
	}

}
