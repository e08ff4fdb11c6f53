/*
 * Runnable posted by WebViewQuietShareListener on a share error, keeping that listener in outer.
 */
package com.velvolin.evlib.activity;

class WebViewQuietShareErrorTask implements Runnable {

	WebViewQuietShareErrorTask(WebViewQuietShareListener outer) {
		this.outer = outer;
	}

	final WebViewQuietShareListener	outer;

	@Override
	public void run() {

	}

}
