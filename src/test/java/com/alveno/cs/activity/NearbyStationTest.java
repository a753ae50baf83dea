/*
 * A visitor opens the station list from the home fragment, picks a station by its text, and the
 * test checks the station id kept in MyApplication and the home content once MainActivity resumes.
 * Pause and resume are driven by hand through an Instrumentation, around the station screen.
 */
package com.alveno.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;

/** A visitor chooses another service station of the city from the home tab's station bar. */
@RunWith(RobolectricTestRunner.class)
public class NearbyStationTest {

	@Test
	public void aVisitorSwitchesToAnotherStationAndSeesItsSuppliers() throws Exception {
		MainActivity main = TestApp.startAsVisitor();
		View home = main.getSupportFragmentManager().getFragments().get(0).getView();
		TestApp.waitFor("the home data", () -> StartTest.shows(home, "金水服务站"));
		home.findViewById(R.id.top_station).performClick();
		// MainActivity is paused before the station screen and resumed after it; the other
		// station's home content is awaited only after the resume.
		Instrumentation system = new Instrumentation();
		system.callActivityOnPause(main);

		Activity stations = TestApp.next();
		ListView list = (ListView) stations.findViewById(R.id.xlv_nearby_station);
		TestApp.waitFor("the stations", () -> StartTest.shows(list, "二七服务站"));
		// the list has a header row
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) != null && list.getItemAtPosition(i).toString().contains("二七服务站"))
				list.performItemClick(null, i, i);
		// Choosing a row finishes the station screen and stores ParamId 2.
		assertTrue(stations.isFinishing());
		assertEquals(2, MyApplication.getInstance().getLocationBean().ParamId);

		system.callActivityOnResume(main);
		TestApp.waitFor("the other station's home", () -> StartTest.shows(home, "惠民日用百货"));
		assertTrue(StartTest.shows(home.findViewById(R.id.top_station), "二七服务站"));
		// A supplier of the first station must no longer show.
		assertFalse(StartTest.shows(home, "中原食品商行"));
	}
}
