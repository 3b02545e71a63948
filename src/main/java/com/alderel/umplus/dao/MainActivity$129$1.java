/*
 * A Runnable, posted at the start of the background work, that opens the activity's progress
 * dialog with a fixed message.
 */
package com.alderel.umplus.dao;

class MainActivity$129$1 implements Runnable {

   final MainActivity$129 parent;

   MainActivity$129$1(MainActivity$129 parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      this.parent.activity.showProgDlg("获取IFAA私钥中...");
   }
}
