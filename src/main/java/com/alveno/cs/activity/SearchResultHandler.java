/*
 * Applies one page of search results to SearchResultActivity. On success it unwraps the content,
 * fills up to nine brands and nine categories on a refresh, replaces or appends goods, stores the
 * paging numbers, and switches between the result list and the empty view by total count. A second
 * pass reads ShopsInfo to fill the supplier header and warn about a paused supplier or delivery
 * range. JSON errors and HTTP failure both fall back to the no-results view.
 */
package com.alveno.cs.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.R;
import com.alveno.cs.entity.GoodsItem;
import com.alveno.cs.entity.ShopsInfo;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SearchResultActivity activity;
    /**
     * When true, brands and categories are filled and goodsList is cleared before the new goods
     * are added.
     */
    final boolean isRefreshing;

    SearchResultHandler(SearchResultActivity activity, boolean isRefreshing) {
        this.activity = activity;
        this.isRefreshing = isRefreshing;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is decoded with the platform's default charset.
        String result = new String(responseBody);

        try {
            // If this call throws, result keeps the raw body, and the ShopsInfo pass further down
            // parses that body instead of the content.
            result = ResponseParser.getContentBySuccess(result);
            JSONObject content = NBSJSONObjectInstrumentation.init(result);
            if (isRefreshing) {
                JSONArray brandList = content.getJSONArray("MobileBrandResult");
                // At most nine brands are copied, because brandSelectedIndex becomes min(length,
                // 9) and bounds the loop. For example, 12 brands give 9 and 5 brands give 5.
                if (brandList.length() >= 9) {
                    activity.brandSelectedIndex = 9;
                } else {
                    activity.brandSelectedIndex = brandList.length();
                }
                for (int i = 0; i < activity.brandSelectedIndex; i++) {
                    // Each brand becomes a map of BrandId and BrandName. A missing key throws into
                    // the first catch, after any earlier brands have already been added.
                    JSONObject brandItemObj = (JSONObject) brandList.opt(i);
                    HashMap<String, String> brandItem2 = new HashMap<>();
                    brandItem2.put("BrandId", brandItemObj.getString("BrandId"));
                    brandItem2.put("BrandName", brandItemObj.getString("BrandName"));
                    activity.brandList.add(brandItem2);
                }
                JSONArray categoryList = content.getJSONArray("MobileCatResult");
                if (categoryList.length() >= 9) {
                    activity.categorySelectedIndex = 9;
                } else {
                    activity.categorySelectedIndex = categoryList.length();
                }
                for (int j = 0; j < activity.categorySelectedIndex; j++) {
                    JSONObject categoryItemObj = (JSONObject) categoryList.opt(j);
                    HashMap<String, String> categoryItem = new HashMap<>();
                    // SecID is read as a number and stored as its decimal string, so a SecID that
                    // cannot be read as a number throws.
                    categoryItem.put("SecID", "" + categoryItemObj.getInt("SecID"));
                    categoryItem.put("SecName", categoryItemObj.getString("SecName"));
                    activity.categoryList.add(categoryItem);
                }
            }
            JSONArray goodsArray = content.getJSONArray("MobileGoodsResult");
            // The goods array is written back to JSON text and reparsed with fastjson into
            // GoodsItem objects.
            List<GoodsItem> goodsItemList = JSON.parseArray((!(goodsArray instanceof JSONArray) ? goodsArray.toString() : NBSJSONArrayInstrumentation.toString(goodsArray)), GoodsItem.class);
            // The clear happens only after parsing succeeded, so a parse failure on a refresh
            // leaves the old goods in place.
            if (isRefreshing) {
                activity.goodsList.clear();
            }
            activity.goodsList.addAll(goodsItemList);
            activity.resultAdapter.notifyDataSetChanged();
            // PageIndex, PageSize and TotalCount from the server go into pageNo, supermarketParam
            // and sortIndex, which the page check below uses.
            activity.pageNo = content.getInt("PageIndex");
            activity.supermarketParam = content.getInt("PageSize");
            activity.sortIndex = content.getInt("TotalCount");
            // A positive total shows the list and sort header. isLoading is set false only here
            // and true in every empty or failure path.
            if (activity.sortIndex > 0) {
                activity.isLoading = false;
                if (activity.headSortLayout.getVisibility() != View.VISIBLE) {
                    activity.headSortLayout.setVisibility(View.VISIBLE);
                }
                // sortLayout starts visible for searchType "1" and invisible otherwise;
                // ResultScrollListener changes it afterwards while scrolling.
                if (activity.searchType.equals("1")) {
                    if (activity.sortLayout.getVisibility() != View.VISIBLE) {
                        activity.sortLayout.setVisibility(View.VISIBLE);
                    }
                } else if (activity.sortLayout.getVisibility() != View.INVISIBLE) {
                    activity.sortLayout.setVisibility(View.INVISIBLE);
                }
                activity.listView.setVisibility(View.VISIBLE);
                activity.noGoodsLayout.setVisibility(View.GONE);
            } else {
                activity.isLoading = true;
                // For searchType "0" only the sort header is hidden and the list stays visible;
                // for other types the whole list is hidden. Each case also gets its own no-goods
                // title.
                if (activity.searchType.equals("0")) {
                    if (activity.headSortLayout.getVisibility() != View.GONE) {
                        activity.headSortLayout.setVisibility(View.GONE);
                    }
                } else {
                    activity.listView.setVisibility(View.GONE);
                }
                if (activity.sortLayout.getVisibility() != View.INVISIBLE) {
                    activity.sortLayout.setVisibility(View.INVISIBLE);
                }
                activity.noGoodsLayout.setVisibility(View.VISIBLE);
                String listHeadStr = "";
                if (activity.searchType.equals("0")) {
                    listHeadStr = "暂无商品";
                    activity.noGoodsTitle.setText(listHeadStr);
                } else {
                    listHeadStr = "抱歉，没有找到您要的商品";
                    activity.noGoodsTitle.setText(listHeadStr);
                }
                activity.noGoodsImage.setBackgroundResource(R.drawable.search_no_goods);
                activity.goAroundText.setVisibility(View.GONE);
            }
            // Pull-to-load stays on only while the pages so far cover fewer items than the total.
            // For example, page 2 with size 20 covers 40, so a total of 45 keeps it on and a total
            // of 40 turns it off.
            if (activity.pageNo * activity.supermarketParam >= activity.sortIndex) {
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.listView.setPullLoadEnable(true);
            }
            // stopLoadMore runs for both a refresh and an append, so the footer always leaves its
            // loading state.
            activity.listView.stopLoadMore();
            if (isRefreshing) {
                // After a refresh the list jumps back to the first row so the new results start at
                // the top.
                activity.listView.setSelection(0);
            }
        } catch (JSONException e) {
            // A missing or malformed field falls back to the no-results view with a generic title,
            // and also hides the header view.
            activity.isLoading = true;
            activity.headerView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.GONE);
            activity.noGoodsLayout.setVisibility(View.VISIBLE);

            activity.noGoodsTitle.setText("没有搜索到相应的商品");
            activity.noGoodsImage.setBackgroundResource(R.drawable.search_no_goods);
            activity.goAroundText.setVisibility(View.GONE);
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            // A fastjson parse error is only printed, and the list and views keep their previous
            // state.
            e.printStackTrace();
        } finally {
            // This reads the activity's own isRefreshing, not the handler's field. This check and
            // hiding the dialog run on every outcome of the block above.
            if (activity.isRefreshing) {
                activity.listView.stopRefresh();
            }
            CommonUtils.hideDialogForLoading();
        }

        try {
            // This pass runs even when the result handling failed. Its errors are only printed, so
            // a missing ShopsInfo leaves the supplier texts unchanged.
            JSONObject jsonMsg = NBSJSONObjectInstrumentation.init(result);
            ShopsInfo shopInfo = JSON.parseObject(jsonMsg.getString("ShopsInfo"), ShopsInfo.class);
            if (shopInfo != null) {
                activity.supplierNameText.setText(shopInfo.ShopName);
                activity.supplierInfo1Text.setText(shopInfo.DispatCondition);
                activity.supplierInfo2Text.setText(shopInfo.Proxy);
                activity.supplierInfo3Text.setText(shopInfo.SalesPromotion);
                // State 2 takes precedence, so a paused supplier shows only that toast even when
                // IsDispatching is also 0.
                if (shopInfo.State == 2) {
                    activity.displayToast("抱歉，该供货商已暂停");
                } else if (shopInfo.IsDispatching == 0) {
                    activity.displayToast("抱歉，你不在该供货商的配送范围内");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        new StringBuilder("bytes = ").append(error.toString());
        // Failure repeats the JSON-error path: it stops any pull refresh, shows the no-results
        // view, and then hands the status code to process400Error2.
        if (activity.isRefreshing) {
            activity.listView.stopRefresh();
        }
        activity.isLoading = true;
        activity.headerView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.GONE);
        activity.noGoodsLayout.setVisibility(View.VISIBLE);

        activity.noGoodsTitle.setText("没有搜索到相应的商品");
        activity.noGoodsImage.setBackgroundResource(R.drawable.search_no_goods);
        activity.goAroundText.setVisibility(View.GONE);
        CommonUtils.process400Error2(activity, statusCode);
    }
}
