/*
 * Shows a screen where the user enters a red-envelope passphrase to claim it, above a paged list
 * of red-package records. onCreate sets the layout, then findViews builds two header views and a
 * footer around the XListView, then initView reads the current user, an optional "keyWord" extra
 * and cached banner and rule text before loading page 1. The button click posts the passphrase,
 * and load-more posts the next page. showReceiveResult turns a claim result code into a dialog.
 * refreshRedPackageList redraws the header and shows the rules and footer only while
 * redPackageList has items.
 */
package com.alveno.cs.homefragment.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.homefragment.adapter.RedPackageAdapter;
import com.alveno.cs.homefragment.bean.RedPackageBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.personal.activity.MyRedPackageActivity;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonParams;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.EventTracker;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取红包页面
 */
public class GetRedEnvelopeActivity extends BaseActivity implements View.OnClickListener, XListView.OnXListViewListener {
    /** 头部布局（口令、规则） */
    private View passwordHeaderView, rulesHeaderView;
    /** 红包图片 */
    private ImageView topImage;
    /** 口令、获取红包 */
    private EditText passwordEdit;
    private Button getButton;
    /** 规则内容 */
    private TextView rulesText;
    /**
     * Holds the rules block; refreshRedPackageList hides it while the record list is empty.
     */
    FrameLayout rulesContainer;
    
    /** 上拉加载脚步布局 */
    View footerView;
    /** 空布局 */
    private LinearLayout emptyView;
    TextView emptyText;
    /**
     * Set on emptyText in findViews, with a line break between the two sentences.
     */
    String emptyHint = "抱歉，没有红包记录\n快去抢红包吧";
    ImageView emptyImage;
    
    XListView listView;
    /**
     * The same instance is handed to the adapter in initView, so rows change by mutating this list
     * and calling notifyDataSetChanged, not by replacing it.
     */
    List<RedPackageBean> redPackageList;
    RedPackageAdapter adapter;
    
    /**
     * Time of the last accepted claim click, used for a 500 ms debounce in onClick.
     */
    long lastClickTime;

    public DisplayImageOptions displayOptions;

    // 红包记录请求的 ParamId
    private final  int paramId = 2; 
    
    //界面传值参数
    String keyWord = "";
    /**
     * Stays -1 until initView reads the current user.
     */
    private int userId = -1;
    
    //分页参数
    int currentPage = 1;
    /**
     * currentPage is 1-based; each list request asks for pageSize records of that page.
     */
    int pageSize = 10;
    
    private int pendingFlag = -1;
    
