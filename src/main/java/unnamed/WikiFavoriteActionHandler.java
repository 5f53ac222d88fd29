/*
 * Handles the reply to a favorite action on a wiki article. Only a parsed response with status OK
 * counts as success. A transport failure, a null parsed response or any other status goes to the
 * fragment's favorite-failed callback.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.wiki.fragment.WikiDetailFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

public class WikiFavoriteActionHandler extends AsyncHttpResponseHandler {

	final WikiDetailFragment detailFragment;
	
	public WikiFavoriteActionHandler(WikiDetailFragment wikiDetailFragment) {
		this.detailFragment = wikiDetailFragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		WikiDetailFragment.onFavoriteFailed(detailFragment);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
		// Nothing in the body beyond its status is read.
		if (response != null && "OK".equals(response.getStatus())) {
			WikiDetailFragment.onFavoriteSucceeded(detailFragment);
		} else {
			WikiDetailFragment.onFavoriteFailed(detailFragment);
		}
	}

}
