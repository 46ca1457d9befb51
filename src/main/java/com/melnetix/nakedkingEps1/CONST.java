/*
 * Holds the game's shared constants in one interface: caps on levels and counts, menu, state and
 * mode codes, positions within data records, id offsets and durations built from multiplied
 * factors. Every field of an interface is implicitly public static final, so a class that
 * implements CONST can use these names without qualification. Fields with compile-time constant
 * initializers are copied into each class that uses them when that class compiles, so changing one
 * means recompiling its users. TOWER_Y is the only field whose initializer reads another class.
 * Most groups are declared as byte, which limits them to -128..127.
 */
package com.melnetix.nakedkingEps1;

public interface CONST {
	public static final int MAX_UNITLV=30;
	public static final int MAX_CRTUNIT=5;
	public static final int MAX_TOTEM=7;
	public static final int MAX_TOTEM_LV=3;
	public static final int MAX_SPELL=7;
	public static final int MAX_SKILL_LV=3;
	public static final int MAX_SPELL_LV=3;
	public static final int MAX_POTION=7;
	public static final int MAX_POTION_LV=3;
	
	public static final int QDATA_OFF=4,QDATA_LEN=2;

	public static final int CLR=4;
	public static final int VOL_UP=24;
	public static final int VOL_DOWN=25;
	
	/**
	 * The menu codes run 0 through 13 with no gaps, so a table indexed by them needs 14 entries,
	 * and a new menu code has to stay within byte range.
	 */
	public static final byte MENU_TITLE=0,
	MENU_MAIN=1,
	MENU_CASTLE=2,
	MENU_BARRACK=3,
	MENU_LABORATORY=4,
	MENU_STORAGE=5,
	MENU_DUNGEON=6,
	MENU_SHOP=7,
	MENU_MAP=8,
	MENU_OPTION=9,
	MENU_RANKING=10,
	MENU_QUEST=11,
	MENU_EVENT=12,
	MENU_ARENA=13;
	
	public static final byte DATA_DRAW_TYPE_PER=0,
	DATA_DRAW_TYPE_PLUS=1,
	DATA_DRAW_TYPE_VAL=2,
	DATA_DRAW_TYPE_MINUS=3;
	
	public static final byte INFO_DRAW_TYPE_PER=0,
	INFO_DRAW_TYPE_PLUS=0,
	INFO_DRAW_TYPE_VAL=0;
	
	/**
	 * INFO codes are consecutive from 0 to 34; the blank lines only split the list into groups, so
	 * any array indexed by them needs 35 entries.
	 */
	public static final byte 
	INFO_HP=0,
	INFO_ATK=1,
	INFO_DEF=2,
	INFO_RANGE=3,
	INFO_SPEED=4,
	INFO_POPULATION=5,
	INFO_GAIN=6,
	INFO_TIME=7,
	INFO_GOLDSTORAGE=8,
	INFO_COST=9,
	INFO_TRAINTIME=10,
	INFO_TRAINCOST=11,
	INFO_YIELDSTORAGE=12,
	
	INFO_MAKE_COST=13,
	INFO_BUILD_COST=14,
	INFO_BUILD_TIME=15,
	INFO_DAMAGE=16,
	INFO_HEAL=17,
	INFO_COOLTIME=18,
	INFO_BUILD_HP=19,
	INFO_ATK_SPEED=20,
	INFO_PLUS_TIME=21,
	INFO_MINERS_TIME=22,
	INFO_WORKER_SPEED=23,
	INFO_BATTLE_TIME=24,
	
	INFO_MON_KILL=25,
	INFO_GAIN_GOLD=26,
	INFO_LIVE_TIME=27,
	INFO_EFF_RANGE=28,
	INFO_DAMAGE_SEC=29,
	INFO_PER=30,
	INFO_MANA=31,
	INFO_INVIN_EXP=32,
	INFO_INVIN_TIME=33,
	INFO_CASTLE_DEF=34;
	
