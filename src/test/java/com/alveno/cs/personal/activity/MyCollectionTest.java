/*
 * Tests the favourites screen opened from the personal tab, whose goods and shops lists live in
 * separate fragments. list polls the fragments until one holds a ListView with the given id whose
 * data rows, headers and footers excluded, equal the expected count. remove long-presses the first
 * data row and confirms the dialog. Each removal is checked against the list and against the
 * store's favouriteGoods or favouriteShops table.
 */
package com.alveno.cs.personal.activity;

import static com.alveno.cs.personal.activity.AccountBookTest.openFromPersonal;
import static com.alveno.cs.personal.activity.AccountBookTest.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;

/** Favourite goods and shops: listed on two tabs, removed by a long press. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {

	static ListView list(MyCollectionActivity favourites, int id, int rows) throws Exception {
		// Uses a one-element array so the lambda can hand back the list it found, since a lambda
		// cannot assign a local variable.
		ListView[] list = new ListView[1];
		TestApp.waitFor("the favourites", () -> {
			for (Fragment f : favourites.getSupportFragmentManager().getFragments())
				if (f.getView() != null && f.getView().findViewById(id) != null)
					list[0] = (ListView) f.getView().findViewById(id);
			// Headers and footers are subtracted so the count covers favourites only. For example,
			// one header, one footer and an adapter count of 4 mean 2 favourites.
			return list[0] != null && list[0].getAdapter().getCount() - list[0].getHeaderViewsCount() - list[0].getFooterViewsCount() == rows;
		});
		return list[0];
	}

	/** Long-presses the first row and confirms the removal. */
	static void remove(ListView list) {
		// The first data row sits at position getHeaderViewsCount, not at 0.
		list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
		assertEquals("取消收藏？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
	}

	@Test
	public void favouriteGoodsAndShopsAreListedAndRemovedByALongPress() throws Exception {
		MyCollectionActivity favourites = (MyCollectionActivity) openFromPersonal("shop01", R.id.ll_goods);
		ListView goods = list(favourites, R.id.xlv_goods, 2);
		assertEquals("奥利奥夹心饼干 97g*24包", text(goods.getAdapter().getView(goods.getHeaderViewsCount(), null, goods), R.id.tv_goods_name));
		remove(goods);
		// Waiting for one row confirms the list reloaded after the removal, and the store size
		// confirms the server dropped the row.
		list(favourites, R.id.xlv_goods, 1);
		assertEquals(1, TestApp.server.store.table("favouriteGoods").size());

		// Switching to the shops tab brings up the fragment that holds xlv_supplier.
		favourites.findViewById(R.id.rb_supplisers).performClick();
		ListView shops = list(favourites, R.id.xlv_supplier, 2);
		assertEquals("中原食品商行", text(shops.getAdapter().getView(shops.getHeaderViewsCount(), null, shops), R.id.tv_search2_supplier_name));
		remove(shops);
		list(favourites, R.id.xlv_supplier, 1);
		assertEquals(1, TestApp.server.store.table("favouriteShops").size());
	}

	@Test
	public void aLoadMoreThatFailsOnTheNetworkSkipsNoPage() throws Exception {
		JSONArray saved = TestApp.server.store.table("favouriteGoods");
		for (int i = 0; i < 20; i++)
			saved.add(new JSONObject().fluentPut("id", 100 + i).fluentPut("user", 1).fluentPut("goods", 1));
		MyCollectionActivity favourites = (MyCollectionActivity) openFromPersonal("shop01", R.id.ll_goods);
		ListView goods = list(favourites, R.id.xlv_goods, 15);
		// the "load more" footer
		View more = goods.getAdapter().getView(goods.getAdapter().getCount() - 1, null, goods);
		// The first click fails with the server down and must not use up the page. The second
		// click, with the server back, loads the remaining 7 rows, so 15 + 7 = 22.
		TestApp.serverDown(more::performClick);
		more.performClick();
		list(favourites, R.id.xlv_goods, 22);
	}
}
