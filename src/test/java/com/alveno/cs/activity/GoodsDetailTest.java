/*
 * Opens a goods' detail through a member's search and exercises its favourite, the shop's
 * favourite, the coupon dialog, buying now and adding to the cart. openFromSearch logs in as
 * shop01, searches the keyword, taps the first data row under any list headers, and waits until
 * the detail's supplier part has loaded. kept reads the server's "favouriteGoods" table for user
 * 1. Buy now and add to cart both open a popup window, found through the application's shadow,
 * whose sure button the test taps after a fixed pause.
 */
package com.alveno.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;

/** A goods' detail, its favourite and its shop's, the shop's coupons, buy now. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

	@Test
	public void aMemberKeepsAGoodsSeesTheShopCouponsAndBuysItNow() throws Exception {
		GoodsDetailActivity detail = openFromSearch("农夫");
		assertEquals("农夫山泉 550ml*24瓶", detail.nameText.getText().toString().trim());
		// The stock count as the server has it.
		assertEquals("200", detail.countsText.getText().toString());
		assertEquals("2箱起批", detail.item1MinBuyText.getText().toString());
		assertEquals("金水饮品批发", detail.shopsNameText.getText().toString());

		// kept, then given up again; the shop is kept already
		detail.findViewById(R.id.ll_goods_detail_collect).performClick();
		TestApp.waitFor("kept", () -> "已收藏".equals(detail.collectText.getText().toString()));
		// The goods found by the keyword has id 4, the same id buy now later passes as goods_id.
		assertTrue(kept(4));
		detail.findViewById(R.id.ll_goods_detail_collect).performClick();
		TestApp.waitFor("given up", () -> "收藏商品".equals(detail.collectText.getText().toString()));
		assertFalse(kept(4));
		detail.findViewById(R.id.bt_godds_detail_supplier_collect).performClick();
		// Checked right after the click without polling: the shop is already among shop01's
		// favourites.
		assertEquals("您已收藏", ShadowToast.getTextOfLatestToast());

		detail.findViewById(R.id.ll_goods_detail_coupons).performClick();
		// couponDialog stays null until the coupons have been shown.
		TestApp.waitFor("the coupons", () -> detail.couponDialog != null);
		ListView coupons = (ListView) detail.couponDialog.findViewById(R.id.lv_getCouponse);
		// The adapter builds the first row directly, so the check does not depend on the dialog
		// being laid out.
		assertEquals("• 金水饮品满200减10", ((TextView) coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.tv_coupons_shopName)).getText().toString());

		detail.findViewById(R.id.ll_goods_detail_buy_now).performClick();
		PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(dialog.isShowing());
		Thread.sleep(800);
		dialog.getContentView().findViewById(R.id.tv_goods_detail_dialog_sure).performClick();
		// getNextStartedActivity consumes the intent, so the later buy now reads a fresh one.
		Intent order = shadowOf(detail).getNextStartedActivity();
		assertEquals(SureOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("4", order.getStringExtra("goods_id"));
		// The popup starts at the minimum order of 2 boxes shown on the detail.
		assertEquals("2", order.getStringExtra("goods_count"));
		assertEquals(1, order.getIntExtra("Source", 0));

		// an add to the cart leaves the goods' stock as it was: 5 can still be bought now
		detail.findViewById(R.id.ll_goods_detail_add_car).performClick();
		dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(dialog.isShowing());
		Thread.sleep(800);
		dialog.getContentView().findViewById(R.id.tv_goods_detail_dialog_sure).performClick();
		TestApp.waitFor("the add", () -> "成功加入到进货单".equals(ShadowToast.getTextOfLatestToast()));
		Thread.sleep(800);
		detail.findViewById(R.id.ll_goods_detail_buy_now).performClick();
		dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) dialog.getContentView().findViewById(R.id.et_goods_detail_dialog)).setText("5");
		Thread.sleep(800);
		dialog.getContentView().findViewById(R.id.tv_goods_detail_dialog_sure).performClick();
		// 5 is still accepted after the cart add, which the earlier comment explains.
		assertEquals("5", shadowOf(detail).getNextStartedActivity().getStringExtra("goods_count"));
	}

	@Test
	public void anActivityGoodsTellsTheTimeToTheActivitysEnd() throws Exception {
		GoodsDetailActivity detail = openFromSearch("奥利奥");
		// A goods in an activity shows a countdown label to the activity's end.
		assertEquals("距结束", detail.item4WhenText.getText().toString());
	}

	@Test
	public void goodsOutOfStockCannotBeAdded() throws Exception {
		GoodsDetailActivity detail = openFromSearch("七喜");
		assertEquals("0", detail.countsText.getText().toString());
		// With stock 0, the add-to-cart area is made unclickable rather than refusing on tap.
		assertFalse(detail.addCarLayout.isClickable());
	}

	/** The detail of the first goods a member finds by the keyword. */
	static GoodsDetailActivity openFromSearch(String keyword) throws Exception {
		SearchActivity2 search = SearchTest.openSearch(TestApp.startAndLogIn("shop01", "abc12345"));
		EditText edit = (EditText) search.findViewById(R.id.et_search_supplier_result);
		edit.setText(keyword);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SearchResultActivity result = (SearchResultActivity) TestApp.next();
		SearchTest.results(result, 1);
		ListView list = (ListView) result.findViewById(R.id.xlite_view);
		// ListView positions count header views first, so the first data row sits at the header
		// count: with one header it is position 1.
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
		GoodsDetailActivity detail = (GoodsDetailActivity) TestApp.next();
		// supplierLoaded is set once the shop part is filled, after which every field the tests
		// read is in place.
		TestApp.waitFor("the detail", () -> detail.supplierLoaded);
		return detail;
	}

	static boolean kept(int goods) {
		// Store rows come back as Object and are cast to fastjson JSONObject; a row counts only if
		// both its user is 1 and its goods id matches.
		return TestApp.server.store.table("favouriteGoods").stream()
				.anyMatch(f -> ((com.alibaba.fastjson.JSONObject) f).getIntValue("user") == 1 && ((com.alibaba.fastjson.JSONObject) f).getIntValue("goods") == goods);
	}
}
