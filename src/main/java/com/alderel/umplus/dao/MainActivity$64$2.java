/*
 * A Runnable, posted as soon as the order query returns, that closes the activity's progress
 * dialog.
 */
package com.alderel.umplus.dao;

class MainActivity$64$2 implements Runnable {

   final MainActivity$64 parent;

   MainActivity$64$2(MainActivity$64 parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      this.parent.activity.closeProgDlg();
   }
}
