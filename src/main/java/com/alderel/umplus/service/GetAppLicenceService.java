/*
 * Keeps an app-licence request repeating in the background. onStartCommand copies five request
 * values from the "alderel_settings" preferences into static fields, clears pending work on a
 * worker HandlerThread and posts a LicenceRunnable there. That runnable calls
 * UniTrustFunc.getAppLicence and then schedules itself again. The static strings are written on
 * the main thread and read on the worker thread by each run.
 */
package com.alderel.umplus.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.widget.Toast;

import com.alderel.umplus.func.UniTrustFunc;

public class GetAppLicenceService extends Service {

	private UniTrustFunc uniTrustFunc = null;
	/**
	 * Read once in onCreate, when UniTrustFunc is built, and set to null in onDestroy, so it has
	 * to be assigned from outside before each creation of the service.
	 */
	public static Activity mActivity = null;
	private Handler mPeriodicEventHandler;
	/** How often the licence is asked for again while the service runs. */
	private static final long LICENCE_PERIOD = 24 * 60 * 60 * 1000L;
	public static String strAppName     ="";
	public static String strAuthKeyID    ="";
	public static String strPackageName  ="";
	public static String strSignAlg      ="";
	public static String strSignature    ="";
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		uniTrustFunc = new UniTrustFunc(mActivity, getApplicationContext());
		// The licence request goes over the network, so its runnable runs on a worker looper.
		HandlerThread licenceThread = new HandlerThread("GetAppLicence");
		licenceThread.start();
		mPeriodicEventHandler = new Handler(licenceThread.getLooper());
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		flags = START_STICKY;
		// The request parameters MainActivity keeps in the settings (appID, authKeyID, ...).
		SharedPreferences sharedPrefs = getSharedPreferences("alderel_settings", Context.MODE_PRIVATE);
		strAppName = sharedPrefs.getString("appID", "");
		strAuthKeyID = sharedPrefs.getString("authKeyID", "");
		strPackageName = sharedPrefs.getString("appPackageName", "");
		strSignAlg = sharedPrefs.getString("signAlg", "");
		strSignature = sharedPrefs.getString("signature", "");
		// Dropping pending callbacks first stops repeated starts from queueing a second periodic
		// chain, so only the fresh runnable stays scheduled.
		mPeriodicEventHandler.removeCallbacksAndMessages(null);
		mPeriodicEventHandler.post(new LicenceRunnable());
		// The default Service.onStartCommand calls onStart, so the toast below shows the five
		// values loaded just above.
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		// This is cleared before the restart, so an instance created by that restart passes a null
		// activity to UniTrustFunc unless mActivity is assigned again.
		mActivity = null;
		// restart the service whenever it is destroyed
		startService(new Intent(this, GetAppLicenceService.class));
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startid) {
        try {
        	Toast.makeText(getApplicationContext(), "strAppName:"+strAppName+
			"\nstrAuthKeyID:"+strAuthKeyID+
			"\nstrPackageName="+strPackageName+
			"\nstrSignAlg="+strSignAlg+
			"\nstrSignature="+strSignature, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private class LicenceRunnable implements Runnable {
		@Override
		public void run() {
			// Any Exception is caught here so the reschedule below is still reached, and a failed
			// request is simply tried again one period later.
			try {
				uniTrustFunc.getAppLicence(
									        strAppName,
									        strAuthKeyID,
									        strPackageName,
									        strSignAlg,
									        strSignature,"");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// LICENCE_PERIOD is 24*60*60*1000 = 86,400,000 ms, so requests repeat once a day on
			// the worker looper until its callbacks are removed.
			mPeriodicEventHandler.postDelayed(this, LICENCE_PERIOD);
		}
    }
}
