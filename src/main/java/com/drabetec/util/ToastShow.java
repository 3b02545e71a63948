package com.drabetec.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast per screen: a new text replaces the one showing.
 */
public class ToastShow {
	private final Context mContext;
	private Toast mToast;

	public ToastShow(Context context) {
		mContext = context;
	}

	public void show(int resId) {
		show(mContext.getString(resId));
	}

	public void show(String text) {
		cancel();
		mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		mToast.show();
	}

	public void cancel() {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}
}
