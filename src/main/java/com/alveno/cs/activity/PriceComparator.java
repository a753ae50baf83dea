/*
 * Orders price tiers by ascending MinCount so the goods detail tier table lists them from the
 * smallest quantity up.
 */
package com.alveno.cs.activity;

import com.alveno.cs.entity.GoodsDetailPriceInfo;

import java.util.Comparator;

final class PriceComparator implements Comparator<GoodsDetailPriceInfo> {

	private final GoodsDetailResponseHandler handler;
	
	PriceComparator(GoodsDetailResponseHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final int compare(GoodsDetailPriceInfo lhs, GoodsDetailPriceInfo rhs) {
		// Tiers with equal MinCount compare as 0 and keep their parsed order, because
		// Collections.sort is stable.
		return lhs.MinCount > rhs.MinCount ? 1 : (lhs.MinCount < rhs.MinCount ? -1 : 0);
	}
}
