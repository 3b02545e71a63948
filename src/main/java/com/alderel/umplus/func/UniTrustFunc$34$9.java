package com.alderel.umplus.func;

/**
 * Runnable nested in UniTrustFunc$34 that passes the "downloading certificate" progress text to
 * access$9.
 */
class UniTrustFunc$34$9 implements Runnable {
    final UniTrustFunc$34 this$0;

    UniTrustFunc$34$9(UniTrustFunc$34 uniTrustFunc_34) {
        this.this$0 = uniTrustFunc_34;
    }

    public void run() {
        UniTrustFunc.access$9(this.this$0.this$0, "下载证书中...");
    }
}
