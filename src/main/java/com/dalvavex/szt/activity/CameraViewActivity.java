/*
 * Runs a portrait camera screen: it opens a camera, picks matching picture and preview sizes,
 * shows the preview in a SurfaceView, and hands every preview frame to BodyCheckFlowInstance.
 * onCreate empties the photo cache folder. onResume opens and configures the camera, and the
 * surface callbacks start the preview. onPause, onStop and onDestroy release the camera. A capture
 * through takePicture or takeRectPicture clears the isPreviewing flag, rotates (and for the rect
 * variant crops and shrinks) the JPEG into mCurFrame, then calls afterPictureCallback;
 * startPreview must run before the next capture is accepted. Other code reaches this activity
 * through the static getInstance reference and through messages 11/12 sent to mCameraHandler.
 */
package com.dalvavex.szt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dalvavex.szt.instance.AfterPictureInterfaceCallBack;
import com.drabetec.instance.BodyCheckFlowInstance;
import com.drabetec.instance.SharedPrefCfgInstance;
import com.drabetec.util.App;
import com.drabetec.util.BmpUtil;
import com.drabetec.util.DisplayUtil;
import com.dalvavex.szt.util.FileUtil;
import com.dalvavex.szt.util.GuidUtil;
import com.drabetec.util.gCount;
import com.alderel.umplus.dao.MResource;

import java.io.File;
import java.util.List;

public class CameraViewActivity extends Activity implements SurfaceHolder.Callback{ 
	
	protected static final String TAG = "CameraPreview";
	private Camera mCamera; 
	private Bitmap mCurFrame = null;

	 
	/**
	 * Intent extra key; when it is absent or true the surface is sized from the full display, and
	 * when false a fixed 240x320 target is used.
	 */
	public static final String SURFACE_SIZE_RATE_NAME = "SURFACE_SIZE_RATE_BFULL";
	 
	 
	/**
	 * Holds the preview size chosen in onResume; it is sent with every frame to PutImgFrame and
	 * sizes the SurfaceView in the layout listener.
	 */
	private Camera.Size mSize = null;

	/**
	 * Id passed to Camera.open; getCameraInstance sets it to the last front-facing index found and
	 * otherwise leaves its previous value. The picture callbacks compare it with 1 to pick the
	 * rotation.
	 */
	private int mDefaultCameraId = 0;
	private int mNumberOfCameras = 0;
	
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private long mLastTime = 0;
	private String mPath = null;
	
	private static Handler handler = null;
	/**
	 * Static reference returned by getInstance; it is null before onCreate and after this
	 * instance's onDestroy.
	 */
	private static CameraViewActivity mInstance = null;
	
	/**
	 * Cleared before each takePicture call so repeated capture requests are ignored until
	 * startPreview sets it again.
	 */
	private boolean isPreviewing;
	
	private AfterPictureInterfaceCallBack afterPictureCallback = null;
	
	/**
	 * Size of the centre crop in pixels of the rotated picture, computed once on the first
	 * takeRectPicture and reused afterwards.
	 */
	private Point rectPictureSize = null;
	
	/**
	 * Upper bound in pixels for the width of the cropped picture kept in mCurFrame.
	 */
	public static final float IMG_SCALE = 240.0f;//剪切矩形

