/*
 * Drives the feedback screen end to end against the test server and checks what lands in its
 * "suggestions" table. The helper send types the words and taps the title bar's right button
 * without waiting. Each test then polls for the success toast before reading the newest stored row
 * through AccountBookTest.last.
 */
package com.alveno.cs.activity;

import static com.alveno.cs.personal.activity.AccountBookTest.last;
import static com.alveno.cs.personal.activity.AccountBookTest.openFromPersonal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.personal.fragment.PersonalFragment;

/** Feedback: a member's or a visitor's words reach the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

	/**
	 * Only types and clicks: the reply comes later, so callers that expect a stored row must poll
	 * for the toast first.
	 */
	static void send(FeedBackActivity feedback, String words) throws Exception {
		feedback.feedbackEdit.setText(words);
		feedback.findViewById(R.id.fl_right).performClick();
	}

	@Test
	public void aMembersFeedbackIsStoredUnderTheirName() throws Exception {
		FeedBackActivity feedback = (FeedBackActivity) openFromPersonal("shop01", R.id.pv_feedBack);
		send(feedback, "  希望增加夜间配送  ");
		TestApp.waitFor("the answer", () -> "意见反馈成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The words were typed with spaces around them and stored without, so the screen trims
		// before sending.
		assertEquals("希望增加夜间配送", last("suggestions").getString("contents"));
		// User 1 is shop01, the account that openFromPersonal logged in.
		assertEquals(1, last("suggestions").getIntValue("user"));
		// The edit field is emptied once the feedback is accepted.
		assertEquals("", feedback.feedbackEdit.getText().toString());
	}

	@Test
	public void emptyFeedbackIsNotSentAndAVisitorsHasNoName() throws Exception {
		MainActivity main = TestApp.startAsVisitor();
		main.findViewById(R.id.ll_home_tab4).performClick();
		// The fragments are scanned for the PersonalFragment rather than taken by index; its
		// feedback row is tapped.
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof PersonalFragment)
				f.getView().findViewById(R.id.pv_feedBack).performClick();
		FeedBackActivity feedback = (FeedBackActivity) TestApp.next();
		// Spaces alone count as empty: the refusal toast is there at once, and the table stays at
		// size 0, so nothing was sent.
		send(feedback, "   ");
		assertEquals("请输入您要反馈的问题！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, TestApp.server.store.table("suggestions").size());

		send(feedback, "商品种类再多一些");
		TestApp.waitFor("the answer", () -> "意见反馈成功！".equals(ShadowToast.getTextOfLatestToast()));
		// A visitor's row has no "user" key at all, so get returns null.
		assertNull(last("suggestions").get("user"));
	}
}
