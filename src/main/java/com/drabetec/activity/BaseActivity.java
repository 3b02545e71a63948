package com.drabetec.activity;

import android.app.Activity;
import android.os.Bundle;

import com.drabetec.util.App;

/**
 * Base of the identity-check screens: keeps them known to App.ExitApp.
 */
public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.addActivity(this);
	}
}
