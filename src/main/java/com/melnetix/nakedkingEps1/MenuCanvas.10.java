package com.melnetix.nakedkingEps1;

public class MenuCanvas extends MCanvas
{
    byte state;
    int totSkillPoints, totUpgradeAble;
    int curTime;
    int shopX, shopEdgeX;
    int upgradeResultCnt;
    int runCnt;
    boolean onKTutorial;
    
    boolean[] flag_alram = new boolean [10];
    byte[] buildupState = new byte[6];

    public void setMenuState(byte st)
    {
    	// Nothing happens until runCnt exceeds 5; before that every menu request is dropped.
    	if(runCnt > 5 )
    	{
    		//upgrading
	        if(st == 2)
	        {
	            // Each of these alarms shows once and cancels this switch; the flag lets the next
	            // request for the same state through.
	            if(flag_alram[3] == false && MMain.CASTLE_EXP >= getCastleData(6, MMain.BUILD_STEP, false) )
	            {
	                setAlramString(midX,midY-200,(byte)3);
	                flag_alram[3] = true;
	                return ;
	            }
	        }
	        else if(st == 3)
	        {
	            if(flag_alram[4] == false && MMain.BUILD_STEP > MMain.BUILD_STEP2)
	            {
	                setAlramString(midX+200,midY-50,(byte)4);
	                flag_alram[4] = true;
	                return ;
	            }
	        }
	        else if(st == 4)
	        {
	            if(flag_alram[5] == false && MMain.BUILD_STEP > MMain.BUILD_STEP3)
	            {
	                setAlramString(midX-200,midY-50,(byte)5);
	                flag_alram[5] = true;
	                return ;
	            }
	        }
	        else if(st == 6)
	        {            
	            // No flag here, so the dungeon menu stays closed on every request while BUILD_STEP
	            // is below 2.
	            if(MMain.BUILD_STEP < 2)
	            {
	                setAlramString(midX-400,midY-50,(byte)9);
	                setPointCircle(50,50);
	                return ;
	            }
	        }
         
	    	// 각 메뉴 페이지 셋팅 
	        switch(st)
	        {
	            case 1:
	                initMenuMain();
	                break;
	            case 2:
	                initMenuCastle();
	                break;
	            case 3:
	                // Barrack tab: 1 when something can be upgraded, else 2 when skill points
	                // remain, else 0.
	                if(totUpgradeAble > 0)  initMenuBarrack((byte)1); 
	                else if(MMain.SKILL_POINTS > 0) initMenuBarrack((byte)2); 
	                else initMenuBarrack((byte)0); 
	                break;
	            case 4:
	                initMenuLaboratory((byte)0);
	                break;
	            case 5:
	                initMenuStorage((byte)0);
	                break;
	            case 6:
	                initMenuDungeon();
	                break;
	            case 7:
	                initMenuShop(0);
	                break;
	            case 8:
	                // Map data holds six entries per map, so map 3 starts at index 18.
	                initMenuMap(Data.ar_mapData[MMain.MAP_NO*6]);
	                break;
	            case 9:
	                initMenuOption();
	                break;
	            case 10:
	                initMenuRanking();
	                break;
	            case 11:
	                initMenuQuest();
	                break;
	            case 13:
	                initMenuArena();
	                break;
	        }
    	}
    }
    
    public void chkBuildupState()
    {
    	for(int buildIdx = 0; buildIdx < 3; buildIdx++)
    	{ 
	        if(Data.unlockStartTime[buildIdx] >  0)
	        {
	            //during building
	            buildupState[buildIdx] = 1;
	            int prd = getCastleData(8, MMain.BUILD_STEP+1, false);
	            // Barrack and laboratory durations are the table value times 600, minus 1; a value
	            // of 2 gives 1199.
	            if(buildIdx == 1) prd = Data.ar_barrackData[1][MMain.BUILD_STEP2+1] * (10*60) -1 ;
	            else if(buildIdx == 2) prd = Data.ar_laboratoryData[1][MMain.BUILD_STEP3+1] * (10*60) -1 ;
	            
	            if(curTime - Data.unlockStartTime[buildIdx] >= prd)
	            {
	                // A build only finishes while its own page is open; on the main menu it is
	                // just marked ready.
	                if(state == 2 + buildIdx)
	                {
	                    setBuildupResult(buildIdx);
	                }
	                else
	                {
		                if( state == 1 )
	                    {
		                    // One flag serves all three buildings, so only the first ready one
		                    // raises the alarm. During the tutorial the flag stays unset, so this
		                    // check runs again next time.
		                    if(!flag_alram[6])
		                    {
				                buildupState[buildIdx] = 2;
				                
				                if(!onKTutorial )
				                {
					                if(buildIdx == 0) setAlramString(midX,midY-250,(byte)6);
					                else if(buildIdx == 1) setAlramString(midX+200,midY-50,(byte)6);
					                else if(buildIdx == 2) setAlramString(midX-200,midY-50,(byte)6);
					                flag_alram[6] = true;
				                }
		                    }
	                    }
	                }
	            }
	        }
    	}
    }
    
    public void setBuildupResult(int buildIdx)
    { 
        MMain.LOG("BUILDUP RESULT================0:"+buildIdx);
        // Cleared first so chkBuildupState no longer counts this building as in progress.
        Data.unlockStartTime[buildIdx] = 0;
        Data.buildLv[buildIdx]++;
        MMain.BUILD_STEP = Data.buildLv[0];
        MMain.BUILD_STEP2 = Data.buildLv[1];
        MMain.BUILD_STEP3 = Data.buildLv[2];
        
        buildupState[buildIdx] = 0;
        if(state == 2)
        {
        	MMain.LOG("BUILDUP RESULT================1:"+ (MMain.BUILD_STEP+1));
            // BUILD_STEP already holds the new level here, so the reward is read one level further
            // on.
            Data.ar_castleStatPoints[0] += getCastleData(5, MMain.BUILD_STEP+1, false);
        }
        else if(state == 3)
        {
            MMain.SKILL_POINTS += Data.ar_barrackData[2][MMain.BUILD_STEP2+1];
            totSkillPoints += Data.ar_barrackData[2][MMain.BUILD_STEP2+1];
        }
        sndPlayer.playSound(27,false);
                
        setSmogString(midX,MMain.scrH-200,strKingHelp[17]);
        upgradeResultCnt = 1;
        MMain.LOG("RESULT ["+buildIdx+"] ");
        saveGameData();
        
        loadGameData();
        setBuildLevel();
        setUpgradePopup(true);
        MMain.LOG("RESULT TIME ["+buildIdx+"] "+Data.unlockStartTime[buildIdx] );
    }
    
    public void scrollScreen(int pix, byte dir)
    {
        if(dir == 1)
        {
            // Keeps shopX between -shopEdgeX and 0; the test comes before the step, so it can pass
            // either end by up to pix-1.
            if(shopX > -shopEdgeX) shopX -= pix;
        }
        else
        {
            if(shopX < 0) shopX += pix;
        }
        MMain.LOG("SHOP X"+shopX);
    }
}
