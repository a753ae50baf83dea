/*
 * A list adapter whose row 0 is always a header inflated from header_lottery_record. It is
 * followed by one row per lottery record, so record indexes are shifted by one. Data comes from
 * setDatas and must be followed by notifyDataSetChanged. If setxListView and setEmputyView were
 * both called, that method also swaps the list and the empty view depending on whether any records
 * exist.
 */
package com.alveno.cs.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.personal.bean.LotteryRecord;
import com.alveno.cs.util.DataFormatUtils;

import java.util.List;

/** 描述：中奖记录 */ 
public final class LotteryRecordAdapter extends BaseAdapter{

	/**
	 * listView and emptyView stay null until their setters are called, and notifyDataSetChanged
	 * skips the visibility swap while either is null.
	 */
	Context context;
	LayoutInflater inflater;
	XListView listView;
	View emptyView;
	List<LotteryRecord> records;

	public LotteryRecordAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	 public final void setxListView(XListView listView){
		this.listView = listView;
	}

	 public final void setEmputyView(View emptyView){
		this.emptyView = emptyView;
	}

	public final void setDatas(List<LotteryRecord> records){
		this.records = records;
	}

	/**
	 * Two view types keep recycled header and item layouts apart, so a convertView handed back
	 * always matches its position's layout.
	 */
	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public final int getCount() {
		// One extra row is added for the header. For example, 3 records give 4 rows, and null
		// records still give 1 row holding only the header.
		return records == null ? 1 : records.size() + 1;
	}

	@Override
	public final LotteryRecord getItem(int position) {
		// Position 0 is the header and has no record; position 2 maps to records.get(1).
		return position == 0 ? null : records.get(position - 1);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			switch (getItemViewType(position)) {
			case 0:
				convertView = inflater.inflate(R.layout.header_lottery_record, null);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.item_lottery_record, null);
				break;
			}
		}

		// The header row needs no binding; only record rows are filled.
		if(position > 0){
			LotteryRecord record = getItem(position);

			TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tvJiangpin = (TextView) convertView.findViewById(R.id.tv_jiangpin);
			TextView tvShijian = (TextView) convertView.findViewById(R.id.tv_shijian);
			TextView tvZhuangtai = (TextView) convertView.findViewById(R.id.tv_zhuangtai);

			tvName.setText(record.Prize_Activity_Name);
			// For a losing record, the status is cleared explicitly so a recycled row does not
			// keep the previous record's text.
			if (record.Is_Prize) {
				tvJiangpin.setText(DataFormatUtils.getNotNullString(record.PrizeStr));
				tvZhuangtai.setText(DataFormatUtils.getNotNullString(record.StateStr));
			}else {
				tvJiangpin.setText("未中奖");
				tvZhuangtai.setText("");
			}

			tvShijian.setText(DataFormatUtils.getDataFromServer(record.Create_Time, true));
			TextView vBottom = (TextView) convertView.findViewById(R.id.v_bottom);
			// The last row's bottom view is set to height 3 and every other row's to 1. Both
			// branches set it because rows are recycled. For example, with 3 records getCount is
			// 4, so position 3 gets height 3.
			if (position == getCount()-1) {
				vBottom.getLayoutParams().height = 3;
				vBottom.requestLayout();
			}else {
				vBottom.getLayoutParams().height = 1;
				vBottom.requestLayout();
			}
		}

		return convertView;
	}

	/**
	 * Prize levels 1 to 5 map to their labels, and any other value returns an empty string.
	 */
	public final String switchPrice(int price) {
		String strPrice = "";
		switch (price) {
		case 1:// 一等奖
			strPrice = "一等奖";
			break;
		case 2:// 二等奖
			strPrice = "二等奖";
			break;
		case 3:// 三等奖
			strPrice = "三等奖";
			break;
		case 4:// 四等奖
			strPrice = "四等奖";
			break;
		case 5:// 五等奖
			strPrice = "五等奖";
			break;
		default:
			break;
		}

		return strPrice;
	}

	/**
	 * States 1 to 3 map to their labels, and any other value returns an empty string.
	 */
	public final String getState(int StaatePrice) {
		String strState = "";
		switch (StaatePrice) {
		case 1:// 未发奖
			strState = "未发奖";
			break;
		case 2:// 已发奖
			strState = "已发奖";
			break;
		case 3:// 取消订单奖品作废
			strState = "取消订单奖品作废";
			break;
		}

		return strState;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if(listView == null || emptyView == null) return;
		// With no records, the whole list, header included, is hidden and the empty view is shown
		// instead.
		if(records == null || records.size() == 0){
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}
}
