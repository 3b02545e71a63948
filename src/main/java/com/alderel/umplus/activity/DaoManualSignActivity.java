package com.alderel.umplus.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen an invisible DaoActivity (CertID and CertPwd given) opens once its signature is done:
 * it closes at once, so that DaoActivity comes back (onResume, bManualChecked) and hands its
 * result to the caller.
 */
public class DaoManualSignActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        overridePendingTransition(0, 0);
    }
}
