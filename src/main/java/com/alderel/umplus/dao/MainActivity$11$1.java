package com.alderel.umplus.dao;

import android.content.Intent;

import com.alderel.umplus.activity.CertBizsListActivity;
import com.alderel.umplus.model.CertBizs;

import java.util.ArrayList;

import net.sf.json.JSONObject;

class MainActivity$11$1 implements Runnable {
    final MainActivity$11 this$1;

    MainActivity$11$1(MainActivity$11 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        MainActivity activity = this$1.this$0;
        try {
            ArrayList<CertBizs> crtBizs = activity.uniTrustFunc.getCertBizs(activity.strTokenID);
            if (crtBizs.size() <= 0) {
                JSONObject jo = new JSONObject();
                jo.put("returnCode", 10042);
                jo.put("returnMsg", "撤销证书失败:无有效撤销证书列表数据");
                String strResult = jo.toString();
                Result.setPayResult(strResult);
                activity.ShowResultDlg(activity.operateState);
                return;
            }
            Intent intent = new Intent(activity, CertBizsListActivity.class);
            intent.putExtra("CertBizsList", crtBizs);
            intent.putExtra("appid", activity.strAppName);
            activity.startActivityForResult(intent, 16);
        } catch (Exception e) {
            e.printStackTrace();
            activity.closeProgDlg();
            JSONObject jo2 = new JSONObject();
            jo2.put("returnCode", 10042);
            jo2.put("returnMsg", "撤销证书失败:" + e.getMessage());
            String strResult2 = jo2.toString();
            Result.setPayResult(strResult2);
            activity.ShowResultDlg(activity.operateState);
        }
    }
}
