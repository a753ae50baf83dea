/*
 * Each test logs in, selects the whole cart and settles it into the confirm screen through settle,
 * changes choices there and on child screens through forResult, then submits. Afterwards the test
 * server's store tables (orders, coupons, carts, users) are read to check what was placed and what
 * changed. The expected totals and rows depend on the store's data for shop01 and shop03, and
 * lastOrder takes the newest order as the last row of the orders table.
 */
package com.alveno.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.customview.wheel.WheelDatePickerDialog;
import com.alveno.cs.fragment.CarFragment;
import com.alveno.cs.fragment.CarFragmentTest;
import com.alveno.cs.util.CommonUtils;

/** Check out from the cart (validate, confirm with coupon, message, delivery time, pay way) and submit. */
@RunWith(RobolectricTestRunner.class)
public class SureOrderActivityTest {

	/** The member's cart, all selected and settled (again when a shop could not be): the confirm page, paying online. */
	static SureOrderActivity settle(String user) throws Exception {
		CarFragment car = CarFragmentTest.openCart(TestApp.startAndLogIn(user, "abc12345"));
		car.getView().findViewById(R.id.rl_allCheck).performClick();
		car.getView().findViewById(R.id.tv_maincar_goCount).performClick();
		// Settling shows a loading dialog; the check is over once no dialog is showing.
		TestApp.waitFor("the check", () -> !CommonUtils.dialogIsShowing());
		// No started activity means the confirm page did not open; as the comment above says,
		// settling again goes on without the shop that could not be settled.
		if (shadowOf(MyApplication.getInstance()).peekNextStartedActivity() == null) {
			CarFragmentTest.pause();
			car.getView().findViewById(R.id.tv_maincar_goCount).performClick();
		}
		SureOrderActivity order = (SureOrderActivity) TestApp.next();
		// shopGoodsList being set marks the order data as loaded on the confirm screen.
		TestApp.waitFor("the order", () -> order.shopGoodsList != null);
		// The dialog left open on the confirm screen is answered with ok before the screen is
		// returned.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
		return order;
	}

