package com.alderel.umplus.func;

/**
 * Runnable whose run hands the outer UniTrustFunc to hideProgDlg.
 */
class UniTrustFunc$45 implements Runnable {
    final UniTrustFunc this$0;

    UniTrustFunc$45(UniTrustFunc this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        this.this$0.hideProgDlg();
    }
}
