/*
 * Countdown text view that ticks once a second by posting itself as a Runnable. setTimes cancels
 * any pending tick and splits a total of seconds into days, hours, minutes and seconds. Calling
 * run, directly or by posting, starts the countdown, which borrows across the fields like a clock,
 * redraws the text and reposts until times reaches 0.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alveno.cs.R;

/**
 * 倒计时文本控件
 * 
 */
public class TimeTextView extends TextView implements Runnable {
	private long minutes, seconds;
	private boolean running = false;
	Paint paint;
	
	private long days;
	private long hours;
	private long times;
	
	public long getTimes() {
		return times;
	}

	/**
	 * 传入秒数
	 * @param times
	 */
	public void setTimes(long times) {
		removeCallbacks(this);
		this.running = false;
		
		
		this.times = times;
		// Example: 90061 seconds give 1 day, 1 hour, 1 minute and 1 second.
		this.days = times/(24*60*60);
		this.hours = (times-days*24*60*60)/3600;
		this.minutes = (times-times/3600*3600)/60;
		this.seconds = times%60;
	}
	public boolean isRun() {
		return running;
	}
	public void setRun(boolean running) {
		this.running = running;
	}
    @Override 
    public void run()
    {
    	running = true;
    	seconds--;
    	// A negative seconds value borrows one minute and resets to 59, cascading the same way to
    	// hours and days.
    	if(seconds < 0)
    	{
    		minutes--;
    		seconds = 59;
    		if(minutes < 0)
    		{
    			hours--;
    			minutes =59;
    			if(hours < 0)
    			{
    				days--;
    				hours =23;
    			}
    		}
    	}
    	
    	//更新times
    	times--;
    	
        this.setText("剩余"+days+"天"+hours+"时" + minutes + "分" + seconds +"秒");
        //一秒后再次执行
        if (times > 0) {
            postDelayed(this, 1000L);
        } else {
            running = false;
        }

    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);
		typedArray.recycle();
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);
		typedArray.recycle();      
        }

    public TimeTextView(Context context) {
        super(context);
        } 

}
