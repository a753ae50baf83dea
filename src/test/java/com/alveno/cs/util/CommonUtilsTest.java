/*
 * Checks two CommonUtils helpers. process400Error2 treats status 400 as a login on another phone:
 * it toasts, starts LoginActivity and finishes the screen. Any other status only toasts the
 * generic error string. getSHA256 returns the digest as lowercase hex.
 */
package com.alveno.cs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alveno.cs.R;
import com.alveno.cs.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	@Test
	public void status400MeansLoggedInElsewhereOtherStatusesOnlyToast() {
		// A plain activity, built and resumed by Robolectric, is the context whose started intents
		// and finishing flag can be inspected.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		CommonUtils.process400Error2(screen, 500);
		assertEquals(screen.getString(R.string.error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());

		CommonUtils.process400Error2(screen, 400);
		assertEquals("您的账户已在其他手机登录！", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void sha256IsLowerCaseHex() throws Exception {
		// SHA-256 yields 32 bytes, so the expected string is 64 lowercase hex digits.
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", CommonUtils.getSHA256("abc"));
	}
}
