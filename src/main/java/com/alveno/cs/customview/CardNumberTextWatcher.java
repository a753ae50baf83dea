/*
 * Formats an EditText's digits into blocks of four separated by spaces while the user types,
 * keeping the cursor next to the same digit. beforeTextChanged records the old length and space
 * count. onTextChanged copies the new text into textBuffer and decides whether to reformat.
 * afterTextChanged strips and reinserts the spaces, then writes the result back.
 */
package com.alveno.cs.customview;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public final class CardNumberTextWatcher 
     implements TextWatcher {
	 /**
	  * Per-edit state passed from the before and on callbacks to afterTextChanged.
	  */
	 int lastLength = 0;
	 int currentLength = 0;
	 boolean needFormat = false;
	 int cursorPos = 0;
	 private StringBuffer textBuffer = new StringBuffer();
	 private char[] charBuffer;
	 int spaceCount = 0;
	 public EditText editText;

	 public CardNumberTextWatcher(EditText editText){
        this.editText = editText;
     }

     public final void beforeTextChanged ( CharSequence paramCharSequence , 
                                     int paramInt1 , int paramInt2 , int paramInt3 )
    {
          this.lastLength = paramCharSequence.length(); 
          if (textBuffer.length() > 0) {
			textBuffer.delete(0, textBuffer.length());
         }
          spaceCount=0;
         for (int i = 0; i < paramCharSequence.length(); i++) {
			if (paramCharSequence.charAt(i) == ' ') {
				spaceCount++;
		}
    }
    }

    public final void onTextChanged ( CharSequence paramCharSequence , 
                                int paramInt1 , int paramInt2 , int paramInt3 )
    {
    	 currentLength = paramCharSequence.length();
         textBuffer.append(paramCharSequence.toString());
         //文本长度发生变化且超过3位时需要重新格式化
         if (currentLength != lastLength && currentLength > 3 && !needFormat) {
			needFormat = true;
         } else {
			// Also reached from the watcher's own setText, where needFormat is still true;
			// clearing it there stops afterTextChanged from formatting again.
			needFormat = false;
		}
    }

    public final void afterTextChanged ( Editable paramEditable )
    {
    	 if (needFormat){
             cursorPos = editText.getSelectionEnd();//获取光标所在位置
             int i = 0;
             // Removes spaces in place; i advances only when nothing was deleted.
             while (i < textBuffer.length()) {
				if (textBuffer.charAt(i) == ' ') {
					textBuffer.deleteCharAt(i);	
				}else {
					i++;
				}
             }
             int j=0;
             // Inserting at every index with i%5==4 puts a space after each four digits, and the
             // loop bound grows with each insert. Example: 123456789 becomes 1234 5678 9, with j
             // equal to 2.
             for ( i=0; i< textBuffer.length(); i++) {
     			if (i%5==4) {
     				textBuffer.insert(i, ' ');
     				j++;
             }
     }
             // Moves the cursor right by the spaces added beyond those present before the edit; it
             // is not moved left when the count drops.
             if (j>spaceCount) {
            	 cursorPos=cursorPos+j-spaceCount;
             }
             charBuffer = new char[textBuffer.length()];
             textBuffer.getChars(0, textBuffer.length(), charBuffer, 0);
             String str = textBuffer.toString();

             if (cursorPos > str.length()) {
			cursorPos = str.length();
             } else if (cursorPos < 0) {
			cursorPos = 0;  //上面是重新拼装字符串，设置光标的位置
             }
             // Re-enters this watcher; see the needFormat handling in onTextChanged.
             editText.setText(str);
             Selection.setSelection(editText.getText(), cursorPos);
             needFormat=false;
    	 }
    }

}
