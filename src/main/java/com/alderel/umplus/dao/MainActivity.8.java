package com.alderel.umplus.dao;
import android.app.Activity;
import android.os.Handler;
import com.alderel.umplus.func.UniTrustFunc;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each show* method runs one uniTrustFunc call on a worker thread and reports the outcome as a
 * JSON string through Result.setPayResult, then calls ShowResultDlg(operateState). The JSON always
 * has returnCode and returnMsg; returnCode 0 means success, and only some success paths add a
 * "result" member.
 */
public class MainActivity extends Activity {
    String strAccountName = "";
    private String strResult = "";

    String strAppName = "";								//注册应用的名称
    String strMobile = "";								//手机号码

    private String strLoginRequest = "";				//登陆请求数据
    String strTokenID = "";								//令牌号
    String strPaperType = "";						    //用户的证件类型
    String strPaperNo = "";								//用户的证件号码
    String strCertPwd = "";							    //证书保护口令
    private String strCertID = "";						//证书ID
    private String strNewCertPwd = "";					//新证书保护口令
    /**
     * This only decides whether the progress dialog is opened. closeProgDlg is posted after every
     * call whether or not a dialog was shown.
     */
    Boolean bNeedTip = true;							//是否需要提示框

    String strUserType = "";                            //用户类型
    String strUserName = "";							//用户姓名
    private String strSealID = "";						//印章ID
    private String strSealName = "";					//印章名称
    private String  strPicData = "";					//印章图片数据
    private String strPicType = "";						//印章图片格式
    private String strSealPicPath = "";					//印章图片路径

    /**
     * This stays null until it is assigned. Every show* method dereferences it inside its try
     * block, so calling one before assignment throws a NullPointerException that is reported as
     * that operation's failure code.
     */
    UniTrustFunc uniTrustFunc = null;
    /**
     * This is passed unchanged to ShowResultDlg after every outcome, whether success, failure or
     * exception.
     */
    int operateState = 0;								//操作状态

