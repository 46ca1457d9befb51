package com.melnetix.nakedkingEps1;
import android.content.Context;
import android.graphics.Bitmap;
import java.util.Calendar;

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
	float dx = 0.0f;
	float ux = 0.0f;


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
						setAlramString(midX, midY+200, (byte)8);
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

}
