/*
 * Binds each HomeVipRecommendBean into an item_home_viprecommend row. The activity price and the
 * struck-through regular price are shown as text, and the product image is loaded through
 * MyApplication's shared image options. Each image is then resized to a square whose side is a
 * third of the width DensityUtils reports, less 40.
 */
package com.alveno.cs.homefragment.view;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.homefragment.bean.HomeVipRecommendBean;
import com.alveno.cs.homefragment.util.DensityUtils;

import java.util.List;

final class HomeVipRecommendAdapter extends
        BaseItemAdapter<HomeVipRecommendBean> {
    final HomeVipRecommendView vipView;

    HomeVipRecommendAdapter(HomeVipRecommendView homeVipRecommendView,
            Context ctx, List<HomeVipRecommendBean> data) {
        super(ctx, data, R.layout.item_home_viprecommend);
        this.vipView = homeVipRecommendView;
    }

    @Override
    public void convert(ViewHolder helper, HomeVipRecommendBean item) {
        helper.setText(R.id.tv_miaoSha, "\uffe5" + item.ActivityPrice); // moneySymbol
        TextView tv = (TextView) helper.getView(R.id.tv_yuanPrice);
        tv.setText("\uffe5" + item.GoodPrice); // moneySymbol
        // setPaintFlags replaces every existing paint flag with the strike-through flag alone,
        // which is why anti-aliasing is switched back on through the paint on the next line.
        tv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);
        ImageView img = (ImageView) helper.getView(R.id.img_img);
        MyApplication.getInstance().setImageUrl(img, item.Image,
                MyApplication.getInstance().defaultImageOptions);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
        // Integer division truncates. For example, a width of 1080 gives (1080 - 40) / 3 = 346, so
        // the image becomes 346 x 346.
        int size = (DensityUtils.getWidth(vipView.getContext()) - 40) / 3;
        layoutParams.width = size;
        layoutParams.height = size;
        img.setLayoutParams(layoutParams);

    }
}
