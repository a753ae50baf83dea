/*
 * Collects free-text feedback of up to 140 characters and submits it. onCreate opens the soft
 * keyboard, then calls bindViews and initView. The title-bar "提交" action runs rightClick, which
 * trims the text and checks for empty input and network access. It then shows a loading dialog and
 * posts the contents, plus the user ID for non-visitors, to insertSuggestUrl, with
 * FeedBackResponseHandler receiving the reply. Both back paths cancel any ToastUtils toast before
 * leaving.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.customview.MaxLengthTextWatcher;
import com.alveno.cs.entity.User;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

/**
 * 意见反馈
 *
 */
public class FeedBackActivity extends BaseActivity
{

    EditText feedbackEdit;
    private String feedbackContent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // The keyboard opens with the page, and the window resizes so the field stays above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        bindViews();
        initView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Focus is re-requested on every resume, so the field is the input target again after the
        // page comes back to the foreground.
        feedbackEdit.setFocusable(true);
        feedbackEdit.setFocusableInTouchMode(true);
        feedbackEdit.requestFocus();
    }

    @Override
    protected final void bindViews()
    {
        feedbackEdit = (EditText) findViewById(R.id.et_feedback_suggestion);
    }

    @Override
    protected void initView()
    {

        // 限定最大输入140字
        MaxLengthTextWatcher maxLengthWatcher = new MaxLengthTextWatcher(this,
                140, feedbackEdit);
        feedbackEdit.addTextChangedListener(maxLengthWatcher);
        setTitle("意见反馈");
        setRightText("提交");
    }

    @Override
    public void rightClick(View view)
    {
        // Trimming makes whitespace-only input count as empty, so it gets the prompt toast instead
        // of being sent.
        feedbackContent = feedbackEdit.getText().toString().trim();

        if (!TextUtils.isEmpty(feedbackContent))
        {
            if (!CommonUtils.isNetworkConnected(context))
            {
                ToastUtils.showToast(this, "当前网络不可用，请检查网络", Toast.LENGTH_SHORT);
            }
            else
            {
                CommonUtils.showDialogForLoading(this, "正在提交...", false);
                // The user is read before the visitor check, so getCurrentUser must return
                // non-null even for visitors.
                User user = UserManager.getInstance().getCurrentUser();

                int mUserID = user.getuId();
                String url = AppConstants.insertSuggestUrl;
                RequestParams requestParams = new RequestParams();
                // Visitors send only Contents; UserId is added just for logged-in users.
                if (!MyApplication.getInstance().isVisitor()) // 判断是否是游客登陆
                {
                    requestParams.put("UserId", mUserID);
                }
                requestParams.put("Contents", feedbackContent);
                HttpUtils.post(context, url, requestParams,
                        new FeedBackResponseHandler(this));

            }
        }
        else
        {
            ToastUtils.showToast(this, "请输入您要反馈的问题！", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Cancelling here and in back() keeps a toast from this page from lingering after the
        // system back key or the title-bar back.
        ToastUtils.cancelToast();
        super.onBackPressed();
    }

    @Override
    public void back(View view)
    {
        ToastUtils.cancelToast();
        finish();
    }

}
