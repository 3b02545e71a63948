/*
 * A Runnable that closes the progress dialog of its parent's activity when the handler runs it.
 */
package com.alderel.umplus.dao;

class MainActivity$21$2 implements Runnable {

   final MainActivity$21 parent;

   MainActivity$21$2(MainActivity$21 parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      this.parent.activity.closeProgDlg();
   }
}
