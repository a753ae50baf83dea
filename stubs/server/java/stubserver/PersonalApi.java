package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import static stubserver.Reply.bean;
import static stubserver.StubServer.API;
import static stubserver.StubServer.JAVA;

/**
 * The personal centre: the dashboard, messages, the delivery address, account and security (head
 * image, login password, phone, payment password), the withdrawal bank card with the bank, city and
 * branch pickers, unbinding a quick-pay card and real-name verification. Tables: "messages"
 * ({@code id, type} 0 notice of a station / 1 order / 2 coupon, {@code station | smId, title,
 * content, created, extendId, read, deleted}), "withdrawCards" (one a user: {@code user, bank} (code
 * in "banks"), {@code number, accountName, idCard, mobile, provinceId, cityId, branchId, branchName,
 * remark}) and "bankBranches" ({@code id, bank, city, title}); the bank provinces and cities are the
 * "areas". A user row keeps {@code headImg, payPwd, extractCard, mobile} (the consignee's phone) and
 * the real-name check of the card's holder: {@code realNameStatus} 0 none / 1 checking / 2 passed /
 * 3 refused, the four photos {@code idCardFront, idCardBack, bankCardFront, personCardPhoto} and
 * {@code checkExplain}. The payment password and bank fields travel RC4-encrypted with the app's key.
 */
final class PersonalApi {
	/** The key the app encrypts with (CommonUtils.getRC4 / decryRC4). */
	private static final String RC4_KEY = "YOUR_RC4_KEY";
	private static final String[] REAL_NAME_PROMPTS = { "请上传持卡人的证件照片完成实名认证", "实名认证审核中，审核时间1-3个工作日", "实名认证已通过",
			"实名认证未通过，请重新上传" };

