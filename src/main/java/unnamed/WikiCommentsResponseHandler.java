/*
 * Handles the network reply for a wiki article's comments. On an OK response it parses the
 * comments array, gives the list to the detail fragment, and starts a task that caches it under
 * the fragment's key. Any exception here is routed to onFailure, which hides the empty layout.
 * onFinish runs after either path: it ends the pull-to-refresh and resets load mode to 0, which
 * the scroll listener needs before it requests another page.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.wiki.fragment.WikiDetailFragment;
import com.brinemex.peduser.model.CommentList;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.view.empty.EmptyLayout;

import org.apache.http.Header;

public class WikiCommentsResponseHandler extends AsyncHttpResponseHandler {

	final WikiDetailFragment detailFragment;

	public WikiCommentsResponseHandler(WikiDetailFragment wikiDetailFragment) {
		this.detailFragment = wikiDetailFragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		WikiDetailFragment.getEmptyLayout(detailFragment).setErrorType(EmptyLayout.HIDE_LAYOUT);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		try {
			ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
			if (response != null && "OK".equals(response.getStatus())) {
				CommentList entity = CommentList.parseWikiComments((JSONArray)response.getInfo().get("comments"));
				WikiDetailFragment.setComments(detailFragment, entity);
				new WikiCommentsSaveTask(detailFragment, detailFragment.getActivity(), entity,
						WikiDetailFragment.getCacheKey(detailFragment)).execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
			onFailure(statusCode, headers, responseBody, e);
		}
	}

	@Override
	public void onFinish() {
		WikiDetailFragment.getRefreshView(detailFragment).onRefreshComplete();
		WikiDetailFragment.setLoadMode(detailFragment, 0);
	}

}
