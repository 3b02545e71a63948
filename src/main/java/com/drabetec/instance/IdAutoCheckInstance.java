/*
 * Keeps one shared instance that passes camera preview frames to an IdAutoCheckThread worker and
 * reports the result to a UI Handler, with a shutter sound between detection and the report.
 * getInstance(Context) must run first, then Init loads the native library if needed, creates the
 * player and starts the worker. PutImgFrame hands frames to the worker, which calls back
 * camerafocus on its first qualifying frame and isFinish when it is done. isFinish plays the
 * sound, and onCompletion then posts ID_AUTO_CHECK_FINISHED or ID_TAKE_PHOTO_FINISHED to the
 * Handler given by setHandler. Release stops the worker and frees the player.
 */
package com.drabetec.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.drabetec.bean.BitmapInfo;
import com.drabetec.so.InvokeSoLib;
import com.drabetec.util.BaseModuleInterface;
import com.alderel.umplus.dao.MResource;

import java.util.List;

public class IdAutoCheckInstance implements BaseModuleInterface, IdAutoCheckInterface,MediaPlayer.OnCompletionListener {
    public static final int ID_AUTO_CHECK_FINISHED = 1;                                            //自动识别完成

    public static final int ID_TAKE_PHOTO_FINISHED = 2;                                            //拍照完成

    public static final int AUTO_FOCUS = 3;                                            //自动对焦

    public static final int ON_TO_NEXT = 4;

    /**
     * Stays null until getInstance(Context) has run, so the no-argument getInstance returns null
     * before that.
     */
    private static IdAutoCheckInstance mInstance = null;

    private Handler mHandler = null;                                 // 用于投递消息

    private boolean mInit = false;

    private Context mContext = null;

    private IdAutoCheckThread mCheckThread = null;

    private MediaPlayer  mMediaPlayer = null;

    private boolean isAuto = false ;
    public static IdAutoCheckInstance getInstance() {
        return mInstance;
    }

    private IdAutoCheckInstance(Context ctx) {
        mContext = ctx;
    }

    public void setHandler(Handler handler) {
        mHandler = handler ;
    }

    /**
     * Double-checked locking builds the instance once, and only the first caller's Context is
     * kept; later calls ignore their argument.
     */
    public static BaseModuleInterface getInstance(Context ctx) {
        if (null == mInstance) {
            synchronized (IdAutoCheckInstance.class) {
                if (null == mInstance) {
                    mInstance = new IdAutoCheckInstance(ctx);
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean Init() {
        // The native library is started only when its instance exists and reports it is not yet
        // initialised, so repeated Init calls do not start it twice.
        if ((InvokeSoLib.getInstance() != null) && (InvokeSoLib.getInstance().IsInit() == false)) {
            InvokeSoLib.getInstance().Init();
        }

        _initMediaPlay();

        startThread();

        // Init always returns true, and a second call creates no second thread or player because
        // both helpers check for null first.
        mInit = true;
        return true;
    }

    @Override
    public boolean IsInit() {
        return mInit;
    }

    @Override
    public boolean Release() {
        // Teardown runs only after a successful Init; Release returns true either way.
        if (mInit) {
            _releaseMediaPlay();
            exitThread();
        }
        mInit = false;
        return true;
    }

    @Override
    public String getLastError() {
        return null;
    }

    @Override
    public boolean PutImgFrame(Camera.Size previewSize, byte[] nvData) {

        // With no worker (before Init or after Release) the frame is discarded but still reported
        // as accepted; false from the worker means the frame was dropped.
        if (mCheckThread != null) {
            return mCheckThread.PutImgFrame(previewSize, nvData);
        }

        return true;
    }

    public void exitThread() {
        if (mCheckThread != null) {
            // The thread is told to end and awaited before the cached Bitmap is recycled.
            mCheckThread.ThreadEnd();
            try {
                mCheckThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mCheckThread.setBmpNull();
            // Clearing the field lets a later startThread create a fresh worker.
            mCheckThread = null;
        }
    }

    public void startThread() {
        if (mCheckThread == null) {
            mCheckThread = new IdAutoCheckThread(mContext, this);
            mCheckThread.setPriority(Thread.MAX_PRIORITY);
            mCheckThread.ThreadBegin();
        }
    }

    private boolean _initMediaPlay() {
        if (mMediaPlayer == null) {
            // The sound is looked up by name from the raw resources, and MediaPlayer.create
            // returns null on failure, in which case no sound plays and onCompletion never posts a
            // result.
            mMediaPlayer = MediaPlayer.create(mContext, MResource.getIdByName(mContext, "raw", "takephoto"));
        }
        return true;
    }

    private boolean _startMediaPlay() {
        // A call made while the sound is still playing is ignored, so only one completion callback
        // fires.
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            // 等音频播放完成后    会回调onCompletion()函数
            mMediaPlayer.setOnCompletionListener(this);
        }
        return true;
    }

    private boolean _releaseMediaPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        return true;
    }














    /**
     * The getters below forward to the worker and return null or false when no worker exists.
     */
    public Bitmap getBmpCache() {
        if (mCheckThread != null) {
            return mCheckThread.getBmCache();
        }
        return null;
    }

    public Bitmap getLastBmpCache() {
        if (mCheckThread != null) {
            return mCheckThread.getLastBmpCache();
        }
        return null;
    }

    public List<BitmapInfo> getBmpList(){
        if (mCheckThread != null) {
            return mCheckThread.getmBitmapList();
        }
        return null;
    }


    public boolean isIdPicQualified() {
        if(mCheckThread != null){
            return mCheckThread.isPicQualified();
        }
        return false;
    }




    /**
     * Records which result onCompletion should post, then starts the sound; the Handler is told
     * only after playback ends.
     */
    public boolean isFinish(boolean isAuto) {
        this.isAuto = isAuto ;
        _startMediaPlay();

        return true;
    }



    public void camerafocus() {
        if (mHandler != null ) {
            // Tells the UI thread to run camera autofocus, because the worker thread cannot do
            // this itself.
            Message m = new Message();
            m.what = AUTO_FOCUS;
            mHandler.sendMessage(m);
        }
    }

    /**
     * 播放完成
     * @param mp
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mHandler != null ) {
            Message m = new Message();
            // true came from the worker's automatic detection, otherwise from a manual photo.
            if(isAuto){
                m.what = ID_AUTO_CHECK_FINISHED ;
            } else {
                m.what = ID_TAKE_PHOTO_FINISHED ;
            }
            mHandler.sendMessage(m);
        }
    }
}
