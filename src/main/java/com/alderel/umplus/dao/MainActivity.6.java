package com.alderel.umplus.dao;

import BASE64.BASE64Decoder;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import com.alderel.umplus.func.UniTrustFunc;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each operation runs on its own thread, reports exactly one JSON string through
 * Result.setPayResult and then calls ShowResultDlg with operateState. The field strResult carries
 * the operation's input; the outgoing JSON lives in locals of the same name.
 */
public class MainActivity extends Activity {
	/*************************************** 全局变量 *************************************/
	private String strResult = "";

	String strCertType = "";
	String strAppName = "";
	private String strAccName = "";

	String strMobile = "";

	private String strValiationCode = "";
	/**
	 * Passed unchanged as the type argument of getMAC.
	 */
	private String strMACType = "2";

	String strTokenID = "";
	String strCommonName = "";
	/**
	 * Passed as the validity argument of downloadCertByListNew.
	 */
	String strValidity = "3";
	String strCertPwd = "";

	/**
	 * Passed as the device type argument of downloadCertByListNew.
	 */
	String strDevType = "1";
	private String strCertID = "";
	private String strRequestNumber = "";
	/**
	 * When false, the progress dialog is never shown, but closeProgDlg is still posted. The flag
	 * is also forwarded to downloadCertByListNew.
	 */
	Boolean bNeedTip = true;
	private Boolean bPwdHash = false;

	// 证书等级
	String strCertLevel = "";

	/**
	 * Every operation calls this without a null check; a null here surfaces as an exception that
	 * the thread's catch reports under that operation's failure code.
	 */
	UniTrustFunc uniTrustFunc = null;

	/**
	 * Written only after a code request returns a non-empty value.
	 */
	SharedPreferences sharedPrefs;

	// 判断操作状态
	int operateState = 0;

