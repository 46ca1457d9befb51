/*
 * Models one castable spell. The constructor reads its stats from spell data, scales them by the
 * player's level and two bonus values, and for a usable spell prepares either five missiles (ids 0
 * and 6) or ten pooled effects. create() starts a cast and its cooldown, and Run(), called once
 * per frame, advances counters, ends the spell after LIVETIME ms, tracks cooldown progress and
 * applies the effect for its TYPE. The draw methods render the spell, a name banner, a placement
 * preview and an info or level-up popup. draw() writes the field size, which Run() and createEff()
 * then read to place effects and teleports.
 */
package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Spell{
	GameCanvas gc;
	Bitmap imgIcon, imgSpell;
	boolean useable;
	String strName, strHelp;
	byte id, level;
	int TYPE, EFF, ADD, POWER, LIVETIME, RANGE, COOLTIME, UP_COST, EFF_TYPE, SOUND, TARGET, MANA;
	/**
	 * runCnt counts frames while live; coolCnt is above zero while the cooldown runs and is reset
	 * to 0 by Run when it ends; disappearCnt counts frames in the last second of life.
	 */
	int runCnt, coolCnt, prvCnt, coolTimePer, X, Y, RUNTIME, NEXTTIME,showX, showCnt, disappearCnt, rVal1, rVal2;
	float size;
	byte GRADE;
	Missile msl[];
	Effect eff[];
	Sprite sprite[];
	byte mslId;
	long createTime;
	boolean live;
	/**
	 * Effect image names indexed by spell id; its 15 entries cover ids 0 to 14.
	 */
	final static String effStr[] 	= {"ef0","ef49","ef43","ef49","ef44","ef47","ef25","ef45","ef46","ef47","ef44","ef49","ef43","ef46","ef44"};
	
	public static void classLoad(){
	}
	public Spell(GameCanvas gc, byte id, boolean useable){
		this.gc 	= gc;	
		this.id 	= id;
		this.coolCnt = 0;
		
		this.X 		= MCanvas.midX;
		// Ids below 5 are grade 0, levelled spells; the rest are grade 1, whose use is tied to
		// owned item counts.
		this.GRADE	= (id < 5 ? (byte)0 : (byte)1);
		this.imgIcon 	= MMain.loadImage(RES.idSpellIcon[id]);
		this.imgSpell 	= MMain.loadImage(RES.idSpell[id]);
		this.strName 	= MCanvas.strLaboratoryContents[20 + id];
		// Grade 0 ids take their laboratory level, where -1 means not learned; ids 5 to 9 get 0;
		// ids 10 to 13 keep the default 0; ids above 13 use the map number.
		if(id < 10){
			this.level = (GRADE == 0 ? Data.laboratoryLv[10 + id] : 0);
		}else if(id > 13){
			this.level = MMain.MAP_NO;
		}
		// useable starts false, so ids 10 and above stay unusable here, and ids 5 to 9 need at
		// least one owned item.
		if(GRADE == 0){
			if(level > -1){
				this.useable = true;
			}
		}else{
			if(id < 10){
				if(Data.itemData[10 + id] > 0){ 
					this.useable = true; 
				}
			}
		}
		this.TYPE 			= MCanvas.getSpellData(id, CONST.SPELL_TYPE, 0);
		this.EFF 			= MCanvas.getSpellData(id, CONST.SPELL_EFF, 0);
		// A locked level of -1 is read as level 0 for the bonus.
		this.ADD 			= MCanvas.getSpellData(id, CONST.SPELL_ADD1, level < 0 ? 0 : level);
		this.POWER 			= EFF + ADD;
		// Base seconds plus the per-level extra seconds, converted to ms; base 5 with extra 2
		// gives 7000.
		this.LIVETIME 		= MCanvas.getSpellData(id, CONST.SPELL_TIME, 0) * 1000 + MCanvas.getSpellData(id, CONST.SPELL_ADD2, level) * 1000;
		// Range data is in steps of 50, so a value of 4 gives 200.
		this.RANGE 			= MCanvas.getSpellData(id, CONST.SPELL_RANGE, 0) * 50;
		this.COOLTIME 		= MCanvas.getSpellData(id, CONST.SPELL_COOLTIME, 0) * 1000;
		// For ids below 9, a positive bonus value cuts COOLTIME by getPercent of it; MANA gets the
		// same kind of cut below.
		if(id < 9 && Data.ar_antiqVal[15] > 0){
			this.COOLTIME -= MMain.getPercent(COOLTIME, Data.ar_antiqVal[15], 100);
		}
		this.MANA 			= MCanvas.getSpellData(id, CONST.SPELL_MANA, 0);
		if(Data.ar_antiqVal[16] > 0){
			this.MANA -= MMain.getPercent(MANA, Data.ar_antiqVal[16], 100);
		}
		this.UP_COST 		= MCanvas.getSpellData(id, CONST.SPELL_UPCOST, level);
		this.EFF_TYPE 		= MCanvas.getSpellData(id, CONST.SPELL_EFF_TYPE, 0);
		this.SOUND 			= MCanvas.getSpellData(id, CONST.SPELL_SND,0);
		this.TARGET 		= MCanvas.getSpellData(id, CONST.SPELL_TARGET,0);
		// Only usable spells allocate missiles or effects, and Run and moveX check eff for null.
		// Ids 0 and 6 use the fixed missile data rows 8 and 24. TYPE 10 effects are built with
		// mode 16 instead of 1.
		if(useable){
			this.eff = null;
			if(id == 0){
				mslId 		= 8;
				this.msl 	= new Missile[5];
				sprite 		= MMain.createSprite2(RES.idSpellMsl[0], (byte)0);
				createMsl(sprite, Data.ar_mslData[mslId], Data.ar_mslMvY[mslId], gc.getChip(Data.ar_mslData[mslId][CONST.MSLDATA_CHIP]));
			}else if(id == 6){
				mslId = 24;
				this.msl = new Missile[5];
				sprite 	= MMain.createSprite2(RES.idSpellMsl[1], (byte)0);
				createMsl(sprite, Data.ar_mslData[mslId], Data.ar_mslMvY[mslId], gc.getChip(Data.ar_mslData[mslId][CONST.MSLDATA_CHIP]));
			}else{
				this.eff = new Effect[10];
				Bitmap img = MMain.loadImage(effStr[id]);
				for(int i = 0; i < 10; i++){
					if(this.TYPE == 10){
						eff[i] = new Effect(img, (byte)16);
					}else{
						eff[i] = new Effect(img, (byte)1);
					}
				}
			}
		}
		this.live = false;
	}
	/**
	 * Each pass registers an animation and then takes the last slot, gc.ani[gc.aniCnt - 1], so
	 * this relies on CreateAni appending; missiles copy POWER, which must already be set.
	 */
	public void createMsl(Sprite[] spr, byte[] mslData, int[] mvY, Bitmap bld[]){
		for(int i = 0; i < 5; i++){
			gc.CreateAni(spr, 0, false, true, 0, (byte)1);
			msl[i] = new Missile(gc, gc.ani[gc.aniCnt - 1], mslData, mvY, bld, POWER);
		}
	}
	/**
	 * Starts a cast: createTime is the clock that Run uses for both lifetime and cooldown, and
	 * coolCnt = 1 starts the cooldown count.
	 */
	public void create(int x, boolean live){
		this.X 		= x;
		this.Y 		= CONST.TOWER_Y;
		this.runCnt = 0;
		this.disappearCnt = 0;
		this.coolCnt = 1;
		this.prvCnt = 0;
		this.showCnt = 0;
		this.createTime = System.currentTimeMillis();
		// Spell 1 makes the own tower invincible and frozen until setLive(false) undoes it.
		if(id == 1){
			gc.building[gc.myTowerId].invin = true;
			gc.building[gc.myTowerId].setFrozen(true);
		}
		if(SOUND != -1){
			MCanvas.sndPlayer.playSound(SOUND, false);
		}
		// item spells use up one owned item per cast
		if(4 < id && id < 10){
			Data.itemData[10 + id] --;
			if(Data.itemData[10 + id] <= 0){
				this.useable = false;
			}
			MCanvas.saveItemData(true);
		}
		setLive(live);
	}
	/**
	 * Any path that ends spell 1 must go through here, or the tower stays invincible and frozen.
	 */
	public void setLive(boolean live){
		this.live = live;
		if(live == false && id == 1){
			gc.building[gc.myTowerId].invin = false;
			gc.building[gc.myTowerId].setFrozen(false);
		}
	}
	/**
	 * Shifts the spell and its effects; missiles are not moved.
	 */
	public void moveX(int x){
		X += x;
		if(eff != null){
			for(int i = 0; i < 10; i++){
				if(eff[i] != null){
					eff[i].move(x, 0);
				}
			}
		}
	}
	/**
	 * Spawns at most one effect, in the first free slot, and does nothing if all ten are busy.
	 * With size 200 and rand 10, x = X - 100 + 10 * 10 = X and y = Y - 50.
	 */
	public void createEff(){
		if(eff != null){
			for(int i = 0; i < 10; i++){
				if(eff[i].live == false){
					int rand = MMain.getRandomInt(20);
					int w = (int)size;
					int x = X - w / 2 + w / 20 * rand;
					int y = Y - rand * 5;
					eff[i].create(x, y);
					break;
				}
			}
		}
	}
	public void Run(){
		if(live){
			runCnt ++;
		}
		if(coolCnt > 0){
			coolCnt ++;
		}
		long curTime = System.currentTimeMillis();
		if(live){
			// On expiry, TYPE 6 and TYPE 8 apply one last area check with the flag false; TYPE 8
			// always passes target 1.
			if(createTime + LIVETIME <= curTime){
				setLive(false);
				if(TYPE == 6){
					gc.spellRectcheck(TYPE, X, RANGE, POWER, false, (byte)TARGET, LIVETIME / 1000);
				}else if(TYPE == 8){
					gc.spellRectcheck(TYPE, X, RANGE, POWER, false, (byte)1, LIVETIME / 1000);
				}
			}else if(createTime + LIVETIME - 1000 <= curTime){
				disappearCnt ++;
			}
		}
		if(createTime + COOLTIME <= curTime){
			coolCnt = 0;
		}else{
			// Cooldown progress on a 360 scale, from elapsed time against COOLTIME.
			this.coolTimePer = (int)MMain.getPercent(360.0F, (curTime - createTime), COOLTIME);
		}
		if(live){
			// Types 7 and 13 use the missile pool. On frames 1, 13, 25 and so on, the first free
			// missile drops from y -100 at X - 600 plus a random step of 60.
			if(TYPE == 7 || TYPE == 13){
				if(runCnt % 12 == 1){
					for(int i = 0; i < 5; i++){
						if(msl[i].live == false){
							msl[i].create(X - 600 + MMain.getRandomInt(5) * 60, -100, true);
							break;
						}
					}
				}
			}else if(TYPE == 1){
				// TYPE 1 hits every frame with a twentieth of POWER.
				gc.spellRectcheck(TYPE, X, RANGE, POWER / 20, true, (byte)TARGET, LIVETIME / 1000);
			}else if(TYPE == 10){
				// TYPE 10 teleports units once, on frame 10, to the spell's center, X + size / 2.
				if(runCnt == 10){
					gc.unitTeleport(X + (int)size / 2);
				}
			}else{
				gc.spellRectcheck(TYPE, X, RANGE, POWER,true, (byte)TARGET, 1000);
			}
			if(eff != null){
				// One effect every 5 frames.
				if(runCnt % 5 == 0){
					createEff();
				}
			}
		}	
	}
	public void draw(Canvas g){
		float size = 0.5F;
		if(runCnt < 5){
			size += runCnt * 0.2F;
		}else{
			size = 1.5F;
		}
		int alpha = 255;
		// Fades in from alpha 50 by 10 per frame, reaching 240 at frame 19, then stays at 255
		// until disappearCnt fades it from 240 down by 10 per frame.
		if(runCnt < 20){
			alpha = 50 + runCnt * 10;
		}else{
			if(disappearCnt > 0){
				alpha = 240 - disappearCnt * 10;
			}
		}
		this.size = imgSpell.getScaledWidth(g);
		MDraw.drawScaleImage(g, X, Y, imgSpell, size, alpha);
	}
	public void setName(int x){
		// Ignored while a banner is already showing.
		if(showCnt == 0){
			this.showCnt = 1;
			this.showX = x;
		}
	}
	public void drawName(Canvas g){
		// Each frame the text shrinks by one and rises by a pixel; alpha 255 - 7 * showCnt falls
		// below zero at 37, which resets the banner.
		int size = 100 - showCnt;
		int alpha = 255 - showCnt * 7;
		this.showCnt ++;
		if(alpha > 0){
			// A black copy one pixel down and right gives the white text a shadow.
			MDraw.drawAlphaString(g, MCanvas.midX + 1, 200 - showCnt + 1, strName, size, 0xFF000000, alpha);
			MDraw.drawAlphaString(g, MCanvas.midX, 200 - showCnt, strName, size, 0xFFFFFFFF, alpha);
		}else{
			showCnt = 0;
		}
	}
	/**
	 * Runs in a 50-frame cycle: image i, at X + i * 200, shows while prvCnt % 50 is strictly
	 * between i * 10 and i * 10 + 10, fading from 180 to 20.
	 */
	public void drawPrv(Canvas g){
		prvCnt ++;
		for(int i = 0; i < 5; i++){
			int alpha = 200 - prvCnt % 10 * 20;
			if(i * 10 < prvCnt % 50 && prvCnt % 50 < i * 10 + 10){
				MDraw.drawScaleImage(g, i * 200 + this.X, CONST.TOWER_Y, imgSpell, 1.0F, alpha);
			}
		}
	}
	public void drawInfo(Canvas g, int cnt, int lvupCnt){	
		int midX = MCanvas.midX;
		int midY = MCanvas.midY;
		// lvupCnt 0 draws the info popup; any other value plays the level-up animation frame.
		if(lvupCnt == 0){
			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xAF000000, 180);
			int w = 560;
			int h = 640;
			int per = 100;
			// Frames 1 and 3 grow the popup by 2 and 1 percent, giving a small pulse on opening.
			if(cnt == 1){
				per = 102;
			}else if(cnt == 3){
				per = 101;
			}
			w = MMain.getPercent(w, per, 100);
			h = MMain.getPercent(h, per, 100);
			float scale = 1.2F;
			MDraw.drawPopLayout(g, midX, midY, w, h, 320);
			int x = midX - w / 2 + 40;
			MDraw.drawRotate(g, x + 100, midY - 200, MCanvas.stateCount, 1.0F, 80, MCanvas.globalImg[36], true);
			MDraw.drawScaleImage(g, x + 100, midY - 200, imgIcon, scale, 250);
			if(imgSpell != null){
				MDraw.drawScaleImage(g, midX, midY - 100, imgSpell, scale, 100);
			}
			MDraw.setFontSize(28);
			if(GRADE == 1){
				MDraw.drawScaleImage(g, midX, midY - 270, MCanvas.globalImg[73], 1.2F, 100);
				MDraw.drawString(g, midX, midY - 260, strName, 0xFFFFFFFF,0);
			}else{
				MDraw.drawScaleImage(g, midX, midY - 270, MCanvas.globalImg[39], 1.2F, 100);
				if(level == -1){
					MDraw.drawString(g, midX, midY - 260, strName, 0xFFFFFFFF, 0);
					MDraw.drawString(g, midX, midY - 200, "-" + MCanvas.strBuildName[2] + " " + MCanvas.strGlobal[17] + Integer.toString(id + 1), 0xFFFBFE00, 1);
				}else{
					MDraw.drawString(g, midX, midY - 260, MCanvas.strGlobal[17] + Integer.toString(level + 1) + " - " + strName, 0xFFFFFFFF, 0);
				}
			}
			int y = midY - 10;
			MDraw.drawLineText(g, strHelp, x, y, 24, 0xFFDCDCDC, true);
			int y1 = MCanvas.midY + 60;
			if (id != 9) {
				int x1 = midX - 220;
				int gap = 280;
				// The four stats form a 2 by 2 grid: i % 2 picks the column, 280 apart, and i / 2
				// the row, 80 apart. Durations are passed as seconds times 10.
				for (int i = 0; i < 4; i++) {
					if (i == 0) {
						int val = EFF + ADD;
						int val2;
						if (level == 0 || level == 1)
							val2 = MCanvas.getSpellData(id, CONST.SPELL_ADD1, 1);
						else
							val2 = 0;
						if ((EFF_TYPE == 0) || (EFF_TYPE == 2)
								|| (EFF_TYPE == 30)) {
							MDraw.drawEtcInfoData(g, x1 + i % 2 * gap, y1
									+ (i / 2) * 80, EFF_TYPE, val, val2, 0.8F,
									(byte) 9, (byte) 14);
						} else {
							MDraw.drawEtcInfoData(g, x1 + i % 2 * gap, y1
									+ (i / 2) * 80, EFF_TYPE, val, val2, 0.8F,
									(byte) 0, (byte) 14);
						}
					} else if (i == 1) {
						int val = LIVETIME / 1000;
						int val2;
						if (id < 5) {
							if (level == 0 || level == 1)
								val2 = (level + 1) * 2;
							else
								val2 = 0;
						} else {
							val2 = 0;
						}
						MDraw.drawEtcInfoData(g, x1 + i % 2 * gap, y1
								+ (i / 2) * 80, 27, val * 10, val2, 0.8F,
								(byte) 6, (byte) 14);
					} else if (i == 2) {
						int val = RANGE;
						MDraw.drawEtcInfoData(g, x1 + i % 2 * gap, y1 + i / 2
								* 80, 28, val, 0, 0.8F, (byte) 0, (byte) -1);
					} else {
						int val = COOLTIME / 1000;
						MDraw.drawEtcInfoData(g, x1 + i % 2 * gap, y1 + i / 2
								* 80, 18, val * 10, 0, 0.8F, (byte) 6, (byte)-1);
					}
				}
			} else {
				// Id 9 shows the remaining event time in place of stats, falling back to 7200 when
				// it has run out.
				int time = MMain
						.getRemainTime(7200, MMain.EVENTTIME_SPELL, MMain
								.getCurTime());
				if (time <= 0) {
					time = 7200;
				}
				MDraw.drawEtcInfoData(g, midX - 100, y1, EFF_TYPE, time, 0,
						0.8F, (byte) 0, (byte) 14);
			}
			MDraw.setFontSize(32);
			if(GRADE == 0){
				// The upgrade button appears for grade 0 below level 2. It is desaturated when
				// BUILD_STEP3 is below id, or below id + level + 1 once learned.
				if(level < 2){
					MDraw.setFontSize(32);
					boolean satu = false;
					if (level == -1) {
						if (MMain.BUILD_STEP3 < id) {
							satu = true;
						}
						if (satu) {
							MDraw.drawScaleSatuImage(g, midX, midY + 250,MCanvas.globalImg[29], 1.1F);
						} else {
							MDraw.drawScaleImage(g, midX, midY + 250,MCanvas.globalImg[29], 1.1F);
						}
						MDraw.drawString(g, midX, midY + 245, MCanvas.strGlobal[22],0xFFFFFFFF, 0);
					}else {
						if (MMain.BUILD_STEP3 < id + (level + 1))
							satu = true;
						if (satu)
							MDraw.drawScaleSatuImage(g, midX, midY + 250,MCanvas.globalImg[29], 1.1F);
						else
							MDraw.drawScaleImage(g, midX, midY + 250,MCanvas.globalImg[29], 1.1F, 255);
						MDraw.drawString(g, midX, midY + 245, MCanvas.strGlobal[6],0xFFFFFFFF, 0);
					}
					if (satu) {
						MDraw.drawScaleSatuImage(g, midX - 60, midY + 270,MCanvas.globalImg[33], 0.6F, 0, 0);
						MDraw.drawInt(g, midX + 20, midY + 270, UP_COST, 0, 0.5F, (byte) 0);
					}else{
						MDraw.drawScaleImage(g, midX - 60, midY + 270, MCanvas.globalImg[33], 0.6F, 0, 0);
						MDraw.drawInt(g, midX + 20, midY + 270, UP_COST, 1, 0.5F, (byte) 0);
					}
				}
			}else{
				// Id 9 gets a use button, greyed out without items; other grade 1 spells get a
				// plain notice bar.
				if(id == 9){
					if(Data.itemData[10 + id] > 0){
							MDraw.drawScaleImage(g, midX, midY + 250, MCanvas.globalImg[50], 1.0F, 255);
						}else{
							MDraw.drawScaleSatuImage(g, midX, midY + 250, MCanvas.globalImg[50],1.0F, 0, 0);
						}
						MDraw.setFontSize(27);
						MDraw.drawString(g, midX, midY + 250, MCanvas.strGlobal[31], 0xFFFFFFFF, 0);
				}else{
					MDraw.setFontSize(25);
					int x1 = midX - w / 2 + 20;
					MDraw.drawRoundRect(g, x1, midY + 230, w - 40, 60, 0xFF022933);
					MDraw.drawString(g, midX, midY + 270, MCanvas.strGlobal[32], 0xFFD8D8D8, 0);
				}
			}
		}else{
			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xAF000000, 200);
			MDraw.drawScaleImage(g, midX, midY - 270, MCanvas.globalImg[39], 1.5F, 0xff);
			String str;
			// The title shows the new level: 1 when learning, else level + 2, because levels are
			// zero-based.
			if(level == -1){
				str = MCanvas.strGlobal[17] + Integer.toString(1) + " - ";
			}else{
				str = MCanvas.strGlobal[17] + Integer.toString(level + 2) + " - ";
			}
			MDraw.drawBoldString(g, midX, midY - 260, str + strName, 35, 0xFFFFFFFF, 0);
			if(lvupCnt < 50){
				MDraw.drawRotate(g, midX, midY - 50, lvupCnt * 2, 2.0F + lvupCnt * 0.01F, lvupCnt * 4 + 50, MCanvas.globalImg[36], true);
			}else{
				MDraw.drawRotate(g, midX, midY - 100, lvupCnt, 2.5F, 200, MCanvas.globalImg[36], true);
			}
			MDraw.drawLightingImage(g, midX, midY - 50, imgIcon, 0xffffffff, 1.5F, lvupCnt);
			if(level == -1){
				if(this.strHelp != null && lvupCnt > 60){
					MDraw.drawLineText(g, strHelp, midX, midY + 180, 27, 0xFFEAEAEA);
				}
			}else{
				for(int i = 0; i < 2; i++){
					int val2 = 0;
					int y = midY + 180;
					float scale = 1.0F;
					// Stat i slides in once lvupCnt passes 60 + 10 * i, with a sound on its first
					// frame.
					if(lvupCnt > 60 + i * 10){
						int x = MCanvas.getSlideX(midX - 300 + i * 500, lvupCnt - (60 + i * 10), true);
						int val;
						if(i == 0){
							val = EFF + ADD;
							val2 = MCanvas.getSpellData(id, CONST.SPELL_ADD1,  1);
							if((EFF_TYPE == 0) || (EFF_TYPE == 2) || (EFF_TYPE == 30)){
								MDraw.drawEtcInfoData(g, x, y, EFF_TYPE, val, rVal1, scale, (byte)9, (byte)14);
							}else{
								MDraw.drawEtcInfoData(g, x, y, EFF_TYPE, val, rVal1, scale, (byte)0, (byte)14);
							} 
						}else if(i == 1){
							val = LIVETIME / 1000;
							if (level == -1) 
								val2 = 0;
							else
								val2 = MCanvas.getSpellData(id, CONST.SPELL_ADD2,  level + 1);
							MDraw.drawEtcInfoData(g, x, y, 27, val * 10, rVal2, scale, (byte)6, (byte)14);
						}
						if(lvupCnt == 61 + i * 10){
							MCanvas.sndPlayer.playSound(24, false);
						}
						// count the displayed bonus up towards its target value
						if(lvupCnt > 70 + i * 10){
							if(i == 0){
								if(rVal1 < val2){
									rVal1 ++;
									if(lvupCnt % 2 == 0){
										MCanvas.sndPlayer.playSound(40, false);
									}
								}
							}else{
								if(rVal2 < val2){
									rVal2 ++;
									if(lvupCnt % 2 == 0){
										MCanvas.sndPlayer.playSound(40, false);
									}
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Drops image, effect and missile references so the spell can no longer be drawn or run, then
	 * requests a collection.
	 */
	public void destroy(){
		strName = null;
		imgIcon = null;
		imgSpell = null;
		if(eff != null){
			for(int i = 0; i < 10; i++){
				eff[i] = null;
			}
			eff = null;
		}
		if(msl != null){
			for(int i = 0; i < 5; i++){
				msl[i] = null;
			}
			msl = null;
		}
		System.gc();
	}
}
