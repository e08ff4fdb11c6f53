/*
 * Volley request filter that matches requests whose tag equals activity.tag; each match also
 * dismisses the activity's loading dialog and the shared LoadingDialog.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.util.LoadingDialog;

class HistoryOrderMatchListener implements com.android.volley.RequestQueue.RequestFilter {
	
	final HistoryActivity activity;
	
	HistoryOrderMatchListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean apply(com.android.volley.Request<?> request) {
		if (activity.tag.equals(request.getTag())) {
			activity.dismissLoadingDialog();
			LoadingDialog.dismissLoading();
			return true;
		}
		return false;
	}
}
