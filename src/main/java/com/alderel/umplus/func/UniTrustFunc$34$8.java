package com.alderel.umplus.func;

/**
 * Runnable nested in UniTrustFunc$34 whose run hands the outer UniTrustFunc to access$8.
 */
class UniTrustFunc$34$8 implements Runnable {
    final UniTrustFunc$34 this$0;

    UniTrustFunc$34$8(UniTrustFunc$34 uniTrustFunc_34) {
        this.this$0 = uniTrustFunc_34;
    }

    public void run() {
        UniTrustFunc.access$8(this.this$0.this$0);
    }
}
