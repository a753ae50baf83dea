/*
 * Tests the pre-store top-up reached from the home campaign screen. open logs in, opens
 * SpringActivity, clicks the grid cell tagged 1 and waits for two recent pre-stores. submit types
 * an amount and presses the store button; payment checks that a QuickPaymentActivity intent with
 * payMentType 1 was started and returns it. The tests compare that intent with the preStores row,
 * then check balance and red packet in the store, using payPreStore to mark a top-up paid.
 */
package com.alveno.cs.personal.activity;

import static com.alveno.cs.personal.activity.AccountBookTest.dialogText;
import static com.alveno.cs.personal.activity.AccountBookTest.last;
import static com.alveno.cs.personal.activity.AccountBookTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.activity.QuickPaymentActivity;
import com.alveno.cs.springactivity.activity.SpringActivity;

/** Pre-storing money (topped up through the billing service) and the reward red packet it earns. */
@RunWith(RobolectricTestRunner.class)
public class PreStoreTest {

	/** Logs the shop in and opens pre-store from the campaign screen's grid. */
	static PreStoreActivity open(String shop) throws Exception {
		MainActivity main = TestApp.startAndLogIn(shop, "abc12345");
		View entry = main.findViewById(R.id.ll_home_activity);
		// Waits for the campaign entry to become visible before clicking it.
		TestApp.waitFor("the campaign entry", () -> entry.getVisibility() == View.VISIBLE);
		entry.performClick();
		SpringActivity spring = (SpringActivity) TestApp.next();
		ViewGroup grid = (ViewGroup) spring.findViewById(R.id.spring_fenLeiLayout);
		// Clicks each grid cell tagged 1. Calling equals on Integer.valueOf(1) also copes with
		// cells whose tag is null.
		for (int i = 0; i < grid.getChildCount(); i++)
			if (Integer.valueOf(1).equals(grid.getChildAt(i).getTag()))
				grid.getChildAt(i).performClick();
		PreStoreActivity pre = (PreStoreActivity) TestApp.next();
		TestApp.waitFor("the recent pre-stores", () -> pre.historyList.size() == 2);
		return pre;
	}

	static Intent submit(PreStoreActivity pre, String amount) throws Exception {
		pre.moneyInput.setText(amount);
		// Finds the store button through the root view of tipsText.
		pre.tipsText.getRootView().findViewById(R.id.btn_preStoreMoney).performClick();
		return payment();
	}

	static Intent payment() throws Exception {
		// Peeks so that waiting does not take the started intent; getNextStartedActivity then
		// removes it.
		TestApp.waitFor("the payment screen", () -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
		Intent pay = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
		assertEquals(QuickPaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(1, pay.getIntExtra("payMentType", 0));
		return pay;
	}

	@Test
	public void aPreStoreGoesToThePaymentAndWaitsThereUnpaid() throws Exception {
		PreStoreActivity pre = open("shop01");
		assertEquals("预存满1000元可领取预存红包", pre.tipsText.getText().toString());
		Intent pay = submit(pre, "2000");
		JSONObject made = last("preStores");
		assertEquals(made.getString("serial"), pay.getStringExtra("CombinePayNumber"));
		// OrderMoney carries the amount in double form, so 2000 becomes "2000.0".
		assertEquals("2000.0", pay.getStringExtra("OrderMoney"));
		assertEquals(2000, made.getDoubleValue("amount"), 0);
		// Submitting only creates the record, so there is no paid flag yet and user 1's balance
		// stays 120.
		assertFalse(made.containsKey("paid"));
		assertEquals(120, row("users", "id", 1).getDoubleValue("balance"), 0);
	}

	@Test
	public void tooMuchIsRefusedAndLessThanTheRewardMinimumIsConfirmedFirst() throws Exception {
		PreStoreActivity pre = open("shop01");
		pre.moneyInput.setText("2000000");
		pre.tipsText.getRootView().findViewById(R.id.btn_preStoreMoney).performClick();
		// 2000000 is over the 1,000,000 cap named in the message, so it is refused with a toast
		// and no dialog.
		assertEquals("请输入小于100万的预存金额", ShadowToast.getTextOfLatestToast());

		pre.moneyInput.setText("500");
		pre.tipsText.getRootView().findViewById(R.id.btn_preStoreMoney).performClick();
		TestApp.waitFor("the question", () -> "预存满1000.00元才可领取预存红包，确定继续预存吗？".equals(dialogText(R.id.tv_call_phone)));
		// 500 is below the 1000 reward minimum, so a question comes first. tv_call_cancel is the
		// button that goes on to payment here, as the 500 record created next shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_call_cancel).performClick();
		assertEquals(500, row("preStores", "serial", payment().getStringExtra("CombinePayNumber")).getDoubleValue("amount"), 0);
	}

	@Test
	public void aPaidPreStoreEarnsTheRewardRedPacketOnce() throws Exception {
		String serial = submit(open("shop01"), "2000").getStringExtra("CombinePayNumber");
		TestApp.server.store.payPreStore(serial);
		// Paying the 2000 raises user 1's balance from 120 to 2120 and adds an accountFlow row
		// carrying the same serial.
		assertEquals(2120, row("users", "id", 1).getDoubleValue("balance"), 0);
		assertEquals(serial, last("accountFlow").getString("serial"));

		// what the paid top-up opens (PaymentResultCallback)
		Robolectric.buildActivity(PreStoreSucActivity.class).setup();
		// The first success screen grants 18.80, taking the red-packet total to 28.8, from 10
		// before.
		TestApp.waitFor("the red packet", () -> "￥18.80".equals(dialogText(R.id.tv_title)));
		assertEquals(28.8, row("users", "id", 1).getDoubleValue("redPacket"), 1e-9);
		// A second success screen gets the sold-out message, and the total stays 28.8.
		Robolectric.buildActivity(PreStoreSucActivity.class).setup();
		TestApp.waitFor("no second one", () -> "抱歉，红包已经抢光".equals(dialogText(R.id.tv_title)));
		assertEquals(28.8, row("users", "id", 1).getDoubleValue("redPacket"), 1e-9);
	}
}
