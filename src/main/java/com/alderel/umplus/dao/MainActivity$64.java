/*
 * A background thread that queries an order through uniTrustFunc.weChatPayQueryOrder, using
 * strTokenID and strOutTradeNo, and publishes a JSON result. An empty reply and any exception both
 * produce returnCode 10060. Any other reply produces returnCode 0, with the reply under result.
 * Dialog changes are posted to the handler, while Result.setPayResult and ShowResultDlg run on
 * this thread.
 */
package com.alderel.umplus.dao;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

class MainActivity$64 extends Thread {

   final Handler handler;
   final MainActivity activity;

   MainActivity$64(MainActivity activity, Handler handler) {
      this.activity = activity;
      this.handler = handler;
   }

   @Override
   public void run() {
      if(this.activity.bNeedTip) {
         this.handler.post(new MainActivity$64$1(this));
      }

      try {
         String strOrderInfo = this.activity.uniTrustFunc.weChatPayQueryOrder(this.activity.strTokenID, this.activity.strOutTradeNo);
         // The dialog is closed before the reply is inspected, so it closes on both the empty and
         // non-empty branches.
         this.handler.post(new MainActivity$64$2(this));
         // Only an exactly empty string takes this branch. A null reply fails this check and goes
         // to the else branch.
         if("".equals(strOrderInfo)) {
            JSONObject jo = new JSONObject();
            jo.put("returnCode", Integer.valueOf(10060));
            jo.put("returnMsg", "获取账户信息失败");
            String strResult = jo.toString();
            Result.setPayResult(strResult);
            this.activity.ShowResultDlg(this.activity.operateState);
         } else {
            JSONObject jo1 = new JSONObject();
            jo1.put("returnCode", Integer.valueOf(0));
            jo1.put("returnMsg", "微信支付查询订单成功");
            jo1.put("result", strOrderInfo);
            String strResult1 = jo1.toString();
            Result.setPayResult(strResult1);
            this.activity.ShowResultDlg(this.activity.operateState);
         }
      } catch (Exception e) {
         e.printStackTrace();
         this.handler.post(new MainActivity$64$3(this));
         JSONObject jo = new JSONObject();

         // org.json's put declares JSONException, so it is caught here. The possibly incomplete
         // object is still published below.
         try {
            jo.put("returnCode", Integer.valueOf(10060));
            jo.put("returnMsg", "获取账户信息失败:" + e.getMessage());
         } catch (JSONException e1) {
            e1.printStackTrace();
         }

         String strResult2 = jo.toString();
         Result.setPayResult(strResult2);
         this.activity.ShowResultDlg(this.activity.operateState);
      }

   }
}
