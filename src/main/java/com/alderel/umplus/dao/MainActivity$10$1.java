package com.alderel.umplus.dao;

import net.sf.json.JSONObject;

class MainActivity$10$1 implements Runnable {
    final MainActivity$10 this$1;

    MainActivity$10$1(MainActivity$10 mainActivity$10) {
        this.this$1 = mainActivity$10;
    }

    @Override
    public void run() {
        MainActivity activity = this$1.this$0;
        try {
            String strRet = activity.uniTrustFunc.applyOrgCertLite(activity.strTokenID, activity.strAuthKeyID, activity.strCommonName, activity.strPaperType, activity.strPaperNo, activity.strCertType, activity.strCreditNumber, activity.strOrganizationCode, activity.strIcRegistrationNumber, activity.strTaxationNumber, activity.strInstitutionsNumber, activity.strInsuranceNumber, activity.strAgentPaperType, activity.strAgentPaperNO, activity.strAgentEmail, activity.strAgentName, activity.strAgentMobile, activity.strSignAlg, activity.strSignature, activity.strValidity, activity.strCertPwd, activity.strDevType, activity.bNeedTip, activity.strExtInfos, activity.strPartnerReqNO, activity.strCertLevel);
            JSONObject jo = new JSONObject();
            jo.put("returnCode", 0);
            jo.put("returnMsg", "申请证书成功");
            jo.put("result", strRet);
            String strResult = jo.toString();
            Result.setPayResult(strResult);
            activity.ShowResultDlg(activity.operateState);
        } catch (Exception e) {
            e.printStackTrace();
            activity.closeProgDlg();
            JSONObject jo2 = new JSONObject();
            jo2.put("returnCode", 10024);
            jo2.put("returnMsg", "申请证书失败:" + e.getMessage());
            String strResult2 = jo2.toString();
            Result.setPayResult(strResult2);
            activity.ShowResultDlg(activity.operateState);
        }
    }
}
