/*
 * Runnable that re-enables the history order screen's pay button each time it runs.
 */
package com.velvolin.evlib.activity;

class EnableButtonRunnable implements Runnable {

	final HistoryOrderActivity activity;

	EnableButtonRunnable(HistoryOrderActivity activity) {

		this.activity = activity;
	}

	@Override
	public void run() {
		
		activity.payButton.setEnabled(true);
	}
}
