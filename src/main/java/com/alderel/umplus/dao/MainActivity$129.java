/*
 * A background thread that saves the activity's strAppName to shared preferences under appID, then
 * publishes a JSON result. Dialog changes go through the handler. The result is set and shown
 * directly from this thread.
 */
package com.alderel.umplus.dao;

import android.content.SharedPreferences;
import android.os.Handler;

import net.sf.json.JSONObject;

class MainActivity$129 extends Thread {

   final Handler handler;
   final MainActivity activity;

   MainActivity$129(MainActivity activity, Handler handler) {
      this.activity = activity;
      this.handler = handler;
   }

   @Override
   public void run() {
      // The dialog is opened only when bNeedTip is true, but a close is posted on both outcomes.
      if(this.activity.bNeedTip) {
         this.handler.post(new MainActivity$129$1(this));
      }

      try {
         SharedPreferences.Editor editor = this.activity.sharedPrefs.edit();
         editor.putString("appID", this.activity.strAppName);
         editor.commit();
         this.handler.post(new MainActivity$129$2(this));
         JSONObject jo1 = new JSONObject();
         jo1.put("returnCode", 0);
         jo1.put("returnMsg", "查询所有应用列表成功");
         String strResult = jo1.toString();
         Result.setPayResult(strResult);
         this.activity.ShowResultDlg(this.activity.operateState);
      } catch (Exception e) {
         e.printStackTrace();
         // On any exception the dialog is closed and returnCode 10084 is published with the
         // exception message appended.
         this.handler.post(new MainActivity$129$3(this));
         JSONObject jo1 = new JSONObject();
         jo1.put("returnCode", 10084);
         jo1.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
         String strResult1 = jo1.toString();
         Result.setPayResult(strResult1);
         this.activity.ShowResultDlg(this.activity.operateState);
      }

   }
}
