/*
 * JPush TagAliasCallback that builds a text from the string result, using a placeholder when that
 * string is null.
 */
package com.alveno.cs.util;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class LoggingTagAliasCallback implements TagAliasCallback
{

	@Override
	public void gotResult(int code, String s, Set<String> tag)
	{
		new StringBuilder("ssss-->").append(s == null?"s为空":s.toString());
	}
}
