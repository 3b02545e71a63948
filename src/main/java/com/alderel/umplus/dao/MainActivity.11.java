package com.alderel.umplus.dao;

import BASE64.BASE64Decoder;
import android.app.Activity;
import android.os.Handler;
import com.alderel.umplus.func.UniTrustFunc;
import com.alderel.umplus.model.SealInfo;
import com.alderel.umplus.util.WebClientUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each show*Activity method runs one UniTrustFunc call off the main thread and ends every path,
 * whether success, empty result or exception, by handing one result to Result and then calling
 * ShowResultDlg(operateState).
 */
public class MainActivity extends Activity {

	String strAccountName = "";
	private String strResult = "";
	String strCertType = "";
	private String strCertAlias = "";
	String strAuthKeyID = "";
	String strTokenID = "";
	String strCommonName = "";
	String strPaperType = "";
	String strPaperNo = "";
	/**
	 * Default validity value passed unchanged to getApplyCertReq.
	 */
	String strValidity = "3";
	private String strCertID = "";
	private String strRequestNumber = "";
	Boolean bNeedTip = true;
	private Boolean bIsDebug = false;
	private String strSealID = "";
	private String strIFAAReq = "";
	
	/**
	 * Must be assigned before any show*Activity method runs; a null here raises an exception
	 * inside the try blocks, which is reported as the failure result.
	 */
	UniTrustFunc uniTrustFunc = null;

	int operateState = 0;

