/*
 * Serves the cart, coupon, checkout and card-payment routes over the shared Store tables. Adding
 * to the cart checks every requested line before it changes any row, so one bad line leaves the
 * cart as it was. submit checks the password and balances, then builds one child order per shop;
 * child ids continue from the highest existing one. It puts a coupon on the first child that
 * matches, then cuts stock, cart rows, balance and red packet. A card payment starts at firstpay
 * or bindpay, which record a payment and send an SMS; confirmmsg then checks the code and a
 * billing row before it marks the order or pre-store paid.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.Reply.bean;
import static stubserver.StubServer.API;
import static stubserver.StubServer.JAVA;

/**
 * Cart, checkout and payment. Tables: "carts" (a supermarket's cart rows {@code id, smId, goods,
 * count, mercenary} 0 own cart / 1 salesman cart), "couponGrants" (coupons a supplier hands out:
 * {@code id, supplier, name, amount, minOrder, start, end, total, perUser}), "coupons" (coupons a
 * supermarket holds: {@code id, smId, supplier} 0 = the platform's, {@code grant, amount, minOrder,
 * begin, end, state} 0 unused / 1 used, {@code isNew}) and the users' {@code balance, redPacket,
 * payPwd}. Submitting makes an order in "orders" as OrderApi reads it. Payment is the billing
 * service's ("banks", "bankCards" {@code bindId, smId, bank, cardNo, phone, credit, holder},
 * "payments"): its stand-in answers unpaid unless test code marked the order number paid
 * (Store.markPaid).
 */
