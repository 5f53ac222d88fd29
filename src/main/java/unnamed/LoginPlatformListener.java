/*
 * Receives the outcome of a third-party platform login. On completion it keeps the platform on the
 * login activity and shows a sending dialog. It then asks the server for a user matching the
 * platform's user id and name, and the reply goes to the activity's userInfoHandler. Error and
 * cancel both clear the stored platform, and error also shows a failure toast naming the platform.
 */
package unnamed;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brinemex.peduser.R;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.user.LoginActivity;
import com.brinemex.peduser.restapi.remote.UserAPI;

import java.util.HashMap;

/**
 * 调用平台登录回调
 *
 */
public class LoginPlatformListener implements PlatformActionListener {

    final LoginActivity activity;

    public LoginPlatformListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        AppContext.showToast(platform.getName() + "登录失败");
        LoginActivity.setPlatform(activity,null);
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        String sourceId = platform.getDb().getUserId();
        String source = platform.getName();
        // 把实例保留以便后面获取用户数据
        LoginActivity.setPlatform(activity,platform);
        activity.createDialogFromResource(R.string.login_sending);
        UserAPI.loadUserByPlatform(sourceId, source,
                activity.userInfoHandler);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        LoginActivity.setPlatform(activity,null);
    }
}
