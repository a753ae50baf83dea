package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static stubserver.Reply.bean;
import static stubserver.StubServer.API;

/**
 * The spring campaign (table "campaigns", one row): its phase (pre-heat before saleStart, running
 * until end), four themes with their opening dates and goods, the shake lottery (draws left per
 * user id in "chances", a shuffled pool of prize grades in "tickets", grade 0 wins nothing), the
 * car draw time and the order-fund prizes by rank. Table "prizeRecords" holds the winners (kind car,
 * phone or shake); table "rankings" the order tallies of each month ("4", "5") and week ("data1"..).
 */
final class CampaignApi {
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static void register(StubServer s) {
		Store st = s.store;
		s.route(API + "AppSales/specialPreheat", r -> Reply.ok(config(campaign(st))));
		s.route(API + "AppSales/SpecialField", r -> {
			JSONObject c = campaign(st), u = r.user(), stats = null;
			if (u != null) {
				// the supermarket's orders since the sale began, less what was cancelled
				int count = 0;
				double amount = 0;
				for (JSONObject o : st.where(st.table("orders"), "smId", u.get("smId"))) {
					Object t = o.get("created");
					LocalDateTime created = t instanceof Number ? LocalDateTime.now().minusMinutes(((Number) t).longValue()) : time((String) t);
					double sum = 0;
					for (Object x : o.getJSONArray("children"))
						if (((JSONObject) x).getIntValue("status") != 5)
							for (Object g : ((JSONObject) x).getJSONArray("goods"))
								sum += ((JSONObject) g).getDoubleValue("price") * ((JSONObject) g).getIntValue("count");
					if (sum > 0 && !created.isBefore(time(c.getString("saleStart")))) {
						count++;
						amount += sum;
					}
				}
				stats = bean("SupermarketID", u.get("smId"), "SupermarketName", u.get("supermarket"), "OrderCount", count,
						"OrderAmount", Math.round(amount * 100) / 100.0, "FrozenBalance", u.getDoubleValue("frozen"));
			}
			return Reply.ok(bean("ConfigModel", config(c), "StatisticsModel", stats, "UserPrizeList", winners(st, null).stream().limit(20)
					.map(w -> bean("ProvinceName", w.get("province"), "SupermarketName", w.get("supermarket"), "StrVerb", "获得",
							"PrizeName", w.get("prize"), "StrUnnt", "", "CreateTime", net(w.getString("time")))).collect(Collectors.toList())));
		});
		s.route(API + "AppSales/QuerySpecialThemeGoods", r -> {
			JSONObject c = campaign(st), theme = st.find(c.getJSONArray("themes"), "type", r.num("SpecialThemeType", 0));
			List<JSONObject> goods = new ArrayList<>();
			for (Object id : theme == null ? new JSONArray() : theme.getJSONArray("goods"))
				goods.add(st.find(st.table("goods"), "id", id));
			List<Object> page = r.page(goods).stream().map(g -> {
				JSONObject shop = st.find(st.table("suppliers"), "id", g.get("supplier"));
				return bean("GoodsID", g.get("id"), "Headline", g.get("title"), "Image", r.url(g.getString("image")),
						"ActivityType", g.get("activityType"), "ActivityPrice", StartApi.price(g), "OriginalPrice", g.get("originalPrice"),
						"MinCount", g.get("minBuy"), "MaxCount", g.get("maxBuy"), "Count", g.get("stock"), "Sales", g.get("sales"),
						"StrUnit", g.get("unit"), "CategoryID", g.get("category"), "ShopsID", g.get("supplier"),
						"ShopName", shop.get("name"), "EndTime", net(c.getString("end")));
			}).collect(Collectors.toList());
			return page.isEmpty() ? Reply.of(0, "暂无商品", null) : Reply.ok(bean("GoodsList", page));
		});
		// the shake lottery: its home and rules (on the code's test host) and a draw
		s.route("/webtest/login", r -> {
			JSONObject c = campaign(st), u = r.user();
			int left = u == null ? 0 : c.getJSONObject("chances").getIntValue(u.getString("id"));
			return Reply.ok(bean("activityTime", c.get("shakeTime"), "lotteryCount", left, "lotteryMsg", left > 0 ? "" : c.get("noChanceMsg"),
					"lotteryList", shakes(st, r).stream().limit(10).map(w -> bean("SupermarketName", w.get("supermarket"),
							"LotteryNmae", w.get("prize"))).collect(Collectors.toList())));
		});
		s.route(API + "Prize/GetPrizeNumber", r -> {
			JSONObject c = campaign(st), u = r.user(), chances = c.getJSONObject("chances");
			LocalDateTime now = LocalDateTime.now();
			if (u == null || now.isBefore(time(c.getString("saleStart"))) || now.isAfter(time(c.getString("end"))))
				return Reply.of(0, "活动未开始", bean("PrizeNumber", 0, "LotteryCounts", 0));
			int left = chances.getIntValue(u.getString("id"));
			if (left <= 0)
				return Reply.of(-1, "您还未有抽奖资格", bean("PrizeNumber", 0, "LotteryCounts", 0));
			chances.put(u.getString("id"), --left);
			JSONArray tickets = c.getJSONArray("tickets");
			int grade = tickets.isEmpty() ? 0 : (Integer) tickets.remove(0);
			if (grade > 0) {
				JSONObject station = st.stationOf(u), province = st.find(st.table("areas"), "id", u.get("province"));
				st.table("prizeRecords").add(bean("id", st.nextId(st.table("prizeRecords"), "id"), "kind", "shake",
						"sendType", r.num("SendType", 0), "user", u.get("id"), "supermarket", u.get("supermarket"),
						"userName", u.get("linkman"), "phone", u.get("phone"), "station", station.get("name"),
						"province", province == null ? "" : province.get("name"), "grade", grade,
						"prize", c.getJSONArray("prizes").get(grade), "time", now.format(TIME)));
			}
			return Reply.of(1, grade > 0 ? "恭喜您中奖了" : "很遗憾，未中奖", bean("PrizeNumber", grade, "LotteryCounts", left));
		});
		s.route("/webtest/shakeRule", r -> {
			List<JSONObject> rows = shakes(st, r);
			int size = 10, from = Math.max(0, r.num("pageIndex", 1) - 1) * size;
			return Reply.ok(bean("Rule", campaign(st).get("shakeRule"), "ShakeRulePrizeList", rows.subList(Math.min(from, rows.size()),
					Math.min(from + size, rows.size())).stream().map(w -> bean("SupermarketName", w.get("supermarket"),
					"PrizeName", w.get("prize"), "CreateTime", net(w.getString("time")))).collect(Collectors.toList())));
		});
		// winners lists
		s.route(API + "Statistics/GetPrizeList", r -> Reply.ok(bean("Countdown", String.valueOf(seconds(campaign(st).getString("carDraw"))),
				"listCar", bean("ResultData", winners(st, "car").stream().map(CampaignApi::winner).collect(Collectors.toList())))));
		s.route(API + "Statistics/RewardForEveryDay", r -> {
			String key = r.str("Keyword");
			List<JSONObject> rows = winners(st, "phone").stream().filter(w -> matches(key, w.getString("supermarket"),
					w.getString("userName"), w.getString("phone"))).collect(Collectors.toList());
			return Reply.ok(bean("ResultData", r.page(rows).stream().map(CampaignApi::winner).collect(Collectors.toList())));
		});
		// order rankings: by orders in a month, by amount in a week
		s.route(API + "Statistics/GetOrderExample", r -> ranking(st, r, r.str("Month"), "orders"));
		s.route(API + "Statistics/GetOrderBySaleAmount", r -> ranking(st, r, r.str("Data"), "amount"));
	}

