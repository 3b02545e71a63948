package com.alderel.umplus.dao;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alderel.umplus.activity.HeldCerts;
import com.alderel.umplus.host.HostApp;
import com.alderel.umplus.host.HostDriver;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.util.PKIUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/** UniTrust.VerifySign (OperateState 19) → its own branch, not certificate login. */
@RunWith(RobolectricTestRunner.class)
public class UniTrustVerifySignTest {

    @Test
    public void signatureOfHeldCertificateVerifiesAndAlteredMessageFails() throws Exception {
        HostDriver driver = new HostDriver(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Object uniTrust = HostApp.newUniTrust(host, "");
        Cert cert = HeldCerts.store(host, "runner", true, "张三");
        String sign = PKIUtil.signSM2("合同 123".getBytes("UTF-8"), cert.getPrivatekey(), "123456", host);
        String args = "sigAlg=SM3withSM2&signature=" + URLEncoder.encode(sign, "UTF-8") + "&certID=" + cert.getId() + "&message=";

        JSONObject ok = new JSONObject((String) driver.callOnWorker(() -> HostApp.call(uniTrust, "VerifySign", args + URLEncoder.encode("合同 123", "UTF-8")), 30_000));
        assertEquals(ok.toString(), 0, ok.getInt("returnCode"));
        JSONObject bad = new JSONObject((String) driver.callOnWorker(() -> HostApp.call(uniTrust, "VerifySign", args + URLEncoder.encode("合同 124", "UTF-8")), 30_000));
        assertEquals(10023, bad.getInt("returnCode"));
    }
}
