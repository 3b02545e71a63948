/*
 * Hosts an embedded camera activity inside this activity group, takes a framed self photo, has a
 * native library grade it and then passes the photo on to AuthActivity. onCreate reads the
 * certificate extras, sizes the centre frame and wires the two buttons. onResume embeds
 * CameraViewActivity through the LocalActivityManager and registers this class as its
 * after-picture callback. A shot runs _OnCameraBtnClick, then AfterTakePicture, then
 * _CheckSelfPhoto; a passing shot goes through _IsNextOperationAbled(true) straight into
 * _OnNextBtnClick, while a failing one restarts the preview. The methods share the initPhoto flag,
 * the retry counter and mCameraView, which onResume must create before any button works.
 */
package com.dalvavex.szt.activity;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabetec.so.InvokeSoLib;
import com.dalvavex.szt.instance.AfterPictureInterfaceCallBack;
import com.drabetec.instance.SharedPrefCfgInstance;
import com.dalvavex.szt.struct.PersonTask;
import com.drabetec.util.App;
import com.drabetec.util.Base64ImgUtil;
import com.drabetec.util.BmpUtil;
import com.drabetec.util.DisplayUtil;
import com.dalvavex.szt.util.DrawImageView;
import com.drabetec.util.GrayBmpUtil;
import com.alderel.umplus.dao.MResource;

/**
 * <pre>拍照界面</pre>
 */
