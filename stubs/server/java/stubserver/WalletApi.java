package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import static stubserver.Reply.bean;
import static stubserver.StubServer.API;

/**
 * The member's money and keepsakes. On the user row: balance, frozen (withdrawals under review),
 * redPacket (the red-packet wallet), credit and frozenCredit (points), payPwd, extractCard and
 * realNameStatus (0 none, 1 under review, 2 passed, 3 refused: checkExplain); the card is
 * PersonalApi's "withdrawCards" (checkState 0 under review, 2 refused, else passed). Tables by smId:
 * accountFlow (the account book; type 0 withdrawal, 1 payment, 19 pre-store), preStores (paid only
 * through the billing service, see {@link #paid}), redRecords (type 1 got, 0 spent), coupons;
 * redPackets (by password, or the pre-store reward); by user id: credits, favouriteGoods,
 * favouriteShops, prizeRecords (the campaign's winners), suggestions.
 */
final class WalletApi {
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"), SERIAL = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
	static final String[] REAL_NAME = { "根据国家相关规定，提现前需先完成实名认证", "您的实名认证信息正在审核中，审核通过后即可提现", "",
			"您的实名认证未通过审核，请重新提交" };

	static void register(StubServer s) {
		Store st = s.store;
		s.route(API + "MyAccount/QueryIncomeOutRecord", r -> {
			JSONObject u = member(r);
			return Reply.ok(bean("AccountPrice", u.getDoubleValue("balance"), "IncomeOutList", r.page(mine(st, "accountFlow", u)).stream()
					.map(f -> bean("RecordId", f.get("id"), "SerialNumber", f.get("serial"), "PayAmount", f.get("amount"),
							"IncomeOutlay", f.get("inOut"), "TransactionType", f.get("type"), "StrTransactionType", f.get("typeText"),
							"CreateTime", net(f.getString("time")), "StateDesc", f.get("desc"), "PayMethod", f.getIntValue("payMethod")))
					.collect(Collectors.toList())));
		});
		s.route(API + "AppWithdraw/WithdrawCashPage", r -> {
			JSONObject u = member(r), card = st.find(st.table("withdrawCards"), "user", u.get("id"));
			if (card == null)
				return Reply.of(2, "您还没有绑定提现银行卡", null);
			int status = u.getIntValue("realNameStatus");
			return Reply.ok(bean("BankName", bankName(st, card), "BankCardNumber", card.get("number"), "AccountName", card.get("accountName"),
					"CheckState", checked(card), "Remark", card.get("remark"), "AccountPrice", money(u.getDoubleValue("balance")),
					"FrozenBalance", money(u.getDoubleValue("frozen")), "AllowExtractCount", String.valueOf(withdrawsLeft(st, u)),
					"MonthExtractMoney", money(withdrawals(st, u, LocalDate.now().withDayOfMonth(1)).stream().mapToDouble(f -> f.getDoubleValue("amount")).sum()),
					"RealNameStatus", status, "RealNameExplain", REAL_NAME[status], "RealNameCheckExplain", status == 3 ? u.get("checkExplain") : ""));
		});
		// codes the app acts on: 2 withdraw again, 5 close, 7 stay to retype the password
		s.route(API + "AppWithdraw/ProcessWithdrawCash", r -> {
			JSONObject u = member(r), card = st.find(st.table("withdrawCards"), "user", u.get("id"));
			double amount = amount(r.str("ExtractMoney")), balance = u.getDoubleValue("balance");
			if (card == null || checked(card) != 1 || u.getIntValue("realNameStatus") != 2)
				return Reply.of(5, "您的提现银行卡或实名认证尚未通过审核", null);
			if (u.getString("payPwd") == null || !u.getString("payPwd").equals(Store.rc4(URLDecoder.decode(r.str("PayPassword"), "utf-8"))))
				return Reply.of(7, "支付密码错误，请重新输入", null);
			if (withdrawsLeft(st, u) <= 0)
				return Reply.of(5, "您今天提现次数已用尽", null);
			if (!(amount >= 1 && amount <= 1000000 && amount <= balance))
				return Reply.of(2, "您本次最多可提现" + money(balance) + "元", null);
			u.put("balance", round(balance - amount));
			u.put("frozen", round(u.getDoubleValue("frozen") + amount));
			flow(st, u, "TX" + LocalDateTime.now().format(SERIAL), amount, 1, 0, "提现", "提现至" + bankName(st, card) + "，审核中", 0);
			return Reply.ok(null);
		});
		// recent pre-stores (ParamId 1) or red packets got (2)
		s.route(API + "RedPackage/GetRpRecords", r -> {
			boolean preStores = r.num("ParamId", 0) == 1;
			List<JSONObject> rows = newest(st.table(preStores ? "preStores" : "redRecords").stream().map(o -> (JSONObject) o)
					.filter(x -> preStores ? x.containsKey("paid") : x.getIntValue("type") == 1).collect(Collectors.toList()));
			List<JSONObject> page = r.page(rows).stream().map(x -> {
				JSONObject u = st.find(st.table("users"), "smId", x.get("smId"));
				return bean("UserName", u.get("loginName"), "SupermarketName", u.get("supermarket"), "Amount", preStores ? x.get("amount")
						: money(x.getDoubleValue("amount")), "CreateTime", net(x.getString(preStores ? "paid" : "time")));
			}).collect(Collectors.toList());
			return Reply.ok(preStores ? bean("PageList", page, "MinRgAmount", st.config.get("minRgAmount"))
					: bean("PageList", page, "Rule", st.config.get("redPackageRule"), "RuleImg", r.url(st.config.getString("redPackageImg"))));
		});
		// a top-up waits for the billing service; below MinRgAmount it earns no reward, so it is confirmed first (3)
		s.route(API + "RedPackage/Prestore", r -> {
			JSONObject u = member(r);
			double amount = amount(r.str("PreAmount")), min = st.config.getDoubleValue("minRgAmount");
			if (!(amount > 0 && amount <= 1000000))
				return Reply.of(2, "请输入小于100万的预存金额", null);
			if (amount < min && r.num("IsContinue", 0) != 1)
				return Reply.of(3, "预存满" + money(min) + "元才可领取预存红包，确定继续预存吗？", null);
			int id = st.nextId(st.table("preStores"), "id");
			String serial = "YC" + LocalDateTime.now().format(SERIAL) + id;
			st.table("preStores").add(bean("id", id, "smId", u.get("smId"), "serial", serial, "amount", amount, "time", LocalDateTime.now().format(TIME)));
			return Reply.ok(bean("SerialNum", serial));
		});
		// the reward for the latest paid pre-store of at least MinRgAmount, once
		s.route(API + "RedPackage/OpenRegPackage", r -> {
			JSONObject u = member(r), packet = st.find(st.table("redPackets"), "preStore", true);
			JSONObject p = mine(st, "preStores", u).stream().filter(x -> x.containsKey("paid") && !x.getBooleanValue("rewarded")
					&& x.getDoubleValue("amount") >= st.config.getDoubleValue("minRgAmount")).findFirst().orElse(null);
			if (p == null)
				return Reply.of(2, "预存满" + money(st.config.getDoubleValue("minRgAmount")) + "元才可领取预存红包", null);
			p.put("rewarded", true);
			if (packet == null || packet.getIntValue("left") <= 0)
				return Reply.of(5, "红包已抢光", null);
			return Reply.ok(bean("RpMoney", money(grant(st, u, packet))));
		});
		s.route(API + "RedPackage/GetRedPackageByPwd", r -> {
			JSONObject u = member(r), packet = st.find(st.table("redPackets"), "password", r.str("ParamStr"));
			if (packet == null)
				return Reply.of(3, "口令不正确", null);
			if (st.where(st.table("redRecords"), "smId", u.get("smId")).stream().anyMatch(x -> packet.get("id").equals(x.get("packet"))))
				return Reply.of(2, "您已经领过这个红包了", null);
			if (packet.getIntValue("left") <= 0)
				return Reply.of(5, "红包已抢光", null);
			return Reply.ok(bean("RpMoney", money(grant(st, u, packet))));
		});
		s.route(API + "RedPackage/GetRpAccountDetail", r -> {
			JSONObject u = member(r), d = paged(r, mine(st, "redRecords", u), "ResultData",
					x -> bean("Create_Time", net(x.getString("time")), "Income_Type", x.get("type"), "Pay_Amount", x.get("amount")));
			d.put("RgMoney", u.getDoubleValue("redPacket"));
			return Reply.ok(d);
		});
		// couponType 0 the platform's, 1 a shop's; state 0 unused, 1 used, 2 expired
		s.route(API + "Coupons/CouponsList", r -> {
			JSONObject u = member(r);
			List<JSONObject> rows = st.where(st.table("coupons"), "smId", u.get("smId")).stream().filter(c -> (c.getIntValue("supplier") > 0 ? 1 : 0)
					== r.num("couponType", 0) && state(c) == r.num("state", 0)).collect(Collectors.toList());
			if (rows.isEmpty())
				return Reply.of(0, "暂无优惠券", null);
			return Reply.ok(bean("ResultData", r.page(rows).stream().map(c -> {
				JSONObject shop = st.find(st.table("suppliers"), "id", c.get("supplier"));
				return bean("ID", c.get("id"), "SupermarketID", c.get("smId"), "CouponID", c.get("id"), "CouponState", state(c),
						"ShopsID", c.get("supplier"), "ShopsName", shop == null ? "" : shop.get("name"), "CouponAmount", c.get("amount"),
						"UseOrderAmount", c.get("minOrder"), "CouponType", c.getDoubleValue("minOrder") > 0 ? 2 : 1,
						"BeginTime", c.get("begin"), "EndTime", c.get("end"), "UseTime", c.containsKey("used") ? c.get("used") : "",
						"IsVip", 0, "GetTypeString", c.containsKey("source") ? c.get("source") : "");
			}).collect(Collectors.toList())));
		});
		s.route(API + "MyAccount/QueryCreditDetail", r -> {
			JSONObject u = member(r), d = paged(r, newest(st.where(st.table("credits"), "user", u.get("id"))), "CreditCenterList",
					x -> bean("creditRecord", x.get("amount"), "creditType", x.get("type"), "stringTime", x.get("time")));
			d.putAll(bean("AvailableCredit", u.getIntValue("credit"), "FreezeCredit", u.getIntValue("frozenCredit")));
			return Reply.ok(d);
		});
		s.route(API + "Collection/GetCollectionGoods", r -> Reply.ok(paged(r, favourites(st, "favouriteGoods", member(r)), "ResultData", f -> {
			JSONObject g = st.find(st.table("goods"), "id", f.get("goods")), shop = st.find(st.table("suppliers"), "id", g.get("supplier"));
			String price = String.valueOf(StartApi.price(g));
			return bean("ID", f.get("id"), "GoodsID", g.getString("id"), "Image", r.url(g.getString("image")), "Headline", g.get("title"),
					"Price", price, "GoodPrice", price, "minPrice", StartApi.price(g), "Unit", g.get("unit"), "Sales", g.getString("sales"),
					"Count", g.get("stock"), "MinBuyCount", g.get("minBuy"), "MaxBuyCount", g.get("maxBuy"), "ShopName", shop.get("name"),
					"ShopImg", r.url(shop.getString("image")), "PriceType", 0, "ActivityType", g.get("activityType"), "isVipGoods", false,
					"StrLimitCount", g.getIntValue("maxBuy") > 0 ? "限购" + g.get("maxBuy") + g.get("unit") : "",
					"IsNoBuy", g.getIntValue("stock") > 0 && shop.getIntValue("state") == 1 ? 0 : 1);
		})));
		s.route(API + "collection/getcollectionshopslist", r -> Reply.ok(paged(r, favourites(st, "favouriteShops", member(r)), "ResultData", f -> {
			JSONObject shop = st.find(st.table("suppliers"), "id", f.get("shop"));
			List<JSONObject> sold = st.table("orders").stream().map(o -> (JSONObject) o).filter(o -> o.getJSONArray("children").stream()
					.anyMatch(c -> shop.get("id").equals(((JSONObject) c).get("supplier")))).collect(Collectors.toList());
			return bean("collectionId", f.get("id"), "shopId", shop.get("id"), "shopName", shop.get("name"), "shopImg", r.url(shop.getString("image")),
					"areaDetail", shop.get("area"), "dispatCondition", StartApi.dispatch(shop), "proxy", shop.get("proxy"),
					"salesPromotion", shop.get("promotion"), "orderCount", sold.size(),
					"userCount", sold.stream().map(o -> o.get("smId")).distinct().count(), "invalid", shop.getIntValue("state") == 1 ? 0 : 1);
		})));
		s.route(API + "Collection/DelCollectionGoodById", r -> unfavourite(st, "favouriteGoods", r));
		s.route(API + "collection/delcollectionshopsbyId", r -> unfavourite(st, "favouriteShops", r));
		s.route(API + "Prize/GetLotteryRecord", r -> {
			JSONObject u = member(r);
			List<JSONObject> rows = newest(st.where(st.table("prizeRecords"), "user", u.get("id")));
			JSONObject d = paged(r, rows, "ResultData", x -> bean("Create_Time", net(x.getString("time")), "Is_Prize", x.getIntValue("grade") > 0,
					"Prize_Activity_Name", "shake".equals(x.get("kind")) ? "摇一摇抽奖" : "幸运大抽奖", "Prize_Activity_Platform_Type", 1,
					"Prize_Grade", x.get("grade"), "Prize_Granted_Status", x.getBooleanValue("granted") ? 1 : 0, "Prize_Name", x.get("prize"),
					"PrizeStr", x.get("prize"), "StateStr", x.getBooleanValue("granted") ? "已发放" : "待服务站发放"));
			d.put("TotalPage", (rows.size() + d.getIntValue("PageSize") - 1) / d.getIntValue("PageSize"));
			return Reply.of(rows.isEmpty() ? 0 : 1, rows.isEmpty() ? "暂无抽奖记录" : "操作成功", d);
		});
		// a visitor may send feedback too
		s.route(API + "Suggest/InsertSuggest", r -> {
			String text = r.str("Contents");
			if (text == null || text.trim().isEmpty())
				return Reply.of(0, "请输入反馈内容", null);
			JSONObject u = r.user();
			st.table("suggestions").add(bean("id", st.nextId(st.table("suggestions"), "id"), "user", u == null ? null : u.get("id"),
					"contents", text.trim(), "time", LocalDateTime.now().format(TIME)));
			return Reply.ok(null);
		});
	}

