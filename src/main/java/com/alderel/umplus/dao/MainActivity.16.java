package com.alderel.umplus.dao;
import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import com.alderel.umplus.func.UniTrustFunc;
import com.alderel.umplus.model.Cert;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each show…Activity method follows the same pattern. It starts a worker thread and optionally
 * posts a progress dialog. It then calls UniTrustFunc with the current field values, posts
 * closeProgDlg, stores a JSON string through Result and calls ShowResultDlg with operateState.
 * Success always uses returnCode 0. Failure uses a nonzero code and carries no "result" key.
 */
public class MainActivity extends Activity
{
    /**
     * Used by isPwdSet and the certificate lookup, and also passed to setPayResultCertList
     * alongside the list.
     */
    String strAccountName = "";

    private String strResult = "";
    private String strCertSN = "";
    String strCertType = "";
    String strAppName = "";
    String strMobile = "";
    String strPwd = "";
    /**
     * This is sent as the third argument of sendSMSNotify.
     */
    private String strNotifyMode = "";  // 通知方式
    String strTokenID = "";
    String strCommonName = "";
    String strPaperType = "";   //证件类型
    String strPaperNo = "";     //证件号
    /**
     * Validity defaults to "3" and is passed through unchanged to authorizeCertApplication.
     */
    String strValidity = "3";     //证书有效期
    private String strCertID = "";
    String strExtInfos = "";   //扩展信息
    /**
     * When false, no progress dialog is posted, but both paths still post closeProgDlg.
     */
    Boolean bNeedTip = true;
    String strPartnerReqNO = "";
    private String strDelegateeName = "";// 被代表人姓名
    private String strDelegateePaperType = "";// 被代表人证件类型
    private String strDelegateePaperNO = "";// 被代表人证件号
    private String strDelegateeMobile = "";// 被代表人手机号
    String strCertLevel = ""; // 证书等级
    private String strSealState = "";// 印章状态
    private String strBizType = "";// 业务类型
    private String strBizTime = "";// 请求业务发生的时间
	/**
	 * This must be assigned before any show… method runs. Otherwise every call fails with its
	 * error code instead of reaching the service.
	 */
	UniTrustFunc uniTrustFunc = null;
    /**
     * This is passed unchanged to ShowResultDlg on both success and failure.
     */
    int operateState = 0;

