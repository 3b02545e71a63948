package com.drabetec.util;

import android.graphics.Bitmap;

/**
 * Resizes a bitmap to a given width, keeping its aspect.
 */
public class MiniBitmap {
	public Bitmap resizeBitmap(Bitmap bmp, int width) {
		if (bmp == null || width <= 0 || bmp.getWidth() == width) {
			return bmp;
		}
		int height = Math.max(1, bmp.getHeight() * width / bmp.getWidth());
		return Bitmap.createScaledBitmap(bmp, width, height, true);
	}
}
