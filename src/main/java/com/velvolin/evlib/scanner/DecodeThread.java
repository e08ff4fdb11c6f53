package com.velvolin.evlib.scanner;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The thread preview frames are decoded on, so decoding never holds up the screen.
 */
final class DecodeThread extends Thread {

	final CaptureActivityHandler owner;
	private final Map<DecodeHintType, Object> hints;
	private final CountDownLatch handlerReady = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(CaptureActivityHandler owner, Map<DecodeHintType, Object> hints) {
		this.owner = owner;
		this.hints = hints;
	}

	/** The thread's handler; waits until the thread has made it. */
	Handler getHandler() {
		try {
			handlerReady.await();
		} catch (InterruptedException e) {
			// continue
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(owner, hints);
		handlerReady.countDown();
		Looper.loop();
	}
}
