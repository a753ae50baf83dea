/*
 * Records the header's height as PersonalScrollView's headerMinHeight on the first layout that
 * gives a nonzero height. It then pins the header's layout height to that pixel value, so the
 * resizing in onTouchEvent adds to and subtracts from a real height.
 */
package com.alveno.cs.personal.view;

import android.view.ViewTreeObserver;

final class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PersonalScrollView scrollView;
	ScrollLayoutListener(PersonalScrollView scrollView) {
		this.scrollView = scrollView;
	}
	@Override
	public void onGlobalLayout() {
		// The listener stays registered, so this zero check makes only the first nonzero
		// measurement count; a header still 0 px high is measured again on the next layout.
		if (this.scrollView.headerMinHeight == 0) {
			this.scrollView.headerMinHeight = this.scrollView.header.getHeight();
			this.scrollView.header.getLayoutParams().height = this.scrollView.headerMinHeight;
			this.scrollView.header.setLayoutParams(this.scrollView.header
					.getLayoutParams());
		}
	}
}
