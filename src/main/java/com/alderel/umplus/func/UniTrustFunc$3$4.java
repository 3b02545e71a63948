package com.alderel.umplus.func;

class UniTrustFunc$3$4 implements Runnable {
   final UniTrustFunc$3 this$1;

   UniTrustFunc$3$4(UniTrustFunc$3 outer) {
      this.this$1 = outer;
   }

   @Override
   public void run() {
      // Passes the same "申请证书中..." text to changeProgDlg as UniTrustFunc$3$3 does.
      this.this$1.this$0.changeProgDlg("申请证书中...");
   }
}
