/*
 * Serves a signing request that another app or a scanner sends in through an Intent: a login, a
 * single signature, a comma-separated batch signature, an envelope decryption or a seal signature,
 * with RSA or SM2 keys. onCreate reads the extras into mostly static fields and checks the
 * caller's app ID against an allow-list. It makes sure a matching local account is logged in, then
 * builds the operation screen through ShowInitDlg or ShowSignDlg. Those pick a certificate from
 * getData, which keeps only certificates that pass chain, device and status checks. doSign routes
 * to loginSign, loginSignSM2, sign or signSM2, which verify the PIN and then do the crypto work on
 * a worker thread. Outcomes come back through the handler field, which puts Sign, Cert, CertSN and
 * Code into the result Intent and finishes, or, when the window is invisible, passes control to
 * DaoManualSignActivity and lets onResume deliver the result.
 */
package com.alderel.umplus.activity;

import BASE64.BASE64Decoder;
import BASE64.BASE64Encoder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alderel.scsk.EnumCertDetailNo;
import com.alderel.scsk.EnumGmAlgorithmID;
import com.alderel.scsk.ScskResultException;
import com.alderel.scsk.AlderelSecKit;
import com.alderel.umplus.adapter.CertAdapter;
import com.alderel.umplus.dao.AccountDao;
import com.alderel.umplus.dao.AppInfoDao;
import com.alderel.umplus.dao.CertDao;
import com.alderel.umplus.dao.LogDao;
import com.alderel.umplus.dao.MResource;
import com.alderel.umplus.model.Account;
import com.alderel.umplus.model.AppInfo;
import com.alderel.umplus.model.AppInfoEx;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.model.GeneralResponse;
import com.alderel.umplus.model.OperationLog;
import com.alderel.umplus.util.JsonUtil;
import com.alderel.umplus.util.PKIUtil;
import com.alderel.umplus.util.SealSignUtil;
import com.alderel.umplus.util.WebClientUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every outcome is reported through setResult followed by finish, so the caller has to start this
 * screen for a result and read the Code extra: 2 on success, 1 on failure or cancel.
 */
public class DaoActivity extends Activity {

    /**
     * The data being processed, taken from the OriginInfo extra: the random number for a login,
     * the content to sign or seal, the envelope to decrypt, or a comma-separated list in batch
     * mode. It is also handed back unchanged as OriginInfo.
     */
    public static String strResult = "";
    /**
     * Copied from the ServiecNo extra. It is echoed in the result bundle and becomes the bizSN
     * value of the message that login signing builds.
     */
    public static String strServiecNo = "";
    /**
     * Starts as the AppName extra and decides strAPPID in onCreate. It is then replaced by a
     * display name from getAppInfoName, the local app table or getAppValid, shown in textAppView
     * and saved as the invoker of each operation log.
     */
    public static String strAppName = "";
    /**
     * Set from the CertSN extra for sign, decrypt and seal requests, where showSignCert uses it to
     * find the certificate. After a successful operation it is overwritten with the serial of the
     * certificate that was actually used, and that serial is what the caller receives.
     */
    public static String strCertSN = "";
    /**
     * Local database id of a preselected certificate, kept as text and parsed with
     * Integer.parseInt wherever it is used, so a non-numeric value throws at that point. onCreate
     * clears it before reading the extras, so a value from an earlier request does not carry over.
     */
    public static String strCertID = "";
    public static String strCertType = "";
    public static String strContainerID = "";
    /**
     * PIN passed in by the caller. When it is non-empty it wins over whatever is typed into
     * textPwd, and ShowInitDlg and ShowSignDlg call doSign at once without waiting for a tap.
     */
    public static String strPwd = "";
    /**
     * Optional account name from the caller. checkLogin compares it with the logged-in local
     * account and logs out on a mismatch.
     */
    public static String strAccountName = "";
    public static String strAccountPwd = "";
    /**
     * Tells the signing code how to turn strResult into bytes. "1" means the text is Base64,
     * URL-encoded as well unless isJSONDate is set; any other value signs the UTF-8 bytes of the
     * text. A missing or empty extra is normalised to "0" in onCreate.
     */
    public static String strMsgWrapper = "";
    /**
     * App identifier resolved from AppName in onCreate. getAppInfo and the app table compare it
     * with dashes removed. saveLog stores it as given as the log's invoker id.
     */
    public static String strAPPID= "";

    /**
     * Set to true in every onCreate before the first onResume, so onResume's rebuild branch runs
     * only while this flag is false.
     */
    public static boolean bCreated = false;
    /**
     * True only for one fixed AppName value. On the login screen it shows the second PIN label
     * row, and it selects which AppName ShowLoginInternetDlg forwards to LoginActivity.
     */
    public static boolean bCreditAPP = false;
    /**
     * Set by the handler's success branch in invisible mode just before DaoManualSignActivity is
     * started. When this screen resumes afterwards, onResume sees the flag and returns the success
     * bundle.
     */
    public static boolean bManualChecked = false;
    /**
     * Turns on the pass that uploads stored operation logs after signing. Both branches of
     * onCreate clear it.
     */
    public static boolean bUploadRecord = false;

    /**
     * Signature or decrypted text produced by the last operation; in batch mode the per-item
     * signatures joined by commas. The success checks test it for null or empty.
     */
    String strSign = "";
    /**
     * Base64 certificate of the key that produced strSign, returned to the caller as Cert.
     */
    String strCert = "";

    /**
     * Local id of the chosen certificate; -1 means none has been chosen. showSignCert reports "no
     * certificate" while it is still negative, and changeCert overwrites it when the user picks
     * another list entry.
     */
    private int mCertId = -1;
    private String strUniCodeID = "";

    /**
     * True only after the chosen certificate was loaded and its subject CN was shown. selectCert,
     * viewCertDetail and doSign refuse to continue while it is false.
     */
    private boolean mIsViewCert = false;
    /**
     * Read from the ScanNew setting. When true, login signing signs strResult on its own instead
     * of the bizSN=...&randomNumber=... string.
     */
    private boolean bScanNew = false;

    /**
     * Rows built by getData, each a map with the keys id, commonname, validtime and certtype.
     * changeCert gives this same list to the adapter, so a list position is also an index into it.
     */
    private List<Map<String, String>> mData = null;
    private AlertDialog certListDialog = null;
    private CertDao certDao = null;
    LogDao mLogDao = null;
    AccountDao mAccountDao = null;
    private AppInfoDao mAppInfoDao = null;

    /**
     * The two values serve three purposes: the handler message codes, the value of resState, and
     * the Code extra returned to the caller.
     */
    private static final int LOGIN_SIGN_FAILURE     = 1;
    private static final int LOGIN_SIGN_SUCCESS     = 2;

    /**
     * Operation kinds, compared with operateState: 1 login, 2 single sign, 3 batch sign, 4
     * envelope decrypt, 5 seal.
     */
    private final int LOG_TYPE_LOGIN                =   1;
    private final int LOG_TYPE_SIGN                 =   2;
    private final int LOG_TYPE_SIGNEX               =   3;
    private final int LOG_TYPE_ENVELOP_DECRYPT      =   4;
    private final int LOG_TYPE_SEAL                 =   5;

    /**
     * Parsed from the OperateState extra with Integer.parseInt, so a non-numeric value throws
     * during onCreate. It is static, so it keeps the last request's value until the next request
     * replaces it.
     */
    public static int operateState  =   0;

    /**
     * Outcome reported in the Code extra. Every failure path sets it back to LOGIN_SIGN_FAILURE
     * before signalling.
     */
    int resState = LOGIN_SIGN_FAILURE;
    /**
     * Makes checkCert run its empty-list check only once per instance, even though both dialog
     * builders call it.
     */
    private boolean bChecked = false;
    /**
     * Set when the ScanDao extra is present (ScanSDKDao sets the next flag the same way). Either
     * flag enables the certificate-algorithm check in onCreate and the decoding of the displayed
     * data, and turns off saveLog after a successful operation.
     */
    boolean bScanDao = false;
    boolean bScanSDKDao = false;
    /**
     * Set by the IsJson extra. strResult items are then plain Base64, or plain text for display,
     * with no URL decoding step.
     */
    boolean isJSONDate = false;
    /**
     * Batch mode: strResult is split on commas, each item is signed separately, and the signatures
     * are joined with commas in the same order.
     */
    boolean isSignEx = false;
    /**
     * When face authentication is requested, checkCert stays silent on an empty certificate list
     * instead of showing a toast and closing the screen.
     */
    private boolean isFaceAuth = false;     //是否人脸识别取证
    /**
     * Expected algorithm in scan mode: "2" must go with an SM2 certificate and "1" with any other.
     * Default "0" matches neither, so a scan request with a preselected certificate and no AlgType
     * is rejected unless it is a seal request.
     */
    private String strScanAlgType = "0";

    /**
     * Set by any SealType extra; it lets onCreate skip the scan-mode algorithm check.
     */
    private boolean isSealExType = false;
    /**
     * True only when both CertID and CertPwd arrive non-empty. The window is then made fully
     * transparent, errors go through the handler instead of toasts, and a success is finished
     * through DaoManualSignActivity.
     */
    boolean isLayoutInVisible = false;

    /**
     * There is one dialog reference at a time: showProgDlg replaces it on each call and
     * closeProgDlg clears it after dismissing.
     */
    private ProgressDialog progDialog = null;
    private SharedPreferences sharedPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launch layout is set first so that loading_txt exists for the lookup below. Each
        // operation later replaces it with its own layout.
        setContentView(MResource.getIdByName(DaoActivity.this, "layout", "alderel_launch_activity"));

        strCertID = "";
        strPwd = "";
        bCreated = true;
        bCreditAPP = false;
        bManualChecked = false;

        TextView textLogin = (TextView) findViewById(MResource.getIdByName(DaoActivity.this, "id", "loading_txt"));
        textLogin.setText("");
        // getExtras() is dereferenced without a null check, so the starting Intent has to carry
        // extras.
        Intent intent = getIntent();

        // Invisible mode needs both values. With a CertID but an empty CertPwd neither branch
        // runs, so the theme is left alone and isLayoutInVisible stays false; with no CertID the
        // screen gets the non-animated theme.
        if (null != intent.getExtras().getString("CertID") && !"".equals(intent.getExtras().getString("CertID"))) {
            if (null != intent.getExtras().getString("CertPwd") && !"".equals(intent.getExtras().getString("CertPwd"))) {
                setTheme(MResource.getIdByName(this, "style", "um_translucent"));
                isLayoutInVisible = true;
            }
        }
        else {
            setTheme(MResource.getIdByName(this, "style", "Theme.notAnimation"));
            isLayoutInVisible = false;
        }

        // Another app may start this screen before MainActivity sets its thread policy; getAppValid
        // asks the platform on the main thread, which the same policy only logs.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        // The same private settings file supplies the server URL, the storage flag, ScanNew and
        // the app allow-list, and the signing code writes SETTINGS_MSG_WRAPPER into it.
        sharedPrefs = getSharedPreferences("alderel_settings", Context.MODE_PRIVATE);
        // started by another app, the UMSP requests go to the app's UMSP_SERVER_URL setting
        if ("".equals(WebClientUtil.mUMSPServerUrl)) {
            WebClientUtil.mUMSPServerUrl = sharedPrefs.getString("UMSP_SERVER_URL", "");
            if ("".equals(WebClientUtil.mUMSPServerUrl))
                WebClientUtil.mUMSPServerUrl = getString(MResource.getIdByName(this, "string", "UMSP_Base_Service"));
        }
        // All four DAOs receive the same flag from SETTINGS_DB_CONFIG, so accounts, certificates,
        // logs and app records are read from the same storage choice.
        if (sharedPrefs.getBoolean("SETTINGS_DB_CONFIG", false)) {
            mAccountDao = new AccountDao(this, Boolean.parseBoolean("true"));
            certDao = new CertDao(this, Boolean.parseBoolean("true"));
            mLogDao = new LogDao(DaoActivity.this, Boolean.parseBoolean("true"));
            mAppInfoDao = new AppInfoDao(DaoActivity.this, Boolean.parseBoolean("true"));
        }
        else {
            mAccountDao = new AccountDao(this, Boolean.parseBoolean("false"));
            certDao = new CertDao(this, Boolean.parseBoolean("false"));
            mLogDao = new LogDao(DaoActivity.this, Boolean.parseBoolean("false"));
            mAppInfoDao = new AppInfoDao(DaoActivity.this, Boolean.parseBoolean("false"));
        }

        bScanNew = sharedPrefs.getBoolean("ScanNew", false);

        // Each of these extras only needs to be present; its text is not read, so even an empty
        // string turns the flag on.
        if (null != intent.getExtras().getString("ScanDao")) {
            bScanDao = true;
        }

        if (null != intent.getExtras().getString("ScanSDKDao")) {
            bScanSDKDao = true;
        }

        if (null != intent.getExtras().getString("IsJson")) {
            isJSONDate = true;
        }

        if (null != intent.getExtras().getString("IsSignEx")) {
            isSignEx = true;
        }

        if (null != intent.getExtras().getString("AlgType")) {
            strScanAlgType = intent.getExtras().getString("AlgType");
        }

