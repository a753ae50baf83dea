/*
 * Applies the server's reply to a cart-quantity change, using the changed item, the requested
 * quantity and the receiver that leads back to CarFragment. On success it reads the price from the
 * content object and looks for entries with the item's ID across all shops. Each match gets the
 * count, is marked selected and, for some activity types, gets the price. The adapter and totals
 * are then refreshed, and any code other than 1 shows the server message as a toast.
 */
package com.alveno.cs.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.alveno.cs.entity.CartGoodsInfo;
import com.alveno.cs.entity.CartShopGoodsInfo;
import com.alveno.cs.entity.JavaGoodsInfo;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class CartQuantityChangeHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    CartQuantityChangeHandler(CarFragment.MyReceiverShopCar shopCarReceiver, CartGoodsInfo cartGoodsInfo, int quantity) {
        this.shopCarReceiver = shopCarReceiver;
        this.cartGoodsInfo = cartGoodsInfo;
        this.quantity = quantity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        String jsonStr = new String(binaryData);
        (new StringBuilder("请求数量变化返回的Json--->")).append(jsonStr.toString());
        // The dialog is hidden before parsing and again in finally, so it closes even if parsing
        // throws.
        CommonUtils.hideDialogForLoading();
        double price = 0.0D;
        try {
            String shopContent = ResponseParser.getContentBySuccess(jsonStr);
            int errCode = ResponseParser.getBusinessCode(jsonStr);
            String msg = ResponseParser.getRequsetMsg(jsonStr);
            JSONObject goodsContent = new JSONObject(shopContent);
            int goodsId = cartGoodsInfo.ID;
            String priceStr = goodsContent.optString("price");
            // A missing, empty or literal "null" price string becomes 0, which later means keeping
            // the entry's own price. Example: "12.5" gives 12.5, while "null" gives 0, so the
            // entry's GoodsPrice is written back unchanged.
            if (!TextUtils.isEmpty(priceStr) && !priceStr.equals("null")) {
                price = Double.parseDouble(priceStr);
            } else {
                price = 0.0D;
            }
            // Only codes 1 and -1 change the local model; other codes go straight to the redraw
            // and the toast.
            if (errCode == 1 || errCode == -1) {
                List boughts = shopCarReceiver.carFragment.shopGoods;
                Iterator shopGoodsInfo1 = boughts.iterator();
                while (shopGoodsInfo1.hasNext()) {
                    CartShopGoodsInfo shopGoodsInfo = (CartShopGoodsInfo) shopGoodsInfo1
                            .next();
                    List boughtGoodsInfo = shopGoodsInfo.goodsInfoList;
                    Iterator boughtGoods = boughtGoodsInfo.iterator();
                    while (boughtGoods.hasNext()) {
                        JavaGoodsInfo colBoughtGoodsInfo = (JavaGoodsInfo) boughtGoods.next();
                        CartGoodsInfo cartGoodsInfo = colBoughtGoodsInfo.cartInfo;
                        // The match is by cart entry ID against the ID of the item this handler
                        // was built for; the local cartGoodsInfo here shadows the field.
                        if (cartGoodsInfo.ID == goodsId) {
                            cartGoodsInfo.setCount(quantity);
                            cartGoodsInfo.setIsSelected(true);
                            int activityType = cartGoodsInfo.ActivityType;
                            // With no price in the reply, the entry's current GoodsPrice is used,
                            // so a later setGoodsPrice leaves it unchanged.
                            if (price == 0.0D) {
                                price = cartGoodsInfo.GoodsPrice;
                            }
                            // Only these activity types take over the new price
                            switch (activityType) {
                            case -1:
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 8:
                            case 21:
                                cartGoodsInfo.setGoodsPrice(price);
                            // Types outside the listed cases keep their price, though count and
                            // selection still change.
                            default:
                                break;
                            }
                        }
                    }
                }
            }
            // Redraw and totals run for every parsed reply, including codes that left the model
            // untouched.
            shopCarReceiver.carFragment.adapter.notifyDataSetChanged();
            shopCarReceiver.carFragment.refreshTotals();
            // Code -1 updates the entries and still shows the message; code 1 is silent.
            if (errCode != 1) {
                ToastUtils.showToast(shopCarReceiver.carFragment.getActivity(), msg, Toast.LENGTH_LONG);
            }
        } catch (JSONException e) {
            new StringBuilder("e = ").append(e.toString());
            e.printStackTrace();
        } finally {
            CommonUtils.hideDialogForLoading();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        // On failure the local quantity stays as it was; only the status is passed to
        // CommonUtils.process400Error2.
        CommonUtils.process400Error2(shopCarReceiver.carFragment.getActivity(), statusCode);
    }

    final CarFragment.MyReceiverShopCar shopCarReceiver;
    final CartGoodsInfo cartGoodsInfo;
    final int quantity;
}
