/*
 * An enemy unit built on Monster. The constructor reads its monster data row and, for bosses, a
 * boss skill table, then sets scaled stats, sounds, blood chips and fire effects. create places
 * the unit and chooses its first motion. Run is the per-tick entry: it animates damage numbers and
 * plays out a timed death sequence, or else calls super.Run and hands control to one of three AI
 * routines picked by id. Each AI routine branches on state and mostly acts when endState shows the
 * current motion has reached its last frames.
 */
package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;

public class Enemy extends Monster {

	int aiRand;
	/**
	 * Count of type 0 rows in the boss skill table; it sizes bossSkill and bounds the skill loop
	 * in RunBossAI.
	 */
	int totBossSkill;
	/**
	 * Built from a type 1 row of the boss skill table; null for non-bosses and for bosses without
	 * such a row, and if several rows have type 1 the last one wins.
	 */
	Spell spell;
	
	/**
	 * Allocated only for bosses; the death sequence in Run draws from these slots.
	 */
	Effect[] fireEff;
	
	/**
	 * Stats depend on game mode, MMain.MAP_NO and gc.warStage, so these must be set before the
	 * unit is built.
	 */
	public Enemy(GameCanvas gc, Ani ani, byte[][] frm, Bitmap[] bd, byte id, int[] data, int no) {
		super();
		this.blood = new Blood[CONST.TOT_BLOOD];

		this.gc = gc;
		this.ar_frm = frm;
		this.ani = ani;
		imgTot = ani.spr.length;
		this.id = id;
		this.number = no;
		this.monData = data;
		unitType = monData[CONST.MONDATA_TYPE];
		unitGroup = monData[CONST.MONDATA_GROUP]; 
		boss = (monData[CONST.MONDATA_BOSS] == 1 ? true : false);
		
		totBossSkill = 0;
		spell = null;
		if(boss) {	 	
			// Boss rows start at id 60 and hold four ints per entry: type, skill or spell id,
			// RUNTIME and COOLTIME. A row of length 12 gives tot 3.
			int tot = Data.ar_bossSkillData[id-60].length / 4;
			// The first pass only counts type 0 entries so bossSkill is sized exactly before the
			// second pass fills it.
			for(int i = 0; i < tot; i++) {
				int type = Data.ar_bossSkillData[id-60][i*4+0];
				if(type == 0) totBossSkill++;
			}

			if(totBossSkill > 0) {
				bossSkill = new mSkill[totBossSkill];
			}
			int cnt = 0;
			for(int i = 0; i < tot; i++) {
				int type = Data.ar_bossSkillData[id-60][i*4+0];
				if(type == 0) {
					bossSkill[cnt] = new mSkill((byte)Data.ar_bossSkillData[id-60][i*4+1]);
					bossSkill[cnt].RUNTIME = Data.ar_bossSkillData[id-60][i*4+2];
					bossSkill[cnt].COOLTIME = Data.ar_bossSkillData[id-60][i*4+3]*20;
					cnt++;
				} else if(type == 1) {
					spell = new Spell(gc, (byte)Data.ar_bossSkillData[id-60][i*4+1], true);
					spell.RUNTIME = Data.ar_bossSkillData[id-60][i*4+2];
					spell.COOLTIME = Data.ar_bossSkillData[id-60][i*4+3];
					// gc.spell2 refers to the same Spell object, so changes made here are seen
					// through gc as well.
					gc.spell2 = spell;
				}	
			}
		}

		// Net mode and bosses take stats at level MMain.MAP_NO; other enemies use gc.warStage.
		byte warNo;
		if(gc.gameMode==CONST.GMODE_NET) warNo = MMain.MAP_NO;
		else if(boss) {
			warNo = MMain.MAP_NO;
		} else warNo = gc.warStage;
		

		HP = MCanvas.getUnitMonStat(id, CONST.MONDATA_HP, warNo);
		ATK = MCanvas.getUnitMonStat(id, CONST.MONDATA_ATK, warNo);
		DEF = MCanvas.getUnitMonStat(id, CONST.MONDATA_DEF, warNo);

		
		curHp = HP;
		curAtk = ATK;
		curDef = DEF;
	
		SPEED = monData[CONST.MONDATA_SPEED];
		curSpeed = SPEED;

		// Bosses get ten times the base HP. Other enemies outside net mode get HP at a percentage
		// of 60 + MAP_NO/2 and attack at 50 + MAP_NO/2; with MAP_NO 20 these are 70 and 60. ATK
		// and curDef stay at the base values.
		if(boss) {
			HP *= 10;
			curHp = HP;
			
		} else if(gc.gameMode!=CONST.GMODE_NET) {
			HP = MMain.getPercent(HP, (50 + (MMain.MAP_NO/2 + 10)), 100);
			curHp = HP;
			curAtk = MMain.getPercent(ATK, (50 + MMain.MAP_NO/2), 100);
		}
		
		unitType = monData[CONST.MONDATA_TYPE];
		get_msl = (monData[CONST.MONDATA_MSL] >= 0 ? true : false);
		
		atkFrm = monData[CONST.MONDATA_FIREFRM];
		if(gc.gameMode==CONST.GMODE_NET) {
			atkSnd = monData[CONST.MONDATA_ATKSND];
		} else
			atkSnd = monData[CONST.MONDATA_ATKSND2];
		stepSnd = monData[CONST.MONDATA_WALKSND2];
		
		// Only bosses and id 89 read a voice sound; other units keep the voiceSnd value set by
		// Monster, which the AI checks against -1.
		if( boss || id == 89) {
			voiceSnd = monData[CONST.MONDATA_VOICE];
		}

		SIZE = ani.aniHeight;
		WIDTH = ani.aniWidth;
		
		// Every blood chip shares the same bitmap array bd.
		for(int i=0; i<CONST.TOT_BLOOD; i++)
			blood[i] = new Blood(bd, CONST.CHIP_BLOOD);

		if(boss) {
			fireEff = new Effect[CONST.TOT_FIREEFF];
			for(int i = 0; i < CONST.TOT_FIREEFF; i++)
				fireEff[i] = new Effect(MMain.loadImage("ef25"), (byte)5);
		}
	}

