/*
 * Runnable whose run hides the progress dialog reached through this$1.this$0.
 */
package com.alderel.umplus.func;

class UniTrustFunc$47$14 implements Runnable {
    final UniTrustFunc$47 this$1;

    UniTrustFunc$47$14( UniTrustFunc$47 outer$1) {
        this.this$1 = outer$1;
    }

    public void run() {
        this.this$1.this$0.hideProgDlg();
    }
}
