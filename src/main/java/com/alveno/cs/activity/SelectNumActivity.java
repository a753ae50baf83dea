/*
 * Has no layout of its own: onCreate reads the cart item from the "data" extra, and initView works
 * out the allowed range and opens an input dialog. The activity lasts only as long as that dialog,
 * because dismissing it finishes the activity. A confirmed count is checked against minCount and
 * maxCount before the changed item is broadcast.
 */
package com.alveno.cs.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;

import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.customview.ClearEditText;
import com.alveno.cs.entity.CartGoodsInfo;
import com.alveno.cs.util.DialogUtils;

/**
 * 购物车中输入某件商品的购买数量: 按起购数、限购数和库存检查, 通过后以 shopCarGoodsNumAction 广播
 * (data 为改好数量的商品, type 为 0)交给购物车更新
 */
public class SelectNumActivity extends BaseActivity
		implements DialogUtils.OnInputDialogClickListener, DialogInterface.OnDismissListener {

	/**
	 * This item is changed in place, and the same object is put into the broadcast.
	 */
	CartGoodsInfo goods;
	int minCount;
	int maxCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		goods = (CartGoodsInfo) getIntent().getSerializableExtra("data");
		// Without the extra the activity finishes before initView, which would otherwise
		// dereference null.
		if (goods == null) {
			finish();
			return;
		}
		initView();
	}

	@Override
	protected void initView() {
		// 与购物车加减按钮相同的上下限
		minCount = goods.LimitMinCount > 0 ? goods.LimitMinCount : goods.MinBuyCount;
		// A LimitMaxCount of 0 falls back to the stock.
		maxCount = goods.LimitMaxCount != 0 ? goods.LimitMaxCount : goods.Stock;
		// Example: a limit of 50 with a stock of 20 gives a maxCount of 20.
		if (maxCount == 0 || maxCount > goods.Stock) {
			maxCount = goods.Stock;
		}
		if ((goods.ActivityType == 1 || goods.ActivityType == 8) && goods.LimitMaxCount > 0) {
			// Example: a limit of 5 with 2 already bought gives 3; a stock of 2 then lowers it to
			// 2 below. If more has been bought than the limit, the result is 0 or negative and
			// every count is rejected.
			maxCount = goods.LimitMaxCount - goods.SumGoodsBuyCount;
		}
		if (maxCount > goods.Stock) {
			maxCount = goods.Stock;
		}
		Dialog dialog = DialogUtils.getInputDialog(this, "修改购买数量", "可购买" + minCount + "~" + maxCount + "件",
				"确定", "取消", this);
		ClearEditText input = (ClearEditText) dialog.findViewById(R.id.cet_input);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The field is pre-filled with the current count and the cursor is placed at the end.
		input.setText(String.valueOf(goods.Count));
		input.setSelection(input.getText().length());
		dialog.setOnDismissListener(this);
	}

	@Override
	public void onInputDialogClick(boolean isLeft, ClearEditText input) {
		// Only the isLeft click is processed; the other button does nothing here.
		if (!isLeft) {
			return;
		}
		String text = input.getText().toString().trim();
		int count;
		try {
			// Empty input becomes 0, which fails the minimum check whenever minCount is above 0.
			count = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
		} catch (NumberFormatException e) {
			// Text that does not fit in an int, such as "99999999999", becomes MAX_VALUE and so
			// gets the maximum message.
			count = Integer.MAX_VALUE;
		}
		if (count < minCount) {
			displayToast("最少购买" + minCount + "件");
		} else if (count > maxCount) {
			displayToast("最多可购买" + maxCount + "件");
		} else if (count != goods.Count) {
			goods.Count = count;
			Intent intent = new Intent(AppConstants.shopCarGoodsNumAction);
			intent.putExtra("data", goods);
			intent.putExtra("type", 0);
			sendBroadcast(intent);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		finish();
	}
}
