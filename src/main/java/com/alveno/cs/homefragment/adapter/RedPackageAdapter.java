/*
 * Binds red-package records row by row. The two-argument convert fills the name, time, formatted
 * super-name and amount with a 元 suffix. The three-argument convert, which BaseItemAdapter runs
 * right after it, hides the dashed divider on the last row and shows it on every other row.
 */
package com.alveno.cs.homefragment.adapter;

import android.content.Context;
import android.view.View;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.bean.RedPackageBean;

import java.util.List;

public final class RedPackageAdapter extends BaseItemAdapter<RedPackageBean> {
	/**
	 * Holds the same Context the base class stores; convert uses it to read the string resource.
	 */
	private Context context;

	public RedPackageAdapter(Context context, List datas,int layoutId) {
		super(context, datas,layoutId);
		this.context = context;
	}
	@Override
	public final void convert(ViewHolder helper, RedPackageBean item) {
		helper.setText(R.id.tv_red_package_user_name, item.SupermarketName);
		helper.setText(R.id.tv_red_package_time, getTime(item.CreateTime));
		helper.setText(R.id.tv_red_package_super_name, String.format(context.getResources().getString(R.string.red_package_super_name), item.UserName));
		helper.setText(R.id.tv_red_package_money, item.Amount + "元");
	}
	
	@Override
	public final void convert(ViewHolder helper, RedPackageBean item,int position) {
		if(getCount()-1==position){
			helper.setVisible(R.id.v_dashLine,View.GONE);
		}else{
			helper.setVisible(R.id.v_dashLine,View.VISIBLE);
		}
	}
	
    /**
     * Shortens a timestamp in three steps: drop everything from the first dot, then everything up
     * to and including the first hyphen, then turn T into a space. For example,
     * yyyy-MM-ddTHH:mm:ss.fff becomes MM-dd HH:mm:ss.
     */
    public final String getTime(String time){
        String timeStr = time;
        if(timeStr.contains(".")){
            timeStr = timeStr.substring(0,timeStr.indexOf("."));
        }
        if(timeStr.contains("-")){
            timeStr = timeStr.substring(timeStr.indexOf("-")+1,timeStr.length());
        }
        if(timeStr.contains("T")){
            timeStr = timeStr.replace("T"," ");
        }

        return timeStr;
    }
}