	/**
	 * Chip codes run 0..7 with no gaps.
	 */
	public static final byte CHIP_BLOCK=0,
	CHIP_BLOCK2=1,
	CHIP_BLOOD=2,
	CHIP_BOMB=3,
	CHIP_ICE=4,
	CHIP_BLOOD2=5,
	CHIP_FIRE=6,
	CHIP_PURPPLE=7;
	
	public static final byte TOT_ENEMYBUF=20,
	TOT_PARTNERBUF=10,
	TOT_MSLBUF=15,
	TOT_BLIZARD=3,
	TOT_BLOOD=5,
	TOT_MINE=3;

	public static final int MAP_LEN=6;
	public static final int UNITID_MINER=11;
	public static final int UNITID_GHOST=13;
	
	/**
	 * MMODE_TITLE uses -1, so the other modes start at 0. A code used as an array index has to be
	 * checked against -1 first.
	 */
	public static final byte MMODE_TITLE=-1,MMODE_MAIN=0,MMODE_DUNGEON=1;
		
	public static final byte UNIT_PARTNER=0,UNIT_ENEMY=1;
	
	public static final byte DRAW_V=0,DRAW_L=1,DRAW_R=2;
	public static final byte DRAW_H=0,DRAW_T=1,DRAW_B=2;
	
	public static final byte DIR_RIGHT=0,DIR_LEFT=1,DIR_UP=2,DIR_DOWN=3;
	
	/**
	 * GSTATE_NONE is -1 and the real states run 0..8 in the order listed, so -1 can never collide
	 * with a valid state and has to be tested before any indexed lookup.
	 */
	public static final byte GSTATE_NONE=-1,
	GSTATE_ENTER=0,
	GSTATE_SELECT=1,
	GSTATE_BATTLE=2,
	GSTATE_CLEAR=3,
	GSTATE_RESULT=4,
	GSTATE_NEXT=5,
	GSTATE_GAMEOVER=6,
	GSTATE_RESTART=7,
	GSTATE_EXIT=8;
	
	/**
	 * POPUP_NONE is -1 and the four popup kinds take 0..3.
	 */
	public static final byte POPUP_NONE=-1,POPUP_GOLD=0,POPUP_CHK=1,POPUP_GEM=2,POPUP_SELECT=3;
	
	public static final byte RESULTSTATE_TIME=0,RESULTSTATE_EXP=1,RESULTSTATE_REWARD=2,RESULTSTATE_NEXT=3;
	
	public static final byte BARRACKDATA_COST=0,BARRACKDATA_TIME=1,BARRACKDATA_POINT=2;
	public static final byte LABDATA_COST=0,LABDATA_TIME=1;
	
	public static final byte DECO_EFF=0,DECO_RANGE=1,DECO_COST=2,DECO_UNLOCK=3,DECO_LOC=4,DECO_INFO=5,DECO_TYPE=6;
	
