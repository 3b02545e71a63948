package com.drabetec.util;

/**
 * The app's log under one tag.
 */
public class Log {
	public static final String TAG = "drabetec";

	public static void i(String msg) {
		android.util.Log.i(TAG, String.valueOf(msg));
	}
}
