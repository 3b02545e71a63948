package com.alderel.umplus.func;

class UniTrustFunc$34$2 implements Runnable {
   final UniTrustFunc$34 this$1;

   UniTrustFunc$34$2(UniTrustFunc$34 outer) {
      this.this$1 = outer;
   }

   @Override
   public void run() {
      // Passes "上送公钥中..." (uploading public key) to access$9 via UniTrustFunc$34.access$0.
      UniTrustFunc.access$9(UniTrustFunc$34.access$0(this.this$1), "上送公钥中...");
   }
}
