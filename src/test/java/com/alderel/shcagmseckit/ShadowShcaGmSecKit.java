// Robolectric shadow of shcaGmSecKit (test scope, as Robolectric's annotations are): skips the class's
// System.loadLibrary, which can't be satisfied without the .so, and hands each native method to the
// libshcaGmSecKit stand-in stubs/com/alderel/shcagmseckit/GmSecKitNative.java.
// Use it with @Config(shadows = ShadowShcaGmSecKit.class).
package com.alderel.shcagmseckit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(shcaGmSecKit.class)
public class ShadowShcaGmSecKit {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int priUCM_InitializeHandleWithSeed(byte[] bSeed) {
        return GmSecKitNative.priUCM_InitializeHandleWithSeed(bSeed);
    }

    @Implementation
    protected int priUCM_UninitializeHandle() {
        return GmSecKitNative.priUCM_UninitializeHandle();
    }

    @Implementation
    protected void priSetRandBytesFromServer(byte[] server_rand) {
        GmSecKitNative.priSetRandBytesFromServer(server_rand);
    }

    @Implementation
    protected String priUCM_Client_CreateSM2SignKey4Share() {
        return GmSecKitNative.priUCM_Client_CreateSM2SignKey4Share();
    }

    @Implementation
    protected int priUCM_ClientVerifySM2KeyShares(String jsonArrShare) {
        return GmSecKitNative.priUCM_ClientVerifySM2KeyShares(jsonArrShare);
    }

    @Implementation
    protected String priUCM_Client_CreateSM2SigShareWithPubKey(String jsonArrRnd) {
        return GmSecKitNative.priUCM_Client_CreateSM2SigShareWithPubKey(jsonArrRnd);
    }

    @Implementation
    protected String priUCM_Client_AssemblySM2SigEncode(String jsonArrSigShare) {
        return GmSecKitNative.priUCM_Client_AssemblySM2SigEncode(jsonArrSigShare);
    }

    @Implementation
    protected byte[] priUCM_Sm2EncryptWithCert(byte[] bUserCert, byte[] bRAW) {
        return GmSecKitNative.priUCM_Sm2EncryptWithCert(bUserCert, bRAW);
    }
}
