package com.alderel.jshcaucmstd;

import android.app.Application;

import com.alderel.shcagmseckit.ShadowShcaGmSecKit;
import com.alderel.sm2utils.JSm2Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.spongycastle.asn1.pkcs.CertificationRequest;
import org.spongycastle.util.encoders.Base64;
import ucmserver.UcmServer;

/**
 * Start of the UCM key library (README): the README's example, as a calling app runs it, against the
 * UCM server stand-in (or -Ducm.url=URL) and the native library's stand-in. Not a test: surefire leaves
 * it out of the normal run.
 * <pre>
 * mvn -q test -Dtest=UcmStart [-Ducm.url=http://127.0.0.1:PORT]
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShcaGmSecKit.class)
public class UcmStart {

    @Test
    public void run() throws Exception {
        String url = System.getProperty("ucm.url", "");
        if (url.isEmpty()) {
            url = new UcmServer().start();
        }
        Application app = RuntimeEnvironment.getApplication();
        byte[] data = "pay 100 to Bob".getBytes("UTF-8");

        JShcaUcmStd ucm = JShcaUcmStd.getIntence(app, app);
        System.out.println("doInitService: " + ucm.doInitService(url, "my-app-id"));
        JShcaUcmStdRes key = ucm.genSM2KeyPairWithPin("111111");
        System.out.println("genSM2KeyPairWithPin: " + key.retCode + " cid=" + key.containerid + " pubkey=" + key.response);
        JShcaUcmStdRes p10 = ucm.genSM2PKCS10WithCID(key.containerid, "111111", "CN=Alice,O=Example,C=CN");
        System.out.println("genSM2PKCS10WithCID: " + p10.retCode + " " + p10.response);
        JShcaUcmStdRes sig = ucm.doSM2SignatureWithCID(key.containerid, "111111", data, 2);
        System.out.println("doSM2SignatureWithCID: " + sig.retCode + " " + sig.response);
        byte[] env = ucm.encodeEnveloperWithSM2Cert(data, JShcaUcmStd.K_UCM_COM_CERT_B64);
        System.out.println("encodeEnveloperWithSM2Cert: " + Base64.toBase64String(env));
        System.out.println("verifyUserPinWithCID wrong PIN: " + ucm.verifyUserPinWithCID(key.containerid, "000000"));
        System.out.println("verifyUserPinWithCID: " + ucm.verifyUserPinWithCID(key.containerid, "111111"));
        System.out.println("changeUserPinWithCID: " + ucm.changeUserPinWithCID(key.containerid, "111111", "222222"));
        System.out.println("delSM2ContainerWithCID: " + ucm.delSM2ContainerWithCID(key.containerid, "222222"));
        System.out.println("doCloseService: " + ucm.doCloseService());

        byte[] pub = JSm2Utils.toAsn1EncodeWithSM2Pubkey(Base64.decode(key.response));
        CertificationRequest req = CertificationRequest.getInstance(Base64.decode(p10.response));
        System.out.println("PKCS#10 verifies with the public key: "
                + JShcaUcmStdTest.verify(pub, req.getCertificationRequestInfo().getEncoded(), req.getSignature().getBytes()));
        System.out.println("signature verifies with the public key: "
                + JShcaUcmStdTest.verify(pub, data, JShcaUcmStdTest.rawToDer(Base64.decode(sig.response))));
    }
}
