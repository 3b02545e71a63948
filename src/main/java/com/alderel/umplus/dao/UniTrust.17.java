package com.alderel.umplus.dao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.util.WebUtil;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method parses URL-style parameters, starts MainActivity with them in a Bundle,
 * blocks on sLock until woken, then returns what Result holds. Failures come back as a JSON string
 * with returnCode and returnMsg, except in getAcountCertsByCommonName, which returns null.
 */
public class UniTrust {
	/** caller's context */
	private Activity			mContext		= null;
	/** result of all operations */
	private String				mStrResValue	= "";
	/**
	 * Sent as NeedTip with every request. Nothing in this class changes it, so it stays true
	 * unless set elsewhere.
	 */
	private boolean				mBNeedTip		= true;//是否显示提示框
	/**
	 * The lock is static and shared with whatever wakes the waiting thread. Overlapping calls from
	 * several threads would all wait on this one monitor, and a wake-up cannot be matched to a
	 * particular call, so calls must not overlap.
	 */
	public final static Object	sLock			= new Object();

	/**
	 * Requires accountName and appID and sends OperateState 125. Returns Result.getPayResult() on
	 * success, otherwise error JSON. mContext must be set before any call. The call must not run
	 * on the main thread, because the wait below would block the activity it starts.
	 */
	public String IsPwdSet(String sParams) {
		String strErr = "";
		// blErr stays true only while every step succeeds; false means strErr holds the reply.
		boolean blErr = true;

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
					blErr = false;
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
					blErr = false;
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
				mContext.startActivity(intent);

				// 等待调用结果
				synchronized (sLock) {
					try {
						// wait() has no timeout and returns only when another thread notifies
						// sLock or this thread is interrupted.
						sLock.wait();
					} catch (Exception ex) {
						blErr = false;
						ex.printStackTrace();
						// Only the message survives the rethrow. The outer catch turns it into a
						// 10501 reply.
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				blErr = false;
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

		if (!blErr) {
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
		boolean blErr = true;

		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// tokenID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("tokenID"))
						|| "".equals(mapParams.get(URLEncoder.encode("tokenID")))) {
					blErr = false;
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
					blErr = false;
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
					blErr = false;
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
				mContext.startActivity(intent);

				// 等待调用结果
				synchronized (sLock) {
					try {
						sLock.wait();
					} catch (Exception ex) {
						blErr = false;
						ex.printStackTrace();
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				blErr = false;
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

		if (!blErr) {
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
		boolean blErr = true;

		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// tokenID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("tokenID"))
						|| "".equals(mapParams.get(URLEncoder.encode("tokenID")))) {
					blErr = false;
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
					blErr = false;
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
					blErr = false;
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
				mContext.startActivity(intent);

				// 等待调用结果
				synchronized (sLock) {
					try {
						sLock.wait();
					} catch (Exception ex) {
						blErr = false;
						ex.printStackTrace();
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				blErr = false;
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

		if (!blErr) {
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
		boolean blErr = true;

		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// tokenID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("tokenID"))
						|| "".equals(mapParams.get(URLEncoder.encode("tokenID")))) {
					blErr = false;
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
					blErr = false;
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
				mContext.startActivity(intent);

				// 等待调用结果
				synchronized (sLock) {
					try {
						sLock.wait();
					} catch (Exception ex) {
						blErr = false;
						ex.printStackTrace();
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				blErr = false;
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

		if (!blErr) {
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
		boolean blErr = true;

		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// tokenID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("tokenID"))
						|| "".equals(mapParams.get(URLEncoder.encode("tokenID")))) {
					blErr = false;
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
					blErr = false;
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
					blErr = false;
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
				mContext.startActivity(intent);

				// 等待调用结果
				synchronized (sLock) {
					try {
						sLock.wait();
					} catch (Exception ex) {
						blErr = false;
						ex.printStackTrace();
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				blErr = false;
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

		if (!blErr) {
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
		boolean blErr = true;

		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// tokenID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("tokenID"))
						|| "".equals(mapParams.get(URLEncoder.encode("tokenID")))) {
					blErr = false;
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
					blErr = false;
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
					blErr = false;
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
				mContext.startActivity(intent);

				// 等待调用结果
				synchronized (sLock) {
					try {
						sLock.wait();
					} catch (Exception ex) {
						blErr = false;
						ex.printStackTrace();
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				blErr = false;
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

		if (!blErr) {
			return strErr;
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}

	// 获取指定CA证书链
	public String GetCertChain(String sParams) {
		// Requires tokenID and issuerName and sends OperateState 132.
		String strErr = "";
		boolean blErr = true;

		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// tokenID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("tokenID"))
						|| "".equals(mapParams.get(URLEncoder.encode("tokenID")))) {
					blErr = false;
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
					blErr = false;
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
				mContext.startActivity(intent);

				// 等待调用结果
				synchronized (sLock) {
					try {
						sLock.wait();
					} catch (Exception ex) {
						blErr = false;
						ex.printStackTrace();
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				blErr = false;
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

		if (!blErr) {
			return strErr;
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}
	
	// 获取二维码信息
	public String GetQRCodeInfo(String sParams) {
		// Requires tokenID and qrCodeSN and sends OperateState 133.
		String strErr = "";
		boolean blErr = true;

		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// tokenID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("tokenID"))
						|| "".equals(mapParams.get(URLEncoder.encode("tokenID")))) {
					blErr = false;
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
					blErr = false;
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
				mContext.startActivity(intent);

				// 等待调用结果
				synchronized (sLock) {
					try {
						sLock.wait();
					} catch (Exception ex) {
						blErr = false;
						ex.printStackTrace();
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				blErr = false;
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

		if (!blErr) {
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
		boolean blErr = true;

		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// tokenID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("tokenID"))
						|| "".equals(mapParams.get(URLEncoder.encode("tokenID")))) {
					blErr = false;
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
					blErr = false;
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
				mContext.startActivity(intent);

				// 等待调用结果
				synchronized (sLock) {
					try {
						sLock.wait();
					} catch (Exception ex) {
						blErr = false;
						ex.printStackTrace();
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				blErr = false;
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

		if (!blErr) {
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
		boolean blErr = true;

		do {
			try {
				// 参数解析
				Map<String, String> mapParams = WebUtil.getURLRequest(sParams);

				Intent intent = new Intent(mContext, MainActivity.class);
				Bundle b = new Bundle();

				// tokenID (必需参数)
				if (null == mapParams.get(URLEncoder.encode("tokenID"))
						|| "".equals(mapParams.get(URLEncoder.encode("tokenID")))) {
					blErr = false;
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
					blErr = false;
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
				mContext.startActivity(intent);

				// 等待调用结果
				synchronized (sLock) {
					try {
						sLock.wait();
					} catch (Exception ex) {
						blErr = false;
						ex.printStackTrace();
						throw new Exception(ex.getMessage());
					}
				}

			} catch (Exception e) {
				blErr = false;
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

		if (!blErr) {
			return strErr;
		}

		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}

}