	/** Launches the screen the activity started for a result, lets it act, and hands its result back. */
	static void forResult(Activity parent, java.util.function.Consumer<Activity> act) {
		// The intent is peeked, not taken, before TestApp.follow, so it can still be matched in
		// receiveResult.
		Intent intent = shadowOf(parent).peekNextStartedActivity();
		Activity child = TestApp.follow();
		act.accept(child);
		// The child's result code and intent go back to the parent, as onActivityResult would
		// deliver them.
		shadowOf(parent).receiveResult(intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static JSONObject lastOrder() {
		JSONArray orders = TestApp.server.store.table("orders");
		// An empty orders table would make the index -1 and fail.
		return orders.getJSONObject(orders.size() - 1);
	}

	static void submit(SureOrderActivity order) throws InterruptedException {
		CarFragmentTest.pause();
		order.findViewById(R.id.btn_sureorder_payId).performClick();
	}

	@Test
	public void theCartChecksOutWithACouponAMessageAndADeliveryTimeAndTheOrderWaitsForOnlinePayment() throws Exception {
		// 中原食品商行 asks for 300 and holds 99 of it: settling again goes on without it
		SureOrderActivity order = settle("shop01");
		assertEquals(1, order.shopGoodsList.size());
		// 5 x 45 + 2 x 24, less the platform's coupon of 5 chosen by default
		assertEquals("¥268.00", order.totalMoneyText.getText().toString());

		order.chooseCouponsLayout.performClick();
		// Confirming the coupon screen without choosing keeps the default coupon.
		forResult(order, coupons -> coupons.findViewById(R.id.bt_choose_sure).performClick());
		// A one-element array lets the lambda hand back the delivery time shown in the picker.
		String[] delivery = new String[1];
		order.findViewById(R.id.ll_message).performClick();
		forResult(order, goods -> {
			ExpandableListView list = (ExpandableListView) goods.findViewById(R.id.elv_sureorderId);
			// Child 1 of group 0 is the row holding the message box and the delivery-time link.
			View last = list.getExpandableListAdapter().getChildView(0, 1, true, null, list);
			((EditText) last.findViewById(R.id.et_sureoder_leavemessagesId)).setText("请下午送货");
			last.findViewById(R.id.tv_modify_delivery).performClick();
			WheelDatePickerDialog wheel = (WheelDatePickerDialog) ShadowDialog.getLatestDialog();
			wheel.yearWheel.setCurrentItem(1);
			// The title is read after the wheel moved and before confirming, so it is the value
			// the order should store.
			delivery[0] = wheel.titleText.getText().toString();
			wheel.confirmButton.performClick();
			goods.findViewById(R.id.btn_sure).performClick();
		});
		submit(order);

		QuickPaymentActivity pay = (QuickPaymentActivity) TestApp.next();
		JSONObject placed = lastOrder(), child = placed.getJSONArray("children").getJSONObject(0);
		// The amount goes to the payment screen as the string "268.00".
		assertEquals("268.00", pay.getIntent().getStringExtra("OrderMoney"));
		assertEquals(placed.getString("no"), pay.getIntent().getStringExtra("CombinePayNumber"));
		assertEquals(1, placed.getIntValue("payWay"));
		// An online-payment order has no "paid" key until it is paid.
		assertFalse(placed.containsKey("paid"));
		assertEquals("请下午送货", child.getString("remark"));
		assertEquals(delivery[0], child.getString("deliveryTime"));
		assertEquals(5.0, child.getDoubleValue("couponMoney"), 0);
		// Coupon 1 ends in state 1 once the order used it.
		assertEquals(1, CarFragmentTest.rows("coupons", "id", 1).get(0).getIntValue("state"));
		// the settled lines left the cart, the other shop's stayed
		assertTrue(CarFragmentTest.rows("carts", "id", 1).isEmpty() && CarFragmentTest.rows("carts", "id", 2).isEmpty());
		assertEquals(1, CarFragmentTest.rows("carts", "id", 3).size());
	}

	@Test
	public void theBalanceNeedsAPaymentPasswordSetFirstAndCashOnDeliveryIsPlacedWithoutACoupon() throws Exception {
		SureOrderActivity order = settle("shop01");
		// a message with brackets, a comma and a plus goes as written
		order.findViewById(R.id.ll_message).performClick();
		forResult(order, goods -> {
			ExpandableListView list = (ExpandableListView) goods.findViewById(R.id.elv_sureorderId);
			View last = list.getExpandableListAdapter().getChildView(0, 1, true, null, list);
			((EditText) last.findViewById(R.id.et_sureoder_leavemessagesId)).setText("(上午)送货,谢谢+1");
			goods.findViewById(R.id.btn_sure).performClick();
		});
		// Choosing the balance without a payment password leads to a dialog whose confirm button
		// opens ModifyPayPswActivity.
		order.payOnRemainItem.performClick();
		submit(order);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
		assertEquals(ModifyPayPswActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
		// The order count is taken here so that exactly one new order can be checked later.
		int orders = TestApp.server.store.table("orders").size();

		order.payOnDeliveryItem.performClick();
		// without a network nothing is sent, and no loading dialog is left blocking the screen
		TestApp.online(false);
		submit(order);
		assertFalse(CommonUtils.dialogIsShowing());
		assertEquals(order.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
		TestApp.online(true);
		submit(order);
		SureOrderSuccessActivity success = (SureOrderSuccessActivity) TestApp.next();
		TestApp.waitFor("the screen", () -> true);
		// Cash on delivery hides both online payment buttons on the success screen.
		assertEquals(View.GONE, success.wechatPayButton.getVisibility());
		assertEquals(View.GONE, success.alipayButton.getVisibility());
		JSONObject placed = lastOrder();
		assertEquals(orders + 1, TestApp.server.store.table("orders").size());
		assertEquals(0, placed.getIntValue("payWay"));
		assertEquals(0.0, placed.getJSONArray("children").getJSONObject(0).getDoubleValue("couponMoney"), 0);
		assertEquals("(上午)送货,谢谢+1", placed.getJSONArray("children").getJSONObject(0).getString("remark"));
		// The coupon is still in state 0, since this order used none.
		assertEquals(0, CarFragmentTest.rows("coupons", "id", 1).get(0).getIntValue("state"));
	}

	@Test
	public void theRedPacketsAndTheBalancePayTheWholeOrderOnlyWithTheRightPaymentPassword() throws Exception {
		// User 3 is given 20 in red packets before shop03 settles.
		CarFragmentTest.rows("users", "id", 3).get(0).put("redPacket", 20.0);
		SureOrderActivity order = settle("shop03");
		order.redPackageLayout.performClick();
		order.payOnRemainItem.performClick();
		// The wrong password goes first; only after it does the test wait for the refusal toast
		// before trying the right one.
		for (String password : new String[] { "wrong123", "pay12345" }) {
			submit(order);
			((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.cle_msg)).setText(password);
			ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
			if (password.startsWith("wrong"))
				TestApp.waitFor("the refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		}
		assertTrue(TestApp.next() instanceof SureOrderSuccessActivity);
		// 5 x 45: 20 from the red packets, the rest from the balance of 500
		JSONObject placed = lastOrder(), user = CarFragmentTest.rows("users", "id", 3).get(0);
		assertTrue(placed.containsKey("paid"));
		assertEquals(20.0, placed.getDoubleValue("redMoney"), 0);
		assertEquals(205.0, placed.getDoubleValue("balance"), 0);
		assertEquals(6, placed.getJSONArray("children").getJSONObject(0).getIntValue("status"));
		assertEquals(295.0, user.getDoubleValue("balance"), 0);
		assertEquals(0.0, user.getDoubleValue("redPacket"), 0);
	}
}
