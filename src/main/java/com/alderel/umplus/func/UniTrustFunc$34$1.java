package com.alderel.umplus.func;

class UniTrustFunc$34$1 implements Runnable {
   final UniTrustFunc$34 this$1;

   UniTrustFunc$34$1(UniTrustFunc$34 outer) {
      this.this$1 = outer;
   }

   @Override
   public void run() {
      // Opens the dialog with "下载证书中..."; UniTrustFunc$34$3 changes an open dialog's text to it.
      this.this$1.this$0.showProgDlg("下载证书中...");
   }
}
