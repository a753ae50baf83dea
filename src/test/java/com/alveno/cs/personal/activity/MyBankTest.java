/*
 * Exercises the bank-card screens reached from the account hub: binding a withdrawal card through
 * the bank, city and branch pickers, showing a bound card, and unbinding a quick-pay card with the
 * payment password. open logs in and returns the MyBankActivity; tapRow taps picker rows once
 * their adapters are filled. ModifyAddressTest.deliver hands a finished screen's result back to
 * the screen that started it. row looks in the server store to check what was saved or removed.
 */
package com.alveno.cs.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.activity.ModifyAddressTest;
import com.alveno.cs.manager.UserManager;

/** The withdrawal card (bind it, see it) with the bank, city and branch pickers, unbinding a quick-pay card. */
@RunWith(RobolectricTestRunner.class)
public class MyBankTest {

	/**
	 * Compares as strings, so an int such as 1 matches the column's text form. Returns the first
	 * matching row, or null.
	 */
	static JSONObject row(String table, String key, Object value) {
		for (Object o : TestApp.server.store.table(table))
			if (String.valueOf(value).equals(((JSONObject) o).getString(key)))
				return (JSONObject) o;
		return null;
	}

	/** My bank cards, from the account hub, loaded. */
	static MyBankActivity open(String name) throws Exception {
		MainActivity main = TestApp.startAndLogIn(name, "abc12345");
		main.findViewById(R.id.ll_home_tab4).performClick();
		main.findViewById(R.id.pv_myAccount).performClick();
		Activity hub = TestApp.next();
		hub.findViewById(R.id.rl_setting_withdraw).performClick();
		MyBankActivity bank = (MyBankActivity) TestApp.next();
		// The condition is already true, so this wait ends at its first check.
		TestApp.waitFor("the cards", () -> true);
		return bank;
	}

	/** Taps a row of a picker's list (row 1 is the first under the list's header) once it is there. */
	static void tapRow(Activity picker, int list, int row) throws Exception {
		ListView view = (ListView) picker.findViewById(list);
		// Waits until the adapter count exceeds row + 1 because the header takes position 0. For
		// row 1, the adapter must hold at least three entries, header included.
		TestApp.waitFor("the list", () -> view.getAdapter() != null && view.getAdapter().getCount() > row + 1);
		view.performItemClick(null, row, row);
	}

