/*
 * Maps the togglefavorite reply onto TopicDetailFragment's static callbacks: onFavoriteToggled for
 * a reply with status "OK", onFavoriteToggleFailed for anything else.
 */
package unnamed;

import com.brinemex.peduser.activity.forum.fragment.TopicDetailFragment;
import com.brinemex.peduser.restapi.ApiResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reply of posts/togglefavorite: tells the user and flips the page's favourite state.
 */
public class ToggleFavoriteResponseHandler extends AsyncHttpResponseHandler {
	final TopicDetailFragment fragment;

	public ToggleFavoriteResponseHandler(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		ApiResponse rs = ApiResponse.paseFromByteArray(responseBody);
		// An unparsable body or any status other than "OK" is treated as failure, just like a
		// transport error. So onFavoriteToggled runs only for a confirmed reply.
		if (rs != null && "OK".equals(rs.getStatus())) {
			TopicDetailFragment.onFavoriteToggled(fragment);
		} else {
			TopicDetailFragment.onFavoriteToggleFailed(fragment);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		TopicDetailFragment.onFavoriteToggleFailed(fragment);
	}
}