	/**
	 * Places the unit through Monster.create as an enemy facing dir_right false, then sets attack
	 * ranges and the first motion.
	 */
	public void create(int i_x, int i_y, byte monId) {
		super.create(i_x, i_y, monId, CONST.UNIT_ENEMY);
		dir_right = false;

		// number%3 staggers the ranges, so units of one kind do not all stop at the same spot.
		// monData[CONST.MONDATA_RANGES] of 3 with number 5 gives 120 + 20 = 140.
		range1 = monData[CONST.MONDATA_RANGES]*40 + (number%3)*10;
		// A zero far range falls back to 40 plus a 10 px stagger; otherwise the stagger is 30 px.
		// RANGEE 2 with number 4 gives 80 + 30 = 110.
		if(monData[CONST.MONDATA_RANGEE]==0)
			range2 = 40 + (number%3)*10; 
		else
			range2 = monData[CONST.MONDATA_RANGEE]*40 + (number%3)*30;		

		// Units with zero speed and id 27 start standing. Bosses with nonzero speed get no motion
		// call here unless they are id 30 or 81.
		if(SPEED == 0 || id == 27) // 정지
		{
			initStand();
		}
		else
		{
			int rand = MMain.getRandomInt(2);
			if(id == 30 ) {
				dir_right = true;
				initWalk((byte)0);
			} else if(id == 81 ) {
				// id 81 faces right on a 50% roll and starts standing.
				dir_right = (rand == 0 ? true : false);
				initStand();
			} else if(!boss) { // 보스는 걷지 않는다.
				initWalk((byte)1);
			}
		}
		
		// 은신유닛 디폴트 은신
		if(unitGroup == 9 || unitGroup == 4) {
			// Groups 9 and 4 start hidden with a count of 600.
			setHiden(true, 600);
		} 
	
		// Current HP and speed are set back to full after super.create has run.
		curHp = HP;
		curSpeed = SPEED;

	}

	/**
	 * Counts a kill only for certain ids: 1 to 29 in net mode, and below 60 except 30 in other
	 * modes. Quests and kill counters are updated before super.initDie runs.
	 */
	@Override
	public void initDie() {
		
		if(MMain.GAME_MODE==CONST.GMODE_NET) {
			if(id != 0 && id < 30) {
				gc.curLiveEnemy--;
				gc.totKillUnit++;
				MMain.LOG("KILL UNIT =====================" + gc.totKillUnit);
			}
		} else {
			if(id != 30 && id < 60) {
				gc.curLiveEnemy--;
				gc.totKillUnit++;
				gc.chk1dayQuest((byte)1, 1, false);
				MCanvas.chkQuest(id, 1, false);
			}
		}
		super.initDie();

		
		if(boss) {
			MCanvas.chkQuest(id, 1, false);	
			
			if(id == 61)
				MCanvas.sndPlayer.playSound(61, false);
			else
				MCanvas.sndPlayer.playSound(76, false);
			
			// A boss death plays its death sound and moves gc to state 3.
			gc.initState((byte)3);
		} else {
			
			gc.curBattleX = getX();
			
			if(unitType == 5) {
				GameCanvas.sndPlayer.playSound(23, false, MMain.getRealVol(getX()));
			}
			
			// Keeps gc's per-group enemy counts in step. The miner count is set to zero instead of
			// being decremented.
			if(Data.ar_monData[id][CONST.MONDATA_GROUP] == 1) {
				gc.totEArcher--;
			} else if(Data.ar_monData[id][CONST.MONDATA_GROUP] == 3) {
				gc.totECannon--;
			} else if(Data.ar_monData[id][CONST.MONDATA_GROUP] == 4) {
				gc.totEMiner=0;
			}
			
			if(gc.gameMode==CONST.GMODE_DUNGEON && MCanvas.DUNGEON_TYPE==CONST.DUNGEON_TYPE_KILLMON) {
				gc.chkDungeonClear();
			}
		}

		// If this unit is gc's current hit target, it is marked dead so the target is not used
		// again.
		if( gc.curHitEnemy == this ) {
			gc.curHitEnemy.setLive(false);
		}
	}
	
