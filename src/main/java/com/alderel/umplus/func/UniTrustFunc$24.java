package com.alderel.umplus.func;

class UniTrustFunc$24 implements Runnable {
   final UniTrustFunc this$0;

   UniTrustFunc$24(UniTrustFunc outer) {
      this.this$0 = outer;
   }

   @Override
   public void run() {
      // Runs access$800 on the outer instance captured when this task was built.
      UniTrustFunc.access$800(this.this$0);
   }
}
