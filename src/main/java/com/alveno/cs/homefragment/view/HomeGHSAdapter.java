/*
 * Binds HomeGHSBean entries into item_home_ghs rows: ShopName as title, Proxy behind a fixed
 * prefix, a head image and a strip of recommended goods. DispatCondition and SalesPromotion each
 * show or hide their own line. From those two results the code then sets their llExtra container,
 * the view_emputy spacer and the top view. The bottom view follows RecomeGoodsList alone. Both the
 * content layout and the detail button carry the bean as tag and report clicks to HomeGlodGHSView.
 */
package com.alveno.cs.homefragment.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.customview.GVItemImageListLayout;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.homefragment.bean.HomeGHSBean;
import com.alveno.cs.util.DataFormatUtils;

import java.util.List;

final class HomeGHSAdapter extends BaseItemAdapter<HomeGHSBean>{
	final HomeGlodGHSView ghsView;
	HomeGHSAdapter(HomeGlodGHSView ghsView, Context context, List<HomeGHSBean> datas) {
        super(context, datas, R.layout.item_home_ghs);
        this.ghsView = ghsView;
    }

    @Override
    public void convert(ViewHolder holder, HomeGHSBean t) {
    	
    }

    @Override
    public void convert(ViewHolder holder, HomeGHSBean t, int position) {
        TextView titleView = (TextView) holder.getView(R.id.tv_title);
        titleView.setText(DataFormatUtils.getNotNullString(t.ShopName));
        holder.setText(R.id.tv_msg, "主营：" + ghsView.getNotNullString(t.Proxy));
        ImageView img_adv = (ImageView) holder.getView(R.id.img_img);
        MyApplication.getInstance().setImageUrl(img_adv, t.Image, MyApplication.getInstance().headImageOptions);
        GVItemImageListLayout goodImagList = (GVItemImageListLayout) holder.getView(R.id.iml_goodImag);
        // setGoodBeans must run before the view_top check at the end, which reads goodImagList's
        // visibility.
        goodImagList.setGoodBeans(t.RecomeGoodsList);
        // 有推荐商品时显示底部视图
    	if(t.RecomeGoodsList!=null&&t.RecomeGoodsList.size()!=0){
    		holder.getView(R.id.view_bottom).setVisibility(View.VISIBLE);
    	} else {
    		// A null list is treated like an empty one and hides the bottom view.
    		holder.getView(R.id.view_bottom).setVisibility(View.GONE);
    	}
        
        LinearLayout llContent = (LinearLayout) holder.getView(R.id.ll_content);
        llContent.setTag(t);
        llContent.setOnClickListener(ghsView);
        // The button shares the content layout's tag and listener, so HomeGlodGHSView gets the
        // same bean from either view and must tell them apart by id.
        Button btnDetial = (Button) holder.getView(R.id.btn_detial);
        btnDetial.setTag(t);
        btnDetial.setOnClickListener(ghsView);
        LinearLayout llExtra = (LinearLayout) holder.getView(R.id.ll_extra);
        LinearLayout llQiding = (LinearLayout) holder.getView(R.id.ll_qiding);
        LinearLayout llManzeng = (LinearLayout) holder.getView(R.id.ll_manzeng);
        View viewEmputy = holder.getView(R.id.view_emputy);
        // 起订
        if(DataFormatUtils.isNullOrEmpty(t.DispatCondition)){
        	llQiding.setVisibility(View.GONE);
        } else {
        	llQiding.setVisibility(View.VISIBLE);
        	// The text is set only when the line is visible, so a hidden line may still hold an
        	// earlier bean's text.
        	holder.setText(R.id.tv_qiding, t.DispatCondition);
        }
        // 满增
        if(DataFormatUtils.isNullOrEmpty(t.SalesPromotion)){
        	llManzeng.setVisibility(View.GONE);
        } else {
        	llManzeng.setVisibility(View.VISIBLE);
        	holder.setText(R.id.tv_manzeng, t.SalesPromotion);
        }
        // 起订/满增
        if(DataFormatUtils.isNullOrEmpty(t.SalesPromotion)&&DataFormatUtils.isNullOrEmpty(t.DispatCondition)){
        	// llExtra hides only when both strings are null or empty; it stays visible if either
        	// line is shown.
        	llExtra.setVisibility(View.GONE);
        } else {
        	llExtra.setVisibility(View.VISIBLE);
        }
        // 占位
        boolean add = (DataFormatUtils.isNullOrEmpty(t.DispatCondition) && DataFormatUtils.isNotNull(t.SalesPromotion)) ||
	    		(DataFormatUtils.isNullOrEmpty(t.SalesPromotion) && DataFormatUtils.isNotNull(t.DispatCondition));
	    // add is true when one string is null-or-empty and the other passes isNotNull. In that
	    // case the spacer is GONE; in every other case, including both empty, it is VISIBLE. For
	    // example, an empty DispatCondition with a set SalesPromotion hides it.
	    if(add){
	    	viewEmputy.setVisibility(View.GONE);
	    } else {
	    	viewEmputy.setVisibility(View.VISIBLE);
	    }
        // 图片列表和起订/满增都隐藏时隐藏顶部视图
        if(goodImagList.getVisibility() == View.GONE
        		&& llExtra.getVisibility()==View.GONE){
        	// This check reads llExtra's visibility as well as goodImagList's, so it must stay
        	// after the llExtra update above. Otherwise a previous bean's state would decide it.
        	holder.getView(R.id.view_top).setVisibility(View.GONE);
        } else {
        	holder.getView(R.id.view_top).setVisibility(View.VISIBLE);
        }
    }

}
