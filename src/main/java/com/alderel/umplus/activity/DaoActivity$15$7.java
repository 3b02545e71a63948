/*
 * Closes the progress dialog and shows a long toast saying signature verification failed.
 */
package com.alderel.umplus.activity;

import android.widget.Toast;

class DaoActivity$15$7 implements Runnable
{
    final DaoActivity$15 outer;

    DaoActivity$15$7(DaoActivity$15 outer)
    {
        this.outer = outer;
    }

    public void run()
    {
        this.outer.activity.closeProgDlg();
        Toast.makeText(this.outer.activity, "验证签名失败", 1).show();
    }
}
