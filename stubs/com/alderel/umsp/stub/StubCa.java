// Stand-in for the UMSP platform's certificate authority (not available here): a small CA that
// issues real X.509 certificates from the client's PKCS#10 with its own SM2 (SM3withSM2) and RSA
// (SHA256withRSA) root keys (with an SM2 encryption pair for SM2 holders), writing the device id
// and the application's extension info in the certificates it issues.
// Its two CA certificates are the chains the app ships (values/certs.xml UMSP_*_CERT_CHAIN*,
// assets/CertChain.properties).
package com.alderel.umsp.stub;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Date;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Encoding;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DERNull;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.DERUTF8String;
import org.spongycastle.asn1.gm.GMObjectIdentifiers;
import org.spongycastle.asn1.pkcs.CertificationRequest;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.BasicConstraints;
import org.spongycastle.asn1.x509.Certificate;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.ExtensionsGenerator;
import org.spongycastle.asn1.x509.KeyUsage;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.asn1.x509.TBSCertificate;
import org.spongycastle.asn1.x509.Time;
import org.spongycastle.asn1.x509.V3TBSCertificateGenerator;
import org.spongycastle.jce.provider.BouncyCastleProvider;

public class StubCa {

    static final String SM2_CA_KEY = "MIGTAgEAMBMGByqGSM49AgEGCCqBHM9VAYItBHkwdwIBAQQgobzAvRFQpBnuOkRdy4Y8Mac2LpF/t62Etn/HoAft+AKgCgYI"
            + "KoEcz1UBgi2hRANCAATbgUl3rMWha2pAujBw14Jc3SGFkqR0qZrWA2sDkJn+DGHl6BiyhW9/JBnwb3pB4TdHnLzhmrH61me+"
            + "lL9VsDpQ";
    public static final String SM2_CA_CERT = "MIIBmzCCAUCgAwIBAgIBATAKBggqgRzPVQGDdTBEMR0wGwYDVQQDDBRVTVNQIFN0YW5kLWluIFNNMiBDQTEWMBQGA1UECgwN"
            + "VU1TUCBTdGFuZC1pbjELMAkGA1UEBhMCQ04wHhcNMjYxMjE0MTYyMjU5WhcNNDYxMjEwMTYyMjU5WjBEMR0wGwYDVQQDDBRV"
            + "TVNQIFN0YW5kLWluIFNNMiBDQTEWMBQGA1UECgwNVU1TUCBTdGFuZC1pbjELMAkGA1UEBhMCQ04wWTATBgcqhkjOPQIBBggq"
            + "gRzPVQGCLQNCAATbgUl3rMWha2pAujBw14Jc3SGFkqR0qZrWA2sDkJn+DGHl6BiyhW9/JBnwb3pB4TdHnLzhmrH61me+lL9V"
            + "sDpQoyMwITAPBgNVHRMBAf8EBTADAQH/MA4GA1UdDwEB/wQEAwIBBjAKBggqgRzPVQGDdQNJADBGAiEAj8e4gCdqc2JC9O42"
            + "/5UUsUKtUVU1xYtPjyca3I12MQkCIQCbEG4bV1g8ZtnX3RcRTe9Dt1L/pfMdNAecQdVXyQtbIw==";
    static final String RSA_CA_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQC3HnO4ekm2ltk+nEEln92NsIXCO1Wf/PCdrgGBtlpULhlx"
            + "7Veo0VivDIwe7JxqTf6G7Erfo+2tiwvS+IkGVeoYxCI5TLe8wNMaHj3xezaepAUpFL3WrIm62sKx+78ijGQwqq/13YoyABPH"
            + "oZJd8vniHZuZmKtbWzrx3+J8O42XxLvO5jLMlnvKMrIyNSA1BmNbgAiifR46ZQSkXUPOuCzq1josW0wymt6zQY8zh9chV8xx"
            + "M9aXzgE9St+xHMLrn2frkToD4XL/R8Cu+21ZlhClEHJkfFfpTkV9j9gXxxUcffBDhLgvV/Fx00iObuLjXttHpMkbxhKcCqaz"
            + "ZfZDHshnAgMBAAECggEAGkFpgjKLzdGZ2y+i6kweWNR4jpLcrLsi8i4i1SsE5JD/i6WQ2LRmLM3LFsas3qke13rweVm9wxDu"
            + "ub8c69BMZ7n81jkObH078hYSokRyXminZ26BPFMyJEfS0UYxROOFnLIR11opGGYzxSnWHKuxRx8g/PLg5Du+cIkTUOYRCojS"
            + "bBFLqrf7XjNG8eoW3NhlGvu4iy9aeYwgEdcBhp+GkE/oAodN8XGg/YA58ZvyYLxNpE9IAcLnPU0SnU63C+u0lPgLeqCOfYj/"
            + "rCl6Kp95fhox+0dXEjIH28hRLZmexgZpvIavOL/jYlRHBycvtdLyq0K/9ob5/f0ZOZDhx0x3kQKBgQDq5JDfXf/xniVEFPRX"
            + "FYUgMRw8/Z46c4sIk6k7WOuwiqMhB4jwX5eIYYh6FDFocnAXKr9stA8uN2PvZ2buyVH/y6+ydLIXjpTscJLFAef+PvRg2HE7"
            + "o97cUNyFluRRlLvEeUxuw+dtpxW0k6YEe2vUiakDqNhZJqGmz2G5EumTZQKBgQDHkuOCSm+myonrutIVFuE79DBMszQir2fT"
            + "ZoKAy+7RIFPawxcJSrJ79Rj6MSPLtgGY9h16u/HesiokXhaylriyaKi5KS7/9BA9+ONMvxaz5JVa8BB+wsM2BBpCV1OUML7/"
            + "xlujSOsy2qRU4WyLKHjC5k1E7s6wVTudZUtKUJpd2wKBgQCw332rhLfGc8Qx+Olobb7516Eg2AT+lKSbx7zGAJYxMKPXqjnW"
            + "btTHEFJZQr1Vnd6Dw1+zdf58WZ851Y3vvs6tI+5gHXlBPc8sHzSVfnL3wuX3yuOw+htFoOn8+ftg5vNg5cnFGmU473jrqcZ4"
            + "V4uB1krbg5etweY1mrFGUFRr9QKBgC52ulUpM1lnqjihpCuYyhOFRIF271pr8AY9xYBq+kzh8+Poq8JUC73kUE5fhm/1DeYo"
            + "1rAudZ9dZ4ZUCYDGqnWO/Ekvl2urzORAv9qsWoLDYypq3cxFV+GJjvuHDURhHPa7nbYkUe3jDYNdgEHdyE/IApFb7+8JyPla"
            + "De9dWLMlAoGAG+cYIE9meT0vEhOOtcNcFoQJMTMtlHdjt/aWxZ0N+oLWEprHtShUpzc7KdNa4hd5JQebddKVM/MRx2qcM55j"
            + "Ejm6aL0NRxn9qW1NRrjK6QSpp3W7/8BVuxnUg/CoUECS4meCxmt27ra6k6DDt2kj/Hxnd6hlLuuszHJ6ZsbVA7c=";
    public static final String RSA_CA_CERT = "MIIDJjCCAg6gAwIBAgIBATANBgkqhkiG9w0BAQsFADBEMR0wGwYDVQQDDBRVTVNQIFN0YW5kLWluIFJTQSBDQTEWMBQGA1UE"
            + "CgwNVU1TUCBTdGFuZC1pbjELMAkGA1UEBhMCQ04wHhcNMjYxMjE0MTYyMjU5WhcNNDYxMjEwMTYyMjU5WjBEMR0wGwYDVQQD"
            + "DBRVTVNQIFN0YW5kLWluIFJTQSBDQTEWMBQGA1UECgwNVU1TUCBTdGFuZC1pbjELMAkGA1UEBhMCQ04wggEiMA0GCSqGSIb3"
            + "DQEBAQUAA4IBDwAwggEKAoIBAQC3HnO4ekm2ltk+nEEln92NsIXCO1Wf/PCdrgGBtlpULhlx7Veo0VivDIwe7JxqTf6G7Erf"
            + "o+2tiwvS+IkGVeoYxCI5TLe8wNMaHj3xezaepAUpFL3WrIm62sKx+78ijGQwqq/13YoyABPHoZJd8vniHZuZmKtbWzrx3+J8"
            + "O42XxLvO5jLMlnvKMrIyNSA1BmNbgAiifR46ZQSkXUPOuCzq1josW0wymt6zQY8zh9chV8xxM9aXzgE9St+xHMLrn2frkToD"
            + "4XL/R8Cu+21ZlhClEHJkfFfpTkV9j9gXxxUcffBDhLgvV/Fx00iObuLjXttHpMkbxhKcCqazZfZDHshnAgMBAAGjIzAhMA8G"
            + "A1UdEwEB/wQFMAMBAf8wDgYDVR0PAQH/BAQDAgEGMA0GCSqGSIb3DQEBCwUAA4IBAQCdYwY7ozOvYPA111yJVXNLS4KuHkMN"
            + "ogs47DoH7A4GNBw/PZ6yew8o0xWEsm6VIWcKve2WlQcYM4iB/+RDYXvsMf4+AV8iiHXhm1blcC7F0Fnu/5hrmI3tOHPyvT4t"
            + "2+TnprEJYRELPUS9KurUXs8PZmgavxKmzHiRawtfKPYhBMjLVQLp4bew3Yis5DrJqV0rSoRC5UmnovDI7AJmDhOCCWfdksVa"
            + "0C8YXEUyZ+I0lgb1Q/FWH1O9f6LsdzXiygUUI13pb4OBtyuyjh+FfRlgbrxzfNotZY9BhiA3qkUVuDgOSKPcvfR0bLtW/DPm"
            + "rBXttifpPnYcEuEn5u3RTTGX";

