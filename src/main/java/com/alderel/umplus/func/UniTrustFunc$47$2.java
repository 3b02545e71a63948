/*
 * Runnable that relabels this$1.this$0's progress dialog to the public-key upload text.
 */
package com.alderel.umplus.func;

class UniTrustFunc$47$2 implements Runnable {
    final UniTrustFunc$47 this$1;

    UniTrustFunc$47$2( UniTrustFunc$47 outer$1) {
        this.this$1 = outer$1;
    }

    public void run() {
        this.this$1.this$0.changeProgDlg("上送公钥中...");
    }
}
