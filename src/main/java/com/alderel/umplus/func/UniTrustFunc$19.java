package com.alderel.umplus.func;

class UniTrustFunc$19 implements Runnable {
   final UniTrustFunc this$0;

   UniTrustFunc$19(UniTrustFunc outer) {
      this.this$0 = outer;
   }

   @Override
   public void run() {
      // Runs hideProgDlg on the captured outer instance; this task holds no other state.
      this.this$0.hideProgDlg();
   }
}
