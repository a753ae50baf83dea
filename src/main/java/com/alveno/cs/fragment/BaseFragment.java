/*
 * Base Fragment whose onActivityCreated runs its four abstract setup steps in a fixed order.
 * Subclasses can therefore rely on initData having run before views are looked up, filled and
 * wired.
 */
package com.alveno.cs.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

/**
 * Fragment基类: 视图创建后依次调用 initData、findViewById、fillView、addListener
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Never assigned in this class; subclasses set it if they use it.
	 */
	public Handler handler;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		findViewById();
		fillView();
		addListener();
	}

	public abstract void initData();

	public abstract void findViewById();

	public abstract void fillView();

	public abstract void addListener();

	public void startActivity(Context context, Class<?> cls) {
		startActivity(new Intent(context, cls));
	}
}
