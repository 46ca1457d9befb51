/*
 * Models one reward chest. It builds a per-grade sequence of contents groups, drops onto the
 * screen, and on each open grants the next group's reward into the MMain totals and Data tables.
 * The constructor builds the group list, with mode-specific edits for grade 0, and pre-sums
 * ar_contentsTot for the preview panel drawn by drawInfo. Run advances one frame and drives STATE:
 * drop (0), stand (1), open (2) and all opened (3). In the open state, frame 3 calls openBox,
 * which grants the current group and advances groupCnt. draw renders the box and the revealed card
 * from the counters Run updates: runCnt, cardCnt, lvupCnt and CONTENTS_GROUP.
 */
package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Box 
{

    //Contents state
    final static byte CONTENTS_STATE_NEW=0;
    final static byte CONTENTS_STATE_LVUP=1;

    /**
     * Per-frame vertical offsets for the drop, read as ar_boxY[runCnt] after runCnt is
     * incremented, so entry 0 is never used; entries 1 to 8 add up to +20, and reaching the last
     * index ends the drop. The length is also passed to drawBounceImage.
     */
    final static int ar_boxY[] = {0,-150, -50,-25,-12,-6,20,243,0};
    /**
     * Gold ranges as (base, random span) pairs, one pair per grade at GRADE*2 and GRADE*2+1; for
     * example grade 1 gives 100 plus MMain.getRandomInt(50). Five pairs mean GRADE must stay
     * within 0 to 4.
     */
    final static int ar_getGold[] = {80,30,100,50,100,50,300,200,700,300};
    /**
     * Gem ranges in the same pair layout; getJem ignores pair 0 and uses its own map-based rule
     * for grade 0.
     */
    final static int ar_getJem[] = {1,2,1,3,1,3,5,25,20,100};
    
    GameCanvas gc;
    /**
     * Only displayed, by drawInfo beside globalImg[44]; nothing in this class deducts it.
     */
    int PRICE;
    /**
     * drawInfo shows the strGlobal[39] button when this is -2 and the price button otherwise.
     */
    public byte UNLOCK_STATE;

    //rendering
    public Bitmap img[];
    int boxY,boxX;
    /**
     * One row of contents-group codes per grade, each ending in -1; openBox consumes a row from
     * the front, and reaching the -1 tells Run that every group has been opened.
     */
    byte contentsGroup[][];
    /**
     * The row for this box's grade. The constructor may overwrite entries for grade 0; those edits
     * stay local to this box because contentsGroup is allocated anew in every constructor call.
     */
    byte ar_contentsGroup[];
    /**
     * Nine preview totals for drawInfo: 0 gold, 1 gems, 2 every unmatched group such as unit
     * cards, 3 laboratory, 4 instant items, 5 castle experience, 6 stones, 7 tickets, 8 dungeon
     * items.
     */
    int ar_contentsTot[];
    public byte GRADE; //box grade (0-standard)
    /**
     * groupCnt indexes the next group to open; cardCnt counts frames since the last reveal, 0
     * meaning nothing revealed yet; runCnt counts frames in the current STATE; lvupCnt runs 1 to
     * 30 after a level-up and is 0 otherwise.
     */
    int groupCnt,cardCnt,runCnt,lvupCnt;
    
    int curFrm;
    /**
     * 0 drop, 1 stand, 2 open, 3 all opened; set only through the init methods, each of which also
     * zeroes runCnt.
     */
    public byte STATE;
    boolean up;
    public byte CONTENTS_GROUP;
    /**
     * Amount of the reward being shown. openBox resets it to 1 before each group, and gold, gem,
     * stone, ticket and castle experience overwrite it. For experience cards it is the total
     * experience that Run feeds in steps of 10.
     */
    int totMount;
    /**
     * Texts for the revealed reward; openBox clears strContentsDec, and while it stays null draw
     * skips the description band.
     */
    String strContentsGroup,strContentsName,strContentsDec;
    int contentsColor;
    public Bitmap imgCard;
    /**
     * The name and help arrays are indexed with getUnitId-1, so unit ids start at 1.
     */
    byte getUnitId;
    byte getSkillId;
    /**
     * -1 means no badge; otherwise it holds one of the CONTENTS_STATE codes.
     */
    byte getContentsState;
    float cardSize;
    boolean unitCard;
    /**
     * bonusGold is the antique bonus from the last getGold call, drawn apart from the base gold;
     * only grade 0 ever sets it. remainTime is only drawn, as the drawInfo timer.
     */
    int remainTime,bonusGold;
    
    public static void classLoad()
    {

    }
    
    public void setY(int y) {boxY = y;}
    
    /**
     * grade selects the contents row and reward pairs, so it must be 0 to 4. gc may be null; then
     * bossId stays -1 and the dungeon edit is skipped.
     */
    public Box(GameCanvas gc, Bitmap[] img,byte grade,int x, int y,int price,byte unlockState)
    {
	contentsGroup = new byte[][]{{0,1,-1,-1,-1},{0,1,8,10,-1}, //standard, special
                                { 0,1,8,8,9,-1}, //boss (platinum)
	                        {1, 2,5, 8,8,8,8,8, 10, 6,-1}, //heroes
	                        {1,4, 3,4, 2,4, 5,5,5,5,5, 8,8,8,8,8,8,8,8,8, 8,8,8,11,6,-1}}; //epics


        this.gc = gc;
	this.img = img;
	this.GRADE = grade;
        ar_contentsGroup = contentsGroup[grade];
        // Nine slots, matching the icon and title tables in drawInfo.
        ar_contentsTot = new int[9];
        
        // Only the grade-0 row is edited per game mode. Its entries 2 to 4 start as -1, so most
        // edits append a group before the terminator, while replay truncates the row.
        if(GRADE == 0)
        {
            int bossId = -1;
            // The same stageData[3] value is what getNewUnit grants as the unit card for grade 0.
            if(gc!=null) bossId = gc.stageData[3];
            
            if(MMain.GAME_MODE == CONST.GMODE_WAR)
            {
                // In war mode, if the stage has a boss whose group is not yet owned (ar_getUnit
                // entry -1), group 2 is added, followed by group 8 on map 0. Otherwise a
                // getRandomInt(10) roll below 3 adds group 9.
                if(bossId!=-1 && Data.ar_getUnit[MCanvas.getUnitData(bossId,CONST.MONDATA_GROUP)]==-1)
                {
                    //특성카드 드랍 (단 한마리에게만)
                    ar_contentsGroup[2] = 2;
                    if(MMain.MAP_NO==0) ar_contentsGroup[3] = 8;
                }
                else if(MMain.getRandomInt(10)<3) ar_contentsGroup[2] = 9; //보석
            }else if(MMain.GAME_MODE==CONST.GMODE_REPLAY)
            {
                // Replay ends the row after the gold group, so the box yields one reward and then
                // goes to the all-in state.
                ar_contentsGroup[1]=-1;
            }
            else if(MMain.GAME_MODE==CONST.GMODE_NET)
            {
                if(MMain.getRandomInt(10)<3) ar_contentsGroup[2]= 9; //보석
            }
            else if(MMain.GAME_MODE==CONST.GMODE_DUNGEON && gc!=null)
            {
                // Every third dungeon stage gets group 11 instead of 10: dungeonStage 2, 5 or 8
                // makes (stage+1)%3 zero.
                if((gc.dungeonStage+1)%3 == 0) ar_contentsGroup[2] = 11; 
                else ar_contentsGroup[2] = 10; 
            }
        }
        
        PRICE = price;
        this.UNLOCK_STATE = unlockState;
        // Stops one short of the end, since the last entry of every row is the -1 terminator; -1
        // entries inside the range are skipped.
        for(int i=0;i<ar_contentsGroup.length-1;i++)
        {
            byte cg = ar_contentsGroup[i];
            
            if(cg!=-1)
            {
                // Gold and gem slots sum rolled amounts, castle experience sums getCastleExp, and
                // the other slots count occurrences. These rolls are separate from those openBox
                // makes later. drawInfo uses the gold and gem sums only to decide whether to show
                // their ranges.
                if(cg == CONST.BOX_GROUP_GOLD) ar_contentsTot[0] += getGold();
                else if(cg == CONST.BOX_GROUP_JEM) ar_contentsTot[1] += getJem();
                else if(cg == CONST.BOX_GROUP_LABORATORY) ar_contentsTot[3]++;
                else if(cg == CONST.BOX_GROUP_CASTLEEXP) ar_contentsTot[5] += getCastleExp(GRADE);
                else if(cg == CONST.BOX_GROUP_INSTANTITEM) ar_contentsTot[4]++;
                
                else if(cg == CONST.BOX_GROUP_STONE) ar_contentsTot[6]++;
                else if(cg == CONST.BOX_GROUP_TICKET) ar_contentsTot[7]++;
                
                else if(cg == CONST.BOX_GROUP_DITEM) ar_contentsTot[8]++;
                
                else ar_contentsTot[2]++;
            }
        }
	groupCnt = 0;
        lvupCnt = 0;
	curFrm = 0;
	this.boxX = x;
	setY(y);
        
        
	// Starts the drop with STATE 0 and runCnt 0, so the first Run frame applies ar_boxY[1].
	initDrop();
    }

    /**
     * Rolls one gold reward from this grade's ar_getGold pair. When Data.ar_antiqVal[13] is
     * positive, grade 0 adds a bonus computed by MMain.getPercent from the rolled amount and that
     * value, and keeps it in bonusGold for draw. Other grades never touch bonusGold.
     */
    public int getGold()
    {

        int addMount = ar_getGold[GRADE*2]+MMain.getRandomInt(ar_getGold[GRADE*2+1]);
        if(GRADE == 0)
        {
            bonusGold = 0;
            if(Data.ar_antiqVal[13]>0)
            {
                bonusGold = MMain.getPercent(addMount,Data.ar_antiqVal[13],100);
                addMount += bonusGold;
            }
        }
	return addMount;
    }

    /**
     * Grade 0 gives 1 or 2 gems: 2 when getRandomInt(10) is below 5 before map 20, and below 2
     * from map 20 on. Other grades roll from ar_getJem. In every case a positive Data.ditemTot[8]
     * is added, so a roll of 1 with ditemTot[8] of 2 returns 3.
     */
    public int getJem()
    {

	int addMount;
	
        if(GRADE == 0)
        {
            if(MMain.MAP_NO < 20)
            {
                if(MMain.getRandomInt(10)<5) addMount = 2; else addMount = 1;
            }
            else
            {
                if(MMain.getRandomInt(10)<2) addMount = 2; else addMount = 1;
            }
        }
	else addMount = ar_getJem[GRADE*2]+MMain.getRandomInt(ar_getJem[GRADE*2+1]);
        
        if(Data.ditemTot[8]>0) addMount+= Data.ditemTot[8];
        
	return addMount;
    }

    /**
     * Grade 0 grants the stage boss from gc.stageData[3], checks the quest and saves the unit.
     * Grades 3 and 4 try a new unit, then an upgradable one; if both return -1 they fall back to
     * an experience card, which switches CONTENTS_GROUP and skips the save and sound. Grades 1 and
     * 2 return -1.
     */
    public byte getNewUnit(byte boxGrade)
    {
        byte newId = -1;
        if(boxGrade == 0)
        {
            if(gc!=null)
            {
                newId = gc.stageData[3];
                MCanvas.chkQuest(newId,1,true);
            }
            MCanvas.saveNewUnit(newId);
            MCanvas.sndPlayer.playSound(8,false);
        }
        else if(boxGrade==3 || boxGrade== 4)
        {
            newId = MCanvas.getNewUnitId(true);
            if(newId==-1) newId = MCanvas.getUpgradeUnitId();
            if(newId==-1) newId= getUnitExpId(GRADE); //경험치카드로 대체
            else
            {
                MCanvas.sndPlayer.playSound(8,false);
                MCanvas.saveNewUnit(newId);
            }
        }
        return newId;
    }

    /**
     * Same chain as grades 3 and 4 in getNewUnit but without the new-unit attempt or sound: an
     * upgradable unit is saved, otherwise a random experience card replaces it.
     */
    public byte getUpgradeUnit()
    {
        byte newId;

        newId = MCanvas.getUpgradeUnitId();
        if(newId==-1) newId= getUnitExpId(GRADE); //경험치카드로 대체
        else MCanvas.saveNewUnit(newId);

        return newId;
    }

    /**
     * Turns the current reveal into an experience card. It sets CONTENTS_GROUP so Run feeds
     * experience and draw shows the level bar, picks a random unit, and sets totMount to 200, 100
     * or 300 for grade 1, 2, or 3 and 4. Grade 0 leaves totMount unchanged, which is 1 after
     * openBox, and 1/10 gives Run no feeding frames.
     */
    public byte getUnitExpId(byte boxGrade)
    {

        //경험치 카드로 대체
        byte newId;
        CONTENTS_GROUP = CONST.BOX_GROUP_EXP;
        newId = MCanvas.getRandomUnitId();
        if(boxGrade ==1) totMount = 200;
        else if(boxGrade ==2) totMount = 100;
        else if(boxGrade==3 || boxGrade== 4) totMount = 300;

        return newId;
    }
    /**
     * Laboratory contents sit five per group in Data.laboratoryLv at group*5+id. An entry not yet
     * owned is unlocked at level 0 and marked new; otherwise an owned one gains a level and is
     * marked level-up. The returned id also indexes that group's images and the group*10+id name
     * table.
     */
    public int getLaboratoryContents(byte group)
    {
        //1. 각 그룹별로 랜덤하게 뽑는다
        int doffId;
        doffId = MCanvas.getNewLaboratoryId(group);
        if(doffId !=-1)
        {
            //1-1. 새로 얻은	활성화 해준다.
            Data.laboratoryLv[group*5+doffId]=0;
            MCanvas.sndPlayer.playSound(8,false);
            getContentsState = CONTENTS_STATE_NEW;
        }
        else
        {
            doffId = MCanvas.getLvupLaboratoryId(group);
            Data.laboratoryLv[group*5+doffId]++;
            getContentsState = CONTENTS_STATE_LVUP;
        }
        return doffId;
    }

    /**
     * Only grades 3 and 4 give castle experience, 20 and 100; every other grade returns 0, which
     * keeps preview slot 5 at zero.
     */
    public int getCastleExp(byte boxgrade)
    {
        int addExp = 0;

        //1. 박스 등급에 따라 다른 경험치를 제공한다.

        if(boxgrade ==3) addExp = 20;
        else if(boxgrade ==4) addExp = 100;

        return addExp;
    }

	public void initDrop()
	{
		STATE = 0;
		runCnt=0;
	}
	public void initStand()
	{
		STATE = 1; //cash wait (STATE 1)
		runCnt=0;
	}
	/**
	 * The only way into STATE 2, and nothing in this class calls it; Run itself never leaves STATE
	 * 1.
	 */
	public void initOpen()
	{
                MCanvas.sndPlayer.playSound(30,false);
		STATE = 2; //cash open (STATE 2)
		runCnt=0;
	}
        
	/**
	 * Reached once groupCnt points at the -1 terminator. Game data is saved and then read back
	 * before item data is saved.
	 */
	public void initAllin()
	{
		STATE = 3; //all complete  (STATE 3)
		runCnt=0;
                	//저장컬릭션을 전부 DATA 에 적용시킨다.
                MCanvas.saveGameData(true);
                MCanvas.loadGameData();
                MCanvas.saveItemData(true);
	}

	/**
	 * Grants the group at groupCnt and prepares the card draw shows. It first resets unitCard,
	 * cardCnt to 1 (restarting the card timer), totMount to 1, and the image and description, so
	 * nothing from the previous group carries over. Each branch adds its reward to the MMain
	 * totals or Data tables, and most branches call saveItemData right away.
	 */
	public void openBox()
	{
                unitCard = false;
		cardCnt=1;
                totMount = 1;
                CONTENTS_GROUP = ar_contentsGroup[groupCnt];
                MCanvas.sndPlayer.playSound(9,false);                
                imgCard = null;
                strContentsDec = null;
                
		if(CONTENTS_GROUP == CONST.BOX_GROUP_GOLD)
		{
			//돈 획득
			strContentsGroup = MCanvas.strBox[0];
                        totMount =  getGold();//박스 등급에 따라 계산된 금액이 제공된다.
                        // Gold spawns as coins of 5 plus one remainder coin: 112 gold gives
                        // 112/5+1 = 23 coins, 22 of 5 and a last one of 112-110 = 2.
                        int createMount = (totMount/5+1);
                        int getMount = 5;
                        // Above 200 coins the count is capped and each coin carries totMount/199:
                        // 1500 gold gives 200 coins, 199 of 7 and a last one of 1500-1393 = 107.
                        if(createMount>200)
                        {
                            createMount = 200;
                            getMount = totMount/199;
                        }
                        int remainMount = totMount-(createMount-1)*getMount;

			MMain.TOT_GOLD += totMount;
                        MCanvas.saveItemData(true);
                        MCanvas.createGoldReward(CONST.ITEM_GOLD,boxX,boxY,createMount,getMount,remainMount);
                        
			strContentsName = null;
                        contentsColor = 0xFFFEE300;
		}
		else if(CONTENTS_GROUP == CONST.BOX_GROUP_JEM)
		{
			strContentsGroup = MCanvas.strBox[1];
                        
                        totMount = getJem();
			
			MMain.TOT_JEM +=totMount;
                        MCanvas.saveItemData(true);
                        MCanvas.createReward(CONST.ITEM_JEM,boxX,boxY,totMount);
                        
			strContentsName = null;
                        contentsColor = 0xFF57C912;
		}
                else if(CONTENTS_GROUP == CONST.BOX_GROUP_STONE)
		{

			//지정석획득(새로운 침입자건, 레벨업 건)
			strContentsGroup = MCanvas.strBox[14];
                        
                        // Grade 0 always gives one stone; other grades give 2 plus
                        // getRandomInt(3).
                        if(GRADE == 0) totMount = 1;
                        else totMount = (2+MMain.getRandomInt(3));
			
                        MMain.TOT_STONE += totMount;
                        
                        MCanvas.saveItemData(true);
                        MCanvas.createReward(CONST.ITEM_STONE,boxX,boxY,totMount);
                        
			strContentsName = null;
                        contentsColor = 0xFF9712C9;
		}
                else if(CONTENTS_GROUP == CONST.BOX_GROUP_TICKET)
		{
			strContentsGroup = MCanvas.strBox[15];
                        
                        // Map 3 always gives three tickets.
                        if(MMain.MAP_NO==3) totMount = 3;
                        else totMount = (1+MMain.getRandomInt(2));
			
			MMain.TOT_TICKET += totMount;
                        MCanvas.saveItemData(true);
                        MCanvas.createReward(CONST.ITEM_TICKET,boxX,boxY,totMount);
                        
			strContentsName = null;
                        contentsColor = 0xFFC9A412;
		}
		else if(CONTENTS_GROUP == CONST.BOX_GROUP_UNIT)
		{
                        MCanvas.sndPlayer.playSound(49,false);
                        unitCard = true;
			//새로운 카드 획득
			strContentsGroup = MCanvas.strBox[2];
			// May return an experience-card id instead, in which case getUnitExpId has already
			// switched CONTENTS_GROUP; the fields below are still filled from that id.
			getUnitId =  getNewUnit(GRADE);
                        imgCard = MMain.loadImage("mc"+getUnitId);
                        strContentsDec = MCanvas.strUnitHelp[getUnitId-1];
			strContentsName = MCanvas.strUnitName[getUnitId-1];
                        contentsColor = MCanvas.ar_gradeColor[MCanvas.getUnitData(getUnitId, CONST.MONDATA_GRADE)];
                        MCanvas.sndPlayer.playSound(49,false);
                        MCanvas.chkQuest(getUnitId,1,true);
		}
                else if(CONTENTS_GROUP == CONST.BOX_GROUP_UPGRADE)
		{
				//지정석업그레이드 카드 획득
				strContentsGroup = MCanvas.strBox[2];
				getUnitId = getUpgradeUnit();
                                imgCard = MMain.loadImage("mc"+getUnitId);
				strContentsName = MCanvas.strUnitName[getUnitId-1];
                                contentsColor = MCanvas.ar_gradeColor[MCanvas.getUnitData(getUnitId, CONST.MONDATA_GRADE)];
		}
		else if(CONTENTS_GROUP == CONST.BOX_GROUP_EXP)
		{
			//카드 경험치 획득
			strContentsGroup = MCanvas.strBox[2];
			getUnitId = getUnitExpId(GRADE);
                        imgCard = MMain.loadImage("mc"+getUnitId);
			
			strContentsName = MCanvas.strUnitName[getUnitId-1];
                        contentsColor = MCanvas.ar_gradeColor[MCanvas.getUnitData(getUnitId, CONST.MONDATA_GRADE)];
		}
		else if(CONTENTS_GROUP == CONST.BOX_GROUP_CASTLEEXP)
		{
			//지정석 경험치 획득
			strContentsGroup = MCanvas.strBox[5];
			
			totMount =  getCastleExp(GRADE);
                        // Castle experience spawns at midY rather than at boxY.
                        MCanvas.createReward(CONST.ITEM_EXP,boxX,MCanvas.midY,totMount);
			MCanvas.sndPlayer.playSound(50,false);
                        imgCard = MCanvas.globalImg[9];
			strContentsName = "+"+Integer.toString(totMount);
                        contentsColor = 0xFF1298C9;
		}
		else if(CONTENTS_GROUP == CONST.BOX_GROUP_LABORATORY)
		{
			//doff 획득
			int doffGroup =  MMain.getRandomInt(3);
			int doffId;
                        
                        // getLaboratoryContents always overwrites this with 0 or 1, which draw
                        // uses for the badge.
                        getContentsState = -1;
                        doffId = getLaboratoryContents((byte)doffGroup);
                        // The image prefix and strBox[6+doffGroup] both follow the random group,
                        // 0, 1 or 2.
                        if(doffGroup==0) imgCard = MMain.loadImage("potion"+doffId);
                        else if(doffGroup==1) imgCard = MMain.loadImage("tt"+doffId);
                        else if(doffGroup==2) imgCard = MMain.loadImage("spell"+doffId);
			strContentsGroup = MCanvas.strBox[6+doffGroup];
			strContentsName = MCanvas.strLaboratoryContents[doffGroup*10+doffId];
                        contentsColor = 0xFFAA4B8E;
		}
		else if(CONTENTS_GROUP == CONST.BOX_GROUP_INSTANTITEM)
		{

                        //소모품 아이템 획득
                        int itemGroup=0;
                        int itemId;
                        // itemGroup selects the table: 0 potions at itemData[id], 1 at
                        // itemData[id+5], 2 spells at itemData[id+10]. Names and help use
                        // itemGroup*10+itemId. One getRandomInt(10) roll chooses the group
                        // according to grade.
                        int roll =MMain.getRandomInt(10);
                        if(GRADE == 0)
                        {
                            // Map 0 at grade 0 always gives 10 of potion 0; this is the only case
                            // where totMount is not 1.
                            if(MMain.MAP_NO == 0)
                            {
                                itemGroup = 0;
                                itemId = 0;
                                totMount = 10;
                            }
                            else itemId = roll%7;
                        }
                        else if(GRADE == 1)
                        {
                            // Grade 1: roll 0-4 gives group 1, 5-7 group 2, and 8-9 group 0 with
                            // id roll%7, so roll 9 gives id 2.
                            if(roll<5) itemGroup =1;
                            else if(roll<8) itemGroup =2;
                            if(itemGroup==0) itemId = roll%7; //여관,잡화도 가능
                            else itemId = 5+(MMain.getRandomInt(10)%2);
                        }
                        else if(GRADE == 3)
                        {
                            // Grade 3: roll 0-6 gives group 2; 7-9 stay in group 0 with id 5 or 6
                            // from roll%2.
                            if(roll<7) itemGroup =2;
                            if(itemGroup==0) itemId = 5+(roll%2);
                            else itemId = 5+(MMain.getRandomInt(10)%2);
                        }
                        else
                        {
                            // Grades 2 and 4 take the group as roll%3; ids in groups 1 and 2 are 5
                            // or 6 in every grade.
                            itemGroup = roll%3;
                            itemId = 5+(MMain.getRandomInt(10)%2);
                        }
                        if(itemGroup == 0)
                        {
                            imgCard = MMain.loadImage("potion"+itemId);
                            // Only potions add totMount; the other groups add one each.
                            Data.itemData[itemId] += totMount;
                        }
                        else if(itemGroup ==1)
                        {
                            imgCard = MMain.loadImage("tt"+itemId);
                            Data.itemData[itemId+5] += 1;
                        }
                        else if(itemGroup ==2)
                        {
                            imgCard = MMain.loadImage("spell"+itemId);
                            Data.itemData[itemId+10] += 1;
                        }
			strContentsDec = MCanvas.strLaboratoryContentsHelp[itemGroup*10+itemId];
			strContentsGroup = MCanvas.strBox[4];
			strContentsName = MCanvas.strLaboratoryContents[itemGroup*10+itemId];
                        contentsColor = 0xFF9D1BBD;
                        
                        MCanvas.sndPlayer.playSound(8,false);
		}
                else if(CONTENTS_GROUP == CONST.BOX_GROUP_DITEM)
		{
                    
                    // The roll is compared with column 5 of each dungeon item row in order, and
                    // the first row whose value exceeds it is granted. If no row does, nothing is
                    // granted and imgCard stays null.
                    int roll =MMain.getRandomInt(100);
                    
                    for(int i=0;i<Data.ar_dungeonItemData.length;i++)
                    {
                        if(roll<Data.ar_dungeonItemData[i][5])
                        {
                            int itemId = i;
                            imgCard = MMain.loadImage(RES.idDItem[itemId]);
			    strContentsName = MCanvas.strDItem[itemId];
                            MCanvas.sndPlayer.playSound(8,false);
                            Data.ditemTot[itemId]++;
                            Data.ditemLv[itemId]++;
                            MCanvas.saveItemData(true);
                            break;
                        }
                    }
                }
		
                // Advances to the next group but never past the last index, the terminator; Run
                // then reads ar_contentsGroup[groupCnt] to choose between another stand and the
                // all-in state.
                if(groupCnt < ar_contentsGroup.length-1) groupCnt++;
	}
	
	/**
	 * Advances one frame. State 0 moves the box by ar_boxY; state 2 lifts it, opens the group on
	 * frame 3 and leaves on frame 6; states 1 and 3 only tick counters. The card, level-up and
	 * experience steps below run in every state.
	 */
	public void Run()
	{
                runCnt++;
		if(STATE == 0)
		{
                        //Down
                        
                        boxY+=ar_boxY[runCnt];

                        if(runCnt==1)
                        {
                            MCanvas.sndPlayer.playSound(29,false);
                        }
                        else if(runCnt==ar_boxY.length-1)
			{
                            MCanvas.sndPlayer.playSound(9,false);
                            initStand();
                            // initStand has just reset runCnt to 0, so this assignment must come
                            // after it.
                            runCnt=20; //최소 플립 시간
			}
		}
		else if(STATE == 2)
		{
                        //SHAKE , OPEN
                        if(runCnt == 1) boxY -=20;
                        else if(runCnt == 2) boxY -=10;
                        else if(runCnt == 3)
                        {
                            boxY -=5;
                            // The reveal happens on the third frame, at the top of the lift; frame
                            // 5 drops the box by 35, the sum of the three lifts.
                            openBox(); //open + show card
			    MCanvas.createTwinkleEff(boxX,MCanvas.midY-100,7); //shine
                        }
                        else if(runCnt == 5) boxY+=35;
                        else if(runCnt > 5)
                        {
                            // openBox has already advanced groupCnt, so a -1 here means the group
                            // just opened was the last.
                            if(ar_contentsGroup[groupCnt]==-1) initAllin(); //최종까지 왔다. 다흔드는 박스
                            else initStand(); //여러장 , 1장, 짧게 다시 감기
                        }
		}

                // cardCnt stays 0 until the first openBox, so the card timer does not run during
                // the drop.
                if(cardCnt >0)
                {
                    cardCnt++;
                    if(imgCard!=null)
                    {
                        // From frame 11 a shine effect spawns every even frame; frame 10 plays the
                        // reveal sound once.
                        if(cardCnt>10)
                        {
                            if(cardCnt%2==0) MCanvas.createShineeEff(boxX,MCanvas.midY-100,250,1);
                        }
                        else if(cardCnt==10) MCanvas.sndPlayer.playSound(24,false);
                    }
                }
                
                if(lvupCnt>0) 
                {
                    lvupCnt++;
                    
                    // The level-up effect lasts 30 frames before lvupCnt returns to 0.
                    if(lvupCnt>30) lvupCnt = 0;
                }
                
                if(CONTENTS_GROUP==CONST.BOX_GROUP_EXP)
                {
                    // Feeds 10 experience per frame for totMount/10 frames, starting at cardCnt
                    // 21, so a 300-point card feeds on cardCnt 21 to 50. Each level-up reported by
                    // addUnitExp restarts lvupCnt at 1.
                    if(cardCnt>20 && (cardCnt-20)<=totMount/10)
                    {
                        if(MCanvas.addUnitExp(getUnitId,10)) 
                        {
                            lvupCnt = 1;
                            MCanvas.sndPlayer.playSound(27,false); //lvup!
                            MCanvas.sndPlayer.playSound(8,false); //lvup!
                        }
                        else if(cardCnt%5==0) MCanvas.sndPlayer.playSound(41,false);
                    }
                }
	}

        /**
         * Draws the preview panel for a closed box: a title by grade, a two-column grid of the
         * non-zero ar_contentsTot slots, the remainTime timer, and either the strGlobal[39] button
         * or the price. by anchors every element vertically.
         */
        public void drawInfo(Canvas g,int by,boolean unlock)
        {
                int cmdW,cmdH;

                cmdW = 640;
                cmdH = 400;
                MDraw.drawInLayout(g,MCanvas.midX,MMain.scrH-20-200,cmdW,cmdH,false);
        
                MDraw.drawScaleImage(g,MCanvas.midX,by-200-100,MCanvas.globalImg[39],1.5f,255);
                MDraw.drawBoldString(g,MCanvas.midX,by-200+-90,MCanvas.strBox[9+GRADE], 38,Data.ar_gradeColor[GRADE],0);
                        	// cnt counts only drawn slots, so empty slots leave no gaps: the n-th
                        	// shown slot sits in column n%2, 320 pixels apart, and row n/2, 90
                        	// pixels apart.
                        	int cnt=0;
                        	for(int i=0;i<ar_contentsTot.length;i++)
                        	{
                        		int tot = ar_contentsTot[i];
                        		int x = MCanvas.midX-270+(cnt%2)*320;
                        		int y = (by-140)+(cnt/2)*90;
		        		cmdW = 240; 
		        		cmdH = 60;
		        		MDraw.drawInLayout2(g,x+cmdW/2,y-30,cmdW,cmdH,false);

                        		if(tot>0)
                        		{
	     	                		// icon and title map the nine slot indices to image and strBox
	     	                		// indices; slot 8 also gets a rotating glow.
	     	                		byte icon[] = {33,44,46,47,68,76,54,55,5};
	  				if(i==8) MDraw.drawRotate(g,x,y,MCanvas.stateCount, 1,250, MCanvas.globalImg[36],true);
	     	                		MDraw.drawScaleImage(g,x,y,MCanvas.globalImg[icon[i]],0.7f);
                                                // Gold and gem slots show the possible range from
                                                // base to base+span rather than the rolled sum;
                                                // grade 1 gold shows 100 to 150.
                                                if(i<2)
                                                {
                                                    int val = ar_getGold[GRADE*2];
                                                    int add = ar_getGold[GRADE*2+1];
                                                    // Grade 4 triples the gold range only; for the gem
                                                    // slot the values are then replaced from ar_getJem,
                                                    // so gems are not tripled.
                                                    if(GRADE ==4)
                                                    {
                                                        val*=3;
                                                        add*=3;
                                                    }
                                                    if(i==1)
                                                    {
                                                        val = ar_getJem[GRADE*2];
                                                        add = ar_getJem[GRADE*2+1];
                                                    }
                                                    
                                                    MDraw.drawStatData(g,x+90,(y+10), val,val+add, 0.4f,(byte)3); //돈, 보석
                                                }
                                                else
                                                {
	     	                		// Other slots show the count, or the summed amount for castle
	     	                		// experience.
	     	                		MDraw.drawInt(g,x+100,y+10,tot,15,0.4f,(byte)1);
                                                }
	     	                		byte title[] = {0,1,2,8,4,5,14,15,16};
	     	                		MDraw.drawBoldString(g,x+40,(y-10),MCanvas.strBox[title[i]],25,-1,1);
                                                cnt++;
                        		}
                        	}
                
                // The timer strip is drawn in both branches; only the right-hand button differs.
                if(UNLOCK_STATE == -2)
                {
                    MDraw.drawScaleImage(g,MCanvas.midX+160,by+140,MCanvas.globalImg[28],1.0f,0,0);  
                    MDraw.drawBoldString(g,(MCanvas.midX+160),(by+140+5),MCanvas.strGlobal[39],33,-1,0);
                                                            MDraw.drawRoundRect(g,MCanvas.midX-240,by+140-25,240,50,0xFFBABABA,200);
                       	    MDraw.drawTimer2(g,(MCanvas.midX-240),(by+140),this.remainTime,0.5f,true);

                }
                else
                {
                    MDraw.drawRoundRect(g,MCanvas.midX-240,by+140-25,240,50,0xFFBABABA,200);
                    MDraw.drawTimer2(g,(MCanvas.midX-240),(by+140),this.remainTime,0.5f,true);

	             	MDraw.drawScaleImage(g,MCanvas.midX+160,by+140,MCanvas.globalImg[50],1.0f,0,0);  
	            	MDraw.drawBoldString(g,(MCanvas.midX+160),(by+140-10),MCanvas.strGlobal[40],28,-1,0);
                            	
	     		MDraw.drawScaleImage(g,(MCanvas.midX+100),(by+140+10),MCanvas.globalImg[44],0.6f,0,0);
                        MDraw.drawInt(g,(MCanvas.midX+160),(by+140+10),PRICE,2,0.5f,(byte)1);
	            }
        }
        /**
         * Draws a dimmed backdrop, the box for the current STATE and, after a reveal, the card
         * that rises and bobs above it. Positions and fades all come from runCnt and cardCnt,
         * which Run advances.
         */
        public void draw(Canvas g)
	{
        	MDraw.fillRect(g,0,0,MMain.scrWW,MMain.scrH,0xFF000000,150); //전체를 블러한다.
		if(GRADE>0) MDraw.drawRotate(g,boxX,boxY-150,MCanvas.stateCount, 2,250, MCanvas.globalImg[35],true); //shine for high grade
                
		if(STATE == 2) MDraw.drawStandImage(g, boxX, boxY, img[1], 1.05f,0.01f, 255,runCnt);//all draw
		else if(STATE == 3)
                {
                        // The open box fades over the first 10 all-in frames with alpha
                        // 255-runCnt*20, 75 at frame 9, then two fixed images near the bottom
                        // replace it.
                        if(runCnt<10) MDraw.drawStandImage(g, boxX, boxY, img[1], 1.05f,0.01f, 255-runCnt*20,runCnt);//all draw
                        else
                        {
                            MDraw.drawScaleImage(g,boxX,MMain.scrH-120,MCanvas.globalImg[29],1.0f);
                            MDraw.drawScaleImage(g,boxX,MMain.scrH-120,MCanvas.globalImg[43],1.0f);
                        }
                }
		else if(STATE == 0) MDraw.drawBounceImage(g, boxX, boxY,img[0], 1.0f,this.ar_boxY.length,runCnt);//all draw
		else 
                {
                    // While a card image is shown, the standing box is drawn dimmer, at alpha 155.
                    if(imgCard==null) MDraw.drawScaleImageB(g, boxX, boxY,img[0], 1.0f,255);//all draw
                    else MDraw.drawScaleImageB(g, boxX, boxY,img[0], 1.0f,255-100);//all draw
                }
		// The card starts 50 pixels below midY and rises 50 per frame. Once above midY it bobs in
		// 20-frame halves set by up: cardCnt 2 gives midY-2, and cardCnt 25, in a down half, gives
		// midY-20+5.
		int y = MCanvas.midY+50-cardCnt*50;
                
                up = (cardCnt/20)%2==0;
                
                if(y<MCanvas.midY)
                {
                    if(up) //up
                    {
                        y = MCanvas.midY-cardCnt%20;
                    }
                    else //down
                    {
                        y = MCanvas.midY-20+cardCnt%20;
                    }
                }
		if(imgCard!=null)
                {
                    
                    if(unitCard) MDraw.drawRotate(g,boxX,y, cardCnt*2, 4,250, MCanvas.globalImg[36],true); //shine
                    //size up
                    float scale;
                    // The glow scale follows the same halves, growing from 3.0 by 0.01 per frame
                    // going up and shrinking from 3.2 coming down, so it meets near 3.2 at each
                    // turn.
                    if(up) scale = 3+(cardCnt%20)*0.01f;
                    else scale = 3.2f-(cardCnt%20)*0.01f;
                    
                    MDraw.drawRotate(g,boxX,y,  cardCnt*2, scale,250, MCanvas.globalImg[35],true); //shine
                    MDraw.drawRotate(g,boxX,y,  cardCnt*2, scale,100, MCanvas.globalImg[35],false); //shine
                    
                    MDraw.drawScaleImageH(g, boxX,y, imgCard,1.3f,cardCnt,255);
                    
                    if(CONTENTS_GROUP == CONST.BOX_GROUP_UNIT)
                    {
                        if(cardCnt>10) MDraw.drawScaleImage(g,MCanvas.getSlideX(boxX, cardCnt-10,true),y+100,MCanvas.globalImg[56],1, 250); //new
                    }
                    else if(CONTENTS_GROUP == CONST.BOX_GROUP_UPGRADE)
                    {
                        if(cardCnt>10) MDraw.drawScaleImage(g,MCanvas.getSlideX(boxX, cardCnt-10,true),y+100,MCanvas.globalImg[57],1, 250); //up!
                    }
                    else if(CONTENTS_GROUP == CONST.BOX_GROUP_EXP)
                    {
                        if(cardCnt>10) 
                        {
                            if(cardCnt<25) MDraw.drawScaleImage(g,MCanvas.getSlideX(boxX, cardCnt-10,true),y+100,MCanvas.globalImg[9],1, 250);
                            // The gained amount floats up and fades until cardCnt 30; the level
                            // shown is getUnitCurLevel plus one.
                            if(cardCnt<30) MDraw.drawInt(g,boxX,MCanvas.midY+100-cardCnt*5,totMount, 12,(byte)0,250-(cardCnt-10)*12,2);
                            MDraw.drawScaleImage(g,MCanvas.getSlideX(boxX-70, cardCnt-10,true),y-130,MCanvas.globalImg[60],0.8f, 1, 0);
                            MDraw.drawScaleImage(g,MCanvas.getSlideX(boxX-120, cardCnt-10,true),y-130,MCanvas.globalImg[65],0.9f, 0, 0);
                            MDraw.drawInt(g,MCanvas.getSlideX(boxX-110, cardCnt-10,true),y-130,(MCanvas.getUnitCurLevel(getUnitId)+1), 0,0.6f,(byte)0);
                        }
                        MDraw.drawStatExp(g, boxX,y+160, getUnitId,1.2f);
                    }
                    else if(CONTENTS_GROUP == CONST.BOX_GROUP_LABORATORY)
                    {
                        // -1 shows no badge; 0 shows the new image and any other value the
                        // level-up image.
                        if(getContentsState!=-1)
                        {
                            if(cardCnt>10)
                            {
                                if(getContentsState==0) MDraw.drawScaleImage(g,MCanvas.getSlideX(boxX, cardCnt-10,true),y+100,MCanvas.globalImg[56],1, 250); //new
                                else MDraw.drawScaleImage(g,MCanvas.getSlideX(boxX, cardCnt-10,true),y+100,MCanvas.globalImg[60],1, 250); //level up
                            }
                        }
                    }
                    
                    // Name and description appear from cardCnt 6; unit cards wrap the description
                    // with drawLineText, others draw it as one line.
                    if(cardCnt>5) 
                    {
                        MDraw.drawScaleImage(g,boxX,y-220,MCanvas.globalImg[39],1.0f,150);
                        MDraw.setFontSize(35);
                        
                        MDraw.drawString(g,boxX,y-200,strContentsName,0xFFFFFFFF,0);
                        
                        if(strContentsDec!=null)
                        {
                            MDraw.drawScaleImage(g,boxX,MMain.scrH-100,MCanvas.globalImg[27],1.2f,200);
                            MDraw.setFontSize(27);
                            
                            if(unitCard) MDraw.drawLineText(g,strContentsDec,MCanvas.midX,MMain.scrH-100,27,0xFFC6CFCF);
                            else MDraw.drawString(g,MCanvas.midX,MMain.scrH-100,strContentsDec,0xFFC6CFCF,0);
                        }
                    }
                    // The level-up icon rises 5 pixels and fades with each lvupCnt frame.
                    if(lvupCnt>0)
                    {
                        MDraw.drawRotate(g,boxX,y-lvupCnt*5,lvupCnt, 2,250-lvupCnt*8, MCanvas.globalImg[36],true);
                        MDraw.drawScaleImageUp(g,boxX,y-lvupCnt*5,MCanvas.globalImg[63],1.5f,lvupCnt,255-lvupCnt*7);
                    }
                    
                }
		else
                {
                    // Rewards with no card image, such as gold, gems, stones and tickets, take
                    // this branch and show the group title with the amount or name below it.
                    MDraw.drawScaleImageH(g, boxX,y, imgCard,1.5f,cardCnt,255);
                    if(cardCnt>5)
                    {
                        MDraw.drawScaleImage(g,boxX,y-200,MCanvas.globalImg[27],1.5f,200);
                        MDraw.setFontSize(30);
                        MDraw.drawString(g,boxX,y-220,strContentsGroup,0xFFFFFFFF,0);
                        
                        if(CONTENTS_GROUP == CONST.BOX_GROUP_GOLD)
                        {
                            MDraw.drawScaleImage(g,boxX-60,y-180,MCanvas.globalImg[33],0.8f,0,0);
                            // With an antique bonus the gold is split into the base,
                            // totMount-bonusGold, and the bonus drawn farther right.
                            if(bonusGold>0)
                            {
                                MDraw.drawInt(g,boxX-20,y-180,totMount-bonusGold, 4,0.6f ,(byte)1);
                                MDraw.drawInt(g,boxX+130,y-180,bonusGold, 12,0.6f, (byte)1);
                            }
                            else MDraw.drawInt(g,boxX-20,y-180,totMount, 4,0.6f ,(byte)1);
                        }
                        else if(CONTENTS_GROUP == CONST.BOX_GROUP_JEM)
                        {
                            MDraw.drawScaleImage(g,this.boxX-60,y-180,MCanvas.globalImg[44],0.8f,0,0);
                            MDraw.drawInt(g,boxX-20,y-180,totMount, 5,0.6f, (byte)1);
                            
                        }
                        else //플리퍼
                        {
                            MDraw.setFontSize(35);
                            MDraw.drawString(g,boxX,y-150,strContentsName,contentsColor,0);
			}
                    }
                }
	}
}
