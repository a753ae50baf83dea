/*
 * A repeating one-second tick: it lowers LastSecond on each item in the SpringActivityAdapter's
 * goodsList, stops each at zero, then reposts itself on the adapter's handler.
 */
package com.alveno.cs.homefragment.adapter;

import com.alveno.cs.springactivity.bean.SpringActityGoodItemBean;

final class CountdownTask implements Runnable {
	final SpringActivityAdapter adapter;

	CountdownTask(SpringActivityAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		int size = adapter.goodsList.size();
		for (int i = 0; i < size; i++) {
			SpringActityGoodItemBean goodItemBean = adapter.goodsList.get(i);
			goodItemBean.LastSecond--;
			if (goodItemBean.LastSecond < 0) {
				goodItemBean.LastSecond = 0;
			}
		}
		adapter.handler.postDelayed(this, 1000);
	}
}
