package com.alderel.umplus.dao;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import com.alderel.umplus.func.UniTrustFunc;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	String strAccountName = "";       //账户名
	private String strResult = "";
	String strAppName = "";//应用名
	String strMobile = "";//手机号
	private String strValiationCode = "";//短信验证
	String strPwd= "";// 用户口令
	private String strMACType = "2";


	String strTokenID = "";
	String strPaperNo = "";
	Boolean bNeedTip = true;
	private String  strIssuerName="";
	private String strQRCodeSN="";
	private String  strSignBizNO = "";//业务流水号
	private String  strSignValue = "";//数字摘要签名值
	private String strErrMsg = "";//错误信息

	UniTrustFunc uniTrustFunc = null;
	SharedPreferences sharedPrefs;

	int operateState = 0;


	//获取证书链
	private void showGetCertChainActivity(){
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("验证法定代表人中...");
						}
					});
				}

				try {

					final String strSealPics = uniTrustFunc.getCertChain(strTokenID,strIssuerName);

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "查询所有应用列表成功");
					jo.put("result", strSealPics);
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}

	//查询二维码SN
	private void showGetQRCodeSNActivity(){
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("验证法定代表人中...");
						}
					});
				}

				try {

					final String strSealPics = uniTrustFunc.getQRCodeSN(strTokenID,strQRCodeSN);

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "查询所有应用列表成功");
					jo.put("result", strSealPics);
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}

	//获取签名业务数据
	private void showGetSignBizDataActivity(){
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("验证法定代表人中...");
						}
					});
				}

				try {

					final String strSealPics = uniTrustFunc.getSignBizData(strTokenID,strSignBizNO);

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "查询所有应用列表成功");
					jo.put("result", strSealPics);
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}

	//上传签名值
	private void showUploadSignValueActivity(){
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("验证法定代表人中...");
						}
					});
				}

				try {

					final String strSealPics = uniTrustFunc.uploadSignValue(strTokenID,strSignBizNO,strSignValue,strErrMsg);

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "查询所有应用列表成功");
					jo.put("result", strSealPics);
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}

	private void showEBLManageActivity(){
	}

	//验证短信验证码
	private void showVerifyMACActivity(){
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("验证短信验证码中...");
						}
					});
				}

				try {

					final String strVerifyMAC = uniTrustFunc.verifyMAC(strTokenID,strMobile,strMACType,strAppName,strValiationCode);

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "查询所有应用列表成功");
					jo.put("result", strVerifyMAC);
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}

	private void showSetNotLoginAccountPasswordActivity() {
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("设置账户口令中...");
						}
					});
				}

				try {

					final String strVerifyMAC = uniTrustFunc.setNotLoginAccountPassword(strAccountName, strPwd,strAppName);

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "查询所有应用列表成功");
					jo.put("result", strVerifyMAC);
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}

	private void showGetPriKeyActivity() {
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("获取IFAA私钥中...");
						}
					});
				}

				try {
					final String strVerifyMAC = sharedPrefs.getString("SETTINGS_IFAA_PRIVATE_KEY", "IFAA_PRIVATE_KEY_PLACEHOLDER");

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "查询所有应用列表成功");
					jo.put("result", strVerifyMAC);
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}

	private void showSetAccountIDCodeActivity() {
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("获取IFAA私钥中...");
						}
					});
				}

				try {

					//保存证件号
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("SETTINGS_PAPER_NO", strPaperNo);
					editor.commit();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "查询所有应用列表成功");
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}

	private void showSetAppIDActivity() {
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("获取IFAA私钥中...");
						}
					});
				}

				try {

					//保存应用ID
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("appID", strAppName);
					editor.commit();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "查询所有应用列表成功");
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}

}
