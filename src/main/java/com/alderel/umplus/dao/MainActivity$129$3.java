/*
 * A Runnable, posted from the catch path, that closes the activity's progress dialog after the
 * save fails.
 */
package com.alderel.umplus.dao;

class MainActivity$129$3 implements Runnable {

   final MainActivity$129 parent;

   MainActivity$129$3(MainActivity$129 parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      this.parent.activity.closeProgDlg();
   }
}
