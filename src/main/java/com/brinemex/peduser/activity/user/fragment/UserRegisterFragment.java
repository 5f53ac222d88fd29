/*
 * Completes registration for a mobile number passed in the fragment arguments under "user_mobile".
 * A click on the register button checks the number, password and confirmation, shows a loading
 * dialog and sends UserAPI.register with registerHandler. handleRegisterResponse finishes the host
 * activity only on an OK status; on an error it shows the server message and leaves the form open
 * for another try, and on null it does nothing. Watchers, the visibility listener and the handler
 * are built with this fragment, and static methods expose its private views, dismissLoadingDialog
 * and handleRegisterResponse to outside code.
 */
package com.brinemex.peduser.activity.user.fragment;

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

import unnamed.RegisterPasswordWatcher;
import unnamed.RegisterConfirmWatcher;
import unnamed.RegisterVisibilityListener;
import unnamed.RegisterResponseHandler;
import unnamed.StringUtils;

public class UserRegisterFragment extends BaseFragment {

	private EditText passwordEdit, confirmPasswordEdit;
	
	private Button registerButton;
	
	private CheckBox showPasswordCheck;

	private ImageView clearPasswordButton, clearConfirmButton;
	
	/**
	 * Replaced in initViews by the argument value; the click handler rejects it when empty.
	 */
	private String mobile = ""; //用户注册阶段缓存的数据
	
	private TextWatcher passwordWatcher = new RegisterPasswordWatcher(this);
	private TextWatcher confirmPasswordWatcher = new RegisterConfirmWatcher(this);
	
	AsyncHttpResponseHandler registerHandler = new RegisterResponseHandler(this);

	
    /**
     * A null response produces no toast and leaves the screen open.
     */
    private void handleRegisterResponse(ApiResponse res){
    	if(res != null){
			if("OK".equals(res.getStatus())){
				AppContext.showToast("\u6ce8\u518c\u6210\u529f\u8bf7\u767b\u5f55\u3002");
				// The screen closes only on success, so after a failure the entered passwords stay
				// for a retry.
				getActivity().finish();
			}else{
				AppContext.showToast("\u6ce8\u518c\u5931\u8d25\uff1a" + res.getErrmsg());
			}
		}
    }
    
	public static ImageView getClearPasswordButton(UserRegisterFragment userRegisterFragment) {
		return userRegisterFragment.clearPasswordButton;
	}


	public static void handleResponse(UserRegisterFragment registerFragment, ApiResponse res) {
		registerFragment.handleRegisterResponse(res);
	}


	public static ImageView getClearConfirmButton(UserRegisterFragment userRegisterFragment) {
		return userRegisterFragment.clearConfirmButton;
	}


	@Override
	protected int getLayoutId() {
		return R.layout.user_info_register;
	}

	@Override
	protected void initViews(View rootView) {
		// Needs arguments to be set; reading the number here means it is known before any click.
		mobile = getArguments().getString("user_mobile");
		passwordEdit = (EditText) rootView.findViewById(R.id.registerPasswordEdit);
		confirmPasswordEdit = (EditText) rootView.findViewById(R.id.registerConfirmPasswordEdit);
		registerButton = (Button) rootView.findViewById(R.id.registerButton);
		clearPasswordButton = (ImageView) rootView.findViewById(R.id.clearPasswordButton);
		clearConfirmButton = (ImageView) rootView.findViewById(R.id.registerClearConfirmButton);
		showPasswordCheck = (CheckBox) rootView.findViewById(R.id.registerShowPasswordCheck);
		
		/** 为控件设置点击侦听 */
		clearPasswordButton.setOnClickListener(this);
		// The confirm clear button's id differs from its field name, so onClick matches
		// registerClearConfirmButton.
		clearConfirmButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		
		
		passwordEdit.addTextChangedListener(passwordWatcher);
		confirmPasswordEdit.addTextChangedListener(confirmPasswordWatcher);
		
		/** 设置点击checkBox时，密码可见 */
		showPasswordCheck.setOnCheckedChangeListener(new RegisterVisibilityListener(this));
		
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clearPasswordButton: // 清除输入密码
			passwordEdit.getText().clear();
			passwordEdit.requestFocus();
			break;
		case R.id.registerClearConfirmButton: // 清除输入确认密码
			confirmPasswordEdit.getText().clear();
			confirmPasswordEdit.requestFocus();
			break;
		case R.id.registerButton:
			// Both values are read at click time; the confirmation is only compared, never sent.
			String password = passwordEdit.getText().toString();
			String cpassword = confirmPasswordEdit.getText().toString();
			// The first failing check shows its toast and stops; e.g. passwords "abc" and "abd"
			// fail only on the final equality test.
			if (StringUtils.isEmpty(mobile)) {
				AppContext.showToast("\u624b\u673a\u53f7\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u9a8c\u8bc1\u624b\u673a\u53f7");
			} else if (StringUtils.isEmpty(password)) {
				AppContext.showToast("\u8f93\u5165\u5bc6\u7801\u4e3a\u7a7a");
			} else if (StringUtils.isEmpty(cpassword)) {
				AppContext.showToast("\u786e\u8ba4\u5bc6\u7801\u4e3a\u7a7a");
			} else if (!password.equals(cpassword)) {
				AppContext.showToast("\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4");
			} else {
				// The dialog opens before the request; the handler side can close it through the
				// static dismissLoadingDialog wrapper.
				showLoadingDialogById(R.string.register_dialog_registering);
				//注册用户
				UserAPI.register(mobile, password, registerHandler);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * These static accessors let outside code, such as the watchers built with this fragment, read
	 * the two password fields.
	 */
	public static EditText getPasswordEdit(UserRegisterFragment registerFragment) {
		return registerFragment.passwordEdit;
	}

	public static EditText getConfirmPasswordEdit(UserRegisterFragment registerFragment) {
		return registerFragment.confirmPasswordEdit;
	}

	public static void dismissLoadingDialog(UserRegisterFragment registerFragment) {
		registerFragment.dismissLoadingDialog();
	}

}
