package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.user.fragment.UserRegisterFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

/**
 * 注册结果处理
 *
 */
public class RegisterResponseHandler extends AsyncHttpResponseHandler {
    final UserRegisterFragment fragment;

    public RegisterResponseHandler(UserRegisterFragment userRegisterFragment) {
        this.fragment = userRegisterFragment;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        //处理返回结果
        ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
        // The loading dialog is closed before handling the response, which may be null on a bad body.
        UserRegisterFragment.dismissLoadingDialog(fragment);
        UserRegisterFragment.handleResponse(fragment, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The body is read but the result is unused; the loading dialog is closed and a message shown.
        if (responseBody != null){
            String result = new String(responseBody);
        }
        UserRegisterFragment.dismissLoadingDialog(fragment);
        AppContext.showToast("注册失败，请重新注册。");
    }
}
