/*
 * Background thread that decrypts or signs the activity's pending content using a certificate
 * container and its password, then reports the outcome. Progress and error UI are posted through
 * handlerSign. The outcome goes to activity.handler as message 1 for failure or 2 for success, and
 * that handler builds the activity result. It reads the static operateState, strResult and
 * strMsgWrapper, and writes strSign, resState, strCert, strCertSN and strContainerID, which the
 * handler reads after message 2. These inputs must be set before start. After success it can also
 * upload pending operation logs before signalling completion.
 */
package com.alderel.umplus.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.alderel.jshcaucmstd.JShcaUcmStdRes;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.model.GeneralResponse;
import com.alderel.umplus.model.OperationLog;
import com.alderel.umplus.model.ShcaCciStd;
import com.alderel.umplus.util.JsonUtil;
import com.alderel.umplus.util.SealSignUtil;

import java.net.URLDecoder;

import org.spongycastle.util.encoders.Base64;

class DaoActivity$15 extends Thread
{
    /**
     * Used only to post progress-dialog and toast runnables; outcome messages go through
     * activity.handler instead.
     */
    final Handler handlerSign;
    final Cert cert;
    /**
     * Passed to every SDK call. In the sealing branch with wrapper "1" it is also copied into
     * SealSignUtil.strCertPwd.
     */
    final String certPwd;
    final DaoActivity activity;

    DaoActivity$15(DaoActivity activity, Handler handlerSign, Cert cert, String certPwd)
    {
        this.activity = activity;
        this.handlerSign = handlerSign;
        this.cert = cert;
        this.certPwd = certPwd;
    }

