package com.drabetec.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;

import com.drabetec.so.InvokeSoLib;
import com.drabetec.util.BaseModuleInterface;
import com.drabetec.util.BaseThread;
import com.drabetec.util.BmpUtil;
import com.drabetec.util.GrayBmpUtil;
import com.drabetec.view.CameraView;

/**
 * Self-photo environment check over the front camera's frames. Each frame is turned upright and
 * given to the face engine's self-photo check; a hint goes to the handler as 114 while the face is
 * not framed well, and once it has been for a few frames in a row 115 (stop scanning) and 113
 * (success) follow, with that frame kept as the bitmap cache.
 */
public class PictureSelfCheckInstance implements BaseModuleInterface {
	public static final int PICTURE_AUTO_SUCCESS = 113;
	public static final int PICTURE_AUTO_FAIL = 114;
	public static final int PICTURE_STOP_SCAN = 115;

	private static final int GOOD_FRAMES = 3;
	private static final String[] HINTS = { "检测通过", "请调整与摄像头的距离", "请正对摄像头", "请将面部移到框内",
			"检测到多张人脸", "未检测到人脸" };

	private static PictureSelfCheckInstance mInstance = null;

	private Handler mHandler = null;
	private boolean mInit = false;
	private CheckThread mThread = null;
	private volatile Bitmap mBmpCache = null;

	private PictureSelfCheckInstance() {
	}

	public static PictureSelfCheckInstance getInstance() {
		return mInstance;
	}

	public static synchronized BaseModuleInterface getInstance(Context ctx) {
		if (mInstance == null) {
			mInstance = new PictureSelfCheckInstance();
		}
		return mInstance;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	public synchronized boolean Init() {
		if (InvokeSoLib.getInstance() != null && !InvokeSoLib.getInstance().IsInit()) {
			InvokeSoLib.getInstance().Init();
		}
		mBmpCache = null;
		mThread = new CheckThread();
		mThread.ThreadBegin();
		mInit = true;
		return true;
	}

	@Override
	public boolean IsInit() {
		return mInit;
	}

	@Override
	public synchronized boolean Release() {
		if (mThread != null) {
			mThread.ThreadEnd();
			mThread = null;
		}
		mInit = false;
		return true;
	}

	@Override
	public String getLastError() {
		return null;
	}

	/** The frame that passed the check, upright; null before. */
	public Bitmap getBmpCache() {
		return mBmpCache;
	}

	/** A preview frame of the given camera view; false when it was dropped. */
	public boolean PutImgFrame(byte[] nv21, CameraView cameraView) {
		CheckThread thread = mThread;
		Camera.Size size = cameraView.getPreviewSize();
		if (thread == null || nv21 == null || size == null) {
			return false;
		}
		int turn = 0;
		if (cameraView.getiDisplayOrientation() == 90) {
			turn = cameraView.getCurOpenCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
		}
		return thread.put(nv21, size.width, size.height, turn);
	}

	/** ARGB bitmap of an NV21 frame (BT.601). */
	static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
		int[] argb = new int[width * height];
		int frame = width * height;
		for (int y = 0; y < height; y++) {
			int uvRow = frame + (y >> 1) * width;
			for (int x = 0; x < width; x++) {
				int lum = (nv21[y * width + x] & 0xff) - 16;
				int v = (nv21[uvRow + (x & ~1)] & 0xff) - 128;
				int u = (nv21[uvRow + (x & ~1) + 1] & 0xff) - 128;
				int c = Math.max(0, lum) * 1192;
				int r = clamp((c + 1634 * v) >> 10);
				int g = clamp((c - 833 * v - 400 * u) >> 10);
				int b = clamp((c + 2066 * u) >> 10);
				argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
	}

	private static int clamp(int value) {
		return value < 0 ? 0 : value > 255 ? 255 : value;
	}

	private void post(int what, Object obj) {
		Handler handler = mHandler;
		if (handler != null) {
			handler.obtainMessage(what, obj).sendToTarget();
		}
	}

	private class CheckThread extends BaseThread {
		private byte[] mFrame = null;
		private int mWidth;
		private int mHeight;
		private int mTurn;

		synchronized boolean put(byte[] nv21, int width, int height, int turn) {
			if (mFrame != null || IsExit()) {
				return false;
			}
			mFrame = nv21;
			mWidth = width;
			mHeight = height;
			mTurn = turn;
			notifyAll();
			return true;
		}

		private synchronized byte[] take() throws InterruptedException {
			while (mFrame == null && !IsExit()) {
				wait(100);
			}
			return mFrame;
		}

		private synchronized void done() {
			mFrame = null;
		}

		@Override
		public void run() {
			int good = 0;
			int lastResult = -2;
			GrayBmpUtil gray = new GrayBmpUtil();
			try {
				while (!IsExit()) {
					byte[] frame = take();
					if (frame == null) {
						continue;
					}
					Bitmap bmp = BmpUtil.getRotateBitmap(nv21ToBitmap(frame, mWidth, mHeight), mTurn, true);
					done();
					gray.PutImg(bmp);
					int result = InvokeSoLib.getInstance().checkSelfPhotoGrayBuffer(gray.getGrayImg(),
							gray.getGrayWidth(), gray.getGrayHeight());
					if (result != 0) {
						good = 0;
						if (result != lastResult && result > 0 && result < HINTS.length) {
							post(PICTURE_AUTO_FAIL, HINTS[result]);
						}
						lastResult = result;
						bmp.recycle();
						continue;
					}
					lastResult = result;
					if (++good < GOOD_FRAMES) {
						bmp.recycle();
						continue;
					}
					mBmpCache = bmp;
					ThreadEnd();
					post(PICTURE_STOP_SCAN, HINTS[0]);
					post(PICTURE_AUTO_SUCCESS, null);
				}
			} catch (InterruptedException e) {
				// released
			}
		}
	}
}
