/*
 * Dialog button listener whose click only dismisses the dialog it came from, whichever button was
 * pressed.
 */
package com.alderel.umplus.activity;

import android.content.DialogInterface;

class DaoScanActivity$2$2 implements DialogInterface.OnClickListener {

	final /* synthetic */ DaoScanActivity$2 parent;

	DaoScanActivity$2$2(DaoScanActivity$2 _parent) {

		parent = _parent;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
