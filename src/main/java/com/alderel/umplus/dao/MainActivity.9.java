package com.alderel.umplus.dao;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import com.alderel.umplus.func.UniTrustFunc;
import com.alderel.umplus.model.Account;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each show method runs its uniTrustFunc request on a new thread and records the outcome with
 * Result. The record is a JSON object with returnCode 0 on success or a failure code specific to
 * that operation; ShowResultDlg is then called.
 */
public class MainActivity extends Activity
{
	String strAccountName = "";		// 账户名
	private String strResult = "";
	String strAppName = "";// 应用编号
	String strMobile = "";	// 电话号码
	private String strValiationCode = "";	// 验证码
	String strPwd = "";		// 密码
	private String strLoginRequest = "";
	String strTokenID = "";		// TokenID
	String strCommonName = "";			// CommonName
	String strPaperType = "";			// 证件类型
	String strPaperNo = "";				// 证件号码
	private String strCertID = "";			// 印模ID
	/**
	 * When false, no progress dialog is posted, but closeProgDlg is still posted after each
	 * request.
	 */
	Boolean bNeedTip = true;
	private String strCertification = "";	// 账户认证等级
	private String strCientName = "";	// 客户端名称
	private String strCurrentVersion = "";	// 当前版本号

	String strUserType = "";// 用户类型
	
	/**
	 * This must be assigned before any show method runs. Otherwise the call throws
	 * NullPointerException, which falls into that method's catch and is reported with its failure
	 * code.
	 */
	UniTrustFunc uniTrustFunc = null;		// 统信调用接口
	SharedPreferences sharedPrefs;
	
