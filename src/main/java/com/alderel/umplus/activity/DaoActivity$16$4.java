/*
 * Runnable that closes the progress dialog of the activity held by its outer object.
 */
package com.alderel.umplus.activity;

class DaoActivity$16$4 implements Runnable
{
    final DaoActivity$16 outer;

    DaoActivity$16$4(DaoActivity$16 outer)
    {
        this.outer = outer;
    }

    public void run()
    {
        this.outer.activity.closeProgDlg();
    }
}
