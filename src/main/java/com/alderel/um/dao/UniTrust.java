/*
 * Bridges a host Activity to a separate installed Android app for two operations, login and
 * signing, and hands back that app's result as a string. Login and Sign first check that the other
 * app is installed; if not, they show a download dialog and block on the shared sLock until the
 * dialog is closed. Otherwise they turn the parsed orderInfo parameters into Intent extras, start
 * MainActivity and block on sLock again. When woken, they read the outcome from
 * Result.getPayResult(). Each blocking call needs some other thread to call notify on sLock.
 */
package com.alderel.um.dao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.alderel.um.util.UpdateUtil;
import com.alderel.umplus.dao.Result;
import com.alderel.umplus.util.WebUtil;

import java.util.Map;

public class  UniTrust  {
    /**
     * Package name checked by isAppInstalled; when no such package exists, Login and Sign go
     * through the download dialog instead.
     */
    public static final String APP_PACK_NAME = "com.alderel.umandroid";
    private Activity mContext = null;
    /**
     * Static, so every UniTrust instance and every dialog callback waits on and notifies the same
     * monitor; one notify wakes at most one waiting caller.
     */
    public static final Object sLock = new Object();
    /**
     * Keeps the last result read from Result.getPayResult(); Login and Sign overwrite it on each
     * successful run.
     */
    private String     mStrResValue= "";

    /**
     * The Activity supplies the PackageManager, the main looper for the dialog, and the context
     * for starting MainActivity.
     */
    public UniTrust(Activity context){
        mContext = context;
    }
    /**
     * 登陆
     */
    public String Login(String orderInfo){
         // The caller's thread blocks here on sLock until a dialog button or cancel notifies it,
         // so Login must not run on the main thread that shows the dialog.
         if( !isAppInstalled(APP_PACK_NAME) )
         {
             synchronized (sLock)
             {
             showUpdateDialog();
             // 等待
                   try {
                       sLock.wait();
                       } catch (InterruptedException e) { e.printStackTrace(); }
               }
             // After the dialog wakes this thread, it returns an empty string whatever the user
             // chose; the operation itself is not started.
             return "";
         }

        try {
            String strErr ="";

            //1.解析orderInfo，并判断各个字段的合法性
            //解析返回的网址中的请求参数部分，并放到map里面
            Map<String,String> params= WebUtil.getURLRequest(orderInfo);
            Intent     intent = new Intent(mContext, MainActivity.class);
            Bundle     extras = new Bundle();

            //1. 参数bizSN --业务流水号
            if( null == params.get("bizSN")||
                    "".equals(params.get("bizSN"))){

                // A missing or empty required parameter returns "resultStatus=1&result=" followed
                // by a fixed error text, and no Activity is started.
                strErr = String.format("resultStatus=%s&result=%s", "1", "参数错误");
                return strErr;
            }
            // For example, a map with bizSN=42, randomNumber=7 and appID=demo gives extras
            // ServiecNo=42, OriginInfo=7, AppName=demo and OperateState=1.
            extras.putString("ServiecNo", params.get("bizSN"));

            //2. 参数randomNumber --随机数
            if( null == params.get("randomNumber")||
                    "".equals(params.get("randomNumber"))){

                strErr = String.format("resultStatus=%s&result=%s", "1", "参数错误");
                return strErr;
            }
            extras.putString("OriginInfo", params.get("randomNumber"));

            //3.参数appID--APP名称
            if( null == params.get("appID")||
                    "".equals(params.get("appID"))){

                strErr = String.format("resultStatus=%s&result=%s", "1", "参数错误");
                return strErr;
            }
            extras.putString("AppName", params.get("appID"));

            //4 参数operateState--1登陆，2签名 --登录为1
            extras.putString("OperateState", "1");

            //5.选填
            if( null != params.get("accountName")){
                // Optional values are copied only when present; an empty string is passed through
                // as is.
                extras.putString("AccountName", params.get("accountName"));
            }

            //6.选填
            if( null != params.get("accountPassword")  ){
                extras.putString("AccountPwd", params.get("accountPassword"));
            }
            intent.putExtras(extras);
            // startActivity runs inside the synchronized block, so the lock is held until wait()
            // releases it.
            synchronized (sLock)
            {
            mContext.startActivity(intent);
            // 等待
                try {
                    // Blocks until another thread notifies sLock. An interrupt is only printed,
                    // and execution then goes on to read the result.
                    sLock.wait();
                } catch (InterruptedException e) { e.printStackTrace();
                }
            }

        }catch (Exception e){

            // Any exception, including a failure inside WebUtil.getURLRequest or startActivity,
            // gives an empty string with no error text.
            return "";
        }
        // The result comes from the static Result holder, not from the Intent; it is read only
        // after the wait above returns.
        mStrResValue = Result.getPayResult();
        return mStrResValue;

    }

