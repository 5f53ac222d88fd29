/*
 * Receives the recipes list response for the second home fragment and appends the parsed items to
 * the fragment's recipes adapter. Only a parsed response whose status is "OK" is used, and a
 * failed request is only logged under the "IndexMain" tag.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.index.fragment.IndexMainFragmentV2;
import com.brinemex.peduser.model.NewsList;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

public class IndexRecipesListHandler extends AsyncHttpResponseHandler {

    final IndexMainFragmentV2 fragment;

    public IndexRecipesListHandler(IndexMainFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.d("IndexMain", String.valueOf(error));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
        if (response != null && "OK".equals(response.getStatus())) {
            // Here the list sits under a "page" object in the info, while the wiki handler reads
            // an "articles" array.
            JSONObject page = (JSONObject) response.getInfo().get("page");
            try {
                // -1 is passed as the catalog argument, where the wiki list handler passes the
                // pregnancy state.
                NewsList newsList = NewsList.parse(page, -1);
                // Items are appended, not replaced, so each successful call grows the list; a null
                // result leaves it unchanged, and parse errors are printed and swallowed.
                if (newsList != null) {
                    fragment.recipesAdapter.addData(newsList.getList());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
