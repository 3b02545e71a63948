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
 * Turns a URL-style request string into extras for MainActivity, then hands back the result
 * published through Result once sLock is notified. Every public method runs in the same order:
 * parse, check required parameters, launch, wait, read the result. Error replies are JSON strings:
 * returnCode 10001 means a required parameter is missing or empty, and 10501 means an exception
 * was thrown.
 */
public class UniTrust {

    private Activity mContext = null;
    /**
     * Holds the string last read from Result. Each call that gets past the wait overwrites it.
     */
    private String mStrResValue = "";
    private boolean mBNeedTip = true;

    /**
     * sLock is static and public, so every instance shares it. The code that publishes a result
     * must notify this same object. When several calls are waiting, any one of them may be the
     * thread woken.
     */
    public static final Object sLock = new Object();

    /**
     * Needs only tokenID. Returns the Result string after the activity signals, or a JSON error
     * string.
     */
    public String GetBankList(String info){
        JSONObject jo = null;
        String strErr = "";
        try {
            // Keys are looked up through URLEncoder.encode. For names made only of ASCII letters
            // and digits, such as "tokenID", the encoded form equals the name, so the lookup
            // matches the plain key.
            Map<String, String> map = WebUtil.getURLRequest(info);
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();
            // Null and empty both count as missing. This return comes before startActivity, so no
            // activity is launched and no wait begins. It is inside try, so the 10501 handler does
            // not apply.
            if(null == map.get(URLEncoder.encode("tokenID")) || "".equals(map.get(URLEncoder.encode("tokenID")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("tokenID", map.get(URLEncoder.encode("tokenID")));
            }

            // Apart from the parameters, OperateState is the only extra that differs between these
            // methods. Each method sends its own fixed value.
            bundle.putString("OperateState", "113");
            // NeedTip is read from the field at call time, so a change affects only later
            // launches.
            bundle.putBoolean("NeedTip", this.mBNeedTip);
            intent.putExtras(bundle);
            // startActivity returns without waiting for the activity to finish, which is why the
            // call blocks on sLock below.
            mContext.startActivity(intent);

            // Block until the launched activity reports its result and notifies sLock
            synchronized (sLock) {
                try {
                    // wait has no timeout, so if nothing ever notifies sLock this thread stays
                    // blocked. The caller must not be the thread that has to run the activity and
                    // deliver the result.
                    sLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                    // An interrupt is rethrown as a plain Exception that keeps only the message.
                    // The outer catch turns it into returnCode 10501.
                    throw new Exception(e.getMessage());
                }
            }

        } catch(Exception e) {
            jo = new JSONObject();
            try {
                jo.put("returnCode", 10501);
                // If the exception has no message, the text "null" is appended.
                jo.put("returnMsg", "调用操作异常," + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }
        // This runs only after the wait returns. The activity side must store its result in Result
        // before notifying, or this reads whatever value was there before.
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires tokenID, paperType, paperNO, orgBankName, orgBankNO and bankID, checked in that
     * order. The first missing or empty one ends the call with 10001 before anything is launched.
     */
    public String ApplyOrgPay(String info){
        JSONObject jo = null;
        String strErr = "";
        try {
            Map<String, String> map = WebUtil.getURLRequest(info);
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();
            if(null == map.get(URLEncoder.encode("tokenID")) || "".equals(map.get(URLEncoder.encode("tokenID")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("tokenID", map.get(URLEncoder.encode("tokenID")));
            }

            if(null == map.get(URLEncoder.encode("paperType")) || "".equals(map.get(URLEncoder.encode("paperType")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("paperType", map.get(URLEncoder.encode("paperType")));
            }

            if(null == map.get(URLEncoder.encode("paperNO")) || "".equals(map.get(URLEncoder.encode("paperNO")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("paperNO", map.get(URLEncoder.encode("paperNO")));
            }

            if(null == map.get(URLEncoder.encode("orgBankName")) || "".equals(map.get(URLEncoder.encode("orgBankName")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("orgBankName", map.get(URLEncoder.encode("orgBankName")));
            }

            if(null == map.get(URLEncoder.encode("orgBankNO")) || "".equals(map.get(URLEncoder.encode("orgBankNO")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("orgBankNO", map.get(URLEncoder.encode("orgBankNO")));
            }

            if(null == map.get(URLEncoder.encode("bankID")) || "".equals(map.get(URLEncoder.encode("bankID")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("bankID", map.get(URLEncoder.encode("bankID")));
            }
            bundle.putString("OperateState", "110");
            bundle.putBoolean("NeedTip", this.mBNeedTip);

            intent.putExtras(bundle);
            mContext.startActivity(intent);

            // Same blocking handshake as in GetBankList: the result is read only after another
            // thread notifies sLock.
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception(e.getMessage());
                }
            }

        } catch(Exception e) {
            jo = new JSONObject();
            try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常," + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires tokenID, txSN and amount. amount is passed on as the raw string, with no numeric
     * check here.
     */
    public String AuthOrgPay(String info){
        JSONObject jo = null;
        String strErr = "";
        try {
            Map<String, String> map = WebUtil.getURLRequest(info);
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();
            if(null == map.get(URLEncoder.encode("tokenID")) || "".equals(map.get(URLEncoder.encode("tokenID")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("tokenID", map.get(URLEncoder.encode("tokenID")));
            }

            if(null == map.get(URLEncoder.encode("txSN")) || "".equals(map.get(URLEncoder.encode("txSN")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("txSN", map.get(URLEncoder.encode("txSN")));
            }

            if(null == map.get(URLEncoder.encode("amount")) || "".equals(map.get(URLEncoder.encode("amount")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("amount", map.get(URLEncoder.encode("amount")));
            }
            bundle.putString("OperateState", "111");
            bundle.putBoolean("NeedTip", this.mBNeedTip);

            intent.putExtras(bundle);
            mContext.startActivity(intent);

            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception(e.getMessage());
                }
            }

        } catch(Exception e) {
            jo = new JSONObject();
            try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常," + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires tokenID, paperType and paperNO.
     */
    public String QueryOrgPay(String info){
        JSONObject jo = null;
        String strErr = "";
        try {
            Map<String, String> map = WebUtil.getURLRequest(info);
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();
            if(null == map.get(URLEncoder.encode("tokenID")) || "".equals(map.get(URLEncoder.encode("tokenID")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("tokenID", map.get(URLEncoder.encode("tokenID")));
            }

            if(null == map.get(URLEncoder.encode("paperType")) || "".equals(map.get(URLEncoder.encode("paperType")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("paperType", map.get(URLEncoder.encode("paperType")));
            }

            if(null == map.get(URLEncoder.encode("paperNO")) || "".equals(map.get(URLEncoder.encode("paperNO")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("paperNO", map.get(URLEncoder.encode("paperNO")));
            }

            bundle.putString("OperateState", "114");
            bundle.putBoolean("NeedTip", this.mBNeedTip);
            intent.putExtras(bundle);
            mContext.startActivity(intent);

            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception(e.getMessage());
                }
            }

        } catch(Exception e) {
            jo = new JSONObject();
            try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常," + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires tokenID, orgName, paperType, paperNO, certification, LRName, LRPaperType and
     * LRPaperNO, in that order. All eight must be present and non-empty before the activity is
     * started.
     */
    public String AddOrgInfo(String info){
        JSONObject jo = null;
        String strErr = "";
        try {
            Map<String, String> map = WebUtil.getURLRequest(info);
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();
            if(null == map.get(URLEncoder.encode("tokenID")) || "".equals(map.get(URLEncoder.encode("tokenID")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("tokenID", map.get(URLEncoder.encode("tokenID")));
            }

            if(null == map.get(URLEncoder.encode("orgName")) || "".equals(map.get(URLEncoder.encode("orgName")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("orgName", map.get(URLEncoder.encode("orgName")));
            }

            if(null == map.get(URLEncoder.encode("paperType")) || "".equals(map.get(URLEncoder.encode("paperType")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("paperType", map.get(URLEncoder.encode("paperType")));
            }

            if(null == map.get(URLEncoder.encode("paperNO")) || "".equals(map.get(URLEncoder.encode("paperNO")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("paperNO", map.get(URLEncoder.encode("paperNO")));
            }

            if(null == map.get(URLEncoder.encode("certification")) || "".equals(map.get(URLEncoder.encode("certification")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("certification", map.get(URLEncoder.encode("certification")));
            }

            if(null == map.get(URLEncoder.encode("LRName")) || "".equals(map.get(URLEncoder.encode("LRName")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("LRName", map.get(URLEncoder.encode("LRName")));
            }

            if(null == map.get(URLEncoder.encode("LRPaperType")) || "".equals(map.get(URLEncoder.encode("LRPaperType")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("LRPaperType", map.get(URLEncoder.encode("LRPaperType")));
            }

            if(null == map.get(URLEncoder.encode("LRPaperNO")) || "".equals(map.get(URLEncoder.encode("LRPaperNO")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("LRPaperNO", map.get(URLEncoder.encode("LRPaperNO")));
            }

            bundle.putString("OperateState", "112");
            bundle.putBoolean("NeedTip", this.mBNeedTip);
            intent.putExtras(bundle);
            mContext.startActivity(intent);

            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception(e.getMessage());
                }
            }

        } catch(Exception e) {
            jo = new JSONObject();
            try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常," + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires tokenID, sealID, sealType, certID and sealStatus.
     */
    public String SetSealStatus(String info){
        JSONObject jo = null;
        String strErr = "";
        try {
            Map<String, String> map = WebUtil.getURLRequest(info);
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();
            if(null == map.get(URLEncoder.encode("tokenID")) || "".equals(map.get(URLEncoder.encode("tokenID")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("tokenID", map.get(URLEncoder.encode("tokenID")));
            }

            if(null == map.get(URLEncoder.encode("sealID")) || "".equals(map.get(URLEncoder.encode("sealID")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("sealID", map.get(URLEncoder.encode("sealID")));
            }

            // Here the raw key is used for the lookup and the value, not the key, goes through
            // URLEncoder.encode. Encoding keeps an empty string empty and a non-empty one
            // non-empty. The null test runs first, so encode never sees null, and the check still
            // rejects exactly the missing or empty values.
            if(null == map.get(URLEncoder.encode("sealType")) || "".equals(URLEncoder.encode(map.get("sealType")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("sealType", map.get(URLEncoder.encode("sealType")));
            }

            // Same value-encoding check as for sealType: only a missing or empty certID is
            // rejected.
            if(null == map.get(URLEncoder.encode("certID")) || "".equals(URLEncoder.encode(map.get("certID")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("certID", map.get(URLEncoder.encode("certID")));
            }

            // Same value-encoding check as for sealType: only a missing or empty sealStatus is
            // rejected.
            if(null == map.get(URLEncoder.encode("sealStatus")) || "".equals(URLEncoder.encode(map.get("sealStatus")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("sealStatus", map.get(URLEncoder.encode("sealStatus")));
            }

            bundle.putString("OperateState", "97");
            bundle.putBoolean("NeedTip", this.mBNeedTip);
            intent.putExtras(bundle);
            mContext.startActivity(intent);

            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception(e.getMessage());
                }
            }

        } catch(Exception e) {
            jo = new JSONObject();
            try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常," + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires tokenID, sealID, sealType and certID. These are the parameters of SetSealStatus
     * without sealStatus.
     */
    public String RevokeSeal(String info){
        JSONObject jo = null;
        String strErr = "";
        try {
            Map<String, String> map = WebUtil.getURLRequest(info);
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();
            if(null == map.get(URLEncoder.encode("tokenID")) || "".equals(map.get(URLEncoder.encode("tokenID")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("tokenID", map.get(URLEncoder.encode("tokenID")));
            }

            if(null == map.get(URLEncoder.encode("sealID")) || "".equals(map.get(URLEncoder.encode("sealID")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("sealID", map.get(URLEncoder.encode("sealID")));
            }

            // The value is encoded only for the emptiness test. The null test runs first, so
            // encode never receives null.
            if(null == map.get(URLEncoder.encode("sealType")) || "".equals(URLEncoder.encode(map.get("sealType")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("sealType", map.get(URLEncoder.encode("sealType")));
            }

            // The value is encoded only for the emptiness test. The null test runs first, so
            // encode never receives null.
            if(null == map.get(URLEncoder.encode("certID")) || "".equals(URLEncoder.encode(map.get("certID")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("certID", map.get(URLEncoder.encode("certID")));
            }

            bundle.putString("OperateState", "107");
            bundle.putBoolean("NeedTip", this.mBNeedTip);
            intent.putExtras(bundle);
            mContext.startActivity(intent);

            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception(e.getMessage());
                }
            }

        } catch(Exception e) {
            jo = new JSONObject();
            try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常," + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Needs only tokenID, like GetBankList. Only the OperateState value differs.
     */
    public String QueryAllCertApp(String info){
        JSONObject jo = null;
        String strErr = "";
        try {
            Map<String, String> map = WebUtil.getURLRequest(info);
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();
            if(null == map.get(URLEncoder.encode("tokenID")) || "".equals(map.get(URLEncoder.encode("tokenID")))) {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                bundle.putString("tokenID", map.get(URLEncoder.encode("tokenID")));
            }

            bundle.putString("OperateState", "101");
            bundle.putBoolean("NeedTip", this.mBNeedTip);
            intent.putExtras(bundle);
            mContext.startActivity(intent);

            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception(e.getMessage());
                }
            }

        } catch(Exception e) {
            jo = new JSONObject();
            try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常," + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }
}
