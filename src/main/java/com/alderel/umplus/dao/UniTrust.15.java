package com.alderel.umplus.dao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.util.WebUtil;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Entry points that validate request parameters, launch MainActivity with an
// operation code, block until the operation signals completion, and then
// return the stored result for certificate and payment operations.

public class UniTrust {
    /**
     * Every operation starts MainActivity from this context, so it must hold an Activity before
     * any method here is called.
     */
    private Activity mContext = null;
    /**
     * Holds the last string result. It is written only when an operation gets past the wait, so
     * early error returns leave the previous value in place.
     */
    private String mStrResValue = "";
    /**
     * Forwarded as the NeedTip extra on every launch. It starts as true and no method here changes
     * it.
     */
    private boolean mBNeedTip = true;
    /**
     * Static, so every UniTrust instance and every operation waits on this one monitor. Only one
     * operation should be in flight at a time, or a completion signal may release a different
     * caller.
     */
    public static final Object sLock = new Object();

    /**
     * Needs non-empty tokenID and certID. Returns a 10001 JSON string if either is missing, 10501
     * JSON on any exception, or otherwise whatever Result holds after the wait. The calling thread
     * blocks until sLock is notified.
     */
    public String QueryCertApp(String info) {
        // Initialize the local status message
        String strErr = "";
        try {
            // Parse the input parameter string into a key-value map
            Map<String, String> params = WebUtil.getURLRequest(info);
            // Jump to MainActivity to perform the business logic
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle extras = new Bundle();
            // For plain ASCII names URLEncoder.encode returns the name unchanged, so this looks up
            // the literal key "tokenID". The checks run in order and the first missing or empty
            // parameter decides the reply.
            if (null == params.get(URLEncoder.encode("tokenID"))
                    || "".equals(params.get(URLEncoder.encode("tokenID")))) {

                // Validation failures return here, before the Activity is started. No wait happens
                // and Result is not read.
                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            }

            if (null == params.get(URLEncoder.encode("certID"))
                    || "".equals(params.get(URLEncoder.encode("certID")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("certID", params.get(URLEncoder.encode("certID")));
            }

            // The receiving Activity gets the operation as a string code. Each public method here
            // sends a different one (98, 99, 100, 102, 103, 104, 105, 108, 115).
            extras.putString("OperateState", "102");
            extras.putBoolean("NeedTip", mBNeedTip);
            intent.putExtras(extras);
            // startActivity only queues the launch and returns at once. The result is not ready
            // yet, which is why the wait below is needed.
            mContext.startActivity(intent);

            // Wait for the MainActivity to complete the operation
            synchronized (sLock) {
                try {
                    // Blocks with no timeout and no condition check. The call returns only once
                    // something calls notify on sLock or this thread is interrupted.
                    sLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The original exception is rethrown as a plain Exception carrying only its
                    // message, and the outer catch turns it into a 10501 reply.
                    throw new Exception(e.getMessage());
                }
            }

        } catch (Exception e) {
            // Any exception thrown in the try block ends up here, whether from parsing, building
            // JSON, starting the Activity or waiting. The reply's message is the fixed prefix
            // followed by e.getMessage(), which may be "null".
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常," + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }

        // Fetch the result stored by the completed operation
        mStrResValue = Result.getPayResult();

        // Reached only after the wait returns normally, so this is the value Result held at that
        // moment.
        return mStrResValue;

    }

    /**
     * Needs non-empty tokenID, certSN and certAPPInfo, and sends code 108. Replies follow the same
     * 10001 / 10501 / Result pattern as QueryCertApp.
     */
    public String setCertAppInfoByCertSN(String info) {
        // Initialize the local status message
        String strErr = "";
        try {
            // Parse the input parameter string into a key-value map
            Map<String, String> params = WebUtil.getURLRequest(info);
            // Jump to MainActivity to perform the business logic
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle extras = new Bundle();
            if (null == params.get(URLEncoder.encode("tokenID"))
                    || "".equals(params.get(URLEncoder.encode("tokenID")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            }

            if (null == params.get(URLEncoder.encode("certSN"))
                    || "".equals(params.get(URLEncoder.encode("certSN")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("certSN", params.get(URLEncoder.encode("certSN")));
            }

            if (null == params.get(URLEncoder.encode("certAPPInfo"))
                    || "".equals(params.get(URLEncoder.encode("certAPPInfo")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("certAPPInfo", params.get(URLEncoder.encode("certAPPInfo")));
            }

            // Code 108 tells MainActivity which operation to run.
            extras.putString("OperateState", "108");
            extras.putBoolean("NeedTip", mBNeedTip);
            intent.putExtras(extras);
            mContext.startActivity(intent);

            // Wait for the MainActivity to complete the operation
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception(e.getMessage());
                }
            }

        } catch (Exception e) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常," + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }

        // Fetch the result stored by the completed operation
        mStrResValue = Result.getPayResult();

        return mStrResValue;

    }

    /**
     * Takes the same three parameters as RenewCertApp and RevokeCertApp (tokenID, certID,
     * appOIDs). Only the code differs: 103 here.
     */
    public String ApplyCertAPP(String info) {
        // Initialize the local status message
        String strErr = "";
        try {
            // Parse the input parameter string into a key-value map
            Map<String, String> params = WebUtil.getURLRequest(info);
            // Jump to MainActivity to perform the business logic
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle extras = new Bundle();
            if (null == params.get(URLEncoder.encode("tokenID"))
                    || "".equals(params.get(URLEncoder.encode("tokenID")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            }

            if (null == params.get(URLEncoder.encode("certID"))
                    || "".equals(params.get(URLEncoder.encode("certID")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("certID", params.get(URLEncoder.encode("certID")));
            }

            // The appOIDs value is passed through as one string. Only presence and non-emptiness
            // are checked here.
            if (null == params.get(URLEncoder.encode("appOIDs"))
                    || "".equals(params.get(URLEncoder.encode("appOIDs")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("appOIDs", params.get(URLEncoder.encode("appOIDs")));
            }
            extras.putString("OperateState", "103");
            extras.putBoolean("NeedTip", mBNeedTip);
            intent.putExtras(extras);
            mContext.startActivity(intent);

            // Wait for the MainActivity to complete the operation
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception(e.getMessage());
                }
            }

        } catch (Exception e) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常," + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }

        // Fetch the result stored by the completed operation
        mStrResValue = Result.getPayResult();

        return mStrResValue;

    }

    /**
     * Same parameters and replies as ApplyCertAPP, but sends code 104.
     */
    public String RenewCertApp(String info) {
        // Initialize the local status message
        String strErr = "";
        try {
            // Parse the input parameter string into a key-value map
            Map<String, String> params = WebUtil.getURLRequest(info);
            // Jump to MainActivity to perform the business logic
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle extras = new Bundle();
            if (null == params.get(URLEncoder.encode("tokenID"))
                    || "".equals(params.get(URLEncoder.encode("tokenID")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            }

            if (null == params.get(URLEncoder.encode("certID"))
                    || "".equals(params.get(URLEncoder.encode("certID")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("certID", params.get(URLEncoder.encode("certID")));
            }

            if (null == params.get(URLEncoder.encode("appOIDs"))
                    || "".equals(params.get(URLEncoder.encode("appOIDs")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("appOIDs", params.get(URLEncoder.encode("appOIDs")));
            }
            extras.putString("OperateState", "104");
            extras.putBoolean("NeedTip", mBNeedTip);
            intent.putExtras(extras);
            mContext.startActivity(intent);

            // Wait for the MainActivity to complete the operation
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception(e.getMessage());
                }
            }

        } catch (Exception e) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常," + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }

        // Fetch the result stored by the completed operation
        mStrResValue = Result.getPayResult();

        return mStrResValue;
    }

    /**
     * Same parameters and replies as ApplyCertAPP, but sends code 105.
     */
    public String RevokeCertApp(String info) {
        // Initialize the local status message
        String strErr = "";
        try {
            // Parse the input parameter string into a key-value map
            Map<String, String> params = WebUtil.getURLRequest(info);
            // Jump to MainActivity to perform the business logic
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle extras = new Bundle();
            if (null == params.get(URLEncoder.encode("tokenID"))
                    || "".equals(params.get(URLEncoder.encode("tokenID")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            }

            if (null == params.get(URLEncoder.encode("certID"))
                    || "".equals(params.get(URLEncoder.encode("certID")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("certID", params.get(URLEncoder.encode("certID")));
            }

            if (null == params.get(URLEncoder.encode("appOIDs"))
                    || "".equals(params.get(URLEncoder.encode("appOIDs")))) {
                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("appOIDs", params.get(URLEncoder.encode("appOIDs")));
            }
            extras.putString("OperateState", "105");
            extras.putBoolean("NeedTip", mBNeedTip);
            intent.putExtras(extras);
            mContext.startActivity(intent);

            // Wait for the MainActivity to complete the operation
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception(e.getMessage());
                }
            }

        } catch (Exception e) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常," + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }

        // Fetch the result stored by the completed operation
        mStrResValue = Result.getPayResult();

        return mStrResValue;
    }

    /**
     * Needs tokenID, accountName and commonName, and sends code 115. It returns null both for a
     * missing parameter and for an exception, so callers cannot tell these cases apart. The JSON
     * objects built on those paths never reach the caller.
     */
    public List<Cert> getAcountAllCertsByOrgName(String info) {
        // Initialize the local status message
        String strErr = "";
        try {
            // Parse the input parameter string into a key-value map
            Map<String, String> params = WebUtil.getURLRequest(info);
            // Jump to MainActivity to perform the business logic
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle extras = new Bundle();
            if (null == params.get(URLEncoder.encode("tokenID"))
                    || "".equals(params.get(URLEncoder.encode("tokenID")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                // Validation failure returns null here, without starting the Activity.
                return null;
            } else {
                extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            }

            // The null check must stay first: the second operand passes the raw value to
            // URLEncoder.encode, so a null would reach encode otherwise. The value is fetched with
            // the unencoded key, which for this ASCII name is the same key.
            if (null == params.get(URLEncoder.encode("accountName"))
                    || "".equals(URLEncoder.encode(params.get("accountName")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return null;
            } else {
                extras.putString("accountName",
                        params.get(URLEncoder.encode("accountName")));
            }

            // Same ordering rule as for accountName: null is ruled out before the value is
            // encoded.
            if (null == params.get(URLEncoder.encode("commonName"))
                    || "".equals(URLEncoder.encode(params.get("commonName")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return null;
            } else {
                extras.putString("commonName",
                        params.get(URLEncoder.encode("commonName")));

            }

            extras.putString("OperateState", "115");
            extras.putBoolean("NeedTip", mBNeedTip);
            intent.putExtras(extras);
            mContext.startActivity(intent);

            // Wait for the MainActivity to complete the operation
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception(e.getMessage());
                }
            }

        } catch (Exception e) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常," + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // An exception, including an interrupted wait, also gives null rather than an error
            // object.
            return null;
        }

        // Fetch the certificate list stored by the completed operation
        return Result.getPayResultCertList();

    }

    /**
     * Needs tokenID, orderUID and amount, and sends code 98. The amount is forwarded as the raw
     * string; this method does not check its format or sign.
     */
    public String AliPay(String info) {
        // Initialize the local status message
        String strErr = "";
        try {
            // Parse the input parameter string into a key-value map
            Map<String, String> params = WebUtil.getURLRequest(info);
            // Jump to MainActivity to perform the business logic
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle extras = new Bundle();
            if (null == params.get(URLEncoder.encode("tokenID"))
                    || "".equals(params.get(URLEncoder.encode("tokenID")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            }

            if (null == params.get(URLEncoder.encode("orderUID"))
                    || "".equals(params.get(URLEncoder.encode("orderUID")))) {
                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("orderUID", params.get(URLEncoder.encode("orderUID")));
            }

            // An amount such as "0" passes this check, since only a missing or empty value is
            // rejected.
            if (null == params.get(URLEncoder.encode("amount"))
                    || "".equals(params.get(URLEncoder.encode("amount")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("amount", params.get(URLEncoder.encode("amount")));
            }
            extras.putString("OperateState", "98");
            extras.putBoolean("NeedTip", mBNeedTip);
            intent.putExtras(extras);
            mContext.startActivity(intent);

            // Wait for the MainActivity to complete the operation
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception(e.getMessage());
                }
            }

        } catch (Exception e) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常," + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }

        // Fetch the result stored by the completed operation
        mStrResValue = Result.getPayResult();

        return mStrResValue;
    }

    /**
     * Same parameters and replies as AliPay, but sends code 99.
     */
    public String WXPay(String info) {
        // Initialize the local status message
        String strErr = "";
        try {
            // Parse the input parameter string into a key-value map
            Map<String, String> params = WebUtil.getURLRequest(info);
            // Jump to MainActivity to perform the business logic
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle extras = new Bundle();
            if (null == params.get(URLEncoder.encode("tokenID"))
                    || "".equals(params.get(URLEncoder.encode("tokenID")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            }

            if (null == params.get(URLEncoder.encode("orderUID"))
                    || "".equals(params.get(URLEncoder.encode("orderUID")))) {
                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("orderUID", params.get(URLEncoder.encode("orderUID")));
            }

            if (null == params.get(URLEncoder.encode("amount"))
                    || "".equals(params.get(URLEncoder.encode("amount")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("amount", params.get(URLEncoder.encode("amount")));
            }
            extras.putString("OperateState", "99");
            extras.putBoolean("NeedTip", mBNeedTip);
            intent.putExtras(extras);
            mContext.startActivity(intent);

            // Wait for the MainActivity to complete the operation
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception(e.getMessage());
                }
            }

        } catch (Exception e) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常," + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }

        // Fetch the result stored by the completed operation
        mStrResValue = Result.getPayResult();

        return mStrResValue;
    }

    /**
     * Needs only tokenID and orderUID, and sends code 100. Like the other string operations, it
     * reads the shared Result slot after the wait.
     */
    public String QueryPay(String info) {
        String strErr = "";
        try {
            // Parse the input parameter string into a key-value map
            Map<String, String> params = WebUtil.getURLRequest(info);
            // Jump to MainActivity to perform the business logic
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle extras = new Bundle();
            if (null == params.get(URLEncoder.encode("tokenID"))
                    || "".equals(params.get(URLEncoder.encode("tokenID")))) {

                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            }

            if (null == params.get(URLEncoder.encode("orderUID"))
                    || "".equals(params.get(URLEncoder.encode("orderUID")))) {
                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                extras.putString("orderUID", params.get(URLEncoder.encode("orderUID")));
            }

            // Code 100 selects the query in MainActivity. No amount is sent for this operation.
            extras.putString("OperateState", "100");
            extras.putBoolean("NeedTip", mBNeedTip);
            intent.putExtras(extras);
            mContext.startActivity(intent);

            // Wait for the MainActivity to complete the operation
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception(e.getMessage());
                }
            }

        } catch (Exception e) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常," + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }

        // Fetch the result stored by the completed operation
        mStrResValue = Result.getPayResult();

        return mStrResValue;

    }

}
