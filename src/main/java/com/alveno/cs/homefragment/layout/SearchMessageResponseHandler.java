/*
 * Reads the unread message count from a reply with business code 1 and passes it to the search
 * bar's setMessageVisibility. Any other code, a failed request or a parse error leaves the search
 * bar as it was.
 */
package com.alveno.cs.homefragment.layout;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.homefragment.view.TopSearchLayout;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;

/** 
 * 获取消息数量的Handler
 */ 

final class SearchMessageResponseHandler extends AsyncHttpResponseHandler {

    /** 持有宿主引用 */
    final HomeSectionFactory fragment;

    /** 对应的SearchLayout */
    final TopSearchLayout searchLayout;

    SearchMessageResponseHandler(HomeSectionFactory fragment, TopSearchLayout searchLayout) {
        this.fragment = fragment;
        this.searchLayout = searchLayout;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = new String(responseBody);
        try {
            int code = ResponseParser.getBusinessCode(response);
            if (code == 1) {
                String content = ResponseParser.getContentBySuccess(response, false);
                // The content is parsed with fastjson. If MessageCount is absent, unboxing the
                // null Integer throws, and the catch below handles it.
                JSONObject object = JSONObject.parseObject(content);
                int count = object.getInteger("MessageCount");
                searchLayout.setMessageVisibility(count);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A failed request leaves the message indicator untouched.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

}
