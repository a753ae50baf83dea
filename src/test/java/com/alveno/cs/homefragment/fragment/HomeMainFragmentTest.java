package com.alveno.cs.homefragment.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.activity.GoodsDetailActivity;
import com.alveno.cs.activity.LoginActivity;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.activity.SearchResultActivity;
import com.alveno.cs.activity.SubjectThreeActivity;
import com.alveno.cs.h5.activity.NormalH5Activity;
import com.alveno.cs.h5.bean.WebBean;
import com.alveno.cs.homefragment.activity.DailyShopActivity;
import com.alveno.cs.homefragment.activity.DingHuoHuiActivity;
import com.alveno.cs.homefragment.activity.GHSListActivity;
import com.alveno.cs.homefragment.activity.GetRedEnvelopeActivity;
import com.alveno.cs.homefragment.activity.SupplierHomeActivity;
import com.alveno.cs.homefragment.bean.HomeGHSBean;
import com.alveno.cs.homefragment.view.HomeBuyHistoryView;
import com.alveno.cs.homefragment.view.MyViewPager;

/** The home page of a visitor and of a member, its banners, shortcuts, suppliers and red-packet rain. */
@RunWith(RobolectricTestRunner.class)
public class HomeMainFragmentTest {

	@Test
	public void aVisitorBrowsesTheLocatedStationAndIsAskedToLogInForMembersOnlyParts() throws Exception {
		addSuppliers(12);
		HomeMainFragment home = home(TestApp.startAsVisitor());
		// the first station of 郑州市: its four banners and a first page of its 14 suppliers; the visitor now browses it
		assertEquals(4, ((LinearLayout) home.getView().findViewById(R.id.ll_yuan)).getChildCount());
		assertEquals("金水饮品批发", ((HomeGHSBean) home.goodsAdapter.getAdapter().getItem(0)).ShopName);
		assertEquals(10, home.goodsAdapter.getAdapter().getCount());
		assertEquals(1, MyApplication.getInstance().getSSId());
		assertEquals("金水服务站", MyApplication.getInstance().getSsName());
		// the banners turn by themselves while shown, and not when off the screen
		MyViewPager pager = (MyViewPager) home.getView().findViewById(R.id.my_pager);
		ViewGroup frame = (ViewGroup) pager.getParent();
		int page = pager.getCurrentItem();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNotEquals(page, pager.getCurrentItem());
		frame.removeView(pager);
		page = pager.getCurrentItem();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(page, pager.getCurrentItem());
		frame.addView(pager);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNotEquals(page, pager.getCurrentItem());

		banner(home, 1);
		assertEquals("会员专享", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
		banner(home, 3);
		Intent web = started(NormalH5Activity.class);
		assertEquals("夏季订货会", ((WebBean) web.getSerializableExtra("bean")).title);
		shortcut(home, 0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		home.getView().findViewById(R.id.iv_qrcode).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shortcut(home, 3);
		started(GHSListActivity.class);

		// more suppliers: the second page holds the last four
		home.onScrollY(0, 4);
		TextView footer = (TextView) home.getView().findViewById(R.id.view_footer);
		TestApp.waitFor("the end of the suppliers", () -> "已经全部加载完毕".equals(footer.getText().toString()));
		Set<Integer> shops = new HashSet<>();
		for (int i = 0; i < home.goodsAdapter.getAdapter().getCount(); i++)
			shops.add(((HomeGHSBean) home.goodsAdapter.getAdapter().getItem(i)).ShopsID);
		assertEquals(14, shops.size());
		assertEquals(14, home.goodsAdapter.getAdapter().getCount());
	}

	/** Gives the first station that many more suppliers, each with a goods (copies of the first ones). */
	public static void addSuppliers(int count) {
		JSONArray suppliers = TestApp.server.store.table("suppliers"), goods = TestApp.server.store.table("goods");
		for (int i = 0; i < count; i++) {
			JSONObject shop = (JSONObject) suppliers.getJSONObject(0).clone(), item = (JSONObject) goods.getJSONObject(0).clone();
			shop.putAll(Map.of("id", 100 + i, "name", "供货商" + i, "stations", new JSONArray(Arrays.asList(1))));
			item.putAll(Map.of("id", 100 + i, "supplier", 100 + i));
			suppliers.add(shop);
			goods.add(item);
		}
	}

	@Test
	public void aVisitorWhereNoStationServesIsSentToLogIn() throws Exception {
		// the phone is in 深圳市 (TestApp sets 郑州市 again for the next test)
		System.setProperty("tencent.location", "22.5431,114.0579,深圳市");
		MainActivity main = TestApp.startAsVisitor();
		assertEquals(LoginActivity.class, TestApp.next().getClass());
		assertTrue(main.isFinishing());
	}

	@Test
	public void aMemberSeesUnreadMessagesAndBoughtGoodsAndOpensBannersAndShortcuts() throws Exception {
		HomeMainFragment home = home(TestApp.startAndLogIn("shop01", "abc12345"));
		TextView unread = (TextView) home.getView().findViewById(R.id.im_main_hasmsg);
		TestApp.waitFor("the unread messages", () -> unread.getVisibility() == View.VISIBLE);
		assertEquals("2", unread.getText().toString());
		// six goods bought, four shown, the latest order's first
		GridView bought = (GridView) section(home, HomeBuyHistoryView.class).findViewById(R.id.cg_ghs);
		assertEquals(4, bought.getAdapter().getCount());
		bought.getAdapter().getView(0, null, bought).findViewById(R.id.ll_second).performClick();
		assertEquals("1", started(GoodsDetailActivity.class).getStringExtra("goodsid"));

		banner(home, 0);
		assertEquals("1", started(SupplierHomeActivity.class).getStringExtra("ShopsID"));
		banner(home, 1);
		assertEquals("3", started(GoodsDetailActivity.class).getStringExtra("goodsid"));
		banner(home, 2);
		assertEquals("3", started(SearchResultActivity.class).getStringExtra("b"));

		Class<?>[] shortcuts = { DailyShopActivity.class, DingHuoHuiActivity.class, SubjectThreeActivity.class, GHSListActivity.class };
		for (int tag = 0; tag < shortcuts.length; tag++) {
			shortcut(home, tag);
			started(shortcuts[tag]);
		}
		home.getView().findViewById(R.id.iv_red_package).performClick();
		started(GetRedEnvelopeActivity.class);
	}

	@Test
	public void aRedPacketCaughtInTheRainGivesAPasswordToClaim() throws Exception {
		HomeMainFragment home = home(TestApp.startAndLogIn("shop01", "abc12345"));
		// the rain falls every ten minutes: wait for the next one
		TestApp.waitFor("the countdown", () -> home.countdownActive);
		if (home.countdownSeconds < -40) {
			// the rain is about to stop: pull to refresh after it (by the server's clock) for the next one
			Thread.sleep(20_000);
			home.onScrollY(0, 1);
			TestApp.waitFor("the next countdown", () -> home.countdownSeconds > 0);
		}
		for (int s = 0; s < 700 && home.floatingViews.isEmpty(); s++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(9, home.floatingViews.size());

		// a hit fetches the passwords, the next one shows one of them
		catchPacket(home, 0);
		TestApp.waitFor("the passwords", () -> home.kouLings.size() == 2);
		Thread.sleep(300);
		catchPacket(home, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		String password = ((TextView) dialog.findViewById(R.id.tv_rg_kouling)).getText().toString();
		assertTrue(password, Arrays.asList("开业大吉", "恭喜发财").contains(password));
		dialog.findViewById(R.id.bt_red_package_dialog_right).performClick();
		assertEquals(password, started(GetRedEnvelopeActivity.class).getStringExtra("keyWord"));
	}

	static HomeMainFragment home(MainActivity main) throws Exception {
		HomeMainFragment home = (HomeMainFragment) main.getSupportFragmentManager().getFragments().get(0);
		TestApp.waitFor("the home data", () -> home.goodsAdapter != null && home.homeBean != null);
		return home;
	}

	/** Taps the banner page of the ad at that index. */
	static void banner(HomeMainFragment home, int index) {
		MyViewPager pager = (MyViewPager) home.getView().findViewById(R.id.my_pager);
		((View) pager.getAdapter().instantiateItem(pager, index)).findViewById(R.id.ll_content).performClick();
	}

	/** Taps the shortcut of the grid (its tag is its position). */
	static void shortcut(HomeMainFragment home, int tag) {
		ViewGroup guide = (ViewGroup) section(home, MyViewPager.class);
		GridView grid = (GridView) guide.getChildAt(0);
		grid.getAdapter().getView(tag, null, grid).findViewById(R.id.ll_content).performClick();
	}

	static View section(HomeMainFragment home, Class<?> type) {
		for (int i = 0; i < home.contentLayout.getChildCount(); i++)
			if (type.isInstance(home.contentLayout.getChildAt(i)))
				return home.contentLayout.getChildAt(i);
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The intent of the screen the app started, which must be of the type. */
	static Intent started(Class<?> type) throws Exception {
		TestApp.waitFor(type.getSimpleName(), () -> shadowOf(TestApp.getInstance()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(TestApp.getInstance()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Taps a falling red packet so that it is a hit (the app hits three taps in ten). */
	static void catchPacket(HomeMainFragment home, int index) {
		long seed = 0;
		while (new Random(seed).nextInt(100) >= HomeMainFragment.clickProbability)
			seed++;
		home.random.setSeed(seed);
		home.floatingViews.get(index).performClick();
	}
}
