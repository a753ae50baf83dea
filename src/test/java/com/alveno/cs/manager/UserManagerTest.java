/*
 * Takes a login reply through UserManager: parsing it into a User, saving it to preferences,
 * dropping the cached user so that it is rebuilt from those preferences, and then clearing
 * everything. The preference keys checked are the ones read through PreferenceUtils.
 */
package com.alveno.cs.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.alveno.cs.MyApplication;
import com.alveno.cs.entity.User;
import com.alveno.cs.util.PreferenceUtils;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

	@Test
	public void loginReplyIsSavedUnderTheKeysOthersReadAndRestored() throws JSONException {
		MyApplication app = MyApplication.getInstance();
		User user = new User();
		user.setUserName("shop01");
		// updataUser fills the user from the JSON reply, and the login name comes from the user
		// name set just before.
		user = UserManager.getInstance().updataUser("{\"token\":\"abc\",\"uid\":5,\"ssid\":1,\"supmarketId\":12,"
				+ "\"ssName\":\"金水服务站\",\"ssphone\":\"13800000001\",\"supermarketName\":\"好邻居超市\","
				+ "\"IsHavePayPwd\":true,\"CellPhone\":\"13900000001\",\"AccountType\":2}", user);
		assertEquals("shop01", user.getLoginName());
		UserManager.savaUserInfo(user);

		assertEquals(5, PreferenceUtils.getInt(app, "uid"));
		assertEquals("abc", PreferenceUtils.getString(app, "token"));
		assertEquals(12, PreferenceUtils.getInt(app, "supmarketId"));
		assertEquals(1, PreferenceUtils.getInt(app, "ssid"));
		assertEquals("金水服务站", PreferenceUtils.getString(app, "ssName"));
		assertEquals("13800000001", PreferenceUtils.getString(app, "ssphone"));
		assertEquals("shop01", PreferenceUtils.getString(app, "loginName"));
		// getToken joins the saved uid and token as "userId=5&token=abc".
		assertEquals("userId=5&token=abc", UserManager.getToken(app, ""));

		UserManager.clearUserMemory();
		User restored = UserManager.getInstance().getCurrentUser();
		// After clearUserMemory, getCurrentUser builds a new object from the saved preferences, so
		// it is a different instance carrying the same values.
		assertNotSame(user, restored);
		assertEquals(5, restored.getuId());
		assertEquals("abc", restored.getToken());
		assertEquals(12, restored.getSupmarketId());
		assertEquals("shop01", restored.getLoginName());
		assertEquals("好邻居超市", restored.getSupermarketName());
		assertTrue(restored.isHavePayPwd());
		assertEquals(2, restored.getAccountType());
		assertTrue(UserManager.isLegalUser(restored));

		UserManager.clearUserInfo();
		assertEquals(-1, PreferenceUtils.getInt(app, "uid"));
		assertFalse(UserManager.isLegalUser(UserManager.getInstance().getCurrentUser()));
		// After clearUserInfo the uid reads -1 and the token is empty, which gives
		// "userId=-1&token=" and a user that is not legal.
		assertEquals("userId=-1&token=", UserManager.getToken(app, ""));
	}
}
