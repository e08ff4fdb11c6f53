package com.velvolin.evlib.scanner;

import android.app.Activity;

/**
 * Finishes the activity it was made for.
 */
final class FinishActivityRunnable implements Runnable {

	final Activity activity;

	FinishActivityRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
