package com.velvolin.evlib.activity;

import com.velvolin.evlib.util.LoadingDialog;

class HistoryOrderMatchListener implements com.a.a.p.a_2 {
	
	final HistoryActivity activity;
	
	HistoryOrderMatchListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean a(com.a.a.n request) {
		if (activity.tag.equals(request.b())) {
			activity.dismissLoadingDialog();
			LoadingDialog.dismissLoading();
			return true;
		}
		return false;
	}
}
