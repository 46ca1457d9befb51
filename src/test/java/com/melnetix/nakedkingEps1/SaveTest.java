/*
 * Checks that the three save routines and the three load routines carry every listed field round
 * trip. fill writes a value pattern into each Data array and MMain field named in ARRAYS and
 * VALUES by reflection and returns what it wrote. The main test saves, overwrites everything with
 * fill(1), reloads, then compares the two field by field. The other tests cover loads that write
 * default records, and the once-a-day dungeon key refill.
 */
package com.melnetix.nakedkingEps1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Objects;

import static org.junit.Assert.*;

/** G2 save and load of records 0, 2 and 3. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SaveTest {
	@After
	public void close() {
		Play.stop();
	}

	/**
	 * Public static arrays of Data grouped by the record that holds them; a name missing from Data
	 * makes getField throw NoSuchFieldException and fails the test.
	 */
	static final String[] ARRAYS = {"ar_unitSlot", "ar_getUnit", "stageClear", "unitLv", "skillLv", "laboratoryLv", "buildLv",
		"ar_castleStatPoints", "unitExp", "unlockStartTime", "antiqLv", "antiqState", "antiqInstall",	// record 0
		"stageStar", "tutorialFlag", "questData", "dailyShopData", "boxData", "eventState", "ar_dungeonStateData",	// record 2
		"itemData", "antiqTot", "ditemLv", "ditemTot"};	// record 3
	/**
	 * Public static fields of MMain; each field's declared type decides what value fill builds for
	 * it.
	 */
	static final String[] VALUES = {"MAP_NO", "BUILD_OFF", "SKILL_POINTS", "CASTLE_EXP", "TOT_WIN", "TOT_LOSE", "TOT_TROPHY",
		"TOT_WIN2", "TOT_LOSE2", "TOT_CROWN", "TOT_SCORE",
		"SND_BGM", "SND_SFX", "LOCALE_TYPE", "QUEST_VAL", "QUESTRESET_TIME", "GETREWARD_TIME", "SHOPRESET_TIME", "ATTENDANCE_TIME",
		"ATTENDANCE_DAY", "ON_ITEMHELP", "ON_RESOURCEHELP", "DUNGEONRESET_TIME", "END_REVIEW", "END_CAFE", "END_RANK",
		"TOT_GOLD", "TOT_JEM", "TOT_STAR", "REMAIN_QUICK", "EVENTTIME_POTION", "EVENTTIME_TOTEM", "EVENTTIME_SPELL",
		"TOT_DUNGEONKEY", "TOT_STONE", "TOT_TICKET", "ON_QUICK", "ON_BOOSTER"};

	/** Sets every saved field to a value of its own (k: 0 = the pattern, 1 = something else); BUILD_OFF is kept as a byte. */
	static Object[] fill(int k) throws Exception {
		// Arrays come first and values after, the same layout fields() uses, so index n compares
		// the same field in both.
		Object[] v = new Object[ARRAYS.length + VALUES.length];
		for (int n = 0; n < ARRAYS.length; n++) {
			Object a = Data.class.getField(ARRAYS[n]).get(null);
			for (int i = 0; i < Array.getLength(a); i++)
				Array.set(a, i, a instanceof int[] ? (Object) ((i * 100003 + n) * (1 - k)) : (Object) (byte) ((i * 7 + n) * (1 - k)));
			v[n] = Play.copy(a);
		}
		for (int n = 0; n < VALUES.length; n++) {
			Field f = MMain.class.getField(VALUES[n]);
			// int fields get 100000 + n - k and byte fields 20 + n - k, so each differs between
			// the two fills. Booleans get n % 2 == k, which flips every one between fill(0) and
			// fill(1).
			Object x = n == 1 ? (Object) (n + 5 - k) : f.getType() == int.class ? (Object) (100000 + n - k) : f.getType() == byte.class ? (Object) (byte) (20 + n - k)
				: (Object) (n % 2 == k);
			f.set(null, x);
			v[ARRAYS.length + n] = x;
		}
		return v;
	}

	/**
	 * Reads the same fields in the same order as fill, so the two arrays line up slot by slot.
	 */
	static Object[] fields() throws Exception {
		Object[] v = new Object[ARRAYS.length + VALUES.length];
		for (int n = 0; n < ARRAYS.length; n++)
			v[n] = Play.copy(Data.class.getField(ARRAYS[n]).get(null));
		for (int n = 0; n < VALUES.length; n++)
			v[ARRAYS.length + n] = MMain.class.getField(VALUES[n]).get(null);
		return v;
	}

	@Test
	public void savedRecordsLoadBackEveryField() throws Exception {
		Play.start();
		Object[] saved = fill(0);
		MCanvas.saveGameData(true);
		MCanvas.saveEtcData(true);
		MCanvas.saveItemData(true);
		fill(1);
		MCanvas.loadGameData();
		MCanvas.loadEtcData();
		MCanvas.loadItemData();
		Object[] loaded = fields();
		for (int n = 0; n < saved.length; n++)
			assertTrue(n < ARRAYS.length ? ARRAYS[n] : VALUES[n - ARRAYS.length], Objects.deepEquals(saved[n], loaded[n]));
		// After a load, BUILD_STEP and BUILD_STEP3 must follow buildLv[0] and buildLv[2].
		assertEquals(Data.buildLv[0], MMain.BUILD_STEP);
		assertEquals(Data.buildLv[2], MMain.BUILD_STEP3);
	}

	@Test
	public void failedLoadWritesDefaults() throws Exception {
		Play.start();	// a new install: the three loads failed and wrote their records
		for (int t : new int[] {0, 2, 3})
			assertNotNull(MyGame.selectDB(t, (byte) 0));
		fill(0);
		// With the records deleted, each load fails and falls back to its defaults, overwriting
		// what fill(0) set.
		for (int t : new int[] {0, 2, 3})
			MyGame.deleteDB(t, (byte) 0);
		MCanvas.loadGameData();
		MCanvas.loadEtcData();
		MCanvas.loadItemData();
		assertEquals(1, Data.unlockStartTime[5]);
		assertTrue(MMain.SND_BGM && MMain.SND_SFX && MMain.ON_ITEMHELP && MMain.ON_RESOURCEHELP);
		assertEquals(-1, MMain.QUESTRESET_TIME);
		assertEquals(-1, MMain.DUNGEONRESET_TIME);
		assertEquals(10, MMain.REMAIN_QUICK);
		assertEquals(-1, MMain.EVENTTIME_SPELL);
		// The failed loads wrote default records, so loading again restores the defaults over
		// these changes.
		MMain.SND_BGM = false;
		MMain.REMAIN_QUICK = 0;
		MCanvas.loadEtcData();
		MCanvas.loadItemData();
		assertTrue(MMain.SND_BGM);
		assertEquals(10, MMain.REMAIN_QUICK);
	}

	/** Fault: resetDungeon left DUNGEONRESET_TIME as it was, so once a day had passed every lobby frame gave 4 keys back and rewrote records 2 and 3. */
	@Test
	public void dungeonKeysComeBackOnceADay() throws Exception {
		OptionTest.lobby(6);
		MMain.TOT_DUNGEONKEY = 1;
		Play.frames(2);
		assertEquals(1, MMain.TOT_DUNGEONKEY);
		// Moving the reset time a full day (86400 s) back makes the next frame refill the keys to
		// 4.
		MMain.DUNGEONRESET_TIME -= 86400;
		Play.frames(1);
		assertEquals(4, MMain.TOT_DUNGEONKEY);
		// The refill must also move the reset time to now; otherwise every later frame would
		// refill again and the count would not stay at 1.
		MMain.TOT_DUNGEONKEY = 1;
		Play.frames(2);
		assertEquals(1, MMain.TOT_DUNGEONKEY);
		MMain.DUNGEONRESET_TIME = 0;
		// Reloading record 2 over a zeroed value gives a time within 5 s of now, so the refill
		// saved its new reset time.
		MCanvas.loadEtcData();
		assertTrue(Math.abs(MMain.DUNGEONRESET_TIME - MMain.getCurTime()) < 5);
	}
}
