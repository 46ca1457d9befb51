package com.melnetix.nakedkingEps1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Battle screen. The player's tower stands on the left (myTowerX), the enemy's on the right
 * (enemyTowerX); partners walk right, enemies left, on the ground line. The world is drawn
 * shifted by the scroll objRefX (the world x at the screen's left edge). gameState runs
 * GSTATE_ENTER, BATTLE, then CLEAR (won) or GAMEOVER (lost), RESULT and EXIT. spendTime counts
 * seconds of 16 frames (the timer runs about every 60 ms).
 */
public class GameCanvas extends MCanvas implements CONST {
	// touch rects {dx, dy, w, h} from the screen centre (MMain.isTouch): unit slot i is RES.rRect[24 + i]; the action
	// icons (potions, totems, spells) fill RES.rRect[28] in halves, four across every 120 px; pause rRect[81], quick rRect[82]
	static final int[] R_ACT = {RES.rRect[28][0], RES.rRect[28][1], RES.rRect[28][2], RES.rRect[28][3] / 2}, R_PAUSE = RES.rRect[81],
			R_QUICK = RES.rRect[82], R_RESUME = {-160, -90, 320, 90}, R_EXIT = {-160, 40, 320, 90}, R_FIELD = {-2000, -280, 4000, 510};
	static final int SEC = 16, MAX_ACT = 8, POTION_COOL = 10 * SEC;

	byte gameState = GSTATE_NONE, gameMode, warStage;
	byte[] stageData;
	byte[][][] ar_monFrm;
	int dungeonStage, spendTime, dlgState, drawDlgCnt, aniCnt, objRefX, maxScrX, myTowerX, enemyTowerX;
	int myTowerId = 0, enemyTowerId = 1, curLiveEnemy, totKillUnit, curBattleX, totEArcher, totECannon, totEMiner, totEnemyFood;
	int MON_YIELD, workerAddSpd, ground, food, foodMax, mana, pop, popMax;
	Ani[] ani;
	Bld[] building;
	Spell spell2;
	Enemy curHitEnemy, boss;
	Partner curHitPartner;
	Effect effNuclear;
	Effect[] effShock, effFloor;

	Enemy[] enemy;
	Partner[] partner;
	Spell[] spell = new Spell[10];
	Totem[] totem = new Totem[10];
	Potion[] potion = new Potion[10];
	int[] act = new int[MAX_ACT], roster;
	int actTot, sel, idleCnt, runCnt, secCnt, endCnt, spawnCnt, vibCnt, vibPow, camMin, stars, exp, bossHelpCnt, bossId;
	byte[] slotId = new byte[4];
	int[] slotCool = new int[4], effStrX = new int[4], effStrY = new int[4], effStrKind = new int[4], effStrCnt = new int[4];
	boolean pause, win, quickOn, drag;
	float touchX, lastX;
	String bossHelp;
	Box box;
	Bitmap[] imgBg, imgBuf, imgFace = new Bitmap[4], imgAct = new Bitmap[MAX_ACT], imgBoard;
	String[] strBattle;
	Bitmap[][] chipImg;
	Sprite[][][] sprBuf;

	/** A tower: building[myTowerId] (BLDTYPE_CENTER) and building[enemyTowerId] (BLDTYPE_TOWER). */
	class Bld {
		int x, hp, HP;
		boolean live = true, invin, frozen;
		Bitmap img;

		Bld(byte type, int x, int hp) {
			this.x = x;
			this.hp = HP = Math.max(1, hp);
			img = MMain.loadImage(RES.idBld[type]);
		}

		void setFrozen(boolean f) {
			frozen = f;
		}

		void hit(int dmg) {
			if (!invin && live && (hp -= dmg) <= 0) {
				hp = 0;
				live = false;
				sndPlayer.playSound(21, false);
			}
		}
	}

	public GameCanvas(Context context) {
		super(context);
	}

	@Override
	public void init(int param) {
		gameMode = MMain.GAME_MODE;
		dungeonStage = MMain.GAME_STAGE;
		warStage = gameMode == GMODE_WAR || gameMode == GMODE_REPLAY ? MMain.GAME_STAGE : MMain.MAP_NO;
		int row = Math.min(warStage, Data.ar_mapData.length / MAP_LEN - 1);
		stageData = new byte[MAP_LEN];
		for (int i = 0; i < MAP_LEN; i++) stageData[i] = (byte) Data.ar_mapData[row * MAP_LEN + i];
		imgBg = MMain.loadImages(RES.idBg_map[gameMode == GMODE_DUNGEON || gameMode == GMODE_NET ? 7 : stageData[0]]);
		imgBuf = MMain.loadImages(RES.idBuf);
		imgBoard = MMain.loadImages(MMain.LANGUAGE_KR ? RES.idUi_board : RES.idUi_boardEn);
		strBattle = getResources().getStringArray(R.array.strBattle);
		chipImg = new Bitmap[8][];
		sprBuf = new Sprite[3][RES.idMon_m.length][];
		ar_monFrm = new byte[RES.idMon_m.length][][];
		ani = new Ani[TOT_ANI];
		aniCnt = 0;
		effNuclear = new Effect(MMain.loadImage("ef26"), EFF_TYPE_FIRE);
		effShock = new Effect[TOT_SHOCK_EFF];
		Bitmap[] b = MMain.loadImages(new String[] {"ef40", "ef41"});
		for (int i = 0; i < TOT_SHOCK_EFF; i++) effShock[i] = new Effect(b, EFF_TYPE_SHOCK);
		effFloor = new Effect[TOT_FLOOR_EFF];
		b = MMain.loadImages(new String[] {"ef17", "ef18", "ef19", "ef20"});
		for (int i = 0; i < TOT_FLOOR_EFF; i++) effFloor[i] = new Effect(b, EFF_TYPE_FLOOR);

		// the field: the mine MINE_DIS left of my tower, the enemy tower 1800 px right of it
		ground = TOWER_Y + 60;
		myTowerX = TOWER_X;
		enemyTowerX = TOWER_X + 1800;
		maxScrX = enemyTowerX + MINE_DIS + 100;
		camMin = myTowerX - MINE_DIS - 100;
		objRefX = camMin;
		building = new Bld[2];
		building[myTowerId] = new Bld(BLDTYPE_CENTER, myTowerX, getCastleData(CASTLEDATA_HP, MMain.BUILD_OFF, true) * (100 + Data.ar_dItemEff2[6]) / 100);
		building[enemyTowerId] = new Bld(BLDTYPE_TOWER, enemyTowerX, gameMode == GMODE_NET ? 2000 + MMain.ARENA_GRADE2 * 300 : 1000 + warStage * 150);

		// the player's means: food for units and totems, mana for spells, castle stats as caps
		foodMax = Math.max(300, getCastleData(CASTLEDATA_YIELD, MMain.BUILD_OFF, true));
		popMax = Math.max(10, getCastleData(CASTLEDATA_POPULATION, MMain.BUILD_OFF, true));
		MON_YIELD = Math.max(CHARGE_GOLD_VAL, getCastleData(CASTLEDATA_GAIN, MMain.BUILD_OFF, true));
		food = CHARGE_FOOD_VAL;
		mana = Data.ar_dItemEff2[5];	// the dungeon item's % of the 100 cap
		workerAddSpd = 0;
		MMain.GAME_SPEED = 0;
		quickOn = pause = win = false;
		sel = -1;
		runCnt = idleCnt = secCnt = endCnt = spawnCnt = vibCnt = spendTime = bossHelpCnt = dlgState = drawDlgCnt = 0;
		curLiveEnemy = totKillUnit = totEArcher = totECannon = totEMiner = totEnemyFood = 0;
		curHitEnemy = null;
		curHitPartner = null;
		spell2 = null;
		box = null;
		enemy = new Enemy[MAX_ENEMY];
		partner = new Partner[MAX_PARTNER];
		for (int i = 0; i < 4; i++) {
			slotCool[i] = 0;
			slotId[i] = Data.ar_unitSlot[i] < 0 ? -1 : Data.ar_getUnit[Data.ar_unitSlot[i]];
			imgFace[i] = slotId[i] > 0 ? MMain.loadImage(RES.idMc[slotId[i]]) : null;
		}
		// what the laboratory unlocked (lab level > -1) or the storage holds (item count > 0); the
		// special items (id 9) act through their hour instead: half the cooldowns while it runs
		int now = MMain.getCurTime();
		MMain.ON_EVENT_TOTEM = MMain.getRemainTime(TOTEM_ACTIVETIME, MMain.EVENTTIME_TOTEM, now) > 0;
		boolean evPotion = MMain.getRemainTime(POTION_ACTIVETIME, MMain.EVENTTIME_POTION, now) > 0, evSpell = MMain.getRemainTime(SPELL_ACTIVETIME, MMain.EVENTTIME_SPELL, now) > 0;
		actTot = 0;
		for (byte i = 0; i < 9; i++) {
			potion[i] = null;
			spell[i] = null;
			totem[i] = null;
			if (Data.itemData[i] > 0 && (i > 4 || Data.laboratoryLv[i] > -1) && actTot < MAX_ACT) {
				potion[i] = new Potion(i, true);
				potion[i].COOLTIME = evPotion ? POTION_COOL / 2 : POTION_COOL;
				act[actTot++] = i;
			}
			if ((i < 5 ? Data.laboratoryLv[5 + i] > -1 : Data.itemData[5 + i] > 0) && actTot < MAX_ACT) {
				totem[i] = new Totem(this, i, true);
				act[actTot++] = 100 + i;
			}
			if ((i < 5 ? Data.laboratoryLv[10 + i] > -1 : Data.itemData[10 + i] > 0) && actTot < MAX_ACT) {
				spell[i] = new Spell(this, i, true);
				if (evSpell) spell[i].COOLTIME /= 2;
				act[actTot++] = 200 + i;
			}
		}
		for (int k = 0; k < actTot; k++) imgAct[k] = MMain.loadImage(RES.idBattleWindowIcon[act[k] / 100 * 10 + act[k] % 100]);
		for (int i = 0; i < 2; i++) createPartner((byte) 0, (byte) -1, myTowerX);

		// the enemy: the stage's kinds (stageData[2] ids up to the newest, stageData[1]; the
		// arena's army of player units), a worker, and the stage's boss (stageData[4]; a boss
		// dungeon has 62 + its step)
		int top = gameMode == GMODE_NET ? Math.min(23, 5 + MMain.ARENA_GRADE2) : stageData[1];
		roster = new int[gameMode == GMODE_NET ? Math.min(6, top) : Math.max(1, stageData[2])];
		for (int i = 0; i < roster.length; i++) roster[i] = top - i;
		spawnEnemy(gameMode == GMODE_NET ? 0 : 30, enemyTowerX);
		bossId = gameMode == GMODE_DUNGEON ? (DUNGEON_TYPE == DUNGEON_TYPE_BOSS ? 62 + dungeonStage : -1) : gameMode == GMODE_NET ? -1 : stageData[4];
		if (bossId >= 0) {
			boss = spawnEnemy(bossId, enemyTowerX - 250);
			dlgState = 3;
			if (spell2 != null && spell2.msl != null) for (Missile m : spell2.msl) m.own = UNIT_ENEMY;
		} else boss = null;
		gameState = GSTATE_ENTER;
		tutorialState = 0;
		tutorialCnt = tutorialPointCnt = 0;
		sndPlayer.playBgSound(0, true, 0.8f);
	}

	/** Frame rows per state (stand, walk, attack, attack2, the rest stand) built from the image count. */
	byte[][] monFrm(int id) {
		if (ar_monFrm[id] == null) {
			int n = Math.max(1, RES.idMon_m[id].length), len = Math.max(8, Data.ar_monData[id][MONDATA_FIREFRM] + 3);
			byte[][] f = new byte[8][];
			f[0] = new byte[10];
			f[1] = new byte[] {0, (byte) (1 % n), (byte) (2 % n), (byte) (1 % n)};
			f[2] = f[3] = new byte[len];
			for (int i = 0; i < len; i++) f[2][i] = (byte) (i * n / len);
			for (int i = 4; i < 8; i++) f[i] = f[0];
			ar_monFrm[id] = f;
		}
		return ar_monFrm[id];
	}

	public void CreateAni(Sprite[] spr, int a, boolean b, boolean c, int d, byte type) {
		if (aniCnt == ani.length) ani = java.util.Arrays.copyOf(ani, aniCnt * 2);
		ani[aniCnt++] = new Ani(spr, c, type);
	}

	/** the three images of chip set n (CHIP_*): cp[n*3] .. cp[n*3+2] */
	public Bitmap[] getChip(int n) {
		if (chipImg[n] == null) chipImg[n] = MMain.loadImages(RES.idCp, n * TOT_BUILDCHIP, TOT_BUILDCHIP);
		return chipImg[n];
	}

	/** the frames of missile id (SPRTYPE_MSL) or of unit id (SPRTYPE_PARTNER, SPRTYPE_ENEMY), loaded once */
	public Sprite[] getMslBufSprite(byte sprType, byte id) {
		if (sprBuf[sprType][id] == null)
			sprBuf[sprType][id] = sprType == SPRTYPE_MSL ? MMain.createSprite2(RES.idMsl[id], (byte) 0) : MMain.createSprites(RES.idMon_m[id]);
		return sprBuf[sprType][id];
	}

	/** a dead enemy of the same kind is reused, else a new one joins the pool */
	Enemy spawnEnemy(int id, int x) {
		int n = 0;
		Enemy e = null;
		for (; n < MAX_ENEMY && enemy[n] != null && e == null; n++)
			if (!enemy[n].live && enemy[n].id == id && !enemy[n].boss) e = enemy[n];
		if (e == null) {
			if (n >= MAX_ENEMY) return null;
			int[] d = Data.ar_monData[id];
			CreateAni(getMslBufSprite(SPRTYPE_ENEMY, (byte) id), 0, false, true, 0, ANI_MON);
			e = enemy[n] = new Enemy(this, ani[aniCnt - 1], monFrm(id), getChip(CHIP_BLOOD), (byte) id, d, n);
			e.setEffect();
			if (e.get_msl) {
				byte m = (byte) d[MONDATA_MSL];
				e.createMsl(getMslBufSprite(SPRTYPE_MSL, m), Data.ar_mslData[m], Data.ar_mslMvY[m], Math.max(3, Data.ar_mslData[m][MSLDATA_TOT]), getChip(Data.ar_mslData[m][MSLDATA_CHIP]));
				for (Missile ms : e.msl) ms.own = UNIT_ENEMY;
			}
		}
		e.create(x, ground + (e.number % 3) * 8 - 8, (byte) id);
		return e;
	}

	/** Sends partner id to x: p2 is the battle slot, -1 for a totem's summon (paid by the caller). */
	public Partner createPartner(byte id, byte p2, int x) {
		int n = 0;
		Partner p = null;
		for (; n < MAX_PARTNER && partner[n] != null && p == null; n++)
			if (!partner[n].live && partner[n].id == id) p = partner[n];
		if (p == null) {
			if (n >= MAX_PARTNER) return null;
			CreateAni(getMslBufSprite(SPRTYPE_PARTNER, id), 0, false, true, 0, ANI_UNIT);
			p = partner[n] = new Partner(this, ani[aniCnt - 1], id, n);
		}
		p.create(x, ground + (p.number % 3) * 8 - 8);
		return p;
	}

	/**
	 * Distance to the nearest target of side type (1: partners and my tower, searched by enemies;
	 * 0: enemies and the enemy tower) whose signed distance ahead of x (left for 1, right for 0)
	 * lies in [r1, r2]; -1 when none. Hidden units are not found.
	 */
	public int disChk(int x, byte type, byte id, int r1, int r2) {
		int best = -1;
		Monster[] u = type == 1 ? partner : enemy;
		for (int i = 0; i < u.length && u[i] != null; i++)
			if (u[i].live && u[i].hideCnt <= 0) best = near(best, type == 1 ? x - u[i].getX() : u[i].getX() - x, r1, r2);
		Bld t = building[type == 1 ? myTowerId : enemyTowerId];
		return t.live ? near(best, type == 1 ? x - t.x : t.x - x, r1, r2) : best;
	}

	static int near(int best, int d, int r1, int r2) {
		if (d < r1 || d > r2) return best;
		d = Math.max(1, Math.abs(d));
		return best < 0 || d < best ? d : best;
	}

	/**
	 * Hits units of side (UNIT_PARTNER or UNIT_ENEMY) standing in [x1, x2]: all, or the one nearest
	 * to from, with power through initHit (a missile's status first); the side's tower when all are
	 * hit or no unit was. power < 0 only detects. Returns the number of units found, at least 1
	 * when the tower was hit.
	 */
	int hitSide(int side, int x1, int x2, int from, int power, Monster src, Missile m, boolean all) {
		Monster[] u = side == UNIT_PARTNER ? partner : enemy;
		Monster hit = null;
		int n = 0;
		for (int i = 0; i < u.length && u[i] != null; i++) {
			Monster t = u[i];
			if (!t.live || t.hideCnt > 0 || t.getX() < x1 || t.getX() > x2) continue;
			n++;
			if (all) hitUnit(t, power, src, m);
			else if (hit == null || Math.abs(t.getX() - from) < Math.abs(hit.getX() - from)) hit = t;
		}
		if (hit != null) hitUnit(hit, power, src, m);
		Bld b = building[side == UNIT_PARTNER ? myTowerId : enemyTowerId];
		if (power >= 0 && (all || n == 0) && b.x >= x1 - 60 && b.x <= x2 + 60) {
			b.hit(power);
			return Math.max(n, 1);
		}
		return n;
	}

	void hitUnit(Monster t, int power, Monster src, Missile m) {
		if (power < 0) return;
		if (m != null) m.status(t);
		t.initHit(power, src, m);
		if (t instanceof Partner) curHitPartner = (Partner) t;
		else curHitEnemy = (Enemy) t;
	}

	/**
	 * Melee: hits in front of self within w+40 px, or its range2 if longer (and 20 behind), on the side self fights. type 1
	 * hits the nearest, 3 all there, 5 only detects (power unused). Sets curHitPartner/curHitEnemy.
	 */
	public boolean rectChk(Monster self, Missile m, int w, int h, byte type, int power) {
		int x = self.getX(), r = type == 5 ? w + 40 : Math.max(w + 40, self.range2);
		int x1 = self.dir_right ? x - 20 : x - r, x2 = self.dir_right ? x + r : x + 20;
		Bld b = building[self.monOwn == UNIT_ENEMY ? myTowerId : enemyTowerId];
		boolean tower = type != 5 && b.live && b.x >= x1 - 60 && b.x <= x2 + 60;
		return hitSide(1 - self.monOwn, x1, x2, x, type == 5 ? -1 : power, self, m, type == 3) > 0 || tower;
	}

	/**
	 * An area effect of kind type on target's units (SPELLTARGET_P 0: partners, SPELLTARGET_E 1:
	 * enemies, 2: both) within range of x. time is seconds (ms from 1000 on). Kinds: 1 damage,
	 * 2 heal while live / damage when it ends, 3 freeze, 4 poison, 5 fear, 6 anger while live
	 * (ends it when not), 8 stun while live (ends it when not), 9 curse, 11 ice, 12 EMP, any other
	 * damage by power/20 a frame.
	 */
	public void spellRectcheck(int type, int x, int range, int power, boolean live, byte target, int time) {
		int fr = (time >= 1000 ? time / 1000 : time) * SEC;
		boolean status = type >= 2 && type <= 12 && type != 7 && type != 10 && (live || type != 2);
		for (int s = 0; s < 2; s++) {
			if (target != 2 && target != s) continue;
			Monster[] u = s == SPELLTARGET_P ? partner : enemy;
			for (int i = 0; i < u.length && u[i] != null; i++) {
				Monster t = u[i];
				if (!t.live || Math.abs(t.getX() - x) > range) continue;
				switch (type) {
				case 2: if (live) t.addHP2(power); else t.initHit(power, null, null); break;
				case 3: t.setFrozen(true, power, Math.max(40, fr)); break;
				case 4: t.setPoison(true, power); break;
				case 5: t.setFear(true); break;
				case 6: if (live || t.angryFlag) t.setAngry(live, power, fr); break;
				case 8: if (live || t.sternFlag) t.setStern(live); break;
				case 9: t.setCurse(true); break;
				case 11: t.setIced(true, Math.max(40, fr)); break;
				case 12: t.setEMP(true, Math.max(40, fr)); break;
				default: t.initHit(type == 1 ? power : power / 20, null, null);
				}
			}
			Bld b = building[s == SPELLTARGET_P ? myTowerId : enemyTowerId];
			if (!status && Math.abs(b.x - x) <= range) b.hit(type == 1 || type == 2 ? power : power / 20);
		}
	}

	/** moves the fighting partners (not workers) to x */
	public void unitTeleport(int x) {
		for (int i = 0; i < MAX_PARTNER && partner[i] != null; i++)
			if (partner[i].live && partner[i].unitType != MONTYPE_WORK) partner[i].setX(x - 60 + MMain.getRandomInt(120));
	}

	/** the most hurt live partner within range of x, or null */
	Partner hurtPartner(int x, int range) {
		Partner h = null;
		for (int i = 0; i < MAX_PARTNER && partner[i] != null; i++) {
			Partner p = partner[i];
			if (p.live && p.curHp < p.HP && Math.abs(p.getX() - x) <= range && (h == null || p.curHp * h.HP < h.curHp * p.HP)) h = p;
		}
		return h;
	}

	public void setVib(byte v) {
		vibCnt = 6;
		vibPow = (v + 1) * 3;
	}

	/** floating "CRITICAL" (kind 1) or "AVOID" (kind 0) at world x, y */
	public void setEffStr(int x, int y, int kind) {
		int i = runCnt % effStrX.length;
		effStrX[i] = x;
		effStrY[i] = y;
		effStrKind[i] = kind;
		effStrCnt[i] = 1;
	}

	public void setBossSkillHelp(String name) {
		if (bossHelpCnt == 0 || !name.equals(bossHelp)) {
			bossHelp = name;
			bossHelpCnt = 1;
		}
	}

	public void createShockEff(int x, int y) {
		for (Effect e : effShock) if (!e.live) { e.create(x, y); break; }
	}

	public void createFloorEff(int x, int y, int frm, float scale) {
		for (Effect e : effFloor) if (!e.live) { e.create(x, y, frm, scale); break; }
	}

	public void chkDungeonClear() {
		if (totKillUnit >= DUNGEON_VAL) initState(GSTATE_CLEAR);
	}

	/** progress of the daily quest (quest[0]) of this type: 0 wins, 1 kills, 2 units sent */
	public void chk1dayQuest(byte type, int val, boolean save) {
		if (quest != null && quest[0] != null && quest[0].state == QUEST_STATE_ING && quest[0].type == type)
			quest[0].chk1dayComplete(save, val);
	}

	public void setPause(boolean p) {
		pause = p;
	}

	/** CLEAR (won) and GAMEOVER (lost) come only from the battle; RESULT saves what it changed. */
	@Override
	protected void initState(int s) {
		if (s == GSTATE_CLEAR || s == GSTATE_GAMEOVER) {
			if (gameState != GSTATE_BATTLE) return;
			win = s == GSTATE_CLEAR;
			endCnt = 0;
			sel = -1;
			MMain.GAME_SPEED = 0;
			sndPlayer.playSound(win ? 8 : 21, false);
		}
		gameState = (byte) s;
		if (s == GSTATE_RESULT) {
			endCnt = 0;
			saveResult();
		}
	}

	/**
	 * Stars by my tower's HP left (70 % 3, 35 % 2, else 1); exp to the slot units; wins, losses,
	 * trophies (arena: crowns and score); a win pays its stars to TOT_STAR and as much castle exp;
	 * a dungeon clear completes the step and unlocks the next. A win also drops the reward Box,
	 * which an online replay holds back for its reward video (ADB_VIDEO).
	 */
	void saveResult() {
		Bld t = building[myTowerId];
		stars = !win ? 0 : t.hp * 100 >= t.HP * 70 ? 3 : t.hp * 100 >= t.HP * 35 ? 2 : 1;
		exp = (win ? 20 : 5) + warStage;
		exp += MMain.getPercent(exp, Data.ar_antiqVal[ANTIQ_EFF_EXP], 100);
		for (int i = 0; i < 4; i++) ar_resultLvup[i] = slotId[i] > 0 && addUnitExp(slotId[i], exp) ? 1 : 0;
		if (gameMode == GMODE_NET) {
			if (win) {
				MMain.TOT_WIN2++;
				MMain.TOT_CROWN += 10 + MMain.ARENA_GRADE2 * 3;
				MMain.TOT_SCORE += 100 + MMain.ARENA_GRADE2 * 10;
			} else {
				MMain.TOT_LOSE2++;
				MMain.TOT_CROWN = Math.max(0, MMain.TOT_CROWN - 5);
			}
		} else if (win) {
			MMain.TOT_WIN++;
			MMain.TOT_TROPHY += 10;
		} else MMain.TOT_LOSE++;
		if (win) {
			if (gameMode == GMODE_REPLAY && ma.READY_REWARDVIDEO) ma.runOnUiThread(new Runnable() { public void run() { ma.showAdb(MyGame.ADB_VIDEO); } });
			else dropBox();
			addReward(stars, REWARD_STAR);
			addReward(stars, REWARD_EXP);
			chk1dayQuest((byte) 0, 1, false);
			if (gameMode == GMODE_WAR || gameMode == GMODE_REPLAY) {
				if (warStage < Data.stageStar.length) {
					Data.stageClear[warStage] = 1;
					if (Data.stageStar[warStage] < stars) Data.stageStar[warStage] = (byte) stars;
				}
			} else if (gameMode == GMODE_DUNGEON) {
				Data.ar_dungeonStateData[dungeonStage] = DUNGEON_STATE_COMPLETE;
				if (dungeonStage + 1 < Data.ar_dungeonStateData.length && Data.ar_dungeonStateData[dungeonStage + 1] == DUNGEON_STATE_LOCK)
					Data.ar_dungeonStateData[dungeonStage + 1] = DUNGEON_STATE_UNLOCK;
			}
		}
		saveGameData(true);
		saveItemData(true);
		saveEtcData(true);
	}

	void dropBox() {
		box = new Box(this, MMain.loadImages(RES.idBox, 0, 2), BOX_GRADE_COMMON, midX, MMain.scrH - 100, 0, (byte) 1);
	}

	/**
	 * Not while the replay's video plays. A first clear opens the next stage (MAP_NO) after its box,
	 * whose contents read it. The menu is called from mRun, on the timer thread, as LogoCanvas does.
	 */
	void exitBattle() {
		if (win && box == null && ma.READY_REWARDVIDEO) return;
		ma.READY_REWARDVIDEO = false;
		if (win && gameMode == GMODE_WAR && warStage == MMain.MAP_NO && MMain.MAP_NO < 100) {
			MMain.MAP_NO++;
			saveGameData(true);
		}
		gameState = GSTATE_EXIT;
		MMain.GAME_SPEED = 0;
	}

	@Override
	public void mRun() {
		if (gameState == GSTATE_EXIT) {
			MMain.setMode(ma.menuCanvas, gameMode == GMODE_DUNGEON ? MMODE_DUNGEON : MMODE_MAIN);
			return;
		}
		runCnt++;
		if (vibCnt > 0) vibCnt--;
		runTutorial();
		if (!pause && tutorialCnt == 0) {
			if (gameState == GSTATE_ENTER) {
				if (runCnt > 30) gameState = GSTATE_BATTLE;
			} else if (gameState == GSTATE_BATTLE || gameState == GSTATE_CLEAR || gameState == GSTATE_GAMEOVER) {
				runBattle();
				if (gameState != GSTATE_BATTLE && ++endCnt > 50) initState(GSTATE_RESULT);
			} else if (gameState == GSTATE_RESULT) {
				// the replay's video closed: its box only when it ran to its end
				if (win && box == null && !ma.READY_REWARDVIDEO && !ma.NOTEND_REWARDVIDEO) dropBox();
				if (box != null) box.Run();
				runFx(effTwinkle);
				runFx(effShinee);
				for (Item it : item) if (it.live) it.Run();
				endCnt++;
			}
		}
		setRepaint(this);
	}

	/**
	 * The shown tutorial counts and sounds as the menu's does (the battle waits meanwhile). In the story's first two map
	 * pages the next battle tutorial starts once what it tells of is there: 6 the field, 8 the unit slots (its pointer:
	 * slot 0), 22 the quick button (pointer rRect[82]) from stage 1, 26 pause (pointer rRect[81]) from stage 2, 18 a
	 * potion, 20 a totem, 24 a spell, 28 a boss, 34 my tower hit, 36 the population full, 38 the food short.
	 */
	void runTutorial() {
		if (tutorialCnt != 0) runTutorialCnt();
		else if (gameState == GSTATE_BATTLE && !pause && tutorialPointCnt == 0 && gameMode == GMODE_WAR && stageData[0] < 2) {
			int cost = Integer.MAX_VALUE, popu = Integer.MAX_VALUE, kinds = 0;
			for (int i = 0; i < 4; i++)
				if (slotId[i] > 0) {
					cost = Math.min(cost, Data.ar_monData[slotId[i]][MONDATA_COST]);
					popu = Math.min(popu, Data.ar_monData[slotId[i]][MONDATA_POPULATION]);
				}
			for (int k = 0; k < actTot; k++) kinds |= 1 << act[k] / 100;
			int[] id = {6, 8, 22, 26, 18, 20, 24, 28, 34, 36, 38};
			boolean[] on = {true, true, warStage > 0, warStage > 1, (kinds & 1) != 0, (kinds & 2) != 0, (kinds & 4) != 0, boss != null && boss.live,
					building[myTowerId].hp < building[myTowerId].HP, pop + popu > popMax, food < cost};
			for (int i = 0; i < id.length; i++)
				if (on[i] && Data.tutorialFlag[id[i] / 2] == 0) {
					setTutorial(id[i], true);
					return;
				}
		}
	}

	void runBattle() {
		if (gameState == GSTATE_BATTLE) {
			if (++secCnt >= SEC) {
				// each second: food 20, mana 5, the enemy's food 10 + the stage
				secCnt = 0;
				spendTime++;
				food = Math.min(foodMax, food + 20);
				mana = Math.min(100, mana + 5);
				totEnemyFood += 10 + warStage;
				if (gameMode == GMODE_DUNGEON && spendTime >= DUNGEON_TIME) initState(DUNGEON_TYPE == DUNGEON_TYPE_DEF ? GSTATE_CLEAR : GSTATE_GAMEOVER);
			}
			for (int i = 0; i < 4; i++) if (slotCool[i] > 0) slotCool[i]--;
			// the enemy sends one of its kinds when it can pay its COST, at most 5 archers, 3 cannons, 1 miner
			if (++spawnCnt > Math.max(SEC, 48 - warStage / 3) && curLiveEnemy < Math.min(MAX_ENEMY - 4, 6 + warStage / 5)) {
				int id = roster[MMain.getRandomInt(roster.length)], g = Data.ar_monData[id][MONDATA_GROUP], cost = Data.ar_monData[id][MONDATA_COST];
				if (totEnemyFood >= cost && !(g == MONGROUP_FIRE && totEArcher >= 5) && !(g == MONGROUP_CANNON && totECannon >= 3)
						&& !(g == MONGROUP_MINER && totEMiner > 0) && spawnEnemy(id, enemyTowerX + 40) != null) {
					totEnemyFood -= cost;
					curLiveEnemy++;
					spawnCnt = 0;
					if (g == MONGROUP_FIRE) totEArcher++;
					else if (g == MONGROUP_CANNON) totECannon++;
					else if (g == MONGROUP_MINER) totEMiner++;
				}
			}
			if (!building[enemyTowerId].live) initState(GSTATE_CLEAR);
			else if (!building[myTowerId].live) initState(GSTATE_GAMEOVER);
		}
		// after 2 s without a drag the view follows the foremost partner
		int front = myTowerX;
		pop = 0;
		for (int i = 0; i < MAX_ENEMY && enemy[i] != null; i++) {
			Enemy e = enemy[i];
			if (e.live) e.Run();
			runUnitFx(e);
			runFx(e.fireEff);
		}
		for (int i = 0; i < MAX_PARTNER && partner[i] != null; i++) {
			Partner p = partner[i];
			if (p.live) {
				p.Run();
				if (p.live && p.id != 0) {
					pop += p.monData[MONDATA_POPULATION];
					front = Math.max(front, p.getX());
				}
			}
			runUnitFx(p);
		}
		if (spell2 != null) runMsl(spell2.msl);
		for (int i = 0; i < 10; i++) {
			if (spell[i] != null) {
				spell[i].Run();
				runMsl(spell[i].msl);
				runFx(spell[i].eff);
			}
			Totem t = totem[i];
			if (t != null) {
				t.Run();
				runMsl(t.msl);
				runFx(t.eff);
				if (t.effFire.live) t.effFire.Run();
				for (Blood b : t.chip) if (b.live) b.Run();
			}
			if (potion[i] != null && potion[i].coolCnt > 0 && ++potion[i].coolCnt > potion[i].COOLTIME) endPotion(potion[i]);
		}
		if (++idleCnt > 2 * SEC) scroll((front - MMain.scrWW / 2 - objRefX) / 8);
		if (effNuclear.live) effNuclear.Run();
		runFx(effShock);
		runFx(effFloor);
		for (int i = 0; i < effStrCnt.length; i++) if (effStrCnt[i] > 0 && ++effStrCnt[i] > 20) effStrCnt[i] = 0;
		if (bossHelpCnt > 0 && ++bossHelpCnt > 40) bossHelpCnt = 0;
		if (dlgState == 1 && ++drawDlgCnt > 60) dlgState = 0;
	}

	void runUnitFx(Monster m) {
		runMsl(m.msl);
		if (m.msl2 != null) m.msl2.Run();
		runFx(m.eff);
		runFx(m.effHeal);
		for (Blood b : m.blood) if (b.live) b.Run();
	}

	static void runMsl(Missile[] a) {
		if (a != null) for (Missile m : a) m.Run();
	}

	static void runFx(Effect[] a) {
		if (a != null) for (Effect e : a) if (e != null && e.live) e.Run();
	}

	static void drawFx(Canvas g, Effect[] a) {
		if (a != null) for (Effect e : a) if (e != null) e.draw(g);
	}

	static void drawMsl(Canvas g, Missile[] a) {
		if (a != null) for (Missile m : a) m.draw(g);
	}

	void scroll(int dx) {
		objRefX = Math.max(camMin, Math.min(maxScrX - MMain.scrWW, objRefX + dx));
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		if (!notPainted) {
			float x = me.getX() * MMain.scrW / MMain.scrW2, y = me.getY() * MMain.scrH / MMain.scrH2;
			int a = me.getAction();
			if (a == MotionEvent.ACTION_DOWN) {
				touchX = lastX = x;
				drag = false;
			} else if (a == MotionEvent.ACTION_MOVE) {
				drag |= Math.abs(x - touchX) > 20;
				if (drag) {
					scroll((int) (lastX - x));
					idleCnt = 0;
				}
				lastX = x;
			} else if (a == MotionEvent.ACTION_UP && !drag) tap(x, y);
		}
		return true;
	}

	/**
	 * A tap (on release, not after a drag): the result box or leaving; in battle a shown tutorial (not while paused), the pause menu,
	 * pause, quick, a unit slot (send), an action icon (a potion is drunk, a totem or spell is
	 * chosen), then the field (the chosen totem or spell is placed at that x).
	 */
	void tap(float x, float y) {
		if (gameState == GSTATE_RESULT) {
			if (box == null) {
				if (endCnt > 20) exitBattle();
			} else if (box.STATE == BOX_STATE_STAND) {
				if (box.runCnt > 10) box.initOpen();
			} else if (box.STATE == BOX_STATE_ALLIN && box.runCnt > 20) exitBattle();
			return;
		}
		if (gameState != GSTATE_BATTLE || !pause && tapTutorial(x, y)) return;
		if (pause) {
			if (MMain.isTouch(R_RESUME, x, y)) setPause(false);
			else if (MMain.isTouch(R_EXIT, x, y)) {
				pause = false;
				initState(GSTATE_GAMEOVER);
			}
		} else if (MMain.isTouch(R_PAUSE, x, y)) setPause(true);
		else if (MMain.isTouch(R_QUICK, x, y)) {
			// fast play: costs one REMAIN_QUICK a battle unless the booster is bought
			if (MMain.GAME_SPEED != 0) MMain.GAME_SPEED = 0;
			else if (quickOn || MMain.ON_BOOSTER || MMain.REMAIN_QUICK > 0) {
				if (!quickOn && !MMain.ON_BOOSTER) MMain.REMAIN_QUICK--;
				quickOn = true;
				MMain.GAME_SPEED = 2;
			}
		} else {
			for (int i = 0; i < 4; i++) if (MMain.isTouch(RES.rRect[24 + i], x, y)) { sendUnit(i); return; }
			for (int k = 0; k < actTot; k++) if (MMain.isTouch(R_ACT, x - k % 4 * 120, y - k / 4 * R_ACT[3])) { useAct(k); return; }
			if (sel >= 0 && MMain.isTouch(R_FIELD, x, y)) cast((int) x + objRefX);
		}
	}

	/**
	 * A shown tutorial takes the tap as the menu's does: exit closes it, next (once half its text is out) goes on to its
	 * odd follow-up or closes it, each for 10 gold. While its pointer shows, a tap on the pointed rect goes on to the
	 * control there; any other only circles the pointer. Tells whether the tap was taken.
	 */
	boolean tapTutorial(float x, float y) {
		if (tutorialCnt > 0) {
			if (MMain.isTouch(RES.rRect[64], x, y)) setTutorial(-1, false);
			else if (MMain.isTouch(RES.rRect[63], x, y) && tutorialCnt > strCurTutorial.length() / 2) setTutorial(tutorialId % 2 == 0 ? tutorialId + 1 : -1, tutorialId % 2 == 0);
			else return true;
			MMain.TOT_GOLD += 10;
			saveItemData(true);
		} else if (tutorialPointCnt > 0 && tutorialRect != null) {
			if (MMain.isTouch(tutorialRect, x, y)) {
				tutorialPointCnt = 0;
				return false;
			}
			setPointCircle(tutorialImgX, tutorialImgY);
		} else return false;
		return true;
	}

	/** a slot's unit costs its COST in food and its POPULATION; the slot then waits TIME half-seconds */
	void sendUnit(int i) {
		byte id = slotId[i];
		if (id <= 0 || slotCool[i] > 0) return;
		int[] d = Data.ar_monData[id];
		if (food < d[MONDATA_COST] || pop + d[MONDATA_POPULATION] > popMax || createPartner(id, (byte) i, myTowerX + 60) == null) return;
		food -= d[MONDATA_COST];
		pop += d[MONDATA_POPULATION];
		slotCool[i] = d[MONDATA_TIME] * SEC / 2;
		chk1dayQuest((byte) 2, 1, false);
		sndPlayer.playSound(25, false);
	}

	void useAct(int k) {
		if (act[k] >= 100) {
			sel = sel == k ? -1 : k;
			return;
		}
		// a potion is drunk at once by every partner: by its EFF_TYPE (INFO_*) it heals, adds
		// attack, defence or speed (shown by its buff, until endPotion), worker speed, mana or
		// invincibility, else food
		Potion p = potion[act[k]];
		if (p.coolCnt > 0 || Data.itemData[p.id] <= 0) return;
		Data.itemData[p.id]--;
		p.coolCnt = 1;
		saveItemData(true);
		sndPlayer.playSound(40, false);
		int t = p.EFF_TYPE;
		if (t == INFO_WORKER_SPEED) workerAddSpd += p.POWER;
		else if (t == INFO_MANA) mana = Math.min(100, mana + p.POWER);
		else if (t != INFO_HP && t != INFO_ATK && t != INFO_DEF && t != INFO_SPEED && t != INFO_INVIN_TIME) food = Math.min(foodMax, food + p.POWER);
		else for (int i = 0; i < MAX_PARTNER && partner[i] != null; i++) {
			Partner u = partner[i];
			if (!u.live) continue;
			if (t == INFO_HP) u.addHP2(p.POWER);
			else if (t == INFO_ATK) u.addUnitAtk(MMain.getPercent(u.ATK, p.POWER, 100));
			else if (t == INFO_DEF) u.addDef(p.POWER);
			else if (t == INFO_SPEED) u.addSpeed(p.POWER);
			else u.setInvin(true, p.POWER * SEC);
			if (t == INFO_ATK || t == INFO_DEF || t == INFO_SPEED) u.setBuf(true, (byte) Data.ar_potionData[p.id][POTION_BUF]);
		}
	}

	/** the potion's time (its cooldown) is over: its attack, defence or speed buff ends */
	void endPotion(Potion p) {
		p.coolCnt = 0;
		int t = p.EFF_TYPE;
		for (int i = 0; i < MAX_PARTNER && partner[i] != null; i++) {
			Partner u = partner[i];
			if (t == INFO_ATK) u.resetUnitAtk();
			else if (t == INFO_DEF) u.resetDef();
			else if (t == INFO_SPEED) u.resetSpeed();
			else continue;
			if (u.bufIdx == Data.ar_potionData[p.id][POTION_BUF]) u.setBuf(false, (byte) 0);
		}
	}

	/** the chosen spell (paid in mana) or totem (paid in food) at world x, when ready */
	void cast(int wx) {
		int i = act[sel] % 100;
		if (act[sel] >= 200) {
			Spell s = spell[i];
			if (s.useable && s.coolCnt == 0 && !s.live && mana >= s.MANA) {
				mana -= s.MANA;
				s.create(wx, true);
			}
		} else {
			Totem t = totem[i];
			if (t.useable && t.coolCnt == 0 && !t.live && food >= t.COST) {
				food -= t.COST;
				t.create(wx);
			}
		}
		sel = -1;
	}

	@Override
	public void mKeyPressed(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			AudioManager am = SndPlayer.getAudioManager();
			int now = am.getStreamVolume(AudioManager.STREAM_MUSIC) + (keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1);
			if (now >= 0 && now <= am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) am.setStreamVolume(AudioManager.STREAM_MUSIC, now, AudioManager.FLAG_SHOW_UI);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (tutorialCnt > 0) setTutorial(-1, false);
			else if (gameState == GSTATE_BATTLE) setPause(!pause);
			else if (gameState == GSTATE_RESULT && (box == null || box.STATE == BOX_STATE_ALLIN)) exitBattle();
		}
	}

	@Override
	protected void mPaint(Canvas g) {
		MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xff000000);
		if (imgBg[0] != null) MDraw.drawScaleImage(g, midX, midY, imgBg[0], (float) MMain.scrWW / imgBg[0].getWidth(), 255);
		g.save();
		g.translate((vibCnt % 2 == 0 ? vibPow : -vibPow) * Math.min(1, vibCnt) - objRefX, 0);
		if (imgBg[1] != null) for (int x = camMin; x < maxScrX; x += Math.max(64, imgBg[1].getWidth())) MDraw.drawImage(g, x, MMain.scrH, imgBg[1], 1, 2);
		for (Bld b : building) {
			if (b.img != null) MDraw.drawScaleImageB(g, b.x, ground + 20, b.img, 1.0f, b.live ? 255 : 90);
			MDraw.fillRect(g, b.x - 80, ground - 300, 160, 12, 0xff000000);
			MDraw.fillRect(g, b.x - 80, ground - 300, 160 * b.hp / b.HP, 12, b.frozen ? 0xff80e0ff : b.invin ? 0xffb28bf1 : 0xffe03030);
		}
		for (int i = 0; i < 10; i++) {
			Totem t = totem[i];
			if (t != null) {
				if (t.live) t.draw(g);
				drawMsl(g, t.msl);
				drawFx(g, t.eff);
				t.effFire.draw(g);
				for (Blood b : t.chip) b.draw(g);
			}
			if (spell[i] != null && spell[i].live) spell[i].draw(g);
		}
		if (spell2 != null && spell2.live) spell2.draw(g);
		for (int i = 0; i < MAX_PARTNER && partner[i] != null; i++) drawUnit(g, partner[i]);
		for (int i = 0; i < MAX_ENEMY && enemy[i] != null; i++) {
			drawUnit(g, enemy[i]);
			drawFx(g, enemy[i].fireEff);
		}
		for (int i = 0; i < 10; i++) if (spell[i] != null) { drawMsl(g, spell[i].msl); drawFx(g, spell[i].eff); }
		if (spell2 != null) { drawMsl(g, spell2.msl); drawFx(g, spell2.eff); }
		effNuclear.draw(g);
		drawFx(g, effShock);
		drawFx(g, effFloor);
		MDraw.setFontSize(30);
		for (int i = 0; i < effStrCnt.length; i++)
			if (effStrCnt[i] > 0) MDraw.drawAlphaString(g, effStrX[i], effStrY[i] - effStrCnt[i] * 3, strBattle[effStrKind[i] == 1 ? 10 : 11], 30, effStrKind[i] == 1 ? 0xffffe000 : 0xffffffff, 255 - effStrCnt[i] * 10);
		if (sel >= 0) {
			// where a ready spell or totem can go: previews across the screen
			Spell s = act[sel] >= 200 ? spell[act[sel] % 100] : null;
			Totem t = act[sel] < 200 ? totem[act[sel] % 100] : null;
			if (s != null && !s.live) { s.X = objRefX + 240; s.drawPrv(g); }
			if (t != null && !t.live) { t.X = objRefX + 400; t.drawPrv(g); }
		}
		g.restore();
		drawHud(g);
		if (tutorialPointCnt > 0) MDraw.drawTutorialPoint(g, tutorialImgX, tutorialImgY, globalImg[40], 1.0f, 0.02f, stateCount % 20);
		if (pointCircleCnt > 0) MDraw.drawPointCircle(g);
		if (tutorialCnt > 0) drawTutorial(g);
		if (onPopup) MDraw.drawPopup(g);
	}

	void drawUnit(Canvas g, Monster m) {
		if (m.live) {
			m.ani.draw(g);
			if (m.showHP) m.drawHP(g);
			if (m.getBufImg && m.bufIdx >= 0 && m.bufIdx < imgBuf.length && imgBuf[m.bufIdx] != null)
				MDraw.drawScaleImage(g, m.getX(), m.getY() - m.SIZE - 30, imgBuf[m.bufIdx], 0.6f, 255);
			for (int j = 0; j < 3; j++)
				if (m.dmgData[j][0] > 0) MDraw.drawAlphaString(g, m.dmgData[j][2], m.getY() - m.SIZE - m.dmgData[j][0] * 6, "-" + m.dmgData[j][1], 26, m.monOwn == UNIT_ENEMY ? 0xffffffff : 0xffff5050, 255);
		}
		drawMsl(g, m.msl);
		if (m.msl2 != null) m.msl2.draw(g);
		drawFx(g, m.eff);
		drawFx(g, m.effHeal);
		for (Blood b : m.blood) b.draw(g);
	}

	void drawHud(Canvas g) {
		int l = midX - 630;
		MDraw.setFontSize(28);
		MDraw.drawString(g, l, 40, strBattle[2] + " " + food + "/" + foodMax + "   " + strBattle[3] + " " + mana + "   " + strBattle[4] + " " + pop + "/" + popMax, 0xffffffff, 1);
		MDraw.drawString(g, l, 80, strBattle[5] + " " + (gameMode == GMODE_DUNGEON ? Math.max(0, DUNGEON_TIME - spendTime) : spendTime) + "   " + strBattle[6] + " " + totKillUnit, 0xffffffff, 1);
		MDraw.fillRect(g, midX + R_QUICK[0], midY + R_QUICK[1], R_QUICK[2], R_QUICK[3], MMain.GAME_SPEED != 0 ? 0xc0e0a000 : 0xc0303030);
		MDraw.drawString(g, midX + R_QUICK[0] + R_QUICK[2] / 2, midY + R_QUICK[1] + 50, ">> " + MMain.REMAIN_QUICK, 0xffffffff, 0);
		MDraw.fillRect(g, midX + R_PAUSE[0], midY + R_PAUSE[1], R_PAUSE[2], R_PAUSE[3], 0xc0303030);
		MDraw.drawString(g, midX + R_PAUSE[0] + R_PAUSE[2] / 2, midY + R_PAUSE[1] + 50, "II", 0xffffffff, 0);
		if (boss != null && boss.live) {
			MDraw.fillRect(g, midX - 300, 110, 600, 16, 0xff000000);
			MDraw.fillRect(g, midX - 300, 110, 600 * boss.curHp / boss.HP, 16, 0xffc02020);
		}
		for (int i = 0; i < 4; i++) {
			// the slot on its rRect row, row 24's part left of the screen cut off
			int[] r = RES.rRect[24 + i];
			int x = Math.max(0, midX + r[0]), y = midY + r[1], w = midX + r[0] + r[2] - x, h = r[3];
			drawBoard(g, 0, x, y, w, h);
			if (slotId[i] <= 0) continue;
			if (imgFace[i] != null) MDraw.drawScaleImage(g, x + w / 2, y + 70, imgFace[i], 0.8f, 255);
			int[] d = Data.ar_monData[slotId[i]];
			if (slotCool[i] > 0) MDraw.fillRect(g, x, y, w, h * slotCool[i] / Math.max(1, d[MONDATA_TIME] * SEC / 2), 0xa0000000);
			MDraw.drawString(g, x + w / 2, y + h - 20, "" + d[MONDATA_COST], food >= d[MONDATA_COST] ? 0xffffffff : 0xffff4040, 0);
		}
		for (int k = 0; k < actTot; k++) {
			int x = midX + R_ACT[0] + k % 4 * 120, y = midY + R_ACT[1] + k / 4 * R_ACT[3], i = act[k] % 100, cost, cool;
			if (act[k] >= 200) { cost = spell[i].MANA; cool = spell[i].coolCnt > 0 ? spell[i].coolTimePer : 0; }
			else if (act[k] >= 100) { cost = totem[i].COST; cool = totem[i].coolCnt > 0 ? totem[i].coolTimePer : 0; }
			else { cost = Data.itemData[i]; cool = potion[i].coolCnt * 360 / POTION_COOL; }
			drawBoard(g, 1, x, y, R_ACT[2], R_ACT[3]);
			if (k == sel) MDraw.fillRect(g, x, y, R_ACT[2], R_ACT[3], 0xa0e0a000);
			x += R_ACT[2] / 2;
			y += R_ACT[3] / 2 - 8;
			if (imgAct[k] != null) MDraw.drawScaleImage(g, x, y, imgAct[k], 0.6f, 255);
			if (cool > 0) MDraw.drawWatch(g, x, y, cool, 0.8f);
			MDraw.drawString(g, x, y + 40, "" + cost, 0xffffffff, 0);
		}
		MDraw.setFontSize(36);
		if (bossHelpCnt > 0) MDraw.drawAlphaString(g, midX, 170, bossHelp, 36, 0xffff6040, 255 - bossHelpCnt * 5);
		if (spell2 != null && spell2.showCnt > 0) spell2.drawName(g);
		if (dlgState == 1 && bossId >= 0 && bossId - OFF_BOSSID < strBossDlg.length) {
			MDraw.fillRect(g, midX - 400, midY - 220, 800, 100, 0xc0000000);
			MDraw.drawString(g, midX, midY - 160, strBossDlg[bossId - OFF_BOSSID], 0xffffffff, 0);
		}
		if (gameState == GSTATE_ENTER && gameMode != GMODE_DUNGEON && gameMode != GMODE_NET && stageData[0] < strStageName.length)
			MDraw.drawAlphaString(g, midX, midY - 100, strStageName[stageData[0]], 50, 0xffffffff, Math.min(255, runCnt * 20));
		if (pause) {
			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xaf000000, 180);
			drawBoard(g, 3, midX - 200, midY - 130, 400, 300);
			MDraw.fillRect(g, midX + R_RESUME[0], midY + R_RESUME[1], R_RESUME[2], R_RESUME[3], 0xff306030);
			MDraw.fillRect(g, midX + R_EXIT[0], midY + R_EXIT[1], R_EXIT[2], R_EXIT[3], 0xff603030);
			MDraw.drawString(g, midX, midY - 30, strBattle[8], 0xffffffff, 0);
			MDraw.drawString(g, midX, midY + 100, strBattle[9], 0xffffffff, 0);
		}
		if (gameState == GSTATE_RESULT) {
			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xaf000000, 160);
			MDraw.drawAlphaString(g, midX, 130, strBattle[win ? 0 : 1], 70, win ? 0xffffe000 : 0xffff4040, 255);
			String s = strBattle[5] + " " + spendTime + strGlobal[25] + "   " + strBattle[6] + " " + totKillUnit + "   " + strBattle[7] + " +" + exp;
			for (int i = 0; i < stars; i++) s = "*" + s + "*";
			MDraw.drawString(g, midX, 200, s, 0xffffffff, 0);
			for (int i = 0; i < 4; i++) if (ar_resultLvup[i] == 1) MDraw.drawString(g, Math.max(60, midX + RES.rRect[24 + i][0] + RES.rRect[24 + i][2] / 2), midY + RES.rRect[24 + i][1] - 20, strGlobal[6], 0xffffe000, 0);
			if (box != null) {
				box.draw(g);
				drawFx(g, effTwinkle);
				drawFx(g, effShinee);
				for (Item it : item) if (it.live) it.draw(g);
			}
		}
	}

	/** board n of RES.idUi_board (idUi_boardEn outside Korean) stretched over x, y, w, h */
	void drawBoard(Canvas g, int n, int x, int y, int w, int h) {
		Bitmap b = imgBoard[n];
		if (b != null) MDraw.img(g, b, x, y, (float) w / b.getWidth(), (float) h / b.getHeight(), 1, 1, 255, null);
	}

	@Override
	public void destroy() {
		pause = false;
		enemy = null;
		partner = null;
		boss = null;
		spell2 = null;
		curHitEnemy = null;
		curHitPartner = null;
		ani = null;
		sprBuf = null;
		chipImg = null;
		box = null;
		for (int i = 0; i < 10; i++) {
			spell[i] = null;
			totem[i] = null;
			potion[i] = null;
		}
		System.gc();
	}
}
