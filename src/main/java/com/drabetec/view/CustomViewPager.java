package com.drabetec.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of images one at a time, with the page's name and a row of indicator dots; a tap
 * (or, with auto play, every 3 s) moves to the next page.
 */
public class CustomViewPager extends FrameLayout {
	private int mCheckedRes;
	private int mUncheckedRes;
	private boolean mAutoPlay = false;
	private boolean mDisplayIndicator = true;
	private int mIndicatorGravity = Gravity.CENTER;
	private boolean mDisplayPageName = false;
	private String[] mPageNames = new String[0];
	private List<Bitmap> mImages = new ArrayList<Bitmap>();
	private int mCurrent = 0;

	private final ImageView mImage;
	private final TextView mName;
	private final LinearLayout mIndicator;
	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			showPage(mCurrent + 1);
			if (mAutoPlay) {
				postDelayed(this, 3000);
			}
		}
	};

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mImage = new ImageView(context);
		mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mName = new TextView(context);
		mName.setPadding(16, 8, 16, 8);
		addView(mName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		mIndicator = new LinearLayout(context);
		addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setOnClickListener(v -> showPage(mCurrent + 1));
	}

	public CustomViewPager setIndicatorDrawableChecked(int resId) {
		mCheckedRes = resId;
		return this;
	}

	public CustomViewPager setIndicatorDrawableUnchecked(int resId) {
		mUncheckedRes = resId;
		return this;
	}

	public CustomViewPager setAutoPlay(boolean autoPlay) {
		mAutoPlay = autoPlay;
		return this;
	}

	public CustomViewPager setDisplayIndicator(boolean display) {
		mDisplayIndicator = display;
		return this;
	}

	public CustomViewPager setIndicatorGravity(int gravity) {
		mIndicatorGravity = gravity;
		return this;
	}

	public CustomViewPager setImages(List<Bitmap> images) {
		mImages = images;
		return this;
	}

	public CustomViewPager setDisplayPageName(boolean display) {
		mDisplayPageName = display;
		return this;
	}

	public CustomViewPager setPageNames(String[] names) {
		mPageNames = names;
		return this;
	}

	public void startPlay() {
		mIndicator.removeAllViews();
		mIndicator.setGravity(mIndicatorGravity);
		mIndicator.setVisibility(mDisplayIndicator ? VISIBLE : GONE);
		for (int i = 0; i < mImages.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(6, 6, 6, 6);
			mIndicator.addView(dot);
		}
		showPage(0);
		removeCallbacks(mNext);
		if (mAutoPlay) {
			postDelayed(mNext, 3000);
		}
	}

	private void showPage(int page) {
		if (mImages.isEmpty()) {
			return;
		}
		mCurrent = page % mImages.size();
		mImage.setImageBitmap(mImages.get(mCurrent));
		mName.setVisibility(mDisplayPageName && mCurrent < mPageNames.length ? VISIBLE : GONE);
		if (mCurrent < mPageNames.length) {
			mName.setText(mPageNames[mCurrent]);
		}
		for (int i = 0; i < mIndicator.getChildCount(); i++) {
			((ImageView) mIndicator.getChildAt(i)).setImageResource(i == mCurrent ? mCheckedRes : mUncheckedRes);
		}
	}
}
