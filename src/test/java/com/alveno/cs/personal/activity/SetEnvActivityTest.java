/*
 * Tests the server-environment switch reached from the login screen's hidden item. With firstIn
 * set, launching SplashActivity leads to LoginActivity, whose piv_set_huanjing opens
 * SetEnvActivity. Pressing button2 must label the screen with the online test environment and
 * store that environment's three hosts under sp_host, sp_java_host and sp_h5Host.
 */
package com.alveno.cs.personal.activity;

import android.content.Intent;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.activity.LoginActivity;
import com.alveno.cs.activity.SplashActivity;
import com.alveno.cs.util.PreferenceUtils;

/** The developer's switch of the server environment, behind the login screen's hidden item. */
@RunWith(RobolectricTestRunner.class)
public class SetEnvActivityTest {

	@Test
	public void theSwitchPointsTheNextStartAtTheChosenServers() throws Exception {
		// Sets firstIn to true before the splash launches, so the run takes the path from the
		// splash to the login screen.
		PreferenceUtils.putBoolean(MyApplication.getInstance(), "firstIn", true);
		TestApp.launch(new Intent(TestApp.getInstance(), SplashActivity.class));
		LoginActivity login = (LoginActivity) TestApp.next();
		login.findViewById(R.id.piv_set_huanjing).performClick();
		SetEnvActivity env = (SetEnvActivity) TestApp.next();
		// this run's hosts are none of the listed environments
		assertEquals("测试环境", ((TextView) env.findViewById(R.id.textView2)).getText().toString());

		env.findViewById(R.id.button2).performClick();
		assertEquals("线上测试环境", ((TextView) env.findViewById(R.id.textView2)).getText().toString());
		// "none" is the fallback passed to getHost, so a key that button2 did not write fails the
		// match.
		assertEquals(env.testHost, AppConstants.getHost("sp_host", "none"));
		assertEquals(env.testJavaHost, AppConstants.getHost("sp_java_host", "none"));
		assertEquals(env.testH5Host, AppConstants.getHost("sp_h5Host", "none"));
	}
}
