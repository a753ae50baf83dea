/*
 * Shows a drop-down list in a popup and reports which row was tapped. setAdatper supplies the
 * SpinnerListAdapter, and refreshData passes new items and a selected index to it. A row tap
 * closes the popup and then forwards the position to the listener from setItemListener.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.R;
import com.alveno.cs.adapter.SpinnerListAdapter;

import java.util.List;

public final class SpinnerPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context context;
    //listview
    private ListView listView;
    private SpinnerListAdapter adapter;
    private SpinnerListAdapter.SpinnerItemClickListener itemClickListener;

    public SpinnerPopupWindow(Context mContext) {
        super(mContext);
        context = mContext;
        View convertView = LayoutInflater
                .from(context)
                .inflate(R.layout.spiner_window_layout,
                        null);
        setContentView(convertView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Fully transparent background, so only the list layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00);//实例化一个colorDrawable
        this.setBackgroundDrawable(dw);
        listView = (ListView) convertView.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);//监听器
    }

    public void setItemListener(SpinnerListAdapter.SpinnerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setAdatper(SpinnerListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(this.adapter);
    }

    /**
     * Ignored when the list is null, the index is -1 or no adapter has been set, so call
     * setAdatper first.
     */
    public <T> void refreshData(List<T> list, int selIndex) {
        if (list != null && selIndex != -1 && adapter != null) {
            adapter.refreshData(list, selIndex);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Dismisses before notifying, so the listener runs with the popup already closed.
        dismiss();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

}
