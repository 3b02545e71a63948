/*
 * A Runnable that closes the activity's progress dialog, reached through its parent's parent.
 */
package com.alderel.umplus.dao;

class MainActivity$38$2$2 implements Runnable {

   final MainActivity$38$2 parent;

   MainActivity$38$2$2(MainActivity$38$2 parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      this.parent.parent.activity.closeProgDlg();
   }
}