	static void register(StubServer s) {
		Store st = s.store;
		Set<String> uploads = new HashSet<>();
		s.route(API + "MyAccount/AccountCenter", r -> {
			JSONObject u = r.user();
			int[] badges = new int[3];
			for (JSONObject o : OrderApi.orders(st, r))
				if (o.getIntValue("history") == 0)
					for (JSONObject c : OrderApi.children(o)) {
						int state = OrderApi.state(o, c), i = state == 0 ? 0 : state == 99 ? 1 : state == 100 ? 2 : -1;
						if (i >= 0 && c.getIntValue("deleted") == 0)
							badges[i]++;
					}
			JSONObject daji = st.config.getJSONObject("daji");
			return Reply.ok(bean("Payment", badges[0], "WaitSend", badges[1], "AlreadySend", badges[2], "MessageCount", BrowseApi.unread(st, st.stationOf(u), u),
					"AvailableCredit", String.valueOf(u.getIntValue("credit")), "IsIntegral", 1,
					"CreditRecordCount", st.where(st.table("credits"), "user", u.get("id")).size(),
					"CollectionGoodsCount", st.where(st.table("favouriteGoods"), "user", u.get("id")).size(),
					"CollectionShopsCount", st.where(st.table("favouriteShops"), "user", u.get("id")).size(),
					"ISShowDaJiStock", daji != null ? 1 : 0, "dajiToken", "token:" + u.get("token") + ";", "dajiShowText", daji != null ? daji.get("text") : "",
					"dajiShowUrl", daji != null ? r.url(daji.getString("url")) : "", "SupermarketHeadImg", r.url(u.getString("headImg")),
					"AccountPrice", u.getDoubleValue("balance"), "RGAmount", u.getDoubleValue("redPacket"),
					"IsShowRg", st.config.getBooleanValue("showRedPackets"),
					"CouponCount", st.where(st.table("coupons"), "smId", u.get("smId")).stream().filter(c -> WalletApi.state(c) == 0).count()));
		});

		// messages: the categories with their unread counts, a category's list, read, delete
		s.route(JAVA + "noticesupermarket/getmsgcount", r -> {
			JSONObject u = r.user();
			List<JSONObject> counts = new ArrayList<>();
			for (int type = 0; type < 3; type++) {
				List<JSONObject> rows = messages(st, u, type);
				if (!rows.isEmpty())
					counts.add(bean("notice_type", type, "msgCount", rows.stream().filter(m -> m.getIntValue("read") == 0).count(),
							"notice_content", rows.get(0).get("content"), "msgDate", rows.get(0).getString("created").substring(0, 10)));
			}
			return Reply.ok(bean("resultList", counts));
		});
		StubServer.Handler list = r -> {
			List<JSONObject> rows = messages(st, r.user(), r.num("noticeType", 1));
			// the app reads the business code from the payload, and sends no page: all of them come
			JSONObject d = bean("businessCode", rows.isEmpty() ? 0 : 1, "pageSize", 20, "totalRecord", rows.size(),
					"resultList", rows.stream().map(m -> bean("id", m.get("id"), "sk_id", m.get("smId"), "notice_type", m.get("type"),
							"extend_type", m.get("type"), "extend_id", m.get("extendId"), "isread", m.getIntValue("read"), "notice_title", m.get("title"),
							"notice_content", m.get("content"), "create_time", m.get("created"), "isdel", 0)).collect(Collectors.toList()));
			return Reply.of(d.getIntValue("businessCode"), rows.isEmpty() ? "暂无消息" : "", d);
		};
		s.route(JAVA + "noticesupermarket/selectnoticesys", list);
		s.route(JAVA + "noticesupermarket/querynotice", list);
		s.route(JAVA + "noticesupermarket/updatesmnoticeToread", r -> {
			JSONObject m = message(st, r);
			if (m == null)
				return Reply.of(2, "消息不存在", null);
			m.put("read", 1);
			return Reply.ok(null);
		});
		s.route(JAVA + "noticesupermarket/delsmnotice", r -> {
			JSONObject m = message(st, r);
			if (m == null)
				return Reply.of(2, "消息不存在", null);
			m.put("deleted", 1);
			return Reply.of(1, "删除成功", null);
		});

		// the one delivery address of the account
		s.route(API + "user/getReceiveInfo", r -> {
			JSONObject u = r.user();
			StringBuilder area = new StringBuilder();
			for (JSONObject a = st.find(st.table("areas"), "id", u.get("street")); a != null; a = st.find(st.table("areas"), "id", a.get("parent")))
				area.insert(0, a.getString("name"));
			return Reply.ok(bean("ThreeAreaStr", area.toString(), "ReceiptAddress", Objects.toString(u.get("address"), ""),
					"Linkman", Objects.toString(u.get("linkman"), ""), "Mobile", Objects.toString(u.get(u.containsKey("mobile") ? "mobile" : "phone"), ""),
					"Referee", u.containsKey("referee") ? u.getString("referee") : "", "DistrictId", u.getIntValue("district"),
					"StreetCode", u.getIntValue("street"), "AuthId", u.getIntValue("id")));
		});
		s.route(API + "user/ReceiveInfo", r -> {
			JSONObject u = r.user(), street = st.find(st.table("areas"), "id", r.str("StreetCode")),
					district = st.find(st.table("areas"), "id", r.str("DistrictId"));
			if (district == null || street == null || !street.getString("parent").equals(district.getString("id")))
				return Reply.of(2, "请选择正确的收货地址", null);
			JSONObject city = st.find(st.table("areas"), "id", district.get("parent"));
			u.putAll(bean("province", city.get("parent"), "city", city.get("id"), "district", district.get("id"), "street", street.get("id"),
					"address", r.str("ReceiptAddress"), "linkman", r.str("Linkman"), "mobile", r.str("Mobile"), "referee", r.str("Referee")));
			return Reply.of(1, "收货地址修改成功", null);
		});

		// account and security
		s.route(API + "myaccount/SecurityAccountManage", r -> {
			JSONObject u = r.user(), card = st.find(st.table("withdrawCards"), "user", u.get("id")), station = st.stationOf(u);
			return Reply.ok(bean("IsHavePayPwd", u.containsKey("payPwd"), "CellPhone", u.getString("phone"),
					"ServiceTel", station != null ? station.get("phone") : st.config.get("serviceTel"), "IsHaveExtractCard", card != null,
					"RealNameStatus", u.getIntValue("realNameStatus"), "AccountName", card != null ? card.get("accountName") : ""));
		});
		StubServer.Handler upload = r -> {
			byte[] image = r.files.get("FileData");
			if (image == null || image.length == 0)
				return Reply.of(2, "请选择图片", null);
			String path = "img/upload/" + r.str("imgType") + "_" + uploads.size() + ".jpg";
			uploads.add(path);
			s.route("/" + path, x -> image);
			return Reply.ok(bean("DataUrl", path, "code", "1", "imgName", path.substring(path.lastIndexOf('/') + 1), "imgServerUrl", r.url(path), "msg", "上传成功"));
		};
		s.route(API + "myaccount/UploadImg", upload);
		s.route(API + "upload/UploadImg", upload);
		s.route(API + "myaccount/updatesupermarketheadImg", r -> {
			if (!uploads.contains(r.str("Img")))
				return Reply.of(2, "请先上传头像", null);
			r.user().put("headImg", r.str("Img"));
			return Reply.ok(null);
		});
		s.route(API + "user/PwdAjax", r -> {
			JSONObject u = r.user();
			if (!u.getString("loginName").equals(r.str("LoginName")) || !u.getString("password").equalsIgnoreCase(r.str("OldPassword")))
				return Reply.of(2, "原密码错误", null);
			u.put("password", r.str("NewPassword"));
			return Reply.of(1, "密码修改成功，请重新登录", null);
		});
		s.route(API + "AppVerify/GetVerificationCode", r -> {
			String phone = r.str("phone");
			if (phone == null || !phone.matches("1\\d{10}"))
				return Reply.of(2, "手机号码格式错误", null);
			st.sendSms(phone);
			return Reply.of(1, "验证码已发送", null);
		});
		s.route(API + "AppVerify/CheckVerificationCode", r -> {
			int code = st.checkSms(r.str("phone"), r.str("code"));
			return Reply.of(code, code == 1 ? "验证成功" : code == 2 ? "验证码错误" : "验证码已失效", null);
		});
		// a new phone needs its code, and a phone bound before needs its own check first
		s.route(API + "MyAccount/BindCellPhoneProcess", r -> {
			JSONObject u = r.user(), other = st.userByName(r.str("CellPhone"));
			String phone = r.str("CellPhone"), old = u.getString("phone");
			if (other != null && other != u)
				return Reply.of(3, "该手机号已绑定其他账户", null);
			int code = st.checkSms(phone, r.str("VerifyCode"));
			if (code != 1)
				return Reply.of(code, code == 2 ? "验证码错误" : "验证码已失效", null);
			st.takeVerified(phone);
			if (old != null && !old.isEmpty() && !old.equals(phone) && !st.takeVerified(old))
				return Reply.of(2, "请先验证原手机号", null);
			u.put("phone", phone);
			return Reply.of(1, "手机号绑定成功", null);
		});
		s.route(API + "myaccount/CreatePayPwd", r -> payPwd(r, false));
		s.route(API + "myaccount/UpdatePayPwd", r -> payPwd(r, true));

		// the withdrawal card; the bank pickers answer in the older {SubStatusCode, Message, ...} form
		s.route(API + "AppWithdraw/GetUpdateBankCardModel", r -> {
			JSONObject u = r.user(), card = st.find(st.table("withdrawCards"), "user", u.get("id"));
			if (card == null)
				return Reply.of(2, "您还没有绑定银行卡", null).fluentPut("SubStatusCode", 400).fluentPut("Message", "您还没有绑定银行卡");
			JSONObject b = card(st, r, u, card);
			return Reply.ok(b).fluentPut("SubStatusCode", 200).fluentPut("Message", "").fluentPut("BankCard", b.toJSONString());
		});
		StubServer.Handler bind = r -> {
			JSONObject u = r.user(), card = st.find(st.table("withdrawCards"), "user", u.get("id"));
			boolean change = r.path.endsWith("updatebankcardmodel");
			if (change != (card != null))
				return Reply.of(2, change ? "您还没有绑定银行卡" : "您已绑定提现银行卡", null);
			if (change && !dec(r.str("PayPwd"), true).equals(u.getString("payPwd")))
				return Reply.of(3, "支付密码错误", null);
			JSONObject bank = st.find(st.table("banks"), "code", r.str("BankCode"));
			String number = dec(r.str("BankCardNumber"), true);
			if (bank == null || !number.matches("\\d{12,25}"))
				return Reply.of(2, "银行卡信息有误", null);
			if (card == null) {
				card = bean("user", u.get("id"), "accountName", r.str("AccountName"), "idCard", dec(r.str("IdentityCard"), true));
				st.table("withdrawCards").add(card);
			}
			card.putAll(bean("bank", bank.get("code"), "number", number, "mobile", dec(r.str("MobilePhone"), true),
					"provinceId", r.num("ProvinceID", 0), "cityId", r.num("CityID", 0), "branchId", r.num("SubbranchBankID", 0),
					"branchName", r.str("SubbranchBankName"), "remark", r.str("Remark")));
			u.put("extractCard", true);
			return Reply.of(1, change ? "银行卡更换成功" : "银行卡绑定成功", null);
		};
		s.route(API + "AppWithdraw/BandCardBind", bind);
		s.route(API + "AppWithdraw/UpdateBankCardModel", bind);
		s.route(API + "Area/GetHeadBanks", r -> old("HeadBanks", st.table("banks").stream().map(b -> (JSONObject) b)
				.map(b -> bean("BankCode", b.get("code"), "ID", b.get("code"), "BankName", b.get("name"), "ImageName", r.url(b.getString("icon")),
						"IsOnLinePay", "1", "ThirdParty", "", "IsDel", "0", "IsBindCard", "1")).collect(Collectors.toList())));
		s.route(API + "Area/GetBankProvince", r -> old("Provinces", bankAreas(st, 0)));
		s.route(API + "Area/GetBankCity", r -> old("Addresses", bankAreas(st, r.num("ProvinceID", -1))));
		s.route(API + "Area/SubbranchBank", r -> old("Banks", st.where(st.table("bankBranches"), "city", r.str("CityID")).stream()
				.filter(b -> b.getString("bank").equals(r.str("BankCardID"))).map(b -> bean("BankId", b.get("bank"), "BankSubbranchId", b.getString("id"),
						"Title", b.get("title"), "CityId", b.getString("city"), "ProvinceId", r.str("ProvinceID"), "ThirdParty", "", "IsDel", "0"))
				.collect(Collectors.toList())));

		// a quick-pay card goes when the payment password is right
		s.route(JAVA + "pay/unbind", r -> {
			JSONObject u = r.user(), card = st.find(st.table("bankCards"), "bindId", r.str("bindId"));
			if (card == null || !card.getString("smId").equals(u.getString("smId")))
				return Reply.of(2, "银行卡不存在", null);
			if (!dec(r.str("pay_password"), false).equals(u.getString("payPwd")))
				return Reply.of(3, "支付密码错误", null);
			st.table("bankCards").remove(card);
			return Reply.of(1, "解绑成功", null);
		});

		// real-name verification of the withdrawal card's holder
		s.route(API + "myaccount/GetRealNameInfo", r -> {
			JSONObject u = r.user(), card = st.find(st.table("withdrawCards"), "user", u.get("id"));
			if (card == null)
				return Reply.of(2, "请先绑定提现银行卡", null);
			String number = card.getString("number");
			int status = u.getIntValue("realNameStatus");
			return Reply.ok(bean("UserId", u.get("id"), "IdCardFront", u.get("idCardFront"), "IdCardBack", u.get("idCardBack"),
					"BankCardFront", u.get("bankCardFront"), "PersonCardPhoto", u.get("personCardPhoto"), "Status", status,
					"BankCardNumber", number.substring(number.length() - 4), "BankName", st.find(st.table("banks"), "code", card.get("bank")).get("name"),
					"AccountName", card.get("accountName"), "RealNameCheckExplain", status == 3 ? u.get("checkExplain") : "",
					"PromptContent", REAL_NAME_PROMPTS[status]));
		});
		s.route(API + "myaccount/InsertPerson", r -> {
			JSONObject u = r.user();
			int status = u.getIntValue("realNameStatus");
			if (st.find(st.table("withdrawCards"), "user", u.get("id")) == null)
				return Reply.of(2, "请先绑定提现银行卡", null);
			if (status == 1 || status == 2)
				return Reply.of(2, REAL_NAME_PROMPTS[status], null);
			String[] photos = { "IdCardFront", "IdCardBack", "BankCardFront", "PersonCardPhoto" };
			for (String p : photos)
				if (r.str(p) == null || !uploads.contains(r.str(p).replaceFirst("^https?://[^/]+/", "")))
					return Reply.of(2, "请上传全部证件照片", null);
			for (String p : photos)
				u.put(Character.toLowerCase(p.charAt(0)) + p.substring(1), r.str(p));
			u.put("realNameStatus", 1);
			return Reply.of(1, "提交成功，请等待审核", null);
		});
	}

