/*
 * Runnable posted when the signing thread starts. It opens the progress dialog with a label picked
 * from operateState: 4 decrypting, 5 sealing, 3 batch signing, and anything else plain signing.
 */
package com.alderel.umplus.activity;

class DaoActivity$15$1 implements Runnable
{
    final DaoActivity$15 outer;

    DaoActivity$15$1(DaoActivity$15 outer)
    {
        this.outer = outer;
    }

    public void run()
    {
        if (DaoActivity.operateState == 4)
        {
            this.outer.activity.showProgDlg("正在解密中...");
            return;
        }
        if (DaoActivity.operateState == 5)
        {
            this.outer.activity.showProgDlg("正在签章中...");
            return;
        }
        if (DaoActivity.operateState == 3)
        {
            this.outer.activity.showProgDlg("正在批量签名中...");
            return;
        }
        this.outer.activity.showProgDlg("正在签名中...");
    }
}
