package com.drabetec.instance;

import android.hardware.Camera;

/**
 * Takes preview frames for the automatic ID photo check.
 */
public interface IdAutoCheckInterface {
	boolean PutImgFrame(Camera.Size previewSize, byte[] nvData);
}
