/*
 * Binds shake-prize records to list rows: a creation date, a block of masked user name,
 * supermarket name and phone, and the prize name. The position-taking convert does the binding;
 * the two-argument override is empty.
 */
package com.alveno.cs.springactivity.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.springactivity.bean.SpringShake;

import java.util.List;

public final class SpringShakeAdapter extends BaseItemAdapter<SpringShake> {

	public SpringShakeAdapter(Context context, List<SpringShake> list, int layoutId) {
		super(context, list, layoutId);
	}
	@Override
	public final void convert(ViewHolder holder, SpringShake item) {
		
	}

	@Override
	public final void convert(ViewHolder holder, SpringShake item, int position) {
		//设置时间:
		String createTime = item.Create_Time;
		// Only a value containing T is reshaped. Its date part is rewritten with the 年, 月 and 日
		// suffixes when it splits into exactly three dash pieces; otherwise just the part before T
		// is shown, and a value with no T is shown whole.
		if(createTime.contains("T")){
			String split[] = createTime.split("T");
			createTime = split[0];
			if(createTime.contains("-")){
				String split2[] = createTime.split("-");
				if(split2.length == 3){
					createTime = split2[0]+"年" + split2[1] + "月" + split2[2] + "日";
				}
			}
		}
		
		holder.setText(R.id.tv_spring_shake_item_time, createTime);
		
		//设置用户名,手机号,超市名
		String username = maskName(item.UserName);
		username = username +"\n" + item.SupermarketName+"\n"+item.Cellphone;
		holder.setText(R.id.tv_spring_shake_item_username, username);
		
		//设置晃动摇到的物品:
		holder.setText(R.id.tv_spring_shake_item_info, item.Prize_Name);
	}
	
	
	/**
	 * Masks as in LotteryPhoneAdapter. For length 3 or more it keeps the first and last characters
	 * with length minus 2 stars between them, capped at 4, so a 4-character name gives first, two
	 * stars, last. Shorter names give the first character plus one star, and null or empty input
	 * is returned unchanged.
	 */
	private static String maskName(String fullname) {
		String surName;
		String name;
		String maskedFullName = null;
		if (!TextUtils.isEmpty(fullname)) {
			int fullNameLenght = fullname.length();
			if (fullNameLenght >= 3) {
				int nameVisibleLength = 2;
				int nameLength = fullNameLenght - nameVisibleLength;

				int maxNameLenght = 4;
				if (nameLength > maxNameLenght) {
					nameLength = maxNameLenght;
				}

				surName = fullname.substring(fullname.length() - 1,
						fullname.length());
				name = fullname.substring(0, 1);
				for (int i = 0; i < nameLength; i++) {
					name = name + "*";
				}
			} else {
				String first = fullname.substring(0, 1);
				surName = "*";
				name = first;
			}
			maskedFullName = name + surName;
			return maskedFullName;
		} else {
			return fullname;
		}

	}

}
