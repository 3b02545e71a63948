package com.drabetec.util;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * App-wide screen handling: the open screens (for ExitApp), keys that must not disturb a capture,
 * and keeping the screen on while capturing.
 */
public class App {
	private static final List<WeakReference<Activity>> sActivities = new ArrayList<WeakReference<Activity>>();

	public static synchronized void addActivity(Activity activity) {
		sActivities.add(new WeakReference<Activity>(activity));
	}

	/** Closes every open screen of the app. */
	public static synchronized void ExitApp() {
		for (WeakReference<Activity> ref : sActivities) {
			Activity activity = ref.get();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		sActivities.clear();
	}

	/** Swallows the menu, search and camera keys during a capture; true when swallowed. */
	public static boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
		return isCaptureKey(keyCode);
	}

	public static boolean dispatchKeyEvent(Activity activity, KeyEvent event) {
		return event != null && isCaptureKey(event.getKeyCode());
	}

	/** Keeps the screen on (true) or lets it lock again (false). */
	public static void setLockScreenAndPattern(Activity activity, boolean keepOn) {
		if (keepOn) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	private static boolean isCaptureKey(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH
				|| keyCode == KeyEvent.KEYCODE_CAMERA;
	}
}
