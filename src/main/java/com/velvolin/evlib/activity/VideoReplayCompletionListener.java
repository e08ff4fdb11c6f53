/*
 * When playback completes, seeks the player back to position 0, which rewinds without starting
 * playback again.
 */
package com.velvolin.evlib.activity;

import android.media.MediaPlayer;

class VideoReplayCompletionListener implements MediaPlayer.OnCompletionListener {
	VideoReplayCompletionListener(CaptureActivity captureActivity) {
		this.outer = captureActivity;
	}

	final CaptureActivity outer;

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// 播放完毕后回到开头
		mediaPlayer.seekTo(0);
	}
}
