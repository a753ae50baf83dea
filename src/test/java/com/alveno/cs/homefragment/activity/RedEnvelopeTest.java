/*
 * Checks red-packet claims by password from the home banner, and the wallet they feed. The checks
 * run against the users, redPackets and redRecords tables of the test server. open logs in, taps
 * the banner tagged 1000 and waits for the two packets the claim screen lists. claim resets the
 * double-tap timer, types a password and taps claim. Results are read from the dialog each claim
 * shows and from the store. The last test checks that a load-more failing offline does not advance
 * the page.
 */
package com.alveno.cs.homefragment.activity;

import static com.alveno.cs.personal.activity.AccountBookTest.dialogText;
import static com.alveno.cs.personal.activity.AccountBookTest.row;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.personal.activity.MyRedPackageActivity;

/** Claiming a red packet by its password from the home banner, and the red-packet wallet. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeTest {

	static GetRedEnvelopeActivity open() throws Exception {
		MainActivity main = TestApp.startAndLogIn("shop01", "abc12345");
		View home = main.getSupportFragmentManager().getFragments().get(0).getView();
		// The banner is found by its tag, 1000, once the home has built it.
		TestApp.waitFor("the red-packet banner", () -> home.findViewWithTag(1000) != null);
		home.findViewWithTag(1000).performClick();
		GetRedEnvelopeActivity claim = (GetRedEnvelopeActivity) TestApp.next();
		// The claim screen lists the two packets user 1 got lately.
		TestApp.waitFor("the packets got lately", () -> claim.redPackageList.size() == 2);
		return claim;
	}

	static void claim(GetRedEnvelopeActivity claim, String password) {
		// Clearing lastClickTime lets each claim pass the screen's double-tap guard without
		// waiting.
		claim.lastClickTime = 0; // taps half a second apart
		((EditText) claim.findViewById(R.id.et_the_red_password)).setText(password);
		claim.findViewById(R.id.bt_get_red_envelope).performClick();
	}

	@Test
	public void theRightPasswordPutsThePacketIntoTheWallet() throws Exception {
		GetRedEnvelopeActivity claim = open();
		claim(claim, "恭喜发财");
		TestApp.waitFor("the red packet", () -> "¥8.88".equals(dialogText(R.id.tv_red_package_dialog_money)));
		// The balance grows from 10 to 18.88, that is 10 + 8.88, and packet 2's remaining count
		// drops to 29.
		assertEquals(18.88, row("users", "id", 1).getDoubleValue("redPacket"), 1e-9);
		assertEquals(29, row("redPackets", "id", 2).getIntValue("left"));

		// The dialog's left button leads to the wallet.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_red_package_dialog_left).performClick();
		MyRedPackageActivity wallet = (MyRedPackageActivity) TestApp.next();
		TestApp.waitFor("the wallet", () -> "18.88".equals(((TextView) wallet.findViewById(R.id.tv_red_package_money)).getText().toString()));
		ListView list = (ListView) wallet.findViewById(R.id.xlist_view_red_package);
		// The wallet lists four records, not counting headers and footers.
		assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		// every packet since used up or expired: a pull to refresh empties the wallet's list
		TestApp.server.store.table("redRecords").clear();
		// Calls the refresh directly, as a pull would.
		wallet.onRefresh();
		TestApp.waitFor("the refresh", () -> true);
		assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void aWrongPasswordAPacketGoneAndOneClaimedBeforeGetNothing() throws Exception {
		GetRedEnvelopeActivity claim = open();
		claim(claim, "恭喜发财啊");
		TestApp.waitFor("wrong password", () -> "口令有误，请重新输入！".equals(dialogText(R.id.tv_title)));
		claim(claim, "手慢无");
		TestApp.waitFor("none left", () -> "很抱歉，红包已抢光".equals(dialogText(R.id.tv_title)));
		claim(claim, "开业大吉");
		TestApp.waitFor("claimed before", () -> "您已经领过这个红包了".equals(dialogText(R.id.tv_title)));
		// None of the three claims changes the balance, which stays at 10.
		assertEquals(10, row("users", "id", 1).getDoubleValue("redPacket"), 1e-9);
	}

	@Test
	public void aLoadMoreWithoutANetworkSkipsNoPage() throws Exception {
		GetRedEnvelopeActivity claim = open();
		JSONArray records = TestApp.server.store.table("redRecords");
		// Twenty more records give user 101's wallet a further page to fetch.
		for (int i = 0; i < 20; i++)
			records.add(new JSONObject().fluentPut("id", 100 + i).fluentPut("smId", 101).fluentPut("amount", 1).fluentPut("type", 1)
					.fluentPut("time", "2018-05-01 09:00:00"));
		// The first load-more runs without a network and must leave the page number where it was.
		TestApp.online(false);
		claim.onLoadMore();
		TestApp.online(true);
		claim.onLoadMore();
		TestApp.waitFor("the second page", () -> claim.redPackageList.size() > 2);
		// 12 is the 2 rows already shown plus 10 from the next page, so the failed call skipped no
		// page.
		assertEquals(12, claim.redPackageList.size());
	}
}
