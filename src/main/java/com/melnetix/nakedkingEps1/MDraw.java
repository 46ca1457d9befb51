package com.melnetix.nakedkingEps1;

import java.util.Locale;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

// Digits: MCanvas.imgNum[type] (num0..num29) is one row of 20 equal glyphs "0123456789+-x.,%:/$~", glyph width = width/20.
/**
 * Static drawing helpers in the 1280x720 space. Anchors: h 0 centre, 1 left edge at x, 2 right edge at x; v 0 centre,
 * 1 top at y, 2 bottom at y. Text y is the baseline; rects are top-left + size; alpha 0..255 overrides a colour's own.
 */
public class MDraw {
	static final String GL = "0123456789+-x.,%:/$~";
	public static int speakTempY;

	static final Paint P = new Paint(Paint.ANTI_ALIAS_FLAG), B = new Paint(Paint.FILTER_BITMAP_FLAG);
	static final RectF R = new RectF();
	static final Rect S = new Rect();
	static final ColorFilter GREY, BRIGHT = new LightingColorFilter(0xffffff, 0x606060);
	static {
		ColorMatrix m = new ColorMatrix();
		m.setSaturation(0);
		GREY = new ColorMatrixColorFilter(m);
	}
	static int fontSize = 30, fontType = -1;
	static Typeface font = Typeface.DEFAULT;
	static int[] grd;
	static final int[] LN = new int[128]; // start/end of wrapped lines

	static int cl(int a) {
		return a < 0 ? 0 : a > 255 ? 255 : a;
	}

	// Core bitmap draw: scaled sx/sy, anchored h/v, alpha a, optional colour filter.
	static void img(Canvas g, Bitmap b, float x, float y, float sx, float sy, int h, int v, int a, ColorFilter f) {
		if (b == null) return;
		float w = b.getWidth() * sx, hh = b.getHeight() * sy;
		x -= h == 1 ? 0 : h == 2 ? w : w / 2;
		y -= v == 1 ? 0 : v == 2 ? hh : hh / 2;
		R.set(x, y, x + w, y + hh);
		B.setAlpha(cl(a));
		B.setColorFilter(f);
		g.drawBitmap(b, null, R, B);
	}

	// ---------------- images ----------------
	public static void drawImage(Canvas g, int x, int y, Bitmap img, int h, int v) {
		img(g, img, x, y, 1, 1, h, v, 255, null);
	}

	public static void drawImage(Canvas g, int x, int y, Bitmap img, int h, int v, int alpha) {
		img(g, img, x, y, 1, 1, h, v, alpha, null);
	}

	public static void drawScaleImage(Canvas g, int x, int y, Bitmap img, float s) {
		img(g, img, x, y, s, s, 0, 0, 255, null);
	}

	public static void drawScaleImage(Canvas g, int x, int y, Bitmap img, float s, int alpha) {
		img(g, img, x, y, s, s, 0, 0, alpha, null);
	}

	public static void drawScaleImage(Canvas g, int x, int y, Bitmap img, float s, int h, int v) {
		img(g, img, x, y, s, s, h, v, 255, null);
	}

	// bottom at y
	public static void drawScaleImageB(Canvas g, int x, int y, Bitmap img, float s, int alpha) {
		img(g, img, x, y, s, s, 0, 2, alpha, null);
	}

	// top at y
	public static void drawScaleImageT(Canvas g, int x, int y, Bitmap img, float s, int alpha) {
		img(g, img, x, y, s, s, 0, 1, alpha, null);
	}

	// card turning in: the width opens over the first 10 counts
	public static void drawScaleImageH(Canvas g, int x, int y, Bitmap img, float s, int cnt, int alpha) {
		img(g, img, x, y, s * Math.min(Math.max(cnt, 0), 10) / 10f, s, 0, 0, alpha, null);
	}

	// pops up from 60% to full size over the first 4 counts
	public static void drawScaleImageUp(Canvas g, int x, int y, Bitmap img, float s, int cnt, int alpha) {
		s *= cnt < 4 ? 0.6f + cnt * 0.1f : 1;
		img(g, img, x, y, s, s, 0, 0, alpha, null);
	}

