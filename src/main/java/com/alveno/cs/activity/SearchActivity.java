/*
 * Runs the search screen: the user picks goods or supplier mode from a popup, then types a keyword
 * or taps a hot goods name or hot supplier, and is sent to a result activity. Each mode keeps its
 * own history in preferences as one comma-joined string. loadHistory splits that string, caches
 * the array and shows at most 15 entries. historyList2 is the list object that historyAdapter
 * reads, so mode switches refill it in place and call notifyDataSetChanged. searchType decides
 * which history key saveHistory, cleanHistory and loadHistory use, and onResume drops the caches
 * so history saved before leaving the screen is read again.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.adapter.CommUserAdapter;
import com.alveno.cs.adapter.ObjectAdapter;
import com.alveno.cs.adapter.ShopNameAdapter;
import com.alveno.cs.adapter.SpinnerListAdapter;
import com.alveno.cs.customview.AutoEditText;
import com.alveno.cs.customview.GuideDialog;
import com.alveno.cs.customview.MaxLengthTextWatcher;
import com.alveno.cs.customview.WithScrollGridView;
import com.alveno.cs.customview.SpinnerPopupWindow;
import com.alveno.cs.entity.ShopInfo;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索页面, <br/>
 * 主要功能是输入搜索内容后跳转到SearchRestultActivity
 * @see SearchResultActivity
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SpinnerListAdapter.SpinnerItemClickListener {

	/**
	 * 搜索按钮
	 */
	private TextView searchButton;
	/**
	 * 搜索关键字输入框
	 */
	AutoEditText searchEditText;
	/**
	 *  商品/商家 选择框
	 */
	private TextView spinnerView;
	/**
	 * 商品Adapter
	 */
	private ArrayAdapter<CharSequence> spinnerAdapter = null;
	/**
	 * 商品数组
	 */
	private String[] spinnerItems = {"商 品", "供货商"};
	/**
	 * 搜索提示语
	 */
	private String[] searchHints = {"请输入商品名称/品牌", "请输入供货商名称"};
	/**
	 * 热门储值供货商Gview
	 */
	WithScrollGridView supplierGrid;
	/**
	 * 热门储值供货商Gview的Adapter
	 */
	ShopNameAdapter supplierAdapter;
	/**
	 * 热门搜索 商品GView
	 */
	private WithScrollGridView goodsGrid;
	/**
	 * 热门搜索商品名
	 */
	private String[] hotGoodsNames = {"矿泉水", "瓜子", "糖", "牛奶", "康师傅", "绿茶", "酱油", "雪碧"};
	/**
	 * 商品PopupWindow Adapter
	 */
	private SpinnerListAdapter popupAdapter;
		/** 商品商家列表数据 */
	private List<String> spinnerItemList = new ArrayList<String>();
	/** 热门搜索商品名称 */
	private List<String> hotGoodsList = new ArrayList<String>();
	/** 搜索历史展示控件 */
	private ListView historyList;
	/** 搜索历史适配器 */
	private HistoryAdapter historyAdapter;
	/** 清除搜索历史额按钮 */
	private TextView cleanHistoryView;
	/**
	 * Raw goods history string, left "" until loadHistory reads a non-empty stored value; onStart
	 * checks it to hide the history views.
	 */
	private String goodsHistoryText = "";
	/**
	 * Cached split of the goods history; null means loadHistory must re-read preferences.
	 */
	private String[] goodsHistoryItems = null;
	private String supplierHistoryText = "";
	private String[] supplierHistoryItems = null;
	/**
	 * List currently bound to historyAdapter; onItemClick(int) mutates it in place rather than
	 * rebinding the adapter.
	 */
	List<String> historyList2 = null;
	private LinearLayout hotSearchLayout;
	/** 搜索框内容 */
	String keyword = "";
	/** 商品/供货商选择弹窗 */
	private SpinnerPopupWindow spinnerPopup;
	/** 搜索商品ID */
	private static int TYPE_GOODS = 1;
	/** 搜索提供商ID */
	private static int TYPE_SUPPLIER  = 2;
	/**
	 * -1 until initView sets TYPE_GOODS; the values 1 and 2 match the literal cases in
	 * loadHistory.
	 */
	private int searchType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		findViews();
		initView();
	}

	@Override
	protected final void findViews() {
		searchButton = (TextView) findViewById(R.id.tv_search);
		searchEditText = (AutoEditText) findViewById(R.id.et_search);
		spinnerView = (TextView) findViewById(R.id.tv_spinner);
		goodsGrid = (WithScrollGridView) findViewById(R.id.gv);
		supplierGrid = (WithScrollGridView) findViewById(R.id.gv_supplier);
		historyList = (ListView) findViewById(R.id.lv_history_result);
		cleanHistoryView = (TextView) findViewById(R.id.tv_clean_history);
		hotSearchLayout = (LinearLayout) findViewById(R.id.ll_hot_search);
	}
	
	@Override
	protected void initView() {
		searchButton.setOnClickListener(this);
		spinnerView.setOnClickListener(this);
		// 使用自定义的EditText，限制输入的长度
        searchEditText.addTextChangedListener(new MaxLengthTextWatcher(this, 20, searchEditText));
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		// Arrays.asList gives a fixed-size view of hotGoodsNames, so a grid position indexes
		// hotGoodsNames directly in onItemClick.
		hotGoodsList = Arrays.asList(hotGoodsNames);
		goodsGrid.setAdapter(new CommUserAdapter(this, hotGoodsList));
		goodsGrid.setOnItemClickListener(this);
		
		shops = new ArrayList<ShopInfo>();
		supplierAdapter = new ShopNameAdapter(this, shops);
		supplierGrid.setAdapter(supplierAdapter);
		supplierGrid.setOnItemClickListener(this);

		// 自定义的ListPopup，代码里写的。
		popupAdapter = new ObjectAdapter(this);
		// Popup positions 0 and 1 index spinnerItems and searchHints in parallel when an item is
		// picked.
		spinnerItemList = Arrays.asList(spinnerItems);
		popupAdapter.refreshData(spinnerItemList, 0);
		spinnerPopup = new SpinnerPopupWindow(this);
		spinnerPopup.setAdatper(popupAdapter);
		spinnerPopup.setItemListener(this);
		
		cleanHistoryView.setOnClickListener(this);
		// Goods mode is the starting mode, so onResume's first loadHistory call reads goods
		// history.
		searchType = TYPE_GOODS;
		historyList.setOnItemClickListener(new SearchItemClickListener(this));
	}
	
	/**
	 * 获取不同类型的历史记录
	 * @param type 搜索类型 商品/供应商
	 */
	private List<String> loadHistory(int type){
		List<String> historyItemList = new ArrayList<String>();
		// Types other than 1 and 2 fall through and return the empty list.
		switch (type) {
		case 1:	// 商品
			if(goodsHistoryItems == null){
				goodsHistoryText = getGoodsHistory();
				// An empty stored string leaves the cache null and returns an empty list, so the
				// next call reads preferences again.
				if(!goodsHistoryText.equals("")){
					goodsHistoryItems = goodsHistoryText.split(",");
					historyItemList = new ArrayList<String>(Arrays.asList(goodsHistoryItems));
					// Example: 20 stored keywords give a 15-element subList view of the first 15,
					// newest first as saveHistory orders them.
					if(historyItemList.size() > 15){
						// 历史最多记录 15 条，多余的截掉
						historyItemList = historyItemList.subList(0, 15);
					}
				}
			}else{
				historyItemList = new ArrayList<String>(Arrays.asList(goodsHistoryItems));
				if(historyItemList.size() > 15){
					historyItemList = historyItemList.subList(0, 15);
				}
			}
			break;
		case 2: // 供应商
			if(supplierHistoryItems == null){
				supplierHistoryText = getSupplierHistory();
				if(!supplierHistoryText.equals("")){
					supplierHistoryItems = supplierHistoryText.split(",");
					historyItemList = new ArrayList<String>(Arrays.asList(supplierHistoryItems));
					if(historyItemList.size() > 15){
						// 历史最多记录 15 条，多余的截掉
						historyItemList = historyItemList.subList(0, 15);
					}
				}
			}else{
				historyItemList = new ArrayList<String>(Arrays.asList(supplierHistoryItems));
				if(historyItemList.size() > 15){
					// 历史最多记录 15 条，多余的截掉
					historyItemList = historyItemList.subList(0, 15);
				}
			}
			break;
		}
		return historyItemList;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.tv_search:
			// Trimmed, so input of only spaces counts as empty and shows the toast instead of
			// searching.
			keyword = searchEditText.getText().toString().trim();
			if(!TextUtils.isEmpty(keyword)){
				MobclickAgent.onEvent(this, "searchClickSearch");
				// 搜索
				doSearch(keyword);
			}else{
				displayToast("请您输入要搜索的内容");
			}
			break;
		case R.id.tv_spinner: // 弹出商品PopupWindow
			// The width is set before every show from the x60 dimension resource.
			spinnerPopup.setWidth((int) getResources().getDimension(R.dimen.x60));
			// When the popup is a PopupWindow, the show goes through VdsAgent so the tracking SDK
			// sees it.
			if(!(spinnerPopup instanceof PopupWindow)){
				spinnerPopup.showAsDropDown(spinnerView);
			}else{
				VdsAgent.showAsDropDown((PopupWindow) spinnerPopup, spinnerView);
			}
			break;
		case R.id.tv_clean_history: // 清空历史记录
			// Only the current mode's history is cleared; the views are hidden here because
			// cleanHistory does not touch them.
			cleanHistory();
			historyList.setVisibility(View.GONE);
			cleanHistoryView.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onResume runs after this and sets visibility again from the freshly loaded history.
		if(goodsHistoryText.equals("")){
			historyList.setVisibility(View.GONE);
			cleanHistoryView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// 这是引导界面
		if(PreferenceUtils.getBoolean(this, "pref_name_show_guide_dialog", "show_guide_dialog_search", true)){
			PreferenceUtils.putBoolean(this, "pref_name_show_guide_dialog", "show_guide_dialog_search", false);
			new GuideDialog(this, R.style.Dialog).show(0, 0);
		}
		
		// saveHistory writes only to preferences, so the caches are dropped here to pick up
		// keywords saved before leaving the screen.
		goodsHistoryItems = null;
		supplierHistoryItems = null;
		if(historyList2 != null) historyList2.clear();
		// Loads for the current mode, so returning from a supplier search shows supplier history.
		historyList2 = loadHistory(searchType);
		if(historyList2 == null || historyList2.isEmpty()){
			historyList.setVisibility(View.GONE);
			cleanHistoryView.setVisibility(View.GONE);
		}else{
			if(historyList.getVisibility() != View.VISIBLE) // 不是可视状态则可视。
			{
				historyList.setVisibility(View.VISIBLE);
				cleanHistoryView.setVisibility(View.VISIBLE);
			}
		}
		// A new adapter is bound on every resume because historyList2 was just replaced by a new
		// list.
		historyAdapter = new HistoryAdapter(historyList2);
		historyList.setAdapter(historyAdapter);
	}
	
	@Override
	public void onItemClick(int index) {
		spinnerView.setText(spinnerItems[index]);
		searchEditText.setHint(searchHints[index]);
		List<String> historyItemList = new ArrayList<String>();
		switch (index) {
		case 0: // 商品
			// Keyword and input are cleared only on a real mode change; choosing the same mode
			// again keeps the text.
			if(searchType != TYPE_GOODS){
				keyword = "";
				searchEditText.setText("");
				searchType = TYPE_GOODS;
			}
			historyItemList = loadHistory(TYPE_GOODS);
			if(supplierGrid.getVisibility() != View.GONE)
			supplierGrid.setVisibility(View.GONE);
			if(goodsGrid.getVisibility() != View.VISIBLE)
			goodsGrid.setVisibility(View.VISIBLE);
			break;
			
		case 1: // 供应商
			// Supplier mode shows the hot supplier grid and hides the hot goods grid.
			MobclickAgent.onEvent(this, "searchClickSupplier");
			if(searchType != TYPE_SUPPLIER){
				keyword = "";
				searchEditText.setText("");
				searchType = TYPE_SUPPLIER;
			}
			historyItemList = loadHistory(TYPE_SUPPLIER);
			if(goodsGrid.getVisibility() != View.GONE)
				goodsGrid.setVisibility(View.GONE);
				if(supplierGrid.getVisibility() != View.VISIBLE)
				supplierGrid.setVisibility(View.VISIBLE);
			// 热门供货商尚未加载时才请求
			if(shops.isEmpty()){
				getHotSupplierFromHttp();
			}
			break;
		}
		if(historyItemList != null && !historyItemList.isEmpty()){
			if(historyList.getVisibility() != View.VISIBLE) // 不是可视状态则可视。
			{
				historyList.setVisibility(View.VISIBLE);
				cleanHistoryView.setVisibility(View.VISIBLE);
			}
			// Refilling the bound list in place lets notifyDataSetChanged redraw without a new
			// adapter.
			historyList2.clear();
			historyList2.addAll(historyItemList);
			historyAdapter.notifyDataSetChanged();
		}else{
			historyList.setVisibility(View.GONE);
			cleanHistoryView.setVisibility(View.GONE);
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		VdsAgent.onItemClick(this, adapterView, view, position, id);
		if(adapterView == goodsGrid) {
			MobclickAgent.onEvent(this, "searchHotGoods");
			// The keyword is put in the box as well, so it is still shown after returning from the
			// result screen.
			searchEditText.setText(hotGoodsNames[position]);
			keyword = hotGoodsNames[position];
			doSearch(keyword);
		}
		// 热门搜索 供应商点击
		else if(adapterView == supplierGrid)
		{
			MobclickAgent.onEvent(this, "searchHotSupplier");
			// Saved under searchType's key, then SearchResultActivity opens directly with the
			// shop's id, name and terms and type disabledFlag, without going through doSearch.
			saveHistory(shops.get(position).getShopName());
			Bundle bundle = new Bundle();
			bundle.putString("content", shops.get(position).getShopName());
			bundle.putString("ShopsID", shops.get(position).getShopsID() + "");
			bundle.putString("type", AppConstants.disabledFlag);
			bundle.putString("DispatCondition", shops.get(position).getDispatCondition());
			bundle.putString("Proxy", shops.get(position).getProxy());
			bundle.putString("SalesPromotion", shops.get(position).getSalesPromotion());
			startActivity(SearchResultActivity.class, bundle);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	/**
	 * 获取历史记录组文本
	 */
	private String getGoodsHistory(){
		String goodsHistory = PreferenceUtils.getString(context, "result_histoy");
		return goodsHistory;
	}
	/**
	 * 获取历史记录组文本
	 */
	private String getSupplierHistory(){
		String supplierHistory = PreferenceUtils.getString(context, "result_supplier_history");

		return supplierHistory;
	}
	
	/**
	 * Saves the keyword to history, then picks the result screen from the spinner's current text.
	 */
	void doSearch(String keyword){
		if(TextUtils.isEmpty(keyword)) return;
		saveHistory(keyword);
		Bundle bundle = new Bundle();
		// 去掉关键字中的逗号
		String sendKeyword = keyword.replace(",", "");
		bundle.putString("content", sendKeyword);
		String ss = spinnerView.getText().toString().trim(); 
		new StringBuilder("ss = ").append(ss).append("  ss.equals(商品) = ").append(ss.equals("商品"));
		// Spinner text equal to R.string.goods opens SearchResultActivity with enabledFlag; any
		// other text opens SearchSupplierResultActivity with disabledFlag.
		if(spinnerView.getText().toString().trim().equals(getResources().getString(R.string.goods))){ // 商品在前面
			bundle.putString("type", AppConstants.enabledFlag);
			startActivity(SearchResultActivity.class, bundle);
		}else{												// 供应商在前面
			bundle.putString("type", AppConstants.disabledFlag);
			startActivity(SearchSupplierResultActivity.class, bundle);
		}
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 保存搜索历史
	 */
	private void saveHistory(String history) {

		if(TextUtils.isEmpty(history)) return;
		
		// history格式     历史关键字，逗号分隔着，如 矿泉水,雪碧,康帅傅
		List<String> keywordList = CommonUtils.StringToList(searchType == TYPE_GOODS ? getGoodsHistory() : getSupplierHistory());

		if(keywordList != null){ 	// 已存在则删除，重新添加到最前。
			keywordList = CommonUtils.findStringAndDelete(keywordList, history);
		} else {					// 没有历史记录时新建列表
			keywordList = new ArrayList<String>();
		}
		// 将此关键字添加到keywordList
		keywordList.add(0, history);
		String historyTemp = CommonUtils.listToString(keywordList);
		
		// The key must match the mode read above, or the history would be written to the other
		// mode.
		PreferenceUtils.putString(context, searchType == TYPE_GOODS ? "result_histoy" : "result_supplier_history", historyTemp);
	}

	/**
	 * 清除搜索历史
	 */
	public void cleanHistory(){
		// Resets both the stored string and the cache, so the next loadHistory for this mode
		// returns an empty list.
		if(searchType == TYPE_GOODS){
			PreferenceUtils.putString(context, "result_histoy", "");
			goodsHistoryItems = null;
		}else {
			PreferenceUtils.putString(context, "result_supplier_history", "");
			supplierHistoryItems = null;
		}
	}

	/**
	 * 历史记录适配器
	 */
    public final class HistoryAdapter extends BaseAdapter {

    	/**
    	 * Holds the list it is given, not a copy, so changes made through historyList2 show on the
    	 * next notifyDataSetChanged.
    	 */
    	public List<String> historyItems = null;

    	public HistoryAdapter(List<String> historyItems){
    		this.historyItems = historyItems;
    	}

		@Override
		public final int getCount() {
			return historyItems.size();
		}

		@Override
		public final Object getItem(int position) {
			return historyItems.get(position);
		}

		@Override
		public final long getItemId(int position) {
			// The position doubles as the id, since history entries have no id of their own.
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, which is
			// affordable with at most 15 rows.
			convertView = LayoutInflater.from(context).inflate(R.layout.history_list_iten, null);
			TextView textView = (TextView) convertView.findViewById(R.id.tv_history_item);
			if (historyItems != null) {
				textView.setText(historyItems.get(position));
			}
			return convertView;
		}
	}

	@Override
	protected void onDestroy() {
		// The activity is removed from the application's tracking by its fully qualified class
		// name before the superclass teardown.
		removeActivityFromApplication("com.alveno.cs.activity.SearchActivity");
		super.onDestroy();
	}

	/** 
	 * 获取热门储值供货商
	 */
	public void getHotSupplierFromHttp() {
		// 显示加载对话框
		CommonUtils.showDialogForLoading(SearchActivity.this,
    			"正在搜索...", false);
		// Reads the current user's ssId and supermarket id for the query; both calls assume a
		// logged-in user.
		int ssId = UserManager.getInstance()
				.getCurrentUser().getSsId();
		int supermarketId = UserManager.getInstance()
				.getCurrentUser().getSupmarketId();
		// The ids are appended as query parameters to hotShopsUrl; the response is passed to
		// SearchHotShopHandler.
		HttpUtils.get(SearchActivity.this, AppConstants.hotShopsUrl
				+ "ssId=" + ssId + "&supermarketId="
				+ supermarketId, new SearchHotShopHandler(SearchActivity.this));
	}
	
	List<ShopInfo> shops;

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// While the loading dialog is showing, Back only hides it; otherwise Back finishes the
    	// activity. In both cases the key is still passed to super.
    	if (keyCode == KeyEvent.KEYCODE_BACK) { 
    		if(CommonUtils.dialogIsShowing()) CommonUtils.hideDialogForLoading();
    		else finish();
        }
		return super.onKeyDown(keyCode, event);
	}
	
}
