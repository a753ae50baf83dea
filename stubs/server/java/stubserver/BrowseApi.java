/*
 * Binds the browsing routes, all of which read the shared Store. Most routes first pick a station
 * with station(), take goods(), which is the goods of the suppliers StartApi.shops gives for it,
 * and then filter, sort and page those rows into the shapes the app parses. Categories have three
 * levels linked by parent, so a goods's second level is one category() hop up and its first level
 * is two hops up. Order figures walk every order's children and their goods lines, and favourites
 * add or remove rows in their own tables.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Reply.bean;
import static stubserver.StubServer.API;
import static stubserver.StubServer.JAVA;

/**
 * Browsing: the home page's unread count, red-packet passwords and its parts in the home data; the
 * category tree, the search page, goods search and lists, suppliers (list, shop page, dispatch
 * range), goods detail and the snapshot of an ordered goods, the promotion zones (special sale,
 * activity goods, frequently bought, commission goods) and favourites. A station sees the goods of
 * the suppliers that serve it; goods belong to a third-level category. It reads "orders",
 * "messages", "redPackets" and "couponGrants"; favourites are "favouriteGoods" and "favouriteShops"
 * ({@code id, user, goods|shop}).
 */
final class BrowseApi {
	/** The upper bounds of the search filter's price ranges 1..4 (&pr=). */
	private static final double[] PRICE_RANGES = { 0, 50, 100, 200, Double.MAX_VALUE };
	/** Rows per page of the goods search and of the supplier list (the app takes the size from the reply). */
	private static final int SEARCH_PAGE = 5, SHOP_PAGE = 15;

