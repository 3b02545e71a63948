package com.alderel.umplus.dao;

import BASE64.BASE64Decoder;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.KeyEvent;
import com.alderel.umplus.func.UniTrustFunc;
import com.alderel.umplus.service.GetAppLicenceService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one account, licence or certificate call off the main thread and reports it as JSON with
 * returnCode (0 on success), returnMsg and an optional result object. The JSON goes to
 * Result.setPayResult, then ShowResultDlg(operateState) is called.
 */
public class MainActivity extends Activity{

	private String strAccountID = "";
	String strAccountName = "";
	private String strAccountType = "1";
	
	private String strResult ="";
	String strCertType = "";
	String strAppName = "";
	String strMobile = "";
	private String strPwdHash = "";
	String strPwd = "";
	private String strEmail = "";
	private String strOrgName = "";
	private String strLicence  = "";
	private String strLoginRequest  = "";
	String strAuthKeyID = "";
	String strSignAlg = "";
	String strSignature = "";
	String strTokenID = "";
	String strCommonName = "";
	String strPaperType = "";
	String strPaperNo = "";
	String strValidity = "3";
	String strCertPwd = "";
	String strDevType = "1";
	private String strPackageName = "";
	String strExtInfos = "";
	Boolean bNeedTip = true;
	private String strSignPri = "";
	private String strPubKey = "";
	
	private String strUMSPServerUrl = "";
	private String strUCMServerUrl = "";
	
	private String strUMSPServerUrlOld = "";
	private String strUCMServerUrlOld = "";
	
	String strUserType = "";

	UniTrustFunc uniTrustFunc = null;
	SharedPreferences sharedPrefs;
	
	int operateState = 0;
	
	private boolean bLock = false;		//是否锁定界面不让用户点击
	
	/**
	 * While bLock is set, back goes to DoResultActivity; otherwise it ends the call with the
	 * cancel result 10030.
	 */
	public void onBackPressed(){
		if(bLock){
			DoResultActivity();
		}else{
			showExitFrame();
		}
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Back key-down events are consumed here and never reach the default key handling.
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN)
        {
            return true;
        }

