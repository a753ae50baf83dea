/*
 * Fills a pre-store spending row with a masked user name, the supermarket name, the amount with a
 * currency suffix and the formatted creation day.
 */
package com.alveno.cs.personal.adapter;

import android.content.Context;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.personal.bean.PreStoreHistory;
import com.alveno.cs.util.CommonUtils;

import java.util.List;

/**
 * 预存款 : 消费记录
 * 
 */
public final class PreStoreHistoryAdapter extends BaseItemAdapter<PreStoreHistory>
{

    public PreStoreHistoryAdapter(Context context, List datas, int layoutId)
    {
        super(context,datas,layoutId);
    }
    
    @Override
    public final void convert(ViewHolder holder, PreStoreHistory item)
    {
        
        // The name is masked by length: under 2 characters it is shown as is, exactly 2 gives the
        // first character plus "*", and longer names keep only the first and last characters. For
        // example, "ABCDE" becomes "A****E", and an empty name shows as an empty string.
        if (item.getUserName().length() < 2) {
			holder.setText(R.id.tv_text_item1,""+item.getUserName().substring(0));
		}else if(item.getUserName().length() == 2){
			holder.setText(R.id.tv_text_item1,item.getUserName().substring(0, 1)+"*");
		}else if(item.getUserName().length() > 2){
			holder.setText(R.id.tv_text_item1,item.getUserName().substring(0, 1)+"****"+item.getUserName().substring(item.getUserName().length() - 1));
		}
        
        holder.setText(R.id.tv_text_item2, item.getSupermarketName());
        holder.setText(R.id.tv_text_item3, item.getAmount()+"元");
        holder.setText(R.id.tv_text_item4, CommonUtils.getFormatTimeDay(item.getCreateTime()));
    }
    
}
