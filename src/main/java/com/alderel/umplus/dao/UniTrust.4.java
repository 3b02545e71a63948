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
 * Entry points that turn a URL-encoded query string into extras for MainActivity, start it without
 * animation and block the calling thread until a reply can be read from Result. Every missing
 * required field gives the same JSON reply with returnCode 10001, so the caller cannot tell which
 * field was missing.
 */
public class UniTrust {

	private Activity mContext = null;
	private String mStrResValue = "";
	private boolean mBNeedTip = true;
	/**
	 * One monitor for all instances and all five methods. The code that produces the reply must
	 * notify this exact object.
	 */
	public static final Object sLock = new Object();

    /////////签名公共接口区////////////////


    public String CertLoginUI(String info){

        String strErr="";

        try {
            // Required: tokenID, appID, bizSN and randomNumber. certID and certPWD are forwarded
            // only when non-empty. The request is sent with OperateState 8.
            Map<String, String> mapRequest= WebUtil.getURLRequest(info);

            Intent intent = new Intent(mContext,MainActivity.class);
            Bundle extras = new Bundle();

            // Keys are looked up in their URL-encoded form. For plain ASCII names like these the
            // encoding leaves them unchanged, so the lookup matches the literal name.
            if(null==mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(mapRequest.get(URLEncoder.encode("tokenID")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("tokenID",mapRequest.get(URLEncoder.encode("tokenID")));

            if(null==mapRequest.get(URLEncoder.encode("appID")) || "".equals(mapRequest.get(URLEncoder.encode("appID")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("appID",mapRequest.get(URLEncoder.encode("appID")));
            // This global is written before bizSN and the later fields are checked, so a request
            // rejected afterwards still leaves this app ID in place. Only this copy is
            // URL-decoded; the extras carry the value still encoded.
            CommonConst.JSHECACCISTD_SM2_APPID = URLDecoder.decode(mapRequest.get(URLEncoder.encode("appID")));

            // Each check rejects both an absent key and an empty value.
            if(null==mapRequest.get(URLEncoder.encode("bizSN")) || "".equals(mapRequest.get(URLEncoder.encode("bizSN")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("bizSN",mapRequest.get(URLEncoder.encode("bizSN")));

            if(null==mapRequest.get(URLEncoder.encode("randomNumber")) || "".equals(mapRequest.get(URLEncoder.encode("randomNumber")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("randomNumber",mapRequest.get(URLEncoder.encode("randomNumber")));

            if(null!=mapRequest.get(URLEncoder.encode("certID")) && !"".equals(mapRequest.get(URLEncoder.encode("certID")))) {
                extras.putString("certID", mapRequest.get(URLEncoder.encode("certID")));
            }

            if(null!=mapRequest.get(URLEncoder.encode("certPWD")) && !"".equals(mapRequest.get(URLEncoder.encode("certPWD")))) {
                extras.putString("certPWD", mapRequest.get(URLEncoder.encode("certPWD")));
            }

            // Login uses 8, single signing uses 9 and batch signing uses 58. Methods that share a
            // state differ only in which fields they require.
            extras.putString("OperateState","8");
            extras.putBoolean("NeedTip",mBNeedTip);

            intent.putExtras(extras);

            // Together with overridePendingTransition(0, 0) below, this suppresses the transition
            // animation.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            mContext.startActivity(intent);
            mContext.overridePendingTransition(0, 0);

            //wait until the UI has produced the result
            synchronized (sLock) {
                // The calling thread parks here until another thread calls notify on sLock.
                // MainActivity has to run while this thread waits, so these methods must not be
                // called on the UI thread.
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception e){
            // Any exception before the wait, such as one from WebUtil or startActivity, also
            // yields the 10001 reply.
            JSONObject jo=new JSONObject();

            try {
                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return jo.toString();
        }

        // This is read only after the wait returns and holds whatever Result has at that moment.
        // mStrResValue keeps only the latest reply.
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Same request as SignUI and the same OperateState, except that tokenID is optional here and
     * certID is required.
     */
    public String Sign(String info){
        String strErr="";
        try {
            Map<String, String> mapRequest= WebUtil.getURLRequest(info);

            Intent intent = new Intent(mContext,MainActivity.class);
            Bundle extras = new Bundle();

            if(null!=mapRequest.get(URLEncoder.encode("tokenID")) && !"".equals(mapRequest.get(URLEncoder.encode("tokenID"))))
                extras.putString("tokenID",mapRequest.get(URLEncoder.encode("tokenID")));

            if(null==mapRequest.get(URLEncoder.encode("appID")) || "".equals(mapRequest.get(URLEncoder.encode("appID")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("appID",mapRequest.get(URLEncoder.encode("appID")));
            CommonConst.JSHECACCISTD_SM2_APPID = URLDecoder.decode(mapRequest.get(URLEncoder.encode("appID")));

            if(null==mapRequest.get(URLEncoder.encode("bizSN")) || "".equals(mapRequest.get(URLEncoder.encode("bizSN")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("bizSN",mapRequest.get(URLEncoder.encode("bizSN")));

            if(null==mapRequest.get(URLEncoder.encode("message")) || "".equals(mapRequest.get(URLEncoder.encode("message")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("message",mapRequest.get(URLEncoder.encode("message")));//必输

            // Only null is checked, so an empty msgWrapper is forwarded as is. An absent one
            // becomes "0".
            if(null!=mapRequest.get(URLEncoder.encode("msgWrapper")))//可选
                extras.putString("msgWrapper",mapRequest.get(URLEncoder.encode("msgWrapper")));
            else
                extras.putString("msgWrapper","0");

            if(null==mapRequest.get(URLEncoder.encode("certID")) || "".equals(mapRequest.get(URLEncoder.encode("certID")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("certID",mapRequest.get(URLEncoder.encode("certID")));

            if(null!=mapRequest.get(URLEncoder.encode("certPWD")) && !"".equals(mapRequest.get(URLEncoder.encode("certPWD")))) {//非必输
                extras.putString("certPWD", mapRequest.get(URLEncoder.encode("certPWD")));
            }

            extras.putString("OperateState","9");
            extras.putBoolean("NeedTip",mBNeedTip);

            intent.putExtras(extras);

            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            mContext.startActivity(intent);
            mContext.overridePendingTransition(0, 0);

            //wait until the UI has produced the result
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception e){
            JSONObject jo=new JSONObject();

            try {
                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Requires tokenID. certID and certPWD are optional and are forwarded only when non-empty.
     */
    public String SignUI(String info){
        String strErr="";
        try {
            Map<String, String> mapRequest= WebUtil.getURLRequest(info);

            Intent intent = new Intent(mContext,MainActivity.class);
            Bundle extras = new Bundle();

            if(null==mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(mapRequest.get(URLEncoder.encode("tokenID")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("tokenID",mapRequest.get(URLEncoder.encode("tokenID")));

            if(null==mapRequest.get(URLEncoder.encode("appID")) || "".equals(mapRequest.get(URLEncoder.encode("appID")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("appID",mapRequest.get(URLEncoder.encode("appID")));
            CommonConst.JSHECACCISTD_SM2_APPID = URLDecoder.decode(mapRequest.get(URLEncoder.encode("appID")));

            if(null==mapRequest.get(URLEncoder.encode("bizSN")) || "".equals(mapRequest.get(URLEncoder.encode("bizSN")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("bizSN",mapRequest.get(URLEncoder.encode("bizSN")));

            if(null==mapRequest.get(URLEncoder.encode("message")) || "".equals(mapRequest.get(URLEncoder.encode("message")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("message",mapRequest.get(URLEncoder.encode("message")));//必输

            if(null!=mapRequest.get(URLEncoder.encode("msgWrapper")))//可选
                extras.putString("msgWrapper",mapRequest.get(URLEncoder.encode("msgWrapper")));
            else
                extras.putString("msgWrapper","0");

            if(null!=mapRequest.get(URLEncoder.encode("certID")) && !"".equals(mapRequest.get(URLEncoder.encode("certID")))) {
                extras.putString("certID", mapRequest.get(URLEncoder.encode("certID")));
            }

            if(null!=mapRequest.get(URLEncoder.encode("certPWD")) && !"".equals(mapRequest.get(URLEncoder.encode("certPWD")))) {
                extras.putString("certPWD", mapRequest.get(URLEncoder.encode("certPWD")));
            }

            extras.putString("OperateState","9");
            extras.putBoolean("NeedTip",mBNeedTip);

            intent.putExtras(extras);

            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            mContext.startActivity(intent);
            mContext.overridePendingTransition(0, 0);

            //wait until the UI has produced the result
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception e){
            JSONObject jo=new JSONObject();

            try {
                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Batch form of signing: messages replaces message, and tokenID and certID are both required.
     * The request is sent with OperateState 58.
     */
    public String BatchSign(String info){
        String strErr="";
        try {
            Map<String, String> mapRequest= WebUtil.getURLRequest(info);

            Intent intent = new Intent(mContext,MainActivity.class);
            Bundle extras = new Bundle();

            if(null==mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(mapRequest.get(URLEncoder.encode("tokenID")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("tokenID",mapRequest.get(URLEncoder.encode("tokenID")));

            if(null==mapRequest.get(URLEncoder.encode("appID")) || "".equals(mapRequest.get(URLEncoder.encode("appID")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("appID",mapRequest.get(URLEncoder.encode("appID")));
            CommonConst.JSHECACCISTD_SM2_APPID = URLDecoder.decode(mapRequest.get(URLEncoder.encode("appID")));

            if(null==mapRequest.get(URLEncoder.encode("bizSN")) || "".equals(mapRequest.get(URLEncoder.encode("bizSN")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("bizSN",mapRequest.get(URLEncoder.encode("bizSN")));

            if(null==mapRequest.get(URLEncoder.encode("messages")) || "".equals(mapRequest.get(URLEncoder.encode("messages")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("messages",mapRequest.get(URLEncoder.encode("messages")));//必输

            if(null!=mapRequest.get(URLEncoder.encode("msgWrapper")))//可选
                extras.putString("msgWrapper",mapRequest.get(URLEncoder.encode("msgWrapper")));
            else
                extras.putString("msgWrapper","0");

            if(null==mapRequest.get(URLEncoder.encode("certID")) || "".equals(mapRequest.get(URLEncoder.encode("certID")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("certID",mapRequest.get(URLEncoder.encode("certID")));

            if(null!=mapRequest.get(URLEncoder.encode("certPWD")) && !"".equals(mapRequest.get(URLEncoder.encode("certPWD")))) {
                extras.putString("certPWD", mapRequest.get(URLEncoder.encode("certPWD")));
            }

            extras.putString("OperateState","58");
            extras.putBoolean("NeedTip",mBNeedTip);

            intent.putExtras(extras);

            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            mContext.startActivity(intent);
            mContext.overridePendingTransition(0, 0);

            //wait until the UI has produced the result
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception e){
            JSONObject jo=new JSONObject();

            try {
                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /**
     * Like BatchSign, but certID and certPWD are never forwarded, even when present in the query.
     */
    public String BatchSignUI(String info){
        String strErr="";
        try {
            Map<String, String> mapRequest= WebUtil.getURLRequest(info);

            Intent intent = new Intent(mContext,MainActivity.class);
            Bundle extras = new Bundle();

            if(null==mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(mapRequest.get(URLEncoder.encode("tokenID")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("tokenID",mapRequest.get(URLEncoder.encode("tokenID")));

            if(null==mapRequest.get(URLEncoder.encode("appID")) || "".equals(mapRequest.get(URLEncoder.encode("appID")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("appID",mapRequest.get(URLEncoder.encode("appID")));
            CommonConst.JSHECACCISTD_SM2_APPID = URLDecoder.decode(mapRequest.get(URLEncoder.encode("appID")));

            if(null==mapRequest.get(URLEncoder.encode("bizSN")) || "".equals(mapRequest.get(URLEncoder.encode("bizSN")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("bizSN",mapRequest.get(URLEncoder.encode("bizSN")));

            if(null==mapRequest.get(URLEncoder.encode("messages")) || "".equals(mapRequest.get(URLEncoder.encode("messages")))){
                JSONObject jo=new JSONObject();

                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");

                return jo.toString();
            }

            extras.putString("messages",mapRequest.get(URLEncoder.encode("messages")));//必输

            if(null!=mapRequest.get(URLEncoder.encode("msgWrapper")))//可选
                extras.putString("msgWrapper",mapRequest.get(URLEncoder.encode("msgWrapper")));
            else
                extras.putString("msgWrapper","0");

            extras.putString("OperateState","58");
            extras.putBoolean("NeedTip",mBNeedTip);

            intent.putExtras(extras);

            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            mContext.startActivity(intent);
            mContext.overridePendingTransition(0, 0);

            //wait until the UI has produced the result
            synchronized (sLock) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception e){
            JSONObject jo=new JSONObject();

            try {
                jo.put("returnCode",10001);
                jo.put("returnMsg","请求参数格式错误");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return jo.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }
}
