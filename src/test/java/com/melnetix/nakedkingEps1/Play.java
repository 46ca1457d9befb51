package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test support: the game on a fresh install, run frame by frame as GameStart runs it. */
class Play {
	static final Class<?>[] STATE = {Data.class, MMain.class, MCanvas.class, LogoCanvas.class, MenuCanvas.class, GameCanvas.class};
	static Map<Field, Object> fresh;
	static ActivityController<MyGame> ac;
	static MyGame game;
	static HttpServer store;

	/** MyGame built as a phone builds it, with every static as a first launch has it. */
	static MyGame start() throws Exception {
		return start(null);
	}

	/** The same, with the store page on this machine holding version (null: nothing answers there). */
	static MyGame start(String version) throws Exception {
		if (fresh == null) {
			fresh = new HashMap<>();
			for (Class<?> c : STATE)
				for (Field f : c.getDeclaredFields())
					if (Modifier.isStatic(f.getModifiers()) && (!Modifier.isFinal(f.getModifiers()) || f.getType().isArray())) {
						f.setAccessible(true);
						fresh.put(f, copy(f.get(null)));
					}
		} else {
			for (Map.Entry<Field, Object> e : fresh.entrySet()) {
				Field f = e.getKey();
				if (Modifier.isFinal(f.getModifiers()))
					System.arraycopy(copy(e.getValue()), 0, f.get(null), 0, Array.getLength(e.getValue()));
				else
					f.set(null, copy(e.getValue()));
			}
		}
		GameStart.screen = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		if (store != null)
			store.stop(0);
		store = GameStart.store(version);
		ac = Robolectric.buildActivity(MyGame.class).create().start().resume().visible();
		return game = ac.get();
	}

	static Object copy(Object o) {
		if (o == null || !o.getClass().isArray())
			return o;
		int n = Array.getLength(o);
		Object c = Array.newInstance(o.getClass().getComponentType(), n);
		for (int i = 0; i < n; i++)
			Array.set(c, i, copy(Array.get(o, i)));
		return c;
	}

	/** Enters screen c with init(param), as MMain.setMode does for the game. */
	static void enter(MCanvas c, int param) throws Exception {
		MMain.setMode(c, param);
		until(() -> game.curr == c && c.inited, 20);
	}

	/** n frames; after each, the game waits for the next paint, so its state can be read. */
	static void frames(int n) throws Exception {
		for (int i = 0; i < n; i++)
			frame(null);
	}

	static void frame(String in) throws Exception {
		GameStart.frame(game, in);
		GameStart.settle(game);
	}

	static void tap(int x, int y) throws Exception {
		frame(x + "," + y);
	}

	/** Taps the middle of RES.rRect[row], moved by (dx, dy) as the callers step through a row of buttons. */
	static void tapRect(int row, int dx, int dy) throws Exception {
		int[] r = RES.rRect[row];
		tap(MCanvas.midX + r[0] + r[2] / 2 + dx, MCanvas.midY + r[1] + r[3] / 2 + dy);
	}

	static void back() throws Exception {
		frame("back");
	}

	/** Runs frames until cond holds, at most max of them; tells whether it holds. */
	static boolean until(BooleanSupplier cond, int max) throws Exception {
		for (int i = 0; i < max && !cond.getAsBoolean(); i++)
			frame(null);
		return cond.getAsBoolean();
	}

	/** Closes the app; a paint lets the last timer finish its frame. */
	static void stop() {
		MCanvas c = game.curr;
		ac.pause().stop().destroy();
		if (c != null)
			c.draw(new Canvas(GameStart.screen));
	}
}
