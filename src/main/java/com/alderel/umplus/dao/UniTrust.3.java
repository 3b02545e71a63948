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
 * Entry points that parse a URL-style request string, start MainActivity with the fields as
 * extras, and block until the flow produces a result string. Request errors come back as JSON with
 * returnCode 10001.
 */
public class UniTrust
{
	/**
	 * Must hold a live Activity before any entry point runs; every call builds its Intent from it
	 * and starts MainActivity on it.
	 */
	private Activity mContext = null;
	
	/**
	 * Holds the last result string; each call that gets past the wait overwrites it.
	 */
	private String mStrResValue = "";
	/**
	 * Sent as NeedTip with every request.
	 */
	private boolean mBNeedTip = true;
	
	/**
	 * Sent as IsDebug, together with the two colours, only by applyCertByFace.
	 */
	private boolean mBDebug = false;
	private String mBGColor = "#000000";
	private String mTextColor = "#ffffff";

	/**
	 * One monitor shared by every instance. Each launching method waits on it after starting
	 * MainActivity, so the notify has to come from whatever finishes the flow.
	 */
	public static final Object sLock = new Object();
	
	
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
			mContext.startActivity(intent);
			
			// Blocks the calling thread on the shared lock until another thread notifies it, so
			// each entry point returns synchronously. Call these methods off the main thread:
			// startActivity only queues the launch, and waiting here on the main thread would keep
			// MainActivity from ever running.
			synchronized (UniTrust.sLock) {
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
			mContext.startActivity(intent);
			
			synchronized (UniTrust.sLock) {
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
			mContext.startActivity(intent);
			
			synchronized (UniTrust.sLock) {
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
			mContext.startActivity(intent);
			
			synchronized (UniTrust.sLock) {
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
			mContext.startActivity(intent);
			mContext.overridePendingTransition(0, 0); //取消掉activity动画效果
			
			synchronized (UniTrust.sLock) {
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
}
