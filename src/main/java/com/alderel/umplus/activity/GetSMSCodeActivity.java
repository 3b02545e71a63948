package com.alderel.umplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alderel.umplus.dao.MResource;
import com.alderel.umplus.util.WebClientUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Asks for a mobile number and the SMS validation code the UMSP platform sends to it; once the
 * platform accepts the code, returns the number as the result extra "mobile". Back cancels.
 */
public class GetSMSCodeActivity extends Activity {

	private EditText mMobileView;
	private EditText mCodeView;
	private String strAppID = "";
	private SharedPreferences sharedPrefs;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout holds the title bar (alderel_pwd_title) itself.
		setContentView(MResource.getIdByName(GetSMSCodeActivity.this, "layout", "get_sms_code"));
		((TextView) findViewById(MResource.getIdByName(GetSMSCodeActivity.this, "id", "header_text"))).setText("短信验证");
		((ImageButton) findViewById(MResource.getIdByName(GetSMSCodeActivity.this, "id", "btn_goback")))
				.setOnClickListener(v -> cancelInput());

		sharedPrefs = getSharedPreferences("alderel_settings", MODE_PRIVATE);
		if (null != getIntent().getExtras() && null != getIntent().getExtras().getString("appid"))
			strAppID = getIntent().getExtras().getString("appid");

		mMobileView = (EditText) findViewById(MResource.getIdByName(GetSMSCodeActivity.this, "id", "et_sms_mobile"));
		mCodeView = (EditText) findViewById(MResource.getIdByName(GetSMSCodeActivity.this, "id", "et_sms_code"));
		mMobileView.setText(sharedPrefs.getString("mobile", ""));

		findViewById(MResource.getIdByName(GetSMSCodeActivity.this, "id", "btn_sms_getcode"))
				.setOnClickListener(v -> getCode());
		findViewById(MResource.getIdByName(GetSMSCodeActivity.this, "id", "btn_sms_ok"))
				.setOnClickListener(v -> verifyCode());
	}

	private void getCode() {
		final String strMobile = mMobileView.getText().toString().trim();
		if ("".equals(strMobile)) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		post("UMSP_Service_GetValidationCode", "mobile=" + enc(strMobile) + "&MACType=" + enc("1") + "&appID=" + enc(strAppID), strMobile, false);
	}

	private void verifyCode() {
		final String strMobile = mMobileView.getText().toString().trim();
		final String strCode = mCodeView.getText().toString().trim();
		if ("".equals(strMobile) || "".equals(strCode)) {
			Toast.makeText(this, "请输入手机号和短信验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		post("UMSP_Service_VerifyMobile", "mobile=" + enc(strMobile) + "&MAC=" + enc(strCode) + "&appID=" + enc(strAppID), strMobile, true);
	}

	/**
	 * Posts to the named UMSP endpoint off the main thread; on the code check's success, returns
	 * the number to the caller.
	 */
	private void post(final String strService, final String strParam, final String strMobile, final boolean bFinish) {
		final Handler handler = new Handler(getMainLooper());
		final String strUrl = sharedPrefs.getString("UMSP_SERVER_URL", "")
				+ getString(MResource.getIdByName(GetSMSCodeActivity.this, "string", strService));
		final int timeout = Integer.parseInt(getString(MResource.getIdByName(GetSMSCodeActivity.this, "string", "WebService_Timeout")));
		new Thread(() -> {
			String strMsg;
			boolean bOk = false;
			try {
				JSONObject jb = new JSONObject(WebClientUtil.getHttpClientPost(strUrl, strParam, timeout));
				bOk = "0".equals(jb.getString("returnCode"));
				strMsg = WebClientUtil.getUMSPRetMsg(jb.getString("returnCode"), jb.optString("returnMsg"));
			} catch (Exception e) {
				strMsg = "连接服务异常:" + e.getMessage();
			}
			final boolean bSuccess = bOk;
			final String strShow = bOk && !bFinish ? "短信验证码已发送" : strMsg;
			handler.post(() -> {
				if (bSuccess && bFinish) {
					sharedPrefs.edit().putString("mobile", strMobile).commit();
					Intent resultIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("mobile", strMobile);
					resultIntent.putExtras(bundle);
					setResult(RESULT_OK, resultIntent);
					finish();
				} else {
					Toast.makeText(GetSMSCodeActivity.this, strShow, Toast.LENGTH_SHORT).show();
				}
			});
		}).start();
	}

	private static String enc(String str) {
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			return str;
		}
	}

	private void cancelInput() {
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelInput();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
