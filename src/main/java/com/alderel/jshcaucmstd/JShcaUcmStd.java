/*
 * Manages SM2 signing keys split between the device and a remote service. The service side is
 * reached through HTTP posts below the base URL that doInitService stores, so that call must come
 * first, and it also seeds the provider. Key generation keeps the device's key components in a
 * JSON array file, encrypted under an SM4 key derived from the device id and PIN. Signing, CSR
 * creation, deletion and PIN change all begin with a PIN check against a stored SM3 value, and
 * that check also updates a retry counter in the same file. Results come back as numeric codes or
 * as a JShcaUcmStdRes.
 */
package com.alderel.jshcaucmstd;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alderel.javasafeengine;
import com.alderel.shcagmseckit.shcaGmSecKit;
import com.alderel.sm2utils.JPkcs10CertReq;
import com.alderel.sm2utils.JSm2Utils;
import com.alderel.sm2utils.SM3Digest;
import com.alderel.sm2utils.shcaP7structure;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.spongycastle.asn1.pkcs.CertificationRequestInfo;
import org.spongycastle.util.encoders.Base64;

@SuppressLint("NewApi")
public class JShcaUcmStd extends javasafeengine {
    /**
     * Created lazily by getIntence and never replaced.
     */
    private static JShcaUcmStd mySdk = null;
    private static shcaGmSecKit myProvider = null;

    private static int gLastErrCode = 0;
    /**
     * Set by doInitService; every endpoint path (/UCMInit, /UCMGenRandom, /UCMGenKeyPair,
     * /UCMSignature) is appended to it.
     */
    private static String gUCM_Service_url = "";
    /**
     * When non-null, doInitService uses these bytes instead of drawing its own; they must be at
     * least 256 bytes long or the XOR step yields null and init returns 6031.
     */
    private static byte[] gRandomSeed = null;
    private static Application myApp;
    /**
     * Fourteen digits to the second, e.g. 20240102030405, used as the container id.
     */
    private static final String K_CID_OF_DATE_FORMAT_STR = "yyyyMMddHHmmss";
    /**
     * Stored under the application's files directory as a JSON array of one record per container.
     */
    private static final String K_CKC_FILE_NAME = "shca_ckc.dat";
    /**
     * Record keys: pinChk holds the Base64 SM3 of the PIN, pinRty the remaining attempts, d1 and
     * d1_inv the PIN-encrypted key components.
     */
    private static final String K_UCM_KEYNAME_PINCHK = "pinChk";
    private static final String K_UCM_KEYNAME_PINRTY = "pinRty";
    private static final String K_UCM_KEYNAME_D1 = "d1";
    private static final String K_UCM_KEYNAME_D1_INV = "d1_inv";
    /**
     * Base64 of 256 fresh random bytes, regenerated on each doInitService and sent to the service
     * as SM4Key.
     */
    private static String mySM4Symkey = "";
    /**
     * Recipient certificate used by genSM2Envelope4UCMServer to wrap request parameters.
     */
    public static final String K_UCM_COM_CERT_B64 = "MIID1DCCA3igAwIBAgIQZ9VFsSvx3IXyBcdtEBalaDAMBggqgRzPVQGDdQUAMDkxCzAJBgNVBAYTAkNOMREwDwYDVQQKDAhVbmlUcnVzdDEXMBUGA1UEAwwOU0hFQ0EgU00yIFRlc3QwHhcNMTgxMjI3MDIyMjMyWhcNMjMxMjI3MDIyMjMyWjBYMQ0wCwYDVQQGHgQAQwBOMQ8wDQYDVQQIHgZOCm13XgIxEzARBgNVBAoeCgBTAEgARQBDAEExITAfBgNVBAMeGABVAE0AUwBQAF8AUwBNADIAXwBLADEANjBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABEKGpPCdLQOyQUL3dsePnfGE+88I6bFffhWEZS7RunwuhObpocC9MCIhde1ZS91YmkR+Uu9qdHKtgIv/OlKCbZKjggI/MIICOzAfBgNVHSMEGDAWgBSe6gRS4VG4rk23hZNmFSklOmWe0jAdBgNVHQ4EFgQUm/HWOiVz1IvRBS0nv8YR05zrrr4wCwYDVR0PBAQDAgQwMBMGA1UdJQQMMAoGCCsGAQUFBwMCMEEGA1UdIAQ6MDgwNgYJKoEcAYbvOoEVMCkwJwYIKwYBBQUHAgEWG2h0dHA6Ly93d3cuc2hlY2EuY29tL3BvbGljeTAJBgNVHRMEAjAAMH4GCCsGAQUFBwEBBHIwcDAxBggrBgEFBQcwAYYlaHR0cDovLzE5Mi4xNjguMi4xNDEvU2hlY2Evc2hlY2Eub2NzcDA7BggrBgEFBQcwAoYvaHR0cDovL2xkYXAyLnNoZWNhLmNvbS9yb290L3NoZWNhc20ydGVzdHN1Yi5kZXIwgdgGA1UdHwSB0DCBzTCBlaCBkqCBj4aBjGxkYXA6Ly8xOTIuMTY4LjIuMTMyOjM4OS9jbj1DUkwyLmNybCxvdT1SQTIwMTgwOTA3LG91PUNBMTEsb3U9Y3JsLG89dW5pdHJ1c3Q/Y2VydGlmaWNhdGVSZXZvY2F0aW9uTGlzdD9iYXNlP29iamVjdENsYXNzPWNSTERpc3RyaWJ1dGlvblBvaW50MDOgMaAvhi1odHRwOi8vMTkyLjE2OC4yLjE0MS9DQTExL1JBMjAxODA5MDcvQ1JMMi5jcmwwLgYGKoEcAcU4BCQwIjAgBggqgRwBxTiBFAQUWFlDUk4zMTAxMzAzNjM5MzE1MDMwDAYIKoEcz1UBg3UFAANIADBFAiBYmo3bJnEQMbROvznTtqcRvZkjFq0rWdyZ5xN8d6dPJwIhAMx42++0K7Rity0IAlBoIhcjYBeHbTcgLEjE8FXk9/uK";
	/**
	 * When true, every request's form parameters are replaced by an SM2 envelope, and random bytes
	 * for keys and signatures come from the service.
	 */
	private boolean IsSecurityAudit=false;
    /**
     * When true, key generation and signing fetch 32 random bytes from the service even without
     * the audit flag.
     */
    private boolean genFromGMJ = true;