	/** Whether the home shows the campaign entry, and whether it is in its pre-heat. */
	static JSONObject homeFlags(Store st) {
		JSONObject c = st.table("campaigns").isEmpty() ? null : campaign(st);
		LocalDateTime now = LocalDateTime.now();
		return bean("IsActivityDate", c != null && !now.isAfter(time(c.getString("end"))),
				"IsPreHot", c != null && now.isBefore(time(c.getString("saleStart"))));
	}

	static JSONObject campaign(Store st) {
		return st.table("campaigns").getJSONObject(0);
	}

	/** ConfigModelBean: the server's date, each theme's activity and opening date, the seconds to the sale. */
	static JSONObject config(JSONObject c) {
		JSONObject d = bean("NowDate", net(LocalDateTime.now().format(TIME)), "SaleStartDate", net(c.getString("saleStart")),
				"LastSecond", Math.max(0, seconds(c.getString("saleStart"))));
		String[] names = { "Optimization", "Drinks", "Food", "Bumper" };
		for (Object o : c.getJSONArray("themes")) {
			JSONObject t = (JSONObject) o;
			d.put(names[t.getIntValue("type") - 1] + "ActivityId", t.get("activityId"));
			d.put(names[t.getIntValue("type") - 1] + "Date", net(t.getString("date")));
		}
		return d;
	}

