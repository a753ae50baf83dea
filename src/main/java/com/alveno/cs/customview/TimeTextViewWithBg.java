/*
 * Shows a countdown split into day, hour, minute and second text views inflated from
 * R.layout.view_time_text_bg, styled from XML attributes read in the constructor. A caller passes
 * a total in seconds to setTimes, which cancels any queued tick and splits the total into the four
 * fields. The countdown advances only when run executes, for example after the caller posts this
 * view, and each run reposts itself one second later. setTimes, run and the display methods share
 * the fields, the times total and the running flag, all on the view's thread.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.util.DensityUtils;
import com.alveno.cs.util.DataFormatUtils;

/******************************************************************
 *
 *  用time做类属性，remove掉handle这个线程，设置时间的时候会调用
 *   removeCallbacks(runable)
 * 如果在倒计时过程中要设置时间的话，会重新设置
 *
 *****************************************************************/

public class TimeTextViewWithBg extends LinearLayout implements Runnable{
	/** 天位 */
	private TextView dayText;
	/** 小时位 */
	private TextView hourText;
	/** 分钟位 */
	private TextView minuteText;
	/** 秒位 */
	private TextView secondText;
	/**标题*/
	private TextView headerText;
	/**
	 * The constructor replaces this with the XML value, which is null when the attribute is
	 * absent. initView applies it only when DataFormatUtils.isNotNull accepts it.
	 */
	String prefixText = "距开始";
	/**TextView的样式*/
   int headerColor,timeColor,unitColor;
	  TextView dayUnitText, hourUnitText,minuteUnitText,secondUnitText;
	/** 天 */
	private long days;
	/** 小时 */
	private long hours;
	/** 分钟 */
	private long minutes;
	/** 秒 */
	private long seconds;
	/**
	 * When false, the day cell is hidden and run shows total hours in the hour cell.
	 */
	boolean showDays;
	/** 跟踪时间 */
	private long times;

	private boolean running = false;

	/**相关动作的监听*/
	OnComputeTimeListener computeListener;
	int backgroundRes, textBackgroundRes ;
	private boolean showHeader;

	public TimeTextViewWithBg(Context context, AttributeSet attrs){
		super(context, attrs);
		// Attributes are read by index 1 to 8 of the TimeTextView styleable, so that declaration's
		// order must match. They must be read before initView, which applies them. With null
		// attrs, as from the one-argument constructor, every value falls back to its default: no
		// backgrounds, header shown, white colors and days shown.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);
		backgroundRes = a.getResourceId(1, 0);
		textBackgroundRes = a.getResourceId(2, 0);
		showHeader = a.getBoolean(3, true);
		prefixText = a.getString(4);
		headerColor = a.getColor(5, 0xffffffff);
		timeColor = a.getColor(6, 0xffffffff);
		unitColor = a.getColor(7, 0xffffffff);
		showDays = a.getBoolean(8, true);

		a.recycle();
		initView();
	}
   public TimeTextViewWithBg(Context context){
    	  this(context, null);
    }
   public  void initView(){
    	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's children here, so the findViewById
		// calls below search this view.
		inflater.inflate(R.layout.view_time_text_bg, this);
		dayText = (TextView) findViewById(R.id.tv_day);
		hourText = (TextView) findViewById(R.id.tv_hour);
		minuteText = (TextView) findViewById(R.id.tv_min);
		secondText = (TextView) findViewById(R.id.tv_second);
		headerText = (TextView) findViewById(R.id.tv_header);
		dayUnitText = (TextView) findViewById(R.id.tv_dayUnit);
		hourUnitText = (TextView) findViewById(R.id.tv_hourUnit);
		minuteUnitText = (TextView) findViewById(R.id.tv_minuteUnit);
		secondUnitText = (TextView) findViewById(R.id.tv_secondUnit);
       //设置文字颜色
		dayUnitText.setTextColor(unitColor);
		hourUnitText.setTextColor(unitColor);
		minuteUnitText.setTextColor(unitColor);
		secondUnitText.setTextColor(unitColor);
		//设置背景
		if(backgroundRes!=0) {
			this.setBackgroundResource(backgroundRes);
		}
		if(textBackgroundRes!=0){
			dayText.setBackgroundResource(textBackgroundRes);
			hourText.setBackgroundResource(textBackgroundRes);
			minuteText.setBackgroundResource(textBackgroundRes);
			secondText.setBackgroundResource(textBackgroundRes);
		}
		this.setGravity(Gravity.CENTER);
		//设置头部文字
		if(showHeader){
			headerText.setVisibility(VISIBLE);
		}else{
			headerText.setVisibility(GONE);
		}
		if(DataFormatUtils.isNotNull(prefixText)){
			headerText.setText(prefixText);
		}

		headerText.setTextColor(headerColor);
		dayText.setTextColor(timeColor);
		hourText.setTextColor(timeColor);
		minuteText.setTextColor(timeColor);
		secondText.setTextColor(timeColor);
		//隐藏天
		if(!showDays){
			dayText.setVisibility(GONE);
			dayUnitText.setVisibility(GONE);
			hourUnitText.setText(":");
			hourUnitText.setTextColor(headerColor);
			minuteUnitText.setText(":");
			minuteUnitText.setTextColor(headerColor);
			secondUnitText.setVisibility(GONE);
		}
    }
	public long getTimes() {
		return times;
	}
	/**设置总共的时间（秒）*/
	public void setTimes(long times) {
		// Cancels any queued tick so an old countdown stops. The new values stay still until the
		// caller posts this view again.
		removeCallbacks(this);
		running = false;
		this.times = times;
		// Worked example for 90061 seconds: days = 1; hours = (90061 − 86400) / 3600 = 1; minutes
		// = (90061 − 25 × 3600) / 60 = 1; seconds = 1. Minutes come from the remainder after whole
		// hours of the full total, so days need not be subtracted first.
		days = times / (60 * 60 * 24);
		hours = (times - days * (60 * 60 * 24)) / (60 * 60);
		minutes = (times - times / (60 * 60) * (60 * 60)) / 60;
		seconds = times % 60;
	}
	/**配置成时分秒的样式*/
	public void setUint_D_H_S(){
		// Only relabels the cells. run still follows showDays, so with showDays true the hidden
		// day cell takes the days and the hour cell shows only the leftover hours.
		dayText.setVisibility(GONE);
		dayUnitText.setVisibility(GONE);
		hourUnitText.setText("时");
		hourUnitText.setTextColor(headerColor);
		minuteUnitText.setText("分");
		minuteUnitText.setTextColor(headerColor);
		secondUnitText.setVisibility(VISIBLE);
		secondUnitText.setText(("秒"));
	}
	/** 是否启动了 */
	public boolean isRun() {
		return running;
	}
	/** 设置倒计时是否启动 */
	public void setRun(boolean run) {
		this.running = run;
	}
    public  void setOnComputeTimeListener(OnComputeTimeListener listener){
    	this.computeListener = listener;
    }

