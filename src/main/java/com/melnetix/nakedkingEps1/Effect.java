/*
 * Runs a short-lived visual effect whose motion, fade and scale depend on a numeric type code. A
 * create overload places it and sets its starting alpha and scale. Run advances one frame per call
 * and clears live when that type's fade or lifetime ends. draw renders only while live, and move
 * keeps an attached ani on the same offsets.
 */
package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Effect 
{	
	Ani ani;
	Sprite spr;
	/**
	 * img serves the single-image types, while imgs, indexed by curFrm, serves types 7, 15 and 17
	 * in draw.
	 */
	Bitmap img, imgs[];
	boolean dir_right, live;
	GameCanvas gc;
	byte type, id;
	int effX, effY, frmCnt;  //이펙트용 변수
	int curFrm, fireFrm;
	int alphaV, mvX, mvY, refX, refY;    //이펙트에서 주로 사용
	float scaleV;
	
	public Effect(Bitmap Img, byte tp)
	{
		img = Img;  type = tp;
		live = false;
	}
	
	public Effect(Bitmap[] Imgs, byte tp)
	{
		imgs = Imgs;  type = tp;
		live = false;
	}
	
	public Effect(Bitmap Img, int x, int y)
	{
		// Effects built here are type 11, drawn offset by refX/refY so the bitmap's reference
		// point lands on the effect position.
		img = Img; refX = x; refY = y;   type = 11;
		live = false;
	}
	
	public void create(int x, int y)
	{
		live = true; frmCnt = 0;
		effX = x; effY = y;
		if(type == 9 || type == 17) effY += 30;
		alphaV = 255; curFrm = 0;
		
		if(type == 0)
		{
			// Type 0 takes two separate random draws: each step of the first lowers alpha by 30,
			// and each step of the second adds 0.1 to scale from 0.7. For example, steps 2 and 3
			// give alpha 195 and scale 1.0.
			int ran = MMain.getRandomInt(5);
			scaleV = 0.7f + MMain.getRandomInt(5) * 0.1f;
			alphaV = 255 - ran * 30;
		}else if(type == 4)
		{
			int ran = MMain.getRandomInt(5);
			scaleV = 1.0f + MMain.getRandomInt(5) * 0.05f;
			alphaV = 255 - ran * (255 / 25);
		}else if(type == 14)
		{
			alphaV = 60;
			scaleV = 2.3f;
		}
		else if(type == 17)
		{
			alphaV = 250;
			scaleV = 2.3f;
		}else
			scaleV = 1.0f;
		
		if(ani != null)
		{
			ani.setX(x); ani.setY(y);  ani.setLive(true);
		}
	}
	
	public void create(int x, int y, int frm, float sV)
	{
		live = true; frmCnt = 0;
		effX = x; effY = y;
		curFrm = frm;
		alphaV = 250;
		scaleV = sV;
	}
	
	public void create(int x, int y, int mx, int my, int frm)
	{
		live = true;
		effX = x; effY = y;
		create(x, y);
		mvX = mx; mvY = my;
		// fireFrm sets type 7's per-frame fade of 255/fireFrm. With curFrm 2, fireFrm is 36 and
		// the fade is 7 per frame, so alpha is about 45 when the 30-frame lifetime ends.
		curFrm = frm; fireFrm = curFrm * 8 + 20;
		dir_right = mvX > 0 ? true: false;
	}
	
	/**
	 * Restarts frmCnt at a random multiple of 3 and picks a random horizontal step centred on zero
	 * and an upward step of at least 1, both scaled by w.
	 */
	public void setMuv(int w)
	{
		frmCnt = MMain.getRandomInt(10) * 3;
		mvX = -w + MMain.getRandomInt(2 * w + 1);
		mvY = -1 - MMain.getRandomInt(w);
	}
	
	public void setMuv2(int w)
	{
		frmCnt = MMain.getRandomInt(10) * 3;
		mvX = -w + MMain.getRandomInt(2 * w + 1);
		mvY = -1 - MMain.getRandomInt(w);
	}
	
	public void move(int mx, int my)
	{
		effX += mx; effY += my;
		
		if(ani != null)
		{
			ani.moveX(mx);
			ani.moveY(my);
		}
	}
	
	public void Run()
	{
		frmCnt++;
		
		if(type == 7)
		{
			alphaV -= 255/fireFrm;
			move(mvX, mvY);
			if(frmCnt > 30) live = false;
		}
		else if(type == 6)
		{
			alphaV -= 1;
			if(alphaV < 20) live = false;
			move(mvX, mvY);
			// Past 50 frames the drift is re-randomized and frmCnt restarts at a random value, so
			// only the fade below 20 is a sure end.
			if(frmCnt > 50) setMuv(3);
		}
		else if(type == 10)
		{
			scaleV -= 0.005f;
			if(scaleV < 0) live = false;
			alphaV -= 5;
			if(alphaV < 10) live = false;
			move(mvX, mvY);
		}
		else if(type == 5)
		{
			scaleV += 0.3f; alphaV -= 70;
			if(alphaV < 0) live = false;
		}else if(type == 8)
		{
			scaleV += 0.1f; alphaV -= 80;
			if(alphaV < 0) live = false;
		}
		else if(type == 13)
		{
			alphaV -= 50;
			if(alphaV <= 0) live = false;
			else scaleV += 0.1f;
		}
		else if(type == 9)
		{
			scaleV += 0.05f; alphaV -= 20;
			if(alphaV <= 0) live = false;
		}
		else if(type == 17)
		{
			alphaV -= 40;
			// Shows the second frame on frames 2 and 3 only. Taking 40 per frame from 250, alpha
			// goes negative on frame 7.
			if(frmCnt < 2) curFrm = 0;
			else if(frmCnt < 4) curFrm = 1;
			else curFrm = 0;
			if(alphaV <= 0) live = false;
		}
		else if(type == 11)
		{
			if(frmCnt > 4) live = false;
			else alphaV -= 60;
		}
		else if(type == 0)
		{
			alphaV -= 15;
			if(alphaV <= 0) live = false;
			else
			{
				scaleV += 0.05f;
				move(0, -2);
			}
		}else if(type == 4)
		{
			alphaV -= 5;
			if(alphaV <= 0) live = false;
			else
			{
				scaleV -= 0.01f;
				move(0, -4);
			}
		}else if(type == 14)
		{
			// Fades in from 60 by 10 per frame up to 250 at frame 19, holds until frame 60, then
			// fades out by 15 per frame.
			if(frmCnt < 20)
			{
				alphaV += 10; scaleV += 0.01f;
			}
			else if(frmCnt > 60)
			{
				alphaV -= 15;
				if(alphaV <= 0) live = false;
			}
		}else if(type == 15)
		{
			alphaV -= 10;
			if(alphaV <= 0) live = false;
			else
			{
				scaleV -= 0.01f;
			}
		}
		else if(type == 1)
		{
			alphaV -= 10;
			if(alphaV <= 0) live = false;
			else
			{
				scaleV -= 0.005f;
				move(0, -5);
			}
		}
		else if(type == 16)
		{
			alphaV -= 30;
			if(alphaV <= 0) live = false;
			else
			{
				scaleV -= 0.01f;
				move(0, -50);
			}
		}
		else if(type == 12) //백 블랙이펙(자동 페이드인 페이드 아웃)
		{
			// Alpha runs 40, 60, 80, 100 over frames 1 to 4 and jumps to 200 on frame 5. It then
			// loses 20 per frame while drifting up, reaching 0 on frame 15.
			if(frmCnt < 5) alphaV = 20 + (frmCnt * 20);
			else
			{
				alphaV = 200 - (frmCnt - 5) * 20;
				effY -= 1;
			}
			if(alphaV <= 0) live = false;
		}
	}
	
	public void draw(Canvas g)
	{
		if(!live) return;
		
		if(type == 7)
		{
			MDraw.drawRotate(g, effX, effY, frmCnt, 1.0f - frmCnt * 0.027f,
					alphaV, imgs[curFrm], dir_right);
		}
		else if(type == 17) {
			// (int)(scaleV * 100)/100 keeps the whole part of scaleV, so scale 2.3 moves the image
			// down 2 pixels.
			MDraw.drawScaleImageB(g, effX, effY + (int)(scaleV * 100)/100, imgs[curFrm], scaleV, alphaV);
		}else if(type == 11) {
			MDraw.drawImage(g, effX - refX, effY - refY, img, 1, 1, alphaV);
		}else if(type == 12) {
			MDraw.drawImage(g, effX, effY, img, 0, 0, alphaV);
		}else if(type == 9) {
			MDraw.drawScaleImageB(g, effX, effY + (int)(scaleV * 100)/100, img, scaleV, alphaV);
		}else if(type == 15) {
			MDraw.drawScaleImage(g, effX, effY, imgs[curFrm], scaleV, alphaV);
		}
		else
			MDraw.drawScaleImage(g, effX, effY, img, scaleV, alphaV);
	}
	
	public void destroy()
	{
		// Every held bitmap is recycled, so the effect must not be drawn after this.
		if(img != null) img.recycle();
		img = null;
		if(imgs != null)
		{
			for(int i = 0; i < imgs.length; i++)
				imgs[i].recycle();
		}
		imgs = null;
	}
}
