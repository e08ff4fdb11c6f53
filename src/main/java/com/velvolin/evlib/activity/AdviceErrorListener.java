package com.velvolin.evlib.activity;

import com.velvolin.evlib.R;

class AdviceErrorListener implements com.a.a.q.a_2 {
	final Advice advice;

	AdviceErrorListener(Advice advice) {
		this.advice = advice;
	}

	@Override
	public void a(com.a.a.v error) {
		advice.postMessage(0,
				advice.backLayout.getContext().getResources()
						.getString(R.string.network_error_msg));
	}
}
