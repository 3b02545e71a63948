/*
 * A Runnable, posted before the order query starts, that opens the activity's progress dialog with
 * a fixed message.
 */
package com.alderel.umplus.dao;

class MainActivity$64$1 implements Runnable {

   final MainActivity$64 parent;

   MainActivity$64$1(MainActivity$64 parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      this.parent.activity.showProgDlg("微信支付查询订单中...");
   }
}
