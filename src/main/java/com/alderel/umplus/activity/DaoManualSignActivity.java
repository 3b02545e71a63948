package com.alderel.umplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Follows an invisible DaoActivity (CertID and CertPwd given). When that signature was made
 * (DaoActivity.bManualChecked) there is nothing left to do; when it failed, the same request is
 * opened again on the visible DaoActivity so the user picks the certificate and types the PIN.
 */
public class DaoManualSignActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!DaoActivity.bManualChecked) {
            Intent intent = new Intent(this, DaoActivity.class);
            intent.putExtra("OperateState", DaoActivity.operateState + "");
            intent.putExtra("OriginInfo", DaoActivity.strResult);
            intent.putExtra("ServiecNo", DaoActivity.strServiecNo);
            intent.putExtra("AppName", DaoActivity.strAPPID);
            intent.putExtra("CertSN", DaoActivity.strCertSN);
            intent.putExtra("MsgWrapper", DaoActivity.strMsgWrapper);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
