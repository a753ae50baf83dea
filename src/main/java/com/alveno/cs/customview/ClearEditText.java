/*
 * An EditText that shows a clear icon at its right edge while it holds text, and empties the text
 * when that icon is tapped. It is its own focus and text listener and toggles the icon from those
 * events. For decimal number input it also runs a DecimalTextFilter, and it forwards each event to
 * an optional outside listener registered through its own setters.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alveno.cs.listener.DecimalTextFilter;
import com.alveno.cs.R;

/**
 * 带右侧删除按钮的EditText
 */
public class ClearEditText extends EditText implements TextWatcher,
        View.OnFocusChangeListener {

    /**
     * The icon sits in the right compound slot only while visible; otherwise that slot is null.
     */
    private Drawable clearDrawable;

    DecimalTextFilter decimalTextFilter;

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        initView();

    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    private void initView() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable==null){
            clearDrawable = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set once here to
        // its intrinsic size.
        clearDrawable
                .setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable
                        .getIntrinsicHeight());
        // Calling setOnFocusChangeListener from outside would replace this handler; outside code
        // receives focus events through setOnCetFocusChangedListener instead. Text set by the
        // super constructor comes before this watcher is added, so the icon starts hidden.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        // 默认设置清除按钮不可见
        setClearIconVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is non-null only while the icon shows. A release counts when x lies
        // between the icon's left edge and the right padding: width 600, right padding 20 and icon
        // width 48 give 532 < x < 580. The event still goes to super, so normal cursor and focus
        // handling runs too.
        if ((getCompoundDrawables()[2] != null))  {
            if(event.getAction() == MotionEvent.ACTION_UP) {
                boolean touchable = event.getX() > (getWidth()
                        - getPaddingRight() - clearDrawable.getIntrinsicWidth())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                  if (touchable){
                      this.setText("");
                  }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // With focus, the icon shows only for non-empty text; losing focus always hides it.
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (null != onCetFocusChangedListener) {
            onCetFocusChangedListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     *
     * @param visible
     */
    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {
        // Runs on any text change, focused or not, so text set from code while unfocused also
        // shows the icon.
        setClearIconVisible(s.length() > 0);
        // The input type must equal the decimal number type exactly, so an extra flag such as
        // TYPE_NUMBER_FLAG_SIGNED skips the filter. The filter is created once, on first use.
        if (getInputType() == (InputType.TYPE_CLASS_NUMBER |
                InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
            if (decimalTextFilter == null) {
                decimalTextFilter = new DecimalTextFilter(this);
            }
            decimalTextFilter.onTextChanged(s, start, count, after);
        }
        if (null != onCetTextChangedListener) {
            onCetTextChangedListener.onCetTextChanged(this, s, start, count,
                    after);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null != afterTextChangedListener) {
            // The listener gets the text and true when it is non-empty, or an empty string and
            // false.
            if (s != null && !TextUtils.isEmpty(s.toString())) {
                afterTextChangedListener.afterTextChanged(this, s.toString(), true);
            } else {
                afterTextChangedListener.afterTextChanged(this, "", false);
            }
        }
    }

    TextChangedListener onCetTextChangedListener;

    public void setAfterTextChangedListener(
            AfterTextChangedListener afterTextChangedListener) {
        this.afterTextChangedListener = afterTextChangedListener;
    }

    AfterTextChangedListener afterTextChangedListener;

    public void setOnCetTextChangedListener(
            TextChangedListener onCetTextChangedListener) {
        this.onCetTextChangedListener = onCetTextChangedListener;
    }

    public void setOnCetFocusChangedListener(
            FocusChangeListener onCetFocusChangedListener) {
        this.onCetFocusChangedListener = onCetFocusChangedListener;
    }

    FocusChangeListener onCetFocusChangedListener;

    public interface AfterTextChangedListener {

        void afterTextChanged(ClearEditText cet,
                              String text, boolean show);
    }

    public interface TextChangedListener {

        void onCetTextChanged(ClearEditText cet,
                              CharSequence s, int start, int count, int after);
    }

    public interface FocusChangeListener {

        void onFocusChange(View v, boolean hasFocus);
    }
}
