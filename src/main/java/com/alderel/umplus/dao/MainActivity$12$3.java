package com.alderel.umplus.dao;

class MainActivity$12$3 implements Runnable {
    final MainActivity$12 this$1;

    MainActivity$12$3(MainActivity$12 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this$1.this$0.closeProgDlg();
    }
}
