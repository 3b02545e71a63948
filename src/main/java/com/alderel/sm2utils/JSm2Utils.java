package com.alderel.sm2utils;

import java.io.IOException;

import org.spongycastle.asn1.gm.GMObjectIdentifiers;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.asn1.x9.X9ObjectIdentifiers;

public class JSm2Utils {

    // bPubkey: the 64-byte X||Y of an sm2p256v1 point (65 bytes with the 04 prefix) -> DER SubjectPublicKeyInfo
    public static byte[] toAsn1EncodeWithSM2Pubkey(byte[] bPubkey) throws IOException {
        byte[] point = bPubkey;
        if (bPubkey.length == 64) {
            point = new byte[65];
            point[0] = 0x04;
            System.arraycopy(bPubkey, 0, point, 1, 64);
        }
        AlgorithmIdentifier algo = new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1);
        return new SubjectPublicKeyInfo(algo, point).getEncoded("DER");
    }

    public static byte[] subByte(byte[] src, int off, int len) {
        byte[] o = new byte[len];
        System.arraycopy(src, off, o, 0, len);
        return o;
    }
}
