/*
 * Prepares face data from the native library, uploads it to the comparison servlet and reports the
 * outcome to the Handler given at construction. When the body check passed, run converts each best
 * face frame from NV21 into a rotated, scaled JPEG and hands it back to the library, then passes
 * the self photo. It then reads the combined data packet and Base64-encodes it along with the
 * front ID image. Posting retries on empty replies up to EnumInstance.THREAD_TRY_COUNT and parses
 * the JSON reply into the info object. A Handler message with the comparison code follows, unless
 * breakOff was called first.
 */
package com.drabetec.instance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drabetec.bean.CollectInfoInstance;
import com.drabetec.bean.EnumInstance;
import com.drabetec.so.InvokeSoLib;
import com.drabetec.so.struct.NV21PhotoBufParam;
import com.drabetec.so.struct.OFDataParam;
import com.drabetec.util.Base64ImgUtil;
import com.drabetec.util.BaseThread;
import com.drabetec.util.BmpUtil;
import com.drabetec.util.Check;
import com.drabetec.util.http.HttpConnection;
import com.drabetec.util.http.HttpConnectionManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPhotoThread extends BaseThread
{
	// 是否被人为中断上传任务
	private boolean bForceBreak;

	private Handler mHandler = null;
	private HttpConnection mHttpUpConnection = null;
	private CollectInfoInstance mInfoInstance;
	/**
	 * Scratch objects for the NV21 conversion; each call overwrites them, and its finally block
	 * closes the stream and recycles the bitmap.
	 */
	private Bitmap mBMPTemp = null;
	private YuvImage mYuvImg = null;
	private ByteArrayOutputStream mOutStream;
	/**
	 * Number of the current post attempt, reset to 1 at the start of run.
	 */
	private int iTryCount;

	public UploadPhotoThread(CollectInfoInstance infoInstance, Handler handler)
	{
		mInfoInstance = infoInstance;
		mHandler = handler;
		bForceBreak = false;
	}

	@Override
	public void run()
	{
		// Without an info object, nothing is uploaded and no message is sent.
		if (mInfoInstance == null)
		{
			return;
		}
		if (mHttpUpConnection == null)
		{
			mHttpUpConnection = new HttpConnection(
					HttpConnectionManager.getHttpClient());
		}

		iTryCount = 1;
		String strDataPhoto, strIDPhoto;
		// Both stay null when the body check failed, so the post then carries only name, ID
		// number, the check flag and the project number.
		strDataPhoto = strIDPhoto = null;
		// 如果假体检测基本通过
		if (mInfoInstance.isBodySuccess())
		{
			int iTotalCount = 0;
			if (InvokeSoLib.getInstance() != null)
			{
				iTotalCount = InvokeSoLib.getInstance().getOFPhotoNum();
				Log.i("LWH2", "最优人脸照片数量:" + iTotalCount);
			}
			// 获取最优人脸照片
			NV21PhotoBufParam outImgParam = null;
			// Each index gets a fresh buffer object, and the conversion's boolean result is
			// ignored, so a failed frame does not stop the remaining ones.
			for (int i = 0; i < iTotalCount; i++)
			{
				outImgParam = new NV21PhotoBufParam();
				_getBestPhotoFromBottom(outImgParam, i);
			}
			outImgParam = null;
			// 传递拍照图片
			if (mInfoInstance != null && InvokeSoLib.getInstance() != null)
				InvokeSoLib.getInstance().setSelfPhotoJpgBuffer(
						mInfoInstance.getSelBuffer());
			// 获取数据包
			OFDataParam outParam = new OFDataParam();
			// The data packet is read only after every frame and the self photo have been passed
			// back to the library.
			strDataPhoto = _getBestPhotoFromBottom(outParam);
			if (mInfoInstance.getFrontId() != null)
				strIDPhoto = Base64ImgUtil.GetImageStr(mInfoInstance
						.getFrontId());
			outParam = null;
		}
		// 结果返回
		while (!IsExit())
		{
			// 上传返回
			if (_GetBestPhotoResult(strDataPhoto, strIDPhoto))
			{
				// ThreadEnd is called whenever an attempt reports it is finished. A false result
				// means an empty reply below the retry limit, and the loop posts again at once
				// without waiting.
				ThreadEnd();
			}
		}
	}

	public void breakOff()
	{
		// The flag is set only when a connection exists, and once set it stops _sendFinishMsg from
		// sending anything.
		if (mHttpUpConnection != null)
		{
			mHttpUpConnection.breakOff();
			bForceBreak = true;
		}
	}

	private boolean _GetBestPhotoResult(String strDataPhoto, String strIDPhoto)
	{
		String strUrl = SharedPrefCfgInstance.getInstance()
				.getServHttpProjectUrl();
		// The path is appended directly, so the stored server address needs a trailing slash to
		// keep the servlet path separate.
		strUrl = strUrl + "servlet/ReceiveBestPhotoServlet";
		mHttpUpConnection.InitHttpUrl(strUrl);
		Log.i("LWH2", "开始上传");
		if (_SetOneBestPhoto(mInfoInstance.getName(),
				mInfoInstance.getIdcard(), mInfoInstance.isBodySuccess(),
				strDataPhoto, strIDPhoto))
		{
			String result = mHttpUpConnection.PostandResponse();
			if (Check.IsStringNULL(result))
			{
				// 重试3次仍无响应视为超时
				if (iTryCount == EnumInstance.THREAD_TRY_COUNT)
				{
					mInfoInstance
							.setiCompareSucess(EnumInstance.RT_Timeout);
					_sendFinishMsg(true);
					Log.i("LWH2", "ReceiveBestPhotoServlet超时");
					return true;
				}
				iTryCount++;
				return false;
			} else
			{
				// A reply that is not valid JSON stores code -15 and sends an empty message. Valid
				// JSON sends a message whose what is the comparison code and whose obj is the info
				// text.
				if (_ParseCompareResult(result))
					Log.i("LWH2", "上传成功");
				else
				{
					Log.i("LWH2", "上传失败");
					mInfoInstance
							.setiCompareSucess(-15);
					_sendFinishMsg(true);
					return true;
				}
				Message msg = new Message();
				msg.what = mInfoInstance.getiCompareSucess();
				msg.obj = mInfoInstance.getStrCompareResult();
				_sendFinishMsg(false);
			}
		} else
		{
			// If the request body could not be built, the attempt counts as finished and no
			// message is sent.
			return true;
		}
		return true;
	}

	private void _sendFinishMsg(boolean bEmptyMsg)
	{
		if (bForceBreak)
			return;
		Message msg;
		if (mInfoInstance != null)
		{
			// An empty message carries only the code in what; the full message also sets obj to
			// the comparison text.
			if (bEmptyMsg)
				mHandler.sendEmptyMessage(mInfoInstance.getiCompareSucess());
			else
			{
				msg = mHandler.obtainMessage();
				msg.what = mInfoInstance.getiCompareSucess();
				msg.obj = mInfoInstance.getStrCompareResult();
				mHandler.sendMessage(msg);
			}
		}
	}

	private boolean _getBestPhotoFromBottom(NV21PhotoBufParam outParam,
			int iIndex)
	{
		try
		{
			if (InvokeSoLib.getInstance() != null)
			{
				InvokeSoLib.getInstance().getPhotoNV21Buffer(iIndex, outParam);
			}

			Log.i("LWH2", "照片size:" + outParam.FeatureBuf.length);
			if (outParam.FeatureBuf != null)
			{
				// NV21转为图片
				mOutStream = new ByteArrayOutputStream();
				mYuvImg = new YuvImage(outParam.FeatureBuf, ImageFormat.NV21,
						outParam.iWidth, outParam.iHeight, null);

				mOutStream.reset();
				mYuvImg.compressToJpeg(new Rect(0, 0, outParam.iWidth,
						outParam.iHeight), 100, mOutStream);
				mBMPTemp = BitmapFactory.decodeByteArray(
						mOutStream.toByteArray(), 0, mOutStream.size());

				Matrix matrix = new Matrix();
				matrix.postRotate(-90);
				// The scale uses the height before rotation: a 640x480 frame gets 0.5 and, after
				// the -90 degree turn, comes out 240x320.
				if (mBMPTemp.getHeight() > 240)
				{
					float fScale = (float) 240 / (float) mBMPTemp.getHeight();
					matrix.postScale(fScale, fScale);
				}
				mBMPTemp = Bitmap.createBitmap(mBMPTemp, 0, 0,
						mBMPTemp.getWidth(), mBMPTemp.getHeight(), matrix,
						true);

				byte JpgBuffer[] = BmpUtil.Bitmap2Bytes(mBMPTemp);
				// The rotated JPEG replaces the frame at the same index in the library.
				InvokeSoLib.getInstance().setPhotoJpgBuffer(iIndex,
						JpgBuffer);
				JpgBuffer = null;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			// Any exception ends this frame with false, and the finally block still closes the
			// stream and recycles the bitmap.
			return false;
		} finally
		{
			try
			{
				if (mOutStream != null)
				{
					mOutStream.close();
				}
				mYuvImg = null;
				outParam = null;
				if (mBMPTemp != null)
				{
					if (!mBMPTemp.isRecycled())
					{
						mBMPTemp.recycle();
					}
					mBMPTemp = null;
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return true;
	}

	private String _getBestPhotoFromBottom(OFDataParam outParam)
	{
		String temp = null;
		try
		{
			if (InvokeSoLib.getInstance() != null)
				InvokeSoLib.getInstance().getDataBuffer(outParam);

			Log.i("LWH2", "总size:" + outParam.DataBuf.length);
			if (outParam.DataBuf != null)
			{
				// The whole packet is Base64-encoded and, when a SaveTestPhotoInstance exists,
				// also saved under the name test.data.
				temp = Base64ImgUtil.GetImageStr(outParam.DataBuf);
				if (SaveTestPhotoInstance.getInstance() != null)
					SaveTestPhotoInstance.getInstance().saveTestData(
							outParam.DataBuf, "test.data");
			}
			return temp;
		} catch (Exception e)
		{
			e.printStackTrace();
			// On an exception, the encoded text is still returned if it was already built;
			// otherwise null is returned.
			return temp;
		}
	}

	private boolean _SetOneBestPhoto(String strPersonName, String strPersonId,
			boolean isBodyCheckSussess, String strDataPhotoBase64,
			String strIDPhotoBase64)
	{
		// Every value is URL-encoded, a photo field is left out when its string is null, and the
		// project number comes from the settings object. Returns whether the connection accepted
		// the body.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("strPersonName",
				URLEncoder.encode(strPersonName)));
		nameValuePairs.add(new BasicNameValuePair("strPersonId", URLEncoder
				.encode(strPersonId)));
		nameValuePairs.add(new BasicNameValuePair("bAliveCheck", URLEncoder
				.encode(String.valueOf(isBodyCheckSussess))));
		if (strDataPhotoBase64 != null)
			nameValuePairs.add(new BasicNameValuePair("strPhotoBase64",
					URLEncoder.encode(strDataPhotoBase64)));
		if (strIDPhotoBase64 != null)
			nameValuePairs.add(new BasicNameValuePair("strIDPhotoBase64",
					URLEncoder.encode(strIDPhotoBase64)));
		nameValuePairs.add(new BasicNameValuePair("strProjectNum", URLEncoder
				.encode(SharedPrefCfgInstance.getInstance().getProjectLicense())));
		mHttpUpConnection.setNameValuePairs(nameValuePairs);
		return mHttpUpConnection.setHttpEntity();
	}

	private boolean _ParseCompareResult(String result)
	{
		JSONObject jsonObject;
		try
		{
			// Any well-formed JSON returns true, even without a result field. A non-integer result
			// or code, or a response entry that is not an object, throws JSONException and returns
			// false.
			jsonObject = new JSONObject(result);
			if (mInfoInstance != null)
			{
				if (jsonObject.has("result"))
				{
					mInfoInstance.setiCompareSucess(jsonObject.getInt("result"));

					if (jsonObject.has("o_response"))
					{
						JSONObject joResponse = jsonObject
								.getJSONObject("o_response");
						JSONObject jsDetail;
						// Each of the three response levels is optional, and within a level code
						// and info are copied only when present.
						if (joResponse.has("response_l1"))
						{
							jsDetail = joResponse.getJSONObject("response_l1");
							if (jsDetail.has("code"))
								mInfoInstance
										.setResponse_l1_code(jsDetail
												.getInt("code"));
							if (jsDetail.has("info"))
								mInfoInstance
										.setResponse_l1_info(jsDetail
												.getString("info"));
						}
						if (joResponse.has("response_l2"))
						{
							jsDetail = joResponse.getJSONObject("response_l2");
							if (jsDetail.has("code"))
								mInfoInstance
										.setResponse_l2_code(jsDetail
												.getInt("code"));
							if (jsDetail.has("info"))
								mInfoInstance
										.setResponse_l2_info(jsDetail
												.getString("info"));
						}
						if (joResponse.has("response_l3"))
						{
							jsDetail = joResponse.getJSONObject("response_l3");
							if (jsDetail.has("code"))
								mInfoInstance
										.setResponse_l3_code(jsDetail
												.getInt("code"));
							if (jsDetail.has("info"))
								mInfoInstance
										.setResponse_l3_info(jsDetail
												.getString("info"));
						}
					}
				}

				// The top-level info becomes the comparison text that is sent as the message obj.
				if (jsonObject.has("info"))
					mInfoInstance.setStrCompareResult(jsonObject
							.getString("info"));
			}

			return true;
		} catch (JSONException e)
		{
			e.printStackTrace();
			return false;
		}
	}
}
