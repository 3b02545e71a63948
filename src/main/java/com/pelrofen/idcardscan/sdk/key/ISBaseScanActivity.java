/*
 * Runs a full-screen camera scan for a card and asks overridable hooks to find and read it.
 * onResume opens the back camera and hands it to CameraPreviewLayout, which picks a preview size,
 * starts the preview and stacks a CardOverlayView that dims everything outside a rounded guide
 * rectangle. Frames arrive through a one-shot preview callback; onPreviewFrame queues each one for
 * BorderDetectThread, which calls detectBorder, checks the corners against the guide rectangle,
 * updates the overlay and calls recognizeCard on a match, then re-arms the callback. The camera
 * field is shared by that thread, the focus handler and the click listeners, so onPause nulls it
 * before releasing the camera.
 */
package com.pelrofen.idcardscan.sdk.key;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class ISBaseScanActivity extends Activity implements Camera.PreviewCallback {
    // [STRING]竖屏还是横屏：ORIENTATION_VERTICAL为竖屏，ORIENTATION_HORIZONTAL为横屏。默认值为横屏
    public static final String EXTRA_KEY_ORIENTATION = "EXTRA_KEY_ORIENTATION";
    // [INT]预览框没有识别到名片时的颜色值(如0xffff0000)
    public static final String EXTRA_KEY_COLOR_NORMAL = "EXTRA_KEY_COLOR_NORMAL";
    // [INT]识别到名片时的颜色值
    public static final String EXTRA_KEY_COLOR_MATCH = "EXTRA_KEY_COLOR_MATCH";
    // [STRING]文字提示语
    public static final String EXTRA_KEY_TIPS = "EXTRA_KEY_TIPS";
    public static final String EXTRA_KEY_APP_KEY = "EXTRA_KEY_APP_KEY";
    public static final String EXTRA_KEY_DEBUG_MODE = "EXTRA_KEY_DEBUG_MODE";
    // [BOOLEAN]是否显示关闭按钮
    public static final String EXTRA_KEY_SHOW_CLOSE = "EXTRA_KEY_SHOW_CLOSE";
    // is android pad UI
    public static final String EXTRA_KEY_BOOL_SUPPORT_PAD_UI = "EXTRA_KEY_BOOL_SUPPORT_PAD_UI";
    // [INT] 提示文字的大小
    public static final String EXTRA_KEY_TIPS_FONT_SIZE = "EXTRA_KEY_TIPS_FONT_SIZE";
    // [INT] 提示文字的颜色
    public static final String EXTRA_KEY_TIPS_FONT_COLOR = "EXTRA_KEY_TIPS_FONT_COLOR";

    // 竖屏
    public static final String ORIENTATION_VERTICAL = "ORIENTATION_VERTICAL";
    // 横屏
    public static final String ORIENTATION_HORIZONTAL = "ORIENTATION_HORIZONTAL";

	/**
	 * Shown by setupOverlay and restored when recognizeCard returns -3; stays null when the intent
	 * has no tips extra.
	 */
	private String tipsText = null;

    /**
     * onCreate overwrites both colors with the intent values, and the defaults it passes there
     * differ from these initial values.
     */
    private int colorNormal = 0xff2a7df3;
    private int colorMatch = 0xff01d2ff;
    /**
     * True only when the orientation extra equals ORIENTATION_VERTICAL. It chooses the guide
     * rectangle shape in both the overlay and the detection thread, and where the tips and buttons
     * go. The window itself is always locked to portrait.
     */
    boolean verticalOrientation = false;
	private boolean showCloseButton = false;
    /**
     * From EXTRA_KEY_BOOL_ALL_SCREEN, default true; when false, onLayout fits the preview to the
     * camera frame's aspect instead of stretching it over the whole view.
     */
    private boolean fullScreen = false;

	public static final String EXTRA_KEY_BOOL_ALL_SCREEN = "EXTRA_KEY_BOOL_ALL_SCREEN";

    /**
     * Makes setupOverlay add its views only once, because the overlay's onSizeChanged can call it
     * on every resize.
     */
    private boolean overlayAdded = false;

    /**
     * Created by setupOverlay; the detection thread changes its text only through runOnUiThread.
     */
    TextView tipsView;

    /**
     * Tracks the flash button state; each tap flips it and switches the torch to match.
     */
    boolean torchOn = false;
	/**
	 * Set at the end of onResume and cleared in surfaceDestroyed. While it is true, onResume
	 * restarts the preview itself because the surface callbacks will not fire again.
	 */
	boolean resumedOnce = false;
	
	private int tipsColor = 0xffffffff;
	
	/**
	 * Passed to TextView.setTextSize, so it is read as scaled pixels; the intent default is 16.
	 */
	private int tipsFontSize;
	
	private boolean ready = false;

    boolean mDebugFlag = false;

    /**
     * Opened in onResume and set to null in onPause before release. The detection thread, focus
     * handler and click listeners each check it for null before use.
     */
    Camera camera;
    private CameraPreviewLayout previewLayout;
    private RelativeLayout rootLayout;

    // 后置摄像机id
    private int backCameraId;
    // 摄像机数量
    private int cameraCount;

	/**
	 * Draws the scan frame over the preview: a translucent black mask outside a rounded guide
	 * rectangle and four colored corner brackets. The rectangle is recomputed in onSizeChanged,
	 * and the bracket color comes from highlighted, which updateBorder sets.
	 */
	final class CardOverlayView extends View {
		private Path clipPath = new Path();
		private RectF borderRect = new RectF();
		/**
		 * These three defaults are replaced by density-scaled values in the constructor.
		 */
		private float cornerRadius = 12;
		private float cornerLength = 30;
		private float strokeWidth = 8;
		private Paint strokePaint;
		private float textSize;
		private Paint textPaint;

        /**
         * Receive the camera preview size in surfaceChanged.
         */
        int previewWidth;
        int previewHeight;
        /**
         * Set by updateBorder from the detection thread; true switches the brackets to colorMatch.
         */
        boolean highlighted;
        int[] borderPoints;
		
        private ISBaseScanActivity activity;

		public CardOverlayView(Context context) {
			super(context);
			this.activity = ISBaseScanActivity.this;
			
			this.strokePaint = new Paint();

			this.strokePaint.setStyle(Paint.Style.STROKE);
			this.strokePaint.setAntiAlias(true);

			// Scales sizes to the screen: at density 3 the corner radius is 36 px, the bracket
			// length 90 px and the stroke 12 px.
			float density = this.getResources().getDisplayMetrics().density;

			this.cornerRadius = 12 * density;
			this.strokePaint.setTextSize(16*density);
            // Draws this view in a software layer, so the clipPath mask in onDraw goes through the
            // software canvas.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
                this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            //text
			this.textPaint = new Paint();
            this.textPaint.setColor(0xffeeeeee);
			this.textPaint.setAntiAlias(true);
			
			this.textSize = 30*density;
			this.cornerLength = 30*density;
			
			this.strokeWidth = 4*density;
			
		}

		@Override
		protected void onSizeChanged(int width, int height, int oldw, int oldh) {
			super.onSizeChanged(width, height, oldw, oldh);
			float top, bottom, left, right;
			if(this.activity.verticalOrientation) {
                left = this.getWidth() * 0.05f;
                right = this.getWidth() - left;
                top = (this.getHeight() - (right - left)*0.618f)/2;
                bottom = this.getHeight()-top;

			}
			else {
                left = this.getWidth() * 0.125f;
                right = this.getWidth() - left;
                top = (this.getHeight() - (right - left)/0.618f)/2;
                bottom = this.getHeight()-top;
			}

            Log.e("upateClipRegion ", this.getWidth()+",getHeight():"+this.getHeight());
            Log.e("upateClipRegion ", left+",right:"+right+",top:"+top+",bottom:"+bottom);
			this.clipPath.reset();
			this.borderRect.set(left, top, right, bottom);
            this.clipPath.addRoundRect(this.borderRect, cornerRadius, cornerRadius, Path.Direction.CW);
			// The first size change is what creates the tips and button views, so rootLayout must
			// already be set by onCreate.
			this.activity.setupOverlay();
		}

		private void drawTemplate(Canvas canvas, float w, float h, Paint paint,
                                  float textSize) {
			float x = w/2;
			float y = 35*h/54;
			
			paint.setTextAlign(Paint.Align.CENTER);

			this.textPaint.setTextSize(textSize);
			canvas.drawText(" 0000  0000  0000  0000", x, y, paint);
			canvas.drawText("      00/00", x, y + h / 6, textPaint);
		}

		@SuppressLint("DrawAllocation")
		@Override
		public void onDraw(Canvas canvas) {
			canvas.save();
			// A DIFFERENCE clip keeps only the area outside the rounded rectangle, so drawColor
			// dims the surroundings and leaves the card area clear. save and restore remove the
			// clip before the brackets are drawn.
			canvas.clipPath(this.clipPath, Region.Op.DIFFERENCE);
			canvas.drawColor(0xaa000000);
			canvas.restore();

			// 绘制预览框内的文字提示
			if (false) {
				canvas.save();
				if (!this.activity.verticalOrientation) {
					canvas.translate(this.borderRect.right, this.borderRect.top);
					canvas.rotate(90.0f, 0, 0);

					this.drawTemplate(canvas, this.borderRect.height(), this.borderRect.width(), textPaint, textSize);

				} else {
					canvas.translate(this.borderRect.left, this.borderRect.top);
					this.drawTemplate(canvas, this.borderRect.width(), this.borderRect.height(), textPaint, textSize*4/5);
				}
				canvas.restore();
			}

			if (this.highlighted) {
				this.strokePaint.setColor(this.activity.colorMatch);
			} else {
				this.strokePaint.setColor(this.activity.colorNormal);
			}

			// top-left
			float len = this.cornerLength;

			strokePaint.setStrokeWidth(strokeWidth);
			canvas.drawLine(this.borderRect.left, this.borderRect.top+strokeWidth/2, this.borderRect.left+len+strokeWidth/2, this.borderRect.top+strokeWidth/2,
                    strokePaint);
			canvas.drawLine(this.borderRect.left+strokeWidth/2, this.borderRect.top+strokeWidth/2, this.borderRect.left+strokeWidth/2, this.borderRect.top+len+strokeWidth/2,
                    strokePaint);

			// top-right
			canvas.drawLine(this.borderRect.right-len-strokeWidth/2, this.borderRect.top+strokeWidth/2, this.borderRect.right, this.borderRect.top+strokeWidth/2,
                    strokePaint);
			canvas.drawLine(this.borderRect.right-strokeWidth/2, this.borderRect.top+strokeWidth/2, this.borderRect.right-strokeWidth/2, this.borderRect.top+len+strokeWidth/2,
                    strokePaint);

			// bottom right
			canvas.drawLine(this.borderRect.right-len-strokeWidth/2, this.borderRect.bottom-strokeWidth/2, this.borderRect.right, this.borderRect.bottom-strokeWidth/2,
                    strokePaint);
			canvas.drawLine(this.borderRect.right-strokeWidth/2, this.borderRect.bottom-len-strokeWidth/2, this.borderRect.right-strokeWidth/2, this.borderRect.bottom-strokeWidth/2,
                    strokePaint);

			// bottom left
			canvas.drawLine(this.borderRect.left, this.borderRect.bottom-strokeWidth/2, this.borderRect.left+len+strokeWidth/2, this.borderRect.bottom-strokeWidth/2,
                    strokePaint);
			canvas.drawLine(this.borderRect.left+strokeWidth/2, this.borderRect.bottom-len-strokeWidth/2, this.borderRect.left+strokeWidth/2, this.borderRect.bottom-strokeWidth/2,
                    strokePaint);
		}
	}

	/**
	 * Holds the camera SurfaceView as child 0 and the overlay on top of it. onMeasure chooses the
	 * preview size from the camera's supported list, onLayout gives both children the same
	 * centered box, and the SurfaceHolder callbacks attach the camera and start or stop the
	 * preview.
	 */
	final class CameraPreviewLayout extends ViewGroup implements
			SurfaceHolder.Callback {
        SurfaceView surfaceView;
        SurfaceHolder surfaceHolder;

        private List supportedSizes;
        private Camera.Size previewSize;
        private Camera camera;

  
        private CardOverlayView overlay;

        private ISBaseScanActivity activity;

		@SuppressWarnings("deprecation")
		CameraPreviewLayout(Context context) {
			super(context);

			this.activity = ISBaseScanActivity.this;

			this.surfaceView = new SurfaceView(context);
			this.addView(this.surfaceView);

			this.overlay = new CardOverlayView(context);
			this.addView(this.overlay);

			this.surfaceHolder = this.surfaceView.getHolder();
			// Install a SurfaceHolder.Callback so we get notified when the
			// underlying surface is created and destroyed.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				// Before Honeycomb, a camera preview surface needed the push-buffers type; later
				// levels ignore this call.
				this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
			this.surfaceHolder.addCallback(this);

		}

		/**
		 * Caches the supported preview sizes and requests a new layout so onMeasure picks
		 * previewSize from them. A null camera only clears the reference and keeps the old size
		 * list.
		 */
		public void setCamera(Camera camera) {
			this.camera = camera;
			try {
				if (camera != null) {
					Camera.Parameters parameters = camera.getParameters();
                    this.supportedSizes = parameters.getSupportedPreviewSizes();
                    requestLayout();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onMeasure(final int widthMeasureSpec,
                                 final int heightMeasureSpec) {
			final int width = resolveSize(getSuggestedMinimumWidth(),
                    widthMeasureSpec);
			final int height = resolveSize(getSuggestedMinimumHeight(),
                    heightMeasureSpec);
			setMeasuredDimension(width, height);
			Log.e("ISCardScanActivity", "xxxx onMesaure " + width + " " + height);
			
			if (this.supportedSizes != null) {
				int dw = width;
				if (dw > 720 && dw <= 1080)
					dw = width;
				else
					dw = 720;
				this.previewSize = chooseOptimalSize(this.supportedSizes, height, width, dw);
				Log.e("ISCardScanActivity", "xxxx mPreviewSize " + this.previewSize.width + " " + this.previewSize.height);
			}

		}

		@Override
		protected void onLayout(final boolean changed, final int l,
                                final int t, final int r, final int b) {
			// Layout runs only when the bounds change; child 0 is the SurfaceView.
			if (changed && getChildCount() > 0) {
				final View child = getChildAt(0);

				final int width = r - l;
				final int height = b - t;

				int previewWidth = width;
				int previewHeight = height;
				// 调整预览窗口的大小（避免黑边）
				Camera.Size sz = this.previewSize;

				// The preview size is landscape, so width and height are swapped to portrait. In
				// full-screen mode the view's own size is kept, the ratios match, and the else
				// branch fills the view.
				if (!this.activity.fullScreen && sz != null) {
					previewWidth = sz.height;
					previewHeight = sz.width;
				}

                //矫正预览比例
				 if ((width * previewHeight > height * previewWidth)) {            
                          final int scaledChildWidth = previewWidth * height / previewHeight;  
                          child.layout((width - scaledChildWidth) / 2, 0,  
                        		  (width + scaledChildWidth) / 2, height);  
                          overlay.layout((width - scaledChildWidth) / 2, 0,  
                        		  (width + scaledChildWidth) / 2, height);  
                 }else{            
                          final int scaledChildHeight = previewHeight * width / previewWidth;  
                          child.layout(0, (height - scaledChildHeight) / 2,  
                                          width, (height + scaledChildHeight) / 2);  
                          overlay.layout(0, (height - scaledChildHeight) / 2,  
                                  width, (height + scaledChildHeight) / 2);  
                 }

			}
		}

		/**
		 * Attaches the camera to the new surface. A failure shows the error dialog, which finishes
		 * the activity.
		 */
		public void surfaceCreated(final SurfaceHolder holder) {

			if (this.camera == null)
				return;

			try {
				this.camera.setPreviewDisplay(holder);
			} catch (Exception exception) {
                this.activity.showCameraError();
				Log.e("ISCardScanActivity", "IOException caused by setPreviewDisplay()",
						exception);
			}
		}

		/**
		 * Stops the preview and clears resumedOnce, so the next onResume waits for the surface
		 * callbacks instead of calling them itself.
		 */
		public void surfaceDestroyed(final SurfaceHolder holder) {
			if (this.camera != null) {
                try {
                    this.camera.stopPreview();
                } catch(Exception e) {
                    e.printStackTrace();
                }
			}
            this.activity.resumedOnce = false;
		}

		/**
		 * First pass: among sizes whose width/height is within 0.20 of the target ratio and within
		 * 0.02 of 1.77, take the one whose height is closest to outWidth. With target 1.778 and
		 * outWidth 1080, 1920x1080 (difference 0) beats 1280x720 (difference 360). If none
		 * qualifies, a second pass takes the closest height regardless of ratio. Returns null for
		 * a null or empty list.
		 */
		private static Camera.Size chooseOptimalSize(final List supports,
                                                     final int height, final int width, final int outWidth) {

			final double aspectTolerance = 0.20;
			final double targetRatio = (double) height / width;
			if (supports == null)
				return null;
            Camera.Size optimalSize = null;
			double minDiff = Double.MAX_VALUE;

			for (Iterator it = supports.iterator(); it.hasNext();) {
                Camera.Size s = (Camera.Size) it.next();
				Log.e("size list:", s.width+",h:"+s.height);

				final double ratio = (double) s.width / s.height;
				if (Math.abs(ratio - targetRatio) > aspectTolerance)
					continue;
				// Sensor height is compared with the wanted width because a portrait screen shows
				// the landscape frame rotated.
				if (Math.abs(s.height - outWidth) < minDiff 
						&& Math.abs(ratio - 1.77f) < 0.02 //过滤出长宽比接近1.77的尺寸
						) {
					optimalSize = s;
					minDiff = Math.abs(s.height - outWidth);
					Log.e("optimalSize:", s.width + ",h:" + s.height);
				}
			}

			// Cannot find the one match the aspect ratio.
			// Ignore the requirement.
			if (optimalSize == null) {
				minDiff = Double.MAX_VALUE;
				for (Iterator it = supports.iterator(); it.hasNext();) {
                    Camera.Size s = (Camera.Size) it.next();
					if (Math.abs(s.height - outWidth) < minDiff) {
						optimalSize = s;
						minDiff = Math.abs(s.height - outWidth);
						Log.e("optimalSize null:", s.width + ",h:" + s.height);
					}
				}
			}
			return optimalSize;
		}

		/**
		 * Applies the chosen preview size and the NV21 format, passes the size to the overlay and
		 * starts the preview. onResume also calls this directly, with format 0. Any exception in
		 * these steps is printed and leaves the preview stopped.
		 */
		public void surfaceChanged(final SurfaceHolder holder, final int format,
                                   int width, int height) {
			Log.e("ISCardScanActivity", "xxxx surfaceChanged " + width + ", " + height);

			if (this.camera != null) {
				try {
					Camera.Parameters parameters = this.camera.getParameters();
                    parameters.setPreviewSize(this.previewSize.width, this.previewSize.height);
					parameters.setPreviewFormat(ImageFormat.NV21);

					requestLayout();

                    this.overlay.previewWidth = this.previewSize.width;
                    this.overlay.previewHeight = this.previewSize.height;
					this.camera.setParameters(parameters);
					
					Log.e("mDebugMode", false +"  ");

					this.camera.startPreview();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

        /**
         * 根据识别的名片坐标绘制边框
         */
        public void updateBorder(int[] points, boolean correct) {
            // Called from the detection thread, so the redraw is requested with postInvalidate
            // rather than invalidate; null points with false return the brackets to the normal
            // color.
            this.overlay.borderPoints = points;
            this.overlay.highlighted = correct;
            this.overlay.postInvalidate();
        }

	}

    // Recognition hooks, meant to be overridden.
	public int recognizeCard(byte[] data, int w, int h) {
        return 0;
	}

    /**
     * Hook that searches an NV21 frame within the box (x0, y0)-(x1, y1), given in sensor
     * coordinates. It returns four corners as eight ints, x then y, or null when no card is found.
     * Returning null here means the overlay never highlights and recognizeCard is never called.
     */
    public int[] detectBorder(byte[] data, int w, int h, int x0, int y0, int x1, int y1) {
        return null;
    }

	BorderDetectThread mBorderDetectThread;
	
	/**
	 * 用于名片的角点检测线程
	 */
	final class BorderDetectThread extends Thread {
		/**
		 * The capacity is 1. addFrame uses offer(), which drops the new frame when a frame is
		 * already waiting.
		 */
		private ArrayBlockingQueue frames;
		private int previewWidth, previewHeight;
		/**
		 * Number of consecutive frames in which more than two corners matched; a frame with fewer
		 * matches resets it to 0.
		 */
		private int count = 0;
		private ISBaseScanActivity activity;
		
		BorderDetectThread() {
			super();
			this.frames = new ArrayBlockingQueue(1);
			this.activity = ISBaseScanActivity.this;
		}

		// a one-byte frame ends the run loop
		public void stopThread() {
			// The queue is cleared first so that offer has room for the sentinel; a full queue
			// would otherwise drop it. The -1 width leaves the stored preview size unchanged.
			this.frames.clear();
			this.addFrame(new byte[1], -1, -1);
		}

		public void run() {
			try {
				byte[] data = null;
				float y0 = -1f, y1 = -1f, x0 = -1f, x1 = -1f;

                while ((data = (byte[]) this.frames.take()).length != 1) {
                    // init when x0 < 0
                    int w, h;
                    // The guide box is computed once, from the first frame's size, with the same
                    // formulas as the overlay but in portrait frame pixels: w is the sensor height
                    // and h the sensor width. For a 1920x1080 frame in vertical mode that gives x0
                    // 54, x1 1026, y0 about 659.6, y1 about 1260.4.
                    if (x0 < 0.0f) {
                        // compute config
                        w = this.previewHeight;
                        h = this.previewWidth;
                        if (this.activity.verticalOrientation) {
                            x0 = w * 0.05f;
                            x1 = w - x0;
                            y0 = (h - (x1 - x0) * 0.618f) / 2;
                            y1 = h - y0;
                        } else {
                            x0 = w * 0.125f;
                            x1 = w - x0;
                            y0 = (h - (w - x0 - x0) / 0.618f) / 2;
                            y1 = h - y0;
                        }
                    }
                    Log.e("ISCardScanActivity", "XXXXXXX " + this.previewWidth + ", " + this.previewHeight
                            + "- [ " + y0 + ", " + (this.previewHeight - x1) + ", " + y1 + ", " + (this.previewHeight - x0) + "]");
                    long to0 = System.currentTimeMillis();
                    // Maps the portrait box back to sensor coordinates: sensor x is portrait y,
                    // and sensor y is previewHeight minus portrait x. With height 1080, the box
                    // above becomes (659, 54, 1260, 1026).
                    int[] corners = detectBorder(data, this.previewWidth, this.previewHeight, (int) y0, (int) (this.previewHeight - x1), (int) y1, (int) (this.previewHeight - x0));
                    long to1 = System.currentTimeMillis();
                    Log.e("ISCardScanActivity", "DetectCard retXX " + corners + "  " + (to1 - to0) + "           " + Arrays.toString(corners));
                    if (corners != null) {

                        //switch x, y
                        int tt;
                        // Reverses that mapping for each returned corner: portrait x =
                        // previewHeight - sensor y, and portrait y = sensor x. A sensor corner
                        // (700, 60) at height 1080 becomes (1020, 700).
                        for (int i = 0; i < 4; i++) {
                            tt = corners[(i << 1) + 0];
                            corners[(i << 1) + 0] = previewHeight - corners[(i << 1) + 1];
                            corners[(i << 1) + 1] = tt;
                        }
                        boolean correct = false;
                        int hitTotal = 0;
                        int xoff = (int) x0;
                        int xoff2 = (int) x1;
                        int yoff1, yoff2;
                        yoff2 = (int) (y1);
                        yoff1 = (int) (y0);
                        // Each expected corner of the box (pairs 6/7 top-left, 0/1 top-right, 2/3
                        // bottom-right, 4/5 bottom-left) counts as a hit when both axes are within
                        // 120 frame pixels. Top-left (54, 659) against (100, 700) differs by 46
                        // and 41, so it counts.
                        final int offset = 120; //矫正的偏差值
                        if (Math.abs(xoff - corners[6]) < offset && Math.abs(yoff1 - corners[7]) < offset)
                            hitTotal++;
                        if (Math.abs(xoff2 - corners[0]) < offset && Math.abs(yoff1 - corners[1]) < offset)
                            hitTotal++;
                        if (Math.abs(xoff2 - corners[2]) < offset && Math.abs(yoff2 - corners[3]) < offset)
                            hitTotal++;
                        if (Math.abs(xoff - corners[4]) < offset && Math.abs(yoff2 - corners[5]) < offset)
                            hitTotal++;
                        Log.e("ISCardScanActivity", "inside " + Arrays.toString(corners) + " <>" + xoff + ", " + yoff1 + ", " + xoff2 + ", " + yoff2 + "           " + hitTotal);
                        // At least three of the four corners must hit. count is at least 1 after
                        // the increment, so the first such frame already sets correct.
                        if (hitTotal > 2) {
                            this.count++;
                            if (this.count > 0) {
                                correct = true;
                            }
                        } else {
                            this.count = 0;
                        }

                        previewLayout.updateBorder(corners, correct);

                        // Recognition works on the same frame buffer the detector used; its result
                        // decides whether the loop continues.
                        if (correct) {
                            long t1 = System.currentTimeMillis();
                            int ret = recognizeCard(data, this.previewWidth, this.previewHeight);
                                if (ret > 0) {
                                    long t2 = System.currentTimeMillis();
                                    Log.e("ISCardScanActivity", " recognizeCard alltime:" + (t2 - t1) + "           "  );
                                    // Leaving the loop ends the thread without re-arming the
                                    // preview callback, so no further frames are delivered or
                                    // scanned.
                                    break;
                                } else if (ret == -1) {
                                    // Text views may only be changed on the UI thread, so each
                                    // prompt change is posted there.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tipsView.setText("\u6ce8\u610f\uff1a\u8bf7\u5c06\u8eab\u4efd\u8bc1\u6b63\u9762\u653e\u5165\u9884\u89c8\u6846");
                                        }
                                    });
                                } else if (ret == -2) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tipsView.setText("\u6ce8\u610f\uff1a\u8bf7\u5c06\u8eab\u4efd\u8bc1\u53cd\u9762\u653e\u5165\u9884\u89c8\u6846");
                                        }
                                    });
                                }
                                else if(ret == -3) { //working
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
											tipsView.setText(tipsText);
                                        }
                                    });
                                }
                                else {
                                    // Any other result also ends scanning, the same way a positive
                                    // result does.
                                    break;
                                }

                        }

                    } else {
                        previewLayout.updateBorder(null, false);
                    }

                    // Re-arming only after a frame is handled means the camera delivers the next
                    // frame when the detector is ready. While paused the camera is null and
                    // onResume re-arms it instead.
                    if (this.activity.camera != null)
                        try {
                            this.activity.camera.setOneShotPreviewCallback(this.activity);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Runs on the preview callback's thread. Only real frames (width above 0) update the
		 * stored size. offer never blocks; it drops the frame if one is already waiting.
		 */
		public void addFrame(byte[] data, int width, int height) {
			Log.e("ISCardScanActivity", "xxx adddetect "+width+" "+height);
			if (width > 0) {
				this.previewWidth = width;
				this.previewHeight = height;
			}
            this.frames.offer(data);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Portrait is fixed; horizontal mode rotates the tips and guide rectangle instead of the
		// screen.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Window window = this.getWindow();

		// 屏幕常亮
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 设置全屏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Hides the system bars: a plain flag between Honeycomb and KitKat, sticky immersive flags
        // from KitKat on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        // KitKat或以上，沉浸状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

		Intent intent = this.getIntent();
		String str = null;
		if (intent != null) {
			// Any value other than ORIENTATION_VERTICAL, including a missing extra, leaves
			// horizontal mode.
			str = intent.getStringExtra(ISBaseScanActivity.EXTRA_KEY_ORIENTATION);

			this.colorMatch = intent.getIntExtra(ISBaseScanActivity.EXTRA_KEY_COLOR_MATCH, 0xffffffff);
			this.colorNormal = intent.getIntExtra(ISBaseScanActivity.EXTRA_KEY_COLOR_NORMAL, 0xff00ff00);
			this.tipsText = intent.getStringExtra(ISBaseScanActivity.EXTRA_KEY_TIPS);
			this.showCloseButton = intent.getBooleanExtra(ISBaseScanActivity.EXTRA_KEY_SHOW_CLOSE, false);
			this.tipsFontSize = intent.getIntExtra(ISBaseScanActivity.EXTRA_KEY_TIPS_FONT_SIZE, 16);
			this.tipsColor = intent.getIntExtra(ISBaseScanActivity.EXTRA_KEY_TIPS_FONT_COLOR, tipsColor);
			this.fullScreen = intent.getBooleanExtra(ISBaseScanActivity.EXTRA_KEY_BOOL_ALL_SCREEN, true);
		}
		if (str != null && str.equals(ISBaseScanActivity.ORIENTATION_VERTICAL)) {
			this.verticalOrientation = true;
		}

        this.previewLayout = new CameraPreviewLayout(this);

		float density = this.getResources().getDisplayMetrics().density;

        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(0xaa666666);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(this.previewLayout, lp);
        RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bottomLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        bottomLp.bottomMargin=(int)(density*50);
        this.setContentView(layout);
        this.rootLayout = layout;

        // backCameraId ends up as the highest-numbered back-facing camera, or stays 0 when none is
        // back-facing.
        cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < cameraCount; ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
            }
        }

        String savePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();

        // mkdir returns false without throwing when the folder already exists or cannot be
        // created.
        File subdir = new File(savePath + "/bcs");
        subdir.mkdir();

        // Tapping the preview requests a single autofocus with no callback, and does nothing while
        // the camera is closed.
        previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (camera == null)
                        return;
                    camera.autoFocus(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Adds the tips text and, when showCloseButton is set, the close and flash buttons to
     * rootLayout, once. The flash button is only made together with the close button. In
     * horizontal mode the tips view is as wide as the screen, rotated 90 degrees and pushed right
     * by a negative margin of 20dp minus half the width, so its center sits 20dp from the right
     * edge: at width 1080 and density 3, the margin is -480 and the center is at x 1020.
     */
    final void setupOverlay() {
        if (this.overlayAdded)
            return;

        tipsView = new TextView(this);
        tipsView.setTextSize(tipsFontSize);
        tipsView.setTextColor(tipsColor);

        tipsView.setText(tipsText);

        ImageView closeImageView = new ImageView(this);
        ImageView flashView = new ImageView(this);
        RelativeLayout.LayoutParams params = null, flashParams = null;
        RelativeLayout.LayoutParams tlp;
        if (!this.verticalOrientation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // horizontal
            int width = this.getResources().getDisplayMetrics().widthPixels;

            float density = this.getResources().getDisplayMetrics().density;
            tlp = new RelativeLayout.LayoutParams(width,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            tlp.rightMargin =(int)(20 * density)-width/2;
            tipsView.setRotation(90);
            tipsView.setGravity(Gravity.CENTER);

            tlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            tlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            if(this.showCloseButton){


                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    Bitmap bm = BitmapFactory.decodeStream(getAssets().open(
                            "cui_close.png"), null, options);
                    if (bm == null) {
                        return;
                    }
                    closeImageView.setImageBitmap(bm);
                    params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                            RelativeLayout.TRUE);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                            RelativeLayout.TRUE);

                    Log.e("density",density + "");
                    Log.e("width",width + "");
                    params.rightMargin =(int)(20* density);
                    params.bottomMargin =(int)(30* density);

                    closeImageView.setFocusableInTouchMode(false);

                    closeImageView.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View arg0) {
                            Log.e("closeImageViewonClick", "onClick");

                            ISBaseScanActivity.this.setResult(RESULT_CANCELED);

                            ISBaseScanActivity.this.finish();

                        }

                    });

                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inSampleSize = 1;
                    Bitmap flashButtonBitmap = BitmapFactory.decodeStream(getAssets().open(
                            "cui_flash.png"), null, options1);

                    final Bitmap flashOffButtonBitmap = BitmapFactory.decodeStream(getAssets().open(
                            "cui_flash_close.png"), null, options1);
                    if (flashButtonBitmap == null) {
                        return;
                    }

                    if (flashOffButtonBitmap == null) {
                        return;
                    }

			        flashView.setImageBitmap(flashOffButtonBitmap);

                    flashParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    flashParams.addRule(RelativeLayout.ALIGN_TOP,
                            RelativeLayout.TRUE);
                    flashParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                            RelativeLayout.TRUE);


                    Log.e("density",density + "");
                    Log.e("width",width + "");
                    flashParams.rightMargin =(int)(20* density);
                    flashParams.topMargin =(int)(30* density);

                    flashView.setFocusableInTouchMode(false);

                    flashView.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View arg0) {
                            // Swaps the icon, switches the torch on the current camera and flips
                            // torchOn; the static torch helpers do nothing if the camera is null.
                            if(torchOn){
                                flashView.setImageBitmap(flashOffButtonBitmap);
                                turnLightOff(camera);
                                ISBaseScanActivity.this.torchOn = false;
                            }else{
                                flashView.setImageBitmap(flashButtonBitmap);
                                turnLightOn(camera);
                                ISBaseScanActivity.this.torchOn = true;

                            }
                        }

                    });
                } catch (IOException e) {
                    return;
                }
            }

        } else { // vertical
            float density = this.getResources().getDisplayMetrics().density;
            tlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            // This margin is in raw pixels, not scaled by density like the others.
            tlp.topMargin = 100;
            tipsView.setGravity(Gravity.CENTER);
            tlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            tlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            if (this.showCloseButton) {

                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    Bitmap bm = BitmapFactory.decodeStream(getAssets().open(
                            "cui_close.png"), null, options);
                    closeImageView.setImageBitmap(bm);
                    params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                            RelativeLayout.TRUE);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                            RelativeLayout.TRUE);

                    params.leftMargin = (int) (20 * density);
                    params.topMargin = (int) (30 * density);
                    closeImageView.setFocusableInTouchMode(false);

                    closeImageView.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View arg0) {
                            Log.e("closeImageViewonClick", "onClick");
                            ISBaseScanActivity.this.setResult(RESULT_CANCELED);

                            ISBaseScanActivity.this.finish();

                        }

                    });

                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inSampleSize = 1;
                    Bitmap flashButtonBitmap = BitmapFactory.decodeStream(getAssets().open(
                            "cui_flash.png"), null, options1);
                    final Bitmap flashOffButtonBitmap = BitmapFactory.decodeStream(getAssets().open(
                            "cui_flash_close.png"), null, options1);
                    if (flashButtonBitmap == null) {
                        return;
                    }

                    if (flashOffButtonBitmap == null) {
                        return;
                    }

                    flashView.setImageBitmap(flashOffButtonBitmap);

                    flashParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    flashParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                            RelativeLayout.TRUE);
                    flashParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                            RelativeLayout.TRUE);


                    flashParams.rightMargin =(int)(20* density);
                    flashParams.topMargin =(int)(30* density);

                    flashView.setFocusableInTouchMode(false);

                    flashView.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View arg0) {
                            if(torchOn){
                                flashView.setImageBitmap(flashOffButtonBitmap);
                                turnLightOff(camera);
                                ISBaseScanActivity.this.torchOn = false;
                            }else{
                                flashView.setImageBitmap(flashButtonBitmap);
                                turnLightOn(camera);
                                ISBaseScanActivity.this.torchOn = true;

                            }
                        }

                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }

        // The button views are added only when their layout params were built, which needs the
        // icons to have decoded.
        this.rootLayout.addView(tipsView, tlp);
        if (this.showCloseButton) {
            if(params != null) this.rootLayout.addView(closeImageView, params);
            if(flashParams != null) this.rootLayout.addView(flashView, flashParams); 
        }

        this.overlayAdded = true;
    }

    /**
     * 打开手电筒
     */
	public static void turnLightOn(Camera mCamera) {
	    // Reads the parameters, changes only the flash mode and writes them back. Does nothing for
	    // a null camera, no supported flash modes, a torch that is already on, or a camera without
	    // torch mode.
	    if (mCamera == null) {
	        return;
	    }
	    Camera.Parameters parameters = mCamera.getParameters();
	    if (parameters == null) {
	        return;
	    }
	    List<String> flashModes = parameters.getSupportedFlashModes();
	    // Check if camera flash exists
	    if (flashModes == null) {
	        return;
	    }
	    String flashMode = parameters.getFlashMode();
	    if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
	        // Turn on the flash
	        if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
	            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	            mCamera.setParameters(parameters);
	        }
      }
}
	
	/**
     * 关闭手电筒
     */
    public static void turnLightOff(Camera mCamera) {
        // Mirrors turnLightOn for the off mode, logging when the camera has flash modes but no off
        // mode.
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters == null) {
            return;
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        String flashMode = parameters.getFlashMode();
        // Check if camera flash exists
        if (flashModes == null) {
            return;
        }
        if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            // Turn off the flash
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
            } else
                Log.d("turnLightOff", "FLASH_MODE_OFF not supported");
        }
    }

	@Override
	protected void onDestroy() {
		// Ends the detection thread with the sentinel and cancels pending focus messages; the
		// camera was already released in onPause.
		super.onDestroy();
		if (mBorderDetectThread != null)
			mBorderDetectThread.stopThread();
        this.focusHandler.removeMessages(FOCUS);
	}

	@Override
	protected void onResume() {
		super.onResume();
		

		try {
			camera = Camera.open(backCameraId);
		} catch (RuntimeException e) {
			e.printStackTrace();
            showCameraError();
			return;
		}
		this.previewLayout.setCamera(camera);


        // stup display orientation
        ISBaseScanActivity activity = this;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(backCameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }

        // Converts the sensor orientation to the display rotation: a back sensor mounted at 90
        // with the screen at ROTATION_0 gives (90 - 0 + 360) % 360 = 90.
        int result = (info.orientation - degrees + 360) % 360;
        try {
            activity.camera.setDisplayOrientation(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Asks for the next preview frame; the first one creates the detection thread in
            // onPreviewFrame.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the surface already exists when resumed again, so restart the preview by hand
        if (resumedOnce) {
            // These calls stand in for the surface callbacks, which do not fire again while the
            // surface survives a pause.
            previewLayout.surfaceCreated(previewLayout.surfaceHolder);
            previewLayout.surfaceChanged(previewLayout.surfaceHolder, 0,previewLayout.surfaceView.getWidth(), previewLayout.surfaceView.getHeight());
        }
        // Focusing restarts here after a resume, once the detection thread exists.
        if (mBorderDetectThread != null) {
            this.focusHandler.removeMessages(FOCUS);
            this.focusHandler.sendEmptyMessageDelayed(FOCUS, 100);
        }

		resumedOnce = true;

	}

    /**
     * Shows a dialog that cannot be cancelled; its OK button finishes the activity.
     */
    final void showCameraError() {
        new AlertDialog.Builder(this).setMessage(Resource.getCameraErrorString())
                .setCancelable(false).setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        finish();
                    }
                }).create().show();
    }

    public boolean isSupported(String value, List<String> supported) {
        // A null list counts as unsupported.
        return supported == null ? false : supported.indexOf(value) >= 0;
    }

	@Override
	protected void onPause() {
		super.onPause();
		if (this.camera != null) {
			Camera oldCamera = this.camera;
			this.camera = null;
            try {
                oldCamera.setOneShotPreviewCallback(null);
                this.previewLayout.setCamera(null);
                oldCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

	final static int FOCUS = 100;

	/**
	 * Created with the default constructor, so it runs on the main thread that builds the
	 * activity. Each FOCUS message starts an autofocus and schedules the next one 2 seconds later
	 * while a camera is open; after onPause the chain stops until onResume restarts it.
	 */
	Handler focusHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case FOCUS:
					try {
						if (camera != null)
							camera.autoFocus(null);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					if(camera != null)
						this.sendEmptyMessageDelayed(FOCUS, 2000);

					break;

			}

			super.handleMessage(msg);
		}

	};
	
    /**
     * Called on the main thread, which opened the camera. The first frame creates and starts the
     * detection thread and the focus loop. The preview size is read from the camera on every frame
     * and passed along with the data.
     */
    public void onPreviewFrame(byte[] data, Camera previewCamera) {
        Camera.Size s = previewCamera.getParameters().getPreviewSize();
        if (mBorderDetectThread == null) {
			mBorderDetectThread = new BorderDetectThread();
	        mBorderDetectThread.start();
	        this.focusHandler.sendEmptyMessageDelayed(FOCUS, 100);
        }

		mBorderDetectThread.addFrame(data, s.width, s.height);

	}
}
