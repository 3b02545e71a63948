/*
 * A Runnable, posted after the preference write succeeds, that closes the activity's progress
 * dialog.
 */
package com.alderel.umplus.dao;

class MainActivity$129$2 implements Runnable {

   final MainActivity$129 parent;

   MainActivity$129$2(MainActivity$129 parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      this.parent.activity.closeProgDlg();
   }
}
