/*
 * A Runnable, posted from the catch path, that closes the activity's progress dialog after the
 * query fails.
 */
package com.alderel.umplus.dao;

class MainActivity$64$3 implements Runnable {

   final MainActivity$64 parent;

   MainActivity$64$3(MainActivity$64 parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      this.parent.activity.closeProgDlg();
   }
}
