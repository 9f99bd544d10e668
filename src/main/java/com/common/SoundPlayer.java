/*
 * Keeps one shared player, made from the first context passed in; release() drops it so the next
 * getInstance builds a new one. Volume is an int divided by 100 for both the music player and the
 * effects, so 50 plays at 0.5. The music and sound switches gate later playback, and turning
 * either off also stops the music or pauses the effects.
 */
package com.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.ralsanor.R;

/**
 * Music through a MediaPlayer (none when MediaPlayer.create returns null) and the table's effects
 * through a SoundPool. music is the resource of the music playing, 0 when none.
 */
public class SoundPlayer {
	public static final short SOUND_START = 0, SOUND_OVER = 1;
	private static SoundPlayer instance;
	private final Context context;
	/**
	 * Up to four effects play at once on the music stream.
	 */
	private final SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private final int[] effects;
	private MediaPlayer mediaPlayer;
	public int music;
	private boolean musicOn = true;
	private boolean soundOn = true;
	private int volume = 50;

	private SoundPlayer(Context context) {
		this.context = context;
		// Loaded in the order of SOUND_START and SOUND_OVER, so each constant indexes its own
		// sound ID here.
		effects = new int[] { soundPool.load(context, R.raw.start, 1), soundPool.load(context, R.raw.over, 1) };
	}

	public static synchronized SoundPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new SoundPlayer(context);
		}
		return instance;
	}

	public void playMusic(int resId, boolean loop) {
		// Releasing the previous player first keeps at most one MediaPlayer alive; with music off
		// the call ends here and music stays 0.
		stopMusic();
		if (!musicOn) {
			return;
		}
		music = resId;
		mediaPlayer = MediaPlayer.create(context, resId);
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(loop);
			// Applies the stored volume to the new player before it starts.
			setVolume(volume);
			mediaPlayer.start();
		}
	}

	public void stopMusic() {
		music = 0;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void pauseMusic() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public void resumeMusic() {
		// A paused player does not restart while music is switched off.
		if (mediaPlayer != null && musicOn) {
			mediaPlayer.start();
		}
	}

	public void playSound(short sound) {
		// Sound numbers outside the loaded effects are ignored.
		if (soundOn && sound >= 0 && sound < effects.length) {
			soundPool.play(effects[sound], volume / 100f, volume / 100f, 1, 0, 1f);
		}
	}

	public void setMusicOn(boolean on) {
		musicOn = on;
		if (!on) {
			stopMusic();
		}
	}

	public void setSoundOn(boolean on) {
		soundOn = on;
		if (!on) {
			soundPool.autoPause();
		}
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(volume / 100f, volume / 100f);
		}
	}

	public synchronized void release() {
		stopMusic();
		soundPool.release();
		// Clearing the instance lets getInstance create a fresh SoundPool, since a released one
		// cannot play.
		instance = null;
	}
}
