package com.alderel.umplus.func;

class UniTrustFunc$30 implements Runnable {
   final UniTrustFunc this$0;

   UniTrustFunc$30(UniTrustFunc outer) {
      this.this$0 = outer;
   }

   @Override
   public void run() {
      // Passes "生成P10中..." (generating P10) to changeProgDlg on the outer instance.
      this.this$0.changeProgDlg("生成P10中...");
   }
}
