package com.dalvavex.szt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.dalvavex.szt.instance.UploadPhotoThread;
import com.dalvavex.szt.struct.EnumInstance;
import com.dalvavex.szt.struct.PersonTask;
import com.alderel.umplus.dao.MResource;
import com.alderel.umplus.dao.Result;
import com.alderel.umplus.dao.UniTrust;

import net.sf.json.JSONObject;

/**
 * Last screen of the face check: uploads the person's photos (UploadPhotoThread → UMSP
 * FaceRecognition), shows the comparison and hands it to the waiting caller through Result and
 * UniTrust.sLock. UploadPhotoThread fills strPhoto and strSignature before it reports success.
 */
public class ResultActivity extends Activity {

	public static String strPhoto = "";
	public static String strSignature = "";

	private PersonTask mPerson = null;
	private TextView mResultText = null;
	private TextView mDescText = null;
	// Set once the caller has its answer, so a late message or Back can't answer twice.
	private boolean mReported = false;
	private final Handler mHandler = new Handler(Looper.getMainLooper(), this::onUploadMsg);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "activity_auth_result"));
		mResultText = (TextView) findViewById(MResource.getIdByName(this, "id", "auth_result"));
		mDescText = (TextView) findViewById(MResource.getIdByName(this, "id", "auth_result_description"));
		Button okBtn = (Button) findViewById(MResource.getIdByName(this, "id", "btn_ok"));
		okBtn.setOnClickListener(v -> {
			if (!mReported) {
				reportCancel();
			}
			finish();
		});

		strPhoto = "";
		strSignature = "";
		mPerson = (PersonTask) getIntent().getSerializableExtra("person");
		if (mPerson == null) {
			reportCancel();
			finish();
			return;
		}
		// Without a card portrait the photo taken on the ID photo screen stands as the ID photo.
		if (TextUtils.isEmpty(mPerson.getStrCopyIDPhoto()) && mPerson.getJpgBuffer() != null) {
			mPerson.setStrCopyIDPhoto(Base64.encodeToString(mPerson.getJpgBuffer(), Base64.NO_WRAP));
		}
		new UploadPhotoThread(mPerson, mHandler).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !mReported) {
			reportCancel();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * what is 0 on a match, the server's code when it answered otherwise, -4 when the liveness
	 * check failed, -5 when the upload failed and -15 when the answer couldn't be read.
	 */
	private boolean onUploadMsg(Message msg) {
		if (mReported) {
			return true;
		}
		JSONObject jo = new JSONObject();
		jo.put("returnCode", msg.what);
		String strMsg;
		if (msg.what == 0) {
			strMsg = msg.obj != null && !"".equals(msg.obj) ? (String) msg.obj
					: getString(MResource.getIdByName(this, "string", "label_auth_success"));
			JSONObject result = new JSONObject();
			result.put("bizSN", mPerson.getStrTaskGuid());
			result.put("personName", mPerson.getStrPersonName());
			result.put("personID", mPerson.getStrPersonId());
			result.put("signatureValue", strSignature);
			result.put("facePhoto", strPhoto);
			jo.put("returnMsg", strMsg);
			jo.put("result", result);
			mResultText.setText(MResource.getIdByName(this, "string", "label_auth_success"));
		} else {
			if (msg.obj != null && !"".equals(msg.obj)) {
				strMsg = (String) msg.obj;
			} else if (msg.what == EnumInstance.RT_Body_Fail) {
				strMsg = getString(MResource.getIdByName(this, "string", "label_auth_checkfacefail"));
			} else if (msg.what == -5) {
				strMsg = getString(MResource.getIdByName(this, "string", "label_auth_timeout"));
			} else if (msg.what == -15) {
				strMsg = getString(MResource.getIdByName(this, "string", "label_auth_unknown"));
			} else {
				strMsg = getString(MResource.getIdByName(this, "string", "label_auth_fail"));
			}
			jo.put("returnMsg", strMsg);
			mResultText.setText(MResource.getIdByName(this, "string", "label_auth_fail"));
		}
		mDescText.setText(strMsg);
		report(jo.toString());
		return true;
	}

	private void reportCancel() {
		JSONObject jo = new JSONObject();
		jo.put("returnCode", 10030);
		jo.put("returnMsg", "操作取消");
		report(jo.toString());
	}

	private void report(String strResult) {
		mReported = true;
		Result.setPayResult(strResult);
		synchronized (UniTrust.sLock) {
			UniTrust.sLock.notifyAll();
		}
	}
}
