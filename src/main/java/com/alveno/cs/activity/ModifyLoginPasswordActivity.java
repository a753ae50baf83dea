/*
 * Changes the login password. Each of the three password fields has a tap target that switches it
 * between masked and plain text. The save button runs a chain of local checks before posting.
 * Input that passes is hashed with SHA-256 and sent with the current user's login name, and the
 * reply goes to a separate callback object. The save button starts disabled, and the confirm field
 * carries its own text watcher built from this activity.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.customview.MaxLengthTextWatcher;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;

import java.security.NoSuchAlgorithmException;

/**
 * 用户密码修改
 * 
 */
public class ModifyLoginPasswordActivity extends BaseActivity implements OnClickListener {
	EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
	Button saveButton;

	private String oldPassword;
	private String newPassword;
	private String confirmPassword;
	private RelativeLayout oldPasswordToggleLayout;
	private RelativeLayout newPasswordToggleLayout;
	private RelativeLayout confirmPasswordToggleLayout;
	private ImageView oldPasswordToggleIcon;
	private ImageView newPasswordToggleIcon;
	private ImageView confirmPasswordToggleIcon;

	/**
	 * Each flag is true while its field shows plain text; all start false, matching the masked
	 * fields.
	 */
	private Boolean isOldPasswordVisible = false;
	private Boolean isNewPasswordVisible = false;
	private Boolean isConfirmPasswordVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pw);
		// context must be set before initView, which passes it to the length watchers.
		context = this;
		findViews();
		initView();
	}

	@Override
	protected final void findViews() {
		oldPasswordEdit = (EditText) findViewById(R.id.et_modify_password_old);
		newPasswordEdit = (EditText) findViewById(R.id.et_modify_password_new);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_modify_password_new2);
		saveButton = (Button) findViewById(R.id.bt_save_modify_password);
		oldPasswordToggleLayout = (RelativeLayout) findViewById(R.id.rl_showpasswordId);
		newPasswordToggleLayout = (RelativeLayout) findViewById(R.id.rl_showpassword2Id);
		confirmPasswordToggleLayout = (RelativeLayout) findViewById(R.id.rl_showpassword3Id);
		oldPasswordToggleIcon = (ImageView) findViewById(R.id.iv_showpasswordId);
		newPasswordToggleIcon = (ImageView) findViewById(R.id.iv_showpassword2Id);
		confirmPasswordToggleIcon = (ImageView) findViewById(R.id.iv_showpassword3Id);
	}

	@Override
	protected void initView() {
		saveButton.setOnClickListener(this);
		// Nothing in this class enables the button again.
		saveButton.setEnabled(false);
		oldPasswordToggleLayout.setOnClickListener(this);
		newPasswordToggleLayout.setOnClickListener(this);
		confirmPasswordToggleLayout.setOnClickListener(this);
		newPasswordEdit
		.addTextChangedListener(new MaxLengthTextWatcher(context, 20,
				newPasswordEdit));
		oldPasswordEdit
		.addTextChangedListener(new MaxLengthTextWatcher(context, 20,
				oldPasswordEdit));
		confirmPasswordEdit
		.addTextChangedListener(new LoginPasswordTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each toggle sets the field's transformation and icon from the current flag and then
		// flips the flag, so taps alternate masked, plain, masked.
		case R.id.rl_showpasswordId:
			// 旧密码
			if (isOldPasswordVisible) {
				oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				oldPasswordToggleIcon.setImageResource(R.drawable.closeeye);
			} else {
				// HideReturnsTransformationMethod shows the characters as typed, and the open-eye
				// icon marks that state.
				oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				oldPasswordToggleIcon.setImageResource(R.drawable.openeye);
			}
			isOldPasswordVisible = !isOldPasswordVisible;
			break;
		case R.id.rl_showpassword2Id:
			// 新密码
			if (isNewPasswordVisible) {
				newPasswordEdit
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				newPasswordToggleIcon.setImageResource(R.drawable.closeeye);
			} else {
				newPasswordEdit
				.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				newPasswordToggleIcon.setImageResource(R.drawable.openeye);
			}
			isNewPasswordVisible = !isNewPasswordVisible;
			break;
		case R.id.rl_showpassword3Id:
			// 确认密码
			if (isConfirmPasswordVisible) {
				confirmPasswordEdit
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				confirmPasswordToggleIcon.setImageResource(R.drawable.closeeye);
			} else {
				confirmPasswordEdit
				.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				confirmPasswordToggleIcon.setImageResource(R.drawable.openeye);
			}
			isConfirmPasswordVisible = !isConfirmPasswordVisible;
			break;
		case R.id.bt_save_modify_password:
			// Inputs are trimmed, so leading or trailing spaces never reach the checks or the
			// hash.
			oldPassword = oldPasswordEdit.getText().toString().trim();
			newPassword = newPasswordEdit.getText().toString().trim();
			confirmPassword = confirmPasswordEdit.getText().toString().trim();

			// Each failed check shows a toast, clears newPassword and breaks out of the switch, so
			// nothing is posted; the first failing check decides the message.
			if (TextUtils.isEmpty(oldPassword)) {
				displayToast("请输入原密码");
				newPassword = "";
				break;
			}
			if (TextUtils.isEmpty(newPassword)) {
				displayToast("请输入新密码");
				newPassword = "";
				break;
			}
			// Only letters and digits, 6 to 20 of them, pass: "abc12" is too short, and "abc_123"
			// has a disallowed character.
			if (newPassword.length() < 6
					|| !newPassword.matches("^[0-9A-Za-z]{6,20}$")) {
				displayToast("请规范输入6—20位新密码");
				newPassword = "";
				break;
			}
			if (TextUtils.isEmpty(confirmPassword)) {
				displayToast("请再次输入新密码");
				newPassword = "";
				break;
			}
			if (!newPassword.equals(confirmPassword)) {
				displayToast("您两次输入的密码不一致，请重新输入");
				newPassword = "";
				break;
			}
			// 检查新密码是否属于常见的简单密码
			String noPassword = "000000、111111、11111111、112233、123123、123321、123456、12345678、654321、666666、888888、abcdef、abcabc、abc123、a1b2c3、aaa111、123qwe、qwerty、qweasd、admin、password、p@ssword、passed、iloveyou、5201314";
			// The list is one string joined with 、, so the test is a substring match on the
			// lowercased password: "Qwerty" becomes "qwerty" and is rejected, and "1111111" is
			// rejected as part of "11111111". The 、 guard stops a password from matching across
			// two entries.
			if (!newPassword.contains("、")
					&& noPassword.contains(newPassword.toLowerCase())) {
				displayToast("新密码过于简单，请重新输入");
				newPassword = "";
				break;
			}
			// 检查每个密码是否符合规范的
			if (!newPassword.matches("^[0-9A-Za-z]{6,20}$")
					|| !confirmPassword.matches("^[0-9A-Za-z]{6,20}$")) {
				displayToast("请按规范输入6-20密码");
				newPassword = "";
				break;
			}
			// newPassword is non-empty on every path that gets here, since each failed check
			// breaks out first.
			if (!TextUtils.isEmpty(newPassword)) {
				CommonUtils.showDialogForLoading(this, "正在修改...", false);
				String url = AppConstants.pwdAjaxUrl;
				RequestParams params = new RequestParams();
				String oldPwd = "";
				String newPwd = "";
				try {
					// Only the SHA-256 hashes of the passwords are sent, not the typed text.
					oldPwd = CommonUtils.getSHA256(oldPassword);
					newPwd = CommonUtils.getSHA256(newPassword);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
				params.put("OldPassword",  oldPwd);
				params.put("NewPassword",  newPwd);
				// The login name is read from the current user, so a user must be logged in.
				params.put("LoginName", UserManager.getInstance().getCurrentUser().getLoginName());
				HttpUtils.post(context, url, params,
						new ModifyLoginPasswordCallback(this));
			}
			break;
		}
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		removeActivityFromApplication("com.alveno.cs.activity.ModifyLoginPasswordActivity");
		super.onDestroy();
	}
}
