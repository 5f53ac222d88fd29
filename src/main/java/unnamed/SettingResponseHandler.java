package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.user.fragment.UserSetingFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

/**
 * 从服务器获取个人信息返回回调
 *
 */
public class SettingResponseHandler extends AsyncHttpResponseHandler {

    final UserSetingFragment fragment;

    public SettingResponseHandler(UserSetingFragment userSetingFragment) {
        this.fragment = userSetingFragment;
    }

    /**
     * The response is parsed but never used, and a failure is ignored, so this callback changes no
     * state.
     */
    @Override
    public void onSuccess(int code,Header[] headers,byte[] responseBytes){
        //处理返回结果
        ApiResponse result = ApiResponse.paseFromByteArray(responseBytes);
    }
    @Override
    public void onFailure(int code,Header[] headers,byte[] responseBytes,Throwable error){
    }
}
