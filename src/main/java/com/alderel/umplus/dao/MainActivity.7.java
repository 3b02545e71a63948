package com.alderel.umplus.dao;
import android.app.Activity;
import android.os.Handler;
import com.alderel.umplus.func.UniTrustFunc;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs each login and certificate call on a new worker thread. The outcome is a JSON string with
 * returnCode and returnMsg, written through Result.setPayResult and then shown with
 * ShowResultDlg(operateState). The fields below are the inputs, and the worker thread reads them
 * when the call runs.
 */
public class MainActivity extends Activity {
    String strAccountName = "";
    /**
     * 接口返回的结果
     */
    private String strResult = "";
    String strAppName = "";
    /**
     * 用户账户名
     */
    private String strAccName = "";
    /**
     * 短信验证码
     */
    private String strValiationCode = "";
    /**
     * 用户密码
     */
    String strPwd = "";
    /**
     * 用户登录令牌
     */
    String strTokenID = "";

    String strCommonName = "";
    /**
     * 证件类型
     */
    String strPaperType = "";
    /**
     * 证件号
     */
    String strPaperNo = "";
    /**
     * 证书有效期
     */
    String strValidity = "3";
    /**
     * 证书密码
     */
    String strCertPwd = "";
    /**
     * 证书ID
     */
    private String strCertID = "";

    /**
     * Decides whether the progress dialog is posted. It is also passed as is to renewCert,
     * renewCertNew, revokeCert and revokeCertNew.
     */
    Boolean bNeedTip = true;
    String strUserType = "";

    /**
     * This must be set before any show* method runs, because every call goes through it.
     */
    UniTrustFunc uniTrustFunc = null;

    /**
     * 操作状态
     */
    int operateState = 0;

