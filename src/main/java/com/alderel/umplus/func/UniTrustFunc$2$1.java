package com.alderel.umplus.func;

class UniTrustFunc$2$1 implements Runnable {
   final UniTrustFunc$2 this$1;

   UniTrustFunc$2$1(UniTrustFunc$2 outer) {
      this.this$1 = outer;
   }

   @Override
   public void run() {
      // Shows "申请证书中..." (applying for certificate) by calling showProgDlg directly, not through
      // changeProgDlg.
      this.this$1.this$0.showProgDlg("申请证书中...");
   }
}
