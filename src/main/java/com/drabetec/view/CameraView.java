package com.drabetec.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;
import java.util.List;

/**
 * Camera preview surface. It opens the camera facing the given way (first id of that facing, else
 * 0) in portrait, hands frames to the preview callback, and starts previewing once it is shown.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
	private static final int DISPLAY_ORIENTATION = 90;

	private Camera mCamera = null;
	private int mFirstCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
	private int mCurOpenCameraId = -1;
	private boolean mFullScreen = false;
	private boolean mPreviewing = false;
	private Camera.PreviewCallback mPreviewCallback = null;

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/** The facing (Camera.CameraInfo.CAMERA_FACING_*) of the camera to open. */
	public void setFirstCameraId(int facing) {
		mFirstCameraId = facing;
	}

	/** Full screen prefers a larger preview (up to 1280 wide) over the 640 of a framed one. */
	public void setFullScreen(boolean fullScreen) {
		mFullScreen = fullScreen;
	}

	public Camera.PreviewCallback getPreviewCallback() {
		return mPreviewCallback;
	}

	public void setPreviewCallback(Camera.PreviewCallback callback) {
		mPreviewCallback = callback;
		if (mCamera != null && mPreviewing) {
			mCamera.setPreviewCallback(callback);
		}
	}

	public synchronized void startPreview() {
		if (mPreviewing) {
			return;
		}
		if (mCamera == null && !openCamera()) {
			return;
		}
		if (!getHolder().getSurface().isValid()) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(getHolder());
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		mCamera.setPreviewCallback(mPreviewCallback);
		mCamera.startPreview();
		mPreviewing = true;
	}

	public synchronized void stopPreview() {
		if (mCamera != null && mPreviewing) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
		}
		mPreviewing = false;
	}

	public boolean isPreviewing() {
		return mPreviewing;
	}

	public void autofocus() {
		if (mCamera != null && mPreviewing) {
			try {
				mCamera.autoFocus(null);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void releaseCamera() {
		stopPreview();
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
		mCurOpenCameraId = -1;
	}

	public int getiDisplayOrientation() {
		return DISPLAY_ORIENTATION;
	}

	public int getCurOpenCameraId() {
		return mCurOpenCameraId;
	}

	/** Size of the frames the preview callback gets; null while no camera is open. */
	public Camera.Size getPreviewSize() {
		Camera camera = mCamera;
		return camera == null ? null : camera.getParameters().getPreviewSize();
	}

	private boolean openCamera() {
		int id = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = Camera.getNumberOfCameras() - 1; i >= 0; i--) {
			Camera.getCameraInfo(i, info);
			if (info.facing == mFirstCameraId) {
				id = i;
			}
		}
		try {
			mCamera = Camera.open(id);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		}
		mCurOpenCameraId = id;
		mCamera.setDisplayOrientation(DISPLAY_ORIENTATION);
		Camera.Parameters params = mCamera.getParameters();
		Camera.Size best = null;
		int max = mFullScreen ? 1280 : 640;
		List<Camera.Size> sizes = params.getSupportedPreviewSizes();
		if (sizes != null) {
			for (Camera.Size size : sizes) {
				if (size.width <= max && (best == null || size.width > best.width)) {
					best = size;
				}
			}
		}
		if (best != null) {
			params.setPreviewSize(best.width, best.height);
			mCamera.setParameters(params);
		}
		return true;
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE && mPreviewCallback != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mPreviewCallback != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopPreview();
	}
}