	/**
	 * 数据加密（新接口）
	 */
	private void showEncryptActivityNew() {
		// This Handler is bound to the main looper, so dialog calls run on the UI thread while the
		// call to uniTrustFunc stays on the worker thread.
		final Handler handler = new Handler(getMainLooper());
		Thread td = new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("数据加密中...");
						}
					});
				}
				// An empty string from encryptDateNew counts as failure (10027), and so does an
				// exception, which has its message appended.
				try {
					// 数据加密
					final String strPemDate = uniTrustFunc.encryptDateNew(
							strResult, strCertID);
					// The dialog close is posted before the result is reported, on every path.
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					if (!"".equals(strPemDate)) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "数据加密成功");
						Map<String, String> map = new HashMap<String, String>();
						map.put("encryptData", strPemDate);
						// Success shape:
						// {"returnCode":0,"returnMsg":"数据加密成功","result":{"encryptData":strPemDate}}.
						JSONObject json = new JSONObject(map);
						jo.put("result", json);
						// This local shadows the field, so the field strResult still holds the
						// input data after the result is reported.
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10027);
						jo.put("returnMsg", "数据加密失败");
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
						jo.put("returnCode", 10027);
						// If the exception has no message, the text ends in "null".
						jo.put("returnMsg", "数据加密失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		td.start();
	}

	/**
	 * 数据解密（旧接口）
	 */
	private void showDecryptActivity() {
		// The old and new decrypt share code 10028, the result key "message" and the use of
		// strCertPwd; only the UniTrustFunc method called differs.
		final Handler handler = new Handler(getMainLooper());
		Thread td = new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("数据解密中...");
						}
					});
				}
				try {
					// 数据解密
					final String strDate = uniTrustFunc.decryptDate(strResult,
							strCertID, strCertPwd);
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					if (!"".equals(strDate)) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "数据解密成功");
						Map<String, String> map = new HashMap<String, String>();
						map.put("message", strDate);
						JSONObject json = new JSONObject(map);
						jo.put("result", json);
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10028);
						jo.put("returnMsg", "数据解密失败");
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
						jo.put("returnCode", 10028);
						jo.put("returnMsg", "数据解密失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		td.start();
	}

	/**
	 * 数据解密（新接口）
	 */
	private void showDecryptActivityNew() {
		final Handler handler = new Handler(getMainLooper());
		Thread td = new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("数据解密中...");
						}
					});
				}
				try {
					// 数据解密
					final String strDate = uniTrustFunc.decryptDateNew(
							strResult, strCertID, strCertPwd);
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					if (!"".equals(strDate)) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "数据解密成功");
						Map<String, String> map = new HashMap<String, String>();
						map.put("message", strDate);
						JSONObject json = new JSONObject(map);
						jo.put("result", json);
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10028);
						jo.put("returnMsg", "数据解密失败");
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
						jo.put("returnCode", 10028);
						jo.put("returnMsg", "数据解密失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		td.start();
	}

	/**
	 * 获取证书列表
	 */
	private void showGetCertInfoListActivity() {
		final Handler handler = new Handler(getMainLooper());
		Thread td = new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("正在获取证书列表中...");
						}
					});
				}
				try {
					// 获取证书列表
					final String strCertLists = uniTrustFunc
							.getCertInfoList(strTokenID);
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					if (!"".equals(strCertLists)) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "获取证书下载列表成功");
						// The returned list must parse as a JSON object. Anything else throws
						// JSONException here and is reported as 10031 with the parse message.
						JSONObject jbCertLists = new JSONObject(strCertLists);
						jo.put("result", jbCertLists);
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10031);
						jo.put("returnMsg", "获取证书列表失败");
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
						jo.put("returnCode", 10031);
						jo.put("returnMsg", "获取证书列表失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		td.start();
	}

	/**
	 * 从证书列表下载证书
	 */
	private void showDownloadCertActivityNew() {

		String strToken = null;
		try {
			BASE64Decoder b64Decoder = new BASE64Decoder();
			strToken = new String(b64Decoder.decodeBuffer(strTokenID));
		} catch (IOException e) {
			e.printStackTrace();
		}

		strToken = strToken.substring(0, strToken.indexOf("&"));

		final Handler handler = new Handler(getMainLooper());

		// The worker thread only posts; downloadCertByListNew itself runs on the main thread and
		// receives bNeedTip, and no success result is built in this method.
		Thread td = new Thread() {
			public void run() {
				try {
					handler.post(new Runnable() {
						public void run() {
							try {
								uniTrustFunc.downloadCertByListNew(strTokenID,
										strCommonName, strRequestNumber,
										strCertType, strCertPwd, strDevType,
										bNeedTip, strCertLevel, strValidity,
										bPwdHash);
							} catch (Exception e) {
								// This catch runs on the main thread, so closeProgDlg is called
								// directly rather than posted.
								e.printStackTrace();
								closeProgDlg();
								JSONObject jo = new JSONObject();
								try {
									jo.put("returnCode", 10032);
									jo.put("returnMsg", "下载证书失败:"
											+ e.getMessage());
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
					// Reached only if posting the runnable throws; exceptions from the download
					// itself go to the inner catch.
					e.printStackTrace();
					closeProgDlg();
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10032);
						jo.put("returnMsg", "下载证书失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		td.start();
	}

	/**
	 * 通过手机号获取登录短信验证码，并记住手机号码
	 */
	private void showGetLoginValidationCodeActivity() {
		final Handler handler = new Handler(getMainLooper());
		Thread td = new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("正在获取登录短信验证码中...");
						}
					});
				}
				// The int 2 is passed as is, whereas getMAC receives its type as the string
				// strMACType.
				try {
					// 获取登录短信验证码
					final String strValidationCode = uniTrustFunc
							.getLoginValidationCode(strMobile, 2);
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					if (!"".equals(strValidationCode)) {
						// The mobile number is saved under "mobile" only when a non-empty code
						// came back. commit blocks until written, and here it runs on the worker
						// thread.
						SharedPreferences.Editor editor = sharedPrefs.edit();

						editor.putString("mobile", strMobile);
						editor.commit();

						Map<String, String> map = new HashMap<String, String>();
						map.put("valiationCode", strValidationCode);
						JSONObject json = new JSONObject(map);
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "获取登录短信验证码成功");
						jo.put("result", json);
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
						jo.put("returnMsg", "获取登录短信验证码失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		td.start();
	}

	/**
	 * 通过登录名、客户端名称、手机号、短信验证码，二次验证登录
	 */
	private void showUserLoginByValidationCodeActivity() {
		final Handler handler = new Handler(getMainLooper());
		Thread td = new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("正在短信验证码登录中...");
						}
					});
				}
				// The argument order is account, app name, code, mobile; loginByMAC takes account,
				// code, app name, and since all are strings a swap would still compile.
				try {
					// 通过登录名、客户端名称、手机号、短信验证码，二次验证登录
					final String strUserToken = uniTrustFunc
							.userLoginByValidationCode(strAccName, strAppName,
									strValiationCode, strMobile);
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					if (!"".equals(strUserToken)) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("tokenID", strUserToken);
						JSONObject json = new JSONObject(map);
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "用户短信验证码登录成功");
						jo.put("result", json);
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
						jo.put("returnCode", 10034);
						jo.put("returnMsg", "短信验证码登录失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		td.start();
	}

	/**
	 * 获取短信验证码，并记住手机号码
	 */
	private void showGetMacActivity() {
		final Handler handler = new Handler(getMainLooper());
		Thread td = new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("正在获取短信验证码中...");
						}
					});
				}
				try {
					// 获取短信验证码
					final String strValidationCode = uniTrustFunc.getMAC(
							strMobile, strMACType, strAppName);
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					if (!"".equals(strValidationCode)) {
						SharedPreferences.Editor editor = sharedPrefs.edit();

						editor.putString("mobile", strMobile);
						editor.commit();

						Map<String, String> map = new HashMap<String, String>();
						// The result key is "MAC", whereas showGetLoginValidationCodeActivity uses
						// "valiationCode".
						map.put("MAC", strValidationCode);
						JSONObject json = new JSONObject(map);
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "获取短信验证码成功");
						jo.put("result", json);
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else {
						JSONObject jo = new JSONObject();
						// A failure here shares code 10033 and its message with the login-code
						// request, so callers cannot tell the two apart by code.
						jo.put("returnCode", 10033);
						jo.put("returnMsg", "获取登录短信验证码失败");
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
						jo.put("returnMsg", "获取登录短信验证码失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		td.start();
	}

	/**
	 * 通过用户登录名，短信验证码，客户端名称，二次验证登录
	 */
	private void showLoginByMacActivity() {
		final Handler handler = new Handler(getMainLooper());
		Thread td = new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("正在短信验证码登录中...");
						}
					});
				}
				// The argument order is account, code, app name, which differs from
				// userLoginByValidationCode.
				try {
					// 通过登录名、短信验证码、客户端名称，二次验证登录
					final String strUserToken = uniTrustFunc.loginByMAC(
							strAccName, strValiationCode, strAppName);
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					if (!"".equals(strUserToken)) {
						Map<String, String> map = new HashMap<String, String>();
						// This uses the same "tokenID" key and success text as
						// showUserLoginByValidationCodeActivity.
						map.put("tokenID", strUserToken);
						JSONObject json = new JSONObject(map);
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "用户短信验证码登录成功");
						jo.put("result", json);
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10034);
						jo.put("returnMsg", "短信验证码登录失败");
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
						jo.put("returnCode", 10034);
						jo.put("returnMsg", "短信验证码登录失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		td.start();
	}

}
