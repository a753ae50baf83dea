/*
 * Payment-method row for the popup, pairing a label and a check box inflated from the popup item
 * layout. Only the attribute constructor reads text and checked state from the WayToPay styleable,
 * fills the views and hooks OrderPopItemCheckListener to the check box; built with just a Context,
 * the row has no inflated children and tv and cb are null. Every touch is claimed by
 * onInterceptTouchEvent, so the children never receive it directly.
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
 * <p>自定义确认订单界面吧的弹出界面的选择支付方式的TextView 和CheckBox的组合控件</p>
 */
public class SureOrderPopItem extends RelativeLayout{

  CharSequence text;
  boolean isChecked;
  TextView tv;
  CheckBox cb;

  public SureOrderPopItem(Context context) {
    super(context);
  }

  public SureOrderPopItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray typedArray = context.obtainStyledAttributes(attrs,
        R.styleable.WayToPay);
    text = typedArray.getString(0);
    // When the attribute is missing, the row starts unchecked.
    isChecked = typedArray.getBoolean(1, false);
    typedArray.recycle();
    //加载xml布局
    LayoutInflater layoutInflater = (LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    layoutInflater.inflate(R.layout.item_sureorder_pop_waytopay, this);

    tv = (TextView) findViewById(R.id.tv_sureorder_pop);
    cb = (CheckBox) findViewById(R.id.cb_sureOder_pop);
    tv.setFocusableInTouchMode(false);
    cb.setOnCheckedChangeListener(new OrderPopItemCheckListener(this));
    tv.setText(text);
    cb.setChecked(isChecked);

  }

  /**
   * Disabled rows use lighter grey text than enabled ones; the flag is set on the row and both
   * children.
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
