package com.velvolin.evlib.ui.cashdeposit;

class CashDepositErrorListener implements com.a.a.q.a_2 {
	final MyCashDepositTq activity;

	CashDepositErrorListener(final MyCashDepositTq activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(com.a.a.v error) {
            // Posted through nameEdit so the follow-up runs on the UI thread.
            activity.nameEdit.post(new CashDepositErrorRunnable(this));
	}
}