    /**
     * 签名
     */
    public String Sign(String orderInfo){
        // Same install check and blocking dialog path as in Login.
        if( !isAppInstalled(APP_PACK_NAME) )
        {
            synchronized (sLock)
            {
            showUpdateDialog();
            // 等待
                try {
                    sLock.wait();
                } catch (InterruptedException e) { e.printStackTrace(); }
            }
            return "";
        }

        try {
            String strErr ="";

            //1.解析orderInfo，并判断各个字段的合法性
            //参数验证
            //解析返回的网址中的请求参数部分，并放到map里面
            Map<String,String> params= WebUtil.getURLRequest(orderInfo);
            Intent     intent = new Intent(mContext, MainActivity.class);
            Bundle     extras = new Bundle();

            //1. 参数bizSN --业务流水号
            if( null == params.get("bizSN")||
                    "".equals(params.get("bizSN"))){

                strErr = String.format("resultStatus=%s&result=%s", "1", "参数错误");
                return strErr;
            }
            extras.putString("ServiecNo", params.get("bizSN"));

            //2. 参数message --原文
            if( null == params.get("message")||
                    "".equals(params.get("message"))){

                strErr = String.format("resultStatus=%s&result=%s", "1", "参数错误");
                return strErr;
            }
            // Sign puts the text to sign under OriginInfo, the same key that Login uses for
            // randomNumber.
            extras.putString("OriginInfo", params.get("message"));

            //3.参数appID--APP名称
            if( null == params.get("appID")||
                    "".equals(params.get("appID"))){

                strErr = String.format("resultStatus=%s&result=%s", "1", "参数错误");
                return strErr;
            }
            extras.putString("AppName", params.get("appID"));

            //4.选填，默认为""
            if( null != params.get("certsn")  ){
                // A missing certsn becomes an empty string and a missing msgWrapper becomes "0",
                // so both extras are always present for the signing path.
                extras.putString("CertSN", params.get("certsn"));
            }else{
                extras.putString("CertSN", "");
            }

            //5.1--包装，0--不包装
            if( null != params.get("msgWrapper")  ){
                extras.putString("MsgWrapper", params.get("msgWrapper"));
            }else{
                //默认不包装
                extras.putString("MsgWrapper","0");
            }

            //6 参数operateState--1登陆，2签名
            extras.putString("OperateState", "2");

            //7.选填
            if( null != params.get("accountName")  ){
                extras.putString("AccountName", params.get("accountName"));
            }

            //8.选填
            if( null != params.get("accountPassword")  ){
                extras.putString("AccountPwd", params.get("accountPassword"));
            }
            intent.putExtras(extras);
            synchronized (sLock)
            {
            mContext.startActivity(intent);
            // 等待
                try {
                    sLock.wait();
                } catch (InterruptedException e) { e.printStackTrace();
                }
            }

        }catch (Exception e){
            // Unlike Login, Sign reports the exception message in a Toast, posted to the UI thread
            // because this method blocks its own thread.
            mContext.runOnUiThread(() -> Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show());
            return "";
        }
        mStrResValue = Result.getPayResult();
        return mStrResValue;
    }

    // 检测该包名所对应的应用是否存在
    // packageName格式 com.package.name
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = mContext.getPackageManager();
        boolean installed = false;
        try {
            // Only NameNotFoundException is caught; it marks the package as absent.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
            // False when there is no active network or it is not available; any exception also
            // ends in false.
            return (netWorkInfo != null && netWorkInfo.isAvailable());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    private void  showUpdateDialog(){

        try {
            final Handler handler = new Handler(mContext.getMainLooper());
            // The new thread only posts to the main-looper Handler, so the dialog is built and
            // shown on the main thread while the caller waits on sLock.
            new Thread() {
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            StringBuffer sb = new StringBuffer();
                            sb.append("您还未安装移证通,请立即下载。");

                            // The negative button carries the download label and the positive
                            // button the cancel label.
                            Dialog dialog = new AlertDialog.Builder(mContext).setTitle("软件下载").setMessage(sb.toString())// 设置内容
                                    .setNegativeButton("下载",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // 点击"下载"按钮之后的操作

                                                    if (isNetworkAvailable(mContext)) {
                                                        // With a network, it starts the download UI and does
                                                        // not notify sLock here.
                                                        UpdateUtil updateUtil = new UpdateUtil(mContext);
                                                        updateUtil.showProgressBar();
                                                    } else {
                                                        // 唤醒等待的线程
                                                        synchronized (sLock) {
                                                            try {
                                                                // Without a network, download cannot start, so the
                                                                // waiting caller is woken and receives an empty
                                                                // string.
                                                                sLock.notify();
                                                            }   catch (Exception e){}
                                                        }
                                                    }


                                                }

                                            }).setPositiveButton("取消", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 点击"取消"按钮之后的操作

                                            // 唤醒等待的线程
                                            synchronized (sLock) {
                                                try {
                                                    sLock.notify();
                                                }   catch (Exception e){}
                                            }
                                            // Notifies before dismissing, so the blocked caller
                                            // can resume even if dismissal triggers no further
                                            // callback.
                                            dialog.dismiss();

                                        }
                                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            // 唤醒等待的线程
                                            synchronized (sLock) {
                                                // Back-press or touching outside the dialog also
                                                // wakes the waiting caller.
                                                sLock.notify();
                                            }
                                        }
                                    }).create();
                            dialog.show();
                        }
                    });
                }

            }.start();
        }  catch (Exception e){
            e.printStackTrace();
        }
    }

}
