/*
 * A lazily created singleton that keeps a PhotoCache folder under the SD card root and writes
 * debug bytes or bitmaps into it by file name; Init and Release only flip the flag that IsInit
 * reports.
 */
package com.drabetec.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.drabetec.util.BaseModuleInterface;
import com.drabetec.util.BmpUtil;
import com.drabetec.util.FileUtil;

import java.io.File;
import java.io.IOException;

// 用于调试保存临时文件的目录
// 包括拍照，监控的临时图像数据
public class SaveTestPhotoInstance implements BaseModuleInterface {
	private Context mContext;

	public static SaveTestPhotoInstance mInstance = null;

	/**
	 * Returns null until getInstance(Context) has run once.
	 */
	public static SaveTestPhotoInstance getInstance() {

		return mInstance;
	}

	public static BaseModuleInterface getInstance(Context ctx) {

		if (mInstance == null) {

			mInstance = new SaveTestPhotoInstance(ctx);
		}

		return mInstance;
	}

	/**
	 * Runs only once for the shared instance: if the SD card root is known, any old PhotoCache
	 * folder is deleted and made again empty; otherwise a toast is shown and mDir stays null.
	 */
	private SaveTestPhotoInstance(Context ctx) {

		mContext = ctx;

		if (FileUtil.getSDCardRootPath() == null) {

			Toast.makeText(mContext, "SD卡不存在，无法保存照片！", Toast.LENGTH_SHORT)
					.show();

		} else {

			mDir = FileUtil.getSDCardRootPath() + "/PhotoCache/";

			Log.i("test", mDir);

			File fileDir = new File(mDir);

			// 删除所有文件
			if (fileDir.exists()) {
				FileUtil.del(mDir);
			}

			fileDir.mkdirs();

		}

	}

	@Override
	public boolean Init() {

		mInit = true;

		return true;
	}

	@Override
	public boolean IsInit() {

		return mInit;
	}

	@Override
	public boolean Release() {

		mInit = false;
		return true;
	}

	@Override
	public String getLastError() {
		return null;
	}

	public String getDir() {

		return mDir;
	}

	// 数据保存， 文件名+文件数据
	public boolean saveTestData(byte[] data, String strFileName) {

		try {

			// The name is appended to the directory, which ends with a slash, so "a.jpg" becomes
			// root + "/PhotoCache/a.jpg"; an IOException is only printed, and true is returned
			// either way.
			FileUtil.byteArrayToFile(data, getDir() + strFileName);
		} catch (IOException e) {

			e.printStackTrace();
		}

		return true;
	}

	public boolean saveTestBmpFile(Bitmap bmp, String strFileName) {

		BmpUtil.saveBmpFile(bmp, getDir() + strFileName);

		return true;
	}

	private boolean mInit = false;

	private String mDir = null;

}
