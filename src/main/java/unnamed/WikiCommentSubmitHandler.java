/*
 * Handles the reply to posting a wiki comment. A parsed response with status OK makes the detail
 * fragment reload its comments. A transport failure, a null parsed response or any other status
 * shows the same failure toast.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.wiki.fragment.WikiDetailFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

public class WikiCommentSubmitHandler extends AsyncHttpResponseHandler {

	final WikiDetailFragment detailFragment;

	public WikiCommentSubmitHandler(WikiDetailFragment wikiDetailFragment) {
		this.detailFragment = wikiDetailFragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		AppContext.showToast("评论发送失败");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
		if (response != null && "OK".equals(response.getStatus())) {
			WikiDetailFragment.loadComments(detailFragment);
		} else {
			AppContext.showToast("评论发送失败");
		}
	}

}
