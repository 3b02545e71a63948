/*
 * Front-camera check screen that watches preview frames until a self check passes, then hands the
 * captured face image to AuthActivity. onCreate reads options from the intent extras (certificate
 * fields, colours, action count) and fixes the style values. Each onResume rebuilds the camera
 * view with a PictureSelfImpl preview callback and initialises the shared singletons, attaching
 * mHandler to PictureSelfCheckInstance. onPause releases the checker and the camera. The checker's
 * results come back as messages on mHandler: success turns the cached frame into JPEG bytes for
 * several consumers and starts AuthActivity. Back posts a cancel result and wakes threads waiting
 * on UniTrust.sLock.
 */
package com.drabetec.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetec.bean.CollectInfoInstance;
import com.drabetec.instance.PictureSelfCheckInstance;
import com.drabetec.instance.PictureSelfImpl;
import com.drabetec.instance.SharedPrefCfgInstance;
import com.drabetec.so.InvokeSoLib;
import com.drabetec.util.App;
import com.drabetec.util.BmpUtil;
import com.drabetec.util.DisplayUtil;
import com.drabetec.util.MiniBitmap;
import com.drabetec.util.ToastShow;
import com.drabetec.view.CameraView;
import com.drabetec.view.CustomProgressDialog;
import com.drabetec.view.ScanLineAnimation;
import com.dalvavex.szt.activity.AuthActivity;
import com.dalvavex.szt.struct.PersonTask;
import com.drabetec.util.Base64ImgUtil;
import com.alderel.umplus.dao.AccountDao;
import com.alderel.umplus.dao.MResource;
import com.alderel.umplus.dao.Result;
import com.alderel.umplus.dao.UniTrust;

import net.sf.json.JSONObject;

public class PictureActivity extends BaseActivity {
    private CameraView mCameraView = null;// 自定义camera类
    private ImageView mScanLine = null;// 扫描线
    private ImageView mFaceFrame;// 脸框背景
    private TextView mTxtHint;// 提示命令

    private ScanLineAnimation mLineAnimation;// 扫描线控制类
    private CustomProgressDialog mProgressDialog = null;// 进度条
    private Bitmap mBmpFaceBg;// 脸框Bitamp
    private Bitmap mBmpScanLine;// 扫描线Bitamp
    private int mScreenHeight = 0;
    private Camera.PreviewCallback mPreviewCallback;
    private boolean mIsDao = false;

    /**
     * These are the msg.what values mHandler switches on; any other code falls to the default
     * branch and is ignored.
     */
    public static final int PICTURE_AUTO_SUCCESS = 113;// 环境检测成功
    public static final int PICTURE_AUTO_FAIL = 114;// 环境检测失败
    public static final int PICTURE_STOP_SCAN = 115;// 停止扫描
    private boolean mIsReset = false;
    private boolean mIsDownload = false;
    private String mAccount = "";

    private AccountDao mAccountDao = null;
    private int stylePosition = 0; // 风格
    private int styleColor = 0; // 颜色
    private int styleVoice = 1; // 播放语音

