/*
 * Runs the first step of changing the bound phone: it shows the current number masked and locked,
 * lets the user request a verification code for it, and then submits the typed code for checking.
 * onCreate reads the number and the service phone from the arguments, and onCreateView inflates
 * the layout and wires the views. addListener attaches a watcher on the code field. Both network
 * calls go through HttpUtils.get, with a loading dialog shown first and a handler object that
 * receives this fragment. The countdown started by a code request is cancelled when the view is
 * destroyed.
 */
package com.alveno.cs.personal.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.fragment.BaseFragment;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.customview.CodeCountDownTimer;

/**
 * 修改手机号第一步：验证原手机号
 */

public class BindPhoneFirstFragment extends BaseFragment implements View.OnClickListener {
    private String userPhone;
    private String currentUserPhone;
    private View rootView;
    private Button getCodeButton;
    private CodeCountDownTimer codeCountDownTimer;
    private EditText phoneInput;
    /**
     * Package-private rather than private, so other classes in this package can reach these two
     * views as well as updateDoneButtonState.
     */
    EditText verifyCodeInput;
    Button doneButton;
    private String serviceTel;
    private TextView servicePhoneView;

    /**
     * 验证码为空时禁用确定按钮
     */
    static void updateDoneButtonState(BindPhoneFirstFragment fragment) {
        // Static and given the fragment explicitly, so callers holding only a fragment reference
        // can use it. trim makes whitespace-only input count as empty, e.g. "  " keeps the button
        // disabled.
        if (TextUtils.isEmpty(fragment.verifyCodeInput.getText().toString().trim())) {
            fragment.doneButton.setEnabled(false);
        } else {
            fragment.doneButton.setEnabled(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getUserVisibleHint();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments holding user_phone and ServiceTel; without
        // an arguments bundle, getArguments() returns null and this line throws.
        userPhone = getArguments().getString("user_phone");
        serviceTel = getArguments().getString("ServiceTel");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_modifyphone_first, container, false);
        // findViewById assigns the view fields and masks userPhone, so it needs onCreate to have
        // run and must come before anything that touches the views.
        findViewById();
        initData();
        return rootView;
    }

    @Override
    public void findViewById() {
        rootView.findViewById(R.id.tv_getverification_code).setOnClickListener(this);
        rootView.findViewById(R.id.btn_binding_phone_done).setOnClickListener(this);
        phoneInput = (EditText) rootView.findViewById(R.id.et_input_phone_number);
        verifyCodeInput = (EditText) rootView.findViewById(R.id.et_verify_code);
        getCodeButton = (Button) rootView.findViewById(R.id.tv_getverification_code);
        servicePhoneView = (TextView) rootView.findViewById(R.id.tv_ssPhone);

        doneButton = (Button) rootView.findViewById(R.id.btn_binding_phone_done);
        // Starts disabled because the code field is empty; it is enabled only through
        // updateDoneButtonState once a code is typed.
        doneButton.setEnabled(false);
        // Keeps the first three characters and everything from index 7 on, hiding the middle four:
        // "13800001234" becomes "138****1234". userPhone needs at least 7 characters, or substring
        // throws.
        String subPhoneNum = userPhone.substring(0, 3) + "****" + userPhone.substring(7, userPhone.length());
        phoneInput.setHint(subPhoneNum);
        // The number appears only as a hint in a disabled field, so the user cannot change which
        // number is used; both requests always send userPhone.
        phoneInput.setEnabled(false);
        currentUserPhone = UserManager.getInstance().getCurrentUser().getSsPhone();
        servicePhoneView.setText(serviceTel);
        servicePhoneView.setOnClickListener(this);

        // Focus goes to the code field because the phone field cannot be edited.
        verifyCodeInput.setFocusable(true);
        verifyCodeInput.setFocusableInTouchMode(true);
        verifyCodeInput.requestFocus();
    }

    @Override
    public void initData() {
    }

    @Override
    public void fillView() {

    }

    @Override
    public void addListener() {
        verifyCodeInput.addTextChangedListener(new BindPhoneTextWatcher(this));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.tv_getverification_code:
                // Each click binds a new 60000 ms countdown, ticking every 1000 ms, to the code
                // button before the request is sent.
                codeCountDownTimer = new CodeCountDownTimer(getActivity(), getCodeButton, 60000, 1000);
                codeCountDownTimer.start();
                CommonUtils.showDialogForLoading(getActivity(),"",true);
                // Fills the URL template with the original number and code type "2"; the check
                // request below sends the same type, so the two must agree.
                HttpUtils.get(getActivity(), String.format(AppConstants.verificationCodeByPhoneUrl, userPhone, "2"), new BindPhoneFirstNotifyHandler(this));
                break;
            case R.id.btn_binding_phone_done:
                String verificationCode = verifyCodeInput.getText().toString().trim();
                // An empty or whitespace-only code shows the empty_verify toast and sends nothing.
                if (TextUtils.isEmpty(verificationCode)) {
                    ToastUtils.showToast(getActivity(), getResources().getString(R.string.empty_verify), Toast.LENGTH_SHORT);
                    return;
                }
                CommonUtils.showDialogForLoading(getActivity(),"",false);
                // Sends the number, the trimmed code and type "2" for checking; what happens next
                // is decided by BindPhoneFirstResponseHandler, which is given this fragment.
                HttpUtils.get(getActivity(), String.format(AppConstants.checkVerificationCodeUrl, userPhone,verificationCode, "2"), new BindPhoneFirstResponseHandler(this));
                break;
            case R.id.tv_ssPhone:
                // Offers to call the service number taken from the arguments.
                CommonUtils.showCallDialog(getActivity(), serviceTel);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The timer is null until the code button has been pressed once; cancelling it here stops
        // it from updating the button after the view is gone.
        if (codeCountDownTimer != null) {
            codeCountDownTimer.cancel();
        }
        super.onDestroyView();
    }
}
