package com.velvolin.evlib.scanner;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Forwards one preview frame to a handler: obj is the frame's data (NV21), arg1/arg2 its width
 * and height.
 */
final class PreviewFrameHandler implements Camera.PreviewCallback {

	private Handler handler;
	private int message;

	void setHandler(Handler handler, int message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// One frame per request, like AutoFocusHandler.
		if (handler != null) {
			Camera.Size size = camera.getParameters().getPreviewSize();
			handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
			handler = null;
		}
	}
}
