package com.alderel.umplus.dao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.alderel.umplus.model.CertAppInfo;
import com.alderel.umplus.model.OrgInfo;
import com.alderel.umplus.util.WebUtil;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges string requests to MainActivity. Each public method parses a query-style string, copies
 * the required fields into Intent extras, starts MainActivity with an OperateState code, then
 * blocks on sLock until woken and reads the answer from Result.
 */
public class UniTrust  {
	
    private Activity mContext = null;
    /**
     * Holds the last string answer returned by the String methods. It is overwritten on every
     * successful call.
     */
    private String mStrResValue = "";
  
	/**
	 * Sent as the NeedTip extra with every request.
	 */
	private boolean mBNeedTip = true; 

    //调用交易结果数据处理锁
    public static final Object sLock = new Object();  
	  
  
    /* 查询机构信息 */ 
	public OrgInfo getOrgInfoByCommonName(String info) {
        String strErr = "";
        try {         
             // Keys are looked up as URLEncoder.encode(name). For these ASCII letter names that
             // encodes to the name unchanged, so the lookup key equals the plain field name.
             Map<String, String> params = WebUtil.getURLRequest(info);

             Intent intent = new Intent(mContext, MainActivity.class);
	       	 Bundle extras = new Bundle();

	       	 // tokenID is checked first. A null or empty value ends the call before any Intent is
	       	 // started, and this method then returns null.
	       	 if(null== params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID")))){
	       		 JSONObject jo = new JSONObject();
		         jo.put("returnCode", 10001);
		         jo.put("returnMsg", "请求参数格式错误");
		         return null;
	       	 }
	       	 extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));

	       	 if(null== params.get(URLEncoder.encode("commonName"))||"".equals(params.get(URLEncoder.encode("commonName")))){
	       		 JSONObject jo = new JSONObject();
	       		 jo.put("returnCode", 10001);
	       		 jo.put("returnMsg", "请求参数格式错误");	       		
	       		 return null;
	       	 }
	       	 extras.putString("commonName", params.get(URLEncoder.encode("commonName")));
	       	 
	       	 if(null== params.get(URLEncoder.encode("accountName"))||"".equals(URLEncoder.encode(params.get("accountName")))){
	       		 JSONObject jo = new JSONObject();
	       		 jo.put("returnCode", 10001);
	       		 jo.put("returnMsg", "请求参数格式错误");	       		 
	       		 return null;
	       	 }
	       	 extras.putString("accountName",  params.get(URLEncoder.encode("accountName")));
	       	
	         // Selects which operation MainActivity performs. Every method sends its own code, so
	         // the code and the Result getter read afterwards must stay paired.
	         extras.putString("OperateState", "89");
	         extras.putBoolean("NeedTip", mBNeedTip); 
             intent.putExtras(extras);
             // The activity is launched on the main thread while this thread waits below. Callers
             // must therefore run off the main thread, or MainActivity can never start and the
             // wait never returns.
             mContext.startActivity(intent);
             
