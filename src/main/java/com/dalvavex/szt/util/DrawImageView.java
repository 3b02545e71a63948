/*
 * ImageView that, once it has a rectangle, darkens the screen around it and draws an outline and a
 * face-guide image inside it. ImageView's own content is drawn last, on top. The rectangle is the
 * only state: setCenterRect stores it and asks for a redraw from any thread. With no rectangle,
 * onDraw returns early and draws nothing, not even the image content.
 */
package com.dalvavex.szt.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alderel.umplus.dao.MResource;
import com.drabetec.util.DisplayUtil;

public class DrawImageView extends ImageView {
    /**
     * mLinePaint outlines the rectangle; mAreaPaint is a black fill at alpha 200 of 255 for the
     * shaded area.
     */
    private Paint mLinePaint;
    private Paint mAreaPaint;
	private Rect mCenterRect = null;
	private Context mContext;
	
    public DrawImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        mContext = context;
    }
 
    private void initPaint() {
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setAlpha(50);            
        mLinePaint.setAntiAlias(true);
        
        mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAreaPaint.setColor(Color.BLACK);
        mAreaPaint.setStyle(Paint.Style.FILL);
        mAreaPaint.setAlpha(200);            
    }
    
    public void setCenterRect(Rect r)
    {
    	mCenterRect = r;
    	// postInvalidate, unlike invalidate, may be called off the UI thread.
    	postInvalidate();
    }
    public void clearCenterRect(Rect r)
    {
    	mCenterRect = null;
    }
    
    @SuppressLint("DrawAllocation") 
    @Override
    protected void onDraw(Canvas canvas) {
    	if (mCenterRect == null)
    		return;
    	
    	// Four bands cover everything outside the rectangle, up to the size from
    	// DisplayUtil.getScreenMetrics: one above, one below, and one on each side. The side bands
    	// span only the rectangle's height.
    	Point p = DisplayUtil.getScreenMetrics(mContext);
    	canvas.drawRect(0, 0, p.x, mCenterRect.top, mAreaPaint);
    	canvas.drawRect(0, mCenterRect.bottom + 1, p.x, p.y, mAreaPaint);
    	canvas.drawRect(0, mCenterRect.top, mCenterRect.left - 1, mCenterRect.bottom + 1, mAreaPaint);
    	canvas.drawRect(mCenterRect.right + 1, mCenterRect.top, p.x, mCenterRect.bottom + 1, mAreaPaint);
    	
        canvas.drawRect(mCenterRect, mLinePaint);
        // The guide bitmap is looked up by name and decoded on every draw, then stretched to fill
        // the rectangle.
        Bitmap  cameraFaceBMP = BitmapFactory.decodeResource(mContext.getResources(), MResource.getIdByName(mContext, "drawable", "camera_face"));
        canvas.drawBitmap(cameraFaceBMP, null, new RectF(mCenterRect.left, mCenterRect.top, mCenterRect.right, mCenterRect.bottom), null);
        if (cameraFaceBMP.isRecycled())
        {
        	cameraFaceBMP.recycle();  
        	cameraFaceBMP = null;  
        }
        super.onDraw(canvas);
    }
}
