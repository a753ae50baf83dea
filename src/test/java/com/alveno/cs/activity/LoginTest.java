/*
 * Covers logging in by phone number, the server's refusals, and visitor entry, which depends on
 * the city the device reports. openLogin marks the guide as seen and launches the splash screen,
 * which leads to the login screen. logIn fills both fields and taps the button without waiting,
 * and user finds a row in the server's "users" table by login name or by phone. Location is fed
 * through the "tencent.location" system property, a comma-separated value whose last field is the
 * city, left empty when no city is found.
 */
package com.alveno.cs.activity;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.util.PreferenceUtils;

/** The login screen: log in with name or phone and password, or enter as a visitor. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void aMemberLogsInWithThePhoneNumber() throws Exception {
		// The phone number logs in shop01's account.
		TestApp.startAndLogIn("13900000001", "abc12345");

		MyApplication app = MyApplication.getInstance();
		assertFalse(app.isVisitor());
		// The locally stored token is the one the server issued to shop01.
		assertEquals(user("shop01").getString("token"), PreferenceUtils.getString(app, "token"));
		assertEquals(1, PreferenceUtils.getInt(app, "uid"));
		assertEquals("好邻居超市", PreferenceUtils.getString(app, "supermarketName"));
		// The "login" flag is what lets a later start skip the login screen.
		assertTrue("remembered", PreferenceUtils.getBoolean(app, "login"));
	}

	@Test
	public void theServerRefusesAWrongPasswordAndASuspendedAccount() throws Exception {
		LoginActivity login = openLogin();
		logIn(login, "shop01", "wrong123");
		TestApp.waitFor("the refusal", () -> StartTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "用户名或密码错误"));
		// A wrong password leaves the account without a token.
		assertNull(user("shop01").getString("token"));

		// shop02 is suspended: the app offers to call its station
		logIn(login, "shop02", "abc12345");
		TestApp.waitFor("the call dialog", () -> StartTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "13800000002"));
		// getNextStartedActivity returns null: the suspended account reached no screen.
		assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
	}

	@Test
	public void aVisitorEntersTheStationOfTheLocatedCity() throws Exception {
		LoginActivity login = openLogin();
		login.findViewById(R.id.tv_visitor).performClick();

		assertEquals(MainActivity.class, TestApp.next().getClass());
		assertTrue(MyApplication.getInstance().isVisitor());
		// The stations of the located city are stored under the city's name.
		assertTrue(PreferenceUtils.getString(login, "郑州市").contains("金水服务站"));
	}

	@Test
	public void aVisitorIsOfferedToRelocateAndToldWhenNoStationIsNearby() throws Exception {
		// the device finds no city
		System.setProperty("tencent.location", "34.62,112.45,");
		LoginActivity login = openLogin();
		login.findViewById(R.id.tv_visitor).performClick();
		Dialog relocate = ShadowDialog.getLatestDialog();
		assertTrue(StartTest.shows(relocate.getWindow().getDecorView(), "定位失败"));

		// located again: 洛阳市, where no station serves
		System.setProperty("tencent.location", "34.62,112.45,洛阳市");
		// The property is changed before the retry is tapped, so the relocation sees the new city.
		relocate.findViewById(R.id.tv_dialog_right).performClick();
		TestApp.waitFor("the answer", () -> "抱歉，你附近暂无可浏览的服务站，请登录".equals(ShadowToast.getTextOfLatestToast()));
		// The located city is stored even though no station serves it.
		assertEquals("洛阳市", PreferenceUtils.getString(login, "latest_city"));
		assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
	}

	/** A start after the guide was seen, with no login stored: the login screen. */
	static LoginActivity openLogin() throws Exception {
		PreferenceUtils.putBoolean(MyApplication.getInstance(), "firstIn", true);
		// The splash screen decides where to go from the stored flags; with no stored login it
		// opens the login screen.
		TestApp.launch(new Intent(TestApp.getInstance(), SplashActivity.class));
		return (LoginActivity) TestApp.next();
	}

	/** The server's user with this login name or phone. */
	static JSONObject user(String name) {
		// Matches either field of each row; null when no row has the name.
		for (Object u : TestApp.server.store.table("users"))
			if (name.equals(((JSONObject) u).getString("loginName")) || name.equals(((JSONObject) u).getString("phone")))
				return (JSONObject) u;
		return null;
	}

	/**
	 * Does not wait: callers poll for the dialog or take the next screen themselves.
	 */
	static void logIn(LoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.cet_userName)).setText(name);
		((EditText) login.findViewById(R.id.cet_psw)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}
}