    /**
     * Both are loaded from preferences in initView and drawn by refreshHeader.
     */
    String imageUrl = "";
    String ruleText = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must exist before findViews looks up views, and initView uses
        // the views findViews stores.
        setContentView(R.layout.activity_get_red_envelope);
        findViews();
        initView();
    }
    
    @Override
    protected final void findViews() {
        listView = (XListView) findViewById(R.id.scroll_lv_red_envelope);
        //表头
        rulesHeaderView = LayoutInflater.from(this).inflate(R.layout.item_red_package_guize, null);
        passwordHeaderView = LayoutInflater.from(this).inflate(R.layout.item_red_package_kouling, null);
        //表尾
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_prestore_foot, null);
        //领取红包容器
        topImage = (ImageView) passwordHeaderView.findViewById(R.id.im_red_package_top);
        passwordEdit = (EditText) passwordHeaderView.findViewById(R.id.et_the_red_password);
        getButton = (Button) passwordHeaderView.findViewById(R.id.bt_get_red_envelope);
        
        rulesContainer = (FrameLayout) rulesHeaderView.findViewById(R.id.ll_red_package_guize_shouqi);
        //红包规则
        rulesText = (TextView) rulesHeaderView.findViewById(R.id.tv_red_package_rules);
        
        // The password header is added first, so it sits above the rules header. Both are attached
        // here, before initView sets the adapter.
        listView.addHeaderView(passwordHeaderView);
        listView.addHeaderView(rulesHeaderView);
        //底部
        listView.addFooterView(footerView);
        
        //空布局
        emptyView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.listview_emputy, null);
        emptyText = (TextView) emptyView.findViewById(R.id.emputy_tv);
        emptyImage = (ImageView) emptyView.findViewById(R.id.emputy_img);
        emptyText.setText(emptyHint);
        emptyImage.setImageResource(R.drawable.search_supplier_icon);
        
        getButton.setOnClickListener(this);
    }
    
    @Override
    protected void initView() {
        setTitle("寻口令 抢红包");
        setRightText("我的红包");
        /** 登录用户信息 */
        userId = UserManager.getInstance().getCurrentUser().getuId();
        
        Bundle bundle = this.getIntent().getExtras();
        if(null != bundle){
            // getString returns null when the extra is absent; TextUtils.isEmpty below treats null
            // as empty.
            keyWord = bundle.getString("keyWord");
        }
        if(!TextUtils.isEmpty(keyWord)){
            passwordEdit.setText(keyWord);
        }
        
        redPackageList = new ArrayList<RedPackageBean>();
        adapter = new RedPackageAdapter(this, redPackageList, R.layout.item_get_red_package);
        listView.setAdapter(adapter);
        // Only paging upward is used: pull-to-refresh is off, so onRefresh stays empty, and
        // load-more drives onLoadMore.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        imageUrl = PreferenceUtils.getString(this, "redpackageimage");
        ruleText = PreferenceUtils.getString(this, "redpackagerule");

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.top_empty_photo)
                .showImageForEmptyUri(R.drawable.top_empty_photo) 
                .showImageOnFail(R.drawable.red_package_banner) 
                .cacheInMemory(false) 
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build(); 

        // Draws the cached banner and rules before the first request is sent, so they appear
        // without waiting for the network.
        refreshHeader();
        //请求红包记录
        requestRedPackages(true);
    }
    
    /** 刷新顶部布局 */
    final void refreshHeader(){
        // Forces the banner to full screen width with wrapped height.
        int screenWidth = CommonParams.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        topImage.setLayoutParams(layoutParams);
        
        if(!TextUtils.isEmpty(imageUrl)){
            ImageHelper.getinstance(this).getImage(topImage, DataFormatUtils.getImage(imageUrl, 3),MyApplication.getInstance().defaultImageOptions);
        }else{
            topImage.setImageResource(R.drawable.red_package_banner);
        }
        
        if(!TextUtils.isEmpty(ruleText)){
            // The regex "\\\\n" matches a literal backslash followed by n. So stored text such as
            // a\nb (four characters) becomes a and b on two lines.
            rulesText.setText(ruleText.replaceAll("\\\\n", "\n"));
        }
    }
    
    /**
     * 获取红包列表
     */
    private void requestRedPackages(boolean showLoading){
    	//判断网络是否连接
        if(!CommonUtils.isNetworkConnected(this)){
            ToastUtils.showToast(this, "当前网络不可用，请检查网络", Toast.LENGTH_SHORT);
            // Returns before currentPage is touched, so a failed attempt leaves paging state as it
            // was.
            return ;
        }
        // If earlier pages produced nothing but the counter has advanced (say to 3), the next
        // request starts again from page 1.
        if(redPackageList.isEmpty() && currentPage > 1){
            currentPage = 1;
        }
        
        String url = AppConstants.rpRecordsUrl;
        RequestParams params = new RequestParams();
        params.put("ParamId", paramId);
        
        params.put("PageSize", pageSize);
        params.put("CurrentPage", currentPage);
        // showLoading is passed to the handler: true for the first load and false for load-more.
        HttpUtils.post(this, url ,params, new RedPackageListResponseHandler(this,showLoading));
    }

    /** 按领取结果的状态码弹出对应提示框 */
    void showReceiveResult(int code, String message, String amount) {
        // For code 3, an empty message, a literal "null" or a
        // message containing "口令不正确" is replaced by the fixed prompt.
        if (code == 3) {
            DialogUtils.getCryDialog(this,
                    TextUtils.isEmpty(message) || message.equals("null") || message.contains("口令不正确")
                    ? "口令有误，请重新输入！" : message,
                    "我知道了", new RedEnvelopeNoOpClickListener(this));
        } else {
            // Code 1 shows the success dialog with the amount, code 5 reports that everything is
            // claimed, code 500 shows nothing, and any other code shows the server message.
            switch (code) {
            case 1:
                DialogUtils.getRedPackageDialog(this, 0, amount, new RedEnvelopeOpenMyPackageListener(this));
                break;
            case 5:
                DialogUtils.getCryDialog(this, "很抱歉，红包已抢光", "我知道了", new RedEnvelopeSecondNoOpClickListener(this));
                break;
            default:
                if (code != 500) {
                    DialogUtils.getCryDialog(this,
                            TextUtils.isEmpty(message) || "null".equals(message)
                            ? getResources().getString(R.string.red_package_fail) : message,
                            "我知道了", new RedEnvelopeThirdNoOpClickListener(this));
                }
                break;
            }
        }
    }

    /** 数据返回后刷新头部与列表，无数据时隐藏规则和底部 */
    void refreshRedPackageList() {
        refreshHeader();
        if (!redPackageList.isEmpty()) {
            // Rules and footer become visible together, on the first non-empty result after being
            // hidden.
            if (rulesContainer.getVisibility() != View.VISIBLE) {
                rulesContainer.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.VISIBLE);
            }
            // The adapter is notified only in the non-empty branch; when the list is empty, only
            // the rules and footer are hidden.
            adapter.notifyDataSetChanged();
        } else {
            rulesContainer.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics hooks run for every click, before the view id is checked.
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);

        switch(v.getId()){
            //领取红包
        case R.id.bt_get_red_envelope:
            // This local shadows the keyWord field, which keeps the value from the intent.
            String keyWord = passwordEdit.getText().toString().trim();
            if(TextUtils.isEmpty(keyWord)){
                ToastUtils.showToast(GetRedEnvelopeActivity.this, "请输入红包口令" , Toast.LENGTH_SHORT);
            }else{
            	// The analytics event is sent before the debounce check, so rapid repeat taps are
            	// still counted.
            	MobclickAgent.onEvent(GetRedEnvelopeActivity.this, "clickGetRedPackage");
            	
 	            long currentMillis = System.currentTimeMillis();
 	        	// Taps less than 500 ms after the last accepted one are dropped. Example: accepted
 	        	// at 1000, tap at 1300 returns; tap at 1600 proceeds.
 	        	if(currentMillis - lastClickTime < 500){
  	        		return;
 	        	}
	        	// Updated before the network check, so a tap made while offline also starts the
	        	// 500 ms window.
	        	lastClickTime = currentMillis;
            	//判断网络是否连接
            	if(!CommonUtils.isNetworkConnected(this)){
            		ToastUtils.showToast(this, "当前网络不可用，请检查网络", Toast.LENGTH_SHORT);
                    return ;
               }
            	
	        	String url = AppConstants.redPackageByPwdUrl;
	            String kouling = passwordEdit.getText().toString().trim();
	        	if(!TextUtils.isEmpty(kouling)){
	        		CommonUtils.showDialogForLoading(context, "正在加载...", false);
	        		RequestParams params = new RequestParams();
	        		// ParamId here is the user's supermarket id, unlike the fixed paramId used for
	        		// the record list.
	        		params.put("ParamId", UserManager.getInstance().getCurrentUser().getSupmarketId());
	        		params.put("ParamStr", kouling);
	        		HttpUtils.post(this, url, params, new RedEnvelopeResponseHandler(this));
	        	}
            }
            
            break;

        }

    }
    
    @Override
    public void rightClick(View v) {
    	// The title's right text "我的红包" opens the user's own red-package screen with no extras.
    	ActivityNavigator.turnToActivity(this, MyRedPackageActivity.class, null);
    }
    
    @Override
    protected void onDestroy() {
    	// Removal is keyed by this literal class name, so it must be updated if the class is
    	// renamed or moved.
    	removeActivityFromApplication("com.alveno.cs.homefragment.activity.GetRedEnvelopeActivity");
    	super.onDestroy();
    }
    
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The page number advances before the request is sent, and only when one can be sent:
		// requestRedPackages returns early on no network.
		if (CommonUtils.isNetworkConnected(this)) {
			currentPage += 1;
		}
		// When offline, the page number stays the same and requestRedPackages shows the network
		// toast instead.
		requestRedPackages(false);
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Logs a "getRedPackage" event on every resume, including returning from the "我的红包"
    	// screen.
    	EventTracker.getInstance().onEvent("getRedPackage");
    }
    
}
