/*
 * Receives the user's groups from the server and stores their ids in AppContext. On an "OK"
 * response, the "id" of each entry in info.groups is collected in order. A missing array stores
 * null instead of an empty list. Failures and other statuses leave the stored groups as they were.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.MainActivity;
import com.brinemex.peduser.restapi.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GroupsResponseHandler extends AsyncHttpResponseHandler {

    final MainActivity activity;

    public GroupsResponseHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ApiResponse rs = ApiResponse.paseFromByteArray(responseBody);
        if (rs != null && "OK".equals(rs.getStatus())) {
            // The cast requires "groups" to be a fastjson JSONArray, and info must be present.
            JSONArray jArray = (JSONArray) rs.getInfo().get("groups");
            List<Long> groups;
            if (jArray != null) {
                groups = new ArrayList<Long>();
                for (int i = 0; i < jArray.size(); i++) {
                    JSONObject item = jArray.getJSONObject(i);
                    // getLong gives null for an entry without an id, and that null is added to the
                    // list as it is.
                    Long gid = item.getLong("id");
                    groups.add(gid);
                }
            } else {
                // A missing array replaces any earlier list with null.
                groups = null;
            }
            AppContext.getInstance().setGroups(groups);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
    }

}
