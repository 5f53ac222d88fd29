/*
 * Fetches whether the current wiki article is favorited and shows the result. On an OK response,
 * the favorited flag from the info map is stored in the fragment, and the favorite view is redrawn
 * from that stored value. Failures and other statuses go to the favorite-failed callback.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.wiki.fragment.WikiDetailFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

public class WikiFavoriteStatusHandler extends AsyncHttpResponseHandler {

	final WikiDetailFragment detailFragment;

	public WikiFavoriteStatusHandler(WikiDetailFragment wikiDetailFragment) {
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
		if (response != null && "OK".equals(response.getStatus())) {
			// The cast unboxes the value, so the info map must hold a non-null Boolean under
			// favorited.
			WikiDetailFragment.setFavorited(detailFragment, (boolean) response.getInfo().get("favorited"));
			WikiDetailFragment.updateFavoriteView(detailFragment, WikiDetailFragment.isFavorited(detailFragment),
					WikiDetailFragment.getFavoriteView(detailFragment));
		} else {
			WikiDetailFragment.onFavoriteFailed(detailFragment);
		}
	}
}
