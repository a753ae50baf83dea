/*
 * Shows the body and formatted creation time of one notice passed in the "data" intent extra.
 * onCreate reads the current user and that extra, binds the two text views and fills them;
 * initView adds nothing.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.entity.User;
import com.alveno.cs.entity.message.MessageList;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;

/**
 * 公告详情
 * 
 */
public class MessageNoticeActivity extends BaseActivity {
	private TextView contentView, timeView;
	private MessageList message;
	private int messageId;
	private String userId;
	private String token;
	private String loginName;
	private User currentUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_notice);
		currentUser = UserManager.getInstance().getCurrentUser();
		userId = currentUser.getuId() + "";
		token = currentUser.getToken();
		loginName = currentUser.getLoginName();
		// The extra must be a non-null serialized MessageList; if it is missing, the next line
		// fails when it reads the id.
		message = (MessageList) getIntent().getSerializableExtra("data");
		messageId = message.id;
		new StringBuilder("msg--info-->").append(message.toString());
		findViews();
		// findViews must run first, or contentView and timeView are still null here.
		contentView.setText(message.notice_content);
		String time = message.create_time;
		timeView.setText(CommonUtils.formatTime(time));
	}

	@Override
	protected final void findViews() {
		contentView = (TextView) findViewById(R.id.tv_msgNotice_content);
		timeView = (TextView) findViewById(R.id.tv_msgNotice_time);
	}

	@Override
	protected void initView() {
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		removeActivityFromApplication("com.alveno.cs.activity.MessageNoticeActivity");
		super.onDestroy();
	}
}
