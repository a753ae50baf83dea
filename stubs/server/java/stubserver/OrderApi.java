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
import static stubserver.StubServer.JAVA;

/**
 * A supermarket's orders: the list by state (and its search), the detail of a main or a child order,
 * cancel, pay (the order number goes on to the billing stand-in), confirm receipt with the gift bag,
 * and the recycle bin. Table "orders": a main order ({@code id, no, smId, station, payWay} 1 online /
 * 0 cash on delivery, {@code created, paid, receiveName, phone, address, redMoney, balance, remark,
 * history}) with one child order a supplier ({@code id, no, supplier, status, couponMoney,
 * deliveryTime, sent, received, cancelled, cancelReason, deleted}) and its goods ({@code goods, count,
 * price}). A child's status is the app's: 0 placed (unpaid when online), 6 paid, 3 shipped, 4 received,
 * 5 cancelled. Times are "yyyy-MM-dd HH:mm:ss"; a number in the seed is minutes before the server read
 * it. Unpaid online orders are cancelled after 72 hours, shipped ones received after 7 days. Table
 * "giftBags": the bag a receipt of at least {@code minAmount} opens, with a prize while {@code left}.
 */
final class OrderApi {
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final Duration PAY_TIME = Duration.ofHours(72), RECEIVE_TIME = Duration.ofDays(7);
	private static final String[] STATE_NAMES = { "待付款", "待发货", "待收货", "交易完成", "已取消" };
	private static final int[] STATES = { 0, 99, 100, 4, 5 };

