package com.alderel.umplus.activity;

import android.content.Context;

import com.alderel.umplus.dao.AccountDao;
import com.alderel.umplus.dao.CertDao;
import com.alderel.umplus.model.Account;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.util.PKIUtil;

import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DERNull;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.gm.GMObjectIdentifiers;
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.asn1.x509.TBSCertificate;
import org.spongycastle.asn1.x509.Time;
import org.spongycastle.asn1.x509.V3TBSCertificateGenerator;
import org.spongycastle.jce.provider.BouncyCastleProvider;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.Date;
import java.util.UUID;

/**
 * Test fixture: a logged-in account with held certificates, stored the way the certificate jobs
 * store them (PKIUtil): a new key protected with the PIN by PKIUtil, a self-made certificate
 * (its own chain) as Base64 DER, the row added through CertDao.
 */
public final class HeldCerts {

    static final String PIN = "123456";
    static final String ACCOUNT = "dao-user";

    private HeldCerts() {
    }

    public static Account login(Context ctx, String accountName) {
        Account act = new Account();
        act.setName(accountName);
        act.setIdentityCode("310101199001011234");
        act.setIdentityName("张三");
        act.setPassword("pwd123");
        new AccountDao(ctx, false).setLoginAccount(act);
        return act;
    }

    /** Stores a certificate of the logged-in account and returns it with its id. */
    public static Cert store(Context ctx, String accountName, boolean sm2, String commonName) throws Exception {
        if (Security.getProvider("SC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        KeyPair pair;
        if (sm2) {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("EC", "SC");
            gen.initialize(new ECGenParameterSpec("sm2p256v1"));
            pair = gen.generateKeyPair();
        } else {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            pair = gen.generateKeyPair();
        }
        AlgorithmIdentifier sigAlg = sm2
                ? new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3)
                : new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        BigInteger serial = new BigInteger(64, new java.security.SecureRandom()).add(BigInteger.ONE);
        X500Name name = new X500Name("CN=" + commonName + ",O=测试单位,C=CN");
        V3TBSCertificateGenerator tbsGen = new V3TBSCertificateGenerator();
        tbsGen.setSerialNumber(new ASN1Integer(serial));
        tbsGen.setIssuer(name);
        tbsGen.setSubject(name);
        tbsGen.setStartDate(new Time(new Date(System.currentTimeMillis() - 3600_000L)));
        tbsGen.setEndDate(new Time(new Date(System.currentTimeMillis() + 365L * 86400_000L)));
        tbsGen.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()));
        tbsGen.setSignature(sigAlg);
        TBSCertificate tbs = tbsGen.generateTBSCertificate();
        Signature signer = Signature.getInstance(sm2 ? "SM3withSM2" : "SHA256withRSA", "SC");
        signer.initSign(pair.getPrivate());
        signer.update(tbs.getEncoded("DER"));
        byte[] der = new DERSequence(new ASN1Encodable[] {tbs, sigAlg, new DERBitString(signer.sign())}).getEncoded("DER");
        String certificate = Base64.getEncoder().encodeToString(der);

        Cert cert = new Cert();
        cert.setAccountname(accountName);
        cert.setCertname(commonName);
        cert.setCertsn(serial.toString(16));
        cert.setCerttype(sm2 ? "个人移动证书_ALDEREL_SM2" : "个人移动证书_ALDEREL");
        cert.setAlgtype(sm2 ? "SM2" : "RSA");
        cert.setCertificate(certificate);
        cert.setCertchain(certificate);
        cert.setPrivatekey(PKIUtil.protectPrivateKey(pair.getPrivate(), PIN, ctx));
        cert.setEnvsn(UUID.randomUUID().toString().replace("-", ""));
        cert.setContainerid(UUID.randomUUID().toString());
        cert.setDevicesn(PKIUtil.getDeviceID(ctx));
        cert.setStatus(Cert.STATUS_DOWNLOAD_CERT);
        cert.setSavetype(1);
        int id = new CertDao(ctx, false).addCert(cert, accountName);
        return new CertDao(ctx, false).getCertByID(id);
    }

    /** True when sign (Base64) is the certificate's signature over data. */
    public static boolean verifies(Cert cert, byte[] data, String sign) throws Exception {
        X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509", "SC")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(cert.getCertificate())));
        boolean sm2 = cert.getCerttype().contains("SM2");
        Signature verifier = Signature.getInstance(sm2 ? "SM3withSM2" : "SHA256withRSA", "SC");
        verifier.initVerify(x509.getPublicKey());
        verifier.update(data);
        return verifier.verify(Base64.getDecoder().decode(sign));
    }
}