	@Test
	public void aWithdrawalCardIsBoundWithTheBankCityAndBranchPickers() throws Exception {
		MyBankActivity bank = open("shop01");
		// shop01 has no withdrawal card yet, so the header shows the bind-card prompt.
		assertEquals("去绑卡", bank.nameText.getText().toString());
		bank.headerView.findViewById(R.id.ll_bankcard).performClick();
		BindCardActivity bind = (BindCardActivity) TestApp.next();

		bind.findViewById(R.id.ll_choosebank).performClick();
		Activity banks = TestApp.next();
		tapRow(banks, R.id.lv_bank, 1);
		ModifyAddressTest.deliver(bind, banks);
		bind.findViewById(R.id.ll_chooseCity).performClick();
		Activity cities = TestApp.next();
		// The city picker is tapped twice on row 1, first for a province and then for a city in
		// it, which gives 河南省 郑州市.
		tapRow(cities, R.id.lv_adress, 1);
		tapRow(cities, R.id.lv_adress, 1);
		ModifyAddressTest.deliver(bind, cities);
		bind.findViewById(R.id.ll_zhihang).performClick();
		Activity branches = TestApp.next();
		// Row 2 of the branch list is the branch whose id 2 shows up as branchId in the saved
		// card.
		tapRow(branches, R.id.xListView, 2);
		ModifyAddressTest.deliver(bind, branches);
		// Joins the three picker results so one assertion checks bank, city and branch together.
		assertEquals("工商银行 / 河南省 郑州市 / 工商银行郑州经三路支行", text(bind, R.id.tv_changecard_bank) + " / " + text(bind, R.id.tv_changecard_bankcity)
				+ " / " + text(bind, R.id.tv_changecard_zhihang));

		bind.cardNumberEdit.setText("6222020200155556666");
		bind.nameEdit.setText("王店长");
		((EditText) bind.findViewById(R.id.cet_changecard_identitycard)).setText("410105198203034567");
		((EditText) bind.findViewById(R.id.cet_changecard_mobile)).setText("13900000001");
		bind.findViewById(R.id.btn_save).performClick();
		TestApp.waitFor("the card bound", bind::isFinishing);
		JSONObject card = row("withdrawCards", "user", 1);
		// The store records the bank as the code ICBC for 工商银行, the bank picked on row 1.
		assertEquals("ICBC 6222020200155556666 王店长 410105198203034567 2", card.get("bank") + " " + card.get("number") + " "
				+ card.get("accountName") + " " + card.get("idCard") + " " + card.get("branchId"));
		assertTrue(UserManager.getInstance().getCurrentUser().isHaveExtractCard());
		// Returning the bind screen's result to MyBankActivity makes it reload and show the new
		// card by bank name.
		ModifyAddressTest.deliver(bank, bind);
		TestApp.waitFor("the card shown", () -> "工商银行".equals(bank.nameText.getText().toString()));
		// 尾号6666 is built from the last four digits of the typed number 6222020200155556666.
		assertEquals("尾号6666", bank.leftSubText.getText().toString());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theBoundCardIsShownAndAnUnverifiedHolderIsOfferedRealNameVerification() throws Exception {
		MyBankActivity bank = open("shop04");
		// The test treats the header's tag as the sign that shop04's bound card has arrived, and
		// only clicks after that.
		TestApp.waitFor("the card", () -> bank.headerView.getTag() != null);
		bank.headerView.findViewById(R.id.ll_bankcard).performClick();
		BankCardChangeActivity card = (BankCardChangeActivity) TestApp.next();
		// The mobile number is shown masked, with its first three and last four digits kept, as in
		// 139****0004.
		assertEquals("建设银行 尾号3344 139****0004 赵店主", text(card, R.id.tv_bankName_cardChange) + " " + text(card, R.id.tv_number_cardChange)
				+ " " + text(card, R.id.tv_mobile_cardChange) + " " + text(card, R.id.tv_cardPerson));
		// The verification offer appears because shop04's holder is not verified, and its right
		// button leads to RealNameAuthenticActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
		assertEquals(RealNameAuthenticActivity.class, TestApp.next().getClass());
	}

	@Test
	public void aQuickPayCardIsUnboundWithThePaymentPassword() throws Exception {
		MyBankActivity bank = open("shop03");
		TestApp.waitFor("the quick-pay cards", () -> bank.adapter.getCount() == 1);
		// Clicks position 2, the one quick-pay card counted after the list's leading rows.
		bank.listView.performItemClick(null, 2, 0);
		PayMentCardActivity card = (PayMentCardActivity) TestApp.next();
		assertEquals("尾号5678", text(card, R.id.tv_withdraw_bankcard));
		card.findViewById(R.id.btn_delCard).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.cle_msg)).setText("pay00000");
		ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
		// A wrong payment password leaves the card bound and the screen open.
		TestApp.waitFor("the reply", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(card.isFinishing());

		card.findViewById(R.id.btn_delCard).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.cle_msg)).setText("pay12345");
		ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
		TestApp.waitFor("the card unbound", card::isFinishing);
		// bindId 1 is the quick-pay card's row, and null means the server deleted it.
		assertNull(row("bankCards", "bindId", 1));
		ModifyAddressTest.deliver(bank, card);
		// Delivering the result back makes the list reload, so it drops from one card to none.
		TestApp.waitFor("the list reloaded", () -> bank.adapter.getCount() == 0);
	}
}
