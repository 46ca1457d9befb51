/*
 * A game view whose work runs on a java.util.Timer thread: start schedules a task that calls mRun
 * and then run2 about every 60 ms, and run2 waits for the first real frame, runs mRun0, drains
 * queued keys, requests a redraw and spins until onDraw reports it done, then sleeps to pace the
 * loop. Drawing flows from onDraw through realPaint into mPaint, with a loading screen until
 * inited is set and fade overlays on top. mPaint, mRun, mRun0, the key hooks and initState are
 * empty here and serve as overridable hooks. Static fields hold the shared game state: images,
 * text arrays, effect and item pools, and tutorial, popup and reward state. Progress lives in
 * three flat big-endian byte records saved and loaded through MyGame's DB calls, and each load
 * must read its fields in exactly the order its save writes them.
 */
package com.melnetix.nakedkingEps1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.igaworks.adbrix.IgawAdbrix;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Nearly all state and helpers here are static, so every instance shares the key queue, game
 * state, image and text tables, effect pools and the sound player.
 */
public class MCanvas extends View {
	Paint p = new Paint();

	public static MyGame ma; // MyGame

	protected boolean runThread = true; // 무한 Run Thread
	
	public boolean inited = false;
	/**
	 * run2 clears this at the start of each tick and stop sets it. While it is true, onKeyDown and
	 * onKeyUp still return true but queue nothing.
	 */
	public boolean disabled = true;  // RUN 중지
	/**
	 * realPaint clears it after the first frame drawn with inited set. run2 sleeps in 10 ms steps
	 * until then, and stop sets it again so the next start waits for a fresh frame.
	 */
	public boolean notPainted = true;   // 로딩된후 처음작업때만 true

	/**
	 * Handshake between the timer thread and the UI thread: beginRepaint sets repaintComplete
	 * false and run2 spins until onDraw sets it true, while needRepaint marks that a redraw was
	 * requested since the last tick.
	 */
	private boolean repaintComplete = true;
	private boolean needRepaint = false;

	public Path mPath = new Path();
	private int paintX1;
	private int paintX2;
	private int paintY1;
	private int paintY2;

	/**
	 * Ring buffer of key codes, filled by the key callbacks and drained by keyProcess. start ==
	 * end means empty, and each index wraps with % keyBuffer.length, so with length 4 an end of 3
	 * advances to 0.
	 */
	protected static int[] keyBuffer = new int[4];
	protected static int keyBufferStart = 0;
	protected static int keyBufferEnd = 0;
	private static final int MAX_KEY_BUFFER = 4;
	private static final boolean KEY_SYNCH = true;

	/**
	 * Set only through setState. stateCount is reset there and by start and rises once per tick in
	 * run2, and the drawing code uses its remainders as an animation clock.
	 */
	protected static int state = 0;
	public static int stateCount = 0;
	/**
	 * Captured on the first run2 call, so it holds the timer's worker thread rather than the UI
	 * thread.
	 */
	public static Thread myThread = null;

	public static int ADT_W;
	public static int ADT_H;

	public static int adtX = 0;
	public static int adtY = 0;
	public static int midX = 0;
	public static int midY = 0;

	public static int curVolume = 5;

	public static int DUNGEON_TIME;
	public static int DUNGEON_TYPE;
	public static int DUNGEON_VAL;
	public static int curShopIdx;
	public static int exitCnt;

	Timer timer;
	TimerTask myTask;

	/**
	 * Callable from any thread: postInvalidate queues the redraw on the UI thread, which later
	 * runs onDraw.
	 */
	protected synchronized void setRepaint(View view) {
		needRepaint = true;
		view.postInvalidate();
	}

	protected synchronized void setRepaint(View view, int x1, int y1, int width,
			int height) {
		needRepaint = true;
		view.postInvalidate();
	}

	/**
	 * Clears both flags before requesting the redraw, so repaintComplete stays false until onDraw
	 * next finishes.
	 */
	protected synchronized void beginRepaint(View view) {
		needRepaint = false;
		repaintComplete = false;
		setRepaint(view, paintX1, paintY1, paintX2 - paintX1 + 1, paintY2
				- paintY1 + 1);
	}

	/**
	 * Runs on the timer thread from run2 and drains every queued entry in arrival order. Codes of
	 * 800 or more are treated as releases and have 1000 subtracted, so a release of key 4, stored
	 * as 1004, reaches mKeyReleased(4).
	 */
	private void keyProcess() {
		int curKey;
		while (keyBufferStart != keyBufferEnd) {
			curKey = keyBuffer[keyBufferStart];
			keyBufferStart = (keyBufferStart + 1) % keyBuffer.length;
			if (curKey >= 800)
				mKeyReleased(curKey - 1000);
			else
				mKeyPressed(curKey);
		}
	}

	/**
	 * Fade overlay counters: any positive value starts a fade that realPaint advances once per
	 * drawn frame and clears after frame 60.
	 */
	static int fadeInCnt;
	static int fadeOutCnt;

	public static boolean onBright;
	public static int onBrightCnt;

	/**
	 * Fixed pools filled in the constructor. The create helpers reuse entries whose live flag is
	 * false, so effects beyond the pool size are dropped.
	 */
	public static Effect[] effTwinkle;
	public static Effect[] effShinee;

	public static int popType;
	/**
	 * When positive, run2 replaces its pacing with 100 ms pauses until the count passes 40.
	 */
	public static int onSleepCnt;

	public static int onScaleCnt;
	public static float onScaleVal;
	public static float onScaleOff;

	public static float scaleValX;
	public static float scaleValY;

	/**
	 * Records the requested offset and scale and starts onScaleCnt at 1. It does not touch
	 * scaleValX or scaleValY, which are the values onDraw applies.
	 */
	public static void setScaleCanvas(float off, float val) {
		onScaleCnt = 1;
		onScaleVal = val;
		onScaleOff = off;
	}

	/**
	 * Runs on the UI thread. The canvas is scaled before save, so everything realPaint draws, fade
	 * overlays included, is in scaled coordinates. Setting repaintComplete afterwards releases
	 * run2's spin wait.
	 */
	@Override
	protected void onDraw(Canvas g) {
		g.scale(scaleValX, scaleValY);
		g.save();
		realPaint(g);
		repaintComplete = true;
	}

