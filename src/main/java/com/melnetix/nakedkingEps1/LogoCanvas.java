/*
 * Runs the start-up sequence as a frame-counted state machine: logo, then title, then the
 * scrolling intro on map 0 or the loading bar otherwise, then the menu canvas. mRun advances
 * runCnt unless a popup is open, checks each state's time limit and sound cues, and requests a
 * repaint. mPaint derives every fade and scale from the same counter. Back key or the skip
 * rectangle cuts the intro short into loading.
 */
package com.melnetix.nakedkingEps1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.igaworks.adbrix.IgawAdbrix;

import java.util.Locale;

public class LogoCanvas extends MCanvas
{
	final static byte STATE_LOGO = 0, STATE_TITLE = 1, STATE_INTRO = 2, STATE_LOADING = 3;
	Bitmap imgLogo, imgTitle, imgIntro[];
	boolean flag;
	int runCnt, base, add;
	int introIdx, introCnt, skipCnt;
	byte dokdoStep;
	
	boolean StrBr;
	int brCnt, brVal;
	String strIntro[], strVender = "Copyright(c)2017.SAMPLESOFT. All rights reserved.";
	
	Sprite sprite[] = null;
	int hp = 400, atk = 120;
	int	max = 15;
	byte state;
	Paint sPaint = new Paint();
	Paint tPaint= new Paint();
	
	private Context mContext;
	public Locale locale;
	public String lancode;
	
	public LogoCanvas(Context context) 
	{
		super(context);
		mContext = context;
		locale = getContext().getResources().getConfiguration().locale;
		lancode = locale.getLanguage();
	}
	
	@Override
	public void init(int menuId) 
	{
		initLogo();
	}
	
	public void initLogo()
	{
		state = STATE_LOGO;
		runCnt = 0;
		
		imgLogo = MMain.loadImage("logo");
		// The first-run analytics milestones are sent only when MAP_NO is 0.
		if(MMain.MAP_NO == 0) IgawAdbrix.firstTimeExperience("Logo");
	}
	
	public void initTitle()
	{
		state = STATE_TITLE;
		runCnt = 0;
		
		imgTitle = MMain.loadImage("title");
	}
	
	public void initIntro()
	{
		state = STATE_INTRO;
		runCnt = 0;
		introIdx = 0; introCnt = 0; skipCnt = 0;
		strIntro = getResources().getStringArray(R.array.strIntro);
		
		imgIntro = MMain.loadImages(RES.idIntro);
		sndPlayer.playBgSound(0, true, 1.0f);
		
		if(MMain.MAP_NO == 0) IgawAdbrix.firstTimeExperience("IntroStart");
	}
	
	public void initLoading()
	{
		state = STATE_LOADING;
		runCnt = 0;
		setTip();
	}
	
