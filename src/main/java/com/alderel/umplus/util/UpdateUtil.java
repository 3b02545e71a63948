/*
 * Downloads a fixed APK to external storage and offers to install it, while keeping a thread that
 * waits on UniTrust.sLock informed. showProgressBar configures a spinner dialog and calls
 * downAppFile. downAppFile shows the spinner and streams the response on a new thread into
 * UniTrust.apk, posting progress text to the main looper. On success, haveDownLoad replaces the
 * spinner with a two-button dialog: one button opens the package installer, the other only
 * dismisses. The failure path and both buttons each call notify on UniTrust.sLock.
 */
package com.alderel.umplus.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;

import com.alderel.umplus.dao.UniTrust;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateUtil {
	// 下载应用存放的文件名
	private static final String APP_NAME = "UniTrust.apk";
	private ProgressDialog pBar;
	private Activity activity = null;
	private Handler handler = null;

	/**
	 * Read buffer of 100*1024 = 102,400 bytes per chunk.
	 */
	private static final int BYTE_LENGTH=100*1024;
	private static final String APP_DOWNLOAD_PATH = "https://update-host.example/download/";

	public UpdateUtil(Activity context) {
		try {
			activity = context;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 显示下载进度
	public void showProgressBar() {
		try {
			pBar = new ProgressDialog(activity);
			pBar.setTitle("正在下载");
			pBar.setMessage("请稍后...");
			pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pBar.setCancelable(false);
			// The dialog is only configured here; downAppFile is what shows it.
			downAppFile(APP_DOWNLOAD_PATH+"UniTrust.apk");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 安装新版本应用
	protected void installNewApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This is the same path downAppFile writes to, so the installer opens the file that was
		// just downloaded.
		File file = new File(Environment.getExternalStorageDirectory(),
				APP_NAME);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
		// Wakes one thread waiting on UniTrust.sLock once the installer activity has been
		// requested; notify must be called while holding that same lock.
		synchronized (UniTrust.sLock) {
			try {
				UniTrust.sLock.notify();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * @category 下载新版本应用
	 * @param url
	 * @throws Exception
	 */
	private void downAppFile(final String url) throws Exception {
		pBar.show();
		// Runnables posted here run on the activity's main thread, which is where pBar and the
		// dialogs are updated.
		handler = new Handler(activity.getMainLooper());
		if(Build.VERSION.SDK_INT>9){
			 // The thread policy covers only the calling thread, so the network read on the new
			 // thread below is not flagged by it. The VM policy is process-wide, and with
			 // penaltyDeath it ends the process when a leaked SQLite or Closeable object is
			 // detected.
			 StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
		        .detectDiskReads()
		        .detectDiskWrites()
		        .detectNetwork() // or .detectAll() for all detectable problems
		        .penaltyLog()
		        .build());
    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
        .detectLeakedSqlLiteObjects()
        .detectLeakedClosableObjects()
        .penaltyLog()
        .penaltyDeath()
        .build());
		}
		new Thread() {
			public void run() {

				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// Used as the denominator of the percentage shown to the user.
					final long length = entity.getContentLength();
					InputStream is = entity.getContent();

					FileOutputStream fileOutputStream = null;
					if (is != null) {

						File file = new File(
								Environment.getExternalStorageDirectory(),
								APP_NAME);
						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[BYTE_LENGTH];
						int ch = -1;
						int count = 0;
						while (true) {
							ch = is.read(buf);
							count += ch;
							// Copied into a final local so each posted runnable keeps the count
							// from its own pass. Example: 51,200 bytes of a 204,800-byte body
							// shows 51200/204800*100 = 25%.
							final int progress = count;
							handler.post(new Runnable() {

								@Override
								public void run() {
									pBar.setMessage("当前进度 :"
											+ (int) (((float) progress) / (length)*100) + "%  ");
								}
							});
							// Progress is posted before this test, so the end-of-stream pass still
							// updates the text; read returns -1 once the stream is exhausted.
							if (ch <= 0) {
								break;
							}

							fileOutputStream.write(buf, 0, ch);

						}

						is.close();
						fileOutputStream.close();
						// Both streams are closed before the install dialog is offered.
						haveDownLoad();
					} else {
						throw new RuntimeException("isStream is null");
					}

				} catch (Exception e) {
					e.printStackTrace();
					// On any exception, the spinner is cancelled on the main thread and the
					// waiting thread is released, so it does not wait for a dialog that will never
					// appear.
					handler.post(new Runnable() {
						@Override
						public void run() {
							pBar.cancel();
						}
					});
					synchronized (UniTrust.sLock) {
						UniTrust.sLock.notify();
					}
				}
			};
		}.start();
	}

	/**
	 * @category 下载完成处理
	 * @throws Exception
	 */
	protected void haveDownLoad() throws Exception {
		// Runs on the main thread because it builds dialogs, and it cancels the progress spinner
		// before showing the new one.
		handler.post(new Runnable() {
			public void run() {
				pBar.cancel();
				Dialog installDialog = new AlertDialog.Builder(activity).setTitle("下载完成")
						.setMessage("请安装移证通。")
						.setCancelable(false)
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The negative-role button installs the APK and then finishes the
								// activity; installNewApk performs the notify itself.
								installNewApk();
								// 结束掉当前的activity
								activity.finish();
							}
						}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								// The positive-role button only releases the waiting thread and
								// dismisses the dialog, leaving the downloaded file in place.
								synchronized (UniTrust.sLock) {
									try {
										UniTrust.sLock.notify();

									} catch (Exception e) {

									}
								}

								dialog.dismiss();

							}
						}).create();// 创建
				// 显示对话框
				installDialog.show();
			}
		});

	}
}
