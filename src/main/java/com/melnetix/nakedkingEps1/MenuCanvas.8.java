package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.KeyEvent;

// Menu screens: unit upgrade, skill info, attendance and touch rectangle drawing,
// and the volume and back key handling that closes popups and changes the menu state.
public class MenuCanvas extends MCanvas
{
	Box shopBox;
	Box rewardBox;

	String[] strCastleHelp;
	String[] strCastleInfo;
	String[] strCastleItem;
	String[] strOption;

	Bitmap[] imgFace;
	Bitmap[] imgBox;
	Bitmap[] imgMap;
	Bitmap[] imgLaboratory;
	Bitmap[] imgOpt;
	Bitmap[] imgAttendance;
	Bitmap[] imgArena;
	Bitmap[] imgRanking;
	Bitmap[] imgQuest;

	boolean readyReviewPop;
	boolean rubyBuyPop, ticketBuyPop;

	byte state;
	byte subState;
	byte subAntiqState;
	byte unitUpgradeType;
	int rewardBoxId;
	int attendanceCnt;
	int itemBuyCnt;
	int eventCnt;
	int eventItemCnt;
	int shopInfoCnt;
	int shopInappCnt;
	int shopChestCnt;
	int shopLvupCnt;
	int buildupPopCnt;
	int curBoxId;
	int unitInfoCnt;
	int curUpId;
	int nextUpId;
	int lvupResultCnt;
	int laboratoryInfoCnt;
	boolean onKTutorial;
	boolean onHelpTutorial;
	int newAntiqCnt;
	int antiqUpCnt, antiqEvolveCnt;
	int atdChestOpenCnt;

	boolean onLanguagePop;

	int[] lvupResultVal = new int[8];

	int needAtdResetTime;

	Ani[] aniGirl;

	char[] charLaboratoryHelp;

	public void drawUnitUpgrade(Canvas g)
	{
		MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xaf000000, 240);
		int y = midY;
		
		// Before count 50 the rotating image grows. Scale goes from 3 to 3.49 and alpha from 50 to
		// 148. After that both stay fixed at 3.5 and 250.
		if(lvupResultCnt < 50)
			MDraw.drawRotate(g, midX, y + 20, (lvupResultCnt*2), 3 + (lvupResultCnt * 0.01f), 50 + (lvupResultCnt * 2), globalImg[35], true);
		else
			MDraw.drawRotate(g, midX, y, lvupResultCnt, 3.5f, 250, globalImg[36], true);
		
		if(lvupResultCnt < 60)
		{
			// The face switches from curUpId to nextUpId at count 40. Scale rises 1.0 to 1.195,
			// then shrinks from 1.2 to 1.01 at count 59.
			if(lvupResultCnt < 40)
				MDraw.drawLightingImage(g, midX, y, imgFace[curUpId], -1, 1 + lvupResultCnt * 0.005f, lvupResultCnt);
			else
				MDraw.drawLightingImage(g, midX, y, imgFace[nextUpId], -1, 1.2f - ((lvupResultCnt - 40) * 0.01f), lvupResultCnt);
			if(unitUpgradeType == 2)
				MDraw.drawStatExp(g, midX, midY +100, (byte)curUpId, 1.3f);
		}
		else
		{
			MDraw.drawStandImage(g, midX, y + 120, imgFace[nextUpId], 1.1f, 0.001f, 200, stateCount % 20);
			MDraw.drawScaleImage(g, midX, midY -260, globalImg[39], 1.5f, 255);
			int i = 0;
			// The label adds one more, so type 2 shows current level +2 and other types +1.
			// nextUpId must be at least 1 to index strUnitName.
			if(unitUpgradeType == 2)
				i = getUnitCurLevel(curUpId) +1;
			else
				i = getUnitCurLevel(curUpId);
			MDraw.drawBoldString(g, midX, midY - 240, "[Lv" + Integer.toString(i +1) + "] " + strUnitName[nextUpId-1], 38, 0xffffffff, 0);
		}
		
