/*
 * Uploads a re-signing request for one request number and, on a "0" return code, flags both the
 * certificate stored under that number and the one stored under the number plus "-e" as uploaded.
 * The main record alone decides the result posted to Result: success carries just its id,
 * otherwise code 10073 is posted. Both outcomes then notify UniTrust.sLock and finish mActivity.
 * Non-zero codes and exceptions call finishResult with 10073.
 */
package com.alderel.umplus.func;

import com.alderel.umplus.dao.Result;
import com.alderel.umplus.dao.UniTrust;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.util.WebClientUtil;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

class UniTrustFunc$42 implements Runnable {
    final UniTrustFunc this$0;
    final String val$requestNumber;

    /**
     * Only the request number is captured, so the success result carries no order id.
     */
    UniTrustFunc$42(UniTrustFunc this$0, String str) {
        this.this$0 = this$0;
        this.val$requestNumber = str;
    }

    public void run() {
        try {
            // Any exception, including a missing returnMsg, stores a failure result and notifies.
            String responseStr = this.this$0.renewCertUpload(this.val$requestNumber);
            JSONObject jb = JSONObject.fromObject(responseStr);
            // A reply code of 0 reads back as "0"; anything else, such as "2", goes to
            // finishResult with 10073.
            String resultStr = jb.getString("returnCode");
            String returnStr = jb.getString("returnMsg");
            returnStr = WebClientUtil.getUMSPRetMsg(resultStr, returnStr);
            // Only returnCode "0" proceeds; any other code is posted as 10073 with the server's
            // message.
            if (resultStr.equals("0")) {
                JSONObject jo;
                Cert cert = this.this$0.mCertDao.getCertByEnvsn(this.val$requestNumber, this.this$0.mAccountDao.getLoginAccount().getName());
                if (null != cert) {
                    cert.setUploadstatus(Cert.STATUS_UPLOAD_CERT);
                    // The save uses the login account name fetched again here, as does the lookup
                    // above.
                    this.this$0.mCertDao.updateCert(cert, this.this$0.mAccountDao.getLoginAccount().getName());
                }
                // Looked up even when the main record is missing, so a lone "-e" record still gets
                // its status updated before 10073 is posted.
                Cert enccert = this.this$0.mCertDao.getCertByEnvsn(this.val$requestNumber + "-e", this.this$0.mAccountDao.getLoginAccount().getName());
                if (null != enccert) {
                    enccert.setUploadstatus(Cert.STATUS_UPLOAD_CERT);
                    this.this$0.mCertDao.updateCert(enccert, this.this$0.mAccountDao.getLoginAccount().getName());
                }
                // Only whether the main certificate was found chooses between success
                // and code 10073.
                if (null != cert && !"".equals(cert.getId())) {
                    Map<String, String> map = new HashMap();
                    // For certificate id 9 the result object is {"certID":"9"}.
                    map.put("certID", cert.getId() + "");
                    JSONObject jb2 = JSONObject.fromObject(map);
                    jo = new JSONObject();
                    jo.put("returnCode", 0);
                    jo.put("returnMsg", "重签证书成功");
                    jo.put("result", jb2);
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    synchronized (UniTrust.sLock) {
                        try {
                            // notify wakes at most one thread waiting on sLock and needs the
                            // monitor held by the synchronized block.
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
                this.this$0.finishResult(10073, returnStr, null);
            }
        } catch (Exception e3) {
            this.this$0.finishResult(10073, "证书重签失败", null);
        }
    }
}
