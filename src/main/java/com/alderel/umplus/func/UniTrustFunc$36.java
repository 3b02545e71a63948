package com.alderel.umplus.func;

/**
 * Runnable that passes the outer instance and the "submitting update" progress text to changeProgDlg.
 */
class UniTrustFunc$36 implements Runnable {
    final UniTrustFunc this$0;

    UniTrustFunc$36(UniTrustFunc this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        this.this$0.changeProgDlg("提交更新中...");
    }
}
