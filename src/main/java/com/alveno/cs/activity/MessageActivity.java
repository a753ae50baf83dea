/*
 * Shows the message centre as a list of four message types, starting from placeholder rows. A
 * logged-in user gets the list built and a request posted for the supermarket and salesman ids; a
 * user who is not logged in is sent to LoginActivity. setDatas merges server messages into the
 * placeholders, and setNoDataLayout shows the placeholders alone. Back navigation returns to
 * MainActivity unless the screen was opened from it. onResume reloads when the application flag
 * asks for it.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.adapter.MessageAdapter;
import com.alveno.cs.entity.User;
import com.alveno.cs.entity.message.MessageContent;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity {

    private boolean finishOnBack = false;
    private User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        if (PreferenceUtils.getBoolean(context, "login")) {
            // The extra is true when MainActivity opened this screen; back then only finishes,
            // instead of starting MainActivity again.
            finishOnBack = getIntent().getBooleanExtra(AppConstants.fromMainTag, false);
            currentUser = UserManager.getInstance().getCurrentUser();
            salesmanId = currentUser.getSsId();
            findViews();
            initView();
            loadMessages();
        } else {
            startActivity(LoginActivity.class);
            finish();
        }
        MyApplication.getInstance().visitor = true;
    }

    private ListView listView;
    private List<MessageContent> messages;
    int salesmanId;
    MessageAdapter messageAdapter;

    @Override
    protected final void findViews() {
        setTitle("消息中心");
        listView = (ListView) findViewById(R.id.lv_messageContent);
        messages = new ArrayList<>();
        messageAdapter = new MessageAdapter(this, messages, R.layout.item_message_content);
        listView.setAdapter(messageAdapter);
    }

    @Override
    protected void initView() {

    }

    private void loadMessages() {

        // With no network the request is skipped and the placeholder rows are shown instead.
        if (!CommonUtils.isNetworkConnected(this)) {
            Toast toast = Toast.makeText(this, "当前设备网络未连接，请稍后重试。", Toast.LENGTH_LONG);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            setNoDataLayout();
            return;
        }

        CommonUtils.showDialogForLoading(this, "加载中，请稍后。", true);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("skId", currentUser.getSupmarketId());
            jsonObject.put("ssId", salesmanId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The response goes to MessageResponseHandler, which gets this activity.
        HttpUtils.post(context, AppConstants.msgCountUrl, jsonObject, new MessageResponseHandler(this));

    }

    /**
     * Only types 0, 1 and 2 from the server are merged; the others are ignored, so type 3 always
     * keeps its placeholder. Each merged item is appended, and then the first row of the same type
     * is removed. Example: starting from [0,1,2,3] with a type-1 message A gives [0,2,3,A]. A
     * second type-1 message B then removes A, because A is now the first type-1 row, so the last
     * message of each type wins.
     */
    public void setDatas(List<MessageContent> datas) {
        List<MessageContent> contents = getCommonData();
        for (MessageContent messageContent : datas) {
            if (messageContent.notice_type == 0 || messageContent.notice_type == 1 || messageContent.notice_type == 2) {
                contents.add(messageContent);
                for (MessageContent content : contents) {
                    if (content.notice_type == messageContent.notice_type) {
                        // Removing inside the for-each is followed at once by break, so the
                        // iterator is not used again after the list changes.
                        contents.remove(content);
                        break;
                    }
                }
            }
        }

        // The list is sorted by MessageContent's own ordering, then copied into the adapter's
        // backing list, because the adapter holds that same list instance from findViews.
        Collections.sort(contents);
        messages.clear();
        messages.addAll(contents);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the current list with the placeholder rows.
     */
    public void setNoDataLayout() {
        List<MessageContent> contents = getCommonData();
        Collections.sort(contents);
        messages.clear();
        messages.addAll(contents);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * A new list is built on every call, so callers can change it freely; the rows cover types 0
     * to 3, each with a count of 0 and an empty last field.
     */
    public List<MessageContent> getCommonData() {
        List<MessageContent> contents = new ArrayList<>();
        contents.add(new MessageContent(0, 0, "暂无公告消息", ""));
        contents.add(new MessageContent(1, 0, "暂无订单消息", ""));
        contents.add(new MessageContent(2, 0, "暂无优惠券消息", ""));
        contents.add(new MessageContent(3, 0, "暂无积分消息", ""));
        return contents;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the screen was not opened from MainActivity, back starts MainActivity, so the
            // user lands on the home screen and not on whatever was below.
            if (!finishOnBack) {
                Intent homeIntent = new Intent(this, MainActivity.class);
                finish();
                startActivity(homeIntent);
            }
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void back(View view) {
        if (finishOnBack) {
            finish();
        } else {
            Intent intent = new Intent(MessageActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before loading, so each request from elsewhere in the app triggers
        // one reload on the next resume.
        if (MyApplication.getInstance().isShouldLoadMesgList()) {
            MyApplication.getInstance().setShouldLoadMesgList(false);
            loadMessages();
        }
    }

    @Override
    protected void onDestroy() {
        removeActivityFromApplication(MessageActivity.class.getName());
        super.onDestroy();
    }
}
