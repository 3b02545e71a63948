/*
 * A Runnable that closes the progress dialog of its parent's activity when the handler runs it.
 */
package com.alderel.umplus.dao;

class MainActivity$7$2 implements Runnable {

   final MainActivity$7 parent;

   MainActivity$7$2(MainActivity$7 parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      this.parent.activity.closeProgDlg();
   }
}
