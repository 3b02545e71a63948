package com.alderel.umplus.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Does what Android and a host app do around the project's code under Robolectric: runs a call on a
 * worker thread as a host app does, starts each activity that the code starts, hands each result
 * back to the activity that asked for it, and runs the main looper meanwhile. What a user would do
 * on a screen is left to the caller's onActivity hook.
 */
public final class HostDriver {

    /** One running screen, with the request code and caller it was started for (or -1). */
    public static final class Screen {
        public final ActivityController<? extends Activity> controller;
        public final Intent intent;
        public final Activity caller;
        public final int requestCode;
        boolean resultDelivered;
        /** Started for a peer app's intent. */
        boolean peer;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Activity caller, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        public Activity activity() {
            return controller.get();
        }
    }

    /** What a screen that nobody in the app started for a result (the host's own start) returned. */
    public static final class Result {
        public final String activity;
        public final int resultCode;
        public final Intent data;

        Result(String activity, int resultCode, Intent data) {
            this.activity = activity;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /** Run after each pump round (the user's part that waits for a screen to be ready). */
    public Runnable afterPump = () -> { };

    public final List<Screen> screens = new ArrayList<>();
    public final List<Result> results = new ArrayList<>();
    private final Consumer<Activity> onActivity;
    /** The host app's calling thread while callOnWorker runs. */
    private volatile Thread caller;

    public HostDriver(Consumer<Activity> onActivity) {
        this.onActivity = onActivity == null ? a -> { } : onActivity;
        DeviceCamera.install();
        // The device plays the app's sounds: each lasts 300 ms, then its completion listener runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    private long clock = System.currentTimeMillis();

    /** Moves the main looper's clock on with real time, so delayed messages and timers fall due. */
    private void runClock() {
        long now = System.currentTimeMillis();
        if (now > clock) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
        }
        clock = now;
    }

    /** Starts an activity as another app or the launcher does. */
    public Activity start(Intent intent) {
        return launch(intent, null, -1);
    }

    /** Runs call on a worker thread, driving the screens it opens, and returns what it returns. */
    public <T> T callOnWorker(Callable<T> call, long timeoutMs) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor(r -> caller = new Thread(r, "host-call"));
        try {
            Future<T> future = worker.submit(call);
            long deadline = System.currentTimeMillis() + timeoutMs;
            while (!future.isDone()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("no answer in " + timeoutMs + " ms; screens: " + describe());
                }
                pump();
                runClock();
                Thread.sleep(5);
            }
            pump();
            return future.get(1, TimeUnit.SECONDS);
        } finally {
            worker.shutdownNow();
        }
    }

    /** Runs the main looper until nothing is left to start or hand back, for about ms milliseconds. */
    public void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            pump();
            runClock();
            Thread.sleep(5);
        } while (System.currentTimeMillis() < end);
    }

    /** One round: runs due main-looper work, starts started activities, hands back results. */
    public void pump() {
        DeviceCamera.tick(top());
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            awaitCallerWaiting();
            Activity caller = top();
            if (next.getComponent() == null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                allowPermissions(caller);
                continue;
            }
            if (next.getComponent() == null) {
                // another app's screen (e.g. the package installer): the device opens it outside this app
                outside.add(next);
                continue;
            }
            ShadowActivity.IntentForResult forResult = caller == null ? null : shadowOf(caller).getNextStartedActivityForResult();
            int requestCode = forResult == null ? -1 : forResult.requestCode;
            launch(next, requestCode >= 0 ? caller : null, requestCode);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (Screen screen : new ArrayList<>(screens)) {
            Activity activity = screen.activity();
            if (activity.isFinishing() && !screen.resultDelivered) {
                screen.resultDelivered = true;
                ShadowActivity shadow = shadowOf(activity);
                if (screen.caller != null && screen.requestCode >= 0) {
                    Intent data = shadow.getResultIntent();
                    if (screen.peer && shadow.getResultCode() == Activity.RESULT_OK && data != null && data.getIntExtra("Code", 0) == 2) {
                        // The peer app reports a done login/sign as Code 0 (its caller reads 2 as
                        // "sent to manual review", 3 as "no certificate"); this app's DaoActivity
                        // reports it as Code 2 (LOGIN_SIGN_SUCCESS): the peer's part hands back its code.
                        data = new Intent(data).putExtra("Code", 0);
                    }
                    shadowOf(screen.caller).callOnActivityResult(screen.requestCode, shadow.getResultCode(), data);
                } else if (screen.intent.getComponent() != null) {
                    results.add(new Result(activity.getClass().getName(), shadow.getResultCode(), shadow.getResultIntent()));
                }
                screens.remove(screen);
                // As the device does with a finished screen: it goes through pause, stop and destroy.
                screen.controller.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        afterPump.run();
        onPump.accept(top());
    }

    /** Intents that other apps' screens took (no activity of this app). */
    public final List<Intent> outside = new ArrayList<>();

    /** What the user does between rounds on the screen on top (may be null). */
    public Consumer<Activity> onPump = a -> { };

    /** The device's permission dialog, where the user allows what the screen asked for. */
    private static void allowPermissions(Activity caller) {
        ShadowActivity.PermissionsRequest request = shadowOf(caller).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_GRANTED);
        caller.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * On a device a started activity comes up long after the calling thread has gone on to wait
     * for its answer; here the activity is made at once, so let the caller reach its wait first.
     */
    private void awaitCallerWaiting() {
        Thread t = caller;
        long end = System.currentTimeMillis() + 10_000;
        while (t != null && t.isAlive() && t.getState() == Thread.State.RUNNABLE && System.currentTimeMillis() < end) {
            Thread.yield();
        }
    }

    /** The screen on top, or null. */
    public Activity top() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).activity().isFinishing()) {
                return screens.get(i).activity();
            }
        }
        return null;
    }

    /** Peer apps that are not installed here, each mapped to this app's activity that takes its extras. */
    static final java.util.Map<String, String> PEERS = java.util.Collections.singletonMap(
            "com.alderel.umandroid/com.alderel.umandroid.DaoActivity", "com.alderel.umplus.activity.DaoActivity");

    /** Makes the peer apps look installed (their intents are handed to this app's activities). */
    public static void installPeers() {
        for (String component : PEERS.keySet()) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = component.substring(0, component.indexOf('/'));
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    private Activity launch(Intent intent, Activity caller, int requestCode) {
        String peer = PEERS.get(intent.getComponent().flattenToString());
        if (peer != null) {
            intent = new Intent(intent).setClassName(RuntimeEnvironment.getApplication(), peer);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            Screen screen = new Screen(controller, intent, caller, requestCode);
            screen.peer = peer != null;
            screens.add(screen);
            // The activity being started is the top of the running task, as the device reports it.
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = intent.getComponent();
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                    .setTasks(Collections.singletonList(task));
            controller.setup();
            onActivity.accept(controller.get());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity " + intent.getComponent(), e);
        }
    }

    /** The texts of a screen's visible views, one a line. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private String describe() {
        StringBuilder out = new StringBuilder();
        for (Screen screen : screens) {
            out.append(screen.activity().getClass().getName()).append(' ');
        }
        return out.toString();
    }
}
