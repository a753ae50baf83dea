/*
 * Runs the two registration screens: stepOne goes from the login screen through phone, SMS code
 * and password, and fillShop fills step two and walks the area picker, in which province, city,
 * district and street are each their own activity. returnResult passes every finished picker's
 * result back to its parent, so the test itself delivers the results, innermost first. Assertions
 * read the new user through LoginTest.user and SMS codes from the server's store.
 */
package com.alveno.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;

/** Registering in two steps: the phone with its SMS code and a password, then the shop and its area. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Test
	public void aShopRegistersWithItsAreaAndSalesman() throws Exception {
		// A null code makes stepOne type the code that was sent.
		stepOne("13911112222", null);
		RegisterTwoActivity two = (RegisterTwoActivity) TestApp.next();
		fillShop(two, "金水区", "花园路街道");
		assertEquals("河南省郑州市金水区花园路街道", ((TextView) two.findViewById(R.id.et_register_address)).getText().toString());
		two.findViewById(R.id.et_register_salesman).performClick();
		TestApp.waitFor("the salesmen", () -> ShadowDialog.getLatestDialog().findViewById(R.id.clv_content) != null);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.clv_content)).performItemClick(null, 1, 1);
		// Registering follows the salesman picked at row 1 of the dialog.
		two.findViewById(R.id.bt_register).performClick();

		Activity success = TestApp.next();
		assertEquals(RegisterSuccessActivity.class, success.getClass());
		assertEquals("13800000001", ((TextView) success.findViewById(R.id.tv_registersuccess_call)).getText().toString());
		JSONObject user = LoginTest.user("13911112222");
		assertEquals("新开心超市", user.getString("supermarket"));
		// The user keeps station 1, the street's id, and row 1's salesman as referee, with
		// salesman id 1.
		assertEquals(1, user.getIntValue("station"));
		assertEquals(410105001, user.getIntValue("street"));
		assertEquals("赵业务", user.getString("referee"));
		assertEquals(1, user.getIntValue("salesman"));
	}

	@Test
	public void anotherAreaOffersItsOwnSalesmen() throws Exception {
		// the salesman picked for 金水区 goes with it when the shop picks 二七区 instead
		stepOne("13911115555", null);
		RegisterTwoActivity two = (RegisterTwoActivity) TestApp.next();
		fillShop(two, "金水区", "花园路街道");
		two.findViewById(R.id.et_register_salesman).performClick();
		TestApp.waitFor("the salesmen", () -> ShadowDialog.getLatestDialog().findViewById(R.id.clv_content) != null);
		Dialog first = ShadowDialog.getLatestDialog();
		((ListView) first.findViewById(R.id.clv_content)).performItemClick(null, 1, 1);
		fillShop(two, "二七区", "建设东路街道");
		// Changing the area clears the salesman picked before.
		assertEquals("", ((TextView) two.findViewById(R.id.et_register_salesman)).getText().toString());
		two.findViewById(R.id.et_register_salesman).performClick();
		// The wait needs a dialog other than first, so the old area's list is not read again.
		TestApp.waitFor("the salesmen of 二七区", () -> ShadowDialog.getLatestDialog() != first
				&& ShadowDialog.getLatestDialog().findViewById(R.id.clv_content) != null);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.clv_content)).performItemClick(null, 1, 1);
		assertEquals("钱业务", ((TextView) two.findViewById(R.id.et_register_salesman)).getText().toString());
	}

	@Test
	public void anAreaWithoutStationIsRegisteredButNotServed() throws Exception {
		// 中牟县 has no streets: the picker returns the district itself
		stepOne("13911113333", null);
		RegisterTwoActivity two = (RegisterTwoActivity) TestApp.next();
		// A null street makes fillShop wait for the street picker to finish by itself.
		fillShop(two, "中牟县", null);
		two.findViewById(R.id.bt_register).performClick();

		Activity success = TestApp.next();
		assertEquals("您所在的区域暂未开通服务", ((TextView) success.findViewById(R.id.tv_register_success_two)).getText().toString());
		// The account is still created, with state 6.
		assertEquals(6, LoginTest.user("13911113333").getIntValue("state"));
	}

	@Test
	public void theCodeAndThePasswordAreChecked() throws Exception {
		Activity one = stepOne("13911114444", "000000");
		TestApp.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused code opens no next screen.
		assertNull(shadowOf(MyApplication.getInstance()).peekNextStartedActivity());

		type(one, R.id.et_register_code, TestApp.server.store.lastSmsCode("13911114444"));
		// With the right code, "123456" is refused as too simple.
		type(one, R.id.et_register_password, "123456");
		type(one, R.id.et_register_password_again, "123456");
		one.findViewById(R.id.btn_register_next).performClick();
		assertEquals("输入的密码过于简单，请重新输入", ShadowToast.getTextOfLatestToast());

		// a phone that an account has already: to the login screen
		type(one, R.id.et_register_username, "13900000001");
		// Sending a code to a phone that already has an account opens the login screen.
		one.findViewById(R.id.btn_sendcode).performClick();
		assertEquals(LoginActivity.class, TestApp.next().getClass());
	}

	/** From the login screen: the phone, its SMS code (the one sent unless given) and a password, then "next". */
	static Activity stepOne(String phone, String code) throws Exception {
		LoginActivity login = LoginTest.openLogin();
		login.findViewById(R.id.tv_register).performClick();
		Activity one = TestApp.next();
		type(one, R.id.et_register_username, phone);
		one.findViewById(R.id.btn_sendcode).performClick();
		TestApp.waitFor("the SMS code", () -> TestApp.server.store.lastSmsCode(phone) != null);
		type(one, R.id.et_register_code, code != null ? code : TestApp.server.store.lastSmsCode(phone));
		// Every account made here gets the same password.
		type(one, R.id.et_register_password, "shop2024");
		type(one, R.id.et_register_password_again, "shop2024");
		one.findViewById(R.id.btn_register_next).performClick();
		return one;
	}

	/** The shop's name, address and consignee, and its area from the picker (河南省 郑州市 district [street]). */
	static void fillShop(RegisterTwoActivity two, String district, String street) throws Exception {
		type(two, R.id.et_register_shop_name, "新开心超市");
		type(two, R.id.et_register_address_detail, "花园路100号");
		type(two, R.id.et_register_consignee, "张店长");
		two.findViewById(R.id.et_register_address).performClick();
		// Each picker level is a new activity reached through TestApp.next.
		Activity province = TestApp.next();
		Activity city = pick(province, "河南省");
		Activity districts = pick(city, "郑州市");
		Activity streets = pick(districts, district);
		if (street != null)
			pick(streets, street);
		else
			TestApp.waitFor("the empty street list", streets::isFinishing);
		// Results go up innermost first; the assert in returnResult needs every level finishing
		// when its result is handed to the parent.
		returnResult(districts, streets);
		returnResult(city, districts);
		returnResult(province, city);
		returnResult(two, province);
	}

	/** Taps the row that shows the text, once the list has loaded; returns the screen it opens, if any. */
	static Activity pick(Activity picker, String text) throws Exception {
		ListView list = (ListView) picker.findViewById(R.id.lv_provice);
		// Waits for any row at all, not for the wanted text.
		TestApp.waitFor(text, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((Map<?, ?>) list.getAdapter().getItem(i)).containsValue(text))
				list.performItemClick(null, i, i);
		// null when the tap finished the picker, as at the last level; otherwise the screen it
		// opened.
		return picker.isFinishing() ? null : TestApp.next();
	}

	/** Hands the result the child set to the screen that opened it, as the system does. */
	static void returnResult(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		// The child's own intent stands for the request, with the result code and data the child
		// set.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/**
	 * Sets the text directly, without key events.
	 */
	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}
}
