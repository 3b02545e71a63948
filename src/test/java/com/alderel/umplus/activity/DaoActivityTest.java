package com.alderel.umplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alderel.umplus.dao.AppInfoDao;
import com.alderel.umplus.dao.MResource;
import com.alderel.umplus.host.HostDriver;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.util.PKIUtil;
import com.alderel.umplus.util.WebClientUtil;
import com.alderel.umsp.stub.AppEndpoints;
import com.alderel.umsp.stub.UmspServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Base64;

/** Another app starts DaoActivity by intent and reads its result extras. */
@RunWith(RobolectricTestRunner.class)
public class DaoActivityTest {

    private Context ctx;
    private HostDriver driver;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        driver = new HostDriver(null);
        DaoActivity.strCertSN = "";
        DaoActivity.strAccountName = "";
        WebClientUtil.mUMSPServerUrl = "";
    }

    private Intent dao(String operateState, String originInfo) {
        return new Intent().setClassName(ctx, DaoActivity.class.getName())
                .putExtra("OperateState", operateState).putExtra("OriginInfo", originInfo)
                .putExtra("ServiecNo", "biz-001").putExtra("AppName", "UTest").putExtra("CertPwd", HeldCerts.PIN);
    }

    /** Starts the screen as another app does and waits for what it returns. */
    private HostDriver.Result run(Intent intent) throws Exception {
        driver.start(intent);
        return daoResult();
    }

    /** What the last DaoActivity that handed back extras returned, once it has. */
    private HostDriver.Result daoResult() throws Exception {
        for (int i = 0; i < 2400; i++) {
            for (int j = driver.results.size() - 1; j >= 0; j--) {
                HostDriver.Result result = driver.results.get(j);
                if (result.activity.equals(DaoActivity.class.getName()) && result.data != null) {
                    return result;
                }
            }
            driver.settle(25);
        }
        throw new AssertionError("no result");
    }

    /** Runs the device until done holds (at most about a minute). */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2400 && !done.getAsBoolean(); i++) {
            driver.settle(25);
        }
    }

    private static Bundle ok(HostDriver.Result result) {
        assertEquals(Activity.RESULT_OK, result.resultCode);
        assertEquals(2, result.data.getIntExtra("Code", 0));
        return result.data.getExtras();
    }

    @Test
    public void loginSignRsaAndSm2SignTheLoginString() throws Exception {
        for (boolean sm2 : new boolean[] {false, true}) {
            driver = new HostDriver(null);
            HeldCerts.login(ctx, sm2 ? "sm2-user" : "rsa-user");
            Cert cert = HeldCerts.store(ctx, sm2 ? "sm2-user" : "rsa-user", sm2, "张三");
            Bundle out = ok(run(dao("1", "rnd-42")));
            assertEquals(cert.getCertsn(), out.getString("CertSN"));
            assertEquals(cert.getCertificate(), out.getString("Cert"));
            assertEquals("310101199001011234", out.getString("UniqueID"));
            assertEquals(sm2 ? "个人移动证书_ALDEREL_SM2" : "个人移动证书_ALDEREL", out.getString("CertType"));
            assertTrue(HeldCerts.verifies(cert, "bizSN=biz-001&randomNumber=rnd-42".getBytes("UTF-8"), out.getString("Sign")));
        }
    }

    @Test
    public void signPlainAndWrappedMessages() throws Exception {
        HeldCerts.login(ctx, HeldCerts.ACCOUNT);
        Cert cert = HeldCerts.store(ctx, HeldCerts.ACCOUNT, false, "张三");
        Bundle plain = ok(run(dao("2", "合同 No.7").putExtra("MsgWrapper", "0")));
        assertTrue(HeldCerts.verifies(cert, "合同 No.7".getBytes("UTF-8"), plain.getString("Sign")));

        driver = new HostDriver(null);
        byte[] data = {1, 2, 3, (byte) 0xff};
        String wrapped = URLEncoder.encode(Base64.getEncoder().encodeToString(data), "UTF-8");
        Bundle unwrapped = ok(run(dao("2", wrapped).putExtra("MsgWrapper", "1")));
        assertTrue(HeldCerts.verifies(cert, data, unwrapped.getString("Sign")));
        assertFalse(ctx.getSharedPreferences("alderel_settings", Context.MODE_PRIVATE).contains("SETTINGS_CERT_PWD"));
    }

    @Test
    public void batchSignSignsEachMessage() throws Exception {
        HeldCerts.login(ctx, HeldCerts.ACCOUNT);
        Cert cert = HeldCerts.store(ctx, HeldCerts.ACCOUNT, true, "张三");
        Bundle out = ok(run(dao("3", "first,second,").putExtra("IsSignEx", "1").putExtra("MsgWrapper", "0")));
        String[] signs = out.getString("Sign").split(",");
        assertEquals(2, signs.length);
        assertTrue(HeldCerts.verifies(cert, "first".getBytes("UTF-8"), signs[0]));
        assertTrue(HeldCerts.verifies(cert, "second".getBytes("UTF-8"), signs[1]));
    }

    @Test
    public void envelopeDecryptAndSealSignUseTheNamedCertificate() throws Exception {
        HeldCerts.login(ctx, HeldCerts.ACCOUNT);
        HeldCerts.store(ctx, HeldCerts.ACCOUNT, false, "其他");
        Cert cert = HeldCerts.store(ctx, HeldCerts.ACCOUNT, true, "张三");
        String envelope = PKIUtil.envelopeEncrypt(cert.getCertificate(), "机密数据".getBytes("UTF-8"));
        Bundle decrypted = ok(run(dao("4", envelope).putExtra("CertSN", cert.getCertsn())));
        assertEquals("机密数据", decrypted.getString("Sign"));

        driver = new HostDriver(null);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("pdf".getBytes("UTF-8"));
        Bundle sealed = ok(run(dao("5", Base64.getEncoder().encodeToString(digest))
                .putExtra("CertSN", cert.getCertsn()).putExtra("MsgWrapper", "0")));
        assertEquals(cert.getCertsn(), sealed.getString("CertSN"));
        assertTrue(HeldCerts.verifies(cert, digest, sealed.getString("Sign")));
        assertFalse(ctx.getSharedPreferences("alderel_settings", Context.MODE_PRIVATE).contains("SETTINGS_CERT_PWD"));
    }

    @Test
    public void wrongPinIsRefusedAndAFailedDecryptIsNoSuccess() throws Exception {
        HeldCerts.login(ctx, HeldCerts.ACCOUNT);
        Cert cert = HeldCerts.store(ctx, HeldCerts.ACCOUNT, false, "张三");
        driver.start(dao("2", "msg").putExtra("CertPwd", "000000"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("证书密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.results.isEmpty());

        driver = new HostDriver(null);
        HostDriver.Result failed = run(dao("4", "bm90IGFuIGVudmVsb3Bl").putExtra("CertSN", cert.getCertsn()));
        assertEquals(Activity.RESULT_CANCELED, failed.resultCode);
        assertEquals(1, failed.data.getIntExtra("Code", 0));
    }

    @Test
    public void unknownAppIsRefused() throws Exception {
        HeldCerts.login(ctx, HeldCerts.ACCOUNT);
        HeldCerts.store(ctx, HeldCerts.ACCOUNT, false, "张三");
        HostDriver.Result result = run(dao("2", "msg").putExtra("AppName", "NoSuchApp"));
        assertEquals(Activity.RESULT_CANCELED, result.resultCode);
        assertEquals(1, result.data.getIntExtra("Code", 0));
        assertEquals("非法应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appNameComesFromThePlatformAndIsKept() throws Exception {
        UmspServer server = UmspServer.start(0);
        try {
            ctx.getSharedPreferences("alderel_settings", Context.MODE_PRIVATE).edit()
                    .putString("UMSP_SERVER_URL", server.url()).commit();
            AppEndpoints.addApp(server, "ae83058d-82c8-4faa-be3e-25dafc61c9cd", "网上办事大厅", "李四");
            HeldCerts.login(ctx, HeldCerts.ACCOUNT);
            HeldCerts.store(ctx, HeldCerts.ACCOUNT, false, "张三");
            Intent intent = dao("2", "msg").putExtra("AppName", "ae83058d-82c8-4faa-be3e-25dafc61c9cd");
            intent.removeExtra("CertPwd");
            Activity screen = driver.start(intent);
            TextView app = screen.findViewById(MResource.getIdByName(screen, "id", "textAppView"));
            for (int i = 0; i < 2400 && !"网上办事大厅".equals(app.getText().toString()); i++) {
                driver.settle(25);
            }
            assertEquals("网上办事大厅", app.getText().toString());
            assertEquals("网上办事大厅", new AppInfoDao(ctx, false).getAppInfoByAppID("ae83058d82c84faabe3e25dafc61c9cd").getName());

            // the user types the PIN and signs
            ((EditText) screen.findViewById(MResource.getIdByName(screen, "id", "textPwd"))).setText(HeldCerts.PIN);
            screen.findViewById(MResource.getIdByName(screen, "id", "btn_ok")).performClick();
            ok(daoResult());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anotherAccountNameLogsTheDeviceAccountOut() throws Exception {
        UmspServer server = UmspServer.start(0);
        try {
            ctx.getSharedPreferences("alderel_settings", Context.MODE_PRIVATE).edit()
                    .putString("UMSP_SERVER_URL", server.url()).commit();
            HeldCerts.login(ctx, HeldCerts.ACCOUNT);
            HeldCerts.store(ctx, HeldCerts.ACCOUNT, false, "张三");
            driver.start(dao("2", "msg").putExtra("AccountName", "someone-else"));
            waitFor(() -> new com.alderel.umplus.dao.AccountDao(ctx, false).count() == 0);
            assertEquals(0, new com.alderel.umplus.dao.AccountDao(ctx, false).count());
            assertTrue(driver.results.isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void otherOperateStateOffersTheInternetLogin() throws Exception {
        HeldCerts.login(ctx, HeldCerts.ACCOUNT);
        Cert cert = HeldCerts.store(ctx, HeldCerts.ACCOUNT, false, "张三");
        Activity screen = driver.start(dao("9", "rnd-7"));
        View internet = screen.findViewById(MResource.getIdByName(screen, "id", "btn_loign_internet_ok"));
        waitFor(internet::hasOnClickListeners);
        internet.performClick();
        driver.pump();
        assertTrue(screen.isFinishing());
        // LoginActivity hands the scanned login to DaoActivity's login-sign
        Activity login = driver.top();
        assertEquals(DaoActivity.class, login.getClass());
        View loginOk = login.findViewById(MResource.getIdByName(login, "id", "btn_loign_ok"));
        waitFor(loginOk::hasOnClickListeners);
        ((EditText) login.findViewById(MResource.getIdByName(login, "id", "textPwd"))).setText(HeldCerts.PIN);
        loginOk.performClick();
        Bundle out = ok(daoResult());
        assertTrue(HeldCerts.verifies(cert, "bizSN=biz-001&randomNumber=rnd-7".getBytes("UTF-8"), out.getString("Sign")));
    }

    @Test
    public void invisibleModeReturnsItsResult() throws Exception {
        HeldCerts.login(ctx, HeldCerts.ACCOUNT);
        Cert cert = HeldCerts.store(ctx, HeldCerts.ACCOUNT, false, "张三");
        Activity screen = driver.start(dao("2", "msg").putExtra("MsgWrapper", "0").putExtra("CertID", cert.getId() + ""));
        for (int i = 0; i < 2400 && !DaoActivity.bManualChecked; i++) {
            driver.settle(25);
        }
        // DaoManualSignActivity has closed: Android resumes DaoActivity
        driver.screens.get(0).controller.pause().resume();
        Bundle out = ok(daoResult());
        assertTrue(HeldCerts.verifies(cert, "msg".getBytes("UTF-8"), out.getString("Sign")));
    }
}
