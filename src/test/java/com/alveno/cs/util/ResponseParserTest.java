/*
 * Checks how ResponseParser reads the content wrapper of server replies: its business code,
 * message and data. Keys may be lower-case or capitalised. Data may be an object, a JSON string, a
 * paged list or null. Bodies that are not JSON, or that lack a business code, throw JSONException.
 */
package com.alveno.cs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseParserTest {

	@Test
	public void readsCodeMessageAndDataInEachShape() throws JSONException {
		String object = "{\"content\":{\"code\":200,\"businessCode\":1,\"message\":\"操作成功\",\"data\":{\"uid\":5}}}";
		assertEquals(1, ResponseParser.getBusinessCode(object));
		assertEquals("操作成功", ResponseParser.getRequsetMsg(object));
		assertEquals(5, new JSONObject(ResponseParser.getContentBySuccess(object)).getInt("uid"));
		// The two-argument form with false returns the same data here as the one-argument form.
		assertEquals(5, new JSONObject(ResponseParser.getContentBySuccess(object, false)).getInt("uid"));

		// data sent as a JSON string, keys in another case
		String text = "{\"Content\":{\"BusinessCode\":-2,\"Message\":\"用户名或密码错误\",\"Data\":\"{\\\"uid\\\":7}\"}}";
		assertEquals(-2, ResponseParser.getBusinessCode(text));
		assertEquals("用户名或密码错误", ResponseParser.getRequsetMsg(text));
		// Data sent as a JSON string comes back unescaped, as that inner string.
		assertEquals("{\"uid\":7}", ResponseParser.getContentBySuccess(text));

		String list = "{\"content\":{\"businessCode\":1,\"message\":\"\",\"data\":{\"totalPage\":2,\"resultList\":[{\"id\":1},{\"id\":2}]}}}";
		assertEquals(2, ResponseParser.getContentList(list).length());
		assertEquals("[1]", ResponseParser.getContentBySuccess("{\"content\":{\"businessCode\":1,\"data\":[1]}}"));
		// Null data yields an empty string rather than null.
		assertEquals("", ResponseParser.getContentBySuccess("{\"content\":{\"businessCode\":0,\"data\":null}}"));

		// a payload carrying its own code (read by some handlers on the content)
		assertEquals(0, ResponseParser.getBusinessCode("{\"businessCode\":0,\"resultList\":[]}"));
	}

	@Test
	public void malformedOrIncompleteBodiesThrow() {
		// An HTML error page, an empty body and a content with no business code must each throw.
		for (String body : new String[] {"<html>502 Bad Gateway</html>", "", "{\"content\":{\"message\":\"x\"}}"}) {
			try {
				ResponseParser.getBusinessCode(body);
				fail(body);
			} catch (JSONException expected) {
			}
		}
	}
}
