/*
 * Closes the progress dialog and shows a short wrong-certificate-password toast when a
 * single-content signature comes back empty.
 */
package com.alderel.umplus.activity;

import android.widget.Toast;

class DaoActivity$15$3 implements Runnable
{
    final DaoActivity$15 outer;

    DaoActivity$15$3(DaoActivity$15 outer)
    {
        this.outer = outer;
    }

    public void run()
    {
        this.outer.activity.closeProgDlg();
        Toast.makeText(this.outer.activity, "证书密码错误", 0).show();
    }
}
