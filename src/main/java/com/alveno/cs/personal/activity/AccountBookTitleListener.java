/*
 * Keeps the floating title of the account-book list in step with scrolling, using the row at
 * position i and the row after it. Position 0 calls moveTitleToGone with true and any other
 * position with false. When both rows exist, their CreateTime values are compared through the
 * first element of getDataFromServer_YMD: differing keys call moveTitle, equal keys relabel the
 * title.
 */
package com.alveno.cs.personal.activity;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.alveno.cs.customview.TitledListView;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.personal.bean.MyAccountBookBean;
import com.alveno.cs.util.DataFormatUtils;

final class AccountBookTitleListener implements XListView.OnMoveTitleListener {

    final MyAccountBookActivity activity;

    AccountBookTitleListener(MyAccountBookActivity myAccountBookActivity) {
        activity = myAccountBookActivity;
    }

    @Override
    public final void moveTile(AbsListView absListView, int i) {
        MyAccountBookBean item;
        MyAccountBookBean nextItem;
        if(i == 0)
            activity.listView.moveTitleToGone(true);
        else
            activity.listView.moveTitleToGone(false);
        // The cast requires the adapter to hold only MyAccountBookBean items at every position
        // passed in.
        item = (MyAccountBookBean)absListView.getAdapter().getItem(i);
        // On the last position nextItem stays null, so the title is neither moved nor relabelled
        // there.
        if(i + 1 < absListView.getAdapter().getCount())
            nextItem = (MyAccountBookBean)absListView.getAdapter().getItem(i + 1);
        else
            nextItem = null;
        if(item != null && nextItem != null) {
            String s = DataFormatUtils.getDataFromServer_YMD(item.CreateTime, true)[0];
            // Rows 3 and 4 with equal keys set the title to that key followed by a fixed suffix,
            // while rows 4 and 5 with different keys call moveTitle. The cast requires the list to
            // be a TitledListView.
            if(!TextUtils.equals(s, DataFormatUtils.getDataFromServer_YMD(nextItem.CreateTime, true)[0]))
                ((TitledListView)absListView).moveTitle();
            else
                ((TitledListView)absListView).updateTitle((new StringBuilder(String.valueOf(s))).append(
                        "\u8D26\u5355\u8BB0\u5F55").toString());
        }
    }
}
