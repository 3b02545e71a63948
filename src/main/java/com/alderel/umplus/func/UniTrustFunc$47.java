package com.alderel.umplus.func;

import android.os.Handler;

import com.alderel.umplus.dao.Result;
import com.alderel.umplus.dao.UniTrust;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.model.DownloadCertResponse;
import com.alderel.umplus.util.WebClientUtil;

import net.sf.json.JSONObject;

/**
 * Worker thread of downloadCertByListNew: the same steps as UniTrustFunc$46, except that both a
 * certificate issued now and one issued before are stored through handleDownCert. Every failure
 * reports returnCode 10032 and finishes the activity.
 */
class UniTrustFunc$47 extends Thread {
    final UniTrustFunc this$0;
    final boolean val$isShowTip;
    final Handler val$handler;
    final String val$reqNumber;
    final String val$certType;
    final String val$commonName;
    final String val$strCertLevel;
    final String val$certPwd;
    final boolean val$bPwdHash;
    final String val$tokenID;
    final String val$devType;
    final String val$strValidity;

    UniTrustFunc$47(UniTrustFunc outer$0, boolean isShowTip, Handler handler, String reqNumber, String certType, String commonName, String strCertLevel, String certPwd, boolean bPwdHash, String tokenID, String devType, String strValidity) {
        this.this$0 = outer$0;
        this.val$isShowTip = isShowTip;
        this.val$handler = handler;
        this.val$reqNumber = reqNumber;
        this.val$certType = certType;
        this.val$commonName = commonName;
        this.val$strCertLevel = strCertLevel;
        this.val$certPwd = certPwd;
        this.val$bPwdHash = bPwdHash;
        this.val$tokenID = tokenID;
        this.val$devType = devType;
        this.val$strValidity = strValidity;
    }

    public void run() {
        if (this.val$isShowTip) {
            this.val$handler.post(new UniTrustFunc$47$1(this));
        }
        try {
            this$0.loginUMSPService(this$0.mAccountDao.getLoginAccount().getName(), this$0.mAccountDao.getLoginAccount().getPassword());
            String requestNumber = this.val$reqNumber;
            this$0.m_bDownloadCert = true;
            JSONObject jb = JSONObject.fromObject(this$0.downloadCert_JSON(requestNumber));
            String resultStr = jb.getString("returnCode");
            String returnStr = jb.getString("returnMsg");
            if (resultStr.equals("0")) {
                JSONObject jbRet = JSONObject.fromObject(jb.getString("result"));
                returnStr = jbRet.getString("status");
                if (returnStr.equals("1")) {//证书待签发
                    try {
                        if (this.val$isShowTip) {
                            this.val$handler.post(new UniTrustFunc$47$2(this));
                        }
                        String strP10;
                        if (this.val$certType.toUpperCase().contains("SM2")) {
                            strP10 = this$0.createSM2P10(this.val$commonName, requestNumber, this.val$certType, "2", this.val$strCertLevel);
                        } else {
                            strP10 = this$0.createRSAP10(this.val$commonName, requestNumber, this.val$certType, "1", this.val$strCertLevel);
                        }
                        if (this.val$isShowTip) {
                            this.val$handler.post(new UniTrustFunc$47$3(this));
                        }
                        jb = JSONObject.fromObject(this$0.downloadCert_getCert(requestNumber, strP10));
                        resultStr = jb.getString("returnCode");
                        String retMsg = WebClientUtil.getUMSPRetMsg(resultStr, jb.getString("returnMsg"));
                        if (!"0".equals(resultStr)) {
                            throw new Exception(retMsg);
                        }
                        jbRet = JSONObject.fromObject(jb.getString("result"));
                        DownloadCertResponse dcResponse = this$0.makeDownloadCertResponse(resultStr, retMsg, jbRet, this.val$certType);
                        this.val$handler.post(new UniTrustFunc$47$4(this, requestNumber, dcResponse));
                    } catch (Exception e) {
                        this.val$handler.post(new UniTrustFunc$47$5(this));
                        throw new Exception(null == e.getMessage() ? "连接服务异常" : e.getMessage());
                    }
                } else if (returnStr.equals("3")) {//证书已交付
                    this.val$handler.post(new UniTrustFunc$47$6(this));
                    throw new Exception("证书已交付");
                } else if (returnStr.equals("2")) {//签发成功返回base64证书
                    if (this.val$isShowTip) {
                        this.val$handler.post(new UniTrustFunc$47$9(this));
                    }
                    Cert certItem = this$0.mCertDao.getCertByEnvsn(requestNumber, this$0.mAccountDao.getLoginAccount().getName());
                    if (null == certItem) {
                        this.val$handler.post(new UniTrustFunc$47$10(this));
                        throw new Exception("私钥未存放在本设备上");
                    }
                    DownloadCertResponse dcResponse = this$0.makeDownloadCertResponse("0", "OK", jbRet, this.val$certType);
                    this.val$handler.post(new UniTrustFunc$47$11(this, requestNumber, dcResponse));
                } else {//证书签发异常
                    this.val$handler.post(new UniTrustFunc$47$12(this));
                    throw new Exception("证书签发异常，请重新申请下载");
                }
            } else if (resultStr.equals("10012")) {
                if (this$0.loginUMSPService(this$0.mAccountDao.getLoginAccount().getName(), this$0.mAccountDao.getLoginAccount().getPassword())) {
                    this$0.downloadCertByListNew(val$tokenID, val$commonName, val$reqNumber, val$certType, val$certPwd, val$devType, val$isShowTip, val$strCertLevel, val$strValidity, val$bPwdHash);
                } else {
                    throw new Exception("网络异常或调用接口失败");
                }
            } else {
                this.val$handler.post(new UniTrustFunc$47$13(this));
                throw new Exception("网络异常或调用接口失败");
            }
        } catch (Exception exc) {
            this.val$handler.post(new UniTrustFunc$47$16(this));
            JSONObject jo = new JSONObject();
            jo.put("returnCode", 10032);
            jo.put("returnMsg", "下载证书失败:" + exc.getMessage());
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
