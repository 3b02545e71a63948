/*
 * Closes the progress dialog just before the thread sends the success message.
 */
package com.alderel.umplus.activity;

class DaoActivity$15$6 implements Runnable
{
    final DaoActivity$15 outer;

    DaoActivity$15$6(DaoActivity$15 outer)
    {
        this.outer = outer;
    }

    public void run()
    {
        this.outer.activity.closeProgDlg();
    }
}