	@Override
	public void mKeyPressed(int keyCode) 
	{
		//볼륨조절
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			 // Volume keys step the music stream one level, kept between 0 and the stream maximum,
			 // and show the system volume UI.
			 int maxVol = SndPlayer.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			 int now = SndPlayer.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
			 
			 if(now < maxVol) now++;
			 SndPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, now, AudioManager.FLAG_SHOW_UI);
		 }else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		 {
			 int now = SndPlayer.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
			 if(now > 0) now--;
			 SndPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, now, AudioManager.FLAG_SHOW_UI);
		 }
		 else if(keyCode == KeyEvent.KEYCODE_BACK)
		 {
			 if(state == STATE_INTRO)
			 {
				 initLoading();
			 }
		 }
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent me) 
	{
		boolean handled = true;
		if(!notPainted)
 		 {
			// Scales raw touch coordinates by scrW/scrW2 and scrH/scrH2 into the space the RES
			// rectangles are checked in.
			float x = me.getX() * MMain.scrW / MMain.scrW2;
			float y = me.getY() * MMain.scrH / MMain.scrH2;

			if(me.getAction() == MotionEvent.ACTION_DOWN)
			{
				if(state == STATE_INTRO)
				{
					if(MMain.isTouch(RES.rRect[132], x, y))
					{
						initLoading();
					}
				}
				else if(state == STATE_TITLE)
				{
					if(onPopup){
						if(popupId == 11)
						{
							if(MMain.isTouch(RES.rRect[73], x, y))
							{
								onPopup = false;
								// 스토어 페이지 열기
								final Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + MyGame.PACKAGE_NAME));
								((Activity) MMain.mContext).startActivity(intent);
							}
						}
					}
				}
			}
			handled = super.onTouchEvent(me);
		 }
		return handled;
	}
	
	@Override
	public void mPaint(Canvas g) 
	{
		MDraw.fillRect(g, 0, 0, MMain.scrWW, MMain.scrH, 0xFF000000);
		if(state == STATE_LOGO) {
			// Hidden for 10 frames, the logo fades in at 15 alpha per frame while growing
			// slightly, then eases from scale 1.025 back to 1.0 and holds. From frame 45 it loses
			// 20 per frame and stops drawing at frame 58.
			if(runCnt > 10) {
				float scale = 1.0f; int alp = 255;
				
				if(runCnt < 25) {
					scale += (runCnt -10) * 0.001f;
					alp = 15 * (runCnt - 10);
				}
				else if(runCnt < 35) {
					scale = 1.025f - (runCnt - 25) * 0.0025f;
					alp = 255;
				}
				else if(runCnt < 45) {
					scale = 1.0f; alp = 255;
				}
				else {
					scale = 1.0f; alp = 255 - (runCnt - 45) * 20;
				}
				if(alp > 0) MDraw.drawScaleImage(g, midX, midY, imgLogo, scale, alp);
			}
		}else if(state == STATE_TITLE) {
			int alp = 255;
			 // 255/10 is 25 in integer math. The title fades in 25 per frame, is full from frame
			 // 10, then fades after 70 to 5 at frame 80, the last frame before mRun leaves.
			 if(runCnt < 10) alp = runCnt * (255/10);
			 else if(runCnt > 70) alp = 255 - (runCnt - 70) * (255/10);
			 if(alp > 0) MDraw.drawImage(g, midX, midY, imgTitle, 0, 0, alp);
		}
		else if(state == STATE_LOADING)
		{
			// The loading value climbs fast, pauses at 50 for frames 20 to 49, follows runCnt,
			// pauses at 80, then follows runCnt until mRun leaves after 100.
			if(runCnt < 10) MDraw.drawLoadImage(g, runCnt);
			else if(runCnt < 20) MDraw.drawLoadImage(g, runCnt * 2);
			else if(runCnt < 50) MDraw.drawLoadImage(g, 50);
			else if(runCnt < 70) MDraw.drawLoadImage(g, runCnt);
			else if(runCnt < 80) MDraw.drawLoadImage(g, 80);
			else MDraw.drawLoadImage(g, runCnt);
		}
		else if(state == STATE_INTRO)
		{
			float scale = 2.0f;
			if(introCnt > 0){
				// In each 125-count period the next slide sits underneath at full alpha while the
				// current one fades 2 per count (introCnt 100 gives 55). This needs at least three
				// intro images.
				if(introIdx < 2){
					MDraw.drawScaleImage(g, midX, midY, imgIntro[introIdx + 1], scale, 255);
				}
				
				int alp = 255 - (introCnt % 125) * 2;
				if(alp > 0) MDraw.drawScaleImage(g, midX, midY, imgIntro[introIdx], scale, alp);
			}
			
			if(runCnt < 61)
			{
				MDraw.drawScaleImage(g, midX, midY, imgIntro[introIdx], scale, runCnt * 4);
			}
			//skip 버튼
			MDraw.drawScaleImage(g, MMain.scrWW - 100, MMain.scrH - 80, MCanvas.globalImg[10], 1.0f, 200);
			
			for(int i = 0; i < strIntro.length; i++)
			{
				int y = MMain.scrH - runCnt * 3 + i * 80 + (i/2)*50;
				int alp = 255 - (MMain.scrH - y);
				
				if(alp > 0) {
					MDraw.drawAlphaString(g, midX + 1, y + 1, strIntro[i], 32, 0xFF353535, alp);
					MDraw.drawAlphaString(g, midX , y, strIntro[i], 32, 0xFFFFFFFF, alp);
				}
			}
		
		}
		if(onPopup) MDraw.drawPopup(g);
		
	}

	@Override
	public void mRun() 
	{
		// Holding runCnt while a popup is open freezes every timed transition and fade.
		if(!onPopup)	runCnt++;
		
		if(state == STATE_LOGO) {
			 if(runCnt > 60) {
				initTitle();
			}
			 else if(runCnt == 20) sndPlayer.playSound(51, false);
		}
		else if(state == STATE_TITLE)
		{
			if(runCnt > 80) { if(MMain.MAP_NO == 0) initIntro(); else initLoading(); }
			else if(runCnt == 10) sndPlayer.playSound(44, false);
			else if(runCnt == 40) sndPlayer.playSound(45, false);
			else if(MMain.CHK_NEWVER) { MMain.CHK_NEWVER = false; setPopup(11, 1); }
		}
		else if(state == STATE_LOADING)
		{
			if(runCnt > 100)
			{
				if(MMain.MAP_NO == 0 && runCnt == 101) IgawAdbrix.firstTimeExperience("IntroEnd");
				MMain.setMode(ma.menuCanvas, CONST.MMODE_TITLE);
			}
		} else if(state == STATE_INTRO)
		{
			if(runCnt > 400) MMain.setMode(ma.menuCanvas, CONST.MMODE_MAIN);
			else {
				// introCnt starts after the 60-frame fade-in, and every 125 counts the slide index
				// advances, stopping at 2.
				if(runCnt > 60) introCnt++;
				
				if(introCnt > 0 && introCnt % 125 == 0) {
					if(introIdx < 2) introIdx++;
				}
				
			}
		}
			
		setRepaint(this);
	}

	@Override
	public void destroy()
	{
		if(imgLogo != null){
			imgLogo.recycle();
			imgLogo = null;
		}
		if(imgTitle != null){
			imgTitle.recycle();
			imgTitle = null;
		}
		
		if(imgIntro != null){
			for(int i = 0; i < imgIntro.length; i++)
			{
				if(imgIntro[i] != null)
				{
					imgIntro[i].recycle();
					imgIntro[i] = null;
				}
			}
		}
		if(strIntro != null){
			strIntro = null;
		}
		// Releases the logo, title and intro bitmaps and the intro strings, then asks the VM to
		// collect.
		System.gc();
	}
}
