/*
 * Shows up to four goods as square tiles, each with an image, a price and an optional activity
 * badge. Callers pass ActivityGoods to setDatas, or GoodBean items to setGoodBeans, which converts
 * them and delegates. Tiles are built by createView and kept in viewCache keyed by the good, so a
 * later setDatas can re-add them after clearing the layout. Tapping a tile logs an event, then
 * opens the goods detail page, or hands visitors to the home section interception.
 */
package com.alveno.cs.customview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.entity.ActivityGoods;
import com.alveno.cs.homefragment.bean.GoodBean;
import com.alveno.cs.homefragment.layout.HomeSectionFactory;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.util.DensityUtils;
import com.alveno.cs.util.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品图片列表，最多显示四个商品
 */
public class GVItemImageListLayout extends LinearLayout implements View.OnClickListener {
    Context context;
    LayoutInflater inflater;
    /**
     * itemSize is each tile's side in pixels, set once in initData from the screen width.
     */
    int screenWidth, itemSize;
    LinearLayout.LayoutParams itemLayoutParams;

    public GVItemImageListLayout(Context context) {
        super(context);
        // Every constructor calls initData, so the inflater, sizes and cache exist whatever way
        // the view is created.
        initData();
    }

    public GVItemImageListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public GVItemImageListLayout(Context context, AttributeSet attrs, int
            defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GVItemImageListLayout(Context context, AttributeSet attrs, int
            defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initData();
    }

    public void initData() {
        context = getContext();
        inflater = LayoutInflater.from(context);
        //获取屏幕宽度
        screenWidth = DensityUtils.getWidth(context);
        //计算控件的宽和高
        itemSize = (screenWidth - DensityUtils.dip2px(context, 30.0f)) / 4;
        //添加控件参数
        itemLayoutParams = new LayoutParams(itemSize, itemSize);
        //设置缓存
        viewCache = new HashMap<ActivityGoods, View>();
    }

    public void setDatas(List<ActivityGoods> datas) {
        // Clearing first detaches any cached tile views, which must have no parent before addImage
        // adds them again.
        removeAllViews();
        if (datas == null || datas.size() == 0) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        // Only the first four goods are shown; a list of six yields tiles for items 0 to 3.
        int max = datas.size() > 4 ? 4 : datas.size();
        for (int i = 0; i < max; i++) {
            addImage(datas.get(i));
        }
    }

    /**
     * The home supplier rows pass their recommended goods as GoodBean.
     */
    public void setGoodBeans(List<GoodBean> goods) {
        // A null input stays null, so setDatas hides the layout as it does for an empty list.
        List<ActivityGoods> datas = null;
        if (goods != null) {
            datas = new ArrayList<ActivityGoods>();
            for (GoodBean bean : goods) {
                ActivityGoods good = new ActivityGoods();
                good.setGoodsId(bean.GoodsID);
                good.setImage(bean.Image);
                good.setPrice(bean.GoodPrice);
                good.setActivityType(bean.ActivityType);
                datas.add(good);
            }
        }
        setDatas(datas);
    }

    public void addImage(ActivityGoods good) {
        // On a cache hit with a stored view that view is re-added as it is; otherwise createView
        // both builds and adds the tile before it is cached.
        if (viewCache.containsKey(good)) {
            View cache = viewCache.get(good);
            if (cache != null) {
                addView(cache);
            } else {
                View view = createView(good);
                viewCache.put(good, view);
            }
        } else {
            View view = createView(good);
            viewCache.put(good, view);
        }
    }

    private Map<ActivityGoods, View> viewCache;

    public View createView(ActivityGoods good) {
        // The view is inflated without a parent and then added, so the square itemLayoutParams set
        // right after replace the default layout params.
        View view = inflater.inflate(R.layout.item_home_ghs_good, null);
        addView(view);
        view.setLayoutParams(itemLayoutParams);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_img);
        ImageView type = (ImageView) view.findViewById(R.id.im_goods_model_type);
        MyApplication.getInstance().setImageUrl(imageView, good.getImage());
        TextView price = (TextView) view.findViewById(R.id.tv_price);
        // Visitors see no price; others see it after a currency sign.
        if (MyApplication.getInstance().isVisitor()) {
            price.setVisibility(View.GONE);
        } else {
            price.setText("￥" + good.getPrice());
            price.setVisibility(View.VISIBLE);
        }
        // Types 1, 2, 3, 4 and 8 each show their own badge drawable; any other value hides the
        // badge, which matters because a reused layout could otherwise keep a stale one.
        if (good.getActivityType() == 1) {
            type.setVisibility(VISIBLE);
            type.setImageResource(R.drawable.icon_bargain_price);
        }else if(good.getActivityType() == 2){
            type.setVisibility(VISIBLE);
            type.setImageResource(R.drawable.icon_snap_up);
        }else if (good.getActivityType() == 3) {
            type.setVisibility(VISIBLE);
            type.setImageResource(R.drawable.icon_bargain);
        } else if (good.getActivityType() == 4) {
            type.setVisibility(VISIBLE);
            type.setImageResource(R.drawable.icon_giving);
        }else if (good.getActivityType() == 8) {
            type.setVisibility(VISIBLE);
            type.setImageResource(R.drawable.icon_group_buy);
        } else {
            type.setVisibility(GONE);
        }

        // The good is stored as the tag so onClick can read it back without another lookup.
        view.setTag(good);
        view.setOnClickListener(this);
        return view;
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        EventTracker.getInstance().onEvent("GoodsDetail_otherGoods");
        if (MyApplication.getInstance().isVisitor()) {
            // The context is cast to Activity here and below, so this view must be hosted in an
            // Activity context.
            HomeSectionFactory.getInstance(getContext()).intercept((Activity) getContext());
        } else {
            // The goods id is turned into a string before it is passed to the detail page
            // navigator.
            ActivityGoods good = (ActivityGoods) view.getTag();
            if (good != null)
                ActivityNavigator.turnToGoodDetailActivity((Activity) getContext(), good.getGoodsId() + "");
        }
    }
}