	static void register(StubServer s) {
		Store st = s.store;
		s.route(JAVA + "order/queryorderbycs", r -> {
			int state = r.num("status", -1), history = r.num("is_history", 0);
			String key = r.str("search_keyword");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject o : orders(st, r))
				if (o.getIntValue("history") == history) {
					List<JSONObject> cs = children(o).stream().filter(c -> c.getIntValue("deleted") == 0
							&& (state == -1 || state(o, c) == state) && (key == null || (o.getString("no") + "," + c.getString("no")).contains(key)))
							.collect(Collectors.toList());
					if (!cs.isEmpty())
						rows.add(listBean(st, r, o, cs));
				}
			rows.sort(Comparator.comparing((JSONObject o) -> o.getString("create_time")).reversed());
			int size = Math.max(1, r.num("page_size", 10));
			return Reply.ok(bean("totalPage", (rows.size() + size - 1) / size, "resultList", r.page(rows)));
		});
		s.route(JAVA + "order/getorderinfobyid", r -> {
			JSONObject o = order(st, r, r.str("order_id"));
			if (o == null)
				return Reply.of(-1, "没有此订单", null);
			LocalDateTime deadline = time(o, "created").plus(PAY_TIME);
			return Reply.ok(children(o).stream().map(c -> {
				JSONObject d = detail(st, r, o, c);
				d.put("timeMillis", state(o, c) == 0 ? Duration.between(LocalDateTime.now(), deadline).toMillis() : 0);
				return d;
			}).collect(Collectors.toList()));
		});
		s.route(JAVA + "order/selectcsocinfo", r -> {
			JSONObject[] oc = child(st, r, r.str("order_child_id"));
			if (oc == null)
				return Reply.of(-1, "没有此订单", null);
			JSONObject o = oc[0], c = oc[1], d = detail(st, r, o, c);
			long left = state(o, c) == 100 && c.containsKey("sent")
					? Duration.between(LocalDateTime.now(), time(c, "sent").plus(RECEIVE_TIME)).toMillis() : 0;
			d.put("time_slice", String.valueOf(Math.max(0, left)));
			return Reply.ok(d);
		});
		s.route(JAVA + "order/cancelordermaster", r -> {
			JSONObject o = order(st, r, r.str("odId"));
			if (o == null)
				return Reply.of(-1, "没有此订单", null);
			List<JSONObject> unpaid = children(o).stream().filter(c -> state(o, c) == 0).collect(Collectors.toList());
			if (unpaid.isEmpty())
				return Reply.of(2, "订单状态已改变，不能取消", null);
			unpaid.forEach(c -> cancel(c, LocalDateTime.now(), r.str("reason")));
			return Reply.ok(null);
		});
		s.route(JAVA + "order/cancelorderchild", r -> {
			JSONObject[] oc = child(st, r, r.str("odId"));
			if (oc == null)
				return Reply.of(-1, "没有此订单", null);
			if (state(oc[0], oc[1]) != 99)
				return Reply.of(2, "订单状态已改变，不能取消", null);
			cancel(oc[1], LocalDateTime.now(), r.str("reason"));
			return Reply.ok(null);
		});
		// pays the whole main order of the child; the payment itself is the billing service's
		s.route(JAVA + "order/payimmediately", r -> {
			JSONObject[] oc = child(st, r, r.str("order_child_id"));
			if (oc == null)
				return Reply.of(-1, "没有此订单", null);
			JSONObject o = oc[0];
			List<JSONObject> unpaid = children(o).stream().filter(c -> state(o, c) == 0).collect(Collectors.toList());
			if (unpaid.isEmpty())
				return Reply.of(2, "该订单无需支付", null);
			return Reply.ok(bean("OrderMoney", String.format("%.2f", payAmount(o)), "CombinePayNumber", o.getString("no"),
					"response", unpaid.stream().map(c -> c.getString("id")).collect(Collectors.joining(","))));
		});
		s.route(JAVA + "order/okreceived", r -> {
			JSONObject[] oc = child(st, r, r.str("order_child_id"));
			if (oc == null)
				return Reply.of(-1, "没有此订单", null);
			if (state(oc[0], oc[1]) != 100)
				return Reply.of(2, "订单状态已改变", null);
			oc[1].put("status", 4);
			oc[1].put("received", LocalDateTime.now().format(TIME));
			double amount = actual(oc[1]);
			// the gift bag of the draw: a prize while any is left, else an empty bag
			JSONObject bag = st.table("giftBags").stream().map(b -> (JSONObject) b)
					.filter(b -> amount >= b.getDoubleValue("minAmount")).findFirst().orElse(null);
			if (r.num("is_choujiang", 0) != 1 || bag == null)
				return Reply.ok(null);
			boolean won = bag.getIntValue("left") > 0;
			if (won)
				bag.put("left", bag.getIntValue("left") - 1);
			return Reply.ok(bean("bigBagCode", won ? 2 : 1, "prizeSatisfyAmount", bag.get("minAmount"), "prizeName", won ? bag.get("prize") : ""));
		});
		s.route(JAVA + "order/isdelbyid", r -> {
			JSONObject[] oc = child(st, r, r.str("order_child_id"));
			if (oc == null)
				return Reply.of(-1, "没有此订单", null);
			int state = state(oc[0], oc[1]);
			if (state != 4 && state != 5)
				return Reply.of(2, "只能删除已完成或已取消的订单", null);
			oc[1].put("deleted", r.num("is_del", 1));
			return Reply.ok(null);
		});
	}

	/** The state the app shows (OrderActions.getOrderState): 0 unpaid, 99 to ship, 100 shipped, 4 done, 5 cancelled. */
	static int state(JSONObject o, JSONObject c) {
		int pay = o.getIntValue("payWay"), status = c.getIntValue("status");
		return pay == 1 && status == 0 ? 0 : status == 0 || status == 6 ? 99 : status == 3 ? 100 : status == 4 || status == 5 ? status : -1;
	}

	/** The orders of the user's supermarket, brought up to now (seed times, overdue payment and receipt). */
	static List<JSONObject> orders(Store st, Req r) {
		JSONObject u = r.user();
		LocalDateTime now = LocalDateTime.now();
		List<JSONObject> mine = st.where(st.table("orders"), "smId", u == null ? null : u.get("smId"));
		for (JSONObject o : mine) {
			List<JSONObject> rows = children(o);
			rows.add(o);
			for (JSONObject row : rows)
				for (String k : new String[] { "created", "paid", "sent", "received", "cancelled" })
					if (row.get(k) instanceof Number)
						row.put(k, now.minusMinutes(row.getLongValue(k)).format(TIME));
			for (JSONObject c : children(o))
				if (state(o, c) == 0 && time(o, "created").plus(PAY_TIME).isBefore(now))
					cancel(c, time(o, "created").plus(PAY_TIME), "超过72小时未支付，自动取消");
				else if (state(o, c) == 100 && c.containsKey("sent") && time(c, "sent").plus(RECEIVE_TIME).isBefore(now)) {
					c.put("status", 4);
					c.put("received", time(c, "sent").plus(RECEIVE_TIME).format(TIME));
				}
		}
		return mine;
	}

	/** The main order of the user by id, or null. */
	static JSONObject order(Store st, Req r, String id) {
		for (JSONObject o : orders(st, r))
			if (o.getString("id").equals(id))
				return o;
		return null;
	}

	/** The child order of the user by id, with its main order: {main, child}; null when none. */
	static JSONObject[] child(Store st, Req r, String id) {
		for (JSONObject o : orders(st, r))
			for (JSONObject c : children(o))
				if (c.getString("id").equals(id))
					return new JSONObject[] { o, c };
		return null;
	}

	static List<JSONObject> children(JSONObject o) {
		List<JSONObject> cs = new ArrayList<>();
		o.getJSONArray("children").forEach(c -> cs.add((JSONObject) c));
		return cs;
	}

	static void cancel(JSONObject c, LocalDateTime when, String reason) {
		c.put("status", 5);
		c.put("cancelled", when.format(TIME));
		c.put("cancelReason", reason);
	}

	static LocalDateTime time(JSONObject row, String key) {
		return LocalDateTime.parse(row.getString(key), TIME);
	}

	static double round(double x) {
		return Math.round(x * 100) / 100.0;
	}

	static double amount(JSONObject c) {
		double sum = 0;
		for (Object g : c.getJSONArray("goods"))
			sum += ((JSONObject) g).getDoubleValue("price") * ((JSONObject) g).getIntValue("count");
		return round(sum);
	}

	static double actual(JSONObject c) {
		return round(amount(c) - c.getDoubleValue("couponMoney"));
	}

	/** What the main order leaves to pay: its goods less coupons, red packets and balance. */
	static double payAmount(JSONObject o) {
		double sum = -o.getDoubleValue("redMoney") - o.getDoubleValue("balance");
		for (JSONObject c : children(o))
			if (c.getIntValue("status") != 5)
				sum += actual(c);
		return round(sum);
	}

	static String stateName(JSONObject o, JSONObject c) {
		for (int i = 0; i < STATES.length; i++)
			if (STATES[i] == state(o, c))
				return STATE_NAMES[i];
		return "";
	}

	/** OrderLists with the chosen ListOrderChild rows. */
	static JSONObject listBean(Store st, Req r, JSONObject o, List<JSONObject> cs) {
		List<JSONObject> kids = new ArrayList<>();
		int quantity = 0, kinds = 0;
		double total = 0, coupons = 0;
		for (JSONObject c : cs) {
			List<JSONObject> goods = new ArrayList<>();
			for (JSONObject g : goods(st, r, c)) {
				goods.add(bean("id", g.get("id"), "is_history", o.get("history"), "goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"),
						"goods_img", g.get("goods_img"), "goods_specifications", g.get("goods_specifications"), "goods_count", g.get("goods_count"),
						"goods_price", g.get("goods_price"), "unit", g.get("unit"), "is_vip", "0"));
				quantity += g.getIntValue("goods_count");
				kinds++;
			}
			total += amount(c);
			coupons += c.getDoubleValue("couponMoney");
			JSONObject shop = st.find(st.table("suppliers"), "id", c.get("supplier"));
			kids.add(bean("child_order_id", c.get("id"), "child_order_no", c.get("no"), "shop_name", shop.get("name"),
					"shop_id", shop.get("id"), "actual_amount", actual(c), "child_coupon_money", c.getDoubleValue("couponMoney"),
					"amount", amount(c), "status", c.get("status"), "distribution_type", 1, "create_time", o.get("created"),
					"pay_way", o.get("payWay"), "is_history", o.get("history"), "list_order_goods", goods));
		}
		return bean("order_id", o.get("id"), "ss_id", o.get("station"), "sm_id", o.get("smId"), "order_no", o.get("no"),
				"create_time", o.get("created"), "pay_amount", payAmount(o), "total_amount", round(total), "total_quantity", quantity,
				"total_kind_quantity", kinds, "coupon_money", coupons, "red_money", o.get("redMoney"), "pay_way", o.get("payWay"),
				"order_source", o.getIntValue("source") == 0 ? 1 : o.getIntValue("source"), "phoneno", o.get("phone"), "pay_status", o.containsKey("paid") ? 1 : 0, "list_order_child", kids);
	}

	/** The goods lines of a child order as OrderGoods. */
	static List<JSONObject> goods(Store st, Req r, JSONObject c) {
		List<JSONObject> lines = new ArrayList<>();
		JSONArray rows = c.getJSONArray("goods");
		for (int i = 0; i < rows.size(); i++) {
			JSONObject g = rows.getJSONObject(i), item = st.find(st.table("goods"), "id", g.get("goods"));
			lines.add(bean("id", c.getIntValue("id") * 100 + i, "goods_id", g.get("goods"), "goods_name", item.get("title"),
					"goods_specifications", item.get("spec"), "goods_price", g.get("price"), "goods_count", g.get("count"),
					"goods_amount", round(g.getDoubleValue("price") * g.getIntValue("count")), "goods_img", r.url(item.getString("image")),
					"unit", item.get("unit"), "is_vip", "0", "child_order_id", c.get("id")));
		}
		return lines;
	}

	/** The fields OrderDetailMain (one a child order) and OrderDetailChild share. */
	static JSONObject detail(Store st, Req r, JSONObject o, JSONObject c) {
		JSONObject shop = st.find(st.table("suppliers"), "id", c.get("supplier")), u = r.user();
		JSONObject station = st.find(st.table("stations"), "id", o.get("station"));
		double coupons = 0, total = 0;
		for (JSONObject x : children(o)) {
			coupons += x.getDoubleValue("couponMoney");
			total += amount(x);
		}
		return bean("order_id", o.get("id"), "order_no", o.get("no"), "child_order_id", c.get("id"), "child_order_no", c.get("no"),
				"create_time", o.get("created"), "pay_way", o.get("payWay"), "pay_way_str", o.getIntValue("payWay") == 1 ? "在线支付" : "货到付款",
				"pay_status", o.containsKey("paid") ? 1 : 0, "pay_time", o.get("paid"), "status", c.get("status"), "status_str", stateName(o, c),
				"remark", o.get("remark"), "distribution_type", 1, "distribution_time", c.get("deliveryTime"), "receive_name", o.get("receiveName"),
				"phone_no", o.get("phone"), "address_info", o.get("address"), "send_time", c.get("sent"), "receive_time", c.get("received"),
				"apply_cancel_time", c.get("cancelled"), "cancel_reason", c.get("cancelReason"), "coupon_type", 0,
				"coupon_money", coupons, "child_coupon_money", c.getDoubleValue("couponMoney"), "red_money", o.get("redMoney"),
				"account_balance", o.get("balance"), "total_amount", round(total), "amount", amount(c), "actual_amount", actual(c),
				"pay_amount", payAmount(o), "shop_name", shop.get("name"), "shop_id", shop.get("id"), "sm_id", o.get("smId"),
				"sm_name", u.get("supermarket"), "ss_id", o.get("station"), "ss_name", station.get("name"), "ss_tel", station.get("phone"),
				"is_history", o.get("history"), "glist", goods(st, r, c));
	}
}