	/**
	 * The largest position here is MONDATA_GRADE=26, so any array read with these names needs at
	 * least 27 entries. The names are spread over several declaration lines, and not every value
	 * appears in numeric order.
	 */
	public static final byte MONDATA_HP=0,MONDATA_POPULATION=1,MONDATA_MSL=2,MONDATA_ATK=3,MONDATA_SPEED=4,MONDATA_DEF=5,
		MONDATA_RANGES=6,MONDATA_RANGEE=7,MONDATA_COST=8,MONDATA_TIME=9,MONDATA_TYPE=10,MONDATA_FIREFRM=11,
		MONDATA_AEFF=13,MONDATA_EFF=14,MONDATA_GROUP=15,MONDATA_BOOM=16,MONDATA_ATKSPD=17,MONDATA_NEXTID=18,MONDATA_NEXTLV=19,
		MONDATA_VOICE=20,MONDATA_BARRACKLV=20,MONDATA_LVUPCOST=21,MONDATA_WALKSND=22,MONDATA_ATKSND=23,
		MONDATA_STAR=24,MONDATA_CLASS=25,MONDATA_GRADE=26,
		MONDATA_ATKSND2=19,MONDATA_WALKSND2=18,
		MONDATA_BOSS=13,MONDATA_ENTER=12;
	/**
	 * Monster types take 0..7 across the two lines.
	 */
	public static final byte MONTYPE_WORK=0,MONTYPE_HIT=1,MONTYPE_DEF=2,MONTYPE_MSL=3,MONTYPE_MINE=4,
						MONTYPE_BOMB=5,MONTYPE_HEAL=6,MONTYPE_EAT=7;
	/**
	 * The monster groups are split over two declarations but run 0..4 and then 5..9, so together
	 * they cover 0..9 with no gaps.
	 */
	public static final byte MONGROUP_SWORD=0,MONGROUP_FIRE=1,MONGROUP_SHIELD=2,MONGROUP_CANNON=3,MONGROUP_MINER=4;
	public static final byte MONGROUP_AXE=5,MONGROUP_HEALER=6,MONGROUP_WIZARD=7,
							MONGROUP_HERO=8,MONGROUP_ROGUE=9;
	
	public static final byte MONGRADE_COMMON=0,MONGRADE_UNCOMMON=1,MONGRADE_RARE=2,MONGRADE_EPIC=3;
	
	public static final byte MSTATE_STAND=0,MSTATE_CREATE=1,MSTATE_WALK=1,MSTATE_ATTACK=2,MSTATE_ATTACK2=3,MSTATE_HIT=4,MSTATE_BACK=5,MSTATE_DOWN=6,
		MSTATE_DIE=7,MSTATE_STERN=8;
	
	public static final byte MSLTYPE_SHOT=0,MSLTYPE_BOMB=1,MSLTYPE_MAGIC=2,MSLTYPE_METEOR=3,MSLTYPE_MINE=4,					
	MSLTYPE_BOMB2=5,MSLTYPE_SHOT2=6,MSLTYPE_FEAR=7,MSLTYPE_NUCLEAR=8,MSLTYPE_FEAR2=9,
	MSLTYPE_EGG=10,MSLTYPE_NAPALM=11,MSLTYPE_BLIZARD=12,MSLTYPE_ICED=13,MSLTYPE_MUTANT=14,
	MSLTYPE_LOVE=15,MSLTYPE_POISON=16,MSLTYPE_ICED2=17,MSLTYPE_POISON2=18,MSLTYPE_ICEMINE=19;
	
	/**
	 * The MSLDATA positions run 0..11, so a record read with MSLDATA_SND_BOOM needs at least 12
	 * entries.
	 */
	public static final byte MSLDATA_TYPE=0,MSLDATA_MVX=1,MSLDATA_TOT=2,MSLDATA_EFFID=3,MSLDATA_CHIP=4,
							 MSLDATA_CRTX=5,MSLDATA_CRTY=6,MSLDATA_OWN=7,MSLDATA_BOOM_EFFID=8,MSLDATA_SMOG_EFFID=9,
							 MSLDATA_SND_FIRE=10,MSLDATA_SND_BOOM=11;
	
	public static final byte EFF_HIT=0,EFF_HEAL=1,EFF_BOOM=2;
	
	/**
	 * The effect types are listed out of numeric order. Together they cover 0, 1 and 4 through 17,
	 * and no name here has the value 2 or 3.
	 */
	public static final byte EFF_TYPE_HIT=5,
							EFF_TYPE_WISP=6,
							EFF_TYPE_TWINKLE=7,
							EFF_TYPE_FIRE=8,
							EFF_TYPE_HEAL=1,
							EFF_TYPE_ATK=11,
							EFF_TYPE_WISP2=10,
							EFF_TYPE_BOOM=9,
							EFF_TYPE_SMOG=0,
							EFF_TYPE_SMOG2=4,
							EFF_TYPE_SHINEE=12,
							EFF_TYPE_FIREMON=13,
							EFF_TYPE_CIRCLE=14,
							EFF_TYPE_FLOOR=15,
							EFF_TYPE_TELEPORT=16,
							EFF_TYPE_SHOCK=17;
							
	
	public static final byte STORAGE_BOX=0,STORAGE_ITEM=1,STORAGE_ANTIQ=2,STORAGE_RULET=3;
	public static final byte FONTTYPE_BOLD=0,FONTTYPE_MONO=1,FONTTYPE_ITALIC=2;
	