	@Override
	public void Run() {

		// Each of the three damage-number slots counts from 1 up to 6 while shaking and then
		// returns to 0, which means idle.
		for(int j = 0; j < 3; j ++) {
			if(dmgData[j][0] > 0) { // 데미지 폰트 쉐이킹
				dmgData[j][0]++;
				if(dmgData[j][0] > 6) {
					dmgData[j][0] = 0;
				}
			}
		}

		// A positive dieCnt means the dying sequence is running. It counts every tick, and tick 41
		// calls initDie. Until then, every fifth tick spawns a fire effect in the first free slot.
		// With SIZE 100 and r 2, the effect sits 7 px right of the unit and 48 px above it. The
		// return skips super.Run and all AI while dying.
		if(dieCnt > 0) {
			dieCnt++;

			if(dieCnt==41) {	
				MCanvas.fadeOutCnt = 1; // 시작
				GameCanvas.sndPlayer.playSound(8, false, MMain.getRealVol(getX()));
				initDie();
			} else {
				if(dieCnt%5==0){
					int r = MMain.getRandomInt(5);
					// 불 이펙트
					for(int i=0; i<CONST.TOT_FIREEFF; i++) {
						if(!fireEff[i].live) {
							fireEff[i].create(getX()-SIZE/3+(SIZE/5*r), getY()- SIZE/5 - ((SIZE/7)*r));
							break;
						}
					}
					GameCanvas.sndPlayer.playSound(23, false, MMain.getRealVol(getX()));
				}
			}
			return;
		}

		super.Run();
		
		// AI runs unless the unit is frozen and frozenCnt has passed frozenSetTime.
		if(!frozenFlag || frozenCnt<=frozenSetTime) {
			// endState becomes true once frmIdx reaches the last two frames; for a 10-entry frame
			// list that is frmIdx 8 or more.
			if(state >= 0)
				endState = (ar_frm[state].length-2 > frmIdx ? false : true);
			
			// One roll from 0 to 9 is shared by every branch in this tick, so aiRand < 2 means 20%
			// and aiRand < 5 means 50%.
			aiRand = MMain.getRandomInt(10); // AI 모든 분기처리 랜덤 정수 
	
			// AI 분기 - 잡몬파트 or 보스파트
			if(id < 60) {
				// id 27 takes the third-party routine even though it is below 60; ids 60 to 74 run
				// the boss AI and 75 and up run Run3partAI.
				if(id == 27) {
					Run3partAI();
				} else RunCommonAI();
			} else if(id < 75) {
				RunBossAI();
			} else {
				Run3partAI();
			}
		}
	}

	
	/**
	 * Common AI for ordinary enemies. Heal units (type 6) use gc.curHitEnemy as the ally they
	 * tend. A disChk result above range1 is treated as a target in reach.
	 */
	public void RunCommonAI() {

		Enemy hitUnit = gc.curHitEnemy;

		// 공통상태처리
		if(state==0) {

			if(endState) {

				if(unitGroup == 9 || unitGroup == 4) {
					// Hidden groups 9 and 4 facing dir 0 search a negative window, behind the
					// unit.
					if(dir == 0)
					{
						disRange = gc.disChk(getX(), (byte)1, id, -range2, -range1);
					}
					else
					{
						disRange = gc.disChk(getX(), (byte)1, id, range1, range2);
					}
				} else {
					disRange = gc.disChk(getX(), (byte)1, id, range1, range2);
				}

				if(disRange > range1) {
					if(gc.gameState == CONST.GSTATE_BATTLE) {
						if(unitType == 2) {
							initStand();
						} else if(unitType == 6) { // 힐 유닛일 경우는 아군을 찾자.

							if(hitUnit != null) {

								if(hitUnit.live) {
									if(Math.abs(getX()-hitUnit.getX()) < range2 ) { // 공격범위안에 있으면
										// A positive empCnt blocks the heal attack and the group 7
										// attack, so the unit just stays in state 0.
										if(empCnt > 0) {
											;
										} else {
											// A heal unit only acts on an ally that is hurt or
											// afraid; a healthy ally leaves it idle.
											if(hitUnit.curHp < hitUnit.HP) {
												initAttack();
											}
											else if(hitUnit.fearFlag) { // 두려움 상태에 걸려있는 유닛도 공격.
												initAttack();
											}
										}
									} else { // 공격범위안에 없으면
										if(hitUnit.getX()-getX() > 0) { // 오른쪽에 있는 아군일때
											initWalk( (byte)0 );
										} else {
											initWalk( (byte)1 );
										}
									}
								}

							} else {

								initStand();
							}
						} else if(unitGroup == 7) {

							if(empCnt > 0) {
								;
							} else {
								initAttack();
							}
						} else {
							initAttack(); // 공격 모션 발동
						}
					}
				} else {
					// With no target in reach, the unit walks toward dir 1 unless its animation is
					// unseen. Heal units stop advancing within range2 of myTowerX.
					if(!ani.unSeen) {

						if(unitType == 6) { 
							if(getX() > gc.myTowerX+range2) {
								initWalk( (byte)1 );
							}
						} else {
							initWalk( (byte)1 );
						}
					}
				}

				// Resetting frmIdx restarts the motion loop for the next cycle.
				frmIdx = 0;
			}
		}
		else if(state==1) {

			if(dir == 0) {
				// Type 0 units shuttle. In dir 0 they turn back once 400 px past enemyTowerX while
				// the enemy tower building is live. In dir 1 they add MON_YIELD to totEnemyFood at
				// enemyTowerX+30 and turn again.
				if(unitType==0) {
					if(getX() >= gc.enemyTowerX+400 && gc.building[gc.enemyTowerId].live) {
						setDir( (byte)1 );
					}
				} else {
					if(unitGroup == 9 || unitGroup == 4) {
						disRange = gc.disChk(getX(), (byte)1, id, -range2, -range1);
						if(disRange > range1) {
							if(id == 13) {
								if(!msl[0].live){ // 미사일을 쏘고 있지 않을때만
									initAttack();
								}
							} else {
								initAttack();
							}
						}
						else {
							if(getX() >= gc.enemyTowerX) {
								setDir( (byte)1 );
							}
						}
					} else {
						if(id == 36) {
							if(getX() > gc.enemyTowerX) {
								initStand();
								setDir( (byte)1 ); 
							
							} else if(endState) {
								// id 36 walks outward only for walkCnt ended cycles, then stands
								// facing dir 1.
								walkCnt--;
								if(walkCnt<=0) {
									initStand();
									setDir( (byte)1 ); 
								}
							}
						}
					}
				}
				if(endState) {
					frmIdx = 0;
				}
			} else if(dir == 1) {

				if(unitType == 0) {
					if(getX() <= gc.enemyTowerX+30) {
						gc.totEnemyFood += gc.MON_YIELD;
						setDir( (byte)0 );
					}
				} else {
					disRange = gc.disChk(getX(), (byte)1, id, range1, range2);
					if(disRange >= range1) {
						if(gc.gameState == CONST.GSTATE_BATTLE) { 
							if(unitType == 2) {
								initStand();
							} else if(unitType == 6) { // 힐 유닛일 경우는 아군을 찾자.
								if(hitUnit != null) {
									if(hitUnit.live) {
										if(Math.abs(hitUnit.getX()-getX()) < range2 ) {
											if(hitUnit.curHp < hitUnit.HP) {
												initAttack();
											}
										} else {
											initWalk( (byte)1 );
										}
									}
								} else {
									initStand();
								}
							} else {
								initAttack(); // 공격 모션 발동
							}
						}
					} else {
						if(unitGroup == 9 || unitGroup == 4) {
							if(getX() <= gc.myTowerX+150) {
								setDir( (byte)0 );
							}
						}
					}
					// Group 1 walkers that touch a check of type 5 become unseen and stand.
					if(unitGroup == 1 ) { 
						if(gc.rectChk(this, null, 0, 50, (byte)5, 0)) {
							MCanvas.sndPlayer.playSound(32, false, MMain.getRealVol(getX()));
							initStand();
							ani.setUnseen(true);
						}
					}
				}
				if(endState) {
					frmIdx = 0;
				}
			}

			// Step sounds play only outside net mode. Group 2 plays one per cycle at the cycle's
			// end; other units play one on frame 1. id 40 uses stepSnd as is, and the others add
			// 55.
			if(gc.gameMode!=CONST.GMODE_NET) {
				if(unitGroup == 2) {
					if(endState)
						MCanvas.sndPlayer.playSound(stepSnd+55, false, MMain.getRealVol(getX()));
				} else {
					if(frmIdx == 1) {
						if(id == 40 )
							MCanvas.sndPlayer.playSound(stepSnd, false, MMain.getRealVol(getX()));
						else if(stepSnd >= 0)
							MCanvas.sndPlayer.playSound(stepSnd+55, false, MMain.getRealVol(getX()));
					}
				}
			}
		}
		else if(state==2) {

			if(endState) {
			
				// Type 4 fires only when the attack motion ends, then resumes walking in the same
				// direction. id 11 uses the first free slot of three, and id 13 always reuses slot
				// 0 at MCanvas.adtY.
				if(unitType == 4 ) { // 미사일 생성
					if(id == 11 ) {
						for(int i=0; i<3; i++) {
							if(!msl[i].live) {
								msl[i].create(getX(), getY(), true);
								break;
							}
						}

					} else if(id == 13 ) {
						msl[0].create(getX(), MCanvas.adtY, true);
					} 
					initWalk(dir);
				}
				else {
					initStand(); // 기본 시작설정
				}
			}
			else {
				// Other attack types act on a single frame, atkFrm, while the motion is still
				// running.
				if(unitType == 3) { // 공격 프레임에서 미사일 생성
					if(frmIdx == atkFrm) {
						createMsl();
					}
				} else if(unitType == 6) {
					if(frmIdx == atkFrm) {
				
							// Heals apply curAtk as HP only to a live ally with id below 75 and
							// lift its fear.
							if(hitUnit != null && hitUnit.live && hitUnit.id < 75) {
								hitUnit.addHP(curAtk);	
								if(hitUnit.fearFlag) hitUnit.setFear(false); // 두려움 상태 해제
							}
						
					} else if(frmIdx==1) { // 빛생성
						eff[1].create(getX(), getY() - SIZE - 50);
					}
				} else if(unitType == 1) {
					if(frmIdx == atkFrm) {
						// Hidden groups 9 and 4 reach the full rectW; other melee units reach a
						// third of it.
						int range = (unitGroup == 9 || unitGroup == 4 ? ani.rectW : ani.rectW/3);
						if(gc.rectChk(this, null, range, 50, (byte)1, curAtk)){
							if(atkSnd != -1) {
								MCanvas.sndPlayer.playSound(atkSnd, false, MMain.getRealVol(getX()));
							}
						}
					}
				}
			}
		} else if(state==3) {
			if(endState)
				initStand();
		}


	}

