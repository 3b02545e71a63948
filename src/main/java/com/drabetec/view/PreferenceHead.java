package com.drabetec.view;

import android.content.Context;
import android.preference.Preference;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title row of the settings list, with a back button.
 */
public class PreferenceHead extends Preference {
	private View.OnClickListener mBackListener;

	public PreferenceHead(Context context) {
		super(context);
		setSelectable(false);
		setPersistent(false);
	}

	public void setOnBackButtonClickListener(View.OnClickListener listener) {
		mBackListener = listener;
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		Button back = new Button(getContext());
		back.setText("返回");
		back.setOnClickListener(v -> {
			if (mBackListener != null) {
				mBackListener.onClick(v);
			}
		});
		TextView title = new TextView(getContext());
		title.setText("设置");
		title.setTextSize(20);
		title.setPadding(24, 0, 0, 0);
		row.addView(back);
		row.addView(title);
		return row;
	}
}
