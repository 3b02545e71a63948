/*
 * Shows the verification outcome kept in CollectInfoInstance. After a successful body check,
 * onCreate starts UploadPhotoThread, which posts a result code as msg.what and text as msg.obj to
 * mHandler; the handler ends the thread and shows and stores the result. A failed body check shows
 * RT_Body_Fail at once. The code and text are saved across recreation so the earlier result is
 * shown without a new upload. Tapping the result area during the upload offers to cancel it, which
 * records RT_CancelNet.
 */
package com.drabetec.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetec.bean.CollectInfoInstance;
import com.drabetec.bean.EnumInstance;
import com.drabetec.instance.UploadPhotoThread;
import com.drabetec.util.DialogUtil;
import com.drabetec.util.Log;
import com.drabetec.view.WaitingBar;
import com.alderel.umplus.dao.MResource;

public class ResultActivity extends BaseActivity {
	/**
	 * Bundle keys for the saved result code and result text.
	 */
	public static final String KEY_RETURN = "iReturn";
	public static final String KEY_INFO = "strInfo";
	private LinearLayout mLinShowResult;
	private WaitingBar mWaitingBar;
	private TextView mShowResult;
	private Button mBtnReac;
	private Button mBtnCheckR;
	private CollectInfoInstance mInfoInstance;
	/**
	 * True only while the upload is running; it gates the cancel dialog.
	 */
	private boolean mCanCheckBlackout;
	/**
	 * Cleared on cancel so a late message from the upload thread cannot overwrite the RT_CancelNet
	 * result.
	 */
	private boolean mIsShowResult = true;
	private UploadPhotoThread mUploadThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout",
				"jy_activity_result"));
		initView();
		// Both action buttons stay hidden until a result is shown.
		onNextOperationAbled(false);
		mInfoInstance = CollectInfoInstance.getInstance();
		// With no shared instance, the screen stays on its empty state with the buttons hidden.
		if (mInfoInstance == null) {
			return;
		}
		if (savedInstanceState != null) {
			int code = savedInstanceState.getInt(KEY_RETURN, EnumInstance.RT_Default);
			Log.i("==savedInstanceState:"
					+ code
					+ ":"
					+ savedInstanceState.getString(ResultActivity.KEY_INFO));
			// RT_Default means no result had been saved, so the upload runs again from the start.
			if (code != EnumInstance.RT_Default) {
				mInfoInstance.setiCompareSucess(code);
				mInfoInstance.setStrCompareResult(savedInstanceState
						.getString(ResultActivity.KEY_INFO));
				mCanCheckBlackout = false;
				showAuthResult(mInfoInstance.getiCompareSucess(),
						mInfoInstance.getStrCompareResult());
				return;
			}
		}
		// Old results are cleared before each new upload.
		mInfoInstance.clearResult();
		if (mInfoInstance.isBodySuccess()) {
			mShowResult.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
			mShowResult.setTextSize(15f);
			mShowResult.setTextColor(getResources().getColor(
					MResource.getIdByName(this, "color", "desc_right")));
			mWaitingBar.setVisibility(View.VISIBLE);
			startThread();
			mCanCheckBlackout = true;
		} else {
			mInfoInstance
					.setiCompareSucess(EnumInstance.RT_Body_Fail);
			showAuthResult(EnumInstance.RT_Body_Fail, null);
			mCanCheckBlackout = false;
			onNextOperationAbled(true);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (mInfoInstance != null) {
			savedInstanceState.putInt(KEY_RETURN,
					mInfoInstance.getiCompareSucess());
			savedInstanceState.putString(KEY_INFO,
					mInfoInstance.getStrCompareResult());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		mWaitingBar = (WaitingBar) findViewById(MResource.getIdByName(this,
				"id", "waitingBars"));
		mWaitingBar.setVisibility(View.GONE);

		mShowResult = (TextView) findViewById(MResource.getIdByName(this, "id",
				"result"));
		mBtnReac = (Button) findViewById(MResource.getIdByName(this, "id",
				"re_action"));
		mBtnCheckR = (Button) findViewById(MResource.getIdByName(this, "id",
				"check_result"));

		mLinShowResult = (LinearLayout) findViewById(MResource.getIdByName(
				this, "id", "lin_show_result"));
		mLinShowResult.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				// cancel netCheck
				if (mCanCheckBlackout) {
					Dialog dialog = DialogUtil.createNormalDialog(
							ResultActivity.this, "\ufffd\ufffd\u02be",
							"\ufffd\u01f7\ufffd\ufffd\u0436\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
							"\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The flags are cleared before the thread is stopped, so
									// nothing after this treats the upload as live or shows its
									// result.
									mIsShowResult = false;
									mCanCheckBlackout = false;
									if (mUploadThread != null) {
										mUploadThread.breakOff();
									}
									ExitThread();
									CollectInfoInstance.getInstance()
											.endHelperThread();
									mWaitingBar.setVisibility(View.GONE);
									mInfoInstance.clearResult();
									mInfoInstance
											.setiCompareSucess(EnumInstance.RT_CancelNet);
									showAuthResult(
											EnumInstance.RT_CancelNet,
											null);

								}
							}, "\u0221\ufffd\ufffd", null);
					dialog.show();
				}

			}
		});
		mBtnReac.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mInfoInstance != null) {
					// Resets the collected data before MainActivity is brought back with
					// CLEAR_TOP, which removes the activities above it.
					mInfoInstance.Init();
				}
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		mBtnCheckR.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reuses this activity's intent so its extras travel to DetailActivity.
				Intent intent = getIntent();
				intent.setClass(getApplicationContext(), DetailActivity.class);
				startActivity(intent);
			}
		});

	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mWaitingBar.setVisibility(View.GONE);
			ExitThread();
			CollectInfoInstance.getInstance().endHelperThread();
			if (mIsShowResult) {
				// A null msg.obj becomes the text "null" through String.valueOf.
				showAuthResult(msg.what, String.valueOf(msg.obj));
				mInfoInstance.setiCompareSucess(msg.what);
				mInfoInstance.setStrCompareResult(String.valueOf(msg.obj));
			}
			mCanCheckBlackout = false;
		}

	};

	/**
	 * Maps a result code to text and colour and always reveals the action buttons; any code not
	 * listed shows the "none" label in the danger colour.
	 */
	private void showAuthResult(int iReturnCode, String info) {
		onNextOperationAbled(true);
		mShowResult.setTextSize(22f);

		if (iReturnCode == EnumInstance.RT_Success) {
			mShowResult.setText(MResource.getIdByName(this, "string",
					"label_result_success"));
			mShowResult.setTextColor(getResources().getColor(
					MResource.getIdByName(this, "color", "alert_success")));
		} else if (iReturnCode == EnumInstance.RT_Unsure) {
			mShowResult.setText(MResource.getIdByName(this, "string",
					"label_result_notsure"));
			mShowResult.setTextColor(getResources().getColor(
					MResource.getIdByName(this, "color", "alert_warn")));
		} else {
			mShowResult.setTextColor(getResources().getColor(
					MResource.getIdByName(this, "color", "alert_danger")));
			if (iReturnCode == EnumInstance.RT_Fail
					|| iReturnCode == EnumInstance.RT_Name_NotMatch
					|| iReturnCode == EnumInstance.RT_Id_NotMatch
					|| iReturnCode == EnumInstance.RT_NOIdPhoto
					|| iReturnCode == EnumInstance.RT_Checkface_Fail
					|| iReturnCode == EnumInstance.RT_CheckMult_Face) {
				mShowResult.setText(MResource.getIdByName(this, "string",
						"label_result_fail"));
			} else if (iReturnCode == EnumInstance.RT_Body_Fail) {
				mShowResult.setText(MResource.getIdByName(this, "string",
						"label_auth_body_fail"));
			} else if (iReturnCode == EnumInstance.RT_CancelNet) {
				mShowResult.setText(MResource.getIdByName(this, "string",
						"label_cancel_net"));
				// A cancelled upload is shown smaller and in the neutral colour, overriding the
				// danger colour set above.
				mShowResult.setTextSize(15f);
				mShowResult.setTextColor(getResources().getColor(
						MResource.getIdByName(this, "color", "desc_right")));
			} else {
				mShowResult.setText(MResource.getIdByName(this, "string",
						"label_result_none"));
			}
		}

	}

	/**
	 * 控制下一步操作按钮的可不可以用
	 */
	public void onNextOperationAbled(boolean isAbled) {
		if (isAbled) {
			mBtnCheckR.setVisibility(View.VISIBLE);
			mBtnReac.setVisibility(View.VISIBLE);
			mBtnCheckR.setClickable(true);
			mBtnReac.setClickable(true);
		} else {
			// INVISIBLE keeps the buttons' layout space, so the screen does not shift when they
			// appear.
			mBtnCheckR.setVisibility(View.INVISIBLE);
			mBtnReac.setVisibility(View.INVISIBLE);
			mBtnCheckR.setClickable(false);
			mBtnReac.setClickable(false);
		}
	}

	private void startThread() {
		// At most one upload thread exists at a time; a second call while one is running does
		// nothing.
		if (mUploadThread == null) {
			mUploadThread = new UploadPhotoThread(mInfoInstance, mHandler);
			mUploadThread.ThreadBegin();
		}
	}

	private void ExitThread() {
		if (mUploadThread != null) {
			mUploadThread.ThreadEnd();
			// Clearing the reference lets startThread create a new thread and keeps a later
			// ExitThread call from doing anything.
			mUploadThread = null;
		}
	}

}
