package com.drabetec.instance;

/**
 * Told when a taken picture has been processed.
 */
public interface AfterPictureCallBack {
	void afterTakePicture();
}
