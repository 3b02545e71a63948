package com.alderel.umplus.func;

class UniTrustFunc$34$6 implements Runnable {
   final UniTrustFunc$34 this$1;

   UniTrustFunc$34$6(UniTrustFunc$34 outer) {
      this.this$1 = outer;
   }

   @Override
   public void run() {
      // Runs access$8 on the object that UniTrustFunc$34.access$0 returns for the enclosing task.
      UniTrustFunc.access$8(UniTrustFunc$34.access$0(this.this$1));
   }
}
