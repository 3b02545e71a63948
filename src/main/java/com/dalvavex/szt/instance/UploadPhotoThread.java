/*
 * Runs on its own thread to turn a finished liveness check into a face-comparison result from a
 * server. run() first converts each NV21 frame held by the native library into a rotated,
 * downscaled JPG and writes it back. It then hands over the self photo and reads the library's
 * data buffer as Base64 to use as the best photo. That photo is posted with the person's name, ID
 * and copy ID photo to one of two endpoints, chosen by the task's reset flag, and the JSON reply
 * is parsed into the shared PersonTask, with outcomes reported to mHandler as messages whose what
 * is a result code.
 */
package com.dalvavex.szt.instance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drabetec.so.InvokeSoLib;
import com.drabetec.so.struct.NV21PhotoBufParam;
import com.drabetec.so.struct.OFDataParam;
import com.dalvavex.szt.activity.ResultActivity;
import com.dalvavex.szt.struct.EnumInstance;
import com.dalvavex.szt.struct.PersonTask;
import com.drabetec.util.Base64ImgUtil;
import com.drabetec.util.BaseThread;
import com.drabetec.util.BmpUtil;
import com.drabetec.util.Check;
import com.dalvavex.szt.util.GuidUtil;
import com.dalvavex.szt.util.HttpConnection;
import com.alderel.umplus.model.FaceRecognitionResponse;
import com.alderel.umplus.util.WebClientUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description : 上传图片线程
 */
public class UploadPhotoThread extends BaseThread {
    /**
     * Task shared with the caller: read for inputs, and written with the best photo, compare code,
     * result text, signature and finish flag.
     */
    private PersonTask mPerson = null;
    /**
     * Receives the outcome codes: RT_Body_Fail, -5, -15, or the server's own code once a reply is
     * parsed.
     */
    private Handler mHandler = null;
    /**
     * Created in run() when absent; _SetOneBestPhoto fills its name-value pairs.
     */
    private HttpConnection mHttpUpConnection = null;
    /**
     * Counts empty replies; it is reset to 0 at each run() and allows one repeat post before -5 is
     * sent.
     */
    private int iTryCount;
    /**
     * Scratch objects for one NV21-to-JPG conversion; the finally block in _getBestPhotoFromBottom
     * closes or releases them after each frame.
     */
    private Bitmap mBMPTemp = null;
    private YuvImage mYuvImg = null;
    private ByteArrayOutputStream mOutStream;


    public UploadPhotoThread(PersonTask person, Handler handler) {
        this.mPerson = person;
        mHandler = handler;
    }

    public void run() {

        if (mPerson == null) {
            return;
        }
        // A blank task GUID is replaced, so bizSN carries a fresh GUID when none was set.
        if (Check.IsStringNULL(mPerson.getStrTaskGuid()))
            mPerson.setStrTaskGuid(GuidUtil.CreateGuid());

        if (mHttpUpConnection == null) {
            mHttpUpConnection = new HttpConnection();
        }
        iTryCount = 0;

        int iTotalCount = 0;
        String strBestPhoto = null;
        // Nothing is uploaded when the body check failed: that is reported as -4.
        if (!mPerson.isbBodySuccess()) {
            mPerson.setbCompareFinish(true);
            mPerson.setiCompareSucess(EnumInstance.RT_Body_Fail);
            mHandler.sendEmptyMessage(EnumInstance.RT_Body_Fail);
            return;
        }
        if (mPerson.isbBodySuccess()) {

            // With no native instance the count stays 0, so no frames are converted.
            if (InvokeSoLib.getInstance() != null)
                iTotalCount = InvokeSoLib.getInstance().getOFPhotoNum();

            NV21PhotoBufParam outNV21ImgParam = null;
            // The boolean result is ignored, so a frame that fails to convert is skipped and the
            // loop goes on to the next index.
            for (int i = 0; i < iTotalCount; i++) {

                outNV21ImgParam = new NV21PhotoBufParam();
                _getBestPhotoFromBottom(outNV21ImgParam, i);
            }
            outNV21ImgParam = null;
            // The per-frame JPGs and the self photo are written to the library before
            // getDataBuffer is read below.
            if (mPerson != null && InvokeSoLib.getInstance() != null) {
                InvokeSoLib.getInstance().setSelfPhotoJpgBuffer(
                        mPerson.getJpgBuffer());
            }

            // The Base64 of the data buffer is both stored in the task and posted as facePhoto.
            OFDataParam outImgParam = new OFDataParam();
            strBestPhoto = _getBestPhotoFromBottom(outImgParam);
            outImgParam = null;
            mPerson.setStrBestPhoto(strBestPhoto);
        }
        // Spins until IsExit() reports true; once the task is settled, _GetBestPhotoResult returns
        // true at once without posting again, and ThreadEnd() is called on each such pass.
        while (true) {
            if (IsExit()) {
                break;
            } else {
                if (_GetBestPhotoResult(mPerson.isbBodySuccess(),
                        strBestPhoto)) {
                    ThreadEnd();
                }
            }
        }
    }

