/*
 * A click listener that passes its activity to MainActivity._access$11400 each time the view is
 * clicked.
 */
package com.alderel.umplus.dao;

import android.view.View;

class MainActivity$130 implements View.OnClickListener {

   final MainActivity activity;

   MainActivity$130(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      MainActivity._access$11400(this.activity);
   }
}
