package com.alveno.cs;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.PreferenceUtils;

import stubserver.StubServer;

/**
 * The app as the tests start it (robolectric.properties names this class): before MyApplication
 * starts, the replacement server runs on this machine and the host preferences point at it, and
 * the located city is set on the location device. Each test is a new start of the app, so what a
 * process keeps in static fields starts empty and the server starts from its seed again.
 */
public class TestApp extends MyApplication {
	public static StubServer server;

	@Override
	public void onCreate() {
		try {
			if (server == null) {
				server = new StubServer("stubs/server/seed.json");
				server.start(0);
			} else {
				server.store.reset();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		String base = server.getBaseUrl();
		PreferenceUtils.putString(this, "sp_host", base + "v1_7/api/");
		PreferenceUtils.putString(this, "sp_java_host", base + "20160905/services/");
		PreferenceUtils.putString(this, "sp_h5Host", base);
		PreferenceUtils.putString(this, "sp_image", base);
		System.setProperty("tencent.location", "34.7466,113.6253,郑州市");
		UserManager.clearUserMemory();
		activityStack.clear();
		super.onCreate();
	}

	/** Runs the main looper until the condition holds: the server's replies arrive on other threads. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call())
				return;
			Thread.sleep(25);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** Launches the activity that the app started last, as the system would, and returns it. */
	public static Activity follow() {
		Intent intent = shadowOf(getInstance()).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError("no activity was started");
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
