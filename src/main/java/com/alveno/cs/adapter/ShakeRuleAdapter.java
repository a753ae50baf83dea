package com.alveno.cs.adapter;

import android.content.Context;

import com.alveno.cs.R;
import com.alveno.cs.entity.ShakeRuleInfo;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;

import java.util.List;

public final class ShakeRuleAdapter extends BaseItemAdapter<ShakeRuleInfo> {
	
	public ShakeRuleAdapter(Context context, List<ShakeRuleInfo> mData,
			int layoutId) {
		super(context, mData, layoutId);
	}

	@Override
	public void convert(ViewHolder viewHolder, ShakeRuleInfo item) {
		viewHolder.setText(R.id.tv_item_shake_rule_name, item.SupermarketName);
		viewHolder.setText(R.id.tv_item_shake_rule_prize, item.PrizeName);
		// Only values containing 'T' are reformatted: 'T' becomes a space and '-' becomes '.'.
		// When a time is present, the text from the last '.' after the time's first ':' on is
		// dropped. Other values, null
		// included, are shown unchanged.
		String createTime = item.CreateTime;
		if(createTime != null && createTime.contains("T")){
			createTime = createTime.replace("T", " ");
			createTime = createTime.replace("-", ".");
			if(createTime.contains(":") && createTime.lastIndexOf(".") > createTime.indexOf(":")){
				createTime = createTime.substring(0, createTime.lastIndexOf("."));
			}
		}
		viewHolder.setText(R.id.tv_item_shake_rule_time, createTime);
	}

}
