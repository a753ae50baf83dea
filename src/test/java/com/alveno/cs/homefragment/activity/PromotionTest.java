/*
 * Opens the promotion zones from the home shortcuts and checks what each zone lists against the
 * test server's data. shortcut finds the shortcut grid inside the home pager and taps the entry at
 * a position. rows waits until a list holds a given number of data rows. popupList reads the list
 * inside the latest popup, which the filter buttons open. The order-fair test narrows full-gift
 * goods by supplier, category and price, and the frequent-goods test sorts by count and by date.
 * The full-piece page is driven through its script bridge, and the commission zone is reached by
 * relaunching as a salesman.
 */
package com.alveno.cs.homefragment.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.activity.CommissionGoodsActivity;
import com.alveno.cs.activity.GoodsDetailActivity;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.activity.SplashActivity;
import com.alveno.cs.activity.SubjectThreeActivity;
import com.alveno.cs.entity.CommissionGoods;
import com.alveno.cs.homefragment.adapter.SpringGoodsAdapter;
import com.alveno.cs.homefragment.bean.DailyGoods;
import com.alveno.cs.homefragment.fragment.DHHFragment;
import com.alveno.cs.homefragment.view.MyViewPager;
import com.alveno.cs.springactivity.bean.SpringActityGoodItemBean;
import com.alveno.cs.util.PreferenceUtils;
import com.github.brametra.activity.CaptureActivity;

