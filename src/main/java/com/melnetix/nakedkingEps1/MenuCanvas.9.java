package com.melnetix.nakedkingEps1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.igaworks.adbrix.IgawAdbrix;

public class MenuCanvas extends MCanvas {
    static int curHelpCnt;
    static int curTotorialCnt;
    static int kTutorialCnt;
    static int totHelpTutorial;
    static final int[] arGoldLoc;
    static final int[] arGoldVal;

    final int[] ar_unitBoxStat = {-1, -1, -1, -1, -1, -1, -1, -1, -1};

    GameCanvas gc;
    byte state;
    byte scrDir;
    byte[] buildupState = new byte[6];
    int CASTLE_POINTS;
    int SCR_SPD;
    Bitmap[] imgOpt;
    String[] strOption;

    int runCnt;
    int captureCnt;
    int battleStartCnt;
    int buildupPopCnt;
    int chkFullCnt;
    boolean readyBuildup;
    Totem curTotem;
    Antiq curSelAntiq;
    Antiq curSelAntiq2;

    Skill[] skill;
    int curSkillId;
    int totSkillPoints;

    // popup box
    Box rewardBox;
    int rewardBoxId;
    int bonusBoxOpenCnt;
    int curUnlockStartTime;
    int curUnlockRemainTime;
    boolean ticketBuyPop;
    boolean onScreatPop;
    boolean onLanguagePop;
    boolean readyReviewPop;
    boolean rubyBuyPop;

    // attendance
    Box atdBox;
    int attendanceCnt;
    int atdChestOpenCnt;

    // lobby resource
    int[] ar_castleStat;
    int curMapId;

    // menu lobby
    int eventCnt;
    int startY;
    int startDownCnt;

    // item
    Potion curPotion;
    Spell curSpell;
    boolean flag_instantSpell;
    DungeonItem[] ditem;
    int itemBuyCnt;
    int itemSetCnt;

    // menu quest
    Bitmap[] imgQuest;
    int lastQuestScrY;
    int questScrY;

    // menu ranking
    Bitmap[] imgRanking;
    int actonCnt;

    // menu map
    Bitmap[] imgMap;

    // menu dungeon
    int curDungeonStep;

    // menu laboratory
    byte subState;
    Bitmap[] imgLaboratory;
    char[] charLaboratoryHelp;
    String[] strLaboratoryHelp;
    int lvupResultCnt;
    int laboratoryInfoCnt;
    int potionCrtCnt;
    int curContentsLv;
    boolean readyCrtPotion;
    boolean readyLaboratoryLvup;

    // menu barrack
    int unitInfoCnt;
    int curSelUnit;
    int selUnitCnt;
    boolean readyUnitLvup;
    int curLvupCost;
    byte unitUpgradeType;
    byte eventUnitId;

    // menu storage
    byte[] unlockBoxState = {-1, -1, -1, -1, -1};
    Antiq[] antiq;
    Antiq newGetAntiq;
    byte subAntiqState;
    int newAntiqCnt;
    int curAntiqInstallId;
    int antiqDropCnt;
    int antiqEvolveA;
    int antiqEvolveB;
    int antiqEvolveCnt;
    int antiqSaleCnt;
    int antiqScrY;
    int ANTIQ_SCRY = 300;
    int antiqSlideCnt;
    int antiqUpCnt;
    int antiqUpSuccessCnt;

    // menu shop
    Box shopBox;
    int shopX;
    int shopChestCnt;
    int shopChestOpenCnt;
    int shopInappCnt;
    int shopInfoCnt;
    int shopLvupCnt;
    int selShopIdx;
    int inappType;
    byte curShopPriceType;
    boolean readyShopLvup;

    // event
    int eventId;
    int eventRewardVal;
    int eventRewardType; // 0 : jew, 1 : gold
    int eventItemCnt;
    int eventItemType;

    // help tutorial string
    String[] strCastleHelp;
    String[] strCastleInfo;
    String[] strCastleItem;
    String[] strBarrackHelp;
    String[] strStorageHelp;
    String[] strDungeonHelp;

    // etc
    char[] charKTutorial;
    boolean onKTutorial;
    boolean onHelpTutorial;
    boolean touchTurn;
    float dx;
    float ux;

    int curBoxId;
    int mx, my;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (notPainted) return true;
        touchTurn = true;
        // Touches are mapped from physical pixels into the layout space that the RES.rRect hit
        // boxes use, scaling by scrW/scrW2 and scrH/scrH2. For example, with scrW 1280 and scrW2
        // 1920, a raw x of 960 becomes 640. The drag fields mx, my, dx, ux and startY keep raw
        // event coordinates, so distance thresholds on them are in physical pixels.
        float x = event.getX() * MMain.scrW / MMain.scrW2, y = event.getY() * MMain.scrH / MMain.scrH2;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mx = (int) (dx = event.getX());
            startY = my = (int) event.getY();
            startDownCnt = 0;

