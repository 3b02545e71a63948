/*
 * Handles the outcome of a certificate signing step posted to this handler: msg.what 1 means a
 * signature or password error and 2 means success. Both outcomes clear the shared static
 * ShcaCciStd.gSdk and set resState on the owning DaoActivity. On error, the activity either shows
 * a short toast and stays open or returns RESULT_CANCELED with Code and errMsg. On success, it
 * returns RESULT_OK with a bundle built from DaoActivity's static fields and its own sign and cert
 * strings. Both ways of closing finish with no transition animation, and other msg.what values are
 * ignored.
 */
package com.alderel.umplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alderel.umplus.model.ShcaCciStd;

class DaoActivity$16 extends Handler {
    
    final /* synthetic */ DaoActivity activity;
    
    DaoActivity$16(DaoActivity activity) {
        super();
        this.activity = activity;
    }
    
    public void handleMessage(Message msg) {
        Intent Intent = null;
        Bundle b = null;

        switch (msg.what) {
            case 1:// 数字签名错误或证书密码错误
                if (null != ShcaCciStd.gSdk) {
                    ShcaCciStd.gSdk = null;
                }
                activity.resState = 1;
                // isLayoutInVisible decides the error path: false only shows a toast (duration 0
                // is Toast.LENGTH_SHORT) and keeps the screen open, while true hands Code 1 back
                // to the caller.
                if (!activity.isLayoutInVisible) {
                    Toast.makeText(
                            activity,
                            "数字签名错误或证书密码错误", 0).show();
                } else {
                    Intent = new Intent();
                    b = new Bundle();
                    b.putInt("Code", activity.resState);
                    b.putString("errMsg", "证书密码错误或数字签名错误");
                    Intent.putExtras(b);
                    activity.setResult(DaoActivity.RESULT_CANCELED, Intent);
                    Intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
                break;
            case 2:// 数字签名成功

                if (null != ShcaCciStd.gSdk) {
                    ShcaCciStd.gSdk = null;
                }

                activity.resState = 0;

                Intent = new Intent();
                b = new Bundle();

                b.putString("ServiecNo", DaoActivity.strServiecNo);
                b.putString("OriginInfo", DaoActivity.strResult);
                // The IsSignEx key is present only when isSignEx is set, so its absence is how a
                // plain signature is reported.
                if (activity.isSignEx)
                    b.putString("IsSignEx", "isSignEx");
                b.putString("Sign", activity.strSign);
                b.putString("Cert", activity.strCert);
                b.putString("CertSN", DaoActivity.strCertSN);
                b.putString("CertType", DaoActivity.strCertType);
                b.putString("ContainerID", DaoActivity.strContainerID);
                b.putString("AppID", DaoActivity.strAPPID);
                
                // Enterprise certificates (type text containing 企业) report the account uid and
                // others report the identity code; this needs strCertType to be non-null and a
                // logged-in account to exist.
                if (DaoActivity.strCertType.toUpperCase().contains("企业"))
                    b.putString("UniqueID", activity.mAccountDao.getLoginAccount().getAccountuid());
                else
                    b.putString("UniqueID", activity.mAccountDao.getLoginAccount().getIdentityCode());
                
                // operateState 4 marks the result as a decryption by adding the IsDecrypt key.
                if (DaoActivity.operateState == 4)
                    b.putString("IsDecrypt", "isDecrypt");
                
                b.putString("MsgWrapper", DaoActivity.strMsgWrapper);
                b.putInt("Code", activity.resState);
                Intent.putExtras(b);
                activity.setResult(DaoActivity.RESULT_OK, Intent);
                Intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.finish();
                activity.overridePendingTransition(0, 0);
                break;
        }
    }
}
