package com.alderel.umplus.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;

import com.alderel.umplus.dao.AccountDao;
import com.alderel.umplus.dao.CertDao;
import com.alderel.umplus.model.Account;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.util.PKIUtil;
import com.alderel.umplus.util.WebClientUtil;
import com.alderel.umsp.stub.RecordEndpoints;
import com.alderel.umsp.stub.UmspServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

/** The held-certificate queries, encrypt / decrypt and the scanned sign business of UniTrustFunc. */
@RunWith(RobolectricTestRunner.class)
public class HeldCertQueriesTest {

    private UmspServer server;
    private Activity activity;
    private UniTrustFunc func;
    private String token;
    private Cert rsa;
    private Cert sm2;

    @Before
    public void setUp() throws Exception {
        server = UmspServer.start(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getSharedPreferences("alderel_settings", Context.MODE_PRIVATE).edit()
                .putString("UMSP_SERVER_URL", server.url()).commit();
        String pwdHash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest("pwd123".getBytes("UTF-8")));
        post("RegisterPersonalAccountFromTPA", "accountName=zhang&commonName=" + URLEncoder.encode("张三", "UTF-8")
                + "&paperNO=310101199001011234&pwdHash=" + URLEncoder.encode(pwdHash, "UTF-8"));
        token = new JSONObject(post("Login", "accountName=zhang&pwdHash=" + URLEncoder.encode(pwdHash, "UTF-8")))
                .getJSONObject("result").getString("tokenID");
        Account act = new Account();
        act.setName("zhang");
        new AccountDao(activity, false).setLoginAccount(act);
        rsa = com.alderel.umplus.activity.HeldCerts.store(activity, "zhang", false, "张三");
        sm2 = com.alderel.umplus.activity.HeldCerts.store(activity, "zhang", true, "测试单位");
        func = new UniTrustFunc(activity, activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String post(String endpoint, String body) throws Exception {
        return WebClientUtil.getHttpClientPost(server.url() + endpoint, body, 5000);
    }

    @Test
    public void queriesFindTheAccountsCertificates() throws Exception {
        assertEquals(rsa.getId() + "," + sm2.getId() + ",", func.enumCertIDs(token));
        assertTrue(func.getCertByID(rsa.getId() + "").startsWith("-----BEGIN CERTIFICATE-----\n"));
        assertEquals("", func.getCertByID("999"));
        assertEquals("1", func.verifyCert(sm2.getId() + ""));
        assertEquals("-1", func.verifyCert("999"));

        assertEquals(2, func.getAccountAllCert(token, "zhang", "310101199001011234").size());
        assertEquals(sm2.getCertsn(), func.getAccountCertsByCommonName(token, "zhang", "测试单位").get(0).getCertsn());
        assertEquals(2, func.getAccountAllCertByOrgName(token, "zhang", "测试单位").size());
        assertEquals(rsa.getEnvsn(), func.getAccountCertByCertSN(token, rsa.getCertsn().toUpperCase()).getEnvsn());
        assertEquals(sm2.getId(), func.getAccountCertByEnvSN(token, sm2.getEnvsn()).getId());
        assertEquals(sm2.getId(), func.getAccountCertByDeviceSN(token, sm2.getDevicesn(), "SM2").getId());
        assertNull(func.getAccountCert(token, "999"));
        assertEquals(2, new JSONObject(func.getCertInfoList(token)).getJSONArray("certs").length());

        // a certificate given a seal drops out of the no-seal list
        sm2.setSealsn("seal-1");
        new CertDao(activity, false).updateCert(sm2, "zhang");
        assertEquals(1, func.getAccountAllCertNoSeal(token, "zhang", "310101199001011234").size());
        try {
            func.getAccountAllCert("bad-token", "zhang", "");
            fail("a bad token is refused");
        } catch (Exception expected) {
            assertEquals("登录令牌无效", expected.getMessage());
        }
    }

    @Test
    public void encryptDecryptRoundTripAndWrongPin() throws Exception {
        String envelope = func.encryptDate("机密 data", rsa.getId() + "");
        assertEquals("机密 data", func.decryptDate(envelope, rsa.getId() + "", "123456"));

        // an SM2 pair: the new calls use its encryption certificate, whose key the CA sent sealed for the signing one
        Cert enc = com.alderel.umplus.activity.HeldCerts.store(activity, "zhang", true, "测试单位");
        byte[] encKey = PKIUtil.getPrivateKey(enc.getPrivatekey(), "123456", activity).getEncoded();
        enc.setEnvsn(sm2.getEnvsn() + "-e");
        enc.setPrivatekey(sm2.getPrivatekey());
        enc.setEnckeystore(PKIUtil.envelopeEncrypt(sm2.getCertificate(), encKey));
        new CertDao(activity, false).updateCert(enc, "zhang");
        String envelopeNew = func.encryptDateNew("新接口", sm2.getId() + "");
        assertEquals("新接口", func.decryptDateNew(envelopeNew, sm2.getId() + "", "123456"));
        assertEquals("新接口", func.decryptDate(envelopeNew, enc.getId() + "", "123456"));
        try {
            func.decryptDate(func.encryptDate("x", rsa.getId() + ""), rsa.getId() + "", "654321");
            fail("a wrong PIN is refused");
        } catch (Exception expected) {
            assertEquals("证书密码错误", expected.getMessage());
        }
    }

    @Test
    public void scannedSignBusinessIsFetchedSignedAndUploaded() throws Exception {
        String[] biz = RecordEndpoints.newSignBiz(server, "待签数据".getBytes("UTF-8"));
        JSONObject qr = new JSONObject(func.getQRCodeSN(token, biz[0]));
        assertEquals(biz[1], qr.getString("signBizNO"));
        JSONObject data = new JSONObject(func.getSignBizData(token, biz[1]));
        byte[] toSign = Base64.getDecoder().decode(data.getString("data"));
        String sign = PKIUtil.signSM2(toSign, sm2.getPrivatekey(), "123456", activity);
        assertEquals("1", new JSONObject(func.uploadSignValue(token, biz[1], sign, "")).getString("status"));
        Map<String, String> held = RecordEndpoints.signBiz(server, biz[1]);
        assertEquals(sign, held.get("signValue"));
        assertTrue(com.alderel.umplus.activity.HeldCerts.verifies(sm2, "待签数据".getBytes("UTF-8"), held.get("signValue")));

        func.uploadRecord(token, "2", "2026-12-15 10:00:00", "已签", "UTest");
        assertEquals("zhang", RecordEndpoints.records(server).get(0).get("accountName"));
        try {
            func.getQRCodeSN(token, "no-such-code");
            fail("an unknown code is refused");
        } catch (Exception expected) {
            assertEquals("二维码不存在", expected.getMessage());
        }
    }
}