	/** The home page's red-packet banner (HomeDataBean), shown while a password red packet has some left. */
	static void redPacketBanner(Store st, Req r, JSONObject home) {
		home.put("HasRedBackage", st.table("redPackets").stream().anyMatch(p -> ((JSONObject) p).containsKey("password")
				&& ((JSONObject) p).getIntValue("left") > 0));
		home.put("HasRedBackageImg", r.url(st.config.getString("redPackageImg")));
	}

	/** The billing service confirmed the pre-store paid: the balance grows by its amount, the book shows it. */
	static void paid(Store st, JSONObject p) {
		JSONObject u = st.find(st.table("users"), "smId", p.get("smId"));
		p.put("paid", LocalDateTime.now().format(TIME));
		u.put("balance", round(u.getDoubleValue("balance") + p.getDoubleValue("amount")));
		flow(st, u, p.getString("serial"), p.getDoubleValue("amount"), 0, 19, "预存", "账户预存", 1);
	}

	/** The signed-in user; none (a lapsed login) answers HTTP 400. */
	static JSONObject member(Req r) {
		JSONObject u = r.user();
		if (u == null)
			throw new Reply.Status(400, "请重新登录");
		return u;
	}

	/** The user's rows of a table keyed by smId, the newest first. */
	static List<JSONObject> mine(Store st, String table, JSONObject u) {
		return newest(st.where(st.table(table), "smId", u.get("smId")));
	}

