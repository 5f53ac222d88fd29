/*
 * Finishes a login request. The dialog closes in both outcomes, a reply is parsed and handed to
 * the login activity, and a transport failure shows a retry-login toast.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.user.LoginActivity;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

/**
 * 向服务器查询用户信息回调
 *
 */
public class LoginResultHandler extends AsyncHttpResponseHandler {

    final LoginActivity activity;

    public LoginResultHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The dialog closes before parsing, so it is gone even when the parsed response is null.
        activity.dismissDialog();
        //处理返回结果
        ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
        LoginActivity.handleResponse(activity, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        AppContext.showToast("登录失败，重新登录");
        activity.dismissDialog();
    }

}
