package com.alderel.umplus.func;

class UniTrustFunc$2$3 implements Runnable {
   final UniTrustFunc$2 this$1;

   UniTrustFunc$2$3(UniTrustFunc$2 outer) {
      this.this$1 = outer;
   }

   @Override
   public void run() {
      // Passes "申请证书中..." (applying for certificate) to changeProgDlg rather than calling
      // showProgDlg.
      this.this$1.this$0.changeProgDlg("申请证书中...");
   }
}
