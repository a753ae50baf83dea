/*
 * Binds lottery winner records to list rows, showing a short date, a masked user name with a
 * second name below it, and the phone number. convert reshapes the timestamp and maskName hides
 * the middle of the user name.
 */
package com.alveno.cs.springactivity.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.springactivity.bean.LotteryPhoneBean;

import java.util.List;

public final class LotteryPhoneAdapter extends BaseItemAdapter<LotteryPhoneBean> {

	
	
	/**
	 * Only the three-argument constructor assigns this; the two-argument one leaves it null.
	 */
	private Context context4;

	public LotteryPhoneAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}
	
	public LotteryPhoneAdapter(Context context,  List<LotteryPhoneBean>datas , int layoutId) {
		super(context, datas, layoutId);
		this.context4 = context;
	}

	@Override
	public final void convert(ViewHolder holder, LotteryPhoneBean item) {
		//获得日期
		String timestr = item.Winning_Time;
		// A value shaped like yyyy-MM-ddTHH:mm:ss is cut at T and then reduced to MM.dd. A date
		// part with fewer than three dash-separated pieces is shown as cut so far.
		if(timestr.contains ("T")){
			timestr = timestr.substring (0, timestr.indexOf ("T"));
		}
		if(timestr.contains ("-")){
			String split[] = timestr.split ("-");
			if(split.length >= 3){
				timestr = split[1] + "." + split[2];
			}
		}
		holder.setText(R.id.tv_lottery_phone_date,  timestr);
		
		//设置中奖人信息
		String username = maskName(item.Sm_UserName);
		username = username + "\n" + item.Sm_Name;
		holder.setText(R.id.tv_lottery_phone_username, username);
		
		//中奖的号码
		holder.setText(R.id.tv_lottery_phone_num, item.Phone);
	}
	

	/**
	 * Keeps the first and last characters and puts stars between them. For length 3 or more the
	 * star count is length minus 2, capped at 4: a 5-character name becomes first, three stars,
	 * last, and a 9-character one first, four stars, last. One- or two-character names become the
	 * first character plus one star. Null or empty input is returned as is.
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
