package com.networkbench.agent.impl.instrumentation;

import android.os.AsyncTask;

/** Stand-in for Tingyun's AsyncTask instrumentation (not served): the plain call. */
public class NBSAsyncTaskInstrumentation {

	@SafeVarargs
	public static <P, G, R> AsyncTask<P, G, R> execute(AsyncTask<P, G, R> task, P... params) {
		return task.execute(params);
	}
}
