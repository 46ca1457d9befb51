package com.melnetix.nakedkingEps1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

import games.local.SignInActivity;

/**
 * Activity base of MyGame: the game state shared as statics, screen switching (setMode), asset
 * loading and small helpers. The hooks below are MyGame's; onCreate/onPause/onResume/onDestroy
 * call them.
 */
public abstract class MMain extends SignInActivity
{
	// screen: virtual 1280x720 (scrW, scrH), device (scrW2, scrH2), virtual width (scrWW)
	public static int scrW, scrH, scrW2, scrH2, scrWW;
	public static boolean LANGUAGE_KR;
	public static byte LOCALE_TYPE = -1;

	// saved progress
	public static byte MAP_NO;
	public static int BUILD_STEP, BUILD_STEP2, BUILD_STEP3, BUILD_OFF;
	public static byte SKILL_POINTS;
	public static int CASTLE_EXP;
	public static int TOT_GOLD, TOT_JEM, TOT_STAR, TOT_STONE, TOT_TICKET;
	public static byte TOT_DUNGEONKEY;
	public static int TOT_WIN, TOT_LOSE, TOT_TROPHY, TOT_WIN2, TOT_LOSE2, TOT_CROWN, TOT_SCORE;
	public static int QUEST_VAL;
	// times in seconds (getCurTime); -1 = never set
	public static int QUESTRESET_TIME = -1, GETREWARD_TIME = -1, SHOPRESET_TIME = -1, DUNGEONRESET_TIME = -1;
	public static int ATTENDANCE_TIME = -1;
	public static byte ATTENDANCE_DAY;
	public static int EVENTTIME_POTION = -1, EVENTTIME_TOTEM = -1, EVENTTIME_SPELL = -1;
	public static byte REMAIN_QUICK = 10;
	public static boolean SND_BGM = true, SND_SFX = true;
	public static boolean ON_ITEMHELP = true, ON_RESOURCEHELP = true;
	public static boolean ON_QUICK, ON_BOOSTER, ON_EVENT_TOTEM;
	public static boolean END_REVIEW, END_CAFE, END_RANK;
	public static String USER_NAME;

	// battle set up by the menu: mode (CONST GMODE_*) and its stage (setGameMode)
	public static byte GAME_MODE, GAME_STAGE;
	public static int GAME_SPEED;
	public static int ARENA_GRADE1, ARENA_GRADE2;

	public static String[] strRanking;
	public static Context mContext;
	public static Typeface fontBold = Typeface.DEFAULT_BOLD;
	public static Locale systemLocale = Locale.getDefault();
	public static volatile boolean CHK_NEWVER;

	public MCanvas curr;
	MCanvas next; // the screen shown or being entered
	static MMain act;
	static Random rnd = new Random();

