/*
 * Handles VIP list replies for VipActivity. onSuccess first puts the empty view into its failure
 * state, then reads the header image, rule image, rule URL, category list and goods. On a search
 * it rebuilds the categories with a leading "全部" entry and one empty goods list per category.
 * Goods are sorted into goodsByCategory by first category id, then regrouped into two-per-row
 * packets for the adapter, and the page fields decide whether pull-to-load stays on. onFailure
 * steps the page back and treats request_clienterror as a login on another phone; both paths hide
 * the loading dialog.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.entity.VipGoodPacket;
import com.alveno.cs.entity.VipGoods;
import com.alveno.cs.entity.VipGoodsCate;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VipListResponseHandler extends AsyncHttpResponseHandler {

	/**
	 * True when the reply should rebuild the categories and the per-category lists; when false,
	 * the existing lists are kept, so the goods from each page add to them.
	 */
	final boolean isSearch;
	final VipActivity activity;

	VipListResponseHandler(VipActivity activity, boolean isSearch) {
		this.activity = activity;
		this.isSearch = isSearch;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The failure look is set before parsing so an exception or an early return leaves it in
		// place.
		activity.emptyImage.setImageResource(R.drawable.server_timeout);
		activity.retryText.setVisibility(View.VISIBLE);
		activity.timeoutText.setText("获取数据失败");
		activity.goodsList.stop();
		String response = new String(responseBody);
		try {
			String content = ResponseParser.getContentBySuccess(response);
			int isRoute = ResponseParser.getBusinessCode(content);
			// A search answered with code 0 steps the page back, empties the packets and shows the
			// no-goods message; the finally block still runs.
			if (isSearch && isRoute == 0) {
				activity.decrementPage();
				activity.packets.clear();
				activity.emptyImage.setImageResource(R.drawable.search_no_goods);
				activity.timeoutText.setText("没有搜索到相应的商品");
				activity.goodsAdapter.notifyDataSetChanged();
				return;
			}
			JSONObject json = NBSJSONObjectInstrumentation.init(content);
			String topImage = json.optString("MemberVipImg");
			String ruleImage = json.optString("RuleImg");
			activity.ruleUrl = json.optString("RuleUrl");
			// The header image is saved and reloaded only when it is non-empty and has changed,
			// while the rule image below is saved and reloaded on every reply, even when empty.
			if (!TextUtils.isEmpty(topImage)
					&& !topImage.equals(activity.topImageUrl)) {
				activity.topImageUrl = topImage;
				PreferenceUtils.putString(activity.getContext(), "viptopimage",
						activity.topImageUrl);
				activity.loadHeaderImage();
			}
			activity.ruleImageUrl = ruleImage;
			PreferenceUtils.putString(activity.getContext(), "vipruleimage",
					activity.ruleImageUrl);
			activity.loadRuleImage();
			JSONArray categoryArray = json.getJSONArray("CategoryList");
			List<VipGoodsCate> categories = JSON.parseArray(
					categoryArray instanceof JSONArray ? NBSJSONArrayInstrumentation
							.toString((JSONArray) categoryArray)
							: categoryArray.toString(), VipGoodsCate.class);
			JSONArray goodsArray = json.getJSONArray("GoodsList");
			String str = goodsArray instanceof JSONArray ? NBSJSONArrayInstrumentation
					.toString((JSONArray) goodsArray) : goodsArray.toString();
			List<VipGoods> goods = JSON.parseArray(str, VipGoods.class);

			if (isSearch) {
				activity.categories.clear();
				// The added "全部" entry with id 0 sits at index 0, so the loop from 1 creates one
				// empty list for each server category and none for it.
				VipGoodsCate cate = new VipGoodsCate();
				cate.setCategoryID(0);
				cate.setCategoryName("全部");
				activity.categories.add(cate);
				activity.categories.addAll(categories);

				if (activity.categories.size() > 0) {
					activity.categoryHidden = false;
					activity.categoryList.setVisibility(View.VISIBLE);
				}
				activity.categoryAdapter.notifyDataSetChanged(); // 通知分类刷新
				// 按照分类刷新列表，将商品归类
				activity.goodsByCategory.clear();
				for (int i = 1; i < activity.categories.size(); i++) {
					ArrayList<VipGoods> goods1 = new ArrayList<VipGoods>(0);
					activity.goodsByCategory.put(activity.categories.get(i)
							.getCategoryID(), goods1);
				}
			}

			activity.packets.clear(); // 清空包列表

			// Each good goes into the list for its first category id, which is expected to be a
			// key created by a search pass. contains skips a good that is already there, so a
			// repeated page adds no copies.
			for (int i = 0; i < goods.size(); i++) {
				VipGoods tempgood = goods.get(i);
				List<VipGoods> goodlist = activity.goodsByCategory
						.get(tempgood.getFirstCategoryId());
				if (!goodlist.contains(tempgood))
					goodlist.add(tempgood);
			}

			// Goods are paired within each category for two-per-row packets. For example, five
			// goods give [g0,g1], [g2,g3] and [g4], and a pair never spans two categories.
			for (Map.Entry<Integer, List<VipGoods>> vEntry : activity.goodsByCategory
					.entrySet()) {
				List<VipGoods> vGoods = vEntry.getValue();
				for (int i = 0; i < vGoods.size(); i++) {
					VipGoods good = vGoods.get(i);
					VipGoodPacket packet = new VipGoodPacket();
					packet.getGoods().add(good);
					if (i + 1 < vGoods.size()) {
						VipGoods goodInRow = vGoods.get(i + 1);
						packet.getGoods().add(goodInRow);
						// The extra increment skips the good just placed beside the current one.
						i++;
					}
					activity.packets.add(packet);
				}
			}
			activity.goodsAdapter.notifyDataSetChanged();
			// 得到分页的状态数据
			activity.pageIndex = json.getInt("PageIndex");
			activity.pageSize = json.getInt("PageSize");
			// selectedCategory receives the total count. Example: PageIndex 3, PageSize 10 and
			// TotalCount 30 give 30 >= 30, so pull-to-load turns off.
			activity.selectedCategory = json.getInt("TotalCount");
			if (activity.pageIndex * activity.pageSize >= activity.selectedCategory) // 停止分页
				activity.goodsList.setPullLoadEnable(false);
			else
				activity.goodsList.setPullLoadEnable(true);

		} catch (JSONException e) {
			// Only an org.json error steps the page back; a fastjson error is just logged.
			activity.decrementPage();
			e.printStackTrace();
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		} finally {
			// stopRefresh is called only once the activity has set hasLoaded.
			if (activity.hasLoaded) {
				activity.goodsList.stopRefresh();
			}
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		activity.emptyImage.setImageResource(R.drawable.server_timeout);
		activity.retryText.setVisibility(View.VISIBLE);
		activity.timeoutText.setText("获取数据失败");
		activity.decrementPage(); // 请求失败页码回传
		CommonUtils.hideDialogForLoading();
		activity.goodsList.stop();
		// A status code equal to AppConstants.request_clienterror means the account is logged in on
		// another phone. The user is sent to login, and MainActivity and this activity are
		// finished.
		if (statusCode == AppConstants.request_clienterror) {
			ToastUtils.showToast(activity, "您的账户已在其他手机登录！");
			Intent in = new Intent();
			in.setClass(activity, LoginActivity.class);
			activity.startActivity(in);
			((MyApplication) activity.getApplication())
					.finishActivity("com.alveno.cs.activity.MainActivity");
			activity.finish();
		} else {
			ToastUtils.showToast(activity, "服务器繁忙...");
		}
	}

}
