/*
 * Downloads a new installer package over HTTP on a background thread while a spinner dialog is
 * shown, then asks the user whether to install it. showProgressBar builds the dialog and calls
 * downAppFile. Its worker thread writes the file to external storage, posts progress text to the
 * main looper through handler, and finally calls haveDownLoad, which can lead to installNewApk. A
 * failed download, the user declining, and installNewApk each call notify on UniTrust.sLock, so a
 * thread waiting on that lock resumes.
 */
package com.alderel.um.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;

import com.alderel.um.dao.UniTrust;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 更新组件工具类
 * 通过http实现下载新版本安装包，达到升级的效果
 *
 */
public class UpdateUtil{

    /**
     * Created anew by each showProgressBar call and updated only through runnables posted to
     * handler.
     */
    private ProgressDialog pBar;
    /**
     * Null until downAppFile binds it to the main looper, so posts from the worker run on the UI
     * thread.
     */
    private Handler handler;
    private Activity activity = null;
    /**
     * A read buffer of 102400 bytes. Each read writes at most this much and posts one progress
     * update.
     */
    private static final int BYTE_LENGTH = 100 * 1024; //更新分包大小

    /**
     * 新版本文件名称
     */
    private static final String APP_NAME = "UniTrust.apk";
    /**
     * 新版本文件下载路径
     */
    private static final String APP_DOWNLOAD_PATH = "https://apk-store.example/download/";

    /**
     * Keeps the activity, which is used for dialogs, preferences, the main looper, finishing and
     * starting the installer.
     */
    public UpdateUtil(Activity context) {
        handler = null;
        try{
            activity = context;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Entry point for the update. Any exception here is printed and swallowed, so the caller gets
     * no failure signal from this method.
     */
    public void showProgressBar() {
        try {
            pBar = new ProgressDialog(activity);
            pBar.setTitle("正在下载");
            pBar.setMessage("请稍后...");
            pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Because the spinner cannot be cancelled by the user, it closes only through the
            // pBar.cancel() calls posted on success or failure.
            pBar.setCancelable(false);
            // the download address is a setting (APP_DOWNLOAD_PATH in "alderel_settings"), the code's one by default
            downAppFile(activity.getSharedPreferences("alderel_settings", Context.MODE_PRIVATE)
                    .getString("APP_DOWNLOAD_PATH", APP_DOWNLOAD_PATH) + APP_NAME);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 下载apk文件
     *
     * @param url 新版本文件下载路径
     */
    private void downAppFile(final String url) throws Exception {
        // Shows the spinner, then starts the download on a new thread and returns at once.
        pBar.show();
        // Holds the outer instance so the anonymous thread can call haveDownLoad on it.
        final com.alderel.um.util.UpdateUtil tmpUpdateUtil = this;
        handler = new Handler(activity.getMainLooper());
        // The StrictMode thread policy only logs disk and network use. The VM policy kills the
        // process when leaked SQLite or closable objects are detected.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads().detectDiskWrites().detectNetwork()
                    .penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
                    .penaltyLog().penaltyDeath().build());
        }

        new Thread() {
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    // The size from the response header, used as the denominator of the
                    // percentage.
                    final long length = entity.getContentLength();
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    if (is == null) {
                        throw new RuntimeException("isStream is null");
                    }
                    // Saved as UniTrust.apk in the external storage root, replacing any earlier
                    // download. installNewApk opens the same path.
                    File file = new File(
                            Environment.getExternalStorageDirectory(),
                            APP_NAME);
                    fileOutputStream = new FileOutputStream(file);
                    byte[] buf = new byte[BYTE_LENGTH];
                    int ch = -1;
                    int count = 0;
                    // If every read fills the buffer, a 256000-byte file reads 102400, 102400 and
                    // then 51200 bytes, showing 40%, 80% and finally 100%.
                    while ((ch = is.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, ch);
                        count += ch;
                        // A final copy is needed for the posted Runnable, because count keeps
                        // changing after the post.
                        final int progress = count;
                        handler.post(new Runnable() {
                            public void run() {
                                pBar.setMessage("当前进度 :"
                                        + (int) (((float) progress / length) * 100)
                                        + "%  ");
                            }
                        });

                    }
                    // Both streams are closed before haveDownLoad so the file is complete when the
                    // install dialog appears.
                    is.close();
                    fileOutputStream.close();
                    tmpUpdateUtil.haveDownLoad();

                } catch (Exception e) {
                    e.printStackTrace();
                    // a failed download ends the wait of the Login / Sign call
                    handler.post(new Runnable() {
                        public void run() {
                            pBar.cancel();
                        }
                    });
                    // notify must be called while holding the lock's monitor. It wakes one thread
                    // waiting on sLock.
                    synchronized (UniTrust.sLock) {
                        UniTrust.sLock.notify();
                    }
                }
            }
        }.start();
    }

    /**
     * 下载完成
     *
     * @throws Exception
     */
    protected void haveDownLoad() throws Exception {
        // Runs on the main thread: closes the spinner and shows a non-cancelable dialog.
        handler.post(new Runnable() {
            public void run() {
                pBar.cancel();
                Dialog installDialog = new AlertDialog.Builder(activity)
                        .setTitle("下载完成").setMessage("请安装移证通。")
                        .setCancelable(false)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                installNewApk();
                                activity.finish();
                            }
                        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining also releases the thread waiting on sLock before the
                                // dialog closes.
                                synchronized (UniTrust.sLock) {
                                    try {
                                        UniTrust.sLock.notify();
                                    } catch (Exception e) {
                                    }
                                }
                                dialog.dismiss();
                            }
                        }).create();
                installDialog.show();
            }
        });
    }
    /**
     * 安装更新后的apk
     */
    protected void installNewApk() {
        // ACTION_VIEW with the package-archive MIME type hands the downloaded file to the system
        // installer.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), APP_NAME)),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);

        // startActivity returns immediately, so the waiting thread is released before the
        // installation finishes.
        synchronized(UniTrust.sLock){
            try{
                UniTrust.sLock.notify();
            }
            catch (Exception e){
            }
        }
    }

}
