package com.velvolin.evlib.ui.cashdeposit;

class DetailErrorListener implements com.a.a.q.a_2 {
	final MyRemainderDetail activity;

	DetailErrorListener(final MyRemainderDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(com.a.a.v error) {
		// View.post queues this on the UI thread that owns the view.
		activity.noDetailHintView.post(new DetailErrorRunnable(this));
	}
}
