/*
 * Shows the outer UniTrustFunc's progress dialog with the certificate-updating text.
 */
package com.alderel.umplus.func;

class UniTrustFunc$4 implements Runnable {
    final UniTrustFunc this$0;

    UniTrustFunc$4(UniTrustFunc this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        this.this$0.showProgDlg("证书更新中...");
    }
}
