package com.alderel.umplus.dao;

import android.app.Activity;

import com.alderel.umplus.host.HostApp;
import com.alderel.umplus.host.HostDriver;
import com.alderel.umsp.stub.UmspServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URLEncoder;

/**
 * A host app for the UniTrust tests: the UMSP stand-in on loopback (its
 * log kept), the app's UMSP server setting pointed at it, and UniTrust calls made on a worker
 * thread through HostDriver.
 */
final class UmspHost implements AutoCloseable {

    final UmspServer server;
    /** A test may put a driver with the user's part of its screens in its place. */
    HostDriver driver = new HostDriver(null);
    final Object uniTrust;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final PrintStream out = System.out;

    UmspHost() throws Exception {
        System.setOut(new PrintStream(new Tee(out, log), true, "UTF-8"));
        server = UmspServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("alderel_settings", 0).edit()
                .putString("UMSP_SERVER_URL", server.url()).commit();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        uniTrust = HostApp.newUniTrust(host, server.url());
    }

    /** UniTrust.method(args) as a host app calls it; its answer (JSON text, or a typed result). */
    Object call(String method, String args) throws Exception {
        return driver.callOnWorker(() -> HostApp.call(uniTrust, method, args), 30_000);
    }

    JSONObject json(String method, String args) throws Exception {
        return new JSONObject((String) call(method, args));
    }

    String log() throws Exception {
        return log.toString("UTF-8");
    }

    /** Logs in as a new account (the validation code as the server logged it); its tokenID, URL-encoded. */
    String login(String mobile, String paperNO) throws Exception {
        call("GetMAC", "mobile=" + mobile + "&MACType=1&appID=app1");
        JSONObject login = json("LoginByMACNew", "accountName=" + mobile + "&MAC=" + server.lastCodeFor(mobile)
                + "&appID=app1&paperNO=" + paperNO);
        return URLEncoder.encode(login.getJSONObject("result").getString("tokenID"), "UTF-8");
    }

    /** A certificate applied for and downloaded through UniTrust (its key kept under the PIN); its certID. */
    int applyCert(String tokenID, String commonName, String paperNO, String pin) throws Exception {
        JSONObject applied = json("ApplyCertNew", "tokenID=" + tokenID + "&commonName=" + URLEncoder.encode(commonName, "UTF-8")
                + "&paperType=1&paperNO=" + paperNO + "&certType=" + URLEncoder.encode("个人移动证书_ALDEREL_SM2", "UTF-8") + "&certPWD=" + pin);
        return applied.getJSONObject("result").getInt("certID");
    }

    @Override
    public void close() {
        if (server != null) server.stop();
        System.setOut(out);
    }

    private static final class Tee extends OutputStream {
        private final OutputStream a, b;

        Tee(OutputStream a, OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public synchronized void write(int x) throws java.io.IOException {
            a.write(x);
            b.write(x);
        }

        @Override
        public synchronized void write(byte[] buf, int off, int len) throws java.io.IOException {
            a.write(buf, off, len);
            b.write(buf, off, len);
        }
    }
}
