package com.alderel.jshcaucmstd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alderel.javasafeengine;
import com.alderel.shcagmseckit.ShadowShcaGmSecKit;
import com.alderel.sm2utils.JSm2Utils;

import java.math.BigInteger;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.cms.ContentInfo;
import org.spongycastle.asn1.cms.EnvelopedData;
import org.spongycastle.asn1.cms.KeyTransRecipientInfo;
import org.spongycastle.asn1.cms.RecipientInfo;
import org.spongycastle.asn1.gm.GMNamedCurves;
import org.spongycastle.asn1.gm.GMObjectIdentifiers;
import org.spongycastle.asn1.pkcs.CertificationRequest;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.Certificate;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.asn1.x509.Time;
import org.spongycastle.asn1.x509.V3TBSCertificateGenerator;
import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.asn1.x9.X9ObjectIdentifiers;
import org.spongycastle.crypto.engines.SM2Engine;
import org.spongycastle.crypto.params.ECDomainParameters;
import org.spongycastle.crypto.params.ECPrivateKeyParameters;
import org.spongycastle.crypto.params.ECPublicKeyParameters;
import org.spongycastle.crypto.params.ParametersWithID;
import org.spongycastle.crypto.signers.SM2Signer;
import org.spongycastle.math.ec.ECPoint;
import org.spongycastle.util.encoders.Base64;
import ucmserver.UcmServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShcaGmSecKit.class)
public class JShcaUcmStdTest {
    private UcmServer server;
    private JShcaUcmStd sdk;

    @Before
    public void setUp() throws Exception {
        server = new UcmServer();
        String url = server.start();
        Application app = RuntimeEnvironment.getApplication();
        sdk = JShcaUcmStd.getIntence(app, app);
        assertEquals(0, sdk.doInitService(url, "ucm-test-app"));
    }

    @After
    public void tearDown() {
        sdk.doCloseService();
        server.stop();
    }

    @Test
    public void keyPairP10SignatureEnvelopeAndPin() throws Exception {
        JShcaUcmStdRes key = newKeyPair("111111");
        assertEquals(0, key.retCode);
        byte[] pub = JSm2Utils.toAsn1EncodeWithSM2Pubkey(Base64.decode(key.response));

        JShcaUcmStdRes p10 = sdk.genSM2PKCS10WithCID(key.containerid, "111111", "CN=Alice,O=Test,C=CN");
        assertEquals(0, p10.retCode);
        CertificationRequest req = CertificationRequest.getInstance(Base64.decode(p10.response));
        assertEquals(GMObjectIdentifiers.sm2sign_with_sm3, req.getSignatureAlgorithm().getAlgorithm());
        assertArrayEquals(pub, req.getCertificationRequestInfo().getSubjectPublicKeyInfo().getEncoded());
        assertTrue(verify(pub, req.getCertificationRequestInfo().getEncoded(), req.getSignature().getBytes()));

        byte[] msg = "pay 100 to Bob".getBytes("UTF-8");
        JShcaUcmStdRes sig = sdk.doSM2SignatureWithCID(key.containerid, "111111", msg, 2);
        assertEquals(0, sig.retCode);
        assertTrue(verify(pub, msg, rawToDer(Base64.decode(sig.response))));

        // envelope for a recipient's certificate: only the recipient's private key opens it
        X9ECParameters sm2 = GMNamedCurves.getByName("sm2p256v1");
        BigInteger recipientKey = new BigInteger("1234567890abcdef1234567890abcdef", 16);
        byte[] cert = certificate(sm2.getG().multiply(recipientKey));
        byte[] env = sdk.encodeEnveloperWithSM2Cert(msg, Base64.toBase64String(cert));
        EnvelopedData ed = EnvelopedData.getInstance(ContentInfo.getInstance(env).getContent());
        KeyTransRecipientInfo ktri = (KeyTransRecipientInfo) RecipientInfo.getInstance(ed.getRecipientInfos().getObjectAt(0)).getInfo();
        SM2Engine engine = new SM2Engine();
        engine.init(false, new ECPrivateKeyParameters(recipientKey, new ECDomainParameters(sm2.getCurve(), sm2.getG(), sm2.getN())));
        byte[] symKey = engine.processBlock(ktri.getEncryptedKey().getOctets(), 0, ktri.getEncryptedKey().getOctets().length);
        byte[] content = ed.getEncryptedContentInfo().getEncryptedContent().getOctets();
        assertArrayEquals(msg, new javasafeengine().decrypt(content, symKey, "SM4", ""));

        assertEquals(0, sdk.verifyUserPinWithCID(key.containerid, "111111"));
        assertEquals(0, sdk.changeUserPinWithCID(key.containerid, "111111", "222222"));
        assertEquals(621, sdk.verifyUserPinWithCID(key.containerid, "111111"));
        sig = sdk.doSM2SignatureWithCID(key.containerid, "222222", msg, 2);
        assertTrue(verify(pub, msg, rawToDer(Base64.decode(sig.response))));

        assertEquals(0, sdk.delSM2ContainerWithCID(key.containerid, "222222"));
        assertEquals(-1, sdk.verifyUserPinWithCID(key.containerid, "222222"));
    }

