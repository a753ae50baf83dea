/*
 * Bottom-aligned dialog with a year wheel and a month wheel filled from caller-supplied string
 * lists, whose header shows the chosen pair. onCreate, run through show(), finds the views, builds
 * a DeliveryWheelAdapter per wheel, seeds selectedYear and selectedMonth with the first entries
 * and registers the Delivery* listeners. Those listeners write selectedYear and selectedMonth back
 * into this object and call setTextviewSize and updateTitle. The confirm button hands the title
 * text to WheelDialogButtonListener, with the 暂不选择 entry turned into an empty string, and every
 * click closes the dialog.
 */
package com.alveno.cs.customview.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.R;
import com.alveno.cs.customview.wheel.adapter.WheelTextAdapter;
import com.alveno.cs.customview.wheel.views.WheelView;
import com.alveno.cs.util.CommonUtils;

import java.util.ArrayList;

/**
 * 类描述：  配送时间
 */

public final class WheelDatePickerDialog extends Dialog implements View.OnClickListener {
    public TextView titleText;
    public Context context;

    public TextView confirmButton;

    public WheelView yearWheel;
    public WheelView monthWheel;

    public DeliveryWheelAdapter yearAdapter;
    public DeliveryWheelAdapter monthAdapter;

    public String selectedYear;
    public String selectedMonth;

    public ArrayList<String> yearItems = new ArrayList<>();
    public ArrayList<String> monthItems = new ArrayList<>();

    /**
     * May stay null, in which case confirm only closes the dialog.
     */
    private WheelDialogButtonListener listener; //这里我设置接口回调
    public TextView displayText;
    public int selectedIndex = 0;

    int visibleItems = 7; //可见条目数
    private int selectedTextSize = 20; //选中的字大小
    private int normalTextSize = 15; //正常字的大小

    /**
     * The lists are stored by reference; each needs at least one entry because onCreate reads
     * index 0 of both.
     */
    public WheelDatePickerDialog(@NonNull Context context, ArrayList<String> yearItems, ArrayList<String> monthItems, TextView displayText) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.yearItems = yearItems;
        this.monthItems = monthItems;
        this.displayText = displayText;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delivery_date);

        //各种initview操作，基本都写在这里
        titleText = (TextView) findViewById(R.id.btn_myinfo_text);
        confirmButton = (TextView) findViewById(R.id.btn_myinfo_sure);

        yearWheel = (WheelView) findViewById(R.id.wv_birth_year);
        monthWheel = (WheelView) findViewById(R.id.wv_birth_month);

        confirmButton.setOnClickListener(this);

        // DeliveryWheelAdapter always passes 0 as the starting index to WheelTextAdapter, matching
        // setCurrentItem(0) below.
        yearAdapter = new DeliveryWheelAdapter(context, yearItems, selectedTextSize, normalTextSize);
        yearWheel.setVisibleItems(visibleItems); //设置显示的条数
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(0); //初始化选择为第一个

        monthAdapter = new DeliveryWheelAdapter(context, monthItems, selectedTextSize, normalTextSize);
        monthWheel.setVisibleItems(visibleItems); //设置显示的条数
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(0);

        // The listeners are added only after this, so these assignments give updateTitle its first
        // values.
        selectedYear = yearItems.get(0);  //初始化设置选中的为第一个值
        selectedMonth = monthItems.get(0);

        yearWheel.addChangingListener(new DeliveryYearChangeListener(this));
        yearWheel.addScrollingListener(new DeliveryYearScrollListener(this));
        monthWheel.addChangingListener(new DeliveryMonthChangeListener(this));
        monthWheel.addScrollingListener(new DeliveryMonthScrollListener(this));

        // 将对话框显示在底部，占一整行的方法
        final Window aWindow = getWindow();
        aWindow.setGravity(Gravity.BOTTOM);
        // 设置显示宽度
        WindowManager.LayoutParams wlp = aWindow.getAttributes();
        wlp.width = CommonUtils.getWidth(context);
        // 设置显示窗口
        aWindow.setAttributes(wlp);
        aWindow.setWindowAnimations(R.style.bottomdialogstyle);

        updateTitle();  // 更新Title
    }

    /**
     * Text adapter over a string list whose count and item text come straight from items.
     */
    final class DeliveryWheelAdapter extends WheelTextAdapter {

        ArrayList<String> items;

        protected DeliveryWheelAdapter(Context context, ArrayList<String> items, int textviewSize, int normalTextsize) {
            super(context, 0, textviewSize, normalTextsize); //父类构造方法
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override //返回文字
        protected CharSequence getItemText(int index) {
            // Concatenating with an empty string turns a null element into the text "null" instead
            // of returning null.
            return items.get(index) + "";
        }
    }

    /**
     * When the year is 暂不选择 the title shows only that, whatever month is set; otherwise year and
     * month are joined by two spaces, so "A" and "B" give "A  B".
     */
    final void updateTitle() {
        if ("暂不选择".equals(selectedYear)) {
            titleText.setText("暂不选择");
        } else {
            titleText.setText(selectedYear + "  " + selectedMonth);
        }
    }


    public void setOnButtonClickListener(WheelDialogButtonListener listener) {
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        if (v == confirmButton) {
            // The listener receives the trimmed title rather than selectedYear and selectedMonth,
            // so it reflects the last updateTitle call.
            String s = titleText.getText().toString().trim();
            if ("暂不选择".equals(s)) {
                s = "";
            }
            if (listener != null) {
                listener.onClick(s);
            }
        } else {
            dismiss();
        }
        // Runs after either branch, so confirm also closes the dialog after notifying the
        // listener.
        dismiss();
    }

    /**
     * Walks the views from getTestViews, each cast to TextView: those whose text equals
     * curriteItemText get selectedTextSize (20) in 0x333333, all others normalTextSize (15) in
     * 0xcccccc. Matching is by text, so every view showing the same string is highlighted;
     * curriteItemText must be non-null.
     */
    public void setTextviewSize(String curriteItemText, DeliveryWheelAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString(); //将文字转换为字符串
            if (curriteItemText.equals(currentText)) { //选中项与文字相同
                textvew.setTextSize(selectedTextSize);
                textvew.setTextColor(Color.argb(0xff, 0x33, 0x33, 0x33));
            } else {
                textvew.setTextSize(normalTextSize);
                textvew.setTextColor(Color.argb(0xff, 0xcc, 0xcc, 0xcc));
            }
        }
    }

    /**
     * Confirm callback; s is the title text, or empty when 暂不选择 was chosen.
     */
    public interface WheelDialogButtonListener {
        void onClick(String s);
    }

}
