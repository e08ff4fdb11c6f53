package com.velvolin.evlib.ui.cashdeposit;

class BankListErrorListener implements com.a.a.q.a_2 {
	final MyCashDepositTq activity;

	BankListErrorListener(final MyCashDepositTq activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(com.a.a.v error) {
            // Queued on the UI thread, or run at once when already on it.
            activity.runOnUiThread(new BankListErrorRunnable(this));
	}
}
