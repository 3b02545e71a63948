package com.alderel.sm2utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.util.Arrays;

import org.junit.Test;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1Sequence;

public class JPkcs10CertReqTest {

    @Test
    public void signatureEncodings() throws Exception {
        JPkcs10CertReq req = new JPkcs10CertReq();
        // raw r||s with the top bits set: two positive INTEGERs
        byte[] raw = new byte[64];
        Arrays.fill(raw, (byte) 0xF0);
        ASN1Sequence rs = ASN1Sequence.getInstance(req.makeSM2CertReqSign(raw).getBytes());
        BigInteger half = new BigInteger(1, Arrays.copyOf(raw, 32));
        assertEquals(half, ASN1Integer.getInstance(rs.getObjectAt(0)).getValue());
        assertEquals(half, ASN1Integer.getInstance(rs.getObjectAt(1)).getValue());
        // an already DER-encoded signature is kept as it is; 65 bytes are neither
        byte[] der = rs.getEncoded();
        assertArrayEquals(der, req.makeSM2CertReqSign(der).getBytes());
        assertNull(req.makeSM2CertReqSign(new byte[65]));
    }
}