	public static final byte ANI_TYPE_LAND=0,ANI_TYPE_SKY=1,ANI_TYPE_ROTATE=2;
	
	public static final byte GMODE_WAR=0,GMODE_SURVIVAL=1,GMODE_DUNGEON=2,GMODE_REPLAY=3,GMODE_REPLAY2=4,GMODE_NET=5;

	public static final byte ANI_UNIT=0,ANI_MON=1,ANI_MSL=2,ANI_EFF=3;
	public static final byte IDX_CASTLEUP_EFF=0,IDX_CASTLEUP_VAL=1,IDX_CASTLEUP_ADD=2,IDX_CASTLEUP_TIME=3,IDX_CASTLEUP_COST=4;
	
	public static final byte ALRAM_TYPE_STORAGE=0,
							 ALRAM_TYPE_NEWUNIT=1,
							 ALRAM_TYPE_UPUNIT=2,
							 ALRAM_TYPE_UPCASTLE=3,
							 ALRAM_TYPE_UPBARRACK=4,
							 ALRAM_TYPE_UPLABORATORY=5,
							 ALRAM_TYPE_UPGRADE_BUILD=6,
							 ALRAM_TYPE_UPSKILL=7,
							 ALRAM_TYPE_ENDQUEST=8,
							 ALRAM_TYPE_LOCKDUNGEON=9;
							 
	
	
	//labatory
	public static final byte LABORATORY_POTION=0,LABORATORY_TOTEM=1,LABORATORY_SPELL=2;	
	public static final byte ITEM_GOLD=0,ITEM_JEM=1,ITEM_EXP=2,
	ITEM_STAR=3,ITEM_POINT=4,ITEM_STONE=5,ITEM_TICKET=6;
	
	/**
	 * The SKILL positions run 0..6, so a record read with SKILL_TYPE needs at least 7 entries.
	 */
	public static final byte SKILL_LOC=0,SKILL_UNLOCKID=1,SKILL_UNLOCKLV=2,SKILL_MAXLV=3,
	SKILL_LV=4,SKILL_VAL=5,SKILL_TYPE=6;	
	
	public static final byte SKILL_TYPE_PASSIVE=0,SKILL_TYPE_ACTIVE=1;
	
	public static final byte ACM_WIN=0,ACM_KILL_ENEMY=1,ACM_TROPHY=2,ACM_KILL_BOSS=3,
	ACM_KILL_MON=4,ACM_FIND=5,ACM_GET=6;
	 
	
	//antiquec
	public static final byte ANTIQ_STATE_UNINSTALL=0,
	ANTIQ_STATE_INSTALL=1,
	ANTIQ_STATE_SALE=2,
	ANTIQ_STATE_BREAK=3,
	ANTIQ_STATE_NEWGET=4,
	ANTIQ_STATE_ADD=5;
	public static final byte ANTIQ_EFF_EXP=0,
	ANTIQ_EFF_CRITICAL=1,
	ANTIQ_EFF_AVOID=2,
	ANTIQ_EFF_BOSSDMG=3,
	ANTIQ_EFF_BOSSDEF=4,
	ANTIQ_EFF_GETGOLD=5,
	ANTIQ_EFF_TOTEMTIME=6,
	ANTIQ_EFF_TOTEMCOST=7,
	ANTIQ_EFF_NEEDMANA=8,
	ANTIQ_EFF_GOOLTIME=9,
	ANTIQ_EFF_CASTLEDEF=10;
	
	
	//antiquec
	public static final byte ANTIQ_CLASS_MELEE=0,
	ANTIQ_CLASS_RANGE=1,
	ANTIQ_CLASS_DEF=2,
	ANTIQ_CLASS_MAGIC=3;
	
