package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

/**
 * An animated figure: draws spr[frame].img with its feet (bottom centre) at (x,y).
 * The owner picks the frame (Monster, MenuCanvas); Ani never advances it.
 */
public class Ani {
	public Sprite[] spr;
	public int frame, id, aniWidth, aniHeight, rectW, hitCnt;
	public boolean live, dirR, isHit, unSeen;
	int x, y, filterCnt, filterV, alphaV = 255;
	boolean filterOn, alphaOn;
	LightingColorFilter filter;
	static final LightingColorFilter HIT = new LightingColorFilter(0xffffffff, 0x00808080);
	final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public Ani(Sprite[] spr, boolean b, int id) { // b: kept for the callers; not "live"
		this.spr = spr;
		this.id = id;
		for (int i = 0; spr != null && i < spr.length; i++)
			if (spr[i] != null && spr[i].img != null) {
				aniWidth = Math.max(aniWidth, spr[i].img.getWidth());
				aniHeight = Math.max(aniHeight, spr[i].img.getHeight());
			}
		rectW = aniWidth;
	}

	public void setFrame(int f) { frame = f; }
	public void setLive(boolean l) { live = l; }
	public void setDir(boolean right) { dirR = right; }
	public void setUnseen(boolean u) { unSeen = u; }
	public void setX(int v) { x = v; }
	public void setY(int v) { y = v; }
	public int getX() { return x; }
	public int getY() { return y; }
	public void moveX(int v) { x += v; }
	public void moveY(int v) { y += v; }

	/** Colour tint multiplied into the image; v = blink half-period in frames (100 = nearly steady). */
	public void setFilter(boolean on, int argb, int v) {
		filterOn = on;
		filterV = Math.max(1, v);
		filterCnt = 0;
		filter = on ? new LightingColorFilter(argb & 0xffffff, 0) : null;
	}

	public void setAlpha(boolean on, int alpha) {
		alphaOn = on;
		alphaV = alpha;
	}

	public void draw(Canvas g) {
		if (!live || spr == null || spr.length == 0) return;
		Sprite s = spr[Math.max(0, Math.min(frame, spr.length - 1))];
		Bitmap img = s == null ? null : s.img;
		if (img == null) return;
		paint.setColorFilter(null);
		if (filterOn && (filterCnt++ / filterV) % 2 == 0) paint.setColorFilter(filter);
		if (isHit) {
			paint.setColorFilter(HIT);
			if (++hitCnt > 3) isHit = false;
		}
		paint.setAlpha(alphaOn ? alphaV : unSeen ? 100 : 255);
		int w = img.getWidth();
		g.save();
		if (dirR) g.scale(-1, 1, x, y); // frames face left
		g.drawBitmap(img, x - w / 2, y - img.getHeight(), paint);
		g.restore();
	}
}
