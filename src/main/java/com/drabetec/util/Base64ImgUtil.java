package com.drabetec.util;

import android.util.Base64;

/**
 * Image bytes to Base64 text and back.
 */
public class Base64ImgUtil {
	public static String GetImageStr(byte[] data) {
		if (data == null) {
			return null;
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] GenerateImageByte(String imgStr) {
		if (imgStr == null) {
			return null;
		}
		try {
			return Base64.decode(imgStr, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
