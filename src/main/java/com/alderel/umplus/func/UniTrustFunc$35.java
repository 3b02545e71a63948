package com.alderel.umplus.func;

/**
 * Runnable that passes the outer instance and the "generating P10" progress text to changeProgDlg.
 */
class UniTrustFunc$35 implements Runnable {
    final UniTrustFunc this$0;

    UniTrustFunc$35(UniTrustFunc this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        this.this$0.changeProgDlg("生成P10中...");
    }
}
