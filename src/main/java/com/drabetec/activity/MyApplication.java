/*
 * Keeps a count of activities that are started but not yet stopped, and uses it with the
 * activity's class name to decide when CollectInfoInstance should end its collection helper
 * thread. onCreate first builds the two shared singletons, then registers lifecycle callbacks that
 * do all further work. onActivityStarted ends the thread whenever one of five named screens starts
 * and then increments the count. onActivityStopped decrements it, and when it reaches zero the app
 * has gone to the background, so the thread is ended. The one exception is when the last screen to
 * stop is ResultActivity and the thread still exists.
 */
package com.drabetec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.drabetec.bean.CollectInfoInstance;
import com.drabetec.instance.SharedPrefCfgInstance;

public class MyApplication extends Application {
    /**
     * Number of activities between onStart and onStop; zero means nothing of the app is visible.
     */
    public int count = 0;
    private String TAG = "wsl";

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        // The screens read these singletons through getInstance(); they are made here, as the app starts.
        CollectInfoInstance.getInstance(this);
        SharedPrefCfgInstance.getInstance(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
                Log.v(TAG, activity + "onActivityStopped");
                // Decrementing before the test means the check sees the count after this activity
                // left, e.g. 1 visible screen stops, count becomes 0 and the branch runs.
                count--;
                if (count == 0) {
                    // 结束采集后台线程
                    if (!activity.getLocalClassName().equals("ResultActivity")
                            || (CollectInfoInstance.getInstance()
                                    .getmHelperThread() == null)) {
                        // Reached when the stopping screen is not ResultActivity, or when no
                        // helper thread exists; a backgrounded ResultActivity with a live thread
                        // keeps it running.
                        if (CollectInfoInstance.getInstance() != null) {
                            CollectInfoInstance.getInstance()
                                    .endHelperThread();
                        }
                    }

                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.v(TAG, activity + "onActivityStarted");
                // A zero count here means this is the first activity to become visible, i.e. the
                // app is coming to the foreground.
                if (count == 0) {
                    System.out
                            .println("Application \ufffd\u0435\ufffd\u01f0\u0328  =================");
                }
                String name = activity.getLocalClassName().trim();
                // getLocalClassName is relative to the app package, so only activities directly in
                // that package match these bare names; starting any of them ends the thread
                // regardless of the count.
                if (name.equals("MainActivity")
                        || name.equals("PictureUploadActivity")
                        || name.equals("PictureActivity")
                        || name.equals("SettingActivity")
                        || name.equals("DetailActivity")) {
                    // 结束采集后台线程
                    CollectInfoInstance.getInstance().endHelperThread();
                }
                // Incremented after the checks so the zero test above sees the count from before
                // this activity started.
                count++;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                    Bundle outState) {
                Log.v(TAG, activity + "onActivitySaveInstanceState");

            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.v(TAG, activity + "onActivityResumed");

            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.v(TAG, activity + "onActivityPaused");

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.v(TAG, activity + "onActivityDestroyed");

            }

            @Override
            public void onActivityCreated(Activity activity,
                    Bundle savedInstanceState) {
                Log.v(TAG, activity + "onActivityCreated");

            }
        });
    }
}