	/**
	 * Boss AI. Skills and the spell tick every call, and a help message shows when spendTime is
	 * exactly 7 before a RUNTIME. walkTime is a per-id time after which the boss keeps advancing;
	 * ids without a case keep 0.
	 */
	public void RunBossAI() {

		// 스킬 RUN
		if(bossSkill != null) {
			for(int i=0; i < totBossSkill; i++) {
				bossSkill[i].RunSkill();
				if(gc.spendTime==bossSkill[i].RUNTIME-7) { // 7초 남았을때,
					gc.setBossSkillHelp(bossSkill[i].strName);
				}
			}
		}
		
		int walkTime = 0;
		if(id==60) {
			walkTime = 120;
		} else if(id==61||id==62) {
			walkTime = 180;
		} else if(id==63||id==64||id==67) {
			walkTime = 300;
		} else if(id==65) {
			walkTime = 300;
		} else if(id==66) {
			walkTime = 420;
		}
		
		// When spendTime hits walkTime with dlgState 3, dialogue drawing is started.
		if(gc.spendTime==walkTime && gc.dlgState==3) {
			gc.dlgState = 1;
			gc.drawDlgCnt = 1;
		}
		
		if(spell != null) {
			spell.Run();
			// Before RUNTIME, NEXTTIME counts down to it. After RUNTIME it holds the seconds
			// elapsed since createTime, both times being divided by 1000.
			if(gc.spendTime > spell.RUNTIME) {
				int cur = (int)System.currentTimeMillis()/1000;
				int crt = (int)spell.createTime/1000;
				spell.NEXTTIME = cur - crt;
		
			} else {
				spell.NEXTTIME = spell.RUNTIME - gc.spendTime;
				
				if(gc.spendTime==spell.RUNTIME-7) { // 7초 남았을때,
					gc.setBossSkillHelp(spell.strName);
				}
			}
		}
		
		if(state==0) { // 기본 대기 
			if(endState) {
				disRange = gc.disChk(getX(), (byte)1, id, range1, range2);
				if(disRange > range1) {
					if(gc.gameState == CONST.GSTATE_BATTLE) {

						// 스펠 
						if(spell != null) {
							spell.Run();
							if(gc.spendTime > spell.RUNTIME) {			
								// The spell is cast when it has never been created or when
								// NEXTTIME is a multiple of COOLTIME; with COOLTIME 15 that is
								// NEXTTIME 0, 15, 30 and so on.
								if(spell.createTime == 0 || (spell.createTime != 0 && (spell.NEXTTIME%spell.COOLTIME)==0) ) { // 쿨타임 마다 쓰기, 제일 처음 상태일때	
									if( !sternFlag && !frozenFlag ) {
										if(spell.TYPE == 1) {
											spell.create(getX(), true);
										} else {
											// Other spell types land 0 to 450 px left of the boss,
											// at aiRand*50.
											spell.create(getX() - (aiRand*50), true);
										}
										spell.setName(getX()-300);
									} else {
										// A stunned or frozen boss still creates the spell, but
										// with the flag false and without the name display.
										spell.create(getX() - (aiRand*50), false);
									}
								} 
							} 

						}
						setDir( (byte)1 );
						
						// id 66 picks between its two attacks at 50% each.
						if(id==66) {
							if(aiRand < 5)
								initAttack();
							else
								initAttack2();
						} else {
							initAttack();
						}
						
						// 대사 나오기 
						if(id==61 ) {
							if(aiRand < 5)
								MCanvas.sndPlayer.playSound(voiceSnd, false);
						}
					}
				} else {

					// No target in reach: ids 63 and 67 search a far window from range2 to
					// range2+800, and the others widen to range2+300.
					if(id==63||id==67)
						disRange = gc.disChk(getX(), (byte)1, id, range2, range2+800);
					else
						disRange = gc.disChk(getX(), (byte)1, id, range1, range2+300);

					if(disRange > range2) {
						if(id==63) {
							if(dir==1)
								initAttack2();
						} else 
							initWalk( (byte)1, 10 );
					} else {
						// After walkTime the boss always advances. Before it, per = id - 58 capped
						// at 7 sets how often it moves: id 61 gets per 3 and moves on rolls 4 to
						// 9, which is 60%.
						if(gc.spendTime>walkTime) {
							initWalk( (byte)1, 10 );
						} else {
							// 걷기, 대기 스탭
							int per = id+2-60;
							if(per > 7) per = 7;
							if(aiRand > per) {
								int max;
								// Past max the boss walks toward dir 1 for 4 cycles. Otherwise it
								// alternates, turning to dir 0 for 1 cycle or to dir 1 for 4.
								if( id > 66)
									max = MMain.scrW - 100;
								else
									max = gc.enemyTowerX-200;
								if(getX() > max ) {
									initWalk( (byte)1, 4 );
								} else {
									if(dir==1)
										initWalk( (byte)0, 1 );
									else 
										initWalk( (byte)1, 4 );
								}
							} else { 
								initStand();
							}
						}
					}
				}
				frmIdx = 0;
			} 
			
			if(id==61 && frmIdx== 9) {
				GameCanvas.sndPlayer.playSound(20, false, MMain.getRealVol(getX())); 
			}
		} else if(state==1) {
			if(dir==0) {
				// Walking toward dir 0 stops past gc.maxScrX.
				if(getX() > gc.maxScrX) { // 최대 X 좌표보다 커지면 서 있는다.
					initStand();
					setDir( (byte)1 );
				} else {
					if(endState) {
						walkCnt--;
						if(walkCnt<=0) { 
							initStand();
							setDir( (byte)1 ); // 반대 방향으로 서있는다.
						}
					}
					
					// id 66 fires missiles on every tick of this walk once its first skill's
					// RUNTIME has passed and it is not stunned.
					if(id==66 && gc.spendTime > bossSkill[0].RUNTIME && !sternFlag) { // 마법 날리기
						createMsl();
					}
				}
			} else if(dir==1) {
				disRange = gc.disChk(getX(), (byte)1, id, range1, range2);
				if(disRange >= range1) {
					if(gc.gameState == CONST.GSTATE_BATTLE) { 
						initAttack();
					}
				}
			}

			// For a boss walking toward dir 0, this is a second walkCnt decrement for the same
			// ended cycle.
			if(endState) {
				frmIdx = 0;
				walkCnt--;
				if(walkCnt<=0) { // 걷기 횟수가 0이 되면 대기
					initStand();
				}
			}

			if(id==61) {
				if(frmIdx== 9) {
					GameCanvas.sndPlayer.playSound(20, false, MMain.getRealVol(getX()));
				} 
			} else {
				if(stepSnd >= 0) {
					if(frmIdx == 1)
						MCanvas.sndPlayer.playSound(stepSnd+55, false, MMain.getRealVol(getX()));
				}
			}

		} else if(state==2) {
			if(endState) { 
				initStand(); // 기본 시작설정
			}
			else {
				if(unitType == 3) { // 모션에 따라 미사일 생성
					if(frmIdx == atkFrm) {
						createMsl();
					}	
				} else if(unitType == 1) { // 근접
					if(frmIdx == atkFrm) {
						
						// Boss melee reaches half of rectW with a depth of 200. For ids 63 and 65,
						// once the first skill's RUNTIME has passed, a hit can add a shockwave:
						// 20% for 63 (aiRand below 2) and 30% for 65. It stuns gc.curHitPartner
						// and places effects 200 or 270 px to the left.
						if(gc.rectChk(this, null, ani.rectW/2, 200, (byte)1, curAtk)){
							if(id==63 || id==65) {
								if(gc.spendTime > bossSkill[0].RUNTIME) { 
		
									int r = (id==63?2:3);
									if(aiRand < r) {
										Partner hitPartner = gc.curHitPartner;
										if(hitPartner != null) hitPartner.setStern(true);
										int shockDis = (id==63?200:270);
										gc.createFloorEff(getX() - shockDis, getY(), 3, 2f); 
										gc.createShockEff(getX() - shockDis, getY());
										MCanvas.sndPlayer.playSound(23, false, MMain.getRealVol(getX()));
										if(voiceSnd != -1)
											MCanvas.sndPlayer.playSound(voiceSnd, false, MMain.getRealVol(getX())); // 대사 나오기
									}
								}
							}
						} 
						

						// Vibration and the attack sound come on every attack frame, hit or miss.
						gc.setVib((byte)3);
						if(atkSnd != -1) {
							MCanvas.sndPlayer.playSound(atkSnd, false, MMain.getRealVol(getX()));
						}
					}
				}
			}
		} else if(state==3) {
			if(endState) { 
				initStand(); // 기본 시작설정
			}
			else {
				// The second attack acts on atkFrm: id 63 fires missiles, and id 66 makes an area
				// hit that stuns the partner on a 20% roll.
				if(frmIdx == atkFrm) {
					if(id==63) {
						createMsl();
					}
					
					else if(id==66) {
						if(gc.rectChk(this, null, ani.rectW/2, 200, (byte)3, curAtk)){
							if(aiRand < 2) {
								Partner p = gc.curHitPartner;
								if(p != null && p.live) {
									p.setStern(true);
								}
							}
							gc.setVib((byte)3);
							MCanvas.sndPlayer.playSound(atkSnd, false, MMain.getRealVol(getX()*2));
						}
					}
				}
			}
		}

		// 스펠 이펙트 RUN
		if(spell != null) {
			spell.Run();
			if(spell.eff != null) {
				// Effects are read at indexes 0 to 9 of spell.eff.
				for(int i = 0; i < 10; i++) {
					Effect ef = spell.eff[i];
					if(ef.live) {
						ef.Run();
					}
				}
			}
		}
	}
	
	
	/**
	 * AI for third-party units and id 27: wanderers, chargers and units that walk back and forth
	 * between the towers.
	 */
	public void Run3partAI() {

		if(state==0) {

			if(endState) {
				if(id == 27) {
					if(aiRand < 2) {
						// id 27 wanders. aiRand 0 walks dir 0 with a sound, aiRand 1 walks dir 1, and
						// any other roll keeps it standing.
						initWalk( (byte)aiRand, 10 );
						if(aiRand == 0) MCanvas.sndPlayer.playSound(39, false, MMain.getRealVol(getX()));
					}
				} else {

					// id 85 facing dir 0 searches behind itself, with flag 0 instead of 1.
					if(id == 85 ) {
						if(dir == 0) {
							disRange = gc.disChk(getX(), (byte)0, id, -range2, -range1);
						} else {
							disRange = gc.disChk(getX(), (byte)1, id, range1, range2);
						}
					} else {
						disRange = gc.disChk(getX(), (byte)1, id, range1, range2);
					}
				 
					if(disRange > range1) { 
						if(gc.gameState == CONST.GSTATE_BATTLE) {
							// Type 5 units do not attack; id 81 walks forward instead. Every unit
							// in reach turns to dir 1.
							if(unitType == 5) {
								if(id == 81 ) {
									initWalk( (byte)1 );
								}
							} else {
								initAttack();
							}
							setDir( (byte)1 );
						}
					} else {
						if(id == 85 ) {

							// Left of mid-screen, id 85 walks toward dir 0 for 10 cycles.
							// Otherwise it walks each way on 20% rolls and stays standing on the
							// remaining 60%.
							if(getX() < MMain.scrW/2) {
								initWalk( (byte)0, 10 );
							} else {
								if(aiRand < 2) {
									initWalk( (byte)1, 3 );
				
								} else  if(aiRand < 4) {
			
									initWalk( (byte)0, 3 );
									
								}
							}
						} else if(id == 76) {

							initWalk( (byte)1, 3 );
						
						} else if(id == 81 || id == 84 || id == 80) {
	
							if(aiRand < 2) {
								initWalk( (byte)1, 3 );
			
							} else  if(aiRand < 4) {
			
								initWalk( (byte)0, 3 );
								
							}
						}  else if(id == 89 ) {

							// id 89 searches seven times range2. When it finds a target while
							// facing dir 1, it shouts and charges for 10 cycles.
							disRange = gc.disChk(getX(), (byte)1, id, range1, range2*7);
							if(disRange >= range1 && dir==1) {
								if(voiceSnd != -1)
									MCanvas.sndPlayer.playSound(voiceSnd, false, MMain.getRealVol(getX()));
								initWalk( (byte)1, 10 );
			
							} else {
								if(aiRand < 2) {

									initWalk( (byte)1, 3 );
							
								} else if(aiRand < 4) {

									initWalk( (byte)0, 3 );
									
								}
							}
						}
					}
				}
				// ids 28 and 80 play sound 59 at the end of each motion cycle.
				if(id == 28 || id == 80) {
					GameCanvas.sndPlayer.playSound(59, false, MMain.getRealVol(getX()));
				}
				frmIdx = 0;
			} 
		}
		else if(state==1) {

			// Walking units turn back at the towers: past enemyTowerX in dir 0, and below myTowerX
			// in dir 1.
			if(dir == 0) {
				if(getX() > gc.enemyTowerX) {
					initWalk( (byte)1 );
				}
			} else if(dir  == 1) {

				if(getX() < gc.myTowerX) {
					initWalk( (byte)0 );
				}

				if(unitType == 5) {
					if(id == 81 ) {
						// id 81 dies on contact, dealing its base ATK through rectChk.
						if(gc.rectChk(this, null, 50, 50, (byte)1, ATK)){
							initDie();
						}
					}
				} else {
					disRange = gc.disChk(getX(), (byte)1, id, range1, range2);
					if(disRange >= range1 && gc.gameState == CONST.GSTATE_BATTLE) {
						// Type 7 units keep walking into range, while the others stop to stand.
						if(unitType != 7 )
							initStand();
					}
				}
			}

			if(endState) {
				if(id == 28 || id == 80) {
					GameCanvas.sndPlayer.playSound(59, false, MMain.getRealVol(getX()));
				}
				frmIdx = 0;
				walkCnt--;

				// Only id 27 goes back to standing when walkCnt runs out; other walkers keep
				// walking.
				if( walkCnt <= 0 && id == 27) {
					initStand();
				}
			}

		} else if(state==2) {
			if(endState) {
				// After attacking, type 7 walks on for 20 cycles; its hit deals five times curAtk.
				if(unitType == 7)  {
					initWalk( (byte)1, 20 );
				} else initStand(); // 기본 시작설정
				frmIdx = 0;
			}
			else {
				if(unitType == 3) { // 모션에 따라 미사일 생성
					if(frmIdx == atkFrm) {
						createMsl();
					}
				} else if(unitType == 1) {
					if(frmIdx == atkFrm) {
						if(gc.rectChk(this, null, 0, 50, (byte)1, curAtk)){
							MCanvas.sndPlayer.playSound(16 , false, MMain.getRealVol(getX()));
						}
					} else if(frmIdx == atkFrm-5){
						if(voiceSnd != -1 && aiRand < 5) {
							MCanvas.sndPlayer.playSound(voiceSnd , false, MMain.getRealVol(getX()));
						}
					}
				} else if(unitType == 7) {
					if(frmIdx == atkFrm) {
						gc.rectChk(this, null, 50, 50, (byte)1, curAtk * 5);
						MCanvas.sndPlayer.playSound(16 , false, MMain.getRealVol(getX()));
					}
				}
			}
		}
	}

