package com.drabetec.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Moves a scan line down over its frame and back, again and again.
 */
public class ScanLineAnimation {
	private final View mView;
	private final long mDuration;

	public ScanLineAnimation(View view, long duration) {
		mView = view;
		mDuration = duration;
	}

	public void startAnimation() {
		TranslateAnimation move = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0.9f);
		move.setDuration(mDuration);
		move.setRepeatCount(Animation.INFINITE);
		move.setRepeatMode(Animation.REVERSE);
		move.setInterpolator(new LinearInterpolator());
		mView.startAnimation(move);
	}

	public void stopAnimation() {
		mView.clearAnimation();
	}
}
