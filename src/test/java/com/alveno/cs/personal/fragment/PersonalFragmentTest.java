/*
 * Tests the personal tab of MainActivity against the server's seeded account centre. open clicks
 * tab 4 and takes the fourth fragment from the manager. The first test waits for personalBean,
 * checks counts, name, points and the message badge, and clicks each row in a table, comparing the
 * started activity's class. It then checks that the H5 page receives the user's token as a cookie.
 * Other tests cover a visitor asked to log in, and a token replaced in the store that sends the
 * user to login.
 */
package com.alveno.cs.personal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.activity.*;
import com.alveno.cs.h5.activity.NormalH5Activity;
import com.alveno.cs.personal.activity.LotteryRecordActivity;
import com.alveno.cs.personal.activity.MyAccountBookActivity;
import com.alveno.cs.personal.activity.MyCollectionActivity;
import com.alveno.cs.personal.activity.MyRedPackageActivity;

/** The personal tab shows the account centre the server holds, and each row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

	static PersonalFragment open(MainActivity main) {
		main.findViewById(R.id.ll_home_tab4).performClick();
		// Index 3 is the fourth fragment in the manager, which is the personal tab.
		return (PersonalFragment) main.getSupportFragmentManager().getFragments().get(3);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void theDashboardShowsTheAccountAndEveryRowOpensItsScreen() throws Exception {
		PersonalFragment personal = open(TestApp.startAndLogIn("shop01", "abc12345"));
		View root = personal.getView();
		// The figures below come from the server's account centre, so the test waits for
		// personalBean before reading them.
		TestApp.waitFor("the account centre", () -> personal.personalBean != null);
		// orders 1001 (two unpaid child orders), 1002 (to ship), 1003 (shipped) of the seed
		assertEquals("2", text(root, R.id.tv_personal_order_wait_for_pay));
		assertEquals("1", text(root, R.id.iv_personal_order_wait_for_delivery));
		assertEquals("1", text(root, R.id.iv_personal_order_Wait_for_goods));
		assertEquals("2", text(root, R.id.tv_goods));
		assertEquals("好邻居超市", text(root, R.id.tv_name));
		assertEquals("320", text(personal.integralItem, R.id.tv_top));
		assertEquals(View.VISIBLE, root.findViewById(R.id.im_main_hasmsg).getVisibility());

		// Each pair holds a view id and the activity its click must start, and several rows share
		// a target, e.g. ll_goods and ll_shops both open MyCollectionActivity.
		Object[][] rows = { { R.id.ll_header, MyAccountManagerActivity.class }, { R.id.pv_myAccount, MyAccountManagerActivity.class },
				{ R.id.ll_goods, MyCollectionActivity.class }, { R.id.ll_shops, MyCollectionActivity.class },
				{ R.id.rl_personal_order, MyOrderActivity.class }, { R.id.ll_order_item_1, MyOrderActivity.class },
				{ R.id.ll_order_item_3, MyOrderActivity.class }, { R.id.ll_order_item_4, MyOrderActivity.class },
				{ R.id.rl_personal_accountbook, MyAccountBookActivity.class }, { R.id.rl_personal_red_package, MyRedPackageActivity.class },
				{ R.id.rl_personal_coupons, MyCouponsActivity.class }, { R.id.rl_personal_integral, IntegralActivity.class },
				{ R.id.rl_zhongjiang, LotteryRecordActivity.class }, { R.id.pv_address, ModifyAddressActivity.class },
				{ R.id.rl_personal_settings, SettingsActivity.class }, { R.id.fl_personal_information, MessageActivity.class },
				{ R.id.pv_about, AboutActivity.class }, { R.id.pv_feedBack, FeedBackActivity.class } };
		for (Object[] row : rows) {
			root.findViewById((Integer) row[0]).performClick();
			// getNextStartedActivity removes the intent it returns, so each row's check sees only
			// the start caused by that row.
			assertEquals(((Class<?>) row[1]).getName(), shadowOf(TestApp.getInstance()).getNextStartedActivity().getComponent().getClassName());
		}
		// The service-station row opens a dialog rather than an activity.
		root.findViewById(R.id.pv_fuWuZhan).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// the share platform's page knows the member by the token cookie
		root.findViewById(R.id.tv_daji).performClick();
		NormalH5Activity daji = (NormalH5Activity) TestApp.next();
		TestApp.waitFor("the page", () -> shadowOf(daji.webView).getLastLoadedUrl() != null);
		// The cookie for the loaded url must equal user 1's token as the store holds it.
		assertEquals("token=" + ModifyAddressTest.user(1).getString("token"), CookieManager.getInstance().getCookie(shadowOf(daji.webView).getLastLoadedUrl()));
	}

	@Test
	public void aVisitorIsAskedToLogIn() throws Exception {
		PersonalFragment personal = open(TestApp.startAsVisitor());
		View root = personal.getView();
		assertEquals("登录/注册", text(root, R.id.tv_name));
		// the station the home tab browses
		TestApp.waitFor("the station of the home", () -> MyApplication.getInstance().getSSId() == 1);
		assertEquals("金水服务站", text(root, R.id.tv_serviceStation));
		root.findViewById(R.id.rl_personal_order).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("会员专享", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
		// The order row is for members only, so it shows the prompt and starts nothing.
		assertNull(shadowOf(TestApp.getInstance()).getNextStartedActivity());
	}

	@Test
	public void anAccountLoggedInElsewhereIsSentToLogin() throws Exception {
		MainActivity main = TestApp.startAndLogIn("shop01", "abc12345");
		// Replaces user 1's token in the store, so the token the app holds no longer matches, as
		// after a login on another phone.
		for (Object u : TestApp.server.store.table("users"))
			if (((JSONObject) u).getIntValue("id") == 1)
				((JSONObject) u).put("token", "a login on another phone");
		// Opening the tab sends a request with the old token. The reply finishes MainActivity and
		// starts LoginActivity with the toast.
		open(main);
		assertEquals(LoginActivity.class, TestApp.next().getClass());
		assertEquals("您的账户已在其他手机登录！", ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing());
	}
}
