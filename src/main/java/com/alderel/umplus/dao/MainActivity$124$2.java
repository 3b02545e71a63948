package com.alderel.umplus.dao;

class MainActivity$124$2 implements Runnable {
    final MainActivity$124 this$1;

    MainActivity$124$2(MainActivity$124 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this$1.this$0.closeProgDlg();
    }
}
