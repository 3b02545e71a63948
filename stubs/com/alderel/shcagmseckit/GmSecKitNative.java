// Stand-in for the native library libshcaGmSecKit (the native methods of com.alderel.shcagmseckit.shcaGmSecKit),
// which can't be had: one static method per called native method, doing the client half of the two-party SM2
// work with spongycastle. Called members only; the library's handle is process-wide, as here.
// Client share: d1 random, p1 = d1^-1*G; the UCM server's answer pubKey = d2^-1*p1 - G and
// credential cl = d2^-1*G are checked as d1^-1*cl - G == pubkey. Signature share: k1, q1 = k1*G,
// digest e = SM3(Z || message) (default user ID); assembly of the server's r, s2, s3:
// s = d1*k1*s2 + d1*s3 - r (mod n), sig = Base64(r||s). Points are Base64 of X||Y, numbers of 32 bytes
// (the helpers below also serve the UCM server stand-in, stubs/ucmserver/UcmServer.java).
// In tests the shadow ShadowShcaGmSecKit (test scope) skips the class's System.loadLibrary and calls these.
package com.alderel.shcagmseckit;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.json.JSONObject;
import org.spongycastle.asn1.gm.GMNamedCurves;
import org.spongycastle.asn1.x509.Certificate;
import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.crypto.digests.SM3Digest;
import org.spongycastle.crypto.engines.SM2Engine;
import org.spongycastle.crypto.params.ECDomainParameters;
import org.spongycastle.crypto.params.ECPublicKeyParameters;
import org.spongycastle.crypto.params.ParametersWithRandom;
import org.spongycastle.math.ec.ECPoint;
import org.spongycastle.util.BigIntegers;
import org.spongycastle.util.encoders.Base64;

public class GmSecKitNative {
    public static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final byte[] DEFAULT_USER_ID = "1234567812345678".getBytes();
    // the handle: null until UCM_InitializeHandleWithSeed, and again after UCM_UninitializeHandle
    private static SecureRandom handle;

    public static int priUCM_InitializeHandleWithSeed(byte[] bSeed) {
        if (bSeed == null || bSeed.length == 0) {
            return 1;
        }
        handle = new SecureRandom();
        handle.setSeed(bSeed);
        return 0;
    }

    public static int priUCM_UninitializeHandle() {
        handle = null;
        return 0;
    }

    public static void priSetRandBytesFromServer(byte[] server_rand) {
        if (handle != null && server_rand != null) {
            handle.setSeed(server_rand);
        }
    }

    public static String priUCM_Client_CreateSM2SignKey4Share() {
        if (handle == null) {
            return null;
        }
        BigInteger d1 = randomScalar(handle);
        BigInteger d1Inv = d1.modInverse(SM2.getN());
        JSONObject o = new JSONObject();
        try {
            o.put("p1", encodePoint(SM2.getG().multiply(d1Inv)));
            o.put("d1", encodeNumber(d1));
            o.put("d1_inv", encodeNumber(d1Inv));
        } catch (Exception e) {
            return null;
        }
        return o.toString();
    }

    // 0: the shares and the server's answer make the public key; 1: they don't; -1: unreadable
    public static int priUCM_ClientVerifySM2KeyShares(String jsonArrShare) {
        try {
            JSONObject in = new JSONObject(jsonArrShare);
            BigInteger d1 = decodeNumber(in.getString("d1"));
            BigInteger d1Inv = decodeNumber(in.getString("d1_inv"));
            ECPoint p1 = decodePoint(in.getString("p1"));
            ECPoint cl = decodePoint(in.getString("cl"));
            ECPoint pub = decodePoint(in.getString("pubkey"));
            boolean ok = d1.multiply(d1Inv).mod(SM2.getN()).equals(BigInteger.ONE)
                    && SM2.getG().multiply(d1Inv).equals(p1)
                    && cl.multiply(d1Inv).subtract(SM2.getG()).equals(pub);
            return ok ? 0 : 1;
        } catch (Exception e) {
            return -1;
        }
    }

