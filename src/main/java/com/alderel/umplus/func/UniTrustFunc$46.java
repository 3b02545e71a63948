/*
 * Downloads the certificate for one request number on a worker thread. It logs in, reads the
 * request's status from downloadCert_JSON and branches on it. Status "1" builds a P10 for the key,
 * sends it through downloadCert_getCert, builds a DownloadCertResponse, updates the stored Cert
 * and posts handleDownCertByList. Status "2" builds the response from the first reply and posts
 * getCert_downloadCert_cb. Return code 10012 logs in again and restarts through
 * downloadCertByList. Dialog changes go through val$handler, and any Exception ends in the outer
 * catch, which stores a 10032 JSON result, notifies UniTrust.sLock and finishes mActivity.
 */
package com.alderel.umplus.func;

import android.os.Handler;

import com.alderel.umplus.dao.MResource;
import com.alderel.umplus.dao.Result;
import com.alderel.umplus.dao.UniTrust;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.model.DownloadCertResponse;
import com.alderel.umplus.util.WebClientUtil;

import net.sf.json.JSONObject;

/**
 * Holds everything run() needs as final fields, so the thread keeps no other state.
 */
class UniTrustFunc$46 extends Thread {
    /**
     * When false, the show and relabel posts are skipped, but the hideProgDlg posts on failure are
     * still sent.
     */
    final boolean val$isShowTip;
    final Handler val$handler;
    /**
     * Request number used both as the key for the server calls and to look up the local Cert with
     * getCertByEnvsn.
     */
    final String val$reqNumber;
    /**
     * Matched by substring after toUpperCase, so "sm2" also counts as SM2; "个人" picks the non-ORG
     * chain and STATUS_NO_ORG_TYPE.
     */
    final String val$certType;
    final String val$commonName;
    final String val$strCertLevel;
    final String val$certPwd;
    /**
     * Only passed on to handleDownCertByList or to the restart call.
     */
    final boolean val$bPwdHash;
    /**
     * tokenID, devType and strValidity are read only when a 10012 reply restarts the download
     * through downloadCertByList.
     */
    final String val$tokenID;
    final String val$devType;
    final String val$strValidity;
    final UniTrustFunc this$0;

