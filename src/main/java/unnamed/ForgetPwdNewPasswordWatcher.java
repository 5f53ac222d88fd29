package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.brinemex.peduser.activity.user.fragment.UserForgetpwdFragment;

/**
 * 验证码、密码输入监听
 * 
 */
public class ForgetPwdNewPasswordWatcher extends SimpleTextWatcher {
	final UserForgetpwdFragment fragment;

	/**
	 * The fragment whose new-password clear button this watcher shows and hides; attach it to that
	 * field's text only.
	 */
	public ForgetPwdNewPasswordWatcher(UserForgetpwdFragment userForgetpwdFragment) {
		this.fragment = userForgetpwdFragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Toggles the clear button of the new-password field, visible only while the watched text
		// is non-empty.
		UserForgetpwdFragment.getClearNewPasswordButton(fragment).setVisibility(
				TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
	}

}