	/**
	 * Passed unchanged to ShowResultDlg after every operation.
	 */
	int operateState = 0;
	/**
	 * 获取电子印章
	 */
	private void showGetSealActivityNew()
	{
		// The handler is bound to the main looper because the progress dialog may only be shown or
		// closed on the UI thread. The request itself runs on the thread started below.
		final android.os.Handler handler = new Handler(getMainLooper());  
		new Thread() 
		{  
			public void run() { 
				
				if (bNeedTip)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgDlg("获取电子印章中...");
						}
					});
				}
		       	try 
				{
		       		// This local shadows the field of the same name, so the field keeps its old
		       		// value.
		       		String strLoginRequest = uniTrustFunc.getSealNew(strTokenID, strUserType, strCertID);
		       		
		       		// The close is posted whether or not bNeedTip showed a dialog, and before the
		       		// result is recorded.
		       		handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					
		       		if (!"".equals(strLoginRequest))
		       		{
		    			JSONObject jo = new JSONObject();
		    			jo.put("returnCode", 0);
		    			jo.put("returnMsg", "获取电子印章成功");
		    			// The returned text must be valid JSON. A parse failure throws
		    			// JSONException, which the catch reports as code 10053 with the parser's
		    			// message.
		    			JSONObject json = new JSONObject(strLoginRequest);
		    			jo.put("result", json);
		    			
		    			String strResult = jo.toString();
		    			Result.setPayResult(strResult);
		    			ShowResultDlg(operateState);
		       		}
		       		else
					{
						// An empty reply is treated as a failure and gets the same code as an
						// exception.
						JSONObject jo = new JSONObject();
		    			jo.put("returnCode", 10053);
		    			jo.put("returnMsg", "获取电子印章失败");
		    			
		    			
		    			String strResult = jo.toString();
		    			Result.setPayResult(strResult);
		    			ShowResultDlg(operateState);
					}
				}
		    	catch (Exception e) 
		    	{  
		    		// The stack trace is printed, and the failure is then reported to the caller
		    		// through Result with code 10053.
		    		e.printStackTrace();  
		    		
		    		handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					// put declares the checked JSONException, so it needs its own try inside the
					// catch. If it fails, the object is stored without these keys.
					try
					{
						jo.put("returnCode", 10053);
						jo.put("returnMsg", "获取电子印章失败:" + e.getMessage());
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
	 * 重置账户密码
	 */
	private void showResetUserPasswordActivity()
	{
		final android.os.Handler handler = new Handler(getMainLooper());  
		new Thread() 
		{  
			public void run() 
			{  
				if (bNeedTip)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgDlg("重置账户密码中...");
						}
					});
				}
				
			   	try 
				{
					// No return value is checked; any outcome short of an exception is reported as
					// success.
					uniTrustFunc.setAccountPassword(strTokenID, strAccountName, strPwd, strAppName);
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					
					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "重置账户密码成功");
					
					
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
				catch (Exception e) 
				{  
					// Any exception from setAccountPassword, including one for a bad token, ends
					// up here as code 10054.
					e.printStackTrace();  
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try
					{
						jo.put("returnCode", 10054);
						jo.put("returnMsg", "重置账户密码失败:" + e.getMessage());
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
	 * 注册账户
	 */
	private void showRegisterPersonalAccountActivity()
	{
		final android.os.Handler handler = new Handler(getMainLooper());  
		new Thread() 
		{  
			public void run() 
			{  
				if (bNeedTip)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgDlg("正在账户短信验证码注册中...");
						}
					});
				}
				
			   	try 
				{
			   		// The account name, app ID, verification code and mobile number come from the
			   		// fields above and are sent as they stand.
			   		String strAccountUid = uniTrustFunc.userRegisterPersonalAccount(strAccountName, strAppName, strValiationCode, strMobile);

					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					
					// When the returned UID is empty, no result is recorded and ShowResultDlg is
					// not called.
					if (!"".equals(strAccountUid))
					{
						Map<String, String> map = new HashMap<String, String>();  
						map.put("accountUID", strAccountUid);
				       	JSONObject json = new JSONObject(map);
				       				       	
			    		JSONObject jo = new JSONObject();
			    		jo.put("returnCode", 0);
			    		jo.put("returnMsg", "注册账户成功");
			    		jo.put("result", json);
			    			
			    		String strResult = jo.toString();
			    		Result.setPayResult(strResult);
			    		ShowResultDlg(operateState);
					}
				} 
				catch (Exception e) {  
					// Failures are reported as code 10035, which the catch blocks of the other
					// methods do not use.
					e.printStackTrace();  
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try
					{
						jo.put("returnCode", 10035);
						jo.put("returnMsg", "注册账户失败:" + e.getMessage());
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
	 * 获取账户认证等级
	 */
	private void showGetAccountCertificationActivity()
	{
		final android.os.Handler handler = new Handler(getMainLooper());  
		new Thread() 
		{  
			public void run() 
			{  
				if (bNeedTip)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgDlg("正在获取账户认证等级中...");
						}
					});
				}
				
			   	try 
				{
			   		// Appending "" turns the returned value into text, so the empty check below
			   		// skips only an empty string.
			   		String strAccountUid = uniTrustFunc.getAccountCertification(strTokenID, strAccountName, strAppName) + "";

					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					
					// As with registration, nothing is recorded and no dialog is shown when the
					// text is empty.
					if (!"".equals(strAccountUid))
					{
						Map<String, String> map = new HashMap<String, String>();  
						map.put("certification", strAccountUid);
				       	JSONObject json = new JSONObject(map);
				       				       	
			    		JSONObject jo = new JSONObject();
			    		jo.put("returnCode", 0);
			    		jo.put("returnMsg", "获取账户认证等级成功");
			    		jo.put("result", json);
			    			
			    		String strResult = jo.toString();
			    		Result.setPayResult(strResult);
			    		ShowResultDlg(operateState);
					}
				} 
				catch (Exception e) {  
					e.printStackTrace();  
					
					handler.post(new Runnable()
					{
						@Override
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
			
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} 
			} 
		}.start();  
	}
	
	/**
	 * 设置账户认证等级
	 */
	private void showSetAccountCertificationActivity()
	{
		final android.os.Handler handler = new Handler(getMainLooper());  
		new Thread() 
		{  
			public void run() 
			{  
				if (bNeedTip)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgDlg("正在设置账户认证等级中...");
						}
					});
				}
				
			   	try 
				{
					// Integer.parseInt throws NumberFormatException when strCertification is
					// empty, which is its initial value, or is not a whole number. The catch below
					// then reports code 10056. A value of "3" passes 3.
					uniTrustFunc.setAccountCertification(strTokenID, strCommonName, strPaperType, strPaperNo, Integer.parseInt(strCertification));
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					
					
					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "设置账户认证等级成功");
					
					
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
				catch (Exception e) 
				{  
					// This also covers the NumberFormatException from parseInt above.
					e.printStackTrace();  
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try
					{
						jo.put("returnCode", 10056);
						jo.put("returnMsg", "设置账户认证等级失败:" + e.getMessage());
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
	 * 获取客户端最新信息 
	 */
	private void showGetClientLatestInfoActivity()
	{
		final android.os.Handler handler = new Handler(getMainLooper());  
		new Thread() 
		{  
			public void run() 
			{  
				if (bNeedTip)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgDlg("正在获取客户端最新信息中...");
						}
					});
				}
				
			   	try 
				{
			   		// strCientName and strCurrentVersion are sent as given; empty strings are not
			   		// rejected here.
			   		String strAccountUid = uniTrustFunc.getClientLatestInfo(strCientName, strCurrentVersion);

					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					
					// An empty reply records nothing and shows no dialog.
					if (!"".equals(strAccountUid))
					{				       				       	
			    		JSONObject jo = new JSONObject();
			    		jo.put("returnCode", 0);
			    		jo.put("returnMsg", "获取客户端最新信息成功");
			    		// The reply is stored as a plain string, not parsed into a nested object
			    		// as in showGetSealActivityNew.
			    		jo.put("result", strAccountUid);
			    			
			    		String strResult = jo.toString();
			    		Result.setPayResult(strResult);
			    		ShowResultDlg(operateState);
					}
				} 
				catch (Exception e) {  
					// Failures are reported as code 10057.
					e.printStackTrace();  
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try
					{
						jo.put("returnCode", 10057);
						jo.put("returnMsg", "获取客户端最新信息失败:" + e.getMessage());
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
	 * 获取账户信息
	 */
	private void showGetPersonalInfoActivity()
	{
		final android.os.Handler handler = new Handler(getMainLooper());  
		new Thread() 
		{  
			public void run() 
			{  
				if (bNeedTip)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgDlg("获取账户信息中...");
						}
					});
				}
				
			   	try 
				{
			   		// Only the token is sent; the account name plays no part in this query.
			   		String strPersonalInfo = uniTrustFunc.getPersonalInfo(strTokenID);
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					
			   		if (!"".equals(strPersonalInfo))
			   		{
			    		JSONObject jo = new JSONObject();
			    		jo.put("returnCode", 0);
			    		jo.put("returnMsg", "获取账户信息成功");
			    		// Stored as a string value, so the caller must parse it itself.
			    		jo.put("result", strPersonalInfo);
			    		
			    		String strResult = jo.toString();
			    		Result.setPayResult(strResult);
			    		ShowResultDlg(operateState);
			   		}
			   		else
					{
						// An empty reply uses the same code, 10052, as the exception path below.
						JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10052);
                        jo.put("returnMsg", "查询电子印章状态失败");
                        
                        
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
					}
				} 
			   	catch (Exception e) 
			   	{  
		    		e.printStackTrace();  
		    		
		    		handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try
					{
						jo.put("returnCode", 10052);
						jo.put("returnMsg", "查询电子印章状态失败:" + e.getMessage());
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
	 * 获取账户信息
	 */
	private void showGetAccountActivity()
	{
		final android.os.Handler handler = new Handler(getMainLooper());  
		new Thread() 
		{  
			public void run() 
			{  
				if (bNeedTip)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgDlg("获取已登录账户信息中...");
						}
					});
				}
		       	try 
				{
		       		// A null return means no account was found for this token.
		       		Account curAccount = uniTrustFunc.getAccount(strTokenID);
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					
					// Whether the account is found or not, a reply is recorded through
					// setPayResultAccount. It gets the account when found and null otherwise,
					// together with strAccountName.
					if (null != curAccount)
					{
			       		JSONObject jo = new JSONObject();
					    jo.put("returnCode", 0);
					    jo.put("returnMsg", "设置账户实名认证成功");
					    
					    String strVal = jo.toString();
				       	Log.d("umsdk", "GetAccount:" + curAccount.toString());
					    Result.setPayResultAccount(curAccount, strAccountName);
					    ShowResultDlg(operateState);
				    }
				    else
				    {
				       	JSONObject jo = new JSONObject();
				    	jo.put("returnCode", 10054);
				    	jo.put("returnMsg", "重置账户密码失败");

				    	Log.d("umsdk", "GetAccount:" + strAccountName + "账户不存在");
				    		
				    	String strVal = jo.toString();
						// A missing account is passed on as null, so the caller receives a reply
						// instead of waiting.
						Result.setPayResultAccount(null, strAccountName);
				    	ShowResultDlg(operateState);
				    }
                }
				catch (Exception e) 
				{  
						// The catch records a null account, just like a missing one, so callers
						// cannot tell the two apart from the account alone.
						e.printStackTrace();
						
						handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								closeProgDlg();
							}
						});
						JSONObject jo = new JSONObject();
			            try
			            {
							jo.put("returnCode", 10054);
							jo.put("returnMsg", "重置账户密码失败:" + e.getMessage());
			            }
			            catch (JSONException e1)
			            {
							e1.printStackTrace();
			            }
	
			            Log.d("umsdk", "GetAccount:" + e.getMessage());
				    		
			            String strVal = jo.toString();
			            // The exception path records the same null account as the not-found path
			            // above.
			            Result.setPayResultAccount(null, strAccountName);
			            ShowResultDlg(operateState);
		        }
		    } 
		}.start();  
	}
	
	/**
	 * 获取个人的账户信息
	 */
	private void showGetAccountExActivity()
	{
		final android.os.Handler handler = new Handler(getMainLooper());  
		new Thread() 
		{  
			public void run() 
			{  
				if (bNeedTip)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgDlg("获取已登录账户信息中...");
						}
					});
				}
		       	try 
				{
		       		// The app ID and paper number are committed before the account query, so they
		       		// stay stored even when getPersonalInfoEx throws. commit writes synchronously,
		       		// which this worker thread absorbs. sharedPrefs must be assigned before this
		       		// method runs.
		       		SharedPreferences.Editor editor = sharedPrefs.edit();			
		       		editor.putString("appID", strAppName);
		       		editor.putString("SETTINGS_PAPER_NO", strPaperNo);
		       		editor.commit();
		       		
		       		// Unlike getAccount, this query sends both the token and the account name.
		       		Account curAccount = uniTrustFunc.getPersonalInfoEx(strTokenID, strAccountName);
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					
					// On null, setPayResultAccount is given null with the account name, the same
					// as on the exception path.
					if (null != curAccount)
					{
					    
			       		JSONObject jo = new JSONObject();
					    jo.put("returnCode", 0);
					    jo.put("returnMsg", "设置账户实名认证成功");
					    
					    String strVal = jo.toString();
				       	Log.d("umsdk", "GetAccountEx:" + curAccount.toString());
					    Result.setPayResultAccount(curAccount, strAccountName);
					    ShowResultDlg(operateState);
				    }
				    else
				    {
				    	JSONObject jo = new JSONObject();
				    	jo.put("returnCode", 10054);
				    	jo.put("returnMsg", "重置账户密码失败");

				    	Log.d("umsdk", "GetAccountEx:" + "账户不存在");
				    		
				    	String strVal = jo.toString();
						Result.setPayResultAccount(null, strAccountName);
				    	ShowResultDlg(operateState);
				    }
                }
				catch (Exception e) 
				{  
						e.printStackTrace();
						
						handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								closeProgDlg();
							}
						});
						JSONObject jo = new JSONObject();
			            try
			            {
							jo.put("returnCode", 10054);
							jo.put("returnMsg", "重置账户密码失败:" + e.getMessage());
			            }
			            catch (JSONException e1)
			            {
							e1.printStackTrace();
			            }
	
			            Log.d("umsdk", "GetAccountEx:" + e.getMessage());
				    		
			            String strVal = jo.toString();
			            Result.setPayResultAccount(null, strAccountName);
			            ShowResultDlg(operateState);
		        }
		    } 
		}.start();  
	}
}
