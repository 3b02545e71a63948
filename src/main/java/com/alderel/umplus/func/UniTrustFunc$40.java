/*
 * Uploads a certificate renewal for one request number and marks up to two local records as
 * uploaded: the one keyed by the request number itself and a companion keyed by the same number
 * plus "-e". On a "0" return code, success is posted into Result with the main certificate's id
 * and the order id, a waiter on UniTrust.sLock is woken and mActivity finishes. If the main record
 * is missing, 10041 is posted the same way. Non-zero codes and exceptions go to finishResult with
 * 10041.
 */
package com.alderel.umplus.func;

import com.alderel.umplus.dao.Result;
import com.alderel.umplus.dao.UniTrust;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.util.WebClientUtil;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

class UniTrustFunc$40 implements Runnable {
    final UniTrustFunc this$0;
    final String val$orderId;
    final String val$requestNumber;

    /**
     * Argument order matters: the first string is the request number, the second the order id.
     */
    UniTrustFunc$40(UniTrustFunc this$0, String str, String str2) {
        this.this$0 = this$0;
        this.val$requestNumber = str;
        this.val$orderId = str2;
    }

    public void run() {
        try {
            // Any exception, including a response without returnCode, stores a failure result and
            // notifies.
            String responseStr = this.this$0.renewCertUpload(this.val$requestNumber);
            JSONObject jb = JSONObject.fromObject(responseStr);
            String resultStr = jb.getString("returnCode");
            String returnStr = jb.getString("returnMsg");
            returnStr = WebClientUtil.getUMSPRetMsg(resultStr, returnStr);
            // Only returnCode "0" leads to the status updates; any other code is posted as 10041
            // with the server's message.
            if (resultStr.equals("0")) {
                JSONObject jo;
                // A missing main record is not an error here; the lookup result is kept for the
                // decision further down.
                Cert cert = this.this$0.mCertDao.getCertByEnvsn(this.val$requestNumber, this.this$0.mAccountDao.getLoginAccount().getName());
                if (null != cert) {
                    cert.setUploadstatus(Cert.STATUS_UPLOAD_CERT);
                    // Each update passes the login account name again, matching the name used for
                    // the lookup.
                    this.this$0.mCertDao.updateCert(cert, this.this$0.mAccountDao.getLoginAccount().getName());
                }
                // For request number R100 the companion record is looked up as R100-e under the
                // same account name.
                Cert enccert = this.this$0.mCertDao.getCertByEnvsn(this.val$requestNumber + "-e", this.this$0.mAccountDao.getLoginAccount().getName());
                if (null != enccert) {
                    enccert.setUploadstatus(Cert.STATUS_UPLOAD_CERT);
                    this.this$0.mCertDao.updateCert(enccert, this.this$0.mAccountDao.getLoginAccount().getName());
                }
                // Only whether the main certificate was found decides the outcome (getId() is an
                // int, so the "" test always passes); the companion record has no effect on it.
                if (null != cert && !"".equals(cert.getId())) {
                    Map<String, String> map = new HashMap();
                    map.put("certID", cert.getId() + "");
                    map.put("orderUID", this.val$orderId);
                    JSONObject jb2 = JSONObject.fromObject(map);
                    jo = new JSONObject();
                    jo.put("returnCode", 0);
                    jo.put("returnMsg", "更新证书成功");
                    jo.put("result", jb2);
                    String strResult = jo.toString();
                    // The success string is stored before notify so the woken waiter sees it.
                    Result.setPayResult(strResult);
                    // Holding sLock's monitor is required for notify; without this block it would
                    // throw IllegalMonitorStateException, which the empty catch would swallow.
                    synchronized (UniTrust.sLock) {
                        try {
                            UniTrust.sLock.notify();
                        } catch (Exception e) {
                        }
                    }
                    this.this$0.mActivity.finish();
                } else {
                    jo = new JSONObject();
                    jo.put("returnCode", 10041);
                    jo.put("returnMsg", "更新证书失败");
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
                this.this$0.finishResult(10041, returnStr, null);
            }
        } catch (Exception e3) {
            this.this$0.finishResult(10041, "更新证书失败", null);
        }
    }
}
