/*
 * Click listener that finishes the MyCompany activity it was built with, closing that screen.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class CompanyCloseListener implements View.OnClickListener {

    final MyCompany activity;

    CompanyCloseListener( final MyCompany activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.finish();
    }

}
