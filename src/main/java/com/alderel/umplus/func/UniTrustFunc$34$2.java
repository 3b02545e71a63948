package com.alderel.umplus.func;

class UniTrustFunc$34$2 implements Runnable {
   final UniTrustFunc$34 this$1;

   UniTrustFunc$34$2(UniTrustFunc$34 outer) {
      this.this$1 = outer;
   }

   @Override
   public void run() {
      // Changes the progress text to "上送公钥中..." (uploading public key).
      this.this$1.this$0.changeProgDlg("上送公钥中...");
   }
}
