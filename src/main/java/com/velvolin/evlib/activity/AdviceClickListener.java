/*
 * Forwards every click on the view it is attached to into the given Advice's
 * callOurServiceForHelp, passing the clicked view along.
 */
package com.velvolin.evlib.activity;

import android.view.View;

/**
 * Advice页面中联系客服的点击事件监听器
 */
class AdviceClickListener implements View.OnClickListener {

	final Advice advice;
	
	AdviceClickListener(Advice advice) {
		this.advice = advice;
	}

	@Override
	public void onClick(View v) {
		this.advice.callOurServiceForHelp(v);
	}
}
