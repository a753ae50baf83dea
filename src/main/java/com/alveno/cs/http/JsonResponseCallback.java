/*
 * Decodes the reply body as a string, reads the business code and the content through
 * ResponseParser, and parses the content with fastjson into beanClass. Subclasses get all three in
 * onStringSuccess, or get onStringFail if any of those steps throws.
 */
package com.alveno.cs.http;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 解析返回的 content.data 为 T, 交给 onStringSuccess(data, bean, businessCode)
 */
public abstract class JsonResponseCallback<T> extends AsyncHttpResponseHandler {

	private final Activity activity;
	private final Class<T> beanClass;

	public JsonResponseCallback(Activity activity, Class<T> beanClass) {
		this.activity = activity;
		this.beanClass = beanClass;
	}

	public abstract void onStringSuccess(String content, T bean, int businessCode);

	/** 返回数据无法解析 */
	public void onStringFail(String errorMsg, int code) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Starts at -1, so a failure before the business code is read reports -1 to onStringFail.
		int code = -1;
		String content;
		T bean;
		try {
			String s = new String(responseBody);
			code = ResponseParser.getBusinessCode(s);
			content = ResponseParser.getContentBySuccess(s);
			// Empty or null content gives a null bean instead of a parse attempt, and it still
			// reaches onStringSuccess.
			bean = TextUtils.isEmpty(content) ? null : JSON.parseObject(content, beanClass);
		} catch (Exception e) {
			onStringFail(e.getMessage(), code);
			return;
		}
		// Called outside the try, so an exception thrown by the subclass handler is not turned
		// into onStringFail.
		onStringSuccess(content, bean, code);
	}

	/** 默认的失败处理: 关闭加载框, 400 为在其他手机登录 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		CommonUtils.process400Error2(activity, statusCode);
	}
}
