/*
 * Shows a category browsing page hosted by MainActivity. It inflates a two-list layout with search
 * and station bars. It fetches the top-level categories when the page becomes visible with its
 * view built and no catalogues held yet. loadData checks connectivity first: offline, it shows the
 * no-network layout and a toast; online, it posts the category request with a loading dialog and
 * hands the reply to BaskCategoryResponseHandler. loadSecondCategory posts a request for one
 * category's children to BaskListResponseHandler. Clicks lead to the home tab, the network
 * settings or a reload, and the nearby station screen.
 */
package com.alveno.cs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.EmptyActivity;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.activity.NearbyStationActivity;
import com.alveno.cs.adapter.CategoryAdapter2;
import com.alveno.cs.adapter.ThirdCategoryAdapter;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.entity.Category;
import com.alveno.cs.entity.FirstCatalogue;
import com.alveno.cs.entity.FirstCategory;
import com.alveno.cs.homefragment.bean.ServiceStationBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.view.TopSearchLayout;
import com.alveno.cs.homefragment.view.TopServiceStationLayout;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BaskFragment extends BaseFragment implements View.OnClickListener
{
    View rootView;
    ListView leftListView;
    ListView rightListView;
    CategoryAdapter2 leftAdapter;
    ThirdCategoryAdapter rightAdapter;
    RelativeLayout noInternetLayout;
    RelativeLayout noGoodsLayout;
    LinearLayout secondCatalogueLayout;
    /**
     * Created empty in onCreateView; while it is null or empty, each visible hint with a built
     * view triggers loadData again.
     */
    List<FirstCatalogue> firstCatalogues;
    String categoryId;
    private TextView goAroundText; // 跳转至首页按钮
    private TextView noInternetGoAroundText;
    private TextView titleView;
    /**
     * Stays null when the cast in onAttach fails; onClick and hasLocation check for that before
     * using it.
     */
    private MainActivity mainActivity = null;
    private List<Category> categories; //第一级的目录名
    private List<FirstCategory> rightItems;//第三级的目录名
    private List<String> leftNames = new ArrayList<String>();
    private List<String> rightNames = new ArrayList<String>();
    private List<String> tagNames = new ArrayList<String>();
    private TopSearchLayout searchLayout;
    private TopServiceStationLayout stationLayout;

    // 按一级目录id请求二级目录
    void loadSecondCategory(String categoryID)
    {
        CommonUtils.showDialogForLoading(getActivity(), "'", true);
        new StringBuilder("url--BaseSecon-->").append(String.format(AppConstants.secondCatUrl, categoryID));
        RequestParams params = new RequestParams();
        params.add("CategoryID", categoryID);
        // For a visitor the station id comes from the application object; otherwise it is read
        // from UserManager's current user, so that user must already be set.
        if (MyApplication.getInstance().isVisitor())
        {
            params.add("SSID", "" + MyApplication.getInstance().getSSId());
        }
        else
        {
            params.add("SSID", "" + UserManager.getInstance().getCurrentUser().getSsId());
        }
        HttpUtils.post(getActivity(), AppConstants.secondCatUrl, params, new BaskListResponseHandler(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it, so a call with false never loads.
        if (getUserVisibleHint())
        {
            if (firstCatalogues == null || firstCatalogues.isEmpty() || firstCatalogues.size() == 0)
            {
                // getView is null until onCreateView has returned, and loadData uses the layouts
                // found there, so a hint that arrives before the view exists loads nothing.
                if (getView() != null)
                {
                    loadData();
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mainActivity = (MainActivity) activity;
        }catch (Exception e){
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflation and view lookups happen here rather than in the empty findViewById. The lists
        // are recreated empty, so a rebuilt view starts with no categories and the next visible
        // hint reloads them.
        rootView = inflater.inflate(R.layout.activity_basksecondinfo, container, false);
        handler = new BaskFragmentHandler(this);
        leftListView = (ListView) rootView.findViewById(R.id.lv_leftId);
        rightListView = (ListView) rootView.findViewById(R.id.lv_rightId);
        titleView = (TextView) rootView.findViewById(R.id.tv_basksec_title);
        noGoodsLayout = (RelativeLayout) rootView.findViewById(R.id.i_mycar_noGoods);
        noInternetLayout = (RelativeLayout) rootView.findViewById(R.id.i_mycar_noInternet);
        secondCatalogueLayout = (LinearLayout) rootView.findViewById(R.id.ll_secondCataLayout);
        goAroundText = (TextView) rootView.findViewById(R.id.iv_without_goaround);
        noInternetGoAroundText = (TextView) rootView.findViewById(R.id.iv_withoutinternet_goaround);
        categories = new ArrayList<Category>();
        rightItems = new ArrayList<FirstCategory>();
        firstCatalogues = new ArrayList<FirstCatalogue>();
        categoryId = "40";
        MainActivity activity = (MainActivity) getActivity();
        stationLayout = (TopServiceStationLayout) rootView.findViewById(R.id.top_station);
        searchLayout = (TopSearchLayout) rootView.findViewById(R.id.ll_title_search);
        searchLayout.setBackGround_White();
        // Hands both top bars to the host's setVisitor; hasLocation makes the same call again
        // later.
        activity.setVisitor(searchLayout, stationLayout);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    private void loadData()
    {
        // When offline, only the no-network layout is shown and the category area is hidden;
        // nothing is requested until the retry button is tapped or the page is shown again.
        if (!CommonUtils.isNetworkConnected(getActivity()))
        {
            noInternetLayout.setVisibility(View.VISIBLE);
            noGoodsLayout.setVisibility(View.GONE);
            secondCatalogueLayout.setVisibility(View.GONE);
            ToastUtils.showToast(getActivity(), "当前设备未连接网络，请稍后重试", Toast.LENGTH_SHORT);
        }
        else
        {
            String categoryUrl = AppConstants.firstGoodCategoryUrl;
            CommonUtils.showDialogForLoading(getActivity(), "数据加载中，请稍后。", true);
            RequestParams params = new RequestParams();
            HttpUtils.post(getActivity(), categoryUrl, params, new BaskCategoryResponseHandler(this));
        }
    }


    @Override
    public void initData()
    {

    }

    @Override
    public void fillView()
    {

    }

    @Override
    public void findViewById()
    {

    }

    @Override
    public void addListener()
    {
        // Both go-around buttons and the station bar use this fragment's onClick; taps on
        // left-list items go to BaskCategoryClickListener.
        goAroundText.setOnClickListener(this);
        noInternetGoAroundText.setOnClickListener(this);
        stationLayout.setOnClickListener(this);
        leftListView.setOnItemClickListener(new BaskCategoryClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs an analytics event each time the page resumes.
        MobclickAgent.onEvent(getActivity(),"baskUI");
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        // Instrumentation hooks record the click before it is handled.
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId())
        {
            case R.id.iv_without_goaround://跳转至首页；
                // Without a MainActivity host, this starts EmptyActivity and finishes the current
                // activity instead.
                if (mainActivity != null)
                {
                    mainActivity.goToTagHome();
                }
                else
                {
                    Intent intent = new Intent(getActivity(), EmptyActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
                break;
            case R.id.iv_withoutinternet_goaround://去设置或重新加载
                // The choice depends on the button's current label: with the settings label it
                // opens the system settings, and with any other text it runs loadData again.
                if (noInternetGoAroundText.getText().toString().equals("去设置"))
                {
                    CommonUtils.openSetting(getActivity());
                }
                else
                {
                    loadData();
                }
                break;
            case R.id.top_station:
                // Clears the from-home flag, then passes the current station id and the location's
                // ParamStr to NearbyStationActivity.
                MyApplication.getInstance().setIsFromHome(false);
                MyApplication manger = MyApplication.getInstance();
                ServiceStationBean stationBean = new ServiceStationBean(manger.getSSId(), manger.getLocationBean().ParamStr);
                ActivityNavigator.turnToActivity(getActivity(), NearbyStationActivity.class,stationBean);
                break;
        }
    }

    /**
     * Reapplies setVisitor to both top bars and does nothing without a MainActivity host; before
     * onCreateView it passes null bars.
     */
    public void hasLocation(){
        if (mainActivity != null){
            mainActivity.setVisitor(searchLayout,stationLayout);
        }
    }

}
