/*
 * Handles the HTTP response for a page of posts on the second home fragment. The body is parsed
 * into an API response, and only when its status is "OK" is the "page" object from its info handed
 * to the post-list parser. A failed request does nothing.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.index.fragment.IndexMainFragmentV2;
import com.brinemex.peduser.model.PostList;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

public class IndexPostsPageHandler extends AsyncHttpResponseHandler {

    final IndexMainFragmentV2 fragment;

    public IndexPostsPageHandler(IndexMainFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
        if (response != null && "OK".equals(response.getStatus())) {
            JSONObject page = (JSONObject) response.getInfo().get("page");
            try {
                // Parse errors are caught and printed, so a malformed page does not escape the
                // callback.
                PostList.parse(page);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