final class CartApi {
	static void register(StubServer s) {
		Store st = s.store;
		s.route(JAVA + "cart/addtoshopcar", r -> {
			JSONObject u = r.user();
			JSONArray reqs = r.json.getJSONArray("cartReqs");
			if (u == null || reqs == null || reqs.isEmpty())
				return Reply.of(0, "请先登录", null);
			int mercenary = reqs.getJSONObject(0).getIntValue("is_mercenary");
			List<Object[]> adds = new ArrayList<>();
			for (int i = 0; i < reqs.size(); i++) {
				JSONObject q = reqs.getJSONObject(i), g = goods(st, q.get("goods_id")), row = row(st, u, "goods", q.get("goods_id"), mercenary);
				int count = q.getIntValue("goods_count") + (row == null ? 0 : row.getIntValue("count"));
				String problem = g == null ? "商品不存在或已下架" : q.getIntValue("goods_count") <= 0 ? "请输入要购买的件数" : problem(g, count);
				if (problem != null)
					return Reply.of(2, problem, null);
				adds.add(new Object[] { g, row, count });
			}
			for (Object[] a : adds)
				if (a[1] != null)
					((JSONObject) a[1]).put("count", a[2]);
				else
					st.table("carts").add(bean("id", st.nextId(st.table("carts"), "id"), "smId", u.get("smId"), "goods", ((JSONObject) a[0]).get("id"),
							"count", a[2], "mercenary", mercenary));
			return Reply.of(1, "成功加入进货单", bean("inventory", cart(st, u, mercenary).size()));
		});
		s.route(JAVA + "cart/getshopcargoodsbysmid", r -> {
			List<JSONObject> shops = shops(st, r, cart(st, r.user(), r.num("is_mercenary", 0)));
			return Reply.of(shops.isEmpty() ? 0 : 1, shops.isEmpty() ? "进货单还是空的" : "操作成功", shops);
		});
		s.route(JAVA + "cart/updatecountshopcarbyid", r -> {
			JSONObject row = row(st, r.user(), "id", r.str("shop_car_id"), null);
			int count = r.num("goods_count", 0);
			if (row == null || count < 1)
				return Reply.of(0, row == null ? "进货单中没有该商品" : "购买数量不能少于1件", null);
			// kept as asked: a count the goods cannot take is told here and stops the checkout
			row.put("count", count);
			JSONObject g = goods(st, row.get("goods"));
			String problem = problem(g, count);
			return Reply.of(problem == null ? 1 : -1, problem == null ? "修改成功" : problem, bean("price", price(g)));
		});
		s.route(JAVA + "cart/delgoodsbycartids", r -> {
			List<JSONObject> rows = rows(st, r.user(), r.json.getJSONArray("shop_car_ids"));
			st.table("carts").removeAll(rows);
			return rows.isEmpty() ? Reply.of(0, "删除失败", null) : Reply.ok(null);
		});
		// the goods go to the user's favourites (BrowseApi's "favouriteGoods") and leave the cart
		s.route(JAVA + "cart/remove2favorite", r -> {
			JSONObject u = r.user();
			List<JSONObject> rows = rows(st, u, r.json.getJSONArray("cart_Ids"));
			for (JSONObject row : rows)
				if (st.where(st.table("favouriteGoods"), "user", u.get("id")).stream().noneMatch(f -> f.getString("goods").equals(row.getString("goods"))))
					st.table("favouriteGoods").add(bean("id", st.nextId(st.table("favouriteGoods"), "id"), "user", u.get("id"), "goods", row.get("goods")));
			st.table("carts").removeAll(rows);
			return rows.isEmpty() ? Reply.of(0, "收藏失败", null) : Reply.ok(null);
		});
		s.route(JAVA + "coupon/selectgrantcouponinprogresslist", r -> {
			JSONObject shop = st.find(st.table("suppliers"), "id", r.str("shopsId"));
			String sm = r.str("smId");
			return Reply.ok(grants(st, shop).stream().map(c -> {
				long mine = claims(st, c, sm);
				return bean("id", c.get("id"), "coupon_name", c.get("name"), "grant_source_id", shop.get("id"), "grant_source_name", shop.get("name"),
						"account_id", mine > 0 ? sm : 0, "valid_type", 0, "valid_start_time", c.get("start"), "valid_end_time", c.get("end"),
						"denomination", c.getString("amount"), "use_condition", c.getIntValue("minOrder") > 0 ? 1 : 0, "amount_for_use", c.getString("minOrder"),
						"effective_type", 0, "max_rcv_amount", c.get("perUser"), "getedCount", mine, "remain_amount", left(st, c));
			}).collect(Collectors.toList()));
		});
		s.route(JAVA + "coupon/getShopGrantCoupon", r -> {
			JSONObject c = st.find(st.table("couponGrants"), "id", r.str("coupon_grant_id")), u = st.find(st.table("users"), "smId", r.str("account_id"));
			if (c == null || u == null || !grants(st, st.find(st.table("suppliers"), "id", c.get("supplier"))).contains(c))
				return Reply.of(0, "该优惠券已结束", null);
			if (left(st, c) <= 0)
				return Reply.of(2, "优惠券已领完", null);
			if (c.getIntValue("perUser") > 0 && claims(st, c, u.getString("smId")) >= c.getIntValue("perUser"))
				return Reply.of(3, "您已领取过该优惠券", null);
			st.table("coupons").add(bean("id", st.nextId(st.table("coupons"), "id"), "smId", u.get("smId"), "supplier", c.get("supplier"), "grant", c.get("id"),
					"amount", c.get("amount"), "minOrder", c.get("minOrder"), "begin", now(), "end", c.get("end"), "state", 0, "isNew", 0));
			return Reply.ok(null);
		});
		s.route(JAVA + "cart/validateshopcar", r -> {
			JSONObject u = r.user();
			List<String> ids = ids(r.json.getJSONArray("goods_ids")), goodsIds = new ArrayList<>(), minMoney = new ArrayList<>(), dispatch = new ArrayList<>();
			List<JSONObject> rows = cart(st, u, r.num("is_mercenary", 0)).stream().filter(c -> ids.contains(c.getString("goods"))).collect(Collectors.toList());
			if (rows.isEmpty())
				return Reply.of(0, "请选择要结算的商品", null);
			for (JSONObject row : rows) {
				JSONObject g = goods(st, row.get("goods")), shop = st.find(st.table("suppliers"), "id", g.get("supplier"));
				if (problem(g, row.getIntValue("count")) != null || state(g, shop) != 1)
					goodsIds.add(g.getString("id"));
				if (!BrowseApi.serves(shop, st.stationOf(u)) && !dispatch.contains(shop.getString("id")))
					dispatch.add(shop.getString("id"));
			}
			sums(st, rows).forEach((id, sum) -> {
				if (sum < st.find(st.table("suppliers"), "id", id).getDoubleValue("minOrder"))
					minMoney.add(id);
			});
			if (goodsIds.isEmpty() && minMoney.isEmpty() && dispatch.isEmpty())
				return Reply.ok(null);
			return Reply.of(2, "部分商品不能结算", bean("totalResult", false, "goodsIDList", goodsIds, "goodsIDMsg", "商品库存不足或已下架",
					"minMoneyShopList", minMoney, "minMoneyShopMsg", "店铺未达到起送价", "dispatchShopList", dispatch, "dispatchShopMsg", "店铺不在配送范围"));
		});
		s.route(JAVA + "cart/confirmorder", r -> {
			JSONObject u = r.user();
			int mercenary = r.num("is_mercenary", 0);
			List<String> ids = ids(r.json.getJSONArray("goods_ids"));
			List<JSONObject> rows = r.num("isRelCart", 0) == 1 ? new ArrayList<>() : cart(st, u, mercenary).stream()
					.filter(c -> ids.contains(c.getString("goods"))).collect(Collectors.toList());
			if (r.num("isRelCart", 0) == 1 && goods(st, r.str("goods_id")) != null)
				rows.add(bean("id", 0, "goods", goods(st, r.str("goods_id")).get("id"), "count", r.num("goods_count", 0), "mercenary", mercenary));
			if (u == null || rows.isEmpty())
				return Reply.of(-1, "商品已失效，请重新选择", null);
			Map<String, Double> sums = sums(st, rows);
			List<JSONObject> usable = new ArrayList<>();
			for (JSONObject c : st.where(st.table("coupons"), "smId", u.get("smId")))
				if (usable(c, sums))
					usable.add(bean("ID", c.get("id"), "SupermarketID", c.get("smId"), "CouponAmount", c.get("amount"), "CouponID", c.get("grant"),
							"UseOrderAmount", c.get("minOrder"), "CouponState", 0, "ShopsID", c.get("supplier"), "CouponsType", c.getIntValue("supplier") == 0 ? 0 : 1,
							"BeginTime", c.get("begin"), "EndTime", c.get("end"), "ShopsName", c.getIntValue("supplier") == 0 ? "平台通用"
									: st.find(st.table("suppliers"), "id", c.get("supplier")).get("name"), "is_history", 0, "isNew", c.get("isNew")));
			return Reply.ok(bean("sm", bean("Linkman", u.get("linkman"), "Phone", u.get("phone"), "ReceiptAddress", u.get("address"),
					"SupermarketName", u.get("supermarket")), "address", area(st, u), "goods", shops(st, r, rows), "usableCoupons", usable,
					"unusableCoupons", new ArrayList<>(), "usableCouponCount", usable.size(), "unusableCouponCount", 0,
					"accountPrice", u.getDoubleValue("balance"), "redAccount", u.getDoubleValue("redPacket"), "isActivity", 0, "now_time", now()));
		});
		s.route(JAVA + "order/tosubmitorder", r -> submit(st, r));
		payRoutes(s, st);
	}

