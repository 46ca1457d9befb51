package com.melnetix.nakedkingEps1;

import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The menu's lobby: entry, navigation, coins, top bar, event item, tutorials, review, keys (M0-M4, M10, M22, M26, M28). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LobbyTest {
	@After
	public void close() {
		Play.stop();
	}

	/** M0: init loads records 0 and 3, opens the lobby with its music and rolls at most one coin. */
	@Test
	public void enteringLoadsTheSaveAndOpensTheLobby() throws Exception {
		MyGame g = Play.start();
		MMain.MAP_NO = 4;
		MMain.TOT_GOLD = 777;
		MCanvas.saveGameData();
		MCanvas.saveItemData(true);
		MMain.MAP_NO = 0;
		MMain.TOT_GOLD = 0;
		Play.enter(g.menuCanvas, -1);
		assertEquals(1, g.menuCanvas.state);
		assertEquals(4, MMain.MAP_NO);
		assertEquals(777, MMain.TOT_GOLD);
		assertEquals(43, MCanvas.sndPlayer.bgId);
		int coins = 0;
		for (int i = 0; i < 6; i++)
			if (MenuCanvas.arGoldVal[i] != 0) {
				coins++;
				assertTrue(MenuCanvas.arGoldVal[i] > 10 && MenuCanvas.arGoldVal[i] < 50 && MenuCanvas.arGoldVal[i] % 6 == i);
			}
		assertTrue(coins <= 1);
	}

	/** M1: each building and each bottom-bar button opens its screen; BACK returns to the lobby. */
	@Test
	public void buildingsAndBottomBarOpenTheirScreens() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> MenuPlay.build(2, 0, 0));
		int[][] go = {{107, 2}, {106, 3}, {108, 4}, {109, 5}, {110, 6}};
		for (int[] r : go) {
			MenuPlay.open(m, r[0]);
			assertEquals(r[1], m.state);
			Play.back();
			assertEquals(1, m.state);
		}
		int[] bar = {9, 10, 8, 7, 11};
		for (int i = 0; i < 5; i++) {
			m.runCnt = 6;
			Play.tapRect(131, i * 160, 0);
			assertEquals(bar[i], m.state);
			Play.back();
			assertEquals(1, m.state);
		}
	}

	/** M1 rules: the laboratory needs castle level 1 and the dungeon level 2, every time; a ready castle upgrade first shows a one-time alarm. */
	@Test
	public void lockedBuildingsStayClosedAndTheCastleAlarmsOnce() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> MMain.CASTLE_EXP = 10);
		for (int k = 0; k < 2; k++) {
			MenuPlay.open(m, 108);
			MenuPlay.open(m, 110);
			assertEquals(1, m.state);
		}
		m.flag_alram[3] = false;
		MenuPlay.open(m, 107);
		assertEquals(1, m.state);
		assertTrue(MCanvas.onAlramStrCnt > 0);
		MCanvas.onAlramStrCnt = 0;
		MenuPlay.open(m, 107);
		assertEquals(2, m.state);
	}

	/** M2: tapping a lobby coin adds its value once. */
	@Test
	public void tappingACoinAddsItsGoldOnce() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> MMain.TOT_GOLD = 100);
		Arrays.fill(MenuCanvas.arGoldVal, 0);
		MenuCanvas.arGoldVal[3] = 21;
		for (int k = 0; k < 2; k++)
			Play.tap(MCanvas.midX + MenuCanvas.arGoldLoc[6], MCanvas.midY + MenuCanvas.arGoldLoc[7]);
		assertEquals(121, MMain.TOT_GOLD);
		assertEquals(0, MenuCanvas.arGoldVal[3]);
		assertEquals(1, m.state);
	}

	/** M3: a top-bar resource opens its text; the next touch closes it. */
	@Test
	public void resourceInfoOpensAndAnyTouchClosesIt() throws Exception {
		MenuCanvas m = MenuPlay.lobby(null);
		for (int i = 0; i < 3; i++) {
			Play.tapRect(53 + i, 0, 0);
			assertTrue(m.resourceInfoCnt > 0);
			assertEquals(i, m.resourceInfoId);
			assertNotNull(m.charResourceInfo);
			Play.tap(1260, 200);
			assertEquals(0, m.resourceInfoCnt);
		}
		assertEquals(1, m.state);
	}

	/** M4: the top-bar gold and gem buttons open the shop at those packs, but not from the quest screen. */
	@Test
	public void topBarOpensTheShopAtGoldOrGems() throws Exception {
		MenuCanvas m = MenuPlay.lobby(null);
		Play.tapRect(96, 0, 0);
		assertEquals(7, m.state);
		assertEquals(-2560, m.shopX);
		Play.back();
		m.runCnt = 6;
		Play.tapRect(97, 0, 0);
		assertEquals(7, m.state);
		assertEquals(-1480, m.shopX);
		Play.back();
		m.runCnt = 6;
		Play.tapRect(131, 4 * 160, 0);
		assertEquals(11, m.state);
		Play.tapRect(97, 0, 0);
		assertEquals(11, m.state);
	}

	/** M4/M28 fault: BACK within 5 frames of reaching the shop from the top bar is ignored by setMenuState, but dropped the shop's images: the next paint threw. */
	@Test
	public void quickBackFromTheTopBarShopLeavesItDrawable() throws Exception {
		MenuCanvas m = MenuPlay.lobby(null);
		m.runCnt = 0;
		Play.tapRect(97, 0, 0);
		Play.back();
		Play.frames(1);
		assertTrue(m.state == 1 || m.state == 7 && MCanvas.shopImg != null);
	}

	static MenuCanvas eventOffer(int gold, int gems) throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MMain.MAP_NO = 3;
			MenuPlay.money(gold, gems);
		});
		assertTrue(Play.until(() -> m.eventItemCnt > 0, 10));
		assertEquals(300, MCanvas.curGoldCost);
		Play.tapRect(42, 0, 0);
		return m;
	}

	/** M10: on map 3 the lobby offers the special potion; buying it pays gold and saves record 3. */
	@Test
	public void eventItemOfferSellsTheSpecialPotion() throws Exception {
		MenuCanvas m = eventOffer(350, 0);
		assertEquals(0, m.eventItemCnt);
		assertEquals(50, MMain.TOT_GOLD);
		Data.itemData[9] = 0;
		MMain.TOT_GOLD = 0;
		MenuPlay.reload();
		assertEquals(1, Data.itemData[9]);
		assertEquals(50, MMain.TOT_GOLD);
	}

	/** M10/M25 fault: short of 120 gold the swap must cost ceil(120/50) = 3 gems and the price must be paid. */
	@Test
	public void eventItemGemSwapPaysTheWholeShortfall() throws Exception {
		MenuCanvas m = eventOffer(180, 10);
		assertTrue(MCanvas.onPopup);
		assertEquals(0, MCanvas.popupId);
		Play.tapRect(51, 0, 0);
		assertEquals(1, Data.itemData[9]);
		assertEquals(7, MMain.TOT_JEM);
		assertEquals(30, MMain.TOT_GOLD);
	}

	/** M10 fault: above map 9 the offer is drawn at random; the special spell must come with its own image and price, not the potion's. */
	@Test
	public void randomEventItemOfferShowsThatItemsPrice() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MMain.MAP_NO = 10;
			StorageTest.dice(2);
		});
		assertTrue(Play.until(() -> m.eventItemCnt > 0, 10));
		assertEquals(2, m.eventItemType);
		assertEquals(MCanvas.getSpellData(9, 7, 0), MCanvas.curGoldCost);
		assertNotEquals(MCanvas.getPotionData(9, 2, 0), MCanvas.curGoldCost);
	}

	/** M22: a numbered tutorial: next waits for half its text, next and exit pay 10 gold, exit saves its flag and points at the barrack, whose tap opens it. */
	@Test
	public void numberedTutorialPaysSavesAndPointsTheWay() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> Data.tutorialFlag[0] = 0);
		assertEquals(0, MCanvas.tutorialId);
		assertTrue(MCanvas.tutorialCnt > 0);
		Play.tapRect(63, 0, 0);
		assertEquals(0, MCanvas.tutorialId);
		assertEquals(0, MMain.TOT_GOLD);
		MCanvas.tutorialCnt = 1000;
		Play.tapRect(63, 0, 0);
		assertEquals(1, MCanvas.tutorialId);
		Play.tapRect(64, 0, 0);
		assertEquals(20, MMain.TOT_GOLD);
		Data.tutorialFlag[0] = 0;
		MMain.TOT_GOLD = 0;
		MenuPlay.reload();
		assertEquals(1, Data.tutorialFlag[0]);
		assertEquals(20, MMain.TOT_GOLD);
		assertTrue(MCanvas.tutorialPointCnt > 0);
		Play.tapRect(106, 0, 0);
		assertEquals(0, MCanvas.tutorialPointCnt);
		assertEquals(3, m.state);
	}

	/** M22: the king's tutorial on map 2; exit saves its flag and opens the quests. */
	@Test
	public void kingTutorialSavesItsFlagAndOpensQuests() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MMain.MAP_NO = 2;
			Data.tutorialFlag[25] = 0;
		});
		assertTrue(m.onKTutorial);
		Play.tapRect(64, 0, 0);
		assertFalse(m.onKTutorial);
		assertEquals(11, m.state);
		Data.tutorialFlag[25] = 0;
		MenuPlay.reload();
		assertEquals(1, Data.tutorialFlag[25]);
	}

	/** M22: the castle's help runs its 3 pages, one per tap, then closes; nothing is saved. */
	@Test
	public void helpTutorialPagesThroughAndCloses() throws Exception {
		MenuCanvas m = MenuPlay.lobby(null);
		MenuPlay.open(m, 107);
		Play.tapRect(61, 0, 0);
		assertTrue(m.onHelpTutorial);
		for (int p = 1; p < 3; p++) {
			Play.tap(MCanvas.midX, MCanvas.midY);
			assertEquals(p, MenuCanvas.curHelpCnt);
		}
		Play.tap(MCanvas.midX, MCanvas.midY);
		assertFalse(m.onHelpTutorial);
		assertEquals(2, m.state);
	}

	/** M26: BACK from the attendance on map 10 asks for a review; OK saves END_REVIEW and opens the store page. */
	@Test
	public void reviewPopupSavesAndOpensTheStore() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> {
			MMain.MAP_NO = 10;
			Play.game.menuCanvas.endShowAttendance = false;
		});
		assertTrue(Play.until(() -> m.attendanceCnt > 0, 5));
		Play.back();
		assertEquals(0, m.attendanceCnt);
		assertTrue(MCanvas.onPopup);
		assertEquals(14, MCanvas.popupId);
		Play.tapRect(51, 0, 0);
		assertFalse(MCanvas.onPopup);
		assertTrue(MMain.END_REVIEW);
		MMain.END_REVIEW = false;
		MenuPlay.reload();
		assertTrue(MMain.END_REVIEW);
		Intent i = shadowOf(Play.game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertTrue(i.getDataString().endsWith("id=com.melnetix.nakedkingEps1"));
	}

	/** M28: the volume keys step the music volume within its range. */
	@Test
	public void volumeKeysStepTheMusicVolume() throws Exception {
		MenuCanvas m = MenuPlay.lobby(null);
		AudioManager am = SndPlayer.getAudioManager();
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);
		for (int k : new int[] {KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN}) {
			Play.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, k));
			Play.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, k));
		}
		assertEquals(max - 1, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(1, m.state);
	}

	/** M28: BACK closes the topmost layer: a popup, then the screen, then asks to quit, then closes that. */
	@Test
	public void backClosesTheTopmostLayer() throws Exception {
		MenuCanvas m = MenuPlay.lobby(() -> MenuPlay.build(1, 0, 0));
		MenuPlay.open(m, 107);
		Play.tapRect(86, 0, 0);
		assertTrue(MCanvas.onPopup);
		assertEquals(5, MCanvas.popupId);
		Play.back();
		assertFalse(MCanvas.onPopup);
		assertEquals(2, m.state);
		Play.back();
		assertEquals(1, m.state);
		Play.back();
		assertTrue(MCanvas.onPopup);
		assertEquals(8, MCanvas.popupId);
		Play.back();
		assertFalse(MCanvas.onPopup);
		assertEquals(1, m.state);
	}
}
