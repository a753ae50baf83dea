/*
 * Edits the account's delivery address, choosing the region through a chain of picker screens that
 * each return their pick by activity result. open logs in and waits until the form is filled from
 * the server. pick taps a row once the list has loaded and returns the next picker, or null when
 * that level finishes. deliver passes a finished picker's result back to the screen that started
 * it, so the test unwinds the chain by hand from the innermost level out.
 */
package com.alveno.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;

/** The one delivery address of the account, with the region picker. */
@RunWith(RobolectricTestRunner.class)
public class ModifyAddressTest {

	/**
	 * Finds a stored user by numeric id, or null; other tests reuse it.
	 */
	public static JSONObject user(int id) {
		for (Object u : TestApp.server.store.table("users"))
			if (((JSONObject) u).getIntValue("id") == id)
				return (JSONObject) u;
		return null;
	}

	static ModifyAddressActivity open(String shop) throws Exception {
		MainActivity main = TestApp.startAndLogIn(shop, "abc12345");
		main.findViewById(R.id.ll_home_tab4).performClick();
		main.findViewById(R.id.pv_address).performClick();
		ModifyAddressActivity address = (ModifyAddressActivity) TestApp.next();
		// The consignee being filled marks the form as loaded.
		TestApp.waitFor("the address", () -> address.consigneeEdit.getText().length() > 0);
		return address;
	}

	/** Taps the row of the picker's list once it has loaded; returns the next picker, or null when the pick is returned. */
	static Activity pick(Activity picker, int row) throws Exception {
		ListView list = (ListView) picker.findViewById(R.id.lv_provice);
		// Needs more rows than the index: row 1 waits for at least 2 entries.
		TestApp.waitFor("the regions", () -> list.getAdapter() != null && list.getAdapter().getCount() > row);
		// Only the position and id are passed; no row view is needed.
		list.performItemClick(null, row, row);
		// The last level finishes with its pick instead of starting another picker.
		return picker.isFinishing() ? null : TestApp.next();
	}

	/** Hands the finished child's result to the activity that started it for a result. */
	public static void deliver(Activity parent, Activity child) {
		// Robolectric does not return results by itself: the parent's pending for-result intent is
		// paired with the child's result code and data.
		Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	@Test
	public void theAddressIsChangedThroughTheRegionPicker() throws Exception {
		ModifyAddressActivity address = open("shop01");
		assertEquals("河南省郑州市金水区花园路街道", address.addressView.getText().toString());
		assertEquals("花园路1号", address.detailEdit.getText().toString());

		address.addressView.performClick();
		// Province row 0, city row 0, district row 1; each call starts the next level's screen.
		Activity province = TestApp.next(), city = pick(province, 0), district = pick(city, 0), street = pick(district, 1);
		// Picking a street ends the chain, so pick returns null.
		assertEquals(null, pick(street, 0));
		// Results are handed back innermost first, each level passing the full pick up to the one
		// before it.
		deliver(district, street);
		deliver(city, district);
		deliver(province, city);
		deliver(address, province);
		assertEquals("河南省郑州市二七区建设东路街道", address.addressView.getText().toString());

		address.detailEdit.setText("大学路100号");
		address.consigneeEdit.setText("王经理");
		address.phoneEdit.setText("0371-66001234");
		address.findViewById(R.id.bt_save_modify_address).performClick();
		TestApp.waitFor("the address saved", address::isFinishing);
		JSONObject u = user(1);
		// The chosen street is stored by its numeric code.
		assertEquals(410103001, u.getIntValue("street"));
		assertEquals("大学路100号 王经理 0371-66001234", u.get("address") + " " + u.get("linkman") + " " + u.get("mobile"));
		assertEquals("收货地址修改成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWrongPhoneOrAMissingConsigneeIsNotSentAndAShopWithoutAPhoneKeepsItsRegion() throws Exception {
		// shop04 has no phone: the form starts with an empty one
		ModifyAddressActivity address = open("shop04");
		assertEquals("", address.phoneEdit.getText().toString());
		address.consigneeEdit.setText("");
		address.findViewById(R.id.bt_save_modify_address).performClick();
		// An empty consignee is refused at once, before any request.
		assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
		address.consigneeEdit.setText("王经理");
		// A phone with 12 digits.
		address.phoneEdit.setText("139000000012");
		address.findViewById(R.id.bt_save_modify_address).performClick();
		assertEquals("请输入正确格式的电话", ShadowToast.getTextOfLatestToast());
		TestApp.waitFor("a while", () -> true);
		// The form stays open and the server still has the old linkman, so neither refused save
		// reached the server.
		assertTrue(!address.isFinishing() && "赵店主".equals(user(4).getString("linkman")));

		// the region as it was, a right phone
		address.phoneEdit.setText("13900000004");
		address.findViewById(R.id.bt_save_modify_address).performClick();
		TestApp.waitFor("the address saved", address::isFinishing);
		// The street code is the one the account had, since the region picker was never opened.
		assertEquals("410105001 王经理 13900000004", user(4).get("street") + " " + user(4).get("linkman") + " " + user(4).get("mobile"));
	}
}
