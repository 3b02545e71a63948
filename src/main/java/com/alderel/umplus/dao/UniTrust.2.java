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
 * Turns a URL-style request string into extras for MainActivity and returns the JSON reply as a
 * string. Each public method blocks its caller until another thread notifies sLock. A caller on
 * the UI thread would stall the activity it has just started.
 */
public class UniTrust {
	/**
	 * Context used to start MainActivity. A failure from startActivity is caught below and
	 * reported as the parameter-error reply.
	 */
	private Activity mContext = null;
	/**
	 * Holds the reply most recently returned by any method of this instance.
	 */
	private String mStrResValue = "";
	/**
	 * Sent as the NeedTip extra with every request; true unless changed.
	 */
	private boolean mBNeedTip = true;
	/**
	 * Static, so every instance and all four methods wait on this one monitor. Whichever thread
	 * notifies it decides which waiting caller resumes.
	 */
	public static final Object sLock = new Object();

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
			// This OperateState value is the only extra that differs between ApplyCert,
			// ApplyCertNew and ApplyPersonCertLite. Their parameter checks are identical.
			data.putString("OperateState", "4");
			// Passed on every request so the activity can see this instance's NeedTip setting.
			data.putBoolean("NeedTip",mBNeedTip);
			tokenIntent.putExtras(data);
			mContext.startActivity(tokenIntent);

			// The wait is not in a loop, and an interrupt is only logged. Any wakeup, including
			// one not tied to this request, goes straight on to read the result below.
			synchronized (sLock) {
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
     * Same checks and extras as ApplyCert; only OperateState differs ("152").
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
            // OperateState "152" is what separates this request from ApplyCert's "4".
            data.putString("OperateState", "152");
            data.putBoolean("NeedTip",mBNeedTip);
            tokenIntent.putExtras(data);
            mContext.startActivity(tokenIntent);

            // Same single, unlooped wait as ApplyCert. An interrupt is logged and the shared
            // result is read anyway.
            synchronized (sLock) {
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
	 * Same checks and extras as ApplyCert; only OperateState differs ("95").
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
			// OperateState "95" is what separates this request from ApplyCert's "4".
			data.putString("OperateState", "95");
			data.putBoolean("NeedTip", mBNeedTip);
			tokenIntent.putExtras(data);
			mContext.startActivity(tokenIntent);

			synchronized (sLock) {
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
			// OperateState "82" marks the organisation request for MainActivity.
			data.putString("OperateState", "82");
			data.putBoolean("NeedTip", mBNeedTip);
			tokenIntent.putExtras(data);
			mContext.startActivity(tokenIntent);

			// Same single, unlooped wait as the other methods, on the shared static lock.
			synchronized (sLock) {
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

}
