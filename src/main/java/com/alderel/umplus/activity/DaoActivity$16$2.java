/*
 * Runnable that closes the activity's progress dialog and then shows a short toast saying the
 * certificate password is wrong.
 */
package com.alderel.umplus.activity;

import android.widget.Toast;

class DaoActivity$16$2 implements Runnable
{
    final DaoActivity$16 outer;

    DaoActivity$16$2(DaoActivity$16 outer)
    {
        this.outer = outer;
    }

    public void run()
    {
        this.outer.activity.closeProgDlg();
        Toast.makeText(this.outer.activity, "证书密码错误", 0).show();
    }
}
