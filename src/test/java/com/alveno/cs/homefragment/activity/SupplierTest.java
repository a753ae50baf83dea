/*
 * Robolectric tests that drive the supplier list and a supplier's shop screen through real taps,
 * using the server data that TestApp serves. Each test starts logged in or as a visitor and
 * reaches GHSListActivity through the home shortcut grid or the search screen, or reaches
 * SupplierHomeActivity through the gold-supplier section. Replies arrive asynchronously, so every
 * check on activity fields or views first polls with TestApp.waitFor, and TestApp.next hands over
 * the screen each tap started. The section helper finds a home section by its view type.
 */
package com.alveno.cs.homefragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.activity.SearchActivity2;
import com.alveno.cs.customview.AddToCartDialog;
import com.alveno.cs.homefragment.bean.GHSFenLeiConditionBean;
import com.alveno.cs.homefragment.fragment.HomeMainFragmentTest;
import com.alveno.cs.homefragment.view.HomeGlodGHSView;
import com.alveno.cs.homefragment.view.MyViewPager;

/** The supplier list and its search, a shop's page. */
@RunWith(RobolectricTestRunner.class)
public class SupplierTest {

	@Test
	public void aMemberSortsFiltersAndSearchesTheSuppliersOfTheStation() throws Exception {
		MainActivity main = TestApp.startAndLogIn("shop01", "abc12345");
		// The first fragment is the home page, and its ll_content container holds the home
		// sections as direct children, which is what section scans.
		ViewGroup home = (ViewGroup) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ll_content);
		// The sections are added once the home data arrives, and section returns null until then,
		// so this polls instead of failing.
		TestApp.waitFor("the shortcuts", () -> section(home, MyViewPager.class) != null);
		// The pager's first child is the shortcut grid, and building cell 3 through the adapter
		// and clicking its ll_content stands in for a tap; the cast on the next line relies on
		// position 3 opening the supplier list.
		GridView shortcuts = (GridView) ((ViewGroup) section(home, MyViewPager.class)).getChildAt(0);
		shortcuts.getAdapter().getView(3, null, shortcuts).findViewById(R.id.ll_content).performClick();
		GHSListActivity list = (GHSListActivity) TestApp.next();
		// The suppliers and the category entries come from separate replies, so both counts are
		// awaited before the category at index 2 is checked and later tapped.
		TestApp.waitFor("the suppliers", () -> list.supplierList.size() == 2 && list.conditionAdapter.getCount() == 4);
		assertEquals("饼干", ((GHSFenLeiConditionBean) list.conditionAdapter.getItem(2)).CategoryName);

