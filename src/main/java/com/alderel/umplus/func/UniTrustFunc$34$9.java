package com.alderel.umplus.func;

/**
 * Runnable nested in UniTrustFunc$34 that changes the progress text to "downloading certificate".
 */
class UniTrustFunc$34$9 implements Runnable {
    final UniTrustFunc$34 this$0;

    UniTrustFunc$34$9(UniTrustFunc$34 uniTrustFunc_34) {
        this.this$0 = uniTrustFunc_34;
    }

    public void run() {
        this.this$0.this$0.changeProgDlg("下载证书中...");
    }
}
