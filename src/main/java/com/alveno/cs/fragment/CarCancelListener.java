/*
 * Cancel callback paired with CarConfirmListener. Its onClick is empty, so choosing cancel changes
 * nothing on the fragment.
 */
package com.alveno.cs.fragment;

import com.alveno.cs.util.CommonUtils;

/**
 * 取消事件.
 */
final class CarCancelListener implements CommonUtils.ClickCallback {
	
	final CarFragment fragment;
	
	CarCancelListener(CarFragment carfragment) {
		super();
		fragment = carfragment;
	}

	@Override
	public final void onClick() {
		
	}
}
