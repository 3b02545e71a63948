package com.alderel.umplus.func;

class UniTrustFunc$2$9 implements Runnable {
   final UniTrustFunc$2 this$1;

   UniTrustFunc$2$9(UniTrustFunc$2 outer) {
      this.this$1 = outer;
   }

   @Override
   public void run() {
      // Runs hideProgDlg on the UniTrustFunc that owns the enclosing UniTrustFunc$2 task.
      this.this$1.this$0.hideProgDlg();
   }
}
