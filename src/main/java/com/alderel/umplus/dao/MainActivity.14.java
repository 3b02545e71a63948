package com.alderel.umplus.dao;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import com.alderel.umplus.func.UniTrustFunc;
import com.alderel.umplus.model.Cert;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs each UniTrustFunc operation on its own worker thread and reports the outcome as a JSON
 * string through Result, then calls ShowResultDlg with operateState.
 */
public class MainActivity extends Activity {
  String strAccountName = "";
  private String strResult = "";
  private String strCertSN = "";
  private String strOrgName = ""; //单位名称
  private String strCertAppInfo = "";
  String strTokenID = "";
  String strCommonName = "";
  String strPaperType = "";
  String strPaperNo = "";
  private String strLRName = "";
  private String strLRPaperType = "";
  private String strLRPaperNO = "";
  private String strCertID = "";
  /**
   * Only decides whether the progress dialog is shown; the close is posted either way.
   */
  Boolean bNeedTip = true;
  private String strCertification = "";
  String strUserType = "";
  private String strSealID = "";
  private String strSealStatus = ""; //setSealStatus中 3表示撤销
  private String strAppOids = "";

  /**
   * Stays null until assigned; every operation dereferences it inside its try, so a missing
   * instance is reported as that operation's failure code instead of ending the thread uncaught.
   */
  UniTrustFunc uniTrustFunc = null;

  /**
   * Passed unchanged to ShowResultDlg by every operation.
   */
  int operateState = 0;

