/*
 * Runnable that dismisses the Advice dialog and then shows the stored message through ToastHelper,
 * passing the Advice object with the arguments 0 and 3000.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.ToastHelper;

class AdviceToastRunnable implements Runnable {
	
	final Advice advice;
	
	private final String message;
	
	AdviceToastRunnable(Advice advice, String message) {
		this.advice = advice;
		this.message = message;
	}

	@Override
	public void run() {
		advice.dismissDialog();
		
		ToastHelper.getInstance().show(advice, 0, message, 3000);
	}
}
