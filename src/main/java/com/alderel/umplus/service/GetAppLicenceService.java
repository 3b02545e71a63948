package com.alderel.umplus.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.alderel.umplus.func.UniTrustFunc;

public class GetAppLicenceService extends Service {

	private UniTrustFunc uniTrustFunc = null;
	public static Activity mActivity = null;
	private Handler mPeriodicEventHandler;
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
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		flags = START_STICKY;
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		mActivity = null;
		// restart the service whenever it is destroyed
		Intent Intentservice = new Intent(this, GetAppLicenceService.class);
		startService(Intentservice);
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
		}
    }
}
