package com.alveno.cs.activity;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.homefragment.fragment.HomeMainFragment;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.PreferenceUtils;

/**
 * The start: the launcher screen goes on by itself to the app's first real screen. Run alone
 * (mvn test -Dtest=StartTest), it prints the screens it reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunGoesThroughTheGuideToTheHomeTabAsVisitor() throws Exception {
		MainActivity main = TestApp.startAsVisitor();

		assertTrue(MyApplication.getInstance().isVisitor());
		Fragment home = main.getSupportFragmentManager().getFragments().get(0);
		assertEquals(HomeMainFragment.class, home.getClass());
		// the first station of the located city, with its suppliers
		View content = home.getView().findViewById(R.id.ll_content);
		TestApp.waitFor("the home sections", () -> shows(content, "金水饮品批发"));
		assertTrue(shows(content, "中原食品商行"));
		assertTrue(shows(home.getView().findViewById(R.id.top_station), "金水服务站"));
	}

	@Test
	public void theSplashTakesTheServersImageAndTheSkipEndsItsCountdown() throws Exception {
		Activity splash = TestApp.launch(new Intent(TestApp.getInstance(), SplashActivity.class));
		TestApp.waitFor("the splash image", () -> (TestApp.server.getBaseUrl() + "img/splash.png")
				.equals(PreferenceUtils.getString(splash, "splash_main_url")));
		assertNull(shadowOf(splash.getApplication()).peekNextStartedActivity());
		splash.findViewById(R.id.fl_tiaoguo).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GuideActivity.class.getName(), shadowOf(splash.getApplication()).peekNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anotherAppStartsTheSplashWithAUserIdButNoSalesmanOrShop() throws Exception {
		// the salesmen's app hands over the shop's user and token; this token is not the shop's
		TestApp.launch(new Intent(TestApp.getInstance(), SplashActivity.class).putExtra("userId", "1").putExtra("token", "old"));
		assertEquals(LoginActivity.class, TestApp.next().getClass());
	}

	@Test
	public void theMainScreenOffersTheNewerVersionTheServerHolds() throws Exception {
		TestApp.server.store.table("versions").getJSONObject(0).fluentPut("versionCode", 2).put("version", "2.0");
		TestApp.startAsVisitor();
		TestApp.waitFor("the update dialog", () -> ShadowDialog.getShownDialogs().stream()
				.anyMatch(d -> d.isShowing() && shows(d.getWindow().getDecorView(), "最新版本：2.0")));
	}

	@Test
	public void aStoredLoginGoesThroughTheTokenLoginToTheMainScreen() throws Exception {
		// meanwhile the shop was renamed on the server: the token login brings the new name
		startAfterLogin(null);
		LoginTest.user("shop01").put("supermarket", "好邻居便利店");
		assertEquals(MainActivity.class, TestApp.next().getClass());
		TestApp.waitFor("the token login", () -> "好邻居便利店".equals(PreferenceUtils.getString(MyApplication.getInstance(), "supermarketName")));
		assertFalse(MyApplication.getInstance().isVisitor());
	}

	@Test
	public void aStoredLoginTheServerRefusesEndsOnTheLoginScreen() throws Exception {
		// logged in elsewhere since: the token login and the home data are refused with HTTP 400
		startAfterLogin("stale");
		assertEquals(MainActivity.class, TestApp.next().getClass());
		assertEquals(LoginActivity.class, TestApp.next().getClass());
		assertEquals("您的账户已在其他手机登录！", ShadowToast.getTextOfLatestToast());
	}

	/** Logs in (the login is remembered), leaves the app, and starts it again from the launcher. */
	static void startAfterLogin(String token) throws Exception {
		TestApp.startAndLogIn("shop01", "abc12345").finish();
		if (token != null)
			PreferenceUtils.putString(MyApplication.getInstance(), "token", token);
		UserManager.clearUserMemory();
		TestApp.launch(new Intent(TestApp.getInstance(), SplashActivity.class));
	}

	/** Whether a text view in the view shows the text. */
	static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}
}
