/*
 * Shows the confirm-password clear button in the registration fragment while the watched field has
 * text, and hides it when the text is null or empty.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.brinemex.peduser.activity.user.fragment.UserRegisterFragment;

public class RegisterConfirmWatcher extends SimpleTextWatcher {
	final UserRegisterFragment fragment;

	public RegisterConfirmWatcher(UserRegisterFragment userRegisterFragment) {
		this.fragment = userRegisterFragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		UserRegisterFragment.getClearConfirmButton(fragment).setVisibility(
				TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
	}
}
