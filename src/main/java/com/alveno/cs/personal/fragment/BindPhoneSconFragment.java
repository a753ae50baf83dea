/*
 * Runs the second step of changing the bound phone: the user types a new number, requests a
 * verification code for it, and then submits the number and code to bind them to the current user.
 * addListener attaches text watchers to both fields. updateButtonsState enables the confirm button
 * only when both fields have text and makes the code button clickable only when the number field
 * has text. Both clicks check the number against the same mobile pattern before any request.
 * onCreateView only inflates the layout, while findViewById looks up the views and reads the
 * current user's id.
 */
package com.alveno.cs.personal.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.customview.CodeCountDownTimer;
import com.alveno.cs.fragment.BaseFragment;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

/**
 * 修改手机号第二步：绑定新手机号
 */

public class BindPhoneSconFragment extends BaseFragment implements View.OnClickListener{
    /**
     * These four views are package-private, so other classes in this package can reach them as
     * well as updateButtonsState.
     */
    Button getCodeButton;
    EditText phoneInput;
    EditText verifyCodeInput;
    Button doneButton;
    private int userId;
    private View rootView;
    private CodeCountDownTimer codeCountDownTimer;

    /**
     * 手机号和验证码都不为空时才可确定；手机号为空时获取验证码按钮不可点击
     */
    static void updateButtonsState(BindPhoneSconFragment fragment) {
        // Both fields are trimmed, so whitespace counts as empty. Example: a typed number with an
        // empty code leaves confirm disabled but turns the code button red_top and clickable;
        // clearing the number greys the code button with hint_text_color and makes it unclickable.
        if (!TextUtils.isEmpty(fragment.verifyCodeInput.getText().toString().trim())
                && !TextUtils.isEmpty(fragment.phoneInput.getText().toString().trim())) {
            fragment.doneButton.setEnabled(true);
        } else {
            fragment.doneButton.setEnabled(false);
        }
        if (TextUtils.isEmpty(fragment.phoneInput.getText().toString().trim())) {
            fragment.getCodeButton.setTextColor(fragment.getResources().getColor(R.color.hint_text_color));
            fragment.getCodeButton.setClickable(false);
        } else {
            fragment.getCodeButton.setTextColor(fragment.getResources().getColor(R.color.red_top));
            fragment.getCodeButton.setClickable(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_modifyphone_sec, container, false);
        // Only inflates; no view is looked up here, so findViewById has to run before any click
        // handling or addListener, or the view fields are still null.
        return rootView;
    }

    @Override
    public void findViewById() {
        rootView.findViewById(R.id.ll_binding_phone_done).setOnClickListener(this);
        rootView.findViewById(R.id.tv_getverification_code).setOnClickListener(this);
        phoneInput = (EditText) rootView.findViewById(R.id.et_input_phone_number);
        verifyCodeInput = (EditText) rootView.findViewById(R.id.et_verify_code);
        getCodeButton = (Button) rootView.findViewById(R.id.tv_getverification_code);
        doneButton = (Button) rootView.findViewById(R.id.ll_binding_phone_done);
        // Both controls start in the empty-field look: confirm disabled and the code button in the
        // hint color.
        doneButton.setEnabled(false);
        getCodeButton.setTextColor(getResources().getColor(R.color.hint_text_color));
        phoneInput.setHint(getActivity().getString(R.string.input_phone_hint));
        // Read once from the current user and reused for the bind request.
        userId = UserManager.getInstance().getCurrentUser().getuId();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.ll_binding_phone_done: // 点击确定按钮
                String phoneNnm = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNnm)) {
                    ToastUtils.showToast(getActivity(), getResources().getString(R.string.empty_phone), Toast.LENGTH_SHORT);
                    return;
                }
                // Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18: "13800001234"
                // passes, while "16800001234" and the 10-digit "1380000123" show the wrong_phone
                // toast.
                if (!phoneNnm.matches("^((13[0-9])|(15[0-9])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$")) {
                    ToastUtils.showToast(getActivity(), getResources().getString(R.string.wrong_phone), Toast.LENGTH_SHORT);
                    return;
                }
                String verificationCode = verifyCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(verificationCode)) {
                    ToastUtils.showToast(getActivity(), getResources().getString(R.string.empty_verify), Toast.LENGTH_SHORT);
                    return;
                }
                // Posts userId, the new number, the typed code and code type "2", the same type
                // used when the code was requested.
                RequestParams params = new RequestParams();
                params.add("userId", userId + "");
                params.add("CellPhone", phoneNnm);
                params.add("VerifyCode", verifyCodeInput.getText().toString().trim());
                params.add("codeType", "2");
                new StringBuilder("first-bindingPhone-params-->").append(params.toString());
                CommonUtils.showDialogForLoading(getActivity(),"",true);
                // BindPhoneSconBindHandler receives the validated number itself, along with the
                // fragment.
                HttpUtils.post(getActivity(), AppConstants.bindCellPhoneUrl, params, new BindPhoneSconBindHandler(this, phoneNnm));
                break;
            case R.id.tv_getverification_code: // 点击获取验证码
                String phoneNum = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showToast(getActivity(), getResources().getString(R.string.empty_phone), Toast.LENGTH_SHORT);
                    return;
                }
                // Same pattern as the confirm path, so a code is only requested for a number that
                // could also be bound.
                if (!phoneNum.matches("^((13[0-9])|(15[0-9])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$")) {
                    ToastUtils.showToast(getActivity(), getResources().getString(R.string.wrong_phone), Toast.LENGTH_SHORT);
                    return;
                }
                // Focus moves to the code field so the user can type the code next.
                verifyCodeInput.setFocusable(true);
                verifyCodeInput.setFocusableInTouchMode(true);
                verifyCodeInput.requestFocus();
                // The 60000 ms countdown, ticking every 1000 ms, is created only after validation
                // passes, so an empty or invalid number never starts it.
                codeCountDownTimer = new CodeCountDownTimer(getActivity(), getCodeButton, 60000, 1000);
                codeCountDownTimer.start();
                CommonUtils.showDialogForLoading(getActivity(),"",true);
                HttpUtils.get(getActivity(), String.format(AppConstants.verificationCodeByPhoneUrl, phoneNum, "2"), new BindPhoneSconHandler(this));
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void fillView() {

    }

    @Override
    public void addListener() {
        phoneInput.addTextChangedListener(new BindPhoneSconTextWatcher(this));
        verifyCodeInput.addTextChangedListener(new BindPhoneSconInputWatcher(this));
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown, if one was ever started, so it does not keep changing the button
        // after the view is destroyed.
        if (codeCountDownTimer != null) {
            codeCountDownTimer.cancel();
        }
        super.onDestroyView();
    }
}
