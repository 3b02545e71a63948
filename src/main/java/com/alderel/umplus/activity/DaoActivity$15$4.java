/*
 * Closes the progress dialog after the signing thread catches an exception.
 */
package com.alderel.umplus.activity;

class DaoActivity$15$4 implements Runnable
{
    final DaoActivity$15 outer;

    DaoActivity$15$4(DaoActivity$15 outer)
    {
        this.outer = outer;
    }

    public void run()
    {
        this.outer.activity.closeProgDlg();
    }
}
