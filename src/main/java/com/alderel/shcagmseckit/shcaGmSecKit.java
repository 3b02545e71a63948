/*
 * Wraps a native library, loaded once when the class is first used, behind a single shared
 * instance obtained with getIntence. Every public UCM_ method passes its JSON string, byte array
 * or length straight to a private native counterpart and returns that result unchanged. The only
 * work done in Java is creating the instance and loading the library, so argument formats, errors
 * and any required call order are set by the native side.
 */
package com.alderel.shcagmseckit;

public class shcaGmSecKit {

    /**
     * Stays null until the first getIntence call creates the instance, which later calls reuse.
     */
    private static shcaGmSecKit sdk = null;
    private int gLastErrorCode = 0;

    static {
        // Runs during class initialization, before any instance exists, so every native method
        // below relies on it; if the library cannot be found, the JVM throws UnsatisfiedLinkError
        // and the class cannot be used.
        System.loadLibrary("shcaGmSecKit");
    }

    /**
     * Private, so the only instance is the one getIntence creates.
     */
    private shcaGmSecKit() {
    }

    /**
     * Checks the static field and creates the instance on the first call only, then returns that
     * same object every time.
     */
    public static shcaGmSecKit getIntence() {
        if (sdk == null) {
            sdk = new shcaGmSecKit();
        }
        return sdk;
    }

    public int getLastErrCode() {
        return gLastErrorCode;
    }

    public void debug4Test(){


    }


    /**
     * Native entry points implemented in the loaded library; Java sees only their signatures, so
     * the JSON and byte formats they accept are defined there.
     */
    private native String priUCM_Client_CreateSM2SignKey4Share();

    private native int priUCM_ClientVerifySM2KeyShares(String  jsonArrShare);

    private native String priUCM_Client_CreateSM2SigShareWithPubKey(String  jsonArrRnd);

    private native String priUCM_Client_AssemblySM2SigEncode(String  jsonArrSigShare);

    private native int priUCM_VerifySM2SigOnDigestWithPubKey(String jsonPubKey);

    private native String priUCM_Server_CreateSM2KeyShare(String jsonPubKey);

    private native String priUCM_Server_CreateSM2KeyShareCredential(String json);

    private native String priUCM_Server_CreateSM2SigShare(String json);

    private native int priUCM_Quick_Test(String paramString);

    private native void priSetRandBytesFromServer(byte[] server_rand);

    private native byte[] priUCM_Sm2EncryptWithCert(byte[] bUserCert, byte[] bRAW);

    private native int priUCM_InitializeHandleWithSeed(byte[] bSeed);

    private native byte[] priUCM_generate_random_bytes(int nLen);

    private native  int priUCM_UninitializeHandle();

    /**
     * Exposed directly as public native, unlike the others, which are private and reached through
     * a public forwarding method.
     */
    public native String calcSM3(String paramString);




    /**
     * Each forwarding method adds no checks or conversion, so null or malformed input reaches the
     * native code as given.
     */
    public String UCM_Client_CreateSM2SignKey4Share()
    {
        return priUCM_Client_CreateSM2SignKey4Share();
    }

    public int UCM_ClientVerifySM2KeyShares( String  jsonArrShare)
    {
        return priUCM_ClientVerifySM2KeyShares(jsonArrShare);
    }

    public String UCM_Client_CreateSM2SigShareWithPubKey( String  jsonArrRnd )
    {
        return priUCM_Client_CreateSM2SigShareWithPubKey(jsonArrRnd);
    }

    public String UCM_Client_AssemblySM2SigEncode( String  jsonArrSigShare )
    {
        return priUCM_Client_AssemblySM2SigEncode(jsonArrSigShare);
    }

    public int UCM_VerifySM2SigOnDigestWithPubKey( String  jsonPubKey )
    {
        return priUCM_VerifySM2SigOnDigestWithPubKey(jsonPubKey);
    }


    public String UCM_Server_CreateSM2KeyShare( String jsonPubKey )
    {
        return priUCM_Server_CreateSM2KeyShare(jsonPubKey);
    }

    public String UCM_Server_CreateSM2KeyShareCredential( String json )
    {
        return priUCM_Server_CreateSM2KeyShareCredential(json);
    }


    public String UCM_Server_CreateSM2SigShare( String json )
    {
        return priUCM_Server_CreateSM2SigShare(json);
    }


    public int UCM_Quick_Test(String paramString) {
        return priUCM_Quick_Test(paramString);
    }


    public void setRandBytesFromServer(byte[] server_rand) {
        priSetRandBytesFromServer(server_rand);
    }


    public byte[] UCM_Sm2EncryptWithCert(byte[] bUserCert, byte[] bRAW) {
        return priUCM_Sm2EncryptWithCert(bUserCert, bRAW);
    }

    public int UCM_InitializeHandleWithSeed(byte[] bSeed) {
        return priUCM_InitializeHandleWithSeed(bSeed);
    }


    public byte[] UCM_generate_random_bytes(int nLen) {
        return priUCM_generate_random_bytes(nLen);
    }

    public  int UCM_UninitializeHandle() {return  priUCM_UninitializeHandle();}
}