             // sLock is static, so every instance and every method shares this one wait point. The
             // answer read afterwards is whatever Result holds when the wait returns, so
             // overlapping calls would read the same slot.
             synchronized (sLock) {
    			try{               			   				   
    				sLock.wait(); 
    			}catch (Exception e) {
    				e.printStackTrace();
    				// An interrupted wait is rethrown as a plain Exception. The outer catch then
    				// handles it like any other failure.
    				throw new Exception(e.getMessage());
    			} 
			}	          	          
         }catch (Exception e) {
        	 // Any exception, including an interrupted wait, ends here. For this method the caller
        	 // only ever sees null.
        	 JSONObject jo = new JSONObject();
        	 try {
                 jo.put("returnCode", 10501);
                 jo.put("returnMsg", "调用操作异常,"+e.getMessage());
        	 } catch (JSONException e1) {
        		 e1.printStackTrace();
        	 }
          return null;
         }
        // Reached only after the wait returns normally.
        return Result.getPayResultOrgInfo(); 	       	             
  	}

   /* 注销机构 */
   public String deleteOrgInfoByCommonName(String info) {
       String strErr = "";
       try {         
            Map<String, String> params = WebUtil.getURLRequest(info);
	   
            Intent intent = new Intent(mContext, MainActivity.class);
	       	Bundle extras = new Bundle();
	       
       	 	// String methods report a missing or empty field as JSON text with returnCode 10001,
       	 	// rather than as null.
       	 	if(null== params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID")))){
       	 		JSONObject jo = new JSONObject();
       	 		jo.put("returnCode", 10001);
       	 		jo.put("returnMsg", "请求参数格式错误");	       		
       	 		return jo.toString();
       	 	}
       	 	extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));

	       	if(null== params.get(URLEncoder.encode("commonName"))||"".equals(params.get(URLEncoder.encode("commonName")))){
       	 		JSONObject jo = new JSONObject();
       	 		jo.put("returnCode", 10001);
       	 		jo.put("returnMsg", "请求参数格式错误");	       		
       	 		return jo.toString();
       	 	}
       	 	extras.putString("commonName", params.get(URLEncoder.encode("commonName")));
       	 
	       	if(null== params.get(URLEncoder.encode("accountName"))||"".equals(URLEncoder.encode(params.get("accountName")))){
       	 		JSONObject jo = new JSONObject();
       	 		jo.put("returnCode", 10001);
       	 		jo.put("returnMsg", "请求参数格式错误");	       		
       	 		return jo.toString();
       	 	}
       	 	extras.putString("accountName",  params.get(URLEncoder.encode("accountName")));
	       	
            // OperateState for this call.
            extras.putString("OperateState", "90");
            extras.putBoolean("NeedTip", mBNeedTip); 
            intent.putExtras(extras);
            mContext.startActivity(intent);
         
              synchronized (sLock) {
      			try{               			   				   
      				sLock.wait(); 
      			}catch (Exception e) {
      				e.printStackTrace();
      				throw new Exception(e.getMessage());
      			} 
  			}	       
         }catch (Exception e) {
             // Failures after validation, including an interrupted wait, return JSON text with
             // returnCode 10501. The exception message is appended to returnMsg.
             JSONObject jo = new JSONObject();
             try {
                 jo.put("returnCode", 10501);
                 jo.put("returnMsg", "调用操作异常,"+e.getMessage());
             } catch (JSONException e1) {
                 e1.printStackTrace();
             }
          return jo.toString();
         }
         // The answer is kept in mStrResValue before being returned.
         mStrResValue = Result.getPayResult();
         return mStrResValue; 	       	             
  	}

   /* 根据证书序列号查询证书申请信息 */ 
	public CertAppInfo getCertAppInfoByCertSN(String info) {
     String strErr = "";
     try {         
          Map<String, String> params = WebUtil.getURLRequest(info);

          Intent intent = new Intent(mContext, MainActivity.class);
	       	 Bundle extras = new Bundle();

	       	 if(null== params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID")))){
	       		 JSONObject jo = new JSONObject();
		         jo.put("returnCode", 10001);
		         jo.put("returnMsg", "请求参数格式错误");		         
		          
		         return null;
	       	 }
	       	 extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));

	       	// certSN is required in addition to tokenID. An empty value returns null, like a
	       	// missing one.
	       	if(null== params.get(URLEncoder.encode("certSN"))||"".equals(params.get(URLEncoder.encode("certSN")))){
	       		JSONObject jo = new JSONObject();
	       		jo.put("returnCode", 10001);
	       		jo.put("returnMsg", "请求参数格式错误");	       		
	       		return null;
	       	}
	       	extras.putString("certSN", params.get(URLEncoder.encode("certSN")));
	       
	       	if(null== params.get(URLEncoder.encode("accountName"))||"".equals(URLEncoder.encode(params.get("accountName")))){
	       		JSONObject jo = new JSONObject();
	       		jo.put("returnCode", 10001);
	       		jo.put("returnMsg", "请求参数格式错误");	       		
	       		return null;
	       	}
	       	extras.putString("accountName",  params.get(URLEncoder.encode("accountName")));
	       	
	         // OperateState for this call.
	         extras.putString("OperateState", "91");
	         extras.putBoolean("NeedTip", mBNeedTip); 
          intent.putExtras(extras);
          mContext.startActivity(intent);
          
          synchronized (sLock) {
 			try{               			   				   
 				sLock.wait(); 
 			}catch (Exception e) {
 				e.printStackTrace();
 				throw new Exception(e.getMessage());
 			} 
		}	 
	          	          
       }catch (Exception e) {
    	   JSONObject jo = new JSONObject();
    	   try {
               jo.put("returnCode", 10501);
               jo.put("returnMsg", "调用操作异常,"+e.getMessage());
    	   } catch (JSONException e1) {
    		   e1.printStackTrace();
    	   }
        return null;
       }
     // Same Result getter as the certID and list queries; only the OperateState sent differs.
     return Result.getPayResultCertAppInfo(); 	       	     
 	}

   /* 根据证书信息id查询证书申请信息 */ 
	public CertAppInfo getCertAppInfoByID(String info) {
        String strErr = "";
        try {         
             Map<String, String> params = WebUtil.getURLRequest(info);

             Intent intent = new Intent(mContext, MainActivity.class);
	       	 Bundle extras = new Bundle();

	       	 if(null== params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID")))){
	       		 JSONObject jo = new JSONObject();
		         jo.put("returnCode", 10001);
		         jo.put("returnMsg", "请求参数格式错误");	       		
		         return null;
	       	 }
	       	 extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));

	       	 // certID is required in addition to tokenID.
	       	 if(null== params.get(URLEncoder.encode("certID"))||"".equals(params.get(URLEncoder.encode("certID")))){
	       		 JSONObject jo = new JSONObject();
	       		 jo.put("returnCode", 10001);
	       		 jo.put("returnMsg", "请求参数格式错误");	       		 
	       		 return null;
	       	 }
	       	 extras.putString("certID", params.get(URLEncoder.encode("certID")));
	      
	       	 if(null== params.get(URLEncoder.encode("accountName"))||"".equals(URLEncoder.encode(params.get("accountName")))){
	       		 JSONObject jo = new JSONObject();
	       		 jo.put("returnCode", 10001);
	       		 jo.put("returnMsg", "请求参数格式错误");	       		 
	       		 return null;
	       	 }
	       	 extras.putString("accountName",  params.get(URLEncoder.encode("accountName")));
	       	
	         // OperateState for this call.
	         extras.putString("OperateState", "92");
	         extras.putBoolean("NeedTip", mBNeedTip); 
             intent.putExtras(extras);
             mContext.startActivity(intent);
             
             synchronized (sLock) {
    			try{               			   				   
    				sLock.wait(); 
    			}catch (Exception e) {
    				e.printStackTrace();
    				throw new Exception(e.getMessage());
    			} 
			}	          	          
         }catch (Exception e) {
        	 JSONObject jo = new JSONObject();
        	 try {
                 jo.put("returnCode", 10501);
                 jo.put("returnMsg", "调用操作异常,"+e.getMessage());
        	 } catch (JSONException e1) {
        		 e1.printStackTrace();
        	 }
          return null;
         }
        return Result.getPayResultCertAppInfo(); 	       	     
  	}

   /* 获取证书申请信息 */
	public CertAppInfo getAllCertAppInfo(String info) {
       String strErr = "";
       try {         
            Map<String, String> params = WebUtil.getURLRequest(info);

            Intent intent = new Intent(mContext, MainActivity.class);
	       	Bundle extras = new Bundle();

	       	if(null== params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID")))){
	       		JSONObject jo = new JSONObject();
	       		jo.put("returnCode", 10001);
	       		jo.put("returnMsg", "请求参数格式错误");	       		
	       		return null;
	       	}
	       	extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));

	       	// Only tokenID and accountName are needed here. No certificate key is sent.
	       	if(null== params.get(URLEncoder.encode("accountName"))||"".equals(URLEncoder.encode(params.get("accountName")))){
	       		JSONObject jo = new JSONObject();
	       		jo.put("returnCode", 10001);
	       		jo.put("returnMsg", "请求参数格式错误");	       		
	       		return null;
	       	}
	       	extras.putString("accountName",  params.get(URLEncoder.encode("accountName")));
	       	
	         // OperateState for this call.
	         extras.putString("OperateState", "93");
	         extras.putBoolean("NeedTip", mBNeedTip); 
	      
            intent.putExtras(extras);
            mContext.startActivity(intent);
            // Same blocking handshake as the other methods.
            synchronized (sLock) {
    			try{               			   				   
    				sLock.wait(); 
    			}catch (Exception e) {
    				e.printStackTrace();
    				throw new Exception(e.getMessage());
    			} 
			}	          	          
        }catch (Exception e) {
        	JSONObject jo = new JSONObject();
        	try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常,"+e.getMessage());
        	} catch (JSONException e1) {
        		e1.printStackTrace();
        	}
         return null;
        }
        // Returns null on any validation failure or exception, so null alone does not tell the
        // caller which step failed.
        return Result.getPayResultCertAppInfo(); 	       	      
 	}

   /* 实名认证 */
   public String AuthOrg(String info) {
        String strErr = "";
        try {         
             Map<String, String> params = WebUtil.getURLRequest(info);

             Intent intent = new Intent(mContext, MainActivity.class);
	       	 Bundle extras = new Bundle();

       	 	// All seven fields below are mandatory and are checked in order. The first missing or
       	 	// empty one returns 10001, and later fields are not examined.
       	 	if(null== params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID")))){
       	 		JSONObject jo = new JSONObject();
       	 		jo.put("returnCode", 10001);
       	 		jo.put("returnMsg", "请求参数格式错误");       		
       		
       	 		return jo.toString();
       	 	}
       	 	extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));

       	 if(null== params.get(URLEncoder.encode("orgName"))||"".equals(params.get(URLEncoder.encode("orgName")))){
       		 JSONObject jo = new JSONObject();
       		 jo.put("returnCode", 10001);
       		 jo.put("returnMsg", "请求参数格式错误");	       		 
       		 return jo.toString();
       	 }
       	 extras.putString("orgName", params.get(URLEncoder.encode("orgName")));
       	
       	 if(null== params.get(URLEncoder.encode("paperType"))||"".equals(params.get(URLEncoder.encode("paperType")))){
       		 JSONObject jo = new JSONObject();
       		 jo.put("returnCode", 10001);
       		 jo.put("returnMsg", "请求参数格式错误");	       		 
       		 return jo.toString();
       	 }
       	 extras.putString("paperType", params.get(URLEncoder.encode("paperType")));
       	
       	 if(null== params.get(URLEncoder.encode("paperNO"))||"".equals(params.get(URLEncoder.encode("paperNO")))){
       		 JSONObject jo = new JSONObject();
       		 jo.put("returnCode", 10001);
       		 jo.put("returnMsg", "请求参数格式错误");	      		
       		 return jo.toString();
       	 }
       	 extras.putString("paperNO", params.get(URLEncoder.encode("paperNO")));

       	 // The LR fields are mandatory here, unlike in VerifyOrg.
       	 if(null== params.get(URLEncoder.encode("LRName"))||"".equals(params.get(URLEncoder.encode("LRName")))){
       		JSONObject jo = new JSONObject();
       		jo.put("returnCode", 10001);
       		jo.put("returnMsg", "请求参数格式错误");	       		
       		return jo.toString();
       	 }
       	 extras.putString("LRName", params.get(URLEncoder.encode("LRName")));
       	
       	 if(null== params.get(URLEncoder.encode("LRPaperType"))||"".equals(params.get(URLEncoder.encode("LRPaperType")))){
       		JSONObject jo = new JSONObject();
       		jo.put("returnCode", 10001);
       		jo.put("returnMsg", "请求参数格式错误");	       	
       		return jo.toString();
       	 }
       	 extras.putString("LRPaperType", params.get(URLEncoder.encode("LRPaperType")));
       	
       	 if(null== params.get(URLEncoder.encode("LRPaperNO"))||"".equals(params.get(URLEncoder.encode("LRPaperNO")))){
       		JSONObject jo = new JSONObject();
       		jo.put("returnCode", 10001);
       		jo.put("returnMsg", "请求参数格式错误");	       		
       		return jo.toString();
       	 }
       	 extras.putString("LRPaperNO", params.get(URLEncoder.encode("LRPaperNO")));
       	
         // OperateState for this call.
         extras.putString("OperateState", "94");
         extras.putBoolean("NeedTip", mBNeedTip); 
      
            intent.putExtras(extras);
            mContext.startActivity(intent);
            synchronized (sLock) {
 			try{               			   				   
 				sLock.wait(); 
 			}catch (Exception e) {
 				e.printStackTrace();
 				throw new Exception(e.getMessage());
 			} 
		}	          	          
     }catch (Exception e) {
    	 JSONObject jo = new JSONObject();
    	 try {
             jo.put("returnCode", 10501);
             jo.put("returnMsg", "调用操作异常,"+e.getMessage());
    	 } catch (JSONException e1) {
    		 e1.printStackTrace();
    	 }
      return jo.toString();
     }
             
     // Read only when the wait ended without an exception.
     mStrResValue = Result.getPayResult();
     return mStrResValue; 	       	             
	}

