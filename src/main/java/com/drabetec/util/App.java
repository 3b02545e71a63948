package com.drabetec.util;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.alderel.umplus.dao.Result;
import com.alderel.umplus.dao.UniTrust;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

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

	/**
	 * Swallows the menu, search and camera keys during a capture; Back leaves the face check with the
	 * cancel result (10030) for the SDK's waiting caller. True when handled.
	 */
	public static boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			JSONObject jo = new JSONObject();
			jo.put("returnCode", 10030);
			jo.put("returnMsg", "操作取消");
			Result.setPayResult(jo.toString());
			synchronized (UniTrust.sLock) {
				UniTrust.sLock.notifyAll();
			}
			(activity.getParent() != null ? activity.getParent() : activity).finish();
			return true;
		}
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