		// idx picks the display slot and idx2 the stat index. The three columns sit at midX-300,
		// midX and midX+300.
		byte[] idx = new byte[]{0, 1, 2};
		byte[] idx2 = new byte[]{0, 3, 5};
		for(int i = 0; i < idx.length; i++)
		{
			int val = lvupResultVal[i];
			int val2 = 0;
			if(unitUpgradeType == 2)
				val2 = getUnitStat(curUpId, idx2[i], getUnitCurLevel(curUpId) +1);
			else if(unitUpgradeType == 1)
				val2 = getUnitNextStat(curUpId, idx2[i]);
			if(getUnitData(curUpId, (byte)15) == 2 && i == 4)
			{	val = 3; val2 = 4; }
			
			y = midY + 140;
			float scale = 1.2f;
			// Each column starts sliding 10 counts after the previous one: after 60, 70 and 80.
			// Counting up starts 10 counts after that.
			if(lvupResultCnt > 60 + i * 10)
			{
				if(lvupResultCnt == 61 + i * 2)
					scale = 1.3f;
				else if(lvupResultCnt == 63 + i * 2)
					scale = 1.25f;
				int x = getSlideX(midX -300 + (i*300), lvupResultCnt - (60 + i * 10), true);
				MDraw.drawInfoData(g, x, y, idx[i], idx2[i], lvupResultVal[i], 0, scale, (byte)0);
				// count the shown value up towards the new stat
				if(lvupResultCnt > 70 + i * 10 && val < val2)
				{
					// Steps by 10 while more than 10 away, then by 1, so the value never passes
					// val2. For example, 45 to 62 runs 55, 56, ... 62.
					if(val +10 < val2)
						lvupResultVal[i] += 10;
					else
						lvupResultVal[i]++;
					if(lvupResultCnt % 2 == 0)
						sndPlayer.playSound(40, false);
				}
			}
		}
		if(lvupResultCnt > 100)
		{
			MDraw.drawImage(g, midX, midY + 250, globalImg[29], 0, 0);
			MDraw.drawImage(g, midX, midY + 250, globalImg[43], 0, 0);
		}
	}

	public void drawSkillInfo(Canvas g, int x, int y, int val, int val2, float scale)
	{
		byte[] ar = new byte[]{ 20, 3, 4, 3, 21, 1, 22, 22, 22};
		// curBoxId indexes ar, so it must be 0 to 8. Box 4 values are shown divided by 20, so 200
		// is shown as 10.
		if(curBoxId == 1 || curBoxId == 3)
			MDraw.drawEtcInfoData(g, x, y, ar[curBoxId], val, val2, scale, (byte)0, (byte)14);
		else if(curBoxId == 4)
			MDraw.drawEtcInfoData(g, x, y, ar[curBoxId], val / 20, val2 / 20, scale, (byte)6, (byte)14);
		else
			MDraw.drawEtcInfoData(g, x, y, ar[curBoxId], val, val2, scale, (byte)9, (byte)14);
	}

	public void drawAttendance(Canvas g)
	{
		// Draws nothing until the attendance images are loaded.
		if(imgAttendance == null) return;
		MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xaf000000, 180);
		int w = 1120; int h = 500;
		MDraw.drawPopLayout2(g, midX, midY, w, h);
		MDraw.drawScaleImage(g, midX + 500, midY -200, globalImg[22], 0.8f);

		w = 140; h = 160;
		// two rows of seven days
		for(int i = 0; i < 14; i++)
		{
			// Seven columns 150 apart and two rows 170 apart. Day 8 (i = 7) sits at x = midX-520,
			// y = midY+40.
			int x = midX - 450 -70 + ((i % 7) * 150);
			int y = midY + 30 - h + ((i / 7) * 170);

			if(chkAttendance(i, false))
				MDraw.drawRoundRect(g, x, y, w, h, 0xff24ff01, 100);
			else
				MDraw.drawRoundRect(g, x, y, w, h, 0xff011a21);

			// Two ints per day, type then value, so the table needs 28 entries. Types 0 and 1 draw
			// an icon with a count. Any other type draws the box image with a label.
			int type = Data.ar_attendanceData[i*2];
			int val = Data.ar_attendanceData[i*2+1];
			if(type == 0)
			{
				MDraw.drawScaleImage(g, x +70, y +70, globalImg[33], 0.8f);
				MDraw.drawInt(g, x +w -20, y +h -30, val, 16, 0.5f, (byte)2);
			}
			else if(type == 1)
			{
				MDraw.drawScaleImage(g, x +70, y +70, globalImg[44], 0.8f);
				MDraw.drawInt(g, x +70, y +h -30, val, 17, 0.5f, (byte)0);
			}
			else
			{
				MDraw.drawScaleImage(g, x +70, y +70, imgAttendance[1], 1.0f);
				MDraw.drawBoldString(g, x +70, y +h -30, strBox[12], 22, 0xffffffff, 0);
			}
			
			MDraw.drawScaleImage(g, x +15, y +30, globalImg[65], 0.7f, 150);
			MDraw.drawInt(g, x +20, y +30, i+1, 0, 0.4f, (byte)0);
			// Days before ATTENDANCE_DAY are dimmed and overlaid. A later day that chkAttendance
			// accepts gets the marker instead.
			if(i < MMain.ATTENDANCE_DAY)
			{
				MDraw.drawRoundRect(g, x, y, w, h, 0xff011a21, 150);
				MDraw.drawScaleImage(g, x +70, y +80, imgAttendance[0], 1.0f);
			}
			else if(chkAttendance(i, false))
				MDraw.drawScaleImage(g, x +70, y +20, globalImg[43], 1.0f);
		}

		MDraw.drawScaleImage(g, getSlideX(midX, attendanceCnt, true), getMoveY(attendanceCnt) +150,
				imgAttendance[MMain.LANGUAGE_KR ? 2 : 3], 1.0f);

		MDraw.drawBoldString(g, midX, MMain.scrH -50, strGlobal[42] + ":" , 28, 0xffffffff, 2);
		MDraw.drawTimer2(g, midX, MMain.scrH -60, needAtdResetTime, 0.5f, false);
	}
	public void drawTouchRect(Canvas g)
	{
		Paint paint = new Paint();
		paint.setColor(0xffff0000);
		paint.setAlpha(170);
		
		// Drawing starts at rect 78. Each entry is x, y, width, height. It is turned into right
		// and bottom edges before scaling, as RectF takes corners.
		for (int i = 78; i < RES.rRect.length; i++)
		{
			int x = RES.rRect[i][0];
			int y = RES.rRect[i][1];
			int w = x + RES.rRect[i][2];
			int h = y + RES.rRect[i][3];
			x = MCanvas.getAdtVal(x);
			y = MCanvas.getAdtVal(y);
			w = MCanvas.getAdtVal(w);
			h = MCanvas.getAdtVal(h);
			
			g.drawRect(new RectF(x, y, w, h), paint);
		}
	}

	@Override
	public void mKeyPressed(int key)
	{
		if(key == KeyEvent.KEYCODE_VOLUME_UP)
		{
			int curVol = SndPlayer.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
			int maxVol = SndPlayer.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// The volume is clamped to the stream maximum. At the maximum the same value is set
			// again, which still shows the system volume UI.
			if(curVol < maxVol) curVol++;
			SndPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, curVol, AudioManager.FLAG_SHOW_UI);
		}
		else if(key == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			int curVol = SndPlayer.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
			// The volume is clamped at 0 the same way.
			if(curVol > 0) curVol--;
			SndPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, curVol, AudioManager.FLAG_SHOW_UI);
		}
		else if(key == KeyEvent.KEYCODE_BACK)
		{
			// Back closes only the topmost layer. The chain is checked in priority order:
			// attendance, event item, popup, alarm, resource info, tutorials, event, then the menu
			// state. Reordering it changes what one press closes.
			if(attendanceCnt > 0)
			{
				// While the attendance chest count is nonzero, back is ignored and the attendance
				// screen stays open.
				if(atdChestOpenCnt == 0)
				{
					attendanceCnt = 0;
					sndPlayer.playSound(41, false);
					// The review popup only follows when the review is not finished and MAP_NO is
					// above 9.
					if(readyReviewPop)
					{
						if(!MMain.END_REVIEW && MMain.MAP_NO > 9)
							setPopup(14, 3);
					}
				}
			}
			else if(eventItemCnt > 0)
			{
				eventItemCnt = 0;
				showMsgImgCnt = 0;
			}
			else if(onPopup)
			{
				onPopup = false;
				sndPlayer.playSound(41, false);
			}
			else if(onAlramStrCnt > 10)
				onAlramStrCnt = 0;
			else if(resourceInfoCnt > 0)
				setResourceInfo(0, false);
			else if(tutorialCnt > 0)
				setTutorial(-1, false);
			else if(onHelpTutorial)
				setHelpTutorial(0, false);
			else if(onKTutorial)
			{
				setKingTutorial(0, false);
				if(MMain.MAP_NO < 99)
				{
					initMenuQuest();
					sndPlayer.playSound(8, false);
					createTwinkleEff(midX, midY, 7);
				}
			}
			else if(eventCnt > 0)
				eventCnt = 0;
			else if(state == 1)
			{
				setPopup(8, 3);
				if(aniGirl[0] != null)
				{
					aniGirl[0].dirR = true;
					aniGirl[0].id = 1;
					aniGirl[0].setX(midX-200);
					aniGirl[0].setY(150);
				}
			}
			else if(state == 2)
			{
				if(buildupPopCnt == 0) 
				{
					setMenuState((byte)1);
					strCastleHelp = null;
					strCastleInfo = null;
					strCastleItem = null;
				}
				else
					setUpgradePopup(false);
			}
			else if(state == 3)
			{
				if(buildupPopCnt > 0)
					setUpgradePopup(false);
				else if(unitInfoCnt > 0)
					setInfoPopup(false);
				else if(buildupPopCnt == 0) 
				{
					// A nonzero tutorialPointCnt keeps back from leaving, so the tutorial pointer
					// stays on screen.
					if(tutorialPointCnt == 0)
					{
						newGetUnitGroup = -1;
						setMenuState((byte)1);
						sndPlayer.stop();
						sndPlayer.playBgSound(43, true, 0.8f);
					}
				}
				else if(lvupResultCnt > 100)
				{
					lvupResultCnt = 0;
					showMsgImgCnt = 0;
					createReward((byte)2, midX, midY, 5);
					sndPlayer.playSound(50, false);
					sndPlayer.playSound(51, false);
				}
			}
			else if(state == 4)
			{	
				if(buildupPopCnt > 0)
					setUpgradePopup(false);
				else if(laboratoryInfoCnt > 0)
				{
					if(lvupResultCnt == 0)
						laboratoryInfoCnt = 0;
					else if(lvupResultCnt > 100)
					{
						lvupResultCnt = 0;
						showMsgImgCnt = 0;
						createReward((byte)2, midX, midY, MMain.BUILD_STEP3 +1);
						sndPlayer.playSound(50, false);
						setLaboratoryPopup(false, 0);
					}
				}
				else if(buildupPopCnt == 0) 
				{
					// Leaving a screen drops its images and calls System.gc() so the bitmaps can
					// be reclaimed. They must be reloaded on entry.
					setMenuState((byte)1);
					imgLaboratory = null;
					charLaboratoryHelp = null;
					System.gc();
				}
			}
			else if(state == 5)
			{
				if(subState == 0)
				{
					if(rewardBox == null)
					{
						if(tutorialPointCnt == 0)
						{
							setMenuState((byte)1);
							sndPlayer.stop();
							sndPlayer.playSound(41, false);
							sndPlayer.playBgSound(43, true, 0.8f);
							imgBox = null;
							System.gc();
							if(MMain.MAP_NO == 3)
								setTutorialPoint(midX + 500, midY +180, RES.rRect[132]);
						}
					}
					else
					{
						setBonusBoxPopup(false, rewardBoxId);
						rewardBox = null;
					}
				}
				else if(subState == 1)
				{
					if(itemBuyCnt > 0)
						itemBuyCnt = 0;
					else if(tutorialPointCnt == 0)
					{
						setMenuState((byte)1);
						sndPlayer.stop();
						sndPlayer.playSound(41, false);
						sndPlayer.playBgSound(43, true, 0.8f);

						if(MMain.MAP_NO == 3)
							setTutorialPoint(midX + 500, midY +180, RES.rRect[132]);
					}
				}
				else if(subState == 2)
				{
					if(rubyBuyPop)
						rubyBuyPop = false;
					else if(ticketBuyPop)
						ticketBuyPop = false;
					else if(antiqUpCnt == 0)
						antiqUpCnt = -1;
					else if(antiqEvolveCnt == 0)
						antiqEvolveCnt = -1;
					else if(newAntiqCnt == 0)
					{
						subAntiqState = -1;
						newAntiqCnt = -1;
					}
					else if(newAntiqCnt > 0)
					{
						// Back is ignored until the count passes 70. It is then set to 0, so the
						// next press takes the branch above.
						if(newAntiqCnt > 70)
							newAntiqCnt = 0;
					}
					else if(tutorialPointCnt == 0)
					{
						setMenuState((byte)1);
						sndPlayer.stop();
						sndPlayer.playSound(41, false);
						sndPlayer.playBgSound(43, true, 0.8f);
						if(MMain.MAP_NO == 3)
							setTutorialPoint(midX + 500, midY +180, RES.rRect[132]);
					}
				}
			}
			else if(state == 6)
			{
				setMenuState((byte)1);
				sndPlayer.stop();
				sndPlayer.playBgSound(43, true, 0.8f);
			}
			else if(state == 7)
			{
				if(shopInfoCnt > 0)
				{
					// The shop popup closes only when no level-up count is running.
					if(shopLvupCnt == 0 && lvupResultCnt == 0)
						setShopPopup(false, 0);
				}
				else if(shopInappCnt > 0)
				{
					if(shopLvupCnt == 0)
						shopInappCnt = 0;
				}
				else if(shopChestCnt > 0)
					setChestPopup(false, 0);
				else
				{
					setMenuState((byte)1);
					sndPlayer.playSound(41, false);
					shopImg = null;	shopBox = null;
					System.gc();
				}
			}
			else if(state == 8)
			{
				sndPlayer.playSound(41, false);
				setMenuState((byte)1);
				imgMap = null;
				System.gc();
			}
			else if(state == 9)
			{
				if(onLanguagePop)
					onLanguagePop = false;
				else
				{
					sndPlayer.playSound(41, false);
					setMenuState((byte)1);
					strOption = null;
					imgOpt = null;
					System.gc();
				}
			}
			else if(state == 10)
			{
				sndPlayer.playSound(41, false);
				setMenuState((byte)1);
				imgRanking = null;
				System.gc();
			}
			else if(state == 13)
			{
				sndPlayer.playSound(41, false);
				setMenuState((byte)1);
				imgArena = null;
				System.gc();
			}
			else if(state == 11)
			{
				// Item data is saved and then reloaded before the quest screen closes.
				saveItemData(true);
				loadItemData();

				sndPlayer.playSound(41, false);
				setMenuState((byte)1);
				if(MMain.MAP_NO == 2)
					setTutorialPoint(midX + 500, midY +180, RES.rRect[120]);
				imgQuest = null;
				System.gc();
			}
		}
	}	
	@Override
	public void mKeyReleased(int key)
	{
		
	}
}
