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
            mContext.startActivity(intent);
            
            // Blocks with no timeout until some other thread calls notify on sLock. An interrupt
            // is only logged, and the result below is read anyway.
            synchronized (sLock) {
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
            mContext.startActivity(intent);
            
            synchronized (sLock) {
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
            mContext.startActivity(intent);
            
            synchronized (sLock) {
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
            mContext.startActivity(intent);
            
            synchronized (sLock) {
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
            mContext.startActivity(intent);
            // Must come right after startActivity to suppress that launch's transition; (0, 0)
            // means no enter or exit animation.
            mContext.overridePendingTransition(0, 0);//去掉activity切换的动画效果
            
            synchronized (sLock) {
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
}
