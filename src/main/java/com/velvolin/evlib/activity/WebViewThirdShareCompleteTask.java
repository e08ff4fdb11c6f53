/*
 * Runnable posted by WebViewThirdShareListener when a share completes, keeping that listener.
 */
package com.velvolin.evlib.activity;

class WebViewThirdShareCompleteTask implements Runnable {

	WebViewThirdShareCompleteTask(WebViewThirdShareListener outer) {
		this.outer = outer;
	}

	final WebViewThirdShareListener	outer;

	@Override
	public void run() {

	}

}