        // A request without OperateState goes straight to the else branch at the bottom and closes
        // with a cancel result.
        if (null != intent.getExtras().getString("OperateState")) {
            operateState = Integer.parseInt(intent.getExtras().getString("OperateState"));

            strResult = intent.getExtras().getString("OriginInfo");
            strServiecNo = intent.getExtras().getString("ServiecNo");
            strAppName = intent.getExtras().getString("AppName");
            // AppName decides the app identifier. Two names have their own fixed ids, and the five
            // scan names (scan login, scan sign, batch sign, scan decrypt, scan seal) share one
            // id. Any other name is taken as the id itself, which means the caller can pass an id
            // directly. AppName has to be present, because equals is called on it.
            if (strAppName.equals("上海市公共信用信息服务平台")) {
                bCreditAPP = true;
                strAPPID = "a1d92bd5-9b24-4cd5-9586-5f1e8ae35fc9";
            }
            else {
                bCreditAPP = false;
                if (strAppName.equals("UTest")) {
                    strAPPID = "61a10ef1-7d74-4e9d-96f0-5e69edc0e1f7";
                }
                else if (strAppName.equals("AlderelUM")) {
                    strAPPID = "539b8df7-2333-404b-a660-dbe5a41c7f45";
                }
                else if (strAppName.equals("扫码登录")) {
                    strAPPID = "fb9cd5a6-95a3-4821-8916-c9048b5b245e";
                }
                else if (strAppName.equals("扫码签名")) {
                    strAPPID = "fb9cd5a6-95a3-4821-8916-c9048b5b245e";
                }
                else if (strAppName.equals("批量签名")) {
                    strAPPID = "fb9cd5a6-95a3-4821-8916-c9048b5b245e";
                }
                else if (strAppName.equals("扫码解密")) {
                    strAPPID = "fb9cd5a6-95a3-4821-8916-c9048b5b245e";
                }
                else if (strAppName.equals("扫码签章")) {
                    strAPPID = "fb9cd5a6-95a3-4821-8916-c9048b5b245e";
                }
                else {
                    strAPPID = strAppName;
                }
            }

            // First allow-list check, made before any account or certificate work. An unknown id
            // shows "illegal application" and returns a cancel result.
            if (!getAppInfo(strAPPID)) {
                Toast.makeText(this, "非法应用", Toast.LENGTH_SHORT).show();
                onBackPressed();
                return;
            }

            // The name and the id of this app both become the fixed name AlderelNetAssistant. The
            // dialog builders test for that name and register the id locally instead of asking the
            // server.
            if (strAppName.equals("AlderelUM") || strAppName.equals("539b8df7-2333-404b-a660-dbe5a41c7f45")) {
                strAppName = "AlderelNetAssistant";
                bUploadRecord = false;
            }
            else {
                bUploadRecord = false;
            }

            // Each operation reads only the extras it uses; a login request uses none of these
            // three.
            if (operateState == LOG_TYPE_SIGN) {
                if (null != intent.getExtras().getString("CertSN")) {
                    strCertSN = intent.getExtras().getString("CertSN");
                }
                strMsgWrapper = intent.getExtras().getString("MsgWrapper");
                if (null == strMsgWrapper) {
                    strMsgWrapper = "0";
                }
                if ("".equals(strMsgWrapper)) {
                    strMsgWrapper = "0";
                }
            }
            else if (operateState == LOG_TYPE_SIGNEX) {
                if (null != intent.getExtras().getString("IsSignEx")) {
                    isSignEx = true;
                }
                strMsgWrapper = intent.getExtras().getString("MsgWrapper");
                if (null == strMsgWrapper) {
                    strMsgWrapper = "0";
                }
                if ("".equals(strMsgWrapper)) {
                    strMsgWrapper = "0";
                }
            }
            else if (operateState == LOG_TYPE_ENVELOP_DECRYPT) {
                if (null != intent.getExtras().getString("CertSN")) {
                    strCertSN = intent.getExtras().getString("CertSN");
                }
            }
            else if (operateState == LOG_TYPE_SEAL) {
                if (null != intent.getExtras().getString("CertSN")) {
                    strCertSN = intent.getExtras().getString("CertSN");
                }
                strMsgWrapper = intent.getExtras().getString("MsgWrapper");
                if (null == strMsgWrapper) {
                    strMsgWrapper = "0";
                }
                if ("".equals(strMsgWrapper)) {
                    strMsgWrapper = "0";
                }
            }

            // The account and certificate extras below are read for every operation. Because
            // strCertID and strPwd were cleared above, an absent extra leaves them empty.
            if (null != intent.getExtras().getString("AccountName")) {
                strAccountName = intent.getExtras().getString("AccountName");
            }

            if (null != intent.getExtras().getString("AccountPwd")) {
                strAccountPwd = intent.getExtras().getString("AccountPwd");
            }

            if (null != intent.getExtras().getString("CertID")) {
                strCertID = intent.getExtras().getString("CertID");
            }

            if (null != intent.getExtras().getString("CertPwd")) {
                strPwd = intent.getExtras().getString("CertPwd");
            }

            // containsKey is used because the value is a boolean extra rather than a string.
            if (intent.getExtras().containsKey("NeedFaceAuth")) {
                isFaceAuth = intent.getExtras().getBoolean("NeedFaceAuth");
            }

            if (null != intent.getExtras().getString("SealType")) {
                isSealExType = true;
            }

            // In scan mode a preselected certificate must match AlgType. For example, an SM2
            // certificate with AlgType "1" shows "specified certificate does not exist" and
            // cancels. Seal requests skip the check. Exceptions here, such as a non-numeric
            // CertID, are only printed, and startup continues.
            try {
                if (bScanDao || bScanSDKDao) {
                    if (!"".equals(strCertID)) {
                        Cert certObj = certDao.getCertByID(Integer.parseInt(strCertID));
                        if (null != certObj) {
                            if (certObj.getCerttype().toUpperCase().contains("SM2")) {
                                if (!isSealExType && !"2".equals(strScanAlgType)) {
                                    Toast.makeText(this, "不存在指定证书", Toast.LENGTH_SHORT).show();
                                    onBackPressed();
                                    return;
                                }
                            }
                            else {
                                if (!isSealExType && !"1".equals(strScanAlgType)) {
                                    Toast.makeText(this, "不存在指定证书", Toast.LENGTH_SHORT).show();
                                    onBackPressed();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e1) {
                e1.printStackTrace();
            }

            // With no stored account the flow stops here and hands over to ShowLogin.
            if (mAccountDao.count() == 0) {
                ShowLogin();
                return;
            }

            // True means the caller named a different account: the current one has already been
            // logged out by checkLogin, so the flow stops.
            if (checkLogin()) {
                ShowLogin();
                return;
            }

            // The allow-list is checked again, this time inside try, so an exception while reading
            // settings also counts as an illegal application.
            try {
                if (!getAppInfo(strAPPID)) {
                    Toast.makeText(this, "非法应用", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                    return;
                }
            }
            catch (Exception e) {
                Toast.makeText(this, "非法应用", Toast.LENGTH_SHORT).show();
                onBackPressed();
                return;
            }

            // Sign, batch and seal share the sign layout and ShowSignDlg; decrypt only differs in
            // layout. Login uses ShowInitDlg, and any other OperateState value gets the button
            // that forwards to LoginActivity. setActivityInVisible must follow setContentView
            // because it looks up views in the new layout.
            if (operateState == LOG_TYPE_SIGN) {
                setContentView(MResource.getIdByName(DaoActivity.this, "layout", "activity_dao_sign"));
                if (isLayoutInVisible) {
                    setActivityInVisible("正在签名中...");
                }
                ShowSignDlg();
            }
            else if (operateState == LOG_TYPE_LOGIN) {
                setContentView(MResource.getIdByName(DaoActivity.this, "layout", "activity_dao_login"));
                if (isLayoutInVisible) {
                    setActivityInVisible("正在登录中...");
                }
                ShowInitDlg();
            }
            else if(operateState == LOG_TYPE_SIGNEX) {
                setContentView(MResource.getIdByName(DaoActivity.this, "layout", "activity_dao_sign"));
                if (isLayoutInVisible) {
                    setActivityInVisible("正在批量签名中...");
                }
                ShowSignDlg();
            }
            else if(operateState == LOG_TYPE_ENVELOP_DECRYPT) {
                setContentView(MResource.getIdByName(DaoActivity.this, "layout", "activity_dao_decrypt"));
                if (isLayoutInVisible) {
                    setActivityInVisible("正在扫码解密中...");
                }
                ShowSignDlg();
            }
            else if(operateState == LOG_TYPE_SEAL) {
                setContentView(MResource.getIdByName(DaoActivity.this, "layout", "activity_dao_sign"));
                if (isLayoutInVisible) {
                    setActivityInVisible("正在扫码签章中...");
                }
                ShowSignDlg();
            }
            else {
                setContentView(MResource.getIdByName(DaoActivity.this, "layout", "activity_dao_login"));
                if (isLayoutInVisible) {
                    setActivityInVisible("正在登录中...");
                }
                ShowLoginInternetDlg();
            }

            // Returns here so the final else, which cancels, is reached only when OperateState was
            // missing.
            return;
        }
        else {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs when this screen comes back after DaoManualSignActivity in invisible mode. It sends
        // the same bundle as the handler's success branch, using the strSign and strCert kept from
        // the completed operation.
        if (bManualChecked) {
            resState = LOGIN_SIGN_SUCCESS;
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("ServiecNo", strServiecNo);
            bundle.putString("OriginInfo", strResult);
            bundle.putString("Sign", strSign);
            bundle.putString("Cert", strCert);
            bundle.putString("CertSN", strCertSN);
            bundle.putString("CertType", strCertType);
            bundle.putString("ContainerID", strContainerID);
            bundle.putString("UniqueID", mAccountDao.getLoginAccount().getIdentityCode());

            bundle.putInt("Code", resState);

            resultIntent.putExtras(bundle);
            DaoActivity.this.setResult(RESULT_OK, resultIntent);

            finish();
            overridePendingTransition(0, 0);
        }
        else {
            // Rebuilds the operation screen when bCreated is false. mData is reloaded first so the
            // later checkCert call sees a current list, and the app allow-list checks from
            // onCreate are not repeated.
            if (!bCreated) {
                if (mAccountDao.count() == 0) {
                    ShowLogin();
                    return;
                }

                try {
                    mData = getData();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                if (operateState == LOG_TYPE_SIGN) {
                    setContentView(MResource.getIdByName(DaoActivity.this, "layout", "activity_dao_sign"));
                    if (isLayoutInVisible) {
                        setActivityInVisible("正在签名中...");
                    }
                    ShowSignDlg();
                }
                else if (operateState == LOG_TYPE_LOGIN) {
                    setContentView(MResource.getIdByName(DaoActivity.this, "layout", "activity_dao_login"));
                    if (isLayoutInVisible) {
                        setActivityInVisible("正在登录中...");
                    }
                    ShowInitDlg();
                }
                else if(operateState == LOG_TYPE_SIGNEX) {
                    setContentView(MResource.getIdByName(DaoActivity.this, "layout", "activity_dao_sign"));
                    if (isLayoutInVisible) {
                        setActivityInVisible("正在批量签名中...");
                    }
                    ShowSignDlg();
                }
                else if(operateState == LOG_TYPE_ENVELOP_DECRYPT) {
                    setContentView(MResource.getIdByName(DaoActivity.this, "layout", "activity_dao_decrypt"));
                    if (isLayoutInVisible) {
                        setActivityInVisible("正在扫码解密中...");
                    }
                    ShowSignDlg();
                }
                else if(operateState == LOG_TYPE_SEAL) {
                    setContentView(MResource.getIdByName(DaoActivity.this, "layout", "activity_dao_sign"));
                    if (isLayoutInVisible) {
                        setActivityInVisible("正在扫码签章中...");
                    }
                    ShowSignDlg();
                }
            }
        }
    }

    /**
     * Back never just closes the screen: it always goes through showExitFrame, so the caller
     * receives a cancel result with Code 1. Every rejection in onCreate reaches the exit through
     * this method.
     */
    public void onBackPressed() {
        showExitFrame();
    }

    /**
     * Sets RESULT_CANCELED with Code set to LOGIN_SIGN_FAILURE. overridePendingTransition(0, 0)
     * removes the closing animation so the hand-back looks seamless.
     */
    private void showExitFrame() {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putInt("Code", LOGIN_SIGN_FAILURE);

        resultIntent.putExtras(bundle);
        DaoActivity.this.setResult(RESULT_CANCELED, resultIntent);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        DaoActivity.this.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Makes the window invisible for requests that supply both CertID and CertPwd. Assigning
     * wl.flags replaces all existing window flags with FLAG_KEEP_SCREEN_ON, and alpha 0 hides the
     * window entirely. dao_form and textPwd must exist in the current layout, so this runs only
     * after setContentView.
     */
    private void setActivityInVisible(String strLoading) {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl= window.getAttributes();
        wl.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        wl.alpha = 0.0f;
        window.setAttributes(wl);

        findViewById(MResource.getIdByName(this, "id", "dao_form")).setVisibility(View.GONE);

        EditText editText = (EditText)findViewById(MResource.getIdByName(this, "id", "textPwd"));
        editText.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setTextIsSelectable(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        inVisibleInputView();
    }

    /**
     * The thread only posts a Runnable to the main looper, so all the work below runs on the UI
     * thread after onCreate returns, including getAppValid's HTTP post and its two-second sleep.
     */
    private void ShowInitDlg() {
        findViewById(MResource.getIdByName(this, "id", "textAppLabel")).setVisibility(View.VISIBLE);
        findViewById(MResource.getIdByName(this, "id", "textAppView")).setVisibility(View.VISIBLE);

        final Handler handler = new Handler(getMainLooper());
        new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    handler.post(new Runnable() {
                        public void run() {
                            // The app name is resolved only in visible mode. The order is: the
                            // built-in names or the local table via getAppInfoName; then the local
                            // app table by dash-less id; then the server, which also stores the
                            // answer. AlderelNetAssistant is registered locally without a server
                            // call. Invisible mode simply uses a fixed display name.
                            if (!isLayoutInVisible) {
                                showProgDlg("获取数据中...");
                                if (!getAppInfoName(strAPPID)) {
                                    if (!strAppName.equals("AlderelNetAssistant")) {
                                        if (null == mAppInfoDao.getAppInfoByAppID(strAPPID.replace("-", ""))) {
                                            getAppValid(strAPPID);
                                        }
                                        else {
                                            closeProgDlg();
                                            strAppName = mAppInfoDao.getAppInfoByAppID(strAPPID.replace("-", "")).getName();
                                        }
                                    }
                                    else {
                                        if (null == mAppInfoDao.getAppInfoByAppID(strAPPID.replace("-", ""))) {
                                            AppInfoEx appInfo = new AppInfoEx();
                                            appInfo.setAppidinfo(strAPPID.replace("-", ""));
                                            appInfo.setName("AlderelNetAssistant");
                                            mAppInfoDao.addAPPInfo(appInfo);
                                        }
                                        closeProgDlg();
                                    }
                                }
                                closeProgDlg();
                            }
                            else {
                                strAppName = "移证通";
                            }
                            // showCert must run before the automatic doSign, because doSign needs
                            // mCertId and mIsViewCert. A non-empty caller PIN signs at once
                            // without a tap.
                            showCert();
                            if (!"".equals(strPwd)) {
                                doSign();
                            }
                            ImageView okBtn = (ImageView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "btn_loign_ok"));
                            okBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doSign();
                                }
                            });
                            ImageView backBtn = (ImageView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "btn_loign_back"));
                            backBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showExitFrame();
                                }
                            });

                            // Only the one app that sets bCreditAPP gets the second PIN label row.
                            if (bCreditAPP) {
                                findViewById(MResource.getIdByName(DaoActivity.this, "id", "relativelayoutPwdLabel2")).setVisibility(View.VISIBLE);
                            }
                            else {
                                findViewById(MResource.getIdByName(DaoActivity.this, "id", "relativelayoutPwdLabel2")).setVisibility(View.GONE);
                            }
                            TextView appView = (TextView) findViewById(MResource.getIdByName(DaoActivity.this, "id", "textAppView"));
                            appView.setText(strAppName);
                            // checkCert runs last because it reads the mData list that showCert
                            // has just loaded.
                            checkCert();
                        }
                    });
                } catch (Exception exc) {
                    String strResultMsg = exc.getLocalizedMessage();
                }
            }
        }).start();
    }

    /**
     * Does the same app-name resolution as ShowInitDlg, then shows the data to be signed,
     * decrypted or sealed, so the user can see it before confirming with the PIN.
     */
    private void ShowSignDlg() {
        findViewById(MResource.getIdByName(this, "id", "textAppLabel")).setVisibility(View.VISIBLE);
        findViewById(MResource.getIdByName(this, "id", "textAppView")).setVisibility(View.VISIBLE);

        final Handler handler = new Handler(getMainLooper());
        new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    handler.post(new Runnable() {
                        public void run() {
                            if (!isLayoutInVisible) {
                                showProgDlg("获取数据中...");
                                if (!getAppInfoName(strAPPID)) {
                                    if (!strAppName.equals("AlderelNetAssistant")) {
                                        if (null == mAppInfoDao.getAppInfoByAppID(strAPPID.replace("-", ""))) {
                                            getAppValid(strAPPID);
                                        }
                                        else {
                                            closeProgDlg();
                                            strAppName = mAppInfoDao.getAppInfoByAppID(strAPPID.replace("-", "")).getName();
                                        }
                                    }
                                    else {
                                        if (null == mAppInfoDao.getAppInfoByAppID(strAPPID.replace("-", ""))) {
                                            AppInfoEx appInfo = new AppInfoEx();
                                            appInfo.setAppidinfo(strAPPID.replace("-", ""));
                                            appInfo.setName("AlderelNetAssistant");
                                            mAppInfoDao.addAPPInfo(appInfo);
                                        }
                                        closeProgDlg();
                                    }
                                }
                                closeProgDlg();
                            }
                            else {
                                strAppName = "移证通";
                            }
                            TextView orgView = (TextView) findViewById(MResource.getIdByName(DaoActivity.this, "id", "textOrgView"));
                            // Scan requests carry encoded data. Each item is URL-decoded and then
                            // Base64-decoded for display unless isJSONDate is set, in which case
                            // it is shown raw. For example "QQ%3D%3D,Qg%3D%3D" displays as "A" and
                            // "B" on two lines. A decoding error only leaves the text view empty.
                            if ((bScanDao || bScanSDKDao)) {
                                try {
                                    if (isSignEx) {
                                        String strViewMsg = "";
                                        // drop only a trailing separator so the last item is kept
                                        if (strResult.endsWith(",")) {
                                            strResult = strResult.substring(0, strResult.lastIndexOf(","));
                                        }
                                        for (int i = 0; i < strResult.split(",").length; i++) {
                                            if (isJSONDate) {
                                                strViewMsg = strViewMsg + new String(strResult.split(",")[i]) + "\n";
                                            }
                                            else {
                                                strViewMsg = strViewMsg + new String(new BASE64Decoder().decodeBuffer(URLDecoder.decode(strResult.split(",")[i], "UTF-8"))) + "\n";
                                            }
                                        }
                                        // The loop adds a newline after every item, so removing
                                        // the last one leaves the items separated by single
                                        // newlines. split always yields at least one item, so a
                                        // newline is always there to find.
                                        strViewMsg = strViewMsg.substring(0, strViewMsg.lastIndexOf("\n"));
                                        orgView.setText(strViewMsg);
                                    }
                                    else {
                                        if (isJSONDate) {
                                            orgView.setText(new String(strResult));
                                        }
                                        else {
                                            orgView.setText(new String(new BASE64Decoder().decodeBuffer(URLDecoder.decode(strResult, "UTF-8"))));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            else {
                                // Requests that are not from a scan show strResult exactly as
                                // received.
                                orgView.setText(strResult);
                            }
                            // showSignCert chooses the certificate according to operateState,
                            // which affects decrypt and seal requests, so it must run before the
                            // automatic doSign.
                            showSignCert();
                            if (!"".equals(strPwd)) {
                                doSign();
                            }
                            ImageView okBtn = (ImageView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "btn_ok"));
                            okBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doSign();
                                }
                            });
                            ImageView backBtn = (ImageView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "btn_back"));
                            backBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showExitFrame();
                                }
                            });

                            TextView appView = (TextView) findViewById(MResource.getIdByName(DaoActivity.this, "id", "textAppView"));
                            appView.setText(strAppName);
                            checkCert();
                        }
                    });
                } catch (Exception exc) {
                    String strResultMsg = exc.getLocalizedMessage();
                }
            }
        }).start();
    }

    /**
     * Used for an unknown OperateState. The button forwards the request to LoginActivity as a
     * login, passing strResult as ScanDao together with the service number. This instance then
     * finishes without calling setResult, so its own caller gets the platform's default
     * RESULT_CANCELED with no data.
     */
    private void ShowLoginInternetDlg() {
        Button okBtn = (Button)findViewById(MResource.getIdByName(DaoActivity.this, "id", "btn_loign_internet_ok"));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(DaoActivity.this, LoginActivity.class);
                it.putExtra("OperateState", LOG_TYPE_LOGIN + "");

                if (bCreditAPP) {
                    it.putExtra("AppName", "上海市公共信用信息服务平台");
                }
                else {
                    it.putExtra("AppName", "移证通");
                }

                it.putExtra("ScanDao", strResult);
                it.putExtra("SCAN_DAO_SERVICE_NO", strServiecNo);

                startActivity(it);
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    private void ShowLogin() {
    }

    /**
     * Fills the login screen's certificate row. It reloads mData, chooses the preselected
     * strCertID or else the first valid row, and shows that certificate's subject CN. Any
     * exception, such as a bad CertID, a decode failure or a date parse error inside getData,
     * shows "error getting certificate" and leaves mIsViewCert false.
     */
    final void showCert() {
        try {
            ImageView viewCertBtn = (ImageView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "btnCertView"));
            viewCertBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCert();
                }
            });

            // With an empty list the method returns before the CN click listener and the PIN focus
            // are set up.
            mData = getData();
            if (mData.size() == 0){
                ((TextView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textCertView"))).setText("无证书");
                mIsViewCert = false;
                return;
            }
            viewCertBtn.setVisibility(View.VISIBLE);

            // strCertID is used even if getData filtered that certificate out. Only getCertByID
            // returning null turns it into "no certificate".
            if (!"".equals(strCertID)) {
                mCertId = Integer.parseInt(strCertID);
            }
            else {
                mCertId = Integer.valueOf(mData.get(0).get("id"));
            }

            Cert cert = certDao.getCertByID(mCertId);
            if (cert != null) {
                mIsViewCert = true;

                String certificate = cert.getCertificate();
                byte[] bCert = new BASE64Decoder().decodeBuffer(certificate);

                ((TextView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textCertView"))).setText(new String(AlderelSecKit.certDetailWithCert(bCert, EnumCertDetailNo.EnumCertDetailNoSubjectCN)));
            }
            else {
                ((TextView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textCertView"))).setText("无证书");
                mIsViewCert = false;
            }

            ((TextView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textCertView"))).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewCertDetail();
                }
            });

            // The PIN field gets focus only in visible mode; in invisible mode
            // setActivityInVisible has already cleared its focus and hidden the keyboard.
            if (!isLayoutInVisible) {
                ((EditText) findViewById(MResource.getIdByName(DaoActivity.this, "id", "textPwd"))).requestFocus();
                ((EditText) findViewById(MResource.getIdByName(DaoActivity.this, "id", "textPwd"))).setFocusable(true);
                ((EditText) findViewById(MResource.getIdByName(DaoActivity.this, "id", "textPwd"))).setFocusableInTouchMode(true);
            }
        }
        catch (Exception e) {
            Toast.makeText(this, "获取证书错误！", Toast.LENGTH_SHORT).show();
            ((TextView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textCertView"))).setText("无证书");
            mIsViewCert = false;
        }
    }

    /**
     * Chooses the certificate according to the operation and shows its CN. Decrypt requires
     * CertSN: with a CertID, that certificate's serial must equal CertSN ignoring case; without
     * one, the certificate is looked up by the lowercased serial under the logged-in account. Seal
     * looks up CertSN exactly as given. Other operations use CertID or the first valid row. Any
     * exception ends in "no certificate".
     */
    private void showSignCert() {
        try {
            ImageView viewCertBtn = (ImageView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "btnCertView"));
            viewCertBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCert();
                }
            });

            mData = getData();
            if (mData.size() == 0 ){
                ((TextView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textCertView"))).setText("无证书");
                mIsViewCert = false;
                return;
            }
            viewCertBtn.setVisibility(View.VISIBLE);

            if(operateState == LOG_TYPE_ENVELOP_DECRYPT){
                if ("".equals(strCertSN)) {
                    ((TextView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textCertView"))).setText("无证书");
                    mIsViewCert = false;
                    return;
                }
                else {
                    if (!"".equals(strCertID)) {
                        mCertId = Integer.parseInt(strCertID);
                        String strCertSNComp = certDao.getCertByID(mCertId).getCertsn().toLowerCase();
                        // Comparing both sides in lower case means, for example, that CertSN
                        // "AB12" matches a stored serial "ab12".
                        if (!strCertSN.toLowerCase().equals(strCertSNComp)) {
                            ((TextView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textCertView"))).setText("无证书");
                            mIsViewCert = false;
                            return;
                        }
                    }
                    else {
                        String certSNDecrypt = strCertSN.toLowerCase();
                        Cert certBySN =  certDao.getCertByCertsn(certSNDecrypt, mAccountDao.getLoginAccount().getName());
                        if (null != certBySN) {
                            mCertId = certBySN.getId();
                        }
                    }
                }
            }
            else if(operateState == LOG_TYPE_SEAL) {
                if ("".equals(strCertSN)) {
                    ((TextView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textCertView"))).setText("无证书");
                    mIsViewCert = false;
                    return;
                }
                else {
                    Cert certBySN =  certDao.getCertByCertsn(strCertSN, mAccountDao.getLoginAccount().getName());
                    if (null != certBySN) {
                        mCertId = certBySN.getId();
                    }
                }
            }
            else {
                if (!"".equals(strCertID)) {
                    mCertId = Integer.parseInt(strCertID);
                }
                else {
                    mCertId = Integer.valueOf(mData.get(0).get("id"));
                }
            }

            // mCertId stays -1 when a serial lookup found nothing, so this turns "not found" into
            // "no certificate" before getCertByID is called.
            if (mCertId < 0) {
                ((TextView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textCertView"))).setText("无证书");
                mIsViewCert = false;
                return;
            }

            Cert cert = certDao.getCertByID(mCertId);
            if (cert != null) {
                mIsViewCert = true;

                String certificate = cert.getCertificate();
                byte[] bCert = new BASE64Decoder().decodeBuffer(certificate);

                ((TextView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textCertView"))).setText(new String(AlderelSecKit.certDetailWithCert(bCert, EnumCertDetailNo.EnumCertDetailNoSubjectCN)));
            }
            else {
                ((TextView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textCertView"))).setText("无证书");
                mIsViewCert = false;
            }

            ((TextView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textCertView"))).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewCertDetail();
                }
            });

            if (!isLayoutInVisible) {
                ((EditText) findViewById(MResource.getIdByName(DaoActivity.this, "id", "textPwd"))).requestFocus();
                ((EditText) findViewById(MResource.getIdByName(DaoActivity.this, "id", "textPwd"))).setFocusable(true);
                ((EditText) findViewById(MResource.getIdByName(DaoActivity.this, "id", "textPwd"))).setFocusableInTouchMode(true);
            }
        }
        catch (Exception e) {
            ((TextView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textCertView"))).setText("无证书");
            mIsViewCert = false;
        }
    }

    /**
     * The certificate picker opens only when a certificate is currently shown; otherwise the user
     * sees "certificate does not exist".
     */
    private void selectCert() {
        if (!mIsViewCert) {
            Toast.makeText(DaoActivity.this, "不存在证书", Toast.LENGTH_SHORT).show();
            return;
        }
        changeCert();
    }

    /**
     * Shows mData in a dialog for picking a certificate. A tap sets mCertId from that row's id,
     * updates the CN text and closes the dialog. mIsViewCert is not changed, because a certificate
     * was already shown for selectCert to get this far.
     */
    private void changeCert() {
        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View certListView = inflater.inflate(MResource.getIdByName(DaoActivity.this, "layout", "certlist"), null);
        ListView list = (ListView) certListView.findViewById(MResource.getIdByName(DaoActivity.this, "id", "certlist"));

        CertAdapter adapter = null;
        try {
            adapter = new CertAdapter(this, mData);
            list.setAdapter(adapter);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(MResource.getIdByName(DaoActivity.this, "drawable", "view"));
            builder.setTitle("请选择证书");
            builder.setView(certListView);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            certListDialog = builder.create();
            certListDialog.show();
        }
        catch(Exception e){
            Toast.makeText(this, "获取证书错误！", Toast.LENGTH_SHORT).show();
        }

        // position indexes mData directly, because the adapter was built from the same list.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id){
                mCertId = Integer.valueOf( mData.get(position).get("id") );
                Cert cert = certDao.getCertByID(mCertId);
                try {
                    String certificate = cert.getCertificate();
                    byte[] bCert = new BASE64Decoder().decodeBuffer(certificate);

                    ((TextView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textCertView"))).setText(new String(AlderelSecKit.certDetailWithCert(bCert, EnumCertDetailNo.EnumCertDetailNoSubjectCN)));
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                certListDialog.dismiss();
            }
        });
    }

    /**
     * Opens the detail view that fits the certificate type: SM2 certificates go to viewSM2Cert and
     * all others to viewCert.
     */
    private void viewCertDetail() {
        if (!mIsViewCert) {
            Toast.makeText(this, "不存在证书", Toast.LENGTH_SHORT).show();
            return;
        }

        Cert certView = certDao.getCertByID(mCertId);
        if (!certView.getCerttype().toUpperCase().contains("SM2")) {
            viewCert(mCertId);
        }
        else {
            viewSM2Cert(mCertId);
        }
    }

    /**
     * Called by the OK button and automatically when the caller supplied a PIN. It checks the
     * allow-list again, requires a shown certificate, and then chooses the RSA or SM2 routine for
     * the operation. strCertType is set here because it goes back to the caller as CertType. An
     * operateState outside 1 to 5 does nothing.
     */
    private void doSign() {
        try {
            if (!getAppInfo(strAPPID)) {
                Toast.makeText(this, "非法应用", Toast.LENGTH_SHORT).show();
                onBackPressed();
                return;
            }
        }
        catch (Exception e) {
            Toast.makeText(this, "非法应用", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }

        if (!mIsViewCert) {
            Toast.makeText(DaoActivity.this, "不存在证书", Toast.LENGTH_SHORT).show();
            return;
        }

        Cert cert = certDao.getCertByID(mCertId);

        // Single, batch, decrypt and seal requests all go to sign or signSM2, which branch on
        // operateState and isSignEx themselves. Only a login uses the separate login routines.
        if (operateState == LOG_TYPE_SIGN) {
            if (cert.getCerttype().toUpperCase().contains("SM2")) {
                strCertType = "个人移动证书_ALDEREL_SM2";
                signSM2(cert);
            }
            else {
                strCertType = "个人移动证书_ALDEREL";
                sign(cert);
            }
        }
        else if (operateState == LOG_TYPE_LOGIN) {
            if (cert.getCerttype().toUpperCase().contains("SM2")) {
                strCertType = "个人移动证书_ALDEREL_SM2";
                loginSignSM2(cert);
            }
            else {
                strCertType = "个人移动证书_ALDEREL";
                loginSign(cert);
            }
        }
        else if(operateState == LOG_TYPE_SIGNEX) {
            if (cert.getCerttype().toUpperCase().contains("SM2")) {
                strCertType = "个人移动证书_ALDEREL_SM2";
                signSM2(cert);
            }
            else {
                strCertType = "个人移动证书_ALDEREL";
                sign(cert);
            }
        }
        else if(operateState == LOG_TYPE_ENVELOP_DECRYPT) {
            if (!cert.getCerttype().toUpperCase().contains("SM2")) {
                strCertType = "个人移动证书_ALDEREL";
                sign(cert);
            }
            else {
                strCertType = "个人移动证书_ALDEREL_SM2";
                signSM2(cert);
            }
        }
        else if(operateState == LOG_TYPE_SEAL) {
            if (!cert.getCerttype().toUpperCase().contains("SM2")) {
                strCertType = "个人移动证书_ALDEREL";
                sign(cert);
            }
            else {
                strCertType = "个人移动证书_ALDEREL_SM2";
                signSM2(cert);
            }
        }
    }

    /**
     * Lists the logged-in account's certificates that pass verifyCert and verifyDevice and whose
     * status is downloaded or renewed. Each row has id, subject CN, validity and an SM2 or RSA
     * label. The validity dates are read as yyyyMMddHHmmss and shown as yyyy-MM-dd HH:mm:ss joined
     * by " ~ ". A date that fails to parse throws, and the whole list fails, not just that row.
     */
    private List<Map<String, String>> getData() throws Exception {
        List<Map<String, String>> list = new ArrayList<>();

        List<Cert> certList = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TimeZone tzChina = TimeZone.getTimeZone("UTC+8");
        sdf.setTimeZone(tzChina);

        certList = certDao.getAllCerts(mAccountDao.getLoginAccount().getName());

        for (Cert certUser : certList) {
            // bShow is false so that a failing certificate is silently left out rather than
            // showing a toast for each one.
            if (verifyCert(certUser, false)
                    && verifyDevice(certUser, false)
                    && (certUser.getStatus() == Cert.STATUS_DOWNLOAD_CERT || certUser.getStatus() == Cert.STATUS_RENEW_CERT)) {
                Map<String, String> map = new HashMap<String, String>();

                map.put("id", String.valueOf(certUser.getId()));

                byte[] bCert = new BASE64Decoder().decodeBuffer(certUser.getCertificate());

                String commonName = new String(AlderelSecKit.certDetailWithCert(bCert, EnumCertDetailNo.EnumCertDetailNoSubjectCN));

                String strNotBeforeTime = new String(AlderelSecKit.certDetailWithCert(bCert, EnumCertDetailNo.EnumCertDetailNoNotBefore));
                String strValidTime = new String(AlderelSecKit.certDetailWithCert(bCert, EnumCertDetailNo.EnumCertDetailNoNotAfter));
                Date fromDate = sdf.parse(strNotBeforeTime);
                Date toDate = sdf.parse(strValidTime);

                map.put("commonname", commonName);
                map.put("validtime", sdf2.format(fromDate) + " ~ " + sdf2.format(toDate));
                if (certUser.getCerttype().toUpperCase().contains("SM2")) {
                    map.put("certtype", "SM2");
                }
                else {
                    map.put("certtype", "RSA");
                }
                list.add(map);
            }
        }
        return list;
    }

    private void viewCert(int certId){
    }

    private void viewSM2Cert(int certId){
    }

    /**
     * Chain check for one certificate. Decrypt requests accept every certificate. For others,
     * PKIUtil returns 0 for valid; 1 goes with the "certificate expired" message and any other
     * value with "verify certificate failed", and both of those end in false. An exception in the
     * SM2 check leaves i at -1, so it counts as a failure.
     */
    private boolean verifyCert(Cert cert, boolean bShow) {
        if (operateState == LOG_TYPE_ENVELOP_DECRYPT) {
            return true;
        }

        if(!cert.getCerttype().toUpperCase().contains("SM2")) {
            int i = PKIUtil.verifyCertificate(cert.getCertificate(), cert.getCertchain());
            if (i == 0) {
                return true;
            }
            else if (i == 1) {
                if(bShow) {
                    Toast.makeText(this, "证书过期", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                if(bShow) {
                    Toast.makeText(this, "验证证书失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else {
            String strSignCert = "";
            // Because decrypt requests already returned true at the top, an SM2 record whose envsn
            // contains "-e" is always rejected at this point.
            if(cert.getEnvsn().indexOf("-e")!=-1) {
                if (operateState != LOG_TYPE_ENVELOP_DECRYPT) {
                    return false;
                }
            }
            else {
                int i = -1;
                try {
                    strSignCert = cert.getCertificate();
                    i = PKIUtil.verifySM2Certificate(strSignCert, cert.getCertchain());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (i == 0) {
                    return true;
                }
                else if (i == 1) {
                    if(bShow) {
                        Toast.makeText(this, "证书过期", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    if(bShow) {
                        Toast.makeText(this, "验证证书失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        return false;
    }

    /**
     * Binds a certificate to a device. If the certificate carries a non-empty value in the
     * extension with this OID, that value must equal PKIUtil.getDeviceID. A certificate without
     * the extension, or one whose lookup throws one of the caught exceptions, passes. A literal
     * "null" value is treated as missing.
     */
    private boolean verifyDevice(Cert cert, boolean bShow) {
        String certificate = cert.getCertificate();
        byte[] bCert = new byte[0];
        try {
            bCert = new BASE64Decoder().decodeBuffer(certificate);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String sCertDeviceID = null;
        try {
            sCertDeviceID = new String(AlderelSecKit.certExtensionByOidWithCert(bCert, "1.2.156.112570.12.102"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ScskResultException e) {
            e.printStackTrace();
        }

        if (null != sCertDeviceID && !"".equals(sCertDeviceID) && !"null".equals(sCertDeviceID)) {
            String deviceID = PKIUtil.getDeviceID(DaoActivity.this);

            if (!sCertDeviceID.equals(deviceID)) {
                if(bShow) {
                    Toast.makeText(this, "用户证书与当前设备不匹配", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        return true;
    }

    /**
     * Login signature with an RSA key. It takes the PIN from textPwd unless the caller supplied
     * one, and verifies it on the UI thread. The worker thread then signs the UTF-8 bytes of the
     * message. For example ServiecNo "S1" and OriginInfo "R9" give "bizSN=S1&randomNumber=R9";
     * with ScanNew set, only "R9" is signed. A wrong PIN shows a toast when visible, or sends the
     * failure message when invisible.
     */
    private void loginSign(final Cert cert) {
        final Handler handlerLogin = new Handler(getMainLooper());

        EditText pwdView = (EditText)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textPwd"));
        String strInputPwd = pwdView.getText().toString().trim();
        if (!"".equals(strPwd)) {
            strInputPwd = strPwd;
        }

        final String sPwd = strInputPwd;
        if(sPwd == null || "".equals(sPwd)) {

            resState = LOGIN_SIGN_FAILURE;

            if (!isLayoutInVisible) {
                Toast.makeText(DaoActivity.this, "证书密码错误", Toast.LENGTH_SHORT).show();
            }
            else {
                // In invisible mode there is no field to retype into, so the failure message makes
                // the handler end the request.
                handler.sendEmptyMessage(LOGIN_SIGN_FAILURE);
            }
        }
        else {
            boolean pwdCorrect = PKIUtil.verifyPin(cert.getPrivatekey(), sPwd, DaoActivity.this);
            if (!pwdCorrect) {

                resState = LOGIN_SIGN_FAILURE;

                if (!isLayoutInVisible) {
                    Toast.makeText(DaoActivity.this, "证书密码错误", Toast.LENGTH_SHORT).show();
                }
                else {
                    handler.sendEmptyMessage(LOGIN_SIGN_FAILURE);
                }
                return;
            }

            // Showing the dialog is posted to the main looper because ProgressDialog must be
            // touched from the UI thread. The same applies to every closeProgDlg call in this
            // thread.
            new Thread() {
                @Override
                public void run() {
                    handlerLogin.post(new Runnable() {
                        public void run() {
                            showProgDlg("正在登录中...");
                        }
                    });
                    String message = String.format("%s=%s&%s=%s", "bizSN", strServiecNo, "randomNumber", strResult);
                    if (bScanNew) {
                        message = strResult;
                    }
                    else {
                        message = String.format("%s=%s&%s=%s", "bizSN", strServiecNo, "randomNumber", strResult);
                    }
                    try {
                        strSign = PKIUtil.signRSA(message.getBytes("UTF-8"), cert.getPrivatekey(), sPwd, DaoActivity.this);
                    } catch (Exception e) {
                        // strSign is not assigned on this path, so the failure message is the
                        // outcome the handler acts on.
                        Log.e("alderel", e.getMessage(), e);

                        handlerLogin.post(new Runnable() {
                            public void run() {
                                closeProgDlg();
                            }
                        });

                        resState = LOGIN_SIGN_FAILURE;
                        handler.sendEmptyMessage(LOGIN_SIGN_FAILURE);
                    }

                    if (null != strSign && !"".equals(strSign)) {
                        boolean flag = true;

                        if (flag) {
                            strCert = cert.getCertificate();
                            strCertSN = cert.getCertsn();

                            //记录签名日志
                            if (! bScanDao && ! bScanSDKDao) {
                                saveLog(operateState, strCertSN, message, strAppName, strSign, 1);
                            }

                            //上传签名日志
                            if (bUploadRecord) {
                                for (OperationLog log : mLogDao.getAllLogs(mAccountDao.getLoginAccount().getName())) {
                                    try {
                                        if (0 == log.getIsupload()) {
                                            String strBizType = "";
                                            if (log.getType() == OperationLog.LOG_TYPE_DAO_LOGIN) {
                                                strBizType = "1";
                                            }
                                            else if(log.getType() == OperationLog.LOG_TYPE_DAO_SIGN) {
                                                strBizType = "2";
                                            }
                                            else if(log.getType() == OperationLog.LOG_TYPE_LOGIN) {
                                                strBizType = "1";
                                            }
                                            else if(log.getType() == OperationLog.LOG_TYPE_SIGN) {
                                                strBizType = "2";
                                            }
                                            else
                                                continue;

                                            String strInvokerId = "";
                                            strInvokerId = log.getInvokerid();

                                            if (strInvokerId == null)
                                                continue;

                                            if ("".equals(strInvokerId)) {
                                                if ("上海市公共信用信息服务平台".equals(log.getInvoker())) {
                                                    strInvokerId = "a1d92bd5-9b24-4cd5-9586-5f1e8ae35fc9";
                                                }
                                                else if("UTest".equals(log.getInvoker())) {
                                                    strInvokerId = "61a10ef1-7d74-4e9d-96f0-5e69edc0e1f7";
                                                }
                                                else if("AlderelUM".equals(log.getInvoker())) {
                                                    strInvokerId = "539b8df7-2333-404b-a660-dbe5a41c7f45";
                                                }
                                                else if("扫码签名".equals(log.getInvoker())) {
                                                    strInvokerId = "fb9cd5a6-95a3-4821-8916-c9048b5b245e";
                                                }
                                                else if("扫码登录".equals(log.getInvoker())) {
                                                    strInvokerId = "fb9cd5a6-95a3-4821-8916-c9048b5b245e";
                                                }
                                                else {
                                                    strInvokerId = "fb9cd5a6-95a3-4821-8916-c9048b5b245e";
                                                }
                                            }

                                            String responseStr = uploadCertRecord(strInvokerId, log.getCertsn(), strBizType, log.getCreatetime(), log.getMessage(), log.getSign(), log.getSignalg() + "");
                                            GeneralResponse responseObj = JsonUtil.parseJson(responseStr, GeneralResponse.class);
                                            String resultStr = responseObj.getResult();
                                            responseObj.getReturn();
                                            if("0".equals(resultStr)) {
                                                //理想状态下，上传日志成功才更新日志表记录
                                                log.setIsupload(1);
                                                mLogDao.updateLog(log, mAccountDao.getLoginAccount().getName());
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        handlerLogin.post(new Runnable() {
                                            public void run() {
                                                closeProgDlg();
                                            }
                                        });
                                        break;
                                    }
                                }
                            }
                            handlerLogin.post(new Runnable() {
                                public void run() {
                                    closeProgDlg();
                                }
                            });

                            // The handler turns this message into the result bundle, or into the
                            // DaoManualSignActivity hand-off in invisible mode.
                            handler.sendEmptyMessage(LOGIN_SIGN_SUCCESS);
                        } else {
                            handlerLogin.post(new Runnable() {
                                public void run() {
                                    closeProgDlg();
                                }
                            });

                            Toast.makeText(DaoActivity.this, "验证签名失败", Toast.LENGTH_LONG).show();

                            resState = LOGIN_SIGN_FAILURE;
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * SM2 counterpart of loginSign that signs the same message. Here an exception from verifyPin
     * counts as a wrong PIN. An empty signature from PKIUtil.signSM2 also counts as a wrong PIN
     * and ends the thread early. strContainerID is set here and returned to the caller as
     * ContainerID.
     */
    private void loginSignSM2(final Cert cert) {
        EditText pwdView = (EditText)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textPwd"));
        String strInputPwd = pwdView.getText().toString().trim();
        if (!"".equals(strPwd)) {
            strInputPwd = strPwd;
        }

        final String sPwd = strInputPwd;
        String strSignCert = "";

        final Handler handlerLogin = new Handler(getMainLooper());
        if(sPwd == null || "".equals(sPwd)) {

            resState = LOGIN_SIGN_FAILURE;

            if (!isLayoutInVisible) {
                Toast.makeText(DaoActivity.this, "证书密码错误", Toast.LENGTH_SHORT).show();
            }
            else {
                handler.sendEmptyMessage(LOGIN_SIGN_FAILURE);
            }
        }
        else {
            try {
                boolean ret = PKIUtil.verifyPin(cert.getPrivatekey(), sPwd, DaoActivity.this);
                if(!ret) {

                    resState = LOGIN_SIGN_FAILURE;

                    if (!isLayoutInVisible) {
                        Toast.makeText(DaoActivity.this, "证书密码错误", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        handler.sendEmptyMessage(LOGIN_SIGN_FAILURE);
                    }
                    return;
                }
            } catch (Exception e) {
                resState = LOGIN_SIGN_FAILURE;

                if (!isLayoutInVisible) {
                    Toast.makeText(DaoActivity.this, "证书密码错误", Toast.LENGTH_SHORT).show();
                }
                else {
                    handler.sendEmptyMessage(LOGIN_SIGN_FAILURE );
                }
                return;
            }

            new Thread() {
                @Override
                public void run() {
                    handlerLogin.post(new Runnable() {
                        public void run() {
                            showProgDlg("正在登录中...");
                        }
                    });
                    String message = String.format("%s=%s&%s=%s", "bizSN", strServiecNo, "randomNumber", strResult);
                    if (bScanNew) {
                        message = strResult;
                    }
                    else {
                        message = String.format("%s=%s&%s=%s", "bizSN", strServiecNo, "randomNumber", strResult);
                    }
                    try {
                        // An empty or null result is handled before strSign is assigned, so the
                        // success block below never sees a partial result.
                        String jres = PKIUtil.signSM2(message.getBytes("UTF-8"), cert.getPrivatekey(), sPwd, DaoActivity.this);
                        if (null == jres || "".equals(jres)) {

                            resState = LOGIN_SIGN_FAILURE;

                            if (!isLayoutInVisible) {
                                handlerLogin.post(new Runnable() {
                                    public void run() {
                                        closeProgDlg();
                                        Toast.makeText(DaoActivity.this, "证书密码错误", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            else {
                                handler.sendEmptyMessage(LOGIN_SIGN_FAILURE );
                            }
                            return;
                        }
                        else {
                            strSign = jres;
                        }
                    } catch (Exception e) {
                        resState = LOGIN_SIGN_FAILURE;
                        handlerLogin.post(new Runnable() {
                            public void run() {
                                closeProgDlg();
                            }
                        });

                        handler.sendEmptyMessage(LOGIN_SIGN_FAILURE);
                    }

                    if (null != strSign && !"".equals(strSign)) {
                        boolean flag = true;

                        if (flag) {
                            strCert = cert.getCertificate();
                            strCertSN = cert.getCertsn();
                            strContainerID = cert.getContainerid();

                            //记录签名日志
                            if (! bScanDao && ! bScanSDKDao) {
                                saveLog(operateState, strCertSN, message, strAppName, strSign, 2);
                            }

                            //上传签名日志
                            if (bUploadRecord) {
                                for (OperationLog log : mLogDao.getAllLogs(mAccountDao.getLoginAccount().getName())) {
                                    try {
                                        if (0 == log.getIsupload()) {
                                            String strBizType = "";
                                            if (log.getType() == OperationLog.LOG_TYPE_DAO_LOGIN) {
                                                strBizType = "1";
                                            }
                                            else if(log.getType() == OperationLog.LOG_TYPE_DAO_SIGN) {
                                                strBizType = "2";
                                            }
                                            else if(log.getType() == OperationLog.LOG_TYPE_LOGIN) {
                                                strBizType = "1";
                                            }
                                            else if(log.getType() == OperationLog.LOG_TYPE_SIGN) {
                                                strBizType = "2";
                                            }
                                            else
                                                continue;

                                            String strInvokerId = "";
                                            strInvokerId = log.getInvokerid();

                                            if (null == strInvokerId)
                                                continue;

                                            if ("".equals(strInvokerId)) {
                                                if ("上海市公共信用信息服务平台".equals(log.getInvoker())) {
                                                    strInvokerId = "a1d92bd5-9b24-4cd5-9586-5f1e8ae35fc9";
                                                }
                                                else if("UTest".equals(log.getInvoker())) {
                                                    strInvokerId = "61a10ef1-7d74-4e9d-96f0-5e69edc0e1f7";
                                                }
                                                else if("AlderelUM".equals(log.getInvoker())) {
                                                    strInvokerId = "539b8df7-2333-404b-a660-dbe5a41c7f45";
                                                }
                                                else if("扫码签名".equals(log.getInvoker())) {
                                                    strInvokerId = "fb9cd5a6-95a3-4821-8916-c9048b5b245e";
                                                }
                                                else if("扫码登录".equals(log.getInvoker())) {
                                                    strInvokerId = "fb9cd5a6-95a3-4821-8916-c9048b5b245e";
                                                }
                                                else {
                                                    strInvokerId = "fb9cd5a6-95a3-4821-8916-c9048b5b245e";
                                                }
                                            }
                                            String responseStr = uploadCertRecord(strInvokerId, log.getCertsn(), strBizType, log.getCreatetime(), log.getMessage(), log.getSign(), log.getSignalg() + "");
                                            GeneralResponse responseObj = JsonUtil.parseJson(responseStr, GeneralResponse.class);
                                            String resultStr = responseObj.getResult();
                                            responseObj.getReturn();
                                            if("0".equals(resultStr)) {
                                                //理想状态下，上传日志成功才更新日志表记录
                                                log.setIsupload(1);
                                                mLogDao.updateLog(log, mAccountDao.getLoginAccount().getName());
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        handlerLogin.post(new Runnable() {
                                            public void run() {
                                                closeProgDlg();
                                            }
                                        });
                                        break;
                                    }
                                }
                            }
                            handlerLogin.post(new Runnable() {
                                public void run() {
                                    closeProgDlg();
                                }
                            });

                            handler.sendEmptyMessage(LOGIN_SIGN_SUCCESS);
                        } else {
                            handlerLogin.post(new Runnable() {
                                public void run() {
                                    closeProgDlg();
                                    Toast.makeText(DaoActivity.this, "验证签名失败", Toast.LENGTH_LONG).show();
                                }
                            });

                            resState = LOGIN_SIGN_FAILURE;
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * RSA work for sign, batch, decrypt and seal. After the PIN checks, the worker thread fills
     * strSign in one of three ways. Decrypt opens the envelope in strResult with the encryption
     * keystore. Batch signs each comma-separated item and joins the signatures with commas.
     * Otherwise it signs the whole message. A thrown exception closes the dialog and sends the
     * failure message.
     */
    private void sign(final Cert cert) {
        final Handler handlerSign = new Handler(getMainLooper());

        EditText pwdView = (EditText)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textPwd"));
        String strInputPwd = pwdView.getText().toString().trim();
        if (!"".equals(strPwd)) {
            strInputPwd = strPwd;
        }

        final String sPwd = strInputPwd;
        if(sPwd == null || "".equals(sPwd)) {

            resState = LOGIN_SIGN_FAILURE;
            if (!isLayoutInVisible) {
                Toast.makeText(DaoActivity.this, "证书密码错误", Toast.LENGTH_SHORT).show();
            }
            else {
                handler.sendEmptyMessage(LOGIN_SIGN_FAILURE);
            }

            return;
        }

        boolean pwdCorrect = PKIUtil.verifyPin(cert.getPrivatekey(), sPwd, DaoActivity.this);
        if (!pwdCorrect) {
            resState = LOGIN_SIGN_FAILURE;
            if (!isLayoutInVisible) {
                Toast.makeText(DaoActivity.this, "证书密码错误", Toast.LENGTH_SHORT).show();
            }
            else {
                handler.sendEmptyMessage(LOGIN_SIGN_FAILURE);
            }
            return;
        }

        new Thread() {
            @Override
            public void run() {
                handlerSign.post(new Runnable() {
                    public void run() {
                        if (operateState == LOG_TYPE_ENVELOP_DECRYPT) {
                            showProgDlg("正在解密中...");
                        }
                        else if (operateState == LOG_TYPE_SEAL) {
                            showProgDlg("正在签章中...");
                        }
                        else if (operateState == LOG_TYPE_SIGNEX) {
                            showProgDlg("正在批量签名中...");
                        }
                        else {
                            showProgDlg("正在签名中...");
                        }
                    }
                });
                // A local copy is used because batch mode trims a trailing comma from it, while
                // strResult stays exactly as the caller sent it. The log stores this trimmed copy.
                String message = strResult;

                try {
                    if (operateState == LOG_TYPE_ENVELOP_DECRYPT) {		//解密
                        try {
                            // For decryption, strSign holds the plaintext. If decryption fails,
                            // strSign is emptied so the success block below is skipped.
                            strSign = PKIUtil.envelopeDecrypt(cert.getPrivatekey(), message, cert.getEnckeystore(), sPwd, DaoActivity.this);
                        } catch (Exception ex) {
                            strSign = "";
                            handler.sendEmptyMessage(LOGIN_SIGN_FAILURE);
                        }
                    }
                    else if (isSignEx) {
                        String strSignMsg = "";

                        if (message.endsWith(",")) {
                            message = message.substring(0, message.lastIndexOf(","));
                        }

                        // Output order follows input order. For example "a,b" with wrapper "0"
                        // produces "sig(a),sig(b)". With wrapper "1", each item is Base64-decoded
                        // before signing, after URL decoding unless isJSONDate is set.
                        for (int i = 0; i< message.split(",").length; i++) {
                            if ("1".equals(strMsgWrapper)) {
                                if (isJSONDate) {
                                    strSignMsg = strSignMsg + PKIUtil.signRSA(new BASE64Decoder().decodeBuffer(message.split(",")[i]), cert.getPrivatekey(), sPwd, DaoActivity.this) + ",";
                                }
                                else {
                                    strSignMsg = strSignMsg + PKIUtil.signRSA(new BASE64Decoder().decodeBuffer(URLDecoder.decode(message.split(",")[i], "UTF-8")), cert.getPrivatekey(), sPwd, DaoActivity.this) + ",";
                                }
                            }
                            else if ("0".equals(strMsgWrapper)){
                                strSignMsg = strSignMsg + PKIUtil.signRSA(message.split(",")[i].getBytes("UTF-8"), cert.getPrivatekey(), sPwd, DaoActivity.this) + ",";
                            }
                            else {
                                strSignMsg = strSignMsg + PKIUtil.signRSA(message.split(",")[i].getBytes("UTF-8"), cert.getPrivatekey(), sPwd, DaoActivity.this) + ",";
                            }
                        }

                        strSignMsg = strSignMsg.substring(0, strSignMsg.lastIndexOf(","));
                        strSign = strSignMsg;
                    }
                    else {  // add condition for seal
                        // The wrapper mode is published both to SealSignUtil and to the settings
                        // file. The settings file also has SETTINGS_CERT_PWD removed, and commit
                        // writes synchronously before signing starts.
                        SealSignUtil.strMsgWrapper = strMsgWrapper;

                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.remove("SETTINGS_CERT_PWD");
                        editor.putString("SETTINGS_MSG_WRAPPER", strMsgWrapper);
                        editor.commit();

                        // Seal requests always Base64-decode the message, whatever the wrapper
                        // says. Only wrapper "1" with a seal also hands the PIN to
                        // SealSignUtil.strCertPwd.
                        if ("1".equals(strMsgWrapper)) {
                            if (operateState == LOG_TYPE_SEAL) {
                                strSign = PKIUtil.signRSA(new BASE64Decoder().decodeBuffer(message), cert.getPrivatekey(), sPwd, DaoActivity.this);
                                SealSignUtil.strCertPwd = sPwd;
                            } else if (isJSONDate) {
                                strSign = PKIUtil.signRSA(new BASE64Decoder().decodeBuffer(message), cert.getPrivatekey(), sPwd, DaoActivity.this);
                            } else {
                                strSign = PKIUtil.signRSA(new BASE64Decoder().decodeBuffer(URLDecoder.decode(message, "UTF-8")), cert.getPrivatekey(), sPwd, DaoActivity.this);
                            }
                        }
                        else if ("0".equals(strMsgWrapper)){
                            if (operateState == LOG_TYPE_SEAL) {
                                strSign = PKIUtil.signRSA(new BASE64Decoder().decodeBuffer(message), cert.getPrivatekey(), sPwd, DaoActivity.this);
                            } else {
                                strSign = PKIUtil.signRSA(message.getBytes("UTF-8"), cert.getPrivatekey(), sPwd, DaoActivity.this);
                            }
                        }
                        else {
                            if (operateState == LOG_TYPE_SEAL) {
                                strSign = PKIUtil.signRSA(new BASE64Decoder().decodeBuffer(message), cert.getPrivatekey(), sPwd, DaoActivity.this);
                            } else {
                                strSign = PKIUtil.signRSA(message.getBytes("UTF-8"), cert.getPrivatekey(), sPwd, DaoActivity.this);
                            }
                        }
                    }
                } catch (Exception e) {
                    resState = LOGIN_SIGN_FAILURE;
                    handlerSign.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    Log.e("alderel", e.getMessage(), e);
                    handler.sendEmptyMessage(LOGIN_SIGN_FAILURE);
                }

                if (null != strSign && !"".equals(strSign)) {
                    boolean flag = true;

                    if (flag) {
                        strCert = cert.getCertificate();
                        strCertSN = cert.getCertsn();

                        //记录签名日志
                        if (! bScanDao && ! bScanSDKDao) {
                            saveLog(operateState, strCertSN, message, strAppName, strSign, 1);
                        }

                        //上传签名日志
                        if (bUploadRecord) {
                            for (OperationLog log : mLogDao.getAllLogs(mAccountDao.getLoginAccount().getName())) {
                                try {
                                    if (0 == log.getIsupload()) {
                                        String strBizType = "";
                                        if (log.getType() == OperationLog.LOG_TYPE_DAO_LOGIN) {
                                            strBizType = "1";
                                        }
                                        else if(log.getType() == OperationLog.LOG_TYPE_DAO_SIGN) {
                                            strBizType = "2";
                                        }
                                        else if(log.getType() == OperationLog.LOG_TYPE_LOGIN) {
                                            strBizType = "1";
                                        }
                                        else if(log.getType() == OperationLog.LOG_TYPE_SIGN) {
                                            strBizType = "2";
                                        }
                                        else
                                            continue;

                                        String strInvokerId = "";
                                        strInvokerId = log.getInvokerid();
                                        if ("".equals(strInvokerId)) {
                                            if ("上海市公共信用信息服务平台".equals(log.getInvoker())) {
                                                strInvokerId = "a1d92bd5-9b24-4cd5-9586-5f1e8ae35fc9";
                                            }
                                            else if("UTest".equals(log.getInvoker())) {
                                                strInvokerId = "61a10ef1-7d74-4e9d-96f0-5e69edc0e1f7";
                                            }
                                            else if("AlderelUM".equals(log.getInvoker())) {
                                                strInvokerId = "539b8df7-2333-404b-a660-dbe5a41c7f45";
                                            }
                                            else if("扫码签名".equals(log.getInvoker())) {
                                                strInvokerId = "fb9cd5a6-95a3-4821-8916-c9048b5b245e";
                                            }
                                            else if("扫码登录".equals(log.getInvoker())) {
                                                strInvokerId = "fb9cd5a6-95a3-4821-8916-c9048b5b245e";
                                            }
                                            else {
                                                strInvokerId = "fb9cd5a6-95a3-4821-8916-c9048b5b245e";
                                            }
                                        }
                                        String responseStr = uploadCertRecord(strInvokerId, log.getCertsn(), strBizType, log.getCreatetime(), log.getMessage(), log.getSign(), log.getSignalg() + "");
                                        GeneralResponse responseObj = JsonUtil.parseJson(responseStr, GeneralResponse.class);
                                        String resultStr = responseObj.getResult();
                                        responseObj.getReturn();
                                        if("0".equals(resultStr)) {
                                            //理想状态下，上传日志成功才更新日志表记录
                                            log.setIsupload(1);
                                            mLogDao.updateLog(log, mAccountDao.getLoginAccount().getName());
                                        }
                                    }
                                } catch (Exception e) {
                                    handlerSign.post(new Runnable() {
                                        public void run() {
                                            closeProgDlg();
                                        }
                                    });
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }

                        handlerSign.post(new Runnable() {
                            public void run() {
                                closeProgDlg();
                            }
                        });

                        handler.sendEmptyMessage(LOGIN_SIGN_SUCCESS);
                    }
                    else {
                        handlerSign.post(new Runnable() {
                            public void run() {
                                closeProgDlg();
                            }
                        });

                        Toast.makeText(DaoActivity.this, "验证签名失败", Toast.LENGTH_SHORT).show();
                        resState = LOGIN_SIGN_FAILURE;
                    }
                }
            }
        }.start();
    }

    /**
     * SM2 counterpart of sign. It adds a check on each result: any empty signature, including one
     * batch item, ends the whole request as a wrong PIN, with no partial batch returned. It also
     * sets strContainerID for the caller.
     */
    private void signSM2(final Cert cert) {
        EditText pwdView = (EditText)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textPwd"));
        String strInputPwd = pwdView.getText().toString().trim();
        if (!"".equals(strPwd)) {
            strInputPwd = strPwd;
        }

        final String sPwd = strInputPwd;
        String strSignCert = "";

        final Handler handlerSign = new Handler(getMainLooper());

        if(sPwd == null || "".equals(sPwd)) {

            resState = LOGIN_SIGN_FAILURE;

            if (!isLayoutInVisible) {
                Toast.makeText(DaoActivity.this, "证书密码错误", Toast.LENGTH_SHORT).show();
            }
            else {
                handler.sendEmptyMessage(LOGIN_SIGN_FAILURE);
            }

            return;
        }

        try {
            boolean ret = PKIUtil.verifyPin(cert.getPrivatekey(), sPwd, DaoActivity.this);
            if (! ret) {

                resState = LOGIN_SIGN_FAILURE;

                if (!isLayoutInVisible) {
                    Toast.makeText(DaoActivity.this, "证书密码错误", Toast.LENGTH_SHORT).show();
                }
                else {
                    handler.sendEmptyMessage(LOGIN_SIGN_FAILURE );
                }

                return;
            }
        } catch (Exception e) {
            resState = LOGIN_SIGN_FAILURE;

            if (!isLayoutInVisible) {
                Toast.makeText(DaoActivity.this, "证书密码错误", Toast.LENGTH_SHORT).show();
            }
            else {
                handler.sendEmptyMessage(LOGIN_SIGN_FAILURE );
            }

            return;
        }

        new Thread() {
            @Override
            public void run() {
                handlerSign.post(new Runnable() {
                    public void run() {
                        if (operateState == LOG_TYPE_ENVELOP_DECRYPT) {
                            showProgDlg("正在解密中...");
                        }
                        else if (operateState == LOG_TYPE_SEAL) {
                            showProgDlg("正在签章中...");
                        }
                        else if (operateState == LOG_TYPE_SIGNEX) {
                            showProgDlg("正在批量签名中...");
                        }
                        else {
                            showProgDlg("正在签名中...");
                        }
                    }
                });
                String message = strResult;
                // Declared here but never assigned or read in the code below.
                byte signDate[] = null;
                try {
                    if (operateState == LOG_TYPE_ENVELOP_DECRYPT) {		//解密
                        try {
                            strSign = PKIUtil.envelopeDecrypt(cert.getPrivatekey(), message, cert.getEnckeystore(), sPwd, DaoActivity.this);
                        } catch (Exception ex) {
                            strSign = "";
                            handler.sendEmptyMessage(LOGIN_SIGN_FAILURE);
                        }
                    }
                    else if (isSignEx) {
                        String jres = "";
                        String strSignMsg = "";
                        if (message.endsWith(",")) {
                            message = message.substring(0, message.lastIndexOf(","));
                        }

                        for (int i = 0; i< message.split(",").length; i++) {

                            if ("1".equals(strMsgWrapper)) {
                                if (isJSONDate) {
                                    jres = PKIUtil.signSM2(new BASE64Decoder().decodeBuffer(message.split(",")[i]), cert.getPrivatekey(), sPwd, DaoActivity.this);
                                }
                                else {
                                    jres = PKIUtil.signSM2(new BASE64Decoder().decodeBuffer(URLDecoder.decode(message.split(",")[i], "UTF-8")), cert.getPrivatekey(), sPwd, DaoActivity.this);
                                }
                            }
                            else if ("0".equals(strMsgWrapper)){
                                jres = PKIUtil.signSM2(message.split(",")[i].getBytes("UTF-8"), cert.getPrivatekey(), sPwd, DaoActivity.this);
                            }
                            else {
                                jres = PKIUtil.signSM2(message.split(",")[i].getBytes("UTF-8"), cert.getPrivatekey(), sPwd, DaoActivity.this);
                            }

                            if (null == jres || "".equals(jres)) {
                                resState = LOGIN_SIGN_FAILURE;
                                if (!isLayoutInVisible) {
                                    handlerSign.post(new Runnable() {
                                        public void run() {
                                            closeProgDlg();
                                            Toast.makeText(DaoActivity.this, "证书密码错误", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                else {
                                    handler.sendEmptyMessage(LOGIN_SIGN_FAILURE );
                                }

                                return;
                            }

                            // The signatures are joined in input order; the trailing comma is
                            // removed after the loop.
                            strSignMsg = strSignMsg + jres + ",";
                        }

                        strSignMsg = strSignMsg.substring(0, strSignMsg.lastIndexOf(","));
                        strSign = strSignMsg;
                    }
                    else {  // add condition for seal
                        // The single-message path writes the same settings and SealSignUtil values
                        // as the RSA routine, so later seal steps see the same wrapper mode
                        // whichever key type signed.
                        SealSignUtil.strMsgWrapper = strMsgWrapper;

                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.remove("SETTINGS_CERT_PWD");
                        editor.putString("SETTINGS_MSG_WRAPPER", strMsgWrapper);
                        editor.commit();

                        String jres = "";
                        if ("1".equals(strMsgWrapper)) {
                            if (operateState == LOG_TYPE_SEAL) {
                                jres = PKIUtil.signSM2(new BASE64Decoder().decodeBuffer(message), cert.getPrivatekey(), sPwd, DaoActivity.this);
                                SealSignUtil.strCertPwd = sPwd;
                            } else if (isJSONDate) {
                                jres = PKIUtil.signSM2(new BASE64Decoder().decodeBuffer(message), cert.getPrivatekey(), sPwd, DaoActivity.this);
                            } else {
                                jres = PKIUtil.signSM2(new BASE64Decoder().decodeBuffer(URLDecoder.decode(message, "UTF-8")), cert.getPrivatekey(), sPwd, DaoActivity.this);
                            }
                        }
                        else if ("0".equals(strMsgWrapper)){
                            if (operateState == LOG_TYPE_SEAL) {
                                jres = PKIUtil.signSM2(new BASE64Decoder().decodeBuffer(message), cert.getPrivatekey(), sPwd, DaoActivity.this);
                            } else {
                                jres = PKIUtil.signSM2(message.getBytes("UTF-8"), cert.getPrivatekey(), sPwd, DaoActivity.this);
                            }
                        }
                        else {
                            if (operateState == LOG_TYPE_SEAL) {
                                jres = PKIUtil.signSM2(new BASE64Decoder().decodeBuffer(message), cert.getPrivatekey(), sPwd, DaoActivity.this);
                            } else {
                                jres = PKIUtil.signSM2(message.getBytes("UTF-8"), cert.getPrivatekey(), sPwd, DaoActivity.this);
                            }
                        }

                        if (null == jres || "".equals(jres)) {

                            resState = LOGIN_SIGN_FAILURE;

                            if (! isLayoutInVisible) {
                                handlerSign.post(new Runnable() {
                                    public void run() {
                                        closeProgDlg();
                                        Toast.makeText(DaoActivity.this, "证书密码错误", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            else {
                                handler.sendEmptyMessage(LOGIN_SIGN_FAILURE);
                            }

                            return;
                        }
                        else {
                            strSign = jres;
                        }
                    }

                } catch (Exception e) {
                    handlerSign.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    resState = LOGIN_SIGN_FAILURE;
                    Log.e("alderel", e.getMessage(), e);
                    handler.sendEmptyMessage(LOGIN_SIGN_FAILURE);
                }

                if (null != strSign && !"".equals(strSign)) {
                    boolean flag = true;

                    if (flag) {
                        strCert = cert.getCertificate();
                        strCertSN = cert.getCertsn();
                        strContainerID = cert.getContainerid();

                        //记录签名日志
                        if (! bScanDao && ! bScanSDKDao) {
                            saveLog(operateState, strCertSN, message, strAppName, strSign, 2);
                        }

                        //上传签名日志
                        if (bUploadRecord) {
                            for (OperationLog log : mLogDao.getAllLogs(mAccountDao.getLoginAccount().getName())) {
                                try {
                                    if (0 == log.getIsupload()) {
                                        String strBizType = "";
                                        if (log.getType() == OperationLog.LOG_TYPE_DAO_LOGIN) {
                                            strBizType = "1";
                                        }
                                        else if(log.getType() == OperationLog.LOG_TYPE_DAO_SIGN) {
                                            strBizType = "2";
                                        }
                                        else if(log.getType() == OperationLog.LOG_TYPE_LOGIN) {
                                            strBizType = "1";
                                        }
                                        else if(log.getType() == OperationLog.LOG_TYPE_SIGN) {
                                            strBizType = "2";
                                        }
                                        else
                                            continue;

                                        String strInvokerId = "";
                                        strInvokerId = log.getInvokerid();

                                        if ("".equals(strInvokerId)) {
                                            if ("上海市公共信用信息服务平台".equals(log.getInvoker())) {
                                                strInvokerId = "a1d92bd5-9b24-4cd5-9586-5f1e8ae35fc9";
                                            }
                                            else if("UTest".equals(log.getInvoker())) {
                                                strInvokerId = "61a10ef1-7d74-4e9d-96f0-5e69edc0e1f7";
                                            }
                                            else if("AlderelUM".equals(log.getInvoker())) {
                                                strInvokerId = "539b8df7-2333-404b-a660-dbe5a41c7f45";
                                            }
                                            else if("扫码签名".equals(log.getInvoker())) {
                                                strInvokerId = "fb9cd5a6-95a3-4821-8916-c9048b5b245e";
                                            }
                                            else if("扫码登录".equals(log.getInvoker())) {
                                                strInvokerId = "fb9cd5a6-95a3-4821-8916-c9048b5b245e";
                                            }
                                            else {
                                                strInvokerId = "fb9cd5a6-95a3-4821-8916-c9048b5b245e";
                                            }
                                        }
                                        String responseStr = uploadCertRecord(strInvokerId, log.getCertsn(), strBizType, log.getCreatetime(), log.getMessage(), log.getSign(), log.getSignalg() + "");
                                        GeneralResponse responseObj = JsonUtil.parseJson(responseStr, GeneralResponse.class);
                                        String resultStr = responseObj.getResult();
                                        responseObj.getReturn();
                                        if("0".equals(resultStr)) {
                                            //理想状态下，上传日志成功才更新日志表记录
                                            log.setIsupload(1);
                                            mLogDao.updateLog(log, mAccountDao.getLoginAccount().getName());
                                        }
                                    }
                                } catch (Exception e) {
                                    handlerSign.post(new Runnable() {
                                        public void run() {
                                            closeProgDlg();
                                        }
                                    });
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }

                        handlerSign.post(new Runnable() {
                            public void run() {
                                closeProgDlg();
                            }
                        });

                        handler.sendEmptyMessage(LOGIN_SIGN_SUCCESS);
                    }
                    else {
                        handlerSign.post(new Runnable() {
                            public void run() {
                                closeProgDlg();
                                Toast.makeText(DaoActivity.this, "验证签名失败", Toast.LENGTH_LONG).show();
                            }
                        });

                        resState = LOGIN_SIGN_FAILURE;
                    }
                }
            }
        }.start();
    }

    /**
     * Created by the activity's field initialiser on the main thread, so worker threads can send
     * messages here and the UI work runs on the main looper. Success builds the full result bundle
     * with Code 2 and RESULT_OK when visible. In invisible mode it shows the form with
     * "redirecting..." and starts DaoManualSignActivity; onResume finishes the request afterwards.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
               case LOGIN_SIGN_SUCCESS: {

                   resState = LOGIN_SIGN_SUCCESS;
                   if (!isLayoutInVisible) {
                       Intent resultIntent = new Intent();
                       Bundle bundle = new Bundle();
                       bundle.putString("ServiecNo", strServiecNo);
                       bundle.putString("OriginInfo", strResult);
                       bundle.putString("Sign", strSign);
                       bundle.putString("Cert", strCert);
                       bundle.putString("CertSN", strCertSN);
                       bundle.putString("CertType", strCertType);
                       bundle.putString("ContainerID", strContainerID);
                       bundle.putString("UniqueID", mAccountDao.getLoginAccount().getIdentityCode());

                       bundle.putInt("Code", resState);

                       resultIntent.putExtras(bundle);
                       DaoActivity.this.setResult(RESULT_OK, resultIntent);

                       DaoActivity.this.finish();
                       overridePendingTransition(0, 0);
                   }
                   else {
                       bManualChecked = true;

                       findViewById(MResource.getIdByName(DaoActivity.this, "id", "dao_form")).setVisibility(View.VISIBLE);
                       TextView textLogin = (TextView) findViewById(MResource.getIdByName(DaoActivity.this, "id", "loading_txt"));
                       textLogin.setText("正在跳转中...");
                       Intent intent = new Intent(DaoActivity.this, DaoManualSignActivity.class);
                       startActivity(intent);
                       // onResume hands the result back once DaoManualSignActivity has closed
                   }
               }
               break;
               // Visible failures return RESULT_CANCELED carrying resState as Code. In invisible
               // mode DaoManualSignActivity is still started, but this screen sets the cancel
               // result and finishes right away without waiting for it.
               case LOGIN_SIGN_FAILURE:

                   if (!isLayoutInVisible) {
                       Intent resultIntent = new Intent();
                       Bundle bundle = new Bundle();

                       bundle.putInt("Code", resState);

                       resultIntent.putExtras(bundle);
                       DaoActivity.this.setResult(RESULT_CANCELED, resultIntent);
                       resultIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                       DaoActivity.this.finish();
                       overridePendingTransition(0, 0);
                   }
                   else {
                       findViewById(MResource.getIdByName(DaoActivity.this, "id", "dao_form")).setVisibility(View.VISIBLE);
                       TextView textLogin = (TextView) findViewById(MResource.getIdByName(DaoActivity.this, "id", "loading_txt"));
                       textLogin.setText("正在跳转中...");
                       Intent intent = new Intent(DaoActivity.this, DaoManualSignActivity.class);
                       startActivity(intent);
                       DaoActivity.this.setResult(RESULT_CANCELED, new Intent().putExtra("Code", resState));
                       DaoActivity.this.finish();
                   }

                   break;
            }
        }
    };

    /**
     * Writes one local operation log for the logged-in account. A login maps to the DAO login type
     * and a single sign to the DAO sign type; batch, decrypt and seal all fall to the third type.
     * The time uses the device's default time zone. isupload is 0, so the upload pass will pick
     * the entry up.
     */
    final void saveLog(int type, String certsn, String message, String invoker, String sign, int signAlg){
        OperationLog log = new OperationLog();
        if(type == LOG_TYPE_LOGIN){
            log.setType(OperationLog.LOG_TYPE_DAO_LOGIN);
        }else if(type == LOG_TYPE_SIGN){
            log.setType(OperationLog.LOG_TYPE_DAO_SIGN);
        }else{
            log.setType(OperationLog.LOG_TYPE_DAO_LOGIN_INTERNET);
        }
        log.setCertsn(certsn);
        log.setMessage(message);
        log.setSign(sign);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        log.setCreatetime(sdf.format(date));
        log.setInvoker(invoker);
        log.setSignalg(signAlg);
        log.setIsupload(0);
        log.setInvokerid(strAPPID);

        mLogDao.addLog(log, mAccountDao.getLoginAccount().getName());
    }

    /**
     * A list that is empty on the first check shows "no valid certificate" and cancels, unless
     * face authentication was requested. A certificate added later would not be picked up, because
     * bChecked is already set.
     */
    private void checkCert() {
        if (bChecked) {
            return;
        }

        if (mData.size() == 0) {
            bChecked = true;
            if(!isFaceAuth) {
                Toast.makeText(this, "无有效证书", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
            return;
        }
    }

    /**
     * Returns true only when the caller named an account different from the logged-in one, after
     * logging that account out. For example AccountName "u2" while "u1" is logged in logs out "u1"
     * and stops onCreate. An empty AccountName always returns false.
     */
    private boolean checkLogin() {
        if(!"".equals(strAccountName)) {
            if (!strAccountName.equals(mAccountDao.getLoginAccount().getName()) ) {
                logoutAccount();
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }

    /**
     * Sends an empty logout POST to the server. Every outcome, whether result "0", "1016", any
     * other code or an exception, marks the local account STATUS_LOGOUT, so the local logout never
     * depends on the server answering. It runs on the calling thread, which from onCreate is the
     * UI thread.
     */
    private void logoutAccount() {
        String timeout = getString(MResource.getIdByName(DaoActivity.this, "string", "WebService_Timeout"));
        String urlPath = getString(MResource.getIdByName(DaoActivity.this, "string", "UMSP_Service_LogoutEx"));

        Map<String,String> postParams = new HashMap<String, String>();

        try {
            String responseStr = "";

            String postParam = "";
            responseStr = WebClientUtil.getHttpClientPost(urlPath, postParam, Integer.parseInt(timeout));

            GeneralResponse responseObj = JsonUtil.parseJson(responseStr, GeneralResponse.class);
            final String resultStr = responseObj.getResult();
            responseObj.getReturn();

            if(resultStr.equals("0")) {
                Account curAct = mAccountDao.getLoginAccount();
                curAct.setStatus(Account.STATUS_LOGOUT);
                mAccountDao.update(curAct);
            }
            else if(resultStr.equals("1016")) {
                Account curAct = mAccountDao.getLoginAccount();
                curAct.setStatus(Account.STATUS_LOGOUT);
                mAccountDao.update(curAct);
            }
            else {
                Account curAct = mAccountDao.getLoginAccount();
                curAct.setStatus(Account.STATUS_LOGOUT);
                mAccountDao.update(curAct);
            }
        }
        catch (Exception exc) {
            Account curAct = mAccountDao.getLoginAccount();
            curAct.setStatus(Account.STATUS_LOGOUT);
            mAccountDao.update(curAct);
        }
    }

    /**
     * Sends one log record as a form-encoded POST and returns the raw response text for the caller
     * to parse. Each value is URL-encoded as UTF-8. certSN is concatenated with "" first, so a
     * null serial is sent as the text "null". The timeout comes from a string resource parsed as
     * an int.
     */
    final String uploadCertRecord(String appID, String certSN, String bizType, String bizTime, String message, String msgSignature, String signAlg) throws Exception{

        String timeout = getString(MResource.getIdByName(DaoActivity.this, "string", "WebService_Timeout"));
        String urlPath = getString(MResource.getIdByName(DaoActivity.this, "string", "UMSP_Service_UploadCertRecord"));

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("reqAppID", appID);
        postParams.put("certSN", certSN);
        postParams.put("bizType", bizType);
        postParams.put("bizTime", bizTime);
        postParams.put("message", message);
        postParams.put("msgSignature", msgSignature);
        postParams.put("msgSignatureAlgorithm", signAlg);

        String postParam = "";

        postParam = "reqAppID="+ URLEncoder.encode(appID, "UTF-8")
                + "&certSN="+ URLEncoder.encode(certSN+"", "UTF-8")
                + "&bizType="+ URLEncoder.encode(bizType, "UTF-8")
                + "&bizTime="+ URLEncoder.encode(bizTime, "UTF-8")
                + "&message="+ URLEncoder.encode(message, "UTF-8")
                + "&msgSignature="+ URLEncoder.encode(msgSignature, "UTF-8")
                + "&msgSignatureAlgorithm="+ URLEncoder.encode(signAlg, "UTF-8");

        return WebClientUtil.getHttpClientPost(urlPath, postParam, Integer.parseInt(timeout));
    }

    /**
     * Logs the stored account into the server with a hash of its stored password. The inner catch
     * wraps a connection error in a "user login failed" message, but the outer catch then returns
     * false, so that message never reaches a caller. True means only that the POST returned and
     * the JSON parsed; the result code is read but not compared.
     */
    private Boolean loginUMSPService(String act) throws Exception {
        String returnStr = "";
        try {
            String timeout = getString(MResource.getIdByName(DaoActivity.this, "string", "WebService_Timeout"));
            String urlPath = getString(MResource.getIdByName(DaoActivity.this, "string", "UMSP_Service_LoginEx"));
            String strPass = getPWDHash(mAccountDao.getLoginAccount().getPassword());

            Map<String,String> postParams = new HashMap<String, String>();
            postParams.put("AccountName", act);
            postParams.put("PwdHash", strPass);

            String responseStr = "";
            String postParam = "";

            try {
                postParam = "AccountName="+ URLEncoder.encode(act, "UTF-8") + "&PwdHash="+ URLEncoder.encode(strPass+"", "UTF-8");

                responseStr = WebClientUtil.getHttpClientPost(urlPath, postParam, Integer.parseInt(timeout));
            }
            catch (Exception e) {
                if (null == e.getMessage()) {
                    throw new Exception("用户登录失败：" + "连接服务异常,请重新点击登录");
                }
                else {
                    throw new Exception("用户登录失败：" + e.getMessage() + " 请重新点击登录");
                }
            }

            GeneralResponse responseObj = JsonUtil.parseJson(responseStr, GeneralResponse.class);
            responseObj.getResult();
            returnStr = responseObj.getReturn();
        }
        catch (Exception exc) {
            closeProgDlg();
            return false;
        }

        closeProgDlg();
        return true;
    }

    /**
     * SHA-256 of the password bytes, Base64-encoded. getBytes() uses the platform default charset,
     * which is UTF-8 on Android. If the digest call throws, an empty string is returned instead of
     * an exception.
     */
    private String getPWDHash(String strPWD) {
        String strPWDHash = "";

        try {
            byte[] digest = AlderelSecKit.digestWithRawData(strPWD.getBytes(), EnumGmAlgorithmID.SHA256);
            if (digest != null) {
                strPWDHash = BASE64Encoder.encode(digest);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ScskResultException e) {
            e.printStackTrace();
        }

        return strPWDHash;
    }

    /**
     * Asks the server about an unknown app id. The reply must contain returnCode, returnMsg and
     * result, where result is itself a JSON string. Any returnCode other than "0", a network error
     * or a missing field gives false. On success the name is shown and saved in the local app
     * table, and later getAppInfoName calls find it there.
     */
    private Boolean getAppValid(String appID) {
        try {
            String timeout = getString(MResource.getIdByName(DaoActivity.this, "string", "WebService_Timeout"));
            String urlPath = getString(MResource.getIdByName(DaoActivity.this, "string", "UMSP_Service_GetAppInfo"));

            Map<String,String> postParams = new HashMap<String, String>();
            postParams.put("appID", appID);

            String responseStr = "";
            String returnStr = "";
            String postParam = "";

            try {
                postParam = "appID="+ URLEncoder.encode(appID, "UTF-8");

                responseStr = WebClientUtil.getHttpClientPost(urlPath, postParam, Integer.parseInt(timeout));
            }
            catch (Exception ex) {
                return false;
            }

            JSONObject jb = new JSONObject(responseStr);
            String resultStr = jb.getString("returnCode");
            returnStr = jb.getString("returnMsg");

            if (!"0".equals(resultStr))
                return false;

            JSONObject jbRet = new JSONObject(jb.getString("result"));

            AppInfo responseObj = new AppInfo();
            responseObj.setResult(resultStr);
            responseObj.setReturn(returnStr);
            responseObj.setAppID(jbRet.getString("appID"));
            responseObj.setName(jbRet.getString("name"));
            responseObj.setVisibility(Integer.parseInt(jbRet.getString("visibility")));

            if (null != jbRet.getString("description"))
                responseObj.setDescription(jbRet.getString("description"));
            else
                responseObj.setDescription("");

            if (null != jbRet.getString("contactPerson"))
                responseObj.setContactPerson(jbRet.getString("contactPerson"));
            else
                responseObj.setContactPerson("");

            if (null != jbRet.getString("contactPhone"))
                responseObj.setContactPhone(jbRet.getString("contactPhone"));
            else
                responseObj.setContactPhone("");

            if (null != jbRet.getString("contactEmail"))
                responseObj.setContactEmail(jbRet.getString("contactEmail"));
            else
                responseObj.setContactEmail("");

            if (null != jbRet.getString("assignTime"))
                responseObj.setAssignTime(jbRet.getString("assignTime"));
            else
                responseObj.setAssignTime("");

            resultStr = responseObj.getResult();
            returnStr = responseObj.getReturn();

            strAppName = responseObj.getName();
            ((TextView)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textAppView"))).setText(strAppName);

            AppInfoEx appInfo = new AppInfoEx();
            // The record is keyed by strAPPID without dashes rather than by the appID argument;
            // both callers pass strAPPID, so the two agree.
            appInfo.setAppidinfo(strAPPID.replace("-", ""));
            appInfo.setName(strAppName);
            appInfo.setAssigntime("");
            appInfo.setContactemail("");
            appInfo.setContactperson("");
            appInfo.setContactphone("");
            appInfo.setDescription("");
            mAppInfoDao.addAPPInfo(appInfo);

            try {
                // A fixed two-second pause before the progress dialog closes. It runs on whatever
                // thread called this method, which from the dialog builders is the UI thread.
                Thread.sleep(2000);
            }
            catch (InterruptedException e) {
                closeProgDlg();
                e.printStackTrace();
            }
        }
        catch (Exception exc) {
            closeProgDlg();
            String strResultMsg = exc.getLocalizedMessage();
            return false;
        }

        closeProgDlg();
        return true;
    }

    /**
     * Allow-list check. Dashes are removed from the id, and the result must exactly match
     * (case-sensitive) one entry of the dash-separated list in ALDEREL_SETTINGS_ALL_APP_INFO. The
     * built-in list is used only when that setting is empty. For example an id "ab-cd" is compared
     * as "abcd". Because entries are separated by dashes, the listed ids are stored without them.
     */
    private Boolean getAppInfo(String appID) {
        appID = appID.replace("-", "");

        String[] appConfig = null;
        if ("".equals(sharedPrefs.getString("ALDEREL_SETTINGS_ALL_APP_INFO", ""))) {
            appConfig = "fb9cd5a695a348218916c9048b5b245e-a1d92bd59b244cd595865f1e8ae35fc9-61a10ef17d744e9d96f05e69edc0e1f7-539b8df72333404ba660dbe5a41c7f45-e2f180560d274af3b7440883f14836e3-ae83058d82c84faabe3e25dafc61c9cd-8fd575995b2648a8a3f0e4d05f36639b-730181c23ea64608ba66fbc0dfe94f57-9bfc954712cc4152989947555b3f11d6-365014b2a49b4be39755d9d084407859-d112a2cdcb204f2c9bd3f7f878a5f3ab-0792b0a8f1254b36847beabe78251bfe-a1d92bd59b244cd595865f1e8ae35fc9-0792b0a8f1254b36847beabe78251bfe-08271b27144d44789f386a5336d9cc0d-ec79dcd331ab44ceb7ee4e14fa1df95e".split("-");
        }
        else {
            appConfig = sharedPrefs.getString("ALDEREL_SETTINGS_ALL_APP_INFO", "").split("-");
        }

        for (int i = 0; i < appConfig.length; i++) {
            if (appID.equals(appConfig[i]))
                return true;
        }

        return false;
    }

    /**
     * Gives a display name for a known app id and returns true. The two scan names map to one
     * fixed name. When the allow-list setting is empty, the first five built-in entries each have
     * a fixed name; otherwise the local app table supplies the name. Returning false sends the
     * dialog builders on to the app table or the server.
     */
    private Boolean getAppInfoName(String appID) {
        if (appID.equals("扫码签名") || appID.equals("扫码登录")) {
            strAppName = "移证通";
            return true;
        }
        else {
            appID = appID.replace("-", "");
            String[] appConfig = null;
            if ("".equals(sharedPrefs.getString("ALDEREL_SETTINGS_ALL_APP_INFO", ""))) {
                appConfig = "fb9cd5a695a348218916c9048b5b245e-a1d92bd59b244cd595865f1e8ae35fc9-61a10ef17d744e9d96f05e69edc0e1f7-539b8df72333404ba660dbe5a41c7f45-e2f180560d274af3b7440883f14836e3-ae83058d82c84faabe3e25dafc61c9cd-8fd575995b2648a8a3f0e4d05f36639b-730181c23ea64608ba66fbc0dfe94f57-9bfc954712cc4152989947555b3f11d6-365014b2a49b4be39755d9d084407859-d112a2cdcb204f2c9bd3f7f878a5f3ab-0792b0a8f1254b36847beabe78251bfe-a1d92bd59b244cd595865f1e8ae35fc9-0792b0a8f1254b36847beabe78251bfe-08271b27144d44789f386a5336d9cc0d-ec79dcd331ab44ceb7ee4e14fa1df95e".split("-");
                for (int i = 0; i < appConfig.length; i++) {
                    if (appID.equals(appConfig[0])) {
                        strAppName = "移证通";
                        return true;
                    }
                    else if (appID.equals(appConfig[1])) {
                        strAppName = "上海诚信网";
                        return true;
                    }
                    else if (appID.equals(appConfig[2])) {
                        strAppName = "UTest";
                        return true;
                    }
                    else if (appID.equals(appConfig[3])) {
                        strAppName = "AlderelNetAssistant";
                        return true;
                    }
                    else if (appID.equals(appConfig[4])) {
                        strAppName = "扫一扫";
                        return true;
                    }
                }
            }
            else if (null != mAppInfoDao.getAppInfoByAppID(appID)) {
                strAppName = mAppInfoDao.getAppInfoByAppID(appID).getName();
                return true;
            }
        }

        return false;
    }

    /**
     * Despite its name, it reads the issuer's C, O and CN and joins the non-empty ones as
     * "C=..,O=..,CN=..". For example C "CN", O "X", CN "Y" gives "C=CN,O=X,CN=Y". If a field
     * lookup throws, the fields collected before it are still returned.
     */
    private String getSM2CertSubjectInfo(Cert cert) {
        String certInfo = "";
        String certItem = "";
        String certificate = cert.getCertificate();
        byte[] bCert = new byte[0];
        try {
            bCert = new BASE64Decoder().decodeBuffer(certificate);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            certItem = new String(AlderelSecKit.certDetailWithCert(bCert, EnumCertDetailNo.EnumCertDetailNoIssuerC));
            if (!"".equals(certItem)) {
                certInfo = certInfo + "C=" + certItem + ",";
            }

            certItem = new String(AlderelSecKit.certDetailWithCert(bCert, EnumCertDetailNo.EnumCertDetailNoIssuerO));
            if (!"".equals(certItem)) {
                certInfo = certInfo + "O=" + certItem + ",";
            }

            certItem = new String(AlderelSecKit.certDetailWithCert(bCert, EnumCertDetailNo.EnumCertDetailNoIssuerCN));
            if (!"".equals(certItem)) {
                certInfo = certInfo + "CN=" + certItem + ",";
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Every field was added with a trailing comma, so removing the last character drops
        // exactly the final separator. An empty result stays empty.
        if (certInfo.length() > 0) {
            certInfo = certInfo.substring(0, certInfo.length() - 1);
        }

        return certInfo;
    }

    /**
     * Reads issuer C followed by subject ST, L, E and CN, and joins the non-empty ones as
     * name=value pairs separated by commas. A failed Base64 decode leaves an empty byte array for
     * the lookups.
     */
    private String getSM2CertIssueInfo(Cert cert) {
        String certInfo = "";
        String certItem = "";
        String certificate = cert.getCertificate();
        byte[] bCert = new byte[0];
        try {
            bCert = new BASE64Decoder().decodeBuffer(certificate);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            certItem = new String(AlderelSecKit.certDetailWithCert(bCert, EnumCertDetailNo.EnumCertDetailNoIssuerC));
            if (!"".equals(certItem)) {
                certInfo = certInfo + "C=" + certItem + ",";
            }

            certItem = new String(AlderelSecKit.certDetailWithCert(bCert, EnumCertDetailNo.EnumCertDetailNoSubjectST));
            if (!"".equals(certItem)) {
                certInfo = certInfo + "ST=" + certItem + ",";
            }

            certItem = new String(AlderelSecKit.certDetailWithCert(bCert, EnumCertDetailNo.EnumCertDetailNoSubjectL));
            if (!"".equals(certItem)) {
                certInfo = certInfo + "L=" + certItem + ",";
            }

            certItem = new String(AlderelSecKit.certDetailWithCert(bCert, EnumCertDetailNo.EnumCertDetailNoSubjectE));
            if (!"".equals(certItem)) {
                certInfo = certInfo + "E=" + certItem + ",";
            }

            certItem = new String(AlderelSecKit.certDetailWithCert(bCert, EnumCertDetailNo.EnumCertDetailNoSubjectCN));
            if (!"".equals(certItem)) {
                certInfo = certInfo + "CN=" + certItem + ",";
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if (certInfo.length() > 0) {
            certInfo = certInfo.substring(0, certInfo.length() - 1);
        }

        return certInfo;
    }

    /**
     * Clears focus from the PIN field and hides the soft keyboard for it. It is used when the
     * window is made invisible, so no keyboard appears over the caller.
     */
    private void inVisibleInputView() {
        EditText edit = (EditText)findViewById(MResource.getIdByName(DaoActivity.this, "id", "textPwd"));
        edit.clearFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * Reports whether there is an active, available network. A missing service or any exception
     * counts as offline.
     */
    private boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
            return (netWorkInfo != null && netWorkInfo.isAvailable());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each call creates a new dialog and overwrites the previous reference. Back cannot dismiss it
     * because it is not cancelable. In invisible mode it is created but never shown, so the next
     * closeProgDlg sees it is not showing and leaves it in place.
     */
    final void showProgDlg(String strMsg) {
        progDialog = new ProgressDialog(DaoActivity.this);
        progDialog.setMessage(strMsg);
        progDialog.setCancelable(false);

        if (!isLayoutInVisible) {
            progDialog.show();
        }
    }

    /**
     * Can be called many times: after the first dismiss the reference is null and later calls do
     * nothing. Like the show call, it must run on the UI thread, which is why the worker threads
     * post it to the main looper.
     */
    final void closeProgDlg() {
        if (null != progDialog) {
            if (progDialog.isShowing()) {
                progDialog.dismiss();
                progDialog = null;
            }
        }
    }
}
