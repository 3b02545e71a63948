/*
 * Click listener that calls showCert on the DaoActivity given to its constructor.
 */
package com.alderel.umplus.activity;

import android.view.View;

class DaoActivity$3 implements View.OnClickListener {

	final /* synthetic */ DaoActivity activity;

	DaoActivity$3(DaoActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		this.activity.showCert();
	}

}
