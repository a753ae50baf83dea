/*
 * Runs the real-name verification screen. Four photo slots (ID card front, ID card back, bank card
 * front, and ID card held in hand) are shown in a grid. The user fills each slot by taking or
 * picking a photo, which is compressed and uploaded, and then all four server image URLs are
 * posted together. At start the screen loads the existing verification record, and
 * showAuthenticInfo refills the slots and the info texts from it. buildPicList and
 * showAuthenticInfo both put the slot of type i at position i of authenticItems, and
 * submitAuthentic relies on that order when it maps positions to request fields. Network results
 * come back through separate handler and callback objects that are given this activity.
 */
package com.alveno.cs.personal.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.homefragment.view.LoadingDialog;
import com.alveno.cs.personal.adapter.AuthenticAdapter;
import com.alveno.cs.personal.bean.response.AuthenticBean;
import com.alveno.cs.personal.bean.response.AuthenticResponse;
import com.alveno.cs.uploadimg.ImageUploader;
import com.alveno.cs.uploadimg.MultipartParam;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.FileUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证
 */
public class RealNameAuthenticActivity extends BaseActivity implements View.OnClickListener, AuthenticAdapter.AuthenticClickListener {

    GridView picGrid;
    ScrollView scrollContainer;
    TextView infoText;
    Uri photoUri;
    /**
     * Fixed file in the app cache directory. Its Uri is given to the adapter, and this file's path
     * is uploaded when a returned Intent carries no data Uri.
     */
    File photoFile;
    LoadingDialog loadingDialog;
    AuthenticAdapter picAdapter;
    /**
     * One bean per slot, kept in slot order. replaceAuthenticItem swaps single entries in place
     * and showAuthenticInfo rebuilds the whole list.
     */
    ArrayList<AuthenticBean> authenticItems;

