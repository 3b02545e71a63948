package com.alderel.umplus.dao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alderel.umplus.model.Account;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.model.SealInfo;
import com.alderel.umplus.util.WebUtil;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method starts MainActivity with an OperateState code, blocks the calling thread on
 * sLock, and then reads that operation's output from Result.
 */
public class UniTrust{

	//调用上下文参数
	private Activity mContext = null;
	//操作结果
	private String mStrResValue = "";
	//是否需要提示:true(需要提示),false(不需要提示)
	private boolean mBNeedTip = true;

	/**
	 * These are sent only by getAcountEx, as appID and paperNO, and start as empty strings.
	 */
	private String mStrAppID = "";
	private String mStrIDNumber = "";

	//等待操作结果的锁
	public static final Object sLock = new Object();

	/**
	 * Requires tokenID and sends operation 58. Returns a JSON string on validation failure or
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
			bd.putString("OperateState", "58");
			//参数配置
			bd.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(bd);
			//调用功能
			mContext.startActivity(intent);
			// wait() must run while holding sLock's monitor. Calling it outside this block throws
			// IllegalMonitorStateException.
			synchronized (sLock) 
			{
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
			mContext.startActivity(intent);
			synchronized (sLock) 
			{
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
			mContext.startActivity(intent);
			synchronized (sLock) 
			{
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
			mContext.startActivity(intent);
			synchronized (sLock) 
			{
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
			mContext.startActivity(intent);
			synchronized (sLock) 
			{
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
			mContext.startActivity(intent);
			synchronized (sLock) 
			{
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
			mContext.startActivity(intent);
			synchronized (sLock) 
			{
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
			mContext.startActivity(intent);
			synchronized (sLock) 
			{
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
			mContext.startActivity(intent);
			synchronized (sLock) 
			{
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
			mContext.startActivity(intent);
			synchronized (sLock) 
			{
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



}
