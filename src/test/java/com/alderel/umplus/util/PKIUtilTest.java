package com.alderel.umplus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DERNull;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.asn1.x509.TBSCertificate;
import org.spongycastle.asn1.x509.Time;
import org.spongycastle.asn1.x509.V3TBSCertificateGenerator;
import org.spongycastle.jce.provider.BouncyCastleProvider;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Security;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PKIUtilTest {

    private static final long DAY = 24L * 3600 * 1000;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void provider() {
        if (Security.getProvider("SC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    @Test
    public void wrongPinIsRefused() throws Exception {
        KeyPair rsa = rsaKeys();
        String stored = PKIUtil.protectPrivateKey(rsa.getPrivate(), "123456", context);
        assertTrue(PKIUtil.verifyPin(stored, "123456", context));
        assertFalse(PKIUtil.verifyPin(stored, "123457", context));
        try {
            PKIUtil.signRSA("m".getBytes("UTF-8"), stored, "123457", context);
            fail("signed with a wrong PIN");
        } catch (Exception expected) {
        }
        String sm2 = PKIUtil.protectPrivateKey(sm2Keys().getPrivate(), "123456", context);
        assertEquals("", PKIUtil.signSM2("m".getBytes("UTF-8"), sm2, "654321", context));
    }

    @Test
    public void certificateIsCheckedAgainstItsChain() throws Exception {
        KeyPair ca = sm2Keys();
        KeyPair user = sm2Keys();
        String caCert = certificate(ca, ca, "SM3withSM2", SM3_SM2, 0);
        String other = certificate(sm2Keys(), sm2Keys(), "SM3withSM2", SM3_SM2, 0);
        assertEquals(0, PKIUtil.verifySM2Certificate(certificate(user, ca, "SM3withSM2", SM3_SM2, 0), other + "," + caCert));
        assertEquals(1, PKIUtil.verifySM2Certificate(certificate(user, ca, "SM3withSM2", SM3_SM2, -800), caCert));
        assertEquals(-1, PKIUtil.verifySM2Certificate(certificate(user, ca, "SM3withSM2", SM3_SM2, 0), other));

        KeyPair rsaCa = rsaKeys();
        String rsaCaCert = certificate(rsaCa, rsaCa, "SHA256withRSA", PKCS_SHA256_RSA, 0);
        assertEquals(0, PKIUtil.verifyCertificate(certificate(rsaKeys(), rsaCa, "SHA256withRSA", PKCS_SHA256_RSA, 0), rsaCaCert));
        assertEquals(-1, PKIUtil.verifyCertificate(certificate(rsaKeys(), rsaKeys(), "SHA256withRSA", PKCS_SHA256_RSA, 0), rsaCaCert));
    }

    private static final AlgorithmIdentifier SM3_SM2 = new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.156.10197.1.501"));
    private static final AlgorithmIdentifier PKCS_SHA256_RSA =
            new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.113549.1.1.11"), DERNull.INSTANCE);

    private static KeyPair rsaKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SC");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    private static KeyPair sm2Keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "SC");
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        return generator.generateKeyPair();
    }

    // A certificate for subject's key signed with issuer's, valid from startDays for a year
    private static String certificate(KeyPair subject, KeyPair issuer, String algorithm, AlgorithmIdentifier algId, int startDays) throws Exception {
        long start = System.currentTimeMillis() + startDays * DAY;
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(BigInteger.valueOf(System.nanoTime())));
        tbs.setIssuer(new X500Name("CN=issuer"));
        tbs.setSubject(new X500Name("CN=subject"));
        tbs.setStartDate(new Time(new Date(start)));
        tbs.setEndDate(new Time(new Date(start + 365 * DAY)));
        tbs.setSignature(algId);
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(subject.getPublic().getEncoded()));
        TBSCertificate tbsCert = tbs.generateTBSCertificate();
        Signature signature = Signature.getInstance(algorithm, "SC");
        PrivateKey key = issuer.getPrivate();
        signature.initSign(key);
        signature.update(tbsCert.getEncoded());
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(tbsCert);
        v.add(algId);
        v.add(new DERBitString(signature.sign()));
        return Base64.getEncoder().encodeToString(new DERSequence(v).getEncoded());
    }
}
