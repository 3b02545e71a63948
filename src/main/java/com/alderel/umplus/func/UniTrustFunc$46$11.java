package com.alderel.umplus.func;

import com.alderel.umplus.model.DownloadCertResponse;

/**
 * Runnable nested in UniTrustFunc$46 that carries a request number and download response into
 * handleDownCertByList.
 */
class UniTrustFunc$46$11 implements Runnable {
    final UniTrustFunc$46 this$0;
    final DownloadCertResponse val$dcResponse;
    final String val$requestNumber;

    UniTrustFunc$46$11(UniTrustFunc$46 uniTrustFunc_46, String str, DownloadCertResponse downloadCertResponse) {
        this.this$0 = uniTrustFunc_46;
        this.val$requestNumber = str;
        this.val$dcResponse = downloadCertResponse;
    }

    public void run() {
        // The last four arguments come from the enclosing UniTrustFunc$46, so their order must
        // match handleDownCertByList.
        this.this$0.this$0.handleDownCertByList(this.val$requestNumber, this.val$dcResponse, this.this$0.val$certType, this.this$0.val$certPwd, this.this$0.val$isShowTip, this.this$0.val$bPwdHash);
    }
}
