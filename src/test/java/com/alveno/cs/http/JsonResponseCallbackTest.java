/*
 * Feeds raw reply bodies to JsonResponseCallback.onSuccess and records what reaches the success
 * and failure callbacks.
 */
package com.alveno.cs.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonResponseCallbackTest {

	/**
	 * The field name Rule matches the key inside the reply's data object, which is how the parsed
	 * bean is filled.
	 */
	public static class Bean {
		public String Rule;
	}

	@Test
	public void handsOnTheParsedDataOrReportsAnUnreadableReply() {
		// Slot 0 holds the bean, slot 1 the business code, and slot 2 the failure code.
		final Object[] got = new Object[3];
		JsonResponseCallback<Bean> callback = new JsonResponseCallback<Bean>(Robolectric.buildActivity(Activity.class).get(), Bean.class) {
			@Override
			public void onStringSuccess(String content, Bean bean, int businessCode) {
				got[0] = bean;
				got[1] = businessCode;
			}

			@Override
			public void onStringFail(String errorMsg, int code) {
				got[2] = code;
			}
		};
		callback.onSuccess(200, null, "{\"content\":{\"businessCode\":1,\"message\":\"\",\"data\":{\"Rule\":\"每天三次\"}}}".getBytes());
		assertEquals("每天三次", ((Bean) got[0]).Rule);
		assertEquals(1, got[1]);

		// An empty-string data value still counts as success, with a null bean and code 0.
		callback.onSuccess(200, null, "{\"content\":{\"businessCode\":0,\"data\":\"\"}}".getBytes());
		assertNull(got[0]);
		assertEquals(0, got[1]);

		// A body that is not JSON goes to onStringFail with code -1.
		callback.onSuccess(200, null, "<html>".getBytes());
		assertEquals(-1, got[2]);
	}
}
