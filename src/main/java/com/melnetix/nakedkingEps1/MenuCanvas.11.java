package com.melnetix.nakedkingEps1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/*
 * Menu screen canvas. mRun() is the per-frame update for the menu screens:
 * timers, reset checks, tutorial and alarm triggers, screen capture and sharing,
 * and the animation of girls, wisps and effects.
 */
public class MenuCanvas extends MCanvas {
    int buildupPopCnt;
    int itemSetCnt;
    int itemBuyCnt;
    int arenaCnt;
    byte subAntiqState;
    byte stateCnt;
    boolean dirR;
    int touchCnt;
    int CASTLE_POINTS;
    int SCR_SPD;
    Ani[] aniGirl;
    int antiqEvolveCnt;
    int antiqUpCnt;
    int antiqUpSuccessCnt;
    Box atdBox;
    int atdChestOpenCnt;
    int attendanceCnt;
    int battleStartCnt;
    int bonusBoxOpenCnt;
    int captureCnt;
    int chkFullCnt;
    int curBoxId;
    int curContentsLv;
    Potion curPotion;
    Antiq curSelAntiq;
    Antiq curSelAntiq2;
    int curSelUnitNextId;
    int curTime;
    int curUpId;
    Effect[] effLvup;
    Effect[] effWisp;
    boolean endShowAttendance;
    int eventCnt;
    boolean flag_destroy;
    boolean flag_setEventItem;
    Bitmap imgCapture;
    int laboratoryInfoCnt;
    int lvupResultCnt;
    int needAtdResetTime;
    int needDungeonResetTime;
    int needQuestResetTime;
    int needShopResetTime;
    int newAntiqCnt;
    Antiq newGetAntiq;
    int nextUpId;
    int potionCrtCnt;
    boolean readyReviewPop;
    Box rewardBox;
    int runCnt;
    byte scrDir;
    int selShopIdx;
    int selUnitCnt;
    Box shopBox;
    int shopChestCnt;
    int shopChestOpenCnt;
    int shopEdgeX;
    int shopInappCnt;
    int shopInfoCnt;
    int shopLvupCnt;
    int shopX;
    Skill[] skill;
    byte state;
    byte subState;
    int totUpgradeAble;
    int unitInfoCnt;
    int unitLvupExp;
    byte unitUpgradeType;
    int unitcurExp;
    int upgradeResultCnt;
    boolean[] flag_newPoint = new boolean[3];
    boolean[] flag_alram = new boolean[10];
    byte[] buildupState = new byte[6];
    int[] ar_unitSlotCnt = new int[4];

