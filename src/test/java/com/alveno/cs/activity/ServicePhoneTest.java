/*
 * Two routes are checked to end in the app's call dialog: a visitor tapping the visitor view on
 * the home tab, and a login as shop02 started from the splash. call() then confirms the number
 * shown, taps call and returns the next intent started on the application. The dial intent is
 * checked for ACTION_DIAL and a tel: URI holding the station's number.
 */
package com.alveno.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.util.PreferenceUtils;

/** Calling the service station from the call dialog. */
@RunWith(RobolectricTestRunner.class)
public class ServicePhoneTest {

	/** Taps "call" in the call dialog showing the number; returns what the app asked the system to do. */
	static Intent call(String phone) throws Exception {
		// The latest dialog is taken to be the call dialog; asserting its number confirms it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(phone, ((TextView) dialog.findViewById(R.id.tv_call_phone)).getText().toString());
		dialog.findViewById(R.id.tv_call).performClick();
		// getNextStartedActivity takes the intent off the application's record, so another call()
		// would see only a later one.
		return shadowOf(MyApplication.getInstance()).getNextStartedActivity();
	}

	@Test
	public void aVisitorCallsTheNearbyStationFromTheHome() throws Exception {
		MainActivity main = TestApp.startAsVisitor();
		// The visitor view is tapped only after main.updateTitle has been set.
		TestApp.waitFor("the station's phone", () -> main.updateTitle != null);
		main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.fl_visitor).performClick();
		Intent dial = call("13800000001");
		// ACTION_DIAL only opens the dialer with the number filled in; it places no call by
		// itself.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000001", dial.getDataString());
	}

	@Test
	public void aSuspendedAccountIsOfferedACallToItsStation() throws Exception {
		// firstIn is stored as true before the splash runs; the launch then goes on to the login
		// screen that next() returns.
		PreferenceUtils.putBoolean(MyApplication.getInstance(), "firstIn", true);
		TestApp.launch(new Intent(TestApp.getInstance(), SplashActivity.class));
		LoginActivity login = (LoginActivity) TestApp.next();
		((EditText) login.findViewById(R.id.cet_userName)).setText("shop02");
		((EditText) login.findViewById(R.id.cet_psw)).setText("abc12345");
		login.findViewById(R.id.btn_login).performClick();
		// A dialog alone is not enough, since another one can be the latest first; the wait also
		// needs the call button to be present.
		TestApp.waitFor("the call dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_call) != null);
		assertEquals("tel:13800000002", call("13800000002").getDataString());
	}
}