	static void register(StubServer s) {
		Store st = s.store;
		s.route(JAVA + "noticesupermarket/getisreadcount", r -> {
			JSONObject u = r.user();
			// A guest has no user, so only the station's messages are counted, and with neither a
			// user nor a station the count is 0.
			return Reply.ok(bean("MessageCount", unread(st, u == null ? null : st.stationOf(u), u)));
		});
		s.route(API + "RedPackage/GetPwdRain", r -> Reply.ok(bean("result", passwords(st).stream().map(p -> bean("RGPwd", p.get("password")))
				.collect(Collectors.toList()))));
		// First levels are the categories with parent 0, and each carries its children as
		// secondCatName.
		s.route(API + "GoodsCategorys/GetFirstGoodCategory", r -> Reply.ok(Reply.list(children(st, 0), c -> bean("categoryName", c.get("name"),
				"categoryID", c.getString("id"), "secondCatName", children(st, c.get("id")).stream().map(x -> bean("categoryName", x.get("name"),
						"categoryID", x.getString("id"))).collect(Collectors.toList())))));
		// Lists the children of CategoryID with their own children as thirdCat, which covers two
		// levels in one reply.
		s.route(API + "GoodsCategorys/GetSecondCat", r -> Reply.ok(Reply.list(children(st, r.str("CategoryID")), c -> bean("categoryID", c.getString("id"),
				"categoryName", c.get("name"), "thirdCat", children(st, c.get("id")).stream().map(x -> bean("categoryName", x.get("name"),
						"categoryID", x.getString("id"), "salesAttribute", 0)).collect(Collectors.toList())))));
		// hot categories: the third levels that sell most at the station; brands: those it carries
		StubServer.Handler searchPage = r -> {
			JSONObject station = station(st, r);
			// Code 2 when neither the session nor ssid/se names a station.
			if (station == null)
				return Reply.of(2, "抱歉，你附近暂无可浏览的服务站", null);
			List<JSONObject> goods = goods(st, station);
			Map<Object, Integer> sales = new LinkedHashMap<>();
			// Sales are summed per third-level category in first-seen order. For example, A with 3
			// and 4 and B with 9 give B 9, then A 7.
			goods.forEach(g -> sales.merge(g.get("category"), g.getIntValue("sales"), Integer::sum));
			// Stream sorting is stable, so tied categories keep their first-seen order. Only the
			// top 8 are kept.
			return Reply.ok(bean("GoodsCategoryList", sales.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(8).map(e -> {
				JSONObject c = st.find(st.table("categories"), "id", e.getKey());
				// goodsID is the first goods of that category at the station, and one always
				// exists because the key came from those goods.
				return bean("goodsID", goods.stream().filter(g -> g.get("category").equals(e.getKey())).findFirst().get().get("id"),
						"categoryID", c.get("id"), "goodsCategoryName", c.get("name"));
			}).collect(Collectors.toList()), "RecomeBrandList", brands(st, r, goods)));
		};
		// One handler serves both paths, and station() ignores the session on the tourist path.
		s.route(API + "AppSearch/SerachPage", searchPage);
		s.route(API + "Tourist/TouristSearch", searchPage);
		StubServer.Handler search = r -> {
			JSONObject station = station(st, r);
			if (station == null)
				return Reply.of(2, "抱歉，你附近暂无可浏览的服务站", null);
			String kw = r.str("kw"), pr = r.str("pr");
			// Each is() filter passes when its parameter is missing or empty. fc compares the
			// first level, two parents up, sc the second level and tc the goods's own category. pr
			// passes only for ranges 1 to 4.
			List<JSONObject> rows = goods(st, station).stream().filter(g -> (kw == null || matches(st, g, kw))
					&& is(r, "fc", category(st, category(st, g.get("category")).get("parent")).get("parent")) && is(r, "sc", category(st, g.get("category")).get("parent"))
					&& is(r, "tc", g.get("category")) && is(r, "b", g.get("brand")) && is(r, "c", g.get("barcode")) && is(r, "sp", g.get("supplier"))
					&& (pr == null || inRange(price(g), r.num("pr", 0)))).collect(Collectors.toList());
			// s=1 wins over p. Otherwise p=1 sorts dearest first, p=2 cheapest first, and anything
			// else keeps the stored order.
			sort(rows, r.num("s", 0) == 1 ? 1 : r.num("p", 0) == 1 ? 2 : r.num("p", 0) == 2 ? 3 : 0);
			Set<Object> seconds = new LinkedHashSet<>();
			// The category filter is built from all matching rows, not only the page shown.
			rows.forEach(g -> seconds.add(category(st, g.get("category")).get("parent")));
			JSONObject d = bean("MobileBrandResult", brands(st, r, rows), "MobileCatResult", seconds.stream().map(id -> bean("SecID", id,
					"SecName", category(st, id).get("name"))).collect(Collectors.toList()), "MobileGoodsResult", page(rows, r.num("px", 1), SEARCH_PAGE).stream()
					.map(g -> goodsItem(st, r, g)).collect(Collectors.toList()), "PageIndex", Math.max(1, r.num("px", 1)), "PageSize", SEARCH_PAGE, "TotalCount", rows.size());
			JSONObject shop = st.find(st.table("suppliers"), "id", r.str("sp"));
			// ShopsInfo appears only when sp names a supplier, and IsDispatching tells whether
			// that supplier serves this station.
			if (shop != null)
				d.put("ShopsInfo", bean("ShopsID", shop.get("id"), "ShopName", shop.get("name"), "AreaDetail", shop.get("area"),
						"DispatCondition", StartApi.dispatch(shop), "Proxy", shop.get("proxy"), "SalesPromotion", shop.get("promotion"),
						"Image", r.url(shop.getString("image")), "Level", 1, "State", shop.get("state"), "IsDispatching", serves(shop, station) ? 1 : 0,
						"OrderCount", String.valueOf(orderCount(st, shop)), "UserCount", String.valueOf(userCount(st, shop))));
			return Reply.ok(d);
		};
		s.route(API + "appsearch/GetSearchResult", search);
		s.route(API + "Tourist/GetSearchResult", search);
		// the supplier list: its category filter (second levels) and first page, then pages by filter
		StubServer.Handler shopsPage = r -> {
			JSONObject station = station(st, r);
			if (station == null)
				return Reply.of(2, "抱歉，你附近暂无可浏览的服务站", null);
			Set<Object> seconds = new LinkedHashSet<>();
			// The second levels come from all the station's goods, while the shop list is paged by
			// shopList.
			goods(st, station).forEach(g -> seconds.add(category(st, g.get("category")).get("parent")));
			JSONObject d = shopList(st, r, StartApi.shops(st, station));
			d.put("CategoryList", seconds.stream().map(id -> bean("CategoryID", id, "CategoryName", category(st, id).get("name"))).collect(Collectors.toList()));
			return Reply.ok(d);
		};
		s.route(API + "AppSearch/SerachShopsPage", shopsPage);
		s.route(API + "Tourist/SerachShopsPage", shopsPage);
		StubServer.Handler shops = r -> {
			JSONObject station = station(st, r);
			if (station == null)
				return Reply.of(2, "抱歉，你附近暂无可浏览的服务站", null);
			// Keywords is used whenever it is sent, even empty, and KeyWord only when it is
			// absent.
			String kw = r.params.containsKey("Keywords") ? r.str("Keywords") : r.str("KeyWord");
			int shopId = r.num("shopId", -1);
			// A shop stays only if at least one of its goods at the station passes the category
			// and brand filters. A shopId of 0 or below disables the id filter.
			List<JSONObject> rows = StartApi.shops(st, station).stream().filter(shop -> (shopId <= 0 || shop.getIntValue("id") == shopId)
					&& (kw == null || kw.isEmpty() || shop.getString("name").contains(kw) || shop.getString("proxy").contains(kw))
					&& goods(st, station).stream().anyMatch(g -> g.get("supplier").equals(shop.get("id")) && is(r, "SecCatId", category(st, g.get("category")).get("parent"))
							&& is(r, "ThirdCatId", g.get("category")) && is(r, "BrandId", g.get("brand")))).collect(Collectors.toList());
			int sort = r.num("SortType", 0);
			// SortType 1 puts the most child orders first, 2 puts the highest id first, and any
			// other value keeps StartApi.shops order.
			if (sort == 1)
				rows.sort(Comparator.comparingInt(shop -> -orderCount(st, shop)));
			else if (sort == 2)
				rows.sort(Comparator.comparingInt(shop -> -shop.getIntValue("id")));
			JSONObject d = shopList(st, r, rows);
			// An empty result still carries the paged payload, with code 0.
			return Reply.of(rows.isEmpty() ? 0 : 1, rows.isEmpty() ? "没有找到合适的供货商" : "操作成功", d);
		};
		s.route(API + "AppSearch/QueryShopByKeyWords", shops);
		s.route(API + "Tourist/QueryShopByKeyWords", shops);
		s.route(API + "MyAccount/GhsIsDispatchRange", r -> {
			JSONObject shop = st.find(st.table("suppliers"), "id", r.str("shopId")), station = station(st, r);
			// The data field carries the same message text as the reply.
			if (shop == null || shop.getIntValue("state") != 1)
				return Reply.of(2, "抱歉，该供货商已暂停", "抱歉，该供货商已暂停");
			// With no station, serves is false, so the out-of-range message comes back.
			return serves(shop, station) ? Reply.ok(null) : Reply.of(2, "抱歉，你不在该供货商的配送范围内", "抱歉，你不在该供货商的配送范围内");
		});
		// a shop's page: its info, third-level categories and goods by tab, category, keyword and sort
		s.route(API + "appsearch/QueryShopsInfo", r -> {
			JSONObject shop = st.find(st.table("suppliers"), "id", r.str("ShopsId"));
			if (shop == null)
				return Reply.of(2, "该供货商不存在", null);
			// The shop page counts all of the supplier's goods, not only those at the caller's
			// station.
			List<JSONObject> goods = st.where(st.table("goods"), "supplier", shop.get("id"));
			JSONObject u = r.user();
			return Reply.ok(bean("ShopsID", shop.getString("id"), "ShopName", shop.get("name"), "State", shop.get("state"),
					"DispatCondition", StartApi.dispatch(shop), "SalesPromotion", shop.get("promotion"), "Image", r.url(shop.getString("image")),
					"CollectionTotalCount", String.valueOf(st.where(st.table("favouriteShops"), "shop", shop.get("id")).size()),
					"Proxy", shop.get("proxy"), "AreaDetail", shop.get("area"), "ShopAddressDetail", shop.get("address"),
					"UserCollectionCount", u == null ? 0 : favourite(st, "favouriteShops", u, "shop", shop.get("id")) == null ? 0 : 1,
					"IsDispatching", serves(shop, station(st, r)) ? 1 : 0, "SalableGoodsCount", goods.stream().filter(g -> g.getIntValue("stock") > 0).count(),
					"GoodsTotalCount", goods.size(), "ActivityGoodsCount", goods.stream().filter(g -> g.getIntValue("activityType") != 0).count(),
					"OrderCount", String.valueOf(orderCount(st, shop)), "UserCount", String.valueOf(userCount(st, shop)), "Level", 1));
		});
		s.route(API + "appsearch/QueryShopsThirdCatList", r -> {
			Set<Object> thirds = new LinkedHashSet<>();
			st.where(st.table("goods"), "supplier", r.str("ShopsId")).forEach(g -> thirds.add(g.get("category")));
			return Reply.ok(Reply.list(thirds, id -> bean("CategoryID", id, "CategoryName", category(st, id).get("name"), "SalesAttribute", 0)));
		});
		s.route(API + "appsearch/QueryShopsGoods", r -> {
			// ShopsSearchType 1 keeps goods sold at least once, 3 keeps activity goods, and 2 (the
			// default) keeps all. ThirdCategoryID 0 disables the category filter.
			int type = r.num("ShopsSearchType", 2), third = r.num("ThirdCategoryID", 0), sort = r.num("SortType", 0);
			String kw = r.str("Keywords");
			List<JSONObject> rows = st.where(st.table("goods"), "supplier", r.str("ShopsId")).stream().filter(g -> (type != 1 || g.getIntValue("sales") > 0)
					&& (type != 3 || g.getIntValue("activityType") != 0) && (third == 0 || g.getIntValue("category") == third)
					&& (kw == null || kw.isEmpty() || matches(st, g, kw))).collect(Collectors.toList());
			// Type 1 with SortType 0 sorts by sales, and otherwise SortType goes to sort()
			// unchanged.
			sort(rows, type == 1 && sort == 0 ? 1 : sort);
			return Reply.of(rows.isEmpty() ? 0 : 1, rows.isEmpty() ? "暂无商品" : "操作成功", Reply.list(r.page(rows), g -> bean(
					"ActivityType", g.get("activityType"), "GoodsID", g.getString("id"),
					"Headline", g.get("title"), "Sales", g.getString("sales"), "Image", r.url(g.getString("image")), "StrLimitCount", limit(g),
					"OriginalPrice", g.getString("originalPrice"), "GoodPrice", String.valueOf(price(g)), "PriceType", 1, "IsVipGoods", false,
					"Count", g.get("stock"), "MinBuyCount", g.get("minBuy"), "maxBuyCount", g.get("maxBuy"))));
		});
		// favourites of the signed-in user
		s.route(API + "collection/AddCollectionShops", r -> {
			JSONObject u = r.user(), shop = st.find(st.table("suppliers"), "id", r.str("ShopId"));
			if (u == null || shop == null)
				return Reply.of(0, "收藏失败", null);
			if (favourite(st, "favouriteShops", u, "shop", shop.get("id")) != null)
				return Reply.of(2, "您已收藏", null);
			st.table("favouriteShops").add(bean("id", st.nextId(st.table("favouriteShops"), "id"), "user", u.get("id"), "shop", shop.get("id")));
			return Reply.of(1, "收藏成功", null);
		});
		s.route(API + "Collection/AddCollectionGood", r -> {
			JSONObject u = r.user(), g = st.find(st.table("goods"), "id", r.str("GoodsID"));
			if (u == null || g == null)
				return Reply.of(0, "收藏失败", null);
			// A repeated goods favourite still answers 1, so adding it twice leaves one row.
			if (favourite(st, "favouriteGoods", u, "goods", g.get("id")) == null)
				st.table("favouriteGoods").add(bean("id", st.nextId(st.table("favouriteGoods"), "id"), "user", u.get("id"), "goods", g.get("id")));
			return Reply.of(1, "收藏成功", null);
		});
		s.route(API + "Collection/DelCollectionGoodsByUserID", r -> {
			// favourite compares ids as text, so the GoodsID string matches a numeric goods id.
			JSONObject u = r.user(), f = u == null ? null : favourite(st, "favouriteGoods", u, "goods", r.str("GoodsID"));
			if (f == null)
				return Reply.of(0, "该商品未收藏", null);
			st.table("favouriteGoods").remove(f);
			return Reply.of(1, "已取消收藏", null);
		});
		s.route(API + "GoodsInfo/QueryGoodsInfo", r -> {
			JSONObject g = st.find(st.table("goods"), "id", r.str("goodsid")), u = r.user();
			if (g == null)
				return Reply.of(2, "该商品已下架", null);
			JSONObject shop = st.find(st.table("suppliers"), "id", g.get("supplier")), brand = st.find(st.table("brands"), "id", g.get("brand"));
			// A goods outside the caller's delivery range answers 2 even though it exists.
			if (!serves(shop, station(st, r)))
				return Reply.of(2, "抱歉，你不在该商品的配送范围内", null);
			List<JSONObject> shopGoods = st.where(st.table("goods"), "supplier", shop.get("id"));
			// activityEnd holds a date and time separated by a space, which becomes ISO form after
			// the replace. A past end gives negative seconds, and no end gives 0.
			long seconds = g.containsKey("activityEnd") ? Duration.between(LocalDateTime.now(), LocalDateTime.parse(g.getString("activityEnd").replace(' ', 'T'))).getSeconds() : 0;
			// Only the upper side is clamped, so negative seconds pass through, and ActivityState
			// then becomes 3.
			seconds = Math.min(seconds, Integer.MAX_VALUE);
			// IsGHSCoupon compares each grant's end with now as text, which orders correctly only
			// when end uses the OrderApi.TIME format. GoodsList holds up to 4 other goods of the
			// same supplier.
			return Reply.ok(bean("Headline", g.get("title"), "ActivityContent", g.getString("activityContent") == null ? "" : g.get("activityContent"),
					"Sales", g.get("sales"), "Count", g.get("stock"), "OldPrice", g.get("originalPrice"), "Image", r.url(g.getString("image")),
					"GoodsSpecifications", g.get("spec") + "/" + g.get("unit"), "MinBuyCount", g.get("minBuy"), "QualityTime", g.get("quality"),
					"BrandName", brand == null ? "" : brand.get("name"), "IsReturn", 1, "RetailPrice", g.get("retailPrice"),
					"IsCollectGoods", u != null && favourite(st, "favouriteGoods", u, "goods", g.get("id")) != null, "IsGHSCoupon", st.where(st.table("couponGrants"),
							"supplier", shop.get("id")).stream().anyMatch(c -> c.getString("end").compareTo(LocalDateTime.now().format(OrderApi.TIME)) > 0),
					"ShopsInfo", bean("ShopsName", shop.get("name"), "ShopsID", shop.get("id"), "Proxy", shop.get("proxy"), "Condition", StartApi.dispatch(shop),
							"DispatchRange", shop.get("area"), "SalesPromotion", shop.get("promotion"),
							"IsCollectShop", u != null && favourite(st, "favouriteShops", u, "shop", shop.get("id")) != null,
							"OrderCount", orderCount(st, shop), "UserCount", userCount(st, shop), "GoodsTotalCount", shopGoods.size(),
							"ActivityGoodsCount", shopGoods.stream().filter(x -> x.getIntValue("activityType") != 0).count(),
							"SalableGoodsCount", shopGoods.stream().filter(x -> x.getIntValue("stock") > 0).count()),
					"GoodsList", shopGoods.stream().filter(x -> x != g).limit(4).map(x -> bean("activityType", x.get("activityType"), "goodsId", x.get("id"),
							"headline", x.get("title"), "priceType", 1, "price", price(x), "image", r.url(x.getString("image")),
							"oldPrice", x.get("originalPrice"), "count", x.get("stock"), "isVipGoods", false)).collect(Collectors.toList()),
					"GoodsPrice", Collections.singletonList(bean("ActivityType", g.get("activityType"), "GoodsPrice", price(g), "MinCount", g.get("minBuy"),
							"MinBuyCount", g.get("minBuy"), "MaxBuyCount", g.get("maxBuy"), "EndTime", g.get("activityEnd"), "EndSeconds", seconds,
							"ActivityState", seconds > 0 ? 1 : 3))));
		});
		// 订货会: the special sale (activity types 1 and 2), and the goods of an activity type with its filters
		s.route(API + "AppSales/QuerySpecialSale", r -> {
			// Only activity types 1 and 2 among the station's goods count as special sale.
			List<JSONObject> rows = goods(st, station(st, r)).stream().filter(g -> g.getIntValue("activityType") == 1 || g.getIntValue("activityType") == 2)
					.collect(Collectors.toList());
			return Reply.of(rows.isEmpty() ? 0 : 1, rows.isEmpty() ? "暂无优惠商品" : "操作成功", bean("GoodsList", r.page(rows).stream()
					.map(g -> activityGoods(st, r, g)).collect(Collectors.toList())));
		});
		s.route(API + "AppSales/QueryActivityGoods", r -> {
			int type = r.num("ActivityType", 0), sort = r.num("SortType", 0);
			List<JSONObject> rows = goods(st, station(st, r)).stream().filter(g -> g.getIntValue("activityType") == type
					&& is(r, "SecCategoryID", category(st, g.get("category")).get("parent")) && is(r, "ShopsID", g.get("supplier"))).collect(Collectors.toList());
			// SortType 2 maps to 3, cheapest first, and 1 stays best-selling.
			sort(rows, sort == 2 ? 3 : sort);
			return Reply.ok(bean("GoodsList", r.page(rows).stream().map(g -> activityGoods(st, r, g)).collect(Collectors.toList())));
		});
		s.route(API + "AppSales/QueryActivityGoodsCategory", r -> {
			List<JSONObject> rows = goods(st, station(st, r)).stream().filter(g -> g.getIntValue("activityType") == r.num("ActivityType", 0))
					.collect(Collectors.toList());
			// Second levels and suppliers come out in first-seen order, without duplicates.
			Set<Object> seconds = new LinkedHashSet<>(), sellers = new LinkedHashSet<>();
			rows.forEach(g -> {
				seconds.add(category(st, g.get("category")).get("parent"));
				sellers.add(g.get("supplier"));
			});
			return Reply.ok(bean("SecondCategoryList", seconds.stream().map(id -> bean("CategoryID", id, "CategoryName", category(st, id).get("name")))
					.collect(Collectors.toList()), "ShopsList", sellers.stream().map(id -> bean("ShopsID", id,
							"ShopName", st.find(st.table("suppliers"), "id", id).get("name"))).collect(Collectors.toList())));
		});
		// 常进货: the goods the supermarket bought, by times bought (sortField 2) or last bought (1), 1 most first
		s.route(JAVA + "order/getlastebuygoods", r -> {
			// Gives one row per goods id, keyed in first-seen order across orders.
			Map<Object, JSONObject> bought = new LinkedHashMap<>();
			for (JSONObject o : OrderApi.orders(st, r))
				for (JSONObject c : OrderApi.children(o))
					for (Object line : c.getJSONArray("goods")) {
						JSONObject l = (JSONObject) line, g = st.find(st.table("goods"), "id", l.get("goods"));
						JSONObject row = bought.computeIfAbsent(g.get("id"), id -> bean("goods", g, "buyCount", 0, "buyTime", o.getString("created")));
						// Every order line counts, so a goods on two lines of one order adds 2.
						row.put("buyCount", row.getIntValue("buyCount") + 1);
						// created is compared as text and the later value is kept. For example,
						// orders created at t1 and then t2 give buyCount 2 and buyTime t2.
						if (o.getString("created").compareTo(row.getString("buyTime")) > 0)
							row.put("buyTime", o.getString("created"));
					}
			String first = r.str("firstCategoryId");
			// A missing firstCategoryId or 0 keeps all. Otherwise the first level is found three
			// category() calls up from the goods.
			List<JSONObject> rows = bought.values().stream().filter(b -> first == null || "0".equals(first) || first.equals(String.valueOf(
					category(st, category(st, category(st, b.getJSONObject("goods").get("category")).get("parent")).get("parent")).get("id"))))
					.collect(Collectors.toList());
			Comparator<JSONObject> order = r.num("sortField", 2) == 1 ? Comparator.comparing(b -> b.getString("buyTime"))
					: Comparator.comparingInt(b -> b.getIntValue("buyCount"));
			// sortField 1 orders by buyTime and any other value by count. sortDir 1 (the default)
			// reverses, so the largest comes first.
			rows.sort(r.num("sortDir", 1) == 1 ? order.reversed() : order);
			return javaPage(r, rows, b -> {
				JSONObject g = b.getJSONObject("goods");
				return bean("buyCount", b.get("buyCount"), "buyTime", b.get("buyTime"), "goodsId", g.getString("id"), "goodsSpec", g.get("spec"),
						"goodsTitle", g.get("title"), "imgUrl", r.url(g.getString("image")), "price", String.valueOf(price(g)),
						"shopId", g.getString("supplier"), "shopName", st.find(st.table("suppliers"), "id", g.get("supplier")).get("name"));
			});
		});
		// 佣金专区 (salesman): the station's goods that pay the salesman a commission, by first level, name or barcode
		s.route(JAVA + "order/getspreadactivitygoodsinfolist", r -> {
			String name = r.str("spu_name"), code = r.str("sku_barcode");
			int first = r.num("categoryID", 0);
			JSONObject station = st.find(st.table("stations"), "id", r.str("sSID"));
			// An unknown sSID gives an empty list. Only goods with a commission field count, and
			// the barcode must match exactly when sent.
			List<JSONObject> rows = station == null ? new ArrayList<>() : goods(st, station).stream().filter(g -> g.containsKey("commission")
					&& (first <= 0 || first == category(st, category(st, category(st, g.get("category")).get("parent")).get("parent")).getIntValue("id"))
					&& (name == null || name.isEmpty() || g.getString("title").contains(name)) && (code == null || code.equals(g.getString("barcode"))))
					.collect(Collectors.toList());
			// Example: price 12.5 with commission 0.08 gives royalty_ratio 8% and commission 1.00.
			return javaPage(r, rows, g -> bean("royalty_ratio", Math.round(g.getDoubleValue("commission") * 100) + "%", "min_count", g.getString("minBuy"),
					"goods_id", g.getString("id"), "title", g.get("title"), "image", r.url(g.getString("image")), "specifications", g.get("spec"),
					"good_price", String.valueOf(price(g)), "commission", String.format("%.2f", price(g) * g.getDoubleValue("commission")),
					"stock", g.getString("stock"), "shop_name", st.find(st.table("suppliers"), "id", g.get("supplier")).get("name"), "is_commission", 1));
		});
		// the goods of an order line as ordered; the snapshot id is the child order number and the goods id
		s.route(JAVA + "order/selectcsgoodskz", r -> {
			JSONObject u = r.user();
			// A guest matches orders whose smId is null.
			for (JSONObject o : st.where(st.table("orders"), "smId", u == null ? null : u.get("smId")))
				for (Object c : o.getJSONArray("children"))
					for (Object line : ((JSONObject) c).getJSONArray("goods")) {
						JSONObject l = (JSONObject) line, g = st.find(st.table("goods"), "id", l.get("goods"));
						// The snapshot id is the child order's no followed by the goods id, and
						// goodsId must match too. The first matching line answers.
						if ((((JSONObject) c).getString("no") + l.get("goods")).equals(r.str("goodSnapId")) && l.getString("goods").equals(r.str("goodsId"))) {
							JSONObject brand = st.find(st.table("brands"), "id", g.get("brand"));
							return Reply.ok(bean("GoodsID", g.get("id"), "Headline", g.get("title"), "Image", r.url(g.getString("image")),
									"Price", l.get("price"), "Count", l.getString("count"), "RetailPrice", g.getString("retailPrice"),
									"BrandName", brand == null ? "" : brand.get("name"), "Specifications", g.get("spec") + "/" + g.get("unit"),
									"QualityTime", g.get("quality"), "IsReturn", 1));
						}
					}
			// Code 0 when no line of the user's orders matches.
			return Reply.of(0, "暂无该商品快照", null);
		});
	}