	// centred, at least as wide as the screen
	public static void drawScaleFullImage(Canvas g, int x, int y, Bitmap img, float s) {
		if (img != null) s = Math.max(s, (float) MMain.scrWW / img.getWidth());
		img(g, img, x, y, s, s, 0, 0, 255, null);
	}

	// top-left at (x, y), flipped left to right
	public static void drawMirrorImage(Canvas g, int x, int y, Bitmap img) {
		if (img == null) return;
		g.save();
		g.scale(-1, 1, x + img.getWidth() / 2f, y);
		img(g, img, x, y, 1, 1, 1, 1, 255, null);
		g.restore();
	}

	// centred, turned angle degrees (clockwise when dir)
	public static void drawRotate(Canvas g, int x, int y, int angle, float s, int alpha, Bitmap img, boolean dir) {
		g.save();
		g.rotate(dir ? angle : -angle, x, y);
		img(g, img, x, y, s, s, 0, 0, alpha, null);
		g.restore();
	}

	static float wave(int cnt) {
		return Math.abs((float) Math.sin(cnt * Math.PI / 20));
	}

	// bottom at y, breathing: taller and narrower by amp*5 at the top of the wave
	public static void drawStandImage(Canvas g, int x, int y, Bitmap img, float s, float amp, int alpha, int cnt) {
		float k = amp * 5 * wave(cnt);
		img(g, img, x, y, s * (1 - k / 2), s * (1 + k), 0, 2, alpha, null);
	}

	// bottom at y, stretched while falling and settling by cnt == total
	public static void drawBounceImage(Canvas g, int x, int y, Bitmap img, float s, int total, int cnt) {
		float k = Math.max(0, (total - cnt) * 0.15f / total);
		img(g, img, x, y, s * (1 - k / 2), s * (1 + k), 0, 2, 255, null);
	}

	// centred, swelling 5% a frame for 5 frames of every 10
	public static void drawPopImage(Canvas g, int x, int y, Bitmap img, float s) {
		int c = MCanvas.stateCount % 10;
		s *= c < 5 ? 1 + c * 0.05f : 1;
		img(g, img, x, y, s, s, 0, 0, 255, null);
	}

	// greyscale
	public static void drawSatuImage(Canvas g, int x, int y, Bitmap img, int h, int v) {
		img(g, img, x, y, 1, 1, h, v, 255, GREY);
	}

	public static void drawScaleSatuImage(Canvas g, int x, int y, Bitmap img, float s) {
		img(g, img, x, y, s, s, 0, 0, 255, GREY);
	}

	public static void drawScaleSatuImage(Canvas g, int x, int y, Bitmap img, float s, int h, int v) {
		img(g, img, x, y, s, s, h, v, 255, GREY);
	}