/* 验证实名 */
    public String VerifyOrg(String info) {
        String strErr = "";
        try {         
             Map<String, String> params = WebUtil.getURLRequest(info);
             Intent intent = new Intent(mContext, MainActivity.class);
	       	 Bundle extras = new Bundle();

	       	// tokenID, orgName, paperType and paperNO are mandatory. The three LR fields further
	       	// down are optional.
	       	if(null== params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID")))){
	       		JSONObject jo = new JSONObject();
	       		jo.put("returnCode", 10001);
	       		jo.put("returnMsg", "请求参数格式错误");	       		
	       		return jo.toString();
	       	}
	       	extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));

	      	if(null== params.get(URLEncoder.encode("orgName"))||"".equals(params.get(URLEncoder.encode("orgName")))){
	      		JSONObject jo = new JSONObject();
	      		jo.put("returnCode", 10001);
	      		jo.put("returnMsg", "请求参数格式错误");	       		
	      		return jo.toString();
	      	}
	      	extras.putString("orgName", params.get(URLEncoder.encode("orgName")));
	      	
	      	if(null== params.get(URLEncoder.encode("paperType"))||"".equals(params.get(URLEncoder.encode("paperType")))){
	      		JSONObject jo = new JSONObject();
	      		jo.put("returnCode", 10001);
	      		jo.put("returnMsg", "请求参数格式错误");	       	
	      		return jo.toString();
	      	}
	      	extras.putString("paperType", params.get(URLEncoder.encode("paperType")));
	      	
	      	if(null== params.get(URLEncoder.encode("paperNO"))||"".equals(params.get(URLEncoder.encode("paperNO")))){
	      		JSONObject jo = new JSONObject();
	      		jo.put("returnCode", 10001);
	      		jo.put("returnMsg", "请求参数格式错误");	      	
	      		return jo.toString();
	      	}
	      	extras.putString("paperNO", params.get(URLEncoder.encode("paperNO")));

	      	/*非必填 */
	      	if(null==params.get(URLEncoder.encode("LRName"))||"".equals(params.get(URLEncoder.encode("LRName")))){
	      		
	      	}
	      	else{
	      		 // An optional field is added only when non-empty, so MainActivity sees it absent
	      		 // rather than as an empty string.
	      		 extras.putString("LRName", params.get(URLEncoder.encode("LRName")));
	      	}
	      	
	      	if(null==params.get(URLEncoder.encode("LRPaperType"))||"".equals(params.get(URLEncoder.encode("LRPaperType")))){
	      		
	      	}
	      	else{
	      		 // Same rule: an empty LRPaperType is left out entirely.
	      		 extras.putString("LRPaperType", params.get(URLEncoder.encode("LRPaperType")));
	      	}
	      	
	      	if(null==params.get(URLEncoder.encode("LRPaperNO"))||"".equals(params.get(URLEncoder.encode("LRPaperNO")))){
	      		
	      	}
	      	else{
	      		// Same rule: an empty LRPaperNO is left out entirely.
	      		extras.putString("LRPaperNO", params.get(URLEncoder.encode("LRPaperNO")));
	      	}
	      	
	        // OperateState for this call.
	        extras.putString("OperateState", "109");
	        extras.putBoolean("NeedTip", mBNeedTip); 
            intent.putExtras(extras);
            mContext.startActivity(intent);
            synchronized (sLock) {
    			try{               			   				   
    				sLock.wait(); 
    			}catch (Exception e) {
    				e.printStackTrace();
    				throw new Exception(e.getMessage());
    			} 
			}
	          
        }catch (Exception e) {
        	JSONObject jo = new JSONObject();
        	try {
                jo.put("returnCode", 10501);
                jo.put("returnMsg", "调用操作异常,"+e.getMessage());
        	} catch (JSONException e1) {
        		e1.printStackTrace();
        	}
             return jo.toString();
        }
         // Read only when the wait ended without an exception.
         mStrResValue = Result.getPayResult();
          return mStrResValue; 	       	             
  	}

  /* 根据证件类型和证件号码查询机构信息 */
    public String GetOrgInfo(String info) {
         String strErr = "";
         try { 
              Map<String, String> params = WebUtil.getURLRequest(info);   
              
              Intent intent = new Intent(mContext, MainActivity.class);  
   	       	  Bundle extras = new Bundle();
              
   	        	// Only tokenID, paperType and paperNO are sent. Any other keys in the input are
   	        	// ignored.
   	        	if(null== params.get(URLEncoder.encode("tokenID"))||"".equals(params.get(URLEncoder.encode("tokenID")))){
   		       		JSONObject jo = new JSONObject();
   		       		jo.put("returnCode", 10001);
   		       		jo.put("returnMsg", "请求参数格式错误");		       		   
   		       		return jo.toString();
   		       	}
   		       	extras.putString("tokenID", params.get(URLEncoder.encode("tokenID")));

   		    if(null== params.get(URLEncoder.encode("paperType"))||"".equals(params.get(URLEncoder.encode("paperType")))){
   	    		JSONObject jo = new JSONObject();
   	    		jo.put("returnCode", 10001);
   	    		jo.put("returnMsg", "请求参数格式错误");  	
   	    		return jo.toString();
   	    	}
   	    	extras.putString("paperType", params.get(URLEncoder.encode("paperType")));
   	    	
   	    	if(null== params.get(URLEncoder.encode("paperNO"))||"".equals(params.get(URLEncoder.encode("paperNO")))){
   	    		JSONObject jo = new JSONObject();
   	    		jo.put("returnCode", 10001);
   	    		jo.put("returnMsg", "请求参数格式错误");	      	
   	    		return jo.toString();
   	    	}
   	    	extras.putString("paperNO", params.get(URLEncoder.encode("paperNO")));
   	    	
   	    	// OperateState for this call.
   	    	extras.putString("OperateState", "131");
   	        extras.putBoolean("NeedTip", mBNeedTip); 
            intent.putExtras(extras);
            mContext.startActivity(intent);                       
            
            synchronized (sLock) {
  			try{               			   				   
  				sLock.wait(); 
  			}catch (Exception e) {
  				e.printStackTrace();
  				throw new Exception(e.getMessage());
  			} 
		}	  
        	   
         }catch (Exception e) {
        	 JSONObject jo = new JSONObject();
        	 try {
      			jo.put("returnCode", 10501);
      			jo.put("returnMsg", "调用操作异常,"+e.getMessage());
        	 } catch (JSONException e1) {
        		 e1.printStackTrace();
        	 }
      		return jo.toString();
         }         
        
         // Read only when the wait ended without an exception.
         mStrResValue = Result.getPayResult();
         return mStrResValue; 	       	             
  	}   
  
 
}
