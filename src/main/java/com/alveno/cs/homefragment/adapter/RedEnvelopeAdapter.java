/*
 * Binds one red-envelope record per row. It splits Create_Time into a date text and a time text,
 * picks an icon and one of two fixed labels from Income_Type, and shows Pay_Amount with a sign
 * prefix and a text color chosen by that same type.
 */
package com.alveno.cs.homefragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.homefragment.bean.RedEnvelopeBean;

public final class RedEnvelopeAdapter extends BaseItemAdapter<RedEnvelopeBean> {
    public RedEnvelopeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public final void convert(ViewHolder helper, RedEnvelopeBean RedEnvelopeBean) {
        // Only a timestamp containing T is split, and fractional seconds after the first dot are
        // cut first, so a value shaped yyyy-MM-ddTHH:mm:ss.fff shows yyyy-MM-dd and HH:mm:ss.
        // Without a T, both views keep whatever text they held before.
        if (RedEnvelopeBean.Create_Time.contains("T")) {
            String str2 = RedEnvelopeBean.Create_Time;
            if (str2.contains(".")) {
                str2 = str2.substring(0, RedEnvelopeBean.Create_Time.indexOf("."));
            }
            String[] split = str2.split("T");
            if (split.length >= 2) {
                helper.setText(R.id.tv_item_get_red_package_month, split[0]);
                helper.setText(R.id.tv_item_get_red_package_time, split[1]);
            }
        }
        // Income_Type 0 gets one drawable and label; every other value gets the second pair.
        helper.setImageResource(R.id.tv_item_get_red_package_image, RedEnvelopeBean.Income_Type == 0 ? R.drawable.icon_zhifu : R.drawable.icon_honhbao);
        helper.setText(R.id.tv_item_get_red_package_type, RedEnvelopeBean.Income_Type == 0 ? "\u652f\u4ed8\u8ba2\u5355" : "\u83b7\u5f97\u7ea2\u5305");
        TextView moneyView = (TextView) helper.getView(R.id.tv_item_get_red_package_money);
        final int incomeType = RedEnvelopeBean.Income_Type;
        final double payAmount = RedEnvelopeBean.Pay_Amount;
        String str3 = "";
        String str4 = "#666";
        // Type 0 prefixes the amount with a minus and type 1 with a plus, each with its own color;
        // other types keep the empty prefix and the initial color string.
        switch (incomeType) {
            case 0:
                str4 = "#fc4b4e";
                str3 = "- ";
                break;
            case 1:
                str4 = "#2dc709";
                str3 = "+ ";
                break;
        }
        moneyView.setTextColor(Color.parseColor(str4));
        moneyView.setText(str3 + DataFormatUtils.getDoubleTwo(payAmount));
    }
}
