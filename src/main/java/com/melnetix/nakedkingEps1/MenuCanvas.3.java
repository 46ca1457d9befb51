package com.melnetix.nakedkingEps1;
import android.graphics.Bitmap;

import com.igaworks.adbrix.IgawAdbrix;

/**메뉴 상태 캔버스
   */
  public class MenuCanvas extends MCanvas
  {
      // assigned in another part of this class
      static final int[] totLabAlram;
      Antiq[] antiq;
      int antiqEvolveA;
      int antiqEvolveB;
      int antiqEvolveCnt;
      int antiqSaleCnt;
      int antiqScrY;
      int antiqUpCnt;
      int antiqUpSuccessCnt;
      int buildupPopCnt;
      boolean canGetReward;
      boolean canStartUnlock;
      char[] charLaboratoryHelp;
      int curAntiqInstallId;
      int curBoxId;
      int curContentsLv;
      Potion curPotion;
      Antiq curSelAntiq;
      Antiq curSelAntiq2;
      Spell curSpell;
      int curTime;
      Totem curTotem;
      int curUnlockRemainTime;
      int curUnlockStartTime;
      DungeonItem[] ditem;
      byte eventUnitId;
      boolean flag_instantSpell;
      Bitmap[] imgBox;
      Bitmap[] imgDailyShop;
      Bitmap[] imgDungeon;
      Bitmap[] imgDungeonBG;
      Bitmap[] imgLaboratory;
      Bitmap imgOpenBox;
      Bitmap[] imgRulet;
      int laboratoryInfoCnt;
      int lvupResultCnt;
      int needShopResetTime;
      int newAntiqCnt;
      Antiq newGetAntiq;
      boolean onKTutorial;
      int potionCrtCnt;
      Box rewardBox;
      int rewardBoxId;
      int rewardRemainTime;
      boolean rubyBuyPop;
      int runCnt;
      int selShopIdx;
      Box shopBox;
      int shopChestCnt;
      int shopChestOpenCnt;
      int shopEdgeX;
      int shopInfoCnt;
      int shopLvupCnt;
      int shopX;
      byte state;
      byte stateCnt;
      String[] strAntiqHelp;
      String strContentsHelp;
      String strCurUnitHelp;
      String[] strDailyName;
      String[] strDungeonHelp;
      String[] strDungeonTitle;
      String[] strItemDec;
      String[] strItemHelp;
      String[] strLaboratoryHelp;
      String[] strShopHelp;
      String[] strShopName;
      String[] strStorageHelp;
      byte subState;
      boolean ticketBuyPop;
      int unitLvupExp;
      byte unitUpgradeType;
      int unitcurExp;
      boolean[] flag_newPoint = new boolean[3];
      boolean[] flag_newAlram = new boolean[5];
      boolean[] flag_alram = new boolean[10];
      byte[] buildupState = new byte[6];
      int[] lvupResultVal = new int[8];
      byte[] unlockBoxState = {-1, -1, -1, -1, -1};

      //built
  	int[] ar_shopCardPrice;
  	
      //storage
      boolean bonusEnd;
      int bonusBoxOpenCnt;
  	int bonusBoxCnt;
      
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
  		if(buildupState[2] == 1) 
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
  				String help = getResources().getString(2131099808+id);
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
      
      public boolean chkMyItem(int type, byte state, int mount)
  	{
  		boolean ret = true;
  		
  		// Type 0 is gold and type 1 is gems. State 0 spends, and is refused when the balance is
  		// short. State 1 adds. Sound and save happen only when the result is true.
  		if(type == 0)
  		{
  			if(state==0)
  			{
  				if(MMain.TOT_GOLD >= mount)
  					Data.ar_itemMount[0] = MMain.TOT_GOLD -= mount;
  				else
  					ret = false;
  				
  			}
  			else if(state==1)
  				Data.ar_itemMount[0] = MMain.TOT_GOLD += mount;
  		}
  		else if(type == 1)
  		{
  			if(state==0)
  			{
  				if(MMain.TOT_JEM >= mount)
  					Data.ar_itemMount[1] = MMain.TOT_JEM -= mount;
  				else
  					ret = false;
  			}
  			else if(state==1)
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
  					antiq[i].set((byte)4);
  				else
  					antiq[i].set((byte)5);
  				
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
      		
      		// A start time of 0 or less means the box is not unlocking.
      		if(startTime <= 0) continue;
      		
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
      					Data.unlockStartTime[3+i] = 0;
      					sndPlayer.playSound(32, false);
      				}
      			}
      			else if(state==1 && !flag_alram[0] && !onKTutorial && tutorialCnt==0
      				&& MMain.MAP_NO>4)
  				{
  					setAlramString(midX+460, midY-150, (byte)0);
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
  			int time = 1200;
  			int startTime = Data.unlockStartTime[3+i];
  			if(startTime > 0)
  			{
  				int remain = MMain.getRemainTime(7200, startTime, curTime);
  				if(remain > 0)
  				{
  					Data.unlockStartTime[3+i] -= time;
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
  						unitUpgradeType = 0;
  					}
  					else
  					{
  						id = getRandomUnitId();
  						unitUpgradeType = 2;
  					}
  				}
  				else
  				{
  					id = getRandomUnitId();
  					unitUpgradeType = 2;
  				}
  			Data.dailyShopData[4] = unitUpgradeType;
  		}
  		
  		if(id != -1)
  		{
  			int grade = Data.ar_monData[id][26];
  			if(unitUpgradeType == 0)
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
  				unitUpgradeType = 2;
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
  			}
  			else
  			{
  				byte id = Data.dailyShopData[idx];
  				// Shop slots 1 to 3 map to categories 0 to 2, so (slot-1)*10 + id gives the same
  				// string offset as the laboratory popup.
  				strContentsHelp = getResources().getString(2131099808+(selShopIdx-1)*10+id);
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
              IgawAdbrix.retention("boxClick"+(int)MMain.MAP_NO);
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
  }
