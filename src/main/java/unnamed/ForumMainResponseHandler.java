/*
 * Routes the reply to the forum main board request. An OK status passes the parsed response to the
 * fragment's board handler. A network failure, an unparsable body or any other status falls back
 * to loading from the fragment's cache.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.forum.fragment.ForumMainFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

public class ForumMainResponseHandler extends AsyncHttpResponseHandler {
	final ForumMainFragment fragment;
	public ForumMainResponseHandler(ForumMainFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		ForumMainFragment.onCacheRequested(fragment);
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		ApiResponse response=ApiResponse.paseFromByteArray(arg2);
		// A null parse result counts as a failure, the same as a non-OK status.
		if (response!=null) {
			if ("OK".equals(response.getStatus())) {
				ForumMainFragment.onBoardsResponse(fragment,response);
			}else {
				ForumMainFragment.onCacheRequested(fragment);
			}
		}else {
			ForumMainFragment.onCacheRequested(fragment);
		}
	}

}
