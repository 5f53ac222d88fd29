/*
 * Shows the confirm-password clear button in the forgotten-password fragment while the watched
 * field has text, and hides it when the text is null or empty.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.brinemex.peduser.activity.user.fragment.UserForgetpwdFragment;

public class ForgetPwdConfirmWatcher extends SimpleTextWatcher {
	final UserForgetpwdFragment fragment;

	public ForgetPwdConfirmWatcher(UserForgetpwdFragment userForgetpwdFragment) {
		this.fragment = userForgetpwdFragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		UserForgetpwdFragment.getClearConfirmButton(fragment).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
	}

}
