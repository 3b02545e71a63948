package com.alderel.umplus.dao;

import BASE64.BASE64Decoder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import com.alderel.umplus.activity.DaoActivity;
import com.alderel.umplus.activity.DaoScanActivity;
import com.alderel.umplus.func.UniTrustFunc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity runs UniTrustFunc operations and reports each outcome through Result.setPayResult
 * as JSON. The JSON holds returnCode (0 for success, otherwise a flow-specific error code) and
 * returnMsg.
 */
public class MainActivity extends Activity {
    private String strResult = "";
    private String strServiecNo = "";
    private String strCertSN = "";
    String strAppName = "";
    private String strMsgWrapper = "";
    private String strCallbackURL = "";
    private String strScanMode = "";
    private String strScanType = "";
    private String strQRContent = "";
    String strTokenID = "";
    String strCertPwd = "";
    private String strCertID = "";
    Boolean bNeedTip = true;
    private Boolean bNeedFaceAuth = false;
    private boolean isJSONDate = false;
    private String strScanAlgType = "0";

    UniTrustFunc uniTrustFunc = null;
    int operateState = 0;
    private boolean isSealEx = false;

    /**
     * This method checks the login token and the app licence, then opens DaoActivity for batch
     * signing with OperateState "3". Any failure is reported as returnCode 10058.
     */
    private void showSignExActivity() {
        String strToken = null;
        try {
            strToken = new String(new BASE64Decoder().decodeBuffer(strTokenID));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // ************************************校验Token****************************************
        try {
            if (!uniTrustFunc.checkUserTokenIDValid(strToken)) {
                throw new Exception("登录令牌非法,无法操作");
            }
            // The token is cut at its first "&" only after it has passed the validity check. A
            // token with no "&" gives indexOf -1, and substring then throws, which is reported as
            // error 10058.
            strToken = strToken.substring(0, strToken.indexOf("&"));
            // ************************************校验License****************************************
            if (!uniTrustFunc.checkAppLicence())
                throw new Exception("应用授权许可码非法或已过期，请联系商务重新申请");
            // ************************************签名数组格式转换****************************************
            String strFormat = "";
            // When the result JSON holds a "messages" array, it is flattened to a comma-joined
            // string with a trailing comma. For example, ["a","b"] becomes "a,b,". Without that
            // key the string is forwarded as is.
            JSONObject jbRet = new JSONObject(strResult); // 解析数据
            if (jbRet.has("messages")) {
                JSONArray transitListArray = jbRet.getJSONArray("messages");
                for (int i = 0; i < transitListArray.length(); i++) {
                    strFormat = strFormat + (transitListArray.getString(i)) + ",";
                }
                strResult = strFormat;
            }
            // ***********************授权校验成功-->跳转到签名Activity*****************************
            Intent intent = new Intent(this, DaoActivity.class);
            Bundle bd = new Bundle();
            bd.putString("OriginInfo", strResult);
            bd.putString("ServiecNo", strServiecNo);
            bd.putString("AppName", strAppName);
            bd.putString("CertSN", strCertSN);
            bd.putString("MsgWrapper", strMsgWrapper);
            // The IsJson extra is added only when the message wrapper is exactly "1".
            if ("1".equals(strMsgWrapper)) {
                bd.putString("IsJson", "IsJson");
            }
            bd.putString("OperateState", "3");
            bd.putString("IsSignEx", "isSignEx");
            bd.putBoolean("NeedFaceAuth", bNeedFaceAuth);
            if (!"".equals(strCertID)) {
                bd.putString("CertID", strCertID);
            }
            if (!"".equals(strCertPwd)) {
                bd.putString("CertPwd", strCertPwd);
            }
            intent.putExtras(bd);
            // The no-animation flag together with overridePendingTransition(0, 0) below opens the
            // signing screen without a transition.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Request code 0x11 (17) differs from the 0x0d (13) used by the scan flow.
            startActivityForResult(intent, 0x11);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10058);
                jo.put("returnMsg", "批量数字签名失败:" + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // This local variable shadows the field, so the field strResult keeps the request data
            // and only the JSON error is passed on.
            String strResult = jo.toString();
            Result.setPayResult(strResult);
            ShowResultDlg(operateState);
        }

    }

    /**
     * This method parses scanned QR content into a scan type and its parameters and then opens
     * DaoScanActivity. Any failure is reported as returnCode 10013.
     */
    final void showScanActivity() {
        String strToken = "";
        if (!"".equals(strTokenID)) {
            try {
                strToken = new String(new BASE64Decoder().decodeBuffer(strTokenID));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // ************************************二维码解析Start****************************************
        try {
            // The token and licence checks run only when a token was supplied and decoded to a
            // non-empty string. With no token, the QR content is processed without either check.
            if (!"".equals(strToken)) {
                if (!uniTrustFunc.checkUserTokenIDValid(strToken)) {
                    throw new Exception("登录令牌非法,无法操作");
                }

                strToken = strToken.substring(0, strToken.indexOf("&"));
                // ************************************校验License****************************************
                if (!uniTrustFunc.checkAppLicence())
                    throw new Exception("应用授权许可码非法或已过期，请联系商务重新申请");
            }

            // A scan mode that is empty or not a number throws here and is reported as error
            // 10013. Any mode other than 0 skips QR parsing, so the scan type, service number and
            // result keep whatever values they already held.
            if (Integer.parseInt(strScanMode) == 0) {
                // Braces are added only where missing, so both "\"a\":1" and "{\"a\":1}" parse as
                // {"a":1}.
                if (!strQRContent.startsWith("{")) {
                    strQRContent = "{" + strQRContent;
                }
                if (!strQRContent.endsWith("}")) {
                    strQRContent = strQRContent + "}";
                }

                JSONObject jbScan = new JSONObject(strQRContent);
                // A "type" key routes the code to extended sealing only when its value is DIGEST,
                // in any case. Any other type sets nothing here, and the scan type keeps its
                // earlier value.
                if (jbScan.has("type")) {
                    if ("DIGEST".equals(jbScan.getString("type").toUpperCase())) {//扫码扩展签章
                        strScanType = "QRSealEx";
                        // A DIGEST code gets a fresh random lowercase UUID as its service number
                        // instead of a bizSN read from the code.
                        strServiecNo = UUID.randomUUID().toString().toLowerCase();
                        // getString throws JSONException when infoUrl is missing, so a DIGEST code
                        // without it fails the scan with error 10013.
                        strCallbackURL = jbScan.getString("infoUrl");
                        isSealEx = true;
                    }
                } else {
                    // Underscores are stripped from the action name, so an action written as
                    // "QR_Login" still matches "QRLogin" below.
                    strScanType = getScanParam(strQRContent, "actionName", false).replace("_", ""); //二维码内容
                    strServiecNo = getScanParam(strQRContent, "bizSN", false); //二维码内容
                    strCallbackURL = getScanParam(strQRContent, "gsyct_serviceUrl", false);
                    isSealEx = false;
                    // The algorithm name is matched without regard to case: SM2 maps to "2", RSA
                    // to "1", and anything else or a missing key to "0". A value of "0" means
                    // AlgType is left out of the extras.
                    if (jbScan.has("appAlg")) {
                        if ("SM2".equals(jbScan.getString("appAlg").toUpperCase())) {
                            strScanAlgType = "2";
                        } else if ("RSA".equals(jbScan.getString("appAlg").toUpperCase())) {
                            strScanAlgType = "1";
                        } else {
                            strScanAlgType = "0";
                        }
                    } else {
                        strScanAlgType = "0";
                    }
                }

                // Action names are compared without regard to case and mapped to the short type
                // names the scan screen expects. An unmatched action is passed on unchanged.
                if ("QRLogin".toLowerCase().equals(strScanType.toLowerCase())) {
                    strScanType = "Login";
                    strResult = getScanParam(strQRContent, "randomNumber", false);
                } else if ("QRSignEx".toLowerCase().equals(strScanType.toLowerCase())) {
                    strScanType = "SignEx";
                    strResult = getScanParam(strQRContent, "messages", true);
                    strMsgWrapper = getScanParam(strQRContent, "msgWrapper", false);
                } else if ("QREnvelopeDecrypt".toLowerCase().equals(strScanType.toLowerCase())) {
                    strScanType = "EnvelopeDecrypt";
                    strResult = getScanParam(strQRContent, "encryptData", false);
                    strCertSN = getScanParam(strQRContent, "certSN", false);
                } else if ("QRSign".toLowerCase().equals(strScanType.toLowerCase())) {
                    strScanType = "Sign";
                    strResult = getScanParam(strQRContent, "message", false);
                    strMsgWrapper = getScanParam(strQRContent, "msgWrapper", false);
                } else if ("QRSeal".toLowerCase().equals(strScanType.toLowerCase())) {
                    if (!isSealEx) {//普通扫一扫印章
                        strScanType = "Seal";
                        JSONObject jb = new JSONObject(strQRContent);
                        // randomNumber is optional for a plain seal. When it is absent, strResult
                        // keeps its previous value.
                        if (jb.has("randomNumber")) {
                            strResult = getScanParam(strQRContent, "randomNumber", false);
                        }
                        strMsgWrapper = getScanParam(strQRContent, "msgWrapper", false);
                        strCertSN = getScanParam(strQRContent, "certSN", false);
                    } else {//扫码扩展签章
                        strScanType = "SealEx";
                        JSONObject jb = new JSONObject(strQRContent);
                        // zwdtAccessToken and certSn are required. getString throws when either is
                        // missing, and the scan then fails with error 10013.
                        strResult = jb.getString("zwdtAccessToken");
                        strMsgWrapper = "1";
                        strCertSN = jb.getString("certSn");
                    }
                } else if ("QRSealEx".toLowerCase().equals(strScanType.toLowerCase())) {
                    strScanType = "SealEx";
                    JSONObject jb = new JSONObject(strQRContent);
                    strResult = jb.getString("zwdtAccessToken");
                    strMsgWrapper = "1";
                    strCertSN = jb.getString("certSn");
                }
            }
            //***********************校验成功后--->跳转到相应的Activity*****************************
            Intent intent = new Intent(this, DaoScanActivity.class);
            Bundle bd = new Bundle();
            bd.putString("ServiecNo", strServiecNo);
            bd.putString("AppName", strAppName);
            bd.putString("OriginInfo", strResult);
            bd.putString("ScanMode", strScanMode);
            bd.putString("CallbackURL", strCallbackURL);
            bd.putString("ScanType", strScanType);
            // Only sign, seal and decrypt types forward MsgWrapper or CertSN. Login forwards
            // neither.
            if (strScanType.equals("Sign")) {
                bd.putString("MsgWrapper", strMsgWrapper);
            } else if (strScanType.equals("SignEx")) {
                bd.putString("MsgWrapper", strMsgWrapper);
            } else if (strScanType.equals("EnvelopeDecrypt")) {
                bd.putString("CertSN", strCertSN);
            } else if (strScanType.equals("Seal")) {
                if (!isSealEx) {
                    bd.putString("CertSN", strCertSN);
                    bd.putString("MsgWrapper", strMsgWrapper);
                } else {
                    bd.putString("CertSN", strCertSN);
                    bd.putString("MsgWrapper", strMsgWrapper);
                }

            } else if (strScanType.equals("SealEx")) {
                bd.putString("CertSN", strCertSN);
                bd.putString("MsgWrapper", strMsgWrapper);
            }
            if (!"".equals(strCertID)) {
                bd.putString("CertID", strCertID);
            }
            if (!"".equals(strCertPwd)) {
                bd.putString("CertPwd", strCertPwd);
            }
            // A value of "0" stands for no algorithm given in the QR code, so the AlgType key is
            // omitted.
            if (!"0".equals(strScanAlgType)) {
                bd.putString("AlgType", strScanAlgType);
            }
            bd.putString("OperateState", "3");
            if (isJSONDate) {
                bd.putString("IsJson", "IsJson");
            }
            intent.putExtras(bd);
            startActivityForResult(intent, 0x0d);

        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10013);
                jo.put("returnMsg", "扫一扫操作失败:" + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String strResult = jo.toString();
            Result.setPayResult(strResult);
            ShowResultDlg(operateState);
        }
        // ************************************二维码解析End****************************************

    }


    private void showEnumCertIDsActivity() {
        // The SDK call runs on a worker thread. Dialog show and close calls are posted to the main
        // looper through this handler.
        final Handler handler = new Handler(getMainLooper()); // UI线程使用,接口调用扔给子线程做
        new Thread() {
            @Override
            public void run() {

                if (bNeedTip) {
                    handler.post(new Runnable() { // 显示进度条
                        @Override
                        public void run() {
                            showProgDlg("枚举证书中...");
                        }
                    });
                }

                String strCertIDs;
                try {
                    // 枚举证书
                    strCertIDs = uniTrustFunc.enumCertIDs(strTokenID);
                    // The progress dialog is closed whether or not bNeedTip caused it to be shown.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // An empty ID list is reported as 10009 (certificate not found) rather than as
                    // a success with no certificates.
                    if (!"".equals(strCertIDs)) {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "枚举证书成功");
                        ArrayList<String> arrayList = new ArrayList<String>();
                        org.json.JSONArray arrayList1 = new org.json.JSONArray();
                        // Empty pieces at the end of a split are dropped. For example, "id1,id2"
                        // gives certs [{"certID":"id1"},{"certID":"id2"}], and "id1," gives a
                        // single entry.
                        for (int i = 0; i < strCertIDs.split(",").length; i++) {
                            arrayList.add(i, strCertIDs.split(",")[i]);
                            JSONObject jo1 = new JSONObject();
                            jo1.put("certID", strCertIDs.split(",")[i]);
                            arrayList1.put(jo1);
                        }
                        JSONObject jsonObjectArray = new JSONObject();
                        jsonObjectArray.put("certs", arrayList1);
                        jo.put("result", jsonObjectArray);
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    } else {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10009);
                        jo.put("returnMsg", "证书不存在");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10017);
                        jo.put("returnMsg", "枚举证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }

    private void showGetCertByIDActivity() {
        final Handler handler = new Handler(getMainLooper()); // UI线程使用,接口调用扔给子线程做
        new Thread() {
            @Override
            public void run() {

                if (bNeedTip) {
                    handler.post(new Runnable() { // 显示进度条
                        @Override
                        public void run() {
                            showProgDlg("获取证书中...");
                        }
                    });
                }

                String strPemCert;
                try {
                    // 获取证书
                    strPemCert = uniTrustFunc.getCertByID(strCertID);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // An empty PEM string is treated as a missing certificate (10009), not as a
                    // failure (10018).
                    if (!"".equals(strPemCert)) {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "获取证书成功");
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("cert", strPemCert);
                        JSONObject json = new JSONObject(map);
                        jo.put("result", json);
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);

                    } else {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10009);
                        jo.put("returnMsg", "证书不存在");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10018);
                        jo.put("returnMsg", "获取证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }

    private void showVerifyCertActivity() {
        final Handler handler = new Handler(getMainLooper()); // UI线程使用,接口调用扔给子线程做
        new Thread() {
            @Override
            public void run() {

                if (bNeedTip) {
                    handler.post(new Runnable() { // 显示进度条
                        @Override
                        public void run() {
                            showProgDlg("验证证书中...");
                        }
                    });
                }

                String strVeriCert;
                try {
                    strVeriCert = uniTrustFunc.verifyCert(strCertID);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // verifyCert returns "-1" for a missing certificate (10009), "1" for valid (0)
                    // and "0" for expired (10021). Any other value, or an exception, gives 10022.
                    if ("-1".equals(strVeriCert)) {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10009);
                        jo.put("returnMsg", "证书不存在");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    } else if ("1".equals(strVeriCert)) {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "验证证书成功");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    } else if ("0".equals(strVeriCert)) {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10021);
                        jo.put("returnMsg", "证书已过期");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    } else {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10022);
                        jo.put("returnMsg", "验证证书失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10022);
                        jo.put("returnMsg", "验证证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }

    private void showEncryptActivity() {
        final Handler handler = new Handler(getMainLooper()); // UI线程使用,接口调用扔给子线程做
        new Thread() {
            @Override
            public void run() {

                if (bNeedTip) {
                    handler.post(new Runnable() { // 显示进度条
                        @Override
                        public void run() {
                            showProgDlg("数据加密中...");
                        }
                    });
                }

                String strPemDate;
                try {
                    // The field strResult is the input to encrypt. An empty ciphertext and a
                    // thrown exception both give 10027; only the exception adds its message.
                    strPemDate = uniTrustFunc.encryptDate(strResult, strCertID);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    if (!"".equals(strPemDate)) {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "数据加密成功");
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("encryptData", strPemDate);
                        JSONObject json = new JSONObject(map);
                        jo.put("result", json);
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    } else {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10027);
                        jo.put("returnMsg", "数据加密失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10027);
                        jo.put("returnMsg", "数据加密失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }
}
