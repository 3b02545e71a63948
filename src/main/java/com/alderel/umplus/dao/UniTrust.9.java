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
 * Entry points that each parse a parameter string, copy the required values into extras for
 * MainActivity, start it, then block until sLock is notified and return Result.getPayResult().
 * Every method answers a missing or empty required key with returnCode 10001 and does not start
 * any activity.
 */
public class UniTrust {
	private Activity mContext = null;
	private String mStrResValue = "";
	private boolean mBNeedTip = true;
	// Callers wait on this lock until the started activity has finished the operation.
	public static final Object sLock = new Object();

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
			mContext.startActivity(intent);

			// wait() must run while holding sLock's monitor, or it throws
			// IllegalMonitorStateException. The calling thread stays blocked here until another
			// thread calls notify or notifyAll on sLock.
			synchronized (UniTrust.sLock) {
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
			mContext.startActivity(intent);

			synchronized (UniTrust.sLock) {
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
			mContext.startActivity(intent);

			synchronized (UniTrust.sLock) {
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
			mContext.startActivity(intent);

			synchronized (UniTrust.sLock) {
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
			mContext.startActivity(intent);

			synchronized (UniTrust.sLock) {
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
			mContext.startActivity(intent);

			synchronized (UniTrust.sLock) {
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
			mContext.startActivity(intent);

			synchronized (UniTrust.sLock) {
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
			mContext.startActivity(intent);

			synchronized (UniTrust.sLock) {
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
			mContext.startActivity(intent);

			synchronized (UniTrust.sLock) {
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
}
