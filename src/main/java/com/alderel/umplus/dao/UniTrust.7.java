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
 * Each public operation here follows one pattern. It parses the request string into a map and
 * checks the required parameters in a fixed order. It copies them into a Bundle, starts
 * MainActivity with that Bundle, and then blocks on sLock. After that it returns
 * Result.getPayResult() as the reply.
 */
public class UniTrust {

    private Activity mContext = null;
    private String mStrResValue = "";
    private boolean mBNeedTip = true;
    private boolean mBPwdHash = false;
    private String mStrSealPicPath = "";
    /**
     * This monitor is static, so every UniTrust instance and every operation waits on the same
     * object. A notification is therefore not tied to any particular request.
     */
    public static final Object sLock = new Object();


    /**
     * Requires tokenID, requestNumber, commonName and certType. certLevel, validity, certPWD and
     * devType are optional and are left out of the Bundle when they are absent or empty. The first
     * missing required parameter ends the call with returnCode 10001, and MainActivity is then
     * never started.
     */
    public String DownloadCertNew(String strtext) {
        String strErr = "";
        try {
            Map<String, String> mapRequest = WebUtil.getURLRequest(strtext);
            Intent intent = new Intent(mContext, MainActivity.class);
            final Bundle bundle = new Bundle();
            // The key names are plain letters, so URLEncoder.encode returns them unchanged and
            // both lookups hit the same map entry. Encoding the value keeps an empty string empty
            // and a non-empty one non-empty, so the second clause is an empty check.
            if (null == mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(URLEncoder.encode(mapRequest.get("tokenID")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                // The same fixed returnMsg goes with every 10001 reply, so a caller cannot tell
                // which parameter was missing.
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("tokenID", mapRequest.get(URLEncoder.encode("tokenID")));
            }// if

            if (null == mapRequest.get(URLEncoder.encode("requestNumber")) || "".equals(URLEncoder.encode(mapRequest.get("requestNumber")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("requestNumber", mapRequest.get(URLEncoder.encode("requestNumber")));
            }// if

            if (null == mapRequest.get(URLEncoder.encode("commonName")) || "".equals(URLEncoder.encode(mapRequest.get("commonName")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("commonName", mapRequest.get(URLEncoder.encode("commonName")));
            }// if

            // 证书类型参数
            if (null == mapRequest.get(URLEncoder.encode("certType")) || "".equals(mapRequest.get(URLEncoder.encode("certType")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("certType", mapRequest.get(URLEncoder.encode("certType")));
            }// if

            // 证书申请等级
            if (null == mapRequest.get(URLEncoder.encode("certLevel")) || "".equals(mapRequest.get(URLEncoder.encode("certLevel")))) {
                //Do nothing
            } else {
                bundle.putString("certLevel", mapRequest.get(URLEncoder.encode("certLevel")));
            }// if

            // 证书有效期
            if (null == mapRequest.get(URLEncoder.encode("validity")) || "".equals(mapRequest.get(URLEncoder.encode("validity")))) {
                //Do nothing
            } else {
                bundle.putString("validity", mapRequest.get(URLEncoder.encode("validity")));
            }// if

            // 证书授权码
            if (null == mapRequest.get(URLEncoder.encode("certPWD")) || "".equals(mapRequest.get(URLEncoder.encode("certPWD")))) {
                //Do nothing
            } else {
                bundle.putString("certPWD", mapRequest.get(URLEncoder.encode("certPWD")));
            }// if

            // 是否指定设备
            if (null == mapRequest.get(URLEncoder.encode("devType")) || "".equals(mapRequest.get(URLEncoder.encode("devType")))) {
                //Do nothing
            } else {
                bundle.putString("devType", mapRequest.get(URLEncoder.encode("devType")));
            }// if

            // Each operation sends its own OperateState string, here "147". Changing it changes
            // which value the started activity receives, so sender and receiver must agree.
            bundle.putString("OperateState", "147");
            bundle.putBoolean("NeedTip", mBNeedTip);
            // Only this operation passes IsPwdHash. The other operations leave the key out of
            // their Bundle.
            bundle.putBoolean("IsPwdHash", mBPwdHash);
            // putExtras runs after every parameter has been checked. A rejected request therefore
            // never reaches the Intent.
            intent.putExtras(bundle);
            // startActivity only queues the launch. The result is not ready when this returns,
            // hence the wait that follows.
            mContext.startActivity(intent);
            // Block until the started activity notifies sLock
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any exception in the try block gets the same 10001 reply as a missing parameter,
            // whether it comes from parsing, a JSONObject put or startActivity. The original
            // exception is discarded.
            JSONObject res = new JSONObject();
            try {
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return res.toString();
        }

        // This is reached only after the wait ends, either by notification or by interrupt. The
        // value is also kept in mStrResValue, which each call overwrites.
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires only mobile and sends OperateState "29". It does not send IsPwdHash.
     */
    private String getLoginValidationCode(String strtext) {
        String strErr = "";
        try {
            Map<String, String> mapRequest = WebUtil.getURLRequest(strtext);
            Intent intent = new Intent(mContext, MainActivity.class);
            final Bundle bundle = new Bundle();

            if (null == mapRequest.get(URLEncoder.encode("mobile")) || "".equals(URLEncoder.encode(mapRequest.get("mobile")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("mobile", mapRequest.get(URLEncoder.encode("mobile")));
            }// if

            // No optional parameters exist for this operation. The Bundle holds exactly mobile,
            // OperateState and NeedTip.
            bundle.putString("OperateState", "29");
            bundle.putBoolean("NeedTip", mBNeedTip);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            JSONObject res = new JSONObject();
            try {
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return res.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires accountName and valiationCode, checked in that order, and sends OperateState "30".
     */
    private String userLoginByValidationCode(String strtext) {
        String strErr = "";
        try {
            Map<String, String> mapRequest = WebUtil.getURLRequest(strtext);
            Intent intent = new Intent(mContext, MainActivity.class);
            final Bundle bundle = new Bundle();
            if (null == mapRequest.get(URLEncoder.encode("accountName")) || "".equals(URLEncoder.encode(mapRequest.get("accountName")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("accountName", mapRequest.get(URLEncoder.encode("accountName")));
            }// if

            // The key is spelled valiationCode in both the lookup and the Bundle. Renaming either
            // side alone breaks the match with the request string and with the receiver.
            if (null == mapRequest.get(URLEncoder.encode("valiationCode")) || "".equals(URLEncoder.encode(mapRequest.get("valiationCode")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("valiationCode", mapRequest.get(URLEncoder.encode("valiationCode")));
            }// if

            bundle.putString("OperateState", "30");
            bundle.putBoolean("NeedTip", mBNeedTip);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            JSONObject res = new JSONObject();
            try {
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return res.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires tokenID, userType, userName, id, sealName, picType, certID and certPWD. picData may
     * be absent. SealPicPath is always added from mStrSealPicPath, even when that field is still
     * an empty string.
     */
    public String MakeSeal(String strtext) {
        String strErr = "";
        try {
            Map<String, String> mapRequest = WebUtil.getURLRequest(strtext);
            Intent intent = new Intent(mContext, MainActivity.class);
            final Bundle bundle = new Bundle();

            if (null == mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(URLEncoder.encode(mapRequest.get("tokenID")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("tokenID", mapRequest.get(URLEncoder.encode("tokenID")));
            }// if

            if (null == mapRequest.get(URLEncoder.encode("userType")) || "".equals(URLEncoder.encode(mapRequest.get("userType")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("userType", mapRequest.get(URLEncoder.encode("userType")));
            }// if

            if (null == mapRequest.get(URLEncoder.encode("userName")) || "".equals(URLEncoder.encode(mapRequest.get("userName")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("userName", mapRequest.get(URLEncoder.encode("userName")));
            }// if

            if (null == mapRequest.get(URLEncoder.encode("id")) || "".equals(URLEncoder.encode(mapRequest.get("id")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("id", mapRequest.get(URLEncoder.encode("id")));
            }// if

            if (null == mapRequest.get(URLEncoder.encode("sealName")) || "".equals(URLEncoder.encode(mapRequest.get("sealName")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("sealName", mapRequest.get(URLEncoder.encode("sealName")));
            }// if

            // picData is optional here
            if (null == mapRequest.get(URLEncoder.encode("picData")) || "".equals(URLEncoder.encode(mapRequest.get("picData")))) {
                //Do nothing
            } else {
                bundle.putString("picData", mapRequest.get(URLEncoder.encode("picData")));
            }// if

            // picType is required even when picData is absent.
            if (null == mapRequest.get(URLEncoder.encode("picType")) || "".equals(URLEncoder.encode(mapRequest.get("picType")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("picType", mapRequest.get(URLEncoder.encode("picType")));
            }// if


            // certID and certPWD are required here, unlike certPWD in DownloadCertNew, where it is
            // optional.
            if (null == mapRequest.get(URLEncoder.encode("certID")) || "".equals(mapRequest.get(URLEncoder.encode("certID")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("certID", mapRequest.get(URLEncoder.encode("certID")));
            }// if

            if (null == mapRequest.get(URLEncoder.encode("certPWD")) || "".equals(mapRequest.get(URLEncoder.encode("certPWD")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("certPWD", mapRequest.get(URLEncoder.encode("certPWD")));
            }// if

            bundle.putString("OperateState", "48");
            // Path of the seal picture
            bundle.putString("SealPicPath", mStrSealPicPath);
            bundle.putBoolean("NeedTip", mBNeedTip);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            JSONObject res = new JSONObject();
            try {
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return res.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires the same parameters as MakeSeal, except that picData is also required. It does not
     * send SealPicPath. It sends OperateState "39".
     */
    public String ApplySeal(String strtext) {
        String strErr = "";
        try {
            Map<String, String> mapRequest = WebUtil.getURLRequest(strtext);
            Intent intent = new Intent(mContext, MainActivity.class);
            final Bundle bundle = new Bundle();

            if (null == mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(URLEncoder.encode(mapRequest.get("tokenID")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("tokenID", mapRequest.get(URLEncoder.encode("tokenID")));
            }// if

            if (null == mapRequest.get(URLEncoder.encode("userType")) || "".equals(URLEncoder.encode(mapRequest.get("userType")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("userType", mapRequest.get(URLEncoder.encode("userType")));
            }// if

            if (null == mapRequest.get(URLEncoder.encode("userName")) || "".equals(URLEncoder.encode(mapRequest.get("userName")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("userName", mapRequest.get(URLEncoder.encode("userName")));
            }// if

            if (null == mapRequest.get(URLEncoder.encode("id")) || "".equals(URLEncoder.encode(mapRequest.get("id")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("id", mapRequest.get(URLEncoder.encode("id")));
            }// if

            if (null == mapRequest.get(URLEncoder.encode("sealName")) || "".equals(URLEncoder.encode(mapRequest.get("sealName")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("sealName", mapRequest.get(URLEncoder.encode("sealName")));
            }// if

            // Here a missing or empty picData rejects the request with 10001. MakeSeal accepts the
            // same case.
            if (null == mapRequest.get(URLEncoder.encode("picData")) || "".equals(URLEncoder.encode(mapRequest.get("picData")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("picData", mapRequest.get(URLEncoder.encode("picData")));
            }// if

            if (null == mapRequest.get(URLEncoder.encode("picType")) || "".equals(URLEncoder.encode(mapRequest.get("picType")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("picType", mapRequest.get(URLEncoder.encode("picType")));
            }// if

            if (null == mapRequest.get(URLEncoder.encode("certID")) || "".equals(mapRequest.get(URLEncoder.encode("certID")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("certID", mapRequest.get(URLEncoder.encode("certID")));
            }// if

            if (null == mapRequest.get(URLEncoder.encode("certPWD")) || "".equals(mapRequest.get(URLEncoder.encode("certPWD")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("certPWD", mapRequest.get(URLEncoder.encode("certPWD")));
            }// if

            bundle.putString("OperateState", "39");
            bundle.putBoolean("NeedTip", mBNeedTip);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            JSONObject res = new JSONObject();
            try {
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return res.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires tokenID, sealType and sealID and sends OperateState "49". It takes no certificate
     * parameters.
     */
    public String QuerySealStatus(String strtext) {
        String strErr = "";
        try {
            Map<String, String> mapRequest = WebUtil.getURLRequest(strtext);
            Intent intent = new Intent(mContext, MainActivity.class);
            final Bundle bundle = new Bundle();

            if (null == mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(URLEncoder.encode(mapRequest.get("tokenID")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("tokenID", mapRequest.get(URLEncoder.encode("tokenID")));
            }// if

            if (null == mapRequest.get(URLEncoder.encode("sealType")) || "".equals(URLEncoder.encode(mapRequest.get("sealType")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("sealType", mapRequest.get(URLEncoder.encode("sealType")));
            }// if

            if (null == mapRequest.get(URLEncoder.encode("sealID")) || "".equals(URLEncoder.encode(mapRequest.get("sealID")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("sealID", mapRequest.get(URLEncoder.encode("sealID")));
            }// if

            bundle.putString("OperateState", "49");
            bundle.putBoolean("NeedTip", mBNeedTip);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            JSONObject res = new JSONObject();
            try {
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return res.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires tokenID, sealType, sealID and certID, and sends OperateState "50". It is the same
     * as QuerySealStatus plus the certID check.
     */
    public String GetSeal(String strtext) {
        String strErr = "";
        try {
            Map<String, String> mapRequest = WebUtil.getURLRequest(strtext);
            Intent intent = new Intent(mContext, MainActivity.class);
            final Bundle bundle = new Bundle();

            if (null == mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(URLEncoder.encode(mapRequest.get("tokenID")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("tokenID", mapRequest.get(URLEncoder.encode("tokenID")));
            }// if

            if (null == mapRequest.get(URLEncoder.encode("sealType")) || "".equals(URLEncoder.encode(mapRequest.get("sealType")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("sealType", mapRequest.get(URLEncoder.encode("sealType")));
            }// if

            if (null == mapRequest.get(URLEncoder.encode("sealID")) || "".equals(URLEncoder.encode(mapRequest.get("sealID")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("sealID", mapRequest.get(URLEncoder.encode("sealID")));
            }// if

            // certID is checked last. A request missing both sealID and certID is rejected at
            // sealID, before this check runs.
            if (null == mapRequest.get(URLEncoder.encode("certID")) || "".equals(mapRequest.get(URLEncoder.encode("certID")))) {
                JSONObject res = new JSONObject();
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
                return res.toString();
            } else {
                bundle.putString("certID", mapRequest.get(URLEncoder.encode("certID")));
            }// if

            bundle.putString("OperateState", "50");
            bundle.putBoolean("NeedTip", mBNeedTip);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            JSONObject res = new JSONObject();
            try {
                res.put("returnCode", 10001);
                res.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return res.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }
}