    /**
     * Default of 3 unless the intent carries an int "actionNum"; also written into
     * SharedPrefCfgInstance and forwarded to AuthActivity.
     */
    private int actionNum = 3;
    private String strCertType = "";
    private String strValidity = "";
    private String strCertpwd = "";
    /**
     * Both colour defaults are non-empty, so showNextActivity forwards them even when no colour
     * extras were given.
     */
    private String strBGColor = "#000000";//背景色
    private String strTextColor = "#ffffff";//标题色
    /**
     * Set from the mere presence of an "isFaceAuth" string extra, whatever its value; forwarded as
     * "dao".
     */
    private boolean isFaceAuth = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android needs requestWindowFeature before setContentView, and setFeatureInt after it,
        // for the custom title layout to apply.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(MResource
                .getIdByName(PictureActivity.this, "layout",
                        "jy_activity_picture"));

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                MResource.getIdByName(this, "layout",
                        "alderel_title"));
        // 界面标题
        ((TextView) findViewById(MResource.getIdByName(this, "id",
                "header_text"))).setText("环境检测");

        initView();
        mAccountDao = new AccountDao(this);

        // With no extras every field keeps its default shown above.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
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

            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
            // malformed colour extra stops onCreate here.
            if (bundle.getString("bgcolor") != null) {
                strBGColor = bundle.getString("bgcolor");
                (findViewById(MResource.getIdByName(this, "id",
                        "topbg"))).setBackgroundColor(Color
                        .parseColor(bundle.getString("bgcolor")));
            }

            if (bundle.getString("textcolor") != null) {
                strTextColor = bundle.getString("textcolor");
                ((TextView) findViewById(MResource.getIdByName(this,
                        "id", "header_text"))).setTextColor(Color
                        .parseColor(bundle.getString("textcolor")));
            }

            // containsKey is used because getInt returns 0 for a missing key, which would
            // overwrite the default of 3.
            if (bundle.containsKey("actionNum")) {
                actionNum = bundle.getInt("actionNum");
            }

        }

        // The style values are always forced to 1 here, whatever their field defaults, before
        // being forwarded.
        stylePosition = 1;
        styleColor = 1;
        styleVoice = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view is set up on every resume because onPause released the camera. If it is
        // missing, ExitApp is called but the rest of this method still runs.
        boolean isAvailable = initCameraView();
        if (!isAvailable) { // 如果相机不可用则退出应用
            App.ExitApp();
        }
        // Init and setActionNum run only while the config is uninitialised, so a later resume with
        // a different actionNum does not overwrite the stored value.
        if (SharedPrefCfgInstance.getInstance() != null
                && !SharedPrefCfgInstance.getInstance().IsInit()) {
            SharedPrefCfgInstance.getInstance().Init();
            SharedPrefCfgInstance.getInstance().setActionNum(actionNum);
        }
        if (InvokeSoLib.getInstance() != null) {
            InvokeSoLib.getInstance().Init();
        }
        // The checker is created lazily with this activity. mHandler is attached only on the same
        // branch as Init, so an already initialised checker keeps its earlier handler.
        if (PictureSelfCheckInstance.getInstance() == null) {
            PictureSelfCheckInstance.getInstance(this);
        }
        if (PictureSelfCheckInstance.getInstance() != null
                && !PictureSelfCheckInstance.getInstance().IsInit()) {
            PictureSelfCheckInstance.getInstance().Init();
            PictureSelfCheckInstance.getInstance().setHandler(mHandler);
        }

        // Clears any previous hint and dismisses a loading dialog left from an earlier success.
        mTxtHint.setText("");
        _stopDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (PictureSelfCheckInstance.getInstance() != null) {
            PictureSelfCheckInstance.getInstance().Release();
        }
        if (mCameraView != null) {
            mCameraView.releaseCamera();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        _stopDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to showExitFrame, so leaving this screen always reports a cancellation.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        showExitFrame();
    }

    /*
     * 设置取消结果并唤醒等待的调用方，然后关闭界面
     */
    private void showExitFrame() {
        String strResult = String.format("resultStatus=%s&result=%s", "1",
                "操作取消");

        // The result given back is {"returnCode":10030,"returnMsg":"操作取消"}.
        JSONObject jo =new JSONObject();
        jo.put("returnCode",10030);
        jo.put("returnMsg","操作取消");
            strResult=jo.toString() ;

        // The result is stored before the notify so that a woken waiter reads the cancellation,
        // not a stale value.
        Result.setPayResult(strResult);
        // notifyAll must be called while holding the monitor, otherwise
        // IllegalMonitorStateException is thrown.
        synchronized (UniTrust.sLock) {
            try {
                UniTrust.sLock.notifyAll();// 设置通知唤醒
            } catch (Exception e) {
            }
        }
        finish();
    }

    // 初始化控件
    @SuppressLint("HandlerLeak")
    private void initView() {
        mFaceFrame = (ImageView) findViewById(MResource.getIdByName(
                this, "id", "face_frame"));
        mTxtHint = (TextView) findViewById(MResource.getIdByName(
                this, "id", "hint_msg"));
        // Creates the config singleton here if the application start did not, because onResume
        // reads it.
        if (SharedPrefCfgInstance.getInstance() == null) {
            SharedPrefCfgInstance.getInstance(this);
        }

    }

    // 初始化相机控件
    private boolean initCameraView() {
        // Returns false only when the layout has no camera view; mScanLine is not checked.
        mCameraView = (CameraView) findViewById(MResource.getIdByName(this,
                "id", "SurfaceView1"));
        mScanLine = (ImageView) findViewById(MResource.getIdByName(this, "id",
                "scanline"));

        if (mCameraView == null) {
            return false;
        }
        setParams();
        mCameraView.setFirstCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);// 使用前置摄像头
        mCameraView.setFullScreen(false);
        // The preview callback is attached once per view and the same PictureSelfImpl is reused on
        // later resumes.
        if (mCameraView.getPreviewCallback() == null) {
            if (mPreviewCallback == null) {
                mPreviewCallback = new PictureSelfImpl(this,
                        mCameraView);
            }

            mCameraView.setPreviewCallback(mPreviewCallback);
        }
        mScanLine.setVisibility(View.VISIBLE);
        mLineAnimation = new ScanLineAnimation(mScanLine, 1200L);
        // 初始化一次动画，只有真正运行（startAnimation）了，扫描线才会出现
        _setLineViewState(true);

        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    // 根据手机分辨率调整相机大小
    private void setParams() {
        // Height comes from CollectInfoInstance when it holds a positive value, otherwise from the
        // display metrics.
        if (CollectInfoInstance.getInstance() != null
                && CollectInfoInstance.getInstance().getsHeight() > 0) {
            mScreenHeight = CollectInfoInstance.getInstance().getsHeight();
        }
        if (mScreenHeight <= 0) {
            Point point = DisplayUtil
                    .getScreenMetrics(getApplicationContext());
            mScreenHeight = point.y;
        }

        FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) mCameraView
                .getLayoutParams();
        // Preview is half the screen height at a 3:4 width, e.g. 1920 tall gives lp.height 960 and
        // lp.width 720.
        lp.height = mScreenHeight / 2;
        lp.width = (int) (lp.height * 0.75);
        mCameraView.setLayoutParams(lp);

        ViewGroup.LayoutParams layoutParam = mFaceFrame.getLayoutParams();
        // The face frame width matches the preview width (720 in that example), so the overlay
        // lines up with the camera image.
        layoutParam.width = (int) ((mScreenHeight / 2) * 0.75);
        mFaceFrame.setLayoutParams(layoutParam);
        // 设置脸框图片
        mBmpFaceBg = BitmapFactory.decodeStream(this.getResources()
                .openRawResource(
                        MResource.getIdByName(this, "drawable",
                                "face_frame")));
        mBmpFaceBg = new MiniBitmap().resizeBitmap(mBmpFaceBg,
                (int) ((mScreenHeight / 2) * 0.75));
        mFaceFrame.setImageBitmap(mBmpFaceBg);

        // 设置扫描线图片
        mBmpScanLine = BitmapFactory.decodeStream(this.getResources()
                .openRawResource(
                        MResource.getIdByName(this, "drawable",
                                "scanline3")));
        mBmpScanLine = new MiniBitmap().resizeBitmap(mBmpScanLine,
                (int) ((mScreenHeight / 2) * 0.75));
        mScanLine.setImageBitmap(mBmpScanLine);
    }

    // 处理自检信息回调
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is built during construction on the main thread, so these view updates
            // run on the UI thread.
            switch (msg.what) {
                // Stops the camera preview, shows the message text in the "desc_right" colour and
                // hides the scan line.
                case PICTURE_STOP_SCAN:
                    if (mCameraView != null) {
                        mCameraView.stopPreview();
                    }

                    mTxtHint.setTextColor(getResources().getColor(
                            MResource.getIdByName(PictureActivity.this, "color",
                                    "desc_right")));
                    mTxtHint.setText(String.valueOf(msg.obj));
                    _setLineViewState(false);
                    break;
                // The dialog shown here is dismissed by _stopDialog in onResume or onStop.
                case PICTURE_AUTO_SUCCESS:// 跟下一步按钮的逻辑一样，跳转
                    _startDialog();
                    _OnNextOperation();
                    break;
                // Failure only updates the hint; preview and scanning keep running so the check
                // can retry.
                case PICTURE_AUTO_FAIL:// 提示
                    mTxtHint.setTextColor(getResources().getColor(
                            MResource.getIdByName(PictureActivity.this, "color",
                                    "desc_erro")));
                    mTxtHint.setText(String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
        }
    };

    // 跳转下一个页面
    private boolean _OnNextOperation() {

        // With no camera view nothing is sent and the method still returns true.
        if (mCameraView != null) {
            Bitmap sCurFrame = PictureSelfCheckInstance.getInstance()
                    .getBmpCache();
            // No cached frame: a toast is shown and the screen stays open.
            if (sCurFrame == null) {
                new ToastShow(this)
                        .show(getResources()
                                .getString(
                                        MResource
                                                .getIdByName(this, "string", "picture_none")));
                return false;
            }
            sCurFrame = BmpUtil.getScaleBitmap(sCurFrame,
                    320, false);
            String strTemp = "";
            strTemp = Base64ImgUtil.GetImageStr(BmpUtil.Bitmap2Bytes(sCurFrame));
            PersonTask person = (PersonTask) getIntent().getSerializableExtra(
                    "person");
            // Without a "person" extra, null is forwarded to AuthActivity and no buffer is set on
            // it.
            if(null!=person) {
                person.setJpgBuffer(BmpUtil.Bitmap2Bytes(sCurFrame));
            }
            if (InvokeSoLib.getInstance() != null) {
                InvokeSoLib.getInstance().setSelfPhotoJpgBuffer(
                        BmpUtil.Bitmap2Bytes(sCurFrame));
            }
            if (CollectInfoInstance.getInstance() != null) {
                CollectInfoInstance.getInstance().setSelBuffer(
                        BmpUtil.Bitmap2Bytes(sCurFrame));
            }
            // Recycling must come after every Bitmap2Bytes call above, because the bitmap's pixels
            // are unusable afterwards.
            if (!sCurFrame.isRecycled()) {
                sCurFrame.recycle();
                sCurFrame = null;
            }
            showNextActivity(person);
        }
        return true;
    }

    // 设置扫描线状态
    private void _setLineViewState(boolean isStart) {
        // Stopping hides the line, but starting does not make it visible; initCameraView sets the
        // visibility before calling this.
        if (!isStart) {
            if (mScanLine != null) {
                mScanLine.setVisibility(View.INVISIBLE);
                mLineAnimation.stopAnimation();
            }
        } else {
            if (mScanLine != null) {
                mLineAnimation.startAnimation();
            }
        }
    }

    // 显示进度条
    private void _startDialog() {
        // Each call builds a new dialog, and _stopDialog dismisses only the latest one.
        mProgressDialog = new CustomProgressDialog(PictureActivity.this, false);
        mProgressDialog
                .setMessage(MResource
                        .getIdByName(this, "string",
                                "label_loading_txt2"));
        mProgressDialog.showDialog();
    }

    // 停止进度条
    private void _stopDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismissDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both bitmaps are created in setParams, which runs from onResume before this screen can
        // be destroyed normally.
        if (!mBmpFaceBg.isRecycled()) {
            mBmpFaceBg.recycle();
        }
        if (!mBmpScanLine.isRecycled()) {
            mBmpScanLine.recycle();
        }
    }

    /**
     * Forwards the person, styles, certificate fields, colours, face-auth flag and action count,
     * then finishes so Back from AuthActivity does not return here.
     */
    private void showNextActivity(PersonTask person) {

        Intent intent = new Intent();
        intent.setClass(this, AuthActivity.class);
        intent.putExtra("person", person);
        intent.putExtra("stylePosition", stylePosition);
        intent.putExtra("styleColor", styleColor);
        intent.putExtra("styleVoice", styleVoice);
        intent.putExtra("certtype", strCertType);
        intent.putExtra("validity", strValidity);
        intent.putExtra("certpwd", strCertpwd);
        // 背景颜色
        if (strBGColor != null && !"".equals(strBGColor)) {
            intent.putExtra("bgcolor", strBGColor);
        }
        // 标题颜色
        if (strTextColor != null && !"".equals(strTextColor)) {
            intent.putExtra("textcolor", strTextColor);
        }

        if (isFaceAuth) {
            intent.putExtra("isFaceAuth", "dao");
        }

        intent.putExtra("actionNum", actionNum);

        this.startActivity(intent);
        this.finish();
    }
}
