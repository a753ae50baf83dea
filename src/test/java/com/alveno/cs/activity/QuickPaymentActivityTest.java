/*
 * Walks the bank-card payment screen reached by submitting an order through SureOrderActivityTest,
 * and follows its progress through currentStep and the server's store. pay settles and submits the
 * user's cart and waits for the step pager to show; confirm enters a code, taps step 3's button
 * and waits for the expected toast. shop01 has no card and starts at step 1, while shop03 has one
 * bound card and starts at step 0.
 */
package com.alveno.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.alveno.cs.TestApp;
import com.alveno.cs.fragment.CarFragmentTest;
import com.alveno.cs.util.EncryptUtils;

/** Pay an order by bank card. The bank is a billing service: its stand-in leaves the order unpaid. */
@RunWith(RobolectricTestRunner.class)
public class QuickPaymentActivityTest {

	/** The member's cart checked out online: the quick-pay screen with its card list loaded. */
	static QuickPaymentActivity pay(String user) throws Exception {
		SureOrderActivity order = SureOrderActivityTest.settle(user);
		SureOrderActivityTest.submit(order);
		QuickPaymentActivity pay = (QuickPaymentActivity) TestApp.next();
		TestApp.waitFor("the cards", () -> pay.stepPager.getVisibility() == android.view.View.VISIBLE);
		return pay;
	}

	static void confirm(QuickPaymentActivity pay, String code, String answer) throws Exception {
		CarFragmentTest.pause();
		pay.verifyCodeEdit.setText(code);
		pay.step3Button.performClick();
		// answer is both the wait's label and the toast expected; any other toast keeps it
		// waiting.
		TestApp.waitFor(answer, () -> answer.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aNewCardIsBoundAndPaysOnlyWhenTheBankConfirms() throws Exception {
		QuickPaymentActivity pay = pay("shop01");
		assertEquals(1, pay.currentStep);
		pay.findViewById(com.alveno.cs.R.id.rl_supplier_bank_steps1).performClick();
		// Tapping step 1's row loads the debit and credit banks that are supported.
		TestApp.waitFor("the supported banks", () -> "工商银行,建设银行".equals(pay.debitBankCodes) && "工商银行".equals(pay.creditBankCodes));
		// The number is typed with spaces, while the bound card row is found by the number without
		// them.
		pay.cardNumberEdit.setText("6222 0202 0099 8877 665");
		pay.step1Button.performClick();
		TestApp.waitFor("the card's bank", () -> pay.currentStep == 2);
		assertEquals("(工商银行)", pay.bankCardNameText.getText().toString());
		pay.holderNameEdit.setText("王店长");
		pay.idCardEdit.setText("410105199001011234");
		pay.reservedPhoneEdit.setText("13900000001");
		pay.step2Button.performClick();
		TestApp.waitFor("the SMS step", () -> pay.currentStep == 3 && TestApp.server.store.lastSmsCode("13900000001") != null);
		// The placed order is read once and checked again after markPaid, so it must reflect later
		// changes in the store.
		JSONObject placed = SureOrderActivityTest.lastOrder();
		assertEquals(1, CarFragmentTest.rows("bankCards", "cardNo", "6222020200998877665").size());
		// the card fields travel encrypted, and the same number never reads the same twice
		assertNotEquals(EncryptUtils.aesEncrypt("6222020200998877665"), EncryptUtils.aesEncrypt("6222020200998877665"));

		// The right code still fails while the bank has not settled the payment: the order stays
		// unpaid and the screen stays open.
		confirm(pay, TestApp.server.store.lastSmsCode("13900000001"), "银行未确认扣款，本次支付未完成");
		assertFalse(placed.containsKey("paid"));
		assertFalse(pay.isFinishing());

		// test code plays the bank: it settles the payment, a new code confirms it
		TestApp.server.store.markPaid(placed.getString("no"));
		CarFragmentTest.pause();
		pay.findViewById(com.alveno.cs.R.id.tv_getverification_code).performClick();
		TestApp.waitFor("a new code", () -> TestApp.server.store.lastSmsCode("13900000001") != null);
		confirm(pay, TestApp.server.store.lastSmsCode("13900000001"), "支付成功");
		assertTrue(pay.isFinishing());
		assertTrue(placed.containsKey("paid"));
		// A paid order's first child takes status 6.
		assertEquals(6, placed.getJSONArray("children").getJSONObject(0).getIntValue("status"));
	}

	@Test
	public void aBoundCardAsksForTheRightSmsCode() throws Exception {
		QuickPaymentActivity pay = pay("shop03");
		assertEquals(0, pay.currentStep);
		assertEquals(1, pay.bankCards.size());
		pay.findViewById(com.alveno.cs.R.id.bt_quick_pay_psw_next_step0).performClick();
		TestApp.waitFor("the SMS step", () -> pay.currentStep == 3 && TestApp.server.store.lastSmsCode("13900000003") != null);
		// The code typed always differs from the one sent: "111111" when the sent code is
		// "000000", otherwise "000000".
		confirm(pay, "000000".equals(TestApp.server.store.lastSmsCode("13900000003")) ? "111111" : "000000", "验证码错误");
		assertFalse(SureOrderActivityTest.lastOrder().containsKey("paid"));

		// the back key asks before leaving the payment, and stays until the user answers
		pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(pay.exitDialog.isShowing());
		assertFalse(pay.isFinishing());
	}
}
