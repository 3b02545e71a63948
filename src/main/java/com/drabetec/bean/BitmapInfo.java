package com.drabetec.bean;

import android.graphics.Bitmap;

/**
 * A captured frame with its clarity score.
 */
public class BitmapInfo {
	private final int score;
	private Bitmap bitmap;

	public BitmapInfo(int score, Bitmap bitmap) {
		this.score = score;
		this.bitmap = bitmap;
	}

	public int getScore() {
		return score;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
