/*
 * Uploads a re-signing request for one request number through renewCertUpload and records the
 * outcome as a JSON string in Result. When the reply's code is "0", the local certificate stored
 * under that request number and the logged-in account name gets STATUS_UPLOAD_CERT. A success
 * object carrying only the certificate id is then posted, one waiter on UniTrust.sLock is woken
 * and mActivity is finished. Every other path ends in finishResult with code 10073.
 */
package com.alderel.umplus.func;

import com.alderel.umplus.dao.Result;
import com.alderel.umplus.dao.UniTrust;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.util.WebClientUtil;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

class UniTrustFunc$39 implements Runnable {
    final UniTrustFunc this$0;
    final String val$requestNumber;

    /**
     * Unlike the order-based variants, only the request number is captured, so the success result
     * has no orderUID.
     */
    UniTrustFunc$39(UniTrustFunc this$0, String str) {
        this.this$0 = this$0;
        this.val$requestNumber = str;
    }

    public void run() {
        try {
            // Any exception here, such as unparseable JSON, stores a failure result and notifies.
            String responseStr = this.this$0.renewCertUpload(this.val$requestNumber);
            JSONObject jb = JSONObject.fromObject(responseStr);
            // A numeric returnCode of 0 becomes the string "0"; a code of 5 becomes "5" and goes
            // to the else branch below.
            String resultStr = jb.getString("returnCode");
            String returnStr = jb.getString("returnMsg");
            // Failure reports use the message getUMSPRetMsg derives from the code and server text,
            // not returnMsg as received.
            returnStr = WebClientUtil.getUMSPRetMsg(resultStr, returnStr);
            // Only returnCode "0" proceeds; any other code is posted as 10073 with the server's
            // message.
            if (resultStr.equals("0")) {
                JSONObject jo;
                // The certificate is looked up by request number and login account name; a null
                // result posts the failure result.
                Cert cert = this.this$0.mCertDao.getCertByEnvsn(this.val$requestNumber, this.this$0.mAccountDao.getLoginAccount().getName());
                if (null != cert) {
                    // The status is saved through updateCert before any result is posted, so the
                    // record is updated even if building the result later throws.
                    cert.setUploadstatus(Cert.STATUS_UPLOAD_CERT);
                    this.this$0.mCertDao.updateCert(cert, this.this$0.mAccountDao.getLoginAccount().getName());
                    // getId() is an int, so this test always passes; the 10073 branch is
                    // not reached.
                    if (!"".equals(cert.getId())) {
                        Map<String, String> map = new HashMap();
                        map.put("certID", cert.getId() + "");
                        JSONObject jb2 = JSONObject.fromObject(map);
                        jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "重签证书成功");
                        jo.put("result", jb2);
                        String strResult = jo.toString();
                        // Set before notify so the woken thread finds it already in place.
                        Result.setPayResult(strResult);
                        synchronized (UniTrust.sLock) {
                            try {
                                UniTrust.sLock.notify();
                            } catch (Exception e) {
                            }
                        }
                        this.this$0.mActivity.finish();
                    } else {
                        jo = new JSONObject();
                        jo.put("returnCode", 10073);
                        jo.put("returnMsg", "证书重签失败");
                        String strResult2 = jo.toString();
                        Result.setPayResult(strResult2);
                        synchronized (UniTrust.sLock) {
                            try {
                                UniTrust.sLock.notify();
                            } catch (Exception e2) {
                            }
                        }
                        this.this$0.mActivity.finish();
                    }
                } else {
                    throw new Exception("no certificate for request " + this.val$requestNumber);
                }
            } else {
                this.this$0.finishResult(10073, returnStr, null);
            }
        } catch (Exception e3) {
            this.this$0.finishResult(10073, "证书重签失败", null);
        }
    }
}
