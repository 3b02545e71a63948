/*
 * Builds PKCS#10 certification requests from Spongy Castle ASN.1 objects. A
 * CertificationRequestInfo is made from a subject name and public key, or parsed from DER; a
 * signature is wrapped as a BIT STRING; and an algorithm identifier is added. These three parts
 * form a CertificationRequest, which makeSM2Pkcs10String DER-encodes and Base64-encodes. No
 * signature is computed here, so the caller must supply signature bytes made elsewhere.
 */
package com.alderel.sm2utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;

import javax.security.auth.x500.X500Principal;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1InputStream;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DERInteger;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.pkcs.CertificationRequest;
import org.spongycastle.asn1.pkcs.CertificationRequestInfo;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.asn1.x509.X509Name;
import org.spongycastle.jce.X509Principal;

public class JPkcs10CertReq {


    /**
     * Puts the three parts into the outer request; nothing checks that sign was made over reqInfo
     * or matches signAlgor.
     */
    public CertificationRequest makeCertReq(CertificationRequestInfo reqInfo, AlgorithmIdentifier signAlgor,DERBitString sign){

        return new CertificationRequest(reqInfo, signAlgor, sign);
    }

    // 64 bytes: raw r||s, wrapped as a SEQUENCE of two INTEGERs; longer: already DER-encoded signature
    public DERBitString makeSM2CertReqSign(byte[] bData){
        DERInteger r=null;
        DERInteger s = null;
        DERBitString sign=null;
        if (bData.length == 64){
            // new BigInteger(1, ...) reads each 32-byte half as an unsigned number, so a first
            // byte such as 0x9A gives a positive r rather than a negative one.
            r=new DERInteger(new BigInteger(1, JSm2Utils.subByte(bData, 0, 32)));
            s = new DERInteger(new BigInteger(1, JSm2Utils.subByte(bData, 32, 32)));
            ASN1Encodable [] sm2_sign=new ASN1Encodable[2];
            sm2_sign[0] = r;
            sm2_sign[1] = s;
            DERSequence sm2SignAsn1 = new DERSequence(sm2_sign);
            try { sign = new DERBitString(sm2SignAsn1); } catch (IOException e) { e.printStackTrace(); }
        }else if (bData.length > 65){
            ASN1Primitive sm2SignAsn1 =null;
            try {
                sm2SignAsn1 = ASN1Primitive.fromByteArray(bData);
                sign=new DERBitString(sm2SignAsn1);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also null when parsing or wrapping throws, because those exceptions are only printed.
        return sign;
    }


    public DERBitString makeCertReqSign(byte[] bData){

        // Wraps the bytes unchanged, with no ASN.1 parsing and no length rule.
        return new DERBitString(bData);

    }


    public AlgorithmIdentifier makeSM2CertReqAlgo(){
        return makeCertReqAlgo("1.2.156.10197.1.501");
    }



    public AlgorithmIdentifier makeCertReqAlgo(){
        return makeCertReqAlgo("1.2.840.113549.1.1.5");
    }

    public AlgorithmIdentifier makeCertReqAlgo(String strAlgo){
        // Builds an identifier with only the OID and no parameters; a malformed dotted string
        // makes the ASN1ObjectIdentifier constructor throw.
        return new AlgorithmIdentifier(new ASN1ObjectIdentifier(strAlgo));
    }
    private static X509Name convertName(
            X500Principal    name)
    {
        try
        {
            // Moves the name across through its DER encoding and turns a parse IOException into an
            // unchecked exception.
            return new X509Principal(name.getEncoded());
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException("can't convert name" );
        }
    }


    public CertificationRequestInfo makeSM2CertReqInfo(X500Principal subject,byte[] bkey){  return makeSM2CertReqInfo(convertName(subject),bkey);}
    /**
     * The DN string is parsed by X500Principal, which throws IllegalArgumentException on bad
     * syntax, and then takes the same path as the overload above.
     */
    public CertificationRequestInfo makeSM2CertReqInfo(String dn,byte[] bkey){X500Principal subjectName=new X500Principal(dn);return makeSM2CertReqInfo(subjectName,bkey);}

    public CertificationRequestInfo makeCertReqInfo(X500Principal subject,byte[] bkey){ return makeCertReqInfo(convertName(subject),bkey);}

    public CertificationRequestInfo makeCertReqInfo(byte[] bData) {
        ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(bData);
        ASN1InputStream localASN1InputStream = new ASN1InputStream(localByteArrayInputStream);
        try {
            // Reads only the first ASN.1 object; if it is not a SEQUENCE, the cast throws
            // ClassCastException, which is not caught.
            ASN1Sequence seq = (ASN1Sequence)localASN1InputStream.readObject();
            return makeCertReqInfo(seq);
        } catch (IOException e) {

        }
        // Reached only when reading throws IOException, so callers must handle null.
        return null;
    }

    public CertificationRequestInfo makeCertReqInfo(ASN1Sequence aSN1SeqData){

        CertificationRequestInfo reqInfo=null;
        // The Spongy Castle constructor takes version, subject, public key info and attributes
        // from the sequence in that order.
        reqInfo=new CertificationRequestInfo(aSN1SeqData);
        return reqInfo;
    }

    public CertificationRequestInfo makeCertReqInfo(X509Name subject,byte[] bPubkey){
        CertificationRequestInfo    reqInfo = null;
        try{
            // bPubkey is treated as raw key bits and placed in the BIT STRING under a fixed
            // algorithm OID; the attributes are left null.
            SubjectPublicKeyInfo pubInfo = new SubjectPublicKeyInfo(makeCertReqAlgo("1.2.840.113549.1.1.1"),bPubkey);
            reqInfo = new CertificationRequestInfo(subject, pubInfo, null);
        }
        catch(Exception e){
            throw new IllegalArgumentException("" + e.toString() + "&can't encode public key");
        }
        return reqInfo;
    }

    public CertificationRequestInfo makeSM2CertReqInfo(X509Name subject,byte[] bPubkey){

        CertificationRequestInfo reqInfo = null;
        try {
            // Unlike the overload above, bPubkey here must already be a complete DER
            // SubjectPublicKeyInfo SEQUENCE, including its own algorithm identifier.
            ASN1Sequence pubkey_asn1 = ASN1Sequence.getInstance(bPubkey);
            SubjectPublicKeyInfo pubInfo = new SubjectPublicKeyInfo(pubkey_asn1);
            reqInfo = new CertificationRequestInfo(subject, pubInfo, null);
        } catch (Exception e) {
            // Any parse or build failure is rethrown as IllegalArgumentException, with the
            // original exception's text as a prefix.
            throw new IllegalArgumentException("" + e.toString() + "&can't encode public key");
        }

        return reqInfo;
    }


    /**
     * signData must follow the makeSM2CertReqSign length rules. Base64.NO_WRAP makes the result
     * one line with no line breaks.
     */
    public String makeSM2Pkcs10String(CertificationRequestInfo reqInfo,byte[] signData)throws IOException{
        String strP10=null;
        // A null result from a length outside the rules is passed on to makeCertReq without a
        // check.
        DERBitString sign=makeSM2CertReqSign(signData);
        AlgorithmIdentifier algo=makeSM2CertReqAlgo();// sm2
        CertificationRequest req= makeCertReq(reqInfo,algo,sign);
        strP10 = new String(Base64.encode(req.getEncoded(), Base64.NO_WRAP));
        return strP10;

    }


}
