/*
 * Captures a front ID photo from the camera preview, stores its bytes in the shared
 * CollectInfoInstance, and then opens PictureActivity. onResume binds the camera view. If a front
 * ID is already stored, it shows that image rotated 90 degrees; otherwise it starts the native
 * library and the IdAutoCheckInstance checker and hands the checker mHandler. The checker reports
 * back through mHandler messages, and each stored frame enables the Next button. afterTakePicture
 * handles frames from PictureBaseImpl and runs native face detection to flag a face outside the
 * expected ID area. onPause releases the checker, the camera and the cached bitmaps.
 */
package com.drabetec.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.drabetec.bean.BitmapInfo;
import com.drabetec.bean.CheckOfRect;
import com.drabetec.bean.CollectInfoInstance;
import com.drabetec.instance.AfterPictureCallBack;
import com.drabetec.instance.IdAutoCheckInstance;
import com.drabetec.instance.PictureBaseImpl;
import com.drabetec.so.InvokeSoLib;
import com.drabetec.so.struct.OFRect;
import com.drabetec.util.App;
import com.drabetec.util.BmpUtil;
import com.drabetec.util.GrayBmpUtil;
import com.drabetec.view.CameraView;
import com.drabetec.view.MaskView;
import com.drabetec.view.VerticalTextView;
import com.alderel.umplus.dao.MResource;

import java.util.List;

