/*
 * Runnable posted by WebViewThirdShareListener when a share fails, keeping that listener.
 */
package com.velvolin.evlib.activity;

class WebViewThirdShareErrorTask implements Runnable {

	WebViewThirdShareErrorTask(WebViewThirdShareListener outer) {
		this.outer = outer;
	}

	final WebViewThirdShareListener	outer;

	@Override
	public void run() {

	}

}
