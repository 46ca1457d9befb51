package com.melnetix.nakedkingEps1;
import android.graphics.Bitmap;

import com.igaworks.adbrix.IgawAdbrix;

public class MenuCanvas extends MCanvas {
	Bitmap[] imgMap;
	int curMapId;
	int actonCnt;

	Bitmap[] imgOpt;
	String[] strOption;
	boolean onLanguagePop;
	
	Bitmap[] imgRanking;

	boolean[]flag_newPoint=new boolean[3];

	byte[] ar_screatNum;
	
	String[]strEvent;
	int eventId;
	int eventRewardType;
	int eventRewardVal;
	Bitmap imgEvent;
	char[] charEvent;
	int eventCnt;
	
	Bitmap[]imgQuest;
	int questScrY;
	int lastQuestScrY;
	boolean newQuestset;
	int needQuestResetTime;
	
	Bitmap[] imgAttendance;
	int attendanceCnt;
	int atdChestOpenCnt;
	Box atdBox;
	int needAtdResetTime;
	int curTime;

	boolean readyReviewPop;
	
	//Arena
	Bitmap[]imgArena;
	String[]strArena;
	int arenaGrade;
	int arenaGradeE;
	String strArenaStat;
	String strArenaEName;
	int arenaCrown2;
	int arenaCnt;
	
	byte state;

	public void initMenuArena() {
		state=13;
		sndPlayer.stop();
		arenaCnt=0;
		imgArena=MMain.loadImages(RES.idArena);
		strArena=getResources().getStringArray(R.array.strArena);
		
		int totBattle=MMain.TOT_WIN2+MMain.TOT_LOSE2;
		strArenaStat=Integer.toString(totBattle)+strArena[2]+Integer.toString(MMain.TOT_WIN2)+strArena[3]
				+Integer.toString(MMain.TOT_LOSE2)+strArena[4];
		
		int val=0;
		if(totBattle<5) {
			arenaGrade=0;
		}
		else if(totBattle>200) {
			arenaGrade=14;
		}
		else {
			// Thresholds by i are 160,140,120,100,80, then 65,55,45,35,25, then 15,10,5, giving
			// grade 13-i. For example, 100 battles stops at i=3 (grade 10). The loop always breaks
			// because totBattle is at least 5 here.
			for(int i=0;i<13;i++) {
				if(i<5) {
					val=160-i*20;
				}
				else if(i<10) {
					val=65-(i-5)*10;
				}
				else {
					val=15-(i-10)*5;
				}
				if(totBattle>=val) {
					arenaGrade=13-i;
					break;
				}
			}
		}
		
		MMain.ARENA_GRADE1=arenaGrade;
		MMain.ARENA_GRADE2=arenaGradeE=getEnemyStat((byte)0);
		int strId=MMain.getRandomInt(10)+8;
		strArenaEName=strArena[strId];
		// For example, enemy grade 2 with strId 8 gives 2*30+10+0 = 70.
		arenaCrown2=arenaGradeE*30+10+strId-8;
	}
	
	/**
	 * Only type 0 is handled; any other type returns 0. Grade 14 gives an enemy of exactly grade
	 * 14.
	 */
	public int getEnemyStat(byte type) {
		int ret=0;
		if(type==0) {
			ret=arenaGrade;
			if(arenaGrade==0) {
				ret=MMain.getRandomInt(2);
			}
			else if(arenaGrade<14){
				ret=arenaGrade-1+MMain.getRandomInt(3);
			}
		}
		return ret;
	}
	
	public void resetDungeon() {
		for(int i=0;i<Data.ar_dungeonStateData.length;i++) {
			// The first entry of each group of three is set to 1 and the other two to 0.
			if(i%3==0) {
				Data.ar_dungeonStateData[i]=1;
			}
			else {
				Data.ar_dungeonStateData[i]=0;
			}
		}
		MMain.TOT_DUNGEONKEY=4;
		saveItemData(true);
		saveEtcData(true);
	}
	
