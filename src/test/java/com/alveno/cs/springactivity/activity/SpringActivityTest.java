/*
 * Opens the campaign hub the way a user would, from the home screen's campaign icon. It checks the
 * open theme's goods, the member's supermarket and order count, the winners ticker, the red-packet
 * password box, the preheat state before the sale, and the member-only prompt for visitors.
 * openCampaign and openGridCell are shared with the other campaign tests, which reach their
 * screens through the hub's grid. Tests that change the campaign edit the fake server's store
 * before opening the hub, so the first load already sees the change.
 */
package com.alveno.cs.springactivity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.activity.GoodsDetailActivity;
import com.alveno.cs.activity.MainActivity;

/** The campaign hub, reached from the home's campaign icon. */
@RunWith(RobolectricTestRunner.class)
public class SpringActivityTest {

	/** From the start (a member, or a visitor for null) to the campaign hub through the home's campaign icon. */
	public static SpringActivity openCampaign(String user) throws Exception {
		// A null user starts as a visitor without logging in; every member here logs in with the
		// same password.
		MainActivity main = user == null ? TestApp.startAsVisitor() : TestApp.startAndLogIn(user, "abc12345");
		View entry = main.findViewById(R.id.ll_home_activity);
		// The click is held back until the icon is visible, so it happens on the loaded home
		// screen.
		TestApp.waitFor("the campaign icon", () -> entry.getVisibility() == View.VISIBLE);
		entry.performClick();
		return (SpringActivity) TestApp.next();
	}

	/** Opens the screen behind the campaign grid's cell (0 shake, 2 car, 3 phone, 4 order winners, 5 order fund, 6 stars). */
	static Activity openGridCell(SpringActivity spring, int cell) throws Exception {
		// Cells are the grid's children in order, so any change to the grid's layout shifts every
		// index the callers pass.
		spring.fenLeiView.getChildAt(cell).performClick();
		return TestApp.next();
	}

	@Test
	public void aMemberSeesTheOpenThemesGoodsHisOrdersAndTheWinners() throws Exception {
		SpringActivity spring = openCampaign("shop01");
		// The adapter is filled from a network answer, and its count stays 0 until that answer
		// arrives.
		TestApp.waitFor("the theme goods", () -> spring.adapter.getCount() > 0);

		// the third theme opened last (the fourth opens in 2099): its three goods, two a row
		assertEquals(2, spring.currentTab);
		assertEquals(3, spring.adapter.getmDatas().size());
		assertEquals("奥利奥夹心饼干 97g*24包", spring.adapter.getmDatas().get(0).Headline);
		assertEquals(View.VISIBLE, spring.qiDongLayout.getVisibility());
		assertEquals("好邻居超市：", spring.supermarketNameText.getText().toString());
		assertTrue(Integer.parseInt(spring.orderCountText.getText().toString()) > 0);
		TextView ticker = (TextView) spring.findViewById(R.id.tv_spring_prizetitle);
		assertTrue(ticker.getText().toString().contains("万家福超市获得微波炉"));
	}

	@Test
	public void aThemeOpensItsGoodsOnlyFromItsOpeningDate() throws Exception {
		SpringActivity spring = openCampaign("shop01");
		TestApp.waitFor("the theme goods", () -> spring.adapter.getCount() > 0);

		spring.findViewById(R.id.rb_4).performClick();
		TestApp.waitFor("the fourth theme", () -> spring.adapter.getmDatas().get(0).GoodsID == 1);
		spring.adapter.getView(0, null, spring.listView).findViewById(R.id.ll_1).performClick();
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
		assertEquals("活动还没开始敬请期待", toast.getText().toString());
		// No activity was started, so the not-yet-open theme blocks the detail screen rather than
		// only showing a toast.
		assertNull(shadowOf(spring).getNextStartedActivity());

		spring.findViewById(R.id.rb_1).performClick();
		// Both conditions are needed because the adapter still holds the fourth theme's goods
		// until the first theme's answer replaces them.
		TestApp.waitFor("the first theme", () -> spring.adapter.getmDatas().size() == 2 && spring.adapter.getmDatas().get(1).GoodsID == 4);
		// Each adapter row holds two goods; ll_2 is the second one, which is goods 4 of the first
		// theme.
		spring.adapter.getView(0, null, spring.listView).findViewById(R.id.ll_2).performClick();
		GoodsDetailActivity detail = (GoodsDetailActivity) TestApp.next();
		assertEquals("4", detail.getIntent().getStringExtra("goodsid"));
	}

	@Test
	public void theRedPacketBoxGrantsOnlyForTheRightPassword() throws Exception {
		SpringActivity spring = openCampaign("shop01");
		EditText password = (EditText) spring.headerView.findViewById(R.id.et_spring_red_package);
		password.setText("恭喜");
		spring.redPackageButton.performClick();
		// The dialog is polled until its title view exists, since the server's answer arrives
		// asynchronously.
		TestApp.waitFor("the answer", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
		assertEquals("口令有误，请重新输入！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();

		JSONObject me = TestApp.server.store.table("users").getJSONObject(0);
		// The balance is read before the right password is sent, so the grant can be checked as a
		// difference of 8.88.
		double wallet = me.getDoubleValue("redPacket");
		password.setText("恭喜发财");
		spring.redPackageButton.performClick();
		TestApp.waitFor("the red packet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_red_package_dialog_money) != null);
		// The 0.001 tolerance absorbs floating-point rounding in the sum of the old balance and
		// 8.88.
		assertEquals(wallet + 8.88, me.getDoubleValue("redPacket"), 0.001);
	}

	@Test
	public void beforeTheSaleTheHubPreheats() throws Exception {
		TestApp.server.store.table("campaigns").getJSONObject(0).put("saleStart", "2099-04-01 00:00:00");
		SpringActivity spring = openCampaign("shop01");
		TestApp.waitFor("the countdown", () -> spring.configModel != null);
		assertEquals(View.VISIBLE, spring.yuReLayout.getVisibility());
		assertEquals(View.GONE, spring.qiDongLayout.getVisibility());
		assertEquals(0, spring.adapter.getCount());
	}

	@Test
	public void visitorsSeeThePreheatAndAreAskedToLogIn() throws Exception {
		SpringActivity visited = openCampaign(null);
		assertEquals(View.VISIBLE, visited.yuReLayout.getVisibility());
		// Cell 0 is the shake screen; for a visitor, the click shows a dialog instead of starting
		// it.
		visited.fenLeiView.getChildAt(0).performClick();
		TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
		assertEquals("会员专享", title.getText().toString());
		assertNull(shadowOf(visited).getNextStartedActivity());
	}
}