		// sales: the supplier with more orders first; date: the newest supplier first
		list.findViewById(R.id.ll_tab2).performClick();
		// Changing the sort reloads the list asynchronously, so the first row's shop name is
		// polled rather than read at once.
		TestApp.waitFor("by orders", () -> "金水饮品批发".equals(list.supplierList.get(0).ShopName));
		list.findViewById(R.id.ll_tab3).performClick();
		TestApp.waitFor("by date", () -> "中原食品商行".equals(list.supplierList.get(0).ShopName));
		ListView rows = (ListView) list.findViewById(R.id.xlistView);
		// Header views come before the data rows, so the first supplier sits at position
		// getHeaderViewsCount(), not 0.
		int first = rows.getHeaderViewsCount();
		rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, 0);
		// The first row after the date sort opens a screen whose ShopsID extra is the string "2".
		assertEquals("2", TestApp.next().getIntent().getStringExtra("ShopsID"));

		// the suppliers of 饼干, then a keyword within it that none matches
		list.conditionGrid.performItemClick(list.conditionAdapter.getView(2, null, list.conditionGrid), 2, 2);
		// Filtering by the category at index 2 leaves one supplier; the keyword search below runs
		// within that filter.
		TestApp.waitFor("饼干", () -> list.supplierList.size() == 1);
		list.searchEditText.setText("饮品");
		// rightClick is called directly with a null view to start the search with the typed
		// keyword.
		list.rightClick(null);
		TestApp.waitFor("none", () -> list.supplierList.isEmpty());
		// An empty result shows the fixed apology text in emptyText.
		assertEquals("抱歉，没有找到合适的供货商\n搜索试试吧~", list.emptyText.getText().toString());
	}

	@Test
	public void aPullUpLoadsTheNextPageOfTheSuppliers() throws Exception {
		// Adds 17 suppliers to station 1, which with the two already there makes 19: a first page
		// of 15 and a second page of 4.
		HomeMainFragmentTest.addSuppliers(17);
		GHSListActivity list = (GHSListActivity) PromotionTest.shortcut(TestApp.startAndLogIn("shop01", "abc12345"), 3);
		TestApp.waitFor("the first page", () -> list.supplierList.size() == 15);
		// onLoadMore is called directly in place of the pull-up gesture.
		list.onLoadMore();
		TestApp.waitFor("the second page", () -> list.supplierList.size() == 19);
		// The count of distinct ShopsID values equals the list size, so the second page repeats
		// none of the first page's rows.
		assertEquals(19, list.supplierList.stream().map(shop -> shop.ShopsID).distinct().count());
	}

	@Test
	public void aVisitorSearchesSuppliersByKeywordButMustLogInToOpenOne() throws Exception {
		MainActivity main = TestApp.startAsVisitor();
		// Waits until the app has set station 1 from the location before the search is opened.
		TestApp.waitFor("the station of the home", () -> MyApplication.getInstance().getSSId() == 1);
		main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.et_search).performClick();
		SearchActivity2 search = (SearchActivity2) TestApp.next();
		// Selects the second search tab; its result field is the one typed into next.
		search.findViewById(R.id.rb_item2_search2).performClick();
		EditText edit = (EditText) search.findViewById(R.id.et_search_supplier_result);
		edit.setText("食品");
		// IME_ACTION_SEARCH stands in for the keyboard's search key.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		GHSListActivity list = (GHSListActivity) TestApp.next();
		TestApp.waitFor("the suppliers", () -> list.supplierList.size() == 1);
		assertEquals("中原食品商行", list.supplierList.get(0).ShopName);
		ListView rows = (ListView) list.findViewById(R.id.xlistView);
		int first = rows.getHeaderViewsCount();
		rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, 0);
		// For a visitor, tapping a supplier shows the members-only dialog, identified by its title
		// text.
		assertEquals("会员专享", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void aMemberBrowsesAShopByTabCategoryPriceAndKeywordAndKeepsIt() throws Exception {
		MainActivity main = TestApp.startAndLogIn("shop03", "abc12345");
		ViewGroup home = (ViewGroup) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ll_content);
		TestApp.waitFor("the gold suppliers", () -> section(home, HomeGlodGHSView.class) != null);
		ListAdapter gold = ((HomeGlodGHSView) section(home, HomeGlodGHSView.class)).getAdapter();
		gold.getView(0, null, home).findViewById(R.id.ll_content).performClick();
		SupplierHomeActivity shop = (SupplierHomeActivity) TestApp.next();
		// Shop info and the goods arrive separately, so both are awaited before the name and the
		// counts in the radio labels are checked.
		TestApp.waitFor("the shop", () -> shop.hasShopInfo && shop.goodsList.size() == 6);
		assertEquals("金水饮品批发", shop.shopNameText.getText().toString());
		assertEquals("全部商品(6)", shop.allGoodsRadio.getText().toString());
		assertEquals("活动(2)", shop.activityRadio.getText().toString());

		shop.activityRadio.performClick();
		TestApp.waitFor("the activity goods", () -> shop.goodsList.size() == 2);
		// The activity tab lists its two goods in this order.
		assertEquals("雪碧 330ml*24听", shop.goodsList.get(0).Headline);
		assertEquals("芬达橙味 330ml*24听", shop.goodsList.get(1).Headline);
		shop.allGoodsRadio.performClick();
		TestApp.waitFor("all goods", () -> shop.goodsList.size() == 6);
		// the third levels of the shop: 汽水, then by price, cheapest first
		Thread.sleep(800);
		shop.findViewById(R.id.ll_supplier_home_tab1).performClick();
		// Tab 1 opens a popup of the shop's categories, which shows once its data has arrived, so
		// the popup is polled for.
		TestApp.waitFor("the categories", () -> shop.popupWindow != null && shop.popupWindow.isShowing());
		ListView thirds = (ListView) shop.popupWindow.getContentView().findViewById(R.id.xListView);
		assertEquals(4, thirds.getAdapter().getCount());
		// Entry 2 of the four narrows the goods to three.
		thirds.performItemClick(thirds.getAdapter().getView(2, null, thirds), 2, 2);
		TestApp.waitFor("汽水", () -> shop.goodsList.size() == 3);
		Thread.sleep(800);
		shop.findViewById(R.id.ll_supplier_home_tab4).performClick();
		// After the tab 4 price sort the expected goods are first and third, which checks the
		// order and not only the count.
		TestApp.waitFor("cheapest first", () -> "雪碧 330ml*24听".equals(shop.goodsList.get(0).Headline) && shop.goodsList.get(2).Headline.startsWith("芬达"));
		Thread.sleep(800);
		shop.searchEditText.setText("七喜");
		shop.findViewById(R.id.tv_search_supplier_result).performClick();
		TestApp.waitFor("七喜", () -> shop.goodsList.size() == 1 && shop.goodsList.get(0).Headline.startsWith("七喜"));
		// a keyword none of the shop's goods matches empties the list
		Thread.sleep(800);
		shop.searchEditText.setText("薯片");
		shop.findViewById(R.id.tv_search_supplier_result).performClick();
		TestApp.waitFor("none", () -> shop.goodsList.isEmpty());
		// A search with no match shows noGoodsLayout, and the next matching search hides it again,
		// so the empty state is reset on each result.
		assertEquals(View.VISIBLE, shop.noGoodsLayout.getVisibility());
		Thread.sleep(800);
		shop.searchEditText.setText("七喜");
		shop.findViewById(R.id.tv_search_supplier_result).performClick();
		TestApp.waitFor("七喜 again", () -> shop.goodsList.size() == 1);
		assertEquals(View.GONE, shop.noGoodsLayout.getVisibility());

		// the cart icon of a goods opens the add dialog
		ListView goods = (ListView) shop.findViewById(R.id.xListView);
		// The cart icon of the first data row, past the header views, is clicked; the shadow's
		// latest popup must be an AddToCartDialog that is showing.
		goods.getAdapter().getView(goods.getHeaderViewsCount(), null, goods).findViewById(R.id.im_before_add_to_car).performClick();
		PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(dialog instanceof AddToCartDialog && dialog.isShowing());

		Thread.sleep(800);
		shop.collectionButton.performClick();
		TestApp.waitFor("kept", () -> shop.isCollected);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The newest row of the server's favouriteShops table must link user 3 to shop 1.
		JSONObject kept = (JSONObject) TestApp.server.store.table("favouriteShops").get(TestApp.server.store.table("favouriteShops").size() - 1);
		assertEquals(3, kept.getIntValue("user"));
		assertEquals(1, kept.getIntValue("shop"));
		Thread.sleep(800);
		shop.collectionButton.performClick();
		// A second tap once isCollected is set only reports that the shop is already kept.
		assertEquals("您已收藏", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Scans the direct children in order and returns the first instance of the type. It returns
	 * null rather than throwing, which lets waitFor keep polling until the section appears.
	 */
	static View section(ViewGroup home, Class<?> type) {
		for (int i = 0; i < home.getChildCount(); i++)
			if (type.isInstance(home.getChildAt(i)))
				return home.getChildAt(i);
		return null;
	}
}
