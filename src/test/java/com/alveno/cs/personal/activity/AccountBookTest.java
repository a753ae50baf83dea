/*
 * Tests the account book and withdrawing to the bound card against the server's users and
 * accountFlow tables. openFromPersonal and tap reach a screen through the personal tab, and
 * openWithdraw, ask and confirm carry a withdrawal through its steps. The row, last and dialogText
 * helpers read server rows and dialog texts, and the other tests call them as well.
 */
package com.alveno.cs.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.personal.fragment.PersonalFragment;

/** The account book (balance and flow) and withdrawing to the bound card. */
@RunWith(RobolectricTestRunner.class)
public class AccountBookTest {

	/** Logs the shop in, opens the personal tab and taps one of its rows; returns the screen it opens. */
	public static Activity openFromPersonal(String shop, int row) throws Exception {
		return tap(TestApp.startAndLogIn(shop, "abc12345"), row);
	}

	/** Taps one of the personal tab's rows; returns the screen it opens. */
	public static Activity tap(MainActivity main, int row) throws Exception {
		main.findViewById(R.id.ll_home_tab4).performClick();
		// Only the PersonalFragment gets the row click; if none is attached yet, nothing is tapped
		// before next is called.
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof PersonalFragment)
				f.getView().findViewById(row).performClick();
		return TestApp.next();
	}

	/** The server's row of the table whose key has the value. */
	public static JSONObject row(String table, String key, Object value) {
		// Compares through String.valueOf, so a numeric value matches the row's key read as a
		// string; it returns null when no row matches.
		for (Object o : TestApp.server.store.table(table))
			if (String.valueOf(value).equals(((JSONObject) o).getString(key)))
				return (JSONObject) o;
		return null;
	}

	public static JSONObject last(String table) {
		JSONArray rows = TestApp.server.store.table(table);
		// Expects a non-empty table, since an empty one would index -1.
		return rows.getJSONObject(rows.size() - 1);
	}

	/** The message of the latest dialog while it shows, else null. */
	public static String dialogText(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = d == null ? null : (TextView) d.findViewById(id);
		// Returns null when there is no dialog, when the dialog has no such view, or when it is no
		// longer showing.
		return t == null || !d.isShowing() ? null : t.getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void theBookShowsTheBalanceAndTheFlowAndOffersToBindACardBeforeWithdrawing() throws Exception {
		MyAccountBookActivity book = (MyAccountBookActivity) openFromPersonal("shop01", R.id.rl_personal_accountbook);
		TestApp.waitFor("the flow", () -> book.datas.size() == 2);
		assertEquals("120.00", book.balanceText.getText().toString());
		ListView list = book.listView;
		// The flow rows start after the header views and show signed amounts, an outflow as
		// -880.00 and an inflow as +1000.00.
		assertEquals("-880.00", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.tv_money));
		assertEquals("+1000.00", text(list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list), R.id.tv_money));

		book.findViewById(R.id.btn_tiXian).performClick();
		// Without a bound card the withdraw button shows a dialog, and its confirm button opens
		// BindCardActivity.
		assertEquals("抱歉，您还没绑定提现的银行卡", dialogText(R.id.tv_call_phone));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
		assertEquals(BindCardActivity.class, TestApp.next().getClass());
	}

	@Test
	public void aWithdrawalMovesTheAmountOutOfTheBalanceUntilTheBankPays() throws Exception {
		WithDrawActivity withdraw = openWithdraw("shop03");
		assertEquals("银行卡尾号：5432", withdraw.bankCardView.getText().toString());
		// shop03 starts with 500.00 available.
		assertEquals("500.00元", withdraw.availableView.getText().toString());
		WithDrawActivityNext next = ask(withdraw, "200");

		confirm(next, "pay12345");
		TestApp.waitFor("the success dialog", () -> "提现申请成功\n提现金额将在1-2日内到达您的银行卡".equals(dialogText(R.id.tv_call_phone)));
		JSONObject shop = row("users", "id", 3), flow = last("accountFlow");
		assertEquals(300, shop.getDoubleValue("balance"), 0);
		// The 200 withdrawn moves from the balance to frozen: 500 - 200 = 300 balance and 200
		// frozen, recorded as a flow row of type 0 and amount 200.
		assertEquals(200, shop.getDoubleValue("frozen"), 0);
		assertEquals(0, flow.getIntValue("type"));
		assertEquals(200, flow.getDoubleValue("amount"), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
		// Closing the success dialog finishes the confirm screen with result code 1001.
		assertEquals(1001, shadowOf(next).getResultCode());
		assertTrue(next.isFinishing());
	}

	@Test
	public void theAmountAndThePaymentPasswordAreChecked() throws Exception {
		WithDrawActivity withdraw = openWithdraw("shop03");
		withdraw.amountEdit.setText("600");
		assertEquals("您本次最多可提现500.00元", ShadowToast.getTextOfLatestToast());
		// An amount above the available 500 is reset to 500.00 with a toast, and 0.5 is refused
		// below the 1 yuan minimum.
		assertEquals("500.00", withdraw.amountEdit.getText().toString());
		withdraw.amountEdit.setText("0.5");
		withdraw.findViewById(R.id.btn_withdraw_askfor).performClick();
		assertEquals("单笔提现金额不可低于1元", ShadowToast.getTextOfLatestToast());

		WithDrawActivityNext next = ask(withdraw, "100");
		confirm(next, "wrong1234");
		TestApp.waitFor("the refusal", () -> "提现申请失败\n支付密码错误，请重新输入".equals(dialogText(R.id.tv_call_phone)));
		// A wrong payment password leaves the balance at 500 and keeps the confirm screen open.
		assertEquals(500, row("users", "id", 3).getDoubleValue("balance"), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
		assertFalse(next.isFinishing());
	}

	@Test
	public void withoutAPassedRealNameCheckTheWithdrawalScreenSendsTheUserToIt() throws Exception {
		WithDrawActivity withdraw = openWithdraw("shop04");
		// shop04 has RealNameStatus 0, so the screen shows a dialog whose right button opens
		// RealNameAuthenticActivity and finishes the withdrawal screen.
		assertEquals(0, withdraw.withdrawInfo.RealNameStatus);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
		assertEquals(RealNameAuthenticActivity.class, TestApp.next().getClass());
		assertTrue(withdraw.isFinishing());
	}

	static WithDrawActivity openWithdraw(String shop) throws Exception {
		MyAccountBookActivity book = (MyAccountBookActivity) openFromPersonal(shop, R.id.rl_personal_accountbook);
		book.findViewById(R.id.btn_tiXian).performClick();
		WithDrawActivity withdraw = (WithDrawActivity) TestApp.next();
		// withdrawInfo arrives asynchronously, and the callers read it right away.
		TestApp.waitFor("the card", () -> withdraw.withdrawInfo != null);
		return withdraw;
	}

	static WithDrawActivityNext ask(WithDrawActivity withdraw, String amount) throws Exception {
		withdraw.amountEdit.setText(amount);
		withdraw.findViewById(R.id.btn_withdraw_askfor).performClick();
		// The request button opens WithDrawActivityNext for the amount typed.
		return (WithDrawActivityNext) TestApp.next();
	}

	static void confirm(WithDrawActivityNext next, String password) {
		((EditText) next.findViewById(R.id.cet_surewithdraw_paypsw)).setText(password);
		// Types the payment password and taps confirm; the caller waits for the resulting dialog.
		next.findViewById(R.id.btn_makesure).performClick();
	}
}