    /**
     * 短信验证码登录
     */
    private void showLoginByMacActivityNew() {
        // Bound to the main looper, so the dialog calls posted from the worker thread run on the
        // UI thread.
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                // bNeedTip is a boxed Boolean that is unboxed here, outside the try. If it were
                // null, the NullPointerException would end the thread before any result is set.
                if (bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("正在短信验证码登录中...");
                        }
                    });
                }
                // uniTrustFunc starts as null. If no instance has been set, this call throws, and
                // the catch below reports code 10034 with the exception message.
                try {
                    //调用短信验证码登录接口
                    String strUserToken = uniTrustFunc.loginByMACNew(strAccName, strValiationCode, strAppName
                            ,strPaperNo);

                    // This close is posted whether or not the progress dialog was shown. Both
                    // posts go through the same main-looper handler, so they run in order and the
                    // show always runs before this close, even when the call returns at once.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    // Only an exact empty string takes the failure branch.
                    if (!"".equals(strUserToken)) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("tokenID", strUserToken);
                        // The success result has the shape
                        // {"returnCode":0,"returnMsg":"用户短信验证码登录成功","result":{"tokenID":token}}.
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "用户短信验证码登录成功");
                        jo.put("result", json);

                        // This local hides the field strResult, which this method never writes.
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        // ShowResultDlg is called directly on this worker thread, not through the
                        // handler. At that point the close has only been queued.
                        ShowResultDlg(operateState);
                    } else {
                        JSONObject jo = new JSONObject();
                        // This is the code for an empty token. An exception from the login call
                        // reports the same 10034, with the message appended.
                        jo.put("returnCode", 10034);
                        jo.put("returnMsg", "短信验证码登录失败");

                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10034);
                        // If getMessage() returns null, concatenation produces the text "null".
                        // For example, the message becomes "短信验证码登录失败:null".
                        jo.put("returnMsg", "短信验证码登录失败:" + e.getMessage());
                    } catch (JSONException e1) {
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
     * 用户登录服务（密码方式）
     *
     */
    private void showUserLoginByPwdActivity() {
        // Same flow as the SMS login, but it reports 10005 when an exception is thrown.
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("正在账户登录中...");
                        }
                    });
                }
                try {
                    //调用账户口令登录接口
                    String strUserToken = uniTrustFunc.userLoginByPwd(strAccName, strAppName, strPwd, false, strPaperType, strPaperNo);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    if (!"".equals(strUserToken)) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("tokenID", strUserToken);
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "用户登录成功");
                        jo.put("result", json);

                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        // This code is shared by all three login variants when the call throws.
                        jo.put("returnCode", 10005);
                        jo.put("returnMsg", "用户登录失败:" + e.getMessage());
                    } catch (JSONException e1) {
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
     * 用户登录服务（免密方式）
     *
     */
    private void showUserLoginByNoPwdActivity() {
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("正在账户登录中...");
                        }
                    });
                }
                try {
                    //调用免密登录接口
                    String strUserToken = uniTrustFunc.userLoginByNoPwd(strAccName, strAppName, strCommonName, false, strPaperType, strPaperNo);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    if (!"".equals(strUserToken)) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("tokenID", strUserToken);
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "用户登录成功");
                        jo.put("result", json);

                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10005);
                        jo.put("returnMsg", "用户登录失败:" + e.getMessage());
                    } catch (JSONException e1) {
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
     * 用户获取登录令牌服务
     *
     */
    private void showEblGetTokenActivity() {
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("正在账户登录中...");
                        }
                    });
                }
                try {
                    // Arguments are strPaperNo first, then strAccountName. This uses
                    // strAccountName, not the strAccName read by the other login methods.
                    String strUserToken = uniTrustFunc.eblGetToken(strPaperNo, strAccountName);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    if (!"".equals(strUserToken)) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("tokenID", strUserToken);
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "用户登录成功");
                        jo.put("result", json);

                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10005);
                        jo.put("returnMsg", "用户登录失败:" + e.getMessage());
                    } catch (JSONException e1) {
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
     * 更新证书
     *
     */
    final void showRenewCertActivity() {
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("更新证书中...");
                        }
                    });
                }

                try {
                    // On success this method writes no result and opens no result dialog. Only the
                    // exception path calls Result.setPayResult. bNeedTip is passed through to
                    // renewCert.
                    uniTrustFunc.renewCert(strTokenID, strCertID, strCertPwd, strValidity, bNeedTip);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        // Shared with showRenewCertActivityNew. A caller cannot tell from the code
                        // which renewal path failed; only returnMsg carries the exception text.
                        jo.put("returnCode", 10041);
                        jo.put("returnMsg", "更新证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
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
     * 更新证书
     *
     */
    final void showRenewCertActivityNew() {
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("更新证书中...");
                        }
                    });
                }

                try {
                    // Same as showRenewCertActivity, except that renewCertNew is called. A failure
                    // still reports 10041.
                    uniTrustFunc.renewCertNew(strTokenID, strCertID, strCertPwd, strValidity, bNeedTip);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10041);
                        jo.put("returnMsg", "更新证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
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
     * 撤销证书
     *
     */
    final void showRevokeCertActivity() {
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("撤销证书中...");
                        }
                    });
                }
                try {
                    // This local hides the field strUserType, so the field keeps its earlier
                    // value.
                    String strUserType = uniTrustFunc.revokeCert(strTokenID, strCertID, strCertPwd, bNeedTip);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    // The returned string maps to a result like this: "2" gives 10009 (certificate
                    // does not exist), any other non-empty value gives 0, and an empty string
                    // gives 10042.
                    if (!"".equals(strUserType)) {
                        if ("2".equals(strUserType)) {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 10009);
                            jo.put("returnMsg", "证书不存在");

                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        } else {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "撤销证书成功");

                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        }
                    } else {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10042);
                        jo.put("returnMsg", "撤销证书失败");

                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10042);
                        jo.put("returnMsg", "撤销证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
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
     * 撤销证书(新的接口)
     *
     */
    private void showRevokeCertActivityNew() {
        // Same flow and return codes as showRevokeCertActivity, but calls revokeCertNew.
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("撤销证书中...");
                        }
                    });
                }
                try {

                    String strUserType = uniTrustFunc.revokeCertNew(strTokenID, strCertID, strCertPwd, bNeedTip);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    // Same mapping as showRevokeCertActivity: "2" gives 10009, any other non-empty
                    // value gives 0, and an empty string gives 10042.
                    if (!"".equals(strUserType)) {
                        if ("2".equals(strUserType)) {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 10009);
                            jo.put("returnMsg", "证书不存在");

                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        } else {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "撤销证书成功");

                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        }
                    } else {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10042);
                        jo.put("returnMsg", "撤销证书失败");

                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10042);
                        jo.put("returnMsg", "撤销证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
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
     * 变更证书
     *
     */
    private void showModifyCertActivity() {
        // Changes a certificate by calling renewCert with the same fields as a renewal. Failures
        // from that call are reported as 10080.
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("变更证书中...");
                        }
                    });
                }

                // This try only guards the post call. renewCert itself runs later inside the
                // posted Runnable, on the main looper instead of this worker thread. Its
                // exceptions are therefore handled by the inner catch, not by the catch that
                // belongs to this try.
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // This block runs on the main thread. It is queued behind any message
                            // already waiting on the handler, including the progress dialog posted
                            // above.
                            try {
                                uniTrustFunc.renewCert(strTokenID, strCertID, strCertPwd, strValidity, bNeedTip);

                                // This is posted from the main thread to itself. It runs after the
                                // enclosing Runnable returns, not straight away.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeProgDlg();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeProgDlg();
                                    }
                                });

                                JSONObject jo = new JSONObject();
                                try {
                                    // The code is 10080, not the 10041 used by
                                    // showRenewCertActivity, even though the underlying call is
                                    // the same renewCert.
                                    jo.put("returnCode", 10080);
                                    jo.put("returnMsg", "变更证书失败:" + e.getMessage());
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                                String strResult = jo.toString();
                                Result.setPayResult(strResult);
                                ShowResultDlg(operateState);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10080);
                        jo.put("returnMsg", "变更证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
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
