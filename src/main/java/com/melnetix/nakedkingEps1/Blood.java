package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A blood drop or a debris chip (CHIP_* image set): it flies up and out, falls back to where it
 * started and fades. GameCanvas runs and draws it.
 */
public class Blood {
	Bitmap[] imgs;
	boolean live;
	byte idx;
	int x, y, groundY, mx, my, cnt;

	public Blood(Bitmap[] imgs, byte type) {
		this.imgs = imgs;
	}

	/** i spreads the chips: even ones fly right, odd ones left, higher i further. */
	public void create(int x, int y, byte type, byte i) {
		live = true;
		cnt = 0;
		this.x = x;
		this.y = y - 40;
		groundY = y;
		mx = (i % 2 == 0 ? 1 : -1) * (2 + i + MMain.getRandomInt(4));
		my = -10 - MMain.getRandomInt(8);
	}

	public void setIdx(byte i) {
		idx = i;
	}

	public void moveXY(int dx, int dy) {
		x += dx;
		y += dy;
		groundY += dy;
	}

	public void Run() {
		if (++cnt > 30) live = false;
		else if (y < groundY) {
			x += mx;
			y = Math.min(groundY, y + my);
			my += 3;
		}
	}

	public void draw(Canvas g) {
		if (live && imgs != null && idx < imgs.length)
			MDraw.drawScaleImage(g, x, y, imgs[idx], 1.0f, cnt < 20 ? 255 : 255 - (cnt - 20) * 25);
	}
}
