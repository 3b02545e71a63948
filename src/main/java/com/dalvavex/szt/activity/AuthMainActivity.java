package com.dalvavex.szt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvavex.szt.struct.PersonTask;
import com.dalvavex.szt.util.GuidUtil;
import com.pelrofen.idcardscancaller.CardScanActivity;
import com.alderel.umplus.dao.MResource;
import com.alderel.umplus.dao.Result;
import com.alderel.umplus.dao.UniTrust;

import java.io.ByteArrayOutputStream;

import net.sf.json.JSONObject;

/**
 * Name and ID number of the person to check, filled from the card scan (or the caller's account
 * and id) and typed by hand where the scan gave nothing. Next makes the PersonTask that travels
 * through the ID photo, the liveness check and the upload; Back ends the call with the cancel
 * result 10030.
 */
public class AuthMainActivity extends Activity {

	private EditText mNameEdit = null;
	private EditText mIdEdit = null;

	private String strCertType = "";
	private String strValidity = "";
	private String strCertpwd = "";
	private String strAuthFlag = "";
	private boolean isFaceAuth = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "activity_auth_main"));

		mNameEdit = (EditText) findViewById(MResource.getIdByName(this, "id", "person_name"));
		mIdEdit = (EditText) findViewById(MResource.getIdByName(this, "id", "person_id"));

		Bundle extras = getIntent().getExtras();
		String strPersonNameEditFlag = "true";
		String strPersonIDEditFlag = "true";
		String strPersonIDDisplayFlag = "true";
		if (extras != null) {
			if (extras.getString("loginAccount") != null) {
				mNameEdit.setText(extras.getString("loginAccount"));
			}
			if (extras.getString("loginId") != null) {
				mIdEdit.setText(extras.getString("loginId"));
			}
			if (extras.getString("certtype") != null) {
				strCertType = extras.getString("certtype");
			}
			if (extras.getString("validity") != null) {
				strValidity = extras.getString("validity");
			}
			if (extras.getString("certpwd") != null) {
				strCertpwd = extras.getString("certpwd");
			}
			if (extras.getString("authFlag") != null) {
				strAuthFlag = extras.getString("authFlag");
			}
			if (extras.getString("personNameEditFlag") != null) {
				strPersonNameEditFlag = extras.getString("personNameEditFlag");
			}
			if (extras.getString("personIDEditFlag") != null) {
				strPersonIDEditFlag = extras.getString("personIDEditFlag");
			}
			if (extras.getString("personIDDisplayFlag") != null) {
				strPersonIDDisplayFlag = extras.getString("personIDDisplayFlag");
			}
			if (extras.getString("isFaceAuth") != null) {
				isFaceAuth = true;
			}
		}
		// A field the caller fixed can't be edited, but an empty one is always left open for
		// hand entry (the scan may have given nothing).
		mNameEdit.setEnabled(!"false".equals(strPersonNameEditFlag) || TextUtils.isEmpty(mNameEdit.getText()));
		mIdEdit.setEnabled(!"false".equals(strPersonIDEditFlag) || TextUtils.isEmpty(mIdEdit.getText()));
		if ("false".equals(strPersonIDDisplayFlag) && !TextUtils.isEmpty(mIdEdit.getText())) {
			mIdEdit.setVisibility(View.GONE);
			findViewById(MResource.getIdByName(this, "id", "label_id")).setVisibility(View.GONE);
		}

		Button nextBtn = (Button) findViewById(MResource.getIdByName(this, "id", "btn_next"));
		nextBtn.setOnClickListener(v -> onNext());
		Button backBtn = (Button) findViewById(MResource.getIdByName(this, "id", "btn_back"));
		backBtn.setOnClickListener(v -> onCancel());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onCancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onNext() {
		String strName = mNameEdit.getText().toString().trim();
		String strId = mIdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(strName)) {
			Toast.makeText(this, getString(MResource.getIdByName(this, "string", "prompt_name")), Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(strId)) {
			Toast.makeText(this, getString(MResource.getIdByName(this, "string", "prompt_id")), Toast.LENGTH_SHORT).show();
			return;
		}

		PersonTask person = new PersonTask();
		person.setStrTaskGuid(GuidUtil.CreateGuid());
		person.setStrPersonName(strName);
		person.setStrPersonId(strId);
		person.setStrAccountName(strName);
		// The ID photo for the comparison: the card's portrait from the scan, else the one the
		// caller gave; ResultActivity falls back to the photo taken on the next screen.
		if (CardScanActivity.bmHeadPhoto != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			CardScanActivity.bmHeadPhoto.compress(Bitmap.CompressFormat.JPEG, 90, out);
			person.setStrCopyIDPhoto(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
		} else {
			person.setStrCopyIDPhoto(CardScanActivity.strCopyIDPhoto);
		}

		Intent intent = new Intent(this, PictureActivity.class);
		intent.putExtra("person", person);
		intent.putExtra("certtype", strCertType);
		intent.putExtra("validity", strValidity);
		intent.putExtra("certpwd", strCertpwd);
		intent.putExtra("authFlag", strAuthFlag);
		if (isFaceAuth) {
			intent.putExtra("isFaceAuth", "dao");
		}
		startActivity(intent);
		finish();
	}

	/**
	 * Ends the caller's wait with the cancel result.
	 */
	private void onCancel() {
		JSONObject jo = new JSONObject();
		jo.put("returnCode", 10030);
		jo.put("returnMsg", "操作取消");
		Result.setPayResult(jo.toString());
		synchronized (UniTrust.sLock) {
			UniTrust.sLock.notifyAll();
		}
		finish();
	}
}
