/*
 * Covers the cart on main tab 3 and provides helpers that other tests reuse to open it, build a
 * row, list goods ids and read the server store. Each test logs in as shop01, whose cart holds two
 * shops, the first with two lines. Taps go to views built by the cart's expandable adapter. Their
 * effects are checked both in the fragment's shopGoods and in the carts, goods, favouriteGoods and
 * coupons tables of the store. pause must run before a tap that would otherwise fall inside the
 * app's double-tap window.
 */
package com.alveno.cs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import android.view.View;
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
import com.alveno.cs.util.CommonUtils;

/** The cart of Main tab 3: quantities, delete, move to favourites, a shop's coupons. */
@RunWith(RobolectricTestRunner.class)
public class CarFragmentTest {

	/** Main tab 3 with the cart loaded. */
	public static CarFragment openCart(MainActivity main) throws Exception {
		main.findViewById(R.id.ll_home_tab3).performClick();
		// Looked up by type, so the helper does not depend on where the manager lists the
		// fragment.
		CarFragment car = (CarFragment) main.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof CarFragment).findFirst().get();
		// Ready once shopGoods holds a shop and CommonUtils reports no dialog showing.
		TestApp.waitFor("the cart", () -> !car.shopGoods.isEmpty() && !CommonUtils.dialogIsShowing());
		return car;
	}

	/** The row of a cart line as the list draws it. */
	public static View row(CarFragment car, int shop, int line) {
		return car.adapter.getChildView(shop, line, line == car.adapter.getChildrenCount(shop) - 1, null, car.shopListView);
	}

	/** The goods ids of the lines the cart shows. */
	public static List<Integer> lines(CarFragment car) {
		// Shops are flattened in order, so the ids follow the cart's on-screen order.
		return car.shopGoods.stream().flatMap(s -> s.goodsInfoList.stream()).map(g -> g.cartInfo.GoodsID).collect(Collectors.toList());
	}

	/** Whether the cart line is selected. */
	public static boolean selected(CarFragment car, int shop, int line) {
		return car.shopGoods.get(shop).goodsInfoList.get(line).cartInfo.isSelected();
	}

	/** Lets the app's guard against double taps (800 ms of the wall clock) pass. */
	public static void pause() throws InterruptedException {
		// 850 ms clears the 800 ms window with 50 ms to spare. It is a real sleep because the
		// guard reads the wall clock.
		Thread.sleep(850);
	}

	/** The rows of a table of the server's state whose key has the value. */
	public static List<JSONObject> rows(String table, String key, Object value) {
		// Compares as strings, so 101 matches a stored number or text; the returned rows are the
		// store's live objects.
		return TestApp.server.store.table(table).stream().map(o -> (JSONObject) o)
				.filter(o -> String.valueOf(value).equals(o.getString(key))).collect(Collectors.toList());
	}

	@Test
	public void aMemberChangesAQuantityDeletesALineAndMovesOneToFavourites() throws Exception {
		CarFragment car = openCart(TestApp.startAndLogIn("shop01", "abc12345"));
		assertEquals("金水饮品批发", car.shopGoods.get(0).shopInfo.ShopName);
		assertEquals(2, car.shopGoods.get(0).goodsInfoList.size());

		pause();
		row(car, 0, 1).findViewById(R.id.rl_selectnum_addId).performClick();
		TestApp.waitFor("the new count", () -> car.shopGoods.get(0).goodsInfoList.get(1).cartInfo.Count == 3);
		assertEquals(3, rows("carts", "id", 2).get(0).getIntValue("count"));

		// edit mode: the second shop's line is deleted, then the first shop's second line goes to the favourites
		car.getView().findViewById(R.id.tv_mycar_edit).performClick();
		// In edit mode, the row's check box marks the line for the bulk delete or move.
		row(car, 1, 0).findViewById(R.id.cb_stock_check).performClick();
		car.getView().findViewById(R.id.tv_maincar_delete).performClick();
		// Confirms the dialog that the delete button opens.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
		TestApp.waitFor("the delete", () -> car.shopGoods.size() == 1);
		assertTrue(rows("carts", "id", 3).isEmpty());

		car.getView().findViewById(R.id.tv_mycar_edit).performClick();
		row(car, 0, 1).findViewById(R.id.cb_stock_check).performClick();
		car.getView().findViewById(R.id.tv_maincar_shoucang).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
		TestApp.waitFor("the move", () -> car.shopGoods.get(0).goodsInfoList.size() == 1);
		assertTrue(rows("carts", "id", 2).isEmpty());
		// The moved line was goods 4, which now appears among user 1's favourites.
		assertTrue(rows("favouriteGoods", "user", 1).stream().anyMatch(f -> f.getIntValue("goods") == 4));
	}

	@Test
	public void aCountAboveTheStockIsKeptButCannotBeSettled() throws Exception {
		CarFragment car = openCart(TestApp.startAndLogIn("shop01", "abc12345"));
		// The stock is cut in the store after the cart has loaded, so the cart still shows the old
		// count.
		rows("goods", "id", 4).get(0).put("stock", 2); // others bought the rest meanwhile
		pause();
		row(car, 0, 1).findViewById(R.id.rl_selectnum_addId).performClick();
		TestApp.waitFor("the warning", () -> "库存不足，仅剩2箱".equals(ShadowToast.getTextOfLatestToast()));
		// The count rises to 3 in the store even though only 2 are left; the toast is only a
		// warning.
		assertEquals(3, rows("carts", "id", 2).get(0).getIntValue("count"));

		car.getView().findViewById(R.id.rl_allCheck).performClick();
		car.getView().findViewById(R.id.tv_maincar_goCount).performClick();
		TestApp.waitFor("the refusal", () -> !selected(car, 0, 1));
		assertTrue(selected(car, 0, 0));
	}

	@Test
	public void aShopsCouponIsClaimedOnce() throws Exception {
		CarFragment car = openCart(TestApp.startAndLogIn("shop01", "abc12345"));
		// The group view of shop 0 carries the coupon button.
		car.adapter.getGroupView(0, true, null, car.shopListView).findViewById(R.id.tv_getCoupon).performClick();
		TestApp.waitFor("the coupons", () -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_getCouponse) != null);
		ListView coupons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_getCouponse);
		View coupon = coupons.getAdapter().getView(0, null, coupons);
		assertEquals("• 金水饮品满200减10", ((TextView) coupon.findViewById(R.id.tv_coupons_shopName)).getText().toString());

		coupon.findViewById(R.id.ll_coupons_right).performClick();
		// The first tap stores one coupon row granted from grant 1.
		TestApp.waitFor("the claim", () -> rows("coupons", "grant", 1).size() == 1);
		coupon.findViewById(R.id.ll_coupons_right).performClick();
		TestApp.waitFor("the answer", () -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
		// The second tap is refused, and the count of stored coupons stays at 1.
		assertEquals(1, rows("coupons", "grant", 1).size());
	}
}
