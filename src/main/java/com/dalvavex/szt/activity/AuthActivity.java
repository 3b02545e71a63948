/*
 * Runs a guided check screen that embeds a camera activity in its own layout and shows the
 * prompts, counters and check-mark rows of a shared check-flow singleton. The flow is given this
 * activity's handler in onResume and posts integer-coded Messages to it; OnMsg routes each code to
 * one parse method, which updates a single view. When code 9 arrives, parseFinishBodyCheck records
 * the result, retargets the launching intent to a result screen and finishes. On first launch a
 * full-window guide overlay is shown until dismissed. When the config asks for it, a timer posts
 * frame statistics through the same handler.
 */
package com.dalvavex.szt.activity;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetec.bean.CollectInfoInstance;
import com.drabetec.instance.BodyCheckFlowInstance;
import com.dalvavex.szt.instance.PlaySoundInstance;
import com.drabetec.instance.SharedPrefCfgInstance;
import com.dalvavex.szt.struct.PersonTask;
import com.drabetec.util.App;
import com.drabetec.util.gCount;
import com.alderel.umplus.dao.MResource;

import java.util.Timer;
import java.util.TimerTask;

public class AuthActivity extends ActivityGroup
{
	/**
	 * Window manager and views for the first-run guide overlay; set only when createFloatView
	 * runs.
	 */
	private WindowManager mWindowManager = null;
	private WindowManager.LayoutParams wmParams;
	private LinearLayout mFloatLayout;
	private ImageView mFloatView = null;

	private int stylePosition = 0;
	private int styleColor = 0;
	private int styleVoice = 1;
	
	/**
	 * Launch extras kept so parseFinishBodyCheck can pass them on; each stays empty when its extra
	 * is absent.
	 */
	private String strCertType = "";
	private String strValidity = "";
	private String strCertpwd = "";
	/**
	 * True when any string is present under "isFaceAuth"; the value itself is ignored.
	 */
	private boolean isFaceAuth = false;

	/**
	 * Id under which the local activity manager tracks the embedded camera activity;
	 * CreateCameraView starts and looks it up by this same key.
	 */
	private static final String CAMERAACTIVITYNAME = "CameraViewActivity_TakeInfo";