	/** The winners of one kind (all kinds for null), the newest first. */
	static List<JSONObject> winners(Store st, String kind) {
		List<JSONObject> rows = new ArrayList<>();
		for (Object o : st.table("prizeRecords"))
			if (kind == null || kind.equals(((JSONObject) o).getString("kind")))
				rows.add((JSONObject) o);
		rows.sort(Comparator.comparing((JSONObject w) -> w.getString("time")).reversed());
		return rows;
	}

	/** The shake winners of the lottery the request names (SendType). */
	static List<JSONObject> shakes(Store st, Req r) {
		return winners(st, "shake").stream().filter(w -> w.getIntValue("sendType") == r.num("SendType", 0)).collect(Collectors.toList());
	}

	static JSONObject winner(JSONObject w) {
		return bean("Sm_UserName", w.get("userName"), "Sm_Name", w.get("supermarket"), "Phone", mask(w.getString("phone")),
				"Ss_Name", w.get("station"), "Winning_Time", net(w.getString("time")));
	}

	/** One page of a period's ranking, searched by keyword (ranks stay those of the whole list), and the user's rank. */
	static JSONObject ranking(Store st, Req r, String period, String by) {
		List<JSONObject> rows = st.where(st.table("rankings"), "period", period);
		rows.sort(Comparator.comparingDouble((JSONObject x) -> -x.getDoubleValue(by)).thenComparingDouble(x -> -x.getDoubleValue("amount")));
		JSONObject u = r.user();
		String mine = "--", key = r.str("Keyword");
		JSONArray prizes = campaign(st).getJSONArray("fundPrizes");
		List<JSONObject> found = new ArrayList<>();
		for (int i = 0; i < rows.size(); i++) {
			JSONObject x = rows.get(i);
			if (u != null && u.get("smId").equals(x.get("smId")))
				mine = String.valueOf(i + 1);
			if (matches(key, x.getString("supermarket"), x.getString("userName"), x.getString("phone")))
				found.add(bean("Ranking", String.valueOf(i + 1), "UserID", x.get("smId"), "UserName", x.get("userName"),
						"SupermarketName", x.get("supermarket"), "ServiceStationName", x.get("station"), "Cellphone", mask(x.getString("phone")),
						"OrderNum", x.get("orders"), "SumSaleAmount", x.get("amount"),
						"Prize", i < prizes.size() ? "订货基金" + prizes.get(i) + "元" : ""));
		}
		return Reply.ok(bean("List", r.page(found), "PageIndex", r.first(1, "PageIndex"), "MyRankingStr", mine, "TotalCount", found.size()));
	}

	static boolean matches(String key, String... values) {
		if (key == null || key.trim().isEmpty())
			return true;
		for (String v : values)
			if (v != null && v.contains(key.trim()))
				return true;
		return false;
	}

	static String mask(String phone) {
		return phone == null || phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
	}

	static LocalDateTime time(String s) {
		return LocalDateTime.parse(s.length() == 10 ? s + " 00:00:00" : s, TIME);
	}

	/** Seconds from now to the time (negative when past). */
	static long seconds(String s) {
		return Duration.between(LocalDateTime.now(), time(s)).getSeconds();
	}

	/** The .NET form of a time: 2016-04-01T10:00:00. */
	static String net(String s) {
		return time(s).format(TIME).replace(' ', 'T');
	}
}
