package com.alderel.umplus.dao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import com.alderel.umplus.model.Account;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.model.CertAppInfo;
import com.alderel.umplus.model.OrgInfo;
import com.alderel.umplus.model.SealInfo;
import com.alderel.umplus.util.CommonConst;
import com.alderel.umplus.util.WebUtil;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facade that turns a URL-style request string into a Bundle, starts MainActivity with it and
 * blocks the calling thread on sLock until a result can be read from Result.getPayResult(). Every
 * entry point answers with a JSON string whose returnCode is 10001 when a required parameter is
 * missing or empty.
 */
public class UniTrust {
	
	private Activity mContext = null;
	private String   mStrResValue = "";
	
	/**
	 * Defaults to true; only the two-argument constructor can turn it off, and every request
	 * forwards it as "NeedTip".
	 */
	private boolean  mBNeedTip = true;
	private boolean  mBDebug = false;
	
	private boolean  mBFaceAuth = false;
	private String   mBGColor   = "#000000";
	private String   mTextColor = "#ffffff";
	
	private String   mStrSignPri = "";
	private String   mStrPubKey = "";
	
	/**
	 * Defaults to 3 when setFaceAuthActionNumber is never called.
	 */
	private int      actionNumber = 3;
	
	private String   mStrUMSPServerUrl = "";
	private String   mStrUCMServerUrl = "";
	private String   mStrUMSPServerUrlOld = "";
	private String   mStrUCMServerUrlOld = "";
	
	private boolean  mBPwdHash = false;
	
	private String   mStrSealPicPath = "";
	
	private boolean  mBDYFaceAuth = false;
	private boolean  mBDYFaceAuthOld = false;
	private boolean  mBOCRFlag = false;
	
	private  String  mStrAppID = "";
	
	private String mStrIDNumber = "";
	
	//等待界面操作结果的锁
	public static final Object sLock = new Object();
	
	public UniTrust(Activity context)
	{ 
		mContext = context; 
	}
	
	/**
	 * Same as the one-argument constructor, but lets the caller suppress prompts for every later
	 * request.
	 */
	public UniTrust(Activity context, boolean isNeedTip) 
	{ 
		mContext  = context;
		mBNeedTip = isNeedTip;
	}
	
	//获取印章图片的路径
	public String getSealPicPath() 
	{ 
		return mStrSealPicPath; 
	}
	//设置印章图片的路径
	public void setSealPicPath(String mStrSealPicPath) 
	{ 
		this.mStrSealPicPath = mStrSealPicPath; 
	}
	
	//设置背景颜色
	public void setFaceAuthBGColor(String bgcolor){
		this.mBGColor = bgcolor;
	}
	//设置文字颜色
	public void setFaceAuthTextColor(String textcolor){
		this.mTextColor = textcolor;
	}
	//设置是否为调试模式
	public void setIsDebug(boolean isDebug) { this.mBDebug = isDebug; }
	
	/**
	 * Forwards straight to MResource; nothing is stored on this instance.
	 */
	public void setPackageName(String packagename) { MResource.setPackageNamet(packagename); }
	
	//设置是否需要人脸验证
	public boolean isFaceAuth() { return mBFaceAuth; }
	public void setFaceAuth(boolean faceAuth) { this.mBFaceAuth = faceAuth; }
	
	//签名私钥
	public String getSignPri() { return mStrSignPri; }
	public void setSignPri(String signPri) { this.mStrSignPri = signPri; } 
	
	//公钥
	public String getStrPubKey() { return mStrPubKey; }
	public void setStrPubKey(String strPubKey) { this.mStrPubKey = strPubKey; }
	
	public void setFaceAuthActionNumber(int actionNumber){
		this.actionNumber = actionNumber;
	}
	
	//UMSP服务器地址
	public String getUMSPServerUrl() { return mStrUMSPServerUrl; }
	/**
	 * The old URL is the first argument and the current one the second, the reverse of the field
	 * order. LoadLicense forwards only the old value; its current UMSP URL comes from the
	 * request's UMSPServiceURL.
	 */
	public void setUMSPServerUrl(String umspserverurlOld, String umspserverurl) { 
		this.mStrUMSPServerUrl = umspserverurl; 
		this.mStrUMSPServerUrlOld = umspserverurlOld; 
	}
		
	//UCM服务器地址
	public String getUCMServerUrl(){ return mStrUCMServerUrl; }
	/**
	 * Old URL first, current URL second. LoadLicense forwards both as "UCMServerOld" and
	 * "UCMServer".
	 */
	public void setUCMServerUrl(String ucmserverurlOld, String ucmserverurl)
	{ 
		this.mStrUCMServerUrl    = ucmserverurl; 
		this.mStrUCMServerUrlOld = ucmserverurlOld; 
	}
	
	//口令密码是否进行hash处理
	public boolean isPwdHash() { return mBPwdHash; }
	public void setPwdHash(boolean mBPwdHash) {	this.mBPwdHash = mBPwdHash;	}
	
	//是否动态检测人脸
	public boolean isDYFaceAuth() { return mBDYFaceAuth; }
	
	//是否动态检测人脸
	public void setDYFaceAuth(boolean bDYFaceAuth) { this.mBDYFaceAuth = bDYFaceAuth; }
	
	//是否动态检测人脸(旧)
	public boolean isDYFaceAuthOld() { return mBDYFaceAuthOld; }
	
	//是否动态检测人脸(旧)
	public void setDYFaceAuthOld(boolean bDYFaceAuthOld) { this.mBDYFaceAuthOld = bDYFaceAuthOld; }
	
	//是否OCR识别
	public boolean isOCRFlag() { return mBOCRFlag; }
	
	//设置是否OCR识别
	public void setOCRFlag(boolean ocrFlag) { this.mBOCRFlag = ocrFlag; }
	
	//获取AppID
	public String getAppID() { return mStrAppID; }
	
	//设置AppID
	public void setAppID(String strAppID) { this.mStrAppID = strAppID; }
	
	public String getIDNumber() { return mStrIDNumber; }	
	public void setIDNumber(String strIDNumber)
	{
		mStrIDNumber = strIDNumber;
	}
	
