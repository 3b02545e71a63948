package com.alderel.umplus.func;

class UniTrustFunc$2$9 implements Runnable {
   final UniTrustFunc$2 this$1;

   UniTrustFunc$2$9(UniTrustFunc$2 outer) {
      this.this$1 = outer;
   }

   @Override
   public void run() {
      // Runs access$800 on the UniTrustFunc that owns the enclosing UniTrustFunc$2 task.
      UniTrustFunc.access$800(this.this$1.this$0);
   }
}