	/** The messages of a category the user sees, newest first: notices of the station, or the supermarket's own. */
	static List<JSONObject> messages(Store st, JSONObject u, int type) {
		return st.where(st.table("messages"), "type", type).stream()
				.filter(m -> m.getIntValue("deleted") == 0 && (type == 0 ? m.getString("station").equals(u.getString("station"))
						: m.getString("smId").equals(u.getString("smId"))))
				.sorted(Comparator.comparing((JSONObject m) -> m.getString("created")).reversed()).collect(Collectors.toList());
	}

	/** The user's message named by the request's id and noticeType. */
	static JSONObject message(Store st, Req r) {
		for (JSONObject m : messages(st, r.user(), r.num("noticeType", -1)))
			if (m.getString("id").equals(r.str("id")))
				return m;
		return null;
	}

	static JSONObject payPwd(Req r, boolean change) {
		JSONObject u = r.user();
		String pwd = dec(r.str("PayPassword"), true);
		if (change != u.containsKey("payPwd"))
			return Reply.of(2, change ? "您还没有设置支付密码" : "您已设置过支付密码", null);
		if (!pwd.matches("^[a-zA-Z][a-zA-Z0-9_]{7,19}$"))
			return Reply.of(2, "支付密码格式错误", null);
		u.put("payPwd", pwd);
		return Reply.of(1, change ? "支付密码修改成功" : "支付密码设置成功", null);
	}