	//potion
	public static final byte ITEM_POTION0=0,
	ITEM_POTION1=1,
	ITEM_POTION2=2,
	ITEM_POTION3=3,
	ITEM_POTION4=4,
	ITEM_POTION5=5,
	ITEM_POTION6=6,
	ITEM_POTION7=7,
	ITEM_POTION8=8,
	ITEM_POTION9=9;
	
	/**
	 * The POTION positions run 0..5 over the two lines.
	 */
	public static final byte POTION_EFF=0,POTION_ADD=1,POTION_COST=2,POTION_UPCOST=3,POTION_EFF_TYPE=4,
	POTION_BUF=5;
	
	public static final byte SPRTYPE_MSL=0,SPRTYPE_PARTNER=1,SPRTYPE_ENEMY=2;
	
	public static final byte CASTLE_STAT=0,CASTLE_DEFENSE=1;
	
//total data
	public static final int TOT_BOMBCHIP=3;
	public static final int TOT_DUNGEONITEM=10;
	public static final int TOT_ITEM=200;	
	public static final int TOT_STROAGE_BOX=5;
	public static final int TOT_ANI=200;
	/**
	 * TOT_BUILDCHIP is declared as byte while its neighbours are int. It widens to int
	 * automatically wherever an int is expected.
	 */
	public static final byte TOT_BUILDCHIP=3;	
	public static final int TOT_TWINKLE=24;
	public static final int TOT_HEAL_EFF=3;
	public static final int TOT_WISP=16;
	public static final int TOT_ANTIQ=24;
	public static final int TOT_SMOGINT=10;
	public static final int TOT_CONTENTS=10;
	public static final int TOT_SPELLMSL=5;
	public static final int TOT_MSL_SMOG=5;
	public static final int TOT_TOTEMMSL=2;
	public static final int TOT_EFF=20;
	public static final int TOT_SPELL_EFF=10;
	public static final int TOT_TOTEM_EFF=10;	
	
	public static final int TOT_MENU_ICON=5;	
	public static final int TOT_OPEN_ANTIQ=20;
	public static final int TOT_HIDENTIME=400;
	public static final int TOT_FLOOR_EFF=10;
	public static final int TOT_CASTLE_DECO=9;
	public static final int TOT_FIREEFF=3;
	
	public static final int TOT_QUEST=21;
	public static final int TOT_ACHIVEMENT=24;
	public static final int TOT_SHOP_CONTENTS=16;
	public static final int TOT_ACMTYPE=6;
	public static final int TOT_SHOCK_EFF=3;

	public static final int TOT_DUNGEON_UNLOCK=1;	
	public static final int TOT_DUNGEON_STAGE=3;
	
	public static final int TOT_SKILL=22;	
	
	//id offset
	public static final int OFF_BOSSID=60;
	public static final int OFF_HEROID=23;
	public static final int OFF_CONTENTS=5;
	public static final int OFF_MONID=30;
	/**
	 * OFF_SPCMONID is the base for the int SPCMON ids declared below, so moving it shifts every
	 * one of them at once.
	 */
	public static final int OFF_SPCMONID=75;
	
