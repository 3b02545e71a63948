/*
 * Passes each non-null preview frame, along with the CameraView, to the BodyCheckFlowInstance
 * singleton; the Context argument is not kept.
 */
package com.drabetec.instance;

import android.content.Context;
import android.hardware.Camera;

import com.drabetec.view.CameraView;

public class PictureBodyImpl implements Camera.PreviewCallback {

	private CameraView mCameraView;

	public PictureBodyImpl(Context context, CameraView cameraview) {
		mCameraView = cameraview;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (data != null) {

			// Frames that arrive before that singleton exists are dropped.
			if (BodyCheckFlowInstance.getInstance() != null)
				BodyCheckFlowInstance.getInstance().PutImgFrame(data,
						mCameraView);

		}
	}

}
