/*
 * Loads the user's group ids into the app context after login. Whatever the outcome, it then
 * closes the dialog and finishes the login activity.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.user.LoginActivity;
import com.brinemex.peduser.restapi.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 获取用户组回调
 *
 */
public class LoginGroupsHandler extends AsyncHttpResponseHandler {

    final LoginActivity activity;

    public LoginGroupsHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
        // A null response or a non-OK status leaves the stored groups untouched but still falls
        // through to close the activity.
        if (response != null && "OK".equals(response.getStatus())) {
            JSONArray items = (JSONArray) response.getInfo().get("groups");

            if (items != null) {
                List<Long> groups = new ArrayList<Long>();
                for (int i = 0; i < items.size(); i++) {
                    // Each array element is read as an object holding an id; for example, groups
                    // [{id:3},{id:7}] become the list [3, 7].
                    groups.add(items.getJSONObject(i).getLong("id"));
                }
                AppContext.getInstance().setGroups(groups);
            } else {
                // A missing groups entry clears the stored groups to null instead of keeping
                // earlier ones.
                AppContext.getInstance().setGroups(null);
            }
        }
        activity.dismissDialog();
        activity.finish();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.dismissDialog();
        activity.finish();
    }
}
