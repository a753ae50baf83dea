/*
 * Binds guide entry cells. Each cell gets its title, its icon loaded with the host's imageOptions,
 * a fixed height and a square icon half that height. All cells share the host's itemClickListener.
 * Each cell's content view is tagged with its position in the wider list, so that one listener can
 * tell which entry was tapped.
 */
package com.alveno.cs.homefragment.layout;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.homefragment.bean.GuideBean;

import java.util.List;

/** 
 * 引导图的Adapter
 */ 

final class GuideItemAdapter extends BaseItemAdapter<GuideBean>{

    /** 持有宿主引用 */
    final HomeSectionFactory fragment;

    /** 这里Position的偏移量 */
    final int positionOffset;

    /** Cell的大小 */
    final int cellHeight;
    
    /**
     * positionOffset is the index of this adapter's first item within the wider list, and
     * cellHeight is the height applied to every cell.
     */
    GuideItemAdapter(HomeSectionFactory fragment, Context context, List<GuideBean> mDatas, int positionOffset, int cellHeight) {
        super(context, mDatas, R.layout.item_home_guide);
        this.fragment = fragment;
        this.positionOffset = positionOffset;
        this.cellHeight = cellHeight;
    }


    @Override
    public void convert(final ViewHolder helper, final GuideBean item, final int position) {
        // For example, an offset of 5 and a position of 2 give a tag of 7.
        int realPosition = positionOffset + position; //计算出真实的Position
        helper.setText(R.id.tv_title, item.title);
        ImageView imgIcon = helper.getView(R.id.img_icon);
        MyApplication.getInstance().setImageUrl(imgIcon, item.imgIcon, fragment.imageOptions);
        LinearLayout linearLayout = (LinearLayout) helper.getConvertView().findViewById(R.id.ll_content);
        // The cast requires ll_content in item_home_guide to sit inside a FrameLayout.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams1.height = cellHeight;
        linearLayout.setLayoutParams(layoutParams1);
        linearLayout.setTag(realPosition);
        linearLayout.setOnClickListener(fragment.itemClickListener);

        //重新设置大小
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgIcon.getLayoutParams();
        // The icon becomes a square half the cell height, using integer division. A cellHeight of
        // 201 gives a 100 by 100 icon.
        layoutParams.width = layoutParams.height = cellHeight/2;
        imgIcon.setLayoutParams(layoutParams);
    }

    /**
     * This overload does nothing, because binding needs the position that the three-argument
     * convert receives.
     */
    @Override
    public void convert(ViewHolder helper, GuideBean item) {
    }
}
