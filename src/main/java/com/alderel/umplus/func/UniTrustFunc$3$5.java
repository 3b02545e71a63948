/*
 * Runs handleDownCert on the outermost UniTrustFunc, joining its own request number and response
 * with values read from the enclosing UniTrustFunc$3.
 */
package com.alderel.umplus.func;

import com.alderel.umplus.model.DownloadCertResponse;

class UniTrustFunc$3$5 implements Runnable {
   final String val$requestNumber;
   final DownloadCertResponse val$dcResponse;
   final UniTrustFunc$3 this$1;

   UniTrustFunc$3$5(UniTrustFunc$3 outer, String requestNumber, DownloadCertResponse dcResponse) {
      this.this$1 = outer;
      this.val$requestNumber = requestNumber;
      this.val$dcResponse = dcResponse;
   }

   @Override
   public void run() {
      // The cert type, password and tip flag are read from this$1 when run executes, and the last
      // argument is fixed at false.
      this.this$1.this$0.handleDownCert(this.val$requestNumber, this.val$dcResponse, this.this$1.val$certType, this.this$1.val$certPwd, this.this$1.val$isShowTip, false);
   }
}
