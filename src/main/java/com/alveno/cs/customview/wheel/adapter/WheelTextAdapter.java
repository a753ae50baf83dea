/*
 * Base class for the wheel's text items: subclasses supply the count and the text, and getItem
 * builds or refills a fixed-height single-line TextView. getItem styles each view by comparing its
 * index with the currentIndex fixed at construction. Every TextView it returns is also kept in
 * textViews, which only grows, so callers can restyle them after the selection moves.
 */
package com.alveno.cs.customview.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的文字项: 初始选中项用大号深色字, 其余用小号浅色字; 创建过的 TextView 都记在 getTestViews() 中,
 * 供对话框在滚动后重新设置选中项的样式
 */
public abstract class WheelTextAdapter {

    protected Context context;
    /**
     * Never changes, so views built later are still styled against this index.
     */
    private final int currentIndex;
    private final int selectedTextSize;
    private final int normalTextSize;
    /**
     * Id given to each new TextView; it stays 0 until setItemTextResource is called.
     */
    private int itemTextResourceId;
    private final ArrayList<View> textViews = new ArrayList<View>();
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    protected WheelTextAdapter(Context context, int currentIndex, int selectedTextSize, int normalTextSize) {
        this.context = context;
        this.currentIndex = currentIndex;
        this.selectedTextSize = selectedTextSize;
        this.normalTextSize = normalTextSize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public ArrayList<View> getTestViews() {
        return textViews;
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0 … count−1 yields null instead of a view.
        if (index < 0 || index >= getItemsCount())
            return null;
        // convertView must be a TextView; a refilled one keeps its id and height and only gets new
        // text and style.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setId(itemTextResourceId);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            // 40dp tall, which is 120px at density 3; WheelView takes this measured height as its
            // row height.
            textView.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                    context.getResources().getDisplayMetrics()));
        }
        // Refilled views are already listed, so this check keeps each TextView in the list once.
        if (!textViews.contains(textView)) {
            textViews.add(textView);
        }
        CharSequence text = getItemText(index);
        // Null text shows as an empty row.
        textView.setText(text == null ? "" : text);
        if (index == currentIndex) {
            // The one-argument setTextSize reads the size as sp.
            textView.setTextSize(selectedTextSize);
            textView.setTextColor(Color.argb(0xff, 0x33, 0x33, 0x33));
        } else {
            textView.setTextSize(normalTextSize);
            textView.setTextColor(Color.argb(0xff, 0xcc, 0xcc, 0xcc));
        }
        return textView;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
