/*
 * Closes the alert screen on click and returns result -1 (Activity.RESULT_OK) to the caller, with
 * "alertactivity_extra_data_content" set to false.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.view.View;

class AlertCloseListener implements View.OnClickListener {
	final AlerActivity activity;
	AlertCloseListener(AlerActivity t){
		activity = t;
	}
	@Override
	public void onClick(View v) {
        Intent intent = new Intent();  
        intent.putExtra("alertactivity_extra_data_content", false);  
        activity.setResult(-1, intent);
		activity.finish();
	}
	
}
