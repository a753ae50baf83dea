/*
 * Opens the message centre from the personal tab, taps a category row, and checks reading and
 * deleting in the category's list against the server's "messages" table. openCategory waits for
 * the four categories to load before tapping, and again for the chosen list to fill. message finds
 * a stored message by id, so the tests can check the read and deleted flags the app sent.
 */
package com.alveno.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSONObject;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.entity.message.MessageContent;

/** The message centre, a category's list, reading (a tap opens the order) and deleting by long press. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	/**
	 * Returns null when no stored message has the id.
	 */
	static JSONObject message(int id) {
		for (Object m : TestApp.server.store.table("messages"))
			if (((JSONObject) m).getIntValue("id") == id)
				return (JSONObject) m;
		return null;
	}

	/** The message centre from the personal tab, with its categories loaded; the category row of the type is tapped. */
	static MessageActivity2 openCategory(int type) throws Exception {
		MainActivity main = TestApp.startAndLogIn("shop01", "abc12345");
		main.findViewById(R.id.ll_home_tab4).performClick();
		main.findViewById(R.id.fl_personal_information).performClick();
		MessageActivity centre = (MessageActivity) TestApp.next();
		ListView list = (ListView) centre.findViewById(R.id.lv_messageContent);
		// Four rows show before loading; the wait also needs the second row's content to no longer
		// start with the placeholder "暂无", so the server's categories are in.
		TestApp.waitFor("the categories", () -> list.getCount() == 4 && !((MessageContent) list.getItemAtPosition(1)).notice_content.startsWith("暂无"));
		// populateItems lays out the rows so getChildAt returns a view; the category type is used
		// as the child index.
		shadowOf(list).populateItems();
		list.getChildAt(type).findViewById(R.id.re_item_msg1).performClick();
		MessageActivity2 messages = (MessageActivity2) TestApp.next();
		TestApp.waitFor("the messages", () -> !messages.messageList.isEmpty());
		return messages;
	}

	@Test
	public void anOrderMessageIsReadByATapThatOpensTheOrderAndDeletedByALongPress() throws Exception {
		MessageActivity2 messages = openCategory(1);
		assertEquals("订单通知", ((TextView) messages.findViewById(R.id.tv_basksec_title)).getText().toString());
		assertEquals(2, messages.messageList.size());
		// The newest message comes first: id 2 is ahead in the list.
		assertEquals(2, messages.messageList.get(0).id);

		// Position 1 is the first message, index 0, id 2: the read flag set on message 2 confirms
		// it.
		messages.listView.performItemClick(null, 1, 1);
		// The order screen's intent is taken from the application's shadow.
		Intent order = shadowOf(TestApp.getInstance()).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("2004", order.getStringExtra("orderId"));
		// Reading is reported to the server after the order screen opens, so the flag is polled.
		TestApp.waitFor("the message read", () -> message(2).getIntValue("read") == 1);

		// The long-press listener is called directly, passing position 1 as the tap does.
		messages.listView.getOnItemLongClickListener().onItemLongClick(messages.listView, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
		TestApp.waitFor("the message deleted", () -> messages.messageList.size() == 1);
		assertEquals(1, message(2).getIntValue("deleted"));
	}

	@Test
	public void aNoticeOpensItsPageAndCannotBeDeleted() throws Exception {
		MessageActivity2 notices = openCategory(0);
		notices.listView.getOnItemLongClickListener().onItemLongClick(notices.listView, null, 1, 1);
		// A notice's long press shows no delete dialog, or none that stays showing.
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		notices.listView.performItemClick(null, 1, 1);
		MessageNoticeActivity notice = (MessageNoticeActivity) TestApp.follow();
		assertEquals(message(1).getString("content"), ((TextView) notice.findViewById(R.id.tv_msgNotice_content)).getText().toString());
		// The notice is still not deleted after the long press and the open.
		assertEquals(0, message(1).getIntValue("deleted"));
	}
}
