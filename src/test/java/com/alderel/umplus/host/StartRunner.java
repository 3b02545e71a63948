package com.alderel.umplus.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The start runner (README): does what a user, the launcher or a calling app does, and prints what
 * the screens show. Not a test: surefire leaves it out of the normal run.
 * <pre>
 * mvn -q test -Dtest=StartRunner                                   launch the launcher
 * mvn -q test -Dtest=StartRunner -Drun.activity=CLASS -Drun.extras='k=v;n:int=3;b:bool=true'
 * mvn -q test -Dtest=StartRunner -Drun.unitrust=METHOD -Drun.args='k=v&amp;k2=v2' [-Drun.umsp=URL|stub]
 * -Drun.unitrust='A;B' -Drun.args='argsA;argsB'  calls in turn; {name} = an earlier result's value, {MAC:mobile} = the stand-in's code
 * -Drun.input='viewId=text;click=viewId'   typed and clicked on each screen that has those views
 *                                          (a view not shown yet is clicked once it shows)
 * -Drun.png=FILE                           screenshot of the last screen
 * -Drun.prefs='key=value;key2=value2'      settings saved earlier (the app's default preferences)
 * -Drun.peer=missing                       the peer app (com.alderel.umandroid) is not installed
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void run() throws Exception {
        HostDriver driver = new HostDriver(StartRunner::userInput);
        driver.onPump = StartRunner::waitingClicks;
        if (!"missing".equals(System.getProperty("run.peer", ""))) {
            HostDriver.installPeers();
        }
        String uniTrustCall = System.getProperty("run.unitrust", "");
        String umsp = System.getProperty("run.umsp", "");
        Object uniTrust = null;
        if (!uniTrustCall.isEmpty() || !umsp.isEmpty()) {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            if (umsp.equals("stub")) {
                // The UMSP stand-in, started inside the runner on a free loopback port.
                umsp = com.alderel.umsp.stub.UmspServer.start(0).url();
            }
            uniTrust = HostApp.newUniTrust(host, umsp);
            if (!umsp.isEmpty()) {
                // As a host app does first: LoadLicense stores the UMSP server URL in the app's
                // settings (UMSP_SERVER_URL); the licence itself is refused by the licence server.
                Object facade = uniTrust;
                String load = "appID=runner&authKeyID=runner&appPackageName=" + host.getPackageName()
                        + "&appSecret=runner&UMSPServiceURL=" + java.net.URLEncoder.encode(umsp, "UTF-8");
                System.out.println("== LoadLicense returned: "
                        + driver.callOnWorker(() -> HostApp.call(facade, "LoadLicense", load), 60_000));
                driver.settle(2000);
            }
        }
        if (uniTrustCall.contains(";")) {
            // several calls one after another on the same device (CallChain)
            CallChain.run(driver, uniTrust, uniTrustCall, System.getProperty("run.args", ""));
        } else if (!uniTrustCall.isEmpty()) {
            Object facade = uniTrust;
            String args = System.getProperty("run.args", "");
            Object answer = driver.callOnWorker(() -> HostApp.call(facade, uniTrustCall, args), 120_000);
            System.out.println("== " + uniTrustCall + " returned:");
            System.out.println(answer instanceof String || answer == null ? answer : new ObjectMapper().writeValueAsString(answer));
        } else {
            presetPrefs(System.getProperty("run.prefs", ""));
            String activity = System.getProperty("run.activity", "");
            Intent intent;
            if (activity.isEmpty()) {
                intent = RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            } else {
                intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activity);
            }
            putExtras(intent, System.getProperty("run.extras", ""));
            driver.start(intent);
        }
        driver.settle(Long.getLong("run.settle", 1500L));
        if (uniTrustCall.isEmpty() && System.getProperty("run.activity", "").equals("com.alderel.umplus.dao.MainActivity")) {
            // The SDK screen started by OperateState hands its answer to UniTrust through Result.
            System.out.println("== Result: " + Class.forName("com.alderel.umplus.dao.Result").getMethod("getPayResult").invoke(null));
        }
        for (HostDriver.Screen screen : driver.screens) {
            System.out.println("== screen " + screen.activity().getClass().getName()
                    + (screen.activity().isFinishing() ? " (finished)" : ""));
            System.out.print(HostDriver.texts(screen.activity()));
        }
        for (HostDriver.Result result : driver.results) {
            System.out.println("== result of " + result.activity + ": " + result.resultCode);
            if (result.data != null && result.data.getExtras() != null) {
                for (String key : result.data.getExtras().keySet()) {
                    System.out.println(key + "=" + result.data.getExtras().get(key));
                }
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            System.out.print(HostDriver.texts(dialog.getWindow().getDecorView()));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        String png = System.getProperty("run.png", "");
        Activity top = driver.top();
        if (!png.isEmpty() && top != null) {
            View root = top.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png);
        }
    }

    /** Settings saved earlier on the device (the app's default preferences): k=v;k2=v2. */
    static void presetPrefs(String prefs) {
        android.content.SharedPreferences.Editor editor = android.preference.PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (String pair : prefs.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                editor.putString(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        editor.commit();
    }

    static void putExtras(Intent intent, String extras) {
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    /** What the user types and taps, from -Drun.input, on each screen that has those views. */
    static void userInput(Activity activity) {
        for (String step : System.getProperty("run.input", "").split(";")) {
            int eq = step.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = step.substring(0, eq);
            String value = step.substring(eq + 1);
            if (key.equals("click")) {
                View view = find(activity, value);
                if (view != null && !view.isShown()) {
                    WAITING.add(new Object[] { activity, value });
                } else if (view != null) {
                    view.performClick();
                }
            } else {
                View view = find(activity, key);
                if (view instanceof TextView) {
                    ((TextView) view).setText(value);
                }
            }
        }
    }

    /** Clicks on views not shown yet: the user taps them once they appear. */
    private static final java.util.List<Object[]> WAITING = new java.util.ArrayList<>();

    static void waitingClicks(Activity top) {
        for (Object[] click : new java.util.ArrayList<>(WAITING)) {
            if (click[0] != top) {
                continue;
            }
            View view = find(top, (String) click[1]);
            if (view != null && view.isShown()) {
                WAITING.remove(click);
                view.performClick();
            }
        }
    }

    static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }
}