	/** MyBankCardBean of the withdrawal card: bank name, card number and mobile RC4-encrypted. */
	static JSONObject card(Store st, Req r, JSONObject u, JSONObject c) {
		JSONObject bank = st.find(st.table("banks"), "code", c.get("bank")), province = st.find(st.table("areas"), "id", c.get("provinceId")),
				city = st.find(st.table("areas"), "id", c.get("cityId"));
		String id = c.getString("idCard"), provinceName = province != null ? province.getString("name") : "",
				cityName = city != null ? city.getString("name") : "";
		int status = u.getIntValue("realNameStatus");
		return bean("UserID", c.get("user"), "BusinessCode", 1, "bankCardType", 0, "bankID", bank.get("code"), "bankCode", bank.get("code"),
				"bankName", enc(bank.getString("name")), "bankIcon", r.url(bank.getString("icon")), "bankCardNumber", enc(c.getString("number")),
				"accountName", c.get("accountName"), "identityCard", id.substring(0, 4) + "**********" + id.substring(id.length() - 4),
				"mobilePhone", enc(c.getString("mobile")), "provinceID", c.getString("provinceId"), "provinceName", provinceName,
				"cityID", c.getString("cityId"), "cityName", cityName, "bankCardCity", provinceName + " " + cityName,
				"subbranchBankID", c.getString("branchId"), "subbranchBankName", c.get("branchName"), "remark", c.get("remark"), "isBankState", 1,
				"realNameStatus", status, "realNameExplain", REAL_NAME_PROMPTS[status], "realNameCheckExplain", status == 3 ? u.get("checkExplain") : "");
	}

