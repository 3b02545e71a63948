package com.alderel.umplus.func;

/**
 * Runnable nested in UniTrustFunc$4 whose run hands the outer UniTrustFunc to hideProgDlg.
 */
class UniTrustFunc$4$1 implements Runnable {
    final UniTrustFunc$4 this$0;

    UniTrustFunc$4$1(UniTrustFunc$4 uniTrustFunc_4) {
        this.this$0 = uniTrustFunc_4;
    }

    public void run() {
        this.this$0.this$0.hideProgDlg();
    }
}
