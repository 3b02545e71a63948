/*
 * Builds the result screen that follows a collection session. Two stored photos from the shared
 * collection singleton and a number of NV21 live-detection frames from the native wrapper are
 * turned into one bitmap list and handed to a paging view. Then either a single summary line or
 * three per-level comparison lines are shown, depending on whether the three response infos are
 * all empty. onCreate must look up the views before filling them and build the bitmap list before
 * showing it, and onDestroy recycles every non-null bitmap in that list.
 */
package com.drabetec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabetec.bean.CollectInfoInstance;
import com.drabetec.bean.EnumInstance;
import com.drabetec.so.InvokeSoLib;
import com.drabetec.so.struct.NV21PhotoBufParam;
import com.drabetec.util.BmpUtil;
import com.drabetec.util.Check;
import com.drabetec.view.CustomViewPager;
import com.alderel.umplus.dao.MResource;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseActivity {
    private CustomViewPager mViewPager;
    private Button mBtnReac;
    private TextView mDetailResul;
    private TextView mDescPoVSId;
    private TextView mDescSelVSBody;
    private TextView mDescSelVSId;
    /**
     * Scratch bitmap reused by every call of the NV21 getPhoto; a frame whose buffer stays null
     * returns whatever this held before, which is null on the first call.
     */
    private Bitmap mBMPTemp = null;
    private YuvImage mYuvImg = null;
    private ByteArrayOutputStream mOutStream;
    /**
     * Index 0 is the ID photo, index 1 the scene photo, and indices 2 onward are live frames in
     * native index order; pageNames labels pages by this same position.
     */
    private List<Bitmap> mBitmaps;
    private String[] pageNames = { "证件照", "现场照", "活体检测1", "活体检测2",
            "活体检测3" };
    /**
     * Stays 0 when the native wrapper instance is null, so only the two stored photos are paged.
     */
    private int iTotalCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "jy_activity_detail"));
        initView();
        initBmps();
        showImgs();
        // Runs last because it only reveals and fills the text views that initView looked up and
        // hid.
        showResult();
    }

    private void initView() {
        mViewPager = (CustomViewPager) findViewById(MResource.getIdByName(this, "id", "viewpager"));
        mBtnReac = (Button) findViewById(MResource.getIdByName(this, "id", "re_action"));
        mDetailResul = (TextView) findViewById(MResource.getIdByName(this, "id", "detail_result"));
        // All result views start hidden; showResult reveals either this summary line or the three
        // comparison lines, never both.
        mDetailResul.setVisibility(View.GONE);
        mDescPoVSId = (TextView) findViewById(MResource.getIdByName(this, "id", "DescPoVSId"));
        mDescSelVSBody = (TextView) findViewById(MResource.getIdByName(this, "id", "DescSelVSBody"));
        mDescSelVSId = (TextView) findViewById(MResource.getIdByName(this, "id", "DescSelVSId"));
        mDescPoVSId.setVisibility(View.GONE);
        mDescSelVSBody.setVisibility(View.GONE);
        mDescSelVSId.setVisibility(View.GONE);

        mBtnReac.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shared collection singleton's Init is called before the entry screen is
                // reopened; CLEAR_TOP drops the activities above an existing MainActivity instance
                // so the back stack returns to it.
                if (CollectInfoInstance.getInstance() != null) {
                    CollectInfoInstance.getInstance().Init();
                }
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    private void showResult() {
        if (CollectInfoInstance.getInstance() != null) {
            // Only when all three level infos are empty is the single summary used; one non-empty
            // info is enough to switch to the three-line comparison view.
            if (Check.IsStringNULL(CollectInfoInstance.getInstance().getResponse_l1_info())
                    && Check.IsStringNULL(CollectInfoInstance.getInstance().getResponse_l2_info())
                    && Check.IsStringNULL(CollectInfoInstance.getInstance().getResponse_l3_info())) {
                mDetailResul.setVisibility(View.VISIBLE);
                showDetailResult();
            } else {
                showCompareInfo();
            }
        }
    }

    private void showDetailResult() {
        if (CollectInfoInstance.getInstance() != null) {
            String info = CollectInfoInstance.getInstance().getStrCompareResult();
            int resultCode = CollectInfoInstance.getInstance().getiCompareSucess();
            // A stored result string wins over the code, and the literal "null" counts as empty;
            // RT_Body_Fail and RT_Timeout share one label, and a code matching none of the four
            // branches leaves the layout's default text.
            if (info != null && !"".equals(info) && !"null".equals(info)) {
                mDetailResul.setText(info);
            } else if (resultCode == EnumInstance.RT_Body_Fail) {
                mDetailResul.setText(MResource.getIdByName(this, "string", "label_auth_body_fail"));
            } else if (resultCode == EnumInstance.RT_Timeout) {
                mDetailResul.setText(MResource.getIdByName(this, "string", "label_auth_body_fail"));
            } else if (resultCode == EnumInstance.RT_Compare_Error) {
                mDetailResul.setText(MResource.getIdByName(this, "string", "label_auth_compare_error"));
            } else if (resultCode == EnumInstance.RT_BestPhoto_Fail) {
                mDetailResul.setText(MResource.getIdByName(this, "string", "label_auth_nobestphoto"));
            }
        }
    }

    private void showCompareInfo() {
        if (CollectInfoInstance.getInstance() != null) {
            mDescPoVSId.setVisibility(View.VISIBLE);
            mDescSelVSBody.setVisibility(View.VISIBLE);
            mDescSelVSId.setVisibility(View.VISIBLE);
            // Code 0 is styled as success whatever the info holds; a non-zero code with empty info
            // leaves that line visible but unstyled and without text.
            if (CollectInfoInstance.getInstance().getResponse_l1_code() == 0) {
                setTxtStyle(mDescPoVSId, true);
                mDescPoVSId.setText("L1\ufffd\ufffd" + CollectInfoInstance.getInstance().getResponse_l1_info());
            } else if (!Check.IsStringNULL(CollectInfoInstance.getInstance().getResponse_l1_info())) {
                setTxtStyle(mDescPoVSId, false);
                mDescPoVSId.setText("L1\ufffd\ufffd" + CollectInfoInstance.getInstance().getResponse_l1_info());
            }
            if (CollectInfoInstance.getInstance().getResponse_l2_code() == 0) {
                setTxtStyle(mDescSelVSBody, true);
                mDescSelVSBody.setText("L2\ufffd\ufffd" + CollectInfoInstance.getInstance().getResponse_l2_info());
            } else if (!Check.IsStringNULL(CollectInfoInstance.getInstance().getResponse_l2_info())) {
                setTxtStyle(mDescSelVSBody, false);
                mDescSelVSBody.setText("L2\ufffd\ufffd" + CollectInfoInstance.getInstance().getResponse_l2_info());
            }
            if (CollectInfoInstance.getInstance().getResponse_l3_code() == 0) {
                setTxtStyle(mDescSelVSId, true);
                mDescSelVSId.setText("L3: " + CollectInfoInstance.getInstance().getResponse_l3_info());
            } else if (!Check.IsStringNULL(CollectInfoInstance.getInstance().getResponse_l3_info())) {
                setTxtStyle(mDescSelVSId, false);
                mDescSelVSId.setText("L3: " + CollectInfoInstance.getInstance().getResponse_l3_info());
            }
        }
    }

    private Drawable getdrawable(int id) {
        return getApplication().getResources().getDrawable(id);
    }

    private void setTxtLeftDrawable(TextView txt, int drawId) {
        Drawable drawable = getdrawable(drawId);
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum size
        // is used as its bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txt.setCompoundDrawables(drawable, null, null, null);
    }

    private void setTxtStyle(TextView text, boolean isSuccess) {
        if (isSuccess) {
            text.setBackgroundDrawable(getdrawable(MResource.getIdByName(this, "drawable", "compare_right_bg")));
            text.setTextColor(getResources().getColor(MResource.getIdByName(this, "color", "desc_right")));
        } else {
            // Only the failure style adds a left icon; success changes just background and colour.
            setTxtLeftDrawable(text, MResource.getIdByName(this, "drawable", "erro_bg"));
            text.setBackgroundDrawable(getdrawable(MResource.getIdByName(this, "drawable", "compare_erro_bg")));
            text.setTextColor(getResources().getColor(MResource.getIdByName(this, "color", "desc_erro")));
        }
        // Padding is set after the background because setting a background can replace padding
        // with the drawable's own.
        text.setPadding(10, 10, 10, 10);
    }

    private void initBmps() {
        mBitmaps = new ArrayList<Bitmap>();
        NV21PhotoBufParam outImgParam = null;
        mBitmaps.add(getPhoto(0));
        mBitmaps.add(getPhoto(1));
        if (InvokeSoLib.getInstance() != null) {
            iTotalCount = InvokeSoLib.getInstance().getOFPhotoNum();
        }
        for (int i = 0; i < iTotalCount; i++) {
            // A fresh param object per frame, since the NV21 getPhoto fills it in place through
            // the native call.
            outImgParam = new NV21PhotoBufParam();
            mBitmaps.add(getPhoto(outImgParam, i));
        }
    }

    private void showImgs() {
        // Indicator dots use the two named drawables, auto-play is off, and the page name for each
        // image comes from pageNames by index.
        mViewPager.setIndicatorDrawableChecked(MResource.getIdByName(this, "drawable", "dot_now"))
                .setIndicatorDrawableUnchecked(MResource.getIdByName(this, "drawable", "dot_def"))
                .setAutoPlay(false).setDisplayIndicator(true).setIndicatorGravity(Gravity.CENTER)
                .setImages(mBitmaps).setDisplayPageName(true).setPageNames(pageNames).startPlay();
    }

    /**
     * type 0 reads the front ID bytes, type 1 the scene buffer; any other type, a null singleton
     * or null bytes fall back to the bundled warning drawable, and the result is passed through
     * BmpUtil.getScaleBitmap with 640.
     */
    private Bitmap getPhoto(int type) {
        byte[] data = null;
        if (CollectInfoInstance.getInstance() != null) {
            if (type == 0) {
                data = CollectInfoInstance.getInstance().getFrontId();
            } else if (type == 1) {
                data = CollectInfoInstance.getInstance().getSelBuffer();
            }
        }
        Bitmap bitmap = null;
        if (data == null) {
            bitmap = BitmapFactory.decodeResource(this.getResources(), MResource.getIdByName(this, "drawable", "warn"));
        } else {
            // decodeByteArray returns null when the bytes are not a decodable image.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        bitmap = BmpUtil.getScaleBitmap(bitmap, 640, false);
        return bitmap;
    }

    // 将活体检测的NV21帧转为JPEG后解码，再旋转并缩放到不超过240的高度
    private Bitmap getPhoto(NV21PhotoBufParam outParam, int iIndex) {
        if (InvokeSoLib.getInstance() != null) {
            // Fills FeatureBuf, iWidth and iHeight for frame iIndex; with no native instance the
            // param keeps its constructed values.
            InvokeSoLib.getInstance().getPhotoNV21Buffer(iIndex, outParam);
        }
        if (outParam.FeatureBuf != null) {
            mOutStream = new ByteArrayOutputStream();
            // Null strides tell YuvImage to take the default row layout for NV21 at the given
            // width.
            mYuvImg = new YuvImage(outParam.FeatureBuf, ImageFormat.NV21, outParam.iWidth, outParam.iHeight, null);
            mOutStream.reset();
            // Compresses the whole frame at quality 100, then decodes the JPEG bytes back into a
            // Bitmap because YuvImage cannot be drawn directly.
            mYuvImg.compressToJpeg(new Rect(0, 0, outParam.iWidth, outParam.iHeight), 100, mOutStream);
            mBMPTemp = BitmapFactory.decodeByteArray(mOutStream.toByteArray(), 0, mOutStream.size());
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);
            float scale;

            // The 240 cap is tested on the frame's height before the -90° turn, which becomes the
            // output width. A 640x480 frame gives scale = 0.5 and a 240x320 result.
            if (mBMPTemp.getHeight() > 240) {
                scale = (float) 240 / (float) mBMPTemp.getHeight();
                matrix.postScale(scale, scale);
            }

            // One createBitmap applies the rotation and the optional scale together, with
            // filtering on.
            mBMPTemp = Bitmap
                    .createBitmap(mBMPTemp, 0, 0, mBMPTemp.getWidth(), mBMPTemp.getHeight(), matrix, true);
        }
        return mBMPTemp;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having built mBitmaps; entries that decoded to null are skipped.
        for (int i = 0; i < mBitmaps.size(); i++) {
            if (mBitmaps.get(i) != null) {
                mBitmaps.get(i).recycle();
            }
        }
    }
}