	/**
	 * What the home data holds of this group: the goods the member bought (latest order first), the
	 * number of full-piece (满赠) goods, the unread messages, and the red-packet rain. While password
	 * red packets are left, a rain falls every config.rainMinutes minutes of the day and lasts a
	 * minute; RgCountdown is the seconds to the next one (negative while one falls).
	 */
	static JSONObject home(Store st, Req r, JSONObject station, JSONObject user) {
		Set<Object> bought = new LinkedHashSet<>();
		// A goods id appears once, at its first sight while walking the orders.
		for (JSONObject o : st.where(st.table("orders"), "smId", user == null ? null : user.get("smId")))
			for (Object c : o.getJSONArray("children"))
				for (Object l : ((JSONObject) c).getJSONArray("goods"))
					bought.add(((JSONObject) l).get("goods"));
		// Example: rainMinutes 30 gives a period of 1800 seconds. At 10:00:40 the second of the
		// day is 36040, so since is 40 and RgCountdown is -40 because a rain is falling. At
		// 10:05:00, since is 300 and the countdown is 1500.
		int period = st.config.getIntValue("rainMinutes") * 60, since = period == 0 ? 0 : LocalDateTime.now().toLocalTime().toSecondOfDay() % period;
		// rainMinutes 0 or no password packet left means no rain, and RgCountdown is then an empty
		// string.
		boolean rain = period > 0 && !passwords(st).isEmpty();
		return bean("BuyRecord", bought.stream().map(id -> st.find(st.table("goods"), "id", id)).map(g -> bean("GoodsId", g.get("id"),
				"Title", g.get("title"), "Image", r.url(g.getString("image")), "IsHidden", 0, "State", 1, "IsDel", 0)).collect(Collectors.toList()),
				"FullPieceCount", goods(st, station).stream().filter(g -> g.getIntValue("activityType") == 4).count(),
				"MessageCount", unread(st, station, user), "IsRedOpenDate", rain, "RgCountdown", rain ? String.valueOf(since < 60 ? -since : period - since) : "");
	}

