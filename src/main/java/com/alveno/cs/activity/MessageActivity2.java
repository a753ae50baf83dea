/*
 * Shows one category of server notices in a paged list, picked by the integer "msgType" intent
 * extra, and lets the user open, mark read or delete entries. onCreate checks the stored login
 * flag first, then reads the current user, binds views, wires the list listeners and requests the
 * first page. loadMessages, markMessageRead and deleteMessage each post JSON to the server and
 * pass the reply to a separate callback object that receives this activity. pageIndex, messageList
 * and the layout fields are the state those callbacks and listeners share with it.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.adapter.MessageListAdapter;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.entity.User;
import com.alveno.cs.entity.message.MessageList;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息列表
 * 
 */
public class MessageActivity2 extends BaseActivity implements OnClickListener {
	XListView listView;
	/**
	 * Only one of the three layouts is meant to show at a time; loadMessages shows the no-network
	 * one and hides the other two.
	 */
	RelativeLayout noInternetLayout, noGoodsLayout, contentLayout;// 无网络界面
																	// 无数据界面
																	// 主内容界面
	private TextView goAroundButton, goAroundNoInternetButton;
	TextView emptyTitleView;// 空布局时显示的提示文字
	MessageListAdapter messageAdapter;
	List<MessageList> messageList;
	private TextView titleView;
	private String loginName;// 服务器账号
	private String ssId;
	User currentUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message2);

		// Without the stored "login" flag, no views are bound and no request is sent: the user is
		// sent to the login screen and this activity closes.
		boolean b = PreferenceUtils.getBoolean(context, "login");
		if (b) {
			// msgType must be set before findViews, which picks the title from it; a missing extra
			// defaults to 1, the order-notice list.
			msgType = getIntent().getIntExtra("msgType", 1);
			currentUser = UserManager.getInstance().getCurrentUser();
			uId = currentUser.getuId() + "";
			token = currentUser.getToken();
			loginName = currentUser.getLoginName();
			ssId = currentUser.getSsId() + "";
			findViews();
			initView();
			goAroundButton.setOnClickListener(this);
			goAroundNoInternetButton.setOnClickListener(this);
			listView.setOnItemClickListener(new MessageItemClickListener(this));
			listView.setOnItemLongClickListener(new MessageItemLongClickListener(
					this));
			listView.setXListViewListener(new MessageListLoadListener(this));
			// The first load moves pageIndex from 0 to 1 before its request is sent.
			loadMessages(true);
		} else {
			startActivity(LoginActivity.class);
			this.finish();
		}
	}

	@Override
	protected final void findViews() {
		listView = (XListView) findViewById(R.id.lv_msg);
		noInternetLayout = (RelativeLayout) findViewById(R.id.i_mycar_noInternet);
		noGoodsLayout = (RelativeLayout) findViewById(R.id.i_mycar_noGoods);
		contentLayout = (RelativeLayout) findViewById(R.id.rl_mycat_content);
		goAroundButton = (TextView) findViewById(R.id.iv_without_goaround);
		goAroundNoInternetButton = (TextView) findViewById(R.id.iv_withoutinternet_goaround);
		emptyTitleView = (TextView) findViewById(R.id.tv_without_title);
		titleView = (TextView) findViewById(R.id.tv_basksec_title);
		// initView runs right after and replaces this text with "暂无消息内容".
		emptyTitleView.setText("暂无消息");
		// Types 0 to 3 each get their own title; any other value keeps the title from the layout.
		switch (msgType) {
		case 1:
			titleView.setText("订单通知");
			break;
		case 2:
			titleView.setText("优惠券消息");
			break;
		case 3:
			titleView.setText("积分消息");
			break;
		case 0:
			titleView.setText("示例公告");
			break;

		default:
			break;
		}
	}

	@Override
	protected void initView() {
		messageList = new ArrayList<MessageList>();
		messageAdapter = new MessageListAdapter(getApplicationContext(),
				messageList, msgType);
		listView.setAdapter(messageAdapter);
		// Paging works by pulling up at the end of the list; pull-to-refresh is off.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		emptyTitleView.setText("暂无消息内容");
	}

	// 标记消息为已读，并减少本地保存的未读消息数
	static void markMessageRead(MessageActivity2 activity, MessageList list) {
		// The stored unread count drops by one but never below zero: 3 becomes 2, and 0 stays 0.
		int count = PreferenceUtils.getInt(activity.context, "msg_counts");
		if (count > 0) {
			count--;
			PreferenceUtils.putInt(activity.context, "msg_counts", count);
		}
		// Both application-wide flags are raised before the request is sent, so they stay set even
		// if the request fails.
		MyApplication.getInstance().setShouldLoadMesgList(true);
		MyApplication.getInstance().setShouldLoadPerson(true);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			// The notice is keyed by supermarket id, notice type and notice id; currentUser is set
			// only on onCreate's logged-in path.
			jsonObject.put("skId", activity.currentUser.getSupmarketId());
			jsonObject.put("noticeType", list.notice_type);
			jsonObject.put("id", list.id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils.post(activity.context, AppConstants.updateNoticeToReadUrl, jsonObject,
				new ChangeMessageStatusCallback(activity));
	}

	// 删除一条消息，并带上当前分页参数
	static void deleteMessage(MessageActivity2 activity, MessageList list) {
		CommonUtils.showDialogForLoading(activity.getApplicationContext(), "", true);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("skId", activity.currentUser.getSupmarketId());
			jsonObject.put("noticeType", list.notice_type);
			jsonObject.put("id", list.id);
			// Besides the notice key, the delete carries the current page index and a fixed page
			// size of 20.
			jsonObject.put("page_index", activity.pageIndex);
			jsonObject.put("page_size", 20);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils.post(activity.context, AppConstants.delNoticeUrl, jsonObject,
				new DeleteMessageCallback(activity, list));
	}

	private boolean isLoading = false;
	int pageIndex = 0;// 当前页
	int msgType;
	private boolean isRefreshing = false;
	private String uId;
	private String token;

	final void loadMessages(boolean isLoadMore) {
		// When offline, no request is made and pageIndex stays unchanged; only the no-network
		// layout shows, along with a long toast.
		if (!CommonUtils.isNetworkConnected(this)) {
			Toast.makeText(this, "当前设备网络未连接，请稍后重试。", Toast.LENGTH_LONG).show();
			noInternetLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			noGoodsLayout.setVisibility(View.GONE);
		} else {
			CommonUtils.showDialogForLoading(this, "加载中，请稍后。", false);
			// pageIndex goes up before the request, so every call that reaches the network
			// advances it by one whatever the reply.
			pageIndex++;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject();
				// Type 0 queries by ss_id against the system-notice URL; every other type queries
				// by skId against the general notice URL, and noticeType is msgType in both cases.
				if (msgType == 0) {// 公告的查询条件是超市类型id
					jsonObject.put("ss_id", currentUser.getSsId());
				} else {// 消息的查询条件是超市id
					jsonObject.put("skId", currentUser.getSupmarketId());
				}
				jsonObject.put("noticeType", msgType);
			} catch (Exception e) {
			}

			String url;
			if (msgType == 0) {
				url = AppConstants.selectNoticeSysUrl;
			} else {
				url = AppConstants.queryNoticeUrl;
			}
			// isLoadMore is handed to the callback, which handles the reply.
			HttpUtils.post(context, url, jsonObject,
					new MessageListCallback(this, isLoadMore));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_without_goaround:
			// Passes the main screen's class name to finishActivity, starts that screen again,
			// then closes this list.
			finishActivity("com.alveno.cs.activity.MainActivity");
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		case R.id.iv_withoutinternet_goaround:
			Toast.makeText(this, "去设置界面", Toast.LENGTH_SHORT).show();
			// The no-network button only opens device settings; the list is not reloaded here.
			CommonUtils.openSetting(this);
			break;

		default:
			break;
		}
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		removeActivityFromApplication("com.alveno.cs.activity.MessageActivity2");
		super.onDestroy();
	}
}
