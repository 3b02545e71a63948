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
 * Each operation parses the query-style info string, checks its required parameters and starts an
 * activity with them in a Bundle. It then blocks until notified and returns the text from
 * Result.getPayResult(). A validation failure or any exception returns a JSON string with
 * returnCode 10001 instead.
 */
public class UniTrust
{
    private Activity mContext = null;
    private String mStrResValue = "";
    /**
     * Sent as NeedTip with every request. Nothing in this class changes it from true.
     */
    private boolean mBNeedTip = true;//是否需要提示
    private boolean mBFaceAuth = false;// false:不启用人脸识别，true:启用人脸识别
    private String mBGColor = "#000000";//背景颜色
    private String mTextColor = "#ffffff";//字体颜色
    private int actionNumber = 3;//活动个数
    /**
     * This flag and mBDYFaceAuthOld are set only by IDAuth from authType, and they are never both
     * true after it runs.
     */
    private boolean mBDYFaceAuth = false;// true:人脸识别
    private boolean mBDYFaceAuthOld = false;// true:联网核查
    /**
     * This is static, so every UniTrust instance waits on the same monitor. If two calls wait at
     * once, nothing here ties a wakeup to the call that started the activity, and each returns
     * whatever Result.getPayResult() holds when it wakes.
     */
    public static final Object sLock = new Object();

    /*补办证书*/
    /*
     *tokenID=服务端返回的TokenID
     *tbrCertSN=被补办证书的序列号
     *commonName=姓名
     *paperType=证件类型
     *paperNO=证件号码
     *certType=证书类型
     *certPWD=证书口令(可选)
     *devType=设备类型(可选)
     *extInfos=扩展信息(可选)
     */
    public String ReissueCert(String info)
    {
        String strErr = "";
        try
        {
            // URLEncoder.encode leaves ASCII letters and digits unchanged, so each lookup key
            // equals the plain parameter name, e.g. "tokenID".
            Map<String, String> params = WebUtil.getURLRequest(info);

            //入口页面
            Intent IActivity = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();

            //获取参数
            if(null == params.get(URLEncoder.encode("tokenID"))
                    || "".equals(params.get(URLEncoder.encode("tokenID"))))
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001);
                jObj.put("returnMsg", "请求参数格式错误");

                return jObj.toString();
            }