/** The promotion zones opened from the home shortcuts: 订货会, 常进货, 满整件 and, for a salesman, 佣金专区. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

	@Test
	public void theOrderFairListsTheSpecialSaleAndFiltersTheFullGiftGoods() throws Exception {
		DingHuoHuiActivity fair = (DingHuoHuiActivity) shortcut(TestApp.startAndLogIn("shop01", "abc12345"), 1);
		// The special-sale tab shows one row, and its first item is checked.
		ListAdapter special = rows((ListView) fair.youHuiFragment.getView().findViewById(R.id.xListView), 1);
		assertEquals("奥利奥夹心饼干 97g*24包", ((SpringActityGoodItemBean) special.getItem(0)).Headline);

		fair.findViewById(R.id.rb_manzeng).performClick();
		DHHFragment gifts = fair.dhhFragment;
		TestApp.waitFor("the full gift tab", () -> gifts.getView() != null);
		// two goods a row
		SpringGoodsAdapter goods = (SpringGoodsAdapter) rows((ListView) gifts.getView().findViewById(R.id.xListView), 1);
		assertEquals(2, goods.getmDatas().size());
		// the supplier filter: 全部供货商, then the two suppliers with full-gift goods
		gifts.getView().findViewById(R.id.rb_ghs).performClick();
		ListView choices = popupList();
		// The filter offers the all-suppliers entry plus two suppliers.
		assertEquals(3, choices.getAdapter().getCount());
		// Position 2 picks the second supplier, which leaves one good.
		choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);
		TestApp.waitFor("中原食品商行's", () -> goods.getmDatas().size() == 1 && goods.getItem(0).Headline.startsWith("乐事"));
		// by price, after choosing a category instead
		gifts.getView().findViewById(R.id.rb_erjifenlei).performClick();
		choices = popupList();
		// Picking category entry 0 replaces the supplier filter, so both goods return.
		choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
		TestApp.waitFor("both again", () -> goods.getmDatas().size() == 2);
		gifts.getView().findViewById(R.id.rb_sort).performClick();
		choices = popupList();
		// Position 2 of the sort popup puts the cheaper good first.
		choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);
		TestApp.waitFor("the cheaper first", () -> goods.getItem(0).Headline.startsWith("芬达"));
	}

	@Test
	public void theFrequentlyBoughtGoodsSortByTimesAndByLastPurchase() throws Exception {
		DailyShopActivity daily = (DailyShopActivity) shortcut(TestApp.startAndLogIn("shop01", "abc12345"), 0);
		// The zone is ready once six goods have arrived.
		ListAdapter goods = rows(daily.listView, 6);
		daily.findViewById(R.id.rb_rate_daily).performClick();
		TestApp.waitFor("most bought first", () -> "奥利奥夹心饼干 97g*24包".equals(((DailyGoods) goods.getItem(0)).goodsTitle));
		// The most-bought good has a buy count of 3.
		assertEquals(3, ((DailyGoods) goods.getItem(0)).buyCount);
		daily.findViewById(R.id.rb_time_daily).performClick();
		TestApp.waitFor("bought longest ago first", () -> "雪碧 330ml*24听".equals(((DailyGoods) goods.getItem(0)).goodsTitle));
		// the server finds no goods any more (business code 0): the list empties
		TestApp.server.store.table("orders").clear();
		// Tapping the selected tab again refetches the list.
		daily.findViewById(R.id.rb_time_daily).performClick();
		TestApp.waitFor("no goods", () -> goods.getCount() == 0);
	}

	@Test
	public void theFullPiecePageShowsTheStationsOffersAndOpensItsGoods() throws Exception {
		SubjectThreeActivity subject = (SubjectThreeActivity) shortcut(TestApp.startAndLogIn("shop01", "abc12345"), 2);
		WebView web = (WebView) subject.findViewById(R.id.webview_home_subject3);
		// The page's query carries the station and supermarket of the logged-in member.
		assertEquals(TestApp.server.getBaseUrl() + "FullActivity/index?ssId=1&supermarketId=101", shadowOf(web).getLastLoadedUrl());

		// the page's links call the app: a goods of the station, one of another station
		SubjectThreeActivity.SubjectThreeJsBridge page = (SubjectThreeActivity.SubjectThreeJsBridge) shadowOf(web).getJavascriptInterface("WebViewFunc");
		// Goods 9 belongs to the member's station, so its detail loads.
		page.jsCallWebView(9);
		GoodsDetailActivity detail = (GoodsDetailActivity) TestApp.next();
		TestApp.waitFor("the goods", () -> "满10箱赠1箱".equals(((android.widget.TextView) detail.findViewById(R.id.tv_goods_detail_content)).getText().toString()));
		page.jsCallWebView(7);
		// For goods 7 of another station, the detail screen still opens; the refusal then arrives
		// as a toast.
		TestApp.next();
		TestApp.waitFor("the refusal", () -> "抱歉，你不在该商品的配送范围内".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aSalesmanFindsCommissionGoodsByCategoryNameAndBarcode() throws Exception {
		TestApp.startAndLogIn("shop01", "abc12345");
		// The app is left so that the launch below starts it afresh with the salesman extras.
		TestApp.leaveApp();
		// the salesman's app opens this one for the supermarket it signed in
		Intent launch = new Intent(TestApp.getInstance(), SplashActivity.class).putExtra("userId", "1").putExtra("salemaId", "1")
				.putExtra("token", PreferenceUtils.getString(TestApp.getInstance(), "token")).putExtra("shopId", "0")
				.putExtra("showYjGoods", true).putExtra("isShowTiCheng", true);
		TestApp.launch(launch);
		// For this launch, shortcut position 2 opens the commission zone.
		CommissionGoodsActivity zone = (CommissionGoodsActivity) shortcut((MainActivity) TestApp.next(), 2);
		ListAdapter goods = rows((ListView) zone.findViewById(R.id.tlv_goods), 2);
		// The second good shows a 5% ratio and a commission of 1.20.
		assertEquals("5%", ((CommissionGoods) goods.getItem(1)).royalty_ratio);
		assertEquals("1.20", ((CommissionGoods) goods.getItem(1)).commission);

		zone.findViewById(R.id.fl_right).performClick();
		CommissionSearchActivity search = (CommissionSearchActivity) TestApp.next();
		((EditText) search.findViewById(R.id.et_search)).setText("农夫");
		search.findViewById(R.id.tv_search_search).performClick();
		TestApp.waitFor("by name", () -> search.goodsList.size() == 1 && "4".equals(search.goodsList.get(0).goods_id));
		// the scanner returns a barcode to the search
		shadowOf(search.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		search.findViewById(R.id.rl_search).performClick();
		Intent scan;
		// Other screens may be started for a result first, so they are skipped until the capture
		// screen.
		do
			scan = shadowOf(search).getNextStartedActivityForResult().intent;
		while (!CaptureActivity.class.getName().equals(scan.getComponent().getClassName()));
		// The scanner's result hands the barcode to the search under search_key.
		shadowOf(search).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("search_key", "6901234567892"));
		TestApp.waitFor("by barcode", () -> search.goodsList.size() == 1 && "1".equals(search.goodsList.get(0).goods_id));
	}

	/** Taps the home shortcut (its tag is its position) and returns the screen it opens. */
	static Activity shortcut(MainActivity main, int tag) throws Exception {
		// The first fragment is the home page, whose content holds the shortcut pager.
		ViewGroup home = (ViewGroup) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ll_content);
		TestApp.waitFor("the shortcuts", () -> SupplierTest.section(home, MyViewPager.class) != null);
		// The first page of the pager is a grid of shortcuts.
		GridView grid = (GridView) ((ViewGroup) SupplierTest.section(home, MyViewPager.class)).getChildAt(0);
		// Each entry is built from the adapter at its position and tapped through its ll_content
		// view.
		grid.getAdapter().getView(tag, null, grid).findViewById(R.id.ll_content).performClick();
		return TestApp.next();
	}

	static ListView popupList() {
		// The filter popups show a list with id xListView in their content view.
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.xListView);
	}

	/** The rows of the list, once the given number arrived. */
	static ListAdapter rows(ListView list, int count) throws Exception {
		// Data rows are the adapter count minus headers and footers; for example, 8 entries with
		// one header and one footer make 6.
		TestApp.waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
		// Callers rely on the list wrapping its adapter in a HeaderViewListAdapter.
		return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}
}
