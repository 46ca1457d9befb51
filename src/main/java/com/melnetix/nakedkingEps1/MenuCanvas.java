package com.melnetix.nakedkingEps1;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.igaworks.adbrix.IgawAdbrix;
import java.io.File;
import java.util.Calendar;

/**메뉴 상태 캔버스
 */
public class MenuCanvas extends MCanvas {
	static final byte NUM_ENTER_SET		= 0;
	static final byte NUM_ENTER_CLR		= 1;

	static final byte BLDUP_STATE_NONE	= 0;
	static final byte BLDUP_STATE_ING	= 1;
	static final byte BLDUP_STATE_DONE	= 2;

	static final int MAP_W				= 10;
	static final int MAP_H				= 6;
	static final byte ITEMCHK_COST		= 0;
	static final byte ITEMCHK_ADD		= 1;
	static final byte CUR_TOTHELP		= 33;
	static final byte TOT_HELP			= 38;

	static final byte BARRACK_SUB_UNIT	= 0;
	static final byte BARRACK_SUB_UPGRADE= 1;
	static final byte BARRACK_SUB_SKILL	= 2;

	static final byte UNITUP_NEW		= 0;
	static final byte UNITUP_NEXT		= 1;
	static final byte UNITUP_LVUP		= 2;

	static final byte SUB_ANTIQ_UPGRADE	= 0;
	static final byte SUB_ANTIQ_EVOLVE	= 1;
	static final byte SUB_ANTIQ_SALE	= 2;
	static final byte SUB_ANTIQ_DROP = 3;
	static final byte SUB_ANTIQ_INSTALL	= -1;

	static final byte EVENTDATA_ID		= 0;
	static final byte EVENTDATA_TYPE	= 1;

	static final byte ARENA_STAT_GRADE	= 0;
	static final byte ARENA_STAT_RANK	= 1;
	static final byte ARENA_STAT_SCORE	= 2;

	static int curHelpCnt;
	static int curTotorialCnt;
	static int helpCnt;
	static int helpIdx;
	static int kTutorialCnt;
	static int kTutorialIdx;
	static int totHelpTutorial;

	// background gradient per time of day: morning, day, evening, night
	static final int[][] grdColor		= {{-88062, -16580881}, {-327767, -16462594}, {-31743, -16707802}, {-7758660, -16707802}, {}};
	/**
	 * One x, y pair per girl, read as i*2 and i*2+1 by createGirl.
	 */
	static final int[] arGirlXY		= {0, 350, 1280, 350, 500, 400, 800, 460};
	static final int TOT_GIRL			= 4;
	static final int[] girlLifeTime		= {1200, 1200, 300, 300};
	/**
	 * Six x, y pairs, one per entry of arGoldVal.
	 */
	static final int[] arGoldLoc		= {-560, 0, -400, 80, -340, 130, 0, 50, 0, 130, 560, 90};
	static final int[] arGoldVal		= new int[6];

	static final byte[][] selIdx = {
		{-1, 0, 1, -1, 2, 3},
		{0, 1, 2, 3, 4, 5},
		{-1, 0, 1, -1, 2, 3}
	};

	static final int[] totLabAlram		= new int[3];

	final static int[] ar_rankGrade = {300, 600, 1000, 1500, 2000};

	// achievement ids at the game service
	static final String[] strArchievement = {"ACHIEVEMENT_ID_01", "ACHIEVEMENT_ID_02", "ACHIEVEMENT_ID_03",
			"ACHIEVEMENT_ID_04", "ACHIEVEMENT_ID_05", "ACHIEVEMENT_ID_06", "ACHIEVEMENT_ID_07",
			"ACHIEVEMENT_ID_08", "ACHIEVEMENT_ID_09", "ACHIEVEMENT_ID_10", "ACHIEVEMENT_ID_11",
			"ACHIEVEMENT_ID_12", "ACHIEVEMENT_ID_13", "ACHIEVEMENT_ID_14", "ACHIEVEMENT_ID_15",
			"ACHIEVEMENT_ID_16", "ACHIEVEMENT_ID_17", "ACHIEVEMENT_ID_18", "ACHIEVEMENT_ID_19",
			"ACHIEVEMENT_ID_20", "ACHIEVEMENT_ID_21", "ACHIEVEMENT_ID_22", "ACHIEVEMENT_ID_23",
			"ACHIEVEMENT_ID_24"};

	int CASTLE_POINTS;
	int SCR_SPD;
	byte actState;
	int actonCnt;
	int advCnt;
	boolean advDown;
	int advNum;
	Ani[] ani;
	Ani[] aniGirl;
	int aniId;
	int aniX;
	Antiq[] antiq;
	int antiqDropCnt;
	int antiqEvolveA, antiqEvolveB, antiqEvolveCnt;
	int antiqSaleCnt;
	int antiqScrY;
	int antiqSlideCnt;
	int antiqUpCnt, antiqUpSuccessCnt;
	int[] ar_castleStat;
	int[] ar_shopCardPrice;
	int arenaCnt;
	int arenaCrown2;
	int arenaGrade, arenaGradeE;
	int arenaRank, arenaRank2;
	int arenaScore, arenaScore2;
	Box atdBox;
	int atdChestOpenCnt;
	int attendanceCnt, attendanceMount, attendanceType;
	int battleStartCnt;
	int bonusBoxCnt, bonusBoxOpenCnt;
	boolean bonusEnd;
	int buildupPopCnt;
	Calendar calendar;
	boolean canGetReward, canStartUnlock;
	int canUnitUpgradeGroup;
	int captureCnt;
	char[] charEvent, charHelp, charKTutorial, charLaboratoryHelp, charMonHelp, charUnitTip;
	int chkFullCnt;
	int closeCnt;
	int curAntiqInstallId;
	int curBoxId;
	int curContentsId, curContentsLv;
	int curDungeonStep;
	int curLvupCost;
	int curMapId;
	Potion curPotion;
	int curSatuBoxId;
	Antiq curSelAntiq, curSelAntiq2;
	int curSelUnit, curSelUnitLv, curSelUnitNextId, curSelUnitNextLv;
	int curSetHour;
	byte curShopPriceType;
	int curShotIdx;
	Potion curShowPotion;
	Spell curShowSpell;
	Totem curShowTotem;
	int curSkillId;
	Spell curSpell;
	int curStageBox;
	int curStageId;
	int curTime;
	Totem curTotem;
	int curTouchBox;
	int curUnlockRemainTime, curUnlockStartTime;
	int curUpId;
	byte[] data;
	boolean dirR;
	DungeonItem[] ditem;
	int dlgCnt, dlgStep;
	Bitmap[] effImg;
	Effect[] effLvup;
	Effect[] effWisp;
	boolean endShowAttendance;
	int eventCnt;
	int eventId;
	int eventItemCnt, eventItemPrice, eventItemType;
	int eventRewardType, eventRewardVal;
	byte eventUnitId;
	boolean flag_destroy;
	boolean flag_instantSpell;
	boolean flag_setEventItem;
	int freeGetCnt;
	GameCanvas gc;
	Bitmap imgAdv;
	Bitmap[] imgArena, imgAttendance, imgBox;
	Bitmap imgCapture;
	Bitmap[] imgDailyShop, imgDeco, imgDungeon, imgDungeonBG;
	Bitmap imgEvent, imgEventItem;
	Bitmap[] imgFace, imgLaboratory, imgMain;
	Bitmap imgMainBG;
	Bitmap[] imgMap;
	Bitmap imgOpenBox;
	Bitmap[] imgOpt, imgQuest, imgRanking, imgRulet, imgSkillIcon, imgStar, imgUi, imgUpdate;
	int inappType;
	int itemBuyCnt;
	int itemSetCnt;
	int laboratoryInfoCnt;
	int lastQuestScrY;
	int lvupResultCnt;
	int maxShotIdx;
	int modeSwapCnt;
	int mx, my;
	int needAtdResetTime, needBuildupTime, needDungeonResetTime, needQuestResetTime, needShopResetTime;
	int newAntiqCnt;
	Antiq newGetAntiq;
	int nextUpId;
	Bitmap npcImg;
	boolean onHelpTutorial, onKTutorial, onLanguagePop, onScreatPop, onShop;
	byte openState;
	int pdorY;
	boolean popUp;
	int potionCrtCnt;
	byte pscrYdir;
	int questScrY;
	int rand;
	boolean readyBuildup, readyCrtPotion, readyLaboratoryLvup, readyReviewPop, readySetDeco, readyShopLvup, readyUnitLvup;
	int rechargeTime;
	Box rewardBox;
	int rewardBoxId;
	int rewardRemainTime;
	int rewardTime;
	boolean rubyBuyPop;
	int runCnt;
	byte scrDir;
	int scrMoveX;
	int selShopIdx;
	int selUnitCnt;
	int setUnitCnt;
	Box shopBox;
	int shopChestCnt, shopChestOpenCnt;
	int shopEdgeX;
	int shopInappCnt;
	int shopInfoCnt;
	int shopLvupCnt;
	int shopX;
	Skill[] skill;
	Sprite[] sprite;
	int startCnt;
	int startDownCnt;
	int startY;
	byte state;
	byte stateCnt;
	String[] strAntiqHelp, strArena;
	String strArenaEName, strArenaStat;
	String[] strBarrackHelp, strCastleHelp, strCastleInfo, strCastleItem;
	String strContentsHelp, strCurBuildHelp, strCurUnitHelp;
	String[] strDailyName, strDungeonHelp, strDungeonTitle, strEvent;
	String strEventItem, strEventItemDec;
	String strHelp;
	String[] strItemDec, strItemHelp, strItemName, strLaboratoryHelp, strOption, strShopHelp, strShopName, strSkillHelp, strStorageHelp, strUnitTip;
	byte subAntiqState;
	int subBuildLevel;
	byte subState;
	byte swapState;
	boolean ticketBuyPop;
	int tipId;
	int titleCnt;
	int totAlramBarrack, totAlramCastle, totAlramLaboratory;
	int totCrtCost, totCrtTime;
	int totFullSlot;
	int totGetStar;
	int totGetUnit;
	int totSkillPoints;
	int totUpgradeAble;
	int touchCnt;
	int unitInfoCnt;
	int unitLvupExp;
	byte unitUpgradeType;
	int unitcurExp;
	byte updateInfo;
	int updateInfoCnt;
	int upgradeCnt;
	int upgradeResultCnt;
	boolean[] flag_newPoint = new boolean[3];
	boolean[] flag_newAlram = new boolean[5];
	boolean[] flag_alram = new boolean[10];
	byte[] buildupState = new byte[6];
	int[] ar_unitSlotCnt = new int[4];
	final int[] ar_unitBoxStat = {-1, -1, -1, -1, -1, -1, -1, -1, -1};
	int[] lvupResultVal = new int[8];
	int ANTIQ_SCRY = 300;
	byte[] unlockBoxState = {-1, -1, -1, -1, -1};
	int[] ar_totStar = new int[8];
	final int[] ar_attendanceData = {2, 2, 3, 1, 4, 1, 0, 700, 3, 2, 2, 12, 0, 1500, 3, 3, 4, 1, 0, 3000};
	final String[][] str_attendanceName = {{"\uac15\ud654\uc11d2\uac1c", "\uc815\uae30\uc758\ub8ec1\uac1c",
			"\ubcf4\ubb3c\uc0c1\uc7901\uac1c", "700\ucf54\uc778", "\uc9c0\uc2dd\uc758\ub8ec2\uac1c",
			"\uac15\ud654\uc11d12\uac1c", "1500\ucf54\uc778", "\uc57d\ud0c8\uc758\ub8ec3\uac1c",
			"\ubcf4\ubb3c\uc0c1\uc7901\uac1c", "3000\ucf54\uc778"},
			{"Strone+2", "Rune+1", "Chest+1", "700coins", "Rune+2", "Stone+12", "1500coins", "Rune+3", "Chest+1",
			"3000coins"}};
	byte[] ar_screatNum = {-1, -1, -1, -1};
	boolean newQuestset = false;
	int ty = 0;
	boolean delayPopup = false;
	boolean touchTurn = false;
	boolean popupTouch = false;	// the touch went down while a popup was up
	float downX = 0.0f;
	float upX = 0.0f;


	public MenuCanvas(Context context) {
		super(context);
	}

	@Override
	public void init(int param) {
		swapState = -1;
		loadGameData();
		loadItemData();
		battleStartCnt = tutorialCnt = tutorialPointCnt = 0;
		flag_destroy = false;
		imgBox = null;
		ditem = null;
		antiq = null;
		strBarrackHelp = getResources().getStringArray(R.array.strBarrackHelp);
		strLaboratoryHelp = getResources().getStringArray(R.array.strLaboratoryHelp);
		imgMain = MMain.loadImages(RES.idUiMenu);
		imgMainBG = MMain.loadImage("bg");
		imgUi = MMain.loadImages(RES.idUi_su);
		sprite = MMain.createSprites(RES.idGirl);
		aniGirl = new Ani[TOT_GIRL];

		// i%3 gives girls 0 and 3 the same sprite variant.
		for(int i=0; i<TOT_GIRL; i++) {
			aniGirl[i] = new Ani(sprite, true, i%3);
		}

		strSkillHelp = getResources().getStringArray(R.array.strSkillHelp);
		strUnitTip = getResources().getStringArray(R.array.strUnitTip);
		imgFace = MMain.loadImages(RES.idMc, 0, 24);
		imgSkillIcon = MMain.loadImages(RES.idSkillIcon);
		skill = new Skill[22];
		for(int i=0; i<skill.length; i++) {
			skill[i] = new Skill((byte)i, imgSkillIcon[i]);
		}

		for(int i=0; i<flag_newPoint.length; i++)	flag_newPoint[i] = false;
		// ar_eventData holds three values per event, and the first of each triple is tested. The
		// break places at most one point circle, for the first matching event.
		for (int i = 0; i < Data.eventState.length; i++) {
			if(Data.ar_eventData[i*3] == 1 && Data.eventState[i] == 0) {
				flag_newPoint[0] = true;
				setPointCircle(midX-560, midY+90);
				break;
			}
		}

		for(int i=0; i<flag_newAlram.length; i++)	flag_newAlram[i] = false;
		if(MMain.CASTLE_EXP >= getCastleData(6, MMain.BUILD_STEP, false)) {
			flag_newAlram[0] = true;
		}
		if(MMain.TOT_STAR >= 15) {
			flag_newAlram[3] = true;
		}
		// count laboratory slots that can still be raised at the current build step
		for(int k=0; k<3; k++) totLabAlram[k] = 0;
		// Three groups of five slots stored as k*5+i. A slot counts only while lv is below 2 and
		// i+1+lv stays within BUILD_STEP3. With BUILD_STEP3 = 2, slot 0 counts at lv 0 and 1, but
		// slot 1 at lv 1 gives 3 > 2 and does not.
		for(int k=0; k<3; k++) {
			for(int i=0; i<5; i++) {
				int lv = Data.laboratoryLv[k*5+i];
				if(i <= MMain.BUILD_STEP3) {
					if(lv < 2 && i+1+lv <= MMain.BUILD_STEP3) {
						totLabAlram[k]++;
						flag_newAlram[2] = true;
					}
				}
			}
		}

		totUpgradeAble = 0;
		for(int i=0; i<9; i++) {
			int idx = Data.ar_getUnit[i];
			if(canUnitUpgrade(idx, false)) {
				totUpgradeAble++;

			}
		}
		// Index 0 is shared with the castle experience check above, so either condition raises it.
		if(totUpgradeAble > 0) {
			flag_newAlram[0] = true;
		}

		effWisp = new Effect[20];
		effLvup = new Effect[20];
		effImg = MMain.loadImages(RES.idEf, 0, 6);
		// Wisps take images 3 to 5 and level-up effects images 0 to 2. Each cycles through its
		// three images by i%3.
		for (int i = 0; i < 20; i++) {
			effWisp[i] = new Effect(effImg[i%3+3], (byte)6);
			effLvup[i] = new Effect(effImg[i%3], (byte)10);
		}
		// Dropping the array leaves the bitmaps referenced only by the effects built above.
		effImg = null;
		System.gc();

		// stars per map: the first map has 10 stages, the others 15
		int idx = 0;
		totGetStar = 0;
		for(int i=0; i<ar_totStar.length; i++)	{
			ar_totStar[i] = 0;
		}
		// Map 0 closes at i = 9, map 1 at i = 24 since (24+1-10)%15 == 0, map 2 at i = 39.
		// ar_totStar holds 8 maps, so MAP_NO must stay at or below 10+7*15 = 115 or idx reaches 8.
		for(int i=0; i<MMain.MAP_NO; i++) {
			totGetStar += Data.stageStar[i];
			ar_totStar[idx] += Data.stageStar[i];
			if(idx == 0) {
				if(i == 9) {
					idx++;
				}
			}else {
				if((i+1-10)%15 == 0) {
					idx++;
				}
			}
		}

		totQuest = 0;
		quest = new Quest[21];
		quest[0] = new Quest(Data.questData[0]);
		totQuest++;
		createQuest();
		// Only the first quest in state 3 raises alarm 8. The flag is set even while the tutorial
		// hides the text, so the alarm is not shown afterwards.
		for(int i=0; i<totQuest; i++) {
			if(quest[i].state == 3) {
				if(!flag_alram[8]) {
					if(!onKTutorial) {
						setAlramString(midX, midY+200, CONST.ALRAM_TYPE_ENDQUEST);
					}
					flag_alram[8] = true;
					flag_newAlram[4] = true;
					break;
				}
			}
		}

		// 1 enters the dungeon and skips the menu music and gold roll. -1 clears
		// flag_setEventItem, and any other value sets it.
		if(param == 1) {
			initMenuDungeon();
		}else {
			if(param == -1) {
				flag_setEventItem = false;
			}else {
				flag_setEventItem = true;
			}

			sndPlayer.stop();
			sndPlayer.playBgSound(43, true, 0.8f);
			
			initMenuMain();
			// arGoldVal is static and outlives this canvas, so it is cleared on every main-menu
			// entry before the new roll.
			for(int i=0; i<arGoldVal.length; i++) {
				arGoldVal[i] = 0;
			}
			// This local rand hides the field of the same name. Only rolls 11 to 49 place gold, in
			// slot rand%6 with value rand; rand = 20 sets arGoldVal[2] = 20. Any other roll leaves
			// all six slots at zero.
			int rand = MMain.getRandomInt(100);
			if(10<rand && rand<50) {
				arGoldVal[rand%6] = rand;
			}
		}

		MMain.setAntiqVal();
	}


	@Override
	protected void initState(int stt) {
	}


	public void initMenuMain() {
		state = 1;
		runCnt = 0;
		chkFullCnt = 0;
		// The reward box is released whenever the main menu is entered.
		if(rewardBox != null) {
			rewardBox = null;
			System.gc();
		}
		// Every call clears all five new-alarm flags, including those init set before calling
		// this.
		for(int i=0; i<flag_newAlram.length; i++)	flag_newAlram[i] = false;

		totUpgradeAble = 0;
		shopInfoCnt = 0;
		for(int i=0; i<9; i++) {
			int idx = Data.ar_getUnit[i];
			if(canUnitUpgrade(idx, false)) {
				totUpgradeAble++;

			}
		}

		
		calendar = Calendar.getInstance(MMain.systemLocale);
		final int h = calendar.get(Calendar.HOUR_OF_DAY);
		// h 0 to 5 keeps 3 (night); 6 to 8 gives 0, 9 to 18 gives 1, 19 to 20 gives 2, and 21 to
		// 23 falls back to 3. For example 7 o'clock picks grdColor[0], 20 o'clock picks
		// grdColor[2].
		curSetHour = 3;
		if(h > 5) {
			if(h < 9) {
				curSetHour = 0;
			}else if(h < 19) {
				curSetHour = 1;
			}else if(h < 21) {
				curSetHour = 2;
			}
		}
		MDraw.setGradientDraw(grdColor[curSetHour]);
	}


	public void createGirl() {
		final int rand = MMain.getRandomInt(10);
		// At most one girl starts per call, in the first idle slot, and only when the roll is
		// below 4.
		if(rand < 4) {
			for(int i=0; i<TOT_GIRL; i++) {
				if(!aniGirl[i].live) {
					aniGirl[i].setX(arGirlXY[i*2]);
					aniGirl[i].setY(arGirlXY[i*2+1]);
					// Even slots face right, odd slots face left.
					if(i%2 == 0) {
						aniGirl[i].dirR = true;
					}else {
						aniGirl[i].dirR = false;
					}
					aniGirl[i].live = true;
					break;
				}
			}
		}
	}



	public void setEventItem(int id){
		boolean set = false;
		// Each event item type has its own timer. Potion and totem wait 3600, spell waits 3600*2,
		// and an item is only offered once its remaining time reaches 0 or less.
		if(id == 0 && MMain.getRemainTime(CONST.POTION_ACTIVETIME, MMain.EVENTTIME_POTION, MMain.getCurTime()) <= 0){
			imgEventItem = MMain.loadImage(RES.idPotion[9]);
			eventItemPrice = getPotionData(9, 2, 0);
			set = true;
		}
		else if(id == 1 && MMain.getRemainTime(CONST.TOTEM_ACTIVETIME, MMain.EVENTTIME_TOTEM, MMain.getCurTime()) <= 0){
			imgEventItem = MMain.loadImage(RES.idTotem[9]);
			eventItemPrice = getTotemData(9, 5, 0);
			set = true;
		}
		else if(id == 2 && MMain.getRemainTime(CONST.SPELL_ACTIVETIME, MMain.EVENTTIME_SPELL, MMain.getCurTime()) <= 0){
			imgEventItem = MMain.loadImage(RES.idSpellIcon[9]);
			eventItemPrice = getSpellData(9, 7, 0);
			set = true;
		}
		// If no timer has run out, nothing is set and no message image is shown.
		if(set)	{
			eventItemCnt = 1;
			// eventItemType takes id before the texts below are read, so the name and description
			// are picked by id, as the image and price above were.
			eventItemType = id;
			flag_setEventItem = true;
			strEventItemDec = getResources().getString(R.string.ctnHelp_00+(eventItemType*10+9));
			strEventItem = strLaboratoryContents[eventItemType*10+9];
	
			curGoldCost = eventItemPrice;
			setMsgImg(MMain.LANGUAGE_KR ? 6 : 14, 90, true);
		}
	}


	public void setKingTutorial(int id, boolean on){
		kTutorialCnt = 0;
		charKTutorial = null;
		System.gc();
		MDraw.speakTempY = 0;

		if(on){
			kTutorialIdx = id;
			onKTutorial = true;
			npcImg = MMain.loadImage("npc");
			sndPlayer.playSound(7, false);
			sndPlayer.playSound(24, false);
			// each king tutorial owns four consecutive string resources
			charKTutorial = getResources().getString(R.string.kingTutorial_00+kTutorialIdx*4+curTotorialCnt).toCharArray();
		}
		else{
			sndPlayer.playSound(41, false);
			onKTutorial = false;
			curTotorialCnt = 0;
			// King tutorial flags start at offset 25 in tutorialFlag.
			Data.tutorialFlag[kTutorialIdx + 25] = 1;
			saveEtcData(true);
		}
	}


	public void setNextKingTutorial(){
		kTutorialCnt = 0;
		charKTutorial = null;
		System.gc();
		MDraw.speakTempY = 0;
		curTotorialCnt ++;
		sndPlayer.playSound(40, false);
		charKTutorial = getResources().getString(R.string.kingTutorial_00+kTutorialIdx*4+curTotorialCnt).toCharArray();
	}


	public void drawKingTutorial(Canvas g){
		MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, Color.BLACK, 100);
		MDraw.fillRect(g, 0, MMain.scrH -220, MMain.scrWW, 200, Color.BLACK, 180);

		kTutorialCnt++;
		int kx = 170;
		// the king slides in from the left on the first page
		if(curTotorialCnt == 0 && kTutorialCnt < 13) kx = (kTutorialCnt-10)*90;
		MDraw.drawStandImage(g, kx, MMain.scrH - 20, npcImg, 1, 0.001f, 250, stateCount%30);
		// Speech starts on frame 11, once the king has slid in.
		if(kTutorialCnt > 10) MDraw.drawSpeak(g, charKTutorial, kTutorialCnt, 400, (MMain.scrH-100)-MDraw.speakTempY, 800, 36, 0xffdddddd, 0xffffcc00);

