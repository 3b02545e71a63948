/*
 * Handles camera callbacks. A taken JPEG is decoded, rotated and shrunk by a cached Matrix, and
 * stored in mCurFrame, and then mAfterCallBack is told. Each preview frame goes with its preview
 * size to IdAutoCheckInstance. Callers read the picture with getCurFrame and free it with
 * clearBmp.
 */
package com.drabetec.instance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;

import com.drabetec.util.BmpUtil;
import com.drabetec.view.CameraView;

public class PictureBaseImpl implements
		Camera.PictureCallback, Camera.PreviewCallback {
	public static final String TAG = "PictureCallback";

	private Bitmap mCurFrame;

	private Matrix mMatrix;
	private boolean bChange = false;

	private CameraView mCameraView;

	private AfterPictureCallBack mAfterCallBack;

	public PictureBaseImpl(CameraView cameraview,
			AfterPictureCallBack afterCallBack) {
		mCameraView = cameraview;
		mAfterCallBack = afterCallBack;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {

		if (mCameraView == null)
			return;

		if (data == null || camera == null) {

			return;
		}

		// Only JPEG pictures are handled; for other formats mCurFrame is left unchanged and the
		// after-callback is not called.
		if (camera.getParameters().getPictureFormat() == PixelFormat.JPEG) {

			mCurFrame = BitmapFactory.decodeByteArray(data, 0, data.length);
			// The matrix is built on the first picture and reused while bChange stays false;
			// unless the orientation is 90 it stays the identity.
			if (bChange || mMatrix == null) {

				mMatrix = new Matrix();
				if (mCameraView.getiDisplayOrientation() == 90) {

					// 处理成图片显示方向一致
					if (mCurFrame.getWidth() <= mCurFrame.getHeight()) {
						if (mCameraView.getCurOpenCameraId() == CameraInfo.CAMERA_FACING_FRONT) {

							mMatrix.postRotate(180);

						} else {
							mMatrix.postRotate(270);

						}
					} else {
						if (mCameraView.getCurOpenCameraId() == CameraInfo.CAMERA_FACING_FRONT) {

							mMatrix.postRotate(270);

						} else {

							mMatrix.postRotate(0);

						}
					}

					int iMaxPhotoSize = 0;

					if (mCurFrame.getHeight() >= mCurFrame.getWidth()) {

						iMaxPhotoSize = mCurFrame.getHeight();
					} else {

						iMaxPhotoSize = mCurFrame.getWidth();
					}
					// Shrinks the longer side to 640; for example 1920x1080 on the back camera
					// scales by 640/1920 to 640x360.
					if (iMaxPhotoSize > 640) {

						float fScale = 640f / iMaxPhotoSize;

						mMatrix.postScale(fScale, fScale);

					}

				}

			}

			// 处理图片
			mCurFrame = BmpUtil.getBitmap(mCurFrame, mMatrix, false);
			if (mAfterCallBack != null)
				mAfterCallBack.afterTakePicture();
		}

	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (data != null) { // 当前数据帧不为空

			if (IdAutoCheckInstance.getInstance() != null)
				IdAutoCheckInstance.getInstance().PutImgFrame(
						camera.getParameters().getPreviewSize(), data);

		}
	}

	public Bitmap getCurFrame() {
		return mCurFrame;
	}

	/** 清空超大图 */
	public void clearBmp() {

		// Only a live bitmap is recycled, so repeated calls are harmless; afterwards getCurFrame
		// returns null.
		if (mCurFrame != null && !mCurFrame.isRecycled())
			mCurFrame.recycle();

		mCurFrame = null;

	}
}