	/**
	 * Created lazily in onResume when frame display is enabled, and cancelled and cleared in
	 * onDestroy.
	 */
	private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "activity_auth"));
       
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null)
		{
			if (extras.getString("certtype") != null)
			{
				strCertType = extras.getString("certtype");
			}
			if (extras.getString("validity") != null)
			{
				strValidity = extras.getString("validity");
			}
			if (extras.getString("certpwd") != null)
			{
				strCertpwd = extras.getString("certpwd");
			}
			if (extras.getString("isFaceAuth") != null)
			{
				isFaceAuth = true;
			}
		}

        stylePosition = 1;
        styleColor = 1;
        styleVoice = 1;

		if (showFaceReg())
		{
			createFloatView();
		}
       
        // The context-taking getInstance is called only when the no-argument one returns null, so
        // an existing shared instance is kept.
        if(PlaySoundInstance.getInstance()==null)PlaySoundInstance.getInstance(this);
        if(SharedPrefCfgInstance.getInstance()==null)SharedPrefCfgInstance.getInstance(this);
		if(BodyCheckFlowInstance.getInstance()==null)BodyCheckFlowInstance.getInstance(this);
        
		//保持屏幕常亮
        this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

   
    /**
     * Returning true without adding items reports a menu without filling one.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }
   
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// App gets the key first; when it reports the key as handled, the default handling is
    	// skipped.
    	if(App.onKeyDown(this,keyCode, event))
    		return true;
    	
		return super.onKeyDown(keyCode, event);  
    }

    @Override  
    public boolean dispatchKeyEvent(KeyEvent event) 
    {
    	if(App.dispatchKeyEvent(this,event))
    		return true;
    	
    	return super.dispatchKeyEvent(event);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
    	super.onWindowFocusChanged(hasFocus);
    }
    
	@Override
    protected void onResume()
    {
		super.onResume();  

		// Orientation is requested only when it differs from portrait, so a resume that is already
		// portrait makes no new request.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) 
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  

		// Without the embedded camera view the screen cannot work, so the whole app exits.
		if (!CreateCameraView())
		{
			App.ExitApp();
		}
		if(PlaySoundInstance.getInstance()!=null)PlaySoundInstance.getInstance().Init();
		// The "person" extra is handed to the flow on each resume; it may be null, which is the
		// case parseFinishBodyCheck treats as the identity-check path.
		BodyCheckFlowInstance.getInstance().setPerson((PersonTask) getIntent().getSerializableExtra("person"));
		if (BodyCheckFlowInstance.getInstance() != null)
		{
			// The handler must be registered before Init so that messages the flow posts reach
			// OnMsg.
			BodyCheckFlowInstance.getInstance().setHandler(mHandler);
			if (!BodyCheckFlowInstance.getInstance().IsInit())
			{
				BodyCheckFlowInstance.getInstance().Init();
			}
		}
		if (SharedPrefCfgInstance.getInstance() != null && !SharedPrefCfgInstance.getInstance().IsInit())
		{
			SharedPrefCfgInstance.getInstance().Init();
		}
		if(SharedPrefCfgInstance.getInstance().IsFrameShow() )
		{
			if (mTimer == null)
			{
				mTimer = new Timer();
			}
			// The first run comes 3000 ms after this call and then every 3000 ms; ShowFPSInfo runs
			// on the timer's thread and only posts a message.
			mTimer.schedule(new ShowFPSInfo(), 3000, 3000);
		}
		// Playback resumes only if it was playing when onPause ran, so sound is not started for a
		// screen that was silent.
		if (bBeforePauseTickPlay)
		{
			PlaySoundInstance.getInstance().startMediaPlay();
		}
		App.setLockScreenAndPattern(this,true);
    }
	
	@Override
    protected void onPause()
    {
		super.onPause();
		
		// Undoes the true set in onResume; the two calls are paired across pause and resume.
		App.setLockScreenAndPattern(this,false);

		// Remember whether media was playing so onResume can restart it.
		bBeforePauseTickPlay = PlaySoundInstance.getInstance().IsMediaPlaying();
		if (bBeforePauseTickPlay)
		{
			PlaySoundInstance.getInstance().pauseMediaPlay();
		}
	}
  
	@Override
    protected void onStop()
    {
		super.onStop();
    }
   
	@Override
    protected void onDestroy()
    {
		super.onDestroy();
		// Shared instances are released here, so a later screen that needs them has to create and
		// Init them again.
		if (BodyCheckFlowInstance.getInstance() != null)
		{
			BodyCheckFlowInstance.getInstance().Release();
		}
		if(PlaySoundInstance.getInstance()!=null)PlaySoundInstance.getInstance().Release();
		if(SharedPrefCfgInstance.getInstance()!=null)SharedPrefCfgInstance.getInstance().Release();
		if(mTimer!=null)
		{
			mTimer.cancel();
			mTimer = null;
		}
    }

	/**
	 * Written in onPause, read in onResume.
	 */
	private boolean bBeforePauseTickPlay=false;
	/**
	 * Created on the thread that builds the activity, so the view updates done in OnMsg run there,
	 * including those from the timer thread.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() 
    { 
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			OnMsg(msg);
		}
    };


    /**
     * Starts the camera activity in the local activity manager and puts its decor view inside this
     * layout's frame. It returns false if the manager, frame or child activity is missing, and
     * onResume then exits the app.
     */
    @SuppressLint("ResourceAsColor")
	private boolean CreateCameraView()
    {
    	LocalActivityManager Mgr = this.getLocalActivityManager();
		if(Mgr==null)return false;
		
		Intent CameraViewIntent = new Intent(this,com.dalvavex.szt.activity.CameraViewActivity.class);

		CameraViewIntent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP  
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    	
		// The surface-size extra is set to false only when the config singleton exists.
		if(SharedPrefCfgInstance.getInstance()!=null)CameraViewIntent.putExtra(CameraViewActivity.SURFACE_SIZE_RATE_NAME, false);   	

		Mgr.startActivity(CAMERAACTIVITYNAME, CameraViewIntent);
		
		FrameLayout fLayout = (FrameLayout) findViewById(MResource.getIdByName(this, "id", "CameraActivity_TakeInfo"));
		
		if(fLayout==null)return false;
		
		// Clearing the frame first stops views from piling up, since this runs on every resume.
		fLayout.removeAllViews();
		
		CameraViewActivity cCameraView = (CameraViewActivity)Mgr.getActivity(CAMERAACTIVITYNAME);
		if(cCameraView==null)return false;

		// The frame drawable is applied only if the camera layout has this view.
		ImageView greenSurface = (ImageView) cCameraView.findViewById(MResource.getIdByName(this, "id", "GreenSurface"));
		if (greenSurface != null)
			greenSurface.setBackgroundResource(MResource.getIdByName(this, "drawable", "shape_corner_line_green"));

		final View decorView = cCameraView.getWindow().getDecorView();
		fLayout.addView(decorView);

    	return true;
    }
    
	/**
	 * Dispatches on msg.what: codes 0 to 9 carry an Integer, 10 carries the statistics String. For
	 * codes 0 to 9 a null obj is ignored; an unknown code does nothing.
	 */
	private void OnMsg(Message msg)
	{
		Object obj = msg.obj;
		
		switch ( msg.what )
		{
		case 0:
			if(obj!=null)
			{
				parseHintMsg( (Integer) obj);
			}
			break;
		case 1:
			if(obj!=null)
			{
				parseTargetOperationAction( (Integer) obj);
			}
			break;
		case 2:
			if(obj!=null)
			{
				parseTargetOperationCount( (Integer) obj);
				// Code 2 updates both the target-count text and its check-mark row. For example, 3
				// shows the third count string and checks children 1 to 3.
				parseCheckImgView(MResource.getIdByName(this, "id", "operation_count_range"),(Integer) obj);
			}
			break;
		case 3:
			if(obj!=null)
			{
				parseOperationResult( (Integer) obj);
			}
			break;
		case 4:
			if(obj!=null)
			{
				parseTotalCount(MResource.getIdByName(this, "id", "operation_success_count"),(Integer) obj);
			}
			break;
		case 5:
			if(obj!=null)
			{
				parseTotalCount(MResource.getIdByName(this, "id", "operation_fail_count"),(Integer) obj);
			}
			break;
		case 6:
			if(obj!=null)
			{
				parseClockTimeCheckImgView(MResource.getIdByName(this, "id", "operation_count_time"),(Integer) obj);
			}
			break;
		case 7:
			if(obj!=null)
			{
				parseDoneOperationCount( (Integer) obj);
			}
			break;
		case 8:
			if(obj!=null)
			{
				parseCheckImgView(MResource.getIdByName(this, "id", "operation_action_range"),(Integer) obj);
			}
			break;
		case 9:
			if(obj!=null)
			{
				parseFinishBodyCheck( (Integer) obj);
			}
			break;
		case 10:
		{
			// Code 10 is posted only by ShowFPSInfo.
			String strText = (String)msg.obj;
			TextView tvWarning = (TextView) findViewById(MResource.getIdByName(this, "id", "CountTime_Warning"));
			tvWarning.setText(strText);
			break;
		}
		}
	}
    

	/**
	 * Maps hint codes 0 to 7 to text: 0 clears it, codes 3 and 4 also ask the flow to play a
	 * sound. Codes above 7 leave the text as it was, and negative codes return false.
	 */
	private boolean parseHintMsg(int iReturn)
	{
		if (iReturn < 0)return false;
		TextView hintTV = (TextView) findViewById(MResource.getIdByName(this, "id", "hint_msg"));
		if (hintTV == null)return false;

		if (iReturn == 0)
		{
			hintTV.setText("");
		}
		else if (iReturn == 1)
		{
			hintTV.setText(MResource.getIdByName(this, "string", "hint_msg_nodo_warn"));
		}
		else if (iReturn == 2)
		{
			hintTV.setText(MResource.getIdByName(this, "string", "hint_msg_nodo_fail"));
		}
		else if (iReturn == 3)
		{
			BodyCheckFlowInstance.getInstance().PlaySoundChanged(4, 0);
			hintTV.setText(MResource.getIdByName(this, "string", "hint_msg_straight_camera"));
		}
		else if (iReturn == 4)
		{
			BodyCheckFlowInstance.getInstance().PlaySoundChanged(3, 0);
			hintTV.setText(MResource.getIdByName(this, "string", "hint_msg_close_camera"));
		}
		else if (iReturn == 5)
		{
			hintTV.setText(MResource.getIdByName(this, "string", "hint_msg_moreface"));
		}
		else if (iReturn == 6)
		{
			hintTV.setText(MResource.getIdByName(this, "string", "hint_msg_nobody"));
		}
		else if (iReturn == 7)
		{
			hintTV.setText(MResource.getIdByName(this, "string", "hint_msg_timeout"));
		}
		return true;
	}


	/**
	 * Codes 0 to 3 choose the count text; other non-negative codes still return true but change
	 * nothing.
	 */
	private boolean parseTargetOperationCount(int iReturn)
	{
		if (iReturn < 0)return false;
		TextView operationTV = (TextView) findViewById(MResource.getIdByName(this, "id", "operation_count"));
		if (operationTV == null)return false;

		if (iReturn == 0)
		{
			operationTV.setText(MResource.getIdByName(this, "string", "operation_default"));
		}
		else if (iReturn == 1)
		{
			operationTV.setText(MResource.getIdByName(this, "string","operation_count1"));
		}
		else if (iReturn == 2)
		{
			operationTV.setText(MResource.getIdByName(this, "string", "operation_count2"));
		}
		else if (iReturn == 3)
		{
			operationTV.setText(MResource.getIdByName(this, "string", "operation_count3"));
		}

		return true;
	}
   
	/**
	 * Codes 3, 5 and 6 also trigger a flow sound before the text is set; codes above 6 change
	 * nothing.
	 */
	private boolean parseTargetOperationAction(int iReturn)
	{
		if (iReturn < 0)return false;
		TextView operationTV = (TextView) findViewById(MResource.getIdByName(this, "id", "operation_action"));
		if (operationTV == null)return false;
		
		if (iReturn == 0)
		{
			operationTV.setText(MResource.getIdByName(this, "string", "operation_default"));
		}
		else if (iReturn == 1)
		{
			operationTV.setText(MResource.getIdByName(this, "string", "operation_action_lefthead"));
		}
		else if (iReturn == 2)
		{
			operationTV.setText(MResource.getIdByName(this, "string", "operation_action_righthead"));
		}
		else if (iReturn == 3)
		{
			BodyCheckFlowInstance.getInstance().PlaySoundChanged(7, 0);
			operationTV.setText(MResource.getIdByName(this, "string", "operation_action_uphead"));
		}
		else if (iReturn == 4)
		{
			operationTV.setText(MResource.getIdByName(this, "string", "operation_action_downhead"));
		}
		else if (iReturn == 5)
		{
			BodyCheckFlowInstance.getInstance().PlaySoundChanged(5, 0);
			operationTV.setText(MResource.getIdByName(this, "string", "operation_action_openmouth"));
		}
		else if (iReturn == 6)
		{
			BodyCheckFlowInstance.getInstance().PlaySoundChanged(6, 0);
			operationTV.setText(MResource.getIdByName(this, "string", "operation_action_closeeye"));
		}
		return true;
	}

	//成功或失败的一项高亮显示，其余置灰
	private boolean parseOperationResult(int iReturn)
	{
		// Code 0 makes success white and fail low white, 1 does the reverse, and any other
		// non-negative code dims both.
		if (iReturn < 0)return false;
		TextView operationFailTV = (TextView) findViewById(MResource.getIdByName(this, "id", "operation_fail"));
		TextView operationSuccessTV = (TextView) findViewById(MResource.getIdByName(this, "id", "operation_success"));
		if (operationFailTV == null || operationSuccessTV == null)return false;

		if (iReturn == 0)
		{
			operationSuccessTV.setTextColor(getResources().getColor(MResource.getIdByName(this, "color", "white")));
			operationFailTV.setTextColor(getResources().getColor(MResource.getIdByName(this, "color", "lowwhite")));
		}
		else if (iReturn == 1)
		{
			operationFailTV.setTextColor(getResources().getColor(MResource.getIdByName(this, "color", "white")));
			operationSuccessTV.setTextColor(getResources().getColor(MResource.getIdByName(this, "color", "lowwhite")));
		}
		else
		{
			operationFailTV.setTextColor(getResources().getColor(MResource.getIdByName(this, "color", "lowwhite")));
			operationSuccessTV.setTextColor(getResources().getColor(MResource.getIdByName(this, "color", "lowwhite")));
		}
		return true;
	}

	/**
	 * Shared by codes 4 and 5, which pass the success or fail counter id. Values 0 to 3 pick the
	 * matching text, and higher values leave it unchanged.
	 */
	private boolean parseTotalCount(int id, int iReturn)
	{
		if(iReturn<0)return false;
		TextView operationTV = (TextView)findViewById(id);
		if(operationTV==null)return false;

		if(iReturn==0)
		{
			operationTV.setText(MResource.getIdByName(this, "string", "operation_done_count0"));
		}
		else if(iReturn==1)
		{
			operationTV.setText(MResource.getIdByName(this, "string", "operation_done_count1"));
		}
		else if(iReturn==2)
		{
			operationTV.setText(MResource.getIdByName(this, "string", "operation_done_count2"));
		}
		else if(iReturn==3)
		{
			operationTV.setText(MResource.getIdByName(this, "string", "operation_done_count3"));
		}
		return true;
	}

	/**
	 * Only 0 to 3 are applied; 0 enables nothing, because setCheckAbleImgViewChanged touches
	 * children 1 to iStart only.
	 */
	private boolean parseDoneOperationCount(int iReturn)
	{
		if(iReturn<0)return false;
		
		LinearLayout parentLinear =(LinearLayout)findViewById((MResource.getIdByName(this, "id", "operation_count_range")));
		if(parentLinear==null)return false;
		
		if(iReturn>=0 && iReturn <=3)
			setCheckAbleImgViewChanged(parentLinear,iReturn);

		return true;
	}

	/**
	 * Always starts at child 1, so the value is how many leading children are checked. For
	 * example, 2 checks children 1 and 2 and unchecks the rest.
	 */
	private boolean parseCheckImgView(int checkParentId, int iReturn)
	{
		if(iReturn<0)return false;

		LinearLayout parentLinear =(LinearLayout)findViewById(checkParentId);
		if(parentLinear==null)return false;

		if(iReturn>=0)
			setCheckImgViewChanged(parentLinear,1,iReturn);

		return true;
	}

	//倒计时：剩余时间越少，选中的起始位置越靠后
	private boolean parseClockTimeCheckImgView(int checkParentId, int iReturn)
	{
		if(iReturn<0)return false;

		LinearLayout parentLinear =(LinearLayout)findViewById(checkParentId);
		if(parentLinear==null)return false;

		// The checked range is children (6 - value) to 5. For 2 that is children 4 and 5; for 5 it
		// is 1 to 5; for 0 the start is 6, past the end, so every child is unchecked.
		if(iReturn>=0)
			setCheckImgViewChanged(parentLinear,6-iReturn,5);

		return true;
	}

	/**
	 * Zero means success and any other non-negative code means failure. The result is stored in
	 * the collect singleton and in the person object, and then the intent moves on.
	 */
	private boolean parseFinishBodyCheck(int iReturn)
	{
		if (iReturn < 0)return false;
		
		// The flow is released before leaving, so it posts nothing more to a finishing activity.
		if(BodyCheckFlowInstance.getInstance()!=null)BodyCheckFlowInstance.getInstance().Release();
		
		Intent intent = getIntent();
		CollectInfoInstance infoInstance = CollectInfoInstance.getInstance();
		if (infoInstance != null)
		{
			if (iReturn == 0)
			{
				infoInstance.setBodySuccess(true);
			}
			else
			{
				infoInstance.setBodySuccess(false);
			}
		}

		PersonTask person = (PersonTask)getIntent().getSerializableExtra("person");
		if(person != null)
		{
			if (iReturn == 0)
			{
				person.setbBodySuccess(true);
			}
			else
			{
				person.setbBodySuccess(false);
			}
		}

		// The incoming intent is retargeted rather than replaced, so all of its extras travel on
		// to ResultActivity along with the ones set below. The identity-check app's flow
		// (com.drabetec PictureActivity) brings no person and has its own result screen.
		intent.setClass(this,person != null ? ResultActivity.class : com.drabetec.activity.ResultActivity.class);

		// Put back after setbBodySuccess so the result screen gets the person with the flag set; a
		// null person is put as null.
		intent.putExtra("person",person);

		intent.putExtra("certtype", strCertType);
		intent.putExtra("validity", strValidity);
		intent.putExtra("certpwd", strCertpwd);
		if(isFaceAuth)
		{
			//dao是为了人脸验证
			intent.putExtra("isFaceAuth", "dao");
		}
		this.startActivity(intent);
		
		// Finishing removes this screen, so back navigation from the result does not return to the
		// check.
		finish();
		return true;
	}

	/**
	 * Positions are 1-based: children 1 to iStart get the enabled image and the rest are left
	 * untouched, so the row is not reset. For example, iStart 2 enables the first two children.
	 */
	private boolean setCheckAbleImgViewChanged(LinearLayout ParentLinear,int iStart)
	{
		if(ParentLinear==null)return false;

		ImageView img = null;
		for(int i=1;i<=ParentLinear.getChildCount();i++)
		{
			img = (ImageView)ParentLinear.getChildAt(i-1);

			if(1<=i && i<=iStart)
			{
				img.setImageResource(MResource.getIdByName(this, "drawable", "check2_enable"));
			}
		}
		
		return true;
	}

	/**
	 * Children from iStart to iEnd inclusive, counting from 1, get "check" and every other child
	 * gets "uncheck", so the whole row is redrawn on each call. Every child must be an ImageView.
	 */
	private boolean setCheckImgViewChanged(LinearLayout ParentLinear,int iStart,int iEnd)
	{
		if(ParentLinear==null)return false;

		ImageView img = null;
		for(int i=1;i<=ParentLinear.getChildCount();i++)
		{
		 	img=(ImageView)ParentLinear.getChildAt(i-1);

			if(iStart<=i && i<=iEnd)
			{
				img.setImageResource(MResource.getIdByName(this, "drawable", "check"));
			}
			else
			{
				img.setImageResource(MResource.getIdByName(this, "drawable", "uncheck"));
			}
		}
		
		return true;
	}
    
    class ShowFPSInfo extends TimerTask
    { 
		@Override 
        public void run() 
		{ 
			// A result of 0 returns early, which also avoids dividing by zero below.
			long time = gCount.getTimeCount()/1000;
			if(time==0)return;

			int iCameraFrame = gCount.getCameraFrameCount();
			// Rate times 100 per time unit; for example 30 frames with time 3 gives
			// (int)(100.0*30/3) = 1000.
			int fCamera = (int)(100.0*iCameraFrame/time);
			
			int iProcessFrame = gCount.getProcessFrameCount();
    		int fProcess = (int)(100.0*iProcessFrame/time);

			String infoText = "[" + time + ";" + iCameraFrame + "]照" + fCamera 
							+ ";处理:" + fProcess
							+ ";空:" + ( gCount.getNullCountTime()/1000 )
							+ ";丢弃:" + gCount.getDropFrameCount();

			// The text goes through the handler because the view may only be changed on the
			// handler's thread.
			if(mHandler!=null)
			{
				Message message = new Message();
				message.what = 10;
				message.obj = infoText;
				mHandler.sendMessage(message);
			}
        }
    }

	/**
	 * 判断是否需要显示人脸认证设置引导
	 */
	private boolean showFaceReg()
	{
		SharedPreferences preferences = getSharedPreferences("alderel_settings", Context.MODE_PRIVATE);
		// -1 is returned when the key has never been written; only setGuided writes it.
		int savedGuideFlag = preferences.getInt("faceregauth", -1);

		if(savedGuideFlag==-1)
		{
			return true;
		}
		return false;
	}

	/**
	 * Adds the guide layout straight to the window manager, so it floats above the activity's own
	 * views. Tapping its reg_btn removes it and records that the guide was shown, so showFaceReg
	 * returns false on later launches.
	 */
	private void createFloatView()
	{
		wmParams = new WindowManager.LayoutParams();
		mWindowManager = getWindowManager();
		wmParams.x = 0;
		wmParams.y = 0;

		// The guide overlay covers the whole window.
		wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;

		LayoutInflater inflater = getLayoutInflater();
		mFloatLayout = (LinearLayout) inflater.inflate(MResource.getIdByName(this, "layout", "face_reg_auth"), null);
		mWindowManager.addView(mFloatLayout, wmParams);

		mFloatView = (ImageView) mFloatLayout.findViewById(MResource.getIdByName(this, "id", "reg_btn"));
		mFloatView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mFloatLayout != null)
				{
					mWindowManager.removeView(mFloatLayout);
					setGuided();
				}
			}
		});
	}

	/**
	 * 记录人脸认证设置引导已显示过
	 */
	private void setGuided()
	{
		SharedPreferences preferences = getSharedPreferences("alderel_settings", Context.MODE_PRIVATE);
		try
		{
			int guidedFlag = 1;
			SharedPreferences.Editor editor = preferences.edit();

			editor.putInt("faceregauth", guidedFlag);
			editor.commit();

		}
		catch (Exception e)
		{
			Toast.makeText(AuthActivity.this, "获取应用程序版本号失败!", Toast.LENGTH_SHORT).show();
		}

	}
}
