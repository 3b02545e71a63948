package com.alderel.umplus.activity;

import android.content.Context;

import com.alderel.umplus.model.Cert;

/** HeldCerts for the tests of other packages. */
public final class HeldCertsAccess {

    private HeldCertsAccess() {
    }

    public static Cert store(Context ctx, String accountName, boolean sm2, String commonName) throws Exception {
        return HeldCerts.store(ctx, accountName, sm2, commonName);
    }

    public static boolean verifies(Cert cert, byte[] data, String sign) throws Exception {
        return HeldCerts.verifies(cert, data, sign);
    }

    public static void login(Context ctx, String accountName) {
        HeldCerts.login(ctx, accountName);
    }
}
