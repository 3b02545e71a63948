package com.alderel.umplus.func;

class UniTrustFunc$34$13 implements Runnable {
   final UniTrustFunc$34 this$1;

   UniTrustFunc$34$13(UniTrustFunc$34 outer) {
      this.this$1 = outer;
   }

   @Override
   public void run() {
      // Hides the progress dialog of the outer UniTrustFunc.
      this.this$1.this$0.hideProgDlg();
   }
}
