/*
 * Switches both password fields of the forgotten-password fragment between visible and masked
 * input whenever the toggle changes.
 */
package unnamed;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.brinemex.peduser.activity.user.fragment.UserForgetpwdFragment;

public class ForgetPwdVisibilityListener implements OnCheckedChangeListener {
	final UserForgetpwdFragment fragment;

	public ForgetPwdVisibilityListener(UserForgetpwdFragment userForgetpwdFragment) {
		this.fragment = userForgetpwdFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// When checked, the plain text class makes the characters show. When unchecked, the
		// password variation is added so they are masked. The new and confirm fields always change
		// together, so their masking never differs.
		if (isChecked) {
			UserForgetpwdFragment.getNewPasswordEdit(fragment).setInputType(InputType.TYPE_CLASS_TEXT);
			UserForgetpwdFragment.getConfirmPasswordEdit(fragment).setInputType(InputType.TYPE_CLASS_TEXT);
		} else {
			UserForgetpwdFragment.getNewPasswordEdit(fragment).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			UserForgetpwdFragment.getConfirmPasswordEdit(fragment).setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

}
