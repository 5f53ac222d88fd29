/*
 * Turns the loadpostscontent reply into a Post and routes the outcome to TopicDetailFragment's
 * static callbacks: onPostLoaded or onPostFailed, then onPostFinished.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.activity.forum.fragment.TopicDetailFragment;
import com.brinemex.peduser.model.Post;
import com.brinemex.peduser.restapi.ApiResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reply of social/loadpostscontent: the post and its content; falls back to the cached copy.
 */
public class PostContentResponseHandler extends AsyncHttpResponseHandler {
	final TopicDetailFragment fragment;

	public PostContentResponseHandler(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		ApiResponse rs = ApiResponse.paseFromByteArray(responseBody);
		Post post = null;
		// Only a reply whose status is exactly "OK" and that carries info is parsed. A parse
		// exception is printed and leaves post null, so bad JSON ends in onPostFailed just like a
		// transport error.
		if (rs != null && "OK".equals(rs.getStatus()) && rs.getInfo() != null) {
			try {
				post = Post.parse(new JSONObject(rs.getInfo()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (post != null) {
			TopicDetailFragment.onPostLoaded(fragment, post);
		} else {
			TopicDetailFragment.onPostFailed(fragment);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		TopicDetailFragment.onPostFailed(fragment);
	}

	@Override
	public void onFinish() {
		// The library calls this after either outcome, so work needed on both paths belongs in
		// onPostFinished.
		TopicDetailFragment.onPostFinished(fragment);
	}
}
