/*
 * Runnable whose run shows this$1.this$0's progress dialog with the downloading-certificate text.
 */
package com.alderel.umplus.func;

class UniTrustFunc$47$1 implements Runnable {
    final UniTrustFunc$47 this$1;

    UniTrustFunc$47$1( UniTrustFunc$47 outer$1) {
        this.this$1 = outer$1;
    }

    public void run() {
        this.this$1.this$0.showProgDlg("下载证书中...");
    }
}
