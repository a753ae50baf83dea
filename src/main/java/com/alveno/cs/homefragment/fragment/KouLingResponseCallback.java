/*
 * Refreshes HomeMainFragment's kouLings cache, which FloatingImageClickListener draws from. Both
 * failure and success hide the fragment's loading indicator. On business code 1, the result array
 * is re-serialised and parsed by fastjson into RGBean items that replace the cache.
 */
package com.alveno.cs.homefragment.fragment;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.homefragment.bean.RGBean;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The kouLing list is read from the "result" array of the raw string content. The parsed RGBean argument
 * is not used.
 */
final class KouLingResponseCallback extends com.alveno.cs.http.JsonResponseCallback<RGBean>
{
	KouLingResponseCallback(HomeMainFragment fragment, Activity activity, Class responseClass)
	{
		super(activity, responseClass);
		this.fragment = fragment;
	}
	
	@Override
	public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable)
	{
		fragment.hideLoading();
		StringBuilder stringbuilder = new StringBuilder("toGetKouLing  onFailure  i=");
		stringbuilder.append(statusCode);
		stringbuilder.append("  throwable : ");
		stringbuilder.append(throwable);
	}
	
	@Override
	public final void onStringSuccess(String content, RGBean bean, int businessCode)
	{
		fragment.hideLoading();
		try
		{
			// Any other business code leaves the cache untouched.
			if (businessCode == 1)
			{
				JSONArray localJSONArray = NBSJSONObjectInstrumentation.init(content).getJSONArray("result");
				// getJSONArray either returns an array or throws JSONException, so this line takes
				// the instrumented toString branch.
				String text = !(localJSONArray instanceof JSONArray) ? localJSONArray.toString() : NBSJSONArrayInstrumentation.toString((JSONArray)localJSONArray);
				List rgBeanList = JSON.parseArray(text, RGBean.class);
				// An empty result keeps the previous entries, so earlier kouLings stay available
				// to the click handler.
				if (rgBeanList.isEmpty() == false)
				{
					fragment.kouLings.clear();
					fragment.kouLings.addAll(rgBeanList);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (com.alibaba.fastjson.JSONException e)
		{
			e.printStackTrace();
		}
	}

	final HomeMainFragment fragment;
}