	// silhouette filled with color
	public static void drawFilterImage(Canvas g, int x, int y, Bitmap img, int color, float s, int h, int v) {
		img(g, img, x, y, s, s, h, v, 255, new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
	}

	// brightened highlight
	public static void drawScaleFilterImage(Canvas g, int x, int y, Bitmap img, float s, int h, int v) {
		img(g, img, x, y, s, s, h, v, 255, BRIGHT);
	}

	// image with a color overlay of strength level (0..255)
	public static void drawLightingImage(Canvas g, int x, int y, Bitmap img, int color, float s, int level) {
		light(g, x, y, img, color, s, level, 0);
	}

	public static void drawLightingBottomImage(Canvas g, int x, int y, Bitmap img, int color, float s, int level) {
		light(g, x, y, img, color, s, level, 2);
	}

	static void light(Canvas g, int x, int y, Bitmap img, int color, float s, int level, int v) {
		img(g, img, x, y, s, s, 0, v, 255, null);
		img(g, img, x, y, s, s, 0, v, level, new PorterDuffColorFilter(color | 0xff000000, PorterDuff.Mode.SRC_IN));
	}

	// loading screen: MCanvas.imgLoad, a progress bar of value % (none when negative) and the tip
	public static void drawLoadImage(Canvas g, int value) {
		int w = MMain.scrWW, h = MMain.scrH;
		drawScaleFullImage(g, w / 2, h / 2, MCanvas.imgLoad, 1);
		if (value < 0) return;
		fillRect(g, w / 2 - 400, h - 60, 800, 16, 0xff202020, 200);
		fillRect(g, w / 2 - 400, h - 60, Math.min(value, 100) * 8, 16, 0xffffcc00);
		if (MCanvas.strTip != null) g.drawText(MCanvas.strTip, w / 2, h - 80, tp(26, -1, 0, face()));
	}

	// ---------------- text ----------------
	public static void setFontSize(int size) {
		fontSize = size;
	}

	// CONST.FONTTYPE_*: 0 bold, 1 mono, 2 italic
	public static void setFontType(int type) {
		fontType = type;
	}

	public static void setFont(Typeface tf) {
		font = tf;
	}

	static Typeface face() {
		return fontType < 0 ? font : fontType == 1 ? Typeface.MONOSPACE
				: Typeface.create(font, fontType == 0 ? Typeface.BOLD : Typeface.ITALIC);
	}

	static Paint tp(int size, int color, int align, Typeface tf) {
		P.setShader(null);
		P.setStyle(Paint.Style.FILL);
		P.setTypeface(tf);
		P.setTextSize(size);
		P.setColor(color);
		P.setTextAlign(align == 1 ? Paint.Align.LEFT : align == 2 ? Paint.Align.RIGHT : Paint.Align.CENTER);
		return P;
	}

	// largest size up to size at which s fits in maxW
	public static int getTextSize(String s, int size, int maxW) {
		tp(size, -1, 0, face());
		while (size > 8 && P.measureText(s) > maxW) P.setTextSize(--size);
		return size;
	}

	// a null text (a box with no contents name) draws nothing
	public static void drawString(Canvas g, int x, int y, String s, int color, int align) {
		if (s != null) g.drawText(s, x, y, tp(fontSize, color, align, face()));
	}

	public static void drawBoldString(Canvas g, int x, int y, String s, int size, int color, int align) {
		g.drawText(s, x, y, tp(size, color, align, Typeface.create(font, Typeface.BOLD)));
	}

	// centred
	public static void drawAlphaString(Canvas g, int x, int y, String s, int size, int color, int alpha) {
		tp(size, color, 0, face()).setAlpha(cl(alpha));
		g.drawText(s, x, y, P);
	}

	// left-aligned block from (x, y); wrap also wraps it to end as far right of midX as x is left of it (popup text)
	public static void drawLineText(Canvas g, String s, int x, int y, int size, int color, boolean wrap) {
		text(g, s.toCharArray(), s.length(), x, y, wrap ? 2 * (MCanvas.midX - x) : 0, size, color, color, 1);
	}

	// block with each line centred on x
	public static void drawLineText(Canvas g, String s, float x, int y, int size, int color) {
		text(g, s.toCharArray(), s.length(), x, y, 0, size, color, color, 0);
	}

	// typewriter: the first cnt chars, wrapped at w
	public static void drawChar(Canvas g, char[] t, int cnt, int x, int y, int w, int size, int color) {
		text(g, t, cnt, x, y, w, size, color, color, 1);
	}

	// typewriter with text between '{' and '}' in color2; speakTempY lifts the block by half a line per extra line
	public static void drawSpeak(Canvas g, char[] t, int cnt, int x, int y, int w, int size, int color, int color2) {
		speakTempY = Math.max(0, text(g, t, cnt, x, y, w, size, color, color2, 1) - 1) * (size * 5 / 4) / 2;
	}

	static float cw(char[] t, int i) {
		return t[i] == '{' || t[i] == '}' ? 0 : P.measureText(t, i, 1);
	}

	// Splits t into lines at '\n' and, when w > 0, at width w (at the last space if any); returns the line count.
	static int wrap(char[] t, float w) {
		int n = 0, st = 0, sp = -1;
		float cx = 0;
		for (int i = 0; i <= t.length && n < 64; i++) {
			if (i == t.length || t[i] == '\n') {
				LN[n * 2] = st;
				LN[n++ * 2 + 1] = i;
				st = i + 1;
				sp = -1;
				cx = 0;
				continue;
			}
			if (t[i] == ' ') sp = i;
			cx += cw(t, i);
			if (w > 0 && cx > w && i > st) {
				LN[n * 2] = st;
				LN[n++ * 2 + 1] = sp > st ? sp : i;
				st = sp > st ? sp + 1 : i;
				sp = -1;
				cx = 0;
				for (int k = st; k <= i; k++) cx += cw(t, k);
			}
		}
		return n;
	}

	// Draws the first cnt chars of t as wrapped lines from baseline y; returns the lines shown.
	static int text(Canvas g, char[] t, int cnt, float x, int y, int w, int size, int c1, int c2, int align) {
		tp(size, c1, 1, face());
		int n = wrap(t, w), gap = size * 5 / 4, l = 0;
		boolean hi = false;
		for (; l < n && LN[l * 2] < cnt; l++) {
			int e = Math.min(LN[l * 2 + 1], cnt);
			float cx = x;
			if (align == 0) for (int i = LN[l * 2]; i < LN[l * 2 + 1]; i++) cx -= cw(t, i) / 2;
			for (int i = LN[l * 2]; i < e; i++) {
				if (t[i] == '{' || t[i] == '}') {
					hi = t[i] == '{';
					continue;
				}
				P.setColor(hi ? c2 : c1);
				g.drawText(t, i, 1, cx, y + l * gap, P);
				cx += P.measureText(t, i, 1);
			}
		}
		return l;
	}

	// ---------------- numbers (types are CONST.INTTYPE_*) ----------------
	static String fmt(int v, int t) {
		int a = Math.abs(v);
		String s = t >= CONST.INTTYPE_WHITE_MONEY && t <= CONST.INTTYPE_GREEN_MONEY ? String.format(Locale.US, "%,d", a)
				: t == CONST.INTTYPE_WHITE_SEC || t == CONST.INTTYPE_GREEN_SEC ? a / 10 + "." + a % 10
				: t == CONST.INTTYPE_DOLAR ? "$" + a / 100 + "." + a % 100 / 10 + a % 10 : Integer.toString(a);
		s = t >= CONST.INTTYPE_WHITE_PER && t <= CONST.INTTYPE_GREEN_PER ? s + "%"
				: t == CONST.INTTYPE_WHITE_PLUS || t == CONST.INTTYPE_GREEN_PLUS ? "+" + s
				: t >= CONST.INTTYPE_WHITE_MULTI && t <= CONST.INTTYPE_GREEN_MULTI ? "x" + s : t == CONST.INTTYPE_WHITE_MINUS ? "-" + s : s;
		return v < 0 ? "-" + s : s;
	}

	// Draws s with the glyphs of imgNum[type], vertically centred on y; returns the right end.
	static float num(Canvas g, float x, int y, String s, int type, float sc, int align, int alpha) {
		Bitmap b = MCanvas.imgNum[type];
		if (b == null) return x;
		int gw = b.getWidth() / GL.length(), h = b.getHeight();
		float w = gw * sc, tw = w * s.length();
		x -= align == 1 ? 0 : align == 2 ? tw : tw / 2;
		B.setAlpha(cl(alpha));
		B.setColorFilter(null);
		for (int i = 0; i < s.length(); i++, x += w) {
			int k = GL.indexOf(s.charAt(i));
			if (k < 0) continue;
			S.set(k * gw, 0, k * gw + gw, h);
			R.set(x, y - h * sc / 2, x + w, y + h * sc / 2);
			g.drawBitmap(b, S, R, B);
		}
		return x;
	}

	public static void drawInt(Canvas g, int x, int y, int v, int type, float s, int align) {
		num(g, x, y, fmt(v, type), type, s, align, 255);
	}

	public static void drawInt(Canvas g, int x, int y, int v, int type, int align, int alpha, float s) {
		num(g, x, y, fmt(v, type), type, s, align, alpha);
	}

	// "cur/max" centred on x; money types show a "min~max" range
	public static void drawStatData(Canvas g, int x, int y, int cur, int max, float s, int style) {
		num(g, x, y, fmt(cur, style) + (style >= CONST.INTTYPE_WHITE_MONEY && style <= CONST.INTTYPE_GREEN_MONEY ? '~' : '/') + fmt(max, style), style, s, 0, 255);
	}

	static String d2(int n) {
		return n < 10 ? "0" + n : Integer.toString(n);
	}

	// seconds as [h:]mm:ss from x, in gold when gold, else in white
	public static void drawTimer2(Canvas g, int x, int y, int time, float s, boolean gold) {
		int t = Math.max(time, 0);
		num(g, x, y, (t >= 3600 ? t / 3600 + ":" : "") + d2(t / 60 % 60) + ":" + d2(t % 60), gold ? CONST.INTTYPE_GOLD : CONST.INTTYPE_WHITE, s, 1, 255);
	}

	// cooldown dial centred on (x, y), swept clockwise from 12 o'clock by angle degrees
	public static void drawWatch(Canvas g, int x, int y, int angle, float s) {
		float r = 40 * s;
		g.drawCircle(x, y, r, sp(0x96000000));
		R.set(x - r, y - r, x + r, y + r);
		g.drawArc(R, -90, angle, true, sp(0xb4ffffff));
	}

	// ---------------- shapes ----------------
	static Paint sp(int color) {
		P.setShader(null);
		P.setStyle(Paint.Style.FILL);
		P.setColor(color);
		return P;
	}

	public static void fillRect(Canvas g, int x, int y, int w, int h, int color) {
		g.drawRect(x, y, x + w, y + h, sp(color));
	}

	public static void fillRect(Canvas g, int x, int y, int w, int h, int color, int alpha) {
		sp(color).setAlpha(cl(alpha));
		g.drawRect(x, y, x + w, y + h, P);
	}

	public static void drawRect(Canvas g, int x, int y, int w, int h, int color) {
		fillRect(g, x, y, w, h, color);
	}

	public static void drawRoundRect(Canvas g, int x, int y, int w, int h, int color) {
		drawRoundRect(g, x, y, w, h, color, color >>> 24);
	}

	public static void drawRoundRect(Canvas g, int x, int y, int w, int h, int color, int alpha) {
		sp(color).setAlpha(cl(alpha));
		R.set(x, y, x + w, y + h);
		g.drawRoundRect(R, 10, 10, P);
	}

	public static void drawCircle(Canvas g, int x, int y, int r, int color) {
		g.drawCircle(x, y, r, sp(color));
	}

	// callers save/restore around it
	public static void setClip(Canvas g, int x, int y, int w, int h) {
		g.clipRect(x, y, x + w, y + h);
	}

	public static void setGradientDraw(int[] colors) {
		grd = colors;
	}

	// vertical gradient through the setGradientDraw colours
	public static void drawGradient(Canvas g, int x, int y, int w, int h) {
		sp(0xff000000).setShader(new LinearGradient(0, y, 0, y + h, grd, null, Shader.TileMode.CLAMP));
		g.drawRect(x, y, x + w, y + h, P);
		P.setShader(null);
	}

	// ---------------- layouts and popups ----------------
	// popup frame: grey rim, white line, dark teal body
	static void frame(Canvas g, int l, int t, int w, int h) {
		drawRoundRect(g, l, t, w, h, 0xffbababa);
		drawRoundRect(g, l + 2, t + 2, w - 4, h - 4, 0xffffffff);
		drawRoundRect(g, l + 5, t + 5, w - 10, h - 10, 0xff314e57);
	}

	// inner panel; pop gives the popup frame instead
	static void panel(Canvas g, int l, int t, int w, int h, boolean pop) {
		if (pop) frame(g, l, t, w, h);
		else {
			drawRoundRect(g, l, t, w, h, 0xff527683);
			drawRoundRect(g, l + 3, t + 3, w - 6, h - 6, 0xff0c2831);
		}
	}

	// frame w x h centred on x with its top at y, and a darker panel w2 x h2 from x2 down to the bottom
	public static void drawLayout(Canvas g, int x, int y, int w, int h, int x2, int w2, int h2) {
		frame(g, x - w / 2, y, w, h);
		drawRoundRect(g, x2, y + h - h2 - 10, Math.min(w2, x + w / 2 - 10 - x2), h2, 0xff000000, 60);
	}

	public static void drawInLayout(Canvas g, int x, int y, int w, int h, boolean pop) {
		panel(g, x - w / 2, y - h / 2, w, h, pop);
	}

	// top at y
	public static void drawInLayout2(Canvas g, int x, int y, int w, int h, boolean pop) {
		panel(g, x - w / 2, y, w, h, pop);
	}

	// centred popup frame divided h2 below its top: the part below is darker
	public static void drawPopLayout(Canvas g, int x, int y, int w, int h, int h2) {
		frame(g, x - w / 2, y - h / 2, w, h);
		drawRoundRect(g, x - w / 2 + 10, y - h / 2 + h2, w - 20, h - h2 - 10, 0xff000000, 60);
	}

	public static void drawPopLayout2(Canvas g, int x, int y, int w, int h) {
		frame(g, x - w / 2, y - h / 2, w, h);
	}

	static void btn(Canvas g, int x, int y, int icon, boolean grey) {
		img(g, MCanvas.globalImg[29], x, y, 1, 1, 0, 0, 255, grey ? GREY : null);
		img(g, MCanvas.globalImg[icon], x, y, 1, 1, 0, 0, 255, null);
	}

	// str_Popup[popupId]; popType 0 adds the gem cost. Buttons sit on RES.rRect[51]/[52] (two-button ids) or [73].
	public static void drawPopup(Canvas g) {
		int x = MCanvas.midX, y = MCanvas.midY, c = MCanvas.popCnt++, id = MCanvas.popupId;
		int p = c == 1 ? 102 : c == 3 ? 101 : 100;
		fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xff000000, 150);
		drawPopLayout2(g, x, y, 600 * p / 100, 440 * p / 100);
		drawLineText(g, MCanvas.str_Popup[id], (float) x, y - 100, 30, -1);
		if (MCanvas.popType == 0) {
			drawScaleImage(g, x - 40, y + 30, MCanvas.globalImg[44], 0.8f);
			drawInt(g, x, y + 30, MCanvas.curJemCost, CONST.INTTYPE_GREEN_MONEY, 0.55f, 1);
		}
		if ((0x5563 >> id & 1) == 1) { // ids 0, 1, 5, 6, 8, 10, 12, 14; popup 8 quits on rRect[52]: OK sits there
			btn(g, x - 130, y + 135, id == 8 ? 45 : 43, id == 8);
			btn(g, x + 120, y + 135, id == 8 ? 43 : 45, id != 8);
		} else btn(g, x, y + 140, 43, false);
	}

