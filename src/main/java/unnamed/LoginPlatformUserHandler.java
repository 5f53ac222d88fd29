/*
 * Handles the server lookup of a user for a platform login. A reply carrying a user goes to the
 * activity's response handling. Otherwise, if the activity still holds a platform with stored
 * data, a bind request is sent and its reply goes to bindHandler.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.user.LoginActivity;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.UserAPI;

import org.apache.http.Header;

/**
 * 向服务器查询用户信息回调
 *
 */
public class LoginPlatformUserHandler extends AsyncHttpResponseHandler {
    final LoginActivity activity;

    public LoginPlatformUserHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
        // All four checks are needed: a missing body, a non-OK status, no info map or no user
        // entry each lead to the bind attempt instead.
        if (response != null
                && "OK".equals(response.getStatus())
                && response.getInfo() != null
                && response.getInfo().get("user") != null) {
            LoginActivity.handleResponse(activity,response);
        } else {
            if (LoginActivity.getPlatform(activity) != null && LoginActivity.getPlatform(activity).getDb() != null) {
                // The bind request sends the platform's user id, icon, name, mapped platform code
                // and gender.
                UserAPI.bindPlatform(
                        LoginActivity.getPlatform(activity).getDb().getUserId(),
                        LoginActivity.getPlatform(activity).getDb().getUserIcon(),
                        LoginActivity.getPlatform(activity).getDb().getUserName(),
                        UserAPI.mapPlatform(LoginActivity.getPlatform(activity).getName()),
                        LoginActivity.getPlatform(activity).getDb().getUserGender(),
                        activity.bindHandler);
            }else {
                // With no platform or no platform data there is nothing to bind, so the login is
                // reported as failed.
                LoginActivity.showLoginError(activity,"");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LoginActivity.showLoginError(activity,"");
    }

}
