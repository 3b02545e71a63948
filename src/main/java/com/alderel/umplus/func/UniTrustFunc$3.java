package com.alderel.umplus.func;

import android.os.Handler;

import com.alderel.umplus.dao.Result;
import com.alderel.umplus.dao.UniTrust;
import com.alderel.umplus.model.DownloadCertResponse;
import com.alderel.umplus.util.WebClientUtil;

import net.sf.json.JSONObject;

/**
 * Worker thread that makes the key pair and PKCS#10 for an accepted application, sends it and
 * fetches the certificate, then stores it on the main thread through handleDownCert
 * (UniTrustFunc$3$5). Failures report returnCode 10024.
 */
class UniTrustFunc$3 extends Thread {
    final UniTrustFunc this$0;
    final Handler val$handler;
    final String val$requestNumber;
    final String val$commonName;
    final String val$certType;
    final String val$certPwd;
    final boolean val$isShowTip;

    UniTrustFunc$3(UniTrustFunc outer, Handler handler, String requestNumber, String commonName, String certType, String certPwd, boolean isShowTip) {
        this.this$0 = outer;
        this.val$handler = handler;
        this.val$requestNumber = requestNumber;
        this.val$commonName = commonName;
        this.val$certType = certType;
        this.val$certPwd = certPwd;
        this.val$isShowTip = isShowTip;
    }

    public void run() {
        try {
            if (this.val$isShowTip) {
                this.val$handler.post(new UniTrustFunc$3$3(this));
            }
            String strP10;
            this$0.m_strP10Pwd = this.val$certPwd;
            if (this.val$certType.toUpperCase().contains("SM2")) {
                strP10 = this$0.createSM2P10(this.val$commonName, this.val$requestNumber, this.val$certType, "2", "3");
            } else {
                strP10 = this$0.createRSAP10(this.val$commonName, this.val$requestNumber, this.val$certType, "1", "3");
            }
            if (this.val$isShowTip) {
                this.val$handler.post(new UniTrustFunc$3$4(this));
            }
            String responseStr = this$0.downloadCert_getCert(this.val$requestNumber, strP10);
            JSONObject jb = JSONObject.fromObject(responseStr);
            String resultStr = jb.getString("returnCode");
            String retMsg = WebClientUtil.getUMSPRetMsg(resultStr, jb.getString("returnMsg"));
            if (!"0".equals(resultStr)) {
                this.val$handler.post(new UniTrustFunc$3$2(this));
                throw new Exception(retMsg);
            }
            JSONObject jbRet = JSONObject.fromObject(jb.getString("result"));
            DownloadCertResponse dcResponse = this$0.makeDownloadCertResponse(resultStr, retMsg, jbRet, this.val$certType);
            this.val$handler.post(new UniTrustFunc$3$5(this, this.val$requestNumber, dcResponse));
        } catch (Exception exc) {
            this.val$handler.post(new UniTrustFunc$3$6(this));
            JSONObject jo = new JSONObject();
            jo.put("returnCode", 10024);
            jo.put("returnMsg", "申请证书失败:" + (null == exc.getMessage() ? "连接服务异常" : exc.getMessage()));
            Result.setPayResult(jo.toString());
            synchronized (UniTrust.sLock) {
                try {
                    UniTrust.sLock.notify();
                } catch (Exception ex) {
                }
            }
            this$0.mActivity.finish();
        }
    }
}
