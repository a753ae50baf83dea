package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static stubserver.Reply.bean;
import static stubserver.StubServer.API;
import static stubserver.StubServer.JAVA;

/** The start-up chain: splash image, version check, and the home page of a member or a visitor. */
final class StartApi {
	static void register(StubServer s) {
		Store st = s.store;
		s.route(API + "system/getstartimg", r -> {
			String img = st.config.getString("splash");
			return img == null ? Reply.of(0, "暂无启动图", null) : Reply.ok(bean("img", r.url(img)));
		});
		s.route(JAVA + "common/versioncheck", r -> {
			JSONObject v = st.find(st.table("versions"), "platform", r.num("platForm", 1));
			return v == null ? Reply.of(0, "暂无版本信息", null) : Reply.ok(bean("versionCode", v.get("versionCode"),
					"updateUrl", r.url(v.getString("updateUrl")), "version", v.get("version"), "message", v.get("message")));
		});
		// a member sees the station of their account, a visitor the one chosen or located
		StubServer.Handler member = r -> {
			JSONObject u = r.user();
			return home(st, r, u != null ? st.stationOf(u) : visitorStation(st, r), u);
		};
		s.route(API + "homepage/homepage", member);
		s.route(API + "tourist/homepage", r -> home(st, r, visitorStation(st, r), null));
		StubServer.Handler moreShops = r -> {
			JSONObject u = r.path.startsWith(API + "tourist/") ? null : r.user();
			JSONObject station = u != null ? st.stationOf(u) : visitorStation(st, r);
			return station == null ? Reply.of(2, "抱歉，你附近暂无可浏览的服务站", null)
					: Reply.ok(Reply.list(r.page(shops(st, station)), shop -> shop(st, r, shop)));
		};
		s.route(API + "homePage/QueryRecomeShop", moreShops);
		s.route(API + "Tourist/QueryRecomeShop", moreShops);
	}

	/** The station a visitor chose (ParamId or ssid), else the first one in the located city (ParamStr). */
	static JSONObject visitorStation(Store st, Req r) {
		int id = r.first(0, "ParamId", "ssid");
		return id > 0 ? st.find(st.table("stations"), "id", id) : st.find(st.table("stations"), "city", r.str("ParamStr"));
	}

	static List<JSONObject> shops(Store st, JSONObject station) {
		return st.where(st.table("suppliers"), "stations", station.get("id"));
	}

	/** HomeDataBean of the station. */
	static JSONObject home(Store st, Req r, JSONObject station, JSONObject user) {
		if (station == null)
			return Reply.of(2, "抱歉，你附近暂无可浏览的服务站，请登录", null);
		List<JSONObject> shops = shops(st, station), goods = new ArrayList<>();
		for (JSONObject shop : shops)
			goods.addAll(st.where(st.table("goods"), "supplier", shop.get("id")));
		Set<Object> brandIds = new LinkedHashSet<>();
		goods.forEach(g -> brandIds.add(g.get("brand")));
		JSONObject d = bean("SSId", station.get("id"), "SsName", station.get("name"), "SsPhone", station.get("phone"),
				"AccountType", user == null ? 0 : user.getIntValue("accountType"), "HaveServiceStation", true,
				"SpecialCount", goods.stream().filter(g -> g.getIntValue("activityType") == 1 || g.getIntValue("activityType") == 2).count());
		d.put("Advertisement", st.where(st.table("ads"), "station", station.get("id")).stream().map(a -> banner(st, r, a)).collect(Collectors.toList()));
		d.put("Shop", r.page(shops).stream().map(shop -> shop(st, r, shop)).collect(Collectors.toList()));
		d.put("GoodsBrand", brandIds.stream().map(id -> st.find(st.table("brands"), "id", id)).filter(b -> b != null)
				.map(b -> bean("BrandId", b.get("id"), "BrandName", b.get("name"), "BrandLogo", r.url(b.getString("logo")))).collect(Collectors.toList()));
		d.put("Category", st.where(st.table("categories"), "parent", 0).stream().map(c -> bean("CategoryID", c.get("id"),
				"Sort", c.get("sort"), "Image", r.url(c.getString("image")), "CategoryName", c.get("name"))).collect(Collectors.toList()));
		d.put("SeckillGoods", goods.stream().filter(g -> g.getIntValue("activityType") == 9).map(g -> bean("GoodsId", g.get("id"),
				"Title", g.get("title"), "Image", r.url(g.getString("image")), "ActivityPrice", price(g), "GoodPrice", g.get("price"),
				"PriceType", 0, "Sales", g.get("sales"), "SpecialStockCount", g.get("stock"), "MinLimitCount", g.get("minBuy"),
				"MaxLimitCount", g.get("maxBuy"), "Specifications", g.get("spec"), "Unit", g.get("unit"), "SSID", station.get("id"),
				"EndTime", g.get("activityEnd"), "LastSeconds", Math.max(0, Duration.between(LocalDateTime.now(),
						LocalDateTime.parse(g.getString("activityEnd").replace(' ', 'T'))).getSeconds()))).collect(Collectors.toList()));
		d.putAll(BrowseApi.home(st, r, station, user));
		d.putAll(CampaignApi.homeFlags(st));
		WalletApi.redPacketBanner(st, r, d);
		return Reply.ok(d);
	}

	/** The price asked now: the activity price while the goods has one. */
	static Object price(JSONObject g) {
		return g.containsKey("activityPrice") ? g.get("activityPrice") : g.get("price");
	}

	static JSONObject banner(Store st, Req r, JSONObject ad) {
		JSONObject b = bean("ID", ad.get("id"), "AdType", ad.get("type"), "AdTypeId", ad.get("target"), "AdImg", r.url(ad.getString("image")),
				"Title", ad.get("title"), "ActivityUrl", r.url(ad.getString("url")), "SsId", ad.get("station"), "AdPlaceOrder", ad.get("id"));
		JSONObject shop = ad.getIntValue("type") == 2 ? st.find(st.table("suppliers"), "id", ad.get("target")) : null;
		if (shop != null)
			b.putAll(bean("ShopsName", shop.get("name"), "Condition", dispatch(shop), "Proxy", shop.get("proxy"), "SalesPromotion", shop.get("promotion")));
		return b;
	}

	static String dispatch(JSONObject shop) {
		return "满" + shop.get("minOrder") + "元起送";
	}

	/** HomeGHSBean: the shop with its three best-selling goods. */
	static JSONObject shop(Store st, Req r, JSONObject shop) {
		List<JSONObject> goods = st.where(st.table("goods"), "supplier", shop.get("id"));
		goods.sort(Comparator.comparingInt(g -> -g.getIntValue("sales")));
		return bean("ShopsID", shop.get("id"), "ShopName", shop.get("name"), "Image", r.url(shop.getString("image")),
				"AreaDetail", shop.get("area"), "DispatCondition", dispatch(shop), "Proxy", shop.get("proxy"),
				"SalesPromotion", shop.get("promotion"), "RecomeGoodsList", goods.stream().limit(3).map(g -> bean(
						"ActivityType", g.get("activityType"), "GoodsID", g.get("id"), "Headline", g.get("title"), "Sales", g.get("sales"),
						"Image", r.url(g.getString("image")), "StrLimitCount", g.getIntValue("maxBuy") > 0 ? "限购" + g.get("maxBuy") + g.get("unit") : "",
						"GoodPrice", price(g), "OriginalPrice", g.get("originalPrice"), "PriceType", 0, "IsVipGoods", false,
						"Count", g.get("stock"))).collect(Collectors.toList()));
	}
}
