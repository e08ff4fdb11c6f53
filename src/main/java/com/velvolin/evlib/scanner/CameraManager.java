package com.velvolin.evlib.scanner;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 摄像头管理(单例): opens the back camera on the preview surface, runs the preview, hands single
 * preview frames and auto-focus results to handlers, switches the torch and gives the on-screen
 * scanning frame. get() and getInstance() return the same object, made by init().
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private final AutoFocusHandler autoFocusCallback = new AutoFocusHandler();
	private final PreviewFrameHandler previewCallback = new PreviewFrameHandler();
	private Camera camera;
	private Rect framingRect;
	private boolean previewing;
	private boolean flashOn;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * Opens the camera (once; later calls reuse it) and shows its preview on the surface, at the
	 * largest preview size the camera offers, turned upright for a portrait screen.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			Camera.Parameters parameters = camera.getParameters();
			List<Camera.Size> sizes = new ArrayList<Camera.Size>(parameters.getSupportedPreviewSizes());
			Collections.sort(sizes, new CameraSizeComparator());
			parameters.setPreviewSize(sizes.get(0).width, sizes.get(0).height);
			camera.setParameters(parameters);
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			camera.setDisplayOrientation(metrics.widthPixels < metrics.heightPixels ? 90 : 0);
			flashOn = false;
		}
		camera.setPreviewDisplay(holder);
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/** Stops the preview and releases the camera, so other apps can use it. */
	public void closeCamera() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** Switches the torch on or off. */
	public void toggleFlash() {
		if (camera != null) {
			flashOn = !flashOn;
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		}
	}

	/** The next preview frame goes to the handler as message what (obj = data, arg1/arg2 = size). */
	void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, what);
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/** Focuses once; the result reaches the handler as message what. */
	void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, what);
			camera.autoFocus(autoFocusCallback);
		}
	}

	/** The scanning frame in screen pixels: a centred square three fifths of the narrower side. */
	public Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int size = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 5;
			int left = (metrics.widthPixels - size) / 2;
			int top = (metrics.heightPixels - size) / 2;
			framingRect = new Rect(left, top, left + size, top + size);
		}
		return framingRect;
	}
}
