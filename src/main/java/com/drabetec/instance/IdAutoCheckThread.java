/*
 * Converts camera frames one at a time into scaled Bitmaps, finds a face in the grayscale image
 * through the native library, and looks for a run of qualifying frames. A qualifying frame has its
 * face box wholly inside the CheckOfRect judging box, and only such frames get a clarity score.
 * PutImgFrame and run share a single slot: a frame is stored only while both mNV21Cache and
 * mBmpCache are empty, and run clears mBmpCache to accept the next frame. In outComeSuccess the
 * first success of a run triggers camera focus, and from the third success on each frame is kept
 * with its score. After 2000 ms of unbroken success it calls isFinish(true) and ThreadEnd.
 */
package com.drabetec.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import com.drabetec.bean.BitmapInfo;
import com.drabetec.bean.CheckOfRect;
import com.drabetec.so.InvokeSoLib;
import com.drabetec.so.struct.OFRect;
import com.drabetec.util.BaseThread;
import com.drabetec.util.BmpUtil;
import com.drabetec.util.GrayBmpUtil;
import com.drabetec.util.gCount;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IdAutoCheckThread extends BaseThread {
    /**
     * Non-null while a frame is being analysed or after the final frame is kept, and this blocks
     * PutImgFrame.
     */
    private Bitmap mBmpCache = null;        // 用于保存YUV转换后的图像

    private Bitmap mLastBmpCache = null;    // 用于保存最近处理的一帧图像

    /**
     * Set by PutImgFrame and cleared by run once it has been wrapped in a YuvImage.
     */
    private byte[] mNV21Cache = null;       // 摄像头缓冲数据

    private Camera.Size mPreviewSize = null;
    private YuvImage mYuvImg = null;
    private ByteArrayOutputStream mOutStream;
    private GrayBmpUtil mGray = new GrayBmpUtil();

    /**
     * Counts consecutive qualifying frames and is reset to 0 by any failed frame.
     */
    private int mTotalSucCount ;
    private boolean mIsPicQualified ;

    private int mClarityScore ;

    /**
     * Holds candidates from the third consecutive success on; a break in the run recycles their
     * Bitmaps and empties the list.
     */
    private List<BitmapInfo> mBitmapList ;

    private IdAutoCheckInstance mCallback;

    public void setmIsPicQualified(boolean mIsPicQualified) {
        this.mIsPicQualified = mIsPicQualified;
    }

    public IdAutoCheckThread(Context context, IdAutoCheckInstance callback) {
        mCallback = callback;
        mBitmapList = new ArrayList<>();
    }

    public boolean PutImgFrame(Camera.Size previewSize, byte[] nvData) {
        // This is a one-slot handoff: while a frame is pending or being analysed, new frames are
        // counted as dropped and refused.
        if ((mBmpCache == null) && (mNV21Cache == null)) {
            mNV21Cache = nvData;
            mPreviewSize = previewSize;
            return true;
        } else {
            gCount.IDEDropFrameCount();
            return false;
        }
    }

    public Bitmap getBmCache() {
        return mBmpCache;
    }

    public Bitmap getLastBmpCache() {
        return mLastBmpCache;
    }

    public boolean isPicQualified() {
        return mIsPicQualified;
    }

    public List<BitmapInfo> getmBitmapList() {
        return mBitmapList;
    }

    public void setBmpNull() {
        if (mBmpCache != null) {
            if (!mBmpCache.isRecycled()) {
                mBmpCache.recycle();
            }
            mBmpCache = null;
        }
    }

    @Override
    public void run() {
        while (!IsExit()) {
            // 有新的摄像头数据且上一帧已处理完
            if (mPreviewSize != null && mNV21Cache != null && mBmpCache == null) {
                try {
                    // YUV转Bmp, 且赋值给mBmpCache
                    {
                        mOutStream = new ByteArrayOutputStream();
                        mYuvImg = new YuvImage(mNV21Cache, ImageFormat.NV21, mPreviewSize.width, mPreviewSize.height, null);
                        // Clearing the raw slot before decoding lets PutImgFrame store the next
                        // frame meanwhile, since mBmpCache is still null.
                        mNV21Cache = null;
                        mOutStream.reset();
                        mYuvImg.compressToJpeg(new Rect(0, 0, mPreviewSize.width, mPreviewSize.height), 100, mOutStream);
                        mBmpCache = BitmapFactory.decodeByteArray(mOutStream.toByteArray(), 0, mOutStream.size());
                        // The decoded full-size Bitmap is replaced by the version BmpUtil scales
                        // with a target of 640.
                        mBmpCache = BmpUtil.getScaleBitmap(mBmpCache, 640, false);
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        if (mOutStream != null) {
                            mOutStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mYuvImg = null;
                }

                //只有转化出图片,才会进行后面的处理
                if (mBmpCache != null) {
                    // A failed conversion leaves mBmpCache null, so the loop simply waits for the
                    // next frame.
                    mGray.PutImg(mBmpCache);

                    int iReturn;
                    OFRect ofRect = new OFRect();
                    boolean isQualified = false ;

                    if (InvokeSoLib.getInstance() != null) {
                        // A return value of 0 means a face was found and ofRect was filled in
                        // grayscale image coordinates.
                        iReturn = InvokeSoLib.getInstance().getFacePosSyc(mGray.getGrayImg(), mGray.getGrayWidth(), mGray.getGrayHeight(), ofRect);
                        if (iReturn == 0) {
                            //类中是判定框,坐标系都在image里面.
                            CheckOfRect myOfRect = new CheckOfRect(mGray.getGrayWidth(), mGray.getGrayHeight());

                            // 人脸框需完全落在判定框内
                            if (ofRect.iTop >= myOfRect.getIdTop()
                                    && ofRect.iRight <= myOfRect.getIdRight()
                                    && ofRect.iLeft >= myOfRect.getIdleft()
                                    && ofRect.iBottom <= myOfRect.getIdBottom()){
                                isQualified = true ;
                                // 计算清晰度分数
                                mClarityScore = InvokeSoLib.getInstance().getClarityScore(mGray.getGrayImg(), mGray.getGrayWidth(), mGray.getGrayHeight());
                            } else {
                                isQualified = false ;
                                mClarityScore = 0 ;
                            }
                        } else {
                            mClarityScore = 0 ;
                        }

                        // This is kept even for rejected frames, so getLastBmpCache shows the most
                        // recently analysed frame.
                        mLastBmpCache = mBmpCache;

                        mIsPicQualified = isQualified ;

                        // Rejection nulls mBmpCache to reopen PutImgFrame, while acceptance leaves
                        // it set so later frames are refused.
                        if(!outComeSuccess(iReturn,isQualified)){
                            // 不是想要截取的结果
                            mBmpCache = null;
                        } else {
                            // 想要截取的结果
                            ThreadEnd();
                        }

                    }
                }
            }
        }
    }

    long startTime = 0;

    /**
     * Example: qualifying frames at 0, 100, 200 and 2100 ms set startTime at the first and request
     * focus, add frames from the third on, and return true at 2100 ms. A negative iReturn neither
     * counts nor resets the run.
     */
    public boolean outComeSuccess(int iReturn,boolean isQualified) {
        // (根据返回值和合格性)判定图片是否想要截取的结果
        if (iReturn >= 0) {
            if(iReturn == 0 && isQualified){
                mTotalSucCount ++ ;
                if (mTotalSucCount == 1){
                    startTime = System.currentTimeMillis();
                    // 第一次返回成功,此刻进行照相机对焦
                    if (mCallback != null) {
                        mCallback.camerafocus();
                    }
                }
                if(mTotalSucCount >= 3){
                    // The list holds the same Bitmap object as mBmpCache, not a copy.
                    mBitmapList.add(new BitmapInfo(mClarityScore,mBmpCache));
                }
                if(System.currentTimeMillis() - startTime >= 2000 ){
                    // 连续合格超过2秒, 投递结果, 自动识别结束

                    if (mCallback != null) {
                        mCallback.isFinish(true);
                    }
                    return true;
                }
            }else {
                // 返回成功和合格性任意出现错误. 则重新计算结果
                mTotalSucCount = 0;
                clearBmpList(mBitmapList);
            }
        }
        return false;
    }

    /**
     * Each live Bitmap is recycled and unlinked before the list is emptied, to free its memory at
     * once.
     */
    private void clearBmpList(List<BitmapInfo> lInfos) {
        for (int i = 0; i < lInfos.size(); i++) {
            if ((lInfos.get(i).getBitmap() != null) && (!lInfos.get(i).getBitmap().isRecycled())) {
                lInfos.get(i).getBitmap().recycle();
                lInfos.get(i).setBitmap(null);
            }
        }

        lInfos.clear();
    }

}