	/**
	 * Scans the first totMsl slots for free missiles. Meteor and blizzard types fill every free
	 * slot, 120 px apart, starting 0 to 400 px above the top; for id 66 slots 0, 1 and 2 land at
	 * x+150, x+30 and x-90. Every other type fires only the first free slot.
	 */
	public void createMsl() {
		int add = 0;
		for(int i=0; i< totMsl; i++ ) {
			if(!msl[i].live) {
				
				if(msl[i].type == CONST.MSLTYPE_METEOR || msl[i].type == CONST.MSLTYPE_BLIZARD) {	// 남은 미사일 모두 발사
				
					if(id==66) {
						msl[i].create(getX()+150-(i*120), (-MMain.getRandomInt(5)*100) , false);
					} else {
						msl[i].create(getX()+500-disRange-(i*120), (-MMain.getRandomInt(5)*100) , dir_right);
					}
					
				} else if( msl[i].type == CONST.MSLTYPE_BOMB || msl[i].type == CONST.MSLTYPE_BOMB2) {
					// Bomb range is disRange, plus 100 in net mode or for id 40.
					if(gc.gameMode == CONST.GMODE_NET || id == 40) add = 100;
					msl[i].setDis(disRange + add); // 적유닛의 사거리를 적용한다.
					msl[i].create(getX(), getY(), dir_right);
					break;
				} else if( msl[i].type == CONST.MSLTYPE_SHOT2) {
					msl[i].create(getX(), getY(), dir_right);
					// SHOT2 also gets the height from the unit down to TOWER_Y.
					msl[i].setDis2(disRange, CONST.TOWER_Y - getY()); 
					break;
				} else {
					msl[i].create(getX(), getY(), dir_right);
					break;
				}
			}
		}
	}

	@Override
	public void destroy() {
		// fireEff exists only for bosses, hence the null check.
		if(fireEff != null) {
			for(int i = 0; i < CONST.TOT_FIREEFF; i++)
				fireEff[i] = null;
		}
		
		if(spell != null)
			spell = null;
		
		for(int i=0; i<CONST.TOT_BLOOD; i++)
			blood[i] = null;
		
		
		fireEff = null;
		
		blood = null;
	}

	
}
