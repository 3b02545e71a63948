/*
 * Opens the outer instance's progress dialog with "证书更新中..." (updating certificate).
 */
package com.alderel.umplus.func;

class UniTrustFunc$20 implements Runnable {
   final UniTrustFunc this$0;

   UniTrustFunc$20(UniTrustFunc outer) {
      this.this$0 = outer;
   }

   @Override
   public void run() {
      this.this$0.showProgDlg("证书更新中...");
   }
}
