package com.alderel.umplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The internet login that DaoActivity offers for a request it has no screen for: the scanned
 * login (ScanDao: the random number, SCAN_DAO_SERVICE_NO: its business number) is signed with a
 * held certificate on DaoActivity's login screen (OperateState 1).
 */
public class LoginActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle in = getIntent().getExtras();
        Intent intent = new Intent(this, DaoActivity.class);
        intent.putExtra("OperateState", null == in.getString("OperateState") ? "1" : in.getString("OperateState"));
        // DaoActivity knows this app's own name as the scan login's
        intent.putExtra("AppName", "移证通".equals(in.getString("AppName")) ? "扫码登录" : in.getString("AppName"));
        intent.putExtra("OriginInfo", null == in.getString("ScanDao") ? "" : in.getString("ScanDao"));
        intent.putExtra("ServiecNo", null == in.getString("SCAN_DAO_SERVICE_NO") ? "" : in.getString("SCAN_DAO_SERVICE_NO"));
        intent.putExtra("ScanDao", "ScanDao");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }
}
