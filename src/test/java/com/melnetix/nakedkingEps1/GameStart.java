package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the game under Robolectric as a phone would, frame by frame.
 * mvn test -Dtest=GameStart -Dframes=900 -Dshot=50 -Dinput="300:640,600;420:back"
 * frames: how many frames; shot: a PNG of the screen every N frames (target/screens/);
 * input: taps (frame:x,y in the 1280x720 space) and BACK presses (frame:back), ';' between them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameStart {
	static Bitmap screen;

	@Test
	public void run() throws Exception {
		int frames = Integer.getInteger("frames", 900);
		int shot = Integer.getInteger("shot", 50);
		Map<Integer, String> input = new HashMap<>();
		for (String s : System.getProperty("input", "").split(";")) {
			if (s.contains(":"))
				input.put(Integer.parseInt(s.substring(0, s.indexOf(':')).trim()), s.substring(s.indexOf(':') + 1).trim());
		}
		screen = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		File dir = new File("target/screens");
		dir.mkdirs();
		ActivityController<MyGame> ac = Robolectric.buildActivity(MyGame.class).create().start().resume().visible();
		for (int f = 0; f <= frames; f++) {
			frame(ac.get(), input.get(f));
			if (shot > 0 && f % shot == 0)
				save(new File(dir, String.format("frame%05d.png", f)));
		}
		ac.pause().stop().destroy();
	}

	/** One frame: what the game posted, the events of this frame, then a paint as the display does. */
	static void frame(MyGame game, String in) throws Exception {
		MCanvas c = settle(game);
		if (c != null) {
			if ("back".equals(in)) {
				game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (in != null) {
				String[] xy = in.split(",");
				tap(c, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			}
			c.draw(new Canvas(screen));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs what the game posted, then waits until the screen's timer waits for a paint (half a second at most). */
	static MCanvas settle(MyGame game) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		MCanvas c = game.curr;
		Field f = MCanvas.class.getDeclaredField("repaintComplete");
		f.setAccessible(true);
		for (int i = 0; c != null && i < 100 && !c.notPainted && f.getBoolean(c); i++)
			Thread.sleep(5);
		return c;
	}

	static void tap(MCanvas c, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		c.dispatchTouchEvent(down);
		c.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
	}

	static void save(File f) throws Exception {
		try (FileOutputStream o = new FileOutputStream(f)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}
}
