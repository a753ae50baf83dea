/*
 * Binds promotional goods into one list grouped by activity type, with a section header wherever
 * the type changes. Type 2 rows show a day-hour-second countdown from LastSecond and join
 * goodsList, which CountdownTask lowers every second on this adapter's handler. Type 1 rows show a
 * year-month-day end date from EndTime. The tick starts at construction and keeps rescheduling
 * itself.
 */
package com.alveno.cs.homefragment.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.customview.TimeTextViewWithBg;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.springactivity.bean.SpringActityGoodItemBean;
import com.alveno.cs.util.DataFormatUtils;

import java.util.ArrayList;
import java.util.List;

public final class SpringActivityAdapter extends
		BaseItemAdapter<SpringActityGoodItemBean> {

	Handler handler = new Handler();

	List<SpringActityGoodItemBean> goodsList = new ArrayList<SpringActityGoodItemBean>();
	{
		// This runs in the instance initializer, so the first tick is queued on the creating
		// thread's looper as soon as the adapter is built.
		handler.post(new CountdownTask(this));
	}
	public SpringActivityAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	public final void convert(ViewHolder holder, SpringActityGoodItemBean t) {
	}

	@Override
	public final void convert(ViewHolder holder, SpringActityGoodItemBean t,
			int i) {
		holder.setImageByUrl(R.id.img_GoodImg, t.Image);
		holder.setText(R.id.tv_Title, t.Headline);
		holder.setText(R.id.tv_XiaoLiang, "销量：" + t.Sales);

		// MaxCount 0 clears the limit text. Otherwise the range runs from MinCount, with 0 shown
		// as 1, up to MaxCount; min 0 and max 5 give 1 - 5.
		if (t.MaxCount == 0) {
			holder.setText(R.id.tv_xianGou,"");
		} else {
			int minNum = t.MinCount;
			if (minNum == 0) {
				minNum = 1;// 未设置最少购买数量时按1显示
			}
			holder.setText(R.id.tv_xianGou,"限量：" + minNum + " - " + t.MaxCount);
		}
		
		holder.setText(R.id.tv_zhuanXiangPrice,
				DataFormatUtils.getDoubleTwo(t.ActivityPrice));
		TextView yuanPrice = (TextView) holder.setText(R.id.tv_befor_yuanPrice,
				DataFormatUtils.getDoubleTwo(t.OriginalPrice)).getView(R.id.tv_befor_yuanPrice);

		// setFlags replaces every paint flag with strike-through, so anti-aliasing is switched
		// back on afterwards.
		yuanPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		yuanPrice.getPaint().setAntiAlias(true);
		
		View HeaderTitle = holder.getView(R.id.dhh_header_title);
		TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
		TextView textType = (TextView) holder.getView(R.id.tv_type);
		TextView tvJieshuTime = (TextView) holder.getView(R.id.tv_jieshu);
		TimeTextViewWithBg timetextview = (TimeTextViewWithBg) holder
				.getView(R.id.timeTextView_time);
		timetextview.setTextSize(12);

		TimeTextViewWithBg tejiatimeTextView_time = (TimeTextViewWithBg) holder
				.getView(R.id.tejia_timeTextView_time);
		tejiatimeTextView_time.setTextSize(12);

		// The header shows on the first row or where the type differs from the row before; types
		// 2, 2, 1 show headers on rows 0 and 2.
		if (i == 0
				|| t.ActivityType != ((SpringActityGoodItemBean) getItem(i - 1)).ActivityType) {
			HeaderTitle.setVisibility(View.VISIBLE);
		} else {
			HeaderTitle.setVisibility(View.GONE);
		}

		if (t.ActivityType == 2) { // 秒杀
			tvTitle.setText("秒杀专区");
			textType.setText("秒杀");
			timetextview.setHeaderText("距结束 ");
			tvJieshuTime.setVisibility(View.GONE);
			timetextview.setUint_D_H_S();
			timetextview.setVisibility(View.VISIBLE);
			tejiatimeTextView_time.setVisibility(View.GONE);

			Logger.log("---->" + t.LastSecond);
			timetextview.setTimes((long) t.LastSecond);
			timetextview.run();

			// A type 2 item joins the tick list only once it has been bound, and only once.
			if (!goodsList.contains(t))
				goodsList.add(t);

		} else if (t.ActivityType == 1) { // 特价
			tvTitle.setText("特价专区");
			textType.setText("开抢");

			tejiatimeTextView_time.setHeaderText("");
			tvJieshuTime.setVisibility(View.VISIBLE);
			timetextview.setVisibility(View.GONE);
			tejiatimeTextView_time.setVisibility(View.VISIBLE);
			tejiatimeTextView_time.setUint_Y_M_D();

			Logger.log("---->" + t.EndTime);

			String[] YMD = DataFormatUtils.getData_YMD(t.EndTime);
			tejiatimeTextView_time.setStopTime(YMD[0],YMD[1],YMD[2]);
		} else {
			// Any other type hides the header, even at a type change.
			HeaderTitle.setVisibility(View.GONE);
		}
	}

}
