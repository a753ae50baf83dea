/*
 * Shows a block of up to four goods in fixed slots, each with a title, an activity price, a
 * struck-through good price and an image, plus a time view and a tappable more view. initView
 * inflates home_miaosha_layout into this layout and gathers each slot's views into four parallel
 * arrays, where index 0 to 3 is the slot. setGridViewModle then fills those slots from the list in
 * order and sizes the block. The view must already carry LinearLayout.LayoutParams before
 * setGridViewModle runs, because it resizes itself through them.
 */
package com.alveno.cs.homefragment.view;

import android.content.Context;
import android.graphics.Paint;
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
import com.alveno.cs.customview.TimeTextViewWithBg;
import com.alveno.cs.homefragment.bean.HomeVipRecommendBean;
import com.alveno.cs.homefragment.util.DensityUtils;
import com.alveno.cs.util.DataFormatUtils;

import java.util.List;

/**
 * A click on the more view only reaches the analytics calls in onClick and opens nothing.
 */
public class HomeMiaoShaView extends LinearLayout implements View.OnClickListener {

    TextView[] nameViews;
    TextView[] miaoShaViews;
    TextView[] yuanPriceViews;
    ImageView[] imageViews;

    TimeTextViewWithBg timeView;
    TextView moreView;

    TextView firstNameView;
    TextView firstMiaoShaView;
    TextView firstYuanPriceView;
    ImageView firstImageView;

    TextView secondNameView;
    TextView secondMiaoShaView;
    TextView secondYuanPriceView;
    ImageView secondImageView;

    TextView thirdNameView;
    TextView thirdMiaoShaView;
    TextView thirdYuanPriceView;
    ImageView thirdImageView;

    TextView fourthNameView;
    TextView fourthMiaoShaView;
    TextView fourthYuanPriceView;
    ImageView fourthImageView;


    public Context context;

    public HomeMiaoShaView(Context context) {
        this(context, null);
    }

    public HomeMiaoShaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.home_miaosha_layout, this);


        timeView = (TimeTextViewWithBg) findViewById(R.id.timeTextView_time);

        moreView = (TextView) findViewById(R.id.tv_more);
        moreView.setOnClickListener(this);

        firstNameView = (TextView) findViewById(R.id.tv_firstName);
        firstMiaoShaView = (TextView) findViewById(R.id.tv_firstMiaoSha);
        firstYuanPriceView = (TextView) findViewById(R.id.tv_firstYuanPrice);

        secondNameView = (TextView) findViewById(R.id.tv_secondName);
        secondMiaoShaView = (TextView) findViewById(R.id.tv_secondMiaoSha);
        secondYuanPriceView = (TextView) findViewById(R.id.tv_secondYuanPrice);

        thirdNameView = (TextView) findViewById(R.id.tv_ThirdName);
        thirdMiaoShaView = (TextView) findViewById(R.id.tv_ThirdMiaoSha);
        thirdYuanPriceView = (TextView) findViewById(R.id.tv_ThirdYuanPrice);

        fourthNameView = (TextView) findViewById(R.id.tv_fourthName);
        fourthMiaoShaView = (TextView) findViewById(R.id.tv_fourthMiaoSha);
        fourthYuanPriceView = (TextView) findViewById(R.id.tv_fourthYuanPrice);

        firstImageView = (ImageView) findViewById(R.id.img_firstImg);
        secondImageView = (ImageView) findViewById(R.id.img_secondImg);
        thirdImageView = (ImageView) findViewById(R.id.img_thirdImg);
        fourthImageView = (ImageView) findViewById(R.id.img_fourthImg);
        // The four arrays share one index per slot, so index i in each array refers to the same
        // item; setGridViewModle relies on this order.
        nameViews = new TextView[]{firstNameView, secondNameView, thirdNameView, fourthNameView};
        miaoShaViews = new TextView[]{firstMiaoShaView, secondMiaoShaView, thirdMiaoShaView, fourthMiaoShaView};
        yuanPriceViews = new TextView[]{firstYuanPriceView, secondYuanPriceView, thirdYuanPriceView, fourthYuanPriceView};
        imageViews = new ImageView[]{firstImageView, secondImageView, thirdImageView, fourthImageView};

    }

    public void setText(String text) {

    }

    public void setGridViewModle(List<HomeVipRecommendBean> bean, int num) {

        // The cast needs a LinearLayout parent that has already assigned params; a null or other
        // params type fails here.
        LinearLayout.LayoutParams lp = (LayoutParams) this.getLayoutParams();
        // A null or empty list collapses the block to height 0. Otherwise it wraps its content
        // with a 10 dp top margin, converted to pixels.
        if (bean != null && bean.size() != 0) {
            lp.height = LayoutParams.WRAP_CONTENT;
            lp.topMargin = DensityUtils.dip2px(this.getContext(), 10);
        } else {
            lp.height = 0;
        }
        lp.width = LayoutParams.MATCH_PARENT;
        this.setLayoutParams(lp);



        // at most four items fit the four slots
        int limitSize = bean == null ? 0 : bean.size() > 4 ? 4 : bean.size();
        // With six items limitSize is 4 and items 4 and 5 are ignored; with two items only slots 0
        // and 1 are written.
        for (int i = 0; i < limitSize; i++) {
            HomeVipRecommendBean b = bean.get(i);
            nameViews[i].setText(DataFormatUtils.getNotNullString(b.Title));

            // Slots 0 and 1 show the activity price after a longer prefix, and slots 2 and 3 show
            // it after the currency sign alone.
            if (i != 0 && i != 1) {
                miaoShaViews[i].setText("￥" + String.valueOf(b.ActivityPrice));
            } else {
                miaoShaViews[i].setText("秒杀价:￥" + String.valueOf(b.ActivityPrice));
            }
            // The original price is struck through, keeping the other paint flags.
            yuanPriceViews[i].setPaintFlags(yuanPriceViews[i].getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            yuanPriceViews[i].setText(String.valueOf(b.GoodPrice));
            // The image is loaded through the application's shared instance with its default image
            // options.
            MyApplication.getInstance().setImageUrl(imageViews[i], b.Image, MyApplication.getInstance().defaultImageOptions);
        }
    }

    public void setTimes(long time) {
        // The value goes to the time view, and run is called right after so it starts with the new
        // time.
        timeView.setTimes(time);
        timeView.run();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
    }
}
