package com.velvolin.evlib.ui.cashdeposit;

class CashDepositNetErrorListener implements com.a.a.q.a_2 {
	final MyCashDepositTq activity;

	CashDepositNetErrorListener(final MyCashDepositTq activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(com.a.a.v error) {
            // runOnUiThread runs the task at once if already on the UI thread.
            activity.runOnUiThread(new CashDepositNetErrorRunnable(this));
	}
}
