/*
 * Shows MessageList notices in a ListView with one of two row layouts, chosen once per adapter by
 * viewType. A viewType of 1 uses item_msg_order; any other value uses item_lv_msg. Both layouts
 * are read through the same holder ids, which createViewHolder looks up and stores as the tag.
 * getView then sets the unread marker, title, content and formatted time. Every position reports
 * the same view type, so the ListView only hands back rows inflated from the matching layout.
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
import com.alveno.cs.entity.message.MessageList;
import com.alveno.cs.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public final class MessageListAdapter extends BaseAdapter {

    private WeakReference<Context> contextRef;
    private List<MessageList> items;
    private int viewType;

    public MessageListAdapter(Context context, List<MessageList> items, int viewType) {
        this.contextRef = new WeakReference<Context>(context);
        this.items = items;
        this.viewType = viewType;
    }

    @Override
    public final int getCount() {
        // Expects a non-null list.
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Two types are declared so that recycled rows are kept in separate pools; since
        // getItemViewType ignores the position, a given adapter uses only one of them.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // For example, viewType 1 gives type 1 (item_msg_order), while viewType 0 or 2 gives type
        // 0 (item_lv_msg).
        return viewType == 1 ? 1 : 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        MessageViewHolder holder;
        if (type == 0) { // 处理标志位为0的类型
            if (convertView == null) {
                convertView = LayoutInflater.from(contextRef.get()).inflate(R.layout.item_lv_msg, null);
                holder = createViewHolder(convertView);
            } else {
                holder = (MessageViewHolder) convertView.getTag();
            }
        } else { //处理标志位为1的类型
            if (convertView == null) {
                convertView = LayoutInflater.from(contextRef.get()).inflate(R.layout.item_msg_order, null);
                holder = createViewHolder(convertView);
            } else {
                holder = (MessageViewHolder) convertView.getTag();
            }
        }
        MessageList item = items.get(position);
        // The unread icon shows only when viewType is not 0 and isread is not 1. For example,
        // viewType 1 with isread 0 shows it, and viewType 0 always hides it.
        if (item.isread == 1||viewType==0) {
            holder.unreadIcon.setVisibility(View.GONE);
        } else {
            holder.unreadIcon.setVisibility(View.VISIBLE);
        }
        // Joining to an empty string turns the field into a String for setText, whatever its
        // declared type.
        holder.title.setText("" + item.notice_title);
        holder.content.setText("" + item.notice_content);
        holder.time.setText(CommonUtils.formatTime(item.create_time));

        return convertView;
    }

    /**
     * Looks up the four ids in whichever layout was inflated and stores the holder as the view's
     * tag; the reuse branches in getView cast that tag back.
     */
    private MessageViewHolder createViewHolder(View view) {
        MessageViewHolder holder = new MessageViewHolder();
        holder.unreadIcon = (ImageView) view.findViewById(R.id.iv_unread);
        holder.title = (TextView) view.findViewById(R.id.tv_item_title);
        holder.content = (TextView) view.findViewById(R.id.tv_item_content);
        holder.time = (TextView) view.findViewById(R.id.tv_item_time);
        view.setTag(holder);
        return holder;
    }

    final class MessageViewHolder {
        public ImageView unreadIcon;
        public TextView title;
        public TextView content;
        public TextView time;
    }
}