	// ---------------- bars and stats ----------------
	// bg with x as its left edge, centred on y; fill cut to fw unscaled px
	public static void drawStat(Canvas g, int x, int y, Bitmap bg, Bitmap fill, int fw, float s, boolean flag) {
		img(g, bg, x, y, s, s, 1, 0, 255, null);
		g.save();
		g.clipRect(x, 0, x + fw * s, MMain.scrH);
		img(g, fill, x, y, s, s, 1, 0, 255, null);
		g.restore();
	}

	static int part(int bw, int v, int max) {
		return max > 0 ? (int) ((long) bw * Math.min(v, max) / max) : 0;
	}

	static Bitmap icon(int info) {
		return MCanvas.imgInfo[MCanvas.ar_infoImgIdx[info]];
	}

	// icon at x, bar from x, value cur after the bar; returns its right end
	static float stat(Canvas g, int x, int y, Bitmap bg, Bitmap fill, int row, int style, int bw, int cur, int max, float s) {
		drawStat(g, x, y, bg, fill, part(bw, cur, max), s, false);
		img(g, icon(row), x, y, s, s, 0, 0, 255, null);
		return num(g, x + bw * s + 10, y, fmt(cur, style), style, s * 0.7f, 1, 255);
	}

	public static void drawStat2(Canvas g, int x, int y, Bitmap bg, Bitmap fill, int row, int style, int bw, int cur, int max, float s) {
		stat(g, x, y, bg, fill, row, style, bw, cur, max, s);
	}

