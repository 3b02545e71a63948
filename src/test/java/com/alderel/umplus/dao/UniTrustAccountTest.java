package com.alderel.umplus.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alderel.umplus.activity.GetSMSCodeActivity;

import com.alderel.umplus.host.HostDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/** Account jobs through UniTrust → MainActivity → UniTrustFunc → the UMSP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UniTrustAccountTest {

    private UmspHost host;

    @Before
    public void setUp() throws Exception {
        host = new UmspHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    private JSONObject call(String method, String args) throws Exception {
        return host.json(method, args);
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    @Test
    public void registerLoginInfoLogout() throws Exception {
        JSONObject reg = call("RegisterAccount", "accountName=13800000001&commonName=" + enc("张三")
                + "&paperType=1&paperNO=310101199001011234&appID=app1&PWD=pw123456&mobile=13800000001");
        assertEquals(reg.toString(), 0, reg.getInt("returnCode"));

        assertEquals(0, call("GetMAC", "mobile=13800000001&MACType=1&appID=app1").getInt("returnCode"));
        String code = host.server.lastCodeFor("13800000001");
        JSONObject login = call("LoginByMAC", "accountName=13800000001&MAC=" + code + "&appID=app1");
        assertEquals(login.toString(), 0, login.getInt("returnCode"));
        String token = login.getJSONObject("result").getString("tokenID");

        JSONObject info = new JSONObject(call("getPersonalInfo", "tokenID=" + enc(token)).getString("result"));
        assertEquals("310101199001011234", info.getString("paperNO"));

        assertEquals(0, call("Logout", "tokenID=" + enc(token)).getInt("returnCode"));
        assertEquals(10052, call("getPersonalInfo", "tokenID=" + enc(token)).getInt("returnCode"));
    }

    @Test
    public void loginWithWrongCodeIsRefused() throws Exception {
        call("GetMAC", "mobile=13800000002&MACType=1&appID=app1");
        JSONObject login = call("LoginByMAC", "accountName=13800000002&MAC=000000x&appID=app1");
        assertEquals(10034, login.getInt("returnCode"));
        assertTrue(login.getString("returnMsg"), login.getString("returnMsg").contains("短信验证码错误"));
    }

    @Test
    public void getMobileReturnsTheNumberWhoseSmsCodeWasEntered() throws Exception {
        host.driver = new HostDriver(screen -> {
            if (screen instanceof GetSMSCodeActivity) {
                ((TextView) screen.findViewById(id(screen, "et_sms_mobile"))).setText("13800000003");
                screen.findViewById(id(screen, "btn_sms_getcode")).performClick();
            }
        });
        host.driver.onPump = top -> {
            String code = host.server.lastCodeFor("13800000003");
            if (top instanceof GetSMSCodeActivity && code != null) {
                ((TextView) top.findViewById(id(top, "et_sms_code"))).setText(code);
                top.findViewById(id(top, "btn_sms_ok")).performClick();
            }
        };
        JSONObject mobile = call("GetMobile", "appID=app1");
        assertEquals(mobile.toString(), "13800000003", mobile.getJSONObject("result").getString("mobile"));
    }

    private static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    @Test
    public void missingRequiredKeyReturns10001() throws Exception {
        assertEquals(10001, call("RegisterAccount", "accountName=a&paperType=1&paperNO=1&appID=app1").getInt("returnCode"));
    }
}
