/*
 * Checks the version prompt shown after login against the version row in the server store.
 * newerVersion edits that row in place before the app starts, so the check at the main screen sees
 * version code 2. updateDialog then polls the shown dialogs for the one holding the update text.
 * One test accepts the update and follows the download to an install intent whose content URI must
 * yield exactly the package bytes served by the test server, with one notification posted. The
 * other test sets a minimum version so that the update cannot be declined.
 */
package com.alveno.cs.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Files;
import java.nio.file.Paths;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;

/** The version check at the main screen, the update dialog and the download of the new package. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	/** The server's version row, made newer than the installed one (1). */
	static JSONObject newerVersion() {
		// The first row of the versions table is changed inside the shared store itself, so later
		// requests see it without any save step.
		JSONObject v = TestApp.server.store.table("versions").getJSONObject(0);
		v.put("versionCode", 2);
		v.put("version", "1.1");
		v.put("message", "修复已知问题");
		return v;
	}

	static Dialog updateDialog() throws Exception {
		// A one-element array lets the lambda hand the found dialog out, since a local captured by
		// a lambda must be effectively final.
		Dialog[] shown = new Dialog[1];
		TestApp.waitFor("the update dialog", () -> {
			// Scans every dialog shown so far; the isShowing check skips those no longer on
			// screen, and the last match wins.
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d.isShowing() && d.findViewById(R.id.umeng_update_content) != null)
					shown[0] = d;
			return shown[0] != null;
		});
		return shown[0];
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloadedWithProgress() throws Exception {
		newerVersion();
		TestApp.startAndLogIn("shop01", "abc12345");
		Dialog dialog = updateDialog();
		// The content is the version name and the row's message, joined by a space and a line
		// break.
		assertEquals("最新版本：1.1 \n修复已知问题", ((TextView) dialog.findViewById(R.id.umeng_update_content)).getText().toString());

		dialog.findViewById(R.id.umeng_update_id_ok).performClick();
		Intent[] install = new Intent[1];
		// The intent is stored inside the condition because getNextStartedActivity hands each
		// started intent out only once.
		TestApp.waitFor("the install screen", () -> (install[0] = shadowOf(MyApplication.getInstance()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("content", install[0].getData().getScheme());
		// The file behind the content URI must match the server's package byte for byte.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/h5/apk/zhtxcs.apk")),
				MyApplication.getInstance().getContentResolver().openInputStream(install[0].getData()).readAllBytes());
		NotificationManager notices = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		// A single notification is expected, posted while the package downloads.
		assertEquals(1, shadowOf(notices).size());
	}

	@Test
	public void aForcedUpdateCannotBeDeclinedAndLeavesTheApp() throws Exception {
		// A minimum version code of 2 makes the installed version 1 too old, so forceUpdate is
		// already set by the time login returns.
		newerVersion().put("minVersionCode", 2);
		MainActivity main = TestApp.startAndLogIn("shop01", "abc12345");
		assertTrue(MyApplication.getInstance().forceUpdate);
		Dialog dialog = updateDialog();
		assertFalse(dialog.findViewById(R.id.umeng_update_id_cancel).isEnabled());
		dialog.findViewById(R.id.umeng_update_id_ok).performClick();
		// Accepting a forced update finishes the main screen.
		assertTrue(main.isFinishing());
	}
}
