/*
 * Fills rows of message categories for a BaseItemAdapter. All binding happens in the
 * three-argument convert; the two-argument form is left empty. notice_type 0 to 3 picks the title
 * and icon. The row then shows the latest content, the date, the unread count and the unread dot,
 * and gets a MessageClickListener for its message.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.view.View;

import com.alveno.cs.R;
import com.alveno.cs.entity.message.MessageContent;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;

import java.util.List;

public final class MessageAdapter extends BaseItemAdapter<MessageContent> {

    public MessageAdapter(Context context, List<MessageContent> list, int layout) {
        super(context, list, layout);
    }

    @Override
    public final void convert(ViewHolder holder, MessageContent messageContent) {

    }

    @Override
    public final void convert(ViewHolder holder, MessageContent messageContent, int position) {

        // For a notice_type outside 0 to 3, this method sets no title and no icon.
        switch (messageContent.notice_type){
            case 0:
                holder.setText(R.id.tv_item_title,"云帆公告");
                holder.setImageResource(R.id.ibv_item_msg,R.drawable.msg_notice);
                break;
            case 1:
                holder.setText(R.id.tv_item_title,"订单通知");
                holder.setImageResource(R.id.ibv_item_msg,R.drawable.msg_orderl);
                break;
            case 2:
                holder.setText(R.id.tv_item_title,"我的优惠券");
                holder.setImageResource(R.id.ibv_item_msg,R.drawable.msg_coupon);
                break;
            case 3:
                holder.setText(R.id.tv_item_title,"我的积分");
                holder.setImageResource(R.id.ibv_item_msg,R.drawable.msg_integrarion);
                break;
        }

        holder.setText(R.id.tv_msg_content,messageContent.notice_content);
        holder.setText(R.id.tv_item_time,messageContent.msgDate);
        // Counts above 9 collapse to "9+". For example, 12 shows "9+", 5 shows "5", and 0 shows
        // "0" while the dot below is hidden.
        holder.setText(R.id.tv_msg_unReadNum1,messageContent.msgCount>9? "9+":""+messageContent.msgCount);
        // INVISIBLE rather than GONE keeps the dot's space in the layout, so the views next to it
        // do not shift.
        holder.setVisible(R.id.ibv_item_unreadDot, messageContent.msgCount == 0 ? View.INVISIBLE : View.VISIBLE);

        // Each bind creates a new listener holding the current messageContent, so a tap acts on
        // the message shown now, not on one bound to this row earlier.
        holder.getView(R.id.re_item_msg1).setOnClickListener(new MessageClickListener(this,messageContent));




    }
}
