/*
 * Resets the password for a mobile number passed in the fragment arguments under "user_mobile". A
 * click on the reset button runs validateInput, shows a loading dialog and sends the new password
 * through UserAPI.resetPwd with resetHandler. handleResetResponse shows a success or server-error
 * toast and finishes the host activity in every case, a null response included. Watchers, the
 * visibility listener and the handler are built with this fragment, and static methods expose its
 * private views, dismissLoadingDialog and handleResetResponse to outside code.
 */
package com.brinemex.peduser.activity.user.fragment;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.UserAPI;

import unnamed.ForgetPwdNewPasswordWatcher;
import unnamed.ForgetPwdConfirmWatcher;
import unnamed.ForgetPwdVisibilityListener;
import unnamed.ForgetPwdResponseHandler;

public class UserForgetpwdFragment extends BaseFragment {
	private EditText newPasswordEdit, confirmPasswordEdit;

	private ImageView clearNewPasswordButton, clearConfirmButton;

	private CheckBox showPasswordCheck;

	private Button resetButton;

	/**
	 * Replaced in initViews by the argument value; validateInput rejects it when empty or null.
	 */
	private String mobile = ""; //由参数传入的手机号

	private TextWatcher newPasswordWatcher = new ForgetPwdNewPasswordWatcher(this);
	private TextWatcher confirmPasswordWatcher = new ForgetPwdConfirmWatcher(this);
	
	AsyncHttpResponseHandler resetHandler = new ForgetPwdResponseHandler(this);
	
	/**
	 * A null response shows no toast but still closes the screen.
	 */
	private void handleResetResponse(ApiResponse res) {
		if(res != null){
			if("OK".equals(res.getStatus())){
				AppContext.showToast("\u5bc6\u7801\u91cd\u7f6e\u6210\u529f\u8bf7\u767b\u5f55\u3002");
			}else{
				AppContext.showToast("\u5bc6\u7801\u91cd\u7f6e\u5931\u8d25\uff1a" + res.getErrmsg());
			}
		}
		// Runs after both success and failure, so the user always leaves this screen after a
		// reply.
		getActivity().finish();
	}

	public static ImageView getClearNewPasswordButton(UserForgetpwdFragment userForgetpwdFragment) {
		return userForgetpwdFragment.clearNewPasswordButton;
	}

	public static void handleResponse(UserForgetpwdFragment forgetpwdFragment, ApiResponse res) {
		forgetpwdFragment.handleResetResponse(res);
	}

	public static ImageView getClearConfirmButton(UserForgetpwdFragment userForgetpwdFragment) {
		return userForgetpwdFragment.clearConfirmButton;
	}

	/**
	 * Checks run in order and the first failure shows its toast and stops; e.g. new "abc" with
	 * confirm "abd" passes both empty checks and fails on equality.
	 */
	private boolean validateInput(){
		boolean isValid = false;
		if (TextUtils.isEmpty(mobile)) {
			AppContext.showToast("\u8bf7\u9a8c\u8bc1\u624b\u673a\u53f7");
		} else if (TextUtils.isEmpty(newPasswordEdit.getText().toString())) {
			AppContext.showToast("\u65b0\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
		} else if (TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
			AppContext.showToast("\u786e\u8ba4\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
		} else if (!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
			AppContext.showToast("\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4");
		} else {
			isValid = true;
		}
		return isValid;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.user_info_resetpwd;
	}

	@Override
	protected void initViews(View rootView) {
		// Needs arguments to be set; reading the number here means it is known before any click.
		mobile = getArguments().getString("user_mobile");
		newPasswordEdit = (EditText) rootView.findViewById(R.id.newPasswordEdit);
		confirmPasswordEdit = (EditText) rootView.findViewById(R.id.confirmPasswordEdit);

		clearNewPasswordButton = (ImageView) rootView.findViewById(R.id.clearNewPasswordButton);
		clearConfirmButton = (ImageView) rootView.findViewById(R.id.clearConfirmButton);
		// The checkbox gets no click listener; it uses its own checked-change listener below.
		showPasswordCheck = (CheckBox) rootView.findViewById(R.id.showPasswordCheck);
		resetButton = (Button) rootView.findViewById(R.id.resetButton);
		
		resetButton.setOnClickListener(this);
		clearNewPasswordButton.setOnClickListener(this);
		clearConfirmButton.setOnClickListener(this);
		newPasswordEdit.addTextChangedListener(newPasswordWatcher);
		confirmPasswordEdit.addTextChangedListener(confirmPasswordWatcher);
		
		/** 设置点击checkBox时，密码可见 */
		showPasswordCheck.setOnCheckedChangeListener(new ForgetPwdVisibilityListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clearNewPasswordButton:
			newPasswordEdit.getText().clear();
			newPasswordEdit.requestFocus();
			break;
		case R.id.clearConfirmButton:
			confirmPasswordEdit.getText().clear();
			confirmPasswordEdit.requestFocus();
			break;
		case R.id.resetButton:
			if (validateInput()) {
				// The dialog opens before the request; the handler side reaches
				// dismissLoadingDialog through the static wrapper.
				showLoadingDialogById(R.string.resetpwd_dialog_resetting);
				// Only the new password is sent; the confirmation field is used just for
				// validation.
				UserAPI.resetPwd(mobile, newPasswordEdit.getText().toString(), resetHandler);
			}
			break;
		default:
			break;
		}
	}
	
	public static EditText getNewPasswordEdit(UserForgetpwdFragment forgetPwdFragment) {
		return forgetPwdFragment.newPasswordEdit;
	}

	public static EditText getConfirmPasswordEdit(UserForgetpwdFragment forgetPwdFragment) {
		return forgetPwdFragment.confirmPasswordEdit;
	}

	/**
	 * Static wrapper so outside code can close the dialog opened on reset.
	 */
	public static void dismissLoadingDialog(UserForgetpwdFragment forgetPwdFragment) {
		forgetPwdFragment.dismissLoadingDialog();
	}
}
