/*
 * Checks that SwipeToLoadLayout calls its load-more listener only when loading switches from off
 * to on while load-more is enabled.
 */
package com.alveno.cs.customview.swipetoloadlayout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeToLoadLayoutTest {
	private int loads;

	@Test
	public void askingForMoreLoadsOncePerLoadAndNotWhenDisabled() {
		SwipeToLoadLayout layout = new SwipeToLoadLayout(RuntimeEnvironment.getApplication());
		layout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		// A second true while already loading must not fire the listener again.
		layout.setLoadingMore(true);
		layout.setLoadingMore(true);
		assertEquals(1, loads);

		layout.setLoadingMore(false);
		layout.setLoadingMore(true);
		assertEquals(2, loads);

		layout.setLoadingMore(false);
		// With load-more disabled, the off-to-on switch no longer reaches the listener.
		layout.setLoadMoreEnabled(false);
		layout.setLoadingMore(true);
		assertEquals(2, loads);
	}
}