            // While a popup is up, it takes the touch on ACTION_DOWN and nothing else runs.
            // rRect[51] confirms and rRect[52] cancels, except in popup 8 where rRect[52] is the
            // quit button and rRect[51] stays in the game.
            if (onPopup) {
                if (popupId == 0) { // JEM - UseJEM
                    if (MMain.isTouch(RES.rRect[51], x, y)) {
                        // The pending-action flags below are tested in a fixed order and only the
                        // first one set runs. Each is cleared so the purchase is not replayed on
                        // the next popup.
                        if (chkMyItem(1, (byte) 0, curJemCost)) { // 잼으로 충분할 경우
                            chkMyItem(0, (byte) 1, getSwapItem((byte) 1, curJemCost)); // jem -> gold
                            chkMyItem(0, (byte) 0, curGoldCost);
                            onPopup = false;
                            sndPlayer.playSound(40, false);
                            if (readyBuildup) {
                                startBuildUp();
                                readyBuildup = false;
                            } else if (readyShopLvup) {
                                shopLvupCnt = 1;
                                readyShopLvup = false;
                            } else if (readyUnitLvup) {
                                if (state == 3)
                                    startUnitUpgrade((byte) 1, curSelUnit);
                                else if (state == 7)
                                    startUnitUpgrade(unitUpgradeType, eventUnitId);
                                readyUnitLvup = false;
                            } else if (readyLaboratoryLvup) {
                                startLaboratoryLvup();
                                readyLaboratoryLvup = false;
                            } else if (readyCrtPotion) {
                                potionCrtCnt = 1;
                            } else if (eventItemCnt > 0) {
                                // eventItemType 0, 1 and 2 map to item slots 9, 14 and 19, the
                                // same slots the special id-9 potion, totem and spell consume in
                                // the laboratory.
                                if (eventItemType == 0) Data.itemData[9]++;
                                else if (eventItemType == 1) Data.itemData[14]++;
                                else if (eventItemType == 2) Data.itemData[19]++;
                                eventItemCnt = 0;
                                setSmogString(midX, midY, strLaboratoryHelp[3]);
                                sndPlayer.playSound(50, false);
                                saveItemData(true);
                                loadItemData();
                            } else if (rubyBuyPop) {
                                rubyBuyPop = false;
                                // The pack index comes from the gold price: 3000 maps to 2, and
                                // other prices to price/500 - 1. For example, 1000 gives 1. The
                                // reward is drawn over that pack's column, 250 px apart.
                                int idx;
                                if (curGoldCost == 3000) idx = 2;
                                else idx = curGoldCost / 500 - 1;
                                MMain.TOT_STONE += getInappMount(16 + idx);
                                saveItemData(true);
                                createReward((byte) 5, midX - 250 + (idx * 250), midY, getInappMount(16 + idx));
                            }
                        } else setPopup(1, 3);
                    } else if (MMain.isTouch(RES.rRect[52], x, y)) {
                        onPopup = false;
                        sndPlayer.playSound(41, false);
                    }
                } else if (popupId == 1) { // CASH - Marketback
                    if (MMain.isTouch(RES.rRect[51], x, y)) {
                        buildupPopCnt = 0;
                        shopInfoCnt = 0;
                        initMenuShop(-1480);
                        onPopup = false;
                        sndPlayer.playSound(40, false);
                    } else if (MMain.isTouch(RES.rRect[52], x, y)) {
                        onPopup = false;
                        sndPlayer.playSound(41, false);
                    }
                } else if (popupId == 5) { // CASTLE -Reset
                    if (MMain.isTouch(RES.rRect[51], x, y)) {
                        if (chkMyItem(1, (byte) 0, curJemCost)) { // 잼으로 충분할 경우
                            // Every castle stat point goes back to pool slot 0 and the other slots
                            // are zeroed. For example, [2, 3, 1] becomes [6, 0, 0].
                            for (int i = 0; i < Data.ar_castleStatPoints.length - 1; i++) {
                                Data.ar_castleStatPoints[0] += Data.ar_castleStatPoints[i + 1];
                                Data.ar_castleStatPoints[i + 1] = 0;
                            }
                            CASTLE_POINTS = Data.ar_castleStatPoints[0];
                            saveGameData();
                            // The five castle stats are rebuilt after the reset so the display
                            // matches the cleared points.
                            for (int i = 0; i < 5; i++)
                                ar_castleStat[i] = getCastleData((byte) i, MMain.BUILD_OFF, false);
                            onPopup = false;
                            sndPlayer.playSound(40, false);
                            sndPlayer.playSound(27, false);
                        } else setPopup(1, 3);
                    } else if (MMain.isTouch(RES.rRect[52], x, y)) {
                        onPopup = false;
                        sndPlayer.playSound(41, false);
                    }
                } else if (popupId == 6) { // SKILL - Reset
                    if (MMain.isTouch(RES.rRect[51], x, y)) {
                        if (chkMyItem(1, (byte) 0, curJemCost)) { // 잼이 충분할 경우
                            // Unspent points are restored to the full total through a byte cast,
                            // so totals above 127 wrap.
                            MMain.SKILL_POINTS = (byte) totSkillPoints;
                            for (int i = 0; i < 22; i++) skill[i].resetPoints();
                            onPopup = false;
                            sndPlayer.playSound(41, false);
                            sndPlayer.playSound(27, false);
                            saveGameData();
                        } else setPopup(1, 3);
                    } else if (MMain.isTouch(RES.rRect[52], x, y)) {
                        onPopup = false;
                        sndPlayer.playSound(41, false);
                    }
                } else if (popupId == 10) { // quest reset
                    if (MMain.isTouch(RES.rRect[51], x, y)) {
                        // Quest reset replaces only slot 0 with a fresh Quest 0.
                        quest[0] = new Quest((byte) 0);
                        onPopup = false;
                    } else if (MMain.isTouch(RES.rRect[52], x, y)) {
                        onPopup = false;
                        sndPlayer.playSound(41, false);
                    }
                } else if (popupId == 8) { // 게임을 종료합니다
                    if (MMain.isTouch(RES.rRect[52], x, y)) {
                        sndPlayer.stop();
                        // With a network connection the exit path shows an ad; without one the
                        // process exits at once.
                        if (ma.isNetworkEnble()) ma.showAdb((byte) 2);
                        else System.exit(0);
                    } else if (MMain.isTouch(RES.rRect[51], x, y)) {
                        onPopup = false;
                        sndPlayer.playSound(41, false);
                    }
                } else if (popupId == 12) { // Dungeon start
                    if (MMain.isTouch(RES.rRect[51], x, y)) {
                        // The dungeon popup tests and deducts TOT_JEM directly rather than going
                        // through chkMyItem.
                        if (MMain.TOT_JEM >= curJemCost) {
                            onPopup = false;
                            MMain.TOT_JEM -= curJemCost;
                            MMain.setGameMode((byte) 2, (byte) curDungeonStep);
                            // ar_dungeonData holds three values per step: type, value and time.
                            // For example, step 2 reads indexes 6, 7 and 8.
                            DUNGEON_TYPE = Data.ar_dungeonData[curDungeonStep * 3];
                            DUNGEON_VAL = Data.ar_dungeonData[curDungeonStep * 3 + 1];
                            DUNGEON_TIME = Data.ar_dungeonData[curDungeonStep * 3 + 2];
                            battleStartCnt = 1;
                            saveItemData(true);
                        }
                    } else if (MMain.isTouch(RES.rRect[52], x, y)) {
                        onPopup = false;
                        sndPlayer.playSound(41, false);
                    }
                } else if (popupId == 14) { // store review
                    // The review prompt flag is cleared on any touch while this popup is up, even
                    // one that hits neither button.
                    readyReviewPop = false;
                    if (MMain.isTouch(RES.rRect[51], x, y)) {
                        onPopup = false;
                        MMain.END_REVIEW = true;
                        saveEtcData(true);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.melnetix.nakedkingEps1"));
                        ((Activity) MMain.mContext).startActivity(intent);
                    } else if (MMain.isTouch(RES.rRect[52], x, y)) {
                        onPopup = false;
                    }
                } else { // Return back menu
                    // Every other popup id closes only through rRect[73].
                    if (MMain.isTouch(RES.rRect[73], x, y)) {
                        onPopup = false;
                        sndPlayer.playSound(41, false);
                    }
                }
            } else if (resourceInfoCnt > 0) setResourceInfo(0, false);
                // popup chk default menu
            else if (unitInfoCnt == 0 && shopInfoCnt == 0 && shopChestCnt == 0 && shopChestOpenCnt == 0 && laboratoryInfoCnt == 0 && itemBuyCnt == 0 && buildupPopCnt == 0
                    && attendanceCnt == 0 && shopInappCnt == 0 && tutorialRect == null) {
                if (MMain.isTouch(RES.rRect[96], x, y)) {
                    if (state != 11) initMenuShop(-2560);
                } else if (MMain.isTouch(RES.rRect[97], x, y)) {
                    if (state != 11) initMenuShop(-1480);
                } else if (MMain.isTouch(RES.rRect[53], x, y)) setResourceInfo(0, true);
                else if (MMain.isTouch(RES.rRect[54], x, y)) setResourceInfo(1, true);
                else if (MMain.isTouch(RES.rRect[55], x, y)) setResourceInfo(2, true);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // This is integer division, so spd is 10 times the whole-number ratio scrW2/scrW. For
            // example, scrW2 2560 and scrW 1280 give 20, while any scrW2 below scrW gives 0.
            int spd = (MMain.scrW2 / MMain.scrW) * 10;
            if (state == 7) { // scroll menu shop
                if (MMain.isTouch(RES.rRect[68], x, y)) { // Screen box
                    startDownCnt++;
                    // The anchor mx moves only once a drag exceeds 10 px, so small moves add up
                    // until they pass the threshold. A leftward drag (positive dd) scrolls with
                    // direction 1, a rightward drag with direction 0.
                    if (mx != (int) event.getX()) {
                        int dd = (int) (mx - event.getX());
                        if (10 < dd) {
                            scrollScreen(dd / 3 + spd, (byte) 1);
                            mx = (int) event.getX();
                        } else if (-10 > dd) {
                            scrollScreen(-dd / 3 - spd, (byte) 0);
                            mx = (int) event.getX();
                        }
                    }
                }
            } else if (state == 11) { // scroll quest
                if (MMain.isTouch(RES.rRect[56], x, y)) { // Screen box
                    if (my != (int) event.getY()) {
                        int dd = (int) (my - event.getY());
                        // Bounds are checked before the step is applied, so questScrY stays
                        // between -lastQuestScrY and 0 only up to one step of overshoot. Each step
                        // is dd/3 plus spd.
                        if (10 < dd) {
                            if (questScrY > -lastQuestScrY) {
                                questScrY -= dd / 3 + spd;
                                my = (int) event.getY();
                            }
                        } else if (-10 > dd) {
                            if (questScrY < 0) {
                                questScrY -= dd / 3 - spd;
                                my = (int) event.getY();
                            }
                        }
                    }
                }
            } else if (state == 5) { // scroll antiq
                if (subState == 2) {
                    if (MMain.isTouch(RES.rRect[140], x, y)) { // Screen box
                        if (my != (int) event.getY()) {
                            int dd = (int) (my - event.getY());
                            if (10 < dd) {
                                // The antique list scrolls by half the drag distance and is
                                // limited to the range -ANTIQ_SCRY to 0. As with the quest list,
                                // the check comes before the step.
                                if (antiqScrY > -ANTIQ_SCRY) {
                                    antiqScrY -= dd / 2;
                                    my = (int) event.getY();
                                }
                            } else if (-10 > dd) {
                                if (antiqScrY < 0) {
                                    antiqScrY -= dd / 2;
                                    my = (int) event.getY();
                                }
                            }
                        }
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The attendance chest takes two taps: one after runCnt passes 10 to start opening
            // (STATE 1), and one after runCnt passes 20 in STATE 3 to save and close.
            if (attendanceCnt > 0) {
                if (atdChestOpenCnt > 0) {
                    if (atdBox != null) {
                        if (atdBox.STATE == 1) {
                            if (atdBox.runCnt > 10) atdBox.initOpen();
                        } else if (atdBox.STATE == 3) {
                            if (atdBox.runCnt > 20) {
                                saveGameData();
                                atdChestOpenCnt = 0;
                            }
                        }
                    }

                } else {
                    if (MMain.isTouch(RES.rRect[31], x, y)) { // close
                        attendanceCnt = 0;
                        sndPlayer.playSound(41, false);
                    } else {
                        for (int i = 0; i < 14; i++) {
                            // The 14 attendance days form a 7-by-2 grid, 150 px across and 170 px
                            // down. For example, day 9 is column 2, row 1. As elsewhere, the touch
                            // point is shifted back onto the first cell instead of moving the
                            // rect.
                            if (MMain.isTouch(RES.rRect[32], x - (i % 7) * 150, y - (i / 7) * 170)) {
                                chkAttendance(i, true);
                                break;
                            }
                        }
                    }
                }
            } else if (eventItemCnt > 0) {
                if (MMain.isTouch(RES.rRect[42], x, y)) { // confirm
                    // If a popup is already up, confirm just closes the event item offer.
                    if (onPopup) {
                        eventItemCnt = 0;
                        showMsgImgCnt = 0;
                    } else {
                        if (chkMyItem(0, (byte) 0, curGoldCost)) {
                            if (eventItemType == 0) Data.itemData[9]++;
                            else if (eventItemType == 1) Data.itemData[14]++;
                            else if (eventItemType == 2) Data.itemData[19]++;
                            eventItemCnt = 0;
                            showMsgImgCnt = 0;
                            setSmogString(midX, midY, strLaboratoryHelp[3]);
                            sndPlayer.playSound(50, false);
                            saveItemData(true);
                            loadItemData();
                        } else { // gold -> jew
                            // The gem cost is the gold shortfall divided by 50 with integer
                            // truncation. For example, a shortfall of 120 gold costs 2 gems.
                            curJemCost = (curGoldCost - MMain.TOT_GOLD) / 50;
                            setPopup(0, 0);
                        }
                    }
                } else if (MMain.isTouch(RES.rRect[43], x, y)) { // close
                    eventItemCnt = 0;
                    showMsgImgCnt = 0;
                }
            } else {
                // A visible alarm string takes this tap to dismiss itself, and nothing else runs.
                if (onAlramStrCnt > 10) {
                    onAlramStrCnt = 0;
                    return true;
                }
                if (onKTutorial) {
                    if (charKTutorial != null) {
                        if (MMain.isTouch(RES.rRect[64], x, y)) { // exit
                            setKingTutorial(0, false);
                            // The quest menu follow-up runs only while MAP_NO is below 99.
                            if (MMain.MAP_NO < 99) {
                                initMenuQuest();
                                sndPlayer.playSound(8, false);
                                createTwinkleEff(midX, midY, 7);
                            }
                        } else if (MMain.isTouch(RES.rRect[63], x, y)) { // next
                            // Next shows the whole text once at least a third of it is typed out.
                            // When the text is complete, it advances, or ends the tutorial after
                            // the third page. Taps before the first third do nothing.
                            if (kTutorialCnt >= charKTutorial.length) {
                                if (curTotorialCnt >= 3) {
                                    setKingTutorial(0, false);
                                    if (MMain.MAP_NO < 99) {
                                        initMenuQuest();
                                        sndPlayer.playSound(8, false);
                                        createTwinkleEff(midX, midY, 7);
                                    }
                                } else setNextKingTutorial();
                            } else if (kTutorialCnt >= charKTutorial.length / 3) {
                                kTutorialCnt = charKTutorial.length;
                            }
                        }
                    }
                } else if (tutorialCnt > 0) {
                    if (MMain.isTouch(RES.rRect[64], x, y)) { // exit
                        setTutorial(-1, false);
                        MMain.TOT_GOLD += 10;
                        saveItemData(true);
                        createGoldReward((byte) 0, midX, midY + 100, 10, 1, 1);
                    } else if (MMain.isTouch(RES.rRect[63], x, y)) { // next
                        // Next is accepted only after more than half the text is shown. Even
                        // tutorial ids chain to id + 1, and odd ids end the chain. Both exit and
                        // next grant 10 gold.
                        if (tutorialCnt > (strCurTutorial.length() / 2)) {
                            if (tutorialId % 2 == 0) setTutorial(tutorialId + 1, true);
                            else setTutorial(-1, false);
                            MMain.TOT_GOLD += 10;
                            saveItemData(true);
                            createGoldReward((byte) 0, midX, midY + 100, 10, 1, 1);
                        }
                    }
                } else if (tutorialPointCnt > 0) {
                    if (tutorialRect != null) {
                        if (MMain.isTouch(tutorialRect, x, y)) {
                            tutorialPointCnt = 0;
                            // The pointer target is identified by the x of tutorialRect. 400 and
                            // 440 are the battle start buttons, and 260 is the unit slot, which
                            // then points at the battle start rect.
                            if (tutorialRect[0] == 400 || tutorialRect[0] == 440) {
                                battleStartCnt = 1;
                                setTip();
                                MMain.setGameMode((byte) 0, MMain.MAP_NO);
                            } else if (tutorialRect[0] == 260) {
                                setUnitSlot((byte) 1, true);
                                setTutorialPoint(midX + 560, midY + 180, RES.rRect[132]);
                            } else if (curTutorialId == 0) setMenuState((byte) 3);
                            else if (curTutorialId == 10) {
                                if (tutorialPointIdx == 1) {
                                    setMenuState((byte) 3);
                                    setTutorialPoint(midX + 360, midY - 180, RES.rRect[85]);
                                    curBoxId = 1;
                                }
                            } else if (curTutorialId == 42) {
                                initMenuStorage((byte) 2);
                            } else if (curTutorialId == 44) {
                                initMenuStorage((byte) 0);
                            }
                        } else setPointCircle(tutorialImgX, tutorialImgY);
                    }
                } else if (onHelpTutorial) {
                    if (MMain.isTouch(RES.rRect[64], x, y)) { // exit
                        setHelpTutorial(0, false);
                    } else if (curHelpCnt >= totHelpTutorial - 1) {
                        setHelpTutorial(0, false);
                    } else setNextHelpTutorial();
                } else if (state == 1) { // lobby
                    if (eventCnt > 0) { // event
                        if (MMain.isTouch(RES.rRect[134], x, y)) { // close
                            eventCnt = 0;
                            // eventId -1 means the event has no reward to claim. The event is
                            // marked done and saved before the reward is added, so it cannot be
                            // claimed twice.
                            if (eventId != -1) {
                                Data.eventState[eventId] = 1;
                                saveEtcData(true);
                                loadEtcData();
                                if (eventRewardType == 0) { //jem
                                    sndPlayer.playSound(9, false);
                                    MMain.TOT_JEM += eventRewardVal;
                                    saveItemData(true);
                                    createReward((byte) 1, midX, midY, eventRewardVal);
                                } else if (eventRewardType == 1) { //gold
                                    sndPlayer.playSound(9, false);
                                    MMain.TOT_GOLD += eventRewardVal;
                                    saveItemData(true);
                                    // Gold rewards are drawn as one coin per 10 gold.
                                    createGoldReward((byte) 0, midX, midY, eventRewardVal / 10, 10, 10);
                                }
                            }
                        }
                    } else {
                        // arGoldLoc holds x, y pairs for each gold pickup, and the hit box is 80
                        // by 80 centred on the stored point. A collected value is zeroed so it is
                        // credited once. The loop does not break, so overlapping pickups are all
                        // collected by one tap.
                        for (int i = 0; i < arGoldVal.length; i++) {  // get gold
                            if (arGoldVal[i] > 0) {
                                int[] rect = {arGoldLoc[i * 2] - 40, arGoldLoc[i * 2 + 1] - 40, 80, 80};
                                if (MMain.isTouch(rect, x, y)) {
                                    MMain.TOT_GOLD += arGoldVal[i];
                                    createGoldReward((byte) 0, midX + arGoldLoc[i * 2], midY + arGoldLoc[i * 2 + 1], arGoldVal[i], 1, 1);
                                    arGoldVal[i] = 0;
                                }
                            }
                        }
                        if (MMain.isTouch(RES.rRect[30], x, y)) { // attendance
                            initMenuAttendance();
                        } else if (MMain.isTouch(RES.rRect[133], x, y)) { // event
                            initMenuEvent();
                        } else if (MMain.isTouch(RES.rRect[126], x, y)) { // cafe
                            Intent kakaoLink;
                            if (MMain.LANGUAGE_KR) {
                                kakaoLink = new Intent(Intent.ACTION_VIEW);
                                kakaoLink.setData(Uri.parse("https://community.example/kr"));
                            } else {
                                kakaoLink = new Intent(Intent.ACTION_VIEW);
                                kakaoLink.setData(Uri.parse("https://community.example/global"));
                            }
                            ((Activity) MMain.mContext).startActivity(kakaoLink);
                            // The cafe link grants 5 gems only once, guarded by END_CAFE.
                            if (!MMain.END_CAFE) {
                                MMain.TOT_JEM += 5;
                                createReward((byte) 1, 120, midY + 150, 5);
                                MMain.END_CAFE = true;
                                saveEtcData(true);
                            }
                        } else if (MMain.isTouch(RES.rRect[132], x, y)) { // Battle start!
                            if (battleStartCnt == 0 && tutorialEndCnt <= 0) {
                                // Battle start is accepted only once runCnt has passed 10 and no
                                // start is already pending or ending a tutorial.
                                if (runCnt > 10) {
                                    int n = getFullSlot();
                                    int max = getTotUnit();
                                    if (n == 0) setSmogString(midX, midY, strBarrackHelp[14]); //  유닛을 한분이라도 배치해주세요
                                    else if (n < 4 && max > n) {
                                        // With fewer than 4 slots filled while more units are
                                        // available, the first tap only warns and sets chkFullCnt
                                        // to 1. A later tap starts the battle only after
                                        // chkFullCnt passes 20; taps in between do nothing.
                                        if (chkFullCnt == 0) {
                                            setSmogString(midX, midY, strKingHelp[16]);
                                            chkFullCnt = 1;
                                        } else if (chkFullCnt > 20) {
                                            battleStartCnt = 1;
                                            setTip();
                                            saveGameData();
                                            MMain.setGameMode((byte) 0, MMain.MAP_NO);
                                        }
                                    } else {
                                        boolean exist = true;
                                        // exist stays true only when none of the 200 item slots
                                        // holds a live item, so a live item blocks the start.
                                        for (int i = 0; i < 200; i++) {
                                            if (item[i] != null) {
                                                if (item[i].live) {
                                                    exist = false;
                                                    break;
                                                }
                                            }
                                        }
                                        if (exist) {
                                            if (MMain.MAP_NO == 2) {
                                                // On map 2 the first start is diverted into tutorial
                                                // 44 until tutorial flag 22 is set.
                                                if (Data.tutorialFlag[22] == 0) {
                                                    setTutorial(44, true);
                                                } else {
                                                    battleStartCnt = 1;
                                                    setTip();
                                                    saveGameData();
                                                    MMain.setGameMode((byte) 0, MMain.MAP_NO);
                                                }
                                            } else {
                                                battleStartCnt = 1;
                                                setTip();
                                                saveGameData();
                                                MMain.setGameMode((byte) 0, MMain.MAP_NO);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {  // main menu
                            if (MMain.isTouch(RES.rRect[106], x, y)) setMenuState((byte) 3); // barrack
                            else if (MMain.isTouch(RES.rRect[107], x, y)) setMenuState((byte) 2); // castle
                            else if (MMain.isTouch(RES.rRect[108], x, y)) { // laboratory
                                // The laboratory stays closed until BUILD_STEP is above 0.
                                if (MMain.BUILD_STEP <= 0) {
                                    setSmogString(midX, midY, strBarrackHelp[20]); // 밭을 업그레이드 해야 합니다!
                                    setPointCircle(midX, midY - 140);
                                } else setMenuState((byte) 4);
                            } else if (MMain.isTouch(RES.rRect[109], x, y)) setMenuState((byte) 5); // storage
                            else if (MMain.isTouch(RES.rRect[110], x, y)) setMenuState((byte) 6); // dungeon
                            else if (MMain.isTouch(RES.rRect[111], x, y)) {
                                setMenuState((byte) 13);
                                // The ranking screen asks for a user name when the saved file
                                // yields null.
                                MMain.USER_NAME = ma.loadTxtFile("username");
                                if (MMain.USER_NAME == null) ma.setTextInputPop();
                            }
                            // The five bottom-bar buttons are 160 px apart: option, ranking, map,
                            // shop and quest.
                            for (int i = 0; i < 5; i++) { // shift of the rect
                                if (MMain.isTouch(RES.rRect[131], x - (i * 160), y)) {
                                    if (i == 0) setMenuState((byte) 9); // option
                                    else if (i == 1) setMenuState((byte) 10); // ranking
                                    else if (i == 2) setMenuState((byte) 8); // stage map
                                    else if (i == 3) setMenuState((byte) 7); // shop
                                    else if (i == 4) setMenuState((byte) 11); // quest
                                }
                            }
                        }
                    }
                } else if (state == 2) { // 성 메뉴
                    if (MMain.isTouch(RES.rRect[33], x, y)) { // lobby menu
                        // Leaving the castle is blocked while its upgrade popup is open. The
                        // castle help strings are released on the way out.
                        if (buildupPopCnt == 0) {
                            setMenuState((byte) 1);
                            strCastleHelp = null;
                            strCastleInfo = null;
                            strCastleItem = null;
                        }
                    } else if (MMain.isTouch(RES.rRect[61], x, y)) { // help tutorial
                        if (!onHelpTutorial) {
                            setHelpTutorial(0, true);
                            totHelpTutorial = 3;
                        }
                    } else if (buildupPopCnt > 0) { // upgrade popup
                        if (MMain.isTouch(RES.rRect[151], x, y)) { // yes
                            // buildupState has one entry per building: 0 for castle, 1 for
                            // barrack, 2 for laboratory. The entry must be 0 to start an upgrade
                            // and 1 to finish one instantly.
                            if (buildupState[0] == 0 && canBuildUpgrade(true)) {
                                if (chkMyItem(0, (byte) 0, curGoldCost)) { // 골드로 충분할 경우
                                    startBuildUp();
                                } else { // 잼으로 구매할때
                                    curJemCost = (curGoldCost - MMain.TOT_GOLD) / 50;
                                    setPopup(0, 0); // UseJEM?
                                    readyBuildup = true;
                                }
                            }
                        } else if (MMain.isTouch(RES.rRect[152], x, y)) { // instant finish
                            if (buildupState[0] == 1) {
                                if (chkMyItem(1, (byte) 0, curJemCost)) { // 잼으로 충분할 경우
                                    setBuildupResult(0);
                                } else {
                                    setPopup(1, 3);
                                }
                            }
                        } else if (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y)) { // exit
                            setUpgradePopup(false);
                        }
                    } else if (subState == 0) {
                        if (MMain.isTouch(RES.rRect[86], x, y)) { // reset stat points
                            if (MMain.BUILD_STEP > 0) {
                                // The stat reset costs 5 gems per build step. For example, step 3
                                // costs 15.
                                curJemCost = MMain.BUILD_STEP * 5;
                                setPopup(5, 0);
                            }
                        } else if (MMain.isTouch(RES.rRect[112], x, y)) { // upgrade popup
                            setUpgradePopup(true);
                        } else {
                            for (int i = 0; i < 5; i++) { // shift of the rect
                                // The five stat "+" buttons are stacked 80 px apart, and only the
                                // first hit is applied.
                                if (MMain.isTouch(RES.rRect[123], x, y - (i * 80))) {
                                    plusCastleStat(i);
                                    break;
                                }
                            }
                        }
                    }
                } else if (state == 3) {//유닛메뉴
                    if (buildupPopCnt > 0) { // upgrade popup
                        if (MMain.isTouch(RES.rRect[151], x, y)) { // yes
                            if (buildupState[1] == 0 && canBuildUpgrade(true)) {
                                if (chkMyItem(0, (byte) 0, curGoldCost)) {
                                    startBuildUp();
                                } else {
                                    curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                    setPopup(0, 0); // UseJEM?
                                    readyBuildup = true;
                                }
                            }
                        } else if (MMain.isTouch(RES.rRect[152], x, y)) { // instant finish
                            if (buildupState[1] == 1) {
                                if (chkMyItem(1, (byte) 0, curJemCost)) { // 잼으로 충분할 경우
                                    setBuildupResult(1);
                                } else {
                                    setPopup(1, 3);
                                }
                            }
                        } else if (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y)) { // exit
                            setUpgradePopup(false);
                        }
                    } else if (unitInfoCnt > 0) { // unit info popup
                        if (MMain.isTouch(RES.rRect[3], x, y)) { // check button
                            if (subState == 1 && lvupResultCnt == 0) {
                                if (canUnitUpgrade(curSelUnit, true)) {
                                    if (chkMyItem(0, (byte) 0, curGoldCost)) { // has gold
                                        startUnitUpgrade((byte) 1, curSelUnit);
                                    } else {
                                        curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                        setPopup(0, 0); // UseJEM?
                                        readyUnitLvup = true;
                                    }
                                }
                            }
                        } else if (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y)) { // close
                            setInfoPopup(false);
                        }
                    } else if (lvupResultCnt > 0) {
                        if (MMain.isTouch(RES.rRect[129], x, y)) {
                            // The level-up result can only be dismissed after lvupResultCnt passes
                            // 100.
                            if (lvupResultCnt > 100) {
                                lvupResultCnt = 0;
                                showMsgImgCnt = 0;
                                createReward((byte) 2, midX, midY, 5);
                                sndPlayer.playSound(50, false);
                                sndPlayer.playSound(51, false);
                            }
                        }
                    } else if (MMain.isTouch(RES.rRect[112], x, y)) { // upgrade popup
                        if (buildupPopCnt == 0) {
                            if (MMain.BUILD_STEP <= 0) setSmogString(midX, midY, strBarrackHelp[20]); // 밭을 업그레이드 해야 합니다!
                            else setUpgradePopup(true);
                        }
                    } else if (MMain.isTouch(RES.rRect[122], x, y)) { // UnitInfo
                        setInfoPopup(true);
                        // The stored level-up cost becomes the gold cost that the info popup's
                        // check button charges.
                        curGoldCost = curLvupCost;
                    } else if (MMain.isTouch(RES.rRect[33], x, y)) { // lobby menu
                        newGetUnitGroup = -1;
                        setMenuState((byte) 1);
                        sndPlayer.stop();
                        sndPlayer.playBgSound(43, true, 0.8f);
                    } else if (MMain.isTouch(RES.rRect[114], x, y)) { // tab 0
                        subState = 0;
                        sndPlayer.playSound(25, false);
                        sndPlayer.playSound(26, false);
                        setCurSelUnit(curBoxId);
                    } else if (MMain.isTouch(RES.rRect[115], x, y)) { // tab 1
                        // The unit upgrade and skill tabs stay locked while BUILD_STEP is 0.
                        if (MMain.BUILD_STEP == 0) {
                            setSmogString(midX, 200, strBarrackHelp[6]); // 성에서 먼저 발효기를 완성해야 합니다!
                            setPointCircle(100, 120);
                        } else {
                            subState = 1;
                            sndPlayer.playSound(25, false);
                            sndPlayer.playSound(26, false);
                            setCurSelUnit(curBoxId);
                            setTutorial(30, true);
                        }
                    } else if (MMain.isTouch(RES.rRect[116], x, y)) { // skill tab
                        if (MMain.BUILD_STEP == 0) {
                            setSmogString(midX, 200, strBarrackHelp[6]); // 성에서 먼저 발효기를 완성해야 합니다!
                            setPointCircle(100, 120);
                        } else {
                            subState = 2;
                            sndPlayer.playSound(25, false);
                            sndPlayer.playSound(26, false);
                            setTutorial(32, true);
                        }
                    } else if (MMain.isTouch(RES.rRect[61], x, y)) { // help tutorial
                        if (!onHelpTutorial) {
                            setHelpTutorial(3, true);
                            totHelpTutorial = 5;
                        }
                    } else if (subState == 0 || subState == 1) {
                        for (int i = 0; i < 9; i++) {
                            // The nine unit cells form a 3-by-3 grid, 150 px across and 120 px
                            // down. The first tap selects a cell; a second tap on the same cell
                            // places the unit when its box state is 1 and Data.ar_getUnit is not
                            // -1.
                            if (MMain.isTouch(RES.rRect[118], x - ((i % 3) * 150), y - ((i / 3) * 120))) { // unit slot
                                setCurSelUnit(i);
                                if (curBoxId == i) {
                                    if (ar_unitBoxStat[i] == 1) {
                                        if (Data.ar_getUnit[i] != -1) {
                                            setUnitSlot((byte) i, true); // active unit
                                            if (i == 1) {
                                                if (MMain.MAP_NO == 1)
                                                    setTutorial(12, true);
                                            }
                                        }
                                    }
                                } else {
                                    selUnitCnt = 1;
                                    sndPlayer.playSound(24, false);
                                }
                                curBoxId = i;
                                sndPlayer.playSound(26, false);
                                break;
                            }
                        }
                        if (MMain.isTouch(RES.rRect[120], x, y)) { // BATTLE START
                            if (battleStartCnt == 0) {
                                int n = getFullSlot();
                                int max = getTotUnit();
                                if (n == 0) setSmogString(midX, midY, strBarrackHelp[14]); // 유닛을 한분이라도 배치해주세요
                                else if (n < 4 && max > n) {
                                    if (chkFullCnt == 0) {
                                        setSmogString(midX, midY, strKingHelp[16]);
                                        chkFullCnt = 1;
                                    } else if (chkFullCnt > 20) {
                                        battleStartCnt = 1;
                                        setTip();
                                        saveGameData();
                                        MMain.setGameMode((byte) 0, MMain.MAP_NO);
                                    }
                                } else {
                                    battleStartCnt = 1;
                                    setTip();
                                    saveGameData();
                                    MMain.setGameMode((byte) 0, MMain.MAP_NO);
                                }
                            }
                        } else if (MMain.isTouch(RES.rRect[87], x, y)) { // allunitslot reset
                            // This clears all four battle slots.
                            for (int i = 0; i < 4; i++) setUnitSlot((byte) i, false);
                        } else if (MMain.isTouch(RES.rRect[29], x, y)) { // capture
                            if (captureCnt == 0) captureCnt = 1;
                        } else {
                            for (int i = 0; i < 4; i++) { // shift of the rect
                                // The four battle slots are 170 px apart, and only the first hit
                                // is cleared.
                                if (MMain.isTouch(RES.rRect[119], x - (i * 170), y)) {
                                    setUnitSlot((byte) i, false);
                                    break;
                                }
                            }
                        }
                    } else if (subState == 2 && !onPopup) { //SKILL
                        if (MMain.isTouch(RES.rRect[88], x, y)) { // reset
                            if (totSkillPoints > 0) {
                                // The reset costs one gem per point spent, which is the total
                                // minus the unspent points. For example, 12 total with 4 unspent
                                // costs 8.
                                curJemCost = totSkillPoints - MMain.SKILL_POINTS;
                                setPopup(6, 0);
                            }
                        } else { // upgrade
                            // The first tap on a skill focuses it and a second tap adds a point.
                            // Every other skill loses focus in the same pass, so at most one skill
                            // is focused at a time.
                            for (int i = 0; i < 22; i++) {
                                if (MMain.isTouch(skill[i].rRect, x, y)) {
                                    if (skill[i].focursing) { // +1point
                                        int chk = skill[i].addPoints();
                                        // addPoints returns a non-negative value on success, which
                                        // is passed to canSkillUnlock. The negative codes -1, -2
                                        // and -3 each pick a different message.
                                        if (chk >= 0) {
                                            canSkillUnlock(chk);
                                            MMain.SKILL_POINTS--;
                                            saveGameData();
                                        } else {
                                            if (chk == -1) setSmogString(midX, midY, strGlobal[16]);
                                            else if (chk == -2)
                                                setSmogString(midX, midY, strBarrackHelp[7]);
                                            else if (chk == -3)
                                                setSmogString(midX, midY, strBarrackHelp[8]);
                                        }
                                    } else skill[i].focursing = true;
                                    curSkillId = i;
                                    sndPlayer.playSound(40, true);
                                } else skill[i].focursing = false;
                            }
                        }
                    }
                } else if (state == 4) {  // laboratory
                    if (buildupPopCnt > 0) { // upgrade popup
                        if (MMain.isTouch(RES.rRect[151], x, y)) { // yes
                            if (buildupState[2] == 0 && canBuildUpgrade(true)) {
                                if (chkMyItem(0, (byte) 0, curGoldCost)) { // 골드로 충분할 경우
                                    startBuildUp();
                                } else { // 잼으로 구매할때
                                    curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                    setPopup(0, 0); // UseJEM?
                                    readyBuildup = true;
                                }
                            }
                        } else if (MMain.isTouch(RES.rRect[152], x, y)) { // instant finish
                            if (buildupState[2] == 1) {
                                if (chkMyItem(1, (byte) 0, curJemCost)) { // 잼으로 충분할 경우
                                    setBuildupResult(2);
                                } else {
                                    setPopup(1, 3);
                                }
                            }
                        } else if (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y)) { // exit
                            setUpgradePopup(false);
                        }
                    } else if (laboratoryInfoCnt > 0) { // info popup
                        if (lvupResultCnt == 0) {
                            if (!MMain.isTouch(RES.rRect[91], x, y) && !MMain.isTouch(RES.rRect[92], x, y)) {
                                // ITEM INFOPOPUP
                                if (subState == 0) { // potion popup
                                    if (curPotion != null) {
                                        if (curPotion.id == 9) { // special item just use
                                            if (MMain.isTouch(RES.rRect[129], x, y)) {
                                                // A special id-9 item consumes one stored item and
                                                // starts its event timer only while that timer is 0
                                                // or below.
                                                if (Data.itemData[9] > 0 && MMain.EVENTTIME_POTION <= 0) {
                                                    Data.itemData[9]--;
                                                    MMain.EVENTTIME_POTION = MMain.getCurTime();
                                                    sndPlayer.playSound(27, false);
                                                    saveItemData(true);
                                                }
                                            }
                                        } else {

                                            if (MMain.isTouch(RES.rRect[124], x, y)) { // lv up
                                                if (lvupResultCnt == 0 && chkContentsLvup(true)) {
                                                    if (chkMyItem(0, (byte) 0, curGoldCost)) { // gold
                                                        startLaboratoryLvup();
                                                    } else {
                                                        curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                                        setPopup(0, 0); // UseJEM?
                                                        readyLaboratoryLvup = true;
                                                    }
                                                }
                                            } else if (MMain.isTouch(RES.rRect[125], x, y)) { // craft
                                                // Crafting is refused while an instant spell is
                                                // flagged or the contents level is negative. The
                                                // potion price is copied into curGoldCost for the
                                                // gem fallback.
                                                if (!flag_instantSpell && curContentsLv >= 0) {
                                                    if (potionCrtCnt == 0) {
                                                        curGoldCost = curPotion.COST;
                                                        if (chkMyItem(0, (byte) 0, curGoldCost)) { // gold
                                                            potionCrtCnt = 1;
                                                            sndPlayer.playSound(27, false);
                                                        } else {
                                                            curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                                            setPopup(0, 0); // UseJEM?
                                                            readyCrtPotion = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (MMain.isTouch(RES.rRect[129], x, y)) {
                                        if (subState == 1) {
                                            if (curTotem != null) {
                                                if (curTotem.id == 9) { // special item just use
                                                    if (Data.itemData[14] > 0 && MMain.EVENTTIME_TOTEM <= 0) {
                                                        Data.itemData[14]--;
                                                        MMain.EVENTTIME_TOTEM = MMain.getCurTime();
                                                        sndPlayer.playSound(27, false);
                                                        saveItemData(true);
                                                    }
                                                } else {
                                                    if (chkContentsLvup(true)) {
                                                        if (chkMyItem(0, (byte) 0, curGoldCost)) { // gold
                                                            startLaboratoryLvup();
                                                        } else {
                                                            curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                                            setPopup(0, 0); // UseJEM?
                                                            readyLaboratoryLvup = true;
                                                        }
                                                    }
                                                }
                                            }
                                        } else if (subState == 2) {
                                            if (curSpell != null) {
                                                if (curSpell.id == 9) { // special item just use
                                                    if (Data.itemData[19] > 0 && MMain.EVENTTIME_SPELL <= 0) {
                                                        Data.itemData[19]--;
                                                        MMain.EVENTTIME_SPELL = MMain.getCurTime();
                                                        sndPlayer.playSound(27, false);
                                                        saveItemData(true);
                                                    }
                                                } else {
                                                    if (chkContentsLvup(true)) {
                                                        if (chkMyItem(0, (byte) 0, curGoldCost)) { // gold
                                                            startLaboratoryLvup();
                                                        } else {
                                                            curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                                            setPopup(0, 0); // UseJEM?
                                                            readyLaboratoryLvup = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else laboratoryInfoCnt = 0;
                        } else if (lvupResultCnt > 100) {
                            lvupResultCnt = 0;
                            showMsgImgCnt = 0;
                            // The level-up reward amount is BUILD_STEP3 + 1.
                            createReward((byte) 2, midX, midY, MMain.BUILD_STEP3 + 1);
                            sndPlayer.playSound(50, false);
                            setLaboratoryPopup(false, 0);
                        }
                    } else if (MMain.isTouch(RES.rRect[112], x, y)) { // upgrade popup
                        if (buildupPopCnt == 0) setUpgradePopup(true);
                    } else if (MMain.isTouch(RES.rRect[33], x, y)) { // lobby menu
                        if (buildupPopCnt == 0) {
                            setMenuState((byte) 1);
                            // The laboratory images and help text are released on leaving, before
                            // the collector is asked to run.
                            imgLaboratory = null;
                            charLaboratoryHelp = null;
                            System.gc();
                        }
                    } else if (MMain.isTouch(RES.rRect[61], x, y)) { // help tutorial 3page
                        if (!onHelpTutorial) {
                            setHelpTutorial(8, true);
                            totHelpTutorial = 3;
                        }
                    } else if (MMain.isTouch(RES.rRect[114], x, y)) { // tab 0
                        subState = 0;
                        sndPlayer.playSound(25, false);
                        sndPlayer.playSound(26, false);
                        curBoxId = 0;
                        flag_instantSpell = false;
                        charLaboratoryHelp = getResources().getString(R.string.ctnHelp0).toCharArray();
                    } else if (MMain.isTouch(RES.rRect[115], x, y)) { // tab 1
                        subState = 1;
                        sndPlayer.playSound(25, false);
                        sndPlayer.playSound(26, false);
                        curBoxId = 0;
                        flag_instantSpell = false;
                        charLaboratoryHelp = getResources().getString(R.string.ctnHelp1).toCharArray();
                    } else if (MMain.isTouch(RES.rRect[116], x, y)) { // tab 2
                        subState = 2;
                        sndPlayer.playSound(25, false);
                        sndPlayer.playSound(26, false);
                        curBoxId = 0;
                        flag_instantSpell = false;
                        charLaboratoryHelp = getResources().getString(R.string.ctnHelp2).toCharArray();
                    } else {
                        for (int i = 0; i < 10; i++) {
                            // The ten laboratory cells form a 5-by-2 grid, 235 px across and 260
                            // px down.
                            if (MMain.isTouch(RES.rRect[117], x - (i % 5) * 235, y - (i / 5) * 260)) {
                                curBoxId = i;
                                // The popup index packs the tab and the cell. For example, tab 2,
                                // cell 7 gives 27.
                                int idx = (subState * 10) + curBoxId;
                                setLaboratoryPopup(true, idx);
                                break;
                            }
                        }
                    }
                } else if (state == 5) { // storage
                    // antiqUpCnt and antiqEvolveCnt are -1 while their overlay is closed and 0 or
                    // more while it is open. While an overlay is open, the touch goes only to it.
                    if (antiqUpCnt >= 0) { // 앤틱합성
                        // killing back button
                        if (MMain.isTouch(RES.rRect[33], x, y)) mKeyPressed(KeyEvent.KEYCODE_BACK);
                        if (antiqUpCnt == 0) {
                            if (rubyBuyPop) { // RubyPop
                                for (int i = 0; i < 3; i++) {
                                    // The three stone packs are 250 px apart and priced in gold by
                                    // getInappPrice(16 + i). The reward is drawn over the tapped
                                    // pack.
                                    if (MMain.isTouch(RES.rRect[142], x - (i * 250), y)) { // buy stone
                                        curGoldCost = getInappPrice(16 + i);
                                        if (chkMyItem(0, (byte) 0, curGoldCost)) { // gold
                                            MMain.TOT_STONE += getInappMount(16 + i);
                                            saveItemData(true);
                                            createReward((byte) 5, midX - 250 + (i * 250), midY, getInappMount(16 + i));
                                            rubyBuyPop = false;
                                        } else {
                                            curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                            setPopup(0, 0); // UseJEM?
                                        }
                                    }
                                }
                            } else if (MMain.isTouch(RES.rRect[144], x, y)) { // upgrade
                                // Antique level is capped below 4. Each upgrade costs one stone,
                                // and Data.ar_itemMount[2] is kept equal to TOT_STONE before
                                // saving.
                                if (curSelAntiq.LV < 4) {
                                    if (MMain.TOT_STONE > 0) {
                                        MMain.TOT_STONE--;
                                        Data.ar_itemMount[2] = MMain.TOT_STONE;
                                        antiqUpCnt = 1;
                                        antiqUpSuccessCnt = 0;
                                        sndPlayer.playSound(27, false);
                                        saveItemData(true);
                                    } else {
                                        setSmogString(midX, 250, strStorageHelp[9]);
                                        setPointCircle(midX + 280, adtY + 30);
                                        rubyBuyPop = true;
                                        sndPlayer.playSound(50, false);
                                    }
                                } else {
                                    setSmogString(midX, midY - 180, strGlobal[16]);
                                    setPointCircle(midX + 320, 30);
                                }
                            } else if (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y)) { // close
                                antiqUpCnt = -1;
                            }
                        }
                    } else if (antiqEvolveCnt >= 0) { // evolve
                        // killing back button
                        if (MMain.isTouch(RES.rRect[33], x, y)) mKeyPressed(KeyEvent.KEYCODE_BACK);

                        if (antiqDropCnt == 0) {
                            if (rubyBuyPop) { // RubyPop
                                for (int i = 0; i < 3; i++) {
                                    if (MMain.isTouch(RES.rRect[142], x - (i * 250), y)) { // buy stone
                                        curGoldCost = getInappPrice(16 + i);
                                        if (chkMyItem(0, (byte) 0, curGoldCost)) { // gold
                                            MMain.TOT_STONE += getInappMount(16 + i);
                                            saveItemData(true);
                                            createReward((byte) 5, midX - 250 + (i * 250), midY, getInappMount(16 + i));
                                            rubyBuyPop = false;
                                        } else {
                                            curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                            setPopup(0, 3);
                                        }
                                    }
                                }
                            } else if (antiqUpSuccessCnt > 0) {
                                if (MMain.isTouch(RES.rRect[73], x, y)) { // return
                                    antiqUpSuccessCnt = 0;
                                    antiqEvolveCnt = -1;
                                    antiqEvolveA = -1;
                                    antiqEvolveB = -1;
                                }
                            } else if (MMain.isTouch(RES.rRect[144], x, y)) { // evolve
                                // Evolving costs two stones, against one for an upgrade.
                                if (MMain.TOT_STONE >= 2) {
                                    MMain.TOT_STONE -= 2;
                                    Data.ar_itemMount[2] = MMain.TOT_STONE;
                                    antiqEvolveCnt = 1;
                                    antiqUpSuccessCnt = 0;
                                    sndPlayer.playSound(27, false);
                                    saveItemData(true);
                                } else {
                                    setSmogString(midX, midY + 200, strStorageHelp[9]);
                                    setPointCircle(midX + 280, adtY + 30);
                                    rubyBuyPop = true;
                                    sndPlayer.playSound(50, false);
                                }
                            } else if (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y)) { // close
                                antiqEvolveCnt = -1;
                            }
                        }
                    } else if (ticketBuyPop) { // buy ticket
                        // killing back button
                        if (MMain.isTouch(RES.rRect[33], x, y)) mKeyPressed(KeyEvent.KEYCODE_BACK);
                        for (int i = 0; i < 3; i++) {
                            // Ticket packs use in-app indexes 19-21 and are paid in gems, while
                            // stone packs use 16-18 and are paid in gold.
                            if (MMain.isTouch(RES.rRect[142], x - (i * 250), y)) { // buy
                                curJemCost = getInappPrice(19 + i);
                                if (chkMyItem(1, (byte) 0, curJemCost)) { // has jem
                                    MMain.TOT_TICKET += getInappMount(19 + i);
                                    saveItemData(true);
                                    createReward((byte) 6, midX - 250 + (i * 250), midY, getInappMount(19 + i));
                                    ticketBuyPop = false;
                                } else {
                                    setPopup(1, 3);
                                }
                            }
                        }
                    } else if (MMain.isTouch(RES.rRect[33], x, y)) { // lobby menu
                        // killing back button
                        mKeyPressed(KeyEvent.KEYCODE_BACK);
                    } else if (MMain.isTouch(RES.rRect[61], x, y)) { // help tutorial
                        if (!onHelpTutorial) {
                            setHelpTutorial(13, true);
                            totHelpTutorial = 3;
                        }
                    } else {
                        // The three storage tabs are 190 px apart. Tab 2 stays locked until MAP_NO
                        // reaches 3.
                        for (int i = 0; i < 3; i++) { // subState
                            if (MMain.isTouch(RES.rRect[115], x - (i * 190), y)) {
                                if (subState != i) {
                                    if (i == 2) {
                                        if (MMain.MAP_NO < 3) {
                                            setSmogString(midX, midY - 100, strStorageHelp[11]);
                                            setPointCircle(midX + 350, 30);
                                        } else {
                                            // Entering tab 2 resets every antique selection,
                                            // overlay counter and evolve pick to -1 or null before
                                            // curBoxId is set back to 0.
                                            curBoxId = -1;
                                            subAntiqState = -1;
                                            curAntiqInstallId = -1;
                                            antiqUpCnt = -1;
                                            antiqEvolveCnt = -1;
                                            antiqSaleCnt = -1;
                                            antiqEvolveA = -1;
                                            antiqEvolveB = -1;
                                            curSelAntiq = null;
                                            curSelAntiq2 = null;

                                            subState = (byte) i;
                                            sndPlayer.playSound(25, false);
                                            sndPlayer.playSound(26, false);
                                            curBoxId = 0;
                                        }
                                    } else {
                                        subState = (byte) i;
                                        sndPlayer.playSound(25, false);
                                        sndPlayer.playSound(26, false);
                                        curBoxId = 0;
                                    }
                                }
                            }
                        }
                        if (subState == 0) { // bonus boxes
                            if (rewardBox == null) {
                                for (int i = 0; i < 5; i++) { //  box
                                    // Five bonus box slots are 235 px apart. Data.boxData -1 marks
                                    // an empty slot, which ignores taps.
                                    if (MMain.isTouch(RES.rRect[90], x - (i * 235), y) && Data.boxData[i] != -1) {
                                        if (unlockBoxState[i] == 1) { // open
                                            openBonusBox((byte) 1);
                                            // Opening frees the slot. The matching unlock timer
                                            // sits at index i + 3 of Data.unlockStartTime and is
                                            // cleared with it.
                                            Data.boxData[i] = -1;
                                            Data.unlockStartTime[i + 3] = 0;
                                            // Each save is immediately followed by its reload, so
                                            // in-memory data matches what was written.
                                            saveGameData();
                                            loadGameData();
                                            saveEtcData(true);
                                            loadEtcData();
                                        } else setBonusBoxPopup(true, i);
                                    }
                                }
                                for (int i = 0; i < 3; i++) { // unlock btn
                                    if (MMain.isTouch(RES.rRect[135], x - (i * 370), y)) {
                                        if (i == 0) {
                                            // The video button only works while an unlock is
                                            // running with more than 4800 remaining.
                                            if (curUnlockStartTime > 0 && curUnlockRemainTime > 4800) { // AD
                                                ma.showRewardVideo();
                                            }
                                        } else {
                                            getBonusBox((byte) i);
                                        }
                                    }
                                }
                            } else {
                                // UNLOCK_STATE 1 means the box is opening: the first tap after
                                // runCnt passes 10 starts the open, and a tap after the open
                                // animation passes 20 closes it. -2 starts the unlock timer, while
                                // -1 and 0 allow paying gems to open right away.
                                if (rewardBox.UNLOCK_STATE == 1) {
                                    if (rewardBox.STATE == 1) {
                                        if (rewardBox.runCnt > 10) rewardBox.initOpen();
                                    } else if (rewardBox.STATE == 3) {
                                        if (rewardBox.runCnt > 20) {
                                            bonusBoxOpenCnt = 0;
                                            rewardBox = null;
                                            saveGameData();
                                            // The tutorial for the antique tab is shown once,
                                            // after the first box opened on map 3.
                                            if (Data.tutorialFlag[21] == 0)
                                                if (MMain.MAP_NO == 3) setTutorial(42, true);
                                        }
                                    }
                                } else {
                                    if (MMain.isTouch(RES.rRect[136], x, y)) { // yes
                                        if (rewardBox.UNLOCK_STATE == -2) {
                                            startUnlockBox(rewardBoxId);

                                            setBonusBoxPopup(false, rewardBoxId);
                                            rewardBox = null;
                                        } else if (rewardBox.UNLOCK_STATE == -1 || rewardBox.UNLOCK_STATE == 0) {
                                            if (chkMyItem(1, (byte) 0, curJemCost)) { // has jem
                                                openBonusBox((byte) 1);
                                                Data.boxData[rewardBoxId] = -1;
                                                Data.unlockStartTime[rewardBoxId + 3] = 0;
                                                saveGameData();
                                                loadGameData();
                                                saveEtcData(true);
                                                loadEtcData();
                                                setBonusBoxPopup(false, rewardBoxId);
                                            } else {
                                                setPopup(1, 3);
                                            }
                                        }
                                    } else if (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y)) { // close
                                        setBonusBoxPopup(false, rewardBoxId);
                                        rewardBox = null;
                                    }
                                }
                            }
                        } else if (subState == 1) { // dungeon items
                            if (itemBuyCnt == 0) {
                                if (MMain.isTouch(RES.rRect[148], x, y)) { // buy and levelup
                                    int max;
                                    // Dungeon item 9 caps at level 2 and the rest at level 4. At
                                    // the cap, a message is shown instead of the buy popup.
                                    if (curBoxId == 9) max = 2;
                                    else max = 4;
                                    if (Data.ditemLv[curBoxId] < max) {
                                        itemBuyCnt = 1;
                                        int price = Data.ar_dungeonItemPrice[curBoxId];
                                        // Both costs are cleared first so the confirm step uses
                                        // exactly one currency. A price below 1000 is charged in
                                        // gems, otherwise in gold.
                                        curJemCost = 0;
                                        curGoldCost = 0;
                                        if (price < 1000) curJemCost = price;
                                        else curGoldCost = price;
                                    } else setSmogString(midX, midY, strGlobal[16]);
                                } else if (MMain.isTouch(RES.rRect[149], x, y)) { // sale
                                    ditem[curBoxId].sale();
                                }
                                for (int i = 0; i < 10; i++) { // item list
                                    // The ten dungeon items form a 5-by-2 grid, 180 px across and
                                    // 250 px down.
                                    if (MMain.isTouch(RES.rRect[137], x - (i % 5) * 180, y - (i / 5) * 250)) {
                                        curBoxId = i;
                                        sndPlayer.playSound(41, false);
                                        break;
                                    }
                                }
                            } else {
                                if (MMain.isTouch(RES.rRect[51], x, y)) {
                                    // Gems take precedence when curJemCost is set. A shortfall in
                                    // gold falls through to the gem swap popup.
                                    if (curJemCost > 0) {
                                        if (chkMyItem(1, (byte) 0, curJemCost)) {//has jem
                                            ditem[curBoxId].levelUp();
                                            itemBuyCnt = 0;
                                            itemSetCnt = 1;
                                            sndPlayer.playSound(27, false);
                                        } else {
                                            setPopup(1, 3);
                                        }
                                    } else if (curGoldCost > 0) {
                                        if (chkMyItem(0, (byte) 0, curGoldCost)) {//has gold
                                            ditem[curBoxId].levelUp();
                                            itemBuyCnt = 0;
                                            itemSetCnt = 1;
                                            sndPlayer.playSound(27, false);
                                        } else {
                                            curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                            setPopup(0, 0); // UseJEM?
                                        }
                                    }
                                } else if (MMain.isTouch(RES.rRect[52], x, y)) itemBuyCnt = 0;
                            }
                        } else if (subState == 2) { // 골동품
                            if (MMain.isTouch(RES.rRect[140], x, y)) {
                                for (int i = 0; i < 20; i++) { // 앤틱좌표
                                    // There are 20 antique cells in a 6-column grid with 150 px
                                    // spacing, shifted by the list scroll antiqScrY. For example,
                                    // cell 13 is tested at column 1, row 2.
                                    if (MMain.isTouch(RES.rRect[139], x - (i % 6) * 150, y - (i / 6) * 150 - antiqScrY)) {
                                        // The vertical distance from the ACTION_DOWN point must
                                        // stay under 20 raw pixels, so lifting a finger after a
                                        // scroll does not also select a cell.
                                        if (Math.abs(startY - (int) event.getY()) < 20) { // movecheck
                                            if (curBoxId == i) { // 같은상자 한번더 클릭할때
                                                // subAntiqState selects the mode: -1 toggles equip,
                                                // 0 opens combine, 1 picks the evolve pair, 2 marks
                                                // the item for sale, and 3 is the release screen. A
                                                // second tap on the already selected cell performs
                                                // the mode's action.
                                                if (subAntiqState == -1) {//장착
                                                    if (curSelAntiq != null) {
                                                        if (curSelAntiq.STATE == 0) curSelAntiq.set((byte) 1);
                                                        else if (curSelAntiq.STATE == 1) curSelAntiq.set((byte) 0);
                                                    }
                                                } else if (subAntiqState == 0) { //합성
                                                    if (curSelAntiq != null) {
                                                        if (curSelAntiq.tot > 0) {
                                                            if (antiqUpCnt == -1) { // touch fix
                                                                antiqUpCnt = 0;
                                                                antiqSlideCnt = 0;
                                                                sndPlayer.playSound(24, false);
                                                            }
                                                        }
                                                    }
                                                } else if (subAntiqState == 1) { // 진화
                                                    // Evolve needs two distinct cells, A first and then
                                                    // B. Tapping a cell that is already picked unpicks
                                                    // it, and a third pick is ignored while both are
                                                    // set.
                                                    if (i == antiqEvolveA) { // 1번클릭상자
                                                        antiqEvolveA = -1;
                                                        curSelAntiq = null;
                                                        sndPlayer.playSound(41, false);
                                                    } else if (i == antiqEvolveB) { // 2번클릭상자
                                                        antiqEvolveB = -1;
                                                        curSelAntiq2 = null;
                                                        sndPlayer.playSound(41, false);
                                                    } else if (antiqEvolveA == -1 || antiqEvolveB == -1) {
                                                        // A cell is only picked for evolving when its
                                                        // antique count tot is positive.
                                                        if (antiq[curBoxId].tot > 0) {
                                                            if (antiqEvolveA == -1) {
                                                                if (curSelAntiq == null) curSelAntiq = antiq[curBoxId];
                                                                antiqEvolveA = i;
                                                                sndPlayer.playSound(32, false);
                                                            } else {
                                                                if (curSelAntiq2 == null)
                                                                    curSelAntiq2 = antiq[curBoxId];
                                                                antiqEvolveB = i;
                                                                sndPlayer.playSound(32, false);
                                                                sndPlayer.playSound(51, false);
                                                            }
                                                        }
                                                    }
                                                } else if (subAntiqState == 2) { //판매
                                                    if (curSelAntiq != null)
                                                        curSelAntiq.set((byte) 2);
                                                }
                                            } else {
                                                // In evolve mode, a tap on a new cell only previews
                                                // it in curSelAntiq or curSelAntiq2. The pick index
                                                // is set on the second tap.
                                                if (subAntiqState == 1) { // 다른상자 누를때
                                                    if (i == antiqEvolveA) { // 1번클릭상자
                                                        curBoxId = i;
                                                        antiqEvolveA = -1;
                                                        curSelAntiq = null;
                                                        sndPlayer.playSound(41, false);
                                                    } else if (i == antiqEvolveB) { // 2번클릭상자
                                                        curBoxId = i;
                                                        antiqEvolveB = -1;
                                                        curSelAntiq2 = null;
                                                        sndPlayer.playSound(41, false);
                                                    } else if (antiqEvolveA == -1 || antiqEvolveB == -1) {
                                                        curBoxId = i;
                                                        if (antiqEvolveA == -1) curSelAntiq = antiq[curBoxId];
                                                        else curSelAntiq2 = antiq[curBoxId];
                                                    }
                                                } else {
                                                    curBoxId = i;
                                                    curSelAntiq = antiq[curBoxId];
                                                }
                                            }
                                            curAntiqInstallId = -1;
                                            sndPlayer.playSound(40, false);
                                        }
                                    }
                                }
                            } else {
                                if (subAntiqState == -1 || subAntiqState == 0) { // 해제
                                    for (int i = 0; i < 6; i++) { // 앤틱좌표
                                        // Six install slots form a 3-by-2 grid, 110 px across and
                                        // 80 px down.
                                        if (MMain.isTouch(RES.rRect[143], x - (i % 3) * 110, y - (i / 3) * 80)) {
                                            // antiqInstall stores antique index plus one, so 0
                                            // marks an empty slot and id becomes -1. The first tap
                                            // selects the slot and jumps curBoxId to its antique;
                                            // a second tap on the same slot sets that antique back
                                            // to state 0.
                                            int id = Data.antiqInstall[i] - 1;
                                            if (i != curAntiqInstallId) {
                                                curAntiqInstallId = i;
                                                if (id >= 0) curBoxId = Data.antiqInstall[i] - 1;
                                            } else {
                                                if (id >= 0) antiq[id].set((byte) 0);
                                            }
                                            sndPlayer.playSound(40, false);
                                        }
                                    }
                                } else if (subAntiqState == 3) { // 방출
                                    if (MMain.isTouch(RES.rRect[113], x, y)) {
                                        // newAntiqCnt 0 means the release screen is idle. Once it
                                        // reaches 70 a tap dismisses the result. Taps between 1
                                        // and 69 are ignored.
                                        if (newAntiqCnt == 0) {
                                            // Each release costs one ticket. With no tickets, the
                                            // ticket purchase overlay opens instead.
                                            if (MMain.TOT_TICKET > 0) {
                                                // stores the ticket count from before the decrement
                                                Data.ar_itemMount[3] = MMain.TOT_TICKET;
                                                // The decrement runs before the new antique is
                                                // rolled, so a zero ticket count can never start a
                                                // release.
                                                MMain.TOT_TICKET--;
                                                newAntiqCnt = 1;
                                                newGetAntiq = null;
                                                newGetAntiq = getRandomAntiq(-1, -1);
                                                sndPlayer.playSound(53, false);
                                                saveItemData(true);
                                            } else ticketBuyPop = true;
                                        } else if (newAntiqCnt >= 70) {
                                            newAntiqCnt = 0;
                                            antiqDropCnt = 0;
                                            sndPlayer.playSound(29, false);
                                        }
                                    }
                                }

                                // Switching to release mode (3) is offered only from the other
                                // modes. While in mode 3 the mode buttons are not hit-tested.
                                if (subAntiqState != 3) {
                                    if (MMain.isTouch(RES.rRect[132], x, y)) { // 방출
                                        subAntiqState = 3;
                                        antiqDropCnt = 0;
                                        newAntiqCnt = 0;
                                        sndPlayer.playSound(29, false);
                                        sndPlayer.playSound(29, false);
                                    }
                                    for (int i = 0; i < 3; i++) { // subAntiqState
                                        // The three mode buttons are 200 px apart.
                                        if (MMain.isTouch(RES.rRect[141], x - (i * 200), y)) {
                                            boolean clear = false;
                                            curAntiqInstallId = -1;
                                            // Tapping the active mode button again returns to mode
                                            // -1. The exception is evolve with both A and B
                                            // picked: that tap starts the evolve overlay instead,
                                            // and only when antiqEvolveCnt is -1.
                                            if (subAntiqState == i) { // 같은상태클릭
                                                if (i == 1) { // 진화
                                                    if (antiqEvolveA == -1 || antiqEvolveB == -1) {
                                                        clear = true;
                                                        sndPlayer.playSound(32, false);
                                                        subAntiqState = -1;
                                                    } else {
                                                        if (antiqEvolveCnt == -1) {
                                                            antiqEvolveCnt = 0;
                                                            antiqDropCnt = 0;
                                                            antiqSlideCnt = 0;
                                                            sndPlayer.playSound(24, false);
                                                        }
                                                    }
                                                } else {
                                                    clear = true;
                                                    sndPlayer.playSound(32, false);
                                                    subAntiqState = -1;
                                                }
                                            } else { // 상태별 변화
                                                subAntiqState = (byte) i;
                                                clear = true;
                                                sndPlayer.playSound(25, false);
                                            }

                                            // Any mode change drops the current cell and both
                                            // evolve picks, so a stale selection cannot carry over
                                            // into another mode.
                                            if (clear) {
                                                curBoxId = -1;
                                                antiqEvolveA = -1;
                                                antiqEvolveB = -1;
                                                curSelAntiq = null;
                                                curSelAntiq2 = null;
                                            }
                                        }
                                    }
                                }
                            }
                        }// 골동품 여기까지
                    }
                } else if (state == 6) { // 던전
                    if (MMain.isTouch(RES.rRect[33], x, y)) { // lobby menu
                        setMenuState((byte) 1);
                        sndPlayer.stop();
                        sndPlayer.playBgSound(43, true, 0.8f);
                    } else if (MMain.isTouch(RES.rRect[113], x, y)) { // start
                        if (battleStartCnt == 0) {
                            // A dungeon step can only be started after it has clear data. Each
                            // start consumes one key; with no keys, popup 12 offers the start for
                            // 20 gems.
                            if (Data.ar_dungeonStateData[curDungeonStep] == 0) { //클리어 데이터가 없으면
                                setSmogString(midX, midY, strDungeonHelp[3]);
                            } else {
                                if (MMain.TOT_DUNGEONKEY > 0) {
                                    onPopup = false;
                                    MMain.setGameMode((byte) 2, (byte) curDungeonStep);
                                    DUNGEON_TYPE = Data.ar_dungeonData[curDungeonStep * 3];
                                    DUNGEON_VAL = Data.ar_dungeonData[curDungeonStep * 3 + 1];
                                    DUNGEON_TIME = Data.ar_dungeonData[curDungeonStep * 3 + 2];
                                    battleStartCnt = 1;
                                    MMain.TOT_DUNGEONKEY--;
                                    saveItemData(true);
                                } else {
                                    // 던전키 구매
                                    curJemCost = 20;
                                    setPopup(12, 0);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < 3; i++) {
                            // Dungeon entries after the first only show a message when their lock
                            // area is tapped.
                            if (MMain.isTouch(RES.rRect[67], x - (i * 400), y)) {
                                if (i > 0)
                                    setSmogString(midX, midY - 130, strDungeonHelp[4]);
                            }
                        }
                        for (int i = 0; i < 3; i++) {
                            if (MMain.isTouch(RES.rRect[66], x - (i * 400), y)) {
                                curDungeonStep = i;
                                sndPlayer.playSound(25, false);
                            }
                        }
                    }
                } else if (state == 7) { // shop
                    if (shopInfoCnt > 0) { // daily item popup
                        if (shopLvupCnt == 0 && lvupResultCnt == 0) {
                            if (MMain.isTouch(RES.rRect[129], x, y)) { // buy
                                // Analytics events are keyed by shop index and current map number.
                                IgawAdbrix.retention("eventItemPurchase" + selShopIdx + "/" + (int) MMain.MAP_NO);
                                if (curShopPriceType == 1) { // jem
                                    if (chkMyItem(1, (byte) 0, curJemCost)) {
                                        if (selShopIdx == 0) {
                                            if (lvupResultCnt == 0) startUnitUpgrade(unitUpgradeType, eventUnitId);
                                        } else if (shopLvupCnt == 0) shopLvupCnt = 1;
                                    } else setPopup(1, 3);
                                } else if (chkMyItem(0, (byte) 0, curGoldCost)) { // gold
                                    if (selShopIdx == 0) {
                                        if (lvupResultCnt == 0) startUnitUpgrade(unitUpgradeType, eventUnitId);
                                    } else if (shopLvupCnt == 0) shopLvupCnt = 1;
                                } else {
                                    curJemCost = getSwapItem((byte) 0, curGoldCost - MMain.TOT_GOLD); // jem->gold
                                    setPopup(0, 0); // UseJEM?
                                    if (selShopIdx == 0) readyUnitLvup = true;
                                    else readyShopLvup = true;
                                }
                            } else if (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y)) { // close
                                setShopPopup(false, 0);
                            }
                        } else if ((shopLvupCnt > 100 || lvupResultCnt > 100) && MMain.isTouch(RES.rRect[129], x, y)) {
                            setShopPopup(false, 0);
                            shopLvupCnt = 0;
                            lvupResultCnt = 0;
                        }
                    } else if (shopInappCnt > 0) { // in-app popup
                        if (MMain.isTouch(RES.rRect[104], x, y)) { // buy
                            if (inappType == 2) { // jem
                                IgawAdbrix.retention("gemPurchase" + (selShopIdx - 6) + "/" + (int) MMain.MAP_NO);
                                // Gem tiles 6-11 map to in-app products 0-5, and the booster uses
                                // product 6. The booster can only be bought while it is not
                                // active.
                                ma.createInApp(selShopIdx - 6);
                                ma.BuyInapp();
                            } else if (inappType == 4) { // booster
                                if (!MMain.ON_BOOSTER) {
                                    ma.createInApp(6);
                                    ma.BuyInapp();
                                }
                            } else if (chkMyItem(1, (byte) 0, curJemCost)) { // gold for jem
                                // Gold packs draw one coin per 100 gold, capped at 200 coins. For
                                // example, 50000 gold draws 200.
                                int tot = getInappMount(selShopIdx) / 100;
                                if (tot > 200) tot = 200;
                                MMain.TOT_GOLD += getInappMount(selShopIdx);
                                // Data.ar_itemMount[0] is kept equal to TOT_GOLD before saving.
                                Data.ar_itemMount[0] = MMain.TOT_GOLD;
                                saveItemData(true);
                                createGoldReward((byte) 0, midX, midY, tot, 100, 100);
                                sndPlayer.playSound(9, false);
                                IgawAdbrix.retention("goldPurchase" + tot + "/" + (int) MMain.MAP_NO);
                            } else setPopup(1, 3);
                            // The in-app popup closes after any buy attempt. Close is ignored
                            // during a shop level-up.
                            shopInappCnt = 0;
                        } else if (shopLvupCnt == 0
                                && (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y))) { // close
                            shopInappCnt = 0;
                        }
                    } else if (shopChestCnt > 0) { // chest popup
                        if (MMain.isTouch(RES.rRect[136], x, y)) { // buy
                            IgawAdbrix.retention("boxPurcahse" + (int) MMain.MAP_NO);
                            if (chkMyItem(1, (byte) 0, curJemCost)) {
                                shopChestOpenCnt = 1;
                                // A bought chest is placed 100 px above the bottom edge before it
                                // starts dropping.
                                shopBox.setY(MMain.scrH - 100);
                                shopBox.initDrop();
                                setChestPopup(false, 0);
                            } else setPopup(1, 3);
                        } else if (MMain.isTouch(RES.rRect[91], x, y) || MMain.isTouch(RES.rRect[92], x, y)) { // close
                            setChestPopup(false, 0);
                        }
                    } else if (shopChestOpenCnt > 0) { // chest opening
                        // The chest takes two taps: one after runCnt passes 30 to start opening,
                        // and one after the open animation passes 20 to save and close.
                        if (shopBox.STATE == 1) {
                            if (shopBox.runCnt > 30) shopBox.initOpen();
                        } else if (shopBox.STATE == 3) {
                            if (shopBox.runCnt > 20) {
                                saveGameData();
                                shopChestOpenCnt = 0;
                            }
                        }
                    } else {
                        if (MMain.isTouch(RES.rRect[33], x, y)) { // lobby menu
                            setMenuState((byte) 1);
                            sndPlayer.playSound(41, false);
                            // The shop images and chest are released on leaving.
                            shopImg = null;
                            shopBox = null;
                            System.gc();
                        } else if (MMain.isTouch(RES.rRect[61], x, y)) { // help tutorial
                            if (!onHelpTutorial) {
                                setHelpTutorial(11, true);
                                totHelpTutorial = 2;
                            }
                        } else if (MMain.isTouch(RES.rRect[68], x, y)) { // Screen box
                            ux = event.getX();
                            // A release counts as a tap only if fewer than 10 MOVE events landed
                            // in the screen box and the finger travelled no more than 50 px
                            // horizontally. Anything longer is handled as a fling.
                            if (startDownCnt < 10) {
                                if (!(Math.abs(dx - ux) > 50.0f)) { // tap
                                    if (scrDir != -1) scrDir = -1;
                                    int add = 0;
                                    for (int i = 0; i < 16; i++) {
                                        // gap between shop groups
                                        if (i == 4 || i == 6 || i == 12) add += 20;
                                        // Shop tiles sit 225 apart, with an extra 20 px gap added
                                        // before tiles 4, 6 and 12, and the row is shifted by
                                        // shopX. For example, tile 7 is tested at 7*225 + 40 +
                                        // shopX. Tiles 0-3 are daily items, 4-5 are chests, 6-11
                                        // are gem in-app items, 12-14 are gold bought with gems,
                                        // and 15 is the booster.
                                        if (MMain.isTouch(RES.rRect[130], x - i * 225 - shopX - add, y)
                                                && shopLvupCnt == 0 && lvupResultCnt == 0) {
                                            selShopIdx = i;
                                            if (i < 4) { // daily item
                                                if (Data.dailyShopData[selShopIdx] != -1) {
                                                    setShopPopup(true, i);
                                                    IgawAdbrix.retention("eventItemClick" + i + "/" + (int) MMain.MAP_NO);
                                                }
                                            } else if (i < 6) { // chest
                                                setChestPopup(true, i);
                                            } else if (shopInappCnt == 0) {
                                                shopInappCnt = 1;
                                                if (i < 12) inappType = 2;
                                                else if (i == 15) inappType = 4;
                                                else {
                                                    inappType = 3;
                                                    curJemCost = getInappPrice(selShopIdx);
                                                }
                                            }
                                            sndPlayer.playSound(25, false);
                                            break;
                                        }
                                    }
                                } else { // fling
                                    // Fling speed is a fifth of the horizontal travel, rounded
                                    // down to a multiple of 10. For example, 230 px gives 46 and
                                    // then 40. Travel under 50 px never reaches here.
                                    SCR_SPD = (int) (Math.abs(dx - ux) / 5.0f);
                                    SCR_SPD = SCR_SPD / 10 * 10;
                                    // When dx < ux the finger moved right, which sets scrDir 0. A
                                    // leftward move sets scrDir 1, the same direction codes the
                                    // drag scroll above passes to scrollScreen.
                                    if (dx < ux) scrDir = 0;
                                    else if (dx > ux) scrDir = 1;
                                }
                            }
                        }
                        for (int i = 0; i < 4; i++) { // shop tabs
                            if (MMain.isTouch(RES.rRect[150], x - (i * 230), y)) {
                                // The four shop tabs jump shopX to fixed scroll offsets: 0, -500,
                                // -1480 and -2560.
                                if (i == 0) shopX = 0;
                                else if (i == 1) shopX = -500;
                                else if (i == 2) shopX = -1480;
                                else if (i == 3) shopX = -2560;
                                sndPlayer.playSound(41, false);
                            }
                        }
                    }
                } else if (state == 8) { // MAP
                    if (MMain.isTouch(RES.rRect[33], x, y)) { // lobby menu
                        sndPlayer.playSound(41, false);
                        setMenuState((byte) 1);
                        imgMap = null;
                        System.gc();
                    } else if (MMain.isTouch(RES.rRect[94], x, y)) { // prev
                        if (curMapId > 0) {
                            curMapId--;
                            sndPlayer.playSound(26, false);
                        }
                    } else if (MMain.isTouch(RES.rRect[95], x, y)) { // next
                        // The next map page opens only once MAP_NO has reached that page's first
                        // stage.
                        if (MMain.MAP_NO >= mapstart[curMapId + 1]) {
                            curMapId++;
                            sndPlayer.playSound(26, false);
                        }
                    } else {
                        // The stages on a page are the gap between consecutive mapstart entries,
                        // laid out 5 across at 160 by 130 px.
                        int max = mapstart[curMapId + 1] - mapstart[curMapId];
                        for (int i = 0; i < max; i++) {
                            if (MMain.isTouch(RES.rRect[93], x - (i % 5) * 160, y - (i / 5) * 130)) {
                                int rid = mapstart[curMapId] + i;
                                // The current stage starts in mode 0 and an earlier cleared stage
                                // replays in mode 3. Later stages are ignored.
                                if (rid == MMain.MAP_NO) {
                                    // 게임시작
                                    battleStartCnt = 1;
                                    setTip();
                                    MMain.setGameMode((byte) 0, MMain.MAP_NO);
                                } else if (rid < MMain.MAP_NO) { // replay cleared stage
                                    battleStartCnt = 1;
                                    setTip();
                                    if (ma.isNetworkEnble()) ma.READY_REWARDVIDEO = true;
                                    MMain.setGameMode((byte) 3, (byte) rid);
                                }
                            }
                        }
                    }
                } else if (state == 9) { // OPT
                    if (MMain.isTouch(RES.rRect[102], x, y)) { // exit
                        if (onLanguagePop) onLanguagePop = false;
                        else {
                            sndPlayer.playSound(41, false);
                            setMenuState((byte) 1);
                            strOption = null;
                            imgOpt = null;
                            System.gc();
                        }
                    } else {
                        if (onLanguagePop) {
                            for (int i = 0; i < 4; i++) {
                                // The four language rows are 100 px apart, and choosing one
                                // restarts the activity.
                                if (MMain.isTouch(RES.rRect[105], x, y - (i * 100))) {
                                    ma.setLocale((byte) i);
                                    ma.resetActivity();
                                    break;

                                }
                            }
                        } else if (onScreatPop) {
                            // The ten digit keys are 80 px apart.
                            for (int i = 0; i < 10; i++) {
                                if (MMain.isTouch(RES.rRect[153], x - (i * 80), y)) enterScreatNum((byte) i, (byte) 0);
                            }
                            if (MMain.isTouch(RES.rRect[151], x, y)) chkScreatNum(); // yes
                            else if (MMain.isTouch(RES.rRect[152], x, y)) enterScreatNum((byte) 0, (byte) 1); // exit
                        } else {
                            for (int i = 0; i < 6; i++) { // shift of the rect
                                // The six option buttons form 2 columns at 300 by 130 px. Every
                                // hit saves the options.
                                if (MMain.isTouch(RES.rRect[101], x - (i % 2) * 300, y - (i / 2) * 130)) {
                                    if (i == 0) {
                                        MMain.SND_BGM = !MMain.SND_BGM;
                                        if (MMain.SND_BGM) sndPlayer.playBgSound(43, true, 0.8f);
                                        else sndPlayer.stop();
                                    } else if (i == 1) MMain.SND_SFX = !MMain.SND_SFX;
                                    else if (i == 2) onLanguagePop = true;
                                    else if (i == 3) {
                                        // The option screen needs 300 trophies before it opens the
                                        // leaderboard.
                                        if (MMain.TOT_TROPHY < 300) {
                                            setSmogString(midX, midY - 100, MMain.strRanking[10]);
                                        } else {
                                            if (!ma.isSignIn()) {
                                                ma.googleSignIn();
                                                if (ma.isSignIn()) ma.setLeaderBoard();
                                            } else ma.setLeaderBoard();
                                        }

                                    } else if (i == 4) {
                                        if (!ma.isSignIn()) ma.googleSignIn();
                                        else ma.googleSignOut();
                                    } else if (i == 5) {
                                        actonCnt++;
                                        // The hidden entry opens on the eighth tap.
                                        if (actonCnt > 7) onScreatPop = true;
                                    }
                                    sndPlayer.playSound(40, false);
                                    saveEtcData(true);
                                    break;
                                }
                            }
                        }

                    }
                } else if (state == 10) { // ranking
                    if (MMain.isTouch(RES.rRect[65], x, y)) { // exit
                        sndPlayer.playSound(41, false);
                        setMenuState((byte) 1);
                        imgRanking = null;
                        System.gc();
                    } else if (MMain.isTouch(RES.rRect[103], x, y)) { // LeaderBoard Google
                        // The ranking screen's leaderboard needs 200 trophies. The 5-gem reward is
                        // given once, only after sign-in succeeds.
                        if (MMain.TOT_TROPHY < 200) {
                            setSmogString(midX, midY - 100, MMain.strRanking[10]);
                        } else {
                            if (!ma.isSignIn()) {
                                ma.googleSignIn();
                                if (ma.isSignIn()) ma.setLeaderBoard();
                            } else ma.setLeaderBoard();
                            if (!MMain.END_RANK) {
                                if (ma.isSignIn()) {
                                    MMain.TOT_JEM += 5;
                                    createReward((byte) 1, midX + 350, midY + 120, 5);
                                    MMain.END_RANK = true;
                                    saveEtcData(true);
                                }
                            }
                        }
                    } else if (MMain.isTouch(RES.rRect[98], x, y)) { // capture
                        if (captureCnt == 0) captureCnt = 1;
                    }
                } else if (state == 11) { // quest
                    if (MMain.isTouch(RES.rRect[58], x, y)) { // close
                        saveItemData(true);
                        loadItemData();
                        sndPlayer.playSound(41, false);
                        setMenuState((byte) 1);
                        imgQuest = null;
                        System.gc();
                        if (MMain.MAP_NO == 2)
                            setTutorialPoint(midX + 500, midY + 180, RES.rRect[132]);
                    } else if (MMain.isTouch(RES.rRect[62], x, y)) { // Achievement
                        ma.setAchievement();
                    } else if (!MMain.isTouch(RES.rRect[59], x, y - questScrY)) {
                        for (int i = 0; i < totQuest; i++) {
                            if (quest[i] != null) {
                                if (MMain.isTouch(RES.rRect[60], x, y - questScrY - (i * 180))) {
                                    if (i == 0) quest[i].setNextState(true);
                                    else quest[i].setNextState(false);
                                    break;
                                }
                            }
                        }
                    } else if (quest[0] != null) {
                        // The reset popup is offered only when quest 0 is in state 2.
                        if (quest[0].state == 2) setPopup(10, 3);
                    }
                } else if (state == 13) {
                    if (MMain.isTouch(RES.rRect[154], x, y)) mKeyPressed(KeyEvent.KEYCODE_BACK);
                    else {
                        for (int i = 0; i < 3; i++) {
                            if (MMain.isTouch(RES.rRect[155], x - (i * 240), y)) {
                                if (i == 0) { // google
                                    if (!ma.isSignIn()) {
                                        ma.googleSignIn();
                                        if (ma.isSignIn()) ma.setLeaderBoard();
                                    } else ma.setLeaderBoard();
                                } else if (i == 1) setSmogString(midX, MMain.scrH - 180, strGlobal[49]);
                                else if (i == 2) {
                                    // This mode costs 3 gems and starts game mode 5 at stage 101.
                                    curJemCost = 3;
                                    if (chkMyItem(1, (byte) 0, curJemCost)) {
                                        battleStartCnt = 1;
                                        MMain.setGameMode((byte) 5, (byte) 101);
                                    } else setPopup(1, 3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The flag is cleared here at the end of the handler. The early return for the alarm
        // string leaves it set.
        touchTurn = false;
        return true;
    }
}
