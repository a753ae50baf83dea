/*
 * Checks, under Robolectric, that push broadcasts reach a logged-in member's app. Two received
 * notifications raise the application's extraCounter to 2 and show that count on the home
 * fragment's message dot. An opened notification then starts the message screen. The push helper
 * builds each broadcast with the app's category, a notification id and an empty JSON extra.
 */
package com.alveno.cs.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.activity.MessageActivity;

/** A push notification counts as unread on the home's message dot; opening it opens the messages. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

	/** What the push service broadcasts to the app. */
	static void push(String action) {
		// Sends through the application context with the app's category and the two extras a
		// notification carries: id 7 and an empty but parseable JSON object.
		MyApplication.getInstance().sendBroadcast(new Intent(action).addCategory("com.alveno.cs")
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7).putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
	}

	@Test
	public void pushedNoticesCountOnTheHomeDotAndOpenTheMessages() throws Exception {
		MainActivity main = TestApp.startAndLogIn("shop01", "abc12345");
		TextView dot = (TextView) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.im_main_hasmsg);

		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		// The counter is polled rather than read at once because broadcast receivers run after
		// sendBroadcast has returned.
		TestApp.waitFor("the unread count", () -> MyApplication.getInstance().extraCounter == 2);
		assertEquals(View.VISIBLE, dot.getVisibility());
		assertEquals("2", dot.getText().toString());

		push(JPushInterface.ACTION_NOTIFICATION_OPENED);
		assertEquals(MessageActivity.class, TestApp.next().getClass());
	}
}