	// drawStat2 with label left of the icon and, when showPlus, "+plus" after the value
	public static void drawStat4(Canvas g, int x, int y, Bitmap bg, Bitmap fill, int row, int style, int bw, int cur, int max,
			int plus, String label, float s, boolean showPlus) {
		float e = stat(g, x, y, bg, fill, row, style, bw, cur, max, s);
		if (showPlus && plus > 0) num(g, e + 5, y, fmt(plus, CONST.INTTYPE_GREEN_PLUS), CONST.INTTYPE_GREEN_PLUS, s * 0.7f, 1, 255);
		g.drawText(label, x - 25, y + 8, tp(22, 0xffdcdcdc, 2, face()));
	}

	// icon at x+30, label and value cur above a bar of bw px from x+60 filled to shown/max
	public static void drawStat3(Canvas g, int x, int y, Bitmap bg, Bitmap fill, int info, int style, int bw, int shown, int max,
			int cur, String label, float s) {
		drawStat(g, x + 60, y, bg, fill, part(bw, shown, max), 1, false);
		img(g, icon(info), x + 30, y, s * 0.6f, s * 0.6f, 0, 0, 255, null);
		g.drawText(label, x + 60, y - 20, tp(24, -1, 1, face()));
		num(g, x + 60 + bw, y - 28, fmt(cur, style), style, s * 0.35f, 2, 255);
	}

