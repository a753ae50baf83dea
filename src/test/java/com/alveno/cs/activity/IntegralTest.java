/*
 * Opens the points screen from the personal tab as shop01 and checks the totals and the newest
 * rows of the point record. It then opens the rules screen and fetches the URL its WebView was
 * given from the test server, to see that the rules page is served there.
 */
package com.alveno.cs.activity;

import static com.alveno.cs.personal.activity.AccountBookTest.openFromPersonal;
import static com.alveno.cs.personal.activity.AccountBookTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;

/** Points: the available and frozen points with their record, and the rules page. */
@RunWith(RobolectricTestRunner.class)
public class IntegralTest {

	@Test
	public void thePointsShowWithTheirRecordAndTheRulesPageOpens() throws Exception {
		IntegralActivity points = (IntegralActivity) openFromPersonal("shop01", R.id.rl_personal_integral);
		// Waits until all 4 records have arrived before reading the totals and rows.
		TestApp.waitFor("the points", () -> points.integralList.size() == 4);
		assertEquals("320", points.availableNumText.getText().toString());
		assertEquals("40", points.unavailableNumText.getText().toString());
		// the newest first: 40 points frozen for an order
		assertEquals("进货下单", text(points.adapter.getView(0, null, points.listView), R.id.tv_integral_item_name));
		assertEquals("40", text(points.adapter.getView(0, null, points.listView), R.id.tv_integral_item_num));
		// The second row is a spending, shown with its minus sign.
		assertEquals("-58", text(points.adapter.getView(1, null, points.listView), R.id.tv_integral_item_num));

		points.findViewById(R.id.fl_right).performClick();
		IntegralRuleActivity rules = (IntegralRuleActivity) TestApp.next();
		// Robolectric's WebView renders nothing, so the test reads the last URL it was asked to
		// load.
		String url = shadowOf((WebView) rules.findViewById(R.id.webview_integral_rule)).getLastLoadedUrl();
		assertEquals(TestApp.server.getBaseUrl() + "myaccount/integralrules", url);
		// The "\A" delimiter matches only at the input's start, so next returns the whole page as
		// one token.
		try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
			assertTrue(page.useDelimiter("\\A").next().contains("积分规则"));
		}
	}
}
