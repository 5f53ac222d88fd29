/*
 * Reports the result of saving the user's settings. It shows a save-failed toast for a transport
 * failure, and also for a reply that is unreadable or not OK.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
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
     * This callback changes no state; a refused or failed update is told to the user.
     */
    @Override
    public void onSuccess(int code,Header[] headers,byte[] responseBytes){
        //处理返回结果
        ApiResponse result = ApiResponse.paseFromByteArray(responseBytes);
        // A null or non-OK reply reuses onFailure with a null error, so both kinds of failure give
        // the same toast.
        if (result == null || !"OK".equals(result.getStatus()))
            onFailure(code, headers, responseBytes, null);
    }
    @Override
    public void onFailure(int code,Header[] headers,byte[] responseBytes,Throwable error){
        AppContext.showToast("保存失败，请稍后重试。");
    }
}