	// exp bar centred on x: imgBar[0] with imgBar[4] (or imgBar[3] once full when up), the globalImg[17] badge and cur/max
	static void exp(Canvas g, int x, int y, int id, float s, boolean up) {
		int cur = MCanvas.getUnitCurExp(id), max = MCanvas.getUnitLvUpExp(id), bw = MCanvas.imgBar[0].getWidth();
		int l = x - (int) (bw * s / 2);
		drawStat(g, l, y, MCanvas.imgBar[0], MCanvas.imgBar[up && cur >= max ? 3 : 4], part(bw, cur, max), s, false);
		img(g, MCanvas.globalImg[17], l, y - 5, s * 1.25f, s * 1.25f, 0, 0, 255, null);
		drawStatData(g, x, y, cur, max, s * 0.5f, CONST.INTTYPE_WHITE);
	}

	public static void drawStatExp(Canvas g, int x, int y, int id, float s) {
		exp(g, x, y, id, s, false);
	}

	public static void drawStatUpExp(Canvas g, int x, int y, int id, float s) {
		exp(g, x, y, id, s, true);
	}

	// info cell: icon centred at ix, value in style after it, then add in addStyle (none when -1 or add is 0)
	static void cell(Canvas g, int ix, int y, int info, int v, int add, float s, int style, int addStyle) {
		img(g, icon(info), ix, y, s, s, 0, 0, 255, null);
		float e = num(g, ix + 40 * s, y, fmt(v, style), style, s * 0.6f, 1, 255);
		if (addStyle >= 0 && add != 0) num(g, e + 8, y, fmt(add, addStyle), addStyle, s * 0.5f, 1, 255);
	}

