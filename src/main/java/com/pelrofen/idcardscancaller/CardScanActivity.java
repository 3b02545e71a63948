/*
 * Reads caller options from the launching intent's extras and at once starts the ID card scanner
 * for a result. When the scanner returns, control goes through onActivityResult to faceReg, or
 * straight to DoResultActivity on a plain cancel. faceReg either forwards the scanned name and ID
 * number, plus the caller's business extras, to AuthMainActivity, or, when the boolean OCRFlag
 * extra is true, writes a JSON result into Result and wakes threads waiting on UniTrust.sLock.
 * onCreate, onClick and onCardScan build the same scanner intent, and each path ends by finishing
 * this activity.
 */
package com.pelrofen.idcardscancaller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelrofen.idcardscan.sdk.ISCardScanActivity;
import com.pelrofen.idcardscan.sdk.ResultData;
import com.dalvavex.szt.activity.AuthMainActivity;
import com.alderel.umplus.dao.MResource;
import com.alderel.umplus.dao.Result;
import com.alderel.umplus.dao.UniTrust;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 *
 *         Main Activity for OCR
 *
 */
public class CardScanActivity extends Activity  {

	private String strAppKey = "";
	private String strImageFolder = "";
	private String strColorMatch = "";
	private String strColorNormal = "";
	/**
	 * Sent to the scanner as its on-screen prompt (EXTRA_KEY_TIPS).
	 */
	private String strTips = "请将身份证正面放在框内识别";
	/**
	 * Copied from the string extra "ocrFlag". It only chooses the scanner app key, and is distinct
	 * from isOCRFlag, which comes from the boolean extra "OCRFlag".
	 */
	private String strOCRFlag = "";
	private String strOCRKey = "";
	private String strAuthFlag = "";
	private String strCertType = "";
	private String strValidity = "";
	private String strCertpwd = "";
	private String strLoginAccount = "";
	private String strLoginId = "";
	/**
	 * These three flags default to "true", "true" and "false" and are forwarded as strings to
	 * AuthMainActivity unless the caller overrides them.
	 */
	private String strPersonNameEditFlag = "true";
	private String strPersonIDEditFlag = "true";
	private String strPersonIDDisplayFlag = "false";
	private boolean isFaceAuth = false;
	private boolean isDebug = false;
	/**
	 * When true, faceReg returns the OCR name and ID as JSON instead of opening AuthMainActivity.
	 */
	private boolean isOCRFlag = false;
	
	private int colorMatch = 0;
	private int colorNormal = 0;
	/**
	 * Tags every scanner launch so onActivityResult can tell its results apart.
	 */
	private static final int REQ_CODE_CAPTURE = 100;
	/**
	 * ARGB values: alpha 0xFF (opaque), red 0, green 0, blue 0xFF, so both frame colours are the
	 * same blue.
	 */
	private static final int DEF_COLOR_MATCH = 0xFF0000FF;
	private static final int DEF_COLOR_NORMAL = 0xFF0000FF;
	
	/**
	 * Static, so it outlives this activity. faceReg sets it to the decoded avatar, or to null when
	 * there is no scan.
	 */
	public static Bitmap bmHeadPhoto = null;
	public static String strCopyIDPhoto = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
		Bundle extras = this.getIntent().getExtras();
		// A string extra is copied only when present, so absent keys leave the defaults above in
		// place.
		if (null != extras) {
			if (extras.getString("ocrFlag") != null) {
				strOCRFlag = extras.getString("ocrFlag");
			}
			if (extras.getString("ocrKey") != null) {
				strOCRKey = extras.getString("ocrKey");
			}	
			if (extras.getString("certtype") != null) {
				strCertType = extras.getString("certtype");
			}
			if (extras.getString("validity") != null) {
				strValidity = extras.getString("validity");
			}	
			if (extras.getString("certpwd") != null) {
				strCertpwd = extras.getString("certpwd");
			}	
			// Presence alone turns face auth on, whatever the value, even "false".
			if (extras.getString("isFaceAuth") != null) {
				isFaceAuth = true;
			}	
			if (extras.getString("loginAccount") != null) {
				strLoginAccount = extras.getString("loginAccount");
			}
			if (extras.getString("loginId") != null) {
				strLoginId = extras.getString("loginId");
			}
			if (extras.getString("authFlag") != null) {
				strAuthFlag = extras.getString("authFlag");
			}
			if (extras.getString("personNameEditFlag") != null) {
				strPersonNameEditFlag = extras.getString("personNameEditFlag");
			}
			if (extras.getString("personIDEditFlag") != null) {
				strPersonIDEditFlag = extras.getString("personIDEditFlag");
			}
			if (extras.getString("personIDDisplayFlag") != null) {
				strPersonIDDisplayFlag = extras.getString("personIDDisplayFlag");
			}	
			// containsKey is checked first because getBoolean would return false for a missing key
			// anyway, and a missing key must leave the field unchanged.
			if (extras.containsKey("isDebug")) {
				isDebug = extras.getBoolean("isDebug");
			}
			if (extras.containsKey("OCRFlag")) {
				isOCRFlag = extras.getBoolean("OCRFlag");
			}
		}
		
