/*
 * Runnable that changes this$1.this$0's progress dialog text to the downloading-certificate
 * message.
 */
package com.alderel.umplus.func;

class UniTrustFunc$47$3 implements Runnable {
    final UniTrustFunc$47 this$1;

    UniTrustFunc$47$3( UniTrustFunc$47 outer$1) {
        this.this$1 = outer$1;
    }

    public void run() {
        this.this$1.this$0.changeProgDlg("下载证书中...");
    }
}
