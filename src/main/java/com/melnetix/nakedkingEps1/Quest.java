/*
 * Tracks one quest's progress and reward and mirrors its state into the byte array Data.questData.
 * After each change it persists that array with MCanvas.saveEtcData followed by loadEtcData. The
 * one-argument constructor builds the daily quest, stored in slots 0 to 2 (state, type, target),
 * with its progress in MMain.QUEST_VAL. The three-argument constructor builds numbered quests from
 * Data.ar_questData, whose state and progress sit at id*2+4 and id*2+5. Progress calls move a
 * quest to state 3 once its total is reached, and setNextState then pays out and advances the
 * state.
 */
package com.melnetix.nakedkingEps1;

public class Quest {
    int type;
    int targetVal, curVal;
    int totVal , rewardVal;
    int per;
    String strName;
    boolean flag;
    byte state;
    int id;

    int targetId;

    public Quest(byte teststate) {
        // teststate 1 rolls a fresh daily quest: its type is a random value modulo 3, and its
        // target grows with MMain.MAP_NO. For example, MAP_NO 23 gives a target of 7 for type 0,
        // 18 for type 1 and 12 for type 2. Progress restarts at 0.
        if(teststate == 1) {
            int val = MMain.getRandomInt(10);
            Data.questData[0] = (teststate);
            Data.questData[1] = (byte) (val % 3);
            if(Data.questData[1] == 0)
                Data.questData[2] = (byte) (5 + MMain.MAP_NO / 10);
            else if(Data.questData[1] == 1) {
                Data.questData[2] = (byte) (10 + (MMain.MAP_NO / 5) * 2);
            }
            else if(Data.questData[1] == 2)
                Data.questData[2] = (byte) (10 + (MMain.MAP_NO / 20) * 2);

            MMain.QUEST_VAL = 0;
        }
        else if(teststate == 0) {
            Data.questData[1] = -1;
            Data.questData[2] = 0;
            MMain.QUEST_VAL = 0;
        }

        Data.questData[0] = (teststate);
        state = teststate;
        type = Data.questData[1];
        targetVal = Data.questData[2];
        curVal = MMain.QUEST_VAL;

        // Types 1 and 2 count ten per target unit and reward a twentieth or a tenth of the total.
        // For example, target 18 with type 1 gives a total of 180 and a reward of 9.
        if(type == 0) {
            totVal = targetVal;
            rewardVal = totVal;
        }
        else if(type == 1) {
            totVal = targetVal * 10;
            rewardVal = totVal / 20;
        }
        else if(type == 2) {
            totVal = targetVal * 10;
            rewardVal = totVal / 10;
        }

        // The name and percentage are set only for a state other than 0.
        if(state != 0) {
            strName = MCanvas.strQuest[type + 10];
            per = MMain.getPercent(100, curVal, totVal);
        }

        MCanvas.saveEtcData(true);
        MCanvas.loadEtcData();
    }

    public Quest(byte state, byte id, byte curVal) {
        // Each entry in Data.ar_questData spans four bytes; type, target id and total are read
        // from the first three.
        this.type = Data.ar_questData[id * 4];
        this.targetId = Data.ar_questData[id * 4 + 1];
        this.totVal = Data.ar_questData[id * 4 + 2];
        this.state = state;
        this.id = id;
        this.curVal = curVal;

        strName = "No" + Integer.toString(id + 1) + "." + MCanvas.strQuest[id + 13];

        // The reward depends on the type, and types 3 and 4 grow by 50 every 10 maps. For example,
        // MAP_NO 25 gives 400 for type 3; types other than 3 to 6 keep a reward of 0.
        if(type == 3)
            rewardVal = 300 + 50 * (MMain.MAP_NO / 10);
        else if(type == 4)
            rewardVal = 500 + 50 * (MMain.MAP_NO / 10);
        else if(type == 5)
            rewardVal = 200;
        else if(type == 6)
            rewardVal = 500;
    }

    /**
     * For the daily quest, state 1 goes to 2 and stamps MMain.QUESTRESET_TIME in Unix seconds.
     * State 3 pays rewardVal in jems and then returns to 0, while state 4 returns to 0 without
     * payment. For numbered quests, only state 3 moves on, to 4, and it pays gold.
     */
    public void setNextState(boolean dailyFlag) {
        if(dailyFlag) {
            if (state == 1) {
                state = 2;
                Data.questData[0] = (state);
                MMain.QUESTRESET_TIME = (int) (System.currentTimeMillis() / 1000L);
                MCanvas.saveEtcData(true);
                MCanvas.loadEtcData();
                MCanvas.sndPlayer.playSound(29, false);
            } else if(state == 3 || state == 4) {
                if (state == 3) {
                    MMain.TOT_JEM += rewardVal;
                    MCanvas.saveItemData(true);
                    MCanvas.createReward(CONST.ITEM_JEM, MCanvas.midX, MCanvas.midY, rewardVal);
                    MCanvas.sndPlayer.playSound(8, false);
                }

                state = 0;
                Data.questData[0] = (state);
                MCanvas.saveEtcData(true);
                MCanvas.loadEtcData();
            }
        }
        else {
            if(state == 3) {
                state = 4;
                Data.questData[id * 2 + 4] = (state);

                // MMain.TOT_GOLD receives the full reward, while createGoldReward is passed a
                // tenth of it.
                int tempVal = rewardVal / 10;
                MMain.TOT_GOLD += rewardVal;

                MCanvas.saveItemData(true);
                MCanvas.createGoldReward(CONST.ITEM_GOLD, MCanvas.midX, MCanvas.midY, tempVal, 10, 10);
                MCanvas.saveEtcData(true);
                MCanvas.loadEtcData();
                MCanvas.sndPlayer.playSound(8, false);
            }
        }
    }

    /**
     * Clamps progress at the total and mirrors it into MMain.QUEST_VAL. Completion always saves;
     * otherwise the data is saved only when curSave is set.
     */
    public void chk1dayComplete(boolean curSave, int killNum) {
        curVal += killNum;

        if(curVal >= totVal)
            curVal = totVal;

        MMain.QUEST_VAL = curVal;
        if(curVal >= totVal) {
            state = 3;
            Data.questData[0] = (state);

            MCanvas.saveEtcData(true);
            MCanvas.loadEtcData();
            return ;
        } else if(curSave) {
            MCanvas.saveEtcData(true);
            MCanvas.loadEtcData();
        }
    }

    /**
     * Returns true on every call that finds progress at or above the total, including repeat calls
     * after completion.
     */
    public boolean chkComplete(boolean saveFlag, int chkVal) {
        boolean res = false;

        curVal += chkVal;
        // Progress is stored as a byte, clamped at the total.
        Data.questData[id * 2 + 4 + 1] = (byte) Math.min(curVal, totVal);

        if(curVal >= totVal) {
            curVal = totVal;
            state = 3;
            Data.questData[id * 2 + 4] = (state);
            res = true;
            MCanvas.saveEtcData(true);
            MCanvas.loadEtcData();
        } else if(saveFlag) {
            MCanvas.saveEtcData(true);
            MCanvas.loadEtcData();
        }

        return res;
    }

}