	// 后台添加单位信息并返回结果
  private void showAddOrgInfoActivity()
  {
    // Handler on the main looper so the dialog calls run on the UI thread; posts run in the order
    // queued, so the show is always handled before the close.
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      // From here on everything runs on the worker thread and reads the fields when it reaches
      // them, so they must be set before this method is called; the uniTrustFunc call blocks only
      // this thread.
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启用progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("添加单位信息中...");
            }
          });
        }
        try
        {
          MainActivity.this.uniTrustFunc.addOrgInfo(MainActivity.this.strTokenID, MainActivity.this.strOrgName, MainActivity.this.strPaperType, MainActivity.this.strPaperNo, MainActivity.this.strCertification, MainActivity.this.strLRName, MainActivity.this.strLRPaperType, MainActivity.this.strLRPaperNO);
          // Posted even when bNeedTip is false and no dialog was shown, so closeProgDlg must cope
          // with no open dialog.
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          jo.put("returnCode", 0);
          jo.put("returnMsg", "单位信息认证成功");
          // JSONObject.put with a null value removes the key, so the success payload has no
          // "result" entry, e.g. {"returnCode":0,"returnMsg":"单位信息认证成功"}.
          jo.put("result", null);
          String strResult = jo.toString();

          // The payload is stored before ShowResultDlg is called; ShowResultDlg runs directly on
          // this worker thread, not through the handler.
          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          // put throws the checked JSONException, hence the nested try; if it fails, jo is sent
          // with whatever keys were already set.
          try {
            // Org and seal operations each have their own code: 10081 add org info, 10082 set seal
            // status, 10083 revoke seal.
            jo.put("returnCode", 10081);
            // getMessage() may be null, and string concatenation then appends the text "null"
            // after the colon.
            jo.put("returnMsg", "单位信息认证失败:" + e.getMessage());
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }

  /**
   * Applies strSealStatus to strSealID and strCertID in the background; reports 0 or 10082.
   */
  private void showSetSealStatusActivity()
  {
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启动progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("设置印章状态中...");
            }
          });
        }
        try
        {
          MainActivity.this.uniTrustFunc.setSealStatus(MainActivity.this.strTokenID, MainActivity.this.strUserType, MainActivity.this.strSealStatus, MainActivity.this.strSealID, MainActivity.this.strCertID);
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          jo.put("returnCode", 0);
          jo.put("returnMsg", "设置印章状态成功");
          jo.put("result", null);
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          try {
            jo.put("returnCode", 10082);
            jo.put("returnMsg", "设置印章状态失败:" + e.getMessage());
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }

  /**
   * Revokes the seal in the background; reports 0 or 10083.
   */
  private void showRevokeSealActivity()
  {
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启动progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("撤销电子印章中...");
            }
          });
        }
        try
        {
          // Revocation is setSealStatus with the fixed status "3", so strSealStatus is not read
          // here.
          MainActivity.this.uniTrustFunc.setSealStatus(MainActivity.this.strTokenID, MainActivity.this.strUserType, "3", MainActivity.this.strSealID, MainActivity.this.strCertID);
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          jo.put("returnCode", 0);
          jo.put("returnMsg", "撤销电子印章成功");
          jo.put("result", null);
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          try {
            jo.put("returnCode", 10083);
            jo.put("returnMsg", "撤销电子印章失败:" + e.getMessage());
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }

  /**
   * Fetches every application for the token, saves the list and reports it; 10084 on an empty
   * reply or exception.
   */
  private void showQueryAllCertAppActivity()
  {
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启动progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("查询所有应用列表中...");
            }
          });
        }
        try
        {
          String strCertApp = MainActivity.this.uniTrustFunc.queryAllCertApp(MainActivity.this.strTokenID);
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          // An empty reply gives 10084 without a message suffix and without calling
          // addCertAppInfo; a null reply is not equal to "" and takes the success branch.
          if (!"".equals(strCertApp)) {
            Map<String, String> map = new HashMap<>();
            // The reply is stored as a string value, so result looks like {"orgs":"<reply text>"}
            // with any JSON inside escaped rather than nested.
            map.put("orgs", strCertApp);
            JSONObject json = new JSONObject(map);
            JSONObject jo = new JSONObject();
            jo.put("returnCode", 0);
            jo.put("returnMsg", "查询所有应用列表成功");
            jo.put("result", json);
            // Saved before the payload is set; if saving throws, the catch reports the whole query
            // as failed with 10084.
            MainActivity.this.uniTrustFunc.addCertAppInfo(MainActivity.this.strTokenID, json.toString());
            String strResult = jo.toString();

            Result.setPayResult(strResult);
            MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
          } else {
            JSONObject jo = new JSONObject();
            jo.put("returnCode", 10084);
            jo.put("returnMsg", "查询所有应用列表失败");
            String strResult = jo.toString();

            Result.setPayResult(strResult);
            MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
          }
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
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
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }

  /**
   * Fetches the applications opened for strCertID, saves them against that certificate and reports
   * them.
   */
  private void showQueryCertAppActivity()
  {
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启动progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("查询已开通应用列表中...");
            }
          });
        }
        try
        {
          // No empty check here, unlike queryAllCertApp: any reply that does not throw yields
          // returnCode 0.
          String strCertApp = MainActivity.this.uniTrustFunc.queryCertApp(MainActivity.this.strTokenID, MainActivity.this.strCertID);
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          Map<String, String> map = new HashMap<>();
          map.put("orgs", strCertApp);
          JSONObject json = new JSONObject(map);
          JSONObject jo = new JSONObject();
          jo.put("returnCode", 0);
          jo.put("returnMsg", "查询所有应用列表成功");
          jo.put("result", json);
          // Keyed by strCertID; a throw here turns an answered query into the 10084 failure.
          MainActivity.this.uniTrustFunc.updateCertAppInfoByCertID(MainActivity.this.strTokenID, json.toString(), MainActivity.this.strCertID);
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          try {
            // 10084 is shared by all six cert-app operations, so the code alone does not tell them
            // apart.
            jo.put("returnCode", 10084);
            jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }

  /**
   * Stores strCertAppInfo for the certificate named by strCertSN; reports 0 or 10084.
   */
  private void showSetCertAppInfoByCertSNActivity()
  {
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启动progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("设置指定证书的开通应用中...");
            }
          });
        }
        try
        {
          // strCertAppInfo is passed as given; this method builds no JSON around it.
          MainActivity.this.uniTrustFunc.updateCertAppInfoByCertSN(MainActivity.this.strTokenID, MainActivity.this.strCertAppInfo, MainActivity.this.strCertSN);
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          jo.put("returnCode", 0);
          jo.put("returnMsg", "查询所有应用列表成功");
          jo.put("result", null);
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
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
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }

  /**
   * Opens the applications in strAppOids for strCertID; reports 0 or 10084.
   */
  private void showApplyCertAppActivity()
  {
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启动progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("开通应用中...");
            }
          });
        }
        try
        {
          // strAppOids goes through as one string; the same field feeds renewCertApp and
          // revokeCertApp.
          MainActivity.this.uniTrustFunc.applyCertApp(MainActivity.this.strTokenID, MainActivity.this.strCertID, MainActivity.this.strAppOids);
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          jo.put("returnCode", 0);
          jo.put("returnMsg", "查询所有应用列表成功");
          jo.put("result", null);
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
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
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }

  /**
   * Renews the applications in strAppOids for strCertID; reports 0 or 10084.
   */
  private void showRenewCertAppActivity()
  {
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启动progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("更新应用中...");
            }
          });
        }
        try
        {
          MainActivity.this.uniTrustFunc.renewCertApp(MainActivity.this.strTokenID, MainActivity.this.strCertID, MainActivity.this.strAppOids);
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          jo.put("returnCode", 0);
          jo.put("returnMsg", "查询所有应用列表成功");
          jo.put("result", null);
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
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
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }

  /**
   * Revokes the applications in strAppOids for strCertID; reports 0 or 10084.
   */
  private void showRevokeCertAppActivity()
  {
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启动progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("撤销应用中...");
            }
          });
        }
        try
        {
          MainActivity.this.uniTrustFunc.revokeCertApp(MainActivity.this.strTokenID, MainActivity.this.strCertID, MainActivity.this.strAppOids);
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          jo.put("returnCode", 0);
          jo.put("returnMsg", "查询所有应用列表成功");
          jo.put("result", null);
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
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
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }

  /**
   * Lists the account's certificates and hands the list, not a JSON string, to Result.
   */
  private void showGetAccountAllCertByOrgNameActivity()
  {
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启动progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("获取账户所有证书中...");
            }
          });
        }
        try
        {
          // Queried with strAccountName and strCommonName.
          List<Cert> curAccountCertList = MainActivity.this.uniTrustFunc.getAccountAllCertByOrgName(MainActivity.this.strTokenID, MainActivity.this.strAccountName, MainActivity.this.strCommonName);
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          // A non-null list, even an empty one, counts as success; only null takes the 10055
          // branch.
          if(null != curAccountCertList){
            JSONObject jo = new JSONObject();
            jo.put("returnCode", 0);
            jo.put("returnMsg", "设置账户实名认证成功");
            Log.d("umsdk" , "GetAccountAllCert:证书个数" + curAccountCertList.size());
            jo.toString();
            // The list goes through setPayResultCertList together with strAccountName, not through
            // setPayResult.
            Result.setPayResultCertList(curAccountCertList,strAccountName);
            MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
          } else {
            JSONObject jo = new JSONObject();
            jo.put("returnCode", 10055);
            jo.put("returnMsg", "获取账户认证等级失败");
            Log.d("umsdk" , "GetAccountAllCert:无证书");
            jo.toString();
            // With no list, null is passed as the list, the same as in the exception path.
            Result.setPayResultCertList(null,strAccountName);
            MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
          }
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          try {
            jo.put("returnCode", 10055);
            jo.put("returnMsg", "获取账户认证等级失败:" + e.getMessage());
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
          Log.d("umsdk" , "GetAccountAllCert:" + e.getMessage());
          jo.toString();
          Result.setPayResultCertList(null,strAccountName);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }

  }
