package com.alderel.umplus.dao;

import android.os.Handler;

import net.sf.json.JSONObject;

class MainActivity$126 extends Thread {
    final MainActivity this$0;
    final Handler val$handler;

    MainActivity$126(MainActivity this$0, Handler handler) {
        this.this$0 = this$0;
        this.val$handler = handler;
    }

    @Override
    public void run() {
        if (this.this$0.bNeedTip) {
            this.val$handler.post(new Runnable() {
                @Override
                public void run() {
                    MainActivity$126.this.this$0.showProgDlg("设置账户口令中...");
                }
            });
        }
        try {
            final String strVerifyMAC = this.this$0.uniTrustFunc.setNotLoginAccountPassword(this.this$0.strAccountName, this.this$0.strPwd, this.this$0.strAppName);
            this.val$handler.post(new Runnable() {
                @Override
                public void run() {
                    MainActivity$126.this.this$0.closeProgDlg();
                }
            });
            JSONObject jo = new JSONObject();
            jo.put("returnCode", 0);
            jo.put("returnMsg", "查询所有应用列表成功");
            jo.put("result", strVerifyMAC);
            String strResult = jo.toString();
            Result.setPayResult(strResult);
            this.this$0.ShowResultDlg(this.this$0.operateState);
        } catch (Exception e) {
            e.printStackTrace();
            this.val$handler.post(new Runnable() {
                @Override
                public void run() {
                    MainActivity$126.this.this$0.closeProgDlg();
                }
            });
            JSONObject jo2 = new JSONObject();
            jo2.put("returnCode", 10084);
            jo2.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
            String strResult2 = jo2.toString();
            Result.setPayResult(strResult2);
            this.this$0.ShowResultDlg(this.this$0.operateState);
        }
    }
}
