package com.dalvavex.szt.instance;

/**
 * Called by CameraViewActivity once a picture has been taken and stored as its current frame.
 */
public interface AfterPictureInterfaceCallBack {
	boolean AfterTakePicture();
}