    TextView explainText;
    AuthenticResponse authenticResponse;
    String[] authenticTitles;
    int[] authenticImageIds;
    TextView titleTipsText;
    public String uploadFailMessage = "上传失败";
    // 当前正在上传图片的位置
    int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname_authentic);
        // bindViews must run before initView, because initView attaches the adapter to the picGrid
        // looked up there.
        bindViews();
        initView();
    }
    @Override
    protected final void bindViews() {
        setTitle("实名认证");
        picGrid = (GridView) findViewById(R.id.gv_authentic);
        scrollContainer = (ScrollView) findViewById(R.id.scrollViewContainer);
        infoText = (TextView) findViewById(R.id.tv_authentic_info);
        explainText = (TextView) findViewById(R.id.tv_authentic_chenckExplain);
        findViewById(R.id.btn_submit_authentic).setOnClickListener(this);
        titleTipsText = (TextView) findViewById(R.id.tv_title_tips);
        titleTipsText.setText(getResources().getString(R.string.authentic_tips));
        Drawable drawable=getResources().getDrawable(R.drawable.authentic_tip);
        titleTipsText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    protected void initView() {
        File cacheDir = MyApplication.getInstance().getCacheDir();
        photoFile = new File(cacheDir, "authentic.jpg");
        photoUri = Uri.fromFile(photoFile);
        loadingDialog = new LoadingDialog(this);

        authenticTitles = new String[]{"身份证正面照片上传", "身份证反面照片上传", "银行卡正面照片上传", "手持身份证正面照片上传"};
        authenticImageIds = new int[]{R.drawable.authentic_0, R.drawable.authentic_1, R.drawable.authentic_2, R.drawable.authentic_3};
        // The list must exist before the adapter is built, since the adapter is constructed with
        // authenticItems.
        buildPicList();
        picAdapter = new AuthenticAdapter(getApplicationContext(), authenticItems, R.layout.item_authentic_pic, photoUri);
        picGrid.setAdapter(picAdapter);
        picAdapter.setonAuthenticListener(this);
        loadData();
    }

    /**
     * Creates four empty slots, pairing index i with placeholder image i and title i. Both arrays
     * hold exactly four entries, so the loop bound has to stay in step with them.
     */
    private void buildPicList() {
        authenticItems = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            AuthenticBean bean = new AuthenticBean(i, "", "", authenticImageIds[i], authenticTitles[i]);
            authenticItems.add(bean);
        }
    }

    /**
     * 获取资质认证信息
     */
    public void loadData() {
        final RequestParams entity = new RequestParams();
        entity.add("userid", "" + UserManager.getInstance().getCurrentUser().getuId());

        // With no connection, only a toast is shown and the slots stay empty. Otherwise a blocking
        // loading dialog is shown and the handler receives this activity to apply the response.
        if (!CommonUtils.isNetworkConnected(getContext())) {
            ToastUtils.showToast(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT);
        } else {
            CommonUtils.showDialogForLoading(this, "", false);
            HttpUtils.get(getApplicationContext(), AppConstants.realNameInfoUrl, new RealNameAuthenticResponseHandler(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for one of these two request codes is handled. A cancelled
        // result or any other code is ignored.
        if (resultCode == RESULT_OK && (requestCode == 2003 || requestCode == 2002)) {
            // 相册返回数据时取所选图片，否则取拍照保存的文件
            String path = data != null && data.getData() != null ? FileUtils.getPathFromUri(data.getData().toString(), getContentResolver())
                    : Uri.fromFile(photoFile).getPath();
            // When offline, the photo is dropped and no upload dialog is shown.
            if (!ResponseParser.checkNetwork(this)) {
                ToastUtils.showToast(this,"当前网络不可用，请检查网络设置");
            } else {
                loadingDialog.show("正在上传");
                // The compressed copy's path replaces the picked path, so the compressed image is
                // the one sent.
                path = FileUtils.compressImage(getApplicationContext(), path);
                MultipartParam param = new MultipartParam("FileData", path, "img.jpg");
                Map<String, Object> specialParams = new HashMap<>();
                specialParams.put("imgType", 6);//实名
                ImageUploader.getInstance(this).upLoadingImage(specialParams, 1, param, new RealNameUploadCallback(this));
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);

        switch (view.getId()) {
            case R.id.btn_submit_authentic:
                submitAuthentic();
                break;
        }
    }

    public void submitAuthentic() {
        // Stops at the first slot with no server URL and names it by its type. For example, if
        // only slot 2 is empty, the toast asks for the bank card front photo.
        for (AuthenticBean item : authenticItems) {
            if (TextUtils.isEmpty(item.ImgServerUrl)) {
                ToastUtils.showToast(getApplicationContext(), "请上传"+authenticTitles[item.type]);
                return;
            }
        }
        final RequestParams entity = new RequestParams();
        entity.add("UserId", "" + UserManager.getInstance().getCurrentUser().getuId());
        // Positions 0 to 3 map to these four fields in slot order, so the list order must match
        // the slot types.
        entity.add("IdCardFront", authenticItems.get(0).ImgServerUrl);
        entity.add("IdCardBack", authenticItems.get(1).ImgServerUrl);
        entity.add("BankCardFront", authenticItems.get(2).ImgServerUrl);
        entity.add("PersonCardPhoto", authenticItems.get(3).ImgServerUrl);
        // The network is checked only after validation, so missing photos are reported even when
        // offline.
        if (!CommonUtils.isNetworkConnected(getContext())) {
            ToastUtils.showToast(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT);
        } else {
            CommonUtils.showDialogForLoading(this, "", false);
            HttpUtils.post(getApplicationContext(), AppConstants.insertPersonUrl, entity,
                    new RealNameSubmitResponseHandler(RealNameAuthenticActivity.this));
        }
    }

    @Override
    public void onAuthentiClick(int currentIndex) {
        String[] items = new String[]{"拍照", "我的相册"};
        // The tapped slot's index goes to the dialog listener together with the camera and album
        // choices.
        DialogUtils.createBottomDialog(this, new AuthenticImageDialogListener(this, currentIndex), items);
    }

    /**
     * 用上传成功的图片替换当前位置的条目
     */
    void replaceAuthenticItem(AuthenticBean bean) {
        // Removing and then inserting at the same index keeps the list at four entries and leaves
        // the other slots' positions unchanged. selectedIndex must point at the slot being
        // replaced.
        authenticItems.remove(selectedIndex);
        authenticItems.add(selectedIndex, bean);
        authenticItems.toString();
        picAdapter.notifyDataSetChanged();
        // Closes the upload dialog opened in onActivityResult.
        loadingDialog.cancel();
    }

    /**
     * 显示服务端返回的认证信息
     */
    void showAuthenticInfo(AuthenticResponse response) {
        // A null response returns before any slot or text is touched.
        if (response == null) {
            return;
        }
        // Only statuses 0 to 3 rebuild the slots with the image URLs from the response. Any other
        // status keeps the current slots but still updates the texts below.
        switch (response.Status) {
            case 0:
            case 1:
            case 2:
            case 3:
                authenticItems.clear();
                authenticItems.add(new AuthenticBean(0, response.IdCardFront, "", authenticImageIds[0], authenticTitles[0]));
                authenticItems.add(new AuthenticBean(1, response.IdCardBack, "", authenticImageIds[1], authenticTitles[1]));
                authenticItems.add(new AuthenticBean(2, response.BankCardFront, "", authenticImageIds[2], authenticTitles[2]));
                authenticItems.add(new AuthenticBean(3, response.PersonCardPhoto, "", authenticImageIds[3], authenticTitles[3]));
                picAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        String accountName = response.AccountName;
        String bankName = response.BankName;
        String bankCardNumber = response.BankCardNumber;
        // Account name, bank and card tail are shown in bold through HTML. A null field appears as
        // the literal text null because of string concatenation.
        infoText.setText(Html.fromHtml("请上传：<b>" + accountName + "</b>，<b>" + bankName
                + "</b>卡尾号：<b>" + bankCardNumber + "</b>的相关证件信息"));
        titleTipsText.setText(response.PromptContent);
        // The check explanation is shown only when the server sends a non-empty one, and is
        // otherwise hidden.
        if (!TextUtils.isEmpty(response.RealNameCheckExplain)) {
            explainText.setText(response.RealNameCheckExplain);
            explainText.setVisibility(View.VISIBLE);
        } else {
            explainText.setVisibility(View.GONE);
        }
    }

}
