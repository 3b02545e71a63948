package com.alderel.umplus.dao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.alderel.umplus.util.CommonConst;
import com.alderel.umplus.util.WebUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a URL-style query string into Intent extras for MainActivity, starts it, and blocks the
 * calling thread on sLock. After the wait it returns Result.getPayResult(). Every parameter or
 * parsing failure returns the same JSON: returnCode 10001 with the format-error message.
 */
public class UniTrust {

    /**
     * Used both to build the Intent and to start MainActivity. If it is null, the exception is
     * caught and reported as the 10001 format error.
     */
    private Activity mContext = null;
    /**
     * Holds the result of the most recent call; each call overwrites it.
     */
    private String mStrResValue ="";
    /**
     * Sent unchanged as the NeedTip extra on every call.
     */
    private boolean mBNeedTip = true;

    /**
     * Static, so one monitor is shared by all instances and all methods. Each call waits on it
     * after starting MainActivity, and a notify on it releases the waiting caller.
     */
    public static final Object sLock = new Object();

    /**
     * 扫描
     * @param info
     * @return
     */
    public String Scan(String info){
        String strErr = "";
        JSONObject jo;
        try{
            Map<String, String> params = WebUtil.getURLRequest(info);
            //创建Intent
            Intent intent = new Intent(mContext, MainActivity.class);

            //定义Bundle对象，并把数据赋值给Bundle
            Bundle extras = new Bundle();


            // Map keys are compared in URL-encoded form. For these plain ASCII names the encoding
            // changes nothing, e.g. "tokenID" stays "tokenID". Required parameters reject both a
            // missing and an empty value.
            if (null == params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID"))))
            {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");

                return jo.toString();
            }else {
                extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            }

            if (null == params.get(URLEncoder.encode("appID"))||"".equals(params.get(URLEncoder.encode("appID"))))
            {
               jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");

                return jo.toString();
            }else {
                extras.putString("appID", params.get(URLEncoder.encode("appID")));
                // Only appID is URL-decoded, and only for this global field; the Bundle gets the
                // value exactly as the map returned it. The global is set before QRContent and
                // certID are checked, so it stays changed even when the call then returns 10001.
                CommonConst.JSHECACCISTD_SM2_APPID =  URLDecoder.decode(params.get(URLEncoder.encode("appID")));
            }

            if (null == params.get(URLEncoder.encode("QRContent"))||"".equals(params.get(URLEncoder.encode("QRContent"))))
            {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");

                return jo.toString();
            }else {
                extras.putString("QRContent", params.get(URLEncoder.encode("QRContent")));
            }

            // A missing and an empty bizSN both end up as "".
            if (null != params.get(URLEncoder.encode("bizSN")) && !"".equals(params.get(URLEncoder.encode("bizSN"))))
            {
                extras.putString("bizSN", params.get(URLEncoder.encode("bizSN")));
            }else {
                extras.putString("bizSN", "");
            }

            // Missing or empty means "0", explicit means "1" and implicit means "0", ignoring
            // case. Any other non-empty value leaves scanMode out of the Bundle.
            if(null != params.get(URLEncoder.encode("scanMode"))&&!"".equals(params.get(URLEncoder.encode("scanMode"))))
            {
                if("explicit".equals(params.get(URLEncoder.encode("scanMode")).toLowerCase())){
                    extras.putString("scanMode", "1");
                }
                if("implicit".equals(params.get(URLEncoder.encode("scanMode")).toLowerCase())){
                    extras.putString("scanMode", "0");
                }
            }
            else {
                extras.putString("scanMode", "0");
            }

            // Only null is replaced, so an empty message is passed as empty. encryptData and
            // callbackURL below follow the same rule.
            if(null != params.get(URLEncoder.encode("message"))){
                extras.putString("message", params.get(URLEncoder.encode("message")));
            }else {
                extras.putString("message", "");
            }

            if(null != params.get(URLEncoder.encode("encryptData"))){
                extras.putString("encryptData", params.get(URLEncoder.encode("encryptData")));
            }else {
                extras.putString("encryptData", "");
            }

            if (null != params.get(URLEncoder.encode("callbackURL")))
            {
                extras.putString("callbackURL", params.get(URLEncoder.encode("callbackURL")));
            }else {
                extras.putString("callbackURL", "");
            }

            // Missing means "". A present value other than login, sign or decrypt (ignoring case),
            // including an empty one, leaves scanType out of the Bundle.
            if (null != params.get(URLEncoder.encode("scanType")))
            {
                if("login".equals(params.get(URLEncoder.encode("scanType")).toLowerCase()))
                {
                    extras.putString("scanType", "login");
                }
                if("sign".equals(params.get(URLEncoder.encode("scanType")).toLowerCase()))
                {
                    extras.putString("scanType", "sign");
                }
                if("decrypt".equals(params.get(URLEncoder.encode("scanType")).toLowerCase()))
                {
                    extras.putString("scanType", "decrypt");
                }

            }
            else {
                extras.putString("scanType", "");
            }

            // Added only when present; an empty value is still passed, and a missing one adds no
            // key.
            if (null != params.get(URLEncoder.encode("msgWrapper")))
            {
                extras.putString("msgWrapper", params.get(URLEncoder.encode("msgWrapper")));
            }

            // In Scan certID is required; ScanUI accepts it as optional.
            if (null== params.get(URLEncoder.encode("certID"))||"".equals(params.get(URLEncoder.encode("certID"))))
            {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");

                return jo.toString();
            }else {
                extras.putString("certID", params.get(URLEncoder.encode("certID")));
            }

            // certPWD is added only when non-empty; otherwise the key is absent.
            if (null != params.get(URLEncoder.encode("certPWD")) && !"".equals(params.get(URLEncoder.encode("certPWD"))))
            {
                extras.putString("certPWD", params.get(URLEncoder.encode("certPWD")));
            }

            // Scan and ScanUI both send OperateState "10"; the other methods each send their own
            // value.
            extras.putString("OperateState", "10");
            extras.putBoolean("NeedTip", mBNeedTip);

            //把Bundle对象assign给Intent
            intent.putExtras(extras);

            mContext.startActivity(intent);

            // Blocks until another thread calls notify on sLock. An interrupt is only printed,
            // after which the method still reads whatever Result currently holds.
            synchronized(sLock) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }catch (Exception e){
            // Any exception in the block, including one from parsing the input or from
            // startActivity, gives the same 10001 response as a missing parameter.
            jo=new JSONObject();
            try {
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return jo.toString();
        }


        // Reached only after the wait returns. The return value is whatever Result holds at that
        // moment.
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * 扫描（证书ID可选）
     * @param info
     * @return
     */
    public String ScanUI(String info){
        // Same checks and extras as Scan, except that certID is optional. A missing or empty
        // certID is left out instead of returning 10001.
        String strErr = "";
        JSONObject jo;
        try{
            Map<String, String> params = WebUtil.getURLRequest(info);
            //创建Intent
            Intent intent = new Intent(mContext, MainActivity.class);

            //定义Bundle对象，并把数据赋值给Bundle
            Bundle extras = new Bundle();


            if (null == params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID"))))
            {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");

                return jo.toString();
            }else {
                extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            }

            if (null == params.get(URLEncoder.encode("appID"))||"".equals(params.get(URLEncoder.encode("appID"))))
            {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");

                return jo.toString();
            }else {
                extras.putString("appID", params.get(URLEncoder.encode("appID")));
                CommonConst.JSHECACCISTD_SM2_APPID =  URLDecoder.decode(params.get(URLEncoder.encode("appID")));
            }

            if (null == params.get(URLEncoder.encode("QRContent"))||"".equals(params.get(URLEncoder.encode("QRContent"))))
            {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");

                return jo.toString();
            }else {
                extras.putString("QRContent", params.get(URLEncoder.encode("QRContent")));
            }

            if (null != params.get(URLEncoder.encode("bizSN")) && !"".equals(params.get(URLEncoder.encode("bizSN"))))
            {
                extras.putString("bizSN", params.get(URLEncoder.encode("bizSN")));
            }else {
                extras.putString("bizSN", "");
            }

            if(null != params.get(URLEncoder.encode("scanMode"))&&!"".equals(params.get(URLEncoder.encode("scanMode"))))
            {
                if("explicit".equals(params.get(URLEncoder.encode("scanMode")).toLowerCase())){
                    extras.putString("scanMode", "1");
                }
                if("implicit".equals(params.get(URLEncoder.encode("scanMode")).toLowerCase())){
                    extras.putString("scanMode", "0");
                }
            }
            else {
                extras.putString("scanMode", "0");
            }


            if(null != params.get(URLEncoder.encode("message"))){
                extras.putString("message", params.get(URLEncoder.encode("message")));
            }else {
                extras.putString("message", "");
            }

            if(null != params.get(URLEncoder.encode("encryptData"))){
                extras.putString("encryptData", params.get(URLEncoder.encode("encryptData")));
            }else {
                extras.putString("encryptData", "");
            }

            if (null != params.get(URLEncoder.encode("callbackURL")))
            {
                extras.putString("callbackURL", params.get(URLEncoder.encode("callbackURL")));
            }else {
                extras.putString("callbackURL", "");
            }

            if (null != params.get(URLEncoder.encode("scanType")))
            {
                if("login".equals(params.get(URLEncoder.encode("scanType")).toLowerCase()))
                {
                    extras.putString("scanType", "login");
                }
                if("sign".equals(params.get(URLEncoder.encode("scanType")).toLowerCase()))
                {
                    extras.putString("scanType", "sign");
                }
                if("decrypt".equals(params.get(URLEncoder.encode("scanType")).toLowerCase()))
                {
                    extras.putString("scanType", "decrypt");
                }

            }
            else {
                extras.putString("scanType", "");
            }

            if (null != params.get(URLEncoder.encode("msgWrapper")))
            {
                extras.putString("msgWrapper", params.get(URLEncoder.encode("msgWrapper")));
            }

            // Added only when non-empty; otherwise MainActivity receives no certID key.
            if (null!= params.get(URLEncoder.encode("certID"))&&!"".equals(params.get(URLEncoder.encode("certID"))))
            {
                extras.putString("certID", params.get(URLEncoder.encode("certID")));
            }

            if (null != params.get(URLEncoder.encode("certPWD")) && !"".equals(params.get(URLEncoder.encode("certPWD"))))
            {
                extras.putString("certPWD", params.get(URLEncoder.encode("certPWD")));
            }

            extras.putString("OperateState", "10");
            extras.putBoolean("NeedTip", mBNeedTip);

            //把Bundle对象assign给Intent
            intent.putExtras(extras);

            mContext.startActivity(intent);

            synchronized(sLock) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }catch (Exception e){
             jo=new JSONObject();
            try {
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return jo.toString();
        }


        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * 扫码登录
     * @param info
     * @return
     */
    private String QRLogin(String info){
        // Requires tokenID, appID and QRContent like Scan, but carries none of the scan options.
        // certID and certPWD are passed whenever present, even if empty.
        String strErr = "";
        JSONObject jo;
        try{
            Map<String, String> params = WebUtil.getURLRequest(info);
            //创建Intent
            Intent intent = new Intent(mContext, MainActivity.class);

            //定义Bundle对象，并把数据赋值给Bundle
            Bundle extras = new Bundle();


            if (null == params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID"))))
            {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");

                return jo.toString();
            }else {
                extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            }

            if (null == params.get(URLEncoder.encode("appID"))||"".equals(params.get(URLEncoder.encode("appID"))))
            {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");

                return jo.toString();
            }else {
                extras.putString("appID", params.get(URLEncoder.encode("appID")));
                CommonConst.JSHECACCISTD_SM2_APPID =  URLDecoder.decode(params.get(URLEncoder.encode("appID")));
            }

            if (null == params.get(URLEncoder.encode("QRContent"))||"".equals(params.get(URLEncoder.encode("QRContent"))))
            {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");

                return jo.toString();
            }else {
                extras.putString("QRContent", params.get(URLEncoder.encode("QRContent")));
            }

            // Only null is checked here, unlike Scan, so an empty certID or certPWD is still put
            // into the Bundle.
            if (null != params.get(URLEncoder.encode("certID")))
            {
                extras.putString("certID", params.get(URLEncoder.encode("certID")));
            }

            if (null != params.get(URLEncoder.encode("certPWD"))  )
            {
                extras.putString("certPWD", params.get(URLEncoder.encode("certPWD")));
            }

            // This method sends OperateState "26"; QRSign sends "27" and QREnvelopeDecrypt sends
            // "28".
            extras.putString("OperateState", "26");
            extras.putBoolean("NeedTip", mBNeedTip);
            //把Bundle对象assign给Intent
            intent.putExtras(extras);

            mContext.startActivity(intent);

            // Same blocking wait as Scan; an interrupt falls through to reading Result.
            synchronized(sLock) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }catch (Exception e){
            jo=new JSONObject();
            try {
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return jo.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * 二维码签名
     * @param info
     * @return
     */
    private String QRSign(String info){
        // Identical to QRLogin apart from OperateState "27".
        String strErr = "";
        JSONObject jo;
        try{
            Map<String, String> params = WebUtil.getURLRequest(info);
            //创建Intent
            Intent intent = new Intent(mContext, MainActivity.class);

            //定义Bundle对象，并把数据赋值给Bundle
            Bundle extras = new Bundle();


            if (null == params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID"))))
            {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");

                return jo.toString();
            }else {
                extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            }

            if (null == params.get(URLEncoder.encode("appID"))||"".equals(params.get(URLEncoder.encode("appID"))))
            {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");

                return jo.toString();
            }else {
                extras.putString("appID", params.get(URLEncoder.encode("appID")));
                CommonConst.JSHECACCISTD_SM2_APPID =  URLDecoder.decode(params.get(URLEncoder.encode("appID")));
            }

            if (null == params.get(URLEncoder.encode("QRContent"))||"".equals(params.get(URLEncoder.encode("QRContent"))))
            {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");

                return jo.toString();
            }else {
                extras.putString("QRContent", params.get(URLEncoder.encode("QRContent")));
            }

            // Passed whenever present, even if empty.
            if (null != params.get(URLEncoder.encode("certID")))
            {
                extras.putString("certID", params.get(URLEncoder.encode("certID")));
            }

            if (null != params.get(URLEncoder.encode("certPWD"))  )
            {
                extras.putString("certPWD", params.get(URLEncoder.encode("certPWD")));
            }

            extras.putString("OperateState", "27");
            extras.putBoolean("NeedTip", mBNeedTip);
            //把Bundle对象assign给Intent
            intent.putExtras(extras);

            mContext.startActivity(intent);

            synchronized(sLock) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }catch (Exception e){
            jo=new JSONObject();
            try {
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return jo.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }
    /**
     * 二维码数字信封解密
     * @param info
     * @return
     */
    private String QREnvelopeDecrypt(String info){
        // Identical to QRLogin apart from OperateState "28".
        String strErr = "";
        JSONObject jo;
        try{
            Map<String, String> params = WebUtil.getURLRequest(info);
            //创建Intent
            Intent intent = new Intent(mContext, MainActivity.class);

            //定义Bundle对象，并把数据赋值给Bundle
            Bundle extras = new Bundle();


            if (null == params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID"))))
            {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");

                return jo.toString();
            }else {
                extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            }

            if (null == params.get(URLEncoder.encode("appID"))||"".equals(params.get(URLEncoder.encode("appID"))))
            {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");

                return jo.toString();
            }else {
                extras.putString("appID", params.get(URLEncoder.encode("appID")));
                CommonConst.JSHECACCISTD_SM2_APPID =  URLDecoder.decode(params.get(URLEncoder.encode("appID")));
            }

            if (null == params.get(URLEncoder.encode("QRContent"))||"".equals(params.get(URLEncoder.encode("QRContent"))))
            {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");

                return jo.toString();
            }else {
                extras.putString("QRContent", params.get(URLEncoder.encode("QRContent")));
            }

            // Passed whenever present, even if empty.
            if (null != params.get(URLEncoder.encode("certID")))
            {
                extras.putString("certID", params.get(URLEncoder.encode("certID")));
            }

            if (null != params.get(URLEncoder.encode("certPWD"))  )
            {
                extras.putString("certPWD", params.get(URLEncoder.encode("certPWD")));
            }

            extras.putString("OperateState", "28");

            extras.putBoolean("NeedTip", mBNeedTip);
            //把Bundle对象assign给Intent
            intent.putExtras(extras);

            mContext.startActivity(intent);

            synchronized(sLock) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }catch (Exception e){
            jo=new JSONObject();
            try {
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return jo.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }


    /**
     * 枚举证书
     * @param info
     * @return
     */
    public String EnumCerts(String info){
        // No parameter is required, so only a parsing or launch exception produces 10001. Sends
        // OperateState "14".
        String strErr = "";
        JSONObject jo;
        try{
            Map<String, String> params = WebUtil.getURLRequest(info);
            //创建Intent
            Intent intent = new Intent(mContext, MainActivity.class);

            //定义Bundle对象，并把数据赋值给Bundle
            Bundle extras = new Bundle();

            // tokenID is optional here and is added only when non-empty.
            if (null != params.get(URLEncoder.encode("tokenID"))&&!"".equals(params.get(URLEncoder.encode("tokenID"))))
            {
                extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            }

            extras.putString("OperateState", "14");
            extras.putBoolean("NeedTip", mBNeedTip);
            //把Bundle对象assign给Intent
            intent.putExtras(extras);

            mContext.startActivity(intent);

            // Blocks until sLock is notified, then returns Result.getPayResult().
            synchronized(sLock) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }catch (Exception e){
            jo=new JSONObject();
            try {
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return jo.toString();
        }


        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * 按证书ID获取证书
     * @param info
     * @return
     */
    public String GetCertByID(String info){
        // Needs only certID. A missing or empty value returns 10001 before MainActivity is
        // started. Sends OperateState "15".
        String strErr = "";
        JSONObject jo;
        try{
            Map<String, String> params = WebUtil.getURLRequest(info);
            //创建Intent
            Intent intent = new Intent(mContext, MainActivity.class);

            //定义Bundle对象，并把数据赋值给Bundle
            Bundle extras = new Bundle();

            // No other parameter is read, so tokenID and appID are ignored and the global appID is
            // left untouched.
            if (null == params.get(URLEncoder.encode("certID"))||"".equals(params.get(URLEncoder.encode("certID"))))
            {
                jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");

                return jo.toString();
            }else {
                extras.putString("certID", params.get(URLEncoder.encode("certID")));
            }

            extras.putString("OperateState", "15");
            extras.putBoolean("NeedTip", mBNeedTip);
            //把Bundle对象assign给Intent
            intent.putExtras(extras);

            mContext.startActivity(intent);

            // Blocks until sLock is notified; an interrupt is only printed before Result is read.
            synchronized(sLock) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }catch (Exception e){
            jo=new JSONObject();
            try {
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return jo.toString();
        }


        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

}
