/*
 * After the server answers a request to move cart items to favorites, this removes those items
 * from the fragment's shopGoods and drops any shop left with no goods. It then leaves edit mode,
 * refreshes the adapter and sends the cart count broadcast. On HTTP failure it hides the loading
 * dialog. It then either warns that the account is logged in on another phone and posts message 1
 * to the fragment's handler, or shows a generic error toast.
 */
package com.alveno.cs.fragment;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.alveno.cs.R;
import com.alveno.cs.AppConstants;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.entity.CartGoodsInfo;
import com.alveno.cs.entity.CartShopGoodsInfo;
import com.alveno.cs.entity.JavaGoodsInfo;

import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 购物车收藏商品 请求处理.
 */
final class CarFavoriteResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final CarFragment fragment;
	/**
	 * Raw list that onSuccess casts to CartGoodsInfo entries and matches against the cart by
	 * GoodsID.
	 */
	final List list;
	
	CarFavoriteResponseHandler(CarFragment fragment, List list) {
		super();
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {

		final String jsonStr = new String(responseBody);
		
		new StringBuilder("jsonStr-->").append(jsonStr.toString());
		
		try {
			// The pull-to-refresh indicator is stopped first, whatever business code follows.
			fragment.refreshLayout.onRefreshComplete();
			
			int businessCode = ResponseParser.getBusinessCode(jsonStr);
			
			if (businessCode == 1) {
				
				if (fragment != null && fragment.isAdded()) {
					Toast toast = Toast.makeText(fragment.getActivity(), "收藏成功！", Toast.LENGTH_SHORT);
					VdsAgent.showToast(toast);
				}
				
				CartShopGoodsInfo shopInfo;
				// For each shop, every goods item is compared against each entry in list, and a
				// match is removed through the iterator so the loop can keep going. For example, a
				// shop holding goods 3 and 7 with list [7] keeps only 3.
				for (Iterator<CartShopGoodsInfo> iterator = fragment.shopGoods.iterator(); iterator.hasNext(); ) {
					shopInfo = iterator.next();
					for (Iterator<JavaGoodsInfo> iterator1 = shopInfo.goodsInfoList.iterator(); iterator1.hasNext();) {
						CartGoodsInfo cartGoodsInfo = iterator1.next().cartInfo;
						for (CartGoodsInfo cartGoodsInfo1 : (List<CartGoodsInfo>) list) {
							if (cartGoodsInfo1.GoodsID == cartGoodsInfo.GoodsID) {
								iterator1.remove();
								// The loop breaks after the first match, because
								// iterator1.remove() may be called only once per next().
								break;
							}
						}
					}
					
					// A shop emptied by the removal is removed as well, so no shop with an empty
					// goods list stays in shopGoods.
					if (shopInfo.goodsInfoList.size() == 0) {
							iterator.remove();
					}
				}
				
				// exitEditMode runs before notifyDataSetChanged, so the redraw reflects both the
				// removals and the mode change.
				fragment.exitEditMode(true);
				fragment.adapter.notifyDataSetChanged();
				// When the last goods are gone, the cart switches to its empty layout and hides
				// the edit button and the bottom bar.
				if (fragment.shopGoods.size() == 0) {
					// 没有可用商品
					fragment.noInternetLayout.setVisibility(View.GONE);
					fragment.noGoodsLayout.setVisibility(View.VISIBLE);
					fragment.contentLayout.setVisibility(View.GONE);
					fragment.editButton.setVisibility(View.GONE);
					fragment.bottomBar.setVisibility(View.GONE);
				}else {
					fragment.bottomBar.setVisibility(View.VISIBLE);//有商品显示底部
				}
				
				// The broadcast is sent only for business code 1, after shopGoods has shrunk.
				fragment.sendCarNumBroad();
			}else if(fragment != null&& fragment.isAdded()&&businessCode != 500){
				Toast toast = Toast.makeText(fragment.getActivity(), "收藏失败，请稍后重试", Toast.LENGTH_LONG);
				VdsAgent.showToast(toast);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable throwable) {

		CommonUtils.hideDialogForLoading();
		new StringBuilder("throw-->").append(throwable.toString());

		// request_clienterror is treated as the account being logged in on another phone.
		if (statusCode == AppConstants.request_clienterror) {
			// 别处登录回调
			if (fragment != null && fragment.isAdded()) {
				Toast toast = Toast.makeText(fragment.getActivity(), "您的账户已在其他手机登录！", Toast.LENGTH_LONG);
				VdsAgent.showToast(toast);
			}
			// The handler message is posted whether or not the fragment is added; only the toast
			// depends on isAdded().
			fragment.handler.sendEmptyMessageDelayed(1, 100);
		} else if (fragment != null && fragment.isAdded()) {
			Toast toast = Toast.makeText(fragment.getActivity(),fragment.getActivity().getResources()
					.getString(R.string.error), Toast.LENGTH_LONG);
			VdsAgent.showToast(toast);
		}
	}
}
