/*
 * Models one battlefield unit: its stats, timed buffs and debuffs, missiles, effects and the
 * animation it drives. create resets a reused unit, createMsl and setEffect give it missiles and
 * effects, and Run is the per-tick step. Run advances counters, ends expired states through the
 * set methods called with show false, calls RunAI for movement unless stunned or frozen in place,
 * and then maps state and frmIdx to an animation frame through ar_frm. Damage enters through
 * initHit, which applies avoid, critical and defense, records the number in dmgData and calls
 * initDie when HP runs out. The inner mSkill class reads and changes the outer unit's fields
 * directly.
 */
package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Monster
{
	protected byte id;
	/**
	 * unitX and unitY hold the values last passed to setX and setY, but getX and getY read ani, so
	 * moveX and moveY change only ani.
	 */
	protected int unitType, unitGroup, unitX, unitY, unitW, unitH, imgTot, frmIdx;
	protected boolean live, onHit, onHeal, onMonHit, get_msl, boss, showHP;
	boolean angryFlag;
	int angryTime;
	boolean rageFlag;
	int rageTime;
	boolean poisonFlag, frozenFlag, icedFlag, hideFlag;
	int poisonCnt, frozenCnt, frozenDmg, frozenTime, frozenSetTime, poisonDmg, poisonTime, hideCnt;

	boolean curseFlag, loveFlag, fearFlag;
	int curseCnt, fearCnt, icedTime, loveCnt;
	/**
	 * bufIdx is the status icon chosen by setBuf, with -1 for none. Most debuff setters refuse to
	 * start while bufIdx is 1 or bufIdx2 is not -1.
	 */
	byte bufIdx, bufIdx2;
	protected byte dir;
	protected int standFrm, walkCnt, runCnt, atkFrm, hitCnt, healCnt;
	protected boolean dir_right, endState;
	/**
	 * 0 stand, 1 walk, 2 attack, 3 second attack, 5 run and 7 hold frame 0 in RunAI. setStern sets
	 * -1, which matches no case.
	 */
	protected byte state; 
	protected int monData[];
	protected int addHp, healX, hitX, addHpCnt, delayTime;
	int empCnt;
	boolean invinFlag;
	int invinCnt;
	protected int disRange, mxDis, traceRange, range1, range2, shadowY;
	protected int totMsl, totEff, totSkill, boomEffId, mslTot, mslSpeed;
	protected byte effBoomType;
	protected int curDmg, curHeal, addAtk, curAtk, curDef, curSpeed, curAtkSpd, curHp;
	/**
	 * Upper-case fields are base stats. The cur fields are the values in effect, and the reset
	 * methods copy the base values back into them.
	 */
	protected int CRITICAL, AVOID, HP, ATK, DEF, SPEED, SIZE, WIDTH, ATK_SPD, dieCnt;
	protected float shadowScale;

	int healPerSec;
	mSkill[] mskill;
	mSkill[] bossSkill;
	Missile[] msl;
	Effect[] eff, effHeal;
	protected byte[][] ar_frm;
	protected boolean doubleAtk;
	Bitmap imgShadow,imgEff;
	GameCanvas gc;
	MCanvas cvs;
	Sprite[] sprite;
	Ani ani;
	int bufCnt, stepSnd;

	byte monOwn;
	int rand, atkSnd, number;
	Blood[] blood;

	byte workerType;
	
	int voiceSnd;
	static final int SPEEDY = 3;
	/**
	 * Three slots, each holding a used flag, a damage value and the x where the hit landed.
	 * setHitVal fills the first free slot.
	 */
	final int dmgData[][] = new int[3][3];
	boolean getBufImg,sternFlag;
	protected int sternCnt;

	/**
	 * Reinitialises a reused unit. setLive, setX and setY call into ani, so ani must already be
	 * assigned before this runs.
	 */
	public void create(int x, int y, byte monId, byte own)
	{
		setLive(true);
		setX(x);
		setY(y);
		id = monId;
		monOwn = own;
		onHit = false;
		bufCnt = 0;
		bufIdx = bufIdx2 = -1;
		invinFlag = getBufImg = doubleAtk = curseFlag = sternFlag = poisonFlag = frozenFlag = icedFlag = angryFlag = false;
		angryTime = 0;
		poisonCnt = 0;
		showHP = false;
		addHp = hitCnt = healCnt = runCnt = frozenCnt = loveCnt = 0;
		loveFlag = fearFlag = hideFlag = false;
		fearCnt = hideCnt = 0;
		onMonHit = false;
		rageTime = 0;
		rageFlag = false;
		addAtk = addHpCnt = empCnt = 0;
		byte i, j;
		// Clears the damage slots so numbers from a previous life are not shown again.
		for (i = 0; i < 3; i++)
			for (j = 0; j < 3; j++)
				dmgData[i][j] = 0;
		if (ani != null)
			ani.setFilter(false, 0xffffffff, 0);
		// Unit 27 shows its boom effect 100 pixels above itself on spawn. eff[2] exists only if
		// setEffect ran with a boom index.
		if (id == 27)
			if(eff[2] != null)
				eff[2].create(getX(), getY() - 100);
	}

	/**
	 * Builds tot missiles, each with its own animation. CreateAni adds that animation, and it is
	 * read back as gc.ani[gc.aniCnt - 1], so each CreateAni call must come right before its
	 * Missile. Bombs pass 2 as the last argument and other missiles pass 1.
	 */
	public void createMsl(Sprite[] sprite, byte[] mslDat, int[] mvY, int tot, Bitmap[] bldImg)
	{
		totMsl = tot;
		msl = new Missile[totMsl];
		for (int i = 0; i < totMsl; i++)
		{
			if (mslDat[CONST.MSLDATA_TYPE] == CONST.MSLTYPE_BOMB)
				gc.CreateAni(sprite, 0, false, true, 0, (byte) 2);
			else
				gc.CreateAni(sprite, 0, false, true, 0, (byte) 1);
			// A missile's power is copied from curAtk here, which is why addUnitAtk and
			// resetUnitAtk push curAtk into it again later.
			msl[i] = new Missile(gc, gc.ani[gc.aniCnt - 1], mslDat, mvY, bldImg, curAtk);
			msl[i].CRITICAL = CRITICAL;
		}
	}
	Missile msl2 = null;
	/**
	 * Makes one extra missile in msl2. tot is not read, and CRITICAL is not copied to it.
	 */
	public void createMsl2(Sprite[] sprite, byte[] mslDat, int[] mvY, int tot, Bitmap[] bldImg)
	{
		if (mslDat[CONST.MSLDATA_TYPE] == CONST.MSLTYPE_BOMB)
			gc.CreateAni(sprite, 0, false, true, 0, (byte) 2);
		else
			gc.CreateAni(sprite, 0, false, true, 0, (byte) 1);
		msl2 = new Missile(gc, gc.ani[gc.aniCnt - 1], mslDat, mvY, bldImg,  curAtk);
	}
	
	public void createMsl3(Sprite[] sprite, byte[] mslDat, int[] mvY, int tot, Bitmap[] bldImg)
	{
		totMsl = tot;
		msl = new Missile[totMsl];
		for (int i = 0; i < totMsl; i++)
		{
			if (mslDat[CONST.MSLDATA_TYPE] == CONST.MSLTYPE_BOMB)
				gc.CreateAni(sprite, 0, false, true, 0, (byte) 2);
			else
				gc.CreateAni(sprite, 0, false, true, 0, (byte) 1);
			msl[i] = new Missile(gc, gc.ani[gc.aniCnt - 1], mslDat, mvY, bldImg, curAtk);
			msl[i].CRITICAL = CRITICAL;
			// Missile owner is mslDat[CONST.MSLDATA_OWN] plus 1.
			msl[i].own = (byte) (mslDat[CONST.MSLDATA_OWN]+1);
		}
	}
	
	
	/**
	 * Must run after monData, boss, unitGroup and unitType are set. eff[0] is the hit flash,
	 * eff[1] the heal mark used by addHP and addHP2, and eff[2] the death boom.
	 */
	public void setEffect()
	{
		totEff = 3;
		eff = new Effect[totEff];
		
		if(boss)eff[0] = new Effect(MMain.loadImage("ef13"), (byte) 5);
		else eff[0] = new Effect(MMain.loadImage("ef12"), (byte) 5);
		eff[1] = new Effect(MMain.loadImage("ef8"), (byte) 1);
		// eff[2] exists only when monData[CONST.MONDATA_BOOM] is 0 or more, which is why callers test it for null.
		if (monData[CONST.MONDATA_BOOM] >= 0)
		{
			// initDie picks the boom's draw position and sound from this type: 9 for groups 3 and
			// 4, 8 for type 5, otherwise 4.
			if(unitGroup == 3 || unitGroup == 4)effBoomType = 9;
			else
			{
				if(unitType == 5)effBoomType = 8;
				else effBoomType = 4;
			}
			// The file name is built from the number, so a boom value of 5 loads "ef5".
			eff[2] = new Effect(MMain.loadImage("ef" + Integer.toString(monData[CONST.MONDATA_BOOM])), effBoomType);
		}

		// This pool of sparkles is spent by Run while a heal over time is active.
		effHeal = new Effect[CONST.TOT_HEAL_EFF];
		for(byte i = 0; i < CONST.TOT_HEAL_EFF; i++)effHeal[i] = new Effect(MMain.loadImage("ef32"), (byte) 1);
	}
	
	
	/**
	 * Applies only when no bonus is active, so a second call while addAtk is nonzero is ignored
	 * until resetUnitAtk.
	 */
	public void addUnitAtk(int val)
	{
		if (addAtk == 0)
		{
			addAtk = val;
			curAtk += addAtk;
			// Groups 1, 3 and 7 deal damage through missiles, whose power was copied at creation.
			// msl must already hold totMsl missiles.
			if(unitGroup == 1 || unitGroup == 3 || unitGroup == 7)
				for (byte i = 0; i < totMsl; i++)
					msl[i].power = curAtk;
		}
	}
	
	
	public void addDef(int val)
	{
		curDef += val;
	}

	public void addSpeed(int val)
	{
		curSpeed += val;
	}
	
	public void setAtkSpeed(int val)
	{
		curAtkSpd = val;
	}
	
	
	/**
	 * Drops any attack bonus by restoring the base ATK, and syncs missile power for the missile
	 * groups.
	 */
	public void resetUnitAtk()
	{
		addAtk = 0;
		curAtk = ATK;
		if(unitGroup == 1 || unitGroup == 3 || unitGroup == 7)
			for (byte i = 0; i < totMsl; i++)
				msl[i].power = curAtk;
	}
	
	public void resetDef()
	{
		curDef = DEF;
	}

	public void resetSpeed()
	{
		curSpeed = SPEED;
	}
	
	public void resetAtkSpd()
	{
		curAtkSpd = ATK_SPD;
	}

	
	/**
	 * Turning on happens only once: icon 0, a tint, attack speed 50, and a bonus of p percent of
	 * ATK through getPercent. Run counts angryTime down and turns the state off at zero. Turning
	 * off also restores the base attack speed, and setBuf(false) clears both icon slots.
	 */
	public void setAngry(boolean show, int p, int time)
	{
		if (show)
		{
			if (!angryFlag)
			{
				setBuf(true, (byte)0);
				angryFlag = true;
				angryTime = time;
				ani.setFilter(true, 0xffe86359, 50);
				setAtkSpeed(50);
				addUnitAtk(MMain.getPercent(ATK, p, 100));
			}
		}
		else
		{
			setBuf(false, (byte)0);
			angryFlag = false;
			angryTime = time;
			ani.setFilter(false, 0xffffffff, 0);
			resetAtkSpd();
			resetUnitAtk();
		}
	}
	
	/**
	 * Raises curSpeed by half of base SPEED using integer division, so SPEED 7 adds 3. Turning off
	 * restores base speed and attack speed.
	 */
	public void setRage(boolean show, int time)
	{
		if (show)
		{
			if (!rageFlag)
			{
				setBuf(true, (byte)0);
				rageFlag = true;
				rageTime = time;
				ani.setFilter(true, 0xffdcb51b, 50);
				setAtkSpeed(50);
				addSpeed(SPEED/2);
			}
		}
		else
		{
			setBuf(false, (byte)0);
			rageTime = 0;
			ani.setFilter(false, 0xffffffff, 0);
			resetAtkSpd();
			resetSpeed();
		}
	}
	
	
	/**
	 * Starts only on a moving unit with no blocking icon, and never for ids 0 and 30. The speed is
	 * half of monData's speed. loveCnt starts at 1 and Run ends the state once it passes 200,
	 * which is 200 ticks.
	 */
	public void setLove(boolean show)
	{
		if (show)
		{
			if (curSpeed != 0 && !loveFlag && bufIdx != 1 && bufIdx2 == -1)
			{
				if(id != 0 && id != 30)
				{
					setBuf(true, (byte)8);
					loveFlag = true;
					loveCnt = 1;
					curSpeed = (monData[CONST.MONDATA_SPEED]/2);
					// Units under 30 normally walk with direction 0 and the others with 1, so this
					// turns the unit around. The off branch restores the usual direction.
					if(id < 30)initWalk((byte) 1);
					else initWalk((byte) 0);
					GameCanvas.sndPlayer.playSound(54, false);
				}
			}
		}
		else
		{
			setBuf(false, (byte)8);
			loveFlag = false;
			loveCnt = 0;
			curSpeed = monData[CONST.MONDATA_SPEED];
			if(id < 30)initWalk((byte) 0);
			else initWalk((byte) 1);
		}
	}
	
	/**
	 * Blocked also by curse and frozen. The speed becomes monData's speed plus 5. fearCnt starts
	 * at 1 and Run ends the state once it passes 100.
	 */
	public void setFear(boolean show)
	{
		if (show)
		{
			if (curSpeed != 0 && bufIdx != 1 && !curseFlag && !fearFlag && !frozenFlag && bufIdx2 == -1)
			{
				if(id != 0 && id != 30)
				{
					setBuf(true, (byte)5);
					fearFlag = true;
					fearCnt = 1;
					curSpeed = monData[CONST.MONDATA_SPEED]+5;
					if(id < 30)initWalk((byte) 1);
					else initWalk((byte) 0);
					GameCanvas.sndPlayer.playSound(48, false);
				}
			}
		}
		else
		{
			setBuf(false, (byte)5);
			fearFlag = false;
			fearCnt = 0;
			curSpeed = monData[CONST.MONDATA_SPEED];
			if(id < 30)initWalk((byte) 0);
			else initWalk((byte) 1);
		}
	}
	
	/**
	 * curseCnt is 80, 85 or 90 for rnd 0, 1 or 2. Run ends the curse when the count goes below
	 * zero, so rnd 0 lasts 81 ticks, draining getPercent(HP, 30, 100)/80 each tick.
	 */
	public void setCurse(boolean show)
	{
		if (show)
		{
			if (bufIdx != 1 && !curseFlag && !fearFlag && !frozenFlag && bufIdx2 == -1)
			{
				setBuf(true, (byte)5);
				curseFlag = true;
				int rnd = MMain.getRandomInt(3);
				curseCnt = (rnd*5) + 80;
				if(id < 30)
				{
					// For units under 30, the same rnd chooses standing, a half-speed walk
					// forward, or a faster walk backward.
					if(rnd == 0)initStand();
					else if(rnd == 1)
					{
						curSpeed = (monData[CONST.MONDATA_SPEED]/2);
						initWalk((byte) 0);
					}
					else
					{
						curSpeed = (monData[CONST.MONDATA_SPEED]) + 5;
						initWalk((byte) 1);
					}
				}
				showHP = true;
				ani.setFilter(true, 0xff6b3c83, 100);
			}
		}
		else
		{
			setBuf(false, (byte)5);
			curseFlag = false;
			curseCnt = 0;
			showHP = false;
			ani.setFilter(false, 0xffffffff, 0);
			curSpeed = monData[CONST.MONDATA_SPEED];
			if(id < 30)initWalk((byte) 0);
			else initWalk((byte) 1);
		}
	}
	
	/**
	 * Showing sets alpha only if not already hidden, but hideCnt is always overwritten, so a
	 * repeat call replaces the timer. Bosses keep their alpha when the state ends.
	 */
	public void setHiden(boolean show, int tm)
	{
		if (show)
		{
			if(hideCnt <= 0)ani.setAlpha(true, 100);
		}
		else
		{
			if(!boss)ani.setAlpha(false, 0);
		}
		hideCnt = tm;
	}
	
	
	/**
	 * state -1 together with Run's frame-0 branch freezes the pose. RunAI is skipped while
	 * sternFlag is set. The count is 80 plus four times getRandomInt(10).
	 */
	public void setStern(boolean show)
	{
		if (show)
		{
			if (!sternFlag && bufIdx != 1 && bufIdx2 == -1)
			{
				setBuf(true, (byte)7);
				state = -1;
				sternFlag = true;
				sternCnt = (MMain.getRandomInt(10)*4)+80;
				ani.setFilter(true, 0xffbbbbbb, 100);
			}
		}
		else
		{
			setBuf(false, (byte)7);
			sternFlag = false;
			sternCnt = 0;
			initStand();
			ani.setFilter(false, 0xffffffff, 0);
		}
	}
	
	/**
	 * Only a timer: a nonzero empCnt is the state. It does not restart while running, and Run
	 * counts it down to zero.
	 */
	public void setEMP(boolean show, int time)
	{
		if (show)
		{
			if (bufIdx2 == -1)
			{
				if(empCnt <= 0)empCnt = time;
			}
		}
		else
		{
			empCnt = 0;
		}
	}
	
	/**
	 * Run raises poisonCnt and deals poisonDmg/5 when the count mod 5 is 1, which is at 6, 11 and
	 * so on up to 101, when it ends. That gives 20 hits, so p 50 deals 10 twenty times.
	 */
	public void setPoison(boolean show, int p)
	{
		if (show)
		{
			if (!poisonFlag && bufIdx != 1 && bufIdx2 == -1)
			{
				setBuf(true, (byte)3);
				poisonCnt = 1;
				poisonDmg = p;
				poisonTime = 100;
				poisonFlag = true;
				showHP = true;
				// The poison tint is skipped while frozen or iced so their tint stays.
				if(!frozenFlag && !icedFlag)ani.setFilter(true, 0xffe476fe, 10);
			}
		}
		else
		{
			poisonFlag = false;
			poisonCnt = 0;
			showHP = false;
			setBuf(false, (byte)3);
			ani.setFilter(false, 0xffffffff, 0);
		}
	}
	
	/**
	 * Reveals a hidden unit. Run keeps animating and running AI only while frozenCnt is below
	 * frozenSetTime, 10 to 14. It deals frozenDmg once when frozenCnt reaches 5, which is the
	 * fourth tick, and ends once the count passes frozenTime.
	 */
	public void setFrozen(boolean show, int dmg, int time)
	{
		if (show)
		{
			if (!frozenFlag && bufIdx != 1 && bufIdx2 == -1)
			{
				setHiden(false, 0);
				setBuf(true, (byte)4);
				frozenDmg = dmg;
				frozenTime = time;
				frozenFlag = true;
				frozenCnt = 1;
				frozenSetTime = (MMain.getRandomInt(5) + 10);
				ani.setFilter(true, 0xffbbfdfc, 5);
			}
		}
		else
		{
			frozenFlag = false;
			frozenCnt = 0;
			setBuf(false, (byte)4);
			ani.setFilter(false, 0xffffffff, 0);
		}
	}
	
	/**
	 * Sets no icon. It halves monData's speed and sets attack speed 0, and initStand starts at
	 * frame 0 while iced. Run ends the state when icedTime reaches zero.
	 */
	public void setIced(boolean show, int time)
	{
		if (show)
		{
			if (!icedFlag && bufIdx != 1 && bufIdx2 == -1)
			{
				setHiden(false, 0);
				icedTime = time;
				icedFlag = true;
				curSpeed = monData[CONST.MONDATA_SPEED]/2;
				curAtkSpd = 0;
				ani.setFilter(true, 0xffbbfdfc, 30);
			}
		}
		else
		{
			icedFlag = false;
			resetSpeed();
			resetAtkSpd();
			ani.setFilter(false, 0xffffffff, 0);
		}
	}
	
	/**
	 * While on, initHit zeroes damage and records no number. Run ends the state when invinCnt
	 * drops below zero, which is time plus one ticks.
	 */
	public void setInvin(boolean show, int time)
	{
		if (show)
		{
			if (!invinFlag)
			{
				invinFlag = true;
				invinCnt = time;
				ani.setFilter(true, 0xffb28bf1, 50);
			}
		}
		else
		{
			invinFlag = false;
			// On ending, a frozen or poison state named by bufIdx2 is cleared with it.
			if(bufIdx2 == 4)
				setFrozen(false, 0, 0);
			else if(bufIdx2 == 3)
				setPoison(false, 0);
			setBuf(false, (byte)2);
			ani.setFilter(false, 0xffffffff, 0);
		}
	}
	
	/**
	 * One icon at a time: setting replaces bufIdx, and clearing resets both slots whichever state
	 * asked. bufCnt restarts, and getBufImg makes Run advance it.
	 */
	public void setBuf(boolean set, byte idx)
	{
		if (set)
			bufIdx = idx;
		else
		{
			bufIdx = -1;
			bufIdx2 = -1;
		}
		bufCnt = 0;
		getBufImg = set;
	}
	
	public int addStat(int org, int p)
	{
		return org + MMain.getPercent(org, p, 100);
	}
	
	/**
	 * Schedules a heal over time of p plus rand%5, using rand from the latest Run. Run adds
	 * addHp/10 per tick for 11 ticks, so 50 gives 55 in total unless capped at HP. An amount under
	 * 10 adds nothing.
	 */
	public void addHP(int p)
	{
		curHeal = (rand%5)+p;
		onHeal = true;
		healX = getX();
		showHP = true;
		addHp = curHeal;
		addHpCnt = 0;
		if (!eff[1].live)
			eff[1].create(getX(), getY() - SIZE / 2 - 30);
	}
	
	/**
	 * Instant heal, capped at HP.
	 */
	public void addHP2(int v)
	{
		curHp += v;
		if (curHp >= HP)
			curHp = HP;
		showHP = true;
		if (!eff[1].live)
			eff[1].create(getX(), getY() - SIZE / 2 - 30);
	}
	
	
	
	/**
	 * Dies only below zero, so curHp of exactly 0 stays alive here, unlike in initHit.
	 */
	public void desHP(int dmg)
	{
		curHp -= dmg;
		if (curHp < 0)
		{
			initDie();
		}
	}
	
	public void setLive(boolean live)
	{
		this.live = live;
		ani.setLive(live);
	}
	
	/**
	 * Direction 0 faces right and any other value faces left.
	 */
	public void setDir(byte dir)
	{
		this.dir = dir;
		dir_right = dir == 0;
		ani.setDir(dir_right);
	}
	public void setFrame(int frm)
	{
		ani.frame = frm;
	}
	public void setX(int x)
	{
		unitX = x;
		ani.setX(x);
	}
	public void setY(int y)
	{
		unitY = y;
		ani.setY(y);
	}
	/**
	 * Live blood chips move with the unit so they stay attached to it.
	 */
	public void moveX(int x)
	{
		ani.moveX(x);
		for (int i = 0; i < CONST.TOT_BLOOD; i++)
		if(blood[i] != null)
			if (blood[i].live)
				blood[i].moveXY(x, 0);
	}
	public void moveY(int y)
	{
		ani.moveY(y);
	}
	public int getX()
	{return ani.getX();}
	public int getY()
	{return ani.getY();}
	
	/**
	 * Starts partway into the stand sequence, getPercent(len, per, 100), so a larger attack speed
	 * starts later. Units outside group 6 get 20 more when GAME_SPEED is nonzero, and iced units
	 * start at 0.
	 */
	public void initStand()
	{
		state = 0;
		int len = gc.ar_monFrm[id][0].length;
		int per = curAtkSpd;
		if(unitGroup != 6 && MMain.GAME_SPEED != 0)per += 20;
		if(icedFlag)frmIdx = 0;
		else frmIdx = MMain.getPercent(len, per, 100);
		shadowY = getY() - 2;
	}
	
	/**
	 * The starting frame is random so units do not step in sync. Bosses other than id 61 play a
	 * walk sound scaled by getRealVol of their x.
	 */
	public void initWalk(byte dir)
	{
		state = 1;
		setDir(dir);
		frmIdx = MMain.getRandomInt(2);
		if (boss && id != 61)
			GameCanvas.sndPlayer.playSound (56, false, MMain.getRealVol(getX()));
	}
	
	/**
	 * walkCnt is tm plus a random 0 to 2, and that same random value picks the starting frame
	 * through cnt%2.
	 */
	public void initWalk(byte dir, int tm)
	{
		state = 1;
		setDir(dir);
		int cnt = MMain.getRandomInt(3);
		walkCnt = cnt+tm;
		frmIdx = cnt%2;
		if (boss && id != 61)
			GameCanvas.sndPlayer.playSound (56, false, MMain.getRealVol(getX()));
	}
	
	
	/**
	 * The first frame comes from rand%3, where rand is the one value drawn at the start of this
	 * tick's Run. Unit 18 doubles its attack when rand is under 10, unit 13 fires gc.effNuclear,
	 * and bosses with a voice speak when rand is under 20.
	 */
	public void initAttack()
	{
		state = 2;
		frmIdx = rand%3;
		if (id == 18)
		{
			doubleAtk = false;
			if (rand < 10)
			{
				doubleAtk = true;
				GameCanvas.sndPlayer.playSound(38, false, MMain.getRealVol(getX()));
			}
		}
		if(id == 13)
			gc.effNuclear.create(getX(), getY());
		if (boss && voiceSnd != -1)
			if(rand < 20)
				GameCanvas.sndPlayer.playSound(voiceSnd, false, MMain.getRealVol(getX()));
	}
	
	
	public void initAttack2()
	{
		state = 3;
		frmIdx = 0;
	}

	/**
	 * If all three slots are in use, the value is dropped.
	 */
	public void setHitVal(int dmg)
	{
		byte i;
		for (i = 0; i < 3; i++)
		{
			if (dmgData[i][0] == 0)
			{
				dmgData[i][0] = 1;
				dmgData[i][1] = dmg;
				dmgData[i][2] = getX();
				break;
			}
		}
	}
	
	
	
	/**
	 * Bosses take extra damage from the antique bonus. Critical chance comes from the attacking
	 * monster or else the missile. With CRITICAL 20, a rand above 80 triples the damage and shows
	 * the critical text.
	 */
	public void initHit(int dmg, Monster mon, Missile m)
	{
		int criVal = 0;
		if(boss)dmg += MMain.getPercent(dmg, Data.ar_antiqVal[CONST.ANTIQ_EFF_BOSSDMG], 100);
		if(mon != null)criVal = mon.CRITICAL;
		else if(m != null)criVal = m.CRITICAL;
		
		if(criVal > 0 && (100 - criVal) < rand)
		{
			initHit(dmg*3, m);
			gc.setEffStr(getX(), getY() - SIZE, 1);//CRITICAL
		}
		else initHit(dmg, m);
	}
	
	/**
	 * A null m marks a melee hit, which sets onMonHit for skills 1 and 12. Only ids under 30 can
	 * avoid.
	 */
	public void initHit(int dmg, Missile m)
	{
		if (id < 30)
		{
			if (AVOID > 0 )
			if(rand < AVOID)
			{
				gc.setEffStr(getX(), getY() - SIZE, 0);//AVOID
				return;
			}
		}
		onHit = true;
		hitCnt = 0;
		if(m == null)
			onMonHit = true;
		if (invinFlag)curDmg = 0;
		else
		{
			// With no defense, damage gains rand%10. Otherwise curDef removes that percent, so 100
			// damage against 25 defense leaves 100 minus getPercent(100, 25, 100).
			if(curDef == 0)curDmg = (rand%10)+dmg;
			else curDmg = (dmg - (MMain.getPercent(dmg, curDef, 100)));
			setHitVal(curDmg);
		}

		if(boss)
			eff[0].create((getX() - WIDTH / 2)+WIDTH/4*MMain.getRandomInt(5), getY() - SIZE / 2 - (rand%10)*(SIZE/20));
		else
			eff[0].create(getX(), getY() - SIZE / 2 - (rand%10)*4);
		if (id < 30 && unitGroup == 2 )
			if(rand < 10 && m == null)GameCanvas.sndPlayer.playSound(1, false, MMain.getRealVol(getX()));
		// A non-boss dies at once and returns. A boss stays at 0 HP, and only the first lethal hit
		// sets dieCnt and calls the MCanvas sleep and scale calls.
		if(curHp - curDmg <= 0)
		{
			curHp = 0;
			
			if(boss)
			{
				if(dieCnt == 0)
				{
					dieCnt = 1;
					MCanvas.onSleepCnt = 1;
					MCanvas.setScaleCanvas(0.0f,0.0005f);
				}
			}
			else
			{
				initDie();
				return;
			}
		}
		else
		{
			curHp -= curDmg;
			ani.isHit = true;
			ani.hitCnt = 0;
			// Group 2 units hit in melee go back to standing.
			if(unitGroup == 2 && m == null)initStand();
		}
		
		// Units 77 and 36, when hit while not walking and far enough from the enemy tower, walk
		// away for a set count. Only 36 adds gc.objRefX to its x.
		if(id == 77)//condor
		{
			if(state != 1)
				if(getX() < gc.enemyTowerX - (MCanvas.ADT_W/3))
				{
					initWalk((byte) 0);
					walkCnt = MMain.getRandomInt(3)+4;				
				}
		}
		else if(id == 36)//ULRED
		{
			if(state != 1)
			{
				int wlkCnt = MMain.getRandomInt(3)+5;
				if(getX()+gc.objRefX < gc.enemyTowerX - (MCanvas.ADT_W / 4))
				{
					initWalk((byte) 0);
					walkCnt = wlkCnt*3;
				}
			}
		}
	}
	
	
	/**
	 * The live guard makes repeat calls do nothing. Only fear and curse flags are cleared here;
	 * create resets the rest when the unit is reused.
	 */
	public void initDie()
	{
		if (live)
		{
			onHit = false;
			showHP = false;
			dieCnt = 0;
			frmIdx = 0;
			setLive(false);
			eff[0].create(getX(), getY() - SIZE / 2);
			if(eff[2] != null)
			{
				if(effBoomType == 9)
					eff[2].create(getX(), getY());
				else eff[2].create(getX(), getY() - SIZE / 2);
				if(effBoomType == 4) GameCanvas.sndPlayer.playSound(59, false, MMain.getRealVol(getX()));
				else if(effBoomType == 8) GameCanvas.sndPlayer.playSound(23, false, MMain.getRealVol(getX()));
				else GameCanvas.sndPlayer.playSound(15, false, MMain.getRealVol(getX()));
			}
			createBlood(CONST.TOT_BLOOD);
			getBufImg = false;
			bufIdx = -1;
			fearFlag = false;
			fearCnt = 0;
			curseFlag = false;
			curseCnt = 0;
		}
	}
	
	/**
	 * Only dead chips are reused, and their index alternates 0 and 1. blood must hold at least tot
	 * entries.
	 */
	public void createBlood(int tot)
	{
		for (int i = 0; i < tot; i++)
		{
			int idx = i % 2;
			if (!blood[i].live)
			{
				blood[i].create(getX(), getY(), CONST.CHIP_BLOOD, (byte) i);
				blood[i].setIdx((byte) idx);
			}
		}
	}
	
	public void Run() 
	{
		// One roll per tick, shared by initHit, initAttack, initDie and addHP this tick.
		rand = MMain.getRandomInt(100);
		byte i;
		if (getBufImg)
			bufCnt++;
		// A frozen unit stops advancing frames once frozenCnt reaches frozenSetTime.
		if (frozenFlag)
		{if (frozenCnt < frozenSetTime)
				frmIdx++;}
		else frmIdx++;
		if (invinFlag)
		{
			--invinCnt;
			if (invinCnt < 0)
				setInvin(false, -1);
		}
		if (addHp > 0)
		{
			curHp += addHp / 10;
			addHpCnt++;
			if (curHp >= HP)
			{
				curHp = HP;
				showHP = false;
				addHp = 0;
			}
			else if (addHpCnt > 10)
			{
				showHP = false;
				addHp = 0;
				addHpCnt = 0;
			}
			
			// runCnt only rises in RunAI, so sparkles pause while the unit is stunned.
			if(runCnt%5 == 0)
				for(i = 0; i < CONST.TOT_HEAL_EFF; i++)
					if(!effHeal[i].live)
					{
						effHeal[i].create(getX() -50+((rand%10)*10), getY() - SIZE / 2 + (rand%10)*5);
						break;}
		}
		
		if(rageTime > 0)
		{
			rageTime--;
			if(rageTime <= 0)
				setRage(false, 0);
		}
		
		if(angryFlag && angryTime > 0)
		{
			angryTime--;
			if(angryTime <= 0)
				setAngry(false, 0, 0);
		}
		if(fearCnt > 0)
		{
			fearCnt++;
			if(fearCnt > 100)
				setFear(false);
		}
		if(loveFlag)
		{
			loveCnt++;
			if(loveCnt > 200)
				setLove(false);
		}
		
		if(curseFlag)
		{
			curseCnt--;
			desHP(MMain.getPercent(HP, 30, 100)/80);
			if(curseCnt < 0)
				setCurse(false);
		}
		
		if(poisonFlag)
		{
			poisonCnt++;
			if(poisonCnt%5 == 1)desHP(poisonDmg/5);
			if(poisonCnt > poisonTime)setPoison(false, 0);
		}
		
		if(icedFlag)
		{
			icedTime--;
			if(icedTime <= 0)setIced(false, 0);
		}
		if(frozenFlag)
		{
			frozenCnt++;
			if(frozenCnt == 5)
				desHP(frozenDmg);
			else if(frozenCnt > frozenTime)setFrozen(false, 0, 0);
		}
		if(hideCnt > 0)
		{
			hideCnt--;
			if(hideCnt <= 0)
			{setHiden(false, 0);}
		}
		
		if(empCnt > 0)
		{
			empCnt--;
			if(empCnt <= 0)setEMP(false, 0);
		}
		
		// Stun skips RunAI entirely, and frozen runs it only before frozenSetTime. Expired stun
		// ends here and the AI resumes next tick.
		if(sternFlag)
		{
			sternCnt--;
			if(sternCnt <= 0)setStern(false);
		}
		else
		if(frozenFlag)
		{if (frozenCnt < frozenSetTime)RunAI();}
		else RunAI();
		
		// An index outside ar_frm throws, and the exception is logged instead of ending the tick.
		try
		{
			if(sternFlag)setFrame(0);
			else if (unitType == 0)
			{
				if (id == 0)
				{
					// Partner workers facing right use frames 9 or 10 when standing and an offset
					// of 3 or 6 otherwise, by workerType. Other type-0 units add 3 when facing
					// left.
					if (monOwn == CONST.UNIT_PARTNER)//MON
					{
						if (dir_right)
						{
							if (state == 0)
							{
								if (workerType == 0)
									setFrame(9);
								else
									setFrame(10);
							}
							else
							{
								if (workerType == 0)
									setFrame(ar_frm[state][frmIdx] + 3);
								else
									setFrame(ar_frm[state][frmIdx] + 6);
							}
						}
						else
							setFrame(ar_frm[state][frmIdx]);
					}
					else//ENEMY
					{
						if (dir_right)
							setFrame(ar_frm[state][frmIdx]);
						else
							setFrame(ar_frm[state][frmIdx] + 3);
					}
				}
				else
				{
					if (dir_right)
						setFrame(ar_frm[state][frmIdx]);
					else
						setFrame(ar_frm[state][frmIdx] + 3);
				}
			}
			else
				setFrame(ar_frm[state][frmIdx]);
		}catch(Exception ex)
		{
			MMain.LOG("================================================> MONSTER["+id+"] setFrame Exception : " + frmIdx + " STATE:"+state);
		}
		ani.setDir(dir_right);
	}
	
	/**
	 * onHit lasts 7 ticks and onHeal 16.
	 */
	public void RunAI() //MONSTER
	{
		runCnt++;
		int v = MMain.GAME_SPEED;
		
		if (onHit)
		{
			hitCnt++;
			if (hitCnt > 6)
			{
				onHit = false;
				hitCnt = 0;
			}
		}

		if (onHeal)
		{
			healCnt++;
			if (healCnt > 15)
			{
				onHeal = false;
				healCnt = 0;
			}
		}

		switch (state)
		{
		case 0: //STAND
			break;
		case 1: //WALK
			// Direction 0 moves only in battle or clear, and direction 1 also in game over.
			// Flyers, type 2, move only on frame 1 at double game speed. Bosses ignore GAME_SPEED.
			if (dir == 0)
			{
				if (gc.gameState == CONST.GSTATE_BATTLE || gc.gameState == CONST.GSTATE_CLEAR)
				{
					if (unitType == 0)	
					{
						if(monOwn == CONST.UNIT_PARTNER)
							moveX(curSpeed / 2 + gc.workerAddSpd + v);
						else
						{
							moveX(curSpeed + v);
						}
					}
					else if(unitType == 2)
					{
						if(frmIdx == 1)moveX(curSpeed + (v*2));
					}
					else
					{
						if(id == 36)moveX(curSpeed + 3);//ULRED
						else if(boss)moveX(curSpeed);//BOSS
						else if(curSpeed > 0)moveX(curSpeed + v);					
					}
					if(id == 27)MMain.LOG("FRM :"+runCnt+" / WALK : "+curSpeed);
				}
			}
			else if (dir == 1)
			{
				if (gc.gameState == CONST.GSTATE_BATTLE || gc.gameState == CONST.GSTATE_CLEAR || gc.gameState == CONST.GSTATE_GAMEOVER)
				{
					if (unitType == 0)	
					{
						if(monOwn == CONST.UNIT_PARTNER)moveX(-curSpeed-gc.workerAddSpd - v);
						else moveX(-curSpeed/2 - v);
					}
					else
					{
						if(id == 30)moveX(-(curSpeed + v));
						else
						if(unitType == 2)//if flight
						{if(frmIdx == 1)moveX(-curSpeed - (v*2));}
						else
						{
							if(boss)moveX(-curSpeed);//BOSS
							else if(curSpeed > 0)moveX(-curSpeed - v);				
						}
					}
				}
			}
			break;
		case 2: 
			// Unit 54 moves downward by a fifth of TOWER_Y each tick while attacking.
			if(id == 54)
				moveY(CONST.TOWER_Y/5);
			break;
		case 5: //RUN
			// Running moves at double speed in any game state.
			if (dir == 0)
				moveX(curSpeed*2);
			else if (dir == 1)
				moveX(-curSpeed*2);
			break;
		case 7:
			frmIdx = 0;
			break;

		}
	}
	
	/**
	 * The bar length is curHp's share of HP scaled to imgBar[7]'s width, drawn higher for ids
	 * under 30.
	 */
	public void drawHP(Canvas g)
	{
		int bar = MCanvas.imgBar[7].getScaledWidth(g);
		int len = MMain.getPercent(bar, curHp, HP);
		if (id < 30)
			MDraw.drawStat(g, getX(), getY() - 200,MCanvas.imgBar[5], MCanvas.imgBar[8], len, 0.4f, false);
		else
			MDraw.drawStat(g, getX(), getY() - 150, MCanvas.imgBar[5], MCanvas.imgBar[7], len, 0.4f, false);
	}
	
	/**
	 * Releases missiles, heal effects and imgEff. effHeal entries become null, so the unit cannot
	 * run afterwards. eff is dropped without a destroy call.
	 */
	public void destroy()
	{
		eff = null;
		
		if(msl != null)
		for(int i = 0; i < totMsl; i++)
		{
			if(msl[i] != null)
			{
				msl[i].destroy();
				msl[i] = null;
			}
		}
		
		if(msl2 != null)
		{
			msl2.destroy();
			msl2 = null;
		}
		
		for(int i = 0; i < CONST.TOT_HEAL_EFF; i++)
		{
			if(effHeal[i] != null)
			{
				effHeal[i].destroy();
				effHeal[i] = null;
			}
		}
		
		if (imgEff != null)
			imgEff.recycle();
		imgEff = null;
		System.gc();
	}
	
	/**
	 * Inner class, so skills read and change the owning unit's stats and states.
	 */
	public class mSkill
	{
		byte skillId,skillType;
		int val,coolCnt,RUNTIME,COOLTIME;
		String strName;
		Bitmap imgIcon;
		public mSkill(byte id)
		{
			skillId = id;
			skillType = (byte)MCanvas.getSkillData(skillId, CONST.SKILL_TYPE);
			val = MCanvas.getSkillData(skillId, CONST.SKILL_VAL);
			coolCnt = 0;
			if(boss){
				// boss skill icons are indexed by the owning monster's id
				imgIcon = MMain.loadImage(RES.idBossSkill[Monster.this.id-60]);
				strName = MCanvas.strSkillName[skillId];
			}
		}
		
		/**
		 * Changes base stats once, so the reset methods keep the new values. Skill 7 sets range2
		 * to (rangee plus val) times 40, so 3 and 2 give 200. Skill 13 hides for val plus 400 plus
		 * item bonuses.
		 */
		public void SetSkill()
		{
			if(skillId == 0 || skillId == 8 || skillId == 15)ATK_SPD = val;
			if(skillId == 9)
			{
				if(unitGroup == 2)
					ATK_SPD = val;
				else if(unitGroup == 3)
					SPEED = monData[CONST.MONDATA_SPEED]+MMain.getPercent(monData[CONST.MONDATA_SPEED], val, 100);
			}
			if(skillId == 2)//SPEED
				SPEED = monData[CONST.MONDATA_SPEED]+MMain.getPercent(monData[CONST.MONDATA_SPEED], val, 100);
			if(skillId == 7)//RANGE2
				range2 = (monData[CONST.MONDATA_RANGEE]*40)+(val*40);
			
			if(skillId == 13)//INVISIBLE
			{
				int tm = val + 400;
				int add = Data.ar_dItemEff2[3] + Data.ar_dItemEff2[8];
				setHiden(true, tm+add);
			}
		}
		
		public void RunSkill()
		{
			// This local roll shadows the outer rand and is drawn fresh on each call.
			int rand = MMain.getRandomInt(100);
			if(skillId == 1)
			{
				// Skill 1 counterattacks a melee hit while standing. onMonHit is consumed even
				// when the roll fails. Skill 10 may chain an attack two frames after atkFrm.
				if (state == 0)
					if(onMonHit)
					{
						if(rand < val)initAttack();
						onMonHit = false;
					}
			}
			else if(skillId == 10)
			{
				if (state == 2)
					if(frmIdx == atkFrm+2)
						if(rand < val)initAttack();
			}
			
			if(skillId == 4)
			{
				// The curDef equals DEF check keeps the low-HP defense bonus from stacking.
				if(curHp < (HP/5))
					if(curDef == DEF)
						addDef(val);
			}
			
			if(skillId == 5)
			{
				if(!rageFlag)setRage(true, val);
			}
			
			if(skillId == 6)
			{
				// Bosses start after RUNTIME and become angry when coolCnt mod COOLTIME is 1, so
				// COOLTIME 300 fires at 1, 301 and 601. COOLTIME must be nonzero. Other units
				// anger once below half HP.
				if(boss)
				{
					if(gc.spendTime > RUNTIME)
					{
						coolCnt++;
						if(coolCnt%COOLTIME == 1)
							setAngry(true, 30, 200);
					}
				}
				else
				{
					if(curHp < (HP / 2))
					if(curAtk == ATK)setAngry(true, val, 200);
				}				
			}
			
			if(skillId == 12)
			{
				// Below a fifth of HP, a melee hit makes the unit flee faster for 10 to 12 walk
				// counts.
				if(curHp < (HP/5))
					if(onMonHit)
					{
						setAtkSpeed(40);
						addSpeed(SPEED/2);
						initWalk((byte) 1);
						walkCnt = (rand%3)+10;
						onMonHit = false;
					}
			}
			
			if(skillId == 17)
			{
				// On the attack frame, the first idle missile fires: 30 percent for bosses after
				// RUNTIME, or val percent from 60 pixels lower for others.
				if (state == 2)
				{
					if(frmIdx == atkFrm)
					{
						if(boss)
						{
							if(gc.spendTime > RUNTIME)
							{
								coolCnt++;
								if(rand < 30)
								{
									for(byte i = 0; i < totMsl; i++)
									if(!msl[i].live)
									{
										msl[i].create(getX(), getY(), dir_right);
										break;}
									}
								}
							}
						else
						if(rand < val)
						{
							for(byte i = 0; i < totMsl; i++)
							if(!msl[i].live)
							{
								msl[i].create(getX(), getY()+60, dir_right);
								break;
							}
						}
					}
				}
			}
			
			if(skillId == 20)//HIDE
			{
				// hideFlag limits this to once per life, and create resets it.
				if(curHp < (HP / 5) && !hideFlag)
				{
					setHiden(true, val*20);
					hideFlag = true;
				}
			}
			
			if(skillId == 21)//HEAL
			{
				// Below half HP, a heal over time of val percent of HP starts every 20 runCnt
				// ticks.
				if(curHp < (HP / 2))
				{
					if(runCnt%20 == 0)
						addHP(MMain.getPercent(HP, val, 100));
				}
			}
		}
		
		
	}
}
