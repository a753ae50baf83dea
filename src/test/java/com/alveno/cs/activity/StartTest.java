package com.alveno.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.homefragment.fragment.HomeMainFragment;

/**
 * The start: the launcher screen goes on by itself to the app's first real screen. Run alone
 * (mvn test -Dtest=StartTest), it prints the screens it reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunGoesThroughTheGuideToTheHomeTabAsVisitor() throws Exception {
		MainActivity main = TestApp.startAsVisitor();

		assertTrue(MyApplication.getInstance().isVisitor());
		Fragment home = main.getSupportFragmentManager().getFragments().get(0);
		assertEquals(HomeMainFragment.class, home.getClass());
		final LinearLayout content = (LinearLayout) home.getView().findViewById(R.id.ll_content);
		TestApp.waitFor("the home sections", () -> content.getChildCount() > 2);
	}

	@Test
	public void aMemberLogsInOnTheLoginScreen() throws Exception {
		TestApp.startAndLogIn("shop01", "abc12345");
		assertFalse(MyApplication.getInstance().isVisitor());
	}
}