@SuppressLint({ "ResourceAsColor", "NewApi" })
public class PictureActivity extends ActivityGroup implements
		AfterPictureInterfaceCallBack {
	public static final String JPEGBUF_KEY = "jpgBuf";
	// 中心框宽高
	public static int DST_CENTER_RECT_WIDTH;
	// Static so that _CreateCameraView can read the sizes that onCreate computes.
	public static int DST_CENTER_RECT_HEIGHT;

	/**
	 * 参数
	 */
	private boolean initPhoto = true;
	// 账号
	private String mAccount = "";
	// 悬浮窗管理器
	private WindowManager mWindowManager = null;
	// 悬浮窗布局参数
	private WindowManager.LayoutParams wmParams;
	// 定义浮动窗口布局
	private LinearLayout mFloatLayout;
	// 添加浮动按钮
	private ImageView mFloatView = null;
	// All three are overwritten with 1 in onCreate and are only forwarded to AuthActivity by
	// showNextActivity.
	private int stylePosition = 0;
	private int styleColor = 0;
	private int styleVoice = 1;
	// 证书类型
	private String strCertType = "";
	// 证书有效期
	private String strValidity = "";
	// 证书密码
	private String strCertpwd = "";
	// Set when the incoming extras carry any isFaceAuth string, whatever its value;
	// showNextActivity then forwards a marker string under the same key.
	private boolean isFaceAuth = false;// 是否直接面部识别
	// The camera activity is started and then looked up under this id, so both calls in
	// _CreateCameraView must use the same string.
	private static final String CAMERAACTIVITYNAME = "CameraViewActivity_TakeInfo";
	/***********************************************************************************************
	 * 视频拍照摄像头
	 **********************************************************************************************/
	private Button mCameraBtn = null; // 拍照按钮
	private Button mNextBtn = null; // 下一步按钮
	private DrawImageView mGreenSurface = null;// 绿色边框的界面
	// Stays null until _CreateCameraView succeeds; the button handlers return early while it is
	// null.
	private CameraViewActivity mCameraView = null;

	/**
	 * 方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// The null checks keep the empty-string defaults, so showNextActivity never forwards a
			// null certificate value.
			if (bundle.getString("certtype") != null) {
				strCertType = bundle.getString("certtype");
			}
			if (bundle.getString("validity") != null) {
				strValidity = bundle.getString("validity");
			}
			if (bundle.getString("certpwd") != null) {
				strCertpwd = bundle.getString("certpwd");
			}
			if (bundle.getString("isFaceAuth") != null) {
				isFaceAuth = true;
			}
		}
		// Fixed values, whatever the field initialisers say.
		stylePosition = 1;
		styleColor = 1;
		styleVoice = 1;

		setContentView(MResource.getIdByName(this, "layout", "activity_picture"));

		// The guide overlay appears only until setGuided has stored its flag.
		if (showFaceReg()) {
			createFloatView();
		}

		// 中心框
		DST_CENTER_RECT_HEIGHT = DisplayUtil.getScreenMetrics(this).y / 2;
		// Half the screen height, raised to at least 320dp; for example, a 1920-pixel-tall screen
		// where dip2px returns 960 gives a height of 960 and a width of 960*3/4 = 720.
		if (DST_CENTER_RECT_HEIGHT < DisplayUtil.dip2px(this, 320)) {
			DST_CENTER_RECT_HEIGHT = DisplayUtil.dip2px(this, 320);
		}
		DST_CENTER_RECT_WIDTH = DST_CENTER_RECT_HEIGHT * 3 / 4;
		// Creates the config singleton with this context if it is missing; onResume then
		// initialises it.
		if (SharedPrefCfgInstance.getInstance() == null) {
			SharedPrefCfgInstance.getInstance(this);
		}

		// 拍照按钮变量
		mCameraBtn = (Button) findViewById(MResource.getIdByName(this, "id",
				"camera_btn"));

		mCameraBtn.setBackground(getBaseContext().getResources().getDrawable(MResource.getIdByName(this, "drawable",
					"photonormal")));
		// Both handlers discard the boolean results of the private methods.
		mCameraBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_OnCameraBtnClick();
			}
		});
		mNextBtn = (Button) findViewById(MResource.getIdByName(this, "id",
				"login_btn_next"));
		mNextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_OnNextBtnClick();
			}
		});
		/***************************************************************************************************************
		 * 在代码中使用addFlags方法设置 FLAG_KEEP_SCREEN_ON 选项。
		 **************************************************************************************************************/
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 查看屏幕旋转
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Each resume returns to take-picture mode, and Next stays disabled until a photo passes
		// the check.
		if (mCameraBtn != null) {
			initPhoto = true;
		}
		if (mNextBtn != null) {
			mNextBtn.setAlpha(0.5f);
			mNextBtn.setClickable(false);
		}

		// 摄像头界面
		if (false == _CreateCameraView()) {
			// Exits the app when the camera view can't be embedded, since every later handler
			// depends on it.
			App.ExitApp();
		}
		if (SharedPrefCfgInstance.getInstance() != null
				&& !SharedPrefCfgInstance.getInstance().IsInit()) {
			SharedPrefCfgInstance.getInstance().Init();
		}
		if (InvokeSoLib.getInstance() != null) {
			InvokeSoLib.getInstance().Init();
		}
		// Paired with onPause, which turns the same setting off again.
		App.setLockScreenAndPattern(PictureActivity.this, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		App.setLockScreenAndPattern(PictureActivity.this, false);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// App gets the key first; a true result consumes it.
		if (App.onKeyDown(this, keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (App.dispatchKeyEvent(this, event))
			return true;
		return super.dispatchKeyEvent(event);
	}

	// 活动焦点改变
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Relies on mCameraView having been set in onResume; it only logs the preview surface's
		// bounds.
		SurfaceView mSurfaceView = (SurfaceView) mCameraView
				.findViewById(MResource.getIdByName(this, "id", "SurfaceView1"));
		Log.i("CameraPreview", new StringBuilder()
				.append(mSurfaceView.getLeft()).append(" ")
				.append(mSurfaceView.getTop()).append(" ")
				.append(mSurfaceView.getRight()).append(" ")
				.append(mSurfaceView.getBottom()).toString());
		Log.i("CameraPreview", new StringBuilder()
				.append(mSurfaceView.getHeight()).append(" ")
				.append(mSurfaceView.getWidth()).toString());
	}

	// 拍照完成
	@Override
	public boolean AfterTakePicture() {
		/***
		 * 拍照成功检测
		 */
		if (false == _CheckSelfPhoto()) {
			// 弹出相关提示不做理会，然后自动重拍照片
			++iCheckPhotoCount;
			// The 20000th failure in a row accepts the frame anyway, and because enabling calls
			// _OnNextBtnClick, that unchecked frame moves on; a short holds 20000 because its
			// limit is 32767.
			if (iCheckPhotoCount >= iTotalCheckCount) {
				Log.i("CameraPreview", "自动重拍次数到达上限");
				_IsNextOperationAbled(true);
				return true;
			}
			Log.i("CameraPreview", "自动重拍");
			// Restarts the preview, clears the frame and re-arms the camera button; no new picture
			// is taken here.
			_IsNextOperationAbled(false);
			return true;
		}
		_IsNextOperationAbled(true);
		// Returns true on every path.
		return true;
	}

	/*********************************************************************************************************
	 * 摄像头
	 ********************************************************************************************************/
	private short iCheckPhotoCount = 0;// 照片校验重试次数
	private short iTotalCheckCount = 20000; // 照片校验总次数

	// 创建摄像头View
	private boolean _CreateCameraView() {
		LocalActivityManager Mgr = getLocalActivityManager();
		if (Mgr == null) {
			return false;
		}
		Intent CameraViewIntent = new Intent(PictureActivity.this,
				CameraViewActivity.class);
		// With SINGLE_TOP, a later resume reuses the camera activity already started under the
		// same id.
		CameraViewIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		Mgr.startActivity(CAMERAACTIVITYNAME, CameraViewIntent);
		FrameLayout fLayout = (FrameLayout) findViewById(MResource.getIdByName(
				this, "id", "CameraActivity_TakeInfo"));
		if (fLayout == null) {
			return false;
		}
		// Clears the container first, so the decor view is never added twice when onResume runs
		// again.
		fLayout.removeAllViews();
		mCameraView = (CameraViewActivity) Mgr
				.getActivity(CAMERAACTIVITYNAME);
		if (mCameraView == null) {
			return false;
		}
		// Drops any earlier frame, so Next reports that no photo exists until a new shot arrives.
		mCameraView.setmCurFrame(null);

		/**
		 * 绑定照完回调函数
		 */
		if (mCameraView.getAfterPictureCallback() == null) {
			// The callback is bound only once, on the first embedding.
			mCameraView.setAfterPictureCallback(this);
		}
		mGreenSurface = (DrawImageView) mCameraView
				.findViewById(MResource.getIdByName(this, "id", "GreenSurface"));
		// A null view centres the frame on the screen; see _createCenterScreenRect for the
		// arithmetic.
		Rect screenCenterRect = _createCenterScreenRect(
				DST_CENTER_RECT_WIDTH,
				DST_CENTER_RECT_HEIGHT, null);
		mGreenSurface.setCenterRect(screenCenterRect);
		if (mGreenSurface != null) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mGreenSurface
					.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			mGreenSurface.setLayoutParams(lp);
			mGreenSurface.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			mGreenSurface.setVisibility(View.VISIBLE);
		}
		// The embedded activity's whole window is shown inside this layout.
		fLayout.addView(mCameraView.getWindow().getDecorView());
		return true;
	}

	// 拍照按钮响应函数
	private boolean _OnCameraBtnClick() {
		if (mCameraView == null) {

			return false;
		}
		if (mCameraBtn == null) {
			return false;
		}
		// The button stays disabled until _IsNextOperationAbled re-enables it, which blocks a
		// second tap while a shot is in progress.
		mCameraBtn.setClickable(false);
		// initPhoto false means a photo has already been accepted, so this tap returns to the live
		// preview.
		if (!initPhoto) {
			// 已拍照，重新预览
			Log.i("CameraPreview", "预览");
			_IsNextOperationAbled(false);

		} else {
			/*********************************************************
			 * 拍照
			 ********************************************************/
			mCameraView.takeRectPicture();

			Log.i("CameraPreview", "拍照");
		}
		return true;
	}

	// 下一步按钮被点击
	private boolean _OnNextBtnClick() {
		if (mCameraView != null) {
			Bitmap sCurFrame = mCameraView.getCurFrame();
			// The frame is null when no shot has been taken yet, or after the preview has been
			// restarted.
			if (null == sCurFrame) {
				// 请重新拍照
				Toast.makeText(
						PictureActivity.this,
						getResources().getString(
								MResource.getIdByName(PictureActivity.this,
										"string", "picture_none")),
						Toast.LENGTH_SHORT).show();
				return false;
			}
			if (InvokeSoLib.getInstance() != null) {
				// The frame is converted to bytes separately for the native library and for the
				// person object.
				InvokeSoLib.getInstance().setSelfPhotoJpgBuffer(
						BmpUtil.Bitmap2Bytes(sCurFrame));
			}
			// The photo also travels on with the person, for the upload.
			PersonTask person = (PersonTask) getIntent().getSerializableExtra("person");
			if (person != null) {
				person.setJpgBuffer(BmpUtil.Bitmap2Bytes(sCurFrame));
				// Writes the updated person back into this activity's intent, which
				// showNextActivity then reuses.
				getIntent().putExtra("person", person);
			}
			showNextActivity();
		}
		return true;
	}

	/**
	 * 参数bIsAbled控制拍照按钮及下一步按钮的状态改变
	 */
	private void _IsNextOperationAbled(boolean bIsAbled) {
		if (mCameraView == null) {
			return;
		}
		// true marks the current photo as accepted; false throws it away and goes back to
		// previewing.
		if (bIsAbled) {
			// 启用拍照按钮和下一步功能按钮
			iCheckPhotoCount = 0;

			mGreenSurface.setVisibility(View.INVISIBLE);
			mNextBtn.setAlpha(1f);
			mNextBtn.setClickable(true);
			initPhoto = false;
			// Moves on at once, so an accepted photo leaves this screen without a tap on Next.
			_OnNextBtnClick();
		} else {

			// Switches back to the live preview and clears the rejected frame.
			mCameraView.startPreview();
			mCameraView.setmCurFrame(null);
			mGreenSurface.setVisibility(View.VISIBLE);
			mNextBtn.setAlpha(0.5f);
			mNextBtn.setClickable(false);
			initPhoto = true;
		}
		// Runs in both branches, undoing the disable set in _OnCameraBtnClick.
		mCameraBtn.setClickable(true);
	}

	// 照片的校验
	private boolean _CheckSelfPhoto() {
		if (InvokeSoLib.getInstance() != null) {
			// The frame is turned into a grayscale buffer with its width and height for the native
			// check.
			GrayBmpUtil gray = new GrayBmpUtil();
			gray.PutImg(mCameraView.getCurFrame());
			int iReturn = InvokeSoLib.getInstance()
					.checkSelfPhotoGrayBuffer(gray.getGrayImg(),
							gray.getGrayWidth(), gray.getGrayHeight());
			Log.i("CameraPreview", new StringBuilder(
					"========").append(iReturn).toString());
			// Only 0 passes; negative results and codes 1 to 5 each show their own toast.
			if (iReturn < 0) {
				// 内部错误
				Toast.makeText(
						PictureActivity.this,
						getResources().getString(
								MResource.getIdByName(PictureActivity.this,
										"string", "picture_error")),
						Toast.LENGTH_SHORT).show();
			} else if (iReturn == 0) {
				return true;
			} else if (iReturn == 1) {
				// 头像大小不满足要求
				Toast.makeText(
						PictureActivity.this,
						getResources().getString(
								MResource.getIdByName(PictureActivity.this,
										"string", "picture_face_size")),
						Toast.LENGTH_SHORT).show();
			} else if (iReturn == 2) {
				// 人脸姿态超出范围
				Toast.makeText(
						PictureActivity.this,
						getResources().getString(
								MResource.getIdByName(PictureActivity.this,
										"string", "picture_face_pose")),
						Toast.LENGTH_SHORT).show();
			} else if (iReturn == 3) {
				// 头像未位于画面正中
				Toast.makeText(
						PictureActivity.this,
						getResources().getString(
								MResource.getIdByName(PictureActivity.this,
										"string", "picture_face_position")),
						Toast.LENGTH_SHORT).show();
			} else if (iReturn == 4) {
				// 照片中人脸过多
				Toast.makeText(
						PictureActivity.this,
						getResources().getString(
								MResource.getIdByName(PictureActivity.this,
										"string", "picture_face_more")),
						Toast.LENGTH_SHORT).show();
			} else if (iReturn == 5) {
				// 照片中无人头像
				Toast.makeText(
						PictureActivity.this,
						getResources().getString(
								MResource.getIdByName(PictureActivity.this,
										"string", "picture_face_none")),
						Toast.LENGTH_SHORT).show();
			}
		}
		// Reached for every non-zero result, including codes above 5 that show no toast, and
		// always when the native library instance is absent.
		return false;
	}

	/**
	 * 中心矩形算法
	 * 
	 * @param w
	 *            目标区域宽
	 * @param h
	 *            目标区域高
	 * @param v
	 *            参照视图，为空时以屏幕为准
	 * @return 目标矩形
	 */
	private Rect _createCenterScreenRect(int w, int h, View v) {
		Log.i("CameraPreview", new StringBuilder("目标矩形宽高 w：").append(w).append(" h:")
				.append(h).toString());
		int x1, y1, x2, y2;
		if (v != null && v.getHeight() > 0 && v.getWidth() > 0) {
			x1 = v.getWidth() / 2 + v.getLeft() - w / 2;
			y1 = v.getHeight() / 2 + v.getTop() - w / 2;
		} else {
			// Screen-centred case: on a 1080x1920 screen with w=720 and h=960, x1 = 540-360 = 180
			// and y1 = 960-480 = 480, which gives Rect(180, 480, 900, 1440).
			x1 = DisplayUtil.getScreenMetrics(this).x / 2 - w / 2;
			y1 = DisplayUtil.getScreenMetrics(this).y / 2 - h / 2;
		}
		x2 = x1 + w;
		y2 = y1 + h;
		Log.i("CameraPreview", new StringBuilder("目标矩形：").append(x1).append(":")
				.append(y1).append(":").append(x2).append(":").append(y2)
				.toString());
		return new Rect(x1, y1, x2, y2);
	}

	/*************************************************************************************************
	 * 悬浮窗
	 *************************************************************************************************/

	/**
	 * 是否显示脸部登录指引
	 */
	private boolean showFaceReg() {
		SharedPreferences preferences = getSharedPreferences("alderel_settings",
				MODE_PRIVATE);
		// -1 is the default when the key was never written, which means the guide has not yet been
		// dismissed.
		int savedGuideFlag = preferences.getInt("faceregpicture", -1);
		if (savedGuideFlag == -1) {
			return true;
		}
		return false;
	}

	/**
	 * 创建悬浮窗体
	 */
	private void createFloatView() {
		wmParams = new WindowManager.LayoutParams();
		mWindowManager = getWindowManager();
		// 设置悬浮窗的位置和长宽
		wmParams.x = 0;
		wmParams.y = 0;
		// A full-screen layer added through the window manager, covering the activity until the
		// button inside it is tapped.
		wmParams.width = WindowManager.LayoutParams.FILL_PARENT;
		wmParams.height = WindowManager.LayoutParams.FILL_PARENT;
		LayoutInflater inflater = getLayoutInflater();
		mFloatLayout = (LinearLayout) inflater.inflate(
				MResource.getIdByName(this, "layout", "face_reg_picture"), null);
		mWindowManager.addView(mFloatLayout, wmParams);

		mFloatView = (ImageView) mFloatLayout.findViewById(MResource
				.getIdByName(this, "id", "reg_btn"));
		mFloatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mFloatLayout != null) {
					// Removing the overlay and storing the flag together keep the guide from
					// showing on later launches.
					mWindowManager.removeView(mFloatLayout);
					setGuided();
				}
			}
		});
	}

	/**
	 * 设置为已开启，不显示指导
	 */
	private void setGuided() {
		SharedPreferences preferences = getSharedPreferences("alderel_settings",
				MODE_PRIVATE);
		try {
			int guidedFlag = 1;
			SharedPreferences.Editor editor = preferences.edit();
			// Any value other than -1 makes showFaceReg return false.
			editor.putInt("faceregpicture", guidedFlag);
			editor.commit();
		} catch (Exception e) {
			Toast.makeText(this, "获取应用程序版本号失败!", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressWarnings("unused")
	private void setSelfPhoto(String base64) {
		if (InvokeSoLib.getInstance() != null) {
			InvokeSoLib.getInstance().setSelfPhotoJpgBuffer(
					Base64ImgUtil.GenerateImageByte(base64));
		}
		showNextActivity();
	}

	private void showNextActivity() {
		// Reusing the incoming intent carries along every original extra, including the person
		// object, to AuthActivity.
		Intent intent = getIntent();
		intent.setClass(this, AuthActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("stylePosition", stylePosition);
		bundle.putInt("styleColor", styleColor);
		bundle.putInt("styleVoice", styleVoice);
		bundle.putString("certtype", strCertType);
		bundle.putString("validity", strValidity);
		bundle.putString("certpwd", strCertpwd);
		if (isFaceAuth) {
			bundle.putString("isFaceAuth", "dao");
		}
		// putExtras merges this bundle in, replacing any earlier values under the same keys.
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishes this activity so that Back does not return to the camera.
		finish();
	}
}
