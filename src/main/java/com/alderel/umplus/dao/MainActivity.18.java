package com.alderel.umplus.dao;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.alderel.umplus.util.WebClientUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the results of request codes 11 to 17 into JSON replies, stores each one with
 * Result.setPayResult, then wakes one waiter on UniTrust.sLock and finishes.
 */
public class MainActivity extends Activity {


    /**
     * Before a signing result arrives, this holds the random number or message text that goes into
     * the reply. It is then overwritten with the reply JSON itself.
     */
    private String strResult = "";
    private String strSign = "";
    private String strServiecNo = "";
    private String strCertSN = "";
    String strCertType = "";
    private String strContainerID = "";
    private String strCert = "";
    private String strUniCode = "";
    private String strScanType = "";
    String strMobile = "";
    String strCertPwd = "";
    private String strNewCertPwd = "";
    SharedPreferences sharedPrefs;

    /**
     * Passed to the dialog helpers. With the default 0, both helpers only finish the activity.
     */
    int operateState = 0;

    private int resState = 1;

    /**
     * Set true only on the RESULT_OK paths of request codes 11, 12, 13 and 17.
     */
    private boolean bLock = false;

    /**
     * Every branch calls DoResultActivity. For state 12, finish() does not end this method, so the
     * view setup after it still runs on the finishing activity.
     */
    final void ShowResultDlg(int opeState) {

        if (opeState == 12) {

            DoResultActivity();

            TextView textView = null;
            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "textSignLabel"));
            textView.setVisibility(View.VISIBLE);

            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "textSignView"));
            textView.setVisibility(View.VISIBLE);
            textView.setText(strSign);

            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "CertSnLabel"));
            textView.setVisibility(View.VISIBLE);

            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "CertSnView"));
            textView.setVisibility(View.VISIBLE);
            textView.setText(strCertSN);

            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "AppLabel"));
            textView.setVisibility(View.GONE);

            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "AppView"));
            textView.setVisibility(View.GONE);

            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "URLLabel"));
            textView.setVisibility(View.GONE);

            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "URLView"));
            textView.setVisibility(View.GONE);

            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "textOrgLabel"));
            textView.setVisibility(View.GONE);

            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "textOrgView"));
            textView.setVisibility(View.GONE);

            Button button = (Button) findViewById(MResource.getIdByName(this, "id", "btn_ok"));
            button.setVisibility(View.GONE);

            button = (Button) findViewById(MResource.getIdByName(this, "id", "btn_back"));
            button.setVisibility(View.GONE);

            button = (Button) findViewById(MResource.getIdByName(this, "id", "btn_exit"));
            button.setVisibility(View.VISIBLE);
            button.setText("完成");

            // Pressing the button notifies the lock a second time and calls finish() again.
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DoResultActivity();
                }
            });

        } else if (opeState == 13) {

            DoResultActivity();
        } else {
            DoResultActivity();
        }
    }

    /**
     * All three branches do the same thing. They are kept apart by state so each can diverge
     * later.
     */
    private void ShowCancelDlg(int opeState) {

        if (opeState == 12) {

            DoResultActivity();
        } else if (opeState == 13) {

            DoResultActivity();
        } else {
            DoResultActivity();
        }
    }

    /**
     * notify() wakes at most one thread waiting on UniTrust.sLock. If none is waiting, the signal
     * is lost. The result must already be stored with Result.setPayResult before this runs, and
     * every caller here does that first.
     */
    private void DoResultActivity() {

        synchronized (UniTrust.sLock) {
            try {
                UniTrust.sLock.notify();
            } catch (Exception e) {
            }
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Each branch reads data.getExtras(), even on cancel, so the launched screen must return
        // an Intent with extras for every result code it sends.
        switch (requestCode) {

            case 11:
                if (resultCode == Activity.RESULT_OK) {

                    bLock = true;

                    Bundle bundle = data.getExtras();
                    strSign = bundle.getString("Sign");
                    strCert = bundle.getString("Cert");
                    strCertSN = bundle.getString("CertSN");
                    resState = bundle.getInt("Code");
                    strUniCode = bundle.getString("UniqueID");
                    strCertType = bundle.getString("CertType");
                    strContainerID = bundle.getString("ContainerID");

                    // CertType must be present. Any type without "SM2" (case-insensitive) is
                    // reported as SHA256withRSA.
                    if (strCertType.toUpperCase().contains("SM2")) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("bizSN", strServiecNo); //业务流水号
                        // This reads strResult while it still holds the random number. The reply
                        // built below replaces it, so this map must be filled first.
                        map.put("randomNumber", strResult); //随机数
                        map.put("IDNumber", strUniCode);    //数字证书唯一标识
                        map.put("cert", strCert);           //登录证书
                        map.put("certSN", strCertSN);       //登录证书序列号
                        map.put("sigAlg", "SM3WithSM2");    //签名算法类型
                        map.put("signature", strSign);//签名值
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "数字证书登录成功");
                            jo.put("result", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        strResult = jo.toString();
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("bizSN", strServiecNo); //业务流水号
                        map.put("randomNumber", strResult); //随机数
                        map.put("IDNumber", strUniCode);    //数字证书唯一标识
                        map.put("cert", strCert);           //登录证书
                        map.put("certSN", strCertSN);       //登录证书序列号
                        map.put("sigAlg", "SHA256withRSA");    //签名算法类型
                        map.put("signature", strSign);//签名值
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "数字证书登录成功");
                            jo.put("result", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        strResult = jo.toString();
                    }

                    // The reply is stored before the dialog runs, because the dialog notifies the
                    // lock that a waiter is blocked on.
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }

                if (resultCode == Activity.RESULT_CANCELED) {
                    Bundle bundle = data.getExtras();
                    resState = bundle.getInt("Code");
                    // Only Code 1 produces a reply. A cancel with any other Code stores nothing,
                    // does not notify and leaves the activity open.
                    if (resState == 1) {
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("returnCode", 10014);
                            // A missing or empty errMsg falls back to the default cancel text. The
                            // same rule applies in cases 12, 13 and 17.
                            if(null != bundle.getString("errMsg") && !"".equals(bundle.getString("errMsg"))) {
                                jo.put("returnMsg", bundle.getString("errMsg"));
                            }else{
                                jo.put("returnMsg", "证书登录操作取消");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowCancelDlg(operateState);
                    }
                }
                break;

            case 12:
                if (resultCode == Activity.RESULT_OK) {

                    bLock = true;

                    Bundle bundle = data.getExtras();
                    strSign = bundle.getString("Sign");
                    strCert = bundle.getString("Cert");
                    strCertSN = bundle.getString("CertSN");
                    resState = bundle.getInt("Code");
                    strUniCode = bundle.getString("UniqueID");
                    strCertType = bundle.getString("CertType");
                    strContainerID = bundle.getString("ContainerID");

                    Date curDate = new Date();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    String strDate = df.format(curDate);

                    if (strCertType.toUpperCase().contains("SM2")) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("bizSN", strServiecNo); //业务流水号
                        // As in case 11, strResult still holds the original message here. It is
                        // replaced by the reply further down.
                        map.put("message", strResult); //原文
                        map.put("IDNumber",strUniCode);    //数字证书唯一标识
                        map.put("cert", strCert);        //签名证书
                        map.put("certSN", strCertSN);       //签名证书序列号
                        map.put("sigAlg", "SM3WithSM2");       //签名算法类型
                        map.put("signature", strSign); //签名值
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "数字证书签名成功");
                            jo.put("result", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        strResult = jo.toString();
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("bizSN", strServiecNo); //业务流水号
                        map.put("message", strResult); //原文
                        map.put("IDNumber",strUniCode);    //数字证书唯一标识
                        map.put("cert", strCert);        //签名证书
                        map.put("certSN", strCertSN); //签名证书序列号
                        map.put("sigAlg", "SHA256withRSA");  //签名算法类型
                        map.put("signature", strSign);       //签名值
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "数字证书签名成功");
                            jo.put("result", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        strResult = jo.toString();
                    }

                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }

                if (resultCode == Activity.RESULT_CANCELED) {
                    Bundle bundle = data.getExtras();
                    resState = bundle.getInt("Code");
                    if (resState == 1) {
                        JSONObject jo = new JSONObject();
                        try {
                            // 10015 marks a cancelled single signature. Login uses 10014 and batch
                            // signing uses 10058.
                            jo.put("returnCode", 10015);
                            if(null != bundle.getString("errMsg") && !"".equals(bundle.getString("errMsg"))) {
                                jo.put("returnMsg", bundle.getString("errMsg"));
                            }else{
                                jo.put("returnMsg", "证书签名操作取消");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowCancelDlg(operateState);
                    }
                }
                break;

            case 13:

                // ScanNew is cleared before the result code is checked, so it is reset even for
                // codes neither branch handles. commit() writes synchronously.
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putBoolean("ScanNew", false);
                editor.commit();

                if (resultCode == Activity.RESULT_OK) {

                    bLock = true;

                    Bundle bundle = data.getExtras();
                    resState = bundle.getInt("Code");
                    strCertSN = bundle.getString("CertSN");

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("bizSN", strServiecNo); //业务流水号
                    map.put("certSN", strCertSN);      //证书序列号
                    map.put("message", bundle.getString("SignMsg"));   //返回结果
                    JSONObject json = new JSONObject(map);

                    JSONObject jo = new JSONObject();
                    try {
                        // RESULT_OK with a nonzero Code still reports 10016. Every known scan type
                        // gets the same success text. An unknown strScanType leaves returnMsg
                        // unset.
                        if (resState == 0) {
                            jo.put("returnCode", 0);
                            if ("Login".equals(strScanType))
                                jo.put("returnMsg", "扫码数据提交成功");
                            else if ("Sign".equals(strScanType))
                                jo.put("returnMsg", "扫码数据提交成功");
                            else if ("SignEx".equals(strScanType))
                                jo.put("returnMsg", "扫码数据提交成功");
                            else if ("EnvelopeDecrypt".equals(strScanType))
                                jo.put("returnMsg", "扫码数据提交成功");
                            else if ("Seal".equals(strScanType))
                                jo.put("returnMsg", "扫码数据提交成功");
                            else if ("SealEx".equals(strScanType))
                                jo.put("returnMsg", "扫码数据提交成功");
                        }else{
                            jo.put("returnCode", 10016);
                            jo.put("returnMsg", "扫一扫操作异常");
                        }
                        jo.put("result", json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }

                if (resultCode == Activity.RESULT_CANCELED) {
                    Bundle bundle = data.getExtras();
                    resState = bundle.getInt("Code");

                    // On cancel, the result object carries only bizSN.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("bizSN", strServiecNo); //业务流水号
                    JSONObject json = new JSONObject(map);

                    if (resState == 1) {

                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("returnCode", 10016);
                            if(null != bundle.getString("errMsg") && !"".equals(bundle.getString("errMsg"))) {
                                jo.put("returnMsg", bundle.getString("errMsg"));
                            }else{
                                jo.put("returnMsg", "扫一扫操作异常");
                            }
                            jo.put("result", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowCancelDlg(operateState);
                    }
                }

                break;

            case 14:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // "type" must be a numeric string, otherwise parseInt throws. It selects the
                    // next screen: 8 login, 9 sign, 58 showSignExActivity, 10 scan, 34 renew, 35
                    // revoke, 46 password reset. Any other value falls back to login.
                    int type = Integer.parseInt(bundle.getString("type"));
                    // The password is stored before dispatch, so it is set whichever screen is
                    // launched.
                    strCertPwd = bundle.getString("pwd");
                    if (type == 8) {
                        showCertLoginActivity();
                        return;
                    }
                    if (type == 9) {
                        showSignActivity();
                        return;
                    }
                    if (type == 58) {
                        showSignExActivity();
                        return;
                    }
                    if (type == 10) {
                        showScanActivity();
                        return;
                    }
                    if (type == 34) {
                        showRenewCertActivity();
                        return;
                    }
                    if (type == 35) {
                        showRevokeCertActivity();
                        return;
                    }
                    if (type == 46) {
                        // For reset, the new password starts as the one just entered.
                        strNewCertPwd = strCertPwd;
                        showResetCertPwdActivity();
                        return;
                    }
                    showCertLoginActivity();
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10402);
                        jo.put("returnMsg", "取消输入证书保护口令");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This local shadows the field, so the field strResult keeps its earlier
                    // value. Cases 15 and 16 do the same.
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }

                break;
            case 15:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // This local shadows the field strMobile. The number only goes into the reply.
                    String strMobile = bundle.getString("mobile");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("mobile", strMobile); //手机号
                    JSONObject json = new JSONObject(map);

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "获取账户手机号码成功");
                        jo.put("result", json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10403);
                        jo.put("returnMsg", "取消输入手机验证码");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
                break;
            case 16:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "撤销证书成功");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }

                if (resultCode == Activity.RESULT_CANCELED) {
                    Bundle bundle = data.getExtras();
                    // The key here is lowercase "errmsg", unlike "errMsg" in the other cases. The
                    // local strMobile holds that message and shadows the field.
                    String strMobile = bundle.getString("errmsg");
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10042);
                        // Only an exact empty string selects the default text. Any other value,
                        // missing ones included, is appended after the comma.
                        if("".equals(strMobile)) {
                            jo.put("returnMsg", "撤销证书失败,撤销操作取消");
                        }else{
                            jo.put("returnMsg", "撤销证书失败,"+strMobile);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
                break;
            case 17:
                if (resultCode == Activity.RESULT_OK) {

                    bLock = true;

                    Bundle bundle = data.getExtras();
                    strSign = bundle.getString("Sign");
                    strCert = bundle.getString("Cert");
                    strCertSN = bundle.getString("CertSN");
                    resState = bundle.getInt("Code");
                    strUniCode = bundle.getString("UniqueID");
                    strCertType = bundle.getString("CertType");
                    strContainerID = bundle.getString("ContainerID");

                    Date curDate = new Date();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    String strDate = df.format(curDate);

                    // strSign is a comma-separated list of signatures. Rebuilding it through split
                    // drops trailing empty parts: "a,b," splits to ["a","b"], becomes "a,b," and
                    // is trimmed to "a,b". An empty strSign gives [""], then ",", then "".
                    String signstr = "";
                    for (int i = 0; i < strSign.split(",").length; i++) {
                        signstr += new String(strSign.split(",")[i]) + ",";
                    }
                    signstr = signstr.substring(0, signstr.lastIndexOf(","));
                    strSign = signstr;
                    // One array entry per signature, so "s1,s2" becomes ["s1","s2"]. A signature
                    // that contains a comma would be split in two.
                    JSONArray arrayList = new JSONArray();
                    for (int i = 0; i < strSign.split(",").length; i++) {
                        arrayList.put((new String(strSign.split(",")[i])));
                    }

                    if (strCertType.toUpperCase().contains("SM2")) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("bizSN", strServiecNo); //业务流水号
                        // strResult still holds the original messages at this point. It is
                        // replaced by the reply below.
                        map.put("messages", strResult); //原文
                        map.put("IDNumber", strUniCode);    //数字证书唯一标识
                        map.put("cert", strCert);        //签名证书
                        map.put("certSN", strCertSN);       //签名证书序列号
                        map.put("sigAlg", "SM3WithSM2");       //签名算法类型
                        // The map only holds strings, so the signature array is added after the
                        // object is built.
                        JSONObject json = new JSONObject(map);
                        try {
                            json.put("signatures", arrayList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "批量数字证书签名成功");
                            jo.put("result", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        strResult = jo.toString();
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("bizSN", strServiecNo); //业务流水号
                        map.put("messages", strResult); //原文
                        map.put("IDNumber", strUniCode);    //数字证书唯一标识
                        map.put("cert", strCert);        //签名证书
                        map.put("certSN", strCertSN); //签名证书序列号
                        map.put("sigAlg", "SHA256withRSA");  //签名算法类型
                        JSONObject json = new JSONObject(map);
                        try {
                            json.put("signatures", arrayList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "批量数字证书签名成功");
                            jo.put("result", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        strResult = jo.toString();
                    }

                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }

                if (resultCode == Activity.RESULT_CANCELED) {
                    Bundle bundle = data.getExtras();
                    resState = bundle.getInt("Code");
                    if (resState == 1) {

                        JSONObject jo = new JSONObject();
                        try {
                            // Each put has its own try, with the same outcome as the single try in
                            // the other cases.
                            jo.put("returnCode", 10058);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if(null != bundle.getString("errMsg") && !"".equals(bundle.getString("errMsg"))) {
                            try {
                                jo.put("returnMsg", bundle.getString("errMsg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            try {
                                jo.put("returnMsg", "证书批量签名操作取消");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowCancelDlg(operateState);
                    }
                }
                break;
        }

    }

    /**
     * Refills the shared WebClientUtil.mCertChainList from the asset CertChain.properties.
     */
    private void getCertChain() {

        InputStream in = null;
        Properties prop = new Properties();
        int certCount = 0;

        // The list is cleared first. If loading fails, it keeps only the entries added before the
        // failure, or stays empty if CertChainNum cannot be read.
        WebClientUtil.mCertChainList.clear();
        try {
            in = this.getAssets().open("CertChain.properties");
            prop.load(in);
            // CertChainNum must be a number. Otherwise parseInt throws, the catch below absorbs it
            // and no entries are added.
            certCount = Integer.parseInt(prop.getProperty("CertChainNum"));

            for (int i = 0; i < certCount; i++) {

                // Keys are CertChain0 up to CertChain(n-1). For CertChainNum=2 that means
                // CertChain0 and CertChain1.
                String chainIndex = String.format("CertChain%s", i + "");
                String chainCont = prop.getProperty(chainIndex);
                // A missing key adds null to the list.
                WebClientUtil.mCertChainList.add(chainCont);
            }

        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                // The stream is closed in every case, including when loading or parsing threw.
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
