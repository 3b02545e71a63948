package com.alderel.umplus.dao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.alderel.umplus.util.WebUtil;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method parses a URL-style parameter string and checks the keys its operation needs.
 * It passes them to MainActivity as intent extras, then blocks on sLock. Every method returns a
 * JSON string: returnCode 10001 when a required key is missing or empty, 10501 when parsing,
 * launching or waiting fails, otherwise whatever Result.getPayResult() yields.
 */
public class UniTrust {
    /**
     * Used both to build the Intent and to start the activity. If it is null, building the Intent
     * throws and the call returns 10501.
     */
    private Activity mContext = null;

    /**
     * Holds the result of the most recent successful call and is overwritten by each one.
     */
    private String mStrResValue = "";

    /**
     * Sent with every request as the NeedTip extra.
     */
    private boolean mBNeedTip = true;


    // Callers block on this lock after starting MainActivity until the result is ready.
    public static final Object sLock = new Object();

    /**
     * Requires tokenID, MAC, paperType and paperNO, and sends OperateState 116.
     */
    public String AuthLRByMAC(String strParam) {
        String strErr = "";
        try {
            // A failure while parsing is caught by the outer handler and reported as 10501, not
            // 10001.
            Map<String, String> mapParam = WebUtil.getURLRequest(strParam);
            Intent intent = new Intent(this.mContext, MainActivity.class);

            Bundle b = new Bundle();

            // URLEncoder.encode leaves letters and digits unchanged, so the lookup key is the
            // plain name; "tokenID" stays "tokenID". A key that is present with an empty value is
            // rejected the same way as an absent one.
            if ((null == mapParam.get(URLEncoder.encode("tokenID"))) || "".equals(mapParam.get(URLEncoder.encode("tokenID")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            // Only reached after the check above, so this extra is never null or empty.
            b.putString("tokenID", mapParam.get(URLEncoder.encode("tokenID")));
            if ((null == mapParam.get(URLEncoder.encode("MAC"))) || "".equals(mapParam.get(URLEncoder.encode("MAC")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("MAC", mapParam.get(URLEncoder.encode("MAC")));
            if ((null == mapParam.get(URLEncoder.encode("paperType"))) || "".equals(mapParam.get(URLEncoder.encode("paperType")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("paperType", mapParam.get(URLEncoder.encode("paperType")));
            if ((null == mapParam.get(URLEncoder.encode("paperNO"))) || "".equals(mapParam.get(URLEncoder.encode("paperNO")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("paperNO", mapParam.get(URLEncoder.encode("paperNO")));

            // This value is how MainActivity tells the operations apart. Each method sends a
            // different one, so a copied method must change it.
            b.putString("OperateState", "116");
            b.putBoolean("NeedTip", this.mBNeedTip);

            intent.putExtras(b);
            // All checks finish before this line, so a rejected request never opens the activity.
            this.mContext.startActivity(intent);
            // wait() must run while holding sLock or it throws IllegalMonitorStateException. The
            // lock is static, so every method and every instance waits on the same monitor.
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // An interrupt is rethrown as a plain Exception so the outer catch reports it
                    // as 10501 with the interrupt's message.
                    throw new Exception(ex.getMessage());
                }
            }
        }catch (Exception ex){
            // Reached on a parse error, a failed launch, a JSON error during the checks, or an
            // interrupted wait. Result is not read on this path.
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10501); jo.put("returnMsg", "调用操作异常,"+ex.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jo.toString();
        }

        // Read only after the wait returns normally, never on the error paths above.
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires tokenID, paperType and paperNO, and sends OperateState 118. Uses the same
     * launch-and-wait flow and return codes as AuthLRByMAC.
     */
    public String IsOrgCertFree(String strParam) {
        String strErr = "";
        try {
            Map<String, String> mapParam = WebUtil.getURLRequest(strParam);
            Intent intent = new Intent(this.mContext, MainActivity.class);

            Bundle b = new Bundle();

            if ((null == mapParam.get(URLEncoder.encode("tokenID"))) || "".equals(mapParam.get(URLEncoder.encode("tokenID")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("tokenID", mapParam.get(URLEncoder.encode("tokenID")));
            if ((null == mapParam.get(URLEncoder.encode("paperType"))) || "".equals(mapParam.get(URLEncoder.encode("paperType")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("paperType", mapParam.get(URLEncoder.encode("paperType")));
            if ((null == mapParam.get(URLEncoder.encode("paperNO"))) || "".equals(mapParam.get(URLEncoder.encode("paperNO")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("paperNO", mapParam.get(URLEncoder.encode("paperNO")));

            b.putString("OperateState", "118");
            b.putBoolean("NeedTip", this.mBNeedTip);

            intent.putExtras(b);
            this.mContext.startActivity(intent);
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new Exception(ex.getMessage());
                }
            }
        }catch (Exception ex){
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10501); jo.put("returnMsg", "调用操作异常,"+ex.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jo.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires tokenID and tbrCertSN, and sends OperateState 120.
     */
    public String IsOrgCertFreeUpdate(String strParam) {
        String strErr = "";
        try {
            Map<String, String> mapParam = WebUtil.getURLRequest(strParam);
            Intent intent = new Intent(this.mContext, MainActivity.class);

            Bundle b = new Bundle();

            if ((null == mapParam.get(URLEncoder.encode("tokenID"))) || "".equals(mapParam.get(URLEncoder.encode("tokenID")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("tokenID", mapParam.get(URLEncoder.encode("tokenID")));
            if ((null == mapParam.get(URLEncoder.encode("tbrCertSN"))) || "".equals(mapParam.get(URLEncoder.encode("tbrCertSN")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("tbrCertSN", mapParam.get(URLEncoder.encode("tbrCertSN")));

            b.putString("OperateState", "120");
            b.putBoolean("NeedTip", this.mBNeedTip);

            intent.putExtras(b);
            this.mContext.startActivity(intent);
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new Exception(ex.getMessage());
                }
            }
        }catch (Exception ex){
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10501); jo.put("returnMsg", "调用操作异常,"+ex.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jo.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires tokenID, mobile and notifyType, and sends OperateState 119.
     */
    public String SendSMSNotify(String strParam) {
        String strErr = "";
        try {
            Map<String, String> mapParam = WebUtil.getURLRequest(strParam);
            Intent intent = new Intent(this.mContext, MainActivity.class);

            Bundle b = new Bundle();

            if ((null == mapParam.get(URLEncoder.encode("tokenID"))) || "".equals(mapParam.get(URLEncoder.encode("tokenID")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("tokenID", mapParam.get(URLEncoder.encode("tokenID")));
            if ((null == mapParam.get(URLEncoder.encode("mobile"))) || "".equals(mapParam.get(URLEncoder.encode("mobile")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("mobile", mapParam.get(URLEncoder.encode("mobile")));
            if ((null == mapParam.get(URLEncoder.encode("notifyType"))) || "".equals(mapParam.get(URLEncoder.encode("notifyType")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("notifyType", mapParam.get(URLEncoder.encode("notifyType")));

            b.putString("OperateState", "119");
            b.putBoolean("NeedTip", this.mBNeedTip);

            intent.putExtras(b);
            this.mContext.startActivity(intent);
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new Exception(ex.getMessage());
                }
            }
        }catch (Exception ex){
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10501); jo.put("returnMsg", "调用操作异常,"+ex.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jo.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires tokenID and tbrCertSN, with validity optional, and sends OperateState 121.
     */
    public String RenewCertApply(String strParam) {
        String strErr = "";
        try {
            Map<String, String> mapParam = WebUtil.getURLRequest(strParam);
            Intent intent = new Intent(this.mContext, MainActivity.class);

            Bundle b = new Bundle();

            if ((null == mapParam.get(URLEncoder.encode("tokenID"))) || "".equals(mapParam.get(URLEncoder.encode("tokenID")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("tokenID", mapParam.get(URLEncoder.encode("tokenID")));
            if ((null == mapParam.get(URLEncoder.encode("tbrCertSN"))) || "".equals(mapParam.get(URLEncoder.encode("tbrCertSN")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("tbrCertSN", mapParam.get(URLEncoder.encode("tbrCertSN")));
            // Optional: an absent or empty validity is left out of the extras instead of rejecting
            // the request. MainActivity then sees no key at all rather than "".
            if (null != mapParam.get(URLEncoder.encode("validity")) && !"".equals(mapParam.get(URLEncoder.encode("validity")))){
                b.putString("validity", mapParam.get(URLEncoder.encode("validity")));
            }

            b.putString("OperateState", "121");
            b.putBoolean("NeedTip", this.mBNeedTip);

            intent.putExtras(b);
            this.mContext.startActivity(intent);
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new Exception(ex.getMessage());
                }
            }
        }catch (Exception ex){
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10501); jo.put("returnMsg", "调用操作异常,"+ex.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jo.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires tokenID, certID, certPWD, the four delegatee fields, commonName, paperType,
     * paperNO, certType and certLevel. partnerReqNO, validity and extInfos are optional. Sends
     * OperateState 123.
     */
    public String AuthorizeCertApplication(String strParam) {
        String strErr = "";
        try {
            Map<String, String> mapParam = WebUtil.getURLRequest(strParam);
            Intent intent = new Intent(this.mContext, MainActivity.class);

            Bundle b = new Bundle();

            // Checks run in this order and stop at the first failure. Every failure returns the
            // same 10001 reply, so the reply does not say which key was wrong.
            if ((null == mapParam.get(URLEncoder.encode("tokenID"))) || "".equals(mapParam.get(URLEncoder.encode("tokenID")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("tokenID", mapParam.get(URLEncoder.encode("tokenID")));
            if ((null == mapParam.get(URLEncoder.encode("certID"))) || "".equals(mapParam.get(URLEncoder.encode("certID")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("certID", mapParam.get(URLEncoder.encode("certID")));
            if ((null == mapParam.get(URLEncoder.encode("certPWD"))) || "".equals(mapParam.get(URLEncoder.encode("certPWD")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("certPWD", mapParam.get(URLEncoder.encode("certPWD")));
            // Optional: when missing or empty, the key is simply absent from the extras and the
            // request still proceeds.
            if (null != mapParam.get(URLEncoder.encode("partnerReqNO")) && !"".equals(mapParam.get(URLEncoder.encode("partnerReqNO")))){
                b.putString("partnerReqNO", mapParam.get(URLEncoder.encode("partnerReqNO")));
            }

            // The delegatee fields are checked after certPWD, so a request missing both returns
            // before any delegatee key is read.
            if ((null == mapParam.get(URLEncoder.encode("delegateeName"))) || "".equals(mapParam.get(URLEncoder.encode("delegateeName")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("delegateeName", mapParam.get(URLEncoder.encode("delegateeName")));
            if ((null == mapParam.get(URLEncoder.encode("delegateePaperType"))) || "".equals(mapParam.get(URLEncoder.encode("delegateePaperType")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("delegateePaperType", mapParam.get(URLEncoder.encode("delegateePaperType")));
            if ((null == mapParam.get(URLEncoder.encode("delegateePaperNO"))) || "".equals(mapParam.get(URLEncoder.encode("delegateePaperNO")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("delegateePaperNO", mapParam.get(URLEncoder.encode("delegateePaperNO")));
            if ((null == mapParam.get(URLEncoder.encode("delegateeMobile"))) || "".equals(mapParam.get(URLEncoder.encode("delegateeMobile")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("delegateeMobile", mapParam.get(URLEncoder.encode("delegateeMobile")));

            if ((null == mapParam.get(URLEncoder.encode("commonName"))) || "".equals(mapParam.get(URLEncoder.encode("commonName")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("commonName", mapParam.get(URLEncoder.encode("commonName")));
            if ((null == mapParam.get(URLEncoder.encode("paperType"))) || "".equals(mapParam.get(URLEncoder.encode("paperType")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("paperType", mapParam.get(URLEncoder.encode("paperType")));
            if ((null == mapParam.get(URLEncoder.encode("paperNO"))) || "".equals(mapParam.get(URLEncoder.encode("paperNO")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("paperNO", mapParam.get(URLEncoder.encode("paperNO")));
            if ((null == mapParam.get(URLEncoder.encode("certType"))) || "".equals(mapParam.get(URLEncoder.encode("certType")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("certType", mapParam.get(URLEncoder.encode("certType")));
            // Optional like partnerReqNO; it sits between the required certType and certLevel
            // checks without affecting them.
            if (null != mapParam.get(URLEncoder.encode("validity")) && !"".equals(mapParam.get(URLEncoder.encode("validity")))){
                b.putString("validity", mapParam.get(URLEncoder.encode("validity")));
            }
            if ((null == mapParam.get(URLEncoder.encode("certLevel"))) || "".equals(mapParam.get(URLEncoder.encode("certLevel")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("certLevel", mapParam.get(URLEncoder.encode("certLevel")));
            // Optional: an empty extInfos is dropped rather than sent as an empty string.
            if (null != mapParam.get(URLEncoder.encode("extInfos")) && !"".equals(mapParam.get(URLEncoder.encode("extInfos")))){
                b.putString("extInfos", mapParam.get(URLEncoder.encode("extInfos")));
            }

            b.putString("OperateState", "123");
            b.putBoolean("NeedTip", this.mBNeedTip);

            intent.putExtras(b);
            this.mContext.startActivity(intent);
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new Exception(ex.getMessage());
                }
            }
        }catch (Exception ex){
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10501); jo.put("returnMsg", "调用操作异常,"+ex.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jo.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires tokenID and certID, and sends OperateState 124.
     */
    public String GetAuthorizations(String strParam) {
        String strErr = "";
        try {
            Map<String, String> mapParam = WebUtil.getURLRequest(strParam);
            Intent intent = new Intent(this.mContext, MainActivity.class);

            Bundle b = new Bundle();

            if ((null == mapParam.get(URLEncoder.encode("tokenID"))) || "".equals(mapParam.get(URLEncoder.encode("tokenID")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("tokenID", mapParam.get(URLEncoder.encode("tokenID")));
            if ((null == mapParam.get(URLEncoder.encode("certID"))) || "".equals(mapParam.get(URLEncoder.encode("certID")))){
                JSONObject jo = new JSONObject(); jo.put("returnCode", 10001); jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            }
            b.putString("certID", mapParam.get(URLEncoder.encode("certID")));

            b.putString("OperateState", "124");
            b.putBoolean("NeedTip", this.mBNeedTip);

            intent.putExtras(b);
            this.mContext.startActivity(intent);
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new Exception(ex.getMessage());
                }
            }
        }catch (Exception ex){
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10501); jo.put("returnMsg", "调用操作异常,"+ex.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jo.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }
}
