package com.alderel.umplus.dao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import com.alderel.umplus.util.WebUtil;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UniTrust {

	/**
	 * Shared monitor for every operation in this class. Each public method starts MainActivity,
	 * then blocks on it until another party notifies it, and only then reads
	 * Result.getPayResult(). It is static, so all UniTrust instances wait on the same monitor.
	 */
	public static final Object sLock = new Object();

	private Activity mContext = null;

	private String    mStrResValue="";
	private boolean   mBNeedTip=true;
	public String EBLManage( String strUserInfo) {
		String strErr = "";
		Intent Intent = null;
		Bundle Bundle = null;

		try {
			Map<String,String> map = WebUtil.getURLRequest(strUserInfo);
			Intent =new Intent(mContext,MainActivity.class);           
			Bundle = new Bundle();
			
			//tokenID
			if (null == map.get(URLEncoder.encode("tokenID")) || "".equals(map.get(URLEncoder.encode("tokenID"))))
			{			
				
				// This parameter is required. Both a missing key and an empty value give 10001 and
				// return before MainActivity is started. Keys are looked up through
				// URLEncoder.encode, and for plain letters such as "tokenID" the encoded form
				// equals the name.
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				
				return jsonObject.toString();			
			}
			Bundle.putString("tokenID", map.get(URLEncoder.encode("tokenID")));
			
			//bizType
			if (null == map.get(URLEncoder.encode("bizType")) || "".equals(map.get(URLEncoder.encode("bizType"))))
			{
				
				// This parameter is required and checked the same way as tokenID. Its rejection
				// also returns before any activity is started.
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("returnCode", 10001);
				jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
				
				return jsonObject.toString();	
			}
			Bundle.putString("bizType", map.get(URLEncoder.encode("bizType")));
			
			//isBar
			if ((null != map.get(URLEncoder.encode("isBar"))) && !"".equals(map.get(URLEncoder.encode("isBar"))))
			{
				// This parameter is optional. It is put only when present and non-empty, so
				// MainActivity gets no extra at all rather than an empty string.
				Bundle.putString("isBar", map.get(URLEncoder.encode("isBar")));
			}
			//QRContent
			if ((null != map.get(URLEncoder.encode("QRContent"))) && !"".equals(map.get(URLEncoder.encode("QRContent"))))
			{
				Bundle.putString("QRContent", map.get(URLEncoder.encode("QRContent")));
			}
			//creditNumber
			if ((null != map.get(URLEncoder.encode("creditNumber"))) && !"".equals(map.get(URLEncoder.encode("creditNumber"))))
			{
				Bundle.putString("creditNumber", map.get(URLEncoder.encode("creditNumber")));
			}
			

			// Each method sends its own OperateState value: 136 here, then 156, 137, 138, 139, 140
			// and 141 in the methods below.
			Bundle.putString("OperateState", "136");
			// mBNeedTip starts as true and is passed unchanged by every operation.
			Bundle.putBoolean("NeedTip", mBNeedTip);// 是否需要提示
            Intent.putExtras(Bundle);
            mContext.startActivity(Intent); 
            
			// The calling thread stops here after startActivity has returned, and resumes only
			// once sLock is notified. Reading the result before this wait would return whatever
			// value was stored earlier.
			synchronized ( sLock ) {
                  try {
                         sLock.wait();
                  } catch (Exception e1) {
                         e1.printStackTrace();
                         // Rethrowing sends an interrupted wait to the outer catch, so the caller
                         // gets the 10501 reply instead of a result.
                         throw new Exception(e1.getMessage());
                  }			
		}	
		}
		catch (Exception e) {
			// Any exception from parsing, startActivity or the rethrown wait ends here with 10501
			// and the exception message appended.
			JSONObject jsonObject = new JSONObject();

			
				
			try {
				jsonObject.put("returnCode", 10501);
				jsonObject.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+e.getMessage());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}			
			
			return jsonObject.toString();	
		
		} 	
		
		
		// This is read only after the wait returns. The value is kept in mStrResValue as well as
		// returned.
		mStrResValue = Result.getPayResult();
		
		return  mStrResValue;		
	}
    /*
	 * 获取tokenid接口
	 */
	public String EblGetToken(String strUserInfo ){
		
		String strErr = "";
	     
	      Intent Intent = null; 
	      Bundle Bundle = null;
	      try {
	    	  // Both parameters are optional here, so no input makes this method return early. An
	    	  // empty request still starts MainActivity with OperateState 156.
	    	  Map<String,String> map = WebUtil.getURLRequest(strUserInfo);
	    	  Intent =new Intent(mContext,MainActivity.class);           
	    	  Bundle = new Bundle();
	    	  
	    	  //paperNO
	    	  if ((null != map.get(URLEncoder.encode("paperNO"))) && !"".equals(map.get(URLEncoder.encode("paperNO"))))
	    	  {
	    		  Bundle.putString("paperNO", map.get(URLEncoder.encode("paperNO")));
	    	  }
	    	  //personName
	    	  if ((null != map.get(URLEncoder.encode("personName"))) && !"".equals(map.get(URLEncoder.encode("personName"))))
	    	  {
	    		  Bundle.putString("personName", map.get(URLEncoder.encode("personName")));
	    	  }
	    	 
    		  Bundle.putString("OperateState", "156");
	    	  
	    	  Bundle.putBoolean("NeedTip", mBNeedTip);// 是否需要提示
	    	  Intent.putExtras(Bundle);
	    	  mContext.startActivity(Intent); 
	      synchronized (sLock) {
			try {
				// Unlike the other operations, an interrupt is only logged here, so the method
				// still goes on to read Result.getPayResult().
				sLock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
				
			}
	    }
		
	
	}catch (Exception e) {
		// Any exception in this method, including a failure to parse the request, yields 10001
		// rather than the 10501 used by the other methods.
		JSONObject jsonObject = new JSONObject();	
		
		try {
			jsonObject.put("returnCode", 10001);
			jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}			
		
		return jsonObject.toString();	
	}
	
	mStrResValue = Result.getPayResult();
		
      return mStrResValue;
	
}
	/**
	 * 校验MAC
	 * 
	 * @param strUserInfo request parameters: mobile, MACType, appID, MAC
	 * @return result JSON string
	 */
	public String VerifyMAC(String strUserInfo ) {
		
		String strErr = "";
	     
	      Intent Intent = null; 
	      Bundle Bundle = null;
	      try {
	    	  Map<String,String> map = WebUtil.getURLRequest(strUserInfo);
	    	  Intent =new Intent(mContext,MainActivity.class);           
	    	  Bundle = new Bundle();
	    	  
	    	  //mobile
	    	  if (null == map.get(URLEncoder.encode("mobile")) || "".equals(map.get(URLEncoder.encode("mobile"))))
	    	  {
	    		  // All four parameters are required and checked in order. The first one missing
	    		  // or empty ends the call with 10001, and later ones are not examined.
	    		  JSONObject jsonObject = new JSONObject();

					jsonObject.put("returnCode", 10001);
					jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
						
					
								
					   return jsonObject.toString();	  
	    	  }
	    	  Bundle.putString("mobile", map.get(URLEncoder.encode("mobile")));
	    	  
	    	  
	    	  //MACType
	    	  if (null == map.get(URLEncoder.encode("MACType")) || "".equals(map.get(URLEncoder.encode("MACType"))))
	    	  {
	    		  JSONObject jsonObject = new JSONObject();

					jsonObject.put("returnCode", 10001);
					jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
						
					

				
				
					return jsonObject.toString();	
	    	  }
	    	  Bundle.putString("MACType", map.get(URLEncoder.encode("MACType")));
	    	
	    	  //appID
	    	  if (null == map.get(URLEncoder.encode("appID")) || "".equals(map.get(URLEncoder.encode("appID"))))
	    	  {
	    		  JSONObject jsonObject = new JSONObject();

					jsonObject.put("returnCode", 10001);
					jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
						
					
								
				  return jsonObject.toString();	
	    	  }
	    	  Bundle.putString("appID", map.get(URLEncoder.encode("appID")));
	    	 
	    	  //MAC
	    	  if ((null == map.get(URLEncoder.encode("MAC"))) || "".equals(map.get(URLEncoder.encode("MAC"))))
	    	  {
	    		  JSONObject jsonObject = new JSONObject();

					jsonObject.put("returnCode", 10001);
					jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
						
				
				
					return jsonObject.toString();	
	    	  }
	    	  
	    	  Bundle.putString("MAC", map.get(URLEncoder.encode("MAC")));
	    	  
	    	  Bundle.putString("OperateState", "137");
	    	  
	    	  Bundle.putBoolean("NeedTip", mBNeedTip);// 是否需要提示
	    	  Intent.putExtras(Bundle);
	    	  mContext.startActivity(Intent); 
	    	  
	    	  synchronized ( sLock ) {
	                  try {
	                         sLock.wait();
	                  } catch (Exception e1) {
	                         e1.printStackTrace();
	                         throw new Exception(e1.getMessage());
	                  }			
	    	  }	    
	      }
			catch (Exception e) {
				JSONObject jsonObject = new JSONObject();

				
					
				try {
					jsonObject.put("returnCode", 10501);
					jsonObject.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+e.getMessage());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}			
				
				return jsonObject.toString();			
			}
			
		mStrResValue = Result.getPayResult();
		
	      return mStrResValue;
	}
	/**
	 * 非登录态下设置账户密码
	 * @param strUserInfo request parameters: accountName, PWD, appID
	 * @return result JSON string
	 */
	
	public String SetNotLoginAccountPassword(String strUserInfo ) {
		String strErr = "";
	     
	      Intent Intent = null; 
	      Bundle Bundle = null;
	      try {
	    	  Map<String,String> map = WebUtil.getURLRequest(strUserInfo);
	    	  Intent =new Intent(mContext,MainActivity.class);           
	    	  Bundle = new Bundle();
	    	  
	    	  //accountName
	    	  if (null == map.get(URLEncoder.encode("accountName")) || "".equals(map.get(URLEncoder.encode("accountName"))))
	    	  {
	    		  // All three parameters are required and checked in order. The first one missing
	    		  // or empty ends the call with 10001 before anything is put in the Bundle for
	    		  // MainActivity.
	    		  JSONObject jsonObject = new JSONObject();

					jsonObject.put("returnCode", 10001);
					jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
						
					
					
				
					return jsonObject.toString();	    		  
	    	  }
	    	  Bundle.putString("accountName", map.get(URLEncoder.encode("accountName")));
	    	  
	    	  //PWD
	    	  if (null == map.get(URLEncoder.encode("PWD")) || "".equals(map.get(URLEncoder.encode("PWD"))))
	    	  {
	    		  JSONObject jsonObject = new JSONObject();

					jsonObject.put("returnCode", 10001);
					jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
						
				
				
				
					return jsonObject.toString();	  
	    	  }
	    	  Bundle.putString("PWD", map.get(URLEncoder.encode("PWD")));
	    	  
	    	  //appID
	    	  if (null == map.get(URLEncoder.encode("appID")) || "".equals(map.get(URLEncoder.encode("appID"))))
	    	  {
	    		  JSONObject jsonObject = new JSONObject();

					jsonObject.put("returnCode", 10001);
					jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
						
				
				
				
					return jsonObject.toString();	    		  
	    	  }
	    	  Bundle.putString("appID", map.get(URLEncoder.encode("appID")));
	    	  
	    	  Bundle.putString("OperateState", "138");
	    	  
	    	  Bundle.putBoolean("NeedTip", mBNeedTip);// 是否需要提示
	    	  Intent.putExtras(Bundle);
	    	  mContext.startActivity(Intent); 
	    	  
	    	  synchronized ( sLock ) {
	                  try {
	                         sLock.wait();
	                  } catch (Exception e1) {
	                         e1.printStackTrace();
	                         throw new Exception(e1.getMessage());
	                  }			
	    	  }	    
	      }
			catch (Exception e) {
				JSONObject jsonObject = new JSONObject();

				
					
				try {
					jsonObject.put("returnCode", 10501);
					jsonObject.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+e.getMessage());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}			
				
				return jsonObject.toString();			
			}
			
		mStrResValue = Result.getPayResult();
		
	      return mStrResValue;
	}
	
	/*
	 * 获取IFAA私钥
	 */
	public String getIFAAPriKey(){
		
		 String strErr = "";
	     
	      Intent Intent = null; 
	      Bundle Bundle = null;
	      try {
	    	  
	    	  // This method takes no request string. Only OperateState 139 and NeedTip are passed.
	    	  Intent =new Intent(mContext,MainActivity.class);           
	    	  Bundle = new Bundle();

	  		  Bundle.putString("OperateState", "139");
		    	  
		    	  Bundle.putBoolean("NeedTip", mBNeedTip);// 是否需要提示
		    	  Intent.putExtras(Bundle);
		    	  mContext.startActivity(Intent); 
		      synchronized (sLock) {
				try {
					sLock.wait();
				} catch (Exception e1) {
					e1.printStackTrace();
					throw new Exception(e1.getMessage());
					}
			}
	      } catch (Exception e) {
				JSONObject jsonObject = new JSONObject();

				
					
				try {
					jsonObject.put("returnCode", 10501);
					jsonObject.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+e.getMessage());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}			
				
				return jsonObject.toString();			
			}		
			
		mStrResValue = Result.getPayResult();
			
		      return mStrResValue;

	}
	/*
	 * 设置账户证件号码
	 */
	public String setAccountIdentityCode(String strUserInfo ){
		
		String strErr = "";
	     
	      Intent Intent = null; 
	      Bundle Bundle = null;
	      try {
	    	  Map<String,String> map = WebUtil.getURLRequest(strUserInfo);
	    	  Intent =new Intent(mContext,MainActivity.class);           
	    	  Bundle = new Bundle();
	    	  
	    	  if ((null == map.get(URLEncoder.encode("paperNO")))||"".equals(map.get(URLEncoder.encode("paperNO")))) {
	    		  // paperNO is the only parameter and it is required. If it is missing or empty,
	    		  // the call returns 10001.
	    		  JSONObject jsonObject = new JSONObject();

					jsonObject.put("returnCode", 10001);
					jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
					
					return jsonObject.toString();
					}
	    	  Bundle.putString("paperNO", map.get(URLEncoder.encode("paperNO")));
	    	  Bundle.putString("OperateState", "140");
		    	  
		    	  Bundle.putBoolean("NeedTip", mBNeedTip);// 是否需要提示
		    	  Intent.putExtras(Bundle);
		    	  mContext.startActivity(Intent); 
		      synchronized (sLock) {
				try {
					sLock.wait();
				} catch (Exception e1) {
					e1.printStackTrace();
					throw new Exception(e1.getMessage());
					}
			}
	      } catch (Exception e) {
				JSONObject jsonObject = new JSONObject();

				
					
				try {
					jsonObject.put("returnCode", 10501);
					jsonObject.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+e.getMessage());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}			
				
				return jsonObject.toString();			
			}		
			
		mStrResValue = Result.getPayResult();
			
		      return mStrResValue;

	}
	
	public String setAccountAppID(String strUserInfo ){
		
		String strErr = "";
	     
	      Intent Intent = null; 
	      Bundle Bundle = null;
	      try {
	    	  Map<String,String> map = WebUtil.getURLRequest(strUserInfo);
	    	  Intent =new Intent(mContext,MainActivity.class);           
	    	  Bundle = new Bundle();
	    	  
	    	  if ((null == map.get(URLEncoder.encode("appID")))||"".equals(map.get(URLEncoder.encode("appID")))) {
	    		  // appID is the only parameter and it is required. If it is missing or empty, the
	    		  // call returns 10001.
	    		  JSONObject jsonObject = new JSONObject();

					jsonObject.put("returnCode", 10001);
					jsonObject.put("returnMsg", "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef");
					
					return jsonObject.toString();
					}
	    	  Bundle.putString("appID", map.get(URLEncoder.encode("appID")));
	    	  Bundle.putString("OperateState", "141");
		    	  
		    	  Bundle.putBoolean("NeedTip", mBNeedTip);// 是否需要提示
		    	  Intent.putExtras(Bundle);
		    	  mContext.startActivity(Intent); 
		      synchronized (sLock) {
				try {
					sLock.wait();
				} catch (Exception e1) {
					e1.printStackTrace();
					throw new Exception(e1.getMessage());
					}
			}
	      } catch (Exception e) {
				JSONObject jsonObject = new JSONObject();

				
					
				try {
					jsonObject.put("returnCode", 10501);
					jsonObject.put("returnMsg", "\u8c03\u7528\u64cd\u4f5c\u5f02\u5e38,"+e.getMessage());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}			
				
				return jsonObject.toString();			
			}		
			
		mStrResValue = Result.getPayResult();
			
		      return mStrResValue;

	}
	
	/**
     * 判断手机中是否存在某个应用
     **/

	private boolean isAppInstalled(String uri) {

		PackageManager pm = mContext.getPackageManager();

		boolean installed = false;

		try {

		// getPackageInfo takes a package name. Only NameNotFoundException is treated as not
		// installed.
		pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);

		installed =true;

		} catch(PackageManager.NameNotFoundException e) {

		installed =false;

		}

		return installed;

		}
	/**
	 * 检测网络是否连接
	 * 
	 * @return
	 */
	
	private boolean isNetworkAvailable(Context context) {

		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）

		try {

		// Any exception, such as one from getSystemService, is logged and treated as no network.
		ConnectivityManager connectivity = (ConnectivityManager) context

				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// 获取网络连接管理的对象

		NetworkInfo netWorkInfo = connectivity.getActiveNetworkInfo();
		// With no active network getActiveNetworkInfo gives null, which counts as unavailable.
		return netWorkInfo !=null && netWorkInfo.isAvailable();

		} catch (Exception e) {

		e.printStackTrace();

		}

		return false;

	}


}
