/*
 * Runs on every ClearEditText change but acts only when the text exceeds maxLength, and then also
 * shows a toast that names the limit.
 */
package com.alveno.cs.listener;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.widget.Toast;

import com.alveno.cs.customview.ClearEditText;
import com.alveno.cs.util.ToastUtils;

/**
 * 输入的最大长度限制(ClearEditText), 超出时截断并保持光标位置
 */
public class InputLimitListener implements ClearEditText.TextChangedListener {
	private final Context context;
	private final int maxLength;

	public InputLimitListener(Context context, int maxLength, Object tag) {
		this.context = context;
		this.maxLength = maxLength;
	}

	@Override
	public void onCetTextChanged(ClearEditText cet, CharSequence s, int start, int count, int after) {
		Editable editable = cet.getText();
		if (editable.length() > maxLength) {
			// Read before setText, because setText replaces the content and the old selection
			// would be lost.
			int selEndIndex = Selection.getSelectionEnd(editable);
			cet.setText(editable.toString().substring(0, maxLength));
			editable = cet.getText();
			// Math.min keeps the cursor inside the shortened text: for example, a selection end of
			// 12 with a limit of 10 becomes 10.
			Selection.setSelection(editable, Math.min(selEndIndex, editable.length()));
			ToastUtils.showToast(context, "您最多可输入" + maxLength + "个字", Toast.LENGTH_SHORT);
		}
	}
}
