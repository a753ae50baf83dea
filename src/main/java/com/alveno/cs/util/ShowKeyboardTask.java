/*
 * Timer task that calls CommonUtils.contolSoftKeyBoard with true on its owner's reason field, on
 * the Timer's own thread; ReasonItemClickListener makes the same call with false when it hides the
 * field.
 */
package com.alveno.cs.util;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask{
	
	final ReasonItemClickListener owner;

	ShowKeyboardTask(ReasonItemClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		CommonUtils.contolSoftKeyBoard(owner.reasonEdit, true);
	}
	
}