        return super.onKeyDown(keyCode,event);
    }
	
	private void showExitFrame(){
		JSONObject jo = new JSONObject();
		
		try {
			jo.put("returnCode", 10030);
			jo.put("returnMsg", "操作取消");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		strResult = jo.toString();
		
		Result.setPayResult(strResult);
		
		// The cancel result is stored before the notify, so a thread waiting on UniTrust.sLock
		// finds it when it wakes.
		synchronized (UniTrust.sLock) {
			try {
				UniTrust.sLock.notify();
			} catch (Exception e) {
				;
			}
		}
		
		finish();
	}
	
	private void showGetAppLicenceActivity(){
		Handler handler = new Handler(getMainLooper());
		
		String strPkgName = "";
		
		try{
			ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			
			// If the top task cannot be read, a 10025 result is reported but the method goes on
			// with an empty package name, so the licence thread below still starts.
			strPkgName = ((ActivityManager.RunningTaskInfo)activityManager.getRunningTasks(1).get(0)).topActivity.getPackageName();
		}catch(Exception ex){
			JSONObject jo = new JSONObject();
			
			try {
				jo.put("returnCode", 10025);
				jo.put("returnMsg", "初始化应用失败:" + ex.getMessage());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String strResult = jo.toString();
			
			Result.setPayResult(strResult);
		
			ShowResultDlg(operateState);
		}
		
		final String _pkgName = strPkgName;
		
		new Thread() {
			public void run() {
				// The progress dialog is skipped for one caller package even when bNeedTip is set.
				if(bNeedTip && !"com.custle.credit".equals(_pkgName)){
					handler.post(new Runnable(){
						@Override
						public void run() {
							showProgDlg("正在获取应用授权许可中...");
						}
					});
				}
				
				try {
					SharedPreferences.Editor _editor = sharedPrefs.edit();
					
					// With a UMSP URL supplied, the bundled UMSP_Base_Service becomes the old UMSP
					// URL and the UCM keys are left as stored. Otherwise all four URL keys are
					// overwritten from the fields, even when they are empty.
					if (!"".equals(strUMSPServerUrl)) {
						_editor.putString("UMSP_SERVER_URL",
								strUMSPServerUrl);

						String umServiceURLPath = getString(MResource.getIdByName(MainActivity.this, "string", "UMSP_Base_Service"));
						_editor.putString("UMSP_SERVER_URL_OLD", umServiceURLPath);
					}else {
						_editor.putString("UMSP_SERVER_URL",
								strUMSPServerUrl);
						_editor.putString("UCM_SERVER_URL",
								strUCMServerUrl);
						
						_editor.putString("UMSP_SERVER_URL_OLD",
								strUMSPServerUrlOld);
						_editor.putString("UCM_SERVER_URL_OLD",
								strUCMServerUrlOld);
					}
					
					// Reads go to the committed preferences, so this compares the UCM values
					// stored before this edit, not the ones just put on the editor.
					if(sharedPrefs.getString("UCM_SERVER_URL_OLD", "").equals(sharedPrefs.getString("UCM_SERVER_URL", ""))){
						_editor.putBoolean("SETTINGS_DB_CONFIG", false);
					}else{
						_editor.putBoolean("SETTINGS_DB_CONFIG", true);
					}
					
					_editor.putString("PUBLIC_KEY", strPubKey);
					
					// The blocking commit is acceptable because this runs on the worker thread,
					// and it finishes before getAppLicence is called.
					_editor.commit();
					
					// Only a return value of 1 counts as success; any other value reports 10025.
					int iRet = uniTrustFunc.getAppLicence(strAppName, strAuthKeyID, strPackageName, strSignAlg, strSignature, strSignPri);
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					if(1 == iRet){
						// The first success stores the request parameters and sets the flag in the
						// same commit. The count therefore grows only while the flag is empty: 0
						// becomes 1 on the first licence and stays there.
						if("".equals(sharedPrefs.getString("GET_APP_LICENCE", ""))){	//第一次获取授权许可
							GetAppLicenceService.mActivity = MainActivity.this;
							
							SharedPreferences.Editor editor = sharedPrefs.edit();
							
							editor.putString("GET_APP_LICENCE", "1");
							editor.putString("appID", strAppName);
							editor.putString("authKeyID", strAuthKeyID);
							editor.putString("appPackageName", strPackageName);
							editor.putString("signAlg", strSignAlg);
							editor.putString("signature", strSignature);
								
							int upCount = sharedPrefs.getInt("GET_APP_LICENCE_COUNT", 0);
							
							upCount ++;
							
							editor.putInt("GET_APP_LICENCE_COUNT", upCount);
									
							editor.commit();
							
							UniTrustFunc.m_Licence = sharedPrefs.getString("licence", "");
						}
						
						Map<String, Boolean> map = new HashMap<String, Boolean>();
						
						JSONObject json = new JSONObject();
						
						// The property is read only when a licence string is present. With no
						// licence it is forced to 0, for example
						// {"hasLicense":false,"property":0}.
						if (!"".equals(UniTrustFunc.m_Licence)) {
							map.put("hasLicense", true);
							json=new JSONObject(map);
							json.put("property", sharedPrefs.getInt("isLicenseProperty", 0));
						}else {
							map.put("hasLicense", false);
							json=new JSONObject(map);
							json.put("property", 0);
						}
						
						JSONObject jo = new JSONObject();
						
						jo.put("returnCode", 0);
						jo.put("returnMsg", "获取应用授权许可成功");
						jo.put("result", json);
						
						String strResult = jo.toString();
						
						Result.setPayResult(strResult);
					
						ShowResultDlg(operateState);
						
						
						
					}else{
						JSONObject jo = new JSONObject();
						
						jo.put("returnCode", 10025);
						jo.put("returnMsg", "初始化应用失败");
						
						String strResult = jo.toString();
						
						Result.setPayResult(strResult);
						
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					JSONObject jo = new JSONObject();
					
					try {
						jo.put("returnCode", 10025);
						jo.put("returnMsg", "初始化应用失败:" + e.getMessage());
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
	
	private void showUserRegisterActivity(){
		Handler handler = new Handler(getMainLooper());
		
		new Thread() {
			public void run() {
				if (bNeedTip){
					handler.post(new Runnable(){
						@Override
						public void run() {
							showProgDlg("正在注册账户中...");
						}
					});
				}
				
				try {
					String strAccountUid = uniTrustFunc.userRegisterFromTPA(strAccountType, strAccountName, strCommonName, strPaperType, strPaperNo, strAppName, strPwd, strPwdHash, strAuthKeyID, strSignAlg, strSignature, strLicence, strMobile, strEmail, strOrgName);
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					// On an empty account UID, no result is recorded and ShowResultDlg is not
					// called.
					if(!"".equals(strAccountUid)){
						Map<String, String> map = new HashMap<String, String>();
						map.put("accountUID", strAccountUid);
					   
						JSONObject json=new JSONObject(map);
						
						JSONObject jo = new JSONObject();
						
						jo.put("returnCode", 0);
						jo.put("returnMsg", "注册账户成功");
						jo.put("result", json);
						
						String strResult = jo.toString();
						
						Result.setPayResult(strResult);
					
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					JSONObject jo = new JSONObject();
					
					try {
						jo.put("returnCode", 10035);
						jo.put("returnMsg", "注册账户失败:" + e.getMessage());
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
	
	private void showLoginRequestActivity(){
		Handler handler = new Handler(getMainLooper());
		
		new Thread() {
			public void run() {
				if (bNeedTip){
					handler.post(new Runnable(){
						@Override
						public void run() {
							showProgDlg("正在获取登录请求中...");
						}
					});
				}
				
				try {
					// This local hides the field of the same name, so the strLoginRequest later
					// passed to loginFromTPA is not changed here.
					String strLoginRequest = uniTrustFunc.getTPALoginRequest(strAccountID);
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					// On an empty login request, no result is recorded and ShowResultDlg is not
					// called.
					if(!"".equals(strLoginRequest)){
						Map<String, String> map = new HashMap<String, String>();
						map.put("loginRequest", strLoginRequest);
					   
						JSONObject json=new JSONObject(map);
						
						JSONObject jo = new JSONObject();
						
						jo.put("returnCode", 0);
						jo.put("returnMsg", "获取登录请求成功");
						jo.put("result", json);
						
						String strResult = jo.toString();
						
						Result.setPayResult(strResult);
					
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					JSONObject jo = new JSONObject();
					
					try {
						jo.put("returnCode", 10004);
						jo.put("returnMsg", "获取登录请求失败:" + e.getMessage());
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
	
	private void showUserLoginActivity(){
		Handler handler = new Handler(getMainLooper());
		
		new Thread() {
			public void run() {
				if (bNeedTip){
					handler.post(new Runnable(){
						@Override
						public void run() {
							showProgDlg("正在登录中...");
						}
					});
				}
				
				try {
					String strUserToken = uniTrustFunc.loginFromTPA(strAccountID, strLoginRequest, strSignAlg, strSignature, strAuthKeyID, strSignPri, false);
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					// On an empty token, no result is recorded and ShowResultDlg is not called.
					if(!"".equals(strUserToken)){
						Map<String, String> map = new HashMap<String, String>();
						map.put("tokenID", strUserToken);
					   
						JSONObject json=new JSONObject(map);
						
						JSONObject jo = new JSONObject();
						
						jo.put("returnCode", 0);
						jo.put("returnMsg", "用户登录成功");
						jo.put("result", json);
						
						String strResult = jo.toString();
						
						Result.setPayResult(strResult);
					
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					JSONObject jo = new JSONObject();
					
					try {
						jo.put("returnCode", 10005);
						jo.put("returnMsg", "用户登录失败:" + e.getMessage());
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
	
	private void showUserLogoutActivity(){
		Handler handler = new Handler(getMainLooper());
		
		new Thread() {
			public void run() {
				if (bNeedTip){
					handler.post(new Runnable(){
						@Override
						public void run() {
							showProgDlg("账户正在退出中...");
						}
					});
				}
				
				try {
					// This local hides the strUserType field. On an empty return, no result is
					// recorded.
					String strUserType = uniTrustFunc.userLogout(strTokenID);
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					if(!"".equals(strUserType)){
						JSONObject jo = new JSONObject();
						
						jo.put("returnCode", 0);
						jo.put("returnMsg", "用户退出成功");
						
						String strResult = jo.toString();
						
						Result.setPayResult(strResult);
					
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					JSONObject jo = new JSONObject();
					
					try {
						jo.put("returnCode", 10006);
						jo.put("returnMsg", "用户退出失败:" + e.getMessage());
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
	
	/**
	 * strTokenID must be Base64 text. Its decoded form is cut at the first '&'.
	 */
	final void showApplyCertActivityNew(){
		String strToken = null;
		try {
			strToken = new String((new BASE64Decoder()).decodeBuffer(strTokenID));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Keeps the text before the first '&', so "abc&def" becomes "abc".
		strToken = strToken.substring(0, strToken.indexOf("&"));
		
		Handler handler = new Handler(getMainLooper());
		
		new Thread() {
			public void run() {
				try {					
					// applyCertNew is posted to the main thread, so the worker thread only posts
					// it. A failure inside applyCertNew is reported by the inner catch on the main
					// thread, and the outer catch sees only failures to post.
					handler.post(new Runnable(){
						@Override
						public void run() {
							try {
								uniTrustFunc.applyCertNew(strTokenID, strAuthKeyID, strCommonName, strPaperType, strPaperNo, strCertType, strSignAlg, strSignature, strValidity, strCertPwd, strDevType, bNeedTip, strExtInfos);
							} catch (Exception e) {
								e.printStackTrace();
								
								closeProgDlg();
								
								JSONObject jo = new JSONObject();
								
								try {
									jo.put("returnCode", 10024);
									jo.put("returnMsg", "申请证书失败:" + e.getMessage());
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
						jo.put("returnCode", 10024);
						jo.put("returnMsg", "申请证书失败:" + e.getMessage());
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

}
