/*
 * Tests the option screen reached from the lobby's bottom bar. lobby() saves a stage map and marks
 * today's attendance and dungeon reset as done, options() opens the screen, and option(i) taps one
 * cell of its two-column button grid. The tests check the sound toggles and their saved record,
 * the trophy gate on the leaderboard, sign-in, and the language choice that saves its index and
 * restarts the activity. They also check the secret-number pad, which opens on the eighth tap of
 * button 5.
 */
package com.melnetix.nakedkingEps1;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** M15 option screen, M15a language, M15b secret number. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class OptionTest {
	@After
	public void close() {
		Play.stop();
	}

	/** The lobby of a player at stage map (no tutorial there), today's attendance and dungeon reset done, ready for taps. */
	static MenuCanvas lobby(int map) throws Exception {
		MyGame g = Play.start();
		MMain.MAP_NO = (byte) map;
		MCanvas.saveGameData();
		// Both are set to now, so the lobby sees attendance and dungeon reset as already done
		// today.
		MMain.ATTENDANCE_TIME = MMain.DUNGEONRESET_TIME = MMain.getCurTime();
		Play.enter(g.menuCanvas, 0);
		// Clears the lobby coins, since a coin is a tap target of its own.
		Arrays.fill(MenuCanvas.arGoldVal, 0);
		return ready(g.menuCanvas);
	}

	/** Lets the lobby take screen requests (runCnt > 5) and dismisses its alarm. */
	static MenuCanvas ready(MenuCanvas m) throws Exception {
		assertTrue(Play.until(() -> m.runCnt > 6, 30));
		MCanvas.onAlramStrCnt = 0;
		return m;
	}

	static MenuCanvas options() throws Exception {
		MenuCanvas m = lobby(6);
		Play.tapRect(131, 0, 0);
		assertEquals(9, m.state);
		return m;
	}

	/** Option button i of the 2-column grid. */
	static void option(int i) throws Exception {
		// Example: i = 3 gives column 1 and row 1, so the tap lands 300 px right of and 130 px
		// below the middle of rRect[101].
		Play.tapRect(101, (i % 2) * 300, (i / 2) * 130);
	}

	@Test
	public void soundTogglesAreSaved() throws Exception {
		options();
		option(0);
		option(1);
		assertFalse(MMain.SND_BGM);
		assertFalse(MMain.SND_SFX);
		assertEquals(-1, MCanvas.sndPlayer.bgId);
		MMain.SND_BGM = MMain.SND_SFX = true;
		MCanvas.loadEtcData();
		assertFalse(MMain.SND_BGM);
		assertFalse(MMain.SND_SFX);
		option(0);
		assertTrue(MMain.SND_BGM);
		assertEquals(43, MCanvas.sndPlayer.bgId);
	}

	@Test
	public void leaderboardNeedsTrophiesAndSignInToggles() throws Exception {
		options();
		MyGame g = Play.game;
		// 299 is one below the 300 that the second tap needs before it signs in and posts the
		// score.
		MMain.TOT_TROPHY = 299;
		option(3);
		assertFalse(g.isSignedIn());
		assertTrue(g.bestScores.isEmpty());
		MMain.TOT_TROPHY = 300;
		option(3);
		assertTrue(g.isSignedIn());
		assertEquals(300, (int) g.bestScores.get("leaderboard_top_commander"));
		option(4);
		assertFalse(g.isSignedIn());
		option(4);
		assertTrue(g.isSignedIn());
	}

	@Test
	public void languageSetsLocaleSavesItAndRestarts() throws Exception {
		MenuCanvas m = options();
		MyGame g = Play.game;
		option(2);
		assertTrue(m.onLanguagePop);
		// The third language row, 2 × 100 px down, is the one read back below as LOCALE_TYPE 2.
		Play.tapRect(105, 0, 2 * 100);	// es
		assertEquals("es", g.getResources().getConfiguration().getLocales().get(0).getLanguage());
		assertTrue(g.isFinishing());
		Intent next = shadowOf(g).getNextStartedActivity();
		assertEquals(MyGame.class.getName(), next.getComponent().getClassName());
		MMain.LOCALE_TYPE = -1;
		MCanvas.loadEtcData();
		assertEquals(2, MMain.LOCALE_TYPE);
	}

	static void openSecret(MenuCanvas m) throws Exception {
		// Seven taps leave the popup closed, and the eighth opens it.
		for (int i = 0; i < 7; i++)
			option(5);
		assertFalse(m.onScreatPop);
		option(5);
		assertTrue(m.onScreatPop);
	}

	static void digits(int... d) throws Exception {
		for (int i : d)
			Play.tapRect(153, i * 80, 0);
	}

	@Test
	public void secretNumberOpensOnEighthTapAndChecksTheCode() throws Exception {
		MenuCanvas m = options();
		openSecret(m);
		digits(1, 2, 3, 4, 5);
		// The fifth digit is dropped, because the entry holds only four.
		assertArrayEquals(new byte[] {1, 2, 3, 4}, m.ar_screatNum);
		ShadowLog.clear();
		Play.tapRect(151, 0, 0);	// OK
		assertTrue(ShadowLog.getLogsForTag("nakedking").stream().anyMatch(l -> l.msg.startsWith("CHK SUCCESS") && l.msg.endsWith("=0")));
	}

	@Test
	public void secretNumberOtherCodeAndNearMiss() throws Exception {
		MenuCanvas m = options();
		openSecret(m);
		digits(1, 2, 3, 7);
		ShadowLog.clear();
		Play.tapRect(151, 0, 0);
		assertFalse(ShadowLog.getLogsForTag("nakedking").stream().anyMatch(l -> l.msg.startsWith("CHK SUCCESS")));
		m.enterScreatNum((byte) 0, (byte) 1);
		digits(7, 7, 7, 7);
		Play.tapRect(151, 0, 0);
		assertTrue(ShadowLog.getLogsForTag("nakedking").stream().anyMatch(l -> l.msg.startsWith("CHK SUCCESS") && l.msg.endsWith("=1")));
	}

	/** Fault: the secret entry's exit button only cleared the digits; the popup stayed and blocked every option button. */
	@Test
	public void secretEntryExitClosesItAndOptionsWorkAgain() throws Exception {
		MenuCanvas m = options();
		openSecret(m);
		digits(9);
		Play.tapRect(152, 0, 0);	// exit
		// -1 in each slot marks an empty digit.
		assertArrayEquals(new byte[] {-1, -1, -1, -1}, m.ar_screatNum);
		assertFalse(m.onScreatPop);
		option(1);
		assertFalse(MMain.SND_SFX);
	}
}
