/*
 * Builds the sections of a home screen one call at a time: each init method creates or inflates a
 * view, inserts it into the container at the caller's index, sizes it, and wires its taps. The
 * constructor sets shared image options and stores itself in a static field. getInstance returns
 * that stored factory, or creates one with no container, so only factories built through the
 * constructor can add sections. Most list-backed sections collapse to zero height for a null or
 * empty list. setBean must run before isNoActivity can report anything, and initBanner must run
 * before setOpenHongBaoImg.
 */
package com.alveno.cs.homefragment.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.GoodsDetailActivity;
import com.alveno.cs.activity.SearchResultActivity;
import com.alveno.cs.customview.CustomListView;
import com.alveno.cs.customview.CustomToast;
import com.alveno.cs.customview.GuideDialog;
import com.alveno.cs.entity.User;
import com.alveno.cs.h5.bean.WebBean;
import com.alveno.cs.homefragment.adapter.ViewPagerAdapter;
import com.alveno.cs.homefragment.bean.BuyHistoryBean;
import com.alveno.cs.homefragment.bean.GuideBean;
import com.alveno.cs.homefragment.bean.HomeBannerBean;
import com.alveno.cs.homefragment.bean.HomeCategoryBean;
import com.alveno.cs.homefragment.bean.HomeDataBean;
import com.alveno.cs.homefragment.bean.HomeGHSBean;
import com.alveno.cs.homefragment.bean.HomeImgEnter;
import com.alveno.cs.homefragment.bean.HomeLiuLanHistoryBean;
import com.alveno.cs.homefragment.bean.HomePinPaiBean;
import com.alveno.cs.homefragment.bean.HomeVipRecommendBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.util.DensityUtils;
import com.alveno.cs.homefragment.view.CustomGridView;
import com.alveno.cs.homefragment.view.HomeBuyHistoryView;
import com.alveno.cs.homefragment.view.HomeCategoryView;
import com.alveno.cs.homefragment.view.HomeGlodGHSView;
import com.alveno.cs.homefragment.view.HomeLiuLanHistoryView;
import com.alveno.cs.homefragment.view.HomeMiaoShaView;
import com.alveno.cs.homefragment.view.HomePinPaiView;
import com.alveno.cs.homefragment.view.HomeVipRecommendView;
import com.alveno.cs.homefragment.view.MyViewPager;
import com.alveno.cs.homefragment.view.TopSearchLayout;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 创建section中子布局的工厂
 */

public final class HomeSectionFactory {

    /**
     * Columns per guide grid, which is also the number of guide items on each pager page.
     */
    final int gridColumns = 4;
    /**
     * Most recently constructed factory, returned by getInstance.
     */
    static HomeSectionFactory instance;
    /**
     * Set through setBean; while it is null, isNoActivity always returns false.
     */
    HomeDataBean homeData;
    DisplayImageOptions imageOptions;
    Context context;
    LinearLayout container;
    String notOpenMessage = "活动正在筹备中,敬请期待。";
    OnHongBaoReflashListener hongBaoListener;
    ImageView hongBaoImage;
    TopSearchLayout topSearchLayout;
    OnAdItemClickListener adItemClickListener;
    /**
     * One listener shared by the three shortcut images and the red package image. They are told
     * apart by the integer tags set on them: 0, 2, 1 and 1000.
     */
    View.OnClickListener itemClickListener = new HomeShortcutClickListener(this);

    /**
     * @param context   上下文
     * @param container 父容器
     */
    public HomeSectionFactory(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
        // The same placeholder is shown while loading, for an empty URI and on failure. Images are
        // cached in memory and on disk and scaled exactly to the view.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.moren)
                .showImageForEmptyUri(R.drawable.moren).showImageOnFail(R.drawable.moren)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.EXACTLY).build();

