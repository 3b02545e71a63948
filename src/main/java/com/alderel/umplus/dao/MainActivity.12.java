package com.alderel.umplus.dao;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import com.alderel.umplus.func.UniTrustFunc;
import com.alderel.umplus.model.OrgInfo;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs UniTrustFunc operations for this activity on worker threads. Each outcome is published
 * through Result, then ShowResultDlg(operateState) is called. A result JSON has returnCode 0 on
 * success, or an operation-specific nonzero code on failure.
 */
public class MainActivity extends Activity {

    String strAccountName = "";
    private String strResult = "";
    String strTokenID = "";
    String strCommonName = "";
    /**
     * Controls only whether a progress dialog is shown. closeProgDlg is posted on every path
     * whether or not a dialog was opened.
     */
    Boolean bNeedTip = true;

    private String strIFAAReq = "";

    /**
     * Starts as null. If it is still null when an operation runs, the resulting
     * NullPointerException is thrown inside the try block and reported as that operation's failure
     * code.
     */
    UniTrustFunc uniTrustFunc = null;

    /**
     * Passed unchanged to ShowResultDlg by every operation.
     */
    int operateState = 0;

    /**
     * Asks uniTrustFunc to run IFAA authentication with strTokenID and strIFAAReq. Reports 0 when
     * it returns true, and 10076 when it returns false or throws.
     */
    private void showIFAAAuthActivity()
    {
        // Bound to the main looper so the progress dialog is shown and closed on the UI thread
        // while the blocking call runs on the worker thread.
        final Handler handler = new Handler(MainActivity.this.getMainLooper());
        // A new thread is started on every call, with no guard. Two calls made close together run
        // concurrently and each publishes its own result. Fields are read when the thread runs,
        // not when this method is called.
        new Thread()
        {
            public void run()
            {
                // The show and close posts go to the same looper, so the close always runs after a
                // show posted earlier.
                if(bNeedTip)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            MainActivity.this.showProgDlg("ifaa认证中...");
                        }
                    });
                }

                try
                {
                    // The returned Boolean is unboxed at the if below. A null return throws
                    // NullPointerException there, and that exception is reported through the catch
                    // block as 10076.
                    Boolean isAutoLogin = uniTrustFunc.ifaaAuth(strTokenID, strIFAAReq);
                    // The close is posted before the result is built, so the dialog is dismissed
                    // on both the true and false branches.
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    // A false result and a thrown exception produce the same code, 10076. Only the
                    // exception case adds a suffix to the message.
                    if(isAutoLogin)
                    {
                        //IFAA认证成功
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "ifaa认证成功");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }else
                    {
                        //IFAA认证失败
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10076);
                        jo.put("returnMsg", "ifaa认证失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    // The close is posted again here because the exception may come before the
                    // post in the try block ran.
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    //IFAA认证失败
                    JSONObject jo = new JSONObject();
                    // If put fails, the partly filled object is still published, so a result is
                    // set on every path.
                    try
                    {
                        jo.put("returnCode",10076);
                        // getMessage() can be null, in which case the text becomes
                        // "ifaa认证失败:null".
                        jo.put("returnMsg","ifaa认证失败:" + e.getMessage());
                    }catch(JSONException e1)
                    {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    // ShowResultDlg runs on this worker thread, not through handler.
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }

    /**
     * Same flow as IFAA authentication but calls ifaaDeRegister. Reports 0 on true, and 10077 on
     * false or on an exception.
     */
    private void showIFAADeRegisterActivity()
    {
        final Handler handler = new Handler(MainActivity.this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            MainActivity.this.showProgDlg("ifaa注销中...");
                        }
                    });
                }

                try
                {
                    // A null Boolean here throws on unboxing and ends in the catch block with code
                    // 10077.
                    Boolean isAutoLogin = uniTrustFunc.ifaaDeRegister(strTokenID, strIFAAReq);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    if(isAutoLogin)
                    {
                        //IFAA注销成功
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "ifaa注销成功");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }else
                    {
                        //IFAA注销失败
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10077);
                        jo.put("returnMsg", "ifaa注销失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    //IFAA注销失败
                    JSONObject jo = new JSONObject();
                    try
                    {
                        jo.put("returnCode",10077);
                        jo.put("returnMsg","ifaa注销失败:" + e.getMessage());
                    }catch(JSONException e1)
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
     * Queries IFAA registration status with strTokenID and strIFAAReq. Reports 0 on true, and
     * 10078 on false or on an exception.
     */
    private void showCheckIFAAStatusActivity()
    {
        final Handler handler = new Handler(MainActivity.this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            MainActivity.this.showProgDlg("查询ifaa注册状态中...");
                        }
                    });
                }

                try
                {
                    Boolean isAutoLogin = uniTrustFunc.ifaaCheckStatus(strTokenID, strIFAAReq);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    // A false status and a failed query both report 10078, so callers can tell
                    // them apart only by the message suffix.
                    if(isAutoLogin)
                    {
                        //查询IFAA注册状态成功
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "查询ifaa注册状态成功");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }else
                    {
                        //查询IFAA注册状态失败
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10078);
                        jo.put("returnMsg", "查询ifaa注册状态失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    //查询IFAA注册状态失败
                    JSONObject jo = new JSONObject();
                    try
                    {
                        jo.put("returnCode",10078);
                        jo.put("returnMsg","查询ifaa注册状态失败:" + e.getMessage());
                    }catch(JSONException e1)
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
     * Checks device IFAA support without using the token or request fields. Reports 0 on true, and
     * 10079 on false or on an exception.
     */
    private void showIsSupportIFAAActivity()
    {
        final Handler handler = new Handler(MainActivity.this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            MainActivity.this.showProgDlg("检测设备是否支持ifaa中...");
                        }
                    });
                }

                try
                {
                    Boolean isAutoLogin = uniTrustFunc.isSupportIFAA();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    // "Not supported" and "check threw" share code 10079. Only the exception case
                    // appends getMessage() to the message.
                    if(isAutoLogin)
                    {
                        //设备支持IFAA
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "检测设备是否支持ifaa成功");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }else
                    {
                        //设备不支持IFAA
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10079);
                        jo.put("returnMsg", "检测设备是否支持ifaa失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    //检测设备是否支持IFAA失败
                    JSONObject jo = new JSONObject();
                    try
                    {
                        jo.put("returnCode",10079);
                        jo.put("returnMsg","检测设备是否支持ifaa失败:" + e.getMessage());
                    }catch(JSONException e1)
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
     * Runs touchIDAuth with strTokenID only; strIFAAReq is not passed. Reports the same codes and
     * messages as IFAA authentication: 0, or 10076.
     */
    private void showTouchIDAuthActivity()
    {
        final Handler handler = new Handler(MainActivity.this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            MainActivity.this.showProgDlg("生物识别中...");
                        }
                    });
                }

                try
                {
                    Boolean isAutoLogin = uniTrustFunc.touchIDAuth(strTokenID);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    // A null return from touchIDAuth throws on unboxing and is reported as 10076
                    // through the catch block.
                    if(isAutoLogin)
                    {
                        //生物识别成功
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "ifaa认证成功");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }else
                    {
                        //生物识别失败
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10076);
                        jo.put("returnMsg", "ifaa认证失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    //生物识别失败
                    JSONObject jo = new JSONObject();
                    try
                    {
                        jo.put("returnCode",10076);
                        jo.put("returnMsg","ifaa认证失败:" + e.getMessage());
                    }catch(JSONException e1)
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
     * Fetches every OrgInfo for strAccountName. Results go through setPayResultOrgInfoList rather
     * than setPayResult, tagged with strAccountName. Failure code is 10055.
     */
    private void showGetAccountAllOrgInfoActivity()
    {
        final Handler handler = new Handler(MainActivity.this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            MainActivity.this.showProgDlg("获取账户所有单位信息中...");
                        }
                    });
                }

                try
                {
                    // A null result and a thrown exception are both reported by passing null to
                    // setPayResultOrgInfoList.
                    List<OrgInfo> curAccountOrgInfoList = uniTrustFunc.getAccountAllOrgInfo(strTokenID, strAccountName);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    // Only null counts as failure. An empty list is non-null, so it takes the
                    // success branch and logs a count of 0.
                    if(!(null == curAccountOrgInfoList))
                    {
                        //获取账户所有单位信息成功
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");
                        Log.d("umsdk", "GetAccountAllOrgInfo:证书个数" + curAccountOrgInfoList.size());
                        String strResult = jo.toString();
                        Result.setPayResultOrgInfoList(curAccountOrgInfoList, strAccountName);
                        ShowResultDlg(operateState);
                    }else
                    {
                        //未获取到单位信息
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10055);
                        jo.put("returnMsg", "获取账户认证等级失败");
                        Log.d("umsdk", "GetAccountAllCert:无证书");
                        String strResult = jo.toString();
                        Result.setPayResultOrgInfoList(null, strAccountName);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    //获取账户所有单位信息失败
                    JSONObject jo = new JSONObject();
                    try
                    {
                        jo.put("returnCode",10055);
                        jo.put("returnMsg","获取账户认证等级失败:" + e.getMessage());
                    }catch(JSONException e1)
                    {
                        e1.printStackTrace();
                    }
                    Log.d("umsdk", "GetAccountAllOrgInfo:" + e.getMessage());
                    String strResult = jo.toString();
                    Result.setPayResultOrgInfoList(null, strAccountName);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }

    /**
     * Same flow as showGetAccountAllOrgInfoActivity but calls getAccountAllAuthOrgInfo. Shares its
     * codes, messages, log tags and result call.
     */
    private void showGetAccountAllAuthOrgInfoActivity()
    {
        final Handler handler = new Handler(MainActivity.this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            MainActivity.this.showProgDlg("获取账户所有单位信息中...");
                        }
                    });
                }

                try
                {
                    List<OrgInfo> curAccountOrgInfoList = uniTrustFunc.getAccountAllAuthOrgInfo(strTokenID, strAccountName);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    // An empty list is reported as success, the same as in
                    // showGetAccountAllOrgInfoActivity.
                    if(!(null == curAccountOrgInfoList))
                    {
                        //获取账户已认证单位信息成功
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");
                        Log.d("umsdk", "GetAccountAllOrgInfo:证书个数" + curAccountOrgInfoList.size());
                        String strResult = jo.toString();
                        Result.setPayResultOrgInfoList(curAccountOrgInfoList, strAccountName);
                        ShowResultDlg(operateState);
                    }else
                    {
                        //未获取到单位信息
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10055);
                        jo.put("returnMsg", "获取账户认证等级失败");
                        Log.d("umsdk", "GetAccountAllCert:无证书");
                        String strResult = jo.toString();
                        Result.setPayResultOrgInfoList(null, strAccountName);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    //获取账户已认证单位信息失败
                    JSONObject jo = new JSONObject();
                    try
                    {
                        jo.put("returnCode",10055);
                        jo.put("returnMsg","获取账户认证等级失败:" + e.getMessage());
                    }catch(JSONException e1)
                    {
                        e1.printStackTrace();
                    }
                    Log.d("umsdk", "GetAccountAllOrgInfo:" + e.getMessage());
                    String strResult = jo.toString();
                    Result.setPayResultOrgInfoList(null, strAccountName);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }

    /**
     * Looks up one OrgInfo by strCommonName. Reports 0 on a non-null result, and 10058 on null or
     * on an exception.
     */
    private void showGetAccountOrgInfoByNameActivity()
    {
        final Handler handler = new Handler(MainActivity.this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            MainActivity.this.showProgDlg("获取账户指定单位信息中...");
                        }
                    });
                }

                try
                {
                    // The lookup key is strCommonName, but the result below is recorded under
                    // strAccountName.
                    OrgInfo curAccountOrgInfo = uniTrustFunc.getAccountOrgInfoByCommonName(strTokenID, strCommonName);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    // A null OrgInfo is passed to setPayResultOrgInfo, just as on the exception
                    // path.
                    if(!(null == curAccountOrgInfo))
                    {
                        //获取账户指定单位信息成功
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");
                        String strResult = jo.toString();
                        Result.setPayResultOrgInfo(curAccountOrgInfo, strAccountName);
                        ShowResultDlg(operateState);
                    }else
                    {
                        //未获取到指定单位信息
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10058);
                        jo.put("returnMsg", "批量数字签名失败");
                        String strResult = jo.toString();
                        Result.setPayResultOrgInfo(null, strAccountName);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    //获取账户指定单位信息失败
                    JSONObject jo = new JSONObject();
                    try
                    {
                        jo.put("returnCode",10058);
                        jo.put("returnMsg","批量数字签名失败:" + e.getMessage());
                    }catch(JSONException e1)
                    {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResultOrgInfo(null, strAccountName);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }

    /**
     * Deletes the OrgInfo matching strCommonName. Reports 0 on true, and 10058 on false or on an
     * exception, the same code as the lookup by name.
     */
    private void showDeleteOrgInfoByNameActivity()
    {
        final Handler handler = new Handler(MainActivity.this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            MainActivity.this.showProgDlg("删除账户指定单位信息中...");
                        }
                    });
                }

                try
                {
                    // The result is assigned to a primitive boolean. If the method returns a boxed
                    // null, it throws here and is reported as 10058 through the catch block.
                    boolean bOrgInfo = uniTrustFunc.deleteOrgInfoByCommonName(strTokenID, strCommonName);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    if(bOrgInfo)
                    {
                        //删除账户指定单位信息成功
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");
                        String strResult = jo.toString();
                        // Unlike the lookup, deletion publishes only the JSON string; no OrgInfo
                        // is passed to Result.
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }else
                    {
                        //删除账户指定单位信息失败
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10058);
                        jo.put("returnMsg", "批量数字签名失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    //删除账户指定单位信息失败
                    JSONObject jo = new JSONObject();
                    try
                    {
                        jo.put("returnCode",10058);
                        jo.put("returnMsg","批量数字签名失败:" + e.getMessage());
                    }catch(JSONException e1)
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
