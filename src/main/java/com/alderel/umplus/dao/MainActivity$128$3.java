/*
 * Runnable, posted to the handler from the catch path, that closes the activity's progress dialog
 * after saving fails.
 */
package com.alderel.umplus.dao;

class MainActivity$128$3 implements Runnable {

   final MainActivity$128 parent;

   MainActivity$128$3(MainActivity$128 parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      this.parent.activity.closeProgDlg();
   }
}
