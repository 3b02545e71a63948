package com.alderel.umplus.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.fingerprint.FingerprintManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.util.ReflectionHelpers;

/** Notices go to the server's log; IFAA needs the device's fingerprint reader. */
@RunWith(RobolectricTestRunner.class)
public class BiometricNoticeTest {

    private UmspHost host;
    private String tokenID;

    @Before
    public void setUp() throws Exception {
        host = new UmspHost();
        tokenID = host.login("13800000006", "310101199001011234");
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void smsNotifyIsSentToAWellFormedMobile() throws Exception {
        assertEquals(10084, host.json("SendSMSNotify", "tokenID=" + tokenID + "&mobile=123&notifyType=1").getInt("returnCode"));
        assertEquals(0, host.json("SendSMSNotify", "tokenID=" + tokenID + "&mobile=13900000000&notifyType=1").getInt("returnCode"));
        assertTrue(host.log().contains("SMS notify to 13900000000 type 1"));
    }

    @Test
    public void ifaaAndTouchIdAuthenticateOnADeviceWithAFingerprint() throws Exception {
        assertEquals(10079, host.json("isSupportIFAA", "").getInt("returnCode"));
        FingerprintManager fingerprints = RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class);
        ShadowFingerprintManager reader = Shadow.extract(fingerprints);
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        assertEquals(0, host.json("isSupportIFAA", "").getInt("returnCode"));

        // the user's finger on the reader once the app asks for it
        host.driver.afterPump = () -> {
            if (ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback") != null) reader.authenticationSucceeds();
        };
        String ifaa = "tokenID=" + tokenID + "&ifaaReq=r1";
        assertEquals(10076, host.json("IFAAAuth", ifaa).getInt("returnCode"));
        assertEquals(0, host.json("IFAARegister", ifaa).getInt("returnCode"));
        assertEquals(0, host.json("IFAAAuth", ifaa).getInt("returnCode"));
        assertEquals(0, host.json("IFAACheckStatus", ifaa).getInt("returnCode"));
        assertEquals(0, host.json("TouchIDAuth", "tokenID=" + tokenID).getInt("returnCode"));
    }
}
