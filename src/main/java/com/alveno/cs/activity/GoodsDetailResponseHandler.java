/*
 * Turns the goods detail response into screen state. It parses the JSON content and writes goods,
 * image, supplier, related-goods and price fields straight into the activity's public fields and
 * views. It then picks one of several price layouts and calls showGoodsInfo to render the shared
 * data. The layout depends on the GoodsPrice tiers: two or more give a table of up to five rows,
 * sorted through PriceComparator. Otherwise the first entry is dispatched on its ActivityType and
 * ActivityState.
 */
package com.alveno.cs.activity;

import android.graphics.Paint;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.R;
import com.alveno.cs.entity.ActivityGoods;
import com.alveno.cs.entity.GoodsDetailPriceInfo;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情回调类
 */
final class GoodsDetailResponseHandler extends AsyncHttpResponseHandler {

	/**
	 * Screen whose fields and views onSuccess reads and writes throughout.
	 */
	private final GoodsDetailActivity activity;
	
	GoodsDetailResponseHandler(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Decoded with the platform default charset.
		String response = new String(responseBody);
		try {
			String content = ResponseParser.getContentBySuccess(response);
			int businessCode = ResponseParser.getBusinessCode(response);
			String requestMessage = ResponseParser.getRequsetMsg(response);
			Logger.log("------content---------->" + content);
			
			// Codes -1, 2 and 500 show the server message and stop, and 0 stops silently. Any
			// other code, such as 1, falls through to parsing.
			if (businessCode == -1 || businessCode == 2 || businessCode == 500) {
				activity.displayToast(requestMessage);
				return;
			} else if (businessCode == 0) {
				return;
			}

			// getString, getInt and getDouble throw JSONException when a key is missing, which
			// aborts the rest of the fill. The opt calls default to 0, false or an empty string
			// instead.
			JSONObject object = NBSJSONObjectInstrumentation.init(content);
			activity.goodsName = object.getString("Headline");				// 商品名
			activity.selfRunFlag = object.optInt("IsSelfSupport");			// 是否是自营商品
			activity.goodsContent = object.getString("ActivityContent");	// 商品活动内容
			activity.salesCount = "" + object.getInt("Sales");				// 商品已售件数
			activity.stockCount = object.getInt("Count");					// 商品库存
			activity.minBuyCount = object.optInt("MinBuyCount");					// 商品起批量
			// The stock count is passed as a string into the goods_detail_inventory format.
			activity.extraInfo = String.format(activity.getResources().getString(R.string.goods_detail_inventory), activity.stockCount + "");
			activity.priceValue = object.getDouble("OldPrice");
			// pendingUrl holds the formatted original price. Later branches reuse it as the
			// struck-out old price, or as a fallback when the activity price is not positive.
			activity.pendingUrl = "¥ " + CommonUtils.formatPrice(activity.priceValue);
			activity.groupBuyText = object.optString("StrGroupCount");
			activity.dateText = object.optString("QualityTime"); // 保质期
			
			// 商品图片地址连接字符串（图片连接字符串通过|分割）
			String images = object.getString("Image");
			// The pipe is escaped because split takes a regex. For example, "a.jpg|b.jpg" gives
			// pageTitle "a.jpg" and adds both URLs.
			String[] imageArray = images.split("\\|");
			activity.pageTitle = imageArray[0];
			// The list is created lazily. Segments are appended to whatever it already holds
			// rather than replacing it.
			if (activity.imageUrls == null) {
				activity.imageUrls = new ArrayList<String>();
			}
			for (String image : imageArray) {
				if (image != null) {
					activity.imageUrls.add(image);
				}
			}
			
			activity.brandName = object.optString("BrandName");	// 商品品牌名称
			activity.specifications = object.getString("GoodsSpecifications"); // 商品规格
			if (activity.specifications != null) {
				// Keeps the text after the last slash as the unit shown after quantities, so
				// "12x500ml/box" gives "box". Without a slash, lastIndexOf returns -1 and the
				// whole string is kept.
				String type = activity.specifications.substring(activity.specifications.lastIndexOf("/") + 1);
				activity.quotaSuffix = type;
			}
			activity.nickName = object.optString("NickName");
			activity.returnPolicyCode = object.optInt("IsReturn"); // 退货政策
			activity.returnDesc = object.optString("ReturnDesc"); // 退货政策描述
			activity.propertyRaw = object.optString("Property");
			activity.propertyName = object.optString("PropertyName");
			activity.retailPrice = object.optString("RetailPrice");
			activity.goodsCollected = object.optBoolean("IsCollectGoods");	// 是否是收藏商品
			activity.hasCoupons = object.optBoolean("IsGHSCoupon");	// 是否有优惠券

			// 商品商家
			JSONObject shopObject = object.optJSONObject("ShopsInfo");
			// ShopsInfo is optional. When it is absent, supplierLoaded and all supplier fields
			// keep their previous values.
			if (shopObject != null) {
				activity.supplierLoaded = true;
				activity.supplierContent = shopObject.optString("ShopsName"); 			// 商家名称
				activity.shopsId = shopObject.optInt("ShopsID");						// 商家ID
				activity.proxyText = shopObject.optString("Proxy");						// 是否有代理
				activity.dispatchCondition = shopObject.optString("Condition");			// 起送条件
				activity.scopeText = shopObject.optString("DispatchRange");				// 配送范围
				activity.salesPromotion = shopObject.optString("SalesPromotion");		// 营销活动
				activity.supplierCollected = shopObject.optBoolean("IsCollectShop");	// 是否收藏店铺
				// Each count is read from exactly the key on its own line and defaults to 0.
				activity.supplierFansCount = shopObject.optInt("OrderCount");
				activity.supplierGoodsCount = shopObject.optInt("UserCount");
				activity.supplierGoodsTotal = shopObject.optInt("ActivityGoodsCount");
				activity.supplierFollowers = shopObject.optInt("GoodsTotalCount");
				activity.supplierSales = shopObject.optInt("SalableGoodsCount");
			}
			
			// 商品列表，最多取前4个
			JSONArray goodsArray = object.optJSONArray("GoodsList");
			if (goodsArray != null) {
				List<ActivityGoods> goods = JSON.parseArray(goodsArray.toString(), ActivityGoods.class);
				// Caps the list at four: 7 items add items 0 to 3, and 2 items add both. Items are
				// appended to goodsItems, and the whole list is then handed to imageListLayout.
				int max = goods.size() > 4 ? 4 : goods.size();
				for (int i = 0; i < max; i++) {
					activity.goodsItems.add(goods.get(i));
				}
				activity.imageListLayout.setDatas(activity.goodsItems);
			}

			// 商品分级价格
			JSONArray priceArray = object.optJSONArray("GoodsPrice");
			// Starts empty so that an absent GoodsPrice makes both size checks below false, and no
			// price layout is set up.
			List<GoodsDetailPriceInfo> priceInfos = new ArrayList<GoodsDetailPriceInfo>();
			if (priceArray != null) {
				priceInfos = JSON.parseArray(priceArray.toString(), GoodsDetailPriceInfo.class);
				if (priceInfos.size() > 1) {
					Collections.sort(priceInfos, new PriceComparator(this)); // 按照购买数量升序排列
				}
			}
			// Two or more tiers give the tier table with priceType 3. Otherwise the single-price
			// branch runs, but only when the array exists.
			if (priceInfos.size() > 1) {
				// 这一部分为商品分级价格对话框的数据，最多5级
				activity.priceType = 3;
				activity.typeItem3Layout.setVisibility(View.VISIBLE);
				// selectedIndex is the number of rows to fill, clamped to 5, so 3 tiers give 3 and
				// 8 tiers give 5. imageUrlArray and thumbUrlArray must therefore have at least 5
				// slots.
				activity.selectedIndex = priceInfos.size();
				if (activity.selectedIndex > 5) {
					activity.selectedIndex = 5;
				}
				if (activity.selectedIndex > 0) {
					activity.activityType = priceInfos.get(0).ActivityType;
				}
				// Example: three tiers with MinCount 10, 50 and 100, MaxCount 49, 99 and 0,
				// minBuyCount 0 and quotaSuffix "box" give the labels "10box起批", "50-99" and
				// "100以上". With more than 5 tiers the last tier is never reached, so the fifth row
				// shows a range.
				for (int i = 0; i < activity.selectedIndex; i++) {
					GoodsDetailPriceInfo info = priceInfos.get(i);
					if (i == 0) {
						// 第一条，起批量
						int minBuy = activity.minBuyCount > 0 ? activity.minBuyCount : info.MinCount;
						activity.imageUrlArray[i] = minBuy + activity.quotaSuffix + "起批";
					} else if (i == priceInfos.size() - 1) {
						// 最后一条，以上
						activity.imageUrlArray[i] = info.MinCount + "以上";
					} else {
						// 中间部分，区间
						activity.imageUrlArray[i] = info.MinCount + "-" + info.MaxCount;
					}
					activity.thumbUrlArray[i] = "¥ " + CommonUtils.formatPrice(info.GoodsPrice);
					
					// Each dialogData entry pairs the tier's MaxCount with its price text, in
					// ascending tier order.
					Object[] data = {info.MaxCount, activity.thumbUrlArray[i]};
					activity.dialogData.add(data);
				}
				// selectedIndex is at least 2 in this branch, so rows 1 and 2 are always filled.
				// Rows 3 to 5 appear only when that many tiers exist.
				if (activity.selectedIndex >= 2) {
					activity.item3Layout1.setVisibility(View.VISIBLE);
					activity.item3Layout2.setVisibility(View.VISIBLE);
					activity.item3Interval1Text.setText(String.format(activity.getResources().getString(R.string.graded_number), activity.imageUrlArray[0]));
					activity.item3Interval2Text.setText(String.format(activity.getResources().getString(R.string.graded_number), activity.imageUrlArray[1]));
					activity.item3Price1Text.setText(activity.thumbUrlArray[0]);
					activity.item3Price2Text.setText(activity.thumbUrlArray[1]);
				}
				if (activity.selectedIndex >= 3) {
					activity.item3Layout3.setVisibility(View.VISIBLE);
					activity.item3Interval3Text.setText(String.format(activity.getResources().getString(R.string.graded_number), activity.imageUrlArray[2]));
					activity.item3Price3Text.setText(activity.thumbUrlArray[2]);
				}
				if (activity.selectedIndex >= 4) {
					activity.item3Layout4.setVisibility(View.VISIBLE);
					activity.item3Interval4Text.setText(String.format(activity.getResources().getString(R.string.graded_number), activity.imageUrlArray[3]));
					activity.item3Price4Text.setText(activity.thumbUrlArray[3]);
				}
				if (activity.selectedIndex >= 5) {
					activity.item3Layout5.setVisibility(View.VISIBLE);
					activity.item3Interval5Text.setText(String.format(activity.getResources().getString(R.string.graded_number), activity.imageUrlArray[4]));
					activity.item3Price5Text.setText(activity.thumbUrlArray[4]);
				}
			} else if (priceArray != null) {
				// 单价格
				JSONObject priceObject = priceArray.getJSONObject(0);
				activity.activityType = priceObject.getInt("ActivityType");
				double price = priceObject.getDouble("GoodsPrice");
				activity.dialogText = "¥ " + CommonUtils.formatPrice(price);
				// ActivityType picks the layout. Types 0, 3, 4 and 5 show the plain price layout
				// with priceType 1. Types 1, 2 and 9 show a promotion layout only when
				// ActivityState is 1 and otherwise fall back to the plain layout. Type 8 always
				// shows the group-buy countdown.
				switch (activity.activityType) {
				case 0:
				case 3:
				case 4:
				case 5:
					activity.priceType = 1;
					activity.typeItem1Layout.setVisibility(View.VISIBLE);
					activity.item1MinBuyText.setText(activity.minBuyCount + activity.quotaSuffix + "起批");
					activity.item1PriceText.setText(activity.dialogText);
					break;
				case 1:
					// rawCount keeps ActivityState. Only the value 1 selects the promotion layout
					// with an end date; any other value gives the plain layout.
					activity.rawCount = priceObject.getInt("ActivityState");
					if (activity.rawCount == 1) {
						activity.priceType = 4;
						activity.typeItem4Layout.setVisibility(View.VISIBLE);
						activity.minBuyCountLayout.setVisibility(View.VISIBLE);
						activity.item3MinBuyText.setText(activity.minBuyCount + activity.quotaSuffix + "起批");
						activity.quotaCount = priceObject.optInt("MinBuyCount");
						activity.quotaLimit = priceObject.optInt("MaxBuyCount");
						activity.item4NewPriceText.setText(activity.dialogText);
						activity.item4OldPriceText.setText(activity.pendingUrl);
						// Adds strike-through to the paint's existing flags.
						activity.item4OldPriceText.getPaint().setFlags(activity.item4OldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
						activity.item4WhenText.setText(activity.getResources().getString(R.string.from_end_time));
						String endTime = priceObject.getString("EndTime");
						// extraText is pointed at the view that now holds the end time.
						activity.extraText = activity.item4TimeText;
						activity.extraText.setText(DataFormatUtils.getDate(endTime));
					} else {
						activity.priceType = 1;
						activity.typeItem1Layout.setVisibility(View.VISIBLE);
						activity.item1MinBuyText.setText(activity.minBuyCount + activity.quotaSuffix + "起批");
						// A non-positive activity price falls back to the original price text.
						if (price > 0) {
							activity.item1PriceText.setText(activity.dialogText);
						} else {
							activity.item1PriceText.setText(activity.pendingUrl);
						}
					}
					break;
				case 2:
					activity.rawCount = priceObject.getInt("ActivityState");
					if (activity.rawCount == 1) {
						// Same structure as the type 1 promotion, but in the item2 views with
						// priceType 2, and extraText points at item2TimeText.
						activity.priceType = 2;
						activity.typeItem2Layout.setVisibility(View.VISIBLE);
						activity.minBuyCountLayout.setVisibility(View.VISIBLE);
						activity.item3MinBuyText.setText(activity.minBuyCount + activity.quotaSuffix + "起批");
						activity.quotaCount = priceObject.optInt("MinBuyCount");
						activity.quotaLimit = priceObject.optInt("MaxBuyCount");
						activity.item2NewPriceText.setText(activity.dialogText);
						activity.item2OldPriceText.setText(activity.pendingUrl);
						activity.item2OldPriceText.getPaint().setFlags(activity.item2OldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
						activity.item2WhenText.setText(activity.getResources().getString(R.string.from_end));
						activity.item4WhenText.setText(activity.getResources().getString(R.string.from_end_time));
						String endTime = priceObject.getString("EndTime");
						activity.extraText = activity.item2TimeText;
						activity.extraText.setText(DataFormatUtils.getDate(endTime));
					} else {
						activity.priceType = 1;
						activity.typeItem1Layout.setVisibility(View.VISIBLE);
						activity.item1MinBuyText.setText(activity.minBuyCount + activity.quotaSuffix + "起批");
						if (price > 0) {
							activity.item1PriceText.setText(activity.dialogText);
						} else {
							activity.item1PriceText.setText(activity.pendingUrl);
						}
					}
					break;
				case 8:
					activity.priceType = 4;
					activity.typeItem4Layout.setVisibility(View.VISIBLE);
					activity.minBuyCountLayout.setVisibility(View.VISIBLE);
					activity.item3MinBuyText.setText(activity.minBuyCount + activity.quotaSuffix + "起批");
					activity.quotaCount = priceObject.optInt("MinBuyCount");
					activity.quotaLimit = priceObject.optInt("MaxBuyCount");
					activity.item4PriceText.setText("团购价：");
					activity.item4NewPriceText.setText(activity.dialogText);
					activity.item4OldPriceText.setText(activity.pendingUrl);
					activity.item4OldPriceText.getPaint().setFlags(activity.item4OldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					activity.item4WhenText.setText(activity.getResources().getString(R.string.from_end));
					// EndSeconds is made non-negative, so -3600 and 3600 both give 3600. getTime
					// formats that value into the countdown text, and dismissRunnable is posted to
					// run after one second.
					activity.currentCount = Math.abs(priceObject.getInt("EndSeconds"));
					activity.extraText = activity.item4TimeText;
					activity.extraText.setText(CommonUtils.getTime(activity.context, activity.currentCount));
					activity.handler.postDelayed(activity.dismissRunnable, 1000);
					break;
				case 9: // 限时秒杀
					activity.rawCount = priceObject.getInt("ActivityState");
					// The flash sale uses the same countdown views as type 8, but only when
					// ActivityState is 1.
					if (activity.rawCount == 1) {
						activity.priceType = 4;
						activity.typeItem4Layout.setVisibility(View.VISIBLE);
						activity.minBuyCountLayout.setVisibility(View.VISIBLE);
						activity.item3MinBuyText.setText(activity.minBuyCount + activity.quotaSuffix + "起批");
						activity.quotaCount = priceObject.optInt("MinBuyCount");
						activity.quotaLimit = priceObject.optInt("MaxBuyCount");
						activity.item4PriceText.setText("限时秒杀：");
						activity.item4NewPriceText.setText(activity.dialogText);
						activity.item4OldPriceText.setText(activity.pendingUrl);
						activity.item4OldPriceText.getPaint().setFlags(activity.item4OldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
						activity.item4WhenText.setText(activity.getResources().getString(R.string.from_end));
						activity.currentCount = Math.abs(priceObject.getInt("EndSeconds"));
						activity.extraText = activity.item4TimeText;
						activity.extraText.setText(CommonUtils.getTime(activity.context, activity.currentCount));
						activity.handler.postDelayed(activity.dismissRunnable, 1000);
					} else {
						activity.priceType = 1;
						activity.typeItem1Layout.setVisibility(View.VISIBLE);
						activity.item1MinBuyText.setText(activity.minBuyCount + activity.quotaSuffix + "起批");
						if (price > 0) {
							activity.item1PriceText.setText(activity.dialogText);
						} else {
							activity.item1PriceText.setText(activity.pendingUrl);
						}
					}
					break;
				default:
					// Unlisted types show the plain layout and add the struck original price when
					// OldPrice is positive. The quota limit then decides the priceType.
					activity.typeItem1Layout.setVisibility(View.VISIBLE);
					
					// GoodsPrice is read again here and gives the same dialogText already set
					// above.
					double priceValue = priceObject.getDouble("GoodsPrice");
					activity.dialogText = "¥ " + CommonUtils.formatPrice(priceValue);
					
					// 起批量
					activity.item1MinBuyText.setText(activity.minBuyCount + activity.quotaSuffix + "起批");
					if (activity.priceValue > 0) {
						// 原价
						activity.item1OldPriceText.setText(activity.pendingUrl);
						activity.item1OldPriceText.setVisibility(View.VISIBLE);
						activity.item1OldPriceText.getPaint().setFlags(activity.item1OldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					}
					activity.item1PriceText.setText(activity.dialogText);
					activity.quotaCount = priceObject.optInt("MinBuyCount");
					activity.quotaLimit = priceObject.optInt("MaxBuyCount");
					// A positive MaxBuyCount shows the minimum-buy row and sets priceType 4,
					// without making typeItem4Layout visible. Otherwise priceType is 1.
					if (activity.quotaLimit > 0) {
						activity.minBuyCountLayout.setVisibility(View.VISIBLE);
						activity.priceType = 4;
					} else {
						activity.priceType = 1;
					}
					break;
				}
			}
			// Refreshes the image pager only when at least one URL has been collected.
			if (!activity.imageUrls.isEmpty()) {
				activity.imagePagerAdapter.notifyDataSetChanged();
			}
			
			// Runs only after every field above is set, because it reads them.
			activity.showGoodsInfo(); // 更新商品公共数据
		} catch (JSONException e) {
			// Parse failures from org.json or fastjson are only logged. Fields set before the
			// failure stay on the activity, and showGoodsInfo is skipped.
			e.printStackTrace();
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		} finally {
			// Also runs after the early returns, so the loading dialog is hidden for every handled
			// business code.
			CommonUtils.hideDialogForLoading();
		}
		
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// HTTP failures pass only the status code to the shared error routine, and no activity
		// fields are changed here.
		CommonUtils.process400Error2(activity, statusCode);
	}
}
