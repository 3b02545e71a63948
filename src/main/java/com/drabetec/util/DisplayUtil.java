package com.drabetec.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen and view sizes.
 */
public class DisplayUtil {
	/** The content view of the activity's window. */
	public static View getRootView(Activity activity) {
		return activity.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	/** Screen width and height in pixels. */
	public static Point getScreenMetrics(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
