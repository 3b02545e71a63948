/*
 * Collects a certificate private-key password and hands it back to the calling activity as a
 * result. The caller's type extra selects the mode: 4 (set) and 46 (reset) ask for the password
 * twice, 35 asks the user to confirm certificate revocation before returning, and any other value
 * takes a single entry. checkCertPwd checks that the trimmed input is 6 to 16 characters and
 * returns RESULT_OK with type and pwd. The back button and the back key return RESULT_CANCELED
 * with type only.
 */
package com.alderel.umplus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alderel.umplus.dao.MResource;

public class SetCertPwdActivity extends Activity {

	private EditText mNewPasswordView;
	private EditText mNewPassword2View;
	/**
	 * Holds the raw type extra, empty when the caller sent none; typeValue turns it into a number.
	 */
	private String strType = "";
	/**
	 * Holds the last trimmed password accepted by checkCertPwd; the revocation dialog reads it
	 * later when confirmed.
	 */
	private String prikeyPassword = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// 加载布局
		setContentView(MResource
				.getIdByName(SetCertPwdActivity.this, "layout",
						"set_prikey_pwd"));

		// 自定义标题
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				MResource.getIdByName(SetCertPwdActivity.this, "layout",
						"alderel_pwd_title"));
		((TextView) findViewById(MResource.getIdByName(SetCertPwdActivity.this,
				"id", "header_text"))).setText("输入证书密码");
		ImageButton cancelScanButton = (ImageButton) this
				.findViewById(MResource.getIdByName(SetCertPwdActivity.this,
						"id", "btn_goback"));
		cancelScanButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cancelInputPwd();
			}
		});

		Intent intent = getIntent();
		// The launching intent must carry extras because getExtras() is dereferenced directly; a
		// missing type key keeps strType empty.
		if (null == (intent.getExtras().getString("type")))
			;
		else
			strType = intent.getExtras().getString("type");

		mNewPasswordView = (EditText) findViewById(MResource.getIdByName(
				SetCertPwdActivity.this, "id", "et_prikey_password"));
		mNewPassword2View = (EditText) findViewById(MResource.getIdByName(
				SetCertPwdActivity.this, "id", "et_prikey_password2"));

		mNewPasswordView.setText("");
		mNewPassword2View.setText("");

		SpannableString ss = new SpannableString("请输入CA证书密码(6-16位数字或字母)");
		// 新建一个属性对象,设置文字的大小
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
		// 附加属性到文本
		ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 设置hint
		mNewPasswordView.setHint(new SpannedString(ss));

		ss = new SpannableString("再次输入CA证书密码(6-16位数字或字母)");
		// 新建一个属性对象,设置文字的大小
		ass = new AbsoluteSizeSpan(15, true);
		// 附加属性到文本
		ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 设置hint
		mNewPassword2View.setHint(new SpannedString(ss));

		mNewPasswordView.requestFocus();
		mNewPasswordView.setFocusable(true);
		mNewPasswordView.setFocusableInTouchMode(true);

		// The confirmation field starts hidden and is shown only for the two modes below.
		mNewPassword2View.setVisibility(View.GONE);
		// strType must be empty or parse as an integer. Type 4 (set) and type 46 (reset) show the
		// confirmation field and a matching header.
		if (typeValue() == 4) {
			mNewPassword2View.setVisibility(View.VISIBLE);
			((TextView) findViewById(MResource.getIdByName(
					SetCertPwdActivity.this, "id", "header_text")))
					.setText("设置证书密码");
		} else if (typeValue() == 46) {
			mNewPassword2View.setVisibility(View.VISIBLE);
			((TextView) findViewById(MResource.getIdByName(
					SetCertPwdActivity.this, "id", "header_text")))
					.setText("重置证书密码");
		}

		ImageView okBtn = (ImageView) this.findViewById(MResource.getIdByName(
				SetCertPwdActivity.this, "id", "btn_set_password"));
		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkCertPwd();
			}
		});
	}

	private void checkCertPwd() {
		// Checks run in the order empty, too short, too long on the trimmed text: " abc12 "
		// becomes "abc12", length 5, and fails as shorter than 6.
		prikeyPassword = mNewPasswordView.getText().toString().trim();
		if (TextUtils.isEmpty(prikeyPassword)) {
			Toast.makeText(SetCertPwdActivity.this, "证书密码不能为空",
					Toast.LENGTH_SHORT).show();
			return;
		} else if (prikeyPassword.length() < 6) {
			Toast.makeText(SetCertPwdActivity.this, "证书密码不能小于6位",
					Toast.LENGTH_SHORT).show();
			return;
		} else if (prikeyPassword.length() > 16) {
			Toast.makeText(SetCertPwdActivity.this, "证书密码不能大于16位",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Set and reset modes also require the trimmed confirmation to equal the first entry.
		if (typeValue() == 4
				|| typeValue() == 46) {
			String prikeyPassword2 = mNewPassword2View.getText().toString()
					.trim();

			if (!prikeyPassword.equals(prikeyPassword2)) {
				Toast.makeText(SetCertPwdActivity.this, "2次输入的证书密码不一致",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// Revocation (type 35) holds back the result until the user confirms in the dialog.
		if (typeValue() == 35)
			showDeleteCert();
		else {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("type", strType);
			bundle.putString("pwd", prikeyPassword + "");
			resultIntent.putExtras(bundle);
			this.setResult(RESULT_OK, resultIntent);
			SetCertPwdActivity.this.finish();
		}

	}

	private void showDeleteCert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SetCertPwdActivity.this);
		builder.setMessage("是否确定撤销证书？");
		builder.setIcon(MResource.getIdByName(this, "drawable", "alert"));
		builder.setTitle("提示");
		// The negative button carries the confirm label and returns the result; the positive
		// button carries the cancel label and only dismisses, leaving the screen open.
		builder.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							Intent resultIntent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("type", strType);
							bundle.putString("pwd", prikeyPassword + "");
							resultIntent.putExtras(bundle);
							SetCertPwdActivity.this.setResult(RESULT_OK,
									resultIntent);
							SetCertPwdActivity.this.finish();
						} catch (Exception e) {
							Toast.makeText(SetCertPwdActivity.this,
									e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				});
		builder.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * An empty type maps to -1, which matches none of 4, 35 or 46, so entry falls back to a single
	 * field; "46" gives 46 and selects reset.
	 */
	private int typeValue() {
		return TextUtils.isEmpty(strType) ? -1 : Integer.parseInt(strType);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the key-down of Back is consumed, routing it through cancelInputPwd so the caller
		// still receives the type.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)){

			cancelInputPwd();

			return true;
}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Cancelling returns the type without a pwd key.
	 */
	private void cancelInputPwd() {
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("type", SetCertPwdActivity.this.strType);
		resultIntent.putExtras(bundle);
		SetCertPwdActivity.this.setResult(RESULT_CANCELED, resultIntent);
		SetCertPwdActivity.this.finish();
	}
}
