/*
 * Animates a collectable drop through three states. It bursts upward and falls to a random rest
 * height, stands briefly, then flies toward a per-type screen position and credits a reward.
 * create picks the start state and frame, Run advances the current state once per frame and
 * switches through initStand and initAbsorb, and draw chooses bitmap and scale from type and
 * state.
 */
package com.melnetix.nakedkingEps1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Item
{
	final static byte STATE_BANG = 0, STATE_STAND = 1, STATE_ABSORB = 2;
	boolean live, dir_up, dir_right;
	Rect rect;
	Bitmap image, itemImage;
	Bitmap[] images;  //상태별 구분 없음
	int totFrm, frmCnt;
	int id, curFrm, rectX, rectY, rectW, rectH, itemX, itemY, mvX, mvY;
	int gravity, standY, dstX, goldVal;  //standY 각 아이템의 최대높이
	int maxAir, maxFrm;
	byte type, absorbType, state;
	
	int rand1, rand2, rand3;
	
	public Item(Bitmap[] img)
	{
		images = img; itemImage = img[0]; totFrm = img.length;
		rect = new Rect();
		setLive(false);
		
		frmCnt = 0;
	}
	
	public void create(byte t, int x, int y, int ID)
	{
		frmCnt = 0;
		type = t; id = ID;
		
		// Type 0 cycles frames 0 to 2 in draw, while other types use the fixed frame type + 2.
		if(type == 0) curFrm = 0;
		else curFrm = type + 2;
		
		if(type == 2
		|| type == 4
		|| type == 3){
			 initStand();
		}else initBang();
		
		setLive(true);
		setXY(x, y);
	}	
	
	public void setLive(boolean b) //활성화 여부 
	{
		live = b;
	}
	
	public void setXY(int x, int y)
	{
		itemX = x; itemY = y;
	}	
	
	public void moveXY(int mx, int my)
	{
		itemX += mx; itemY += my;	
	}
	
	public void moveX(int mx)
	{
		itemX += mx; 
		rect.set(itemX - 50, itemY - 100, itemX + 50, itemY + 50);
	}
	
	public void moveY(int y)
	{
		itemY += y;	
	}
	
	public void initBang()
	{
		state = STATE_BANG;
		int ran = MMain.getRandomInt(20);
		gravity = 40 + ran * 5;
		
		mvX = MMain.getRandomInt(40) - 20;
		// standY reuses the same random step as gravity, so a harder burst also lands 2 pixels
		// lower per step.
		standY = MMain.scrH - 100 + ran * 2;
		
		dir_up = true;
	}
	
	public void initStand()
	{
		state = STATE_STAND;
		itemY = standY;
		gravity = 40 + MMain.getRandomInt(10) * 2;
		
		if(type == 1) frmCnt = MMain.getRandomInt(10) * 2;
		else frmCnt = 0;
	}
	
	public void initAbsorb()
	{
		state = STATE_ABSORB; frmCnt = 0;
		dstX = MMain.scrWW/2 - 200;
		
		if(type == 1)   	dstX = MMain.scrWW / 2;
		else if(type == 2) 	dstX = 50;
		else if(type == 4)  	dstX = 50;
		else if(type == 5) 	dstX = MMain.scrWW / 2 + 280;
		else if(type == 6) 	dstX = MMain.scrWW / 2 + 380;
		else if(type == 3) 	dstX = MMain.scrWW - 100;
	}
	
	public void Run()
	{
		//status별로 따라서 동작.
		if(state == STATE_BANG){ //폭발상태
			// Rising halves gravity each frame: 60 moves up 60, 30, 15, 7, 3, then the fall
			// starts. Falling doubles it until the item passes standY, where initStand snaps it
			// back.
			if(dir_up){
				 moveXY(mvX, -gravity);
				 gravity /= 2;
				 if(gravity <= 1) dir_up = false;
			}else
			{
				moveXY(mvX, gravity);
				gravity *= 2;
				if(itemY >= standY) initStand();
			}		
		}else if(state == STATE_STAND) 
		{
			if(type == 0 || type == 5){
				// Staggers pickup by id: id 4 starts absorbing at frame 5.
				if(frmCnt > 2 && frmCnt - 3 == id/2) initAbsorb();
			}	else if(type == 1 || type == 6) {
				if(frmCnt > 5) initAbsorb();
				moveXY(0, 2);
			}
			else
			{
				// Absorbs first on frame 3 * id, so higher ids wait longer.
				if(frmCnt/3 == id) initAbsorb();
				moveXY(0, 2);
			}
		}
		 else if(state == STATE_ABSORB)
		{
			if(frmCnt < 5)
			{
				// Rises faster for four frames. On frame 5 it fixes a velocity covering a tenth of
				// the gap to dstX and to y 0 per step, so from y 600 it moves up 60 per frame and
				// drops below 120 after nine moves.
				mvX = 0; mvY = -frmCnt * 5;
			}
			else if(frmCnt == 5)
			{
				mvX = (dstX - itemX)/10;
				mvY = -itemY/10;
			}
			moveXY(mvX, mvY);
			
			if(itemY < 120)
			{
				// Gold credits goldVal, and every other listed type credits 1.
				if(type == CONST.ITEM_GOLD)  MCanvas.addReward(goldVal, CONST.REWARD_GOLD);
				else if(type == CONST.ITEM_JEM)  MCanvas.addReward(1, CONST.REWARD_JEM);
				else if(type == CONST.ITEM_EXP)  MCanvas.addReward(1, CONST.REWARD_EXP);
				else if(type == CONST.ITEM_STAR) MCanvas.addReward(1, CONST.REWARD_STAR);
				else if(type == CONST.ITEM_POINT) MCanvas.addReward(1, CONST.REWARD_POINT);
				else if(type == CONST.ITEM_STONE) MCanvas.addReward(1, CONST.REWARD_STONE);
				else if(type == CONST.ITEM_TICKET) MCanvas.addReward(1, CONST.REWARD_TICKET);
				
				setLive(false);
			}
		}
		frmCnt++;
	}
	
	public void draw(Canvas g)
	{
		Bitmap bmp;
		if(type == 0) bmp = images[frmCnt % 3];
		else bmp = images[curFrm];
		if(type == 1){
			MDraw.drawRotate(g, itemX - bmp.getWidth()/2, itemY - bmp.getHeight()/2,
				frmCnt * 2, 1.0f, 255,
				MCanvas.globalImg[36], true);
		}
		
		if(state == STATE_ABSORB){
			// Absorbing items shrink 0.04 per frame and reach the 0.6 floor at frame 10.
			float scale = 1.0f - frmCnt * 0.04f;
			if(scale < 0.6f) scale = 0.6f;
			MDraw.drawScaleImage(g, itemX - bmp.getWidth()/2, itemY - bmp.getHeight()/2,
				bmp, scale);
		}
		else {
			MDraw.drawScaleImage(g, itemX - bmp.getWidth()/2, itemY - bmp.getHeight()/2,
					bmp, 1.0f);
		}
	}
	
	public void destroy()
	{
		if(images != null)
		{
			for(int i = 0; i < images.length; i++)
			{
				images[i].recycle();
			}
		}
		if(image != null) image.recycle();
		image = null;
		images = null;
	}
}
