/*
 * Turns a choice in the bottom dialog for one authentication image slot into either a camera
 * capture (request 2003) or a cropped gallery pick (request 2002), passing the slot index along.
 * The camera is opened only when checkCamera passes.
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;

final class AuthenticImageDialogListener implements DialogUtils.OnBottomItemClickListener {
	final RealNameAuthenticActivity activity;
	final int imageIndex;

	AuthenticImageDialogListener(RealNameAuthenticActivity activity, int adapterPosition) {
		this.activity = activity;
		this.imageIndex = adapterPosition;
	}

	@Override
	public void onDialogItemClick(boolean isOpen, String option, int position) {
		// Stored first so the upload callback can later read which slot the new image belongs to.
		activity.selectedIndex = imageIndex;
		if (position == 0) {
			if (CommonUtils.checkCamera(activity.getContext())) {
				ActivityNavigator.turnToCapture(activity, 2003, activity.photoUri, imageIndex);
			}
		} else if (position == 1) {
			ActivityNavigator.turnPhotosWithCrop(activity, 2002, imageIndex);
		}
	}

}
