package com.alveno.cs;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.alveno.cs.activity.GuideActivity;
import com.alveno.cs.activity.LoginActivity;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.activity.SplashActivity;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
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
	/** The app's HTTP client runs its requests here, so that a wait knows when every reply has been handed to the app. */
	static Requests requests;
	/** The activities launched as the system launches them, until they are destroyed. */
	static final List<ActivityController<?>> running = new ArrayList<>();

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
		requests = new Requests();
		HttpUtils.getClient().setThreadPool(requests);
		String base = server.getBaseUrl();
		PreferenceUtils.putString(this, "sp_host", base + "v1_7/api/");
		PreferenceUtils.putString(this, "sp_java_host", base + "20160905/services/");
		PreferenceUtils.putString(this, "sp_h5Host", base);
		PreferenceUtils.putString(this, "sp_image", base);
		PreferenceUtils.putString(this, "sp_webtest_host", base);
		System.setProperty("tencent.location", "34.7466,113.6253,郑州市");
		activityStack.clear();
		running.clear();
		try {
			// the time of the last accepted tap: this test's clock starts again where a new process's would
			Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
			lastClick.setAccessible(true);
			lastClick.setLong(null, 0);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
		// after MyApplication has started: AppConstants, loaded with UserManager, reads the hosts through it
		UserManager.clearUserMemory();
	}

	/**
	 * The test is over: the replies to what its screens asked for reach them first, not the next
	 * test's start; then its screens are closed as the process's end would take them, so that no
	 * window of theirs is laid out again in the next test (where the salesman mode may differ).
	 */
	@Override
	public void onTerminate() {
		try {
			waitFor("the last replies", () -> requests.pending.get() == 0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		for (ActivityController<?> activity : running)
			activity.close();
		running.clear();
		super.onTerminate();
	}

	/**
	 * Does what the system does until the condition holds and the app has been handed the replies
	 * to all the requests it made before: runs the main looper (the server's replies arrive on other
	 * threads; time goes on), the services the app starts, and destroys the activities that finished.
	 */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			boolean answered = requests.pending.get() == 0;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			for (Iterator<ActivityController<?>> it = running.iterator(); it.hasNext(); ) {
				ActivityController<?> activity = it.next();
				if (activity.get().isFinishing()) {
					it.remove();
					activity.close();
				}
			}
			for (Intent service; (service = shadowOf(getInstance()).getNextStartedService()) != null; )
				Robolectric.buildService(type(service, Service.class), service).create().startCommand(0, i);
			if (answered && condition.call())
				return;
			Thread.sleep(25);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** Waits until the app starts another activity, then launches it as the system would. */
	public static Activity next() throws Exception {
		waitFor("the next screen", () -> {
			// a screen of another app (the gallery, the dialler ...) is not this app's to follow
			for (Intent i; (i = shadowOf(getInstance()).peekNextStartedActivity()) != null && i.getComponent() == null; )
				shadowOf(getInstance()).getNextStartedActivity();
			return shadowOf(getInstance()).peekNextStartedActivity() != null;
		});
		Activity next = follow();
		System.out.println("reached: " + next.getClass().getSimpleName());
		return next;
	}

	/** A first start from the launcher, through the guide, to the main screen as a visitor. */
	public static MainActivity startAsVisitor() throws Exception {
		launch(new Intent(getInstance(), SplashActivity.class));
		GuideActivity guide = (GuideActivity) next();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		guide.findViewById(R.id.start_main_button).performClick();
		return (MainActivity) next();
	}

	/** A start from the launcher after the guide was seen: the login screen, where the user logs in, then the main screen. */
	public static MainActivity startAndLogIn(String name, String password) throws Exception {
		PreferenceUtils.putBoolean(getInstance(), "firstIn", true);
		launch(new Intent(getInstance(), SplashActivity.class));
		LoginActivity login = (LoginActivity) next();
		((EditText) login.findViewById(R.id.cet_userName)).setText(name);
		((EditText) login.findViewById(R.id.cet_psw)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return (MainActivity) next();
	}

	/** Launches the activity that the app started last, as the system would, and returns it. */
	public static Activity follow() {
		Intent intent = shadowOf(getInstance()).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError("no activity was started");
		return launch(intent);
	}

	/**
	 * The user goes to another app: the system pauses and stops this app's screens, and their
	 * windows stop drawing (Robolectric's stop keeps them drawing, as for a window kept for a restart).
	 */
	public static void leaveApp() {
		for (ActivityController<?> activity : running) {
			activity.pause().stop();
			WindowManagerGlobal.getInstance().setStoppedState(activity.get().getActivityToken(), true);
		}
	}

	/** The device loses its network, or has it again. */
	public static void online(boolean on) {
		shadowOf((ConnectivityManager) getInstance().getSystemService(CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on ? ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/**
	 * While the action runs the server cannot be reached, and a request fails at once (the app's
	 * client tries no second time); then the server is back on its port.
	 */
	public static void serverDown(Runnable action) throws Exception {
		int port = server.getPort();
		server.stop();
		HttpUtils.getClient().setMaxRetriesAndTimeout(0, 0);
		try {
			action.run();
			waitFor("the failure", () -> true);
		} finally {
			HttpUtils.getClient().setMaxRetriesAndTimeout(5, 1500);
			server.start(port);
		}
	}

	/** Launches the activity of the intent as the system would (created, started, resumed) and returns it. */
	public static Activity launch(Intent intent) {
		ActivityController<? extends Activity> activity = Robolectric.buildActivity(type(intent, Activity.class), intent).setup();
		running.add(activity);
		return activity.get();
	}

	static <T> Class<? extends T> type(Intent intent, Class<T> kind) {
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(kind);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** A thread pool that counts the requests it was given and has not finished (a reply is posted before its request finishes). */
	static final class Requests extends ThreadPoolExecutor {
		final AtomicInteger pending = new AtomicInteger();

		Requests() {
			super(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
		}

		@Override
		public void execute(Runnable request) {
			pending.incrementAndGet();
			super.execute(request);
		}

		@Override
		protected void afterExecute(Runnable request, Throwable failure) {
			pending.decrementAndGet();
		}
	}
}
