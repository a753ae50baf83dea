/*
 * Limits an EditText to maxLength characters. After each change, text beyond the limit is cut off,
 * the cursor is put back where it was or at the new end, and a toast says how many characters are
 * allowed.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.alveno.cs.util.ToastUtils;

/**
 * 监听输入的最大限制监听
 */
public class MaxLengthTextWatcher implements TextWatcher {
    //设置默认最大值,此设置不起作用，最大字符数由要传入的参数决定
    private int maxLength = 0;
    private EditText editText = null;
    private Context context;

    public MaxLengthTextWatcher(Context context, int maxLength, EditText editText) {
        super();
        this.context = context;
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Reads the watched EditText rather than s, so the watcher must be attached to that same
        // field.
        Editable editable = editText.getText();
        int len = editable.length();

        if (len > maxLength) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            //截取新字符串
            String newStr = str.substring(0, maxLength);
            // setText calls this method again; that nested call sees a length within the limit and
            // does nothing.
            editText.setText(newStr);
            editable = editText.getText();

            //新字符串的长度
            int newLen = editable.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);

        }

        // len still holds the length before the cut, so the toast shows once for each over-long
        // change.
        if (len > maxLength) {
            ToastUtils.showToast(context, "您最多可输入" + maxLength + "个字", Toast.LENGTH_SHORT);
        }

    }

}
