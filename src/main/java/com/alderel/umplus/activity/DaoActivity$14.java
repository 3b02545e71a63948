/*
 * Handler that turns the signing thread's outcome messages into the activity's result. Message 1
 * records failure in resState and either shows a toast or finishes with a canceled result. Message
 * 2 records success and finishes with an OK result bundle, built from the static and instance
 * fields the signing thread filled in. Any other code is ignored.
 */
package com.alderel.umplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DaoActivity$14 extends Handler
{
    final DaoActivity activity;

    DaoActivity$14(DaoActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        default:
            return;
        case 1:
            this.activity.resState = 1;
            // When isLayoutInVisible is false, the activity stays open with only a short toast.
            // Otherwise it finishes with result code 0 and extras holding Code 1 and an error
            // message.
            if (!this.activity.isLayoutInVisible)
            {
                Toast.makeText(this.activity, "数字签名错误或证书密码错误", 0).show();
                return;
            }

            Intent errorIntent = new Intent();
            Bundle errorBundle = new Bundle();
            errorBundle.putInt("Code", this.activity.resState);
            errorBundle.putString("errMsg", "证书密码错误或数字签名错误");
            errorIntent.putExtras(errorBundle);
            this.activity.setResult(0, errorIntent);
            errorIntent.setFlags(65536);
            this.activity.finish();
            // Both animations are 0, so finishing shows no transition.
            this.activity.overridePendingTransition(0, 0);
            return;
        // Empty case that leaves the switch, so code 2 continues into the success path below it.
        case 2:
        }
        this.activity.resState = 0;
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("ServiecNo", DaoActivity.strServiecNo);
        bundle.putString("OriginInfo", DaoActivity.strResult);
        if (this.activity.isSignEx)
            bundle.putString("IsSignEx", "isSignEx");
        bundle.putString("Sign", this.activity.strSign);
        bundle.putString("Cert", this.activity.strCert);
        bundle.putString("CertSN", DaoActivity.strCertSN);
        bundle.putString("CertType", DaoActivity.strCertType);
        bundle.putString("ContainerID", DaoActivity.strContainerID);
        bundle.putString("AppID", DaoActivity.strAPPID);
        // A certificate type that contains the enterprise marker reports the account uid as
        // UniqueID. Any other type reports the identity code.
        if (DaoActivity.strCertType.toUpperCase().contains("企业"))
            bundle.putString("UniqueID", this.activity.mAccountDao.getLoginAccount().getAccountuid());
        else
            bundle.putString("UniqueID", this.activity.mAccountDao.getLoginAccount().getIdentityCode());
        // A decrypt run (operateState 4) is flagged so the caller reads strSign as decrypted text
        // rather than a signature.
        if (DaoActivity.operateState == 4)
            bundle.putString("IsDecrypt", "isDecrypt");
        bundle.putString("MsgWrapper", DaoActivity.strMsgWrapper);
        bundle.putInt("Code", this.activity.resState);
        resultIntent.putExtras(bundle);
        this.activity.setResult(-1, resultIntent);
        resultIntent.setFlags(65536);
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
    }
}
