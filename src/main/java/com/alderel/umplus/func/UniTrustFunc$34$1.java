package com.alderel.umplus.func;

class UniTrustFunc$34$1 implements Runnable {
   final UniTrustFunc$34 this$1;

   UniTrustFunc$34$1(UniTrustFunc$34 outer) {
      this.this$1 = outer;
   }

   @Override
   public void run() {
      // Passes "下载证书中..." to access$0, whereas UniTrustFunc$34$3 passes it to access$9.
      UniTrustFunc.access$0(UniTrustFunc$34.access$0(this.this$1), "下载证书中...");
   }
}
