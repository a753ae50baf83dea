/*
 * Takes a logged-in member from the campaign hub into the car-draw and daily-phone winner screens,
 * grid cells 2 and 3, using SpringActivityTest's helpers. The first test checks the car winners,
 * grouped by day with masked phone numbers, and the visible countdown. It also checks the phone
 * winners narrowed by a supermarket-name search. The second test first edits the fake server's
 * campaign row so the car draw lies in the past, which hides the countdown. Its search matches no
 * winner, which empties the list and shows a toast. Each car screen is finished before the phone
 * screen is opened from the same hub.
 */
package com.alveno.cs.springactivity.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.customview.ClearEditText;

/** The winners of the car draw and of the daily phone, from the campaign hub. */
@RunWith(RobolectricTestRunner.class)
public class LotteryWinnersTest {

	@Test
	public void aMemberSeesTheCarWinnersByDayAndSearchesThePhoneWinners() throws Exception {
		SpringActivity spring = SpringActivityTest.openCampaign("shop01");
		LotteryCarActivity car = (LotteryCarActivity) SpringActivityTest.openGridCell(spring, 2);
		// Waiting on the loaded list's size keeps the row checks below from reading the container
		// before the server's answer is rendered.
		TestApp.waitFor("the car winners", () -> car.winners.size() == 2);
		// one day a row, the newest first, the phone masked
		LinearLayout day = (LinearLayout) car.winnerListContainer.getChildAt(0);
		assertEquals(2, car.winnerListContainer.getChildCount());
		assertEquals("04月15日", ((TextView) day.getChildAt(0)).getText().toString());
		assertEquals("139****4444", ((TextView) ((LinearLayout) day.getChildAt(1)).getChildAt(1)).getText().toString());
		assertEquals(View.VISIBLE, car.countdownView.getVisibility());
		car.finish();

		LotteryPhoneActivity phone = (LotteryPhoneActivity) SpringActivityTest.openGridCell(spring, 3);
		TestApp.waitFor("the phone winners", () -> phone.phones.size() == 2);
		((ClearEditText) phone.findViewById(R.id.cet_lottery_phone_search)).setText("万家福");
		phone.findViewById(R.id.tv_lottery_phone_search).performClick();
		TestApp.waitFor("the search", () -> phone.phones.size() == 1);
		assertEquals("万家福超市", phone.phones.get(0).Sm_Name);
	}

	@Test
	public void afterTheCarDrawTheCountdownGoesAndAnEmptySearchSaysSo() throws Exception {
		// The change goes into the store the fake server reads, so it must be made before the hub
		// opens for the first load to see it.
		TestApp.server.store.table("campaigns").getJSONObject(0).put("carDraw", "2020-06-01 10:00:00");
		SpringActivity spring = SpringActivityTest.openCampaign("shop01");
		LotteryCarActivity car = (LotteryCarActivity) SpringActivityTest.openGridCell(spring, 2);
		TestApp.waitFor("the car winners", () -> car.winners.size() == 2);
		assertEquals(View.GONE, car.countdownView.getVisibility());
		car.finish();

		LotteryPhoneActivity phone = (LotteryPhoneActivity) SpringActivityTest.openGridCell(spring, 3);
		TestApp.waitFor("the phone winners", () -> phone.phones.size() == 2);
		((ClearEditText) phone.findViewById(R.id.cet_lottery_phone_search)).setText("无此超市");
		phone.findViewById(R.id.tv_lottery_phone_search).performClick();
		TestApp.waitFor("the search", () -> phone.phones.isEmpty());
		assertEquals("暂无中奖数据", ShadowToast.getTextOfLatestToast());
	}
}
