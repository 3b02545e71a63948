package com.drabetec.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap conversions: JPEG bytes, rotation, scaling, saving.
 */
public class BmpUtil {
	public static Bitmap Bytes2Bitmap(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/** JPEG bytes of the bitmap, or null. */
	public static byte[] Bitmap2Bytes(Bitmap bmp) {
		if (bmp == null || bmp.isRecycled()) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	public static Bitmap getRotateBitmap(Bitmap bmp, int degrees, boolean recycleOld) {
		if (bmp == null || degrees % 360 == 0) {
			return bmp;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return getBitmap(bmp, matrix, recycleOld);
	}

	/** Shrinks so that the longer side is at most maxSize; a smaller bitmap is returned as is. */
	public static Bitmap getScaleBitmap(Bitmap bmp, int maxSize, boolean recycleOld) {
		if (bmp == null) {
			return null;
		}
		int longer = Math.max(bmp.getWidth(), bmp.getHeight());
		if (longer <= maxSize) {
			return bmp;
		}
		float scale = (float) maxSize / longer;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return getBitmap(bmp, matrix, recycleOld);
	}

	public static Bitmap getScaleBitmap(Bitmap bmp, float scaleX, float scaleY) {
		if (bmp == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		return getBitmap(bmp, matrix, false);
	}

	/** The bitmap transformed by the matrix; the old one is recycled when asked and not reused. */
	public static Bitmap getBitmap(Bitmap bmp, Matrix matrix, boolean recycleOld) {
		if (bmp == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		if (recycleOld && out != bmp && !bmp.isRecycled()) {
			bmp.recycle();
		}
		return out;
	}

	/** Saves the bitmap as a JPEG file; false when it can't be written. */
	public static boolean saveBmpFile(Bitmap bmp, String path) {
		if (bmp == null || path == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			return bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
