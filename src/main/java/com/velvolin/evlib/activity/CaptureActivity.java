/*
 * Runs a QR scanner on a camera preview surface. The camera opens once the SurfaceView's surface
 * exists, either straight away in onResume or later in surfaceCreated, and a
 * CaptureActivityHandler is then created to drive decoding and call handleDecode. The decoded text
 * is parsed as URL query parameters. A non-empty vin value starts ScanOrder with it as the carid
 * extra; otherwise a toast shows and a decode_failed message goes to the handler after three
 * seconds. onPause quits the handler and closes the camera, so every resume builds both again.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.Result;
import com.velvolin.evlib.R;
import com.velvolin.evlib.scanner.CameraManager;
import com.velvolin.evlib.scanner.CaptureActivityHandler;
import com.velvolin.evlib.scanner.InactivityTimer;
import com.velvolin.evlib.scanner.ViewfinderView;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.UrlParamParser;

import java.io.IOException;
import java.util.Map;
import java.util.Vector;

/**
 * 二维码扫描
 * 
 */
public class CaptureActivity extends BaseActivity implements
		SurfaceHolder.Callback,View.OnClickListener {

	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed, it tells onResume whether it can open
	 * the camera at once.
	 */
	private boolean hasSurface;
	/**
	 * Both this and characterSet are reset to null on every resume before being passed to a new
	 * handler.
	 */
	private Vector decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	
	private View backView = null;
	private View flashView = null;

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanner_main);

		CameraManager.init(getApplication());

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		
		backView = findViewById(R.id.scanner_back_view);
		flashView = findViewById(R.id.scanner_flash_view);
		
		backView.setOnClickListener(this);
		flashView.setOnClickListener(this);

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived the pause, the camera opens now; otherwise opening waits for the
		// surfaceCreated callback.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// SURFACE_TYPE_PUSH_BUFFERS is needed for camera preview on older Android versions.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// In silent or vibrate ringer mode the beep is turned off, but vibrate is still set to
		// true below.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// Clearing the reference lets initCamera build a fresh handler on the next open.
			handler.quit();
			handler = null;
		}
		CameraManager.get().stopPreview();
		// The camera is reopened in onResume or surfaceCreated.
		CameraManager.get().closeCamera();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// Creates at most one handler while the reference is set.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops the camera from being opened twice if surfaceCreated fires again without
		// a surfaceDestroyed.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	public void drawViewfinder() {
		viewfinderView.clearResultBitmap();

	}

	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		Map<String, String> m = UrlParamParser.parseQuery(result.getText());
		
		// A missing vin key or an empty value takes the failure branch below.
		String carid = m.get("vin");
		String errorMsg = getResources().getString(R.string.scan_result_failed);
		
		// 扫描获得的数据不正确
		if (TextUtils.isEmpty(carid)) {
			ToastHelper.getInstance().show(CaptureActivity.this, 0, errorMsg, 0);
			Message message = new Message();
			message.what = R.id.decode_failed;
			// The handler receives decode_failed three seconds after the toast is shown.
			handler.sendMessageDelayed(message, 3000);
		} else {
			// The timer and the camera are stopped before ScanOrder starts, so the camera is
			// released for the next screen.
			inactivityTimer.shutdown();
			// 关闭摄像头
			CameraManager.get().closeCamera();

			Intent intent = new Intent(CaptureActivity.this, ScanOrder.class);
			intent.putExtra("carid", carid);

			startActivity(intent);
			finish();
		}
	}

	private void initBeepSound() {
		// The player is created only once while beeping is allowed, and onDestroy releases it.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The descriptor is closed right after setDataSource.
				file.close();
				mediaPlayer.setVolume(0.5f, 0.5f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// If preparation fails the player is dropped, and playBeepAndVibrate then skips
				// the beep.
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * Field initializers run when the activity is constructed, so this listener already exists
	 * when onResume calls initBeepSound.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new VideoReplayCompletionListener(
			CaptureActivity.this);

	@Override
	public void onClick(View v) {
		// The back view closes the camera before finishing.
		if (v.equals(backView)) {
			CameraManager.get().closeCamera();
			finish();
		} else if (v.equals(flashView)) {			
			CameraManager.get().toggleFlash();
		} 
	}

	@Override
	public boolean isFinishing() {
		CameraManager.get().closeCamera();
		return super.isFinishing();
	}
	
	
}
