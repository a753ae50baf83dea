/*
 * Worker-thread body for decoding a picked image: it reads picturePath, calls scanningImage, and
 * posts either the decoded text as VALID_SEARCH_KEY or invalidQrMessage as DISPLAY_MESSAGE to
 * resultHandler, which handles them on its own looper.
 */
package com.github.brametra.activity;

import android.os.Message;

import com.google.zxing.Result;

final class ScanImageTask implements Runnable {
	
	final CaptureActivity activity;
	
	ScanImageTask(CaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
        Result result = this.activity.scanningImage(this.activity.picturePath); 
        // A null result covers empty paths, unreadable images and failed decodes alike.
        if (result != null) {  
            Message m = this.activity.resultHandler.obtainMessage();  
            m.what = CaptureActivity.VALID_SEARCH_KEY;  
            m.obj = result.getText();  
            this.activity.resultHandler.sendMessage(m);  
        }else{  
            Message m2 = this.activity.resultHandler.obtainMessage();  
            m2.what = CaptureActivity.DISPLAY_MESSAGE;  
            m2.obj = this.activity.invalidQrMessage;
            this.activity.resultHandler.sendMessage(m2);  
        }
    }
}
