/*
 * Shows the login screen's username clear button once the field holds text, and hides it when the
 * field becomes null or empty; this is checked on every text change.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.brinemex.peduser.activity.user.LoginActivity;

/**
 * 监听输入的账户
 *
 */
public class LoginUsernameWatcher extends SimpleTextWatcher {

    final LoginActivity activity;

    public LoginUsernameWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //在第一个字符输入时自动回显，删除所有字符时消失
        LoginActivity.getClearUsernameButton(activity).setVisibility(
                TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }

}