	/** Makes the order of the confirmed goods: code 1 leaves an amount to pay online, 2 cash on delivery, 3 paid already. */
	static JSONObject submit(Store st, Req r) {
		JSONObject u = r.user();
		JSONArray ext = r.json.getJSONArray("extended");
		if (u == null || !u.getString("smId").equals(r.str("smId")) || ext == null || ext.isEmpty())
			return Reply.of(0, "订单信息有误，请重新下单", null);
		double red = money(r.str("redPayMoney")), account = money(r.str("accountPayMoney"));
		if (red > 0 || account > 0) {
			if (!u.containsKey("payPwd"))
				return Reply.of(4, "请先设置支付密码", null);
			if (!u.getString("payPwd").equals(Store.rc4(r.str("pwd"))))
				return Reply.of(5, "支付密码错误", null);
			if (account > u.getDoubleValue("balance") || red > u.getDoubleValue("redPacket"))
				return Reply.of(0, "账户余额不足", null);
		}
		int childId = 0;
		for (Object o : st.table("orders"))
			for (JSONObject c : OrderApi.children((JSONObject) o))
				childId = Math.max(childId, c.getIntValue("id"));
		int id = st.nextId(st.table("orders"), "id");
		String no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyMMdd")) + String.format("%06d", id), now = now();
		List<JSONObject> children = new ArrayList<>();
		for (int i = 0; i < ext.size(); i++) {
			JSONObject e = ext.getJSONObject(i);
			List<JSONObject> lines = new ArrayList<>();
			for (Object x : e.getJSONArray("goods")) {
				JSONObject line = (JSONObject) x, g = goods(st, line.get("goodsId"));
				String problem = g == null || !g.getString("supplier").equals(e.getString("shopId")) ? "商品已下架" : problem(g, line.getIntValue("count"));
				if (problem != null)
					return Reply.of(0, (g == null ? "" : g.getString("title") + "：") + problem, null);
				lines.add(bean("goods", g.get("id"), "count", line.getIntValue("count"), "price", price(g)));
			}
			children.add(bean("id", ++childId, "no", no + String.format("%02d", i + 1), "supplier", e.getIntValue("shopId"), "status", 0, "couponMoney", 0,
					"deliveryTime", e.getString("distribution_time"), "remark", e.getString("message"), "goods", lines));
		}
		// a shop's coupon goes to its child order, the platform's to the first
		JSONObject coupon = r.num("smCouponsId", 0) > 0 ? st.find(st.table("coupons"), "id", r.str("smCouponsId")) : null, target = null;
		Map<String, Double> sums = new LinkedHashMap<>();
		children.forEach(c -> sums.merge(c.getString("supplier"), OrderApi.amount(c), Double::sum));
		if (coupon != null && coupon.get("smId").equals(u.get("smId")) && usable(coupon, sums))
			for (JSONObject c : children)
				if (target == null && (coupon.getIntValue("supplier") == 0 || c.getIntValue("supplier") == coupon.getIntValue("supplier")))
					target = c;
		if (r.num("smCouponsId", 0) > 0 && target == null)
			return Reply.of(0, "优惠券不可用", null);
		if (target != null)
			target.put("couponMoney", Math.min(coupon.getDoubleValue("amount"), OrderApi.amount(target)));
		JSONObject o = bean("id", id, "no", no, "smId", u.get("smId"), "station", u.get("station"), "payWay", r.num("payWay", 1), "created", now,
				"receiveName", r.str("receiveName"), "phone", r.str("phoneNo"), "address", r.str("detailInfo"), "redMoney", red, "balance", account,
				"remark", children.stream().map(c -> c.getString("remark")).filter(m -> m != null && !m.isEmpty()).collect(Collectors.joining("；")),
				"history", 0, "source", r.num("order_source", 1), "salesman", r.num("sm_saleman_id", 0), "children", children);
		double toPay = OrderApi.payAmount(o);
		if (toPay < 0)
			return Reply.of(0, "抵扣金额超过订单金额", null);
		st.table("orders").add(o);
		for (JSONObject c : children)
			for (Object x : c.getJSONArray("goods")) {
				JSONObject line = (JSONObject) x, g = goods(st, line.get("goods"));
				g.put("stock", g.getIntValue("stock") - line.getIntValue("count"));
				g.put("sales", g.getIntValue("sales") + line.getIntValue("count"));
				if (r.num("isRelCart", 0) == 0)
					st.table("carts").remove(row(st, u, "goods", g.get("id"), r.num("is_mercenary", 0)));
			}
		if (target != null)
			coupon.fluentPut("state", 1).put("used", now);
		if (account > 0) {
			u.put("balance", Math.round((u.getDoubleValue("balance") - account) * 100) / 100.0);
			WalletApi.flow(st, u, no, account, 1, 1, "支付", "订单支付", 0);
		}
		if (red > 0) {
			u.put("redPacket", Math.round((u.getDoubleValue("redPacket") - red) * 100) / 100.0);
			st.table("redRecords").add(bean("id", st.nextId(st.table("redRecords"), "id"), "smId", u.get("smId"), "amount", red, "type", 0, "time", now));
		}
		JSONObject pay = bean("OrderMoney", String.format("%.2f", toPay), "CombinePayNumber", no,
				"response", children.stream().map(c -> c.getString("id")).collect(Collectors.joining(",")));
		if (o.getIntValue("payWay") == 0)
			return Reply.of(2, "下单成功，请在收货时付款", pay);
		if (toPay == 0) {
			paid(st, no);
			return Reply.of(3, "下单成功，已完成支付", pay);
		}
		return Reply.ok(pay);
	}

