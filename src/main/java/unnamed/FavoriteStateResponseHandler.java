/*
 * Reads the favourite flag from an OK reply and passes it to the fragment's setFavorited.
 */
package unnamed;

import com.brinemex.peduser.activity.forum.fragment.TopicDetailFragment;
import com.brinemex.peduser.restapi.ApiResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reply of posts/favoritestate: info.favorite tells whether the user keeps the post.
 */
public class FavoriteStateResponseHandler extends AsyncHttpResponseHandler {
	final TopicDetailFragment fragment;

	public FavoriteStateResponseHandler(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		ApiResponse rs = ApiResponse.paseFromByteArray(responseBody);
		if (rs != null && "OK".equals(rs.getStatus()) && rs.getInfo() != null) {
			// String.valueOf accepts a Boolean or the text "true" in any case; a missing key
			// becomes "null" and so false.
			TopicDetailFragment.setFavorited(fragment,
					Boolean.parseBoolean(String.valueOf(rs.getInfo().get("favorite"))));
		}
	}

	/**
	 * A failed request leaves the shown state untouched.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
}