    /**
     * Returns the shared instance; the arguments are used only on the first call, and later calls
     * get the existing object unchanged.
     */
    public static JShcaUcmStd getIntence(Application app, Context paramContext) {
        if (mySdk == null) {
            mySdk = new JShcaUcmStd(app, paramContext);
        }
        return mySdk;
    }

    /**
     * Stores the provider and application in static fields that the other methods read.
     */
    private JShcaUcmStd(Application app, Context paramContext) {
        myProvider = shcaGmSecKit.getIntence();
        myApp = app;
    }


    /**
     * Path of the key-component file, e.g. <filesDir>/shca_ckc.dat.
     */
    private String getUCM_CKC_filePath() {
        return String.format("%s/%s", myApp.getFilesDir().getAbsolutePath(), K_CKC_FILE_NAME);
    }

    /**
     * Returns an empty string when the telephony lookup throws or yields nothing; on API 23 and
     * above a missing id falls back to slot 0. The result feeds the SM4 key derivation and is sent
     * as deviceNumber, so a changed id makes stored d1 and d1_inv undecryptable.
     */
    @SuppressLint("MissingPermission")
    private String getDeviceid() {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) myApp
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getDeviceId() != null && !tm.getDeviceId().equals("")) {
                deviceId = tm.getDeviceId();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                deviceId = tm.getDeviceId(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return deviceId;
    }

    /**
     * Hashes device id concatenated with the PIN using SM3, then XORs the two 16-byte halves: key
     * byte 0 is md[0]^md[16], byte 15 is md[15]^md[31]. Returns null if encoding or hashing
     * throws.
     */
    private byte[] genSM4KeyWithPinAndUUID(String pin) {
        byte[] o = null;
        byte[] bPin = null;

        try {
            bPin = ((getDeviceid() + pin).getBytes("UTF-8"));
            byte[] md = new byte[32];

            SM3Digest sm3 = new SM3Digest();
            sm3.update(bPin, 0, bPin.length);
            sm3.doFinal(md, 0);

            byte[] bSymKey = new byte[16];

            // fold the 32-byte SM3 digest into a 16-byte SM4 key
            for(int i=0;i<16;i++){
                bSymKey[i] = (byte)(md[i]^md[i + 16]);
            }
            o = bSymKey;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return o;
    }

    /**
     * Returns null when either array is shorter than chkSize; otherwise XORs up to the shorter
     * length. Example: 256 and 300 bytes with chkSize 256 give 256 bytes; a 200-byte input gives
     * null.
     */
    private byte[] shca_XOR(byte[] a,byte[] b,int chkSize){
        byte[] o = null;
        int len = 0;

        if(a.length < chkSize || b.length < chkSize)
            return null;

        len = (a.length < b.length) ? a.length : b.length;

        o = new byte[len];

        for(int i=0;i<len;i++){
            o[i] = (byte)(a[i]^b[i]);
        }

        return o;
    }

    /**
     * Encrypts the string's bytes in the platform default charset with SM4 under the
     * PIN-and-device key and returns Base64, or null if key derivation or encryption fails.
     */
    private String encryptDataWithUserPin(String raw_b64, String pin) {
        String sEnc = null;
        byte[] bEnc = null;
        byte[] bSymkey = genSM4KeyWithPinAndUUID(pin);

        if (bSymkey != null) {
            bEnc = encrypt(raw_b64.getBytes(), bSymkey, "SM4", "AlderelJCE");
            if (bEnc != null) {
                sEnc = new String(Base64.encode(bEnc));
            }
        }

        return sEnc;
    }

    /**
     * Reverses encryptDataWithUserPin using the same derivation, so the same PIN and device id are
     * needed; a null key or null decryption gives null.
     */
    private String decryptDataWithUserPin(String enc_b64, String pin) {
        String o = null;
        byte[] bSymkey = genSM4KeyWithPinAndUUID(pin);
        if (bSymkey != null) {
            byte[] bEnc = Base64.decode(enc_b64.getBytes());
            if (bEnc != null) {
                byte[] bDec = decrypt(bEnc, bSymkey, "SM4", "AlderelJCE");
                if (bDec != null) {
                    o = new String(bDec);
                }
            }
        }

        return o;
    }

    /**
     * Unsalted SM3 of the PIN alone, without the device id, so the check value stays valid across
     * devices while the SM4 key does not.
     */
    private byte[] getCheckKeyWithPin(String pin) {
        byte[] o = null;
        byte[] bPin = null;

        try {
            bPin = pin.getBytes("UTF-8");
            byte[] md = new byte[32];

            SM3Digest sm3 = new SM3Digest();
            sm3.update(bPin, 0, bPin.length);
            sm3.doFinal(md, 0);
            o = md;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return o;
    }

    /**
     * Base64 of the 32-byte digest (44 characters), the form stored and compared as pinChk.
     */
    private String getB64CheckKeyWithPin(String pin) {
        String o = null;
        byte[] bKey = getCheckKeyWithPin(pin);

        if (bKey != null) {
            o = new String(Base64.encode(bKey));
        }
        return o;
    }

    /**
     * Call before doInitService for it to take effect; init reads this field once.
     */
    public void setRandomSeed(byte[] bRS) {
        gRandomSeed = bRS;

    }

    @SuppressLint("SimpleDateFormat")
    private String genUCM_Containerid() {
        String o = null;

        SimpleDateFormat sd = new SimpleDateFormat(K_CID_OF_DATE_FORMAT_STR);
        o = sd.format(new Date());

        return o;
    }

    /**
     * Overwrites the whole file; write errors are printed and not reported to the caller.
     */
    private void UCM_writeFile(String fileName, String content) {
        try {
            FileWriter w = new FileWriter(fileName, false);
            w.write(content);
            w.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isHasFile(String fileName) {
        boolean isHas = false;
        File f = new File(fileName);
        isHas = f.exists();

        return isHas;
    }

    /**
     * Missing files are ignored; the delete result is not checked.
     */
    private void deleteFile(String fileName) {
        File f = new File(fileName);
        if (f.exists()) {
            f.delete();
        }
    }


    /**
     * Joins lines without separators, which is harmless for single-line JSON. Returns "" when the
     * file cannot be read, and parsing that as a JSONArray throws in the callers.
     */
    private String UCM_readFile(String fileName) {
        String o = "";
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            fis = new FileInputStream(fileName);

            isr = new InputStreamReader(fis, "UTF-8");
            br = new BufferedReader(isr);

            String line = null;

            while ((line = br.readLine()) != null) {
                o += line;
            }
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return o;

    }

    /**
     * Linear, case-insensitive search returning the first record whose cid matches; null when the
     * file is absent, unparsable or has no match.
     */
    private JSONObject getJsonClient(String cid) {
        JSONObject oJson = null;
        JSONObject aJson;
        JSONArray myArr;

        try {
            String sCKC_path = getUCM_CKC_filePath();
            if (isHasFile(sCKC_path)) {
                myArr = new JSONArray(UCM_readFile(sCKC_path));

                for (int i = 0; i < myArr.length(); i++) {
                    aJson = myArr.getJSONObject(i);
                    if (aJson.getString("cid").equalsIgnoreCase(cid)) {
                        oJson = aJson;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return oJson;
    }

    /**
     * Removes the record and appends it again, so an updated record moves to the end of the array;
     * callers must not rely on record order. Returns 0 on success, -1 if not found or on any
     * error.
     */
    private int resetPinRetryWithCID(String cid, int pinRty) {
        int retCode = -1;

        try {
            int idx = 0;
            JSONArray myArr;
            JSONObject tmpObj = null;

            String sCKC_path = getUCM_CKC_filePath();

            myArr = new JSONArray(UCM_readFile(sCKC_path));
            for (idx = 0; idx < myArr.length(); idx++) {
                if (myArr.getJSONObject(idx).getString("cid").equalsIgnoreCase(cid)) {
                    tmpObj = myArr.getJSONObject(idx);
                    break;
                }
            }

            // idx still points at the match because the loop broke there.
            if (tmpObj != null) {
                myArr.remove(idx);
                tmpObj.put(K_UCM_KEYNAME_PINRTY, pinRty);
                myArr.put(tmpObj);
                UCM_writeFile(sCKC_path, myArr.toString());
                retCode = 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return retCode;
    }

    /**
     * Persists only cid, pubkey, and the encrypted d1 and d1_inv from the provider's output; other
     * fields such as p1 or cl are not stored. pinChk is recomputed as the PIN hash, and the retry
     * count starts at 15. The new record is appended without checking for an existing cid.
     */
    private int saveClientKeyComponent(JSONObject aJsonClient, String pin) {
        int retCode = -1;
        try {

            String sCKC_path = getUCM_CKC_filePath();
            JSONArray myArr = null;
            JSONObject oneObj = new JSONObject();
            oneObj.put("cid", aJsonClient.getString("cid"));
            String enc_d1 = encryptDataWithUserPin(aJsonClient.getString(K_UCM_KEYNAME_D1), pin);
            oneObj.put(K_UCM_KEYNAME_D1, enc_d1);
            String enc_d1_inv = encryptDataWithUserPin(aJsonClient.getString(K_UCM_KEYNAME_D1_INV), pin);
            oneObj.put(K_UCM_KEYNAME_D1_INV, enc_d1_inv);
            oneObj.put("pubkey", aJsonClient.getString("pubkey"));
            oneObj.put(K_UCM_KEYNAME_PINCHK, getB64CheckKeyWithPin(pin));
            oneObj.put(K_UCM_KEYNAME_PINRTY, 15);

            // First key pair on the device: start a new array instead of reading a missing file.
            if (isHasFile(sCKC_path)) {
                myArr = new JSONArray(UCM_readFile(sCKC_path));
            } else {
                myArr = new JSONArray();
            }
            myArr.put(oneObj);

            UCM_writeFile(sCKC_path, myArr.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }


        return retCode;
    }

    /**
     * Encrypts the bytes with the public key in the given Base64 certificate through the provider.
     */
    private byte[] doSM2AsyEncryptWithCert(String certB64, byte[] rand) {
        byte[] o = null;
        o = myProvider.UCM_Sm2EncryptWithCert(Base64.decode(certB64), rand);
        return o;
    }

    /**
     * Builds a digital envelope: 16 random bytes become the SM4 content key, which is encrypted to
     * the certificate's SM2 key, and the data is SM4-encrypted with it. The algorithm ids written
     * are 1 for SM2 and 11 for SM4.
     */
    private shcaP7structure generateKeyWithEPK_SM2(byte[] oridata, int symAlgId, String certB64) {
        shcaP7structure p7 = new shcaP7structure();
        byte[] bRan = random(16, "SHA1PRNG", "SUN");

        p7.cert = Base64.decode(certB64);
        p7.aymAlgoID = 1;
        p7.symkeyCipher = doSM2AsyEncryptWithCert(certB64, bRan);
        p7.symAlgoID = 11;
        p7.cipherText = encrypt(oridata, bRan, "SM4", "AlderelJCE");
        p7.retcode = 0;
        return p7;
    }

    public byte[] encodeEnveloperWithSM2Cert(byte[] raw, String certB64) {
        shcaP7structure p7 = generateKeyWithEPK_SM2(raw, 11, certB64);
        return encodeEnveloper(p7);
    }

    /**
     * Envelopes the whole form string to the built-in certificate, then Base64 and URL-encodes it;
     * the result replaces the original parameters entirely. Returns null on failure.
     */
    private String genSM2Envelope4UCMServer(String params){
        String o = null;

        try {
            byte[] bEnc = encodeEnveloperWithSM2Cert(params.getBytes(),K_UCM_COM_CERT_B64);

            if(bEnc != null){
                String sB64 = new String(Base64.encode(bEnc));
                o = URLEncoder.encode(sB64, "UTF-8");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return o;
    }

    /**
     * Flow: pick a local seed, post appID and a fresh SM4 key to /UCMInit, then on returnCode 0
     * XOR the seed with 256 more random bytes and seed the provider. Codes: 599 no local random,
     * 601 no HTTP reply, 602 non-zero service code, 603 no second random, 6031 XOR failed,
     * otherwise the provider's result. An exception leaves retCode at its last value, 600 if
     * thrown before the reply was parsed.
     */
    public int doInitService(String url, String appid) {
        int retCode = 600;

        try {

            // Stored before any request, so the URL is kept even if init later fails.
            gUCM_Service_url = url;
            byte[] bRan = null;
            if (gRandomSeed == null) {
                bRan = random(256, "SHA1PRNG", "SUN");
            } else {
                bRan = gRandomSeed;
            }

            if (bRan != null) {
            	byte[] bMySM4Symkey = random(256, "SHA1PRNG", "SUN");
                mySM4Symkey = new String(Base64.encode(bMySM4Symkey));

                String myHttpUrl = gUCM_Service_url + "/UCMInit";
                String myPostParam = String.format("appID=%s&SM4Key=%s",appid, URLEncoder.encode(mySM4Symkey, "UTF-8"));
                if(IsSecurityAudit)
                {
                	myPostParam = genSM2Envelope4UCMServer(myPostParam);
                }

                String myHttpRes=myWebClientUtil.getHttpClientPost(myHttpUrl, myPostParam,60000);
                
                if( myHttpRes != null ){
                    JSONObject jsonHttpRes = new JSONObject(myHttpRes);
                    retCode = jsonHttpRes.getInt("returnCode");
                    if (retCode == 0) {
                    	byte[] bSrvRnd = null;

                        if(IsSecurityAudit || genFromGMJ)
                    	{
                            bSrvRnd = random(256,"SHA1PRNG", "SUN");
                    	}
                        else{
                            bSrvRnd = random(256,"SHA1PRNG", "SUN");
                        }

                        if(null != bSrvRnd )
                        {
                            // Both inputs are normally 256 bytes, giving a 256-byte seed; a
                            // caller-supplied seed under 256 bytes ends here with 6031.
                            byte[] rnd_final = shca_XOR(bRan,bSrvRnd,256);
                            if(rnd_final != null){
                                JSONObject jsonTmp = new JSONObject();
                                jsonTmp.put("seed", new String(Base64.encode(rnd_final)));
                                retCode = myProvider.UCM_InitializeHandleWithSeed(rnd_final);
                            }
                            else{
                                retCode = 6031;
                            }
                        }
                        else{
                            retCode = 603;
                        }

                    }
                    else{
                        retCode = 602;
                    }
                }
                else{
                    retCode = 601;
                }
            }
            else{
                retCode = 599;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return retCode;
    }


    /**
     * Returns the provider's uninitialize result directly.
     */
    public int doCloseService() {

        return myProvider.UCM_UninitializeHandle();
    }

    /**
     * Requests randBytesLen bytes from /UCMGenRandom; the service's result field is itself a JSON
     * string whose randomBytes entry is Base64. Returns null on any failure.
     */
    private byte[] getRandBytesFromServer(String randBytesLen){
        byte[] bRandBytes = null;

        try {
            String myHttpUrl = gUCM_Service_url + "/UCMGenRandom";
            String myPostParam = "randomBytesLen=" + randBytesLen;
            if(IsSecurityAudit)
            {
                myPostParam = genSM2Envelope4UCMServer(myPostParam);
            }
            String myHttpRes=myWebClientUtil.getHttpClientPost(myHttpUrl, myPostParam,60000);
            
            if( myHttpRes != null ){
                JSONObject jsonHttpRes = new JSONObject(myHttpRes);
                int httpRetCode = jsonHttpRes.getInt("returnCode");
                if( httpRetCode == 0 ){
                    String o_res = jsonHttpRes.getString("result");
                    JSONObject jsonTmp2 = new JSONObject(o_res);
                    String sRandBytes = jsonTmp2.getString("randomBytes");
                    bRandBytes = Base64.decode(sRandBytes.getBytes());
                }

            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return bRandBytes;
    }

    /**
     * Flow: get random bytes, let the provider create the client share, post its p1 with a new
     * container id, then give the provider the service's public key and credential to verify the
     * shares. On success the record is saved and the response is the public key. Codes: 606 no
     * client share, 607 no HTTP reply, 608 non-zero service code, 609 verification failed, 605 any
     * exception.
     */
    public JShcaUcmStdRes genSM2KeyPairWithPin(String pin) {
        JShcaUcmStdRes res = new JShcaUcmStdRes();
        res.retCode = -1;

        JSONObject jsonClient = null;
        JSONObject jsonHttpRes;
        JSONObject jsonTmp;
        JSONObject jsonTmp2;
        String sContainerid = genUCM_Containerid();
        try {
            String myHttpUrl = gUCM_Service_url + "/UCMGenKeyPair";
            String myHttpRes = null;
            String myPostParam;

            int httpRetCode = -1;

            byte[] bServerRand = null;
            if ( (IsSecurityAudit || genFromGMJ)) {
                bServerRand = getRandBytesFromServer("32");
                // The service's random bytes must reach the provider before the client share is
                // created.
                myProvider.setRandBytesFromServer(bServerRand);
            }
            else{
                bServerRand = random(256,"SHA1PRNG", "SUN");
            }

            String o_res = myProvider.UCM_Client_CreateSM2SignKey4Share();
            if (o_res != null) {
                jsonClient = new JSONObject(o_res);
                jsonTmp = new JSONObject();
                jsonTmp.put("p1", jsonClient.getString("p1"));
                // Only p1 is URL-encoded; the container id is digits and the device id is sent as
                // is.
                myPostParam = String.format("containerID=%s&p1=%s&deviceNumber=%s", sContainerid, URLEncoder.encode(jsonClient.getString("p1"), "UTF-8"),getDeviceid());
                if (IsSecurityAudit)
                {
                    myPostParam = genSM2Envelope4UCMServer(myPostParam);
                }
                myHttpRes = myWebClientUtil.getHttpClientPost(myHttpUrl, myPostParam, 60000);
                if (myHttpRes != null) {
                    jsonHttpRes = new JSONObject(myHttpRes);
                    httpRetCode = jsonHttpRes.getInt("returnCode");
                    if (httpRetCode == 0) {
                        o_res = jsonHttpRes.getString("result");
                        jsonTmp2 = new JSONObject(o_res);
                        // The service's pubKey and credential are stored under the names pubkey
                        // and cl, the form the provider's verify call reads.
                        jsonClient.put("pubkey", jsonTmp2.getString("pubKey"));
                        jsonClient.put("cl", jsonTmp2.getString("credential"));

                        res.retCode = myProvider.UCM_ClientVerifySM2KeyShares(jsonClient.toString());

                        if (res.retCode == 0) {
                            res.containerid = sContainerid;
                            jsonClient.put("cid", res.containerid);
                            // saveClientKeyComponent writes its own hash under pinChk, so this raw
                            // PIN is not persisted.
                            jsonClient.put(K_UCM_KEYNAME_PINCHK, pin);
                            saveClientKeyComponent(jsonClient, pin);
                            res.response = jsonClient.getString("pubkey");
                        } else {
                            res.retCode = 609;
                        }

                    } else {
                        res.retCode = 608;
                    }

                } else {
                    res.retCode = 607;
                }

            } else {
                res.retCode = 606;
            }

        } catch (Exception ex) {
            res.retCode = 605;
        }

        return res;
    }

    /**
     * Verifies the PIN, builds an SM2 CertificationRequestInfo from the stored public key and DN,
     * signs its DER bytes with split signing (signType 1), and assembles the PKCS#10 string. A
     * failed PIN check leaves the code at 610 rather than the verify code; 611 means no record;
     * signing failures pass their code through.
     */
    public JShcaUcmStdRes genSM2PKCS10WithCID(String cid, String pin, String DN) {
        JShcaUcmStdRes res = new JShcaUcmStdRes();
        res.retCode = 610;

        JSONObject l_jsonClient = null;

        try {
                int retCode = verifyUserPinWithCID(cid, pin);
                if (retCode == 0)
                {
                    l_jsonClient = getJsonClient(cid);
                    if (l_jsonClient != null) {

                        JPkcs10CertReq p10req = new JPkcs10CertReq();
                        CertificationRequestInfo reqInfo = null;
                        byte[] bPubkey = Base64.decode(l_jsonClient.getString("pubkey").getBytes());
                        byte[] asn1Pubkey = JSm2Utils.toAsn1EncodeWithSM2Pubkey(bPubkey);
                        reqInfo = p10req.makeSM2CertReqInfo(DN, asn1Pubkey);

                        // The PIN is checked again inside, so one call counts two verifications;
                        // with a correct PIN the second leaves the counter at 15.
                        JShcaUcmStdRes resSig = doSM2SignatureWithCID(cid, pin, reqInfo.getEncoded(), 1);

                        if (resSig.retCode == 0) {
                            String sCSR = p10req.makeSM2Pkcs10String(reqInfo, Base64.decode(resSig.response));
                            // A null CSR keeps the code at 610.
                            if (sCSR != null) {
                                res.response = sCSR;
                                res.containerid = cid;
                                res.retCode = 0;
                            }

                        } else {
                            res.retCode = resSig.retCode;
                        }

                    } else {
                        res.retCode = 611;
                    }
                }

        } catch (Exception e) {
            e.printStackTrace();
            res.retCode = 610;
        }

        return res;
    }

    /**
     * Flow: check the PIN, let the provider make a signature share over the Base64 message, send
     * its digest and q1 to /UCMSignature, then merge the service's result with the locally kept k1
     * and the decrypted d1 to assemble the signature. Codes: 613 no record, PIN codes from
     * verifyUserPinWithCID, 614 no share, 615 no reply, 616 non-zero service code, 617 no
     * assembly, 618 no signature, 612 any exception.
     */
    public JShcaUcmStdRes doSM2SignatureWithCID(String cid,String pin, byte[] msg, int signType) {
        JShcaUcmStdRes res = new JShcaUcmStdRes();
        res.retCode = 612;
        JSONObject jsonHttpRes;
        JSONObject jsonTmp = null;
        String s_k1 = null;
        JSONObject l_jsonClient = null;

        try {
            l_jsonClient = getJsonClient(cid);
            if (l_jsonClient != null) {
                int pinRet = verifyUserPinWithCID(cid, pin);
                if (pinRet != 0) {
                    res.retCode = pinRet;
                    return res;
                }
				jsonTmp = new JSONObject();
				jsonTmp.put("pubkey", l_jsonClient.getString("pubkey"));
				jsonTmp.put("message", new String(Base64.encode(msg)));

				byte[] bServerRand = null;
                if (IsSecurityAudit || genFromGMJ) {
                    bServerRand = getRandBytesFromServer("32");
                }
                else{
                    bServerRand = random(256,"SHA1PRNG", "SUN");
                }
                // The provider receives the random bytes before creating the share, whichever
                // branch produced them.
                myProvider.setRandBytesFromServer(bServerRand);

				String o_res = myProvider.UCM_Client_CreateSM2SigShareWithPubKey(jsonTmp.toString());

				if(o_res != null ){
					jsonTmp = new JSONObject(o_res);
					// k1 is not sent to the service; it is added back when assembling the
					// signature.
					s_k1 = jsonTmp.getString("k1");

                    String myHttpUrl = gUCM_Service_url + "/UCMSignature";
                    String myHttpRes = null;
                    String myPostParam;

                    int httpRetCode = -1;

                    myPostParam = String.format("containerID=%s&digest=%s&q1=%s&signType=%d",
                            cid,
                            URLEncoder.encode(jsonTmp.getString("digest"), "UTF-8"),
                            URLEncoder.encode(jsonTmp.getString("q1"), "UTF-8"),
                            signType);
                    if(IsSecurityAudit)
                    {
                        myPostParam = genSM2Envelope4UCMServer(myPostParam);
                    }
					myHttpRes = myWebClientUtil.getHttpClientPost(myHttpUrl, myPostParam, 60000);
					if( myHttpRes != null ){
						jsonHttpRes = new JSONObject(myHttpRes);

						if( jsonHttpRes != null ){
							httpRetCode = jsonHttpRes.getInt("returnCode");
							if ( httpRetCode == 0 ) {
								o_res = jsonHttpRes.getString("result");
								JSONObject jsonTmp2 = new JSONObject(o_res);
								jsonTmp2.put("k1", s_k1);

								// d1 is decrypted only in memory with the PIN-derived key and
								// passed to the provider; the stored copy stays encrypted.
								String sDec_d1 = decryptDataWithUserPin(l_jsonClient.getString(K_UCM_KEYNAME_D1),pin);


                                jsonTmp2.put(K_UCM_KEYNAME_D1, sDec_d1);
								o_res = myProvider.UCM_Client_AssemblySM2SigEncode(jsonTmp2.toString());

								if(o_res != null){
									jsonTmp = new JSONObject(o_res);
									String sSig =jsonTmp.getString("sig");
									if( sSig != null ){
                                        res.response = sSig;
                                        res.containerid = cid;
                                        res.retCode = 0;
									}
									else{
										res.retCode = 618;
									}

								}
								else{
									res.retCode = 617;
								}
							} else {
								res.retCode = 616;
							}
						}
					}
					else{
						res.retCode = 615;
					}
				}
				else{
					res.retCode = 614;
				}
			
            } else {
                res.retCode = 613;
            }

        } catch (Exception e) {
            res.retCode = 612;
        }
        return res;
    }

    /**
     * Returns 620 on a failed PIN check and 619 when the record is not found or an error occurs.
     * Verification has already proved the cid exists, so a file with a single record must hold it
     * and is deleted outright; otherwise the record is removed and the array rewritten.
     */
    public int delSM2ContainerWithCID(String cid, String pin) {
        int retCode = 619;
        JSONArray myArr;
        JSONObject tmpObj;
        int idx = 0;

        try {
                int ret = verifyUserPinWithCID(cid, pin);
                if (0 == ret) {

                    String sCKC_path = getUCM_CKC_filePath();

                    myArr = new JSONArray(UCM_readFile(sCKC_path));

                    if (myArr.length() == 1) {
                        deleteFile(sCKC_path);
                        retCode = 0;
                    } else {
                        for (idx = 0; idx < myArr.length(); idx++) {
                            tmpObj = myArr.getJSONObject(idx);
                            if (tmpObj.getString("cid").equalsIgnoreCase(cid)) {
                                retCode = 0;
                                break;
                            }
                        }
                        if(retCode == 0){

                            // idx is the matching index because the search loop broke on it.
                            myArr.remove(idx);
                            UCM_writeFile(sCKC_path, myArr.toString());
                        }
                    }

                } else {
                    retCode = 620;
                }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return retCode;
    }

    /**
     * Returns -1 when no record exists or on error, 622 when the retry count is zero or less, and
     * 621 on a wrong PIN, after decrementing the stored count. A correct PIN restores the count to
     * 15. Example: 15 to 12 after three wrong PINs, then back to 15 on a correct one. At 0 every
     * call returns 622, even with the right PIN, and nothing here raises the count again.
     */
    public int verifyUserPinWithCID(String cid, String pin) {
        int retCode = -1;

        try {
            JSONObject aJsonClient = getJsonClient(cid);
            if (aJsonClient != null) {
                int myPinRty = aJsonClient.getInt(K_UCM_KEYNAME_PINRTY);
                if (myPinRty > 0) {
                    String chkPin = getB64CheckKeyWithPin(pin);
                    // Compares Base64 hashes, so the stored PIN itself is never needed.
                    if (aJsonClient.getString(K_UCM_KEYNAME_PINCHK).equals(chkPin)) {
                        retCode = 0;
                        if (myPinRty < 15) {
                            resetPinRetryWithCID(cid, 15);
                        }

                    } else {
                        // wrong PIN: consume one retry
                        retCode = 621;
                        myPinRty--;
                        resetPinRetryWithCID(cid, myPinRty);
                    }
                } else {
                    retCode = 622;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return retCode;
    }

    /**
     * Verifies the old PIN first and returns that code on failure. It then decrypts d1 and d1_inv
     * with the old PIN, re-encrypts them and stores the new check value. The record is re-read
     * after verification, so it carries the reset retry count, and it is re-appended at the end of
     * the array.
     */
    public int changeUserPinWithCID(String cid, String oldPin, String newPin) {
        int retCode = -1;
        int idx = 0;

        try {
                retCode = verifyUserPinWithCID(cid, oldPin);
                if (retCode == 0) {
                    String sCKC_path = getUCM_CKC_filePath();
                    JSONArray myArr;
                    JSONObject tmpObj = null;

                    myArr = new JSONArray(UCM_readFile(sCKC_path));
                    for (idx = 0; idx < myArr.length(); idx++) {
                        if (myArr.getJSONObject(idx).getString("cid").equalsIgnoreCase(cid)) {
                            tmpObj = myArr.getJSONObject(idx);
                            break;
                        }
                    }

                    if (tmpObj != null) {
                        // Decryption must use oldPin before the new check value replaces the old
                        // one, since the SM4 key depends on the PIN.
                        String ori_d1 = decryptDataWithUserPin(tmpObj.getString(K_UCM_KEYNAME_D1), oldPin);
                        String new_enc_d1 = encryptDataWithUserPin(ori_d1, newPin);

                        String ori_d1_inv = decryptDataWithUserPin(tmpObj.getString(K_UCM_KEYNAME_D1_INV), oldPin);
                        String new_enc_d1_inv = encryptDataWithUserPin(ori_d1_inv, newPin);

                        String new_pinChk = getB64CheckKeyWithPin(newPin);

                        myArr.remove(idx);

                        tmpObj.put(K_UCM_KEYNAME_D1, new_enc_d1);
                        tmpObj.put(K_UCM_KEYNAME_D1_INV, new_enc_d1_inv);
                        tmpObj.put(K_UCM_KEYNAME_PINCHK, new_pinChk);
                        myArr.put(tmpObj);

                        UCM_writeFile(sCKC_path, myArr.toString());
                    }
                }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return retCode;
    }

}