	public abstract void init();
	public abstract void mStartApp();
	public abstract void pauseApp();
	public abstract void resumeApp();
	public abstract void mDestroyApp();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		act = this;
		// a new start: no music of an earlier one to restart
		if(MCanvas.sndPlayer != null) MCanvas.sndPlayer.pauseId = -1;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		resumeApp();
		MCanvas.restartSound();
	}

	@Override
	protected void onPause()
	{
		pauseApp();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		mDestroyApp();
		super.onDestroy();
	}

	/** Called by MyGame.onCreate after init(): the game starts. */
	public void setMyGame(MMain game)
	{
		act = game;
		strRanking = getResources().getStringArray(R.array.strRanking);
		mStartApp();
	}

	/**
	 * Switches to canvas c: the old one stops now (its own Timer thread calls this from mRun), and
	 * on the UI thread it is destroyed, c is shown, init(mode), marked inited and started.
	 */
	public static synchronized void setMode(final MCanvas c, final int mode)
	{
		final MMain a = act;
		if(c == a.next) return;
		final MCanvas old = a.next;
		a.next = c;
		if(old != null) old.stop();
		a.runOnUiThread(new Runnable() {
			public void run() {
				a.setContentView(c);
				if(old != null) {
					old.destroy();
					old.inited = false;
				}
				c.init(mode);
				c.inited = true;
				a.curr = c;
				c.start();
			}
		});
	}

	public static void setGameMode(byte mode, byte stage)
	{
		GAME_MODE = mode;
		GAME_STAGE = stage;
	}

	/** assets/<name>.png at its own pixel size, a new Bitmap on each call; null if absent. */
	public static Bitmap loadImage(String name)
	{
		try {
			InputStream in = mContext.getAssets().open(name + ".png");
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inScaled = false;
			Bitmap b = BitmapFactory.decodeStream(in, null, opt);
			in.close();
			return b;
		} catch(Exception e) {
			return null;
		}
	}

	public static Bitmap[] loadImages(String[] names)
	{
		return loadImages(names, 0, names.length);
	}

	public static Bitmap[] loadImages(String[] names, int start, int count)
	{
		Bitmap[] img = new Bitmap[count];
		for(int i = 0; i < count; i++) img[i] = loadImage(names[start + i]);
		return img;
	}

	public static Sprite[] createSprites(String[] names)
	{
		Sprite[] spr = new Sprite[names.length];
		for(int i = 0; i < names.length; i++) spr[i] = new Sprite(loadImage(names[i]));
		return spr;
	}

	/** The frames name_0, name_1, ... of one animation; name itself when there is no name_0. */
	public static Sprite[] createSprite2(String name, byte type)
	{
		ArrayList<Sprite> list = new ArrayList<Sprite>();
		Bitmap b;
		while((b = loadImage(name + "_" + list.size())) != null) list.add(new Sprite(b));
		if(list.isEmpty()) list.add(new Sprite(loadImage(name)));
		return list.toArray(new Sprite[list.size()]);
	}

	/** 0 .. n-1 (0 when n <= 0) */
	public static int getRandomInt(int n)
	{
		return n <= 0 ? 0 : rnd.nextInt(n);
	}

	/** a * b / c */
	public static int getPercent(int a, int b, int c)
	{
		return c == 0 ? 0 : (int)((long)a * b / c);
	}

	public static float getPercent(float a, float b, float c)
	{
		return c == 0 ? 0 : a * b / c;
	}

	/** rect = {dx, dy, w, h} from the screen centre; x, y in the 1280x720 space */
	public static boolean isTouch(int[] r, float x, float y)
	{
		int l = MCanvas.midX + r[0], t = MCanvas.midY + r[1];
		return x >= l && x < l + r[2] && y >= t && y < t + r[3];
	}

	public static int getCurTime()
	{
		return (int)(System.currentTimeMillis() / 1000);
	}

	/** seconds left of a period begun at start (<= 0: over) */
	public static int getRemainTime(int period, int start, int now)
	{
		return start + period - now;
	}

	/** volume of a battle sound at world x: full on screen, fading out over one screen width outside */
	public static float getRealVol(int x)
	{
		x -= MCanvas.ma.gameCanvas.objRefX;
		int d = x < 0 ? -x : x > scrWW ? x - scrWW : 0;
		return d >= scrWW ? 0.0f : 1.0f - (float)d / scrWW;
	}

	/** 1..5 by the trophy thresholds of the ranking screen, 0 below the first */
	public static int getCommanderGrade()
	{
		int g = 0;
		while(g < MenuCanvas.ar_rankGrade.length && TOT_TROPHY >= MenuCanvas.ar_rankGrade[g]) g++;
		return g;
	}

	/**
	 * Data.ar_antiqVal[slot] = the effect % summed over the installed antiques, in the slot that
	 * their effect's reader uses (Antiq.SLOT); Data.ar_dItemEff2 = the owned dungeon items' values
	 */
	public static void setAntiqVal()
	{
		Arrays.fill(Data.ar_antiqVal, 0);
		for(int i = 0; i < Data.antiqInstall.length; i++) {
			int id = Data.antiqInstall[i] - 1;
			if(id >= 0) Data.ar_antiqVal[Antiq.SLOT[Antiq.EFF[id]]] += Antiq.getVal(Data.antiqLv[id]);
		}
		for(int i = 0; i < Data.ar_dItemEff2.length; i++) Data.ar_dItemEff2[i] = DungeonItem.getVal(i, Data.ditemLv[i]);
	}

	public static void printMemory()
	{
		Runtime rt = Runtime.getRuntime();
		LOG("MEMORY " + (rt.totalMemory() - rt.freeMemory()) / 1024 + "KB / " + rt.maxMemory() / 1024 + "KB");
	}

	public static void LOG(String s)
	{
		Log.d("nakedking", s);
	}
}
