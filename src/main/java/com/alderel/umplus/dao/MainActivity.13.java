package com.alderel.umplus.dao;
import android.app.Activity;
import android.os.Handler;
import com.alderel.umplus.func.UniTrustFunc;
import com.alderel.umplus.model.CertAppInfo;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the inputs for each operation in fields. Each show* method runs a blocking UniTrustFunc
 * call on a new thread and sends dialog changes through a main-looper Handler.
 */
public class MainActivity extends Activity{
	private	String	strResult="";
	private	String	strCertSN="";					//证书SN
	
	private	String	strOrgName="";					//单位名称
	
	String	strAccountName="";				//账户名称

	String	strTokenID="";					//TokenID

	String	strPaperType="";				//证件类型
	String	strPaperNo="";					//证件号码
	
	private String  strLRName = "";					//法人姓名
	private String  strLRPaperType = "";			//法人证件类型
	private String 	strLRPaperNO = "";				//法人证件号码
	private String 	strLRMobile = "";				//法人手机号码
	private String  strOrgType = "";				//单位类型，缺省时取值1
	private String	strCertID="";						//证书ID

	Boolean 		bNeedTip = true;			//是否需要提示框

	UniTrustFunc 	uniTrustFunc = null;		//实例对象
	int operateState = 0;	//操作状态，传给结果对话框

