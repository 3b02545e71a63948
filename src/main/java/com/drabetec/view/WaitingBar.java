package com.drabetec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one lit at a time and moving on while the bar is shown.
 */
public class WaitingBar extends View {
	private static final int DOTS = 5;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mLit = 0;
	private final Runnable mStep = new Runnable() {
		@Override
		public void run() {
			mLit = (mLit + 1) % DOTS;
			invalidate();
			if (getVisibility() == VISIBLE) {
				postDelayed(this, 300);
			}
		}
	};

	public WaitingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		removeCallbacks(mStep);
		if (visibility == VISIBLE) {
			postDelayed(mStep, 300);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		removeCallbacks(mStep);
		if (getVisibility() == VISIBLE) {
			postDelayed(mStep, 300);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = Math.min(getHeight() / 2f, getWidth() / (DOTS * 3f));
		for (int i = 0; i < DOTS; i++) {
			mPaint.setColor(i == mLit ? 0xff2e8b57 : 0xffcccccc);
			canvas.drawCircle(getWidth() / 2f + (i - DOTS / 2) * r * 3, getHeight() / 2f, r, mPaint);
		}
	}
}
