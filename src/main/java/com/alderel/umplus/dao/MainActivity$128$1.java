package com.alderel.umplus.dao;

class MainActivity$128$1 implements Runnable {
    final MainActivity$128 this$1;

    MainActivity$128$1(MainActivity$128 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this$1.activity.showProgDlg("获取IFAA私钥中...");
    }
}
