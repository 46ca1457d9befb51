package com.melnetix.nakedkingEps1;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the game under Robolectric as a phone would, frame by frame.
 * mvn test -Dtest=GameStart -Dframes=900 -Dshot=50 -Dinput="300:640,600;420:back"
 * frames: how many frames; shot: a PNG of the screen every N frames (target/screens/);
 * input: taps (frame:x,y in the 1280x720 space), keys (frame:back, volup, voldown), the name typed into
 * the shown dialog (frame:text=NAME), leaving and coming back (frame:pause, stop, restart, resume), ';' between them.
 * store: the version that the store page on this machine holds (none: nothing answers).
 * The app's data is kept in appdata/ between runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameStart {
	static Bitmap screen;
	static final Map<String, Integer> KEYS = Map.of("back", KeyEvent.KEYCODE_BACK, "volup", KeyEvent.KEYCODE_VOLUME_UP, "voldown", KeyEvent.KEYCODE_VOLUME_DOWN);
	static volatile boolean quit;

	/** System.exit throws this instead of ending the JVM. */
	static class Quit extends Error {
	}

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
		File saved = new File("appdata"), data = RuntimeEnvironment.getApplication().getDataDir();
		copy(saved, data);
		HttpServer store = store(System.getProperty("store"));
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				quit = true;
				throw new Quit();
			}
		});
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		try {
			ActivityController<MyGame> ac = Robolectric.buildActivity(MyGame.class).create().start().resume().visible();
			int toasts = 0, vol = SndPlayer.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
			for (int f = 0; f <= frames && !quit; f++) {
				String in = input.get(f);
				try {
					if (in != null && in.matches("pause|stop|restart|resume"))
						ac.getClass().getMethod(in).invoke(ac);
					frame(ac.get(), in);
				} catch (Quit q) {
				}
				for (; toasts < ShadowToast.shownToastCount(); toasts++)
					System.out.println("frame " + f + ": toast " + ShadowToast.getTextOfLatestToast());
				for (Intent i; (i = app.getNextStartedActivity()) != null; ) {
					if (i.getComponent() != null && i.getComponent().getClassName().equals(MyGame.class.getName())) {
						System.out.println("frame " + f + ": the game starts itself again");
						ActivityController<MyGame> old = ac.pause();
						ac = Robolectric.buildActivity(MyGame.class, i).create().start().resume().visible();
						old.stop().destroy();
					} else
						System.out.println("frame " + f + ": opens " + show(i));
				}
				if (vol != (vol = SndPlayer.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC)))
					System.out.println("frame " + f + ": music volume " + vol);
				if (quit || shot > 0 && f % shot == 0)
					save(new File(dir, String.format("frame%05d.png", f)));
				if (quit)
					System.out.println("frame " + f + ": the game quit");
			}
			if (!quit)
				ac.pause().stop().destroy();
		} finally {
			System.setSecurityManager(null);
			store.stop(0);
			copy(data, saved);
		}
	}

	/** One frame: what the game posted, the events of this frame, then a paint as the display does. */
	static void frame(MyGame game, String in) throws Exception {
		MCanvas c = settle(game);
		if (c != null) {
			if (in != null && KEYS.containsKey(in)) {
				game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KEYS.get(in)));
				game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KEYS.get(in)));
			} else if (in != null && in.startsWith("text=")) {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				if (d != null && d.isShowing()) {
					((EditText) shadowOf(d).getView()).setText(in.substring(5));
					d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				}
			} else if (in != null && in.contains(",")) {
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

	/** An Intent started for another app: action, data, the text and stream extras, and a chooser's inner Intent. */
	static String show(Intent i) {
		Intent in = i.getParcelableExtra(Intent.EXTRA_INTENT);
		return i.getAction() + " " + i.getData() + " text=" + i.getStringExtra(Intent.EXTRA_TEXT)
				+ " stream=" + i.getParcelableExtra(Intent.EXTRA_STREAM) + (in == null ? "" : " [" + show(in) + "]");
	}

	/** Copies the files under from into to, folders and all. */
	static void copy(File from, File to) throws IOException {
		File[] fs = from.listFiles();
		for (int i = 0; fs != null && i < fs.length; i++) {
			File t = new File(to, fs[i].getName());
			if (fs[i].isDirectory()) {
				t.mkdirs();
				copy(fs[i], t);
			} else
				Files.copy(fs[i].toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/**
	 * Points MyGame.MARKET_URL at a page on this machine that holds version as the store's page does;
	 * with no version nothing answers there.
	 */
	static HttpServer store(String version) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		MyGame.MARKET_URL = "http://localhost:" + s.getAddress().getPort() + "/store/apps/details?id=";
		if (version == null)
			s.stop(0);
		else {
			// the page goes on past the version, as the store's does: getMarketVersion reads 100 characters after the mark
			byte[] page = ("<div itemprop=\"softwareVersion\"> " + version + " </div>" + " ".repeat(100)).getBytes();
			s.createContext("/", x -> {
				x.sendResponseHeaders(200, page.length);
				x.getResponseBody().write(page);
				x.close();
			});
			s.start();
		}
		return s;
	}
}
