/*
 * Parses a comment page reply and routes it to the fragment: a CommentList built from info.page
 * goes to onCommentsLoaded, anything else to onCommentsFailed.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.activity.forum.fragment.TopicDetailFragment;
import com.brinemex.peduser.model.CommentList;
import com.brinemex.peduser.restapi.ApiResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reply of social/loadpostscomments: one page of comments; falls back to that page's cache.
 */
public class CommentsResponseHandler extends AsyncHttpResponseHandler {
	final TopicDetailFragment fragment;

	public CommentsResponseHandler(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		ApiResponse rs = ApiResponse.paseFromByteArray(responseBody);
		CommentList list = null;
		if (rs != null && "OK".equals(rs.getStatus()) && rs.getInfo() != null) {
			Object page = rs.getInfo().get("page");
			// Only a JSON object counts; a missing, null or non-object page leaves list null.
			if (page instanceof JSONObject) {
				list = CommentList.parse((JSONObject) page);
			}
		}
		if (list != null) {
			TopicDetailFragment.onCommentsLoaded(fragment, list);
		} else {
			// A non-OK status, an unparsable body or missing info fail the same way as a transport
			// error.
			TopicDetailFragment.onCommentsFailed(fragment);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// HTTP errors and timeouts end here.
		TopicDetailFragment.onCommentsFailed(fragment);
	}
}
