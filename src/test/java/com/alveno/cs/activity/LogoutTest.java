/*
 * Logs shop01 in, opens the settings from the personal tab and confirms the logout dialog. It then
 * checks that the login screen opens, that both the main and settings screens are finishing, and
 * that a fresh start through the splash screen lands on login again.
 */
package com.alveno.cs.activity;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;

/** Logging out from the settings of the personal tab (the forced logout on HTTP 400: StartTest). */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@Test
	public void aMemberLogsOutAndMustLogInAtTheNextStart() throws Exception {
		MainActivity main = TestApp.startAndLogIn("shop01", "abc12345");
		main.findViewById(R.id.ll_home_tab4).performClick();
		// The personal tab's fragment is taken as the fragment at index 3, the fourth tab.
		main.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.rl_personal_settings).performClick();
		Activity settings = TestApp.next();
		settings.findViewById(R.id.btn_setting_logout).performClick();
		// tv_call is the confirm button of the logout dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();

		assertEquals(LoginActivity.class, TestApp.next().getClass());
		assertTrue(main.isFinishing() && settings.isFinishing());
		// the stored user is kept, but not logged in
		TestApp.launch(new Intent(TestApp.getInstance(), SplashActivity.class));
		assertEquals(LoginActivity.class, TestApp.next().getClass());
	}
}
