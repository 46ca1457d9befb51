package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The drawing rules the screens rest on: digit strips, timers, wrapped text, popup buttons, animated units. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DrawTest {
	static final String GLYPHS = "0123456789+-x.,%:/$~"; // the strips' layout, one 40x56 cell a glyph
	final Bitmap bmp = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
	final Canvas g = new Canvas(bmp);

	@Before
	public void open() throws Exception {
		Play.start();
		Play.frames(1);
	}

	@After
	public void close() {
		Play.stop();
	}

	/** The glyphs of imgNum[type] read back from n cells from left, centred on row y ('?' where none matches). */
	String read(int type, int left, int y, int n) {
		Bitmap s = MCanvas.imgNum[type];
		int gw = s.getWidth() / GLYPHS.length(), h = s.getHeight();
		StringBuilder r = new StringBuilder();
		for (int i = 0; i < n; i++) {
			char c = '?';
			for (int k = 0; k < GLYPHS.length() && c == '?'; k++) {
				boolean same = true;
				for (int yy = 0; yy < h && same; yy++)
					for (int xx = 0; xx < gw && same; xx++)
						same = near(bmp.getPixel(left + i * gw + xx, y - h / 2 + yy), s.getPixel(k * gw + xx, yy));
				if (same) c = GLYPHS.charAt(k);
			}
			r.append(c);
		}
		return r.toString();
	}

	static boolean near(int a, int b) {
		for (int sh = 0; sh < 32; sh += 8)
			if (Math.abs((a >>> sh & 255) - (b >>> sh & 255)) > 3) return false;
		return true;
	}

	/** Ink box {left, top, right, bottom} (exclusive) within rows y0..y1, or null. */
	int[] ink(int y0, int y1) {
		int[] b = null;
		for (int y = y0; y < y1; y++)
			for (int x = 0; x < bmp.getWidth(); x++)
				if (bmp.getPixel(x, y) >>> 24 != 0) {
					if (b == null) b = new int[]{x, y, x + 1, y + 1};
					b[0] = Math.min(b[0], x);
					b[2] = Math.max(b[2], x + 1);
					b[3] = y + 1;
				}
		return b;
	}

	/** Reads a number drawn on row y: n glyphs from left, and no ink outside them. */
	String num(int type, int left, int y, int n) {
		int[] b = ink(y - 35, y + 35);
		assertTrue("ink outside the glyphs", b[0] >= left && b[2] <= left + n * 40);
		return read(type, left, y, n);
	}

	@Test
	public void drawIntFormatsOnItsStripAlignedAndScaled() {
		MDraw.drawInt(g, 100, 40, 1234567, CONST.INTTYPE_GOLD_MONEY, 1, (byte) 1);
		MDraw.drawInt(g, 1200, 110, 327, CONST.INTTYPE_WHITE_SEC, 1, (byte) 2);
		MDraw.drawInt(g, 640, 180, 75, CONST.INTTYPE_GREEN_PER, (byte) 0, 255, 1f);
		MDraw.drawInt(g, 640, 250, 5, CONST.INTTYPE_DOLAR, 1, (byte) 1);
		MDraw.drawInt(g, 640, 320, 30, CONST.INTTYPE_GREEN_PLUS, 1, (byte) 1);
		MDraw.drawInt(g, 640, 390, 3, CONST.INTTYPE_GOLD_MULTI, 1, (byte) 1);
		MDraw.drawInt(g, 640, 460, 7, CONST.INTTYPE_WHITE_MINUS, 1, (byte) 1);
		MDraw.drawInt(g, 640, 530, -42, CONST.INTTYPE_WHITE, 1, (byte) 1);
		MDraw.drawInt(g, 640, 620, 9876540, CONST.INTTYPE_WHITE_MONEY, 0.5f, (byte) 0);
		assertEquals("1,234,567", num(4, 100, 40, 9));
		assertEquals("32.7", num(6, 1200 - 160, 110, 4));
		assertEquals("75%", num(11, 640 - 60, 180, 3));
		assertEquals("$0.05", num(24, 640, 250, 5));
		assertEquals("+30", num(14, 640, 320, 3));
		assertEquals("x3", num(16, 640, 390, 2));
		assertEquals("-7", num(18, 640, 460, 2));
		assertEquals("-42", num(0, 640, 530, 3));
		int[] b = ink(560, 700);	// 9 glyphs of 20 px centred on 640, 28 px tall
		assertTrue(b[0] >= 550 && b[0] < 560 && b[2] <= 730 && b[2] > 720);
		assertTrue(b[1] >= 606 && b[3] <= 634);
		// a strip of another colour does not pass for this one
		assertEquals("???", read(0, 640 - 60, 180, 3));
	}

	@Test
	public void drawTimer2ShowsHoursOnlyWhenThereAreAndGoldByFlag() {
		MDraw.drawTimer2(g, 100, 100, 3725, 1, true);
		MDraw.drawTimer2(g, 100, 300, 59, 1, false);
		assertEquals("1:02:05", num(CONST.INTTYPE_GOLD, 100, 100, 7));
		assertEquals("00:59", num(CONST.INTTYPE_WHITE, 100, 300, 5));
	}

	/** Ink bands (rows with ink) of the text as {top, bottom, left, right}. */
	int[][] lines() {
		int[][] r = new int[10][];
		int n = 0;
		for (int y = 0, top = -1; y <= bmp.getHeight(); y++) {
			boolean any = y < bmp.getHeight() && ink(y, y + 1) != null;
			if (any && top < 0) top = y;
			if (!any && top >= 0) {
				int[] b = ink(top, y);
				r[n++] = new int[]{top, y, b[0], b[2]};
				top = -1;
			}
		}
		return java.util.Arrays.copyOf(r, n);
	}

	@Test
	public void lineTextWrapsAtNewlinesAndWidthAndTextSizeShrinksToFit() {
		Paint p = new Paint();
		p.setTypeface(MDraw.face());
		p.setTextSize(30);
		float ww = p.measureText("mmmm"), sw = p.measureText(" ");
		int w = (int) (2 * ww + sw + ww / 2), x = MCanvas.midX - w / 2;	// two words fit a line, three don't
		MDraw.drawLineText(g, "mmmm mmmm mmmm mmmm mmmm\nmm", x, 100, 30, -1, true);
		int[][] l = lines();
		assertEquals(4, l.length);
		int[] wide = {(int) (2 * ww + sw), (int) (2 * ww + sw), (int) ww, (int) p.measureText("mm")};
		for (int i = 0; i < 4; i++) {
			assertTrue(l[i][2] >= x && l[i][3] <= x + w);
			assertEquals(100 + i * 37, l[i][1], 2);	// baseline; a line gap of 5/4 of the size
			assertEquals(wide[i], l[i][3] - l[i][2], 6);
		}
		bmp.eraseColor(0);
		MDraw.drawLineText(g, "mmmm mmmm mmmm\nmm", 640f, 200, 30, -1);	// no width wrap; each line centred
		l = lines();
		assertEquals(2, l.length);
		assertEquals((int) (3 * ww + 2 * sw), l[0][3] - l[0][2], 6);
		for (int[] b : l)
			assertEquals(1280, b[2] + b[3], 4);

		String s = "Reset castle points?";
		assertEquals(27, MDraw.getTextSize("OK", 27, 80));
		int size = MDraw.getTextSize(s, 27, 80);
		p.setTextSize(size);
		assertTrue(size < 27 && p.measureText(s) <= 80);
		p.setTextSize(size + 1);
		assertTrue(p.measureText(s) > 80);
		bmp.eraseColor(0);
		MDraw.setFontSize(size);	// as the barrack's unit cell draws it
		MDraw.drawString(g, 640, 400, s, -1, 0);
		int[] b = ink(300, 500);
		assertTrue(b[0] >= 600 && b[2] <= 680);
	}

	/** Whether the popup shows a button at (dx, dy) from the centre (the popup's body colour otherwise). */
	boolean button(int dx, int dy) {
		return bmp.getPixel(MCanvas.midX + dx, MCanvas.midY + dy) != 0xff314e57;
	}

	@Test
	public void popupButtonsSitOnTheTouchRectsOfItsId() {
		MCanvas.popType = 3;
		for (int id : new int[]{0, 2}) {
			bmp.eraseColor(0);
			MCanvas.popupId = id;
			MCanvas.popCnt = 5;
			MDraw.drawPopup(g);
			boolean two = id == 0;	// confirm rRect[51] and cancel rRect[52]; else close on rRect[73]
			assertFalse(button(-280, 0));
			assertEquals(two, button(-180, 135));	// in rRect[51] only
			assertEquals(two, button(180, 135));	// in rRect[52] only
			assertEquals(!two, button(-5, 140));	// in rRect[73] only
		}
	}

	@Test
	public void aniStandsOnItsFeetMirrorsByDirAndFlashesWhenHit() {
		Bitmap img = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		img.eraseColor(0xffff0000);
		Canvas c = new Canvas(img);
		c.clipRect(20, 0, 40, 60);
		c.drawColor(0xff0000ff);	// left half red, right half blue
		Ani a = new Ani(new Sprite[]{new Sprite(img)}, false, 0);
		a.setLive(true);
		a.setX(300);
		a.setY(400);
		a.draw(g);
		assertEquals(0xffff0000, bmp.getPixel(280, 340));
		assertEquals(0xff0000ff, bmp.getPixel(319, 399));
		assertEquals(0, bmp.getPixel(279, 370));
		assertEquals(0, bmp.getPixel(320, 370));
		assertEquals(0, bmp.getPixel(300, 400));
		assertEquals(0, bmp.getPixel(300, 339));
		a.setDir(true);
		a.draw(g);
		assertEquals(0xff0000ff, bmp.getPixel(285, 370));
		assertEquals(0xffff0000, bmp.getPixel(315, 370));
		a.setDir(false);
		a.isHit = true;	// as Monster takes a hit
		a.hitCnt = 0;
		a.draw(g);
		assertEquals(0xffff8080, bmp.getPixel(285, 370));
		int n = 1;
		for (; n < 10 && bmp.getPixel(285, 370) != 0xffff0000; n++)
			a.draw(g);
		assertTrue(n > 2 && n < 10);
		a.draw(g);
		assertEquals(0xffff0000, bmp.getPixel(285, 370));
		assertFalse(a.isHit);
	}
}
