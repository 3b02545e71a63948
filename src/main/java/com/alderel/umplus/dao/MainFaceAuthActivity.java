package com.alderel.umplus.dao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drabetec.instance.SharedPrefCfgInstance;
import com.pelrofen.idcardscancaller.CardScanActivity;
import com.alderel.umplus.util.WebClientUtil;

/**
 * UniTrust.IDAuth with authType 2 (face recognition): checks that the person in front of the
 * camera is the one named by commonName and IDNumber. Hands the call to the card scan, which goes
 * on through the ID photo, the liveness check and the comparison; the last screen answers the
 * caller through Result and UniTrust.sLock.
 */
public class MainFaceAuthActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		// The comparison is posted under the app's UMSP server setting.
		WebClientUtil.mUMSPServerUrl = getSharedPreferences("alderel_settings", Context.MODE_PRIVATE)
				.getString("UMSP_SERVER_URL", "");
		if ("".equals(WebClientUtil.mUMSPServerUrl))
			WebClientUtil.mUMSPServerUrl = getString(MResource.getIdByName(this, "string", "UMSP_Base_Service"));
		// Number of liveness actions asked for (setFaceAuthActionNumber, 3 when never set).
		((SharedPrefCfgInstance) SharedPrefCfgInstance.getInstance(this))
				.setActionNum(extras.getInt("ActionNumber", 3));

		Intent intent = new Intent(this, CardScanActivity.class);
		intent.putExtra("ocrFlag", getOcrFlag());
		intent.putExtra("isFaceAuth", "dao");
		intent.putExtra("authFlag", extras.getString("authType"));
		// The caller names the person to check, so the name and number can't be changed on the way.
		intent.putExtra("loginAccount", extras.getString("commonName"));
		intent.putExtra("loginId", extras.getString("IDNumber"));
		intent.putExtra("personNameEditFlag", "false");
		intent.putExtra("personIDEditFlag", "false");
		startActivity(intent);
		finish();
	}

	/**
	 * "true": the card is scanned first (with the OCR licence key when the SDK has one).
	 */
	protected String getOcrFlag() {
		return "true";
	}
}
