/*
 * Runnable that, when run, calls initAfterSplash on the MainActivity it was built with.
 */
package com.velvolin.evlib;

class ActivityActionRunnable implements Runnable {
	ActivityActionRunnable(MainActivity cls) {
		activity = cls;
	}
	public void run() {
        activity.initAfterSplash();
	}
	final MainActivity activity;	
}