    /** Extension binding a certificate to the device that holds its key. */
    public static final ASN1ObjectIdentifier DEVICE_ID_OID = new ASN1ObjectIdentifier("1.2.156.112570.12.102");
    /** Extension holding the application's extension info (extInfos, or a change's extensions) as sent. */
    public static final ASN1ObjectIdentifier EXT_INFOS_OID = new ASN1ObjectIdentifier("2.25.288350937492348115578649541808937748735");
    private static final ASN1ObjectIdentifier SHA256_WITH_RSA = new ASN1ObjectIdentifier("1.2.840.113549.1.1.11");

    private final PrivateKey sm2Key;
    private final PrivateKey rsaKey;
    private final X509Certificate sm2Cert;
    private final X509Certificate rsaCert;
    private final SecureRandom random = new SecureRandom();

    public StubCa() {
        if (Security.getProvider("SC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        try {
            sm2Key = KeyFactory.getInstance("EC", "SC").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(SM2_CA_KEY)));
            rsaKey = KeyFactory.getInstance("RSA", "SC").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(RSA_CA_KEY)));
            sm2Cert = parse(Base64.getDecoder().decode(SM2_CA_CERT));
            rsaCert = parse(Base64.getDecoder().decode(RSA_CA_CERT));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static X509Certificate parse(byte[] der) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509", "SC").generateCertificate(new ByteArrayInputStream(der));
    }

    /** Base64 DER of the CA certificate that signs SM2 (sm2 true) or RSA certificates. */
    public String chain(boolean sm2) {
        return sm2 ? SM2_CA_CERT : RSA_CA_CERT;
    }

    public X509Certificate caCert(boolean sm2) {
        return sm2 ? sm2Cert : rsaCert;
    }

    /** True when the request's key is an SM2 key (id-ecPublicKey on sm2p256v1) or it is signed SM3withSM2. */
    public static boolean isSm2(CertificationRequest req) {
        SubjectPublicKeyInfo spki = req.getCertificationRequestInfo().getSubjectPublicKeyInfo();
        ASN1Encodable params = spki.getAlgorithm().getParameters();
        return GMObjectIdentifiers.sm2sign_with_sm3.equals(req.getSignatureAlgorithm().getAlgorithm())
                || (params != null && GMObjectIdentifiers.sm2p256v1.equals(params));
    }

    public static boolean isSm2(X509Certificate cert) {
        return "1.2.156.10197.1.501".equals(cert.getSigAlgOID());
    }

    /**
     * Checks the PKCS#10 (Base64 DER) signature with its own public key and issues a certificate for
     * its subject and key, valid for the given days, signed by the SM2 or RSA CA after the key's kind;
     * a device id given is written in the device extension (DEVICE_ID_OID, UTF8String), extension
     * info given in EXT_INFOS_OID (UTF8String).
     */
    public synchronized X509Certificate issue(String p10Base64, int validityDays, String deviceID, String extInfos) throws Exception {
        CertificationRequest req = CertificationRequest.getInstance(Base64.getMimeDecoder().decode(p10Base64));
        boolean sm2 = isSm2(req);
        byte[] spkiDer = req.getCertificationRequestInfo().getSubjectPublicKeyInfo().getEncoded(ASN1Encoding.DER);
        PublicKey pub = KeyFactory.getInstance(sm2 ? "EC" : "RSA", "SC").generatePublic(new X509EncodedKeySpec(spkiDer));
        Signature check = Signature.getInstance(sm2 ? "SM3WITHSM2" : rsaAlgorithm(req.getSignatureAlgorithm().getAlgorithm()), "SC");
        check.initVerify(pub);
        check.update(req.getCertificationRequestInfo().getEncoded(ASN1Encoding.DER));
        if (!check.verify(req.getSignature().getBytes())) {
            throw new IllegalArgumentException("PKCS#10 signature does not verify");
        }

        return build(X500Name.getInstance(req.getCertificationRequestInfo().getSubject()), SubjectPublicKeyInfo.getInstance(spkiDer),
                sm2, validityDays, deviceID, extInfos, KeyUsage.digitalSignature | KeyUsage.nonRepudiation);
    }

    /** An SM2 encryption key pair for the holder of an SM2 signing certificate: {certificate, PKCS#8 key}. */
    public synchronized Object[] issueEncryption(X509Certificate signCert, int validityDays, String deviceID) throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", "SC");
        kpg.initialize(new ECGenParameterSpec("sm2p256v1"));
        KeyPair kp = kpg.generateKeyPair();
        X509Certificate cert = build(X500Name.getInstance(signCert.getSubjectX500Principal().getEncoded()),
                SubjectPublicKeyInfo.getInstance(kp.getPublic().getEncoded()), true, validityDays, deviceID, "",
                KeyUsage.keyEncipherment | KeyUsage.dataEncipherment | KeyUsage.keyAgreement);
        return new Object[] {cert, kp.getPrivate().getEncoded()};
    }

    private X509Certificate build(X500Name subject, SubjectPublicKeyInfo spki, boolean sm2, int validityDays, String deviceID, String extInfos, int keyUsage) throws Exception {
        V3TBSCertificateGenerator tbsGen = new V3TBSCertificateGenerator();
        tbsGen.setSerialNumber(new ASN1Integer(new BigInteger(63, random).add(BigInteger.ONE)));
        AlgorithmIdentifier sigAlg = sm2 ? new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3)
                : new AlgorithmIdentifier(SHA256_WITH_RSA, DERNull.INSTANCE);
        tbsGen.setSignature(sigAlg);
        tbsGen.setIssuer(X500Name.getInstance(caCert(sm2).getSubjectX500Principal().getEncoded()));
        tbsGen.setSubject(subject);
        long now = System.currentTimeMillis();
        tbsGen.setStartDate(new Time(new Date(now - 60000L)));
        tbsGen.setEndDate(new Time(new Date(now + validityDays * 86400000L)));
        tbsGen.setSubjectPublicKeyInfo(spki);
        ExtensionsGenerator ext = new ExtensionsGenerator();
        ext.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
        ext.addExtension(Extension.keyUsage, true, new KeyUsage(keyUsage));
        if (deviceID != null && !deviceID.isEmpty()) {
            ext.addExtension(DEVICE_ID_OID, false, new DERUTF8String(deviceID));
        }
        if (extInfos != null && !extInfos.isEmpty()) {
            ext.addExtension(EXT_INFOS_OID, false, new DERUTF8String(extInfos));
        }
        tbsGen.setExtensions(ext.generate());
        TBSCertificate tbs = tbsGen.generateTBSCertificate();

        Signature signer = Signature.getInstance(sm2 ? "SM3WITHSM2" : "SHA256WITHRSA", "SC");
        signer.initSign(sm2 ? sm2Key : rsaKey);
        signer.update(tbs.getEncoded(ASN1Encoding.DER));
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(tbs);
        v.add(sigAlg);
        v.add(new DERBitString(signer.sign()));
        return parse(Certificate.getInstance(new DERSequence(v)).getEncoded(ASN1Encoding.DER));
    }

    private static String rsaAlgorithm(ASN1ObjectIdentifier oid) {
        switch (oid.getId()) {
            case "1.2.840.113549.1.1.4": return "MD5WITHRSA";
            case "1.2.840.113549.1.1.5": return "SHA1WITHRSA";
            case "1.2.840.113549.1.1.11": return "SHA256WITHRSA";
            case "1.2.840.113549.1.1.12": return "SHA384WITHRSA";
            case "1.2.840.113549.1.1.13": return "SHA512WITHRSA";
            default: throw new IllegalArgumentException("unsupported PKCS#10 signature " + oid.getId());
        }
    }
}