	static List<JSONObject> bankAreas(Store st, int parent) {
		return st.where(st.table("areas"), "parent", parent).stream().map(a -> bean("BankAreaId", a.getString("id"), "Title", a.get("name"),
				"ParentId", String.valueOf(parent), "ThirdParty", "", "IsDel", "0")).collect(Collectors.toList());
	}

	/** The older reply form of the bank pickers. */
	static JSONObject old(String key, Object data) {
		return bean("SubStatusCode", 200, "Message", "", key, data);
	}

	/** The text of a value sent with CommonUtils.getRC4 (URL-encoded) or getRC41. */
	static String dec(String value, boolean urlEncoded) {
		try {
			return Store.rc4(urlEncoded ? URLDecoder.decode(value.trim(), "utf-8") : value.trim());
		} catch (Exception e) {
			return "";
		}
	}

	/** CommonUtils.getRC4, for the bank fields the app reads with decryRC4: RC4, Base64, URL-encoded. */
	static String enc(String value) {
		try {
			return URLEncoder.encode(Base64.getEncoder().encodeToString(rc4(value.getBytes(StandardCharsets.UTF_8))), "utf-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** RC4 as util/RC4Util does it (the bytes of a reply field are no UTF-8 text, so not Store.rc4). */
	static byte[] rc4(byte[] input) {
		byte[] key = RC4_KEY.getBytes(StandardCharsets.UTF_8), out = new byte[input.length];
		int[] s = new int[256];
		for (int i = 0; i < 256; i++)
			s[i] = i;
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + (key[i % key.length] & 0xFF) + s[i]) & 255;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
		}
		for (int n = 0, i = 0, j = 0; n < input.length; n++) {
			i = (i + 1) & 255;
			j = (j + s[i]) & 255;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
			out[n] = (byte) (input[n] ^ s[(s[i] + s[j]) & 255]);
		}
		return out;
	}
}
