/*
 * Exercises the account and security hub: its rows, the screens they open, the head image upload,
 * and changing the login and payment passwords. open logs in, shows the personal tab, and waits
 * until that tab has loaded its data into its bundle, because the hub is handed what the tab
 * loaded. It then opens the hub and waits for its account data. The field main keeps the main
 * screen, so the head image test can hand the hub's result back to it and the password test can
 * see it finish. right reads a row's right-hand text, and tap taps a view and returns the screen
 * it starts.
 */
package com.alveno.cs.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.personal.activity.MyBankActivity;
import com.alveno.cs.personal.activity.BindCardActivity;
import com.alveno.cs.personal.activity.ModifyBindPhoneActivity;
import com.alveno.cs.personal.bean.PersonalBean;
import com.alveno.cs.personal.fragment.PersonalFragment;

/** The account and security hub, the head image, the login password, the payment password. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountManagerTest {
	/**
	 * Set by open on each test's own instance; read after the hub's work ends.
	 */
	MainActivity main;

	/**
	 * Delegates to the lookup by id in ModifyAddressTest.
	 */
	static JSONObject user(int id) {
		return ModifyAddressTest.user(id);
	}

	/** The hub from the personal tab's account row, loaded. */
	MyAccountManagerActivity open(String name) throws Exception {
		main = TestApp.startAndLogIn(name, "abc12345");
		main.findViewById(R.id.ll_home_tab4).performClick();
		PersonalFragment personal = (PersonalFragment) main.getSupportFragmentManager().getFragments().get(3);
		// Tapping before the bundle holds "bean" would give the hub nothing from the personal tab.
		TestApp.waitFor("the account centre", () -> personal.getPersonalBundle().getSerializable("bean") != null);
		main.findViewById(R.id.pv_myAccount).performClick();
		MyAccountManagerActivity hub = (MyAccountManagerActivity) TestApp.next();
		// accountBean stays null until the hub's own request answers.
		TestApp.waitFor("the account", () -> hub.accountBean != null);
		return hub;
	}

	static String right(Activity a, int row) {
		// Each row holds its own tv_right, so the view is searched within the row and not the
		// whole screen.
		return ((TextView) a.findViewById(row).findViewById(R.id.tv_right)).getText().toString();
	}

	static Activity tap(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		// The started screen is returned, and the caller stays on the current one to tap again.
		return TestApp.next();
	}

	@Test
	public void theHubShowsTheAccountAndOpensItsScreens() throws Exception {
		MyAccountManagerActivity hub = open("shop01");
		// the personal tab hands over what it loaded
		assertEquals(120.0, hub.personalBean.AccountPrice, 0);
		assertEquals("139****0001", right(hub, R.id.rl_setting_bindingphonenum));
		assertEquals("未设置", right(hub, R.id.rl_settings_paymentPawd));
		assertEquals("未认证", right(hub, R.id.rl_settings_certifications));
		assertEquals(ModifyBindPhoneActivity.class, tap(hub, R.id.rl_setting_bindingphonenum).getClass());
		assertEquals(ModifyPayPswActivity.class, tap(hub, R.id.rl_settings_paymentPawd).getClass());
		assertEquals(MyBankActivity.class, tap(hub, R.id.rl_setting_withdraw).getClass());
		// no withdrawal card yet: real-name verification offers to bind one first
		hub.findViewById(R.id.rl_settings_certifications).performClick();
		// The dialog's right button accepts binding a card first.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
		assertEquals(BindCardActivity.class, TestApp.next().getClass());
		assertEquals(ModifyLoginPasswordActivity.class, tap(hub, R.id.rl_settings_loginPawd).getClass());
		// The hub is finishing once the login-password screen opens.
		assertTrue(hub.isFinishing());
	}

	@Test
	public void aPickedPhotoIsCroppedAndUploadedAsTheHeadImage() throws Exception {
		MyAccountManagerActivity hub = open("shop01");
		// The header row opens a choice dialog; position 1 is the gallery, as the next check of
		// ACTION_PICK shows.
		hub.findViewById(R.id.ll_header).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.clv_content)).performItemClick(null, 1, 1);
		// the gallery: the user picks a photo
		Intent pick = shadowOf(hub).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = new File(hub.getCacheDir(), "photo.png");
		// An image from the test server's image folder is copied into the cache to act as the
		// picked photo.
		Files.copy(Paths.get("stubs/server/img/goods1.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// the crop screen writes its output where it is asked to
		Intent crop = shadowOf(hub).getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(photo), crop.getData());
		Files.copy(photo.toPath(), Paths.get(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), StandardCopyOption.REPLACE_EXISTING);
		// The crop returns no data: the hub must read the image from the output file written
		// above.
		shadowOf(hub).receiveResult(crop, Activity.RESULT_OK, null);

		// The upload finishes when the server stores a headImg for user 1; the hub's result is set
		// after its reply.
		TestApp.waitFor("the head image saved", () -> user(1).containsKey("headImg"));
		TestApp.waitFor("the reply", () -> shadowOf(hub).getResultIntent() != null);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// The result's "bean" extra carries the new image's URL.
		String url = shadowOf(hub).getResultIntent().getStringExtra("bean");
		assertTrue(url.endsWith(user(1).getString("headImg")));
		// The bytes the server serves at that URL equal the photo that was picked.
		assertArrayEquals(Files.readAllBytes(photo.toPath()), readAll(new URL(url)));
		// back on the personal tab, which takes the new image
		ModifyAddressTest.deliver(main, hub);
		PersonalFragment personal = (PersonalFragment) main.getSupportFragmentManager().getFragments().get(3);
		assertEquals(url, ((PersonalBean) personal.getPersonalBundle().getSerializable("bean")).SupermarketHeadImg);
	}

	/**
	 * Reads the whole stream: read returns -1 at the end, which stops the loop; with a 4096-byte
	 * buffer it never returns 0.
	 */
	static byte[] readAll(URL url) throws Exception {
		try (java.io.InputStream in = url.openStream()) {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;)
				out.write(b, 0, n);
			return out.toByteArray();
		}
	}

	/** Types the three fields of the login password screen and saves. */
	static void changeLoginPassword(ModifyLoginPasswordActivity screen, String old, String now) {
		// The confirmation always repeats the new password, so the mismatch case is not reached
		// through this helper.
		screen.oldPasswordEdit.setText(old);
		screen.newPasswordEdit.setText(now);
		screen.confirmPasswordEdit.setText(now);
		screen.saveButton.performClick();
	}

	@Test
	public void theLoginPasswordIsChangedAndTheUserLogsInWithTheNewOne() throws Exception {
		ModifyLoginPasswordActivity screen = (ModifyLoginPasswordActivity) tap(open("shop01"), R.id.rl_settings_loginPawd);
		changeLoginPassword(screen, "abc12345", "Shop2018x");
		// A changed login password ends the session: the login screen opens and the main screen
		// finishes.
		LoginActivity login = (LoginActivity) TestApp.next();
		assertTrue(main.isFinishing());
		((EditText) login.findViewById(R.id.cet_userName)).setText("shop01");
		((EditText) login.findViewById(R.id.cet_psw)).setText("Shop2018x");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(MainActivity.class, TestApp.next().getClass());
	}

	@Test
	public void aWrongOldPasswordOrASimpleNewOneChangesNothing() throws Exception {
		ModifyLoginPasswordActivity screen = (ModifyLoginPasswordActivity) tap(open("shop01"), R.id.rl_settings_loginPawd);
		String before = user(1).getString("password");
		// An all-digit new password is refused at once as too simple.
		changeLoginPassword(screen, "abc12345", "123456");
		assertEquals("新密码过于简单，请重新输入", ShadowToast.getTextOfLatestToast());
		changeLoginPassword(screen, "abc99999", "Shop2018x");
		// The wrong old password is refused by the server, so the toast is polled.
		TestApp.waitFor("the reply", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before, user(1).getString("password"));
		assertFalse(screen.isFinishing());
		// Neither attempt changed the stored password or opened another screen.
		assertNull(shadowOf(TestApp.getInstance()).getNextStartedActivity());
	}

	@Test
	public void aFirstPaymentPasswordIsSet() throws Exception {
		MyAccountManagerActivity hub = open("shop01");
		ModifyPayPswActivity screen = (ModifyPayPswActivity) tap(hub, R.id.rl_settings_paymentPawd);
		screen.payPswEdit.setText("12345678");
		screen.payPswConfirmEdit.setText("12345678");
		screen.finishButton.performClick();
		// An all-digit password is refused at once with the rule toast; one mixing letters, digits
		// and an underscore is accepted.
		assertEquals("请按要求设置支付密码。", ShadowToast.getTextOfLatestToast());
		screen.payPswEdit.setText("pay_2018ok");
		screen.payPswConfirmEdit.setText("pay_2018ok");
		screen.finishButton.performClick();
		TestApp.waitFor("the password set", screen::isFinishing);
		// The server keeps the payment password exactly as typed.
		assertEquals("pay_2018ok", user(1).getString("payPwd"));
		// what the hub shows when it comes back
		assertTrue(UserManager.getInstance().getCurrentUser().isHavePayPwd());
	}

	@Test
	public void thePaymentPasswordIsChangedWithACodeSentToThePhone() throws Exception {
		// shop03 already has a payment password, so its screen starts at the SMS code step.
		ModifyPayPswActivity screen = (ModifyPayPswActivity) tap(open("shop03"), R.id.rl_settings_paymentPawd);
		screen.findViewById(R.id.tv_getverification_code).performClick();
		TestApp.waitFor("the code", () -> TestApp.server.store.lastSmsCode("13900000003") != null);
		// Picks the one of two six-digit values that differs from the stored code, so the typed
		// code is wrong whatever was sent.
		screen.verifyCodeEdit.setText("000000".equals(TestApp.server.store.lastSmsCode("13900000003")) ? "111111" : "000000");
		screen.nextButton.performClick();
		TestApp.waitFor("the reply", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		android.support.v4.view.ViewPager steps = (android.support.v4.view.ViewPager) screen.findViewById(R.id.vp_pay_psw);
		// A wrong code keeps the pager on step 0.
		assertEquals(0, steps.getCurrentItem());

		screen.verifyCodeEdit.setText(TestApp.server.store.lastSmsCode("13900000003"));
		screen.nextButton.performClick();
		// The right code moves the pager to step 1, where the new password is entered.
		TestApp.waitFor("the second step", () -> steps.getCurrentItem() == 1);
		screen.payPswEdit.setText("newPay2018");
		screen.payPswConfirmEdit.setText("newPay2018");
		screen.finishButton.performClick();
		TestApp.waitFor("the password changed", screen::isFinishing);
		// The new payment password replaces the old one on the server.
		assertEquals("newPay2018", user(3).getString("payPwd"));
		assertTrue(UserManager.getInstance().getCurrentUser().isHavePayPwd());
	}
}