	public void initMenuMap(int curMapId) {
		state=8;
		this.curMapId = curMapId;
		imgMap = MMain.loadImages(RES.idMap);
	}

	public void initMenuOption() {
		state=9;
		onLanguagePop=false;
		actonCnt=0;
		strOption=getResources().getStringArray(R.array.strOption);
		imgOpt=MMain.loadImages(RES.idOpt);
		sndPlayer.playSound(40, false);
	}

	/**
	 * Type 0 writes val into the first empty (-1) slot, and the input is dropped once all four
	 * slots are filled. Type 1 clears all four slots.
	 */
	public void enterScreatNum(byte val,byte type) {
		if(type==0) {
			for(int i=0;i<4;i++) {
				if(ar_screatNum[i]==-1) {
					ar_screatNum[i]=val;
					return;
				}
			}
		}
		else if(type==1) {
			for(int i=0;i<4;i++) {
				ar_screatNum[i]=-1;
			}
		}
	}
	
	public void chkScreatNum() {
		int chkCnt=0;
		boolean chk=false;
		int idx=0;
		// Codes are stored four bytes each. chkCnt reaches 4 only when all four digits of one code
		// match, and it is reset after each code.
		for(int k=0;k<Data.ar_screatCode.length/4;k++) {
			chk=false;
			for(int i=0;i<4;i++) {
				if(ar_screatNum[i]==Data.ar_screatCode[k*4+i]) {
					chkCnt++;
					if(chkCnt==4) {
						chk=true;
						idx=k;
						break;
					}
				}
				if(i==3) {
					chkCnt=0;
				}
			}
			if(chk) break;
		}
		
		
		if(chk) {
			MMain.LOG("CHK SUCCESS ==========================="+idx);
		}
	}
	
	public void initMenuRanking() {
		state=10;
		MMain.strRanking=null;
		MMain.strRanking=getResources().getStringArray(R.array.strRanking);
		imgRanking=MMain.loadImages(RES.idRanking);
		sndPlayer.playSound(40, false);
	}
	
	public void initMenuQuest() {
		state=11;
		imgQuest=MMain.loadImages(RES.idQuest);
		questScrY=0;
		flag_newPoint[2]=false;

		totQuest = 0;
		if (Data.questData[0] == 0) {
			if (MMain.QUESTRESET_TIME == -1) {
				quest[0] = new Quest((byte) 1);
			}
		}
		else if (Data.questData[0] == 2) {
			if (needQuestResetTime <= 0) {
				quest[0] = new Quest((byte) 4);
			}
		}
		else {
			quest[0] = new Quest(Data.questData[0]);
		}
		totQuest++;
		
		createQuest();
		// This is the scroll limit at 180 per quest. For example, 5 quests gives 410, and fewer
		// than 3 quests makes it negative.
		lastQuestScrY=(totQuest-3)*180+50;

		sndPlayer.playSound(40, false);
		if(newQuestset) {
			setSmogString(midX, midY, strQuest[7]);
			sndPlayer.playSound(27, false);
			newQuestset=false;
		}
	}
	
	public void createQuest() {
		newQuestset=false;
		for(int i=0;i<21;i++) {
			// questData holds a (state, progress) pair per quest starting at index 4. State 0 is
			// locked, and 2 or 3 is shown.
			if(Data.questData[i * 2 + 4] == 0) {
				// a quest unlocks once the required stage is reached
				int stage = Data.ar_questData[i*4+3];
				if(MMain.MAP_NO>=stage && totQuest<20) {
					quest[totQuest] = new Quest((byte) 2,(byte)i,(byte)0);
					Data.questData[i * 2 + 4] = 2;
					Data.questData[i * 2 + 4 + 1] = 0;
					totQuest++;
					newQuestset=true;
				}
			}
			else if(Data.questData[i * 2 + 4] == 2 || Data.questData[i * 2 + 4] == 3) {
				quest[totQuest] = new Quest(Data.questData[i * 2 + 4],(byte)i,Data.questData[i * 2 + 4 + 1]);
				totQuest++;
			}
		}
	}
	
