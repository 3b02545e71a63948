package com.drabetec.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Spinner with a message, shown while the next step loads.
 */
public class CustomProgressDialog extends Dialog {
	private final TextView mMessage;

	public CustomProgressDialog(Context context, boolean cancelable) {
		super(context);
		setCancelable(cancelable);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER_VERTICAL);
		content.setPadding(32, 32, 32, 32);
		content.addView(new ProgressBar(context));
		mMessage = new TextView(context);
		mMessage.setPadding(24, 0, 0, 0);
		content.addView(mMessage);
		setContentView(content);
	}

	public void setMessage(int resId) {
		mMessage.setText(resId);
	}

	public void showDialog() {
		if (!isShowing()) {
			show();
		}
	}

	public void dismissDialog() {
		if (isShowing()) {
			dismiss();
		}
	}
}