            bundle.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            if(null == params.get(URLEncoder.encode("tbrCertSN"))
                    || "".equals(params.get(URLEncoder.encode("tbrCertSN"))))
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001);
                jObj.put("returnMsg", "请求参数格式错误");
                return jObj.toString();
            }
            bundle.putString("tbrCertSN", params.get(URLEncoder.encode("tbrCertSN")));
            if(null == params.get(URLEncoder.encode("commonName"))
                    || "".equals(params.get(URLEncoder.encode("commonName"))))
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001);
                jObj.put("returnMsg", "请求参数格式错误");
                return jObj.toString();
            }
            bundle.putString("commonName", params.get(URLEncoder.encode("commonName")));
            if(null == params.get(URLEncoder.encode("paperType"))
                    || "".equals(params.get(URLEncoder.encode("paperType"))))
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001);
                jObj.put("returnMsg", "请求参数格式错误");
                return jObj.toString();
            }
            bundle.putString("paperType", params.get(URLEncoder.encode("paperType")));
            if(null == params.get(URLEncoder.encode("paperNO"))
                    || "".equals(params.get(URLEncoder.encode("paperNO"))))
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001);
                jObj.put("returnMsg", "请求参数格式错误");
                return jObj.toString();
            }
            bundle.putString("paperNO", params.get(URLEncoder.encode("paperNO")));
            if(null == params.get(URLEncoder.encode("certType"))
                    || "".equals(params.get(URLEncoder.encode("certType"))))
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001);
                jObj.put("returnMsg", "请求参数格式错误");
                return jObj.toString();
            }
            bundle.putString("certType", params.get(URLEncoder.encode("certType")));
            // Optional parameters go into the bundle only when present and non-empty. An empty
            // value is treated as absent, so the activity receives no such key at all.
            if(null != params.get(URLEncoder.encode("certPWD"))
                    && !"".equals(params.get(URLEncoder.encode("certPWD"))))
            {
                bundle.putString("certPWD", params.get(URLEncoder.encode("certPWD")));
            }
            if(null != params.get(URLEncoder.encode("devType"))
                    && !"".equals(params.get(URLEncoder.encode("devType"))))
            {
                bundle.putString("devType", params.get(URLEncoder.encode("devType")));
            }
            if(null != params.get(URLEncoder.encode("extInfos"))
                    && !"".equals(params.get(URLEncoder.encode("extInfos"))))
            {
                bundle.putString("extInfos", params.get(URLEncoder.encode("extInfos")));
            }


            // OperateState differs per operation: 79 here, and 42, 36, 40, 117, 44, 45 and 46 in
            // the other methods. No other value in this bundle names the operation.
            bundle.putString("OperateState", "79");
            bundle.putBoolean("NeedTip",mBNeedTip);
            IActivity.putExtras(bundle);
            mContext.startActivity(IActivity);
            // Blocks the calling thread until another thread calls notify on sLock, and only then
            // is the result read. Do not call these methods from the main thread: the started
            // activity needs that thread to run, so waiting there stalls the very activity that
            // should end the wait.
            synchronized(sLock){
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        catch(Exception e)
        {
            // Any exception in the try block, not only a malformed parameter, is reported with the
            // same 10001 code and message. In IDAuth this includes a non-numeric authType.
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return  jObj.toString();
        }

        // The result comes back through Result, not through the Intent, and is read only after the
        // wait. It is also kept in mStrResValue, which each call overwrites.
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    //证件认证
    /*
     *tokenID=用户的tokenID(可选)
     *authType=1:联网核查，2：人脸识别
     *identityType=证件类型(可选)
     *commonName=姓名
     *IDNumber=证件号(例如身份证号、护照号等)
     */
    public String IDAuth(String info)
    {
        // tokenID and identityType are optional here. authType, commonName and IDNumber are
        // required, and each returns 10001 when missing or empty.
        String strErr = "";
        try
        {
            Map<String,String> params = WebUtil.getURLRequest(info);

            //入口页面

            Intent IActivity = new Intent(mContext, MainActivity.class);

            // This choice comes from the flags left by the previous IDAuth call. It is always
            // replaced below once authType parses, and if parsing fails the method returns 10001
            // before this Intent is used.
            if (mBDYFaceAuth == true)
            {
                IActivity = new Intent(mContext, MainFaceAuthActivity.class);
            } else if (mBDYFaceAuthOld == true) {
                IActivity = new Intent(mContext, MainDYOldFaceAuthActivity.class);
            } else {
                IActivity = new Intent(mContext, MainActivity.class);
            }

            Bundle bundle = new Bundle();
            if(null != params.get(URLEncoder.encode("tokenID"))
                    && !"".equals(params.get(URLEncoder.encode("tokenID"))))
            {
                bundle.putString("tokenID", params.get(URLEncoder.encode("tokenID")) );
            }
            if(null == params.get(URLEncoder.encode("authType"))
                    || "".equals(params.get(URLEncoder.encode("authType"))) )
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001);
                jObj.put("returnMsg", "请求参数格式错误");
                return jObj.toString();
            }
            bundle.putString("authType", params.get(URLEncoder.encode("authType")));
            if(null != params.get(URLEncoder.encode("identityType"))
                    && !"".equals(params.get(URLEncoder.encode("identityType"))))
            {
                bundle.putString("identityType", params.get(URLEncoder.encode("identityType")));
            }
            if(null == params.get(URLEncoder.encode("commonName"))
                    || "".equals(params.get(URLEncoder.encode("commonName"))) )
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001);
                jObj.put("returnMsg", "请求参数格式错误");
                return jObj.toString();
            }
            bundle.putString("commonName", params.get(URLEncoder.encode("commonName")));
            if(null == params.get(URLEncoder.encode("IDNumber"))
                    || "".equals(params.get(URLEncoder.encode("IDNumber"))) )
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001);
                jObj.put("returnMsg", "请求参数格式错误");
                return jObj.toString();
            }
            bundle.putString("IDNumber", params.get(URLEncoder.encode("IDNumber")));

            // This is parsed only after every required check passes. A missing authType therefore
            // gets 10001 from the check above, while a non-numeric one such as "abc" gets it from
            // the catch through NumberFormatException.
            int authType = Integer.parseInt(params.get(URLEncoder.encode("authType")));
            // Mapping: 1 and 11 go to MainDYOldFaceAuthActivity, 2 goes to MainFaceAuthActivity,
            // and any other number goes to MainActivity. After this, at most one of mBDYFaceAuth
            // and mBDYFaceAuthOld is true.
            if (authType == 1)
            {
                mBDYFaceAuth = false;
                mBDYFaceAuthOld = true;
                IActivity = new Intent(mContext, MainDYOldFaceAuthActivity.class);
            } else if (authType == 2)
            {
                mBDYFaceAuth = true;
                mBDYFaceAuthOld = false;
                IActivity = new Intent(mContext, MainFaceAuthActivity.class);
            }
            else if (authType == 11)
            {
                mBDYFaceAuth = false;
                mBDYFaceAuthOld = true;
                IActivity = new Intent(mContext, MainDYOldFaceAuthActivity.class);
            }
            else
            {
                mBDYFaceAuth = false;
                mBDYFaceAuthOld = false;
                IActivity = new Intent(mContext, MainActivity.class);
            }

            // For the face flows OperateState is the raw authType text, not the parsed number. For
            // example "01" parses to 1 and is routed to MainDYOldFaceAuthActivity, yet it is sent
            // as "01". Every other number sends "42".
            if (mBDYFaceAuth) {
                bundle.putString("OperateState", params.get(URLEncoder.encode("authType")) + "");
            } else if (mBDYFaceAuthOld) {
                bundle.putString("OperateState", params.get(URLEncoder.encode("authType")) + "");
            }
            else
            {
                bundle.putString("OperateState", "42");
            }

            // Only IDAuth sends NeedFaceAuth, the two colours and ActionNumber. The other methods
            // send just NeedTip besides their own parameters.
            bundle.putBoolean("NeedTip",mBNeedTip);
            bundle.putBoolean("NeedFaceAuth",mBFaceAuth);
            bundle.putString("bgcolor",mBGColor);
            bundle.putString("textcolor",mTextColor);
            bundle.putInt("ActionNumber",actionNumber);

            IActivity.putExtras(bundle);
            mContext.startActivity(IActivity);
            synchronized(sLock){
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        catch(Exception e)
        {
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return  jObj.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    //指纹识别
    /*
     *tokenID=用户的tokenID
     */
    private String fingerAuth(String info)
    {
        // This builds the same Intent and bundle as TouchIDAuth, OperateState "36" included, so
        // both send an identical request.
        String strErr = "";
        try
        {
            Map<String,String> params = WebUtil.getURLRequest(info);
            //入口页面
            Intent IActivity = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();
            //获取参数
            if(null == params.get(URLEncoder.encode("tokenID"))
                    || "".equals(params.get(URLEncoder.encode("tokenID"))) )
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001);
                jObj.put("returnMsg", "请求参数格式错误");
                return jObj.toString();
            }
            bundle.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            bundle.putString("OperateState", "36");
            bundle.putBoolean("NeedTip",mBNeedTip);
            IActivity.putExtras(bundle);
            mContext.startActivity(IActivity);
            synchronized(sLock){
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        catch(Exception e)
        {
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return  jObj.toString();
        }
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    //指纹识别
    /*
     *tokenID=用户的tokenID
     */
    public String TouchIDAuth(String info)
    {
        String strErr = "";
        try
        {
            Map<String,String> params = WebUtil.getURLRequest(info);
            //入口页面
            Intent IActivity = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();
            //获取参数
            if(null == params.get(URLEncoder.encode("tokenID"))
                    || "".equals(params.get(URLEncoder.encode("tokenID"))) )
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001);
                jObj.put("returnMsg", "请求参数格式错误");
                return jObj.toString();
            }
            bundle.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            bundle.putString("OperateState", "36");
            bundle.putBoolean("NeedTip",mBNeedTip);
            IActivity.putExtras(bundle);
            mContext.startActivity(IActivity);
            synchronized(sLock){
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        catch(Exception e)
        {
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return  jObj.toString();
        }
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    //查询印章
    /*
     *tokenID=用户的tokenID
     *sealType=印章类型
     *sealID=印章ID
     */
    private String querySeal(String info)
    {
        // tokenID, sealType and sealID are all required. A missing one returns 10001 without
        // starting the activity.
        String strErr = "";
        try
        {
            Map<String,String> params = WebUtil.getURLRequest(info);
            //入口页面
            Intent IActivity = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();

            //获取参数
            if(null == params.get(URLEncoder.encode("tokenID"))
                    || "".equals(params.get(URLEncoder.encode("tokenID"))) )
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
                return jObj.toString();
            }
            bundle.putString("tokenID", params.get(URLEncoder.encode("tokenID")));

            if(null == params.get(URLEncoder.encode("sealType"))
                    || "".equals(params.get(URLEncoder.encode("sealType"))) )
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
                return jObj.toString();
            }
            bundle.putString("sealType", params.get(URLEncoder.encode("sealType")));

            if(null == params.get(URLEncoder.encode("sealID"))
                    || "".equals(params.get(URLEncoder.encode("sealID"))) )
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
                return jObj.toString();
            }
            bundle.putString("sealID", params.get(URLEncoder.encode("sealID")));

            bundle.putString("OperateState", "40");
            bundle.putBoolean("NeedTip",mBNeedTip);
            IActivity.putExtras(bundle);
            mContext.startActivity(IActivity);
            synchronized(sLock){
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        catch(Exception e)
        {
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return  jObj.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    //验证印章
    /*
     *tokenID=用户的tokenID
     *sealID=印章ID
     */
    public String verifySeal(String info)
    {
        String strErr = "";
        try
        {
            Map<String,String> params = WebUtil.getURLRequest(info);
            //入口页面
            Intent IActivity = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();

            //获取参数
            if(null == params.get(URLEncoder.encode("tokenID"))
                    || "".equals(params.get(URLEncoder.encode("tokenID"))) )
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
                return jObj.toString();
            }
            bundle.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            if(null == params.get(URLEncoder.encode("sealID"))
                    || "".equals(params.get(URLEncoder.encode("sealID"))) )
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
                return jObj.toString();
            }
            bundle.putString("sealID", params.get(URLEncoder.encode("sealID")));
            bundle.putString("OperateState", "117");
            bundle.putBoolean("NeedTip",mBNeedTip);
            IActivity.putExtras(bundle);
            mContext.startActivity(IActivity);
            synchronized(sLock){
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        catch(Exception e)
        {
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return  jObj.toString();
        }

        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /*查询账户是否存在
     *accountName=账户名
     *appID=应用ID
     *paperType=证件类型(可选)
     *paperNO=证件号码(可选)
     */
    public String IsAccountExisted(String info)
    {
        // accountName and appID are required. paperType and paperNO are forwarded only when
        // non-empty.
        String strErr = "";
        try
        {
            Map<String,String> params = WebUtil.getURLRequest(info);
            //入口页面
            Intent IActivity = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();

            //获取参数
            if(null == params.get(URLEncoder.encode("accountName"))
                    || "".equals(params.get(URLEncoder.encode("accountName"))) )
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
                return jObj.toString();
            }
            bundle.putString("accountName", params.get(URLEncoder.encode("accountName")));
            if(null == params.get(URLEncoder.encode("appID"))
                    || "".equals(params.get(URLEncoder.encode("appID"))) )
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
                return jObj.toString();
            }
            bundle.putString("appID", params.get(URLEncoder.encode("appID")));
            if(null != params.get(URLEncoder.encode("paperType"))
                    && !"".equals(params.get(URLEncoder.encode("paperType"))) )
            {
                // Appending "" changes nothing here, because the null case is excluded just above.
                bundle.putString("paperType", params.get(URLEncoder.encode("paperType")) + "");
            }
            if(null != params.get(URLEncoder.encode("paperNO"))
                    && !"".equals(params.get(URLEncoder.encode("paperNO"))) )
            {
                bundle.putString("paperNO", params.get(URLEncoder.encode("paperNO")));
            }

            bundle.putString("OperateState", "44");
            bundle.putBoolean("NeedTip",mBNeedTip);
            IActivity.putExtras(bundle);
            mContext.startActivity(IActivity);
            synchronized(sLock){
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        catch(Exception e)
        {
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return  jObj.toString();
        }
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    /*获取用户手机号
     *appID=应用ID
     */
    public String GetMobile(String info)
    {
        String strErr = "";
        try
        {
            Map<String,String> params = WebUtil.getURLRequest(info);
            //入口页面
            Intent IActivity = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();

            //获取参数
            if(null == params.get(URLEncoder.encode("appID"))
                    || "".equals(params.get(URLEncoder.encode("appID"))) )
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
                return jObj.toString();
            }
            bundle.putString("appID", params.get(URLEncoder.encode("appID")));

            bundle.putString("OperateState", "45");
            bundle.putBoolean("NeedTip",mBNeedTip);
            IActivity.putExtras(bundle);
            mContext.startActivity(IActivity);
            synchronized(sLock){
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        catch(Exception e)
        {
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return  jObj.toString();
        }
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    //重置证书口令
    /*
     *tokenID=服务端返回的tokenID
     *certID=证书ID
     *newCertPWD=证书口令(可选)
     */
    public String ResetCertPWD(String info)
    {
        // tokenID and certID are required. newCertPWD is optional, and when it is absent or empty
        // no newCertPWD key is sent.
        String strErr = "";
        try
        {
            Map<String,String> params = WebUtil.getURLRequest(info);
            //入口页面
            Intent IActivity = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();

            //获取参数
            if(null == params.get(URLEncoder.encode("tokenID"))
                    || "".equals(params.get(URLEncoder.encode("tokenID"))) )
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
                return jObj.toString();
            }
            bundle.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
            if(null == params.get(URLEncoder.encode("certID"))
                    || "".equals(params.get(URLEncoder.encode("certID"))) )
            {
                JSONObject jObj = new JSONObject();
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
                return jObj.toString();
            }
            bundle.putString("certID", params.get(URLEncoder.encode("certID")));
            if(null != params.get(URLEncoder.encode("newCertPWD"))
                    && !"".equals(params.get(URLEncoder.encode("newCertPWD"))) )
            {
                bundle.putString("newCertPWD", params.get(URLEncoder.encode("newCertPWD")));
            }
            bundle.putString("OperateState", "46");
            bundle.putBoolean("NeedTip",mBNeedTip);
            IActivity.putExtras(bundle);
            mContext.startActivity(IActivity);
            synchronized(sLock){
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        catch(Exception e)
        {
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("returnCode", 10001 );
                jObj.put("returnMsg", "请求参数格式错误" );
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return  jObj.toString();
        }
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }
}
