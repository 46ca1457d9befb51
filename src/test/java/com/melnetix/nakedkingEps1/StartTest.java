/*
 * Follows a fresh start through the LogoCanvas states to the menu's lobby, stepping frames with
 * Play.until and bounding each stage by a frame count. A second start must load a MAP_NO saved by
 * the first and reach the menu without passing the intro.
 */
package com.melnetix.nakedkingEps1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start: logo, title, intro and loading lead a new player into the menu's lobby. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartTest {
	@After
	public void close() {
		Play.stop();
	}

	@Test
	public void newPlayerSeesLogoTitleIntroLoadingThenLobby() throws Exception {
		MyGame g = Play.start();
		Play.frames(1);
		assertTrue(g.curr == g.logoCanvas);
		LogoCanvas l = g.logoCanvas;
		// Each stage must arrive within 200 frames; the title must come before the intro.
		assertTrue(Play.until(() -> l.state == LogoCanvas.STATE_TITLE, 200));
		assertTrue(Play.until(() -> l.state == LogoCanvas.STATE_INTRO, 200));
		Play.tapRect(132, 0, 0);	// skip
		assertEquals(LogoCanvas.STATE_LOADING, l.state);
		assertTrue(Play.until(() -> g.curr == g.menuCanvas && g.menuCanvas.inited, 300));
		assertEquals(1, g.menuCanvas.state);
	}

	@Test
	public void secondStartGoesFromTitleThroughLoadingToTheSavedGame() throws Exception {
		Play.start();
		// Saving and stopping before the second start makes it read MAP_NO from storage.
		MMain.MAP_NO = 5;
		MCanvas.saveGameData();
		Play.stop();
		MyGame g = Play.start();
		assertEquals(5, MMain.MAP_NO);
		LogoCanvas l = g.logoCanvas;
		boolean[] intro = {false};
		// The |= latches intro[0] to true once the intro is seen, so a brief pass through the
		// intro is still caught after the loop ends on the menu.
		assertTrue(Play.until(() -> (intro[0] |= l.state == LogoCanvas.STATE_INTRO) || g.curr == g.menuCanvas && g.menuCanvas.inited, 400));
		assertFalse(intro[0]);
		assertEquals(5, MMain.MAP_NO);
	}
}
