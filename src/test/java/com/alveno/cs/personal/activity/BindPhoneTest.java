/*
 * Drives the phone-binding screens through Robolectric against the in-process test server. open
 * logs a shop in and walks from the personal tab through the account hub to the phone row. code
 * asks for an SMS code and types the code the server's store recorded, and phone reads the bound
 * number back from the store's users table. One test changes an existing phone in two steps; the
 * other binds a first phone after a number held by another account is refused.
 */
package com.alveno.cs.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.personal.fragment.BindPhoneSconFragment;

/** Bind a first phone, or change it with a code to the old phone and one to the new. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

	/**
	 * Scans the users rows for a matching id and returns its phone column, or null when no row has
	 * that id.
	 */
	static String phone(int user) {
		for (Object u : TestApp.server.store.table("users"))
			if (((com.alibaba.fastjson.JSONObject) u).getIntValue("id") == user)
				return ((com.alibaba.fastjson.JSONObject) u).getString("phone");
		return null;
	}

	/** The phone row of the account hub. */
	static Activity open(String name) throws Exception {
		MainActivity main = TestApp.startAndLogIn(name, "abc12345");
		// Tab 4 is the personal tab, and its account row starts the hub activity that TestApp.next
		// then returns.
		main.findViewById(R.id.ll_home_tab4).performClick();
		main.findViewById(R.id.pv_myAccount).performClick();
		Activity hub = TestApp.next();
		hub.findViewById(R.id.rl_setting_bindingphonenum).performClick();
		// The screen this returns depends on the account: the tests cast it to the change screen
		// for shop01 and to the first-bind screen for shop04.
		return TestApp.next();
	}

	/** Asks for a code to the phone and types it. */
	static void code(Activity screen, String phone) throws Exception {
		screen.findViewById(R.id.tv_getverification_code).performClick();
		// Polls the store until a code for this phone exists, because the code is not recorded at
		// the moment of the click.
		TestApp.waitFor("the code", () -> TestApp.server.store.lastSmsCode(phone) != null);
		((EditText) screen.findViewById(R.id.et_verify_code)).setText(TestApp.server.store.lastSmsCode(phone));
	}

	@Test
	public void theBoundPhoneIsChangedAfterCheckingTheOldOne() throws Exception {
		ModifyBindPhoneActivity screen = (ModifyBindPhoneActivity) open("shop01");
		// The first step proves ownership of the old number 13900000001 with a code sent to that
		// number.
		code(screen, "13900000001");
		screen.findViewById(R.id.btn_binding_phone_done).performClick();
		// The second step replaces the fragment in fl_mainLayoutId, so et_input_phone_number can
		// only be found once that fragment is in place.
		TestApp.waitFor("the second step", () -> screen.getSupportFragmentManager().findFragmentById(R.id.fl_mainLayoutId) instanceof BindPhoneSconFragment);
		((EditText) screen.findViewById(R.id.et_input_phone_number)).setText("13911112222");
		code(screen, "13911112222");
		screen.findViewById(R.id.ll_binding_phone_done).performClick();
		TestApp.waitFor("the phone bound", screen::isFinishing);
		// Checks both the server row of user 1 and the cached current user, so the app must update
		// its local copy as well as the server.
		assertEquals("13911112222", phone(1));
		assertEquals("13911112222", UserManager.getInstance().getCurrentUser().getCellPhone());
	}

	@Test
	public void aFirstPhoneIsBoundUnlessAnotherAccountHasIt() throws Exception {
		FirstBindPhoneActivity screen = (FirstBindPhoneActivity) open("shop04");
		screen.phoneEdit.setText("13900000003");
		code(screen, "13900000003");
		screen.submitButton.performClick();
		// 13900000003 already belongs to another seeded account, so the server rejects it and the
		// screen stays open for a second try.
		TestApp.waitFor("the reply", () -> "该手机号已绑定其他账户".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());

		// A fresh code is requested because the store keeps codes per phone, and the earlier code
		// was sent to the refused number.
		screen.phoneEdit.setText("13922223333");
		code(screen, "13922223333");
		screen.submitButton.performClick();
		TestApp.waitFor("the phone bound", screen::isFinishing);
		assertEquals("13922223333", phone(4));
	}
}