	// x is the cell's left edge
	public static void drawEtcInfoData(Canvas g, int x, int y, int info, int v, int add, float s, int style, int addStyle) {
		cell(g, x + (int) (30 * s), y, info, v, add, s, style, addStyle);
	}

	// unit stat cell centred on x; slot is the info type (icon), stat the ar_monData column
	public static void drawInfoData(Canvas g, int x, int y, int slot, int stat, int v, int add, float s, int addStyle) {
		cell(g, x - (int) (50 * s), y, slot, v, add, s, CONST.INTTYPE_WHITE, addStyle);
	}

	// ---------------- pointers ----------------
	// bobbing pointer whose tip (bottom) is at (x, y)
	public static void drawTutorialPoint(Canvas g, int x, int y, Bitmap img, float s, float amp, int cnt) {
		drawStandImage(g, x, y - (int) (10 * wave(cnt)), img, s, amp, 255, cnt);
	}

	// ring spreading from MCanvas.pointCircleX/Y over 20 frames, then cleared
	public static void drawPointCircle(Canvas g) {
		int c = MCanvas.pointCircleCnt;
		sp(0xffffff00).setAlpha(cl(255 - c * 12));
		P.setStyle(Paint.Style.STROKE);
		P.setStrokeWidth(4);
		g.drawCircle(MCanvas.pointCircleX, MCanvas.pointCircleY, 10 + c * 3, P);
		P.setStyle(Paint.Style.FILL);
		MCanvas.pointCircleCnt = c < 20 ? c + 1 : 0;
	}
}
