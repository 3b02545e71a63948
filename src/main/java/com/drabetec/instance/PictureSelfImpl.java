/*
 * Passes each non-null preview frame, along with its CameraView, to the PictureSelfCheckInstance
 * singleton, and drops it when that singleton is absent.
 */
package com.drabetec.instance;

import android.content.Context;
import android.hardware.Camera;

import com.drabetec.view.CameraView;

public class PictureSelfImpl implements Camera.PreviewCallback {

	private CameraView mCameraView;

	public PictureSelfImpl(Context context, CameraView cameraview) {
		mCameraView = cameraview;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {

		// A null view stops all forwarding, because the receiver takes the view together with the
		// frame.
		if (mCameraView == null)

			return;

		if (data != null) {

			if (PictureSelfCheckInstance.getInstance() != null)
				PictureSelfCheckInstance.getInstance().PutImgFrame(data,
						mCameraView);

		}
	}

}
