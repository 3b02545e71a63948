package com.alderel.umplus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.alderel.umplus.dao.MResource;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The scan screen: takes a parsed QR request (ScanType Login, Sign, SignEx, EnvelopeDecrypt, Seal,
 * SealEx with OriginInfo, ServiecNo, MsgWrapper, CertSN, CertID, CertPwd, AlgType, IsJson), has
 * DaoActivity do it with a held certificate, posts the answer to CallbackURL when one is given and
 * returns Code (0 done), CertSN and SignMsg. Content of no known type is shown with a copy button.
 */
public class DaoScanActivity extends Activity {

    private static final int REQUEST_DAO = 1;

    private String strScanType = "";
    private String strServiecNo = "";
    private String strCallbackURL = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
        ((TextView) findViewById(MResource.getIdByName(this, "id", "loading_txt"))).setText("扫码处理中...");

        Bundle in = getIntent().getExtras();
        strScanType = value(in, "ScanType");
        strServiecNo = value(in, "ServiecNo");
        strCallbackURL = value(in, "CallbackURL");

        String operateState;
        if ("Login".equalsIgnoreCase(strScanType)) {
            operateState = "1";
        } else if ("Sign".equalsIgnoreCase(strScanType)) {
            operateState = "2";
        } else if ("SignEx".equalsIgnoreCase(strScanType)) {
            operateState = "3";
        } else if ("EnvelopeDecrypt".equalsIgnoreCase(strScanType)) {
            operateState = "4";
        } else if ("Seal".equalsIgnoreCase(strScanType) || "SealEx".equalsIgnoreCase(strScanType)) {
            operateState = "5";
        } else {
            showScanText(value(in, "OriginInfo"));
            return;
        }

        if ("1".equals(operateState)) {
            // a scanned login signs the random number itself (MainActivity clears this afterwards)
            SharedPreferences.Editor editor = getSharedPreferences("alderel_settings", Context.MODE_PRIVATE).edit();
            editor.putBoolean("ScanNew", true);
            editor.commit();
        }

        Intent intent = new Intent(this, DaoActivity.class);
        Bundle extras = new Bundle();
        extras.putString("OperateState", operateState);
        extras.putString("OriginInfo", value(in, "OriginInfo"));
        extras.putString("ServiecNo", strServiecNo);
        String appName = value(in, "AppName");
        extras.putString("AppName", "".equals(appName) ? "扫码登录" : appName);
        extras.putString("ScanSDKDao", "ScanSDKDao");
        for (String key : new String[] {"MsgWrapper", "CertSN", "CertID", "CertPwd", "AlgType", "IsJson"}) {
            if (null != in.getString(key)) {
                extras.putString(key, in.getString(key));
            }
        }
        if ("3".equals(operateState)) {
            extras.putString("IsSignEx", "IsSignEx");
        }
        if ("SealEx".equalsIgnoreCase(strScanType)) {
            extras.putString("SealType", "SealEx");
        }
        intent.putExtras(extras);
        startActivityForResult(intent, REQUEST_DAO);
    }

    private static String value(Bundle in, String key) {
        String v = null == in ? null : in.getString(key);
        return null == v ? "" : v;
    }

    /** Content that is no request: shown as is, with buttons to copy it and to close. */
    private void showScanText(String text) {
        DaoScanActivity$2 closer = new DaoScanActivity$2(this);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("扫码内容")
                .setMessage(text)
                .setPositiveButton("复制", new DaoScanActivity$2$1(closer, text))
                .setNegativeButton("关闭", new DaoScanActivity$2$2(closer))
                .create();
        dialog.setOnDismissListener(d -> finishWith(RESULT_CANCELED, 1, "", ""));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_DAO) {
            return;
        }
        Bundle out = null == data ? null : data.getExtras();
        if (resultCode != RESULT_OK || null == out) {
            finishWith(RESULT_CANCELED, 1, "", "");
            return;
        }
        final String sign = value(out, "Sign");
        final String certSN = value(out, "CertSN");
        final String cert = value(out, "Cert");
        final String sigAlg = value(out, "CertType").toUpperCase().contains("SM2") ? "SM3WithSM2" : "SHA256withRSA";
        if ("".equals(strCallbackURL)) {
            finishWith(RESULT_OK, 0, certSN, sign);
            return;
        }
        final Handler handler = new Handler(getMainLooper());
        new Thread(() -> {
            boolean posted = postCallback(sign, certSN, cert, sigAlg);
            handler.post(() -> finishWith(RESULT_OK, posted ? 0 : 1, certSN, sign));
        }).start();
    }

    /** Posts the answer to the scanned code's callback address; true when it answers 200. */
    private boolean postCallback(String sign, String certSN, String cert, String sigAlg) {
        try {
            String body = "bizSN=" + URLEncoder.encode(strServiecNo, "UTF-8")
                    + "&scanType=" + URLEncoder.encode(strScanType, "UTF-8")
                    + "&certSN=" + URLEncoder.encode(certSN, "UTF-8")
                    + "&cert=" + URLEncoder.encode(cert, "UTF-8")
                    + "&sigAlg=" + URLEncoder.encode(sigAlg, "UTF-8")
                    + "&signature=" + URLEncoder.encode(sign, "UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(strCallbackURL).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body.getBytes("UTF-8"));
            }
            int code = conn.getResponseCode();
            try (InputStream is = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                if (null != is) {
                    while (is.read() != -1) {
                        // drain
                    }
                }
            }
            return code == 200;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void finishWith(int resultCode, int code, String certSN, String signMsg) {
        if (isFinishing()) {
            return;
        }
        Intent result = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("Code", code);
        bundle.putString("CertSN", certSN);
        bundle.putString("SignMsg", signMsg);
        result.putExtras(bundle);
        setResult(resultCode, result);
        finish();
    }
}