	static List<JSONObject> newest(List<JSONObject> rows) {
		rows.sort(Comparator.comparing((JSONObject x) -> x.getString("time")).reversed());
		return rows;
	}

	/** One page of rows under the key, with PageIndex, PageSize and TotalCount. */
	static JSONObject paged(Req r, List<JSONObject> rows, String key, Function<JSONObject, Object> toBean) {
		JSONObject d = bean("PageIndex", r.first(1, "PageIndex", "CurrentPage"), "PageSize", r.first(10, "PageSize"), "TotalCount", rows.size());
		d.put(key, r.page(rows).stream().map(toBean).collect(Collectors.toList()));
		return d;
	}

	static List<JSONObject> favourites(Store st, String table, JSONObject u) {
		List<JSONObject> rows = st.where(st.table(table), "user", u.get("id"));
		rows.sort(Comparator.comparingInt((JSONObject f) -> f.getIntValue("id")).reversed());
		return rows;
	}

	static JSONObject unfavourite(Store st, String table, Req r) {
		JSONObject u = member(r), f = st.find(st.table(table), "id", r.str("CollectionId"));
		if (f == null || !f.get("user").equals(u.get("id")))
			return Reply.of(0, "该收藏不存在", null);
		st.table(table).remove(f);
		return Reply.of(1, "已取消收藏", null);
	}

