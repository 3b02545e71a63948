/*
 * Bridges a caller to an external certificate app. onCreate reads the requested operation (login,
 * sign or scan) and its parameters from the launching intent, then starts the matching activity in
 * the package named by UM_PACKAGE_NAME with startActivityForResult. onActivityResult turns the
 * returned Code, signature and certificate fields into a resultStatus=...&result=... query string
 * and hands it to Result.setPayResult. It then notifies the monitor of UniTrust.sLock and
 * finishes. The string fields are shared state: strResult first holds the incoming OriginInfo and
 * is later overwritten with the outgoing result, while bLock records that a result arrived and
 * changes what the back button does.
 */
package com.alderel.um.dao;

import com.alderel.umplus.dao.MResource;
import com.alderel.umplus.dao.Result;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends Activity{
	/**
	 * Holds OriginInfo from the launching intent until a result is built; the login success string
	 * embeds this value as randomNumber before the field is overwritten with the outgoing result.
	 */
	private String strResult = "";
	private String strSign = "";
	/**
	 * Forwarded as ServiecNo to the external screen and echoed back to the caller as bizSN in
	 * every success string.
	 */
	private String strServiecNo = "";
	private String strCertSN = "";
	private String strCertType = "";
	/**
	 * Only replaced when the returned bundle carries SaveType, so a missing key keeps the empty
	 * string and, for non-SM2 certificates, selects SHA256withRSA.
	 */
	private String strSaveType = "";
	private String strContainerID = "";
	private String strCert = "";
	private String strAppName = "";
	private String strAppURL = "";
	private String strUniCode = "";
	private String strAccName = "";
	private String strAccPwd = "";
	private String strMsgWrapper = "";

	private String strCallbackURL = "";
	private String strScanMode = "";
	private String strScanType = "";
	private final static int 	LOGIN_SIGN_FAILURE = 1;
	private final static int 	LOGIN_SIGN_SUCCESS = 2;

	/**
	 * These serve both as the OperateState values read in onCreate and as request codes, so the
	 * cases in onActivityResult line up with the three launch methods.
	 */
	public final int LOG_TYPE_LOGIN = 1;
	public final int LOG_TYPE_SIGN = 2;
	public final int LOG_TYPE_SCAN = 3;

	/**
	 * Target activities are addressed by explicit package and class name; if that app is not
	 * installed, startActivityForResult throws and each launch method catches it and shows a toast
	 * instead.
	 */
	private final String UM_PACKAGE_NAME = "com.alderel.umandroid";
	private final String UM_CLASS_NAME = "com.alderel.umandroid.DaoActivity";
	private final String UM_SCAN_CLASS_NAME = "com.alderel.umandroid.DaoScanActivity";

	private final String LOGIN_RESULT_OK_DESC = "数字证书登录成功";
	private final String SIGN_RESULT_OK_DESC = "数字证书签名成功";
	private final String LOGIN_RESULT_NO_CERT_DESC = "数字证书登录失败,无证书,请先下载证书";
	private final String SIGN_RESULT_NO_CERT_DESC = "数字证书签名失败,无证书,请先下载证书";

	private final String SCAN_LOGIN_RESULT_OK_DESC = "扫码登录成功";
	private final String SCAN_LOGIN_RESULT_NO_CERT_DESC = "扫码登录失败,无证书,请先下载证书";
	private final String SCAN_SIGN_RESULT_OK_DESC = "扫码签名成功";
	private final String SCAN_SIGN_RESULT_NO_CERT_DESC = "扫码签名失败,无证书,请先下载证书";

	private final String SUBMIT_MAN_CHECK_DESC = "该证书申请已提交人工审核，请打开移证通查询审核状态";
	/**
	 * Parsed from the OperateState extra; 2 selects sign, 3 selects scan, and any other number
	 * falls through to login.
	 */
	private int operateState = 0;
	/**
	 * Starts at 1, the cancel code, so a back press before any result reports resultStatus=1; each
	 * returned Code overwrites it.
	 */
	private int resState = 1;
	/**
	 * Set true once any RESULT_OK arrives; after that, back only releases the waiter and closes,
	 * keeping the stored success string instead of writing a cancel string.
	 */
	private boolean bLock = false;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Precondition: the launching intent must carry extras and a decimal OperateState string,
		// since getExtras() and parseInt are used without checks.
		operateState = Integer.parseInt(intent.getExtras().getString("OperateState"));
		strResult = intent.getExtras().getString("OriginInfo");
		strServiecNo = intent.getExtras().getString("ServiecNo");
		strAppName = intent.getExtras().getString("AppName");
		strCertType = "";
		strSaveType = "";
		strContainerID = "";
		// Account fields are copied only when present, leaving them empty otherwise so
		// showLoginActivity omits those keys.
		if (null != intent.getExtras().getString("AccountName")){
			strAccName = intent.getExtras().getString("AccountName");
		}
		if (null != intent.getExtras().getString("AccountPwd")){
			strAccPwd = intent.getExtras().getString("AccountPwd");
		}

		// The layout is set before launching because the result and cancel handlers later look up
		// views in it by name through MResource; sign uses its own layout while scan and login
		// share one.
		if (operateState == LOG_TYPE_SIGN) {
			strCertSN = intent.getExtras().getString("CertSN");
			strMsgWrapper = intent.getExtras().getString("MsgWrapper");
			setContentView(MResource.getIdByName(this, "layout", "alderel_sign_activity"));
			showSignActivity();
		}
		else if(operateState == LOG_TYPE_SCAN){
			strCallbackURL = intent.getExtras().getString("CallbackURL");
			strScanMode = intent.getExtras().getString("ScanMode");
			strScanType = intent.getExtras().getString("ScanType");
			strMsgWrapper = intent.getExtras().getString("MsgWrapper");
			setContentView(MResource.getIdByName(this, "layout", "alderel_login_activity"));
			showScanActivity();
		}
		else {
			setContentView(MResource.getIdByName(this, "layout", "alderel_login_activity"));
			showLoginActivity();
		}
	}
	//点击返回按钮调用
	public void onBackPressed(){
		if (bLock){
			DoResultActivity();
		}
		else{
			showExitFrame();
		}
	};

	private void showExitFrame(){
		// Uses the current resState, which is still 1 unless a cancelled screen returned another
		// Code, giving for example resultStatus=1&result=操作取消.
		strResult = String.format("resultStatus=%s&result=%s", resState + "", "操作取消");
		Result.setPayResult(strResult);
		// The result is stored before the notify so a thread waiting on this monitor reads the
		// final string when it wakes; notify requires holding the monitor, hence the synchronized
		// block.
		synchronized (UniTrust.sLock) {
			try {
				UniTrust.sLock.notify();
			} catch (Exception e) {
			}
		}
		finish();
	}

	private void showLoginActivity(){
		try
		{
			Intent intent = new Intent();
			intent.setClassName(UM_PACKAGE_NAME, UM_CLASS_NAME);
			Bundle bundle = new Bundle();
			bundle.putString("OriginInfo", strResult);
			bundle.putString("ServiecNo", strServiecNo);
			bundle.putString("AppName", strAppName);
			// OperateState is forwarded as a string, matching how onCreate reads it; login always
			// sends 1 whatever number this activity received.
			bundle.putString("OperateState", "1");
			if (!"".equals(strAccName)) {
				bundle.putString("AccountName", strAccName);
			}
			if (!"".equals(strAccPwd)) {
				bundle.putString("AccountPwd", strAccPwd);
			}
			intent.putExtras(bundle);
			// The request codes are the LOG_TYPE values, which onActivityResult switches on.
			startActivityForResult(intent, LOG_TYPE_LOGIN);
		}
		catch(Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "请先安装UniTrust Mobile应用", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Forwards the sign request; CertSN and MsgWrapper are whatever onCreate read, null included
	 * when the caller omitted them.
	 */
	private void showSignActivity(){
		try {
			Intent intent = new Intent();
			intent.setClassName(UM_PACKAGE_NAME, UM_CLASS_NAME);
			Bundle bundle = new Bundle();
			bundle.putString("OriginInfo", strResult);
			bundle.putString("ServiecNo", strServiecNo);
			bundle.putString("AppName", strAppName);
			bundle.putString("CertSN", strCertSN);
			bundle.putString("MsgWrapper", strMsgWrapper);
			bundle.putString("OperateState", "2");
			intent.putExtras(bundle);
			startActivityForResult(intent, LOG_TYPE_SIGN);
		}
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "请先安装UniTrust Mobile应用", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Targets a separate scan activity in the same package and forwards scan mode, type and
	 * callback URL; its result bundle is read only for Code.
	 */
	private void showScanActivity(){
		try
		{
			Intent intent = new Intent();
			intent.setClassName(UM_PACKAGE_NAME, UM_SCAN_CLASS_NAME);
			Bundle bundle = new Bundle();
			bundle.putString("ServiecNo", strServiecNo);
			bundle.putString("AppName", strAppName);
			bundle.putString("OriginInfo", strResult);
			bundle.putString("ScanMode", strScanMode);
			bundle.putString("CallbackURL", strCallbackURL);
			bundle.putString("ScanType", strScanType);
			bundle.putString("MsgWrapper", strMsgWrapper);
			bundle.putString("OperateState", "3");
			intent.putExtras(bundle);
			startActivityForResult(intent, LOG_TYPE_SCAN);
		}
		catch(Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "请先安装UniTrust Mobile应用", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Every branch calls DoResultActivity first, which notifies the waiter and requests finish();
	 * finish only schedules the close, so the view changes that follow still run on this instance.
	 * The sign branch shows the signature and certificate serial, hides the app, URL and origin
	 * views, and turns the exit button into a 完成 button that calls DoResultActivity again.
	 */
	private void ShowResultDlg(int opeState ) {
		//界面布局相关资源获取
		if (opeState == LOG_TYPE_SIGN){
			DoResultActivity();
			TextView labelView = (TextView) findViewById(MResource.getIdByName(this, "id", "textSignLabel"));
			labelView.setVisibility(View.VISIBLE);
			TextView signView = (TextView) findViewById(MResource.getIdByName(this, "id", "textSignView"));
			signView.setVisibility(View.VISIBLE);
			signView.setText(strSign);

			labelView = (TextView) findViewById(MResource.getIdByName(this, "id", "CertSnLabel"));
			labelView.setVisibility(View.VISIBLE);
			signView = (TextView) findViewById(MResource.getIdByName(this, "id", "CertSnView"));
			signView.setVisibility(View.VISIBLE);
			signView.setText(strCertSN);

			labelView = (TextView) findViewById(MResource.getIdByName(this, "id", "AppLabel"));
			labelView.setVisibility(View.GONE);
			signView = (TextView) findViewById(MResource.getIdByName(this, "id", "AppView"));
			signView.setVisibility(View.GONE);
			labelView = (TextView) findViewById(MResource.getIdByName(this, "id", "URLLabel"));
			labelView.setVisibility(View.GONE);
			signView = (TextView) findViewById(MResource.getIdByName(this, "id", "URLView"));
			signView.setVisibility(View.GONE);
			labelView = (TextView) findViewById(MResource.getIdByName(this, "id", "textOrgLabel"));
			labelView.setVisibility(View.GONE);
			signView = (TextView) findViewById(MResource.getIdByName(this, "id", "textOrgView"));
			signView.setVisibility(View.GONE);

			Button okBtn = (Button)findViewById(MResource.getIdByName(this,"id", "btn_ok"));
			okBtn.setVisibility(View.GONE);
			Button backBtn = (Button)findViewById(MResource.getIdByName(this,"id", "btn_back"));
			backBtn.setVisibility(View.GONE);
			Button cancelBtn = (Button)findViewById(MResource.getIdByName(this,"id", "btn_exit"));
			cancelBtn.setVisibility(View.VISIBLE);
			cancelBtn.setText("完成");
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					DoResultActivity();
				}
			});
		}
		else if (opeState == LOG_TYPE_SCAN) {
			DoResultActivity();
		}
		else{
			DoResultActivity();
			// Login reuses the login layout's sign_text view to display the returned signature.
			TextView labelView = (TextView) findViewById(MResource.getIdByName(this, "id", "sign_text"));
			labelView.setText(strSign);

			Button cancelBtn = (Button)findViewById(MResource.getIdByName(this,"id", "btn_exit"));
			cancelBtn.setText("完成");
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					DoResultActivity();
				}
			});
		}
	}

	/**
	 * Runs only after a cancel with Code 1 has been stored; the exit button is relabelled to
	 * relaunch the external screen, sign for state 2 and login for any other state, scan included.
	 */
	private void ShowCancelDlg(int opeState) {
		DoResultActivity();
		if (LOG_TYPE_SIGN == opeState){
			Button okBtn = (Button)findViewById(MResource.getIdByName(this,"id", "btn_ok"));
			okBtn.setVisibility(View.GONE);
			Button backBtn = (Button)findViewById(MResource.getIdByName(this,"id", "btn_back"));
			backBtn.setVisibility(View.GONE);
			TextView labelView = (TextView) findViewById(MResource.getIdByName(this, "id", "AppLabel"));
			labelView.setVisibility(View.GONE);
			TextView signView = (TextView) findViewById(MResource.getIdByName(this, "id", "AppView"));
			signView.setVisibility(View.GONE);
			labelView = (TextView) findViewById(MResource.getIdByName(this, "id", "URLLabel"));
			labelView.setVisibility(View.GONE);
			signView = (TextView) findViewById(MResource.getIdByName(this, "id", "URLView"));
			signView.setVisibility(View.GONE);
			labelView = (TextView) findViewById(MResource.getIdByName(this, "id", "textOrgLabel"));
			labelView.setVisibility(View.GONE);
			signView = (TextView) findViewById(MResource.getIdByName(this, "id", "textOrgView"));
			signView.setVisibility(View.GONE);
			Button cancelBtn = (Button)findViewById(MResource.getIdByName(this,"id", "btn_exit"));
			cancelBtn.setVisibility(View.VISIBLE);
			cancelBtn.setText("签名");
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					showSignActivity();
				}
			});
		}
		else{
			Button cancelBtn = (Button)findViewById(MResource.getIdByName(this,"id", "btn_exit"));
			cancelBtn.setText("登陆");
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					showLoginActivity();
				}
			});
		}
	}

	/**
	 * Shared exit path: wakes one thread waiting on UniTrust.sLock, if any, then finishes;
	 * exceptions from notify are swallowed so finish is still reached.
	 */
	private void DoResultActivity() {
		synchronized (UniTrust.sLock) {
			try {
				UniTrust.sLock.notify();
			} catch (Exception e) {

			}
		}
		finish();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data){
		 super.onActivityResult(requestCode, resultCode,data);

		 // Only RESULT_OK and RESULT_CANCELED are handled; any other result code leaves the stored
		 // result and this screen unchanged.
		 switch(requestCode) {
		 case LOG_TYPE_LOGIN:
			 if (resultCode == RESULT_OK) {
				 //保存登录签名
				 bLock = true;
				 // data is read without a null check, so the external login screen must return
				 // extras along with RESULT_OK.
				 Bundle bundle = data.getExtras();
				 strSign = bundle.getString("Sign");
				 strCert = bundle.getString("Cert");
				 // Code 3 is reported as resultStatus=1 with the no-certificate message, Code 2
				 // with the manual-review message, and any other Code is treated as success and
				 // echoed as resultStatus.
				 resState = bundle.getInt("Code");
				 strUniCode = bundle.getString("UniqueID");
				 strCertType = bundle.getString("CertType");
				 if (null != bundle.getString("SaveType")){
					 strSaveType = bundle.getString("SaveType");
				 }
				 strContainerID = bundle.getString("ContainerID");

				 if (resState == 3){
					 strResult = String.format("resultStatus=%s&result=%s", "1", LOGIN_RESULT_NO_CERT_DESC);
				 }
				 else if(resState == 2){
					 strResult = String.format("resultStatus=%s&result=%s", resState + "", SUBMIT_MAN_CHECK_DESC);
				 }else {
					 // The two SM2 certificate types give SM3withSM2; otherwise SaveType 2 gives
					 // SHA1withRSA and anything else SHA256withRSA. Example: Code 0 with an SM2
					 // type yields
					 // resultStatus=0&result=...&bizSN=<ServiecNo>&randomNumber=<OriginInfo>&idNumber=<UniqueID>&Cert=<Cert>&signatureAlgorithm=SM3withSM2&signatureValue=<Sign>.
					 if ("个人移动证书_ALDEREL_SM2".equals(strCertType) || "单位移动证书_ALDEREL_SM2".equals(strCertType)){
						 // strResult is read as an argument before the assignment replaces it, so
						 // randomNumber carries the original OriginInfo.
						 strResult = String.format("resultStatus=%s&result=%s&bizSN=%s&randomNumber=%s&idNumber=%s&Cert=%s&signatureAlgorithm=%s&signatureValue=%s", resState,
								 LOGIN_RESULT_OK_DESC, strServiecNo, strResult, strUniCode, strCert, "SM3withSM2", strSign);
					 }
					 else{
						 String strSignAlg = "SHA256withRSA";
						 if ("2".equals(strSaveType)){
							 strSignAlg = "SHA1withRSA";
						 }
						 strResult = String.format("resultStatus=%s&result=%s&bizSN=%s&randomNumber=%s&idNumber=%s&Cert=%s&signatureAlgorithm=%s&signatureValue=%s", resState,
								 LOGIN_RESULT_OK_DESC, strServiecNo, strResult, strUniCode, strCert, strSignAlg, strSign);
					 }
				 }
				 // Stored before ShowResultDlg, because that call wakes the waiter and finishes.
				 Result.setPayResult(strResult);
				 ShowResultDlg(operateState);
			 }
			 if (resultCode == RESULT_CANCELED) {
				 // a screen closed without a result counts as cancelled (Code 1)
				 resState = null == data ? 1 : data.getExtras().getInt("Code");
				 // Any other Code on cancel, including 0 when Code is absent since Bundle.getInt
				 // defaults to 0, writes nothing and keeps this screen open.
				 if (resState == 1){
					 strResult = String.format("resultStatus=%s&result=%s", resState + "", "操作取消");
					 Result.setPayResult(strResult);
					 ShowCancelDlg(operateState);
				 }
			 }
			 break;
		 case LOG_TYPE_SIGN:
			 if (resultCode == RESULT_OK) {
				 //保存签名值
				 bLock = true;
				 Bundle bundle = data.getExtras();
				 strSign = bundle.getString("Sign");
				 strCert = bundle.getString("Cert");
				 // Unlike login, sign takes CertSN back from the result, replacing the requested
				 // value that ShowResultDlg then displays.
				 strCertSN = bundle.getString("CertSN");
				 resState = bundle.getInt("Code");
				 strUniCode = bundle.getString("UniqueID");
				 strCertType = bundle.getString("CertType");
				 if (null != bundle.getString("SaveType")){
					 strSaveType = bundle.getString("SaveType");
				 }
				 strContainerID = bundle.getString("ContainerID");


				 Date dt = new Date();
				 SimpleDateFormat cc = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
				 String collecttime = cc.format(dt);

				 if (resState == 3){
					 strResult = String.format("resultStatus=%s&result=%s", "1", SIGN_RESULT_NO_CERT_DESC);
				 }
				 else if(resState == 2){
					 strResult = String.format("resultStatus=%s&result=%s", resState +"", SUBMIT_MAN_CHECK_DESC);
				 }
				 else  {
					 // Same Code and algorithm rules as login, but this string has no randomNumber
					 // and spells the certificate key as lowercase cert.
					 if ("个人移动证书_ALDEREL_SM2".equals(strCertType) || "单位移动证书_ALDEREL_SM2".equals(strCertType)){
						 strResult = String.format("resultStatus=%s&result=%s&bizSN=%s&idNumber=%s&cert=%s&signatureAlgorithm=%s&signatureValue=%s", resState,
								 SIGN_RESULT_OK_DESC, strServiecNo, strUniCode, strCert, "SM3withSM2", strSign);
					 }
					 else{
						 String strSignAlg = "SHA256withRSA";
						 if ("2".equals(strSaveType)){
							 strSignAlg = "SHA1withRSA";
						 }
						 strResult = String.format("resultStatus=%s&result=%s&bizSN=%s&idNumber=%s&cert=%s&signatureAlgorithm=%s&signatureValue=%s", resState,
								 SIGN_RESULT_OK_DESC, strServiecNo, strUniCode, strCert, strSignAlg, strSign);
					 }
				}

				 Result.setPayResult(strResult);
				 ShowResultDlg(operateState);
			 }
			 if (resultCode == RESULT_CANCELED) {
				 // a screen closed without a result counts as cancelled (Code 1)
				 resState = null == data ? 1 : data.getExtras().getInt("Code");
				 if (resState == 1){
					 strResult = String.format("resultStatus=%s&result=%s", resState + "", "操作取消");
					 Result.setPayResult(strResult);
					 // Same cancel rule as login; here ShowCancelDlg offers to launch signing
					 // again.
					 ShowCancelDlg(operateState);
				 }
			 }
			 break;
		 case LOG_TYPE_SCAN:
			 if (resultCode == RESULT_OK) {
				 bLock = true;
				 Bundle bundle = data.getExtras();
				 // The message depends on whether ScanType was exactly "login"; any other value,
				 // null included, is reported with the scan-signature messages.
				 resState = bundle.getInt("Code");
				 if ("login".equals(strScanType)){
					 if (resState == 3){
						 strResult = String.format("resultStatus=%s&result=%s", "1", SCAN_LOGIN_RESULT_NO_CERT_DESC);
					 }
					 else if (resState == 2){
						 strResult = String.format("resultStatus=%s&result=%s", resState + "", SUBMIT_MAN_CHECK_DESC);
					 }
					 else {
						 // Scan success strings carry only bizSN beyond status and message, e.g.
						 // resultStatus=0&result=扫码登录成功&bizSN=<ServiecNo>.
						 strResult = String.format("resultStatus=%s&result=%s&bizSN=%s", resState, SCAN_LOGIN_RESULT_OK_DESC, strServiecNo);
					 }
				 }
				 else{
					 if (resState == 3){
						 strResult = String.format("resultStatus=%s&result=%s", "1", SCAN_SIGN_RESULT_NO_CERT_DESC);
					 }
					 else if (resState == 2){
						 strResult = String.format("resultStatus=%s&result=%s", resState + "", SUBMIT_MAN_CHECK_DESC);
					 }
					 else {
						 strResult = String.format("resultStatus=%s&result=%s&bizSN=%s", resState, SCAN_SIGN_RESULT_OK_DESC, strServiecNo);
					 }
				 }

				 Result.setPayResult(strResult);
				 ShowResultDlg(operateState);
			 }
			 if (resultCode == RESULT_CANCELED) {
				 // a screen closed without a result counts as cancelled (Code 1)
				 resState = null == data ? 1 : data.getExtras().getInt("Code");
				 if (resState == 1){
					 strResult = String.format("resultStatus=%s&result=%s", resState + "", "操作取消");
					 Result.setPayResult(strResult);
					 // The retry button set here relaunches login, not scan, because ShowCancelDlg
					 // treats every state but 2 as login.
					 ShowCancelDlg(operateState);
				 }
			 }
			 break;
		 }
	}
}
