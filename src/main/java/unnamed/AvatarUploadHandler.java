/*
 * Reports the result of an avatar upload to the settings fragment. It updates the user's picture
 * on success, and on any failure it closes the loading dialog and shows a toast.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.user.fragment.UserSetingFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

/**
 * 上传头像回调
 *
 */
public class AvatarUploadHandler extends AsyncHttpResponseHandler {

    final UserSetingFragment fragment;

    public AvatarUploadHandler(UserSetingFragment userSetingFragment) {
        this.fragment = userSetingFragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ApiResponse resposne = ApiResponse.paseFromByteArray(responseBody);

        // A null parse result and a non-OK status both count as failure and take the else branch.
        if (resposne != null && "OK".equals(resposne.getStatus())) {
            String url = (String) resposne.getInfo().get("fileName");
            // The file name from the reply becomes the picture URL, and the updated user is handed
            // to the app context before the fragment saves the head image. The loading dialog
            // stays open on this path.
            UserSetingFragment.getUser(fragment).setPicUrl(url);
            AppContext.getInstance().onUserLogin(UserSetingFragment.getUser(fragment));
            UserSetingFragment.dispatchSaveHeadImage(fragment);
        } else {
            UserSetingFragment.dismissLoadingDialog(fragment);
            AppContext.showToast("头像上传失败");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        UserSetingFragment.dismissLoadingDialog(fragment);
        AppContext.showToast("头像上传失败");

    }
}
