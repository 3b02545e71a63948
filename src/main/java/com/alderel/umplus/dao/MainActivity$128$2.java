package com.alderel.umplus.dao;

class MainActivity$128$2 implements Runnable {
    final MainActivity$128 this$1;

    MainActivity$128$2(MainActivity$128 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this$1.activity.closeProgDlg();
    }
}