		// A non-null bundle means the activity was recreated, for example on rotation, while the
		// scanner launched earlier may still be pending, so it is not started twice.
		if (savedInstanceState == null) {
		    
	    	Intent intent = new Intent(this, ISCardScanActivity.class);
	       	intent.putExtra("EXTRA_KEY_IMAGE_FOLDER", "/sdcard/idcardscan/");
	       	intent.putExtra("EXTRA_KEY_COLOR_MATCH", DEF_COLOR_MATCH);
	       	intent.putExtra("EXTRA_KEY_COLOR_NORMAL", DEF_COLOR_NORMAL);
	       	// Key choice: ocrFlag "false" uses the fixed key; otherwise an empty ocrKey also falls
	       	// back to it; only a non-empty ocrKey with ocrFlag not "false" is passed through. For
	       	// example, ocrFlag "true" with ocrKey "k1" sends "k1".
	       	if ("false".equals(strOCRFlag)) {
	       		intent.putExtra("EXTRA_KEY_APP_KEY", "YOUR_OCR_APP_KEY");
	       	} else if ("".equals(strOCRKey)) {
	    		intent.putExtra("EXTRA_KEY_APP_KEY", "YOUR_OCR_APP_KEY");
	    	} else {
	    		intent.putExtra("EXTRA_KEY_APP_KEY", strOCRKey);
	    	}
	       	intent.putExtra("EXTRA_KEY_TIPS", strTips);
			startActivityForResult(intent,REQ_CODE_CAPTURE);
		}
	}

	/**
	 * Builds the same intent as onCreate. Its public (View) signature fits a layout onClick
	 * attribute.
	 */
	public void onClick(final View view) {
    	
    	Intent intent = new Intent(this, ISCardScanActivity.class);
       	intent.putExtra("EXTRA_KEY_IMAGE_FOLDER", "/sdcard/idcardscan/");
       	intent.putExtra("EXTRA_KEY_COLOR_MATCH", DEF_COLOR_MATCH);
       	intent.putExtra("EXTRA_KEY_COLOR_NORMAL", DEF_COLOR_NORMAL);
       	if ("false".equals(strOCRFlag)) {
       		intent.putExtra("EXTRA_KEY_APP_KEY", "YOUR_OCR_APP_KEY");
       	} else if ("".equals(strOCRKey)) {
    		intent.putExtra("EXTRA_KEY_APP_KEY", "YOUR_OCR_APP_KEY");
    	} else {
    		intent.putExtra("EXTRA_KEY_APP_KEY", strOCRKey);
    	}
       	intent.putExtra("EXTRA_KEY_TIPS", strTips);
		startActivityForResult(intent,REQ_CODE_CAPTURE);
    }
    
    public void onCardScan() {
    	
    	Intent intent = new Intent(this, ISCardScanActivity.class);
       	intent.putExtra("EXTRA_KEY_IMAGE_FOLDER", "/sdcard/idcardscan/");
       	intent.putExtra("EXTRA_KEY_COLOR_MATCH", DEF_COLOR_MATCH);
       	intent.putExtra("EXTRA_KEY_COLOR_NORMAL", DEF_COLOR_NORMAL);
       	if ("false".equals(strOCRFlag)) {
       		intent.putExtra("EXTRA_KEY_APP_KEY", "YOUR_OCR_APP_KEY");
       	} else if ("".equals(strOCRKey)) {
    		intent.putExtra("EXTRA_KEY_APP_KEY", "YOUR_OCR_APP_KEY");
    	} else {
    		intent.putExtra("EXTRA_KEY_APP_KEY", strOCRKey);
    	}
       	intent.putExtra("EXTRA_KEY_TIPS", strTips);
		startActivityForResult(intent,REQ_CODE_CAPTURE);
    }
    
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests fall to the final branch.
        if (resultCode == RESULT_OK && requestCode == REQ_CODE_CAPTURE) {
        	// With RESULT_OK the scanner is relied on to return data holding a ResultData.
        	ResultData result = (ResultData)data.getSerializableExtra("EXTRA_KEY_RESULT");
            Bitmap bmp = null;
            // A scan of the back side only shows a toast. The activity stays open without
            // finishing, so another scan can be started.
            if(result.isFront()) {
            	String avatar_path = data.getStringExtra("EXTRA_KEY_RESULT_AVATAR");
            	// An empty or missing avatar path leaves bmp null, and that null is passed on.
            	if(!TextUtils.isEmpty(avatar_path)){
            		bmp = CardScanActivity.loadBitmap(avatar_path);
            		
            	}
            	faceReg(result.getName(), result.getId(), bmp);
            } else {
            	Toast.makeText(this, "请扫描身份证正面", Toast.LENGTH_SHORT).show();
            }
		}else if (resultCode == RESULT_CANCELED && requestCode == REQ_CODE_CAPTURE) {
			if (null != data) {
				// A missing error code reads as 0, which parseErrcode maps to its default message.
				int errorCode = data.getIntExtra("EXTRA_KEY_RESULT_ERROR_CODE", 0);
				Toast.makeText(this, parseErrcode(errorCode), Toast.LENGTH_SHORT).show();
				// Empty name and ID make faceReg report a cancel (10030) in OCR-only mode, or open
				// AuthMainActivity with blank identity otherwise.
				faceReg("",  "" , null);
			}else {
				// With no result data (the user's Back on the scanner) the caller gets the cancel result.
				Toast.makeText(this, "用户登录失败", Toast.LENGTH_SHORT).show();
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10030);
				jo.put("returnMsg", "操作取消");
				Result.setPayResult(jo.toString());
				DoResultActivity();
			}			
		}else{
			// Reached for any other result code, or any request code other than REQ_CODE_CAPTURE.
			Toast.makeText(this, "调用ocr组件错误", Toast.LENGTH_SHORT).show();
			faceReg("",  "" , null);
		}
    }
	
    private void faceReg(String userName, String userCard, Bitmap headPhoto){
    	bmHeadPhoto = headPhoto;
    	
    	if(false == isOCRFlag){//传入true,只返回ocr识别结果,人脸比对不执行
			Intent it = new Intent();	      	
			it.setClass(CardScanActivity.this, AuthMainActivity.class);			
			// The scanned values go in first. The face-auth block below may overwrite them.
			it.putExtra("loginAccount", userName);
			it.putExtra("loginId", userCard);
			//增加入参（传入业务参数）
			it.putExtra("certtype", strCertType);
			it.putExtra("validity", strValidity);
			it.putExtra("certpwd", strCertpwd);
			it.putExtra("authFlag", strAuthFlag);
			it.putExtra("personNameEditFlag", strPersonNameEditFlag);
			it.putExtra("personIDEditFlag", strPersonIDEditFlag);
			it.putExtra("personIDDisplayFlag", strPersonIDDisplayFlag);
			it.putExtra("isDebug", isDebug);
			//==============是否人脸核身===============
			if(isFaceAuth) {//人脸核身
				it.putExtra("isFaceAuth", "dao");
				// Caller-supplied account and ID replace the scan only when both are non-empty and
				// the scan gave an empty name and an empty ID.
				if((!"".equals(strLoginAccount)) && (!"".equals(strLoginId)) && ("".equals(userName)) && ("".equals(userCard))) {//无OCR识别能力
					it.putExtra("loginAccount", strLoginAccount);
					it.putExtra("loginId", strLoginId);
				}
			}
			//========================================							
			startActivity(it);
			// Finishing removes this activity from the back stack, so Back from AuthMainActivity
			// does not return here.
			CardScanActivity.this.finish();
		} else {//如果能从OCR拿到userName、userCard即可返回相应值（personName、personID）
			JSONObject jo = new JSONObject();
			// A scan that was cancelled or refused gave no name and no ID: that is the cancel result.
			if ("".equals(userName) && "".equals(userCard)) {
				jo.put("returnCode", 10030);
				jo.put("returnMsg", "操作取消");
			} else {
			jo.put("returnCode", 0);
			jo.put("returnMsg", "人脸识别审核成功");
			
			// Produces a nested object such as {"personName":"A","personID":"123"} under "result".
			Map<String,String> map = new HashMap<String,String>();				
	    	map.put("personName", userName);
	    	map.put("personID", userCard);
	    	JSONObject json = JSONObject.fromObject(map);
	    	jo.put("result", json);
			}
	    	// The result is stored before the notify so that woken waiters can read it.
	    	Result.setPayResult(jo.toString());			
			// notifyAll must run while holding the monitor, and it wakes every thread waiting on
			// sLock.
			synchronized (UniTrust.sLock) {
				try {
					UniTrust.sLock.notifyAll();
				} catch (Exception e) {
				}
			}
			CardScanActivity.this.finish();
		}
    }
    
	/**
	 * RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888. A 300x400 avatar takes 240,000
	 * bytes rather than 480,000. The method returns null when the file cannot be decoded or memory
	 * runs out.
	 */
	public static Bitmap loadBitmap(String pathName) {		

        Bitmap b = null;

        try {

                BitmapFactory.Options opts = new BitmapFactory.Options();           

                opts.inPreferredConfig = Bitmap.Config.RGB_565;

                b = BitmapFactory.decodeFile(pathName, opts);

        } catch (Exception e1) {

                e1.printStackTrace();

                b = null;

        } catch (OutOfMemoryError e2) {

                e2.printStackTrace();

                b = null;

        }

        return b;

	}
    
    /**
     * Codes 101–104 and 201–205 have their own messages. Any other code, including 0, gets the
     * generic scanner-error message.
     */
    private String parseErrcode(int errCode){
    	String strMsg = "";
   	 	switch (errCode) {
			case 101:
				strMsg = "包名错误, 授权APP_KEY与绑定的APP包名不匹配";
				break;
			case 102:
				strMsg = "appKey错误，传递的APP_KEY填写错误";
				break;
			case 103:
				strMsg = "超过时间限制，授权的APP_KEY超出使用时间限制";
				break;
			case 104:
				strMsg = "达到设备上限，授权的APP_KEY使用设备数量达到限制";
				break;
			case 201:
				strMsg = "签名错误，授权的APP_KEY与绑定的APP签名不匹配";
				break;
			case 202:
				strMsg = "其他错误，其他未知错误，比如初始化有问题";
				break;
			case 203:
				strMsg = "服务器错误，第一次联网验证时，因服务器问题，没有验证通过";
				break;
			case 204:
				strMsg = "网络错误，第一次联网验证时，没有网络连接，导致没有验证通过";
				break;
			case 205:
				strMsg = "包名/签名错误，授权的APP_KEY与绑定的APP包名和签名都不匹配";
				break;
			default:
				strMsg = "调用ocr组件错误";
				break;
		}
    	return strMsg;
    }
    
    /**
     * Used only for the plain cancel, after the caller's result is set. notify wakes a single
     * waiter on sLock, unlike the notifyAll in faceReg.
     */
    private void DoResultActivity() {
		
		synchronized (UniTrust.sLock) {
			try {
				UniTrust.sLock.notify();
			} catch (Exception e) {
			}
		}
		CardScanActivity.this.finish();
    }
	
    /**
     * PNG is lossless, so the quality argument of 100 is ignored. bm must be non-null.
     */
    private byte[] Bitmap2Bytes(Bitmap bm){
    	  ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	  		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
    	  		return baos.toByteArray();
    }
    
}
