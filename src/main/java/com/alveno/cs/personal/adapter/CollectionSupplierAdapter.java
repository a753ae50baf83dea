/*
 * Fills a favourited-supplier row with shop image, name, order and user counts and the proxied
 * brands, and marks invalid suppliers. All binding happens in the position-aware overload; the
 * two-argument overload is empty.
 */
package com.alveno.cs.personal.adapter;

import android.content.Context;
import android.view.View;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.personal.bean.CollectionSupplier;

import java.util.List;

/**
 * 我的收藏--供应商适配器
 * 
 */
public final class CollectionSupplierAdapter extends BaseItemAdapter<CollectionSupplier>
{

    public CollectionSupplierAdapter(Context context, List<CollectionSupplier> datas,
        int layoutId)
    {
        super(context, datas, layoutId);
    }
    
    @Override
    public final void convert(ViewHolder holder, CollectionSupplier t)
    {
        
    }

    @Override
    public final void convert(ViewHolder holder, CollectionSupplier item, int position)
    {
        holder.setImageByUrl(R.id.im_supplier_icon,item.getShopImg());
        holder.setText(R.id.tv_search2_supplier_name, item.getShopName());
        // The counts go through String.valueOf, so the text-setting call receives strings rather
        // than numbers.
        holder.setText(R.id.tv_search2_supplier_info1, String.valueOf(item.getOrderCount()));
        holder.setText(R.id.tv_search2_supplier_info2, String.valueOf(item.getUserCount()));
       holder.setText(R.id.tv_search2_supplier_proxy, String.format("代理品牌: %s",item.getProxy()));
        
        // The marker view is set both ways because rows are recycled; a valid supplier could
        // otherwise keep an earlier row's visible marker.
        if(item.getInvalid()==1){
        	holder.getView(R.id.iv_shixiao).setVisibility(View.VISIBLE);
        }else{
        	holder.getView(R.id.iv_shixiao).setVisibility(View.GONE);
        }
    }
}
