/*
 * Opens the outer instance's progress dialog with "证书重签中..." (reissuing certificate).
 */
package com.alderel.umplus.func;

class UniTrustFunc$25 implements Runnable {
   final UniTrustFunc this$0;

   UniTrustFunc$25(UniTrustFunc outer) {
      this.this$0 = outer;
   }

   @Override
   public void run() {
      this.this$0.showProgDlg("证书重签中...");
   }
}
