package com.alderel.umplus.func;

class UniTrustFunc$3$4 implements Runnable {
   final UniTrustFunc$3 this$1;

   UniTrustFunc$3$4(UniTrustFunc$3 outer) {
      this.this$1 = outer;
   }

   @Override
   public void run() {
      // Passes the same "申请证书中..." text to access$900 as UniTrustFunc$3$3 does.
      UniTrustFunc.access$900(this.this$1.this$0, "申请证书中...");
   }
}
