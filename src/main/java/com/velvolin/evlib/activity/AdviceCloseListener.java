/*
 * Click listener that finishes the Advice activity it was built with, whichever view was clicked.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class AdviceCloseListener implements View.OnClickListener {

    final Advice activity;

    AdviceCloseListener( final Advice activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.finish();
    }
}
