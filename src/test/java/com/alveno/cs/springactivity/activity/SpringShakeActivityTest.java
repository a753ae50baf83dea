/*
 * Drives the shake lottery with simulated accelerometer events and checks each draw against the
 * fake server's ticket pool and prize records. openShake reaches the shake screen through hub cell
 * 0 and waits for its lottery data. shake sends one strong reading to the screen's sensor
 * listeners. The tests cover a won prize and the winners list, a second shake during the first
 * draw's animation, a blank draw, no chances left, and the strategy page's own shake screen,
 * including after the campaign ends.
 */
package com.alveno.cs.springactivity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.entity.ShakeRuleInfo;
import com.alveno.cs.h5.activity.NormalH5Activity;
import com.alveno.cs.h5.activity.NormalH5ActivityTest;

/** Shake to win from the campaign hub (the draws come from the server's ticket pool: a third prize, a blank, a fifth). */
@RunWith(RobolectricTestRunner.class)
public class SpringShakeActivityTest {

	@Before
	public void soundsPlay() {
		// Every media source reports a 500 ms duration and no preparation delay, so the shake
		// sounds can prepare and play under Robolectric's media player shadow.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/** A jerk of the phone, as the accelerometer reports it to the screen's listener. */
	static void shake(Activity screen) {
		SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
		// The readings -14, 3 and 9.8 give a magnitude of about 17.3, well above gravity's 9.8 at
		// rest. The timestamp is fixed at 1 because each call sends one event.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { -14, 3, 9.8f })
				.setTimestamp(1).build());
	}

	static SpringShakeActivity openShake() throws Exception {
		SpringShakeActivity shake = (SpringShakeActivity) SpringActivityTest.openGridCell(SpringActivityTest.openCampaign("shop01"), 0);
		// The screen is returned only after its lottery home request has set shakeData.
		TestApp.waitFor("the lottery's home", () -> shake.shakeData != null);
		return shake;
	}

	@Test
	public void aMemberShakesWinsAPrizeAndFindsHimselfAmongTheWinners() throws Exception {
		SpringShakeActivity shake = openShake();
		TextView left = (TextView) shake.findViewById(R.id.tv_shake_remain_counts);
		// The remaining draws are read from the displayed text: 2 at first, then 1 after one draw.
		assertTrue(left.getText().toString().contains("2"));

		shake(shake);
		TestApp.waitFor("the result", () -> shake.dialog != null && shake.dialog.isShowing());
		// a prize that is no red packet: nothing says one was paid in
		assertEquals("", ((TextView) shake.dialog.findViewById(R.id.tv_spring_shake_dialog_money)).getText().toString());
		assertTrue(left.getText().toString().contains("1"));
		JSONArray winners = TestApp.server.store.table("prizeRecords");
		// The newest prize record is the last one in the table, and it belongs to user 1.
		assertEquals(1, winners.getJSONObject(winners.size() - 1).getIntValue("user"));
		assertEquals("iPhone6s", winners.getJSONObject(winners.size() - 1).getString("prize"));

		shake.dialog.findViewById(R.id.bt_red_package_dialog_right).performClick();
		shake.findViewById(R.id.rl_spring_shake_rule).performClick();
		ListView rules = (ListView) TestApp.next().findViewById(R.id.xlist_shake_rule);
		TestApp.waitFor("the winners", () -> rules.getAdapter().getCount() > rules.getHeaderViewsCount() + rules.getFooterViewsCount());
		ShakeRuleInfo newest = (ShakeRuleInfo) rules.getAdapter().getItem(rules.getHeaderViewsCount());
		assertEquals("好邻居超市", newest.SupermarketName);
		assertEquals("iPhone6s", newest.PrizeName);
		// the older row's time, sent without fractions of a second, is shown whole
		View older = rules.getAdapter().getView(rules.getHeaderViewsCount() + 1, null, rules);
		assertEquals("2020.04.05 16:20:00", ((TextView) older.findViewById(R.id.tv_item_shake_rule_time)).getText().toString());
	}

	@Test
	public void aShakeWhileTheDrawIsOnItsWayDrawsNothingMore() throws Exception {
		SpringShakeActivity shake = openShake();
		shake(shake);
		// the animation's three seconds: the draw is asked for, its answer not yet handled
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		shake(shake);
		TestApp.waitFor("the result", () -> shake.dialog != null && shake.dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		TestApp.waitFor("every answer", () -> true);
		// One of two chances is left, which shows that two shakes produced a single draw.
		assertEquals(1, TestApp.server.store.table("campaigns").getJSONObject(0).getJSONObject("chances").getIntValue("1"));
	}

	@Test
	public void aBlankDrawAndNoDrawsLeftSayNoPrize() throws Exception {
		// Removing the pool's first ticket, the third prize, makes the next draw the blank one.
		TestApp.server.store.table("campaigns").getJSONObject(0).getJSONArray("tickets").remove(0);
		int winners = TestApp.server.store.table("prizeRecords").size();
		SpringShakeActivity shake = openShake();

		shake(shake);
		TestApp.waitFor("the result", () -> shake.dialog != null && shake.dialog.isShowing());
		assertEquals("很抱歉，您没有中奖", ((TextView) shake.dialog.findViewById(R.id.tv_title)).getText().toString());
		shake.dialog.findViewById(R.id.tv_dialog_right).performClick();

		// Setting user 1's chances to 0 makes the next shake be refused. The unchanged
		// prize-record count below confirms that no draw was stored.
		TestApp.server.store.table("campaigns").getJSONObject(0).getJSONObject("chances").put("1", 0);
		shake(shake);
		TestApp.waitFor("the result", () -> shake.dialog.isShowing());
		assertEquals("您还未有抽奖资格\n快去获取抽奖资格吧", ((TextView) shake.dialog.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(winners, TestApp.server.store.table("prizeRecords").size());
	}

	@Test
	public void theStrategyPagesShakeDrawsForItsOwnLotteryWhileTheCampaignRuns() throws Exception {
		NormalH5Activity page = NormalH5ActivityTest.openStrategy();
		// Calls the bridge method the page's JavaScript would call to open this lottery's shake
		// screen.
		NormalH5ActivityTest.bridge(page).jsCallWebViewGoZBShake();
		SpringShakeActivity2 shake = (SpringShakeActivity2) TestApp.next();

		shake(shake);
		TestApp.waitFor("the result", () -> shake.dialog != null && shake.dialog.isShowing());
		assertEquals("恭喜您，您抽中三等奖!", ((TextView) shake.dialog.findViewById(R.id.tv_title)).getText().toString());
		JSONArray winners = TestApp.server.store.table("prizeRecords");
		// The record stored by this lottery carries sendType 1.
		assertEquals(1, winners.getJSONObject(winners.size() - 1).getIntValue("sendType"));
		shake.dialog.findViewById(R.id.tv_dialog_right).performClick();

		// Moving the campaign end into the past makes the next shake answer with the not-started
		// title.
		TestApp.server.store.table("campaigns").getJSONObject(0).put("end", "2020-05-28 23:59:59");
		shake(shake);
		TestApp.waitFor("the result", () -> shake.dialog.isShowing());
		assertEquals("活动未开始", ((TextView) shake.dialog.findViewById(R.id.tv_title)).getText().toString());
	}
}