	//special monster
	public static final byte SPCMON_LAMB=27,
							SPCMON_DRAGONP=28,
						   SPCMON_SKELL=26;
	/**
	 * Each id adds its step to OFF_SPCMONID. For example SPCMON_WARLOCK = 75, SPCMON_GHOST = 75+11
	 * = 86 and SPCMON_ABOMI = 75+14 = 89. Steps 12 and 13 are not named. The three byte SPCMON
	 * values above are 26..28, below OFF_MONID=30.
	 */
	public static final int SPCMON_WARLOCK=(OFF_SPCMONID),
							SPCMON_BAT=(OFF_SPCMONID+1),
							SPCMON_FLY=(OFF_SPCMONID+2),
							SPCMON_DEVOUR1=(OFF_SPCMONID+3),
							SPCMON_SLAME=(OFF_SPCMONID+4),
							SPCMON_DRAGONE=(OFF_SPCMONID+5),
							SPCMON_SPIDER=(OFF_SPCMONID+6),
							SPCMON_FLOWER=(OFF_SPCMONID+7),
							SPCMON_DEVOUR2=(OFF_SPCMONID+8),
							SPCMON_SPIDER2=(OFF_SPCMONID+9),
							SPCMON_SPIDER3=(OFF_SPCMONID+10),
							SPCMON_GHOST=(OFF_SPCMONID+11),
							SPCMON_ABOMI=(OFF_SPCMONID+14);
	
	public static final int TOWER_X=300;	
	/**
	 * This initializer depends on MCanvas.midY. Unless that field is itself a compile-time
	 * constant, TOWER_Y is not one either, and it keeps whatever midY held plus 80 when CONST is
	 * first initialized. A later change to midY does not update it.
	 */
	public static final int TOWER_Y=MCanvas.midY+80;
	
	//bld
	public static final byte BLDDATA_TYPE=0,BLDDATA_OWN=1,BLDDATA_DEF=2,
	BLDDATA_MSL=4,BLDDATA_RANGE1=5,BLDDATA_RANGE2=6;
	/**
	 * BLDDATA_IMG and BLDDATA_ATK fill positions 3 and 7, so together with the line above the
	 * BLDDATA positions cover 0..7 with no gaps.
	 */
	public static final byte BLDDATA_IMG=3,BLDDATA_ATK=7;
	
	public static final int MINE_DIS=400;
	
	
	public static final byte SPELLTARGET_P=0,SPELLTARGET_E=1;
	
	public static final byte BLDTYPE_CENTER=0,BLDTYPE_GRAVE=1,BLDTYPE_TOWER=2,BLDTYPE_BUNKER=3,BLDTYPE_TOWER2=4,
	 BLDTYPE_GATE=5;
	
	public static final byte WSTATE_UNIT=0,WSTATE_POTION=1,WSTATE_TOTEM=2,WSTATE_SPELL=3,WSTATE_CASTLE=4;
	
	/**
	 * The castle data positions run 0..9 across the three lines.
	 */
	public static final byte CASTLEDATA_HP=0,CASTLEDATA_GOLD=1,CASTLEDATA_YIELD=2,CASTLEDATA_GAIN=3,
	CASTLEDATA_POPULATION=4,CASTLEDATA_POINT=5,CASTLEDATA_EXP=6,CASTLEDATA_COST=7,CASTLEDATA_TIME=8,
	CASTLEDATA_TOTALPOINT=9;	
	
	/**
	 * The TOTEM positions run 0..7, so a totem record needs 8 entries.
	 */
	public static final byte  TOTEM_EFF=0,TOTEM_ADD=1,TOTEM_TIME=2,TOTEM_RANGE=3,
	TOTEM_COOLTIME=4,TOTEM_COST=5,TOTEM_UPCOST=6,TOTEM_TYPE=7;
	
	/**
	 * The SPELL positions are listed out of order (SPELL_ADD1=2 comes after SPELL_TIME=3) but
	 * cover each of 0..11 once, so a spell record needs 12 entries.
	 */
	public static final byte SPELL_TYPE=0,SPELL_EFF=1,SPELL_TIME=3,SPELL_ADD1=2,
	SPELL_ADD2=4,SPELL_RANGE=5,SPELL_COOLTIME=6,SPELL_MANA=7,SPELL_UPCOST=8,
	SPELL_EFF_TYPE=9,SPELL_SND=10,SPELL_TARGET=11;
	
	
	//box
	public static final byte BOX_STATE_OPEN=2,BOX_STATE_DROP=0,BOX_STATE_ALLIN=3,BOX_STATE_STAND=1,
	BOX_STATE_LOCK_JEM=-1,BOX_STATE_LOCK_TIME=-2,BOX_STATE_UNLOCK=1,BOX_STATE_ING=0;	
	
