/*
 * Dialog button listener that puts the scan text passed to its constructor on the system clipboard
 * as a plain-text clip labelled scanResult, replacing the current primary clip.
 */
package com.alderel.umplus.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

class DaoScanActivity$2$1 implements DialogInterface.OnClickListener {

	final /* synthetic */ DaoScanActivity$2 parent;

	DaoScanActivity$2$1(DaoScanActivity$2 _parent, String s) {

		parent = _parent;
		this.scanResult = s;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ClipboardManager cmb = (ClipboardManager) parent.activity
				.getSystemService(Context.CLIPBOARD_SERVICE);

		cmb.setPrimaryClip(ClipData.newPlainText("scanResult", scanResult));

	}

	private final String scanResult;

}
