/*
 * Shows CreditRecord entries in a ListView, one row per change in credit. getView reuses rows
 * through a holder stored as the view tag. It picks the icon, channel label, amount sign and
 * colour from the record's credit type, then sets the title by type. The Context is held weakly,
 * and getView calls contextRef.get() both to inflate rows and to look up colours.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.entity.CreditRecord;

import java.lang.ref.WeakReference;
import java.util.List;

public final class IntegralAdapter extends BaseAdapter {

    /**
     * Weak, so the adapter does not keep the context alive by itself.
     */
    private WeakReference<Context> contextRef;
    /**
     * May be null; getCount then returns zero and the list asks for no rows.
     */
    private List<CreditRecord> items;

    public IntegralAdapter(Context context, List<CreditRecord> items) {
        this.contextRef = new WeakReference<Context>(context);
        this.items = items;

    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the record itself; the position must be within the list.
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        IntegralViewHolder viewHolder;
        if (convertView == null) {
            // A null parent inflates the row without layout parameters from the ListView.
            convertView = LayoutInflater.from(contextRef.get()).inflate(R.layout.integral_item, null);
            viewHolder = new IntegralViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.im_integral_item);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_integral_item_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_integral_item_time);
            viewHolder.channel = (TextView) convertView.findViewById(R.id.tv_integral_item_channel);
            viewHolder.num = (TextView) convertView.findViewById(R.id.tv_integral_item_num);
            // Storing the holder as the tag lets later reuse of this row skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IntegralViewHolder) convertView.getTag();
        }

        int type = items.get(position).getCreditType();

        // Types fall into three groups. Types 0, 1 and 8 add credit (green, "+" prefix). Types 2,
        // 3 and 7 deduct credit (gray, "-" prefix). Type 4 freezes credit (red, no prefix). For
        // example, a type 7 record with credit 50 shows "-50" in gray. Type values outside these
        // cases leave every view as it was.
        switch (type) {
            //1：交易    2：取消订单   3：兑换商品   4：进货下单  7.抽奖消费 8.抽奖奖励
            case 0://注册
            case 1://交易完成
            case 8://抽奖奖励
                viewHolder.icon.setBackgroundResource(R.drawable.integral_add);
                viewHolder.time.setText(items.get(position).getStringTime());
                viewHolder.channel.setText("获取");
                viewHolder.num.setTextColor(contextRef.get().getResources().getColor(R.color.integral_green));
                viewHolder.num.setText("+" + items.get(position).getCreditRecord());
                break;
            case 2://取消订单
            case 3://兑换商品
            case 7://抽奖消费
                viewHolder.icon.setBackgroundResource(R.drawable.integral_sub);
                viewHolder.time.setText(items.get(position).getStringTime());
                viewHolder.channel.setText("消费");
                viewHolder.num.setTextColor(contextRef.get().getResources().getColor(R.color.integral_gray));
                viewHolder.num.setText("-" + items.get(position).getCreditRecord());
                break;
            case 4://进货下单
                viewHolder.icon.setBackgroundResource(R.drawable.integral_frozen);
                // Type 4 gets its title here; every other handled type gets its title from the two
                // chains after the switch.
                viewHolder.title.setText("进货下单");
                viewHolder.time.setText(items.get(position).getStringTime());
                viewHolder.channel.setText("冻结");
                viewHolder.num.setTextColor(contextRef.get().getResources().getColor(R.color.integral_red));
                // Joining the value to an empty string makes it a String, so the CharSequence form
                // of setText is used whatever type getCreditRecord returns.
                viewHolder.num.setText("" + items.get(position).getCreditRecord());
                break;
        }

        // This chain covers the deducting types and the next covers the adding types; they test
        // different values, so at most one title is set.
        if (type == 2) {
            viewHolder.title.setText("取消订单");
        } else if (type == 3) {
            viewHolder.title.setText("兑换商品");
        } else if (type == 7) {
            viewHolder.title.setText("抽奖消费");
        }
        if (type == 0) {
            viewHolder.title.setText("注册");
        } else if (type == 1) {
            viewHolder.title.setText("交易完成");
        } else if (type == 8) {//8.抽奖奖励
            viewHolder.title.setText("抽奖奖励");
        }

        return convertView;
    }

    /**
     * Non-static holder for one row's five views, created once for each row that is inflated.
     */
    final class IntegralViewHolder {
        ImageView icon;
        TextView title;
        TextView time;
        TextView channel;
        TextView num;
    }

}
