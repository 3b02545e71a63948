/*
 * Runnable that closes the progress dialog of the activity held by its outer handler.
 */
package com.alderel.umplus.activity;

class DaoActivity$14$5 implements Runnable
{
    final DaoActivity$14 outer;

    DaoActivity$14$5(DaoActivity$14 outer)
    {
        this.outer = outer;
    }

    public void run()
    {
        this.outer.activity.closeProgDlg();
    }
}