	public void initMenuEvent() {
		// eventCnt makes this setup run only once.
		if(eventCnt==0) {
			eventId=-1;
			eventCnt=1;
			
			for(int i=0;i<Data.eventState.length;i++) {
				// The first enabled event (flag 1) that is still unclaimed is picked. ar_eventData
				// holds three values per event: flag, reward type, reward value.
				if(Data.ar_eventData[i*3] == 1 &&  Data.eventState[i] == 0) {
					eventId=i;
					eventRewardType=Data.ar_eventData[i*3+1];
					eventRewardVal=Data.ar_eventData[i*3+2];
					flag_newPoint[0]=false;
					break;
				}
			}
			
			
			strEvent=getResources().getStringArray(R.array.strEvent);
			imgEvent=MMain.loadImage("event");
			if(eventId==-1) {
				//이벤트 종료
				//데이터는 안주고 text만 출력한다.
				charEvent = strEvent[12].toCharArray();
			}
			else {
				charEvent = strEvent[4 + eventId].toCharArray();
			}

			sndPlayer.stop();
			sndPlayer.playSound(25, false);
			if(eventId!=-1) {
				sndPlayer.playSound(8, false);
			}
			
			IgawAdbrix.firstTimeExperience("openEvent");
		}
	}
	
	public void initMenuAttendance() {
		if(attendanceCnt==0) {
			attendanceCnt=1;
			imgAttendance=MMain.loadImages(RES.idAttendance);
			sndPlayer.playSound(24, false);

			if(MMain.MAP_NO==0) {
				IgawAdbrix.firstTimeExperience("Attendance");
			}
		}
	}
	
	public boolean chkAttendance(int idx,boolean isReward) {
		
		boolean ret=false;
		// ATTENDANCE_TIME -1 means no attendance yet, so only day 0 can be claimed.
		if(MMain.ATTENDANCE_TIME==-1) {
			if(idx== 0) {
				ret=true;
			}
		}
		else {
			if(MMain.ATTENDANCE_DAY==idx && needAtdResetTime<=0) {
				ret=true;
			}
		}
		
		
		if(ret && isReward) {

			int rewardType=Data.ar_attendanceData[idx*2];
			int rewardVal=Data.ar_attendanceData[idx*2+1];
			
			if(rewardType==0) {//골드
				sndPlayer.playSound(9, false);
				MMain.TOT_GOLD+=rewardVal;
				// For example, 500 gold is shown as 20 pieces of 25.
				createGoldReward((byte)0,midX, midY, rewardVal/25, 25, 25);
			}
			else if(rewardType==1) {//보석
				sndPlayer.playSound(9, false);
				MMain.TOT_JEM+=rewardVal;
				createReward((byte)1,midX, midY, rewardVal);
			}
			else if(rewardType==4) {//상자
				if(atdChestOpenCnt==0) {
					atdBox=new Box(null,MMain.loadImages(RES.idBox,6,2), (byte) 3, midX, midY-100, 0,(byte)1);
					atdChestOpenCnt=1;
					atdBox.setY(MMain.scrH-100); 
					atdBox.initDrop();
				}
			}
			MMain.REMAIN_QUICK+=10;
			saveItemData(true);


			MMain.ATTENDANCE_DAY+=1;
			// Days wrap after 13, so rewards cycle over 14 days.
			if(MMain.ATTENDANCE_DAY>13) MMain.ATTENDANCE_DAY=0;						
			MMain.ATTENDANCE_TIME=curTime;
			
			saveEtcData(true); 
			loadEtcData();
			// Clearing attendanceCnt makes the next initMenuAttendance reload images.
			attendanceCnt=0;
			
			sndPlayer.playSound(41, false);
			if(readyReviewPop && !MMain.END_REVIEW && MMain.MAP_NO>9) {
				setPopup(14,3);
				readyReviewPop=false;
			}
			
			
		}
		return ret;
	}

	public String getBoardTarget(int idx) {
		return null;
	}
	
}