    /**
     * Only stores the arguments; nothing happens until the thread runs.
     */
    UniTrustFunc$46(UniTrustFunc outer$0, boolean isShowTip, Handler handler, String reqNumber, String certType, String commonName, String strCertLevel, String certPwd, boolean bPwdHash, String tokenID, String devType, String strValidity) {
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

    /**
     * Contains Thread.sleep and the server calls, so start() is needed to keep them off the
     * caller's thread; calling run() directly would block the caller.
     */
    public void run() {
        // Hides any dialog already showing before it shows the download one.
        if (this.val$isShowTip) {
            this.val$handler.post(new Runnable() {
                public void run() {
                    this$0.hideProgDlg();
                    this$0.showProgDlg("下载证书中...");
                }
            });
        }
        String returnStr = "";
        // Starts as "0", so the branch after login is entered whatever loginUMSPService returns.
        String resultStr = "0";
        String responseStr = "";
        String retMsg = "";
        String strP10 = "";
        JSONObject jb = null;
        JSONObject jbRet = null;
        try {
            // The boolean result is not checked here; only the 10012 re-login below acts on a
            // failed login.
            this$0.loginUMSPService(this$0.mAccountDao.getLoginAccount().getName(), this$0.mAccountDao.getLoginAccount().getPassword());
            if ("0".equals(resultStr)) {
                String requestNumber = this.val$reqNumber;
                this$0.m_bDownloadCert = true;
                responseStr = this$0.downloadCert_JSON(requestNumber);
                // fromObject on text that is not JSON, or getString on a missing key, throws a
                // runtime exception, which leads to the outer catch and its 10032 result.
                jb = JSONObject.fromObject(responseStr);
                resultStr = jb.getString("returnCode");
                returnStr = jb.getString("returnMsg");
                if (resultStr.equals("0")) {
                    // "result" holds a nested JSON string, and its "status" field picks the
                    // branch: "1", "2", "3" or anything else.
                    jbRet = JSONObject.fromObject(jb.getString("result"));
                    // returnStr is reused for the status here; in the 10012 branch it still holds
                    // the server's returnMsg.
                    returnStr = jbRet.getString("status");
                    if (returnStr.equals("1")) {//证书待签发
                        if (this.val$isShowTip) {
                            this.val$handler.post(new Runnable() {
                                public void run() {
                                    this$0.changeProgDlg("上送公钥中...");
                                }
                            });
                        }
                        try {
                            // The SM2 path passes "2" and the RSA path passes "1" as the fourth
                            // argument, along with the same name, request number, type and level.
                            if (this.val$certType.toUpperCase().contains("SM2")) {
                                strP10 = this$0.createSM2P10(this.val$commonName, requestNumber, this.val$certType, "2", val$strCertLevel);
                            } else {
                                strP10 = this$0.createRSAP10(this.val$commonName, requestNumber, this.val$certType, "1", val$strCertLevel);
                            }

                            resultStr = "0";
                            retMsg = "OK";

                            if (!"0".equals(resultStr)) {
                                this.val$handler.post(new Runnable() {
                                    public void run() {
                                        this$0.hideProgDlg();
                                    }
                                });
                                throw new Exception(retMsg);
                            }

                            this$0.mContext.getString(MResource.getIdByName(this$0.mContext, "string", "WebService_Timeout"));
                            if (val$certType.toUpperCase().contains("SM2")) {
                                // Waits 500 ms in either branch before asking for the issued
                                // certificate.
                                Thread.sleep(500);
                            } else {
                                Thread.sleep(500);
                            }

                            if (this.val$isShowTip) {
                                this.val$handler.post(new Runnable() {
                                    public void run() {
                                        this$0.changeProgDlg("下载证书中...");
                                    }
                                });

                            }

                            // Sends the request number and the P10, and gets a reply with the same
                            // returnCode, returnMsg and result layout as the first query.
                            responseStr = this$0.downloadCert_getCert(requestNumber, strP10);
                            jb = JSONObject.fromObject(responseStr);
                            resultStr = jb.getString("returnCode");
                            retMsg = jb.getString("returnMsg");
                            // The mapped message becomes the exception text on failure and the
                            // response's result text on success.
                            retMsg = WebClientUtil.getUMSPRetMsg(resultStr, retMsg);
                            // A non-"0" code hides the dialog and throws; the inner catch rethrows
                            // the same message to the outer handler.
                            if (!"0".equals(resultStr)) {
                                this.val$handler.post(new Runnable() {
                                    public void run() {
                                        this$0.hideProgDlg();
                                    }
                                });
                                throw new Exception(retMsg);
                            }
                            jbRet = JSONObject.fromObject(jb.getString("result"));
                            String strCertChain = "";
                            // Four string resources, chosen by personal or not and SM2 or not:
                            // "SM2个人" gives UMSP_SM2_CERT_CHAIN, while plain "RSA" gives
                            // UMSP_RSA_CERT_CHAIN_ORG.
                            if (val$certType.toUpperCase().contains("个人")) {
                                if (val$certType.toUpperCase().contains("SM2")) {
                                    strCertChain = this$0.mContext.getString(MResource.getIdByName(this$0.mContext, "string", "UMSP_SM2_CERT_CHAIN"));
                                } else {
                                    strCertChain = this$0.mContext.getString(MResource.getIdByName(this$0.mContext, "string", "UMSP_RSA_CERT_CHAIN"));
                                }
                            } else {
                                if (val$certType.toUpperCase().contains("SM2")) {
                                    strCertChain = this$0.mContext.getString(MResource.getIdByName(this$0.mContext, "string", "UMSP_SM2_CERT_CHAIN_ORG"));
                                } else {
                                    strCertChain = this$0.mContext.getString(MResource.getIdByName(this$0.mContext, "string", "UMSP_RSA_CERT_CHAIN_ORG"));
                                }
                            }

                            final DownloadCertResponse dcResponse = new DownloadCertResponse();
                            dcResponse.setReturn(resultStr);
                            dcResponse.setResult(retMsg);
                            // userCert and encCert must be present or getString throws; encKey and
                            // encAlgorithm are optional and default to "".
                            dcResponse.setUserCert(jbRet.getString("userCert"));
                            dcResponse.setEncCert(jbRet.getString("encCert"));
                            if (jbRet.containsKey("encKey")) {
                                dcResponse.setEncKey(jbRet.getString("encKey"));
                            } else {
                                dcResponse.setEncKey("");
                            }

                            dcResponse.setCertChain(strCertChain);
                            if (jbRet.containsKey("encAlgorithm")) {
                                dcResponse.setEncAlgorithm(jbRet.getString("encAlgorithm"));
                            } else {
                                dcResponse.setEncAlgorithm("");
                            }

                            //证书状态
                            Cert cert = this$0.mCertDao.getCertByEnvsn(requestNumber, this$0.mAccountDao.getLoginAccount().getName());
                            // If no local record is found, the update is skipped but the download
                            // still goes ahead, unlike status "2", where a missing record fails.
                            if (null != cert) {
                                // Falls back to level 3 when the key is absent or its value is
                                // null, "null", "" or not an integer: "2" gives 2, "abc" gives 3.
                                if (jbRet.containsKey("certLevel")) {
                                    if (null == jbRet.getString("certLevel") || "null".equals(jbRet.getString("certLevel")) || "".equals(jbRet.getString("certLevel"))) {
                                        cert.setCertlevel(3);
                                    } else {
                                        try {
                                            cert.setCertlevel(Integer.parseInt(jbRet.getString("certLevel")));
                                        } catch (Exception ex) {
                                            cert.setCertlevel(3);
                                        }
                                    }

                                } else {
                                    cert.setCertlevel(3);
                                }

                                if (val$certType.toUpperCase().contains("个人")) {
                                    cert.setCertOrgType(Cert.STATUS_NO_ORG_TYPE);
                                } else {
                                    cert.setCertOrgType(Cert.STATUS_IS_ORG_TYPE);
                                }

                                // Saves the new level and org type under the logged-in account
                                // name before the result goes to the handler.
                                this$0.mCertDao.updateCert(cert, this$0.mAccountDao.getLoginAccount().getName());
                            }

                            // Final copies let the posted Runnable capture these values;
                            // handleDownCertByList then runs on the handler's thread with the
                            // password, tip flag and hash flag.
                            final String fDownCertNumber = requestNumber;
                            final DownloadCertResponse fDcResponse = dcResponse;
                            this.val$handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    this$0.handleDownCertByList(fDownCertNumber, fDcResponse, val$certType, val$certPwd, val$isShowTip, val$bPwdHash);
                                }
                            });

                        } catch (Exception e) {
                            // Hides the dialog, then rethrows with the original message; "连接服务异常"
                            // replaces a null message, so the final text never reads
                            // "下载证书失败:null".
                            this.val$handler.post(new Runnable() {
                                public void run() {
                                    this$0.hideProgDlg();
                                }
                            });
                            if (null == e.getMessage())
                                throw new Exception("连接服务异常");
                            else
                                throw new Exception(e.getMessage());
                        }
                    } else if (returnStr.equals("3")) {//证书已交付
                        // A status of "3" is treated as a failure, so the certificate is not
                        // delivered a second time.
                        this.val$handler.post(new Runnable() {
                            public void run() {
                                this$0.hideProgDlg();
                            }
                        });
                        throw new Exception("证书已交付");
                    } else if (returnStr.equals("2")) {//签发成功返回base64证书
                        // Status "2": the certificate is already issued, so no P10 is built and no
                        // second server call is made; the fields come from the first reply's
                        // jbRet.
                        if (this.val$isShowTip) {
                            this.val$handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    this$0.changeProgDlg("下载证书中...");
                                }
                            });
                        }
                        String strActName = this$0.mAccountDao.getLoginAccount().getName();
                        Cert certItem = this$0.mCertDao.getCertByEnvsn(requestNumber, strActName);
                        // The download needs a local record for this request and account; without
                        // one it fails with "私钥未存放在本设备上".
                        if (null == certItem) {
                            this.val$handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    this$0.hideProgDlg();
                                }
                            });
                            throw new Exception("私钥未存放在本设备上");
                        }

                        resultStr = "0";
                        retMsg = "OK";

                        if (!"0".equals(resultStr)) {
                            this.val$handler.post(new Runnable() {
                                public void run() {
                                    this$0.hideProgDlg();
                                }
                            });
                            throw new Exception(retMsg);
                        }

                        String strCertChain = "";
                        // Same four-way chain choice as in the status "1" branch.
                        if (val$certType.toUpperCase().contains("个人")) {
                            if (val$certType.toUpperCase().contains("SM2")) {
                                strCertChain = this$0.mContext.getString(MResource.getIdByName(this$0.mContext, "string", "UMSP_SM2_CERT_CHAIN"));
                            } else {
                                strCertChain = this$0.mContext.getString(MResource.getIdByName(this$0.mContext, "string", "UMSP_RSA_CERT_CHAIN"));
                            }
                        } else {
                            if (val$certType.toUpperCase().contains("SM2")) {
                                strCertChain = this$0.mContext.getString(MResource.getIdByName(this$0.mContext, "string", "UMSP_SM2_CERT_CHAIN_ORG"));
                            } else {
                                strCertChain = this$0.mContext.getString(MResource.getIdByName(this$0.mContext, "string", "UMSP_RSA_CERT_CHAIN_ORG"));
                            }
                        }

                        // Same response fields as the status "1" branch, but the stored Cert level
                        // and org type are not updated here.
                        final DownloadCertResponse dcResponse = new DownloadCertResponse();
                        dcResponse.setReturn(resultStr);
                        dcResponse.setResult(retMsg);
                        dcResponse.setUserCert(jbRet.getString("userCert"));
                        dcResponse.setEncCert(jbRet.getString("encCert"));
                        if (jbRet.containsKey("encKey")) {
                            dcResponse.setEncKey(jbRet.getString("encKey"));
                        } else {
                            dcResponse.setEncKey("");
                        }

                        dcResponse.setCertChain(strCertChain);
                        if (jbRet.containsKey("encAlgorithm")) {
                            dcResponse.setEncAlgorithm(jbRet.getString("encAlgorithm"));
                        } else {
                            dcResponse.setEncAlgorithm("");
                        }


                        final String fDownCertNumber = requestNumber;
                        final DownloadCertResponse fDcResponse = dcResponse;
                        // Hands the result to getCert_downloadCert_cb, which receives only the
                        // number and the response, not the password or flags.
                        this.val$handler.post(new Runnable() {
                            @Override
                            public void run() {
                                this$0.getCert_downloadCert_cb(fDownCertNumber, fDcResponse);
                            }
                        });
                    } else {//证书签发异常
                        // Any other status hides the dialog and fails with a message asking the
                        // user to apply again.
                        this.val$handler.post(new Runnable() {
                            public void run() {
                                this$0.hideProgDlg();
                            }
                        });
                        throw new Exception("证书签发异常，请重新申请下载");
                    }
                } else if(resultStr.equals("10012"))	{
					// On 10012 it logs in again; if that succeeds, the whole download restarts
					// through downloadCertByList with all the original arguments, without hiding
					// the dialog here.
					if( this$0.loginUMSPService(this$0.mAccountDao.getLoginAccount().getName(), this$0.mAccountDao.getLoginAccount().getPassword()) )	{
						this$0.downloadCertByList(val$tokenID, val$commonName,
								val$reqNumber, val$certType,
								val$certPwd, val$devType, val$isShowTip, val$strCertLevel, val$strValidity, val$bPwdHash);
					} else {
						// Reached when re-login fails; the message is the server's returnMsg from
						// the first reply.
						throw new Exception(returnStr);
					}
				} else {
                    // Any other returnCode from the first query is reported as a network or
                    // interface failure.
                    this.val$handler.post(new Runnable() {
                        public void run() {
                            this$0.hideProgDlg();
                        }
                    });
                    throw new Exception("网络异常或调用接口失败");
                }
            } else {
                this.val$handler.post(new Runnable() {
                    public void run() {
                        this$0.hideProgDlg();
                    }
                });
                throw new Exception(returnStr);
            }
        }

        // exception handler

        catch (Exception exc) {

            // Every failure path ends here: status "3" gives
            // {"returnCode":10032,"returnMsg":"下载证书失败:证书已交付"}.
            this.val$handler.post(new Runnable() {
                public void run() {
                    this$0.hideProgDlg();
                }
            });

            String strResult;

            JSONObject jo = new JSONObject();
            jo.put("returnCode", 10032);
            jo.put("returnMsg", "下载证书失败:" + exc.getMessage());
            strResult = jo.toString();
            // return result
            Result.setPayResult(strResult);
            // notify must be called while holding sLock's monitor, and it wakes at most one
            // waiting thread.
            synchronized (UniTrust.sLock)	{
                try	{
                    UniTrust.sLock.notify();
                }	catch(Exception ex)	{}
            }
            // Finishes the activity straight from this worker thread once the waiter has been
            // notified.
            this$0.mActivity.finish();
        }
    }
}