public class PictureUploadActivity extends BaseActivity implements
		AfterPictureCallBack {

	private CameraView mCameraView;
	private Button mBtnTakePic;
	private Button mBtnNext;
	private VerticalTextView mHintTxt1;
	private VerticalTextView mHintTxt2;
	private MaskView mImgMask;
	private ImageView mDrawId;
	private PictureBaseImpl mPicPreCallBack;
	/**
	 * True means the capture pipeline must be initialised on resume or on the next shot; false
	 * means a stored front ID is on screen and preview is stopped.
	 */
	private boolean mInit = true;
	private VerticalTextView mShotPhotoResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout",
				"jy_activity_picture_upload"));
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A missing camera view ends the app through App.ExitApp.
		if (!initCameraView()) {
			App.ExitApp();
		}
		if (CollectInfoInstance.getInstance() != null) {
			byte[] frontId = CollectInfoInstance.getInstance().getFrontId();
			// A stored front ID is shown instead of starting a new capture, and the checker setup
			// is deferred until the take-photo button is pressed.
			if (frontId != null) {
				mInit = false;
				Bitmap idBmp = BmpUtil.Bytes2Bitmap(frontId);
				idBmp = BmpUtil.getRotateBitmap(idBmp, 90, true);
				mDrawId = (ImageView) findViewById(MResource.getIdByName(this,
						"id", "drawIdImg"));
				mDrawId.setImageBitmap(idBmp);
				mDrawId.setVisibility(View.VISIBLE);
			} else {
				mInit = true;
			}
		}
		if (mInit) {
			init();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// While a stored ID is displayed, preview is stopped each time the window regains focus so
		// the live camera does not replace the shown image.
		if (hasFocus && !mInit) {
			mCameraView.stopPreview();
		}
	}

	private void init() {
		// Passing false restarts the camera preview, shows the first hint and greys out Next.
		_IsNextOperationAbled(false);
		if (InvokeSoLib.getInstance() != null) {
			InvokeSoLib.getInstance().Init();
		}
		// The no-argument getInstance returns null until the checker has been created with a
		// context, so it is built here first.
		if (IdAutoCheckInstance.getInstance() == null) {

			IdAutoCheckInstance.getInstance(this);
		}
		// Init and handler registration happen only while the checker reports itself
		// uninitialised.
		if (IdAutoCheckInstance.getInstance() != null
				&& !IdAutoCheckInstance.getInstance().IsInit()) {
			IdAutoCheckInstance.getInstance().Init();
			IdAutoCheckInstance.getInstance().setHandler(mHandler);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops a pending auto-advance so PictureActivity does not open after the user has left
		// this screen.
		mHandler.removeMessages(IdAutoCheckInstance.ON_TO_NEXT);
		if (IdAutoCheckInstance.getInstance() != null) {
			IdAutoCheckInstance.getInstance().Release();
		}
		if (mCameraView != null) {
			mCameraView.releaseCamera();
		}
		if (mPicPreCallBack != null) {
			mPicPreCallBack.clearBmp();
		}
	}

	@SuppressLint({ "HandlerLeak", "NewApi" })
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == IdAutoCheckInstance.ID_AUTO_CHECK_FINISHED) {
				mCameraView.stopPreview();
				List<BitmapInfo> bmps = IdAutoCheckInstance.getInstance()
						.getBmpList();
				// Picks the highest-scoring frame, and the <= makes ties go to the later frame;
				// for scores [5, 7, 7], index ends at 2.
				int maxScore = 0;
				int index = 0;
				for (int i = 0; i < bmps.size(); ++i) {
					if (maxScore <= bmps.get(i).getScore()) {
						maxScore = bmps.get(i).getScore();
						index = i;
					}
				}
				CollectInfoInstance.getInstance().setFrontId(
						BmpUtil.Bitmap2Bytes(bmps.get(index).getBitmap()));
				IdAutoCheckInstance.getInstance().exitThread();
				_IsNextOperationAbled(true);
				// move on to the next step automatically after a short delay
				mHandler.sendEmptyMessageDelayed(IdAutoCheckInstance.ON_TO_NEXT, 2000);
			}
			if (msg.what == IdAutoCheckInstance.ID_TAKE_PHOTO_FINISHED) {
				if (IdAutoCheckInstance.getInstance() != null) {
					CollectInfoInstance
							.getInstance()
							.setFrontId(
									BmpUtil.Bitmap2Bytes(IdAutoCheckInstance
											.getInstance().getLastBmpCache()));
					// The frame is stored even when it fails the quality check; only a warning
					// text is shown.
					if (!IdAutoCheckInstance.getInstance().isIdPicQualified()) {
						mShotPhotoResult.setText("\ufffd\ufffd\ufffd\u05a4\ufffd\ufffd\ufffd\ufffd\u02b6\ufffd\ufffd");
						mShotPhotoResult.setVisibility(View.VISIBLE);
					}
					IdAutoCheckInstance.getInstance().exitThread();
				}
				_IsNextOperationAbled(true);
			}
			if (msg.what == IdAutoCheckInstance.AUTO_FOCUS) {
				mCameraView.autofocus();
			}
			if (msg.what == IdAutoCheckInstance.ON_TO_NEXT) {
				onNext();
			}
		}
	};

	private void initView() {

		mBtnNext = (Button) findViewById(MResource.getIdByName(this, "id",
				"btn_next"));
		mHintTxt1 = (VerticalTextView) findViewById(MResource.getIdByName(this,
				"id", "textView1"));
		mHintTxt2 = (VerticalTextView) findViewById(MResource.getIdByName(this,
				"id", "textView2"));
		mShotPhotoResult = (VerticalTextView) findViewById(MResource
				.getIdByName(this, "id", "shotPhotoResult"));
		mBtnTakePic = (Button) findViewById(MResource.getIdByName(this, "id",
				"camera_btn"));

		mBtnTakePic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any press cancels a scheduled auto-advance, so a retake stays on this screen.
				mHandler.removeMessages(IdAutoCheckInstance.ON_TO_NEXT);
				if (mDrawId != null) {
					if (mDrawId.getVisibility() == View.VISIBLE) {
						mDrawId.setVisibility(View.GONE);
					}
				}
				// Blocks repeated presses; clickability comes back only through
				// _IsNextOperationAbled.
				if (!mBtnTakePic.isClickable())
					return;
				mBtnTakePic.setClickable(false);
				// While previewing with a cached frame, the press tells the checker
				// isFinish(false) and stops preview; the button stays unclickable until a later
				// message re-enables it.
				if (mCameraView.isPreviewing()
						&& (null != IdAutoCheckInstance.getInstance()
								.getLastBmpCache())) {
					if (IdAutoCheckInstance.getInstance() != null) {
						IdAutoCheckInstance.getInstance().isFinish(false);
					}
					mCameraView.stopPreview();
					return;
				}

				// If a stored ID was being shown, the first press sets up the checker and preview
				// as a fresh capture.
				if (!mInit) {
					init();
					mInit = true;
				}
				_IsNextOperationAbled(false);
				// The checker thread starts only if preview is running, which the preceding
				// _IsNextOperationAbled(false) has just requested.
				if (mCameraView.isPreviewing()) {
					IdAutoCheckInstance.getInstance().startThread();
				}
				mShotPhotoResult.setVisibility(View.INVISIBLE);
			}
		});

		mBtnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onNext();

			}
		});

	}

	/**
	 * Returns false only when SurfaceView1 is absent. The PictureBaseImpl callback is created once
	 * and attached only if the view has none.
	 */
	public boolean initCameraView() {

		mCameraView = (CameraView) findViewById(MResource.getIdByName(this,
				"id", "SurfaceView1"));

		if (mCameraView == null) {
			return false;
		}
		mCameraView.setFirstCameraId(0);
		mCameraView.setFullScreen(true);
		if (mPicPreCallBack == null) {
			mPicPreCallBack = new PictureBaseImpl(mCameraView, this);
		}
		if (mCameraView.getPreviewCallback() == null) {
			mCameraView.setPreviewCallback(mPicPreCallBack);
		}

		mImgMask = (MaskView) findViewById(MResource.getIdByName(this, "id",
				"GreenSurface"));
		mImgMask.setVisibility(View.VISIBLE);

		return true;
	}

	@SuppressLint("NewApi")
	private void _IsNextOperationAbled(boolean isAbled) {
		if (mCameraView == null) {
			return;
		}

		if (isAbled) {
			if (mHintTxt1 != null) {
				mHintTxt1.setText(MResource.getIdByName(this, "string",
						"picture_IdPhoto_hint5"));
				mHintTxt2.setVisibility(View.GONE);
			}

			// View.setAlpha exists only from API level 11.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mBtnNext.setAlpha(1.0f);
			}
			mBtnNext.setClickable(true);
		} else {
			mCameraView.startPreview();

			if (mHintTxt1 != null) {
				mHintTxt1.setText(MResource.getIdByName(this, "string",
						"picture_IdPhoto_hint1"));
				mHintTxt2.setVisibility(View.VISIBLE);
			}

			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mBtnNext.setAlpha(0.5f);
			}
			mBtnNext.setClickable(false);
		}
		mBtnTakePic.setClickable(true);
	}

	private void onNext() {
		// Each call starts a new PictureActivity; this activity stays on the back stack.
		Intent intent = new Intent(getApplicationContext(),
				PictureActivity.class);
		startActivity(intent);
	}

	@Override
	public void afterTakePicture() {
		_IsNextOperationAbled(true);
		if (mPicPreCallBack != null && mPicPreCallBack.getCurFrame() != null) {
			CollectInfoInstance.getInstance().setFrontId(
					BmpUtil.Bitmap2Bytes(mPicPreCallBack.getCurFrame()));
			if (InvokeSoLib.getInstance() != null) {

				GrayBmpUtil mGray = new GrayBmpUtil();
				mGray.PutImg(mPicPreCallBack.getCurFrame());
				OFRect ofRect = new OFRect();
				boolean isQualified = false;
				// A zero return is taken as a detected face with ofRect filled in; the grey image
				// and its size come from the same frame.
				int ret = InvokeSoLib.getInstance().getFacePosSyc(
						mGray.getGrayImg(), mGray.getGrayWidth(),
						mGray.getGrayHeight(), ofRect);
				if (ret == 0) {
					// the detected face must lie inside the expected ID area
					CheckOfRect checkOfRect = new CheckOfRect(
							mGray.getGrayWidth(), mGray.getGrayHeight());
					// Each edge of the face must lie inside the ID area worked out for this image
					// size; for example, with an ID top of 100, a face top of 80 fails.
					if (ofRect.iTop < checkOfRect.getIdTop()
							|| ofRect.iRight > checkOfRect.getIdRight()
							|| ofRect.iLeft < checkOfRect.getIdleft()
							|| ofRect.iBottom > checkOfRect.getIdBottom()) {
						isQualified = false;
					} else {
						isQualified = true;
					}
				}
				// Both a failed detection and an out-of-area face show the same warning, while the
				// frame stays stored.
				if (ret != 0 || !isQualified) {
					mShotPhotoResult.setText("\ufffd\ufffd\ufffd\u05a4\ufffd\ufffd\ufffd\ufffd\u02b6\ufffd\ufffd");
					mShotPhotoResult.setVisibility(View.VISIBLE);
				}
			}
			// Frees the cached frame after use, so a later call sees getCurFrame as null until a
			// new frame arrives.
			mPicPreCallBack.clearBmp();
		}
	}

}