	/** The red packets a password still opens. */
	static List<JSONObject> passwords(Store st) {
		// A packet counts only with a password and a positive left.
		return st.table("redPackets").stream().map(p -> (JSONObject) p).filter(p -> p.containsKey("password") && p.getIntValue("left") > 0)
				.collect(Collectors.toList());
	}

	/** The unread messages of the supermarket and of its station. */
	static int unread(Store st, JSONObject station, JSONObject user) {
		// A message counts when it is neither read nor deleted and belongs either to the user's
		// smId or to the station.
		return (int) st.table("messages").stream().map(m -> (JSONObject) m).filter(m -> m.getIntValue("read") == 0 && m.getIntValue("deleted") == 0
				&& (user != null && user.get("smId").equals(m.get("smId")) || station != null && station.get("id").equals(m.get("station")))).count();
	}

	/** A page of the Java API's lists; the app reads the business code inside the payload (0: none). */
	static JSONObject javaPage(Req r, List<JSONObject> rows, Function<JSONObject, Object> toBean) {
		// Accepts camel or snake parameter names, with default page 1 of 10 rows, and both are
		// raised to at least 1.
		int index = Math.max(1, r.first(1, "pageIndex", "page_index")), size = Math.max(1, r.first(10, "pageSize", "page_size"));
		return Reply.of(rows.isEmpty() ? 0 : 1, rows.isEmpty() ? "暂无商品" : "操作成功", bean("businessCode", rows.isEmpty() ? 0 : 1,
				"resultList", page(rows, index, size).stream().map(toBean).collect(Collectors.toList()), "pageIndex", index, "pageSize", size,
				"totalRecord", rows.size()));
	}

