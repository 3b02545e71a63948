/*
 * Runnable that opens the activity's progress dialog with a label picked from the static
 * operateState: 4 shows a decrypting message, 5 a sealing message, 3 a batch-signing message, and
 * any other value a plain signing message.
 */
package com.alderel.umplus.activity;

class DaoActivity$14$1 implements Runnable
{
    final DaoActivity$14 outer;

    DaoActivity$14$1(DaoActivity$14 outer)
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
