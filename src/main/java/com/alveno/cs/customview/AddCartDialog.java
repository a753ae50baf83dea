/*
 * Lets the user choose how many units of one goods item to buy, and reports the confirmed number
 * through DialogClickListener. The caller constructs the popup, then calls setDetailDialogInfo to
 * load the name, image, limits, stock, and either a fixed price or tiered prices before showing
 * it. The quantity lives in countEdit. afterTextChanged parses it, re-prices it against the tiers,
 * clamps it to stock or the purchase limit, and toggles the plus and minus buttons. The buttons in
 * onClick only rewrite the text, so they also pass through those rules. Confirm hands the count to
 * the listener and dismisses only for a count between minBuyCount and stockCount. Cancel, or a tap
 * above pop_layout, just dismisses.
 */
package com.alveno.cs.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.R;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AddCartDialog extends PopupWindow implements
						TextWatcher,View.OnClickListener {

	/**
	 * Held weakly, so get() yields null once the activity has been collected; the constructor,
	 * image loading and toasts all call it.
	 */
	private WeakReference<Activity> activityRef;

	private ImageView iconView;

	private TextView nameView;

	private TextView priceView;

	private RelativeLayout subLayout;

	private RelativeLayout addLayout;

	private ImageView subImage;

	private ImageView addImage;

	private EditText countEdit;

	private TextView sureView;

	private TextView minView;

	private LinearLayout cancelLayout;

	/**
	 * Receives the quantity and goods id; the only call is from the confirm button, after the
	 * range check passes.
	 */
	public DialogClickListener dialogListener;
	WindowManager windowManager;

	View contentView;
	public int goodsId=-1;

	/**
	 * Last parsed quantity: -1 until setDetailDialogInfo runs, and 0 whenever the text is empty or
	 * not a number.
	 */
	private int currentCount =-1;//当前购买数目

	/**
	 * Stays -1 when a fixed price string is given, which makes afterTextChanged skip tier
	 * re-pricing.
	 */
	private int priceIntervalCount =-1;//阶梯价格个数

	/**
	 * Each entry is {Integer upper quantity bound, String price text}. The lookup takes the first
	 * entry in list order whose bound is at least the quantity, or the last entry once the
	 * quantity passes every bound.
	 */
	private List<Object[]> priceIntervals= new ArrayList<Object[]>();//阶梯价格

	private int minBuyCount=-1;
	private int maxBuyCount=-1;
	private int stockCount=-1;
	private String imageUrl="";
	/**
	 * Types 2 and 4 cap the quantity at maxBuyCount as well as at stock.
	 */
	private int priceType=-1;//优惠类型

	private String unitType="";

	public AddCartDialog(Activity activity,DialogClickListener dialogListener) {
		super(activity);
		activityRef = new WeakReference<Activity>(activity);
		LayoutInflater inflater = (LayoutInflater) activityRef.get()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.goods_detail_add_car_dialog, null);

		iconView = (ImageView) contentView.findViewById(R.id.im_goods_detail_dialog_icon);
		nameView = (TextView) contentView.findViewById(R.id.tv_goods_detail_dialog_name);
		priceView = (TextView) contentView.findViewById(R.id.tv_goods_detail_dialog_price);

		subLayout = (RelativeLayout) contentView.findViewById(R.id.rl_goods_detail_dialog_sub);
		addLayout = (RelativeLayout) contentView.findViewById(R.id.rl_goods_detail_dialog_add);
		subImage = (ImageView) contentView.findViewById(R.id.im_goods_dialog_sub);
		addImage = (ImageView) contentView.findViewById(R.id.im_goods_dialog_add);
		countEdit = (EditText) contentView.findViewById(R.id.et_goods_detail_dialog);
		sureView = (TextView) contentView.findViewById(R.id.tv_goods_detail_dialog_sure);
		minView = (TextView) contentView.findViewById(R.id.tv_goods_detail_dialog_min);
		cancelLayout = (LinearLayout)contentView.findViewById(R.id.ll_goods_detail_dialog_cancel);
		this.dialogListener = dialogListener;

		windowManager = (WindowManager) activityRef.get().getSystemService(Activity.WINDOW_SERVICE);
		this.setContentView(contentView);
		// Full screen and focusable so the soft keyboard can edit the count; the translucent
		// background fills the area outside the inner layout.
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setInputMethodMode(INPUT_METHOD_NEEDED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#aa000000"));
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		addLayout.setOnClickListener(this);
		subLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		sureView.setOnClickListener(this);
		// Dismisses on a touch released above the inner pop_layout.
		contentView.setOnTouchListener(new PopupTouchListener(this));

		// Both values are still -1 here, so this disables the minus button at construction.
		if (currentCount ==minBuyCount){
			subLayout.setEnabled(false);
		}
	}

	/**
	 * Must run before the popup is used. It parses minBuyCount, maxBuyCount, priceType and count
	 * from the map with Integer.parseInt, so a missing or non-numeric entry throws
	 * NumberFormatException.
	 */
	public void setDetailDialogInfo(int goodsId, Map<String, String> dialogInfoMap, String dialogGoodsPrice, List<Object[]> dialogPriceIntervals){
		this.priceIntervals =dialogPriceIntervals;
		this.goodsId=goodsId;
		imageUrl =dialogInfoMap.get("image");
		ImageHelper.getinstance(activityRef.get()).getImage(iconView, imageUrl);
		nameView.setText(dialogInfoMap.get("name"));
		minBuyCount= Integer.parseInt(dialogInfoMap.get("minBuyCount"));
		unitType =dialogInfoMap.get("type");
		// A minimum of 0 or less is displayed as 1, e.g. minBuyCount 0 shows 1 followed by the
		// unit.
		int min= minBuyCount >0?minBuyCount:1;
		minView.setText(min+ unitType +"起批");
		maxBuyCount= Integer.parseInt(dialogInfoMap.get("maxBuyCount"));
		priceType= Integer.parseInt(dialogInfoMap.get("priceType"));
		stockCount= Integer.parseInt(dialogInfoMap.get("count"));
		// Registered here, so the setText near the end of this method is the first edit that runs
		// the quantity rules.
		countEdit.addTextChangedListener(this);
		// A non-empty fixed price wins; tiers are used, and priceIntervalCount is set, only when
		// it is empty.
		if (!dialogGoodsPrice.equals("")) {
			priceView.setText(dialogGoodsPrice);
		} else {
			if (dialogPriceIntervals!= null && !dialogPriceIntervals.isEmpty()) {
				priceIntervalCount = dialogPriceIntervals.size();
				for (int i = 0; i < priceIntervalCount; i++) {
					// currentCount still holds its earlier value (-1 on the first call), so this
					// normally picks the first tier; the setText below re-prices with the real
					// count once stock is non-zero.
					if (currentCount <= (Integer) dialogPriceIntervals.get(i)[0]) {
						priceView.setText((String) dialogPriceIntervals.get(i)[1]);
						break;
					}
				}
				if (currentCount > (Integer) dialogPriceIntervals.get(priceIntervalCount - 1)[0]) {
					priceView.setText((String) dialogPriceIntervals.get(priceIntervalCount - 1)[1]);
				}

			}
		}
		sureView.setText("确定");
		// When stock cannot cover the minimum order, every quantity control is disabled; otherwise
		// only minus is, because the count starts at the minimum.
		if (minBuyCount > stockCount ) {
			subLayout.setEnabled(false);
			addLayout.setEnabled(false);
			subImage.setEnabled(false);
			addImage.setEnabled(false);
			countEdit.setEnabled(false);
		} else {
			countEdit.setEnabled(true);
			subLayout.setEnabled(false);
			subImage.setEnabled(false);

		}
		// setText runs afterTextChanged synchronously, which may clamp and re-price; currentCount
		// is then re-read from the possibly adjusted text.
		countEdit.setText(""+minBuyCount);
		currentCount =Integer.parseInt(countEdit.getText().toString().trim());

	}

	/**
	 * Returns the raw trimmed text, which may be empty or non-numeric.
	 */
	public String getCount() {
		return countEdit.getText().toString().trim();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	//判断当前购买数量，因为设置限购量和库存，所以做出相应处理
	@Override
	public void afterTextChanged(Editable s) {
		// With zero stock nothing is recalculated, and the buttons keep their state.
		if (stockCount != 0) {
			try {
				currentCount = Integer.parseInt(countEdit.getText().toString().trim());
			} catch (Exception e) {
				e.printStackTrace();
				currentCount = 0;
			}
			if (priceIntervalCount > 0) {
				for (int i = 0; i < priceIntervalCount; i++) {
					if (currentCount <= (Integer) priceIntervals.get(i)[0]) {
						priceView.setText((String) priceIntervals.get(i)[1]);
						break;
					}
				}
				if (currentCount > (Integer) priceIntervals.get(priceIntervalCount - 1)[0]) {
					priceView.setText((String) priceIntervals.get(priceIntervalCount - 1)[1]);
				}

			}
			// Cap is the stock, or maxBuyCount for limited types when stock is at least that
			// limit; a cap of 0 falls back to stock. Example: stock 50, priceType 2, max 10 gives
			// cap 10; stock 8 with the same limit gives cap 8.
			int Count = stockCount;
			// 限购
			if (priceType == 2 || priceType == 4) {
				if (stockCount >= maxBuyCount) {
					Count = maxBuyCount;
				}
			}
			if (Count == 0) {
				Count = stockCount;
			}
			// 如果当前购买量大于库存和限购量，则需要把当前购买量置为库存量和限购量
			if (currentCount > Count) {
				// If both stock and the count are below the minimum, the text resets to the
				// minimum. If stock exceeds the minimum, it is clamped to the cap. If stock equals
				// the minimum, the text is left alone. Each setText re-enters this method with the
				// new text before the following lines run.
				if (stockCount < minBuyCount && currentCount < minBuyCount) {
					countEdit.setText(minBuyCount + "");
				} else if (stockCount > minBuyCount) {
					countEdit.setText(String.valueOf(Count));
				}
				// Runs after any nested call from setText, which sees the clamped value and
				// re-enables plus, so plus still ends up disabled.
				if (addLayout.isEnabled()) {
					addLayout.setEnabled(false);
					addImage.setEnabled(false);
				}

			} else {
				if (!addLayout.isEnabled()) {
					addLayout.setEnabled(true);
					addImage.setEnabled(true);
				}
			}
			// 如果当前购买量大于起批量，需要“-”按钮点亮
			if (currentCount > minBuyCount ) {
				if (!subLayout.isEnabled()) {
					subLayout.setEnabled(true);
					subImage.setEnabled(true);
				}
			} else {
				if (subLayout.isEnabled()) {
					subLayout.setEnabled(false);
					subImage.setEnabled(false);
				}
			}
			// 光标置后
			Selection.setSelection(s, s.length());
		}
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		NBSEventTrace.onClickEvent(view);
		try {

			// An empty or non-numeric field counts as 0.
			currentCount = Integer.parseInt(countEdit.getText().toString().trim());
		} catch (Exception e) {
			currentCount = 0;
		}

		switch (view.getId()) {
			case R.id.rl_goods_detail_dialog_sub:
				// Decrements only above the minimum; setText runs afterTextChanged, which may
				// clamp again and reset both buttons.
				if (currentCount > minBuyCount) {
					currentCount--;
					countEdit.setText("" + currentCount);
					if (currentCount == minBuyCount || currentCount < minBuyCount) {
						subLayout.setEnabled(false);
						subImage.setEnabled(false);
					} else if(!addLayout.isEnabled()){
						addLayout.setEnabled(true);
						addImage.setEnabled(true);
					}
				} else {
					subLayout.setEnabled(false);
					subImage.setEnabled(false);
				}
				return;

			case R.id.rl_goods_detail_dialog_add:
				// Increments with no limit check; afterTextChanged applies the cap during setText,
				// and plus is disabled here once the count reaches stock.
				currentCount++;
				countEdit.setText("" + currentCount);
				if (currentCount == stockCount || currentCount > stockCount) {
					addLayout.setEnabled(false);
					addImage.setEnabled(false);
				} else if(!subLayout.isEnabled()) {
					subLayout.setEnabled(true);
					subImage.setEnabled(true);
				}
				return;

			case R.id.tv_goods_detail_dialog_sure:
				// Only a count from minBuyCount to stockCount inclusive reaches the listener and
				// breaks out to dismiss.
				if(currentCount >= minBuyCount && currentCount <= stockCount){
					dialogListener.onDialogClick(currentCount, goodsId);
				}else{
					// Otherwise the popup stays open. Zero stock, or a count above stock, shows
					// the out-of-stock toast. A count of 0, or one below the minimum, is reset to
					// the minimum when stock allows it.
					String count = "" + currentCount;
					int items = 0;
					if (stockCount == 0) {
						ToastUtils.showToast(activityRef.get(), "库存不足", Toast.LENGTH_SHORT);
						return;
					} else if (count.equals("") || count.equals("0")) {
							if (stockCount >= minBuyCount) {
								items = minBuyCount;
								countEdit.setText(items + "");
							}	
					} else {
						int value = Integer.parseInt(count);
						if (value > stockCount ) {
							ToastUtils.showToast(activityRef.get(), "库存不足", Toast.LENGTH_SHORT);
							return;
						} else if (value < minBuyCount) {
							if (stockCount >= minBuyCount) {
								items = minBuyCount;
								countEdit.setText(items + "");
							}
						}
					}	
					return;
				}
				break;

			// Cancel breaks out of the switch so that dismiss runs.
			case R.id.ll_goods_detail_dialog_cancel:
				break;

			// Any other view id returns without dismissing.
			default:
				return;
		}
		//取消或确定后关闭弹窗
		dismiss();
	}

	/**
	 * Implemented by the caller to receive the chosen quantity and goods id on confirm.
	 */
	public interface DialogClickListener {
		abstract void onDialogClick(int goodsCount,int goodsId);
	}
}
