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
import com.alderel.umplus.activity.SetCertPwdActivity;
import com.alderel.umplus.host.HostApp;
import com.alderel.umplus.host.HostDriver;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.util.PKIUtil;
import com.alderel.umsp.stub.StubCa;
import com.alderel.umsp.stub.UmspServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.DERUTF8String;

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
        server = UmspServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("alderel_settings", 0).edit()
                .putString("UMSP_SERVER_URL", server.url()).commit();
        // The user's part on a PIN prompt: types the PIN and confirms.
        driver = new HostDriver(screen -> {
            if (screen instanceof SetCertPwdActivity) {
                ((TextView) screen.findViewById(MResource.getIdByName(screen, "id", "et_prikey_password"))).setText("246810");
                screen.findViewById(MResource.getIdByName(screen, "id", "btn_set_password")).performClick();
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        uniTrust = HostApp.newUniTrust(host, "");
        call("RegisterAccount", "accountName=" + MOBILE + "&commonName=" + enc("张三")
                + "&paperType=1&paperNO=310101199001011234&appID=app1&PWD=pw123456&mobile=" + MOBILE);
        call("GetMAC", "mobile=" + MOBILE + "&MACType=1&appID=app1");
        token = call("LoginByMAC", "accountName=" + MOBILE + "&MAC=" + server.lastCodeFor(MOBILE) + "&appID=app1")
                .getJSONObject("result").getString("tokenID");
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

    /** The SM2 pair's encryption row (envsn + "-e"): data sealed to its certificate opens with the PIN. */
    private static void assertEncryptionPairOpens(String certID, String pin) throws Exception {
        Cert enc = new CertDao(RuntimeEnvironment.getApplication(), false).getCertByEnvsn(stored(certID).getEnvsn() + "-e", MOBILE);
        String sealed = PKIUtil.envelopeEncrypt(enc.getCertificate(), "secret".getBytes("UTF-8"));
        assertEquals("secret", PKIUtil.envelopeDecrypt(enc.getPrivatekey(), sealed, enc.getEnckeystore(), pin, RuntimeEnvironment.getApplication()));
    }

    @Test
    public void sm2CertificateAppliedRenewedPinAliasChainRevokedByPinDeleted() throws Exception {
        JSONObject applied = call("ApplyCertNew", tokenArg() + "&commonName=" + enc("张三")
                + "&paperType=1&paperNO=310101199001011234&certType=" + enc("个人移动证书_ALDEREL_SM2") + "&certPWD=123456");
        assertEquals(applied.toString(), 0, applied.getInt("returnCode"));
        String certID = applied.getJSONObject("result").getString("certID");
        assertUsable(stored(certID), "123456", true);
        assertEncryptionPairOpens(certID, "123456");

        JSONObject renewed = operate("OperateState=34&" + tokenArg() + "&certID=" + certID + "&certPWD=123456");
        assertEquals(renewed.toString(), "更新证书成功", renewed.getString("returnMsg"));
        assertEquals(certID, renewed.getJSONObject("result").getString("certID"));
        assertNotEquals(applied.getJSONObject("result").getString("certSN"), stored(certID).getCertsn());
        assertUsable(stored(certID), "123456", true);

        assertEquals(10008, call("ChangeCertPWD", tokenArg() + "&certID=" + certID + "&oldCertPWD=000000&newCertPWD=654321").getInt("returnCode"));
        assertEquals(0, call("ChangeCertPWD", tokenArg() + "&certID=" + certID + "&oldCertPWD=123456&newCertPWD=654321").getInt("returnCode"));
        assertEquals(0, call("ResetCertPWD", tokenArg() + "&certID=" + certID + "&newCertPWD=111111").getInt("returnCode"));
        assertUsable(stored(certID), "111111", true);
        assertEncryptionPairOpens(certID, "111111");

        assertEquals(0, call("ChangeCertAlias", tokenArg() + "&certID=" + certID + "&newCertAlias=" + enc("我的证书")).getInt("returnCode"));
        assertEquals("我的证书", stored(certID).getCertname());
        JSONObject chain = call("GetCertChain", tokenArg() + "&issuerName=" + enc("UMSP Stand-in SM2 CA"));
        assertEquals(StubCa.SM2_CA_CERT, chain.getString("result"));

        assertEquals(10042, operate("OperateState=35&" + tokenArg() + "&certID=" + certID + "&certPWD=000000").getInt("returnCode"));
        JSONObject revoked = operate("OperateState=35&" + tokenArg() + "&certID=" + certID + "&certPWD=111111");
        assertEquals(revoked.toString(), 0, revoked.getInt("returnCode"));
        JSONObject again = operate("OperateState=34&" + tokenArg() + "&certID=" + certID + "&certPWD=111111");
        assertEquals(10041, again.getInt("returnCode"));
        assertTrue(again.getString("returnMsg"), again.getString("returnMsg").contains("证书已撤销"));

        assertEquals(0, call("DeleteCert", tokenArg() + "&certID=" + certID + "&certPWD=111111").getInt("returnCode"));
        assertEquals(10009, call("DeleteCert", tokenArg() + "&certID=" + certID + "&certPWD=111111").getInt("returnCode"));
    }

    @Test
    public void rsaCertificateRequestedDownloadedChangedRevokedBySmsCodeReissued() throws Exception {
        JSONObject req = call("getApplyCertRequest", tokenArg() + "&authKeyID=k1&commonName=" + enc("张三")
                + "&paperType=1&paperNo=310101199001011234&certType=" + enc("个人移动证书_ALDEREL"));
        assertEquals(req.toString(), 0, req.getInt("returnCode"));
        String reqNo = req.getJSONObject("result").getString("requestNumber");
        JSONObject got = call("DownloadCertNew", tokenArg() + "&requestNumber=" + reqNo + "&commonName=" + enc("张三")
                + "&certType=" + enc("个人移动证书_ALDEREL") + "&certPWD=123456");
        assertEquals(got.toString(), 0, got.getInt("returnCode"));
        String certID = got.getJSONObject("result").getString("certID");
        assertUsable(stored(certID), "123456", false);

        String certSN = stored(certID).getCertsn();
        JSONObject wrong = call("ModifyCert", tokenArg() + "&certID=" + certID + "&tbrCertSN=" + certSN + "&certPWD=000000");
        assertEquals(10080, wrong.getInt("returnCode"));
        assertTrue(wrong.getString("returnMsg"), wrong.getString("returnMsg").contains("证书保护口令错误"));
        JSONObject changed = call("ModifyCert", tokenArg() + "&certID=" + certID + "&tbrCertSN=" + certSN
                + "&extensions=" + enc("{\"title\":\"engineer\"}") + "&certPWD=123456");
        assertEquals(changed.toString(), "重签证书成功", changed.getString("returnMsg"));
        String newID = changed.getJSONObject("result").getString("certID");
        String newSN = stored(newID).getCertsn();
        assertUsable(stored(newID), "123456", false);
        // The changed certificate carries the extensions given.
        byte[] ext = StubCa.parse(Base64.getDecoder().decode(stored(newID).getCertificate())).getExtensionValue(StubCa.EXT_INFOS_OID.getId());
        assertEquals("{\"title\":\"engineer\"}", DERUTF8String.getInstance(ASN1OctetString.getInstance(ext).getOctets()).getString());

        // Removed from the device, it can still be revoked with the holder's SMS code.
        assertEquals(0, call("DeleteCert", tokenArg() + "&certID=" + newID + "&certPWD=123456").getInt("returnCode"));
        Result.setPayResult("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("OperateState", "35").putExtra("tokenID", enc(token));
        driver.start(intent);
        ListView list = null;
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end && (list == null || list.getAdapter() == null)) {
            driver.settle(10);
            if (driver.top() instanceof CertBizsListActivity)
                list = driver.top().findViewById(MResource.getIdByName(driver.top(), "id", "revokecertlist"));
        }
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        while (System.currentTimeMillis() < end && !(driver.top() instanceof GetSMSCodeActivity)) driver.settle(10);
        Activity sms = driver.top();
        assertTrue(String.valueOf(sms), sms instanceof GetSMSCodeActivity);
        ((TextView) sms.findViewById(MResource.getIdByName(sms, "id", "et_sms_mobile"))).setText(MOBILE);
        String before = server.lastCodeFor(MOBILE);
        sms.findViewById(MResource.getIdByName(sms, "id", "btn_sms_getcode")).performClick();
        while (System.currentTimeMillis() < end && java.util.Objects.equals(before, server.lastCodeFor(MOBILE))) driver.settle(10);
        ((TextView) sms.findViewById(MResource.getIdByName(sms, "id", "et_sms_code"))).setText(server.lastCodeFor(MOBILE));
        sms.findViewById(MResource.getIdByName(sms, "id", "btn_sms_ok")).performClick();
        while (System.currentTimeMillis() < end && "".equals(Result.getPayResult())) driver.settle(10);
        JSONObject revoked = new JSONObject(Result.getPayResult());
        assertEquals(revoked.toString(), 0, revoked.getInt("returnCode"));
        JSONObject renew = call("RenewCertApply", tokenArg() + "&tbrCertSN=" + newSN);
        assertTrue(renew.toString(), renew.getString("returnMsg").contains("证书已撤销"));

        // The holder has it reissued for a new key.
        JSONObject reissued = call("ReissueCert", tokenArg() + "&tbrCertSN=" + newSN + "&commonName=" + enc("张三")
                + "&paperType=1&paperNO=310101199001011234&certType=" + enc("个人移动证书_ALDEREL") + "&certPWD=135790");
        assertEquals(reissued.toString(), 0, reissued.getInt("returnCode"));
        assertUsable(stored(reissued.getJSONObject("result").getString("certID")), "135790", false);
    }

    @Test
    public void orgCertificateAppliedThenDownloaded() throws Exception {
        // ApplyOrgCert answers the request number (96); DownloadCert (147) makes the key and stores the certificate.
        JSONObject applied = call("ApplyOrgCert", tokenArg() + "&commonName=ORG1&paperType=1&paperNO=91310000MA1FL0001R"
                + "&certType=" + enc("单位移动证书_ALDEREL_SM2") + "&agentName=" + enc("张三") + "&agentMobile=" + MOBILE + "&certLevel=3");
        assertEquals(applied.toString(), 0, applied.getInt("returnCode"));
        String reqNo = new JSONObject(applied.getString("result")).getString("requestNumber");
        JSONObject got = call("DownloadCert", tokenArg() + "&requestNumber=" + reqNo + "&commonName=ORG1"
                + "&certType=" + enc("单位移动证书_ALDEREL_SM2") + "&certPWD=123456");
        assertEquals(got.toString(), 0, got.getInt("returnCode"));
        assertUsable(stored(got.getJSONObject("result").getString("certID")), "123456", true);
    }

    @Test
    public void pinPromptOpenedForApplyGoesOnToTheApplication() throws Exception {
        // No certPWD: the PIN comes from SetCertPwdActivity (type 152) and the application goes on with it.
        JSONObject applied = call("ApplyCertNew", tokenArg() + "&commonName=" + enc("张三")
                + "&paperType=1&paperNO=310101199001011234&certType=" + enc("个人移动证书_ALDEREL"));
        assertEquals(applied.toString(), 0, applied.getInt("returnCode"));
        assertUsable(stored(applied.getJSONObject("result").getString("certID")), "246810", false);
    }
}
