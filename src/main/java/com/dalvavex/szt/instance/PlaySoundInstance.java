package com.dalvavex.szt.instance;

import android.content.Context;
import android.media.MediaPlayer;

import com.alderel.umplus.dao.MResource;

/**
 * Plays the looping tick (raw/tick) that paces the liveness check. Created once with
 * getInstance(Context); getInstance() returns null until then.
 */
public class PlaySoundInstance {

	private static PlaySoundInstance mInstance = null;
	private Context mContext;
	private MediaPlayer mPlayer = null;

	private PlaySoundInstance(Context ctx) {
		mContext = ctx;
	}

	public static PlaySoundInstance getInstance() {
		return mInstance;
	}

	public static PlaySoundInstance getInstance(Context ctx) {
		if (mInstance == null) {
			mInstance = new PlaySoundInstance(ctx);
		}
		return mInstance;
	}

	/**
	 * Loads the tick once; false when the sound can't be loaded (playback then stays silent).
	 */
	public boolean Init() {
		if (mPlayer == null) {
			mPlayer = MediaPlayer.create(mContext, MResource.getIdByName(mContext, "raw", "tick"));
			if (mPlayer != null) {
				mPlayer.setLooping(true);
			}
		}
		return mPlayer != null;
	}

	public void startMediaPlay() {
		if (mPlayer != null && !mPlayer.isPlaying()) {
			mPlayer.start();
		}
	}

	public boolean IsMediaPlaying() {
		return mPlayer != null && mPlayer.isPlaying();
	}

	public void pauseMediaPlay() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
		}
	}

	/**
	 * Frees the player and drops the instance, so the next screen starts afresh.
	 */
	public boolean Release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		mInstance = null;
		return true;
	}
}
