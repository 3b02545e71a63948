/*
 * Dialog click listener tied to a DaoScanActivity; any button click just dismisses the dialog.
 */
package com.alderel.umplus.activity;

import android.content.DialogInterface;

class DaoScanActivity$2 implements DialogInterface.OnClickListener {

	final /* synthetic */ DaoScanActivity activity;

	DaoScanActivity$2(DaoScanActivity activity) {

		this.activity = activity;

	}

	public void onClick(final DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