    /**
     * @Description :获得比对结果
     */
    private boolean _GetBestPhotoResult(boolean bBodySuccess,
                                        String strPhotoBase64) {
        // Returns true when the task is settled, either already finished or finished by a message
        // sent here, and false only after a first empty reply, which makes the loop in run() post
        // again.
        boolean bUploadBestPhoto = false;
        if (mPerson.isbCompareFinish()) {
            bUploadBestPhoto = true;
        } else {

            Log.i("CA2", "开始上传");
            String result = "";
            FaceRecognitionResponse responseObj = null;
            FaceRecognitionResponse responseGenObj = null;
            // The reset flag picks the endpoint, the request body and the parser; both branches
            // share the result handling below.
            if (!mPerson.isbReset()) {
                try {
                    // URLEncoder.encode throws NullPointerException on a null argument. A null
                    // name, id or copy photo therefore lands in the catch below and sends -5.
                    result = PostregData(mPerson.getStrTaskGuid(),
                            mPerson.getStrPersonName(), mPerson.getStrPersonId(),
                            bBodySuccess, strPhotoBase64, mPerson.getStrCopyIDPhoto());

                    // The copy ID photo is passed so a successful reply records it as the ID
                    // photo.
                    responseObj = parsePostregData(result, mPerson.getStrCopyIDPhoto());
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "";
                    mPerson.setbCompareFinish(true);
                    mPerson.setiCompareSucess(-5);
                    // 上传失败
                    mHandler.sendEmptyMessage(-5);
                    return true;
                }
            } else {//重置
                try {
                    result = PostregDataReset(mPerson.getStrTaskGuid(),
                            mPerson.getStrPersonName(), mPerson.getStrPersonId(),
                            mPerson.getStrAccountName(), bBodySuccess, strPhotoBase64, mPerson.getStrCopyIDPhoto());
                    responseGenObj = parsePostregDataReset(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "";
                    mPerson.setbCompareFinish(true);
                    mPerson.setiCompareSucess(-5);
                    // 上传失败
                    mHandler.sendEmptyMessage(-5);
                    return true;
                }
            }

            // Reached only when posting and parsing both returned without throwing.
            if (!Check.IsStringNULL(result)) {
                if (!mPerson.isbReset()) {
                    // iCompareSucess takes the server's returnCode (0 on success), which becomes
                    // msg.what; a code that isn't a number reports -15.
                    if (_ParseCompareResult(responseObj)) {
                        Log.i("CA2", "上传成功");
                        mPerson.setbCompareFinish(true);
                        Message msg = new Message();
                        msg.what = mPerson.getiCompareSucess();
                        msg.obj = mPerson.getStrCompareResult();
                        // The static photo and signature are set before sendMessage, so they are
                        // in place when the handler reads the message.
                        ResultActivity.strPhoto = mPerson.getStrBestPhoto();
                        ResultActivity.strSignature = mPerson.getStrSignatureValue();
                        mHandler.sendMessage(msg);
                    } else {
                        Log.i("CA2", "上传失败");
                        mPerson.setbCompareFinish(true);
                        mPerson.setiCompareSucess(-15);
                        // 上传失败
                        mHandler.sendEmptyMessage(-15);
                    }
                } else {//重置
                    if (_ParseCompareGenResult(responseGenObj)) {
                        Log.i("CA2", "上传成功");
                        mPerson.setbCompareFinish(true);
                        Message msg = new Message();
                        msg.what = mPerson.getiCompareSucess();
                        msg.obj = mPerson.getStrCompareResult();
                        ResultActivity.strPhoto = mPerson.getStrBestPhoto();
                        ResultActivity.strSignature = mPerson.getStrSignatureValue();
                        mHandler.sendMessage(msg);
                    } else {
                        Log.i("CA2", "上传失败");
                        mPerson.setbCompareFinish(true);
                        mPerson.setiCompareSucess(-15);
                        // 上传失败
                        mHandler.sendEmptyMessage(-15);
                    }
                }
                bUploadBestPhoto = true;
            } else {
                // Trace: on the first empty reply iTryCount goes from 0 to 1 and false is
                // returned; the next empty reply finds 1 and reports -5, so a run makes at most
                // two posts.
                if (iTryCount == 1) {
                    mPerson.setbCompareFinish(true);
                    mPerson.setiCompareSucess(-5);
                    // 上传失败
                    mHandler.sendEmptyMessage(-5);
                    Log.i("CA2", "ReceiveBestPhotoServlet超时");
                    bUploadBestPhoto = true;
                } else {
                    iTryCount++;
                    bUploadBestPhoto = false;
                }
            }
        }
        return bUploadBestPhoto;
    }

    /**
     * @Description :将底层第 i 张 NV21 照片转为旋转缩放后的 JPG 并写回底层
     */
    private boolean _getBestPhotoFromBottom(
            NV21PhotoBufParam nv21PhotoBufParam, int i) {
        try {
            if (InvokeSoLib.getInstance() != null) {
                InvokeSoLib.getInstance().getPhotoNV21Buffer(i,
                        nv21PhotoBufParam);
            }
            Log.i("CA2", "照片size:" + nv21PhotoBufParam.FeatureBuf.length);
            if (nv21PhotoBufParam.FeatureBuf != null) {
                mOutStream = new ByteArrayOutputStream();
                mYuvImg = new YuvImage(nv21PhotoBufParam.FeatureBuf,
                        ImageFormat.NV21, nv21PhotoBufParam.iWidth,
                        nv21PhotoBufParam.iHeight, null);
                mOutStream.reset();
                // Quality 100 is the highest JPEG quality; the stream is only an intermediate step
                // for BitmapFactory.
                mYuvImg.compressToJpeg(new Rect(0, 0, nv21PhotoBufParam.iWidth,
                        nv21PhotoBufParam.iHeight), 100, mOutStream);
                mBMPTemp = BitmapFactory.decodeByteArray(mOutStream.toByteArray(),
                        0, mOutStream.size());

                Matrix matrix = new Matrix();
                matrix.postRotate(-90);
                // The height is measured before rotation. A 640x480 frame gets scale 240/480 = 0.5
                // and, after the -90 degree rotation, ends 240 wide and 320 high; frames 240 high
                // or less are only rotated.
                if (mBMPTemp.getHeight() > 240) {
                    float scale = 240f / mBMPTemp.getHeight();
                    matrix.postScale(scale, scale);
                }
                mBMPTemp = Bitmap.createBitmap(mBMPTemp, 0, 0, mBMPTemp.getWidth(),
                        mBMPTemp.getHeight(), matrix, true);
                byte[] JpgBuffer = BmpUtil.Bitmap2Bytes(mBMPTemp);

                // Overwrites slot i in the library with the converted JPG.
                InvokeSoLib.getInstance().setPhotoJpgBuffer(i, JpgBuffer);
                JpgBuffer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs after both success and failure, so each call releases its stream and bitmap
            // before the next index reuses the fields.
            try {
                if (mOutStream != null)
                    mOutStream.close();
                mYuvImg = null;
                nv21PhotoBufParam = null;
                if (mBMPTemp != null) {
                    if (!mBMPTemp.isRecycled())
                        mBMPTemp.recycle();
                    mBMPTemp = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Reads the library's data buffer and returns it as Base64. It returns null when no buffer is
     * set or any step throws, and a null photo then makes URLEncoder throw in PostregData, ending
     * as -5.
     */
    private String _getBestPhotoFromBottom(OFDataParam outImgParam) {
        String strDataBuf = null;

        try {
            if (InvokeSoLib.getInstance() != null)
                InvokeSoLib.getInstance().getDataBuffer(outImgParam);
            Log.i("CA2", "总size:" + outImgParam.DataBuf.length);
            if (outImgParam.DataBuf != null) {
                strDataBuf = Base64ImgUtil.GetImageStr(outImgParam.DataBuf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDataBuf;
    }

    /**
     * @Description :设置上传最佳照片的请求参数
     */
    private boolean _SetOneBestPhoto(String strTaskGuid, String strPersonName,
                                     String strPersonId, boolean isBodyCheckSussess, String strPhotoBase64) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("strTaskGuid", strTaskGuid));
        nameValuePairs.add(new BasicNameValuePair("strPersonName",
                strPersonName));
        nameValuePairs.add(new BasicNameValuePair("strPersonId", strPersonId));
        nameValuePairs.add(new BasicNameValuePair("bAliveCheck", String
                .valueOf(isBodyCheckSussess)));
        nameValuePairs.add(new BasicNameValuePair("strPhotoBase64",
                strPhotoBase64));

        mHttpUpConnection.setNameValuePairs(nameValuePairs);

        return mHttpUpConnection.setHttpEntity();
    }

    /**
     * @Description :解析比对结果
     */
    private boolean _ParseCompareResult(FaceRecognitionResponse result) {
        // Returns false when returnCode is not an integer string or the response is null. A reply
        // with returnCode "3" still returns true, stores 3 and returnMsg, and the caller then
        // sends what = 3.
        boolean bParseCompareResult = true;
        try {
            mPerson.setiCompareSucess(Integer.parseInt(result.getResult()));
            mPerson.setStrCompareResult(result.getReturn());
            mPerson.setStrSignatureValue(result.getSignatureValue());
        } catch (Exception e) {
            e.printStackTrace();
            bParseCompareResult = false;
        }
        return bParseCompareResult;
    }

    /**
     * @Description :解析比对结果
     */
    private boolean _ParseCompareGenResult(FaceRecognitionResponse result) {
        // Same as _ParseCompareResult.
        boolean bParseCompareGenResult = true;
        try {
            mPerson.setiCompareSucess(Integer.parseInt(result.getResult()));
            mPerson.setStrCompareResult(result.getReturn());
            mPerson.setStrSignatureValue(result.getSignatureValue());
        } catch (Exception e) {
            e.printStackTrace();
            bParseCompareGenResult = false;
        }
        return bParseCompareGenResult;
    }

    /**
     * Builds a URL-encoded form body in a fixed field order and posts it to the face-recognition
     * URL from the shared configuration. URLEncoder escapes the Base64 characters +, / and = as
     * %2B, %2F and %3D, so the photo survives form decoding.
     */
    private String PostregData(String strTaskGuid, String strPersonName,
                               String strPersonId, boolean isBodyCheckSussess, String strPhotoBase64, String strCopyIDPhoto)
            throws Exception {
        String responseStr = "";

        // Parsed to an int for the timeout argument of getHttpClientPost.
        String strTimeOut = "30000";
        String urlPath = com.drabetec.instance.SharedPrefCfgInstance.getInstance().getFaceRecognitionUrl();

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("bizSN", strTaskGuid);
        postParams.put("clientName", "UM");
        postParams.put("clientType", "android");
        postParams.put("personName", strPersonName);
        postParams.put("personID", strPersonId);
        postParams.put("facePhoto", strPhotoBase64);
        postParams.put("copyIDPhoto", strCopyIDPhoto);

        String postParam = "";
        postParam = "bizSN=" + URLEncoder.encode(strTaskGuid, "UTF-8") +
                "&clientName=" + URLEncoder.encode("UM", "UTF-8") +
                "&clientType=" +  URLEncoder.encode("android", "UTF-8") +
                "&personName=" + URLEncoder.encode(strPersonName, "UTF-8") +
                "&personID=" + URLEncoder.encode(strPersonId, "UTF-8") +
                "&facePhoto=" + URLEncoder.encode(strPhotoBase64, "UTF-8") +
                "&copyIDPhoto=" + URLEncoder.encode(strCopyIDPhoto, "UTF-8") ;

        responseStr = WebClientUtil.getHttpClientPost(urlPath, postParam, Integer.parseInt(strTimeOut));

        return responseStr;
    }

    private FaceRecognitionResponse parsePostregData(String result, String idPhoto) {
        FaceRecognitionResponse response = new FaceRecognitionResponse();

        // The code and message are always kept; the other fields are filled only when returnCode
        // is exactly the string "0".
        JSONObject jb = JSONObject.fromObject(result);
        // getString throws when a key is absent, so a reply lacking returnCode or returnMsg fails
        // inside the caller's try block and ends as -5.
        String resultStr = jb.getString("returnCode");
        String retMsg = jb.getString("returnMsg");
        response.setResult(resultStr);
        response.setReturn(retMsg);
        if("0".equals(resultStr)) {
            // The result field is read as text and parsed again as its own object; any of the six
            // keys read from it that is missing also throws.
            JSONObject jbRet = JSONObject.fromObject(jb.getString("result"));
            response.setBizSN(jbRet.getString("BizSN"));
            response.setPersonName(jbRet.getString("PersonName"));
            response.setPersonID(jbRet.getString("PersonID"));
            // The ID photo comes from the request's copy ID photo, not from the reply.
            response.setIDPhoto(idPhoto);
            response.setSignatureAlgorithm(jbRet.getString("SignatureAlgorithm"));
            response.setSignatureValue(jbRet.getString("SignatureValue"));
        }

        return response;
    }

    /**
     * Sends the same form post as PostregData with a licence field added, to the URL for use
     * without login and through the umsp WebClientUtil.
     */
    private String PostregDataReset(String strTaskGuid,
                                    String strPersonName, String strPersonId, String strAccountName,
                                    boolean isBodyCheckSussess, String strPhotoBase64, String strCopyIDPhoto) throws Exception {
        String strLicence = "YOUR_LICENCE";

        String responseStr = "";
        String strTimeOut = "30000";
        String urlPath = com.drabetec.instance.SharedPrefCfgInstance.getInstance().getFaceRecognitionWithoutLoginUrl();

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("bizSN", strTaskGuid);
        postParams.put("personName", strPersonName);
        postParams.put("personID", strPersonId);
        postParams.put("clientName", "UM");
        postParams.put("clientType", "android");
        postParams.put("facePhoto", strPhotoBase64);
        postParams.put("copyIDPhoto", strCopyIDPhoto);
        postParams.put("licence", strLicence);


        String postParam = "";
        postParam = "bizSN=" + URLEncoder.encode(strTaskGuid, "UTF-8") +
                "&personName=" +  URLEncoder.encode(strPersonName, "UTF-8") +
                "&personID=" + URLEncoder.encode(strPersonId, "UTF-8") +
                "&clientName=" + URLEncoder.encode("UM", "UTF-8") +
                "&clientType=" +  URLEncoder.encode("android", "UTF-8") +
                "&facePhoto=" + URLEncoder.encode(strPhotoBase64, "UTF-8") +
                "&copyIDPhoto=" + URLEncoder.encode(strCopyIDPhoto, "UTF-8" ) +
                "&licence=" + URLEncoder.encode(strLicence, "UTF-8" )  ;

        responseStr = com.alderel.umplus.util.umsp.WebClientUtil
                .getHttpClientPost(urlPath, postParam, Integer.parseInt(strTimeOut));

        return responseStr;
    }

    /**
     * Parses the same way as parsePostregData, except that the ID photo is set to an empty string.
     */
    private FaceRecognitionResponse parsePostregDataReset(String result) {
        FaceRecognitionResponse response = new FaceRecognitionResponse();

        JSONObject jb = JSONObject.fromObject(result);
        String resultStr = jb.getString("returnCode");
        String retMsg = jb.getString("returnMsg");
        response.setResult(resultStr);
        response.setReturn(retMsg);
        if("0".equals(resultStr)) {
            JSONObject jbRet = JSONObject.fromObject(jb.getString("result"));
            response.setBizSN(jbRet.getString("BizSN"));
            response.setPersonName(jbRet.getString("PersonName"));
            response.setPersonID(jbRet.getString("PersonID"));
            response.setIDPhoto("");
            response.setSignatureAlgorithm(jbRet.getString("SignatureAlgorithm"));
            response.setSignatureValue(jbRet.getString("SignatureValue"));
        }

        return response;
    }
}
