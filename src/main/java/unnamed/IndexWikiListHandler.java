/*
 * Receives the wiki article list for the second home fragment. For a parsed response with status
 * "OK", it parses the "articles" array and appends the items to the fragment's wiki adapter;
 * failed requests are ignored.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.index.fragment.IndexMainFragmentV2;
import com.brinemex.peduser.model.NewsList;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

public class IndexWikiListHandler extends AsyncHttpResponseHandler {

    final IndexMainFragmentV2 fragment;

    public IndexWikiListHandler(IndexMainFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
        if (response != null && "OK".equals(response.getStatus())) {
            JSONArray articles = (JSONArray) response.getInfo().get("articles");
            try {
                // The fragment's pregnancy state goes to the parser with the array and is read
                // when the response arrives, not when the request was sent.
                NewsList newsList = NewsList.parse(articles, IndexMainFragmentV2.queryPregnancyState(fragment));
                if (newsList != null) {
                    fragment.wikiAdapter.addData(newsList.getList());
                }
            } catch (Exception e) {
                // Parse errors are printed and swallowed, leaving the list as it was.
                e.printStackTrace();
            }
        }
    }
}