	/** SpringActityGoodItemBean, a goods of a promotion. */
	static JSONObject activityGoods(Store st, Req r, JSONObject g) {
		// c is the goods's second-level category.
		JSONObject c = category(st, category(st, g.get("category")).get("parent"));
		return bean("ActivityType", g.get("activityType"), "MinCount", g.get("minBuy"), "MaxCount", g.get("maxBuy"), "StrUnit", g.get("unit"),
				"EndTime", g.get("activityEnd"), "ActivityPrice", price(g), "OriginalPrice", g.get("originalPrice"),
				"ActivityContent", g.get("activityContent"), "GoodsID", g.get("id"), "Headline", g.get("title"), "Image", r.url(g.getString("image")),
				"CategoryID", c.get("id"), "CategoryName", c.get("name"), "Count", g.get("stock"), "ShopsID", g.get("supplier"),
				"ShopName", st.find(st.table("suppliers"), "id", g.get("supplier")).get("name"), "Sales", g.get("sales"));
	}

	static <T> List<T> page(List<T> rows, int index, int size) {
		// An index below 1 acts as 1. A start past the end gives an empty list rather than an
		// exception.
		int from = Math.max(0, index - 1) * size;
		// subList returns a view backed by rows, so it is read here and not kept.
		return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
	}

