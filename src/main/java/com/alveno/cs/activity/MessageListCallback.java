/*
 * Parses one page of messages from the server into MessageActivity2 and switches among its
 * no-internet, empty and content layouts. It works out the page count from pageSize and
 * totalRecord and turns load-more off once the activity's pageIndex reaches it. It then appends
 * the parsed resultList to messageList, clearing the list first when clearExisting is set.
 * Business code 0 or a missing resultList shows the empty layout and finishes the activity; 500
 * returns with no change; an HTTP failure shows the no-internet layout.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.entity.message.MessageList;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class MessageListCallback extends AsyncHttpResponseHandler{
	final MessageActivity2 activity;
	/**
	 * When true, the new page replaces the existing messages; when false, it is appended to them.
	 */
	final boolean clearExisting;
	
	MessageListCallback(MessageActivity2 activity,final boolean clearExisting){
		this.activity=activity;
		this.clearExisting=clearExisting;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		
		String str = new String(responseBody);

		try {
			String content=ResponseParser.getContentBySuccess(str);
			JSONObject responseJson = NBSJSONObjectInstrumentation.init(content);
			// The business code is read from the extracted content, not from the full response
			// body.
			int businessCode = ResponseParser.getBusinessCode(content);
			switch (businessCode) {
			case 0:
				activity.noInternetLayout.setVisibility(View.GONE);
				activity.noGoodsLayout.setVisibility(View.VISIBLE);
				activity.contentLayout.setVisibility(View.GONE);
				activity.finish();
				return;
			case 500:
				return;
			}
			int pageSize = responseJson.optInt("pageSize");
			int totalRecord = responseJson.optInt("totalRecord");

			int totalPage = 0;

			// Ceiling division: 25 records with pageSize 10 give 2 + 1 = 3 pages, 20 records give
			// exactly 2, and a pageSize of 0 leaves totalPage at 0.
			if (pageSize != 0 && totalRecord % pageSize == 0) {
				totalPage = totalRecord / pageSize;
			} else if (pageSize != 0) {
				totalPage = totalRecord / pageSize + 1;
			}

			// Once pageIndex reaches totalPage, load-more is stopped and disabled; totalPage 0
			// shows the empty layout and returns before any items are parsed, and more than one
			// page also shows an end-of-data toast.
			if (activity.pageIndex >= totalPage) {
				CommonUtils.hideDialogForLoading();
				activity.listView.stopLoadMore();
				activity.listView.setPullLoadEnable(false);
				if (totalPage == 0) {
					activity.noInternetLayout.setVisibility(View.GONE);
					activity.noGoodsLayout.setVisibility(View.VISIBLE);
					activity.contentLayout.setVisibility(View.GONE);
					return;
				} else if (totalPage > 0) {
					activity.noInternetLayout.setVisibility(View.GONE);
					activity.noGoodsLayout.setVisibility(View.GONE);
					activity.contentLayout.setVisibility(View.VISIBLE);
					if (totalPage != 1) {
						Toast toast = Toast.makeText(activity, "数据已加载到最后", Toast.LENGTH_SHORT);
						VdsAgent.showToast(toast);
					}
				}
			} else {
				activity.listView.setPullLoadEnable(true);
			}

			JSONArray resultList = responseJson.optJSONArray("resultList");

			if (resultList != null) {
				activity.noInternetLayout.setVisibility(View.GONE);
				activity.noGoodsLayout.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.VISIBLE);
				List<MessageList> list = JSON.parseArray(NBSJSONArrayInstrumentation.toString(resultList), MessageList.class);
				CommonUtils.hideDialogForLoading();
				activity.listView.stopLoadMore();
				if (clearExisting) {
					activity.messageList.clear();
				}
				activity.messageList.addAll(list);
				activity.messageAdapter.notifyDataSetChanged();
			} else {
				activity.noInternetLayout.setVisibility(View.GONE);
				activity.noGoodsLayout.setVisibility(View.VISIBLE);
				activity.contentLayout.setVisibility(View.GONE);
				activity.finish();
				return;
			}

		} catch (Exception e) {
			// Any exception, including a parse failure, falls back to the empty layout with a
			// no-content title and turns load-more off.
			e.printStackTrace();
			activity.noInternetLayout.setVisibility(View.GONE);
			activity.noGoodsLayout.setVisibility(View.VISIBLE);
			activity.contentLayout.setVisibility(View.GONE);
			activity.emptyTitleView.setText("暂无消息内容");
			CommonUtils.hideDialogForLoading();
			activity.listView.stopLoadMore();
			activity.listView.setPullLoadEnable(false);
			return;
		}finally {
			CommonUtils.hideDialogForLoading();
		}
		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		activity.contentLayout.setVisibility(View.GONE);
		activity.noInternetLayout.setVisibility(View.VISIBLE);
		activity.noGoodsLayout.setVisibility(View.GONE);
		CommonUtils.process400Error2(activity, statusCode);
	}
}
