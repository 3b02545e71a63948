/*
 * Runnable that forwards its request number and response to this$1.this$0.handleDownCert. The
 * certType, certPwd, isShowTip and bPwdHash are read from this$1 at run time, so changes made to
 * them before then are seen.
 */
package com.alderel.umplus.func;

import com.alderel.umplus.model.DownloadCertResponse;

class UniTrustFunc$47$4 implements Runnable {
    final UniTrustFunc$47 this$1;
    final String val$requestNumber;
    final DownloadCertResponse val$fDcResponse;

    UniTrustFunc$47$4( UniTrustFunc$47 outer$1, String requestNumber,  DownloadCertResponse downloadCertResponse) {
        this.this$1 = outer$1;
        this.val$requestNumber = requestNumber;
        this.val$fDcResponse = downloadCertResponse;
    }

    public void run() {
        this.this$1.this$0.handleDownCert(this.val$requestNumber, this.val$fDcResponse, this.this$1.val$certType, this.this$1.val$certPwd, this.this$1.val$isShowTip, this.this$1.val$bPwdHash);
    }
}
