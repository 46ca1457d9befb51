package com.melnetix.nakedkingEps1;

import android.content.Intent;
import android.graphics.Canvas;

import com.melnetix.android.googlePlay.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** G3 in-app purchase, G4 ads, G5 sign-in, G6 locale restart, G8 lifecycle. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AppTest {
	@After
	public void close() {
		IabHelper.owned.clear();
		Play.stop();
	}

	@Test
	public void unpaidPurchaseCreditsNothing() throws Exception {
		MyGame g = Play.start();
		Play.frames(1);
		g.createInApp(1);	// as the shop's buy button does
		g.BuyInapp();
		g.createInApp(6);
		g.BuyInapp();
		Play.frames(1);
		assertEquals(0, MMain.TOT_JEM);
		assertFalse(MMain.ON_BOOSTER);
		MCanvas.loadItemData();
		assertEquals(0, MMain.TOT_JEM);
	}

	@Test
	public void paidPurchaseIsCreditedAtStartAndConsumed() throws Exception {
		IabHelper.owned.add("jem300");
		Play.start();
		Play.frames(1);
		assertEquals(MCanvas.getInappMount(7), MMain.TOT_JEM);
		assertTrue(IabHelper.owned.isEmpty());
		MMain.TOT_JEM = 0;
		MCanvas.loadItemData();
		assertEquals(300, MMain.TOT_JEM);
	}

	@Test
	public void interstitialPlaysItsLength() throws Exception {
		MyGame g = Play.start();
		Play.enter(g.menuCanvas, 0);
		g.READY_REWARDVIDEO = true;
		g.showAdb((byte) 1);
		assertTrue(g.READY_REWARDVIDEO);	// playing
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
		assertFalse(g.READY_REWARDVIDEO);
		assertTrue(g.NOTEND_REWARDVIDEO);	// not watched in a battle: not counted
	}

	@Test
	public void signInGreetsWithTheCommanderGrade() throws Exception {
		OptionTest.options();
		MMain.TOT_TROPHY = 600;
		OptionTest.option(4);
		assertTrue(Play.game.isSignedIn());
		assertEquals("Hellow, " + MMain.strRanking[6] + "~", ShadowToast.getTextOfLatestToast());
	}

	/** Fault: the phone number was parsed into an int, which throws on a plus sign or ten digits. */
	@Test
	public void phoneNumberComesBackWhole() throws Exception {
		MyGame g = Play.start();
		shadowOf(g.getSystemService(android.telephony.TelephonyManager.class)).setLine1Number("+821012345678");
		assertEquals("+821012345678", "" + g.getPhoneNumber());
	}

	/** The activity a restart (MyGame.resetActivity) starts, built and started as Android would. */
	static MyGame restart(Intent next) throws Exception {
		ActivityController<MyGame> c = Robolectric.buildActivity(MyGame.class, next).create();
		MyGame g = c.get();
		MCanvas cur = g.curr;
		c.destroy();
		if (cur != null)
			cur.draw(new Canvas(GameStart.screen));
		MMain.act = Play.game;
		return g;
	}

	@Test
	public void languageSwitchRestartsInTheNewLanguage() throws Exception {
		OptionTest.options();
		MyGame g = Play.game;
		OptionTest.option(2);
		Play.tapRect(105, 0, 0);	// ko
		Intent next = shadowOf(g).getNextStartedActivity();
		MyGame r = restart(next);
		assertEquals("ko", r.getResources().getConfiguration().getLocales().get(0).getLanguage());
		assertTrue(MMain.LANGUAGE_KR);
		assertEquals(0, MMain.LOCALE_TYPE);
		assertTrue(r.getString(R.string.strTutorial).matches(".*[\\uAC00-\\uD7A3].*"));	// Hangul
	}

	/** Each language has every string array with as many items as the English: the code reaches them by index. */
	@Test
	public void everyLanguageHasEachArrayWhole() throws Exception {
		MyGame g = Play.start();
		java.util.Map<String, String[]> en = new java.util.HashMap<>();
		for (byte type : new byte[] {1, 0, 2, 3}) {
			g.setLocale(type);
			for (java.lang.reflect.Field f : R.array.class.getFields()) {
				String[] items = g.getResources().getStringArray(f.getInt(null));
				if (type == 1)
					en.put(f.getName(), items);
				assertEquals(type + " " + f.getName(), en.get(f.getName()).length, items.length);
				for (int i = 0; i < items.length; i++)
					assertEquals(type + " " + f.getName() + "[" + i + "]", en.get(f.getName())[i].isEmpty(), items[i].isEmpty());
			}
		}
	}

	/** Fault: the saved language was applied before the save was loaded, so a new process started in the system language. */
	@Test
	public void savedLanguageAppliesOnColdStart() throws Exception {
		OptionTest.options();
		MyGame g = Play.game;
		OptionTest.option(2);
		Play.tapRect(105, 0, 0);	// ko
		Intent next = shadowOf(g).getNextStartedActivity();
		MMain.LOCALE_TYPE = -1;	// a new process: statics as at first launch
		MMain.LANGUAGE_KR = false;
		android.content.res.Configuration c = new android.content.res.Configuration(g.getResources().getConfiguration());
		c.setLocale(java.util.Locale.US);
		g.getResources().updateConfiguration(c, null);
		MyGame r = restart(next);
		assertEquals("ko", r.getResources().getConfiguration().getLocales().get(0).getLanguage());
		assertTrue(MMain.LANGUAGE_KR);
		assertEquals(0, MMain.LOCALE_TYPE);
	}

	@Test
	public void pauseStopsCanvasAndMusicAndResumeRestartsThem() throws Exception {
		MenuCanvas m = OptionTest.lobby(6);
		assertEquals(43, MCanvas.sndPlayer.bgId);
		Play.ac.pause().stop();
		assertEquals(-1, MCanvas.sndPlayer.bgId);
		int run = m.runCnt;
		Play.frames(3);
		assertEquals(run, m.runCnt);
		Play.ac.restart().resume();
		assertEquals(43, MCanvas.sndPlayer.bgId);
		Play.frames(3);
		assertTrue(m.runCnt > run);
	}
}
