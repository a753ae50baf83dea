/*
 * Settings is opened as shop01 from the personal tab and three of its rows are tapped. The version
 * check is answered first from the test server's unchanged versions table, then again after its
 * first row is raised; the cache is cleared through a confirmation dialog; and the about page
 * loads a page from the same server. The server store is edited mid-test, so the second version
 * check sees data the first did not.
 */
package com.alveno.cs.activity;

import static com.alveno.cs.personal.activity.AccountBookTest.dialogText;
import static com.alveno.cs.personal.activity.AccountBookTest.openFromPersonal;
import static com.alveno.cs.personal.activity.AccountBookTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.service.UpdateService1;

/** Settings (update check, clearing the cache) and the about page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void theUpdateCheckOffersANewerVersionOnly() throws Exception {
		SettingsActivity settings = (SettingsActivity) openFromPersonal("shop01", R.id.rl_personal_settings);
		settings.findViewById(R.id.rl_setting_version).performClick();
		// With the server's version not newer, the check answers only with a toast.
		TestApp.waitFor("the answer", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// Raising versionCode to 2 on the first versions row makes the server's version newer;
		// "1.1" is the name the offer shows.
		TestApp.server.store.table("versions").getJSONObject(0).fluentPut("versionCode", 2).put("version", "1.1");
		settings.findViewById(R.id.rl_setting_version).performClick();
		TestApp.waitFor("the offer", () -> dialogText(R.id.umeng_update_content) != null);
		assertTrue(dialogText(R.id.umeng_update_content).startsWith("最新版本：1.1"));
		ShadowDialog.getLatestDialog().findViewById(R.id.umeng_update_id_ok).performClick();
		// Confirming the offer starts UpdateService1 as a service, not an activity, so the
		// download is read off the started services.
		Intent download = shadowOf(MyApplication.getInstance()).getNextStartedService();
		assertEquals(UpdateService1.class.getName(), download.getComponent().getClassName());
		// The download URL is the server base plus the apk path.
		assertEquals(TestApp.server.getBaseUrl() + "apk/zhtxcs.apk", download.getStringExtra("downloadurl"));
	}

	@Test
	public void clearingTheCacheAndTheAboutPage() throws Exception {
		SettingsActivity settings = (SettingsActivity) openFromPersonal("shop01", R.id.rl_personal_settings);
		settings.findViewById(R.id.rl_setting_clear_cache).performClick();
		// Clearing reuses the call dialog's layout: tv_call_phone shows the question and tv_call
		// confirms it.
		assertEquals("确定清除缓存吗？", dialogText(R.id.tv_call_phone));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0KB", text(settings.cacheItem, R.id.tv_right));

		settings.findViewById(R.id.rl_setting_about).performClick();
		AboutActivity about = (AboutActivity) TestApp.next();
		// The WebView shadow records the URL handed to it; the page itself is fetched separately
		// below.
		String url = shadowOf((WebView) about.findViewById(R.id.webview_about)).getLastLoadedUrl();
		assertEquals(TestApp.server.getBaseUrl() + "MyAccount/Index", url);
		// The test fetches the URL from the test server itself; the \A delimiter reads the whole
		// stream as a single token.
		try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
			assertTrue(page.useDelimiter("\\A").next().contains("关于我们"));
		}
	}
}