	/** The station of the signed-in user, else the one the request names (ssid, se). */
	static JSONObject station(Store st, Req r) {
		// Paths under the tourist prefix ignore the session and use ssid or se.
		JSONObject u = r.path.startsWith(API + "tourist/") ? null : r.user();
		return u != null ? st.stationOf(u) : st.find(st.table("stations"), "id", r.first(0, "ssid", "se"));
	}

	/** The goods of the suppliers that serve the station. */
	static List<JSONObject> goods(Store st, JSONObject station) {
		List<JSONObject> goods = new ArrayList<>();
		// Goods come grouped in the order StartApi.shops returns the suppliers.
		for (JSONObject shop : StartApi.shops(st, station))
			goods.addAll(st.where(st.table("goods"), "supplier", shop.get("id")));
		return goods;
	}

	static boolean serves(JSONObject shop, JSONObject station) {
		// A null station is never served, and the station id must be contained in the supplier's
		// stations array.
		return station != null && shop.getJSONArray("stations").contains(station.get("id"));
	}

	static List<JSONObject> children(Store st, Object parent) {
		return st.where(st.table("categories"), "parent", parent);
	}

	static JSONObject category(Store st, Object id) {
		JSONObject c = st.find(st.table("categories"), "id", id);
		// A missing category gives an empty object, so chained get("parent") calls yield null
		// instead of throwing.
		return c != null ? c : new JSONObject();
	}

