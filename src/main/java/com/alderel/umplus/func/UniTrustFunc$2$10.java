package com.alderel.umplus.func;

class UniTrustFunc$2$10 implements Runnable {
   final UniTrustFunc$2 this$1;

   UniTrustFunc$2$10(UniTrustFunc$2 outer) {
      this.this$1 = outer;
   }

   @Override
   public void run() {
      // Reaches the outermost UniTrustFunc through the enclosing task, then runs hideProgDlg on it.
      this.this$1.this$0.hideProgDlg();
   }
}