	@Override
	public void run() {
		running = true;
		// Once all four fields reach zero they stay at zero. The view keeps redrawing and
		// reposting every second until removeCallbacks stops it, for instance through setTimes.
		if ((days == 0) && (hours == 0) && (minutes == 0) && (seconds == 0)) {//刚设置的时间如果全部是0
		} else {
			// Borrow chain: seconds below 0 become 59 and take one minute, minutes below 0 become
			// 59 and take one hour, and hours below 0 become 23 and take one day. For example, 1 d
			// 0 h 0 m 0 s ticks to 0 d 23 h 59 m 59 s.
			seconds--;
			if (seconds < 0) {
				minutes--;
				seconds = 59;
				if (minutes < 0) {
					minutes = 59;
					hours--;
					if (hours < 0) {
						// 天数减1，小时重新设置为23
						hours = 23;
						days--;
					}
				}
			}
		}
		if(showDays){
			dayText.setText(String.valueOf(days));
			hourText.setText(String.valueOf(hours));
			minuteText.setText(String.valueOf(minutes));
			secondText.setText(String.valueOf(seconds));
		}else{
			// For example, 1 day and 2 hours shows as 26.
			hourText.setText(String.valueOf(days * 24 + hours));
			minuteText.setText(String.valueOf(minutes));
			secondText.setText(String.valueOf(seconds));
		}
		//递归调用
		this.postDelayed(this, 1000);
		// times is kept beside the fields and floored at zero, so getTimes reports the seconds
		// left.
		if (times > 0) {
			times = times - 1;
		}
		// Called after every tick, including ticks that stay at zero.
		if(computeListener!=null){
			computeListener.onCompute();
		}
	}
   /**设置所有的字体大小*/
	public void setTextSize(int spSize){
		// Writes the pixel value from DensityUtils.sp2px straight to each view's Paint instead of
		// calling TextView.setTextSize.
		int textSize  = DensityUtils.sp2px(getContext(), spSize);
	      dayText.getPaint().setTextSize(textSize);
	      dayText.getPaint().setTextSize(textSize);
	      hourText.getPaint().setTextSize(textSize);
	      minuteText.getPaint().setTextSize(textSize);
	      secondText.getPaint().setTextSize(textSize);
	      headerText.getPaint().setTextSize(textSize);
	      dayUnitText.getPaint().setTextSize(textSize);
	      hourUnitText.getPaint().setTextSize(textSize);
	      minuteUnitText.getPaint().setTextSize(textSize);
	      secondUnitText.getPaint().setTextSize(textSize);
	}
	/**
	 * run calls this once per tick, on the view's thread.
	 */
	public interface  OnComputeTimeListener{
			public void onCompute();
	}
	/**设置头部文字*/
	public  void setHeaderText(String text){
		headerText.setText(text);
	}
	/**配置成年月日的样式*/
	public void setUint_Y_M_D(){
		// Same cell layout with year, month and day labels. The cells still show whatever run or
		// setStopTime writes.
		dayText.setVisibility(GONE);
		dayUnitText.setVisibility(GONE);
		hourUnitText.setText("年");
		hourUnitText.setTextColor(headerColor);
		minuteUnitText.setText("月");
		minuteUnitText.setTextColor(headerColor);

		secondUnitText.setVisibility(VISIBLE);
		secondUnitText.setText("日");
	}
	/**设置时分秒的显示*/
	public void setStopTime(String hourStr,String minuteStr,String secondStr){
		// Writes text directly without touching the counters, so a running countdown overwrites it
		// on its next tick.
		hourText.setText(hourStr);
		minuteText.setText(minuteStr);
		secondText.setText(secondStr);
	}

}
