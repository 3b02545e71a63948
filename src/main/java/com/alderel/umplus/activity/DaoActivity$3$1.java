/*
 * Fills in the DaoActivity confirmation screen. It resolves the application name from the local
 * app records or by a request, and shows strResult in textOrgView, decoding it where needed. It
 * submits at once when a password is already held. It then wires the OK and back buttons, shows
 * the app name and hides the progress indicator. It touches views, so it has to run on the UI
 * thread.
 */
package com.alderel.umplus.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.alderel.umplus.dao.MResource;
import com.alderel.umplus.model.AppInfoEx;

import java.net.URLDecoder;

import org.spongycastle.util.encoders.Base64;

class DaoActivity$3$1 implements Runnable {

	final /* synthetic */ DaoActivity$3 parent;

	DaoActivity$3$1(DaoActivity$3 _parent) {

		parent = _parent;

	}

	@Override
	public void run() {
		if (!DaoActivity.isDataFetching(this.parent.activity)) {
			DaoActivity.showMessage(this.parent.activity, "获取数据中...");
			if (!DaoActivity.hasAppName(this.parent.activity, DaoActivity.strAPPID)) {
				// For AlderelNetAssistant no request is made. A local record with that name is
				// stored if none exists.
				if (!DaoActivity.strAppName.equals("AlderelNetAssistant")) {
					// App records are keyed by the app ID without hyphens, so "12-34" is looked up
					// as "1234"; an unknown ID triggers requestAppInfo, and a known one supplies
					// the stored name.
					if (DaoActivity
							.getAppDao(parent.activity)
							.getAppInfoByAppID(
									DaoActivity.strAPPID.replace("-", "")) == null)
						DaoActivity.requestAppInfo(
								this.parent.activity,
								DaoActivity.strAPPID);
					else {
						DaoActivity.refreshAppInfo(this.parent.activity);

						DaoActivity.strAppName = DaoActivity
								.getAppDao(parent.activity)
								.getAppInfoByAppID(
										DaoActivity.strAPPID.replace("-", ""))
								.getName();
					}
				} else {
					if (DaoActivity
							.getAppDao(parent.activity)
							.getAppInfoByAppID(
									DaoActivity.strAPPID.replace("-", "")) == null) {
						AppInfoEx appInfo = new AppInfoEx();
						appInfo.setAppidinfo(DaoActivity.strAPPID.replace("-",
								""));
						appInfo.setName("AlderelNetAssistant");
						DaoActivity.getAppDao(parent.activity).addAPPInfo(
								appInfo);
					}
					DaoActivity.refreshAppInfo(this.parent.activity);
				}
			}
			// This runs after every branch of the lookup, so paths that already refreshed refresh
			// a second time.
			DaoActivity.refreshAppInfo(this.parent.activity);
		} else {
			DaoActivity.strAppName = "移证通";
		}
		TextView list = (TextView) this.parent.activity.findViewById(
				MResource.getIdByName(this.parent.activity, "id",
						"textOrgView"));

		if ((DaoActivity.isSignResult(this.parent.activity) 
				|| DaoActivity.isEncrypted(this.parent.activity))) {
			try {
				
				if (DaoActivity.isMultiPart(this.parent.activity)){
					String strViewMsg = "";

					// Multi-part results are comma separated and the text after the last comma is
					// dropped: "a,b," becomes "a,b" and "a,b,c" becomes "a,b". The static
					// strResult is overwritten, and a result with no comma throws here and is
					// caught below.
					DaoActivity.strResult = DaoActivity.strResult.substring(0, DaoActivity.strResult.lastIndexOf(","));
					
					for (int i =0;i< DaoActivity.strResult.split(",").length;i++)
					{
						// Each part is shown as is in plain mode; otherwise it is URL-decoded as
						// UTF-8 and then Base64-decoded, with one part per line.
						if (DaoActivity.isPlainMode(this.parent.activity))
							strViewMsg += new String(DaoActivity.strResult.split(",")[i]) + "\n";
						else
							strViewMsg += new String(
									Base64.decode(URLDecoder.decode(DaoActivity.strResult.split(",")[i], "UTF-8")))+ "\n";
					}
					
					// Removes the trailing newline, so "x\ny\n" is shown as "x\ny".
					strViewMsg = strViewMsg.substring(0, strViewMsg.lastIndexOf("\n"));
					
					list.setText(strViewMsg);
				}
				else{
					if (DaoActivity.isPlainMode(this.parent.activity))
						list.setText(new String(DaoActivity.strResult));
					else
						list.setText(new String(
								Base64.decode(URLDecoder.decode(DaoActivity.strResult, "UTF-8"))));
				}
				
			} catch (Exception e) {
				// A decoding failure leaves textOrgView without the new text, and the rest of the
				// setup still runs.
				e.printStackTrace();
			}
		} else
			list.setText(DaoActivity.strResult);

		DaoActivity.finishLoading(this.parent.activity);

		// A password already present skips the manual OK press; a null strPwd also passes this
		// test.
		if (!"".equals(DaoActivity.strPwd))
			DaoActivity.submit(this.parent.activity);

		ImageView okBtn = (ImageView) this.parent.activity.findViewById(
				MResource.getIdByName(this.parent.activity, "id",
						"btn_ok"));
		okBtn.setOnClickListener(new DaoActivity$3$1$1(this));
		ImageView backBtn = (ImageView) this.parent.activity.findViewById(
				MResource.getIdByName(this.parent.activity, "id",
						"btn_back"));
		backBtn.setOnClickListener(new DaoActivity$3$1$2(this));

		TextView textAppView = (TextView) this.parent.activity
				.findViewById(
						MResource.getIdByName(this.parent.activity, "id",
								"textAppView"));
		textAppView.setText(DaoActivity.strAppName);

		DaoActivity.hideProgress(this.parent.activity);
	}

}
