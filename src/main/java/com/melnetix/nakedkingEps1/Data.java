package com.melnetix.nakedkingEps1;

/**
 * The game's tables and the saved state. The initial values of the saved arrays are what a new
 * player starts with; their lengths are part of the save records (MCanvas save/load*Data).
 */
public class Data {

	/*************** saved state, record 0 (saveGameData) ***************/

	// battle slot -> barrack box (unit group) 0..8, -1 empty
	public static byte[] ar_unitSlot = {0, -1, -1, -1};
	// unit group -> owned unit id 1..23, -1 not owned; filled from the front
	public static byte[] ar_getUnit = {1, -1, -1, -1, -1, -1, -1, -1, -1};
	// stage -> 1 once cleared
	public static byte[] stageClear = new byte[100];
	// unit group -> level (0-based) and exp
	public static byte[] unitLv = new byte[9];
	public static int[] unitExp = new int[9];
	// skill -> level, -1 locked; the three tree roots start open
	public static byte[] skillLv = {0, -1, -1, -1, -1, -1, -1, 0, -1, -1, -1, -1, -1, -1, -1, 0, -1, -1, -1, -1, -1, -1};
	// group*5+slot (potion, totem, spell) -> level, -1 locked; potion 0 starts open
	public static byte[] laboratoryLv = {0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	// castle, barrack, laboratory level
	public static byte[] buildLv = new byte[3];
	// [0] free points, [1..5] points spent on castle stat 0..4
	public static byte[] ar_castleStatPoints = new byte[6];
	// [0..2] build start (castle, barrack, lab), [3..7] box slot 0..4 unlock start; 0 none.
	// [5] = 1: the gift box in slot 2 is ready to open
	public static int[] unlockStartTime = {0, 0, 0, 0, 0, 1, 0, 0};
	public static byte[] antiqLv = new byte[24];
	public static byte[] antiqState = new byte[24];
	// install slot -> antique index+1, 0 empty
	public static byte[] antiqInstall = new byte[6];

	/*************** saved state, record 2 (saveEtcData, 400 bytes) ***************/

	public static byte[] stageStar = new byte[100];
	// [id/2] tutorial id done, [25+i] king tutorial i done
	public static byte[] tutorialFlag = new byte[33];
	// [0] daily state, [1] daily type (-1 none), [2] daily target, [4+2i]/[5+2i] quest i state/progress
	public static byte[] questData = new byte[46];
	// [0] unit id, [1..3] potion/totem/spell lab id (-1 sold), [4] unit offer type
	public static byte[] dailyShopData = {1, 0, 0, 0, 2};
	// box slot -> box grade 0..4, -1 empty
	public static byte[] boxData = {-1, -1, 1, -1, -1};
	public static byte[] eventState = new byte[4];
	// dungeon -> 0 locked, 1 open, 2 cleared
	public static byte[] ar_dungeonStateData = {1, 0, 0};

	/*************** saved state, record 3 (saveItemData) ***************/

	// [0..9] potions, [10..14] totems 5..9, [15..19] spells 5..9
	public static int[] itemData = new int[20];
	public static byte[] antiqTot = new byte[24];
	public static byte[] ditemLv = new byte[10];
	public static byte[] ditemTot = new byte[10];

	static {
		questData[1] = -1;
	}

	/*************** runtime ***************/

	// shown gold, jem, stone, ticket
	public static int[] ar_itemMount = new int[4];
	// antique effect percentages (set by MMain.setAntiqVal)
	public static int[] ar_antiqVal = new int[24];
	// dungeon item effects (per item)
	public static int[] ar_dItemEff2 = new int[10];

	/*************** units and monsters ***************/

	// group -> first unit id and the stage that grants it (ar_mapData[s*6+3])
	public static byte[] ar_menuUnitLoc = {1, 4, 7, 9, 11, 14, 17, 20, 23};
	public static byte[] ar_getUnitStage = {0, 0, 3, 8, 13, 20, 30, 40, 55};

	/**
	 * Rows 0..106 (RES.idMon_m). Columns: 0 HP, 1 POP, 2 MSL, 3 ATK, 4 SPEED, 5 DEF %, 6-7 range
	 * x40, 8 COST (food), 9 TIME (half s), 10 TYPE, 11 FIREFRM, 12 ENTER (first stage), 13 BOSS,
	 * 14 EFF, 15 GROUP, 16 BOOM ef, 17 ATKSPD, 18 NEXTID / step snd, 19 NEXTLV / atk snd,
	 * 20 BARRACKLV / voice, 21 LVUPCOST, 22 WALKSND, 23 ATKSND, 24 STAR, 25 CLASS, 26 GRADE.
	 * 0 worker, 1..23 units, 26-28 summons, 30 enemy worker, 31..53 enemies (id 31+t enters at
	 * stage 4t), 60..67 bosses; other rows are plain fighters.
	 */
	public static int[][] ar_monData = new int[107][];

	static {
		for (int i = 0; i < 107; i++)
			ar_monData[i] = new int[] {200, 1, -1, 20, 3, 5, 0, 1, 40, 0, 1, 2, 0, 0, 0, -1, -1, 10, -1, 10, 20, 0, -1, 10, 1, 0, 0};
		ar_monData[0] = new int[] {80, 0, -1, 0, 4, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, -1, -1, 0, -1, -1, -1, 0, -1, -1, 0, 0, 0};
		ar_monData[30] = ar_monData[0].clone();
		int[][] u = {
			{150, 1, -1, 15, 4, 5, 0, 1, 50, 6, 1, 2, 0, 0, 0, 0, -1, 10, 2, 4, 1, 200, -1, 2, 1, 0, 0},
			{230, 1, -1, 24, 4, 8, 0, 1, 70, 6, 1, 2, 0, 0, 0, 0, -1, 15, 3, 8, 3, 800, -1, 2, 2, 0, 1},
			{340, 1, -1, 36, 5, 12, 0, 1, 90, 6, 1, 2, 0, 0, 0, 0, -1, 20, -1, -1, 0, 0, -1, 2, 3, 0, 2},
			{90, 1, 0, 12, 3, 0, 3, 7, 70, 8, 3, 3, 0, 0, 0, 1, -1, 10, 5, 4, 1, 200, -1, 3, 1, 0, 0},
			{140, 1, 1, 19, 3, 2, 3, 8, 90, 8, 3, 3, 0, 0, 0, 1, -1, 15, 6, 8, 3, 800, -1, 3, 2, 0, 1},
			{200, 1, 2, 28, 3, 4, 3, 9, 110, 8, 3, 3, 0, 0, 0, 1, -1, 20, -1, -1, 0, 0, -1, 3, 3, 0, 2},
			{350, 2, -1, 8, 2, 20, 0, 1, 90, 10, 1, 2, 0, 0, 0, 2, -1, 5, 8, 5, 1, 300, -1, 4, 1, 0, 0},
			{550, 2, -1, 12, 2, 30, 0, 1, 120, 10, 1, 2, 0, 0, 0, 2, -1, 5, -1, -1, 0, 0, -1, 4, 2, 0, 1},
			{120, 2, 3, 40, 2, 5, 4, 9, 150, 16, 3, 3, 0, 0, 0, 3, 12, 0, 10, 6, 2, 500, -1, 5, 2, 0, 1},
			{180, 2, 4, 60, 2, 8, 4, 10, 180, 16, 3, 3, 0, 0, 0, 3, 12, 0, -1, -1, 0, 0, -1, 5, 3, 0, 2},
			{100, 1, 5, 30, 4, 5, 0, 2, 80, 12, 4, 3, 0, 0, 0, 4, 38, 0, 12, 5, 1, 300, -1, 6, 1, 0, 0},
			{160, 1, -1, 40, 5, 8, 0, 1, 100, 12, 1, 2, 0, 0, 0, 4, -1, 10, 13, 9, 3, 1000, -1, 6, 2, 0, 1},
			{220, 2, 6, 80, 4, 10, 0, 3, 150, 14, 4, 3, 0, 0, 0, 4, 38, 0, -1, -1, 0, 0, -1, 6, 3, 0, 2},
			{250, 2, -1, 30, 3, 10, 0, 1, 100, 10, 1, 2, 0, 0, 0, 5, -1, 10, 15, 5, 2, 400, -1, 7, 2, 0, 1},
			{380, 2, -1, 45, 3, 14, 0, 1, 130, 10, 1, 2, 0, 0, 0, 5, -1, 15, 16, 9, 4, 1200, -1, 7, 3, 0, 2},
			{560, 2, -1, 66, 3, 18, 0, 1, 160, 10, 1, 2, 0, 0, 0, 5, -1, 20, -1, -1, 0, 0, -1, 7, 4, 0, 2},
			{120, 1, -1, 20, 3, 5, 0, 4, 100, 12, 6, 3, 0, 0, 0, 6, -1, 10, 18, 5, 2, 400, -1, 8, 2, 0, 1},
			{180, 1, -1, 30, 3, 8, 0, 5, 130, 12, 6, 3, 0, 0, 0, 6, -1, 15, 19, 9, 4, 1200, -1, 8, 3, 0, 2},
			{260, 1, -1, 45, 3, 12, 0, 5, 160, 12, 6, 3, 0, 0, 0, 6, -1, 20, -1, -1, 0, 0, -1, 8, 4, 0, 2},
			{110, 1, 7, 35, 3, 3, 3, 8, 120, 14, 3, 3, 0, 0, 0, 7, -1, 10, 21, 6, 2, 500, -1, 14, 2, 0, 1},
			{170, 1, 9, 52, 3, 5, 3, 9, 150, 14, 3, 3, 0, 0, 0, 7, -1, 15, 22, 10, 4, 1500, -1, 14, 3, 0, 2},
			{250, 1, 10, 75, 3, 8, 3, 10, 180, 14, 3, 3, 0, 0, 0, 7, -1, 20, -1, -1, 0, 0, -1, 14, 4, 0, 2},
			{800, 3, -1, 60, 4, 25, 0, 1, 250, 30, 1, 2, 0, 0, 0, 8, -1, 20, -1, -1, 0, 0, -1, 17, 5, 0, 3}};
		for (int i = 0; i < u.length; i++) ar_monData[1 + i] = u[i];
		// summons: 26 skeleton (totem 5), 27 lamb, 28 dragon (totem 6)
		ar_monData[26] = new int[] {100, 0, -1, 15, 3, 5, 0, 1, 0, 0, 1, 2, 0, 0, 0, -1, -1, 10, -1, 10, -1, 0, -1, 10, 1, 0, 0};
		ar_monData[27] = new int[] {50, 0, -1, 5, 2, 0, 0, 1, 0, 0, 1, 2, 0, 0, 0, -1, -1, 10, -1, 10, -1, 0, -1, 10, 1, 0, 0};
		ar_monData[28] = new int[] {400, 0, -1, 40, 4, 10, 0, 2, 0, 0, 1, 2, 0, 0, 0, -1, -1, 10, -1, 10, -1, 0, -1, 10, 3, 0, 0};
		// enemies 31..53: TYPE, GROUP (1 archer, 2 shield, 3 cannon, 4 hidden), missile
		byte[] ty = {1, 1, 3, 1, 1, 1, 3, 3, 6, 3, 1, 3, 1, 3, 1, 3, 1, 3, 3, 6, 1, 3, 1};
		byte[] gr = {-1, -1, 1, -1, 2, -1, 3, -1, -1, -1, -1, 1, 4, -1, -1, -1, 2, 3, -1, -1, -1, -1, -1};
		byte[] ms = {-1, -1, 11, -1, -1, -1, 13, 14, -1, 17, -1, 12, -1, 15, -1, 16, -1, 13, 18, -1, -1, 19, -1};
		for (int t = 0; t < 23; t++) {
			boolean rng = ty[t] != 1, sh = gr[t] == 2;
			int hp = (70 + 18 * t) * (sh ? 2 : 1) * (rng ? 7 : 10) / 10;
			int atk = ty[t] == 6 ? 5 + 2 * t : 8 + 3 * t;
			int rs = ty[t] == 3 ? (gr[t] == 3 ? 4 : 3) : 0, re = ty[t] == 3 ? (gr[t] == 3 ? 9 : 7) : ty[t] == 6 ? 4 : 1;
			int snd = rng ? 11 : 10;
			ar_monData[31 + t] = new int[] {hp, 1, ms[t], atk, sh ? 2 : t == 5 ? 5 : 3, 2 + t + (sh ? 15 : 0), rs, re,
					20 + 4 * t + (rng ? 10 : 0), 0, ty[t], rng ? 3 : 2, 4 * t, 0, 0, gr[t], gr[t] == 3 ? 12 : -1, 10,
					sh ? 2 : t == 9 ? 5 : -1, snd, -1, 0, -1, snd, 1 + t / 6, 0, 0};
		}
		// bosses 60..66 end map page 0..6 (ENTER = that stage); 62..64 also guard the dungeons
		int[] en = {4, 14, 27, 42, 59, 79, 99, 99};
		for (int k = 0; k < 8; k++)
			ar_monData[60 + k] = new int[] {150 + 60 * k, 0, k == 3 ? 20 : k == 6 ? 21 : k == 7 ? 22 : -1, 30 + 12 * k, 2,
					10 + 3 * k, k == 7 ? 3 : 0, k == 7 ? 8 : 2, 0, 0, k == 7 ? 3 : 1, 3, en[k], 1, 0, -1, -1, 10, -1, 18,
					66 + k, 0, -1, 18, 5, 0, 3};
	}

	// unit id -> voice when put in a slot, -1 none
	public static int[] ar_sndData = {-1, 62, 62, 62, 63, 63, 63, 64, 64, 65, 65, 66, 66, 66, 67, 67, 67, 68, 68, 68, 69, 69, 69, 70};

	// box / laboratory / unit grade colours
	public static int[] ar_gradeColor = {0xffbdbdbd, 0xff2fd02f, 0xff2997fe, 0xfff604ff, 0xfffcb001};

	/**
	 * Missiles (RES.idMsl): TYPE, MVX, TOT, EFFID, CHIP, CRTX, CRTY, OWN, BOOM_EFFID, SMOG_EFFID,
	 * SND_FIRE, SND_BOOM. 0-2 arrows, 3-4 cannon, 5 mine, 6 nuclear, 7/9/10 magic, 8 spell meteor,
	 * 11-19 enemy shots, 20-22 bosses 63/66/67, 24 spell rain, 36/39 totems 3/0; others arrows.
	 */
	public static byte[][] ar_mslData = new byte[43][];
	// vertical step per frame of a straight shot
	public static int[][] ar_mslMvY = new int[43][];

	static {
		byte[][] m = {
			{0, 16, 3, 12, 2, 20, 60, 0, -1, -1, 11, -1},
			{0, 18, 3, 12, 2, 20, 60, 0, -1, -1, 11, -1},
			{0, 20, 3, 12, 2, 20, 60, 0, -1, -1, 11, -1},
			{1, 12, 3, 12, 3, 20, 70, 0, 38, -1, 13, 23},
			{1, 13, 3, 12, 3, 20, 70, 0, 38, -1, 13, 23},
			{4, 0, 3, 12, 3, 0, 0, 0, 38, -1, 14, 23},
			{8, 0, 1, 13, 6, 0, 0, 0, 38, -1, 14, 23},
			{2, 15, 3, 43, 7, 20, 60, 0, -1, -1, 16, -1},
			{3, 6, 5, 13, 6, 0, 0, 0, 38, -1, -1, 23},
			{2, 16, 3, 44, 7, 20, 60, 0, -1, -1, 16, -1},
			{2, 17, 3, 45, 7, 20, 60, 0, -1, -1, 16, -1},
			{0, 16, 3, 12, 2, 20, 60, 1, -1, -1, 11, -1},
			{0, 18, 3, 12, 2, 20, 60, 1, -1, -1, 11, -1},
			{1, 12, 3, 12, 3, 20, 70, 1, 38, -1, 13, 23},
			{2, 15, 3, 43, 7, 20, 60, 1, -1, -1, 16, -1},
			{16, 14, 3, 46, 5, 20, 60, 1, -1, -1, 16, -1},
			{13, 14, 3, 47, 4, 20, 60, 1, -1, -1, 16, -1},
			{5, 12, 3, 12, 3, 20, 70, 1, 38, -1, 13, 23},
			{11, 12, 3, 23, 6, 20, 70, 1, 39, -1, 13, 23},
			{7, 14, 3, 48, 7, 20, 60, 1, -1, -1, 16, -1},
			{0, 18, 3, 13, 2, 30, 100, 1, -1, -1, 11, -1},
			{12, 8, 3, 47, 4, 0, 0, 1, 38, -1, 16, 23},
			{3, 8, 3, 13, 6, 0, 0, 1, 38, -1, -1, 23},
			{6, 14, 3, 12, 2, 20, 60, 1, 38, -1, 11, 23},
			{12, 6, 5, 47, 4, 0, 0, 0, 38, -1, -1, 23}};
		for (int i = 0; i < 43; i++) {
			ar_mslData[i] = i < m.length ? m[i] : new byte[] {0, 16, 3, 12, 2, 20, 60, 0, -1, -1, 11, -1};
			ar_mslMvY[i] = new int[] {0};
		}
		ar_mslData[36] = new byte[] {2, 15, 2, 43, 7, 0, 80, 0, -1, -1, 16, -1};
		ar_mslData[39] = new byte[] {0, 18, 2, 12, 2, 0, 80, 0, -1, -1, 11, -1};
	}

	/*************** skills ***************/

	// LOC, prerequisite (-1 none), its level, max level, base, per level, type (1 active)
	public static int[][] ar_skillData = {
		{0, -1, 0, 3, 10, 5, 0}, {1, 0, 1, 3, 10, 5, 1}, {2, 0, 1, 3, 10, 5, 0}, {3, 1, 2, 3, 5, 5, 0},
		{4, 2, 2, 3, 5, 3, 1}, {5, 3, 2, 3, 100, 40, 1}, {6, 4, 2, 3, 20, 10, 1},
		{8, -1, 0, 3, 1, 1, 0}, {9, 7, 1, 3, 10, 5, 0}, {10, 7, 1, 3, 15, 5, 0}, {11, 8, 2, 3, 10, 5, 1},
		{12, 9, 2, 3, 2, 1, 0}, {13, 10, 2, 3, 0, 0, 1}, {14, 11, 2, 3, 100, 40, 0}, {15, 12, 2, 3, 5, 5, 0},
		{16, -1, 0, 3, 10, 5, 0}, {17, 15, 1, 3, 2, 1, 0}, {18, 15, 1, 3, 10, 5, 1}, {19, 16, 2, 3, 5, 5, 0},
		{20, 17, 2, 3, 5, 5, 0}, {21, 18, 2, 3, 3, 1, 1}, {22, 19, 2, 3, 2, 1, 1}};
	// connector lines from each node (3 down to its child)
	public static byte[][] ar_skillLine = {
		{3}, {3}, {3}, {3}, {3}, {}, {},
		{3}, {3}, {3}, {3}, {3}, {3}, {}, {},
		{3}, {3}, {3}, {3}, {3}, {}, {}};
	// boss id-60 -> groups of {0 skill / 1 spell, id, RUNTIME s, COOLTIME}
	public static int[][] ar_bossSkillData = {
		{0, 6, 20, 3},
		{0, 1, 10, 2, 1, 10, 30, 15},
		{0, 21, 30, 4, 0, 6, 60, 3},
		{0, 17, 20, 2, 1, 11, 40, 20},
		{0, 4, 30, 3, 1, 12, 30, 20},
		{0, 5, 30, 3, 1, 13, 40, 18},
		{0, 6, 40, 3, 0, 21, 60, 4, 1, 14, 50, 20},
		{0, 10, 30, 2, 0, 17, 30, 2, 1, 14, 40, 15}};

	/*************** laboratory ***************/

	// EFF, ADD/lv, COST (gold), UPCOST, EFF_TYPE (INFO_*), BUF
	public static int[][] ar_potionData = {
		{100, 50, 30, 40, 0, 0}, {20, 5, 40, 50, 1, 1}, {10, 3, 40, 50, 2, 2}, {2, 1, 50, 60, 4, 3},
		{30, 10, 50, 60, 31, 4}, {200, 0, 60, 80, 6, 5}, {3, 0, 60, 80, 23, 6}, {5, 0, 80, 100, 33, 7},
		{300, 0, 80, 100, 0, 0}, {300, 0, 300, 100, 7, 5}};
	// EFF, ADD/lv, TIME s, RANGE x50, COOLTIME s, COST (food), UPCOST, EFF_TYPE
	public static int[][] ar_totemData = {
		{20, 8, 15, 8, 20, 80, 60, 16}, {15, 5, 12, 5, 25, 100, 70, 17}, {20, 5, 15, 6, 30, 100, 80, 30},
		{40, 12, 12, 10, 30, 150, 90, 16}, {30, 5, 12, 6, 35, 150, 100, 30}, {100, 0, 21, 4, 40, 60, 80, 16},
		{50, 0, 15, 4, 40, 80, 90, 16}, {50, 0, 9, 5, 40, 60, 80, 29}, {30, 0, 15, 6, 40, 60, 80, 30},
		{30, 0, 30, 6, 30, 200, 100, 7}};
	// TYPE (GameCanvas.spellRectcheck kind), EFF, ADD1/lv, TIME s, ADD2/lv, RANGE x50, COOLTIME s,
	// MANA, UPCOST, EFF_TYPE, SND, TARGET (0 partners, 1 enemies). 10..14 are boss spells
	public static int[][] ar_spellData = {
		{7, 60, 15, 3, 0, 6, 20, 40, 60, 16, 23, 1}, {2, 0, 0, 5, 1, 3, 40, 50, 70, 33, 32, 0},
		{1, 60, 15, 5, 1, 5, 25, 40, 70, 29, 20, 1}, {3, 20, 5, 4, 1, 6, 30, 50, 80, 30, 16, 1},
		{2, 5, 2, 3, 1, 8, 30, 60, 90, 17, 15, 0}, {4, 10, 0, 5, 0, 6, 30, 30, 60, 29, 16, 1},
		{13, 40, 0, 4, 0, 8, 30, 40, 60, 16, 23, 1}, {8, 0, 0, 3, 0, 6, 30, 40, 60, 27, 33, 1},
		{10, 0, 0, 2, 0, 4, 40, 30, 60, 27, 26, 0}, {6, 30, 0, 10, 0, 8, 60, 60, 100, 7, 27, 0},
		{1, 80, 0, 5, 0, 6, 20, 0, 0, 29, 20, 0}, {11, 0, 0, 4, 0, 6, 20, 0, 0, 30, 16, 0},
		{2, 10, 0, 5, 0, 8, 20, 0, 0, 17, 15, 1}, {5, 0, 0, 4, 0, 6, 20, 0, 0, 30, 33, 0},
		{4, 20, 2, 5, 0, 6, 20, 0, 0, 29, 16, 0}};
	// [0][lv] cost, [1][lv] time x600 s
	public static int[][] ar_laboratoryData = {
		{0, 120, 300, 600, 900, 1300, 1800, 2400}, {0, 1, 1, 2, 3, 4, 5, 6}};

	/*************** buildings ***************/

	// rows: 0 HP x100, 1 gold storage, 2 yield storage, 3 gain, 4 population, 5 stat points,
	// 6 exp for the next level, 7 cost, 8 time x600 s; columns: level 0..7
	public static int[][] ar_castleData = {
		{10, 15, 20, 25, 30, 35, 40, 45},
		{500, 700, 900, 1100, 1300, 1500, 1700, 1900},
		{300, 400, 500, 600, 700, 800, 900, 1000},
		{20, 22, 24, 26, 28, 30, 32, 34},
		{10, 14, 18, 22, 26, 30, 34, 38},
		{0, 10, 10, 10, 10, 10, 10, 10},
		{10, 30, 60, 100, 150, 220, 300, 400},
		{0, 150, 400, 700, 1100, 1600, 2200, 3000},
		{0, 1, 2, 2, 3, 4, 5, 6}};
	// castle stat 0..4 gain per point (two points a level reach the next level's cap)
	public static int[] ar_castleStatAdd = {250, 100, 50, 1, 2};
	// [0][lv] cost, [1][lv] time x600 s, [2][lv] skill points granted
	public static int[][] ar_barrackData = {
		{0, 120, 300, 600, 900, 1300, 1800, 2400}, {0, 1, 1, 2, 3, 4, 5, 6}, {0, 4, 4, 4, 4, 4, 4, 4}};
	// EFF, VAL, ADD, TIME, cost at step 0..5
	public static int[][] ar_castleUpgradeData = {
		{0, 10, 5, 1, 100, 200, 400, 700, 1100, 1600}, {1, 10, 5, 1, 100, 200, 400, 700, 1100, 1600},
		{2, 10, 5, 1, 100, 200, 400, 700, 1100, 1600}, {3, 10, 5, 1, 100, 200, 400, 700, 1100, 1600},
		{4, 10, 5, 1, 100, 200, 400, 700, 1100, 1600}};
	// EFF, RANGE, COST, UNLOCK (castle lv), LOC, INFO, TYPE
	public static int[][] ar_decoData = {
		{10, 2, 200, 0, 0, 2, 0}, {10, 2, 300, 1, 1, 4, 1}, {10, 0, 400, 2, 2, 32, 2}, {30, 2, 500, 2, 3, 16, 3},
		{40, 6, 600, 3, 4, 16, 4}, {20, 3, 700, 3, 5, 2, 0}, {20, 3, 800, 4, 6, 4, 1}, {20, 0, 900, 4, 7, 32, 2},
		{60, 2, 1000, 5, 8, 16, 3}, {80, 6, 1200, 5, 9, 16, 4}};

	/*************** maps ***************/

	/**
	 * 6 bytes per stage 0..101 (100 = after the last clear, 101 = arena): [0] map page 0..6,
	 * [1] newest enemy kind (31 + stage/4), [2] enemy kinds, [3] unit granted by the clear box or
	 * -1, [4] boss (60 + page on a page's last stage) or -1, [5] stage number on the page.
	 */
	public static byte[] ar_mapData = new byte[102 * 6];

	static {
		int[] ps = {0, 5, 15, 28, 43, 60, 80, 100};
		for (int s = 0, p = 0; s < 102; s++) {
			while (p < 6 && s >= ps[p + 1]) p++;
			int k = s * 6;
			ar_mapData[k] = (byte) p;
			ar_mapData[k + 1] = (byte) (31 + Math.min(22, s / 4));
			ar_mapData[k + 2] = (byte) Math.min(6, s / 4 + 1);
			ar_mapData[k + 3] = -1;
			ar_mapData[k + 4] = (byte) (s == ps[p + 1] - 1 ? 60 + p : -1);
			ar_mapData[k + 5] = (byte) (s - ps[p] + 1);
		}
		for (int g = 1; g < 9; g++) ar_mapData[ar_getUnitStage[g] * 6 + 3] = ar_menuUnitLoc[g];
	}

	/*************** quests, events, attendance ***************/

	// {type (3 kill boss, 4 kill monster), monster id, total, stage it opens}
	public static int[] ar_questData = {
		4, 31, 20, 0, 4, 32, 20, 4, 3, 60, 1, 4, 4, 33, 25, 8, 4, 34, 25, 12, 3, 61, 1, 14, 4, 35, 30, 16,
		4, 37, 30, 24, 3, 62, 1, 27, 4, 38, 30, 28, 4, 39, 35, 32, 4, 41, 35, 40, 3, 63, 1, 42, 4, 43, 40, 48,
		4, 45, 40, 56, 3, 64, 1, 59, 4, 47, 45, 64, 4, 49, 45, 72, 3, 65, 1, 79, 4, 51, 50, 80, 3, 66, 1, 99};
	// per event {on, reward 0 jem / 1 gold, amount}
	public static int[] ar_eventData = {1, 0, 30, 1, 1, 1000, 0, 0, 0, 0, 0, 0};
	// 14 days {type 0 gold / 1 jem / 4 box, value}
	public static int[] ar_attendanceData = {0, 500, 1, 5, 0, 750, 1, 10, 0, 1000, 1, 15, 4, 0,
		0, 1250, 1, 20, 0, 1500, 1, 25, 0, 1750, 1, 30, 4, 0};
	// 4-digit codes
	public static byte[] ar_screatCode = {1, 2, 3, 4, 7, 7, 7, 7};

	/*************** shop ***************/

	// {amount, price, bonus %}: 0-3 daily, 4-5 chests (jem), 6-11 jem packs (KRW), 12-14 gold
	// (jem), 15 booster (KRW), 16-18 stones (gold), 19-21 tickets (jem)
	public static int[][] ar_inappData = {
		{0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {1, 100, 0}, {1, 300, 0},
		{50, 1100, 0}, {300, 3300, 10}, {700, 5500, 20}, {1600, 11000, 30}, {3500, 22000, 40}, {10000, 55000, 50},
		{1000, 20, 0}, {5500, 100, 10}, {12000, 200, 20}, {1, 5500, 0},
		{1, 500, 0}, {3, 1000, 50}, {10, 3000, 60}, {1, 20, 0}, {5, 90, 10}, {12, 200, 20}};
	// US cents of tiles 6..15
	public static int[] ar_inappPriceEN = {99, 299, 499, 999, 1999, 4999, 0, 0, 0, 499};

	/*************** dungeon and antiques ***************/

	// per dungeon {DUNGEON_TYPE, kills for type 0, time s}
	public static int[] ar_dungeonData = {0, 25, 180, 1, 0, 240, 2, 0, 300};
	// EFF, ADD/lv, max lv, sale gold, class, cumulative drop % (on a 0..99 roll)
	public static int[][] ar_dungeonItemData = {
		{5, 5, 4, 200, 0, 18}, {5, 5, 4, 200, 0, 34}, {5, 5, 4, 200, 0, 48}, {50, 50, 4, 300, 0, 60},
		{5, 5, 4, 300, 0, 71}, {5, 5, 4, 300, 0, 80}, {5, 5, 4, 400, 0, 88}, {5, 5, 4, 400, 0, 94},
		{1, 1, 4, 500, 0, 98}, {1, 1, 2, 800, 0, 100}};
	// below 1000 jem, else gold
	public static int[] ar_dungeonItemPrice = {1000, 1000, 1200, 1500, 1500, 2000, 2000, 2500, 50, 100};
	// antique 0..23 cumulative drop %, ending at 100
	public static int[] ar_antiqDropPer = new int[24];

	static {
		for (int i = 0, c = 0; i < 24; i++) ar_antiqDropPer[i] = c += i < 8 ? 6 : i < 16 ? 5 : i < 20 ? 3 : 0;
	}
}