	static void payRoutes(StubServer s, Store st) {
		// the Java pay service answers {"result": true|false, "message": .., ...} at the top level
		s.route(JAVA + "pay/getbindcards", r -> {
			JSONObject u = r.user();
			List<JSONObject> cards = u == null ? new ArrayList<>() : st.where(st.table("bankCards"), "smId", u.get("smId")).stream().map(c -> {
				JSONObject bank = st.find(st.table("banks"), "code", c.get("bank"));
				String no = c.getString("cardNo");
				return bean("bankName", bank.get("name"), "bankCard", "**** " + no.substring(no.length() - 4), "bankCode", bank.get("code"),
						"bindId", c.get("bindId"), "bankurl", r.url(bank.getString("icon")), "phone", c.get("phone"), "isCreditCard", c.get("credit"));
			}).collect(Collectors.toList());
			// MyBankActivity reads the same list through the envelope
			return Reply.of(cards.isEmpty() ? 2 : 1, cards.isEmpty() ? "暂无银行卡" : "操作成功", bean("businessCode", cards.isEmpty() ? 2 : 1,
					"message", "", "result", cards)).fluentPut("result", u != null).fluentPut("message", u == null ? "请先登录" : "").fluentPut("datas", cards);
		});
		s.route(JAVA + "pay/kabin", r -> {
			String no = String.valueOf(r.str("cardNumber"));
			for (Object o : st.table("banks"))
				for (String type : new String[] { "debitBins", "creditBins" })
					for (Object bin : ((JSONObject) o).getJSONArray(type))
						if (no.startsWith((String) bin))
							return raw(true, "", "datas", Collections.singletonList(bean("bankCode", ((JSONObject) o).get("code"),
									"bankName", ((JSONObject) o).get("name"), "bankurl", r.url(((JSONObject) o).getString("icon")),
									"cardType", type.startsWith("debit") ? "DC" : "CC")));
			return raw(false, "暂不支持该银行卡");
		});
		s.route(JAVA + "pay/getbanklist", r -> {
			List<String> debit = new ArrayList<>(), credit = new ArrayList<>();
			for (Object o : st.table("banks")) {
				JSONObject b = (JSONObject) o;
				if (!b.getJSONArray("debitBins").isEmpty())
					debit.add(b.getString("name"));
				if (!b.getJSONArray("creditBins").isEmpty())
					credit.add(b.getString("name"));
			}
			return raw(true, "", "bank", bean("debit", String.join(",", debit), "credit", String.join(",", credit)));
		});
		// a new card is bound, then the payment waits for the SMS code the bank sends to the card's phone
		s.route(JAVA + "pay/firstpay", r -> {
			JSONObject card = r.json.getJSONObject("qucikPayCardInfo"), pms = r.json.getJSONObject("orderPayPms"), u = r.user();
			String no = aes(card.getString("cardNum")), phone = aes(card.getString("phone"));
			JSONObject bank = st.find(st.table("banks"), "code", card.get("bankCode"));
			if (u == null || bank == null || no.isEmpty() || !phone.matches("1\\d{10}") || aes(card.getString("idCard")).length() < 15)
				return raw(false, "银行卡信息有误");
			JSONObject bound = st.find(st.table("bankCards"), "cardNo", no);
			if (bound == null) {
				bound = bean("bindId", st.nextId(st.table("bankCards"), "bindId"), "smId", u.get("smId"), "bank", bank.get("code"), "cardNo", no,
						"phone", phone, "credit", card.getIntValue("isCreditCard"), "holder", card.get("userName"));
				st.table("bankCards").add(bound);
			}
			JSONObject p = payment(st, u, bound, pms);
			return p == null ? raw(false, "订单不存在或已支付") : raw(true, "", "bindId", bound.get("bindId"), "payId", p.get("payId"), "bindPhone", phone);
		});
		s.route(JAVA + "pay/bindpay", r -> {
			JSONObject u = r.user(), card = st.find(st.table("bankCards"), "bindId", r.str("bindId"));
			JSONObject p = card == null || u == null || !card.get("smId").equals(u.get("smId")) ? null : payment(st, u, card, r.json);
			return p == null ? raw(false, card == null ? "银行卡未绑定" : "订单不存在或已支付") : raw(true, "", "payId", p.get("payId"));
		});
		s.route(JAVA + "pay/sendmsg", r -> {
			JSONObject p = st.find(st.table("payments"), "payId", r.str("payId"));
			if (p == null)
				return raw(false, "支付信息不存在");
			st.sendSms(p.getString("phone"));
			return raw(true, "");
		});
		s.route(JAVA + "pay/confirmmsg", r -> {
			JSONObject p = st.find(st.table("payments"), "payId", r.str("payId"));
			if (p == null || !p.getString("smId").equals(r.str("consumerId")))
				return raw(false, "支付信息不存在");
			int sms = st.checkSms(p.getString("phone"), r.str("smsCode"));
			if (sms != 1)
				return raw(false, sms == 2 ? "验证码错误" : "验证码已失效");
			if (st.find(st.table("billing"), "orderNumber", p.get("orderNumber")) == null)
				return raw(false, "银行未确认扣款，本次支付未完成");
			if (p.getIntValue("productId") == 2)
				WalletApi.paid(st, st.find(st.table("preStores"), "serial", p.get("orderNumber")));
			else
				paid(st, p.getString("orderNumber"));
			return raw(true, "支付成功");
		});
		// WeChat / Alipay scan to pay (salesman mode): result 2 both open, 3 nothing left to pay
		s.route(JAVA + "pay/getwxzfbopenstatus", r -> {
			JSONObject o = order(st, r.str("orderNumber"), r.str("customerId"));
			return o == null ? Reply.of(0, "订单不存在", null) : Reply.ok(bean("result", o.containsKey("paid") || OrderApi.payAmount(o) <= 0 ? 3 : 2));
		});
		s.route(JAVA + "pay/getwximage", r -> {
			JSONObject o = order(st, r.str("orderNumber"), r.str("customerId"));
			if (o == null || o.containsKey("paid"))
				return Reply.of(0, o == null ? "订单不存在" : "订单已支付", null);
			// the pay request the code stands for; nothing settles it (the order stays unpaid)
			String text = "scanType=" + r.str("scanType") + "&orderNumber=" + o.get("no") + "&amount=" + String.format("%.2f", OrderApi.payAmount(o));
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
			BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < m.getWidth(); x++)
				for (int y = 0; y < m.getHeight(); y++)
					img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(img, "png", png);
			StringBuilder hex = new StringBuilder();
			for (byte b : png.toByteArray())
				hex.append(String.format("%02X", b));
			return Reply.ok(bean("result", hex.toString()));
		});
		s.route(API + "appsearch/QueryLinkManInfo", r -> {
			JSONObject u = r.user();
			if (u == null)
				return Reply.of(0, "请先登录", null);
			List<Object> goods = new ArrayList<>();
			for (JSONObject shop : StartApi.shops(st, st.stationOf(u)))
				goods.addAll(StartApi.shop(st, r, shop).getJSONArray("RecomeGoodsList"));
			return Reply.ok(bean("AppLinkMan", bean("Linkman", u.get("linkman"), "ReceiptAddress", area(st, u) + u.getString("address")), "RecomeGoodList", goods));
		});
	}

	/** A payment of the order (productId 1) or of a pre-store top-up (2) with the card; the bank sends its SMS code. */
	static JSONObject payment(Store st, JSONObject u, JSONObject card, JSONObject pms) {
		JSONObject o = order(st, pms.getString("orderNumber"), u.getString("smId"));
		double amount = pms.getIntValue("productId") == 2 ? money(pms.getString("onlineAmount")) : o == null || o.containsKey("paid") ? 0 : OrderApi.payAmount(o);
		if (amount <= 0)
			return null;
		JSONObject p = bean("payId", st.nextId(st.table("payments"), "payId"), "bindId", card.get("bindId"), "smId", u.get("smId"),
				"orderNumber", pms.get("orderNumber"), "productId", pms.getIntValue("productId"), "amount", amount, "phone", card.get("phone"));
		st.table("payments").add(p);
		st.sendSms(card.getString("phone"));
		return p;
	}

	/** The order of the supermarket by its number, or null. */
	static JSONObject order(Store st, String no, String smId) {
		JSONObject o = st.find(st.table("orders"), "no", no);
		return o != null && o.getString("smId").equals(smId) ? o : null;
	}

	/** Marks the order paid: its placed child orders wait for shipping. */
	static void paid(Store st, String no) {
		JSONObject o = st.find(st.table("orders"), "no", no);
		if (o == null)
			return;
		o.put("paid", now());
		for (JSONObject c : OrderApi.children(o))
			if (c.getIntValue("status") == 0)
				c.put("status", 6);
	}

	static JSONObject raw(boolean result, String message, Object... more) {
		return bean("result", result, "message", message).fluentPutAll(bean(more));
	}

	/** A card field the app encrypts with EncryptUtils.aesEncrypt: the IV, then the CBC ciphertext. */
	static String aes(String base64) {
		try {
			byte[] in = Base64.getDecoder().decode(base64);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(UTF_8), "AES"), new IvParameterSpec(in, 0, 16));
			return new String(c.doFinal(in, 16, in.length - 16), UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	static JSONObject goods(Store st, Object id) {
		return st.find(st.table("goods"), "id", id);
	}

	static double price(JSONObject g) {
		return ((Number) StartApi.price(g)).doubleValue();
	}

	static double money(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String now() {
		return LocalDateTime.now().format(OrderApi.TIME);
	}

	/** The rows of the supermarket's cart (0 its own, 1 the salesman's). */
	static List<JSONObject> cart(Store st, JSONObject u, int mercenary) {
		return u == null ? new ArrayList<>() : st.where(st.table("carts"), "smId", u.get("smId")).stream()
				.filter(c -> c.getIntValue("mercenary") == mercenary).collect(Collectors.toList());
	}

	/** The supermarket's cart row with the value (in either cart when mercenary is null), or null. */
	static JSONObject row(Store st, JSONObject u, String key, Object value, Integer mercenary) {
		for (JSONObject c : u == null ? new ArrayList<JSONObject>() : st.where(st.table("carts"), "smId", u.get("smId")))
			if (String.valueOf(c.get(key)).equals(String.valueOf(value)) && (mercenary == null || c.getIntValue("mercenary") == mercenary))
				return c;
		return null;
	}

	static List<JSONObject> rows(Store st, JSONObject u, JSONArray ids) {
		return ids(ids).stream().map(id -> row(st, u, "id", id, null)).filter(c -> c != null).collect(Collectors.toList());
	}

	static List<String> ids(JSONArray ids) {
		return ids == null ? new ArrayList<>() : ids.stream().map(String::valueOf).collect(Collectors.toList());
	}

	/** The goods' worth of the rows by supplier id. */
	static Map<String, Double> sums(Store st, List<JSONObject> rows) {
		Map<String, Double> sums = new LinkedHashMap<>();
		for (JSONObject row : rows) {
			JSONObject g = goods(st, row.get("goods"));
			sums.merge(g.getString("supplier"), price(g) * row.getIntValue("count"), Double::sum);
		}
		return sums;
	}

	/** Why the count of the goods cannot be bought, or null. */
	static String problem(JSONObject g, int count) {
		String unit = g.getString("unit");
		return count > g.getIntValue("stock") ? "库存不足，仅剩" + g.get("stock") + unit
				: g.getIntValue("maxBuy") > 0 && count > g.getIntValue("maxBuy") ? "该商品限购" + g.get("maxBuy") + unit
				: count < g.getIntValue("minBuy") ? "该商品" + g.get("minBuy") + unit + "起购" : null;
	}

	/** CartGoodsInfo.State: 1 on sale, 2 off the shelf, 3 the shop is closed. */
	static int state(JSONObject g, JSONObject shop) {
		return shop.getIntValue("state") != 1 ? 3 : g.containsKey("state") ? g.getIntValue("state") : 1;
	}

	/** The rows grouped by shop, as CartShopGoodsInfo. */
	static List<JSONObject> shops(Store st, Req r, List<JSONObject> rows) {
		Map<Object, JSONObject> byShop = new LinkedHashMap<>();
		for (JSONObject row : rows) {
			JSONObject g = goods(st, row.get("goods")), shop = st.find(st.table("suppliers"), "id", g.get("supplier"));
			JSONObject group = byShop.computeIfAbsent(shop.get("id"), k -> bean("shopInfo", bean("ShopID", shop.get("id"), "UserID", shop.get("id"),
					"ShopName", shop.get("name"), "ShopMinPrice", shop.get("minOrder"), "ShopPayWay", shop.getIntValue("payWay"), "FullContent", shop.get("promotion"),
					"ShopState", shop.get("state"), "DispatchType", 0, "is_mercenary", row.get("mercenary"), "IsExistShopCoupon", !grants(st, shop).isEmpty()),
					"goodsInfoList", new JSONArray(), "deliveryTimes", "", "message", ""));
			group.getJSONArray("goodsInfoList").add(bean("cartInfo", bean("priceType", 0, "GoodsID", g.get("id"), "GoodsName", g.get("title"),
					"Count", row.get("count"), "GoodsPrice", price(g), "MaxOriginalPrice", g.get("originalPrice"), "Image", r.url(g.getString("image")),
					"Stock", g.get("stock"), "SpecificationsContent", g.get("spec") + "/" + g.get("unit"), "ActivityType", g.get("activityType"),
					"FullContent", "", "ShopID", shop.get("id"), "ShopName", shop.get("name"), "ID", row.get("id"), "State", state(g, shop),
					"IsHidden", false, "IsInvalid", 1, "MinLimitCount", 0, "MaxLimitCount", g.get("maxBuy"), "HistoryBuyCount", 0,
					"MinBuyCount", g.get("minBuy"), "LimitMaxCount", g.get("maxBuy"), "LimitMinCount", 0, "SumGoodsBuyCount", 0,
					"lowGoodsPrice", "", "lowGoodsPriceFlag", 0)));
		}
		return new ArrayList<>(byShop.values());
	}

	/** The coupons the shop hands out now. */
	static List<JSONObject> grants(Store st, JSONObject shop) {
		String now = now();
		return shop == null ? new ArrayList<>() : st.where(st.table("couponGrants"), "supplier", shop.get("id")).stream()
				.filter(c -> c.getString("start").compareTo(now) <= 0 && c.getString("end").compareTo(now) >= 0).collect(Collectors.toList());
	}

	static int left(Store st, JSONObject grant) {
		return grant.getIntValue("total") - st.where(st.table("coupons"), "grant", grant.get("id")).size();
	}

	static long claims(Store st, JSONObject grant, String smId) {
		return st.where(st.table("coupons"), "grant", grant.get("id")).stream().filter(h -> h.getString("smId").equals(smId)).count();
	}

	/** Whether the held coupon applies to goods worth these sums by shop (the platform's to their total). */
	static boolean usable(JSONObject c, Map<String, Double> sums) {
		double base = c.getIntValue("supplier") == 0 ? sums.values().stream().mapToDouble(Double::doubleValue).sum() : sums.getOrDefault(c.getString("supplier"), 0.0);
		String now = now();
		return c.getIntValue("state") == 0 && c.getString("begin").compareTo(now) <= 0 && c.getString("end").compareTo(now) >= 0
				&& base > 0 && base >= c.getDoubleValue("minOrder");
	}

	/** Province, city, district and street names of the supermarket's address. */
	static String area(Store st, JSONObject u) {
		StringBuilder b = new StringBuilder();
		for (String k : new String[] { "province", "city", "district", "street" }) {
			JSONObject a = st.find(st.table("areas"), "id", u.get(k));
			b.append(a == null ? "" : a.getString("name"));
		}
		return b.toString();
	}
}
