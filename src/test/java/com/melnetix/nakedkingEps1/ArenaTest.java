/*
 * Drives the lobby of a save at map 6 through taps and checks the arena, the ranking and the cafe
 * buttons: what each costs or pays in gems, and that these values survive a reload of the saved
 * data. It also checks that the user name is asked in a dialog once and then read back from a text
 * file, and that a ranking capture is written as a JPEG and shared through a content URI. The
 * helpers arena() and ranking() bring a MenuCanvas to state 13 or 10. Play.stop() after each test
 * ends the game that the test started.
 */
package com.melnetix.nakedkingEps1;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** M19 arena, M20 user name, M16 ranking, M23 capture and share, M24 cafe. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ArenaTest {
	@After
	public void close() {
		Play.stop();
	}

	/**
	 * The "username" file is written before the tap, so rect 111 goes straight to the arena (state
	 * 13) without the name dialog and loads the name from the file.
	 */
	static MenuCanvas arena() throws Exception {
		MenuCanvas m = OptionTest.lobby(6);
		Play.game.saveFile(null, "username", "Hero");
		Play.tapRect(111, 0, 0);
		assertEquals(13, m.state);
		assertEquals("Hero", MMain.USER_NAME);
		return m;
	}

	@Test
	public void arenaFightCostsThreeGemsAndStartsTheNetBattle() throws Exception {
		MenuCanvas m = arena();
		MMain.TOT_JEM = 5;
		// The fight button is the third in a row, 2 * 240 px to the right of rect 155; it takes 3
		// gems, so 5 becomes 2.
		Play.tapRect(155, 2 * 240, 0);	// fight
		assertEquals(2, MMain.TOT_JEM);
		// Clearing the count and reloading shows that the charge was saved, not only changed in
		// memory.
		MMain.TOT_JEM = 0;
		MCanvas.loadItemData();
		assertEquals(2, MMain.TOT_JEM);
		MyGame g = Play.game;
		// The battle starts after a delay, so the test waits for the game canvas within the limit
		// given to Play.until.
		assertTrue(Play.until(() -> g.curr == g.gameCanvas, 40));
		assertEquals(5, MMain.GAME_MODE);
		assertEquals(101, MMain.GAME_STAGE);
	}

	@Test
	public void arenaFightWithoutGemsOffersTheGemShop() throws Exception {
		MenuCanvas m = arena();
		MMain.TOT_JEM = 2;
		// Two gems is below the price of 3, so popup 1 opens instead, no battle countdown starts
		// and no gems are taken.
		Play.tapRect(155, 2 * 240, 0);
		assertTrue(MCanvas.onPopup);
		assertEquals(1, MCanvas.popupId);
		assertEquals(0, m.battleStartCnt);
		assertEquals(2, MMain.TOT_JEM);
	}

	@Test
	public void arenaAsksTheUserNameOnceAndKeepsItInAFile() throws Exception {
		MenuCanvas m = OptionTest.lobby(6);
		Play.tapRect(111, 0, 0);
		// With no "username" file, the tap opens a dialog with an EditText instead of entering the
		// arena.
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(d.isShowing());
		((EditText) shadowOf(d).getView()).setText("Hero");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Play.frames(1);
		assertEquals("Hero", MMain.USER_NAME);
		assertEquals("Hero", Play.game.loadTxtFile("username"));
		Play.back();
		OptionTest.ready(m);
		// Only the in-memory name is cleared, so the next tap must read it back from the file; the
		// latest dialog still being d proves that no second dialog was made.
		MMain.USER_NAME = null;
		Play.tapRect(111, 0, 0);
		assertEquals(13, m.state);
		assertSame(d, ShadowAlertDialog.getLatestDialog());
		assertEquals("Hero", MMain.USER_NAME);
	}

	static MenuCanvas ranking() throws Exception {
		MenuCanvas m = OptionTest.lobby(6);
		// Rect 131 moved 160 px to the right opens the ranking screen, state 10.
		Play.tapRect(131, 160, 0);
		assertEquals(10, m.state);
		return m;
	}

	@Test
	public void rankingNeedsTwoHundredTrophiesAndPaysFiveGemsOnce() throws Exception {
		ranking();
		MyGame g = Play.game;
		// At 199 trophies the tap neither signs in nor pays; at 200 it signs in, submits 200 as
		// the best score and pays 5 gems, and a third tap pays nothing more.
		MMain.TOT_TROPHY = 199;
		Play.tapRect(103, 0, 0);
		assertFalse(g.isSignedIn());
		assertEquals(0, MMain.TOT_JEM);
		MMain.TOT_TROPHY = 200;
		Play.tapRect(103, 0, 0);
		assertTrue(g.isSignedIn());
		assertEquals(200, (int) g.bestScores.get("leaderboard_top_commander"));
		assertEquals(5, MMain.TOT_JEM);
		Play.tapRect(103, 0, 0);
		assertEquals(5, MMain.TOT_JEM);
		// Reloading the etc data restores END_RANK, the flag that stops a second payment.
		MMain.END_RANK = false;
		MCanvas.loadEtcData();
		assertTrue(MMain.END_RANK);
	}

	@Test
	public void cafeLinkOpensTheCommunityAndPaysFiveGemsOnce() throws Exception {
		OptionTest.lobby(6);
		MyGame g = Play.game;
		Play.tapRect(126, 0, 0);
		// The tap opens a view intent each time, but only the first pays the 5 gems.
		assertEquals(Intent.ACTION_VIEW, shadowOf(g).getNextStartedActivity().getAction());
		assertEquals(5, MMain.TOT_JEM);
		Play.tapRect(126, 0, 0);
		assertNotNull(shadowOf(g).getNextStartedActivity());
		assertEquals(5, MMain.TOT_JEM);
		MMain.END_CAFE = false;
		MCanvas.loadEtcData();
		assertTrue(MMain.END_CAFE);
	}

	/** Fault: ranking and cafe saved their once-only flag (record 2) but not the 5 gems (record 3): a reload lost them for good. */
	@Test
	public void onceOnlyGemRewardsAreSavedWithTheirFlag() throws Exception {
		MenuCanvas m = ranking();
		MMain.TOT_TROPHY = 200;
		// One ranking reward and one cafe reward, 5 + 5 = 10 gems, must both still be there after
		// loadItemData.
		Play.tapRect(103, 0, 0);
		Play.back();
		OptionTest.ready(m);
		Play.tapRect(126, 0, 0);
		assertEquals(10, MMain.TOT_JEM);
		MCanvas.loadItemData();
		assertEquals(10, MMain.TOT_JEM);
	}

	@Test
	public void rankingCaptureSavesTheJpegAndSharesThatFile() throws Exception {
		ranking();
		MyGame g = Play.game;
		Play.tapRect(98, 0, 0);
		// Two frames let the capture be written and the share chooser be started.
		Play.frames(2);
		Intent chooser = shadowOf(g).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());	// fault: a file:// URI to app-private storage
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The shared stream must hold exactly the bytes of troops-6.jpeg in the files directory,
		// and that image decodes to 720 by 400.
		byte[] jpeg = Files.readAllBytes(new File(g.getFilesDir(), "troops-6.jpeg").toPath());
		try (java.io.InputStream in = g.getContentResolver().openInputStream(uri)) {
			assertArrayEquals(jpeg, in.readAllBytes());
		}
		Bitmap b = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertEquals(720, b.getWidth());
		assertEquals(400, b.getHeight());
	}
}
