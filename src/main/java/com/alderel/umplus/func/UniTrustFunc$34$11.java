/*
 * Copies six values into private final fields when built and, when run, passes them unchanged to
 * handleDownCert on the UniTrustFunc behind the enclosing UniTrustFunc$34.
 */
package com.alderel.umplus.func;

import com.alderel.umplus.model.DownloadCertResponse;

class UniTrustFunc$34$11 implements Runnable {
   final UniTrustFunc$34 this$1;
   private final String val$requestNumber;
   private final DownloadCertResponse val$dcResponse;
   private final String val$certType;
   private final String val$certPwd;
   private final boolean val$isShowTip;
   private final boolean val$bPwdHash;

   UniTrustFunc$34$11(UniTrustFunc$34 outer, String requestNumber, DownloadCertResponse dcResponse, String certType, String certPwd, boolean isShowTip, boolean bPwdHash) {
      this.this$1 = outer;
      this.val$requestNumber = requestNumber;
      this.val$dcResponse = dcResponse;
      this.val$certType = certType;
      this.val$certPwd = certPwd;
      this.val$isShowTip = isShowTip;
      this.val$bPwdHash = bPwdHash;
   }

   @Override
   public void run() {
      // Nothing is read from the enclosing task at run time, and the bPwdHash flag is passed as
      // captured; no try-catch surrounds this call, so an unchecked exception leaves run.
      this.this$1.this$0.handleDownCert(this.val$requestNumber, this.val$dcResponse, this.val$certType, this.val$certPwd, this.val$isShowTip, this.val$bPwdHash);
   }
}
