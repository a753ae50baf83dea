/*
 * Handles the cart-load reply for CarFragment by reading the business code and the content array
 * from the JSON. It then either shows the empty-cart view or replaces the fragment's shopGoods
 * with the parsed shops. After that it refreshes totals and the selection count, expands each
 * group and leaves edit mode. The finally block hides the loading dialog, broadcasts the cart
 * count and ends the pull-to-refresh on every path through onSuccess. onFailure ends the refresh,
 * shows the empty view and hands the status to CommonUtils.process400Error2.
 */
package com.alveno.cs.fragment;

import android.widget.BaseExpandableListAdapter;

import com.alibaba.fastjson.JSON;
import com.alveno.cs.entity.CartShopGoodsInfo;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

final class CartLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
   

    CartLoadHandler(CarFragment carFragment) {
        this.carFragment = carFragment;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        // new String(byte[]) decodes with the platform default charset.
        String jsonStr = new String(binaryData);
        (new StringBuilder("JSON-->购物车")).append(jsonStr.toString());
        try {
            int errCode = ResponseParser.getBusinessCode(jsonStr);
            JSONArray array = new JSONArray(ResponseParser.getContentBySuccess(jsonStr));
            (new StringBuilder("array = ")).append(array).append("    array.length() = ").append(array.length());
            // An empty content array shows the empty-cart view before the code is checked, so a
            // nonzero code with no shops still ends here.
            if (array.length() == 0) {
                CarFragment.showNoGoods(carFragment);
            } else if (errCode!=0) {
                // Code 500 skips rebuilding the list but still refreshes totals, expands groups
                // and leaves edit mode over the shopGoods already held.
                if(errCode!=500){
                    CarFragment.showCartContent(carFragment);
                    List shopGoodsList = JSON.parseArray(array.toString(), CartShopGoodsInfo.class);
                    // The list is cleared and refilled in place rather than replaced.
                    carFragment.shopGoods.clear();
                    // Each parsed shop gets the fragment's isMercenary flag copied into its
                    // shopInfo before the list is filled.
                    for(int i=0;i<shopGoodsList.size();i++){
                        ((CartShopGoodsInfo)shopGoodsList.get(i)).shopInfo.is_mercenary=carFragment.isMercenary;
                    }
                    carFragment.shopGoods.addAll(shopGoodsList);
                    ((BaseExpandableListAdapter) carFragment.shopListView.getExpandableListAdapter()).notifyDataSetChanged();
                }
                carFragment.refreshTotals();
                carFragment.updateSelectedCount();
                for (int i = 0; i < carFragment.shopGoods.size(); i++) {
                    carFragment.shopListView.expandGroup(i);
                }

                carFragment.exitEditMode(false);
                carFragment.sendCarNumBroad();
            } else {
                CarFragment.showNoGoods(carFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CarFragment.showNoGoods(carFragment);
        } finally {
            CommonUtils.hideDialogForLoading();
            carFragment.sendCarNumBroad();
            carFragment.refreshLayout.onRefreshComplete();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        carFragment.refreshLayout.onRefreshComplete();
        CarFragment.showNoGoods(carFragment);
        (new StringBuilder("JSON-->购物车Excep--")).append(error.toString());
        CommonUtils.process400Error2(carFragment.getActivity(), statusCode);
    }

    final CarFragment carFragment;
}
