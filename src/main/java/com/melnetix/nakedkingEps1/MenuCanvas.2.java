package com.melnetix.nakedkingEps1;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class MenuCanvas extends MCanvas{
	int CASTLE_POINTS;
	int[] ar_castleStat;
	byte state;
	byte subState;
	byte stateCnt;
	int runCnt;
	int needBuildupTime;
	int buildupPopCnt;
	int shopX;
	int shopEdgeX;
	Bitmap[] imgDeco;

	int curSelUnit;
	int curSelUnitLv;
	int curSelUnitNextLv;
	int curSelUnitNextId;
	int curLvupCost;
	int curSatuBoxId;

	int lvupResultCnt;
	int[] lvupResultVal = new int[8];

	boolean onHelpTutorial;
	static int helpCnt;
	static int curHelpCnt;
	static int totHelpTutorial;
	static int helpIdx;
	String strHelp;
	char[] charHelp;

	boolean onKTutorial;
	static int kTutorialCnt;
	static int curTotorialCnt;
	static int kTutorialIdx;
	char[] charKTutorial;
	Bitmap npcImg;

	int totCrtCost;
	int totCrtTime;
	int curTime;
	int totGetUnit;
	int totSkillPoints;

	/*************************** 이벤트아이템 ******************************/
	int eventItemCnt;
	int eventItemType;
	int eventItemPrice;
	boolean flag_setEventItem;
	Bitmap imgEventItem;
	String strEventItem, strEventItemDec;

	/*************************** 건축 ******************************/
	int subBuildLevel;
	int upgradeCnt;
	int upgradeResultCnt;
	int curUpId;
	int nextUpId;
	byte unitUpgradeType;
	String[] strCastleHelp;
	String[] strBarrackHelp;
	String[] strLaboratoryHelp;
	String[] strCastleInfo;
	String[] strCastleItem;
	String strCurUnitHelp;
	String strCurBuildHelp;
	byte[] buildupState = new byte[6];
	
	/*************************** 부대 스텟&강화 ******************************/
	int unitInfoCnt;
	int[] ar_unitSlotCnt = new int[4];
	final int[] ar_unitBoxStat = {-1, -1, -1, -1, -1, -1, -1, -1, -1};
	int curBoxId;
	int totFullSlot;
	int setUnitCnt;
	int canUnitUpgradeGroup;
	Effect[] effLvup;
	Skill[] skill;
	String[] strUnitTip;


	public void setEventItem(int id){
		boolean set = false;
		// Each event item type has its own timer. Potion and totem wait 3600, spell waits 3600*2,
		// and an item is only offered once its remaining time reaches 0 or less.
		if(eventItemType == 0 && MMain.getRemainTime(3600, MMain.EVENTTIME_POTION, MMain.getCurTime()) <= 0){
			imgEventItem = MMain.loadImage(RES.idPotion[9]);
			eventItemPrice = getPotionData(9, 2, 0);
			set = true;
		}
		else if(eventItemType == 1 && MMain.getRemainTime(3600, MMain.EVENTTIME_TOTEM, MMain.getCurTime()) <= 0){
			imgEventItem = MMain.loadImage(RES.idTotem[9]);
			eventItemPrice = getTotemData(9, 5, 0);
			set = true;
		}
		else if(eventItemType == 2 && MMain.getRemainTime(3600*2, MMain.EVENTTIME_SPELL, MMain.getCurTime()) <= 0){
			imgEventItem = MMain.loadImage(RES.idSpellIcon[9]);
			eventItemPrice = getSpellData(9, 7, 0);
			set = true;
		}
		// If no timer has run out, nothing is set and no message image is shown.
		if(set)	{
			eventItemCnt = 1;
			// eventItemType takes id before the texts below are read, so the name and description
			// are picked by id. The image and price above were picked by the previous type.
			eventItemType = id;
			flag_setEventItem = true;
			strEventItemDec = getResources().getString(2131099808+(eventItemType*10+9));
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
			charKTutorial = getResources().getString(2131099769+kTutorialIdx*4+curTotorialCnt).toCharArray();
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
		charKTutorial = getResources().getString(2131099769+kTutorialIdx*4+curTotorialCnt).toCharArray();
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
		if(buildupState[state-2] == 1) return false;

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
		buildupState[state-2] = 1;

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
		for(int i=0;i<5;i++) ar_castleStat[i] = getCastleData((byte)i, MMain.BUILD_OFF, true);
		
		// Tutorial 16 only appears while the castle is at step 0 with enough experience. A running
		// build reopens its popup instead.
		if(MMain.BUILD_STEP == 0 && MMain.CASTLE_EXP >= getCastleData(6, MMain.BUILD_STEP, false))
			setTutorial(16, true);
		else if(buildupState[0] == 1) setUpgradePopup(true);
		else setTutorial(14, true);

		sndPlayer.playSound(25, false);
	}

	public void plusCastleStat(int st){
		// Both checks return before any point is spent.
		if(CASTLE_POINTS <= 0){ 
			setSmogString(midX, 170, strCastleHelp[8]);
			return;
		}
		int cur = getCastleData((byte)st, MMain.BUILD_OFF, true);
		int max = getCastleData((byte)st, MMain.BUILD_STEP, false);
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
						totCrtCost += getUnitData(Data.ar_getUnit[i], (byte)8);
						totCrtTime += getUnitData(Data.ar_getUnit[i], (byte)9);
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
		
		if(buildupState[1] == 1) setUpgradePopup(true);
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
		curSelUnitNextLv = getUnitData(curSelUnit, (byte)19);
		curSelUnitNextId = getUnitData(curSelUnit, (byte)18);
		// A unit with no next tier shows itself as its own next tier and level.
		if(curSelUnitNextId == -1){
			 curSelUnitNextId = curSelUnit;
			 curSelUnitNextLv = curSelUnitLv;
		}
		curLvupCost = getUnitData(curSelUnit, (byte)21);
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
					totCrtCost += getUnitData(curSelUnit, (byte)8);
					totCrtTime += getUnitData(curSelUnit, (byte)9);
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
				totCrtCost -= getUnitData(id, (byte)8);
				totCrtTime -= getUnitData(id, (byte)9);
				totFullSlot --;
			}
			sndPlayer.playSound(41, false);
		}

		saveGameData(true);
	}

	public void setInfoPopup(boolean on){
		if(on){
			int next = getUnitData(curSelUnit, (byte)18);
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
		
		if(getUnitData(id, (byte)18) == -1){
			if(msg) setSmogString(midX, midY+200, strGlobal[16]);
			return false;
		}
		else if(subBuildLevel < getUnitData(id, (byte)20)){
			// The required level is shown plus 1, matching the zero-based subBuildLevel.
			if(msg) setSmogString(midX, midY+200, strBarrackHelp[6]+" - "+strGlobal[17]+Integer.toString(getUnitData(id, (byte)20)+1)+"-");
			return false;
		}
		else if(getUnitCurLevel(id) < getUnitNextLevel(id)){
			if(msg) setSmogString(midX, midY+200, strBarrackHelp[5]);
			return false;
		}

		canUnitUpgradeGroup = getUnitData(id, (byte)15);
		
		return true;
	}
	
	public void canSkillUnlock(int id){
		for(int i=0;i<22;i++){
			int idx = getSkillData(i, (byte)1);
			if(idx == id){
				int lv = getSkillData(i, (byte)2);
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
		if(type == 1) nextUpId = getUnitData(curUpId, (byte)18);
		else nextUpId = id;
		// unit stat ids shown in the level-up result
		byte[] idx = {0, 3, 5, 7, 17, 4, 1, 8, 9};
		for(int i=0;i<lvupResultVal.length;i++) lvupResultVal[i] = getUnitStat(curUpId, idx[i], getUnitCurLevel(curUpId));
	}

}