	public static CameraViewActivity getInstance()
	{     
		return mInstance;
	}
	
	
	@SuppressLint("WrongCall")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "childactivity_camera_view"));
		
		handler = new Handler(getMainLooper());
		mInstance = this;
		// If no SD root is reported, mPath stays null and no cache folder is prepared.
		if(FileUtil.getSDCardRootPath() == null){
			Toast.makeText(this, "SD卡不存在，无法保存测试照片！", Toast.LENGTH_SHORT).show();
		}else{
			mPath = FileUtil.getSDCardRootPath()+"/PhotoCache/";
			File file = new File(mPath);
			if(!file.exists()){
				file.mkdirs();
			}else{
				// An existing cache folder is passed to FileUtil.del and mkdirs runs again, so the
				// folder exists for this session's saved photos.
				FileUtil.del(mPath);
				file.mkdirs();
			}
			
		}
	}

	
	
 

	@Override
	protected void onPause() {
		super.onPause();
		releaseCamera();
	}
	@Override
	protected void onStop() {
		super.onStop();
		releaseCamera();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseCamera();
		// Only clears the reference if it still points here, so a newer instance's reference is
		// left intact.
		if(mInstance == this){
			mInstance = null;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// Portrait is forced because the display orientation below is fixed at 90 degrees.
		if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		
		// 检查是否有相机
		if (!CameraViewActivity.checkCameraHardware(this)) {
			Toast.makeText(this, "摄像头不存在，请先安装！", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		// 获取相机实例
		mCamera = getCameraInstance();
		if (mCamera==null) {
			Toast.makeText(this, "摄像头不可用！程序退出！", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		//在运行时才能getMetrics，创建CameraPreview时，metrics获取不了
        DisplayMetrics   dm   =   new   DisplayMetrics();   
        getWindowManager().getDefaultDisplay().getMetrics(dm);   
        Log.i(TAG, "h1:"+dm.heightPixels + " w1:"+dm.widthPixels);        
        
        
        int h = 0;
        int w = 0;
        
        Intent intent = getIntent();
        boolean bFull = intent.getBooleanExtra(SURFACE_SIZE_RATE_NAME, true);
        // The full-screen branch caps the long side at 1000: a 720x1280 display gives rate
        // 0.78125, so h=1000 and w=562.
        if(!bFull)
        { //非满屏时使用固定的320*240
        	w = 240;
        	h = 320;
        }else
        {
        	//SurfaceView满屏大小，防止变形
			h = dm.heightPixels;
			w = dm.widthPixels;
			//防止过大时取值异常
			int longSide = h>=w?h:w;//长边
			if(longSide > 1000){
				float rate = (float)1000/(float)longSide;
				h = (int)(h*rate);
				w = (int)(w*rate);
			}	
        }
        
				
				// 获取预览的尺寸参数
				Camera.Parameters sParameters = mCamera.getParameters();
				List<Camera.Size> psizes = sParameters.getSupportedPictureSizes();
				List<Camera.Size> sizes = sParameters.getSupportedPreviewSizes();
				// h is passed as the width argument, so the target ratio is the portrait
				// long/short ratio (1000/562≈1.78), which is compared with each camera size's
				// width/height.
				mSize = this.getOptimalPreviewSize(psizes, h, w);//照片比例
				sParameters.setPictureSize(mSize.width, mSize.height);//最好是设置为比例相同的preview尺寸，不然不能转正。
				
				
				Log.i(TAG, " h2:"+mSize.height + " w2:"+mSize.width);
				// The preview is matched to the chosen picture's ratio and height, so preview and
				// photo frame the same area.
				mSize = this.getOptimalPreviewSize(sizes, mSize.width, mSize.height);//预览比例，最好和相机比例相同，防止预览变形。
				sParameters.setPreviewSize(mSize.width, mSize.height);
				Log.i(TAG, " h3:"+mSize.height + " w3:"+mSize.width); 
				
				Log.i(TAG,"竖屏画幅90度旋转");
				// setDisplayOrientation rotates only the on-screen preview; setRotation below asks
				// the camera to rotate the saved JPEG.
				mCamera.setDisplayOrientation(90);//设置90度旋转
				sParameters.setRotation(90);//不管做什么旋转，预览和保存照片的方向不同步：设置拍摄旋转
				sParameters.set("orientation", "portrait");//竖屏
				sParameters.setPictureFormat(ImageFormat.JPEG);
				// Logs the frame rate from freshly read parameters, not from sParameters, which is
				// applied on the next line.
				Log.i(TAG, "帧率："+mCamera.getParameters().getPreviewFrameRate()); 
				mCamera.setParameters(sParameters);
				
				 
				mSurfaceView = (SurfaceView)findViewById(MResource.getIdByName(this, "id", "SurfaceView1"));
				mSurfaceView.setZOrderOnTop(false);
		     
			    ViewTreeObserver vto2 = mSurfaceView.getViewTreeObserver(); 
				// The listener removes itself, so it runs once after the first layout and shrinks
				// the view to the preview ratio, passing height and width swapped for portrait.
				vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
				        @Override  
				        public void onGlobalLayout() {  
				        		mSurfaceView.getViewTreeObserver().removeGlobalOnLayoutListener(this);  
			        		    FrameLayout.LayoutParams mLP = (FrameLayout.LayoutParams)mSurfaceView.getLayoutParams();
	        		    		mLP.height = mSurfaceView.getHeight();
	        		    		mLP.width = mSurfaceView.getWidth();
	        		    		Log.i(TAG, " h4:"+mLP.height+" w4:"+mLP.width);
	        		    		
	        		    		//根据渲染的真实大小调整ui，用于防止变形,同时UI在高和宽之间取最小值
	        		    		CameraViewActivity.this.getOptimalSurfaceSize(mLP,mSize.height,mSize.width);
	        		    		mSurfaceView.setLayoutParams(mLP);
			    		    	Log.i(TAG, " h5:"+mLP.height+" w5:"+mLP.width);
				       } 
				 });
			 
				mSurfaceHolder = mSurfaceView.getHolder();
				mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
				
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// On resume the surface may already exist, so surfaceCreated will not fire again and the
		// preview has to be started here.
		if(mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()){
			try {
				mCamera.setPreviewDisplay(mSurfaceHolder);
				mCamera.setPreviewCallback(mPreviewCallback);
				mCamera.startPreview();
				setPreviewing(true);
			} catch (Exception e) {
				Log.d(TAG, "Error starting camera preview: " + e.getMessage());
			}
		}
		// Lets the detection flow switch frame delivery on and off through messages 11 and 12.
		if(BodyCheckFlowInstance.getInstance()!=null){
			BodyCheckFlowInstance.getInstance().setCameraHandler(mCameraHandler);
		}
		
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		return App.onKeyDown(this, keyCode, event);
	}
 
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		return  App.dispatchKeyEvent(this, event);
	}
    
	@Override  
    public boolean onTouchEvent(MotionEvent event) {  
        // Autofocus is only requested while a preview is running.
        if ((event.getAction()==MotionEvent.ACTION_DOWN)&&mSurfaceView!=null && mSurfaceView.getVisibility()==View.VISIBLE
        		&&(mCamera!=null)&&(isPreviewing())){
        	// A null callback means the result of the focus attempt is not reported.
        	mCamera.autoFocus(null);  
        }            
        return true;  
    }    
	
	/**
	 * Called from onPause, onStop and onDestroy; the null check makes the later calls no-ops. The
	 * frame callback is removed before stopping so no frame arrives after release.
	 */
	private void releaseCamera() { 
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		setPreviewing(false);
	}
	
	
	
	 
    /**
     * Logs the interval between frames, counts the frame, and forwards the raw preview bytes with
     * mSize, which tells the receiver the frame dimensions.
     */
    protected Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback(){
 
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			Log.d(TAG, "预览间隔"+(System.currentTimeMillis()-mLastTime));
			mLastTime = System.currentTimeMillis();
			gCount.IDECameraFrameCount();	
			//数据为空时不送入检测流程
			if(data != null&&BodyCheckFlowInstance.getInstance()!=null)
				BodyCheckFlowInstance.getInstance().PutImgFrame(data,mSize);
		}
    };
    

 
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.i(TAG, "surfaceChanged");
		// If your preview can change or rotate, take care of those events here.
		// Make sure to stop the preview before resizing or reformatting it.

		if (mSurfaceHolder.getSurface() == null){
			// preview surface does not exist
			return;
		}

		// stop preview before making changes
		try {
			// The preview must be stopped before the surface is reattached; the catch covers the
			// case where no preview is running.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
		} catch (Exception e){
			// ignore: tried to stop a non-existent preview
		}

		// start preview with new settings
		try {
			mCamera.setPreviewDisplay(mSurfaceHolder);
			mCamera.setPreviewCallback(mPreviewCallback);
			mCamera.startPreview();
			// surfaceCreated does not set the flag, so a preview started there is only marked as
			// running here.
			setPreviewing(true);

		} catch (Exception e){
			Log.d(TAG, "Error starting camera preview: " + e.getMessage());
		}
	}



	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, "surfaceCreated"); 
		try {
			// create the surface and start camera preview
			mCamera.setPreviewDisplay(mSurfaceHolder);
			mCamera.setPreviewCallback(mPreviewCallback);
			mCamera.startPreview();
		} catch (Exception e) {
			Log.d(TAG, "Error setting camera preview: " + e.getMessage());
		}
		
	}



	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(TAG, "surfaceDestroyed"); 
	}



	//---------------------------------------简单方法-------------------------------------------
	
	/** 
	 * 打开一个相机连接
	 * @return Camera object, or null if unavailable
	 */
	public Camera getCameraInstance(){
		Camera c = null;
		try {
			// The loop keeps overwriting the id, so with several front cameras the highest index
			// is opened.
			mNumberOfCameras = Camera.getNumberOfCameras();
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			for (int i = 0; i < mNumberOfCameras; i++) {
				Camera.getCameraInfo(i, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					mDefaultCameraId = i;
				}
			} 
			c = Camera.open(mDefaultCameraId); // attempt to get a Camera instance
			
		} catch (Exception e){
			// Camera is not available (in use or does not exist)
			
			Log.i(TAG," 摄像头不可用（正被占用或不存在): "+ e.getMessage());
			// Any open failure is turned into null, which onResume reports and then finishes the
			// activity.
			return null;
		}
		return c;
	}
	
	/** Check if this device has a camera */
	public static boolean checkCameraHardware(Context context) {
	    // A null context is reported as having no camera instead of throwing.
	    if (context == null) {
	    	return false;
	    }
		
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
	        // this device has a camera
	        return true;
	    } else {
	        // no camera on this device
	        return false;
	    }
	}
	
	 
	/**
	 * Returns the bitmap produced by the last capture callback; it is null until one has
	 * completed.
	 */
	public Bitmap getCurFrame() {
		return mCurFrame;
	}
	public void setmCurFrame(Bitmap mCurFrame) {
		this.mCurFrame = mCurFrame;
	}
	
	
    private Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback() {  
    	@Override  
    	public void onShutter() {  
    	}  
    };  

    private Camera.PictureCallback mJpegCallback = new Camera.PictureCallback() {  
    	@Override  
    	public void onPictureTaken(byte[] data, Camera camera) {     		
    		// Frames are decoded only when the picture format is JPEG, which onResume sets.
    		if (camera.getParameters().getPictureFormat() == ImageFormat.JPEG) {  
    			mCurFrame = BitmapFactory.decodeByteArray(data, 0, data.length);
    			Matrix matrix = new Matrix();
    			// Portrait bitmaps are turned 180 degrees only for camera id 1. Landscape ones are
    			// turned 270 for id 1 and 90 otherwise, so a 1920x1080 back-camera shot becomes
    			// 1080x1920.
    			if(mCurFrame.getWidth() <= mCurFrame.getHeight()){   
    				
    				if(mDefaultCameraId==1){//前置
        				matrix.postRotate(180);  
    				}
    			}else{//横屏
    				
    				if(mDefaultCameraId==1){//前置
    					matrix.postRotate(270);
    				}else{
    					matrix.postRotate(90);
    				}
	
    			}
    			 
    			mCurFrame = Bitmap.createBitmap(mCurFrame, 0, 0, mCurFrame.getWidth(), mCurFrame.getHeight(), matrix, true);
    			// The preview is stopped and stays stopped until startPreview is called, so the
    			// user sees the captured frame.
    			setPreviewing(false);
    			mCamera.stopPreview();
    			
    			Log.i(TAG, "拍照完");
    			if(afterPictureCallback != null){
    				afterPictureCallback.AfterTakePicture();  
    			}
    			
    		}
    	}  
    };
    
    public void takePicture(){ 
		if(mCamera!=null&&isPreviewing()){
			setPreviewing(false);
			// No raw callback is given; only the JPEG callback produces mCurFrame.
			mCamera.takePicture(mShutterCallback, null, mJpegCallback);
		}
    }
    
    
	/**
	 * Same rotation as the full capture, then cuts a centred rectangle of rectPictureSize. For a
	 * 1080x1920 bitmap and a 600x800 rect, left=540-300=240 and top=960-400=560. A 600-wide crop
	 * is then scaled by 240/600=0.4 to 240x320.
	 */
	Camera.PictureCallback mRectJpegPictureCallback = new Camera.PictureCallback() {
    	@Override  
    	public void onPictureTaken(byte[] data, Camera camera) {     		
    	
    		mCurFrame = BitmapFactory.decodeByteArray(data, 0, data.length);
			Matrix matrix = new Matrix();
			if(mCurFrame.getWidth() <= mCurFrame.getHeight()){   
				if(mDefaultCameraId==1){//前置
    				matrix.postRotate(180);  
				}
			}else{//横屏
				if(mDefaultCameraId==1){//前置
					matrix.postRotate(270);
				}else{ 
					matrix.postRotate(90);
				} 
			}			 
			mCurFrame = Bitmap.createBitmap(mCurFrame, 0, 0, mCurFrame.getWidth(), mCurFrame.getHeight(), matrix, true);

			int leftRect = mCurFrame.getWidth()/2 - rectPictureSize.x/2;
			int topRect = mCurFrame.getHeight()/2 - rectPictureSize.y/2;
			Log.i(TAG,"拍照矩形："+leftRect+":"+topRect+":"+rectPictureSize.x+":"+rectPictureSize.y);
			
			Bitmap rectBitmap = Bitmap.createBitmap(mCurFrame, leftRect, topRect, rectPictureSize.x, rectPictureSize.y);
			
			// With frame display enabled in the shared config, both the crop and the full rotated
			// frame are written under random GUID names in the cache folder.
			if(SharedPrefCfgInstance.getInstance().IsFrameShow())//demo模式，保存矩形照片和全屏照片
			{
				String strImgPath = mPath+GuidUtil.CreateGuid()+".jpg";
				Log.i(TAG,"保存的照片路径："+strImgPath);
				BmpUtil.saveBmpFile(rectBitmap, strImgPath);
				
				strImgPath = mPath+GuidUtil.CreateGuid()+".jpg";
				Log.i(TAG,"保存的照片路径："+strImgPath);
				BmpUtil.saveBmpFile(mCurFrame, strImgPath);
			}
					
			//矩形宽度大于240时缩小到240
			if(rectBitmap.getWidth() > IMG_SCALE){
				float scale = IMG_SCALE/(float)rectBitmap.getWidth(); 
				mCurFrame = BmpUtil.getScaleBitmap(rectBitmap, scale, scale);
			}else{
	    		mCurFrame = rectBitmap;
	    	}
			if(rectBitmap.isRecycled())
			{
				rectBitmap.recycle();
				rectBitmap = null;
			} 
			
			mCamera.stopPreview();
    		setPreviewing(false);
    		if(afterPictureCallback != null){
				afterPictureCallback.AfterTakePicture();  
			}	
			   
    	}  
    }; 

    
    public void takeRectPicture(){

		if(mCamera!=null&&isPreviewing()){
			// The rect is computed while the preview is still live, using the current surface and
			// picture sizes.
			if(rectPictureSize==null){
				rectPictureSize = this._createCenterPictureRect(PictureActivity.DST_CENTER_RECT_WIDTH,PictureActivity.DST_CENTER_RECT_HEIGHT);
			}

			setPreviewing(false);
			mCamera.takePicture(mShutterCallback, null, mRectJpegPictureCallback);
		}
    } 
    
	public void startPreview(){  
		
		// Resumes after a capture; the flag check avoids restarting a preview that is already
		// running.
		if(mCamera!=null&&!isPreviewing()){
			mCamera.startPreview();
			setPreviewing(true);
		}
    } 
	
	
	//对于照片和预览，最好的效果是，照片和预览的比例相同，而且照片为最大的
	//预览尺寸和surfaceview尺寸的比例相同，以防变形
	//surfaceview的比例最好和照片尺寸的比例相同，
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        // Sizes whose width/height ratio is more than 0.1 from the target are skipped, and the
        // height closest to the target wins. For a 1000x562 target (ratio≈1.78) with 1920x1080,
        // 1280x720 and 640x480, the first two pass and 1280x720 wins (|720-562|=158). If none
        // pass, the closest height wins regardless of ratio; an empty list gives null.
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) w / h;
        if (sizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;

        //根据比例取最小差值
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        //根据高度取最小差值
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }	
    
    //surface得到的尺寸，呈现到界面和实际照片的矩形不符。
    //根据图像大小和surface的比例，缩小surface，不能放大
    protected void getOptimalSurfaceSize(FrameLayout.LayoutParams layoutParams, int w, int h){  
    	
        // w/h is the wanted surface ratio; the layout is shrunk along one side to match it and
        // never grows. With a 1080x2160 layout and w=720, h=1280 (0.5625), the current ratio 0.5
        // is lower, so the height becomes 1080/0.5625=1920.
        double targetRatio = (double) w / h;
        if(layoutParams == null){
        	return ;	
        }
    	int targetHeight = layoutParams.height;
    	int targetWidth = layoutParams.width;
    	
    	if(targetHeight <= 0 || targetWidth <= 0){
    		return ;
    	}
    	// Nothing changes when the layout already has exactly the requested size.
    	if(w==targetWidth && h==targetHeight)
    	{
    		return ;
    	}
    	
    	double ratio = (double) targetWidth / targetHeight;
        if (ratio < targetRatio) {
        	targetHeight = (int)(targetWidth/targetRatio);
        	if(targetHeight > layoutParams.height){
        		targetHeight = layoutParams.height;
        		targetWidth = (int)(targetHeight*targetRatio);
        	}
    		
    	}
        else {
        	targetWidth = (int)(targetHeight*targetRatio);
        	if(targetWidth > layoutParams.width){
        		targetWidth = layoutParams.width;
        		targetHeight = (int)(targetWidth/targetRatio);
        	}	
	   	}
		layoutParams.height = targetHeight;
		layoutParams.width = targetWidth; 
    }
    
    /**
     * If the layout fits inside w×h, it defers to getOptimalSurfaceSize. Otherwise it scales the
     * layout down keeping its own ratio: 1080x1920 with w=720, h=1280 fixes the width at 720 and
     * gets height 1920*720/1080=1280. A layout too wide but not too tall leaves targetHeight 0, so
     * the height-fixed branch runs.
     */
    protected void getOptimalSurfaceSize2(FrameLayout.LayoutParams layoutParams, int w, int h){  
    	
        if(layoutParams == null ){
        	return;
        }
    	
        if(layoutParams.height <=0 || layoutParams.width <=0){
        	return;
        }
        
        if(layoutParams.height <= h && layoutParams.width <= w)
        {  	
            //getOptimalSurfaceSize放大缩小都可以。
		 	getOptimalSurfaceSize(layoutParams,w,h);
        }else{
        	int targetHeight = 0;
        	int targetWidth = 0;
        	//只可以缩小
        	boolean wflg = false;
        	if(layoutParams.height > h){
        		wflg = true;
        	}
        		
        	if(wflg){
        		//width固定
            	targetWidth = w;
            	targetHeight = layoutParams.height*w/layoutParams.width;
        	}
        	if(0==targetHeight || targetHeight > h)
        	{
        		//height固定
            	targetHeight = h;
            	targetWidth = layoutParams.width*h/layoutParams.height;
        	}
 
        	layoutParams.width = targetWidth;
        	layoutParams.height = targetHeight;
        }
    }
    
    //得到拍照的屏幕大小
    private Point _createCenterPictureRect(int w,int h){
    	// Converts a rectangle given in surface pixels into pixels of the saved, portrait-rotated
    	// picture; the screen size is used only when there is no SurfaceView.
    	Log.i(TAG,"矩形拍照尺寸:w = "+w+" h = "+h);
    	  
    	int wScreen = 0;
    	int hScreen = 0;
    	if(mSurfaceView==null){
        	wScreen = DisplayUtil.getScreenMetrics(this).x;
        	hScreen = DisplayUtil.getScreenMetrics(this).y;
    	}else{
    		wScreen = mSurfaceView.getWidth();
        	hScreen = mSurfaceView.getHeight();		
    	}
    	
    	// Picture width and height are swapped because the saved picture is rotated into portrait
    	// by the capture callbacks.
    	int wSavePicture = mCamera.getParameters().getPictureSize().height;
    	int hSavePicture = mCamera.getParameters().getPictureSize().width;
    	
    	//在拍照尺寸确定后，表面看是预览屏幕和照片尺寸的比例，其实和surFace比例相同，cutRect才能不变形
    	
    	float wRate = (float)wSavePicture/(float)wScreen;
    	float hRate = (float)hSavePicture/(float)hScreen;
    	
    	//后续的图像识别，最好是高大于宽！
    	int wRectPicture =(int)(w*wRate);
    	int hRectPicture =(int)(h*hRate);
    	if(wRectPicture>wSavePicture){
    		wRectPicture = wSavePicture;
    	}
    	if(hRectPicture>hSavePicture){
    		hRectPicture = hSavePicture;
    	}
    	Log.i(TAG,"矩形拍照尺寸:width = "+wRectPicture+" h = "+hRectPicture);
    	return new Point(wRectPicture,hRectPicture);
    }
    
	@SuppressLint("HandlerLeak")
	private final Handler mCameraHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OnMsg(msg);
        }
    };
    
    private void OnMsg(Message msg) {

		switch (msg.what) {
		
		// 11 reattaches the frame callback and 12 detaches it; other codes are ignored.
		case 11:
		{
	    	mCamera.setPreviewCallback(mPreviewCallback);
		}
		break;
		case 12:
		{
			mCamera.setPreviewCallback(null);
	    	
		}
		break;
		default:break;
		}
    } 
    
    
	public void setAfterPictureCallback(AfterPictureInterfaceCallBack afterPictureCallback) {
		this.afterPictureCallback = afterPictureCallback;
	}
	public AfterPictureInterfaceCallBack getAfterPictureCallback() {
		return afterPictureCallback;
	}
	public boolean isPreviewing() {
		return isPreviewing;
	}
	public void setPreviewing(boolean isPreviewing) {
		this.isPreviewing = isPreviewing;
	}
	
	/**
	 * Direct equivalent of messages 11 and 12; it needs an open camera, so it should only be
	 * called between onResume and release.
	 */
	public void setCameraPreviewCallback(boolean isCallback){
		if(isCallback){
	    	mCamera.setPreviewCallback(mPreviewCallback);
		}else{
			mCamera.setPreviewCallback(null);
		}
	}
}
