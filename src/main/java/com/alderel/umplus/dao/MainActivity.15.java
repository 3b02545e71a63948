package com.alderel.umplus.dao;

import android.app.Activity;
import android.os.Handler;
import com.alderel.umplus.func.UniTrustFunc;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity
{
    /**
     * Never written in this class. Each worker builds its result in a local of the same name,
     * which shadows this field.
     */
    private String strResult = "";
    /**
     * Passed only by showIsOrgCertFreeUpdateActivity.
     */
    private String strCertSN = "";
    /**
     * Passed only by showAuthLRByMACActivity.
     */
    private String strValiationCode = "";

    /**
     * Passed first to every call below. An unset token is passed as the empty string.
     */
    String strTokenID = "";
    /**
     * Passed by applyOrgPay, queryOrgPay, authLRByMAC and isOrgCertFree, together with strPaperNo.
     */
    String strPaperType = "";
    String strPaperNo = "";
    /**
     * Boxed Boolean: every worker unboxes it outside its try block, so a null here throws
     * NullPointerException on the worker thread and no result is ever reported. Only the progress
     * dialog depends on it; the close is posted either way.
     */
    Boolean bNeedTip = true;

    //for 印章验证
    private String strSealID = "";

    //for 支付宝、微信支付和对公打款
    private String strOrderUid = "";
    /**
     * Passed by aliPay, wxPay and authOrgPay.
     */
    private String strAmount = "";
    /**
     * These three are passed only by showApplyOrgPayActivity.
     */
    private String strOrgBankName = "";
    private String strOrgBankNO = "";
    private String strBankID = "";
    /**
     * Passed only by showAuthOrgPayActivity.
     */
    private String strTxSN = "";
    // -------------------------------------------


    UniTrustFunc uniTrustFunc = null;

    /**
     * Passed unchanged to ShowResultDlg after every call, on success and on failure.
     */
    int operateState = 0;   //操作状态

    /**
     * Runs the aliPay call on a new worker thread, then reports the outcome as JSON through
     * Result.setPayResult, followed by ShowResultDlg(operateState). The other show...Activity
     * methods below follow the same pattern with a different call and inputs.
     */
    private void showAliPayActivity(){
        // Handler bound to the main looper, so the dialog calls posted through it run on the UI
        // thread while the call itself runs on the worker.
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    // Show and close are posted to the same handler, so they run in posting order.
                    // The close never runs before the show, even if the call returns at once.
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("支付宝支付中...");
                        }
                    });
                }
                try {
                    // Fields are read when the worker reaches this line, not when the method was
                    // called. Values set after start() but before this point are the ones passed.
                    final String strRet = uniTrustFunc.aliPay(strTokenID, strOrderUid, strAmount);

                    // Posted whether or not bNeedTip showed a dialog, so closeProgDlg must
                    // tolerate having nothing to close.
                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    // Success shape: returnCode 0 plus the call's raw return string under
                    // "result". The returnMsg text is the same fixed string in every method of
                    // this class.
                    JSONObject jo = new JSONObject();
                    jo.put("returnCode", 0);
                    jo.put("returnMsg", "查询所有应用列表成功");
                    jo.put("result", strRet);
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    // Called directly on the worker thread, while the close above is only queued.
                    // It can therefore run before the dialog has closed.
                    ShowResultDlg(operateState);
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    // Failure shape: returnCode 10084 and a message with the exception text
                    // appended, with no "result" key. A null exception message is appended as the
                    // text "null".
                    JSONObject jo = new JSONObject();
                    // If a put fails here, the object is still serialised and reported with
                    // whatever keys were set, possibly as "{}".
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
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
     * Same as showAliPayActivity, calling wxPay with the token, order UID and amount.
     */
    private void showWXPayActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("微信支付中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.wxPay(strTokenID, strOrderUid, strAmount);

                    handler.post(new Runnable() {
                        public void run() {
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
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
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
     * Same pattern, calling queryPay with only the token and order UID; strAmount is not passed.
     */
    private void showQueryPayActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("查询支付结果中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.queryPay(strTokenID, strOrderUid);

                    handler.post(new Runnable() {
                        public void run() {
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
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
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
     * Same pattern, calling getBankList with only the token.
     */
    private void showGetBankListActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("获取银行列表中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.getBankList(strTokenID);

                    handler.post(new Runnable() {
                        public void run() {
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
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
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
     * Same pattern, calling applyOrgPay with the token, paper type and number, and the three bank
     * fields.
     */
    private void showApplyOrgPayActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("申请对公打款中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.applyOrgPay(strTokenID, strPaperType, strPaperNo, strOrgBankName, strOrgBankNO, strBankID);

                    handler.post(new Runnable() {
                        public void run() {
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
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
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
     * Same pattern, calling authOrgPay with the token, strTxSN and strAmount. The progress text is
     * the same as for the payment query.
     */
    private void showAuthOrgPayActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("查询支付结果中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.authOrgPay(strTokenID, strTxSN, strAmount);

                    handler.post(new Runnable() {
                        public void run() {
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
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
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
     * Same pattern, calling queryOrgPay with the token, paper type and paper number.
     */
    private void showQueryOrgPayActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("查询支付结果中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.queryOrgPay(strTokenID, strPaperType, strPaperNo);

                    handler.post(new Runnable() {
                        public void run() {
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
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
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
     * Same pattern, calling authLRByMAC with the token, paper type, paper number and
     * strValiationCode.
     */
    private void showAuthLRByMACActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("验证法定代表人中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.authLRByMAC(strTokenID, strPaperType, strPaperNo, strValiationCode);

                    handler.post(new Runnable() {
                        public void run() {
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
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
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
     * Same pattern, calling verifySeal with the token and strSealID.
     */
    private void showVerifySealActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("验证法定代表人中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.verifySeal(strTokenID, strSealID);

                    handler.post(new Runnable() {
                        public void run() {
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
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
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
     * Same pattern, calling isOrgCertFree with the token, paper type and paper number.
     */
    private void showIsOrgCertFreeActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("验证法定代表人中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.isOrgCertFree(strTokenID, strPaperType, strPaperNo);

                    handler.post(new Runnable() {
                        public void run() {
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
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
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
     * Same pattern, calling isOrgCertFreeUpdate with the token and strCertSN.
     */
    private void showIsOrgCertFreeUpdateActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("验证法定代表人中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.isOrgCertFreeUpdate(strTokenID, strCertSN);

                    handler.post(new Runnable() {
                        public void run() {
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
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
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