        // Each construction replaces the static instance, so a later factory supersedes an earlier
        // one.
        instance = this;
    }

    /**
     * The context is used only when no factory exists yet; the factory created here has a null
     * container.
     */
    public static HomeSectionFactory getInstance(Context context) {
        if (instance == null) {
            instance = new HomeSectionFactory(context, null);
        }
        return instance;
    }

    public final void setBean(HomeDataBean bean) {
        this.homeData = bean;
    }

    /**
     * Returns true and shows the not-open toast only when a home bean has been set and type is 0.
     * Any other type, or a missing bean, gives false with no toast.
     */
    public final boolean isNoActivity(int type) {
        boolean result = false;
        if (homeData != null && type == 0) {
            CustomToast.showToast(context, 0, notOpenMessage);
            result = true;
        }
        return result;
    }

    /**
     * Shows a members-only dialog with continue-browsing and go-to-login buttons, passing
     * LoginDialogListener as its listener.
     */
    public final void intercept(Activity activity) {
        DialogUtils.getNormalDialog(activity, "会员专享", context.getResources().getString(R.string.is_not_members),
                "继续浏览", "去登录", new LoginDialogListener(this));
    }

    public final void setOnOpenHongBaoReflashListener(OnHongBaoReflashListener listener) {
        hongBaoListener = listener;
    }

    /**
     * hongBaoImage is assigned only in initBanner, so that call has to come first.
     */
    public final void setOpenHongBaoImg(boolean visible) {
        if (visible)
            hongBaoImage.setVisibility(View.VISIBLE);
        else
            hongBaoImage.setVisibility(View.GONE);
    }

    /**
     * Inflates the banner, inserts it at index with the given height, and links the pager to the
     * ll_yuan layout. The pull-down image is wired to HongBaoReflashClickListener, and the pager
     * is returned for the caller to fill.
     */
    public final MyViewPager initBanner(int height, int index) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_pager_banner, null);
        LinearLayout yuanLayout = (LinearLayout) layout.findViewById(R.id.ll_yuan);
        hongBaoImage = (ImageView) layout.findViewById(R.id.img_hongbao_xiala);
        MyViewPager pager = (MyViewPager) layout.findViewById(R.id.my_pager);
        pager.setYuanLayout(yuanLayout);
        container.addView(layout, index);
        // Layout params exist only after addView: the view was inflated without a parent, so the
        // container creates default params when the view is inserted.
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        lp.height = height;
        layout.setLayoutParams(lp);
        hongBaoImage.setOnClickListener(new HongBaoReflashClickListener(this));
        return pager;
    }

    /**
     * Puts the guide items on a new pager at index, one grid of up to gridColumns items per page,
     * on an opaque white background.
     */
    public final void initGirdGuide(int height, List<GuideBean> list, int index) {
        MyViewPager viewPager = getViewPager(height, index);
        List<CustomGridView> gustomGridView = getGustomGridView(list, height);
        viewPager.setBackgroundColor(Color.argb(255, 255, 255, 255));
        viewPager.setAdapter(new ViewPagerAdapter<CustomGridView>(gustomGridView));
    }

    public final List<CustomGridView> getGustomGridView(List<GuideBean> list, int cellHeight) {
        // Ceiling of size / gridColumns: 9 items give 2 + 1 = 3 pages, 8 items give exactly 2, and
        // an empty list gives 0 pages.
        int pageCount = list.size() % gridColumns == 0 ? list.size()
                / gridColumns : list.size() / gridColumns + 1;
        List<CustomGridView> differentLevels = new ArrayList<CustomGridView>(pageCount);
        for (int i = 0; i < pageCount; i++) {
            CustomGridView gridView = new CustomGridView(context);
            gridView.setNumColumns(gridColumns);
            // Page i covers items i*4 up to i*4+4, and the last page runs to the end of the list.
            // With 9 items the ranges are 0-4, 4-8 and 8-9. The start offset i*4 is passed to the
            // adapter along with each sub-list.
            List<GuideBean> pageList = list.subList(i * gridColumns,
                    i == pageCount - 1 ? list.size() : ((i * gridColumns) + gridColumns));
            gridView.setAdapter(new GuideItemAdapter(this, context, pageList, i * gridColumns, cellHeight));
            differentLevels.add(gridView);
        }
        return differentLevels;
    }

    /**
     * Adds an empty pager at index, at full width and the given height; the callers fill it.
     */
    public final MyViewPager getViewPager(int height, int index) {
        MyViewPager pager = new MyViewPager(context);
        container.addView(pager, index);
        // The cast holds because the container is a LinearLayout, which gives inserted views
        // LinearLayout params.
        LayoutParams lp = (LayoutParams) pager.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = height;
        pager.setLayoutParams(lp);
        return pager;
    }

    /**
     * Collapses to zero height for a null or empty list, but the list is still handed to the view.
     * The height argument goes to the grid rather than to the section.
     */
    public final HomeVipRecommendView initHomeVipRecommend(int height, List<HomeVipRecommendBean> list, int index) {
        HomeVipRecommendView viewTitle = new HomeVipRecommendView(context);
        container.addView(viewTitle, index);
        LayoutParams lp = (LayoutParams) viewTitle.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        if (list == null || list.size() == 0) {
            lp.height = 0;
        }
        viewTitle.setLayoutParams(lp);
        viewTitle.setGridViewModle(list, height);
        viewTitle.setOnMoreClickListener(new VipRecommendClickListener(this));
        return viewTitle;
    }

    /**
     * Same collapse rule as the VIP recommend section, with no title or more button.
     */
    public final HomeMiaoShaView initHomeMiaoShaView(int height, List<HomeVipRecommendBean> list, int index) {
        HomeMiaoShaView viewTitle = new HomeMiaoShaView(context);
        container.addView(viewTitle, index);
        LayoutParams lp = (LayoutParams) viewTitle.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        if (list == null || list.size() == 0) {
            lp.height = 0;
        }
        viewTitle.setLayoutParams(lp);
        viewTitle.setGridViewModle(list, height);
        return viewTitle;
    }

    public final HomeCategoryView initFenLeiLayout(int height, List<HomeCategoryBean> list, int index) {
        HomeCategoryView viewTitle = new HomeCategoryView(context);
        container.addView(viewTitle, index);
        LayoutParams lp = (LayoutParams) viewTitle.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        // Unlike the other sections, only a null list collapses this one; an empty list keeps its
        // default height and gets the 10dp top margin.
        if (list == null) {
            lp.height = 0;
        } else {
            lp.topMargin = DensityUtils.dip2px(context, 10.0F);
        }
        viewTitle.setLayoutParams(lp);
        viewTitle.setText("热门分类");
        viewTitle.setGridViewModle(list, height);
        return viewTitle;
    }

    public final HomeBuyHistoryView initBuyHistoryLayout(int height, List<BuyHistoryBean> list, int index) {
        HomeBuyHistoryView viewTitle = new HomeBuyHistoryView(context);
        container.addView(viewTitle, index);
        LayoutParams lp = (LayoutParams) viewTitle.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        if (list == null || list.size() == 0) {
            lp.height = 0;
        } else {
            lp.topMargin = DensityUtils.dip2px(context, 10.0F);
        }
        viewTitle.setLayoutParams(lp);
        viewTitle.setText("购买历史");
        if (list != null) {
            if (!list.isEmpty()) {
                int size = list.size();
                // Trims the items to a multiple of four: 5 to 7 items become 4, 8 or more become
                // 8, and 1 to 4 are kept as they are.
                if (size > 4 && size < 8) {
                    list = list.subList(0, 4);
                } else if (size >= 8) {
                    list = list.subList(0, 8);
                }
            }
        }
        viewTitle.setGridViewModle(list, height);
        return viewTitle;
    }

    /**
     * Inflates the three-shortcut row at index with the given height. The images are set up only
     * when at least one desc string is passed, and the desc values themselves are never read.
     */
    public final void initTableThree(int height, int index, HomeDataBean bean, String... desc) {
        View three = LayoutInflater.from(context).inflate(R.layout.home_three_guide, null);
        container.addView(three, index);
        LayoutParams lp = (LayoutParams) three.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = height;
        if (desc != null && desc.length > 0) {
            ImageView ding = (ImageView) three.findViewById(R.id.img_dinghuohui);
            // The tags 0, 2 and 1 are what the shared click listener receives for these three
            // images.
            ding.setTag(0);
            ImageView tuan = (ImageView) three.findViewById(R.id.img_tuangou);
            tuan.setTag(2);
            ImageView man = (ImageView) three.findViewById(R.id.img_manZeng);
            man.setTag(1);
            ding.setImageResource(R.drawable.home_order_image);
            tuan.setImageResource(R.drawable.home_group_image);
            man.setImageResource(R.drawable.home_full_image);
            ding.setOnClickListener(itemClickListener);
            tuan.setOnClickListener(itemClickListener);
            man.setOnClickListener(itemClickListener);

            // The tinted backgrounds apply only when a bean is passed. A color that fails to parse
            // is only printed.
            if (bean != null) {
                try {
                    ding.setBackgroundColor(Color.parseColor("#FFF8F1"));
                    tuan.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    man.setBackgroundColor(Color.parseColor("#F1FCFF"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Collapses for a null or empty list; it has a title but no margins.
     */
    public final HomeGlodGHSView initHomeGoldGHS(int height, List<HomeGHSBean> list, int index) {
        HomeGlodGHSView viewTitle = new HomeGlodGHSView(context);
        container.addView(viewTitle, index);
        LayoutParams lp = (LayoutParams) viewTitle.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        if (list == null || list.size() == 0) {
            lp.height = 0;
        }
        viewTitle.setLayoutParams(lp);
        viewTitle.setText("金牌供货商");
        viewTitle.setGridViewModle(list, height);
        return viewTitle;
    }

    /**
     * Full-width list of ad entries with no dividers. It has no collapse rule. The row height goes
     * to HomeAdItemAdapter, and taps go to AdItemClickListener, which also receives the list view.
     */
    public final CustomListView initAd(int height, int index, List<HomeImgEnter> list) {
        CustomListView listView = new CustomListView(context);
        listView.setDivider(null);
        container.addView(listView, index);
        LayoutParams lp = (LayoutParams) listView.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        listView.setLayoutParams(lp);
        listView.setAdapter(new HomeAdItemAdapter(this, context, list, height));
        listView.setOnItemClickListener(new AdItemClickListener(this, listView));
        return listView;
    }

    public final void setOnAdItemClickListener(OnAdItemClickListener listener) {
        adItemClickListener = listener;
    }

    public final HomePinPaiView initPinPai(int height, List<HomePinPaiBean> list, int index) {
        HomePinPaiView viewTitle = new HomePinPaiView(context);
        container.addView(viewTitle, index);
        LayoutParams lp = (LayoutParams) viewTitle.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        if (list == null || list.size() == 0) {
            lp.height = 0;
        }
        // More than 10 brands are cut to the first 10 and get no margins. Ten or fewer, including
        // a null or empty list, get 10dp above and below, even after the height was set to 0.
        if (list != null && list.size() > 10) {
            list = list.subList(0, 10);
        } else {
            lp.topMargin = lp.bottomMargin = DensityUtils.dip2px(context, 10.0F);
        }
        viewTitle.setLayoutParams(lp);
        viewTitle.setText("优选好品牌");
        viewTitle.setGridViewModle(list, height);

        return viewTitle;
    }

    /**
     * Collapses for a null or empty list; otherwise it gets 10dp margins above and below.
     */
    public final HomeLiuLanHistoryView initLiuLanHistory(int height, List<HomeLiuLanHistoryBean> list, int index) {
        HomeLiuLanHistoryView viewTitle = new HomeLiuLanHistoryView(context);
        container.addView(viewTitle, index);
        LayoutParams lp = (LayoutParams) viewTitle.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        if (list == null || list.size() == 0) {
            lp.height = 0;
        } else {
            lp.topMargin = lp.bottomMargin = DensityUtils.dip2px(context, 10.0F);
        }
        viewTitle.setLayoutParams(lp);
        viewTitle.setText("历史浏览");
        viewTitle.setGridViewModle(list, height);
        return viewTitle;
    }

    /**
     * Loads imagePath with the application's default image options rather than this factory's,
     * fits it centred, and routes taps to the shared listener under tag 1000.
     */
    public final View initRedPackage(int height, String imagePath, int index) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.home_red_package, null);
        container.addView(inflate, index);
        LayoutParams lp = (LayoutParams) inflate.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = height;
        ImageView redPack = (ImageView) inflate.findViewById(R.id.iv_red_package);
        redPack.setTag(1000);
        MyApplication.getInstance().setImageUrl(redPack, imagePath, MyApplication.getInstance().defaultImageOptions);
        redPack.setScaleType(ImageView.ScaleType.FIT_CENTER);
        redPack.setOnClickListener(itemClickListener);
        return inflate;
    }

    /**
     * Routes a banner tap by AdType. -1 does nothing. Visitors get the members dialog for every
     * other type except 4. Types 1 to 4 open goods detail, a supplier range request, a brand
     * search or a web page; any other type does nothing.
     */
    public final void switchBannerClickListener(HomeBannerBean bean) {
        int imgEnterType = bean.AdType;
        int ID = bean.AdTypeId;
        if (imgEnterType != -1) {
            // 游客只能打开网页类型的广告
            if (imgEnterType != 4 && MyApplication.getInstance().isVisitor()) {
                intercept((Activity) context);
                return;
            }
            switch (imgEnterType) {
                case 1:// 商品
                    Bundle args = new Bundle();
                    args.putString("goodsid", String.valueOf(ID));
                    // The supermarket ID is read from preferences as an int and sent on as a
                    // string.
                    args.putString("supermarketId", "" + PreferenceUtils.getInt(context, "supmarketId"));
                    ActivityNavigator.turnToActivityWithBundle(context, GoodsDetailActivity.class, args);
                    break;
                case 2: {// 供应商商品
                    // The range query uses the signed-in user's ssId and supermarket ID plus the
                    // banner's shop ID. BannerResponseHandler gets the bean and ID so it can act
                    // on the reply.
                    final User currentUser = UserManager.getInstance().getCurrentUser();
                    String url = AppConstants.ghsDispatchRangeUrl + "ssId=" + currentUser.getSsId() + "&supermarketId="
                            + currentUser.getSupmarketId() + "&shopId=" + ID;
                    HttpUtils.get(context, url, new BannerResponseHandler(this, bean, ID));
                    break;
                }
                case 3: {// 品牌商品
                    Bundle bundle = new Bundle();
                    bundle.putString("type", AppConstants.enabledFlag);
                    bundle.putString("b", String.valueOf(ID));
                    ActivityNavigator.turnToActivityWithBundle(context, SearchResultActivity.class, bundle);
                    break;
                }
                case 4:
                    // The web page is opened with the banner's own title and URL.
                    ActivityNavigator.turnToNormalWebActivity(context, new WebBean(bean.Title, bean.ActivityUrl));
                    break;
                default:
                    break;
            }
        }
    }

    public final void showGuideDialog(int linearLayoutHeight, int textViewHeight) {
        // The stored flag defaults to true and is written false before the dialog is shown, so the
        // dialog appears on one call only, until the preference is cleared.
        if (PreferenceUtils.getBoolean(context, "pref_name_show_guide_dialog", "show_guide_dialog_home_search", true)) {
            PreferenceUtils.putBoolean(context, "pref_name_show_guide_dialog", "show_guide_dialog_home_search", false);
            new GuideDialog(context, R.style.Dialog).show(linearLayoutHeight, textViewHeight);
        }
    }

    /**
     * Uses the context passed in rather than the field. The reply goes to
     * SearchMessageResponseHandler together with the given search bar.
     */
    public final void getHomeMessageCount(Context context, TopSearchLayout topSearchLayout) {
        User currentUser = UserManager.getInstance().getCurrentUser();
        String searchMessageUrl = AppConstants.isReadCountUrl;
        JSONObject param = null;
        // The object is created before the puts, so if a put throws, the request is still sent
        // with whatever fields were already set.
        try {
            param = new JSONObject();
            param.put("skId", currentUser.getSupmarketId());
            param.put("ssId", currentUser.getSsId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.post(context, searchMessageUrl, param, new SearchMessageResponseHandler(this, topSearchLayout));
    }

    public final TopSearchLayout getTopSearchLayout() {
        return topSearchLayout;
    }

    public final void setTopSearchLayout(TopSearchLayout topSearchLayout) {
        this.topSearchLayout = topSearchLayout;
    }

    public interface OnHongBaoReflashListener {
        public void openHongBaoReflash();
    }

    public interface OnAdItemClickListener {
        public void onAdItemClick(int position, CustomListView listView, Integer imgEnterType);
    }
}
