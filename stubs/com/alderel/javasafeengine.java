// Stand-in for the maker's absent crypto engine class com.alderel.javasafeengine (superclass of
// JShcaUcmStd), on spongycastle: SM4 (ECB, PKCS#7 padding) encrypt/decrypt, random bytes, and the
// SM2 digital envelope (PKCS#7 EnvelopedData under the GM/T 0010 object identifiers). Called members only.
package com.alderel;

import java.security.SecureRandom;

import com.alderel.sm2utils.shcaP7structure;

import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1Set;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.DERSet;
import org.spongycastle.asn1.cms.ContentInfo;
import org.spongycastle.asn1.cms.EncryptedContentInfo;
import org.spongycastle.asn1.cms.EnvelopedData;
import org.spongycastle.asn1.cms.IssuerAndSerialNumber;
import org.spongycastle.asn1.cms.KeyTransRecipientInfo;
import org.spongycastle.asn1.cms.RecipientIdentifier;
import org.spongycastle.asn1.cms.RecipientInfo;
import org.spongycastle.asn1.gm.GMObjectIdentifiers;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.Certificate;
import org.spongycastle.crypto.engines.SM4Engine;
import org.spongycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.spongycastle.crypto.params.KeyParameter;

public class javasafeengine {
    // GM/T 0010 content types
    public static final ASN1ObjectIdentifier GM_DATA = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.1");
    public static final ASN1ObjectIdentifier GM_ENVELOPED_DATA = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2.3");

    public javasafeengine() {
    }

    public byte[] encrypt(byte[] data, byte[] key, String algorithm, String provider) {
        return sm4(true, data, key, algorithm);
    }

    // null when the key is wrong (bad padding) or the algorithm is not SM4
    public byte[] decrypt(byte[] data, byte[] key, String algorithm, String provider) {
        return sm4(false, data, key, algorithm);
    }

    private byte[] sm4(boolean forEncryption, byte[] data, byte[] key, String algorithm) {
        if (!"SM4".equalsIgnoreCase(algorithm)) {
            return null;
        }
        try {
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine());
            cipher.init(forEncryption, new KeyParameter(key));
            byte[] out = new byte[cipher.getOutputSize(data.length)];
            int len = cipher.processBytes(data, 0, data.length, out, 0);
            len += cipher.doFinal(out, len);
            byte[] o = new byte[len];
            System.arraycopy(out, 0, o, 0, len);
            return o;
        } catch (Exception e) {
            return null;
        }
    }

    public byte[] random(int len, String algorithm, String provider) {
        try {
            byte[] o = new byte[len];
            SecureRandom.getInstance(algorithm, provider).nextBytes(o);
            return o;
        } catch (Exception e) {
            return null;
        }
    }

    // aymAlgoID 1: SM2 encryption of the symmetric key; symAlgoID 11: SM4 (ECB) content encryption
    public byte[] encodeEnveloper(shcaP7structure p7) {
        if (p7 == null || p7.retcode != 0 || p7.aymAlgoID != 1 || p7.symAlgoID != 11
                || p7.symkeyCipher == null || p7.cipherText == null) {
            return null;
        }
        try {
            Certificate cert = Certificate.getInstance(p7.cert);
            KeyTransRecipientInfo ktri = new KeyTransRecipientInfo(
                    new RecipientIdentifier(new IssuerAndSerialNumber(cert.getIssuer(), cert.getSerialNumber().getValue())),
                    new AlgorithmIdentifier(GMObjectIdentifiers.sm2encrypt),
                    new DEROctetString(p7.symkeyCipher));
            EncryptedContentInfo eci = new EncryptedContentInfo(GM_DATA,
                    new AlgorithmIdentifier(GMObjectIdentifiers.sms4_ecb), new DEROctetString(p7.cipherText));
            EnvelopedData env = new EnvelopedData(null, new DERSet(new RecipientInfo(ktri)), eci, (ASN1Set) null);
            return new ContentInfo(GM_ENVELOPED_DATA, env).getEncoded("DER");
        } catch (Exception e) {
            return null;
        }
    }
}
