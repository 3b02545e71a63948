package com.alderel.umplus.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.alderel.umplus.func.UniTrustFunc;
import com.alderel.umplus.model.AppLicence;
import com.alderel.umplus.model.GetLicenceReceiver;
import com.alderel.umplus.service.GetAppLicenceService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The licence server refuses, and what needs a licence ends at the code's licence error. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

    private UmspHost host;

    @Before
    public void setUp() throws Exception {
        host = new UmspHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void loadLicenseIsRefusedAndLoginEndsAtTheLicenceCheck() throws Exception {
        JSONObject jo = host.json("LoadLicense", "appID=app1&authKeyID=key1&appPackageName=com.example.host"
                + "&appSecret=s&UMSPServiceURL=" + host.server.url());
        assertEquals(10025, jo.getInt("returnCode"));
        assertTrue(jo.getString("returnMsg"), jo.getString("returnMsg").contains("应用授权许可申请被拒绝:appID=app1"));
        assertTrue(host.log().contains("GetAppLicence refused: appID=app1 appPackageName=com.example.host"));

        String tokenID = host.login("13800000001", "110101199003070011");
        jo = host.json("CertLogin", "tokenID=" + tokenID + "&appID=app1&bizSN=b1&randomNumber=r1&certID=1&certPWD=123456");
        assertEquals(10011, jo.getInt("returnCode"));
        assertEquals("证书登录失败:应用授权许可码非法或已过期，请联系商务重新申请", jo.getString("returnMsg"));
        jo = host.json("IsValidApplication", "tokenID=" + tokenID + "&appID=app1");
        assertFalse(new JSONObject(jo.getString("result")).getBoolean("isValid"));
    }

    @Test
    public void withoutATopTaskTheLicenceStartAnswersOnceAndAsksNoServer() throws Exception {
        // Started as another app does, with no running task the device could report.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("OperateState", "20").putExtra("appID", "app4").putExtra("authKeyID", "k")
                .putExtra("appPackageName", "p").putExtra("SignPri", "s").putExtra("UMSPServer", host.server.url());
        Result.setPayResult("");
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        long end = System.currentTimeMillis() + 60_000;
        while ("".equals(Result.getPayResult()) && System.currentTimeMillis() < end) {
            host.driver.settle(20);
        }
        host.driver.settle(500); // room for a licence request that must not come
        assertTrue(Result.getPayResult(), Result.getPayResult().startsWith("{\"returnCode\":10025,\"returnMsg\":\"初始化应用失败:"));
        assertFalse(host.log().contains("GetAppLicence"));
    }

    @Test
    public void theServiceAsksTheLicenceServerForTheAppSetBySetAccountAppID() throws Exception {
        assertEquals(0, host.json("setAccountAppID", "appID=app2").getInt("returnCode"));
        Context app = RuntimeEnvironment.getApplication();
        new GetLicenceReceiver().onReceive(app, new Intent("GET_LICENCE_TIMER"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GetAppLicenceService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(GetAppLicenceService.class, started).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 60_000;
        while (!host.log().contains("GetAppLicence refused: appID=app2") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(host.log().contains("GetAppLicence refused: appID=app2"));
    }

    @Test
    public void anExpiredOrForeignLicenceDoesNotPass() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("alderel_settings", Context.MODE_PRIVATE).edit().putString("appID", "app3")
                .putString("appPackageName", "com.example.host").putString("licence", "L3").commit();
        AppLicence licence = new AppLicence();
        licence.setAppid("app3");
        licence.setApppackagename("com.example.host");
        licence.setAuthkeyiD("key3");
        licence.setLicence("L3");
        licence.setNotBefore("2020-01-01 00:00:00");
        licence.setNotAfter("2021-01-01 00:00:00");
        new AppLicenceDao(app).addAPPLicence(licence);
        UniTrustFunc func = new UniTrustFunc(null, app);
        assertFalse(func.checkAppLicence());
        app.getSharedPreferences("alderel_settings", Context.MODE_PRIVATE).edit().putString("appPackageName", "com.example.other").commit();
        assertFalse(func.checkAppLicence());
    }
}
