package com.drabetec.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions a step needs (request code 0) and, when they are refused, offers the
 * app's settings page; the given listener is the dialog's cancel.
 */
public class CheckPermServer {
	public static final String[] PERMISSION_BODY = { Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private final Activity mActivity;
	private final DialogInterface.OnClickListener mCancelListener;

	public CheckPermServer(Activity activity, DialogInterface.OnClickListener cancelListener) {
		mActivity = activity;
		mCancelListener = cancelListener;
	}

	/** Requests what is not yet granted; true when it asked, false when everything is granted. */
	public boolean permissionSet(Activity activity, String[] permissions) {
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			return false;
		}
		ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), 0);
		return true;
	}

	public boolean hasAllPermissionGranted(int[] grantResults) {
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public void showMissingPermissionDialog() {
		new AlertDialog.Builder(mActivity).setTitle("提示")
				.setMessage("当前应用缺少必要权限，请在设置中打开所需权限。")
				.setNegativeButton("取消", mCancelListener)
				.setPositiveButton("设置", (dialog, which) -> {
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
					mActivity.startActivity(intent);
				}).setCancelable(false).show();
	}
}
