/*
 * Runs on the decode thread. The constructor builds the zxing hints once. For each DECODE message
 * it rotates and crops the frame through CameraManager, binarizes it and decodes it. Each DECODE
 * sends back exactly one reply, DECODE_SUCCEEDED or DECODE_FAILED, and that reply drives the
 * capture handler's next frame request. QUIT stops this thread's looper.
 */
package com.github.brametra.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.github.brametra.activity.CaptureActivity;
import com.github.brametra.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs on the decode thread: decodes one preview frame and reports success or failure to the
 * capture handler.
 */
final class DecodeHandler extends Handler {
	final CaptureActivity activity;
	final Handler resultHandler;
	final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(CaptureActivity activity, Handler resultHandler, Vector<BarcodeFormat> decodeFormats,
			String characterSet, Looper looper) {
		super(looper);
		this.activity = activity;
		this.resultHandler = resultHandler;
		// An empty Vector of formats is treated the same as null.
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		// null formats: every format zxing reads
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		// Without CHARACTER_SET, zxing chooses the text encoding itself.
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == CaptureActivityHandler.QUIT) {
			// Quitting the looper lets the HandlerThread end, so the join in quitSynchronously can
			// return.
			getLooper().quit();
		} else if (message.what == CaptureActivityHandler.DECODE) {
			Result result = null;
			try {
				BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
						CameraManager.get(activity).buildLuminanceSource((byte[]) message.obj, message.arg1, message.arg2)));
				result = reader.decodeWithState(bitmap);
			} catch (ReaderException e) {
				// no code in this frame
			} finally {
				// The reader is reset in finally, so state from a failed frame never carries into
				// the next one.
				reader.reset();
			}
			if (result != null) {
				Message.obtain(resultHandler, CaptureActivityHandler.DECODE_SUCCEEDED, result).sendToTarget();
			} else {
				Message.obtain(resultHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
			}
		}
	}
}
