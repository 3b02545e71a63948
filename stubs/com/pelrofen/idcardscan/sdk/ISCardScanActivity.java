// Stand-in for the ID-card OCR SDK's scan screen (the SDK itself can't be had). The SDK checks its
// app key with its licence server before it scans; that licence check is kept in force here and
// refuses every key, so the screen ends with RESULT_CANCELED and the SDK's "appKey error" code
// (102) and the caller goes on by hand entry. The licence server's answer comes a moment after the
// screen opens; a Back before it ends the screen as any Activity does (RESULT_CANCELED, no data).
package com.pelrofen.idcardscan.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class ISCardScanActivity extends Activity {

    public static final String EXTRA_KEY_APP_KEY = "EXTRA_KEY_APP_KEY";
    public static final String EXTRA_KEY_TIPS = "EXTRA_KEY_TIPS";
    public static final String EXTRA_KEY_RESULT_ERROR_CODE = "EXTRA_KEY_RESULT_ERROR_CODE";

    /** Licence error: the app key is not valid. */
    public static final int ERROR_APP_KEY = 102;

    /** The licence server's round trip, in ms. */
    private static final long LICENCE_CHECK_MS = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tips = new TextView(this);
        tips.setText(getIntent().getStringExtra(EXTRA_KEY_TIPS));
        setContentView(tips);

        String appKey = getIntent().getStringExtra(EXTRA_KEY_APP_KEY);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!isFinishing() && !checkAppKey(appKey)) {
                Intent data = new Intent();
                data.putExtra(EXTRA_KEY_RESULT_ERROR_CODE, ERROR_APP_KEY);
                setResult(RESULT_CANCELED, data);
                finish();
            }
        }, LICENCE_CHECK_MS);
    }

    /** The SDK's licence check: no key is licensed here. */
    private boolean checkAppKey(String appKey) {
        return false;
    }
}
