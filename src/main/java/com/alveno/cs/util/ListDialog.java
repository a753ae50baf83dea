/*
 * Shows a DialogUtils text-input dialog for the payment password, masks its field as a password
 * and hands the typed text to the caller's listener.
 */
package com.alveno.cs.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.widget.EditText;

import com.alveno.cs.R;

/**
 * 支付密码输入框
 */
public final class ListDialog {

	public static Dialog showInputPwdDialog(Activity activity, final ItemClickListener listener) {
		Dialog dialog = DialogUtils.getEditTextDialog(activity, "请输入支付密码", "支付密码",
				new DialogUtils.OnDialogTextClickListener() {
					@Override
					public void onDialogClick(String text) {
						// The text is passed on as entered, with no check here.
						listener.onClick(text);
					}
				});
		((EditText) dialog.findViewById(R.id.cle_msg)).setInputType(
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		return dialog;
	}

	public interface ItemClickListener {
		void onClick(String password);
	}
}
