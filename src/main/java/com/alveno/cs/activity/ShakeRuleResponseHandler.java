/*
 * Applies one page of shake rules to ShakeRuleActivity2. It stops the list view's loading state,
 * updates and stores the rule text when it changed, and replaces or extends ruleList depending on
 * the refresh flag. It then decides from the page size whether pull-to-load stays enabled, and
 * shows or hides lotteryLayout. On failure the base class handles the error first, then the
 * activity's revertPage is called.
 */
package com.alveno.cs.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alveno.cs.homefragment.bean.ShakeRuleBean;
import com.alveno.cs.http.JsonResponseCallback;
import com.alveno.cs.util.PreferenceUtils;

import org.apache.http.Header;

final class ShakeRuleResponseHandler extends JsonResponseCallback<ShakeRuleBean> {

    final ShakeRuleActivity2 activity;
    /**
     * When true the returned page replaces ruleList; when false it is appended after the existing
     * rows.
     */
    final boolean refresh;

    ShakeRuleResponseHandler(ShakeRuleActivity2 activity, Activity context, Class beanClass, boolean refresh) {
        super(context, beanClass);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void onStringSuccess(String content, ShakeRuleBean bean, int businessCode) {
        activity.listView.stop();
        ShakeRuleBean model;
        // Only business code 1 with a non-null bean changes the rule text or the rows. Any other
        // code empties the list on a refresh and disables loading more.
        if (businessCode == 1) {
            model = bean;
            if (model != null) {
                String result = model.Rule;
                // The text view and the preference under ruleNameKey are written only for a
                // non-empty rule that differs from ruleName. For example, the same rule returned
                // on two refreshes is stored once.
                if (!TextUtils.isEmpty(result) && !result.equals(activity.ruleName)) {
                    activity.ruleName = result;
                    activity.ruleTextView.setText(activity.ruleName);
                    PreferenceUtils.putString(activity, activity.ruleNameKey, result);
                }
                // An empty prize list leaves ruleList unchanged even on a refresh, and turns
                // pull-to-load off.
                if (!model.ShakeRulePrizeList.isEmpty()) {
                    if (refresh) {
                        activity.ruleList.clear();
                        activity.ruleList.addAll(model.ShakeRulePrizeList);
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        activity.ruleList.addAll(model.ShakeRulePrizeList);
                        activity.adapter.notifyDataSetChanged();
                    }
                    // A page at least pageSize long suggests more pages. For example, with
                    // pageSize 10, a page of 10 rows keeps loading enabled and a page of 7
                    // disables it.
                    if (model.ShakeRulePrizeList != null && model.ShakeRulePrizeList.size() >= activity.pageSize) {
                        activity.listView.setPullLoadEnable(true);


                    } else {
                        activity.listView.setPullLoadEnable(false);
                    }
                } else {
                    activity.listView.setPullLoadEnable(false);
                }
            }
        } else {
            if (refresh) {
                activity.ruleList.clear();
                activity.adapter.notifyDataSetChanged();
            }
            activity.listView.setPullLoadEnable(false);
        }
        new StringBuilder("list.isEmpty() = ").append(activity.ruleList.isEmpty());
        // The lottery area is hidden whenever the list is empty.
        if (activity.ruleList.isEmpty()) {
            activity.lotteryLayout.setVisibility(View.GONE);
        } else if (activity.lotteryLayout.getVisibility() != View.VISIBLE) {
            activity.lotteryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override public final void onFailure(int stateCode, Header[] header, byte[] body, Throwable throwable) {
        super.onFailure(stateCode, header, body, throwable);
        // revertPage runs after the base class's failure handling, so it acts on the activity once
        // that handling has finished.
        activity.revertPage();
    }
}
