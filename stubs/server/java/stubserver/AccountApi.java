/*
 * Binds the account routes to the stub server, and every handler reads and writes the shared
 * Store, whose users rows hold password, token, phone, state and station. Password login and
 * AutoLogin both end in user(), which builds the fields the app keeps, or in refused() when the
 * state is not 1. Register and BackPwd pass only when st.takeVerified accepts the phone, and the
 * codes come from sendSms. The four area routes all read the one areas table through its parent
 * column.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import static stubserver.Reply.bean;
import static stubserver.StubServer.API;

/**
 * Session and account: login with password or token, register with an SMS code, forgot password,
 * the area picker, salesmen and the nearby stations. A user's "state" is 1 when usable; 5
 * suspended, 6 under review and 7 refused are also the business codes that say so.
 */
final class AccountApi {
	/**
	 * Each lambda captures st, so every route works on the same Store.
	 */
	static void register(StubServer s) {
		Store st = s.store;
		s.route(API + "login/login", r -> {
			JSONObject u = st.userByName(r.str("username"));
			// The password check ignores case, and String.valueOf turns a missing password into
			// text instead of a null argument. An unknown name and a wrong password get the same
			// -2 reply.
			if (u == null || !u.getString("password").equalsIgnoreCase(String.valueOf(r.str("password"))))
				return Reply.of(-2, "用户名或密码错误", null);
			// State is checked only after the password matches, and the reply's code is the state
			// itself.
			if (u.getIntValue("state") != 1)
				return refused(st, u);
			// st.login runs before user(), which reads the token field, so the reply carries
			// whatever login leaves there.
			st.login(u);
			return Reply.ok(user(st, r, u));
		});
		// the token login of a stored session (AutoLoginService, Splash, Guide)
		s.route(API + "login/AutoLogin", r -> {
			JSONObject u = st.find(st.table("users"), "id", r.str("userId"));
			String token = r.str("token");
			// An empty token, or the literal text null, counts as no session.
			if (u == null || token == null || token.isEmpty() || "null".equals(token))
				return Reply.of(-2, "请重新登录", null);
			// A token other than the stored one is thrown as an HTTP 400 status, not a business
			// code, so the app sees a failed request.
			if (!token.equals(u.getString("token")))
				throw new Reply.Status(400, "您的账户已在其他手机登录！");
			return u.getIntValue("state") != 1 ? refused(st, u) : Reply.ok(user(st, r, u));
		});
		s.route(API + "register/ValidateCode", r -> {
			String mobile = r.str("mobile");
			JSONObject d = bean("mobile", mobile, "num", "");
			// Codes: 2 when the number is already a login name, 3 when it is already a user's
			// phone, else 1 with num set to what sendSms returns.
			if (st.find(st.table("users"), "loginName", mobile) != null)
				return Reply.of(2, "该手机号已注册，请直接登录", d);
			if (st.find(st.table("users"), "phone", mobile) != null)
				return Reply.of(3, "该手机号已有绑定账户", d);
			d.put("num", String.valueOf(st.sendSms(mobile)));
			return Reply.of(1, "验证码已发送", d);
		});
		// register (userId 0) checks the phone sent, forgot password the phone of the user
		s.route(API + "user/VerificationCode", r -> {
			JSONObject u = st.find(st.table("users"), "id", r.num("userId", 0));
			// A missing userId defaults to 0 and so normally finds no user, and then the mobile
			// parameter is checked. checkSms returns 1 for passed, 2 for a wrong code, and any
			// other value for expired.
			int code = st.checkSms(u != null ? u.getString("phone") : r.str("mobile"), r.str("code"));
			return Reply.of(code, code == 1 ? "验证成功" : code == 2 ? "验证码错误" : "验证码已失效", null);
		});
		s.route(API + "Register/GetSalesManList", r -> Reply.ok(Reply.list(st.where(st.table("salesmen"), "district", r.str("DistrictId")),
				m -> bean("Name", m.get("name"), "Id", m.get("id"), "Phone", m.get("phone")))));
		s.route(API + "register/register", r -> {
			String name = r.str("UserName"), phone = r.str("Cellphone");
			// The station found for DistrictID decides the tel in every reply: its phone, or the
			// configured serviceTel.
			JSONObject station = st.find(st.table("stations"), "districts", r.str("DistrictID"));
			JSONObject d = bean("tel", station != null ? station.get("phone") : st.config.get("serviceTel"));
			// Both the chosen name and the phone go through userByName, so either one already in
			// use blocks the registration.
			if (st.userByName(name) != null || st.userByName(phone) != null)
				return Reply.of(2, "该手机号已注册", d);
			if (!st.takeVerified(phone))
				return Reply.of(4, "请先验证手机号", d);
			// Both id and smId come from nextId over the users table. A district without a station
			// makes state 6 (under review) and station 0.
			st.table("users").add(bean("id", st.nextId(st.table("users"), "id"), "loginName", name, "phone", phone,
					"password", r.str("Password"), "state", station != null ? 1 : 6, "accountType", 0,
					"smId", st.nextId(st.table("users"), "smId"), "supermarket", r.str("SupermarketName"),
					"station", station != null ? station.get("id") : 0, "province", r.num("ProvinceID", 0), "city", r.num("CityID", 0),
					"district", r.num("DistrictID", 0), "street", r.num("StreetCode", 0), "address", r.str("ReceiptAddress"),
					"linkman", r.str("Linkman"), "referee", r.str("Referee"), "salesman", r.num("SaleManId", 0)));
			// The code mirrors the new state, 1 or 6.
			return Reply.of(station != null ? 1 : 6, "注册成功", d);
		});
		// Each row holds the route suffix, the parent parameter and the field prefix. GetProvince
		// has no parameter and lists parent 0. A missing parameter defaults to -1, so only areas
		// with parent -1 are listed. Each area's id goes back both as its Id and, as text, as its
		// Code.
		String[][] levels = { { "GetProvince", null, "Province" }, { "GetCity", "provinceId", "City" },
				{ "GetDistricts", "cityId", "District" }, { "GetStreets", "districtId", "Street" } };
		for (String[] l : levels)
			s.route(API + "area/" + l[0], r -> Reply.ok(Reply.list(st.where(st.table("areas"), "parent", l[1] == null ? 0 : r.num(l[1], -1)),
					a -> bean(l[2] + "Id", a.get("id"), l[2] + "Name", a.get("name"), l[2] + "Code", String.valueOf(a.get("id"))))));
		s.route(API + "user/GetUser", r -> {
			JSONObject u = st.userByName(r.str("loginName"));
			if (u == null)
				return Reply.of(3, "用户不存在", bean("userid", 0, "mobile", st.config.get("serviceTel"), "phone", ""));
			JSONObject station = st.stationOf(u);
			String phone = u.getString("phone");
			JSONObject d = bean("userid", u.get("id"), "mobile", station != null ? station.get("phone") : st.config.get("serviceTel"),
					"phone", phone == null || phone.length() < 11 ? "" : phone.substring(0, 3) + "****" + phone.substring(7));
			int state = u.getIntValue("state");
			// A state other than 1 returns that state with its configured message. A usable
			// account with no phone gives 2.
			return state != 1 ? Reply.of(state, st.config.getJSONObject("stateMessages").getString("" + state), d)
					: d.getString("phone").isEmpty() ? Reply.of(2, "您的账号未绑定手机", d) : Reply.ok(d);
		});
		s.route(API + "user/GetSms", r -> {
			// The code goes to the stored phone, never to a number sent in the request.
			JSONObject u = st.find(st.table("users"), "id", r.str("Userid"));
			if (u == null || u.getString("phone") == null)
				return Reply.of(3, "用户不存在", null);
			st.sendSms(u.getString("phone"));
			return Reply.of(1, "验证码已发送", null);
		});
		s.route(API + "user/BackPwd", r -> {
			JSONObject u = st.find(st.table("users"), "id", r.str("Userid"));
			// The verification is taken for the user's own phone, and the password is then
			// replaced on the row object itself.
			if (u == null || !st.takeVerified(u.getString("phone")))
				return Reply.of(2, "请先验证手机号", null);
			u.put("password", r.str("NewPassword"));
			return Reply.ok(null);
		});
		s.route(API + "Tourist/OtherServiceStation", r -> {
			JSONObject d = Reply.list(st.where(st.table("stations"), "city", r.str("ParamStr")), n -> bean("SsId", String.valueOf(n.get("id")),
					"ServiceStationName", n.get("name"), "Address", n.get("address"), "TelPhone", n.get("tel"), "Phone", n.get("phone")));
			// the app reads the business code from the payload
			d.put("businessCode", d.getJSONArray("resultData").isEmpty() ? 0 : 1);
			// An empty list gives code 0 both in the payload and in the reply.
			return Reply.of(d.getIntValue("businessCode"), "", d);
		});
	}

