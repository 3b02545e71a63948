package com.alderel.umplus.func;

class UniTrustFunc$3$3 implements Runnable {
   final UniTrustFunc$3 this$1;

   UniTrustFunc$3$3(UniTrustFunc$3 outer) {
      this.this$1 = outer;
   }

   @Override
   public void run() {
      // Passes "申请证书中..." (applying for certificate) to changeProgDlg on the outermost instance.
      this.this$1.this$0.changeProgDlg("申请证书中...");
   }
}
