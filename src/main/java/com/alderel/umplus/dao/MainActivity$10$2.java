package com.alderel.umplus.dao;

class MainActivity$10$2 implements Runnable {
    final MainActivity$10 this$1;

    MainActivity$10$2(MainActivity$10 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        MainActivity._access$15(this$1.this$0);
    }
}
