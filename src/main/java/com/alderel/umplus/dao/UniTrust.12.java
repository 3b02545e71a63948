package com.alderel.umplus.dao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.alderel.umplus.model.OrgInfo;
import com.alderel.umplus.util.WebUtil;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method copies fields from a URL-style request string into a Bundle, starts
 * MainActivity with an OperateState code for that operation, and then blocks the calling thread on
 * sLock until it is notified. Only after that does it read the outcome from Result. Because sLock
 * is static, every instance and every operation shares one monitor.
 */
public class UniTrust {
	private Activity mContext = null; //当前Activity
	private String mStrResValue = ""; /*** 调用结果返回值  */// 返回值
	private boolean mBNeedTip = true; /*** 是否需要进度条 */
	private boolean mBDebug = false; /*** 是否是调试模式 */

	/*** 同步相关锁 */
	public static final Object sLock = new Object(); // 锁对象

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
			mContext.startActivity(intent);
			// wait must be called while holding sLock's monitor, or it throws
			// IllegalMonitorStateException. While blocked, wait releases the monitor so the
			// notifying side can take it.
			synchronized (sLock) {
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
			mContext.startActivity(intent);
			synchronized (sLock) {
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
			mContext.startActivity(intent);
			synchronized (sLock) {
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
			mContext.startActivity(intent);
			// Passing 0 for both animations suppresses the transition, so the launch shows no
			// enter or exit animation.
			mContext.overridePendingTransition(0,0);
			synchronized (sLock) {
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
			mContext.startActivity(intent);
			synchronized (sLock) {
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
			mContext.startActivity(intent);
			synchronized (sLock) {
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
			mContext.startActivity(intent);
			synchronized (sLock) {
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
			mContext.startActivity(intent);
			synchronized (sLock) {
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
			mContext.startActivity(intent);
			synchronized (sLock) {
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
			mContext.startActivity(intent);
			synchronized (sLock) {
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
			mContext.startActivity(intent);
			synchronized (sLock) {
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

}
