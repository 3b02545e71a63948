package com.drabetec.util;

import android.graphics.Bitmap;

/**
 * The 8-bit luminance image of a bitmap, as the face engine takes it.
 */
public class GrayBmpUtil {
	private byte[] mGray = null;
	private int mWidth = 0;
	private int mHeight = 0;

	public boolean PutImg(Bitmap bmp) {
		if (bmp == null || bmp.isRecycled()) {
			mGray = null;
			mWidth = mHeight = 0;
			return false;
		}
		mWidth = bmp.getWidth();
		mHeight = bmp.getHeight();
		int[] pixels = new int[mWidth * mHeight];
		bmp.getPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
		mGray = new byte[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			mGray[i] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
		}
		return true;
	}

	public byte[] getGrayImg() {
		return mGray;
	}

	public int getGrayWidth() {
		return mWidth;
	}

	public int getGrayHeight() {
		return mHeight;
	}
}
