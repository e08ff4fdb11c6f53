/*
 * Click handler that ends an AlerActivity with RESULT_OK and a true boolean extra, so the activity
 * that started it for a result can read the confirmation.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.view.View;

class AlertConfirmListener implements View.OnClickListener {
    final AlerActivity activity;

    AlertConfirmListener(AlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent();
        intent.putExtra("alertactivity_extra_data_content", true);
        // setResult comes before finish so the result is attached when the activity closes.
        activity.setResult(android.app.Activity.RESULT_OK, intent);
        activity.finish();
    }
}
