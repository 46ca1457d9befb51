package com.melnetix.nakedkingEps1;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * Effects (assets snd/e<id>.wav, ids 0..76) through a SoundPool and music (snd/bgm<id>.wav)
 * through a MediaPlayer, all on STREAM_MUSIC so the volume keys adjust them.
 */
public class SndPlayer
{
	static final int TOT_SND = 77;
	static AudioManager am;
	Context ctx;
	SoundPool pool;
	int[] sndId = new int[TOT_SND];
	MediaPlayer mp;
	int bgId = -1, stopId = -1, pauseId = -1;
	boolean bgLoop;
	float bgVol;

	@SuppressWarnings("deprecation")
	public SndPlayer(Context context)
	{
		ctx = context;
		am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		for(int i = 0; i < TOT_SND; i++) {
			try(AssetFileDescriptor fd = ctx.getAssets().openFd("snd/e" + i + ".wav")) {
				sndId[i] = pool.load(fd, 1);
			} catch(Exception e) {
				MMain.LOG("SND LOAD " + i + " : " + e);
			}
		}
	}

	public static AudioManager getAudioManager()
	{
		return am;
	}

	// The flag has no effect here: it is true only for a few click/reward sounds.
	public void playSound(int id, boolean flag)
	{
		playSound(id, flag, 1.0f);
	}

	public synchronized void playSound(int id, boolean flag, float vol)
	{
		// -1 means no sound
		if(!MMain.SND_SFX || id < 0 || id >= TOT_SND || sndId[id] == 0) return;
		pool.play(sndId[id], vol, vol, 1, 0, 1.0f);
	}

	public synchronized void playBgSound(int id, boolean loop, float vol)
	{
		if(!MMain.SND_BGM) return;
		stop();
		bgId = id; bgLoop = loop; bgVol = vol;
		try(AssetFileDescriptor fd = ctx.getAssets().openFd("snd/bgm" + id + ".wav")) {
			mp = new MediaPlayer();
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			mp.setLooping(loop);
			mp.setVolume(vol, vol);
			mp.prepare();
			mp.start();
		} catch(Exception e) {
			MMain.LOG("BGM " + id + " : " + e);
		}
	}

	/** Stops the music; stopId keeps what was playing for a pause() that follows. */
	public synchronized void stop()
	{
		stopId = bgId;
		bgId = -1;
		if(mp != null) {
			try { mp.release(); } catch(Exception e) {}
			mp = null;
		}
	}

	/** The app goes to the background (after MCanvas.stop): remember the music to restart. */
	public synchronized void pause()
	{
		int id = bgId >= 0 ? bgId : stopId;
		if(id >= 0) pauseId = id;
		stop();
		stopId = -1;
	}

	/** The app comes back: the music paused by pause() plays again. */
	public synchronized void restart()
	{
		int id = pauseId;
		pauseId = -1;
		if(id >= 0) playBgSound(id, bgLoop, bgVol);
	}
}
