package com.alderel.umplus.func;

class UniTrustFunc$21 implements Runnable {
   final UniTrustFunc this$0;

   UniTrustFunc$21(UniTrustFunc outer) {
      this.this$0 = outer;
   }

   @Override
   public void run() {
      // Runs hideProgDlg on the outer instance captured when this task was built.
      this.this$0.hideProgDlg();
   }
}
