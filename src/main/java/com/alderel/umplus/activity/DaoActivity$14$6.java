/*
 * Runnable that closes the activity's progress dialog and then shows a long toast saying signature
 * verification failed.
 */
package com.alderel.umplus.activity;

import android.widget.Toast;

class DaoActivity$14$6 implements Runnable
{
    final DaoActivity$14 outer;

    DaoActivity$14$6(DaoActivity$14 outer)
    {
        this.outer = outer;
    }

    public void run()
    {
        this.outer.activity.closeProgDlg();
        Toast.makeText(this.outer.activity, "验证签名失败", 1).show();
    }
}
