package com.alderel.umplus.dao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.alderel.umplus.util.WebUtil;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UniTrust {

	/**
	 * 当前Activity的句柄
	 */
	private Activity mContext = null;
	
	
	/**
	 * 操作返回结果
	 */
	private String  mStrResValue= "";
	
	/**
	 * 控制下级Activity游览状态，显示tip还是直接退出位，true表示显示，false表示不显示
	 */
	private boolean mBNeedTip = true;
	/**
	 * 人脸验证标志位
	 */
	private boolean mBFaceAuth = false;
	/**
	 * 背景颜色
	 */
	private String mBGColor = "#000000";
	/**
	 * 文字颜色
	 */
	private String mTextColor = "#ffffff";
	
	private int actionNumber = 3;

	/**
	 * 密码哈希标志
	 */
	private boolean mBPwdHash = false;

	private boolean mBOCRFlag = false;
	
	/**
	 * 同步锁
	 */
	public final static Object sLock = new Object();
	
	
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
			mContext.startActivity(intent);
			// 设置线程阻塞，等待返回再接着往下执行
			synchronized (sLock) {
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
			mContext.startActivity(intent);
			// 设置线程阻塞，等待返回再接着往下执行
			synchronized (sLock) {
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
			mContext.startActivity(intent);

			// 设置线程阻塞，等待返回再接着往下执行
			synchronized (sLock) {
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
			mContext.startActivity(intent);

			// 设置线程阻塞，等待返回再接着往下执行
			synchronized (sLock) {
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
			mContext.startActivity(intent);
			// 设置线程阻塞，等待返回再接着往下执行
			synchronized (sLock) {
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
			mContext.startActivity(intent);
			// 设置线程阻塞，等待返回再接着往下执行
			synchronized (sLock) {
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
			mContext.startActivity(intent);
			// 设置线程阻塞，等待返回再接着往下执行
			synchronized (sLock) {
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
			mContext.startActivity(intent);
			// 设置线程阻塞，等待返回再接着往下执行
			synchronized (sLock) {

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
			bundle.putString("OperateState", "25");
			bundle.putBoolean("NeedTip",mBNeedTip);
			bundle.putBoolean("IsPwdHash",mBPwdHash);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
			// 设置线程阻塞，等待返回再接着往下执行
			synchronized (sLock) {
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
}
