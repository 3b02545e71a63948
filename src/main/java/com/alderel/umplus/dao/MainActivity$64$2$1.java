/*
 * A Runnable that calls MainActivity._access$15 with the activity it reaches through its two
 * parent links.
 */
package com.alderel.umplus.dao;

class MainActivity$64$2$1 implements Runnable {

   final MainActivity$64$2 parent;

   MainActivity$64$2$1(MainActivity$64$2 parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      MainActivity._access$15(this.parent.parent.activity);
   }
}
