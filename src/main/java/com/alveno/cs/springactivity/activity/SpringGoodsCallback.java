/*
 * Fills the goods adapter from a paged reply, replacing the data on a first load and appending on
 * later pages. It also decides whether pull-to-load stays enabled.
 */
package com.alveno.cs.springactivity.activity;

import android.app.Activity;

import com.alveno.cs.http.JsonResponseCallback;
import com.alveno.cs.springactivity.bean.SpringActivityGoodResponse;

final class SpringGoodsCallback extends JsonResponseCallback<SpringActivityGoodResponse>
{
    final SpringActivity activity;
    /**
     * 1 means replace the adapter data; any other value means append.
     */
    final int loadMode;

    SpringGoodsCallback(SpringActivity activity, Activity context, Class<SpringActivityGoodResponse> cls, int loadMode)
    {
        super(context, cls);
        this.activity = activity;
        this.loadMode = loadMode;
    }

    public final void onStringSuccess(String responseBody, SpringActivityGoodResponse bean, int code)
    {
        // A first load with code 0 empties the list before the bean is checked, so no stale goods
        // remain.
        if ((code == 0) && (loadMode == 1)) {
            activity.adapter.setmDatas(null);
            activity.adapter.notifyDataSetChanged();
        }

        if (bean != null) {
            if (this.loadMode == 1) {
                activity.adapter.setmDatas(bean.GoodsList);
                activity.adapter.notifyDataSetChanged();
            } else {
                // A null GoodsList is skipped, but the adapter is still notified.
                if (bean.GoodsList != null)
                    activity.adapter.getmDatas().addAll(bean.GoodsList);
                activity.adapter.notifyDataSetChanged();
            }

            // With pageSize 10, a page of 10 goods keeps load-more on and a page of 4 turns it
            // off; a null bean also turns it off.
            if ((bean.GoodsList != null) && (bean.GoodsList.size() >= activity.pageSize))
                activity.listView.setPullLoadEnable(true);
            else
                activity.listView.setPullLoadEnable(false);
        }
        else
            activity.listView.setPullLoadEnable(false);
    }
}