    @Test
    public void wrongPinSignsNothingCountsDownAndLocks() throws Exception {
        JShcaUcmStdRes key = newKeyPair("111111");
        assertEquals(0, key.retCode);
        assertEquals(621, sdk.doSM2SignatureWithCID(key.containerid, "999999", "x".getBytes(), 2).retCode);
        assertEquals(0, sdk.verifyUserPinWithCID(key.containerid, "111111"));

        for (int i = 0; i < 15; i++) {
            assertEquals(621, sdk.verifyUserPinWithCID(key.containerid, "999999"));
        }
        assertEquals(622, sdk.verifyUserPinWithCID(key.containerid, "111111"));
        assertEquals(610, sdk.genSM2PKCS10WithCID(key.containerid, "111111", "CN=Alice").retCode);
        assertEquals(620, sdk.delSM2ContainerWithCID(key.containerid, "111111"));
    }

    // container ids are stamped to the second: start each key pair in a new second
    private JShcaUcmStdRes newKeyPair(String pin) throws InterruptedException {
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
        return sdk.genSM2KeyPairWithPin(pin);
    }

    // GM/T 0003 verification, e = SM3(Z || data) with the GM/T 0009 default user ID (spongycastle 1.58's
    // SM2Signer defaults to an empty ID, and its SC "SM3WITHSM2" hashes the data once more)
    static boolean verify(byte[] spki, byte[] data, byte[] derSig) throws Exception {
        X9ECParameters sm2 = GMNamedCurves.getByName("sm2p256v1");
        ECPoint q = sm2.getCurve().decodePoint(SubjectPublicKeyInfo.getInstance(spki).getPublicKeyData().getBytes());
        SM2Signer signer = new SM2Signer();
        signer.init(false, new ParametersWithID(new ECPublicKeyParameters(q,
                new ECDomainParameters(sm2.getCurve(), sm2.getG(), sm2.getN())), "1234567812345678".getBytes()));
        ASN1Sequence rs = ASN1Sequence.getInstance(derSig);
        return signer.verifySignature(data, ASN1Integer.getInstance(rs.getObjectAt(0)).getValue(),
                ASN1Integer.getInstance(rs.getObjectAt(1)).getValue());
    }

    static byte[] rawToDer(byte[] rs) throws Exception {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(new BigInteger(1, java.util.Arrays.copyOfRange(rs, 0, 32))));
        v.add(new ASN1Integer(new BigInteger(1, java.util.Arrays.copyOfRange(rs, 32, 64))));
        return new DERSequence(v).getEncoded();
    }

    // a certificate carrying the recipient's SM2 public key (the envelope reads its issuer, serial and key)
    private static byte[] certificate(ECPoint pub) throws Exception {
        AlgorithmIdentifier sigAlg = new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3);
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(7));
        tbs.setIssuer(new X500Name("CN=Test CA"));
        tbs.setSubject(new X500Name("CN=Bob"));
        tbs.setStartDate(new Time(new Date()));
        tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 86400000L)));
        tbs.setSignature(sigAlg);
        tbs.setSubjectPublicKeyInfo(new SubjectPublicKeyInfo(
                new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1), pub.getEncoded(false)));
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(tbs.generateTBSCertificate());
        v.add(sigAlg);
        v.add(new DERBitString(new byte[64]));
        return Certificate.getInstance(new DERSequence(v)).getEncoded();
    }
}