	/**
	 * Until inited is set, only a black fill and the loading image are drawn and notPainted stays
	 * true, which keeps run2 from running any game logic.
	 */
	private void realPaint(Canvas g) {

		if (!inited) {
			MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xff000000);
			MDraw.drawLoadImage(g, 0xffffffff);

		} else {

			mPaint(g);

			// Fade-in covers the area with black whose alpha falls by 4 per frame: at count 2 it
			// is 247, at 60 it is 15, and at 61 the counter resets to 0 and the overlay
			// disappears.
			if (fadeInCnt > 0) {
				fadeInCnt++;
				if (fadeInCnt > 60) {
					fadeInCnt = 0;
				} else {
					MDraw.fillRect(g, adtX, adtY, ADT_W, ADT_H, 0xff000000,
							255 - (fadeInCnt * 4));
				}
			}
			// Fade-out uses the same timing with a white overlay. It is drawn after the fade-in,
			// so white lies on top when both run.
			if (fadeOutCnt > 0) {
				fadeOutCnt++;
				if (fadeOutCnt > 60) {
					fadeOutCnt = 0;
				} else {
					MDraw.fillRect(g, adtX, adtY, ADT_W, ADT_H, 0xffffffff,
							255 - (fadeOutCnt * 4));
				}
			}

			// Cleared only after mPaint has drawn with inited set, which is the signal run2 waits
			// for.
			notPainted = false;
		}
	}

	/**
	 * Target tick length in milliseconds for run2's sleep calculation. setTimer changes it, but
	 * the Timer keeps the fixed 60 ms period set in start.
	 */
	public static int timerDelay = 20;

	public static int getAdtVal(int n) {
		return n;
	}

	/**
	 * Scales n by scrW2/scrW in integer math, multiplying first. For example, scrW2 720, scrW 1280
	 * and n 100 give 72000 / 1280 = 56.
	 */
	public static int ADT(int n) {
		return (MMain.scrW2 * n / MMain.scrW);
	}

	/**
	 * Loads shared bitmaps, builds the twinkle, item and shinee pools, and reads every text array
	 * from resources. Each construction replaces these static fields, while the sound player is
	 * created only once.
	 */
	public MCanvas(Context context) {
		super(context);
		if (MCanvas.sndPlayer == null) {
			MCanvas.sndPlayer = new SndPlayer(context);
		}

		globalImg = MMain.loadImages(RES.idResGlobalImg);
		imgNum = MMain.loadImages(RES.idNum);
		imgInfo = MMain.loadImages(RES.idUi_info);
		imgBar = MMain.loadImages(RES.idBar);
		imgLoad = MMain.loadImage("intro2");

		// All twinkle entries share one bitmap array from a single load, as do the item entries
		// below.
		effTwinkle = new Effect[CONST.TOT_TWINKLE];
		Bitmap[] imgs = MMain.loadImages(RES.idTwinkle);
		for (int i = 0; i < CONST.TOT_TWINKLE; i++) {
			effTwinkle[i] = new Effect(imgs, CONST.EFF_TYPE_TWINKLE);
		}

		item = new Item[CONST.TOT_ITEM];
		imgs = MMain.loadImages(RES.idItem);
		for (int i = 0; i < CONST.TOT_ITEM; i++) {
			item[i] = new Item(imgs);
		}

		// Twenty entries, matching the fixed bound of 20 in createShineeEff.
		effShinee = new Effect[20];
		Bitmap img = MMain.loadImage("cp24");
		for (int i = 0; i < 20; i++) {
			effShinee[i] = new Effect(img, CONST.EFF_TYPE_SHINEE);
		}

		str_tip = getResources().getStringArray(R.array.strTip);
		str_Popup = getResources().getStringArray(R.array.popup_messages);
		strKingHelp = getResources().getStringArray(R.array.king_help);
		strAlram = getResources().getStringArray(R.array.strAlram);
		strBuildName = getResources().getStringArray(R.array.strMenuUx);
		strLaboratoryContents = getResources().getStringArray(R.array.strLaboratoryContents);
		strLaboratoryContentsHelp = getResources().getStringArray(R.array.strLaboratoryContentsHelp);
		strBossDlg = getResources().getStringArray(R.array.strBossDlg);
		strSkillName = getResources().getStringArray(R.array.strSkillName);
		strQuest = getResources().getStringArray(R.array.strQuest);
		strGlobal = getResources().getStringArray(R.array.strGlobal);
		strInfo = getResources().getStringArray(R.array.strInfo);
		strUnitName = getResources().getStringArray(R.array.strUnitName);
		strUnitHelp = getResources().getStringArray(R.array.strUnitHelp);
		strBox = getResources().getStringArray(R.array.strBoxContents);
		strDItem = getResources().getStringArray(R.array.strDungeonItem);
		strAntiqName = getResources().getStringArray(R.array.strAntiqName);
		strAntiqDec = getResources().getStringArray(R.array.strAntiqEff);
		strSkillEff = getResources().getStringArray(R.array.strSkillEff);
		strStageName = getResources().getStringArray(R.array.strStageName);
	}

	public static void classLoad() {
	}

	public void init(int mapNo) {
	}

	public void initiate() {
	}

	protected void initBackBuf(int opTp) {

	}

	protected void mPaint(Canvas g) {

	}

	/**
	 * Does nothing before a constructor has created sndPlayer.
	 */
	public static void StopSound() {
		if(sndPlayer == null)
			return;

		sndPlayer.pause();
	}

	/**
	 * One game tick, called by the timer task after mRun: wait for the first real frame, run
	 * mRun0, handle keys, redraw synchronously if asked, then sleep to pace the loop and advance
	 * stateCount.
	 */
	public void run2() {
		if (myThread == null) {
			myThread = Thread.currentThread();
		}

		try {
			// Blocks the timer thread, and so every later tick, until realPaint has drawn once
			// with inited set. An interrupt is swallowed and the tick continues.
			while (notPainted)
				Thread.sleep(10);
		} catch (Exception e) {
		}

		// Re-enabled each tick, so after stop, key input resumes only once a new tick gets past
		// the wait above.
		disabled = false;
		mRun0();
		stime = System.currentTimeMillis();

		// KEY PROCESS
		if (KEY_SYNCH)
			keyProcess();

		// A repaint requested since the last tick becomes a redraw here. The thread then yields in
		// a loop until onDraw sets repaintComplete, so logic does not run ahead of the frame it
		// asked for.
		if (needRepaint) {
			needRepaint = false;
			beginRepaint(this);

			while (!repaintComplete) {
				Thread.yield();
			}
		}

		// LOOP RATE MANAGER
		long ttime = System.currentTimeMillis();
		// ltime is the time left in this tick. With stime 1000, timerDelay 20 and now 1012 it is
		// 8, so the thread sleeps 8 ms and stime moves to 1020. With now 1030 it is -10, so the
		// thread only yields and stime becomes 1030.
		long ltime = stime + timerDelay - ttime;

		// A positive onSleepCnt overrides pacing with a 100 ms pause per tick. Started at 1, it
		// lasts 40 ticks, since the counter resets once it passes 40.
		if (onSleepCnt > 0) {
			ltime = 100;
			onSleepCnt++;
			if (onSleepCnt > 40) {
				onSleepCnt = 0;
			}
		}

		try {
			if (ltime > 0) {
				stime = ttime + ltime;
				Thread.sleep(ltime);
			} else {
				stime = ttime;
				Thread.yield();
			}
		} catch (Exception e) {
			System.out.println(e);
		}
		stateCount++;
	}

	public void mRun0() {
	}

	public void mRun() {
	}

	/**
	 * Returns true for every key, even while disabled, so key presses never reach default View
	 * handling. When enabled, the raw code is appended to the ring buffer.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		Log.i("mCanvas onKeyDown " + disabled, "" + keyCode);
		if (!disabled) {
			keyBuffer[keyBufferEnd] = keyCode;
			keyBufferEnd = (keyBufferEnd + 1) % keyBuffer.length;
		}
		return true;
	}

	/**
	 * Releases are stored as keyCode + 1000 so keyProcess can tell them from presses in the same
	 * buffer.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		Log.i("mCanvas onKeyUp " + disabled, "" + keyCode);
		if (!disabled) {
			keyBuffer[keyBufferEnd] = keyCode + 1000;
			keyBufferEnd = (keyBufferEnd + 1) % keyBuffer.length;
		}

		return true;
	}

	protected void mKeyPressed(int keyCode) {
	}

	protected void mKeyReleased(int keyCode) {
	}

	/**
	 * Cancels any earlier task and timer before creating new ones. The task runs at once, then
	 * every 60 ms under Timer's fixed-delay rule on one background thread, so a tick that sleeps
	 * or blocks in run2 delays the next.
	 */
	public void start() {

		
		runThread = true;
		// stateCount restarts at zero for the new loop.
		stateCount = 0;

		if (myTask != null) {
			myTask.cancel();
			myTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		try {
			timer = new Timer();
			myTask = new TimerTask() {
				@Override
				public void run() {
					mRun();
					run2();
				}
			};
			timer.schedule(myTask, 0, 60);
		} 
		catch (NullPointerException e) {
			e.printStackTrace();
			System.out.println("timer::" + timer);
			System.out.println("myTask::" + myTask);
		}

	}

	public void destroy() {
	}

	/**
	 * initState runs before the new state is stored, so it still sees the previous value in
	 * MCanvas.state while receiving the new one as its argument. stateCount then restarts at 0.
	 */
	protected void setState(int state) {
		initState(state);
		MCanvas.stateCount = 0;
		MCanvas.state = state;
	}

	protected void initState(int state) {
	}

	/**
	 * One player shared by all instances, created by the first constructor. setPopup, addReward
	 * and other helpers call it directly, so a view must have been constructed first.
	 */
	public static SndPlayer sndPlayer;

	public static void restartSound() {
		if(sndPlayer == null)
			return;
		sndPlayer.restart();
	}

	/**
	 * Serializes currency, item counts and item flags into one big-endian byte record and either
	 * updates or creates the DBMODE_ITEM row. Any exception is only logged.
	 */
	public static void saveItemData(boolean update) {
		boolean init = true;
		try {
			byte[] rsData = null;
			// The buffer is 4 bytes per itemData entry plus 125. The fields need 4 per entry, plus
			// 36, plus the lengths of antiqTot, ditemLv and ditemTot, so those three arrays may
			// total at most 89 bytes or the write throws and nothing is saved.
			int rsSize = 4 * Data.itemData.length + 12 + 1 + 4 + 4 + 4 + 100;

			int k = 0;
			if (init) {
				rsData = new byte[rsSize];
			}

			// 골드.젬.별
			int2byte(rsData, k, MMain.TOT_GOLD);
			// Every int takes 4 big-endian bytes via int2byte, so k advances by 4 after each one.
			// Single-byte fields advance it by 1.
			k += 4;
			int2byte(rsData, k, MMain.TOT_JEM);
			k += 4;
			int2byte(rsData, k, MMain.TOT_STAR);
			k += 4;

			// 아이템 정보
			for (int i = 0; i < Data.itemData.length; i++) {
				int2byte(rsData, k, Data.itemData[i]);
				k += 4;
			}

			// 퀵슬롯
			rsData[k++] = MMain.REMAIN_QUICK;
			// 포션 이벤트 시간
			int2byte(rsData, k, MMain.EVENTTIME_POTION);
			k += 4;
			// 토템 이벤트 시간
			int2byte(rsData, k, MMain.EVENTTIME_TOTEM);
			k += 4;
			// 주문 이벤트 시간
			int2byte(rsData, k, MMain.EVENTTIME_SPELL);
			k += 4;
			// 던전키
			rsData[k++] = MMain.TOT_DUNGEONKEY;
			// 스톤
			int2byte(rsData, k, MMain.TOT_STONE);
			k += 4;
			// 티켓
			int2byte(rsData, k, MMain.TOT_TICKET);
			k += 4;

			// Byte arrays are written whole, so their lengths must match between save and load for
			// every later offset to line up.
			for (int i = 0; i < Data.antiqTot.length; i++) {
				rsData[k++] = Data.antiqTot[i];
			}

			for (int i = 0; i < Data.ditemLv.length; i++) {
				rsData[k++] = Data.ditemLv[i];
			}

			for (int i = 0; i < Data.ditemTot.length; i++) {
				rsData[k++] = Data.ditemTot[i];
			}

			// Booleans are stored as 1 or 0, and loading treats only 1 as true.
			rsData[k++] = (byte) (MMain.ON_QUICK ? 1 : 0);
			rsData[k++] = (byte) (MMain.ON_BOOSTER ? 1 : 0);

			// update selects updateDB for an existing record and createDB for a first one. The
			// load methods pass false when their read fails.
			if (update) {
				MyGame.updateDB(MyGame.DBMODE_ITEM, rsData, (byte) 0);

			} else {
				MyGame.createDB(MyGame.DBMODE_ITEM, rsData, (byte) 0);
			}
		}

		catch (Exception e) {
			MMain.LOG("SAVE ITEM EXCEPTION======= : " + e);
		} finally {
			// Closed here after success or failure alike.
			if (MyGame.db != null)
				MyGame.db.close();
		}
	}

	/**
	 * Reads the item record in exactly the order saveItemData writes it. Adding, removing or
	 * reordering a field must be done in both methods, or every later offset shifts.
	 */
	public static void loadItemData() {
		try {

			byte[] rsData;
			int k = 0;

			rsData = MyGame.selectDB(MyGame.DBMODE_ITEM, (byte) 0);

			MMain.TOT_GOLD = byte2int(rsData, k);
			k += 4;
			MMain.TOT_JEM = byte2int(rsData, k);
			k += 4;
			MMain.TOT_STAR = byte2int(rsData, k);
			k += 4;

			for (int i = 0; i < Data.itemData.length; i++) {
				Data.itemData[i] = byte2int(rsData, k);
				k += 4;
			}

			// Single bytes are assigned as signed values, so these fields round-trip only within
			// -128..127.
			MMain.REMAIN_QUICK = rsData[k++];
			MMain.EVENTTIME_POTION = byte2int(rsData, k);
			k += 4;
			MMain.EVENTTIME_TOTEM = byte2int(rsData, k);
			k += 4;
			MMain.EVENTTIME_SPELL = byte2int(rsData, k);
			k += 4;
			MMain.TOT_DUNGEONKEY = rsData[k++];
			MMain.TOT_STONE = byte2int(rsData, k);
			k += 4;
			MMain.TOT_TICKET = byte2int(rsData, k);
			k += 4;

			for (int i = 0; i < Data.antiqTot.length; i++) {
				Data.antiqTot[i] = rsData[k++];
			}
			for (int i = 0; i < Data.ditemLv.length; i++) {
				Data.ditemLv[i] = rsData[k++];
			}
			for (int i = 0; i < Data.ditemTot.length; i++) {
				Data.ditemTot[i] = rsData[k++];
			}
			MMain.ON_QUICK = rsData[k++] == 1 ? true : false;
			MMain.ON_BOOSTER = rsData[k++] == 1 ? true : false;

			// The displayed amounts used by drawTopInfo and addReward start equal to the stored
			// totals. This copy happens only when the whole record was read.
			Data.ar_itemMount[0] = MMain.TOT_GOLD;
			Data.ar_itemMount[1] = MMain.TOT_JEM;
			Data.ar_itemMount[2] = MMain.TOT_STONE;
			Data.ar_itemMount[3] = MMain.TOT_TICKET;
		} catch (Exception e) {
			MMain.LOG("LOAD ITEM EXCEPTION========================================= : "
					+ e);

			// On any failure, such as a record shorter than the layout, these defaults are set and
			// fields already read keep their loaded values. A fresh record is then created from
			// the current state with saveItemData(false).
			MMain.REMAIN_QUICK = 10;
			MMain.EVENTTIME_POTION = -1;
			MMain.EVENTTIME_TOTEM = -1;
			MMain.EVENTTIME_SPELL = -1;

			saveItemData(false);

		} finally {
			if (MyGame.db != null)
				MyGame.db.close();
		}
	}

	/**
	 * Serializes stage stars, tutorial, quest, shop and box arrays, sound and locale settings,
	 * reset and reward times, event and dungeon states, and three completion flags under
	 * DBMODE_ETC.
	 */
	public static void saveEtcData(boolean update) {
		boolean init = true;
		try {

			byte[] rsData = null;
			int rsSize;
			// Fixed size: the seven byte arrays plus 33 bytes of other fields must fit in 400, so
			// those arrays may total at most 367 bytes, or the write throws, is logged and nothing
			// is saved.
			rsSize = 400;

			int k;
			k = 0;

			if (init) {
				rsData = new byte[rsSize];
			}
			for (int i = 0; i < Data.stageStar.length; i++) {
				rsData[k++] = Data.stageStar[i];
			}
			for (int i = 0; i < Data.tutorialFlag.length; i++) {
				rsData[k++] = Data.tutorialFlag[i];
			}
			for (int i = 0; i < Data.questData.length; i++) {
				rsData[k++] = Data.questData[i];
			}
			for (int i = 0; i < Data.dailyShopData.length; i++) {
				rsData[k++] = Data.dailyShopData[i];
			}

			for (int i = 0; i < Data.boxData.length; i++) {
				rsData[k++] = Data.boxData[i];
			}

			rsData[k++] = (byte) (MMain.SND_BGM ? 1 : 0);
			rsData[k++] = (byte) (MMain.SND_SFX ? 1 : 0);

			rsData[k++] = MMain.LOCALE_TYPE;

			
			int2byte(rsData, k, MMain.QUEST_VAL);
			k += 4;

			// 퀘스트 리셋 타임
			int2byte(rsData, k, MMain.QUESTRESET_TIME);
			k += 4;

			// 보상 타임
			int2byte(rsData, k, MMain.GETREWARD_TIME);
			k += 4;

			// 아이템샵 리셋 타임
			int2byte(rsData, k, MMain.SHOPRESET_TIME);
			k += 4;

			
			int2byte(rsData, k, MMain.ATTENDANCE_TIME);
			k += 4;
			rsData[k++] = MMain.ATTENDANCE_DAY;

			
			rsData[k++] = (byte) (MMain.ON_ITEMHELP ? 1 : 0);
			rsData[k++] = (byte) (MMain.ON_RESOURCEHELP ? 1 : 0);

			for (int i = 0; i < Data.eventState.length; i++) {
				rsData[k++] = Data.eventState[i];
			}

			// 던전 리셋 타임
			int2byte(rsData, k, MMain.DUNGEONRESET_TIME);
			k += 4;
			for (int i = 0; i < Data.ar_dungeonStateData.length; i++) {
				rsData[k++] = Data.ar_dungeonStateData[i];
			}
			
			
			// 앱 리뷰 완료했는지
			rsData[k++] = (byte) (MMain.END_REVIEW ? 1 : 0);
			
			// 카페 가입했는지
			rsData[k++] = (byte) (MMain.END_CAFE ? 1 : 0);
			// 랭킹 등록했는지
			rsData[k++] = (byte) (MMain.END_RANK ? 1 : 0);

			if (update) {
				MyGame.updateDB(MyGame.DBMODE_ETC, rsData, (byte) 0);

			} else {
				MyGame.createDB(MyGame.DBMODE_ETC, rsData, (byte) 0);
			}
		}

		catch (Exception e) {
			MMain.LOG("SAVE ETCDATA EXCEPTION==================================================================== : "
					+ e);
		} finally {
			if (MyGame.db != null)
				MyGame.db.close();
		}
	}

	/**
	 * Mirrors saveEtcData's layout, and the read order must match the write order field for field.
	 */
	public static void loadEtcData() {
		try {

			byte[] rsData;
			int k;
			k = 0;

			rsData = MyGame.selectDB(MyGame.DBMODE_ETC, (byte) 0);

			for (int i = 0; i < Data.stageStar.length; i++) {
				Data.stageStar[i] = rsData[k++];
			}
			for (int i = 0; i < Data.tutorialFlag.length; i++) {
				Data.tutorialFlag[i] = rsData[k++];
			}
			for (int i = 0; i < Data.questData.length; i++) {
				Data.questData[i] = rsData[k++];
			}
			for (int i = 0; i < Data.dailyShopData.length; i++) {
				Data.dailyShopData[i] = rsData[k++];
			}
			for (int i = 0; i < Data.boxData.length; i++) {
				Data.boxData[i] = rsData[k++];
			}
			MMain.SND_BGM = rsData[k++] == 1 ? true : false;
			MMain.SND_SFX = rsData[k++] == 1 ? true : false;
			MMain.LOCALE_TYPE = rsData[k++];

			MMain.QUEST_VAL = byte2int(rsData, k);
			k += 4;

			MMain.QUESTRESET_TIME = byte2int(rsData, k);
			k += 4;

			MMain.GETREWARD_TIME = byte2int(rsData, k);
			k += 4;

			MMain.SHOPRESET_TIME = byte2int(rsData, k);
			k += 4;

			MMain.ATTENDANCE_TIME = byte2int(rsData, k);
			k += 4;
			MMain.ATTENDANCE_DAY = rsData[k++];

			MMain.ON_ITEMHELP = rsData[k++] == 1 ? true : false;
			MMain.ON_RESOURCEHELP = rsData[k++] == 1 ? true : false;
			for (int i = 0; i < Data.eventState.length; i++) {
				Data.eventState[i] = rsData[k++];
			}

			// 던전 리셋 타임
			MMain.DUNGEONRESET_TIME = byte2int(rsData, k);
			k += 4;

			for (int i = 0; i < Data.ar_dungeonStateData.length; i++) {
				Data.ar_dungeonStateData[i] = rsData[k++];
			}
			
			// 앱 리뷰 완료했는지
			MMain.END_REVIEW = rsData[k++] == 1 ? true : false;
			MMain.END_CAFE = rsData[k++] == 1 ? true : false;
			MMain.END_RANK = rsData[k++] == 1 ? true : false;
			
		} catch (Exception e) {
			MMain.LOG("LOAD ETCDATA EXCEPTION====================================================================");
			// On failure, the reset and reward times fall back to -1 and the sound and help flags
			// to on, then a new record is written with saveEtcData(false). Fields read before the
			// failure keep their values.
			MMain.QUESTRESET_TIME = -1;
			MMain.DUNGEONRESET_TIME = -1;
			MMain.GETREWARD_TIME = -1;
			MMain.SHOPRESET_TIME = -1;
			MMain.SND_BGM = true;
			MMain.SND_SFX = true;
			MMain.ON_ITEMHELP = true;
			MMain.ON_RESOURCEHELP = true;

			saveEtcData(false);

		} finally {
			if (MyGame.db != null)
				MyGame.db.close();
		}
	}

	/**
	 * Form that updates the existing record.
	 */
	public static void saveGameData() {
		saveGameData(true);
	}

	public static void saveGameData(boolean update) {

		try {
			
			byte[] rsData;
			// Counts every byte array and both int arrays, plus 8 bytes for the four leading bytes
			// and CASTLE_EXP. The other 28 bytes of ints and the three antiq arrays come out of
			// the 100 spare, so those arrays may total at most 72.
			int rsSize = Data.ar_unitSlot.length + 4 * 2 + Data.ar_getUnit.length
					+ Data.stageClear.length + Data.unitLv.length + Data.skillLv.length
					+ Data.laboratoryLv.length + Data.buildLv.length
					+ Data.ar_castleStatPoints.length + 4 * Data.unitExp.length + 4
					* Data.unlockStartTime.length + 100;

			int k = 0;
			rsData = new byte[rsSize];

			// MAP_NO, BUILD_STEP and BUILD_OFF are narrowed to one byte each, so only values
			// within -128..127 come back unchanged on load.
			rsData[k++] = (byte) MMain.MAP_NO;
			rsData[k++] = (byte) MMain.BUILD_STEP;
			rsData[k++] = (byte) MMain.BUILD_OFF;
			rsData[k++] = MMain.SKILL_POINTS;


			int2byte(rsData, k, MMain.CASTLE_EXP);
			k += 4;
			
			for (int i = 0; i < Data.ar_unitSlot.length; i++) {
				rsData[k++] = Data.ar_unitSlot[i];
			}

			for (int i = 0; i < Data.ar_getUnit.length; i++) {
				rsData[k++] = Data.ar_getUnit[i];
			}

			for (int i = 0; i < Data.stageClear.length; i++) {
				rsData[k++] = Data.stageClear[i];
			}

			for (int i = 0; i < Data.unitLv.length; i++) {
				rsData[k++] = Data.unitLv[i];
			}

			for (int i = 0; i < Data.skillLv.length; i++) {
				rsData[k++] = Data.skillLv[i];
			}

			for (int i = 0; i < Data.laboratoryLv.length; i++) {
				rsData[k++] = Data.laboratoryLv[i];
			}

			for (int i = 0; i < Data.buildLv.length; i++) {
				rsData[k++] = Data.buildLv[i];
			}
			for (int i = 0; i < Data.ar_castleStatPoints.length; i++) {
				rsData[k++] = Data.ar_castleStatPoints[i];
			}

			for (int i = 0; i < Data.unitExp.length; i++) {
				int2byte(rsData, k, Data.unitExp[i]);
				k += 4;
			}

			for (int i = 0; i < Data.unlockStartTime.length; i++) {
				int2byte(rsData, k, Data.unlockStartTime[i]);
				k += 4;
			}
			
			// 승패  
			int2byte(rsData, k, MMain.TOT_WIN);
			k += 4;

			int2byte(rsData, k, MMain.TOT_LOSE);
			k += 4;

			// 트로피
			int2byte(rsData, k, MMain.TOT_TROPHY);
			k += 4;
			
			// 유물레벨
			for (int i = 0; i < Data.antiqLv.length; i++) {
				rsData[k++] = Data.antiqLv[i];
			}
		
			// 유물상태
			for (int i = 0; i < Data.antiqState.length; i++) {
				rsData[k++] = Data.antiqState[i];
			}

			// 유물장착
			for (int i = 0; i < Data.antiqInstall.length; i++) {
				rsData[k++] = Data.antiqInstall[i];
			}
	
			int2byte(rsData, k, MMain.TOT_WIN2);
			k += 4;

			int2byte(rsData, k, MMain.TOT_LOSE2);
			k += 4;

			// 왕관
			int2byte(rsData, k, MMain.TOT_CROWN);
			k += 4;

			// 점수
			int2byte(rsData, k, MMain.TOT_SCORE);
			k += 4;

			if (update) {
				MyGame.updateDB(MyGame.DBMODE_DATA, rsData, (byte) 0);

			} else {
				MyGame.createDB(MyGame.DBMODE_DATA, rsData, (byte) 0);
			}
		}

		catch (Exception e) {
			MMain.LOG("SAVE DATA EXCEPTION..." + e);
		} finally {
			if (MyGame.db != null)
				MyGame.db.close();
		}
	}

	/**
	 * Reads the DBMODE_DATA record in saveGameData's order and refreshes map, build, unit, skill,
	 * laboratory, experience, unlock, win and loss, relic, crown and score state.
	 */
	public static void loadGameData() {
		try {
			byte[] rsData;
			int k = 0;

			rsData = MyGame.selectDB(MyGame.DBMODE_DATA, (byte) 0);

			MMain.MAP_NO = rsData[k++];
			MMain.BUILD_STEP = rsData[k++];
			MMain.BUILD_OFF = rsData[k++];
			MMain.SKILL_POINTS = rsData[k++];

			MMain.CASTLE_EXP = byte2int(rsData, k);
			k += 4;
			
			for (int i = 0; i < Data.ar_unitSlot.length; i++) {
				Data.ar_unitSlot[i] = rsData[k++];
			}

			for (int i = 0; i < Data.ar_getUnit.length; i++) {
				Data.ar_getUnit[i] = rsData[k++];
			}

			for (int i = 0; i < Data.stageClear.length; i++) {
				Data.stageClear[i] = rsData[k++];
			}

			for (int i = 0; i < Data.unitLv.length; i++) {
				Data.unitLv[i] = rsData[k++];
			}
			for (int i = 0; i < Data.skillLv.length; i++) {
				Data.skillLv[i] = rsData[k++];
			}
			for (int i = 0; i < Data.laboratoryLv.length; i++) {
				Data.laboratoryLv[i] = rsData[k++];
			}
			for (int i = 0; i < Data.buildLv.length; i++) {
				Data.buildLv[i] = rsData[k++];
			}
			// BUILD_STEP from the header byte is replaced here by buildLv[0], and the other two
			// build steps come from buildLv[1] and buildLv[2], so buildLv needs at least three
			// entries.
			MMain.BUILD_STEP = Data.buildLv[0];
			MMain.BUILD_STEP2 = Data.buildLv[1];
			MMain.BUILD_STEP3 = Data.buildLv[2];

			for (int i = 0; i < Data.ar_castleStatPoints.length; i++) {
				Data.ar_castleStatPoints[i] = rsData[k++];
			}

			for (int i = 0; i < Data.unitExp.length; i++) {
				Data.unitExp[i] = byte2int(rsData, k);
				k += 4;
			}

			for (int i = 0; i < Data.unlockStartTime.length; i++) {
				Data.unlockStartTime[i] = byte2int(rsData, k);
				k += 4;
			}
			
			MMain.TOT_WIN = byte2int(rsData, k);
			k += 4;

			MMain.TOT_LOSE = byte2int(rsData, k);
			k += 4;

			MMain.TOT_TROPHY = byte2int(rsData, k);
			k += 4;

			for (int i = 0; i < Data.antiqLv.length; i++) {
				Data.antiqLv[i] = rsData[k++];
			}
			for (int i = 0; i < Data.antiqState.length; i++) {
				Data.antiqState[i] = rsData[k++];
			}
			for (int i = 0; i < Data.antiqInstall.length; i++) {
				Data.antiqInstall[i] = rsData[k++];
			}
			
			MMain.TOT_WIN2 = byte2int(rsData, k);
			k += 4;
			MMain.TOT_LOSE2 = byte2int(rsData, k);
			k += 4;
			MMain.TOT_CROWN = byte2int(rsData, k);
			k += 4;
			MMain.TOT_SCORE = byte2int(rsData, k);
			k += 4;

		} catch (Exception e) {
			MMain.LOG("LOAD DATA EXCEPTION.......=======================================: "
					+ e);
			// Before the new record is created, entry 5 of unlockStartTime is set to 1, so a fresh
			// save starts with that entry nonzero.
			Data.unlockStartTime[5] = 1;
			saveGameData(false);
		} finally {
			if (MyGame.db != null)
				MyGame.db.close();
		}
	}

	public static boolean flag_showVideo;
	static boolean flag_msgImg_move;

	public static Bitmap imgLoad;
	static Bitmap msgImg;
	public static Bitmap[] imgBar;
	public static Bitmap[] imgNum;
	public static Bitmap[] globalImg;
	public static Bitmap[] shopImg;
	public static Bitmap[] imgInfo;
	public static boolean onPopup;
	public static int popCnt;
	public static int popupId;
	public static int curGoldCost;

	public static int curJemCost;
	public static Quest[] quest;
	public static int totQuest;
	public static int onAlramStrCnt;
	public static boolean onSmogStr;
	public static int onSmogStrCnt;
	static int showMsgImgCnt;
	static int shwoMsgY;

	public static int tipId;
	public static int onSmogIntCnt;
	public static int newGetUnitGroup;
	public static int onHelpCnt;
	public static String[] str_Popup;
	public static String[] strUnitName;
	public static String[] strUnitHelp;
	public static String[] str_tip;
	public static String[] strKingHelp;
	public static String[] strAlram;
	public static String[] strBuildName;
	public static String[] strQuest;
	public static String strTip;
	public static String strSmog;
	public static int strSmogX;
	public static int strSmogY;
	public static String strCurAlram;
	public static int strAlramX;
	public static int strAlramY;
	public static String[] strGlobal;
	public static String[] strBox;
	public static String[] strDItem;
	public static String[] strLaboratoryContents;
	public static String[] strLaboratoryContentsHelp;
	public static String[] strBossDlg;
	public static String[] strSkillName;
	public static String[] strSkillEff;
	public static String[] strInfo;
	public static String[] strAntiqName;
	public static String[] strAntiqDec;
	public static String strHelp;
	public static boolean onHelp;
	public static int helpId;
	public static String[] strStageName;

	static int pointCircleX;
	static int pointCircleY;
	static int pointCircleCnt;

	public static int[] ar_smogIntVal = new int[10];
	public static int[] ar_smogIntCnt = new int[10];
	public static int[] ar_smogIntXY = new int[20]; // total 10

	public static Item[] item;
	public static String str_equipName[];
	public static String str_equipHelp[];

	public static String str_runeHelp[];

	public static int[] ar_resultLvup = new int[4];

	/**
	 * Start of the current tick in milliseconds, used by run2's pacing.
	 */
	static long stime;

	public char[] charResourceInfo;
	public int resourceInfoCnt;
	public int resourceInfoId;

	static int curTutorialId;
	public static int tutorialCnt;
	byte tutorialState;
	static int tutorialId;

	int tutorialImgX;
	int tutorialImgY;
	int[] tutorialRect;
	static int tutorialPointCnt;
	static int tutorialPointIdx;
	public static String strCurTutorial;
	static int tutorialEndCnt;

	/**
	 * One-frame highlight flags for the experience, gold, gem and star counters. addReward sets
	 * them, and drawTopInfo draws the highlighted look once, then clears each.
	 */
	static boolean flag_add0;
	static boolean flag_add1;
	static boolean flag_add2;
	static boolean flag_add3;
	public static int[] ar_gradeColor = { 0xfffcf301, 0xff2997fe, 0xfffe2929,
			0xfff604ff };

	static final byte[] ar_infoImgIdx = { 0, 1, 2, 3, 4, 5, 6, 7, 10, 16, 7,
			6, 6, 16, 16, 7, 8, 9, 13, 0, 11, 7, 7, 4, 7, 1, 10, 7, 14, 12, 17,
			15, 18, 7, 2, 13, 13 };

	public static int intSmogX;
	public static int intSmogY;
	public static int intSmogVal;

	/**
	 * Opens a popup by id and type and restarts its frame counter popCnt at 0. It also plays a
	 * sound, so sndPlayer must exist.
	 */
	public static void setPopup(int id, int type) {
		onPopup = true;
		popupId = id;
		popType = type;
		popCnt = 0;
		sndPlayer.playSound(40, false);
	}


	public static int[] mapstart = { 0, 5, 15, 28, 43, 60, 80, 100 };
	public static byte shopType;

	/**
	 * A negative id is treated as 0, so lookups never index before the table. idx selects the
	 * column of ar_monData.
	 */
	public static int getUnitData(int id, byte idx) {
		if (id < 0)
			id = 0;
		return Data.ar_monData[id][idx];
	}

	/**
	 * True unless the slot for the unit's group holds exactly this id, so a different unit of the
	 * same group also counts as new.
	 */
	public boolean isNewUnit(byte unitId) {
		return Data.ar_getUnit[getUnitData(unitId, CONST.MONDATA_GROUP)] != unitId;
	}
	
	
	/**
	 * HP, ATK and DEF grow once per level from the base value. Other columns return the base
	 * unchanged, and a negative id or idx returns 0.
	 */
	public int getUnitStat(int id, byte idx, int lv) {
		if (id < 0 || idx < 0)
			return 0;

		int stat = Data.ar_monData[id][idx];
		if (idx == CONST.MONDATA_HP || idx == CONST.MONDATA_ATK || idx == CONST.MONDATA_DEF) {
			for (int i = 0; i < lv; i++) {
				if (idx == CONST.MONDATA_HP || idx == CONST.MONDATA_ATK) {
					// HP and ATK compound: levels 0-4 add getPercent(stat, 10, 100) of the running
					// value, levels 5-9 use 7 and later levels 5, each applied to the already
					// raised stat.
					if (i < 5)
						stat += MMain.getPercent(stat, 10, 100);
					else if (i < 10)
						stat += MMain.getPercent(stat, 7, 100);
					else
						stat += MMain.getPercent(stat, 5, 100);
				} else if (idx == CONST.MONDATA_DEF) {
					// DEF rises by one per level, except for the shield, fire, healer and wizard
					// groups, which gain only on odd level indexes. At lv 4 they gain 2 (i = 1, 3)
					// while others gain 4.
					int unitGroup = getUnitData(id, CONST.MONDATA_GROUP);
					if (unitGroup == CONST.MONGROUP_SHIELD || unitGroup == CONST.MONGROUP_FIRE || unitGroup == CONST.MONGROUP_HEALER
							|| unitGroup == CONST.MONGROUP_WIZARD) {
						if (i % 2 == 1)
							stat++;
					} else
						stat++;
				}
			}
		}
		return stat;
	}

	/**
	 * Counts the owned prefix of ar_getUnit up to the first -1 and picks one of those entries at
	 * random, so owned units must sit before any empty slot.
	 */
	public static byte getRandomUnitId() {
		int tot;
		tot = 0;
		for (int i = 0; i < Data.ar_getUnit.length; i++) {
			if (Data.ar_getUnit[i] == -1)
				break;
			tot++;
		}
		int rand = MMain.getRandomInt(tot);
		return Data.ar_getUnit[rand];
	}

	/**
	 * Returns the unit for the first empty slot. Without anyStage it is offered only once MAP_NO + 3
	 * reaches that slot's stage. Returns -1 when there is no slot or the stage gate fails.
	 */
	public static byte getNewUnitId(boolean anyStage) {

		byte id = -1;
		int slot = -1;

		for (int i = 0; i < Data.ar_getUnit.length; i++) {
			if (Data.ar_getUnit[i] == -1) {
				slot = i;
				break;
			}
		}

		if (slot != -1) {
			if (anyStage) {
				id = Data.ar_menuUnitLoc[slot];
			} else {
				int stage = Data.ar_getUnitStage[slot];
				// For example, at MAP_NO 5 a slot of stage 8 is offered, while one of stage 9 is
				// not.
				if (MMain.MAP_NO + 3 >= stage) {
					id = Data.ar_menuUnitLoc[slot];
				}
			}

		}

		return id;
	}

	public static byte getUpgradeUnitId() {
		byte id;

		id = -1;
		// maxTry is the allowed level gap. The loop makes at most two draws, with gaps 1 and 2.
		int maxTry = 1;

		// 뽑을 때마다 허용 레벨 차이를 늘린다: units all at their last tier end with -1
		while (id == -1 && maxTry < 3) {
			byte curId = getRandomUnitId();
			int nextLv = getUnitNextLevel(curId);
			int curLv = getUnitCurLevel(curId);

			if (nextLv != -1) {
				// A unit qualifies once its level is within maxTry of its next tier. With curLv 3
				// and nextLv 4, the first draw already qualifies. With curLv 2, only the second
				// draw, at gap 2, can. A nextLv of -1 means no further tier.
				if (curLv + maxTry >= nextLv) {
					id = (byte) getUnitData(curId, CONST.MONDATA_NEXTID);
					// continue skips the gap increase, and the found id ends the loop.
					continue;
				}
			}
			maxTry++;
		}
		return id;

	}

	/**
	 * Scans skills idx+1 to idx+6 of one group for a skill at targetLv and below its entry-3
	 * limit. targetLv starts at -1 and rises each pass; once it passes 2 with none found, id is
	 * set to 12.
	 */
	public static int getSkillId() {
		int rand;
		int id;
		id = -1;

		// Start index of each skill group in skillLv. One group is picked at random, and the six
		// entries after its start are scanned.
		int[] treeRoots = { 0, 7, 15 };
		rand = MMain.getRandomInt(treeRoots.length);

		int idx;
		int lv;
		int targetLv = -1;
		idx = treeRoots[rand];

		while (id == -1) {
			for (int i = 1; i < 7; i++) {
				// A skill is chosen only when its level equals targetLv exactly and is under its
				// max level, so lower levels win. On the first pass targetLv is -1, so a level -1
				// skill is taken before any level 0 one.
				lv = Data.skillLv[idx + i];
				if (targetLv == lv) {
					if (lv < getSkillData(idx + i, CONST.SKILL_MAXLV)) {
						id = idx + i;
						break;
					}
				}
			}

			rand++;
			if (rand >= treeRoots.length)
				rand = 0;
			targetLv++;
			if (id == -1 && targetLv > 2) // 확인할 레벨을 모두 지나면 12번 스킬을 지정
				id = 12;
		}

		return id;
	}

	/**
	 * Stat of an enemy unit at a stage: the number of stages since the unit's entry stage sets a
	 * level, and HP, ATK and DEF then grow per level by the same rules as getUnitStat.
	 */
	public static int getUnitMonStat(int id, byte idx, byte stage) {
		int stat = Data.ar_monData[id][idx];
		if (idx == CONST.MONDATA_HP || idx == CONST.MONDATA_ATK || idx == CONST.MONDATA_DEF) {
			int s = stage - getUnitData(id, CONST.MONDATA_ENTER);
			int lv;
			// Stages since entry map to levels: 0-1 → 0, 2-4 → 1, 5-8 → 2, 9-13 → 3, 14-19 → 4,
			// then one level per further 6 stages. s = 32 gives 5 + 12 / 6 = 7, and a negative s
			// gives 0.
			if (s < 2)
				lv = 0;
			else if (s < 5)
				lv = 1;
			else if (s < 9)
				lv = 2;
			else if (s < 14)
				lv = 3;
			else if (s < 20)
				lv = 4;
			else
				lv = 5 + (s - 20) / 6;

			for (int i = 0; i < lv; i++) {
				if (idx == CONST.MONDATA_HP || idx == CONST.MONDATA_ATK) {
					if (i < 5)
						stat += MMain.getPercent(stat, 10, 100);
					else if (i < 10)
						stat += MMain.getPercent(stat, 7, 100);
					else
						stat += MMain.getPercent(stat, 5, 100);
				} else if (idx == CONST.MONDATA_DEF) {
					int unitGroup = getUnitData(id, CONST.MONDATA_GROUP);
					if (unitGroup == CONST.MONGROUP_SHIELD || unitGroup == CONST.MONGROUP_FIRE || unitGroup == CONST.MONGROUP_HEALER
							|| unitGroup == CONST.MONGROUP_WIZARD) {
						if (i % 2 == 1)
							stat++;
					} else
						stat++;
				}
			}
		}
		return stat;
	}

	/**
	 * Stat that the next-tier unit would have, at the higher of the current group level and the
	 * level that tier requires.
	 */
	public int getUnitNextStat(int id, byte idx) {
		int curLv = getUnitCurLevel(id);
		int nextLv = getUnitNextLevel(id);

		int lv = Math.max(curLv, nextLv); // 현재 레벨과 다음 레벨 중 높은걸 적용
		return getUnitStat(Data.ar_monData[id][CONST.MONDATA_NEXTID], idx, lv);
	}

	/**
	 * Units of group -1 have no stored level and count as level 0. Others read their group's
	 * shared level from unitLv.
	 */
	public static int getUnitCurLevel(int id) {
		int curLv;
		if (getUnitData(id, CONST.MONDATA_GROUP) == -1)
			curLv = 0;
		else
			curLv = Data.unitLv[getUnitData(id, CONST.MONDATA_GROUP)];
		return curLv;
	}

	public static int getUnitNextLevel(int id) {
		return getUnitData(id, CONST.MONDATA_NEXTLV);
	}

	/**
	 * Fixed caps by grade: common 14, uncommon 12, rare 11, any other grade 9.
	 */
	public int getUnitMaxLevel(int id) {
		int maxLv;
		int grade = getUnitData(id, CONST.MONDATA_GRADE);
		if (grade == CONST.MONGRADE_COMMON)
			maxLv = 14;
		else if (grade == CONST.MONGRADE_UNCOMMON)
			maxLv = 12;
		else if (grade == CONST.MONGRADE_RARE)
			maxLv = 11;
		else
			maxLv = 9;
		return maxLv;
	}

	/**
	 * Experience and level are stored per group, so all units of one group share them. At most one
	 * level-up happens per call.
	 */
	public static boolean addUnitExp(int id, int exp) {
		boolean bLevelUp = false;
		Data.unitExp[getUnitData(id, CONST.MONDATA_GROUP)] += exp;

		if (getUnitCurExp(id) >= getUnitLvUpExp(id)) {
			bLevelUp = true;
			// The surplus carries over. It is taken before the level rises, so the old level's
			// cost is subtracted: grade 1 at level 2 needs (1 + 2) * 100 + 200 = 500, and 480 + 50
			// leaves 30 at level 3.
			Data.unitExp[getUnitData(id, CONST.MONDATA_GROUP)] = getUnitCurExp(id)
					- getUnitLvUpExp(id);
			Data.unitLv[getUnitData(id, CONST.MONDATA_GROUP)]++;
		}
		return bLevelUp;
	}

	public static int getUnitCurExp(int id) {
		return Data.unitExp[getUnitData(id, CONST.MONDATA_GROUP)];
	}

	/**
	 * Cost rises by 100 per grade step and per level from a base of 200, so grade 0 at level 0
	 * needs 200.
	 */
	public static int getUnitLvUpExp(int id) {
		int lv = getUnitCurLevel(id);
		int grade = getUnitData(id, CONST.MONDATA_GRADE);
		return ((grade + lv) * 100) + 200;
	}

	public int getUnitNextId(int id) {
		return Data.ar_monData[id][CONST.MONDATA_NEXTID];
	}

	/**
	 * SKILL_LV returns the stored level minus one as a byte. SKILL_VAL is 0 below level 1,
	 * otherwise column 4 plus column 5 per level above 1, so base 10, step 3 and level 4 give 19.
	 * Other idx values read the column directly.
	 */
	public static int getSkillData(int id, byte idx) {
		if (idx == CONST.SKILL_LV)
			return (byte) (Data.skillLv[id] - 1);
		int value;
		if (idx == CONST.SKILL_VAL) {
			int lv = Data.skillLv[id];
			if (lv < 1)
				value = 0;
			else
				value = Data.ar_skillData[id][4] + (lv - 1)
						* Data.ar_skillData[id][5];
		} else {
			value = Data.ar_skillData[id][idx];
		}
		return value;
	}

	
	public static int getCastleData(int id, int idx, boolean isStatpoint) {
		int val = 0;
		// 5번 항목은 레벨이 범위를 벗어나면 10을 리턴
		if (id == CONST.CASTLEDATA_POINT && ((idx < 0) || (Data.ar_castleData[id].length - 1 < idx))) {
			return 10;
		} else {
			if (id == CONST.CASTLEDATA_HP) {
				// HP entries are stored in hundreds, and TIME entries are scaled by 600 minus 1,
				// so a TIME entry of 2 yields 1199. TOTALPOINT sums POINT entries 1 through idx,
				// giving 0 for idx 0.
				val = Data.ar_castleData[id][idx] * 100;
			} else if (id == CONST.CASTLEDATA_TIME) {
				val = Data.ar_castleData[id][idx] * 600 - 1;
			} else if (id == CONST.CASTLEDATA_TOTALPOINT) {
				for (int i = 0; i < idx; i++) {
					val += Data.ar_castleData[CONST.CASTLEDATA_POINT][1 + i];
				}
			} else {
				val = Data.ar_castleData[id][idx];
			}

			if (isStatpoint) {
				// With isStatpoint, each point in ar_castleStatPoints[id + 1] adds
				// ar_castleStatAdd[id]. HP then gets the getPercent bonus from ar_antiqVal[9] on
				// the total, points included.
				val += Data.ar_castleStatAdd[id] * Data.ar_castleStatPoints[id + 1];

				if (id == CONST.CASTLEDATA_HP && Data.ar_antiqVal[9] > 0) {
					val += MMain.getPercent(val, Data.ar_antiqVal[9], 100);
				}
			}
		}

		return val;
	}

	/**
	 * VAL is column 1 plus column 2 per level, ADD is only the per-level part, TIME is column 3
	 * plus 100 per level, and COST reads column 4 + val, so each level has its own cost column.
	 */
	public int getCastleUpData(byte id, byte idx, int val) {
		int value = 0;
		if (idx == CONST.IDX_CASTLEUP_VAL) {
			value = Data.ar_castleUpgradeData[id][1] + Data.ar_castleUpgradeData[id][2] * val;
		} else if (idx == CONST.IDX_CASTLEUP_ADD) {
			value = Data.ar_castleUpgradeData[id][2] * val;	
		} else if (idx == CONST.IDX_CASTLEUP_TIME) {
			value = Data.ar_castleUpgradeData[id][3] + val * 100;
		} else if (idx == CONST.IDX_CASTLEUP_COST) {
			value = Data.ar_castleUpgradeData[id][4 + val];
		} else {
			value = Data.ar_castleUpgradeData[id][idx];
		}

		return value;
	}

	public static int getLaboratoryLv(int id) {
		return Data.laboratoryLv[id];
	}

	public static int getPotionData(int id, int idx, int val) {
		int ret = Data.ar_potionData[id][idx];
		// UPCOST scales by (2 + val) because + binds before *=, so a base of 50 at val 1 gives
		// 150. ADD scales linearly by val, so val 0 gives 0.
		if (idx == CONST.POTION_UPCOST)
			ret *= 2 + val;
		else if (idx == CONST.POTION_ADD)
			ret *= val;
		
		return ret;
	}

	public static int getTotemData(int id, int idx, int val) {
		int ret = Data.ar_totemData[id][idx];

		// TIME grows by 4 per level for totem 3 and by 2 for the others. RANGE grows by 2 per
		// level only for totem 0.
		if (idx == CONST.TOTEM_ADD)
			ret *= val;
		else if (idx == CONST.TOTEM_TIME) {
			if (id == 3)
				ret += (4 * val);
			else
				ret += (2 * val);
		} else if (idx == CONST.TOTEM_RANGE) {
			if (id == 0)
				ret += 2 * val;
		} else if (idx == CONST.TOTEM_UPCOST)
			ret = ret * (val + 2);

		return ret;
	}

	public static int getSpellData(int id, int idx, int val) {
		int ret = Data.ar_spellData[id][idx];
		if (idx == CONST.SPELL_ADD1 || idx == CONST.SPELL_ADD2) {
			ret = ret * val;
		} else if (idx == CONST.SPELL_COOLTIME) {
			// Cooldown shrinks by val * 10 percent through getPercent, so val 3 takes
			// getPercent(ret, 30, 100) off, and val 0 leaves it unchanged.
			if (val > 0 ) ret -= MMain.getPercent(ret, val* 10, 100);
		}
		else if (idx == CONST.SPELL_UPCOST) {
			ret = ret * (val + 2);
		}
		return ret;
	}

	public static int getDecoData(int id, int idx) {
		return Data.ar_decoData[id][idx];
	}

	/**
	 * Laboratory entries are grouped five per step, at step * 5 + i. Returns the position within
	 * the step of the first locked (-1) entry, or -1 when all five are unlocked.
	 */
	public static byte getNewLaboratoryId(byte step) {
		byte id = -1;

		for (int i = 0; i < 5; i++) {
			if (getLaboratoryLv(step * 5 + i) == -1) {
				id = (byte) i;
				break;
			}
		}
		return id;
	}

	public static byte getLvupLaboratoryId(byte step) {

		byte id = -1;

		int step_lv = 0;
		int step_tot = 0;
		// Counts unlocked entries, but only the first step_tot positions are searched below, so
		// unlocked entries must fill the step from its start.
		for (int i = 0; i < 5; i++) {
			if (getLaboratoryLv(step * 5 + i) != -1) {
				step_tot++;
			}
		}

		// Looks for the first entry at level 0, then 1, then 2. Once level 2 has also been checked
		// without a match, a random unlocked position is chosen.
		while (id == -1) {
			for (int i = 0; i < step_tot; i++) {
				int curLv = getLaboratoryLv(step * 5 + i);
				if (curLv == step_lv) {
					id = (byte) i;
					break;
				}
			}

			if (step_lv < 2)
				step_lv++;
			else
				id = (byte) MMain.getRandomInt(step_tot);
		}

		return id;
	}

	/**
	 * Stores the unit in its group's slot and remembers the group in newGetUnitGroup, then writes
	 * the game record and reads it straight back.
	 */
	public static void saveNewUnit(byte unitId) {
		newGetUnitGroup = getUnitData(unitId, CONST.MONDATA_GROUP);
		Data.ar_getUnit[newGetUnitGroup] = unitId;
		saveGameData();
		loadGameData();
	}

	/**
	 * Gem cost of s seconds: at least 1, otherwise whole minutes rounded down, so 59 and 119 give
	 * 1 and 150 gives 2.
	 */
	public static int getNeedJem(int s) {
		return s < 60 ? 1 : s / 60;
	}

	public static int getInappMount(int id) {
		return Data.ar_inappData[id][0];
	}

	public static int getInappPrice(int id) {
		return Data.ar_inappData[id][1];
	}

	public static int getInappBonus(int id) {
		return Data.ar_inappData[id][2];
	}

	/**
	 * Counts filled entries among the first four of ar_unitSlot only.
	 */
	public static int getFullSlot() {
		int fullSlot = 0;
		for (int i = 0; i < 4; i++) {
			if (Data.ar_unitSlot[i] != -1)
				fullSlot++;
		}
		return fullSlot;
	}

	/**
	 * Counts owned entries among the first nine of ar_getUnit, wherever the gaps are.
	 */
	public static int getTotUnit() {
		int tot = 0;
		for (int i = 0; i < 9; i++) {
			if (Data.ar_getUnit[i] != -1)
				tot++;
		}
		return tot;
	}

	/**
	 * Draws the top bar: castle level and experience, gold and gems with optional store icons,
	 * stone, ticket, trophy and stars out of 15. Each highlight flag is drawn once and cleared, so
	 * a counter stays enlarged only on frames right after addReward set it.
	 */
	public void drawTopInfo(Canvas g, boolean isStore, int trophy) {
		int lv;
		int next;
		int barW;
		int x;

		float scale;
		lv = MMain.BUILD_STEP;
		// The bar fill is CASTLE_EXP as a share of the next level's requirement, computed with
		// getPercent over the bar image width.
		next = getCastleData(CONST.CASTLEDATA_EXP, lv, false);
		barW = imgBar[0].getScaledWidth(g);
		
		scale = flag_add0 ? 0.85f : 0.8f;
		x = adtX + 50;
		//Castle

		if (MMain.CASTLE_EXP >= next) {
			// At full experience the castle icon pulses with stateCount: remainders 0-4 give 0.80
			// to 0.88, with 3 giving 0.86, and 5-9 hold 0.8. Shinee sparkles spawn on every even
			// tick.
			scale = stateCount % 10 < 5 ? 0.8f + (stateCount % 10) * 0.02f : 0.8f;
			MDraw.drawStat(g, x, adtY + 30, imgBar[0], imgBar[10], MMain.getPercent(barW, MMain.CASTLE_EXP, next), 0.8f, false);
			if (stateCount % 2 == 0) createShineeEff(adtX + 200, adtY + 40, 200, 1);
		} else {
			MDraw.drawStat(g, x, adtY + 30, imgBar[0], imgBar[11], MMain.getPercent(barW, MMain.CASTLE_EXP, next), 0.8f, false);
		}
		MDraw.drawScaleImage(g, x - 10, adtY + 35, globalImg[9], scale);
		// The level shown is BUILD_STEP + 1, so the stored value is zero-based.
		MDraw.drawInt(g, x, adtY + 35, lv + 1, CONST.INTTYPE_WHITE, 0.5f, 0);	
		
		scale = flag_add0 ? 0.55f : 0.45f ;
		MDraw.drawStatData(g, adtX + 260, adtY + 30, MMain.CASTLE_EXP, next, scale, CONST.INTTYPE_WHITE);
		flag_add0 = false;

		// GOLD
		x = midX - 220;
		MDraw.drawScaleImage(g, x, adtY+ 30, globalImg[61],0.9f, 1, 0);
		if (flag_add1) {
			MDraw.drawScaleFilterImage(g, x, adtY + 30, globalImg[33], 0.8f, 0, 0);
		} else {
			MDraw.drawScaleImage(g, x, adtY + 30, globalImg[33], 0.7f, 0, 0);
		}
		scale = flag_add1 ? 0.55f : 0.45f ;
		// Amounts come from ar_itemMount, the displayed copy that addReward raises toward the
		// stored totals, not from TOT_GOLD itself.
		MDraw.drawInt(g, x + 40 , adtY + 30, Data.ar_itemMount[0],CONST.INTTYPE_GOLD_MONEY, scale, 1);

		flag_add1 = false;

		if (isStore) MDraw.drawScaleImage(g, midX - 30, adtY + 30, globalImg[62], 0.7f, 0, 0);

		// JEM
		x = midX + 40;
		
		MDraw.drawScaleImage(g, x, adtY + 30,globalImg[61],0.9f, 1, 0);
		if (flag_add2) {
			MDraw.drawScaleFilterImage(g, x, adtY + 30, globalImg[44], 0.8f , 0, 0);
		} else {
			MDraw.drawScaleImage(g, x, adtY + 30, globalImg[44], 0.7f, 0, 0);
		}
		
		scale = flag_add2 ? 0.55f : 0.45f ;
		MDraw.drawInt(g, x + 40 , adtY + 30, Data.ar_itemMount[1],CONST.INTTYPE_GREEN_MONEY, scale, 1);
		
		flag_add2 = false;

		if (isStore) {
			MDraw.drawScaleImage(g, x + 180, adtY + 30,globalImg[62], 0.7f, 0, 0);
		}
		
		
		// STONE
		x = midX + 280;
		MDraw.drawScaleImage(g, x, adtY + 30 ,globalImg[54], 0.7f,0, 0);
		// Stone and ticket counts are shown only while their stored totals are positive.
		if( MMain.TOT_STONE > 0) {
			MDraw.drawInt(g, x+20, adtY + 35, Data.ar_itemMount[2], CONST.INTTYPE_WHITE ,0.4f, 0);
		}
		// TICKET
		x = midX + 350;
		MDraw.drawScaleImage(g, x, adtY + 30 ,globalImg[55], 0.4f,0, 0);
		if( MMain.TOT_TICKET > 0) {
			MDraw.drawInt(g, x+20, adtY + 35, Data.ar_itemMount[3], CONST.INTTYPE_WHITE ,0.4f, 0);
		}
			
		// Trophy
		x = midX + 440;
		MDraw.drawScaleImage(g, x, adtY + 30, globalImg[11], 0.8f, 0, 0);
		if(trophy > 0) {
			MDraw.drawInt(g, x, adtY + 35, trophy, CONST.INTTYPE_GOLD, 0.45f, 0);
		}
		
		
		// STAR 
		x = midX + 520;
		MDraw.drawScaleImage(g, x, adtY + 30, globalImg[61], 0.9f, 1, 0);
		if (flag_add3) {
			MDraw.drawScaleFilterImage(g, x, adtY + 25, globalImg[30], 0.4f, 0, 0);
		} else {
			// From 15 stars on, the icon switches to the pop animation, matching the 15 shown as
			// the star maximum.
			if (MMain.TOT_STAR < 15) 
				MDraw.drawScaleImage(g, x, adtY + 25, globalImg[30], 0.3f);
			else
				MDraw.drawPopImage(g, x, adtY + 25, globalImg[30], 0.3f);
		}
		flag_add3 = false;

		scale = 0.4f;

		MDraw.drawStatData(g, midX + 580, adtY + 30, MMain.TOT_STAR,
				15, scale, CONST.INTTYPE_WHITE);

	}

	/**
	 * The text resource id is R.string.strTopInfo + id, so the info text resource ids must be
	 * consecutive.
	 */
	public void setResourceInfo(int id, boolean isOn) {
		if (isOn) {
			resourceInfoId = id;
			resourceInfoCnt = 1;
			charResourceInfo = getResources().getString(R.string.strTopInfo + id).toCharArray();
			sndPlayer.playSound(41, false);
		} else {
			resourceInfoCnt = 0;
		}
	}

	public void drawResourceInfo(Canvas g) {
		int x = adtX + 200;
		if (resourceInfoId == 1) // 가로 사이즈가 조금 커서 예외처리
			x = midX + 300;
		if (resourceInfoId == 2 || resourceInfoId == 4) // 가로 사이즈가 조금 커서 예외처리
			x = midX + 450;

		int y = 150;
		int w = 360;
		int h = 180;
		int scale;

		// The post-increment compares the old count, so the box is drawn at 102% only on the call
		// where the counter was 3, giving a one-frame pop.
		scale = resourceInfoCnt++ == 3 ? 102 : 100;
		w = MMain.getPercent(w, scale, 100);
		h = MMain.getPercent(h, scale, 100);

		MDraw.drawRoundRect(g, x - w / 2, y - h / 2, w, h, 0xffffffff, 200);
		if (charResourceInfo != null) {
			MDraw.drawSpeak(g, charResourceInfo, charResourceInfo.length, x
					- w / 2 + 20, y - h / 2 + 40, w - 60, 30, 0xff3c3c3c,
					0xff219a11);
		}
	}

	// tutorial func
	public void setTutorialPoint(int x, int y, int rect[]) {
		// Starts a pointer at (x, y) with its hit rectangle and counts the points shown for this
		// tutorial in tutorialPointIdx. The point circle is placed 30 pixels lower.
		tutorialPointCnt = 1;
		tutorialImgX = x;
		tutorialImgY = y;
		tutorialRect = rect;
		tutorialPointIdx++;
		setPointCircle(x, y + 30);
	}
	
	/** A frame of the shown tutorial: its voice at 12 (even ids), a sound at 14; a closing one ends at -3. */
	void runTutorialCnt() {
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
	}

	/**
	 * Ids come in pairs that share one flag at id / 2: an even id starts a tutorial and an odd id
	 * continues it. Turning on is skipped when that flag is set, and an even id is also skipped
	 * while tutorialState is 1, though curTutorialId is updated first. Turning off marks the flag,
	 * saves and reloads the misc record, and may start a pointer or chain the next tutorial.
	 */
	public void setTutorial(int id, boolean isOn) {
		if (isOn) { // ON
			if (Data.tutorialFlag[id / 2] == 1) return;
			if (id % 2 == 0) {
				curTutorialId = id;
				if (tutorialState == 1) return;
			}	
			
			if (id % 2 == 0) {
				tutorialState = 1;
				if (id == 4 || id == 18 || id == 20 || id == 34 || id == 36 || id == 38 || id == 40) {
					// 튜토리얼 음성
					sndPlayer.playSound(45, false);	
				}  
				
				// 튜토리얼 음성
				if (id == 16 || id == 26 || id == 28 || id == 42 || id == 44) {
					sndPlayer.playSound(50, false);	
				}
				
			}
			 
			tutorialId = id;
			tutorialCnt = 1;
			tutorialPointCnt = 0;
			tutorialPointIdx = 0;
			// The text is cleared and a collection requested before the new string is loaded. Its
			// resource id is R.string.strTutorial + id, so those ids must be consecutive.
			strCurTutorial = null;
			System.gc();
			strCurTutorial = getResources().getString(R.string.strTutorial + id);
			if (id == 0) IgawAdbrix.firstTimeExperience("tutorialStart0"); 
			else if (id == 2) IgawAdbrix.firstTimeExperience("tutorialStart1");			
		} else { // OFF

			// A negative counter starts the close countdown that runTutorialCnt ends at -3.
			tutorialCnt = -1;
			tutorialPointCnt = 0;
			tutorialEndCnt = 10;

			tutorialState = 0;
			// Uses curTutorialId, which only even ids set, so the flag marked is that of the last
			// even tutorial started.
			Data.tutorialFlag[curTutorialId / 2] = 1;
			saveEtcData(true);
			loadEtcData();

			// 예외처리
			if (curTutorialId == 0 || curTutorialId == 40) {
				// After closing, some tutorials place a pointer on the next control, and tutorial
				// 2 chains straight into 4. Tutorials 22, 26 and 10 add their pointer only if none
				// has been shown yet.
				setTutorialPoint(midX + 200, midY + 100, RES.rRect[106]	);	
			} else if (curTutorialId == 2) {
				setTutorial(4, true); // 다음 튜토리얼 출력
			} else if (curTutorialId == 4 || curTutorialId == 12) {
				setTutorialPoint(midX + 550, midY + 180, RES.rRect[120]);
			} else if (curTutorialId == 8) { 
				setTutorialPoint(60, MMain.scrH - 220, RES.rRect[24]);
	
			} else if (curTutorialId == 22) {
				if (tutorialPointIdx == 0) setTutorialPoint( midX + 430, MMain.scrH - 160, RES.rRect[82]);
			} else if (curTutorialId == 42) { 
				setTutorialPoint( midX + 400, 90, RES.rRect[147]);
			} else if (curTutorialId == 44) {
				setTutorialPoint( midX + 460, midY - 100, RES.rRect[109]);
			} else if (curTutorialId == 26) {
				if (tutorialPointIdx == 0) setTutorialPoint( midX + 580, MMain.scrH - 160, RES.rRect[81]);
			} else if (curTutorialId == 10) {
				if (tutorialPointIdx == 0) setTutorialPoint(midX + 200, midY + 100, RES.rRect[106]);
			}
		}
	}

	/**
	 * Dims the whole screen and draws a framed band along the bottom. Once the count passes 10, it
	 * also draws the text and a continue marker. Odd ids add 5 to the count, so their text appears
	 * from tutorialCnt 6 instead of 11.
	 */
	public static void drawTutorial(Canvas g) {
		MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xff000000, 150);
		MDraw.fillRect(g, 0, MMain.scrH - 225, MMain.scrWW, 207, 0xffffffff, 150);
		MDraw.fillRect(g, 0, MMain.scrH - 220, MMain.scrWW, 200, 0xff000000, 180);

		int strH = midY + 60;
		int val;
		if (tutorialId % 2 == 0) {
			val = tutorialCnt;
		} else {
			val = tutorialCnt + 5;
		}
	
		if (val > 10) {
			MDraw.drawLineText(g, strCurTutorial, midX - 320, MMain.scrH - 150, 28, 0xffffffff, false);
			MDraw.drawImage(g, (MMain.scrWW -  80), midY + 170, globalImg[10], 0, 0);
			MDraw.drawTutorialPoint(g, MMain.scrWW - 80, MMain.scrH - 40, globalImg[40], 0.7f, 0.01f, stateCount % 20);
		}
		
		int figureX = 150;
		
		if (tutorialId % 2 == 0) {
			// For even ids the figure slides in from the left: val 11 puts it at 90 and 12 at 180,
			// and from 13 on it rests at 150. Earlier counts place it off screen, such as val 1 at
			// -810.
			if (val < 13) figureX = (val -10) * 90;
		}
		
		MDraw.drawStandImage(g, figureX, MMain.scrH - 20, globalImg[66], 1.0f, 0.001f, 250, stateCount % 30);
	}

	/**
	 * Slide-in with a small overshoot: the offset shrinks by 200 per count. With right true, cnt 0
	 * gives def_x - 800 and cnt 3 gives def_x - 200, cnt 4 overshoots by 20, and 5 or more settles
	 * at def_x. right false mirrors the signs.
	 */
	public static int getSlideX(int def_x, int cnt, boolean right) {
		int sx = def_x;
		if (right) {
			if (cnt == 4)
				sx = def_x + 20;
			else if (cnt < 4) {
				sx = def_x - (4 - cnt) * 200;
			}
		} else {
			if (cnt == 4)
				sx = def_x - 20;
			else if (cnt < 4) {
				sx = def_x + (4 - cnt) * 200;
			}
		}
		return sx;
	}
	
	
	/**
	 * Triangle wave of period 20: remainders 0-9 return 0-9, and 10-19 return 10 down to 1, so cnt
	 * 32 gives 8.
	 */
	public int getMoveY(int cnt) {
		int moveY;
		if ((cnt % 20) < 10)
			moveY = (cnt % 20);
		else
			moveY = 20 - cnt % 20;
		return moveY;
	}
	
	/**
	 * For cnt >= 0 the result is an offset rather than a position: height / 10 per count, capped
	 * at height and negated when up, so height 200 and cnt 3 give 60 or -60. Only a negative cnt
	 * returns def_y.
	 */
	public int getSlideY(int def_y, int height, int cnt, boolean up) {
		int sy;
		sy = def_y;
		if (cnt >= 0) {
			int moveY = (height / 10);
			moveY = moveY * cnt;
			if (moveY >= height) {
				moveY = height;
			}
			if (up) {
				sy = -moveY;
			} else {
				sy = moveY;
			}
		}
		return sy;
	}

	/**
	 * Restarts the circle animation at count 1 at the given point.
	 */
	public static void setPointCircle(int x, int y) {
		pointCircleX = x;
		pointCircleY = y;
		pointCircleCnt = 1;
	}

	// 빈 슬롯에 숫자 표시를 등록
	public static void setSmogInt(int x, int y, int value) {
		// Takes the first free of the ten slots and stores x and y at 2i and 2i + 1 of
		// ar_smogIntXY. When all ten are busy, the number is dropped.
		for (int i = 0; i < 10; i++) {
			if (ar_smogIntCnt[i] != 0) {
				continue;
			}
			ar_smogIntCnt[i] = 1;
			ar_smogIntVal[i] = value;
			ar_smogIntXY[2 * i] = x;
			ar_smogIntXY[2 * i+1] = y;
			break;
		}
	}

	public static void setSmogString(int x, int y, String str) {
		// Only one floating string at a time: while onSmogStrCnt is nonzero, new requests are
		// ignored.
		if (onSmogStrCnt == 0) {
			onSmogStrCnt = 1;
			strSmog = str;
			strSmogX = x;
			strSmogY = y;
		} else {
			return;
		}
	}

	/**
	 * Shows strAlram[alramId] at (x, y), restarting its counter even if a message is already
	 * showing, and plays a sound.
	 */
	public static void setAlramString(int x, int y, byte alramId) {
		onAlramStrCnt = 1;
		strCurAlram = strAlram[alramId];
		strAlramX = x;
		strAlramY = y;
		sndPlayer.playSound(27, false);
	}

	public static void setTip() {
		// Before map 15 only the first 11 tips can be chosen; later, any tip can be.
		if (MMain.MAP_NO < 15)
			tipId = MMain.getRandomInt(11);
		else
			tipId = MMain.getRandomInt(str_tip.length);

		strTip = null;
		System.gc();
		strTip = str_tip[tipId];
	}

	public static void setKingHelp(int id) {
		// Ignored while a help message is up. Some ids also place a point circle at a fixed offset
		// from the screen middle.
		if (!onHelp) {
			onHelp = true;
			onHelpCnt = 0;
			helpId = id;
			strHelp = null;
			System.gc();
			strHelp = strKingHelp[id];
			sndPlayer.playSound(28, false);
			if (id == 1 || id == 24)
				setPointCircle(midX - 340, midY + 160);
			else if (id == 10 || id == 11 || id == 12 || id == 15)
				setPointCircle(midX + 430, midY + 230);
			else if (id == 13)
				setPointCircle(midX + 430, midY + 320);
			else if (id == 14)
				setPointCircle(midX + 570, midY + 320);
			else if (id == 25)
				setPointCircle(midX + 570, midY + 230);
			else if (id == 21)
				setPointCircle(midX - 520, midY + 160);
			else if (id == 22)
				setPointCircle(midX + 380, midY + 160);
		}
	}

	/**
	 * Loads the bitmap named "strImg" plus the id on every call. The sound plays only for the
	 * moving variant.
	 */
	public static void setMsgImg(int id, int y, boolean isMove) {
		showMsgImgCnt = 1;
		shwoMsgY = y;
		msgImg = MMain.loadImage("strImg" + id);
		flag_msgImg_move = isMove;
		if (isMove)
			sndPlayer.playSound(24, false);
	}

	/**
	 * Spawns up to num items by reusing pool entries that are not live, passing each its pool
	 * index. If fewer entries are free, fewer items spawn.
	 */
	public static void createReward(byte type, int x, int y, int num) {
		int itemIdx = 0;

		for (int i = 0; i < CONST.TOT_ITEM; i++) {
			if (!item[i].live) {
				item[i].create(type, x, y, i);
				itemIdx++;
				if (itemIdx >= num)
					break;
			}
		}
	}

	public static void createGoldReward(byte type, int x, int y, int num, int valNum, int rVal) {
		int itemIdx = 0;

		for (int i = 0; i < CONST.TOT_ITEM; i++) {
			if (!item[i].live) {
				item[i].create(type, x, y, i);
				itemIdx++;
				// Every spawned item gets valNum except the num-th, which gets rVal: num 3, valNum
				// 10 and rVal 15 give 10, 10, 15. If the pool runs out first, all spawned items
				// carry valNum.
				if (itemIdx >= num) {
					item[i].goldVal = rVal;
					break;
				}	
				item[i].goldVal = valNum;
			}
		}
	}

	/**
	 * Clears the gold, gem and star highlight flags first, so a highlight reflects only the latest
	 * call.
	 */
	public static void addReward(int mount, byte type) {
		flag_add1 = false;
		flag_add2 = false;
		flag_add3 = false;
		
		if (type == CONST.REWARD_GOLD) {
			// The displayed amount grows by mount only while the result stays within the stored
			// total. With 95 shown and a total of 100, mount 5 makes it 100, while mount 10 leaves
			// it at 95. The highlight and sound fire only on ticks where stateCount is divisible
			// by 3.
			if ((Data.ar_itemMount[0] + mount) <= MMain.TOT_GOLD) Data.ar_itemMount[0] += mount; 
			if (stateCount % 3 == 0) {	// 이펙트 속도
				flag_add1 = true;
				sndPlayer.playSound(13, false);
			}
		} else if (type == CONST.REWARD_JEM) {
			if ((Data.ar_itemMount[1] + mount) <= MMain.TOT_JEM) Data.ar_itemMount[1] += mount; 
			if (stateCount % 10 == 0) {
				flag_add2 = true;
				sndPlayer.playSound(41, false);
			}
		} else if (type == CONST.REWARD_STONE) {
			if ((Data.ar_itemMount[2] + mount) <= MMain.TOT_STONE) Data.ar_itemMount[2] += mount;
			sndPlayer.playSound(41, false);
		} else if (type == CONST.REWARD_TICKET) {
			if ((Data.ar_itemMount[3] + mount) <= MMain.TOT_TICKET) Data.ar_itemMount[3] += mount; 
			sndPlayer.playSound(41, false);
		} else if (type == CONST.REWARD_EXP) {
			// Experience and stars change the stored totals directly, unlike the displayed amounts
			// above.
			MMain.CASTLE_EXP += mount;
			flag_add0 = true;
			sndPlayer.playSound(9, false);
		} else if (type == CONST.REWARD_STAR) {
			MMain.TOT_STAR += mount;
			flag_add3 = true;
			sndPlayer.playSound(42, false);
		} else if (type == CONST.REWARD_POINT) {
			sndPlayer.playSound(9, false);
		}
	}

	public static void chkQuest(byte targetId, int targetVal, boolean isAdd) {
		// Index 0 is never checked. Only the first in-progress quest with a matching targetId is
		// updated, and the loop stops there whether or not chkComplete reports completion.
		for (int i = 1; i < totQuest; i++) {
			if (quest[i] == null)
				continue;
			if (quest[i].state != CONST.QUEST_STATE_ING)
				continue;

			if (quest[i].targetId == targetId) {
				if (quest[i].chkComplete(isAdd, targetVal)) {
					ma.unlockAchievementId(quest[i].id);
				}
				break;
			}
		}
	}

	
	/**
	 * Spawns up to cnt + 1 sparkles from free pool entries, in eight directions around (x, y).
	 * Count 0 goes up, 4 down, 2 right and 6 left, and the odd counts take the diagonals, each
	 * with a random offset from val and a speed pushed 3 further outward. From count 8 on no
	 * branch matches, so the previous offsets repeat.
	 */
	public static void createTwinkleEff(int x, int y, int cnt) {
		int mvX = 0;
		int mvY = 0;
		int count = 0;
		int pX = 0;
		int pY = 0;

		sndPlayer.playSound(9, false);
		
		for (int i = 0; i < CONST.TOT_TWINKLE; i++) {
			int val = MMain.getRandomInt(10);
			if (!effTwinkle[i].live) {
				if (count == 0 || count == 4) {
					pX = val % 3 - 1;
					if (count == 0)
						pY = -(val % 5 + 2);
					else
						pY = val % 5 + 2;

					mvX = pX;
					if (count == 0)
						mvY = pY - 3;
					else
						mvY = pY + 3;
				} else if (count == 1 || count == 3) {
					pX = val % 5 + 1;
					if (count == 1)
						pY = -(val % 5 + 1);
					else
						pY = val % 5 + 1;

					mvX = pX + 3;
					if (count == 1)
						mvY = pY - 3;
					else
						mvY = pY + 3;
				} else if (count == 2 || count == 6) {
					if (count == 2)
						pX = val % 5 + 2;
					else
						pX = -(val % 5 + 2);
					pY = val % 5 - 2;

					if (count == 6)
						mvX = pX - 3;
					else
						mvX = pX + 3;
					mvY = pY;
				} else if (count == 5 || count == 7) {
					pX = -(val % 5 + 1);
					if (count == 7)
						pY = -(val % 5 + 1);
					else
						pY = val % 5 + 1;

					mvX = pX - 3;
					if (count == 7)
						mvY = pY - 3;
					else
						mvY = pY + 3;
				}
				effTwinkle[i].create(x + pX, y + pY, mvX, mvY, val % 5);
				count++;
				// count is compared after the increment, so cnt 3 stops after the fourth sparkle.
				if (count > cnt)
					break;
			}	
		}
	}

	/**
	 * Places each of up to count sparkles at a random grid point in an r-by-r square centred on
	 * (x, y). With r 200, the x offset is -100 plus a multiple of 4 up to 96, and the y offset is
	 * -100 plus a multiple of 20 up to 80.
	 */
	public static void createShineeEff(int x, int y, int r, int count) {
		int created = 0;
		for (int i = 0; i < 20; i++) {   
			if (!effShinee[i].live) {
				effShinee[i].create(x - (r / 2) + (MMain.getRandomInt(50) * (r / 50)) , y - (r / 2) + (MMain.getRandomInt(10) * (r / 10)));  
				created++;
				if (created >= count)
					break;
			}
		}
	}

	/**
	 * Big-endian read matching int2byte: bytes 0, 0, 1, 44 give 300. Masking each byte with 0xff
	 * stops sign extension, and ff ff ff ff still gives -1 through the top byte.
	 */
	public static int byte2int(byte[] b, int idx) {
		return ((b[idx] & 0xff) << 24) | ((b[idx + 1] & 0xff) << 16)
				| ((b[idx + 2] & 0xff) << 8) | (b[idx + 3] & 0xff);
	}

	/**
	 * Writes value as four big-endian bytes at idx..idx + 3, and the caller advances its offset by
	 * 4.
	 */
	public static void int2byte(byte[] b, int idx, int value) {
		b[idx] = (byte) ((value >> 24) & 0xff);
		b[idx + 1] = (byte) ((value >> 16) & 0xff);
		b[idx + 2] = (byte) ((value >> 8) & 0xff);
		b[idx + 3] = (byte) (value & 0xff);
	}

	public void chkBoardTarget(int type, int num) {
	}


	/**
	 * Changes only run2's pacing target, not the Timer period set in start.
	 */
	public void setTimer(int n)
	{
		timerDelay = n;
	}

	/**
	 * Reverses start: input is disabled, notPainted is set so a later start waits for a fresh
	 * frame, the timer is cancelled and the sound stops. A tick already running finishes its
	 * current pass.
	 */
	public void stop() {
		disabled = true;
		notPainted = true;
		runThread = false;
		if (myTask != null) {
			myTask.cancel();
			myTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		sndPlayer.stop();
	}
	
}
