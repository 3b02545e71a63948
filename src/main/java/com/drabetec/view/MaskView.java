package com.drabetec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims the preview outside the card frame (a centred card-shaped rectangle) and outlines it.
 */
public class MaskView extends View {
	private final Paint mMask = new Paint();
	private final Paint mLine = new Paint();

	public MaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMask.setColor(0x99000000);
		mLine.setColor(Color.GREEN);
		mLine.setStyle(Paint.Style.STROKE);
		mLine.setStrokeWidth(4);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		// The card stands on its side on a portrait screen: 85.6 x 54 mm.
		int frameW = w * 8 / 10;
		int frameH = Math.min(h * 9 / 10, frameW * 856 / 540);
		Rect frame = new Rect((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
		canvas.drawRect(0, 0, w, frame.top, mMask);
		canvas.drawRect(0, frame.bottom, w, h, mMask);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, mMask);
		canvas.drawRect(frame.right, frame.top, w, frame.bottom, mMask);
		canvas.drawRect(frame, mLine);
	}
}
