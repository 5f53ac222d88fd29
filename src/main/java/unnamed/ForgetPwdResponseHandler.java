package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.user.fragment.UserForgetpwdFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

public class ForgetPwdResponseHandler extends AsyncHttpResponseHandler {
	final UserForgetpwdFragment fragment;

	public ForgetPwdResponseHandler(UserForgetpwdFragment userForgetpwdFragment) {
		this.fragment = userForgetpwdFragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The loading dialog is closed before the response is parsed and handled.
		UserForgetpwdFragment.dismissLoadingDialog(fragment);
		//处理返回结果
		ApiResponse response =  ApiResponse.paseFromByteArray(responseBody);
		UserForgetpwdFragment.handleResponse(fragment,response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// A network failure closes the loading dialog and shows a network message.
		UserForgetpwdFragment.dismissLoadingDialog(fragment);
		AppContext.showToast("密码重置失败,请检查网络");
	}
}
