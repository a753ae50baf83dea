/*
 * Drives the app through the TestApp helpers. The test logs in, opens a supplier from the home
 * screen, adds goods to the cart from the shop's list and from a goods detail, and then opens the
 * cart screen. Each step waits for the server reply before checking the toast, the badge, the
 * server's stored cart rows or the cart screen. Views inside adapters are built by calling getView
 * directly and clicking the returned views. The popup under test is always the latest popup window
 * shown.
 */
package com.alveno.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.fragment.CarFragment;
import com.alveno.cs.fragment.CarFragmentTest;
import com.alveno.cs.homefragment.bean.SupplierHomeGoodsitemBean;
import com.alveno.cs.homefragment.view.HomeGlodGHSView;

/** Add to cart, from a shop's goods list and from the goods detail; the tab shows the count. */
@RunWith(RobolectricTestRunner.class)
public class AddToCartTest {

	/**
	 * This relies on the dialog being the popup window most recently shown.
	 */
	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The first view of the type in the tree. */
	static <T extends View> T find(View v, Class<T> type) {
		// The search is depth-first in child order. A matching child is searched a second time in
		// order to return its result.
		if (type.isInstance(v))
			return type.cast(v);
		// The instanceof check in the loop condition ends the loop at once for a view that has no
		// children.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (find(((ViewGroup) v).getChildAt(i), type) != null)
				return find(((ViewGroup) v).getChildAt(i), type);
		return null;
	}

	@Test
	public void aShopsListAndTheGoodsDetailAddToTheCart() throws Exception {
		MainActivity main = TestApp.startAndLogIn("shop01", "abc12345");
		View home = main.getSupportFragmentManager().getFragments().get(0).getView();
		// The supplier view appears only after the home screen's request returns.
		TestApp.waitFor("the suppliers", () -> find(home, HomeGlodGHSView.class) != null);
		// nothing stored as added yet: no badge
		TextView badge = (TextView) main.findViewById(R.id.tv_main_carnumId);
		// The badge starts hidden, before anything is added.
		assertEquals(View.GONE, badge.getVisibility());
		HomeGlodGHSView suppliers = find(home, HomeGlodGHSView.class);
		// getView returns a fresh view for row 0, and its click handler opens the shop.
		suppliers.getAdapter().getView(0, null, suppliers).findViewById(R.id.ll_content).performClick();
		Activity shop = TestApp.next();
		ListView list = (ListView) shop.findViewById(R.id.xListView);
		// The ListView wraps its adapter for headers and footers, so the goods adapter is
		// unwrapped to read its items.
		ListAdapter goods = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		TestApp.waitFor("the shop's goods", () -> goods.getCount() > 0);
		// Item 1 of the wrapped adapter must be goods 2.
		assertEquals("2", ((SupplierHomeGoodsitemBean) goods.getItem(1)).GoodsID);

		// the second goods of the shop's first row (goods 2, not in the cart yet), twice
		goods.getView(0, null, list).findViewById(R.id.im_last_add_to_car).performClick();
		assertEquals("¥ 43.5", ((TextView) popup().findViewById(R.id.tv_home_dialog_price)).getText().toString());
		// a cleared quantity: cancel still closes the popup
		((EditText) popup().findViewById(R.id.et_home_dialog_number)).setText("");
		popup().findViewById(R.id.ll_home_dialog_cancel).performClick();
		// Cancel must close the popup even with an empty quantity field.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// The same add icon is clicked again, which opens a fresh popup.
		goods.getView(0, null, list).findViewById(R.id.im_last_add_to_car).performClick();
		((EditText) popup().findViewById(R.id.et_home_dialog_number)).setText("2");
		popup().findViewById(R.id.tv_home_add_to_car).performClick();
		// The toast is the sign that the server accepted the add.
		TestApp.waitFor("the answer", () -> "成功加入进货单".equals(ShadowToast.getTextOfLatestToast()));
		// Among the server's cart rows for goods 2, the one whose mercenary is 0 must hold a count
		// of 2.
		assertEquals(2, CarFragmentTest.rows("carts", "goods", 2).stream().filter(c -> c.getIntValue("mercenary") == 0).findFirst().get().getIntValue("count"));
		// The badge text and its visibility change once the add succeeds.
		assertEquals("4", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());

		// the goods detail of goods 1: the cart holds 5 of its 120, so 116 more are refused
		goods.getView(0, null, list).findViewById(R.id.fl_1).performClick();
		GoodsDetailActivity detail = (GoodsDetailActivity) TestApp.next();
		// The add button becomes clickable only after the goods detail has loaded.
		TestApp.waitFor("the goods", () -> detail.findViewById(R.id.ll_goods_detail_add_car).isClickable());
		detail.findViewById(R.id.ll_goods_detail_add_car).performClick();
		((EditText) popup().findViewById(R.id.et_goods_detail_dialog)).setText("116");
		popup().findViewById(R.id.tv_goods_detail_dialog_sure).performClick();
		// The server refuses the quantity, and the toast names the stock of 120.
		TestApp.waitFor("the refusal", () -> "库存不足，仅剩120箱".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal, the stored count for goods 1 is still 5.
		assertEquals(5, CarFragmentTest.rows("carts", "goods", 1).get(0).getIntValue("count"));

		// the detail's cart icon opens the cart screen, which shows what was added
		detail.findViewById(R.id.rl_goods_detail_car).performClick();
		// CarActivity holds the cart fragment under the tag "car".
		CarFragment car = (CarFragment) ((CarActivity) TestApp.next()).getSupportFragmentManager().findFragmentByTag("car");
		// The test waits until CarFragmentTest.lines of the cart fragment equals the list 1, 4, 2,
		// 6.
		TestApp.waitFor("the cart", () -> CarFragmentTest.lines(car).equals(Arrays.asList(1, 4, 2, 6)));
	}
}
