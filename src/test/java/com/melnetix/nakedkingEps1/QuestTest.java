/*
 * Drives the quest list and the event screen of a stage-6 lobby by simulated taps, then checks
 * both the live values and what a reload of the saved records brings back. Most tests zero a field
 * in memory and call loadEtcData or loadItemData, so the assertion passes only if the action wrote
 * its record at once. The tests change static fields of MMain, MCanvas and Data directly, and the
 * After hook stops the game that each test started.
 */
package com.melnetix.nakedkingEps1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;

/** M17 quests and achievements, M18 event. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class QuestTest {
	@After
	public void close() {
		Play.stop();
	}

	/**
	 * Opens the quest list from a stage-6 lobby; asserting state 11 makes a missed tap fail here
	 * rather than in a later, less clear assertion.
	 */
	static MenuCanvas quests() throws Exception {
		MenuCanvas m = OptionTest.lobby(6);
		Play.tapRect(131, 4 * 160, 0);
		assertEquals(11, m.state);
		return m;
	}

	/**
	 * Quest rows lie 180 px apart, so row 1 is tapped at a y offset of 180.
	 */
	static void row(int i) throws Exception {
		Play.tapRect(60, 0, i * 180);
	}

	@Test
	public void dailyQuestAcceptResetPopupAndNewQuestAfterHalfADay() throws Exception {
		MenuCanvas m = quests();
		assertEquals(1, MCanvas.quest[0].state);
		row(0);	// accept
		assertEquals(2, MCanvas.quest[0].state);
		assertTrue(MMain.QUESTRESET_TIME > 0);
		// Zeroing the slot and reloading record 2 proves that accepting saved state 2 at once.
		Data.questData[0] = 0;
		MCanvas.loadEtcData();
		assertEquals(2, Data.questData[0]);
		Play.tapRect(59, 0, 0);	// reset
		assertTrue(MCanvas.onPopup);
		assertEquals(10, MCanvas.popupId);
		Play.tapRect(51, 0, 0);	// yes
		assertFalse(MCanvas.onPopup);
		assertEquals(0, MCanvas.quest[0].state);
		assertEquals(-1, Data.questData[1]);
		Play.frames(2);
		assertEquals(0, MCanvas.quest[0].state);
		// Moving the reset time back 43200 s, half a day, makes the next frame see the period as
		// over, which turns the empty quest (state 0) back into an offered one (state 1).
		MMain.QUESTRESET_TIME -= 43200;
		Play.frames(1);
		assertEquals(1, MCanvas.quest[0].state);
	}

	@Test
	public void dailyQuestClaimPaysItsGems() throws Exception {
		quests();
		row(0);
		Quest q = MCanvas.quest[0];
		// Reporting the full target totVal in one call completes the quest, so it reaches state 3
		// without a battle.
		q.chk1dayComplete(false, q.totVal);	// as battles report it
		assertEquals(3, q.state);
		int gems = q.rewardVal;
		assertTrue(gems > 0);
		row(0);	// claim
		assertEquals(gems, MMain.TOT_JEM);
		assertEquals(0, MCanvas.quest[0].state);
		MMain.TOT_JEM = 0;
		MCanvas.loadItemData();
		assertEquals(gems, MMain.TOT_JEM);
		// A second tap on the claimed row must pay nothing more.
		row(0);
		assertEquals(gems, MMain.TOT_JEM);
	}

	@Test
	public void numberedQuestCompletedInBattleUnlocksItsAchievementAndPaysGold() throws Exception {
		OptionTest.lobby(6);
		MyGame g = Play.game;
		// The achievements set on the game is checked below, so the sign-in comes before any quest
		// progress.
		g.googleSignIn();
		MCanvas.chkQuest((byte) 32, 20, true);	// quest 2 (open from stage 4) as its monsters fall
		assertTrue(g.achievements.contains("achievement_quest_2"));
		// Quest 1 stays locked after 19 and unlocks once one more brings the count to 20.
		MCanvas.chkQuest((byte) 31, 19, true);
		assertFalse(g.achievements.contains("achievement_quest_1"));
		MCanvas.chkQuest((byte) 31, 1, true);
		assertTrue(g.achievements.contains("achievement_quest_1"));
		Play.tapRect(131, 4 * 160, 0);
		assertEquals(3, MCanvas.quest[1].state);
		row(1);	// claim quest 1
		assertEquals(500, MMain.TOT_GOLD);
		Data.questData[4] = 0;
		MCanvas.loadEtcData();
		// The claim must have written record 2, because the zeroed slot reloads as 4.
		assertEquals(4, Data.questData[4]);
		MMain.TOT_GOLD = 0;
		MCanvas.loadItemData();
		assertEquals(500, MMain.TOT_GOLD);
	}

	@Test
	public void eventClaimPaysOnceAndBackClosesWithoutClaiming() throws Exception {
		MenuCanvas m = OptionTest.lobby(6);
		Play.tapRect(133, 0, 0);
		assertEquals(0, m.eventId);
		Play.tapRect(134, 0, 0);	// claim: 30 gems
		assertEquals(0, m.eventCnt);
		assertEquals(30, MMain.TOT_JEM);
		Data.eventState[0] = 0;
		MCanvas.loadEtcData();
		assertEquals(1, Data.eventState[0]);
		MMain.TOT_JEM = 0;
		MCanvas.loadItemData();
		assertEquals(30, MMain.TOT_JEM);
		Play.tapRect(133, 0, 0);
		assertEquals(1, m.eventId);	// next: 1000 gold
		// After the first claim, the next event (1000 gold) is closed with back, which must leave
		// gold at 0 and eventState[1] unclaimed.
		Play.back();
		assertEquals(0, m.eventCnt);
		assertEquals(0, MMain.TOT_GOLD);
		assertEquals(0, Data.eventState[1]);
	}
}
