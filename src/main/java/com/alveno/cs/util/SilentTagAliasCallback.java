/*
 * JPush TagAliasCallback whose gotResult does nothing. The boolean passed to the constructor is
 * kept in a field.
 */
package com.alveno.cs.util;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class SilentTagAliasCallback implements TagAliasCallback
{
	final boolean flag;
	
	SilentTagAliasCallback(boolean flag)
	{
		this.flag = flag;
	}
	
	@Override
	public void gotResult(int arg0, String arg1, Set<String> arg2)
	{
	}
	
}