	/** The card's check: 0 under review, 1 passed, 2 refused. */
	static int checked(JSONObject card) {
		return card.containsKey("checkState") ? card.getIntValue("checkState") : 1;
	}

	static Object bankName(Store st, JSONObject card) {
		JSONObject bank = st.find(st.table("banks"), "code", card.get("bank"));
		return bank == null ? card.get("bank") : bank.get("name");
	}

	/** 1 used, 2 expired, else 0. */
	static int state(JSONObject coupon) {
		return coupon.getIntValue("state") != 0 ? coupon.getIntValue("state")
				: LocalDateTime.parse(coupon.getString("end"), TIME).isBefore(LocalDateTime.now()) ? 2 : 0;
	}

	/** The user's withdrawals since the day. */
	static List<JSONObject> withdrawals(Store st, JSONObject u, LocalDate day) {
		String since = day.atStartOfDay().format(TIME);
		return mine(st, "accountFlow", u).stream().filter(f -> f.getIntValue("type") == 0 && f.getString("time").compareTo(since) >= 0)
				.collect(Collectors.toList());
	}

	static int withdrawsLeft(Store st, JSONObject u) {
		return Math.max(0, st.config.getIntValue("withdrawsPerDay") - withdrawals(st, u, LocalDate.now()).size());
	}

	/** The packet's amount goes to the user's red-packet wallet. */
	static double grant(Store st, JSONObject u, JSONObject packet) {
		double amount = packet.getDoubleValue("amount");
		packet.put("left", packet.getIntValue("left") - 1);
		u.put("redPacket", round(u.getDoubleValue("redPacket") + amount));
		st.table("redRecords").add(bean("id", st.nextId(st.table("redRecords"), "id"), "smId", u.get("smId"), "packet", packet.get("id"),
				"amount", amount, "type", 1, "time", LocalDateTime.now().format(TIME)));
		return amount;
	}

	static void flow(Store st, JSONObject u, String serial, double amount, int inOut, int type, String typeText, String desc, int payMethod) {
		st.table("accountFlow").add(bean("id", st.nextId(st.table("accountFlow"), "id"), "smId", u.get("smId"), "serial", serial, "amount", amount,
				"inOut", inOut, "type", type, "typeText", typeText, "desc", desc, "payMethod", payMethod, "time", LocalDateTime.now().format(TIME)));
	}

	static double amount(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	static String money(double d) {
		return String.format("%.2f", d);
	}

	static String net(String time) {
		return time == null ? "" : time.replace(' ', 'T');
	}
}
