/*
 * Handles each page of the credit list reply. On business code 1 it reads the paging values to
 * decide whether pull-to-load stays enabled and stores the available and frozen totals. It then
 * appends the parsed records, clearing the list first when page 1 arrives. The finally block and
 * onFailure both refresh the empty view and end an active pull refresh; the loading dialog is
 * hidden only on the success path.
 */
package com.alveno.cs.activity;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.entity.CreditRecord;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分接口回调处理类
 */
final class IntegralResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final IntegralActivity activity;
	
	IntegralResponseHandler(IntegralActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		String result = new String(responseBody);
		try
		{
			int businessCode = ResponseParser.getBusinessCode(result);
			String msg = ResponseParser.getRequsetMsg(result);
			if (businessCode == 1)
			{
				String content = ResponseParser.getContentBySuccess(result);
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(content);

				activity.pageIndex = jsonObject.getInt("PageIndex");
				activity.pageSize = jsonObject.getInt("PageSize");
				activity.totalCount = jsonObject.getInt("TotalCount");
				// Loading more is turned off once the pages read cover the total; for example,
				// page 3 of size 10 with 25 records gives 30 >= 25, and no records at all also
				// disables it.
				if (activity.pageIndex * activity.pageSize >= activity.totalCount || activity.totalCount == 0)
				{
					activity.listView.setPullLoadEnable(false);
				} else
				{
					activity.listView.setPullLoadEnable(true);
				}
				//可用积分与冻结积分
				activity.availableIntegral = jsonObject.optInt("AvailableCredit");// 可用积分
				activity.unavailableIntegral = jsonObject.optInt("FreezeCredit");// 冻结积分

				//积分列表
				JSONArray jsonArray = jsonObject.getJSONArray("CreditCenterList");
				// The array is turned back into JSON text so fastjson can map each element to a
				// CreditRecord; a parse error there is caught by the second catch.
				List<CreditRecord> tempList = JSON.parseArray(!(jsonArray instanceof JSONArray) ? jsonArray.toString()
						: NBSJSONArrayInstrumentation.toString((JSONArray) jsonArray), CreditRecord.class);
				
				// A reply for page 1 replaces the list instead of extending it.
				if(activity.pageIndex == 1){
					activity.integralList.clear();
					activity.adapter.notifyDataSetChanged();
				}
				if (!tempList.isEmpty())
				{
					activity.integralList.addAll(tempList);
					activity.adapter.notifyDataSetChanged();
				}
				//设置显示的积分
				activity.showIntegral();
			} else
			{
				activity.displayToast(msg);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		} catch (com.alibaba.fastjson.JSONException e)
		{
			e.printStackTrace();
		} finally
		{
			activity.setEmputyView();
			if (activity.isRefreshing)
			{
				activity.listView.stopRefresh();
				activity.isRefreshing = false;
			}

			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
	{
		if (activity.isRefreshing)
		{
			activity.listView.stopRefresh();
			activity.isRefreshing = false;
		}

		CommonUtils.process400Error2(activity, statusCode);
		activity.setEmputyView();
	}
}
