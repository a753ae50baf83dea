/*
 * Collapsible bar, inflated from title_service_station, that shows a station name. It animates its
 * own height between 0 and stationHeight through ViewAnimator.openView. openView and closeView
 * skip the animation when the current height already equals their target.
 */
package com.alveno.cs.homefragment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.util.DensityUtils;
import com.alveno.cs.homefragment.util.ViewAnimator;

/**
 * 首页标题栏服务站view
 * 
 *
 */
public class TopServiceStationLayout extends LinearLayout{
	TextView stationText;
	Context context;
	int stationHeight;
	public TopServiceStationLayout(Context context) {
		this(context, null);
	}

	public TopServiceStationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void initView(Context mContext) {
		this.context = mContext;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.title_service_station, this);
		stationText = (TextView) findViewById(R.id.tv_serviceStation);
		// stationHeight is the full-open height, from 44dp, that both animations use.
		stationHeight = DensityUtils.dip2px(mContext, 44);
	}
	
	/**
	 * 设置服务站名字
	 * @param stationName
	 */
	public void setStationName(String stationName){
		// A null name shows a loading placeholder; an empty string is shown as given.
		String serviceName = stationName==null?"正在加载":stationName;
		stationText.setText(serviceName);
	}
	
	public void openView(){
		if(getHeight()!=stationHeight){
			ViewAnimator.openView(this, 0, stationHeight, 300);
		}
		
	}
	
	public void closeView(){
		if(getHeight()!=0){
			// Closing reuses openView with the bounds reversed, from stationHeight down to 0.
			ViewAnimator.openView(this, stationHeight, 0, 300);
		}
		
	}
}
