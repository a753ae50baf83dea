/*
 * Tests the order search screen, opened from the order list's search icon, for taps, the keyboard
 * and a pull-up gesture. Searches are made by order number, and results are read through the
 * expandable list's group count and MyOrderTest.row. pullUp dispatches a synthetic drag, so paging
 * runs through the real touch handling rather than a direct call.
 */
package com.alveno.cs.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.activity.MyOrderActivity;
import com.alveno.cs.activity.MyOrderTest;

/** The order search from the order list's search icon. */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchTest {

	@Test
	public void anOrderIsFoundByItsNumber() throws Exception {
		MyOrderActivity orders = MyOrderTest.openOrders(0);
		orders.findViewById(R.id.search_icon).performClick();
		OrderSearchActivity search = (OrderSearchActivity) TestApp.next();

		search.findViewById(R.id.tv_search_search).performClick();
		// With an empty field the search only shows a toast.
		assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());

		search.searchEditText.setText("100103");
		search.findViewById(R.id.tv_search_search).performClick();
		TestApp.waitFor("the order", () -> search.listView.getExpandableListAdapter().getGroupCount() == 1);
		View row = MyOrderTest.row(search.listView, 0);
		assertEquals("中原食品商行", ((TextView) row.findViewById(R.id.tv_order_child_ghs_name)).getText().toString());

		search.searchEditText.setText("999999");
		search.findViewById(R.id.tv_search_search).performClick();
		// An unknown number shows withoutOrderLayout and leaves no groups.
		TestApp.waitFor("no orders", () -> search.withoutOrderLayout.getVisibility() == View.VISIBLE);
		assertEquals(0, search.listView.getExpandableListAdapter().getGroupCount());

		// closed, it hears no more order changes
		search.finish();
		TestApp.waitFor("the screen closed", search::isDestroyed);
		// Once destroyed, the screen must have unregistered its MyBroadCastReceiver from the
		// application.
		assertFalse(shadowOf(MyApplication.getInstance()).getRegisteredReceivers().stream()
				.anyMatch(r -> r.broadcastReceiver instanceof OrderSearchActivity.MyBroadCastReceiver));
	}

	/** The user drags the list up from its bottom edge and lets go. */
	static void pullUp(View list) {
		// The drag starts one pixel above the bottom edge at mid-width, moves 20 px up every 10 ms
		// for 20 steps, and lifts 400 px higher at 210 ms.
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f, y = list.getHeight() - 1;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 20 * i, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x, y - 400, 0));
	}

	@Test
	public void aPullUpWithoutANumberStopsAndANewSearchFromTheKeyboardReplacesThePages() throws Exception {
		MyOrderActivity orders = MyOrderTest.openOrders(0);
		orders.findViewById(R.id.search_icon).performClick();
		OrderSearchActivity search = (OrderSearchActivity) TestApp.next();

		pullUp(search.pullToRefreshList);
		assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
		assertFalse(search.pullToRefreshList.isRefreshing());
		// A pull-up without a number toasts, ends the refresh and leaves pageIndex at 1.
		assertEquals(1, search.pageIndex);

		// the user types into the field; Robolectric's activity reports as its focus the view it is told
		search.searchEditText.requestFocus();
		shadowOf(search).setCurrentFocus(search.searchEditText);
		search.searchEditText.setText("100103");
		search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TestApp.waitFor("the order", () -> search.listView.getExpandableListAdapter().getGroupCount() == 1);
		// the second page is empty
		pullUp(search.pullToRefreshList);
		TestApp.waitFor("the next page", () -> !search.pullToRefreshList.isRefreshing());
		// A pull-up after a search advances pageIndex to 2 even though that page is empty.
		assertEquals(2, search.pageIndex);

		search.searchEditText.setText("100104");
		search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TestApp.waitFor("the other order", () -> "交易完成".equals(((TextView) MyOrderTest.row(search.listView,
				search.listView.getExpandableListAdapter().getGroupCount() - 1).findViewById(R.id.tv_order_child_orderstate)).getText().toString()));
		// A new keyboard search replaces the earlier pages: once its row shows, a single group
		// remains, so the earlier order is not kept.
		assertEquals(1, search.listView.getExpandableListAdapter().getGroupCount());
	}
}
