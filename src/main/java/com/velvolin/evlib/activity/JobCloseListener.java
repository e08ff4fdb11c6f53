/*
 * Click handler that closes the MyJob activity by calling finish on it.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class JobCloseListener implements View.OnClickListener {
    final MyJob outer;

    JobCloseListener(MyJob outer) {
        this.outer = outer;
    }

    /**
     * Back to last activity;
     */
    @Override
    public void onClick(View v) {
        outer.finish();
    }
}
