/*
 * Handles the reply to posting a comment: on an OK status it shows a success toast and restarts
 * the fragment's comment list, otherwise it toasts an error.
 */
package unnamed;

import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.forum.fragment.TopicDetailFragment;
import com.brinemex.peduser.restapi.ApiResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reply of social/createcomment for a comment on the post: reloads the comments from page one.
 */
public class CreateCommentResponseHandler extends AsyncHttpResponseHandler {
	final TopicDetailFragment fragment;

	public CreateCommentResponseHandler(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		ApiResponse rs = ApiResponse.paseFromByteArray(responseBody);
		if (rs != null && "OK".equals(rs.getStatus())) {
			AppContext.showToast(R.string.publish_comment_success);
			TopicDetailFragment.restartComments(fragment);
		} else {
			// The server's errmsg is shown when present and non-empty; otherwise, including an
			// unparsable body, the generic publish error text is shown.
			AppContext.showToast(rs != null && !StringUtils.isEmpty(rs.getErrmsg())
					? rs.getErrmsg() : fragment.getString(R.string.publish_comment_error));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Transport failures never reach a server message and always use the generic text.
		AppContext.showToast(R.string.publish_comment_error);
	}
}
