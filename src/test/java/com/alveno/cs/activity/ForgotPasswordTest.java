/*
 * Walks the forgot-password flow from the login screen through the SMS code screen, the retype
 * screen and the success screen, and back to login with the new password. The helper forgot types
 * a name on the login screen, opens the forgot screen and presses next once. It returns that
 * screen, so a test can type other names into its field and press next again. SMS codes are read
 * from the test server's store by phone number, so the wrong-code case builds a value that is sure
 * to differ from the code sent.
 */
package com.alveno.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;

/** Forgot password: the account by name, an SMS code to its phone, a new password, then log in with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

	@Test
	public void aMemberSetsANewPasswordAndLogsInWithIt() throws Exception {
		forgot("shop01");
		PhoneCodeActivity phoneCode = (PhoneCodeActivity) TestApp.next();
		// The account's phone is shown with its middle four digits masked.
		assertEquals("用户名        139****0001", ((TextView) phoneCode.findViewById(R.id.tv_phonecode_phoneId)).getText().toString());
		// Waits until the screen has set authCode, so the code read from the store next is the one
		// this request sent.
		TestApp.waitFor("the SMS code", () -> phoneCode.authCode != null);
		RegisterTest.type(phoneCode, R.id.et_phonecode_codeId, TestApp.server.store.lastSmsCode("13900000001"));
		phoneCode.findViewById(R.id.btn_next).performClick();

		Activity retype = TestApp.next();
		RegisterTest.type(retype, R.id.et_enterpasswordId, "newpass88");
		RegisterTest.type(retype, R.id.et_surepasswordId, "newpass88");
		retype.findViewById(R.id.btn_next).performClick();
		Activity success = TestApp.next();
		assertEquals(ModifySuccessActivity.class, success.getClass());
		success.findViewById(R.id.btn_msnext).performClick();

		LoginActivity login = (LoginActivity) TestApp.next();
		// The login screen comes back with the account's name filled in.
		assertEquals("shop01", ((TextView) login.findViewById(R.id.cet_userName)).getText().toString());
		LoginTest.logIn(login, "shop01", "newpass88");
		assertEquals(MainActivity.class, TestApp.next().getClass());
		// The new password logs in as a member, not as a visitor.
		assertFalse(MyApplication.getInstance().isVisitor());
	}

	@Test
	public void unknownOrSuspendedAccountsAndAWrongCodeGoNoFurther() throws Exception {
		Activity forgot = forgot("nobody");
		TestApp.waitFor("the answer", () -> "用户名不存在".equals(ShadowToast.getTextOfLatestToast()));
		// peekNextStartedActivity does not consume the intent; null means the refusal started no
		// screen.
		assertNull(shadowOf(MyApplication.getInstance()).peekNextStartedActivity());
		// a name is sent whole, "&" and all
		ShadowToast.reset();
		// Had only "shop01" reached the server it would be found; the same refusal shows the whole
		// text was looked up.
		RegisterTest.type(forgot, R.id.et_forgetpsw, "shop01&x=1");
		forgot.findViewById(R.id.btn_next).performClick();
		TestApp.waitFor("the answer", () -> "用户名不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(MyApplication.getInstance()).peekNextStartedActivity());

		// suspended: the user may call the station
		RegisterTest.type(forgot, R.id.et_forgetpsw, "shop02");
		forgot.findViewById(R.id.btn_next).performClick();
		// StartTest.shows searches the dialog's view tree for the station's phone number.
		TestApp.waitFor("the call dialog", () -> StartTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "13800000002"));
		assertNull(shadowOf(MyApplication.getInstance()).peekNextStartedActivity());

		// A phone number is accepted in place of a login name.
		RegisterTest.type(forgot, R.id.et_forgetpsw, "13900000001");
		forgot.findViewById(R.id.btn_next).performClick();
		PhoneCodeActivity phoneCode = (PhoneCodeActivity) TestApp.next();
		TestApp.waitFor("the SMS code", () -> phoneCode.authCode != null);
		// Picks whichever of two six-digit values differs from the stored code, so the typed code
		// is wrong whatever was sent: if the store holds "000000" the test types "111111",
		// otherwise "000000".
		RegisterTest.type(phoneCode, R.id.et_phonecode_codeId, "000000".equals(TestApp.server.store.lastSmsCode("13900000001")) ? "111111" : "000000");
		phoneCode.findViewById(R.id.btn_next).performClick();
		TestApp.waitFor("the refusal", () -> "您输入的验证码有误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code starts nothing and leaves the code screen open for another try.
		assertTrue(shadowOf(MyApplication.getInstance()).peekNextStartedActivity() == null && !phoneCode.isFinishing());
	}

	/** From the login screen with the name typed: "forgot password", then "next". */
	static Activity forgot(String name) throws Exception {
		LoginActivity login = LoginTest.openLogin();
		RegisterTest.type(login, R.id.cet_userName, name);
		login.findViewById(R.id.tv_forGetPsw).performClick();
		Activity forgot = TestApp.next();
		// Next is pressed without typing on this screen, so the name typed on the login screen
		// must reach it.
		forgot.findViewById(R.id.btn_next).performClick();
		return forgot;
	}
}