	/** Whether the parameter, when sent (and not empty), names the value. */
	static boolean is(Req r, String param, Object value) {
		String p = r.str(param);
		// The comparison is made as text, so the parameter "12" matches the number 12.
		return p == null || p.isEmpty() || p.equals(String.valueOf(value));
	}

	/** A keyword matches the title, the brand or the supplier's name. */
	static boolean matches(Store st, JSONObject g, String kw) {
		JSONObject brand = st.find(st.table("brands"), "id", g.get("brand")), shop = st.find(st.table("suppliers"), "id", g.get("supplier"));
		// Matching is case-sensitive substring matching, and a goods without a brand is matched on
		// its title and supplier only.
		return g.getString("title").contains(kw) || brand != null && brand.getString("name").contains(kw) || shop.getString("name").contains(kw);
	}

	static boolean inRange(double price, int range) {
		// Ranges are half-open: 1 is [0,50), 2 is [50,100), 3 is [100,200) and 4 is 200 and up. A
		// price of 50 falls in range 2.
		return range >= 1 && range <= 4 && price >= PRICE_RANGES[range - 1] && price < PRICE_RANGES[range];
	}

	static double price(JSONObject g) {
		// StartApi.price returns a Number, which is widened to double here.
		return ((Number) StartApi.price(g)).doubleValue();
	}

