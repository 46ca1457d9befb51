package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static com.melnetix.nakedkingEps1.BattleMenuTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A battle's result: the replay's reward video, the storage's video, the stage's name (stars, exp and the first clear: BattleMenuTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class BattleResultTest {
	@After
	public void close() {
		Play.stop();
	}

	@Test
	public void replayBoxComesOnlyWhenItsVideoRanToItsEnd() throws Exception {
		MyGame g = Play.start();
		MMain.MAP_NO = 3;
		MCanvas.saveGameData(true);
		for (int run = 0; run < 2; run++) {
			lobby(0);
			Play.tapRect(131, 2 * 160, 0);	// map
			Play.tapRect(93, 160, 0);	// stage 1, cleared: a replay, online
			assertTrue(g.READY_REWARDVIDEO);
			GameCanvas c = battle();
			fellEnemyTower(c);
			assertTrue(Play.until(() -> c.gameState == CONST.GSTATE_RESULT, 60));
			Play.frames(25);
			Play.tap(640, 360);	// the video plays: no box and no way out yet
			assertNull(c.box);
			assertEquals(CONST.GSTATE_RESULT, c.gameState);
			if (run == 0) g.startVideoTime -= 11;	// the game's clock saw its length pass too
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
			Play.frames(2);
			assertFalse(g.READY_REWARDVIDEO);
			assertEquals(run == 0, c.box != null);	// closed early (by the game's clock): none
			toMenu(c);
		}
	}

	@Test
	public void storageVideoCutsTheUnlockingBoxsTime() throws Exception {
		StorageTest.storage(0);
		Data.boxData[0] = 1;
		Play.tapRect(90, 0, 0);
		Play.tapRect(136, 0, 0);	// unlock
		int start = Data.unlockStartTime[3];
		Play.frames(2);
		Play.tapRect(135, 0, 0);	// the video
		Play.frames(1);
		Data.unlockStartTime[3] = 0;
		MCanvas.loadGameData();
		assertEquals(start - 1200, Data.unlockStartTime[3]);
	}

	@Test
	public void enteringShowsTheNameOfTheStagesMapPage() throws Exception {
		Play.start();
		GameCanvas c = BattleRulesTest.enter(CONST.GMODE_REPLAY, 5);	// the first stage of page 1
		assertEquals(1, c.stageData[0]);
		Bitmap a = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888), b = a.copy(Bitmap.Config.ARGB_8888, true);
		c.gameState = CONST.GSTATE_ENTER;
		c.mPaint(new Canvas(a));
		c.gameState = CONST.GSTATE_BATTLE;
		Canvas g = new Canvas(b);
		c.mPaint(g);
		MDraw.drawAlphaString(g, MCanvas.midX, MCanvas.midY - 100, MCanvas.strStageName[1], 50, 0xffffffff, 255);
		assertTrue(a.sameAs(b));
	}
}
