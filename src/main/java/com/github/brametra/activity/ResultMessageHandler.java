/*
 * Receives the image-scan results that ScanImageTask posts from its worker thread. Every message
 * first dismisses any loading dialog. Then VALID_SEARCH_KEY text goes to handleScannedText, and
 * DISPLAY_MESSAGE text is shown as a long toast.
 */
package com.github.brametra.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

final class ResultMessageHandler extends Handler {
	final CaptureActivity activity;
	
	ResultMessageHandler(CaptureActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.loadingDialog != null) {
			activity.loadingDialog.dissMiss();
		}
        // Other what values are ignored, apart from closing the dialog.
        switch (msg.what) {
        case CaptureActivity.VALID_SEARCH_KEY:
            this.activity.handleScannedText((String) msg.obj);
            break;
        case CaptureActivity.DISPLAY_MESSAGE:
        	Toast toast = Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG);
        	VdsAgent.showToast(toast);
            break;
        }
    }
}
