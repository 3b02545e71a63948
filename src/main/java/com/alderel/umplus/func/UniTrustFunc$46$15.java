package com.alderel.umplus.func;

/**
 * Runnable nested in UniTrustFunc$46 that hides the outer UniTrustFunc's progress dialog.
 */
class UniTrustFunc$46$15 implements Runnable {
    final UniTrustFunc$46 this$0;

    UniTrustFunc$46$15(UniTrustFunc$46 uniTrustFunc_46) {
        this.this$0 = uniTrustFunc_46;
    }

    public void run() {
        this.this$0.this$0.hideProgDlg();
    }
}
