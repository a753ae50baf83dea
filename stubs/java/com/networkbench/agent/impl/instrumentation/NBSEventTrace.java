package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;
import android.view.View;

/** Stand-in for Tingyun's event tracing (performance monitoring; not served). It records nothing. */
public class NBSEventTrace {

	public static void onClickEvent(View view) {
	}

	public static void onTouchEvent(View view, MotionEvent event) {
	}
}