    /**
     * 发送短信通知
     */
    private void showSendSMSNotifyActivity()
    {
        // The handler is bound to the main looper explicitly, so dialog calls posted from the
        // worker thread run on the UI thread whichever thread invokes this method.
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("验证法定代表人中...");
		                }
		            });
	        	}
            try
            {
	            	// If uniTrustFunc is still null, this throws inside the try and ends in the
	            	// catch with a 10084 result rather than escaping the thread.
	            	String strRet = uniTrustFunc.sendSMSNotify(strTokenID, strMobile, strNotifyMode);
	            	
	            	// This is posted from the same thread after the progress-dialog post, so the
	            	// main looper runs show before close. With bNeedTip false, only the close is
	            	// queued.
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	JSONObject jo = new JSONObject();
                	jo.put("returnCode", 0);
                	jo.put("returnMsg", "查询所有应用列表成功");
                	// A String value is stored as a JSON string, so a JSON reply ends up escaped,
                	// e.g. {"returnCode":0,"returnMsg":"…","result":"{\"k\":1}"}. If strRet is
                	// null, org.json drops the "result" key altogether.
                	jo.put("result", strRet);
                	String strResult = jo.toString();
                	Result.setPayResult(strResult);
                	ShowResultDlg(operateState);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	
            	// The failure path also closes the dialog and publishes a result, so the caller
            	// gets a JSON outcome whether or not the call threw.
            	handler.post(new Runnable() 
                {
                    public void run() 
                    {
                    	closeProgDlg();
                    }
                });
            	
            	JSONObject jo = new JSONObject();
	            // A JSONException here is only logged. The object is still serialized with
	            // whatever keys were added before it, at worst "{}".
	            try
	            {
	            	jo.put("returnCode", 10084);
	            	// e.getMessage() can be null, in which case the concatenation yields the text
	            	// "null" after the colon.
	            	jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
	            }
    			catch (JSONException e1)
    			{
    				e1.printStackTrace();
    			}
    			String strResult = jo.toString();
            	Result.setPayResult(strResult);
            	ShowResultDlg(operateState);
            }
	        }
	    }.start();
    }

    /**
     * 证书更新申请
     */
    private void showRenewCertApplyActivity()
    {
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("验证法定代表人中...");
		                }
		            });
	        	}
            try
            {
	            	// strCertSN is the only place the certificate serial number field is used.
	            	String strRet = uniTrustFunc.renewCertApply(strTokenID, strCertSN);
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	JSONObject jo = new JSONObject();
                	jo.put("returnCode", 0);
                	jo.put("returnMsg", "查询所有应用列表成功");
                	jo.put("result", strRet);
                	String strResult = jo.toString();
                	Result.setPayResult(strResult);
                	ShowResultDlg(operateState);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	
            	handler.post(new Runnable() 
                {
                    public void run() 
                    {
                    	closeProgDlg();
                    }
                });
            	
            	JSONObject jo = new JSONObject();
	            try
	            {
	            	jo.put("returnCode", 10084);
	            	jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
	            }
    			catch (JSONException e1)
    			{
    				e1.printStackTrace();
    			}
    			String strResult = jo.toString();
            	Result.setPayResult(strResult);
            	ShowResultDlg(operateState);
            }
	        }
	    }.start();
    }

    /**
     * 授权证书申请
     */
    private void showAuthorizeCertApplicationActivity()
    {
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("验证法定代表人中...");
		                }
		            });
	        	}
            try
            {
	            	// The arguments are positional strings, read from the fields on the worker
	            	// thread at call time. The order must match the parameter order of
	            	// authorizeCertApplication, since a swap would still compile.
	            	String strRet = uniTrustFunc.authorizeCertApplication(strTokenID, strCertID
							, strPwd, strPartnerReqNO, strDelegateeName, strDelegateePaperType
							, strDelegateePaperNO
							, strDelegateeMobile, strCommonName, strPaperType, strPaperNo, strCertType, strCertLevel
							, strValidity, strExtInfos);
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	JSONObject jo = new JSONObject();
                	jo.put("returnCode", 0);
                	jo.put("returnMsg", "查询所有应用列表成功");
                	jo.put("result", strRet);
                	String strResult = jo.toString();
                	Result.setPayResult(strResult);
                	ShowResultDlg(operateState);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	
            	handler.post(new Runnable() 
                {
                    public void run() 
                    {
                    	closeProgDlg();
                    }
                });
            	
            	JSONObject jo = new JSONObject();
	            try
	            {
	            	// 10085 is this method's failure code. The other single-result methods use
	            	// 10084, and the certificate lookup uses 10055.
	            	jo.put("returnCode", 10085);
	            	jo.put("returnMsg", "授权证书申请失败:" + e.getMessage());
	            }
    			catch (JSONException e1)
    			{
    				e1.printStackTrace();
    			}
    			String strResult = jo.toString();
            	Result.setPayResult(strResult);
            	ShowResultDlg(operateState);
            }
	        }
	    }.start();
    }

    /**
     * 获取已授权证书列表
     */
    private void showGetAuthorizationsActivity()
    {
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("验证法定代表人中...");
		                }
		            });
	        	}
            try
            {
	            	// strCertID is shared with authorizeCertApplication and setSealState, so
	            	// changing it affects all three.
	            	String strRet = uniTrustFunc.getAuthorizations(strTokenID, strCertID);
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	JSONObject jo = new JSONObject();
                	jo.put("returnCode", 0);
                	jo.put("returnMsg", "查询所有应用列表成功");
                	jo.put("result", strRet);
                	String strResult = jo.toString();
                	Result.setPayResult(strResult);
                	ShowResultDlg(operateState);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	
            	handler.post(new Runnable() 
                {
                    public void run() 
                    {
                    	closeProgDlg();
                    }
                });
            	
            	JSONObject jo = new JSONObject();
	            try
	            {
	            	jo.put("returnCode", 10084);
	            	jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
	            }
    			catch (JSONException e1)
    			{
    				e1.printStackTrace();
    			}
    			String strResult = jo.toString();
            	Result.setPayResult(strResult);
            	ShowResultDlg(operateState);
            }
	        }
	    }.start();
    }
    
    /**
     * 判断指定应用是否设置过证书密码
     */
    private void showIsPwdSetActivity()
    {
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("验证法定代表人中...");
		                }
		            });
	        	}
            try
            {
	            	// The account name and app name go in without a token, unlike the other calls
	            	// here.
	            	String strRet = uniTrustFunc.isPwdSet(strAccountName, strAppName);
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	JSONObject jo = new JSONObject();
                	jo.put("returnCode", 0);
                	jo.put("returnMsg", "查询所有应用列表成功");
                	jo.put("result", strRet);
                	String strResult = jo.toString();
                	Result.setPayResult(strResult);
                	ShowResultDlg(operateState);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	
            	handler.post(new Runnable() 
                {
                    public void run() 
                    {
                    	closeProgDlg();
                    }
                });
            	
            	JSONObject jo = new JSONObject();
	            try
	            {
	            	jo.put("returnCode", 10084);
	            	jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
	            }
    			catch (JSONException e1)
    			{
    				e1.printStackTrace();
    			}
    			String strResult = jo.toString();
            	Result.setPayResult(strResult);
            	ShowResultDlg(operateState);
            }
	        }
	    }.start();
    }
    
    /**
     * 根据昵称获取账户下该昵称的所有证书
     */
    private void showGetAccountCertsByCommonNameActivity()
    {
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("获取账户所有证书中...");
		                }
		            });
	        	}
	            try
	            {
	            	// The token, account name and common name are all read from fields at call
	            	// time. An empty common name is passed through as "".
	            	List<Cert> curAccountCertList = uniTrustFunc.getAccountCertsByCommonName(strTokenID, strAccountName, strCommonName);
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	// A null list and a thrown exception both hand Result a null list. An empty
	            	// but non-null list counts as success and logs a count of 0.
	            	if (curAccountCertList != null)
	            	{
	            		JSONObject jo = new JSONObject();
	                	jo.put("returnCode", 0);
	                	jo.put("returnMsg", "设置账户实名认证成功");
	                	Log.d("umsdk", "GetAccountAllCert:证书个数" + curAccountCertList.size());
	                	jo.toString();
	                	// Result receives the certificate list and the account name directly, not
	                	// the JSON built above.
	                	Result.setPayResultCertList(curAccountCertList, strAccountName);
	                	ShowResultDlg(operateState);
	            	}
	            	else
	            	{
	            		JSONObject jo = new JSONObject();
	                	jo.put("returnCode", 10055);
	                	jo.put("returnMsg", "获取账户认证等级失败");
	                	Log.d("umsdk", "GetAccountAllCert:无证书");
	                	jo.toString();
	                	Result.setPayResultCertList(null, strAccountName);
	                	ShowResultDlg(operateState);
	            	}
	            }
	            catch (Exception e)
	            {
	            	e.printStackTrace();
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	JSONObject jo = new JSONObject();
	            	try
		            {
		            	jo.put("returnCode", 10055);
		            	jo.put("returnMsg", "获取账户认证等级失败:" + e.getMessage());
		            }
	    			catch (JSONException e1)
	    			{
	    				e1.printStackTrace();
	    			}
	            	Log.d("umsdk", "GetAccountAllCert:" + e.getMessage());
	            	jo.toString();
		            // This matches the null-list branch, so a caller cannot tell an exception from
		            // an absent list by what Result holds.
		            Result.setPayResultCertList(null, strAccountName);
	                ShowResultDlg(operateState);
	            }
	        }
	    }.start();
    }
    
    /**
     * 设置印章是否启用
     */
    private void showSetSealStateActivity()
    {
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("验证法定代表人中...");
		                }
		            });
	        	}
            try
            {
	            	// The call's return value is not used, so the success JSON has no "result"
	            	// key. Returning without an exception is what counts as success.
	            	uniTrustFunc.setSealState(strTokenID, strCertID, strSealState);
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	JSONObject jo = new JSONObject();
                	jo.put("returnCode", 0);
                	jo.put("returnMsg", "查询所有应用列表成功");
                	String strResult = jo.toString();
                	Result.setPayResult(strResult);
                	ShowResultDlg(operateState);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	
            	handler.post(new Runnable() 
                {
                    public void run() 
                    {
                    	closeProgDlg();
                    }
                });
            	
            	JSONObject jo = new JSONObject();
	            try
	            {
	            	jo.put("returnCode", 10084);
	            	jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
	            }
    			catch (JSONException e1)
    			{
    				e1.printStackTrace();
    			}
    			String strResult = jo.toString();
            	Result.setPayResult(strResult);
            	ShowResultDlg(operateState);
            }
	        }
	    }.start();
    }
    
    /**
     * 判断指定应用是否是有效应用
     */
    private void showIsValidApplicationActivity()
    {
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("验证法定代表人中...");
		                }
		            });
	        	}
            try
            {
	            	// The token and app name are read from fields when the worker thread runs, not
	            	// when this method is called.
	            	String strRet = uniTrustFunc.isValidApplication(strTokenID, strAppName);
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	JSONObject jo = new JSONObject();
                	jo.put("returnCode", 0);
                	jo.put("returnMsg", "查询所有应用列表成功");
                	jo.put("result", strRet);
                	String strResult = jo.toString();
                	Result.setPayResult(strResult);
                	ShowResultDlg(operateState);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	
            	handler.post(new Runnable() 
                {
                    public void run() 
                    {
                    	closeProgDlg();
                    }
                });
            	
            	JSONObject jo = new JSONObject();
	            try
	            {
	            	jo.put("returnCode", 10084);
	            	jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
	            }
    			catch (JSONException e1)
    			{
    				e1.printStackTrace();
    			}
    			String strResult = jo.toString();
            	Result.setPayResult(strResult);
            	ShowResultDlg(operateState);
            }
	        }
	    }.start();
    }
    
    /**
     * 上报应用日志
     */
    private void showUploadRecordActivity()
    {
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("验证法定代表人中...");
		                }
		            });
	        	}
            try
            {
	            	// strResult here is the field, because the success branch declares its own
	            	// local only further down. Whatever the field holds when this line runs is
	            	// what gets uploaded as the record result.
	            	uniTrustFunc.uploadRecord(strTokenID, strBizType, strBizTime, strResult, strAppName);
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	JSONObject jo = new JSONObject();
                	jo.put("returnCode", 0);
                	jo.put("returnMsg", "查询所有应用列表成功");
                	String strResult = jo.toString();
                	Result.setPayResult(strResult);
                	ShowResultDlg(operateState);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	
            	handler.post(new Runnable() 
                {
                    public void run() 
                    {
                    	closeProgDlg();
                    }
                });
            	
            	JSONObject jo = new JSONObject();
	            try
	            {
	            	jo.put("returnCode", 10084);
	            	jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
	            }
    			catch (JSONException e1)
    			{
    				e1.printStackTrace();
    			}
    			String strResult = jo.toString();
            	Result.setPayResult(strResult);
            	ShowResultDlg(operateState);
            }
	        }
	    }.start();
    }
    
    /**
     * 根据证件号获取用户印章图片
     */
    private void showGetSealPicsActivity()
    {
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("验证法定代表人中...");
		                }
		            });
	        	}
            try
            {
	            	// The seal-picture string is stored under "result" as is, with the same
	            	// escaping and null rules as the other methods.
	            	String strSealPics = uniTrustFunc.getSealPics(strTokenID, strPaperType, strPaperNo);
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	JSONObject jo = new JSONObject();
                	jo.put("returnCode", 0);
                	jo.put("returnMsg", "查询所有应用列表成功");
                	jo.put("result", strSealPics);
                	String strResult = jo.toString();
                	Result.setPayResult(strResult);
                	ShowResultDlg(operateState);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	
            	handler.post(new Runnable() 
                {
                    public void run() 
                    {
                    	closeProgDlg();
                    }
                });
            	
            	JSONObject jo = new JSONObject();
	            try
	            {
	            	jo.put("returnCode", 10084);
	            	jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
	            }
    			catch (JSONException e1)
    			{
    				e1.printStackTrace();
    			}
    			String strResult = jo.toString();
            	Result.setPayResult(strResult);
            	ShowResultDlg(operateState);
            }
	        }
	    }.start();
    }
}
