/*
 * Compound row of a label and a check box, inflated from an item layout, used to pick a payment
 * method. The attribute constructor reads the text and initial checked state from the WayToPay
 * styleable, fills the inflated views and attaches OrderItemCheckListener to the check box; the
 * one-argument constructor inflates nothing, so tv and cb stay null there. onInterceptTouchEvent
 * always returns true, so touches go to the row itself and never to the label or check box.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alveno.cs.R;

/**
 * <p>自定义确认订单界面吧的选择支付方式的TextView 和CheckBox的组合控件</p>
 */
public class SureOrderItem extends RelativeLayout{

  CharSequence text;
  boolean isChecked;
  TextView tv;
  CheckBox cb;

  public SureOrderItem(Context context) {
    super(context);
  }

  public SureOrderItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray typedArray = context.obtainStyledAttributes(attrs,
        R.styleable.WayToPay);
    text = typedArray.getString(0);
    // The checked state defaults to false when the attribute is absent.
    isChecked = typedArray.getBoolean(1, false);
    typedArray.recycle();
    //加载xml布局
    LayoutInflater layoutInflater = (LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    layoutInflater.inflate(R.layout.item_sureorder_waytopay, this);

    tv = (TextView) findViewById(R.id.tv_sureorder);
    cb = (CheckBox) findViewById(R.id.cb_sureOder);
    tv.setFocusableInTouchMode(false);
    cb.setOnCheckedChangeListener(new OrderItemCheckListener(this));
    tv.setText(text);
    cb.setChecked(isChecked);

  }

  /**
   * Grey text marks the disabled state, and the enabled flag is applied to the row, label and
   * check box together.
   */
  public void mySetEnabled(boolean isEnabled){
    if(!isEnabled){
      tv.setTextColor(Color.parseColor("#cccccc"));

    }else{
      tv.setTextColor(Color.parseColor("#808080"));
    }
    this.setEnabled(isEnabled);
    tv.setEnabled(isEnabled);
    cb.setEnabled(isEnabled);
  }


  public void setChecked(boolean isCheck){
    cb.setChecked(isCheck);
  }

  public boolean isCheck(){
    return cb.isChecked();
  }

  public void setText(String str){
    tv.setText(str);
  }
  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    return true;
  }

}
