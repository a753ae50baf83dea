/*
 * Drives the scan loop on the main thread. The constructor starts a decode thread with a
 * DecodeHandler, starts the preview and asks the camera for a frame addressed to the decode
 * handler. Each DECODE_FAILED reply asks for the next frame, while DECODE_SUCCEEDED hands the
 * Result to the activity and requests nothing more. quitSynchronously clears running before
 * anything else, so failures that arrive later stop the loop.
 */
package com.github.brametra.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.github.brametra.activity.CaptureActivity;
import com.github.brametra.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * 扫描界面的消息处理: 开启预览和解码线程, 把预览帧交给解码线程,
 * 解码失败继续取下一帧, 成功后把结果交给界面
 */
public final class CaptureActivityHandler extends Handler {

	static final int DECODE = 1;
	static final int DECODE_SUCCEEDED = 2;
	static final int DECODE_FAILED = 3;
	static final int QUIT = 4;

	private final CaptureActivity activity;
	private final HandlerThread decodeThread;
	private final DecodeHandler decodeHandler;
	private boolean running;

	public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		// The DecodeHandler is bound to the decode thread's looper, so decoding stays off the main
		// thread.
		decodeHandler = new DecodeHandler(activity, this, decodeFormats, characterSet, decodeThread.getLooper());
		running = true;
		// The preview must be running before the first request, because requestPreviewFrame does
		// nothing while the camera is not previewing.
		CameraManager.get(activity).startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case DECODE_SUCCEEDED:
				activity.handleDecode((Result) message.obj, null);
				break;
			case DECODE_FAILED:
				// A failure reported after quitSynchronously does not request another frame.
				if (running) {
					CameraManager.get(activity).requestPreviewFrame(decodeHandler, DECODE);
				}
				break;
		}
	}

	private void restartPreviewAndDecode() {
		CameraManager.get(activity).requestPreviewFrame(decodeHandler, DECODE);
		activity.drawViewfinder();
	}

	/** 停止预览和解码线程, 丢弃还没处理的结果 */
	public void quitSynchronously() {
		running = false;
		CameraManager.get(activity).stopPreview();
		// QUIT ends the decode looper, and the join waits up to 500 ms for the thread to finish.
		Message.obtain(decodeHandler, QUIT).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue shutting down
		}
		// Results that were posted before the decode thread ended are dropped.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
