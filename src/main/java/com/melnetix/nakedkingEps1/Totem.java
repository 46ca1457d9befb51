/*
 * Models one placeable totem. The constructor builds its stats from totem data, laboratory level,
 * item count, map number and antique bonuses. When attackShowing is set, it also loads the
 * effects, debris chips and, for ids 0 and 3, two missiles. create places the totem and starts its
 * clock. Each Run call then moves it through a rising state (1), a standing state (0) that fires,
 * casts or summons depending on id, and a dying state (7) that Run enters through initDie once
 * LIVETIME has passed. draw, drawPrv and drawInfo render the field sprite, the placement preview
 * and the info or level-up popup from the same fields.
 */
package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Totem {
	int X, Y;
	int EFF, ADD, POWER, EFF_TYPE;
	int ADDTIME, LIVETIME, RANGE, COOLTIME, COST, UP_COST;
	/**
	 * Frame counters: runCnt counts only while live, frmCnt restarts at each state change, dieCnt
	 * counts the dying frames from 1.
	 */
	int dieCnt, runCnt, frmCnt, disappearCnt;
	int curHP, HP, DEF;
	
	byte GRADE;
	byte level;
	boolean live, useable;
	/**
	 * state is 1 while rising, 0 while standing and 7 while dying, as set by initCreate, initStand
	 * and initDie.
	 */
	byte state, id, mslId;
	//이펙트
	Effect effFire;
	Effect[] effSmog;
	/**
	 * These three tables are indexed by id and hold ten entries, one per totem id 0 to 9: the
	 * Effect type, the width over which effects scatter, and the effect image name.
	 */
	final static byte[] effType = {0, 1, 1, 0, 10, 1, 10, 1, 10, 10};
	final static int[] ar_effRange = {50, 250, 250, 50, 50, 50, 50, 50, 50, 50};
	final static String[] effStr = {"ef0","ef45","ef0","ef49", "ef47", "ef38", "ef39", "ef47", "ef46", "ef47"};
	Blood[] chip;
	Effect[] eff;
	//미사일
	Missile[] msl;
	
	String strName, strFullName;
	String strHelp;
	//토탬이미지.. 헬프에 중앙그리기 
	Bitmap imgTotem, imgCircle;
	GameCanvas gc;
	int HEIGHT, effRange;
	//쿨타임 카운트
	int coolCnt;
	int coolTimePer;
	//생성된 시간, 현재 시간.
	long createTime, curTime;
	/**
	 * rVal1 and rVal2 are counters that drawInfo increments during the level-up animation; they
	 * keep their values between calls.
	 */
	int prvCnt, rVal1, rVal2;
	
	public static void classLoad() {
		;
	}
	//g는 게임 캔버스, id는 토탬 idx, attackShowing이면 이펙트와 미사일을 로드한다.
	public Totem (GameCanvas g, byte id, boolean attackShowing) { 
		gc = g;
		this.id = id;
		coolCnt = 0;
		// Example: with MAP_NO 20, HP is 800 and DEF is 10 + 4 = 14.
		HP = 600 + MMain.MAP_NO*10;
		curHP = HP;
		DEF = 10 + MMain.MAP_NO/5;
		X = MCanvas.midX;
		msl = null;
		imgTotem = MMain.loadImage(RES.idTotem[id]);
		strName = MCanvas.strLaboratoryContents[id+10];
		// Ids 0 to 4 are grade 0 laboratory totems with a level. Ids 5 and up are grade 1 items,
		// whose level is forced to 0 below.
		GRADE = id < 5 ? (byte)0 : (byte)1;
		if(attackShowing) {
			imgCircle = MMain.loadImage("ef48");
			HEIGHT = imgTotem.getHeight();
			eff = null;
			eff = new Effect[10];
			Bitmap img = MMain.loadImage(effStr[id]);
			for (int i = 0; i < 10; i++) {
				eff[i] = new Effect(img, effType[id]);
			}
			img = MMain.loadImage("ef23");
			effFire = new Effect(img, (byte)9);
			
			Bitmap[] imgs = gc.getChip(0);
			chip = new Blood[3];
			for (int i = 0; i < 3; i++) {
				chip[i] = new Blood(imgs, (byte)0);
			}	
			System.gc();
		}	
		level = GRADE == 0 ? Data.laboratoryLv[id+5] : 0;
		// A grade 0 totem is usable once its laboratory level is at least 0. A grade 1 totem is
		// usable while its item count is positive.
		useable = GRADE == 0 ? level > -1 ? true : false : Data.itemData[id+5] > 0 ? true : false;
		EFF = MCanvas.getTotemData(id, CONST.TOTEM_EFF, 0);
		ADD = MCanvas.getTotemData(id, CONST.TOTEM_ADD, level < 0 ? 0 : level);
		// Ids 5 and 6 scale their power with the map rather than with ADD. Example: with MAP_NO
		// 10, id 5 gets EFF + 200.
		if (id == 5)  	POWER = EFF + (20 * MMain.MAP_NO);
		else if (id == 6) POWER = EFF + (3 * MMain.MAP_NO);
		else POWER = EFF + ADD;   
		int t = MCanvas.getTotemData(id, CONST.TOTEM_TIME, 0); 
		ADDTIME = t/3;
		// LIVETIME is in milliseconds and grows by a third of the base time per level. Example: t
		// = 30 and level 2 give ADDTIME 10 and LIVETIME 50000. With level -1 (not yet built), the
		// same t gives 20000.
		LIVETIME = (t + (ADDTIME*level))*1000;
		if (Data.ar_antiqVal[12] > 0) 	LIVETIME += MMain.getPercent(LIVETIME, Data.ar_antiqVal[12], 100);
		// Range data is in steps of 50 px, so a value of 3 gives 150.
		RANGE = MCanvas.getTotemData(id, CONST.TOTEM_RANGE, 0) * 50;
		if(MMain.ON_EVENT_TOTEM) {   	// !!이벤트타임!!
			// COOLTIME is in milliseconds; during the totem event each data unit counts 500
			// instead of 1000, halving the cooldown.
			COOLTIME = MCanvas.getTotemData(id, CONST.TOTEM_COOLTIME, 0) * 500;
		}
		else 	COOLTIME = MCanvas.getTotemData(id, CONST.TOTEM_COOLTIME, 0) * 1000;
		COST = MCanvas.getTotemData(id, CONST.TOTEM_COST, 0);
		if (Data.ar_antiqVal[14] > 0)	COST -= MMain.getPercent(COST, Data.ar_antiqVal[14], 100);
		UP_COST = MCanvas.getTotemData(id, CONST.TOTEM_UPCOST, level);
		EFF_TYPE = MCanvas.getTotemData(id, CONST.TOTEM_TYPE, 0);
		msl = null;
		if (attackShowing) {
			if (id == 0 || id == 3) {
				mslId = id == 0 ? (byte)39 : (byte)36;
				msl = new Missile[2];
				Sprite[] sprite = gc.getMslBufSprite((byte)0,mslId);
				createMsl(sprite, Data.ar_mslData[mslId], Data.ar_mslMvY[mslId], gc.getChip(Data.ar_mslData[mslId][CONST.MSLDATA_CHIP]));
				System.gc();	
			}
		}
		live = false;
	}
	
	public void createMsl(Sprite[] sprite, byte[] mslData, int[] mvYData, Bitmap[] bld) {
		for (int i = 0; i < 2; i++) {
			gc.CreateAni(sprite, 0, false, true, 0, (byte)1);
			// CreateAni appends a new animation to gc.ani, so aniCnt-1 is the one just created,
			// and each missile gets its own.
			msl[i] = new Missile(gc, gc.ani[gc.aniCnt-1],
					mslData, mvYData, bld, POWER);
		}
	}
	
	public void create(int x) {
		X = x;
		Y = CONST.TOWER_Y+100;
		// coolCnt starts at 1 so Run keeps counting it until the cooldown clears it to 0.
		runCnt = 0; dieCnt = 0; coolCnt = 1;
		createTime = System.currentTimeMillis();
		curHP = HP;
		setLive(true);
		//id 5 이상의 아이템 토탬은 1회용..
		if (id > 4) {
			// Item totems spend one item per placement and save the count at once. At zero they
			// stop being usable.
			Data.itemData[id+5]--;
			if (Data.itemData[id+5] <= 0) useable = false;
			MCanvas.saveItemData(true);
		}
		
		MCanvas.sndPlayer.playSound(40, false);
	}

	public void setLive (boolean live) {
		this.live = live;
		if (live) initCreate();
	}
	
	public void initCreate() {
		state = 1;
		frmCnt = 0;
	}
	
	public void initStand() {
		state = 0;
		frmCnt = 0;
		if(id == 4) {
			MCanvas.sndPlayer.playSound(59, false);
		}
	}
	
	public void initHit(int dmg) {
		createChip(1);
	}
	
	public void initDie() {
		if (dieCnt <= 0) {
			state = 7;
			dieCnt = 1;
			// The dieCnt guard makes repeat calls during the death animation do nothing. Only
			// create resets dieCnt. effFire and chip exist only when the constructor ran with
			// attackShowing.
			effFire.create(X, Y);
			createChip(3);
			GameCanvas.sndPlayer.playSound(21, false);
			GameCanvas.sndPlayer.playSound(23, false);
		}
	}
	
	public void moveX(int x) {
		X += x;
		// Shifts the totem and all live effects together, so the effects stay attached when the
		// view scrolls. This needs eff, which exists only with attackShowing.
		for (int i = 0; i < 10; i++) {
			eff[i].move(x, 0);
		}
		effFire.move(x, 0);
	}
	
	public void createEff() {
		// Starts at most one effect per call, in the first free slot, so a full pool simply skips.
		for (int i = 0; i < 10; i++) {
			if (!eff[i].live) {
				int rand = MMain.getRandomInt(20);
				int w = ar_effRange[id];
				// Scatters across the id's effect width, with higher effects for larger rand.
				// Example: width 250 and rand 10 give x = X - 125 + 12*10 = X - 5 and y = Y - 150.
				int x = X-(w/2) + ((w/20)*rand);
				int y = Y-100 - (rand*5);
				eff[i].create(x, y);
				if (id == 3 || id == 4) eff[i].setMuv(rand/5+5);
				break;
			}
		}
			
	}
	
	public void createChip(int n) {
		for (int i = 0; i < n; i++) {
			// Picks one of the three slots. A slot whose chip is still live is skipped, so fewer
			// than n chips can appear.
			int slot = MMain.getRandomInt(5)%3;
			if (!chip[slot].live) {
				chip[slot].create(X, Y-50, (byte)0, (byte)i);
				chip[slot].setIdx((byte)slot);
			}
		}
	}
	
	public void Run() {
		frmCnt++;
		if (live)	runCnt++;
		// The cooldown is checked even before create. createTime then starts at 0, which clears
		// coolCnt at once.
		if (coolCnt > 0)	coolCnt++;
		//죽는 로직, 커맨드 로직
		curTime = System.currentTimeMillis();
		if (live) {
			if (LIVETIME > 0 && createTime+LIVETIME <= curTime) {
				initDie();
			}
		}
		if (COOLTIME > 0) {
			if (createTime+COOLTIME <= curTime) coolCnt = 0;
			else {
				coolTimePer = (int)MMain.getPercent(360.0f, curTime-createTime, COOLTIME);
			}
		}
		if (live) {
			if (state == 1) {
				// frmCnt is raised before this test, so frames 1 to 4 lift the totem by 80 px in
				// total, from TOWER_Y+100 to TOWER_Y+20. It starts standing on frame 16.
				if (frmCnt > 15) {
					 initStand();
				} else if (frmCnt < 5) {
					Y -= 20;
				}
			} else if (state == 0) {
				if (id == 0 || id == 3) {
					if (gc.disChk(X, (byte)0, (byte)3, 0, RANGE) > 0) {
						int off;
						if(id == 0) off = 15;
						else off = 12;
						// At a non-zero game speed the fire interval shrinks by a third: 15
						// becomes 10 and 12 becomes 8 frames.
						if(MMain.GAME_SPEED != 0) { off = (off * 2) / 3; }
						// Fires only while gc.disChk reports a positive value within RANGE, and
						// only into the first free missile of the two.
						if (runCnt%off == 1) {
							for (int i = 0; i < 2; i++) {
								if (!msl[i].live) {
									msl[i].create(X, Y, true);
									break;
								}
							}
						}
					}
				} else if (id == 1) {
					if (runCnt%20 == 0) gc.spellRectcheck(2, X, RANGE, POWER, true, (byte)0, LIVETIME);
				} else if (id == 5) {
					//파트너 소환
					if(frmCnt%100 == 1) {
						gc.createPartner((byte)26, (byte)-1, X);
					}
				} else if (id == 6) {
					if (frmCnt == 5) gc.createPartner((byte)28, (byte)-1, X);
				} else if (id == 2 || id == 4 || id == 8) {
					// POWER % attack (spellRectcheck 6) to the partners within RANGE for 2 s,
					// renewed as it runs out while the totem stands
					if (runCnt%32 == 0) gc.spellRectcheck(6, X, RANGE, POWER, true, (byte)0, 2);
				}
				if (eff != null && runCnt%10 == 0) createEff();
			} else if(state == 7) {
				dieCnt++;
				// Frame 2 of dying releases the final burst for ids 1, 5 and 7. After frame 10 the
				// totem is removed.
				if (dieCnt > 10) setLive(false);
				else if(dieCnt == 2) {
					if (id == 1)	gc.spellRectcheck(2, X, RANGE, POWER, false, (byte)1, 0);
					else if (id == 5)	gc.spellRectcheck(5, X, RANGE, POWER, false, (byte)1, 0);  
					else if (id == 7)			gc.spellRectcheck(4, X, RANGE, POWER, true, (byte)2, 0);
				}
			}
		}
	}
	
	public void draw(Canvas g) {
		float scale = 1f;
		if (state == 1) {
			if (frmCnt < 5) {
				// While rising, the image grows by 0.2 per frame, and the clip reveals 20 px more
				// above TOWER_Y each frame, so it appears to come out of the ground.
				scale = frmCnt*0.2f;
				g.save();
				MDraw.setClip(g, X-50, CONST.TOWER_Y-(frmCnt*20), 100, frmCnt*20);
				MDraw.drawScaleImageB(g, X, Y, imgTotem, scale, 255);
				g.restore();
			} else if (frmCnt < 9) {
				// Frames 5 to 8 jitter the totem by one pixel on odd frames.
				MDraw.drawScaleImageB(g, (X + (frmCnt%2)), Y, imgTotem, scale, 255);
			} else {
				MDraw.drawScaleImageB(g, X, Y, imgTotem, scale, 255);
			}
		} else if (state == 7) {
			// Each dying frame shrinks the totem by 0.1 and lowers alpha by 20. At dieCnt 10 the
			// scale is 0 and the alpha 55.
			MDraw.drawScaleImageB( g, X, Y, imgTotem, scale-(dieCnt*0.1f), 255-(dieCnt*20));
		} else {
			MDraw.drawScaleImageB(g, X, Y, imgTotem, scale, 255);
			MDraw.drawWatch(g, X, Y-30, (int)MMain.getPercent(360.0f, curTime-createTime, LIVETIME), 0.8f);
		}
	}
	
	public void drawPrv(Canvas g) {
		prvCnt++;
		float scale = 1;
		if (state == 1 && frmCnt < 5) scale = 0.5f + (frmCnt * 0.1f);
		for (int i = 0; i < 5; i++) {
			int alpha = 200-((prvCnt%10)*20);
			// prvCnt%50 picks which of five circles, spaced 120 px apart, is shown. Counts 11 to
			// 19 show circle 1, and multiples of 10 show none. Alpha fades from 180 to 20 within
			// each ten-count step.
			if (i*10 < prvCnt%50 && prvCnt%50 < (i*10)+10) {
				MDraw.drawScaleImage(g, (i*120)+X, CONST.TOWER_Y+20, imgCircle, scale, alpha);
			}
		}	
	}
	
	public void drawInfo(Canvas g, int cnt, int lvupCnt) {
		int midX = MCanvas.midX, midY = MCanvas.midY;
		// lvupCnt 0 draws the info popup; any other value draws the level-up animation.
		if (lvupCnt == 0) {
			int w = 560;
			int h = 640;
			int per = 100;
			// cnt 1 and 3 enlarge the popup to 102% and 101%, which gives a small pulse.
			if (cnt == 1) per = 102;
			else if (cnt == 3) per = 101;
			w = MMain.getPercent(w, per, 100);
			h = MMain.getPercent(h, per, 100);
			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xaf000000, 180);
			float scale = 1.3f;
			int x, y;
			MDraw.drawPopLayout(g, midX, midY, w, h, 320);
			x = midX-(w/2)+40;
			MDraw.drawRotate(g, x+100, midY-200, MCanvas.stateCount, 1f, 80, MCanvas.globalImg[36], true);
			MDraw.drawScaleImage(g, x+100, midY-200, imgTotem, scale, 250);
			MDraw.setFontSize(28);
			//lv
			if (GRADE == 1) {
				MDraw.drawScaleImage( g, midX, midY-270, MCanvas.globalImg[73], 1.2f, 100);
				MDraw.drawString(g, midX, midY-260, strName, 0xffffffff, 0);
			} else {
				MDraw.drawScaleImage( g, midX, midY-270, MCanvas.globalImg[39], 1.2f, 100);
				if (level == -1) {
					MDraw.drawString(g, midX, midY-260, strName, 0xffffffff, 0);
					MDraw.drawString(g, midX, midY-200, "-"+MCanvas.strBuildName[2]+" " + MCanvas.strGlobal[17] + Integer.toString(id+1), 0xfffbfe00, 1);
				} else MDraw.drawString(g, midX, midY-260, MCanvas.strGlobal[17] + Integer.toString(level+1) + " - " + strName, 0xffffffff, 0);
			}
			y = midY-10;
			MDraw.drawLineText(g, strHelp, x, y, 24, 0xffdcdcdc, true);
			y = midY+60;
			if (id != 9) {
				x = midX-230;
				int gap = 280;
				int val, val2;
				// Lays out the four stats in a two-by-two grid, with columns 280 px apart and rows
				// 80 px apart. Times are passed multiplied by 10.
				for (int i = 0; i < 4; i++) {
					if (i == 0) {
						val = EFF+ADD; val2 = 0;
						if (level == 0 || level == 1) val2 = MCanvas.getTotemData(id, CONST.TOTEM_ADD, 1);
						if(id == 1 || id == 2 || EFF_TYPE == 30) {
							MDraw.drawEtcInfoData(g, x+(i%2)*gap, y+(i/2)*80, EFF_TYPE, val, val2, 0.8f, (byte)9, (byte)14);
						}
						else {  //나머지 (수치표시)
							MDraw.drawEtcInfoData(g, x+(i%2)*gap, y+(i/2)*80, EFF_TYPE, val, val2, 0.8f, (byte)0, (byte)14);
						}
					} else if (i == 1) {
						val = LIVETIME/1000;  val2 = 0;
						if (id < 5 && (level == 0 || level == 1)) val2 = ADDTIME;
						MDraw.drawEtcInfoData(g, x+(i%2)*gap, y+(i/2)*80, 27, val*10, val2, 0.8f, (byte)6, (byte)14);
					} else if (i == 2) {
						val = RANGE; val2 = 0;
						MDraw.drawEtcInfoData(g, x+(i%2)*gap, y+(i/2)*80, 28, val, val2, 0.8f, (byte)0, (byte)-1);
					} else {
						val = COOLTIME/1000; val2 = 0;
						MDraw.drawEtcInfoData(g, x+(i%2)*gap, y+(i/2)*80, 18, val*10, val2, 0.8f, (byte)6, (byte)-1);
					}
				}
			} else {
				int time = MMain.getRemainTime(3600, MMain.EVENTTIME_TOTEM, MMain.getCurTime());
				// Id 9 shows the remaining event time and falls back to 3600 when none remains.
				time = time > 0 ? time : 60*60;
				MDraw.drawEtcInfoData(g, midX-100, y, EFF_TYPE, time, 0, 0.8f, (byte)0, (byte)14);
			}
			MDraw.setFontSize(32);
			if (GRADE == 0) {
				if (level < 2) {
					MDraw.setFontSize(30);
					boolean satu = false;
					if (level == -1) {
						if (MMain.BUILD_STEP3 < id) satu = true;
						if(satu)
							MDraw.drawScaleSatuImage(g, midX, midY+250, MCanvas.globalImg[29], 1.1f);
						else
							MDraw.drawScaleImage(g, midX, midY+250, MCanvas.globalImg[29], 1.1f);
						MDraw.drawString(g, midX, midY+245, MCanvas.strGlobal[22], 0xffffffff, 0);
					} else {
						// The satu image is chosen when the next level, id+level+1, exceeds
						// MMain.BUILD_STEP3. For an unbuilt totem (level -1) the test is id
						// itself.
						if (MMain.BUILD_STEP3 < id+level+1) satu = true;
						if(satu) {
							MDraw.drawScaleSatuImage(g, midX, midY+250, MCanvas.globalImg[29], 1.1f);
						}
						else {
							MDraw.drawScaleImage(g, midX, midY+250, MCanvas.globalImg[29], 1.1f, 255);
						}
						MDraw.drawString(g, midX, midY+245, MCanvas.strGlobal[6], 0xffffffff, 0);
							
					}
					if (satu) {
						MDraw.drawScaleSatuImage(g, midX-60, midY+270, MCanvas.globalImg[33], 0.6f, 0, 0);
						MDraw.drawInt(g, midX+20, midY+270, UP_COST, 0, 0.5f, (byte)0);
					} else {
						MDraw.drawScaleImage(g, midX-60, midY+270, MCanvas.globalImg[33], 0.6f, 0, 0);
						MDraw.drawInt(g, midX+20, midY+270, UP_COST, 1, 0.5f, (byte)0);
					}
				}
			} else {
				MDraw.setFontSize(25);
				if (id == 9) {
					if (Data.itemData[id+5] > 0) {
						MDraw.drawScaleImage(g, midX, midY+250, MCanvas.globalImg[50], 1f, 255);
					} else {
						MDraw.drawScaleSatuImage(g, midX, midY+250, MCanvas.globalImg[50], 1f, 0, 0);
					}
					MDraw.setFontSize(27);
					MDraw.drawString(g, midX, midY+250, MCanvas.strGlobal[31], 0xffffffff, 0);
				} else {
					x = midX-(w/2)+20;
					MDraw.drawRoundRect(g, x, midY+230, w-40, 60, 0xff022933);
					MDraw.drawString(g, midX, midY+270, MCanvas.strGlobal[32], 0xffd8d8d8, 0);
				}	
			}
		} else {
			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xaf000000, 200);
			MDraw.drawScaleImage(g, midX, midY-270, MCanvas.globalImg[39], 1.5f, 255);
			String str = "";
			// The current level shows as level+1, so the heading shows the next level as level+2,
			// or 1 for an unbuilt totem.
			if (level == -1) str = MCanvas.strGlobal[17] + Integer.toString(1) + " - ";
			else  str = MCanvas.strGlobal[17] + Integer.toString(level+2) + " - ";
			MDraw.drawBoldString(g, midX, midY-260, str+strName, 35, 0xffffffff, 0);
			if(lvupCnt < 50) {
				MDraw.drawRotate(g, midX,midY, lvupCnt*2, 2f+lvupCnt*0.01f, 50+lvupCnt*4, MCanvas.globalImg[36], true);
			}
			else {
				MDraw.drawRotate( g, midX,midY, lvupCnt, 2.5f, 200, MCanvas.globalImg[36], true);
			}
			MDraw.drawLightingImage(g, midX, midY, imgTotem, -1, 1.5f, lvupCnt);
			if (level == -1) {
				if (strHelp != null && lvupCnt > 60) {
					int off = 180;
					MDraw.drawLineText(g, strHelp, midX, off+midY, 27, 0xffeaeaea);
				}
			}
			else {
				int x, y;
				float scale;
				int val, val2;
				for (int i = 0; i < 2; i++) {
					val2 = 0;
					x = midX-300 + (500*i);
					y = 180+midY;
					scale = 1;
					// Panel i slides in after count 60+10i and plays a sound once at 61+10i. After
					// 70+10i it counts its shown bonus up by 1 per call until it reaches val2.
					if (lvupCnt > 60+(i*10)) {
						x = MCanvas.getSlideX(x, lvupCnt-(60+(i*10)), true);
						if (i == 0) {
							val = EFF+ADD; val2 = MCanvas.getTotemData(id, CONST.TOTEM_ADD, 1);
							if (EFF_TYPE == 1 || EFF_TYPE == 2 || EFF_TYPE == 30)
								MDraw.drawEtcInfoData(g, x, y, EFF_TYPE, val, rVal1, scale, (byte)9, (byte)14);
							else
								MDraw.drawEtcInfoData(g, x, y, EFF_TYPE, val, rVal1, scale, (byte)0, (byte)14);
						} else {
							val = LIVETIME/1000;  val2 = ADDTIME;
							MDraw.drawEtcInfoData(g, x, y, 27, val*10, rVal2, scale, (byte)6, (byte)14);
						}
						if (lvupCnt == 61+(i*10)) {
							MCanvas.sndPlayer.playSound(24, false);
						}
						if (lvupCnt > 70+(i*10)) {
							if (i == 0) {
								if (rVal1 < val2) {
									rVal1++;
									if (lvupCnt%2 == 0) { 
										MCanvas.sndPlayer.playSound(40, false);
									}
								}
							} else {
								if (rVal2 < val2) {
									rVal2++;
									if (lvupCnt%2 == 0)  { 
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
	
	public void destroy() {
		imgTotem = null;
		strName = null;
		imgCircle = null;
		for (int i = 0; i < 10; i++) {
			eff[i] = null;
		}		
		effFire = null;
		// Replaces chip with a new empty array before clearing it. The loop over eff requires eff
		// to exist, which needs attackShowing.
		chip = new Blood[3];
		for (int i = 0; i < 3; i++) {
			chip[i] = null;
		}
		if (msl != null) {
			for (int i = 0; i < 2; i++) {
				msl[i] = null;
			}
			msl = null;
		}
		System.gc();
	}
}
