package com.alderel.umplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.alderel.umplus.host.HostDriver;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.util.WebUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Scan: the parsed QR request is done by DaoActivity, posted to its callback and returned. */
@RunWith(RobolectricTestRunner.class)
public class DaoScanActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final HostDriver driver = new HostDriver(null);

    private HostDriver.Result scanResult() throws Exception {
        for (int i = 0; i < 2400; i++) {
            for (HostDriver.Result result : driver.results) {
                if (result.activity.equals(DaoScanActivity.class.getName())) {
                    return result;
                }
            }
            driver.settle(25);
        }
        throw new AssertionError("no result");
    }

    @Test
    public void scannedSignAndLoginAreSignedAndPostedToTheCallback() throws Exception {
        HeldCerts.login(ctx, HeldCerts.ACCOUNT);
        Cert cert = HeldCerts.store(ctx, HeldCerts.ACCOUNT, true, "张三");
        AtomicReference<String> posted = new AtomicReference<>();
        HttpServer callback = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        callback.createContext("/cb", ex -> {
            posted.set(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        callback.start();
        try {
            Intent intent = new Intent().setClassName(ctx, DaoScanActivity.class.getName())
                    .putExtra("ScanType", "Sign").putExtra("OriginInfo", "扫码原文").putExtra("MsgWrapper", "0")
                    .putExtra("ServiecNo", "qr-1").putExtra("AppName", "扫码签名").putExtra("CertPwd", HeldCerts.PIN)
                    .putExtra("CallbackURL", "http://127.0.0.1:" + callback.getAddress().getPort() + "/cb");
            driver.start(intent);
            HostDriver.Result result = scanResult();
            assertEquals(Activity.RESULT_OK, result.resultCode);
            Bundle out = result.data.getExtras();
            assertEquals(0, out.getInt("Code"));
            assertEquals(cert.getCertsn(), out.getString("CertSN"));
            assertTrue(HeldCerts.verifies(cert, "扫码原文".getBytes("UTF-8"), out.getString("SignMsg")));
            Map<String, String> form = WebUtil.getParamURLRequest(posted.get());
            assertEquals("qr-1", form.get("bizSN"));
            assertEquals("SM3WithSM2", form.get("sigAlg"));
            assertEquals(out.getString("SignMsg"), form.get("signature"));

            // a scanned login signs the random number itself
            driver.results.clear();
            driver.start(new Intent(intent).putExtra("ScanType", "Login").putExtra("OriginInfo", "rnd-5"));
            out = scanResult().data.getExtras();
            assertTrue(HeldCerts.verifies(cert, "rnd-5".getBytes("UTF-8"), out.getString("SignMsg")));
        } finally {
            callback.stop(0);
        }
    }

    @Test
    public void contentOfNoKnownTypeIsShownAndCanBeCopied() throws Exception {
        driver.start(new Intent().setClassName(ctx, DaoScanActivity.class.getName())
                .putExtra("ScanType", "").putExtra("OriginInfo", "https://example.test/x"));
        driver.pump();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.pump();
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.test/x", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        HostDriver.Result result = scanResult();
        assertEquals(Activity.RESULT_CANCELED, result.resultCode);
        assertEquals(1, result.data.getIntExtra("Code", 0));
    }
}
