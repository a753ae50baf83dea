/*
 * Wraps one inflated item layout for list adapters. get either inflates a new layout and tags its
 * root with the new holder, or recovers the holder from a recycled view's tag. getView caches
 * findViewById results by id so repeated binds skip the tree search. The setters cast the cached
 * view to the needed widget type and return the holder for chaining.
 */
package com.alveno.cs.homefragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveno.cs.MyApplication;

/**
 *
 * 对于listView.GridView等的viewHolder的封装
 *
 */
public final class ViewHolder {

	/**
	 * 存放控件 的 集合
	 */
	private final SparseArray<View> views;

	/**
	 * item布局
	 */
	private View convertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.views = new SparseArray<View>();
		// attachToRoot is false because the list adds the returned view itself; the tag set next
		// is what get reads when the view is recycled.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	/**
	 * 获得一个ViewHolder
	 */
	public static ViewHolder get(Context context, View convertView,
								 ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// A recycled view's tag is cast back to ViewHolder; the layoutId argument only matters
		// when inflating.
		return (ViewHolder) convertView.getTag();
	}

	/**
	 * 通过id获得控件
	 */
	@SuppressWarnings("unchecked")
	public final <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		// An id missing from the layout stores null, so a lookup for that id repeats the search on
		// every call.
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// Unchecked cast: a wrong target type fails with ClassCastException where the caller uses
		// the result.
		return (T) view;
	}

	/**
	 * 获得item布局
	 */
	public final View getConvertView() {
		return convertView;
	}

	/**
	 * 为控件设置内容
	 */
	public final ViewHolder setText(int viewId, CharSequence text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	/**
	 * 为控件设置字体颜色
	 */
	public final ViewHolder setTextColor(int viewId, int color) {
		((TextView) getView(viewId)).setTextColor(color);
		return this;
	}

	/**
	 * 为控件设置背景
	 */
	public final ViewHolder setBackgroundResource(int viewId, int resId) {
		getView(viewId).setBackgroundResource(resId);
		return this;
	}

	/**
	 * 为checkbox设置选中
	 */
	public final ViewHolder setChecked(int viewId, Boolean checked) {
		((CheckBox) getView(viewId)).setChecked(checked);
		return this;
	}

	/**
	 * 设置控件的可见性
	 */
	public final ViewHolder setVisible(int viewId, int visible) {
		getView(viewId).setVisibility(visible);
		return this;
	}

	public final ViewHolder setImageResource(int viewId, int resId) {
		((ImageView) getView(viewId)).setImageResource(resId);
		return this;
	}

	public final ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
		((ImageView) getView(viewId)).setImageBitmap(bitmap);
		return this;
	}

	public final ViewHolder setImageByUrl(int viewId, String url) {
		// Loading is handed to MyApplication.setImageUrl with its defaultImageOptions.
		MyApplication.getInstance().setImageUrl((ImageView) getView(viewId), url, MyApplication.getInstance().defaultImageOptions);
		return this;
	}
}