	/** The account fields the app keeps (UserManager.updataUser), and whether it must update. */
	static JSONObject user(Store st, Req r, JSONObject u) {
		// v is the versions row that find gives for platform 1, and UpdateCode is the installed
		// version code.
		JSONObject station = st.stationOf(u), v = st.find(st.table("versions"), "platform", 1);
		int installed = r.num("UpdateCode", 0);
		// Example: installed 30, minVersionCode 32 and versionCode 35 make IsUpdate and
		// IsOwnUpdate both true. Installed 33 makes only IsOwnUpdate true. With no version row,
		// neither is true. IsHavePayPwd is true whenever the payPwd key exists.
		return bean("token", u.get("token"), "uid", u.get("id"), "ssid", u.get("station"), "provinceId", u.get("province"),
				"cityId", u.get("city"), "districeId", u.get("district"), "supmarketId", u.get("smId"), "loginName", u.get("loginName"),
				"ssName", station != null ? station.get("name") : "", "ssphone", station != null ? station.get("phone") : "",
				"supermarketName", u.get("supermarket"), "IsHavePayPwd", u.containsKey("payPwd"),
				"IsHaveExtractCard", u.getBooleanValue("extractCard"), "CellPhone", u.get("phone"), "AccountType", u.getIntValue("accountType"),
				"IsUpdate", v != null && installed < v.getIntValue("minVersionCode"), "IsOwnUpdate", v != null && installed < v.getIntValue("versionCode"));
	}

	/** An account that may not log in: its state is the code, the station phone is for the call dialog. */
	static JSONObject refused(Store st, JSONObject u) {
		JSONObject station = st.stationOf(u);
		// The message is looked up by the state as text in config stateMessages. With no station,
		// the phone is the configured serviceTel.
		return Reply.of(u.getIntValue("state"), st.config.getJSONObject("stateMessages").getString("" + u.getIntValue("state")),
				bean("ssphone", station != null ? station.get("phone") : st.config.get("serviceTel")));
	}
}
