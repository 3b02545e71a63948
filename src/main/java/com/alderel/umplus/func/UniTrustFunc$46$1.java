/*
 * Reaches through the enclosing UniTrustFunc$46 to show the outer UniTrustFunc's progress dialog
 * with certificate-downloading text.
 */
package com.alderel.umplus.func;

class UniTrustFunc$46$1 implements Runnable {
    final UniTrustFunc$46 this$0;

    UniTrustFunc$46$1(UniTrustFunc$46 uniTrustFunc_46) {
        this.this$0 = uniTrustFunc_46;
    }

    public void run() {
        this.this$0.this$0.showProgDlg("下载证书中...");
    }
}