    @Override
    public void mRun() {
      // After destroy no state is advanced and no repaint is requested.
      if (flag_destroy) return;

      // runCnt stands still while the attendance popup or an event is open, so the runCnt==3 and
      // runCnt==5 triggers, girl spawning and wisp timing wait until they close.
      if (attendanceCnt==0 && eventCnt==0) runCnt++;

      if (tutorialEndCnt>0) {
        tutorialEndCnt--;
        if (tutorialEndCnt<=0) tutorialEndCnt = 0;
      }

      stateCnt++;
      curTime = MMain.getCurTime();

      chkBuildupState();

      chkBoxState();

      // The periods are 432*50=21600, 864*50=43200 and 1728*50=86400, so quests reset at half the
      // shop rate and attendance and dungeons at a quarter of it.
      needShopResetTime = MMain.getRemainTime(432*50, MMain.SHOPRESET_TIME, curTime);
      needQuestResetTime = MMain.getRemainTime(864*50, MMain.QUESTRESET_TIME, curTime);
      needAtdResetTime = MMain.getRemainTime(1728*50, MMain.ATTENDANCE_TIME, curTime);
      needDungeonResetTime = MMain.getRemainTime(1728*50, MMain.DUNGEONRESET_TIME, curTime);

      if (needDungeonResetTime<=0) {
        resetDungeon();
      }

      if (needShopResetTime<=0) {
        flag_newPoint[1] = true;
      }

      // Only quest slot 0 is replaced. State 0 becomes a type 1 quest, unless QUESTRESET_TIME is
      // -1. State 2 becomes a type 4 quest, and any other state is kept.
      if (needQuestResetTime<=0) {
        if (quest[0].state==0 && MMain.QUESTRESET_TIME!=-1) {
          quest[0] = new Quest((byte)1);
          flag_newPoint[2] = true;
        } else if (quest[0].state==2) {
          quest[0] = new Quest((byte)4);
        }
      }

      if (tutorialCnt>0) {
        tutorialCnt++;

        if (tutorialCnt==12) {
          if (tutorialId%2==0) sndPlayer.playSound(24, false);
        } else if (tutorialCnt==14) {
          sndPlayer.playSound(40, false);
        }
      } else if (tutorialCnt<0) {
        tutorialCnt--;
        if (tutorialCnt==-3) {
          tutorialCnt=0;
          sndPlayer.playSound(41, false);
        }
      }

      if (chkFullCnt>0) {
        chkFullCnt++;
      }

      if (battleStartCnt>0) {
        battleStartCnt++;
        // The switch happens 19 frames after the counter is set to 1; the return skips the rest of
        // this frame, including the repaint.
        if (battleStartCnt==20) {
          battleStartCnt=0;
          MMain.setMode(ma.gameCanvas, -1);
          return;
        }
      }

      // capture the screen on the second frame and share it
      if (captureCnt>0) {
        captureCnt++;
        if (captureCnt==2) {
          buildDrawingCache();
          Bitmap img = getDrawingCache();
          if (state==3) {
            // State 3 captures the whole screen; state 10 crops a 720x400 box spanning midY-180 to
            // midY+220.
            imgCapture = Bitmap.createBitmap(img, 0, 0, MMain.scrWW, MMain.scrH);
          } else if (state==10) {
            imgCapture = Bitmap.createBitmap(img, midX-360, midY-180, 720, 400);
          }

          String name = "troops-"+Integer.toString(MMain.MAP_NO);
          ma.saveFile(imgCapture, name, null);
          File file = new File(ma.getBaseContext().getFilesDir(), name+"jpeg");

          Intent intent = new Intent(Intent.ACTION_SEND);
          intent.setType("image/*");
          intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
          String text = (MMain.LANGUAGE_KR? "네이키드킹 사령관 " : "Commander");
          // BUILD_STEP is zero-based, so step 0 is shown as Lv.1.
          text += "[Lv."+Integer.toString(MMain.BUILD_STEP+1)+"]"+"\n";
          text += "https://play.google.com/store/apps/details?id="+"com.melnetix.nakedkingEps1";
          intent.putExtra(Intent.EXTRA_TEXT, text);
          ((Activity)MMain.mContext).startActivity(Intent.createChooser(intent, null));
          // Clearing the counter makes each request share exactly once.
          captureCnt = 0;
        }
      }

      if (state==1) {
        if (runCnt==3) {
          if (!endShowAttendance) {
            // The first of the 14 attendance days that chkAttendance reports opens the popup;
            // endShowAttendance keeps it to once per canvas.
            for(int i=0; i<14; i++) {
              if (chkAttendance(i, false)) {
                initMenuAttendance();
                readyReviewPop = true;
                endShowAttendance = true;
                break;
              }
            }
          }
        } else if (runCnt==5) {
          // Only one tutorial starts, and map 0 always wins. King tutorials use flags 25 to 32 for
          // the maps listed in ar.
          boolean chkT = false;
          if (MMain.MAP_NO==0) {
            setTutorial(0, true);
            chkT = true;
          } else if (Data.tutorialFlag[22]==0 && MMain.MAP_NO==3) {
            setTutorial(44, true);
            chkT = true;
          } else if (Data.tutorialFlag[20]==0 && MMain.MAP_NO==4) {
            setTutorial(40, true);
            chkT = true;
          } else if (Data.tutorialFlag[5]==0 && MMain.MAP_NO==1) {
            setTutorial(10, true);
            chkT = true;
          } else {
            byte[] ar = {2, 5, 15, 28, 43, 60, 80, 100};
            for(int i=0; i<ar.length; i++) {
              if (ar[i]==MMain.MAP_NO && Data.tutorialFlag[i+25]==0) {
                setKingTutorial(i, true);
                chkT = true;
                break;
              }
            }
          }

          boolean chkA = false;
          // Alarms only show when no tutorial started, and each shows once per canvas through
          // flag_alram. The unit upgrade alarm takes the shared spot ahead of the skill point
          // alarm.
          if (!chkT) {
            if (!flag_alram[3] && MMain.CASTLE_EXP>= getCastleData(6, MMain.BUILD_STEP, false)) {
              setAlramString(midX, midY-200, (byte)3);		//업그레이드 가능
              flag_alram[3]=true; chkA=true;
            }
            if (totUpgradeAble>0 && !flag_alram[2]) {
              setAlramString(midX+200, midY-50, (byte)2);
              flag_alram[2]=true; chkA=true;
            }
            else if (MMain.SKILL_POINTS>0 && !flag_alram[7]) {
              setAlramString(midX+200, midY-50, (byte)7);		//스킬포인트생김
              flag_alram[7]=true; chkA=true;
            }
          }

          // An event item is offered only on a frame with nothing else shown: a random one above
          // map 9, item 0 on maps 3 to 9, none below.
          if (!chkT && !chkA && !flag_setEventItem) {
            if (MMain.MAP_NO > 9) {
              setEventItem(MMain.getRandomInt(3));
            } else if (MMain.MAP_NO > 2) {
              setEventItem(0);
            }
          }
        }

        if (runCnt%20==0) {
          createGirl();
        }

        // aniGirl, when not null, must hold at least 4 entries. Upper-row girls walk off to x<-100
        // on the left; lower-row girls turn between midX-250 and midX+200.
        for (int i=0; i<4; i++) {
          if (aniGirl!=null && aniGirl[i]!=null && aniGirl[i].live) {
            if (aniGirl[i].dirR) {
              aniGirl[i].moveX(2);
              if (aniGirl[i].getY()<midY) {
                if (aniGirl[i].getX()>midX+400) {
                  aniGirl[i].dirR = false;
                  aniGirl[i].id = MMain.getRandomInt(3);
                }
              } else {
                if (aniGirl[i].getX()>midX+200) {
                  aniGirl[i].dirR = false;
                  aniGirl[i].id = MMain.getRandomInt(3);
                }
              }
            } else {
              aniGirl[i].moveX(-3);
              if (aniGirl[i].getY()<midY) {
                if (aniGirl[i].getX()<-100) {
                  aniGirl[i].dirR = true;
                  aniGirl[i].id = MMain.getRandomInt(3);
                }
              } else {
                if (aniGirl[i].getX()<midX-250) {
                  aniGirl[i].dirR = true;
                  aniGirl[i].id = MMain.getRandomInt(3);
                }
              }
            }
            // Each id has 3 frames, each held for 2 runCnt ticks; for example id 2 at runCnt 7
            // gives frame 6+(3%3)=6.
            aniGirl[i].setFrame(aniGirl[i].id*3+(runCnt/2)%3);
          }
        }

        if (attendanceCnt>0) {
          attendanceCnt++;

          if (atdChestOpenCnt>0) {
            atdChestOpenCnt++;
            if (atdBox!=null) {
              atdBox.Run();
              if (atdChestOpenCnt%5==0) createShineeEff(midX, MMain.scrH-150, 300, 1);
            }
          }
        }

        if (runCnt%2==0) {
          int r = MMain.getRandomInt(20);
          if (effWisp!=null && effWisp[r]!=null && !effWisp[r].live) {
            // Twenty evenly spaced columns: with ADT_W 1280 the step is 1260/20=63, so slot 5 sits
            // at x=315. Only a dead wisp is revived.
            effWisp[r].create((ADT_W-20)/20*r, midY+100+(runCnt%8)*getAdtVal(20));
            effWisp[r].setMuv(3);
          }
        }

        if (touchCnt>0) {
          touchCnt++;
          // touchCnt stays nonzero for two frames after being set to 1.
          if (touchCnt>2) touchCnt=0;
        }
      } else if (state==2) {
        if (CASTLE_POINTS < Data.ar_castleStatPoints[0]) {
          CASTLE_POINTS++;
          sndPlayer.playSound(40, false);
          sndPlayer.playSound(25, false);
        }
      } else if (state==3) {
        if (unitInfoCnt > 0) {
          unitInfoCnt++;

          if (unitInfoCnt==2) {
            sndPlayer.playSound(40, false);
          }
        }

        if (selUnitCnt > 0) {
          selUnitCnt++;
          // Set to 1, this stays nonzero for four frames; the slot counters below work the same
          // way.
          if (selUnitCnt > 4) selUnitCnt = 0;
        }

        if (lvupResultCnt==2) {
          sndPlayer.playSound(27, false);
        }

        if (subState==1) {
          if (lvupResultCnt == 30) {
            setMsgImg(MMain.LANGUAGE_KR? 2 : 12, midY+50, true);
            sndPlayer.playSound(49, false);
          } else if (lvupResultCnt == 60 || lvupResultCnt == 70 || lvupResultCnt == 80) {
            sndPlayer.playSound(24, false);
          } else if (lvupResultCnt == 85) {
            sndPlayer.playSound(8, false);

            //업그레이드 한 유닛 정보 저장
            saveNewUnit((byte)curSelUnitNextId);
            setCurSelUnit(curBoxId);
            unitInfoCnt = 0;
          }
        } else if (subState==2) {
          // skill must hold at least 22 entries whenever subState is 2.
          for (int i=0; i<22; i++) {
            if (skill[i]!=null) skill[i].Run();
          }
        }

        for (int i=0; i<ar_unitSlotCnt.length; i++) {
          if (ar_unitSlotCnt[i] > 0) {
            ar_unitSlotCnt[i]++;
            if (ar_unitSlotCnt[i] > 4) ar_unitSlotCnt[i] = 0;
          }
        }
      } else if (state==4) {
        if (laboratoryInfoCnt > 0) {
          laboratoryInfoCnt++;

          if (laboratoryInfoCnt==2) {
            sndPlayer.playSound(40, false);
          }

          if (subState==0) {
            if (potionCrtCnt>0) {
              potionCrtCnt++;
              if (potionCrtCnt>30) {
                potionCrtCnt = 0;
              } else if (potionCrtCnt==20) {
                // The potion is added once, at count 20; the counter clears after 30 frames and
                // curPotion mirrors it.
                Data.itemData[curBoxId]++;
                saveItemData(true);
                loadItemData();
                sndPlayer.playSound(13, false);
              }
              if (curPotion!=null) curPotion.crtCnt = potionCrtCnt;
            }
          }
        }

        if (lvupResultCnt>0) {
          if (lvupResultCnt==10) {
            // The laboratory holds 5 levels per subState, so curBoxId must stay within 0 to 4.
            Data.laboratoryLv[subState*5 + curBoxId]++;
            curContentsLv = getLaboratoryLv(subState*5 + curBoxId);
            saveGameData();
            loadGameData();
          } else if (lvupResultCnt==60) {
            setMsgImg(MMain.LANGUAGE_KR? 3 : 12, midY+50, false);
          }
        }
      } else if (state==7) {
        // scroll inertia: slow down until stopped
        if (scrDir!=-1) {
          // Speed drops by 5 while above 5, then by 1, for example 17, 12, 7, 2, 1, 0; at 0 the
          // scroll direction is cleared.
          if (SCR_SPD>0) {
            if (SCR_SPD>5) SCR_SPD-=5;
            else SCR_SPD--;
            scrollScreen(SCR_SPD, scrDir);
          } else {
            SCR_SPD = 0; scrDir = -1;
          }
        }
        // Pulls the shop list back 2 px per frame into the range -shopEdgeX to 0.
        if (shopX<-shopEdgeX) {
          shopX+=2;
        } else if (shopX>0) {
          shopX-=2;
        }

        if (shopInfoCnt>0) {
          shopInfoCnt++;
          if (lvupResultCnt>0) {
            if (selShopIdx==0) {
              if (unitUpgradeType==2) {
                if (unitcurExp<unitLvupExp) {
                  // When addUnitExp reports the level is reached, unitcurExp is pinned to
                  // unitLvupExp so no more exp is added.
                  if (addUnitExp(curUpId, 10)) {
                    unitcurExp = unitLvupExp;
                    sndPlayer.playSound(51, false);
                  }
                }
                if (lvupResultCnt==100) {
                  // -1 marks the daily shop slot as used before saving.
                  Data.dailyShopData[selShopIdx] = -1;
                  saveEtcData(true);
                  saveGameData(true);
                  setShopPopup(false, 0);
                }
              } else {
                if (lvupResultCnt == 2) {
                  sndPlayer.playSound(27, false);
                } else if (lvupResultCnt == 60 || lvupResultCnt == 70 || lvupResultCnt == 80) {
                  sndPlayer.playSound(24, false);
                } else if (lvupResultCnt == 30) {
                  sndPlayer.playSound(49, false);
                } else if (lvupResultCnt == 100 && nextUpId>0) {
                  Data.dailyShopData[selShopIdx] = -1;
                  saveEtcData(true);

                  //업그레이드 한 유닛 정보 저장
                  saveNewUnit((byte)nextUpId);

                  setShopPopup(false, 0);
                }
              }

              boolean on = false;
              if (lvupResultCnt<20) {
                if (lvupResultCnt%10==0) on = true;
              } else {
                on = true;
              }
              if (on) {
                int r = MMain.getRandomInt(20);
                if (effLvup!=null && effLvup[r]!=null && !effLvup[r].live) {
                  effLvup[r].create(midX-100+r*10, midY-100+(runCnt%8)*20);
                  effLvup[r].setMuv(5+r/2);
                }
              }
            }
          } else if (shopLvupCnt>0) {
            shopLvupCnt++;

            byte id = Data.dailyShopData[selShopIdx];

            if (shopLvupCnt==80) {
              setShopPopup(false, 0);
              int sid = selShopIdx;
              if (sid<1) sid = 1;
              Data.dailyShopData[sid] = -1;

              // id is read from the slot before this frame's clear, so the level index still
              // points at the bought upgrade; a slot index below 1 is counted as slot 1, giving
              // index (sid-1)*5+id.
              Data.laboratoryLv[(sid-1)*5+id]++;

              //업그레이드 한 정보 저장
              saveGameData(true);
              saveEtcData(true);
            } else if (shopLvupCnt==10) {
              sndPlayer.playSound(51, false);
            } else if (shopLvupCnt==40) {
              sndPlayer.playSound(8, false);
            }
          }
        } else if (shopChestCnt>0) {
          shopChestCnt++;
          if (shopBox!=null) {
            shopBox.Run();
            if (shopChestCnt%5==0) createShineeEff(midX, adtY+50, 300, 1);
          }
        } else if (shopChestOpenCnt>0) {
          shopChestOpenCnt++;
          if (shopBox!=null) {
            shopBox.Run();
            if (shopChestOpenCnt%5==0) createShineeEff(midX, MMain.scrH-150, 300, 1);
          }
        } else if (shopInappCnt>0) {
          shopInappCnt++;
          if (shopInappCnt%5==0) createShineeEff(midX, midY-50, 200, 1);
        }
      } else if (state==5) {
        if (rewardBox!=null) {
          rewardBox.Run();
          if ((bonusBoxOpenCnt)%5==0) {
            createShineeEff(midX, 200, 240, 1);
          }
        }

        if (bonusBoxOpenCnt>0) {
          bonusBoxOpenCnt++;
        }

        if (itemBuyCnt>0) {
          itemBuyCnt++;
          if (itemBuyCnt==5) {
            sndPlayer.playSound(29, false);
          }
        }

        if (itemSetCnt>0) {
          itemSetCnt++;
          if (itemSetCnt==5) {
            sndPlayer.playSound(17, false);
          }
        }

        if (subState==2) {
          if (antiqUpCnt>0) {
            antiqUpCnt++;
            if (antiqUpCnt==50) {
              antiqUpCnt = 0;
              if (curSelAntiq!=null) {
                // upgrade succeeds with a chance of UPPER percent
                int r = MMain.getRandomInt(100);
                if (r < curSelAntiq.UPPER) {
                  curSelAntiq.reset(curSelAntiq.LV+1);
                  sndPlayer.playSound(49, false);
                  setMsgImg(MMain.LANGUAGE_KR? 3 : 12, 90, true);
                  antiqUpSuccessCnt = 1;
                } else {
                  sndPlayer.playSound(46, false);
                  setMsgImg(MMain.LANGUAGE_KR? 5 : 13, 90, false);
                }
              }
            }
          } else if (antiqEvolveCnt>0) {
            antiqEvolveCnt++;
            if (antiqEvolveCnt==55) {
              antiqEvolveCnt = 0;

              // The new antiq is rolled from both source levels before either source is changed,
              // so this call must stay ahead of the set((byte)3) calls below.
              newGetAntiq = getRandomAntiq(curSelAntiq.LV, curSelAntiq2.LV);
              curBoxId = newGetAntiq.id;

              subAntiqState = -1;
              // The old objects are marked before the references move to the new antiq.
              curSelAntiq.set((byte)3);
              curSelAntiq = newGetAntiq;
              curSelAntiq2.set((byte)3);
              curSelAntiq2 = null;
              sndPlayer.playSound(49, false);
              setMsgImg(MMain.LANGUAGE_KR? 2 : 12, 90, true);
              antiqUpSuccessCnt = 1;
            }
          } else if (newAntiqCnt>0) {
            newAntiqCnt++;
            if (newAntiqCnt==50) {
              sndPlayer.playSound(31, false);
            } else if (newAntiqCnt==60) {
              sndPlayer.playSound(8, false);
            }
          }

          if (antiqUpSuccessCnt>0) {
            antiqUpSuccessCnt++;
            // The counter only resets while subAntiqState is 0; after an evolve subAntiqState is
            // -1, so it keeps counting.
            if (subAntiqState==0 && antiqUpSuccessCnt>50) {
              antiqUpSuccessCnt = 0;
            }
          }
        }
      } else if (state==13) {
          arenaCnt++;
          if (arenaCnt==2) {
            sndPlayer.playSound(24, false);
          } else if (arenaCnt==10) {
            sndPlayer.playSound(5, false);
          } else if (arenaCnt==15) {
            sndPlayer.playSound(44, false);
          }
      }

      if (effTwinkle!=null) {
        for (int i=0; i<24; i++) {
          if (effTwinkle[i]!=null && effTwinkle[i].live)
            effTwinkle[i].Run();
        }
      }

      // Unlike the other effect arrays, effShinee and all 20 of its entries must exist.
      for (int i=0; i<20; i++) {
        if (effShinee[i].live)
          effShinee[i].Run();
      }

      for (int i=0; i<200; i++) {
        if (item!=null && item[i]!=null && item[i].live) {
          item[i].Run();
        }
      }

      // lvupResultCnt is advanced here, after the per-state blocks, so those blocks see the value
      // from the previous frame. Sparks spawn every frame below 20, on even runCnt frames below
      // 200, then on every 10th runCnt frame.
      if (lvupResultCnt>0) {
        lvupResultCnt++;
        boolean on = false;
        if (lvupResultCnt<20) {
          on = true;
        } else if (lvupResultCnt<200) {
          if (runCnt%2 == 0) on = true;
        } else {
          if (runCnt%10 == 0) on = true;
        }
        if (on) {
          int r = MMain.getRandomInt(20);
          if (effLvup!=null && effLvup[r]!=null && !effLvup[r].live) {
            effLvup[r].create(midX-100+r*10, midY-50+(runCnt%8)*20);
            effLvup[r].setMuv(5+r/2);
          }
        }

        if (state==4) {
          if (lvupResultCnt==30) {
            sndPlayer.playSound(49, false);
          } else if (lvupResultCnt==70) {
            sndPlayer.playSound(8, false);
          }
        }
      }

      for (int i=0; i<20; i++) {
        if (effWisp!=null && effWisp[i]!=null && effWisp[i].live) {
          effWisp[i].Run();
        }

        if (effLvup!=null && effLvup[i]!=null && effLvup[i].live) {
          effLvup[i].Run();
        }
      }

      if (upgradeResultCnt>0) {
        upgradeResultCnt++;
        if (upgradeResultCnt==30) {
          sndPlayer.playSound(49, false);

          if (state==2) {
            // The castle reward is given only when the upgrade finishes on the castle screen
            // (state 2).
            createReward((byte)4, midX, midY, getCastleData(5, MMain.BUILD_STEP, false));
          }

          setMsgImg(MMain.LANGUAGE_KR? 1 : 11, 90, true);
        }

        boolean on = false;
        if (upgradeResultCnt<20) {
          on = true;
        } else if (upgradeResultCnt<200) {
          if (runCnt%2 == 0) on = true;
        } else {
          if (runCnt%10 == 0) on = true;
        }
        if (on) {
          int r = MMain.getRandomInt(20);
          if (effLvup!=null && effLvup[r]!=null && !effLvup[r].live) {
            effLvup[r].create(midX-130+r*13, midY-100+(runCnt%8)*20);
            effLvup[r].setMuv(5+r/2);
          }
        }
      } else {
        // States 2 to 4 map to buildupState entries 0 to 2; the sparkle is skipped while an
        // upgrade result is playing.
        if (2<=state && state<=4) {
          if (buildupState[state-2]==1) {
            if (buildupPopCnt>0) {
              if (runCnt%10 == 0) {
                int r = MMain.getRandomInt(20);
                if (effLvup!=null && effLvup[r]!=null && !effLvup[r].live) {
                  effLvup[r].create(midX-150+r*13, midY-200+(runCnt%8)*20);
                  effLvup[r].setMuv(5+r/2);
                }
              }
            }
          }
        }
      }

        setRepaint(this);
    }
}
