package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.brinemex.peduser.activity.user.fragment.UserForgetpwdFragment;

/**
 * 验证码、密码输入监听
 * 
 */
public class ForgetPwdPhoneWatcher extends SimpleTextWatcher {
	final UserForgetpwdFragment fragment;

	public ForgetPwdPhoneWatcher(UserForgetpwdFragment userForgetpwdFragment) {
		this.fragment = userForgetpwdFragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Toggles the clear button of the new-password field, even though this watcher is named
		// for the phone field.
		UserForgetpwdFragment.getClearNewPasswordButton(fragment).setVisibility(
				TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
	}

}