	private void showGetAccountSealByIDActivity() {
		// The handler is bound to the main looper so the progress dialog is shown and closed on
		// the UI thread while the lookup blocks this worker thread.
		final Handler handler = new Handler(getMainLooper());
		new Thread() {
			public void run() {
				// When bNeedTip is false no dialog is shown, but closeProgDlg is still posted on
				// every path below.
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("获取账户指定印章中...");
						}
					});
				}
				try {
					final SealInfo curAccountSeal = uniTrustFunc.getAccountSealInfo(strTokenID,strSealID);

					// The dialog is closed before the seal is checked, so it goes away for both
					// found and not-found results.
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});

					if (null != curAccountSeal) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "设置账户实名认证成功");
						jo.toString();

						Result.setPayResultSealInfo(curAccountSeal,strAccountName);
						ShowResultDlg(operateState);

					} else{
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败");
						jo.toString();

						// A null seal is how the caller learns the lookup found nothing.
						Result.setPayResultSealInfo(null,strAccountName);
						ShowResultDlg(operateState);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					// put is wrapped separately so a JSONException cannot skip the result report
					// below.
					try {
						jo.put("returnCode", 10058);
						// e.getMessage() may be null, which string concatenation renders as
						// "null".
						jo.put("returnMsg", "批量数字签名失败:"+e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					jo.toString();

					Result.setPayResultSealInfo(null,strAccountName);
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}

	private void showGetAccountSealBySealSNActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("获取账户指定印章中...");
						}
					});
				}
				try {
					// strSealID carries the seal serial number for this lookup.
					final SealInfo curAccountSeal = uniTrustFunc.getAccountSealInfoBySealSN(strTokenID,strSealID);

					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});

					if (null != curAccountSeal) {

						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "设置账户实名认证成功");
						jo.toString();

						Result.setPayResultSealInfo(curAccountSeal,strAccountName);
						ShowResultDlg(operateState);

					} else{
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败");
						jo.toString();

						Result.setPayResultSealInfo(null,strAccountName);
						ShowResultDlg(operateState);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败:"+e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					jo.toString();

					Result.setPayResultSealInfo(null,strAccountName);
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}

	private void showGetAccountSealByCertSNActivity() {
		final Handler handler = new Handler(getMainLooper());

		new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("获取账户指定印章中...");
						}
					});
				}
				try {
					// strSealID carries the certificate serial number for this lookup.
					final SealInfo curAccountSeal = uniTrustFunc.getAccountSealInfoByCertSN(strTokenID,strSealID);

					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});

					if (null != curAccountSeal) {

						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "设置账户实名认证成功");
						jo.toString();

						Result.setPayResultSealInfo(curAccountSeal,strAccountName);
						ShowResultDlg(operateState);

					} else{
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败");
						jo.toString();

						Result.setPayResultSealInfo(null,strAccountName);
						ShowResultDlg(operateState);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败:"+e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					jo.toString();

					Result.setPayResultSealInfo(null,strAccountName);
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}

	private void showWeChatPayUnifiedorderActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("微信支付统一下单中...");
						}
					});
				}
				try {
					final String strPersonalInfo = uniTrustFunc.weChatPayUnifiedorder(strTokenID,strRequestNumber);

					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});

					// Only the empty string counts as failure; a null return takes the success
					// branch, and org.json's put with a null value removes the key, so "result"
					// would be absent.
					if (!"".equals(strPersonalInfo)) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "微信支付统一下单成功");
						jo.put("result", strPersonalInfo);
						String strResult = jo.toString();

						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else{
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10059);
						jo.put("returnMsg","证书批量签名操作取消");
						// This local strResult shadows the field of the same name, so the field is
						// not changed.
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10059);
						jo.put("returnMsg", "证书批量签名操作取消:"+e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}

	private void showWeChatPayQueryOrderActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("微信支付查询订单中...");
						}
					});
				}
				try {
					final String strPersonalInfo = uniTrustFunc.weChatPayQueryOrder(strTokenID,strRequestNumber);

					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});

					if (!"".equals(strPersonalInfo)) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "微信支付查询订单成功");
						jo.put("result", strPersonalInfo);
						String strResult = jo.toString();

						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else{
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10059);
						jo.put("returnMsg","证书批量签名操作取消");
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10059);
						jo.put("returnMsg", "证书批量签名操作取消:"+e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}


	private void showGetApplyCertRequestActivity() {

		// 解码Base64形式的TokenID，取第一个&之前的部分
		String strToken = null;
		try {
			strToken = new String(new BASE64Decoder().decodeBuffer(strTokenID));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The decoded token must contain "&"; with none, indexOf returns -1 and substring throws
		// on the calling thread before any worker starts. A failed decode leaves strToken null and
		// also throws here.
		strToken = strToken.substring(0, strToken.indexOf("&"));

		final Handler handler = new Handler(getMainLooper());
		new Thread() {
			public void run() {
				try {
					// The certificate request itself runs on the main looper because it is posted;
					// this thread only posts it. The outer catch therefore sees only failures of
					// the post call, and the inner catch handles errors from getApplyCertReq.
					handler.post(new Runnable() {
						public void run() {
							try {
								String strApplyCert = uniTrustFunc.getApplyCertReq(strTokenID,strCommonName,strPaperType,strPaperNo,strCertType,strAuthKeyID,strValidity,bIsDebug);
								if (!"".equals(strApplyCert)) {
									// The request result is returned nested as {"requestNumber":
									// <value>} under "result".
									Map<String, String> map = new HashMap<>();
									map.put("requestNumber", strApplyCert);
									JSONObject json = new JSONObject(map);
									JSONObject jo = new JSONObject();
									jo.put("returnCode", 0);
									jo.put("returnMsg", "获取申请证书请求成功");
									jo.put("result", json);
									String strResult = jo.toString();
									Result.setPayResult(strResult);
									ShowResultDlg(operateState);
								} else {
									JSONObject jo = new JSONObject();
									jo.put("returnCode", 10064);
									jo.put("returnMsg", "获取账户指定证书失败,数据为空");
									String strResult = jo.toString();
									Result.setPayResult(strResult);
									ShowResultDlg(operateState);
								}
							} catch (Exception e) {
								e.printStackTrace();
								closeProgDlg();
								JSONObject jo = new JSONObject();
								try {
									jo.put("returnCode", 10064);
									jo.put("returnMsg", "获取账户指定证书失败:"+e.getMessage());
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								String strResult = jo.toString();
								Result.setPayResult(strResult);
								ShowResultDlg(operateState);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					closeProgDlg();
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10064);
						jo.put("returnMsg", "获取账户指定证书失败:"+e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}

	private void showChangeCertAliasActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("修改证书别名中中...");
						}
					});
				}

				try {
					final String strValidationCode = uniTrustFunc.changeCertAlias(strTokenID,strCertID,strCertAlias);

					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});

					if (!"".equals(strValidationCode)) {
						// The value from changeCertAlias is returned nested as {"MAC": <value>}
						// under "result".
						Map<String, String> map = new HashMap<>();
						map.put("MAC", strValidationCode);
						JSONObject json = new JSONObject(map);
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "修改证书别名成功");
						jo.put("result", json);
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10072);
						jo.put("returnMsg", "修改证书别名失败");
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10033);
						jo.put("returnMsg", "获取登录短信验证码失败:"+e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}

	private void showUserAutoLoginActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("账户自动登录中...");
						}
					});
				}

				try {
					// A null Boolean here makes the unboxing in the if below throw, which lands in
					// the catch and reports 10074.
					final Boolean isAutoLogin = uniTrustFunc.userAutoLogin(strTokenID);

					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});

					if (isAutoLogin) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "账户自动登录成功");
						// The returned token is read from WebClientUtil.mAuthToken, not from
						// userAutoLogin's return value.
						jo.put("result", WebClientUtil.mAuthToken);
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10074);
						jo.put("returnMsg", "账户自动登录失败");
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10074);
						jo.put("returnMsg", "账户自动登录失败:"+e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}

	private void showIFAARegisterActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("ifaa注册中...");
						}
					});
				}

				try {
					// The result is the Boolean from ifaaRegister; a null value fails when unboxed
					// below and is reported through the catch as 10075.
					final Boolean isAutoLogin = uniTrustFunc.ifaaRegister(strTokenID,strIFAAReq);

					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});

					if (isAutoLogin) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "ifaa注册成功");
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10075);
						jo.put("returnMsg", "ifaa注册失败");
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10075);
						jo.put("returnMsg", "ifaa注册失败:"+e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}
}
