/*
 * A Runnable that closes the activity's progress dialog, reached through its parent's parent.
 */
package com.alderel.umplus.dao;

class MainActivity$70$2$1 implements Runnable {

   final MainActivity$70$2 parent;

   MainActivity$70$2$1(MainActivity$70$2 parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      this.parent.parent.activity.closeProgDlg();
   }
}
