package com.alderel.umplus.func;

/**
 * Runnable nested in UniTrustFunc$34 that hides the outer UniTrustFunc's progress dialog.
 */
class UniTrustFunc$34$8 implements Runnable {
    final UniTrustFunc$34 this$0;

    UniTrustFunc$34$8(UniTrustFunc$34 uniTrustFunc_34) {
        this.this$0 = uniTrustFunc_34;
    }

    public void run() {
        this.this$0.this$0.hideProgDlg();
    }
}
