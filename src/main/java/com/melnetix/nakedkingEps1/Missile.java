package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A shot of a unit, spell or totem (a row of Data.ar_mslData). own is the side that fired it
 * (UNIT_PARTNER or UNIT_ENEMY); it hits the other side. By MSLTYPE_*: bombs and napalm fly an arc
 * over the distance from setDis, meteors, blizzards and nuclears fall to the ground, mines wait
 * on the ground, SHOT2 flies a line to setDis2; these burst on an area. The rest fly straight
 * (MVX px a frame, Data.ar_mslMvY for the height) and hit the first target they reach.
 */
public class Missile {
	GameCanvas gc;
	Ani ani;
	byte[] data;
	int[] mvY;
	int power, CRITICAL, type, x, y, x0, y0, cnt, dis, dis2;
	byte own;
	boolean live, dirR;
	Effect effHit, effBoom;
	Blood[] chip = new Blood[CONST.TOT_BOMBCHIP];

	public Missile(GameCanvas gc, Ani ani, byte[] mslData, int[] mvY, Bitmap[] bldImg, int power) {
		this.gc = gc;
		this.ani = ani;
		data = mslData;
		this.mvY = mvY;
		this.power = power;
		type = mslData[CONST.MSLDATA_TYPE];
		if (mslData[CONST.MSLDATA_EFFID] >= 0) effHit = new Effect(MMain.loadImage("ef" + mslData[CONST.MSLDATA_EFFID]), CONST.EFF_TYPE_HIT);
		if (mslData[CONST.MSLDATA_BOOM_EFFID] >= 0) effBoom = new Effect(MMain.loadImage("ef" + mslData[CONST.MSLDATA_BOOM_EFFID]), CONST.EFF_TYPE_BOOM);
		for (int i = 0; i < chip.length; i++) chip[i] = new Blood(bldImg, (byte) 0);
	}

	boolean isArc() { return type == CONST.MSLTYPE_BOMB || type == CONST.MSLTYPE_BOMB2 || type == CONST.MSLTYPE_NAPALM; }
	boolean isFall() { return type == CONST.MSLTYPE_METEOR || type == CONST.MSLTYPE_BLIZARD || type == CONST.MSLTYPE_NUCLEAR; }
	boolean isMine() { return type == CONST.MSLTYPE_MINE || type == CONST.MSLTYPE_ICEMINE; }

	public void create(int x, int y, boolean dirRight) {
		live = true;
		dirR = dirRight;
		cnt = 0;
		x0 = this.x = x + (dirR ? data[CONST.MSLDATA_CRTX] : -data[CONST.MSLDATA_CRTX]);
		y0 = this.y = isMine() ? gc.ground : y - data[CONST.MSLDATA_CRTY];
		if (dis <= 0) dis = 300;
		ani.setLive(true);
		ani.setDir(dirR);
		ani.setX(this.x);
		ani.setY(this.y);
		if (data[CONST.MSLDATA_SND_FIRE] >= 0) GameCanvas.sndPlayer.playSound(data[CONST.MSLDATA_SND_FIRE], false, MMain.getRealVol(x));
	}

	/** flight distance of a bomb */
	public void setDis(int d) {
		dis = d;
	}

	/** SHOT2: the horizontal distance and the drop to the ground */
	public void setDis2(int dx, int dy) {
		dis = dx;
		dis2 = dy;
	}

	public void Run() {
		if (live) {
			cnt++;
			int d = dirR ? 1 : -1, v = Math.max(4, data[CONST.MSLDATA_MVX] + MMain.GAME_SPEED);
			if (isMine()) {
				if (gc.hitSide(1 - own, x - 40, x + 40, x, -1, null, null, false) > 0 || cnt > 600) boom();
			} else if (isFall()) {
				x += d * v;
				y += 25;
				if (y >= gc.ground) boom();
			} else if (isArc() || type == CONST.MSLTYPE_SHOT2) {
				int t = Math.max(6, dis / v);
				x = x0 + d * dis * Math.min(cnt, t) / t;
				y = isArc() ? y0 + (gc.ground - y0) * cnt / t - 600 * cnt * (t - cnt) / (t * t) : y0 + dis2 * cnt / t;
				if (cnt >= t) boom();
			} else {
				x += d * v;
				if (mvY != null && mvY.length > 0) y += mvY[Math.min(cnt, mvY.length) - 1];
				int n = gc.hitSide(1 - own, x - 30, x + 30, x - d * 30, power, null, this, false);
				if (n > 0) {
					if (effHit != null) effHit.create(x, y);
					if (data[CONST.MSLDATA_SND_BOOM] >= 0) GameCanvas.sndPlayer.playSound(data[CONST.MSLDATA_SND_BOOM], false, MMain.getRealVol(x));
					live = false;
				} else if (cnt > 90) live = false;
			}
			ani.setX(x);
			ani.setY(y);
			if (ani.spr.length > 0) ani.frame = cnt % ani.spr.length;
			if (!live) ani.setLive(false);
		}
		if (effHit != null && effHit.live) effHit.Run();
		if (effBoom != null && effBoom.live) effBoom.Run();
		for (Blood b : chip) if (b.live) b.Run();
	}

	/** bursts on the other side within 100 px (250 for a nuclear) */
	void boom() {
		int r = type == CONST.MSLTYPE_NUCLEAR ? 250 : 100;
		gc.hitSide(1 - own, x - r, x + r, x, power, null, this, true);
		live = false;
		if (effBoom != null) effBoom.create(x, gc.ground);
		else if (effHit != null) effHit.create(x, y);
		for (int i = 0; i < chip.length; i++) {
			chip[i].create(x, gc.ground, data[CONST.MSLDATA_CHIP], (byte) i);
			chip[i].setIdx((byte) i);
		}
		if (data[CONST.MSLDATA_SND_BOOM] >= 0) GameCanvas.sndPlayer.playSound(data[CONST.MSLDATA_SND_BOOM], false, MMain.getRealVol(x));
	}

	/** what a hit of this type does to a unit besides the damage */
	void status(Monster m) {
		switch (type) {
		case CONST.MSLTYPE_FEAR: case CONST.MSLTYPE_FEAR2: m.setFear(true); break;
		case CONST.MSLTYPE_LOVE: m.setLove(true); break;
		case CONST.MSLTYPE_POISON: case CONST.MSLTYPE_POISON2: m.setPoison(true, power); break;
		case CONST.MSLTYPE_ICED: case CONST.MSLTYPE_ICED2: case CONST.MSLTYPE_ICEMINE: m.setIced(true, 60); break;
		case CONST.MSLTYPE_BLIZARD: m.setFrozen(true, power, 40); break;
		}
	}

	public void draw(Canvas g) {
		if (live) ani.draw(g);
		if (effHit != null) effHit.draw(g);
		if (effBoom != null) effBoom.draw(g);
		for (Blood b : chip) b.draw(g);
	}

	public void destroy() {
		live = false;
		ani.setLive(false);
		if (effHit != null) effHit.destroy();
		if (effBoom != null) effBoom.destroy();
		effHit = effBoom = null;
	}
}
