/*
 * Advances a CountdownTimer by one second each time the shared handler runs it. It reports the
 * seconds left to the listener and posts itself again while any remain.
 */
package com.velvolin.evlib.ui.smsverify;

class CountdownTick implements Runnable {
	
	final SmsCodeManager.CountdownTimer timer;
	CountdownTick(SmsCodeManager.CountdownTimer timer) {
		this.timer=timer;
	}

	@Override
	public void run() {

		timer.elapsed++;
		if (timer.listener != null)
			timer.listener.onCountdownTick(timer.remaining - timer.elapsed, false,timer.enabled);
		// With remaining at 60, the 60th tick gives 0: it sends the finished report and stops
		// posting itself.
		if ((timer.remaining - timer.elapsed) > 0) {
			timer.manager.handler.postDelayed(timer.tickTask, 1000);
		} else {// countdown finished: notify the listener and stop
			if (timer.listener != null) {
				timer.listener.onCountdownTick(0, true,timer.enabled);
				timer.running = false;
			}
		}
	}
}
