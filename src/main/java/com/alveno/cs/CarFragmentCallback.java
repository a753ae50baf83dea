/*
 * Two callbacks: show a first-time cart guide and pass a message onward.
 */
package com.alveno.cs;

public interface CarFragmentCallback {
	/**显示首次进入购物车观右滑整理提示*/
	public void showCarFragmentGuide();
	
	/**通知主界面处理消息**/
	public void transferHandlerMsg();
}