    private void showMakeSeal(){
        // The Handler is bound to the main looper, so dialog calls posted from the worker thread
        // run on the UI thread.
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            @Override
            public void run() {

                if(bNeedTip){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("申请制章中...");
                        }
                    });
                }

                try {
                    // When a picture path is set, the picture data is loaded from it and
                    // overwrites the strPicData field, so later calls reuse it. With an empty
                    // path, the caller's strPicData and strPicType are sent as they are.
                    if(!"".equals(strSealPicPath)){
                        strPicData = uniTrustFunc.getSealPicData(strSealPicPath);
                    }
                    // makeSeal receives the seal, user and certificate fields as they stand at
                    // this moment. They are read from the worker thread, so values changed
                    // meanwhile on the UI thread may or may not be seen.
                    final String strApplySealID = uniTrustFunc.makeSeal(strTokenID, strUserType, strUserName, strSealID,
                            strSealName,  strPicData, strPicType, strCertID, strCertPwd);
                    // The close is posted before the result JSON is built. If building the JSON
                    // throws, the catch block posts a second close.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // Only an empty string counts as failure here. A null return passes this test
                    // and takes the success branch.
                    if(!"".equals(strApplySealID)){
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("sealID", strApplySealID);
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "申请制章成功");
                        jo.put("result", json);
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                    else{
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10051);
                        jo.put("returnMsg", "申请制章失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    // put declares the checked JSONException. If it throws, the partly filled
                    // object is still reported.
                    try {
                        jo.put("returnCode", 10051);
                        jo.put("returnMsg", "申请制章失败:" + e.getMessage());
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
     * Applies for a seal with the current field values. Unlike showMakeSeal it never reads
     * strSealPicPath, so strPicData must already hold the picture data.
     */
    private void showApplySeal(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            @Override
            public void run() {

                if(bNeedTip){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("申请印章中...");
                        }
                    });
                }

                try {
                    final String strApplySealID = uniTrustFunc.applySeal(strTokenID, strUserType, strUserName, strSealID,
                            strSealName,  strPicData, strPicType, strCertID, strCertPwd);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // An empty return is reported as 10038, which is the same code the exception
                    // path uses.
                    if(!"".equals(strApplySealID)){
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("sealID", strApplySealID);
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "申请印章成功");
                        jo.put("result", json);
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                    else{
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10038);
                        jo.put("returnMsg", "申请印章失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10038);
                        jo.put("returnMsg", "申请印章失败:" + e.getMessage());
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
     * Lists the seal IDs for strTokenID. enumSealIDs returns them as one comma-separated string.
     */
    private void showEnumSealIDsActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            @Override
            public void run() {

                if(bNeedTip){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("枚举印章中...");
                        }
                    });
                }
                try {
                    final String strSealIDs = uniTrustFunc.enumSealIDs(strTokenID);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // An empty string means no seal and is reported as 10039. An exception is
                    // reported with the separate code 10040, so callers can tell the two cases
                    // apart. A null return throws in split and is reported as 10040.
                    if(!"".equals(strSealIDs)){
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "枚举印章成功");
                        ArrayList<String> arrayList = new ArrayList<String>();
                        JSONArray  arrayList1 = new JSONArray();
                        // Example: "s1,s2" gives sealInfos ["s1","s2"]. Trailing empty parts are
                        // dropped by split, so "s1," gives ["s1"], and "," gives an empty list
                        // while still returning code 0.
                        for (int i = 0; i < strSealIDs.split(",").length; i++) {
                            arrayList.add(i, strSealIDs.split(",")[i]);
                            JSONObject jo1 = new JSONObject();
                            jo1.put("certID", strSealIDs.split(",")[i]);
                            arrayList1.put(jo1);
                        }
                        JSONObject jsonObjectArray = new JSONObject();
                        jsonObjectArray.put("sealInfos",arrayList);
                        jo.put("result",jsonObjectArray);
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                    else{
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10039);
                        jo.put("returnMsg", "印章不存在");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10040);
                        jo.put("returnMsg", "枚举印章失败:" + e.getMessage());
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
     * Asks whether the account exists for the given name, application and identity document.
     */
    private void showIsAccountExistedActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            @Override
            public void run() {

                if(bNeedTip){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("获取账户是否存在中...");
                        }
                    });
                }
                try {
                    final String strSealIDs = uniTrustFunc.getIsAccountExisted(strAccountName, strAppName, strPaperType, strPaperNo);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // Any non-empty reply is success. Both an empty reply and an exception are
                    // reported as 10047.
                    if(!"".equals(strSealIDs)){
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "获取账户是否存在成功");
                        // The reply is stored as a plain string and is not parsed as JSON.
                        jo.put("result",strSealIDs);
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                    else{
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10047);
                        jo.put("returnMsg", "获取账户是否存在失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10047);
                        jo.put("returnMsg", "获取账户是否存在失败:" + e.getMessage());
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
     * Resets the protection password of certificate strCertID to strNewCertPwd.
     */
    private void showResetCertPwdActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            @Override
            public void run() {

                if(bNeedTip){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("重置证书口令中...");
                        }
                    });
                }
                try {
                    // This local hides the strUserType field. It holds the resetCertPwd return
                    // value, not a user type.
                    final String  strUserType = uniTrustFunc.resetCertPwd(strTokenID, strCertID ,strNewCertPwd);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // Return mapping: "" is reported as wrong password (10008), "2" as certificate
                    // not found (10009), and any other non-empty value as success (0).
                    if(!"".equals(strUserType)){
                        if("2".equals(strUserType)){
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 10009);
                            jo.put("returnMsg", "证书不存在");
                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        }
                        else{
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "重置证书保护口令成功");
                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        }
                    }
                    else{
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10008);
                        jo.put("returnMsg", "证书保护口令错误");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        // An exception uses 10049, which is different from both codes for the
                        // empty and "2" replies.
                        jo.put("returnCode", 10049);
                        jo.put("returnMsg", "重置证书保护口令失败:" + e.getMessage());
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
     * Changes the account's mobile number to strMobile.
     */
    private void showSetMobileActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            @Override
            public void run() {

                if(bNeedTip){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("正在重置手机号中...");
                        }
                    });
                }
                try {
                    final String strLoginRequest = uniTrustFunc.setMobile(strTokenID, strMobile);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // Any non-empty return counts as success. The returned value itself is not
                    // included in the result.
                    if(!"".equals(strLoginRequest)){
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "重置账户手机号码成功");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                    else{
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10050);
                        jo.put("returnMsg", "重置账户手机号码失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10050);
                        jo.put("returnMsg", "重置账户手机号码失败:" + e.getMessage());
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
     * Queries the status of seal strSealID.
     */
    private void showQuerySealStatusActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            @Override
            public void run() {

                if(bNeedTip){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("查询电子印章状态中...");
                        }
                    });
                }
                try {
                    final String strLoginRequest = uniTrustFunc.querySealStatus(strTokenID, strUserType, strSealID);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // Only an empty reply counts as failure. Both failure and exception are
                    // reported as 10052.
                    if(!"".equals(strLoginRequest)){
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "查询电子印章状态成功");
                        Map<String, String> map = new HashMap<String, String>();
                        // The returned status is wrapped as {"sealStatus": value} without being
                        // interpreted.
                        map.put("sealStatus", strLoginRequest);
                        JSONObject json = new JSONObject(map);
                        jo.put("result",json);
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                    else{
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10052);
                        jo.put("returnMsg", "查询电子印章状态失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10052);
                        jo.put("returnMsg", "查询电子印章状态失败:" + e.getMessage());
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
     * Fetches seal strSealID, tied to certificate strCertID.
     */
    private void showGetSealActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            @Override
            public void run() {

                if(bNeedTip){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("获取电子印章中...");
                        }
                    });
                }
                try {
                    final String strLoginRequest = uniTrustFunc.getSeal(strTokenID, strUserType, strSealID, strCertID);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    if(!"".equals(strLoginRequest)){
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "获取电子印章成功");
                        // The reply must be JSON object text. Anything else makes this constructor
                        // throw JSONException, which the catch reports as 10053 with the parse
                        // message, after the close has already been posted once.
                        JSONObject json = new JSONObject(strLoginRequest);
                        jo.put("result",json);
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                    else{
                        JSONObject jo = new JSONObject();
                        // An empty reply and an exception share the code 10053. Only the exception
                        // message adds detail.
                        jo.put("returnCode", 10053);
                        jo.put("returnMsg", "获取电子印章失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10053);
                        jo.put("returnMsg", "获取电子印章失败:" + e.getMessage());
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
