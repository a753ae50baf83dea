/*
 * Confirm callback that, when clicked, hands its cart fragment to the static
 * CarFragment.moveSelectedGoodsToFavorites, where all the work happens.
 */
package com.alveno.cs.fragment;

import com.alveno.cs.util.CommonUtils;

/**
 * 确定事件.
 */
final class CarConfirmListener implements CommonUtils.ClickCallback {
	
	final CarFragment fragment;
	
	CarConfirmListener(CarFragment carfragment) {
		super();
		fragment = carfragment;
	}

	@Override
	public final void onClick() {
		CarFragment.moveSelectedGoodsToFavorites(fragment);
	}
}