    public void run()
    {
        // Collects the comma-joined signatures of the multi-part path.
        String strGen = "";
        // The dialog is posted before any SDK work so the user sees progress during the slow
        // calls.
        this.handlerSign.post(new DaoActivity$15$1(this));
        byte[] tmpContent1 = null;
        // Taken from the static strResult, which the success handler also returns as OriginInfo.
        String content1 = DaoActivity.strResult;
        JShcaUcmStdRes result = new JShcaUcmStdRes();
        try {
            // Decrypt mode: the content is Base64-decoded and opened as an SM2 envelope with the
            // container and password, and the plaintext is stored in strSign as UTF-8 text.
            if (DaoActivity.operateState == 4)
                try
                {
                    tmpContent1 = ShcaCciStd.gSdk.doDecSM2Enveloper(this.cert.getContainerid(), this.certPwd, Base64.decode(content1));
                    this.activity.strSign = new String(tmpContent1, "UTF-8");
                } catch (Exception ex) {
                    // strSign is cleared before rethrowing, so the outer catch reports failure
                    // with no text left from this attempt.
                    this.activity.strSign = "";
                    throw ex;
                }
            else if (this.activity.isSignEx)
            {
                // A trailing comma is cut first, e.g. "a,b," becomes "a,b", which splits into two
                // parts that are each signed.
                if (content1.endsWith(","))
                    content1 = content1.substring(0, content1.lastIndexOf(","));
                // Sign each comma-separated part and join the signatures with commas
                for (int i = 0; i < content1.split(",").length; i++)
                {
                    // With wrapper "1" each part is Base64-decoded, after URL-decoding unless
                    // isJSONDate is set. With "0" or any other wrapper, the part's UTF-8 bytes are
                    // signed.
                    if ("1".equals(DaoActivity.strMsgWrapper))
                    {
                        if (this.activity.isJSONDate)
                            result = this.activity.getSdk().doSM2SignatureWithCID(this.cert.getContainerid(), this.certPwd, Base64.decode(content1.split(",")[i]), 2);
                        else
                            result = this.activity.getSdk().doSM2SignatureWithCID(this.cert.getContainerid(), this.certPwd, Base64.decode(URLDecoder.decode(content1.split(",")[i], "UTF-8")), 2);
                    }
                    else if ("0".equals(DaoActivity.strMsgWrapper))
                    {
                        result = this.activity.getSdk().doSM2SignatureWithCID(this.cert.getContainerid(), this.certPwd, content1.split(",")[i].getBytes("UTF-8"), 2);
                    }
                    else
                    {
                        result = this.activity.getSdk().doSM2SignatureWithCID(this.cert.getContainerid(), this.certPwd, content1.split(",")[i].getBytes("UTF-8"), 2);
                    }

                    // A null or empty response on any part aborts the whole batch and keeps no
                    // partial signature. resState becomes 1, and then either a toast is posted
                    // (isLayoutInVisible false) or failure message 1 is sent.
                    if ((null == result.response) || ("".equals(result.response)))
                    {
                        this.activity.resState = 1;
                        if (!this.activity.isLayoutInVisible)
                        {
                            this.handlerSign.post(new DaoActivity$15$2(this));
                            return;
                        }
                        this.activity.handler.sendEmptyMessage(1);
                        return;
                    }
                    strGen = strGen + result.response + ",";
                }
                // The final comma is removed: signatures sigA and sigB build "sigA,sigB,", which
                // becomes "sigA,sigB".
                strGen = strGen.substring(0, strGen.lastIndexOf(","));
                this.activity.strSign = strGen;
            } else {
                // Single-content path: the wrapper is shared with SealSignUtil and saved in
                // preferences, and any stored certificate password is removed, all before signing.
                SealSignUtil.strMsgWrapper = DaoActivity.strMsgWrapper;
                SharedPreferences.Editor editor = this.activity.getPrefs().edit();
                editor.remove("SETTINGS_CERT_PWD");
                editor.putString("SETTINGS_MSG_WRAPPER", DaoActivity.strMsgWrapper);
                editor.commit();
                // Sealing (operateState 5) always Base64-decodes the content, whatever the
                // wrapper. Otherwise wrapper "1" Base64-decodes, after URL-decoding unless
                // isJSONDate is set, and any other wrapper signs the UTF-8 bytes.
                if ("1".equals(DaoActivity.strMsgWrapper))
                {
                    if (DaoActivity.operateState == 5)
                    {
                        result = this.activity.getSdk().doSM2SignatureWithCID(this.cert.getContainerid(), this.certPwd, Base64.decode(content1), 2);
                        SealSignUtil.strCertPwd = this.certPwd;
                    }
                    else if (this.activity.isJSONDate)
                    {
                        result = this.activity.getSdk().doSM2SignatureWithCID(this.cert.getContainerid(), this.certPwd, Base64.decode(content1), 2);
                    }
                    else
                    {
                        result = this.activity.getSdk().doSM2SignatureWithCID(this.cert.getContainerid(), this.certPwd, Base64.decode(URLDecoder.decode(content1, "UTF-8")), 2);
                    }
                }
                else if ("0".equals(DaoActivity.strMsgWrapper))
                {
                    if (DaoActivity.operateState == 5)
                        result = this.activity.getSdk().doSM2SignatureWithCID(this.cert.getContainerid(), this.certPwd, Base64.decode(content1), 2);
                    else
                        result = this.activity.getSdk().doSM2SignatureWithCID(this.cert.getContainerid(), this.certPwd, content1.getBytes("UTF-8"), 2);
                }
                else if (DaoActivity.operateState == 5)
                    result = this.activity.getSdk().doSM2SignatureWithCID(this.cert.getContainerid(), this.certPwd, Base64.decode(content1), 2);
                else
                    result = this.activity.getSdk().doSM2SignatureWithCID(this.cert.getContainerid(), this.certPwd, content1.getBytes("UTF-8"), 2);

                // An empty or null signature is handled the same way as in the multi-part path:
                // resState 1, then a toast or message 1.
                if ((null == result.response) || ("".equals(result.response)))
                {
                    this.activity.resState = 1;
                    if (!this.activity.isLayoutInVisible)
                    {
                        this.handlerSign.post(new DaoActivity$15$3(this));
                        return;
                    }
                    this.activity.handler.sendEmptyMessage(1);
                    return;
                }
                this.activity.strSign = result.response;
            }
        }
        catch (Exception e)
        {
            // Any exception from decoding, decryption or signing closes the dialog, sets resState
            // 1 and sends message 1, so the handler shows the error or finishes with a canceled
            // result.
            this.handlerSign.post(new DaoActivity$15$4(this));
            this.activity.resState = 1;
            Log.e("alderel", e.getMessage(), e);
            this.activity.handler.sendEmptyMessage(1);
            return;
        }
        if (this.activity.strSign != null)
        {
            boolean result2 = true;
            if (result2)
            {
                // The certificate's data is copied into the fields that the success handler puts
                // into the result bundle.
                this.activity.strCert = this.cert.getCertificate();
                DaoActivity.strCertSN = this.cert.getCertsn();
                DaoActivity.strContainerID = this.cert.getContainerid();
                // A local log entry is saved only when neither scan flag is set. It records
                // content1, which may have had its trailing comma removed.
                if ((!this.activity.bScanDao) && (!this.activity.bScanSDKDao))
                    this.activity.saveLog(DaoActivity.operateState, DaoActivity.strCertSN, content1, DaoActivity.strAppName, this.activity.strSign, 2);
                // When bUploadRecord is set, every log of the logged-in account is scanned, and
                // only those with isupload 0 are sent.
                if (DaoActivity.bUploadRecord)
                    for (OperationLog optLog : this.activity.mLogDao.getAllLogs(this.activity.mAccountDao.getLoginAccount().getName()))
                    {
                        try
                        {
                            if (0 == optLog.getIsupload())
                            {
                                String strBizType = "";
                                // Login log types map to business type "1" and sign types to "2";
                                // a log of any other type is skipped.
                                if (optLog.getType() == OperationLog.LOG_TYPE_DAO_LOGIN) {
                                    strBizType = "1";
                                } else if (optLog.getType() == OperationLog.LOG_TYPE_DAO_SIGN) {
                                    strBizType = "2";
                                } else if (optLog.getType() == OperationLog.LOG_TYPE_LOGIN) {
                                    strBizType = "1";
                                } else if (optLog.getType() == OperationLog.LOG_TYPE_SIGN) {
                                    strBizType = "2";
                                }
                                else {
                                    continue;
                                }
                                String strInvokerId = "";
                                strInvokerId = optLog.getInvokerid();
                                // Fall back to a known invoker id when the log has none
                                if ("".equals(strInvokerId)) {
                                    if ("上海市公共信用信息服务平台".equals(optLog.getInvoker())) {
                                        strInvokerId = "YOUR_APP_ID_1";
                                    } else if ("UTest".equals(optLog.getInvoker())) {
                                        strInvokerId = "YOUR_APP_ID_2";
                                    } else if ("AlderelUM".equals(optLog.getInvoker())) {
                                        strInvokerId = "YOUR_APP_ID_3";
                                    } else if ("扫码签名".equals(optLog.getInvoker())) {
                                        strInvokerId = "YOUR_APP_ID_4";
                                    } else if ("扫码登录".equals(optLog.getInvoker())) {
                                        strInvokerId = "YOUR_APP_ID_4";
                                    } else {
                                        strInvokerId = "YOUR_APP_ID_4";
                                    }
                                }

                                // The server reply is parsed as JSON. A result of "0" marks the
                                // log uploaded and saves it, so later scans skip it.
                                String responseStr = this.activity.uploadCertRecord(strInvokerId, optLog.getCertsn(), strBizType, optLog.getCreatetime(),
                                        optLog.getMessage(), optLog.getSign(), optLog.getSignalg() + "");
                                GeneralResponse responseObj = JsonUtil.parseJson(responseStr, GeneralResponse.class);
                                String resultStr = responseObj.getResult();
                                responseObj.getReturn();
                                if ("0".equals(resultStr))
                                {
                                    optLog.setIsupload(1);
                                    this.activity.mLogDao.updateLog(optLog, this.activity.mAccountDao.getLoginAccount().getName());
                                }
                            }
                            continue;
                        }
                        catch (Exception e)
                        {
                            // An exception on one log closes the dialog and breaks out of the
                            // loop, so the logs after it stay unsent. The success message below is
                            // still sent.
                            this.handlerSign.post(new DaoActivity$15$5(this));
                            e.printStackTrace();
                        }
                        break;
                    }
                // The dialog is closed and then message 2 is sent, so the handler finishes the
                // activity with the success result.
                this.handlerSign.post(new DaoActivity$15$6(this));
                this.activity.handler.sendEmptyMessage(2);
            }
            else
            {
                this.handlerSign.post(new DaoActivity$15$7(this));
                this.activity.resState = 1;
            }
        }
    }
}
