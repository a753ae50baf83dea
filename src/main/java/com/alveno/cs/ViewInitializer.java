package com.alveno.cs;

/**
 * Four setup steps a screen implements; none takes arguments or returns anything.
 */
public interface ViewInitializer {
	/** 查找View*/
	public void findViewById();
	/** 填充View*/
	public void fillView();
	/** 添加监听*/
	public void addListener();
	/** 初始化数据*/
	public void initData();
}
