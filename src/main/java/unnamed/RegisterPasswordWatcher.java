/*
 * Keeps the registration fragment's password clear button visible only while the watched field
 * holds text, and hides it when the text is null or empty.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.brinemex.peduser.activity.user.fragment.UserRegisterFragment;

/**
 * 监听输入的密码
 *
 */
public class RegisterPasswordWatcher extends SimpleTextWatcher {

	final UserRegisterFragment fragment;

	public RegisterPasswordWatcher(UserRegisterFragment userRegisterFragment) {
		this.fragment = userRegisterFragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//在第一个字符输入时自动回显，删除所有字符时消失
		UserRegisterFragment.getClearPasswordButton(fragment).setVisibility(
				TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
	}
}
