package com.alveno.cs.homefragment.view.gif;

/**
 * GifView implements this to decide when frames start being shown.
 */
public interface GifParseListener {
	/***
	 * 该接口为监听GifDecoder中的子线程中的对解码状态的跟踪 当parseStatus的值为true &&
	 * frameIndex等于-1的时候表示解码完毕 当parseStatus的值为true &&
	 * frameIndex等于其他并非1的数据表示还未解码完毕 当parseStatus的值为true && frameIndex为1的时候表示第一帧
	 * 当parseStatus的值为false表示解码过程中出现了异常的问题
	 */
	public void parseOk(boolean parseStatus, int frameIndex);
}