	/**
	 * The box grades rise from 0 to 4 in declaration order.
	 */
	public static final byte BOX_GRADE_COMMON=0;
	public static final byte BOX_GRADE_RARE=1;
	public static final byte BOX_GRADE_GOLD=2;
	public static final byte BOX_GRADE_EPIC=3;
	public static final byte BOX_GRADE_LEGEND=4;
	
	/**
	 * The BOX_GROUP values are declared out of order over the following lines but together cover 0
	 * through 11 with no gaps, so a table keyed by group needs 12 entries.
	 */
	public static final byte BOX_GROUP_EXP=4;
	public static final byte BOX_GROUP_GOLD=0;
		
	public static final byte BOX_GROUP_JEM=1;
	public static final byte BOX_GROUP_UNIT=2;
	public static final byte BOX_GROUP_UPGRADE=3;
	
	public static final byte BOX_GROUP_CASTLEEXP = 6;
	
	public static final byte BOX_GROUP_LABORATORY=5;
	public static final byte BOX_GROUP_SKILL=7;
	public static final byte BOX_GROUP_STONE=9;
	public static final byte BOX_GROUP_INSTANTITEM=8;
	public static final byte BOX_GROUP_TICKET=10;
	public static final byte BOX_GROUP_DITEM=11;
	
	//bld down
	public static final byte BLDOWN_NORMAL=0;
	/**
	 * BLDOWN_BOTH's value 3 equals BLDOWN_MY | BLDOWN_ENEMY (1 | 2).
	 */
	public static final byte BLDOWN_MY=1;
	public static final byte BLDOWN_ENEMY=2;
	public static final byte BLDOWN_BOTH=3;
	
	//contents
	public static final String EVENT_DAY = "2018.4.13 ~ 4.20";
	
	public static final byte CONTENTS_GRADE_COMMON = 0;
	public static final byte CONTENTS_GRADE_LEGENDARY = 1;
	
	public static final byte DECOTYPE_DEF=0,DECOTYPE_SPD=1,DECOTYPE_EXP=2,DECOTYPE_TRAP=3,DECOTYPE_CANNON=4,
	DECOTYPE_ICE=4,DECOTYPE_GRAVE=4,DECOTYPE_THUNDER=4;
	
	
	/**
	 * These are products: BOX_UNLOCKTIME = 60*120 = 7200, BOX_REWARDTIME = 60*180 = 10800,
	 * REWARD_BOOSTTIME = 60*20 = 1200 and QUEST_RESETTIME = 60*60*12 = 43200.
	 */
	public static final int BOX_UNLOCKTIME=60*120,BOX_REWARDTIME=60*180,REWARD_BOOSTTIME=60*20,
	QUEST_RESETTIME=60*60*12;
	
	/**
	 * SHOP_RESETTIME = 60*60*6 = 21600, half of QUEST_RESETTIME.
	 */
	public static final int SHOP_RESETTIME=60*60*6;

	/**
	 * Worked out: POTION_ACTIVETIME = 3600, SPELL_ACTIVETIME = 7200 and TOTEM_ACTIVETIME = 3600.
	 */
	public static final int POTION_ACTIVETIME=60*60,SPELL_ACTIVETIME=60*60*2,TOTEM_ACTIVETIME=60*60;

	public static final byte TUTORIAL_STATE_NONE=0,TUTORIAL_STATE_ING=1;
	public static final int TUTORIAL_KINGOFF=25;
	
	/**
	 * ATTENDANCE_RESETTIME = 60*60*24 = 86400, twice QUEST_RESETTIME.
	 */
	public static final int ATTENDANCE_RESETTIME=60*60*24;
	
