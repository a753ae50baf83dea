package com.alveno.cs.order;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.activity.MyOrderActivity;
import com.alveno.cs.activity.MyOrderTest;

/** The order search (C8) from the order list's search icon. */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchTest {

	@Test
	public void anOrderIsFoundByItsNumber() throws Exception {
		MyOrderActivity orders = MyOrderTest.openOrders(0);
		orders.findViewById(R.id.search_icon).performClick();
		OrderSearchActivity search = (OrderSearchActivity) TestApp.next();

		search.findViewById(R.id.tv_search_search).performClick();
		assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());

		search.searchEditText.setText("100103");
		search.findViewById(R.id.tv_search_search).performClick();
		TestApp.waitFor("the order", () -> search.listView.getExpandableListAdapter().getGroupCount() == 1);
		View row = MyOrderTest.row(search.listView, 0);
		assertEquals("中原食品商行", ((TextView) row.findViewById(R.id.tv_order_child_ghs_name)).getText().toString());

		search.searchEditText.setText("999999");
		search.findViewById(R.id.tv_search_search).performClick();
		TestApp.waitFor("no orders", () -> search.withoutOrderLayout.getVisibility() == View.VISIBLE);
		assertEquals(0, search.listView.getExpandableListAdapter().getGroupCount());
	}
}
