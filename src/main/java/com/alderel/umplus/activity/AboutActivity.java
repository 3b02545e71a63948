/*
 * Shows a screen whose layout and button are looked up by name through MResource. Tapping that
 * button closes the screen and returns to whichever activity opened it.
 */
package com.alderel.umplus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alderel.umplus.dao.MResource;

/**
 * 关于移证通
 *
 */
public class AboutActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this,"layout", "login"));

		ImageView btn1 = (ImageView) findViewById(MResource.getIdByName(this,"id", "button1"));
		btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	showMainActivity();
            }
        });
	}

	/**
	 * 显示主页面
	 */
	private void showMainActivity()
	{
		// finish() is all this method does; no other activity is started.
		finish();
	}

}