    public static String priUCM_Client_CreateSM2SigShareWithPubKey(String jsonArrRnd) {
        if (handle == null) {
            return null;
        }
        try {
            JSONObject in = new JSONObject(jsonArrRnd);
            ECPoint pub = decodePoint(in.getString("pubkey"));
            byte[] msg = Base64.decode(in.getString("message"));
            SM3Digest sm3 = new SM3Digest();
            byte[] z = userZ(pub);
            sm3.update(z, 0, z.length);
            sm3.update(msg, 0, msg.length);
            byte[] e = new byte[32];
            sm3.doFinal(e, 0);
            BigInteger k1 = randomScalar(handle);
            JSONObject o = new JSONObject();
            o.put("k1", encodeNumber(k1));
            o.put("digest", Base64.toBase64String(e));
            o.put("q1", encodePoint(SM2.getG().multiply(k1)));
            return o.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String priUCM_Client_AssemblySM2SigEncode(String jsonArrSigShare) {
        try {
            JSONObject in = new JSONObject(jsonArrSigShare);
            BigInteger n = SM2.getN();
            BigInteger d1 = decodeNumber(in.getString("d1"));
            BigInteger k1 = decodeNumber(in.getString("k1"));
            BigInteger r = decodeNumber(in.getString("r"));
            BigInteger s2 = decodeNumber(in.getString("s2"));
            BigInteger s3 = decodeNumber(in.getString("s3"));
            BigInteger s = d1.multiply(k1).multiply(s2).add(d1.multiply(s3)).subtract(r).mod(n);
            if (s.signum() == 0 || r.add(s).mod(n).signum() == 0) {
                return null;
            }
            byte[] sig = new byte[64];
            System.arraycopy(BigIntegers.asUnsignedByteArray(32, r), 0, sig, 0, 32);
            System.arraycopy(BigIntegers.asUnsignedByteArray(32, s), 0, sig, 32, 32);
            return new JSONObject().put("sig", Base64.toBase64String(sig)).toString();
        } catch (Exception e) {
            return null;
        }
    }

    // SM2 encryption (C1||C2||C3) of bRAW with the certificate's public key
    public static byte[] priUCM_Sm2EncryptWithCert(byte[] bUserCert, byte[] bRAW) {
        if (handle == null) {
            return null;
        }
        try {
            Certificate cert = Certificate.getInstance(bUserCert);
            ECPoint pub = SM2.getCurve().decodePoint(cert.getSubjectPublicKeyInfo().getPublicKeyData().getBytes());
            ECDomainParameters dp = new ECDomainParameters(SM2.getCurve(), SM2.getG(), SM2.getN());
            SM2Engine engine = new SM2Engine();
            engine.init(true, new ParametersWithRandom(new ECPublicKeyParameters(pub, dp), handle));
            return engine.processBlock(bRAW, 0, bRAW.length);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] userZ(ECPoint pub) {
        SM3Digest sm3 = new SM3Digest();
        int bits = DEFAULT_USER_ID.length * 8;
        sm3.update((byte) (bits >> 8));
        sm3.update((byte) bits);
        sm3.update(DEFAULT_USER_ID, 0, DEFAULT_USER_ID.length);
        ECPoint g = SM2.getG().normalize();
        ECPoint p = pub.normalize();
        for (byte[] b : new byte[][] {SM2.getCurve().getA().getEncoded(), SM2.getCurve().getB().getEncoded(),
                g.getAffineXCoord().getEncoded(), g.getAffineYCoord().getEncoded(),
                p.getAffineXCoord().getEncoded(), p.getAffineYCoord().getEncoded()}) {
            sm3.update(b, 0, b.length);
        }
        byte[] z = new byte[32];
        sm3.doFinal(z, 0);
        return z;
    }

    public static BigInteger randomScalar(SecureRandom rng) {
        BigInteger n = SM2.getN();
        BigInteger k;
        do {
            k = new BigInteger(n.bitLength(), rng);
        } while (k.signum() == 0 || k.compareTo(n) >= 0);
        return k;
    }

    public static ECPoint decodePoint(String b64) {
        byte[] xy = Base64.decode(b64);
        byte[] enc = new byte[65];
        enc[0] = 0x04;
        System.arraycopy(xy, 0, enc, 1, 64);
        return SM2.getCurve().decodePoint(enc);
    }

    public static String encodePoint(ECPoint p) {
        byte[] enc = p.normalize().getEncoded(false);
        byte[] xy = new byte[64];
        System.arraycopy(enc, 1, xy, 0, 64);
        return Base64.toBase64String(xy);
    }

    public static BigInteger decodeNumber(String b64) {
        return new BigInteger(1, Base64.decode(b64));
    }

    public static String encodeNumber(BigInteger v) {
        return Base64.toBase64String(BigIntegers.asUnsignedByteArray(32, v));
    }
}
