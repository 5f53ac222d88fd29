/*
 * Switches the registration fragment's password and confirm fields between visible and masked
 * input whenever the toggle changes.
 */
package unnamed;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.brinemex.peduser.activity.user.fragment.UserRegisterFragment;

public class RegisterVisibilityListener implements OnCheckedChangeListener {
	final UserRegisterFragment fragment;

	public RegisterVisibilityListener(UserRegisterFragment userRegisterFragment) {
		this.fragment = userRegisterFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// When checked, the plain text class makes the typed characters show; when unchecked, the
		// password variation is added. Both fields always change together.
		if (isChecked) {
			UserRegisterFragment.getPasswordEdit(fragment).setInputType(InputType.TYPE_CLASS_TEXT);
			UserRegisterFragment.getConfirmPasswordEdit(fragment).setInputType(InputType.TYPE_CLASS_TEXT);
		} else {
			UserRegisterFragment.getPasswordEdit(fragment).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			UserRegisterFragment.getConfirmPasswordEdit(fragment).setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
}