	//载入授权许可
	public String LoadLicense(String strInfo)
	{
		String strUrl = strInfo;
        String strErr = "";
        
        try {
            // Keys in this map are looked up by their URL-encoded names; for these plain ASCII
            // names the encoded form is the same text.
            Map mapRequest = WebUtil.getURLRequest(strUrl);
            
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();

            if (null == mapRequest.get(URLEncoder.encode("appID"))
					|| "".equals(mapRequest.get(URLEncoder.encode("appID")))) 
            {
            	JSONObject jsonParams = new JSONObject();
				
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
        		
                return jsonParams.toString();
            }
            // The bundle gets the value exactly as it appears in the map, while the shared
            // constant below gets the URL-decoded form.
            bundle.putString("appID", (String)mapRequest.get(URLEncoder.encode("appID")));
            // This static is set before the remaining parameters are checked, so it keeps this
            // appID even when a later check returns 10001.
            CommonConst.JSHECACCISTD_SM2_APPID = URLDecoder.decode((String)mapRequest.get(URLEncoder.encode("appID")));

            if (null == mapRequest.get(URLEncoder.encode("authKeyID"))
					|| "".equals(mapRequest.get(URLEncoder.encode("authKeyID")))) 
            {
            	JSONObject jsonParams = new JSONObject();
				
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
        		
                return jsonParams.toString();
            }
            bundle.putString("authKeyID", (String)mapRequest.get(URLEncoder.encode("authKeyID")));
            
            if (null == mapRequest.get(URLEncoder.encode("appPackageName"))
					|| "".equals(mapRequest.get(URLEncoder.encode("appPackageName")))) 
            {
            	JSONObject jsonParams = new JSONObject();
				
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
        		
                return jsonParams.toString();
            }
            bundle.putString("appPackageName", (String)mapRequest.get(URLEncoder.encode("appPackageName")));
			
			if (null != mapRequest.get(URLEncoder.encode("sigAlg"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("sigAlg")))) 
			{	
				bundle.putString("sigAlg", (String)mapRequest.get(URLEncoder.encode("sigAlg")));	
            }
			
			if (null != mapRequest.get(URLEncoder.encode("signature"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("signature")))) 
			{
				bundle.putString("signature", (String)mapRequest.get(URLEncoder.encode("signature")));
            }
			
			if (null == mapRequest.get(URLEncoder.encode("appSecret"))
					|| "".equals(mapRequest.get(URLEncoder.encode("appSecret")))) 
            {
            	JSONObject jsonParams = new JSONObject();
				
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
        		
                return jsonParams.toString();
            }
			// The request's appSecret travels under the bundle key "SignPri"; the value set with
			// setSignPri is not used here.
			bundle.putString("SignPri", (String)mapRequest.get(URLEncoder.encode("appSecret")));
            
            if (null == mapRequest.get(URLEncoder.encode("UMSPServiceURL"))
					|| "".equals(mapRequest.get(URLEncoder.encode("UMSPServiceURL"))))
            {
            	JSONObject jsonParams = new JSONObject();
				
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
        		
                return jsonParams.toString();
            }
            bundle.putString("UMSPServer", (String)mapRequest.get(URLEncoder.encode("UMSPServiceURL")));
            // OperateState is the only field that tells the started screen which request this is:
            // "20" here, "1", "2", "3" and "31" in the other methods.
            bundle.putString("OperateState", "20");
            bundle.putBoolean("NeedTip", mBNeedTip);
            bundle.putBoolean("NeedFaceAuth", mBFaceAuth);
            bundle.putString("PubKey", mStrPubKey);
            bundle.putString("UMSPServerOld", mStrUMSPServerUrlOld);
            bundle.putString("UCMServer", mStrUCMServerUrl);
            bundle.putString("UCMServerOld", mStrUCMServerUrlOld);

            intent.putExtras(bundle);
            synchronized (sLock) {
            mContext.startActivity(intent);
            
            // Blocks with no timeout until some other thread calls notify on sLock. An interrupt
            // is only logged, and the result below is read anyway.
            	try { sLock.wait(); } catch (InterruptedException e) { e.printStackTrace(); }
            }
        }
        catch (Exception e) {
        	JSONObject jsonParams = new JSONObject();
			
			try {
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误," + e.getMessage());
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
    		
            return jsonParams.toString();
        }
        
        // The value is also kept in mStrResValue, so the field always holds the most recent result
        // returned by any request.
        mStrResValue = Result.getPayResult();
        
        return mStrResValue;		
	}
	
	// 登录请求
	private String getLoginRequest(String strInfo) 
	{
		String strUrl = strInfo;
        String strErr = "";
        
        try {
            Map mapRequest = WebUtil.getURLRequest(strUrl);
            
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();

            if (null == mapRequest.get(URLEncoder.encode("accountUID"))
					|| "".equals(mapRequest.get(URLEncoder.encode("accountUID")))) 
            {
            	JSONObject jsonParams = new JSONObject();
				
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
        		
                return jsonParams.toString();
            }
            bundle.putString("accountUID", (String)mapRequest.get(URLEncoder.encode("accountUID")));
            bundle.putString("OperateState", "1");
            bundle.putBoolean("NeedTip", mBNeedTip);
            bundle.putBoolean("NeedFaceAuth", mBFaceAuth);

            intent.putExtras(bundle);
            synchronized (sLock) {
            mContext.startActivity(intent);
            
            	try { 
            		sLock.wait(); 
                } 
                catch (InterruptedException e) { 
                	e.printStackTrace(); 
                }
            }
        }
        catch (Exception e) {
        	JSONObject jsonParams = new JSONObject();
			
			try {
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
    		
            return jsonParams.toString();
        }
        
        mStrResValue = Result.getPayResult();
        
        return mStrResValue;		
	}
	
	// 注册账号
	public String RegisterAccount(String strInfo) 
	{
		String strUrl = strInfo;
        String strErr = "";
        
        try {
            Map mapRequest = WebUtil.getURLRequest(strUrl);
            
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();
			
			if (null != mapRequest.get(URLEncoder.encode("accountType"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("accountType")))) 
			{	
				bundle.putString("accountType",  (String)mapRequest.get(URLEncoder.encode("accountType")));	
            }
			
			if (null == mapRequest.get(URLEncoder.encode("accountName"))
					|| "".equals(mapRequest.get(URLEncoder.encode("accountName")))) 
			{	
            	JSONObject jsonParams = new JSONObject();
				
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
        		
                return jsonParams.toString();
            }
            bundle.putString("accountName", (String)mapRequest.get(URLEncoder.encode("accountName")));
			
			if (null == mapRequest.get(URLEncoder.encode("commonName"))
					|| "".equals(mapRequest.get(URLEncoder.encode("commonName")))) 
			{	
            	JSONObject jsonParams = new JSONObject();
				
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
        		
                return jsonParams.toString();
            }
            bundle.putString("commonName", (String)mapRequest.get(URLEncoder.encode("commonName")));
			
			if (null == mapRequest.get(URLEncoder.encode("paperType"))
					|| "".equals(mapRequest.get(URLEncoder.encode("paperType")))) 
			{	
            	JSONObject jsonParams = new JSONObject();
				
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
        		
                return jsonParams.toString();
            }
            bundle.putString("paperType", (String)mapRequest.get(URLEncoder.encode("paperType")));
			
			if (null == mapRequest.get(URLEncoder.encode("paperNO"))
					|| "".equals(mapRequest.get(URLEncoder.encode("paperNO")))) 
			{	
            	JSONObject jsonParams = new JSONObject();
				
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
        		
                return jsonParams.toString();
            }
            bundle.putString("paperNO", (String)mapRequest.get(URLEncoder.encode("paperNO")));
			
			if (null == mapRequest.get(URLEncoder.encode("appID"))
					|| "".equals(mapRequest.get(URLEncoder.encode("appID")))) 
			{	
            	JSONObject jsonParams = new JSONObject();
				
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
        		
                return jsonParams.toString();
            }
            bundle.putString("appID",  (String)mapRequest.get(URLEncoder.encode("appID")));
			
			if (null != mapRequest.get(URLEncoder.encode("PWD"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("PWD")))) 
			{
				// PWD is optional, but if given it must have at least 8 characters; shorter values
				// get their own error message instead of the generic one.
				if (mapRequest.get(URLEncoder.encode("PWD")).toString().length() < 8) {           	
                	JSONObject jsonParams = new JSONObject();
					
					jsonParams.put("returnCode", 10001);
					jsonParams.put("returnMsg", "证书保护口令长度错误");
            		
                    return jsonParams.toString();  
                }
				
				bundle.putString("PWD",  (String)mapRequest.get(URLEncoder.encode("PWD")));	
            }
			
			if (null != mapRequest.get(URLEncoder.encode("pwdHash"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("pwdHash")))) 
			{			
				bundle.putString("pwdHash",  (String)mapRequest.get(URLEncoder.encode("pwdHash")));
            }
			
			if (null != mapRequest.get(URLEncoder.encode("mobile"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("mobile")))) 
			{
				bundle.putString("mobile",  (String)mapRequest.get(URLEncoder.encode("mobile")));	
            }
			
			if (null != mapRequest.get(URLEncoder.encode("email"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("email")))) 
			{
				bundle.putString("email",  (String)mapRequest.get(URLEncoder.encode("email")));	
            }
			
			if (null != mapRequest.get(URLEncoder.encode("orgName"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("orgName")))) 
			{
				bundle.putString("orgName", (String)mapRequest.get(URLEncoder.encode("orgName")));	
            }
			
			if (null != mapRequest.get(URLEncoder.encode("licence"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("licence")))) 
			{	
				bundle.putString("licence", (String)mapRequest.get(URLEncoder.encode("licence")));	
            }
			
			if (null != mapRequest.get(URLEncoder.encode("authKeyID"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("authKeyID")))) 
			{	
				bundle.putString("authKeyID", (String)mapRequest.get(URLEncoder.encode("authKeyID")));	
            }
			
			if (null != mapRequest.get(URLEncoder.encode("sigAlg"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("sigAlg")))) 
			{	
				bundle.putString("sigAlg",  (String)mapRequest.get(URLEncoder.encode("sigAlg")));	
            }
			
			if (null != mapRequest.get(URLEncoder.encode("signature"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("signature")))) 
			{	
				bundle.putString("signature", (String)mapRequest.get(URLEncoder.encode("signature")));	
            }
			
            bundle.putString("OperateState", "31");
            bundle.putBoolean("NeedTip", mBNeedTip);
            bundle.putBoolean("NeedFaceAuth", mBFaceAuth);
            intent.putExtras(bundle);
            synchronized (sLock) {
            mContext.startActivity(intent);
            
            	try { 
            		sLock.wait(); 
                } 
                catch (InterruptedException e) { 
                	e.printStackTrace(); 
                }	          	
            }
        }
        catch (Exception e) {
        	JSONObject jsonParams = new JSONObject();
			
			try {
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
    		
            return jsonParams.toString();
        }
        
        mStrResValue = Result.getPayResult();
        
        return mStrResValue;		
	}
	
	/**
	 * Requires accountUID, loginRequest, authKeyID, sigAlg and signature. It also forwards the
	 * signing key set with setSignPri as "SignPri".
	 */
	private String userLogin(String strInfo) 
	{
		String strUrl = strInfo;
        String strErr = "";
        
        try {
            Map mapRequest = WebUtil.getURLRequest(strUrl);
            
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();

            if (null == mapRequest.get(URLEncoder.encode("accountUID"))
					|| "".equals(URLEncoder.encode((String)mapRequest.get("accountUID")))) 
            {
            	JSONObject jsonParams = new JSONObject();
				
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
        		
                return jsonParams.toString();
            }
            bundle.putString("accountUID", (String)mapRequest.get(URLEncoder.encode("accountUID")));

            if (null == mapRequest.get(URLEncoder.encode("loginRequest"))
					|| "".equals(URLEncoder.encode((String)mapRequest.get("loginRequest")))) 
            {
            	JSONObject jsonParams = new JSONObject();
				
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
        		
                return jsonParams.toString();
            }
            bundle.putString("loginRequest", (String)mapRequest.get(URLEncoder.encode("loginRequest")));

            if (null == mapRequest.get(URLEncoder.encode("authKeyID"))
					|| "".equals(mapRequest.get(URLEncoder.encode("authKeyID")))) {
            	JSONObject jsonParams = new JSONObject();
				
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
        		
                return jsonParams.toString();
            }
            bundle.putString("authKeyID",(String) mapRequest.get(URLEncoder.encode("authKeyID")));

            if (null == mapRequest.get(URLEncoder.encode("sigAlg"))
					|| "".equals(mapRequest.get(URLEncoder.encode("sigAlg")))) 
            {
            	JSONObject jsonParams = new JSONObject();
				
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
        		
                return jsonParams.toString();
            }
            bundle.putString("sigAlg", (String)mapRequest.get(URLEncoder.encode("sigAlg")));

            if (null == mapRequest.get(URLEncoder.encode("signature"))
					|| "".equals(mapRequest.get(URLEncoder.encode("signature")))) 
            {
            	JSONObject jsonParams = new JSONObject();
				
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
        		
                return jsonParams.toString();
            }
            bundle.putString("signature", (String)mapRequest.get(URLEncoder.encode("signature")));

            bundle.putString("OperateState", "2");
            bundle.putBoolean("NeedTip", mBNeedTip);
            bundle.putBoolean("NeedFaceAuth", mBFaceAuth);
            // Sent even when setSignPri was never called, in which case it is the empty default.
            bundle.putString("SignPri", mStrSignPri);

            intent.putExtras(bundle);
            synchronized (sLock) {
            mContext.startActivity(intent);
            
            	try { 
            		sLock.wait(); 
                } 
                catch (InterruptedException e) { 
                	e.printStackTrace(); 
                }
            }
        }
        catch (Exception e) {
        	JSONObject jsonParams = new JSONObject();
			
			try {
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
    		
            return jsonParams.toString();
        }
        
        mStrResValue = Result.getPayResult();
        
        return mStrResValue;		
	}
	
	//用户注销   
    public String Logout(String strInfo) 
    {
		String strUrl = strInfo;
        String strErr = "";
        
        try {
            Map mapRequest = WebUtil.getURLRequest(strUrl);
      
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();

            if (null == mapRequest.get(URLEncoder.encode("tokenID"))
					|| "".equals(mapRequest.get(URLEncoder.encode("tokenID")))) 
            {
            	JSONObject jsonParams = new JSONObject();
				
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
        		
                return jsonParams.toString();
            }
            bundle.putString("tokenID", (String)mapRequest.get(URLEncoder.encode("tokenID")));
            bundle.putString("OperateState", "3");
            bundle.putBoolean("NeedTip", mBNeedTip);

            intent.putExtras(bundle);
            // setFlags replaces any existing flags on the intent rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); //去掉activity切换的动画效果
            synchronized (sLock) {
            mContext.startActivity(intent);
            // Must come right after startActivity to suppress that launch's transition; (0, 0)
            // means no enter or exit animation.
            mContext.overridePendingTransition(0, 0);//去掉activity切换的动画效果
            
            	try { 
            		sLock.wait(); 
                } 
                catch (InterruptedException e) { 
                	e.printStackTrace(); 
                }
            }
        }
        catch (Exception e) {
        	JSONObject jsonParams = new JSONObject();
			
			try {
				jsonParams.put("returnCode", 10001);
				jsonParams.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
    		
            return jsonParams.toString();
        }
        
        mStrResValue = Result.getPayResult();
        
        return mStrResValue;		
	}


	/**
	 * Requires tokenID, commonName, paperType, paperNO and certType, and passes validity, certPWD,
	 * devType and extInfos when given. The first missing or empty required field ends the call
	 * without starting the activity.
	 */
	public String ApplyCert(String in) {
		String strErr = "";
		try {
			Map<String, String> requestParams = WebUtil.getURLRequest(in);
			Intent tokenIntent = new Intent(mContext, MainActivity.class);
			Bundle data = new Bundle();
			// URLEncoder.encode leaves a key made only of ASCII letters unchanged, so "tokenID" is
			// looked up as written. Encoding the value keeps an empty string empty, so the second
			// test is a plain empty check.
			if (null == requestParams.get(URLEncoder.encode("tokenID")) || "".equals(URLEncoder.encode(requestParams.get("tokenID")))) {
				JSONObject jo = new JSONObject();
				// Every rejected parameter returns this same code and message, and the activity is
				// never started. Callers cannot tell which field was missing.
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			} else {
				data.putString("tokenID", requestParams.get(URLEncoder.encode("tokenID")));
			}

			if (null == requestParams.get(URLEncoder.encode("commonName")) || "".equals(URLEncoder.encode(requestParams.get("commonName")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			} else {
				data.putString("commonName", requestParams.get(URLEncoder.encode("commonName")));
			}

			if (null == requestParams.get(URLEncoder.encode("paperType")) || "".equals(requestParams.get(URLEncoder.encode("paperType")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			} else {
				data.putString("paperType", requestParams.get(URLEncoder.encode("paperType")));
			}

			if (null == requestParams.get(URLEncoder.encode("paperNO")) || "".equals(requestParams.get(URLEncoder.encode("paperNO")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			} else {
				data.putString("paperNO", requestParams.get(URLEncoder.encode("paperNO")));
			}

			if (null == requestParams.get(URLEncoder.encode("certType")) || "".equals(requestParams.get(URLEncoder.encode("certType")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			} else {
				data.putString("certType", requestParams.get(URLEncoder.encode("certType")));
			}
            // Optional fields are copied only when present and non-empty. The activity then sees
            // an absent extra, never an empty string.
            if (null != requestParams.get(URLEncoder.encode("validity")) && !"".equals(requestParams.get(URLEncoder.encode("validity")))) {
                data.putString("validity", requestParams.get(URLEncoder.encode("validity")));
            }
            if (null != requestParams.get(URLEncoder.encode("certPWD")) && !"".equals(requestParams.get(URLEncoder.encode("certPWD")))) {
                data.putString("certPWD", requestParams.get(URLEncoder.encode("certPWD")));
            }

			if (null != requestParams.get(URLEncoder.encode("devType")) && !"".equals(requestParams.get(URLEncoder.encode("devType")))) {
				data.putString("devType", requestParams.get(URLEncoder.encode("devType")));
			}
			if (null != requestParams.get(URLEncoder.encode("extInfos")) && !"".equals(requestParams.get(URLEncoder.encode("extInfos")))) {
				data.putString("extInfos", requestParams.get(URLEncoder.encode("extInfos")));
			}
			// ApplyCert, ApplyCertNew and ApplyPersonCertLite send the same extras to the same
			// personal-certificate branch (152). Their parameter checks are identical.
			data.putString("OperateState", "152");
			// Passed on every request so the activity can see this instance's NeedTip setting.
			data.putBoolean("NeedTip",mBNeedTip);
			tokenIntent.putExtras(data);
			synchronized (sLock) {
			mContext.startActivity(tokenIntent);

			// The wait is not in a loop, and an interrupt is only logged. Any wakeup, including
			// one not tied to this request, goes straight on to read the result below.
				try {
					sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			JSONObject jo = new JSONObject();
			try {
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return jo.toString();
		}
		// Read only after the wait ends. The reply is whatever Result.getPayResult holds at that
		// moment, and it is also kept in mStrResValue.
		mStrResValue = Result.getPayResult();

		return mStrResValue;
	}


    /**
     * Same checks and extras as ApplyCert; sent to the same branch (152).
     */
    public String ApplyCertNew(String in) {
        String strErr = "";
        try {
            Map<String, String> requestParams = WebUtil.getURLRequest(in);
            Intent tokenIntent = new Intent(mContext, MainActivity.class);
            Bundle data = new Bundle();
            if (null == requestParams.get(URLEncoder.encode("tokenID")) || "".equals(URLEncoder.encode(requestParams.get("tokenID")))) {
                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                data.putString("tokenID", requestParams.get(URLEncoder.encode("tokenID")));
            }

            if (null == requestParams.get(URLEncoder.encode("commonName")) || "".equals(URLEncoder.encode(requestParams.get("commonName")))) {
                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                data.putString("commonName", requestParams.get(URLEncoder.encode("commonName")));
            }

            if (null == requestParams.get(URLEncoder.encode("paperType")) || "".equals(requestParams.get(URLEncoder.encode("paperType")))) {
                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                data.putString("paperType", requestParams.get(URLEncoder.encode("paperType")));
            }

            if (null == requestParams.get(URLEncoder.encode("paperNO")) || "".equals(requestParams.get(URLEncoder.encode("paperNO")))) {
                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                data.putString("paperNO", requestParams.get(URLEncoder.encode("paperNO")));
            }

            if (null == requestParams.get(URLEncoder.encode("certType")) || "".equals(requestParams.get(URLEncoder.encode("certType")))) {
                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                data.putString("certType", requestParams.get(URLEncoder.encode("certType")));
            }
            if (null != requestParams.get(URLEncoder.encode("validity")) && !"".equals(requestParams.get(URLEncoder.encode("validity")))) {
                data.putString("validity", requestParams.get(URLEncoder.encode("validity")));
            }
            if (null != requestParams.get(URLEncoder.encode("certPWD")) && !"".equals(requestParams.get(URLEncoder.encode("certPWD")))) {
                data.putString("certPWD", requestParams.get(URLEncoder.encode("certPWD")));
            }

            if (null != requestParams.get(URLEncoder.encode("devType")) && !"".equals(requestParams.get(URLEncoder.encode("devType")))) {
                data.putString("devType", requestParams.get(URLEncoder.encode("devType")));
            }
            if (null != requestParams.get(URLEncoder.encode("extInfos")) && !"".equals(requestParams.get(URLEncoder.encode("extInfos")))) {
                data.putString("extInfos", requestParams.get(URLEncoder.encode("extInfos")));
            }
            // OperateState "152": the personal-certificate branch, as for ApplyCert.
            data.putString("OperateState", "152");
            data.putBoolean("NeedTip",mBNeedTip);
            tokenIntent.putExtras(data);
            synchronized (sLock) {
            mContext.startActivity(tokenIntent);

            // Same single, unlooped wait as ApplyCert. An interrupt is logged and the shared
            // result is read anyway.
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            JSONObject jo = new JSONObject();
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
	 * Same checks and extras as ApplyCert; sent to the same branch (152).
	 */
	public String ApplyPersonCertLite(String in) {
		String strErr = "";
		try {
			Map<String, String> requestParams = WebUtil.getURLRequest(in);
			Intent tokenIntent = new Intent(mContext, MainActivity.class);
			Bundle data = new Bundle();
			if (null == requestParams.get(URLEncoder.encode("tokenID")) || "".equals(URLEncoder.encode(requestParams.get("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			} else {
				data.putString("tokenID", requestParams.get(URLEncoder.encode("tokenID")));
			}

			if (null == requestParams.get(URLEncoder.encode("commonName")) || "".equals(URLEncoder.encode(requestParams.get("commonName")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			} else {
				data.putString("commonName", requestParams.get(URLEncoder.encode("commonName")));
			}

			if (null == requestParams.get(URLEncoder.encode("paperType")) || "".equals(requestParams.get(URLEncoder.encode("paperType")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			} else {
				data.putString("paperType", requestParams.get(URLEncoder.encode("paperType")));
			}

			if (null == requestParams.get(URLEncoder.encode("paperNO")) || "".equals(requestParams.get(URLEncoder.encode("paperNO")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			} else {
				data.putString("paperNO", requestParams.get(URLEncoder.encode("paperNO")));
			}

			if (null == requestParams.get(URLEncoder.encode("certType")) || "".equals(requestParams.get(URLEncoder.encode("certType")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			} else {
				data.putString("certType", requestParams.get(URLEncoder.encode("certType")));
			}
			if (null != requestParams.get(URLEncoder.encode("validity")) && !"".equals(requestParams.get(URLEncoder.encode("validity")))) {
				data.putString("validity", requestParams.get(URLEncoder.encode("validity")));
			}
			if (null != requestParams.get(URLEncoder.encode("certPWD")) && !"".equals(requestParams.get(URLEncoder.encode("certPWD")))) {
				data.putString("certPWD", requestParams.get(URLEncoder.encode("certPWD")));
			}

			if (null != requestParams.get(URLEncoder.encode("devType")) && !"".equals(requestParams.get(URLEncoder.encode("devType")))) {
				data.putString("devType", requestParams.get(URLEncoder.encode("devType")));
			}
			if (null != requestParams.get(URLEncoder.encode("extInfos")) && !"".equals(requestParams.get(URLEncoder.encode("extInfos")))) {
				data.putString("extInfos", requestParams.get(URLEncoder.encode("extInfos")));
			}
			// OperateState "152": the personal-certificate branch, as for ApplyCert.
			data.putString("OperateState", "152");
			data.putBoolean("NeedTip", mBNeedTip);
			tokenIntent.putExtras(data);
			synchronized (sLock) {
			mContext.startActivity(tokenIntent);

				try {
					sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			JSONObject jo = new JSONObject();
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
	 * Adds the organisation and agent fields to the common set. tokenID, commonName, paperType,
	 * paperNO, certType, agentName, agentMobile and certLevel are required. The identifying
	 * numbers, the agent's paper and email, validity, certPWD, devType and extInfos are optional.
	 */
	public String ApplyOrgCert(String in) {
		String strErr = "";
		try {
			Map<String, String> requestParams = WebUtil.getURLRequest(in);
			Intent tokenIntent = new Intent(mContext, MainActivity.class);
			Bundle data = new Bundle();
			if (null == requestParams.get(URLEncoder.encode("tokenID")) || "".equals(URLEncoder.encode(requestParams.get("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			} else {
				data.putString("tokenID", requestParams.get(URLEncoder.encode("tokenID")));
			}

            // partnerReqNO is optional and checked before commonName. A present value is copied as
            // given.
            if (null != requestParams.get(URLEncoder.encode("partnerReqNO")) && !"".equals(URLEncoder.encode(requestParams.get("partnerReqNO")))) {
                data.putString("partnerReqNO", requestParams.get(URLEncoder.encode("partnerReqNO")));
            }
            if (null == requestParams.get(URLEncoder.encode("commonName")) || "".equals(URLEncoder.encode(requestParams.get("commonName")))) {
                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                data.putString("commonName", requestParams.get(URLEncoder.encode("commonName")));
            }

            if (null == requestParams.get(URLEncoder.encode("paperType")) || "".equals(requestParams.get(URLEncoder.encode("paperType")))) {
                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                data.putString("paperType", requestParams.get(URLEncoder.encode("paperType")));
            }

			if (null == requestParams.get(URLEncoder.encode("paperNO")) || "".equals(requestParams.get(URLEncoder.encode("paperNO")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			} else {
				data.putString("paperNO", requestParams.get(URLEncoder.encode("paperNO")));
			}

			if (null == requestParams.get(URLEncoder.encode("certType")) || "".equals(requestParams.get(URLEncoder.encode("certType")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			} else {
				data.putString("certType", requestParams.get(URLEncoder.encode("certType")));
			}

            // None of these identifying numbers is required, and the code does not check that at
            // least one of them is present.
            if (null != requestParams.get(URLEncoder.encode("creditNumber")) && !"".equals(requestParams.get(URLEncoder.encode("creditNumber")))) {
                data.putString("creditNumber", requestParams.get(URLEncoder.encode("creditNumber")));
            }
            if (null != requestParams.get(URLEncoder.encode("organizationCode")) && !"".equals(requestParams.get(URLEncoder.encode("organizationCode")))) {
                data.putString("organizationCode", requestParams.get(URLEncoder.encode("organizationCode")));
            }
            if (null != requestParams.get(URLEncoder.encode("icRegistrationNumber")) && !"".equals(requestParams.get(URLEncoder.encode("icRegistrationNumber")))) {
                data.putString("icRegistrationNumber", requestParams.get(URLEncoder.encode("icRegistrationNumber")));
            }
            if (null != requestParams.get(URLEncoder.encode("taxationNumber")) && !"".equals(requestParams.get(URLEncoder.encode("taxationNumber")))) {
                data.putString("taxationNumber", requestParams.get(URLEncoder.encode("taxationNumber")));
            }
            if (null != requestParams.get(URLEncoder.encode("institutionsNumber")) && !"".equals(requestParams.get(URLEncoder.encode("institutionsNumber")))) {
                data.putString("institutionsNumber", requestParams.get(URLEncoder.encode("institutionsNumber")));
            }
            if (null != requestParams.get(URLEncoder.encode("insuranceNumber")) && !"".equals(requestParams.get(URLEncoder.encode("insuranceNumber")))) {
                data.putString("insuranceNumber", requestParams.get(URLEncoder.encode("insuranceNumber")));
            }

            // agentName and agentMobile are required even though the agent's paper type, number
            // and email are optional.
            if (null == requestParams.get(URLEncoder.encode("agentName")) || "".equals(requestParams.get(URLEncoder.encode("agentName")))) {
                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                data.putString("agentName", requestParams.get(URLEncoder.encode("agentName")));
            }

            if (null == requestParams.get(URLEncoder.encode("agentMobile")) || "".equals(requestParams.get(URLEncoder.encode("agentMobile")))) {
                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                data.putString("agentMobile", requestParams.get(URLEncoder.encode("agentMobile")));
            }
            if (null != requestParams.get(URLEncoder.encode("agentPaperType")) && !"".equals(requestParams.get(URLEncoder.encode("agentPaperType")))) {
                data.putString("agentPaperType", requestParams.get(URLEncoder.encode("agentPaperType")));
            }
            if (null != requestParams.get(URLEncoder.encode("agentPaperNO")) && !"".equals(requestParams.get(URLEncoder.encode("agentPaperNO")))) {
                data.putString("agentPaperNO", requestParams.get(URLEncoder.encode("agentPaperNO")));
            }
            if (null != requestParams.get(URLEncoder.encode("agentEmail")) && !"".equals(requestParams.get(URLEncoder.encode("agentEmail")))) {
                data.putString("agentEmail", requestParams.get(URLEncoder.encode("agentEmail")));
            }

            // certLevel is required here only; the other three methods never send it.
            if (null == requestParams.get(URLEncoder.encode("certLevel")) || "".equals(requestParams.get(URLEncoder.encode("certLevel")))) {
                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10001);
                jo.put("returnMsg", "请求参数格式错误");
                return jo.toString();
            } else {
                data.putString("certLevel", requestParams.get(URLEncoder.encode("certLevel")));
            }
            if (null != requestParams.get(URLEncoder.encode("validity")) && !"".equals(requestParams.get(URLEncoder.encode("validity")))) {
                data.putString("validity", requestParams.get(URLEncoder.encode("validity")));
            }
            if (null != requestParams.get(URLEncoder.encode("certPWD")) && !"".equals(requestParams.get(URLEncoder.encode("certPWD")))) {
                data.putString("certPWD", requestParams.get(URLEncoder.encode("certPWD")));
            }
			if (null != requestParams.get(URLEncoder.encode("devType")) && !"".equals(requestParams.get(URLEncoder.encode("devType")))) {
				data.putString("devType", requestParams.get(URLEncoder.encode("devType")));
			}
			if (null != requestParams.get(URLEncoder.encode("extInfos")) && !"".equals(requestParams.get(URLEncoder.encode("extInfos")))) {
				data.putString("extInfos", requestParams.get(URLEncoder.encode("extInfos")));
			}
			// OperateState "96" marks the organisation request for MainActivity.
			data.putString("OperateState", "96");
			data.putBoolean("NeedTip", mBNeedTip);
			tokenIntent.putExtras(data);
			synchronized (sLock) {
			mContext.startActivity(tokenIntent);

			// Same single, unlooped wait as the other methods, on the shared static lock.
				try {
					sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			JSONObject jo = new JSONObject();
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
	 * Requires tokenID, commonName, authKeyID, paperType, paperNO, certType, agentName and
	 * agentMobile; every other listed field is optional. Returns the flow's result string, or the
	 * 10001 JSON on bad input.
	 */
	public String ApplyOrgCertLite(String info) {
		String strErr = "";
		try {
			// Keys are looked up as URLEncoder.encode(name). The names used here are letters only,
			// so the encoded key equals the plain name. Values go into the Bundle without
			// decoding.
			Map<String, String> mapRequest = WebUtil.getURLRequest(info);
			Intent intent = new Intent(mContext,
					MainActivity.class);
			
			Bundle extras = new Bundle();
			// Required field: a missing or empty value returns code 10001 before MainActivity
			// starts. Every required field yields the same code and message, so the caller cannot
			// tell which one was absent. The first missing field in check order decides the
			// return.
			if (null == mapRequest.get(URLEncoder.encode("tokenID"))
					|| "".equals(URLEncoder.encode(mapRequest.get("tokenID")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("tokenID", mapRequest.get(URLEncoder.encode("tokenID")));
			}
			// 选填
			if (null != mapRequest.get(URLEncoder.encode("partnerReqNO"))
					&& !"".equals(URLEncoder.encode(mapRequest.get("partnerReqNO")))) {
				// Optional fields are put only when present and non-empty; otherwise the key is
				// left out of the Bundle rather than set to an empty string.
				extras.putString("partnerReqNO",
						mapRequest.get(URLEncoder.encode("partnerReqNO")));
			}
			if (null == mapRequest.get(URLEncoder.encode("commonName"))
					|| "".equals(URLEncoder.encode(mapRequest.get("commonName")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("commonName", mapRequest.get(URLEncoder.encode("commonName")));
			}
			if (null == mapRequest.get(URLEncoder.encode("authKeyID"))
					|| "".equals(mapRequest.get(URLEncoder.encode("authKeyID")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("authKeyID", mapRequest.get(URLEncoder.encode("authKeyID")));
			}
			if (null == mapRequest.get(URLEncoder.encode("paperType"))
					|| "".equals(mapRequest.get(URLEncoder.encode("paperType")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("paperType", mapRequest.get(URLEncoder.encode("paperType")));
			}
			if (null == mapRequest.get(URLEncoder.encode("paperNO"))
					|| "".equals(mapRequest.get(URLEncoder.encode("paperNO")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("paperNO", mapRequest.get(URLEncoder.encode("paperNO")));
			}
			if (null == mapRequest.get(URLEncoder.encode("certType"))
					|| "".equals(mapRequest.get(URLEncoder.encode("certType")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("certType", mapRequest.get(URLEncoder.encode("certType")));
			}
			// 选填
			if (null != mapRequest.get(URLEncoder.encode("creditNumber"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("creditNumber")))) {
				extras.putString("creditNumber", mapRequest.get(URLEncoder.encode("creditNumber")));
			}
			if (null != mapRequest.get(URLEncoder.encode("organizationCode"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("organizationCode")))) {
				extras.putString("organizationCode",
						mapRequest.get(URLEncoder.encode("organizationCode")));
			}
			if (null != mapRequest.get(URLEncoder.encode("icRegistrationNumber"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("icRegistrationNumber")))) {
				extras.putString("icRegistrationNumber",
						mapRequest.get(URLEncoder.encode("icRegistrationNumber")));
			}
			if (null != mapRequest.get(URLEncoder.encode("taxationNumber"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("taxationNumber")))) {
				extras.putString("taxationNumber",
						mapRequest.get(URLEncoder.encode("taxationNumber")));
			}
			if (null != mapRequest.get(URLEncoder.encode("institutionsNumber"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("institutionsNumber")))) {
				extras.putString("institutionsNumber",
						mapRequest.get(URLEncoder.encode("institutionsNumber")));
			}
			if (null != mapRequest.get(URLEncoder.encode("insuranceNumber"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("insuranceNumber")))) {
				extras.putString("insuranceNumber",
						mapRequest.get(URLEncoder.encode("insuranceNumber")));
			}
			
			if (null == mapRequest.get(URLEncoder.encode("agentName"))
					|| "".equals(mapRequest.get(URLEncoder.encode("agentName")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("agentName", mapRequest.get(URLEncoder.encode("agentName")));
			}
			if (null == mapRequest.get(URLEncoder.encode("agentMobile"))
					|| "".equals(mapRequest.get(URLEncoder.encode("agentMobile")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("agentMobile", mapRequest.get(URLEncoder.encode("agentMobile")));
			}
			if (null != mapRequest.get(URLEncoder.encode("agentPaperType"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("agentPaperType")))) {
				extras.putString("agentPaperType",
						mapRequest.get(URLEncoder.encode("agentPaperType")));
			}
			if (null != mapRequest.get(URLEncoder.encode("agentPaperNO"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("agentPaperNO")))) {
				extras.putString("agentPaperNO", mapRequest.get(URLEncoder.encode("agentPaperNO")));
			}
			if (null != mapRequest.get(URLEncoder.encode("agentEmail"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("agentEmail")))) {
				extras.putString("agentEmail", mapRequest.get(URLEncoder.encode("agentEmail")));
			}
			if (null != mapRequest.get(URLEncoder.encode("certLevel"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("certLevel")))) {
				extras.putString("certLevel", mapRequest.get(URLEncoder.encode("certLevel")));
			}
			if (null != mapRequest.get(URLEncoder.encode("validity"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("validity")))) {
				extras.putString("validity", mapRequest.get(URLEncoder.encode("validity")));
			}
			if (null != mapRequest.get(URLEncoder.encode("certPWD"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("certPWD")))) {
				extras.putString("certPWD", mapRequest.get(URLEncoder.encode("certPWD")));
			}
			if (null != mapRequest.get(URLEncoder.encode("devType"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("devType")))) {
				extras.putString("devType", mapRequest.get(URLEncoder.encode("devType")));
			}
			if (null != mapRequest.get(URLEncoder.encode("extInfos"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("extInfos")))) {
				extras.putString("extInfos", mapRequest.get(URLEncoder.encode("extInfos")));
			}
			if (null != mapRequest.get(URLEncoder.encode("picData"))
					&& !"".equals(URLEncoder.encode(mapRequest.get("picData")))) {
				extras.putString("picData", mapRequest.get(URLEncoder.encode("picData")));
			}
			
			// Each entry point sends its own OperateState value alongside the request fields.
			extras.putString("OperateState", "96"); // 机构证书单页面
			extras.putBoolean("NeedTip", mBNeedTip); // 是否需要toast提示

			intent.putExtras(extras);
			synchronized (UniTrust.sLock) {
			mContext.startActivity(intent);
			
			// Blocks the calling thread on the shared lock until another thread notifies it, so
			// each entry point returns synchronously. Call these methods off the main thread:
			// startActivity only queues the launch, and waiting here on the main thread would keep
			// MainActivity from ever running.
				try {
					UniTrust.sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}			
		} catch (Exception e) {
			// Any exception from parsing the request, building the JSON or starting the activity
			// is reported as the same 10001 format error.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return jsonObject.toString();
		}
		// Read only after the wait returns, so whoever notifies sLock must have stored the result
		// first. An interrupt also ends the wait, and the result is read anyway.
		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}

	
	/**
	 * Here authKeyID is optional and OCRFlag is required, unlike the organisation request. This is
	 * the only entry point that also sends the colour and debug settings.
	 */
	private String applyCertByFace(String info) {	// 人脸申请证书
		String strErr = "";
		try {
			Map<String, String> mapRequest = WebUtil.getURLRequest(info);
			Intent intent = new Intent(mContext,
					MainActivity.class);
			
			Bundle extras = new Bundle();
			if (null == mapRequest.get(URLEncoder.encode("tokenID"))
					|| "".equals(URLEncoder.encode(mapRequest.get("tokenID")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("tokenID", mapRequest.get(URLEncoder.encode("tokenID")));
			}
			if (null != mapRequest.get(URLEncoder.encode("authKeyID"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("authKeyID")))) {
				extras.putString("authKeyID", mapRequest.get(URLEncoder.encode("authKeyID")));
			}
			if (null == mapRequest.get(URLEncoder.encode("certType"))
					|| "".equals(mapRequest.get(URLEncoder.encode("certType")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("certType", mapRequest.get(URLEncoder.encode("certType")));
			}
			if (null == mapRequest.get(URLEncoder.encode("OCRFlag"))
					|| "".equals(mapRequest.get(URLEncoder.encode("OCRFlag")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("OCRFlag", mapRequest.get(URLEncoder.encode("OCRFlag")));
			}
			if (null != mapRequest.get(URLEncoder.encode("validity"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("validity")))) {
				extras.putString("validity", mapRequest.get(URLEncoder.encode("validity")));
			}
			if (null != mapRequest.get(URLEncoder.encode("certPWD"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("certPWD")))) {
				extras.putString("certPWD", mapRequest.get(URLEncoder.encode("certPWD")));
			}
			if (null != mapRequest.get(URLEncoder.encode("devType"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("devType")))) {
				extras.putString("devType", mapRequest.get(URLEncoder.encode("devType")));
			}
			if (null != mapRequest.get(URLEncoder.encode("OCRKey"))
						&& !"".equals(mapRequest.get(URLEncoder.encode("OCRKey")))) {
				extras.putString("OCRKey", mapRequest.get(URLEncoder.encode("OCRKey")));
			}
			if (null != mapRequest.get(URLEncoder.encode("personName"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("personName")))) {
				extras.putString("personName", mapRequest.get(URLEncoder.encode("personName")));
			}
			if (null != mapRequest.get(URLEncoder.encode("personID"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("personID")))) {
				extras.putString("personID", mapRequest.get(URLEncoder.encode("personID")));
			}
			if (null != mapRequest.get(URLEncoder.encode("personNameEditFlag"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("personNameEditFlag")))) {
				extras.putString("personNameEditFlag", mapRequest.get(URLEncoder.encode("personNameEditFlag")));
			}
			if (null != mapRequest.get(URLEncoder.encode("personIDEditFlag"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("personIDEditFlag")))) {
				extras.putString("personIDEditFlag", mapRequest.get(URLEncoder.encode("personIDEditFlag")));
			}
			if (null != mapRequest.get(URLEncoder.encode("personIDDisplayFlag"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("personIDDisplayFlag")))) {
				extras.putString("personIDDisplayFlag", mapRequest.get(URLEncoder.encode("personIDDisplayFlag")));
			}

			extras.putString("OperateState", "5"); // 认证以及下载证书
			extras.putBoolean("NeedTip", mBNeedTip); // 是否需要toast提示
			extras.putString("bgcolor", mBGColor); // 背景色
			extras.putString("textcolor", mTextColor); // 导航栏文字颜色
			extras.putBoolean("IsDebug", mBDebug); // 是否调试模式，默认为false

			intent.putExtras(extras);
			synchronized (UniTrust.sLock) {
			mContext.startActivity(intent);
			
				try {
					UniTrust.sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}			
		} catch (Exception e) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return jsonObject.toString();
		}
		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}

	
	/**
	 * All four fields are required; both the old and the new password travel as extras.
	 */
	public String ChangeCertPWD(String info) {	//修改云证书密码
		String strErr = "";
		try {
			Map<String, String> mapRequest = WebUtil.getURLRequest(info);
			Intent intent = new Intent(mContext,
					MainActivity.class);
			
			Bundle extras = new Bundle();
			if (null == mapRequest.get(URLEncoder.encode("tokenID"))
					|| "".equals(mapRequest.get(URLEncoder.encode("tokenID")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("tokenID", mapRequest.get(URLEncoder.encode("tokenID")));
			}
			if (null == mapRequest.get(URLEncoder.encode("certID"))
					|| "".equals(mapRequest.get(URLEncoder.encode("certID")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("certID", mapRequest.get(URLEncoder.encode("certID")));
			}
			if (null == mapRequest.get(URLEncoder.encode("oldCertPWD"))
					|| "".equals(mapRequest.get(URLEncoder.encode("oldCertPWD")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("oldCertPWD", mapRequest.get(URLEncoder.encode("oldCertPWD")));
			}
			if (null == mapRequest.get(URLEncoder.encode("newCertPWD"))
					|| "".equals(mapRequest.get(URLEncoder.encode("newCertPWD")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("newCertPWD", mapRequest.get(URLEncoder.encode("newCertPWD")));
			}

			extras.putString("OperateState", "6"); // 修改云证书密码
			extras.putBoolean("NeedTip", mBNeedTip); // 是否需要toast提示

			intent.putExtras(extras);
			synchronized (UniTrust.sLock) {
			mContext.startActivity(intent);
			
				try {
					UniTrust.sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}			
		} catch (Exception e) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return jsonObject.toString();
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}

	
	/**
	 * tokenID, certID and certPWD are all required.
	 */
	public String DeleteCert(String info) { //删除云证书
		String strErr = "";
		try {
			Map<String, String> mapRequest = WebUtil.getURLRequest(info);
			Intent intent = new Intent(mContext,
					MainActivity.class);
			
			Bundle extras = new Bundle();
			if (null == mapRequest.get(URLEncoder.encode("tokenID"))
					|| "".equals(mapRequest.get(URLEncoder.encode("tokenID")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("tokenID", mapRequest.get(URLEncoder.encode("tokenID")));
			}
			if (null == mapRequest.get(URLEncoder.encode("certID"))
					|| "".equals(mapRequest.get(URLEncoder.encode("certID")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("certID", mapRequest.get(URLEncoder.encode("certID")));
			}
			if (null == mapRequest.get(URLEncoder.encode("certPWD"))
					|| "".equals(mapRequest.get(URLEncoder.encode("certPWD")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("certPWD", mapRequest.get(URLEncoder.encode("certPWD")));
			}

			extras.putString("OperateState", "7"); // 删除证书
			extras.putBoolean("NeedTip", mBNeedTip); // 是否需要toast提示

			intent.putExtras(extras);
			synchronized (UniTrust.sLock) {
			mContext.startActivity(intent);
			
				try {
					UniTrust.sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}			
		} catch (Exception e) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return jsonObject.toString();
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}

	
	/**
	 * 云证书登录认证
	 */
	public String CertLogin(String info) {
		String strErr = "";
		try {
			Map<String, String> mapRequest = WebUtil.getURLRequest(info);
			Intent intent = new Intent(mContext,
					MainActivity.class);
			
			Bundle extras = new Bundle();
			// tokenID is optional here, unlike in the other entry points; appID, bizSN,
			// randomNumber and certID are required.
			if (null != mapRequest.get(URLEncoder.encode("tokenID"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("tokenID")))) {
				extras.putString("tokenID", mapRequest.get(URLEncoder.encode("tokenID")));
			}
			if (null == mapRequest.get(URLEncoder.encode("appID"))
					|| "".equals(mapRequest.get(URLEncoder.encode("appID")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("appID", mapRequest.get(URLEncoder.encode("appID")));
				// Only this global copy is URL-decoded; the appID extra keeps the value exactly as
				// WebUtil returned it. The global is set before the remaining checks, so it stays
				// changed even if bizSN, randomNumber or certID then fail.
				CommonConst.JSHECACCISTD_SM2_APPID = URLDecoder.decode(mapRequest.get(URLEncoder.encode("appID")));
			}
			if (null == mapRequest.get(URLEncoder.encode("bizSN"))
					|| "".equals(mapRequest.get(URLEncoder.encode("bizSN")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("bizSN", mapRequest.get(URLEncoder.encode("bizSN")));
			}
			if (null == mapRequest.get(URLEncoder.encode("randomNumber"))
					|| "".equals(mapRequest.get(URLEncoder.encode("randomNumber")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("randomNumber", mapRequest.get(URLEncoder.encode("randomNumber")));
			}
			
			if (null == mapRequest.get(URLEncoder.encode("certID"))
					|| "".equals(mapRequest.get(URLEncoder.encode("certID")))) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
				return jsonObject.toString();
			} else {
				extras.putString("certID", mapRequest.get(URLEncoder.encode("certID")));
			}
			if (null != mapRequest.get(URLEncoder.encode("certPWD"))
					&& !"".equals(mapRequest.get(URLEncoder.encode("certPWD")))) {
				extras.putString("certPWD", mapRequest.get(URLEncoder.encode("certPWD")));
			}
			
			extras.putString("OperateState", "8"); // 云证书登录认证
			extras.putBoolean("NeedTip", mBNeedTip); // 是否需要toast提示
			
			intent.putExtras(extras);
			// setFlags replaces any flags already on the Intent. Together with
			// overridePendingTransition(0, 0), it suppresses the launch transition.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			synchronized (UniTrust.sLock) {
			mContext.startActivity(intent);
			mContext.overridePendingTransition(0, 0); //取消掉activity动画效果
			
				try {
					UniTrust.sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}			
		} catch (Exception e) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return jsonObject.toString();
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}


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
            synchronized (sLock) {
            mContext.startActivity(intent);
            mContext.overridePendingTransition(0, 0);

            //wait until the UI has produced the result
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
            synchronized (sLock) {
            mContext.startActivity(intent);
            mContext.overridePendingTransition(0, 0);

            //wait until the UI has produced the result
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
            synchronized (sLock) {
            mContext.startActivity(intent);
            mContext.overridePendingTransition(0, 0);

            //wait until the UI has produced the result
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
            synchronized (sLock) {
            mContext.startActivity(intent);
            mContext.overridePendingTransition(0, 0);

            //wait until the UI has produced the result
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
            synchronized (sLock) {
            mContext.startActivity(intent);
            mContext.overridePendingTransition(0, 0);

            //wait until the UI has produced the result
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

            // Explicit means "1", ignoring case; implicit, any other value, missing or empty
            // mean "0".
            if(null != params.get(URLEncoder.encode("scanMode"))&&!"".equals(params.get(URLEncoder.encode("scanMode"))))
            {
                if("explicit".equals(params.get(URLEncoder.encode("scanMode")).toLowerCase())){
                    extras.putString("scanMode", "1");
                }
                else {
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

            synchronized(sLock) {
            mContext.startActivity(intent);

            // Blocks until another thread calls notify on sLock. An interrupt is only printed,
            // after which the method still reads whatever Result currently holds.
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
                else {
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

            synchronized(sLock) {
            mContext.startActivity(intent);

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

            synchronized(sLock) {
            mContext.startActivity(intent);

            // Same blocking wait as Scan; an interrupt falls through to reading Result.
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

            synchronized(sLock) {
            mContext.startActivity(intent);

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

            synchronized(sLock) {
            mContext.startActivity(intent);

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

            synchronized(sLock) {
            mContext.startActivity(intent);

            // Blocks until sLock is notified, then returns Result.getPayResult().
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

            synchronized(sLock) {
            mContext.startActivity(intent);

            // Blocks until sLock is notified; an interrupt is only printed before Result is read.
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
	 * 校验证书
	 * @param strJson  URL参数格式的请求数据
	 * @return  与下层返回的信息相同
	 */
	public String VerifyCert(String strJson){
		String strErr = "";
		try
		{
			Map<String,String> mapResponse = WebUtil.getURLRequest(strJson);
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundle = new Bundle();
			if(null == mapResponse.get(URLEncoder.encode("certID")) || "".equals(mapResponse.get(URLEncoder.encode("certID"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("certID", mapResponse.get(URLEncoder.encode("certID")));
			}		

			bundle.putString("OperateState", "18");
			bundle.putBoolean("NeedTip",mBNeedTip);
			intent.putExtras(bundle);
			synchronized (sLock) {
			mContext.startActivity(intent);
			// 设置线程阻塞，等待返回再接着往下执行
				try {
					sLock.wait();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			JSONObject obj = new JSONObject();
			try {
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			return obj.toString();
		}
		 mStrResValue = Result.getPayResult();
		 return mStrResValue;
	}

	
	/**
	 * 验证签名
	 * @param strJson URL参数格式的请求数据
	 * @return  与下层返回的信息相同
	 */
	public String VerifySign(String strJson){
		String strErr = "";
		try
		{
			Map<String,String> mapResponse = WebUtil.getURLRequest(strJson);
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundle = new Bundle();
			if(null == mapResponse.get(URLEncoder.encode("message")) || "".equals(mapResponse.get(URLEncoder.encode("message"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("message", mapResponse.get(URLEncoder.encode("message")));
			}	
			if(null == mapResponse.get(URLEncoder.encode("sigAlg")) || "".equals(mapResponse.get(URLEncoder.encode("sigAlg"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("sigAlg", mapResponse.get(URLEncoder.encode("sigAlg")));
			}
			if(null == mapResponse.get(URLEncoder.encode("signature")) || "".equals(mapResponse.get(URLEncoder.encode("signature"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("signature", mapResponse.get(URLEncoder.encode("signature")));
			}
			if(null == mapResponse.get(URLEncoder.encode("certID")) || "".equals(mapResponse.get(URLEncoder.encode("certID"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("certID", mapResponse.get(URLEncoder.encode("certID")));
			}
			if(null != mapResponse.get(URLEncoder.encode("msgWrapper")))
			{
				bundle.putString("msgWrapper", mapResponse.get(URLEncoder.encode("msgWrapper")));
			}
			else
			{
				bundle.putString("msgWrapper", "0");
			}

			bundle.putString("OperateState", "19");
			bundle.putBoolean("NeedTip",mBNeedTip);
			intent.putExtras(bundle);
			synchronized (sLock) {
			mContext.startActivity(intent);
			// 设置线程阻塞，等待返回再接着往下执行
				try {
					sLock.wait();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			JSONObject obj = new JSONObject();
			try {
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			return obj.toString();
		}
		 mStrResValue = Result.getPayResult();
		 return mStrResValue;
	}

	/**
	 * 对数据进行加密
	 * @param strJson URL参数格式的请求数据
	 * @return 与下层返回的信息相同
	 */
	public String encrypt(String strJson){
		String strErr = "";
		try
		{
			Map<String,String> mapResponse = WebUtil.getURLRequest(strJson);
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundle = new Bundle();
			if(null == mapResponse.get(URLEncoder.encode("message")) || "".equals(mapResponse.get(URLEncoder.encode("message"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("message", mapResponse.get(URLEncoder.encode("message")));
			}	

			if(null == mapResponse.get(URLEncoder.encode("certID")) || "".equals(mapResponse.get(URLEncoder.encode("certID"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("certID", mapResponse.get(URLEncoder.encode("certID")));
			}
			bundle.putString("OperateState", "21");
			bundle.putBoolean("NeedTip",mBNeedTip);
			intent.putExtras(bundle);
			synchronized (sLock) {
			mContext.startActivity(intent);

			// 设置线程阻塞，等待返回再接着往下执行
				try {
					sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			JSONObject obj = new JSONObject();
			try {
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			return obj.toString();
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}

	/**
	 * 对数据进行加密（新）
	 * @param strJson URL参数格式的请求数据
	 * @return 与下层返回的信息相同
	 */
	public String encryptNew(String strJson){
		String strErr = "";
		try
		{
			Map<String,String> mapResponse = WebUtil.getURLRequest(strJson);
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundle = new Bundle();
			if(null == mapResponse.get(URLEncoder.encode("message")) || "".equals(mapResponse.get(URLEncoder.encode("message"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("message", mapResponse.get(URLEncoder.encode("message")));
			}

			if(null == mapResponse.get(URLEncoder.encode("certID")) || "".equals(mapResponse.get(URLEncoder.encode("certID"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("certID", mapResponse.get(URLEncoder.encode("certID")));
			}
			bundle.putString("OperateState", "148");
			bundle.putBoolean("NeedTip",mBNeedTip);
			intent.putExtras(bundle);
			synchronized (sLock) {
			mContext.startActivity(intent);

			// 设置线程阻塞，等待返回再接着往下执行
				try {
					sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			JSONObject obj = new JSONObject();
			try {
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			return obj.toString();
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}

	/**
	 * 对加密的数据进行解密
	 * @param strJson URL参数格式的请求数据
	 * @return 与下层返回的信息相同
	 */
	public String decrypt(String strJson){
		String strErr = "";
		try
		{
			Map<String,String> mapResponse = WebUtil.getURLRequest(strJson);
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundle = new Bundle();
			if(null == mapResponse.get(URLEncoder.encode("encryptData")) || "".equals(mapResponse.get(URLEncoder.encode("encryptData"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("encryptData", mapResponse.get(URLEncoder.encode("encryptData")));
			}	

			if(null == mapResponse.get(URLEncoder.encode("certID")) || "".equals(mapResponse.get(URLEncoder.encode("certID"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("certID", mapResponse.get(URLEncoder.encode("certID")));
			}
			if(null == mapResponse.get(URLEncoder.encode("certPWD")) || "".equals(mapResponse.get(URLEncoder.encode("certPWD"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("certPWD", mapResponse.get(URLEncoder.encode("certPWD")));
			}

			bundle.putString("OperateState", "22");
			bundle.putBoolean("NeedTip",mBNeedTip);
			intent.putExtras(bundle);
			synchronized (sLock) {
			mContext.startActivity(intent);
			// 设置线程阻塞，等待返回再接着往下执行
				try {
					sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			JSONObject obj = new JSONObject();
			try {
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			return obj.toString();
		}
		 mStrResValue = Result.getPayResult();
		 return mStrResValue;

	}


	/**
	 * 对加密的数据进行解密（新）
	 * @param strJson URL参数格式的请求数据
	 * @return 与下层返回的信息相同
	 */
	public String decryptNew(String strJson){
		String strErr = "";
		try
		{
			Map<String,String> mapResponse = WebUtil.getURLRequest(strJson);
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundle = new Bundle();
			if(null == mapResponse.get(URLEncoder.encode("encryptData")) || "".equals(mapResponse.get(URLEncoder.encode("encryptData"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("encryptData", mapResponse.get(URLEncoder.encode("encryptData")));
			}

			if(null == mapResponse.get(URLEncoder.encode("certID")) || "".equals(mapResponse.get(URLEncoder.encode("certID"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("certID", mapResponse.get(URLEncoder.encode("certID")));
			}
			if(null == mapResponse.get(URLEncoder.encode("certPWD")) || "".equals(mapResponse.get(URLEncoder.encode("certPWD"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("certPWD", mapResponse.get(URLEncoder.encode("certPWD")));
			}

			bundle.putString("OperateState", "149");
			bundle.putBoolean("NeedTip",mBNeedTip);
			intent.putExtras(bundle);
			synchronized (sLock) {
			mContext.startActivity(intent);
			// 设置线程阻塞，等待返回再接着往下执行
				try {
					sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			JSONObject obj = new JSONObject();
			try {
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			return obj.toString();
		}
		 mStrResValue = Result.getPayResult();
		 return mStrResValue;

	}

	/**
	 * FaceAuth人脸识别
	 * @param strJson URL参数格式的请求数据
	 * @return 与下层返回的信息相同
	 */
	public String FaceAuth(String strJson)
	{
		String strErr = "";
		try
		{
			Map<String,String> mapResponse = WebUtil.getURLRequest(strJson);
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundle = new Bundle();

			if(null == mapResponse.get(URLEncoder.encode("OCRFlag")) || "".equals(mapResponse.get(URLEncoder.encode("OCRFlag"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("OCRFlag", mapResponse.get(URLEncoder.encode("OCRFlag")));
			}
			if(null != mapResponse.get(URLEncoder.encode("OCRKey")) && !"".equals(mapResponse.get(URLEncoder.encode("OCRKey"))))
			{
				bundle.putString("OCRKey", mapResponse.get(URLEncoder.encode("OCRKey")));
			}
			if(null != mapResponse.get(URLEncoder.encode("copyIDPhoto")) && !"".equals(mapResponse.get(URLEncoder.encode("copyIDPhoto"))))
			{
				bundle.putString("copyIDPhoto", mapResponse.get(URLEncoder.encode("copyIDPhoto")));
			}
			if(null != mapResponse.get(URLEncoder.encode("personName")) && !"".equals(mapResponse.get(URLEncoder.encode("personName"))))
			{
				bundle.putString("personName", mapResponse.get(URLEncoder.encode("personName")));
			}
			if(null != mapResponse.get(URLEncoder.encode("personID")) && !"".equals(mapResponse.get(URLEncoder.encode("personID"))))
			{
				bundle.putString("personID", mapResponse.get(URLEncoder.encode("personID")));
			}
			if(null != mapResponse.get(URLEncoder.encode("authFlag")) && !"".equals(mapResponse.get(URLEncoder.encode("authFlag"))))
			{
				bundle.putString("authFlag", mapResponse.get(URLEncoder.encode("authFlag")));
			}
			bundle.putString("OperateState", "23");
			bundle.putBoolean("NeedTip",mBNeedTip);
			bundle.putBoolean("NeedFaceAuth",mBFaceAuth);
			bundle.putBoolean("NeedOCRFlag",mBOCRFlag);
			bundle.putString("bgcolor",mBGColor);
			bundle.putString("textcolor",mTextColor);
			bundle.putInt("ActionNumber",actionNumber);
			intent.putExtras(bundle);
			synchronized (sLock) {
			mContext.startActivity(intent);
			// 设置线程阻塞，等待返回再接着往下执行
				try {
					sLock.wait();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			JSONObject obj = new JSONObject();
			try {
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return obj.toString();
		}
		mStrResValue = Result.getPayResult();

		return mStrResValue;
	}


	/**
	 * 获取证书信息列表
	 * @param strJson URL参数格式的请求数据
	 * @return 与下层返回的信息相同
	 */
	public String GetCertInfoList(String strJson)
	{
		String strErr = "";
		try
		{
			Map<String,String> mapResponse = WebUtil.getURLRequest(strJson);
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundle = new Bundle();

			if(null == mapResponse.get(URLEncoder.encode("tokenID")) || "".equals(mapResponse.get(URLEncoder.encode("tokenID"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("tokenID", mapResponse.get(URLEncoder.encode("tokenID")));
			}
			bundle.putString("OperateState", "24");
			bundle.putBoolean("NeedTip",mBNeedTip);
			intent.putExtras(bundle);
			synchronized (sLock) {
			mContext.startActivity(intent);
			// 设置线程阻塞，等待返回再接着往下执行

				try {
					sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			JSONObject obj = new JSONObject();
			try {
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return obj.toString();
		}
		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}

	/**
	 * 下载证书
	 * @param strJson URL参数格式的请求数据
	 * @return 与下层返回的信息相同
	 */
	public String DownloadCert(String strJson)
	{
		String strErr = "";
		try
		{
			Map<String,String> mapResponse = WebUtil.getURLRequest(strJson);
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundle = new Bundle();
			if(null == mapResponse.get(URLEncoder.encode("tokenID")) || "".equals(URLEncoder.encode(mapResponse.get("tokenID"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("tokenID", mapResponse.get(URLEncoder.encode("tokenID")));
			}
			if(null == mapResponse.get(URLEncoder.encode("requestNumber")) || "".equals(URLEncoder.encode(mapResponse.get("requestNumber"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("requestNumber", mapResponse.get(URLEncoder.encode("requestNumber")));
			}
			if(null == mapResponse.get(URLEncoder.encode("commonName")) || "".equals(URLEncoder.encode(mapResponse.get("commonName"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("commonName", mapResponse.get(URLEncoder.encode("commonName")));
			}
			if(null == mapResponse.get(URLEncoder.encode("certType")) || "".equals(mapResponse.get(URLEncoder.encode("certType"))))
			{
				JSONObject obj = new JSONObject();
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
				return obj.toString();
			}
			else
			{
				bundle.putString("certType", mapResponse.get(URLEncoder.encode("certType")));
			}
			if(null != mapResponse.get(URLEncoder.encode("certLevel")) && !"".equals(mapResponse.get(URLEncoder.encode("certLevel"))))
			{
				bundle.putString("certLevel", mapResponse.get(URLEncoder.encode("certLevel")));
			}
			if(null != mapResponse.get(URLEncoder.encode("validity")) && !"".equals(mapResponse.get(URLEncoder.encode("validity"))))
			{
				bundle.putString("validity", mapResponse.get(URLEncoder.encode("validity")));
			}
			if(null != mapResponse.get(URLEncoder.encode("certPWD")) && !"".equals(mapResponse.get(URLEncoder.encode("certPWD"))))
			{
				bundle.putString("certPWD", mapResponse.get(URLEncoder.encode("certPWD")));
			}
			if(null != mapResponse.get(URLEncoder.encode("devType")) && !"".equals(mapResponse.get(URLEncoder.encode("devType"))))
			{
				bundle.putString("devType", mapResponse.get(URLEncoder.encode("devType")));
			}
			bundle.putString("OperateState", "147");
			bundle.putBoolean("NeedTip",mBNeedTip);
			bundle.putBoolean("IsPwdHash",mBPwdHash);
			intent.putExtras(bundle);
			synchronized (sLock) {
			mContext.startActivity(intent);
			// 设置线程阻塞，等待返回再接着往下执行
				try {
					sLock.wait();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			JSONObject obj = new JSONObject();
			try {
				obj.put("returnCode", 10001);
				obj.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return obj.toString();
		}
		mStrResValue = Result.getPayResult();
		return mStrResValue;	
	}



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
            synchronized (sLock) {
            mContext.startActivity(intent);
            // Block until the started activity notifies sLock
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
            synchronized (sLock) {
            mContext.startActivity(intent);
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
            synchronized (sLock) {
            mContext.startActivity(intent);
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
            synchronized (sLock) {
            mContext.startActivity(intent);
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
            synchronized (sLock) {
            mContext.startActivity(intent);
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
            synchronized (sLock) {
            mContext.startActivity(intent);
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
            synchronized (sLock) {
            mContext.startActivity(intent);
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
            Intent intent = new Intent(mContext, MainActivity.class);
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


            // OperateState differs per operation: 79 here, and 42, 36, 49, 117, 44, 45 and 46 in
            // the other methods. No other value in this bundle names the operation.
            bundle.putString("OperateState", "79");
            bundle.putBoolean("NeedTip",mBNeedTip);
            intent.putExtras(bundle);
            synchronized(sLock){
            mContext.startActivity(intent);
            // Blocks the calling thread until another thread calls notify on sLock, and only then
            // is the result read. Do not call these methods from the main thread: the started
            // activity needs that thread to run, so waiting there stalls the very activity that
            // should end the wait.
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

            Intent intent = new Intent(mContext, MainActivity.class);

            // This choice comes from the flags left by the previous IDAuth call. It is always
            // replaced below once authType parses, and if parsing fails the method returns 10001
            // before this Intent is used.
            if (mBDYFaceAuth == true)
            {
                intent = new Intent(mContext, MainFaceAuthActivity.class);
            } else if (mBDYFaceAuthOld == true) {
                intent = new Intent(mContext, MainDYOldFaceAuthActivity.class);
            } else {
                intent = new Intent(mContext, MainActivity.class);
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
                intent = new Intent(mContext, MainDYOldFaceAuthActivity.class);
            } else if (authType == 2)
            {
                mBDYFaceAuth = true;
                mBDYFaceAuthOld = false;
                intent = new Intent(mContext, MainFaceAuthActivity.class);
            }
            else if (authType == 11)
            {
                mBDYFaceAuth = false;
                mBDYFaceAuthOld = true;
                intent = new Intent(mContext, MainDYOldFaceAuthActivity.class);
            }
            else
            {
                mBDYFaceAuth = false;
                mBDYFaceAuthOld = false;
                intent = new Intent(mContext, MainActivity.class);
            }

            // For the face flows OperateState is the raw authType text, not the parsed number. For
            // example "01" parses to 1 and is routed to MainDYOldFaceAuthActivity, yet it is sent
            // as "01". Every other number sends "42".
            if (mBDYFaceAuth) {
                bundle.putString("OperateState", params.get(URLEncoder.encode("authType")));
            } else if (mBDYFaceAuthOld) {
                bundle.putString("OperateState", params.get(URLEncoder.encode("authType")));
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

            intent.putExtras(bundle);
            synchronized(sLock){
            mContext.startActivity(intent);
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
            Intent intent = new Intent(mContext, MainActivity.class);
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
            intent.putExtras(bundle);
            synchronized(sLock){
            mContext.startActivity(intent);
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
            Intent intent = new Intent(mContext, MainActivity.class);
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
            intent.putExtras(bundle);
            synchronized(sLock){
            mContext.startActivity(intent);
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
            Intent intent = new Intent(mContext, MainActivity.class);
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

            bundle.putString("OperateState", "49");
            bundle.putBoolean("NeedTip",mBNeedTip);
            intent.putExtras(bundle);
            synchronized(sLock){
            mContext.startActivity(intent);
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
            Intent intent = new Intent(mContext, MainActivity.class);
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
            intent.putExtras(bundle);
            synchronized(sLock){
            mContext.startActivity(intent);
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
            Intent intent = new Intent(mContext, MainActivity.class);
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
                bundle.putString("paperType", params.get(URLEncoder.encode("paperType")));
            }
            if(null != params.get(URLEncoder.encode("paperNO"))
                    && !"".equals(params.get(URLEncoder.encode("paperNO"))) )
            {
                bundle.putString("paperNO", params.get(URLEncoder.encode("paperNO")));
            }

            bundle.putString("OperateState", "44");
            bundle.putBoolean("NeedTip",mBNeedTip);
            intent.putExtras(bundle);
            synchronized(sLock){
            mContext.startActivity(intent);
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
            Intent intent = new Intent(mContext, MainActivity.class);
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
            intent.putExtras(bundle);
            synchronized(sLock){
            mContext.startActivity(intent);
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
            Intent intent = new Intent(mContext, MainActivity.class);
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
            intent.putExtras(bundle);
            synchronized(sLock){
            mContext.startActivity(intent);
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


	/**
	 * Requires tokenID and mobile, both non-empty, and sends OperateState 47. On success it
	 * returns the Result value once sLock is notified.
	 */
	public String SetMobile(String strPara) {
		String strErr = "";

		try {
			// Keys are looked up through URLEncoder.encode. For names made only of ASCII letters,
			// like every key used in this class, the encoded form equals the name, so the map is
			// matched on the plain key.
			Map<String, String> mapPara = WebUtil.getURLRequest(strPara);

			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundleData = new Bundle();

			// Checks run in the order written, and the first absent or empty key decides the
			// result. For example, if tokenID is present but mobile is empty, the method returns
			// the 10001 JSON and MainActivity is never started.
			if (null == mapPara.get(URLEncoder.encode("tokenID")) || "".equals(mapPara.get(URLEncoder.encode("tokenID")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("tokenID", mapPara.get(URLEncoder.encode("tokenID")));
			}

			if (null == mapPara.get(URLEncoder.encode("mobile")) || "".equals(mapPara.get(URLEncoder.encode("mobile")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("mobile", mapPara.get(URLEncoder.encode("mobile")));
			}

			// Each method in this class sends its own OperateState value; this one is 47.
			bundleData.putString("OperateState", "47");
			// Forwards mBNeedTip, which starts as true, to the activity under the key NeedTip.
			bundleData.putBoolean("NeedTip", mBNeedTip);
			// Extras must be attached before startActivity. putExtras copies the bundle's entries,
			// so changes made to bundleData after this line would not reach the activity.
			intent.putExtras(bundleData);
			synchronized (UniTrust.sLock) {
			mContext.startActivity(intent);

			// wait() must run while holding sLock's monitor, or it throws
			// IllegalMonitorStateException. The calling thread stays blocked here until another
			// thread calls notify or notifyAll on sLock.
				try {
					UniTrust.sLock.wait();
				} catch (InterruptedException e) {
					// An interrupt ends the wait early, and the method still goes on to read
					// Result.getPayResult().
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// Any exception thrown while parsing, checking, building or starting the intent
			// produces the same 10001 response as a missing parameter, so callers cannot tell the
			// two cases apart.
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return jsonObj.toString();
		}

		// Read only after the wait, so the value comes from the operation started above and not
		// from an earlier one.
		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}


	/**
	 * Requires mobile, MACType and appID, checked in that order, and sends OperateState 51.
	 */
	public String GetMAC(String strPara) {
		String strErr = "";

		try {
			Map<String, String> mapPara = WebUtil.getURLRequest(strPara);

			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundleData = new Bundle();

			if (null == mapPara.get(URLEncoder.encode("mobile")) || "".equals(mapPara.get(URLEncoder.encode("mobile")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("mobile", mapPara.get(URLEncoder.encode("mobile")));
			}

			if (null == mapPara.get(URLEncoder.encode("MACType")) || "".equals(mapPara.get(URLEncoder.encode("MACType")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("MACType", mapPara.get(URLEncoder.encode("MACType")));
			}

			if (null == mapPara.get(URLEncoder.encode("appID")) || "".equals(mapPara.get(URLEncoder.encode("appID")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("appID", mapPara.get(URLEncoder.encode("appID")));
			}

			bundleData.putString("OperateState", "51");
			bundleData.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bundleData);
			synchronized (UniTrust.sLock) {
			mContext.startActivity(intent);

				try {
					UniTrust.sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return jsonObj.toString();
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}


	/**
	 * Requires accountName, MAC and appID, checked in that order, and sends OperateState 52.
	 */
	public String LoginByMAC(String strPara) {
		String strErr = "";

		try {
			Map<String, String> mapPara = WebUtil.getURLRequest(strPara);

			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundleData = new Bundle();

			if (null == mapPara.get(URLEncoder.encode("accountName")) || "".equals(mapPara.get(URLEncoder.encode("accountName")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("accountName", mapPara.get(URLEncoder.encode("accountName")));
			}

			if (null == mapPara.get(URLEncoder.encode("MAC")) || "".equals(mapPara.get(URLEncoder.encode("MAC")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("MAC", mapPara.get(URLEncoder.encode("MAC")));
			}

			if (null == mapPara.get(URLEncoder.encode("appID")) || "".equals(mapPara.get(URLEncoder.encode("appID")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("appID", mapPara.get(URLEncoder.encode("appID")));
			}

			bundleData.putString("OperateState", "52");
			bundleData.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bundleData);
			synchronized (UniTrust.sLock) {
			mContext.startActivity(intent);

				try {
					UniTrust.sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return jsonObj.toString();
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}


	/**
	 * Requires the same keys as LoginByMAC plus paperNO. It sends OperateState 153, so the
	 * receiver sees it as a different operation from LoginByMAC.
	 */
	public String LoginByMACNew(String strPara) {
		String strErr = "";

		try {
			Map<String, String> mapPara = WebUtil.getURLRequest(strPara);

			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundleData = new Bundle();

			if (null == mapPara.get(URLEncoder.encode("accountName")) || "".equals(mapPara.get(URLEncoder.encode("accountName")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("accountName", mapPara.get(URLEncoder.encode("accountName")));
			}

			if (null == mapPara.get(URLEncoder.encode("MAC")) || "".equals(mapPara.get(URLEncoder.encode("MAC")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("MAC", mapPara.get(URLEncoder.encode("MAC")));
			}

			if (null == mapPara.get(URLEncoder.encode("appID")) || "".equals(mapPara.get(URLEncoder.encode("appID")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("appID", mapPara.get(URLEncoder.encode("appID")));
			}

			if (null == mapPara.get(URLEncoder.encode("paperNO")) || "".equals(mapPara.get(URLEncoder.encode("paperNO")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("paperNO", mapPara.get(URLEncoder.encode("paperNO")));
			}
			bundleData.putString("OperateState", "153");
			bundleData.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bundleData);
			synchronized (UniTrust.sLock) {
			mContext.startActivity(intent);

				try {
					UniTrust.sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return jsonObj.toString();
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}


	/**
	 * Requires accountName, MAC and appID and sends OperateState 53. The mobile key is optional.
	 */
	public String RegisterPersonalAccount(String strPara) {
		String strErr = "";

		try {
			Map<String, String> mapPara = WebUtil.getURLRequest(strPara);

			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundleData = new Bundle();

			if (null == mapPara.get(URLEncoder.encode("accountName")) || "".equals(mapPara.get(URLEncoder.encode("accountName")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("accountName", mapPara.get(URLEncoder.encode("accountName")));
			}

			if (null == mapPara.get(URLEncoder.encode("MAC")) || "".equals(mapPara.get(URLEncoder.encode("MAC")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("MAC", mapPara.get(URLEncoder.encode("MAC")));
			}

			if (null == mapPara.get(URLEncoder.encode("appID")) || "".equals(mapPara.get(URLEncoder.encode("appID")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("appID", mapPara.get(URLEncoder.encode("appID")));
			}

			// An absent or empty mobile is left out of the bundle instead of failing the request,
			// unlike the required keys above.
			if (null != mapPara.get(URLEncoder.encode("mobile")) && !"".equals(mapPara.get(URLEncoder.encode("mobile")))) {
				bundleData.putString("mobile", mapPara.get(URLEncoder.encode("mobile")));
			}

			bundleData.putString("OperateState", "53");
			bundleData.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bundleData);
			synchronized (UniTrust.sLock) {
			mContext.startActivity(intent);

				try {
					UniTrust.sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return jsonObj.toString();
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}


	/**
	 * Requires tokenID, accountName and appID, checked in that order, and sends OperateState 54.
	 */
	public String GetAccountCertification(String strPara) {
		String strErr = "";

		try {
			Map<String, String> mapPara = WebUtil.getURLRequest(strPara);

			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundleData = new Bundle();

			if (null == mapPara.get(URLEncoder.encode("tokenID")) || "".equals(mapPara.get(URLEncoder.encode("tokenID")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("tokenID", mapPara.get(URLEncoder.encode("tokenID")));
			}

			if (null == mapPara.get(URLEncoder.encode("accountName")) || "".equals(mapPara.get(URLEncoder.encode("accountName")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("accountName", mapPara.get(URLEncoder.encode("accountName")));
			}

			if (null == mapPara.get(URLEncoder.encode("appID")) || "".equals(mapPara.get(URLEncoder.encode("appID")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("appID", mapPara.get(URLEncoder.encode("appID")));
			}

			bundleData.putString("OperateState", "54");
			bundleData.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bundleData);
			synchronized (UniTrust.sLock) {
			mContext.startActivity(intent);

				try {
					UniTrust.sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return jsonObj.toString();
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}


	/**
	 * Requires tokenID, commonName, paperType, paperNO and certification, all non-empty and
	 * checked in that order, and sends OperateState 55.
	 */
	public String SetAccountCertification(String strPara) {
		String strErr = "";

		try {
			Map<String, String> mapPara = WebUtil.getURLRequest(strPara);

			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundleData = new Bundle();

			if (null == mapPara.get(URLEncoder.encode("tokenID")) || "".equals(mapPara.get(URLEncoder.encode("tokenID")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("tokenID", mapPara.get(URLEncoder.encode("tokenID")));
			}

			if (null == mapPara.get(URLEncoder.encode("commonName")) || "".equals(mapPara.get(URLEncoder.encode("commonName")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("commonName", mapPara.get(URLEncoder.encode("commonName")));
			}

			if (null == mapPara.get(URLEncoder.encode("paperType")) || "".equals(mapPara.get(URLEncoder.encode("paperType")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("paperType", mapPara.get(URLEncoder.encode("paperType")));
			}

			if (null == mapPara.get(URLEncoder.encode("paperNO")) || "".equals(mapPara.get(URLEncoder.encode("paperNO")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("paperNO", mapPara.get(URLEncoder.encode("paperNO")));
			}

			if (null == mapPara.get(URLEncoder.encode("certification")) || "".equals(mapPara.get(URLEncoder.encode("certification")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("certification", mapPara.get(URLEncoder.encode("certification")));
			}

			bundleData.putString("OperateState", "55");
			bundleData.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bundleData);
			synchronized (UniTrust.sLock) {
			mContext.startActivity(intent);

				try {
					UniTrust.sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return jsonObj.toString();
		}
		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}


	/**
	 * Requires clientName and currentVersion and sends OperateState 57. Unlike most methods here,
	 * it takes no tokenID or appID.
	 */
	public String GetClientLatestInfo(String strPara) {
		String strErr = "";

		try {
			Map<String, String> mapPara = WebUtil.getURLRequest(strPara);

			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundleData = new Bundle();

			if (null == mapPara.get(URLEncoder.encode("clientName")) || "".equals(mapPara.get(URLEncoder.encode("clientName")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("clientName", mapPara.get(URLEncoder.encode("clientName")));
			}

			if (null == mapPara.get(URLEncoder.encode("currentVersion")) || "".equals(mapPara.get(URLEncoder.encode("currentVersion")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("currentVersion", mapPara.get(URLEncoder.encode("currentVersion")));
			}

			bundleData.putString("OperateState", "57");
			bundleData.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bundleData);
			synchronized (UniTrust.sLock) {
			mContext.startActivity(intent);

				try {
					UniTrust.sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return jsonObj.toString();
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}


	/**
	 * Requires tokenID, accountName, PWD and appID, checked in that order, and sends OperateState
	 * 33. PWD travels to the activity as a plain bundle extra.
	 */
	public String ResetAccountPassword(String strPara) {
		String strErr = "";

		try {
			Map<String, String> mapPara = WebUtil.getURLRequest(strPara);

			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle bundleData = new Bundle();

			if (null == mapPara.get(URLEncoder.encode("tokenID")) || "".equals(mapPara.get(URLEncoder.encode("tokenID")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("tokenID", mapPara.get(URLEncoder.encode("tokenID")));
			}

			if (null == mapPara.get(URLEncoder.encode("accountName")) || "".equals(mapPara.get(URLEncoder.encode("accountName")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("accountName", mapPara.get(URLEncoder.encode("accountName")));
			}

			if (null == mapPara.get(URLEncoder.encode("PWD")) || "".equals(mapPara.get(URLEncoder.encode("PWD")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("PWD", mapPara.get(URLEncoder.encode("PWD")));
			}

			if (null == mapPara.get(URLEncoder.encode("appID")) || "".equals(mapPara.get(URLEncoder.encode("appID")))) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
				return jsonObj.toString();
			} else {
				bundleData.putString("appID", mapPara.get(URLEncoder.encode("appID")));
			}

			bundleData.putString("OperateState", "33");
			bundleData.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bundleData);
			synchronized (UniTrust.sLock) {
			mContext.startActivity(intent);

				try {
					UniTrust.sLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("returnCode", 10001);
				jsonObj.put("returnMsg", "请求参数格式错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return jsonObj.toString();
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}


	/**
	 * Requires tokenID and sends operation 157. Returns a JSON string on validation failure or
	 * exception, otherwise the string read from Result after the wait.
	 */
	public String getPersonalInfo(String strJsonRequestInfo)
	{
		String strErr = "";
		try
		{
			//解析请求参数
			Map<String,String> optMap = WebUtil.getURLRequest(strJsonRequestInfo);
			// mContext must refer to a live Activity before any call, because every method starts
			// MainActivity from it.
			Intent intent = new Intent(mContext,MainActivity.class);
			Bundle bd = new Bundle();
			//设置令牌编号
			if(null == optMap.get(URLEncoder.encode("tokenID")) ||  "".equals(optMap.get(URLEncoder.encode("tokenID"))))
			{
				// Reached when tokenID is missing or empty. The key is looked up in URL-encoded
				// form, and for a plain ASCII name like tokenID that form equals the name itself.
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				// Returns code 10001 without starting the activity or waiting, so the caller gets
				// an answer immediately.
				return joRes.toString();
			}
			bd.putString("tokenID", optMap.get(URLEncoder.encode("tokenID")));
			//操作类型
			bd.putString("OperateState", "157");
			//参数配置
			bd.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bd);
			//调用功能
			synchronized (sLock)
			{
			mContext.startActivity(intent);
			// wait() must run while holding sLock's monitor. Calling it outside this block throws
			// IllegalMonitorStateException.
				try 
				{
					// Blocks until another thread calls notify or notifyAll on sLock. sLock is
					// static and shared by every instance and method, so one notification can wake
					// whichever call is waiting. Issue one request at a time.
					sLock.wait();
				} catch (Exception e)
				{
					e.printStackTrace();
					// An interrupt while waiting is rethrown with only its message, so the outer
					// catch turns it into the call's failure result.
					throw new Exception(e.getMessage());
				} 
			}

		}
		catch(Exception err)
		{
			strErr = err.getMessage();
			// Any exception ends as code 10501, with the exception message appended after a comma.
			// A null message appends the text "null".
			JSONObject joRes = new JSONObject();
			try {
				joRes.put("returnCode", 10501);
				joRes.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+strErr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return joRes.toString();
		}
		// Result is read only after wait() returns, because its value comes from the activity
		// started above. Reading it before the notification would return whatever the previous
		// call left there.
		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}



	/**
	 * Requires tokenID and accountName and sends operation 59. Returns null on any validation
	 * failure or exception, so callers cannot tell these cases apart.
	 */
	public Account getAcount(String strJsonRequestInfo)
	{
		String strErr = "";
		try
		{
			//解析请求参数
			Map<String,String> optMap = WebUtil.getURLRequest(strJsonRequestInfo);
			Intent intent = new Intent(mContext,MainActivity.class);
			Bundle bd = new Bundle();
			//设置令牌编号
			if(null == optMap.get(URLEncoder.encode("tokenID")) ||  "".equals(optMap.get(URLEncoder.encode("tokenID"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				// Callers get null here, the same value they get for an exception.
				return null;
			}
			bd.putString("tokenID", optMap.get(URLEncoder.encode("tokenID")));
			//账号名称
			if(null == optMap.get(URLEncoder.encode("accountName")) ||  "".equals(URLEncoder.encode(optMap.get("accountName"))))
			{
				// accountName is fetched with the plain key and its value encoded before the empty
				// check. The encoded value is empty only when the value itself is empty.
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("accountName", optMap.get(URLEncoder.encode("accountName")));
			//操作类型
			bd.putString("OperateState", "59");
			//参数配置
			bd.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bd);
			//调用功能
			synchronized (sLock)
			{
			mContext.startActivity(intent);
				try 
				{
					sLock.wait();
				} catch (Exception e)
				{
					e.printStackTrace();
					throw new Exception(e.getMessage());
				} 
			}

		}
		catch(Exception err)
		{
			strErr = err.getMessage();
			JSONObject joRes = new JSONObject();
			try {
				joRes.put("returnCode", 10501);
				joRes.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+strErr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Errors are reported only as a null return. The JSON built above does not reach the
			// caller.
			return null;
		}
		// Returns the Account that Result holds once the wait ends.
		return com.alderel.umplus.dao.Result.getPayResultAccount();
	}


	/**
	 * Like getAcount but sends operation 64. tokenID is optional here, while accountName is still
	 * required.
	 */
	public Account getAcountEx(String strJsonRequestInfo)
	{
		String strErr = "";
		try
		{
			//解析请求参数
			Map<String,String> optMap = WebUtil.getURLRequest(strJsonRequestInfo);
			Intent intent = new Intent(mContext,MainActivity.class);
			Bundle bd = new Bundle();
			//设置令牌编号
			if(null != optMap.get(URLEncoder.encode("tokenID")) && !"".equals(optMap.get(URLEncoder.encode("tokenID"))))
			{
				// tokenID is added to the bundle only when it is present and non-empty. Otherwise
				// the key is left out entirely.
				bd.putString("tokenID", optMap.get(URLEncoder.encode("tokenID")));
			}
			//账号名称
			if(null == optMap.get(URLEncoder.encode("accountName")) ||  "".equals(URLEncoder.encode(optMap.get("accountName"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("accountName", optMap.get(URLEncoder.encode("accountName")));
			//证件号码及应用ID
			bd.putString("paperNO", mStrIDNumber);
			bd.putString("appID", mStrAppID);
			//操作类型
			bd.putString("OperateState", "64");
			//参数配置
			bd.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bd);
			//调用功能
			synchronized (sLock)
			{
			mContext.startActivity(intent);
				try 
				{
					sLock.wait();
				} catch (Exception e)
				{
					e.printStackTrace();
					throw new Exception(e.getMessage());
				} 
			}

		}
		catch(Exception err)
		{
			strErr = err.getMessage();
			JSONObject joRes = new JSONObject();
			try {
				joRes.put("returnCode", 10501);
				joRes.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+strErr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		return com.alderel.umplus.dao.Result.getPayResultAccount();
	}


	/**
	 * Takes the same inputs as getAcount and applies the same checks, but sends operation 77.
	 */
	public Account getLoginAccount(String strJsonRequestInfo)
	{
		String strErr = "";
		try
		{
			//解析请求参数
			Map<String,String> optMap = WebUtil.getURLRequest(strJsonRequestInfo);
			Intent intent = new Intent(mContext,MainActivity.class);
			Bundle bd = new Bundle();
			//设置令牌编号
			if(null == optMap.get(URLEncoder.encode("tokenID")) ||  "".equals(optMap.get(URLEncoder.encode("tokenID"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("tokenID", optMap.get(URLEncoder.encode("tokenID")));
			//账号名称
			if(null == optMap.get(URLEncoder.encode("accountName")) ||  "".equals(URLEncoder.encode(optMap.get("accountName"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("accountName", optMap.get(URLEncoder.encode("accountName")));
			//操作类型
			bd.putString("OperateState", "77");
			//参数配置
			bd.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bd);
			//调用功能
			synchronized (sLock)
			{
			mContext.startActivity(intent);
				try 
				{
					sLock.wait();
				} catch (Exception e)
				{
					e.printStackTrace();
					throw new Exception(e.getMessage());
				} 
			}

		}
		catch(Exception err)
		{
			strErr = err.getMessage();
			JSONObject joRes = new JSONObject();
			try {
				joRes.put("returnCode", 10501);
				joRes.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+strErr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		return com.alderel.umplus.dao.Result.getPayResultAccount();
	}



	/**
	 * Requires tokenID, accountName and paperNO, checked in that order, and sends operation 60.
	 * The first missing value ends the call with null.
	 */
	public List<Cert> getAcountAllCerts(String strJsonRequestInfo)
	{
		String strErr = "";
		try
		{
			//解析请求参数
			Map<String,String> optMap = WebUtil.getURLRequest(strJsonRequestInfo);
			Intent intent = new Intent(mContext,MainActivity.class);
			Bundle bd = new Bundle();
			//设置令牌编号
			if(null == optMap.get(URLEncoder.encode("tokenID")) ||  "".equals(optMap.get(URLEncoder.encode("tokenID"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("tokenID", optMap.get(URLEncoder.encode("tokenID")));
			//账号名称
			if(null == optMap.get(URLEncoder.encode("accountName")) ||  "".equals(URLEncoder.encode(optMap.get("accountName"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("accountName", optMap.get(URLEncoder.encode("accountName")));
			//证件号码
			if(null == optMap.get(URLEncoder.encode("paperNO")) ||  "".equals(URLEncoder.encode(optMap.get("paperNO"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("paperNO", optMap.get(URLEncoder.encode("paperNO")));
			//操作类型
			bd.putString("OperateState", "60");
			//参数配置
			bd.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bd);
			//调用功能
			synchronized (sLock)
			{
			mContext.startActivity(intent);
				try 
				{
					sLock.wait();
				} catch (Exception e)
				{
					e.printStackTrace();
					throw new Exception(e.getMessage());
				} 
			}

		}
		catch(Exception err)
		{
			strErr = err.getMessage();
			JSONObject joRes = new JSONObject();
			try {
				joRes.put("returnCode", 10501);
				joRes.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+strErr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		// Returns the certificate list that Result holds after the wait.
		return com.alderel.umplus.dao.Result.getPayResultCertList();
	}


	/**
	 * Same inputs and checks as getAcountAllCerts, but sends operation 73.
	 */
	public List<Cert> getAcountAllCertsNoSeal(String strJsonRequestInfo)
	{
		String strErr = "";
		try
		{
			//解析请求参数
			Map<String,String> optMap = WebUtil.getURLRequest(strJsonRequestInfo);
			Intent intent = new Intent(mContext,MainActivity.class);
			Bundle bd = new Bundle();
			//设置令牌编号
			if(null == optMap.get(URLEncoder.encode("tokenID")) ||  "".equals(optMap.get(URLEncoder.encode("tokenID"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("tokenID", optMap.get(URLEncoder.encode("tokenID")));
			//账号名称
			if(null == optMap.get(URLEncoder.encode("accountName")) ||  "".equals(URLEncoder.encode(optMap.get("accountName"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("accountName", optMap.get(URLEncoder.encode("accountName")));
			//证件号码
			if(null == optMap.get(URLEncoder.encode("paperNO")) ||  "".equals(URLEncoder.encode(optMap.get("paperNO"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("paperNO", optMap.get(URLEncoder.encode("paperNO")));
			//操作类型
			bd.putString("OperateState", "73");
			//参数配置
			bd.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bd);
			//调用功能
			synchronized (sLock)
			{
			mContext.startActivity(intent);
				try 
				{
					sLock.wait();
				} catch (Exception e)
				{
					e.printStackTrace();
					throw new Exception(e.getMessage());
				} 
			}

		}
		catch(Exception err)
		{
			strErr = err.getMessage();
			JSONObject joRes = new JSONObject();
			try {
				joRes.put("returnCode", 10501);
				joRes.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+strErr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		return com.alderel.umplus.dao.Result.getPayResultCertList();
	}


	/**
	 * Requires tokenID, accountName and paperNO and sends operation 61. Returns the seal list from
	 * Result, or null on failure.
	 */
	public List<SealInfo> getAcountAllSealInfos(String strJsonRequestInfo)
	{
		String strErr = "";
		try
		{
			//解析请求参数
			Map<String,String> optMap = WebUtil.getURLRequest(strJsonRequestInfo);
			Intent intent = new Intent(mContext,MainActivity.class);
			Bundle bd = new Bundle();
			//设置令牌编号
			if(null == optMap.get(URLEncoder.encode("tokenID")) ||  "".equals(optMap.get(URLEncoder.encode("tokenID"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("tokenID", optMap.get(URLEncoder.encode("tokenID")));
			//账号名称
			if(null == optMap.get(URLEncoder.encode("accountName")) ||  "".equals(URLEncoder.encode(optMap.get("accountName"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("accountName", optMap.get(URLEncoder.encode("accountName")));
			//证件号码
			if(null == optMap.get(URLEncoder.encode("paperNO")) ||  "".equals(URLEncoder.encode(optMap.get("paperNO"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("paperNO", optMap.get(URLEncoder.encode("paperNO")));
			//操作类型
			bd.putString("OperateState", "61");
			//参数配置
			bd.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bd);
			//调用功能
			synchronized (sLock)
			{
			mContext.startActivity(intent);
				try 
				{
					sLock.wait();
				} catch (Exception e)
				{
					e.printStackTrace();
					throw new Exception(e.getMessage());
				} 
			}

		}
		catch(Exception err)
		{
			strErr = err.getMessage();
			JSONObject joRes = new JSONObject();
			try {
				joRes.put("returnCode", 10501);
				joRes.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+strErr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		return com.alderel.umplus.dao.Result.getPayResultSealInfoList();
	}


	/**
	 * Requires tokenID, sealID and accountName, checked in that order, and sends operation 63.
	 * Unlike accountName, sealID's empty check is made on the looked-up value directly.
	 */
	public SealInfo getAccountSealInfoByID(String strJsonRequestInfo)
	{
		String strErr = "";
		try
		{
			//解析请求参数
			Map<String,String> optMap = WebUtil.getURLRequest(strJsonRequestInfo);
			Intent intent = new Intent(mContext,MainActivity.class);
			Bundle bd = new Bundle();
			//设置令牌编号
			if(null == optMap.get(URLEncoder.encode("tokenID")) ||  "".equals(optMap.get(URLEncoder.encode("tokenID"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("tokenID", optMap.get(URLEncoder.encode("tokenID")));
			//账号印章ID
			if(null == optMap.get(URLEncoder.encode("sealID")) ||  "".equals(optMap.get(URLEncoder.encode("sealID"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("sealID", optMap.get(URLEncoder.encode("sealID")));
			//账号名称
			if(null == optMap.get(URLEncoder.encode("accountName")) ||  "".equals(URLEncoder.encode(optMap.get("accountName"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("accountName", optMap.get(URLEncoder.encode("accountName")));
			//操作类型
			bd.putString("OperateState", "63");
			//参数配置
			bd.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bd);
			//调用功能
			synchronized (sLock)
			{
			mContext.startActivity(intent);
				try 
				{
					sLock.wait();
				} catch (Exception e)
				{
					e.printStackTrace();
					throw new Exception(e.getMessage());
				} 
			}

		}
		catch(Exception err)
		{
			strErr = err.getMessage();
			JSONObject joRes = new JSONObject();
			try {
				joRes.put("returnCode", 10501);
				joRes.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+strErr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		return com.alderel.umplus.dao.Result.getPayResultSealInfo();
	}


	/**
	 * Requires tokenID, sealSN and accountName and sends operation 65. It reads the same
	 * single-seal result as getAccountSealInfoByID.
	 */
	public SealInfo getAccountSealInfoBySealSN(String strJsonRequestInfo)
	{
		String strErr = "";
		try
		{
			//解析请求参数
			Map<String,String> optMap = WebUtil.getURLRequest(strJsonRequestInfo);
			Intent intent = new Intent(mContext,MainActivity.class);
			Bundle bd = new Bundle();
			//设置令牌编号
			if(null == optMap.get(URLEncoder.encode("tokenID")) ||  "".equals(optMap.get(URLEncoder.encode("tokenID"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("tokenID", optMap.get(URLEncoder.encode("tokenID")));
			//账号印章序列号
			if(null == optMap.get(URLEncoder.encode("sealSN")) ||  "".equals(optMap.get(URLEncoder.encode("sealSN"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("sealSN", optMap.get(URLEncoder.encode("sealSN")));
			//账号名称
			if(null == optMap.get(URLEncoder.encode("accountName")) ||  "".equals(URLEncoder.encode(optMap.get("accountName"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("accountName", optMap.get(URLEncoder.encode("accountName")));
			//操作类型
			bd.putString("OperateState", "65");
			//参数配置
			bd.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bd);
			//调用功能
			synchronized (sLock)
			{
			mContext.startActivity(intent);
				try 
				{
					sLock.wait();
				} catch (Exception e)
				{
					e.printStackTrace();
					throw new Exception(e.getMessage());
				} 
			}

		}
		catch(Exception err)
		{
			strErr = err.getMessage();
			JSONObject joRes = new JSONObject();
			try {
				joRes.put("returnCode", 10501);
				joRes.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+strErr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		return com.alderel.umplus.dao.Result.getPayResultSealInfo();
	}


	/**
	 * Requires tokenID, certSN and accountName and sends operation 72. Returns the single SealInfo
	 * from Result, or null on failure.
	 */
	public SealInfo getAccountSealInfoByCertSN(String strJsonRequestInfo)
	{
		String strErr = "";
		try
		{
			//解析请求参数
			Map<String,String> optMap = WebUtil.getURLRequest(strJsonRequestInfo);
			Intent intent = new Intent(mContext,MainActivity.class);
			Bundle bd = new Bundle();
			//设置令牌编号
			if(null == optMap.get(URLEncoder.encode("tokenID")) ||  "".equals(optMap.get(URLEncoder.encode("tokenID"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("tokenID", optMap.get(URLEncoder.encode("tokenID")));
			//证书序列号
			if(null == optMap.get(URLEncoder.encode("certSN")) ||  "".equals(optMap.get(URLEncoder.encode("certSN"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("certSN", optMap.get(URLEncoder.encode("certSN")));
			//账号名称
			if(null == optMap.get(URLEncoder.encode("accountName")) ||  "".equals(URLEncoder.encode(optMap.get("accountName"))))
			{
				JSONObject joRes = new JSONObject();
				joRes.put("returnCode", 10001);
				joRes.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				return null;
			}
			bd.putString("accountName", optMap.get(URLEncoder.encode("accountName")));
			//操作类型
			bd.putString("OperateState", "72");
			//参数配置
			bd.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bd);
			//调用功能
			synchronized (sLock)
			{
			mContext.startActivity(intent);
				try 
				{
					sLock.wait();
				} catch (Exception e)
				{
					e.printStackTrace();
					throw new Exception(e.getMessage());
				} 
			}

		}
		catch(Exception err)
		{
			strErr = err.getMessage();
			JSONObject joRes = new JSONObject();
			try {
				joRes.put("returnCode", 10501);
				joRes.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+strErr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		return com.alderel.umplus.dao.Result.getPayResultSealInfo();
	}


	/**
	 * 通过证书ID获取账户证书
	 * @param strarams URL参数串，包含tokenID、certID、accountName
	 * @return 返回账户证书，失败返回null
	 */
	public Cert getAccountCertByID(String strarams) {
		String strErr = "";
		try
		{
			Map<String, String> mapRequest = WebUtil.getURLRequest(strarams);
			Intent intent =new Intent(mContext, MainActivity.class);
			Bundle extras=new Bundle();
			// URLEncoder.encode leaves letters, digits and '_' unchanged, so every key looked up
			// here is used exactly as written. A missing or empty value returns null before the
			// activity is started, and the first failing check stops the rest.
			if(null == mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(mapRequest.get(URLEncoder.encode("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg","请求参数格式错误");
				return null;
			}
			extras.putString("tokenID",mapRequest.get(URLEncoder.encode("tokenID")));
			if(null == mapRequest.get(URLEncoder.encode("certID")) || "".equals(mapRequest.get(URLEncoder.encode("certID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg","请求参数格式错误");
				return null;
			}
			extras.putString("certID",mapRequest.get(URLEncoder.encode("certID")));
			if(null == mapRequest.get(URLEncoder.encode("accountName")) || "".equals(URLEncoder.encode(mapRequest.get("accountName")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg","请求参数格式错误");
				return null;
			}
			extras.putString("accountName",mapRequest.get(URLEncoder.encode("accountName")));
			// The lookup methods send the same extras apart from the lookup key and this
			// OperateState value ("62", "74", "75", "76").
			extras.putString("OperateState","62");
			// This passes the instance's mBNeedTip flag, which starts as true.
			extras.putBoolean("NeedTip",mBNeedTip);
			intent.putExtras(extras);
			// With mContext null, this method throws before any activity runs, and the catch below
			// returns null.
			synchronized (sLock) {
			mContext.startActivity(intent);
			// The calling thread waits here until some other code calls notify on sLock. Calling
			// this from the main thread also blocks the thread that would run the activity just
			// started.
				try {
					sLock.wait();
				} catch (Exception e) {
					e.printStackTrace();
					// An interrupt during the wait is rethrown as a plain Exception. The outer
					// catch then turns it into a null return.
					throw new Exception(e.getMessage());
				}

			}
		}catch(Exception ex){
			JSONObject jo = new JSONObject();
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg", "调用操作异常,"+ex.getMessage());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		// The certificate is read from Result only after the wait ends. An early return or a
		// caught exception yields null and never reads Result.
		return Result.getPayResultCert();
	}


	/**
	 * 通过环境序列号获取账户证书
	 * @param strarams URL参数串，包含tokenID、envSN、accountName
	 * @return 返回账户证书，失败返回null
	 */
	public Cert getAccountCertByEnvSN(String strarams) {
		String strErr = "";
		try
		{
			Map<String, String> mapRequest = WebUtil.getURLRequest(strarams);
			Intent intent =new Intent(mContext, MainActivity.class);
			Bundle extras=new Bundle();
			if(null == mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(mapRequest.get(URLEncoder.encode("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg","请求参数格式错误");
				return null;
			}
			extras.putString("tokenID",mapRequest.get(URLEncoder.encode("tokenID")));
			if(null == mapRequest.get(URLEncoder.encode("envSN")) || "".equals(mapRequest.get(URLEncoder.encode("envSN")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("envSN",mapRequest.get(URLEncoder.encode("envSN")));
			if(null == mapRequest.get(URLEncoder.encode("accountName")) || "".equals(URLEncoder.encode(mapRequest.get("accountName")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("accountName",mapRequest.get(URLEncoder.encode("accountName")));
			extras.putString("OperateState","74");
			extras.putBoolean("NeedTip",mBNeedTip);
			intent.putExtras(extras);
			synchronized (sLock) {
			mContext.startActivity(intent);
				try {
					sLock.wait();
				} catch (Exception e) {
					e.printStackTrace();
					throw new Exception(e.getMessage());
				}

			}
		}catch(Exception ex){
			JSONObject jo = new JSONObject();
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg", "调用操作异常,"+ex.getMessage());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		return Result.getPayResultCert();
	}


	/**
	 * 通过证书序列号获取账户证书
	 * @param strarams URL参数串，包含tokenID、certSN、accountName
	 * @return 返回账户证书，失败返回null
	 */
	public Cert getAccountCertByCertSN(String strarams) {
		String strErr = "";
		try
		{
			Map<String, String> mapRequest = WebUtil.getURLRequest(strarams);
			Intent intent =new Intent(mContext, MainActivity.class);
			Bundle extras=new Bundle();
			if(null == mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(mapRequest.get(URLEncoder.encode("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("tokenID",mapRequest.get(URLEncoder.encode("tokenID")));
			if(null == mapRequest.get(URLEncoder.encode("certSN")) || "".equals(mapRequest.get(URLEncoder.encode("certSN")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("certSN",mapRequest.get(URLEncoder.encode("certSN")));
			if(null == mapRequest.get(URLEncoder.encode("accountName")) || "".equals(URLEncoder.encode(mapRequest.get("accountName")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("accountName",mapRequest.get(URLEncoder.encode("accountName")));
			extras.putString("OperateState","75");
			extras.putBoolean("NeedTip",mBNeedTip);
			intent.putExtras(extras);
			synchronized (sLock) {
			mContext.startActivity(intent);
				try {
					sLock.wait();
				} catch (Exception e) {
					e.printStackTrace();
					throw new Exception(e.getMessage());
				}

			}
		}catch(Exception ex){
			JSONObject jo = new JSONObject();
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg", "调用操作异常,"+ex.getMessage());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		return Result.getPayResultCert();
	}


	/**
	 * 通过设备序列号获取账户证书
	 * @param strarams URL参数串，包含tokenID、deviceSN、certType、accountName
	 * @return 返回账户证书，失败返回null
	 */
	public Cert getAccountCertByDeviceSN(String strarams) {
		String strErr = "";
		try
		{
			Map<String, String> mapRequest = WebUtil.getURLRequest(strarams);
			Intent intent =new Intent(mContext, MainActivity.class);
			Bundle extras=new Bundle();
			if(null == mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(mapRequest.get(URLEncoder.encode("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("tokenID",mapRequest.get(URLEncoder.encode("tokenID")));
			if(null == mapRequest.get(URLEncoder.encode("deviceSN")) || "".equals(mapRequest.get(URLEncoder.encode("deviceSN")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("deviceSN",mapRequest.get(URLEncoder.encode("deviceSN")));
			if(null == mapRequest.get(URLEncoder.encode("certType")) || "".equals(mapRequest.get(URLEncoder.encode("certType")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("certType",mapRequest.get(URLEncoder.encode("certType")));
			if(null == mapRequest.get(URLEncoder.encode("accountName")) || "".equals(URLEncoder.encode(mapRequest.get("accountName")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("accountName",mapRequest.get(URLEncoder.encode("accountName")));
			extras.putString("OperateState","76");
			extras.putBoolean("NeedTip",mBNeedTip);
			intent.putExtras(extras);
			synchronized (sLock) {
			mContext.startActivity(intent);
				try {
					sLock.wait();
				} catch (Exception e) {
					e.printStackTrace();
					throw new Exception(e.getMessage());
				}

			}
		}catch(Exception ex){
			JSONObject jo = new JSONObject();
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg", "调用操作异常,"+ex.getMessage());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		return Result.getPayResultCert();
	}


	/**
	 * 调起微信支付下单
	 * @param strarams URL参数串，包含tokenID、requestNumber
	 * @return 返回下单结果
	 */
	public String weChatPayUnifiedorder(String strarams)
	{
		String strErr = "";
		try
		{
			Map<String, String> mapRequest = WebUtil.getURLRequest(strarams);
			Intent intent =new Intent(mContext, MainActivity.class);
			Bundle extras=new Bundle();

			// Unlike the certificate lookups, a missing or empty parameter here returns a JSON
			// string with returnCode 10001 rather than null.
			if(null == mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(mapRequest.get(URLEncoder.encode("tokenID"))))
			{
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg","请求参数格式错误");
				return jo.toString();
			}
			extras.putString("tokenID", mapRequest.get(URLEncoder.encode("tokenID")));

			if(null == mapRequest.get(URLEncoder.encode("requestNumber")) || "".equals(mapRequest.get(URLEncoder.encode("requestNumber"))))
			{
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg","请求参数格式错误");
				return jo.toString();
			}

			extras.putString("requestNumber", mapRequest.get(URLEncoder.encode("requestNumber")));
			extras.putString("OperateState", "66");
			extras.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(extras);
			synchronized (sLock)
			{
			mContext.startActivity(intent);

				try {
					// This blocks until notify on sLock, as in the certificate lookups. An
					// interrupt ends in the 10501 JSON below.
					sLock.wait();
				} catch (Exception e) {
					e.printStackTrace();
					throw new Exception(e.getMessage());
				}
			}
		}
		catch (Exception ex)
		{
			JSONObject jo = new JSONObject();
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg","调用操作异常,"+ ex.getMessage());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Error replies put the exception message after the comma in returnMsg.
			return jo.toString();
		}
		// The pay result is read from Result only after the wait ends, and it is also kept in
		// mStrResValue.
		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}


	/**
	 * 调起微信支付查询订单
	 * @param strarams URL参数串，包含tokenID、out_trade_no
	 * @return 返回查询订单结果
	 */
	public String weChatPayQueryOrder(String strarams)
	{
		String strErr = "";
		try
		{
			Map<String, String> mapRequest = WebUtil.getURLRequest(strarams);
			Intent intent =new Intent(mContext, MainActivity.class);
			Bundle extras=new Bundle();
			if(null == mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(mapRequest.get(URLEncoder.encode("tokenID"))))
			{
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg","请求参数格式错误");
				return jo.toString();
			}
			extras.putString("tokenID", mapRequest.get(URLEncoder.encode("tokenID")));

			if(null == mapRequest.get(URLEncoder.encode("out_trade_no")) || "".equals(mapRequest.get(URLEncoder.encode("out_trade_no"))))
			{
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg","请求参数格式错误");
				return jo.toString();
			}

			extras.putString("out_trade_no", mapRequest.get(URLEncoder.encode("out_trade_no")));
			extras.putString("OperateState", "67");
			extras.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(extras);
			synchronized (sLock)
			{
			mContext.startActivity(intent);

				try {
					sLock.wait();
				} catch (Exception e) {
					e.printStackTrace();
					throw new Exception(e.getMessage());
				}
			}
		}
		catch (Exception ex)
		{
			JSONObject jo = new JSONObject();
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg","调用操作异常,"+ ex.getMessage());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jo.toString();
		}
		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}


	/**
	 * 将印章列表逐个保存到本地数据库
	 * @param m_SealInfoList 印章列表
	 * @return 返回结果
	 */
	public String setAllSealInfos(List<SealInfo> m_SealInfoList) {
		String strErr = "";
		JSONObject jo = new JSONObject();
		try {
			// Without mContext no DAO can be built, so this returns returnCode 10061 and writes
			// nothing.
			if(null == mContext) {
				jo.put("returnCode", 10061);
				jo.put("returnMsg", "获取已登录账户信息失败");
				return jo.toString();
			}
			SealInfoDao mSealInfoDao = new SealInfoDao(mContext, false);
			if(null != m_SealInfoList) {
				for (SealInfo actSealInfo : m_SealInfoList) {
					SealInfo sWapResultSealInfo = new SealInfo();
					sWapResultSealInfo.setAccountname(actSealInfo.getAccountname());
					sWapResultSealInfo.setCert(actSealInfo.getCert());
					sWapResultSealInfo.setCertsn(actSealInfo.getCertsn());
					sWapResultSealInfo.setExtensions(actSealInfo.getExtensions());
					sWapResultSealInfo.setIssuercert(actSealInfo.getIssuercert());
					sWapResultSealInfo.setNotafter(actSealInfo.getNotafter());
					sWapResultSealInfo.setNotbefore(actSealInfo.getNotbefore());
					sWapResultSealInfo.setPicdata(actSealInfo.getPicdata());
					sWapResultSealInfo.setPicheight(actSealInfo.getPicheight());
					sWapResultSealInfo.setPictype(actSealInfo.getPictype());
					sWapResultSealInfo.setPicwidth(actSealInfo.getPicwidth());
					sWapResultSealInfo.setSealname(actSealInfo.getSealname());
					sWapResultSealInfo.setSealsn(actSealInfo.getSealsn());
					sWapResultSealInfo.setSignal(actSealInfo.getSignal());
					sWapResultSealInfo.setVid(actSealInfo.getVid());
					sWapResultSealInfo.setId(actSealInfo.getId());
					// sdkid keeps the source seal's id; the id set above is not stored (the table
					// assigns the row id).
					sWapResultSealInfo.setSdkid(actSealInfo.getId());
					// Each seal is stored under its own account name, so one list may hold seals
					// of several accounts.
					mSealInfoDao.addSeal(sWapResultSealInfo, actSealInfo.getAccountname());
				}
			}
		}catch (Exception ex) {
			// An exception stops the loop. Seals already added stay stored while the reply reports
			// 10501, and this message carries no exception text.
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg", "调用操作异常,");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jo.toString();
		}
		// A null or empty list also reaches this point, so it reports code 0 with nothing saved.
		try {
			jo.put("returnCode", 0);
			jo.put("returnMsg", "获取所有印章成功");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mStrResValue = jo.toString();
		return mStrResValue;
	}


	/**
	 * 将证书列表逐个保存到本地数据库
	 * @param m_CertList 证书列表
	 * @return 返回结果
	 */
	public String setAllCerts(List<Cert> m_CertList) {
		String strErr = "";
		JSONObject jo = new JSONObject();
		try {
			if(null == mContext) {
				jo.put("returnCode", 10061);
				jo.put("returnMsg", "获取已登录账户信息失败");
				return jo.toString();
			}

			// The DAO is built once and reused for every certificate in the list.
			CertDao mCertDao = new CertDao(mContext, false);

			if(null != m_CertList) {
				for (Cert actCert : m_CertList) {
					Cert sWapResultCert = new Cert();
					sWapResultCert.setAccountname(actCert.getAccountname());
					sWapResultCert.setAlgtype(actCert.getAlgtype());
					sWapResultCert.setCertchain(actCert.getCertchain());
					sWapResultCert.setCerthash(actCert.getCerthash());
					sWapResultCert.setCertificate(actCert.getCertificate());
					sWapResultCert.setCertname(actCert.getCertname());
					sWapResultCert.setCertsn(actCert.getCertsn());
					sWapResultCert.setCerttype(actCert.getCerttype());
					sWapResultCert.setContainerid(actCert.getContainerid());
					sWapResultCert.setDevicesn(actCert.getDevicesn());
					sWapResultCert.setEnccertificate(actCert.getEnccertificate());
					sWapResultCert.setEnckeystore(actCert.getEnckeystore());
					sWapResultCert.setEnvsn(actCert.getEnvsn());
					sWapResultCert.setFingertype(actCert.getFingertype());
					sWapResultCert.setKeystore(actCert.getKeystore());
					sWapResultCert.setNotbeforetime(actCert.getNotbeforetime());
					sWapResultCert.setPrivatekey(actCert.getPrivatekey());
					sWapResultCert.setSavetype(actCert.getSavetype());
					sWapResultCert.setSealsn(actCert.getSealsn());
					sWapResultCert.setSealstate(actCert.getSealstate());
					sWapResultCert.setSignalg(actCert.getSignalg());
					sWapResultCert.setStatus(actCert.getStatus());
					sWapResultCert.setUploadstatus(actCert.getUploadstatus());
					sWapResultCert.setValidtime(actCert.getValidtime());
					// Only sdkid takes the source id here. The new Cert's own id is never set from
					// the source.
					sWapResultCert.setSdkid(actCert.getId());
					// Each certificate is stored under its own account name.
					mCertDao.addCert(sWapResultCert, actCert.getAccountname());
				}
			}

		}catch (Exception ex) {
			// Certificates added before the failing one stay stored, though the reply reports
			// 10501.
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg", "调用操作异常,");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jo.toString();
		}
		// A null or empty list reports code 0 with nothing saved.
		try {
			jo.put("returnCode", 0);
			jo.put("returnMsg", "获取所有证书成功");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mStrResValue = jo.toString();
		return mStrResValue;
	}


	/**
	 * 将账户列表逐个保存到本地数据库
	 * @param accountList 账户列表
	 * @return 返回结果
	 */
	public String setAllAcounts(List<Account> accountList) {
		String strErr = "";
		JSONObject jo = new JSONObject();
		try {
			if(null == mContext) {
				jo.put("returnCode", 10061);
				jo.put("returnMsg", "获取已登录账户信息失败");
				return jo.toString();
			}

			AccountDao mAccountDao = new AccountDao(mContext, false);
			if(null != accountList) {
				for (Account act : accountList) {
					Account curAct = new Account();
					curAct.setAppIDInfo(act.getAppIDInfo());
					curAct.setCertType(act.getCertType());
					curAct.setCopyIDPhoto(act.getCopyIDPhoto());
					curAct.setCountryName(act.getCountryName());
					curAct.setEmail(act.getEmail());
					curAct.setIdentityCode(act.getIdentityCode());
					curAct.setIdentityName(act.getIdentityName());
					curAct.setIdentityType(act.getIdentityType());
					curAct.setIsValid(act.getIsValid());
					curAct.setLocalityName(act.getLocalityName());
					curAct.setLoginType(act.getLoginType());
					curAct.setMobile(act.getMobile());
					curAct.setName(act.getName());
					curAct.setNotifyMode(act.getNotifyMode());
					curAct.setOrgName(act.getOrgName());
					curAct.setOrgUnitName(act.getOrgUnitName());
					curAct.setPassword(act.getPassword());
					curAct.setPostalAddress(act.getPostalAddress());
					curAct.setPostalCode(act.getPostalCode());
					curAct.setProvinceName(act.getProvinceName());
					curAct.setRegisterTime(act.getRegisterTime());
					curAct.setSaveType(act.getSaveType());
					curAct.setSource(act.getSource());
					// The copy's status is always Account.STATUS_LOGOUT (-1), whatever the source
					// status was.
					curAct.setStatus(Account.STATUS_LOGOUT);
					curAct.setType(act.getType());
					curAct.setWeChatNo(act.getWeChatNo());
					// accountuid takes the account name, not any id from the source.
					curAct.setAccountuid(act.getName());
					mAccountDao.addAccount(curAct);
				}
			}

		}catch (Exception ex) {
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg", "调用操作异常,");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jo.toString();
		}
		// A null or empty list reports code 0.
		try {
			jo.put("returnCode", 0);
			jo.put("returnMsg", "获取所有账户成功");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mStrResValue = jo.toString();
		return mStrResValue;
	}

 // 锁对象

	/**
	 * 申请证书
	 * @param info 请求字符串
	 */
	public String getApplyCertRequest(String info) {
		// Required fields are checked in this order: tokenID, authKeyID, commonName, paperType,
		// paperNo, certType. The first one that is missing or empty ends the call with returnCode
		// 10001, before any activity is started. validity is optional. Any exception, including a
		// failed parse of info or an interrupted wait, becomes returnCode 10501 with the exception
		// message appended.
		String strErr = "";
		try {
			//从URL获取各字段的值
			Map<String, String> params = WebUtil.getURLRequest(info);
			//Activity传值
			Intent intent = new Intent(mContext, MainActivity.class);
			// URLEncoder.encode returns these plain ASCII names unchanged, so every lookup uses
			// the bare key, e.g. "tokenID".
			Bundle extras = new Bundle();
			//tokenID
			if (null == params.get(URLEncoder.encode("tokenID")) || "".equals(URLEncoder.encode(params.get("tokenID")))) {
				// Encoding a non-empty value never yields "", so the encoded and unencoded empty
				// checks used in these methods reject the same inputs.
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			}
			//如果没有异常，extras保存tokenID的值
			extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
			//authKeyID
			if (null == params.get(URLEncoder.encode("authKeyID")) || "".equals(params.get(URLEncoder.encode("authKeyID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			}
			//如果没有异常，extras保存authKeyID的值
			extras.putString("authKeyID", params.get(URLEncoder.encode("authKeyID")));
			//commonName
			if (null == params.get(URLEncoder.encode("commonName")) || "".equals(URLEncoder.encode(params.get("commonName")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			}
			//如果没有异常，extras保存commonName的值
			extras.putString("commonName", params.get(URLEncoder.encode("commonName")));
			//paperType
			if (null == params.get(URLEncoder.encode("paperType")) || "".equals(params.get(URLEncoder.encode("paperType")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			}
			//如果没有异常，extras保存paperType的值
			extras.putString("paperType", params.get(URLEncoder.encode("paperType")));
			//paperNo
			if (null == params.get(URLEncoder.encode("paperNo")) || "".equals(params.get(URLEncoder.encode("paperNo")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			}
			//如果没有异常，extras保存paperNo的值
			extras.putString("paperNo", params.get(URLEncoder.encode("paperNo")));
			//certType
			if (null == params.get(URLEncoder.encode("certType")) || "".equals(params.get(URLEncoder.encode("certType")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			}
			//如果没有异常，extras保存certType的值
			extras.putString("certType", params.get(URLEncoder.encode("certType")));
			//非必填参数
			//validity
			if (null != params.get(URLEncoder.encode("validity")) && !"".equals(params.get(URLEncoder.encode("validity")))) {
				// When validity is absent or empty, the key is left out of the Bundle entirely
				// rather than stored as "".
				extras.putString("validity", params.get(URLEncoder.encode("validity")));
			}
			// OperateState is what tells this operation apart from the others, since every method
			// here starts the same MainActivity.
			extras.putString("OperateState", "71");
			extras.putBoolean("NeedTip", mBNeedTip); /*** 是否需要进度条 */
			// Only this operation passes IsDebug; the other methods send NeedTip alone.
			extras.putBoolean("IsDebug", mBDebug); /*** 是否是调试模式 */
			intent.putExtras(extras);
			// startActivity only queues the launch, and the activity runs later on the main
			// thread. If the caller is the main thread, blocking it below also holds that activity
			// back.
			synchronized (sLock) {
			mContext.startActivity(intent);
			// wait must be called while holding sLock's monitor, or it throws
			// IllegalMonitorStateException. While blocked, wait releases the monitor so the
			// notifying side can take it.
				try {
					sLock.wait();// 等待
				} catch (Exception eee) {
					// An InterruptedException is rethrown as a plain Exception so that the outer
					// catch turns it into returnCode 10501.
					eee.printStackTrace();
					throw new Exception(eee.getMessage());
				}
			}
		} catch (Exception e) {
			// Every failure up to and including the wait ends here, so a caller sees either a
			// 10001/10501 JSON string or the value from Result.
			JSONObject jo = new JSONObject();
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg", "调用操作异常," + e.getMessage());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return jo.toString();
		}
		// This is read only after the wait has returned, so it sees what was stored before sLock
		// was notified. The value is also kept in mStrResValue, which each call overwrites.
		mStrResValue = Result.getPayResult();/* 获取支付结果  */
		return mStrResValue;
	}


	/**
	 * 用于修改证书别名
	 * @param info  请求字符串
	 */
	public String ChangeCertAlias(String info) {
		// Requires tokenID, certID and newCertAlias, and sends OperateState "78". Error codes and
		// blocking behave as in getApplyCertRequest.
		String strErr = "";
		try {
			Map<String, String> params = WebUtil.getURLRequest(info);
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle extras = new Bundle();
			if (null == params.get(URLEncoder.encode("tokenID"))  
					|| "".equals(params.get(URLEncoder.encode("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			}
			extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
			if (null == params.get(URLEncoder.encode("certID")) 
					|| "".equals(params.get(URLEncoder.encode("certID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			}
			extras.putString("certID", params.get(URLEncoder.encode("certID")));
			if (null == params.get(URLEncoder.encode("newCertAlias"))  
					|| "".equals(params.get(URLEncoder.encode("newCertAlias")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			}
			extras.putString("newCertAlias",
					params.get(URLEncoder.encode("newCertAlias")));
			extras.putString("OperateState", "78");
			extras.putBoolean("NeedTip", mBNeedTip); /*** 是否需要进度条 */

			intent.putExtras(extras);
			synchronized (sLock) {
			mContext.startActivity(intent);
				try {
					sLock.wait();// 等待
				} catch (Exception eee) {
					eee.printStackTrace();
					throw new Exception(eee.getMessage());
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
		mStrResValue = Result.getPayResult();/* 获取支付结果  */
		return mStrResValue;
	}


	/**
	 * 修改证书
	 * @param info  请求字符串
	 */
	public String ModifyCert(String info) {
		// Requires tokenID, certID and tbrCertSN. extensions and certPWD are forwarded only when
		// non-empty. Sends OperateState "80"; error codes and blocking behave as in
		// getApplyCertRequest.
		String strErr = "";
		try {
			Map<String, String> params = WebUtil.getURLRequest(info);
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle extras = new Bundle();
			if (null == params.get(URLEncoder.encode("tokenID"))  
					|| "".equals(params.get(URLEncoder.encode("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			}
			extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
			if (null == params.get(URLEncoder.encode("certID"))  
					|| "".equals(params.get(URLEncoder.encode("certID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			}
			extras.putString("certID", params.get(URLEncoder.encode("certID")));
			if (null == params.get(URLEncoder.encode("tbrCertSN"))  
					|| "".equals(params.get(URLEncoder.encode("tbrCertSN")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			}
			extras.putString("tbrCertSN",
					params.get(URLEncoder.encode("tbrCertSN")));
			if (null != params.get(URLEncoder.encode("extensions"))  
					&& !"".equals(params.get(URLEncoder.encode("extensions")))) {
				extras.putString("extensions",
						params.get(URLEncoder.encode("extensions")));
			}
			if(null != params.get(URLEncoder.encode("certPWD"))  
					&& !"".equals(params.get(URLEncoder.encode("certPWD")))) {
				extras.putString("certPWD",params.get(URLEncoder.encode("certPWD")));
			}
			
			extras.putString("OperateState", "80");
			extras.putBoolean("NeedTip", mBNeedTip); /*** 是否需要进度条 */

			intent.putExtras(extras);
			synchronized (sLock) {
			mContext.startActivity(intent);
				try {
					sLock.wait();// 等待
				} catch (Exception eee) {
					eee.printStackTrace();
					throw new Exception(eee.getMessage());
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
		mStrResValue = Result.getPayResult();/* 获取支付结果  */
		return mStrResValue;
	}


	/**
	 * 用户自动登录
	 * @param info  请求字符串
	 */
	public String userAutoLogin(String info) {
		// Only tokenID is required, and OperateState is "81".
		String strErr = "";
		try {
			Map<String, String> params = WebUtil.getURLRequest(info);
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle extras = new Bundle();
			if (null == params.get(URLEncoder.encode("tokenID"))  
					|| "".equals(params.get(URLEncoder.encode("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			}
			extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
			extras.putString("OperateState", "81");
			extras.putBoolean("NeedTip", mBNeedTip); /*** 是否需要进度条 */
			intent.putExtras(extras);
			synchronized (sLock) {
			mContext.startActivity(intent);
			// Passing 0 for both animations suppresses the transition, so the launch shows no
			// enter or exit animation.
			mContext.overridePendingTransition(0,0);
				try {
					sLock.wait();// 等待
				} catch (Exception eee) {
					eee.printStackTrace();
					throw new Exception(eee.getMessage());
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
		mStrResValue = Result.getPayResult();/* 获取支付结果  */
		return mStrResValue;
	}


	/**
	 * IFAA认证注册
	 * @param info  请求字符串
	 */
	public String IFAARegister(String info) {
		// Requires tokenID and forwards ifaaReq only when non-empty. The four IFAA request methods
		// differ only in OperateState: "83" here, then "84", "85" and "86".
		String strErr = "";
		try {
			Map<String, String> params = WebUtil.getURLRequest(info);
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle extras = new Bundle();
			if (null == params.get(URLEncoder.encode("tokenID"))  
					|| "".equals(params.get(URLEncoder.encode("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			}
			extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
			
			if (null != params.get(URLEncoder.encode("ifaaReq"))  
					&& !"".equals(params.get(URLEncoder.encode("ifaaReq")))) {
				extras.putString("ifaaReq",params.get(URLEncoder.encode("ifaaReq")));
			}
					
			extras.putString("OperateState", "83");
			extras.putBoolean("NeedTip", mBNeedTip); /*** 是否需要进度条 */

			intent.putExtras(extras);
			synchronized (sLock) {
			mContext.startActivity(intent);
				try {
					sLock.wait();// 等待
				} catch (Exception eee) {
					eee.printStackTrace();
					throw new Exception(eee.getMessage());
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
		mStrResValue = Result.getPayResult();/* 获取支付结果  */
		return mStrResValue;
	}


	/**
	 * 发起IFAA认证
	 * @param info  请求字符串
	 */
	public String IFAAAuth(String info) {
		// Same fields as IFAARegister, with OperateState "84".
		String strErr = "";
		try {
			Map<String, String> params = WebUtil.getURLRequest(info);
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle extras = new Bundle();
			if (null == params.get(URLEncoder.encode("tokenID"))  
					|| "".equals(params.get(URLEncoder.encode("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			}
			extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
			
			if (null != params.get(URLEncoder.encode("ifaaReq"))  
					&& !"".equals(params.get(URLEncoder.encode("ifaaReq")))) {
				extras.putString("ifaaReq",params.get(URLEncoder.encode("ifaaReq")));
			}
					
			extras.putString("OperateState", "84");
			extras.putBoolean("NeedTip", mBNeedTip); /*** 是否需要进度条 */

			intent.putExtras(extras);
			synchronized (sLock) {
			mContext.startActivity(intent);
				try {
					sLock.wait();// 等待
				} catch (Exception eee) {
					eee.printStackTrace();
					throw new Exception(eee.getMessage());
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
		mStrResValue = Result.getPayResult();/* 获取支付结果  */
		return mStrResValue;
	}


	/**
	 * IFAA注销
	 * @param info  请求字符串
	 */
	public String IFAADeRegister(String info) {
		// Same fields as IFAARegister, with OperateState "85".
		String strErr = "";
		try {
			Map<String, String> params = WebUtil.getURLRequest(info);
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle extras = new Bundle();
			if (null == params.get(URLEncoder.encode("tokenID"))  
					|| "".equals(params.get(URLEncoder.encode("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			}
			extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
			
			if (null != params.get(URLEncoder.encode("ifaaReq"))  
					&& !"".equals(params.get(URLEncoder.encode("ifaaReq")))) {
				extras.putString("ifaaReq",params.get(URLEncoder.encode("ifaaReq")));
			}
					
			extras.putString("OperateState", "85");
			extras.putBoolean("NeedTip", mBNeedTip); /*** 是否需要进度条 */

			intent.putExtras(extras);
			synchronized (sLock) {
			mContext.startActivity(intent);
				try {
					sLock.wait();// 等待
				} catch (Exception eee) {
					eee.printStackTrace();
					throw new Exception(eee.getMessage());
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
		mStrResValue = Result.getPayResult();/* 获取支付结果  */
		return mStrResValue;
	}


	/**
	 * 检查IFAA状态
	 * @param info  请求字符串
	 */
	public String IFAACheckStatus(String info) {
		// Same fields as IFAARegister, with OperateState "86".
		String strErr = "";
		try {
			Map<String, String> params = WebUtil.getURLRequest(info);
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle extras = new Bundle();
			if (null == params.get(URLEncoder.encode("tokenID"))  
					|| "".equals(params.get(URLEncoder.encode("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return jo.toString();
			}
			extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
			
			if (null != params.get(URLEncoder.encode("ifaaReq"))  
					&& !"".equals(params.get(URLEncoder.encode("ifaaReq")))) {
				extras.putString("ifaaReq",params.get(URLEncoder.encode("ifaaReq")));
			}
					
			extras.putString("OperateState", "86");
			extras.putBoolean("NeedTip", mBNeedTip); /*** 是否需要进度条 */

			intent.putExtras(extras);
			synchronized (sLock) {
			mContext.startActivity(intent);
				try {
					sLock.wait();// 等待
				} catch (Exception eee) {
					eee.printStackTrace();
					throw new Exception(eee.getMessage());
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
		mStrResValue = Result.getPayResult();/* 获取支付结果  */
		return mStrResValue;
	}


	/**
	 * 是否支持IFAA认证
	 * @param info  请求字符串
	 */
	public String isSupportIFAA(String info) {
		// No field is required and OperateState is "87". info is still parsed, so a parse failure
		// still returns returnCode 10501.
		String strErr = "";
		try {
			Map<String, String> params = WebUtil.getURLRequest(info);			
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle extras = new Bundle();

			extras.putString("OperateState", "87");
			extras.putBoolean("NeedTip", mBNeedTip); /*** 是否需要进度条 */

			intent.putExtras(extras);
			synchronized (sLock) {
			mContext.startActivity(intent);
				try {
					sLock.wait();// 等待
				} catch (Exception eee) {
					eee.printStackTrace();
					throw new Exception(eee.getMessage());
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
		mStrResValue = Result.getPayResult();/* 获取支付结果  */
		return mStrResValue;
	}


	/**
	 * 获取客户的组织信息
	 * @param info 请求字符串
	 * @return 客户的组织信息列表，出错时为null
	 */
	public List<OrgInfo> getAcountAllOrgInfos(String info) {
		// Requires tokenID and accountName and sends OperateState "88". A missing field and any
		// exception both return null, so callers cannot tell a validation failure from an error.
		String strErr = "";
		try {
			Map<String, String> params = WebUtil.getURLRequest(info);
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle extras = new Bundle();
			if (null == params.get(URLEncoder.encode("tokenID"))  
					|| "".equals(params.get(URLEncoder.encode("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
			if (null == params.get(URLEncoder.encode("accountName"))  
					|| "".equals(URLEncoder.encode(params.get("accountName")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("accountName",
					params.get(URLEncoder.encode("accountName")));

			extras.putString("OperateState", "88");
			extras.putBoolean("NeedTip", mBNeedTip); /*** 是否需要进度条 */

			intent.putExtras(extras);
			synchronized (sLock) {
			mContext.startActivity(intent);
				try {
					sLock.wait();// 等待
				} catch (Exception eee) {
					eee.printStackTrace();
					throw new Exception(eee.getMessage());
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
			return null;
		}
		// Like the string results, the list is read only after the wait has returned.
		return Result.getPayResultOrgInfoList();
	}


	/**
	 * 获取客户的已授权组织信息
	 * @param info 请求字符串
	 * @return 客户的组织信息列表，出错时为null
	 */
	public List<OrgInfo> getAcountAllAuthOrgInfos(String info) {
		// Same checks and null returns as getAcountAllOrgInfos, but with OperateState "106".
		String strErr = "";
		try {
			Map<String, String> params = WebUtil.getURLRequest(info);
			Intent intent = new Intent(mContext, MainActivity.class);
			Bundle extras = new Bundle();
			if (null == params.get(URLEncoder.encode("tokenID"))  
					|| "".equals(params.get(URLEncoder.encode("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));
			if (null == params.get(URLEncoder.encode("accountName"))  
					|| "".equals(URLEncoder.encode(params.get("accountName")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("accountName",
					params.get(URLEncoder.encode("accountName")));

			extras.putString("OperateState", "106");
			extras.putBoolean("NeedTip", mBNeedTip); /*** 是否需要进度条 */

			intent.putExtras(extras);
			synchronized (sLock) {
			mContext.startActivity(intent);
				try {
					sLock.wait();// 等待
				} catch (Exception eee) {
					eee.printStackTrace();
					throw new Exception(eee.getMessage());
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
			return null;
		}
		return Result.getPayResultOrgInfoList();
	}

  
	  
  
    /* 查询机构信息 */ 
	public OrgInfo getOrgInfoByCommonName(String info) {
        String strErr = "";
        try {         
             // Keys are looked up as URLEncoder.encode(name). For these ASCII letter names that
             // encodes to the name unchanged, so the lookup key equals the plain field name.
             Map<String, String> params = WebUtil.getURLRequest(info);

             Intent intent = new Intent(mContext, MainActivity.class);
	       	 Bundle extras = new Bundle();

	       	 // tokenID is checked first. A null or empty value ends the call before any Intent is
	       	 // started, and this method then returns null.
	       	 if(null== params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID")))){
	       		 JSONObject jo = new JSONObject();
		         jo.put("returnCode", 10001);
		         jo.put("returnMsg", "请求参数格式错误");
		         return null;
	       	 }
	       	 extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));

	       	 if(null== params.get(URLEncoder.encode("commonName"))||"".equals(params.get(URLEncoder.encode("commonName")))){
	       		 JSONObject jo = new JSONObject();
	       		 jo.put("returnCode", 10001);
	       		 jo.put("returnMsg", "请求参数格式错误");	       		
	       		 return null;
	       	 }
	       	 extras.putString("commonName", params.get(URLEncoder.encode("commonName")));
	       	 
	       	 if(null== params.get(URLEncoder.encode("accountName"))||"".equals(URLEncoder.encode(params.get("accountName")))){
	       		 JSONObject jo = new JSONObject();
	       		 jo.put("returnCode", 10001);
	       		 jo.put("returnMsg", "请求参数格式错误");	       		 
	       		 return null;
	       	 }
	       	 extras.putString("accountName",  params.get(URLEncoder.encode("accountName")));
	       	
	         // Selects which operation MainActivity performs. Every method sends its own code, so
	         // the code and the Result getter read afterwards must stay paired.
	         extras.putString("OperateState", "89");
	         extras.putBoolean("NeedTip", mBNeedTip); 
             intent.putExtras(extras);
             // The activity is launched on the main thread while this thread waits below. Callers
             // must therefore run off the main thread, or MainActivity can never start and the
             // wait never returns.
             synchronized (sLock) {
             mContext.startActivity(intent);
             
             // sLock is static, so every instance and every method shares this one wait point. The
             // answer read afterwards is whatever Result holds when the wait returns, so
             // overlapping calls would read the same slot.
    			try{               			   				   
    				sLock.wait(); 
    			}catch (Exception e) {
    				e.printStackTrace();
    				// An interrupted wait is rethrown as a plain Exception. The outer catch then
    				// handles it like any other failure.
    				throw new Exception(e.getMessage());
    			} 
			}	          	          
         }catch (Exception e) {
        	 // Any exception, including an interrupted wait, ends here. For this method the caller
        	 // only ever sees null.
        	 JSONObject jo = new JSONObject();
        	 try {
                 jo.put("returnCode", 10501);
                 jo.put("returnMsg", "调用操作异常,"+e.getMessage());
        	 } catch (JSONException e1) {
        		 e1.printStackTrace();
        	 }
          return null;
         }
        // Reached only after the wait returns normally.
        return Result.getPayResultOrgInfo(); 	       	             
  	}


   /* 注销机构 */
   public String deleteOrgInfoByCommonName(String info) {
       String strErr = "";
       try {         
            Map<String, String> params = WebUtil.getURLRequest(info);
	   
            Intent intent = new Intent(mContext, MainActivity.class);
	       	Bundle extras = new Bundle();
	       
       	 	// String methods report a missing or empty field as JSON text with returnCode 10001,
       	 	// rather than as null.
       	 	if(null== params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID")))){
       	 		JSONObject jo = new JSONObject();
       	 		jo.put("returnCode", 10001);
       	 		jo.put("returnMsg", "请求参数格式错误");	       		
       	 		return jo.toString();
       	 	}
       	 	extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));

	       	if(null== params.get(URLEncoder.encode("commonName"))||"".equals(params.get(URLEncoder.encode("commonName")))){
       	 		JSONObject jo = new JSONObject();
       	 		jo.put("returnCode", 10001);
       	 		jo.put("returnMsg", "请求参数格式错误");	       		
       	 		return jo.toString();
       	 	}
       	 	extras.putString("commonName", params.get(URLEncoder.encode("commonName")));
       	 
	       	if(null== params.get(URLEncoder.encode("accountName"))||"".equals(URLEncoder.encode(params.get("accountName")))){
       	 		JSONObject jo = new JSONObject();
       	 		jo.put("returnCode", 10001);
       	 		jo.put("returnMsg", "请求参数格式错误");	       		
       	 		return jo.toString();
       	 	}
       	 	extras.putString("accountName",  params.get(URLEncoder.encode("accountName")));
	       	
            // OperateState for this call.
            extras.putString("OperateState", "90");
            extras.putBoolean("NeedTip", mBNeedTip); 
            intent.putExtras(extras);
            synchronized (sLock) {
            mContext.startActivity(intent);
         
      			try{               			   				   
      				sLock.wait(); 
      			}catch (Exception e) {
      				e.printStackTrace();
      				throw new Exception(e.getMessage());
      			} 
  			}	       
         }catch (Exception e) {
             // Failures after validation, including an interrupted wait, return JSON text with
             // returnCode 10501. The exception message is appended to returnMsg.
             JSONObject jo = new JSONObject();
             try {
                 jo.put("returnCode", 10501);
                 jo.put("returnMsg", "调用操作异常,"+e.getMessage());
             } catch (JSONException e1) {
                 e1.printStackTrace();
             }
          return jo.toString();
         }
         // The answer is kept in mStrResValue before being returned.
         mStrResValue = Result.getPayResult();
         return mStrResValue; 	       	             
  	}


   /* 根据证书序列号查询证书申请信息 */ 
	public CertAppInfo getCertAppInfoByCertSN(String info) {
     String strErr = "";
     try {         
          Map<String, String> params = WebUtil.getURLRequest(info);

          Intent intent = new Intent(mContext, MainActivity.class);
	       	 Bundle extras = new Bundle();

	       	 if(null== params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID")))){
	       		 JSONObject jo = new JSONObject();
		         jo.put("returnCode", 10001);
		         jo.put("returnMsg", "请求参数格式错误");		         
		          
		         return null;
	       	 }
	       	 extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));

	       	// certSN is required in addition to tokenID. An empty value returns null, like a
	       	// missing one.
	       	if(null== params.get(URLEncoder.encode("certSN"))||"".equals(params.get(URLEncoder.encode("certSN")))){
	       		JSONObject jo = new JSONObject();
	       		jo.put("returnCode", 10001);
	       		jo.put("returnMsg", "请求参数格式错误");	       		
	       		return null;
	       	}
	       	extras.putString("certSN", params.get(URLEncoder.encode("certSN")));
	       
	       	if(null== params.get(URLEncoder.encode("accountName"))||"".equals(URLEncoder.encode(params.get("accountName")))){
	       		JSONObject jo = new JSONObject();
	       		jo.put("returnCode", 10001);
	       		jo.put("returnMsg", "请求参数格式错误");	       		
	       		return null;
	       	}
	       	extras.putString("accountName",  params.get(URLEncoder.encode("accountName")));
	       	
	         // OperateState for this call.
	         extras.putString("OperateState", "91");
	         extras.putBoolean("NeedTip", mBNeedTip); 
          intent.putExtras(extras);
          synchronized (sLock) {
          mContext.startActivity(intent);
          
 			try{               			   				   
 				sLock.wait(); 
 			}catch (Exception e) {
 				e.printStackTrace();
 				throw new Exception(e.getMessage());
 			} 
		}	 
	          	          
       }catch (Exception e) {
    	   JSONObject jo = new JSONObject();
    	   try {
               jo.put("returnCode", 10501);
               jo.put("returnMsg", "调用操作异常,"+e.getMessage());
    	   } catch (JSONException e1) {
    		   e1.printStackTrace();
    	   }
        return null;
       }
     // Same Result getter as the certID and list queries; only the OperateState sent differs.
     return Result.getPayResultCertAppInfo(); 	       	     
 	}


   /* 根据证书信息id查询证书申请信息 */ 
	public CertAppInfo getCertAppInfoByID(String info) {
        String strErr = "";
        try {         
             Map<String, String> params = WebUtil.getURLRequest(info);

             Intent intent = new Intent(mContext, MainActivity.class);
	       	 Bundle extras = new Bundle();

	       	 if(null== params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID")))){
	       		 JSONObject jo = new JSONObject();
		         jo.put("returnCode", 10001);
		         jo.put("returnMsg", "请求参数格式错误");	       		
		         return null;
	       	 }
	       	 extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));

	       	 // certID is required in addition to tokenID.
	       	 if(null== params.get(URLEncoder.encode("certID"))||"".equals(params.get(URLEncoder.encode("certID")))){
	       		 JSONObject jo = new JSONObject();
	       		 jo.put("returnCode", 10001);
	       		 jo.put("returnMsg", "请求参数格式错误");	       		 
	       		 return null;
	       	 }
	       	 extras.putString("certID", params.get(URLEncoder.encode("certID")));
	      
	       	 if(null== params.get(URLEncoder.encode("accountName"))||"".equals(URLEncoder.encode(params.get("accountName")))){
	       		 JSONObject jo = new JSONObject();
	       		 jo.put("returnCode", 10001);
	       		 jo.put("returnMsg", "请求参数格式错误");	       		 
	       		 return null;
	       	 }
	       	 extras.putString("accountName",  params.get(URLEncoder.encode("accountName")));
	       	
	         // OperateState for this call.
	         extras.putString("OperateState", "92");
	         extras.putBoolean("NeedTip", mBNeedTip); 
             intent.putExtras(extras);
             synchronized (sLock) {
             mContext.startActivity(intent);
             
    			try{               			   				   
    				sLock.wait(); 
    			}catch (Exception e) {
    				e.printStackTrace();
    				throw new Exception(e.getMessage());
    			} 
			}	          	          
         }catch (Exception e) {
        	 JSONObject jo = new JSONObject();
        	 try {
                 jo.put("returnCode", 10501);
                 jo.put("returnMsg", "调用操作异常,"+e.getMessage());
        	 } catch (JSONException e1) {
        		 e1.printStackTrace();
        	 }
          return null;
         }
        return Result.getPayResultCertAppInfo(); 	       	     
  	}


   /* 获取证书申请信息 */
	public CertAppInfo getAllCertAppInfo(String info) {
       String strErr = "";
       try {         
            Map<String, String> params = WebUtil.getURLRequest(info);

            Intent intent = new Intent(mContext, MainActivity.class);
	       	Bundle extras = new Bundle();

	       	if(null== params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID")))){
	       		JSONObject jo = new JSONObject();
	       		jo.put("returnCode", 10001);
	       		jo.put("returnMsg", "请求参数格式错误");	       		
	       		return null;
	       	}
	       	extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));

	       	// Only tokenID and accountName are needed here. No certificate key is sent.
	       	if(null== params.get(URLEncoder.encode("accountName"))||"".equals(URLEncoder.encode(params.get("accountName")))){
	       		JSONObject jo = new JSONObject();
	       		jo.put("returnCode", 10001);
	       		jo.put("returnMsg", "请求参数格式错误");	       		
	       		return null;
	       	}
	       	extras.putString("accountName",  params.get(URLEncoder.encode("accountName")));
	       	
	         // OperateState for this call.
	         extras.putString("OperateState", "93");
	         extras.putBoolean("NeedTip", mBNeedTip); 
	      
            intent.putExtras(extras);
            synchronized (sLock) {
            mContext.startActivity(intent);
            // Same blocking handshake as the other methods.
    			try{               			   				   
    				sLock.wait(); 
    			}catch (Exception e) {
    				e.printStackTrace();
    				throw new Exception(e.getMessage());
    			} 
			}	          	          
        }catch (Exception e) {
        	JSONObject jo = new JSONObject();
        	try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常,"+e.getMessage());
        	} catch (JSONException e1) {
        		e1.printStackTrace();
        	}
         return null;
        }
        // Returns null on any validation failure or exception, so null alone does not tell the
        // caller which step failed.
        return Result.getPayResultCertAppInfo(); 	       	      
 	}


   /* 实名认证 */
   public String AuthOrg(String info) {
        String strErr = "";
        try {         
             Map<String, String> params = WebUtil.getURLRequest(info);

             Intent intent = new Intent(mContext, MainActivity.class);
	       	 Bundle extras = new Bundle();

       	 	// All seven fields below are mandatory and are checked in order. The first missing or
       	 	// empty one returns 10001, and later fields are not examined.
       	 	if(null== params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID")))){
       	 		JSONObject jo = new JSONObject();
       	 		jo.put("returnCode", 10001);
       	 		jo.put("returnMsg", "请求参数格式错误");       		
       		
       	 		return jo.toString();
       	 	}
       	 	extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));

       	 if(null== params.get(URLEncoder.encode("orgName"))||"".equals(params.get(URLEncoder.encode("orgName")))){
       		 JSONObject jo = new JSONObject();
       		 jo.put("returnCode", 10001);
       		 jo.put("returnMsg", "请求参数格式错误");	       		 
       		 return jo.toString();
       	 }
       	 extras.putString("orgName", params.get(URLEncoder.encode("orgName")));
       	
       	 if(null== params.get(URLEncoder.encode("paperType"))||"".equals(params.get(URLEncoder.encode("paperType")))){
       		 JSONObject jo = new JSONObject();
       		 jo.put("returnCode", 10001);
       		 jo.put("returnMsg", "请求参数格式错误");	       		 
       		 return jo.toString();
       	 }
       	 extras.putString("paperType", params.get(URLEncoder.encode("paperType")));
       	
       	 if(null== params.get(URLEncoder.encode("paperNO"))||"".equals(params.get(URLEncoder.encode("paperNO")))){
       		 JSONObject jo = new JSONObject();
       		 jo.put("returnCode", 10001);
       		 jo.put("returnMsg", "请求参数格式错误");	      		
       		 return jo.toString();
       	 }
       	 extras.putString("paperNO", params.get(URLEncoder.encode("paperNO")));

       	 // The LR fields are mandatory here, unlike in VerifyOrg.
       	 if(null== params.get(URLEncoder.encode("LRName"))||"".equals(params.get(URLEncoder.encode("LRName")))){
       		JSONObject jo = new JSONObject();
       		jo.put("returnCode", 10001);
       		jo.put("returnMsg", "请求参数格式错误");	       		
       		return jo.toString();
       	 }
       	 extras.putString("LRName", params.get(URLEncoder.encode("LRName")));
       	
       	 if(null== params.get(URLEncoder.encode("LRPaperType"))||"".equals(params.get(URLEncoder.encode("LRPaperType")))){
       		JSONObject jo = new JSONObject();
       		jo.put("returnCode", 10001);
       		jo.put("returnMsg", "请求参数格式错误");	       	
       		return jo.toString();
       	 }
       	 extras.putString("LRPaperType", params.get(URLEncoder.encode("LRPaperType")));
       	
       	 if(null== params.get(URLEncoder.encode("LRPaperNO"))||"".equals(params.get(URLEncoder.encode("LRPaperNO")))){
       		JSONObject jo = new JSONObject();
       		jo.put("returnCode", 10001);
       		jo.put("returnMsg", "请求参数格式错误");	       		
       		return jo.toString();
       	 }
       	 extras.putString("LRPaperNO", params.get(URLEncoder.encode("LRPaperNO")));
       	
         // OperateState for this call.
         extras.putString("OperateState", "94");
         extras.putBoolean("NeedTip", mBNeedTip); 
      
            intent.putExtras(extras);
            synchronized (sLock) {
            mContext.startActivity(intent);
 			try{               			   				   
 				sLock.wait(); 
 			}catch (Exception e) {
 				e.printStackTrace();
 				throw new Exception(e.getMessage());
 			} 
		}	          	          
     }catch (Exception e) {
    	 JSONObject jo = new JSONObject();
    	 try {
             jo.put("returnCode", 10501);
             jo.put("returnMsg", "调用操作异常,"+e.getMessage());
    	 } catch (JSONException e1) {
    		 e1.printStackTrace();
    	 }
      return jo.toString();
     }
             
     // Read only when the wait ended without an exception.
     mStrResValue = Result.getPayResult();
     return mStrResValue; 	       	             
	}


/* 验证实名 */
    public String VerifyOrg(String info) {
        String strErr = "";
        try {         
             Map<String, String> params = WebUtil.getURLRequest(info);
             Intent intent = new Intent(mContext, MainActivity.class);
	       	 Bundle extras = new Bundle();

	       	// tokenID, orgName, paperType and paperNO are mandatory. The three LR fields further
	       	// down are optional.
	       	if(null== params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID")))){
	       		JSONObject jo = new JSONObject();
	       		jo.put("returnCode", 10001);
	       		jo.put("returnMsg", "请求参数格式错误");	       		
	       		return jo.toString();
	       	}
	       	extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));

	      	if(null== params.get(URLEncoder.encode("orgName"))||"".equals(params.get(URLEncoder.encode("orgName")))){
	      		JSONObject jo = new JSONObject();
	      		jo.put("returnCode", 10001);
	      		jo.put("returnMsg", "请求参数格式错误");	       		
	      		return jo.toString();
	      	}
	      	extras.putString("orgName", params.get(URLEncoder.encode("orgName")));
	      	
	      	if(null== params.get(URLEncoder.encode("paperType"))||"".equals(params.get(URLEncoder.encode("paperType")))){
	      		JSONObject jo = new JSONObject();
	      		jo.put("returnCode", 10001);
	      		jo.put("returnMsg", "请求参数格式错误");	       	
	      		return jo.toString();
	      	}
	      	extras.putString("paperType", params.get(URLEncoder.encode("paperType")));
	      	
	      	if(null== params.get(URLEncoder.encode("paperNO"))||"".equals(params.get(URLEncoder.encode("paperNO")))){
	      		JSONObject jo = new JSONObject();
	      		jo.put("returnCode", 10001);
	      		jo.put("returnMsg", "请求参数格式错误");	      	
	      		return jo.toString();
	      	}
	      	extras.putString("paperNO", params.get(URLEncoder.encode("paperNO")));

	      	/*非必填 */
	      	if(null==params.get(URLEncoder.encode("LRName"))||"".equals(params.get(URLEncoder.encode("LRName")))){
	      		
	      	}
	      	else{
	      		 // An optional field is added only when non-empty, so MainActivity sees it absent
	      		 // rather than as an empty string.
	      		 extras.putString("LRName", params.get(URLEncoder.encode("LRName")));
	      	}
	      	
	      	if(null==params.get(URLEncoder.encode("LRPaperType"))||"".equals(params.get(URLEncoder.encode("LRPaperType")))){
	      		
	      	}
	      	else{
	      		 // Same rule: an empty LRPaperType is left out entirely.
	      		 extras.putString("LRPaperType", params.get(URLEncoder.encode("LRPaperType")));
	      	}
	      	
	      	if(null==params.get(URLEncoder.encode("LRPaperNO"))||"".equals(params.get(URLEncoder.encode("LRPaperNO")))){
	      		
	      	}
	      	else{
	      		// Same rule: an empty LRPaperNO is left out entirely.
	      		extras.putString("LRPaperNO", params.get(URLEncoder.encode("LRPaperNO")));
	      	}
	      	
	        // OperateState for this call.
	        extras.putString("OperateState", "109");
	        extras.putBoolean("NeedTip", mBNeedTip); 
            intent.putExtras(extras);
            synchronized (sLock) {
            mContext.startActivity(intent);
    			try{               			   				   
    				sLock.wait(); 
    			}catch (Exception e) {
    				e.printStackTrace();
    				throw new Exception(e.getMessage());
    			} 
			}
	          
        }catch (Exception e) {
        	JSONObject jo = new JSONObject();
        	try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常,"+e.getMessage());
        	} catch (JSONException e1) {
        		e1.printStackTrace();
        	}
             return jo.toString();
        }
         // Read only when the wait ended without an exception.
         mStrResValue = Result.getPayResult();
          return mStrResValue; 	       	             
  	}


  /* 根据证件类型和证件号码查询机构信息 */
    public String GetOrgInfo(String info) {
         String strErr = "";
         try { 
              Map<String, String> params = WebUtil.getURLRequest(info);   
              
              Intent intent = new Intent(mContext, MainActivity.class);  
   	       	  Bundle extras = new Bundle();
              
   	        	// Only tokenID, paperType and paperNO are sent. Any other keys in the input are
   	        	// ignored.
   	        	if(null== params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID")))){
   		       		JSONObject jo = new JSONObject();
   		       		jo.put("returnCode", 10001);
   		       		jo.put("returnMsg", "请求参数格式错误");		       		   
   		       		return jo.toString();
   		       	}
   		       	extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));

   		    if(null== params.get(URLEncoder.encode("paperType"))||"".equals(params.get(URLEncoder.encode("paperType")))){
   	    		JSONObject jo = new JSONObject();
   	    		jo.put("returnCode", 10001);
   	    		jo.put("returnMsg", "请求参数格式错误");  	
   	    		return jo.toString();
   	    	}
   	    	extras.putString("paperType", params.get(URLEncoder.encode("paperType")));
   	    	
   	    	if(null== params.get(URLEncoder.encode("paperNO"))||"".equals(params.get(URLEncoder.encode("paperNO")))){
   	    		JSONObject jo = new JSONObject();
   	    		jo.put("returnCode", 10001);
   	    		jo.put("returnMsg", "请求参数格式错误");	      	
   	    		return jo.toString();
   	    	}
   	    	extras.putString("paperNO", params.get(URLEncoder.encode("paperNO")));
   	    	
   	    	// OperateState for this call.
   	    	extras.putString("OperateState", "131");
   	        extras.putBoolean("NeedTip", mBNeedTip); 
            intent.putExtras(extras);
            synchronized (sLock) {
            mContext.startActivity(intent);                       
            
  			try{               			   				   
  				sLock.wait(); 
  			}catch (Exception e) {
  				e.printStackTrace();
  				throw new Exception(e.getMessage());
  			} 
		}	  
        	   
         }catch (Exception e) {
        	 JSONObject jo = new JSONObject();
        	 try {
      			jo.put("returnCode", 10501);
      			jo.put("returnMsg", "调用操作异常,"+e.getMessage());
        	 } catch (JSONException e1) {
        		 e1.printStackTrace();
        	 }
      		return jo.toString();
         }         
        
         // Read only when the wait ended without an exception.
         mStrResValue = Result.getPayResult();
         return mStrResValue; 	       	             
  	}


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
            synchronized (sLock) {
            mContext.startActivity(intent);

            // Block until the launched activity reports its result and notifies sLock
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
            synchronized (sLock) {
            mContext.startActivity(intent);

            // Same blocking handshake as in GetBankList: the result is read only after another
            // thread notifies sLock.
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
            synchronized (sLock) {
            mContext.startActivity(intent);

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
            synchronized (sLock) {
            mContext.startActivity(intent);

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
            synchronized (sLock) {
            mContext.startActivity(intent);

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
            synchronized (sLock) {
            mContext.startActivity(intent);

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
            synchronized (sLock) {
            mContext.startActivity(intent);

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
            synchronized (sLock) {
            mContext.startActivity(intent);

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
            synchronized (sLock) {
            mContext.startActivity(intent);

            // Wait for the MainActivity to complete the operation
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
            synchronized (sLock) {
            mContext.startActivity(intent);

            // Wait for the MainActivity to complete the operation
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
            synchronized (sLock) {
            mContext.startActivity(intent);

            // Wait for the MainActivity to complete the operation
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
            synchronized (sLock) {
            mContext.startActivity(intent);

            // Wait for the MainActivity to complete the operation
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
            synchronized (sLock) {
            mContext.startActivity(intent);

            // Wait for the MainActivity to complete the operation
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
            synchronized (sLock) {
            mContext.startActivity(intent);

            // Wait for the MainActivity to complete the operation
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
            synchronized (sLock) {
            mContext.startActivity(intent);

            // Wait for the MainActivity to complete the operation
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
            synchronized (sLock) {
            mContext.startActivity(intent);

            // Wait for the MainActivity to complete the operation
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
            synchronized (sLock) {
            mContext.startActivity(intent);

            // Wait for the MainActivity to complete the operation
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
            synchronized (sLock) {
            this.mContext.startActivity(intent);
            // wait() must run while holding sLock or it throws IllegalMonitorStateException. The
            // lock is static, so every method and every instance waits on the same monitor.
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
            synchronized (sLock) {
            this.mContext.startActivity(intent);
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
            synchronized (sLock) {
            this.mContext.startActivity(intent);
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
            synchronized (sLock) {
            this.mContext.startActivity(intent);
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
            synchronized (sLock) {
            this.mContext.startActivity(intent);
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
            synchronized (sLock) {
            this.mContext.startActivity(intent);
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
            synchronized (sLock) {
            this.mContext.startActivity(intent);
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
	 * Requires accountName and appID and sends OperateState 125. Returns Result.getPayResult() on
	 * success, otherwise error JSON. mContext must be set before any call. The call must not run
	 * on the main thread, because the wait below would block the activity it starts.
	 */
	public String IsPwdSet(String sParams) {
		String strErr = "";
		// bOk stays true only while every step succeeds; false means strErr holds the reply.
		boolean bOk = true;

		// Single-pass block: each break jumps straight to the shared return handling below.
		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				// The Intent and Bundle are built before validation and are simply dropped if a
				// required parameter is missing. Map keys are looked up through URLEncoder.encode;
				// for these plain ASCII names the encoded key equals the name, e.g. "appID" stays
				// "appID".
				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// accountName (必需参数)
				if (null == mapParams.get(URLEncoder.encode("accountName"))
						|| "".equals(mapParams.get(URLEncoder.encode("accountName")))) {
					// A missing or empty required parameter gives returnCode 10001. Checks run in
					// order, so only the first missing one is reported and later ones are not
					// looked at. A JSONException here falls into the outer catch and becomes
					// 10501.
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("accountName", mapParams.get(URLEncoder.encode("accountName")));

				// appID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("appID"))
						|| "".equals(mapParams.get(URLEncoder.encode("appID")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("appID", mapParams.get(URLEncoder.encode("appID")));
				// 操作标记
				b.putString("OperateState", "125");
				// 是否显示提示框
				b.putBoolean("NeedTip", mBNeedTip);
				intent.putExtras(b);
				// 通过Intent调用activity
				synchronized (sLock) {
				mContext.startActivity(intent);

				// 等待调用结果
					try {
						// wait() has no timeout and returns only when another thread notifies
						// sLock or this thread is interrupted.
						sLock.wait();
					} catch (Exception ex) {
						bOk = false;
						ex.printStackTrace();
						// Only the message survives the rethrow. The outer catch turns it into a
						// 10501 reply.
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				bOk = false;
				JSONObject jObj = new JSONObject();
				try {
					// Any exception in the block, including a failed parse or startActivity, is
					// reported as 10501 with the exception message appended after the comma.
					jObj.put("returnCode", 10501);
					jObj.put("returnMsg", "调用操作异常," + e.getMessage());
				} catch (JSONException e2) {
					// If a put fails, the object is still serialized, so the reply may lack
					// returnCode or returnMsg.
					e2.printStackTrace();
				}
				strErr = jObj.toString();
				break;
			}

		} while (false);

		if (!bOk) {
			return strErr;
		}

		// Read only after the wake-up; each successful call overwrites mStrResValue.
		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}


	/**
	 * Requires tokenID, accountName and commonName and sends OperateState 126. Returns the list
	 * from Result.getPayResultCertList() on success.
	 */
	public List<Cert> getAcountCertsByCommonName(String sParams) {
		String strErr = "";
		boolean bOk = true;

		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// tokenID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("tokenID"))
						|| "".equals(mapParams.get(URLEncoder.encode("tokenID")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("tokenID", mapParams.get(URLEncoder.encode("tokenID")));

				// accountName (必需参数)
				if (null == mapParams.get(URLEncoder.encode("accountName"))
						|| "".equals(URLEncoder.encode(mapParams.get("accountName")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("accountName", mapParams.get(URLEncoder.encode("accountName")));
				// commonName (必需参数)
				if (null == mapParams.get(URLEncoder.encode("commonName"))
						|| "".equals(URLEncoder.encode(mapParams.get("commonName")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("commonName", mapParams.get(URLEncoder.encode("commonName")));
				// 操作标记
				b.putString("OperateState", "126");
				// 是否显示提示框
				b.putBoolean("NeedTip", mBNeedTip);
				intent.putExtras(b);
				// 通过Intent调用activity
				synchronized (sLock) {
				mContext.startActivity(intent);

				// 等待调用结果
					try {
						sLock.wait();
					} catch (Exception ex) {
						bOk = false;
						ex.printStackTrace();
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				bOk = false;
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("returnCode", 10501);
					jObj.put("returnMsg", "调用操作异常," + e.getMessage());
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				strErr = jObj.toString();
				break;
			}

		} while (false);

		if (!bOk) {
			// Every failure, whether a missing parameter or an exception, ends here as null;
			// strErr is built but never returned, so callers cannot tell the causes apart.
			return null;
		}

		return Result.getPayResultCertList();
	}


	/**
	 * Requires tokenID, certID and sealState and sends OperateState 127. The sealState value is
	 * passed through as given, without checking its range.
	 */
	public String setSealState(String sParams) {
		String strErr = "";
		boolean bOk = true;

		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// tokenID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("tokenID"))
						|| "".equals(mapParams.get(URLEncoder.encode("tokenID")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("tokenID", mapParams.get(URLEncoder.encode("tokenID")));

				// certID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("certID"))
						|| "".equals(mapParams.get(URLEncoder.encode("certID")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("certID", mapParams.get(URLEncoder.encode("certID")));
				// sealState (必需参数)
				if (null == mapParams.get(URLEncoder.encode("sealState"))
						|| "".equals(mapParams.get(URLEncoder.encode("sealState")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("sealState", mapParams.get(URLEncoder.encode("sealState")));
				// 操作标记
				b.putString("OperateState", "127");
				// 是否显示提示框
				b.putBoolean("NeedTip", mBNeedTip);
				intent.putExtras(b);
				// 通过Intent调用activity
				synchronized (sLock) {
				mContext.startActivity(intent);

				// 等待调用结果
					try {
						sLock.wait();
					} catch (Exception ex) {
						bOk = false;
						ex.printStackTrace();
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				bOk = false;
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("returnCode", 10501);
					jObj.put("returnMsg", "调用操作异常," + e.getMessage());
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				strErr = jObj.toString();
				break;
			}

		} while (false);

		if (!bOk) {
			return strErr;
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;

	}


	/**
	 * Requires tokenID and appID and sends OperateState 128.
	 */
	public String IsValidApplication(String sParams) {
		String strErr = "";
		boolean bOk = true;

		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// tokenID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("tokenID"))
						|| "".equals(mapParams.get(URLEncoder.encode("tokenID")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("tokenID", mapParams.get(URLEncoder.encode("tokenID")));

				// appID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("appID"))
						|| "".equals(mapParams.get(URLEncoder.encode("appID")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("appID", mapParams.get(URLEncoder.encode("appID")));

				// 操作标记
				b.putString("OperateState", "128");
				// 是否显示提示框
				b.putBoolean("NeedTip", mBNeedTip);
				intent.putExtras(b);
				// 通过Intent调用activity
				synchronized (sLock) {
				mContext.startActivity(intent);

				// 等待调用结果
					try {
						sLock.wait();
					} catch (Exception ex) {
						bOk = false;
						ex.printStackTrace();
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				bOk = false;
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("returnCode", 10501);
					jObj.put("returnMsg", "调用操作异常," + e.getMessage());
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				strErr = jObj.toString();
				break;
			}

		} while (false);

		if (!bOk) {
			return strErr;
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;

	}


	/**
	 * Requires tokenID, bizType and bizTime; message and appID are optional. Sends OperateState
	 * 129.
	 */
	public String UploadRecord(String sParams) {
		String strErr = "";
		boolean bOk = true;

		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// tokenID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("tokenID"))
						|| "".equals(mapParams.get(URLEncoder.encode("tokenID")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("tokenID", mapParams.get(URLEncoder.encode("tokenID")));
				// bizType (必需参数)
				if (null == mapParams.get(URLEncoder.encode("bizType"))
						|| "".equals(mapParams.get(URLEncoder.encode("bizType")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("bizType", mapParams.get(URLEncoder.encode("bizType")));
				// bizTime (必需参数)
				if (null == mapParams.get(URLEncoder.encode("bizTime"))
						|| "".equals(mapParams.get(URLEncoder.encode("bizTime")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("bizTime", mapParams.get(URLEncoder.encode("bizTime")));
				// message (可选)
				if (null != mapParams.get(URLEncoder.encode("message"))
						&& !"".equals(mapParams.get(URLEncoder.encode("message")))) {
					// Optional values go into the Bundle only when non-empty, so the activity sees
					// an empty value the same as an absent one.
					b.putString("message", mapParams.get(URLEncoder.encode("message")));
				}
				// appID (可选)
				if (null != mapParams.get(URLEncoder.encode("appID"))
						&& !"".equals(mapParams.get(URLEncoder.encode("appID")))) {
					b.putString("appID", mapParams.get(URLEncoder.encode("appID")));
				}
				// 操作标记
				b.putString("OperateState", "129");
				// 是否显示提示框
				b.putBoolean("NeedTip", mBNeedTip);
				intent.putExtras(b);
				// 通过Intent调用activity
				synchronized (sLock) {
				mContext.startActivity(intent);

				// 等待调用结果
					try {
						sLock.wait();
					} catch (Exception ex) {
						bOk = false;
						ex.printStackTrace();
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				bOk = false;
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("returnCode", 10501);
					jObj.put("returnMsg", "调用操作异常," + e.getMessage());
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				strErr = jObj.toString();
				break;
			}

		} while (false);

		if (!bOk) {
			return strErr;
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}


	/**
	 * Requires tokenID, paperType and paperNO and sends OperateState 130.
	 */
	public String GetSealPics(String sParams) {
		String strErr = "";
		boolean bOk = true;

		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// tokenID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("tokenID"))
						|| "".equals(mapParams.get(URLEncoder.encode("tokenID")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("tokenID", mapParams.get(URLEncoder.encode("tokenID")));
				// paperType (必需参数)
				if (null == mapParams.get(URLEncoder.encode("paperType"))
						|| "".equals(mapParams.get(URLEncoder.encode("paperType")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("paperType", mapParams.get(URLEncoder.encode("paperType")));
				// paperNO (必需参数)
				if (null == mapParams.get(URLEncoder.encode("paperNO"))
						|| "".equals(mapParams.get(URLEncoder.encode("paperNO")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("paperNO", mapParams.get(URLEncoder.encode("paperNO")));

				// 操作标记
				b.putString("OperateState", "130");
				// 是否显示提示框
				b.putBoolean("NeedTip", mBNeedTip);
				intent.putExtras(b);
				// 通过Intent调用activity
				synchronized (sLock) {
				mContext.startActivity(intent);

				// 等待调用结果
					try {
						sLock.wait();
					} catch (Exception ex) {
						bOk = false;
						ex.printStackTrace();
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				bOk = false;
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("returnCode", 10501);
					jObj.put("returnMsg", "调用操作异常," + e.getMessage());
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				strErr = jObj.toString();
				break;
			}

		} while (false);

		if (!bOk) {
			return strErr;
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}


	// 获取指定CA证书链
	public String GetCertChain(String sParams) {
		// Requires tokenID and issuerName and sends OperateState 132.
		String strErr = "";
		boolean bOk = true;

		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// tokenID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("tokenID"))
						|| "".equals(mapParams.get(URLEncoder.encode("tokenID")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("tokenID", mapParams.get(URLEncoder.encode("tokenID")));
				// issuerName (必需参数)
				if (null == mapParams.get(URLEncoder.encode("issuerName"))
						|| "".equals(mapParams.get(URLEncoder.encode("issuerName")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("issuerName", mapParams.get(URLEncoder.encode("issuerName")));
				// 操作标记
				b.putString("OperateState", "132");
				// 是否显示提示框
				b.putBoolean("NeedTip", mBNeedTip);
				intent.putExtras(b);
				// 通过Intent调用activity
				synchronized (sLock) {
				mContext.startActivity(intent);

				// 等待调用结果
					try {
						sLock.wait();
					} catch (Exception ex) {
						bOk = false;
						ex.printStackTrace();
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				bOk = false;
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("returnCode", 10501);
					jObj.put("returnMsg", "调用操作异常," + e.getMessage());
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				strErr = jObj.toString();
				break;
			}

		} while (false);

		if (!bOk) {
			return strErr;
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}

	
	// 获取二维码信息
	public String GetQRCodeInfo(String sParams) {
		// Requires tokenID and qrCodeSN and sends OperateState 133.
		String strErr = "";
		boolean bOk = true;

		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// tokenID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("tokenID"))
						|| "".equals(mapParams.get(URLEncoder.encode("tokenID")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("tokenID", mapParams.get(URLEncoder.encode("tokenID")));
				// qrCodeSN (必需参数)
				if (null == mapParams.get(URLEncoder.encode("qrCodeSN"))
						|| "".equals(mapParams.get(URLEncoder.encode("qrCodeSN")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("qrCodeSN", mapParams.get(URLEncoder.encode("qrCodeSN")));
				// 操作标记
				b.putString("OperateState", "133");
				// 是否显示提示框
				b.putBoolean("NeedTip", mBNeedTip);
				intent.putExtras(b);
				// 通过Intent调用activity
				synchronized (sLock) {
				mContext.startActivity(intent);

				// 等待调用结果
					try {
						sLock.wait();
					} catch (Exception ex) {
						bOk = false;
						ex.printStackTrace();
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				bOk = false;
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("returnCode", 10501);
					jObj.put("returnMsg", "调用操作异常," + e.getMessage());
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				strErr = jObj.toString();
				break;
			}

		} while (false);

		if (!bOk) {
			return strErr;
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}

	
	/**
	 * Requires tokenID and signBizNO and sends OperateState 134.
	 */
	public String GetSignBizData(String sParams) {
		String strErr = "";
		boolean bOk = true;

		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// tokenID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("tokenID"))
						|| "".equals(mapParams.get(URLEncoder.encode("tokenID")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("tokenID", mapParams.get(URLEncoder.encode("tokenID")));
				// signBizNO (必需参数)
				if (null == mapParams.get(URLEncoder.encode("signBizNO"))
						|| "".equals(mapParams.get(URLEncoder.encode("signBizNO")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("signBizNO", mapParams.get(URLEncoder.encode("signBizNO")));
				// 操作标记
				b.putString("OperateState", "134");
				// 是否显示提示框
				b.putBoolean("NeedTip", mBNeedTip);
				intent.putExtras(b);
				// 通过Intent调用activity
				synchronized (sLock) {
				mContext.startActivity(intent);

				// 等待调用结果
					try {
						sLock.wait();
					} catch (Exception ex) {
						bOk = false;
						ex.printStackTrace();
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				bOk = false;
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("returnCode", 10501);
					jObj.put("returnMsg", "调用操作异常," + e.getMessage());
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				strErr = jObj.toString();
				break;
			}

		} while (false);

		if (!bOk) {
			return strErr;
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}

	
	// 上传签名值
	public String UploadSignValue(String sParams) {
		// Requires tokenID and signBizNO; signValue and errMsg are optional. Sends OperateState
		// 135.
		String strErr = "";
		boolean bOk = true;

		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// tokenID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("tokenID"))
						|| "".equals(mapParams.get(URLEncoder.encode("tokenID")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("tokenID", mapParams.get(URLEncoder.encode("tokenID")));
				// signBizNO (必需参数)
				if (null == mapParams.get(URLEncoder.encode("signBizNO"))
						|| "".equals(mapParams.get(URLEncoder.encode("signBizNO")))) {
					bOk = false;
					JSONObject jObj = new JSONObject();
					jObj.put("returnCode", 10001);
					jObj.put("returnMsg", "请求参数格式错误");
					strErr = jObj.toString();
					break;
				}
				b.putString("signBizNO", mapParams.get(URLEncoder.encode("signBizNO")));
				// signValue (可选)
				if (null != mapParams.get(URLEncoder.encode("signValue"))
						&& !"".equals(mapParams.get(URLEncoder.encode("signValue")))) {
					// Added only when non-empty, like errMsg below, so a request may carry
					// neither, either or both.
					b.putString("signValue", mapParams.get(URLEncoder.encode("signValue")));
				}
				// errMsg (可选)
				if (null != mapParams.get(URLEncoder.encode("errMsg"))
						&& !"".equals(mapParams.get(URLEncoder.encode("errMsg")))) {
					b.putString("errMsg", mapParams.get(URLEncoder.encode("errMsg")));
				}
				// 操作标记
				b.putString("OperateState", "135");
				// 是否显示提示框
				b.putBoolean("NeedTip", mBNeedTip);
				intent.putExtras(b);
				// 通过Intent调用activity
				synchronized (sLock) {
				mContext.startActivity(intent);

				// 等待调用结果
					try {
						sLock.wait();
					} catch (Exception ex) {
						bOk = false;
						ex.printStackTrace();
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				bOk = false;
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("returnCode", 10501);
					jObj.put("returnMsg", "调用操作异常," + e.getMessage());
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				strErr = jObj.toString();
				break;
			}

		} while (false);

		if (!bOk) {
			return strErr;
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}

	public String EBLManage( String strUserInfo) {
		String strErr = "";
		Intent intent = null;
		Bundle bundle = null;

		try {
			Map<String,String> map = WebUtil.getURLRequest(strUserInfo);
			intent =new Intent(mContext,MainActivity.class);           
			bundle = new Bundle();
			
			//tokenID
			if (null == map.get(URLEncoder.encode("tokenID")) || "".equals(map.get(URLEncoder.encode("tokenID"))))
			{			
				
				// This parameter is required. Both a missing key and an empty value give 10001 and
				// return before MainActivity is started. Keys are looked up through
				// URLEncoder.encode, and for plain letters such as "tokenID" the encoded form
				// equals the name.
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				
				return jsonObject.toString();			
			}
			bundle.putString("tokenID", map.get(URLEncoder.encode("tokenID")));
			
			//bizType
			if (null == map.get(URLEncoder.encode("bizType")) || "".equals(map.get(URLEncoder.encode("bizType"))))
			{
				
				// This parameter is required and checked the same way as tokenID. Its rejection
				// also returns before any activity is started.
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				
				return jsonObject.toString();	
			}
			bundle.putString("bizType", map.get(URLEncoder.encode("bizType")));
			
			//isBar
			if ((null != map.get(URLEncoder.encode("isBar"))) && !"".equals(map.get(URLEncoder.encode("isBar"))))
			{
				// This parameter is optional. It is put only when present and non-empty, so
				// MainActivity gets no extra at all rather than an empty string.
				bundle.putString("isBar", map.get(URLEncoder.encode("isBar")));
			}
			//QRContent
			if ((null != map.get(URLEncoder.encode("QRContent"))) && !"".equals(map.get(URLEncoder.encode("QRContent"))))
			{
				bundle.putString("QRContent", map.get(URLEncoder.encode("QRContent")));
			}
			//creditNumber
			if ((null != map.get(URLEncoder.encode("creditNumber"))) && !"".equals(map.get(URLEncoder.encode("creditNumber"))))
			{
				bundle.putString("creditNumber", map.get(URLEncoder.encode("creditNumber")));
			}
			

			// Each method sends its own OperateState value: 136 here, then 156, 137, 138, 139, 140
			// and 141 in the methods below.
			bundle.putString("OperateState", "136");
			// mBNeedTip starts as true and is passed unchanged by every operation.
			bundle.putBoolean("NeedTip", mBNeedTip);// 是否需要提示
            intent.putExtras(bundle);
            synchronized ( sLock ) {
            mContext.startActivity(intent); 
            
			// The calling thread stops here after startActivity has returned, and resumes only
			// once sLock is notified. Reading the result before this wait would return whatever
			// value was stored earlier.
                  try {
                         sLock.wait();
                  } catch (Exception e1) {
                         e1.printStackTrace();
                         // Rethrowing sends an interrupted wait to the outer catch, so the caller
                         // gets the 10501 reply instead of a result.
                         throw new Exception(e1.getMessage());
                  }			
		}	
		}
		catch (Exception e) {
			// Any exception from parsing, startActivity or the rethrown wait ends here with 10501
			// and the exception message appended.
			JSONObject jsonObject = new JSONObject();

			
				
			try {
				jsonObject.put("returnCode", 10501);
				jsonObject.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+e.getMessage());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}			
			
			return jsonObject.toString();	
		
		} 	
		
		
		// This is read only after the wait returns. The value is kept in mStrResValue as well as
		// returned.
		mStrResValue = Result.getPayResult();
		
		return  mStrResValue;		
	}

    /*
	 * 获取tokenid接口
	 */
	public String EblGetToken(String strUserInfo ){
		
		String strErr = "";
	     
	      Intent intent = null; 
	      Bundle bundle = null;
	      try {
	    	  // Both parameters are optional here, so no input makes this method return early. An
	    	  // empty request still starts MainActivity with OperateState 156.
	    	  Map<String,String> map = WebUtil.getURLRequest(strUserInfo);
	    	  intent =new Intent(mContext,MainActivity.class);           
	    	  bundle = new Bundle();
	    	  
	    	  //paperNO
	    	  if ((null != map.get(URLEncoder.encode("paperNO"))) && !"".equals(map.get(URLEncoder.encode("paperNO"))))
	    	  {
	    		  bundle.putString("paperNO", map.get(URLEncoder.encode("paperNO")));
	    	  }
	    	  //personName
	    	  if ((null != map.get(URLEncoder.encode("personName"))) && !"".equals(map.get(URLEncoder.encode("personName"))))
	    	  {
	    		  bundle.putString("personName", map.get(URLEncoder.encode("personName")));
	    	  }
	    	 
    		  bundle.putString("OperateState", "156");
	    	  
	    	  bundle.putBoolean("NeedTip", mBNeedTip);// 是否需要提示
	    	  intent.putExtras(bundle);
	    	  synchronized (sLock) {
	    	  mContext.startActivity(intent); 
			try {
				// Unlike the other operations, an interrupt is only logged here, so the method
				// still goes on to read Result.getPayResult().
				sLock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
				
			}
	    }
		
	
	}catch (Exception e) {
		// Any exception in this method, including a failure to parse the request, yields 10001
		// rather than the 10501 used by the other methods.
		JSONObject jsonObject = new JSONObject();	
		
		try {
			jsonObject.put("returnCode", 10001);
			jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}			
		
		return jsonObject.toString();	
	}
	
	mStrResValue = Result.getPayResult();
		
      return mStrResValue;
	
}

	/**
	 * 校验MAC
	 * 
	 * @param strUserInfo request parameters: mobile, MACType, appID, MAC
	 * @return result JSON string
	 */
	public String VerifyMAC(String strUserInfo ) {
		
		String strErr = "";
	     
	      Intent intent = null; 
	      Bundle bundle = null;
	      try {
	    	  Map<String,String> map = WebUtil.getURLRequest(strUserInfo);
	    	  intent =new Intent(mContext,MainActivity.class);           
	    	  bundle = new Bundle();
	    	  
	    	  //mobile
	    	  if (null == map.get(URLEncoder.encode("mobile")) || "".equals(map.get(URLEncoder.encode("mobile"))))
	    	  {
	    		  // All four parameters are required and checked in order. The first one missing
	    		  // or empty ends the call with 10001, and later ones are not examined.
	    		  JSONObject jsonObject = new JSONObject();

					jsonObject.put("returnCode", 10001);
					jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
						
					
								
					   return jsonObject.toString();	  
	    	  }
	    	  bundle.putString("mobile", map.get(URLEncoder.encode("mobile")));
	    	  
	    	  
	    	  //MACType
	    	  if (null == map.get(URLEncoder.encode("MACType")) || "".equals(map.get(URLEncoder.encode("MACType"))))
	    	  {
	    		  JSONObject jsonObject = new JSONObject();

					jsonObject.put("returnCode", 10001);
					jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
						
					

				
				
					return jsonObject.toString();	
	    	  }
	    	  bundle.putString("MACType", map.get(URLEncoder.encode("MACType")));
	    	
	    	  //appID
	    	  if (null == map.get(URLEncoder.encode("appID")) || "".equals(map.get(URLEncoder.encode("appID"))))
	    	  {
	    		  JSONObject jsonObject = new JSONObject();

					jsonObject.put("returnCode", 10001);
					jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
						
					
								
				  return jsonObject.toString();	
	    	  }
	    	  bundle.putString("appID", map.get(URLEncoder.encode("appID")));
	    	 
	    	  //MAC
	    	  if ((null == map.get(URLEncoder.encode("MAC"))) || "".equals(map.get(URLEncoder.encode("MAC"))))
	    	  {
	    		  JSONObject jsonObject = new JSONObject();

					jsonObject.put("returnCode", 10001);
					jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
						
				
				
					return jsonObject.toString();	
	    	  }
	    	  
	    	  bundle.putString("MAC", map.get(URLEncoder.encode("MAC")));
	    	  
	    	  bundle.putString("OperateState", "137");
	    	  
	    	  bundle.putBoolean("NeedTip", mBNeedTip);// 是否需要提示
	    	  intent.putExtras(bundle);
	    	  synchronized ( sLock ) {
	    	  mContext.startActivity(intent); 
	    	  
	                  try {
	                         sLock.wait();
	                  } catch (Exception e1) {
	                         e1.printStackTrace();
	                         throw new Exception(e1.getMessage());
	                  }			
	    	  }	    
	      }
			catch (Exception e) {
				JSONObject jsonObject = new JSONObject();

				
					
				try {
					jsonObject.put("returnCode", 10501);
					jsonObject.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+e.getMessage());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}			
				
				return jsonObject.toString();			
			}
			
		mStrResValue = Result.getPayResult();
		
	      return mStrResValue;
	}

	/**
	 * 非登录态下设置账户密码
	 * @param strUserInfo request parameters: accountName, PWD, appID
	 * @return result JSON string
	 */
	
	public String SetNotLoginAccountPassword(String strUserInfo ) {
		String strErr = "";
	     
	      Intent intent = null; 
	      Bundle bundle = null;
	      try {
	    	  Map<String,String> map = WebUtil.getURLRequest(strUserInfo);
	    	  intent =new Intent(mContext,MainActivity.class);           
	    	  bundle = new Bundle();
	    	  
	    	  //accountName
	    	  if (null == map.get(URLEncoder.encode("accountName")) || "".equals(map.get(URLEncoder.encode("accountName"))))
	    	  {
	    		  // All three parameters are required and checked in order. The first one missing
	    		  // or empty ends the call with 10001 before anything is put in the Bundle for
	    		  // MainActivity.
	    		  JSONObject jsonObject = new JSONObject();

					jsonObject.put("returnCode", 10001);
					jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
						
					
					
				
					return jsonObject.toString();	    		  
	    	  }
	    	  bundle.putString("accountName", map.get(URLEncoder.encode("accountName")));
	    	  
	    	  //PWD
	    	  if (null == map.get(URLEncoder.encode("PWD")) || "".equals(map.get(URLEncoder.encode("PWD"))))
	    	  {
	    		  JSONObject jsonObject = new JSONObject();

					jsonObject.put("returnCode", 10001);
					jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
						
				
				
				
					return jsonObject.toString();	  
	    	  }
	    	  bundle.putString("PWD", map.get(URLEncoder.encode("PWD")));
	    	  
	    	  //appID
	    	  if (null == map.get(URLEncoder.encode("appID")) || "".equals(map.get(URLEncoder.encode("appID"))))
	    	  {
	    		  JSONObject jsonObject = new JSONObject();

					jsonObject.put("returnCode", 10001);
					jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
						
				
				
				
					return jsonObject.toString();	    		  
	    	  }
	    	  bundle.putString("appID", map.get(URLEncoder.encode("appID")));
	    	  
	    	  bundle.putString("OperateState", "138");
	    	  
	    	  bundle.putBoolean("NeedTip", mBNeedTip);// 是否需要提示
	    	  intent.putExtras(bundle);
	    	  synchronized ( sLock ) {
	    	  mContext.startActivity(intent); 
	    	  
	                  try {
	                         sLock.wait();
	                  } catch (Exception e1) {
	                         e1.printStackTrace();
	                         throw new Exception(e1.getMessage());
	                  }			
	    	  }	    
	      }
			catch (Exception e) {
				JSONObject jsonObject = new JSONObject();

				
					
				try {
					jsonObject.put("returnCode", 10501);
					jsonObject.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+e.getMessage());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}			
				
				return jsonObject.toString();			
			}
			
		mStrResValue = Result.getPayResult();
		
	      return mStrResValue;
	}

	
	/*
	 * 获取IFAA私钥
	 */
	public String getIFAAPriKey(){
		
		 String strErr = "";
	     
	      Intent intent = null; 
	      Bundle bundle = null;
	      try {
	    	  
	    	  // This method takes no request string. Only OperateState 139 and NeedTip are passed.
	    	  intent =new Intent(mContext,MainActivity.class);           
	    	  bundle = new Bundle();

	  		  bundle.putString("OperateState", "139");
		    	  
		    	  bundle.putBoolean("NeedTip", mBNeedTip);// 是否需要提示
		    	  intent.putExtras(bundle);
		    	  synchronized (sLock) {
		    	  mContext.startActivity(intent); 
				try {
					sLock.wait();
				} catch (Exception e1) {
					e1.printStackTrace();
					throw new Exception(e1.getMessage());
					}
			}
	      } catch (Exception e) {
				JSONObject jsonObject = new JSONObject();

				
					
				try {
					jsonObject.put("returnCode", 10501);
					jsonObject.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+e.getMessage());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}			
				
				return jsonObject.toString();			
			}		
			
		mStrResValue = Result.getPayResult();
			
		      return mStrResValue;

	}

	/*
	 * 设置账户证件号码
	 */
	public String setAccountIdentityCode(String strUserInfo ){
		
		String strErr = "";
	     
	      Intent intent = null; 
	      Bundle bundle = null;
	      try {
	    	  Map<String,String> map = WebUtil.getURLRequest(strUserInfo);
	    	  intent =new Intent(mContext,MainActivity.class);           
	    	  bundle = new Bundle();
	    	  
	    	  if ((null == map.get(URLEncoder.encode("paperNO")))||"".equals(map.get(URLEncoder.encode("paperNO")))) {
	    		  // paperNO is the only parameter and it is required. If it is missing or empty,
	    		  // the call returns 10001.
	    		  JSONObject jsonObject = new JSONObject();

					jsonObject.put("returnCode", 10001);
					jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
					
					return jsonObject.toString();
					}
	    	  bundle.putString("paperNO", map.get(URLEncoder.encode("paperNO")));
	    	  bundle.putString("OperateState", "140");
		    	  
		    	  bundle.putBoolean("NeedTip", mBNeedTip);// 是否需要提示
		    	  intent.putExtras(bundle);
		    	  synchronized (sLock) {
		    	  mContext.startActivity(intent); 
				try {
					sLock.wait();
				} catch (Exception e1) {
					e1.printStackTrace();
					throw new Exception(e1.getMessage());
					}
			}
	      } catch (Exception e) {
				JSONObject jsonObject = new JSONObject();

				
					
				try {
					jsonObject.put("returnCode", 10501);
					jsonObject.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+e.getMessage());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}			
				
				return jsonObject.toString();			
			}		
			
		mStrResValue = Result.getPayResult();
			
		      return mStrResValue;

	}

	
	public String setAccountAppID(String strUserInfo ){
		
		String strErr = "";
	     
	      Intent intent = null; 
	      Bundle bundle = null;
	      try {
	    	  Map<String,String> map = WebUtil.getURLRequest(strUserInfo);
	    	  intent =new Intent(mContext,MainActivity.class);           
	    	  bundle = new Bundle();
	    	  
	    	  if ((null == map.get(URLEncoder.encode("appID")))||"".equals(map.get(URLEncoder.encode("appID")))) {
	    		  // appID is the only parameter and it is required. If it is missing or empty, the
	    		  // call returns 10001.
	    		  JSONObject jsonObject = new JSONObject();

					jsonObject.put("returnCode", 10001);
					jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
					
					return jsonObject.toString();
					}
	    	  bundle.putString("appID", map.get(URLEncoder.encode("appID")));
	    	  bundle.putString("OperateState", "141");
		    	  
		    	  bundle.putBoolean("NeedTip", mBNeedTip);// 是否需要提示
		    	  intent.putExtras(bundle);
		    	  synchronized (sLock) {
		    	  mContext.startActivity(intent); 
				try {
					sLock.wait();
				} catch (Exception e1) {
					e1.printStackTrace();
					throw new Exception(e1.getMessage());
					}
			}
	      } catch (Exception e) {
				JSONObject jsonObject = new JSONObject();

				
					
				try {
					jsonObject.put("returnCode", 10501);
					jsonObject.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+e.getMessage());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}			
				
				return jsonObject.toString();			
			}		
			
		mStrResValue = Result.getPayResult();
			
		      return mStrResValue;

	}

	
	/**
     * 判断手机中是否存在某个应用
     **/

	private boolean isAppInstalled(String uri) {

		PackageManager pm = mContext.getPackageManager();

		boolean installed = false;

		try {

		// getPackageInfo takes a package name. Only NameNotFoundException is treated as not
		// installed.
		pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);

		installed =true;

		} catch(PackageManager.NameNotFoundException e) {

		installed =false;

		}

		return installed;

		}

	/**
	 * 检测网络是否连接
	 * 
	 * @return
	 */
	
	private boolean isNetworkAvailable(Context context) {

		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）

		try {

		// Any exception, such as one from getSystemService, is logged and treated as no network.
		ConnectivityManager connectivity = (ConnectivityManager) context

				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// 获取网络连接管理的对象

		NetworkInfo netWorkInfo = connectivity.getActiveNetworkInfo();
		// With no active network getActiveNetworkInfo gives null, which counts as unavailable.
		return netWorkInfo !=null && netWorkInfo.isAvailable();

		} catch (Exception e) {

		e.printStackTrace();

		}

		return false;

	}
}
