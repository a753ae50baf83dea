/*
 * Opens an order's detail through OrderDetailTest.open, taps the snapshot link in the first child
 * row of its expandable list, and checks the snapshot screen's intent extra and the fields it
 * fills from the server.
 */
package com.alveno.cs.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;

/** The snapshot of an ordered goods, from its row in the order's detail. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSnapshotTest {

	@Test
	public void theSnapshotShowsTheGoodsAsOrdered() throws Exception {
		OrderDetailActivity detail = OrderDetailTest.open(0, 0);
		ExpandableListView list = detail.refreshList.getRefreshableView();
		// The child view is built straight from the adapter, so the tap does not wait for the
		// list's layout.
		list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.tv_kuaizhao).performClick();
		GoodsSnapshotActivity snapshot = (GoodsSnapshotActivity) TestApp.next();
		assertEquals("180601100101011", snapshot.getIntent().getStringExtra("snapshotID"));
		// The name arrives with the server's answer; once it is set the price, count and
		// specification are checked without further waiting.
		TestApp.waitFor("the snapshot", () -> "可口可乐 330ml*24听".equals(snapshot.nameText.getText().toString()));
		assertEquals("¥ 45.00", snapshot.priceText.getText().toString());
		assertEquals("2", snapshot.detailCounts.getText().toString());
		assertEquals("330ml*24/箱", snapshot.specifications.getText().toString());
	}
}
