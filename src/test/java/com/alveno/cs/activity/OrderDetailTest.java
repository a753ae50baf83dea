/*
 * Opens an order's detail from its row in the list reached by MyOrderTest.openOrders, then checks
 * the detail's fields and actions against the store. open takes text in lastMoneyText as the sign
 * that the detail has loaded. Cancelling, reading dialogs and checking children use MyOrderTest's
 * helpers, so the same seeded orders apply.
 */
package com.alveno.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;

/** The detail of an order from its row in the list, and what it offers: cancel the main order, confirm receipt. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

	/**
	 * entry has the meaning it has in openOrders, and group is the row index in that list.
	 */
	static OrderDetailActivity open(int entry, int group) throws Exception {
		MyOrderActivity orders = MyOrderTest.openOrders(entry);
		MyOrderTest.row(orders.expandableListView, group).findViewById(R.id.ll_item_mOrderContent).performClick();
		OrderDetailActivity detail = (OrderDetailActivity) TestApp.next();
		TestApp.waitFor("the detail", () -> detail.lastMoneyText.getText().length() > 0);
		return detail;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void anUnpaidOrderShowsEverySupplierAndIsCancelledWhole() throws Exception {
		// Entry 0, group 0 is the unpaid order 1001 with its two supplier groups.
		OrderDetailActivity detail = open(0, 0);
		ExpandableListAdapter goods = detail.refreshList.getRefreshableView().getExpandableListAdapter();
		assertEquals(2, goods.getGroupCount());
		assertEquals(3, goods.getChildrenCount(0) + goods.getChildrenCount(1));
		assertEquals("¥217.00", detail.lastMoneyText.getText().toString());
		assertEquals("支付方式：在线支付", detail.payWayText.getText().toString());
		assertEquals("立即支付", text(detail.getWindow().getDecorView(), R.id.tv_payNow));
		// 72 hours to pay from the order's time, 30 minutes ago
		TestApp.waitFor("the time left", () -> detail.timeText.getText().toString().startsWith("71小时"));

		detail.findViewById(R.id.tv_cancelOrder).performClick();
		MyOrderTest.cancelWith("优惠券/红包使用问题");
		// Cancelling from the detail closes it, and both children take status 5 and the reason.
		TestApp.waitFor("the detail to close", detail::isFinishing);
		assertEquals(5, MyOrderTest.child(2001).getIntValue("status"));
		assertEquals(5, MyOrderTest.child(2002).getIntValue("status"));
		assertEquals("优惠券/红包使用问题", MyOrderTest.child(2002).getString("cancelReason"));
	}

	@Test
	public void aShippedOrderIsReceivedFromItsDetail() throws Exception {
		// Entry 3 is the shipped badge, whose only row is order 1003, child 2004.
		OrderDetailActivity detail = open(3, 0);
		assertEquals("确认收货", text(detail.getWindow().getDecorView(), R.id.tv_payNow));
		assertEquals(View.VISIBLE, detail.sendTimeText.getVisibility());
		assertTrue(detail.timeSlice > 0);
		assertEquals("¥178.00", detail.lastMoneyText.getText().toString());

		detail.findViewById(R.id.tv_payNow).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
		// Once the order is received the pay button hides and the done time shows.
		TestApp.waitFor("the received order", () -> detail.findViewById(R.id.tv_payNow).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, detail.doneTimeText.getVisibility());
		assertEquals(4, MyOrderTest.child(2004).getIntValue("status"));
	}

	@Test
	public void aDoneOrderIsDeletedFromItsDetail() throws Exception {
		// Group 3 of the full list is the done order 1004.
		OrderDetailActivity detail = open(0, 3);
		// the app's guard against double taps (800 ms of the wall clock) lets this tap pass after the row's
		Thread.sleep(850);
		detail.findViewById(R.id.tv_cancelOrder).performClick();
		assertEquals("确认删除订单", MyOrderTest.shown(R.id.tv_call_phone));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
		TestApp.waitFor("the detail to close", detail::isFinishing);
		assertEquals(1, MyOrderTest.child(2005).getIntValue("deleted"));
	}
}
