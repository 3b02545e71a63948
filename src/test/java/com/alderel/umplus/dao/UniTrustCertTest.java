package com.alderel.umplus.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alderel.umplus.activity.CertBizsListActivity;
import com.alderel.umplus.activity.GetSMSCodeActivity;
import com.alderel.umplus.host.HostApp;
import com.alderel.umplus.host.HostDriver;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.util.PKIUtil;
import com.alderel.umsp.stub.StubCa;
import com.alderel.umsp.stub.UmspServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Base64;

/** Certificate jobs (apply, download, upkeep) through UniTrust → MainActivity → UniTrustFunc → the UMSP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UniTrustCertTest {

    private static final String MOBILE = "13800000011";

    private UmspServer server;
    private HostDriver driver;
    private Object uniTrust;
    private String token;

    @Before
    public void setUp() throws Exception {
        // UniTrust and MainActivity join the build once the face screens they start compile (README).
        Assume.assumeTrue(inBuild("com.alderel.umplus.dao.UniTrust"));
        server = UmspServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("alderel_settings", 0).edit()
                .putString("UMSP_SERVER_URL", server.url()).commit();
        driver = new HostDriver(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        uniTrust = HostApp.newUniTrust(host, "");
        call("RegisterAccount", "accountName=" + MOBILE + "&commonName=" + enc("张三")
                + "&paperType=1&paperNO=310101199001011234&appID=app1&PWD=pw123456&mobile=" + MOBILE);
        call("GetMAC", "mobile=" + MOBILE + "&MACType=1&appID=app1");
        token = call("LoginByMAC", "accountName=" + MOBILE + "&MAC=" + server.lastCodeFor(MOBILE) + "&appID=app1")
                .getJSONObject("result").getString("tokenID");
    }

    private static boolean inBuild(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private JSONObject call(String method, String args) throws Exception {
        return new JSONObject((String) driver.callOnWorker(() -> HostApp.call(uniTrust, method, args), 60_000));
    }

    /** Starts MainActivity with the operation's extras as another app does, and returns its result. */
    private JSONObject operate(String extras) throws Exception {
        Result.setPayResult("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        for (String pair : extras.split("&")) {
            intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        driver.start(intent);
        long end = System.currentTimeMillis() + 60_000;
        while ("".equals(Result.getPayResult()) && System.currentTimeMillis() < end) {
            driver.settle(20);
        }
        driver.settle(50);
        return new JSONObject(Result.getPayResult());
    }

    private String tokenArg() throws Exception {
        return "tokenID=" + enc(token);
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static Cert stored(String certID) {
        return new CertDao(RuntimeEnvironment.getApplication(), false).getCertByID(Integer.parseInt(certID), MOBILE);
    }

    /** The stored certificate verifies against the stand-in CA and its key (opened with the PIN) signs for it. */
    private static void assertUsable(Cert cert, String pin, boolean sm2) throws Exception {
        X509Certificate x509 = StubCa.parse(Base64.getDecoder().decode(cert.getCertificate()));
        x509.verify(new StubCa().caCert(sm2).getPublicKey(), "SC");
        assertEquals(0, sm2 ? PKIUtil.verifySM2Certificate(cert.getCertificate(), cert.getCertchain())
                : PKIUtil.verifyCertificate(cert.getCertificate(), cert.getCertchain()));
        byte[] data = "to sign".getBytes("UTF-8");
        String sig = sm2 ? PKIUtil.signSM2(data, cert.getPrivatekey(), pin, RuntimeEnvironment.getApplication())
                : PKIUtil.signRSA(data, cert.getPrivatekey(), pin, RuntimeEnvironment.getApplication());
        Signature check = Signature.getInstance(sm2 ? "SM3withSM2" : "SHA256withRSA", "SC");
        check.initVerify(x509.getPublicKey());
        check.update(data);
        assertTrue(check.verify(Base64.getDecoder().decode(sig)));
    }

    @Test
    public void sm2CertificateAppliedRenewedPinAliasChainRevokedByPinDeleted() throws Exception {
        JSONObject applied = call("ApplyCertNew", tokenArg() + "&commonName=" + enc("张三")
                + "&paperType=1&paperNO=310101199001011234&certType=" + enc("个人移动证书_ALDEREL_SM2") + "&certPWD=123456");
        assertEquals(applied.toString(), 0, applied.getInt("returnCode"));
        String certID = applied.getJSONObject("result").getString("certID");
        assertUsable(stored(certID), "123456", true);

        JSONObject renewed = operate("OperateState=34&" + tokenArg() + "&certID=" + certID + "&certPWD=123456");
        assertEquals(renewed.toString(), "更新证书成功", renewed.getString("returnMsg"));
        assertEquals(certID, renewed.getJSONObject("result").getString("certID"));
        assertNotEquals(applied.getJSONObject("result").getString("certSN"), stored(certID).getCertsn());
        assertUsable(stored(certID), "123456", true);

        assertEquals(10008, call("ChangeCertPWD", tokenArg() + "&certID=" + certID + "&oldCertPWD=000000&newCertPWD=654321").getInt("returnCode"));
        assertEquals(0, call("ChangeCertPWD", tokenArg() + "&certID=" + certID + "&oldCertPWD=123456&newCertPWD=654321").getInt("returnCode"));
        assertEquals(0, call("ResetCertPWD", tokenArg() + "&certID=" + certID + "&newCertPWD=111111").getInt("returnCode"));
        assertUsable(stored(certID), "111111", true);

        assertEquals(0, call("ChangeCertAlias", tokenArg() + "&certID=" + certID + "&newCertAlias=" + enc("我的证书")).getInt("returnCode"));
        assertEquals("我的证书", stored(certID).getCertname());
        JSONObject chain = call("GetCertChain", tokenArg() + "&issuerName=" + enc("UMSP Stand-in SM2 CA"));
        assertEquals(StubCa.SM2_CA_CERT, chain.getString("result"));

        JSONObject revoked = operate("OperateState=35&" + tokenArg() + "&certID=" + certID + "&certPWD=111111");
        assertEquals(revoked.toString(), 0, revoked.getInt("returnCode"));
        JSONObject again = operate("OperateState=34&" + tokenArg() + "&certID=" + certID + "&certPWD=111111");
        assertEquals(10041, again.getInt("returnCode"));
        assertTrue(again.getString("returnMsg"), again.getString("returnMsg").contains("证书已撤销"));

        assertEquals(0, call("DeleteCert", tokenArg() + "&certID=" + certID + "&certPWD=111111").getInt("returnCode"));
        assertEquals(10009, call("DeleteCert", tokenArg() + "&certID=" + certID + "&certPWD=111111").getInt("returnCode"));
    }
}
