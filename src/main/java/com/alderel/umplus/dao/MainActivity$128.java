/*
 * A background thread that saves the activity's strPaperNo to shared preferences under
 * SETTINGS_PAPER_NO, then reports the outcome as a JSON string. Showing and closing the progress
 * dialog are posted to the handler. Result.setPayResult and ShowResultDlg are called directly on
 * this thread.
 */
package com.alderel.umplus.dao;

import android.content.SharedPreferences;
import android.os.Handler;

import net.sf.json.JSONObject;

class MainActivity$128 extends Thread {

   final Handler handler;
   final MainActivity activity;

   MainActivity$128(MainActivity activity, Handler handler) {
      this.activity = activity;
      this.handler = handler;
   }

   @Override
   public void run() {
      // The dialog opens only when bNeedTip is set, but both paths below post a close anyway.
      if(this.activity.bNeedTip) {
         this.handler.post(new MainActivity$128$1(this));
      }

      try {
         SharedPreferences.Editor editor = this.activity.sharedPrefs.edit();
         editor.putString("SETTINGS_PAPER_NO", this.activity.strPaperNo);
         editor.commit();
         // The dialog is closed before the result is built, so ShowResultDlg is not shown over a
         // progress dialog that is still open.
         this.handler.post(new MainActivity$128$2(this));
         JSONObject jo = new JSONObject();
         jo.put("returnCode", Integer.valueOf(0));
         jo.put("returnMsg", "查询所有应用列表成功");
         String strResult = jo.toString();
         Result.setPayResult(strResult);
         this.activity.ShowResultDlg(this.activity.operateState);
      } catch (Exception e) {
         e.printStackTrace();
         // Any exception closes the dialog and publishes returnCode 10084 with the exception
         // message, in place of 0.
         this.handler.post(new MainActivity$128$3(this));
         JSONObject localJSONObject = new JSONObject();
         localJSONObject.put("returnCode", Integer.valueOf(10084));
         localJSONObject.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
         String strResult = localJSONObject.toString();
         Result.setPayResult(strResult);
         this.activity.ShowResultDlg(this.activity.operateState);
      }

   }
}
