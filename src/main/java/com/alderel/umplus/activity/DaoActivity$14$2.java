/*
 * Runnable that closes the progress dialog of the activity held by its outer handler.
 */
package com.alderel.umplus.activity;

class DaoActivity$14$2 implements Runnable
{
    final DaoActivity$14 outer;

    DaoActivity$14$2(DaoActivity$14 outer)
    {
        this.outer = outer;
    }

    public void run()
    {
        this.outer.activity.closeProgDlg();
    }
}
