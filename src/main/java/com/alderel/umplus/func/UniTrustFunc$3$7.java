package com.alderel.umplus.func;

class UniTrustFunc$3$7 implements Runnable {
   final UniTrustFunc$3 this$1;

   UniTrustFunc$3$7(UniTrustFunc$3 outer) {
      this.this$1 = outer;
   }

   @Override
   public void run() {
      // Runs hideProgDlg on the UniTrustFunc owning the enclosing UniTrustFunc$3 task.
      this.this$1.this$0.hideProgDlg();
   }
}
