/*
 * Receives the reply to a login bind request and passes the parsed response, which may be null, to
 * the login activity's response handling.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.user.LoginActivity;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

/**
 * 普通登录回调处理
 *
 */
public class LoginBindHandler extends AsyncHttpResponseHandler {
    final LoginActivity activity;

    public LoginBindHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onSuccess(int code,Header[] headers,byte[] responseBytes){
        //处理返回结果
        ApiResponse response = ApiResponse.paseFromByteArray(responseBytes);
        LoginActivity.handleResponse(activity, response);
    }
    @Override
    public void onFailure(int code,Header[] headers,byte[] responseBytes,Throwable error){
        // Any transport failure goes straight to the activity's login-error path without reading
        // the body.
        LoginActivity.showLoginError(activity,"");
    }
}
