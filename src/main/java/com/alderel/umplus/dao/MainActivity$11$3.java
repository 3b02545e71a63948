package com.alderel.umplus.dao;

class MainActivity$11$3 implements Runnable {
    final MainActivity$11 this$1;

    MainActivity$11$3(MainActivity$11 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this$1.this$0.closeProgDlg();
    }
}
