/*
 * A state panel that inflates one child layout holding an image, a message, a progress bar and
 * retry text, and switches them between loading, load error, no data and hidden. setErrorType
 * shows the panel, sets errorState and chooses which children are visible. The setVisibility
 * override records state 4 whenever the panel goes GONE. Clicks on the panel reach the outside
 * listener only while clickEnabled is true, and the loading state turns it off.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;

public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    private final Context context;
    public ImageView errorImage;
    private TextView errorMessageView;
    private ProgressBar loadingProgress;
    /**
     * State code: 0 before the first setErrorType, then 1 for load error, 2 for loading, 3 or 5
     * for no data and 4 for hidden. The is-methods below test it.
     */
    private int errorState;

    boolean clickEnabled = true; // 加载中时不可点击
    OnClickListener layoutClickListener;
    private TextView retryView;
    private String noDataContent = "";

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public EmptyLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.view_error_layout, null);
        errorImage = (ImageView) view.findViewById(R.id.img_error_layout);
        errorMessageView = (TextView) view.findViewById(R.id.tv_error_layout);
        // 动画
        loadingProgress = (ProgressBar) view.findViewById(R.id.animProgress);
        retryView = (TextView) view.findViewById(R.id.tv_retry);
        setBackgroundColor(Color.TRANSPARENT);
        setOnClickListener(this);
        // The image has its own click listener, so taps on it are handled there rather than by
        // this layout's onClick.
        errorImage.setOnClickListener(new EmptyClickListener(this));
        addView(view);
    }

    public void dismiss() {
        errorState = 4;
        setVisibility(View.GONE);
    }

    public int getErrorState() {
        return errorState;
    }

    public boolean isLoadError() {
        return errorState == 1;
    }

    public boolean isLoading() {
        return errorState == 2;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // These two calls run on every click, before the clickEnabled check.
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        if (clickEnabled && layoutClickListener != null)
            layoutClickListener.onClick(v);
    }

    public void setErrorMessage(String msg) {
        errorMessageView.setText(msg);
    }

    /**
     * Any exception from setImageResource is swallowed, and the previous image stays.
     */
    public void setErrorImag(int imgResource) {
        try {
            errorImage.setImageResource(imgResource);
        } catch (Exception e) {
        }
    }

    /**
     * Only stored here; the next setErrorType call with type 1, 3 or 5 applies it to the retry
     * text.
     */
    public void setRetryVisibility(int visibile) {
        this.retryVisibility = visibile;
    }

    public TextView getRetry() {
        return retryView;
    }

    private int retryVisibility = View.GONE;

    public static final int NODATA = 3;

    public void setErrorType(int i) {
        // The panel is shown before the switch, so a value outside 1 to 5 still makes it visible
        // while leaving the state and children as they were.
        setVisibility(View.VISIBLE);
        switch (i) {
            case 2://加载中
                errorState = 2;
                loadingProgress.setVisibility(View.VISIBLE);
                errorImage.setVisibility(View.GONE);
                errorMessageView.setText("正在加载...");
                retryView.setVisibility(View.GONE);
                clickEnabled = false;
                break;
            case 1://数据获取错误
                errorState = 1;
                // Without a network connection, the message and image refer to the network rather
                // than to a server failure.
                if (CommonUtils.isNetworkConnected(context)) {
                    errorMessageView.setText("获取数据失败");
                    errorImage.setImageResource(R.drawable.server_timeout);
                } else {
                    errorMessageView.setText("当前网络不可用，请检查网络");
                    errorImage
                            .setImageResource(R.drawable.withoutinternet);
                }
                retryView.setVisibility(retryVisibility);
                errorImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                clickEnabled = true;
                break;
            case 3://没有数据
                errorState = 3;
                errorImage.setImageResource(R.drawable.withoutgoods);
                errorImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                setTvNoDataContent();
                retryView.setVisibility(retryVisibility);
                clickEnabled = true;
                break;
            case 4://隐藏
                // This goes through the overridden setVisibility, which sets errorState to 4.
                setVisibility(View.GONE);
                break;
            // Shows the same as type 3; only the stored state differs.
            case 5://没有数据
                errorState = 5;
                errorImage.setImageResource(R.drawable.withoutgoods);
                errorImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                setTvNoDataContent();
                retryView.setVisibility(retryVisibility);
                clickEnabled = true;
                break;
        }
    }

    // 设置空数据的内容
    public void setNoDataContent(String noDataContent) {
        this.noDataContent = noDataContent;
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.layoutClickListener = listener;
    }

    // 如果没有设置NoDataContent，默认显示“暂无内容”
    public void setTvNoDataContent() {
        if (!noDataContent.equals("")) {
            errorMessageView.setText(noDataContent);
        } else {
            errorMessageView.setText("暂无内容");
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only GONE changes the state; INVISIBLE and VISIBLE keep the last errorState.
        if (visibility == View.GONE)
            errorState = 4;

        super.setVisibility(visibility);
    }
}