	/**
	 * 根据证书SN，获取证书对应的开通应用信息
	 */
	private void showGetCertAppInfoByCertSNActivity() {
		// Bound to the main looper so the progress dialog can be shown and closed from the worker
		// thread below.
		final Handler handler = new Handler(getMainLooper());
		new Thread() {				//启动耗时操作线程
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("获取证书对应的开通应用中...");							
						}});
				}
				
				try{
					CertAppInfo curCertAppInfo = uniTrustFunc.getCertAppInfoByCertSN(strTokenID , strCertSN);	//执行操作
	
					// Posted whether or not the progress dialog was shown, so closeProgDlg also
					// runs when bNeedTip is false.
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});
			
					// A null return and a thrown exception end the same way: Result gets a null
					// CertAppInfo for this account and SN.
					if ( null != curCertAppInfo) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "设置账户实名认证成功");
						jo.toString();
						
						Result.setPayResultCertAppInfo(curCertAppInfo, strAccountName ,strCertSN);

						ShowResultDlg( operateState );
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败");
						jo.toString();
						
						Result.setPayResultCertAppInfo(null, strAccountName ,strCertSN);
	
						ShowResultDlg( operateState );
					}
				}catch (Exception err) {			//发生异常
					err.printStackTrace();
							
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败:" + err.getMessage());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					jo.toString();
					
					Result.setPayResultCertAppInfo(null, strAccountName ,strCertSN);
					
					ShowResultDlg( operateState );
				}
			}
		}.start();
	}
	
	/**
	 * 根据证书ID，获取证书对应的开通应用信息
	 */
	private void showGetCertAppInfoByCertIDActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {				//启动耗时操作线程
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("获取证书对应的开通应用中...");							
						}});
				}
				
				try{
					CertAppInfo curCertAppInfo = uniTrustFunc.getCertAppInfoByCertID(strTokenID , strCertID);	//执行操作
	
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});
			
					if ( null != curCertAppInfo) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "设置账户实名认证成功");
						jo.toString();
						
						Result.setPayResultCertAppInfo(curCertAppInfo, strAccountName ,strCertSN);

						ShowResultDlg( operateState );
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败");
						jo.toString();
						
						Result.setPayResultCertAppInfo(null, strAccountName ,strCertSN);
	
						ShowResultDlg( operateState );
					}
				}catch (Exception err) {			//发生异常
					err.printStackTrace();
							
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败:" + err.getMessage());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					jo.toString();
					
					Result.setPayResultCertAppInfo(null, strAccountName ,strCertSN);
					
					ShowResultDlg( operateState );
				}
			}
		}.start();
	}
	
	/**
	 * 获取所有证书的开通应用信息
	 */
	private void showGetAllCertAppInfoActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {				//启动耗时操作线程
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("获取所有证书开通应用中...");							
						}});
				}
				
				try{
					CertAppInfo curCertAppInfo = uniTrustFunc.getAllCertAppInfo(strTokenID);	//执行操作
	
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});
			
					if ( null != curCertAppInfo) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "设置账户实名认证成功");
						jo.toString();
						
						Result.setPayResultCertAppInfo(curCertAppInfo, strAccountName ,strCertSN);

						ShowResultDlg( operateState );
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败");
						jo.toString();
						
						Result.setPayResultCertAppInfo(null, strAccountName ,strCertSN);
	
						ShowResultDlg( operateState );
					}
				}catch (Exception err) {			//发生异常
					err.printStackTrace();
							
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败:" + err.getMessage());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					jo.toString();
					
					Result.setPayResultCertAppInfo(null, strAccountName ,strCertSN);
					
					ShowResultDlg( operateState );
				}
			}
		}.start();
	}
	
	/**
	 * 单位信息认证
	 */
	private void showAuthOrgActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {				//启动耗时操作线程
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("单位信息认证中...");							
						}});
				}
				
				try{
					// A false result is not an exception. It is still saved below and reported
					// with returnCode 0, so callers must read "result".
					boolean bAuthOrg = uniTrustFunc.authOrg(strTokenID , strOrgName , strPaperType , strPaperNo , strLRName , strLRPaperType , strLRPaperNO);	//执行操作
					
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});
					
					// Saved whether or not the check passed, with an empty LR mobile and org type
					// "1".
					uniTrustFunc.addAuthOrg(strOrgName , strPaperType , strPaperNo , bAuthOrg , strLRName , strLRPaperType , strLRPaperNO , "" , "1");	//保存单位认证信息

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "单位信息认证成功");
					jo.put("result", bAuthOrg);
					String strResult = jo.toString();
					
					Result.setPayResult(strResult);

					ShowResultDlg( operateState );

				}catch (Exception err) {			//发生异常

					err.printStackTrace();
							
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10081);
						jo.put("returnMsg", "单位信息认证失败:" + err.getMessage());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String strResult = jo.toString();
					
					Result.setPayResult(strResult);
					
					ShowResultDlg( operateState );
				}
			}
		}.start();
	}
	
	/**
	 * 单位信息验证，并保存返回的法人信息和单位类型
	 */
	private void showVerifyOrgActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {				//启动耗时操作线程
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("单位信息认证中...");							
						}});
				}
				
				try{
					String bAuthOrg = uniTrustFunc.verifyOrg(strTokenID , strOrgName , strPaperType , strPaperNo , strLRName , strLRPaperType , strLRPaperNO);	//执行操作
					
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});

					// The verifyOrg reply must be JSON object text. A parse failure lands in the
					// catch and reports 10081.
					JSONObject jbRet = new JSONObject(bAuthOrg);
					// Only keys present in the reply overwrite the fields; absent keys keep the
					// values the caller set.
					if (jbRet.has("LRName")) {
						strLRName = jbRet.getString("LRName");
					}
					if (jbRet.has("LRPaperType")) {
						strLRPaperType = jbRet.getString("LRPaperType");
					}
					if (jbRet.has("LRPaperNO")) {
						strLRPaperNO = jbRet.getString("LRPaperNO");
					}
					if (jbRet.has("LRMobile")) {
						strLRMobile = jbRet.getString("LRMobile");
					}
					// A missing orgType falls back to "1", the default given for strOrgType.
					if (jbRet.has("orgType")) {
						strOrgType = jbRet.getString("orgType");
					}else {
						strOrgType = "1";
					}

					// getString turns a JSON null into the text "null", so the type fields are
					// also checked for "null" below. LR name, paper number and mobile are only
					// checked for a real null.
					if ( null == strLRName) {
						strLRName = "";
					}
					if ( null == strLRPaperNO) {
						strLRPaperNO = "";
					}
					if ( null == strLRMobile) {
						strLRMobile = "";
					}
					if ( null == strOrgType) {
						strOrgType = "1";
					}
					if ( null == strLRPaperType ) {
						strLRPaperType = "1";
					}
					if ( "".equals(strLRPaperType) || "null".equals(strLRPaperType) ) {
						strLRPaperType = "1";
					}
					// strPaperType is the caller's input, not a reply field, yet it gets the same
					// "1" default before saving.
					if ( "".equals(strPaperType) || "null".equals(strPaperType) ) {
						strPaperType = "1";
					}
					
					if ( "".equals(strOrgType) || "null".equals(strOrgType) ) {
						strOrgType = "1";
					}

					// 101 means the logged-in account's ID name equals the legal representative's
					// name. Any exception, including a null ID name failing on equals, leaves 0.
					int orgCertification = 0;
					try {
						String actIDName =uniTrustFunc.getLoginActIDName();
						if ( actIDName.equals(strLRName)) {
							orgCertification = 101;//101表示登录账户即为法人
						}
					}catch (Exception ex) {
						orgCertification = 0;
					}

					boolean certification = false;
					if ( orgCertification == 101 ) {
						certification = true;
					}else {
						certification = false;
					}
					
					// Saves the org as certified only when the login matches the legal
					// representative, with the defaulted types.
					uniTrustFunc.addAuthOrg(strOrgName , strPaperType , strPaperNo , certification , strLRName , strLRPaperType , strLRPaperNO , strLRMobile , strOrgType);	//保存单位认证信息

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "单位信息认证成功");
					// Holds the raw reply text as a string value, not as a nested JSON object.
					jo.put("result", bAuthOrg);
					String strResult = jo.toString();
					
					Result.setPayResult(strResult);

					ShowResultDlg( operateState );

				}catch (Exception err) {			//发生异常
					err.printStackTrace();
					
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10081);
						// getMessage() can be null, in which case the message ends in the text
						// "null".
						jo.put("returnMsg", "单位信息认证失败:" + err.getMessage());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String strResult = jo.toString();
					
					Result.setPayResult(strResult);
					
					ShowResultDlg( operateState );
				}
			}
		}.start();
	}
	
	/**
	 * 单位信息查询，并保存返回的单位和法人信息
	 */
	private void showGetOrgInfoActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {				//启动耗时操作线程
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("单位信息认证中...");							
						}});
				}
				
				try{
					String bAuthOrg = uniTrustFunc.getOrgInfo(strTokenID , strPaperType , strPaperNo );	//执行操作
					
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});

					// Unlike verifyOrg, this reply also supplies the org name, which the caller
					// did not pass in.
					JSONObject jbRet = new JSONObject(bAuthOrg);
					if (jbRet.has("orgName")) {
						strOrgName = jbRet.getString("orgName");
					}
					if (jbRet.has("LRName")) {
						strLRName = jbRet.getString("LRName");
					}
					if (jbRet.has("LRPaperType")) {
						strLRPaperType = jbRet.getString("LRPaperType");
					}
					if (jbRet.has("LRPaperNO")) {
						strLRPaperNO = jbRet.getString("LRPaperNO");
					}
					if (jbRet.has("LRMobile")) {
						strLRMobile = jbRet.getString("LRMobile");
					}
					if (jbRet.has("orgType")) {
						strOrgType = jbRet.getString("orgType");
					}else {
						strOrgType = "1";
					}

					// A null, empty or "null" org name is replaced with a fixed default name, so
					// addAuthOrg never gets an empty one.
					if ( null == strOrgName) {
						strOrgName = "测试企业";
					}
					if ( null == strLRName) {
						strLRName = "";
					}
					if ( null == strLRPaperNO) {
						strLRPaperNO = "";
					}
					if ( null == strLRMobile) {
						strLRMobile = "";
					}
					if ( null == strOrgType) {
						strOrgType = "1";
					}
					if ( null == strLRPaperType ) {
						strLRPaperType = "1";
					}
					if ( "".equals(strLRPaperType) || "null".equals(strLRPaperType) ) {
						strLRPaperType = "1";
					}
					if ( "".equals(strPaperType) || "null".equals(strPaperType) ) {
						strPaperType = "1";
					}
					
					if ( "".equals(strOrgType) || "null".equals(strOrgType) ) {
						strOrgType = "1";
					}
					if ( "".equals(strOrgName) || "null".equals(strOrgName) ) {
						strOrgName = "测试企业";
					}

					// Same rule as in the verify flow: the org counts as certified only when the
					// login name equals LRName.
					int orgCertification = 0;
					try {
						String actIDName =uniTrustFunc.getLoginActIDName();
						if ( actIDName.equals(strLRName)) {
							orgCertification = 101;//101表示登录账户即为法人
						}
					}catch (Exception ex) {
						orgCertification = 0;
					}

					boolean certification = false;
					if ( orgCertification == 101 ) {
						certification = true;
					}else {
						certification = false;
					}
					
					uniTrustFunc.addAuthOrg(strOrgName , strPaperType , strPaperNo , certification , strLRName , strLRPaperType , strLRPaperNO , strLRMobile , strOrgType);	//保存单位认证信息

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "单位信息认证成功");
					jo.put("result", bAuthOrg);
					String strResult = jo.toString();
					
					Result.setPayResult(strResult);

					ShowResultDlg( operateState );

				}catch (Exception err) {			//发生异常
					err.printStackTrace();
					
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10081);
						jo.put("returnMsg", "单位信息认证失败:" + err.getMessage());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String strResult = jo.toString();
					
					Result.setPayResult(strResult);
					
					ShowResultDlg( operateState );
				}
			}
		}.start();
	}
}
