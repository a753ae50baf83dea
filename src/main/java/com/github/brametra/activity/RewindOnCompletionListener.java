package com.github.brametra.activity;

import android.media.MediaPlayer;

/**
 * When the beep has finished playing, rewind to queue up another one.
 */
final class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final CaptureActivity activity;
	
	RewindOnCompletionListener(CaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
	    mediaPlayer.seekTo(0);
	}
	
}
