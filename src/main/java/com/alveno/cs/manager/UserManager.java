/*
 * Keeps one current User in a static field and mirrors it in preferences under fixed keys.
 * getCurrentUser lazily rebuilds the user from those keys, updataUser fills a User from a login
 * JSON reply, and savaUserInfo writes a User back; all three set the cached user. clearUserMemory
 * drops only the cache, so the next read reloads from preferences, while clearUserInfo also
 * removes every key in userKeys.
 */
package com.alveno.cs.manager;

import android.content.Context;

import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.entity.User;
import com.alveno.cs.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前登录用户: 保存在偏好设置中, 并缓存在内存里
 */
public final class UserManager {

	/**
	 * Must list every key that savaUserInfo writes, or clearUserInfo leaves that value behind; the
	 * order does not matter.
	 */
	private static final String[] userKeys = {"uid", "token", "ssid", "ssName", "ssphone", "supmarketId",
			"loginName", "provinceId", "cityId", "districeId", "supermarketName", "CellPhone",
			"IsHavePayPwd", "IsHaveExtractCard", AppConstants.accountTypeKey};

	private static UserManager instance = new UserManager();
	private static User currentUser;

	public static UserManager getInstance() {
		return instance;
	}

	/** 当前用户, 内存中没有时从偏好设置读取 */
	public User getCurrentUser() {
		// Numeric keys default to 0 when absent, so a fresh install yields uid 0, which
		// isLegalUser rejects.
		if (currentUser == null) {
			Context context = MyApplication.getInstance();
			User user = new User();
			user.setuId(PreferenceUtils.getInt(context, "uid", 0));
			user.setToken(PreferenceUtils.getString(context, "token"));
			user.setSsId(PreferenceUtils.getInt(context, "ssid", 0));
			user.setSsName(PreferenceUtils.getString(context, "ssName"));
			user.setSsPhone(PreferenceUtils.getString(context, "ssphone"));
			user.setSupmarketId(PreferenceUtils.getInt(context, "supmarketId", 0));
			user.setLoginName(PreferenceUtils.getString(context, "loginName"));
			// userName is not stored on its own; on reload it is always copied from the saved
			// loginName.
			user.setUserName(user.getLoginName());
			user.setProvinceId(PreferenceUtils.getInt(context, "provinceId", 0));
			user.setCityId(PreferenceUtils.getInt(context, "cityId", 0));
			user.setDistriceId(PreferenceUtils.getInt(context, "districeId", 0));
			user.setSupermarketName(PreferenceUtils.getString(context, "supermarketName"));
			user.setCellPhone(PreferenceUtils.getString(context, "CellPhone"));
			user.setIsHavePayPwd(PreferenceUtils.getBoolean(context, "IsHavePayPwd"));
			user.setIsHaveExtractCard(PreferenceUtils.getBoolean(context, "IsHaveExtractCard"));
			user.setAccountType(PreferenceUtils.getInt(context, AppConstants.accountTypeKey, 0));
			currentUser = user;
		}
		return currentUser;
	}

	/** 用登录返回的用户信息更新 user, 并作为当前用户 */
	public User updataUser(String content, User user) throws JSONException {
		// Throws JSONException when content is not a JSON object, before any field of user is
		// touched.
		JSONObject object = new JSONObject(content);
		// optString, optInt and optBoolean return "", 0 and false for missing keys, so any field
		// absent from the reply overwrites the user's value with that default.
		user.setToken(object.optString("token"));
		user.setuId(object.optInt("uid"));
		user.setSsId(object.optInt("ssid"));
		user.setProvinceId(object.optInt("provinceId"));
		user.setCityId(object.optInt("cityId"));
		user.setDistriceId(object.optInt("districeId"));
		user.setSupmarketId(object.optInt("supmarketId"));
		user.setSsName(object.optString("ssName"));
		user.setSsPhone(object.optString("ssphone"));
		user.setSupermarketName(object.optString("supermarketName"));
		user.setIsHavePayPwd(object.optBoolean("IsHavePayPwd"));
		user.setIsHaveExtractCard(object.optBoolean("IsHaveExtractCard"));
		user.setCellPhone(object.optString("CellPhone"));
		user.setAccountType(object.optInt("AccountType"));
		// The two-argument optString keeps the user's current userName when the reply has no
		// loginName.
		user.setLoginName(object.optString("loginName", user.getUserName()));
		// The user is cached but not persisted; savaUserInfo is what writes it to preferences.
		currentUser = user;
		return user;
	}

	/**
	 * Writes every field to preferences and makes the user current; a null user throws
	 * NullPointerException on the first getter.
	 */
	public static void savaUserInfo(User user) {
		Context context = MyApplication.getInstance();
		PreferenceUtils.putInt(context, "uid", user.getuId());
		PreferenceUtils.putString(context, "token", user.getToken());
		PreferenceUtils.putInt(context, "ssid", user.getSsId());
		PreferenceUtils.putString(context, "ssName", user.getSsName());
		PreferenceUtils.putString(context, "ssphone", user.getSsPhone());
		PreferenceUtils.putInt(context, "supmarketId", user.getSupmarketId());
		PreferenceUtils.putString(context, "loginName", user.getLoginName());
		PreferenceUtils.putInt(context, "provinceId", user.getProvinceId());
		PreferenceUtils.putInt(context, "cityId", user.getCityId());
		PreferenceUtils.putInt(context, "districeId", user.getDistriceId());
		PreferenceUtils.putString(context, "supermarketName", user.getSupermarketName());
		PreferenceUtils.putString(context, "CellPhone", user.getCellPhone());
		PreferenceUtils.putBoolean(context, "IsHavePayPwd", user.isHavePayPwd());
		PreferenceUtils.putBoolean(context, "IsHaveExtractCard", user.isHaveExtractCard());
		PreferenceUtils.putInt(context, AppConstants.accountTypeKey, user.getAccountType());
		currentUser = user;
	}

	/** 只清除内存中的用户, 下次从偏好设置读取 */
	public static void clearUserMemory() {
		currentUser = null;
	}

	/** 清除保存的用户信息 */
	public static void clearUserInfo() {
		clearUserMemory();
		// The cache is cleared first, so a later getCurrentUser rebuilds from the now-removed keys
		// and gets the defaults.
		for (String key : userKeys) {
			PreferenceUtils.remove(MyApplication.getInstance(), key);
		}
	}

	public static boolean isLegalUser(User user) {
		return user != null && user.getuId() > 0;
	}

	/** 请求所带的用户凭证: userId=..&token=.. (HttpUtils 接在地址的 ? 或 & 之后) */
	public static String getToken(Context context, String query) {
		// Reads preferences rather than the cached user, so only saved values are sent; a missing
		// uid gives userId=-1.
		return "userId=" + PreferenceUtils.getInt(context, "uid", -1) + "&token="
				+ PreferenceUtils.getString(context, "token");
	}
}
