package com.alderel.umplus.func;

class UniTrustFunc$34$3 implements Runnable {
   final UniTrustFunc$34 this$1;

   UniTrustFunc$34$3(UniTrustFunc$34 outer) {
      this.this$1 = outer;
   }

   @Override
   public void run() {
      // Changes the progress text to "下载证书中..." (downloading certificate).
      this.this$1.this$0.changeProgDlg("下载证书中...");
   }
}
