/*
 * Holds the values captured for a certificate renewal and, when run, passes them to
 * handleRenewCert on the outer UniTrustFunc.
 */
package com.alderel.umplus.func;

import com.alderel.umplus.model.Cert;
import com.alderel.umplus.model.DownloadCertResponse;

class UniTrustFunc$22 implements Runnable {
   final String val$envSn;
   final DownloadCertResponse val$dcResponse;
   final Cert val$cert;
   final int val$actCertType;
   final String val$pwd;
   final String val$orderId;
   final UniTrustFunc this$0;

   UniTrustFunc$22(UniTrustFunc outer, String envSn, DownloadCertResponse dcResponse, Cert cert, int actCertType, String pwd, String orderId) {
      this.this$0 = outer;
      this.val$envSn = envSn;
      this.val$dcResponse = dcResponse;
      this.val$cert = cert;
      this.val$actCertType = actCertType;
      this.val$pwd = pwd;
      this.val$orderId = orderId;
   }

   @Override
   public void run() {
      try {
         // The save type is read from val$cert only when run executes, not when the task is built;
         // any Exception from that read or from handleRenewCert is caught here and not rethrown.
         this.this$0.handleRenewCert(this.val$envSn, this.val$dcResponse, this.val$cert.getSavetype(), this.val$actCertType, this.val$cert, this.val$pwd, this.val$orderId);
      } catch (Exception e) {
      }

   }
}