		MDraw.drawImage(g, MMain.scrWW-80, midY+170, globalImg[10], 0, 0);
		MDraw.drawTutorialPoint(g, MMain.scrWW-80, MMain.scrH-40, globalImg[40], 0.7f, 0.01f, stateCount%20);
	}


	public void setHelpTutorial(int id, boolean on){
		helpCnt = 0;
		charHelp = null;
		System.gc();

		if(on){
			helpIdx = id;
			onHelpTutorial = true;
			curHelpCnt = 0;
			sndPlayer.playSound(24, false);
			strHelp = str_tip[id];
		}
		else{
			sndPlayer.playSound(41, false);
			onHelpTutorial = false;
			helpCnt = 0;
			totHelpTutorial = 0;
		}
	}

	
	public void setNextHelpTutorial(){
		helpCnt = 0;
		strHelp = null;
		System.gc();
		curHelpCnt ++;
		sndPlayer.playSound(40, false);
		// A help tutorial reads consecutive tips starting at helpIdx.
		strHelp = str_tip[helpIdx+curHelpCnt];
	}

	
	public void drawHelpTutorial(Canvas g){
		MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, Color.BLACK, 100);
		MDraw.fillRect(g, 0, MMain.scrH -200, MMain.scrWW, 200, Color.BLACK, 200);

		helpCnt++;
		int kx = 170;
		// Same slide as the king tutorial: frame 1 is at -810 and frame 12 at 180, then it stays
		// at 170.
		if(curHelpCnt == 0 && helpCnt < 13) kx = (helpCnt-10)*90;
		MDraw.drawStandImage(g, kx, MMain.scrH - 20, globalImg[66], 1, 0.001f, 250, stateCount%30);
		
		MDraw.drawStatData(g, midX, MMain.scrH-150, curHelpCnt+1, totHelpTutorial, 0.4f, (byte)0);
		MDraw.drawLineText(g, strHelp, midX-300, MMain.scrH-100, 30, 0xfffbfe00, false);
		
		MDraw.drawTutorialPoint(g, MMain.scrWW-80, MMain.scrH-40, globalImg[40], 0.7f, 0.01f, stateCount%20);
		MDraw.drawImage(g, MMain.scrWW-80, midY+170, globalImg[10], 0, 0);
	}


	public void setUpgradePopup(boolean on){
		if(on){
			// Level cap is 5, raised by ditemTot[9] and limited to 7. With ditemTot[9]=1 the cap
			// is 6, so subBuildLevel 5 is already the top and opens popup 4.
			int max = (Data.ditemTot[9] <= 0) ? 5 : Data.ditemTot[9]+5;
			if(max > 7) max = 7;
			
			if(subBuildLevel >= max-1) setPopup(4, 1);
			else{
				if(state == 2){
					curGoldCost = getCastleData(7, subBuildLevel+1, false);
					needBuildupTime = getCastleData(8, subBuildLevel+1, false);
					strCurBuildHelp = strCastleHelp[6];
				}

				else if(state == 3){
					curGoldCost = Data.ar_barrackData[0][subBuildLevel+1];
					// Time is 10*60 times the table value; a value of 3 gives 1800.
					needBuildupTime = 10*60*Data.ar_barrackData[1][subBuildLevel+1];
					strCurBuildHelp = strBarrackHelp[13];
				}

				else if(state == 4){
					curGoldCost = Data.ar_laboratoryData[0][subBuildLevel+1];
					needBuildupTime = 10*60*Data.ar_laboratoryData[1][subBuildLevel+1];
					strCurBuildHelp = strLaboratoryHelp[0];
				}

				buildupPopCnt = 1;
				sndPlayer.playSound(40, false);
			}
		}

		else{
			buildupPopCnt = 0;
			upgradeResultCnt = 0;
			showMsgImgCnt = 0;
		}
	}


	public boolean canBuildUpgrade(boolean pop){
		boolean ret = false;
		// buildupState is indexed by state-2, so castle, barrack and laboratory use slots 0, 1 and
		// 2. A build already running blocks a new one.
		if(buildupState[state-2] == BLDUP_STATE_ING) return false;

		// The castle is gated by experience. Barrack and laboratory are gated by staying below the
		// castle step.
		if(state == 2){
			int exp = getCastleData(6, MMain.BUILD_STEP, false);
			if(MMain.CASTLE_EXP >= exp) ret = true;
			else if(pop) setPopup(2, 1);
			return ret;
		}


		if(MMain.BUILD_STEP > subBuildLevel) ret = true;
		else if(pop) setPopup(3, 1); 

		return ret;
	}


	public void startBuildUp(){
		sndPlayer.stop();
		upgradeCnt = 1;
		if(state == 2){
			MMain.CASTLE_EXP -= getCastleData(6, MMain.BUILD_STEP, false);
			// Spent experience never leaves CASTLE_EXP negative.
			if(MMain.CASTLE_EXP < 0) MMain.CASTLE_EXP = 0;
		}
		// Start time and running flag are both set before saveGameData, so a pending build
		// survives a reload.
		Data.unlockStartTime[state-2] = curTime;
		buildupState[state-2] = BLDUP_STATE_ING;

		sndPlayer.playSound(25, false);
		sndPlayer.playSound(29, false);
		saveGameData();
	}

	
	public void setBuildLevel(){
		if(state == 2) subBuildLevel = MMain.BUILD_STEP;
		else if(state == 3) subBuildLevel = MMain.BUILD_STEP2;
		else if(state == 4) subBuildLevel = MMain.BUILD_STEP3;
	}


	/************************** CASTLE ******************************/

	public void initMenuCastle(){
		state = 2;
		subState = 0;
		setBuildLevel();
		runCnt = 0;
		stateCnt = 0;
		buildupPopCnt = 0;
		shopX = 0;
		shopEdgeX = 1250;
		imgDeco = MMain.loadImages(RES.idDeco);

		strCastleHelp = getResources().getStringArray(R.array.strCastleHelp);
		strCastleInfo = getResources().getStringArray(R.array.strCastleInfo);
		strCastleItem = getResources().getStringArray(R.array.strCastleItem);
		
		CASTLE_POINTS = Data.ar_castleStatPoints[0];
		ar_castleStat = new int[5];
		for(int i=0;i<5;i++) ar_castleStat[i] = getCastleData(i, MMain.BUILD_OFF, true);
		
		// Tutorial 16 only appears while the castle is at step 0 with enough experience. A running
		// build reopens its popup instead.
		if(MMain.BUILD_STEP == 0 && MMain.CASTLE_EXP >= getCastleData(6, MMain.BUILD_STEP, false))
			setTutorial(16, true);
		else if(buildupState[0] == BLDUP_STATE_ING) setUpgradePopup(true);
		else setTutorial(14, true);

		sndPlayer.playSound(25, false);
	}


	public void plusCastleStat(int st){
		// Both checks return before any point is spent.
		if(CASTLE_POINTS <= 0){ 
			setSmogString(midX, 170, strCastleHelp[8]);
			return;
		}
		int cur = getCastleData(st, MMain.BUILD_OFF, true);
		int max = getCastleData(st, MMain.BUILD_STEP, false);
		if(cur >= max){
			setSmogString(midX, 170+st*75, strCastleHelp[9]);
			return;
		} 	

		// Slot 0 is the free point pool and slot st+1 is the spent count for stat st.
		// CASTLE_POINTS mirrors slot 0.
		Data.ar_castleStatPoints[0]--;
		Data.ar_castleStatPoints[st+1]++;
		setSmogInt(midX+280, midY-30+st*80, Data.ar_castleStatAdd[st]);
		CASTLE_POINTS --;
		saveGameData();
		sndPlayer.playSound(40, true);
		sndPlayer.playSound(9, true);
		createShineeEff(midX-300, midY+200, 300, 5);
	}


	/************************** BARRACK ******************************/

	public void initMenuBarrack(byte st){
		state = 3;
		subState = st;
		setBuildLevel();
		runCnt = 0;
		stateCnt = 0;
		buildupPopCnt = 0;
		unitInfoCnt = 0;
		lvupResultCnt = 0;
		curBoxId = 0;
		
		if(MMain.MAP_NO == 1) curBoxId = 1;
		setCurSelUnit(curBoxId);

		totGetUnit = 0;
		totFullSlot = 0;
		totCrtCost = totCrtTime = 0;
		curSatuBoxId = -1;

		// Box states: -1 not owned, 1 owned but not in a slot, 0 in a slot. curSatuBoxId ends as
		// the first box not owned, or -1.
		for(int i=0;i<9;i++){
			if(Data.ar_getUnit[i] > 0){
				totGetUnit++;
				for(int j=0;j<4;j++){ 
					ar_unitBoxStat[i] = 1;
					if(Data.ar_unitSlot[j] == i){
						totFullSlot++;
						totCrtCost += getUnitData(Data.ar_getUnit[i], CONST.MONDATA_COST);
						totCrtTime += getUnitData(Data.ar_getUnit[i], CONST.MONDATA_TIME);
						ar_unitBoxStat[i] = 0;
						break;
					}
				}
			}
			else if(curSatuBoxId == -1) curSatuBoxId = i;
		}
		totSkillPoints = 0;
		// Sums the grants for barrack levels 1..BUILD_STEP2; BUILD_STEP2=2 adds entries 1 and 2.
		for(int i=0;i<MMain.BUILD_STEP2;i++) totSkillPoints += Data.ar_barrackData[2][i+1];
		int tot=0;
		for(int i=0;i<22;i++) if(Data.skillLv[i] > 0) tot+=Data.skillLv[i];
		// restore skill points that the barrack levels grant but were never handed out
		if(MMain.SKILL_POINTS+tot < totSkillPoints) MMain.SKILL_POINTS = (byte)(totSkillPoints-tot);
		
		if(buildupState[1] == BLDUP_STATE_ING) setUpgradePopup(true);
		sndPlayer.stop();
		sndPlayer.playSound(25, false);
		if(MMain.MAP_NO == 0) setTutorial(2, true);
		else sndPlayer.playBgSound(0, true, 0.8f);
	}


	public void setCurSelUnit(int i){
		int id = Data.ar_getUnit[i];
		// A box with no owned unit falls back to its menu unit, so locked boxes still have
		// something to show.
		if(id == -1) id = Data.ar_menuUnitLoc[i];
		curSelUnit = id;
		curSelUnitLv = getUnitCurLevel(curSelUnit);
		curSelUnitNextLv = getUnitData(curSelUnit, CONST.MONDATA_NEXTLV);
		curSelUnitNextId = getUnitData(curSelUnit, CONST.MONDATA_NEXTID);
		// A unit with no next tier shows itself as its own next tier and level.
		if(curSelUnitNextId == -1){
			 curSelUnitNextId = curSelUnit;
			 curSelUnitNextLv = curSelUnitLv;
		}
		curLvupCost = getUnitData(curSelUnit, CONST.MONDATA_LVUPCOST);
	}


	public void setUnitSlot(byte idx, boolean set){
		int loc = 0;
		if(set){
			// Takes the first free slot. With all four slots full nothing is assigned, but sounds,
			// effects and the save still run.
			for(int i=0;i<4;i++){
				if(Data.ar_unitSlot[i] == -1){
					Data.ar_unitSlot[i] = idx;
					ar_unitBoxStat[idx] = 0;
					ar_unitSlotCnt[i] = 1;
					loc = i;
					totCrtCost += getUnitData(curSelUnit, CONST.MONDATA_COST);
					totCrtTime += getUnitData(curSelUnit, CONST.MONDATA_TIME);
					totFullSlot++;
					setUnitCnt = 1;
					
					if(Data.ar_sndData[curSelUnit] != -1) 
						sndPlayer.playSound(Data.ar_sndData[curSelUnit], false);
					break;
				}
			}
			sndPlayer.playSound(40, false);
			sndPlayer.playSound(25, false);
			for(int i=0;i<5;i++){
				int r = MMain.getRandomInt(20);
				if(effLvup != null && effLvup[r] != null && !effLvup[r].live){
					effLvup[r].create(midX-280+loc*150+r*3, midY+270+runCnt%8*5);
					effLvup[r].setMuv(5+r/2);
				}
			}
		}
		else{
			// Here idx is a slot index, while in the set branch it is a box index.
			if(Data.ar_unitSlot[idx] != -1){
				int id = Data.ar_getUnit[Data.ar_unitSlot[idx]];
				ar_unitBoxStat[Data.ar_unitSlot[idx]] = 1;
				Data.ar_unitSlot[idx] = -1;
				totCrtCost -= getUnitData(id, CONST.MONDATA_COST);
				totCrtTime -= getUnitData(id, CONST.MONDATA_TIME);
				totFullSlot --;
			}
			sndPlayer.playSound(41, false);
		}

		saveGameData(true);
	}


	public void setInfoPopup(boolean on){
		if(on){
			int next = getUnitData(curSelUnit, CONST.MONDATA_NEXTID);
			if(Data.ar_getUnit[curBoxId] == -1) setSmogString(midX, midY, strUnitTip[curBoxId-1]);
			else {
				if(next == -1){
					setSmogString(midX, midY, strBarrackHelp[16]);
					next = curSelUnit;
				}
				unitInfoCnt = 1;
				// subState 0 shows help for the current unit; otherwise it shows help for the next
				// tier. strUnitHelp is indexed by unit id minus 1.
				if(subState == 0) strCurUnitHelp = strUnitHelp[curSelUnit-1];
				else strCurUnitHelp = strUnitHelp[next-1];
				sndPlayer.playSound(40, false);
			}
		}
		else {unitInfoCnt = 0;	sndPlayer.playSound(41, false);}
	}



	public boolean canUnitUpgrade(int id, boolean msg){
		// Reset first, so every refusal leaves the group at -1.
		canUnitUpgradeGroup = -1;
		if(id == -1) return false;
		
		if(getUnitData(id, CONST.MONDATA_NEXTID) == -1){
			if(msg) setSmogString(midX, midY+200, strGlobal[16]);
			return false;
		}
		else if(MMain.BUILD_STEP2 < getUnitData(id, CONST.MONDATA_BARRACKLV)){
			// The required level is shown plus 1, matching the zero-based subBuildLevel.
			if(msg) setSmogString(midX, midY+200, strBarrackHelp[6]+" - "+strGlobal[17]+Integer.toString(getUnitData(id, CONST.MONDATA_BARRACKLV)+1)+"-");
			return false;
		}
		else if(getUnitCurLevel(id) < getUnitNextLevel(id)){
			if(msg) setSmogString(midX, midY+200, strBarrackHelp[5]);
			return false;
		}

		canUnitUpgradeGroup = getUnitData(id, CONST.MONDATA_GROUP);
		
		return true;
	}

	
	public void canSkillUnlock(int id){
		for(int i=0;i<22;i++){
			int idx = getSkillData(i, CONST.SKILL_UNLOCKID);
			if(idx == id){
				int lv = getSkillData(i, CONST.SKILL_UNLOCKLV);
				// Unlocks only on exact equality, so it fires once, at the level where the skill
				// level equals the requirement.
				if(Data.skillLv[id] == lv){
					skill[i].setUnlock();
					setSmogString(midX, midY, strBarrackHelp[10]);
					sndPlayer.playSound(9, false);
				}
			}
		}	
	}


	public void startUnitUpgrade(byte type, int id){
		// Only one level-up result runs at a time.
		if(lvupResultCnt > 0) return;
		
		sndPlayer.stop();
		lvupResultCnt = 1;
		curUpId = id;
		unitUpgradeType = type;
		if(type == UNITUP_NEXT) nextUpId = getUnitData(curUpId, CONST.MONDATA_NEXTID);
		else nextUpId = id;
		// unit stat ids shown in the level-up result
		byte[] idx = {0, 3, 5, 7, 17, 4, 1, 8, 9};
		for(int i=0;i<lvupResultVal.length;i++) lvupResultVal[i] = getUnitStat(curUpId, idx[i], getUnitCurLevel(curUpId));
	}

      
      public void initMenuStorage(byte sub)
  	{
  		state = 5;
  		subState = sub;
  		curBoxId = 0;
  		
  		antiqScrY = 0;
  		// -1 marks no selection or an inactive counter.
  		antiqEvolveA = -1;
  		antiqEvolveB = -1;
  		curAntiqInstallId = -1;
  		newAntiqCnt = -1;
  		curSelAntiq = null;
  		curSelAntiq2 = null;
  		newGetAntiq = null;
  		antiqUpCnt = -1;
  		antiqEvolveCnt = -1;
  		antiqSaleCnt = -1;
  		antiqUpSuccessCnt = 0;
  		rubyBuyPop = false;
  		ticketBuyPop = false;
  		
  		strStorageHelp = getResources().getStringArray(R.array.strStorageHelp);
  		
  		if(imgBox==null) imgBox = new Bitmap[5];
  		// Item and antique lists are built once and kept across visits.
  		if(ditem == null)
  		{
  			ditem = new DungeonItem[10];
  			for(int i=0; i<ditem.length; i++)
  				ditem[i] = new DungeonItem((byte)i, false);
  			
  			strItemDec = getResources().getStringArray(R.array.strDungeonItemDec);
  			strItemHelp = getResources().getStringArray(R.array.strDungeonItemHelp);
  		}
  		if(antiq == null)
  		{
  			antiq = new Antiq[24];
  			for(int i=0; i<antiq.length; i++)
  				antiq[i] = new Antiq((byte)i, false);
  			
  			strAntiqHelp = getResources().getStringArray(R.array.strAntiqHelp);
  		}
  		
  		for(int i=0; i<5; i++)
  			imgBox[i] = MMain.loadImage("box"+String.valueOf(i*2));
  		imgOpenBox = MMain.loadImage("box3");

  		imgRulet = MMain.loadImages(RES.idRulet);
  		
  		bonusEnd = true;
  		sndPlayer.stop();
  		sndPlayer.playSound(25, false);
  	}

      
      public void initMenuLaboratory(byte st)
  	{
  		state = 4;
  		subState = st;
  		setBuildLevel();
  		runCnt = 0;
  		stateCnt = 0;
  		buildupPopCnt = 0;
  		curBoxId = 0;
  		lvupResultCnt = 0;
  		laboratoryInfoCnt = 0;
  		potionCrtCnt = 0;
  		flag_instantSpell = false;
  		for(int i=0; i<lvupResultVal.length; i++)
  			lvupResultVal[i] = 0;
  		
  		if(imgLaboratory == null)
  			imgLaboratory = MMain.loadImages(RES.idLaboratory);
  		charLaboratoryHelp = getResources().getString(R.string.ctnHelp0).toCharArray();
  		
  		// Reopens the upgrade popup when buildupState[2] is 1.
  		if(buildupState[2] == BLDUP_STATE_ING) 
  			setUpgradePopup(true);
  		
  		//new alram : set, check
  		for(int i=0; i<3; i++)
  			 totLabAlram[i] = 0;
  		for(int i=0; i<3; i++)
  		{
  			for(int j=0; j<5; j++)
  			{
  				int lv =  Data.laboratoryLv[i*5+j];
  				// Counts a slot when its next level is allowed by BUILD_STEP3. This uses the same
  				// rule as chkContentsLvup: slot 1 at level 0 needs step 2.
  				if(j<=MMain.BUILD_STEP3 && lv<2 && j+1+lv<=MMain.BUILD_STEP3)
  				{
  					totLabAlram[i]++;
  					flag_newAlram[2] = true;
  				}
  			}
  		}
  		
  		sndPlayer.stop();
  		sndPlayer.playSound(25, false);
  	}

      
      public void setLaboratoryPopup(boolean on, int id)
  	{
  		if(on)
  		{
  			// Indexes 7 and 8 of each category only show a help message. Index 9 and indexes 0 to
  			// 6 open the info popup.
  			if(subState==0 && id%10>6 && id!=9)	//potion
  				setSmogString(midX, midY+200, strLaboratoryHelp[2]);
  			else if(subState==1 && id%10>6 && id!=19)	//totem
  				setSmogString(midX, midY+200, strLaboratoryHelp[2]);
  			else if(subState==2 && id%10>6 && id!=29)	//spell
  				setSmogString(midX, midY+200, strLaboratoryHelp[2]);
  			else
  			{
  				laboratoryInfoCnt = 1;
  				lvupResultCnt = 0;
  				// contents help strings are laid out consecutively from this resource id
  				String help = getResources().getString(R.string.ctnHelp_00+id);
  				if(subState == 0)
  				{
  					curPotion = new Potion((byte)(id%10), false);
  					curPotion.strHelp = help;
  					curGoldCost = curPotion.UP_COST;
  					curContentsLv = curPotion.level;
  				}
  				else if(subState == 1)
  				{
  					curTotem = new Totem(null, (byte)(id%10), false);
  					curTotem.strHelp = help;
  					curGoldCost = curTotem.UP_COST;
  					curContentsLv = curTotem.level;
  				}
  				else if(subState == 2)
  				{
  					curSpell = new Spell(null, (byte)(id%10), false);
  					curSpell.strHelp = help;
  					curGoldCost = curSpell.UP_COST;
  					curContentsLv = curSpell.level;
  				}
  				sndPlayer.playSound(40, false);
  			}
  		}
  		else
  		{
  			// Closing clears the selected contents so the next popup starts fresh.
  			laboratoryInfoCnt = 0;
  			curPotion = null;
  			curTotem = null;
  			curSpell = null;
  			sndPlayer.playSound(41, false);
  		}
          
  	}

      public boolean chkContentsLvup(boolean show)
      {
          boolean ret = true;
  
          if(flag_instantSpell)
  				ret = false;
  			else
  			{
  				final int maxlv = 2;
  				
  				if(curContentsLv >= maxlv)
  				{
  					if(show) setSmogString(midX, midY+200, strGlobal[16]);
  					ret = false;
  				}
  				else if(curContentsLv == -1)
  				{
                      // Level -1 only checks that the box index itself is within BUILD_STEP3.
                      if(curBoxId > MMain.BUILD_STEP3)
  					{
  						if(show) setSmogString(midX, midY+200, strLaboratoryHelp[1]+" : ["+strGlobal[17]+Integer.toString(curBoxId+1)+"]");
  						ret = false;
  					}
  				}
  				else
  				{
  					// Required build step is box index + 1 + current level. Box 2 at level 1 needs
  					// step 4, and the requirement is capped at 6.
  					int need = curBoxId + 1 + curContentsLv;
                      if(need > 6)	need = 6;
  					if(need!=-1 && MMain.BUILD_STEP3 < need)
  					{
  						if(show) setSmogString(midX, midY+200, strLaboratoryHelp[1]+" : ["+strGlobal[17]+Integer.toString(need+1)+"]");
  						ret = false;
  					}
  				}
  			}
          
          return ret;
      }

      
      public void startLaboratoryLvup()
  	{
  		lvupResultCnt = 1;
          sndPlayer.playSound(27, false);
          
  		if(subState == 0)
  		{
  			lvupResultVal[0] = getPotionData(curBoxId, 0, curContentsLv);
  		}
  		else if(subState == 1)
  		{
  			for(int i=0; i<4; i++)
  				;
  		}
  		else
  		{
  			for(int i=0; i<2; i++)
  				lvupResultVal[i] = 0;
  		}
  	}

      
      public boolean chkMyItem(int type, byte mode, int mount)
  	{
  		boolean ret = true;
  		
  		// Type 0 is gold and type 1 is gems. ITEMCHK_COST spends, and is refused when the balance
  		// is short. ITEMCHK_ADD adds. Sound and save happen only when the result is true.
  		if(type == 0)
  		{
  			if(mode==ITEMCHK_COST)
  			{
  				if(MMain.TOT_GOLD >= mount)
  					Data.ar_itemMount[0] = MMain.TOT_GOLD -= mount;
  				else
  					ret = false;
  				
  			}
  			else if(mode==ITEMCHK_ADD)
  				Data.ar_itemMount[0] = MMain.TOT_GOLD += mount;
  		}
  		else if(type == 1)
  		{
  			if(mode==ITEMCHK_COST)
  			{
  				if(MMain.TOT_JEM >= mount)
  					Data.ar_itemMount[1] = MMain.TOT_JEM -= mount;
  				else
  					ret = false;
  			}
  			else if(mode==ITEMCHK_ADD)
  				Data.ar_itemMount[1] = MMain.TOT_JEM += mount;
  		}
  		if(ret==true)
  		{
  			sndPlayer.playSound(9, false);
  			saveItemData(true);
  		}
  		
  		return ret;
  	}

      
      /**
       * Type 0 divides by 50 and rounds up, so 120 gives 3 and 100 gives 2. Type 1 multiplies by
       * 50, so 3 gives 150. Any other type returns 0.
       */
      public int getSwapItem(byte type, int mount)
  	{
  		int ret=0;
  		
  		if(type == 0)
  		{
  			ret = mount / 50;
  			if(mount%50 != 0)	ret++;
  		}
  		else if(type == 1)
  		{
  			ret = mount * 50;
  		}
  		
  		return ret;
  	}

      
      public void setStorageItem()
  	{
  		if(imgLaboratory == null)
  			imgLaboratory = MMain.loadImages(RES.idLaboratory);
  	}

      
      public Antiq getRandomAntiq(int lv, int lv2)
  	{
  		Antiq ret = null;
  		
  		int r = MMain.getRandomInt(100);
  		// ar_antiqDropPer is read as cumulative thresholds: the first entry above r wins. Entries
  		// must rise, or later antiques can never drop. If r passes every entry, this returns null.
  		for(int i=0; i<Data.ar_antiqDropPer.length; i++)
  		{
  			if(r < Data.ar_antiqDropPer[i])
  			{
  				// Returns the shared antiq entry itself, so later changes to it affect the storage
  				// list.
  				ret = antiq[i];
  				
  				if(lv>=0)
  					antiq[i].reset((lv+lv2)/2);
  				
  				if(antiq[i].tot <= 0)
  					antiq[i].set(CONST.ANTIQ_STATE_NEWGET);
  				else
  					antiq[i].set(CONST.ANTIQ_STATE_ADD);
  				
  				break;
  			}
  		}
  		
  		return ret;
  	}

      
      
      public void setBonusBoxPopup(boolean on, int idx)
      {
      	if(on)
      	{
      		rewardBoxId = idx;
      		bonusBoxCnt = 1;
      		int time = 7200;
      		if(unlockBoxState[idx]==0)
      			time = MMain.getRemainTime(7200, Data.unlockStartTime[idx+3], curTime);
      		// One gem per 600 of remaining time, plus one: 7200 gives 13, and 599 gives 1.
      		curJemCost = time/600+1;
      		rewardBox = new Box(null, MMain.loadImages(RES.idBox, 2, 2), (byte)1, midX, midY-100, curJemCost, canStartUnlock?(byte)-2:(byte)-1);
      		rewardBox.initDrop();
      		rewardBox.remainTime = time;
      		
      		sndPlayer.playSound(40, false);
      	}
      	else
      	{
      		bonusBoxCnt = 0;
      		sndPlayer.playSound(41, false);
      	}
      }

      
      public void chkBoxState()
      {
      	canStartUnlock = true;
      	curUnlockStartTime = 0;
      	// Only one box may count down at a time. Any box with time left clears canStartUnlock.
      	for(int i=0; i<5; i++)
      	{
      		int startTime = Data.unlockStartTime[3+i];
      		
      		// A start time of 0 or less means the box is not unlocking; nor is a box found finished,
      		// whose start time stays saved as the record that it is open.
      		if(startTime <= 0 || unlockBoxState[i] == 1) continue;
      		
      		unlockBoxState[i] = 0;
      		curUnlockStartTime = startTime;
      		curUnlockRemainTime = MMain.getRemainTime(7200, startTime, curTime);
      		if(curUnlockRemainTime <= 0)
      		{
      			if(state == 5)
      			{
      				if(unlockBoxState[i]==0)
      				{
      					unlockBoxState[i] = 1;
      					saveGameData();
      					loadGameData();
      					sndPlayer.playSound(32, false);
      				}
      			}
      			else if(state==1 && !flag_alram[0] && !onKTutorial && tutorialCnt==0
      				&& MMain.MAP_NO>4)
  				{
  					setAlramString(midX+460, midY-150, CONST.ALRAM_TYPE_STORAGE);
  					flag_alram[0] = true;
  					flag_newAlram[3] = true;
  				}
      		}
      		else canStartUnlock = false;
      	}
      	
      	canGetReward = false;
      	if(state == 5)
      	{
      		int getTime = MMain.GETREWARD_TIME;
      		// The free reward waits 10800 after GETREWARD_TIME. A value of -1 means none has been
      		// claimed yet, so the reward is available.
      		rewardRemainTime = MMain.getRemainTime(10800, getTime, curTime);
      		if(getTime==-1 || rewardRemainTime<=0)
      			canGetReward = true;
      	}
      }

      
      public void boostUnlockBox()
      {
          boolean chk = false;
  		// Only the first box still counting down is shortened by 1200, because moving its start
  		// time back cuts the remaining time by the same amount.
  		for(int i=0; i<5; i++)
  		{
  			int startTime = Data.unlockStartTime[3+i];
  			if(startTime > 0)
  			{
  				int remain = MMain.getRemainTime(7200, startTime, curTime);
  				if(remain > 0)
  				{
  					Data.unlockStartTime[3+i] -= 1200;
                      chk = true;
  					saveGameData(true);
  					break;
  				}
  			}
  		}
          // no box is unlocking: shorten the free reward wait instead
          if(!chk)
  		{
  			MMain.GETREWARD_TIME -= 1200;
  			saveEtcData(true);
  		}
  		setSmogString(midX, midY, strStorageHelp[7]);
  		sndPlayer.playSound(9, false);
      }

      
      public void startUnlockBox(int idx)
  	{
  		unlockBoxState[idx] = 0;
  		Data.unlockStartTime[3+idx] = curTime;
  		sndPlayer.playSound(25, false);
  		sndPlayer.playSound(29, false);
  		saveGameData();
  	}


      public void openBonusBox(byte grade)
      {
      	bonusBoxOpenCnt = 1;
      	rewardBox = new Box(null, MMain.loadImages(RES.idBox, grade*2, 2), grade, midX, MMain.scrH-100, 0, (byte)1);
      	rewardBox.initDrop();
      }

      
      public void getBonusBox(byte grade)
      {
      	if(grade == 1)
      	{
      		// A grade 1 box is the timed free reward, so it is gated by canGetReward as set in
      		// chkBoxState.
      		if(!canGetReward)
      			return;
      	}
      	else if(grade == 2)
      	{
      		if(MMain.TOT_STAR < 15)
      		{
      			setResourceInfo(2, true);
      			return;
      		}
      	}
      	// The first slot holding -1 receives the box. A grade 2 box is still refused when all five
      	// slots are filled, and the stars are not spent in that case.
      	boolean full = true;
      	int idx = 0;
      	for(int i=0; i<5; i++)
      	{
      		if(Data.boxData[i] == -1)
      		{
      			full = false;
      			idx = i;
      			break;
      		}
      	}
      	
  		if(full)
  		{
  			setSmogString(midX, midY, strStorageHelp[6]);	//box storage full!
  		}
  		else if(grade == 1)
  		{
  			Data.boxData[idx] = grade;
  			unlockBoxState[idx] = -1;
              // Claiming restarts the 10800 reward wait from now.
              MMain.GETREWARD_TIME = curTime;
  			saveEtcData(true);
  			
  			setBonusBoxPopup(true, idx);
  		}
  		else if(grade == 2)
  		{
  			MMain.TOT_STAR -= 15;
  			saveItemData(true);
  			
  			openBonusBox((byte)2);
  		}
      }

      
      public byte getEventShopData(int idx, byte type)
      {
      	// dailyShopData is read as blocks of four, indexed type*4 + idx.
      	return Data.dailyShopData[type*4 + idx];
  	}

      
      /**
       * Slot 0 is a unit and slots 1 to 3 are a potion, a totem and a spell. dailyShopData[0..3]
       * holds their ids and [4] holds the unit offer type. When reset is false, the saved ids are
       * reused.
       */
      public void resetEventShop(boolean reset)
      {
      	strShopName = getResources().getStringArray(R.array.strShopName);
  		strShopHelp = getResources().getStringArray(R.array.strShopHelp);
  		
          // Drops the old bitmaps before allocating new ones so they can be collected.
          imgDailyShop = null;
  		System.gc();
  		
  		imgDailyShop = new Bitmap[4];
  		strDailyName = new String[4];
  		ar_shopCardPrice = new int[4];
  		
  		int cnt = 0;
  		byte id = Data.dailyShopData[0];
  		unitUpgradeType = Data.dailyShopData[4];
  		if(reset)
  		{
  				// Half the time a not-yet-owned unit is offered as type 0. Otherwise, or when none
  				// is left, an upgrade of a random unit is offered as type 2.
  				if(MMain.getRandomInt(10) < 5)
  				{
  					byte ret = getNewUnitId(false);
  					if(ret != -1)
  					{
  						id = ret;
  						unitUpgradeType = UNITUP_NEW;
  					}
  					else
  					{
  						id = getRandomUnitId();
  						unitUpgradeType = UNITUP_LVUP;
  					}
  				}
  				else
  				{
  					id = getRandomUnitId();
  					unitUpgradeType = UNITUP_LVUP;
  				}
  			Data.dailyShopData[4] = unitUpgradeType;
  		}
  		
  		if(id != -1)
  		{
  			int grade = Data.ar_monData[id][26];
  			if(unitUpgradeType == UNITUP_NEW)
  			{
  				// A new unit costs (grade+1)*20, so grade 2 costs 60.
  				ar_shopCardPrice[cnt] = (grade+1)*20;
  			}
  			else	//whole upgrade
  			{
  				unitcurExp = getUnitCurExp(id);
  				unitLvupExp = getUnitLvUpExp(id);
  				// Price is half the missing exp, at least 50, divided by 50. Missing 500 gives 250
  				// and a price of 5. Missing 60 gives 30, raised to 50, and a price of 1.
  				int gap = (unitLvupExp-unitcurExp)/2;
  				if(gap < 50) gap = 50;
  				ar_shopCardPrice[cnt] = gap/50;
  				unitUpgradeType = UNITUP_LVUP;
  			}
  			
  			Data.dailyShopData[cnt] = id;
  			imgDailyShop[cnt] = MMain.loadImage("mc"+id);
  			// Unit ids start at 1, so names are read at id-1.
  			strDailyName[cnt] = strUnitName[id-1];
  			eventUnitId = id;
  		}
  		// cnt advances even for an empty slot (id -1), keeping slot indexes aligned with
  		// dailyShopData.
  		cnt++;
  		for(int i=0; i<3; i++)
  		{
  			id = Data.dailyShopData[1+i];
  			if(reset)
  			{
  				id = getNewLaboratoryId((byte)i);
  				if(id == -1)
  					id = getLvupLaboratoryId((byte)i);
  			}
  			
  			if(id != -1)
  			{
  				Data.dailyShopData[cnt] = id;
  				int lv = getLaboratoryLv(i*5+id);
  				// Price multipliers differ by category: potion x3, totem x5, spell x4.
  				int cost = getPotionData(id, 3, lv)*3;
  				if(i==1)
  					cost = getTotemData(id, 6, lv)*5;
  				else if(i==2)
  					cost = getSpellData(id, 8, lv)*4;
  				ar_shopCardPrice[cnt] = cost;
  				if(i==0)
  				{
  					imgDailyShop[cnt] = MMain.loadImage("potion"+id);
  				}
  				else if(i==1)
  					imgDailyShop[cnt] = MMain.loadImage("tt"+id);
  				else if(i==2)
  					imgDailyShop[cnt] = MMain.loadImage("spell"+id);
  				strDailyName[cnt] = strLaboratoryContents[i*10+id];
  			}
  			
  			cnt++;
  		}
  		
  		if(reset)
  		{
  			// Stamping the reset time starts the next shop reset wait.
  			MMain.SHOPRESET_TIME = curTime;
			saveEtcData(true);
			loadEtcData();
  		}
      }

      
    public void initMenuShop(int x)
      {
      	state = 7;
      	if(shopImg == null) shopImg = MMain.loadImages(RES.idUi_shop);
      	
      	shopX = x;
      	shopEdgeX = 2560;
      	selShopIdx = 0;
      	shopChestOpenCnt = 0;
      	flag_newPoint[1] = false;
      	
      	// A SHOPRESET_TIME of -1 means the shop has never been reset.
      	if(MMain.SHOPRESET_TIME == -1 || needShopResetTime <= 0)
  			resetEventShop(true);
  		else
  			resetEventShop(false);
  		
      	sndPlayer.stop();
      	sndPlayer.playSound(25, false);
      	IgawAdbrix.retention("openShop");
      }

      
      public void setShopPopup(boolean on, int idx)
      {
      	if(on)
  		{
      		shopLvupCnt = 0;
      		lvupResultCnt = 0;
      		
      		selShopIdx = idx;
  			shopInfoCnt = 1;
  			if(idx == 0)
  			{
  				strCurUnitHelp = strUnitHelp[Data.dailyShopData[0]-1];
  				curJemCost = ar_shopCardPrice[idx];
  				// the unit-exp card is bought with gold: half the missing exp, at least 50, as resetEventShop priced it
  				if(unitUpgradeType != UNITUP_NEW) curGoldCost = Math.max((unitLvupExp-unitcurExp)/2, 50);
  			}
  			else
  			{
  				byte id = Data.dailyShopData[idx];
  				// Shop slots 1 to 3 map to categories 0 to 2, so (slot-1)*10 + id gives the same
  				// string offset as the laboratory popup.
  				strContentsHelp = getResources().getString(R.string.ctnHelp_00+(selShopIdx-1)*10+id);
  				curGoldCost= ar_shopCardPrice[idx];
  			}
  			sndPlayer.playSound(40, false);
  		}
      	else
  		{
      		lvupResultCnt = 0;
      		shopLvupCnt = 0;
  			shopInfoCnt = 0;
  			sndPlayer.playSound(41, false);
  		}
      }

      
      public void setChestPopup(boolean on, int idx)
      {
      	if(on)
  		{
  			shopChestCnt = 1;
  			curJemCost = getInappPrice(idx);
  			// Chest idx starts at 1: the box grade is idx-1, and each grade uses two images
  			// starting at (idx-1)*2.
  			shopBox = new Box(null, MMain.loadImages(RES.idBox, (idx-1)*2, 2), (byte)(idx-1), midX, midY-100, getInappPrice(idx), (byte)1);
  			sndPlayer.playSound(40, false);
              IgawAdbrix.retention("boxClick"+MMain.MAP_NO);
  		}
      	else
  		{
  			shopChestCnt = 0;
  			sndPlayer.playSound(41, false);
  		}
      }

      
      public void initMenuDungeon()
  	{
  		state = 6;
  		
  		sndPlayer.stop();
  		sndPlayer.playSound(0, true);
  		
  		// The first visit starts the dungeon reset timer and builds the dungeon.
  		if(MMain.DUNGEONRESET_TIME == -1)
  		{
  			MMain.DUNGEONRESET_TIME = curTime;
  			resetDungeon();
  		}
  		
  		imgDungeonBG = MMain.loadImages(RES.idBg_map[7]);
  		if(MMain.LANGUAGE_KR)
  			imgDungeon = MMain.loadImages(RES.idDungeonKR);
  		else
  			imgDungeon = MMain.loadImages(RES.idDungeonEN);
  		strDungeonHelp = getResources().getStringArray(R.array.strDungeonHelp);
  		strDungeonTitle = getResources().getStringArray(R.array.strDungeonTitle);
  	}


	public void initMenuArena() {
		state=13;
		sndPlayer.stop();
		arenaCnt=0;
		imgArena=MMain.loadImages(RES.idArena);
		strArena=getResources().getStringArray(R.array.strArena);
		
		int totBattle=MMain.TOT_WIN2+MMain.TOT_LOSE2;
		strArenaStat=Integer.toString(totBattle)+strArena[2]+Integer.toString(MMain.TOT_WIN2)+strArena[3]
				+Integer.toString(MMain.TOT_LOSE2)+strArena[4];
		
		int val=0;
		if(totBattle<5) {
			arenaGrade=0;
		}
		else if(totBattle>200) {
			arenaGrade=14;
		}
		else {
			// Thresholds by i are 160,140,120,100,80, then 65,55,45,35,25, then 15,10,5, giving
			// grade 13-i. For example, 100 battles stops at i=3 (grade 10). The loop always breaks
			// because totBattle is at least 5 here.
			for(int i=0;i<13;i++) {
				if(i<5) {
					val=160-i*20;
				}
				else if(i<10) {
					val=65-(i-5)*10;
				}
				else {
					val=15-(i-10)*5;
				}
				if(totBattle>=val) {
					arenaGrade=13-i;
					break;
				}
			}
		}
		
		MMain.ARENA_GRADE1=arenaGrade;
		MMain.ARENA_GRADE2=arenaGradeE=getEnemyStat(ARENA_STAT_GRADE);
		int strId=MMain.getRandomInt(10)+8;
		strArenaEName=strArena[strId];
		// For example, enemy grade 2 with strId 8 gives 2*30+10+0 = 70.
		arenaCrown2=arenaGradeE*30+10+strId-8;
	}

	
	/**
	 * Only type 0 is handled; any other type returns 0. Grade 14 gives an enemy of exactly grade
	 * 14.
	 */
	public int getEnemyStat(byte type) {
		int ret=0;
		if(type==ARENA_STAT_GRADE) {
			ret=arenaGrade;
			if(arenaGrade==0) {
				ret=MMain.getRandomInt(2);
			}
			else if(arenaGrade<14){
				ret=arenaGrade-1+MMain.getRandomInt(3);
			}
		}
		return ret;
	}

	
	public void resetDungeon() {
		for(int i=0;i<Data.ar_dungeonStateData.length;i++) {
			// The first entry of each group of three is set to 1 and the other two to 0.
			if(i%3==0) {
				Data.ar_dungeonStateData[i]=1;
			}
			else {
				Data.ar_dungeonStateData[i]=0;
			}
		}
		MMain.TOT_DUNGEONKEY=4;
		MMain.DUNGEONRESET_TIME=curTime;
		saveItemData(true);
		saveEtcData(true);
	}

	
	public void initMenuMap(int curMapId) {
		state=8;
		this.curMapId = curMapId;
		imgMap = MMain.loadImages(RES.idMap);
	}


	public void initMenuOption() {
		state=9;
		onLanguagePop=false;
		actonCnt=0;
		strOption=getResources().getStringArray(R.array.strOption);
		imgOpt=MMain.loadImages(RES.idOpt);
		sndPlayer.playSound(40, false);
	}


	/**
	 * Type 0 writes val into the first empty (-1) slot, and the input is dropped once all four
	 * slots are filled. Type 1 clears all four slots.
	 */
	public void enterScreatNum(byte val,byte type) {
		if(type==NUM_ENTER_SET) {
			for(int i=0;i<4;i++) {
				if(ar_screatNum[i]==-1) {
					ar_screatNum[i]=val;
					return;
				}
			}
		}
		else if(type==NUM_ENTER_CLR) {
			for(int i=0;i<4;i++) {
				ar_screatNum[i]=-1;
			}
		}
	}

	
	public void chkScreatNum() {
		int chkCnt=0;
		boolean chk=false;
		int idx=0;
		// Codes are stored four bytes each. chkCnt reaches 4 only when all four digits of one code
		// match, and it is reset after each code.
		for(int k=0;k<Data.ar_screatCode.length/4;k++) {
			chk=false;
			for(int i=0;i<4;i++) {
				if(ar_screatNum[i]==Data.ar_screatCode[k*4+i]) {
					chkCnt++;
					if(chkCnt==4) {
						chk=true;
						idx=k;
						break;
					}
				}
				if(i==3) {
					chkCnt=0;
				}
			}
			if(chk) break;
		}
		
		
		if(chk) {
			MMain.LOG("CHK SUCCESS ==========================="+idx);
		}
	}

	
	public void initMenuRanking() {
		state=10;
		MMain.strRanking=null;
		MMain.strRanking=getResources().getStringArray(R.array.strRanking);
		imgRanking=MMain.loadImages(RES.idRanking);
		sndPlayer.playSound(40, false);
	}

	
	public void initMenuQuest() {
		state=11;
		imgQuest=MMain.loadImages(RES.idQuest);
		questScrY=0;
		flag_newPoint[2]=false;

		totQuest = 0;
		if (Data.questData[0] == 0) {
			if (MMain.QUESTRESET_TIME == -1) {
				quest[0] = new Quest((byte) 1);
			}
		}
		else if (Data.questData[0] == 2) {
			if (needQuestResetTime <= 0) {
				quest[0] = new Quest((byte) 4);
			}
		}
		else {
			quest[0] = new Quest(Data.questData[0]);
		}
		totQuest++;
		
		createQuest();
		// This is the scroll limit at 180 per quest. For example, 5 quests gives 410, and fewer
		// than 3 quests makes it negative.
		lastQuestScrY=(totQuest-3)*180+50;

		sndPlayer.playSound(40, false);
		if(newQuestset) {
			setSmogString(midX, midY, strQuest[7]);
			sndPlayer.playSound(27, false);
			newQuestset=false;
		}
	}

	
	public void createQuest() {
		newQuestset=false;
		for(int i=0;i<21;i++) {
			// questData holds a (state, progress) pair per quest starting at index 4. State 0 is
			// locked, and 2 or 3 is shown.
			if(Data.questData[i * 2 + 4] == 0) {
				// a quest unlocks once the required stage is reached
				int stage = Data.ar_questData[i*4+3];
				if(MMain.MAP_NO>=stage && totQuest<20) {
					quest[totQuest] = new Quest((byte) 2,(byte)i,(byte)0);
					Data.questData[i * 2 + 4] = 2;
					Data.questData[i * 2 + 4 + 1] = 0;
					totQuest++;
					newQuestset=true;
				}
			}
			else if(Data.questData[i * 2 + 4] == 2 || Data.questData[i * 2 + 4] == 3) {
				quest[totQuest] = new Quest(Data.questData[i * 2 + 4],(byte)i,Data.questData[i * 2 + 4 + 1]);
				totQuest++;
			}
		}
	}

	
	public void initMenuEvent() {
		// eventCnt makes this setup run only once.
		if(eventCnt==0) {
			eventId=-1;
			eventCnt=1;
			
			for(int i=0;i<Data.eventState.length;i++) {
				// The first enabled event (flag 1) that is still unclaimed is picked. ar_eventData
				// holds three values per event: flag, reward type, reward value.
				if(Data.ar_eventData[i*3] == 1 &&  Data.eventState[i] == 0) {
					eventId=i;
					eventRewardType=Data.ar_eventData[i*3+1];
					eventRewardVal=Data.ar_eventData[i*3+2];
					flag_newPoint[0]=false;
					break;
				}
			}
			
			
			strEvent=getResources().getStringArray(R.array.strEvent);
			imgEvent=MMain.loadImage("event");
			if(eventId==-1) {
				//이벤트 종료
				//데이터는 안주고 text만 출력한다.
				charEvent = strEvent[12].toCharArray();
			}
			else {
				charEvent = strEvent[4 + eventId].toCharArray();
			}

			sndPlayer.stop();
			sndPlayer.playSound(25, false);
			if(eventId!=-1) {
				sndPlayer.playSound(8, false);
			}
			
			IgawAdbrix.firstTimeExperience("openEvent");
		}
	}

	
	public void initMenuAttendance() {
		if(attendanceCnt==0) {
			attendanceCnt=1;
			imgAttendance=MMain.loadImages(RES.idAttendance);
			sndPlayer.playSound(24, false);

			if(MMain.MAP_NO==0) {
				IgawAdbrix.firstTimeExperience("Attendance");
			}
		}
	}

	
	public boolean chkAttendance(int idx,boolean isReward) {
		
		boolean ret=false;
		// ATTENDANCE_TIME -1 means no attendance yet, so only day 0 can be claimed.
		if(MMain.ATTENDANCE_TIME==-1) {
			if(idx== 0) {
				ret=true;
			}
		}
		else {
			if(MMain.ATTENDANCE_DAY==idx && needAtdResetTime<=0) {
				ret=true;
			}
		}
		
		
		if(ret && isReward) {

			int rewardType=Data.ar_attendanceData[idx*2];
			int rewardVal=Data.ar_attendanceData[idx*2+1];
			
			if(rewardType==0) {//골드
				sndPlayer.playSound(9, false);
				MMain.TOT_GOLD+=rewardVal;
				// For example, 500 gold is shown as 20 pieces of 25.
				createGoldReward((byte)0,midX, midY, rewardVal/25, 25, 25);
			}
			else if(rewardType==1) {//보석
				sndPlayer.playSound(9, false);
				MMain.TOT_JEM+=rewardVal;
				createReward((byte)1,midX, midY, rewardVal);
			}
			else if(rewardType==4) {//상자
				if(atdChestOpenCnt==0) {
					atdBox=new Box(null,MMain.loadImages(RES.idBox,6,2), (byte) 3, midX, midY-100, 0,(byte)1);
					atdChestOpenCnt=1;
					atdBox.setY(MMain.scrH-100); 
					atdBox.initDrop();
				}
			}
			MMain.REMAIN_QUICK+=10;
			saveItemData(true);


			MMain.ATTENDANCE_DAY+=1;
			// Days wrap after 13, so rewards cycle over 14 days.
			if(MMain.ATTENDANCE_DAY>13) MMain.ATTENDANCE_DAY=0;						
			MMain.ATTENDANCE_TIME=curTime;
			
			saveEtcData(true); 
			loadEtcData();
			// Clearing attendanceCnt makes the next initMenuAttendance reload images.
			attendanceCnt=0;
			
			sndPlayer.playSound(41, false);
			if(readyReviewPop && !MMain.END_REVIEW && MMain.MAP_NO>9) {
				setPopup(14,3);
				readyReviewPop=false;
			}
			
			
		}
		return ret;
	}


	public String getBoardTarget(int idx) {
		return null;
	}


	/**
	 * Draws every menu screen, chosen by state, with its popups and overlays. Many animation counters
	 * are advanced inside this method, once per paint, so the paint rate sets their speed. Painting
	 * more than once per frame would run those animations faster.
	 */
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

			for (int i = 0; i < TOT_GIRL; i++) {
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
					int cur = getCastleData(i, MMain.BUILD_OFF, true);
					int max = getCastleData(i, MMain.BUILD_STEP, false);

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
					byte statId = 0;
					if (i == 1)
						statId = 3;
					else if (i == 2)
						statId = 5;
					
					cur = getUnitStat(curSelUnit, statId, curSelUnitLv);
					// Bars are scaled against the stat at the unit's maximum level.
					max = getUnitStat(curSelUnit, statId, getUnitMaxLevel(curSelUnit));

					if (subState == 0) {

						MDraw.drawStat2(g, x, y + i * 60, imgBar[0], imgBar[i + 1], (byte) i, (byte) 2, per, cur, max,
								0.6f);
					} else {
						if (nextId != -1) {
							plus = getUnitNextStat(curSelUnit, statId);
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

				int max = getSkillData(curSkillId, CONST.SKILL_MAXLV);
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
					int unlock = getSkillData(curSkillId, CONST.SKILL_UNLOCKID);
					if (unlock == -1)
						MDraw.drawString(g, midX - 390, midY + 270, strBarrackHelp[9], -14233638, 0);
					else {
						MDraw.drawString(g, midX - 380, midY + 40, strBarrackHelp[12], 0XFFFFFFFF, 1);
						MDraw.drawScaleImage(g, midX - 200, midY + 50, imgSkillIcon[unlock], 0.7f, 255);
						int lv2 = getSkillData(curSkillId, CONST.SKILL_UNLOCKLV);
						int max2 = getSkillData(unlock, CONST.SKILL_MAXLV);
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
							MDraw.drawInt(g, x + 10, y + 55 - 20, getUnitData(idx, CONST.MONDATA_COST), 1,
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
					MDraw.drawScaleImage(g, x + 107 + (i % 5) * 235, (i / 5) * gap + y + 80, imgUi[14], 1.0f);
				} else {
					MDraw.drawRoundRect(g, x + 10 + (i % 5) * 235, (i / 5) * gap + y + 50, 195, 45,
							Data.ar_gradeColor[grade], 150);
					MDraw.drawString(g, x + w - 30 + (i % 5) * 235, (i / 5) * gap + y + 80, strGlobal[grade + 10],
							0XFFFFFFFF, 2);
				}

				if (id % 10 < 5) {
					lv = Data.laboratoryLv[(subState * 5) + id % 10];
					if (lv >= 0) {
						MDraw.drawRoundRect(g, x + 10 + (i % 5) * 235, (i / 5) * gap + y + 55, 35, 35, -16023919, 250);
						MDraw.drawInt(g, x + 25 + (i % 5) * 235, (i / 5) * gap + y + 70, lv + 1, 0, 0.435f,
								(byte) 1);
					}
					
					// The marker shows while the slot is within BUILD_STEP3, below level 2, and
					// slot + 1 + level stays within it. With BUILD_STEP3 at 3, slot 1 shows at
					// levels 0 and 1.
					if(i<=MMain.BUILD_STEP3&&lv<2&&i+1+lv<=MMain.BUILD_STEP3)
						MDraw.drawScaleImage(g, x+35+(i%5)*235, (i/5)*gap+y+120, globalImg[70], 0.6f, 250);
				}

				Bitmap coin;
				if (subState == 2)
					coin = imgInfo[15];
				else
					coin = globalImg[33];

				int cost = 0, tx = 0, cx = 0, tot = 0;
				if (i < max || i == 9) {
					MDraw.drawRoundRect(g, x + 15 + (i % 5) * 235, (i / 5) * gap + y + 150 + 55, 185, 50, 0XFF000000,
							90);
					if (subState == 0) {
						// Stock counts are offset by tab: potions read itemData[i], totems [i +
						// 5], spells [i + 10]; spell slot 6 reads [16].
						tot = Data.itemData[i];
						cost = getPotionData(id, 2, lv);

						if (i < 5) {
							tx = (i % 5) * 235 + x + 55;
							cx = (i % 5) * 235 + x + 107 + 20;
						} else {
							tx = (i % 5) * 235 + x + 107 - 20;
						}
					} else if (subState == 1) {

						if (i > 4)
							tot = Data.itemData[i + 5];
						cost = getTotemData(id % 10, 5, lv);
						// Data.ar_antiqVal[14] is a percent off totem costs, and [16] below is the
						// same for spells: 500 with 20 becomes 400.
						if (Data.ar_antiqVal[14] > 0)
							cost -= MMain.getPercent(cost, Data.ar_antiqVal[14], 100);
						cx = (i % 5) * 235 + x + 107 - 20;
						tx = (i % 5) * 235 + x + 107;
					} else if (subState == 2) {
						if (i > 4)
							tot = Data.itemData[i + 10];
						cost = getSpellData(id % 10, 7, lv);

						if (Data.ar_antiqVal[16] > 0)
							cost -= MMain.getPercent(cost, Data.ar_antiqVal[16], 100);
						cx = (i % 5) * 235 + x + 107 - 20;
						tx = (i % 5) * 235 + x + 107;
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
				if (subAntiqState == SUB_ANTIQ_EVOLVE) {					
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
								
								if(subAntiqState==SUB_ANTIQ_INSTALL)
								{
									if(antiq[i].STATE==CONST.ANTIQ_STATE_INSTALL)
										str = strGlobal[47];
								}
								else if (i == antiqEvolveA||i == antiqEvolveB) 
									str = strGlobal[47];
								else
								{
									if(subAntiqState==SUB_ANTIQ_UPGRADE)
										str = strAntiqHelp[4];
									else if(subAntiqState==SUB_ANTIQ_EVOLVE)
										str = strAntiqHelp[7];
									else if(subAntiqState==SUB_ANTIQ_SALE)
										str = strAntiqHelp[6];
								}
									
								MDraw.drawBoldString(g, x, y + 50, str, 26, -1114877, 0);
							}
								

						} else {
							MDraw.drawScaleImage(g, x, y, imgUi[18], 0.9f, 150);
							if (tot <= 0)
								MDraw.drawScaleSatuImage(g, x, y, antiq[i].img, 0.7f);
							else {
								
								if(antiq[i].STATE==CONST.ANTIQ_STATE_INSTALL)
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

						if(subAntiqState==SUB_ANTIQ_INSTALL){
							if(antiq[i].STATE==CONST.ANTIQ_STATE_INSTALL)
								MDraw.drawScaleImage(g, x + 40, y - 40, globalImg[43], 0.5f);
						}
						else if(subAntiqState==SUB_ANTIQ_EVOLVE){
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

							MDraw.drawBoldString(g, midX+80, y-20, strGlobal[46] + Integer.toString(curSelAntiq.UPPER) + "%",28, -1113091, 0);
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
				else if(subAntiqState==SUB_ANTIQ_DROP)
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
							if (unitUpgradeType == UNITUP_NEW)
								MDraw.drawScaleImage(g, x + 107 + gap * i + shopX + add, y + 70, globalImg[56], 0.7f,
										200);
							else if (unitUpgradeType == UNITUP_NEXT)
								MDraw.drawScaleImage(g, x + 107 + gap * i + shopX + add, y + 70, globalImg[57], 0.7f,
										200);
							else if (unitUpgradeType == UNITUP_LVUP)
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

				// Dungeon state 0 draws the entry desaturated, and 2 adds the imgDungeon[10] mark on top.
				byte dungeonState = Data.ar_dungeonStateData[i];
				if (dungeonState == 0)
					MDraw.drawScaleSatuImage(g, midX - 400 + 400 * i, midY, imgDungeon[i + 5], scale, 0, 0);
				else {
					MDraw.drawScaleImage(g, midX - 400 + 400 * i, midY, imgDungeon[i + 5], scale, 0, 0);
					if (dungeonState == 2)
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


	// Drawing code for the build-up info, the build-up popup, and the in-app purchase popup.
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
		int x, y, w, h, remain, h2;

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
			if (buildupState[state - 2] == BLDUP_STATE_ING) {
				MDraw.drawRotate(g, x, y, buildupPopCnt * 2, 3f, 250, globalImg[36], true);
				MDraw.drawRotate(g, x, y, buildupPopCnt * 2, 3f, 250, globalImg[36], false);
				MDraw.drawLightingImage(g, x, y, imgMain[state - 2 + 6], 0xffffffff, 0.8f, stateCount % 50);
			} else MDraw.drawScaleImage(g, x, y, imgMain[state - 2 + 6], 0.8f);
		}
		if (state >= 2) {
			MDraw.setFontSize(0x21);
			if (buildupState[state - 2] == BLDUP_STATE_ING) MDraw.drawString(g, midX, 90, strGlobal[2] + Integer.toString(subBuildLevel + 2), 0xff0be014, 0);
			else MDraw.drawString(g, midX, 90, strGlobal[34] + Integer.toString(subBuildLevel + 2), 0xff585858, 0);
			MDraw.drawLineText(g, strCurBuildHelp, state == 4 ? midX - 80 : midX - 40, midY - 210, 0x1a, 0xffdcdcdc, false);
		}
		int per;

		
		int max, next;
		// The castle shows its experience bar only while no upgrade is running. The labels read
		// max + 1 and max + 2.
		if (state == 2 && buildupState[state - 2] != BLDUP_STATE_ING) {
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

		if (buildupState[state - 2] == BLDUP_STATE_ING) {
			remain = MMain.getRemainTime(needBuildupTime, Data.unlockStartTime[state - 2], curTime);
			// The remaining time goes negative once the upgrade is done, and then the instant-finish
			// cost is 0. Otherwise it is one gem per started 600 units, so remain = 1300 costs 3.
			if (remain < 0) curJemCost = 0;
			else curJemCost = remain / 600 + 1;

			// The bar fills with elapsed time, max - remain out of max.
			MDraw.drawStat(g, midX - per / 2, midY + 150, imgBar[0], imgBar[3], MMain.getPercent(per, max - remain, max), 1f, false);
			MDraw.drawTimer2(g, midX, midY + 90, remain, 0.5f, true);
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
		if (buildupState[state - 2] == BLDUP_STATE_ING) {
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
		int percent, w, h, h2;

		MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xaf000000, 180);
		w = 380; h = 440; h2 = 300;
		percent = 100;
		if (shopInappCnt == 1) percent = 102; else if (shopInappCnt == 3) percent = 101;
		w = MMain.getPercent(w, percent, 100);
		h = MMain.getPercent(h, percent, 100);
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
			if(unitUpgradeType == UNITUP_LVUP) {
				MDraw.drawStatUpExp(g, midX-200, midY-30, id, 0.85f);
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
				if(unitUpgradeType == UNITUP_LVUP) {
					val2 = getUnitStat(id, idx2[i], curLv+1);
				}
				else
					val2 = val;
				if(getUnitData(id, CONST.MONDATA_GROUP) == 2 && i == 4) {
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
			if(unitUpgradeType == UNITUP_NEW) {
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
			nextid = getUnitData(curSelUnit, CONST.MONDATA_NEXTID);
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
		int grade = getUnitData(curSelUnit, CONST.MONDATA_GRADE);
		MDraw.drawRoundRect(g, x, y - 85, 120, 40, Data.ar_gradeColor[grade], 150);
		int star;
		if(subState == 0) 
			star = getUnitData(curSelUnit, CONST.MONDATA_STAR);
		else
			star = getUnitData(nextid, CONST.MONDATA_STAR);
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
			if(getUnitData(curSelUnit, CONST.MONDATA_GROUP) == 2 && i == 4) { // 별도로 처리한다.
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
			lv = getUnitData(curSelUnit, CONST.MONDATA_BARRACKLV);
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


	// Menu screens: unit upgrade, skill info, attendance and touch rectangle drawing,
	// and the volume and back key handling that closes popups and changes the menu state.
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
			if(unitUpgradeType == UNITUP_LVUP)
				MDraw.drawStatExp(g, midX, midY +100, curUpId, 1.3f);
		}
		else
		{
			MDraw.drawStandImage(g, midX, y + 120, imgFace[nextUpId], 1.1f, 0.001f, 200, stateCount % 20);
			MDraw.drawScaleImage(g, midX, midY -260, globalImg[39], 1.5f, 255);
			int lv = 0;
			// The label adds one more, so type 2 shows current level +2 and other types +1.
			// nextUpId must be at least 1 to index strUnitName.
			if(unitUpgradeType == UNITUP_LVUP)
				lv = getUnitCurLevel(curUpId) +1;
			else
				lv = getUnitCurLevel(curUpId);
			MDraw.drawBoldString(g, midX, midY - 240, "[Lv" + Integer.toString(lv +1) + "] " + strUnitName[nextUpId-1], 38, 0xffffffff, 0);
		}
		
		// idx picks the display slot and idx2 the stat index. The three columns sit at midX-300,
		// midX and midX+300.
		byte[] idx = new byte[]{0, 1, 2};
		byte[] idx2 = new byte[]{0, 3, 5};
		for(int i = 0; i < idx.length; i++)
		{
			int val = lvupResultVal[i];
			int val2 = 0;
			if(unitUpgradeType == UNITUP_LVUP)
				val2 = getUnitStat(curUpId, idx2[i], getUnitCurLevel(curUpId) +1);
			else if(unitUpgradeType == UNITUP_NEXT)
				val2 = getUnitNextStat(curUpId, idx2[i]);
			if(getUnitData(curUpId, CONST.MONDATA_GROUP) == 2 && i == 4)
			{	val = 3; val2 = 4; }
			
			y = midY + 140;
			float scale = 1.2f;
			// Each column starts sliding 10 counts after the previous one: after 60, 70 and 80.
			// Counting up starts 10 counts after that.
			if(lvupResultCnt > 60 + i * 10)
			{
				if(lvupResultCnt == 61 + i * 10)
					scale = 1.3f;
				else if(lvupResultCnt == 63 + i * 10)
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
			int right = x + RES.rRect[i][2];
			int bottom = y + RES.rRect[i][3];
			x = MCanvas.getAdtVal(x);
			y = MCanvas.getAdtVal(y);
			right = MCanvas.getAdtVal(right);
			bottom = MCanvas.getAdtVal(bottom);
			
			g.drawRect(new RectF(x, y, right, bottom), paint);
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
				readyBuildup = readyShopLvup = readyUnitLvup = readyLaboratoryLvup = readyCrtPotion = false;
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
					setMenuState(CONST.MENU_MAIN);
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
				else if(lvupResultCnt == 0) 
				{
					// A nonzero tutorialPointCnt keeps back from leaving, so the tutorial pointer
					// stays on screen.
					if(tutorialPointCnt == 0)
					{
						newGetUnitGroup = -1;
						setMenuState(CONST.MENU_MAIN);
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
					setMenuState(CONST.MENU_MAIN);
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
							setMenuState(CONST.MENU_MAIN);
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
						setMenuState(CONST.MENU_MAIN);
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
						subAntiqState = SUB_ANTIQ_INSTALL;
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
						setMenuState(CONST.MENU_MAIN);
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
				setMenuState(CONST.MENU_MAIN);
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
					setMenuState(CONST.MENU_MAIN);
					sndPlayer.playSound(41, false);
					if(state == 1) { shopImg = null;	shopBox = null; }
					System.gc();
				}
			}
			else if(state == 8)
			{
				sndPlayer.playSound(41, false);
				setMenuState(CONST.MENU_MAIN);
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
					setMenuState(CONST.MENU_MAIN);
					strOption = null;
					imgOpt = null;
					System.gc();
				}
			}
			else if(state == 10)
			{
				sndPlayer.playSound(41, false);
				setMenuState(CONST.MENU_MAIN);
				imgRanking = null;
				System.gc();
			}
			else if(state == 13)
			{
				sndPlayer.playSound(41, false);
				setMenuState(CONST.MENU_MAIN);
				imgArena = null;
				System.gc();
			}
			else if(state == 11)
			{
				// Item data is saved and then reloaded before the quest screen closes.
				saveItemData(true);
				loadItemData();

				sndPlayer.playSound(41, false);
				setMenuState(CONST.MENU_MAIN);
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


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (notPainted) return true;
        touchTurn = true;
        // Touches are mapped from physical pixels into the layout space that the RES.rRect hit
        // boxes use, scaling by scrW/scrW2 and scrH/scrH2. For example, with scrW 1280 and scrW2
        // 1920, a raw x of 960 becomes 640. The drag fields mx, my, downX, upX and startY keep raw
        // event coordinates, so distance thresholds on them are in physical pixels.
        float x = event.getX() * MMain.scrW / MMain.scrW2, y = event.getY() * MMain.scrH / MMain.scrH2;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mx = (int) (downX = event.getX());
            startY = my = (int) event.getY();
            startDownCnt = 0;
            popupTouch = onPopup;

            // While a popup is up, it takes the touch on ACTION_DOWN and nothing else runs.
            // Its release (ACTION_UP) runs nothing either, but the attendance's.
            // rRect[51] confirms and rRect[52] cancels, except in popup 8 where rRect[52] is the
            // quit button and rRect[51] stays in the game.
            if (onPopup) {
                if (popupId == 0) { // JEM - UseJEM
                    if (MMain.isTouch(RES.rRect[51], x, y)) {
                        // The pending-action flags below are tested in a fixed order and only the
                        // first one set runs. Each is cleared so the purchase is not replayed on
                        // the next popup.
                        if (chkMyItem(1, ITEMCHK_COST, curJemCost)) { // 잼으로 충분할 경우
                            chkMyItem(0, ITEMCHK_ADD, getSwapItem((byte) 1, curJemCost)); // jem -> gold
                            chkMyItem(0, ITEMCHK_COST, curGoldCost);
                            onPopup = false;
                            sndPlayer.playSound(40, false);
                            if (readyBuildup) {
                                startBuildUp();
                                readyBuildup = false;
                            } else if (readyShopLvup) {
                                shopLvupCnt = 1;
                                readyShopLvup = false;
                            } else if (readyUnitLvup) {
                                if (state == 3)
                                    startUnitUpgrade(UNITUP_NEXT, curSelUnit);
                                else if (state == 7)
                                    startUnitUpgrade(unitUpgradeType, eventUnitId);
                                readyUnitLvup = false;
                            } else if (readyLaboratoryLvup) {
                                startLaboratoryLvup();
                                readyLaboratoryLvup = false;
                            } else if (readyCrtPotion) {
                                potionCrtCnt = 1;
                            } else if (eventItemCnt > 0) {
                                // eventItemType 0, 1 and 2 map to item slots 9, 14 and 19, the
                                // same slots the special id-9 potion, totem and spell consume in
                                // the laboratory.
                                if (eventItemType == 0) Data.itemData[9]++;
                                else if (eventItemType == 1) Data.itemData[14]++;
                                else if (eventItemType == 2) Data.itemData[19]++;
                                eventItemCnt = 0;
                                setSmogString(midX, midY, strLaboratoryHelp[3]);
                                sndPlayer.playSound(50, false);
                                saveItemData(true);
                                loadItemData();
                            } else if (rubyBuyPop) {
                                rubyBuyPop = false;
                                // The pack index comes from the gold price: 3000 maps to 2, and
                                // other prices to price/500 - 1. For example, 1000 gives 1. The
                                // reward is drawn over that pack's column, 250 px apart.
                                int idx;
                                if (curGoldCost == 3000) idx = 2;
                                else idx = curGoldCost / 500 - 1;
                                MMain.TOT_STONE += getInappMount(16 + idx);
                                saveItemData(true);
                                createReward((byte) 5, midX - 250 + (idx * 250), midY, getInappMount(16 + idx));
                            }
                        } else setPopup(1, 3);
                    } else if (MMain.isTouch(RES.rRect[52], x, y)) {
                        onPopup = false;
                        sndPlayer.playSound(41, false);
                    }
                    if (!onPopup || popupId != 0) readyBuildup = readyShopLvup = readyUnitLvup = readyLaboratoryLvup = readyCrtPotion = false;
                } else if (popupId == 1) { // CASH - Marketback
                    if (MMain.isTouch(RES.rRect[51], x, y)) {
                        buildupPopCnt = 0;
                        shopInfoCnt = 0;
                        initMenuShop(-1480);
                        onPopup = false;
                        sndPlayer.playSound(40, false);
                    } else if (MMain.isTouch(RES.rRect[52], x, y)) {
                        onPopup = false;
                        sndPlayer.playSound(41, false);
                    }
                } else if (popupId == 5) { // CASTLE -Reset
                    if (MMain.isTouch(RES.rRect[51], x, y)) {
                        if (chkMyItem(1, ITEMCHK_COST, curJemCost)) { // 잼으로 충분할 경우
                            // Every castle stat point goes back to pool slot 0 and the other slots
                            // are zeroed. For example, [2, 3, 1] becomes [6, 0, 0].
                            for (int i = 0; i < Data.ar_castleStatPoints.length - 1; i++) {
                                Data.ar_castleStatPoints[0] += Data.ar_castleStatPoints[i + 1];
                                Data.ar_castleStatPoints[i + 1] = 0;
                            }
                            CASTLE_POINTS = Data.ar_castleStatPoints[0];
                            saveGameData();
                            // The five castle stats are rebuilt after the reset so the display
                            // matches the cleared points.
                            for (int i = 0; i < 5; i++)
                                ar_castleStat[i] = getCastleData(i, MMain.BUILD_OFF, false);
                            onPopup = false;
                            sndPlayer.playSound(40, false);
                            sndPlayer.playSound(27, false);
                        } else setPopup(1, 3);
                    } else if (MMain.isTouch(RES.rRect[52], x, y)) {
                        onPopup = false;
                        sndPlayer.playSound(41, false);
                    }
                } else if (popupId == 6) { // SKILL - Reset
                    if (MMain.isTouch(RES.rRect[51], x, y)) {
                        if (chkMyItem(1, ITEMCHK_COST, curJemCost)) { // 잼이 충분할 경우
                            // Unspent points are restored to the full total through a byte cast,
                            // so totals above 127 wrap.
                            MMain.SKILL_POINTS = (byte) totSkillPoints;
                            for (int i = 0; i < 22; i++) skill[i].resetPoints();
                            onPopup = false;
                            sndPlayer.playSound(41, false);
                            sndPlayer.playSound(27, false);
                            saveGameData();
                        } else setPopup(1, 3);
                    } else if (MMain.isTouch(RES.rRect[52], x, y)) {
                        onPopup = false;
                        sndPlayer.playSound(41, false);
                    }
                } else if (popupId == 10) { // quest reset
                    if (MMain.isTouch(RES.rRect[51], x, y)) {
                        // Quest reset replaces only slot 0 with a fresh Quest 0.
                        quest[0] = new Quest((byte) 0);
                        onPopup = false;
                    } else if (MMain.isTouch(RES.rRect[52], x, y)) {
                        onPopup = false;
                        sndPlayer.playSound(41, false);
                    }
                } else if (popupId == 8) { // 게임을 종료합니다
                    if (MMain.isTouch(RES.rRect[52], x, y)) {
                        sndPlayer.stop();
                        // With a network connection the exit path shows an ad; without one the
                        // process exits at once.
                        if (ma.isNetworkEnble()) ma.showAdb((byte) 2);
                        else System.exit(0);
                    } else if (MMain.isTouch(RES.rRect[51], x, y)) {
                        onPopup = false;
                        sndPlayer.playSound(41, false);
                    }
                } else if (popupId == 12) { // Dungeon start
                    if (MMain.isTouch(RES.rRect[51], x, y)) {
                        // The dungeon popup tests and deducts TOT_JEM directly rather than going
                        // through chkMyItem.
                        if (MMain.TOT_JEM >= curJemCost) {
                            onPopup = false;
                            MMain.TOT_JEM -= curJemCost;
                            MMain.setGameMode(CONST.GMODE_DUNGEON, (byte) curDungeonStep);
                            // ar_dungeonData holds three values per step: type, value and time.
                            // For example, step 2 reads indexes 6, 7 and 8.
                            DUNGEON_TYPE = Data.ar_dungeonData[curDungeonStep * 3];
                            DUNGEON_VAL = Data.ar_dungeonData[curDungeonStep * 3 + 1];
                            DUNGEON_TIME = Data.ar_dungeonData[curDungeonStep * 3 + 2];
                            battleStartCnt = 1;
                            saveItemData(true);
                        }
                    } else if (MMain.isTouch(RES.rRect[52], x, y)) {
                        onPopup = false;
                        sndPlayer.playSound(41, false);
                    }
                } else if (popupId == 14) { // store review
                    // The review prompt flag is cleared on any touch while this popup is up, even
                    // one that hits neither button.
                    readyReviewPop = false;
                    if (MMain.isTouch(RES.rRect[51], x, y)) {
                        onPopup = false;
                        MMain.END_REVIEW = true;
                        saveEtcData(true);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.melnetix.nakedkingEps1"));
                        ((Activity) MMain.mContext).startActivity(intent);
                    } else if (MMain.isTouch(RES.rRect[52], x, y)) {
                        onPopup = false;
                    }
                } else { // Return back menu
                    // Every other popup id closes only through rRect[73].
                    if (MMain.isTouch(RES.rRect[73], x, y)) {
                        onPopup = false;
                        sndPlayer.playSound(41, false);
                    }
                }
            } else if (resourceInfoCnt > 0) setResourceInfo(0, false);
                // popup chk default menu
            else if (unitInfoCnt == 0 && shopInfoCnt == 0 && shopChestCnt == 0 && shopChestOpenCnt == 0 && laboratoryInfoCnt == 0 && itemBuyCnt == 0 && buildupPopCnt == 0
                    && attendanceCnt == 0 && shopInappCnt == 0 && tutorialRect == null) {
                if (MMain.isTouch(RES.rRect[96], x, y)) {
                    if (state != 11) initMenuShop(-2560);
                } else if (MMain.isTouch(RES.rRect[97], x, y)) {
                    if (state != 11) initMenuShop(-1480);
                } else if (MMain.isTouch(RES.rRect[53], x, y)) setResourceInfo(0, true);
                else if (MMain.isTouch(RES.rRect[54], x, y)) setResourceInfo(1, true);
                else if (MMain.isTouch(RES.rRect[55], x, y)) setResourceInfo(2, true);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // This is integer division, so spd is 10 times the whole-number ratio scrW2/scrW. For
            // example, scrW2 2560 and scrW 1280 give 20, while any scrW2 below scrW gives 0.
            int spd = (MMain.scrW2 / MMain.scrW) * 10;
            if (state == 7) { // scroll menu shop
                if (MMain.isTouch(RES.rRect[68], x, y)) { // Screen box
                    startDownCnt++;
                    // The anchor mx moves only once a drag exceeds 10 px, so small moves add up
                    // until they pass the threshold. A leftward drag (positive drag) scrolls with
                    // direction 1, a rightward drag with direction 0.
                    if (mx != (int) event.getX()) {
                        int drag = (int) (mx - event.getX());
                        if (10 < drag) {
                            scrollScreen(drag / 3 + spd, (byte) 1);
                            mx = (int) event.getX();
                        } else if (-10 > drag) {
                            scrollScreen(-drag / 3 - spd, (byte) 0);
                            mx = (int) event.getX();
                        }
                    }
                }
            } else if (state == 11) { // scroll quest
                if (MMain.isTouch(RES.rRect[56], x, y)) { // Screen box
                    if (my != (int) event.getY()) {
                        int drag = (int) (my - event.getY());
                        // Bounds are checked before the step is applied, so questScrY stays
                        // between -lastQuestScrY and 0 only up to one step of overshoot. Each step
                        // is drag/3 plus spd.
                        if (10 < drag) {
                            if (questScrY > -lastQuestScrY) {
                                questScrY -= drag / 3 + spd;
                                my = (int) event.getY();
                            }
                        } else if (-10 > drag) {
                            if (questScrY < 0) {
                                questScrY -= drag / 3 - spd;
                                my = (int) event.getY();
                            }
                        }
                    }
                }
            } else if (state == 5) { // scroll antiq
                if (subState == 2) {
                    if (MMain.isTouch(RES.rRect[140], x, y)) { // Screen box
                        if (my != (int) event.getY()) {
                            int drag = (int) (my - event.getY());
                            if (10 < drag) {
                                // The antique list scrolls by half the drag distance and is
                                // limited to the range -ANTIQ_SCRY to 0. As with the quest list,
                                // the check comes before the step.
                                if (antiqScrY > -ANTIQ_SCRY) {
                                    antiqScrY -= drag / 2;
                                    my = (int) event.getY();
                                }
                            } else if (-10 > drag) {
                                if (antiqScrY < 0) {
                                    antiqScrY -= drag / 2;
                                    my = (int) event.getY();
                                }
                            }
                        }
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The attendance chest takes two taps: one after runCnt passes 10 to start opening
            // (STATE 1), and one after runCnt passes 20 in STATE 3 to save and close.
            if (attendanceCnt > 0) {
                if (atdChestOpenCnt > 0) {
                    if (atdBox != null) {
                        if (atdBox.STATE == 1) {
                            if (atdBox.runCnt > 10) atdBox.initOpen();
                        } else if (atdBox.STATE == 3) {
                            if (atdBox.runCnt > 20) {
                                saveGameData();
                                atdChestOpenCnt = 0;
                            }
                        }
                    }

                } else {
                    if (MMain.isTouch(RES.rRect[31], x, y)) { // close
                        attendanceCnt = 0;
                        sndPlayer.playSound(41, false);
                    } else {
                        for (int i = 0; i < 14; i++) {
                            // The 14 attendance days form a 7-by-2 grid, 150 px across and 170 px
                            // down. For example, day 9 is column 2, row 1. As elsewhere, the touch
                            // point is shifted back onto the first cell instead of moving the
                            // rect.
                            if (MMain.isTouch(RES.rRect[32], x - (i % 7) * 150, y - (i / 7) * 170)) {
                                chkAttendance(i, true);
                                break;
                            }
                        }
                    }
                }
            } else if (popupTouch) {
                // The touch went down on a popup: its release does nothing else.
            } else if (eventItemCnt > 0) {
                if (MMain.isTouch(RES.rRect[42], x, y)) { // confirm
                    // If a popup is already up, confirm just closes the event item offer.
                    if (onPopup) {
                        eventItemCnt = 0;
                        showMsgImgCnt = 0;
                    } else {
                        if (chkMyItem(0, ITEMCHK_COST, curGoldCost)) {
                            if (eventItemType == 0) Data.itemData[9]++;
                            else if (eventItemType == 1) Data.itemData[14]++;
                            else if (eventItemType == 2) Data.itemData[19]++;
                            eventItemCnt = 0;
                            showMsgImgCnt = 0;
                            setSmogString(midX, midY, strLaboratoryHelp[3]);
                            sndPlayer.playSound(50, false);
                            saveItemData(true);
                            loadItemData();
                        } else { // gold -> jew
                            // The gem cost is the gold shortfall divided by 50, rounded up. For
                            // example, a shortfall of 120 gold costs 3 gems.
                            curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD);
                            setPopup(0, 0);
                        }
                    }
                } else if (MMain.isTouch(RES.rRect[43], x, y)) { // close
                    eventItemCnt = 0;
                    showMsgImgCnt = 0;
                }
            } else {
                // A visible alarm string takes this tap to dismiss itself, and nothing else runs.
                if (onAlramStrCnt > 10) {
                    onAlramStrCnt = 0;
                    return true;
                }
                if (onKTutorial) {
                    if (charKTutorial != null) {
                        if (MMain.isTouch(RES.rRect[64], x, y)) { // exit
                            setKingTutorial(0, false);
                            // The quest menu follow-up runs only while MAP_NO is below 99.
                            if (MMain.MAP_NO < 99) {
                                initMenuQuest();
                                sndPlayer.playSound(8, false);
                                createTwinkleEff(midX, midY, 7);
                            }
                        } else if (MMain.isTouch(RES.rRect[63], x, y)) { // next
                            // Next shows the whole text once at least a third of it is typed out.
                            // When the text is complete, it advances, or ends the tutorial after
                            // the third page. Taps before the first third do nothing.
                            if (kTutorialCnt >= charKTutorial.length) {
                                if (curTotorialCnt >= 3) {
                                    setKingTutorial(0, false);
                                    if (MMain.MAP_NO < 99) {
                                        initMenuQuest();
                                        sndPlayer.playSound(8, false);
                                        createTwinkleEff(midX, midY, 7);
                                    }
                                } else setNextKingTutorial();
                            } else if (kTutorialCnt >= charKTutorial.length / 3) {
                                kTutorialCnt = charKTutorial.length;
                            }
                        }
                    }
                } else if (tutorialCnt > 0) {
                    if (MMain.isTouch(RES.rRect[64], x, y)) { // exit
                        setTutorial(-1, false);
                        MMain.TOT_GOLD += 10;
                        saveItemData(true);
                        createGoldReward((byte) 0, midX, midY + 100, 10, 1, 1);
                    } else if (MMain.isTouch(RES.rRect[63], x, y)) { // next
                        // Next is accepted only after more than half the text is shown. Even
                        // tutorial ids chain to id + 1, and odd ids end the chain. Both exit and
                        // next grant 10 gold.
                        if (tutorialCnt > (strCurTutorial.length() / 2)) {
                            if (tutorialId % 2 == 0) setTutorial(tutorialId + 1, true);
                            else setTutorial(-1, false);
                            MMain.TOT_GOLD += 10;
                            saveItemData(true);
                            createGoldReward((byte) 0, midX, midY + 100, 10, 1, 1);
                        }
                    }
                } else if (tutorialPointCnt > 0) {
                    if (tutorialRect != null) {
                        if (MMain.isTouch(tutorialRect, x, y)) {
                            tutorialPointCnt = 0;
                            // The pointer target is identified by the x of tutorialRect. 400 and
                            // 440 are the battle start buttons, and 260 is the unit slot, which
                            // then points at the battle start rect.
                            if (tutorialRect[0] == 400 || tutorialRect[0] == 440) {
                                battleStartCnt = 1;
                                setTip();
                                MMain.setGameMode(CONST.GMODE_WAR, MMain.MAP_NO);
                            } else if (tutorialRect[0] == 260) {
                                setUnitSlot((byte) 1, true);
                                setTutorialPoint(midX + 560, midY + 180, RES.rRect[132]);
                            } else if (curTutorialId == 0) setMenuState(CONST.MENU_BARRACK);
                            else if (curTutorialId == 10) {
                                if (tutorialPointIdx == 1) {
                                    setMenuState(CONST.MENU_BARRACK);
                                    setTutorialPoint(midX + 360, midY - 180, RES.rRect[85]);
                                    curBoxId = 1;
                                }
                            } else if (curTutorialId == 42) {
                                initMenuStorage(CONST.STORAGE_ANTIQ);
                            } else if (curTutorialId == 44) {
                                initMenuStorage(CONST.STORAGE_BOX);
                            }
                        } else setPointCircle(tutorialImgX, tutorialImgY);
                    }
                } else if (onHelpTutorial) {
                    if (MMain.isTouch(RES.rRect[64], x, y)) { // exit
                        setHelpTutorial(0, false);
                    } else if (curHelpCnt >= totHelpTutorial - 1) {
                        setHelpTutorial(0, false);
                    } else setNextHelpTutorial();
                } else if (state == 1) { // lobby
                    if (eventCnt > 0) { // event
                        if (MMain.isTouch(RES.rRect[134], x, y)) { // close
                            eventCnt = 0;
                            // eventId -1 means the event has no reward to claim. The event is
                            // marked done and saved before the reward is added, so it cannot be
                            // claimed twice.
                            if (eventId != -1) {
                                Data.eventState[eventId] = 1;
                                saveEtcData(true);
                                loadEtcData();
                                if (eventRewardType == 0) { //jem
                                    sndPlayer.playSound(9, false);
                                    MMain.TOT_JEM += eventRewardVal;
                                    saveItemData(true);
                                    createReward((byte) 1, midX, midY, eventRewardVal);
                                } else if (eventRewardType == 1) { //gold
                                    sndPlayer.playSound(9, false);
                                    MMain.TOT_GOLD += eventRewardVal;
                                    saveItemData(true);
                                    // Gold rewards are drawn as one coin per 10 gold.
                                    createGoldReward((byte) 0, midX, midY, eventRewardVal / 10, 10, 10);
                                }
                            }
                        }
                    } else {
                        // arGoldLoc holds x, y pairs for each gold pickup, and the hit box is 80
                        // by 80 centred on the stored point. A collected value is zeroed so it is
                        // credited once. The loop does not break, so overlapping pickups are all
                        // collected by one tap.
                        for (int i = 0; i < arGoldVal.length; i++) {  // get gold
                            if (arGoldVal[i] > 0) {
                                int[] rect = {arGoldLoc[i * 2] - 40, arGoldLoc[i * 2 + 1] - 40, 80, 80};
                                if (MMain.isTouch(rect, x, y)) {
                                    MMain.TOT_GOLD += arGoldVal[i];
                                    createGoldReward((byte) 0, midX + arGoldLoc[i * 2], midY + arGoldLoc[i * 2 + 1], arGoldVal[i], 1, 1);
                                    arGoldVal[i] = 0;
                                }
                            }
                        }
                        if (MMain.isTouch(RES.rRect[30], x, y)) { // attendance
                            initMenuAttendance();
                        } else if (MMain.isTouch(RES.rRect[133], x, y)) { // event
                            initMenuEvent();
                        } else if (MMain.isTouch(RES.rRect[126], x, y)) { // cafe
                            Intent kakaoLink;
                            if (MMain.LANGUAGE_KR) {
                                kakaoLink = new Intent(Intent.ACTION_VIEW);
                                kakaoLink.setData(Uri.parse("https://community.example/kr"));
                            } else {
                                kakaoLink = new Intent(Intent.ACTION_VIEW);
                                kakaoLink.setData(Uri.parse("https://community.example/global"));
                            }
                            ((Activity) MMain.mContext).startActivity(kakaoLink);
                            // The cafe link grants 5 gems only once, guarded by END_CAFE.
                            if (!MMain.END_CAFE) {
                                MMain.TOT_JEM += 5;
                                createReward((byte) 1, 120, midY + 150, 5);
                                MMain.END_CAFE = true;
                                saveEtcData(true);
                                saveItemData(true);
                            }
                        } else if (MMain.isTouch(RES.rRect[132], x, y)) { // Battle start!
                            if (battleStartCnt == 0 && tutorialEndCnt <= 0) {
                                // Battle start is accepted only once runCnt has passed 10 and no
                                // start is already pending or ending a tutorial.
                                if (runCnt > 10) {
                                    int n = getFullSlot();
                                    int max = getTotUnit();
                                    if (n == 0) setSmogString(midX, midY, strBarrackHelp[14]); //  유닛을 한분이라도 배치해주세요
                                    else if (n < 4 && max > n) {
                                        // With fewer than 4 slots filled while more units are
                                        // available, the first tap only warns and sets chkFullCnt
                                        // to 1. A later tap starts the battle only after
                                        // chkFullCnt passes 20; taps in between do nothing.
                                        if (chkFullCnt == 0) {
                                            setSmogString(midX, midY, strKingHelp[16]);
                                            chkFullCnt = 1;
                                        } else if (chkFullCnt > 20) {
                                            battleStartCnt = 1;
                                            setTip();
                                            saveGameData();
                                            MMain.setGameMode(CONST.GMODE_WAR, MMain.MAP_NO);
                                        }
                                    } else {
                                        boolean exist = true;
                                        // exist stays true only when none of the 200 item slots
                                        // holds a live item, so a live item blocks the start.
                                        for (int i = 0; i < 200; i++) {
                                            if (item[i] != null) {
                                                if (item[i].live) {
                                                    exist = false;
                                                    break;
                                                }
                                            }
                                        }
                                        if (exist) {
                                            if (MMain.MAP_NO == 2) {
                                                // On map 2 the first start is diverted into tutorial
                                                // 44 until tutorial flag 22 is set.
                                                if (Data.tutorialFlag[22] == 0) {
                                                    setTutorial(44, true);
                                                } else {
                                                    battleStartCnt = 1;
                                                    setTip();
                                                    saveGameData();
                                                    MMain.setGameMode(CONST.GMODE_WAR, MMain.MAP_NO);
                                                }
                                            } else {
                                                battleStartCnt = 1;
                                                setTip();
                                                saveGameData();
                                                MMain.setGameMode(CONST.GMODE_WAR, MMain.MAP_NO);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {  // main menu
                            if (MMain.isTouch(RES.rRect[106], x, y)) setMenuState(CONST.MENU_BARRACK); // barrack
                            else if (MMain.isTouch(RES.rRect[107], x, y)) setMenuState(CONST.MENU_CASTLE); // castle
                            else if (MMain.isTouch(RES.rRect[108], x, y)) { // laboratory
                                // The laboratory stays closed until BUILD_STEP is above 0.
                                if (MMain.BUILD_STEP <= 0) {
                                    setSmogString(midX, midY, strBarrackHelp[20]); // 밭을 업그레이드 해야 합니다!
                                    setPointCircle(midX, midY - 140);
                                } else setMenuState(CONST.MENU_LABORATORY);
                            } else if (MMain.isTouch(RES.rRect[109], x, y)) setMenuState(CONST.MENU_STORAGE); // storage
                            else if (MMain.isTouch(RES.rRect[110], x, y)) setMenuState(CONST.MENU_DUNGEON); // dungeon
                            else if (MMain.isTouch(RES.rRect[111], x, y)) {
                                setMenuState(CONST.MENU_ARENA);
                                // The ranking screen asks for a user name when the saved file
                                // yields null.
                                MMain.USER_NAME = ma.loadTxtFile("username");
                                if (MMain.USER_NAME == null) ma.setTextInputPop();
                            }
                            // The five bottom-bar buttons are 160 px apart: option, ranking, map,
                            // shop and quest.
                            for (int i = 0; i < 5; i++) { // shift of the rect
                                if (MMain.isTouch(RES.rRect[131], x - (i * 160), y)) {
                                    if (i == 0) setMenuState(CONST.MENU_OPTION); // option
                                    else if (i == 1) setMenuState(CONST.MENU_RANKING); // ranking
                                    else if (i == 2) setMenuState(CONST.MENU_MAP); // stage map
                                    else if (i == 3) setMenuState(CONST.MENU_SHOP); // shop
                                    else if (i == 4) setMenuState(CONST.MENU_QUEST); // quest
                                }
                            }
                        }
                    }
                } else if (state == 2) { // 성 메뉴
                    if (MMain.isTouch(RES.rRect[33], x, y)) { // lobby menu
                        // Leaving the castle is blocked while its upgrade popup is open. The
                        // castle help strings are released on the way out.
                        if (buildupPopCnt == 0) {
                            setMenuState(CONST.MENU_MAIN);
                            strCastleHelp = null;
                            strCastleInfo = null;
                            strCastleItem = null;
                        }
                    } else if (MMain.isTouch(RES.rRect[61], x, y)) { // help tutorial
                        if (!onHelpTutorial) {
                            setHelpTutorial(0, true);
                            totHelpTutorial = 3;
                        }
                    } else if (buildupPopCnt > 0) { // upgrade popup
                        if (MMain.isTouch(RES.rRect[151], x, y)) { // yes
                            // buildupState has one entry per building: 0 for castle, 1 for
                            // barrack, 2 for laboratory. The entry must be 0 to start an upgrade
                            // and 1 to finish one instantly.
                            if (buildupState[0] == BLDUP_STATE_NONE && canBuildUpgrade(true)) {
                                if (chkMyItem(0, ITEMCHK_COST, curGoldCost)) { // 골드로 충분할 경우
                                    startBuildUp();
                                } else { // 잼으로 구매할때
                                    curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD);
                                    setPopup(0, 0); // UseJEM?
                                    readyBuildup = true;
                                }
                            }
                        } else if (MMain.isTouch(RES.rRect[152], x, y)) { // instant finish
                            if (buildupState[0] == BLDUP_STATE_ING) {
                                if (chkMyItem(1, ITEMCHK_COST, curJemCost)) { // 잼으로 충분할 경우
                                    setBuildupResult(0);
                                } else {
                                    setPopup(1, 3);
                                }
                            }
                        } else if (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y)) { // exit
                            setUpgradePopup(false);
                        }
                    } else if (subState == 0) {
                        if (MMain.isTouch(RES.rRect[86], x, y)) { // reset stat points
                            if (MMain.BUILD_STEP > 0) {
                                // The stat reset costs 5 gems per build step. For example, step 3
                                // costs 15.
                                curJemCost = MMain.BUILD_STEP * 5;
                                setPopup(5, 0);
                            }
                        } else if (MMain.isTouch(RES.rRect[112], x, y)) { // upgrade popup
                            setUpgradePopup(true);
                        } else {
                            for (int i = 0; i < 5; i++) { // shift of the rect
                                // The five stat "+" buttons are stacked 80 px apart, and only the
                                // first hit is applied.
                                if (MMain.isTouch(RES.rRect[123], x, y - (i * 80))) {
                                    plusCastleStat(i);
                                    break;
                                }
                            }
                        }
                    }
                } else if (state == 3) {//유닛메뉴
                    if (buildupPopCnt > 0) { // upgrade popup
                        if (MMain.isTouch(RES.rRect[151], x, y)) { // yes
                            if (buildupState[1] == BLDUP_STATE_NONE && canBuildUpgrade(true)) {
                                if (chkMyItem(0, ITEMCHK_COST, curGoldCost)) {
                                    startBuildUp();
                                } else {
                                    curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                    setPopup(0, 0); // UseJEM?
                                    readyBuildup = true;
                                }
                            }
                        } else if (MMain.isTouch(RES.rRect[152], x, y)) { // instant finish
                            if (buildupState[1] == BLDUP_STATE_ING) {
                                if (chkMyItem(1, ITEMCHK_COST, curJemCost)) { // 잼으로 충분할 경우
                                    setBuildupResult(1);
                                } else {
                                    setPopup(1, 3);
                                }
                            }
                        } else if (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y)) { // exit
                            setUpgradePopup(false);
                        }
                    } else if (unitInfoCnt > 0) { // unit info popup
                        if (MMain.isTouch(RES.rRect[3], x, y)) { // check button
                            if (subState == 1 && lvupResultCnt == 0) {
                                if (canUnitUpgrade(curSelUnit, true)) {
                                    if (chkMyItem(0, ITEMCHK_COST, curGoldCost)) { // has gold
                                        startUnitUpgrade(UNITUP_NEXT, curSelUnit);
                                    } else {
                                        curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                        setPopup(0, 0); // UseJEM?
                                        readyUnitLvup = true;
                                    }
                                }
                            }
                        } else if (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y)) { // close
                            setInfoPopup(false);
                        }
                    } else if (lvupResultCnt > 0) {
                        if (MMain.isTouch(RES.rRect[129], x, y)) {
                            // The level-up result can only be dismissed after lvupResultCnt passes
                            // 100.
                            if (lvupResultCnt > 100) {
                                lvupResultCnt = 0;
                                showMsgImgCnt = 0;
                                createReward((byte) 2, midX, midY, 5);
                                sndPlayer.playSound(50, false);
                                sndPlayer.playSound(51, false);
                            }
                        }
                    } else if (MMain.isTouch(RES.rRect[112], x, y)) { // upgrade popup
                        if (buildupPopCnt == 0) {
                            if (MMain.BUILD_STEP <= 0) setSmogString(midX, midY, strBarrackHelp[20]); // 밭을 업그레이드 해야 합니다!
                            else setUpgradePopup(true);
                        }
                    } else if (MMain.isTouch(RES.rRect[122], x, y)) { // UnitInfo
                        setInfoPopup(true);
                        // The stored level-up cost becomes the gold cost that the info popup's
                        // check button charges.
                        curGoldCost = curLvupCost;
                    } else if (MMain.isTouch(RES.rRect[33], x, y)) { // lobby menu
                        newGetUnitGroup = -1;
                        setMenuState(CONST.MENU_MAIN);
                        sndPlayer.stop();
                        sndPlayer.playBgSound(43, true, 0.8f);
                    } else if (MMain.isTouch(RES.rRect[114], x, y)) { // tab 0
                        subState = 0;
                        sndPlayer.playSound(25, false);
                        sndPlayer.playSound(26, false);
                        setCurSelUnit(curBoxId);
                    } else if (MMain.isTouch(RES.rRect[115], x, y)) { // tab 1
                        // The unit upgrade and skill tabs stay locked while BUILD_STEP is 0.
                        if (MMain.BUILD_STEP == 0) {
                            setSmogString(midX, 200, strBarrackHelp[6]); // 성에서 먼저 발효기를 완성해야 합니다!
                            setPointCircle(100, 120);
                        } else {
                            subState = 1;
                            sndPlayer.playSound(25, false);
                            sndPlayer.playSound(26, false);
                            setCurSelUnit(curBoxId);
                            setTutorial(30, true);
                        }
                    } else if (MMain.isTouch(RES.rRect[116], x, y)) { // skill tab
                        if (MMain.BUILD_STEP == 0) {
                            setSmogString(midX, 200, strBarrackHelp[6]); // 성에서 먼저 발효기를 완성해야 합니다!
                            setPointCircle(100, 120);
                        } else {
                            subState = 2;
                            sndPlayer.playSound(25, false);
                            sndPlayer.playSound(26, false);
                            setTutorial(32, true);
                        }
                    } else if (MMain.isTouch(RES.rRect[61], x, y)) { // help tutorial
                        if (!onHelpTutorial) {
                            setHelpTutorial(3, true);
                            totHelpTutorial = 5;
                        }
                    } else if (subState == 0 || subState == 1) {
                        for (int i = 0; i < 9; i++) {
                            // The nine unit cells form a 3-by-3 grid, 150 px across and 120 px
                            // down. The first tap selects a cell; a second tap on the same cell
                            // places the unit when its box state is 1 and Data.ar_getUnit is not
                            // -1.
                            if (MMain.isTouch(RES.rRect[118], x - ((i % 3) * 150), y - ((i / 3) * 120))) { // unit slot
                                setCurSelUnit(i);
                                if (curBoxId == i) {
                                    if (ar_unitBoxStat[i] == 1) {
                                        if (Data.ar_getUnit[i] != -1) {
                                            setUnitSlot((byte) i, true); // active unit
                                            if (i == 1) {
                                                if (MMain.MAP_NO == 1)
                                                    setTutorial(12, true);
                                            }
                                        }
                                    }
                                } else {
                                    selUnitCnt = 1;
                                    sndPlayer.playSound(24, false);
                                }
                                curBoxId = i;
                                sndPlayer.playSound(26, false);
                                break;
                            }
                        }
                        if (MMain.isTouch(RES.rRect[120], x, y)) { // BATTLE START
                            if (battleStartCnt == 0) {
                                int n = getFullSlot();
                                int max = getTotUnit();
                                if (n == 0) setSmogString(midX, midY, strBarrackHelp[14]); // 유닛을 한분이라도 배치해주세요
                                else if (n < 4 && max > n) {
                                    if (chkFullCnt == 0) {
                                        setSmogString(midX, midY, strKingHelp[16]);
                                        chkFullCnt = 1;
                                    } else if (chkFullCnt > 20) {
                                        battleStartCnt = 1;
                                        setTip();
                                        saveGameData();
                                        MMain.setGameMode(CONST.GMODE_WAR, MMain.MAP_NO);
                                    }
                                } else {
                                    battleStartCnt = 1;
                                    setTip();
                                    saveGameData();
                                    MMain.setGameMode(CONST.GMODE_WAR, MMain.MAP_NO);
                                }
                            }
                        } else if (MMain.isTouch(RES.rRect[87], x, y)) { // allunitslot reset
                            // This clears all four battle slots.
                            for (int i = 0; i < 4; i++) setUnitSlot((byte) i, false);
                        } else if (MMain.isTouch(RES.rRect[29], x, y)) { // capture
                            if (captureCnt == 0) captureCnt = 1;
                        } else {
                            for (int i = 0; i < 4; i++) { // shift of the rect
                                // The four battle slots are 170 px apart, and only the first hit
                                // is cleared.
                                if (MMain.isTouch(RES.rRect[119], x - (i * 170), y)) {
                                    setUnitSlot((byte) i, false);
                                    break;
                                }
                            }
                        }
                    } else if (subState == 2 && !onPopup) { //SKILL
                        if (MMain.isTouch(RES.rRect[88], x, y)) { // reset
                            if (totSkillPoints > 0) {
                                // The reset costs one gem per point spent, which is the total
                                // minus the unspent points. For example, 12 total with 4 unspent
                                // costs 8.
                                curJemCost = totSkillPoints - MMain.SKILL_POINTS;
                                setPopup(6, 0);
                            }
                        } else { // upgrade
                            // The first tap on a skill focuses it and a second tap adds a point.
                            // Every other skill loses focus in the same pass, so at most one skill
                            // is focused at a time.
                            for (int i = 0; i < 22; i++) {
                                if (MMain.isTouch(skill[i].rRect, x, y)) {
                                    if (skill[i].focursing) { // +1point
                                        int chk = skill[i].addPoints();
                                        // addPoints returns a non-negative value on success, which
                                        // is passed to canSkillUnlock. The negative codes -1, -2
                                        // and -3 each pick a different message.
                                        if (chk >= 0) {
                                            canSkillUnlock(chk);
                                            MMain.SKILL_POINTS--;
                                            saveGameData();
                                        } else {
                                            if (chk == -1) setSmogString(midX, midY, strGlobal[16]);
                                            else if (chk == -2)
                                                setSmogString(midX, midY, strBarrackHelp[7]);
                                            else if (chk == -3)
                                                setSmogString(midX, midY, strBarrackHelp[8]);
                                        }
                                    } else skill[i].focursing = true;
                                    curSkillId = i;
                                    sndPlayer.playSound(40, true);
                                } else skill[i].focursing = false;
                            }
                        }
                    }
                } else if (state == 4) {  // laboratory
                    if (buildupPopCnt > 0) { // upgrade popup
                        if (MMain.isTouch(RES.rRect[151], x, y)) { // yes
                            if (buildupState[2] == BLDUP_STATE_NONE && canBuildUpgrade(true)) {
                                if (chkMyItem(0, ITEMCHK_COST, curGoldCost)) { // 골드로 충분할 경우
                                    startBuildUp();
                                } else { // 잼으로 구매할때
                                    curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                    setPopup(0, 0); // UseJEM?
                                    readyBuildup = true;
                                }
                            }
                        } else if (MMain.isTouch(RES.rRect[152], x, y)) { // instant finish
                            if (buildupState[2] == BLDUP_STATE_ING) {
                                if (chkMyItem(1, ITEMCHK_COST, curJemCost)) { // 잼으로 충분할 경우
                                    setBuildupResult(2);
                                } else {
                                    setPopup(1, 3);
                                }
                            }
                        } else if (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y)) { // exit
                            setUpgradePopup(false);
                        }
                    } else if (laboratoryInfoCnt > 0) { // info popup
                        if (lvupResultCnt == 0) {
                            if (!MMain.isTouch(RES.rRect[91], x, y) && !MMain.isTouch(RES.rRect[92], x, y)) {
                                // ITEM INFOPOPUP
                                if (subState == 0) { // potion popup
                                    if (curPotion != null) {
                                        if (curPotion.id == 9) { // special item just use
                                            if (MMain.isTouch(RES.rRect[129], x, y)) {
                                                // A special id-9 item consumes one stored item and
                                                // starts its event timer only once the last one has
                                                // run out.
                                                if (Data.itemData[9] > 0 && MMain.getRemainTime(CONST.POTION_ACTIVETIME, MMain.EVENTTIME_POTION, MMain.getCurTime()) <= 0) {
                                                    Data.itemData[9]--;
                                                    MMain.EVENTTIME_POTION = MMain.getCurTime();
                                                    sndPlayer.playSound(27, false);
                                                    saveItemData(true);
                                                }
                                            }
                                        } else {

                                            if (MMain.isTouch(RES.rRect[124], x, y)) { // lv up
                                                if (lvupResultCnt == 0 && chkContentsLvup(true)) {
                                                    if (chkMyItem(0, ITEMCHK_COST, curGoldCost)) { // gold
                                                        startLaboratoryLvup();
                                                    } else {
                                                        curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                                        setPopup(0, 0); // UseJEM?
                                                        readyLaboratoryLvup = true;
                                                    }
                                                }
                                            } else if (MMain.isTouch(RES.rRect[125], x, y)) { // craft
                                                // Crafting is refused while an instant spell is
                                                // flagged or the contents level is negative. The
                                                // potion price is copied into curGoldCost for the
                                                // gem fallback.
                                                if (!flag_instantSpell && curContentsLv >= 0) {
                                                    if (potionCrtCnt == 0) {
                                                        curGoldCost = curPotion.COST;
                                                        if (chkMyItem(0, ITEMCHK_COST, curGoldCost)) { // gold
                                                            potionCrtCnt = 1;
                                                            sndPlayer.playSound(27, false);
                                                        } else {
                                                            curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                                            setPopup(0, 0); // UseJEM?
                                                            readyCrtPotion = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (MMain.isTouch(RES.rRect[129], x, y)) {
                                        if (subState == 1) {
                                            if (curTotem != null) {
                                                if (curTotem.id == 9) { // special item just use
                                                    if (Data.itemData[14] > 0 && MMain.getRemainTime(CONST.TOTEM_ACTIVETIME, MMain.EVENTTIME_TOTEM, MMain.getCurTime()) <= 0) {
                                                        Data.itemData[14]--;
                                                        MMain.EVENTTIME_TOTEM = MMain.getCurTime();
                                                        sndPlayer.playSound(27, false);
                                                        saveItemData(true);
                                                    }
                                                } else {
                                                    if (chkContentsLvup(true)) {
                                                        if (chkMyItem(0, ITEMCHK_COST, curGoldCost)) { // gold
                                                            startLaboratoryLvup();
                                                        } else {
                                                            curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                                            setPopup(0, 0); // UseJEM?
                                                            readyLaboratoryLvup = true;
                                                        }
                                                    }
                                                }
                                            }
                                        } else if (subState == 2) {
                                            if (curSpell != null) {
                                                if (curSpell.id == 9) { // special item just use
                                                    if (Data.itemData[19] > 0 && MMain.getRemainTime(CONST.SPELL_ACTIVETIME, MMain.EVENTTIME_SPELL, MMain.getCurTime()) <= 0) {
                                                        Data.itemData[19]--;
                                                        MMain.EVENTTIME_SPELL = MMain.getCurTime();
                                                        sndPlayer.playSound(27, false);
                                                        saveItemData(true);
                                                    }
                                                } else {
                                                    if (chkContentsLvup(true)) {
                                                        if (chkMyItem(0, ITEMCHK_COST, curGoldCost)) { // gold
                                                            startLaboratoryLvup();
                                                        } else {
                                                            curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                                            setPopup(0, 0); // UseJEM?
                                                            readyLaboratoryLvup = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else laboratoryInfoCnt = 0;
                        } else if (lvupResultCnt > 100) {
                            lvupResultCnt = 0;
                            showMsgImgCnt = 0;
                            // The level-up reward amount is BUILD_STEP3 + 1.
                            createReward((byte) 2, midX, midY, MMain.BUILD_STEP3 + 1);
                            sndPlayer.playSound(50, false);
                            setLaboratoryPopup(false, 0);
                        }
                    } else if (MMain.isTouch(RES.rRect[112], x, y)) { // upgrade popup
                        if (buildupPopCnt == 0) setUpgradePopup(true);
                    } else if (MMain.isTouch(RES.rRect[33], x, y)) { // lobby menu
                        if (buildupPopCnt == 0) {
                            setMenuState(CONST.MENU_MAIN);
                            // The laboratory images and help text are released on leaving, before
                            // the collector is asked to run.
                            imgLaboratory = null;
                            charLaboratoryHelp = null;
                            System.gc();
                        }
                    } else if (MMain.isTouch(RES.rRect[61], x, y)) { // help tutorial 3page
                        if (!onHelpTutorial) {
                            setHelpTutorial(8, true);
                            totHelpTutorial = 3;
                        }
                    } else if (MMain.isTouch(RES.rRect[114], x, y)) { // tab 0
                        subState = 0;
                        sndPlayer.playSound(25, false);
                        sndPlayer.playSound(26, false);
                        curBoxId = 0;
                        flag_instantSpell = false;
                        charLaboratoryHelp = getResources().getString(R.string.ctnHelp0).toCharArray();
                    } else if (MMain.isTouch(RES.rRect[115], x, y)) { // tab 1
                        subState = 1;
                        sndPlayer.playSound(25, false);
                        sndPlayer.playSound(26, false);
                        curBoxId = 0;
                        flag_instantSpell = false;
                        charLaboratoryHelp = getResources().getString(R.string.ctnHelp1).toCharArray();
                    } else if (MMain.isTouch(RES.rRect[116], x, y)) { // tab 2
                        subState = 2;
                        sndPlayer.playSound(25, false);
                        sndPlayer.playSound(26, false);
                        curBoxId = 0;
                        flag_instantSpell = false;
                        charLaboratoryHelp = getResources().getString(R.string.ctnHelp2).toCharArray();
                    } else {
                        for (int i = 0; i < 10; i++) {
                            // The ten laboratory cells form a 5-by-2 grid, 235 px across and 260
                            // px down.
                            if (MMain.isTouch(RES.rRect[117], x - (i % 5) * 235, y - (i / 5) * 260)) {
                                curBoxId = i;
                                // The popup index packs the tab and the cell. For example, tab 2,
                                // cell 7 gives 27.
                                int idx = (subState * 10) + curBoxId;
                                setLaboratoryPopup(true, idx);
                                break;
                            }
                        }
                    }
                } else if (state == 5) { // storage
                    // antiqUpCnt and antiqEvolveCnt are -1 while their overlay is closed and 0 or
                    // more while it is open. While an overlay is open, the touch goes only to it.
                    if (antiqUpCnt >= 0) { // 앤틱합성
                        // killing back button
                        if (MMain.isTouch(RES.rRect[33], x, y)) mKeyPressed(KeyEvent.KEYCODE_BACK);
                        if (antiqUpCnt == 0) {
                            if (rubyBuyPop) { // RubyPop
                                for (int i = 0; i < 3; i++) {
                                    // The three stone packs are 250 px apart and priced in gold by
                                    // getInappPrice(16 + i). The reward is drawn over the tapped
                                    // pack.
                                    if (MMain.isTouch(RES.rRect[142], x - (i * 250), y)) { // buy stone
                                        curGoldCost = getInappPrice(16 + i);
                                        if (chkMyItem(0, ITEMCHK_COST, curGoldCost)) { // gold
                                            MMain.TOT_STONE += getInappMount(16 + i);
                                            saveItemData(true);
                                            createReward((byte) 5, midX - 250 + (i * 250), midY, getInappMount(16 + i));
                                            rubyBuyPop = false;
                                        } else {
                                            curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                            setPopup(0, 0); // UseJEM?
                                        }
                                    }
                                }
                            } else if (MMain.isTouch(RES.rRect[144], x, y)) { // upgrade
                                // Antique level is capped below 4. Each upgrade costs one stone,
                                // and Data.ar_itemMount[2] is kept equal to TOT_STONE before
                                // saving.
                                if (curSelAntiq.LV < 4) {
                                    if (MMain.TOT_STONE > 0) {
                                        MMain.TOT_STONE--;
                                        Data.ar_itemMount[2] = MMain.TOT_STONE;
                                        antiqUpCnt = 1;
                                        antiqUpSuccessCnt = 0;
                                        sndPlayer.playSound(27, false);
                                        saveItemData(true);
                                    } else {
                                        setSmogString(midX, 250, strStorageHelp[9]);
                                        setPointCircle(midX + 280, adtY + 30);
                                        rubyBuyPop = true;
                                        sndPlayer.playSound(50, false);
                                    }
                                } else {
                                    setSmogString(midX, midY - 180, strGlobal[16]);
                                    setPointCircle(midX + 320, 30);
                                }
                            } else if (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y)) { // close
                                antiqUpCnt = -1;
                            }
                        }
                    } else if (antiqEvolveCnt >= 0) { // evolve
                        // killing back button
                        if (MMain.isTouch(RES.rRect[33], x, y)) mKeyPressed(KeyEvent.KEYCODE_BACK);

                        if (antiqDropCnt == 0) {
                            if (rubyBuyPop) { // RubyPop
                                for (int i = 0; i < 3; i++) {
                                    if (MMain.isTouch(RES.rRect[142], x - (i * 250), y)) { // buy stone
                                        curGoldCost = getInappPrice(16 + i);
                                        if (chkMyItem(0, ITEMCHK_COST, curGoldCost)) { // gold
                                            MMain.TOT_STONE += getInappMount(16 + i);
                                            saveItemData(true);
                                            createReward((byte) 5, midX - 250 + (i * 250), midY, getInappMount(16 + i));
                                            rubyBuyPop = false;
                                        } else {
                                            curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                            setPopup(0, 3);
                                        }
                                    }
                                }
                            } else if (antiqUpSuccessCnt > 0) {
                                if (MMain.isTouch(RES.rRect[73], x, y)) { // return
                                    antiqUpSuccessCnt = 0;
                                    antiqEvolveCnt = -1;
                                    antiqEvolveA = -1;
                                    antiqEvolveB = -1;
                                }
                            } else if (MMain.isTouch(RES.rRect[144], x, y)) { // evolve
                                // Evolving costs two stones, against one for an upgrade.
                                if (MMain.TOT_STONE >= 2) {
                                    MMain.TOT_STONE -= 2;
                                    Data.ar_itemMount[2] = MMain.TOT_STONE;
                                    antiqEvolveCnt = 1;
                                    antiqUpSuccessCnt = 0;
                                    sndPlayer.playSound(27, false);
                                    saveItemData(true);
                                } else {
                                    setSmogString(midX, midY + 200, strStorageHelp[9]);
                                    setPointCircle(midX + 280, adtY + 30);
                                    rubyBuyPop = true;
                                    sndPlayer.playSound(50, false);
                                }
                            } else if (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y)) { // close
                                antiqEvolveCnt = -1;
                            }
                        }
                    } else if (ticketBuyPop) { // buy ticket
                        // killing back button
                        if (MMain.isTouch(RES.rRect[33], x, y)) mKeyPressed(KeyEvent.KEYCODE_BACK);
                        for (int i = 0; i < 3; i++) {
                            // Ticket packs use in-app indexes 19-21 and are paid in gems, while
                            // stone packs use 16-18 and are paid in gold.
                            if (MMain.isTouch(RES.rRect[142], x - (i * 250), y)) { // buy
                                curJemCost = getInappPrice(19 + i);
                                if (chkMyItem(1, ITEMCHK_COST, curJemCost)) { // has jem
                                    MMain.TOT_TICKET += getInappMount(19 + i);
                                    saveItemData(true);
                                    createReward((byte) 6, midX - 250 + (i * 250), midY, getInappMount(19 + i));
                                    ticketBuyPop = false;
                                } else {
                                    setPopup(1, 3);
                                }
                            }
                        }
                    } else if (MMain.isTouch(RES.rRect[33], x, y)) { // lobby menu
                        // killing back button
                        mKeyPressed(KeyEvent.KEYCODE_BACK);
                    } else if (MMain.isTouch(RES.rRect[61], x, y)) { // help tutorial
                        if (!onHelpTutorial) {
                            setHelpTutorial(13, true);
                            totHelpTutorial = 3;
                        }
                    } else {
                        // The three storage tabs are 190 px apart. Tab 2 stays locked until MAP_NO
                        // reaches 3.
                        for (int i = 0; i < 3; i++) { // subState
                            if (MMain.isTouch(RES.rRect[115], x - (i * 190), y)) {
                                if (subState != i) {
                                    if (i == 2) {
                                        if (MMain.MAP_NO < 3) {
                                            setSmogString(midX, midY - 100, strStorageHelp[11]);
                                            setPointCircle(midX + 350, 30);
                                        } else {
                                            // Entering tab 2 resets every antique selection,
                                            // overlay counter and evolve pick to -1 or null before
                                            // curBoxId is set back to 0.
                                            curBoxId = -1;
                                            subAntiqState = SUB_ANTIQ_INSTALL;
                                            curAntiqInstallId = -1;
                                            antiqUpCnt = -1;
                                            antiqEvolveCnt = -1;
                                            antiqSaleCnt = -1;
                                            antiqEvolveA = -1;
                                            antiqEvolveB = -1;
                                            curSelAntiq = null;
                                            curSelAntiq2 = null;

                                            subState = (byte) i;
                                            sndPlayer.playSound(25, false);
                                            sndPlayer.playSound(26, false);
                                            curBoxId = 0;
                                        }
                                    } else {
                                        subState = (byte) i;
                                        sndPlayer.playSound(25, false);
                                        sndPlayer.playSound(26, false);
                                        curBoxId = 0;
                                    }
                                }
                            }
                        }
                        if (subState == 0) { // bonus boxes
                            if (rewardBox == null) {
                                for (int i = 0; i < 5; i++) { //  box
                                    // Five bonus box slots are 235 px apart. Data.boxData -1 marks
                                    // an empty slot, which ignores taps.
                                    if (MMain.isTouch(RES.rRect[90], x - (i * 235), y) && Data.boxData[i] != -1) {
                                        if (unlockBoxState[i] == 1) { // open
                                            openBonusBox((byte) 1);
                                            // Opening frees the slot. The matching unlock timer
                                            // sits at index i + 3 of Data.unlockStartTime and is
                                            // cleared with it.
                                            Data.boxData[i] = -1;
                                            Data.unlockStartTime[i + 3] = 0;
                                            // Each save is immediately followed by its reload, so
                                            // in-memory data matches what was written.
                                            saveGameData();
                                            loadGameData();
                                            saveEtcData(true);
                                            loadEtcData();
                                        } else setBonusBoxPopup(true, i);
                                    }
                                }
                                for (int i = 0; i < 3; i++) { // unlock btn
                                    if (MMain.isTouch(RES.rRect[135], x - (i * 370), y)) {
                                        if (i == 0) {
                                            // The video button only works while an unlock is
                                            // running with more than 4800 remaining.
                                            if (curUnlockStartTime > 0 && curUnlockRemainTime > 4800) { // AD
                                                ma.showRewardVideo();
                                            }
                                        } else {
                                            getBonusBox((byte) i);
                                        }
                                    }
                                }
                            } else {
                                // UNLOCK_STATE 1 means the box is opening: the first tap after
                                // runCnt passes 10 starts the open, and a tap after the open
                                // animation passes 20 closes it. -2 starts the unlock timer, while
                                // -1 and 0 allow paying gems to open right away.
                                if (rewardBox.UNLOCK_STATE == 1) {
                                    if (rewardBox.STATE == 1) {
                                        if (rewardBox.runCnt > 10) rewardBox.initOpen();
                                    } else if (rewardBox.STATE == 3) {
                                        if (rewardBox.runCnt > 20) {
                                            bonusBoxOpenCnt = 0;
                                            rewardBox = null;
                                            saveGameData();
                                            // The tutorial for the antique tab is shown once,
                                            // after the first box opened on map 3.
                                            if (Data.tutorialFlag[21] == 0)
                                                if (MMain.MAP_NO == 3) setTutorial(42, true);
                                        }
                                    }
                                } else {
                                    if (MMain.isTouch(RES.rRect[136], x, y)) { // yes
                                        if (rewardBox.UNLOCK_STATE == -2) {
                                            startUnlockBox(rewardBoxId);

                                            setBonusBoxPopup(false, rewardBoxId);
                                            rewardBox = null;
                                        } else if (rewardBox.UNLOCK_STATE == -1 || rewardBox.UNLOCK_STATE == 0) {
                                            if (chkMyItem(1, ITEMCHK_COST, curJemCost)) { // has jem
                                                openBonusBox((byte) 1);
                                                Data.boxData[rewardBoxId] = -1;
                                                Data.unlockStartTime[rewardBoxId + 3] = 0;
                                                saveGameData();
                                                loadGameData();
                                                saveEtcData(true);
                                                loadEtcData();
                                                setBonusBoxPopup(false, rewardBoxId);
                                            } else {
                                                setPopup(1, 3);
                                            }
                                        }
                                    } else if (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y)) { // close
                                        setBonusBoxPopup(false, rewardBoxId);
                                        rewardBox = null;
                                    }
                                }
                            }
                        } else if (subState == 1) { // dungeon items
                            if (itemBuyCnt == 0) {
                                if (MMain.isTouch(RES.rRect[148], x, y)) { // buy and levelup
                                    int max;
                                    // Dungeon item 9 caps at level 2 and the rest at level 4. At
                                    // the cap, a message is shown instead of the buy popup.
                                    if (curBoxId == 9) max = 2;
                                    else max = 4;
                                    if (Data.ditemLv[curBoxId] < max) {
                                        itemBuyCnt = 1;
                                        int price = Data.ar_dungeonItemPrice[curBoxId];
                                        // Both costs are cleared first so the confirm step uses
                                        // exactly one currency. A price below 1000 is charged in
                                        // gems, otherwise in gold.
                                        curJemCost = 0;
                                        curGoldCost = 0;
                                        if (price < 1000) curJemCost = price;
                                        else curGoldCost = price;
                                    } else setSmogString(midX, midY, strGlobal[16]);
                                } else if (MMain.isTouch(RES.rRect[149], x, y)) { // sale
                                    ditem[curBoxId].sale();
                                }
                                for (int i = 0; i < 10; i++) { // item list
                                    // The ten dungeon items form a 5-by-2 grid, 180 px across and
                                    // 250 px down.
                                    if (MMain.isTouch(RES.rRect[137], x - (i % 5) * 180, y - (i / 5) * 250)) {
                                        curBoxId = i;
                                        sndPlayer.playSound(41, false);
                                        break;
                                    }
                                }
                            } else {
                                if (MMain.isTouch(RES.rRect[51], x, y)) {
                                    // Gems take precedence when curJemCost is set. A shortfall in
                                    // gold falls through to the gem swap popup.
                                    if (curJemCost > 0) {
                                        if (chkMyItem(1, ITEMCHK_COST, curJemCost)) {//has jem
                                            ditem[curBoxId].levelUp();
                                            itemBuyCnt = 0;
                                            itemSetCnt = 1;
                                            sndPlayer.playSound(27, false);
                                        } else {
                                            setPopup(1, 3);
                                        }
                                    } else if (curGoldCost > 0) {
                                        if (chkMyItem(0, ITEMCHK_COST, curGoldCost)) {//has gold
                                            ditem[curBoxId].levelUp();
                                            itemBuyCnt = 0;
                                            itemSetCnt = 1;
                                            sndPlayer.playSound(27, false);
                                        } else {
                                            curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                            setPopup(0, 0); // UseJEM?
                                        }
                                    }
                                } else if (MMain.isTouch(RES.rRect[52], x, y)) itemBuyCnt = 0;
                            }
                        } else if (subState == 2) { // 골동품
                            if (MMain.isTouch(RES.rRect[140], x, y)) {
                                for (int i = 0; i < 20; i++) { // 앤틱좌표
                                    // There are 20 antique cells in a 6-column grid with 150 px
                                    // spacing, shifted by the list scroll antiqScrY. For example,
                                    // cell 13 is tested at column 1, row 2.
                                    if (MMain.isTouch(RES.rRect[139], x - (i % 6) * 150, y - (i / 6) * 150 - antiqScrY)) {
                                        // The vertical distance from the ACTION_DOWN point must
                                        // stay under 20 raw pixels, so lifting a finger after a
                                        // scroll does not also select a cell.
                                        if (Math.abs(startY - (int) event.getY()) < 20) { // movecheck
                                            if (curBoxId == i) { // 같은상자 한번더 클릭할때
                                                // subAntiqState selects the mode: -1 toggles equip,
                                                // 0 opens combine, 1 picks the evolve pair, 2 marks
                                                // the item for sale, and 3 is the release screen. A
                                                // second tap on the already selected cell performs
                                                // the mode's action.
                                                if (subAntiqState == SUB_ANTIQ_INSTALL) {//장착
                                                    if (curSelAntiq != null) {
                                                        if (curSelAntiq.STATE == CONST.ANTIQ_STATE_UNINSTALL) curSelAntiq.set(CONST.ANTIQ_STATE_INSTALL);
                                                        else if (curSelAntiq.STATE == CONST.ANTIQ_STATE_INSTALL) curSelAntiq.set(CONST.ANTIQ_STATE_UNINSTALL);
                                                    }
                                                } else if (subAntiqState == SUB_ANTIQ_UPGRADE) { //합성
                                                    if (curSelAntiq != null) {
                                                        if (curSelAntiq.tot > 0) {
                                                            if (antiqUpCnt == -1) { // touch fix
                                                                antiqUpCnt = 0;
                                                                antiqSlideCnt = 0;
                                                                sndPlayer.playSound(24, false);
                                                            }
                                                        }
                                                    }
                                                } else if (subAntiqState == SUB_ANTIQ_EVOLVE) { // 진화
                                                    // Evolve needs two distinct cells, A first and then
                                                    // B. Tapping a cell that is already picked unpicks
                                                    // it, and a third pick is ignored while both are
                                                    // set.
                                                    if (i == antiqEvolveA) { // 1번클릭상자
                                                        antiqEvolveA = -1;
                                                        curSelAntiq = null;
                                                        sndPlayer.playSound(41, false);
                                                    } else if (i == antiqEvolveB) { // 2번클릭상자
                                                        antiqEvolveB = -1;
                                                        curSelAntiq2 = null;
                                                        sndPlayer.playSound(41, false);
                                                    } else if (antiqEvolveA == -1 || antiqEvolveB == -1) {
                                                        // A cell is only picked for evolving when its
                                                        // antique count tot is positive.
                                                        if (antiq[curBoxId].tot > 0) {
                                                            if (antiqEvolveA == -1) {
                                                                if (curSelAntiq == null) curSelAntiq = antiq[curBoxId];
                                                                antiqEvolveA = i;
                                                                sndPlayer.playSound(32, false);
                                                            } else {
                                                                if (curSelAntiq2 == null)
                                                                    curSelAntiq2 = antiq[curBoxId];
                                                                antiqEvolveB = i;
                                                                sndPlayer.playSound(32, false);
                                                                sndPlayer.playSound(51, false);
                                                            }
                                                        }
                                                    }
                                                } else if (subAntiqState == SUB_ANTIQ_SALE) { //판매
                                                    if (curSelAntiq != null)
                                                        curSelAntiq.set(CONST.ANTIQ_STATE_SALE);
                                                }
                                            } else {
                                                // In evolve mode, a tap on a new cell only previews
                                                // it in curSelAntiq or curSelAntiq2. The pick index
                                                // is set on the second tap.
                                                if (subAntiqState == SUB_ANTIQ_EVOLVE) { // 다른상자 누를때
                                                    if (i == antiqEvolveA) { // 1번클릭상자
                                                        curBoxId = i;
                                                        antiqEvolveA = -1;
                                                        curSelAntiq = null;
                                                        sndPlayer.playSound(41, false);
                                                    } else if (i == antiqEvolveB) { // 2번클릭상자
                                                        curBoxId = i;
                                                        antiqEvolveB = -1;
                                                        curSelAntiq2 = null;
                                                        sndPlayer.playSound(41, false);
                                                    } else if (antiqEvolveA == -1 || antiqEvolveB == -1) {
                                                        curBoxId = i;
                                                        if (antiqEvolveA == -1) curSelAntiq = antiq[curBoxId];
                                                        else curSelAntiq2 = antiq[curBoxId];
                                                    }
                                                } else {
                                                    curBoxId = i;
                                                    curSelAntiq = antiq[curBoxId];
                                                }
                                            }
                                            curAntiqInstallId = -1;
                                            sndPlayer.playSound(40, false);
                                        }
                                    }
                                }
                            } else {
                                if (subAntiqState == SUB_ANTIQ_INSTALL || subAntiqState == SUB_ANTIQ_UPGRADE) { // 해제
                                    for (int i = 0; i < 6; i++) { // 앤틱좌표
                                        // Six install slots form a 3-by-2 grid, 110 px across and
                                        // 80 px down.
                                        if (MMain.isTouch(RES.rRect[143], x - (i % 3) * 110, y - (i / 3) * 80)) {
                                            // antiqInstall stores antique index plus one, so 0
                                            // marks an empty slot and id becomes -1. The first tap
                                            // selects the slot and jumps curBoxId to its antique;
                                            // a second tap on the same slot sets that antique back
                                            // to state 0.
                                            int id = Data.antiqInstall[i] - 1;
                                            if (i != curAntiqInstallId) {
                                                curAntiqInstallId = i;
                                                if (id >= 0) curBoxId = Data.antiqInstall[i] - 1;
                                            } else {
                                                if (id >= 0) antiq[id].set(CONST.ANTIQ_STATE_UNINSTALL);
                                            }
                                            sndPlayer.playSound(40, false);
                                        }
                                    }
                                } else if (subAntiqState == SUB_ANTIQ_DROP) { // 방출
                                    if (MMain.isTouch(RES.rRect[113], x, y)) {
                                        // newAntiqCnt 0 means the release screen is idle. Once it
                                        // reaches 70 a tap dismisses the result. Taps between 1
                                        // and 69 are ignored.
                                        if (newAntiqCnt == 0) {
                                            // Each release costs one ticket. With no tickets, the
                                            // ticket purchase overlay opens instead.
                                            if (MMain.TOT_TICKET > 0) {
                                                // stores the ticket count from before the decrement
                                                Data.ar_itemMount[3] = MMain.TOT_TICKET;
                                                // The decrement runs before the new antique is
                                                // rolled, so a zero ticket count can never start a
                                                // release.
                                                MMain.TOT_TICKET--;
                                                newAntiqCnt = 1;
                                                newGetAntiq = null;
                                                newGetAntiq = getRandomAntiq(-1, -1);
                                                sndPlayer.playSound(53, false);
                                                saveItemData(true);
                                            } else ticketBuyPop = true;
                                        } else if (newAntiqCnt >= 70) {
                                            newAntiqCnt = 0;
                                            antiqDropCnt = 0;
                                            sndPlayer.playSound(29, false);
                                        }
                                    }
                                }

                                // Switching to release mode (3) is offered only from the other
                                // modes. While in mode 3 the mode buttons are not hit-tested.
                                if (subAntiqState != SUB_ANTIQ_DROP) {
                                    if (MMain.isTouch(RES.rRect[132], x, y)) { // 방출
                                        subAntiqState = SUB_ANTIQ_DROP;
                                        antiqDropCnt = 0;
                                        newAntiqCnt = 0;
                                        sndPlayer.playSound(29, false);
                                        sndPlayer.playSound(29, false);
                                    }
                                    for (int i = 0; i < 3; i++) { // subAntiqState
                                        // The three mode buttons are 200 px apart.
                                        if (MMain.isTouch(RES.rRect[141], x - (i * 200), y)) {
                                            boolean clear = false;
                                            curAntiqInstallId = -1;
                                            // Tapping the active mode button again returns to mode
                                            // -1. The exception is evolve with both A and B
                                            // picked: that tap starts the evolve overlay instead,
                                            // and only when antiqEvolveCnt is -1.
                                            if (subAntiqState == i) { // 같은상태클릭
                                                if (i == 1) { // 진화
                                                    if (antiqEvolveA == -1 || antiqEvolveB == -1) {
                                                        clear = true;
                                                        sndPlayer.playSound(32, false);
                                                        subAntiqState = SUB_ANTIQ_INSTALL;
                                                    } else {
                                                        if (antiqEvolveCnt == -1) {
                                                            antiqEvolveCnt = 0;
                                                            antiqDropCnt = 0;
                                                            antiqSlideCnt = 0;
                                                            sndPlayer.playSound(24, false);
                                                        }
                                                    }
                                                } else {
                                                    clear = true;
                                                    sndPlayer.playSound(32, false);
                                                    subAntiqState = SUB_ANTIQ_INSTALL;
                                                }
                                            } else { // 상태별 변화
                                                subAntiqState = (byte) i;
                                                clear = true;
                                                sndPlayer.playSound(25, false);
                                            }

                                            // Any mode change drops the current cell and both
                                            // evolve picks, so a stale selection cannot carry over
                                            // into another mode.
                                            if (clear) {
                                                curBoxId = -1;
                                                antiqEvolveA = -1;
                                                antiqEvolveB = -1;
                                                curSelAntiq = null;
                                                curSelAntiq2 = null;
                                            }
                                        }
                                    }
                                }
                            }
                        }// 골동품 여기까지
                    }
                } else if (state == 6) { // 던전
                    if (MMain.isTouch(RES.rRect[33], x, y)) { // lobby menu
                        setMenuState(CONST.MENU_MAIN);
                        sndPlayer.stop();
                        sndPlayer.playBgSound(43, true, 0.8f);
                    } else if (MMain.isTouch(RES.rRect[113], x, y)) { // start
                        if (battleStartCnt == 0) {
                            // A dungeon step can only be started after it has clear data. Each
                            // start consumes one key; with no keys, popup 12 offers the start for
                            // 20 gems.
                            if (Data.ar_dungeonStateData[curDungeonStep] == 0) { //클리어 데이터가 없으면
                                setSmogString(midX, midY, strDungeonHelp[3]);
                            } else {
                                if (MMain.TOT_DUNGEONKEY > 0) {
                                    onPopup = false;
                                    MMain.setGameMode(CONST.GMODE_DUNGEON, (byte) curDungeonStep);
                                    DUNGEON_TYPE = Data.ar_dungeonData[curDungeonStep * 3];
                                    DUNGEON_VAL = Data.ar_dungeonData[curDungeonStep * 3 + 1];
                                    DUNGEON_TIME = Data.ar_dungeonData[curDungeonStep * 3 + 2];
                                    battleStartCnt = 1;
                                    MMain.TOT_DUNGEONKEY--;
                                    saveItemData(true);
                                } else {
                                    // 던전키 구매
                                    curJemCost = 20;
                                    setPopup(12, 0);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < 3; i++) {
                            // Dungeon entries after the first only show a message when their lock
                            // area is tapped.
                            if (MMain.isTouch(RES.rRect[67], x - (i * 400), y)) {
                                if (i > 0)
                                    setSmogString(midX, midY - 130, strDungeonHelp[4]);
                            }
                        }
                        for (int i = 0; i < 3; i++) {
                            if (MMain.isTouch(RES.rRect[66], x - (i * 400), y)) {
                                curDungeonStep = i;
                                sndPlayer.playSound(25, false);
                            }
                        }
                    }
                } else if (state == 7) { // shop
                    if (shopInfoCnt > 0) { // daily item popup
                        if (shopLvupCnt == 0 && lvupResultCnt == 0) {
                            if (MMain.isTouch(RES.rRect[129], x, y)) { // buy
                                // Analytics events are keyed by shop index and current map number.
                                IgawAdbrix.retention("eventItemPurchase" + selShopIdx + "/" + MMain.MAP_NO);
                                if (curShopPriceType == 1) { // jem
                                    if (chkMyItem(1, ITEMCHK_COST, curJemCost)) {
                                        if (selShopIdx == 0) {
                                            if (lvupResultCnt == 0) startUnitUpgrade(unitUpgradeType, eventUnitId);
                                        } else if (shopLvupCnt == 0) shopLvupCnt = 1;
                                    } else setPopup(1, 3);
                                } else if (chkMyItem(0, ITEMCHK_COST, curGoldCost)) { // gold
                                    if (selShopIdx == 0) {
                                        if (lvupResultCnt == 0) startUnitUpgrade(unitUpgradeType, eventUnitId);
                                    } else if (shopLvupCnt == 0) shopLvupCnt = 1;
                                } else {
                                    curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                    setPopup(0, 0); // UseJEM?
                                    if (selShopIdx == 0) readyUnitLvup = true;
                                    else readyShopLvup = true;
                                }
                            } else if (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y)) { // close
                                setShopPopup(false, 0);
                            }
                        } else if ((shopLvupCnt > 100 || lvupResultCnt > 100) && MMain.isTouch(RES.rRect[129], x, y)) {
                            setShopPopup(false, 0);
                            shopLvupCnt = 0;
                            lvupResultCnt = 0;
                        }
                    } else if (shopInappCnt > 0) { // in-app popup
                        if (MMain.isTouch(RES.rRect[104], x, y)) { // buy
                            if (inappType == 2) { // jem
                                IgawAdbrix.retention("gemPurchase" + (selShopIdx - 6) + "/" + MMain.MAP_NO);
                                // Gem tiles 6-11 map to in-app products 0-5, and the booster uses
                                // product 6. The booster can only be bought while it is not
                                // active.
                                ma.createInApp(selShopIdx - 6);
                                ma.BuyInapp();
                            } else if (inappType == 4) { // booster
                                if (!MMain.ON_BOOSTER) {
                                    ma.createInApp(6);
                                    ma.BuyInapp();
                                }
                            } else if (chkMyItem(1, ITEMCHK_COST, curJemCost)) { // gold for jem
                                // Gold packs draw one coin per 100 gold, capped at 200 coins. For
                                // example, 50000 gold draws 200.
                                int tot = getInappMount(selShopIdx) / 100;
                                if (tot > 200) tot = 200;
                                MMain.TOT_GOLD += getInappMount(selShopIdx);
                                // Data.ar_itemMount[0] is kept equal to TOT_GOLD before saving.
                                Data.ar_itemMount[0] = MMain.TOT_GOLD;
                                saveItemData(true);
                                createGoldReward((byte) 0, midX, midY, tot, 100, 100);
                                sndPlayer.playSound(9, false);
                                IgawAdbrix.retention("goldPurchase" + tot + "/" + MMain.MAP_NO);
                            } else setPopup(1, 3);
                            // The in-app popup closes after any buy attempt. Close is ignored
                            // during a shop level-up.
                            shopInappCnt = 0;
                        } else if (shopLvupCnt == 0
                                && (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y))) { // close
                            shopInappCnt = 0;
                        }
                    } else if (shopChestCnt > 0) { // chest popup
                        if (MMain.isTouch(RES.rRect[136], x, y)) { // buy
                            IgawAdbrix.retention("boxPurcahse" + MMain.MAP_NO);
                            if (chkMyItem(1, ITEMCHK_COST, curJemCost)) {
                                shopChestOpenCnt = 1;
                                // A bought chest is placed 100 px above the bottom edge before it
                                // starts dropping.
                                shopBox.setY(MMain.scrH - 100);
                                shopBox.initDrop();
                                setChestPopup(false, 0);
                            } else setPopup(1, 3);
                        } else if (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y)) { // close
                            setChestPopup(false, 0);
                        }
                    } else if (shopChestOpenCnt > 0) { // chest opening
                        // The chest takes two taps: one after runCnt passes 30 to start opening,
                        // and one after the open animation passes 20 to save and close.
                        if (shopBox.STATE == 1) {
                            if (shopBox.runCnt > 30) shopBox.initOpen();
                        } else if (shopBox.STATE == 3) {
                            if (shopBox.runCnt > 20) {
                                saveGameData();
                                shopChestOpenCnt = 0;
                            }
                        }
                    } else {
                        if (MMain.isTouch(RES.rRect[33], x, y)) { // lobby menu
                            setMenuState(CONST.MENU_MAIN);
                            sndPlayer.playSound(41, false);
                            // The shop images and chest are released on leaving.
                            shopImg = null;
                            shopBox = null;
                            System.gc();
                        } else if (MMain.isTouch(RES.rRect[61], x, y)) { // help tutorial
                            if (!onHelpTutorial) {
                                setHelpTutorial(11, true);
                                totHelpTutorial = 2;
                            }
                        } else if (MMain.isTouch(RES.rRect[68], x, y)) { // Screen box
                            upX = event.getX();
                            // A release counts as a tap only if fewer than 10 MOVE events landed
                            // in the screen box and the finger travelled no more than 50 px
                            // horizontally. Anything longer is handled as a fling.
                            if (startDownCnt < 10) {
                                if (!(Math.abs(downX - upX) > 50.0f)) { // tap
                                    if (scrDir != -1) scrDir = -1;
                                    int add = 0;
                                    for (int i = 0; i < 16; i++) {
                                        // gap between shop groups
                                        if (i == 4 || i == 6 || i == 12) add += 20;
                                        // Shop tiles sit 225 apart, with an extra 20 px gap added
                                        // before tiles 4, 6 and 12, and the row is shifted by
                                        // shopX. For example, tile 7 is tested at 7*225 + 40 +
                                        // shopX. Tiles 0-3 are daily items, 4-5 are chests, 6-11
                                        // are gem in-app items, 12-14 are gold bought with gems,
                                        // and 15 is the booster.
                                        if (MMain.isTouch(RES.rRect[130], x - i * 225 - shopX - add, y)
                                                && shopLvupCnt == 0 && lvupResultCnt == 0) {
                                            selShopIdx = i;
                                            if (i < 4) { // daily item
                                                if (Data.dailyShopData[selShopIdx] != -1) {
                                                    setShopPopup(true, i);
                                                    IgawAdbrix.retention("eventItemClick" + i + "/" + MMain.MAP_NO);
                                                }
                                            } else if (i < 6) { // chest
                                                setChestPopup(true, i);
                                            } else if (shopInappCnt == 0) {
                                                shopInappCnt = 1;
                                                if (i < 12) inappType = 2;
                                                else if (i == 15) inappType = 4;
                                                else {
                                                    inappType = 3;
                                                    curJemCost = getInappPrice(selShopIdx);
                                                }
                                            }
                                            sndPlayer.playSound(25, false);
                                            break;
                                        }
                                    }
                                } else { // fling
                                    // Fling speed is a fifth of the horizontal travel, rounded
                                    // down to a multiple of 10. For example, 230 px gives 46 and
                                    // then 40. Travel under 50 px never reaches here.
                                    SCR_SPD = (int) (Math.abs(downX - upX) / 5.0f);
                                    SCR_SPD = SCR_SPD / 10 * 10;
                                    // When downX < upX the finger moved right, which sets scrDir 0. A
                                    // leftward move sets scrDir 1, the same direction codes the
                                    // drag scroll above passes to scrollScreen.
                                    if (downX < upX) scrDir = 0;
                                    else if (downX > upX) scrDir = 1;
                                }
                            }
                        }
                        for (int i = 0; i < 4; i++) { // shop tabs
                            if (MMain.isTouch(RES.rRect[150], x - (i * 230), y)) {
                                // The four shop tabs jump shopX to fixed scroll offsets: 0, -500,
                                // -1480 and -2560.
                                if (i == 0) shopX = 0;
                                else if (i == 1) shopX = -500;
                                else if (i == 2) shopX = -1480;
                                else if (i == 3) shopX = -2560;
                                sndPlayer.playSound(41, false);
                            }
                        }
                    }
                } else if (state == 8) { // MAP
                    if (MMain.isTouch(RES.rRect[33], x, y)) { // lobby menu
                        sndPlayer.playSound(41, false);
                        setMenuState(CONST.MENU_MAIN);
                        imgMap = null;
                        System.gc();
                    } else if (MMain.isTouch(RES.rRect[94], x, y)) { // prev
                        if (curMapId > 0) {
                            curMapId--;
                            sndPlayer.playSound(26, false);
                        }
                    } else if (MMain.isTouch(RES.rRect[95], x, y)) { // next
                        // The next map page opens only once MAP_NO has reached that page's first
                        // stage.
                        if (curMapId + 2 < mapstart.length && MMain.MAP_NO >= mapstart[curMapId + 1]) {
                            curMapId++;
                            sndPlayer.playSound(26, false);
                        }
                    } else {
                        // The stages on a page are the gap between consecutive mapstart entries,
                        // laid out 5 across at 160 by 130 px.
                        int max = mapstart[curMapId + 1] - mapstart[curMapId];
                        for (int i = 0; i < max; i++) {
                            if (MMain.isTouch(RES.rRect[93], x - (i % 5) * 160, y - (i / 5) * 130)) {
                                int rid = mapstart[curMapId] + i;
                                // The current stage starts in mode 0 and an earlier cleared stage
                                // replays in mode 3. Later stages are ignored.
                                if (rid == MMain.MAP_NO) {
                                    // 게임시작
                                    battleStartCnt = 1;
                                    setTip();
                                    MMain.setGameMode(CONST.GMODE_WAR, MMain.MAP_NO);
                                } else if (rid < MMain.MAP_NO) { // replay cleared stage
                                    battleStartCnt = 1;
                                    setTip();
                                    if (ma.isNetworkEnble()) ma.READY_REWARDVIDEO = true;
                                    MMain.setGameMode(CONST.GMODE_REPLAY, (byte) rid);
                                }
                            }
                        }
                    }
                } else if (state == 9) { // OPT
                    if (MMain.isTouch(RES.rRect[102], x, y)) { // exit
                        if (onLanguagePop) onLanguagePop = false;
                        else {
                            sndPlayer.playSound(41, false);
                            setMenuState(CONST.MENU_MAIN);
                            strOption = null;
                            imgOpt = null;
                            System.gc();
                        }
                    } else {
                        if (onLanguagePop) {
                            for (int i = 0; i < 4; i++) {
                                // The four language rows are 100 px apart, and choosing one
                                // restarts the activity.
                                if (MMain.isTouch(RES.rRect[105], x, y - (i * 100))) {
                                    ma.setLocale((byte) i);
                                    ma.resetActivity();
                                    break;

                                }
                            }
                        } else if (onScreatPop) {
                            // The ten digit keys are 80 px apart.
                            for (int i = 0; i < 10; i++) {
                                if (MMain.isTouch(RES.rRect[153], x - (i * 80), y)) enterScreatNum((byte) i, NUM_ENTER_SET);
                            }
                            if (MMain.isTouch(RES.rRect[151], x, y)) chkScreatNum(); // yes
                            else if (MMain.isTouch(RES.rRect[152], x, y)) { enterScreatNum((byte) 0, NUM_ENTER_CLR); onScreatPop = false; } // exit
                        } else {
                            for (int i = 0; i < 6; i++) { // shift of the rect
                                // The six option buttons form 2 columns at 300 by 130 px. Every
                                // hit saves the options.
                                if (MMain.isTouch(RES.rRect[101], x - (i % 2) * 300, y - (i / 2) * 130)) {
                                    if (i == 0) {
                                        MMain.SND_BGM = !MMain.SND_BGM;
                                        if (MMain.SND_BGM) sndPlayer.playBgSound(43, true, 0.8f);
                                        else sndPlayer.stop();
                                    } else if (i == 1) MMain.SND_SFX = !MMain.SND_SFX;
                                    else if (i == 2) onLanguagePop = true;
                                    else if (i == 3) {
                                        // The option screen needs 300 trophies before it opens the
                                        // leaderboard.
                                        if (MMain.TOT_TROPHY < 300) {
                                            setSmogString(midX, midY - 100, MMain.strRanking[10]);
                                        } else {
                                            if (!ma.isSignIn()) {
                                                ma.googleSignIn();
                                                if (ma.isSignIn()) ma.setLeaderBoard();
                                            } else ma.setLeaderBoard();
                                        }

                                    } else if (i == 4) {
                                        if (!ma.isSignIn()) ma.googleSignIn();
                                        else ma.googleSignOut();
                                    } else if (i == 5) {
                                        actonCnt++;
                                        // The hidden entry opens on the eighth tap.
                                        if (actonCnt > 7) onScreatPop = true;
                                    }
                                    sndPlayer.playSound(40, false);
                                    saveEtcData(true);
                                    break;
                                }
                            }
                        }

                    }
                } else if (state == 10) { // ranking
                    if (MMain.isTouch(RES.rRect[65], x, y)) { // exit
                        sndPlayer.playSound(41, false);
                        setMenuState(CONST.MENU_MAIN);
                        imgRanking = null;
                        System.gc();
                    } else if (MMain.isTouch(RES.rRect[103], x, y)) { // LeaderBoard Google
                        // The ranking screen's leaderboard needs 200 trophies. The 5-gem reward is
                        // given once, only after sign-in succeeds.
                        if (MMain.TOT_TROPHY < 200) {
                            setSmogString(midX, midY - 100, MMain.strRanking[10]);
                        } else {
                            if (!ma.isSignIn()) {
                                ma.googleSignIn();
                                if (ma.isSignIn()) ma.setLeaderBoard();
                            } else ma.setLeaderBoard();
                            if (!MMain.END_RANK) {
                                if (ma.isSignIn()) {
                                    MMain.TOT_JEM += 5;
                                    createReward((byte) 1, midX + 350, midY + 120, 5);
                                    MMain.END_RANK = true;
                                    saveEtcData(true);
                                    saveItemData(true);
                                }
                            }
                        }
                    } else if (MMain.isTouch(RES.rRect[98], x, y)) { // capture
                        if (captureCnt == 0) captureCnt = 1;
                    }
                } else if (state == 11) { // quest
                    if (MMain.isTouch(RES.rRect[58], x, y)) { // close
                        saveItemData(true);
                        loadItemData();
                        sndPlayer.playSound(41, false);
                        setMenuState(CONST.MENU_MAIN);
                        imgQuest = null;
                        System.gc();
                        if (MMain.MAP_NO == 2)
                            setTutorialPoint(midX + 500, midY + 180, RES.rRect[132]);
                    } else if (MMain.isTouch(RES.rRect[62], x, y)) { // Achievement
                        ma.setAchievement();
                    } else if (!MMain.isTouch(RES.rRect[59], x, y - questScrY)) {
                        for (int i = 0; i < totQuest; i++) {
                            if (quest[i] != null) {
                                if (MMain.isTouch(RES.rRect[60], x, y - questScrY - (i * 180))) {
                                    if (i == 0) quest[i].setNextState(true);
                                    else quest[i].setNextState(false);
                                    break;
                                }
                            }
                        }
                    } else if (quest[0] != null) {
                        // The reset popup is offered only when quest 0 is in state 2.
                        if (quest[0].state == 2) setPopup(10, 3);
                    }
                } else if (state == 13) {
                    if (MMain.isTouch(RES.rRect[154], x, y)) mKeyPressed(KeyEvent.KEYCODE_BACK);
                    else {
                        for (int i = 0; i < 3; i++) {
                            if (MMain.isTouch(RES.rRect[155], x - (i * 240), y)) {
                                if (i == 0) { // google
                                    if (!ma.isSignIn()) {
                                        ma.googleSignIn();
                                        if (ma.isSignIn()) ma.setLeaderBoard();
                                    } else ma.setLeaderBoard();
                                } else if (i == 1) setSmogString(midX, MMain.scrH - 180, strGlobal[49]);
                                else if (i == 2) {
                                    // This mode costs 3 gems and starts game mode 5 at stage 101.
                                    curJemCost = 3;
                                    if (chkMyItem(1, ITEMCHK_COST, curJemCost)) {
                                        battleStartCnt = 1;
                                        MMain.setGameMode(CONST.GMODE_NET, (byte) 101);
                                    } else setPopup(1, 3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The flag is cleared here at the end of the handler. The early return for the alarm
        // string leaves it set.
        touchTurn = false;
        return true;
    }


    public void setMenuState(byte st)
    {
    	// Nothing happens until runCnt exceeds 5; before that every menu request is dropped.
    	if(runCnt > 5 )
    	{
    		//upgrading
	        if(st == 2)
	        {
	            // Each of these alarms shows once and cancels this switch; the flag lets the next
	            // request for the same state through.
	            if(flag_alram[3] == false && MMain.CASTLE_EXP >= getCastleData(6, MMain.BUILD_STEP, false) )
	            {
	                setAlramString(midX,midY-200,CONST.ALRAM_TYPE_UPCASTLE);
	                flag_alram[3] = true;
	                return ;
	            }
	        }
	        else if(st == 3)
	        {
	            if(flag_alram[4] == false && MMain.BUILD_STEP > MMain.BUILD_STEP2)
	            {
	                setAlramString(midX+200,midY-50,CONST.ALRAM_TYPE_UPBARRACK);
	                flag_alram[4] = true;
	                return ;
	            }
	        }
	        else if(st == 4)
	        {
	            if(flag_alram[5] == false && MMain.BUILD_STEP > MMain.BUILD_STEP3)
	            {
	                setAlramString(midX-200,midY-50,CONST.ALRAM_TYPE_UPLABORATORY);
	                flag_alram[5] = true;
	                return ;
	            }
	        }
	        else if(st == 6)
	        {            
	            // No flag here, so the dungeon menu stays closed on every request while BUILD_STEP
	            // is below 2.
	            if(MMain.BUILD_STEP < 2)
	            {
	                setAlramString(midX-400,midY-50,CONST.ALRAM_TYPE_LOCKDUNGEON);
	                setPointCircle(50,50);
	                return ;
	            }
	        }
         
	    	// 각 메뉴 페이지 셋팅 
	        switch(st)
	        {
	            case 1:
	                initMenuMain();
	                break;
	            case 2:
	                initMenuCastle();
	                break;
	            case 3:
	                // Barrack tab: 1 when something can be upgraded, else 2 when skill points
	                // remain, else 0.
	                if(totUpgradeAble > 0)  initMenuBarrack(BARRACK_SUB_UPGRADE); 
	                else if(MMain.SKILL_POINTS > 0) initMenuBarrack(BARRACK_SUB_SKILL); 
	                else initMenuBarrack(BARRACK_SUB_UNIT); 
	                break;
	            case 4:
	                initMenuLaboratory(CONST.LABORATORY_POTION);
	                break;
	            case 5:
	                initMenuStorage(CONST.STORAGE_BOX);
	                break;
	            case 6:
	                initMenuDungeon();
	                break;
	            case 7:
	                initMenuShop(0);
	                break;
	            case 8:
	                // Map data holds six entries per map, so map 3 starts at index 18.
	                initMenuMap(Data.ar_mapData[MMain.MAP_NO*6]);
	                break;
	            case 9:
	                initMenuOption();
	                break;
	            case 10:
	                initMenuRanking();
	                break;
	            case 11:
	                initMenuQuest();
	                break;
	            case 13:
	                initMenuArena();
	                break;
	        }
    	}
    }

    
    public void chkBuildupState()
    {
    	for(int buildIdx = 0; buildIdx < 3; buildIdx++)
    	{ 
	        if(Data.unlockStartTime[buildIdx] >  0)
	        {
	            //during building
	            buildupState[buildIdx] = BLDUP_STATE_ING;
	            int prd = getCastleData(8, MMain.BUILD_STEP+1, false);
	            // Barrack and laboratory durations are the table value times 600, minus 1; a value
	            // of 2 gives 1199.
	            if(buildIdx == 1) prd = Data.ar_barrackData[1][MMain.BUILD_STEP2+1] * (10*60) -1 ;
	            else if(buildIdx == 2) prd = Data.ar_laboratoryData[1][MMain.BUILD_STEP3+1] * (10*60) -1 ;
	            
	            if(curTime - Data.unlockStartTime[buildIdx] >= prd)
	            {
	                // A build only finishes while its own page is open; on the main menu it is
	                // just marked ready.
	                if(state == 2 + buildIdx)
	                {
	                    setBuildupResult(buildIdx);
	                }
	                else
	                {
		                if( state == 1 )
	                    {
		                    // One flag serves all three buildings, so only the first ready one
		                    // raises the alarm. During the tutorial the flag stays unset, so this
		                    // check runs again next time.
		                    if(!flag_alram[6])
		                    {
				                buildupState[buildIdx] = BLDUP_STATE_DONE;
				                
				                if(!onKTutorial )
				                {
					                if(buildIdx == 0) setAlramString(midX,midY-250,CONST.ALRAM_TYPE_UPGRADE_BUILD);
					                else if(buildIdx == 1) setAlramString(midX+200,midY-50,CONST.ALRAM_TYPE_UPGRADE_BUILD);
					                else if(buildIdx == 2) setAlramString(midX-200,midY-50,CONST.ALRAM_TYPE_UPGRADE_BUILD);
					                flag_alram[6] = true;
				                }
		                    }
	                    }
	                }
	            }
	        }
    	}
    }

    
    public void setBuildupResult(int buildIdx)
    { 
        MMain.LOG("BUILDUP RESULT================0:"+buildIdx);
        // Cleared first so chkBuildupState no longer counts this building as in progress.
        Data.unlockStartTime[buildIdx] = 0;
        Data.buildLv[buildIdx]++;
        MMain.BUILD_STEP = Data.buildLv[0];
        MMain.BUILD_STEP2 = Data.buildLv[1];
        MMain.BUILD_STEP3 = Data.buildLv[2];
        
        buildupState[buildIdx] = BLDUP_STATE_NONE;
        if(state == 2)
        {
        	MMain.LOG("BUILDUP RESULT================1:"+ (MMain.BUILD_STEP+1));
            // BUILD_STEP already holds the new level here, so the reward is read at that level.
            Data.ar_castleStatPoints[0] += getCastleData(5, MMain.BUILD_STEP, false);
        }
        else if(state == 3)
        {
            MMain.SKILL_POINTS += Data.ar_barrackData[2][MMain.BUILD_STEP2];
            totSkillPoints += Data.ar_barrackData[2][MMain.BUILD_STEP2];
        }
        sndPlayer.playSound(27,false);
                
        setSmogString(midX,MMain.scrH-200,strKingHelp[17]);
        upgradeResultCnt = 1;
        MMain.LOG("RESULT ["+buildIdx+"] ");
        saveGameData();
        
        loadGameData();
        setBuildLevel();
        setUpgradePopup(true);
        MMain.LOG("RESULT TIME ["+buildIdx+"] "+Data.unlockStartTime[buildIdx] );
    }

    
    public void scrollScreen(int pix, byte dir)
    {
        if(dir == 1)
        {
            // Keeps shopX between -shopEdgeX and 0; the test comes before the step, so it can pass
            // either end by up to pix-1.
            if(shopX > -shopEdgeX) shopX -= pix;
        }
        else
        {
            if(shopX < 0) shopX += pix;
        }
        MMain.LOG("SHOP X"+shopX);
    }


	/*
	 * Menu screen canvas. mRun() is the per-frame update for the menu screens:
	 * timers, reset checks, tutorial and alarm triggers, screen capture and sharing,
	 * and the animation of girls, wisps and effects.
	 */
    @Override
    public void mRun() {
      // After destroy no state is advanced and no repaint is requested.
      if (flag_destroy) return;

      // runCnt stands still while the attendance popup or an event is open, so the runCnt==3 and
      // runCnt==5 triggers, girl spawning and wisp timing wait until they close.
      if (attendanceCnt==0 && eventCnt==0) runCnt++;

      if (tutorialEndCnt>0) {
        tutorialEndCnt--;
        if (tutorialEndCnt<=0) tutorialEndCnt = 0;
      }

      stateCnt++;
      curTime = MMain.getCurTime();

      chkBuildupState();

      chkBoxState();

      // The periods are 432*50=21600, 864*50=43200 and 1728*50=86400, so quests reset at half the
      // shop rate and attendance and dungeons at a quarter of it.
      needShopResetTime = MMain.getRemainTime(432*50, MMain.SHOPRESET_TIME, curTime);
      needQuestResetTime = MMain.getRemainTime(864*50, MMain.QUESTRESET_TIME, curTime);
      needAtdResetTime = MMain.getRemainTime(1728*50, MMain.ATTENDANCE_TIME, curTime);
      needDungeonResetTime = MMain.getRemainTime(1728*50, MMain.DUNGEONRESET_TIME, curTime);

      if (needDungeonResetTime<=0) {
        resetDungeon();
      }

      if (needShopResetTime<=0) {
        flag_newPoint[1] = true;
      }

      // Only quest slot 0 is replaced. State 0 becomes a type 1 quest, unless QUESTRESET_TIME is
      // -1. State 2 becomes a type 4 quest, and any other state is kept.
      if (needQuestResetTime<=0) {
        if (quest[0].state==0 && MMain.QUESTRESET_TIME!=-1) {
          quest[0] = new Quest((byte)1);
          flag_newPoint[2] = true;
        } else if (quest[0].state==2) {
          quest[0] = new Quest((byte)4);
        }
      }

      runTutorialCnt();

      if (chkFullCnt>0) {
        chkFullCnt++;
      }

      if (battleStartCnt>0) {
        battleStartCnt++;
        // The switch happens 19 frames after the counter is set to 1; the return skips the rest of
        // this frame, including the repaint.
        if (battleStartCnt==20) {
          battleStartCnt=0;
          MMain.setMode(ma.gameCanvas, -1);
          return;
        }
      }

      // capture the screen on the second frame and share it
      if (captureCnt>0) {
        captureCnt++;
        if (captureCnt==2) {
          buildDrawingCache();
          Bitmap img = getDrawingCache();
          if (state==3) {
            // State 3 captures the whole screen; state 10 crops a 720x400 box spanning midY-180 to
            // midY+220.
            imgCapture = Bitmap.createBitmap(img, 0, 0, MMain.scrWW, MMain.scrH);
          } else if (state==10) {
            imgCapture = Bitmap.createBitmap(img, midX-360, midY-180, 720, 400);
          }

          String name = "troops-"+Integer.toString(MMain.MAP_NO);
          ma.saveFile(imgCapture, name, null);
          File file = new File(ma.getBaseContext().getFilesDir(), name+".jpeg");

          Intent intent = new Intent(Intent.ACTION_SEND);
          intent.setType("image/*");
          intent.putExtra(Intent.EXTRA_STREAM, CaptureProvider.getUri(file.getName()));
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          String text = (MMain.LANGUAGE_KR? "네이키드킹 사령관 " : "Commander");
          // BUILD_STEP is zero-based, so step 0 is shown as Lv.1.
          text += "[Lv."+Integer.toString(MMain.BUILD_STEP+1)+"]"+"\n";
          text += "https://play.google.com/store/apps/details?id="+"com.melnetix.nakedkingEps1";
          intent.putExtra(Intent.EXTRA_TEXT, text);
          ((Activity)MMain.mContext).startActivity(Intent.createChooser(intent, null));
          // Clearing the counter makes each request share exactly once.
          captureCnt = 0;
        }
      }

      if (state==1) {
        if (runCnt==3) {
          if (!endShowAttendance) {
            // The first of the 14 attendance days that chkAttendance reports opens the popup;
            // endShowAttendance keeps it to once per canvas.
            for(int i=0; i<14; i++) {
              if (chkAttendance(i, false)) {
                initMenuAttendance();
                readyReviewPop = true;
                endShowAttendance = true;
                break;
              }
            }
          }
        } else if (runCnt==5) {
          // Only one tutorial starts, and map 0 always wins. King tutorials use flags 25 to 32 for
          // the maps listed in ar.
          boolean chkT = false;
          if (MMain.MAP_NO==0) {
            setTutorial(0, true);
            chkT = true;
          } else if (Data.tutorialFlag[22]==0 && MMain.MAP_NO==3) {
            setTutorial(44, true);
            chkT = true;
          } else if (Data.tutorialFlag[20]==0 && MMain.MAP_NO==4) {
            setTutorial(40, true);
            chkT = true;
          } else if (Data.tutorialFlag[5]==0 && MMain.MAP_NO==1) {
            setTutorial(10, true);
            chkT = true;
          } else {
            byte[] ar = {2, 5, 15, 28, 43, 60, 80, 100};
            for(int i=0; i<ar.length; i++) {
              if (ar[i]==MMain.MAP_NO && Data.tutorialFlag[i+25]==0) {
                setKingTutorial(i, true);
                chkT = true;
                break;
              }
            }
          }

          boolean chkA = false;
          // Alarms only show when no tutorial started, and each shows once per canvas through
          // flag_alram. The unit upgrade alarm takes the shared spot ahead of the skill point
          // alarm.
          if (!chkT) {
            if (!flag_alram[3] && MMain.CASTLE_EXP>= getCastleData(6, MMain.BUILD_STEP, false)) {
              setAlramString(midX, midY-200, CONST.ALRAM_TYPE_UPCASTLE);		//업그레이드 가능
              flag_alram[3]=true; chkA=true;
            }
            if (totUpgradeAble>0 && !flag_alram[2]) {
              setAlramString(midX+200, midY-50, CONST.ALRAM_TYPE_UPUNIT);
              flag_alram[2]=true; chkA=true;
            }
            else if (MMain.SKILL_POINTS>0 && !flag_alram[7]) {
              setAlramString(midX+200, midY-50, CONST.ALRAM_TYPE_UPSKILL);		//스킬포인트생김
              flag_alram[7]=true; chkA=true;
            }
          }

          // An event item is offered only on a frame with nothing else shown: a random one above
          // map 9, item 0 on maps 3 to 9, none below.
          if (!chkT && !chkA && !flag_setEventItem) {
            if (MMain.MAP_NO > 9) {
              setEventItem(MMain.getRandomInt(3));
            } else if (MMain.MAP_NO > 2) {
              setEventItem(0);
            }
          }
        }

        if (runCnt%20==0) {
          createGirl();
        }

        // aniGirl, when not null, must hold at least 4 entries. Upper-row girls walk off to x<-100
        // on the left; lower-row girls turn between midX-250 and midX+200.
        for (int i=0; i<TOT_GIRL; i++) {
          if (aniGirl!=null && aniGirl[i]!=null && aniGirl[i].live) {
            if (aniGirl[i].dirR) {
              aniGirl[i].moveX(2);
              if (aniGirl[i].getY()<midY) {
                if (aniGirl[i].getX()>midX+400) {
                  aniGirl[i].dirR = false;
                  aniGirl[i].id = MMain.getRandomInt(3);
                }
              } else {
                if (aniGirl[i].getX()>midX+200) {
                  aniGirl[i].dirR = false;
                  aniGirl[i].id = MMain.getRandomInt(3);
                }
              }
            } else {
              aniGirl[i].moveX(-3);
              if (aniGirl[i].getY()<midY) {
                if (aniGirl[i].getX()<-100) {
                  aniGirl[i].dirR = true;
                  aniGirl[i].id = MMain.getRandomInt(3);
                }
              } else {
                if (aniGirl[i].getX()<midX-250) {
                  aniGirl[i].dirR = true;
                  aniGirl[i].id = MMain.getRandomInt(3);
                }
              }
            }
            // Each id has 3 frames, each held for 2 runCnt ticks; for example id 2 at runCnt 7
            // gives frame 6+(3%3)=6.
            aniGirl[i].setFrame(aniGirl[i].id*3+(runCnt/2)%3);
          }
        }

        if (attendanceCnt>0) {
          attendanceCnt++;

          if (atdChestOpenCnt>0) {
            atdChestOpenCnt++;
            if (atdBox!=null) {
              atdBox.Run();
              if (atdChestOpenCnt%5==0) createShineeEff(midX, MMain.scrH-150, 300, 1);
            }
          }
        }

        if (runCnt%2==0) {
          int r = MMain.getRandomInt(20);
          if (effWisp!=null && effWisp[r]!=null && !effWisp[r].live) {
            // Twenty evenly spaced columns: with ADT_W 1280 the step is 1260/20=63, so slot 5 sits
            // at x=315. Only a dead wisp is revived.
            effWisp[r].create((ADT_W-20)/20*r, midY+100+(runCnt%8)*getAdtVal(20));
            effWisp[r].setMuv(3);
          }
        }

        if (touchCnt>0) {
          touchCnt++;
          // touchCnt stays nonzero for two frames after being set to 1.
          if (touchCnt>2) touchCnt=0;
        }
      } else if (state==2) {
        if (CASTLE_POINTS < Data.ar_castleStatPoints[0]) {
          CASTLE_POINTS++;
          sndPlayer.playSound(40, false);
          sndPlayer.playSound(25, false);
        }
      } else if (state==3) {
        if (unitInfoCnt > 0) {
          unitInfoCnt++;

          if (unitInfoCnt==2) {
            sndPlayer.playSound(40, false);
          }
        }

        if (selUnitCnt > 0) {
          selUnitCnt++;
          // Set to 1, this stays nonzero for four frames; the slot counters below work the same
          // way.
          if (selUnitCnt > 4) selUnitCnt = 0;
        }

        if (lvupResultCnt==2) {
          sndPlayer.playSound(27, false);
        }

        if (subState==1) {
          if (lvupResultCnt == 30) {
            setMsgImg(MMain.LANGUAGE_KR? 2 : 12, midY+50, true);
            sndPlayer.playSound(49, false);
          } else if (lvupResultCnt == 60 || lvupResultCnt == 70 || lvupResultCnt == 80) {
            sndPlayer.playSound(24, false);
          } else if (lvupResultCnt == 85) {
            sndPlayer.playSound(8, false);

            //업그레이드 한 유닛 정보 저장
            saveNewUnit((byte)curSelUnitNextId);
            setCurSelUnit(curBoxId);
            unitInfoCnt = 0;
          }
        } else if (subState==2) {
          // skill must hold at least 22 entries whenever subState is 2.
          for (int i=0; i<22; i++) {
            if (skill[i]!=null) skill[i].Run();
          }
        }

        for (int i=0; i<ar_unitSlotCnt.length; i++) {
          if (ar_unitSlotCnt[i] > 0) {
            ar_unitSlotCnt[i]++;
            if (ar_unitSlotCnt[i] > 4) ar_unitSlotCnt[i] = 0;
          }
        }
      } else if (state==4) {
        if (laboratoryInfoCnt > 0) {
          laboratoryInfoCnt++;

          if (laboratoryInfoCnt==2) {
            sndPlayer.playSound(40, false);
          }

          if (subState==0) {
            if (potionCrtCnt>0) {
              potionCrtCnt++;
              if (potionCrtCnt>30) {
                potionCrtCnt = 0;
              } else if (potionCrtCnt==20) {
                // The potion is added once, at count 20; the counter clears after 30 frames and
                // curPotion mirrors it.
                Data.itemData[curBoxId]++;
                saveItemData(true);
                loadItemData();
                sndPlayer.playSound(13, false);
              }
              if (curPotion!=null) curPotion.crtCnt = potionCrtCnt;
            }
          }
        }

        if (lvupResultCnt>0) {
          if (lvupResultCnt==10) {
            // The laboratory holds 5 levels per subState, so curBoxId must stay within 0 to 4.
            Data.laboratoryLv[subState*5 + curBoxId]++;
            curContentsLv = getLaboratoryLv(subState*5 + curBoxId);
            saveGameData();
            loadGameData();
          } else if (lvupResultCnt==60) {
            setMsgImg(MMain.LANGUAGE_KR? 3 : 12, midY+50, false);
          }
        }
      } else if (state==7) {
        // scroll inertia: slow down until stopped
        if (scrDir!=-1) {
          // Speed drops by 5 while above 5, then by 1, for example 17, 12, 7, 2, 1, 0; at 0 the
          // scroll direction is cleared.
          if (SCR_SPD>0) {
            if (SCR_SPD>5) SCR_SPD-=5;
            else SCR_SPD--;
            scrollScreen(SCR_SPD, scrDir);
          } else {
            SCR_SPD = 0; scrDir = -1;
          }
        }
        // Pulls the shop list back 2 px per frame into the range -shopEdgeX to 0.
        if (shopX<-shopEdgeX) {
          shopX+=2;
        } else if (shopX>0) {
          shopX-=2;
        }

        if (shopInfoCnt>0) {
          shopInfoCnt++;
          if (lvupResultCnt>0) {
            if (selShopIdx==0) {
              if (unitUpgradeType==UNITUP_LVUP) {
                if (unitcurExp<unitLvupExp) {
                  // When addUnitExp reports the level is reached, unitcurExp is pinned to
                  // unitLvupExp so no more exp is added.
                  if (addUnitExp(curUpId, 10)) {
                    unitcurExp = unitLvupExp;
                    sndPlayer.playSound(51, false);
                  }
                }
                if (lvupResultCnt==100) {
                  // -1 marks the daily shop slot as used before saving.
                  Data.dailyShopData[selShopIdx] = -1;
                  saveEtcData(true);
                  saveGameData(true);
                  setShopPopup(false, 0);
                }
              } else {
                if (lvupResultCnt == 2) {
                  sndPlayer.playSound(27, false);
                } else if (lvupResultCnt == 60 || lvupResultCnt == 70 || lvupResultCnt == 80) {
                  sndPlayer.playSound(24, false);
                } else if (lvupResultCnt == 30) {
                  sndPlayer.playSound(49, false);
                } else if (lvupResultCnt == 100 && nextUpId>0) {
                  Data.dailyShopData[selShopIdx] = -1;
                  saveEtcData(true);

                  //업그레이드 한 유닛 정보 저장
                  saveNewUnit((byte)nextUpId);

                  setShopPopup(false, 0);
                }
              }

              boolean on = false;
              if (lvupResultCnt<20) {
                if (lvupResultCnt%10==0) on = true;
              } else {
                on = true;
              }
              if (on) {
                int r = MMain.getRandomInt(20);
                if (effLvup!=null && effLvup[r]!=null && !effLvup[r].live) {
                  effLvup[r].create(midX-100+r*10, midY-100+(runCnt%8)*20);
                  effLvup[r].setMuv(5+r/2);
                }
              }
            }
          } else if (shopLvupCnt>0) {
            shopLvupCnt++;

            byte id = Data.dailyShopData[selShopIdx];

            if (shopLvupCnt==80) {
              setShopPopup(false, 0);
              int sid = selShopIdx;
              if (sid<1) sid = 1;
              Data.dailyShopData[sid] = -1;

              // id is read from the slot before this frame's clear, so the level index still
              // points at the bought upgrade; a slot index below 1 is counted as slot 1, giving
              // index (sid-1)*5+id.
              Data.laboratoryLv[(sid-1)*5+id]++;

              //업그레이드 한 정보 저장
              saveGameData(true);
              saveEtcData(true);
            } else if (shopLvupCnt==10) {
              sndPlayer.playSound(51, false);
            } else if (shopLvupCnt==40) {
              sndPlayer.playSound(8, false);
            }
          }
        } else if (shopChestCnt>0) {
          shopChestCnt++;
          if (shopBox!=null) {
            shopBox.Run();
            if (shopChestCnt%5==0) createShineeEff(midX, adtY+50, 300, 1);
          }
        } else if (shopChestOpenCnt>0) {
          shopChestOpenCnt++;
          if (shopBox!=null) {
            shopBox.Run();
            if (shopChestOpenCnt%5==0) createShineeEff(midX, MMain.scrH-150, 300, 1);
          }
        } else if (shopInappCnt>0) {
          shopInappCnt++;
          if (shopInappCnt%5==0) createShineeEff(midX, midY-50, 200, 1);
        }
      } else if (state==5) {
        if (rewardBox!=null) {
          rewardBox.Run();
          if ((bonusBoxOpenCnt)%5==0) {
            createShineeEff(midX, 200, 240, 1);
          }
        }

        if (bonusBoxOpenCnt>0) {
          bonusBoxOpenCnt++;
        }

        if (itemBuyCnt>0) {
          itemBuyCnt++;
          if (itemBuyCnt==5) {
            sndPlayer.playSound(29, false);
          }
        }

        if (itemSetCnt>0) {
          itemSetCnt++;
          if (itemSetCnt==5) {
            sndPlayer.playSound(17, false);
          }
        }

        if (subState==2) {
          if (antiqUpCnt>0) {
            antiqUpCnt++;
            if (antiqUpCnt==50) {
              antiqUpCnt = 0;
              if (curSelAntiq!=null) {
                // upgrade succeeds with a chance of UPPER percent
                int r = MMain.getRandomInt(100);
                if (r < curSelAntiq.UPPER) {
                  curSelAntiq.reset(curSelAntiq.LV+1);
                  sndPlayer.playSound(49, false);
                  setMsgImg(MMain.LANGUAGE_KR? 3 : 12, 90, true);
                  antiqUpSuccessCnt = 1;
                } else {
                  sndPlayer.playSound(46, false);
                  setMsgImg(MMain.LANGUAGE_KR? 5 : 13, 90, false);
                }
              }
            }
          } else if (antiqEvolveCnt>0) {
            antiqEvolveCnt++;
            if (antiqEvolveCnt==55) {
              antiqEvolveCnt = 0;

              // The new antiq is rolled from both source levels before either source is changed,
              // so this call must stay ahead of the set((byte)3) calls below.
              newGetAntiq = getRandomAntiq(curSelAntiq.LV, curSelAntiq2.LV);
              curBoxId = newGetAntiq.id;

              subAntiqState = SUB_ANTIQ_INSTALL;
              // The old objects are marked before the references move to the new antiq.
              curSelAntiq.set(CONST.ANTIQ_STATE_BREAK);
              curSelAntiq = newGetAntiq;
              curSelAntiq2.set(CONST.ANTIQ_STATE_BREAK);
              curSelAntiq2 = null;
              sndPlayer.playSound(49, false);
              setMsgImg(MMain.LANGUAGE_KR? 2 : 12, 90, true);
              antiqUpSuccessCnt = 1;
            }
          } else if (newAntiqCnt>0) {
            newAntiqCnt++;
            if (newAntiqCnt==50) {
              sndPlayer.playSound(31, false);
            } else if (newAntiqCnt==60) {
              sndPlayer.playSound(8, false);
            }
          }

          if (antiqUpSuccessCnt>0) {
            antiqUpSuccessCnt++;
            // The counter only resets while subAntiqState is 0; after an evolve subAntiqState is
            // -1, so it keeps counting.
            if (subAntiqState==SUB_ANTIQ_UPGRADE && antiqUpSuccessCnt>50) {
              antiqUpSuccessCnt = 0;
            }
          }
        }
      } else if (state==13) {
          arenaCnt++;
          if (arenaCnt==2) {
            sndPlayer.playSound(24, false);
          } else if (arenaCnt==10) {
            sndPlayer.playSound(5, false);
          } else if (arenaCnt==15) {
            sndPlayer.playSound(44, false);
          }
      }

      if (effTwinkle!=null) {
        for (int i=0; i<24; i++) {
          if (effTwinkle[i]!=null && effTwinkle[i].live)
            effTwinkle[i].Run();
        }
      }

      // Unlike the other effect arrays, effShinee and all 20 of its entries must exist.
      for (int i=0; i<20; i++) {
        if (effShinee[i].live)
          effShinee[i].Run();
      }

      for (int i=0; i<200; i++) {
        if (item!=null && item[i]!=null && item[i].live) {
          item[i].Run();
        }
      }

      // lvupResultCnt is advanced here, after the per-state blocks, so those blocks see the value
      // from the previous frame. Sparks spawn every frame below 20, on even runCnt frames below
      // 200, then on every 10th runCnt frame.
      if (lvupResultCnt>0) {
        lvupResultCnt++;
        boolean on = false;
        if (lvupResultCnt<20) {
          on = true;
        } else if (lvupResultCnt<200) {
          if (runCnt%2 == 0) on = true;
        } else {
          if (runCnt%10 == 0) on = true;
        }
        if (on) {
          int r = MMain.getRandomInt(20);
          if (effLvup!=null && effLvup[r]!=null && !effLvup[r].live) {
            effLvup[r].create(midX-100+r*10, midY-50+(runCnt%8)*20);
            effLvup[r].setMuv(5+r/2);
          }
        }

        if (state==4) {
          if (lvupResultCnt==30) {
            sndPlayer.playSound(49, false);
          } else if (lvupResultCnt==70) {
            sndPlayer.playSound(8, false);
          }
        }
      }

      for (int i=0; i<20; i++) {
        if (effWisp!=null && effWisp[i]!=null && effWisp[i].live) {
          effWisp[i].Run();
        }

        if (effLvup!=null && effLvup[i]!=null && effLvup[i].live) {
          effLvup[i].Run();
        }
      }

      if (upgradeResultCnt>0) {
        upgradeResultCnt++;
        if (upgradeResultCnt==30) {
          sndPlayer.playSound(49, false);

          if (state==2) {
            // The castle reward is given only when the upgrade finishes on the castle screen
            // (state 2).
            createReward((byte)4, midX, midY, getCastleData(5, MMain.BUILD_STEP, false));
          }

          setMsgImg(MMain.LANGUAGE_KR? 1 : 11, 90, true);
        }

        boolean on = false;
        if (upgradeResultCnt<20) {
          on = true;
        } else if (upgradeResultCnt<200) {
          if (runCnt%2 == 0) on = true;
        } else {
          if (runCnt%10 == 0) on = true;
        }
        if (on) {
          int r = MMain.getRandomInt(20);
          if (effLvup!=null && effLvup[r]!=null && !effLvup[r].live) {
            effLvup[r].create(midX-130+r*13, midY-100+(runCnt%8)*20);
            effLvup[r].setMuv(5+r/2);
          }
        }
      } else {
        // States 2 to 4 map to buildupState entries 0 to 2; the sparkle is skipped while an
        // upgrade result is playing.
        if (2<=state && state<=4) {
          if (buildupState[state-2]==BLDUP_STATE_ING) {
            if (buildupPopCnt>0) {
              if (runCnt%10 == 0) {
                int r = MMain.getRandomInt(20);
                if (effLvup!=null && effLvup[r]!=null && !effLvup[r].live) {
                  effLvup[r].create(midX-150+r*13, midY-200+(runCnt%8)*20);
                  effLvup[r].setMuv(5+r/2);
                }
              }
            }
          }
        }
      }

        setRepaint(this);
    }
				// 해금 유물 
	
/**
 * Releases the menu's resources. Call it at most once per load: skill entries and imgMainBG are
 * used without null checks, so a second call throws NullPointerException.
 */
@Override
public void destroy() 
{
	if(aniGirl != null)
	{
		for(int i = 0; i < aniGirl.length; i++)
			aniGirl[i] = null;
	}
	
	if(sprite != null)
	{
		for(int i = 0; i < sprite.length; i++)
		{
			if(sprite[i] != null)
				sprite[i] = null;
		}
	}
	
	if(imgMain != null)
	{
		for(int i = 0; i < imgMain.length; i++)
		{
			if(imgMain[i] != null)
			{
				// A recycled bitmap cannot be drawn again, so the slot is cleared right after.
				imgMain[i].recycle();
				imgMain[i] = null;
			}
		}
		
		imgMain = null;
	}
	
	// Only a hint to the VM to collect what was just released.
	System.gc();
	
	if(imgUi != null)
	{
		for(int i = 0; i < imgUi.length; i++)
		{
			if(imgUi[i] != null)
			{
				imgUi[i].recycle();
				imgUi[i] = null;
			}
		}
		
		imgUi = null;
	}
	
	if(imgFace != null)
	{
		for(int i = 0; i < imgFace.length; i++)
		{
			if(imgFace[i] != null)
			{
				imgFace[i].recycle();
				imgFace[i] = null;
			}
		}
		
		imgFace = null;
	}
	
	if(imgSkillIcon != null)
	{
		for(int i = 0; i < imgSkillIcon.length; i++)
		{
			if(imgSkillIcon[i] != null)
			{
				imgSkillIcon[i].recycle();
				imgSkillIcon[i] = null;
			}
		}
		
		imgSkillIcon = null;
	}
	
	// Fixed count: skill must hold at least 22 non-null entries, or this loop throws.
	for(int i = 0; i < 22; i++)
	{
		skill[i].destroy();
		skill[i] = null;
	}
	
	if(shopImg != null)
	{
		for(int i = 0; i < shopImg.length; i++)
		{
			if(shopImg[i] != null)
			{
				shopImg[i].recycle();
				shopImg[i] = null;
			}
		}
	}
	
	if(effWisp != null)
	{
		for(int i = 0; i < effWisp.length; i++)
		{
			if(effWisp[i] != null)
				effWisp[i] = null;
		}
		
		effWisp = null;
	}
	
	if(effLvup != null)
	{
		for(int i = 0; i < effLvup.length; i++)
		{
			if(effLvup[i] != null)
				effLvup[i] = null;
		}
		
		effLvup = null;
	}
	
	System.gc();
	
	if(npcImg != null)
	{
		npcImg.recycle();
		npcImg = null;
	}
	
	if(charKTutorial != null)
	{
		charKTutorial = null;
	}
	
	if(rewardBox != null)
	{
		rewardBox = null;
	}
	
	if(imgOpenBox != null)
	{
		imgOpenBox.recycle();
		imgOpenBox = null;
	}
	
	strBarrackHelp = null;
	strLaboratoryHelp = null;
	strSkillEff = null;
	strSkillHelp = null;
	strUnitTip = null;	
	
	// imgMainBG must already be loaded here.
	imgMainBG.recycle();
	imgMainBG = null;
	
	
	if(imgEvent != null)
	{
		imgEvent.recycle();
		imgEvent = null;
	}
	
	if(curPotion != null)
		curPotion = null;
	
	if(curTotem != null)
		curTotem = null;
	
	if(curSpell != null)
		curSpell = null;
		
	if(antiq != null)
	{
		// Fixed count: a non-null antiq needs at least 24 slots or this throws
		// ArrayIndexOutOfBoundsException; null slots are skipped.
		for(int i = 0; i < 24; i++)
		{
			if(antiq[i] != null)
			{
				antiq[i].destroy();
				antiq[i] = null;
			}
		}		
	}
	
	if(ditem != null)
	{
		// Likewise, a non-null ditem needs at least 10 slots.
		for(int i = 0; i < 10; i++)
		{
			if(ditem[i] != null)
			{
				ditem[i].destroy();
				ditem[i] = null;
			}
		}		
	}
	
	
	if(imgDungeonBG != null)
	{
		for(int i = 0; i < imgDungeonBG.length; i++)
		{
			if(imgDungeonBG[i] != null)
			{
				imgDungeonBG[i].recycle();
				imgDungeonBG[i] = null;
			}
		}
	}
	
	strDungeonHelp = null;
	strDungeonTitle = null;
	
	System.gc();
	MMain.printMemory();
	
}

}
