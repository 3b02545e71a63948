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
 * -Drun.input='viewId=text;click=viewId'   typed and clicked on each screen that has those views
 *                                          (a view not shown yet is clicked once it shows);
 *                                          back=SimpleClassName presses Back on that screen as it opens
 * -Drun.png=FILE                           screenshot of the last screen
 * -Drun.prefs='key=value;key2=value2'      settings saved earlier (the app's default preferences)
 * -Drun.peer=missing                       the peer app (com.alderel.umandroid) is not installed
 * -Drun.heldcert=rsa,sm2                   the device holds these certificates (account "runner", PIN 123456)
 * -Drun.client=um [-Drun.download=URL]     -Drun.unitrust calls the older client com.alderel.um.dao.UniTrust
 * -Drun.dialog=下载,取消                    taps these dialog buttons, in turn, as they show
 * -Drun.fingerprint=touch                  the device has a fingerprint enrolled; the user touches the
 *                                          reader whenever the app asks for it
 * Several calls in one run (one app, one stand-in): -Drun.unitrust='M1|M2|op:34' -Drun.args='a1|a2|a3';
 * "op:N" starts MainActivity with OperateState N and the args as extras, as another app does;
 * {name} in args is the last value of name in an earlier answer's result (tokenID, certID, …),
 * {sms:MOBILE} the validation code the UMSP stand-in last sent to MOBILE (with -Drun.umsp=stub),
 * {qr:TEXT} the QR code of a sign business for TEXT that the stand-in holds (as a business system puts it up).
 * A method taking a list (setAllCerts, setAllAcounts, setAllSealInfos) takes its args as a JSON array.
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void run() throws Exception {
        HostDriver driver = new HostDriver(StartRunner::userInput);
        driver.afterPump = StartRunner::pendingInput;
        driver.onPump = StartRunner::waitingClicks;
        if (!"missing".equals(System.getProperty("run.peer", ""))) {
            HostDriver.installPeers();
        }
        if ("touch".equals(System.getProperty("run.fingerprint", ""))) {
            org.robolectric.shadows.ShadowFingerprintManager reader = org.robolectric.shadow.api.Shadow.extract(
                    RuntimeEnvironment.getApplication().getSystemService(android.hardware.fingerprint.FingerprintManager.class));
            reader.setIsHardwareDetected(true);
            reader.setDefaultFingerprints(1);
        }
        String held = System.getProperty("run.heldcert", "");
        if (!held.isEmpty()) {
            // the device already holds a certificate (downloaded earlier), PIN 123456
            com.alderel.umplus.activity.HeldCerts.login(RuntimeEnvironment.getApplication(), "runner");
            for (String kind : held.split(",")) {
                com.alderel.umplus.model.Cert cert = com.alderel.umplus.activity.HeldCerts.store(
                        RuntimeEnvironment.getApplication(), "runner", "sm2".equals(kind), "张三");
                System.out.println("== held certificate " + kind + ": id " + cert.getId() + ", SN " + cert.getCertsn() + ", PIN 123456");
                // {certID}, {certSN}, {envSN}, {deviceSN} in -Drun.args: the last held certificate's
                values.put("certID", cert.getId() + "");
                values.put("certSN", cert.getCertsn());
                values.put("envSN", cert.getEnvsn());
                values.put("deviceSN", cert.getDevicesn());
            }
        }
        String uniTrustCall = System.getProperty("run.unitrust", "");
        if (!uniTrustCall.isEmpty() && "um".equals(System.getProperty("run.client", ""))) {
            // the older client com.alderel.um.dao.UniTrust, its download address at the loopback stand-in
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // on loopback (the README's DownloadServer port) unless -Drun.download names another address
            String download = System.getProperty("run.download", "http://127.0.0.1:18771/download/");
            host.getSharedPreferences("alderel_settings", android.content.Context.MODE_PRIVATE).edit()
                    .putString("APP_DOWNLOAD_PATH", download).commit();
            Object um = new com.alderel.um.dao.UniTrust(host);
            String args = System.getProperty("run.args", "");
            Object answer = driver.callOnWorker(() -> um.getClass().getMethod(uniTrustCall, String.class).invoke(um, args), 120_000);
            System.out.println("== " + uniTrustCall + " returned:");
            System.out.println(answer);
        } else if (!uniTrustCall.isEmpty()) {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            String umsp = System.getProperty("run.umsp", "");
            if (umsp.equals("stub")) {
                // The UMSP stand-in, started inside the runner on a free loopback port.
                stub = com.alderel.umsp.stub.UmspServer.start(0);
                umsp = stub.url();
            }
            Object uniTrust = HostApp.newUniTrust(host, umsp);
            if (!umsp.isEmpty()) {
                // As a host app does first: LoadLicense stores the UMSP server URL in the app's
                // settings (UMSP_SERVER_URL); the licence itself is refused by the licence server.
                String load = "appID=runner&authKeyID=runner&appPackageName=" + host.getPackageName()
                        + "&appSecret=runner&UMSPServiceURL=" + java.net.URLEncoder.encode(umsp, "UTF-8");
                System.out.println("== LoadLicense returned: "
                        + driver.callOnWorker(() -> HostApp.call(uniTrust, "LoadLicense", load), 60_000));
                driver.settle(2000);
            }
            String[] calls = uniTrustCall.split("\\|");
            String[] argList = System.getProperty("run.args", "").split("\\|", -1);
            for (int i = 0; i < calls.length; i++) {
                String method = calls[i].trim();
                String args = fill(i < argList.length ? argList[i] : "");
                Object answer;
                if (method.startsWith("op:")) {
                    answer = operate(driver, method.substring(3), args);
                } else {
                    answer = driver.callOnWorker(() -> HostApp.call(uniTrust, method, args), 120_000);
                }
                System.out.println("== " + method + " returned:");
                System.out.println(answer instanceof String || answer == null ? answer : new ObjectMapper().writeValueAsString(answer));
                remember(answer);
            }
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
        for (HostDriver.Screen screen : driver.screens) {
            System.out.println("== screen " + screen.activity().getClass().getName()
                    + (screen.activity().isFinishing() ? " (finished)" : ""));
            System.out.print(HostDriver.texts(screen.activity()));
        }
        for (Intent intent : driver.outside) {
            System.out.println("== opened by another app: " + intent.getAction() + " " + intent.getData());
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

    /** The UMSP stand-in of -Drun.umsp=stub, or null. */
    private com.alderel.umsp.stub.UmspServer stub;
    /** Values named in earlier answers' results, for {name} in later args. */
    private final java.util.Map<String, String> values = new java.util.HashMap<>();

    private void remember(Object answer) {
        try {
            org.json.JSONObject answered = new org.json.JSONObject(String.valueOf(answer));
            org.json.JSONObject result = answered.optJSONObject("result");
            if (result == null && answered.optString("result").startsWith("{")) {
                result = new org.json.JSONObject(answered.getString("result"));
            }
            for (java.util.Iterator<String> keys = result == null ? null : result.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, result.optString(key));
            }
        } catch (Exception notJson) {
            // answers that are not JSON name nothing
        }
    }

    private String fill(String args) throws Exception {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{(sms:|qr:)?([^}]+)\\}").matcher(args);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String value = m.group(1) == null ? values.get(m.group(2)) : stub == null ? ""
                    : m.group(1).equals("sms:") ? stub.lastCodeFor(m.group(2))
                    // a business system puts the text up for signing: the QR code the user scans
                    : com.alderel.umsp.stub.RecordEndpoints.newSignBiz(stub, m.group(2).getBytes("UTF-8"))[0];
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(
                    java.net.URLEncoder.encode(value == null ? "" : value, "UTF-8")));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** Starts MainActivity with the OperateState and the "k=v&amp;…" args as extras, and returns its result. */
    private static String operate(HostDriver driver, String operateState, String args) throws Exception {
        com.alderel.umplus.dao.Result.setPayResult("");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.alderel.umplus.dao.MainActivity");
        intent.putExtra("OperateState", operateState);
        for (String pair : args.split("&")) {
            int eq = pair.indexOf('=');
            // MainActivity URL-decodes its extras, as UniTrust hands them over encoded
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        driver.start(intent);
        for (int i = 0; i < 6000 && "".equals(com.alderel.umplus.dao.Result.getPayResult()); i++) {
            driver.settle(10);
        }
        return com.alderel.umplus.dao.Result.getPayResult();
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
            if (key.equals("back")) {
                if (activity.getClass().getSimpleName().equals(value)) {
                    activity.onBackPressed();
                }
            } else if (key.equals("click")) {
                View view = find(activity, value);
                if (view != null && !view.hasOnClickListeners()) {
                    // the screen sets its buttons up a moment later: typed and clicked then
                    PENDING.add(activity);
                    return;
                }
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

    static final java.util.List<Activity> PENDING = new java.util.ArrayList<>();

    static final java.util.List<String> DIALOG_TAPS = new java.util.ArrayList<>(
            java.util.Arrays.asList(System.getProperty("run.dialog", "").split(",")));
    static Dialog lastTapped;

    /** Taps the next -Drun.dialog button label on a dialog that shows it. */
    static void dialogInput() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (DIALOG_TAPS.isEmpty() || DIALOG_TAPS.get(0).isEmpty() || !(dialog instanceof android.app.AlertDialog)
                || !dialog.isShowing() || dialog == lastTapped) {
            return;
        }
        for (int which : new int[] {android.content.DialogInterface.BUTTON_POSITIVE,
                android.content.DialogInterface.BUTTON_NEGATIVE, android.content.DialogInterface.BUTTON_NEUTRAL}) {
            android.widget.Button button = ((android.app.AlertDialog) dialog).getButton(which);
            if (button != null && DIALOG_TAPS.get(0).equals(button.getText().toString())) {
                System.out.println("== tapped dialog button " + DIALOG_TAPS.remove(0));
                lastTapped = dialog;
                button.performClick();
                return;
            }
        }
    }

    /** The input of screens whose buttons were not set up when they opened, once they are. */
    static void pendingInput() {
        dialogInput();
        fingerprintTouch();
        for (Activity activity : new java.util.ArrayList<>(PENDING)) {
            if (activity.isFinishing()) {
                PENDING.remove(activity);
                continue;
            }
            for (String step : System.getProperty("run.input", "").split(";")) {
                if (step.startsWith("click=")) {
                    View view = find(activity, step.substring(6));
                    if (view != null && view.hasOnClickListeners()) {
                        PENDING.remove(activity);
                        userInput(activity);
                    }
                    break;
                }
            }
        }
    }

    private static Object lastTouched;

    /** With -Drun.fingerprint=touch: the user's finger on the reader once the app asks for it. */
    static void fingerprintTouch() {
        if (!"touch".equals(System.getProperty("run.fingerprint", ""))) {
            return;
        }
        Object asking = org.robolectric.util.ReflectionHelpers.getStaticField(
                org.robolectric.shadows.ShadowFingerprintManager.class, "pendingCallback");
        if (asking != null && asking != lastTouched) {
            lastTouched = asking;
            System.out.println("== finger on the reader");
            org.robolectric.shadows.ShadowFingerprintManager reader = org.robolectric.shadow.api.Shadow.extract(
                    RuntimeEnvironment.getApplication().getSystemService(android.hardware.fingerprint.FingerprintManager.class));
            reader.authenticationSucceeds();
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
