/*
 * Places one node of a skill tree on screen from its slot number and handles levelling, unlocking
 * and resetting it. It keeps Data.skillLv[ID] in step with LEVEL, where -1 means locked. Run is
 * meant to be called once per frame to advance the unlock flash, and draw paints the node, its
 * connector stubs and its level. setFocursing gives a two-tap select-then-upgrade, with addPoints
 * returning a status code.
 */
package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Skill {
    GameCanvas gc;
    int X, Y, runCnt, coolTimePer;
    boolean live, locked, focursing;
    Bitmap imgSkill;
    /**
     * rRect is the 90-pixel touch square, stored relative to the screen centre.
     */
    int[] rRect;
    byte[] arLine;
    byte ID, LEVEL;
    byte type, LOC, UNLOCK_ID, UNLOCK_LV, MAX_LV, VAL;
    int unlockCnt = 0;

    final static byte[] line = {0, 1, 1, 1, -1, 2, -1, 0, 1, -1, 6, 1, 4, -1, 5, 1};

    public Skill(byte n, Bitmap skillImg) {
        this.rRect = new int[4];
        this.runCnt = 0;
        this.ID = n;
        this.imgSkill = skillImg;
        this.LEVEL = Data.skillLv[n];
        if (LEVEL == -1)
            this.locked = true;

        int size, gap;
        int col, row;

        this.LOC = (byte) MCanvas.getSkillData(n, CONST.SKILL_LOC);
        this.UNLOCK_ID = (byte) MCanvas.getSkillData(n, CONST.SKILL_UNLOCKID);
        this.UNLOCK_LV = (byte) MCanvas.getSkillData(n, CONST.SKILL_UNLOCKLV);
        this.MAX_LV = (byte) MCanvas.getSkillData(n, CONST.SKILL_MAXLV);
        this.VAL = (byte) MCanvas.getSkillData(n, CONST.SKILL_VAL);
        size = 90;

        // LOC/8 picks a column, with columns 250 pixels apart. Within a column, slots 0 and 7 sit
        // centred, odd slots shift 60 pixels left and even slots shift 60 right.
        col = LOC / 8;
        gap = 250;

        if ((LOC % 8 == 0) || (LOC % 8 == 7)) // 1, 8
            X = MCanvas.midX + 0 + col * gap;
        else {
            if (LOC % 2 == 1)
                X = MCanvas.midX + 0 + col * gap - 60;
            else
                X = MCanvas.midX + 0 + col * gap + 60;
        }

        // Rows run from 0 to 4 in 104-pixel steps. For example, LOC 11 is column 1, slot 3 and row
        // 2, giving X = midX+190 and Y = midY+78.
        row = (LOC % 8 + 1) / 2;
        gap = 104;
        Y = MCanvas.midY - 130 + row * gap;

        this.rRect[0] = X - size / 2 - MCanvas.midX;
        this.rRect[1] = Y - size / 2 - MCanvas.midY;
        this.rRect[2] = size;
        this.rRect[3] = size;

        this.arLine = Data.ar_skillLine[n];
        this.live = false;
    }

    public static void classLoad() {
    }

    public void setLive(boolean state) {
        this.live = state;
    }

    /**
     * The first call selects the node, and a call while it is selected tries to add a point,
     * discarding the returned status.
     */
    public void setFocursing() {
        if (focursing) {
            addPoints();
        } else
            focursing = true;
    }

    /**
     * The checks run in order: -1 at max level, -2 when MMain.SKILL_POINTS is zero or less, -3
     * when locked. On success the level rises, is stored, and ID is returned.
     */
    public int addPoints() {
        int temp = -1;

        if (this.LEVEL >= MAX_LV) {
            temp = -1; //skill level max
        } else if (MMain.SKILL_POINTS <= 0) {
            temp = -2; // no points
        } else if (this.locked) {
            temp = -3; //locked
        } else {
            LEVEL++;
            Data.skillLv[ID] = LEVEL;

            MCanvas.sndPlayer.playSound(13, false);

            temp = ID;
        }

        return temp;
    }

    public void resetPoints() {
        // IDs 0, 7 and 15 each start a colour group in draw; they reset to level 0 without being
        // locked, while every other ID returns to locked at -1.
        if (ID != 0 && ID != 7 && ID != 15) {
            Data.skillLv[ID] = -1;
            LEVEL = -1;
            this.locked = true;
        } else {
            Data.skillLv[ID] = 0;
            LEVEL = 0;
        }
    }

    /**
     * Setting unlockCnt to 1 starts the flash, which Run counts up past 10 and then clears.
     */
    public void setUnlock() {
        this.locked = false;
        Data.skillLv[ID] = 0;
        LEVEL = 0;
        unlockCnt = 1;
    }

    public void Run() {
        runCnt++;
        if (unlockCnt > 0) {
            unlockCnt++;
            if (unlockCnt > 10) unlockCnt = 0;
        }
    }

    public void draw(Canvas g) {
        int w = 6;
        int color;

        // Each arLine code draws one connector: 0 right, 1 left, 2 up and 3 down. The down line is
        // 60 long for centred slots and 30 otherwise. Colours are yellow for IDs below 7, green
        // for 7 to 14 and cyan from 15 up.
        for (int i = 0; i < arLine.length; i++) {
            color = 0xff03d0e8;
            if (ID < 7)
                color = 0xfffec602;
            else if (ID < 15)
                color = 0xff35c808;

            if (arLine[i] == 0) {
                MDraw.drawRect(g, X + 40, Y - 3, 24, w, color);
            } else if (arLine[i] == 1) {
                MDraw.drawRect(g, X - 60, Y - 3, 20, w, color);
            } else if (arLine[i] == 2) {
                MDraw.drawRect(g, X - 3, Y - 100, w, 60, color);
            } else if (arLine[i] == 3) {
                if ((LOC % 8 == 0) || (LOC % 8 == 7)) { // 1, 8
                    MDraw.drawRect(g, X - 3, Y + 40, w, 60, color);
                } else
                    MDraw.drawRect(g, X - 2, Y + 40, w, 30, color);
            }
        }

        float scale = 1.0f;
        if (focursing) scale = 1.1f;

        if (focursing)
            MDraw.drawCircle(g, X, Y, 60, 0xafe9d210);

        // The flash takes priority over the locked look, and the level is drawn only for unlocked
        // nodes outside the flash.
        if (unlockCnt > 0)
            MDraw.drawLightingImage(g, X, Y, imgSkill, 0xffffffff, scale, unlockCnt + 40);
        else if (locked)
            MDraw.drawScaleSatuImage(g, X, Y, imgSkill, scale);
        else {
            MDraw.drawScaleImage(g, X, Y, imgSkill, scale);
            MDraw.setFontSize(25);
            MDraw.drawStatData(g, X, Y + 20, LEVEL, MAX_LV, 0.3f, (byte) 0);
        }

    }

    public void destroy() {
        imgSkill = null;
    }
}
