package com.alderel.umplus.func;

/**
 * Runnable nested in UniTrustFunc$46 that hands the outer UniTrustFunc to access$800.
 */
class UniTrustFunc$46$12 implements Runnable {
    final UniTrustFunc$46 this$0;

    UniTrustFunc$46$12(UniTrustFunc$46 uniTrustFunc_46) {
        this.this$0 = uniTrustFunc_46;
    }

    public void run() {
        UniTrustFunc.access$800(this.this$0.this$0);
    }
}
