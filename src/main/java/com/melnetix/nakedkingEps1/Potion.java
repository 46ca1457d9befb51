/*
 * Builds one potion's display and stat record from laboratory tables and paints it as either a
 * static info popup or an animated level-up scene. The constructor reads the potion's image, name,
 * stored level and table values through MCanvas.getPotionData. drawInfo reads those fields on
 * every call. Its cnt argument picks the mode: 0 draws the popup, and any other value is a frame
 * counter for the animation, which also advances rVal as a side effect. destroy drops the bitmap
 * and strings when they are no longer needed.
 */
package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Potion {
    byte id;
    boolean live;
    int X, Y;
    float size;

    Bitmap imgPotion;
    String strName, strHelp;

    int COOLTIME;
    int coolCnt;
    int EFF;
    int ADD;
    int POWER;
    int COST;
    int UP_COST;
    /**
     * Level -1 means the potion is not yet unlocked; a stored level is shown to the player as
     * level+1.
     */
    byte level;
    long createTime;
    int EFF_TYPE;

    /**
     * GRADE is 0 for indexes below 5, which read an upgradable laboratory level, and 1 for the
     * rest, which are fixed at level 0.
     */
    byte GRADE;
    byte mslId;
    boolean useable;
    /**
     * crtCnt drives the popup's progress bar and the size of its right button; rVal is the number
     * counted up during the animation and keeps its value between frames.
     */
    int crtCnt, runCnt, rVal;


    public static void classLoad() {

    }

    public Potion(byte n, boolean throwFlag) {
        this.id = n;
        coolCnt = 0;
        this.X = MCanvas.midX;
        GRADE = (n < 5) ? (byte) 0 : (byte) 1;
        imgPotion = MMain.loadImage(RES.idPotion[n]);
        strName = MCanvas.strLaboratoryContents[n];
        // Only grade 0 potions read a stored level, so grade 1 potions are always useable and get
        // the level-0 ADD.
        level = GRADE == 0 ? Data.laboratoryLv[n] : (byte) 0;
        // useable stays at its default of false when the level is -1.
        if (level > -1) useable = true;
        EFF = MCanvas.getPotionData(n, CONST.POTION_EFF, 0);
        // A locked potion gets no bonus, so POWER equals EFF alone; UP_COST is still looked up
        // with level -1.
        ADD = level == -1 ? 0 : MCanvas.getPotionData(n, CONST.POTION_ADD, level);

        POWER = EFF + ADD;

        COST = MCanvas.getPotionData(n, CONST.POTION_COST, 0);
        UP_COST = MCanvas.getPotionData(n, CONST.POTION_UPCOST, level);
        EFF_TYPE = MCanvas.getPotionData(n, CONST.POTION_EFF_TYPE, 0);

        live = false;
    }

    public void drawInfo(Canvas g, int state, int cnt) {

        int midX = MCanvas.midX;
        int midY = MCanvas.midY;
        int tempX, tempY, tempW, tempH, tempScale;

        // cnt 0 draws the static popup; any other value draws one frame of the level-up animation.
        if (cnt == 0) {
            MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xaf000000, 180);
            tempW = 560;
            tempH = 640;
            // The popup grows by 1% in state 3 and by 2% in state 1, with width and height scaled
            // through MMain.getPercent. tempScale is then reused as 120, which gives the icon a
            // 1.2 scale.
            tempScale = (state == 3) ? 101 : (state == 1 ? 102 : 100);
            tempW = MMain.getPercent(tempW, tempScale, 100);
            tempH = MMain.getPercent(tempH, tempScale, 100);
            tempScale = 120;

            MDraw.drawPopLayout(g, midX, midY, tempW, tempH, 320);
            tempX = midX - tempW / 2 + 40;
            MDraw.drawRotate(g, tempX + 100, midY - 200, MCanvas.stateCount, 1.0f, 80, MCanvas.globalImg[36], true);
            MDraw.drawScaleImage(g, tempX + 100, midY - 200, imgPotion, tempScale / 100f, 250);

            MDraw.setFontSize(28);
            if (GRADE == 1) {
                MDraw.drawScaleImage(g, midX, midY - 270, MCanvas.globalImg[73], 1.2f, 100);
                MDraw.drawString(g, midX, midY - 260, strName, 0xffffffff, 0);
            } else {
                MDraw.drawScaleImage(g, midX, midY - 270, MCanvas.globalImg[39], 1.2f, 100);

                // Locked base potions get a second, yellow line built from a building name, a
                // level label and id+1.
                if (level == -1) {
                    MDraw.drawString(g, midX, midY - 260, strName, 0xffffffff, 0);
                    MDraw.drawString(g, midX, midY - 200, "-" + MCanvas.strBuildName[2] + " " + MCanvas.strGlobal[17]
                            + Integer.toString(id + 1), 0xfffbfe00, 1);
                } else
                    MDraw.drawString(g, midX, midY - 260, MCanvas.strGlobal[17] + Integer.toString(level + 1) + " - " + strName, 0xffffffff, 0);
            }

            MDraw.drawLineText(g, strHelp, tempX, midY - 10, 25, 0xffdcdcdc, true);

            int effTemp = EFF + ADD;

            tempX = midX - 230;
            tempY = midY + 60;

            int toolTime = 0;

            // toolTime is looked up only for base potions at level 0 or 1, taking the level-1 ADD
            // value; all other potions pass 0.
            if (id < 5 && (level == 0 || level == 1))
                toolTime = MCanvas.getPotionData(id, CONST.POTION_ADD, 1);

            if (id == 9) {
                // For id 9 the figure is the time left in a 3600-second event period; a result of
                // zero or less shows the full 3600 instead.
                int tempTime = MMain.getRemainTime(3600, MMain.EVENTTIME_POTION, MMain.getCurTime());
                tempTime = tempTime > 0 ? tempTime : 3600;
                MDraw.drawEtcInfoData(g, midX - 100, tempY, EFF_TYPE, tempTime, toolTime, 0.8f, (byte) 0, (byte) 18);
            } else if (EFF_TYPE == 1 || EFF_TYPE == 2 || EFF_TYPE == 22) {
                MDraw.drawEtcInfoData(g, tempX, tempY, EFF_TYPE, effTemp, toolTime, 0.8f, (byte) 9, (byte) 14);
            } else {
                MDraw.drawEtcInfoData(g, tempX, tempY, EFF_TYPE, effTemp, toolTime, 0.8f, (byte) 0, (byte) 14);
            }


            if (GRADE == 0) {
                boolean finalFlag = false;
                MDraw.drawEtcInfoData(g, tempX + 260, tempY, 13, COST, 0, 0.8f, (byte) 0, (byte) -1);

                // finalFlag is set when id is above MMain.BUILD_STEP3 or the level has reached 2.
                // The upgrade button and cost icon are then drawn desaturated, and the cost uses
                // style 0 instead of 1.
                if (MMain.BUILD_STEP3 < id || level >= 2) {
                    finalFlag = true;
                }

                if (finalFlag)
                    MDraw.drawScaleSatuImage(g, midX - 140, midY + 250, MCanvas.globalImg[29], 1.0f);
                else
                    MDraw.drawScaleImage(g, midX - 140, midY + 250, MCanvas.globalImg[29], 1.0f, 255);


                MDraw.setFontSize(28);
                // Locked potions label the button with strGlobal[22] and unlocked ones with
                // strGlobal[6].
                if (level == -1)
                    MDraw.drawString(g, midX - 140, midY + 240, MCanvas.strGlobal[22], 0xffffffff, 0);
                else
                    MDraw.drawString(g, midX - 140, midY + 240, MCanvas.strGlobal[6], 0xffffffff, 0);


                if (finalFlag) {
                    MDraw.drawScaleSatuImage(g, midX - 200, midY + 260, MCanvas.globalImg[33], 0.6f);
                    MDraw.drawInt(g, midX - 120, midY + 260, UP_COST, 0, 0.5f, (byte) 0);
                } else {
                    MDraw.drawScaleImage(g, midX - 200, midY + 260, MCanvas.globalImg[33], 0.6f);
                    MDraw.drawInt(g, midX - 120, midY + 260, UP_COST, 1, 0.5f, (byte) 0);
                }

                // When crtCnt is 2 the right button is drawn at 0.9 scale; otherwise it is drawn
                // at full size.
                if (crtCnt == 2) {
                    MDraw.drawScaleImage(g, midX + 140, midY + 250, MCanvas.globalImg[28], 0.9f, 255);
                } else {
                    MDraw.drawScaleImage(g, midX + 140, midY + 250, MCanvas.globalImg[28], 1.0f, 255);
                }
                MDraw.drawString(g, midX + 140, midY + 250, MCanvas.strGlobal[15], 0xffffffff, 0);

                // The bar fill comes from MMain.getPercent(400, crtCnt, 20); at crtCnt 0 no fill
                // image is passed.
                MDraw.drawStat(g, midX - 200, midY + 180, MCanvas.imgBar[0], (crtCnt == 0) ? null : MCanvas.imgBar[10],
                        MMain.getPercent(400, crtCnt, 20), 1.0f, false);

                // The owned count comes from Data.itemData and is drawn only when it is positive.
                int tot = Data.itemData[id];
                if (tot > 0)
                    MDraw.drawInt(g, midX + 240, midY + 180, tot, 15, 0.6f, (byte) 0);
            } else {
                if (id == 9) {
                    MDraw.setFontSize(28);
                    // For id 9 the button is drawn in colour only while at least one is owned.
                    if (Data.itemData[id] > 0)
                        MDraw.drawScaleImage(g, midX, midY + 250, MCanvas.globalImg[50], 1.0f, 255);
                    else
                        MDraw.drawScaleSatuImage(g, midX, midY + 250, MCanvas.globalImg[50], 1.0f, 0, 0);
                    MDraw.drawString(g, midX, midY + 250, MCanvas.strGlobal[31], 0xffffffff, 0);
                } else {
                    // Other grade-1 potions show a fixed info item (type 33, value 15) and a dark
                    // banner with strGlobal[32] in place of buttons.
                    MDraw.drawEtcInfoData(g, tempX + 280, tempY, 33, 15, 0, 0.8f, (byte) 0, (byte) -1);
                    MDraw.drawRoundRect(g, midX - tempW / 2 + 20, midY + 230, tempW - 40, 60, 0xff022933);
                    MDraw.setFontSize(25);
                    MDraw.drawString(g, midX, midY + 270, MCanvas.strGlobal[32], 0xffd8d8d8, 0);
                }

            }
        } else {
            tempY = -50;
            MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xaf000000, 200);

            MDraw.drawScaleImage(g, midX, midY - 270, MCanvas.globalImg[39], 1.5f, 255);

            String tempStr;

            // The title shows the level being reached: 1 for a potion being unlocked, otherwise
            // level+2. For example, stored level 0, which is shown as 1, gives 2.
            if (level == -1)
                tempStr = MCanvas.strGlobal[17] + Integer.toString(1) + " - ";
            else
                tempStr = MCanvas.strGlobal[17] + Integer.toString(level + 2) + " - ";

            MDraw.drawBoldString(g, midX, midY - 260, tempStr + strName, 35, 0xffffffff, 0);

            // During the first 50 frames the halo ramps in, reaching angle 98, scale 2.49 and
            // alpha 246 at cnt 49. From cnt 50 the scale is fixed at 2.5, alpha at 200, and the
            // angle follows cnt.
            if (cnt < 50) {
                int sAngle = cnt * 2;
                float sScale = 2 + cnt * 0.01f;
                int alpha = 50 + 4 * cnt;
                MDraw.drawRotate(g, midX, midY + tempY, sAngle, sScale, alpha, MCanvas.globalImg[36], true);
            } else {
                MDraw.drawRotate(g, midX, midY + tempY, cnt, 2.5f, 200, MCanvas.globalImg[36], true);
            }

            MDraw.drawLightingImage(g, midX, midY + tempY, imgPotion, 0xffffffff, 1.5f, cnt);

            // When unlocking, only the help text appears, after frame 60 and only if it is set.
            if (level == -1) {
                if (strHelp != null && cnt > 60)
                    MDraw.drawLineText(g, strHelp, midX, midY + 180, 27, 0xffeaeaea);
            } else {
                tempX = midX - 100;
                tempY = midY + 180;
                int effTemp;
                int toolTime = 0;

                if (cnt > 60) {
                    // Stats slide in after frame 60, with the slide driven by cnt-60.
                    tempX = MCanvas.getSlideX(tempX, cnt - 60, true);
                    effTemp = EFF + ADD;

                    // Here toolTime is always the level-1 ADD value, and it is the target rVal
                    // counts up to.
                    toolTime = MCanvas.getPotionData(id, CONST.POTION_ADD, 1);

                    if (id == 9)
                        MDraw.drawEtcInfoData(g, tempX, tempY, EFF_TYPE, effTemp, rVal, 1.0f, (byte) 0, (byte) 18);
                    else if (EFF_TYPE == 1 || EFF_TYPE == 2 || EFF_TYPE == 22)
                        MDraw.drawEtcInfoData(g, tempX, tempY, EFF_TYPE, effTemp, rVal, 1.0f, (byte) 9, (byte) 14);
                    else
                        MDraw.drawEtcInfoData(g, tempX, tempY, EFF_TYPE, effTemp, rVal, 1.0f, (byte) 0, (byte) 14);

                    // Sound 24 plays once, on the first frame the stats appear.
                    if (cnt == 61)
                        MCanvas.sndPlayer.playSound(24, false);
                    // From frame 71, rVal rises by one per frame until it reaches toolTime, with
                    // sound 40 on even frames. rVal is a field, so the count carries across calls.
                    if (cnt > 70 && rVal < toolTime) {
                        rVal++;
                        if (cnt % 2 == 0)
                            MCanvas.sndPlayer.playSound(40, false);

                    }
                }
            }
        }
    }

    /**
     * Drops the bitmap and text references and requests a garbage collection through System.gc.
     */
    public void destroy() {
        imgPotion = null;
        strName = null;
        strHelp = null;

        System.gc();
    }


}
