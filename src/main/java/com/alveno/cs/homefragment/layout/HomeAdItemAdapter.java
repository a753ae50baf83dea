/*
 * Binds ad cells. Each cell's content gets a fixed height, and its icon is picked from the item's
 * imgId. Taps are handled by AdItemClickListener, which reads the same items back by position.
 */
package com.alveno.cs.homefragment.layout;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.homefragment.bean.HomeImgEnter;

import java.util.List;

/** 
 * 首页的广告位的Adapter
 */ 

final class HomeAdItemAdapter extends BaseItemAdapter<HomeImgEnter>{

    /** 持有宿主引用 */
    final HomeSectionFactory fragment;

    /**
     * Cell的大小
     */
    final int cellHeight;

    HomeAdItemAdapter(HomeSectionFactory fragment, Context context, List<HomeImgEnter> mDatas, int cellHeight) {
        super(context, mDatas, R.layout.item_home_ad);
        this.fragment = fragment;
        this.cellHeight = cellHeight;
    }

    @Override
    public void convert(ViewHolder helper, HomeImgEnter item) {
        LinearLayout linearLayout = (LinearLayout) helper.getConvertView().findViewById(R.id.ll_content);
        // The cast requires ll_content in item_home_ad to sit inside a FrameLayout.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams1.height = cellHeight;
        linearLayout.setLayoutParams(layoutParams1);

        //设置图片
        if (item.imgId != 0){
            // For these three imgId values the picture is loaded from imgUrl. Any other nonzero
            // imgId is used directly as a drawable resource id.
            if (item.imgId==2 || item.imgId==666 || item.imgId==3){
                helper.setImageByUrl(R.id.img_icon, item.imgUrl);
            }else{
                helper.setImageResource(R.id.img_icon, item.imgId);
            }
        }else{
            helper.setImageResource(R.id.img_icon, R.drawable.top_empty_photo);
        }
    }

}
