package unnamed;

import com.brinemex.peduser.activity.user.LoginActivity;

/**
 * 提示框回调，也即站位
 *
 */
public class LoginForgetPwdListener implements AlertCallback {
    final LoginActivity activity;

    public LoginForgetPwdListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * A cancelled or failed check leaves the login page as it is.
     */
    @Override
    public void onFailure() {
        // nothing to do
    }

    /**
     * The verified phone is passed on to the forgotten-password page.
     */
    @Override
    public void onSuccess(String country, String phone) {
        // country is dropped; only the phone reaches the page.
        PageLauncher.openForgetPassword(activity, phone);
    }
}
