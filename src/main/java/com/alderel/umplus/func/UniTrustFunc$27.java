/*
 * Holds the values captured for a certificate reissue and, when run, passes them to
 * handleReissueCert on the outer UniTrustFunc.
 */
package com.alderel.umplus.func;

import com.alderel.umplus.model.DownloadCertResponse;

class UniTrustFunc$27 implements Runnable {
   final String val$envSn;
   final DownloadCertResponse val$dcResponse;
   final int val$actCertType;
   final String val$pwd;
   final UniTrustFunc this$0;

   UniTrustFunc$27(UniTrustFunc outer, String envSn, DownloadCertResponse dcResponse, int actCertType, String pwd) {
      this.this$0 = outer;
      this.val$envSn = envSn;
      this.val$dcResponse = dcResponse;
      this.val$actCertType = actCertType;
      this.val$pwd = pwd;
   }

   @Override
   public void run() {
      try {
         // Unlike the renewal task, no Cert or order id is passed; any Exception from this call is
         // caught here and not rethrown.
         this.this$0.handleReissueCert(this.val$envSn, this.val$dcResponse, this.val$actCertType, this.val$pwd);
      } catch (Exception e) {
      }

   }
}
