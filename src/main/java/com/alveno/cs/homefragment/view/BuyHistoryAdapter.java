/*
 * Binds buy-history items into rows of item_home_buyhistory, each holding a placeholder layout
 * (ll_first) and a content layout (ll_second) of equal height. An item with an empty GoodsId shows
 * only the placeholder. Any other item shows the content layout, filled with its Title and Image.
 * That layout carries the bean as its tag and sends clicks to the HomeBuyHistoryView passed in.
 */
package com.alveno.cs.homefragment.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.homefragment.bean.BuyHistoryBean;

import java.util.List;

final class BuyHistoryAdapter extends BaseItemAdapter<BuyHistoryBean>{
	final HomeBuyHistoryView historyView;
	final int itemHeight;
	BuyHistoryAdapter(HomeBuyHistoryView historyView, Context context, List<BuyHistoryBean> datas, int itemHeight) {
        super(context, datas, R.layout.item_home_buyhistory);
        this.historyView = historyView;
        this.itemHeight = itemHeight;
    }

    @Override
    public void convert(ViewHolder holder, BuyHistoryBean t) {
    	
    }

    @Override
    public void convert(ViewHolder holder, BuyHistoryBean t, int position) {
        LinearLayout firstLayout = (LinearLayout) holder.getView(R.id.ll_first);
        LinearLayout otherLayout = (LinearLayout) holder.getView(R.id.ll_second);
        // One LayoutParams object is taken from ll_first, its height is overwritten and it is set
        // on both layouts, so the two always match. The cast requires ll_first's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)firstLayout.getLayoutParams();
		params.height = this.itemHeight;
		otherLayout.setLayoutParams(params);
		// The tag lets the one shared listener in HomeBuyHistoryView tell which bean was tapped.
		otherLayout.setTag(t);
		otherLayout.setOnClickListener(historyView);
		firstLayout.setLayoutParams(params);
        if(TextUtils.isEmpty(t.GoodsId)){
            firstLayout.setVisibility(View.VISIBLE);
            otherLayout.setVisibility(View.GONE);
        } else {
        	firstLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_msg)).setText(t.Title);
            ImageView img_adv = (ImageView) holder.getView(R.id.img_img);
            MyApplication.getInstance().setImageUrl(img_adv, t.Image, MyApplication.getInstance().defaultImageOptions);
        }
    }

}
