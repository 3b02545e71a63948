package com.alderel.umplus.func;

import android.os.Handler;

import com.alderel.umplus.dao.Result;
import com.alderel.umplus.dao.UniTrust;
import com.alderel.umplus.util.WebClientUtil;

import net.sf.json.JSONObject;

/**
 * Worker thread of applyCertNew: sends the application to the UMSP platform, then hands its
 * request number to the download thread (UniTrustFunc$3). Failures report returnCode 10024.
 */
class UniTrustFunc$2 extends Thread {
    final UniTrustFunc this$0;
    final Handler val$handler;
    final String val$tokenID;
    final String val$authKeyID;
    final String val$commonName;
    final String val$paperType;
    final String val$paperNo;
    final String val$certType;
    final String val$signAlg;
    final String val$signature;
    final String val$validity;
    final String val$certPwd;
    final String val$devType;
    final boolean val$isShowTip;
    final String val$extInfos;

    UniTrustFunc$2(UniTrustFunc outer, Handler handler, String tokenID, String authKeyID, String commonName, String paperType, String paperNo, String certType, String signAlg, String signature, String validity, String certPwd, String devType, boolean isShowTip, String extInfos) {
        this.this$0 = outer;
        this.val$handler = handler;
        this.val$tokenID = tokenID;
        this.val$authKeyID = authKeyID;
        this.val$commonName = commonName;
        this.val$paperType = paperType;
        this.val$paperNo = paperNo;
        this.val$certType = certType;
        this.val$signAlg = signAlg;
        this.val$signature = signature;
        this.val$validity = validity;
        this.val$certPwd = certPwd;
        this.val$devType = devType;
        this.val$isShowTip = isShowTip;
        this.val$extInfos = extInfos;
    }

    public void run() {
        if (this.val$isShowTip) {
            this.val$handler.post(new UniTrustFunc$2$1(this));
        }
        try {
            String responseStr = this$0.applyCert_JSON(val$tokenID, val$authKeyID, val$commonName, val$paperType, val$paperNo, val$certType, val$signAlg, val$signature, val$validity, val$devType, val$extInfos);
            JSONObject jb = JSONObject.fromObject(responseStr);
            String resultStr = jb.getString("returnCode");
            String retMsg = WebClientUtil.getUMSPRetMsg(resultStr, jb.getString("returnMsg"));
            if (!"0".equals(resultStr)) {
                this.val$handler.post(new UniTrustFunc$2$2(this));
                throw new Exception(retMsg);
            }
            String requestNumber = JSONObject.fromObject(jb.getString("result")).getString("requestNumber");
            if (this.val$isShowTip) {
                this.val$handler.post(new UniTrustFunc$2$3(this));
            }
            new UniTrustFunc$3(this$0, val$handler, requestNumber, val$commonName, val$certType, val$certPwd, val$isShowTip).start();
        } catch (Exception exc) {
            this.val$handler.post(new UniTrustFunc$2$6(this));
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
