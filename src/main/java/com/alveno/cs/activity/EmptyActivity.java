/*
 * Relaunches the main screen: on creation it finishes any MainActivity by class name, starts a new
 * MainActivity and finishes itself, without ever setting a layout.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.os.Bundle;

public class EmptyActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		finishActivity("com.alveno.cs.activity.MainActivity");
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	protected final void bindViews()
	{

	}

	@Override
	protected void initView()
	{

	}

	@Override
	protected void onDestroy()
	{
		removeActivityFromApplication("com.alveno.cs.activity.EmptyActivity");
		super.onDestroy();
	}
}
