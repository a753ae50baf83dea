/*
 * Each overload ends in the four-argument log, whose body is empty, so nothing is printed.
 */
package com.alveno.cs.homefragment.util;

import android.util.Log;

/**
 * 日志打印工具类
 */

public final class Logger
{

	public static void log(final String tag, final int priority, final String msg,
                           final Throwable throwable)
	{
		// 日志输出已关闭
	}

	public static void log(final String tag, final int priority, final String msg)
	{
		log(tag, priority, msg, null);
	}

	/**
	 * 调试打印
	 */
	public static void log(final String aClass, final String method)
	{
		// Uses tag "callback" at INFO and joins class and method with no separator; for example,
		// "Foo" and "bar" give "Foobar".
		log("callback", Log.INFO, aClass + method, null);
	}

	/**
	 * 调试打印
	 * 
	 * @param msg
	 */
	public static void log(final String msg)
	{
		log("callback", Log.INFO, msg, null);
	}

}
