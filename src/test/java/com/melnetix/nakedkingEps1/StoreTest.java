/*
 * Starts the game with "1.0.2" as the store version and waits for popup 11 on the title screen.
 * Tapping the popup's button must close it and start an ACTION_VIEW activity for the game's store
 * page. The test reads that intent back through Robolectric's shadowOf(g).getNextStartedActivity.
 */
package com.melnetix.nakedkingEps1;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check: a newer version on the store page shows popup 11 on the title, whose button opens the game's store page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StoreTest {
	@After
	public void close() {
		Play.stop();
	}

	@Test
	public void newerStoreVersionShowsPopupThatOpensTheStorePage() throws Exception {
		MyGame g = Play.start("1.0.2");
		LogoCanvas l = g.logoCanvas;
		// The wait allows 300 frames for the title, the popup and its id to show together.
		assertTrue(Play.until(() -> l.state == LogoCanvas.STATE_TITLE && MCanvas.onPopup && MCanvas.popupId == 11, 300));
		Play.tapRect(73, 0, 0);
		assertFalse(MCanvas.onPopup);
		Intent i = shadowOf(g).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.melnetix.nakedkingEps1", i.getDataString());
	}
}
