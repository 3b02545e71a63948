package com.alderel.umplus.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.alderel.umplus.activity.HeldCerts;
import com.alderel.umplus.model.Account;
import com.alderel.umplus.model.Cert;
import com.alderel.umsp.stub.RecordEndpoints;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

/** Held-certificate and scan jobs through UniTrust → MainActivity → UniTrustFunc → the UMSP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UniTrustHeldCertTest {

    private UmspHost host;
    private UniTrust uniTrust;
    private String token;
    private Cert cert;

    @Before
    public void setUp() throws Exception {
        host = new UmspHost();
        uniTrust = (UniTrust) host.uniTrust;
        call("RegisterAccount", "accountName=13800000009&commonName=" + enc("张三")
                + "&paperType=1&paperNO=310101199001011234&appID=app1&PWD=pw123456&mobile=13800000009");
        call("GetMAC", "mobile=13800000009&MACType=1&appID=app1");
        token = new JSONObject(call("LoginByMAC", "accountName=13800000009&MAC=" + host.server.lastCodeFor("13800000009")
                + "&appID=app1")).getJSONObject("result").getString("tokenID");
        cert = HeldCerts.store(RuntimeEnvironment.getApplication(), "13800000009", true, "张三");
    }

    @After
    public void tearDown() {
        host.close();
    }

    private String call(String method, String args) throws Exception {
        return String.valueOf(host.call(method, args));
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    @Test
    public void heldCertificatesAreListedCheckedAndUsedToEncrypt() throws Exception {
        JSONObject certs = new JSONObject(call("EnumCerts", "tokenID=" + enc(token)));
        assertEquals(cert.getId() + "", certs.getJSONObject("result").getJSONArray("certs").getJSONObject(0).getString("certID"));
        assertTrue(new JSONObject(call("GetCertByID", "certID=" + cert.getId())).getJSONObject("result").getString("cert")
                .startsWith("-----BEGIN CERTIFICATE-----"));
        assertEquals(0, new JSONObject(call("VerifyCert", "certID=" + cert.getId())).getInt("returnCode"));

        String encrypted = new JSONObject(call("encrypt", "message=" + enc("机密 data") + "&certID=" + cert.getId()))
                .getJSONObject("result").getString("encryptData");
        JSONObject decrypted = new JSONObject(call("decrypt", "encryptData=" + enc(encrypted) + "&certID=" + cert.getId()
                + "&certPWD=123456"));
        assertEquals("机密 data", decrypted.getJSONObject("result").getString("message"));

        Object list = host.driver.callOnWorker(() -> uniTrust.getAcountAllCerts("tokenID=" + enc(token)
                + "&accountName=13800000009&paperNO=310101199001011234"), 30_000);
        assertEquals(cert.getCertsn(), ((List<?>) list).isEmpty() ? "" : ((Cert) ((List<?>) list).get(0)).getCertsn());

        // the scanned sign business
        String[] biz = RecordEndpoints.newSignBiz(host.server, "data".getBytes("UTF-8"));
        JSONObject qr = new JSONObject(call("GetQRCodeInfo", "tokenID=" + enc(token) + "&qrCodeSN=" + biz[0]));
        assertEquals(biz[1], new JSONObject(qr.getString("result")).getString("signBizNO"));
    }

    @Test
    public void setAllAcountsSavesTheAccounts() throws Exception {
        Account act = new Account();
        act.setName("copied-account");
        act.setIdentityCode("310101199001019999");
        assertEquals(0, new JSONObject(uniTrust.setAllAcounts(Collections.singletonList(act))).getInt("returnCode"));
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        android.database.Cursor saved = db.query("account", "name=?", new String[] {"copied-account"});
        assertTrue(saved.moveToFirst());
        assertEquals("310101199001019999", saved.getString(saved.getColumnIndex("identitycode")));
        assertEquals(-1, saved.getInt(saved.getColumnIndex("status")));
        saved.close();
        db.close();
    }

    @Test
    public void scanWithAnotherScanModeReachesTheLicenceCheck() throws Exception {
        JSONObject answer = new JSONObject(call("Scan", "tokenID=" + enc(token) + "&appID=UTest&QRContent="
                + enc("{\"actionName\":\"QRSign\",\"bizSN\":\"b1\",\"message\":\"m\"}") + "&scanMode=pen&certID="
                + cert.getId() + "&certPWD=123456"));
        // MainActivity takes the scan on to the licence check, which refuses (no licence)
        assertEquals(answer.toString(), 10013, answer.getInt("returnCode"));
    }
}
