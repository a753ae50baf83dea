/*
 * Drives the order list under Robolectric and checks both what its rows show and what the server's
 * store holds after each action. openOrders logs in and reaches the list through the personal
 * fragment, row builds a group's first child view through the adapter, child finds a child order
 * in the store's orders table by id, cancelWith works the cancel dialog, and shown reads text from
 * whichever showing dialog carries a view. Each test starts again from login and rests on the
 * seeded orders. OrderDetailTest reuses these helpers.
 */
package com.alveno.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.entity.OrderCancelReason;

/**
 * The order list from the personal tab and the actions of its rows: cancel, pay,
 * confirm receipt, delete. The seed holds five current orders of shop01, newest first:
 * 1001 unpaid (two suppliers), 1002 to ship, 1003 shipped, 1004 done, 1005 cancelled; and 1006, a
 * history order.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {

	/** Logs in, opens the personal tab and taps the order row (0) or a badge: unpaid (1), to ship (2), shipped (3). */
	public static MyOrderActivity openOrders(int entry) throws Exception {
		MainActivity main = TestApp.startAndLogIn("shop01", "abc12345");
		main.findViewById(R.id.ll_home_tab4).performClick();
		// After the fourth tab's click the personal fragment is expected at index 3 of the
		// fragment manager; the lookup depends on that order.
		View personal = main.getSupportFragmentManager().getFragments().get(3).getView();
		// entry indexes this array, so 0 to 3 are the only valid values; any other throws
		// ArrayIndexOutOfBoundsException.
		int[] ids = { R.id.rl_personal_order, R.id.ll_order_item_1, R.id.ll_order_item_3, R.id.ll_order_item_4 };
		personal.findViewById(ids[entry]).performClick();
		MyOrderActivity orders = (MyOrderActivity) TestApp.next();
		// Waiting for at least one group lets tests read row 0 at once; an entry with no orders
		// waits until waitFor gives up.
		TestApp.waitFor("the orders", () -> groups(orders.expandableListView) > 0);
		return orders;
	}

	static int groups(ExpandableListView list) {
		return list.getExpandableListAdapter().getGroupCount();
	}

	/** The row of the group's first child order, as the list shows it. */
	public static View row(ExpandableListView list, int group) {
		// Always child 0, built with isLastChild true and no recycled view; a group with no
		// children fails here.
		return list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The text of the view in the dialog on screen that has it, or null. */
	static String shown(int id) {
		// The first showing dialog that has the id wins; going through getRootView lets text look
		// the id up again.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(id) != null)
				return text(d.findViewById(id).getRootView(), id);
		return null;
	}

	/** The child order in the server's state. */
	public static JSONObject child(int id) {
		// Returns the store's own JSONObject, so a put on it changes server state directly, as the
		// refusal test does; null when no child has the id.
		for (Object o : TestApp.server.store.table("orders"))
			for (Object c : ((JSONObject) o).getJSONArray("children"))
				if (((JSONObject) c).getIntValue("id") == id)
					return (JSONObject) c;
		return null;
	}

	/** In the cancel dialog: confirming without a reason is refused; picks the reason and confirms. */
	public static void cancelWith(String reason) {
		// The latest dialog must be the cancel dialog. A first OK with nothing picked must raise
		// the refusal toast, or the assertion fails; then every row whose explanation equals
		// reason is clicked, and none matching leaves nothing picked.
		Dialog d = ShadowDialog.getLatestDialog();
		ListView reasons = (ListView) d.findViewById(R.id.clv_content);
		d.findViewById(R.id.tv_dialog_ok).performClick();
		assertEquals("请选择取消订单原因", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < reasons.getCount(); i++)
			if (((OrderCancelReason) reasons.getItemAtPosition(i)).getExplain().equals(reason))
				reasons.performItemClick(null, i, i);
		d.findViewById(R.id.tv_dialog_ok).performClick();
	}

	@Test
	public void theOrderRowListsEveryOrderAndTheTitleFiltersThem() throws Exception {
		MyOrderActivity orders = openOrders(0);
		ExpandableListView list = orders.expandableListView;
		// Five groups are the five current orders; the history order 1006 is not on the first
		// page.
		assertEquals(5, groups(list));
		// the unpaid order's two suppliers make one row to pay together
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
		View unpaid = row(list, 0);
		// The unpaid row sums three goods from its two suppliers to 217.00.
		assertEquals("共3件商品,实付款：￥217.00", text(unpaid, R.id.tv_mOrderItem_payMoney));
		assertEquals(orders.getString(R.string.personal_order_payRightNow), text(unpaid, R.id.tv_mOrderItem_dealState3));
		// Group 2 is order 1003, shipped.
		assertEquals("待收货", text(row(list, 2), R.id.tv_order_child_orderstate));

		orders.findViewById(R.id.ll_myorder_title).performClick();
		// Item 6 of the title's popup filters to cancelled orders, leaving one group.
		shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_myorder_item6).performClick();
		TestApp.waitFor("the cancelled orders", () -> groups(list) == 1);
		assertEquals("已取消", text(row(list, 0), R.id.tv_order_child_orderstate));
	}

	@Test
	public void aBadgeOpensItsStateAndPagingGoesOnIntoTheHistoryOrders() throws Exception {
		MyOrderActivity orders = openOrders(2);
		ExpandableListView list = orders.expandableListView;
		assertEquals(1, groups(list));
		assertEquals("待发货", text(row(list, 0), R.id.tv_order_child_orderstate));

		orders.findViewById(R.id.ll_myorder_title).performClick();
		shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_myorder_item5).performClick();
		// The state is checked too, because the to-ship list already had one group, so the count
		// alone cannot show that the filter applied.
		TestApp.waitFor("the done orders", () -> groups(list) == 1 && text(row(list, 0), R.id.tv_order_child_orderstate).equals("交易完成"));
		// pulling up: the next page of current orders is empty, so the history orders follow
		new OrderPullToRefreshListener(orders).onPullUpToRefresh(orders.refreshView);
		// Two groups: the done order and the history order 1006.
		TestApp.waitFor("the history order", () -> groups(list) == 2);
		assertEquals("数据已加载到最后", ShadowToast.getTextOfLatestToast());
		// a history order cannot go to the recycle bin
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_mOrderItem_dealState2).getVisibility());
	}

	@Test
	public void anOrderToShipIsCancelledWithAReason() throws Exception {
		MyOrderActivity orders = openOrders(0);
		ExpandableListView list = orders.expandableListView;
		// Group 1 is order 1002, whose child 2003 waits to ship.
		View toShip = row(list, 1);
		assertEquals("取消订单", text(toShip, R.id.tv_mOrderItem_dealState2));
		toShip.findViewById(R.id.tv_mOrderItem_dealState2).performClick();
		cancelWith("供货商没货了");
		TestApp.waitFor("the cancelled order", () -> "已取消".equals(text(row(list, 1), R.id.tv_order_child_orderstate)));
		// A cancelled child gets status 5 and keeps the reason; child 2001 of the unpaid order
		// stays at 0.
		assertEquals(5, child(2003).getIntValue("status"));
		assertEquals("供货商没货了", child(2003).getString("cancelReason"));
		assertEquals(0, child(2001).getIntValue("status"));
	}

	@Test
	public void aCancelIsRefusedOnceTheSupplierHasShipped() throws Exception {
		MyOrderActivity orders = openOrders(2);
		View toShip = row(orders.expandableListView, 0);
		// The status changes in the store after the row was built, so the row still offers cancel
		// while the server refuses it, and status 3 stays.
		child(2003).put("status", 3);
		toShip.findViewById(R.id.tv_mOrderItem_dealState2).performClick();
		cancelWith("不想买了");
		TestApp.waitFor("the refusal", () -> "订单状态已改变，不能取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, child(2003).getIntValue("status"));
	}

	@Test
	public void payingAnUnpaidOrderHandsItsNumberToTheBankCardPayment() throws Exception {
		MyOrderActivity orders = openOrders(1);
		row(orders.expandableListView, 0).findViewById(R.id.tv_mOrderItem_dealState3).performClick();
		TestApp.waitFor("the payment screen", () -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
		Intent pay = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
		assertEquals(QuickPaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("217.00", pay.getStringExtra("OrderMoney"));
		// The combined pay number and the child ids, joined by a comma as "2001,2002", are what
		// the payment screen receives.
		assertEquals("180601100101", pay.getStringExtra("CombinePayNumber"));
		assertEquals("2001,2002", pay.getStringExtra("response"));
		// paying is the billing service's: the order stays unpaid
		assertEquals(0, child(2001).getIntValue("status"));
	}

	@Test
	public void confirmingReceiptOpensTheGiftBagWhileAPrizeIsLeft() throws Exception {
		MyOrderActivity orders = openOrders(3);
		row(orders.expandableListView, 0).findViewById(R.id.tv_mOrderItem_dealState3).performClick();
		// tv_call confirms the receipt dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
		// The gift bag shows only after the server answers, and the prize text later still, hence
		// two separate waits.
		TestApp.waitFor("the gift bag", () -> shown(R.id.gift_dialog_congra_text) != null);
		assertEquals("您的订单满足100元获得一个大礼包\n3秒自动打开", shown(R.id.gift_dialog_congra_text));
		TestApp.waitFor("the prize", () -> shown(R.id.gift_dialog_present_text) != null);
		assertEquals("农夫山泉 550ml*24瓶 一箱", shown(R.id.gift_dialog_present_text));
		assertEquals(4, child(2004).getIntValue("status"));
		// The first gift bag's left count falls from its seeded value to 0.
		assertEquals(0, ((JSONObject) TestApp.server.store.table("giftBags").get(0)).getIntValue("left"));
	}

	@Test
	public void aDoneOrderGoesToTheRecycleBin() throws Exception {
		MyOrderActivity orders = openOrders(0);
		ExpandableListView list = orders.expandableListView;
		// Group 3 is order 1004, done, whose child is 2005.
		View done = row(list, 3);
		assertEquals("删除", text(done, R.id.tv_mOrderItem_dealState2));
		done.findViewById(R.id.tv_mOrderItem_dealState2).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
		// Removing the done order leaves four groups.
		TestApp.waitFor("the list without it", () -> groups(list) == 4);
		assertEquals("已成功放入订单回收站", ShadowToast.getTextOfLatestToast());
		assertEquals(1, child(2005).getIntValue("deleted"));
	}

	@Test
	public void buyingAgainPutsTheOrdersGoodsInTheCart() throws Exception {
		MyOrderActivity orders = openOrders(0);
		View done = row(orders.expandableListView, 3);
		assertEquals("再次购买", text(done, R.id.tv_mOrderItem_dealState3));
		done.findViewById(R.id.tv_mOrderItem_dealState3).performClick();
		TestApp.waitFor("the cart", () -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
		assertEquals(CarActivity.class.getName(), shadowOf(MyApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
		// goods 1 was in the cart 5 times, goods 3 was not
		assertEquals(6, cart(1));
		assertEquals(2, cart(3));
	}

	/**
	 * Count in the cart row of the member with smId 101 for the goods, or 0 when there is none:
	 * goods 1 going from 5 to 6 means the order held one of it, and goods 3 at 2 means two.
	 */
	static int cart(int goods) {
		for (Object row : TestApp.server.store.table("carts"))
			if (((JSONObject) row).getIntValue("smId") == 101 && ((JSONObject) row).getIntValue("goods") == goods)
				return ((JSONObject) row).getIntValue("count");
		return 0;
	}
}
