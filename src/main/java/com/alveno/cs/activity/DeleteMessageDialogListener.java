/*
 * Receives the outcome of the delete-confirmation dialog opened on a long press; deleting the
 * pressed message through MessageActivity2.deleteMessage runs only when the callback is passed
 * false.
 */
package com.alveno.cs.activity;

import com.alveno.cs.entity.message.MessageList;
import com.alveno.cs.util.DialogUtils;

final class DeleteMessageDialogListener implements DialogUtils.OnDialogConfirmListener{
	final MessageItemLongClickListener parent;
	final MessageList message;
	DeleteMessageDialogListener(MessageItemLongClickListener parent2, MessageList message2) {
		parent=parent2;
		message=message2;
	}
	@Override
	public void onDialogClick(boolean isOnConfirm) {
		if (!isOnConfirm) {
			MessageActivity2.deleteMessage(parent.activity, message);
		}
	}
}
