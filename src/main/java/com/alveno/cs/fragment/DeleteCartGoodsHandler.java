/*
 * Handles the reply to deleting cart goods, keeping CarFragment and the list of CartGoodsInfo sent
 * for deletion. On code 1 it shows a toast, removes matching entries from each shop in shopGoods,
 * drops shops left empty, leaves edit mode and redraws. It then shows either the empty-cart layout
 * or the bottom bar and broadcasts the cart count. Other codes except 500 show a failure toast,
 * and a failed request shows either the logged-elsewhere message or the generic error string.
 */
package com.alveno.cs.fragment;

import android.view.View;
import android.widget.Toast;

import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.entity.CartGoodsInfo;
import com.alveno.cs.entity.CartShopGoodsInfo;
import com.alveno.cs.entity.JavaGoodsInfo;
import com.alveno.cs.util.ResponseParser;

import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;

final class DeleteCartGoodsHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
   
    DeleteCartGoodsHandler(CarFragment carFragment, List deleteGoodsList) {
        this.carFragment = carFragment;
        this.deleteGoodsList = deleteGoodsList;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        com.alveno.cs.util.CommonUtils.hideDialogForLoading();
        String jsonStr = new String(binaryData);
        new StringBuilder("jsonStr-->").append(jsonStr.toString());
        try {
            // The pull-to-refresh ends before parsing, so it stops even when the code cannot be
            // read.
            carFragment.refreshLayout.onRefreshComplete();
            int class_id = ResponseParser.getBusinessCode(jsonStr);
            if (class_id == 1) {
                if (carFragment != null && carFragment.isAdded()) {
                    Toast.makeText(carFragment.getActivity(), "删除成功！", Toast.LENGTH_SHORT).show();
                }
                // Removal goes through the iterators, so the lists shrink during the walk without
                // a ConcurrentModificationException.
                for (Iterator iterator = carFragment.shopGoods.iterator(); iterator.hasNext();) {
                    CartShopGoodsInfo shopGoods = (CartShopGoodsInfo) iterator.next();
                    for (Iterator iterator1 = shopGoods.goodsInfoList.iterator(); iterator1.hasNext();) {
                        CartGoodsInfo topGoodsCart = ((JavaGoodsInfo) iterator1.next()).cartInfo;
                        // Each cart entry is checked against the whole delete list and removed on
                        // the first match. The match is by GoodsID, so every entry sharing a
                        // deleted item's GoodsID goes, in any shop. Example: deleting one entry
                        // with GoodsID 7 also removes another shop's entry with GoodsID 7.
                        Iterator iterator2 = deleteGoodsList.iterator();
                        do {
                            if (!iterator2.hasNext())
                                break;
                            CartGoodsInfo removeGoodsInfo = (CartGoodsInfo) iterator2.next();
                            if (removeGoodsInfo.GoodsID == topGoodsCart.GoodsID) {
                                iterator1.remove();
                                break;
                            }
                        } while (true);
                    }

                    // A shop left with no goods is dropped from the cart.
                    if (shopGoods.goodsInfoList.size() == 0) {
                        iterator.remove();
                    }
                }

                // Edit mode ends only on success; a failed delete keeps the fragment in edit mode.
                carFragment.exitEditMode(true);
                carFragment.adapter.notifyDataSetChanged();
                // With no shops left, only the empty-cart layout stays visible.
                if (carFragment.shopGoods.size() == 0) {
                    carFragment.noInternetLayout.setVisibility(View.GONE);
                    carFragment.noGoodsLayout.setVisibility(View.VISIBLE);
                    carFragment.contentLayout.setVisibility(View.GONE);
                    carFragment.editButton.setVisibility(View.GONE);
                    carFragment.bottomBar.setVisibility(View.GONE);
                } else {
                    carFragment.bottomBar.setVisibility(View.VISIBLE);
                }
                carFragment.sendCarNumBroad();
            } else if (carFragment != null && carFragment.isAdded() && class_id != 500) {
                Toast.makeText(carFragment.getActivity(), "删除失败，请稍后重试", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        com.alveno.cs.util.CommonUtils.hideDialogForLoading();
        new StringBuilder("throw-->").append(error.toString());
        // A status equal to AppConstants.request_clienterror means the account is logged in on another
        // phone. Message 1 is posted to the fragment's handler 100 ms later.
        if (statusCode == AppConstants.request_clienterror) {
            if (carFragment != null && carFragment.isAdded()) {
                Toast.makeText(carFragment.getActivity(), "您的账户已在其他手机登录！", Toast.LENGTH_LONG).show();
            }
            // Unlike the toast, the delayed message is posted without the isAdded check.
            carFragment.handler.sendEmptyMessageDelayed(1, 100L);
        } else {
            if (carFragment != null && carFragment.isAdded()) {
                Toast.makeText(carFragment.getActivity(), carFragment.getActivity().getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
            }
        }
    }

    final CarFragment carFragment;
    final List deleteGoodsList;
}
