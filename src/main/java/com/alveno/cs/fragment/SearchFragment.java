/*
 * Search page fragment that shows search history as tappable tags in a FlowGroupView, next to
 * hot-search and brand groups that SearchActivity2 fills. The page field picks the history shown:
 * 0 reads goods history from "result_histoy" and 1 reads supplier history from
 * "result_supplier_history". Each history is read from preferences into a cached array and reused
 * until reLoadHistory or cleanHistory clears that cache. setPage has to be called before the view
 * is created, since the default page of -1 matches neither case and shows the no-history text.
 */
package com.alveno.cs.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.R;
import com.alveno.cs.activity.SearchActivity2;
import com.alveno.cs.customview.FlowGroupView;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.entity.Brand;
import com.alveno.cs.entity.GoodsCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索页面 自定义标签处理.
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener {

	private TextView cleanHistoryView, noHistoryView;
	private FlowGroupView hotView, brandView, historyView;
	/**
	 * Host activity, captured in onCreateView; loadHistory, setBrandsList, addHotSearch and
	 * cleanHistory all use it, so they need onCreateView to have run.
	 */
	SearchActivity2 activity;
	/** 0:搜索商品名称;1:搜索供应商名称 */
	private int page = -1;
	// 商品历史记录
	private String historyText = "";
	/**
	 * Cached split of historyText; null means the goods history has not been read from preferences
	 * yet.
	 */
	private String[] historyArray = null;
	// 供应商历史记录
	private String supplierHistoryText = "";
	private String[] supplierHistoryArray = null;
	/**
	 * History entries currently shown, capped at eight.
	 */
	private List<String> historyList = null;
	private List<Brand> brandList;
	private List<GoodsCategory> hotList;
	/**
	 * Padding in pixels taken from R.dimen.x4 in onCreateView; each tag uses twice this value
	 * horizontally.
	 */
	private int itemPadding = -1;
	private boolean loaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (SearchActivity2) getActivity();
		// The layout is inflated with a null parent, so the root view's layout params from XML are
		// not applied.
		View view = inflater.inflate(R.layout.search_fragment, null);
		historyView = (FlowGroupView) view.findViewById(R.id.flow_history);
		brandView = (FlowGroupView) view.findViewById(R.id.flow_brand);
		cleanHistoryView = (TextView) view
				.findViewById(R.id.tv_clean_history);
		noHistoryView = (TextView) view.findViewById(R.id.tv_no_history);
		hotView = (FlowGroupView) view.findViewById(R.id.flow_hot);
		itemPadding = (int) getResources().getDimension(R.dimen.x4);
		// History is built as soon as the views exist, and it reads page, so setPage must come
		// first.
		loadHistory();
		return view;
	}

	@Override
	public void findViewById() {
	}

	@Override
	public void addListener() {
		cleanHistoryView.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void fillView() {
	}

	/**
	 * 设置商品历史记录
	 */
	private void loadHistory() {
		historyList = new ArrayList<String>();
		// A page of -1, or any value other than 0 and 1, matches no case, leaving historyList
		// empty.
		switch (page) {
		case 0:
			if (historyArray == null) {
				historyText = PreferenceUtils.getString(activity,
						"result_histoy");
				// Empty stored text leaves historyList empty and historyArray null, so the next
				// loadHistory reads preferences again.
				if (!historyText.equals("")) {
					// Entries are comma-separated; "a,b,c" gives three tags.
					historyArray = historyText.split(",");
					historyList = new ArrayList<String>(
							Arrays.asList(historyArray));
					// Only the first eight are kept; with 10 saved entries, entries 0 to 7 become
					// tags.
					if (historyList.size() > 8) {
						historyList = historyList.subList(0, 8);
					}
				}
			} else {
				// The cached array is reused, so preference changes made elsewhere stay unseen
				// until reLoadHistory clears it.
				historyList = new ArrayList<String>(Arrays.asList(historyArray));
				if (historyList.size() > 8) {
					historyList = historyList.subList(0, 8);
				}
			}
			break;
		case 1:
			if (supplierHistoryArray == null) {
				supplierHistoryText = PreferenceUtils.getString(activity,
						"result_supplier_history");
				if (!supplierHistoryText.equals("")) {
					supplierHistoryArray = supplierHistoryText.split(",");
					historyList = new ArrayList<String>(
							Arrays.asList(supplierHistoryArray));
					if (historyList.size() > 8) {
						historyList = historyList.subList(0, 8);
					}
				}
			} else {
				historyList = new ArrayList<String>(
						Arrays.asList(supplierHistoryArray));
				if (historyList.size() > 8) {
					historyList = historyList.subList(0, 8);
				}
			}
			break;
		}
		
		// With no entries, the no-history text is shown and the clear button hidden; historyView's
		// own visibility is left as it was.
		if(historyList.isEmpty()){
			noHistoryView.setVisibility(View.VISIBLE);
			cleanHistoryView.setVisibility(View.GONE);
		}else {
			int count = historyList.size();
			// These checks undo what cleanHistory did, which hid historyView and the clear button.
			if(historyView.getVisibility() != View.VISIBLE){
				historyView.setVisibility(View.VISIBLE);
			}
			if(noHistoryView.getVisibility() != View.GONE){
				noHistoryView.setVisibility(View.GONE);
			}
			if(cleanHistoryView.getVisibility() != View.VISIBLE){
				cleanHistoryView.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < count; i++) {
				final String text = historyList.get(i);
				TextView itemView = new TextView(activity);
				ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Margins are raw pixels, 15 on each side, while padding comes from the dimension
				// resource.
				lp.setMargins(15, 15, 15, 15);
				itemView.setLayoutParams(lp);
				itemView.setBackgroundResource(R.drawable.corner_icon_white);
				itemView.setText(text);
				itemView.setGravity(Gravity.CENTER);
				itemView.setPadding(itemPadding * 2, itemPadding, itemPadding * 2,
						itemPadding);
				// setTextSize with a plain number uses scaled pixels.
				itemView.setTextSize(15);
				itemView.setSingleLine();
				itemView.setEllipsize(TextUtils.TruncateAt.END);
				itemView.setTextColor(getResources().getColor(
						R.color.content));
				// Each tag gets its own listener holding this fragment and the tag view itself.
				itemView.setOnClickListener(new SearchHistoryClickListener(this,itemView));
				historyView.addView(itemView);
				historyView.requestLayout();
			}
		}
	}
	
	/**
	 * 重新加载历史记录 
	 */
	public void reLoadHistory() {
		// Clearing both caches forces the next loadHistory to read preferences again for whichever
		// page is active.
		historyArray = null;
		supplierHistoryArray = null;
		// historyView is null before onCreateView, so this does nothing until the view exists.
		// removeAllViews is needed because loadHistory only adds tags and would otherwise
		// duplicate them.
		if(historyView != null){
			historyView.removeAllViews();
			loadHistory();
		}		
	}
	
	public void setPage(int pageIndex){
		this.page = pageIndex;
	}
	
	public void setHotList(List<GoodsCategory> list){
		hotList = list;
		addHotSearch();
	}
	
	public void setBrandsList(List<Brand> list){
		brandList = list;
		// The brand list is stored here, but the activity builds the brand tags into brandView.
		activity.addBrands(brandView);
	}
	
	public void addHotSearch(){
		activity.addHotSearch(hotView);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.tv_clean_history:
			cleanHistory();
			break;
		default:
			break;
		}
	}

	public void cleanHistory() {
		// Any page other than 0, including -1, clears the supplier history.
		if (page == 0) {
			PreferenceUtils.putString(activity, "result_histoy", "");
			historyArray = null;
		}else {
			PreferenceUtils.putString(activity, "result_supplier_history", "");
			supplierHistoryArray = null;
		}
		// Only visibility changes here; the tag views stay inside historyView until reLoadHistory
		// removes them.
		historyView.setVisibility(View.GONE);
		cleanHistoryView.setVisibility(View.GONE);
		noHistoryView.setVisibility(View.VISIBLE);
	}
	
}
