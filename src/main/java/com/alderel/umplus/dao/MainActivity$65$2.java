/*
 * A Runnable that closes the progress dialog of its parent's activity when the handler runs it.
 */
package com.alderel.umplus.dao;

class MainActivity$65$2 implements Runnable {

   final MainActivity$65 parent;

   MainActivity$65$2(MainActivity$65 parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      this.parent.activity.closeProgDlg();
   }
}
