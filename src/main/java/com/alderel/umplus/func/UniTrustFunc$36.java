package com.alderel.umplus.func;

/**
 * Runnable that passes the outer instance and the "submitting update" progress text to access$900.
 */
class UniTrustFunc$36 implements Runnable {
    final UniTrustFunc this$0;

    UniTrustFunc$36(UniTrustFunc this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        UniTrustFunc.access$900(this.this$0, "提交更新中...");
    }
}
