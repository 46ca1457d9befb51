/*
 * Checks the daily attendance board in the lobby: it opens by itself on the first lobby visit,
 * only the next day can be claimed, and the next day opens only once a full day (86400 s) has
 * passed since the last claim. It also checks that rewards, the day index and the claim time are
 * saved and reloaded, and that after day 13 the chest opens and the days start again at 0.
 */
package com.melnetix.nakedkingEps1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;

/** M21 attendance. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AttendanceTest {
	@After
	public void close() {
		Play.stop();
	}

	/**
	 * The board has 7 columns 150 px apart and rows 170 px apart; day 12 is column 5, row 1, so
	 * the tap lands at 750, 170 from rect 32.
	 */
	static void day(int i) throws Exception {
		Play.tapRect(32, (i % 7) * 150, (i / 7) * 170);
	}

	@Test
	public void firstLobbyOpensAttendanceAndTheClaimPaysAdvancesAndIsSaved() throws Exception {
		MyGame g = Play.start();
		MMain.MAP_NO = 6;
		MCanvas.saveGameData();
		MMain.DUNGEONRESET_TIME = MMain.getCurTime();
		MenuCanvas m = g.menuCanvas;
		Play.enter(m, 0);
		assertTrue(Play.until(() -> m.attendanceCnt > 0, 10));
		// Day 1 cannot be claimed before day 0, so this tap pays nothing.
		day(1);
		assertEquals(0, MMain.TOT_JEM);
		day(0);	// 500 gold
		assertEquals(500, MMain.TOT_GOLD);
		assertEquals(20, MMain.REMAIN_QUICK);
		assertEquals(1, MMain.ATTENDANCE_DAY);
		assertEquals(0, m.attendanceCnt);
		// The values are cleared and reloaded to show that the claim was saved; the reloaded claim
		// time is within 5 s of now.
		MMain.TOT_GOLD = 0;
		MMain.REMAIN_QUICK = 0;
		MMain.ATTENDANCE_DAY = 0;
		MMain.ATTENDANCE_TIME = -1;
		MCanvas.loadItemData();
		MCanvas.loadEtcData();
		assertEquals(500, MMain.TOT_GOLD);
		assertEquals(20, MMain.REMAIN_QUICK);
		assertEquals(1, MMain.ATTENDANCE_DAY);
		assertTrue(Math.abs(MMain.ATTENDANCE_TIME - MMain.getCurTime()) < 5);
	}

	@Test
	public void nextDayOpensOnlyAfterADayAndDaysWrapAfterFourteen() throws Exception {
		MenuCanvas m = OptionTest.lobby(6);
		MMain.ATTENDANCE_DAY = 12;
		// The last claim is 60 s short of a day old, so the board opens but day 12 does not pay
		// until those 60 s are taken off.
		MMain.ATTENDANCE_TIME = MMain.getCurTime() - 86400 + 60;
		Play.tapRect(30, 0, 0);
		assertTrue(m.attendanceCnt > 0);
		day(12);
		assertEquals(0, MMain.TOT_JEM);
		MMain.ATTENDANCE_TIME -= 60;
		Play.frames(1);
		// Day 11 is already claimed, so only day 12 pays its 30 gems.
		day(11);
		assertEquals(0, MMain.TOT_JEM);
		day(12);	// 30 gems
		assertEquals(30, MMain.TOT_JEM);
		assertEquals(13, MMain.ATTENDANCE_DAY);
		MMain.ATTENDANCE_TIME -= 86400;
		Play.frames(1);
		Play.tapRect(30, 0, 0);
		day(13);	// the chest day, then day 0 again
		assertEquals(0, MMain.ATTENDANCE_DAY);
		assertTrue(m.atdChestOpenCnt > 0);
	}

}
