package com.alderel.umplus.dao;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import com.alderel.umplus.func.UniTrustFunc;
import com.alderel.umplus.model.Account;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.model.SealInfo;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs account, certificate and seal lookups through uniTrustFunc on worker threads. Each lookup
 * stores its outcome in Result and then calls ShowResultDlg with operateState. This happens
 * whether the lookup returns a value, returns null or throws.
 */
public class MainActivity  extends Activity{
    /**
     * Must be set before any lookup starts, because the worker threads call it directly.
     */
    UniTrustFunc uniTrustFunc = null;
    String strAccountName = "";
    String strCertType = "";
    String strTokenID = "";
    String strPaperNo = "";
    /**
     * Every single-certificate lookup reads its key from this field, so it must hold the
     * identifier that the chosen lookup expects.
     */
    private String strCertID = "";


    /**
     * This is a boxed Boolean, so a null here makes every if(bNeedTip) check throw when it is
     * unboxed. When it is false, no progress dialog is shown, but closeProgDlg is still posted.
     */
    Boolean bNeedTip = true;

    /**
     * Every lookup passes this to ShowResultDlg unchanged.
     */
    int operateState = 0;

        //加载账户信息
        private void showGetLoginAccountActivity()
        {
            // Loads the logged-in account for strTokenID on a worker thread. The handler is bound
            // to the main looper, so the dialog calls run on the UI thread. Show and close go
            // through the same handler, so they run in posting order and the close never overtakes
            // the show.
            final Handler handler = new Handler(this.getMainLooper());
            new Thread()
            {
                public void run()
                {
                    if(bNeedTip) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showProgDlg("获取已登录账户信息中...");
                            }
                        });
                    }
                    try
                    {
                        // This blocking call runs off the UI thread. The fields are read when the
                        // thread reaches this line, not when the method was called, so changing
                        // them in between changes the lookup.
                        final Account curAccount = uniTrustFunc.getLoginAccount(strTokenID);

                        // The progress dialog is dismissed on every path: here when the call
                        // returns, and in the catch block when it throws.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgDlg();
                            }
                        });
                        // A null account counts as failure and ends the same way as an exception:
                        // Result receives null and code 10054 is built.
                        if (null != curAccount) {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "设置账户实名认证成功");


                            jo.toString();
                            String accountModel = curAccount.toString();

                            Log.d("umsdk", "GetAccountEx:"+accountModel);

                            // Result is filled before ShowResultDlg on every branch, so the result
                            // is already stored when ShowResultDlg is called.
                            Result.setPayResultAccount(curAccount, strAccountName);

                            ShowResultDlg(operateState);
                        } else {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 10054);
                            jo.put("returnMsg", "重置账户密码失败");
                            Log.d("umsdk", "GetAccountEx:"+"账户不存在");
                            jo.toString();

                            Result.setPayResultAccount(null, strAccountName);

                            ShowResultDlg(operateState);
                        }
                    } catch (Exception e) {
                        // The try block can fail before or after its own close was posted, so the
                        // close is posted again here. As a result, closeProgDlg may run twice.
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgDlg();
                            }
                        });
                        JSONObject jo = new JSONObject();
                        // JSONObject.put declares JSONException. This nested try keeps such a
                        // failure from escaping the thread before Result is set and ShowResultDlg
                        // is called.
                        try {
                            jo.put("returnCode", 10054);
                            // getMessage() may return null, which concatenates as the text "null".
                            jo.put("returnMsg", "重置账户密码失败:" + e.getMessage());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        Log.d("umsdk", "GetAccountEx:"+e.getMessage());
                        jo.toString();

                        // strAccountName is handed to Result even though getLoginAccount only
                        // received the token.
                        Result.setPayResultAccount(null, strAccountName);

                        ShowResultDlg(operateState);
                    }
                }
            }.start();
        }

    //加载账户所有证书
    private void showGetAccountAllCertActivity()
    {


        // Loads all certificates for the token, account name and paper number. Code 10055 is
        // shared with the no-seal variant, and both use the log tag GetAccountAllCert.
        final Handler handler = new Handler(this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("获取账户所有证书中...");
                        }
                    });
                }
                try
                {

                        // The list is only read after the call returns. The closing Runnable does
                        // not touch it.
                        final List<Cert> curAccountCertList = uniTrustFunc.getAccountAllCert(strTokenID, strAccountName, strPaperNo);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgDlg();
                            }
                        });
                    // An empty list is non-null and counts as success, in which case the log shows
                    // a count of 0. Only null takes the failure path.
                    if (null != curAccountCertList) {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");

                        Log.d("umsdk", "GetAccountAllCert:"+"证书个数"+curAccountCertList.size());

                        jo.toString();

                        // On success Result keeps the list as returned, and no filtering happens
                        // here.
                        Result.setPayResultCertList(curAccountCertList, strAccountName);

                        ShowResultDlg(operateState);
                    } else {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10055);
                        jo.put("returnMsg", "获取账户认证等级失败");

                        Log.d("umsdk", "GetAccountAllCert:"+"无证书");
                        jo.toString();

                        Result.setPayResultCertList(null, strAccountName);

                        ShowResultDlg(operateState);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10055);
                        jo.put("returnMsg", "获取账户认证等级失败:"+e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    Log.d("umsdk", "GetAccountAllCert:"+e.getMessage());
                    jo.toString();

                    Result.setPayResultCertList(null, strAccountName);

                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    //加载账户所有证书(不包括印章)
    private void showGetAccountAllCertNoSealActivity()
    {
        // Same flow as the full certificate lookup, but it calls getAccountAllCertNoSeal. Failures
        // use the same 10055 code and log tag, so the two lookups cannot be told apart by code or
        // log line.
        final Handler handler = new Handler(this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("获取账户所有证书中...");
                        }
                    });
                }
                try
                {
                        final List<Cert> curAccountCertList = uniTrustFunc.getAccountAllCertNoSeal(strTokenID, strAccountName, strPaperNo);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgDlg();
                            }
                        });

                    // As in the full lookup, an empty list is a success and only null is a
                    // failure.
                    if (null != curAccountCertList) {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");

                        Log.d("umsdk", "GetAccountAllCert:"+"证书个数"+curAccountCertList.size());

                        jo.toString();

                        Result.setPayResultCertList(curAccountCertList,  strAccountName);

                        ShowResultDlg(operateState);

                    } else {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10055);
                        jo.put("returnMsg", "获取账户认证等级失败");

                        Log.d("umsdk", "GetAccountAllCert:"+"无证书");

                        jo.toString();

                        Result.setPayResultCertList(null,  strAccountName);
                        ShowResultDlg(operateState);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10055);
                        jo.put("returnMsg", "获取账户认证等级失败:"+e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    Log.d("umsdk", "GetAccountAllCert:"+e.getMessage());
                    jo.toString();

                    Result.setPayResultCertList(null, strAccountName);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    //获取账户所有印章信息
    private void showGetAccountAllSealActivity()
    {

        // Loads seal info for the account. Failures use code 10056, and results go to
        // setPayResultSealInfoList rather than the certificate setters.
        final Handler handler = new Handler(this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("获取账户所有印章中...");
                        }
                    });
                }
                try
                {
                        // Unlike the other results this is not final, because no Runnable captures
                        // it.
                        List<SealInfo> curAccountSealList = uniTrustFunc.getAccountAllSealInfo(strTokenID, strAccountName, strPaperNo);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgDlg();
                            }
                        });
                    // An empty seal list is a success with a count of 0, and only null is a
                    // failure.
                    if (null != curAccountSealList) {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");

                        Log.d("umsdk", "GetAccountAllSeal:"+"印章个数"+curAccountSealList.size());
                        jo.toString();

                        Result.setPayResultSealInfoList(curAccountSealList, strAccountName);

                        ShowResultDlg(operateState);
                    } else {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10056);
                        jo.put("returnMsg", "设置账户认证等级失败");

                        Log.d("umsdk", "GetAccountAllSeal:"+"无印章");
                        jo.toString();

                        Result.setPayResultSealInfoList(null, strAccountName);

                        ShowResultDlg(operateState);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10056);
                        jo.put("returnMsg", "设置账户认证等级失败:"+e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                    Log.d("umsdk", "GetAccountAllSeal:"+e.getMessage());
                    jo.toString();
                    Result.setPayResultSealInfoList(null, strAccountName);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }

    //加载账户指定证书
    private void showGetAccountCertByIDActivity()
    {


        // Looks up one certificate by strCertID. All four single-certificate lookups share code
        // 10057 and write no Log.d line, so only the stack trace distinguishes their failures.
        final Handler handler = new Handler(this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("获取账户指定证书中...");
                        }
                    });
                }
                try
                {
                        // Only the token and strCertID are sent, and strAccountName is used solely
                        // as the Result argument.
                        final Cert curAccountCert = uniTrustFunc.getAccountCert(strTokenID, strCertID);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgDlg();
                            }
                        });
                    // A null certificate takes the same outcome as an exception: Result receives
                    // null.
                    if (null != curAccountCert) {

                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");


                        jo.toString();

                        Result.setPayResultCert(curAccountCert, strAccountName);

                        ShowResultDlg(operateState);
                    } else {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10057);
                        jo.put("returnMsg", "获取客户端最新信息失败");

                        jo.toString();

                        Result.setPayResultCert(null, strAccountName);

                        ShowResultDlg(operateState);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        // Same code as the null branch above. The two differ only in the appended
                        // exception message.
                        jo.put("returnCode", 10057);
                        jo.put("returnMsg", "获取客户端最新信息失败:"+e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }



                    jo.toString();

                    Result.setPayResultCert(null, strAccountName);

                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }

    //根据EnvSN获取账户证书
    private void showGetAccountCertByEnvSNActivity()
    {

        // Same flow as the by-ID lookup, passing strCertID to getAccountCertByEnvSN.
        final Handler handler = new Handler(this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("获取账户指定证书中...");
                        }
                    });
                }
                try
                {
                        // strCertID is the key here as well, so it must be set to the value this
                        // lookup expects before the method is called.
                        final Cert curAccountCert = uniTrustFunc.getAccountCertByEnvSN(strTokenID, strCertID);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgDlg();
                            }
                        });
                    // Null and exceptions both end with Result receiving null and code 10057.
                    if (null != curAccountCert) {

                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");


                        jo.toString();

                        Result.setPayResultCert(curAccountCert, strAccountName);

                        ShowResultDlg(operateState);
                    } else {

                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10057);
                        jo.put("returnMsg", "获取客户端最新信息失败");

                        jo.toString();

                        Result.setPayResultCert(null,  strAccountName);

                        ShowResultDlg(operateState);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10057);
                        jo.put("returnMsg", "获取客户端最新信息失败:"+e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }




                    jo.toString();

                    Result.setPayResultCert(null, strAccountName);

                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    //根据证书SN号加载账户证书
    private void showGetAccountCertByCertSNActivity()
    {

        // Same flow, passing strCertID to getAccountCertByCertSN.
        final Handler handler = new Handler(this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("获取账户指定证书中...");
                        }
                    });
                }
                try
                {
                        final Cert curAccountCert = uniTrustFunc.getAccountCertByCertSN(strTokenID, strCertID);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgDlg();
                            }
                        });
                    // Null and exceptions both end with Result receiving null and code 10057.
                    if (null != curAccountCert) {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");

                        jo.toString();

                        Result.setPayResultCert(curAccountCert,  strAccountName);

                        ShowResultDlg(operateState);
                    } else {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10057);
                        jo.put("returnMsg", "获取客户端最新信息失败");

                        jo.toString();

                        Result.setPayResultCert(null,  strAccountName);

                        ShowResultDlg(operateState);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10057);
                        jo.put("returnMsg", "获取客户端最新信息失败:"+e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }




                    jo.toString();

                    Result.setPayResultCert(null, strAccountName);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }

    //根据设备SN获取账户证书
    private void showGetAccountCertByDeviceSNActivity()
    {

        // Same flow, but this lookup also passes strCertType, so that field must be set before the
        // method is called.
        final Handler handler = new Handler(this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("获取账户指定证书中...");
                        }
                    });
                }
                try
                {
                        // Reads three fields on the worker thread: strTokenID, strCertID and
                        // strCertType.
                        final Cert curAccountCert = uniTrustFunc.getAccountCertByDeviceSN(strTokenID, strCertID, strCertType);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgDlg();
                            }
                        });
                    // Null and exceptions both end with Result receiving null and code 10057.
                    if (null != curAccountCert) {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");


                        jo.toString();

                        Result.setPayResultCert(curAccountCert,  strAccountName);

                        ShowResultDlg(operateState);
                    } else {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10057);
                        jo.put("returnMsg", "获取客户端最新信息失败");

                        jo.toString();

                        Result.setPayResultCert(null,  strAccountName);

                        ShowResultDlg(operateState);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10057);
                        jo.put("returnMsg", "获取客户端最新信息失败:"+e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }



                    jo.toString();

                    Result.setPayResultCert(null, strAccountName);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


}
