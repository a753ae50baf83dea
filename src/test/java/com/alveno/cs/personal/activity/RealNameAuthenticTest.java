/*
 * Tests real-name verification for the holder of shop04's withdrawal card. hub logs in and waits
 * until the certification row shows the holder's name. upload fills one slot of the photo grid: it
 * picks the gallery item in the dialog and copies a stub image into the cache. It returns that
 * file as the activity result and waits until the slot's ImgServerUrl holds an upload path. The
 * tests cover a refusal with one photo, a full submission stored on user 4, a camera capture, and
 * a check under review.
 */
package com.alveno.cs.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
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
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.activity.ModifyAddressTest;

/** The holder of the withdrawal card uploads four photos and submits them for real-name verification. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthenticTest {

	/** The account hub of shop04 (a withdrawal card, not verified yet). */
	static Activity hub() throws Exception {
		MainActivity main = TestApp.startAndLogIn("shop04", "abc12345");
		main.findViewById(R.id.ll_home_tab4).performClick();
		main.findViewById(R.id.pv_myAccount).performClick();
		Activity hub = TestApp.next();
		// Waits until the row's right-hand text starts with the holder's name, which shows the
		// account has loaded.
		TestApp.waitFor("the account", () -> ((TextView) hub.findViewById(R.id.rl_settings_certifications).findViewById(R.id.tv_right))
				.getText().toString().startsWith("赵店主"));
		return hub;
	}

	/** Picks a photo from the gallery for the slot; waits until it is uploaded. */
	static void upload(RealNameAuthenticActivity screen, int slot) throws Exception {
		GridView grid = (GridView) screen.findViewById(R.id.gv_authentic);
		// populateItems makes the shadow create the grid's child views, so getChildAt(slot) has a
		// view to click.
		shadowOf(grid).populateItems();
		grid.getChildAt(slot).findViewById(R.id.iv_authentic_pic).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.clv_content)).performItemClick(null, 1, 1);
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		// Each slot gets its own file, e.g. card2.png for slot 2.
		File photo = new File(screen.getCacheDir(), "card" + slot + ".png");
		Files.copy(Paths.get("stubs/server/img/bank1.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The result's data Uri points at the copied file, the way a gallery pick returns one.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// String.valueOf turns a still-null ImgServerUrl into "null", so the check fails quietly
		// until the upload answers.
		TestApp.waitFor("the photo uploaded", () -> String.valueOf(screen.authenticItems.get(slot).ImgServerUrl).contains("/upload/"));
	}

	@Test
	public void fourPhotosAreUploadedAndSubmitted() throws Exception {
		Activity hub = hub();
		hub.findViewById(R.id.rl_settings_certifications).performClick();
		RealNameAuthenticActivity screen = (RealNameAuthenticActivity) TestApp.next();
		TestApp.waitFor("the holder", () -> screen.infoText.getText().toString().contains("赵店主"));
		assertEquals("请上传：赵店主，建设银行卡尾号：3344的相关证件信息", screen.infoText.getText().toString());

		upload(screen, 0);
		screen.findViewById(R.id.btn_submit_authentic).performClick();
		// With only slot 0 filled, the submission is refused with a toast naming the back of the
		// ID card.
		assertEquals("请上传身份证反面照片上传", ShadowToast.getTextOfLatestToast());
		for (int slot = 1; slot < 4; slot++)
			upload(screen, slot);
		screen.findViewById(R.id.btn_submit_authentic).performClick();
		TestApp.waitFor("the submission", screen::isFinishing);
		JSONObject u = ModifyAddressTest.user(4);
		// realNameStatus 1 is the under-review state that the third test seeds directly.
		assertEquals(1, u.getIntValue("realNameStatus"));
		// personCardPhoto holds the uploaded url of slot 3.
		assertEquals(screen.authenticItems.get(3).ImgServerUrl, u.getString("personCardPhoto"));
	}

	@Test
	public void aPhotoFromTheCameraIsUploaded() throws Exception {
		// a device with a camera: the camera writes the photo where it is asked to and returns no data Uri
		Activity hub = hub();
		hub.findViewById(R.id.rl_settings_certifications).performClick();
		RealNameAuthenticActivity screen = (RealNameAuthenticActivity) TestApp.next();
		TestApp.waitFor("the holder", () -> screen.infoText.getText().toString().contains("赵店主"));
		// The camera feature is switched on before the dialog opens, so that item 0 starts a
		// capture.
		shadowOf(screen.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		GridView grid = (GridView) screen.findViewById(R.id.gv_authentic);
		shadowOf(grid).populateItems();
		grid.getChildAt(0).findViewById(R.id.iv_authentic_pic).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.clv_content)).performItemClick(null, 0, 0);
		Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
		// Writes the stub to the path the capture intent asked for, then returns an empty Intent.
		// The screen must therefore read the photo from its own output path.
		Files.copy(Paths.get("stubs/server/img/bank1.png"), Paths.get(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()),
				StandardCopyOption.REPLACE_EXISTING);
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
		TestApp.waitFor("the photo uploaded", () -> String.valueOf(screen.authenticItems.get(0).ImgServerUrl).contains("/upload/"));
	}

	@Test
	public void aCheckUnderReviewIsNotOpenedAgain() throws Exception {
		// Marks user 4 as under review in the store before logging in.
		ModifyAddressTest.user(4).put("realNameStatus", 1);
		Activity hub = hub();
		assertTrue(((TextView) hub.findViewById(R.id.rl_settings_certifications).findViewById(R.id.tv_right)).getText().toString().contains("认证中"));
		hub.findViewById(R.id.rl_settings_certifications).performClick();
		// No activity is started, so the row does nothing while a check is pending.
		assertNull(shadowOf(TestApp.getInstance()).getNextStartedActivity());
	}
}
