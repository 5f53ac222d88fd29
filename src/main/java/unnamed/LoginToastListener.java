package unnamed;

import com.brinemex.peduser.activity.user.LoginActivity;

/**
 * 提示框回调，也即站位
 *
 */
public class LoginToastListener implements AlertCallback {
    final LoginActivity activity;

    public LoginToastListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onDismissed() {
        // nothing to do
    }

    /**
     * The hint content is passed on to the registration page.
     */
    @Override
    public void showHint(String title, String content) {
        PageLauncher.openUserRegister(activity, content);
    }
}
