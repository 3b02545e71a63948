/*
 * Back button listener installed by DaoActivity$3$1; a click calls DaoActivity.goBack on the
 * activity reached through both parent links.
 */
package com.alderel.umplus.activity;

import android.view.View;

class DaoActivity$3$1$2 implements View.OnClickListener {

	final /* synthetic */ DaoActivity$3$1 parent;

	DaoActivity$3$1$2(DaoActivity$3$1 _parent) {

		parent = _parent;

	}

	@Override
	public void onClick(View v) {
		DaoActivity.goBack(parent.parent.activity);
	}

}
