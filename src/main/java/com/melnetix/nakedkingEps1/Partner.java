package com.melnetix.nakedkingEps1;

/**
 * A unit of the player's side (monOwn UNIT_PARTNER): sent from a battle slot, summoned by a
 * totem, or a worker (id 0) that carries MON_YIELD food from the mine at myTowerX-MINE_DIS to the
 * tower. The others walk right and fight what GameCanvas.disChk finds in [range1, range2]: the
 * mirror of Enemy's common AI. Every learned skill (Data.skillLv above 0) is an mSkill, set at
 * creation and run each frame; the dungeon items add attack %, defence, speed % and critical.
 */
public class Partner extends Monster {

	public Partner(GameCanvas gc, Ani ani, byte id, int no) {
		this.gc = gc;
		this.ani = ani;
		this.id = id;
		number = no;
		monData = Data.ar_monData[id];
		ar_frm = gc.monFrm(id);
		unitType = monData[CONST.MONDATA_TYPE];
		unitGroup = monData[CONST.MONDATA_GROUP];
		int lv = MCanvas.getUnitCurLevel(id);
		HP = gc.getUnitStat(id, CONST.MONDATA_HP, lv);
		ATK = curAtk = addStat(gc.getUnitStat(id, CONST.MONDATA_ATK, lv), Data.ar_dItemEff2[0]);
		DEF = gc.getUnitStat(id, CONST.MONDATA_DEF, lv) + Data.ar_dItemEff2[1];
		SPEED = addStat(monData[CONST.MONDATA_SPEED], Data.ar_dItemEff2[2]);
		ATK_SPD = monData[CONST.MONDATA_ATKSPD];
		CRITICAL = 5 + Data.ar_antiqVal[CONST.ANTIQ_EFF_CRITICAL] + Data.ar_dItemEff2[7];
		AVOID = 5 + Data.ar_antiqVal[CONST.ANTIQ_EFF_AVOID];
		int n = 0;
		for (byte s : Data.skillLv) if (s > 0) n++;
		mskill = new mSkill[n];
		for (byte i = 0; i < Data.skillLv.length; i++) if (Data.skillLv[i] > 0) mskill[--n] = new mSkill(i);
		atkFrm = monData[CONST.MONDATA_FIREFRM];
		atkSnd = monData[CONST.MONDATA_ATKSND];
		get_msl = monData[CONST.MONDATA_MSL] >= 0;
		SIZE = ani.aniHeight;
		WIDTH = ani.aniWidth;
		blood = new Blood[CONST.TOT_BLOOD];
		for (int i = 0; i < CONST.TOT_BLOOD; i++) blood[i] = new Blood(gc.getChip(CONST.CHIP_BLOOD), CONST.CHIP_BLOOD);
		setEffect();
		if (get_msl) {
			byte m = (byte) monData[CONST.MONDATA_MSL];
			createMsl(gc.getMslBufSprite(CONST.SPRTYPE_MSL, m), Data.ar_mslData[m], Data.ar_mslMvY[m],
					Math.max(3, Data.ar_mslData[m][CONST.MSLDATA_TOT]), gc.getChip(Data.ar_mslData[m][CONST.MSLDATA_CHIP]));
		}
	}

	public void create(int x, int y) {
		super.create(x, y, id, CONST.UNIT_PARTNER);
		// number%3 staggers the ranges as Enemy.create does
		range1 = monData[CONST.MONDATA_RANGES] * 40 + (number % 3) * 10;
		range2 = monData[CONST.MONDATA_RANGEE] == 0 ? 40 + (number % 3) * 10 : monData[CONST.MONDATA_RANGEE] * 40 + (number % 3) * 30;
		for (mSkill s : mskill) s.SetSkill();
		curHp = HP;
		curAtk = ATK;
		curDef = DEF;
		curSpeed = SPEED;
		curAtkSpd = ATK_SPD;
		workerType = CONST.WORKER_TYPE_YIELD;
		if (SPEED == 0) initStand();
		else initWalk(unitType == CONST.MONTYPE_WORK ? (byte) 1 : (byte) 0);
	}

	@Override
	public void Run() {
		for (int j = 0; j < 3; j++)
			if (dmgData[j][0] > 0 && ++dmgData[j][0] > 6) dmgData[j][0] = 0;
		super.Run();
		if (!live || sternFlag || state < 0 || (frozenFlag && frozenCnt > frozenSetTime)) return;
		boolean end = frmIdx >= ar_frm[state].length - 2;
		if (unitType == CONST.MONTYPE_WORK) {
			// empty to the mine (left), loaded back to the tower
			if (dir == 1 && getX() <= gc.myTowerX - CONST.MINE_DIS) setDir((byte) 0);
			else if (dir == 0 && getX() >= gc.myTowerX) {
				gc.food = Math.min(gc.foodMax, gc.food + gc.MON_YIELD);
				setDir((byte) 1);
			}
			if (end) frmIdx = 0;
			return;
		}
		for (mSkill s : mskill) s.RunSkill();
		boolean heal = unitType == CONST.MONTYPE_HEAL, battle = gc.gameState == CONST.GSTATE_BATTLE;
		disRange = gc.disChk(getX(), (byte) 0, id, range1, range2);
		boolean target = battle && (heal ? gc.hurtPartner(getX(), range2) != null : disRange >= range1);
		if (state == 0) {
			if (end) {
				frmIdx = 0;
				if (target) {
					if (empCnt <= 0) initAttack();
				} else if (curSpeed > 0) initWalk((byte) 0);
			}
		} else if (state == 1) {
			if (dir == 0 && target) initStand();
			else if (end) frmIdx = 0;
		} else if (end) initStand();
		else if (frmIdx == atkFrm) attack();
	}

	void attack() {
		if (unitType == CONST.MONTYPE_HEAL) {
			Partner p = gc.hurtPartner(getX(), range2);
			if (p != null) p.addHP(curAtk);
		} else if (get_msl) {
			for (int i = 0; i < totMsl; i++)
				if (!msl[i].live) {
					msl[i].setDis(disRange);
					msl[i].create(getX(), getY(), true);
					if (msl[i].type == CONST.MSLTYPE_SHOT2) msl[i].setDis2(disRange, gc.ground - getY());
					break;
				}
		} else if (gc.rectChk(this, null, ani.rectW / 3, 50, (byte) 1, curAtk) && atkSnd >= 0)
			GameCanvas.sndPlayer.playSound(atkSnd, false, MMain.getRealVol(getX()));
	}
}
