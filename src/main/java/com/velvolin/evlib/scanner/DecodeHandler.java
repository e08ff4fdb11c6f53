package com.velvolin.evlib.scanner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.velvolin.evlib.R;

import java.util.Map;

/**
 * On the decode thread: decodes a preview frame (R.id.decode) and answers the owner with
 * R.id.decode_succeeded (obj = Result) or R.id.decode_failed; R.id.quit ends the thread.
 */
final class DecodeHandler extends Handler {

	final CaptureActivityHandler owner;
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(CaptureActivityHandler owner, Map<DecodeHintType, Object> hints) {
		this.owner = owner;
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			Looper.myLooper().quit();
		}
	}

	/**
	 * The whole frame is searched; a QR code reads the same in any orientation, so the landscape
	 * camera frame needs no turning. Only the luminance (Y) plane of the NV21 data is used.
	 */
	private void decode(byte[] data, int width, int height) {
		Result result = null;
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			result = reader.decodeWithState(bitmap);
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			reader.reset();
		}
		if (result != null) {
			Message.obtain(owner, R.id.decode_succeeded, result).sendToTarget();
		} else {
			Message.obtain(owner, R.id.decode_failed).sendToTarget();
		}
	}
}