	public static final int MAX_ANTIQ_INSTALL=6;
	public static final int ANTIQ_UPGRADE_COST=1;
	public static final int ANTIQ_EVOLVE_COST=2;
	
	public static final int CASTLE_LV_MAX=5;
	public static final int MAX_PARTNER = 40;
	public static final int MAX_ENEMY = 40;
	
	/**
	 * The reward kinds run 0..7 with no gaps.
	 */
	public static final byte REWARD_GOLD=0,
	REWARD_JEM=1,
	REWARD_STONE=2,
	REWARD_STAR=3,
	REWARD_BOX=4,
	REWARD_EXP=5,
	REWARD_POINT=6,
	REWARD_TICKET=7;
	
	public static final byte WORKER_TYPE_YIELD=0,WORKER_TYPE_GOLD=1;
	
	public static final int CHARGE_GOLD_VAL=20;
	public static final int CHARGE_MANA_VAL=20;
	public static final int CHARGE_FOOD_VAL=100;
	
	/**
	 * The shop types cover 0..4, although SHOP_TYPE_GOLD=3 is listed after SHOP_TYPE_BOOSTER=4.
	 */
	public static final byte SHOP_TYPE_DAILY=0,
	SHOP_TYPE_CHEST=1,
	SHOP_TYPE_JEM=2,
	SHOP_TYPE_BOOSTER=4,
	SHOP_TYPE_GOLD=3;
	
	/**
	 * VIB_NONE is -1 and the five named patterns take 0..4.
	 */
	public static final byte VIB_NONE=-1,
	VIB_1=0,VIB_2=1,VIB_3=2,VIB_4=3,VIB_5=4;
	
	public static final byte QUEST_STATE_NONE=0,
	QUEST_STATE_RESET=1,
	QUEST_STATE_ING=2,
	QUEST_STATE_COMPLETE=3,
	QUEST_STATE_FAIL=4,
	QUEST_STATE_END=4;
	
	/**
	 * The dungeon types run 0..3.
	 */
	public static final byte DUNGEON_TYPE_KILLMON=0,
	DUNGEON_TYPE_DESTROY=1,
	DUNGEON_TYPE_BOSS=2,
	DUNGEON_TYPE_DEF=3;
	
	public static final byte DUNGEON_STATE_LOCK=0,DUNGEON_STATE_UNLOCK=1,DUNGEON_STATE_COMPLETE=2;
	
	public static final byte 
	MODE_NORMAL=0,MODE_HARD=1,MODE_HELL=2;  
	
	public static final byte LANG_KOR=0,LANG_ENG=1,LANG_ESPANA=2,LANG_TAIWAN=3;
	
		
	
	/**
	 * The values follow 3*group + colour, with white at +0, gold at +1 and green at +2. For
	 * example, the PER group starts at 9, so INTTYPE_GREEN_PER = 9+2 = 11, and INTTYPE_GREEN_SEC =
	 * 6+2 = 8. Several slots, such as 7, 13, 19, 20, 22 and 23, have no name.
	 */
	public static final byte INTTYPE_WHITE=0,INTTYPE_GOLD=1,INTTYPE_GREEN=2,
	INTTYPE_WHITE_MONEY=3,INTTYPE_GOLD_MONEY=4,INTTYPE_GREEN_MONEY=5,
	INTTYPE_WHITE_SEC=6,INTTYPE_GREEN_SEC=8, 
	INTTYPE_WHITE_PER=9,INTTYPE_GOLD_PER=10,INTTYPE_GREEN_PER=11,
	INTTYPE_WHITE_PLUS=12,INTTYPE_GREEN_PLUS=14,
	INTTYPE_WHITE_MULTI=15,INTTYPE_GOLD_MULTI=16,INTTYPE_GREEN_MULTI=17,   
	INTTYPE_WHITE_MINUS=18,
	INTTYPE_WHITE_SEC2=21,
	INTTYPE_DOLAR=24;
	   
	
	
	

	
}
