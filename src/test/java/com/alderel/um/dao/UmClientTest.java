package com.alderel.um.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.alderel.umplus.activity.DaoActivity;
import com.alderel.umplus.activity.HeldCerts;
import com.alderel.umplus.dao.MResource;
import com.alderel.umplus.host.HostDriver;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.util.WebUtil;
import com.alderel.umsp.stub.DownloadServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The older client's Login / Sign through the peer app, and its download when the peer is missing. */
@RunWith(RobolectricTestRunner.class)
public class UmClientTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Activity host;
    private HostDriver driver;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        driver = new HostDriver(null);
    }

    /** Runs the call on a worker as a host app does; the user answers the screens and dialogs meanwhile. */
    private String call(Callable<String> call, String pin, String dialogButton) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<String> answer = worker.submit(call);
            Activity answered = null;
            AlertDialog dialogAnswered = null;
            long deadline = System.currentTimeMillis() + 60_000;
            while (!answer.isDone() && System.currentTimeMillis() < deadline) {
                driver.pump();
                Activity top = driver.top();
                if (pin != null && top instanceof DaoActivity && top != answered) {
                    View ok = top.findViewById(MResource.getIdByName(top, "id", "btn_ok"));
                    if (ok == null) {
                        ok = top.findViewById(MResource.getIdByName(top, "id", "btn_loign_ok"));
                    }
                    if (ok != null && ok.hasOnClickListeners()) {
                        ((EditText) top.findViewById(MResource.getIdByName(top, "id", "textPwd"))).setText(pin);
                        ok.performClick();
                        answered = top;
                    }
                }
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                if (dialogButton != null && dialog != null && dialog.isShowing() && dialog != dialogAnswered) {
                    dialogAnswered = dialog;
                    int which = dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString().equals(dialogButton)
                            ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE;
                    dialog.getButton(which).performClick();
                    dialogButton = "取消";
                }
                Thread.sleep(5);
            }
            return answer.get(1, java.util.concurrent.TimeUnit.SECONDS);
        } finally {
            worker.shutdownNow();
        }
    }

    private static Map<String, String> fields(String result) throws Exception {
        Map<String, String> map = WebUtil.getURLRequest(result);
        return map;
    }

    @Test
    public void loginAndSignThroughThePeerReturnTheSignatures() throws Exception {
        HostDriver.installPeers();
        HeldCerts.login(host, "um-user");
        Cert cert = HeldCerts.store(host, "um-user", false, "张三");
        UniTrust um = new UniTrust(host);

        String login = call(() -> um.Login("bizSN=b-1&randomNumber=r-9&appID=UTest"), "123456", null);
        Map<String, String> f = fields(login);
        assertEquals("0", f.get("resultStatus"));
        assertEquals("数字证书登录成功", f.get("result"));
        assertEquals("r-9", f.get("randomNumber"));
        assertEquals("SHA256withRSA", f.get("signatureAlgorithm"));
        assertTrue(HeldCerts.verifies(cert, "bizSN=b-1&randomNumber=r-9".getBytes("UTF-8"), f.get("signatureValue")));

        driver = new HostDriver(null);
        String sign = call(() -> um.Sign("bizSN=b-2&message=hello&appID=UTest"), "123456", null);
        f = fields(sign);
        assertEquals("数字证书签名成功", f.get("result"));
        assertEquals(cert.getCertificate(), f.get("cert"));
        assertTrue(HeldCerts.verifies(cert, "hello".getBytes("UTF-8"), f.get("signatureValue")));

        assertEquals("resultStatus=1&result=参数错误", um.Sign("bizSN=b-3&appID=UTest"));
    }

    @Test
    public void missingPeerIsDownloadedFromTheLoopbackServer() throws Exception {
        File folder = tmp.newFolder();
        byte[] apk = "PK\u0003\u0004 peer app package".getBytes("UTF-8");
        Files.write(new File(folder, "UniTrust.apk").toPath(), apk);
        DownloadServer server = DownloadServer.start(folder, 0);
        host.getSharedPreferences("alderel_settings", Context.MODE_PRIVATE).edit()
                .putString("APP_DOWNLOAD_PATH", server.url()).commit();
        UniTrust um = new UniTrust(host);
        try {
            assertEquals("", call(() -> um.Login("bizSN=b-1&randomNumber=r-9&appID=UTest"), null, "下载"));
            assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "UniTrust.apk").toPath()));
        } finally {
            server.stop();
        }
        // a download that fails still ends the wait
        assertEquals("", call(() -> um.Sign("bizSN=b-2&message=m&appID=UTest"), null, "下载"));
    }
}