	/** 0 as stored, 1 best-selling first, 2 dearest first, 3 cheapest first. */
	static void sort(List<JSONObject> rows, int sort) {
		if (sort == 1)
			rows.sort(Comparator.comparingInt(g -> -g.getIntValue("sales")));
		else if (sort == 2 || sort == 3)
			rows.sort(Comparator.comparingDouble(g -> sort == 2 ? -price(g) : price(g)));
	}

	static String limit(JSONObject g) {
		// For example, maxBuy 6 gives 限购 followed by 6 and the unit. A maxBuy of 0 or less gives
		// an empty string.
		return g.getIntValue("maxBuy") > 0 ? "限购" + g.get("maxBuy") + g.get("unit") : "";
	}

	static List<JSONObject> brands(Store st, Req r, List<JSONObject> goods) {
		Set<Object> ids = new LinkedHashSet<>();
		goods.forEach(g -> ids.add(g.get("brand")));
		// Brands come out in first-seen order without duplicates, and ids with no brand row are
		// dropped.
		return ids.stream().map(id -> st.find(st.table("brands"), "id", id)).filter(b -> b != null).map(b -> bean("BrandId", b.get("id"),
				"BrandName", b.get("name"), "BrandLogo", r.url(b.getString("logo")))).collect(Collectors.toList());
	}

	/** GoodsItem, a row of the search results. */
	static JSONObject goodsItem(Store st, Req r, JSONObject g) {
		// price and goodPrice carry the same value as text.
		return bean("activityType", g.get("activityType"), "goodsId", g.getString("id"), "headline", g.get("title"), "image", r.url(g.getString("image")),
				"minBuyCount", g.get("minBuy"), "maxBuyCount", g.get("maxBuy"), "price", String.valueOf(price(g)), "sales", g.getString("sales"),
				"count", g.get("stock"), "shopName", st.find(st.table("suppliers"), "id", g.get("supplier")).get("name"), "isVipGoods", false,
				"priceType", "1", "strLimitCount", limit(g), "goodPrice", String.valueOf(price(g)), "originalPrice", g.get("originalPrice"),
				"strUnit", g.get("unit"));
	}

	/** GHSAndFenLeiResponse with one page of the shops as GHSBean. */
	static JSONObject shopList(Store st, Req r, List<JSONObject> shops) {
		// PageSize or Size sets the size, defaulting to 15. CurrentPage or Index sets the page,
		// defaulting to 1.
		int size = Math.max(1, r.first(SHOP_PAGE, "PageSize", "Size"));
		return bean("ShopList", page(shops, r.first(1, "CurrentPage", "Index"), size).stream().map(shop -> bean("ShopsID", shop.get("id"), "ShopName", shop.get("name"),
				"Proxy", shop.get("proxy"), "SalesPromotion", shop.get("promotion"), "DispatCondition", StartApi.dispatch(shop),
				"AreaDetail", shop.get("area"), "OrderCount", orderCount(st, shop), "UserCount", userCount(st, shop))).collect(Collectors.toList()),
				"PageIndex", Math.max(1, r.first(1, "CurrentPage", "Index")), "PageSize", size, "TotalCount", shops.size());
	}

	/** The supermarkets (smId) of the child orders a supplier received, one entry an order. */
	static List<Object> buyers(Store st, JSONObject shop) {
		List<Object> rows = new ArrayList<>();
		for (Object o : st.table("orders"))
			for (Object c : ((JSONObject) o).getJSONArray("children"))
				if (((JSONObject) c).get("supplier").equals(shop.get("id")))
					rows.add(((JSONObject) o).get("smId"));
		return rows;
	}

	static int orderCount(Store st, JSONObject shop) {
		// Counts child orders, not distinct orders.
		return buyers(st, shop).size();
	}

	static int userCount(Store st, JSONObject shop) {
		// Counts distinct supermarkets among those child orders.
		return (int) buyers(st, shop).stream().distinct().count();
	}

	/** The user's favourite row of the goods or shop, or null. */
	static JSONObject favourite(Store st, String table, JSONObject u, String key, Object id) {
		// User ids are compared with equals, while the goods or shop id is compared as text.
		Predicate<JSONObject> mine = f -> f.get("user").equals(u.get("id")) && String.valueOf(f.get(key)).equals(String.valueOf(id));
		return st.table(table).stream().map(f -> (JSONObject) f).filter(mine).findFirst().orElse(null);
	}
}
